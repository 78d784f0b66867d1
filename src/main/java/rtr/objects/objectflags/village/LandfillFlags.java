/*
 * Configures a 7x7 village landfill building in three tiers (LANDFILL, LANDFILL_UPGRADE_1,
 * LANDFILL_UPGRADE_2) by filling fields inherited from ObjectFlags. configBasics sets size,
 * localized text and the wood and board base values. configConstruction sets what a site being
 * built provides, and configBuilt sets the finished building's trasher workers, storage for seven
 * trash resource types and the upgrade chain. Every hook switches on currentType, so a tier a
 * switch does not list keeps whatever other code left in those fields.
 */
package rtr.objects.objectflags.village;

import rtr.PerkModule.PerkType;
import rtr.map.MapTilesLoader;
import rtr.map.MapTilesLoader.TileSet;
import rtr.mobs.MobBase.MobGroup;
import rtr.mobs.jobs.MobJobBase.MobJobType;
import rtr.objects.ObjectBase;
import rtr.objects.ObjectBase.ResourceStorePriority;
import rtr.objects.objectflags.ObjectFlags;
import rtr.resources.ResourceModule.ResourceType;
import rtr.utilities.OrderedPair;

public class LandfillFlags extends ObjectFlags {
	
	public LandfillFlags(MapTilesLoader.TileSet currentType, ObjectBase.ObjectSubType subType) {
		super(currentType, subType);
	}
	
	@Override
	protected void configBasics(){
		
		// baseType is LANDFILL for every tier, so all three upgrade levels report one shared
		// building family.
		baseType = MapTilesLoader.TileSet.LANDFILL;
		
		width = 7;
		height = 7;
		
		// systemName builds localisation keys of the form object.building.landfill.<tier>.name;
		// for LANDFILL_UPGRADE_1 that gives object.building.landfill.base.name.
		String systemName = "landfill";
				
		// baseName uses the same key as the LANDFILL_UPGRADE_1 name, so that tier's name always
		// equals baseName.
		baseName = rtr.font.Text.getText("object.building."+systemName+".base.name");	
		
		// Adds a single group holding one tile set, TRASH_CAN, to the recommended support
		// buildings.
		recommendedSupportBuildings.add(new TileSet[]{TileSet.TRASH_CAN});
		
		// Wood base value grows by 32 per tier (32, 64, 96), and only the top tier adds 16 boards;
		// any other tile set leaves name, description and base values unset.
		switch(currentType){
		case LANDFILL:
			name = rtr.font.Text.getText("object.building."+systemName+".makeshift.name");
			description = rtr.font.Text.getText("object.building."+systemName+".makeshift.description");
			resourceBaseValues.put(ResourceType.WOOD, 32);
			break;
		case LANDFILL_UPGRADE_1:
			name = rtr.font.Text.getText("object.building."+systemName+".base.name");
			description = rtr.font.Text.getText("object.building."+systemName+".base.description");
			resourceBaseValues.put(ResourceType.WOOD, 64);
			break;
		case LANDFILL_UPGRADE_2:
			name = rtr.font.Text.getText("object.building."+systemName+".established.name");
			description = rtr.font.Text.getText("object.building."+systemName+".established.description");
			resourceBaseValues.put(ResourceType.WOOD, 96);
			resourceBaseValues.put(ResourceType.BOARD, 16);
			break;
		default:
			break;
		}		
	
		
		allowDismantle = true;
		allowPause = true;
		
	}
	
