/*
 * Holds the fixed settings for nomad catjeet children: color palettes, sound sets by gender, level
 * range, stats, inventory, aging, needs, combat, conditions and nomad behavior. The constructor
 * only assigns fields inherited from MobFlagsBase. getInstance hands out one lazily created
 * object, so every caller that goes through it reads the same settings. Nothing here runs per
 * tick; mob classes read these values through base-class getters such as getColorLayersArray and
 * getAgingRate.
 */
package rtr.mobs.neutral;

import org.newdawn.slick.Color;

import rtr.SoundModule;
import rtr.map.CollisionModule;
import rtr.map.MapData;
import rtr.mobs.MobBase;
import rtr.mobs.MobFlagsBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

public class CatjeetNomadChildFlags extends MobFlagsBase {

    // Static Variable
    private static CatjeetNomadChildFlags instance = null;

    /**
     * Slot 5 of colorLayersArrays is never assigned here, so it keeps whatever MobFlagsBase gives
     * it.
     */
    public CatjeetNomadChildFlags() {
        // Color Layers
        // Color Layer 0 - Random Color Choice
        colorLayersArrays[0] =
                new Color[]{
                        new Color(-15724528),
                        new Color(-12969207),
                        new Color(-10528435),
                        new Color(-7310758),
                        new Color(-3489122),
                        new Color(-3487553),
                        new Color(-6725583),
                        new Color(-13295341)
                };
        // Layers 1, 4 and 6 are built from layer 0's eight colors through Utilities helpers, with
        // factors 1, 0.5 and 0.2. A mob that reuses its layer-0 index for these layers relies on
        // each of them having at least as many entries as layer 0.
        colorLayersArrays[1] = Utilities.returnColorArrayBrighter(colorLayersArrays[0], 1f);
        // Layers 2 and 3 hold one fixed color each, so index 0 is the only valid read from them.
        colorLayersArrays[2] = new Color[]{new Color(-12368506)};
        colorLayersArrays[3] = new Color[]{new Color(-12881034)};
        colorLayersArrays[4] = Utilities.returnColorArrayDarker(colorLayersArrays[0], 0.5f);
        colorLayersArrays[6] = Utilities.returnColorArrayDarker(colorLayersArrays[0], 0.2f);

        // Sound Sets
        mobSoundSets.put(MobBase.MobGender.MALE, SoundModule.SoundSet.VILLAGER_MALE);
        mobSoundSets.put(MobBase.MobGender.FEMALE, SoundModule.SoundSet.VILLAGER_FEMALE);

        // Block Map Group
        blockMapGroup = MapData.BlockMapGroup.STANDARD_NO_CORRUPTION;

        // Aggressiveness
        aggressiveness = -100;

        // Level Cap Low and High
        levelCapLow = 1;
        // Level range 1 to 2, well below the elder's 7 to 10 in this package.
        levelCapHigh = 2;

        // Mob Stat Flags
        statVelocityBase = 0.8F;
        statVelocityMultiplier = 0.0014F;
        experienceMultiplier = 100;
        statsPerLevel = 25;
        statStrengthChance = 10;
        statDexterityChance = 5;

        // Carried Resources
        carriedResourcesOffsetX = 0;
        carriedResourcesOffsetY = -14;

        // Mob Inventory Flags
        allowInventory = true;
        allowInventoryRandomSpawnItems = true;
        inventoryRandomSpawnItemsChance = 4;
        inventorySearchChance = 100;
        inventoryNearbyResourcesOnGroundDistance = 8;
        canInventoryEquipRecovery = true;
        canInventoryEquipWater = true;
        canInventoryEquipFood = true;

        // Mob Aging Flags
        allowAging = true;
        // At age 3 the mob is set to grow up into CATJEET_NOMAD, and agingMaximumAge 35 is the
        // upper bound.
        agingGrowUpAge = 3;
        agingGrowUpType = MobBase.MobType.CATJEET_NOMAD;
        agingMaximumAge = 35;
        // The aging rate is taken from the inherited time object's full day length rather than a
        // constant, so it follows that value.
        agingRate = time.getFullDayLength();
        agingConstitutionDecayRate = 50000;

        // Mob AI Flags
        allowHealthRegen = true;
        healthRegenRate = 350;
        allowHealthRepair = true;
        healthRepairChance = 100;
        healthRepairCriticalChance = 5;
        healthRepairPercentage = 0.6d;
        healthRepairCriticalPercentage = 0.2d;
        allowThermal = true;
        canThermalFreeze = true;
        canThermalFreezeCritical = true;
        canThermalOverheat = true;
        canThermalOverheatCritical = true;
        // The thermal thresholds keep the order critical freeze 10 < freeze 20 < baseline 50 <
        // overheat 80 < critical overheat 90.
        thermalBaseline = 50;
        thermalFreeze = 20;
        thermalFreezeCritical = 10;
        thermalOverheat = 80;
        thermalOverheatCritical = 90;
        thermalIncreaseTempChance = 300;
        thermalAdjustRate = 1500;
        allowWander = true;
        wanderChance = 100;
        canWanderAimlessly = true;
        wanderAimlesslyWeight = 10;
        wanderAimlesslyDistance = 12;
        allowConfused = true;
        confusedChance = 7000;
        confusedWanderChance = 1500;
        confusedBreakAwayChance = 1000;
        confusedWanderDistance = 6;
        allowPanic = true;
        panicChance = 50;
        panicBreakAwayChance = 1500;
        panicDistance = 10;
        allowSleep = true;
        canSleepOutside = true;
        sleepDelay = 50;
        sleepOutsideEnergyLevel = 5;
        sleepOutsideChance = 100;
        sleepOutsideBreakawayLevel = 40;
        sleepOutsideBreakawayChance = 10;
        energyDecayRate = 1000;
        allowIncapacitated = true;
        incapacitatedBreakawayChance = 8000;
        allowHunger = true;
        hungerFindFoodChance = 20;
        // The hunger search levels rise from starvation 10 to hungry 30 to snack 70.
        hungerStarvationFoodSearchLevel = 10;
        hungerHungryFoodSearchLevel = 30;
        hungerSnackSearchLevel = 70;
        hungerHungryFoodSearchDistance = 16;
        hungerHarvestTime = 1000;
        hungerEatTime = 60;
        hungerInHomeEatLevel = 50;
        hungerEatBreakawayLevel = 75;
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

        // Combat AI Flags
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
        combatCanAttackMobs = true;

        // Conditions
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
        // Blight turns this mob into the ZOMBIE_CATJEET_CHILD type.
        blightSpawnType = MobBase.MobType.ZOMBIE_CATJEET_CHILD;
        blightAmountMaximum = 30000;

        // Nomad Special Behavior
        allowNomadBehavior = true;
        nomadBehaviorChance = 500;
        // The nomad behavior names CATJEET_CHILD as its mob type, with a pack distance of 24.
        nomadBehaviorMobType = MobBase.MobType.CATJEET_CHILD;
        nomadBehaviorPackDistance = 24;

        // Images
        maximumAlpha = 1.0f;

        // Particles
        bloodType = ParticleModule.ParticleSet.BLOOD_RED;

    }

    /**
     * Builds the object on the first call and returns that same object on every later call. Treat
     * it as read-only, because a change made through it reaches every mob holding it.
     */
    public static CatjeetNomadChildFlags getInstance() {
        if (instance == null)
            instance = new CatjeetNomadChildFlags();

        return instance;
    }

}
