package rtr.missiles.banishbolt;

import rtr.lighting.Light;
import rtr.missiles.MissileModule;
import rtr.utilities.Utilities;

/**
 * Banish bolt: a homing missile that teleports the first mob it hits. Flight, steering and the
 * teleport are handled in MissileBanishBoltBase.
 */
public class MissileBanishBolt extends MissileBanishBoltBase {
    



    
    // FIRED (constructor)
    @Override
    protected void initMissile(int missileX, int missileY) {
        // set missile type
        super.missileType = MissileModule.MissileType.BANISH_BOLT;
        
        // set decay
        super.decayRate = 300;

        // light that follows the missile
        super.lightIntensity = 2;
        super.lightRadius = 16;
        super.light = new Light(super.tileX, super.tileY, super.lightIntensity, super.lightRadius, false);
        
        // starts on top?
        super.isTop = true;

        // starting velocity
        super.velX = Utilities.randomInt(-2, 2);
        // Random starting drift from randomInt(-2, 2) on each axis. The base update steers it
        // toward the target and caps it at ±1 only while a target is available.
        super.velY = Utilities.randomInt(-2, 2);
        
        // generate image
        generateMissileImage(super.missileType);
        
        // set rotation
        updateMissileImage();
    }
    




}
