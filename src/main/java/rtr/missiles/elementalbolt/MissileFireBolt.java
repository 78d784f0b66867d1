/*
 * Sets up the fire bolt: two damage entries, a light, a random starting velocity and its image. It
 * overrides both effect hooks of MissileElementalBoltBase to use red fire particles, and adds a
 * gray smoke trail; homing and hit checks stay in the base.
 */
package rtr.missiles.elementalbolt;

import org.newdawn.slick.SlickException;

import rtr.SoundModule;
import rtr.lighting.Light;
import rtr.missiles.MissileModule;
import rtr.mobs.MobBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

public class MissileFireBolt extends MissileElementalBoltBase {

	@Override
	protected void initMissile(int x, int y) {

		this.missileType = MissileModule.MissileType.FIRE_BOLT;

		// how long it stays on the map

		this.decayRate = 300;

		// damage
		this.damageTypesMin.put(MobBase.DamageType.MAGIC_REGULAR, 5);
		this.damageTypesMax.put(MobBase.DamageType.MAGIC_REGULAR, 10);

		// Each type is rolled and applied separately on a hit, so the target takes 5–10 regular
		// plus 30–50 fire damage, 35 to 60 in all, and splash repeats per type.
		this.damageTypesMin.put(MobBase.DamageType.MAGIC_FIRE, 30);
		this.damageTypesMax.put(MobBase.DamageType.MAGIC_FIRE, 50);
		
		// light
		this.lightIntensity = 2;
		this.lightRadius = 16;
		this.light = new Light(tileX, tileY, lightIntensity, lightRadius,
				false);

		// drawn on top
		this.isTop = true;

		// starting speed
		this.velX = Utilities.randomInt(-2, 2);
		// Same random starting speed between -2 and 2 per axis as the other bolts; the base update
		// steers from there.
		this.velY = Utilities.randomInt(-2, 2);
		
		// image
		this.generateMissileImage(missileType);
		this.updateMissileImage();
	}

	@Override
	protected void runFlightEffects() {

		if (map.isInView(missileX, missileY, 10)) {
			for (int i = 0; i < 3; i++) {
				particles
						.newParticleGroup(
								missileX,
								missileY,
								ParticleModule.ParticleGroup.FIRE,
								ParticleModule.ParticleSet.FIRE_RED);
				
				particles
						.newParticleGroup(
								missileX + Utilities.randomInt(-1, 1),
								missileY + Utilities.randomInt(-1, 1),
								ParticleModule.ParticleGroup.FIRE,
								ParticleModule.ParticleSet.FIRE_RED);
			}
			
			// A single gray smoke speck per update, outside the loop, so it is added once rather
			// than three times.
			particles.newParticle(missileX, missileY, ParticleModule.ParticleType.SMOKE_SPECK, ParticleModule.ParticleSet.GRAY);
		}
	}

	@Override
	protected void runHitEffects() throws SlickException {

		sound.playSound(SoundModule.SoundType.MAGIC_HIT, missileX, missileY);
		
		if (map.isInView(missileX, missileY, 10)) {
			for (int i = 0; i < 5; i++) {
				// Five red blasts are made only when in view, while the sound above plays
				// regardless.
				projectile.newSmallBlast((int) missileX,
						(int) missileY,
						ParticleModule.ParticleSet.FIRE_RED);
			}
		}
	}
}
