/*
 * Configures a golem mob when it is created, then spawns its blue fire and smoke particles each
 * render. configNew sets identity, allegiances and sprite, takes the shared IceCryggoGolemFlags
 * instance, draws this golem's layer colors from its palette, and then hands off to
 * configureNewFinalize. The two render methods use the same particle pattern. One works from
 * positions fetched with a true argument; the other uses a false argument, adds the caller's
 * offset and passes an extra true flag to the particle module.
 */
package rtr.mobs.golems;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

public class IceCryggoGolem extends MobBase
{
	public IceCryggoGolem() throws SlickException
	{
		
	}
	
	// Create new
	@Override
	public void configNew(int id, float x, float y, boolean findReachMap) throws SlickException
	{
		// Shorter overload that runs the same setup with a null message.
		configNew(id, x, y, null, findReachMap);
	}
	@Override
	public void configNew(int id, float x, float y, String message, boolean findReachMap) throws SlickException
	{
		// The base setup has to run first, because everything below overwrites or adds to the
		// fields it prepares; mobType and gender must also be set before the sprite sheet is built
		// from them.
		super.configNew(id, x, y);
		
		// Define details about me
		this.gender = MobGender.NONE;
		this.fullName = MobType.ICE_CRYGGO_GOLEM.getName();
		this.mobType = MobType.ICE_CRYGGO_GOLEM;
		this.mobGroup = MobGroup.GOLEM;
		this.hostileMobGroups.add(MobGroup.MONSTER);
		this.friendlyMobGroups.add(MobGroup.GOLEM);
		this.friendlyMobGroups.add(MobGroup.CHARMED_MONSTER);
		this.friendlyMobGroups.add(MobGroup.VILLAGER);
		
		// Assign spritesheet
		this.sprite = mob.createMobSpriteSheet(mobType, gender);
		
		// Assign mob flags
		mobFlags = IceCryggoGolemFlags.getInstance();
		
		// Assign render colors, all picked from one group of four
		Color[][] colorLayersArrays = mobFlags.getColorLayersArray();
		// Picks one block of four palette indices; the defaults 0 to 3 stand if the roll hits no
		// case. Block k spans 4k to 4k+3, which matches the four-color groups in row 0 of the
		// flags palette.
		int colorLow = 0, colorHigh = 3;
		switch (Utilities.randomInt(4))
		{
		case 0:
			colorLow = 0;
			colorHigh = 3;
			break;
		case 1:
			colorLow = 4;
			colorHigh = 7;
			break;
		case 2:
			colorLow = 8;
			colorHigh = 11;
			break;
		case 3:
			colorLow = 12;
			colorHigh = 15;
			break;
		}
		// Layers 0 to 4 all read row 0. Each later layer keeps the previous index unless a
		// randomInt(5) roll comes up 0, so a golem mostly shows one color. For example, index 9 on
		// layer 0 with no rerolls gives index 9 on all five layers, and any reroll stays inside
		// the chosen block.
		int colorNum = Utilities.randomInt(colorLow, colorHigh);
		this.colorLayers[0] = colorLayersArrays[0][colorNum];
		if (Utilities.randomInt(5) == 0) colorNum = Utilities.randomInt(colorLow, colorHigh);
		this.colorLayers[1] = colorLayersArrays[0][colorNum];
		if (Utilities.randomInt(5) == 0) colorNum = Utilities.randomInt(colorLow, colorHigh);
		this.colorLayers[2] = colorLayersArrays[0][colorNum];
		if (Utilities.randomInt(5) == 0) colorNum = Utilities.randomInt(colorLow, colorHigh);
		this.colorLayers[3] = colorLayersArrays[0][colorNum];
		if (Utilities.randomInt(5) == 0) colorNum = Utilities.randomInt(colorLow, colorHigh);
		this.colorLayers[4] = colorLayersArrays[0][colorNum];
		// Layer 5 is fixed to the single entry of row 5, whichever block was picked.
		this.colorLayers[5] = colorLayersArrays[5][0];
		
		// Finalize
		this.configureNewFinalize(message, findReachMap, false);
	}
	
	// Render particles
	@Override
	public void renderParticles(int layerNum)
	{
		// Center and bottom pixel positions, fetched with a true argument; the sprite variant
		// below uses false.
		int pX = this.getCenterPixelX(true);
		int pY = this.getCenterPixelY(true);
		int pH = this.getBottomPixelY(true);
		if (!this.dead)
		{
			// While alive, it places magic fire jittered ±2 px across and ±6 px up or down around
			// the center. Rarer smoke is spread ±8 px across, a little above the bottom pixel.
			if (Utilities.randomInt(2) == 0) particle.newParticleGroup(pX + Utilities.randomInt(-2, 2), pY + Utilities.randomInt(-6, 6), ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_BLUE);
			if (Utilities.randomInt(90) == 0) particle.newParticleGroup(pX + Utilities.randomInt(-8, 8), pH - 2 - Utilities.randomInt(2), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.FIRE_BLUE);
		}
		else
		{
			// When dead, the same effects appear at the same spots, but the rolls test against 4
			// and 180 instead of 2 and 90, so a dead golem emits them less often.
			if (Utilities.randomInt(4) == 0) particle.newParticleGroup(pX + Utilities.randomInt(-2, 2), pY + Utilities.randomInt(-6, 6), ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_BLUE);
			if (Utilities.randomInt(180) == 0) particle.newParticleGroup(pX + Utilities.randomInt(-8, 8), pH - 2 - Utilities.randomInt(2), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.FIRE_BLUE);
		}
	}
	@Override
	public void renderSpriteParticles(float vX, float vY)
	{
		// Same pattern as renderParticles, shifted by the given vX and vY, with the extra true
		// flag on each particle call; positions here are fetched with a false argument.
		int pX = this.getCenterPixelX(false);
		int pY = this.getCenterPixelY(false);
		int pH = this.getBottomPixelY(false);
		if (!this.dead)
		{
			if (Utilities.randomInt(2) == 0) particle.newParticleGroup(pX + vX + Utilities.randomInt(-2, 2), pY + vY + Utilities.randomInt(-6, 6), ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_BLUE, true);
			if (Utilities.randomInt(90) == 0) particle.newParticleGroup(pX + vX + Utilities.randomInt(-8, 8), pH + vY - 2 - Utilities.randomInt(2), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.FIRE_BLUE, true);
		}
		else
		{
			if (Utilities.randomInt(4) == 0) particle.newParticleGroup(pX + vX + Utilities.randomInt(-2, 2), pY + vY + Utilities.randomInt(-6, 6), ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_BLUE, true);
			if (Utilities.randomInt(180) == 0) particle.newParticleGroup(pX + vX + Utilities.randomInt(-8, 8), pH + vY - 2 - Utilities.randomInt(2), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.FIRE_BLUE, true);
		}
	}
}
