/*
 * Holds the settings every small trashy slime shares. These include a six-shade teal, gray and
 * black palette, the slime sound set, levels 1 to 3, and stats, aging, heat, wander, dysentery
 * melee, damage and pack values. It also sets full opacity and black particles. The constructor
 * fills fields inherited from MobFlagsBase, and getInstance lazily builds one shared object.
 * SmallTrashySlime.configNew takes its palette from that object.
 */
package rtr.mobs.monsters;

import org.newdawn.slick.Color;

import rtr.SoundModule;
import rtr.map.CollisionModule;
import rtr.map.MapData;
import rtr.mobs.MobBase;
import rtr.mobs.MobFlagsBase;
import rtr.particles.ParticleModule;

public class SmallTrashySlimeFlags extends MobFlagsBase
{
    public SmallTrashySlimeFlags()
    {
        // Possible colors available for this mob, one color will be chosen randomly:
        colorLayersArrays[0] = new Color[]
        {
            new Color(0xff002222),          // dark teal
            new Color(0xff001111),          // dark teal
            new Color(0xff333333),          // dark gray
            new Color(0xff222222),          // dark gray
            new Color(0xff111111),          // dark gray
            new Color(0xff000000)           // black
        };

        // Sounds:
        mobSoundSets.put(MobBase.MobGender.NONE, SoundModule.SoundSet.SLIME);

        blockMapGroup = MapData.BlockMapGroup.MONSTERS;

        // Aggression:
        aggressiveness = 100;

        // Level:
        levelCapLow = 1;
        // A cap of 3 is the lowest among the small slimes, against 6 and 12 for the other two.
        levelCapHigh = 3;

        // Stats:
        statVelocityBase = 0.2f;
        // By the comment's rule, levels 1 to 3 add only 2 × 0.00002 = 0.00004 to the 0.2 base.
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
        // Both bounds stay at -1, and canMonsterSpawn is not set, as in the blood slime.
        monsterSpawnDayDefaultMaximum = -1;

        // Age:
        allowAging = true;
        // The inherited time field is read once, when the singleton is built, so later day-length
        // changes do not reach this value.
        agingRate = time.getFullDayLength();

        // Heat properties:
        allowThermal = true;
        canThermalFreeze = true;
        // The critical flags are false while the critical thresholds are still set. The order 5 <
        // 20 < 50 < 80 < 95 holds.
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
        healthRegenRate = 600;

        // Wander properties:
        allowWander = true;
        wanderChance = 750;
        // Unlike the other two small slimes, this class does not set wanderPreferCorruption.
        canWanderAimlessly = true;
        wanderAimlesslyWeight = 10;
        wanderAimlesslyDistance = 8;
        canWanderObjects = true;
        wanderObjectWeight = 150;

        // Combat:
        allowCombat = true;
        allowCombatMelee = true;

        combatMeleeLineOfSight = CollisionModule.CollisionHeight.HIGH;      // line of sight required for attack
        // This slime deals dysentery damage, where the other two deal poison and crushing damage.
        combatDamageType = MobBase.DamageType.DYSENTERY;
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
        damageResistances.put(MobBase.DamageType.POISON, 80);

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
        // This slime renders at 1.0, fully opaque, while the other two small slimes stop at 0.9.
        maximumAlpha = 1.0f;
        // The black particles suit the dark palette.
        bloodType = ParticleModule.ParticleSet.BLACK;
        movementTrail = true;
        movementTrailChance = 25;
    }

    /* Singleton: */
    private static SmallTrashySlimeFlags instance = null;

    public static SmallTrashySlimeFlags getInstance()
    {
        // The first call creates the object and later calls return the stored one, so every trashy
        // slime sees the same values and any change to them.
        if (instance == null)
        {
            instance = new SmallTrashySlimeFlags();
        }

        return instance;
    }
}
