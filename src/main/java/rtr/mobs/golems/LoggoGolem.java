/*
 * Sets up and draws the Loggo golem mob. configNew runs base setup, assigns golem identity,
 * groups, sprite sheet and the shared LoggoGolemFlags, then colors six sprite layers. It carries
 * one color index from layer to layer, so the layers tend to match, and finishes with
 * configureNewFinalize. The render methods emit blue magic fire paired with brown smoke around the
 * body, plus occasional blue smoke at the base. They work either at world position or at a drawing
 * offset, and keep going after death at a lower rate.
 */
package rtr.mobs.golems;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

public class LoggoGolem extends MobBase {

	public LoggoGolem() throws SlickException {
		
	}
	
	@Override
	public void configNew(int id, float x, float y, boolean findReachMap) throws SlickException {
		// Delegates with a null message, so both overloads run the same setup.
		configNew(id, x, y, null, findReachMap);
	}
	
	@Override
	public void configNew(int id, float x, float y, String message, boolean findReachMap) throws SlickException {
		// Base setup comes first, and the type-specific fields are set on top of it.
		super.configNew(id, x, y);
		
		gender = MobGender.NONE;
		fullName = MobType.LOGGO_GOLEM.getName();
		mobType = MobType.LOGGO_GOLEM;
		mobGroup = MobGroup.GOLEM;
		hostileMobGroups.add(MobGroup.MONSTER);
		friendlyMobGroups.add(MobGroup.GOLEM);
		friendlyMobGroups.add(MobGroup.CHARMED_MONSTER);
		friendlyMobGroups.add(MobGroup.VILLAGER);
		
		sprite = mob.createMobSpriteSheet(mobType, gender);
		// This is assigned before the color arrays are read, since getColorLayersArray comes from
		// it.
		mobFlags = LoggoGolemFlags.getInstance();
		
		// Each layer keeps the previous layer's color index unless a 1-in-5 roll picks a new one
		Color[][] colorLayersArrays = mobFlags.getColorLayersArray();
		// Carrying an index forward only works if every array in layers 1 to 4 is at least as long
		// as the index it receives. LoggoGolemFlags builds them all from, or as, layer 0's array.
		// Example: layer 0 rolls 4, and layer 1 reuses 4 unless its own roll hits.
		int randomColorIndex = Utilities.randomInt(colorLayersArrays[0].length);
		colorLayers[0] = colorLayersArrays[0][randomColorIndex];
		if (Utilities.randomInt(5) == 0) {
			randomColorIndex = Utilities.randomInt(colorLayersArrays[1].length);
		}
		colorLayers[1] = colorLayersArrays[1][randomColorIndex];
		if (Utilities.randomInt(5) == 0) {
			randomColorIndex = Utilities.randomInt(colorLayersArrays[2].length);
		}
		colorLayers[2] = colorLayersArrays[2][randomColorIndex];
		if (Utilities.randomInt(5) == 0) {
			randomColorIndex = Utilities.randomInt(colorLayersArrays[3].length);
		}
		colorLayers[3] = colorLayersArrays[3][randomColorIndex];
		// Re-rolls are independent. Layer 4 therefore keeps layer 0's index purely by carrying
		// with chance (4/5)^4, about 0.41.
		if (Utilities.randomInt(5) == 0) {
			randomColorIndex = Utilities.randomInt(colorLayersArrays[4].length);
		}
		colorLayers[4] = colorLayersArrays[4][randomColorIndex];
		// Layer 5 holds one color and always takes entry 0.
		colorLayers[5] = colorLayersArrays[5][0];
		
		configureNewFinalize(message, findReachMap, false);
	}

	@Override
	public void renderParticles(int depthAmount) {
		int centerX = getCenterPixelX(true);
		int centerY = getCenterPixelY(true);
		int bottomY = getBottomPixelY(true);
		
		if (!dead) {
			if (Utilities.randomInt(10) == 0) { 
				particle.newParticleGroup(centerX + Utilities.randomInt(-2, 2), centerY + Utilities.randomInt(-6, 6), ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_BLUE); 
				particle.newParticleGroup(centerX + Utilities.randomInt(-2, 2), centerY + Utilities.randomInt(-6, 6), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.BROWN); 
			}
			
			if (Utilities.randomInt(90) == 0) { 
				particle.newParticleGroup(centerX + Utilities.randomInt(-8, 8), bottomY - 2 - Utilities.randomInt(2), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.MAGIC_BLUE); 
			}
		} else {
			if (Utilities.randomInt(30) == 0) { 
				particle.newParticleGroup(centerX + Utilities.randomInt(-2, 2), centerY + Utilities.randomInt(-6, 6), ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_BLUE); 
				particle.newParticleGroup(centerX + Utilities.randomInt(-2, 2), centerY + Utilities.randomInt(-6, 6), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.BROWN); 
			}
			
			if (Utilities.randomInt(180) == 0) { 
				particle.newParticleGroup(centerX + Utilities.randomInt(-8, 8), bottomY - 2 - Utilities.randomInt(2), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.MAGIC_BLUE); 
			}			
		}		
	}
	
	@Override
	public void renderSpriteParticles(float x, float y) {
		int centerX = getCenterPixelX(false);
		int centerY = getCenterPixelY(false);
		int bottomY = getBottomPixelY(false);
		
		if (!dead) {
			if (Utilities.randomInt(10) == 0) { 
				particle.newParticleGroup(centerX + x + Utilities.randomInt(-2, 2), centerY + y + Utilities.randomInt(-6, 6), ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_BLUE, true);
				particle.newParticleGroup(centerX + x + Utilities.randomInt(-2, 2), centerY + y + Utilities.randomInt(-6, 6), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.BROWN, true);
			}
			
			if (Utilities.randomInt(90) == 0) { 
				particle.newParticleGroup(centerX + x + Utilities.randomInt(-8, 8), bottomY + y - 2 - Utilities.randomInt(2), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.MAGIC_BLUE, true);
			}
		} else {
			if (Utilities.randomInt(30) == 0) { 
				particle.newParticleGroup(centerX + x + Utilities.randomInt(-2, 2), centerY + y + Utilities.randomInt(-6, 6), ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_BLUE, true);
				particle.newParticleGroup(centerX + x + Utilities.randomInt(-2, 2), centerY + y + Utilities.randomInt(-6, 6), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.BROWN, true);
			}
			
			if (Utilities.randomInt(180) == 0) { 
				particle.newParticleGroup(centerX + x + Utilities.randomInt(-8, 8), bottomY + y - 2 - Utilities.randomInt(2), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.MAGIC_BLUE, true);
			}
		}		
	}
}
