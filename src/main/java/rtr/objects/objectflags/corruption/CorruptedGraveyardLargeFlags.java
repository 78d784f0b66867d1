/*
 * Configures a 7x7 corrupted graveyard, the largest of the three graveyard sizes, with 42 wood, 32
 * rock and 12 crystal. The construction and built overrides both set the monster group and enable
 * damage monster spawns with a delay of 5000. That spawn setting is therefore the same before and
 * after it is finished. The built state also adds a desirability of -3.
 */
package rtr.objects.objectflags.corruption;

import rtr.font.Text;
import rtr.map.MapTilesLoader.TileSet;
import rtr.mobs.MobBase.MobGroup;
import rtr.objects.ObjectBase.ObjectSubType;
import rtr.objects.objectflags.ObjectFlags;
import rtr.resources.ResourceModule.ResourceType;

public class CorruptedGraveyardLargeFlags extends ObjectFlags {

	public CorruptedGraveyardLargeFlags(TileSet currentType,ObjectSubType subType) {
		super(currentType, subType);
	}

	@Override
	protected void configBasics() {
		baseType = TileSet.CORRUPTED_GRAVEYARD_LARGE;
		
		//Base Attributes
		width = 7;
		height = 7;
	
		//Names
		String systemName = "corruptedGraveyardLarge";
		baseName = 	  Text.getText("object.building."+systemName+".name");
		name = 		  Text.getText("object.building."+systemName+".name");
		description = Text.getText("object.building."+systemName+".description");
		
		//Resource gatherTypesetup
		resourceBaseValues.put(ResourceType.WOOD, 42);
		resourceBaseValues.put(ResourceType.ROCK, 32);
		resourceBaseValues.put(ResourceType.CRYSTAL, 12);
	}

	@Override
	protected void configConstruction() {
		mobGroup = MobGroup.MONSTER;
		destroyIfIgnored = true;
		destroyIfIgnoredDelay = 100000;
		allowDamageMonsterSpawns = true;
		damageMonsterSpawnsDelay = 5000;
	}

	@Override
	protected void configBuilt() {
		mobGroup = MobGroup.MONSTER;
		
		baseDesirability = -3;
		allowDamageMonsterSpawns = true;
		damageMonsterSpawnsDelay = 5000;
	}

}
