/*
 * Configures the migration way station, an 8-by-7 villager building with three tiers: the
 * makeshift station, upgrade 1 and upgrade 2. configBasics sets each tier's name, description and
 * build cost. configBuilt sets what the finished station provides: range, desirability, storage
 * and migrations per day. configConstruction sets what a tier offers while it is still being
 * built. In every tier the station can store each non-trash resource at low priority except four
 * excluded types, and each stored type is capped at the tier's migrations-per-day value.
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

public class MigrationWayStationFlags extends ObjectFlags
{
	
	public MigrationWayStationFlags(TileSet currentType, ObjectSubType subType)
	{
		super(currentType, subType);
	}
	
	@Override
	protected void configBasics()
	{
		baseType = TileSet.MIGRATION_WAY_STATION;
		width = 8;
		height = 7;
		String systemName = "migrationWayStation";
		// The base name always uses the ".base" key, so it matches upgrade 1's display name
		// whatever the current tier is.
		baseName = Text.getText("object.building." + systemName + ".base.name");
		// Build costs rise with the tier: wood 24, 32, 32; rock 32, 48, 64; and only upgrade 2
		// also needs 8 cut stone.
		switch(currentType)
		{
			case MIGRATION_WAY_STATION:
			{
				name = Text.getText("object.building." + systemName + ".makeshift.name");
				description = Text.getText("object.building." + systemName + ".makeshift.description");
				resourceBaseValues.put(ResourceType.WOOD, 24);
				resourceBaseValues.put(ResourceType.ROCK, 32);
				break;
			}
			case MIGRATION_WAY_STATION_UPGRADE_1:
			{
				name = Text.getText("object.building." + systemName + ".base.name");
				description = Text.getText("object.building." + systemName + ".base.description");
				resourceBaseValues.put(ResourceType.WOOD, 32);
				resourceBaseValues.put(ResourceType.ROCK, 48);
				break;
			}
			case MIGRATION_WAY_STATION_UPGRADE_2:
			{
				name = Text.getText("object.building." + systemName + ".established.name");
				description = Text.getText("object.building." + systemName + ".established.description");
				resourceBaseValues.put(ResourceType.WOOD, 32);
				resourceBaseValues.put(ResourceType.ROCK, 64);
				resourceBaseValues.put(ResourceType.CUT_STONE, 8);
				break;
			}
		}
		allowDismantle = true;
		allowPause = true;
	}

	@Override
	protected void configConstruction() 
	{
		mobGroup = MobGroup.VILLAGER;
		// The makeshift tier provides nothing while under construction. An upgrade being built
		// gets the values of the finished tier below it. For example, upgrade 1 under construction
		// provides 6 migrations per day and caps of 6, exactly like a built makeshift station.
		if(currentType != TileSet.MIGRATION_WAY_STATION)
		{
			baseRange = 16;
			baseDesirability = 2;
			rangeCoordinates = OrderedPair.getOrderedPair(3, 3);
			
			for(ResourceType t : ResourceType.values())
			{
				if(t.getTemplate().getResourceCategory() != ResourceCategory.TRASH)
				{
					buildingStorePriority.put(t, ResourceStorePriority.LOW);
					canBuildingStore.add(t);
				}
			}
			// These removals must come after the loop, which adds every non-trash type; done
			// first, the loop would put these four types back into both collections.
			buildingStorePriority.remove(ResourceType.WATER_BUCKET);
			buildingStorePriority.remove(ResourceType.DIRTY_WATER_BUCKET);
			buildingStorePriority.remove(ResourceType.SUSPICICIOUS_KEY);
			buildingStorePriority.remove(ResourceType.CAPTURED_ANIMAL);
			canBuildingStore.remove(ResourceType.WATER_BUCKET);
			canBuildingStore.remove(ResourceType.DIRTY_WATER_BUCKET);
			canBuildingStore.remove(ResourceType.SUSPICICIOUS_KEY);
			canBuildingStore.remove(ResourceType.CAPTURED_ANIMAL);
		}
		// The makeshift tier has no case here, so it sets neither migrations nor storage caps
		// during construction.
		switch(currentType)
		{
			case MIGRATION_WAY_STATION_UPGRADE_1:
			{
				migrationsPerDayProvided = 6;
				for(ResourceType t : ResourceType.values())
				{
					// The condition repeats the four exclusions so that caps are set only for
					// types the building is allowed to store.
					if(t.getTemplate().getResourceCategory() != ResourceCategory.TRASH 
							&& t != ResourceType.WATER_BUCKET 
							&& t != ResourceType.DIRTY_WATER_BUCKET
							&& t != ResourceType.SUSPICICIOUS_KEY
							&& t != ResourceType.CAPTURED_ANIMAL)
					{
						resourceStorageMax.put(t, 6);
					}
				}
				break;
			}
			case MIGRATION_WAY_STATION_UPGRADE_2:
			{
				migrationsPerDayProvided = 10;
				for(ResourceType t : ResourceType.values())
				{
					if(t.getTemplate().getResourceCategory() != ResourceCategory.TRASH
							&& t != ResourceType.WATER_BUCKET 
							&& t != ResourceType.DIRTY_WATER_BUCKET
							&& t != ResourceType.SUSPICICIOUS_KEY
							&& t != ResourceType.CAPTURED_ANIMAL)	
					{
						resourceStorageMax.put(t, 10);
					}
				}
				break;
			}
		}
	}

	@Override
	protected void configBuilt() 
	{
		mobGroup = MobGroup.VILLAGER;
		baseRange = 16;
		baseDesirability = 2;
		rangeCoordinates = OrderedPair.getOrderedPair(3, 3);
		
		// The finished station uses the same range, desirability and store rules for every tier.
		// Only the migrations and caps in the switch below differ.
		for(ResourceType t : ResourceType.values())
		{
			if(t.getTemplate().getResourceCategory() != ResourceCategory.TRASH)
			{
				buildingStorePriority.put(t, ResourceStorePriority.LOW);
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
		hasFillArt = true;
		// Built tiers provide 6, 10 and 14 migrations per day. Each storable type is capped at
		// that same number.
		switch(currentType)
		{
			case MIGRATION_WAY_STATION:
			{
				migrationsPerDayProvided = 6;
				for(ResourceType t : ResourceType.values())
				{
					if(t.getTemplate().getResourceCategory() != ResourceCategory.TRASH 
							&& t != ResourceType.WATER_BUCKET 
							&& t != ResourceType.DIRTY_WATER_BUCKET
							&& t != ResourceType.SUSPICICIOUS_KEY
							&& t != ResourceType.CAPTURED_ANIMAL)
					{
						resourceStorageMax.put(t, 6);
					}
				}
				// Upgrades form a chain: makeshift leads to upgrade 1, which leads to upgrade 2.
				canUpgrade = true;
				nextUpgradeType = TileSet.MIGRATION_WAY_STATION_UPGRADE_1;
				break;
			}
			case MIGRATION_WAY_STATION_UPGRADE_1:
			{
				migrationsPerDayProvided = 10;
				for(ResourceType t : ResourceType.values())
				{
					if(t.getTemplate().getResourceCategory() != ResourceCategory.TRASH 
							&& t != ResourceType.WATER_BUCKET 
							&& t != ResourceType.DIRTY_WATER_BUCKET
							&& t != ResourceType.SUSPICICIOUS_KEY
							&& t != ResourceType.CAPTURED_ANIMAL)
					{
						resourceStorageMax.put(t, 10);
					}
				}
				canUpgrade = true;
				nextUpgradeType = TileSet.MIGRATION_WAY_STATION_UPGRADE_2;
				break;
			}
			case MIGRATION_WAY_STATION_UPGRADE_2:
			{
				// Upgrade 2 is the top tier. It sets neither canUpgrade nor nextUpgradeType here.
				migrationsPerDayProvided = 14;
				for(ResourceType t : ResourceType.values())
				{
					if(t.getTemplate().getResourceCategory() != ResourceCategory.TRASH 
							&& t != ResourceType.WATER_BUCKET 
							&& t != ResourceType.DIRTY_WATER_BUCKET
							&& t != ResourceType.SUSPICICIOUS_KEY
							&& t != ResourceType.CAPTURED_ANIMAL)
					{
						resourceStorageMax.put(t, 14);
					}
				}
				break;
			}
			
		}
	}

	@Override
	protected void configPerkAdjustments()
	{
		// The EFFICIENT_CONSTRUCTION perk is the only perk adjustment registered for this
		// building.
		perkAdjustment(PerkType.EFFICIENT_CONSTRUCTION);
	}

}
