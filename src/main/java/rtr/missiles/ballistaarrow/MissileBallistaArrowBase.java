package rtr.missiles.ballistaarrow;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.SoundModule;
import rtr.map.CollisionModule;
import rtr.missiles.MissileBase;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

/**
 * Base class for a ballista arrow missile.
 */
public class MissileBallistaArrowBase extends MissileBase {

    /**
     * Update the missile and trigger various effects based on the result.
     */
    @Override
    public void update() throws SlickException {
        // Run the shared per-update logic before applying drag and movement.
        super.update();

        // decrease missile velocity as it flies
        velMod -= friction;
        // Once decayRateTick passes 150, each update removes a further 1.0 on top of friction. For
        // example, a combined speed of 5.0 reaches zero within five such updates.
        if (decayRateTick > 150) {
            velMod -= 1.0f;
        }
        // The arrow stops and is no longer drawn on top, but it is not removed from the missile
        // list here.
        if (velocity + velMod <= 0) {
            isActive = false;
            isTop = false;
            return;
        }

        // update location
        missileX += (float) Math.cos(angle) * (velocity + velMod);
        missileY += (float) Math.sin(angle) * (velocity + velMod);

        // run missile flight effects
        this.runFlightEffects();

        // check to see if a collision has occurred with a random mob that the arrow has passed
        ArrayList<MobBase> mobsHit = mob.getMobsNearby(tileX, tileY, 2, mobGroup);
        if (mobsHit.size() > 0) {
            for (MobBase m : mobsHit) {
                // Only the first mob it can hit is handled, because every branch below returns.
                if (this.canMissileHitTarget(m)) {                                  // collision with this mob
                    // The intended targetMob always takes a full hit. Any other mob takes a full
                    // hit only on the random roll, otherwise a glancing one.
                    if (Utilities.randomInt(5) == 0 || m == targetMob) {            // hit target OR random arrow strike
                        for (MobBase.DamageType t : damageTypesMin.keySet()) {
                            m.takeDamage(Utilities.randomInt(damageTypesMin.get(t), damageTypesMax.get(t)),
                                missileX, missileY, firingMob, firingObject, t, damageCause);
                        }
                        // The missile is removed, but the hit effects below still run for this
                        // update.
                        missile.remove(this);                                       // destroy missile if it hit target
                    } else {                                                        // glancing hit, arrow flies on
                        for (MobBase.DamageType t : damageTypesMin.keySet()) {
                            // Integer division gives a tenth of the range. A 75–150 range becomes
                            // 7–15.
                            m.takeDamage(Utilities.randomInt(damageTypesMin.get(t) / 10, damageTypesMax.get(t) / 10),
                                missileX, missileY, firingMob, firingObject, t, damageCause);
                        }
                    }
                    // This runs for glancing hits too, so the sound plays every time the arrow
                    // grazes a mob.
                    this.runHitEffects();
                    // After a glancing hit the arrow keeps flying but skips the object checks for
                    // this update.
                    return;
                }
            }
        }
        
        // check for collision with objects
        if (collision.checkParticleCollision((int) missileX, (int) missileY, CollisionModule.CollisionHeight.ANY) != 
            collision.getCollisionNone()) {
            // look for a hit with the target object (has highest priority)
            if (object.objectExists(targetObject)) {
                // The target object takes priority: it is hit only if it is the building on the
                // missile's current tile.
                ObjectBase possibleTarget = object.getBuildingAtLocation((int) (missileX / 16), (int) (missileY / 16));
                if (targetObject == possibleTarget) {
                    hitTargetObject(targetObject);
                    return;
                }
            }
            
            // friendly collisions
            if (collision.checkParticleCollision((int) missileX, (int) missileY, CollisionModule.CollisionHeight.HIGH) != 
                collision.getCollisionNone()) {
                // Only a HIGH collision with a building of the arrow's own mobGroup stops it.
                // Other buildings are passed through.
                ObjectBase possibleTarget = object.getBuildingAtLocation((int) (missileX / 16), (int) (missileY / 16));
                if (possibleTarget != null && possibleTarget.getObjectFlags().getMobGroup() == mobGroup) {
                    hitTargetObject(possibleTarget);
                    return;
                }
            }
            
        }
        
        // look for other possible hits with objects
        if (object.objectExists(targetObject) && this.canMissileHitTarget((int) targetX, (int) targetY)) {
            // Fallback for when the arrow reaches the target point without reporting a particle
            // collision.
            ObjectBase possibleTarget = object.getBuildingAtLocation((int) (missileX / 16), (int) (missileY / 16));
            if (targetObject == possibleTarget) {
                hitTargetObject(targetObject);
                return;
            }
        }
    }
    
    /**
     * Deals full damage of each type, then runs the effects and removes the missile. Every key in
     * damageTypesMin needs a matching damageTypesMax entry, or unboxing the null fails.
     */
    private void hitTargetObject(ObjectBase o) throws SlickException {
        for (MobBase.DamageType t : damageTypesMin.keySet()) {
            o.takeDamage(Utilities.randomInt(damageTypesMin.get(t), damageTypesMax.get(t)), 
                firingMob, firingObject, t, damageCause);
        }
        this.runHitEffects();
        missile.remove(this);
    }

    /**
     * Generate particle effects for the missile flying through space.
     */
    protected void runFlightEffects() {
        // particle trail if it is in view
        if (map.isInView(missileX, missileY, 10)) {
            // Three jittered smoke groups per update, emitted only while the arrow is in view.
            for (int i = 0; i < 3; i++) {
                particles.newParticleGroup(missileX + Utilities.randomInt(-1, 1), missileY + Utilities.randomInt(-1, 1),
                    ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.GRAY);
            }
        }
    }

    /**
     * Generate effects when the missile hits its target.
     */
    protected void runHitEffects() throws SlickException {
        // play sound effect
        sound.playSound(SoundModule.SoundType.ARROW_HIT, missileX, missileY);
    }

}
