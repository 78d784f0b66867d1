/*
 * Simulates a region's weather: temperature and wind drift toward targets that are re-picked at
 * random, water tiles freeze and thaw in stages, and rain, snow, storms and other disasters start
 * by chance and are kept in a list. Each update first rolls for disasters, then clamps the
 * temperature target to the season, then steps wind and temperature, and finally applies queued
 * removals before updating lightning, meteors, disasters and clouds. Active disasters feed back
 * into wind, temperature and movement speed through their adjust values. newPlay or loadPlay fills
 * the chances and averages from the game mode template, and the regional save stores the drifting
 * values plus each active disaster.
 */
package rtr.weather;

import java.util.ArrayList;

import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;

import rtr.ModuleBase;
import rtr.SettingsParser;
import rtr.map.MapTilesLoader.TileSet;
import rtr.objects.ObjectBase;
import rtr.objects.ObjectModule.ObjectSortGroup;
import rtr.particles.ParticleModule.ParticleGroup;
import rtr.particles.ParticleModule.ParticleSet;
import rtr.particles.ParticleModule.ParticleType;
import rtr.save.YMLDataMap;
import rtr.states.StateBase;
import rtr.system.Game;
import rtr.system.ScaleControl;
import rtr.system.gamemodetemplates.GameModeTemplateBase;
import rtr.utilities.FastMath;
import rtr.utilities.Utilities;
import rtr.weather.disasters.DisasterBase;
import rtr.weather.disasters.DisasterBase.DisasterGroup;
import rtr.weather.disasters.DisasterBase.DisasterType;
import rtr.weather.disasters.DisasterBlight;
import rtr.weather.disasters.DisasterBloodRain;
import rtr.weather.disasters.DisasterEarthquake;
import rtr.weather.disasters.DisasterEclipse;
import rtr.weather.disasters.DisasterElectricalStorm;
import rtr.weather.disasters.DisasterHailStorm;
import rtr.weather.disasters.DisasterMeteorShower;
import rtr.weather.disasters.DisasterMusic;
import rtr.weather.disasters.DisasterRain;
import rtr.weather.disasters.DisasterSnow;

/**
 * Removal of clouds, lightning, meteors and disasters is deferred: the remove methods only add to
 * the matching ...Remove list, and update applies those lists before it iterates, so the remove
 * methods can be called from inside an element's own update.
 */
public class WeatherModule extends ModuleBase {

	/**
	 * Temperature thresholds on the same 0 to 100 scale that newTemp is clamped to; cold checks
	 * use <= and hot checks use >=, so a reading of exactly 20 counts as cold.
	 */
	private static final int MAXIMUM_DISASTERS_PER_DAY = 2, COLD_POINT = 20, FREEZE_POINT = 10, HOT_POINT = 80,
			FRY_POINT = 90;
	
	/**
	 * Compared against the size of currentWind in either direction; because HIGH_WIND is above
	 * LOW_WIND, any high wind also counts as low wind.
	 */
	private static final double LOW_WIND = 0.8, HIGH_WIND = 1;

	/**
	 * Each chance is a 1-in-N roll made once per update with Utilities.randomInt, and a value of 0
	 * turns that event off; severeStormChance is only stored and exposed here and is set per
	 * season by adjustSeason.
	 */
	private int weatherChance, severeStormChance, meteorShowerChance, earthquakeChance, electricalStormChance, hailStormChance, blightChance;

	/**
	 * Per-season mean temperatures and the allowed spread; adjustSeason keeps newTemp within the
	 * mean plus or minus temperatureVariance.
	 */
	private int averageTemperatureSpring, averageTemperatureSummer, averageTemperatureAutumn,
			averageTemperatureWinter, temperatureVariance;

	/**
	 * Each live list has a matching ...Remove queue, and an element leaves the live list at the
	 * next update, not when its removal is requested.
	 */
	private ArrayList<Cloud> cloudsList;
	private ArrayList<Cloud> cloudsListRemove;
	/**
	 * A new cloud appears when Utilities.randomInt(CLOUDS_CHANCE) returns 0 on an update with
	 * clouds enabled in settings.
	 */
	private static final int CLOUDS_CHANCE = 1500;

	private ArrayList<Lightning> lightningList;
	private ArrayList<Lightning> lightningListRemove;

	private ArrayList<Meteor> meteorList;
	private ArrayList<Meteor> meteorListRemove;

	/**
	 * currentTemp is the value in effect, and newTemp is the target it moves toward by one degree
	 * every TEMP_ADJUST updates.
	 */
	private int currentTemp;
	private int newTemp;

	/**
	 * Both tick counters count updates: TEMP_ADJUST sets how often currentTemp steps, and
	 * NEW_TEMP_ADJUST sets how often a new target is picked.
	 */
	private static final int TEMP_ADJUST = 200;
	private int tempAdjustTick;

	private static final int NEW_TEMP_ADJUST = 2000;
	private int newTempAdjustTick;

	/**
	 * currentWind moves 0.02 toward newWind every WIND_ADJUST updates; newWind is kept within -1
	 * to 1, and the sign of currentWind sets which way wind dust drifts.
	 */
	private double currentWind;
	private double newWind;
	
	private static final int WIND_ADJUST = 150;
	private int windAdjustTick;

	/**
	 * After each new target newWindAdjustTick restarts at a random value below 1000 instead of 0,
	 * so the wait until the next target varies by up to that much.
	 */
	private static final int NEW_WIND_ADJUST = 25000;
	private int newWindAdjustTick;

	/**
	 * Each wind step sets windAngle to the same 260 degrees in radians, so windVelocity changes
	 * only with currentWind.
	 */
	private float windAngle;
	private float windVelocity;

