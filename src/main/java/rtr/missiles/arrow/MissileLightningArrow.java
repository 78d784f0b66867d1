package rtr.missiles.arrow;

import org.newdawn.slick.SlickException;

import rtr.missiles.MissileModule;
import rtr.mobs.MobBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

/**
 * Arrow that adds electric damage and a yellow trail, and ends with small yellow blasts.
 */
public class MissileLightningArrow extends MissileArrowBase {
    @Override
    protected void initMissile(int x, int y) {
        //Initialise our variables
        missileType = MissileModule.MissileType.LIGHTNING_ARROW;
        decayRate = 5000;
        
        //Set damage values
        damageTypesMin.put(MobBase.DamageType.PIERCING, 30);
        // Piercing and electric are rolled separately on each hit, so one hit deals 40 to 55 in
        // all.
        damageTypesMax.put(MobBase.DamageType.PIERCING, 40);
        
        // Every type put in damageTypesMin also needs an entry in damageTypesMax.
        damageTypesMin.put(MobBase.DamageType.ELECTRIC, 10);
        damageTypesMax.put(MobBase.DamageType.ELECTRIC, 15);
        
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
     * Unlike the other arrows, the smoke here also uses FIRE_YELLOW, so the whole trail is yellow.
     * Six groups are added per update in view.
     */
    @Override
    protected void runFlightEffects() {
        if (map.isInView(missileX, missileY, 10)) {
            for (int i = 0; i < 3; i++) {
                particles.newParticleGroup(
                    missileX + Utilities.randomInt(-1, 1),
                    missileY + Utilities.randomInt(-1, 1),
                    ParticleModule.ParticleGroup.FIRE,
                    ParticleModule.ParticleSet.FIRE_YELLOW
                );

                particles.newParticleGroup(
                    missileX + Utilities.randomInt(-1, 1),
                    missileY + Utilities.randomInt(-1, 1),
                    ParticleModule.ParticleGroup.SMOKE_BELLOW,
                    ParticleModule.ParticleSet.FIRE_YELLOW
                );
            }
        }
    }
    
    @Override
    protected void runHitEffects() throws SlickException {
        // The base hit sound plays before the blasts.
        super.runHitEffects();
        
        //Run the hit effects for a lightning arrow
        if (map.isInView(missileX, missileY, 10)) {
            for (int i = 0; i < 3; i++) {
                // The position is cast to int before the -1 to 1 jitter, so the blasts land on
                // whole pixels.
                projectile.newSmallBlast((int)missileX + Utilities.randomInt(-1, 1), (int)missileY + Utilities.randomInt(-1, 1), ParticleModule.ParticleSet.FIRE_YELLOW);
            }
        }
    }
}
