/*
 * Lightning spray bullet: 3 to 4 crushing plus 1 to 2 electric damage. While in view it shows
 * yellow magic particles with occasional gray smoke, and on impact it plays a hit sound with an
 * occasional yellow small blast.
 */
package rtr.missiles.sprayBullet;

import org.newdawn.slick.SlickException;

import rtr.SoundModule;
import rtr.missiles.MissileModule;
import rtr.mobs.MobBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

public class MissileLightningSprayBullet extends MissileSprayBulletBase {

	protected void initMissile(final int x, final int y) {
		missileType = MissileModule.MissileType.LIGHTNING_SPRAY_BULLET;
		decayRate = 5000;
						
		damageTypesMin.put(MobBase.DamageType.CRUSHING, 3);
		damageTypesMax.put(MobBase.DamageType.CRUSHING, 4);
		
		damageTypesMin.put(MobBase.DamageType.ELECTRIC, 1);
		damageTypesMax.put(MobBase.DamageType.ELECTRIC, 2);
		
		// Subtracting two random draws gives an offset symmetric around zero, so speed spreads
		// around 4. Friction's offset is divided by 100 so it stays near 0.02.
		velocity = 4 + (Utilities.randomFloat() - Utilities.randomFloat());
		friction = 0.02f + (Utilities.randomFloat() - Utilities.randomFloat()) / 100;
		
		isTop = true;
		
		// A target mob's angle and current velocity are passed so the aim can lead it; otherwise
		// zeros aim at a fixed point.
		if (targetMob != null) {
			angle = Utilities.calculateProjectileAngle(x, y, targetX, targetY, velocity, friction, targetMob.getAngle(), targetMob.getCurrentVelocity());
		}
		else {
			angle = Utilities.calculateProjectileAngle(x, y, targetX, targetY, velocity, friction, 0, 0);
		}
		
		angle += (Utilities.randomFloat() - Utilities.randomFloat()) / 2;
		
		generateMissileImage(missileType);
		updateMissileImage();
	}
	
	protected void runFlightEffects() {
		// Particles are skipped outside the view margin of 10. Smoke appears only when
		// randomInt(4) returns 0.
		if (map.isInView(missileX, missileY, 10)) {
			particles.newParticleGroup(missileX + Utilities.randomInt(-1, 1), missileY + Utilities.randomInt(-1, 1),ParticleModule.ParticleGroup.FIRE, ParticleModule.ParticleSet.MAGIC_YELLOW);
			if (Utilities.randomInt(4) == 0) {
				particles.newParticleGroup(missileX + Utilities.randomInt(-1, 1), missileY  + Utilities.randomInt(-1, 1),ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.GRAY);
			}
		}
	}
	
	/**
	 * The sound plays even off screen; the blast requires view and randomInt(4) returning 0.
	 */
	protected void runHitEffects() throws SlickException {
		sound.playSound(SoundModule.SoundType.SPRAY_BULLET_HIT, missileX, missileY);
		if (map.isInView(missileX, missileY, 10)) {
			if (Utilities.randomInt(4) == 0) {
				projectile.newSmallBlast((int)missileX + Utilities.randomInt(-1, 1), (int)missileY + Utilities.randomInt(-1, 1), ParticleModule.ParticleSet.MAGIC_YELLOW);
			}
		}
	}
	
}
