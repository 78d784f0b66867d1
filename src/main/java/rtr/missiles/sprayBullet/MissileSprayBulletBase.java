/*
 * Advances a spray bullet by one tick and resolves what it hits. Each update runs the inherited
 * update, bleeds speed through velMod (friction every tick, plus 0.5 once decayRateTick passes
 * 50), and deactivates the bullet when velocity+velMod reaches zero. Inside a blocked,
 * high-collision tile it only loses 2 of speed. Otherwise it moves along angle, then tries, in
 * order, a nearby mob, a collision with targetObject or a building of its own mobGroup, and
 * targetObject at the target tile, returning after the first hit.
 */
package rtr.missiles.sprayBullet;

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

public class MissileSprayBulletBase extends MissileBase {

    @Override
    public void update()throws SlickException {
        super.update();
        //decelerate projectile
        velMod-=friction;
        // The extra 0.5 stacks with friction, so with friction .01 an old bullet loses 0.51 of
        // speed per tick.
        if(decayRateTick>50)velMod-=.5f;
        //deactivate projectile if it should have stopped moving
        if(velocity+velMod<=0){
            isActive=false;
            isTop=false;
            return;
        }
        //slow down on blocked tile
        if(map.getMapData().getBlockMap(MapData.BlockMapGroup.STANDARD)[tileX][tileY]>0&&collision.checkParticleCollision((int)missileX,(int)missileY,CollisionModule.CollisionHeight.HIGH)!=collision.getCollisionNone()){
            // Movement and all hit checks are skipped this tick; the next tick's speed test
            // deactivates the bullet once velocity+velMod drops to zero.
            velMod-=2.0f;
            return;
        }else{
            //move projectile
            missileX+=(float)Math.cos(angle)*(velocity+velMod);
            missileY+=(float)Math.sin(angle)*(velocity+velMod);
            //flight effects
            runFlightEffects();
        }
        //hit nearby mob
        ArrayList<MobBase>mobsHit=mob.getMobsNearby(tileX,tileY,2,mobGroup);
        if(mobsHit.size()>0){
            for(MobBase m:mobsHit){
                if(!canMissileHitTarget(m))continue;
                //damage mob
                for(MobBase.DamageType t:damageTypesMin.keySet())m.takeDamage(Utilities.randomInt(damageTypesMin.get(t),damageTypesMax.get(t)),missileX,missileY,firingMob,firingObject,t,damageCause);
                //chance to stop on hit
                if(Utilities.randomInt(3)==0){
                    // On a zero roll the bullet plays its hit sound and leaves the missile list;
                    // otherwise it flies on 0.2 slower.
                    runHitEffects();
                    missile.remove(this);
                }else
                    velMod-=.2f;
                // Returning here means at most one mob is damaged per tick and the object checks
                // below are skipped for this tick.
                return;
            }
        }
        //hit target object
        if(collision.checkParticleCollision((int)missileX,(int)missileY,CollisionModule.CollisionHeight.ANY)!=collision.getCollisionNone()){
            if(object.objectExists(targetObject)){
                // Pixels map to 16-pixel tiles, e.g. missileX 40 gives column 2, and the building
                // on that tile is compared by identity with targetObject.
                ObjectBase possibleTarget=object.getBuildingAtLocation((int)(missileX/16),(int)(missileY/16));
                if(targetObject==possibleTarget){
                    hitTargetObject(targetObject);
                    return;
                }
            }
            //hit random structure
            if(collision.checkParticleCollision((int)missileX,(int)missileY,CollisionModule.CollisionHeight.HIGH)!=collision.getCollisionNone()){
                ObjectBase possibleTarget=object.getBuildingAtLocation((int)(missileX/16),(int)(missileY/16));
                if(possibleTarget!=null&&possibleTarget.getObjectFlags().getMobGroup()==mobGroup){
                    hitTargetObject(possibleTarget);
                    return;
                }
            }
        }
        //hit target object at target tile
        if(object.objectExists(targetObject)&&canMissileHitTarget((int)targetX,(int)targetY)){
            ObjectBase possibleTarget=object.getBuildingAtLocation((int)(missileX/16),(int)(missileY/16));
            if(targetObject==possibleTarget){
                hitTargetObject(targetObject);
                return;
            }
        }
    }

    /**
     * Damages o once per damage type with a roll between that type's min and max, slowing by 0.2
     * and playing the hit sound on each pass; the bullet stays active after striking an object.
     */
    private void hitTargetObject(ObjectBase o)throws SlickException{
        for(MobBase.DamageType t:damageTypesMin.keySet()){
            //damage object
            o.takeDamage(Utilities.randomInt(damageTypesMin.get(t),damageTypesMax.get(t)),firingMob,firingObject,t,damageCause);
            velMod-=.2f;
            runHitEffects();
        }
    }

    protected void runLaunchEffects(){
        if(!map.isInView(missileX,missileY,10)){
            return;
        }
        for(int i=0;i<5;i++)
            particles.newParticleGroup(missileX+Utilities.randomInt(-1,1),missileY+Utilities.randomInt(-1,1),ParticleModule.ParticleGroup.SMOKE_BELLOW,ParticleModule.ParticleSet.GRAY);
    }

    protected void runFlightEffects(){
        //only show if visible to player
        if(!map.isInView(missileX,missileY,10)){
            return;
        }
        //flight particles
        if(Utilities.randomInt(4)==0)
            particles.newParticleGroup(missileX+Utilities.randomInt(-1,1),missileY+Utilities.randomInt(-1,1),ParticleModule.ParticleGroup.SMOKE_BELLOW,ParticleModule.ParticleSet.GRAY);
    }

    protected void runHitEffects()throws SlickException{
        sound.playSound(SoundModule.SoundType.SPRAY_BULLET_HIT,missileX,missileY);
    }

}
