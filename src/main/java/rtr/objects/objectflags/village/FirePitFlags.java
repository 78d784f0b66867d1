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
 * Fire Pit object
 * 
 * Key building stats:
 *
 *    Width: 1.0
 * Height: 1.0
 *
 */

public class FirePitFlags extends ObjectFlags {
	/**
	 * Configuration for the 1x1 fire pit. It costs 6 wood, half the large fire pit, and cannot be
	 * attacked.
	 */
	public FirePitFlags(MapTilesLoader.TileSet currentType, ObjectBase.ObjectSubType currentSubType) {
		super(currentType, currentSubType);
	}
	
	@Override
	protected void configBasics() {
		
		// tileset type
		baseType = MapTilesLoader.TileSet.FIRE_PIT;
		
		// height & width
		width = 1;
		height = 1;
		
		// name and description
		String systemName = "firePit";
		baseName = Text.getText("object.building." + systemName + ".name");
		name = Text.getText("object.building." + systemName + ".name");
		description = Text.getText("object.building." + systemName + ".description");
		
		// base build cost
		resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 6);
		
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
		
		// Half the large fire pit's range, with the same mild -1 desirability.
		baseRange = 8;
		baseDesirability = -1;
		
		rangeCoordinates = OrderedPair.getOrderedPair(0, 0);
	}
	
	@Override
	protected void configPerkAdjustments() {
		// adjustments
		perkAdjustment(PerkModule.PerkType.EFFICIENT_CONSTRUCTION);
	}
}
