/*
 * Holds the fixed tuning values for the nomad child mob. The constructor fills the inherited color
 * palettes, the gender-to-sound map and a long list of inherited behaviour settings, and
 * getInstance hands out one lazily built shared object. Nothing here runs per tick. The values are
 * read later through the MobFlagsBase type, as NomadElder does with its own flags via
 * getColorLayersArray and getAgingRate. Many settings are written as products such as 70 * 100,
 * and the stored value is the product, here 7000.
 */
package rtr.mobs.neutral;

import org.newdawn.slick.Color;

import rtr.SoundModule;
import rtr.map.CollisionModule;
import rtr.map.MapData;
import rtr.mobs.MobBase;
import rtr.mobs.MobFlagsBase;
import rtr.particles.ParticleModule;

public class NomadChildFlags extends MobFlagsBase {
    public NomadChildFlags() {
        // Palette layers 0 to 3 are assigned by index, so the inherited colorLayersArrays must
        // have at least four slots or construction fails with an index error.
        colorLayersArrays[0] = new Color[] {
                new Color(0xFFE5A073),
                new Color(0xFFBA6C49),
                new Color(0xFF704139),
        };

        // This layer offers 23 choices, against 6 in the elder's layer 1. NomadElder picks from
        // its matching layer with a random index over the array length, so under that pattern
        // entries can be added or removed freely as long as one remains.
        colorLayersArrays[1] = new Color[] {
                new Color(0xFF090806),
                new Color(0xFF2C222B),
                new Color(0xFF71635A),
                new Color(0xFFB7A69E),
                new Color(0xFFD6C4C2),
                new Color(0xFFCABFB1),
                new Color(0xFFDCD0BA),
                new Color(0xFFE6CEA8),
                new Color(0xFFE5C8A8),
                new Color(0xFFDEBC99),
                new Color(0xFFB89778),
                new Color(0xFFA56B46),
                new Color(0xFFB55239),
                new Color(0xFF8D4A43),
                new Color(0xFF91553D),
                new Color(0xFF533D32),
                new Color(0xFF3B3024),
                new Color(0xFF554838),
                new Color(0xFF4E433F),
                new Color(0xFF504444),
                new Color(0xFF6A4E42),
                new Color(0xFFA7856A),
                new Color(0xFF977961),
        };

        // Layers 2 and 3 hold one color each. NomadElder reads index 0 of these layers directly,
        // so under that pattern they must never be empty.
        colorLayersArrays[2] = new Color[]{
                new Color(0xFF434586),
        };

        colorLayersArrays[3] = new Color[]{
                new Color(0xFF3B7376),
        };

        // Both genders are mapped, so whichever gender a mob draws has a sound set.
        mobSoundSets.put(MobBase.MobGender.MALE, SoundModule.SoundSet.VILLAGER_MALE);
        mobSoundSets.put(MobBase.MobGender.FEMALE, SoundModule.SoundSet.VILLAGER_FEMALE);
        blockMapGroup = MapData.BlockMapGroup.STANDARD_NO_CORRUPTION;
        aggressiveness = -100;
        // The level range is 1 to 2, well below the elder's 7 to 10.
        levelCapLow = 1;
        levelCapHigh = 2;
        statVelocityBase = 0.8f;
        // The f suffixes force float division, giving 0.0014. Written as 14 / 10000 in int
        // arithmetic it would be 0.
        statVelocityMultiplier = 14f / 10000f;
        experienceMultiplier = 100;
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
        canInventoryEquipRecovery = true;
        canInventoryEquipWater = true;
        canInventoryEquipFood = true;
        allowAging = true;
        // The grow-up age of 3 pairs with agingGrowUpType on the next line and sits far below the
        // shared maximum age of 40.
        agingGrowUpAge = 3;
        agingGrowUpType = MobBase.MobType.NOMAD;
        agingMaximumAge = 40;
        // The day length is copied once, when the single shared instance is built, so a later
        // change to the day length is not reflected here.
        agingRate = time.getFullDayLength();
        // 250 * 200 = 50000, the same value the elder uses.
        agingConstitutionDecayRate = 250 * 200;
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
        // The thresholds ascend 10, 20, 50, 80, 90 from critical freeze through baseline to
        // critical overheat. Keep that order when tuning.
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
        // The three confusion chances work out to 7000, 1000 and 1000.
        confusedChance = 70 * 100;
        confusedWanderChance = 10 * 100;
        confusedBreakAwayChance = 10 * 100;
        confusedWanderDistance = 6;
        allowPanic = true;
        panicChance = 50;
        panicBreakAwayChance = 15 * 100;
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
        incapacitatedBreakawayChance = 80 * 100;
        allowHunger = true;
        hungerFindFoodChance = 20;
        // The food levels ascend 10, 30, 70, from starvation to hungry to snack, and the eat
        // breakaway level of 75 sits above all of them.
        hungerStarvationFoodSearchLevel = 10;
        hungerHungryFoodSearchLevel = 30;
        hungerSnackSearchLevel = 70;
        hungerHungryFoodSearchDistance = 16;
        hungerHarvestTime = 1000;
        hungerEatTime = 60;
        hungerInHomeEatLevel = 50;
        hungerEatBreakawayLevel = 75;
        hungerEatBreakawayChance = 300 / 100;
        hungerDecayRate = 1500;
        hungerStarvationRate = 500;
        allowThirst = true;
        thirstFindWaterChance = 20;
        thirstDehydrationWaterSearchLevel = 10;
        // The water levels ascend 10, 20, 50, 90, from dehydration to thirsty to snack to
        // overheat.
        thirstThirstyWaterSearchLevel = 20;
        thirstSnackSearchLevel = 50;
        thirstOverheatSearchLevel = 90;
        thirstThirstyWaterSearchDistance = 16;
        thirstHarvestTime = 200;
        thirstDrinkTime = 30;
        thirstInHomeDrinkLevel = 50;
        thirstDrinkBreakawayLevel = 75;
        // 3 * 100 = 300, the same as the attack and flee breakaway chances below.
        thirstDrinkBreakawayChance = 3 * 100;
        thirstDecayRate = 1100;
        thirstDehydrationRate = 500;
        allowCombat = true;
        allowCombatMelee = true;
        combatMeleeLineOfSight = CollisionModule.CollisionHeight.HIGH;
        combatDamageType = MobBase.DamageType.CRUSHING;
        combatSearchDistance = 6;
        combatAggroChance = 220;
        combatFleeSearchDistance = 32;
        combatFleeRandomDistance = 24;
        combatAttackBreakawayChance = 3 * 100;
        combatFleeBreakawayChance = 3 * 100;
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
        // The blight spawn type differs from the elder's, which is ZOMBIE.
        blightSpawnType = MobBase.MobType.ZOMBIE_CHILD;
        blightAmountMaximum = 30000;
        allowNomadBehavior = true;
        nomadBehaviorChance = 500;
        // The nomad behaviour mob type is CHILD here, while the elder flags use VILLAGER_ELDER.
        nomadBehaviorMobType = MobBase.MobType.CHILD;
        nomadBehaviorPackDistance = 24;
        maximumAlpha = 1.0f;
        bloodType = ParticleModule.ParticleSet.BLOOD_RED;
    }

    /**
     * The field stays null until the first getInstance call.
     */
    private static NomadChildFlags instance = null;
    /**
     * The instance is built on the first call. Every later call returns that same object, so all
     * holders share one set of values.
     */
    public static NomadChildFlags getInstance() {
        if (instance == null)
            instance = new NomadChildFlags();

        return instance;
    }
}
