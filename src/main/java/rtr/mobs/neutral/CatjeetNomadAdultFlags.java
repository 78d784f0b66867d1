/*
 * Holds the one shared set of tuning values for the nomad adult Catjeet, which CatjeetNomadAdult
 * fetches through getInstance. The mob reads its color layers and aging rate from it. The
 * constructor only assigns fields inherited from MobFlagsBase. These cover palettes, sound sets,
 * stats, inventory with random spawn items, aging, health, temperature, idle and panic behaviors,
 * hunger, thirst, combat, status effects and nomad behavior. getInstance builds the object on its
 * first call and returns that same object afterwards, so every nomad adult shares these values.
 */
package rtr.mobs.neutral;

import org.newdawn.slick.Color;

import rtr.SoundModule;
import rtr.map.CollisionModule;
import rtr.map.MapData;
import rtr.mobs.MobBase;
import rtr.mobs.MobFlagsBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

public class CatjeetNomadAdultFlags extends MobFlagsBase
{
	public CatjeetNomadAdultFlags()
	{
		// Color Arrays.
		colorLayersArrays[0] = new Color[] { new Color(0xFF101010), new Color(0xFF3A1B09), new Color(0xFF5F594D),
				new Color(0xFF90725A), new Color(0xFFCAC29E), new Color(0xFFCAC8BF), new Color(0xFF996031),
				new Color(0xFF352113) };
		// Layers 1, 4 and 6 come from layer 0 through the Utilities brighten and darken helpers,
		// with factors 1.0, 0.5 and 0.2. Because CatjeetNomadAdult may index them with a value
		// drawn from layer 0's length, each needs at least as many entries as layer 0.
		colorLayersArrays[1] = Utilities.returnColorArrayBrighter(colorLayersArrays[0], 1.0F);
		// Layers 2 and 3 need only one entry each, because CatjeetNomadAdult always reads index 0
		// of them.
		colorLayersArrays[2] = new Color[] { new Color(0xFF434586) };
		colorLayersArrays[3] = new Color[] { new Color(0xFF3B7376) };
		colorLayersArrays[4] = Utilities.returnColorArrayDarker(colorLayersArrays[0], 0.5F);
		// Index 5 is not written here, and CatjeetNomadAdult never reads layer 5 either.
		colorLayersArrays[6] = Utilities.returnColorArrayDarker(colorLayersArrays[0], 0.2F);

		mobSoundSets.put(MobBase.MobGender.MALE, SoundModule.SoundSet.VILLAGER_MALE);
		mobSoundSets.put(MobBase.MobGender.FEMALE, SoundModule.SoundSet.VILLAGER_FEMALE);

		blockMapGroup = MapData.BlockMapGroup.STANDARD_NO_CORRUPTION;

		aggressiveness = 0;

		levelCapLow = 4;
		levelCapHigh = 6;

		statVelocityBase = 0.65F;
		statVelocityMultiplier = 0.0015F;
		experienceMultiplier = 120;
		statsPerLevel = 25;

		statStrengthChance = 10;
		statDexterityChance = 5;

		carriedResourcesOffsetX = 0;
		carriedResourcesOffsetY = -14;

		allowInventory = true;
		// Random spawn items are enabled here but not in the departing migrant flags.
		allowInventoryRandomSpawnItems = true;
		inventoryRandomSpawnItemsChance = 4;

		inventorySearchChance = 100;
		inventoryNearbyResourcesOnGroundDistance = 8;
		canInventoryEquipHead = true;
		canInventoryEquipChest = true;
		canInventoryEquipTool = true;
		canInventoryEquipMeleeWeapon = true;
		canInventoryEquipShield = true;
		canInventoryEquipRecovery = true;
		canInventoryEquipWater = true;
		canInventoryEquipFood = true;
		canInventoryEquipRangedWeapon = true;
		canInventoryEquipRangedWeaponAmmo = true;

		allowAging = true;
		agingStartAgeMinimum = 3;
		agingStartAgeMaximum = 6;
		agingElderAge = 30;
		agingElderType = MobBase.MobType.CATJEET_NOMAD_ELDER;
		agingMaximumAge = 35;
		// The aging rate is read through the time field, which must be non-null when this runs.
		// CatjeetNomadAdult seeds its aging tick with a random value below half of this rate.
		agingRate = time.getFullDayLength();
		agingConstitutionDecayRate = 50_000;

		allowHealthRegen = true;
		healthRegenRate = 500;

		allowHealthRepair = true;
		healthRepairChance = 100;
		healthRepairCriticalChance = 5;
		healthRepairPercentage = 0.4;
		healthRepairCriticalPercentage = 0.1;

		allowThermal = true;

		canThermalFreeze = true;
		canThermalFreezeCritical = true;
		canThermalOverheat = true;
		canThermalOverheatCritical = true;

		// The thresholds keep the order freeze critical 5, freeze 20, baseline 50, overheat 80,
		// overheat critical 95.
		thermalBaseline = 50;
		thermalFreeze = 20;
		thermalFreezeCritical = 5;
		thermalOverheat = 80;
		thermalOverheatCritical = 95;

		thermalIncreaseTempChance = 400;
		thermalAdjustRate = 2000;

		allowWander = true;
		wanderChance = 500;
		canWanderAimlessly = true;
		wanderAimlesslyWeight = 10;
		wanderAimlesslyDistance = 8;

		allowConfused = true;
		confusedChance = 14_000;
		confusedWanderChance = 1500;
		confusedBreakAwayChance = 1000;
		confusedWanderDistance = 6;

		allowPanic = true;
		panicChance = 100;
		panicBreakAwayChance = 500;
		panicDistance = 6;

		allowSleep = true;
		canSleepOutside = true;
		sleepDelay = 50;
		sleepOutsideEnergyLevel = 5;
		sleepOutsideChance = 100;
		sleepOutsideBreakawayLevel = 40;
		sleepOutsideBreakawayChance = 10;
		energyDecayRate = 1500;

		allowIncapacitated = true;
		incapacitatedBreakawayChance = 10_000;

		allowHunger = true;
		hungerFindFoodChance = 30;
		hungerStarvationFoodSearchLevel = 10;
		hungerHungryFoodSearchLevel = 20;
		hungerSnackSearchLevel = 50;
		hungerHungryFoodSearchDistance = 16;
		hungerHarvestTime = 1000;
		hungerEatTime = 60;
		hungerInHomeEatLevel = 50;
		hungerEatBreakawayLevel = 75;
		hungerEatBreakawayChance = 300;
		hungerDecayRate = 2000;
		hungerStarvationRate = 500;

		allowThirst = true;
		thirstFindWaterChance = 30;
		thirstDehydrationWaterSearchLevel = 10;
		thirstThirstyWaterSearchLevel = 20;
		thirstSnackSearchLevel = 50;
		thirstOverheatSearchLevel = 90;
		thirstThirstyWaterSearchDistance = 16;
		thirstHarvestTime = 200;
		thirstDrinkTime = 30;
		thirstInHomeDrinkLevel = 50;
		thirstDrinkBreakawayLevel = 75;
		thirstDrinkBreakawayChance = 300;
		thirstDecayRate = 1500;
		thirstDehydrationRate = 500;

		allowCombat = true;
		allowCombatMelee = true;
		combatMeleeLineOfSight = CollisionModule.CollisionHeight.HIGH;
		combatDamageType = MobBase.DamageType.CRUSHING;
		combatSearchDistance = 6;
		combatAggroChance = 250;
		combatFleeSearchDistance = 32;
		combatFleeRandomDistance = 24;
		combatAttackBreakawayChance = 300;
		combatFleeBreakawayChance = 300;
		combatCanAttackMobs = true;
		combatCanAttackBuildings = true;
		combatMeleeAttackBuildingRepositionChance = 10;

		allowOnFire = true;
		onFireCanPanic = true;
		onFirePanicChance = 50;
		onFirePanicDistance = 8;
		onFireAmountMaximum = 5000;

		allowFrozen = true;
		frozenAmountMaximum = 5000;

		allowPoisoned = true;
		poisonedAmountMaximum = 15_000;

		allowDysentery = true;
		dysenteryAmountMaximum = 15_000;

		allowBlight = true;
		blightSpawnType = MobBase.MobType.ZOMBIE_CATJEET;
		blightAmountMaximum = 30_000;

		// Nomad behavior names CATJEET_VILLAGER as its mob type with a pack distance of 24. This
		// block stands where the departing migrant flags have their migration block.
		allowNomadBehavior = true;
		nomadBehaviorChance = 500;
		nomadBehaviorMobType = MobBase.MobType.CATJEET_VILLAGER;
		nomadBehaviorPackDistance = 24;

		maximumAlpha = 1.0F;
		bloodType = ParticleModule.ParticleSet.BLOOD_RED;
	}

	// Code for singleton class.
	private static CatjeetNomadAdultFlags instance = null;

	/**
	 * Builds the flags on the first call and returns that same object on every later call.
	 */
	public static CatjeetNomadAdultFlags getInstance()
	{
		if (instance == null)
			instance = new CatjeetNomadAdultFlags();

		return instance;
	}
}
