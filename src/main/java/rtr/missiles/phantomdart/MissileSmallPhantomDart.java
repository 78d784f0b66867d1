/*
 * Sets up a small phantom dart with 4–6 regular magic damage, the lowest range among the darts
 * shown. It uses the shared light of intensity 2 and radius 16, a speed of 3 plus
 * Utilities.randomFloat(), and a launch angle that accounts for a target mob's motion.
 */
package rtr.missiles.phantomdart;

import rtr.lighting.Light;
import rtr.missiles.MissileModule;
import rtr.mobs.MobBase;
import rtr.utilities.Utilities;

public class MissileSmallPhantomDart extends MissilePhantomDartBase {
	
	@Override
	protected void initMissile(int x, int y) {
		missileType = MissileModule.MissileType.SMALL_PHANTOM_DART;
		// A decayRate of 300 matches every other dart; the base class needs decayRateTick above 20
		// before a wall can end the dart.
		decayRate = 300;
		damageTypesMin.put(MobBase.DamageType.MAGIC_REGULAR, 4);
		damageTypesMax.put(MobBase.DamageType.MAGIC_REGULAR, 6);
		lightIntensity = 2;
		lightRadius = 16;
		light = new Light(tileX, tileY, lightIntensity, lightRadius, false);	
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
