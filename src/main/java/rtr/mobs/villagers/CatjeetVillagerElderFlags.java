/*
 * Holds the fixed tuning shared by every elder villager. It defines color palettes per layer,
 * sound sets per gender, and settings for aging, health, temperature, wandering, panic, home,
 * sleep, hunger, thirst, social life, combat and status effects. The constructor sets every value
 * once. getInstance builds one shared object lazily, and CatjeetVillagerElder reads from it while
 * configuring each mob. Layers 1, 4 and 6 are derived from layer 0, so editing layer 0 also
 * changes them.
 */
package rtr.mobs.villagers;

import org.newdawn.slick.Color;

import rtr.SoundModule;
import rtr.map.CollisionModule;
import rtr.map.MapData;
import rtr.mobs.MobBase;
import rtr.mobs.MobFlagsBase;
import rtr.particles.ParticleModule;
import rtr.resources.ResourceModule;
import rtr.utilities.Utilities;

public class CatjeetVillagerElderFlags extends MobFlagsBase {

	public CatjeetVillagerElderFlags() {

		// Base palette of eight colors. The elder picks one at random, and that index may also be
		// used for layers 1, 4 and 6.
		colorLayersArrays[0] = new Color[] {
			new Color(-15724528),
			new Color(-12969207),
			new Color(-10528435),
			new Color(-7310758),
			new Color(-3489122),
			new Color(-3487553),
			new Color(-6725583),
			new Color(-13295341),
		};

		// brighten
		colorLayersArrays[1] = Utilities.returnColorArrayBrighter(colorLayersArrays[0], 1f);

		// Single-entry palettes; the elder always reads index 0 from layers 2 and 3.
		colorLayersArrays[2] = new Color[] {
			new Color(-13289338),
		};

		colorLayersArrays[3] = new Color[] {
			new Color(-10521226),
		};

		// darken
		colorLayersArrays[4] = Utilities.returnColorArrayDarker(colorLayersArrays[0], 0.5f);

		// darken
		colorLayersArrays[6] = Utilities.returnColorArrayDarker(colorLayersArrays[0], 0.2f);

		// Sound sets are keyed by MALE and FEMALE, the two genders the elder's configNew can pick.
		mobSoundSets.put(MobBase.MobGender.MALE, SoundModule.SoundSet.VILLAGER_MALE);
		mobSoundSets.put(MobBase.MobGender.FEMALE, SoundModule.SoundSet.VILLAGER_FEMALE);

		blockMapGroup = MapData.BlockMapGroup.STANDARD;

		aggressiveness = -100;

		// Range of level caps for the elder, from 4 up to 7.
		levelCapLow = 4;
		levelCapHigh = 7;

		statVelocityBase = 0.45f;
		statVelocityMultiplier = 0.0015f;

		experienceMultiplier = 120;
		statsPerLevel = 25;
		statStrengthChance = 10;
		statDexterityChance = 5;

		carriedResourcesOffsetX = 0;
		carriedResourcesOffsetY = -14;

		allowInventory = true;
		allowInventoryEquipBuildings = true;

		inventorySearchChance = 100;
		inventoryNearbyResourcesOnGroundDistance = 8;
		canInventorySearchVillage = true;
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

		// Raw meat is the only entry in the drop list, with a count of 1.
		dropsList.put(ResourceModule.ResourceType.RAW_MEAT, 1);
		dropsChance = 2;
		dropsAttempts = 1;

		allowAging = true;
		// Aging starts between ages 30 and 32, and the maximum age is 35.
		agingStartAgeMinimum = 30;
		agingStartAgeMaximum = 32;
		agingMaximumAge = 35;
		// The day length is read when this object is built. Because the instance is shared, every
		// elder keeps the value from the first getInstance call. The elder halves it to pick its
		// starting aging tick.
		agingRate = time.getFullDayLength();
		agingConstitutionDecayRate = 50000;

		allowHealthRegen = true;
		healthRegenRate = 1500;
		allowHealthRepair = true;
		healthRepairChance = 100;
		healthRepairCriticalChance = 5;
		healthRepairPercentage = 0.4d;
		healthRepairCriticalPercentage = 0.1d;

		allowThermal = true;
		canThermalFreeze = true;
		canThermalFreezeCritical = true;
		canThermalOverheat = true;
		canThermalOverheatCritical = true;
		// Thresholds are ordered around the baseline of 50: 5 critical freeze, 20 freeze, 80
		// overheat, 95 critical overheat.
		thermalBaseline = 50;
		thermalFreeze = 20;
		thermalFreezeCritical = 5;
		thermalOverheat = 80;
		thermalOverheatCritical = 95;
		thermalIncreaseTempChance = 400;
		thermalAdjustRate = 2000;

		allowWander = true;
		wanderChance = 200;
		wanderPreferVillage = true;
		canWanderAimlessly = true;
		wanderAimlesslyWeight = 10;
		wanderAimlesslyDistance = 8;
		canWanderObjects = true;
		wanderObjectWeight = 150;
		canWanderHome = true;
		// Home and mate weights of 1000 are much larger than the aimless weight of 10 and the
		// object weight of 150.
		wanderHomeWeight = 1000;
		canWanderMate = true;
		wanderMateWeight = 1000;

		allowConfused = true;
		confusedChance = 14000;
		confusedWanderChance = 1500;
		confusedBreakAwayChance = 1000;
		confusedWanderDistance = 6;

		allowPanic = true;
		panicChance = 100;
		panicBreakAwayChance = 500;
		panicDistance = 6;
		allowPanicHomeSearch = true;
		panicHomeSearchDisance = 16;
		panicRunHomeChance = 4;
		panicHideInHomeDuration = 2500;

		allowHome = true;
		canEnterHome = true;
		homeVisitChance = 2000;
		homeFindChance = 10;
		homeLeaveWeight = 2000;
		inHomeSleepWeight = 100;
		inHomeEatWeight = 100;

		allowSleep = true;
		canSleepOutside = true;
		canSleepHome = true;
		sleepHomeReturnLevel = 20;
		sleepHomeEnergyLevel = 50;
		sleepDelay = 50;
		sleepHomeBreakawayLevel = 80;
		sleepHomeBreakawayChance = 5;
		sleepOutsideEnergyLevel = 5;
		sleepOutsideChance = 100;
		sleepOutsideBreakawayLevel = 40;
		sleepOutsideBreakawayChance = 10;
		energyDecayRate = 1500;

		allowIncapacitated = true;
		incapacitatedBreakawayChance = 10000;

		allowHunger = true;
		hungerFindFoodChance = 30;
		// Search levels rise from 10 for starvation to 20 for hungry and 50 for a snack; the
		// thirst levels below follow the same 10/20/50 pattern.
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

		allowSocial = true;
		canSocialMate = true;
		socialMateChance = 12000;
		// Children produced by mating elders are of type CATJEET_CHILD.
		socialMateChildType = MobBase.MobType.CATJEET_CHILD;
		canSocialBeOwner = true;
		canSocialTrade = true;
		socialTradeChance = 3;
		socialInHomeCoitusChance = 100;
		// The elder copies these two delays into its own per-mob ticks when it is configured.
		socialCoitusDelay = 50000;
		socialPregnantDelay = 180000;
		socialCoitusChance = 15000;
		socialCoitusEnergyUse = 20;
		socialCoitusHungerUse = 10;
		socialPregnantChance = 64;
		socialPregnantMaximum = 1;
		socialGestationDelay = 72000;
		socialChildBirthChildDeathChance = 3;
		socialTwinsChance = 40;
		socialTripletsChance = 80;
		socialBirthEnergyDecrease = 50;
		socialBirthHungerDecrease = 30;
		socialChatChance = 250;
		socialChatPrefersVillage = true;
		socialChatShareWisdom = true;
		socialChatBreakawayChance = 3000;
		socialChatSearchRadius = 8;
		socialChatInterruptChance = 40;
		socialRate = 1500;
		socialSadnessLevel = 10;
		socialLonelyLevel = 30;
		socialBoredLevel = 50;

		allowTrade = true;
		tradeChance = 80;

		allowCombat = true;
		allowCombatMelee = true;
		// Melee line of sight is checked at HIGH collision height, and hits deal CRUSHING damage.
		combatMeleeLineOfSight = CollisionModule.CollisionHeight.HIGH;
		combatDamageType = MobBase.DamageType.CRUSHING;
		combatSearchDistance = 6;
		combatAggroChance = 250;
		combatFleeSearchDistance = 32;
		combatFleeRandomDistance = 24;
		combatAttackBreakawayChance = 300;
		combatFleeBreakawayChance = 300;
		combatPrefersVillage = true;
		combatCanAttackMobs = true;
		combatCanAttackBuildings = true;
		combatMeleeAttackBuildingRepositionChance = 10;

		allowOnFire = true;
		onFireCanPanic = true;
		onFirePanicChance = 50;
		onFirePanicDistance = 8;

		// Caps for each status effect: fire and frozen at 5000, poisoned and dysentery at 15000,
		// blight at 30000.
		onFireAmountMaximum = 5000;

		allowFrozen = true;
		frozenAmountMaximum = 5000;

		allowPoisoned = true;
		poisonedAmountMaximum = 15000;

		allowDysentery = true;
		dysenteryAmountMaximum = 15000;

		allowBlight = true;
		blightAmountMaximum = 30000;

		allowGodExperience = true;

		ignoreThreatenedTiles = true;

		maximumAlpha = 1.0f;

		bloodType = ParticleModule.ParticleSet.BLOOD_RED;

	}

	///////////////////////////////////////////////////////////////////

	private static CatjeetVillagerElderFlags instance = null;

	/**
	 * The instance is created on the first call and reused afterwards, so a field changed on it
	 * affects all elders.
	 */
	public static CatjeetVillagerElderFlags getInstance() {
		if (instance == null) {
			instance = new CatjeetVillagerElderFlags();
		}
		return instance;
	}

}
