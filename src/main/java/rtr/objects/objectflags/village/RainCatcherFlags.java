/*
 * Sets the fixed properties of a 4x4 rain catcher building for each of its three tiers, chosen by
 * currentType. configBasics picks the localized name, description and wood value for each tier.
 * configConstruction and configBuilt fill in the shared water-catching, range, worker-job and
 * bucket-storage fields, then set each tier's worker count, bucket capacity and upgrade link. The
 * tiers chain from RAIN_CATCHER to UPGRADE_1 to UPGRADE_2, and the wood value doubles at each step
 * (16, 32, 64).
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

public class RainCatcherFlags extends ObjectFlags{
	
	public RainCatcherFlags(TileSet passedType, 
			ObjectSubType passedSubType) {
		super(passedType, passedSubType);
	}
	
	@Override
	protected void configBasics(){
		// baseType stays RAIN_CATCHER for every tier; only currentType tells the tiers apart.
		baseType = TileSet.RAIN_CATCHER;
		width = 4;
		height = 4;
		String systemName = "rainCatcher";
		baseName = Text.getText("object.building." + systemName + ".base.name");
		switch(currentType){
		case RAIN_CATCHER: {
			name = Text.getText("object.building." + systemName + ".makeshift.name");
			description = Text.getText("object.building." + systemName + ".makeshift.description");
			resourceBaseValues.put(ResourceType.WOOD, 16);
			break;
		}
		case RAIN_CATCHER_UPGRADE_1: {
			// Upgrade 1 reuses the base name keys, so its name equals baseName, while the first
			// tier uses the makeshift keys.
			name = Text.getText("object.building." + systemName + ".base.name");
			description = Text.getText("object.building." + systemName + ".base.description");
			resourceBaseValues.put(ResourceType.WOOD, 32);
			break;
		}
		case RAIN_CATCHER_UPGRADE_2: {
			name = Text.getText("object.building." + systemName + ".established.name");
			description = Text.getText("object.building." + systemName + ".established.description");
			resourceBaseValues.put(ResourceType.WOOD, 64);
			break;
		}
		// Any other currentType leaves name, description and wood value unset.
		default:
			break;
		}
		allowDismantle = true;
		allowPause = true;
	}
	
	@Override
	protected void configConstruction(){
		mobGroup = MobGroup.VILLAGER;
		
		//Configuration starts at upgrade 1; the base type gets none while under construction.
		if(currentType != TileSet.RAIN_CATCHER) {
			baseRange = 6;
			baseDesirability = 2;
			
			canCatchRain = true;
			rainCatchRate = 10;
			
			workerJobType = MobJobType.WATER_MASTER;
			
			rangeCoordinates = OrderedPair.getOrderedPair(0, 1);
			
			buildingStorePriority.put(ResourceType.WATER_BUCKET, ResourceStorePriority.VERY_LOW);
			canBuildingStore.add(ResourceType.WATER_BUCKET);
		}
		
		// While under construction, each upgrade gets the bucket capacity of the built tier below
		// it: upgrade 1 gets 8 and upgrade 2 gets 10.
		switch(currentType) {
		case RAIN_CATCHER_UPGRADE_1: {
			workersProvided = 1;
			
			resourceStorageMax.put(ResourceType.WATER_BUCKET, 8);
			break;
		}
		case RAIN_CATCHER_UPGRADE_2: {
			workersProvided = 1;
			
			resourceStorageMax.put(ResourceType.WATER_BUCKET, 10);
			break;
		}
		default:
			break;
		}
	}
	
	@Override
	protected void configBuilt(){
		//Universal info
		mobGroup = MobGroup.VILLAGER;
		
		baseRange = 6;
		baseDesirability = 2;
		
		canCatchRain = true;
		rainCatchRate = 10;
		
		workerJobType = MobJobType.WATER_MASTER;
		
		rangeCoordinates = OrderedPair.getOrderedPair(0, 1);
		
		buildingStorePriority.put(ResourceType.WATER_BUCKET, ResourceStorePriority.VERY_LOW);
		canBuildingStore.add(ResourceType.WATER_BUCKET);
		
		hasFillArt = true;
		
		//Type-specific info
		switch(currentType){
		case RAIN_CATCHER: {
			workersProvided = 1;
			
			resourceStorageMax.put(ResourceType.WATER_BUCKET, 8);
			
			canUpgrade = true;
			nextUpgradeType = TileSet.RAIN_CATCHER_UPGRADE_1;
			break;
		}
		case RAIN_CATCHER_UPGRADE_1: {
			workersProvided = 1;
			
			resourceStorageMax.put(ResourceType.WATER_BUCKET, 10);
			
			canUpgrade = true;
			nextUpgradeType = TileSet.RAIN_CATCHER_UPGRADE_2;
			break;
		}
		case RAIN_CATCHER_UPGRADE_2: {
			workersProvided = 2;
			
			resourceStorageMax.put(ResourceType.WATER_BUCKET, 12);
			break;
		}
		default:
			break;
		}
	}
	
	@Override
	protected void configPerkAdjustments(){
		// Registers the construction and water storage perks with perkAdjustment.
		perkAdjustment(PerkType.EFFICIENT_CONSTRUCTION);
		perkAdjustment(PerkType.WATER_STORAGE);
	}
}
