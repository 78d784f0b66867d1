/*
 * Creates the poison variant of the phantom dart. initMissile combines 8–10 regular magic damage
 * with 4–6 poison damage, and sets the light, speed and aim like the other darts. Its flight trail
 * is the same green trail as the base class, and only its hit blast changes to MAGIC_GREEN. On a
 * hit, each damage type is rolled separately by the base class, including for splash targets.
 */
package rtr.missiles.phantomdart;

import org.newdawn.slick.SlickException;

import rtr.SoundModule;
import rtr.lighting.Light;
import rtr.missiles.MissileModule;
import rtr.mobs.MobBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

public class MissilePhantomPoisonDart extends MissilePhantomDartBase {
	
	@Override
	protected void initMissile(int x, int y) {
		missileType = MissileModule.MissileType.PHANTOM_POISON_DART;
		decayRate = 300;
		damageTypesMin.put(MobBase.DamageType.MAGIC_REGULAR, 8);
		damageTypesMax.put(MobBase.DamageType.MAGIC_REGULAR, 10);
		// The poison range goes into both maps under one key, since the base class reads the max
		// map for every key it finds in the min map.
		damageTypesMin.put(MobBase.DamageType.POISON, 4);
		damageTypesMax.put(MobBase.DamageType.POISON, 6);
		lightIntensity = 2;
		lightRadius = 16;
		light = new Light(tileX, tileY, lightIntensity, lightRadius, false);	
		velocity = 3 + (Utilities.randomFloat());
		isTop = true;
			
		// Passes the target mob's angle and current velocity when one is set; otherwise a
		// stationary target is assumed, with zeros passed.
		if (targetMob != null) {
			angle = Utilities.calculateProjectileAngle(x, y, targetX, targetY, velocity, friction, targetMob.getAngle(), targetMob.getCurrentVelocity());
		} else {
			angle = Utilities.calculateProjectileAngle(x, y, targetX, targetY, velocity, friction, 0, 0);
		}
				
		generateMissileImage(missileType);
		updateMissileImage();
	}
	
	@Override 
	protected void runFlightEffects() {
		// Produces the same output as the base runFlightEffects: green fire and magic groups and
		// an occasional green speck.
		if (map.isInView(missileX, missileY, 10)) {
			particles.newParticleGroup(missileX, missileY, ParticleModule.ParticleGroup.FIRE, ParticleModule.ParticleSet.FIRE_GREEN);
			particles.newParticleGroup(missileX + Utilities.randomInt(-1, 1), missileY + Utilities.randomInt(-1, 1), ParticleModule.ParticleGroup.FIRE, ParticleModule.ParticleSet.MAGIC_GREEN);
			if (Utilities.randomInt(3) == 0) {
				particles.newParticle(missileX, missileY, ParticleModule.ParticleType.MAGIC_FLOAT_SPECK, ParticleModule.ParticleSet.FIRE_GREEN);
			}	
		}
	}
	
	@Override
	protected void runHitEffects() throws SlickException {
		// Differs from the base hit only in using MAGIC_GREEN for the two blasts, which appear
		// only when the spot is in view.
		sound.playSound(SoundModule.SoundType.PHANTNOM_DART_HIT, missileX, missileY);
		if (map.isInView(missileX, missileY, 10)) {
			for (int i = 0; i < 2; i++) {
				projectile.newSmallBlast((int)missileX, (int)missileY, ParticleModule.ParticleSet.MAGIC_GREEN);
			}
		}
	}
}
