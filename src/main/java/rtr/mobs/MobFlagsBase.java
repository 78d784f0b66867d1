package rtr.mobs;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;

import org.newdawn.slick.Color;

import rtr.ModuleBase;
import rtr.SoundModule;
import rtr.TimeModule;
import rtr.map.CollisionModule;
import rtr.map.MapData;
import rtr.missiles.MissileModule;
import rtr.particles.ParticleModule;
import rtr.resources.ResourceModule;
import rtr.states.StateBase;

/**
 * Holds the per-type settings of a mob. Subclasses assign the protected fields, and callers read
 * them through the getters. A field a subclass leaves unset keeps its Java default: false for
 * flags, 0 for numbers, and null for enums, types and particle sets. So every behavior is off
 * unless a subclass switches it on. Only carryMaxBonusMultiplier, maximumAlpha and the collections
 * start with other values.
 */
public class MobFlagsBase {
    /**
     * This is resolved once, when the object is built. The TIME module must already be registered
     * with StateBase by then. If that slot holds another module type, the cast throws a
     * ClassCastException.
     */
    protected TimeModule time = (TimeModule) StateBase.getModule(ModuleBase.ModuleType.TIME);

    //The color layers a mob uses
    protected Color[][] colorLayersArrays = new Color[7][];
    /**
     * Returns the array itself, not a copy, so a caller's changes are seen by everyone holding
     * this flags object. The outer array always has 7 slots. Each inner array stays null until a
     * subclass fills it.
     */
    public Color[][] getColorLayersArray() {
        return colorLayersArrays;
    }

    //Sounds a mob can make, by gender
    protected HashMap<MobBase.MobGender, SoundModule.SoundSet> mobSoundSets = new HashMap<MobBase.MobGender, SoundModule.SoundSet>();
    //Falls back to the NONE gender set when there is no set for the given gender
    public SoundModule.SoundSet getMobSoundSet(MobBase.MobGender g) {
        // containsKey is checked rather than testing the result of get for null. So a gender that
        // is mapped explicitly to null returns null instead of falling back to the NONE set.
        if (mobSoundSets.containsKey(g)) {
            return mobSoundSets.get(g);
        }
        // Returns null when neither the given gender nor NONE has an entry. A subclass that
        // defines sounds needs at least a NONE set for every gender to resolve.
        return mobSoundSets.get(MobBase.MobGender.NONE);
    }

    //The block map group a mob uses when moving
    protected MapData.BlockMapGroup blockMapGroup;
    /**
     * Null unless a subclass assigns a group.
     */
    public MapData.BlockMapGroup getBlockMapGroup() {
        return blockMapGroup;
    }

    //How aggressive the mob is
    protected int aggressiveness;
    public int getAggressiveness() {
        return aggressiveness;
    }

    //The range the level cap of a mob lies in
    protected int levelCapLow;
    protected int levelCapHigh;
    /**
     * Both bounds are returned exactly as assigned. Nothing here keeps the low value at or below
     * the high one.
     */
    public int getLevelCapLow() { return levelCapLow; }
    public int getLevelCapHigh() { return levelCapHigh; }

    //Base movement speed and movement speed multiplier
    protected float statVelocityBase;
    protected float statVelocityMultiplier;
    public float getStatVelocityBase() {
        return statVelocityBase;
    }
    public float getStatVelocityMultiplier() {
        return statVelocityMultiplier;
    }

    //Multiply by level to see how much experience a mob is worth
    protected int experienceMultiplier;
    public int getExperienceMultiplier() {
        return experienceMultiplier;
    }

    //How many stat points a mob gets every time they level up.
    protected int statsPerLevel;
    public int getStatsPerLevel() {
        return statsPerLevel;
    }

    //When a mob gets a stat point on LevelUp, what stats get increased
    protected int statStrengthChance;
    public int getStatStrengthChance() {
        return statStrengthChance;
    }
    protected int statDexterityChance;
    public int getStatDexterityChance() {
        return statDexterityChance;
    }

    //Multiplier for the maximum amount a mob can carry
    protected double carryMaxBonusMultiplier = 1;
    /**
     * Starts at 1, the neutral value for a multiplier. A subclass that never sets it keeps the
     * unscaled carry maximum rather than multiplying it by 0.
     */
    public double getCarryMaxBonusMultiplier() {
        return carryMaxBonusMultiplier;
    }
    //Offset applied to carried resources
    protected int carriedResourcesOffsetX;
    /**
     * Reads carriedResourcesOffsetX. The getter and field names differ, so subclasses assign the
     * carriedResources fields to move the inventory offset.
     */
    public int getInventoryCarriedOffsetX() {
        return carriedResourcesOffsetX;
    }
    protected int carriedResourcesOffsetY;
    public int getInventoryCarriedOffsetY() {
        return carriedResourcesOffsetY;
    }

    //Does the mob have an inventory
    protected boolean allowInventory;
    public boolean getAllowInventory() {
        return allowInventory;
    }

    //Can a mob "spawn" with an item of a certain type
    protected boolean allowInventoryRandomSpawnItems;
    public boolean getAllowInventoryRandomSpawnItems() {
        return allowInventoryRandomSpawnItems;
    }
    //If a mob has allowInventoryRandomSpawnItems = true, what is the chance of getting an item upon spawning?
    protected int inventoryRandomSpawnItemsChance;
    public int getInventoryRandomSpawnItemsChance() {
        return inventoryRandomSpawnItemsChance;
    }

    //Chance of searching for inventory items
    protected int inventorySearchChance;
    public int getInventorySearchChance() {
        return inventorySearchChance;
    }
    //How far to look for resources on the ground when searching for inventory items
    protected int inventoryNearbyResourcesOnGroundDistance;
    public int getInventoryNearbyResourcesOnGroundDistance() {
        return inventoryNearbyResourcesOnGroundDistance;
    }
    //Can the mob search the village for inventory items
    protected boolean canInventorySearchVillage;
    public boolean getCanInventorySearchVillage() {
        return canInventorySearchVillage;
    }

    //Can a mob equip building items
    protected boolean allowInventoryEquipBuildings;
    public boolean getAllowInventoryEquipBuildings() {
        return allowInventoryEquipBuildings;
    }
    //Can a mob override equip restrictions
    protected boolean allowInventoryEquipRestrictionOverride;
    public boolean getAllowInventoryEquipRestrictionOverride() {
        return allowInventoryEquipRestrictionOverride;
    }

    //Can a mob equip head
    protected boolean canInventoryEquipHead;
    public boolean getCanInventoryEquipHead() {
        return canInventoryEquipHead;
    }
    //Can a mob equip chest
    protected boolean canInventoryEquipChest;
    public boolean getCanInventoryEquipChest() {
        return canInventoryEquipChest;
    }
    //Can a mob equip a tool
    protected boolean canInventoryEquipTool;
    public boolean getCanInventoryEquipTool() {
        return canInventoryEquipTool;
    }
    //Can a mob equip a melee weapon
    protected boolean canInventoryEquipMeleeWeapon;
    public boolean getCanInventoryEquipMeleeWeapon() {
        return canInventoryEquipMeleeWeapon;
    }
    //Can a mob equip a shield
    protected boolean canInventoryEquipShield;
    public boolean getCanInventoryEquipShield() {
        return canInventoryEquipShield;
    }
    //Can a mob equip a recovery item
    protected boolean canInventoryEquipRecovery;
    public boolean getCanInventoryEquipRecovery() {
        return canInventoryEquipRecovery;
    }
    //Can a mob equip water
    protected boolean canInventoryEquipWater;
    public boolean getCanInventoryEquipWater() {
        return canInventoryEquipWater;
    }
    //Can a mob equip food
    protected boolean canInventoryEquipFood;
    public boolean getCanInventoryEquipFood() {
        return canInventoryEquipFood;
    }
    //Can a mob equip a ranged weapon
    protected boolean canInventoryEquipRangedWeapon;
    public boolean getCanInventoryEquipRangedWeapon() {
        return canInventoryEquipRangedWeapon;
    }
    //Can a mob equip ammo
    protected boolean canInventoryEquipRangedWeaponAmmo;
    public boolean getCanInventoryEquipRangedWeaponAmmo() {
        return canInventoryEquipRangedWeaponAmmo;
    }

