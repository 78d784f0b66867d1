/*
 * Runs a night-time blood-red storm. The constructor sets darkened environment values, rolls the
 * intensity and lightning odds, and places puddles. Each update then spawns lightning, rain and
 * pool particles, ground sparks, puddle splashes, clouds, meteors and blood slimes, and now and
 * then makes villagers panic. The disaster stops the rain sound and removes itself on the first
 * update where the time of day is not NIGHT. Intensity, the lightning settings and the puddle
 * tiles are saved and loaded on top of the base fields.
 */
package rtr.weather.disasters;

import java.util.ArrayList;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.SettingsParser;
import rtr.SoundModule.SoundType;
import rtr.TimeModule.TimeOfDay;
import rtr.map.CollisionModule.CollisionHeight;
import rtr.mobs.MobBase;
import rtr.mobs.MobBase.MobGroup;
import rtr.mobs.MobBase.MobType;
import rtr.objects.rangebuilder.RangeBuilder;
import rtr.particles.ParticleModule.ParticleSet;
import rtr.particles.ParticleModule.ParticleType;
import rtr.save.YMLDataMap;
import rtr.system.Game;
import rtr.system.ScaleControl;
import rtr.system.gamemodetemplates.GameModeTemplateBase.GameMode;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class DisasterBloodRain extends DisasterBase {

	private int weatherIntensity;
	private int lightningChance;
	private boolean isLightning;
	private ArrayList<OrderedPair> waterPuddles = new ArrayList<>();

	public DisasterBloodRain() {
		disasterType = DisasterType.BLOOD_RAIN;
		enviromentColor = new Color(0.75f, -1.0f, -1.0f);
		enviromentLightAdjust = -70;
		enviromentTempAdjust = -2;
		enviromentWindAdjust = 0.2;
		velocityMultiplier = -0.2f;
		sound.playRain();
		// Intensity starts at 101 plus randomInt(200) and scales both the rain particle counts and
		// the thunder odds below.
		weatherIntensity = Utilities.randomInt(200) + 101;
		lightningChance = Utilities.randomInt(50) + 250;
		if (Game.getCS().getGameMode() == GameMode.MAP_EDITOR) {
			isLightning = false;
		} else {
			isLightning = true;
		}
		makePuddles();
	}

	public DisasterBloodRain(YMLDataMap dataMap) {
		loadDisaster(dataMap);
	}

	@Override
	public void update() throws SlickException {

		/*
		 * Lightning
		 */
		if (isLightning) {
			// Thunder odds are 1 in (20000 - 3 * intensity); for example, an intensity of 200
			// gives 1 in 19400. Bolts are rolled independently of the thunder sound.
			if (Utilities.randomInt(20000 - (weatherIntensity * 3)) == 0) {
				sound.playSound(SoundType.THUNDER);
			}
			if (Utilities.randomInt(lightningChance) == 0) {
				// Spawns randomInt(3) + 1 bolts, each 200 plus randomInt(250) long, at random
				// positions.
				int randomBolts = Utilities.randomInt(3) + 1;
				for (int x = 0; x < randomBolts; x++) {
					int length = Utilities.randomInt(250) + 200;
					int lightningX = Utilities.randomInt(256);
					int lightningY = Utilities.randomInt(256);
					weather.newLightning(lightningX, lightningY, length, ParticleSet.FIRE_RED);
				}
			}
		}

		/*
		 * Rain
		 */
		int rainIntensityMod = weatherIntensity;
		// Rain density follows world scale: scale 1 halves it, 2 keeps it, 3 doubles it, and 4 or
		// more triples it. For example, intensity 150 at scale 3 gives 300 drop attempts and 6000
		// pool attempts.
		if (ScaleControl.getWorldScale() == 1) {
			rainIntensityMod = rainIntensityMod / 2;
		}
		if (ScaleControl.getWorldScale() == 3) {
			rainIntensityMod = rainIntensityMod * 2;
		}
		if (ScaleControl.getWorldScale() >= 4) {
			rainIntensityMod = rainIntensityMod * 3;
		}

		for (int x = 0; x < rainIntensityMod; x++) {
			// Positions are pixels across 256 tiles of 16, and only points within the view plus a
			// 64 margin spawn particles.
			int randomX = Utilities.randomInt(4096);
			int randomY = Utilities.randomInt(4096);
			if (map.isInView(randomX, randomY, 64)) {
				particle.newParticle(randomX, randomY, ParticleType.RAIN, ParticleSet.BLOOD_RED);
			}
		}
		for (int x = 0; x < rainIntensityMod * 20; x++) {
			int randomX = Utilities.randomInt(4096);
			int randomY = Utilities.randomInt(4096);
			if (map.isInView(randomX, randomY, 64)) {
				// A pool forms where a low-height particle collides with something, or in about
				// one of 20 other cases, so splashes gather on obstacles.
				if (Utilities.randomInt(20) == 0 || collision.checkParticleCollision(randomX, randomY,
						CollisionHeight.LOW) != collision.getCollisionNone()) {
					particle.newParticle(randomX, randomY, ParticleType.WATER_POOL_FAST, ParticleSet.BLOOD_RED);
				}
			}
		}
		for (int x = 0; x < 5; x++) {
			int randomX = Utilities.randomInt(4096);
			int randomY = Utilities.randomInt(4096);
			if (map.isInView(randomX, randomY, 64)) {
				particle.newParticle(randomX, randomY, ParticleType.SMOKE_SPECK, ParticleSet.FIRE_RED);
				projectile.newGroundStatic(randomX, randomY, ParticleSet.FIRE_RED);
			}
		}
		sound.playRain();

		/*
		 * Puddles
		 */
		int puddleRate = 1;
		// Each splash raises puddleRate, so puddles later in the list get steadily lower odds in
		// the same tick.
		for (OrderedPair o : waterPuddles) {
			if (Utilities.randomInt(puddleRate) == 0) {
				puddleRate++;
				particle.newParticle(o.getX() * 16 + (Utilities.randomInt(3) + 2),
						o.getY() * 16 + (Utilities.randomInt(3) + 2), ParticleType.WATER_POOL, ParticleSet.BLOOD_RED);
			}
		}
		if (Utilities.randomInt(500) == 0) {
			makePuddles();
		}

		/*
		 * Other
		 */
		if (SettingsParser.getClouds()) {
			if (Utilities.randomInt(50) == 0) {
				weather.newCloud(true);
			}
		}
		// Meteors and slimes appear only on tiles whose RANGE_AND_DISIRABILITY value is positive;
		// meteor coordinates are converted to pixels, while slimes use tile coordinates.
		if (Utilities.randomInt(150) == 0) {
			int randomX = Utilities.randomInt(256);
			int randomY = Utilities.randomInt(256);
			if (object.getRangeMap(RangeBuilder.RangeMapLayer.RANGE_AND_DISIRABILITY)[randomX][randomY] > 0) {
				weather.newMeteor(randomX * 16, randomY * 16);
			}
		}

		if (Utilities.randomInt(60) == 0) {
			int randomX = Utilities.randomInt(256);
			int randomY = Utilities.randomInt(256);
			if (object.getRangeMap(RangeBuilder.RangeMapLayer.RANGE_AND_DISIRABILITY)[randomX][randomY] > 0) {
				if (Utilities.randomInt(2) == 0) {
					mob.newMob(randomX, randomY, MobType.BLOOD_SLIME, true);
				} else {
					mob.newMob(randomX, randomY, MobType.SMALL_BLOOD_SLIME, true);
				}
			}
		}

		ArrayList<MobBase> mobList = mob.getMobsByGroup(MobGroup.VILLAGER, false);
		for (MobBase m : mobList) {
			if (Utilities.randomInt(1000) == 0 && m.isAvailable()) {
				mob.tryPanicInArea(m.getTileX(), m.getTileY(), 2, true);
			}
		}

		// Ends as soon as the time of day is not NIGHT, so a storm created in daytime is removed
		// on its first update.
		if (time.getTimeOfDay() != TimeOfDay.NIGHT) {
			sound.stopRain();
			weather.removeDisaster(this);
		}

	}

	/**
	 * Clears the puddle list and rebuilds it from 5 plus randomInt(25) attempts. While no object
	 * is on the chosen tile, each attempt rerolls it, giving up with a 1 in 100 chance per reroll.
	 * It keeps the tile only when map layer 0 there is non-zero, so the list can end up shorter
	 * than the number of attempts.
	 */
	private void makePuddles() {
		waterPuddles.clear();
		int randomPuddles = Utilities.randomInt(25) + 5;
		for (int x = 0; x < randomPuddles; x++) {
			int randomX = Utilities.randomInt(254) + 1;
			int randomY = Utilities.randomInt(254) + 1;
			while (!object.isObject(randomX, randomY)) {
				if (Utilities.randomInt(100) < 99) {
					randomX = Utilities.randomInt(254) + 1;
					randomY = Utilities.randomInt(254) + 1;
				} else {
					break;
				}
			}
			if (map.getMap()[randomX][randomY][0] != 0) {
				waterPuddles.add(OrderedPair.getOrderedPair(randomX, randomY));
			}
		}
	}

	@Override
	protected void loadDisaster(YMLDataMap dataMap) {
		super.loadDisaster(dataMap);
		// Missing keys load as intensity 100, lightning chance 100 and lightning off.
		weatherIntensity = Integer.parseInt(dataMap.getOrDefault("weatherIntensity", "100"));
		lightningChance = Integer.parseInt(dataMap.getOrDefault("lightningChance", "100"));
		isLightning = Boolean.parseBoolean(dataMap.getOrDefault("isLightning", "false"));
		if (dataMap.containsKey("waterPuddles")) {
			waterPuddles = dataMap.unpackCoordinatesList("waterPuddles");
		}
	}

	@Override
	public YMLDataMap getRegionalSaveData() {
		YMLDataMap dataMap = super.getRegionalSaveData();
		if (weatherIntensity != 0) {
			dataMap.put("weatherIntensity", weatherIntensity);
		}
		if (weatherIntensity != 0) {
			dataMap.put("lightningChance", lightningChance);
		}
		// Lightning is written only when it is on, which matches the false default on load.
		if (isLightning) {
			dataMap.put("isLightning", isLightning);
		}
		if (waterPuddles.size() > 0) {
			dataMap.put("waterPuddles", dataMap.packCoordinatesList(waterPuddles));
		}
		return dataMap;
	}
	
}
