/*
 * Supplies one shared table of tuning values for clucker mobs: the constructor fills five
 * color-layer arrays and the behavior fields inherited from MobFlagsBase, and getInstance returns
 * a single lazily built object. Clucker.configNew stores that object as mobFlags, draws one color
 * per layer from getColorLayersArray, sets eggMax to 100 and seeds agingRateTick from
 * getAgingRate. The values match BeefaloFlags except for the colors, the sound set, the strength
 * chance, the drops, the hunger decay rate, the child and blight types, and the added egg flag.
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

/**
 * Unlike beefalo, each clucker color layer is chosen with its own fresh random index, so the layer
 * arrays may differ in length and each only has to be non-empty. Clucker.configNew reads layers 0
 * to 4 only, so no layer 5 array is set here.
 */
public class CluckerFlags extends MobFlagsBase {
    
    /**
     * Constructor
     *
     */
    public CluckerFlags() {
        // layer 0 colors
        colorLayersArrays[0] = new Color[] {
            new Color(-15724528),
            new Color(-12969207),
            new Color(-10528435),
            new Color(-7310758),
            new Color(-3489122),
            new Color(-3487553),
            new Color(-6725583),
            new Color(-13295341)
        };
        // layer 1 colors
        colorLayersArrays[1] = new Color[] {
            new Color(-61167),
            new Color(-2289391),
            new Color(-5631727)
        };
        // layer 2 colors
        colorLayersArrays[2] = new Color[] {
            new Color(-356352),
            new Color(-356079),
            new Color(-355806)
        };
        // layer 3 colors
        colorLayersArrays[3] = new Color[] {
            new Color(-20322),
            new Color(-16226),
            new Color(-10338),
            new Color(-5730)
        };  
        // layer 4 colors
        colorLayersArrays[4] = new Color[] {
            new Color(-586084079),
            new Color(-299752926),
            new Color(-13421773)
        };
        // As with beefalo, only the NONE gender key gets a sound set, while Clucker.configNew
        // assigns only MALE or FEMALE.
        mobSoundSets.put(MobBase.MobGender.NONE, SoundModule.SoundSet.CLUCKER);
        blockMapGroup = MapData.BlockMapGroup.STANDARD_NO_CORRUPTION;
        aggressiveness = 0;
        // level range that is generated
        levelCapLow = 2;
        levelCapHigh = 4;
        statVelocityBase = 0.9f;
        statVelocityMultiplier = 0.0015f;
        experienceMultiplier = 100;
        statsPerLevel = 35;
        // strength/dex setup
        statStrengthChance = 10;
        statDexterityChance = 30;
        carriedResourcesOffsetX = 0;
        carriedResourcesOffsetY = -6;
        // drops list
        dropsList.put(ResourceModule.ResourceType.FEATHER, 2);
        // Clucker drops pair FEATHER at 2 with RAW_MEAT at 1, over 8 drop attempts against 14 for
        // beefalo, and slaughter is allowed.
        dropsList.put(ResourceModule.ResourceType.RAW_MEAT, 1);
        dropsChance = 2;
        dropsAttempts = 8;
        dropsAllowSlaughter = true;
        // module/subsystem flags
        allowInventory = true;
        allowInventoryEquipBuildings = true;
        inventorySearchChance = 100;
        inventoryNearbyResourcesOnGroundDistance = 8;
        canInventorySearchVillage = true;
        canInventoryEquipWater = true;
        canInventoryEquipFood = true;
        allowAging = true;
        agingStartAgeMinimum = 1;
        agingStartAgeMaximum = 2;
        agingMaximumAge = 20;
        // agingRate is read once, when the shared instance is first built; Clucker.configNew
        // passes half of it to Utilities.randomInt to seed each new clucker's agingRateTick.
        agingRate = time.getFullDayLength();
        agingConstitutionDecayRate = 50000;
        allowHealthRegen = true;
        healthRegenRate = 1200;
        allowThermal = true;
        canThermalFreeze = true;
        canThermalOverheat = true;
        // The baseline of 50 sits between the freeze point of 20 and the overheat point of 80, 30
        // from each.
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
        hungerFindFoodChance = 30;
        // Hunger thresholds rise from starvation at 10 to hungry at 20 to snack at 50; the in-home
        // eat level of 50 and the eat breakaway level of 75 sit above them.
        hungerStarvationFoodSearchLevel = 10;
        hungerHungryFoodSearchLevel = 20;
        hungerSnackSearchLevel = 50;
        hungerHungryFoodSearchDistance = 24;
        hungerHarvestTime = 1000;
        hungerEatTime = 60;
        hungerInHomeEatLevel = 50;
        hungerEatBreakawayLevel = 75;
        hungerEatBreakawayChance = 300;
        // The hunger decay rate is 5000 here against 3000 in BeefaloFlags; thirst decay is 2500 in
        // both.
        hungerDecayRate = 5000;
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
        // Breeding yields another CLUCKER, and blight below spawns ZOMBIE_CLUCKER.
        socialMateChildType = MobBase.MobType.CLUCKER;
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
        blightSpawnType = MobBase.MobType.ZOMBIE_CLUCKER;
        blightAmountMaximum = 30000;
        allowGodExperience = true;
        ignoreThreatenedTiles = true;
        maximumAlpha = 1f;
        bloodType = ParticleModule.ParticleSet.BLOOD_RED;
        // Only the clucker flags turn on egg production; Clucker.configNew pairs this flag with
        // eggMax of 100 on each new mob.
        allowProduceEggs = true;
    }

    /**
     * The shared flags instance
     */
    private static CluckerFlags instance = null;
    
    /**
     * Retrieves the shared flags instance, creating it on first use
     *
     * @return the MobFlags instance
     */
    public static CluckerFlags getInstance() {
        // The first call builds the object and stores it in the static field; every later call
        // returns that same object.
        if (instance == null) {
            instance = new CluckerFlags();
        }
        return instance;
    }
    
}
