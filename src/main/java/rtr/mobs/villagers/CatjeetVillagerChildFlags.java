/*
 * Holds the fixed tuning for Catjeet children, shared through a lazily built single instance that
 * getInstance returns. It mirrors the adult flags in layout and base palette, with child-specific
 * values. The child has other single colours for layers 2 and 3, no mating fields, fewer equip
 * slots and no building attacks. The aging settings name CATJEET_VILLAGER as the grow-up type at
 * age 3. The child villager class reads only the colour arrays here during setup.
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

public class CatjeetVillagerChildFlags extends MobFlagsBase {
	
	public CatjeetVillagerChildFlags() {
		// This base palette matches the adult one, so a child and an adult can share base colours.
		colorLayersArrays[0] = new Color[] {new Color(0xFF101010), new Color(0xFF3A1B09), new Color(0xFF5F594D), new Color(0xFF90725A), new Color(0xFFCAC29E), new Color(0xFFCAC8BF), new Color(0xFF996031), new Color(0xFF352113)};
		// Layers 1, 4 and 6 come from layer 0, so an index drawn from layer 0 also fits them.
		colorLayersArrays[1] = Utilities.returnColorArrayBrighter(this.colorLayersArrays[0], 1.0f);
		colorLayersArrays[2] = new Color[] {new Color(0xFF6E71D8)};
		colorLayersArrays[3] = new Color[] {new Color(0xFF2F315D)};
		colorLayersArrays[4] = Utilities.returnColorArrayDarker(this.colorLayersArrays[0], 0.5f);
		colorLayersArrays[6] = Utilities.returnColorArrayDarker(this.colorLayersArrays[0], 0.2f);
		mobSoundSets.put(MobBase.MobGender.MALE, SoundModule.SoundSet.VILLAGER_MALE);
		mobSoundSets.put(MobBase.MobGender.FEMALE, SoundModule.SoundSet.VILLAGER_FEMALE);
		
		blockMapGroup = MapData.BlockMapGroup.STANDARD;
		
		// aggressiveness is -100 here, compared with 0 for adults.
		aggressiveness = -100;
		levelCapLow = 1;
		levelCapHigh = 2;
		statVelocityBase = 0.8f;
		statVelocityMultiplier = 0.0014f;
		experienceMultiplier = 100;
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
		// Only the recovery, water and food slots are enabled for children.
		canInventoryEquipRecovery = true;
		canInventoryEquipWater = true;
		canInventoryEquipFood = true;
		dropsList.put(ResourceModule.ResourceType.RAW_MEAT, 1);
		dropsChance = 2;
		dropsAttempts = 1;
		
		allowAging = true;
		// agingGrowUpAge and agingGrowUpType name the adult villager type at age 3. No elder age
		// is set, unlike the adult flags.
		agingGrowUpAge = 3;
		agingGrowUpType = MobBase.MobType.CATJEET_VILLAGER;
		agingMaximumAge = 35;
		// This is one full day length, as in the adult flags. The child villager does not seed an
		// aging tick from it.
		agingRate = time.getFullDayLength();
		agingConstitutionDecayRate = 50000;
		
		allowHealthRegen = true;
		healthRegenRate = 350;
		allowHealthRepair = true;
		healthRepairChance = 100;
		healthRepairCriticalChance = 5;
		healthRepairPercentage = 0.6;
		healthRepairCriticalPercentage = 0.2;
		
		allowThermal = true;
		canThermalFreeze = true;
		canThermalFreezeCritical = true;
		canThermalOverheat = true;
		canThermalOverheatCritical = true;
		thermalBaseline = 50;
		thermalFreeze = 20;
		// The thermal limits here are 10, 20, 50, 80 and 90. The critical values are 5 points
		// narrower than the adult ones.
		thermalFreezeCritical = 10;
		thermalOverheat = 80;
		thermalOverheatCritical = 90;
		thermalIncreaseTempChance = 300;
		thermalAdjustRate = 1500;
		
		allowWander = true;
		wanderChance = 100;
		wanderPreferVillage = true;
		canWanderAimlessly = true;
		wanderAimlesslyWeight = 10;
		wanderAimlesslyDistance = 12;
		canWanderObjects = true;
		wanderObjectWeight = 50;
		canWanderHome = true;
		wanderHomeWeight = 1000;
		
		allowConfused = true;
		confusedChance = 7000;
		confusedWanderChance = 1500;
		confusedBreakAwayChance = 1000;
		confusedWanderDistance = 6;
		
		allowPanic = true;
		panicChance = 50;
		panicBreakAwayChance = 1500;
		panicDistance = 10;
		allowPanicHomeSearch = true;
		panicHomeSearchDisance = 16;
		panicRunHomeChance = 4;
		panicHideInHomeDuration = 3500;
		
		allowHome = true;
		canEnterHome = true;
		homeVisitChance = 1500;
		homeFindChance = 10;
		homeLeaveWeight = 1500;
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
		energyDecayRate = 1000;
		
		allowIncapacitated = true;
		incapacitatedBreakawayChance = 8000;
		
		allowHunger = true;
		hungerFindFoodChance = 20;
		hungerStarvationFoodSearchLevel = 10;
		hungerHungryFoodSearchLevel = 30;
		hungerSnackSearchLevel = 70;
		hungerHungryFoodSearchDistance = 16;
		hungerHarvestTime = 1000;
		hungerEatTime = 60;
		hungerInHomeEatLevel = 50;
		hungerEatBreakawayLevel = 75;
		// hungerEatBreakawayChance is 3, where the adult flags use 300.
		hungerEatBreakawayChance = 3;
		hungerDecayRate = 1500;
		hungerStarvationRate = 500;
		
		allowThirst = true;
		thirstFindWaterChance = 20;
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
		thirstDecayRate = 1100;
		thirstDehydrationRate = 500;
		
		// The social settings have no mating, coitus or pregnancy fields, so those stay as
		// MobFlagsBase leaves them.
		allowSocial = true;
		canSocialTrade = true;
		canSocialBeOwner = true;
		socialTradeChance = 3;
		socialChatChance = 300;
		socialChatPrefersVillage = true;
		socialChatBreakawayChance = 2000;
		socialChatSearchRadius = 8;
		socialChatInterruptChance = 5;
		socialRate = 500;
		socialSadnessLevel = 10;
		socialLonelyLevel = 40;
		socialBoredLevel = 70;
		
		allowTrade = true;
		tradeChance = 80;
		
		allowCombat = true;
		allowCombatMelee = true;
		combatMeleeLineOfSight = CollisionModule.CollisionHeight.HIGH;
		combatDamageType = MobBase.DamageType.CRUSHING;
		combatSearchDistance = 6;
		combatAggroChance = 220;
		combatFleeSearchDistance = 32;
		combatFleeRandomDistance = 24;
		combatAttackBreakawayChance = 300;
		combatFleeBreakawayChance = 300;
		// combatCanAttackBuildings is not set here, where the adult flags set it to true.
		combatPrefersVillage = true;
		combatCanAttackMobs = true;
		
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
		// The blight and ghost spawn types name the child forms.
		blightSpawnType = MobBase.MobType.ZOMBIE_CATJEET_CHILD;
		blightAmountMaximum = 30000;
		
		allowGodExperience = true;
		
		ignoreThreatenedTiles = true;
		
		allowGhost = true;
		ghostSpawnType = MobBase.MobType.GHOST_CATJEET_CHILD;
		
		maximumAlpha = 1.0f;
		bloodType = ParticleModule.ParticleSet.BLOOD_RED;
	}
	
	private static CatjeetVillagerChildFlags instance = null;
	
	/**
	 * The instance is created on the first call and returned on every later call, so every child
	 * villager shares these values.
	 */
	public static CatjeetVillagerChildFlags getInstance() {
		if (instance == null) {
			instance = new CatjeetVillagerChildFlags();
		}
		
		return instance;
	}
}
