/*
 * Configures the wood fence: a 1x1 wall piece costing 1 wood that can't be attacked but can be
 * dismantled, with villagers as the mob group both while it is under construction and once it is
 * built.
 */
package rtr.objects.objectflags.walls;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.objects.objectflags.ObjectFlags;
import rtr.resources.ResourceModule;

/**
 * Wood fence object
 *
 */

public class WoodFenceFlags extends ObjectFlags {
	public WoodFenceFlags(MapTilesLoader.TileSet currentType, ObjectBase.ObjectSubType currentSubType) {
		super(currentType, currentSubType);
	}
	
	@Override
	protected void configBasics() {
		
		// tileset type
		baseType = MapTilesLoader.TileSet.WOOD_FENCE;
		
		// height & width
		width = 1;
		height = 1;
		
		// name and description
		String systemName = "woodFence";
		// Wall text is looked up under the "object.wall." prefix, for example
		// "object.wall.woodFence.name", rather than the "object.building." prefix used by the
		// buildings.
		baseName = Text.getText("object.wall." + systemName + ".name");
		name = Text.getText("object.wall." + systemName + ".name");
		description = Text.getText("object.wall." + systemName + ".description");
		
		// base build cost
		resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 1);
		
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
