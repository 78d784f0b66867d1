/*
 * Holds the fixed tuning values that NomadAdult pulls in through getInstance during configNew. The
 * constructor fills inherited MobFlagsBase fields once, and every NomadAdult then shares the one
 * lazily built object. NomadAdult picks a random entry from color layers 0 and 1 using each
 * array's length, but always takes entry 0 of layers 2 and 3. So those two arrays must hold at
 * least one color, and any extra entries there go unused by it. Fields the constructor never
 * assigns keep whatever MobFlagsBase gives them.
 */
package rtr.mobs.neutral;

import org.newdawn.slick.Color;

import rtr.SoundModule;
import rtr.map.CollisionModule;
import rtr.map.MapData;
import rtr.mobs.MobBase;
import rtr.mobs.MobFlagsBase;
import rtr.particles.ParticleModule;

/**
 * The nomad adult mob's flag set. A single shared instance is used for every mob of this kind.
 *
 */
public class NomadAdultFlags extends MobFlagsBase
{
    /**
     * Constructor which sets the base flags with values appropriate for the nomad adult mob kind.
     */
    public NomadAdultFlags()
    {
        // Sprite colors.
        // Skin colors.
        colorLayersArrays[0] = new Color[]{  new Color(-1728397),
                                              new Color(-4559799),
                                              new Color(-9420487)
                                           };
        
        // Hair/pupil colors.
        colorLayersArrays[1] = new Color[]{  new Color(-16185338),
                                              new Color(-13884885),
                                              new Color(-9346214),
                                              new Color(-4741474),
                                              new Color(-2702142),
                                              new Color(-3489871),
                                              new Color(-2305862),
                                              new Color(-1651032),
                                              new Color(-1718104),
                                              new Color(-2179943),
                                              new Color(-4679816),
                                              new Color(-5936314),
                                              new Color(-4894151),
                                              new Color(-7517629),
                                              new Color(-7252675),
                                              new Color(-11322062),
                                              new Color(-12898268),
                                              new Color(-11188168),
                                              new Color(-11648193),
                                              new Color(-11516860),
                                              new Color(-9810366),
                                              new Color(-5798550),
                                              new Color(-6850207)
                                           };
        
        // Third color layer.
        colorLayersArrays[2] = new Color[]{  new Color(-12368506)
                                           };
        
        // Fourth color layer.
        colorLayersArrays[3] = new Color[]{  new Color(-12881034)
                                           };
        
        // Mob sound sets.
        mobSoundSets.put(MobBase.MobGender.MALE, SoundModule.SoundSet.VILLAGER_MALE);
        // NomadAdult picks MALE or FEMALE with randomInt(2), and both keys are filled here, so
        // either result finds a sound set.
        mobSoundSets.put(MobBase.MobGender.FEMALE, SoundModule.SoundSet.VILLAGER_FEMALE);
        
        // AI search map groups that the mob can use.
        blockMapGroup = MapData.BlockMapGroup.STANDARD_NO_CORRUPTION;
        
        // AI aggressiveness parameter.
        aggressiveness = 0;
        
        // Mob level cap.
        levelCapLow = 4;
        // The low cap stays at or below the high cap, 4 and 6 here.
        levelCapHigh = 6;
        
        // Velocity values.
        statVelocityBase = 0.65f;
        statVelocityMultiplier = 0.0015f;
        
        // Experience and level-up values.
        experienceMultiplier = 120;
        statsPerLevel = 25;
        statStrengthChance = 10;
        statDexterityChance = 10;
        
        // Offset for resources carried in the mob's hands.
        carriedResourcesOffsetX = 0;
        // Zero X keeps carried resources centered horizontally, while the -14 moves them along Y
        // only.
        carriedResourcesOffsetY = -14;

        // Inventory settings.
        allowInventory = true;
        // Random spawn items are enabled here with a chance value of 4. MigrantDepartingAdultFlags
        // does not set these two fields.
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

        // Aging settings.
        allowAging = true;
        agingStartAgeMinimum = 3;
        agingStartAgeMaximum = 8;
        agingElderAge = 35;
        // Aging leads to NOMAD_ELDER once agingElderAge of 35 is reached. That is below the
        // maximum of 40, and the 3 to 8 starting range sits below both.
        agingElderType = MobBase.MobType.NOMAD_ELDER;
        agingMaximumAge = 40;
        // Read from the shared time object once, when the single instance is built. NomadAdult
        // draws each new mob's agingRateTick as randomInt(getAgingRate() / 2), so starting ticks
        // are bounded by half of this day length.
        agingRate = time.getFullDayLength();
        agingConstitutionDecayRate = 50000;
        
        // Health regeneration settings.
        allowHealthRegen = true;
        healthRegenRate = 500;
        
        // Health repair settings.
        allowHealthRepair = true;
        healthRepairChance = 100;
        healthRepairCriticalChance = 5;
        healthRepairPercentage = 0.4;
        healthRepairCriticalPercentage = 0.1;
        
        // Thermoregulation settings.
        allowThermal = true;
        canThermalFreeze = true;
        canThermalFreezeCritical = true;
        canThermalOverheat = true;
        canThermalOverheatCritical = true;
        
        // The freeze levels of 20 and 5 descend below the baseline of 50, and the overheat levels
        // of 80 and 95 ascend above it. Each critical level lies past its non-critical one.
        thermalBaseline = 50;
        thermalFreeze = 20;
        thermalFreezeCritical = 5;
        thermalOverheat = 80;
        thermalOverheatCritical = 95;
        thermalIncreaseTempChance = 400;
        thermalAdjustRate = 2000;
        
        // Wander behavior settings.
        allowWander = true;
        wanderChance = 500;
        canWanderAimlessly = true;
        wanderAimlesslyWeight = 10;
        wanderAimlesslyDistance = 8;
        
        // Confused behavior settings.
        allowConfused = true;
        confusedChance = 14000;
        confusedBreakAwayChance = 1000;
        confusedWanderChance = 1500;
        confusedWanderDistance = 6;
        
        // Panic behavior settings.
        allowPanic = true;
        panicChance = 100;
        panicBreakAwayChance = 500;
        panicDistance = 6;
        
        // Sleep settings.
        allowSleep = true;
        canSleepOutside = true;
        sleepDelay = 50;
        sleepOutsideEnergyLevel = 5;
        sleepOutsideChance = 100;
        sleepOutsideBreakawayLevel = 40;
        sleepOutsideBreakawayChance = 10;
        energyDecayRate = 1500;
        
        // Incapacitated behavior settings.
        allowIncapacitated = true;
        incapacitatedBreakawayChance = 10000;
        
        // Hunger settings.
        allowHunger = true;
        hungerFindFoodChance = 20;
        hungerStarvationFoodSearchLevel = 10;
        // Hunger search levels climb from 10 to 20 to 50, and the eat breakaway level of 75 sits
        // above them all.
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
        
        // Thirst settings.
        allowThirst = true;
        thirstFindWaterChance = 20;
        thirstDehydrationWaterSearchLevel = 10;
        thirstThirstyWaterSearchLevel = 20;
        thirstSnackSearchLevel = 50;
        // Thirst adds an overheat search level of 90 that hunger does not have. Its harvest and
        // drink times, 200 and 30, are shorter than the food times of 1000 and 60.
        thirstOverheatSearchLevel = 90;
        thirstThirstyWaterSearchDistance = 16;
        thirstHarvestTime = 200;
        thirstDrinkTime = 30;
        thirstInHomeDrinkLevel = 50;
        thirstDrinkBreakawayLevel = 75;
        thirstDrinkBreakawayChance = 300;
        thirstDecayRate = 1500;
        thirstDehydrationRate = 500;
        
        // Combat settings.
        allowCombat = true;
        allowCombatMelee = true;
        combatMeleeLineOfSight = CollisionModule.CollisionHeight.HIGH;
        combatDamageType = MobBase.DamageType.CRUSHING;
        // The combat search distance of 6 is much shorter than the flee distances of 32 and 24.
        combatSearchDistance = 6;
        combatAggroChance = 250;
        combatFleeSearchDistance = 32;
        combatFleeRandomDistance = 24;
        combatAttackBreakawayChance = 300;
        combatFleeBreakawayChance = 300;
        combatCanAttackMobs = true;
        combatCanAttackBuildings = true;
        combatMeleeAttackBuildingRepositionChance = 10;
        
        // On fire settings.
        allowOnFire = true;
        onFireCanPanic = true;
        onFirePanicChance = 50;
        onFirePanicDistance = 8;
        onFireAmountMaximum = 5000;
        
        // Frozen settings.
        allowFrozen = true;
        frozenAmountMaximum = 5000;
        
        // Poisoned settings.
        allowPoisoned = true;
        poisonedAmountMaximum = 15000;
        
        // Dysentery settings.
        allowDysentery = true;
        dysenteryAmountMaximum = 15000;
        
        // Blight settings.
        allowBlight = true;
        blightSpawnType = MobBase.MobType.ZOMBIE;
        blightAmountMaximum = 30000;
        
        // Nomad behavior settings.
        allowNomadBehavior = true;
        // Nomad behavior uses a chance value of 500, names VILLAGER as its target type and uses a
        // pack distance of 24. This block takes the place of the migration departure settings that
        // MigrantDepartingAdultFlags carries instead.
        nomadBehaviorChance = 500;
        nomadBehaviorMobType = MobBase.MobType.VILLAGER;
        nomadBehaviorPackDistance = 24;

        // Maximum alpha the mob can render with.
        maximumAlpha = 1.0f;
        
        // Particle set.
        bloodType = ParticleModule.ParticleSet.BLOOD_RED;
    }
    
    // Singleton pattern variable.
    private static NomadAdultFlags instance = null;
    
    /**
     * Creates an instance of the flags if it doesn't exist, then returns that instance.
     * @return  the flags object instance.
     */
    public static NomadAdultFlags getInstance()
    {
        // Built only on the first request; every later call returns the same stored object, which
        // every NomadAdult assigns to its mobFlags.
        if (instance == null)
        {
            instance = new NomadAdultFlags();
        }
        
        // Every NomadAdult gets this one shared object, so editing a field here changes the
        // behavior of all of them at once.
        return instance;
    }
}
