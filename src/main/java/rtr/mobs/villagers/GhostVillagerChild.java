/*
 * Sets up a ghost child mob in the same order as the adult ghost, differing in its GHOST_CHILD
 * type and its own shared flags object. Configuration runs base setup, random gender and name,
 * type and group, sprite, flags, pooled colors, then final setup. The two render methods give off
 * blue magic smoke on a random gate, only while the ghost's alpha is above zero.
 */
package rtr.mobs.villagers;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.mobs.MobModule;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

public class GhostVillagerChild extends MobBase
{
  public GhostVillagerChild() throws SlickException
  {
  }

  @Override
  public void configNew(int arrayIndex, float x, float y, boolean mobWander) throws SlickException
  {
    // Forwards a null name to the full overload, which passes it on to configureNewFinalize.
    configNew(arrayIndex, x, y, null, mobWander);
  }

  @Override
  public void configNew(int arrayIndex, float x, float y, String name, boolean mobWander) throws SlickException
  {
    super.configNew(arrayIndex, x, y);

    gender = Utilities.randomInt(2) == 0 ? MobGender.MALE : MobGender.FEMALE;
    generateFullName(MobModule.MobNameType.STANDARD);

    mobType      = MobType.GHOST_CHILD;
    mobGroup     = MobGroup.GHOST;

    friendlyMobGroups.add(MobGroup.VILLAGER);

    // Must come after gender and mobType are assigned, since the sprite sheet depends on both.
    sprite = mob.createMobSpriteSheet(mobType, gender);
    // All ghost children share one flags instance, and the color pools read next come from it.
    mobFlags = GhostVillagerChildFlags.getInstance();

    // select random colors
    Color[][] colorLayersArrays = mobFlags.getColorLayersArray();
    // Layers 0 and 1 draw a random index over their pool length, so with 23 layer-1 entries one of
    // 23 colors is chosen. Layers 2 and 3 have single-entry pools and use index 0.
    int randomColor = Utilities.randomInt(colorLayersArrays[0].length);
    colorLayers[0] = colorLayersArrays[0][randomColor];
    randomColor = Utilities.randomInt(colorLayersArrays[1].length);
    colorLayers[1] = colorLayersArrays[1][randomColor];
    colorLayers[2] = colorLayersArrays[2][0];
    colorLayers[3] = colorLayersArrays[3][0];

    // Called last so that the type, flags, sprite and colors it may rely on are already set.
    configureNewFinalize(name, mobWander, false);
  }

  @Override
  public void renderParticles(int xOffset) // render mob particle effects
  {
    // No particles while alpha is zero; otherwise a draw over ten values must hit zero. The spawn
    // is jittered by up to two pixels in x and six in y around the centre.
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
      // Identical to renderParticles except that the centre is offset by the given image position.
      particle.newParticleGroup(imagePositionX + getCenterPixelX(true) + Utilities.randomInt(-2, 2),
                                imagePositionY + getCenterPixelY(true) + Utilities.randomInt(-6, 6),
                                ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.MAGIC_BLUE, ParticleModule.ParticleSet.MAGIC_BLUE);
    }
  }
}
