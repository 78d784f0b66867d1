/*
 * Sets up a fire bullet. initMissile fills in its type, decay, damage ranges, speed and friction,
 * computes an aim angle and builds the image. The two overrides do not call super, so they fully
 * replace the inherited trail and impact effects with red flame, gray smoke and red blasts.
 */
package rtr.missiles.bullet;

import rtr.missiles.MissileModule;
import rtr.mobs.MobBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

public class MissileFireBullet extends MissileBulletBase {

    
    
    
    // FIRED (constructor)
    @Override
    protected void initMissile(int missileX, int missileY) {
        // set missile type
        super.missileType = MissileModule.MissileType.FIRE_BULLET;
        
        // set decay rate
        super.decayRate = 5000;        

        // damage done
        super.damageTypesMin.put(MobBase.DamageType.CRUSHING,  12);
        // Each damage type has its own min/max entry. Here crushing is 12 to 15 and fire adds 4 to
        // 6.
        super.damageTypesMax.put(MobBase.DamageType.CRUSHING,  15);
        super.damageTypesMin.put(MobBase.DamageType.FIRE,  4);
        super.damageTypesMax.put(MobBase.DamageType.FIRE,  6);
        
        // calculate velocity and friction
        super.velocity = 4.0f + Utilities.randomFloat() * 2;
        // Speed is 4.0 plus twice Utilities.randomFloat(), so 0.5 gives 5.0. The same speed and
        // friction are then passed to the angle calculation.
        super.friction = 0.01f;
        
        // starts on top?
        super.isTop = true;
        
        // calculate angle
        // account for the target's angle and velocity when there is a target
        if (super.targetMob != null) {
            // With a target, its heading and current velocity go into the aim. Without one, zeros
            // are passed and only targetX/targetY count.
            super.angle = Utilities.calculateProjectileAngle(
                missileX, 
                missileY,
                super.targetX, 
                super.targetY, 
                super.velocity, 
                super.friction, 
                super.targetMob.getAngle(), 
                super.targetMob.getCurrentVelocity());
        }
        else {
            super.angle = Utilities.calculateProjectileAngle(
                missileX, 
                missileY,
                super.targetX, 
                super.targetY, 
                super.velocity, 
                super.friction, 
                0.0f, 
                0.0f);
        }
        
        // generate image
        generateMissileImage(super.missileType);
        
        // set rotation
        updateMissileImage();
    }
    
    /**
     * When the bullet is in view, each update spawns three red fire groups and three gray smoke
     * groups, each offset by Utilities.randomInt(-1, 1) on both axes.
     */
    @Override
    protected void runFlightEffects() {
        // if in range, play graphic effect
        if (
            super.map.isInView(
                super.missileX, 
                super.missileY, 
                10
            )
        ) {
            // fire smoke
            for (int i = 0; i < 3; i++) {
                // small group
                super.particles.newParticleGroup(
                    super.missileX + Utilities.randomInt(-1, 1),
                    super.missileY + Utilities.randomInt(-1, 1),
                    ParticleModule.ParticleGroup.FIRE,
                    ParticleModule.ParticleSet.FIRE_RED);
                // small group
                super.particles.newParticleGroup(
                    super.missileX + Utilities.randomInt(-1, 1),
                    super.missileY + Utilities.randomInt(-1, 1),
                    ParticleModule.ParticleGroup.SMOKE_BELLOW,
                    ParticleModule.ParticleSet.GRAY);
            }
        }
    }
    
    /**
     * Three red small blasts are placed at the truncated impact point, each offset by up to one
     * pixel. This method plays no sound.
     */
    @Override
    protected void runHitEffects() {
        // if in range, play graphic effect
        if (
            super.map.isInView(
                super.missileX, 
                super.missileY, 
                10
            )
        ) {
            for (int i = 0; i < 3; i++) {
                super.projectile.newSmallBlast(
                    (int)super.missileX + Utilities.randomInt(-1, 1),
                    (int)super.missileY + Utilities.randomInt(-1, 1), 
                    ParticleModule.ParticleSet.FIRE_RED
                );
            }
        }
    }     
    

}