    //What resources the mob drops, and how many
    protected HashMap<ResourceModule.ResourceType,Integer> dropsList = new HashMap<ResourceModule.ResourceType,Integer>();
    /**
     * Returns the live map, so a caller that adds or removes entries changes the drops of this
     * flags object. A resource with no entry gives null from get, and unboxing that to int throws
     * a NullPointerException.
     */
    public HashMap<ResourceModule.ResourceType,Integer> getDropsList() {
        return dropsList;
    }
    //The chance for the resources to drop
    protected int dropsChance;
    public int getDropsChance() {
        return dropsChance;
    }
    //How many times should dropsChance be rolled for?
    protected int dropsAttempts;
    public int getDropsAttempts() {
        return dropsAttempts;
    }
    //Can the mob be slaughtered for its drops
    protected boolean dropsAllowSlaughter;
    public boolean canDropsAllowSlaughter() {
        return dropsAllowSlaughter;
    }

    //Can the mob spawn as a monster
    protected boolean canMonsterSpawn;
    /**
     * The method shares its name with the field. Java keeps fields and methods in separate
     * namespaces, so inside a subclass, canMonsterSpawn without parentheses reads the field
     * directly. The same pattern is used by canAnimalSpawn, the canWander, canSocial and
     * combatCanAttack members, and allowProduceEggs.
     */
    public boolean canMonsterSpawn() { return canMonsterSpawn; }
    //Default minimum day for monster spawning
    protected int monsterSpawnDayDefaultMinimum;
    /**
     * The minimum and maximum spawn days are returned exactly as assigned, with no ordering
     * enforced between them.
     */
    public int getMonsterSpawnDayDefaultMinimum() { return monsterSpawnDayDefaultMinimum; }
    //Default maximum day for monster spawning
    protected int monsterSpawnDayDefaultMaximum;
    public int getMonsterSpawnDayDefaultMaximum() { return monsterSpawnDayDefaultMaximum; }

    //Can the mob spawn as an animal
    protected boolean canAnimalSpawn;
    public boolean canAnimalSpawn() { return canAnimalSpawn; }
    //Default day range for animal spawning
    protected int animalSpawnDayDefaultMinimum;
    public int getAnimalSpawnDayDefaultMinimum() { return animalSpawnDayDefaultMinimum; }
    protected int animalSpawnDayDefaultMaximum;
    public int getAnimalSpawnDayDefaultMaximum() { return animalSpawnDayDefaultMaximum; }
    //Minimum number of animals spawned
    protected int animalSpawnAmountMinimum;
    /**
     * The minimum and maximum spawn amounts are returned exactly as assigned. Nothing here orders
     * them.
     */
    public int getAnimalSpawnAmountMinimum() { return animalSpawnAmountMinimum; }
    //Maximum number of animals spawned
    protected int animalSpawnAmountMaximum;
    public int getAnimalSpawnAmountMaximum() { return animalSpawnAmountMaximum; }
    //This is the weighted chance of how many mobs will spawn between the minimum and maximum range
    protected int animalSpawnAmountWeight;
    public int getAnimalSpawnAmountWeight() { return animalSpawnAmountWeight; }

    //Can mob have courier behavior
    protected boolean allowCourierBehavior;
    public boolean getAllowCourierBehavior() { return allowCourierBehavior; }
    //Chance of engaging in courier behavior instead of other behaviors
    protected int courierBehaviorChance;
    public int getCourierBehaviorChance() {
        return courierBehaviorChance;
    }
    //Chance of departing the region
    protected int courierDepartRegionChance;
    public int getCourierDepartRegionChance() {
        return courierDepartRegionChance;
    }
    //TimeOfDay that the mob can attempt to depart region
    protected TimeModule.TimeOfDay courierDepartRegionTimeOfDay;
    /**
     * Null unless a subclass assigns it, like every TimeOfDay field in this class. A caller that
     * calls a method on the returned value must handle null.
     */
    public TimeModule.TimeOfDay getCourierDepartRegionTimeOfDay() {
        return courierDepartRegionTimeOfDay;
    }
    //How long a courier idles while carrying resources
    protected int courierIdleWithResourcesDelay;
    public int getCourierIdleWithResourcesDelay() { return courierIdleWithResourcesDelay; }
    //Can the mob migrate out of the region
    protected boolean allowMigrateDepartBehavior;
    public boolean getAllowMigrateDepartBehavior() {return allowMigrateDepartBehavior; }
    //Percentage chance of departing to another region
    protected int migrateDepartRegionChance;
    public int getMigrateDepartRegionChance() {
        return migrateDepartRegionChance;
    }
    //TimeOfDay that the mob can attempt to depart region
    protected TimeModule.TimeOfDay migrateDepartTimeOfDay;
    public TimeModule.TimeOfDay getMigrateDepartTimeOfDay() {
        return migrateDepartTimeOfDay;
    }
    //What is the new mob type upon arrival?
    protected MobBase.MobType migrantDepartArrivalType;
    /**
     * Null unless a subclass assigns it, as with every MobType field here. A caller that converts
     * or spawns by this type must handle null.
     */
    public MobBase.MobType getMigrantDepartArrivalType() {
        return migrantDepartArrivalType;
    }
    
    //Can the mob prepare for migration
    protected boolean allowMigrationPreperationBehavior;
    public boolean getAllowMigrationPreperationBehavior() { return allowMigrationPreperationBehavior; }
    //The percentage chance that a mob will prepare for migration
    protected int migrationPreperationChance;
    public int getMigrationPreperationChance() {
        return migrationPreperationChance;
    }
    //TimeOfDay that the mob can prepare for migration
    protected TimeModule.TimeOfDay migrationPreperationTimeOfDay;
    public TimeModule.TimeOfDay getMigrationPreperationTimeOfDay() { return migrationPreperationTimeOfDay; }
    //The new mob type that the mob will be converted to
    protected MobBase.MobType migrationPreperationMobType;
    public MobBase.MobType getMigrationPreperationMobType() { return migrationPreperationMobType; }
    //The hunger percentage used for migration preparation
    protected int migrateDepartHungerPercent;
    /**
     * This getter reads migrateDepartHungerPercent, not a migrationPreperation field. A subclass
     * must set migrateDepartHungerPercent to change what it returns.
     */
    public int getMigrationPreperationHungerPercent() { return migrateDepartHungerPercent; }
    //The thirst percentage used for migration preparation
    protected int migrationPreperationThirstPercent;
    public int getMigrationPreperationThirstPercent() { return migrationPreperationThirstPercent; }
    //The age percentage used for migration preparation
    protected int migrationPreperationAgePercent;
    public int getMigrationPreperationAgePercent() { return migrationPreperationAgePercent; }

