/*
 * Golem projectile that deals crushing and ice damage, moves in a straight line from where it is
 * fired, is slowed by friction each tick and is removed when it first hits something. initMissile
 * fixes damage, light, speed and aim once, and update runs every tick: the base update first, then
 * movement and blue particles, then checks on terrain, nearby mobs and buildings in that order.
 * Each successful check deals every damage type, plays the hit effects, removes the missile and
 * returns, so nothing further runs for a removed missile.
 */
package rtr.missiles.mobs;

import java.util.ArrayList;
import java.util.Iterator;

import org.newdawn.slick.SlickException;

import rtr.SoundModule;
import rtr.lighting.Light;
import rtr.map.CollisionModule;
import rtr.map.MapData;
import rtr.missiles.MissileBase;
import rtr.missiles.MissileModule;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

public class MissileIceGolem extends MissileBase {

    /**
     * The missileX and missileY parameters hide the fields, so aiming starts at the launch point
     * given here, while the light uses the tileX and tileY fields.
     */
    @Override
    protected void initMissile(int missileX, int missileY) {
        missileType = MissileModule.MissileType.ICE_GOLEM;
        decayRate = 100;
        
        // damageTypesMin and damageTypesMax must share keys, because each hit loops over the min
        // keys and looks up the max for each. Both bounds are 1 here.
        damageTypesMin.put(MobBase.DamageType.CRUSHING, 1);
        damageTypesMax.put(MobBase.DamageType.CRUSHING, 1);

        damageTypesMin.put(MobBase.DamageType.MAGIC_ICE, 1);
        damageTypesMax.put(MobBase.DamageType.MAGIC_ICE, 1);       

        lightIntensity = 2;
        lightRadius = 16;
        light = new Light(tileX, tileY, lightIntensity, lightRadius, false);
        
        // velocity is the starting speed; velMod, lowered by friction in each update, is added to
        // it to form the step.
        velocity = 3 + Utilities.randomFloat();
        isTop = true;
        // With a target mob, its heading and current velocity go into the aim; with none, both are
        // passed as 0 and the aim is at targetX, targetY alone.
        if (targetMob != null) {
            angle = Utilities.calculateProjectileAngle(missileX, missileY, targetX, targetY, velocity, friction, targetMob.getAngle(), targetMob.getCurrentVelocity());
        }
        else {
            angle = Utilities.calculateProjectileAngle(missileX, missileY, targetX, targetY, velocity, friction, 0, 0);
        }

        // updateMissileImage relies on the image generated just before it for this missile type.
        generateMissileImage(missileType);
        updateMissileImage();
    }

