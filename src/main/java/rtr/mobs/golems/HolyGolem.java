/*
 * Defines the holy golem mob. Its setup and particle effects match the goddo golem, but its colors
 * are fixed instead of rolled. configNew marks it as a genderless golem hostile to monsters and
 * friendly to golems, charmed monsters and villagers. It then loads the sprite and the shared
 * HolyGolemFlags settings, assigns four color layers and finalizes. Both render methods add blue
 * fire on every call while alive, and sparser fire and rings near the feet after death.
 */
package rtr.mobs.golems;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

public class HolyGolem extends MobBase
{
   public HolyGolem() throws SlickException
   {
      super();
   }

   @Override
   public void configNew(int id, float x, float y, boolean findReachMap) throws SlickException
   {
      // Without a message, this forwards null to the full overload.
      configNew(id, x, y, null, findReachMap);
   }

   @Override
   public void configNew(int id, float x, float y, String message, boolean findReachMap) throws SlickException
   {
      super.configNew(id, x, y);

      gender = MobGender.NONE;
      this.fullName = MobType.HOLY_GOLEM.getName();
      mobType = MobType.HOLY_GOLEM;
      mobGroup = MobGroup.GOLEM;
      hostileMobGroups.add(MobGroup.MONSTER);
      friendlyMobGroups.add(MobGroup.GOLEM);
      friendlyMobGroups.add(MobGroup.CHARMED_MONSTER);
      friendlyMobGroups.add(MobGroup.VILLAGER);

      sprite = mob.createMobSpriteSheet(mobType, gender);

      // The flags must be set before the next line reads their color arrays.
      mobFlags = HolyGolemFlags.getInstance();

      Color[][] colorLayersArrays = mobFlags.getColorLayersArray();

      // Each of the four layers takes index 0. HolyGolemFlags gives every layer a single color, so
      // every holy golem looks the same. Layers 4 and 5 are not assigned here.
      colorLayers[0] = colorLayersArrays[0][0];

      colorLayers[1] = colorLayersArrays[1][0];

      colorLayers[2] = colorLayersArrays[2][0];

      colorLayers[3] = colorLayersArrays[3][0];

      // Finalizing runs last, once type, groups, sprite, flags and colors are in place.
      configureNewFinalize(message, findReachMap, false);
   }

   @Override
   public void renderParticles(int depthAmount)
   {
      // While alive, every call adds a fire group at the body center, shifted by randomInt(-2, 2)
      // and randomInt(-6, 6). Rings, specks and energy trails appear only when randomInt(9),
      // randomInt(30) or randomInt(200) returns 0.
      if (!dead)
      {
         particle.newParticleGroup(getCenterPixelX(true)+Utilities.randomInt(-2, 2), getCenterPixelY(true)+Utilities.randomInt(-6, 6), ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_BLUE);
         if (Utilities.randomInt(9) == 0)
            particle.newParticleGroup(getCenterPixelX(true)+Utilities.randomInt(-2, 2), getCenterPixelY(true)+Utilities.randomInt(-6, 6), ParticleModule.ParticleGroup.FLOATING_MAGIC_RINGS, ParticleModule.ParticleSet.GRAY);
         if (Utilities.randomInt(30) == 0)
            particle.newParticle(getCenterPixelX(true)+Utilities.randomInt(-2, 2), getCenterPixelY(true)+Utilities.randomInt(-6, 6), ParticleModule.ParticleType.SPECK, ParticleModule.ParticleSet.MAGIC_BLUE);
         if (Utilities.randomInt(200) == 0)
            projectile.newExpandingEnergyTrail(getCenterPixelX(true) + Utilities.randomInt(-2, 2), getCenterPixelY(true) + Utilities.randomInt(-6, 6), ParticleModule.ParticleSet.MAGIC_BLUE);
      }
      else
      {
         // Once dead, fire and rings rise from just above the bottom pixel with a randomInt(-8, 8)
         // spread, and both effects are gated by chance.
         if (Utilities.randomInt(60) == 0)
            particle.newParticleGroup(getCenterPixelX(true)+Utilities.randomInt(-8, 8), getBottomPixelY(true)-2-Utilities.randomInt(2), ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_BLUE);
         if (Utilities.randomInt(30) == 0)
            particle.newParticleGroup(getCenterPixelX(true)+Utilities.randomInt(-8, 8), getBottomPixelY(true)-2-Utilities.randomInt(2), ParticleModule.ParticleGroup.FLOATING_MAGIC_RINGS, ParticleModule.ParticleSet.GRAY);
      }
   }

   @Override
   public void renderSpriteParticles(float x, float y)
   {
      // These positions add the caller's x and y to center values fetched with false, and each
      // call passes true as its last argument. There are no specks or energy trails.
      if (!dead)
      {
         particle.newParticleGroup(x+getCenterPixelX(false)+Utilities.randomInt(-2, 2), y+getCenterPixelY(false)+Utilities.randomInt(-6, 6), ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_BLUE, true);
         if (Utilities.randomInt(9) == 0)
            particle.newParticleGroup(x+getCenterPixelX(false)+Utilities.randomInt(-2, 2), y+getCenterPixelY(false)+Utilities.randomInt(-6, 6), ParticleModule.ParticleGroup.FLOATING_MAGIC_RINGS, ParticleModule.ParticleSet.GRAY, true);
      }
      else
      {
         if (Utilities.randomInt(60) == 0)
            particle.newParticleGroup(x+getCenterPixelX(false)+Utilities.randomInt(-8, 8), y+getBottomPixelY(false)-2-Utilities.randomInt(2), ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_BLUE, true);
         if (Utilities.randomInt(30) == 0)
            particle.newParticleGroup(x+getCenterPixelX(false)+Utilities.randomInt(-8, 8), y+getBottomPixelY(false)-2-Utilities.randomInt(2), ParticleModule.ParticleGroup.FLOATING_MAGIC_RINGS, ParticleModule.ParticleSet.GRAY, true);
      }
   }
}
