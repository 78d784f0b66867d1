/*
 * Sets up a cryggo golem mob and spawns its flame and smoke particles. configNew fills in
 * identity, allegiances, sprite and the shared CryggoGolemFlags settings, then picks one of four
 * bands of palette 0 and colors five sprite layers from that band, mostly repeating the previous
 * layer's color. configureNewFinalize runs last, after every field it may read is set.
 * renderParticles and renderSpriteParticles emit the same effects, at the map position or offset
 * by a given point, at lower rates when the mob is dead.
 */
package rtr.mobs.golems;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

public class CryggoGolem extends MobBase {
	
	
	public CryggoGolem() throws SlickException {
		super();
	}
	
	@Override
	public void configNew(int id, float x, float y, boolean findReachMap) throws SlickException {
		
		configNew(id, x, y, null, findReachMap);
		
	}
	
	@Override
	public void configNew(int id, float x, float y, String message, boolean findReachMap) throws SlickException {
		
		super.configNew(id, x, y);
		
		gender = MobGender.NONE;
		
		fullName = MobType.CRYGGO_GOLEM.getName();
		mobType = MobType.CRYGGO_GOLEM;
		
		mobGroup = MobGroup.GOLEM;
		
		hostileMobGroups.add(MobGroup.MONSTER);
		
		friendlyMobGroups.add(MobGroup.GOLEM);
		friendlyMobGroups.add(MobGroup.CHARMED_MONSTER);
		friendlyMobGroups.add(MobGroup.VILLAGER);
		
		sprite = mob.createMobSpriteSheet(mobType, gender);
		
		// Must be assigned before the palettes are read on the next lines.
		mobFlags = CryggoGolemFlags.getInstance();
		
		// apply color
		Color[][] colorLayersArrays = mobFlags.getColorLayersArray();
		
		// These starting values equal case 0, so the first band is used if the switch matches no
		// case.
		int colorIndexStart = 0;
		int colorIndexEnd = 3;
		
		// Chooses one band of palette 0 for the whole golem; for example case 2 limits every later
		// pick to indexes 8 through 11, keeping all layers within related colors.
		switch (Utilities.randomInt(4)) {
			case 0:
				colorIndexStart = 0;
				colorIndexEnd = 3;
				break;
			
			case 1:
				colorIndexStart = 4;
				colorIndexEnd = 7;
				break;
			
			case 2:
				colorIndexStart = 8;
				colorIndexEnd = 11;
				break;
			
			case 3:
				colorIndexStart = 12;
				colorIndexEnd = 15;
				break;
		}
		
		int randomColor = Utilities.randomInt(colorIndexStart, colorIndexEnd);
		colorLayers[0] = colorLayersArrays[0][randomColor];
		
		// Each later layer keeps the previous layer's index unless a one-in-five roll picks a
		// fresh one inside the same band; if layer 1 keeps index 9 and layer 2 rerolls to 10,
		// layers 3 and 4 stay at 10 unless they reroll too.
		if (Utilities.randomInt(5) == 0) {
			randomColor = Utilities.randomInt(colorIndexStart, colorIndexEnd);
		}
		// Layers 0 to 4 all index palette 0, so the brighter palettes built in the flags are not
		// consulted for these layers.
		colorLayers[1] = colorLayersArrays[0][randomColor];
		
		if (Utilities.randomInt(5) == 0) {
			randomColor = Utilities.randomInt(colorIndexStart, colorIndexEnd);
		}
		colorLayers[2] = colorLayersArrays[0][randomColor];
		
		if (Utilities.randomInt(5) == 0) {
			randomColor = Utilities.randomInt(colorIndexStart, colorIndexEnd);
		}
		colorLayers[3] = colorLayersArrays[0][randomColor];
		
		if (Utilities.randomInt(5) == 0) {
			randomColor = Utilities.randomInt(colorIndexStart, colorIndexEnd);
		}
		colorLayers[4] = colorLayersArrays[0][randomColor];
		
		// Layer 5 always takes the single entry of palette 5.
		colorLayers[5] = colorLayersArrays[5][0];
		
		// finalize
		configureNewFinalize(message, findReachMap, false);
		
	}
	
