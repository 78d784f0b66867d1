/*
 * Configures a village storage building in five tiers, the base type and four upgrades, chosen by
 * currentType. configBasics sets the 6×6 footprint, localized text and the build cost of each
 * tier. configConstruction sets what a tier can hold while it is being built, and configBuilt sets
 * what it holds once finished, along with the upgrade chain. Every tier that stores anything uses
 * the same rule: each non-trash resource type except four excluded types, at MEDIUM priority, with
 * a per-type cap that rises in steps of 6. configPerkAdjustments adds two perks.
 */
package rtr.objects.objectflags.village;

import rtr.PerkModule.PerkType;
import rtr.font.Text;
import rtr.map.MapTilesLoader.TileSet;
import rtr.mobs.MobBase.MobGroup;
import rtr.objects.ObjectBase.ObjectSubType;
import rtr.objects.ObjectBase.ResourceStorePriority;
import rtr.objects.objectflags.ObjectFlags;
import rtr.resources.ResourceModule.ResourceCategory;
import rtr.resources.ResourceModule.ResourceType;
import rtr.utilities.OrderedPair;

public class MiscellaneousStorageFlags extends ObjectFlags {

	public MiscellaneousStorageFlags(TileSet currentType, ObjectSubType subType) {
		super(currentType, subType);
	}

	@Override
	protected void configBasics()
	{
		baseType = TileSet.MISCELLANEOUS_STORAGE;

		width = 6;
		height = 6;

		// Prefix for every text key in this method; for the small tier the name key becomes
		// "object.building.miscellaneousStorage.small.name".
		String systemName = "miscellaneousStorage";

		// baseName reads the ".base" key, which is also the display name of UPGRADE_1.
		baseName = Text.getText("object.building." + systemName + ".base.name");

		// Each entry is its own one-element array, so the two buildings are added as separate
		// entries.
		recommendedSupportBuildings.add(new TileSet[] { TileSet.BOWYER });
		recommendedSupportBuildings.add(new TileSet[] { TileSet.ROCK_TUMBLER });
		
		switch(currentType)
		{
			case MISCELLANEOUS_STORAGE:
				
				name = Text.getText("object.building." + systemName + ".small.name");
				description = Text.getText("object.building." + systemName + ".small.description");
				
				// Wood cost rises by 16 per tier: 32, 48, 64, 80, 96. Boards are added at
				// UPGRADE_3 (8) and UPGRADE_4 (16), and cut stone only at UPGRADE_4 (8).
				resourceBaseValues.put(ResourceType.WOOD, 32);
				
				break;
			case MISCELLANEOUS_STORAGE_UPGRADE_1:
				
				name = Text.getText("object.building." + systemName + ".base.name");
				description = Text.getText("object.building." + systemName + ".base.description");
				
				resourceBaseValues.put(ResourceType.WOOD, 48);
				
				break;
			case MISCELLANEOUS_STORAGE_UPGRADE_2:
				
				name = Text.getText("object.building." + systemName + ".large.name");
				description = Text.getText("object.building." + systemName + ".large.description");
				
				resourceBaseValues.put(ResourceType.WOOD, 64);
				
				break;
			case MISCELLANEOUS_STORAGE_UPGRADE_3:
				
				name = Text.getText("object.building." + systemName + ".established.name");
				description = Text.getText("object.building." + systemName + ".established.description");
				
				resourceBaseValues.put(ResourceType.WOOD, 80);
				resourceBaseValues.put(ResourceType.BOARD, 8);
				
				break;
			case MISCELLANEOUS_STORAGE_UPGRADE_4:
				
				name = Text.getText("object.building." + systemName + ".reinforced.name");
				description = Text.getText("object.building." + systemName + ".reinforced.description");
				
				resourceBaseValues.put(ResourceType.WOOD, 96);
				resourceBaseValues.put(ResourceType.BOARD, 16);
				resourceBaseValues.put(ResourceType.CUT_STONE, 8);
				
				break;
			// Any other TileSet leaves name, description and costs unset.
			default:
				break;
			
		}

		allowDismantle = true;
		allowPause = true;
	}
	
