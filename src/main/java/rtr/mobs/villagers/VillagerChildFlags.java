/*
 * Holds the shared tuning values for every villager child: four color palettes, gender-keyed sound
 * sets, and limits, weights and switches for aging, health, temperature, wandering, panic, home,
 * sleep, hunger, thirst, social life, combat and status effects. The constructor fills fields
 * inherited from MobFlagsBase in one pass. getInstance hands out one lazily built object, and
 * VillagerChild reads its values and palettes from that object rather than keeping its own copies.
 */
package rtr.mobs.villagers;

import org.newdawn.slick.Color;

import rtr.SoundModule;
import rtr.map.CollisionModule;
import rtr.map.MapData;
import rtr.mobs.MobBase;
import rtr.mobs.MobFlagsBase;
import rtr.particles.ParticleModule;
import rtr.resources.ResourceModule;

public class VillagerChildFlags extends MobFlagsBase {
    public VillagerChildFlags() {
        super();

        //Colors
        colorLayersArrays[0] = new Color[] {
                new Color(-1728397), new Color(-4559799), new Color(-9420487) //skin color
        };

        // Hair palette. VillagerChild draws a random index over the whole array, so entries can be
        // added or removed as long as at least one remains.
        colorLayersArrays[1] = new Color[] {
                new Color(-16185338), new Color(-13884885), new Color(-9346214), new Color(-4741474), //hair
                new Color(-2702142), new Color(-3489871), new Color(-2305862), new Color(-1651032),
                new Color(-1718104), new Color(-2179943), new Color(-4679816), new Color(-5936314),
                new Color(-4894151), new Color(-7517629), new Color(-7252675), new Color(-11322062),
                new Color(-12898268), new Color(-11188168), new Color(-11648193), new Color(-11516860),
                new Color(-9810366), new Color(-5798550), new Color(-6850207)
        };

        // Layers 2 and 3 keep exactly one entry, because VillagerChild always reads index 0 for
        // them; any extra entries would never be picked.
        colorLayersArrays[2] = new Color[] {
                new Color(-9539112)
        };

        colorLayersArrays[3] = new Color[] {
                new Color(-13684387)
        };

        //Sound set (based on gender)
        mobSoundSets.put(MobBase.MobGender.MALE, SoundModule.SoundSet.VILLAGER_MALE);
        // Both genders that VillagerChild can roll are mapped here.
        mobSoundSets.put(MobBase.MobGender.FEMALE, SoundModule.SoundSet.VILLAGER_FEMALE);

        //Map Group
        blockMapGroup = MapData.BlockMapGroup.STANDARD;

        //Villager Traits
        aggressiveness = -100;

        // Level range 1 to 2, below the elder range of 4 to 7.
        levelCapLow = 1;
        levelCapHigh = 2;

        // Velocity base is 0.8 here against 0.45 for elders, while the multipliers are close
        // (0.0014 versus 0.0015).
        statVelocityBase = 0.8f;
        statVelocityMultiplier = 0.0014f;

        experienceMultiplier = 100;
        statsPerLevel = 25;
        statStrengthChance = 10;
        statDexterityChance = 10;

        carriedResourcesOffsetX = 0;
        carriedResourcesOffsetY = -14;

        allowInventory = true;
        allowInventoryEquipBuildings = true;

        inventorySearchChance = 100;
        inventoryNearbyResourcesOnGroundDistance = 8;
        canInventorySearchVillage = true;

        // Children can equip only recovery, water and food items. The head, chest, tool, weapon,
        // shield and ranged slots that the elder flags enable are left unset here.
        canInventoryEquipRecovery = true;
        canInventoryEquipWater = true;
        canInventoryEquipFood = true;

        dropsList.put(ResourceModule.ResourceType.RAW_MEAT, 1);

        dropsChance = 2;
        dropsAttempts = 1;

        // Only the child flags configure growing up: age 3 with target type VILLAGER, well under
        // the shared maximum age of 40.
        allowAging = true;
        agingGrowUpAge = 3;
        agingGrowUpType = MobBase.MobType.VILLAGER;
        agingMaximumAge = 40;

        // The aging rate comes from the time helper's full day length, so that helper must already
        // exist when this constructor runs, which is at the first getInstance call.
        agingRate = time.getFullDayLength();
        agingConstitutionDecayRate = 50000;

        allowHealthRegen = true;
        healthRegenRate = 350;
        allowHealthRepair = true;
        healthRepairChance = 100;
        healthRepairCriticalChance = 5;
        healthRepairPercentage = .60d;
        healthRepairCriticalPercentage = 0.20d;

        allowThermal = true;
        canThermalFreeze = true;
        canThermalFreezeCritical = true;
        canThermalOverheat = true;
        canThermalOverheatCritical = true;

        // Temperature thresholds keep the order freeze critical 10 < freeze 20 < baseline 50 <
        // overheat 80 < overheat critical 90. The elder flags widen the critical pair to 5 and 95.
        thermalBaseline = 50;
        thermalFreeze = 20;
        thermalFreezeCritical = 10;
        thermalOverheat = 80;
        thermalOverheatCritical = 90;
        thermalIncreaseTempChance = 300;
        thermalAdjustRate = 1500;

        allowWander = true;
        wanderChance = 100;
        wanderPreferVillage = true;
        canWanderAimlessly = true;
        wanderAimlesslyWeight = 10;
        wanderAimlesslyDistance = 12;
        canWanderObjects = true;
        wanderObjectWeight = 50;
        canWanderHome = true;
        wanderHomeWeight = 1000;

        allowConfused = true;
        confusedChance = 7000;
        confusedWanderChance = 1000;
        confusedBreakAwayChance = 1000;
        confusedWanderDistance = 6;

        allowPanic = true;
        panicChance = 50;
        panicBreakAwayChance = 1500;
        panicDistance = 10;
        allowPanicHomeSearch = true;
        panicHomeSearchDisance = 16;
        panicRunHomeChance = 4;
        panicHideInHomeDuration = 3500;

        allowHome = true;
        canEnterHome = true;
        homeVisitChance = 1500;
        homeFindChance = 10;
        homeLeaveWeight = 1500;
        inHomeSleepWeight = 100;
        inHomeEatWeight = 100;

        allowSleep = true;
        canSleepOutside = true;
        canSleepHome = true;
        sleepHomeReturnLevel = 20;
        sleepHomeEnergyLevel = 50;
        sleepDelay = 50;
        sleepHomeBreakawayLevel = 80;
        sleepHomeBreakawayChance = 5;
        sleepOutsideEnergyLevel = 5;
        sleepOutsideChance = 100;
        sleepOutsideBreakawayLevel = 40;
        sleepOutsideBreakawayChance = 10;
        energyDecayRate = 1000;

        allowIncapacitated = true;
        incapacitatedBreakawayChance = 8000;

        // Hunger search levels rise 10, 30, 70 (starvation, hungry, snack); the elder flags use
        // 10, 20, 50.
        allowHunger = true;
        hungerFindFoodChance = 20;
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

        // Thirst levels 10, 20, 50 and overheat 90 match the elder flags; only the decay rate
        // differs (1100 versus 1500).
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

        // Social settings cover trade and chat only. No mating or pregnancy values are set, unlike
        // the elder flags, which name this CHILD type as their offspring.
        allowSocial = true;
        canSocialTrade = true;
        canSocialBeOwner = true;
        socialTradeChance = 3;
        socialChatChance = 300;
        socialChatPrefersVillage = true;
        socialChatBreakawayChance = 2000;
        socialChatSearchRadius = 8;
        socialChatInterruptChance = 5;
        socialRate = 500;
        socialSadnessLevel = 10;
        socialLonelyLevel = 40;
        socialBoredLevel = 70;

        allowTrade = true;
        tradeChance = 80;

        // Melee against mobs only; the building attacks enabled for elders are not set here.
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
        combatPrefersVillage = true;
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

        // Blight turns a child into ZOMBIE_CHILD, and its ghost is GHOST_CHILD. The elder flags
        // set neither type.
        allowBlight = true;
        blightSpawnType = MobBase.MobType.ZOMBIE_CHILD;
        blightAmountMaximum = 30000;

        allowGodExperience = true;

        ignoreThreatenedTiles = true;

        allowGhost = true;
        ghostSpawnType = MobBase.MobType.GHOST_CHILD;

        maximumAlpha = 1f;

        bloodType = ParticleModule.ParticleSet.BLOOD_RED;
    }

    //Singleton
    private static VillagerChildFlags instance = null;

    /**
     * Builds the flags on the first call and returns that same object afterwards. Every child
     * shares it, so changing a field affects them all.
     */
    public static VillagerChildFlags getInstance() {
        if (instance == null) {
            instance = new VillagerChildFlags();
        }
        return instance;
    }
}
