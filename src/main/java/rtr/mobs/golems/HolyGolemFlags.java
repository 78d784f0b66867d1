/*
 * Supplies the shared settings for holy golems: single-color layers, sound set, level range,
 * stats, wandering, magic-damage combat, golem behavior, slow dying, light, transparency and blood
 * particles. getInstance builds the object on the first call and returns that same object
 * afterwards, so every holy golem shares it.
 */
package rtr.mobs.golems;

import org.newdawn.slick.Color;

import rtr.SoundModule;
import rtr.map.MapData;
import rtr.mobs.MobBase;
import rtr.mobs.MobFlagsBase;
import rtr.particles.ParticleModule;

public class HolyGolemFlags extends MobFlagsBase
{
   public HolyGolemFlags()
   {
      // Every layer gets exactly one color, which is why HolyGolem can safely read index 0 of each
      // array.
      colorLayersArrays[0] = new Color[]{new Color(0xFFFFFFFF)};
      colorLayersArrays[1] = new Color[]{new Color(0xFFFFFFFF)};
      colorLayersArrays[2] = new Color[]{new Color(0xFF777777)};
      colorLayersArrays[3] = new Color[]{new Color(0xFF000000)};

      mobSoundSets.put(MobBase.MobGender.NONE, SoundModule.SoundSet.GOLEM);

      blockMapGroup = MapData.BlockMapGroup.STANDARD_NO_CORRUPTION;

      aggressiveness = 3000;

      levelCapLow = 6;
      levelCapHigh = 8;

      statVelocityBase = 0.4f;
      statVelocityMultiplier = 0.0006f;

      experienceMultiplier = 200;
      statsPerLevel = 35;
      statStrengthChance = 20;
      statDexterityChance = 10;

      allowAging = true;
      agingRate = time.getFullDayLength();

      allowWander = true;
      wanderChance = 500;
      canWanderAimlessly = true;
      wanderAimlesslyWeight = 10;
      wanderAimlesslyDistance = 8;
      canWanderSpawn = true;
      wanderSpawnWeight = 50;
      wanderSpawnDistance = 4;

      allowCombat = true;
      combatDamageType = MobBase.DamageType.MAGIC_REGULAR;
      combatSearchDistance = 16;
      combatAggroChance = 250;
      combatFleeSearchDistance = 32;
      combatFleeRandomDistance = 24;
      combatAttackBreakawayChance = 1500;
      combatFleeBreakawayChance = 300;
      combatCanAttackMobs = true;
      combatCanAttackBuildings = true;
      combatMeleeAttackBuildingRepositionChance = 10;

      // Golem behavior is enabled, but unlike GoddoGolemFlags no charge requirement or charge
      // maximum is assigned, so those fields keep their MobFlagsBase values.
      allowGolemBehavior = true;
      golemBehaviorChance = 100;

      ignoreThreatenedTiles = true;

      diesSlowly = true;
      diesSlowlyPercentage = 5;
      diesSlowlyRate = 500;

      lightRadius = 4;
      lightIntensity = 12;

      maximumAlpha = 0.6f;

      bloodType = ParticleModule.ParticleSet.MAGIC_BLUE;
   }

   private static HolyGolemFlags instance = null;

   public static HolyGolemFlags getInstance()
   {
      // Creation happens only while instance is null, so the first call builds the object and
      // later calls reuse it.
      if (instance == null)
         instance = new HolyGolemFlags();
      return instance;
   }
}