    //Can the mob age
    protected boolean allowAging;
    public boolean getAllowAging() {
        return allowAging;
    }
    //At what age can this mob start
    protected int agingStartAgeMinimum;
    public int getAgingStartAgeMinimum() {
        return agingStartAgeMinimum;
    }
    protected int agingStartAgeMaximum;
    public int getAgingStartAgeMaximum() { return agingStartAgeMaximum; }
    //When will this mob grow up
    protected int agingGrowUpAge;
    public int getAgingGrowUpAge() {
        return agingGrowUpAge;
    }
    //When the mob grows up, what type do they become
    protected MobBase.MobType agingGrowUpType;
    public MobBase.MobType getAgingGrowUpType() {
        return agingGrowUpType;
    }
    //The age at which the mob becomes an elder
    protected int agingElderAge;
    public int getAgingElderAge() {
        return agingElderAge;
    }
    //What is the new mob type when they reach the elder age
    protected MobBase.MobType agingElderType;
    public MobBase.MobType getAgingElderType() {
        return agingElderType;
    }
    //The maximum age of the mob
    protected int agingMaximumAge;
    public int getAgingMaximumAge() {
        return agingMaximumAge;
    }
    //The rate at which a mob ages
    protected int agingRate;
    public int getAgingRate() {
        return agingRate;
    }

    //Can the mob regen health
    protected boolean allowHealthRegen;
    public boolean getAllowHealthRegen() {
        return allowHealthRegen;
    }
    //The rate at which a mob regenerates health
    protected int healthRegenRate;
    public int getHealthRegenRate() {
        return healthRegenRate;
    }
    //The rate at which aging decays constitution
    protected int agingConstitutionDecayRate;
    public int getAgingConstitutionDecayRate() { return agingConstitutionDecayRate; }

    //Can a mob repair
    protected boolean allowHealthRepair;
    public boolean getAllowHealthRepair() {
        return allowHealthRepair;
    }
    //Chance of a repair
    protected int healthRepairChance;
    public int getHealthRepairChance() {
        return healthRepairChance;
    }
    //Chance of a repair being critical
    protected int healthRepairCriticalChance;
    public int getHealthRepairCriticalChance() {
        return healthRepairCriticalChance;
    }
    //What percentage is gained back normally
    protected double healthRepairPercentage;
    public double getHealthRepairPercentage() {
        return healthRepairPercentage;
    }
    //What percentage is gained back on a critical repair
    protected double healthRepairCriticalPercentage;
    public double getHealthRepairCriticalPercentage() {
        return healthRepairCriticalPercentage;
    }

    //Is a mob affected by temperature
    protected boolean allowThermal;
    public boolean getAllowThermal() {
        return allowThermal;
    }

    //Can a mob freeze
    protected boolean canThermalFreeze;
    public boolean getCanThermalFreeze() {
        return canThermalFreeze;
    }
    //Can a mob freeze critically
    protected boolean canThermalFreezeCritical;
    public boolean getCanThermalFreezeCritical() {
        return canThermalFreezeCritical;
    }
    //Can a mob overheat
    protected boolean canThermalOverheat;
    public boolean getCanThermalOverheat() {
        return canThermalOverheat;
    }
    //Can a mob overheat critically
    protected boolean canThermalOverheatCritical;
    public boolean getCanThermalOverheatCritical() {
        return canThermalOverheatCritical;
    }
    //The default body temperature of a mob
    protected int thermalBaseline;
    public int getThermalBaseline() {
        return thermalBaseline;
    }
    //The temperature at which a mob freezes
    protected int thermalFreeze;
    public int getThermalFreeze() {
        return thermalFreeze;
    }
    //The temperature at which a mob freezes critically
    protected int thermalFreezeCritical;
    public int getThermalFreezeCritical() {
        return thermalFreezeCritical;
    }
    //The temperature at which a mob overheats
    protected int thermalOverheat;
    public int getThermalOverheat() {
        return thermalOverheat;
    }
    //The temperature at which a mob overheats critically
    protected int thermalOverheatCritical;
    public int getThermalOverheatCritical() {
        return thermalOverheatCritical;
    }
    //Chance of the temperature increasing
    protected int thermalIncreaseTempChance;
    public int getThermalIncreaseTempChance() {
        return thermalIncreaseTempChance;
    }
    //The rate at which the temperature adjusts
    protected int thermalAdjustRate;
    public int getThermalAdjustRate() {
        return thermalAdjustRate;
    }

    //Can a mob create a wander path
    protected boolean allowWander;
    public boolean getAllowWander() {
        return allowWander;
    }
    //When allowWander is true, what percent chance will a mob engage in some sort of wander activity
    protected int wanderChance;
    public int getWanderChance() {
        return wanderChance;
    }
    //Prefer to wander by village
    protected boolean wanderPreferVillage;
    public boolean getWanderPreferVillage() {
        return wanderPreferVillage;
    }
    //Prefer to wander by corruption
    protected boolean wanderPreferCorruption;
    public boolean getWanderPreferCorruption() {
        return wanderPreferCorruption;
    }

    //Can a mob wander without a target
    protected boolean canWanderAimlessly;
    public boolean canWanderAimlessly() { return canWanderAimlessly; }
    //When calculating aimless wander, how much weight should it be
    protected int wanderAimlesslyWeight;
    public int getWanderAimlesslyWeight() {
        return wanderAimlesslyWeight;
    }
    //When calculating wander aimless, how far away can the random point be
    protected int wanderAimlesslyDistance;
    public int getWanderAimlesslyDistance() {
        return wanderAimlesslyDistance;
    }

    //Can a mob wander to an object
    protected boolean canWanderObjects;
    public boolean canWanderObjects() { return canWanderObjects; }
    //When calculating wander object, how much weight should it be
    protected int wanderObjectWeight;
    public int getWanderObjectWeight() {
        return wanderObjectWeight;
    }

    //Can a mob wander to home
    protected boolean canWanderHome;
    public boolean canWanderHome() {
        return canWanderHome;
    }
    //When calculating wander home, how much weight should it be
    protected int wanderHomeWeight;
    public int getWanderHomeWeight() {
        return wanderHomeWeight;
    }

    //Can a mob wander to mate?
    protected boolean canWanderMate;
    public boolean canWanderMate() {
        return canWanderMate;
    }
    //When calculating wander to mate, how much weight should it be?
    protected int wanderMateWeight;
    public int getWanderMateWeight() {
        return wanderMateWeight;
    }

    //Can a mob wander to owner?
    protected boolean canWanderOwner;
    public boolean canWanderOwner() {
        return canWanderOwner;
    }
    //When calculating wander to owner, how much weight should it be?
    protected int wanderOwnerWeight;
    public int getWanderOwnerWeight() {
        return wanderOwnerWeight;
    }

    //Can a mob wander to spawn point?
    protected boolean canWanderSpawn;
    public boolean canWanderSpawn() {
        return canWanderSpawn;
    }
    //When calculating wander to spawn, how much weight should it be
    protected int wanderSpawnWeight;
    public int getWanderSpawnWeight() {
        return wanderSpawnWeight;
    }
    //When calculating wander to spawn, how far can he wander?
    protected int wanderSpawnDistance;
    public int getWanderSpawnDistance() {
        return wanderSpawnDistance;
    }

