package rtr.mobs.neutral;

import org.newdawn.slick.Color;

import rtr.SoundModule;
import rtr.map.CollisionModule;
import rtr.map.MapData;
import rtr.mobs.MobBase;
import rtr.mobs.MobFlagsBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

/**
 * Contains variables to be used by Catjeet Laborers
 */
public class CatjeetLaborerFlags extends MobFlagsBase {

    /**
     * Created lazily on the first getInstance call. Every laborer then holds this same object, so
     * any change to its arrays or values affects all of them.
     */
    private static CatjeetLaborerFlags instance = null;


    /**
     * Returns the CatjeetLaborerFlags object for the laborer
     * @return the CatjeetLaborerFlags object for the laborer
     */
    public static CatjeetLaborerFlags getInstance() {
        // Only the first call constructs the flags; later calls return the stored instance.
        if (instance == null) {
            instance = new CatjeetLaborerFlags();
        }

        return instance;
    }

    /**
     * Creates an instance of the flags object, which contains various flags used by this mob type
     */
    public CatjeetLaborerFlags() {

        // -- GRAPHICS --

        // generate custom colors
        colorLayersArrays[0] = new Color[] { new Color(0xFF101010), new Color(0xFF3A1B09), new Color(0xFF5F594D), new Color(0xFF90725A), new Color(0xFFCAC29E), new Color(0xFFCAC8BF), new Color(0xFF996031), new Color(0xFF352113) };
        // Layers 1, 4 and 6 are derived from the 8-entry body palette. Because configNew reuses
        // the body index into them, they must keep the body palette's order and length.
        colorLayersArrays[1] = Utilities.returnColorArrayBrighter(colorLayersArrays[0], 1);
        // This layer holds one entry, and configNew reads only index 0.
        colorLayersArrays[2] = new Color[] { new Color(0xFF3434AA) };
        // This layer holds one entry, and configNew reads only index 0.
        colorLayersArrays[3] = new Color[] { new Color(0xFF880010) };
        colorLayersArrays[4] = Utilities.returnColorArrayDarker(colorLayersArrays[0], 0.5f);
        // Layer 5 is not filled here, and configNew never reads it.
        colorLayersArrays[6] = Utilities.returnColorArrayDarker(colorLayersArrays[0], 0.2f);

        // -- SOUND --

        // set sound set -- both male and female are set to villager
        mobSoundSets.put(MobBase.MobGender.MALE, SoundModule.SoundSet.VILLAGER_MALE);
        // Each gender needs an entry; both map to the villager sound sets.
        mobSoundSets.put(MobBase.MobGender.FEMALE, SoundModule.SoundSet.VILLAGER_FEMALE);

        // -- MOBVARIABLES --

        blockMapGroup = MapData.BlockMapGroup.STANDARD_NO_CORRUPTION; // Mob can walk on any block except corrupted blocks

        // -- STATISTICS --

        aggressiveness = 300;      // moderate chance of attacking

        levelCapLow = 4;            // minimum level that can be assigned to mob upon creation
        // A new laborer's level falls between 4 and 6, so levelCapLow must stay at or below this
        // value.
        levelCapHigh = 6;           // maximum level that can be assigned to mob upon creation
        statVelocityBase = 0.65f;   // base velocity
        statVelocityMultiplier = 0.0015f; // dexterity multiplier for base velocity
        experienceMultiplier = 120; // percentage of experience gained from RPG experience
        statsPerLevel = 25;         // number of potential stat ups for the mob for each level up
        statStrengthChance = 10;    // chance that strength will be increased upon levelup
        statDexterityChance = 5;    // chance that dexterity will be increased upon levelup

        // -- CARRIED OBJECT OFFSETS --

        carriedResourcesOffsetX = 0;
        carriedResourcesOffsetY = -14;

        // -- INVENTORY --

        allowInventory = true;
        // This enables the random spawn items whose chance is set just below.
        allowInventoryRandomSpawnItems = true;

        // This only has effect while allowInventoryRandomSpawnItems is true.
        inventoryRandomSpawnItemsChance = 4;

        // -- INVENTORY SEARCH --
        inventorySearchChance = 100;    // chance of searching for useful inventory items
        inventoryNearbyResourcesOnGroundDistance = 8;  // maximum search distance

        // -- EQUIPMENT --

        canInventoryEquipHead = true;       // Mob can equip head items
        canInventoryEquipChest = true;      // Mob can equip chest items
        canInventoryEquipTool = true;       // Mob can equip tools
        canInventoryEquipMeleeWeapon = true;// true if mob can equip a melee weapon for attacking
        canInventoryEquipShield = true;     // true if mob can equip a shield for defending
        canInventoryEquipRecovery = true;   // true if mob can equip a health recovery item when below half health
        canInventoryEquipWater = true;      // true if mob can equip water when thirsty or smokey
        canInventoryEquipFood = true;       // true if mob can equip food when hungry

        canInventoryEquipRangedWeapon = true;      // true if mob can equip a ranged weapon for attacking
        canInventoryEquipRangedWeaponAmmo = true;  // true if mob can equip ammunition for a ranged weapon

        // -- AGING --

        allowAging = true;                  // Mob ages
        agingStartAgeMinimum = 3;           // Age that aging starts
        agingStartAgeMaximum = 6;           // random additional age that aging starts - helps randomize initial age/aging
        // This must stay above the aging start ages, at most 3 + 6 = 9, or a mob could be past its
        // maximum age when it spawns.
        agingMaximumAge = 35;               // Age that mob will die of old age
        // One aging step per full in-game day.
        agingRate = time.getFullDayLength();     // how often the mob ages

        agingConstitutionDecayRate = 50000; // Used to vary rates for how long mob can live at end of natural life

        // -- HEALTH REGEN --

        allowHealthRegen = true;            // Health regenerates over time
        healthRegenRate = 500;              // time for each health regenerated by 1

        // -- HEALTH REPAIR (BANDAGES) --

        allowHealthRepair = true;                           // Mob can repair own health
        healthRepairChance = 100;                           // Chance of health check when health below half
        healthRepairCriticalChance = 5;                     // Chance of mob staying in place when health repairing while in combat
        healthRepairPercentage = 0.4;                       // Percentage healed while health repairing
        healthRepairCriticalPercentage = 0.1;               // Percentage healed while health repairing while in combat

        // -- THERMAL --

        allowThermal = true;            // Mob can be affected by thermals (freezing, overheating)
        canThermalFreeze = true;        // Mob can freeze
        canThermalFreezeCritical = true;// Mob suffers from freezing damage
        canThermalOverheat = true;      // Mob can overheat
        canThermalOverheatCritical = true;// Mob suffers from overheating damage

        thermalBaseline = 50;           // Mob thermal level changes toward 50 when above or below 50
        thermalFreeze = 20;             // At or below this level, Mob freezes
        thermalFreezeCritical = 5;      // At or below this level, Mob takes damage while frozen
        thermalOverheat = 80;           // At or above this level, Mob overheats
        // The thermal thresholds must stay ordered: freeze critical 5 < freeze 20 < baseline 50 <
        // overheat 80 < overheat critical 95.
        thermalOverheatCritical = 95;   // At or above this level, Mob takes damage while overheated

        thermalIncreaseTempChance = 400;// Chance of increasing the temperature from production, etc.
        thermalAdjustRate = 2000;      // how often the thermal has adjusted

        // -- WANDER --

        allowWander = true;             // Mob wanders aimlessly while idle
        wanderChance = 2000;            // Chance to wander while idling

        canWanderAimlessly = true;      // Mob can wander aimlessly
        wanderAimlesslyWeight = 10;     // Mob will wander aimlessly for much of their time not doing anything
        wanderAimlesslyDistance = 4;    // Maximum distance mob will wander aimlessly

        // -- PANIC --

        allowPanic = true;              // Mob can panic when scared
        panicChance = 100;              // Chance to panic when a threat is seen
        panicBreakAwayChance = 500;     // Chance to break away from panic every move
        panicDistance = 6;              // Distance to panic

        // -- SLEEP --

        allowSleep = true;              // Mob sleeps at night
        canSleepOutside = true;         // Mob can sleep outside
        sleepDelay = 50;                // Mob begins falling asleep when energy level is below this amount

        // This sits below sleepDelay, which is 50.
        sleepOutsideEnergyLevel = 5;    // Amount to sleep below to start sleeping outside
        sleepOutsideChance = 100;       // Chance to sleep outside while idling at night
        // Above sleepOutsideEnergyLevel, which is 5, so a mob that has just started sleeping
        // outside is not sent straight home.
        sleepOutsideBreakawayLevel = 40;// If energy is below this amount while sleeping outside, mob immediately returns home
        sleepOutsideBreakawayChance = 10; // Chance to break away from sleeping outside

        energyDecayRate = 1500;        // how often the energy level decays

        // -- INCAPACITATED --

        allowIncapacitated = true;          // Mob can become incapacitated due to poison, etc
        incapacitatedBreakawayChance = 10000;// Chance of an incapacitated mob standing up and walking every tick

        // -- HUNGER --

        allowHunger = true;              // Mob gets hungry
        hungerFindFoodChance = 20;       // Chance of finding food

        hungerStarvationFoodSearchLevel = 10; // Hunger level for non-food search at starvation
        hungerHungryFoodSearchLevel = 20;    // Hunger level for food search when hungry
        // The hunger search levels rise in order: starvation 10 < hungry 20 < snack 50.
        hungerSnackSearchLevel = 50;    // Hunger level for non-food search
        hungerHungryFoodSearchDistance = 16;// Distance mob will search for food when hungry

        hungerHarvestTime = 1000;       // Time spent harvesting the resource
        hungerEatTime = 60;             // Time spent eating
        hungerInHomeEatLevel = 50;      // Mob will eat in home when below this hunger level
        // This sits above hungerInHomeEatLevel, which is 50.
        hungerEatBreakawayLevel = 75;   // Mob will break away less when hunger level is below this level
        hungerEatBreakawayChance = 300; // Chance of mob breaking away to do something else while eating, harvesting, or carrying

        hungerDecayRate = 2000;         // how often the hunger level decays
        hungerStarvationRate = 500;    // how often the starvation is triggered in ticks

        // -- THIRST --

        allowThirst = true;             // Mob gets thirsty
        thirstFindWaterChance = 20;     // Chance of finding water

        thirstDehydrationWaterSearchLevel = 10;// Thirst level for non-water search at dehydration
        thirstThirstyWaterSearchLevel = 20; // Thirst level for water search when thirsty
        thirstSnackSearchLevel = 50;    // Thirst level for non-water search
        // The thirst search levels rise in order: dehydration 10 < thirsty 20 < snack 50 <
        // overheat 90.
        thirstOverheatSearchLevel = 90; // Overheat thirst level to recover from
        thirstThirstyWaterSearchDistance = 16;// Distance mob will search for water when thirsty

        thirstHarvestTime = 200;        // Time spent harvesting water
        thirstDrinkTime = 30;           // Time spent filling up or drinking/sipping
        thirstInHomeDrinkLevel = 50;    // Mob will drink in house when below this thirst level
        thirstDrinkBreakawayLevel = 75; // Mob will break away less when thirst level is below this level
        thirstDrinkBreakawayChance = 300;// Chance of mob breaking away to do something else while drinking, filling, or carrying

        thirstDecayRate = 1500;        // how often the thirst level decays
        thirstDehydrationRate = 500;   // how often the dehydration is triggered in ticks

        // -- COMBAT --

        allowCombat = true;              // Mob can search for and fight nearby enemies
        allowCombatMelee = true;        // Mob can fight in melee
        combatMeleeLineOfSight = CollisionModule.CollisionHeight.HIGH;// CollisionHeight requirement for melee line-of-sight
        combatDamageType = MobBase.DamageType.CRUSHING;// Damage type for melee attacks
        combatSearchDistance = 6;       // Blocks range to search for combat
        combatAggroChance = 250;        // Chance of attacking an aggro mob
        combatFleeSearchDistance = 32;  // Blocks range to search for safety after attacking
        combatFleeRandomDistance = 24;  // Random blocks range for fleeing if no safety found
        combatAttackBreakawayChance = 300;// Chance that mob will attack each move
        combatFleeBreakawayChance = 300;// Chance that mob will flee while fleeing from low health

        combatCanAttackMobs = true;     // Mob can attack enemy mobs
        combatCanAttackBuildings = true;// Mob can attack enemy buildings
        combatMeleeAttackBuildingRepositionChance = 10; // Chance of changing location while attacking a building

        // -- ON FIRE --

        allowOnFire = true;              // Mob can catch on fire to become a fire hazard
        onFireCanPanic = true;          // Mob can panic from being on fire
        onFirePanicChance = 50;         // Mob can panic from being on fire
        onFirePanicDistance = 8;        // Mob can panic from being on fire
        onFireAmountMaximum = 5000;      // onFire level that causes mob to turn into a ground fire

        // -- FROZEN --

        allowFrozen = true;             // Mob can be frozen to become an animate object
        frozenAmountMaximum = 5000;      // Frozen level that causes mob to become an animate ice statue

        // -- POISONED --

        allowPoisoned = true;           // Mob can be poisoned
        poisonedAmountMaximum = 15000;   // Poisoned level that causes mob to die from poison

        // -- DYSENTERY --

        allowDysentery = true;          // Mob can get sick with dysentery - caused by drinking directly from water sources
        dysenteryAmountMaximum = 15000;   // Dysentery level that causes debuffs and needs

        // -- BLIGHT --

        allowBlight = true;             // Mob can be afflicted with a disease that leads to zombie transformation upon death
        // The zombie form spawned once blight reaches blightAmountMaximum.
        blightSpawnType = MobBase.MobType.ZOMBIE_CATJEET;     // Mob that spawns upon death with high blight level
        blightAmountMaximum = 30000;     // Blight level that causes mob to turn into a zombie

        // -- LABORER BEHAVIOR --

        allowLaborerBehavior = true;                    // Allows the laborer to use special behavior actions
        laborerWanderBehaviorChance = 2000;             // Mob wanders while idle
        // A much larger chance value than laborerWanderBehaviorChance.
        laborerLeaveVillageChance = 25000;              // Chance of Mob leaving the village while idle

        // -- OTHER --
        // these properties shouldn't need to be changed
        maximumAlpha = 1;                       // mobs aren't semi-transparent unless they become frozen, poisoned, etc
        // Alpha 1 is fully opaque.
        bloodType = ParticleModule.ParticleSet.BLOOD_RED;      // Blood for animals and peasants is red, undead is green and mobs can only bleed if type is set.
    }
}
