/*
 * Builds the fixed tuning table for the wild beefalo by filling inherited MobFlagsBase fields with
 * a six-row palette, sound, stats, inventory, hide and meat drops, natural spawning, needs,
 * combat, status caps, a domesticated type and a wander behavior that favours rocks and groups.
 * getInstance creates the table on first use and then returns that same object, which every
 * WildBeefalo takes in configNew, so all of them share these values. Fields left unassigned, such
 * as home and breeding, keep their MobFlagsBase values.
 */
package rtr.mobs.animals;

import org.newdawn.slick.Color;

import rtr.SoundModule;
import rtr.map.CollisionModule;
import rtr.map.MapData;
import rtr.mobs.MobBase;
import rtr.mobs.MobFlagsBase;
import rtr.resources.ResourceModule;
import rtr.utilities.Utilities;

/**
 * Mob flags for wild Beefalo. This is an animal.
 */
public class WildBeefaloFlags extends MobFlagsBase
{
    /**
     * Default constructor.
     */
    public WildBeefaloFlags()
    {
        /** ** **
         * SECTION 0 - INFORMATIONAL AND CONFIG ONLY
         * ** **/
        // Set the color layer arrays
        this.colorLayersArrays[0] = new Color[] { new Color(-10528435), new Color(-7310758), new Color(-3489122),
                new Color(-3487553), new Color(-6725583), new Color(-5280449) };
        // Rows 1, 3 and 4 are row 0 brightened by 0.5f, brightened by 0.2f and darkened by 0.2f.
        // WildBeefalo reuses a row-0 index to read them, so they must keep at least row 0's six
        // entries.
        this.colorLayersArrays[1] = Utilities.returnColorArrayBrighter(this.colorLayersArrays[0], 0.5f);
        // Rows 2 and 5 hold one color each, and WildBeefalo always reads index 0 from them.
        this.colorLayersArrays[2] = new Color[] { new Color(-1) };
        this.colorLayersArrays[3] = Utilities.returnColorArrayBrighter(this.colorLayersArrays[0], 0.2f);
        this.colorLayersArrays[4] = Utilities.returnColorArrayDarker(this.colorLayersArrays[0], 0.2f);
        this.colorLayersArrays[5] = new Color[] { new Color(-15658735) };
        /** ** **
         * SECTION 0 - END
         * ** **/

        /** **
         * SECTION 1 - GLOBAL AND MISCELLANEOUS
         * **/
        this.mobSoundSets.put(MobBase.MobGender.NONE, SoundModule.SoundSet.BEEFALO);

        this.blockMapGroup = MapData.BlockMapGroup.STANDARD_NO_CORRUPTION;
        this.aggressiveness = 0;
        this.levelCapLow = 2;
        this.levelCapHigh = 4;

        this.statVelocityBase = 0.9f;
        this.statVelocityMultiplier = 0.0015f;

        this.experienceMultiplier = 100;
        this.statsPerLevel = 35;
        this.statStrengthChance = 3;
        this.statDexterityChance = 30;

        this.carriedResourcesOffsetX = 0;
        this.carriedResourcesOffsetY = -6;
        /** ** **
         * SECTION 1 - END
         * ** **/

        /** **
         * SECTION 2 - INVENTORY
         * **/
        this.allowInventory = true;
        this.inventorySearchChance = 100;
        this.inventoryNearbyResourcesOnGroundDistance = 8;
        this.canInventoryEquipWater = true;
        this.canInventoryEquipFood = true;
        /** ** **
         * SECTION 2 - END
         * ** **/

        /** **
         * SECTION 3 - DROPS/HARVEST
         * **/
        this.dropsList.put(ResourceModule.ResourceType.RAW_HIDE, 1);
        this.dropsList.put(ResourceModule.ResourceType.RAW_MEAT, 4);
        this.dropsChance = 2;
        this.dropsAttempts = 14;
        /** ** **
         * SECTION 3 - END
         * ** **/

        /** **
         * SECTION 4 - NEEDS
         * **/
        this.canAnimalSpawn = true;
        this.animalSpawnDayDefaultMinimum = -1;
        this.animalSpawnDayDefaultMaximum = -1;
        this.animalSpawnAmountMinimum = 1;
        this.animalSpawnAmountMaximum = 2;
        this.animalSpawnAmountWeight = 400;

        this.allowAging = true;
        this.agingStartAgeMinimum = 1;
        this.agingStartAgeMaximum = 2;
        this.agingMaximumAge = 20;
        // This rate is taken from the day length when the table is built, and WildBeefalo halves
        // it to bound each mob's starting aging tick.
        this.agingRate = time.getFullDayLength();
        this.agingConstitutionDecayRate = 50000;

        this.allowHealthRegen = true;
        this.healthRegenRate = 1_200;

        this.allowThermal = true;
        this.canThermalFreeze = true;
        this.canThermalOverheat = true;
        // The baseline of 50 sits midway between the freeze point of 20 and the overheat point of
        // 80.
        this.thermalBaseline = 50;
        this.thermalFreeze = 20;
        this.thermalOverheat = 80;
        this.thermalIncreaseTempChance = 400;
        this.thermalAdjustRate = 2000;

        this.allowWander = true;
        // The wander chance here is 200, against 3000 in RousFlags, and aimless wandering is
        // enabled instead of wandering home.
        this.wanderChance = 200;
        this.canWanderAimlessly = true;
        this.wanderAimlesslyWeight = 50;
        this.wanderAimlesslyDistance = 12;

        this.allowConfused = true;
        this.confusedChance = 14000;
        this.confusedWanderChance = 500; // Chance that a confused mob uses a random tile to travel towards, rather than their true destination.
        this.confusedBreakAwayChance = 1000; // Chance that a confused mob is not confused and goes about their routine activity instead.
        this.confusedWanderDistance = 4;

        this.allowPanic = true;
        this.panicChance = 100;
        this.panicBreakAwayChance = 500; // Chance that a panicked mob is not panicked and goes about their routine activity instead.
        this.panicDistance = 6;

        this.allowSleep = true;
        this.canSleepOutside = true;
        this.sleepDelay = 50;
        this.sleepOutsideEnergyLevel = 5;
        this.sleepOutsideChance = 100;
        this.sleepOutsideBreakawayLevel = 40;
        this.sleepOutsideBreakawayChance = 10;

        this.energyDecayRate = 1500;
        this.allowIncapacitated = true;
        this.incapacitatedBreakawayChance = 10000;

        this.allowHunger = true;
        this.hungerFindFoodChance = 30;
        // The hunger search thresholds rise from 30 to 40 to 50, a narrower band than the 10, 20
        // and 50 used in RousFlags.
        this.hungerStarvationFoodSearchLevel = 30;
        this.hungerHungryFoodSearchLevel = 40;
        this.hungerSnackSearchLevel = 50;
        this.hungerHungryFoodSearchDistance = 24;

        this.hungerHarvestTime = 1000;
        this.hungerEatTime = 60;

        this.hungerInHomeEatLevel = 50;
        this.hungerEatBreakawayLevel = 75;
        this.hungerEatBreakawayChance = 300;

        this.hungerDecayRate = 3000;
        this.hungerStarvationRate = 500;

        this.allowThirst = true;
        this.thirstFindWaterChance = 30;
        // The thirst thresholds rise from 30 to 40 to 50 in the same way, with the overheat search
        // level of 90 above them.
        this.thirstDehydrationWaterSearchLevel = 30;
        this.thirstThirstyWaterSearchLevel = 40;
        this.thirstSnackSearchLevel = 50;
        this.thirstOverheatSearchLevel = 90;
        this.thirstThirstyWaterSearchDistance = 16;

        this.thirstHarvestTime = 200;
        this.thirstDrinkTime = 30;

        this.thirstInHomeDrinkLevel = 50;
        this.thirstDrinkBreakawayLevel = 75;
        this.thirstDrinkBreakawayChance = 300;

        this.thirstDecayRate = 2500;
        this.thirstDehydrationRate = 500;

        // Social is enabled, but only the chat and mood fields are set below; the breeding fields
        // keep their MobFlagsBase values.
        this.allowSocial = true;

        this.socialChatChance = 300;
        this.socialChatBreakawayChance = 500;
        this.socialChatSearchRadius = 8;
        this.socialChatInterruptChance = 50;
        this.socialRate = 500;
        this.socialSadnessLevel = 10;
        this.socialLonelyLevel = 40;
        this.socialBoredLevel = 70;
        /** ** **
         * SECTION 4 - END
         * ** **/

        /** **
         * SECTION 5 - COMBAT
         * **/
        this.allowCombat = true;
        this.allowCombatMelee = true;

        this.combatMeleeLineOfSight = CollisionModule.CollisionHeight.HIGH;

        this.combatDamageType = MobBase.DamageType.CRUSHING;

        this.combatSearchDistance = 10;
        this.combatAggroChance = 50;
        this.combatFleeSearchDistance = 32;
        this.combatFleeRandomDistance = 24; // Distance to run to if no safer position can be found.
        this.combatAttackBreakawayChance = 300;
        this.combatFleeBreakawayChance = 300;
        this.combatCanAttackMobs = true;
        this.combatCanAttackBuildings = true;

        this.combatMeleeAttackBuildingRepositionChance = 10;
        /** ** **
         * SECTION 5 - END
         * ** **/

        /** **
         * SECTION 6 - MISCELLANEOUS
         * ** */
        this.allowOnFire = true;
        this.onFireCanPanic = true;
        this.onFirePanicChance = 50;
        this.onFirePanicDistance = 8;
        // These caps come to 5000 for fire, 5000 for frozen, 15000 for poisoned and 30000 for
        // blight.
        this.onFireAmountMaximum = 5 * 1_000;

        this.allowFrozen = true;
        this.frozenAmountMaximum = 5 * 1_000;

        this.allowPoisoned = true;
        this.poisonedAmountMaximum = 15 * 1_000;

        this.allowBlight = true;
        this.blightSpawnType = MobBase.MobType.ZOMBIE_BEEFALO;
        this.blightAmountMaximum = 30 * 1_000;

        this.ignoreThreatenedTiles = true;

        this.domesticateType = MobBase.MobType.BEEFALO;
        this.maximumAlpha = 1.0f;

        this.animalWanderBehaviorPreferredResources.add(ResourceModule.ResourceType.ROCK);
        this.allowAnimalWanderBehavior = true;
        this.animalWanderBehaviorChance = 400;
        this.animalWanderBehaviorPreferGroups = true;
        // The field name animalWanderBehaviorPreferGroupsMaxiumumSize keeps the inherited field's
        // spelling, so renaming it here alone would not compile.
        this.animalWanderBehaviorPreferGroupsMaxiumumSize = 8;
        /** ** **
         * SECTION 6 - END
         * ** */
    }

    /** The static instance of this class. **/
    private static WildBeefaloFlags instance = null;

    /**
     * Returns the shared instance of this class, creating it on first use.
     * 
     * @return the instance of this class
     */
    public static WildBeefaloFlags getInstance()
    {
        // The first call builds the table and stores it, and every later call returns that same
        // stored object.
        if (instance == null)
        {
            instance = new WildBeefaloFlags();
        }
        return instance;
    }
}
