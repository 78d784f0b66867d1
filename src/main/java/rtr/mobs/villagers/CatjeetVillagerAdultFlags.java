/*
 * Holds the fixed tuning for adult Catjeet villagers: colour palettes, sounds, stats, inventory,
 * migration, aging, needs, social, combat and status-effect settings. The constructor fills every
 * value once. getInstance builds the object on its first call and returns that same object
 * afterwards, so every adult villager reads one shared copy. Changing a value here changes it for
 * all adults. The adult villager class reads the colour arrays, agingRate, socialCoitusDelay and
 * socialPregnantDelay from this object while it is being set up.
 */
package rtr.mobs.villagers;

import org.newdawn.slick.Color;

import rtr.SoundModule;
import rtr.TimeModule;
import rtr.map.CollisionModule;
import rtr.map.MapData;
import rtr.mobs.MobBase;
import rtr.mobs.MobFlagsBase;
import rtr.particles.ParticleModule;
import rtr.resources.ResourceModule;
import rtr.utilities.Utilities;

public class CatjeetVillagerAdultFlags extends MobFlagsBase {
	
	public CatjeetVillagerAdultFlags() {
		// Layer 0 is the base palette of eight colours. The villager class uses a random index
		// into it.
		colorLayersArrays[0] = new Color[] {new Color(0xFF101010), new Color(0xFF3A1B09), new Color(0xFF5F594D), new Color(0xFF90725A), new Color(0xFFCAC29E), new Color(0xFFCAC8BF), new Color(0xFF996031), new Color(0xFF352113)};
		// Layers 1, 4 and 6 are built from layer 0. The villager class reuses a layer-0 index in
		// these arrays, so each must have at least as many entries as layer 0.
		colorLayersArrays[1] = Utilities.returnColorArrayBrighter(this.colorLayersArrays[0], 1.0f);
		// Layers 2 and 3 have one entry each, and the villager class always reads index 0 from
		// them.
		colorLayersArrays[2] = new Color[] {new Color(0xFF040886)};
		colorLayersArrays[3] = new Color[] {new Color(0xFF007076)};
		colorLayersArrays[4] = Utilities.returnColorArrayDarker(this.colorLayersArrays[0], 0.5f);
		colorLayersArrays[6] = Utilities.returnColorArrayDarker(this.colorLayersArrays[0], 0.2f);
		// Both genders are mapped, so the random gender chosen in configNew always finds a sound
		// set.
		mobSoundSets.put(MobBase.MobGender.MALE, SoundModule.SoundSet.VILLAGER_MALE);
		mobSoundSets.put(MobBase.MobGender.FEMALE, SoundModule.SoundSet.VILLAGER_FEMALE);
		
		blockMapGroup = MapData.BlockMapGroup.STANDARD;
		
		aggressiveness = 0;
		// levelCapLow and levelCapHigh set a level range of 1 to 3, where the child range is 1 to
		// 2.
		levelCapLow = 1;
		levelCapHigh = 3;
		statVelocityBase = 0.65f;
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
		// Adults may equip every slot listed here, while children may only equip recovery, water
		// and food.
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
		dropsList.put(ResourceModule.ResourceType.RAW_MEAT, 1);
		dropsChance = 2;
		dropsAttempts = 1;
		
		// Migration settings name CATJEET_MIGRANT_DEPARTING as the type used, with thresholds of
		// 45% hunger, 45% thirst and 60% age.
		allowMigrationPreperationBehavior = true;
		migrationPreperationChance = 500;
		migrationPreperationTimeOfDay = TimeModule.TimeOfDay.MORNING;
		migrationPreperationMobType = MobBase.MobType.CATJEET_MIGRANT_DEPARTING;
		migrateDepartHungerPercent = 45;
		migrationPreperationThirstPercent = 45;
		migrationPreperationAgePercent = 60;
		
		allowAging = true;
		// agingElderAge 30 and agingElderType name the elder form. agingMaximumAge 35 matches the
		// child's value.
		agingStartAgeMinimum = 3;
		agingStartAgeMaximum = 8;
		agingElderAge = 30;
		agingElderType = MobBase.MobType.CATJEET_VILLAGER_ELDER;
		agingMaximumAge = 35;
		// One full day length. The adult villager seeds agingRateTick with a random value below
		// half of this.
		agingRate = time.getFullDayLength();
		agingConstitutionDecayRate = 50000;
		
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
		// The thermal thresholds rise from critical freeze 5 through freeze 20, baseline 50 and
		// overheat 80 up to critical overheat 95. The child values are 10 and 90 at the two
		// extremes.
		thermalBaseline = 50;
		thermalFreeze = 20;
		thermalFreezeCritical = 5;
		thermalOverheat = 80;
		thermalOverheatCritical = 95;
		thermalIncreaseTempChance = 400;;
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
		// The sleep levels here run from outside sleep at 5 to home breakaway at 80. Home and
		// outside sleep each have their own breakaway level and chance.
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
		// Food searches happen at three levels: starving at 10, hungry at 20 and snacking at 50.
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
		// Only the adult flags enable mating. socialMateChildType names CATJEET_CHILD, the type
		// whose flags are set up in CatjeetVillagerChildFlags.
		canSocialMate = true;
		socialMateChance = 6000;
		socialMateChildType = MobBase.MobType.CATJEET_CHILD;
		canSocialBeOwner = true;
		canSocialTrade = true;
		socialTradeChance = 3;
		socialInHomeCoitusChance = 100;
		// The adult villager copies socialCoitusDelay and socialPregnantDelay into its own delay
		// ticks during configNew.
		socialCoitusDelay = 50000;
		socialPregnantDelay = 180000;
		socialCoitusChance = 15000;
		socialCoitusEnergyUse = 20;
		socialCoitusHungerUse = 10;
		socialPregnantChance = 6;
		socialPregnantMaximum = 3;
		socialGestationDelay = 72000;
		socialChildBirthChildDeathChance = 10;
		socialTwinsChance = 40;
		socialTripletsChance = 80;
		socialBirthEnergyDecrease = 50;
		socialBirthHungerDecrease = 30;
		socialChatChance = 500;
		socialChatPrefersVillage = true;
		socialChatBreakawayChance = 3000;
		socialChatSearchRadius = 8;
		socialChatInterruptChance = 40;
		socialRate = 1000;
		socialSadnessLevel = 10;
		socialLonelyLevel = 40;
		socialBoredLevel = 70;
		
		allowTrade = true;
		tradeChance = 80;
		
		allowWork = true;
		workChance = 40;
		workEnergyCutoff = 10;
		workNearbyResourcesOnGroundDistance = 16;
		workFindExtraResourcesDistance = 3;
		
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
		combatPrefersVillage = true;
		combatCanAttackMobs = true;
		// combatCanAttackBuildings is set only for adults, and the child flags leave it unset.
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
		allowDysentery = true;
		dysenteryAmountMaximum = 15000;
		allowBlight = true;
		// Blight and ghost spawn types name the adult zombie and ghost forms, where the child
		// flags name the child forms.
		blightSpawnType = MobBase.MobType.ZOMBIE_CATJEET;
		blightAmountMaximum = 30000;
		
		allowGodExperience = true;
		
		ignoreThreatenedTiles = true;
		
		allowGhost = true;
		ghostSpawnType = MobBase.MobType.GHOST_CATJEET;
		
		maximumAlpha = 1.0f;
		bloodType = ParticleModule.ParticleSet.BLOOD_RED;
	}
	
	private static CatjeetVillagerAdultFlags instance = null;
	
	/**
	 * The instance is created on the first call and reused after that, so the constructor above
	 * runs only once.
	 */
	public static CatjeetVillagerAdultFlags getInstance() {
		if (instance == null) {
			instance = new CatjeetVillagerAdultFlags();
		}
		
		return instance;
	}
}
