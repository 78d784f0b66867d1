/*
 * Sets up the basic spray bullet with 1 to 2 crushing damage and a speed and friction randomised
 * around 4 and 0.02. Its aim angle comes from Utilities and is given random spread; it then plays
 * launch effects and builds its image.
 */
package rtr.missiles.sprayBullet;

import rtr.missiles.MissileModule;
import rtr.mobs.MobBase;
import rtr.utilities.Utilities;

public class MissileBasicSprayBullet extends MissileSprayBulletBase {

	protected void initMissile(final int x, final int y) {
		missileType = MissileModule.MissileType.BASIC_SPRAY_BULLET;
		decayRate = 5000;
		
		damageTypesMin.put(MobBase.DamageType.CRUSHING, 1);
		damageTypesMax.put(MobBase.DamageType.CRUSHING, 2);
		
		velocity = 4 + (Utilities.randomFloat() - Utilities.randomFloat());
		friction = 0.02f + (Utilities.randomFloat() - Utilities.randomFloat()) / 100;
		
		isTop = true;
		
		// When a target mob exists, its angle and current velocity feed the aim so the shot can
		// lead it. Without one, both are passed as zero, so the shot aims at a fixed point.
		if (targetMob != null) {
			angle = Utilities.calculateProjectileAngle(x, y, targetX, targetY, velocity, friction, targetMob.getAngle(), targetMob.getCurrentVelocity());
		}
		else {
			angle = Utilities.calculateProjectileAngle(x, y, targetX, targetY, velocity, friction, 0, 0);
		}
		
		angle += (Utilities.randomFloat() - Utilities.randomFloat()) / 2;
		
		generateMissileImage(missileType);
		
		runLaunchEffects();
		updateMissileImage();
	}
	
}
