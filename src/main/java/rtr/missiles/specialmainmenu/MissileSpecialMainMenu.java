/*
 * Sets up a homing bolt that reuses the elemental bolt type: 300 decay rate, 15 to 20 regular
 * damage, a light of intensity 4 and radius 8, and a random start velocity per axis, then builds
 * its image.
 */
package rtr.missiles.specialmainmenu;

import rtr.lighting.Light;
import rtr.missiles.MissileModule;
import rtr.mobs.MobBase;
import rtr.utilities.Utilities;

public class MissileSpecialMainMenu extends MissileSpecialMainMenuBase {

	protected void initMissile(final int x, final int y) {
		missileType = MissileModule.MissileType.ELEMENTAL_BOLT;
		decayRate = 300;
		
		damageTypesMin.put(MobBase.DamageType.REGULAR, 15);
		damageTypesMax.put(MobBase.DamageType.REGULAR, 20);
		
		lightIntensity = 4;
		lightRadius = 8;
		light = new Light(tileX, tileY, lightIntensity, lightRadius, false);
		isTop = true;
		
		velX = Utilities.randomInt(-2, 2);
		velY = Utilities.randomInt(-2, 2);
		
		generateMissileImage(missileType);
		updateMissileImage();
	}
	
}
