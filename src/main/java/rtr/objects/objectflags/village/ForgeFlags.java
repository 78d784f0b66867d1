/*
 * Defines the three forge tiers (FORGE, FORGE_UPGRADE_1, FORGE_UPGRADE_2) by filling fields
 * inherited from ObjectFlags. Its configuration methods each branch on currentType, so the tier
 * given to the constructor selects every value. configBasics sets the footprint, display text,
 * build costs and a mining facility prerequisite. configConstruction sets what a site under
 * construction works with, and configBuilt sets the finished building's workers, storage caps,
 * refining reductions and next upgrade. For each upgrade tier, the construction values equal the
 * built values of the tier below it.
 */
package rtr.objects.objectflags.village;

import rtr.PerkModule;
import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.mobs.MobBase;
import rtr.mobs.jobs.MobJobBase;
import rtr.objects.ObjectBase;
import rtr.objects.objectflags.ObjectFlags;
import rtr.resources.ResourceModule;
import rtr.utilities.OrderedPair;

public class ForgeFlags extends ObjectFlags
{
	/**
	 * Passes the tier and subtype straight to ObjectFlags and sets no fields of its own.
	 */
	public ForgeFlags(MapTilesLoader.TileSet currentType, ObjectBase.ObjectSubType subType)
	{
		super(currentType, subType);
	}
	
