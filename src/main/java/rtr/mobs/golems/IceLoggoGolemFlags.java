package rtr.mobs.golems;

import org.newdawn.slick.Color;

import rtr.SoundModule;
import rtr.map.CollisionModule;
import rtr.map.MapData;
import rtr.missiles.MissileModule;
import rtr.mobs.MobBase;
import rtr.mobs.MobFlagsBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

/**
 * Tuning shared by every IceLoggoGolem through the one object getInstance returns. The outer eye
 * and mouth lists are the body array itself, not copies, so editing one edits all three. The inner
 * eye and pupil lists are darkened from the body list with factors 0.30 and 0.40. Every layer list
 * must be at least as long as the body list, because configNew may carry a body index into it. The
 * last list is always read at entry 0.
 */
public class IceLoggoGolemFlags extends MobFlagsBase {

    // PRIVATE MEMBER VARIABLES
    private static IceLoggoGolemFlags instance = null;

    // PUBLIC METHODS
    public IceLoggoGolemFlags() {

        // Assign the color arrays of the member variables of the parent 
        // class, one per image layer

        // F1: Body color
        colorLayersArrays[0] = new Color[] {
            // Browns
            new Color(0x8F5A00),
            new Color(0x754A00),
            new Color(0x573700),
            new Color(0x402800),
            new Color(0x1A1000),
            new Color(0x331F00),
            new Color(0x4D2F00)
        };

        // F2: Inner eye color
        colorLayersArrays[1] = Utilities.returnColorArrayDarker(
                colorLayersArrays[0], 0.30f);

        // F3: Outer eye color
        colorLayersArrays[2] = colorLayersArrays[0];

        // F4: Mouth color
        colorLayersArrays[3] = colorLayersArrays[0];

        // F5: Pupil color
        colorLayersArrays[4] = Utilities.returnColorArrayDarker(
                colorLayersArrays[0], 0.40f);

        // F6: Blood/residue color
        colorLayersArrays[5] = new Color[] {
            new Color(0x00AAAA)
        };

        // Set default sounds
        mobSoundSets.put(MobBase.MobGender.NONE, SoundModule.SoundSet.GOLEM);

        // Set default map module variables
        blockMapGroup = MapData.BlockMapGroup.STANDARD_NO_CORRUPTION;

        // Start setting variables
        aggressiveness = 3000;

        levelCapLow = 2;
        levelCapHigh = 3;

        // Base speed 0.6 is above the 0.4 of IceRoggoGolemFlags, with the same multiplier.
        statVelocityBase = 0.6f;
        statVelocityMultiplier = 0.0006f;

        experienceMultiplier = 200;

        // Stat chances here are even at 10 each, where the Roggo variant uses 5 and 20.
        statsPerLevel = 35;
        statStrengthChance = 10;
        statDexterityChance = 10;
        
        allowAging = true;

        // Aging follows the current full day length from time rather than a fixed count.
        agingRate = time.getFullDayLength();

        allowWander = true;

        wanderChance = 1000;

        canWanderAimlessly = true;
        wanderAimlesslyWeight = 10;
        wanderAimlesslyDistance = 8;

        canWanderSpawn = true;
        wanderSpawnWeight = 50;
        wanderSpawnDistance = 4;

        allowCombat = true;
        combatDamageType = MobBase.DamageType.ICE;
        
        allowCombatRanged = true;
        combatRangedMissileType = MissileModule.MissileType.ICE_GOLEM;
        // Ranged range 8 is smaller than search distance 12, so targets can be found farther off
        // than they can be shot at.
        combatRangedRange = 8;
        combatRangedLineOfSight = CollisionModule.CollisionHeight.HIGH;

        combatSearchDistance = 12;
        combatAggroChance = 250;
        combatFleeSearchDistance = 32;
        combatFleeRandomDistance = 24;
        combatAttackBreakawayChance = 1500;
        combatFleeBreakawayChance = 300;
        combatCanAttackMobs = true;
        combatCanAttackBuildings = true;
        combatMeleeAttackBuildingRepositionChance = 10;
        
        // Only this golem type sets on-fire values. IceRoggoGolemFlags leaves them as MobFlagsBase
        // has them.
        allowOnFire = true;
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
        
        ignoreThreatenedTiles = true;
        
        lightRadius = 4;
        lightIntensity = 4;
        maximumAlpha = 1.0f; 
        bloodType = ParticleModule.ParticleSet.BROWN;
        
        // End setting variables
    }
    
    /**
     * Returns an instance of this class with mob rendering data. If the 
     * instance was never created, then it will be created.
     * @return Quick access to mob rendering data for this specific mob
     */
    public static IceLoggoGolemFlags getInstance() {

        // Check to see if an instance has not been created first
        if(instance == null) {
            // Built on the first call only. Later calls return this same object, so changes to it
            // reach every IceLoggoGolem.
            instance = new IceLoggoGolemFlags();
        }

        return instance;
    }
}
// end of class
