package rtr.mobs.golems;

import org.newdawn.slick.Color;

import rtr.SoundModule;
import rtr.map.CollisionModule;
import rtr.map.MapData;
import rtr.missiles.MissileModule;
import rtr.mobs.MobBase;
import rtr.mobs.MobFlagsBase;
import rtr.particles.ParticleModule;

/**
 * Flag values shared by every ice stone golem. Every field is set once in this constructor and
 * then read through the single shared instance.
 */
public class IceStoneGolemFlags extends MobFlagsBase {

    //these flags are unique to each mob from this family
    public IceStoneGolemFlags () {

        // Colors are 0xAARRGGBB, so the leading FF keeps each one fully opaque.
        colorLayersArrays[0] = new Color[] { //stone layer
            new Color(0xFFCCCCCC), //darkest
            new Color(0xFFDDDDDD),
            new Color(0xFFEEEEEE),
            new Color(0xFFFFFFFF)
        };

        // Layer 1 points to the same array object as layer 0, not a copy. Editing either entry
        // changes the choices for both layers.
        colorLayersArrays[1] = colorLayersArrays[0];
        
        colorLayersArrays[2] = new Color[] { //iron layer
            new Color(0xFF666666), //darkest
            new Color(0xFF777777),
            new Color(0xFF888888)
        };

        colorLayersArrays[3] = new Color[] { //corruption layer
            new Color(0xFF00AAAA) //teal
        };
        
        mobSoundSets.put(MobBase.MobGender.NONE, SoundModule.SoundSet.GOLEM);

        blockMapGroup = MapData.BlockMapGroup.STANDARD_NO_CORRUPTION;
        aggressiveness = 3000; //feisty
        levelCapLow = 2;
        levelCapHigh = 3;
        statVelocityBase = 0.4f;
        statVelocityMultiplier = 0.0006f;
        experienceMultiplier = 200; //medium
        statsPerLevel = 35; //a little less points per level than the standard
        statStrengthChance = 5; //mostly constitution
        statDexterityChance = 20; //occasionally have the ability to go faster
        
        allowAging = true; //don't live forever
        // The aging rate is taken from one full in-game day. It is read only once, when this
        // constructor runs.
        agingRate = time.getFullDayLength(); //extremely long lived
        
        allowWander = true;
        wanderChance = 1000; //chance is (1/this)
        canWanderAimlessly = true; //chance of moving around aimlessly when idle
        wanderAimlesslyWeight = 10;
        wanderAimlesslyDistance = 8;
        canWanderSpawn = true; //chance of moving back to where spawned
        wanderSpawnWeight = 50; //should almost always do this over wandering aimlessly
        wanderSpawnDistance = 4; //tiles not allowed to get within of spawn point
        
        allowCombat = true;
        combatDamageType = MobBase.DamageType.ICE;
        allowCombatRanged = true;
        combatRangedMissileType = MissileModule.MissileType.ICE_GOLEM;
        combatRangedRange = 8;
        combatRangedLineOfSight = CollisionModule.CollisionHeight.HIGH; //don't shoot over waist high obstacles (rocks, etc)
        combatSearchDistance = 12;
        combatAggroChance = 250;
        combatFleeSearchDistance = 32;
        combatFleeRandomDistance = 24; //move randomly if within this distance to threat
        combatAttackBreakawayChance = 1500; //occasionally move in really close so as to fight mele too
        combatFleeBreakawayChance = 300; //sometimes will try to fight the thing that is shooting at it
        combatCanAttackMobs = true;
        combatCanAttackBuildings = true;
        combatMeleeAttackBuildingRepositionChance = 10;
        
        allowGolemBehavior = true;
        golemBehaviorChance = 100;
        golemRequiresCharge = true;
        golemRequiresChargeAmountMax = 10000;
        
        allowSpawnSearch = true;
        spawnSearchChance = 1000;
        spawnSearchDistance = 16;
        allowSpawnRepair = true;
        spawnRepairChance = 1000;
        spawnRepairTime = 200;
        spawnSearchDieIfFail = true;
        
        ignoreThreatenedTiles = true; //needs to get back to its spawning point even if enemies in the way

        lightRadius = 4;
        lightIntensity = 4;
        maximumAlpha = 1.0f;
        
        bloodType = ParticleModule.ParticleSet.DARK_GRAY;
    }
    
    //returns a singleton
    private static IceStoneGolemFlags instance = null;
    /**
     * Builds one shared flags object on the first call, and every later call returns that same
     * object. Changing a field on it therefore changes every mob that uses it.
     */
    public static IceStoneGolemFlags getInstance() {
        if (instance == null) {
            instance = new IceStoneGolemFlags();
        }
        return instance;
    }
}
