/*
 * Holds the fixed settings for fire stone golems. The constructor fills inherited MobFlagsBase
 * fields: colors, sound set and level range, movement and wandering, ranged fire combat, golem
 * charge, spawn search and repair, and light and blood particles. getInstance builds one object on
 * its first call and returns that same object afterwards, so every mob that uses it reads the same
 * settings and would see any change made to them.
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

public class FireStoneGolemFlags extends MobFlagsBase
{
   public FireStoneGolemFlags()
   {
      // Layer 0 offers four light grays. Layer 1 is given the very same array object, not a copy,
      // so both layers choose from identical colors and a change to one array entry shows in both
      // layers.
      colorLayersArrays[0] = new Color[]{new Color(0xFFCCCCCC), new Color(0xFFDDDDDD), new Color(0xFFEEEEEE), new Color(0xFFFFFFFF)};
      colorLayersArrays[1] = colorLayersArrays[0];
      colorLayersArrays[2] = new Color[]{new Color(0xFF666666), new Color(0xFF777777), new Color(0xFF888888)};
      colorLayersArrays[3] = new Color[]{new Color(0xFFAA6600)};

      mobSoundSets.put(MobBase.MobGender.NONE, SoundModule.SoundSet.GOLEM);

      blockMapGroup = MapData.BlockMapGroup.STANDARD_NO_CORRUPTION;

      aggressiveness = 3000;

      levelCapLow = 2;
      levelCapHigh = 3;

      statVelocityBase = 0.4f;
      statVelocityMultiplier = 0.0006f;

      experienceMultiplier = 200;
      statsPerLevel = 35;
      statStrengthChance = 5;
      statDexterityChance = 20;

      allowAging = true;
      // The aging rate is copied from the inherited time object's full day length when the
      // constructor runs, which happens only once, on the first getInstance call.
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
      combatDamageType = MobBase.DamageType.FIRE;
      allowCombatRanged = true;
      // This is the only golem flags set in this package with ranged combat. Its missile type, an
      // 8-tile range and a HIGH line-of-sight check are set here, while the goddo and holy golem
      // flags set none of these fields.
      combatRangedMissileType = MissileModule.MissileType.FIRE_GOLEM;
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

      allowGolemBehavior = true;
      golemBehaviorChance = 100;
      golemRequiresCharge = true;
      golemRequiresChargeAmountMax = 10000;

      // Spawn search and repair are configured only for this golem in this package. With
      // spawnSearchDieIfFail set, a failed search is flagged to end in death.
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

      bloodType = ParticleModule.ParticleSet.DARK_GRAY;
   }

   private static FireStoneGolemFlags instance = null;

   public static FireStoneGolemFlags getInstance()
   {
      // Lazy creation: the constructor runs only while instance is still null, so later calls skip
      // it.
      if (instance == null)
         instance = new FireStoneGolemFlags();
      return instance;
   }
}
