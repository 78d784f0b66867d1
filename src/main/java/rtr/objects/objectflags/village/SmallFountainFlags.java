/*
 * Configures the small fountain: a 3x3 building costing 24 rock, with dismantle and pause allowed.
 * Its support requirement lists the rain catcher, water purifier and well tile sets. When built it
 * is flagged as a fountain that catches rain at rate 500, stores up to 48 water buckets at high
 * priority and shows fill art, with range 12 and desirability +1. EFFICIENT_CONSTRUCTION and
 * WATER_STORAGE both go through perkAdjustment.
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
 * Small Fountain object
 * 
 * Key building stats:
 * 
 *    Width: 3.0
 * Height: 3.0
 *
 */

public class SmallFountainFlags extends ObjectFlags {
	public SmallFountainFlags(MapTilesLoader.TileSet currentType, ObjectBase.ObjectSubType currentSubType) {
		super(currentType, currentSubType);
	}
	
	@Override
	protected void configBasics() {
		
		// tileset type
		baseType = MapTilesLoader.TileSet.SMALL_FOUNTAIN;
		
		// height & width
		width = 3;
		height = 3;
		
		// name and description
		String systemName = "smallFountain";
		baseName = Text.getText("object.building." + systemName + ".name");
		name = Text.getText("object.building." + systemName + ".name");
		description = Text.getText("object.building." + systemName + ".description");
		
		// base build cost
		resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 24);
		
		// required support buildings
		List<MapTilesLoader.TileSet> newEntry;
		// Building the list and converting it to one array sized by newEntry.size() gives
		// requiredSupportBuildings a single entry holding the three tile sets.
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

      // Compared with the large fountain, this one uses a rain catch rate of 500 against 300 and
      // half the water bucket cap, 48 against 96.
      rainCatchRate = 500;
      baseRange = 12;
		baseDesirability = 1;
		
		resourceStorageMax.put(ResourceModule.ResourceType.WATER_BUCKET, 48);
		
      // Offset (1, 1) is the centre of the 3x3 footprint, as the 3x3 gates use
      // as well.
      rangeCoordinates = OrderedPair.getOrderedPair(1, 1);
      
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