    //Can a mob be confused
    protected boolean allowConfused;
    public boolean getAllowConfused() {
        return allowConfused;
    }
    //Percent chance to become confused
    protected int confusedChance;
    public int getConfusedChance() {
        return confusedChance;
    }
    //Percent chance to wander while confused
    protected int confusedWanderChance;
    public int getConfusedWanderChance() {
        return confusedWanderChance;
    }
    //Percent chance to break away from being confused
    protected int confusedBreakAwayChance;
    public int getConfusedBreakAwayChance() {
        return confusedBreakAwayChance;
    }
    //How far a confused mob wanders
    protected int confusedWanderDistance;
    public int getConfusedWanderDistance() {
        return confusedWanderDistance;
    }

    //Can a mob panic
    protected boolean allowPanic;
    public boolean getAllowPanic() {
        return allowPanic;
    }
    //Percent chance to be spooked and run away
    protected int panicChance;
    public int getPanicChance() {
        return panicChance;
    }
    //Percent chance to break away from panicking
    protected int panicBreakAwayChance;
    public int getPanicBreakAwayChance() {
        return panicBreakAwayChance;
    }
    //When running away how far away do they try to get
    protected int panicDistance;
    public int getPanicDistance() {
        return panicDistance;
    }
    //Can a mob attempt to run home
    protected boolean allowPanicHomeSearch;
    public boolean getAllowPanicHomeSearch() {
        return allowPanicHomeSearch;
    }
    //How far away can you search for your home
    protected int panicHomeSearchDisance;
    public int getPanicHomeSearchDisance() {
        return panicHomeSearchDisance;
    }
    //When allowed to panic search for home, what chance of aiming for home instead of just running far away
    protected int panicRunHomeChance;
    public int getPanicRunHomeChance() {
        return panicRunHomeChance;
    }
    //When panic runs to home, how long to hide in it
    protected int panicHideInHomeDuration;
    public int getPanicHideInHomeDuration() {
        return panicHideInHomeDuration;
    }

    //Can a mob have a home
    protected boolean allowHome;
    public boolean getAllowHome() {
        return allowHome;
    }
    //Can a mob be inside houses
    protected boolean canEnterHome;
    public boolean getCanEnterHome() {
        return canEnterHome;
    }
    //Chance of visiting their home
    protected int homeVisitChance;
    public int getHomeVisitChance() {
        return homeVisitChance;
    }
    //Chance of finding a home
    protected int homeFindChance;
    public int getHomeFindChance() {
        return homeFindChance;
    }
    //When inside a home, what's the weight of leaving?
    protected int homeLeaveWeight;
    public int getHomeLeaveWeight() {
        return homeLeaveWeight;
    }
    //When inside a home, what is the weight of sleeping?
    protected int inHomeSleepWeight;
    public int getInHomeSleepWeight() {
        return inHomeSleepWeight;
    }
    //When inside a home, what is the weight of eating?
    protected int inHomeEatWeight;
    public int getInHomeEatWeight() {
        return inHomeEatWeight;
    }

    //Can a mob sleep
    protected boolean allowSleep;
    public boolean getAllowSleep() {
        return allowSleep;
    }
    //Can a mob sleep outside
    protected boolean canSleepOutside;
    public boolean getCanSleepOutside() {
        return canSleepOutside;
    }
    //Can a mob sleep outside, but prefer home
    protected boolean canSleepOutsidePreferHome;
    public boolean getCanSleepOutsidePreferHome() {
        return canSleepOutsidePreferHome;
    }
    //Can a mob sleep in a home
    protected boolean canSleepHome;
    public boolean getCanSleepHome() {
        return canSleepHome;
    }

    //Energy level at which a mob returns home to sleep
    protected int sleepHomeReturnLevel;
    public int getSleepHomeReturnLevel() {
        return sleepHomeReturnLevel;
    }
    //Energy level at which a mob sleeps at home
    protected int sleepHomeEnergyLevel;
    public int getSleepHomeEnergyLevel() {
        return sleepHomeEnergyLevel;
    }
    //Sleep delay
    protected int sleepDelay;
    public int getSleepDelay() {
        return sleepDelay;
    }
    //Energy at which they can break away whilst sleeping at home
    protected int sleepHomeBreakawayLevel;
    public int getSleepHomeBreakawayLevel() {
        return sleepHomeBreakawayLevel;
    }
    //Chance to break away whilst sleeping at home
    protected int sleepHomeBreakawayChance;
    public int getSleepHomeBreakawayChance() {
        return sleepHomeBreakawayChance;
    }
    //Energy level at which a mob might sleep outside
    protected int sleepOutsideEnergyLevel;
    public int getSleepOutsideEnergyLevel() {
        return sleepOutsideEnergyLevel;
    }
    //Chance to sleep outside
    protected int sleepOutsideChance;
    public int getSleepOutsideChance() {
        return sleepOutsideChance;
    }
    //Energy at which they can break away whilst sleeping outside
    protected int sleepOutsideBreakawayLevel;
    public int getSleepOutsideBreakawayLevel() {
        return sleepOutsideBreakawayLevel;
    }
    //Chance to break away whilst sleeping outside
    protected int sleepOutsideBreakawayChance;
    public int getSleepOutsideBreakawayChance() {
        return sleepOutsideBreakawayChance;
    }

    //The rate at which energy decays
    protected int energyDecayRate;
    public int getEnergyDecayRate() { return energyDecayRate; }


    //Can a mob become incapacitated
    protected boolean allowIncapacitated;
    public boolean getAllowIncapacitated() {
        return allowIncapacitated;
    }

    //When incapacitated, chance to break away
    protected int incapacitatedBreakawayChance;
    public int getIncapacitatedBreakawayChance() {
        return incapacitatedBreakawayChance;
    }

    //Can a mob get hungry
    protected boolean allowHunger;
    public boolean getAllowHunger() {
        return allowHunger;
    }
    //Chance of finding food
    protected int hungerFindFoodChance;
    public int getHungerFindFoodChance() {
        return hungerFindFoodChance;
    }
    //Hunger level at which a starving mob searches for food
    protected int hungerStarvationFoodSearchLevel;
    public int getHungerStarvationFoodSearchLevel() {
        return hungerStarvationFoodSearchLevel;
    }
    //Hunger level at which a hungry mob searches for food
    protected int hungerHungryFoodSearchLevel;
    public int getHungerHungryFoodSearchLevel() {
        return hungerHungryFoodSearchLevel;
    }
    //Hunger level at which a mob searches for a snack
    protected int hungerSnackSearchLevel;
    public int getHungerSnackSearchLevel() {
        return hungerSnackSearchLevel;
    }
    //How far a hungry mob searches for food
    protected int hungerHungryFoodSearchDistance;
    public int getHungerHungryFoodSearchDistance() {
        return hungerHungryFoodSearchDistance;
    }
    //How long harvesting food takes
    protected int hungerHarvestTime;
    public int getHungerHarvestTime() {
        return hungerHarvestTime;
    }
    //How long eating food takes
    protected int hungerEatTime;
    public int getHungerEatTime() {
        return hungerEatTime;
    }
    //Hunger level at which a mob eats while in its home
    protected int hungerInHomeEatLevel;
    public int getHungerInHomeEatLevel() {
        return hungerInHomeEatLevel;
    }
    //Hunger level at which a mob can break away from eating
    protected int hungerEatBreakawayLevel;
    public int getHungerEatBreakawayLevel() {
        return hungerEatBreakawayLevel;
    }
    //Chance to breakaway whilst eating
    protected int hungerEatBreakawayChance;
    public int getHungerEatBreakawayChance() {
        return hungerEatBreakawayChance;
    }

