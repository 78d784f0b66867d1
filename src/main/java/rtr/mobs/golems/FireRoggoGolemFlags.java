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
 * Per-type settings that every FireRoggoGolem reads through getInstance.
 */
public class FireRoggoGolemFlags extends MobFlagsBase {
    private static FireRoggoGolemFlags instance = null;
    /**
     * Built on the first call and reused after that, so changing a field here changes it for every
     * golem of this type.
     */
    public static FireRoggoGolemFlags getInstance() {
        if (instance == null) {
            instance = new FireRoggoGolemFlags();
        }
        return instance;
    }
    
    /**
     * The first four grays of layer 0 appear again at indices 4 to 7. With an index drawn over all
     * 11 entries, each of those four covers 2 of 11 slots, while each dark gray covers 1. Layers 2
     * and 3 are the same array object as layer 0, and layers 1 and 4 are built from it, so editing
     * layer 0 changes all four. Layer 5 has one color because only index 0 is read.
     */
    public FireRoggoGolemFlags() {
        // Layer 0
        this.colorLayersArrays[0] = new Color[]{
            new Color(0xFFCCCCCC), new Color(0xFFDDDDDD), new Color(0xFFEEEEEE),
            new Color(0xFFFFFFFF), new Color(0xFFCCCCCC), new Color(0xFFDDDDDD),
            new Color(0xFFEEEEEE), new Color(0xFFFFFFFF), new Color(0xFF666666),
            new Color(0xFF777777), new Color(0xFF888888)};
        
        // Layer 1, a darker version of layer 0
        this.colorLayersArrays[1] = Utilities.returnColorArrayDarker(this.colorLayersArrays[0], 0.3f);
        
        // Layer 2
        this.colorLayersArrays[2] = this.colorLayersArrays[0];
        
        // Layer 3
        this.colorLayersArrays[3] = this.colorLayersArrays[0];
        
        // Layer 4, a darker version of layer 0
        this.colorLayersArrays[4] = Utilities.returnColorArrayDarker(this.colorLayersArrays[0], 0.4f);
        
        // Layer 5
        this.colorLayersArrays[5] = new Color[]{
                new Color(0xFFAA6600)};
        
        // Sound Set
        this.mobSoundSets.put(MobBase.MobGender.NONE, SoundModule.SoundSet.GOLEM);
        
        // Configured Properties
        this.blockMapGroup = MapData.BlockMapGroup.STANDARD_NO_CORRUPTION;
        
        this.aggressiveness = 3000;
        
        this.levelCapLow = 2;
        this.levelCapHigh = 3;
        
        // Base 0.4 is lower than the 0.7 of FireCrystalGolem; the multiplier is the same.
        this.statVelocityBase = 0.4f;
        this.statVelocityMultiplier = 0.0006f;
        
        this.experienceMultiplier = 200;
        // The strength chance of 5 and dexterity chance of 20 below are the reverse of
        // FireCrystalGolem.
        this.statsPerLevel = 35;
        
        // Stat chance of gaining a strength point when leveling up
        this.statStrengthChance = 5;
        // Stat chance of gaining a dexterity point when leveling up
        this.statDexterityChance = 20;
        
        // Can mobs of this type die of old age
        this.allowAging = true;
        // Aging rate is one full day
        this.agingRate = time.getFullDayLength();
        
        this.allowWander = true;
        this.wanderChance = 1000;
        // Mob tendency to wander aimlessly
        this.canWanderAimlessly = true;
        this.wanderAimlesslyWeight = 10;
        this.wanderAimlesslyDistance = 8;
        
        // Mob tendency to wander back to its spawn point
        this.canWanderSpawn = true;
        this.wanderSpawnWeight = 50;
        this.wanderSpawnDistance = 4;
        
        this.allowCombat = true;
        // FIRE damage goes with the FIRE_GOLEM missile below, while FireCrystalGolem uses
        // MAGIC_FIRE.
        this.combatDamageType = MobBase.DamageType.FIRE;
        
        // Ranged Combat
        this.allowCombatRanged = true;
        this.combatRangedMissileType = MissileModule.MissileType.FIRE_GOLEM;
        // Range 8 is below the combatSearchDistance of 12 set just after, while FireCrystalGolem
        // uses 12 for both.
        this.combatRangedRange = 8;
        this.combatRangedLineOfSight = CollisionModule.CollisionHeight.HIGH;
        
        // Combat movement and search distances
        // How far mobs search for targets
        this.combatSearchDistance = 12;
        // Chance that a mob will aggro another mob
        this.combatAggroChance = 250;
        // How far mobs can see mobs to run away from them
        this.combatFleeSearchDistance = 32;
        // Random distance mobs run when fleeing
        this.combatFleeRandomDistance = 24;
        
        // Chance that a mob will forget about its target when attacking
        this.combatAttackBreakawayChance = 1500;
        // Chance that a mob will forget about its target when fleeing
        this.combatFleeBreakawayChance = 300;
        
        // Can this creature attack mobs
        this.combatCanAttackMobs = true;
        // Can this creature attack buildings
        this.combatCanAttackBuildings = true;
        // Chance to reposition when battling a building
        this.combatMeleeAttackBuildingRepositionChance = 10;
        
        // Golem behavior
        this.allowGolemBehavior = true;
        this.golemBehaviorChance = 100;
        
        // Golem behavior requires a charge
        this.golemRequiresCharge = true;
        this.golemRequiresChargeAmountMax = 10000;
        
        // Spawn search
        this.allowSpawnSearch = true;
        this.spawnSearchChance = 1000;
        this.spawnSearchDistance = 16;
        
        // Spawn repair
        this.allowSpawnRepair = true;
        this.spawnRepairChance = 1000;
        this.spawnRepairTime = 200;
        
        // Die if the spawn search fails
        this.spawnSearchDieIfFail = true;
        
        this.ignoreThreatenedTiles = true;
        
        // Light radius and intensity
        this.lightRadius = 4;
        this.lightIntensity = 4;
        
        this.maximumAlpha = 1f;
        
        // Dark gray blood
        this.bloodType = ParticleModule.ParticleSet.DARK_GRAY;
    }
}
