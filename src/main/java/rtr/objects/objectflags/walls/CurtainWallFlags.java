/*
 * Configures the curtain wall: a 1x1 wall piece costing 3 cut stone that can't be attacked but can
 * be dismantled, with villagers as the mob group both while it is under construction and once it
 * is built.
 */
package rtr.objects.objectflags.walls;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.objects.objectflags.ObjectFlags;
import rtr.resources.ResourceModule;

/**
 * Curtain wall object
 *
 */

public class CurtainWallFlags extends ObjectFlags {
	public CurtainWallFlags(MapTilesLoader.TileSet currentType, ObjectBase.ObjectSubType currentSubType) {
		super(currentType, currentSubType);
	}
	
	@Override
	protected void configBasics() {
		
		// tileset type
		baseType = MapTilesLoader.TileSet.CURTAIN_WALL;
		
		// height & width
		width = 1;
		height = 1;
		
		// name and description
		String systemName = "curtainWall";
		// Wall text is looked up under the "object.wall." prefix, for example
		// "object.wall.curtainWall.description", rather than the "object.building." prefix used by
		// the buildings.
		baseName = Text.getText("object.wall." + systemName + ".name");
		name = Text.getText("object.wall." + systemName + ".name");
		description = Text.getText("object.wall." + systemName + ".description");
		
		// base build cost
		resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE, 3);
		
		// flags
		canNotBeAttacked = true;
		allowDismantle = true;
	}

	@Override
	protected void configConstruction() {
		mobGroup = MobBase.MobGroup.VILLAGER;
	}

	@Override
	protected void configBuilt() {
		mobGroup = MobBase.MobGroup.VILLAGER;
	}
	
}
