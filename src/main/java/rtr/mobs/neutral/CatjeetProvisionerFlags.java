/*
 * Holds the fixed settings for one provisioner mob type: colour palettes, sound sets, level caps,
 * stat growth, inventory slots, aging, health, thermal limits, wandering, panic, sleep, hunger,
 * thirst, combat, status effects and provisioner behaviour. The constructor writes each value into
 * fields inherited from MobFlagsBase. getInstance builds the object on its first call and returns
 * that same object afterwards, so every mob that takes its flags from here reads one shared set of
 * values.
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

public class CatjeetProvisionerFlags extends MobFlagsBase {
    public CatjeetProvisionerFlags() {
        //descriptive variables.
        colorLayersArrays[0] = new Color[8];
        // Palette 0 is sized to eight, so all eight slots must be filled here; any slot left out
        // would stay null.
        colorLayersArrays[0][0] = new Color(-15724528);
        colorLayersArrays[0][1] = new Color(-12969207);
        colorLayersArrays[0][2] = new Color(-10528435);
        colorLayersArrays[0][3] = new Color(-7310758);
        colorLayersArrays[0][4] = new Color(-3489122);
        colorLayersArrays[0][5] = new Color(-3487553);
        colorLayersArrays[0][6] = new Color(-6725583);
        colorLayersArrays[0][7] = new Color(-13295341);
        // Palette 1 is built by passing palette 0 to Utilities.returnColorArrayBrighter with a
        // factor of 1. It must come after the eight assignments above, or it would read null
        // entries.
        colorLayersArrays[1] = Utilities.returnColorArrayBrighter(colorLayersArrays[0 ], 1);
        // Palettes 2 and 3 hold one colour each; the configNew methods shown in this package read
        // these two layers only at index 0.
        colorLayersArrays[2] = new Color[1];
        colorLayersArrays[2][0] = new Color(-16201728);
        colorLayersArrays[3] = new Color[1];
        colorLayersArrays[3][0] = new Color(-7829488);
        // Palettes 4 and 6 come from palette 0 through Utilities.returnColorArrayDarker, with
        // factors .5f and .2f; palette 5 is not assigned here.
        colorLayersArrays[4] = Utilities.returnColorArrayDarker(colorLayersArrays[0], .5f);
        colorLayersArrays[6] = Utilities.returnColorArrayDarker(colorLayersArrays[0], .2f);
        // Sound sets are keyed by gender. MALE and FEMALE, the two genders the configNew methods
        // in this package choose between, both get an entry.
        mobSoundSets.put(MobBase.MobGender.MALE, SoundModule.SoundSet.VILLAGER_MALE);
        mobSoundSets.put(MobBase.MobGender.FEMALE, SoundModule.SoundSet.VILLAGER_FEMALE);
        blockMapGroup = MapData.BlockMapGroup.STANDARD_NO_CORRUPTION;
        // Aggressiveness is 300 here, against 0 in MigrantArrivingAdultFlags; mob levels are
        // capped between 4 and 6.
        aggressiveness = 300;
        levelCapLow = 4;
        levelCapHigh = 6;
        //stat changes.
        statVelocityBase = .65f;
        statVelocityMultiplier = .0015f;
        experienceMultiplier = 120;
        statsPerLevel = 25;
        statStrengthChance = 10;
        statDexterityChance = 5;
        //carried resources position.
        carriedResourcesOffsetX = 0;
        carriedResourcesOffsetY = -14;
        //inventory.
        allowInventory = true;
        // Of the flags classes here, only this one turns on random spawn items, with
        // inventoryRandomSpawnItemsChance set to 4.
        allowInventoryRandomSpawnItems = true;
        inventoryRandomSpawnItemsChance = 4;
        inventorySearchChance = 100;
        inventoryNearbyResourcesOnGroundDistance = 8;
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
        //life and death.
        allowAging = true;
        // Mobs start between ages 3 and 6 and have a maximum age of 35. No elder age or elder type
        // is set, unlike the migrant flags.
        agingStartAgeMinimum = 3;
        agingStartAgeMaximum = 6;
        agingMaximumAge = 35;
        // agingRate reads the game time's full day length once, when the single instance is built,
        // so every mob sharing these flags uses that value.
        agingRate = time.getFullDayLength();
        agingConstitutionDecayRate = 50000;
        //health.
        allowHealthRegen = true;
        healthRegenRate = 500;
        allowHealthRepair = true;
        healthRepairChance = 100;
        healthRepairCriticalChance = 5;
        healthRepairPercentage = .4;
        healthRepairCriticalPercentage = .1;
        //thermal.
        allowThermal = true;
        canThermalFreeze = true;
        canThermalFreezeCritical = true;
        canThermalOverheat = true;
        canThermalOverheatCritical = true;
        // The thermal thresholds keep the order freezeCritical 5 < freeze 20 < baseline 50 <
        // overheat 80 < overheatCritical 95; editing one of them can break that order.
        thermalBaseline = 50;
        thermalFreeze = 20;
        thermalFreezeCritical = 5;
        thermalOverheat = 80;
        thermalOverheatCritical = 95;
        thermalIncreaseTempChance = 400;
        thermalAdjustRate = 2000;
        //wander.
        allowWander = true;
        wanderChance = 2000;
        canWanderAimlessly = true;
        wanderAimlesslyWeight = 10;
        wanderAimlesslyDistance = 4;
        //panic.
        allowPanic = true;
        panicChance = 100;
        panicBreakAwayChance = 500;
        panicDistance = 6;
        //sleep.
        allowSleep = true;
        canSleepOutside = true;
        sleepDelay = 50;
        sleepOutsideEnergyLevel = 5;
        sleepOutsideChance = 100;
        sleepOutsideBreakawayLevel = 40;
        sleepOutsideBreakawayChance = 10;
        energyDecayRate = 1500;
        //incapacitated.
        allowIncapacitated = true;
        incapacitatedBreakawayChance = 10000;
        //hunger.
        allowHunger = true;
        // The hunger search levels rise from starvation 10 to hungry 20 to snack 50, with eating
        // breaking off at level 75.
        hungerFindFoodChance = 20;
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
        //thirst.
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
        thirstDecayRate = 1500;
        thirstDehydrationRate = 500;
        //combat.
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
        combatCanAttackMobs = true;
        combatCanAttackBuildings = true;
        combatMeleeAttackBuildingRepositionChance = 10;
        //status effects.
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
        // Blight spawns ZOMBIE_CATJEET here, where the migrant flags use ZOMBIE.
        blightSpawnType = MobBase.MobType.ZOMBIE_CATJEET;
        blightAmountMaximum = 30000;
        //provisioner.
        allowProvisionerBehavior = true;
        // Of the flags classes here, only this one sets the provisioner block: a wander chance of
        // 2000 and a leave-village chance of 25000.
        provisionerWanderBehaviorChance = 2000;
        provisionerLeaveVillageChance = 25000;
        //visibility.
        maximumAlpha = 1;
        //particles.
        bloodType = ParticleModule.ParticleSet.BLOOD_RED;
    }
    /**
     * Lazily filled holder for the shared instance; it stays null until getInstance is first
     * called.
     */
    private static CatjeetProvisionerFlags instance = null;
    /**
     * The first call runs the constructor and every later call returns that same object, so a
     * change to its fields reaches every mob holding it.
     */
    public static CatjeetProvisionerFlags getInstance() {
        if (instance == null) {
            instance = new CatjeetProvisionerFlags();
        }
        return instance;
    }
}
