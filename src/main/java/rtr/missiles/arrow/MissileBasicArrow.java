package rtr.missiles.arrow;

import rtr.missiles.MissileModule;
import rtr.mobs.MobBase;
import rtr.utilities.Utilities;

/**
 * Plain arrow: piercing damage only, and the default smoke trail and hit sound.
 */
public class MissileBasicArrow extends MissileArrowBase {
    @Override
    protected void initMissile(int x, int y) {
        //Initialise our variables
        missileType = MissileModule.MissileType.BASIC_ARROW;
        decayRate = 5000;
        
        //Set damage values
        damageTypesMin.put(MobBase.DamageType.PIERCING, 20);
        // A hit deals 20 to 30 piercing damage.
        damageTypesMax.put(MobBase.DamageType.PIERCING, 30);
        
        //Get the speed of the missile
        velocity = 6.0f + Utilities.randomFloat();
        
        //Friction slows the arrow down on each update
        friction = 0.02f;
        
        //Mark the missile as on top
        isTop = true;
        
        //Calculate the angle that this arrow is flying through the air, leading a moving target
        if (targetMob != null) {
            // Leads a moving target using the mob's heading and current speed.
            angle = Utilities.calculateProjectileAngle(x, y, targetX, targetY, velocity, friction, targetMob.getAngle(), targetMob.getCurrentVelocity());
        } else {
            // No target mob: aim at the target point as if it were still.
            angle = Utilities.calculateProjectileAngle(x, y, targetX, targetY, velocity, friction, 0, 0);
        }
        
        //Generate the missile image
        generateMissileImage(missileType);

        // Runs after generateMissileImage, once the image for missileType exists.
        updateMissileImage();
    }      
}
