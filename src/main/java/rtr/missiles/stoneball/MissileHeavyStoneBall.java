/*
 * Sets up a heavy stone ball with one crushing damage type rolled between 7 and 9, speed 1.5 plus
 * a random float, friction .01 and a 5000 decay rate, then aims it and builds its image.
 */
package rtr.missiles.stoneball;

import rtr.missiles.MissileModule;
import rtr.mobs.MobBase;
import rtr.utilities.Utilities;

public class MissileHeavyStoneBall extends MissileStoneBallBase {

    @Override
    protected void initMissile(int x,int y){
        //set properties
        missileType=MissileModule.MissileType.HEAVY_STONE_BALL;
        decayRate=5000;
        damageTypesMin.put(MobBase.DamageType.CRUSHING,7);
        damageTypesMax.put(MobBase.DamageType.CRUSHING,9);
        velocity=1.5f+Utilities.randomFloat();
        friction=.01f;
        isTop=false;
        //get angle to hit target
        if(targetMob!=null)angle=Utilities.calculateProjectileAngle(x,y,targetX,targetY,velocity,friction,targetMob.getAngle(),targetMob.getCurrentVelocity());
        else angle=Utilities.calculateProjectileAngle(x,y,targetX,targetY,velocity,friction,0,0);
        //add image to screen
        generateMissileImage(missileType);
        // A target mob's angle and current velocity give the aim its lead; without one the ball
        // aims at the fixed target point.
        updateMissileImage();
    }

}