    //The rate at which hunger decays
    protected int hungerDecayRate;
    public int getHungerDecayRate() {
        return hungerDecayRate;
    }
    //The rate at which starvation takes effect
    protected int hungerStarvationRate;
    public int getHungerStarvationRate() {
        return hungerStarvationRate;
    }

    //Can a mob get thirsty
    protected boolean allowThirst;
    public boolean getAllowThirst() {
        return allowThirst;
    }
    //Chance of finding water
    protected int thirstFindWaterChance;
    public int getThirstFindWaterChance() {
        return thirstFindWaterChance;
    }
    //Thirst level at which a dehydrated mob searches for water
    protected int thirstDehydrationWaterSearchLevel;
    public int getThirstDehydrationWaterSearchLevel() {
        return thirstDehydrationWaterSearchLevel;
    }
    //Thirst level at which a thirsty mob searches for water
    protected int thirstThirstyWaterSearchLevel;
    public int getThirstThirstyWaterSearchLevel() {
        return thirstThirstyWaterSearchLevel;
    }
    //Thirst level at which a mob searches for a drink
    protected int thirstSnackSearchLevel;
    public int getThirstSnackSearchLevel() {
        return thirstSnackSearchLevel;
    }
    //Thirst level at which an overheating mob searches for water
    protected int thirstOverheatSearchLevel;
    public int getThirstOverheatSearchLevel() { return thirstOverheatSearchLevel; }
    //How far a thirsty mob searches for water
    protected int thirstThirstyWaterSearchDistance;
    public int getThirstThirstyWaterSearchDistance() {
        return thirstThirstyWaterSearchDistance;
    }
    //How long harvesting water takes
    protected int thirstHarvestTime;
    public int getThirstHarvestTime() {
        return thirstHarvestTime;
    }
    //How long drinking takes
    protected int thirstDrinkTime;
    public int getThirstDrinkTime() {
        return thirstDrinkTime;
    }
    //Thirst level at which a mob drinks while in its home
    protected int thirstInHomeDrinkLevel;
    public int getThirstInHomeDrinkLevel() {
        return thirstInHomeDrinkLevel;
    }
    //Thirst level at which a mob can break away from drinking
    protected int thirstDrinkBreakawayLevel;
    public int getThirstDrinkBreakawayLevel() {
        return thirstDrinkBreakawayLevel;
    }
    //Chance to breakaway whilst drinking
    protected int thirstDrinkBreakawayChance;
    public int getThirstDrinkBreakawayChance() {
        return thirstDrinkBreakawayChance;
    }

    //The rate at which thirst decays
    protected int thirstDecayRate;
    public int getThirstDecayRate() {
        return thirstDecayRate;
    }
    //The rate at which dehydration takes effect
    protected int thirstDehydrationRate;
    public int getThirstDehydrationRate() {
        return thirstDehydrationRate;
    }

    //Can a mob do a social action
    protected boolean allowSocial;
    public boolean getAllowSocial() {
        return allowSocial;
    }
    //Can a mob mate
    protected boolean canSocialMate;
    public boolean canSocialMate() {
        return canSocialMate;
    }
    //Chance of finding a mate
    protected int socialMateChance;
    public int getSocialMateChance() {
        return socialMateChance;
    }
    //Can a mob just breed on its own
    protected boolean canSocialBreed;
    public boolean canSocialBreed() {
        return canSocialBreed;
    }
    //Chance to breed all by yourself
    protected int socialBreedChance;
    public int getSocialBreedChance() {
        return socialBreedChance;
    }
    //When a mob mates or breed, what type of mob results from this
    protected MobBase.MobType socialMateChildType;
    public MobBase.MobType getSocialMateChildType() {
        return socialMateChildType;
    }
    //Can a mob be an owner
    protected boolean canSocialBeOwner;
    public boolean canSocialBeOwner() {
        return canSocialBeOwner;
    }
    //Can a mob be owned
    protected boolean canSocialHaveOwner;
    public boolean canSocialHaveOwner() {
        return canSocialHaveOwner;
    }
    //Chance of finding an owner
    protected int socialOwnerChance;
    public int getSocialOwnerChance() {
        return socialOwnerChance;
    }
    //Can a mob trade
    protected boolean canSocialTrade;
    public boolean canSocialTrade() {
        return canSocialTrade;
    }
    //Chance of trading
    protected int socialTradeChance;
    public int getSocialTradeChance() {
        return socialTradeChance;
    }
    //Chance of coitus while in a home
    protected int socialInHomeCoitusChance;
    public int getSocialInHomeCoitusChance() {
        return socialInHomeCoitusChance;
    }
    //Delay between coitus attempts
    protected int socialCoitusDelay;
    public int getSocialCoitusDelay() {
        return socialCoitusDelay;
    }
    //Delay between pregnancies
    protected int socialPregnantDelay;
    public int getSocialPregnantDelay() {
        return socialPregnantDelay;
    }
    //Chance of coitus
    protected int socialCoitusChance;
    public int getSocialCoitusChance() { return socialCoitusChance; }
    //The amount of energy used up in the coitus procedure
    protected int socialCoitusEnergyUse;
    public int getSocialCoitusEnergyUse() { return socialCoitusEnergyUse; }
    //The amount of hunger used up in the coitus procedure
    protected int socialCoitusHungerUse;
    public int getSocialCoitusHungerUse() { return socialCoitusHungerUse; }
    //The chance that coitus will lead to pregnancy
    protected int socialPregnantChance;
    public int getSocialPregnantChance() {
        return socialPregnantChance;
    }
    //The maximum number of pregnancies
    protected int socialPregnantMaximum;
    public int getSocialPregnantMaximum() { return socialPregnantMaximum; }
    //How long the pregnancy lasts before the child is born
    protected int socialGestationDelay;
    public int getSocialGestationDelay() {
        return socialGestationDelay;
    }
    //When childbirth happens what's the chance of the child dying?
    protected int socialChildBirthChildDeathChance;
    public int getSocialChildBirthChildDeathChance() { return socialChildBirthChildDeathChance; }
    //Chance of twins
    protected int socialTwinsChance;
    public int getSocialTwinsChance() {
        return socialTwinsChance;
    }
    //Chance of triplets
    protected int socialTripletsChance;
    public int getSocialTripletsChance() { return socialTripletsChance; }
    //Every time a mother gives birth, how much energy will they be drained
    protected int socialBirthEnergyDecrease;
    public int getSocialBirthEnergyDecrease() { return socialBirthEnergyDecrease; }
    //Every time a mother gives birth, how much hunger will they be drained
    protected int socialBirthHungerDecrease;
    public int getSocialBirthHungerDecrease() { return socialBirthHungerDecrease; }
    //What's the chance that a mob will strike up a conversation
    protected int socialChatChance;
    public int getSocialChatChance() {
        return socialChatChance;
    }
    //Does the mob prefer to chat in the village
    protected boolean socialChatPrefersVillage;
    public boolean getSocialChatPrefersVillage() {
        return socialChatPrefersVillage;
    }
    //Do mobs share wisdom when chatting
    protected boolean socialChatShareWisdom;
    public boolean getSocialChatShareWisdom() {
        return socialChatShareWisdom;
    }
    //Chance to break away from a chat
    protected int socialChatBreakawayChance;
    public int getSocialChatBreakawayChance() {
        return socialChatBreakawayChance;
    }
    //When searching for someone to chat with, what's the range that we should search for someone in
    protected int socialChatSearchRadius;
    public int getSocialChatSearchRadius() {
        return socialChatSearchRadius;
    }
    //Chance of a chat being interrupted
    protected int socialChatInterruptChance;
    public int getSocialChatInterruptChance() {
        return socialChatInterruptChance;
    }
    //The rate at which social decays
    protected int socialRate;
    public int getSocialRate() { return socialRate; }
    //When social falls under this as a percentage, you become sad
    protected int socialSadnessLevel;
    public int getSocialSadnessLevel() { return socialSadnessLevel; }
    //when social falls under this as a percentage, you become lonely
    protected int socialLonelyLevel;
    public int getSocialLonelyLevel() { return socialLonelyLevel; }
    //When social falls under this as a percentage, you become bored
    protected int socialBoredLevel;
    public int getSocialBoredLevel() { return socialBoredLevel; }

