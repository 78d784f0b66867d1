/*
 * Holds the shared configuration for the Crystal golem: an eight-color palette laid out in four
 * pairs, a second row that shares the first, a second eight-color row and a single-entry last row.
 * It also sets the same sound, stat, wander, combat, charge, spawn repair and lighting values as
 * the Cryggo flags. getInstance builds it on first use and returns that one object to every golem
 * of this type.
 */
package rtr.mobs.golems;

import org.newdawn.slick.Color;

import rtr.SoundModule;
import rtr.map.CollisionModule;
import rtr.map.MapData;
import rtr.missiles.MissileModule;
import rtr.mobs.MobBase;
import rtr.mobs.MobFlagsBase;
import rtr.particles.ParticleModule;

public class LightningCrystalGolemFlags extends MobFlagsBase {

  public LightningCrystalGolemFlags() {
    // Pairs at indices 0-1, 2-3, 4-5 and 6-7 match the ranges the golem's configNew picks from.
    colorLayersArrays[0] = new Color[]{new Color(0xFFFCC453), new Color(0xFFFDC473), new Color(0xFFFCFC54), new Color(0xFFA0E01C), new Color(0xFFACF3DC), new Color(0xFF16BABA), new Color(0xFFFAF8FF), new Color(0xFFA585FF)};
    // Row 1 refers to the same array object as row 0, so it has no colors of its own.
    colorLayersArrays[1] = colorLayersArrays[0];
    // Must keep eight entries in the same pair order as row 0, since the golem indexes it with the
    // same pair bounds.
    colorLayersArrays[2] = new Color[]{new Color(0xFF995439), new Color(0xFF63241C), new Color(0xFF3C9838), new Color(0xFF2C641C), new Color(0xFF395E99), new Color(0xFF1C4363), new Color(0xFF764FB1), new Color(0xFF4E3579)};
    // Single entry, read at index 0 for the golem's last color layer.
    colorLayersArrays[3] = new Color[]{new Color(0xFF000000)};
    mobSoundSets.put(MobBase.MobGender.NONE, SoundModule.SoundSet.GOLEM);
    blockMapGroup = MapData.BlockMapGroup.STANDARD_NO_CORRUPTION;
    aggressiveness = 3000;
    levelCapLow = 2;
    levelCapHigh = 3;
    statVelocityBase = 0.7f;
    statVelocityMultiplier = 0.0006f;
    experienceMultiplier = 200;
    statsPerLevel = 35;
    statStrengthChance = 20;
    statDexterityChance = 5;
    allowAging = true;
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
    combatDamageType = MobBase.DamageType.MAGIC_ELECTRIC;
    allowCombatRanged = true;
    combatRangedMissileType = MissileModule.MissileType.LIGHTNING_CRYSTAL_GOLEM;
    combatRangedRange = 12;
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
    maximumAlpha = 1f;
    bloodType = ParticleModule.ParticleSet.DARK_GRAY;
  }

  /**
   * Created lazily by getInstance and kept for the life of the class.
   */
  private static LightningCrystalGolemFlags instance = null;

  public static LightningCrystalGolemFlags getInstance() {
    if (instance == null) {
      instance = new LightningCrystalGolemFlags();
    }
    return instance;
  }

}
