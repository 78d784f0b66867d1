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
 * Per-type settings that every FireCrystalGolem reads through getInstance.
 */
public class FireCrystalGolemFlags extends MobFlagsBase {
    private static FireCrystalGolemFlags instance = null;
    /**
     * Built on the first call and reused after that, so changing a field here changes it for every
     * golem of this type.
     */
    public static FireCrystalGolemFlags getInstance() {
        if (instance == null) {
            instance = new FireCrystalGolemFlags();
        }
        return instance;
    }
    
    /**
     * Layers 0 and 2 hold 8 colors each, so every pair that FireCrystalGolem picks, from 0 and 1
     * up to 6 and 7, is a valid index. Layer 1 is the same array object as layer 0, not a copy, so
     * editing one edits both. Layer 3 has one color because only index 0 is read.
     */
    public FireCrystalGolemFlags() {
        // Layer 0
        this.colorLayersArrays[0] = new Color[]{
            new Color(0xFFFCC453), new Color(0xFFFDC473), new Color(0xFFFCFC54), 
            new Color(0xFFA0E01C), new Color(0xFFACF3DC), new Color(0xFF16BABA), 
            new Color(0xFFFAF8FF), new Color(0xFFA585FF)};
        
        // Layer 1 shares the colors of layer 0
        this.colorLayersArrays[1] = this.colorLayersArrays[0];
        
        // Layer 2
        this.colorLayersArrays[2] = new Color[]{
                new Color(0xFF995439), new Color(0xFF63241C), new Color(0xFF3C9838),
                new Color(0xFF2C641C), new Color(0xFF395E99), new Color(0xFF1C4363),
                new Color(0xFF764FB1), new Color(0xFF4E3579)};
        
        // Layer 3
        this.colorLayersArrays[3] = new Color[]{
                new Color(0xFF000000)};
        
        // Sound Set
        this.mobSoundSets.put(MobBase.MobGender.NONE, SoundModule.SoundSet.GOLEM);
        
        // Configured Properties
        this.blockMapGroup = MapData.BlockMapGroup.STANDARD_NO_CORRUPTION;
        
        this.aggressiveness = 3000;
        
        this.levelCapLow = 2;
        this.levelCapHigh = 3;
        
        // Base 0.7 is higher than the 0.4 of FireRoggoGolem; the 0.0006 multiplier is the same for
        // both.
        this.statVelocityBase = 0.7f;
        this.statVelocityMultiplier = 0.0006f;
        
        this.experienceMultiplier = 200;
        // The strength chance of 20 and dexterity chance of 5 below are the reverse of the 5 and
        // 20 in FireRoggoGolem.
        this.statsPerLevel = 35;
        
        // Stat chance of gaining a strength point when leveling up
        this.statStrengthChance = 20;
        // Stat chance of gaining a dexterity point when leveling up
        this.statDexterityChance = 5;
        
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
        // MAGIC_FIRE damage goes with the crystal missile type below, while FireRoggoGolem uses
        // FIRE with the fire golem missile.
        this.combatDamageType = MobBase.DamageType.MAGIC_FIRE;
        
        // Ranged Combat
        this.allowCombatRanged = true;
        this.combatRangedMissileType = MissileModule.MissileType.FIRE_CRYSTAL_GOLEM;
        // Range 12 equals combatSearchDistance below, while FireRoggoGolem uses 8.
        this.combatRangedRange = 12;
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
