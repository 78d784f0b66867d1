/*
 * Heavy spray bullet: the spray setup with 2 to 3 crushing damage, a randomised speed and
 * friction, and an aim angle with random spread.
 */
package rtr.missiles.sprayBullet;

import rtr.missiles.MissileModule;
import rtr.mobs.MobBase;
import rtr.utilities.Utilities;

public class MissileHeavySprayBullet extends MissileSprayBulletBase {

	protected void initMissile(final int x, final int y) {
		missileType = MissileModule.MissileType.HEAVY_SPRAY_BULLET;
		decayRate = 5000;
				
		damageTypesMin.put(MobBase.DamageType.CRUSHING, 2);
		damageTypesMax.put(MobBase.DamageType.CRUSHING, 3);
		
		velocity = 4 + (Utilities.randomFloat() - Utilities.randomFloat());
		friction = 0.02f + (Utilities.randomFloat() - Utilities.randomFloat()) / 100;
		
		isTop = true;
		
		// A target mob's angle and current velocity feed the aim so the shot leads it; without a
		// target mob, both are zero.
		if (targetMob != null) {
			angle = Utilities.calculateProjectileAngle(x, y, targetX, targetY, velocity, friction, targetMob.getAngle(), targetMob.getCurrentVelocity());
		}
		else {
			angle = Utilities.calculateProjectileAngle(x, y, targetX, targetY, velocity, friction, 0, 0);
		}
		
		// Halving the random difference narrows the spread added to the aimed angle.
		angle += (Utilities.randomFloat() - Utilities.randomFloat()) / 2;
		
		generateMissileImage(missileType);
		updateMissileImage();
	}
	
}