	@Override
	protected void configConstruction()
	{
		mobGroup = MobGroup.VILLAGER;
		
		// The base tier gets no range, desirability or store list while under construction.
		// Upgrade tiers get the same settings here that configBuilt applies.
		if(currentType != TileSet.MISCELLANEOUS_STORAGE)
		{
			baseRange = 16;
			baseDesirability = 1;
			rangeCoordinates = OrderedPair.getOrderedPair(2, 3);
			
			// Marks every resource type whose template category is not TRASH as storable at MEDIUM
			// priority.
			for(ResourceType t : ResourceType.values())
			{
				if(t.getTemplate().getResourceCategory() != ResourceCategory.TRASH)
				{
					buildingStorePriority.put(t, ResourceStorePriority.MEDIUM);
					canBuildingStore.add(t);
				}
			}
			
			// The four removals must come after the loop, because the loop adds these types
			// whenever they are not TRASH.
			buildingStorePriority.remove(ResourceType.WATER_BUCKET);
			buildingStorePriority.remove(ResourceType.DIRTY_WATER_BUCKET);
			buildingStorePriority.remove(ResourceType.SUSPICICIOUS_KEY);
			buildingStorePriority.remove(ResourceType.CAPTURED_ANIMAL);
			
			canBuildingStore.remove(ResourceType.WATER_BUCKET);
			canBuildingStore.remove(ResourceType.DIRTY_WATER_BUCKET);
			canBuildingStore.remove(ResourceType.SUSPICICIOUS_KEY);
			canBuildingStore.remove(ResourceType.CAPTURED_ANIMAL);
		}
		
		switch(currentType)
		{
			// The base tier under construction gets no storage caps at all.
			case MISCELLANEOUS_STORAGE:
				break;
			// Each upgrade under construction is capped at the built cap of the tier below it:
			// UPGRADE_1 gets 6, which is the base tier's built cap, and UPGRADE_4 gets 24, which
			// is UPGRADE_3's.
			case MISCELLANEOUS_STORAGE_UPGRADE_1:
				
				for(ResourceType t : ResourceType.values())
				{
					// The condition repeats the four exclusions, so resourceStorageMax covers the
					// same types that canBuildingStore keeps.
					if(t.getTemplate().getResourceCategory() != ResourceCategory.TRASH && t != ResourceType.WATER_BUCKET && t != ResourceType.DIRTY_WATER_BUCKET && t != ResourceType.SUSPICICIOUS_KEY && t != ResourceType.CAPTURED_ANIMAL)
						resourceStorageMax.put(t, 6);
				}
				
				break;
			case MISCELLANEOUS_STORAGE_UPGRADE_2:
				
				for(ResourceType t : ResourceType.values())
				{
					if(t.getTemplate().getResourceCategory() != ResourceCategory.TRASH && t != ResourceType.WATER_BUCKET && t != ResourceType.DIRTY_WATER_BUCKET && t != ResourceType.SUSPICICIOUS_KEY && t != ResourceType.CAPTURED_ANIMAL)
						resourceStorageMax.put(t, 12);
				}
				
				break;
			case MISCELLANEOUS_STORAGE_UPGRADE_3:
				
				for(ResourceType t : ResourceType.values())
				{
					if(t.getTemplate().getResourceCategory() != ResourceCategory.TRASH && t != ResourceType.WATER_BUCKET && t != ResourceType.DIRTY_WATER_BUCKET && t != ResourceType.SUSPICICIOUS_KEY && t != ResourceType.CAPTURED_ANIMAL)
						resourceStorageMax.put(t, 18);
				}
				
				break;
			case MISCELLANEOUS_STORAGE_UPGRADE_4:
				
				for(ResourceType t : ResourceType.values())
				{
					if(t.getTemplate().getResourceCategory() != ResourceCategory.TRASH && t != ResourceType.WATER_BUCKET && t != ResourceType.DIRTY_WATER_BUCKET && t != ResourceType.SUSPICICIOUS_KEY && t != ResourceType.CAPTURED_ANIMAL)
						resourceStorageMax.put(t, 24);
				}
				
				break;
			default:
				break;
			
		}
	}
	
