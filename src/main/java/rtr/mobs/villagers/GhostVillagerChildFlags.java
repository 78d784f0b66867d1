/*
 * Holds the single shared configuration for ghost children: color pools, sound set, level range,
 * movement, wandering, and ghost links to living and zombie child types. GhostVillagerChild takes
 * this object in configNew and picks its layer colors from these pools. Settings differ from the
 * adult ghost flags only in level cap and in the layer 2, layer 3 and linked types.
 */
package rtr.mobs.villagers;

import org.newdawn.slick.Color;

import rtr.SoundModule;
import rtr.map.MapData;
import rtr.mobs.MobBase;
import rtr.mobs.MobFlagsBase;

public class GhostVillagerChildFlags extends MobFlagsBase
{
  public GhostVillagerChildFlags()
  {
    // Layer 0 offers five packed colors and layer 1 offers twenty-three, and each is indexed at
    // random by the mob. Layers 2 and 3 hold exactly one entry, because the mob always reads index
    // 0.
    colorLayersArrays[0] = new Color[]{new Color(-14487826), new Color(-14492195), new Color(-14496564),
      new Color(-14500933), new Color(-14505302)};
    colorLayersArrays[1] = new Color[]{
      new Color(-16185338), new Color(-13884885), new Color(-9346214),
      new Color(-4741474), new Color(-2702142), new Color(-3489871), new Color(-2305862), new Color(-1651032),
      new Color(-1718104), new Color(-2179943), new Color(-4679816), new Color(-5936314), new Color(-4894151),
      new Color(-7517629), new Color(-7252675), new Color(-11322062), new Color(-12898268),
      new Color(-11188168), new Color(-11648193), new Color(-11516860), new Color(-9810366),
      new Color(-5798550), new Color(-6850207)};
    colorLayersArrays[2] = new Color[]{new Color(-9539112)};
    colorLayersArrays[3] = new Color[]{new Color(-13684387)};

    // Registered only under gender NONE, even though ghost children are given MALE or FEMALE in
    // configNew.
    mobSoundSets.put(MobBase.MobGender.NONE, SoundModule.SoundSet.GHOST);
    
    blockMapGroup = MapData.BlockMapGroup.GHOSTS;
    aggressiveness = 0;
    levelCapLow = 1;
    levelCapHigh = 2;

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
    // Ties this ghost to the CHILD type and to ZOMBIE_CHILD; the adult ghost flags use VILLAGER
    // and ZOMBIE here.
    ghostBaseType = MobBase.MobType.CHILD;
    ghostNegativeBaseType = MobBase.MobType.ZOMBIE_CHILD;
    ghostBehaviorChance = 50000;
    ghostBuildingSearchDistance = 24;

    ignoreThreatenedTiles = true;
    // Invulnerable and capped at 0.4 alpha, the same as the adult ghost.
    invulnerable = true;
    maximumAlpha = 0.4f;
  }

  private static GhostVillagerChildFlags instance = null;
  /**
   * Creates the instance on the first call and returns that same object afterwards, so a change to
   * any field reaches every ghost child.
   */
  public static GhostVillagerChildFlags getInstance()
  {
    if (instance == null) instance = new GhostVillagerChildFlags();
    return instance;
  }
}
