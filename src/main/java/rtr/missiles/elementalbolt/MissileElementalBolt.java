/*
 * Sets up the plain magic bolt: one MAGIC_REGULAR damage range of 25 to 45, a top-drawn light, a
 * random starting velocity and its image. Homing, movement and hits come from
 * MissileElementalBoltBase.
 */
package rtr.missiles.elementalbolt;

import rtr.lighting.Light;
import rtr.missiles.MissileModule;
import rtr.mobs.MobBase;
import rtr.utilities.Utilities;

public class MissileElementalBolt extends MissileElementalBoltBase {

	@Override
	protected void initMissile(int x, int y) {

		this.missileType = MissileModule.MissileType.ELEMENTAL_BOLT;

		// how long it stays on the map

		this.decayRate = 300;

		// damage
		this.damageTypesMin.put(MobBase.DamageType.MAGIC_REGULAR, 25);
		this.damageTypesMax.put(MobBase.DamageType.MAGIC_REGULAR, 45);

		// light
		this.lightIntensity = 2;
		this.lightRadius = 16;
		this.light = new Light(tileX, tileY, lightIntensity, lightRadius,
				false);

		// drawn on top
		this.isTop = true;

		// starting speed
		this.velX = Utilities.randomInt(-2, 2);
		// Each axis starts at a random speed between -2 and 2, so the bolt can start slowly or in
		// any direction before homing bends it toward the target.
		this.velY = Utilities.randomInt(-2, 2);
		
		// image
		this.generateMissileImage(missileType);
		this.updateMissileImage();
	}
}
