/*
 * Configures a 1x1 corrupted fire pit whose only resource value is 6 wood. The construction and
 * built states both put it in the monster group. Unlike the towers, it sets no energy or tower
 * fields; once built it only adds a desirability of -1.
 */
package rtr.objects.objectflags.corruption;

import rtr.font.Text;
import rtr.map.MapTilesLoader.TileSet;
import rtr.mobs.MobBase.MobGroup;
import rtr.objects.ObjectBase.ObjectSubType;
import rtr.objects.objectflags.ObjectFlags;
import rtr.resources.ResourceModule.ResourceType;

/**
 * Defines the behavior of a corrupted fire pit.
 */
public class CorruptedFirePitFlags extends ObjectFlags {

	public CorruptedFirePitFlags(TileSet currentType, ObjectSubType subType) {
		super(currentType, subType);
	}

	@Override
	protected void configBasics() {
		baseType = TileSet.CORRUPTED_FIRE_PIT;
		
		//Base Attributes
		width = 1;
		height = 1;
	
		//Names
		String systemName = "corruptedFirePit";
		// Both names are read from object.building.corruptedFirePit.name, so they start equal.
		baseName = 	  Text.getText("object.building."+systemName+".name");
		name = 		  Text.getText("object.building."+systemName+".name");
		description = Text.getText("object.building."+systemName+".description");
		
		//Resource gatherTypesetup
		resourceBaseValues.put(ResourceType.WOOD, 6);
	}

	@Override
	protected void configConstruction() {
		mobGroup = MobGroup.MONSTER;
		destroyIfIgnored = true;
		destroyIfIgnoredDelay = 100000;
	}

	@Override
	protected void configBuilt() {
		// Repeats the monster group from configConstruction, so this override does not depend on
		// it.
		mobGroup = MobGroup.MONSTER;
		
		baseDesirability = -1;
	}
}
