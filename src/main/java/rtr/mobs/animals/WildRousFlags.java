/*
 * Fills the fields inherited from MobFlagsBase with a fixed set of appearance, sound, stat, spawn,
 * aging, needs, combat and status-effect values for one wild mob type, and hands out one shared
 * copy through a lazily created static instance. The constructor sets everything in a single pass.
 * The only values it reads back are the base colour layer, which two other layers are derived
 * from. Callers using getInstance all get the same object, so changing a field on it affects every
 * user of that instance.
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

public class WildRousFlags extends MobFlagsBase
{
	public WildRousFlags()
	{
		super();
		// Layer 0 is the base palette that layers 1 and 3 are built from below, so it has to be
		// assigned before them.
		colorLayersArrays[0] = new Color[]
		{
			new Color(0x4d5763),
			new Color(0xfdfdfb),
			new Color(0x604033),
			new Color(0xdedbd4),
			new Color(0xe6b276),
			new Color(0x503e3a),
			new Color(0x434240),
			new Color(0xc29a76),
			new Color(0x90643f),
			new Color(0xe9ddc3)
		};
		// Layer 1 comes from layer 0 through Utilities.returnColorArrayBrighter with 0.5, and
		// layer 3 uses the same source with 0.2. Both are built from the ten-colour layer 0,
		// unlike layer 2 with five colours and layer 4 with one.
		colorLayersArrays[1] = Utilities.returnColorArrayBrighter(colorLayersArrays[0], 0.5f);
		colorLayersArrays[2] = new Color[]
		{
			new Color(0xe0bc9a),
			new Color(0xaf6d55),
			new Color(0xd5b18d),
			new Color(0xd7bba3),
			new Color(0xa67f5e)
		};
		colorLayersArrays[3] = Utilities.returnColorArrayBrighter(colorLayersArrays[0], 0.2f);
		colorLayersArrays[4] = new Color[]
		{
			new Color(0x111111)
		};
		// Only the NONE gender gets a sound set here.
		mobSoundSets.put(MobBase.MobGender.NONE, SoundModule.SoundSet.ROUS);
		blockMapGroup = MapData.BlockMapGroup.STANDARD_NO_CORRUPTION;
		aggressiveness = 0;
		// Levels are capped between a low of 2 and a high of 4, with the low cap below the high
		// one.
		levelCapLow = 2;
		levelCapHigh = 4;
		statVelocityBase = 0.9f;
		statVelocityMultiplier = 0.0015f;
		experienceMultiplier = 100;
		statsPerLevel = 35;
		statStrengthChance = 3;
		statDexterityChance = 30;
		carriedResourcesOffsetX = 0;
		carriedResourcesOffsetY = -6;
		allowInventory = true;
		inventorySearchChance = 100;
		inventoryNearbyResourcesOnGroundDistance = 8;
		canInventoryEquipWater = true;
		canInventoryEquipFood = true;
		// RAW_MEAT is the only entry put into the drop list, mapped to 1.
		dropsList.put(ResourceModule.ResourceType.RAW_MEAT, 1);
		dropsChance = 2;
		dropsAttempts = 16;
		canAnimalSpawn = true;
		animalSpawnDayDefaultMinimum = -1;
		animalSpawnDayDefaultMaximum = -1;
		animalSpawnAmountMinimum = 1;
		animalSpawnAmountMaximum = 2;
		animalSpawnAmountWeight = 400;
		allowAging = true;
		agingStartAgeMinimum = 1;
		agingStartAgeMaximum = 2;
		agingMaximumAge = 20;
		// The aging rate is taken from the inherited time object's full day length, so it follows
		// whatever that call returns rather than a fixed number.
		agingRate = time.getFullDayLength();
		agingConstitutionDecayRate = 50000;
		allowHealthRegen = true;
		healthRegenRate = 1200;
		allowThermal = true;
		canThermalFreeze = true;
		canThermalOverheat = true;
		// The baseline of 50 lies between the freeze point of 20 and the overheat point of 80.
		thermalBaseline = 50;
		thermalFreeze = 20;
		thermalOverheat = 80;
		thermalIncreaseTempChance = 400;
		thermalAdjustRate = 2000;
		allowWander = true;
		wanderChance = 200;
		canWanderAimlessly = true;
		wanderAimlesslyWeight = 50;
		wanderAimlesslyDistance = 12;
		allowConfused = true;
		confusedChance = 14000;
		confusedWanderChance = 500;
		confusedBreakAwayChance = 1000;
		confusedWanderDistance = 4;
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
		incapacitatedBreakawayChance = 10000;
		allowHunger = true;
		hungerFindFoodChance = 30;
		// Hunger search thresholds rise 30, 40, 50 from starvation to snack. The thirst settings
		// below use the same three levels plus an overheat level of 90.
		hungerStarvationFoodSearchLevel = 30;
		hungerHungryFoodSearchLevel = 40;
		hungerSnackSearchLevel = 50;
		hungerHungryFoodSearchDistance = 24;
		hungerHarvestTime = 1000;
		hungerEatTime = 60;
		hungerInHomeEatLevel = 50;
		hungerEatBreakawayLevel = 75;
		hungerEatBreakawayChance = 300;
		hungerDecayRate = 3000;
		hungerStarvationRate = 500;
		allowThirst = true;
		thirstFindWaterChance = 30;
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
		allowSocial = true;
		socialChatChance = 300;
		socialChatBreakawayChance = 500;
		socialChatSearchRadius = 8;
		socialChatInterruptChance = 50;
		socialRate = 500;
		// The social thresholds rise 10, 40, 70 from sadness to boredom.
		socialSadnessLevel = 10;
		socialLonelyLevel = 40;
		socialBoredLevel = 70;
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
		allowOnFire = true;
		onFireCanPanic = true;
		onFirePanicChance = 50;
		onFirePanicDistance = 8;
		onFireAmountMaximum = 5000;
		allowFrozen = true;
		frozenAmountMaximum = 5000;
		allowPoisoned = true;
		poisonedAmountMaximum = 15000;
		allowBlight = true;
		// Blight spawns ZOMBIE_ROUS, while the domesticateType set below is ROUS.
		blightSpawnType = MobBase.MobType.ZOMBIE_ROUS;
		blightAmountMaximum = 30000;
		allowAnimalWanderBehavior = true;
		animalWanderBehaviorChance = 400;
		animalWanderBehaviorPreferGroups = true;
		animalWanderBehaviorPreferGroupsMaxiumumSize = 8;
		animalWanderBehaviorPreferredResources.add(ResourceModule.ResourceType.WOOD);
		ignoreThreatenedTiles = true;
		domesticateType = MobBase.MobType.ROUS;
		maximumAlpha = 1.0f;
	}
	
	/**
	 * Shared instance, null until the first getInstance call.
	 */
	private static WildRousFlags instance = null;
	
	public static WildRousFlags getInstance()
	{
		// The first call constructs the object; later calls return that same object without
		// rebuilding its arrays and maps.
		if (instance == null)
		{
			instance = new WildRousFlags();
		}
		return instance;
	}
}
