/*
 * Sets up a wood golem mob. It records type, group, enemies and allies, takes its tuning from the
 * shared WoodGolemFlags object, picks random tints from the flags' palettes and then hands off to
 * the base class to finish. Its two render hooks spawn blue fire, brown smoke and blue ground
 * smoke around the body at random, with different odds while alive and after death. One works in
 * world positions; the other works relative to a sprite drawn at an offset.
 */
package rtr.mobs.golems;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

public class WoodGolem extends MobBase
{
	public WoodGolem() throws SlickException
	{
		
	}
	
	@Override
	public void configNew(int id, float cellX, float cellY, boolean findReachMap) throws SlickException
	{
		// A fresh mob has no saved line to load, so the full setup runs with loadLine set to null.
		this.configNew(id, cellX, cellY, null, findReachMap);
	}
	
	@Override
	public void configNew(int id, float cellX, float cellY, String loadLine, boolean findReachMap) throws SlickException
	{
		// The base setup runs before any golem-specific field is set here.
		super.configNew(id, cellX, cellY);
		
		gender = MobGender.NONE;
		fullName = MobType.WOOD_GOLEM.getName();
		mobType = MobType.WOOD_GOLEM;
		mobGroup = MobGroup.GOLEM;
		
		hostileMobGroups.add(MobGroup.MONSTER);
		friendlyMobGroups.add(MobGroup.GOLEM);
		friendlyMobGroups.add(MobGroup.CHARMED_MONSTER);
		friendlyMobGroups.add(MobGroup.VILLAGER);
		
		// The sprite sheet depends on mobType and gender, so both are assigned above before it is
		// requested.
		sprite = mob.createMobSpriteSheet(mobType, gender);
		
		mobFlags = WoodGolemFlags.getInstance();
		
		// The palettes belong to the shared flags object; only chosen entries are copied into this
		// mob's own colorLayers.
		Color[][] colorLayersArrays = mobFlags.getColorLayersArray();

		// Layers 0 to 2 each take a random index bounded by their own palette length. Layers 0 and
		// 1 share one array in the flags yet may differ per golem. Layer 3 is fixed at entry 0,
		// its palette's only colour.
		int randomColor = Utilities.randomInt(colorLayersArrays[0].length);
		colorLayers[0] = colorLayersArrays[0][randomColor];
		
		randomColor = Utilities.randomInt(colorLayersArrays[1].length);
		colorLayers[1] = colorLayersArrays[1][randomColor];
		
		randomColor = Utilities.randomInt(colorLayersArrays[2].length);
		colorLayers[2] = colorLayersArrays[2][randomColor];
		
		colorLayers[3] = colorLayersArrays[3][0];
		
		// Runs last so it sees the flags and colours set above; a null loadLine comes from the
		// shorter overload.
		configureNewFinalize(loadLine, findReachMap, false);
	}

	@Override
	public void renderParticles(int depth) 
	{
		// Positions come from the base class with true here, versus false in
		// renderSpriteParticles.
		int mX = this.getCenterPixelX(true);
		int mY = this.getCenterPixelY(true);
		int bottom = this.getBottomPixelY(true);
		
		if (!dead)
		{
			// While alive, a blue fire and brown smoke pair appears when randomInt(10) returns 0.
			// They are scattered by randomInt(-2, 2) across and randomInt(-6, 6) vertically around
			// the centre.
			if (Utilities.randomInt(10) == 0)
			{
				particle.newParticleGroup(mX + Utilities.randomInt(-2, 2), mY + Utilities.randomInt(-6, 6), ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_BLUE);
				particle.newParticleGroup(mX + Utilities.randomInt(-2, 2), mY + Utilities.randomInt(-6, 6), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.BROWN);
			}
			
			// Ground smoke sits just above the bottom. With bottom 80 it lands at y 78 minus
			// randomInt(2), shifted sideways by randomInt(-8, 8).
			if (Utilities.randomInt(90) == 0)
				particle.newParticleGroup(mX + Utilities.randomInt(-8, 8), bottom - 2 - Utilities.randomInt(2), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.MAGIC_BLUE);
		}
		else
		{
			// Once dead, the same effects continue, but the checks use bounds of 30 and 180
			// instead of 10 and 90.
			if (Utilities.randomInt(30) == 0)
			{
				particle.newParticleGroup(mX + Utilities.randomInt(-2, 2), mY + Utilities.randomInt(-6, 6), ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_BLUE);
				particle.newParticleGroup(mX + Utilities.randomInt(-2, 2), mY + Utilities.randomInt(-6, 6), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.BROWN);
			}
			
			if (Utilities.randomInt(180) == 0)
				particle.newParticleGroup(mX + Utilities.randomInt(-8, 8), bottom - 2 - Utilities.randomInt(2), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.MAGIC_BLUE);
		}
	}

	@Override
	public void renderSpriteParticles(float x, float y) 
	{
		// Mirrors renderParticles, except positions use false and are offset by the sprite's drawn
		// x and y. Each group also receives the extra true argument.
		int mX = this.getCenterPixelX(false);
		int mY = this.getCenterPixelY(false);
		int bottom = this.getBottomPixelY(false);
		
		if (!dead)
		{
			if (Utilities.randomInt(10) == 0)
			{
				particle.newParticleGroup(mX + x + Utilities.randomInt(-2, 2), mY + y + Utilities.randomInt(-6, 6), ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_BLUE, true);
				particle.newParticleGroup(mX + x + Utilities.randomInt(-2, 2), mY + y + Utilities.randomInt(-6, 6), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.BROWN, true);
			}
			
			if (Utilities.randomInt(90) == 0)
				particle.newParticleGroup(mX + x + Utilities.randomInt(-8, 8), (float) bottom + y - 2 - Utilities.randomInt(2), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.MAGIC_BLUE, true);
		}
		else
		{
			if (Utilities.randomInt(30) == 0)
			{
				particle.newParticleGroup(mX + x + Utilities.randomInt(-2, 2), mY + y + Utilities.randomInt(-6, 6), ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_BLUE, true);
				particle.newParticleGroup(mX + x + Utilities.randomInt(-2, 2), mY + y + Utilities.randomInt(-6, 6), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.BROWN, true);
			}
			
			if (Utilities.randomInt(180) == 0)
				particle.newParticleGroup(mX + x + Utilities.randomInt(-8, 8), (float) bottom + y - 2 - Utilities.randomInt(2), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.MAGIC_BLUE, true);
		}
	}

}
