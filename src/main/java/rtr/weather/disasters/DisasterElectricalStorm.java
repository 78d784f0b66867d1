/*
 * Runs an electrical storm around a centre tile, tinting the environment blue. Each update may
 * strike lightning near the centre, and it scatters static and cloud particles over the visible
 * part of the map. The storm removes itself once durationTick exceeds 3000, and the random
 * constructor announces it and picks the centre the way the earthquake does.
 */
package rtr.weather.disasters;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.SoundModule.SoundType;
import rtr.console.Console;
import rtr.font.Text;
import rtr.objects.rangebuilder.RangeBuilder.RangeMapLayer;
import rtr.particles.ParticleModule.ParticleSet;
import rtr.particles.ParticleModule.ParticleType;
import rtr.save.YMLDataMap;
import rtr.utilities.Utilities;

public class DisasterElectricalStorm extends DisasterBase {

	public DisasterElectricalStorm(int tileX, int tileY) {
		disasterType = DisasterType.ELECTRICAL_STORM;

		duration = 3000;

		centerX = tileX;
		centerY = tileY;

		enviromentColor = new Color(0.0f, 0.0f, 0.5f);
		enviromentLightAdjust = -10;
	}

	/**
	 * Announces the storm and tries up to 20 random tiles, keeping the first with a positive range
	 * map value or else the last pick.
	 */
	public DisasterElectricalStorm() throws SlickException {
		disasterType = DisasterType.ELECTRICAL_STORM;
		
		duration = 3000;

		Console.newBanner(
			Text.getText("console.banner.weather.disaster.electricalStorm.header"), 
			Text.getText("console.banner.weather.disaster.electricalStorm.subtitle")
		);
		sound.playSound(SoundType.DISASTER_START);
		
		for(int x = 0; x < 20; x++) {
			centerX = Utilities.randomInt(256);
			centerY = Utilities.randomInt(256);
			
			if (object.getRangeMap(RangeMapLayer.RANGE_AND_DISIRABILITY)[centerX][centerY] > 0) {
				break;
			}
		}
		
		enviromentColor = new Color(0.0f, 0.0f, 0.5f);
		enviromentLightAdjust = -10;
	}

	public DisasterElectricalStorm(YMLDataMap dataMap) {
		loadDisaster(dataMap);
	}

	@Override
	public void update() throws SlickException {
		
		durationTick++;
		
		// Bolts.
		if (Utilities.randomInt(100) == 0) {
			
			// On a one-in-100 update, one to three bolts land within about 42 tiles of the centre,
			// each with a length from 200 to 449; bolts off the usable map are dropped.
			int randomBolts = Utilities.randomInt(3) + 1;
			
			for(int x = 0; x < randomBolts; x++) {
				int length = Utilities.randomInt(250) + 200;
				int randomX = centerX + Utilities.randomInt(-42, 42);
				int randomY = centerY + Utilities.randomInt(-42, 42);
				
				if (!Utilities.isOutOfBoundsOfUsableMap(randomX, randomY)) {
					weather.newLightning(	
						randomX, 
						randomY,
						length,
						ParticleSet.MAGIC_BLUE
					);
				}
			}
		}
		
		// Static.
		for(int x = 0; x < 5; x++) {
			// Points are drawn over 4096 pixels, the 256-tile map at 16 pixels a tile, and only
			// points within the view plus a 64 margin spawn effects.
			int randomX = Utilities.randomInt(4096);
			int randomY = Utilities.randomInt(4096);
			
			if (map.isInView(randomX, randomY, 64)) {
				particle.newParticle(
					
					 randomX, randomY, 
					 
					ParticleType.RAIN, 
					ParticleSet.WATER
				);
				
				particle.newParticle(
					 randomX, randomY, 
					ParticleType.SMOKE_SPECK, ParticleSet.MAGIC_BLUE
				);
				
				projectile.newGroundStatic(
					randomX, randomY, 
					ParticleSet.MAGIC_BLUE
				);
			}
		}
		
		// Dark electrical clouds specks.
		for(int x = 0; x < 25; x++) {
			int randomX = Utilities.randomInt(4096);
			int randomY = Utilities.randomInt(4096);
			
			if (map.isInView(randomX, randomY, 64)) {
				particle.newParticle(
					 randomX, randomY, 
					ParticleType.SMOKE_SPECK, ParticleSet.MAGIC_BLUE
				);
			}
		}
		
		if (durationTick > duration) {
			weather.removeDisaster(this);
		}
	}
}
