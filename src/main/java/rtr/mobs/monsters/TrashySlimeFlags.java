/*
 * Defines the shared settings for trashy slimes. These cover one six-shade color list, the slime
 * sound set, the monsters block-map group, and inventory, thermal, regeneration, wander, combat,
 * damage, frozen, pack and trail values. It also sets a death split into small trashy slimes.
 * getInstance builds the single instance on the first call and gives the same object to every
 * TrashySlime, so changing a field here affects all of them. Unlike the specter flags it leaves
 * canMonsterSpawn unset, and both spawn-day limits are -1.
 */
package rtr.mobs.monsters;

import org.newdawn.slick.Color;

import rtr.SoundModule;
import rtr.map.CollisionModule;
import rtr.map.MapData;
import rtr.mobs.MobBase;
import rtr.mobs.MobFlagsBase;
import rtr.particles.ParticleModule;

public class TrashySlimeFlags extends MobFlagsBase {

    public TrashySlimeFlags() {
        // Color layers
            colorLayersArrays[0] = new Color[] {
                new Color(0xff002222),
                new Color(0xff001111),
                new Color(0xff333333),
                new Color(0xff222222),
                new Color(0xff111111),
                new Color(0xff000000)  };
        
        // Sounds
            mobSoundSets.put(MobBase.MobGender.NONE, SoundModule.SoundSet.SLIME);
        
        // Blockmap group
            blockMapGroup = MapData.BlockMapGroup.MONSTERS;
        
        // AI & interaction flags
            aggressiveness = 100;
            
            // The level range is much narrower than the specters', 1 to 3 against 5 to 30.
            levelCapLow = 1;
            levelCapHigh = 3;
            
            statVelocityBase = 0.2f;
            statVelocityMultiplier = 0.000020f;
            experienceMultiplier = 50;
            statsPerLevel = 20;
            statStrengthChance = 10;
            statDexterityChance = 10;
            
            carriedResourcesOffsetX = 0;
            carriedResourcesOffsetY = -6;
            
            allowInventory = true;
                allowInventoryRandomSpawnItems = true;
                allowInventoryEquipRestrictionOverride = true;
                inventoryRandomSpawnItemsChance = 200;
                inventorySearchChance = 250;
                inventoryNearbyResourcesOnGroundDistance = 8;
                canInventoryEquipRecovery = true;
                canInventoryEquipWater = true;
                canInventoryEquipFood = true;
            
            monsterSpawnDayDefaultMinimum = -1;
            monsterSpawnDayDefaultMaximum = -1;
            
            allowAging = true;
            // Read from time once, when the shared instance is built.
            agingRate = time.getFullDayLength();
            
            allowThermal = true;
                canThermalFreeze = true;
                canThermalFreezeCritical = false;
                canThermalOverheat = true;
                canThermalOverheatCritical = false;
                // The thresholds rise from 5 (critical freeze) through 20, the baseline 50 and 80
                // to 95 (critical overheat). The two critical checks are switched off, so only the
                // 20 and 80 thresholds pair with an enabled flag.
                thermalBaseline = 50;
                thermalFreeze = 20;
                thermalFreezeCritical = 5;
                thermalOverheat = 80;
                thermalOverheatCritical = 95;
                thermalIncreaseTempChance = 400;
                thermalAdjustRate = 2000;
            
            allowHealthRegen = true;
                healthRegenRate = 600;
            
            allowWander = true;
            wanderChance = 750;
            canWanderAimlessly = true;
                wanderAimlesslyWeight = 10;
                wanderAimlesslyDistance = 8;
            canWanderObjects = true;
                wanderObjectWeight = 150;
            
            allowCombat = true;
            allowCombatMelee = true;
                combatMeleeLineOfSight = CollisionModule.CollisionHeight.HIGH;
            // DYSENTERY is the slime's own melee damage type. It appears in neither the resistance
            // nor the vulnerability map below.
            combatDamageType = MobBase.DamageType.DYSENTERY;
            combatSearchDistance = 4;
            combatAggroChance = 300;
            combatFleeSearchDistance = 32;
            combatFleeRandomDistance = 24;
            combatAttackBreakawayChance = 1500;
            combatFleeBreakawayChance = 300;
            combatCanAttackMobs = true;
            combatCanAttackBuildings = true;
                combatMeleeAttackBuildingRepositionChance = 10;
            
            // Each put replaces any earlier value for the same damage type, so each type holds at
            // most one entry per map.
            damageResistances.put(MobBase.DamageType.BLIGHT,        80);
            damageResistances.put(MobBase.DamageType.PIERCING,      50);
            damageResistances.put(MobBase.DamageType.SLASHING,      50);
            damageResistances.put(MobBase.DamageType.POISON,        80);

            // Electric is split 50 for plain and 80 for magic. Ice and fire use 30 for both their
            // plain and magic variants.
            damageVulnerabilities.put(MobBase.DamageType.ELECTRIC,          50);
            damageVulnerabilities.put(MobBase.DamageType.MAGIC_ELECTRIC,    80);
            
            damageVulnerabilities.put(MobBase.DamageType.ICE,               30);
            damageVulnerabilities.put(MobBase.DamageType.MAGIC_ICE,         30);

            damageVulnerabilities.put(MobBase.DamageType.FIRE,              30);
            damageVulnerabilities.put(MobBase.DamageType.MAGIC_FIRE,        30);

            damageVulnerabilities.put(MobBase.DamageType.MAGIC_REGULAR,     50);
            
            allowFrozen = true;
                frozenAmountMaximum = 5000;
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
            allowBoostedLevel = true;
            // The slime is given a maximum alpha of 1.0, against 0.4 for the specters.
            maximumAlpha = 1.0f;

            bloodType = ParticleModule.ParticleSet.BLACK;
            movementTrail = true;
                movementTrailChance = 25;
            allowDeathSplit = true;
                // Names SMALL_TRASHY_SLIME as the mob type produced on a death split, with chance
                // 2 and amount 4.
                deathSplitType = MobBase.MobType.SMALL_TRASHY_SLIME;
                deathSplitChance = 2;
                deathSplitAmount = 4;
    }
    
    /**
     * Created lazily on the first getInstance call and reused afterwards.
     */
    private static TrashySlimeFlags instance = null;
    public static TrashySlimeFlags getInstance() {
        if (instance == null) {
            instance = new TrashySlimeFlags();
        }
        return instance;
    }
}
