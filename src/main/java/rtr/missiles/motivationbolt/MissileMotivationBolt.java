/*
 * Sets up a motivation bolt: a light of intensity 2 and radius 16, a random starting velocity on
 * each axis from Utilities.randomInt(-2, 2), and its image, after which the base class steers it
 * toward its target.
 */
package rtr.missiles.motivationbolt;

import rtr.lighting.Light;
import rtr.missiles.MissileModule;
import rtr.utilities.Utilities;

public class MissileMotivationBolt extends MissileMotivationBoltBase {
	
	@Override
	protected void initMissile(int x, int y) {
		missileType = MissileModule.MissileType.MOTIVATION_BOLT;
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
