/*
 * Darkens and cools the map during an eclipse and occasionally confuses villagers, ending itself
 * once the time of day is no longer midday.
 */
package rtr.weather.disasters;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.TimeModule.TimeOfDay;
import rtr.mobs.MobBase;
import rtr.mobs.MobBase.MobGroup;
import rtr.save.YMLDataMap;
import rtr.utilities.Utilities;

public class DisasterEclipse extends DisasterBase {

	public DisasterEclipse() {
		disasterType = DisasterType.ECLIPSE;
		
		enviromentLightAdjust = -250;
		enviromentTempAdjust = -3;
	}

	public DisasterEclipse(YMLDataMap dataMap) {
		loadDisaster(dataMap);
	}
	
	@Override
	public void update() throws SlickException {
		
		// Eclipse confuses villagers.
		ArrayList<MobBase> mobList = mob.getMobsByGroup(MobGroup.VILLAGER, false);

		for(MobBase m : mobList) {
			// Each available villager has a one-in-5000 chance per update to confuse mobs within 2
			// tiles of it.
			if (Utilities.randomInt(5000) == 0) {
				if (m.isAvailable()) {
					mob.tryConfuseInArea(m.getTileX(), m.getTileY(), 2, true);
				}
			}
		}
		
		// Remove disaster.
		if (time.getTimeOfDay() != TimeOfDay.MIDDAY) {
			weather.removeDisaster(this);
		}
	}
}
