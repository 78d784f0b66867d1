/*
 * Configures a CUBE_E_GOLEM mob and draws its particle effects. configNew sets identity, hostile
 * and friendly groups, sprite, job type, trash capacity and colors from the shared
 * CubeEGolemFlags, then calls configureNewFinalize. The two render methods spawn random
 * magic-fire, ring and speck particles. renderParticles works in world pixel positions, and
 * renderSpriteParticles works relative to a given sprite origin. Once the mob is dead, both switch
 * to a sparser pattern near its bottom edge.
 */
package rtr.mobs.golems;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.mobs.jobs.MobJobBase;
import rtr.particles.ParticleModule;
import rtr.resources.ResourceModule;
import rtr.utilities.Utilities;

public class CubeEGolem extends MobBase
	{
	//========
	//INIT
	//========
	public CubeEGolem() throws SlickException
		{
		
		}

	//=======
	// NEW MOB CONFIG
	//=======
	@Override
	public void configNew(int id, float x, float y, boolean findReachMap) throws SlickException
		{
		// Short overload that forwards with a null message to the full configNew below.
		configNew(id, x, y, null, findReachMap);
		}

	@Override
	public void configNew(int id, float x, float y, String message, boolean findReachMap) throws SlickException
		{
		// Base setup runs first, and the type-specific fields below are assigned after it.
		super.configNew(id, x, y);
		
		//---------
		// MOB FIELDS
		//---------
		gender = MobGender.NONE;

		fullName = MobType.CUBE_E_GOLEM.getName();
		mobType = MobType.CUBE_E_GOLEM;
		mobGroup = MobGroup.GOLEM;
		hostileMobGroups.add(MobGroup.MONSTER);
		friendlyMobGroups.add(MobGroup.GOLEM);
		friendlyMobGroups.add(MobGroup.CHARMED_MONSTER);
		friendlyMobGroups.add(MobGroup.VILLAGER);

		sprite = mob.createMobSpriteSheet(mobType, gender);

		mobJobType = MobJobBase.MobJobType.CUBE_E_GOLEM;
		// Trash capacity equals the maximum uses of the TRASHY_CUBE resource template.
		trashMax = ResourceModule.ResourceType.TRASHY_CUBE.getTemplate().getUsesMax();

		// mobFlags must be set before its color arrays are read on the next line.
		mobFlags = CubeEGolemFlags.getInstance();
		Color[][] colorLayersArrays = mobFlags.getColorLayersArray();
		
		// Every CubeEGolemFlags layer holds exactly one color, so index 0 is the only choice and
		// all cube golems get the same five colors.
		colorLayers[0] = colorLayersArrays[0][0];
		colorLayers[1] = colorLayersArrays[1][0];
		colorLayers[2] = colorLayersArrays[2][0];
		colorLayers[3] = colorLayersArrays[3][0];
		colorLayers[4] = colorLayersArrays[4][0];

		//-----------
		// FINALIZE
		//-----------
		configureNewFinalize(message, findReachMap, false);
		}
	
	//============
	// RENDER ANIMATED ELEMENTS
	//============
	@Override
	public void renderParticles(int depthAmount)
		{
		if(dead == false)
			{
			// While alive, each call makes three independent rolls, and each roll fires only when
			// randomInt returns 0, so a larger bound means a rarer effect. Positions scatter ±2
			// pixels horizontally and ±6 vertically around the center.
			if(Utilities.randomInt(30) == 0) particle.newParticleGroup(getCenterPixelX(true) + Utilities.randomInt(-2,2), getCenterPixelY(true) + Utilities.randomInt(-6,6), ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_BLUE);
			if(Utilities.randomInt(60) == 0) particle.newParticleGroup(getCenterPixelX(true) + Utilities.randomInt(-2,2), getCenterPixelY(true) + Utilities.randomInt(-6,6), ParticleModule.ParticleGroup.FLOATING_MAGIC_RINGS, ParticleModule.ParticleSet.GRAY);
			if(Utilities.randomInt(180) == 0) particle.newParticle(getCenterPixelX(true) + Utilities.randomInt(-2,2), getCenterPixelY(true) + Utilities.randomInt(-6,6), ParticleModule.ParticleType.SPECK, ParticleModule.ParticleSet.MAGIC_BLUE);
			}
		else
			{
			// When dead, the effects move to a strip just above the bottom edge and spread ±8
			// horizontally. The speck is dropped, and the fire roll uses 180 instead of 30.
			if(Utilities.randomInt(180) == 0) particle.newParticleGroup(getCenterPixelX(true) + Utilities.randomInt(-8,8), getBottomPixelY(true)-2-Utilities.randomInt(2), ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_BLUE);
			if(Utilities.randomInt(90) == 0) particle.newParticleGroup(getCenterPixelX(true) + Utilities.randomInt(-8,8), getBottomPixelY(true)-2-Utilities.randomInt(2), ParticleModule.ParticleGroup.FLOATING_MAGIC_RINGS, ParticleModule.ParticleSet.GRAY);
			}
		}

	@Override
	public void renderSpriteParticles(float x, float y)
		{
		if(dead == false)
			{
			// Same pattern for sprite drawing: unshifted center offsets are added to the given
			// origin, and each group gets a trailing true argument. This version has no speck
			// roll.
			if(Utilities.randomInt(30) == 0) particle.newParticleGroup(x + getCenterPixelX(false) + Utilities.randomInt(-2,2), y + getCenterPixelY(false) + Utilities.randomInt(-6,6), ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_BLUE, true);
			if(Utilities.randomInt(60) == 0) particle.newParticleGroup(x + getCenterPixelX(false) + Utilities.randomInt(-2,2), y + getCenterPixelY(false) + Utilities.randomInt(-6,6), ParticleModule.ParticleGroup.FLOATING_MAGIC_RINGS, ParticleModule.ParticleSet.GRAY, true);
			}
		else
			{
			if(Utilities.randomInt(180) == 0) particle.newParticleGroup(x + getCenterPixelX(false) + Utilities.randomInt(-8,8), y + getBottomPixelY(false)-2-Utilities.randomInt(2), ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_BLUE, true);
			if(Utilities.randomInt(90) == 0) particle.newParticleGroup(x + getCenterPixelX(false) + Utilities.randomInt(-8,8), y + getBottomPixelY(false)-2-Utilities.randomInt(2), ParticleModule.ParticleGroup.FLOATING_MAGIC_RINGS, ParticleModule.ParticleSet.GRAY, true);
			}
		}
	}