	@Override
	protected void configConstruction(){
	
		mobGroup = MobGroup.VILLAGER;

		// A site of the first, makeshift tier gets no worker job, range or trash storage. Sites
		// for either upgrade get the same trasher, range, desirability and medium-priority storage
		// rules that configBuilt gives a finished landfill.
		if(currentType != TileSet.LANDFILL){
	
			workerJobType = MobJobType.TRASHER;
			
			baseRange = 24;
			baseDesirability = -3;
			rangeCoordinates = OrderedPair.getOrderedPair(0,3);
								
			buildingStorePriority.put(ResourceType.CRYSTALLY_TRASH, ResourceStorePriority.MEDIUM);
			buildingStorePriority.put(ResourceType.ORGANICY_TRASH, ResourceStorePriority.MEDIUM);
			buildingStorePriority.put(ResourceType.ROCKY_TRASH, ResourceStorePriority.MEDIUM);
			buildingStorePriority.put(ResourceType.SUSPICICIOUSY_TRASH, ResourceStorePriority.MEDIUM);
			buildingStorePriority.put(ResourceType.TRASHY_CUBE, ResourceStorePriority.MEDIUM);
			buildingStorePriority.put(ResourceType.TRASHY_TRASH, ResourceStorePriority.MEDIUM);
			buildingStorePriority.put(ResourceType.WOODY_TRASH, ResourceStorePriority.MEDIUM);
								
			canBuildingStore.add(ResourceType.CRYSTALLY_TRASH);
			canBuildingStore.add(ResourceType.ORGANICY_TRASH);
			canBuildingStore.add(ResourceType.ROCKY_TRASH);
			canBuildingStore.add(ResourceType.SUSPICICIOUSY_TRASH);
			canBuildingStore.add(ResourceType.TRASHY_CUBE);
			canBuildingStore.add(ResourceType.TRASHY_TRASH);
			canBuildingStore.add(ResourceType.WOODY_TRASH);
						
			allowDismantle = true;
			allowPause = true;
			
		}
		
		// Construction capacity is one tier behind the built values. An UPGRADE_1 site has 2
		// workers and 128 per trash type, the same as a finished LANDFILL, and an UPGRADE_2 site
		// matches a finished UPGRADE_1 with 3 workers and 256. A LANDFILL site sets neither
		// workers nor maximums.
		switch(currentType){
		case LANDFILL_UPGRADE_1:
			workersProvided = 2;
			
			resourceStorageMax.put(ResourceType.CRYSTALLY_TRASH, 128);
			resourceStorageMax.put(ResourceType.ORGANICY_TRASH, 128);
			resourceStorageMax.put(ResourceType.ROCKY_TRASH, 128);
			resourceStorageMax.put(ResourceType.SUSPICICIOUSY_TRASH, 128);
			resourceStorageMax.put(ResourceType.TRASHY_CUBE, 128);
			resourceStorageMax.put(ResourceType.TRASHY_TRASH, 128);
			resourceStorageMax.put(ResourceType.WOODY_TRASH, 128);
						
			break;
		case LANDFILL_UPGRADE_2:
			workersProvided = 3;
			
			resourceStorageMax.put(ResourceType.CRYSTALLY_TRASH, 256);
			resourceStorageMax.put(ResourceType.ORGANICY_TRASH, 256);
			resourceStorageMax.put(ResourceType.ROCKY_TRASH, 256);
			resourceStorageMax.put(ResourceType.SUSPICICIOUSY_TRASH, 256);
			resourceStorageMax.put(ResourceType.TRASHY_CUBE, 256);
			resourceStorageMax.put(ResourceType.TRASHY_TRASH, 256);
			resourceStorageMax.put(ResourceType.WOODY_TRASH, 256);
			break;
		default:
			break;
		}
		
	}
	
