/*
 * Sets up the small magic bolt: one MAGIC_REGULAR range of 20 to 40, a top-drawn light, a random
 * starting velocity and its image. Flight, homing, effects and hits come from
 * MissileElementalBoltBase.
 */
package rtr.missiles.elementalbolt;

import rtr.lighting.Light;
import rtr.missiles.MissileModule;
import rtr.mobs.MobBase;
import rtr.utilities.Utilities;

public class MissileSmallElementalBolt extends MissileElementalBoltBase {

	@Override
	protected void initMissile(int x, int y) {

		this.missileType = MissileModule.MissileType.SMALL_ELEMENTAL_BOLT;

		// how long it stays on the map

		this.decayRate = 300;

		// damage
		this.damageTypesMin.put(MobBase.DamageType.MAGIC_REGULAR, 20);
		this.damageTypesMax.put(MobBase.DamageType.MAGIC_REGULAR, 40);

		// light
		this.lightIntensity = 2;
		this.lightRadius = 16;
		this.light = new Light(tileX, tileY, lightIntensity, lightRadius,
				false);

		// drawn on top
		this.isTop = true;

		// starting speed
		this.velX = Utilities.randomInt(-2, 2);
		// Each axis starts at a random speed between -2 and 2; the base update clamps homing speed
		// to -3..3.
		this.velY = Utilities.randomInt(-2, 2);
		
		// image
		this.generateMissileImage(missileType);
		this.updateMissileImage();
	}
}