    //Can a mob trade at all
    protected boolean allowTrade;
    public boolean getAllowTrade() {
        return allowTrade;
    }
    //Chance of trading
    protected int tradeChance;
    public int getTradeChance() {
        return tradeChance;
    }

    //Can a mob work at all
    protected boolean allowWork;
    public boolean getAllowWork() {
        return allowWork;
    }
    //Chance of working
    protected int workChance;
    public int getWorkChance() {
        return workChance;
    }
    //When the energy level falls below this as a percentage, do not work.
    protected int workEnergyCutoff;
    public int getWorkEnergyCutoff() {
        return workEnergyCutoff;
    }
    //When working, how far can you look for resources on the ground
    protected int workNearbyResourcesOnGroundDistance;
    public int getWorkNearbyResourcesOnGroundDistance() {
        return workNearbyResourcesOnGroundDistance;
    }
    //When working, how far can you look for other nearby resources to harvest
    protected int workFindExtraResourcesDistance;
    public int getWorkFindExtraResourcesDistance() {
        return workFindExtraResourcesDistance;
    }

    //Can a mob do corruption work?
    protected boolean allowCorruptionWork;
    public boolean getAllowCorruptionWork() {
        return allowCorruptionWork;
    }
    //Chance of doing corruption work
    protected int corruptionWorkChance;
    public int getCorruptionWorkChance() {
        return corruptionWorkChance;
    }
    //How long corruption work takes
    protected int corruptionWorkTime;
    public int getCorruptionWorkTime() {
        return corruptionWorkTime;
    }
    //When doing corruption work, how far can you harvest
    protected int corruptionWorkHarvestDistance;
    public int getCorruptionWorkHarvestDistance() {
        return corruptionWorkHarvestDistance;
    }
    //When doing corruption work, how far can you look for resources on the ground
    protected int corruptionWorkNearbyResourcesOnGroundDistance;
    public int getCorruptionWorkNearbyResourcesOnGroundDistance() {
        return corruptionWorkNearbyResourcesOnGroundDistance;
    }
    //When doing corruption work, how far can you look for other nearby resources to harvest
    protected int corruptionWorkFindExtraResourcesDistance;
    public int getCorruptionWorkFindExtraResourcesDistance() {
        return corruptionWorkFindExtraResourcesDistance;
    }
    //When doing corruption work, how far can you look for a new building
    protected int corruptionWorkNewBuildingDistance;
    public int getCorruptionWorkNewBuildingDistance() {
        return corruptionWorkNewBuildingDistance;
    }


    //Can a mob fight
    protected boolean allowCombat;
    public boolean getAllowCombat() {
        return allowCombat;
    }
    //Can a mob fight in melee
    protected boolean allowCombatMelee;
    public boolean getAllowCombatMelee() {
        return allowCombatMelee;
    }
    //The collision height used for melee line of sight
    protected CollisionModule.CollisionHeight combatMeleeLineOfSight;
    /**
     * Null unless a subclass assigns it. The same holds for the ranged line of sight, the missile
     * type and the damage type.
     */
    public CollisionModule.CollisionHeight getCombatMeleeLineOfSight() {
        return combatMeleeLineOfSight;
    }
    //Can a mob use a ranged weapon
    protected boolean allowCombatRanged;
    public boolean getAllowCombatRanged() {
        return allowCombatRanged;
    }
    //What type of missile a ranged mob uses
    protected MissileModule.MissileType combatRangedMissileType;
    public MissileModule.MissileType getCombatRangedMissileType() {
        return combatRangedMissileType;
    }
    //How far can a ranged mob shoot
    protected int combatRangedRange;
    public int getCombatRangedRange() {
        return combatRangedRange;
    }
    //The collision height used for ranged line of sight
    protected CollisionModule.CollisionHeight combatRangedLineOfSight;
    public CollisionModule.CollisionHeight getCombatRangedLineOfSight() {
        return combatRangedLineOfSight;
    }
    //What type of damage does a mob do
    protected MobBase.DamageType combatDamageType;
    public MobBase.DamageType getCombatDamageType() {
        return combatDamageType;
    }

    //How far can you see people to attack
    protected int combatSearchDistance;
    public int getCombatSearchDistance() {
        return combatSearchDistance;
    }
    //Chance of wanting to attack someone
    protected int combatAggroChance;
    public int getCombatAggroChance() {
        return combatAggroChance;
    }
    //How far can you look for what to flee
    protected int combatFleeSearchDistance;
    public int getCombatFleeSearchDistance() {
        return combatFleeSearchDistance;
    }
    //Distance of a random flee
    protected int combatFleeRandomDistance;
    public int getCombatFleeRandomDistance() { return combatFleeRandomDistance; }
    //What percent chance will a mob breakaway from attacking
    protected int combatAttackBreakawayChance;
    public int getCombatAttackBreakawayChance() {
        return combatAttackBreakawayChance;
    }
    //What percent chance will a mob breakaway from fleeing
    protected int combatFleeBreakawayChance;
    public int getCombatFleeBreakawayChance() {
        return combatFleeBreakawayChance;
    }
    //Does the mob prefer fighting in the village
    protected boolean combatPrefersVillage;
    public boolean getCombatPrefersVillage() { return combatPrefersVillage; }
    //Can the mob attack mobs
    protected boolean combatCanAttackMobs;
    public boolean combatCanAttackMobs() { return combatCanAttackMobs; }

    //Can the mob attack buildings
    protected boolean combatCanAttackBuildings;
    public boolean combatCanAttackBuildings() { return combatCanAttackBuildings; }
    //When a melee mob is attacking a building, the chance to reposition
    protected int combatMeleeAttackBuildingRepositionChance;
    public int getCombatMeleeAttackBuildingRepositionChance() {
        return combatMeleeAttackBuildingRepositionChance;
    }

    //Damage resistances per damage type
    protected EnumMap<MobBase.DamageType, Integer> damageResistances = new EnumMap<MobBase.DamageType, Integer>(MobBase.DamageType.class);
    /**
     * Returns the live EnumMap, which iterates in DamageType declaration order. A damage type with
     * no entry gives null from get, so a caller that unboxes the value must check for absence
     * first.
     */
    public EnumMap<MobBase.DamageType, Integer> getDamageResistances() {
        return damageResistances;
    }
    //Damage vulnerabilities per damage type
    protected EnumMap<MobBase.DamageType, Integer> damageVulnerabilities = new EnumMap<MobBase.DamageType, Integer>(MobBase.DamageType.class);
    /**
     * Follows the same rules as the resistances map: it is the live reference, and get returns
     * null for a damage type that was never put.
     */
    public EnumMap<MobBase.DamageType, Integer> getDamageVulnerabilities() {
        return damageVulnerabilities;
    }
    //Can a mob go on fire
    protected boolean allowOnFire;
    public boolean getAllowOnFire() {
        return allowOnFire;
    }
    //When on fire can you panic
    protected boolean onFireCanPanic;
    public boolean getOnFireCanPanic() {
        return onFireCanPanic;
    }
    //When on fire, chance to panic
    protected int onFirePanicChance;
    public int getOnFirePanicChance() {
        return onFirePanicChance;
    }
    //When on fire, what distance is a panic run
    protected int onFirePanicDistance;
    public int getOnFirePanicDistance() {
        return onFirePanicDistance;
    }
    //The maximum amount a mob can be on fire
    protected int onFireAmountMaximum;
    public int getOnFireAmountMaximum() { return onFireAmountMaximum; }