	/**
	 * The state moves one step per freeze or thaw interval, LIQUID to PARTIALLY_FROZEN to FROZEN
	 * and back, and the map's water tile sets are swapped at each step.
	 */
	public enum WaterFreezeState {
		LIQUID, PARTIALLY_FROZEN, FROZEN
	}

	private WaterFreezeState waterFreezeState;
	/**
	 * waterFreezeTimeTick counts up at or below the freeze point and down above it; reaching
	 * WATER_FREEZE_TIME or 0 triggers a step.
	 */
	private static final int WATER_FREEZE_TIME = 10000;
	private int waterFreezeTimeTick;

	/**
	 * No electrical storm, meteor shower or earthquake is rolled until the day number is above
	 * this; disasterCountPerDayCurrentDay records which day disasterCountPerDay belongs to.
	 */
	private static final int DISASTER_DELAY_DAYS = 3;
	private int disasterCountPerDay, disasterCountPerDayCurrentDay;

	/**
	 * newDisaster adds at most one disaster per DisasterGroup, but loadDisaster adds without that
	 * check.
	 */
	private ArrayList<DisasterBase> disastersList;
	private ArrayList<DisasterBase> disastersListRemove;

	/**
	 * Starts at 50 degrees with liquid water; resetModule sets the temperatures to 0 instead, and
	 * newPlay puts them back to 50.
	 */
	public WeatherModule() {

		cloudsList = new ArrayList<Cloud>();
		cloudsListRemove = new ArrayList<Cloud>();

		lightningList = new ArrayList<Lightning>();
		lightningListRemove = new ArrayList<Lightning>();

		meteorList = new ArrayList<Meteor>();
		meteorListRemove = new ArrayList<Meteor>();

		currentTemp = 50;
		newTemp = 50;
		tempAdjustTick = 0;
		newTempAdjustTick = 0;

		currentWind = 0;
		newWind = 0;
		windAdjustTick = 0;
		newWindAdjustTick = 0;
		windAngle = 0;
		windVelocity = 0;

		waterFreezeState = WaterFreezeState.LIQUID;
		waterFreezeTimeTick = 0;

		disasterCountPerDay = 0;
		disasterCountPerDayCurrentDay = 0;
		disastersList = new ArrayList<DisasterBase>();
		disastersListRemove = new ArrayList<DisasterBase>();
	}

	@Override
	public void initModule(ModuleType moduleType, StateBase currentState) throws SlickException {

		super.initModule(moduleType, currentState);
		initLoad();
	}

	/**
	 * Clears every list and sets every chance to 0, so nothing can be rolled until newPlay or
	 * loadPlay reads the template again; the per-season averages keep their old values.
	 */
	@Override
	public void resetModule() throws SlickException {

		super.resetModule();

		weatherChance = 0;
		severeStormChance = 0;
		meteorShowerChance = 0;
		earthquakeChance = 0;
		electricalStormChance = 0;
		hailStormChance = 0;
		blightChance = 0;

		cloudsList.clear();
		cloudsListRemove.clear();

		lightningList.clear();
		lightningListRemove.clear();

		meteorList.clear();
		meteorListRemove.clear();

		currentTemp = 0;
		newTemp = 0;
		tempAdjustTick = 0;
		newTempAdjustTick = 0;

		currentWind = 0;
		newWind = 0;
		windAdjustTick = 0;
		newWindAdjustTick = 0;
		windAngle = 0;
		windVelocity = 0;

		waterFreezeState = WaterFreezeState.LIQUID;
		waterFreezeTimeTick = 0;

		disasterCountPerDay = 0;
		disasterCountPerDayCurrentDay = 0;
		disastersList.clear();
		disastersListRemove.clear();
	}

	/**
	 * The main menu gets the same template values as a new game, while update skips the disaster
	 * rolls and the season, wind and temperature steps in MAIN_MENU mode.
	 */
	@Override
	protected void newMainMenu() throws SlickException {

		newPlay();
	}
	
	/**
	 * weatherChance starts at the spring value, and the first update's adjustSeason replaces it
	 * with the current season's value; severeStormChance is not read from the template and is also
	 * set there.
	 */
	@Override
	protected void newPlay() throws SlickException {

		currentTemp = 50;
		newTemp = 50;
		waterFreezeState = WaterFreezeState.LIQUID;
		GameModeTemplateBase template = gameMode.getTemplate();

		weatherChance = template.getWeatherChanceSpring();
		meteorShowerChance = template.getMeteorShowerChance();
		earthquakeChance = template.getEarthquakeChance();
		electricalStormChance = template.getElectricalStormChance();
		hailStormChance = template.getHailStormChance();
		blightChance = template.getBlightChance();

		averageTemperatureSpring = template.getAverageTemperatureSpring();
		averageTemperatureSummer = template.getAverageTemperatureSummer();
		averageTemperatureAutumn = template.getAverageTemperatureAutumn();
		averageTemperatureWinter = template.getAverageTemperatureWinter();
		temperatureVariance = template.getTemperatureVariance();
	}
	
	/**
	 * Template values are read first and the regional save second, so saved temperatures, wind and
	 * severeStormChance override the defaults.
	 */
	@Override
	protected void loadPlay() throws SlickException {

		GameModeTemplateBase template = gameMode.getTemplate();

		weatherChance = template.getWeatherChanceSpring();
		meteorShowerChance = template.getMeteorShowerChance();
		earthquakeChance = template.getEarthquakeChance();
		electricalStormChance = template.getElectricalStormChance();
		hailStormChance = template.getHailStormChance();
		blightChance = template.getBlightChance();

		averageTemperatureSpring = template.getAverageTemperatureSpring();
		averageTemperatureSummer = template.getAverageTemperatureSummer();
		averageTemperatureAutumn = template.getAverageTemperatureAutumn();
		averageTemperatureWinter = template.getAverageTemperatureWinter();
		temperatureVariance = template.getTemperatureVariance();

		loadRegionalSaveData();
	}
	