	@Override
	protected void configBuilt()
	{
		mobGroup = MobGroup.VILLAGER;
		
		// Same range, desirability and range coordinates as upgrade tiers get under construction.
		baseRange = 16;
		baseDesirability = 1;
		rangeCoordinates = OrderedPair.getOrderedPair(2, 3);
		
		// Same store list as in configConstruction, but here it is also applied to the base tier.
		for(ResourceType t : ResourceType.values())
		{
			if(t.getTemplate().getResourceCategory() != ResourceCategory.TRASH)
			{
				buildingStorePriority.put(t, ResourceStorePriority.MEDIUM);
				canBuildingStore.add(t);
			}
		}
		
		buildingStorePriority.remove(ResourceType.WATER_BUCKET);
		buildingStorePriority.remove(ResourceType.DIRTY_WATER_BUCKET);
		buildingStorePriority.remove(ResourceType.SUSPICICIOUS_KEY);
		buildingStorePriority.remove(ResourceType.CAPTURED_ANIMAL);
		
		canBuildingStore.remove(ResourceType.WATER_BUCKET);
		canBuildingStore.remove(ResourceType.DIRTY_WATER_BUCKET);
		canBuildingStore.remove(ResourceType.SUSPICICIOUS_KEY);
		canBuildingStore.remove(ResourceType.CAPTURED_ANIMAL);
		
		// Set only for the built state, never during construction.
		hasFillArt = true;
		
		switch(currentType)
		{
			case MISCELLANEOUS_STORAGE:
				
				// The built cap is 6 times the tier number, counting the base tier as 1: 6, 12,
				// 18, 24, 30.
				for(ResourceType t : ResourceType.values())
				{
					if(t.getTemplate().getResourceCategory() != ResourceCategory.TRASH && t != ResourceType.WATER_BUCKET && t != ResourceType.DIRTY_WATER_BUCKET && t != ResourceType.SUSPICICIOUS_KEY && t != ResourceType.CAPTURED_ANIMAL)
						resourceStorageMax.put(t, 6);
				}
				
				// Each tier names the next one, forming the chain base → UPGRADE_1 → … →
				// UPGRADE_4.
				canUpgrade = true;
				nextUpgradeType = TileSet.MISCELLANEOUS_STORAGE_UPGRADE_1;
				
				break;
			case MISCELLANEOUS_STORAGE_UPGRADE_1:
				
				for(ResourceType t : ResourceType.values())
				{
					if(t.getTemplate().getResourceCategory() != ResourceCategory.TRASH && t != ResourceType.WATER_BUCKET && t != ResourceType.DIRTY_WATER_BUCKET && t != ResourceType.SUSPICICIOUS_KEY && t != ResourceType.CAPTURED_ANIMAL)
						resourceStorageMax.put(t, 12);
				}
				
				canUpgrade = true;
				nextUpgradeType = TileSet.MISCELLANEOUS_STORAGE_UPGRADE_2;
				
				break;
			case MISCELLANEOUS_STORAGE_UPGRADE_2:
				
				for(ResourceType t : ResourceType.values())
				{
					if(t.getTemplate().getResourceCategory() != ResourceCategory.TRASH && t != ResourceType.WATER_BUCKET && t != ResourceType.DIRTY_WATER_BUCKET && t != ResourceType.SUSPICICIOUS_KEY && t != ResourceType.CAPTURED_ANIMAL)
						resourceStorageMax.put(t, 18);
				}
				
				canUpgrade = true;
				nextUpgradeType = TileSet.MISCELLANEOUS_STORAGE_UPGRADE_3;
				
				break;
			case MISCELLANEOUS_STORAGE_UPGRADE_3:
				
				for(ResourceType t : ResourceType.values())
				{
					if(t.getTemplate().getResourceCategory() != ResourceCategory.TRASH && t != ResourceType.WATER_BUCKET && t != ResourceType.DIRTY_WATER_BUCKET && t != ResourceType.SUSPICICIOUS_KEY && t != ResourceType.CAPTURED_ANIMAL)
						resourceStorageMax.put(t, 24);
				}
				
				canUpgrade = true;
				nextUpgradeType = TileSet.MISCELLANEOUS_STORAGE_UPGRADE_4;
				
				break;
			case MISCELLANEOUS_STORAGE_UPGRADE_4:
				
				// UPGRADE_4 sets neither canUpgrade nor nextUpgradeType, so this class adds no
				// further step to the chain.
				for(ResourceType t : ResourceType.values())
				{
					if(t.getTemplate().getResourceCategory() != ResourceCategory.TRASH && t != ResourceType.WATER_BUCKET && t != ResourceType.DIRTY_WATER_BUCKET && t != ResourceType.SUSPICICIOUS_KEY && t != ResourceType.CAPTURED_ANIMAL)
						resourceStorageMax.put(t, 30);
				}
				
				break;
			default:
				break;
			
		}
	}
	
	@Override
	protected void configPerkAdjustments()
	{
		// Applies the inherited perk adjustment for construction efficiency and for storage.
		perkAdjustment(PerkType.EFFICIENT_CONSTRUCTION);
		perkAdjustment(PerkType.IMPROVED_STORAGE);
	}
}
