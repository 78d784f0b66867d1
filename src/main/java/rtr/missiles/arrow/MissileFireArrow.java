package rtr.missiles.arrow;

import org.newdawn.slick.SlickException;

import rtr.missiles.MissileModule;
import rtr.mobs.MobBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

/**
 * Arrow that adds fire damage and a red fire trail, and ends with small red blasts.
 */
public class MissileFireArrow extends MissileArrowBase {
    @Override
    protected void initMissile(int x, int y) {
        //Initialise our variables
        missileType = MissileModule.MissileType.FIRE_ARROW;
        decayRate = 5000;
        
        //Set damage values
        damageTypesMin.put(MobBase.DamageType.PIERCING, 30);
        // Piercing and fire are rolled separately on each hit, so one hit deals 40 to 55 in all.
        damageTypesMax.put(MobBase.DamageType.PIERCING, 40);
        
        // Every type put in damageTypesMin also needs an entry in damageTypesMax.
        damageTypesMin.put(MobBase.DamageType.FIRE, 10);
        damageTypesMax.put(MobBase.DamageType.FIRE, 15);
        
        //Get the speed of the missile
        velocity = 6.0f + Utilities.randomFloat();
        
        //Friction slows the arrow down on each update
        friction = 0.02f;
        
        //Mark the missile as on top
        isTop = true;
        
        //Calculate the angle that this arrow is flying through the air, leading a moving target
        if (targetMob != null) {
            angle = Utilities.calculateProjectileAngle(x, y, targetX, targetY, velocity, friction, targetMob.getAngle(), targetMob.getCurrentVelocity());
        } else {
            angle = Utilities.calculateProjectileAngle(x, y, targetX, targetY, velocity, friction, 0, 0);
        }
        
        //Generate the missile image
        generateMissileImage(missileType);

        updateMissileImage();
    } 
    
    /**
     * Replaces the gray-only trail. Each update in view adds three red fire groups and three gray
     * smoke groups.
     */
    @Override
    protected void runFlightEffects() {
        if (map.isInView(missileX, missileY, 10)) {
            for (int i = 0; i < 3; i++) {
                particles.newParticleGroup(
                    missileX + Utilities.randomInt(-1, 1),
                    missileY + Utilities.randomInt(-1, 1),
                    ParticleModule.ParticleGroup.FIRE,
                    ParticleModule.ParticleSet.FIRE_RED
                );

                particles.newParticleGroup(
                    missileX + Utilities.randomInt(-1, 1),
                    missileY + Utilities.randomInt(-1, 1),
                    ParticleModule.ParticleGroup.SMOKE_BELLOW,
                    ParticleModule.ParticleSet.GRAY
                );
            }
        }
    }
    
    @Override
    protected void runHitEffects() throws SlickException {
        // The base hit sound plays before the blasts.
        super.runHitEffects();
        
        //Run the hit effects for a fire arrow
        if (map.isInView(missileX, missileY, 10)) {
            for (int i = 0; i < 3; i++) {
                // The position is cast to int before the -1 to 1 jitter, so the blasts land on
                // whole pixels.
                projectile.newSmallBlast((int)missileX + Utilities.randomInt(-1, 1), (int)missileY + Utilities.randomInt(-1, 1), ParticleModule.ParticleSet.FIRE_RED);
            }
        }
    }
}