	@Override
	protected void newMapEditor() throws SlickException {

		newPlay();
	}
	
	/**
	 * Loading into the map editor reads no save data and starts from the same defaults as a new
	 * game.
	 */
	@Override
	protected void loadMapEditor() throws SlickException {

		newPlay();
	}

	@Override
	protected void newWorldMap() throws SlickException {
	
	}
	
	@Override
	protected void loadWorldMap() throws SlickException {
	
	}

	/**
	 * Each missing key falls back to the default given here, which is what lets
	 * getRegionalSaveData leave zero and LIQUID values out.
	 */
	@Override
	protected void loadRegionalSaveData() throws SlickException {
	
		YMLDataMap dataMap = save.getActiveRegionalSave().getAndUnloadModuleSaveData(moduleType);

		severeStormChance = Integer.parseInt(dataMap.getOrDefault("severeStormChance", 30));
		currentTemp = Integer.parseInt(dataMap.getOrDefault("currentTemp", 50));
		newTemp = Integer.parseInt(dataMap.getOrDefault("newTemp", 50));
		tempAdjustTick = Integer.parseInt(dataMap.getOrDefault("tempAdjustTick", 0));
		newTempAdjustTick = Integer.parseInt(dataMap.getOrDefault("newTempAdjustTick", 0));
		currentWind = Double.parseDouble(dataMap.getOrDefault("currentWind", 0));
		newWind = Double.parseDouble(dataMap.getOrDefault("newWind", 0));
		windAdjustTick = Integer.parseInt(dataMap.getOrDefault("windAdjustTick", 0));
		newWindAdjustTick = Integer.parseInt(dataMap.getOrDefault("newWindAdjustTick", 0));
		windAngle = Float.parseFloat(dataMap.getOrDefault("windAngle", 0));
		windVelocity = Float.parseFloat(dataMap.getOrDefault("windVelocity", 0));
		// A string that matches no constant leaves waterFreezeState at whatever value it had
		// before loading.
		String waterFreezeStateString = dataMap.getOrDefault("waterFreezeState", WaterFreezeState.LIQUID.toString());
		for (WaterFreezeState w : WaterFreezeState.values()) {
			if (w.toString().equals(waterFreezeStateString))
				waterFreezeState = w;
		}
		waterFreezeTimeTick = Integer.parseInt(dataMap.getOrDefault("waterFreezeTimeTick", 0));
		disasterCountPerDay = Integer.parseInt(dataMap.getOrDefault("disasterCountPerDay", 0));
		disasterCountPerDayCurrentDay = Integer.parseInt(dataMap.getOrDefault("disasterCountPerDayCurrentDay", 0));

		// Disasters are stored under disaster0, disaster1 and so on, and the loop ends at the
		// first missing index, so the indices must be contiguous; an entry with an unknown
		// disasterType is skipped without ending the loop.
		for (int count = 0; dataMap.containsKey("disaster" + count); count++) {
			YMLDataMap thisMap = dataMap.getSubMap("disaster" + count);
			DisasterBase.DisasterType type = null;
			String typeString = thisMap.getOrDefault("disasterType", "null");
			for (DisasterBase.DisasterType t : DisasterBase.DisasterType.values()) {
				if (t.toString().equals(typeString)) {
					type = t;
					break;
				}
			}
			// loadDisaster is used so that restored disasters keep their saved state and are added
			// without the one-per-group check.
			if (type != null)
				loadDisaster(type, thisMap);
		}
	}
	
	@Override
	protected void loadWorldSaveData() throws SlickException {
	
	}

	@Override
	public YMLDataMap getRegionalSaveData() {

		YMLDataMap dataMap = new YMLDataMap();

		dataMap.put("version", Game.getVersion());
		
		if (severeStormChance != 0)
			dataMap.put("severeStormChance", severeStormChance);
		// Temperatures load with a default of 50, so a value of 0 must be written out
		dataMap.put("currentTemp", currentTemp);
		dataMap.put("newTemp", newTemp);
		// From here on zero values are left out; each of these fields loads back as 0 when absent,
		// and waterFreezeState loads back as LIQUID, so the round trip keeps them.
		if (tempAdjustTick != 0)
			dataMap.put("tempAdjustTick", tempAdjustTick);
		if (newTempAdjustTick != 0)
			dataMap.put("newTempAdjustTick", newTempAdjustTick);
		if (currentWind != 0)
			dataMap.put("currentWind", currentWind);
		if (newWind != 0)
			dataMap.put("newWind", newWind);
		if (windAdjustTick != 0)
			dataMap.put("windAdjustTick", windAdjustTick);
		if (newWindAdjustTick != 0)
			dataMap.put("newWindAdjustTick", newWindAdjustTick);
		if (windAngle != 0)
			dataMap.put("windAngle", windAngle);
		if (windVelocity != 0)
			dataMap.put("windVelocity", windVelocity);
		if (waterFreezeState != WaterFreezeState.LIQUID)
			dataMap.put("waterFreezeState", waterFreezeState.toString());
		if (waterFreezeTimeTick != 0)
			dataMap.put("waterFreezeTimeTick", waterFreezeTimeTick);
		if (disasterCountPerDay != 0)
			dataMap.put("disasterCountPerDay", disasterCountPerDay);
		if (disasterCountPerDayCurrentDay != 0)
			dataMap.put("disasterCountPerDayCurrentDay", disasterCountPerDayCurrentDay);
		
		// Indices are written from 0 with no gaps, which the load loop's stop-at-first-missing
		// rule needs.
		int count = 0;
		for (DisasterBase d : disastersList) {
			
			dataMap.put("disaster" + count, d.getRegionalSaveData());
			count++;
		}
		
		return dataMap;
	}

