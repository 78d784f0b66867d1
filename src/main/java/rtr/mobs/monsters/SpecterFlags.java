/*
 * Defines the shared settings for adult specters. These include two five-shade color lists, the
 * ghost sound set and block-map group, plus spawning, aging, wander, combat, damage and
 * hostile-pack values. The constructor writes these into the inherited MobFlagsBase fields.
 * getInstance builds one object lazily and hands the same instance to every Specter, so a change
 * to any field affects all specters. The values match SpecterChildFlags except statsPerLevel,
 * which is 30 here against 25 there.
 */
package rtr.mobs.monsters;

import org.newdawn.slick.Color;

import rtr.SoundModule;
import rtr.map.CollisionModule;
import rtr.map.MapData;
import rtr.mobs.MobBase;
import rtr.mobs.MobFlagsBase;
import rtr.particles.ParticleModule;

public class SpecterFlags extends MobFlagsBase {

    public SpecterFlags() {
        // Color layers
            colorLayersArrays[0] = new Color[] {
                new Color(0xff22eeee),
                new Color(0xff22dddd),
                new Color(0xff22cccc),
                new Color(0xff22bbbb),
                new Color(0xff22aaaa) };
        
            colorLayersArrays[1] = new Color[] {
                new Color(0xff66ffff),
                new Color(0xff66eeff),
                new Color(0xff66ddff),
                new Color(0xff66ccff),
                new Color(0xff66bbff) };
        
            // The same array as layer 0 is assigned to layers 2 and 3, so all three layers draw
            // from one set of five shades.
            colorLayersArrays[2] = colorLayersArrays[0];
            colorLayersArrays[3] = colorLayersArrays[0];
        
        // Sounds
            mobSoundSets.put(MobBase.MobGender.NONE, SoundModule.SoundSet.GHOST);
        
        // Blockmap group
            blockMapGroup = MapData.BlockMapGroup.GHOSTS;
        
        // AI & interaction flags
            aggressiveness = 1000;
            
            levelCapLow = 5;
            levelCapHigh = 30;
            
            statVelocityBase = 0.2f;
            statVelocityMultiplier = 0.0002f;
            experienceMultiplier = 50;
            // This is higher than SpecterChildFlags' 25 and is the one value that sets the two
            // flag classes apart.
            statsPerLevel = 30;
            statStrengthChance = 10;
            statDexterityChance = 20;
            
            canMonsterSpawn = true;
            monsterSpawnDayDefaultMinimum = 12;
            monsterSpawnDayDefaultMaximum = -1;
            
            allowAging = true;
            // Taken from time when the single instance is built, not per mob.
            agingRate = time.getFullDayLength();
            
            allowWander = true;
            wanderChance = 500;
            wanderPreferCorruption = true;
            canWanderAimlessly = true;
                wanderAimlesslyWeight = 10;
                wanderAimlesslyDistance = 8;
            canWanderObjects = true;
                wanderObjectWeight = 150;
            
            allowCombat = true;
            allowCombatMelee = true;
                combatMeleeLineOfSight = CollisionModule.CollisionHeight.HIGH;
            // The melee damage type is MAGIC_REGULAR, which also appears below as a vulnerability
            // of 75.
            combatDamageType = MobBase.DamageType.MAGIC_REGULAR;
            combatSearchDistance = 6;
            combatAggroChance = 250;
            combatFleeSearchDistance = 32;
            combatFleeRandomDistance = 24;
            combatAttackBreakawayChance = 1500;
            combatFleeBreakawayChance = 300;
            combatCanAttackMobs = true;
            combatCanAttackBuildings = true;
                combatMeleeAttackBuildingRepositionChance = 4;
            
            // Each put stores one value per damage type. A repeated key would replace the earlier
            // value rather than add to it.
            damageResistances.put(MobBase.DamageType.CRUSHING,      70);
            damageResistances.put(MobBase.DamageType.PIERCING,      70);
            damageResistances.put(MobBase.DamageType.SLASHING,      60);

            // Electric, ice and fire follow one pattern: 30 for the plain type and 50 for its
            // magic variant.
            damageVulnerabilities.put(MobBase.DamageType.ELECTRIC,          30);
            damageVulnerabilities.put(MobBase.DamageType.MAGIC_ELECTRIC,    50);
            
            damageVulnerabilities.put(MobBase.DamageType.ICE,               30);
            damageVulnerabilities.put(MobBase.DamageType.MAGIC_ICE,         50);

            damageVulnerabilities.put(MobBase.DamageType.FIRE,              30);
            damageVulnerabilities.put(MobBase.DamageType.MAGIC_FIRE,        50);

            damageVulnerabilities.put(MobBase.DamageType.MAGIC_REGULAR,        75);
            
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
            // Specter's particle methods test only whether alpha is above zero, not this upper
            // value.
            maximumAlpha = 0.4f;
            
            bloodType = ParticleModule.ParticleSet.MAGIC_BLUE;
    }
    
    /**
     * Created on the first getInstance call and returned unchanged on every later one.
     */
    private static SpecterFlags instance = null;
    public static SpecterFlags getInstance() {
        if (instance == null) {
            instance = new SpecterFlags();
        }
        return instance;
    }
    
}
