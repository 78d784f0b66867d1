package rtr.mobs.golems;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

/**
 * One golem mob with four color layers. Its flags come from IceStoneGolemFlags, whose lists must
 * cover those four layers.
 */
public class IceStoneGolem extends MobBase {

	// PUBLIC METHODS
	public IceStoneGolem() throws SlickException {

	}

	@Override
	public void configNew(int newId, float newX, float newY, 
			boolean newForceFindNewReach) throws SlickException {
		configNew(newId, newX, newY, null, newForceFindNewReach);
	}

	@Override
	public void configNew(int newId, float newX, float newY, 
			String newUniqueName, boolean newForceFindNewReach) 
					throws SlickException {

		// Base setup runs first, so the fields assigned below win over it.
		super.configNew(newId, newX, newY);

		// Choose name
		gender = MobGender.NONE;

		// ICE_STONE_GOLEM is reached statically, so the name does not depend on mobType, which is
		// assigned next.
		fullName = mobType.ICE_STONE_GOLEM.getName();
		mobType = MobType.ICE_STONE_GOLEM;
		// mobType and gender feed the sprite sheet, and mobFlags must be set before its color
		// lists are read.
		mobGroup = MobGroup.GOLEM;

		// Configure mob groups
		hostileMobGroups.add(MobGroup.MONSTER);

		friendlyMobGroups.add(MobGroup.GOLEM);
		friendlyMobGroups.add(MobGroup.CHARMED_MONSTER);
		friendlyMobGroups.add(MobGroup.VILLAGER);

		// Select necessary image object
		sprite = mob.createMobSpriteSheet(mobType, gender);

		// Get flags reference
		mobFlags = IceStoneGolemFlags.getInstance();

		// Assign a color to each image layer
		Color[][] colorLayersArrays = mobFlags.getColorLayersArray();

		// F1: Body color
		int numPossibleColors = colorLayersArrays[0].length;
		int randomColor = Utilities.randomInt(numPossibleColors);
		colorLayers[0] = colorLayersArrays[0][randomColor];

		// F2: Inner eye color
		numPossibleColors = colorLayersArrays[1].length;
		// Unlike the Loggo and Roggo golems, each eye layer always draws a fresh index from its
		// own list length. The lists need not match the body list in size, only be non-empty.
		randomColor = Utilities.randomInt(numPossibleColors);
		colorLayers[1] = colorLayersArrays[1][randomColor];

		// F3: Outer eye color
		numPossibleColors = colorLayersArrays[2].length;
		randomColor = Utilities.randomInt(numPossibleColors);
		// Layer 3 below is the blood layer, always read at entry 0.
		colorLayers[2] = colorLayersArrays[2][randomColor];

		// F4: Blood/residue color
		colorLayers[3] = colorLayersArrays[3][0];

		// Finalize and return
		configureNewFinalize(newUniqueName, newForceFindNewReach, false);
	} 

	/**
	 * Same particles and odds as the Loggo and Roggo golems: rolls of 2 and 90 while alive, 4 and
	 * 180 once dead.
	 */
	@Override
	public void renderParticles(int newDepthAmount) {

		// Get center and bottom points
		int renderCenterX = this.getCenterPixelX(true);
		int renderCenterY = this.getCenterPixelY(true);
		int renderBottomY = this.getBottomPixelY(true);

		if(!dead) {

			// Render fire particles randomly
			if(Utilities.randomInt(2) == 0) {
				particle.newParticleGroup(
						renderCenterX + Utilities.randomInt(-2, 2), 
						renderCenterY + Utilities.randomInt(-6, 6), 
						ParticleModule.ParticleGroup.MAGIC_FIRE, 
						ParticleModule.ParticleSet.FIRE_BLUE);
			}

			// Render smoke randomly while this golem is not destroyed
			if(Utilities.randomInt(90) == 0) {
				// Smoke starts 2 pixels above the bottom edge and the roll only lifts it. A bottom
				// of 100 gives y 98 or less.
				particle.newParticleGroup(
						renderCenterX + Utilities.randomInt(-8, 8), 
						renderBottomY - 2 - Utilities.randomInt(2), 
						ParticleModule.ParticleGroup.SMOKE_BELLOW, 
						ParticleModule.ParticleSet.FIRE_BLUE);
			}
		}
		else {
			// Render fire particles randomly, less often when destroyed
			if(Utilities.randomInt(4) == 0) {  
				particle.newParticleGroup(
						renderCenterX + Utilities.randomInt(-2, 2), 
						renderCenterY + Utilities.randomInt(-6, 6), 
						ParticleModule.ParticleGroup.MAGIC_FIRE, 
						ParticleModule.ParticleSet.FIRE_BLUE);
			}

			// Render smoke randomly, less often when destroyed
			if(Utilities.randomInt(180) == 0) {
				particle.newParticleGroup(
						renderCenterX + Utilities.randomInt(-8, 8), 
						renderBottomY - 2 - Utilities.randomInt(2), 
						ParticleModule.ParticleGroup.SMOKE_BELLOW, 
						ParticleModule.ParticleSet.FIRE_BLUE);
			}
		}
	}  

	/**
	 * Mirrors renderParticles using getCenterPixelX(false) plus the caller's float offsets, with
	 * true as the extra argument. Change both together.
	 */
	@Override
	public void renderSpriteParticles(float renderOffsetX, 
			float renderOffsetY) {

		// Get center and bottom points
		int renderCenterX = this.getCenterPixelX(false);
		int renderCenterY = this.getCenterPixelY(false);
		int renderBottomY = this.getBottomPixelY(false);

		if(!dead) {

			// Render fire particles randomly
			if(Utilities.randomInt(2) == 0) {
				particle.newParticleGroup(
						renderCenterX + renderOffsetX + Utilities.randomInt(-2, 2), 
						renderCenterY + renderOffsetY + Utilities.randomInt(-6, 6), 
						ParticleModule.ParticleGroup.MAGIC_FIRE, 
						ParticleModule.ParticleSet.FIRE_BLUE, true);
			}

			// Render smoke randomly while this golem is not destroyed
			if(Utilities.randomInt(90) == 0) {
				particle.newParticleGroup(
						renderCenterX + renderOffsetX + Utilities.randomInt(-8, 8), 
						renderBottomY + renderOffsetY - 2 - Utilities.randomInt(2), 
						ParticleModule.ParticleGroup.SMOKE_BELLOW, 
						ParticleModule.ParticleSet.FIRE_BLUE, true);
			}
		}
		else {
			// Render fire particles randomly, less often when destroyed
			if(Utilities.randomInt(4) == 0) {
				particle.newParticleGroup(
						renderCenterX + renderOffsetX + Utilities.randomInt(-2, 2),
						renderCenterY + renderOffsetY + Utilities.randomInt(-6, 6), 
						ParticleModule.ParticleGroup.MAGIC_FIRE, 
						ParticleModule.ParticleSet.FIRE_BLUE, true);
			}

			// Render smoke randomly, less often when destroyed
			if(Utilities.randomInt(180) == 0) {
				particle.newParticleGroup(
						renderCenterX + renderOffsetX + Utilities.randomInt(-8, 8), 
						renderBottomY + renderOffsetY - 2 - Utilities.randomInt(2), 
						ParticleModule.ParticleGroup.SMOKE_BELLOW, 
						ParticleModule.ParticleSet.FIRE_BLUE, true);
			}
		}
	}  
}
// end of class
