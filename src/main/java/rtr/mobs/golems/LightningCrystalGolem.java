/*
 * Sets up a golem mob of the LIGHTNING_CRYSTAL_GOLEM type and draws its particle effects.
 * configNew runs the parent setup and assigns the mob's identity, hostile and friendly groups,
 * sprite sheet and the shared LightningCrystalGolemFlags object. It then picks four tint layers
 * from that object's palette rows before finalizing. The render methods emit fire and smoke
 * particles with the same rates and offsets as the Cryggo golem, more rarely once the mob is dead.
 */
package rtr.mobs.golems;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

public class LightningCrystalGolem extends MobBase {

  public LightningCrystalGolem() throws SlickException {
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
    fullName = MobType.LIGHTNING_CRYSTAL_GOLEM.getName();
    mobType = MobType.LIGHTNING_CRYSTAL_GOLEM;
    mobGroup = MobGroup.GOLEM;
    hostileMobGroups.add(MobGroup.MONSTER);
    friendlyMobGroups.add(MobGroup.GOLEM);
    friendlyMobGroups.add(MobGroup.CHARMED_MONSTER);
    friendlyMobGroups.add(MobGroup.VILLAGER);
    sprite = mob.createMobSpriteSheet(mobType, gender); // LOADS THE CORRECT SPRITE SHEET TO USE
    // Assigned before the palette rows are read below; all golems of this type share the one flags
    // instance.
    mobFlags = LightningCrystalGolemFlags.getInstance();
    Color[][] colorLayersArrays = mobFlags.getColorLayersArray();
    int randomColor;
    int indexMin; // color index range min
    int indexMax; // color index range max
    // PICK ONE OF FOUR COLOR GROUPS
    switch (Utilities.randomInt(4)) {
      case 1:
        indexMin = 2;
        indexMax = 3;
        break;
      case 2:
        indexMin = 4;
        indexMax = 5;
        break;
      case 3:
        indexMin = 6;
        indexMax = 7;
        break;
      default: //case 0:
        indexMin = 0;
        indexMax = 1;
        break;
    }
    // Unlike the Cryggo golem, each of the first three layers draws its own index within the pair,
    // so the layers can differ independently.
    randomColor = Utilities.randomInt(indexMin, indexMax);
    colorLayers[0] = colorLayersArrays[0][randomColor];
    randomColor = Utilities.randomInt(indexMin, indexMax);
    // Row 1 is the same array as row 0 in the flags, so this layer draws from the same colors as
    // layer 0.
    colorLayers[1] = colorLayersArrays[1][randomColor];
    randomColor = Utilities.randomInt(indexMin, indexMax);
    colorLayers[2] = colorLayersArrays[2][randomColor];
    // The last layer always takes the single entry of row 3.
    colorLayers[3] = colorLayersArrays[3][0];
    // Runs only after the type, the flags and all four color layers are set.
    configureNewFinalize(message, findReachMap, false); // FINALIZE THE NEW MOB
  }

  /**
   * Living mobs spawn MAGIC_FIRE when randomInt(2) returns 0, jittered around the center, and
   * SMOKE_BELLOW when randomInt(90) returns 0, just above the bottom edge. Dead mobs use the
   * divisors 4 and 180 instead, so both effects appear less often.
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
   * Same as renderParticles, except positions use the pixel helpers with false and are offset by x
   * and y, and each group is created with the extra true argument.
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
