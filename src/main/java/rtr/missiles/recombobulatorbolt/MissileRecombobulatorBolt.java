/*
 * Sets up a healing bolt with a 300 decay rate, a small light flagged on top, and a random start
 * velocity per axis from randomInt(-2, 2), then builds its image.
 */
package rtr.missiles.recombobulatorbolt;

import rtr.lighting.Light;
import rtr.missiles.MissileModule;
import rtr.utilities.Utilities;

public class MissileRecombobulatorBolt extends MissileRecombobulatorBoltBase {

	protected void initMissile(final int x, final int y) {
		missileType = MissileModule.MissileType.RECOMBOBULATOR_BOLT;
		decayRate = 300;
						
		lightIntensity = 2;
		lightRadius = 16;
		light = new Light(tileX, tileY, lightIntensity, lightRadius, false);
		isTop = true;
		
		velX = Utilities.randomInt(-2, 2);
		velY = Utilities.randomInt(-2, 2);
		
		generateMissileImage(missileType);
		updateMissileImage();
	}
	
}
