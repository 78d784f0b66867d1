/*
 * Sets up the ice ballista arrow, which deals piercing plus ice damage and replaces the trail and
 * impact visuals with blue fire. MissileBallistaArrowBase.update still moves the arrow, tests
 * collisions and rolls damage. That method calls runFlightEffects on every tick after moving and
 * runHitEffects on each hit, so the overrides below affect only what is drawn and heard.
 */
package rtr.missiles.ballistaarrow;

import org.newdawn.slick.SlickException;

import rtr.missiles.MissileModule;
import rtr.mobs.MobBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

/**
 * Ice ballista arrow missile.
 */
public class MissileIceBallistaArrow extends MissileBallistaArrowBase {

    @Override
    protected void initMissile(int firingX, int firingY) {
        this.missileType = MissileModule.MissileType.ICE_BALLISTA_ARROW;
        this.decayRate = 5000;
        // Each damage type added here becomes a separate takeDamage call on every hit. Each key in
        // damageTypesMin must also be present in damageTypesMax, since the base reads the max by
        // the min map's keys.
        this.damageTypesMin.put(MobBase.DamageType.PIERCING, 125);
        this.damageTypesMax.put(MobBase.DamageType.PIERCING, 200);
        // A glancing hit divides both bounds by ten, giving 12–20 piercing and 5–7 ice.
        this.damageTypesMin.put(MobBase.DamageType.ICE, 50);
        this.damageTypesMax.put(MobBase.DamageType.ICE, 75);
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

    @Override
    protected void runFlightEffects() {
        // particle trail if it is in view
        if (map.isInView(missileX, missileY, 10)) {
            // Each tick spawns three blue fire groups and three gray smoke groups, each jittered
            // by up to one pixel. This replaces the base class's smoke-only trail.
            for (int i = 0; i < 3; i++) {
                particles.newParticleGroup(missileX + Utilities.randomInt(-1, 1), missileY + Utilities.randomInt(-1, 1),
                    ParticleModule.ParticleGroup.FIRE, ParticleModule.ParticleSet.FIRE_BLUE);
                particles.newParticleGroup(missileX + Utilities.randomInt(-1, 1), missileY + Utilities.randomInt(-1, 1),
                    ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.GRAY);
            }
        }
    }

    /**
     * Generate particle effects when the missile hits its target.
     */
    @Override
    protected void runHitEffects() throws SlickException {
        // The base class plays the arrow-hit sound here. It plays even when the impact is out of
        // view and the blasts below are skipped.
        super.runHitEffects();

        // small blasts if it is in view
        if (map.isInView(missileX, missileY, 10)) {
            // Three blue small blasts, each jittered by up to one pixel, mark the impact.
            for (int i = 0; i < 3; i++) {
                projectile.newSmallBlast((int) missileX + Utilities.randomInt(-1, 1),
                    (int) missileY + Utilities.randomInt(-1, 1), ParticleModule.ParticleSet.FIRE_BLUE);
            }
        }
    }

}
