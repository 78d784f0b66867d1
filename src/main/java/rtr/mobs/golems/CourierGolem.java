/*
 * Sets up a courier golem mob and spawns its blue flame particles. configNew fills in identity,
 * allegiances, sprite and the shared CourierGolemFlags settings, then gives each sprite layer a
 * color from those flags' palettes before configureNewFinalize completes setup. renderParticles
 * and renderSpriteParticles spawn the same flame, one at the mob's map position and one offset by
 * a given point, and both spawn less often once the mob is dead.
 */
package rtr.mobs.golems;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

public class CourierGolem extends MobBase {
	
	
	public CourierGolem() throws SlickException {
		super();
	}
	
	@Override
	public void configNew(int id, float x, float y, boolean findReachMap) throws SlickException {
		
		// Passes a null message so both overloads run the same setup path.
		configNew(id, x, y, null, findReachMap);
		
	}
	
	@Override
	public void configNew(int id, float x, float y, String message, boolean findReachMap) throws SlickException {
		
		// Base setup runs first so the type-specific fields set below replace whatever it leaves.
		super.configNew(id, x, y);
		
		gender = MobGender.NONE;
		
		fullName = MobType.COURIER_GOLEM.getName();
		mobType = MobType.COURIER_GOLEM;
		
		mobGroup = MobGroup.GOLEM;
		
		hostileMobGroups.add(MobGroup.MONSTER);
		
		friendlyMobGroups.add(MobGroup.GOLEM);
		friendlyMobGroups.add(MobGroup.CHARMED_MONSTER);
		friendlyMobGroups.add(MobGroup.VILLAGER);
		
		// Relies on mobType and gender already being set above, since both are passed to build the
		// sprite sheet.
		sprite = mob.createMobSpriteSheet(mobType, gender);
		
		mobFlags = CourierGolemFlags.getInstance();
		
		// apply color
		Color[][] colorLayersArrays = mobFlags.getColorLayersArray();
		
		// Layers 0 to 2 each draw an independent index sized to their own palette; palette 0 holds
		// six entries, so randomInt(6) selects among them.
		int randomColor = Utilities.randomInt(colorLayersArrays[0].length);
		colorLayers[0] = colorLayersArrays[0][randomColor];
		
		randomColor = Utilities.randomInt(colorLayersArrays[1].length);
		colorLayers[1] = colorLayersArrays[1][randomColor];
		
		randomColor = Utilities.randomInt(colorLayersArrays[2].length);
		colorLayers[2] = colorLayersArrays[2][randomColor];
		
		// Layers 3 and 4 are fixed to the first entry of their palettes, so these layers do not
		// vary between courier golems.
		colorLayers[3] = colorLayersArrays[3][0];
		colorLayers[4] = colorLayersArrays[4][0];
		
		// finalize
		configureNewFinalize(message, findReachMap, false);
		
	}
	
	@Override
	public void renderParticles(int depthAmount) {
		
		int centerX = getCenterPixelX(true);
		int centerY = getCenterPixelY(true);
		
		if (dead == false) {
			// About one call in ten spawns a flame within 2 pixels sideways and 6 vertically of
			// the center; a dead golem drops to about one in thirty.
			if (Utilities.randomInt(10) == 0) {
				particle.newParticleGroup(centerX + Utilities.randomInt(-2, 2), centerY + Utilities.randomInt(-6, 6), ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_BLUE);
			}
		} else {
			if (Utilities.randomInt(30) == 0) {
				particle.newParticleGroup(centerX + Utilities.randomInt(-2, 2), centerY + Utilities.randomInt(-6, 6), ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_BLUE);
			}
		}
	}
	
	@Override
	public void renderSpriteParticles(float x, float y) {
		
		int centerX = getCenterPixelX(false);
		int centerY = getCenterPixelY(false);
		
		if (dead == false) {
			if (Utilities.randomInt(10) == 0) {
				// Same flame as renderParticles, but positioned from x and y plus the center
				// offsets instead of the mob's map position.
				particle.newParticleGroup(centerX + x + Utilities.randomInt(-2, 2), centerY + y + Utilities.randomInt(-6, 6), ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_BLUE, true);
			}
		} else {
			if (Utilities.randomInt(30) == 0) {
				particle.newParticleGroup(centerX + x + Utilities.randomInt(-2, 2), centerY + y + Utilities.randomInt(-6, 6), ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_BLUE, true);
			}
		}
	}
	
}
