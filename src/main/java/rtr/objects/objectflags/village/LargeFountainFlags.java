/*
 * Configures the large fountain: a 4x4 building costing 24 rock and 24 cut stone, with dismantle
 * and pause allowed. Its support requirement lists the rain catcher, water purifier and well tile
 * sets. When built it is flagged as a fountain that catches rain at rate 300, stores up to 96
 * water buckets at high priority and shows fill art. Its range is 12 from offset (0, 0) and its
 * desirability is +1. Both EFFICIENT_CONSTRUCTION and WATER_STORAGE go through perkAdjustment.
 */
package rtr.objects.objectflags.village;

import java.util.ArrayList;
import java.util.List;

import rtr.PerkModule;
import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.objects.objectflags.ObjectFlags;
import rtr.resources.ResourceModule;
import rtr.utilities.OrderedPair;

/**
 * Large Fountain object
 * 
 * Key building stats:
 * 
 *    Width: 4.0
 * Height: 4.0
 *
 */

public class LargeFountainFlags extends ObjectFlags {
	public LargeFountainFlags(MapTilesLoader.TileSet currentType, ObjectBase.ObjectSubType currentSubType) {
		super(currentType, currentSubType);
	}
	
	@Override
	protected void configBasics() {
		
		// tileset type
		baseType = MapTilesLoader.TileSet.LARGE_FOUNTAIN;
		
		// height & width
		width = 4;
		height = 4;
		
		// name and description
		String systemName = "largeFountain";
		baseName = Text.getText("object.building." + systemName + ".name");
		name = Text.getText("object.building." + systemName + ".name");
		description = Text.getText("object.building." + systemName + ".description");
		
		// base build cost
		resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 24);
		resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE, 24);
		
		// required support buildings
		List<MapTilesLoader.TileSet> newEntry;
		// The three tile sets are gathered in a list and then turned into one array sized by
		// newEntry.size(), so requiredSupportBuildings gains a single entry holding all three
		// rather than three separate entries.
		newEntry = new ArrayList<>();
		newEntry.add(MapTilesLoader.TileSet.RAIN_CATCHER);
		newEntry.add(MapTilesLoader.TileSet.WATER_PURIFIER);
		newEntry.add(MapTilesLoader.TileSet.WELL);
		requiredSupportBuildings.add(newEntry.toArray(new MapTilesLoader.TileSet[newEntry.size()]));
		
      // flags
		allowDismantle = true;
		allowPause = true;
	}
	
	@Override
	protected void configConstruction() {
		mobGroup = MobBase.MobGroup.VILLAGER;
	}

	@Override
	protected void configBuilt() {
		mobGroup = MobBase.MobGroup.VILLAGER;
		
		isFountain = true;
		
		// fountain catches rain
      canCatchRain = true;

      rainCatchRate = 300;
      baseRange = 12;
		baseDesirability = 1;
		
		// The cap here is 96 water buckets, double the 48 that the small fountain sets.
		resourceStorageMax.put(ResourceModule.ResourceType.WATER_BUCKET, 96);
		
      rangeCoordinates = OrderedPair.getOrderedPair(0, 0);
      
      // storage
		buildingStorePriority.put(ResourceModule.ResourceType.WATER_BUCKET, ObjectBase.ResourceStorePriority.HIGH);
		canBuildingStore.add(ResourceModule.ResourceType.WATER_BUCKET);
		
		// has fill art
		hasFillArt = true;
	}
	
	@Override
	protected void configPerkAdjustments() {
		// adjustments
		perkAdjustment(PerkModule.PerkType.EFFICIENT_CONSTRUCTION);
		perkAdjustment(PerkModule.PerkType.WATER_STORAGE);
	}
}
