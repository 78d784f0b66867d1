/*
 * Defines the exploding stone ball: a piercing, crushing and fire damage table, its own per-tick
 * flight and hit logic, and red fire effects. Each update slows it by friction and stops it at
 * zero speed. On a blocked medium-collision tile it loses 1 of speed and damages any resource
 * there; otherwise it moves and checks, in order, nearby mobs, colliding buildings and
 * targetObject at the target tile. Mob hits add quarter-strength splash to mobs around the target,
 * object hits add full-strength splash to nearby objects, and either kind of hit removes the
 * missile.
 */
package rtr.missiles.stoneball;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.map.CollisionModule;
import rtr.map.MapData;
import rtr.missiles.MissileModule;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

public class MissileExplodingStoneBall extends MissileStoneBallBase {

    @Override
    protected void initMissile(int x,int y){
        //set properties
        missileType=MissileModule.MissileType.EXPLODING_STONE_BALL;
        decayRate=5000;
        damageTypesMin.put(MobBase.DamageType.PIERCING,10);
        damageTypesMax.put(MobBase.DamageType.PIERCING,15);
        damageTypesMin.put(MobBase.DamageType.CRUSHING,10);
        damageTypesMax.put(MobBase.DamageType.CRUSHING,15);
        // A hit rolls each of the three types separately and sums them, so the bounds of a direct
        // hit add up to 40 and 60.
        damageTypesMin.put(MobBase.DamageType.FIRE,20);
        damageTypesMax.put(MobBase.DamageType.FIRE,30);
        velocity=1.5f+Utilities.randomFloat();
        friction=.01f;
        isTop=false;
        //get angle to hit target
        if(targetMob!=null)angle=Utilities.calculateProjectileAngle(x,y,targetX,targetY,velocity,friction,targetMob.getAngle(),targetMob.getCurrentVelocity());
        else angle=Utilities.calculateProjectileAngle(x,y,targetX,targetY,velocity,friction,0,0);
        //add image to screen
        generateMissileImage(missileType);
        updateMissileImage();
    }

