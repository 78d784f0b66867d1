/*
 * Builds the fixed tuning data for the wild clucker. The constructor fills the inherited
 * MobFlagsBase fields with colour palettes, sound set, spawn, aging, need, behaviour, combat and
 * status-effect values. getInstance lazily creates a single copy and hands it out. No method here
 * changes a value after construction, but every caller of getInstance gets the same object, so any
 * change made to it through the base class is seen by all of them.
 */
package rtr.mobs.animals;

import org.newdawn.slick.Color;

import rtr.SoundModule;
import rtr.map.CollisionModule;
import rtr.map.MapData;
import rtr.mobs.MobBase;
import rtr.mobs.MobFlagsBase;
import rtr.resources.ResourceModule;

/**
 * Class for object that holds data and flags for WILD_CLUCKER mob
 */
public class WildCluckerFlags extends MobFlagsBase {

	/**
	 * Only palette slots 0 to 4 are filled, holding 8, 3, 3, 4 and 3 colours. Code that reuses one
	 * index across several slots must keep it within the shortest array it reaches.
	 */
	public WildCluckerFlags() {
		// Color Layer arrays
		colorLayersArrays[0] = new Color[] { new Color(0xFF101010), new Color(0xFF3A1B09), new Color(0xFF5F594D),
				new Color(0xFF90725A), new Color(0xFFCAC29E), new Color(0xFFCAC8BF), new Color(0xFF996031),
				new Color(0xFF352113) };
		colorLayersArrays[1] = new Color[] { new Color(0xFFFF1111), new Color(0xFFDD1111), new Color(0xFFAA1111) };
		colorLayersArrays[2] = new Color[] { new Color(0xFFFA9000), new Color(0xFFFA9111), new Color(0xFFFA9222) };
		colorLayersArrays[3] = new Color[] { new Color(0xFFFFB09E), new Color(0xFFFFC09E), new Color(0xFFFFD79E),
				new Color(0xFFFFE99E) };
		// The leading byte of each value is alpha, so these three range from partly transparent to
		// opaque, unlike the fully opaque colours in the other slots.
		colorLayersArrays[4] = new Color[] { new Color(0xDD111111), new Color(0xEE222222), new Color(0xFF333333) };

		// Mob sounds
		mobSoundSets.put(MobBase.MobGender.NONE, SoundModule.SoundSet.CLUCKER);

		// Block map group
		blockMapGroup = MapData.BlockMapGroup.STANDARD_NO_CORRUPTION;

		// Aggression
		aggressiveness = 0;

		// Level cap
		levelCapLow = 2;
		levelCapHigh = 4;

		// Stat per level
		statVelocityBase = 0.9f;
		statVelocityMultiplier = 0.0015f;

		experienceMultiplier = 100;
		statsPerLevel = 35;
		statStrengthChance = 10;
		statDexterityChance = 30;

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
		dropsList.put(ResourceModule.ResourceType.FEATHER, 2);
		dropsList.put(ResourceModule.ResourceType.RAW_MEAT, 1);
		dropsChance = 2;
		dropsAttempts = 8;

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
		// Read from the inherited time object while the constructor runs. The aging period
		// therefore equals the full-day length reported when the singleton is first built, and
		// later changes to day length do not reach this field.
		agingRate = time.getFullDayLength();
		agingConstitutionDecayRate = 50000;

		// Health Regeneration
		allowHealthRegen = true;
		healthRegenRate = 1200;

		// Thermals
		allowThermal = true;
		canThermalFreeze = true;
		canThermalOverheat = true;
		// The baseline of 50 sits between the freeze threshold of 20 and the overheat threshold of
		// 80, leaving 30 points of margin on each side.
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
		// Hunger search levels rise from 30 (starvation) to 40 (hungry) to 50 (snack), and eating
		// breaks away at 75. Keeping this ascending order keeps the three search bands separate.
		hungerStarvationFoodSearchLevel = 30;
		hungerHungryFoodSearchLevel = 40;
		hungerSnackSearchLevel = 50;
		hungerHungryFoodSearchDistance = 24;
		hungerHarvestTime = 1000;
		hungerEatTime = 60;
		hungerInHomeEatLevel = 50;
		hungerEatBreakawayLevel = 75;
		hungerEatBreakawayChance = 300;
		hungerDecayRate = 5000;
		hungerStarvationRate = 500;

		// Thirst
		allowThirst = true;
		thirstFindWaterChance = 30;
		// Thirst uses the same ladder of 30, 40 and 50 with a drink breakaway at 75, plus an
		// overheat search level of 90 above all of them.
		thirstDehydrationWaterSearchLevel = 30;
		thirstThirstyWaterSearchLevel = 40;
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
		socialChatChance = 300;
		socialChatBreakawayChance = 500;
		socialChatSearchRadius = 8;
		socialChatInterruptChance = 50;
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
		// Blight names ZOMBIE_CLUCKER as its spawn type, while domestication further down names
		// CLUCKER. This one flags object therefore links both related mob types.
		blightSpawnType = MobBase.MobType.ZOMBIE_CLUCKER;
		blightAmountMaximum = 30000;

		// Wild animal wander behavior
		allowAnimalWanderBehavior = true;
		animalWanderBehaviorChance = 400;
		animalWanderBehaviorPreferGroups = true;
		animalWanderBehaviorPreferGroupsMaxiumumSize = 8;
		animalWanderBehaviorPreferredResources.add(ResourceModule.ResourceType.WOOD);

		// Ignore high threat tiles
		ignoreThreatenedTiles = true;

		// Animal domestication
		domesticateType = MobBase.MobType.CLUCKER;
		maximumAlpha = 1f;

		// Lay eggs
		allowProduceEggs = true;
	}

	/**
	 * Starts null and is set by the first getInstance call. Every later call returns that same
	 * object.
	 */
	private static WildCluckerFlags instance = null;

	/**
	 * Retrieve instance of WildCluckerFlags object
	 * 
	 * @return WildCluckerFlags
	 */
	public static WildCluckerFlags getInstance() {
		// The object is created on the first request rather than when the class loads, so the
		// constructor, including its day-length read, runs only then.
		if (instance == null) {
			instance = new WildCluckerFlags();
		}
		return instance;
	}

}
