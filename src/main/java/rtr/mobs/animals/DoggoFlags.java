/*
 * Holds the fixed tuning table for the regular doggo. The constructor fills inherited MobFlagsBase
 * fields with color palettes, a sound set and stat ranges, then sets the thresholds, chances,
 * distances and rates for each behaviour group. Only two values are computed while it runs: the
 * derived color shades and the aging rate, which is read from the inherited time object.
 * getInstance builds one object lazily and hands it to every caller, so all mobs that take their
 * flags from here share the same fields.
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

public class DoggoFlags extends MobFlagsBase
{
    // ----- C'TOR -----

    public DoggoFlags()
    {
        // Colors are given as packed ARGB ints

        colorLayersArrays[0] = new Color[]{ new Color(-15724528), new Color(-12969207), new Color(-10528435), new Color(-7310758), new Color(-3489122), new Color(-3487553), new Color(-6725583), new Color(-13295341) }; // Body color
        // Layers 1 to 4 are not listed by hand but built from the whole eight-color body palette.
        // Adding, removing or reordering a body color therefore also changes these shades. Layer 1
        // is lifted by the larger factor, 0.5, while layer 4 is the only derived layer that goes
        // darker.
        colorLayersArrays[1] = Utilities.returnColorArrayBrighter(colorLayersArrays[0], 0.5f);
        colorLayersArrays[2] = Utilities.returnColorArrayBrighter(colorLayersArrays[0], 0.2f);
        // Layer 3 uses the same call and the same 0.2 factor as layer 2, so the two layers come
        // out identical unless one of these lines is changed.
        colorLayersArrays[3] = Utilities.returnColorArrayBrighter(colorLayersArrays[0], 0.2f);
        colorLayersArrays[4] = Utilities.returnColorArrayDarker(colorLayersArrays[0], 0.2f);
        // Layer 5 holds a single color rather than a palette, so 0 is the only valid index into
        // it.
        colorLayersArrays[5] = new Color[]{ new Color(-15658735) };

        // Sound set

        mobSoundSets.put(MobBase.MobGender.NONE, SoundModule.SoundSet.DOGGO);

        // Ground

        blockMapGroup = MapData.BlockMapGroup.STANDARD_NO_CORRUPTION;

        // Specific stats

        aggressiveness = 0;

        // The level caps span 1 to 5; each level grants 25 stats, with strength and dexterity both
        // at a chance of 10.
        levelCapLow = 1;
        levelCapHigh = 5;
        statVelocityBase = 0.9f;
        statVelocityMultiplier = 0.0015f;
        experienceMultiplier = 100;
        statsPerLevel = 25;
        statStrengthChance = 10;
        statDexterityChance = 10;

        // Carried resources

        carriedResourcesOffsetX = 0;
        carriedResourcesOffsetY = -6;

        // Inventory

        allowInventory = true;
        allowInventoryEquipBuildings = true;
        inventorySearchChance = 100;
        inventoryNearbyResourcesOnGroundDistance = 8;
        canInventorySearchVillage = true;
        canInventoryEquipWater = true;
        canInventoryEquipFood = true;

        // Drops

        dropsList.put(ResourceModule.ResourceType.RAW_MEAT, 1);
        dropsChance = 2;
        dropsAttempts = 6;

        // Aging

        allowAging = true;
        agingStartAgeMinimum = 1;
        agingStartAgeMaximum = 2;
        agingMaximumAge = 20;
        // The aging rate is taken from the inherited time object while the constructor runs, so
        // that object must already exist when getInstance first builds these flags. Mob classes
        // later seed agingRateTick from half of this value.
        agingRate = time.getFullDayLength();
        agingConstitutionDecayRate = 50000;

        // Health regeneration

        allowHealthRegen = true;
        healthRegenRate = 400;

        // Thermal

        allowThermal = true;
        canThermalFreeze = true;
        canThermalOverheat = true;
        // Baseline 50 sits between the freeze mark 20 and the overheat mark 80, leaving 30 points
        // of room on each side.
        thermalBaseline = 50; // %
        thermalFreeze = 20; // %
        thermalOverheat = 80; // %
        thermalIncreaseTempChance = 400;
        thermalAdjustRate = 2000;

        // Wander

        allowWander = true;
        wanderChance = 200;
        wanderPreferVillage = true;

        canWanderAimlessly = true;
        wanderAimlesslyWeight = 50;
        wanderAimlesslyDistance = 12;

        canWanderObjects = true;
        wanderObjectWeight = 150;

        // Of the four wander weights (aimless 50, objects 150, home 1000, owner 10), home is by
        // far the largest and owner the smallest.
        canWanderHome = true;
        wanderHomeWeight = 1000;

        canWanderOwner = true;
        wanderOwnerWeight = 10;

        // Confused

        allowConfused = true;
        confusedChance = 14000;
        confusedWanderChance = 1000; // % confused
        confusedBreakAwayChance = 1000; // % confused
        confusedWanderDistance = 4; // Tiles

        // Panic

        allowPanic = true;
        panicChance = 100;
        panicBreakAwayChance = 500;
        panicDistance = 6;

        allowPanicHomeSearch = true;
        panicHomeSearchDisance = 16;
        panicRunHomeChance = 4;
        panicHideInHomeDuration = 2500;

        // Home and lair

        allowHome = true;

        canEnterHome = true;
        homeVisitChance = 2000;
        homeFindChance = 10;
        homeLeaveWeight = 2000;
        inHomeSleepWeight = 100;
        inHomeEatWeight = 100;

        // Sleep

        allowSleep = true;
        canSleepOutside = true;
        canSleepHome = true;
        // Sleep thresholds are ordered as follows: outside sleep at 5%, return home at 20%, home
        // sleep at 50%. The breakaway levels are 40% outside and 80% at home.
        sleepHomeReturnLevel = 20; // %
        sleepHomeEnergyLevel = 50; // %
        sleepDelay = 50; // %
        sleepHomeBreakawayLevel = 80;
        sleepHomeBreakawayChance = 5;
        sleepOutsideEnergyLevel = 5; // %
        sleepOutsideChance = 100;
        sleepOutsideBreakawayLevel = 40; // %
        sleepOutsideBreakawayChance = 10;

        // Vitals

        energyDecayRate = 1500;

        // Incapacitated

        allowIncapacitated = true;
        incapacitatedBreakawayChance = 10000;

        // Hunger

        allowHunger = true;
        // Food search levels rise from starvation 10 to hungry 20 to snack 50, and the eating
        // breakaway level is 75. The thirst block below uses the same 10, 20, 50, 75 ladder, but
        // with a 16-tile search distance instead of 24.
        hungerFindFoodChance = 30;
        hungerStarvationFoodSearchLevel = 10;
        hungerHungryFoodSearchLevel = 20;
        hungerSnackSearchLevel = 50;
        hungerHungryFoodSearchDistance = 24; // Tiles
        hungerHarvestTime = 1000;
        hungerEatTime = 60;
        hungerInHomeEatLevel = 50; // %
        hungerEatBreakawayLevel = 75;
        hungerEatBreakawayChance = 300; // %
        hungerDecayRate = 3000;
        hungerStarvationRate = 500;

        // Thirst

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

        // Emotions

        allowSocial = true;
        canSocialHaveOwner = true;
        socialOwnerChance = 1000;
        socialChatChance = 300;
        socialChatPrefersVillage = true;
        socialChatBreakawayChance = 500;
        socialChatSearchRadius = 8;
        socialChatInterruptChance = 50;
        socialRate = 500;
        // Social levels step up from sadness 10 to lonely 40 to bored 70.
        socialSadnessLevel = 10;
        socialLonelyLevel = 40;
        socialBoredLevel = 70;

        // Work

        allowWork = true;
        workChance = 1500;
        workEnergyCutoff = 10;
        workNearbyResourcesOnGroundDistance = 16;
        workFindExtraResourcesDistance = 3;

        // Combat

        allowCombat = true;
        allowCombatMelee = true;
        combatMeleeLineOfSight = CollisionModule.CollisionHeight.HIGH;
        combatDamageType = MobBase.DamageType.CRUSHING;

        combatSearchDistance = 10; // Tiles
        combatAggroChance = 50;
        combatFleeSearchDistance = 32;
        combatFleeRandomDistance = 24;
        combatAttackBreakawayChance = 300;
        combatFleeBreakawayChance = 300;
        combatPrefersVillage = true;

        combatCanAttackMobs = true;
        combatCanAttackBuildings = true;
        combatMeleeAttackBuildingRepositionChance = 10;

        // Fire damage

        allowOnFire = true;
        onFireCanPanic = true;
        onFirePanicChance = 50; // %
        onFirePanicDistance = 8; // Tiles
        onFireAmountMaximum = 5000;

        // Frozen damage

        allowFrozen = true;
        frozenAmountMaximum = 5000;

        // Poisoned damage

        allowPoisoned = true;
        poisonedAmountMaximum = 15_000;

        // Blight damage

        allowBlight = true;
        // Blight and ghost spawn types name this breed's own zombie and ghost doggo types, so a
        // change of breed needs both lines updated.
        blightSpawnType = MobBase.MobType.ZOMBIE_DOGGO;
        blightAmountMaximum = 30_000;

        // Death

        allowGodExperience = true;
        ignoreThreatenedTiles = true;

        // Ghost

        allowGhost = true;
        ghostSpawnType = MobBase.MobType.GHOST_DOGGO;
        maximumAlpha = 1f;

        bloodType = ParticleModule.ParticleSet.BLOOD_RED;
    }

    // ----- STATIC METHODS -----

    private static DoggoFlags instance = null;
    /**
     * On the first call this creates the instance and stores it in the static field. Every later
     * call returns that same object, so a field changed on it is seen by every caller.
     */
    public static DoggoFlags getInstance()
    {
        if (instance == null) instance = new DoggoFlags();
        return instance;
    }
}
