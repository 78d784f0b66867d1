/*
 * Defines the goddo golem mob. configNew resets the base mob and marks it as a genderless golem
 * that is hostile to monsters and friendly to golems, charmed monsters and villagers. It then
 * loads the sprite and the shared GoddoGolemFlags settings, picks six layer colors and finalizes.
 * Both render methods emit blue magic fire and gray rings around the body, with rarer specks and
 * energy trails while alive, and sparser effects at the feet once dead.
 */
package rtr.mobs.golems;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

public class GoddoGolem extends MobBase
{
   public GoddoGolem() throws SlickException
   {
      super();
   }

   @Override
   public void configNew(int id, float x, float y, boolean findReachMap) throws SlickException
   {
      // This overload has no message, so it forwards null as the message to the full version.
      configNew(id, x, y, null, findReachMap);
   }

   @Override
   public void configNew(int id, float x, float y, String message, boolean findReachMap) throws SlickException
   {
      super.configNew(id, x, y);

      gender = MobGender.NONE;
      this.fullName = MobType.GODDO_GOLEM.getName();
      mobType = MobType.GODDO_GOLEM;
      mobGroup = MobGroup.GOLEM;
      hostileMobGroups.add(MobGroup.MONSTER);
      friendlyMobGroups.add(MobGroup.GOLEM);
      friendlyMobGroups.add(MobGroup.CHARMED_MONSTER);
      friendlyMobGroups.add(MobGroup.VILLAGER);

      sprite = mob.createMobSpriteSheet(mobType, gender);

      // The flags must be assigned before the next line reads the color arrays from them.
      mobFlags = GoddoGolemFlags.getInstance();

      Color[][] colorLayersArrays = mobFlags.getColorLayersArray();

      // Each layer usually keeps the previous layer's color index, occasionally re-rolling it
      int randomColor = Utilities.randomInt(colorLayersArrays[0].length);
      // The index rolled for layer 0 carries into later layers unless it is re-rolled, so it must
      // be in range for each following array. Layers 0, 2 and 3 share one three-color array, so an
      // index that fits one fits the others. Example: a roll of 1 gives gray for layer 0, and
      // layer 2 also gets gray if neither check on the lines between re-rolls.
      colorLayers[0] = colorLayersArrays[0][randomColor];
      if (Utilities.randomInt(5) == 0) randomColor = Utilities.randomInt(colorLayersArrays[1].length);
      colorLayers[1] = colorLayersArrays[1][randomColor];
      if (Utilities.randomInt(5) == 0) randomColor = Utilities.randomInt(colorLayersArrays[2].length);
      colorLayers[2] = colorLayersArrays[2][randomColor];
      if (Utilities.randomInt(5) == 0) randomColor = Utilities.randomInt(colorLayersArrays[3].length);
      colorLayers[3] = colorLayersArrays[3][randomColor];
      if (Utilities.randomInt(5) == 0) randomColor = Utilities.randomInt(colorLayersArrays[4].length);
      colorLayers[4] = colorLayersArrays[4][randomColor];
      // Layer 5 ignores the roll and always takes entry 0, the single black color in
      // GoddoGolemFlags.
      colorLayers[5] = colorLayersArrays[5][0];

      // Finalizing comes after the type, groups, sprite, flags and colors are all set, so any use
      // it makes of them sees this golem's values.
      configureNewFinalize(message, findReachMap, false);
   }

   @Override
   public void renderParticles(int depthAmount)
   {
      // While alive, every call adds a blue magic fire group at the body center, shifted by
      // randomInt(-2, 2) across and randomInt(-6, 6) down. Rings, specks and energy trails are
      // added only when randomInt(9), randomInt(30) or randomInt(200) returns 0, so each rarer
      // effect shows up less often than the one before.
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
         // Once dead, only fire and rings remain. They sit 2 pixels and up to randomInt(2) more
         // above the bottom pixel, with a wider randomInt(-8, 8) horizontal spread, and the fire
         // is now gated by randomInt(60) instead of appearing on every call.
         if (Utilities.randomInt(60) == 0)
            particle.newParticleGroup(getCenterPixelX(true)+Utilities.randomInt(-8, 8), getBottomPixelY(true)-2-Utilities.randomInt(2), ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_BLUE);
         if (Utilities.randomInt(30) == 0)
            particle.newParticleGroup(getCenterPixelX(true)+Utilities.randomInt(-8, 8), getBottomPixelY(true)-2-Utilities.randomInt(2), ParticleModule.ParticleGroup.FLOATING_MAGIC_RINGS, ParticleModule.ParticleSet.GRAY);
      }
   }

   @Override
   public void renderSpriteParticles(float x, float y)
   {
      // This follows renderParticles, but each position adds the caller's x and y to center values
      // fetched with false. Each call passes true as the last argument, and specks and energy
      // trails are left out.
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
