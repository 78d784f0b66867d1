/*
 * Configures a large phantom dart with 8–10 regular magic damage, a light of intensity 2 and
 * radius 16, and a speed of 3 plus Utilities.randomFloat(). It sets a launch angle, and
 * MissilePhantomDartBase handles flight and hits.
 */
package rtr.missiles.phantomdart;

import rtr.lighting.Light;
import rtr.missiles.MissileModule;
import rtr.mobs.MobBase;
import rtr.utilities.Utilities;

public class MissileLargePhantomDart extends MissilePhantomDartBase {	
	
    @Override
    protected void initMissile(int x, int y) {
        missileType = MissileModule.MissileType.LARGE_PHANTOM_DART;
        decayRate = 300;
        damageTypesMin.put(MobBase.DamageType.MAGIC_REGULAR, 8);
        damageTypesMax.put(MobBase.DamageType.MAGIC_REGULAR, 10);
        lightIntensity = 2;
        lightRadius = 16;
        light = new Light(tileX, tileY, lightIntensity, lightRadius, false);	
        velocity = 3 + (Utilities.randomFloat());
        isTop = true;
        
        if (targetMob != null) {
                // With a target mob, its angle and current velocity go into
                // calculateProjectileAngle together with friction; with no mob, both are passed as
                // 0 for a fixed point.
                angle = Utilities.calculateProjectileAngle(x, y, targetX, targetY, velocity, friction, targetMob.getAngle(), targetMob.getCurrentVelocity());
        } else {
                angle = Utilities.calculateProjectileAngle(x, y, targetX, targetY, velocity, friction, 0, 0);
        }
				
        generateMissileImage(missileType);
        updateMissileImage();
    }
}
