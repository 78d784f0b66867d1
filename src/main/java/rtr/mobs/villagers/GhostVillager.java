/*
 * Sets up a ghost mob on friendly terms with villagers, which gives off occasional blue magic
 * smoke. A new ghost is configured in a fixed order: base setup, random gender and name, type and
 * group, sprite, shared flags, colors drawn from the flag pools, then final setup. Both render
 * methods use the same random gate and emit particles only while the ghost is not fully
 * transparent.
 */
package rtr.mobs.villagers;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.mobs.MobModule;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

public class GhostVillager extends MobBase
{
  public GhostVillager() throws SlickException
  {
  }

  @Override
  public void configNew(int arrayIndex, float x, float y, boolean mobWander) throws SlickException
  {
    // Hands a null name to the full overload, which passes it on to configureNewFinalize.
    configNew(arrayIndex, x, y, null, mobWander);
  }

  @Override
  public void configNew(int arrayIndex, float x, float y, String name, boolean mobWander) throws SlickException
  {
    super.configNew(arrayIndex, x, y);

    gender = Utilities.randomInt(2) == 0 ? MobGender.MALE : MobGender.FEMALE;
    generateFullName(MobModule.MobNameType.STANDARD);

    mobType      = MobType.GHOST;
    mobGroup     = MobGroup.GHOST;

    friendlyMobGroups.add(MobGroup.VILLAGER);

    // Must follow the gender and mobType assignments, because the sprite sheet is picked from
    // both.
    sprite = mob.createMobSpriteSheet(mobType, gender);
    // Every ghost gets the same lazily built flags object, and the color pools below are read from
    // it.
    mobFlags = GhostVillagerFlags.getInstance();

    // select random colors
    Color[][] colorLayersArrays = mobFlags.getColorLayersArray();
    // Layers 0 and 1 take a random index bounded by their pool length, so with five layer-0
    // entries the index is drawn over five values. Layers 2 and 3 hold one entry each and always
    // take index 0.
    int randomColor = Utilities.randomInt(colorLayersArrays[0].length);
    colorLayers[0] = colorLayersArrays[0][randomColor];
    randomColor = Utilities.randomInt(colorLayersArrays[1].length);
    colorLayers[1] = colorLayersArrays[1][randomColor];
    colorLayers[2] = colorLayersArrays[2][0];
    colorLayers[3] = colorLayersArrays[3][0];

    // Runs last, after type, flags, sprite and colors are all in place.
    configureNewFinalize(name, mobWander, false);
  }

  @Override
  public void renderParticles(int xOffset) // render mob particle effects
  {
    // Skips the spawn while alpha is zero; otherwise the draw over ten values must land on zero.
    // The spawn point is jittered up to two pixels horizontally and six pixels vertically around
    // the centre.
    if (alpha > 0 && Utilities.randomInt(10) == 0)
    {
      particle.newParticleGroup(getCenterPixelX(true) + Utilities.randomInt(-2, 2),
                                getCenterPixelY(true) + Utilities.randomInt(-6, 6),
                                ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.MAGIC_BLUE, ParticleModule.ParticleSet.MAGIC_BLUE);
    }
  }

  @Override
  public void renderSpriteParticles(float imagePositionX, float imagePositionY) // render mob particle effects offset by the given position
  {
    if (alpha > 0 && Utilities.randomInt(10) == 0)
    {
      // Same gate and jitter as renderParticles, with the centre shifted by the given image
      // position.
      particle.newParticleGroup(imagePositionX + getCenterPixelX(true) + Utilities.randomInt(-2, 2),
                                imagePositionY + getCenterPixelY(true) + Utilities.randomInt(-6, 6),
                                ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.MAGIC_BLUE, ParticleModule.ParticleSet.MAGIC_BLUE);
    }
  }
}
