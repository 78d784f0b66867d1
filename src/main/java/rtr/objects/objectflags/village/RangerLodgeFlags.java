/*
 * Sets up a three-stage ranger lodge building by writing fields inherited from ObjectFlags, which
 * the constructor passes currentType and subType to. configBasics sets the shared 8x9 footprint,
 * the localized name and description, and the build cost of each stage. configConstruction sets
 * the stats that apply while currentType is being built; configBuilt sets the stats of the
 * finished stage. An upgrade under construction carries the previous stage's built figures
 * (UPGRADE_1 under construction matches a built RANGER_LODGE at 6 workers, storage 6 and regen 3),
 * so keep the two methods in step when tuning numbers.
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
import rtr.objects.towerhead.TowerBase.TowerType;
import rtr.objects.towerhead.TowerBase.TowerUpgradeStage;
import rtr.resources.ResourceModule.ResourceType;
import rtr.utilities.OrderedPair;

/**
 * Stages run RANGER_LODGE, then RANGER_LODGE_UPGRADE_1, then RANGER_LODGE_UPGRADE_2; the chain is
 * encoded by nextUpgradeType in configBuilt.
 */
public class RangerLodgeFlags extends ObjectFlags
{
	public RangerLodgeFlags(TileSet currentType, ObjectSubType subType) {
		super(currentType, subType);
	}

	/**
	 * Any currentType outside the three switch cases leaves name, description and costs unset,
	 * while the footprint, baseName and the dismantle and pause flags are still set.
	 */
	protected void configBasics()
	{
		baseType = TileSet.RANGER_LODGE;
		width = 8;
		height = 9;
		// Text keys are built from this, for example "object.building.rangerLodge.makeshift.name"
		// for the first stage.
		String systemName = "rangerLodge";
		baseName = Text.getText("object.building." + systemName + ".base.name");
		
		switch(currentType)
		{
		case RANGER_LODGE:
			name = Text.getText("object.building." + systemName + ".makeshift.name");
			description = Text.getText("object.building." + systemName + ".makeshift.description");
			// Costs grow per stage: 48 wood and 24 rock here; 64 wood, 8 board and 32 rock next;
			// the last stage adds cut stone, iron ingots and crystal, for six resource types in
			// all.
			resourceBaseValues.put(ResourceType.WOOD, 48);
			resourceBaseValues.put(ResourceType.ROCK, 24);
			break;
		case RANGER_LODGE_UPGRADE_1:
			// UPGRADE_1 reuses the "base" key, so its name matches baseName.
			name = Text.getText("object.building." + systemName + ".base.name");
			description = Text.getText("object.building." + systemName + ".base.description");
			resourceBaseValues.put(ResourceType.WOOD, 64);
			resourceBaseValues.put(ResourceType.BOARD, 8);
			resourceBaseValues.put(ResourceType.ROCK, 32);
			break;
		case RANGER_LODGE_UPGRADE_2:
			name = Text.getText("object.building." + systemName + ".established.name");
			description = Text.getText("object.building." + systemName + ".established.description");
			resourceBaseValues.put(ResourceType.WOOD, 72);
			resourceBaseValues.put(ResourceType.BOARD, 16);
			resourceBaseValues.put(ResourceType.ROCK, 48);
			resourceBaseValues.put(ResourceType.CUT_STONE, 16);
			resourceBaseValues.put(ResourceType.IRON_INGOT, 6);
			resourceBaseValues.put(ResourceType.CRYSTAL, 4);
			break;
		}
		
		allowDismantle = true;
		allowPause = true;
	}