	@Override
	protected void configBasics()
	{
		baseType = MapTilesLoader.TileSet.FORGE;
		width = 9;
		height = 8;
		// Used only to build text keys, so the makeshift name key becomes
		// "object.building.forge.makeshift.name".
		String systemName = "forge";
		baseName = Text.getText("object.building." + systemName + ".base.name");

		// Adds one requirement entry whose array holds only MINING_FACILITY.
		requiredSupportBuildings.add(new MapTilesLoader.TileSet[] {MapTilesLoader.TileSet.MINING_FACILITY});

		// Costs rise with each tier, for example wood goes 16, 32, 48. Any tier not listed here
		// leaves resourceBaseValues untouched.
		switch (currentType)
		{
			case FORGE:
				name = Text.getText("object.building." + systemName + ".makeshift.name");
				description = Text.getText("object.building." + systemName + ".makeshift.description");
				resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 16);
				resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 24);
				resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE, 16);
				break;
			case FORGE_UPGRADE_1:
				// The second tier reuses the "base" keys that also feed baseName, while the first
				// tier reads the "makeshift" keys.
				name = Text.getText("object.building." + systemName + ".base.name");
				description = Text.getText("object.building." + systemName + ".base.description");
				resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 32);
				resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 34);
				resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE, 24);
				resourceBaseValues.put(ResourceModule.ResourceType.IRON_INGOT, 8);
				break;
			case FORGE_UPGRADE_2:
				name = Text.getText("object.building." + systemName + ".established.name");
				description = Text.getText("object.building." + systemName + ".established.description");
				resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 48);
				resourceBaseValues.put(ResourceModule.ResourceType.BOARD, 16);
				resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 48);
				resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE, 32);
				resourceBaseValues.put(ResourceModule.ResourceType.IRON_INGOT, 16);
				break;
		}

		allowDismantle = true;
		allowPause = true;
	}

	@Override
	protected void configConstruction()
	{
		mobGroup = MobBase.MobGroup.VILLAGER;

		// A first-tier construction site gets only mobGroup. Upgrade sites also get the smelter
		// job, range and store lists, because their worker and storage values come from the tier
		// below.
		if(currentType != MapTilesLoader.TileSet.FORGE)
		{
			baseRange = 22;
			baseDesirability = 1;
			workerJobType = MobJobBase.MobJobType.SMELTER;
			rangeCoordinates = OrderedPair.getOrderedPair(2, 2);

			// Ores and gold ingots get VERY_HIGH priority and iron ingots and coin sacks get
			// VERY_LOW. Each key here is also added to canBuildingStore below.
			buildingStorePriority.put(ResourceModule.ResourceType.IRON_INGOT, ObjectBase.ResourceStorePriority.VERY_LOW);
			buildingStorePriority.put(ResourceModule.ResourceType.IRON_ORE, ObjectBase.ResourceStorePriority.VERY_HIGH);
			buildingStorePriority.put(ResourceModule.ResourceType.GOLD_INGOT, ObjectBase.ResourceStorePriority.VERY_HIGH);
			buildingStorePriority.put(ResourceModule.ResourceType.GOLD_ORE, ObjectBase.ResourceStorePriority.VERY_HIGH);
			buildingStorePriority.put(ResourceModule.ResourceType.GOLD_COIN_SACK, ObjectBase.ResourceStorePriority.VERY_LOW);

			canBuildingStore.add(ResourceModule.ResourceType.IRON_INGOT);
			canBuildingStore.add(ResourceModule.ResourceType.IRON_ORE);
			canBuildingStore.add(ResourceModule.ResourceType.GOLD_INGOT);
			canBuildingStore.add(ResourceModule.ResourceType.GOLD_ORE);
			canBuildingStore.add(ResourceModule.ResourceType.GOLD_COIN_SACK);
		}

		// These figures match the built tier below. For example, an upgrade-1 site gets 2 workers
		// and caps of 16 and 32, as a finished FORGE does.
		switch(currentType)
		{
			case FORGE:
				break;
			case FORGE_UPGRADE_1:
				workersProvided = 2;
				resourceStorageMax.put(ResourceModule.ResourceType.IRON_INGOT, 16);
				resourceStorageMax.put(ResourceModule.ResourceType.IRON_ORE, 32);
				resourceStorageMax.put(ResourceModule.ResourceType.GOLD_INGOT, 16);
				resourceStorageMax.put(ResourceModule.ResourceType.GOLD_ORE, 32);
				resourceStorageMax.put(ResourceModule.ResourceType.GOLD_COIN_SACK, 16);
				break;
			case FORGE_UPGRADE_2:
				workersProvided = 4;
				resourceStorageMax.put(ResourceModule.ResourceType.IRON_INGOT, 24);
				resourceStorageMax.put(ResourceModule.ResourceType.IRON_ORE, 40);
				resourceStorageMax.put(ResourceModule.ResourceType.GOLD_INGOT, 24);
				resourceStorageMax.put(ResourceModule.ResourceType.GOLD_ORE, 40);
				resourceStorageMax.put(ResourceModule.ResourceType.GOLD_COIN_SACK, 24);
				// These 10.0 reductions equal the finished FORGE_UPGRADE_1 values, so an upgrade-2
				// site refines at the tier-1 rate.
				refiningSpeedReduction.put(ResourceModule.ResourceType.IRON_INGOT, 10.0);
				refiningSpeedReduction.put(ResourceModule.ResourceType.GOLD_INGOT, 10.0);
				refiningSpeedReduction.put(ResourceModule.ResourceType.GOLD_COIN_SACK, 10.0);
				break;
		}
	}

	@Override
	protected void configBuilt()
	{
		// Unlike configConstruction, this sets range, job and store lists for every tier with no
		// check on currentType.
		mobGroup = MobBase.MobGroup.VILLAGER;

		baseRange = 22;
		baseDesirability = 1;
		workerJobType = MobJobBase.MobJobType.SMELTER;
		rangeCoordinates = OrderedPair.getOrderedPair(2, 2);

		buildingStorePriority.put(ResourceModule.ResourceType.IRON_INGOT, ObjectBase.ResourceStorePriority.VERY_LOW);
		buildingStorePriority.put(ResourceModule.ResourceType.IRON_ORE, ObjectBase.ResourceStorePriority.VERY_HIGH);
		buildingStorePriority.put(ResourceModule.ResourceType.GOLD_INGOT, ObjectBase.ResourceStorePriority.VERY_HIGH);
		buildingStorePriority.put(ResourceModule.ResourceType.GOLD_ORE, ObjectBase.ResourceStorePriority.VERY_HIGH);
		buildingStorePriority.put(ResourceModule.ResourceType.GOLD_COIN_SACK, ObjectBase.ResourceStorePriority.VERY_LOW);

		canBuildingStore.add(ResourceModule.ResourceType.IRON_INGOT);
		canBuildingStore.add(ResourceModule.ResourceType.IRON_ORE);
		canBuildingStore.add(ResourceModule.ResourceType.GOLD_INGOT);
		canBuildingStore.add(ResourceModule.ResourceType.GOLD_ORE);
		canBuildingStore.add(ResourceModule.ResourceType.GOLD_COIN_SACK);

		hasFillArt = true;

		// Each tier adds 2 workers (2, 4, 6) and raises every storage cap by 8. Ingots and coin
		// sacks go 16, 24, 32, and ores go 32, 40, 48.
		switch(currentType)
		{
			case FORGE:
				workersProvided = 2;
				resourceStorageMax.put(ResourceModule.ResourceType.IRON_INGOT, 16);
				resourceStorageMax.put(ResourceModule.ResourceType.IRON_ORE, 32);
				resourceStorageMax.put(ResourceModule.ResourceType.GOLD_INGOT, 16);
				resourceStorageMax.put(ResourceModule.ResourceType.GOLD_ORE, 32);
				resourceStorageMax.put(ResourceModule.ResourceType.GOLD_COIN_SACK, 16);
				// Points the upgrade chain at the next tier. FORGE_UPGRADE_1 points on to
				// FORGE_UPGRADE_2 in the same way.
				canUpgrade = true;
				nextUpgradeType = MapTilesLoader.TileSet.FORGE_UPGRADE_1;
				break;
			case FORGE_UPGRADE_1:
				workersProvided = 4;
				resourceStorageMax.put(ResourceModule.ResourceType.IRON_INGOT, 24);
				resourceStorageMax.put(ResourceModule.ResourceType.IRON_ORE, 40);
				resourceStorageMax.put(ResourceModule.ResourceType.GOLD_INGOT, 24);
				resourceStorageMax.put(ResourceModule.ResourceType.GOLD_ORE, 40);
				resourceStorageMax.put(ResourceModule.ResourceType.GOLD_COIN_SACK, 24);
				canUpgrade = true;
				nextUpgradeType = MapTilesLoader.TileSet.FORGE_UPGRADE_2;
				refiningSpeedReduction.put(ResourceModule.ResourceType.IRON_INGOT, 10.0);
				refiningSpeedReduction.put(ResourceModule.ResourceType.GOLD_INGOT, 10.0);
				refiningSpeedReduction.put(ResourceModule.ResourceType.GOLD_COIN_SACK, 10.0);
				break;
			// The top tier sets neither canUpgrade nor nextUpgradeType, so the chain stops here.
			case FORGE_UPGRADE_2:
				workersProvided = 6;
				resourceStorageMax.put(ResourceModule.ResourceType.IRON_INGOT, 32);
				resourceStorageMax.put(ResourceModule.ResourceType.IRON_ORE, 48);
				resourceStorageMax.put(ResourceModule.ResourceType.GOLD_INGOT, 32);
				resourceStorageMax.put(ResourceModule.ResourceType.GOLD_ORE, 48);
				resourceStorageMax.put(ResourceModule.ResourceType.GOLD_COIN_SACK, 32);
				// The reduction doubles from the 10.0 of the tier below, and the same three
				// refined outputs are listed.
				refiningSpeedReduction.put(ResourceModule.ResourceType.IRON_INGOT, 20.0);
				refiningSpeedReduction.put(ResourceModule.ResourceType.GOLD_INGOT, 20.0);
				refiningSpeedReduction.put(ResourceModule.ResourceType.GOLD_COIN_SACK, 20.0);
				break;
		}
	}

	@Override
	protected void configPerkAdjustments()
	{
		// EFFICIENT_CONSTRUCTION is the only perk this building passes to perkAdjustment.
		perkAdjustment(PerkModule.PerkType.EFFICIENT_CONSTRUCTION);
	}
}