	public void update() throws SlickException {

		// adjustSeason runs before updateTemp, so a target picked in updateTemp on one update is
		// clamped to the season range on the next.
		if (save.getActiveRegionalSave().getGameMode() != GameModeTemplateBase.GameMode.MAIN_MENU) {
			
			updateDisasterChance();
			adjustSeason();
			updateWind();
			updateTemp();
		}

		if (SettingsParser.getClouds() && Utilities.randomInt(CLOUDS_CHANCE) == 0)
			newCloud(false);
		
		// Removals are queued during updates and applied here
		disastersList.removeAll(disastersListRemove);
		disastersListRemove.clear();

		lightningList.removeAll(lightningListRemove);
		lightningListRemove.clear();

		meteorList.removeAll(meteorListRemove);
		meteorListRemove.clear();

		cloudsList.removeAll(cloudsListRemove);
		cloudsListRemove.clear();

		// These for-each loops walk the live lists, so an element's update must queue its own
		// removal through the remove methods; removing it from the list directly during the loop
		// would throw ConcurrentModificationException.
		for (Lightning l : lightningList)
			l.update();

		for (Meteor m : meteorList)
			m.update();
		
		for (DisasterBase d : disastersList)
			d.update();

		// When the setting is off, existing clouds neither update nor render, but they stay in the
		// list.
		if (SettingsParser.getClouds())
			for (Cloud c : cloudsList)
				c.update();
	}

	private void updateWind() {

		windAdjustTick += 1;
		if (windAdjustTick >= WIND_ADJUST) {

			if (currentWind > newWind)
				currentWind -= 0.02;
			else if (currentWind < newWind)
				currentWind += 0.02;
			
			// Rounding to hundredths cancels the floating-point drift from repeated 0.02 steps, so
			// currentWind can land exactly on newWind; for example, going from 0.5 toward 0.56
			// passes 0.52 and 0.54 and stops at 0.56.
			currentWind *= 100;
			currentWind = Math.round(currentWind);
			currentWind /= 100;
			
			windAdjustTick = 0;
			windAngle = (float) Math.toRadians(260);
			windVelocity = (float) (FastMath.cos(windAngle) * currentWind);
		}

		newWindAdjustTick += 1;
		if (newWindAdjustTick >= NEW_WIND_ADJUST) {

			double randomAdjust = 0;

			// Each disaster's wind adjust is added in the direction newWind already points, and
			// subtracted when newWind is negative.
			for (DisasterBase d : disastersList) {

				if (newWind < 0)
					randomAdjust -= d.getEnviromentWindAdjust();
				else
					randomAdjust += d.getEnviromentWindAdjust();
			}

			// A wind past 0.4 in either direction is pulled 0.2 back toward calm only when the
			// disasters contribute nothing in total; for example, newWind 0.6 with no disasters
			// gets -0.2 here.
			if (randomAdjust == 0) {

				if (newWind > 0.4)
					randomAdjust -= 0.2;
				else if (newWind < -0.4)
					randomAdjust += 0.2;
			}
			
			// Adding two draws and dividing by 10 makes small changes likelier than large ones;
			// with -0.2 already set and draws of 3 and -1, the total is 0.0 and newWind stays at
			// 0.6.
			randomAdjust += (Utilities.randomInt(-5, 5) + Utilities.randomInt(-5, 5)) / 10D;
			newWind += randomAdjust;
			
			if (newWind > 1)
				newWind = 1;
			else if (newWind < -1)
				newWind = -1;
			
			newWind *= 100;
			newWind = Math.round(newWind);
			newWind /= 100;

			newWindAdjustTick = Utilities.randomInt(1000);
		}
		
		// Dust only appears from low wind up. amount starts as ten times the wind's size,
		// truncated; it becomes 0 at world scale 1, doubles at scale 3, triples at scale 4 and
		// above, and doubles again in high wind, so currentWind -1.0 at scale 4 gives 10, then 30,
		// then 60 attempts.
		if (isLowWind()) {
			
			int amount = (int) (Math.abs(currentWind) * 10);
			
			if (ScaleControl.getWorldScale() == 1)
				amount = 0;
			if (ScaleControl.getWorldScale() == 3)
				amount *= 2;
			if (ScaleControl.getWorldScale() >= 4)
				amount *= 3;
			if (isHighWind())
				amount *= 2;
			
			for (int x = 0; x < amount; x++) {
				
				// Each attempt picks a random point from 0 to 4095 on both axes and spawns dust
				// only if map.isInView accepts it with a margin of 64.
				int randomX = Utilities.randomInt(4096);
				int randomY = Utilities.randomInt(4096);
				
				if (map.isInView(randomX, randomY, 64)) {
					
					// Positive wind uses direction 180 and negative wind uses 0; each accepted
					// point gives 3 particles and, one time in ten, 10 more. currentWind can't be
					// 0 inside the low-wind branch, so the else branch only sees negative wind.
					if (currentWind >= 0) {
						
						for (int x2 = 0; x2 < 3; x2++) {
							
							particle.newParticle(randomX, randomY, 180, ParticleType.WIND_DUST, ParticleSet.LIGHT_GRAY);
						}
						
						if (Utilities.randomInt(10) == 0) {
							
							for (int x2 = 0; x2 < 10; x2++) {
								
								particle.newParticle(randomX, randomY, 180, ParticleType.WIND_DUST, ParticleSet.LIGHT_GRAY);
							}
						}
					}
					else if (currentWind <= 0) {
						
						for (int x2 = 0; x2 < 3; x2++) {
							
							particle.newParticle(randomX, randomY, 0, ParticleType.WIND_DUST, ParticleSet.LIGHT_GRAY);
						}
						
						if (Utilities.randomInt(10) == 0) {
							
							for (int x2 = 0; x2 < 10; x2++) {
								
								particle.newParticle(randomX, randomY, 0, ParticleType.WIND_DUST, ParticleSet.LIGHT_GRAY);
							}
						}
					}
				}
			}
		}
	}

