/*
 * Holds the fixed settings for nomad elder catjeets: palettes, sound sets, a level range of 7 to
 * 10, stats, a wide range of equipment, aging from a preset start age, needs, combat that can also
 * target buildings, conditions and nomad behavior. The constructor only assigns fields inherited
 * from MobFlagsBase. getInstance returns one lazily created shared object.
 * CatjeetNomadElder.configNew reads the palettes and the aging rate from it, which ties the array
 * lengths here to the indexing done there.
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

public class CatjeetNomadElderFlags extends MobFlagsBase {

    // Static Variable
    private static CatjeetNomadElderFlags instance = null;

    /**
     * Slot 5 of colorLayersArrays stays unassigned, and CatjeetNomadElder.configNew reads no slot
     * 5.
     */
    public CatjeetNomadElderFlags() {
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
        // Layers 1, 4 and 6 are derived from layer 0 with factors 1, 0.5 and 0.2. The elder's
        // configNew may index them with a layer-0 index, so each must keep at least layer 0's
        // eight entries or that read goes out of bounds.
        colorLayersArrays[1] = Utilities.returnColorArrayBrighter(colorLayersArrays[0], 1f);
        // The elder reads index 0 from layers 2 and 3, so each must hold at least one color.
        colorLayersArrays[2] = new Color[]{new Color(-10131833)};
        colorLayersArrays[3] = new Color[]{new Color(-10980234)};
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
        levelCapLow = 7;
        // The level range sits well above the nomad child's 1 to 2.
        levelCapHigh = 10;

        // Mob Stat Flags
        statVelocityBase = 0.45F;
        statVelocityMultiplier = 0.0015F;
        experienceMultiplier = 120;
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
        // Unlike the child flags, these also allow head, chest, tool, melee, shield and ranged
        // gear with ammo.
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

        // Mob Aging Flags
        allowAging = true;
        // The starting age is 30 to 32 against a maximum of 35, so an elder has at most a few
        // years left when it spawns.
        agingStartAgeMinimum = 30;
        agingStartAgeMaximum = 32;
        agingMaximumAge = 35;
        // The aging rate follows the inherited time object's full day length; the elder halves it
        // to seed its first aging tick.
        agingRate = time.getFullDayLength();
        agingConstitutionDecayRate = 50000;

        // Mob AI Flags
        allowHealthRegen = true;
        healthRegenRate = 1500;
        allowHealthRepair = true;
        healthRepairChance = 100;
        healthRepairCriticalChance = 5;
        healthRepairPercentage = 0.4d;
        healthRepairCriticalPercentage = 0.1d;
        allowThermal = true;
        canThermalFreeze = true;
        canThermalFreezeCritical = true;
        canThermalOverheat = true;
        canThermalOverheatCritical = true;
        // The thermal thresholds keep the order critical freeze 5 < freeze 20 < baseline 50 <
        // overheat 80 < critical overheat 95, a wider critical band than the child's 10 and 90.
        thermalBaseline = 50;
        thermalFreeze = 20;
        thermalFreezeCritical = 5;
        thermalOverheat = 80;
        thermalOverheatCritical = 95;
        thermalIncreaseTempChance = 400;
        thermalAdjustRate = 2000;
        allowWander = true;
        wanderChance = 500;
        canWanderAimlessly = true;
        wanderAimlesslyWeight = 10;
        wanderAimlesslyDistance = 8;
        allowConfused = true;
        confusedChance = 14000;
        confusedWanderChance = 1500;
        confusedBreakAwayChance = 1000;
        confusedWanderDistance = 6;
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
        // The hunger search levels rise from starvation 10 to hungry 20 to snack 50.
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

        // Combat AI Flags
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
        // Building attacks are enabled here but not in the child flags; 10 is the chance value
        // used for repositioning during those attacks.
        combatCanAttackBuildings = true;
        combatMeleeAttackBuildingRepositionChance = 10;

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
        // Blight turns an elder into ZOMBIE_CATJEET rather than the child zombie type.
        blightSpawnType = MobBase.MobType.ZOMBIE_CATJEET;
        blightAmountMaximum = 30000;

        // Nomad Special Behavior
        allowNomadBehavior = true;
        nomadBehaviorChance = 500;
        // The nomad behavior names CATJEET_VILLAGER_ELDER as its mob type, with a pack distance of
        // 24.
        nomadBehaviorMobType = MobBase.MobType.CATJEET_VILLAGER_ELDER;
        nomadBehaviorPackDistance = 24;

        // Images
        maximumAlpha = 1.0f;

        // Particles
        bloodType = ParticleModule.ParticleSet.BLOOD_RED;

    }

    /**
     * Creates the object on the first call and returns the same object afterwards. Every elder
     * shares it, so a change made through it reaches them all.
     */
    public static CatjeetNomadElderFlags getInstance() {
        if (instance == null)
            instance = new CatjeetNomadElderFlags();

        return instance;
    }

}
