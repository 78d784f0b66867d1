/*
 * Configures a 1x1 corrupted large fire pit whose only resource value is 12 rock, where the
 * smaller pit has 6 wood. The construction and built states both place it in the monster group. It
 * sets no energy or tower fields; once built it only adds a desirability of -1.
 */
package rtr.objects.objectflags.corruption;

import rtr.font.Text;
import rtr.map.MapTilesLoader.TileSet;
import rtr.mobs.MobBase.MobGroup;
import rtr.objects.ObjectBase.ObjectSubType;
import rtr.objects.objectflags.ObjectFlags;
import rtr.resources.ResourceModule.ResourceType;

/**
 * Defines the behavior of a corrupted large fire pit.
 */
public class CorruptedLargeFirePitFlags extends ObjectFlags {

	public CorruptedLargeFirePitFlags(TileSet currentType, ObjectSubType subType) {
		super(currentType, subType);
	}

	@Override
	protected void configBasics() {
		baseType = TileSet.CORRUPTED_LARGE_FIRE_PIT;
		
		//Base Attributes
		width = 1;
		height = 1;
	
		//Names
		String systemName = "corruptedLargeFirePit";
		// baseName and name share the key object.building.corruptedLargeFirePit.name, so they
		// start equal.
		baseName = 	  Text.getText("object.building."+systemName+".name");
		name = 		  Text.getText("object.building."+systemName+".name");
		description = Text.getText("object.building."+systemName+".description");
		
		//Resource gatherTypesetup
		resourceBaseValues.put(ResourceType.ROCK, 12);
	}

	@Override
	protected void configConstruction() {
		mobGroup = MobGroup.MONSTER;
		destroyIfIgnored = true;
		destroyIfIgnoredDelay = 100000;
	}

	@Override
	protected void configBuilt() {
		// Repeats the monster group from configConstruction, so this override does not rely on it.
		mobGroup = MobGroup.MONSTER;
		
		baseDesirability = -1;
	}
}
