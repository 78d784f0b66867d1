/*
 * Sets up the poison ballista arrow, which deals piercing plus poison damage. It overrides no
 * effects, so it keeps the base class's gray smoke trail and its arrow-hit sound.
 */
package rtr.missiles.ballistaarrow;

import rtr.missiles.MissileModule;
import rtr.mobs.MobBase;
import rtr.utilities.Utilities;

/**
 * Poison ballista arrow missile.
 */
public class MissilePoisonBallistaArrow extends MissileBallistaArrowBase {

    @Override
    protected void initMissile(int firingX, int firingY) {
        this.missileType = MissileModule.MissileType.POISON_BALLISTA_ARROW;
        this.decayRate = 5000;
        // Every hit calls takeDamage once per damage type. Each type needs both a min and a max
        // entry, because the base looks up the max by the min map's keys.
        this.damageTypesMin.put(MobBase.DamageType.PIERCING, 125);
        this.damageTypesMax.put(MobBase.DamageType.PIERCING, 200);
        // A glancing hit divides the bounds by ten, giving 12–20 piercing and 5–7 poison.
        this.damageTypesMin.put(MobBase.DamageType.POISON, 50);
        this.damageTypesMax.put(MobBase.DamageType.POISON, 75);
        this.velocity = 6.0f + Utilities.randomFloat();
        this.friction = 0.02f;

        // set rendering details
        this.isTop = true;

        // calculate projectile angle based on its firing & target locations
        if (targetMob != null) {
            // When there is a target mob, its heading and current speed go into the angle
            // calculation. Otherwise both are zero.
            angle = Utilities.calculateProjectileAngle(firingX, firingY, targetX, targetY, velocity, friction,
                targetMob.getAngle(), targetMob.getCurrentVelocity());
        } else {
            angle = Utilities.calculateProjectileAngle(firingX, firingY, targetX, targetY, velocity, friction, 0, 0);
        }

        // generate missile image based on angle
        generateMissileImage(missileType);
        updateMissileImage();
    }
}
