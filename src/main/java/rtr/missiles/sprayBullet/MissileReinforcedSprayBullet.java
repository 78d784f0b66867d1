/*
 * Reinforced spray bullet: the spray setup with 3 to 4 crushing damage and no extra damage type,
 * plus a randomised speed and friction and an aimed angle.
 */
package rtr.missiles.sprayBullet;

import rtr.missiles.MissileModule;
import rtr.mobs.MobBase;
import rtr.utilities.Utilities;

public class MissileReinforcedSprayBullet extends MissileSprayBulletBase {

	protected void initMissile(final int x, final int y) {
		missileType = MissileModule.MissileType.REINFORCED_SPRAY_BULLET;
		decayRate = 5000;
						
		damageTypesMin.put(MobBase.DamageType.CRUSHING, 3);
		damageTypesMax.put(MobBase.DamageType.CRUSHING, 4);
		
		velocity = 4 + (Utilities.randomFloat() - Utilities.randomFloat());
		friction = 0.02f + (Utilities.randomFloat() - Utilities.randomFloat()) / 100;
		
		isTop = true;
		
		// A target mob's angle and current velocity let the aim lead it; without one, zeros are
		// passed and the shot aims at a fixed point.
		if (targetMob != null) {
			angle = Utilities.calculateProjectileAngle(x, y, targetX, targetY, velocity, friction, targetMob.getAngle(), targetMob.getCurrentVelocity());
		}
		else {
			angle = Utilities.calculateProjectileAngle(x, y, targetX, targetY, velocity, friction, 0, 0);
		}
		
		// Halving the difference of two random draws adds a small symmetric spread to the angle.
		angle += (Utilities.randomFloat() - Utilities.randomFloat()) / 2;
		
		generateMissileImage(missileType);
		updateMissileImage();
	}
	
}
