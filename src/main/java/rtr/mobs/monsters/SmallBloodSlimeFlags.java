/*
 * Holds the fixed settings shared by every small blood slime: a red palette, the slime sound set,
 * a level range of 1 to 6, and stats, aging, heat, wander, combat, damage and pack values. The
 * constructor writes them into fields inherited from MobFlagsBase. getInstance builds one object
 * on first use. SmallBloodSlime.configNew takes that object and reads its palette, so all blood
 * slimes share these values.
 */
package rtr.mobs.monsters;

import org.newdawn.slick.Color;

import rtr.SoundModule;
import rtr.map.CollisionModule;
import rtr.map.MapData;
import rtr.mobs.MobBase;
import rtr.mobs.MobFlagsBase;
import rtr.particles.ParticleModule;

public class SmallBloodSlimeFlags extends MobFlagsBase
{
    public SmallBloodSlimeFlags()
    {
        // Possible colors available for this mob, one color will be chosen randomly:
        colorLayersArrays[0] = new Color[]
        {
            new Color(0xff992222),          // dark red
            new Color(0xffaa2222),          // red
            new Color(0xffbb2222),          // regular red
            new Color(0xffcc2222),          // regular red
            new Color(0xffdd2222)           // regular red
        };

        // Sounds:
        mobSoundSets.put(MobBase.MobGender.NONE, SoundModule.SoundSet.SLIME);

        blockMapGroup = MapData.BlockMapGroup.MONSTERS;

        // Aggression:
        aggressiveness = 100;

        // Level:
        levelCapLow = 1;
        // Levels run from 1 to 6. The plain small slime reaches 12 and the trashy slime only 3.
        levelCapHigh = 6;

        // Stats:
        statVelocityBase = 0.20f;
        // By the comment's rule, even six levels add only 6 × 0.00002 = 0.00012 to the 0.20 base,
        // so speed barely changes with level.
        statVelocityMultiplier = 0.00002f;          // velocity increases by this much for each level
        experienceMultiplier = 50;
        statsPerLevel = 15;
        statStrengthChance = 10;
        statDexterityChance = 10;

        // Inventory:
        carriedResourcesOffsetX = 0;
        carriedResourcesOffsetY = -6;
        allowInventory = true;
        allowInventoryRandomSpawnItems = true;
        allowInventoryEquipRestrictionOverride = true;
        inventoryRandomSpawnItemsChance = 300;      // low chance to have inventory items
        inventorySearchChance = 250;
        inventoryNearbyResourcesOnGroundDistance = 8;
        canInventoryEquipRecovery = true;
        canInventoryEquipWater = true;
        canInventoryEquipFood = true;

        // Spawn / despawn days:
        monsterSpawnDayDefaultMinimum = -1;
        // Unlike the plain small slime, this class does not set canMonsterSpawn and keeps both day
        // bounds at -1 rather than a minimum of 2.
        monsterSpawnDayDefaultMaximum = -1;

        // Age:
        allowAging = true;
        // The inherited time field is read once, when the singleton is first built, so the rate
        // keeps the day length of that moment.
        agingRate = time.getFullDayLength();

        // Heat properties:
        allowThermal = true;
        canThermalFreeze = true;
        // The critical flags stay false while the critical thresholds are still given. All five
        // thresholds keep the order 5 < 20 < 50 < 80 < 95.
        canThermalFreezeCritical = false;
        canThermalOverheat = true;
        canThermalOverheatCritical = false;
        thermalBaseline = 50;
        thermalFreeze = 20;
        thermalFreezeCritical = 5;
        thermalOverheat = 80;
        thermalOverheatCritical = 95;
        thermalIncreaseTempChance = 400;
        thermalAdjustRate = 2000;

        // Health recovery:
        allowHealthRegen = true;
        // This is 400 here, against 600 in the other two small slime types.
        healthRegenRate = 400;

        // Wander properties:
        allowWander = true;
        wanderChance = 750;
        wanderPreferCorruption = true;
        canWanderAimlessly = true;
        wanderAimlesslyWeight = 10;
        wanderAimlesslyDistance = 8;
        canWanderObjects = true;
        wanderObjectWeight = 150;

        // Combat:
        allowCombat = true;
        allowCombatMelee = true;

        combatMeleeLineOfSight = CollisionModule.CollisionHeight.HIGH;      // line of sight required for attack
        // This slime deals crushing damage, where the other small slimes deal poison or dysentery,
        // and unlike them it has no poison resistance below.
        combatDamageType = MobBase.DamageType.CRUSHING;
        combatSearchDistance = 4;
        combatAggroChance = 300;
        combatFleeSearchDistance = 32;
        combatFleeRandomDistance = 24;
        combatAttackBreakawayChance = 750;
        combatFleeBreakawayChance = 300;
        combatCanAttackMobs = true;
        combatCanAttackBuildings = true;
        combatMeleeAttackBuildingRepositionChance = 10;

        // Damage resistances:
        damageResistances.put(MobBase.DamageType.BLIGHT, 80);
        damageResistances.put(MobBase.DamageType.PIERCING, 50);
        damageResistances.put(MobBase.DamageType.SLASHING, 50);

        // Damage vulnerabilities:
        damageVulnerabilities.put(MobBase.DamageType.ELECTRIC, 50);
        damageVulnerabilities.put(MobBase.DamageType.MAGIC_ELECTRIC, 80);
        damageVulnerabilities.put(MobBase.DamageType.ICE, 30);
        damageVulnerabilities.put(MobBase.DamageType.MAGIC_ICE, 30);
        damageVulnerabilities.put(MobBase.DamageType.FIRE, 30);
        damageVulnerabilities.put(MobBase.DamageType.MAGIC_FIRE, 30);
        damageVulnerabilities.put(MobBase.DamageType.MAGIC_REGULAR, 50);

        // Frozen properties:
        allowFrozen = true;
        frozenAmountMaximum = 5000;

        // Hostile properties:
        allowHostileBehavior = true;
        hostileBehaviorAttackChance = 100;
        hostileBehaviorBreakawayChance = 50;
        golemRequiresChargeAmountMax = 2500;

        hostileBehaviorLeaveChance = 1000;
        allowHostileBehaviorPack = true;
        hostileBehaviorPackChance = 15;
        hostileBehaviorPackDistance = 6;
        hostileBehaviorPackMaximum = 12;

        threatenTiles = true;
        allowForcedPathfinding = true;

        // Visual appearance:
        allowBoostedLevel = true;
        maximumAlpha = 0.9f;
        // The red blood particles fit the red palette above.
        bloodType = ParticleModule.ParticleSet.BLOOD_RED;
        movementTrail = true;
        movementTrailChance = 25;
    }

    /* Singleton: */
    private static SmallBloodSlimeFlags instance = null;

    public static SmallBloodSlimeFlags getInstance()
    {
        // The first call builds and stores the object, and later calls return that same one. A
        // field changed on it therefore changes for every blood slime.
        if (instance == null)
        {
            instance = new SmallBloodSlimeFlags();
        }

        return instance;
    }
}
