package rtr.mobs.golems;

import org.newdawn.slick.Color;

import rtr.SoundModule;
import rtr.map.MapData;
import rtr.mobs.MobBase;
import rtr.mobs.MobFlagsBase;
import rtr.particles.ParticleModule;

/**
 * Settings shared by all labor golems. They are non-aggressive, search for combat only nearby, and
 * work and carry resources.
 */
public class LaborGolemFlags extends MobFlagsBase {

    //these flags are unique to each mob from this family
    public LaborGolemFlags () {

        // One color per layer, because LaborGolem reads only index 0. None of these arrays may be
        // empty.
        colorLayersArrays[0] = new Color[] { //base layer
            new Color(0xFF445555), //dark slate gray
        };

        colorLayersArrays[1] = new Color[] { //second layer
            new Color(0xFF333333) //dark gray
        };
        
        colorLayersArrays[2] = new Color[] { //third layer
            new Color(0xFF002255) //dark blue
        };

        colorLayersArrays[3] = new Color[] { //magic layer
            new Color(0xFF002222) //very dark teal
        };
        
        mobSoundSets.put(MobBase.MobGender.NONE, SoundModule.SoundSet.GOLEM);

        blockMapGroup = MapData.BlockMapGroup.STANDARD_NO_CORRUPTION;
        // Zero aggressiveness, against 3000 for the ice golems.
        aggressiveness = 0;
        levelCapLow = 1;
        levelCapHigh = 2;
        statVelocityBase = 0.4f;
        statVelocityMultiplier = 0.0006f;
        experienceMultiplier = 200; //medium
        statsPerLevel = 35; //a little less points per level than the standard
        statStrengthChance = 20; //will be better at lifting things than others
        statDexterityChance = 10;
        
        carriedResourcesOffsetX = 0;
        // A negative Y draws carried resources higher on screen, since screen Y grows downward.
        carriedResourcesOffsetY = -14;
        
        allowAging = true; //don't live forever
        agingRate = time.getFullDayLength(); //extremely long lived
        
        allowWander = true;
        // Wanders twice as often as the ice golems, 1 in 500 against 1 in 1000.
        wanderChance = 500; //chance is (1/this)
        canWanderAimlessly = true; //chance of moving around aimlessly when idle
        wanderAimlesslyWeight = 10;
        wanderAimlesslyDistance = 8;
        canWanderSpawn = true; //chance of moving back to where spawned
        wanderSpawnWeight = 50; //should almost always do this over wandering aimlessly
        wanderSpawnDistance = 4; //tiles not allowed to get within of spawn point
        
        allowWork = true;
        workChance = 100;
        workEnergyCutoff = 10; //stops working at low energy
        workNearbyResourcesOnGroundDistance = 16; //look for items not in storage within this tile range
        workFindExtraResourcesDistance = 3; //when go to a tile, this is the search distance for nearby items to carry back
        
        allowCombat = true;
        combatDamageType = MobBase.DamageType.MAGIC_REGULAR;
        combatSearchDistance = 4;
        combatAggroChance = 5000;
        combatFleeSearchDistance = 32;
        combatFleeRandomDistance = 24; //move randomly if within this distance to threat
        combatAttackBreakawayChance = 1500; //occasionally move in really close so as to fight mele too
        combatFleeBreakawayChance = 300; //sometimes will try to fight the thing that is shooting at it
        combatCanAttackMobs = true;
        combatCanAttackBuildings = true;
        combatMeleeAttackBuildingRepositionChance = 10;
        
        allowGodExperience = true;
        
        ignoreThreatenedTiles = true; //needs to get back to its spawning point even if enemies in the way

        diesSlowly = true;
        diesSlowlyPercentage = 4;
        diesSlowlyRate = 500;

        lightRadius = 4;
        // Light is three times as intense as the ice golems' (12 against 4) at the same radius.
        lightIntensity = 12;
        maximumAlpha = 1.0f;
        
        bloodType = ParticleModule.ParticleSet.MAGIC_BLUE;
    }
    
    //returns a singleton
    private static LaborGolemFlags instance = null;
    /**
     * Builds one shared flags object on the first call, and every later call returns that same
     * object. Changing a field on it therefore changes every labor golem.
     */
    public static LaborGolemFlags getInstance() {
        if (instance == null) {
            instance = new LaborGolemFlags();
        }
        return instance;
    }
}
