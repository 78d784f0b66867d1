/*
 * Configures the large fire pit: a 1x1 tile costing 12 wood that cannot be attacked but can be
 * dismantled, with villagers as the mob group both during construction and once built. When built
 * it has a range of 16 measured from offset (0, 0) and a desirability of -1. It also passes
 * EFFICIENT_CONSTRUCTION to perkAdjustment.
 */
package rtr.objects.objectflags.village;

import rtr.PerkModule;
import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.objects.objectflags.ObjectFlags;
import rtr.resources.ResourceModule;
import rtr.utilities.OrderedPair;

/**
 * Large Fire Pit object
 * 
 * Key building stats:
 *
 *    Width: 1.0
 * Height: 1.0
 *
 */

public class LargeFirePitFlags extends ObjectFlags {
	public LargeFirePitFlags(MapTilesLoader.TileSet currentType, ObjectBase.ObjectSubType currentSubType) {
		super(currentType, currentSubType);
	}
	
	@Override
	protected void configBasics() {
		
		// tileset type
		baseType = MapTilesLoader.TileSet.LARGE_FIRE_PIT;
		
		// height & width
		width = 1;
		height = 1;
		
		// name and description
		String systemName = "largeFirePit";
		// The same name key fills both baseName and name, so both start with the same text, looked
		// up as "object.building.largeFirePit.name".
		baseName = Text.getText("object.building." + systemName + ".name");
		name = Text.getText("object.building." + systemName + ".name");
		description = Text.getText("object.building." + systemName + ".description");
		
		// base build cost
		resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 12);
		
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
		
      baseRange = 16;
		baseDesirability = -1;
		
      rangeCoordinates = OrderedPair.getOrderedPair(0, 0);
	}
	
	@Override
	protected void configPerkAdjustments() {
		// adjustments
		perkAdjustment(PerkModule.PerkType.EFFICIENT_CONSTRUCTION);
	}
}
