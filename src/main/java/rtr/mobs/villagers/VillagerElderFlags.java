/*
 * Holds the shared tuning values for every villager elder. They are filled once in the constructor
 * and handed out through a lazily built singleton that VillagerElder reads for colors, aging and
 * social delays. The layout follows the child flags, but it enables mating and pregnancy with
 * CHILD offspring, every equipment slot and building attacks. Aging starts between 35 and 37
 * against a maximum of 40, and no grow-up, blight spawn or ghost spawn type is set.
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

public class VillagerElderFlags extends MobFlagsBase {
    public VillagerElderFlags() {
        super();

        //Colors
        colorLayersArrays[0] = new Color[] {
                new Color(-1728397), new Color(-4559799), new Color(-9420487) //skin color
        };

        // Six hair colors. VillagerElder draws a random index over the whole array, so at least
        // one must remain.
        colorLayersArrays[1] = new Color[] {
                new Color(-5592406), new Color(-4473925), new Color(-3355444), new Color(-2236963), //hair
                new Color(-1118499), new Color(-35)
        };

        // Single entries, because VillagerElder always reads index 0 for layers 2 and 3.
        colorLayersArrays[2] = new Color[] {
                new Color(-13289338)
        };

        colorLayersArrays[3] = new Color[] {
                new Color(-10521226)
        };

        //Sound set (based on gender)
        mobSoundSets.put(MobBase.MobGender.MALE, SoundModule.SoundSet.VILLAGER_MALE);
        mobSoundSets.put(MobBase.MobGender.FEMALE, SoundModule.SoundSet.VILLAGER_FEMALE);

        //Map Group
        blockMapGroup = MapData.BlockMapGroup.STANDARD;

        //Villager Traits
        aggressiveness = -100;

        // Level range 4 to 7, above the child's 1 to 2; the experience multiplier also rises from
        // 100 to 120.
        levelCapLow = 4;
        levelCapHigh = 7;

        // Velocity base is 0.45, lower than the child's 0.8.
        statVelocityBase = 0.45f;
        statVelocityMultiplier = 0.0015f;

        experienceMultiplier = 120;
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

        // Every equipment slot is allowed, whereas children get only recovery, water and food.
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

        dropsList.put(ResourceModule.ResourceType.RAW_MEAT, 1);

        dropsChance = 2;
        dropsAttempts = 1;

        allowAging = true;
        // A start age of 35 to 37 leaves 3 to 5 steps before the maximum age of 40.
        agingStartAgeMinimum = 35;
        agingStartAgeMaximum = 37;
        agingMaximumAge = 40;

        // The aging rate is one full day length. VillagerElder halves it as the bound for its
        // random starting aging tick, so the time helper must exist before the first getInstance
        // call.
        agingRate = time.getFullDayLength();
        agingConstitutionDecayRate = 50000;

        // Elders regenerate more slowly and repair less than children: rate 1500 against 350,
        // repair 0.40 against 0.60, and critical repair 0.10 against 0.20.
        allowHealthRegen = true;
        healthRegenRate = 1500;
        allowHealthRepair = true;
        healthRepairChance = 100;
        healthRepairCriticalChance = 5;
        healthRepairPercentage = .40d;
        healthRepairCriticalPercentage = 0.10d;

        allowThermal = true;
        canThermalFreeze = true;
        canThermalFreezeCritical = true;
        canThermalOverheat = true;
        canThermalOverheatCritical = true;

        thermalBaseline = 50;
        thermalFreeze = 20;
        // Critical thresholds of 5 and 95 sit further from the baseline of 50 than the child's 10
        // and 90, while freeze 20 and overheat 80 stay the same.
        thermalFreezeCritical = 5;
        thermalOverheat = 80;
        thermalOverheatCritical = 95;
        thermalIncreaseTempChance = 400;
        thermalAdjustRate = 2000;

        allowWander = true;
        wanderChance = 200;
        wanderPreferVillage = true;
        canWanderAimlessly = true;
        wanderAimlesslyWeight = 10;
        wanderAimlesslyDistance = 8;
        canWanderObjects = true;
        wanderObjectWeight = 150;
        canWanderHome = true;
        wanderHomeWeight = 1000;
        // Only elders can wander toward a mate, with the same weight (1000) as wandering home.
        canWanderMate = true;
        wanderMateWeight = 1000;

        allowConfused = true;
        confusedChance = 14000;
        confusedWanderChance = 1500;
        confusedBreakAwayChance = 1000;
        confusedWanderDistance = 6;

        allowPanic = true;
        panicChance = 100;
        panicBreakAwayChance = 500;
        panicDistance = 6;
        allowPanicHomeSearch = true;
        panicHomeSearchDisance = 16;
        panicRunHomeChance = 4;
        panicHideInHomeDuration = 2500;

        allowHome = true;
        canEnterHome = true;
        homeVisitChance = 2000;
        homeFindChance = 10;
        homeLeaveWeight = 2000;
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
        energyDecayRate = 1500;

        allowIncapacitated = true;
        incapacitatedBreakawayChance = 10000;

        allowHunger = true;
        hungerFindFoodChance = 30;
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

        allowSocial = true;
        // Mating produces MobType.CHILD, the type set up by VillagerChild and VillagerChildFlags.
        canSocialMate = true;
        socialMateChance = 12000;
        socialMateChildType = MobBase.MobType.CHILD;
        canSocialBeOwner = true;
        canSocialTrade = true;
        socialTradeChance = 3;

        socialInHomeCoitusChance = 100;
        // VillagerElder copies the coitus and pregnancy delays into its own counters at spawn.
        socialCoitusDelay = 50000;
        socialPregnantDelay = 180000;
        socialCoitusChance = 15000;
        socialCoitusEnergyUse = 20;
        socialCoitusHungerUse = 10;
        socialPregnantChance = 64;
        socialPregnantMaximum = 1;
        socialGestationDelay = 72000;
        socialChildBirthChildDeathChance = 3;
        socialTwinsChance = 40;
        socialTripletsChance = 80;
        socialBirthEnergyDecrease = 50;
        socialBirthHungerDecrease = 30;

        socialChatChance = 250;
        socialChatPrefersVillage = true;
        // Only elders set wisdom sharing in chat; their chat interrupt chance is 40 against the
        // child's 5.
        socialChatShareWisdom = true;
        socialChatBreakawayChance = 3000;
        socialChatSearchRadius = 8;
        socialChatInterruptChance = 40;
        socialRate = 1500;
        socialSadnessLevel = 10;
        socialLonelyLevel = 30;
        socialBoredLevel = 50;

        allowTrade = true;
        tradeChance = 80;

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
        combatPrefersVillage = true;
        combatCanAttackMobs = true;
        // Elders can also attack buildings, with a reposition chance of 10; the child flags leave
        // this unset.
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

        // Unlike the child flags, no blight spawn type or ghost type is set, and allowGhost keeps
        // its inherited value.
        allowBlight = true;
        blightAmountMaximum = 30000;

        allowGodExperience = true;

        ignoreThreatenedTiles = true;

        maximumAlpha = 1f;

        bloodType = ParticleModule.ParticleSet.BLOOD_RED;
    }

    //Singleton
    private static VillagerElderFlags instance = null;

    /**
     * Builds the flags on the first call and returns that same object afterwards. Every elder
     * shares it, so changing a field affects them all.
     */
    public static VillagerElderFlags getInstance() {
        if (instance == null) {
            instance = new VillagerElderFlags();
        }
        return instance;
    }
}
