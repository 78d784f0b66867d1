package rtr.missiles.attractbolt;

import rtr.lighting.Light;
import rtr.missiles.MissileModule;
import rtr.utilities.Utilities;

/**
 * Projectile for attract bolt attack type.
 */
public class MissileAttractBolt extends MissileAttractBoltBase {

    /**
     * Friction is passed to the angle calculation, but the base update never applies it. This bolt
     * speeds up by 0.005 each update instead of slowing.
     */
    @Override
    protected void initMissile(int firingX, int firingY) {
        this.missileType = MissileModule.MissileType.ATTRACT_BOLT;
        this.decayRate = 300;
        this.lightIntensity = 2;
        this.lightRadius = 16;
        // The light starts at whatever tileX and tileY hold when this runs.
        this.light = new Light(tileX, tileY, lightIntensity, lightRadius, false);
        this.velocity = 3.0f + Utilities.randomFloat();
        this.friction = 0.02f;

        // set rendering details
        this.isTop = true;

        // calculate projectile angle
        angle = Utilities.calculateProjectileAngle(firingX, firingY, targetX, targetY, velocity, friction, 0, 0);

        // generate missile image based on angle
        generateMissileImage(missileType);
        updateMissileImage();
    }

}
