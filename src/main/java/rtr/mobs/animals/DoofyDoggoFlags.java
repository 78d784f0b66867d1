/*
 * Holds the tuning table for the single named doggo, with the same layout and mostly the same
 * values as DoggoFlags. The constructor fills the inherited fields once, and getInstance shares
 * that one object with every caller. Its palette differs: each color layer holds exactly one color
 * derived from one base color, so the index 0 read in DoofyDoggo is the only index that exists.
 * The main value differences are lower aggressiveness, wander, confusion and panic chances, a
 * lower owner chance, a higher work chance, and this breed's own zombie and ghost types.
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

public class DoofyDoggoFlags extends MobFlagsBase
{
    // ----- C'TOR -----

    public DoofyDoggoFlags()
    {
        // No color layering here, only one color per layer
        // Colors are given as packed ARGB ints

        colorLayersArrays[0] = new Color[] { new Color(-3487553).darker(0.2f) }; // Body color
        // Layer 1 is the base color brightened by 0.5. Layers 2 and 3 are both brightened by 0.2,
        // so they match. Layers 0 and 4 are both darkened by 0.2, so the body and layer 4 share
        // one shade.
        colorLayersArrays[1] = new Color[] { new Color(-3487553).brighter(0.5f) };
        colorLayersArrays[2] = new Color[] { new Color(-3487553).brighter(0.2f) };
        colorLayersArrays[3] = new Color[] { new Color(-3487553).brighter(0.2f) };
        colorLayersArrays[4] = new Color[] { new Color(-3487553).darker(0.2f) };
        // Layer 5 is the only layer whose color is not derived from the shared base value.
        colorLayersArrays[5] = new Color[] { new Color(-15700340) };

        // Sound set

        mobSoundSets.put(MobBase.MobGender.NONE, SoundModule.SoundSet.DOGGO);

        // Ground

        blockMapGroup = MapData.BlockMapGroup.STANDARD_NO_CORRUPTION;

        // Specific stats

        aggressiveness = -200;

        // Aggressiveness is -200 here against 0 in DoggoFlags. The level caps and velocity values
        // match, but this breed gets 20 stats per level instead of 25 and a strength chance of 20
        // instead of 10.
        levelCapLow = 1;
        levelCapHigh = 5;
        statVelocityBase = 0.9f;
        statVelocityMultiplier = 0.0015f;
        experienceMultiplier = 100;
        statsPerLevel = 20;
        statStrengthChance = 20;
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
        // As in DoggoFlags, the aging rate comes from the inherited time object during
        // construction, so that object must exist before getInstance is first called.
        agingRate = time.getFullDayLength();
        agingConstitutionDecayRate = 50000;

        // Health regeneration

        allowHealthRegen = true;
        healthRegenRate = 400;

        // Thermal

        allowThermal = true;
        canThermalFreeze = true;
        canThermalOverheat = true;
        thermalBaseline = 50; // %
        thermalFreeze = 20; // %
        thermalOverheat = 80; // %
        thermalIncreaseTempChance = 400;
        thermalAdjustRate = 2000;

        // Wander

        allowWander = true;
        // wanderChance is 100 here, half the 200 used by DoggoFlags. The four wander weights that
        // follow are the same as in that class.
        wanderChance = 100;
        wanderPreferVillage = true;

        canWanderAimlessly = true;
        wanderAimlesslyWeight = 50;
        wanderAimlesslyDistance = 12;

        canWanderObjects = true;
        wanderObjectWeight = 150;

        canWanderHome = true;
        wanderHomeWeight = 1000;

        canWanderOwner = true;
        wanderOwnerWeight = 10;

        // Confused

        allowConfused = true;
        // The confusion values are 5000, 300 and 1000 here, against 14000, 1000 and 1000 in
        // DoggoFlags. Only the break-away chance and the 4-tile wander distance match.
        confusedChance = 5000;
        confusedWanderChance = 300; // % confused
        confusedBreakAwayChance = 1000; // % confused
        confusedWanderDistance = 4; // Tiles

        // Panic

        allowPanic = true;
        // panicChance is 25 here and 100 in DoggoFlags. The break-away chance, distance and
        // home-search values are shared.
        panicChance = 25;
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
        // socialOwnerChance is 500 here and 1000 in DoggoFlags. The remaining social values,
        // including the 10, 40 and 70 levels, are the same.
        socialOwnerChance = 500;
        socialChatChance = 300;
        socialChatPrefersVillage = true;
        socialChatBreakawayChance = 500;
        socialChatSearchRadius = 8;
        socialChatInterruptChance = 50;
        socialRate = 500;
        socialSadnessLevel = 10;
        socialLonelyLevel = 40;
        socialBoredLevel = 70;

        // Work

        allowWork = true;
        // workChance is 2000 here against 1500 in DoggoFlags. The energy cutoff and search
        // distances are unchanged.
        workChance = 2000;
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
        // The blight and ghost spawn types point at the doofy variants rather than the regular
        // doggo ones used in DoggoFlags.
        blightSpawnType = MobBase.MobType.ZOMBIE_DOOFY_DOGGO;
        blightAmountMaximum = 30_000;

        // Death

        allowGodExperience = true;
        ignoreThreatenedTiles = true;

        // Ghost

        allowGhost = true;
        ghostSpawnType = MobBase.MobType.GHOST_DOOFY_DOGGO;
        maximumAlpha = 1f;

        bloodType = ParticleModule.ParticleSet.BLOOD_RED;
    }

    // ----- STATIC METHODS -----

    private static DoofyDoggoFlags instance = null;
    /**
     * The first call constructs the flags and stores them in the static field. Later calls return
     * that same object, so every DoofyDoggo shares these values.
     */
    public static DoofyDoggoFlags getInstance()
    {
        if (instance == null) instance = new DoofyDoggoFlags();
        return instance;
    }
}