	/**
	 * Only mobGroup is set for every stage; all other values here depend on which stage is under
	 * construction.
	 */
	protected void configConstruction()
	{
		mobGroup = MobGroup.VILLAGER;
		// A first lodge being built gets none of the ranger, range or storage settings; an upgrade
		// being built keeps working as a lodge during construction.
		if (currentType != TileSet.RANGER_LODGE)
		{
			baseRange = 24;
			baseDesirability = -1;
			workerJobType = MobJobType.RANGER;
			occupantsJob = MobJobType.RANGER;
			occupantsSleepBonusPercentOff = 15;
			rangeCoordinates = OrderedPair.getOrderedPair(2, 2);
			// These twelve equipment types are repeated in canBuildingStore below and again in
			// configBuilt; adding a new type means updating all four lists.
			buildingStorePriority.put(ResourceType.IRON_CHEST_ARMOR, ResourceStorePriority.VERY_HIGH);
			buildingStorePriority.put(ResourceType.IRON_HELMET, ResourceStorePriority.VERY_HIGH);
			buildingStorePriority.put(ResourceType.IRON_SHIELD, ResourceStorePriority.VERY_HIGH);
			buildingStorePriority.put(ResourceType.LEATHER_SHIELD, ResourceStorePriority.VERY_HIGH);
			buildingStorePriority.put(ResourceType.LEATHER_CHEST_ARMOR, ResourceStorePriority.VERY_HIGH);
			buildingStorePriority.put(ResourceType.LEATHER_HELMET, ResourceStorePriority.VERY_HIGH);
			buildingStorePriority.put(ResourceType.BANDAGE, ResourceStorePriority.VERY_HIGH);
			buildingStorePriority.put(ResourceType.HEALING_POTION, ResourceStorePriority.VERY_HIGH);
			buildingStorePriority.put(ResourceType.IRON_SWORD, ResourceStorePriority.VERY_HIGH);
			buildingStorePriority.put(ResourceType.WOOD_SWORD, ResourceStorePriority.VERY_HIGH);
			buildingStorePriority.put(ResourceType.BOW, ResourceStorePriority.VERY_HIGH);
			buildingStorePriority.put(ResourceType.QUIVER, ResourceStorePriority.VERY_HIGH);
			
			canBuildingStore.add(ResourceType.IRON_CHEST_ARMOR);
			canBuildingStore.add(ResourceType.IRON_HELMET);
			canBuildingStore.add(ResourceType.IRON_SHIELD);
			canBuildingStore.add(ResourceType.LEATHER_SHIELD);
			canBuildingStore.add(ResourceType.LEATHER_CHEST_ARMOR);
			canBuildingStore.add(ResourceType.LEATHER_HELMET);
			canBuildingStore.add(ResourceType.BANDAGE);
			canBuildingStore.add(ResourceType.HEALING_POTION);
			canBuildingStore.add(ResourceType.IRON_SWORD);
			canBuildingStore.add(ResourceType.WOOD_SWORD);
			canBuildingStore.add(ResourceType.BOW);
			canBuildingStore.add(ResourceType.QUIVER);
		}

		// RANGER_LODGE has no case, so during first construction workersProvided, storage caps and
		// occupant values stay at whatever ObjectFlags leaves in them.
		switch(currentType)
		{
		case RANGER_LODGE_UPGRADE_1:
			workersProvided = 6;
			resourceStorageMax.put(ResourceType.IRON_CHEST_ARMOR, 6);
			resourceStorageMax.put(ResourceType.IRON_HELMET, 6);
			resourceStorageMax.put(ResourceType.IRON_SHIELD, 6);
			resourceStorageMax.put(ResourceType.LEATHER_SHIELD, 6);
			resourceStorageMax.put(ResourceType.LEATHER_CHEST_ARMOR, 6);
			resourceStorageMax.put(ResourceType.LEATHER_HELMET, 6);
			resourceStorageMax.put(ResourceType.BANDAGE, 6);
			resourceStorageMax.put(ResourceType.HEALING_POTION, 6);
			resourceStorageMax.put(ResourceType.IRON_SWORD, 6);
			resourceStorageMax.put(ResourceType.WOOD_SWORD, 6);
			resourceStorageMax.put(ResourceType.BOW, 6);
			resourceStorageMax.put(ResourceType.QUIVER, 6);
			// Occupant capacity follows the worker count, here 6 workers giving 6 occupants; it
			// must come after workersProvided is assigned or it would copy the old value.
			occupantsMax = workersProvided;
			occupantsHealthRegenBonusTicks = 3;
			break;
		// Mirrors the built UPGRADE_1 figures: 12 workers, 12 per gear type and 4 regen ticks.
		case RANGER_LODGE_UPGRADE_2:
			workersProvided = 12;
			resourceStorageMax.put(ResourceType.IRON_CHEST_ARMOR, 12);
			resourceStorageMax.put(ResourceType.IRON_HELMET, 12);
			resourceStorageMax.put(ResourceType.IRON_SHIELD, 12);
			resourceStorageMax.put(ResourceType.LEATHER_SHIELD, 12);
			resourceStorageMax.put(ResourceType.LEATHER_CHEST_ARMOR, 12);
			resourceStorageMax.put(ResourceType.LEATHER_HELMET, 12);
			resourceStorageMax.put(ResourceType.BANDAGE, 12);
			resourceStorageMax.put(ResourceType.HEALING_POTION, 12);
			resourceStorageMax.put(ResourceType.IRON_SWORD, 12);
			resourceStorageMax.put(ResourceType.WOOD_SWORD, 12);
			resourceStorageMax.put(ResourceType.BOW, 12);
			resourceStorageMax.put(ResourceType.QUIVER, 12);
			occupantsMax = workersProvided;
			occupantsHealthRegenBonusTicks = 4;
			break;
		}
	}

