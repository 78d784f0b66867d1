/*
 * Holds the fixed settings for arriving migrant mobs: colour palettes, sound sets, level caps,
 * stat growth, inventory slots, aging with an elder stage, health, thermal limits, wandering,
 * confusion, panic, sleep, hunger, thirst, combat, status effects and nomad behaviour. The
 * constructor writes each value into inherited MobFlagsBase fields. MigrantArrivingAdult.configNew
 * assigns getInstance() to mobFlags, then reads the palettes and the aging rate from it to roll a
 * new mob's colours and starting aging tick.
 */
package rtr.mobs.neutral;

import org.newdawn.slick.Color;

import rtr.SoundModule;
import rtr.map.CollisionModule;
import rtr.map.MapData;
import rtr.mobs.MobBase;
import rtr.mobs.MobFlagsBase;
import rtr.particles.ParticleModule;

public class MigrantArrivingAdultFlags extends MobFlagsBase {
    public MigrantArrivingAdultFlags() {
        //descriptive variables.
        colorLayersArrays[0] = new Color[3];
        // Palette 0 lists three colours and palette 1 lists twenty-three.
        // MigrantArrivingAdult.configNew picks one entry from each with
        // Utilities.randomInt(length), so adding or removing entries changes the choice range, and
        // no slot may be left null.
        colorLayersArrays[0][0] = new Color(-1728397);
        colorLayersArrays[0][1] = new Color(-4559799);
        colorLayersArrays[0][2] = new Color(-9420487);
        colorLayersArrays[1] = new Color[23];
        colorLayersArrays[1][0] = new Color(-16185338);
        colorLayersArrays[1][1] = new Color(-13884885);
        colorLayersArrays[1][2] = new Color(-9346214);
        colorLayersArrays[1][3] = new Color(-4741474);
        colorLayersArrays[1][4] = new Color(-2702142);
        colorLayersArrays[1][5] = new Color(-3489871);
        colorLayersArrays[1][6] = new Color(-2305862);
        colorLayersArrays[1][7] = new Color(-1651032);
        colorLayersArrays[1][8] = new Color(-1718104);
        colorLayersArrays[1][9] = new Color(-2179943);
        colorLayersArrays[1][10] = new Color(-4679816);
        colorLayersArrays[1][11] = new Color(-5936314);
        colorLayersArrays[1][12] = new Color(-4894151);
        colorLayersArrays[1][13] = new Color(-7517629);
        colorLayersArrays[1][14] = new Color(-7252675);
        colorLayersArrays[1][15] = new Color(-11322062);
        colorLayersArrays[1][16] = new Color(-12898268);
        colorLayersArrays[1][17] = new Color(-11188168);
        colorLayersArrays[1][18] = new Color(-11648193);
        colorLayersArrays[1][19] = new Color(-11516860);
        colorLayersArrays[1][20] = new Color(-9810366);
        colorLayersArrays[1][21] = new Color(-5798550);
        colorLayersArrays[1][22] = new Color(-6850207);
        // Palettes 2 and 3 hold one colour each because configNew reads them only at index 0; an
        // empty array here would make that read throw an index error.
        colorLayersArrays[2] = new Color[1];
        colorLayersArrays[2][0] = new Color(-12881034);
        colorLayersArrays[3] = new Color[1];
        colorLayersArrays[3][0] = new Color(-12368506);
        // Both genders that configNew can roll, MALE and FEMALE, get a sound set.
        mobSoundSets.put(MobBase.MobGender.MALE, SoundModule.SoundSet.VILLAGER_MALE);
        mobSoundSets.put(MobBase.MobGender.FEMALE, SoundModule.SoundSet.VILLAGER_FEMALE);
        blockMapGroup = MapData.BlockMapGroup.STANDARD_NO_CORRUPTION;
        // Aggressiveness is 0 for migrants, against 300 in the provisioner flags.
        aggressiveness = 0;
        levelCapLow = 4;
        levelCapHigh = 6;
        //stat changes.
        statVelocityBase = .65f;
        statVelocityMultiplier = .0015f;
        experienceMultiplier = 120;
        statsPerLevel = 25;
        statStrengthChance = 10;
        statDexterityChance = 10;
        //carried resources position.
        carriedResourcesOffsetX = 0;
        carriedResourcesOffsetY = -14;
        //inventory.
        allowInventory = true;
        // Random spawn items are not switched on here, unlike the provisioner flags.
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
        // Mobs start between ages 3 and 8. The elder age of 35, with NOMAD_ELDER as the elder
        // type, sits below the maximum age of 40.
        agingStartAgeMinimum = 3;
        agingStartAgeMaximum = 8;
        agingElderAge = 35;
        agingElderType = MobBase.MobType.NOMAD_ELDER;
        agingMaximumAge = 40;
        // agingRate is read from the game time once, when the shared instance is built. configNew
        // bounds its random starting agingRateTick by getAgingRate() / 2.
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
        // overheat 80 < overheatCritical 95.
        thermalBaseline = 50;
        thermalFreeze = 20;
        thermalFreezeCritical = 5;
        thermalOverheat = 80;
        thermalOverheatCritical = 95;
        thermalIncreaseTempChance = 400;
        thermalAdjustRate = 2000;
        //wander.
        allowWander = true;
        // The wander chance is 500 here against 2000 for provisioners, and aimless wandering
        // reaches 8 instead of 4.
        wanderChance = 500;
        canWanderAimlessly = true;
        wanderAimlesslyWeight = 10;
        wanderAimlesslyDistance = 8;
        //confused.
        allowConfused = true;
        // Only this flags class sets the confused block: an entry chance of 14000, a wander chance
        // of 1500, a break-away chance of 1000 and a wander distance of 6.
        confusedChance = 14000;
        confusedWanderChance = 1500;
        confusedBreakAwayChance = 1000;
        confusedWanderDistance = 6;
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
        // Blight spawns a plain ZOMBIE here, where the provisioner flags use ZOMBIE_CATJEET.
        blightSpawnType = MobBase.MobType.ZOMBIE;
        blightAmountMaximum = 30000;
        //nomad.
        allowNomadBehavior = true;
        // Nomad behaviour names VILLAGER as its mob type, with a chance of 500 and a pack distance
        // of 24.
        nomadBehaviorChance = 500;
        nomadBehaviorMobType = MobBase.MobType.VILLAGER;
        nomadBehaviorPackDistance = 24;
        //god experience.
        allowGodExperience = true;
        //visibility.
        maximumAlpha = 1;
        //particles.
        bloodType = ParticleModule.ParticleSet.BLOOD_RED;
    }
    /**
     * Lazily filled holder for the shared instance; it stays null until getInstance is first
     * called.
     */
    private static MigrantArrivingAdultFlags instance = null;
    /**
     * The first call runs the constructor and later calls return the same object, so all arriving
     * migrants share one flags object.
     */
    public static MigrantArrivingAdultFlags getInstance() {
        if (instance == null) {
            instance = new MigrantArrivingAdultFlags();
        }
        return instance;
    }
}
