/*
 * Holds the fixed tuning values for the specter child. These cover two five-shade color lists, the
 * ghost sound set, the ghost block-map group and a long run of AI, combat, damage and visibility
 * settings. The constructor fills the inherited MobFlagsBase fields. getInstance creates that
 * object on its first call and returns the same one to every later caller, so
 * SpecterChild.configNew reads shared rather than per-mob data. Apart from statsPerLevel, which is
 * 25 here and 30 in SpecterFlags, every value matches SpecterFlags.
 */
package rtr.mobs.monsters;

import org.newdawn.slick.Color;

import rtr.SoundModule;
import rtr.map.CollisionModule;
import rtr.map.MapData;
import rtr.mobs.MobBase;
import rtr.mobs.MobFlagsBase;
import rtr.particles.ParticleModule;

public class SpecterChildFlags extends MobFlagsBase {

    public SpecterChildFlags() {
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
                new Color(0xff66bbff)  };
        
            // Layers 2 and 3 reuse the same array object as layer 0, not a copy. Editing a color
            // in it changes the choices for all three layers.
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
            // This is the only value that differs from SpecterFlags, which uses 30.
            statsPerLevel = 25;
            statStrengthChance = 10;
            statDexterityChance = 20;
            
            canMonsterSpawn = true;
            monsterSpawnDayDefaultMinimum = 12;
            monsterSpawnDayDefaultMaximum = -1;
            
            allowAging = true;
            // The day length is read from time once, when the shared instance is constructed.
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
            
            // Resistances and vulnerabilities are maps keyed by damage type. Putting the same type
            // twice would keep only the later value.
            damageResistances.put(MobBase.DamageType.CRUSHING,      70);
            damageResistances.put(MobBase.DamageType.PIERCING,      70);
            damageResistances.put(MobBase.DamageType.SLASHING,      60);

            damageVulnerabilities.put(MobBase.DamageType.ELECTRIC,          30);
            damageVulnerabilities.put(MobBase.DamageType.MAGIC_ELECTRIC,    50);
            
            damageVulnerabilities.put(MobBase.DamageType.ICE,               30);
            damageVulnerabilities.put(MobBase.DamageType.MAGIC_ICE,         50);

            damageVulnerabilities.put(MobBase.DamageType.FIRE,              30);
            damageVulnerabilities.put(MobBase.DamageType.MAGIC_FIRE,        50);

            // MAGIC_REGULAR is also this mob's own combatDamageType. It is therefore listed as a
            // vulnerability to the same kind of damage it deals.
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
            // SpecterChild's particle methods test only whether alpha is above zero, not this
            // upper value.
            maximumAlpha = 0.4f;
            
            bloodType = ParticleModule.ParticleSet.MAGIC_BLUE;
    }
    
    /**
     * Built on the first getInstance call, not when the class loads, and reused afterwards.
     */
    private static SpecterChildFlags instance = null;
    public static SpecterChildFlags getInstance() {
        if (instance == null) {
            instance = new SpecterChildFlags();
        }
        return instance;
    }
    
}