	@Override
	public void renderParticles(int depthAmount) {
		
		int centerX = getCenterPixelX(true);
		int centerY = getCenterPixelY(true);
		// The bottom edge anchors the rarer magic smoke near the golem's base rather than its
		// center.
		int bottomY = getBottomPixelY(true);
		
		if (dead == false) {
			
			// About one call in six while alive, a blue flame and a gray smoke group spawn
			// together, each with its own jitter of up to 2 pixels sideways and 6 vertically;
			// dead, this drops to one in thirty.
			if (Utilities.randomInt(6) == 0) {
				particle.newParticleGroup(centerX + Utilities.randomInt(-2, 2), centerY + Utilities.randomInt(-6, 6), ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_BLUE);
				particle.newParticleGroup(centerX + Utilities.randomInt(-2, 2), centerY + Utilities.randomInt(-6, 6), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.GRAY);
			}
			
			// Rarer magic blue smoke, up to 8 pixels either side and a couple of pixels above the
			// bottom edge; one in ninety alive, one in one hundred eighty dead.
			if (Utilities.randomInt(90) == 0) {
				particle.newParticleGroup(centerX + Utilities.randomInt(-8, 8), bottomY - 2 - Utilities.randomInt(2), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.MAGIC_BLUE);
			}
			
		} else {
			
			if (Utilities.randomInt(30) == 0) {
				particle.newParticleGroup(centerX + Utilities.randomInt(-2, 2), centerY + Utilities.randomInt(-6, 6), ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_BLUE);
				particle.newParticleGroup(centerX + Utilities.randomInt(-2, 2), centerY + Utilities.randomInt(-6, 6), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.GRAY);
			}
			
			if (Utilities.randomInt(180) == 0) {
				particle.newParticleGroup(centerX + Utilities.randomInt(-8, 8), bottomY - 2 - Utilities.randomInt(2), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.MAGIC_BLUE);
			}
			
		}
		
	}
	
	@Override
	public void renderSpriteParticles(float x, float y) {
		
		// Mirrors renderParticles exactly, except positions are built from x and y plus the center
		// and bottom offsets, and the extra true flag is passed to each particle call.
		int centerX = getCenterPixelX(false);
		int centerY = getCenterPixelY(false);
		int bottomY = getBottomPixelY(false);
		
		if (dead == false) {
			
			if (Utilities.randomInt(6) == 0) {
				particle.newParticleGroup(centerX + x + Utilities.randomInt(-2, 2), centerY + y + Utilities.randomInt(-6, 6), ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_BLUE, true);
				particle.newParticleGroup(centerX + x + Utilities.randomInt(-2, 2), centerY + y + Utilities.randomInt(-6, 6), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.GRAY, true);
			}
			
			if (Utilities.randomInt(90) == 0) {
				particle.newParticleGroup(centerX + x + Utilities.randomInt(-8, 8), bottomY + y - 2 - Utilities.randomInt(2), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.MAGIC_BLUE, true);
			}
			
		} else {
			
			if (Utilities.randomInt(30) == 0) {
				particle.newParticleGroup(centerX + x + Utilities.randomInt(-2, 2), centerY + y + Utilities.randomInt(-6, 6), ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_BLUE, true);
				particle.newParticleGroup(centerX + x + Utilities.randomInt(-2, 2), centerY + y + Utilities.randomInt(-6, 6), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.GRAY, true);
			}
			
			if (Utilities.randomInt(180) == 0) {
				particle.newParticleGroup(centerX + x + Utilities.randomInt(-8, 8), bottomY + y - 2 - Utilities.randomInt(2), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.MAGIC_BLUE, true);
			}
			
		}
		
	}
	
}
