/*
 * Sets up the reinforced ballista arrow: piercing damage only, the same range as the elemental
 * arrows, and the base class's smoke trail and sound.
 */
package rtr.missiles.ballistaarrow;

import rtr.missiles.MissileModule;
import rtr.mobs.MobBase;
import rtr.utilities.Utilities;

/**
 * Reinforced ballista arrow missile.
 */
public class MissileReinforcedBallistaArrow extends MissileBallistaArrowBase {

    @Override
    protected void initMissile(int firingX, int firingY) {
        this.missileType = MissileModule.MissileType.REINFORCED_BALLISTA_ARROW;
        this.decayRate = 5000;
        // A full hit rolls 125–200 piercing damage. A glancing hit on another mob rolls 12–20,
        // using integer division by ten.
        this.damageTypesMin.put(MobBase.DamageType.PIERCING, 125);
        this.damageTypesMax.put(MobBase.DamageType.PIERCING, 200);
        // The base subtracts friction from velMod on every tick, so a launch speed of 6.5 drops to
        // 4.5 after 100 ticks. Once decayRateTick passes 150, another 1.0 is taken each tick, and
        // the arrow deactivates when its speed reaches zero.
        this.velocity = 6.0f + Utilities.randomFloat();
        this.friction = 0.02f;

        // set rendering details
        this.isTop = true;

        // calculate projectile angle based on its firing & target locations
        if (targetMob != null) {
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
