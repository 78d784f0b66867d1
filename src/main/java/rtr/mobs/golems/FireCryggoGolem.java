/*
 * Configures a FIRE_CRYGGO_GOLEM mob with randomized body colors and draws its ember and smoke
 * particles. configNew picks one band of four palette entries from the shared FireCryggoGolemFlags
 * and gives layers 0 to 4 indexes from that band. Later layers mostly repeat the previous index,
 * so a golem's colors tend to match. The render methods emit fire and smoke, fewer once dead, in
 * world pixels or relative to a given sprite origin.
 */
package rtr.mobs.golems;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

public class FireCryggoGolem extends MobBase
	{
	//========
	//INIT
	//========
	public FireCryggoGolem() throws SlickException
		{
		
		}

	//=======
	// NEW MOB CONFIG
	//=======
	@Override
	public void configNew(int id, float x, float y, boolean findReachMap) throws SlickException
		{
		// Forwards with a null message to the full overload.
		configNew(id, x, y, null, findReachMap);
		}

	@Override
	public void configNew(int id, float x, float y, String message, boolean findReachMap) throws SlickException
		{
		super.configNew(id, x, y);
		
		//---------
		// MOB FIELDS
		//---------
		gender = MobGender.NONE;

		fullName = MobType.FIRE_CRYGGO_GOLEM.getName();
		mobType = MobType.FIRE_CRYGGO_GOLEM;
		mobGroup = MobGroup.GOLEM;
		hostileMobGroups.add(MobGroup.MONSTER);
		friendlyMobGroups.add(MobGroup.GOLEM);
		friendlyMobGroups.add(MobGroup.CHARMED_MONSTER);
		friendlyMobGroups.add(MobGroup.VILLAGER);

		sprite = mob.createMobSpriteSheet(mobType, gender);

		// Flags must be assigned before the palette is read.
		mobFlags = FireCryggoGolemFlags.getInstance();
		Color[][] colorLayersArrays = mobFlags.getColorLayersArray();

		//SET UP RANDOM CRYGGO COLORS
		int startingColor = 0;
		// These initial values form band 0 to 3, which stays in effect if the switch falls to
		// default.
		int endingColor = 3;
	
		// One of four bands of consecutive indexes into the 16-entry palette is chosen, for
		// example case 2 gives indexes 8 to 11.
		switch(Utilities.randomInt(4))
			{
			case 0: startingColor = 0; endingColor = 3; break;
			case 1: startingColor = 4; endingColor = 7; break;
			case 2: startingColor = 8; endingColor = 11; break;
			case 3: startingColor = 12; endingColor = 15; break;
			default: break;
			}

		// Layer 0 takes a random index between the band's start and end.
		int chosenColor = Utilities.randomInt(startingColor, endingColor);
		// All five body layers read from colorLayersArrays[0]; arrays 1 to 4 are not used here.
		colorLayers[0] = colorLayersArrays[0][chosenColor];

		// Each later layer keeps the previous index unless a randomInt(5) roll hits 0, in which
		// case it rerolls within the same band. For example, with 9 for layer 0 and no reroll,
		// layer 1 also gets 9.
		if(Utilities.randomInt(5) == 0) chosenColor = Utilities.randomInt(startingColor, endingColor);
		colorLayers[1] = colorLayersArrays[0][chosenColor];

		if(Utilities.randomInt(5) == 0) chosenColor = Utilities.randomInt(startingColor, endingColor);
		colorLayers[2] = colorLayersArrays[0][chosenColor];

		if(Utilities.randomInt(5) == 0) chosenColor = Utilities.randomInt(startingColor, endingColor);
		colorLayers[3] = colorLayersArrays[0][chosenColor];

		if(Utilities.randomInt(5) == 0) chosenColor = Utilities.randomInt(startingColor, endingColor);
		colorLayers[4] = colorLayersArrays[0][chosenColor];

		// The eye layer has a single entry.
		colorLayers[5] = colorLayersArrays[5][0];

		//-----------
		// FINALIZE
		//-----------
		configureNewFinalize(message, findReachMap, false);
		}
	
	//============
	// RENDER ANIMATED ELEMENTS
	//============
	//flying embers and smokes
	@Override
	public void renderParticles(int depthAmount)
		{
		// Pixel positions are computed once and reused by both rolls.
		int centerX = getCenterPixelX(true);
		int centerY = getCenterPixelY(true);
		int bottomY = getBottomPixelY(true);

		if(dead == false)
			{
			// While alive, the fire roll has a bound of only 2, so fire appears on many frames,
			// and smoke near the bottom is rarer. When dead, the same effects use larger bounds of
			// 4 and 180.
			if(Utilities.randomInt(2) == 0) particle.newParticleGroup(centerX + Utilities.randomInt(-2,2), centerY + Utilities.randomInt(-6,6), ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_RED);
			if(Utilities.randomInt(90) == 0) particle.newParticleGroup(centerX + Utilities.randomInt(-8,8), bottomY-2-Utilities.randomInt(2), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.FIRE_RED);
			}
		else
			{
			if(Utilities.randomInt(4) == 0) particle.newParticleGroup(centerX + Utilities.randomInt(-2,2), centerY + Utilities.randomInt(-6,6), ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_RED);
			if(Utilities.randomInt(180) == 0) particle.newParticleGroup(centerX + Utilities.randomInt(-8,8), bottomY-2-Utilities.randomInt(2), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.FIRE_RED);
			}
		}

	@Override
	public void renderSpriteParticles(float x, float y)
		{
		int centerX = getCenterPixelX(false);
		int centerY = getCenterPixelY(false);
		int bottomY = getBottomPixelY(false);

		if(dead == false)
			{
			// Sprite variant: unshifted offsets are added to the given origin, and each group gets
			// a trailing true argument.
			if(Utilities.randomInt(2) == 0) particle.newParticleGroup(centerX + x + Utilities.randomInt(-2,2), centerY + y + Utilities.randomInt(-6,6), ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_RED, true);
			if(Utilities.randomInt(90) == 0) particle.newParticleGroup(centerX + x + Utilities.randomInt(-8,8), bottomY + y - 2 - Utilities.randomInt(2), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.FIRE_RED, true);
			}
		else
			{
			if(Utilities.randomInt(4) == 0) particle.newParticleGroup(centerX + x + Utilities.randomInt(-2,2), centerY + y + Utilities.randomInt(-6,6), ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_RED, true);
			if(Utilities.randomInt(180) == 0) particle.newParticleGroup(centerX + x + Utilities.randomInt(-8,8), bottomY + y - 2 - Utilities.randomInt(2), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.FIRE_RED, true);
			}
		}
	}
