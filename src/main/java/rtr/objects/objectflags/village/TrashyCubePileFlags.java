package rtr.objects.objectflags.village;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.objects.objectflags.ObjectFlags;
import rtr.resources.ResourceModule;

/**
 * Trashy Cube Pile object
 * 
 * Key building stats:
 * 
 *    Width: 2.0
 * Height: 2.0
 *
 */

public class TrashyCubePileFlags extends ObjectFlags {
	/**
	 * Configuration for the 2x2 trashy cube pile. It costs 128 trashy cubes and has no perk
	 * adjustments.
	 */
	public TrashyCubePileFlags(MapTilesLoader.TileSet currentType, ObjectBase.ObjectSubType currentSubType) {
		super(currentType, currentSubType);
	}
	
	@Override
	protected void configBasics() {
		
		// tileset type
		baseType = MapTilesLoader.TileSet.TRASHY_CUBE_PILE;
		
		// height & width
		width = 2;
		height = 2;
		
		// name and description
		String systemName = "trashyCubePile";
		baseName = Text.getText("object.building." + systemName + ".name");
		name = Text.getText("object.building." + systemName + ".name");
		description = Text.getText("object.building." + systemName + ".description");
		
		// base build cost
		resourceBaseValues.put(ResourceModule.ResourceType.TRASHY_CUBE, 128);

		// flags
		allowDismantle = true;
		// Pause is allowed from the basic config, not just from one phase.
		allowPause = true;
	}
	
	@Override
	protected void configConstruction() {
		mobGroup = MobBase.MobGroup.VILLAGER;
	}

	@Override
	protected void configBuilt() {
		// No baseRange or rangeCoordinates is set alongside the -5 desirability below.
		mobGroup = MobBase.MobGroup.VILLAGER;
		
		// trashy cube pile is an eyesore
		baseDesirability = -5;
	}
}