	private void updateTemp() throws SlickException {

		tempAdjustTick += 1;
		if (tempAdjustTick >= TEMP_ADJUST) {

			if (currentTemp > newTemp)
				currentTemp -= 1;
			else if (currentTemp < newTemp)
				currentTemp += 1;

			tempAdjustTick = 0;
		}
		
		// Hot and cold effects exclude each other: 80 or above gives fire red and yellow dust, 20
		// or below gives blue dust, and smoke is added one time in twenty. Each random point is
		// shifted by the map offset and kept only if it lies inside the render bounds widened by 2
		// on each side.
		if (currentTemp >= HOT_POINT) {
			
			for (int i = 0; i < 10; i++) {
				
				int randomX = (int) (Utilities.randomInt(4096) - map.getMapX());
				int randomY = (int) (Utilities.randomInt(4096) - map.getMapY());

				int startX = map.getMapRenderTopLeftX() - 2;
				int startY = map.getMapRenderTopLeftY() - 2;
				int endX = map.getMapRenderBottomRightX() + 2;
				int endY = map.getMapRenderBottomRightY() + 2;
				
				if (randomX >= startX && randomX <= endX && randomY >= startY && randomY <= endY) {
					
					if (Utilities.randomInt(20) == 0) {
						
						particle.newParticleGroup(randomX, randomY, ParticleGroup.SMOKE_BELLOW, ParticleSet.FIRE_RED, ParticleSet.FIRE_YELLOW);
						particle.newParticleGroup(randomX, randomY, ParticleGroup.SMOKE_BELLOW, ParticleSet.FIRE_YELLOW, ParticleSet.FIRE_RED);
					}
					
					particle.newParticleGroup(randomX, randomY, ParticleGroup.FLOATING_DUST, ParticleSet.FIRE_RED, ParticleSet.FIRE_YELLOW);
					particle.newParticleGroup(randomX, randomY, ParticleGroup.FLOATING_DUST, ParticleSet.FIRE_YELLOW, ParticleSet.FIRE_RED);
				}
			}
		}
		else if (currentTemp <= COLD_POINT) {
			
			for (int i = 0; i < 10; i++) {
				
				int randomX = (int) (Utilities.randomInt(4096) - map.getMapX());
				int randomY = (int) (Utilities.randomInt(4096) - map.getMapY());

				int startX = map.getMapRenderTopLeftX() - 2;
				int startY = map.getMapRenderTopLeftY() - 2;
				int endX = map.getMapRenderBottomRightX() + 2;
				int endY = map.getMapRenderBottomRightY() + 2;
				
				if (randomX >= startX && randomX <= endX && randomY >= startY && randomY <= endY) {
					
					if (Utilities.randomInt(20) == 0) {
						
						particle.newParticleGroup(randomX, randomY, ParticleGroup.SMOKE_BELLOW, ParticleSet.FIRE_BLUE, ParticleSet.MAGIC_BLUE);
						particle.newParticleGroup(randomX, randomY, ParticleGroup.SMOKE_BELLOW, ParticleSet.MAGIC_BLUE, ParticleSet.FIRE_BLUE);
					}
					
					particle.newParticleGroup(randomX, randomY, ParticleGroup.FLOATING_DUST, ParticleSet.FIRE_BLUE, ParticleSet.MAGIC_BLUE);
					particle.newParticleGroup(randomX, randomY, ParticleGroup.FLOATING_DUST, ParticleSet.MAGIC_BLUE, ParticleSet.FIRE_BLUE);
				}
			}
		}

		// Held at 10 degrees or below, water becomes partially frozen after 10000 updates and
		// fully frozen after 10000 more.
		if (currentTemp <= FREEZE_POINT) {

			waterFreezeTimeTick++;

			if (waterFreezeTimeTick >= WATER_FREEZE_TIME) {

				waterFreezeTimeTick = 0;

				if (waterFreezeState == WaterFreezeState.LIQUID) {

					waterFreezeState = WaterFreezeState.PARTIALLY_FROZEN;
					// The partially dry set gets its frozen form at this first step, and the
					// full-freeze step swaps it again, which catches any tiles of that set that
					// exist by then.
					map.fullTileSetSwap(TileSet.WATER, TileSet.WATER_PARTIALLY_FROZEN);
					map.fullTileSetSwap(TileSet.WATER_PARTIALLY_DRY, TileSet.WATER_PARTIALLY_DRY_FROZEN);
				}
				else if (waterFreezeState == WaterFreezeState.PARTIALLY_FROZEN) {

					waterFreezeState = WaterFreezeState.FROZEN;
					map.fullTileSetSwap(TileSet.WATER, TileSet.WATER_FROZEN);
					// Both plain water and partially frozen water end as WATER_FROZEN.
					map.fullTileSetSwap(TileSet.WATER_PARTIALLY_FROZEN, TileSet.WATER_FROZEN);
					map.fullTileSetSwap(TileSet.WATER_PARTIALLY_DRY, TileSet.WATER_PARTIALLY_DRY_FROZEN);
				}
			}
		}
		else {

			// Thaws faster when it is warmer than the cold point
			if (currentTemp <= COLD_POINT)
				waterFreezeTimeTick--;
			else
				waterFreezeTimeTick -= 2;

			// After a thaw step the counter restarts at WATER_FREEZE_TIME, so the next step takes
			// 10000 updates between 11 and 20 degrees and 5000 above 20. Leaving FROZEN only swaps
			// WATER_FROZEN, and the partially dry frozen tiles change back only at the final step
			// to LIQUID.
			if (waterFreezeTimeTick <= 0) {

				waterFreezeTimeTick = WATER_FREEZE_TIME;

				if (waterFreezeState == WaterFreezeState.FROZEN) {

					waterFreezeState = WaterFreezeState.PARTIALLY_FROZEN;
					map.fullTileSetSwap(TileSet.WATER_FROZEN, TileSet.WATER_PARTIALLY_FROZEN);
				}
				else if (waterFreezeState == WaterFreezeState.PARTIALLY_FROZEN) {

					waterFreezeState = WaterFreezeState.LIQUID;
					map.fullTileSetSwap(TileSet.WATER_PARTIALLY_FROZEN, TileSet.WATER);
					map.fullTileSetSwap(TileSet.WATER_PARTIALLY_DRY_FROZEN, TileSet.WATER_PARTIALLY_DRY);
				}
			}
		}
		
		// The new target sums the disasters' temperature adjusts, a random draw, a time-of-day
		// offset and wind cooling, then is clamped to 0 to 100; for example, at NIGHT with a draw
		// of 3, no disasters and high wind, newTemp 40 becomes 40 + 3 - 2 - 2 = 39.
		newTempAdjustTick += 1;
		if (newTempAdjustTick >= NEW_TEMP_ADJUST) {

			int randomAdjust = 0;

			for (DisasterBase d : disastersList) {

				randomAdjust += d.getEnviromentTempAdjust();
			}

			randomAdjust += Utilities.randomInt(-5, 5);

			// Any time of day without a case here adds nothing.
			switch (time.getTimeOfDay()) {

			case NIGHT:
				randomAdjust -= 2;
			break;
			case DAWN:
				randomAdjust += 1;
			break;
			case MORNING:
				randomAdjust += 2;
			break;
			case MIDDAY:
				randomAdjust += 2;
			break;
			case EVENING:
				randomAdjust -= 1;
			break;
			case DUSK:
				randomAdjust -= 2;
			break;
			}

			// High wind also counts as low wind, so the high check must come first in this
			// if/else chain to apply the larger cooling of 2.
			if (isHighWind())
				randomAdjust -= 2;
			else if (isLowWind())
				randomAdjust -= 1;

			newTemp += randomAdjust;

			if (newTemp > 100)
				newTemp = 100;
			else if (newTemp < 0)
				newTemp = 0;

			newTempAdjustTick = 0;
		}
	}