    //Can a mob be frozen
    protected boolean allowFrozen;
    public boolean getAllowFrozen() {
        return allowFrozen;
    }
    //The maximum amount a mob can be frozen
    protected int frozenAmountMaximum;
    public int getFrozenAmountMaximum() { return frozenAmountMaximum; }

    //Can a mob be poisoned
    protected boolean allowPoisoned;
    public boolean getAllowPoisoned() {
        return allowPoisoned;
    }
    //The maximum amount a mob can be poisoned
    protected int poisonedAmountMaximum;
    public int getPoisonedAmountMaximum() { return poisonedAmountMaximum; }

    //Can a mob get dysentery
    protected boolean allowDysentery;
    public boolean getAllowDysentery() {
        return allowDysentery;
    }
    //The maximum amount of dysentery a mob can have
    protected int dysenteryAmountMaximum;
    public int getDysenteryAmountMaximum() { return dysenteryAmountMaximum; }
    //Can a mob be blighted
    protected boolean allowBlight;
    /**
     * Reads allowBlight. A subclass sets that field to change what getAllowBlighted reports.
     */
    public boolean getAllowBlighted() { return allowBlight; }

    //The mob type spawned by blight
    protected MobBase.MobType blightSpawnType;
    public MobBase.MobType getBlightSpawnType() { return blightSpawnType; }
    //The maximum amount a mob can be blighted
    protected int blightAmountMaximum;
    /**
     * Reads blightAmountMaximum, even though the getter name says Blighted.
     */
    public int getBlightedAmountMaximum() { return blightAmountMaximum; }

    //Can mobs engage in ghost behavior
    protected boolean allowGhostBehavior;
    public boolean getAllowGhostBehavior() { return allowGhostBehavior; }
    //The mob type that engages in baseline ghost behavior
    protected MobBase.MobType ghostBaseType;
    public MobBase.MobType getGhostBaseType() { return ghostBaseType; }
    //The negative ghost base type
    protected MobBase.MobType ghostNegativeBaseType;
    public MobBase.MobType getGhostNegativeBaseType() { return ghostNegativeBaseType; }
    //Chance of engaging in ghost behavior
    protected int ghostBehaviorChance;
    public int getGhostBehaviorChance() { return ghostBehaviorChance; }
    //When engaging in ghost behavior, search nearby buildings in this radius
    protected int ghostBuildingSearchDistance;
    public int getGhostBuildingSearchDistance() { return ghostBuildingSearchDistance; }

    //Can a mob engage in golem behavior
    protected boolean allowGolemBehavior;
    public boolean getAllowGolemBehavior() { return allowGolemBehavior; }
    //Chance of engaging in golem behavior
    protected int golemBehaviorChance;
    public int getGolemBehaviorChance() { return golemBehaviorChance; }
    //Does golem behavior require charge
    protected boolean golemRequiresCharge;
    public boolean isGolemRequiresCharge() { return golemRequiresCharge; }
    //The maximum charge amount for golem behavior
    protected int golemRequiresChargeAmountMax;
    public int getGolemRequiresChargeAmountMax() { return golemRequiresChargeAmountMax; }

    //Can a mob engage in hostile behavior
    protected boolean allowHostileBehavior;
    public boolean getAllowHostileBehavior() { return allowHostileBehavior; }
    //Chance of attacking during hostile behavior
    protected int hostileBehaviorAttackChance;
    public int getHostileBehaviorAttackChance() { return hostileBehaviorAttackChance; }
    //Chance of breaking away from hostile behavior
    protected int hostileBehaviorBreakawayChance;
    public int getHostileBehaviorBreakawayChance() { return hostileBehaviorBreakawayChance; }
    //Chance of leaving during hostile behavior
    protected int hostileBehaviorLeaveChance;
    public int getHostileBehaviorLeaveChance() { return hostileBehaviorLeaveChance; }

    //Should the mob engage in hostile behavior in a pack
    protected boolean allowHostileBehaviorPack;
    public boolean getAllowHostileBehaviorPack() { return allowHostileBehaviorPack; }
    //Chance of hostile behavior as a pack
    protected int hostileBehaviorPackChance;
    public int getHostileBehaviorPackChance() { return hostileBehaviorPackChance; }
    //What's the maximum distance you can go from other pack members
    protected int hostileBehaviorPackDistance;
    public int getHostileBehaviorPackDistance() { return hostileBehaviorPackDistance; }
    //Maximum members per pack
    protected int hostileBehaviorPackMaximum;
    public int getHostileBehaviorPackMaximum() { return hostileBehaviorPackMaximum; }

    //Should the mob engage in nomad behavior
    protected boolean allowNomadBehavior;
    public boolean getAllowNomadBehavior() { return allowNomadBehavior; }
    //Chance of engaging in nomad behavior
    protected int nomadBehaviorChance;
    public int getNomadBehaviorChance() { return nomadBehaviorChance; }
    //The mob type used for nomad behavior
    protected MobBase.MobType nomadBehaviorMobType;
    public MobBase.MobType getNomadBehaviorMobType() { return nomadBehaviorMobType; }
    //When moving as a group, what's the maximum distance you can go from other mobs
    protected int nomadBehaviorPackDistance;
    public int getNomadBehaviorPackDistance() { return nomadBehaviorPackDistance; }

    //Should the mob engage in provisioner behavior
    protected boolean allowProvisionerBehavior;
    public boolean getAllowProvisionerBehavior() { return allowProvisionerBehavior; }
    //Chance of engaging in provisioner wander behavior
    protected int provisionerWanderBehaviorChance;
    public int getProvisionerWanderBehaviorChance() { return provisionerWanderBehaviorChance; }
    //Chance of a provisioner leaving the village
    protected int provisionerLeaveVillageChance;
    public int getProvisionerLeaveVillageChance() { return provisionerLeaveVillageChance; }

    //Can a mob engage in laborer behavior
    protected boolean allowLaborerBehavior;
    public boolean getAllowLaborerBehavior() { return allowLaborerBehavior; }
    //Chance of engaging in laborer wander behavior
    protected int laborerWanderBehaviorChance;
    public int getLaborerWanderBehaviorChance() { return laborerWanderBehaviorChance; }
    //Chance of a laborer leaving the village
    protected int laborerLeaveVillageChance;
    public int getLaborerLeaveVillageChance() { return laborerLeaveVillageChance; }

