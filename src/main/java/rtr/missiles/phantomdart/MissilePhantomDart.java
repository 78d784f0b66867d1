/*
 * Sets up a phantom dart with 6–8 regular magic damage, a light of intensity 2 and radius 16, and
 * a speed of 3 plus Utilities.randomFloat(). Its angle toward the target uses the target mob's
 * angle and velocity when there is a mob.
 */
package rtr.missiles.phantomdart;

import rtr.lighting.Light;
import rtr.missiles.MissileModule;
import rtr.mobs.MobBase;
import rtr.utilities.Utilities;

public class MissilePhantomDart extends MissilePhantomDartBase {
	
	@Override
	protected void initMissile(int x, int y) {
		missileType = MissileModule.MissileType.PHANTOM_DART;
		decayRate = 300;
		damageTypesMin.put(MobBase.DamageType.MAGIC_REGULAR, 6);
		damageTypesMax.put(MobBase.DamageType.MAGIC_REGULAR, 8);
		lightIntensity = 2;
		lightRadius = 16;
		light = new Light(tileX, tileY, lightIntensity, lightRadius, false);	
		// The speed is fixed here and does not change afterwards; the base class slows the dart
		// only through velMod.
		velocity = 3 + (Utilities.randomFloat());
		isTop = true;
			
		if (targetMob != null) {
			angle = Utilities.calculateProjectileAngle(x, y, targetX, targetY, velocity, friction, targetMob.getAngle(), targetMob.getCurrentVelocity());
		} else {
			angle = Utilities.calculateProjectileAngle(x, y, targetX, targetY, velocity, friction, 0, 0);
		}
				
		generateMissileImage(missileType);
		updateMissileImage();
	}
}