	private void updateDisasterChance() throws SlickException {

		// The daily count resets when the day number changes, not after a set number of updates.
		if (time.getDay() != disasterCountPerDayCurrentDay) {
			disasterCountPerDayCurrentDay = time.getDay();
			disasterCountPerDay = 0;
		}

		// A successful weather roll skips the hail and blight rolls for that update, and
		// startWeather does nothing if weather is already active. Hail needs 20 degrees or below
		// and blight needs 80 or above; both obey the daily cap but do not add to
		// disasterCountPerDay.
		if (weatherChance != 0 && Utilities.randomInt(weatherChance) == 0)
			startWeather();
		else {

			if (disasterCountPerDay < MAXIMUM_DISASTERS_PER_DAY) {

				if (hailStormChance != 0 && currentTemp <= COLD_POINT && Utilities.randomInt(hailStormChance) == 0)
					newDisaster(DisasterType.HAIL_STORM);
				else if (blightChance != 0 && currentTemp >= HOT_POINT && Utilities.randomInt(blightChance) == 0)
					newDisaster(DisasterType.BLIGHT);
			}
		}

		// At most one of these three passes per update, checked in the order listed, and each roll
		// that passes adds one toward the cap of two per day.
		if (disasterCountPerDay < MAXIMUM_DISASTERS_PER_DAY && time.getDay() > DISASTER_DELAY_DAYS) {

			if (electricalStormChance != 0 && Utilities.randomInt(electricalStormChance) == 0) {
				
				newDisaster(DisasterType.ELECTRICAL_STORM);
				disasterCountPerDay++;
			}
			else if (meteorShowerChance != 0 && Utilities.randomInt(meteorShowerChance) == 0) {
				
				newDisaster(DisasterType.METEOR_SHOWER);
				disasterCountPerDay++;
			}
			else if (earthquakeChance != 0 && Utilities.randomInt(earthquakeChance) == 0) {
				
				newDisaster(DisasterType.EARTHQUAKE);
				disasterCountPerDay++;
			}
		}
	}

	public void render(Graphics g) throws SlickException {

		if (SettingsParser.getClouds())
			for (Cloud c : cloudsList)
				c.render();
	}

	/**
	 * Snow starts at the freeze point of 10 or below and rain above it, and only when no disaster
	 * of the WEATHER group is active.
	 */
	public void startWeather() throws SlickException {

		if (!isWeather()) {

			if (getCurrentTemp() <= getFreezePoint())
				newDisaster(DisasterType.SNOW);
			else
				newDisaster(DisasterType.RAIN);
		}
	}

	/**
	 * The removals are only queued, so isWeather stays true until the next update applies them.
	 */
	public void stopWeather() {

		removeAllDisasters(DisasterGroup.WEATHER);
	}

	/**
	 * Only these four types take a target tile; any other type is ignored, and so is any request
	 * whose group already has an active disaster.
	 */
	public void newDisaster(DisasterType t, int tileX, int tileY) {

		if (!isDisasterGroupActive(t.getGroup())) {
			if (t == DisasterType.METEOR_SHOWER)
				disastersList.add(new DisasterMeteorShower(tileX, tileY));
			else if (t == DisasterType.EARTHQUAKE)
				disastersList.add(new DisasterEarthquake(tileX, tileY));
			else if (t == DisasterType.ELECTRICAL_STORM)
				disastersList.add(new DisasterElectricalStorm(tileX, tileY));
			else if (t == DisasterType.BLIGHT)
				disastersList.add(new DisasterBlight(tileX, tileY));
		}
	}

