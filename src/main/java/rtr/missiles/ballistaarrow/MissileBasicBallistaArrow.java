/*
 * Sets up the plain ballista arrow, which deals piercing damage only. Its flight, collisions and
 * damage rolls all happen in MissileBallistaArrowBase.update, which reads the fields that
 * initMissile fills in here.
 */
package rtr.missiles.ballistaarrow;

import rtr.missiles.MissileModule;
import rtr.mobs.MobBase;
import rtr.utilities.Utilities;

/**
 * Basic ballista arrow missile.
 */
public class MissileBasicBallistaArrow extends MissileBallistaArrowBase {

    @Override
    protected void initMissile(int firingX, int firingY) {
        this.missileType = MissileModule.MissileType.BASIC_BALLISTA_ARROW;
        this.decayRate = 5000;
        // A full hit rolls 75–150 piercing damage. A glancing hit on another mob divides both
        // bounds by ten with integer division, so it rolls 7–15.
        this.damageTypesMin.put(MobBase.DamageType.PIERCING, 75);
        this.damageTypesMax.put(MobBase.DamageType.PIERCING, 150);
        this.velocity = 6.0f + Utilities.randomFloat();
        this.friction = 0.02f;

        // set rendering details
        this.isTop = true;

        // calculate projectile angle based on its firing & target locations
        if (targetMob != null) {
            // When there is a target mob, its heading and current speed are passed in. Without
            // one, both are zero and the target is treated as fixed.
            angle = Utilities.calculateProjectileAngle(firingX, firingY, targetX, targetY, velocity, friction,
                targetMob.getAngle(), targetMob.getCurrentVelocity());
        } else {
            angle = Utilities.calculateProjectileAngle(firingX, firingY, targetX, targetY, velocity, friction, 0, 0);
        }

        // generate missile image based on angle
        generateMissileImage(missileType);
        // The angle is computed before the image is generated, because the image depends on that
        // angle.
        updateMissileImage();
    }

}
