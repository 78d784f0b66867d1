/*
 * Configures a 5x5 corrupted graveyard with 24 wood, 24 rock and 8 crystal, between the small and
 * large sizes. The construction and built overrides both set the monster group and enable damage
 * monster spawns with a delay of 5000. That spawn setting is therefore the same before and after
 * it is finished. The built state also adds a desirability of -3.
 */
package rtr.objects.objectflags.corruption;

import rtr.font.Text;
import rtr.map.MapTilesLoader.TileSet;
import rtr.mobs.MobBase.MobGroup;
import rtr.objects.ObjectBase.ObjectSubType;
import rtr.objects.objectflags.ObjectFlags;
import rtr.resources.ResourceModule.ResourceType;

public class CorruptedGraveyardMediumFlags extends ObjectFlags {

	
	public CorruptedGraveyardMediumFlags(TileSet currentType,ObjectSubType subType) {
		super(currentType, subType);
	}

	@Override
	protected void configBasics() {
		baseType = TileSet.CORRUPTED_GRAVEYARD_MEDIUM;
		
		//Base Attributes
		width = 5;
		height = 5;
	
		//Names
		String systemName = "corruptedGraveyardMedium";
		baseName = 	  Text.getText("object.building."+systemName+".name");
		name = 		  Text.getText("object.building."+systemName+".name");
		description = Text.getText("object.building."+systemName+".description");
		
		//Resource gatherTypesetup
		resourceBaseValues.put(ResourceType.WOOD, 24);
		resourceBaseValues.put(ResourceType.ROCK, 24);
		resourceBaseValues.put(ResourceType.CRYSTAL, 8);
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
