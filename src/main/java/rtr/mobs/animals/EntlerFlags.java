/*
 * Fixed configuration for the Entler mob type. The constructor fills inherited MobFlagsBase fields
 * with color palettes, level and stat ranges, needs, breeding, combat and status-effect settings.
 * getInstance hands out one object, built on its first call. Any mob that takes this object
 * through getInstance reads these shared values, so a change here reaches every such mob. The only
 * computed values are palettes derived from layer 0 and an aging rate taken from the game clock.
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
import rtr.utilities.Utilities;

public class EntlerFlags extends MobFlagsBase {
    
    public EntlerFlags() {
        
        // Layer 0 is the base palette of six colors. Layers 1, 3 and 4 are all derived from it, so
        // adding, removing or changing an entry here reshapes those three layers as well.
        colorLayersArrays[0] = new Color[]{
            new Color(-10528435),
            new Color(-7310758),
            new Color(-3489122),
            new Color(-3487553),
            new Color(-6725583),
            new Color(-5280449)
        };
        
        // Built from layer 0 with factor 0.7. Mob setup code such as Rous indexes several layers
        // with the index it drew for layer 0, so derived layers need to stay at least as long as
        // layer 0.
        colorLayersArrays[1] = Utilities.returnColorArrayBrighter(colorLayersArrays[0], 0.7f);
        
        // A single-entry layer, so any pick from it returns the same color whatever index the
        // caller uses, as long as that index is 0.
        colorLayersArrays[2] = new Color[]{
            new Color(-5018858)
        };
        
        colorLayersArrays[3] = Utilities.returnColorArrayBrighter(colorLayersArrays[0], 0.5f);
        
        colorLayersArrays[4] = Utilities.returnColorArrayBrighter(colorLayersArrays[0], 0.2f);
        
        colorLayersArrays[5] = new Color[]{
            new Color(-15658735)
        };
        
        // The sound set is registered only under MobGender.NONE rather than once per gender.
        mobSoundSets.put(MobBase.MobGender.NONE, SoundModule.SoundSet.ENTLER);
        
        blockMapGroup = MapData.BlockMapGroup.STANDARD_NO_CORRUPTION;
        
        aggressiveness = 0;
        
        // Levels for this type are bounded by 2 at the low end and 4 at the high end.
        levelCapLow = 2;
        levelCapHigh = 4;
        
        statVelocityBase = 0.9f;
        statVelocityMultiplier = 0.0015f;
        
        experienceMultiplier = 100;
        statsPerLevel = 35;
        statStrengthChance = 10;
        statDexterityChance = 30;
        
        carriedResourcesOffsetX = 0;
        carriedResourcesOffsetY = -6;
        
        allowInventory = true;
        allowInventoryEquipBuildings = true;
        inventorySearchChance = 100;
        inventoryNearbyResourcesOnGroundDistance = 8;
        canInventorySearchVillage = true;
        canInventoryEquipWater = true;
        canInventoryEquipFood = true;
        
        // The drop table maps each resource type to an integer. The base drop logic combines it
        // with dropsChance, dropsAttempts and the slaughter flag below.
        dropsList.put(ResourceModule.ResourceType.WOOD, 1);
        dropsList.put(ResourceModule.ResourceType.RAW_MEAT, 4);
        dropsChance = 2;
        dropsAttempts = 12;
        dropsAllowSlaughter = true;
        
        allowAging = true;
        agingStartAgeMinimum = 1;
        agingStartAgeMaximum = 2;
        agingMaximumAge = 20;
        // The aging rate is read from the time field when the constructor runs. Because
        // getInstance builds lazily, its first call must come after the game clock is available.
        // Rous halves the rate from its own flags to seed a starting tick.
        agingRate = time.getFullDayLength();
        agingConstitutionDecayRate = 50000;
        
        allowHealthRegen = true;
        healthRegenRate = 1200;
        
        allowThermal = true;
        canThermalFreeze = true;
        canThermalOverheat = true;
        // The baseline of 50 lies between the freeze threshold of 20 and the overheat threshold of
        // 80.
        thermalBaseline = 50;
        thermalFreeze = 20;
        thermalOverheat = 80;
        thermalIncreaseTempChance = 400;
        thermalAdjustRate = 2000;
        
        allowWander = true;
        wanderChance = 3000;
        wanderPreferVillage = true;
        canWanderHome = true;
        wanderHomeWeight = 50;
        
        allowConfused = true;
        confusedChance = 14000;
        confusedWanderChance = 1000;
        confusedBreakAwayChance = 1000;
        confusedWanderDistance = 4;
        
        allowPanic = true;
        panicChance = 100;
        panicBreakAwayChance = 500;
        panicDistance = 6;
        allowPanicHomeSearch = true;
        panicHomeSearchDisance = 16;
        panicRunHomeChance = 4;
        panicHideInHomeDuration = 2500;
        
        allowHome = true;
        homeVisitChance = 2000;
        homeFindChance = 10;
        
        allowSleep = true;
        canSleepOutside = true;
        canSleepOutsidePreferHome = true;
        sleepDelay = 50;
        sleepOutsideEnergyLevel = 5;
        sleepOutsideChance = 100;
        sleepOutsideBreakawayLevel = 40;
        sleepOutsideBreakawayChance = 10;
        energyDecayRate = 1500;
        
        allowIncapacitated = true;
        incapacitatedBreakawayChance = 10000;
        
        allowHunger = true;
        // The hunger levels rise from starvation search at 10, to hungry search at 20, to snack
        // search at 50, and eating breaks away at 75. The thirst block below follows the same
        // pattern.
        hungerFindFoodChance = 30;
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
        thirstDecayRate = 2500;
        thirstDehydrationRate = 500;
        
        allowSocial = true;
        canSocialBreed = true;
        socialBreedChance = 10000;
        // Breeding yields ENTLER young, while blight spawns the separate ZOMBIE_ENTLER type set
        // further down.
        socialMateChildType = MobBase.MobType.ENTLER;
        socialCoitusDelay = 50000;
        socialPregnantDelay = 180000;
        socialCoitusChance = 15000;
        socialCoitusEnergyUse = 20;
        socialCoitusHungerUse = 10;
        socialPregnantChance = 3;
        socialPregnantMaximum = 20;
        socialGestationDelay = 72000;
        socialChildBirthChildDeathChance = 10;
        socialTwinsChance = 40;
        socialTripletsChance = 80;
        socialBirthEnergyDecrease = 50;
        socialBirthHungerDecrease = 30;
        socialChatChance = 300;
        socialChatBreakawayChance = 500;
        socialChatSearchRadius = 8;
        socialChatInterruptChance = 50;
        socialRate = 500;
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
        combatPrefersVillage = true;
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
        blightSpawnType = MobBase.MobType.ZOMBIE_ENTLER;
        blightAmountMaximum = 30000;
        
        allowGodExperience = true;
        
        ignoreThreatenedTiles = true;
        
        maximumAlpha = 1f;
        
        bloodType = ParticleModule.ParticleSet.BLOOD_RED;
    }
    
    
    
    /**
     * Holds the single shared flags object and stays null until the first getInstance call.
     */
    private static EntlerFlags instance = null;
    
    /**
     * Creates the object on the first call and returns that same object on every later call.
     */
    public static EntlerFlags getInstance() {
        if (instance == null) {
            instance = new EntlerFlags();
        }
        return instance;
    }
    
}
