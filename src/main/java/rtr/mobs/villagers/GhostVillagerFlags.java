/*
 * Holds the single shared configuration for adult ghosts: color pools, ghost sound set, level
 * range, movement, wandering, and ghost links to VILLAGER and ZOMBIE. GhostVillager takes this
 * object in configNew and picks its layer colors from the pools. Its values match the ghost child
 * flags except for level cap, layers 2 and 3, and linked types.
 */
package rtr.mobs.villagers;

import org.newdawn.slick.Color;

import rtr.SoundModule;
import rtr.map.MapData;
import rtr.mobs.MobBase;
import rtr.mobs.MobFlagsBase;

public class GhostVillagerFlags extends MobFlagsBase
{
  public GhostVillagerFlags()
  {
    // Layer 0 has five entries and layer 1 has twenty-three, each drawn at random by the mob.
    // Layers 2 and 3 carry one color each, which the mob reads at index 0.
    colorLayersArrays[0] = new Color[]{new Color(-14487826), new Color(-14492195), new Color(-14496564),
      new Color(-14500933), new Color(-14505302)};
    colorLayersArrays[1] = new Color[]{
      new Color(-16185338), new Color(-13884885), new Color(-9346214),
      new Color(-4741474), new Color(-2702142), new Color(-3489871), new Color(-2305862), new Color(-1651032),
      new Color(-1718104), new Color(-2179943), new Color(-4679816), new Color(-5936314), new Color(-4894151),
      new Color(-7517629), new Color(-7252675), new Color(-11322062), new Color(-12898268),
      new Color(-11188168), new Color(-11648193), new Color(-11516860), new Color(-9810366),
      new Color(-5798550), new Color(-6850207)};
    colorLayersArrays[2] = new Color[]{new Color(-16512890)};
    colorLayersArrays[3] = new Color[]{new Color(-16748426)};

    // Registered only under gender NONE, while GhostVillager assigns MALE or FEMALE.
    mobSoundSets.put(MobBase.MobGender.NONE, SoundModule.SoundSet.GHOST);
    
    blockMapGroup = MapData.BlockMapGroup.GHOSTS;
    aggressiveness = 0;
    levelCapLow = 1;
    // Level range 1 to 3, one level higher at the top than the ghost child's range of 1 to 2.
    levelCapHigh = 3;

    statVelocityBase = 0.2f;
    statVelocityMultiplier = 0.0002f;
    experienceMultiplier = 150;
    statsPerLevel = 25;
    statStrengthChance = 10;
    statDexterityChance = 10;

    allowWander = true;
    wanderChance = 300;
    wanderPreferVillage = true;
    canWanderAimlessly = true;
    wanderAimlesslyWeight = 10;
    wanderAimlesslyDistance = 8;

    canWanderObjects = true;
    wanderObjectWeight = 100;

    allowGhostBehavior = true;
    // VILLAGER is the type this ghost is linked to. ZOMBIE is the negative counterpart.
    ghostBaseType = MobBase.MobType.VILLAGER;
    ghostNegativeBaseType = MobBase.MobType.ZOMBIE;
    ghostBehaviorChance = 50000;
    ghostBuildingSearchDistance = 24;

    ignoreThreatenedTiles = true;
    invulnerable = true;
    maximumAlpha = 0.4f;
  }

  private static GhostVillagerFlags instance = null;
  /**
   * Builds the instance on the first call and reuses it, so every adult ghost shares these values.
   */
  public static GhostVillagerFlags getInstance()
  {
    if (instance == null) instance = new GhostVillagerFlags();
    return instance;
  }
}