	/**
	 * Unlike configConstruction, every stage gets the ranger job, range, desirability and
	 * equipment storage here, with the stage switch only scaling capacity and adding stage extras.
	 */
	protected void configBuilt() {
		mobGroup = MobGroup.VILLAGER;
		baseRange = 24;
		baseDesirability = -1;
		workerJobType = MobJobType.RANGER;
		occupantsJob = MobJobType.RANGER;
		occupantsSleepBonusPercentOff = 15;
		rangeCoordinates = OrderedPair.getOrderedPair(2, 2);
		buildingStorePriority.put(ResourceType.IRON_CHEST_ARMOR, ResourceStorePriority.VERY_HIGH);
		buildingStorePriority.put(ResourceType.IRON_HELMET, ResourceStorePriority.VERY_HIGH);
		buildingStorePriority.put(ResourceType.IRON_SHIELD, ResourceStorePriority.VERY_HIGH);
		buildingStorePriority.put(ResourceType.LEATHER_SHIELD, ResourceStorePriority.VERY_HIGH);
		buildingStorePriority.put(ResourceType.LEATHER_CHEST_ARMOR, ResourceStorePriority.VERY_HIGH);
		buildingStorePriority.put(ResourceType.LEATHER_HELMET, ResourceStorePriority.VERY_HIGH);
		buildingStorePriority.put(ResourceType.BANDAGE, ResourceStorePriority.VERY_HIGH);
		buildingStorePriority.put(ResourceType.HEALING_POTION, ResourceStorePriority.VERY_HIGH);
		buildingStorePriority.put(ResourceType.IRON_SWORD, ResourceStorePriority.VERY_HIGH);
		buildingStorePriority.put(ResourceType.WOOD_SWORD, ResourceStorePriority.VERY_HIGH);
		buildingStorePriority.put(ResourceType.BOW, ResourceStorePriority.VERY_HIGH);
		buildingStorePriority.put(ResourceType.QUIVER, ResourceStorePriority.VERY_HIGH);
		
		canBuildingStore.add(ResourceType.IRON_CHEST_ARMOR);
		canBuildingStore.add(ResourceType.IRON_HELMET);
		canBuildingStore.add(ResourceType.IRON_SHIELD);
		canBuildingStore.add(ResourceType.LEATHER_SHIELD);
		canBuildingStore.add(ResourceType.LEATHER_CHEST_ARMOR);
		canBuildingStore.add(ResourceType.LEATHER_HELMET);
		canBuildingStore.add(ResourceType.BANDAGE);
		canBuildingStore.add(ResourceType.HEALING_POTION);
		canBuildingStore.add(ResourceType.IRON_SWORD);
		canBuildingStore.add(ResourceType.WOOD_SWORD);
		canBuildingStore.add(ResourceType.BOW);
		canBuildingStore.add(ResourceType.QUIVER);

		// Set for every built stage, independent of currentType.
		hasFillArt = true;
		
		// Per-type storage caps and workers rise 6, 12, 16 across stages, while
		// occupantsHealthRegenBonusTicks rises 3, 4, 5.
		switch(currentType)
		{
		case RANGER_LODGE:
			workersProvided = 6;
			resourceStorageMax.put(ResourceType.IRON_CHEST_ARMOR, 6);
			resourceStorageMax.put(ResourceType.IRON_HELMET, 6);
			resourceStorageMax.put(ResourceType.IRON_SHIELD, 6);
			resourceStorageMax.put(ResourceType.LEATHER_SHIELD, 6);
			resourceStorageMax.put(ResourceType.LEATHER_CHEST_ARMOR, 6);
			resourceStorageMax.put(ResourceType.LEATHER_HELMET, 6);
			resourceStorageMax.put(ResourceType.BANDAGE, 6);
			resourceStorageMax.put(ResourceType.HEALING_POTION, 6);
			resourceStorageMax.put(ResourceType.IRON_SWORD, 6);
			resourceStorageMax.put(ResourceType.WOOD_SWORD, 6);
			resourceStorageMax.put(ResourceType.BOW, 6);
			resourceStorageMax.put(ResourceType.QUIVER, 6);
			occupantsMax = workersProvided;
			occupantsHealthRegenBonusTicks = 3;
			// Upgrading is offered only from the first two stages, each pointing at the next
			// TileSet.
			canUpgrade = true;
			nextUpgradeType = TileSet.RANGER_LODGE_UPGRADE_1;
			break;
		case RANGER_LODGE_UPGRADE_1:
			workersProvided = 12;
			resourceStorageMax.put(ResourceType.IRON_CHEST_ARMOR, 12);
			resourceStorageMax.put(ResourceType.IRON_HELMET, 12);
			resourceStorageMax.put(ResourceType.IRON_SHIELD, 12);
			resourceStorageMax.put(ResourceType.LEATHER_SHIELD, 12);
			resourceStorageMax.put(ResourceType.LEATHER_CHEST_ARMOR, 12);
			resourceStorageMax.put(ResourceType.LEATHER_HELMET, 12);
			resourceStorageMax.put(ResourceType.BANDAGE, 12);
			resourceStorageMax.put(ResourceType.HEALING_POTION, 12);
			resourceStorageMax.put(ResourceType.IRON_SWORD, 12);
			resourceStorageMax.put(ResourceType.WOOD_SWORD, 12);
			resourceStorageMax.put(ResourceType.BOW, 12);
			resourceStorageMax.put(ResourceType.QUIVER, 12);
			occupantsMax = workersProvided;
			occupantsHealthRegenBonusTicks = 4;
			canUpgrade = true;
			nextUpgradeType = TileSet.RANGER_LODGE_UPGRADE_2;
			break;
		// The final stage sets no canUpgrade or nextUpgradeType here, so the chain ends; it is
		// also the only stage given ammo, bolt storage and a tower.
		case RANGER_LODGE_UPGRADE_2:
			ammoMax = 20;
			workersProvided = 16;
			resourceStorageMax.put(ResourceType.IRON_CHEST_ARMOR, 16);
			resourceStorageMax.put(ResourceType.IRON_HELMET, 16);
			resourceStorageMax.put(ResourceType.IRON_SHIELD, 16);
			resourceStorageMax.put(ResourceType.LEATHER_SHIELD, 16);
			resourceStorageMax.put(ResourceType.LEATHER_CHEST_ARMOR, 16);
			resourceStorageMax.put(ResourceType.LEATHER_HELMET, 16);
			resourceStorageMax.put(ResourceType.BANDAGE, 16);
			resourceStorageMax.put(ResourceType.HEALING_POTION, 16);
			resourceStorageMax.put(ResourceType.IRON_SWORD, 16);
			resourceStorageMax.put(ResourceType.WOOD_SWORD, 16);
			resourceStorageMax.put(ResourceType.BOW, 16);
			resourceStorageMax.put(ResourceType.QUIVER, 16);
			// BALLISTAE_BOLTS enters the storage cap, priority and storable lists only at this
			// stage, with a cap of 6 rather than 16.
			resourceStorageMax.put(ResourceType.BALLISTAE_BOLTS, 6);
			buildingStorePriority.put(ResourceType.BALLISTAE_BOLTS, ResourceStorePriority.VERY_HIGH);
			canBuildingStore.add(ResourceType.BALLISTAE_BOLTS);
			occupantsMax = workersProvided;
			occupantsHealthRegenBonusTicks = 5;
			// The tower position (6, 1) lies inside the 8x9 footprint from configBasics; changing
			// width or height may need this revisited.
			towerCoordinates = OrderedPair.getOrderedPair(6, 1);
			towerType = TowerType.BOW;
			towerUpgradeStage = TowerUpgradeStage.BASE;
			// Bolts are both stored and fired, so canBuildingFire and canBuildingStore both list
			// them.
			canBuildingFire.add(ResourceType.BALLISTAE_BOLTS);
			break;
		}
	}

	/**
	 * Applies the EFFICIENT_CONSTRUCTION perk through the inherited perkAdjustment for every stage
	 * alike.
	 */
	protected void configPerkAdjustments()
	{
		perkAdjustment(PerkType.EFFICIENT_CONSTRUCTION);
	}
}