    @Override
    public void update() throws SlickException {
        super.update();

        // The step shrinks by friction every tick: if velMod starts at 0, velocity is 3.0 and
        // friction is 0.05, the steps are 2.95, 2.9, 2.85 and so on.
        velMod -= friction;

        // cos and sin of angle, in radians, split the step into x and y parts.
        missileX += (float)Math.cos(angle) * (velocity + velMod);
        missileY += (float)Math.sin(angle) * (velocity + velMod);

        runFlightEffects();

        // No terrain stop while decayRateTick is 20 or less. After that, the tile must be blocked
        // in the standard block map and the point must collide at HIGH height.
        if (decayRateTick > 20 && map.getMapData().getBlockMap(MapData.BlockMapGroup.STANDARD)[tileX][tileY] > 0 && collision.checkParticleCollision((int)missileX, (int)missileY, CollisionModule.CollisionHeight.HIGH) != collision.getCollisionNone()) {
            // A resource on this tile takes damage before the missile is removed.
            if (resource.getResourceValues()[tileX][tileY] > 0) {
                resource.damageResource(tileX, tileY);
            }
            runHitEffects();
            missile.remove(this);
            return;
        }

        // Uses range argument 2 and this missile's mobGroup. Only the first accepted mob is hit,
        // since removal and return follow at once.
        ArrayList<MobBase> mobsHit = mob.getMobsNearby(tileX, tileY, 2, mobGroup);
        if (mobsHit.size() > 0) {
            Iterator<MobBase> iterator = mobsHit.iterator();
            while (iterator.hasNext()) {
                MobBase m = iterator.next();
                if (canMissileHitTarget(m)) {
                    for (MobBase.DamageType t : damageTypesMin.keySet()) {
                        m.takeDamage(Utilities.randomInt(damageTypesMin.get(t), damageTypesMax.get(t)), missileX, missileY, firingMob, firingObject, t, damageCause);
                    }
                    runHitEffects();
                    missile.remove(this);
                    return;
                }
            }
        }

        // On a collision at any height, the tile under the missile (pixels divided by 16, so x 47
        // is tile 2) is first checked for the intended target building.
        if (collision.checkParticleCollision((int)missileX, (int)missileY, CollisionModule.CollisionHeight.ANY) != collision.getCollisionNone()) {
            if (object.objectExists(targetObject)) {
                ObjectBase possibleTarget = object.getBuildingAtLocation((int)(missileX / 16), (int)(missileY / 16));
                if (targetObject == possibleTarget) {
                    hitTargetObject(targetObject);
                    return;
                }
            }
            // If that fails, a HIGH collision strikes the building on the tile when its object
            // flags give the same mobGroup as this missile.
            if (collision.checkParticleCollision((int)missileX, (int)missileY, CollisionModule.CollisionHeight.HIGH) != collision.getCollisionNone()) {
                ObjectBase possibleTarget = object.getBuildingAtLocation((int)(missileX / 16), (int)(missileY / 16));
                if (possibleTarget != null) {
                    if (possibleTarget.getObjectFlags().getMobGroup() == mobGroup) {
                        hitTargetObject(possibleTarget);
                        return;
                    }
                }
            }
        }

        // The target object can also be hit without a collision, once canMissileHitTarget accepts
        // the target point and the missile sits on that building's tile.
        if (object.objectExists(targetObject)) {
            if (canMissileHitTarget((int)targetX, (int)targetY)) {
                ObjectBase possibleTarget = object.getBuildingAtLocation((int)(missileX / 16), (int)(missileY / 16));
                if (targetObject == possibleTarget) {
                    hitTargetObject(targetObject);
                    return;
                }
            }
        }
    }

    /**
     * One damage roll per type against the object, then hit effects and removal; each caller
     * returns straight after.
     */
    private void hitTargetObject(ObjectBase o) throws SlickException {
        for (MobBase.DamageType t : damageTypesMin.keySet()) {
            o.takeDamage(Utilities.randomInt(damageTypesMin.get(t), damageTypesMax.get(t)), firingMob, firingObject, t, damageCause);
        }
        runHitEffects();
        missile.remove(this);
    }

    /**
     * Work is done only when the point is in view with a margin of 10. The second group is offset
     * by randomInt(-1, 1) on each axis, and a speck is added when randomInt(3) returns 0.
     */
    protected void runFlightEffects() {
        if (map.isInView(missileX, missileY, 10)) {
            particles.newParticleGroup(missileX, missileY, ParticleModule.ParticleGroup.FIRE, ParticleModule.ParticleSet.FIRE_BLUE);
            particles.newParticleGroup(missileX + Utilities.randomInt(-1, 1), missileY + Utilities.randomInt(-1, 1), ParticleModule.ParticleGroup.FIRE, ParticleModule.ParticleSet.MAGIC_BLUE);
            if (Utilities.randomInt(3) == 0) {
                particles.newParticle(missileX, missileY, ParticleModule.ParticleType.MAGIC_FLOAT_SPECK, ParticleModule.ParticleSet.FIRE_BLUE);
            }
        }
    }

    /**
     * The sound always plays; the two small blue blasts are drawn only when the point is in view.
     */
    protected void runHitEffects() throws SlickException {
        sound.playSound(SoundModule.SoundType.PHANTNOM_DART_HIT, missileX, missileY);
        if (map.isInView(missileX, missileY, 10)) {
            for (int i = 0; i < 2; i++) {
                projectile.newSmallBlast((int)missileX, (int)missileY, ParticleModule.ParticleSet.MAGIC_BLUE);
            }
        }
    }
    
}
