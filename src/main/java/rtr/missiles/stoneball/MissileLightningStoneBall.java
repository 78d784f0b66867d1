/*
 * Configures a lightning stone ball with crushing 8 to 10 plus electric 4 to 6, speed 1.5 plus a
 * random float, friction .01 and a 5000 decay rate, aimed with lead on a moving targetMob. Its
 * flight trail and impact use MAGIC_YELLOW where fire colours appear.
 */
package rtr.missiles.stoneball;

import rtr.missiles.MissileModule;
import rtr.mobs.MobBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

public class MissileLightningStoneBall extends MissileStoneBallBase {

    @Override
    protected void initMissile(int x,int y){
        //set properties
        missileType=MissileModule.MissileType.LIGHTNING_STONE_BALL;
        decayRate=5000;
        damageTypesMin.put(MobBase.DamageType.CRUSHING,8);
        damageTypesMax.put(MobBase.DamageType.CRUSHING,10);
        // Electric is a second entry in the damage table, so each hit rolls and applies it apart
        // from the crushing roll.
        damageTypesMin.put(MobBase.DamageType.ELECTRIC,4);
        damageTypesMax.put(MobBase.DamageType.ELECTRIC,6);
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
    protected void runFlightEffects(float oldX,float oldY){
        //only show if visible to player
        if(!map.isInView(missileX,missileY,10)){
            return;
        }
        //flight particles
        float angle=(float)Math.toDegrees(Utilities.calculateAngle(missileX,missileY,oldX,oldY));
        // Only velocity is truncated before velMod is added, e.g. 1.9 with -0.2 gives 0.8, so a
        // single pass adds one dust group, five yellow specks and two black specks.
        for(int x=0;x<(int)velocity+velMod;x++){
            particles.newParticleGroup(missileX+Utilities.randomInt(-2,2),missileY+Utilities.randomInt(-2,2),angle,ParticleModule.ParticleGroup.DUST,ParticleModule.ParticleSet.BLACK);
            for(int y=0;y<5;y++)particles.newParticle(missileX+Utilities.randomInt(-3,3),missileY+Utilities.randomInt(-3,3),ParticleModule.ParticleType.FIRE_SPECK,ParticleModule.ParticleSet.MAGIC_YELLOW);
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
        projectile.newSmallBlast((int)missileX,(int)missileY,ParticleModule.ParticleSet.BLACK);
        particles.newParticle(missileX+Utilities.randomInt(-3,3),missileY+Utilities.randomInt(-3,3),ParticleModule.ParticleType.SMOKE_SPECK,ParticleModule.ParticleSet.GRAY);
        for(int i=0;i<20;i++){
            // Twenty yellow small blasts follow one black blast and a gray smoke speck, and all
            // are skipped when the hit is out of view.
            projectile.newSmallBlast((int)missileX,(int)missileY,ParticleModule.ParticleSet.MAGIC_YELLOW);
        }
    }

}
