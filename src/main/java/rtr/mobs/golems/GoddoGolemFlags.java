/*
 * Supplies the shared settings for goddo golems. The constructor sets colors for six layers, the
 * sound set and level range, stats and wandering, magic-damage combat, the golem charge maximum,
 * slow dying, light, transparency and blood particles. getInstance creates the object once and
 * returns it on every later call, so all goddo golems read the same instance.
 */
package rtr.mobs.golems;

import org.newdawn.slick.Color;

import rtr.SoundModule;
import rtr.map.MapData;
import rtr.mobs.MobBase;
import rtr.mobs.MobFlagsBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

public class GoddoGolemFlags extends MobFlagsBase
{
   public GoddoGolemFlags()
   {
      // Layer 0 holds white, gray and black in that order. Layers 2 and 3 reuse this same array
      // object. Layers 1 and 4 are built from it with Utilities.returnColorArrayDarker, using 0.3
      // and 0.4.
      colorLayersArrays[0] = new Color[]{new Color(0xFFFFFFFF), new Color(0xFF777777), new Color(0xFF000000)};
      colorLayersArrays[1] = Utilities.returnColorArrayDarker(colorLayersArrays[0], 0.3f);
      colorLayersArrays[2] = colorLayersArrays[0];
      colorLayersArrays[3] = colorLayersArrays[0];
      colorLayersArrays[4] = Utilities.returnColorArrayDarker(colorLayersArrays[0], 0.4f);
      // Layer 5 has one entry, which GoddoGolem always reads at index 0.
      colorLayersArrays[5] = new Color[]{new Color(0xFF000000)};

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
      // The aging rate is read from the time object's full day length once, when getInstance first
      // constructs this object.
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

      allowGolemBehavior = true;
      golemBehaviorChance = 100;
      golemRequiresCharge = true;
      golemRequiresChargeAmountMax = 10000;

      ignoreThreatenedTiles = true;

      diesSlowly = true;
      diesSlowlyPercentage = 5;
      diesSlowlyRate = 500;

      lightRadius = 4;
      lightIntensity = 12;

      maximumAlpha = 0.6f;

      bloodType = ParticleModule.ParticleSet.MAGIC_BLUE;
   }

   private static GoddoGolemFlags instance = null;

   public static GoddoGolemFlags getInstance()
   {
      // The constructor runs only on the first call, while instance is null.
      if (instance == null)
         instance = new GoddoGolemFlags();
      return instance;
   }
}
