package rtr.missiles.arrow;

import rtr.missiles.MissileModule;
import rtr.mobs.MobBase;
import rtr.utilities.Utilities;

/**
 * Arrow that adds poison damage but keeps the base smoke trail and hit sound.
 */
public class MissilePoisonArrow extends MissileArrowBase {
    @Override
    protected void initMissile(int x, int y) {
        //Initialise our variables
        missileType = MissileModule.MissileType.POISON_ARROW;
        decayRate = 5000;
        
        //Set damage values
        damageTypesMin.put(MobBase.DamageType.PIERCING, 30);
        // Piercing and poison are rolled separately on each hit, so one hit deals 40 to 55 in all.
        damageTypesMax.put(MobBase.DamageType.PIERCING, 40);
        
        // Every type put in damageTypesMin also needs an entry in damageTypesMax.
        damageTypesMin.put(MobBase.DamageType.POISON, 10);
        damageTypesMax.put(MobBase.DamageType.POISON, 15);
        
        //Get the speed of the missile
        velocity = 6.0f + Utilities.randomFloat();
        
        //Friction slows the arrow down on each update
        friction = 0.02f;
        
        //Mark the missile as on top
        isTop = true;
        
        //Calculate the angle that this arrow is flying through the air, leading a moving target
        if (targetMob != null) {
            angle = Utilities.calculateProjectileAngle(x, y, targetX, targetY, velocity, friction, targetMob.getAngle(), targetMob.getCurrentVelocity());
        } else {
            angle = Utilities.calculateProjectileAngle(x, y, targetX, targetY, velocity, friction, 0, 0);
        }
        
        //Generate the missile image
        generateMissileImage(missileType);

        updateMissileImage();
    } 
}
