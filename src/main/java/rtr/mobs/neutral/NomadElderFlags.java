/*
 * Holds the fixed tuning values for the nomad elder. It follows the same pattern as the child
 * flags: a constructor fills the inherited palettes, sounds and behaviour settings, and a lazily
 * built shared instance is returned by getInstance. NomadElder attaches this instance and reads
 * its palettes and aging rate. Compared with the child, the elder has higher levels, slower
 * movement, more equipment slots, the ability to attack buildings, and a random starting age
 * instead of a grow-up age.
 */
package rtr.mobs.neutral;

import org.newdawn.slick.Color;

import rtr.SoundModule;
import rtr.map.CollisionModule;
import rtr.map.MapData;
import rtr.mobs.MobBase;
import rtr.mobs.MobFlagsBase;
import rtr.particles.ParticleModule;

public class NomadElderFlags extends MobFlagsBase {

    public NomadElderFlags() {

        // Layer 0 repeats the child's three entries. Layers 0 to 3 require at least four slots in
        // the inherited array.
        colorLayersArrays[0] = new Color[] {
                new Color(0xFFE5A073),
                new Color(0xFFBA6C49),
                new Color(0xFF704139),
        };

        // Six choices here. NomadElder draws one by random index, so this array must stay
        // non-empty.
        colorLayersArrays[1] = new Color[] {
                new Color(0xFFAAAAAA),
                new Color(0xFFBBBBBB),
                new Color(0xFFCCCCCC),
                new Color(0xFFDDDDDD),
                new Color(0xFFEEEEDD),
                new Color(0xFFFFFFDD),
        };

        // Layers 2 and 3 keep exactly one entry each, because NomadElder reads index 0 of both.
        colorLayersArrays[2] = new Color[]{
                new Color(0xFF656687),
        };

        colorLayersArrays[3] = new Color[]{
                new Color(0xFF587476),
        };

        // Both genders are mapped, matching the random gender choice in NomadElder.
        mobSoundSets.put(MobBase.MobGender.MALE, SoundModule.SoundSet.VILLAGER_MALE);
        mobSoundSets.put(MobBase.MobGender.FEMALE, SoundModule.SoundSet.VILLAGER_FEMALE);
        blockMapGroup = MapData.BlockMapGroup.STANDARD_NO_CORRUPTION;
        aggressiveness = -100;
        // The level range is 7 to 10, against 1 to 2 for the child.
        levelCapLow = 7;
        levelCapHigh = 10;
        // The velocity base is 0.45 here, against 0.8 for the child. 15f / 10000f is float
        // division and gives 0.0015.
        statVelocityBase = 0.45f;
        statVelocityMultiplier = 15f / 10000f;
        experienceMultiplier = 120;
        statsPerLevel = 25;
        statStrengthChance = 10;
        statDexterityChance = 10;
        carriedResourcesOffsetX = 0;
        carriedResourcesOffsetY = -14;
        allowInventory = true;
        allowInventoryRandomSpawnItems = true;
        inventoryRandomSpawnItemsChance = 4;
        inventorySearchChance = 100;
        inventoryNearbyResourcesOnGroundDistance = 8;
        // The elder enables head, chest, tool, weapon, shield and ranged slots, which the child
        // flags never set.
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
        allowAging = true;
        // The starting age of 35 to 37 leaves 3 to 5 age steps before the maximum of 40.
        agingStartAgeMinimum = 35;
        agingStartAgeMaximum = 37;
        agingMaximumAge = 40;
        // The day length is copied once at construction. NomadElder halves this value for its
        // random aging offset.
        agingRate = time.getFullDayLength();
        agingConstitutionDecayRate = 250 * 200;
        allowHealthRegen = true;
        healthRegenRate = 1500;
        allowHealthRepair = true;
        healthRepairChance = 100;
        healthRepairCriticalChance = 5;
        // The repair fractions of 0.4 and 0.1 are lower than the child's 0.6 and 0.2.
        healthRepairPercentage = 0.4;
        healthRepairCriticalPercentage = 0.1;
        allowThermal = true;
        canThermalFreeze = true;
        canThermalFreezeCritical = true;
        canThermalOverheat = true;
        canThermalOverheatCritical = true;
        // The thresholds ascend 5, 20, 50, 80, 95, a wider critical margin than the child's 10 and
        // 90. Keep the order when tuning.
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
        // The confusion chances work out to 14000, 1500 and 1000.
        confusedChance = 140 * 100;
        confusedWanderChance = 15 * 100;
        confusedBreakAwayChance = 10 * 100;
        confusedWanderDistance = 6;
        allowPanic = true;
        panicChance = 100;
        panicBreakAwayChance = 5 * 100;
        panicDistance = 6;
        allowSleep = true;
        canSleepOutside = true;
        sleepDelay = 50;
        sleepOutsideEnergyLevel = 5;
        sleepOutsideChance = 100;
        sleepOutsideBreakawayLevel = 40;
        sleepOutsideBreakawayChance = 10;
        // The decay rates for energy, hunger and thirst are 1500, 2000 and 1500, against the
        // child's 1000, 1500 and 1100.
        energyDecayRate = 1500;
        allowIncapacitated = true;
        // 100 * 100 = 10000.
        incapacitatedBreakawayChance = 100 * 100;
        allowHunger = true;
        hungerFindFoodChance = 20;
        hungerStarvationFoodSearchLevel = 10;
        // The food levels ascend 10, 20, 50, below the eat breakaway level of 75.
        hungerHungryFoodSearchLevel = 20;
        hungerSnackSearchLevel = 50;
        hungerHungryFoodSearchDistance = 16;
        hungerHarvestTime = 1000;
        hungerEatTime = 60;
        hungerInHomeEatLevel = 50;
        hungerEatBreakawayLevel = 75;
        // 3 * 100 = 300.
        hungerEatBreakawayChance = 3 * 100;
        hungerDecayRate = 2000;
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
        thirstDrinkBreakawayChance = 3 * 100;
        thirstDecayRate = 1500;
        thirstDehydrationRate = 500;
        allowCombat = true;
        allowCombatMelee = true;
        combatMeleeLineOfSight = CollisionModule.CollisionHeight.HIGH;
        combatDamageType = MobBase.DamageType.CRUSHING;
        combatSearchDistance = 6;
        combatAggroChance = 250;
        combatFleeSearchDistance = 32;
        combatFleeRandomDistance = 24;
        combatAttackBreakawayChance = 3 * 100;
        combatFleeBreakawayChance = 3 * 100;
        combatCanAttackMobs = true;
        // The elder sets the building-attack fields, which the child flags never set.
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
        // The blight spawn type is ZOMBIE, where the child uses ZOMBIE_CHILD.
        blightSpawnType = MobBase.MobType.ZOMBIE;
        blightAmountMaximum = 30000;
        allowNomadBehavior = true;
        nomadBehaviorChance = 500;
        nomadBehaviorMobType = MobBase.MobType.VILLAGER_ELDER;
        nomadBehaviorPackDistance = 24;
        maximumAlpha = 1.0f;
        bloodType = ParticleModule.ParticleSet.BLOOD_RED;
    }

    /**
     * The field stays null until the first getInstance call.
     */
    private static NomadElderFlags instance = null;
    /**
     * The instance is built on the first call, and every NomadElder then shares that one object.
     */
    public static NomadElderFlags getInstance() {
        if (instance == null)
            instance = new NomadElderFlags();

        return instance;
    }
}
