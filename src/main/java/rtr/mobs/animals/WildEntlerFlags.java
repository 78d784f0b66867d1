/*
 * Holds the fixed behaviour and appearance settings for the wild entler mob type, assigned in the
 * constructor and shared through one lazily built instance from getInstance. WildEntler.configNew
 * takes this instance as its mobFlags. It picks a random index into layer 0's palette and reuses
 * that index for layers 1, 3 and 4, unless a Utilities.randomInt(5) roll of 0 replaces it, while
 * layers 2 and 5 are always read at index 0. That reuse relies on layers 1, 3 and 4 having an
 * entry at every index layer 0 can yield. Here they are derived from layer 0's array.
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

public class WildEntlerFlags extends MobFlagsBase
{	
	/**
	 * WildEntler reads the colour arrays straight after fetching the instance, so they must be
	 * complete before getInstance returns.
	 */
	public WildEntlerFlags()
	{		
	    // Six base colours for layer 0. If WildEntler draws index 4, it takes the fifth colour
	    // here, and index 4 is then looked up in layers 1, 3 and 4 unless rerolled.
	    this.colorLayersArrays[0] = new Color[] {new Color(0xFF5F594D), new Color(0xFF90725A), new Color(0xFFCAC29E), new Color(0xFFCAC8BF), new Color(0xFF996031), new Color(0xFFAF6D3F)};
	    // Layers 1, 3 and 4 are produced from layer 0's array by
	    // Utilities.returnColorArrayBrighter with factors 0.7, 0.5 and 0.2. This is what lets
	    // WildEntler index them with the value chosen for layer 0.
	    this.colorLayersArrays[1] = Utilities.returnColorArrayBrighter(this.colorLayersArrays[0], 0.7f);
	    // Single entry; WildEntler always reads index 0 here, so more entries would not change any
	    // mob.
	    this.colorLayersArrays[2] = new Color[] {new Color(0xFFB36B16)};	    
	    this.colorLayersArrays[3] = Utilities.returnColorArrayBrighter(this.colorLayersArrays[0], 0.5f);
	    this.colorLayersArrays[4] = Utilities.returnColorArrayBrighter(this.colorLayersArrays[0], 0.2f);
	    // Layer 5 is likewise a single entry read at index 0.
	    this.colorLayersArrays[5] = new Color[] {new Color(0xFF111111)};
	     	    
		this.mobSoundSets.put(MobBase.MobGender.NONE, SoundModule.SoundSet.ENTLER);
		
		this.blockMapGroup = MapData.BlockMapGroup.STANDARD_NO_CORRUPTION;
				
		this.aggressiveness = 0;
		
		this.levelCapLow = 2;
		this.levelCapHigh = 4;
		
		this.statVelocityBase = 0.9f;
		this.statVelocityMultiplier = 0.0015f;
		this.experienceMultiplier = 100;
		this.statsPerLevel = 35;
		this.statStrengthChance = 10;
		this.statDexterityChance = 30;
		
		this.carriedResourcesOffsetX = 0;
		this.carriedResourcesOffsetY = -6;
		
		this.allowInventory = true;
		this.inventorySearchChance = 100;
		this.inventoryNearbyResourcesOnGroundDistance = 8;
		this.canInventoryEquipWater = true;
		this.canInventoryEquipFood = true;
		
		// Two drop entries, WOOD with 1 and RAW_MEAT with 4, with dropsAttempts at 12.
		this.dropsList.put(ResourceModule.ResourceType.WOOD, 1);
		this.dropsList.put(ResourceModule.ResourceType.RAW_MEAT, 4);
		this.dropsChance = 2;
		this.dropsAttempts = 12;
		
		this.canAnimalSpawn = true;
		this.animalSpawnDayDefaultMinimum = -1;
		this.animalSpawnDayDefaultMaximum = -1;		
		this.animalSpawnAmountMinimum = 1;
		// Spawns range from 1 to 2 animals, and the amount weight of 400 is forty times the
		// doggo's 10.
		this.animalSpawnAmountMaximum = 2;
		this.animalSpawnAmountWeight = 400;
		
		this.allowAging = true;		
		this.agingStartAgeMinimum = 1;
		this.agingStartAgeMaximum = 2;
		this.agingMaximumAge = 20;
		// WildEntler starts each mob's aging tick at Utilities.randomInt of half the rate it gets
		// from getAgingRate; with a day length of 1000 that is Utilities.randomInt(500).
		this.agingRate = time.getFullDayLength();
		this.agingConstitutionDecayRate = 50000;
		
		this.allowHealthRegen = true;		
		this.healthRegenRate = 1200;
		
		this.allowThermal = true;
		this.canThermalFreeze = true;
		this.canThermalOverheat = true;
		this.thermalBaseline = 50;		
		this.thermalFreeze = 20;
		this.thermalOverheat = 80;
		this.thermalIncreaseTempChance = 400;
		this.thermalAdjustRate = 2000;
		
		this.allowWander = true;		
		this.wanderChance = 200;
		this.canWanderAimlessly = true;
		this.wanderAimlesslyWeight = 50;
		this.wanderAimlesslyDistance = 12;
		
		this.allowConfused = true;		
		this.confusedChance = 14000;
		this.confusedWanderChance = 500;
		this.confusedBreakAwayChance = 1000;
		this.confusedWanderDistance = 4;
		
		this.allowPanic = true;		
		this.panicChance = 100;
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
		// Starvation search 30 and hungry search 40 sit above the doggo's 10 and 20, still below
		// the snack level of 50.
		this.hungerStarvationFoodSearchLevel = 30;
		this.hungerHungryFoodSearchLevel = 40;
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
		// Thirst search levels mirror hunger: 30 and 40, below snack 50 and overheat search 90.
		this.thirstDehydrationWaterSearchLevel = 30;
		this.thirstThirstyWaterSearchLevel = 40;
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
		
		// canSocialHaveOwner is not set here, unlike the doggo flags, so whatever MobFlagsBase
		// holds for it applies.
		this.allowSocial = true;			
		this.socialChatChance = 300;
		this.socialChatBreakawayChance = 500;
		this.socialChatSearchRadius = 8;
		this.socialChatInterruptChance = 50;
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
		// Blight is tied to ZOMBIE_ENTLER as its spawn type.
		this.blightSpawnType = MobBase.MobType.ZOMBIE_ENTLER;
		this.blightAmountMaximum = 30000;
		
		// Group-wandering settings take the place of the doggo's wander-in timings. Preferred
		// groups are capped at 8 by the MaxiumumSize field.
		this.allowAnimalWanderBehavior = true;
		this.animalWanderBehaviorChance = 400;
		this.animalWanderBehaviorPreferGroups = true;
		this.animalWanderBehaviorPreferGroupsMaxiumumSize = 8;
		// WOOD is the only preferred resource, matching the WOOD drop above.
		this.animalWanderBehaviorPreferredResources.add(ResourceModule.ResourceType.WOOD);
		
		this.ignoreThreatenedTiles = true;
		
		// The domesticated counterpart is ENTLER. No bloodType is set here, unlike the doggo, so
		// the base class's value stands.
		this.domesticateType = MobBase.MobType.ENTLER;
		this.maximumAlpha = 1.0f;
	}
	
	/**
	 * Null until the first getInstance call, then the one shared flags object.
	 */
	private static WildEntlerFlags instance = null;
	/**
	 * Builds the flags on the first call and returns that same object afterwards, so every
	 * WildEntler shares these values and palettes.
	 */
	public static WildEntlerFlags getInstance()
	{
		if (instance == null)
		{
			instance = new WildEntlerFlags();
		}
		
		return instance;
	}
}