	@Override
	protected void configBuilt(){
	
		// The villager group, trasher job, range 24, desirability -3 and range offset are the same
		// for every built tier; only staffing, capacity and upgrade data differ below.
		mobGroup = MobGroup.VILLAGER;

		workerJobType = MobJobType.TRASHER;
		
		baseRange = 24;
		baseDesirability = -3;
		rangeCoordinates = OrderedPair.getOrderedPair(0,3);
							
		buildingStorePriority.put(ResourceType.CRYSTALLY_TRASH, ResourceStorePriority.MEDIUM);
		buildingStorePriority.put(ResourceType.ORGANICY_TRASH, ResourceStorePriority.MEDIUM);
		buildingStorePriority.put(ResourceType.ROCKY_TRASH, ResourceStorePriority.MEDIUM);
		buildingStorePriority.put(ResourceType.SUSPICICIOUSY_TRASH, ResourceStorePriority.MEDIUM);
		buildingStorePriority.put(ResourceType.TRASHY_CUBE, ResourceStorePriority.MEDIUM);
		buildingStorePriority.put(ResourceType.TRASHY_TRASH, ResourceStorePriority.MEDIUM);
		buildingStorePriority.put(ResourceType.WOODY_TRASH, ResourceStorePriority.MEDIUM);
		
		canBuildingStore.add(ResourceType.CRYSTALLY_TRASH);
		canBuildingStore.add(ResourceType.ORGANICY_TRASH);
		canBuildingStore.add(ResourceType.ROCKY_TRASH);
		canBuildingStore.add(ResourceType.SUSPICICIOUSY_TRASH);
		canBuildingStore.add(ResourceType.TRASHY_CUBE);
		canBuildingStore.add(ResourceType.TRASHY_TRASH);
		canBuildingStore.add(ResourceType.WOODY_TRASH);
				
		// Fill art is switched on only in the built state, never in configConstruction.
		hasFillArt = true;
		
		
		// Each tier doubles the per-type maximum (128, 256, 512) and adds one worker (2, 3, 4).
		// canUpgrade and nextUpgradeType chain LANDFILL to UPGRADE_1 to UPGRADE_2. The top tier
		// never sets canUpgrade here, so it keeps any value assigned elsewhere.
		switch(currentType){
		case LANDFILL:
			workersProvided = 2;
			
			resourceStorageMax.put(ResourceType.CRYSTALLY_TRASH, 128);
			resourceStorageMax.put(ResourceType.ORGANICY_TRASH, 128);
			resourceStorageMax.put(ResourceType.ROCKY_TRASH, 128);
			resourceStorageMax.put(ResourceType.SUSPICICIOUSY_TRASH, 128);
			resourceStorageMax.put(ResourceType.TRASHY_CUBE, 128);
			resourceStorageMax.put(ResourceType.TRASHY_TRASH, 128);
			resourceStorageMax.put(ResourceType.WOODY_TRASH, 128);
			
			canUpgrade = true;
			nextUpgradeType = TileSet.LANDFILL_UPGRADE_1;
			
			break;
		case LANDFILL_UPGRADE_1:
			workersProvided = 3;
			
			resourceStorageMax.put(ResourceType.CRYSTALLY_TRASH, 256);
			resourceStorageMax.put(ResourceType.ORGANICY_TRASH, 256);
			resourceStorageMax.put(ResourceType.ROCKY_TRASH, 256);
			resourceStorageMax.put(ResourceType.SUSPICICIOUSY_TRASH, 256);
			resourceStorageMax.put(ResourceType.TRASHY_CUBE, 256);
			resourceStorageMax.put(ResourceType.TRASHY_TRASH, 256);
			resourceStorageMax.put(ResourceType.WOODY_TRASH, 256);
			
			canUpgrade = true;
			nextUpgradeType = TileSet.LANDFILL_UPGRADE_2;
			
			break;
		case LANDFILL_UPGRADE_2:
			workersProvided = 4;
			
			resourceStorageMax.put(ResourceType.CRYSTALLY_TRASH, 512);
			resourceStorageMax.put(ResourceType.ORGANICY_TRASH, 512);
			resourceStorageMax.put(ResourceType.ROCKY_TRASH, 512);
			resourceStorageMax.put(ResourceType.SUSPICICIOUSY_TRASH, 512);
			resourceStorageMax.put(ResourceType.TRASHY_CUBE, 512);
			resourceStorageMax.put(ResourceType.TRASHY_TRASH, 512);
			resourceStorageMax.put(ResourceType.WOODY_TRASH, 512);
			
			break;
		default:
			break;
		}	
	
	}
	
	@Override
	protected void configPerkAdjustments(){
		// The two perk adjustments run in this order, construction efficiency first and then
		// storage.
		perkAdjustment(PerkType.EFFICIENT_CONSTRUCTION);
		perkAdjustment(PerkType.IMPROVED_STORAGE);
	}
		

}
