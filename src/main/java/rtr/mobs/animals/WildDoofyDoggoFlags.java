/*
 * Holds the fixed behaviour and appearance settings for the wild doofy doggo mob type. The
 * constructor assigns tuning fields inherited from MobFlagsBase, and getInstance hands out one
 * shared, lazily built copy. Each field is plain data read elsewhere through the base class, so
 * changing one changes it for every mob holding this instance. Many groups open with an allow flag
 * followed by the numbers that tune that feature.
 */
package rtr.mobs.animals;

import org.newdawn.slick.Color;

import rtr.SoundModule;
import rtr.map.CollisionModule;
import rtr.map.MapData;
import rtr.mobs.MobBase;
import rtr.mobs.MobFlagsBase;
import rtr.particles.ParticleModule;
import rtr.resources.ResourceModule;

public class WildDoofyDoggoFlags extends MobFlagsBase
{	
	
	/**
	 * Only fills inherited fields; it adds no state of its own beyond the static singleton
	 * reference below.
	 */
	public WildDoofyDoggoFlags()
	{		
	    // Each of the six colour layers gets a one-entry array, so a random pick over any layer
	    // can only land on index 0. Layers 0 to 4 are shades of one base colour, darkened by 0.2
	    // or brightened by 0.2 or 0.5, with layers 0 and 4 identical and layers 2 and 3 identical.
	    this.colorLayersArrays[0] = new Color[] {new Color(0xFFCAC8BF).darker(0.2f)};
	    this.colorLayersArrays[1] = new Color[] {new Color(0xFFCAC8BF).brighter(0.5f)};
	    this.colorLayersArrays[2] = new Color[] {new Color(0xFFCAC8BF).brighter(0.2f)};
	    this.colorLayersArrays[3] = new Color[] {new Color(0xFFCAC8BF).brighter(0.2f)};
	    this.colorLayersArrays[4] = new Color[] {new Color(0xFFCAC8BF).darker(0.2f)};	    
	    // Layer 5 alone uses a separate colour rather than a shade of the base.
	    this.colorLayersArrays[5] = new Color[] {new Color(0xFF106E8C)};	    
	    
		// Only the NONE gender key gets a sound set here.
		this.mobSoundSets.put(MobBase.MobGender.NONE, SoundModule.SoundSet.DOGGO);
		
		this.blockMapGroup = MapData.BlockMapGroup.STANDARD_NO_CORRUPTION;
				
		// Negative aggressiveness, unlike the zero set for the wild entler.
		this.aggressiveness = -200;
		
		this.levelCapLow = 1;
		this.levelCapHigh = 5;
		
		this.statVelocityBase = 0.9f;
		this.statVelocityMultiplier = 0.0015f;
		this.experienceMultiplier = 100;
		this.statsPerLevel = 20;
		this.statStrengthChance = 20;
		this.statDexterityChance = 10;
		
		this.carriedResourcesOffsetX = 0;
		this.carriedResourcesOffsetY = -6;
		
		this.allowInventory = true;
		this.inventorySearchChance = 100;
		this.inventoryNearbyResourcesOnGroundDistance = 8;
		this.canInventoryEquipWater = true;
		this.canInventoryEquipFood = true;
		
		this.dropsList.put(ResourceModule.ResourceType.RAW_MEAT, 1);
		this.dropsChance = 2;
		this.dropsAttempts = 6;
		
		this.canAnimalSpawn = true;
		this.animalSpawnDayDefaultMinimum = -1;
		this.animalSpawnDayDefaultMaximum = -1;		
		// Minimum and maximum are both 1, so each spawn is exactly one animal.
		this.animalSpawnAmountMinimum = 1;
		this.animalSpawnAmountMaximum = 1;
		this.animalSpawnAmountWeight = 10;
		
		this.allowAging = true;		
		this.agingStartAgeMinimum = 1;
		this.agingStartAgeMaximum = 2;
		this.agingMaximumAge = 20;
		// The day length is copied into agingRate once, when the singleton is built, so a later
		// change to the day length is not seen here.
		this.agingRate = time.getFullDayLength();
		this.agingConstitutionDecayRate = 50000;
		
		this.allowHealthRegen = true;		
		this.healthRegenRate = 400;
		
		this.allowThermal = true;
		this.canThermalFreeze = true;
		this.canThermalOverheat = true;
		// Thresholds run freeze 20, baseline 50, overheat 80, so the baseline lies between both
		// limits.
		this.thermalBaseline = 50;		
		this.thermalFreeze = 20;
		this.thermalOverheat = 80;
		this.thermalIncreaseTempChance = 400;
		this.thermalAdjustRate = 2000;
		
		this.allowWander = true;		
		this.wanderChance = 100;
		this.canWanderAimlessly = true;
		this.wanderAimlesslyWeight = 50;
		this.wanderAimlesslyDistance = 12;
		
		this.allowConfused = true;		
		this.confusedChance = 5000;
		this.confusedWanderChance = 300;
		this.confusedBreakAwayChance = 1000;
		this.confusedWanderDistance = 4;
		
		this.allowPanic = true;		
		this.panicChance = 25;
		this.panicBreakAwayChance = 500;
		this.panicDistance = 6;
		
		this.allowSleep = true;		
		this.canSleepOutside = true;
		this.sleepDelay = 50;
		this.sleepOutsideEnergyLevel = 5;
		this.sleepOutsideChance = 100;
		this.sleepOutsideBreakawayLevel = 40;
		this.sleepOutsideBreakawayChance = 10;
		
		this.energyDecayRate = 1500;
		
		this.allowIncapacitated = true;
		this.incapacitatedBreakawayChance = 10000;		
		
		this.allowHunger = true;
		this.hungerFindFoodChance = 30;		
		// Hunger levels rise from starvation search 10 through hungry search 20 to snack 50, with
		// the eat breakaway level above them at 75.
		this.hungerStarvationFoodSearchLevel = 10;
		this.hungerHungryFoodSearchLevel = 20;
		this.hungerSnackSearchLevel = 50;
		this.hungerHungryFoodSearchDistance = 24;
		this.hungerHarvestTime = 1000;
		this.hungerEatTime = 60;
		this.hungerInHomeEatLevel = 50;
		this.hungerEatBreakawayLevel = 75;
		this.hungerEatBreakawayChance = 300;
		this.hungerDecayRate = 3000;
		this.hungerStarvationRate = 500;
		
		this.allowThirst = true;
		this.thirstFindWaterChance = 30;		
		this.thirstDehydrationWaterSearchLevel = 10;
		this.thirstThirstyWaterSearchLevel = 20;
		this.thirstSnackSearchLevel = 50;
		this.thirstOverheatSearchLevel = 90;
		this.thirstThirstyWaterSearchDistance = 16;
		this.thirstHarvestTime = 200;
		this.thirstDrinkTime = 30;
		this.thirstInHomeDrinkLevel = 50;
		this.thirstDrinkBreakawayLevel = 75;
		this.thirstDrinkBreakawayChance = 300;
		this.thirstDecayRate = 2500;
		this.thirstDehydrationRate = 500;
		
		this.allowSocial = true;	
		// Unlike the wild entler flags, this type sets canSocialHaveOwner.
		this.canSocialHaveOwner = true;
		this.socialOwnerChance = 500;
		this.socialChatChance = 300;
		this.socialChatBreakawayChance = 500;
		this.socialChatSearchRadius = 8;
		this.socialChatInterruptChance = 5;
		this.socialRate = 500;
		this.socialSadnessLevel = 10;
		this.socialLonelyLevel = 40;
		this.socialBoredLevel = 70;
		
		this.allowCombat = true;
		this.allowCombatMelee = true;
		this.combatMeleeLineOfSight = CollisionModule.CollisionHeight.HIGH;
		this.combatDamageType = MobBase.DamageType.CRUSHING;		
		this.combatSearchDistance = 10;
		this.combatAggroChance = 50;
		this.combatFleeSearchDistance = 32;
		this.combatFleeRandomDistance = 24;		
		this.combatAttackBreakawayChance = 300;
		this.combatFleeBreakawayChance = 300;
		this.combatCanAttackMobs = true;
		this.combatCanAttackBuildings = true;
		this.combatMeleeAttackBuildingRepositionChance = 10;
		
		this.allowOnFire = true;		
		this.onFireCanPanic = true;
		this.onFirePanicChance = 50;
		this.onFirePanicDistance = 8;
		this.onFireAmountMaximum = 5000;
		
		this.allowFrozen = true;
		this.frozenAmountMaximum = 5000;
		
		this.allowPoisoned = true;
		this.poisonedAmountMaximum = 15000;
		
		this.allowBlight = true;
		// Blight is tied to ZOMBIE_DOOFY_DOGGO as its spawn type.
		this.blightSpawnType = MobBase.MobType.ZOMBIE_DOOFY_DOGGO;
		this.blightAmountMaximum = 30000;
		
		// Wander-in chances are set per part of the day; dawn's 500000 is half of morning and
		// midday and a quarter of evening, dusk and night.
		this.allowWildDoggoWanderIn = true;
		this.wildDoggoWanderInChanceDawn = 500000;
		this.wildDoggoWanderInChanceMorning = 1000000;
		this.wildDoggoWanderInChanceMidday = 1000000;
		this.wildDoggoWanderInChanceEvening = 2000000;
		this.wildDoggoWanderInChanceDusk = 2000000;
		this.wildDoggoWanderInChanceNight = 2000000;
		this.wildDoggoWanderInPackDistance = 24;
		
		this.ignoreThreatenedTiles = true;
		
		// The domesticated counterpart is DOOFY_DOGGO, and blood particles use the red set.
		this.domesticateType = MobBase.MobType.DOOFY_DOGGO;
		this.maximumAlpha = 1.0f;
		this.bloodType = ParticleModule.ParticleSet.BLOOD_RED;
	}
	
	/**
	 * Null until the first getInstance call, then the one shared flags object.
	 */
	private static WildDoofyDoggoFlags instance = null;
	/**
	 * Builds the flags on the first call and returns that same object afterwards, so every caller
	 * shares one set of values.
	 */
	public static WildDoofyDoggoFlags getInstance()
	{
		if (instance == null)
		{
			instance = new WildDoofyDoggoFlags();
		}
		
		return instance;
	}
}
