/*
 * Sets up and draws the lightning wood golem mob. configNew runs the base setup and then assigns
 * the golem's identity, friend and foe groups and sprite sheet. It attaches the shared
 * LightningWoodGolemFlags, picks a color for each sprite layer from those flags and finishes
 * through configureNewFinalize. The two render methods emit flickering yellow fire and occasional
 * smoke around the body, either at the world position or at a given drawing offset. They keep
 * emitting after death, at half the rate.
 */
package rtr.mobs.golems;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

public class LightningWoodGolem extends MobBase {

	public LightningWoodGolem() throws SlickException {
		
	}
	
	@Override
	public void configNew(int id, float x, float y, boolean findReachMap) throws SlickException {
		configNew(id, x, y, null, findReachMap);
	}
	
	@Override
	public void configNew(int id, float x, float y, String message, boolean findReachMap) throws SlickException {
		// Base setup runs first, and the type-specific values below are assigned on top of it.
		super.configNew(id, x, y);
		
		gender = MobGender.NONE;
		fullName = MobType.LIGHTNING_WOOD_GOLEM.getName();
		mobType = MobType.LIGHTNING_WOOD_GOLEM;
		mobGroup = MobGroup.GOLEM;
		// Golems attack monsters and treat other golems, charmed monsters and villagers as
		// friends.
		hostileMobGroups.add(MobGroup.MONSTER);
		friendlyMobGroups.add(MobGroup.GOLEM);
		friendlyMobGroups.add(MobGroup.CHARMED_MONSTER);
		friendlyMobGroups.add(MobGroup.VILLAGER);
		
		sprite = mob.createMobSpriteSheet(mobType, gender);
		// This must be set before the color arrays are read below, because they come from this
		// flags object.
		mobFlags = LightningWoodGolemFlags.getInstance();
		
		Color[][] colorLayersArrays = mobFlags.getColorLayersArray();
		// Layers 0 to 2 each roll their own index independently. Layers 0 and 1 share one array
		// but can still land on different shades. Layer 3 has a single color and always takes
		// entry 0.
		int randomColorIndex = Utilities.randomInt(colorLayersArrays[0].length);
		colorLayers[0] = colorLayersArrays[0][randomColorIndex];
		randomColorIndex = Utilities.randomInt(colorLayersArrays[1].length);
		colorLayers[1] = colorLayersArrays[1][randomColorIndex];
		randomColorIndex = Utilities.randomInt(colorLayersArrays[2].length);
		colorLayers[2] = colorLayersArrays[2][randomColorIndex];
		colorLayers[3] = colorLayersArrays[3][0];
		
		configureNewFinalize(message, findReachMap, false);
	}

	@Override
	public void renderParticles(int depthAmount) {
		int centerX = getCenterPixelX(true);
		int centerY = getCenterPixelY(true);
		int bottomY = getBottomPixelY(true);
		
		// While alive, fire appears on a 1-in-2 roll and smoke on 1-in-90. When dead, these halve
		// to 1-in-4 and 1-in-180.
		if (!dead) {
			if (Utilities.randomInt(2) == 0) { 
				particle.newParticleGroup(centerX + Utilities.randomInt(-2, 2), centerY + Utilities.randomInt(-6, 6), ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_YELLOW); 
			}
			
			if (Utilities.randomInt(90) == 0) { 
				particle.newParticleGroup(centerX + Utilities.randomInt(-8, 8), bottomY - 2 - Utilities.randomInt(2), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.FIRE_YELLOW); 
			}
		} else {
			if (Utilities.randomInt(4) == 0) { 
				particle.newParticleGroup(centerX + Utilities.randomInt(-2, 2), centerY + Utilities.randomInt(-6, 6), ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_YELLOW); 
			}
			
			if (Utilities.randomInt(180) == 0) { 
				particle.newParticleGroup(centerX + Utilities.randomInt(-8, 8), bottomY - 2 - Utilities.randomInt(2), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.FIRE_YELLOW); 
			}			
		}		
	}
	
	@Override
	public void renderSpriteParticles(float x, float y) {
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
		} else {
			if (Utilities.randomInt(4) == 0) { 
				particle.newParticleGroup(centerX + x + Utilities.randomInt(-2, 2), centerY + y + Utilities.randomInt(-6, 6), ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_YELLOW, true);
			}
			
			if (Utilities.randomInt(180) == 0) { 
				particle.newParticleGroup(centerX + x + Utilities.randomInt(-8, 8), bottomY + y - 2 - Utilities.randomInt(2), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.FIRE_YELLOW, true);
			}
		}		
	}
}
