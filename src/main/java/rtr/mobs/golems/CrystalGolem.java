/*
 * Sets up a crystal golem mob and spawns its flame and smoke particles. configNew fills in
 * identity, allegiances, sprite and the shared CrystalGolemFlags settings, then picks one of four
 * two-index bands and colors three layers from palettes 0 to 2 within that band, plus a fixed
 * fourth layer. configureNewFinalize runs last, once the fields it may read are set. The two
 * render methods emit identical effects, either at the map position or offset by a given point,
 * less often after death.
 */
package rtr.mobs.golems;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

public class CrystalGolem extends MobBase {
	
	
	public CrystalGolem() throws SlickException {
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
		
		fullName = MobType.CRYSTAL_GOLEM.getName();
		mobType = MobType.CRYSTAL_GOLEM;
		
		mobGroup = MobGroup.GOLEM;
		
		hostileMobGroups.add(MobGroup.MONSTER);
		
		friendlyMobGroups.add(MobGroup.GOLEM);
		friendlyMobGroups.add(MobGroup.CHARMED_MONSTER);
		friendlyMobGroups.add(MobGroup.VILLAGER);
		
		sprite = mob.createMobSpriteSheet(mobType, gender);
		
		// Must be assigned before the palettes are read on the next lines.
		mobFlags = CrystalGolemFlags.getInstance();
		
		// apply color
		Color[][] colorLayersArrays = mobFlags.getColorLayersArray();
		
		// These starting values equal case 0, so the first band is used if the switch matches no
		// case.
		int colorIndexStart = 0;
		int colorIndexEnd = 1;
		
		// Picks one band of two indexes for every layer; for example case 3 limits all picks to
		// indexes 6 and 7, so each layer's palette needs at least eight entries.
		switch (Utilities.randomInt(4)) {
			case 0:
				colorIndexStart = 0;
				colorIndexEnd = 1;
				break;
			
			case 1:
				colorIndexStart = 2;
				colorIndexEnd = 3;
				break;
			
			case 2:
				colorIndexStart = 4;
				colorIndexEnd = 5;
				break;
			
			case 3:
				colorIndexStart = 6;
				colorIndexEnd = 7;
				break;
		}
		
		// Unlike the cryggo golem, each of layers 0 to 2 draws its own index within the band and
		// reads from its own palette, 0, 1 and 2 respectively.
		int randomColor = Utilities.randomInt(colorIndexStart, colorIndexEnd);
		colorLayers[0] = colorLayersArrays[0][randomColor];
		
		randomColor = Utilities.randomInt(colorIndexStart, colorIndexEnd);
		colorLayers[1] = colorLayersArrays[1][randomColor];
		
		randomColor = Utilities.randomInt(colorIndexStart, colorIndexEnd);
		colorLayers[2] = colorLayersArrays[2][randomColor];
		
		// Layer 3 always takes the first entry of palette 3.
		colorLayers[3] = colorLayersArrays[3][0];
		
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
			// together near the center with separate jitter; dead, this drops to one in thirty.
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
		
		// Mirrors renderParticles, except positions are built from x and y plus the center and
		// bottom offsets, and the extra true flag is passed to each particle call.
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