    //Can an animal wander alone or in a group
    protected boolean allowAnimalWanderBehavior;
    public boolean getAllowAnimalWanderBehavior() { return allowAnimalWanderBehavior; }
    //Chance of engaging in animal wander behavior
    protected int animalWanderBehaviorChance;
    public int getAnimalWanderBehaviorChance() { return animalWanderBehaviorChance; }
    //Does the animal prefer to wander in groups
    protected boolean animalWanderBehaviorPreferGroups;
    public boolean isAnimalWanderBehaviorPreferGroups() { return animalWanderBehaviorPreferGroups; }
    //If you prefer groups then what's the maximum group size
    protected int animalWanderBehaviorPreferGroupsMaxiumumSize;
    public int getAnimalWanderBehaviorPreferGroupsMaxiumumSize() { return animalWanderBehaviorPreferGroupsMaxiumumSize; }
    //What resources does the animal prefer to look for
    protected ArrayList<ResourceModule.ResourceType> animalWanderBehaviorPreferredResources = new ArrayList<ResourceModule.ResourceType>();
    /**
     * Returns the live list, with order and duplicates kept as the subclass added them. It starts
     * empty, not null.
     */
    public ArrayList<ResourceModule.ResourceType> getAnimalWanderBehaviorPreferredResources() { return animalWanderBehaviorPreferredResources; }

    //Can wild doggos wander in
    protected boolean allowWildDoggoWanderIn;
    public boolean getAllowWildDoggoWanderIn() { return allowWildDoggoWanderIn; }
    //Chance of wandering in for each time of day
    protected int wildDoggoWanderInChanceDawn;
    /**
     * There is one chance field per time of day, each read through its own getter. Nothing here
     * looks a chance up by TimeOfDay, so a caller must pick the getter for the current time
     * itself.
     */
    public int getWildDoggoWanderInChanceDawn() { return wildDoggoWanderInChanceDawn; }
    protected int wildDoggoWanderInChanceMorning;
    public int getWildDoggoWanderInChanceMorning() { return wildDoggoWanderInChanceMorning; }
    protected int wildDoggoWanderInChanceMidday;
    public int getWildDoggoWanderInChanceMidday() { return wildDoggoWanderInChanceMidday; }
    protected int wildDoggoWanderInChanceEvening;
    public int getWildDoggoWanderInChanceEvening() { return wildDoggoWanderInChanceEvening; }
    protected int wildDoggoWanderInChanceDusk;
    public int getWildDoggoWanderInChanceDusk() { return wildDoggoWanderInChanceDusk; }
    protected int wildDoggoWanderInChanceNight;
    public int getWildDoggoWanderInChanceNight() { return wildDoggoWanderInChanceNight; }
    //Distance of the wandering pack
    protected int wildDoggoWanderInPackDistance;
    public int getWildDoggoWanderInPackDistance() { return wildDoggoWanderInPackDistance; }

    //Can a mob search for their spawn
    protected boolean allowSpawnSearch;
    public boolean getAllowSpawnSearch() { return allowSpawnSearch; }
    //Chance of searching for spawn
    protected int spawnSearchChance;
    public int getSpawnSearchChance() { return spawnSearchChance; }
    //The maximum distance to search for spawn
    protected int spawnSearchDistance;
    public int getSpawnSearchDistance() { return spawnSearchDistance; }
    //Does the mob die if it can't find its spawn
    protected boolean spawnSearchDieIfFail;
    public boolean getSpawnSearchDieIfFail() { return spawnSearchDieIfFail; }

    //Can a mob repair its spawn
    protected boolean allowSpawnRepair;
    public boolean getAllowSpawnRepair() { return allowSpawnRepair; }
    //Chance of repairing spawn
    protected int spawnRepairChance;
    public int getSpawnRepairChance() { return spawnRepairChance; }
    //How long does the repair take
    protected int spawnRepairTime;
    public int getSpawnRepairTime() { return spawnRepairTime; }

    //Can a mob gain god experience
    protected boolean allowGodExperience;
    public boolean getAllowGodExperience() { return allowGodExperience; }
    //Can the mob ignore threatened tiles
    protected boolean ignoreThreatenedTiles;
    public boolean canIgnoreThreatenedTiles() {
        return ignoreThreatenedTiles;
    }
    //Can this mob threaten tiles
    protected boolean threatenTiles;
    public boolean canThreatenTiles() { return threatenTiles; }

    //Can the mob use forced pathfinding
    protected boolean allowForcedPathfinding;
    public boolean getAllowForcedPathfinding() { return allowForcedPathfinding; }

    //Can the mob have a boosted level
    protected boolean allowBoostedLevel;
    public boolean getAllowBoostedLevel() { return allowBoostedLevel; }

    //Can a mob become a ghost
    protected boolean allowGhost;
    public boolean getAllowGhost() { return allowGhost; }
    //The mob type spawned as a ghost
    protected MobBase.MobType ghostSpawnType;
    public MobBase.MobType getGhostSpawnType() { return ghostSpawnType; }

    //Does the mob die slowly
    protected boolean diesSlowly;
    public boolean getDiesSlowly() { return diesSlowly; }
    //Does the mob die slowly when off corruption
    protected boolean diesSlowlyOffCorruption;
    public boolean getDiesSlowlyOffCorruption() { return diesSlowlyOffCorruption; }
    //The health percentage used for dying slowly
    protected int diesSlowlyPercentage;
    public int getDiesSlowlyPercentage() { return diesSlowlyPercentage; }
    //The rate at which the mob dies slowly
    protected int diesSlowlyRate;
    public int getDiesSlowlyRate() { return diesSlowlyRate; }

    //The light radius of the mob
    protected byte lightRadius;
    /**
     * Stored as a signed byte, so only -128 to 127 fit. Casting a larger int in wraps it; for
     * example, (byte) 200 is -56.
     */
    public byte getLightRadius() { return lightRadius; }
    //How much light does the mob emit
    protected byte lightIntensity;
    /**
     * Has the same byte range as the light radius. Values above 127 become negative when cast in.
     */
    public byte getLightIntensity() { return lightIntensity; }

    //Mobs can be invulnerable
    protected boolean invulnerable;
    public boolean isInvulnerable() { return invulnerable; }

    //The maximum alpha of the mob
    protected float maximumAlpha = 1;
    /**
     * Starts at 1, unlike the other numeric fields. Leaving it unset keeps full alpha instead of
     * 0.
     */
    public float getMaximumAlpha() { return maximumAlpha; }

    //The particle set used for blood
    protected ParticleModule.ParticleSet bloodType;
    /**
     * Null unless a subclass assigns a particle set.
     */
    public ParticleModule.ParticleSet getBloodType() { return bloodType; }

    //Does the mob leave behind a movement trail when moving
    protected boolean movementTrail;
    public boolean getMovementTrail() { return movementTrail; }
    //Chance of leaving a movement trail
    protected int movementTrailChance;
    public int getMovementTrailChance() { return movementTrailChance; }

    //Can a mob on death have another mob split out of it
    protected boolean allowDeathSplit;
    public boolean getAllowDeathSplit() { return allowDeathSplit; }
    //What kind of mobs are spawned on a death split
    protected MobBase.MobType deathSplitType;
    public MobBase.MobType getDeathSplitType() { return deathSplitType; }
    //The percentage chance of a death split
    protected int deathSplitChance;
    public int getDeathSplitChance() { return deathSplitChance; }
    //The number of mobs spawned on a death split
    protected int deathSplitAmount;
    public int getDeathSplitAmount() {
        return deathSplitAmount;
    }

    //The mob type this mob becomes when domesticated
    protected MobBase.MobType domesticateType;
    public MobBase.MobType getDomesticateType() { return domesticateType; }

    //Can the mob produce eggs
    protected boolean allowProduceEggs;
    public boolean allowProduceEggs() {
        return allowProduceEggs;
    }
}