    @Override
    public void update()throws SlickException{
        super.update();
        //deactivate projectile if it should have stopped moving
        velMod-=friction;
        if(velocity+velMod<=0){
            isActive=false;
            return;
        }
        //hit solid objects
        if(map.getMapData().getBlockMap(MapData.BlockMapGroup.STANDARD)[tileX][tileY]>0&&collision.checkParticleCollision((int)missileX,(int)missileY,CollisionModule.CollisionHeight.MEDIUM)!=collision.getCollisionNone()){
            // The ball does not move while in such a tile, and it damages the resource on it each
            // tick while that tile's value stays above zero.
            velMod-=1.0f;
            if(resource.getResourceValues()[tileX][tileY]>0)resource.damageResource(tileX,tileY);
            return;
        }else{
            //move projectile
            float oldX=missileX;
            // The pre-move position is kept so the flight effects can orient their dust along the
            // path just travelled.
            float oldY=missileY;
            missileX+=(float)Math.cos(angle)*(velocity+velMod);
            missileY+=(float)Math.sin(angle)*(velocity+velMod);
            //flight effects
            runFlightEffects(oldX,oldY);
        }
        //hit nearby mob
        ArrayList<MobBase>mobsHit=mob.getMobsNearby(tileX,tileY,2,mobGroup);
        if(mobsHit.size()>0){
            for(MobBase m:mobsHit){
                if(!canMissileHitTarget(m))continue;
                //damage mob
                for(MobBase.DamageType t:damageTypesMin.keySet()){
                    // Each damage type hits the struck mob and then runs its own splash pass, so
                    // splash happens three times per mob hit.
                    m.takeDamage(Utilities.randomInt(damageTypesMin.get(t),damageTypesMax.get(t)),missileX,missileY,firingMob,firingObject,t,damageCause);
                    //damage nearby mobs
                    MobBase splashCentre=targetMob!=null?targetMob:m;
                    ArrayList<MobBase>splashDamage=mob.getMobsNearby(splashCentre.getTileX(),splashCentre.getTileY(),2,splashCentre.getMobGroup());
                    // Splash uses targetMob's tile and group when there is one, else the struck
                    // mob's. The source passed is the building at the launch origin.
                    for(MobBase m2:splashDamage){
                        // Splash is a fresh roll divided by 4 with integer division, e.g. 13
                        // becomes 3, and mobs whose isAvailable is false are skipped.
                        if(m2.isAvailable())m2.takeDamage(Utilities.randomInt(damageTypesMin.get(t),damageTypesMax.get(t))/4,missileX-4,missileY-4,object.getBuildingAtLocation((int)(originX/16),(int)(originY/16)),t,damageCause);
                    }
                }
                runHitEffects();
                velMod-=.05f;
                angle+=(Utilities.randomFloat()/4)-(Utilities.randomFloat()/4);
                // Only the first mob that canMissileHitTarget accepts is struck, after which the
                // ball leaves the missile list.
                missile.remove(this);
                return;
            }
        }
        //hit target object
        if(collision.checkParticleCollision((int)missileX,(int)missileY,CollisionModule.CollisionHeight.ANY)!=collision.getCollisionNone()){
            if(object.objectExists(targetObject)){
                // Converts pixels to 16-pixel tiles, e.g. missileY 50 gives row 3, and requires
                // the building there to be targetObject itself.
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
            // Reached without any collision, so targetObject is struck once canMissileHitTarget
            // accepts the target coordinates and the ball is over it.
            ObjectBase possibleTarget=object.getBuildingAtLocation((int)(missileX/16),(int)(missileY/16));
            if(targetObject==possibleTarget){
                hitTargetObject(targetObject);
                return;
            }
        }
    }

    /**
     * For each damage type it damages o with a full roll, slows by 0.05, nudges angle, plays hit
     * effects, then hits each existing object near the ball's tile in mobGroup with its own full
     * roll; the removal call sits inside the loop and runs on every pass.
     */
    private void hitTargetObject(ObjectBase o)throws SlickException{
        for(MobBase.DamageType t:damageTypesMin.keySet()){
            //damage object
            o.takeDamage(Utilities.randomInt(damageTypesMin.get(t),damageTypesMax.get(t)),firingMob,firingObject,t,damageCause);
            velMod-=.05f;
            angle+=(Utilities.randomFloat()/4)-(Utilities.randomFloat()/4);
            runHitEffects();
            //damage nearby objects
            ArrayList<ObjectBase>splashDamage=object.getObjectsNearby(tileX,tileY,2,mobGroup);
            for(ObjectBase o2:splashDamage){
                if(!object.objectExists(o2))continue;
                o2.takeDamage(Utilities.randomInt(damageTypesMin.get(t),damageTypesMax.get(t)),firingMob,firingObject,t,damageCause);
                runHitEffects();
            }
            missile.remove(this);
        }
    }

    @Override
    protected void runFlightEffects(float oldX,float oldY){
        //only show if visible to player
        if(!map.isInView(missileX,missileY,10)){
            return;
        }
        //flight particles
        float angle=(float)Math.toDegrees(Utilities.calculateAngle(missileX,missileY,oldX,oldY));
        // The cast binds to velocity alone, so the bound is int plus float: velocity 2.3 with
        // velMod -0.5 gives 1.5, two passes, each adding a dust group, five red fire specks and
        // two black specks.
        for(int x=0;x<(int)velocity+velMod;x++){
            particles.newParticleGroup(missileX+Utilities.randomInt(-2,2),missileY+Utilities.randomInt(-2,2),angle,ParticleModule.ParticleGroup.DUST,ParticleModule.ParticleSet.BLACK);
            for(int y=0;y<5;y++)particles.newParticle(missileX+Utilities.randomInt(-3,3),missileY+Utilities.randomInt(-3,3),ParticleModule.ParticleType.FIRE_SPECK,ParticleModule.ParticleSet.FIRE_RED);
            particles.newParticle(missileX+Utilities.randomInt(-2,2),missileY+Utilities.randomInt(-2,2),ParticleModule.ParticleType.SPECK,ParticleModule.ParticleSet.BLACK);
            particles.newParticle(missileX+Utilities.randomInt(-1,1),missileY+Utilities.randomInt(-1,1),ParticleModule.ParticleType.SPECK,ParticleModule.ParticleSet.BLACK);
        }
    }

    @Override
    public void runHitEffects(){
        //only show to player if visible
        if(!map.isInView(missileX,missileY,10)){
            return;
        }
        // One black blast and one gray smoke speck, then twenty red fire blasts at the same point.
        projectile.newSmallBlast((int)missileX,(int)missileY,ParticleModule.ParticleSet.BLACK);
        particles.newParticle(missileX+Utilities.randomInt(-3,3),missileY+Utilities.randomInt(-3,3),ParticleModule.ParticleType.SMOKE_SPECK,ParticleModule.ParticleSet.GRAY);
        for(int i=0;i<20;i++){
            projectile.newSmallBlast((int)missileX,(int)missileY,ParticleModule.ParticleSet.FIRE_RED);
        }
    }
    
}
