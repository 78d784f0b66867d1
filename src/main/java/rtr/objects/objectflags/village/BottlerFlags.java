/*
 * Defines the configuration for a water-bottling village building across three tiers: BOTTLER,
 * BOTTLER_UPGRADE_1 and BOTTLER_UPGRADE_2. Each tier has its own name, cost, construction-time
 * behaviour and finished behaviour. The overrides fill inherited fields and collections according
 * to currentType. While an upgrade is being built, the building keeps the water settings of the
 * tier below it.
 */
package rtr.objects.objectflags.village;

import rtr.PerkModule.PerkType;
import rtr.font.Text;
import rtr.map.MapTilesLoader.TileSet;
import rtr.mobs.MobBase.MobGroup;
import rtr.mobs.jobs.MobJobBase.MobJobType;
import rtr.objects.ObjectBase.ObjectSubType;
import rtr.objects.ObjectBase.ResourceStorePriority;
import rtr.objects.objectflags.ObjectFlags;
import rtr.resources.ResourceModule.ResourceType;
import rtr.utilities.OrderedPair;

public class BottlerFlags extends ObjectFlags {
	
	
	public BottlerFlags(TileSet type, ObjectSubType sub) {
		super(type, sub);
	}
	
	
	@Override
	protected void configBasics() {
		// All three tiers share BOTTLER as their base type, whatever currentType is.
		baseType = TileSet.BOTTLER;
		
		width = 4;
		height = 6;
		
		String bItem = "bottler";
		// The base key serves as the shared base name for every tier, so only BOTTLER_UPGRADE_1
		// displays the same text as its own name.
		baseName = Text.getText("object.building." + bItem + ".base.name");
		
		// Adds one entry that groups three tile sets together, rather than three separate
		// requirements.
		requiredSupportBuildings.add(new TileSet[] {TileSet.RAIN_CATCHER, TileSet.WATER_PURIFIER, TileSet.WELL});
		
		// Wood cost climbs 24, 32, 42 across the tiers and boards climb 0, 8, 20, while rock stays
		// at 16.
		switch(currentType) {
			case BOTTLER:
				name = Text.getText("object.building." + bItem + ".makeshift.name");
				description = Text.getText("object.building." + bItem + ".makeshift.description");
				
				resourceBaseValues.put(ResourceType.WOOD, 24);
				resourceBaseValues.put(ResourceType.ROCK, 16);
				
				break;
				
			case BOTTLER_UPGRADE_1:
				name = Text.getText("object.building." + bItem + ".base.name");
				description = Text.getText("object.building." + bItem + ".base.description");
				
				resourceBaseValues.put(ResourceType.WOOD, 32);
				resourceBaseValues.put(ResourceType.BOARD, 8);
				resourceBaseValues.put(ResourceType.ROCK, 16);
				
				break;
				
			case BOTTLER_UPGRADE_2:
				name = Text.getText("object.building." + bItem + ".established.name");
				description = Text.getText("object.building." + bItem + ".established.description");
				
				resourceBaseValues.put(ResourceType.WOOD, 42);
				resourceBaseValues.put(ResourceType.BOARD, 20);
				resourceBaseValues.put(ResourceType.ROCK, 16);
				
				break;
				
			// Any other type leaves name, description and costs unset.
			default:
				break;
		}
		
		allowDismantle = true;
		allowPause = true;
	}
	
	
	@Override
	protected void configConstruction() {
		mobGroup = MobGroup.VILLAGER;
		
		// An upgrade under construction keeps the same water, range and storage settings as
		// configBuilt; a first-time BOTTLER under construction gets none of them.
		if( currentType != TileSet.BOTTLER ) {
			isFountain = true;
			canCatchRain = true;
			rainCatchRate = 500;
			baseRange = 12;
			baseDesirability = 2;
			
			workerJobType = MobJobType.BOTTLER;
			rangeCoordinates = OrderedPair.getOrderedPair(2, 2);
			
			buildingStorePriority.put(ResourceType.WATER_BUCKET, ResourceStorePriority.VERY_HIGH);
			buildingStorePriority.put(ResourceType.WATER_BOTTLE, ResourceStorePriority.VERY_LOW);
			
			canBuildingStore.add(ResourceType.WATER_BUCKET);
			canBuildingStore.add(ResourceType.WATER_BOTTLE);
		}
		
		// These values match the finished tier one below, so construction of BOTTLER_UPGRADE_1
		// keeps the built BOTTLER's 2 workers and 24/12 storage.
		switch(currentType) {
			case BOTTLER_UPGRADE_1:
				workersProvided = 2;
				
				resourceStorageMax.put(ResourceType.WATER_BUCKET, 24);
				resourceStorageMax.put(ResourceType.WATER_BOTTLE, 12);
				
				break;
				
			case BOTTLER_UPGRADE_2:
				workersProvided = 3;
				
				resourceStorageMax.put(ResourceType.WATER_BUCKET, 32);
				resourceStorageMax.put(ResourceType.WATER_BOTTLE, 16);
				
				refiningSpeedReduction.put(ResourceType.WATER_BOTTLE, 10.0);
				
				break;
				
			default:
				break;
		}
	}
	
	
	@Override
	protected void configBuilt() {
		mobGroup = MobGroup.VILLAGER;
		
		isFountain = true;
		canCatchRain = true;
		rainCatchRate = 500;
		baseRange = 12;
		baseDesirability = 2;
		
		workerJobType = MobJobType.BOTTLER;
		rangeCoordinates = OrderedPair.getOrderedPair(2, 2);
		
		buildingStorePriority.put(ResourceType.WATER_BUCKET, ResourceStorePriority.VERY_HIGH);
		buildingStorePriority.put(ResourceType.WATER_BOTTLE, ResourceStorePriority.VERY_LOW);
		
		canBuildingStore.add(ResourceType.WATER_BUCKET);
		canBuildingStore.add(ResourceType.WATER_BOTTLE);
		
		// Fill art is only enabled once the building is finished, never during construction.
		hasFillArt = true;
		
		// Each tier adds one worker, 8 bucket slots and 4 bottle slots, so bottle capacity is
		// always half the bucket capacity (24/12, 32/16, 40/20).
		switch(currentType) {
			case BOTTLER:
				workersProvided = 2;
				
				resourceStorageMax.put(ResourceType.WATER_BUCKET, 24);
				resourceStorageMax.put(ResourceType.WATER_BOTTLE, 12);
				
				canUpgrade = true;
				nextUpgradeType = TileSet.BOTTLER_UPGRADE_1;
				
				break;
				
			case BOTTLER_UPGRADE_1:
				workersProvided = 3;
				
				resourceStorageMax.put(ResourceType.WATER_BUCKET, 32);
				resourceStorageMax.put(ResourceType.WATER_BOTTLE, 16);
				
				refiningSpeedReduction.put(ResourceType.WATER_BOTTLE, 10.0);
				
				canUpgrade = true;
				nextUpgradeType = TileSet.BOTTLER_UPGRADE_2;
				
				break;
				
			// The top tier never sets canUpgrade or nextUpgradeType, which ends the upgrade chain.
			case BOTTLER_UPGRADE_2:
				workersProvided = 4;
				
				resourceStorageMax.put(ResourceType.WATER_BUCKET, 40);
				resourceStorageMax.put(ResourceType.WATER_BOTTLE, 20);
				
				refiningSpeedReduction.put(ResourceType.WATER_BOTTLE, 20.0);
				
				break;
				
			default:
				break;
		}
	}
	
	
	@Override
	protected void configPerkAdjustments() {
		// Efficient construction is the only perk applied to this building.
		perkAdjustment(PerkType.EFFICIENT_CONSTRUCTION);
	}
	
	
}
