/*
 * Sets up a golem mob of the LIGHTNING_CRYGGO_GOLEM type and draws its particle effects. configNew
 * first runs the parent setup. It then fills in the mob's identity, its hostile and friendly
 * groups, its sprite sheet and the shared LightningCryggoGolemFlags object, and only after that
 * picks tint colors from that object's palette before finalizing. The colors come from one of four
 * blocks of four palette entries, and each layer usually repeats the previous layer's pick. The
 * two render methods spawn fire and smoke particles around the mob, less often once it is dead.
 */
package rtr.mobs.golems;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

public class LightningCryggoGolem extends MobBase {

  public LightningCryggoGolem() throws SlickException {
    super();
  }

  /**
   * Delegates to the five-argument overload with no message, so both entry points share one setup
   * path.
   */
  @Override public void configNew(int id, float x, float y, boolean findReachMap) throws SlickException {
    configNew(id, x, y, (String) null, findReachMap);
  }

  @Override public void configNew(int id, float x, float y, String message, boolean findReachMap) throws SlickException {
    super.configNew(id, x, y); // CALL THE PARENT VERSION OF THIS METHOD TO CONFIG THE BASIC MOB SETTINGS
    gender = MobGender.NONE;
    fullName = MobType.LIGHTNING_CRYGGO_GOLEM.getName();
    mobType = MobType.LIGHTNING_CRYGGO_GOLEM;
    mobGroup = MobGroup.GOLEM;
    hostileMobGroups.add(MobGroup.MONSTER);
    friendlyMobGroups.add(MobGroup.GOLEM);
    friendlyMobGroups.add(MobGroup.CHARMED_MONSTER);
    friendlyMobGroups.add(MobGroup.VILLAGER);
    sprite = mob.createMobSpriteSheet(mobType, gender); // LOADS THE CORRECT SPRITE SHEET TO USE
    // Must be assigned before the palette is read on the next line; every golem of this type gets
    // the same flags instance.
    mobFlags = LightningCryggoGolemFlags.getInstance();
    Color[][] colorLayersArrays = mobFlags.getColorLayersArray();
    int randomColor;
    int indexMin; // color index range min
    int indexMax; // color index range max
    // PICK ONE OF FOUR COLOR GROUPS
    switch (Utilities.randomInt(4)) {
      case 1:
        indexMin = 4;
        indexMax = 7;
        break;
      case 2:
        indexMin = 8;
        indexMax = 11;
        break;
      case 3:
        indexMin = 12;
        indexMax = 15;
        break;
      default: //case 0:
        indexMin = 0;
        indexMax = 3;
        break;
    }
    randomColor = Utilities.randomInt(indexMin, indexMax);
    // Each later layer reuses this index unless its own randomInt(5) roll comes up 0, so most
    // golems have a uniform tint with an occasional variant layer; a re-roll stays within the same
    // block.
    colorLayers[0] = colorLayersArrays[0][randomColor];
    // OCCASIONALLY PICK A DIFFERENT COLOR FROM THE SAME GROUP FOR THE NEXT LAYER
    if (Utilities.randomInt(5) == 0) {
      randomColor = Utilities.randomInt(indexMin, indexMax);
    }
    colorLayers[1] = colorLayersArrays[0][randomColor];
    if (Utilities.randomInt(5) == 0) {
      randomColor = Utilities.randomInt(indexMin, indexMax);
    }
    colorLayers[2] = colorLayersArrays[0][randomColor];
    if (Utilities.randomInt(5) == 0) {
      randomColor = Utilities.randomInt(indexMin, indexMax);
    }
    colorLayers[3] = colorLayersArrays[0][randomColor];
    if (Utilities.randomInt(5) == 0) {
      randomColor = Utilities.randomInt(indexMin, indexMax);
    }
    colorLayers[4] = colorLayersArrays[0][randomColor];
    // The last layer always takes the single entry of palette row 5 rather than a group color.
    colorLayers[5] = colorLayersArrays[5][0];
    // Runs only after the type, the flags and all six color layers are set.
    configureNewFinalize(message, findReachMap, false); // FINALIZE THE NEW MOB
  }

  /**
   * While alive, a MAGIC_FIRE group is spawned when randomInt(2) returns 0, jittered by -2 to 2
   * pixels sideways and -6 to 6 vertically from the center. A SMOKE_BELLOW group is spawned when
   * randomInt(90) returns 0, jittered by -8 to 8 sideways and raised 2 plus randomInt(2) pixels
   * above the bottom edge. After death the divisors double to 4 and 180.
   */
  @Override public void renderParticles(int depthAmount) {
    int centerX = getCenterPixelX(true);
    int centerY = getCenterPixelY(true);
    int bottomY = getBottomPixelY(true);
    if (!dead) {
      if (Utilities.randomInt(2) == 0) {
        particle.newParticleGroup(centerX + Utilities.randomInt(-2, 2), centerY + Utilities.randomInt(-6, 6), ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_YELLOW);
      }
      if (Utilities.randomInt(90) == 0) {
        particle.newParticleGroup(centerX + Utilities.randomInt(-8, 8), bottomY - 2 - Utilities.randomInt(2), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.FIRE_YELLOW);
      }
    }
    else {
      if (Utilities.randomInt(4) == 0) {
        particle.newParticleGroup(centerX + Utilities.randomInt(-2, 2), centerY + Utilities.randomInt(-6, 6), ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_YELLOW);
      }
      if (Utilities.randomInt(180) == 0) {
        particle.newParticleGroup(centerX + Utilities.randomInt(-8, 8), bottomY - 2 - Utilities.randomInt(2), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.FIRE_YELLOW);
      }
    }
  }

  /**
   * Uses the same emission rules as renderParticles, but positions come from the pixel helpers
   * called with false and are shifted by the given x and y, and each group is created with the
   * extra true argument.
   */
  @Override public void renderSpriteParticles(float x, float y) {
    int centerX = getCenterPixelX(false);
    int centerY = getCenterPixelY(false);
    int bottomY = getBottomPixelY(false);
    if (!dead) {
      if (Utilities.randomInt(2) == 0) {
        particle.newParticleGroup(centerX + x + Utilities.randomInt(-2, 2), centerY + y + Utilities.randomInt(-6, 6), ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_YELLOW, true);
      }
      if (Utilities.randomInt(90) == 0) {
        particle.newParticleGroup(centerX + x + Utilities.randomInt(-8, 8), bottomY + y - 2 - Utilities.randomInt(2), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.FIRE_YELLOW, true);
      }
    }
    else {
      if (Utilities.randomInt(4) == 0) {
        particle.newParticleGroup(centerX + x + Utilities.randomInt(-2, 2), centerY + y + Utilities.randomInt(-6, 6), ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_YELLOW, true);
      }
      if (Utilities.randomInt(180) == 0) {
        particle.newParticleGroup(centerX + x + Utilities.randomInt(-8, 8), bottomY + y - 2 - Utilities.randomInt(2), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.FIRE_YELLOW, true);
      }
    }
  }

}
