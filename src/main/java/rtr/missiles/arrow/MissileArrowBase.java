package rtr.missiles.arrow;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.SoundModule;
import rtr.map.CollisionModule;
import rtr.map.MapData;
import rtr.missiles.MissileBase;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

/**
 * Base for every arrow missile. Subclasses fill the damage maps, speed, friction and angle in
 * initMissile, and may override the flight and hit effects; update runs the shared flight and hit
 * rules once per call.
 */
public class MissileArrowBase extends MissileBase {
    @Override
    public void update() throws SlickException {
        super.update();
        
        //Add in the friction of the ammo
        velMod -= friction;
        
        //If the decay rate has been passed then reduce the speed to ensure that the arrow decays
        if (decayRateTick > 100) {
            // Past 100 ticks the arrow loses a further 0.5 on top of friction each update. At
            // speed 6.5 that is about 12 more updates, against about 325 with friction 0.02 alone.
            velMod -= 0.5f;
        }
        
        //If the arrow doesn't have anymore power to fly then remove it
        if (velocity + velMod <= 0) {
            // Deactivated through the flags rather than missile.remove, and it returns before
            // moving, so a spent arrow never reaches the hit checks.
            isActive = false;
            isTop = false;
            return;
        }
        
        //Is the current tile we're sitting on solid, if so then slow the missile down
        if (map.getMapData().getBlockMap(MapData.BlockMapGroup.STANDARD)[tileX][tileY] > 0) {
            // Only a HIGH collision on a solid tile stops the arrow. It is not moved this update,
            // and with the extra 2 per update a 6.5 arrow runs out after about 4 updates; the
            // speed check above then deactivates it on the following call.
            if (collision.checkParticleCollision((int)missileX, (int)missileY, CollisionModule.CollisionHeight.HIGH) != collision.getCollisionNone()) {
                //Hit floor, make the arrow fall
                velMod -= 2;
                
                return;
            }
        }
                
        //So far so good, calculate the new position of the arrow
        missileX += (float) Math.cos(angle) * (velocity + velMod);
        // velocity + velMod is the distance in pixels per update along angle, in radians.
        missileY += (float) Math.sin(angle) * (velocity + velMod);
        
        //Roll out any flight effects
        runFlightEffects();
        
        //Check if we're near any mobs of our mob group, do damage to the first one we can hit
        ArrayList<MobBase> mobsHit = mob.getMobsNearby(tileX, tileY, 2, mobGroup);
        // At most one mob is damaged: the first in the list that canMissileHitTarget accepts. Mobs
        // outside mobGroup or beyond 2 tiles are never considered.
        if (mobsHit.size() > 0) {
            for (MobBase m : mobsHit) {
                //If the missile can hit this mob, do the damage
                if (canMissileHitTarget(m)) {
                    // Each damage type is rolled separately, so every key in damageTypesMin needs
                    // a matching entry in damageTypesMax.
                    for (MobBase.DamageType t : damageTypesMin.keySet()) {
                        m.takeDamage(Utilities.randomInt(damageTypesMin.get(t), damageTypesMax.get(t)), missileX, missileY, firingMob, firingObject, t, damageCause);
                    }

                    // Runs after the damage and before removal, so the effects use the position
                    // where the hit happened.
                    runHitEffects();

                    //Mark ourselves for deletion
                    missile.remove(this);
                    // Stops here so a missile that has hit a mob cannot also hit a building.
                    return;
                }
            }
        } 
        
        //We didn't hit any mobs, do we hit a solid wall
        if (collision.checkParticleCollision((int)missileX, (int)missileY, CollisionModule.CollisionHeight.ANY) != collision.getCollisionNone()) {
            //If our target building still exists and is at this location, hit it
            if (object.objectExists(targetObject)) {
                // Pixel to tile: dividing by 16 and truncating turns 37.9 into tile 2.
                ObjectBase possibleTarget = object.getBuildingAtLocation((int)(missileX/16), (int)(missileY/16));
                // Compared by reference, so only the exact target object counts, not another
                // building on that tile.
                if (targetObject == possibleTarget) {
                    //We've found our building, hit it and exit
                    hitTargetObject(targetObject);
                    return;
                }
            }
            
            //The arrow has hit something high up
            if (collision.checkParticleCollision((int)missileX, (int)missileY, CollisionModule.CollisionHeight.HIGH) != collision.getCollisionNone()) {
                //Is there a building here?
                ObjectBase possibleTarget = object.getBuildingAtLocation((int)(missileX/16), (int)(missileY/16));
                
                //Hit the building if it belongs to our mob group
                if (possibleTarget != null && possibleTarget.getObjectFlags().getMobGroup() == mobGroup) {                    
                    // Only a building whose mob group equals mobGroup is hit, the same group used
                    // for the mob lookup. If nothing matches, the arrow flies on through.
                    hitTargetObject(possibleTarget);
                    return;
                }
            }
        }
        
        //If we're lucky we may just hit the target building before we fully hit the ground so let's just go check if we do
        if (object.objectExists(targetObject)) {
            // The target's tile is only checked once canMissileHitTarget accepts the target point.
            if (canMissileHitTarget((int)targetX, (int)targetY)) {
                ObjectBase possibleTarget = object.getBuildingAtLocation((int)(missileX/16), (int)(missileY/16));
                if (targetObject == possibleTarget) {
                    //We've found our building, hit it and exit
                    hitTargetObject(targetObject);
                    return;
                }
            }
        }
    }
    
    /**
     * Applies the same per-type damage as a mob hit, without a hit position, then removes the
     * missile. Callers must return straight after.
     */
    private void hitTargetObject(ObjectBase o) throws SlickException {
        for (MobBase.DamageType t : damageTypesMin.keySet()) {
            o.takeDamage(Utilities.randomInt(damageTypesMin.get(t), damageTypesMax.get(t)), firingMob, firingObject, t, damageCause);
        }

        runHitEffects();

        //Mark ourselves for deletion
        missile.remove(this);
    }
        
    /**
     * Only drawn inside the view, plus a margin of 10. Three gray smoke puffs are jittered by -1
     * to 1 pixel around the arrow.
     */
    protected void runFlightEffects() {
        if (map.isInView(missileX, missileY, 10)) {
            for (int i = 0; i < 3; i++) {
                particles.newParticleGroup(
                    missileX + Utilities.randomInt(-1, 1),
                    missileY + Utilities.randomInt(-1, 1),
                    ParticleModule.ParticleGroup.SMOKE_BELLOW,
                    ParticleModule.ParticleSet.GRAY
                );
            }
        }
    }
    
    /**
     * Subclass overrides call this first, so the hit sound always plays.
     */
    protected void runHitEffects() throws SlickException {
        //When the arrow hits play the arrow hit sound at our position
        sound.playSound(SoundModule.SoundType.ARROW_HIT, missileX, missileY);
    }
}
