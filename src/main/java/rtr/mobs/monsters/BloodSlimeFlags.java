/*
 * Holds the fixed behaviour table for blood slimes. The constructor fills inherited flag fields
 * with colors, sound, stats, inventory rules, thermal limits, wandering, combat, damage modifiers,
 * trail and death-split settings. getInstance builds one instance lazily, and every blood slime
 * shares it and reads its color layers during setup.
 */
package rtr.mobs.monsters;

import org.newdawn.slick.Color;

import rtr.SoundModule;
import rtr.map.CollisionModule;
import rtr.map.MapData;
import rtr.mobs.MobBase;
import rtr.mobs.MobFlagsBase;
import rtr.particles.ParticleModule;

public class BloodSlimeFlags extends MobFlagsBase {

    public BloodSlimeFlags() {

        // Only layer 0 is filled, and BloodSlime draws its single tint from these five entries.
        colorLayersArrays[0] = new Color[] {
                new Color(-6741470), new Color(-5627358), new Color(-4513246),
                new Color(-3399134), new Color(-2285022)};

        // Sound is registered only under the NONE gender, which is the gender BloodSlime assigns.
        mobSoundSets.put(MobBase.MobGender.NONE, SoundModule.SoundSet.SLIME);

        blockMapGroup = MapData.BlockMapGroup.MONSTERS;

        aggressiveness = 100;
        levelCapLow = 1;
        levelCapHigh = 6;
        statVelocityBase = 0.2f;
        statVelocityMultiplier = 2e-5f;
        experienceMultiplier = 50;
        statsPerLevel = 20;
        statStrengthChance = 10;
        statDexterityChance = 10;

        carriedResourcesOffsetX = 0;
        carriedResourcesOffsetY = -6;

        allowInventory = true;
        allowInventoryRandomSpawnItems = true;
        // Inventory is allowed, but of the equip rights only recovery, water and food are enabled
        // below.
        allowInventoryEquipRestrictionOverride = true;

        inventoryRandomSpawnItemsChance = 200;
        inventorySearchChance = 250;
        inventoryNearbyResourcesOnGroundDistance = 8;

        canInventoryEquipRecovery = true;
        canInventoryEquipWater = true;
        canInventoryEquipFood = true;

        monsterSpawnDayDefaultMinimum = 3;
        monsterSpawnDayDefaultMaximum = -1;

        allowAging = true;
        // The aging rate follows the full day length reported by time rather than a fixed number.
        agingRate = time.getFullDayLength();

        allowThermal = true;
        canThermalFreeze = true;
        // Freezing and overheating are enabled but their critical stages are not. The critical
        // thresholds below are still filled in.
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

        allowHealthRegen = true;
        healthRegenRate = 400;

        allowWander = true;
        wanderChance = 750;
        wanderPreferCorruption = true;
        canWanderAimlessly = true;
        wanderAimlesslyWeight = 10;
        wanderAimlesslyDistance = 8;
        canWanderObjects = true;
        wanderObjectWeight = 150;

        allowCombat = true;
        allowCombatMelee = true;
        combatMeleeLineOfSight = CollisionModule.CollisionHeight.HIGH;
        combatDamageType = MobBase.DamageType.CRUSHING;

        combatSearchDistance = 4;
        combatAggroChance = 300;

        combatFleeSearchDistance = 32;

        combatFleeRandomDistance = 24;

        combatAttackBreakawayChance = 1500;
        combatFleeBreakawayChance = 300;

        combatCanAttackMobs = true;
        combatCanAttackBuildings = true;

        combatMeleeAttackBuildingRepositionChance = 10;

        // Resistances and vulnerabilities live in separate maps keyed by damage type. Each put
        // replaces any earlier entry for the same type.
        damageResistances.put(MobBase.DamageType.BLIGHT, 80);
        damageResistances.put(MobBase.DamageType.PIERCING, 50);
        damageResistances.put(MobBase.DamageType.SLASHING, 50);

        damageVulnerabilities.put(MobBase.DamageType.ELECTRIC, 50);
        damageVulnerabilities.put(MobBase.DamageType.MAGIC_ELECTRIC, 80);
        damageVulnerabilities.put(MobBase.DamageType.ICE, 30);
        damageVulnerabilities.put(MobBase.DamageType.MAGIC_ICE, 30);
        damageVulnerabilities.put(MobBase.DamageType.FIRE, 30);
        damageVulnerabilities.put(MobBase.DamageType.MAGIC_FIRE, 30);
        damageVulnerabilities.put(MobBase.DamageType.MAGIC_REGULAR, 50);

        allowFrozen = true;
        frozenAmountMaximum = 5000;

        allowHostileBehavior = true;
        hostileBehaviorAttackChance = 100;
        hostileBehaviorBreakawayChance = 50;
        golemRequiresChargeAmountMax = 2500;
        hostileBehaviorLeaveChance = 1000;

        // Pack behaviour is switched on here, with its chance, distance and maximum set next.
        allowHostileBehaviorPack = true;
        hostileBehaviorPackChance = 15;
        hostileBehaviorPackDistance = 6;
        hostileBehaviorPackMaximum = 12;

        threatenTiles = true;

        allowForcedPathfinding = true;
        allowBoostedLevel = true;

        maximumAlpha = 0.9f;
        bloodType = ParticleModule.ParticleSet.BLOOD_RED;

        // Enables the movement trail together with its chance value.
        movementTrail = true;
        movementTrailChance = 25;

        allowDeathSplit = true;
        // Names the mob type used for death splitting, with the chance and count set next.
        deathSplitType = MobBase.MobType.SMALL_BLOOD_SLIME;
        deathSplitChance = 2;
        deathSplitAmount = 6;

    }

    /**
     * The shared instance stays null until the first getInstance call.
     */
    private static BloodSlimeFlags instance = null;

    /**
     * Builds the table on the first call and returns that same object on every later call. Any
     * change to its fields is therefore seen by every blood slime holding it.
     */
    public static BloodSlimeFlags getInstance() {
        if (instance == null) {
            instance = new BloodSlimeFlags();
        }
        return instance;
    }

}