	/**
	 * A request is dropped without notice when its group already has an active disaster, and a
	 * type not listed here adds nothing.
	 */
	public void newDisaster(DisasterType t) throws SlickException {

		if (!isDisasterGroupActive(t.getGroup())) {
			if (t == DisasterType.RAIN)
				disastersList.add(new DisasterRain());
			else if (t == DisasterType.SNOW)
				disastersList.add(new DisasterSnow());
			else if (t == DisasterType.HAIL_STORM)
				disastersList.add(new DisasterHailStorm());
			else if (t == DisasterType.BLOOD_RAIN)
				disastersList.add(new DisasterBloodRain());
			else if (t == DisasterType.METEOR_SHOWER)
				disastersList.add(new DisasterMeteorShower());
			else if (t == DisasterType.EARTHQUAKE)
				disastersList.add(new DisasterEarthquake());
			else if (t == DisasterType.ELECTRICAL_STORM)
				disastersList.add(new DisasterElectricalStorm());
			else if (t == DisasterType.BLIGHT)
				disastersList.add(new DisasterBlight());
			else if (t == DisasterType.ECLIPSE)
				disastersList.add(new DisasterEclipse());
			else if (t == DisasterType.MUSIC)
				disastersList.add(new DisasterMusic());
		}
	}

	/**
	 * Disasters of the same group are removed at once rather than queued, so the group check
	 * inside newDisaster then passes; because this edits disastersList directly, it must not run
	 * while update is iterating that list.
	 */
	public void forceNewDisaster(DisasterType t) throws SlickException {

		ArrayList<DisasterBase> disastersListForceRemove = new ArrayList<DisasterBase>();

		for (DisasterBase d : disastersList) {
			if (d.getDisasterType().getGroup() == t.getGroup())
				disastersListForceRemove.add(d);
		}

		disastersList.removeAll(disastersListForceRemove);

		newDisaster(t);
	}

	/**
	 * The type is matched against ten constants, and any other value adds nothing.
	 */
	public void loadDisaster(DisasterType t, YMLDataMap dataMap) {

		if (t == DisasterType.METEOR_SHOWER)
			disastersList.add(new DisasterMeteorShower(dataMap));
		else if (t == DisasterType.EARTHQUAKE)
			disastersList.add(new DisasterEarthquake(dataMap));
		else if (t == DisasterType.ELECTRICAL_STORM)
			disastersList.add(new DisasterElectricalStorm(dataMap));
		else if (t == DisasterType.RAIN)
			disastersList.add(new DisasterRain(dataMap));
		else if (t == DisasterType.SNOW)
			disastersList.add(new DisasterSnow(dataMap));
		else if (t == DisasterType.HAIL_STORM)
			disastersList.add(new DisasterHailStorm(dataMap));
		else if (t == DisasterType.BLOOD_RAIN)
			disastersList.add(new DisasterBloodRain(dataMap));
		else if (t == DisasterType.BLIGHT)
			disastersList.add(new DisasterBlight(dataMap));
		else if (t == DisasterType.ECLIPSE)
			disastersList.add(new DisasterEclipse(dataMap));
		else if (t == DisasterType.MUSIC)
			disastersList.add(new DisasterMusic(dataMap));
	}

	/**
	 * Matching disasters stay in disastersList, and count as active, until the next update applies
	 * the queue.
	 */
	private void removeAllDisasters(DisasterGroup type) {

		for (DisasterBase d : disastersList) {
			if (d.getDisasterType().getGroup() == type) {
				disastersListRemove.add(d);
			}
		}
	}

	public void removeDisaster(DisasterBase d) {

		disastersListRemove.add(d);
	}

	/**
	 * Returns the live list field itself, so callers see every later addition and removal.
	 */
	public ArrayList<DisasterBase> getDisasters() {

		return disastersList;
	}

	/**
	 * Starts at 1, adds each disaster's multiplier, subtracts 0.2 in high wind or 0.1 in low wind,
	 * and never returns below 0.1; one disaster giving -0.3 in high wind yields about 1 - 0.3 -
	 * 0.2 = 0.5.
	 */
	public float getMovementSpeedReductionTotal() {

		float velMultiplier = 1;

		for (DisasterBase d : disastersList)
			velMultiplier += d.getVelocityMultiplier();

		if (isHighWind())
			velMultiplier -= 0.2F;
		else if (isLowWind())
			velMultiplier -= 0.1F;

		if (velMultiplier < 0.1F)
			velMultiplier = 0.1F;

		return velMultiplier;
	}

	/**
	 * Only the target newTemp is clamped into the season's mean plus or minus variance, and
	 * currentTemp follows at one degree per 200 updates; with a winter mean of 20 and variance 10,
	 * a target of 70 drops to 30, and a currentTemp of 70 needs 40 steps, or 8000 updates, to
	 * reach it.
	 */
	private void adjustSeason() {

		GameModeTemplateBase template = gameMode.getTemplate();

		switch (time.getSeason()) {

		case WINTER:
			if (newTemp > averageTemperatureWinter + temperatureVariance)
				newTemp = averageTemperatureWinter + temperatureVariance;
			else if (newTemp < averageTemperatureWinter - temperatureVariance)
				newTemp = averageTemperatureWinter - temperatureVariance;

			weatherChance = template.getWeatherChanceWinter();
			severeStormChance = 30;
		break;
		case SPRING:
			if (newTemp > averageTemperatureSpring + temperatureVariance)
				newTemp = averageTemperatureSpring + temperatureVariance;
			else if (newTemp < averageTemperatureSpring - temperatureVariance)
				newTemp = averageTemperatureSpring - temperatureVariance;

			weatherChance = template.getWeatherChanceSpring();
			severeStormChance = 20;
		break;
		case SUMMER:
			if (newTemp > averageTemperatureSummer + temperatureVariance)
				newTemp = averageTemperatureSummer + temperatureVariance;
			else if (newTemp < averageTemperatureSummer - temperatureVariance)
				newTemp = averageTemperatureSummer - temperatureVariance;

			weatherChance = template.getWeatherChanceSummer();
			severeStormChance = 40;
		break;
		case AUTUMN:
			if (newTemp > averageTemperatureAutumn + temperatureVariance)
				newTemp = averageTemperatureAutumn + temperatureVariance;
			else if (newTemp < averageTemperatureAutumn - temperatureVariance)
				newTemp = averageTemperatureAutumn - temperatureVariance;

			weatherChance = template.getWeatherChanceAutumn();
			severeStormChance = 30;
		break;
		}
	}
	
