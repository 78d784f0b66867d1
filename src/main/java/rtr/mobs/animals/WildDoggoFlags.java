/*
 * Builds the fixed tuning data for the wild doggo. The constructor fills the inherited
 * MobFlagsBase fields, deriving four of its six colour palettes from the base palette. getInstance
 * lazily creates the single copy that WildDoggo attaches to each new mob. Every mob that gets its
 * flags this way shares the same object, so a change to one is seen by all.
 */
package rtr.mobs.animals;

import org.newdawn.slick.Color;

import rtr.SoundModule;
import rtr.map.CollisionModule;
import rtr.map.MapData;
import rtr.mobs.MobBase;
import rtr.mobs.MobFlagsBase;
import rtr.resources.ResourceModule;
import rtr.utilities.Utilities;

/**
 * Class for object that holds data and flags for WILD_DOGGO mob
 */
public class WildDoggoFlags extends MobFlagsBase {

	public WildDoggoFlags() {
		// Color Layer arrays
		colorLayersArrays[0] = new Color[] { new Color(0xFF101010), new Color(0xFF3A1B09), new Color(0xFF5F594D),
				new Color(0xFF90725A), new Color(0xFFCAC29E), new Color(0xFFCAC8BF), new Color(0xFF996031),
				new Color(0xFF352113) };
		// Slots 1 to 4 come from the base palette through Utilities, using factors 0.5, 0.2 and
		// 0.2 brighter and 0.2 darker. WildDoggo indexes them with an index first drawn from slot
		// 0, so each of them must hold at least as many entries as slot 0.
		colorLayersArrays[1] = Utilities.returnColorArrayBrighter(colorLayersArrays[0], 0.5f);
		colorLayersArrays[2] = Utilities.returnColorArrayBrighter(colorLayersArrays[0], 0.2f);
		colorLayersArrays[3] = Utilities.returnColorArrayBrighter(colorLayersArrays[0], 0.2f);
		colorLayersArrays[4] = Utilities.returnColorArrayDarker(colorLayersArrays[0], 0.2f);
		// Holds a single entry because WildDoggo always reads index 0 from this slot. An empty
		// array here would make that read fail.
		colorLayersArrays[5] = new Color[] { new Color(0xFF111111) };

		// Mob sounds
		mobSoundSets.put(MobBase.MobGender.NONE, SoundModule.SoundSet.DOGGO);

		// Block map group
		blockMapGroup = MapData.BlockMapGroup.STANDARD_NO_CORRUPTION;

		// Aggression
		aggressiveness = 0;

		// Level cap
		levelCapLow = 1;
		levelCapHigh = 5;

		// Stat per level
		statVelocityBase = 0.9f;
		statVelocityMultiplier = 0.0015f;

		experienceMultiplier = 100;
		statsPerLevel = 25;
		statStrengthChance = 10;
		statDexterityChance = 10;

		// Offset for carried resources
		carriedResourcesOffsetX = 0;
		carriedResourcesOffsetY = -6;

		// Mob inventory
		allowInventory = true;
		inventorySearchChance = 100;
		inventoryNearbyResourcesOnGroundDistance = 8;

		// Mob inventory equip food / water
		canInventoryEquipWater = true;
		canInventoryEquipFood = true;

		// Mob death drops
		dropsList.put(ResourceModule.ResourceType.RAW_MEAT, 1);
		dropsChance = 2;
		dropsAttempts = 6;

		// Animal wild spawn
		canAnimalSpawn = true;
		animalSpawnDayDefaultMinimum = -1;
		animalSpawnDayDefaultMaximum = -1;
		animalSpawnAmountMinimum = 1;
		animalSpawnAmountMaximum = 2;
		animalSpawnAmountWeight = 400;

		// Aging
		allowAging = true;
		agingStartAgeMinimum = 1;
		agingStartAgeMaximum = 2;
		agingMaximumAge = 20;
		// Read from the inherited time object during construction. The aging period is the
		// full-day length reported when the singleton is first built.
		agingRate = time.getFullDayLength();
		agingConstitutionDecayRate = 50000;

		// Health Regeneration
		allowHealthRegen = true;
		healthRegenRate = 400;

		// Thermals
		allowThermal = true;
		canThermalFreeze = true;
		canThermalOverheat = true;
		// The baseline of 50 lies between freeze at 20 and overheat at 80, with 30 points of
		// margin on each side.
		thermalBaseline = 50;
		thermalFreeze = 20;
		thermalOverheat = 80;
		thermalIncreaseTempChance = 400;
		thermalAdjustRate = 2000;

		// Wander behavior
		allowWander = true;
		wanderChance = 200;
		canWanderAimlessly = true;
		wanderAimlesslyWeight = 50;
		wanderAimlesslyDistance = 12;

		// Behaviour state "confused"
		allowConfused = true;
		confusedChance = 14000;
		confusedWanderChance = 500;
		confusedBreakAwayChance = 1000;
		confusedWanderDistance = 4;

		// Behaviour state "panic"
		allowPanic = true;
		panicChance = 100;
		panicBreakAwayChance = 500;
		panicDistance = 6;

		// Sleeping
		allowSleep = true;
		canSleepOutside = true;
		sleepDelay = 50;
		sleepOutsideEnergyLevel = 5;
		sleepOutsideChance = 100;
		sleepOutsideBreakawayLevel = 40;
		sleepOutsideBreakawayChance = 10;
		energyDecayRate = 1500;

		// Incapacitated
		allowIncapacitated = true;
		incapacitatedBreakawayChance = 10000;

		// Hunger
		allowHunger = true;
		hungerFindFoodChance = 30;
		// Hunger search levels climb 10, 20 and 50 before eating breaks away at 75. This order
		// keeps the starvation, hungry and snack searches as separate bands.
		hungerStarvationFoodSearchLevel = 10;
		hungerHungryFoodSearchLevel = 20;
		hungerSnackSearchLevel = 50;
		hungerHungryFoodSearchDistance = 24;
		hungerHarvestTime = 1000;
		hungerEatTime = 60;
		hungerInHomeEatLevel = 50;
		hungerEatBreakawayLevel = 75;
		hungerEatBreakawayChance = 300;
		hungerDecayRate = 3000;
		hungerStarvationRate = 500;

		// Thirst
		allowThirst = true;
		thirstFindWaterChance = 30;
		// Thirst follows the same 10, 20 and 50 ladder with a drink breakaway at 75, and an
		// overheat search level of 90 above all of them.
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
		thirstDecayRate = 2500;
		thirstDehydrationRate = 500;

		// Social Needs
		allowSocial = true;
		canSocialHaveOwner = true;
		socialOwnerChance = 1000;
		socialChatChance = 300;
		socialChatBreakawayChance = 500;
		socialChatSearchRadius = 8;
		socialChatInterruptChance = 5;
		socialRate = 500;
		socialSadnessLevel = 10;
		socialLonelyLevel = 40;
		socialBoredLevel = 70;

		// Combat, Melee
		allowCombat = true;
		allowCombatMelee = true;
		combatMeleeLineOfSight = CollisionModule.CollisionHeight.HIGH;
		combatDamageType = MobBase.DamageType.CRUSHING;
		combatSearchDistance = 10;
		combatAggroChance = 50;
		combatFleeSearchDistance = 32;
		combatFleeRandomDistance = 24;
		combatAttackBreakawayChance = 300;
		combatFleeBreakawayChance = 300;
		combatCanAttackMobs = true;
		combatCanAttackBuildings = true;
		combatMeleeAttackBuildingRepositionChance = 10;

		// Burning effect
		allowOnFire = true;
		onFireCanPanic = true;
		onFirePanicChance = 50;
		onFirePanicDistance = 8;
		onFireAmountMaximum = 5000;

		// Frozen effect
		allowFrozen = true;
		frozenAmountMaximum = 5000;

		// Poisoned effect
		allowPoisoned = true;
		poisonedAmountMaximum = 15000;

		// Blight effect
		allowBlight = true;
		// Blight names ZOMBIE_DOGGO as its spawn type, while domestication below names DOGGO. This
		// one flags object therefore links both related mob types.
		blightSpawnType = MobBase.MobType.ZOMBIE_DOGGO;
		blightAmountMaximum = 30000;

		// Wild doggo wander-in behavior
		allowWildDoggoWanderIn = true;
		// Dawn is set to 500000, morning and midday to 1000000, and evening, dusk and night to
		// 2000000. The values step up by doubling from dawn onward.
		wildDoggoWanderInChanceDawn = 500000;
		wildDoggoWanderInChanceMorning = 1000000;
		wildDoggoWanderInChanceMidday = 1000000;
		wildDoggoWanderInChanceEvening = 2000000;
		wildDoggoWanderInChanceDusk = 2000000;
		wildDoggoWanderInChanceNight = 2000000;
		wildDoggoWanderInPackDistance = 24;

		// Ignore high threat tiles
		ignoreThreatenedTiles = true;

		// Animal domestication
		domesticateType = MobBase.MobType.DOGGO;
		maximumAlpha = 1f;
	}

	/**
	 * Starts null and is set by the first getInstance call. Every later call returns that same
	 * object.
	 */
	private static WildDoggoFlags instance = null;

	/**
	 * Retrieve instance of WildDoggoFlags object
	 * 
	 * @return WildDoggoFlags
	 */
	public static WildDoggoFlags getInstance() {
		// The object is created on the first request rather than when the class loads, so the
		// constructor, including its day-length read, runs only then.
		if (instance == null) {
			instance = new WildDoggoFlags();
		}
		return instance;
	}

}
