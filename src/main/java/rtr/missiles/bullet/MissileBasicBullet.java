package rtr.missiles.bullet;

import rtr.missiles.MissileModule;
import rtr.mobs.MobBase;
import rtr.utilities.Utilities;

/**
 * Plain bullet that deals crushing damage only, 7 to 10. Flight and hits come from
 * MissileArrowBase through MissileBulletBase.
 */
public class MissileBasicBullet extends MissileBulletBase {

    
    
    
    // FIRED (constructor)
    @Override
    protected void initMissile(int missileX, int missileY) {
        // set missile type
        super.missileType = MissileModule.MissileType.BASIC_BULLET;
        
        // set decay rate
        super.decayRate = 5000;        

        // damage done
        super.damageTypesMin.put(MobBase.DamageType.CRUSHING,  7);
        super.damageTypesMax.put(MobBase.DamageType.CRUSHING,  10);
        
        // calculate velocity and friction
        super.velocity = 4.0f + Utilities.randomFloat() * 2;
        // Velocity is 4 plus twice randomFloat(). For example, a roll of 0.5 gives 5.0.
        super.friction = 0.01f;
        
        // starts on top?
        super.isTop = true;
        
        // calculate angle
        // account for the target's angle and velocity when there is a target
        if (super.targetMob != null) {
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
            // With no target mob, the angle is aimed at targetX/targetY with zero target heading
            // and speed, so no lead is applied.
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
    

}
