package rtr.missiles.bullet;

import rtr.missiles.MissileModule;
import rtr.mobs.MobBase;
import rtr.utilities.Utilities;

/**
 * Bullet that deals crushing damage only, 12 to 15. That matches the crushing range of the
 * elemental bullets, but with no second damage type and no custom effects.
 */
public class MissileReinforcedBullet extends MissileBulletBase {

    
    
    
    // FIRED (constructor)
    @Override
    protected void initMissile(int missileX, int missileY) {
        // set missile type
        super.missileType = MissileModule.MissileType.REINFORCED_BULLET;
        
        // set decay rate
        super.decayRate = 5000;        

        // damage done
        super.damageTypesMin.put(MobBase.DamageType.CRUSHING,  12);
        super.damageTypesMax.put(MobBase.DamageType.CRUSHING,  15);
        
        // calculate velocity and friction
        super.velocity = 4.0f + Utilities.randomFloat() * 2;
        // Friction of 0.01 is also passed to calculateProjectileAngle, so the aim accounts for the
        // slowdown.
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
            // With no target mob, the target is aimed at as if it were standing still.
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
