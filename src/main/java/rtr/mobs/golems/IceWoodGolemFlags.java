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
 * Settings for ice wood golems. They match the stone variant except for a faster base speed, even
 * strength and dexterity chances, brown blood and the ability to catch fire.
 */
public class IceWoodGolemFlags extends MobFlagsBase {

    //these flags are unique to each mob from this family
    public IceWoodGolemFlags () {

        // Colors are 0xAARRGGBB, so the leading FF keeps each one fully opaque.
        colorLayersArrays[0] = new Color[] { //base layer
            new Color(0xFF8F5A00), //brightest
            new Color(0xFF754A00),
            new Color(0xFF573700),
            new Color(0xFF402800)
        };

        // Same array object as layer 0, so editing one edits both. IceWoodGolem still draws a
        // separate index for each layer.
        colorLayersArrays[1] = colorLayersArrays[0];
        
        colorLayersArrays[2] = new Color[] { //2nd layer
            new Color(0xFF1A1000), //darkest
            new Color(0xFF331F00),
            new Color(0xFF4D2F00)
        };

        // IceWoodGolem reads only index 0 of this layer, so extra colors here would never show.
        colorLayersArrays[3] = new Color[] { //magic layer
            new Color(0xFF00AAAA) //teal
        };
        
        mobSoundSets.put(MobBase.MobGender.NONE, SoundModule.SoundSet.GOLEM);

        blockMapGroup = MapData.BlockMapGroup.STANDARD_NO_CORRUPTION;
        aggressiveness = 3000; //feisty
        levelCapLow = 2;
        levelCapHigh = 3;
        statVelocityBase = 0.6f;
        statVelocityMultiplier = 0.0006f;
        experienceMultiplier = 200; //medium
        statsPerLevel = 35; //a little less points per level than the standard
        statStrengthChance = 10;
        statDexterityChance = 10;
        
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
        // Only this wood variant can burn, and its fire amount is capped at 5000.
        allowOnFire = true; //can catch fire
        onFireAmountMaximum = 5000;
        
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
        
        bloodType = ParticleModule.ParticleSet.BROWN;
    }
    
    //returns a singleton
    private static IceWoodGolemFlags instance = null;
    /**
     * Builds one shared flags object on the first call, and every later call returns that same
     * object. Changing a field on it therefore changes every ice wood golem.
     */
    public static IceWoodGolemFlags getInstance() {
        if (instance == null) {
            instance = new IceWoodGolemFlags();
        }
        return instance;
    }
}
