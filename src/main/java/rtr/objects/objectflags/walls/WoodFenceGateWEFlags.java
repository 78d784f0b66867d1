/*
 * Configures the WE wood fence gate: a 3x3 footprint costing 14 wood that can't be attacked but
 * can be dismantled, with villagers as the mob group. Pausing is allowed in both the construction
 * and the built stage. Once built it sets gate type WOOD_GATE_WE and places both its range point
 * and its gate point at offset (1, 1). It has range 6 and desirability -2, and it passes
 * EFFICIENT_CONSTRUCTION to perkAdjustment.
 */
package rtr.objects.objectflags.walls;

import rtr.PerkModule;
import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.objects.gates.GateBase;
import rtr.objects.objectflags.ObjectFlags;
import rtr.resources.ResourceModule;
import rtr.utilities.OrderedPair;

/**
 * Wood fence WE gate configuration.
 *
 */

public class WoodFenceGateWEFlags extends ObjectFlags {
	public WoodFenceGateWEFlags(MapTilesLoader.TileSet currentType, ObjectBase.ObjectSubType currentSubType) {
		super(currentType, currentSubType);
	}
	
	@Override
	protected void configBasics() {
		
		// tileset type
		baseType = MapTilesLoader.TileSet.WOOD_FENCE_GATE_WE;
		
		// height & width
		width = 3;
		height = 3;
		
		// name and description
		String systemName = "woodFenceGateWE";
		// Gate text is looked up under the "object.building." prefix, for example
		// "object.building.woodFenceGateWE.name", not under "object.wall.".
		baseName = Text.getText("object.building." + systemName + ".name");
		name = Text.getText("object.building." + systemName + ".name");
		description = Text.getText("object.building." + systemName + ".description");
		
		// base build cost
		resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 14);
		
		// flags
		canNotBeAttacked = true;
		allowDismantle = true;
	}

	@Override
	protected void configConstruction() {
		mobGroup = MobBase.MobGroup.VILLAGER;
		allowPause = true;
	}

	@Override
	protected void configBuilt() {
		mobGroup = MobBase.MobGroup.VILLAGER;
		
		// gate properties
      baseRange = 6;
		baseDesirability = -2;
		
		// coordinates
      rangeCoordinates = OrderedPair.getOrderedPair(1, 1);
      // (1, 1) is the middle cell of the 3x3 footprint when offsets count from 0, so the range and
      // the gate share the centre tile.
      gateCoordinates = OrderedPair.getOrderedPair(1, 1);
      
      // gate type
      gateType = GateBase.GateType.WOOD_GATE_WE;
      allowPause = true;
	}
	
	@Override
	protected void configPerkAdjustments() {
		// adjustments
		perkAdjustment(PerkModule.PerkType.EFFICIENT_CONSTRUCTION);
	}
	
}