	public int getSevereStormChance() {
		
		return severeStormChance;
	}

	public boolean isWeather() {

		return isDisasterGroupActive(DisasterGroup.WEATHER);
	}

	/**
	 * Blood rain counts as rain here.
	 */
	public boolean isRaining() {
		if (isDisasterTypeActive(DisasterType.RAIN) || isDisasterTypeActive(DisasterType.BLOOD_RAIN))
			return true;

		return false;
	}

	/**
	 * A hail storm counts as snow here.
	 */
	public boolean isSnowing() {
		if (isDisasterTypeActive(DisasterType.SNOW) || isDisasterTypeActive(DisasterType.HAIL_STORM))
			return true;

		return false;
	}

	public boolean isDisasterTypeActive(DisasterType type) {

		for (DisasterBase d : disastersList) {

			if (d.getDisasterType() == type)
				return true;
		}

		return false;
	}

	/**
	 * Disasters queued for removal still count until the next update removes them.
	 */
	public boolean isDisasterGroupActive(DisasterGroup group) {

		for (DisasterBase d : disastersList) {
			if (d.getDisasterType().getGroup() == group)
				return true;
		}

		return false;
	}

	public int getColdPoint() {

		return COLD_POINT;
	}

	public int getFreezePoint() {

		return FREEZE_POINT;
	}

	public int getHotPoint() {

		return HOT_POINT;
	}

	public int getFryPoint() {

		return FRY_POINT;
	}

	/**
	 * The cloud stays in the list, and is still rendered, until the next update applies the queue.
	 */
	public void removeCloud(Cloud c) {

		cloudsListRemove.add(c);
	}

	public void newCloud(boolean rainCloud) throws SlickException {

		cloudsList.add(new Cloud(rainCloud));
	}

	public void removeLightning(Lightning l) {

		lightningListRemove.add(l);
	}

	/**
	 * A strike is redirected to a random lightning rod that is not paused, holds less than its
	 * maximum energy and has the target within its lightning rod range by
	 * Utilities.coordinatesWithin; with no such rod it lands on the target tile. Tile coordinates
	 * are turned into map coordinates at the middle of a 16-unit tile, so tile 3 becomes 3 * 16 +
	 * 8 = 56.
	 */
	public void newLightning(int tileX, int tileY, int length, ParticleSet particleSet) throws SlickException {

		ArrayList<ObjectBase> objectsList = object.getObjectsBySortGroup(ObjectSortGroup.LIGHTNING_RODS);
		ArrayList<ObjectBase> lightningRods = new ArrayList<ObjectBase>();

		// Active lightning rods in range that still have room for energy attract the strike
		for (ObjectBase o : objectsList) {

			if (!o.isPaused() 
					&& o.getEnergy() < o.getObjectFlags().getEnergyMax() 
					&& Utilities.coordinatesWithin(tileX, tileY, 
							o.getLightningRodXOnMap(), o.getLightningRodYOnMap(), 
							o.getObjectFlags().getLightningRodRange())) {
				
				lightningRods.add(o);
			}
		}

		if (lightningRods.size() <= 0) {

			tileX *= 16;
			tileY *= 16;
			tileX += 8;
			tileY += 8;
			lightningList.add(new Lightning(tileX, tileY, length, particleSet));
		}
		else {

			ObjectBase lightningRod = lightningRods.get(Utilities.randomInt(lightningRods.size()));
			lightningList.add(new Lightning(lightningRod.getLightningRodXOnMap() * 16 + 8, 
					lightningRod.getLightningRodYOnMap() * 16 + 8, length, particleSet));
		}
	}

	public void removeMeteor(Meteor l) {

		meteorListRemove.add(l);
	}

	public void newMeteor(int targetX, int targetY) throws SlickException {

		meteorList.add(new Meteor(targetX, targetY));
	}

	public int getCurrentTemp() {

		return currentTemp;
	}

	/**
	 * Returns the target temperature, not the one in effect.
	 */
	public int getNewTemp() {

		return newTemp;
	}

	/**
	 * True when currentWind is 0.8 or more either way, so it also holds in high wind; code that
	 * treats the two cases differently must test isHighWind first.
	 */
	public boolean isLowWind() {

		if (currentWind >= LOW_WIND || currentWind <= -LOW_WIND) 
			return true;

		return false;
	}

	/**
	 * High wind means currentWind is at least 1.0 either way.
	 */
	public boolean isHighWind() {

		if (currentWind >= HIGH_WIND || currentWind <= -HIGH_WIND)
			return true;

		return false;
	}

	public double getLowWind() {

		return LOW_WIND;
	}

	public double getHighWind() {

		return HIGH_WIND;
	}

	/**
	 * Only recomputed on the wind step, once every WIND_ADJUST updates.
	 */
	public float getWindVelocity() {

		return windVelocity;
	}

	public double getNewWind() {

		return newWind;
	}

	public double getCurrentWind() {

		return currentWind;
	}
}
