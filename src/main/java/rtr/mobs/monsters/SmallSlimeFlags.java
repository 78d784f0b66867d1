/*
 * Holds the settings every small slime shares. These include a nine-shade green palette, the slime
 * sound set, levels 1 to 12, and a flag that lets it spawn as a monster from day 2. The rest are
 * stats, aging, heat, wander, poison melee combat, damage and pack values. The constructor fills
 * fields inherited from MobFlagsBase, and getInstance returns one lazily built object.
 * SmallSlime.configNew reads that object's palette, so all small slimes share one set of values.
 */
package rtr.mobs.monsters;

import org.newdawn.slick.Color;

import rtr.SoundModule;
import rtr.map.CollisionModule;
import rtr.map.MapData;
import rtr.mobs.MobBase;
import rtr.mobs.MobFlagsBase;
import rtr.particles.ParticleModule;

public class SmallSlimeFlags extends MobFlagsBase
{
    public SmallSlimeFlags()
    {
        // Possible colors available for this mob, one color will be chosen randomly:
        colorLayersArrays[0] = new Color[]
        {
            new Color(0xff009900),          // dark green
            new Color(0xff00cc00),          // dark green
            new Color(0xff00ff00),          // regular green
            new Color(0xff449900),          // yellow green
            new Color(0xff66cc00),          // yellow green
            new Color(0xff88ff00),          // yellow green
            new Color(0xff009944),
            new Color(0xff00cc66),
            new Color(0xff00ff88)
        };

        // Sounds:
        mobSoundSets.put(MobBase.MobGender.NONE, SoundModule.SoundSet.SLIME);

        blockMapGroup = MapData.BlockMapGroup.MONSTERS;

        // Aggression:
        aggressiveness = 100;

        // Level:
        levelCapLow = 1;
        // The cap of 12 is the highest of the three small slime types; blood slimes stop at 6 and
        // trashy slimes at 3.
        levelCapHigh = 12;

        // Stats:
        statVelocityBase = 0.2f;
        // By the comment's rule, the step from level 1 to 12 adds 11 × 0.00002 = 0.00022 to the
        // 0.2 base.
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

        // Spawning:
        canMonsterSpawn = true;

        // Spawn / despawn days:
        monsterSpawnDayDefaultMinimum = 2;
        // This is the only small slime with a spawn-day minimum, 2. The maximum stays at -1, as in
        // the other two.
        monsterSpawnDayDefaultMaximum = -1;

        // Age:
        allowAging = true;
        // The inherited time field is read once, when getInstance first builds the object, so the
        // rate reflects the day length at that moment.
        agingRate = time.getFullDayLength();

        // Heat properties:
        allowThermal = true;
        canThermalFreeze = true;
        // The critical flags are false, yet the critical thresholds are still set. The full order
        // is 5 < 20 < 50 < 80 < 95.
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
        // The slime deals poison and also resists poison at 80 below, alongside the other
        // resistances.
        combatDamageType = MobBase.DamageType.POISON;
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
        // Poison has the same value as blight, well above the 50 for piercing and slashing.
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
        maximumAlpha = 0.9f;
        // The green blood particles match the green palette.
        bloodType = ParticleModule.ParticleSet.BLOOD_GREEN;
        movementTrail = true;
        movementTrailChance = 25;
    }

    /* Singleton: */
    private static SmallSlimeFlags instance = null;

    public static SmallSlimeFlags getInstance()
    {
        // The object is built on the first call and returned on every later one, so all small
        // slimes read one object and any change to a field reaches every one of them.
        if (instance == null)
        {
            instance = new SmallSlimeFlags();
        }

        return instance;
    }
}
