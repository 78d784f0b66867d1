/*
 * Sets up the sturdy ballista arrow, which deals piercing damage only. Its range sits between the
 * plain and reinforced arrows, and all flight and hit behaviour comes from
 * MissileBallistaArrowBase.
 */
package rtr.missiles.ballistaarrow;

import rtr.missiles.MissileModule;
import rtr.mobs.MobBase;
import rtr.utilities.Utilities;

/**
 * Sturdy ballista arrow missile.
 */
public class MissileSturdyBallistaArrow extends MissileBallistaArrowBase {

    @Override
    protected void initMissile(int firingX, int firingY) {
        this.missileType = MissileModule.MissileType.STURDY_BALLISTA_ARROW;
        this.decayRate = 5000;
        // A full hit rolls 100–175 piercing damage. A glancing hit divides both bounds by ten with
        // integer division, giving 10–17.
        this.damageTypesMin.put(MobBase.DamageType.PIERCING, 100);
        this.damageTypesMax.put(MobBase.DamageType.PIERCING, 175);
        this.velocity = 6.0f + Utilities.randomFloat();
        this.friction = 0.02f;

        // set rendering details
        this.isTop = true;

        // calculate projectile angle based on its firing & target locations
        if (targetMob != null) {
            // If there is a target mob, its heading and current speed are passed in. A missing mob
            // gives zero for both.
            angle = Utilities.calculateProjectileAngle(firingX, firingY, targetX, targetY, velocity, friction,
                targetMob.getAngle(), targetMob.getCurrentVelocity());
        } else {
            angle = Utilities.calculateProjectileAngle(firingX, firingY, targetX, targetY, velocity, friction, 0, 0);
        }

        // generate missile image based on angle
        generateMissileImage(missileType);
        // The image is built only after the angle is set, because it is chosen by that angle.
        updateMissileImage();
    }

}
