/*
 * Spreads a blight over a fixed set of tiles around a center tile for a limited number of ticks.
 * The constructors choose the center and precompute coordinatesWithin. Each update samples one
 * tile from that list, sometimes kills resource terrain, damages farm crops and hurts a mob there,
 * draws particles when the tile is in view, and asks the weather module to remove this disaster
 * once the tick limit passes. The tile list is saved and loaded alongside the base fields.
 */
package rtr.weather.disasters;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.SoundModule.SoundType;
import rtr.console.Console;
import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.mobs.MobBase.DamageCause;
import rtr.mobs.MobBase.DamageType;
import rtr.objects.ObjectBase;
import rtr.objects.rangebuilder.RangeBuilder;
import rtr.particles.ParticleModule.ParticleSet;
import rtr.particles.ParticleModule.ParticleType;
import rtr.resources.FarmlandBase;
import rtr.save.YMLDataMap;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class DisasterBlight extends DisasterBase {
	
	private ArrayList<OrderedPair> coordinatesWithin = new ArrayList<>();
	
	/**
	 * Places the blight at a given tile, without the banner or the start sound that the random
	 * constructor uses.
	 */
	public DisasterBlight(int tileX, int tileY) {
		disasterType = DisasterType.BLIGHT;
		duration = 15000 + Utilities.randomInt(5000);
		centerX = tileX;
		centerY = tileY;
		coordinatesWithin = Utilities.getAllCoordinatesWithin(centerX, centerY, 32);
	}
	
	public DisasterBlight() throws SlickException {
		disasterType = DisasterType.BLIGHT;
		duration = 15000 + Utilities.randomInt(5000);
		Console.newBanner(Text.getText("console.banner.weather.disaster.blight.header"),
				Text.getText("console.banner.weather.disaster.blight.subtitle"));
		sound.playSound(SoundType.DISASTER_START);
		// Tries up to 20 random tiles and keeps the first whose RANGE_AND_DISIRABILITY value is
		// positive; if none qualifies, the last random tile is used.
		for (int x = 0; x < 20; x++) {
			centerX = Utilities.randomInt(256);
			centerY = Utilities.randomInt(256);
			if (object.getRangeMap(RangeBuilder.RangeMapLayer.RANGE_AND_DISIRABILITY)[centerX][centerY] > 0) {
				break;
			}
		}
		coordinatesWithin = Utilities.getAllCoordinatesWithin(centerX, centerY, 32);
	}
	
	public DisasterBlight(YMLDataMap dataMap) {
		loadDisaster(dataMap);
	}
	
	@Override
	public void update() throws SlickException {
		
		durationTick++;

		// Requires coordinatesWithin to be non-empty; every effect in this tick happens at this
		// one sampled tile.
		OrderedPair o = coordinatesWithin.get(Utilities.randomInt(coordinatesWithin.size()));
		int randomX = o.getX();
		int randomY = o.getY();

		// Roughly one tick in 20 applies damage, and a mob standing there takes 1 plus
		// randomInt(10).
		if (Utilities.randomInt(20) == 0) {
			if (resource.getResourceValues()[randomX][randomY] > 0) {
				map.killResourceTerrain(randomX, randomY);
			}
			ObjectBase possibleFarm = object.getBuildingAtLocation(randomX, randomY);
			if (possibleFarm != null && possibleFarm.getLocalFarmland().size() > 0) {
				ArrayList<FarmlandBase> crops = possibleFarm.getLocalFarmland();
				for (FarmlandBase f : crops) {
					f.damageCrops();
				}
			}
			MobBase m = mob.getMobAt(randomX, randomY);
			if (m != null) {
				m.takeDamage(Utilities.randomInt(10) + 1, randomX, randomY, DamageType.BLIGHT, DamageCause.FROM_BLIGHT);
			}
		}

		// Converts tile to pixel coordinates at 16 pixels per tile; for example, tile 10 becomes
		// pixel 160.
		int particleX = randomX * 16;
		int particleY = randomY * 16;

		if (Utilities.randomInt(150) == 0) {
			sound.playSound(SoundType.DISSOLVE, particleX, particleY);
		}

		if (map.isInView(particleX, particleY, 64)) {
			for (int x = 0; x < 5; x++) {
				particle.newParticle(particleX + Utilities.randomInt(16), particleY + Utilities.randomInt(16),
						ParticleType.SMOKE_SPECK, ParticleSet.BLACK);
			}
			particle.newParticle(particleX + Utilities.randomInt(16), particleY + Utilities.randomInt(16),
					ParticleType.MAGIC_FLOAT_SPECK, ParticleSet.BLACK);
		}

		// With a duration of 15000, the blight is removed on tick 15001.
		if (durationTick > duration) {
			weather.removeDisaster(this);
		}
		
	}
	
	@Override
	protected void loadDisaster(YMLDataMap dataMap) {
		super.loadDisaster(dataMap);
		if (dataMap.containsKey("coordinatesWithin")) {
			coordinatesWithin = dataMap.unpackCoordinatesList("coordinatesWithin");
		}
	}
	
	@Override
	public YMLDataMap getRegionalSaveData() {
		YMLDataMap dataMap = super.getRegionalSaveData();
		if (coordinatesWithin.size() > 0) {
			dataMap.put("coordinatesWithin", dataMap.packCoordinatesList(coordinatesWithin));
		}
		return dataMap;
	}

}
