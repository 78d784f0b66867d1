/*
 * Builds the fixed tuning table for the rous mob by filling inherited MobFlagsBase fields with
 * palette, sound, stats, inventory, drops, needs, combat and status limits, and getInstance hands
 * out one lazily created copy. Rows 1 and 3 of the palette are computed from row 0, so editing row
 * 0 recolors them as well. Everything that takes the table through getInstance gets the same
 * object, so changing a field at runtime changes it for all of those holders. Any field not
 * assigned here keeps the value MobFlagsBase gives it, and the implicit base constructor runs
 * first, so colorLayersArrays, the maps and time already exist when this body writes to them.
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

/**
 * Flags for this mob type.
 */
public class RousFlags extends MobFlagsBase
{
    /**
     * Default constructor.
     */
    public RousFlags()
    {
        /** ** **
         * SECTION 0 - INFORMATIONAL AND CONFIG ONLY
         * ** **/
        // Set the color layer arrays
        this.colorLayersArrays[0] = new Color[] { new Color(-11708573), new Color(-131589), new Color(-10469325),
                new Color(-2171948), new Color(-1658250), new Color(-11518406), new Color(-12369344),
                new Color(-4023690), new Color(-7314369), new Color(-1450557) };
        // Row 1 is row 0 passed through Utilities.returnColorArrayBrighter with 0.5f, and row 3
        // uses 0.2f, so both follow any edit to row 0 instead of keeping their own literals; only
        // rows 0, 2 and 4 are written out as colors.
        this.colorLayersArrays[1] = Utilities.returnColorArrayBrighter(this.colorLayersArrays[0], 0.5f);
        this.colorLayersArrays[2] = new Color[] { new Color(-2048870), new Color(-5280427), new Color(-2772595),
                new Color(-2638941), new Color(-5865634) };
        this.colorLayersArrays[3] = Utilities.returnColorArrayBrighter(this.colorLayersArrays[0], 0.2f);
        // Row 4 holds a single color, so a pick from it can only land on index 0; no palette row
        // past 4 is assigned in this constructor.
        this.colorLayersArrays[4] = new Color[] { new Color(-15658735) };
        /** ** **
         * SECTION 0 - END
         * ** **/

        /** **
         * SECTION 1 - GLOBAL AND MISCELLANEOUS
         * **/
        this.mobSoundSets.put(MobBase.MobGender.NONE, SoundModule.SoundSet.ROUS);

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

        // In Slick's screen coordinates, where y grows downward, the offset of 0 and -6 places
        // carried resources six units above the mob with no sideways shift.
        this.carriedResourcesOffsetX = 0;
        this.carriedResourcesOffsetY = -6;

        /** **
         * SECTION 1 - END
         * **/

        /** **
         * SECTION 2 - INVENTORY
         * **/
        this.allowInventory = true;
        this.allowInventoryEquipBuildings = true;
        this.inventorySearchChance = 100;
        this.inventoryNearbyResourcesOnGroundDistance = 8;
        this.canInventorySearchVillage = true;
        this.canInventoryEquipWater = true;
        this.canInventoryEquipFood = true;

        /** **
         * SECTION 2 - INVENTORY - END
         * **/

        /** **
         * SECTION 3 - DROPS/HARVEST
         * **/
        this.dropsList.put(ResourceModule.ResourceType.RAW_MEAT, 1);
        this.dropsChance = 2;
        this.dropsAttempts = 16;
        this.dropsAllowSlaughter = true;

        /** **
         * SECTION 3 - DROPS/HARVEST - END
         * **/

        /** **
         * SECTION 4 - NEEDS
         * **/
        this.allowAging = true;
        this.agingStartAgeMinimum = 1;
        this.agingStartAgeMaximum = 2;
        this.agingMaximumAge = 20;
        // agingRate is read from time.getFullDayLength() when the constructor runs, and the
        // constructor runs when getInstance first builds the table, so the value reflects the day
        // length at that moment.
        this.agingRate = time.getFullDayLength();
        this.agingConstitutionDecayRate = 50000;

        this.allowHealthRegen = true;
        this.healthRegenRate = 1_200;

        this.allowThermal = true;
        this.canThermalFreeze = true;
        this.canThermalOverheat = true;
        // The baseline of 50 sits midway between the freeze point of 20 and the overheat point of
        // 80, with 30 on either side.
        this.thermalBaseline = 50;
        this.thermalFreeze = 20;
        this.thermalOverheat = 80;
        this.thermalIncreaseTempChance = 400;
        this.thermalAdjustRate = 2000;

        this.allowWander = true;
        this.wanderChance = 3000;
        this.wanderPreferVillage = true;

        this.canWanderHome = true;
        this.wanderHomeWeight = 50;

        this.allowConfused = true;
        this.confusedChance = 14000;
        this.confusedWanderChance = 1000; // Chance that a confused mob uses a random tile to travel towards, rather than their true destination.
        this.confusedBreakAwayChance = 1000; // Chance that a confused mob is not confused and goes about their routine activity instead.
        this.confusedWanderDistance = 4;

        this.allowPanic = true;
        this.panicChance = 100;
        this.panicBreakAwayChance = 500; // Chance that a panicked mob is not panicked and goes about their routine activity instead.
        this.panicDistance = 6;
        this.allowPanicHomeSearch = true;
        // The field name panicHomeSearchDisance is spelled the way the inherited field is
        // declared, so renaming it here alone would not compile.
        this.panicHomeSearchDisance = 16;
        this.panicRunHomeChance = 4;
        this.panicHideInHomeDuration = 2500;

        this.allowHome = true;
        this.homeVisitChance = 2000;
        this.homeFindChance = 10;

        this.allowSleep = true;
        this.canSleepOutside = true;
        this.canSleepOutsidePreferHome = true;
        this.sleepDelay = 50;
        // The outdoor sleep start level of 5 and the breakaway level of 40 leave a 35-point gap
        // between the two.
        this.sleepOutsideEnergyLevel = 5;
        this.sleepOutsideChance = 100;
        this.sleepOutsideBreakawayLevel = 40;
        this.sleepOutsideBreakawayChance = 10;

        this.energyDecayRate = 1500;
        this.allowIncapacitated = true;
        this.incapacitatedBreakawayChance = 10000;

        this.allowHunger = true;
        this.hungerFindFoodChance = 30;
        // The hunger search thresholds rise from starvation at 10 to hungry at 20 to snack at 50;
        // keep that order when tuning them.
        this.hungerStarvationFoodSearchLevel = 10;
        this.hungerHungryFoodSearchLevel = 20;
        this.hungerSnackSearchLevel = 50;
        this.hungerHungryFoodSearchDistance = 24;
        
        this.hungerHarvestTime = 1000;
        this.hungerEatTime = 60;

        // The in-home eat level of 50 sits below the eating breakaway level of 75.
        this.hungerInHomeEatLevel = 50;
        this.hungerEatBreakawayLevel = 75;
        this.hungerEatBreakawayChance = 300;
        
        this.hungerDecayRate = 3000;
        this.hungerStarvationRate = 500;

        this.allowThirst = true;
        this.thirstFindWaterChance = 30;
        // The thirst thresholds mirror the hunger ones at 10, 20 and 50, with a separate overheat
        // search level of 90 above them.
        this.thirstDehydrationWaterSearchLevel = 10;
        this.thirstThirstyWaterSearchLevel = 20;
        this.thirstSnackSearchLevel = 50;
        this.thirstOverheatSearchLevel = 90;
        this.thirstThirstyWaterSearchDistance = 16;
        
        // Thirst harvesting at 200 and drinking at 30 are set shorter than hunger's 1000 and 60.
        this.thirstHarvestTime = 200;
        this.thirstDrinkTime = 30;

        this.thirstInHomeDrinkLevel = 50;
        this.thirstDrinkBreakawayLevel = 75;
        this.thirstDrinkBreakawayChance = 300;
        
        this.thirstDecayRate = 2500;
        this.thirstDehydrationRate = 500;

        this.allowSocial = true;
        // Only this table assigns the breeding fields; WildBeefaloFlags turns on allowSocial but
        // leaves every breeding field at the MobFlagsBase value.
        this.canSocialBreed = true;
        this.socialBreedChance = 7500;
        this.socialMateChildType = MobBase.MobType.ROUS;
        this.socialCoitusDelay = 50000;
        // The pregnant delay of 180000 is larger than the gestation delay of 72000, and the twins
        // and triplets chances are 40 and 80.
        this.socialPregnantDelay = 180000;
        this.socialCoitusChance = 15000;
        this.socialCoitusEnergyUse = 20;
        this.socialCoitusHungerUse = 10;
        this.socialPregnantChance = 3;
        this.socialPregnantMaximum = 20;
        this.socialGestationDelay = 72000;
        this.socialChildBirthChildDeathChance = 10;
        this.socialTwinsChance = 40;
        this.socialTripletsChance = 80;
        this.socialBirthEnergyDecrease = 50;
        this.socialBirthHungerDecrease = 30;

        this.socialChatChance = 300;
        this.socialChatBreakawayChance = 500;
        this.socialChatSearchRadius = 8;
        this.socialChatInterruptChance = 50;
        this.socialRate = 500;
        // The social levels rise from sadness at 10 to lonely at 40 to bored at 70.
        this.socialSadnessLevel = 10;
        this.socialLonelyLevel = 40;
        this.socialBoredLevel = 70;

        /** **
         * SECTION 4 - NEEDS - END
         * **/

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
        this.combatPrefersVillage = true;
        this.combatCanAttackMobs = true;
        this.combatCanAttackBuildings = true;

        this.combatMeleeAttackBuildingRepositionChance = 10;

        /** **
         * SECTION 5 - COMBAT - END
         * **/

        /** **
         * SECTION 6 - MISCELLANEOUS
         * **/
        this.allowOnFire = true;
        this.onFireCanPanic = true;
        this.onFirePanicChance = 50;
        this.onFirePanicDistance = 8;
        // 5 * 1_000 evaluates to 5000; the caps for fire, frozen, poisoned and blight are written
        // the same way and come to 5000, 5000, 15000 and 30000.
        this.onFireAmountMaximum = 5 * 1_000;

        this.allowFrozen = true;
        this.frozenAmountMaximum = 5 * 1_000;

        this.allowPoisoned = true;
        this.poisonedAmountMaximum = 15 * 1_000;

        this.allowBlight = true;
        this.blightSpawnType = MobBase.MobType.ZOMBIE_ROUS;
        this.blightAmountMaximum = 30 * 1_000;

        this.allowGodExperience = true;
        this.ignoreThreatenedTiles = true;

        this.maximumAlpha = 1.0f;

        this.bloodType = ParticleModule.ParticleSet.BLOOD_RED;
        /** **
         * SECTION 6 - MISCELLANEOUS - END
         * **/
    }

    /** The static instance of this class. **/
    private static RousFlags instance = null;

    /**
     * Returns the shared instance of this class, creating it on first use.
     * 
     * @return the instance of this class
     */
    public static RousFlags getInstance()
    {
        // The first call builds the table and stores it in the static field, and any later call
        // finds the field non-null and returns that same object without running the constructor
        // again.
        if (instance == null)
        {
            instance = new RousFlags();
        }
        return instance;
    }
}
