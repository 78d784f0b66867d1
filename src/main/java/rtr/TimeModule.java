/*
 * Runs the in-game clock: each call to update adds a tick, and once the ticks reach the current
 * phase's season-dependent length the clock moves to the next of six TimeOfDay phases, with the
 * move from night to dawn advancing the day. runTimeChange handles each phase boundary. It rolls
 * seasons over, copies pending moon and eclipse outcomes into the active flags, and posts banners
 * and sounds. updateMoonPhases rolls those pending outcomes once per new day. The setup and load
 * hooks fill season lengths and moon settings from the game mode template, and the regional and
 * world save maps store the clock between runs.
 */
package rtr;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.newdawn.slick.SlickException;

import rtr.console.Console;
import rtr.font.Text;
import rtr.goal.Goal;
import rtr.particles.ParticleModule;
import rtr.save.YMLDataMap;
import rtr.states.StateBase;
import rtr.system.Game;
import rtr.system.gamemodetemplates.GameModeTemplateBase;
import rtr.utilities.Utilities;
import rtr.weather.disasters.DisasterBase;

public class TimeModule extends ModuleBase {
	
	/**
	 * Day number within the current regional map, starting at 1; setDayBack never lets it drop
	 * below 1.
	 */
	private int day = 1;
	/**
	 * currentTimeTick counts update calls inside the current phase and goes back to 0 at each
	 * phase change; lastUpdateDay is the day whose moon outcomes were last rolled, so update rolls
	 * them only once per day.
	 */
	private int currentTimeTick, lastUpdateDay;
	/**
	 * The two delays drop by one per setDayForward and a new roll is allowed only once a delay is
	 * at or below 0; a fullMoonInterval of 0 turns full moons off. worldMapDay lives in the world
	 * save rather than the regional one.
	 */
	private int fullMoonInterval, eclipseChance, eclipseDelay, bloodMoonChance, bloodMoonDelay, worldMapDay = 1;
	/**
	 * seasonStart is the day the current season began; the season ends once day reaches
	 * seasonStart plus that season's length.
	 */
	private int seasonLengthSpring, seasonLengthSummer, seasonLengthAutumn, seasonLengthWinter, seasonStart;
	/**
	 * Each willBe flag is the outcome rolled for the coming night or midday, and its plain partner
	 * is true only while that event is in effect; freezeTime stops tick counting in update.
	 */
	private boolean fullMoon, willBeFullMoon, eclipse, willBeEclipse, bloodMoon, willBeBloodMoon, freezeTime;
	private boolean allowBloodMoonSpring, allowBloodMoonSummer, allowBloodMoonAutumn, allowBloodMoonWinter;
	private TimeOfDay currentTime;
	private Season currentSeason;
	
	/**
	 * Set once when the class loads by comparing today's date, formatted as year-month-day, with a
	 * fixed date string; while true, newMainMenu starts the menu at night instead of following the
	 * system hour.
	 */
	public static boolean HALLOWEEN_MODE;
	
	static {
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		HALLOWEEN_MODE = dateFormat.format(date).equals("2017-10-31");
	}

	@Override
	public void initModule(ModuleType type, StateBase state) throws SlickException {
		//required, initialize the module with these settings
		super.initModule(type, state);
		initLoad();
	}
	
	/**
	 * Puts every field back to its default, but leaves currentTime and currentSeason null. A setup
	 * hook must run before update, getDayDuration or getRegionalSaveData, because all three
	 * dereference those fields.
	 */
	@Override
	public void resetModule() throws SlickException {
		super.resetModule();
		day = 1;
		currentTimeTick = 0;
		currentTime = null;
		currentSeason = null;
		lastUpdateDay = 0;
		// With this default, full moons are rolled on days 7, 14, 21 and so on unless a template
		// replaces the interval.
		fullMoonInterval = 7;
		fullMoon = false;
		willBeFullMoon = false;
		eclipseChance = 0;
		eclipseDelay = 0;
		eclipse = false;
		willBeEclipse = false;
		bloodMoonChance = 0;
		bloodMoonDelay = 0;
		allowBloodMoonSpring = false;
		allowBloodMoonSummer = false;
		allowBloodMoonAutumn = false;
		allowBloodMoonWinter = false;
		bloodMoon = false;
		willBeBloodMoon = false;
		seasonLengthSpring = 5;
		seasonLengthSummer = 5;
		seasonLengthAutumn = 5;
		seasonLengthWinter = 5;
		seasonStart = 0;
		freezeTime = false;
		worldMapDay = 1;
	}
	
	/**
	 * The main menu background is day 1 in spring with time frozen, so the phase picked here stays
	 * put.
	 */
	@Override
	protected void newMainMenu() throws SlickException {
		day = 1;
		currentTimeTick = 0;
		currentSeason = Season.SPRING;
		if (isHalloween()) {
			currentTime = TimeOfDay.NIGHT;
		} else {
			currentTime = TimeOfDay.MIDDAY;
		
			// set the time of day according to the system time
			Calendar cal = Calendar.getInstance();
			// For example, a system hour of 17 falls in the 16 to 18 range and gives EVENING.
			setTimeOfDay(cal.get(Calendar.HOUR_OF_DAY));
		}
		
		//time frozen
		freezeTime = true;
	}

	/**
	 * Starts a fresh regional map at dawn of day 1 with moon chances, delays and season lengths
	 * taken from the template. seasonStart is 1, so with a spring length of 5 the first season
	 * ends when day reaches 6.
	 */
	@Override
	protected void newPlay() throws SlickException {
		GameModeTemplateBase template = gameMode.getTemplate();
		
		day = 1;
		currentTimeTick = 0;
		currentTime = TimeOfDay.DAWN;
		currentSeason = template.getSeasonStart();
		fullMoonInterval = template.getFullMoonInterval();
		eclipseChance = template.getEclipseChance();
		eclipseDelay = template.getEclipseDelay();
		bloodMoonChance = template.getBloodMoonChance();
		bloodMoonDelay = template.getBloodMoonDelay();
		allowBloodMoonSpring = template.allowBloodMoonSpring();
		allowBloodMoonSummer = template.allowBloodMoonSummer();
		allowBloodMoonAutumn = template.allowBloodMoonAutumn();
		allowBloodMoonWinter = template.allowBloodMoonWinter();
		seasonLengthSpring = template.getSeasonLengthSpring();
		seasonLengthSummer = template.getSeasonLengthSummer();
		seasonLengthAutumn = template.getSeasonLengthAutumn();
		seasonLengthWinter = template.getSeasonLengthWinter();
		seasonStart = 1;
		
		// On a world map that is not a new game, worldMapDay is read from the world save so the
		// running count carries across maps.
		if (save.getActiveRegionalSave().getGameType() == StateBase.GameType.WORLD_MAP && !save.getActiveWorldSave().isNewGame()) {
			loadWorldSaveData();
		}
	}

	/**
	 * Template values are read first and the regional save then overrides only what it stores. The
	 * save holds no chances, delays or season lengths, so bloodMoonDelay and eclipseDelay start
	 * again from the template values on every load.
	 */
	@Override
	protected void loadPlay() throws SlickException {
		GameModeTemplateBase template = gameMode.getTemplate();
		
		fullMoonInterval = template.getFullMoonInterval();
		eclipseChance = template.getEclipseChance();
		eclipseDelay = template.getEclipseDelay();
		bloodMoonChance = template.getBloodMoonChance();
		bloodMoonDelay = template.getBloodMoonDelay();
		allowBloodMoonSpring = template.allowBloodMoonSpring();
		allowBloodMoonSummer = template.allowBloodMoonSummer();
		allowBloodMoonAutumn = template.allowBloodMoonAutumn();
		allowBloodMoonWinter = template.allowBloodMoonWinter();
		seasonLengthSpring = template.getSeasonLengthSpring();
		seasonLengthSummer = template.getSeasonLengthSummer();
		seasonLengthAutumn = template.getSeasonLengthAutumn();
		seasonLengthWinter = template.getSeasonLengthWinter();

		loadRegionalSaveData();
		
		if (save.getActiveRegionalSave().getGameType() == StateBase.GameType.WORLD_MAP && !save.getActiveWorldSave().isNewGame()) {
			loadWorldSaveData();
		}
	}

	/**
	 * Reuses newPlay for the template settings, then pins the clock to a frozen spring midday.
	 */
	@Override
	protected void newMapEditor() throws SlickException {
		newPlay();
		currentTime = TimeOfDay.MIDDAY;
		currentSeason = Season.SPRING;
		freezeTime = true;
	}

	/**
	 * Saved clock data is therefore never read in the editor.
	 */
	@Override
	protected void loadMapEditor() throws SlickException {
		// same as new map editor
		newMapEditor();
	}

	/**
	 * Only season lengths are taken from the last used game mode; they feed getYear and
	 * getYearByDay. With no last game mode the lengths keep their current values, which are 5 each
	 * after resetModule.
	 */
	@Override
	protected void newWorldMap() throws SlickException {
		if (SettingsParser.getLastGameMode() != null) {
			GameModeTemplateBase template = SettingsParser.getLastGameMode().getTemplate();
			seasonLengthSpring = template.getSeasonLengthSpring();
			seasonLengthSummer = template.getSeasonLengthSummer();
			seasonLengthAutumn = template.getSeasonLengthAutumn();
			seasonLengthWinter = template.getSeasonLengthWinter();
		}
	}

	@Override
	protected void loadWorldMap() throws SlickException {
		newWorldMap();
		
		// load the world map data
		loadWorldSaveData();
	}
	
	/**
	 * Missing keys fall back to the same defaults that getRegionalSaveData leaves out, so the two
	 * lists of defaults must stay in step. A saved phase or season name that matches no constant
	 * leaves currentTime or currentSeason unchanged.
	 */
	@Override
	protected void loadRegionalSaveData() {
		YMLDataMap dataMap = save.getActiveRegionalSave().getAndUnloadModuleSaveData(moduleType);

		day = Integer.parseInt(dataMap.getOrDefault("day", 1));
		currentTimeTick = Integer.parseInt(dataMap.getOrDefault("currentTimeTick", 0));
		
		// currentTime
		String currentTimeString = dataMap.getOrDefault("currentTime", TimeOfDay.DAWN.toString());
		// These enums keep the default toString, the constant name such as DAWN, which is the same
		// form getRegionalSaveData writes.
		for (TimeOfDay t : TimeOfDay.values()) {
			if (t.toString().equals(currentTimeString)) {
				currentTime = t;
				break;
			}
		}
		
		// currentSeason
		String currentSeasonString = dataMap.getOrDefault("currentSeason", Season.SPRING.toString());
		for (Season s : Season.values()) {
			if (s.toString().equals(currentSeasonString)) {
				currentSeason = s;
				break;
			}
		}
		
		lastUpdateDay = Integer.parseInt(dataMap.getOrDefault("lastUpdateDay", 0)); 
		fullMoon = Boolean.parseBoolean(dataMap.getOrDefault("fullMoon", false));
		willBeFullMoon = Boolean.parseBoolean(dataMap.getOrDefault("willBeFullMoon", false));
		eclipse = Boolean.parseBoolean(dataMap.getOrDefault("eclipse", false));
		willBeEclipse = Boolean.parseBoolean(dataMap.getOrDefault("willBeEclipse", false));
		bloodMoon = Boolean.parseBoolean(dataMap.getOrDefault("bloodMoon", false));
		willBeBloodMoon = Boolean.parseBoolean(dataMap.getOrDefault("willBeBloodMoon", false));
		seasonStart = Integer.parseInt(dataMap.getOrDefault("seasonStart", 0));
	}

	/**
	 * Only worldMapDay is kept in the world save; with no active world save the current value is
	 * kept.
	 */
	@Override
	protected void loadWorldSaveData() throws SlickException {
		// make sure the world map is loaded
		if (save.getActiveWorldSave() == null) {
			return;
		}
		
		YMLDataMap dataMap = save.getActiveWorldSave().getModuleSaveData(moduleType);
		
		worldMapDay = Integer.parseInt(dataMap.getOrDefault("worldMapDay", 1));
	}

	/**
	 * Keys whose value equals the load default are omitted and restored from those same defaults
	 * by loadRegionalSaveData; currentTime and currentSeason are always written.
	 */
	@Override
	public YMLDataMap getRegionalSaveData() {
		YMLDataMap dataMap = new YMLDataMap();
		
		dataMap.put("version", Game.getVersion());
		
		if (day != 1) {
			dataMap.put("day", day);
		}
		if (currentTimeTick != 0) {
			dataMap.put("currentTimeTick", currentTimeTick);
		}
		// Throws NullPointerException if called after resetModule before any setup hook, since
		// both fields are null then.
		dataMap.put("currentTime", currentTime.toString());
		dataMap.put("currentSeason", currentSeason.toString());
		if (lastUpdateDay != 0) {
			dataMap.put("lastUpdateDay", lastUpdateDay);
		}
		if (fullMoon) {
			dataMap.put("fullMoon", fullMoon);
		}
		if (willBeFullMoon) {
			dataMap.put("willBeFullMoon", willBeFullMoon);
		}
		if (eclipse) {
			dataMap.put("eclipse", eclipse);
		}
		if (willBeEclipse) {
			dataMap.put("willBeEclipse", willBeEclipse);
		}
		if (bloodMoon) {
			dataMap.put("bloodMoon", bloodMoon);
		}
		if (willBeBloodMoon) {
			dataMap.put("willBeBloodMoon", willBeBloodMoon);
		}
		if (seasonStart != 0) {
			dataMap.put("seasonStart", seasonStart);
		}
		
		return dataMap;
	}

	@Override
	public YMLDataMap getWorldMapSaveData() {
		YMLDataMap dataMap = new YMLDataMap();
		
		dataMap.put("version", Game.getVersion());
		
		dataMap.put("worldMapDay", worldMapDay);
		
		return dataMap;
	}

	/**
	 * resetModule puts worldMapDay back to 1, and it also clears every other clock field.
	 */
	@Override
	public void resetWorldSaveData() throws SlickException {
		// this will cause worldMapDay to be reset to 1
		resetModule();
	}

	/**
	 * A phase lasts getDayDuration ticks. For example, a spring morning lasts 20000 updates, after
	 * which setTimeOfDayForward(true) moves to midday and runTimeChange zeroes the tick counter.
	 */
	public void update() throws SlickException {
		
		//advance time only if time is not frozen and the map has started
		if (!freezeTime && map.isMapStarted()) {
			currentTimeTick++;
			if (currentTimeTick >= getDayDuration()) {
				setTimeOfDayForward(true);
			}
		}
		
		// This runs on the first update of each new day, including a fresh map where lastUpdateDay
		// is 0 and day is 1. A loaded save whose lastUpdateDay already equals day keeps its saved
		// pending flags.
		if (lastUpdateDay != day) {
			updateMoonPhases();
			lastUpdateDay = day;
		}
		
		int randomX, randomY, startX, startY, endX, endY;
		
		// During a full-moon night each update makes 30 draws in a 4096 by 4096 range. An essence
		// appears when randomInt(500) returns 0, and the magic sound plays when randomInt(1500)
		// returns 0. Particles appear only when a second random point lands inside the rendered
		// bounds.
		if (fullMoon) {
			for (int i = 0; i < 30; i++) {
				// add magical ambiance based on moon phase
				
				// essences
				randomX = Utilities.randomInt(4096);
				randomY = Utilities.randomInt(4096);
				if (Utilities.randomInt(500) == 0) {
					essence.newEssence(randomX, randomY, 1, 1);
				}
				
				// sound
				if (Utilities.randomInt(1500) == 0) {
					sound.playSound(SoundModule.SoundType.FULL_MOON_MAGIC, randomX, randomY);
				}
				
				// visual effects
				randomX = (int) (Utilities.randomInt(4096) - map.getMapX());
				randomY = (int) (Utilities.randomInt(4096) - map.getMapY());
				
				// only spawn particles inside the rendered area plus a small margin
				startX = map.getMapRenderTopLeftX() - 2;
				startY = map.getMapRenderTopLeftY() - 2;
				endX = map.getMapRenderBottomRightX() + 2;
				endY = map.getMapRenderBottomRightY() + 2;
				if (randomX >= startX && randomX <= endX && randomY >= startY && randomY <= endY) {
					particle.newParticleGroup(randomX, randomY, ParticleModule.ParticleGroup.FLOATING_MAGIC_RINGS, ParticleModule.ParticleSet.MAGIC_BLUE);
					particle.newParticleGroup(randomX, randomY, ParticleModule.ParticleGroup.FLOATING_MAGIC_SQUARES, ParticleModule.ParticleSet.MAGIC_BLUE);
					// When randomInt(5) returns 0, ten falling groups are added at the same point
					// as the rings and squares.
					if (Utilities.randomInt(5) == 0) {
						for (int magicIndex = 0; magicIndex < 10; magicIndex++) {
							particle.newParticleGroup(randomX, randomY, 260.0F, ParticleModule.ParticleGroup.MAGIC_FALL, ParticleModule.ParticleSet.MAGIC_BLUE);
						}
					}
				}
			}
		}
		
		// A blood moon night adds the essence and the magic sound together when randomInt(1500)
		// returns 0, and spawns no particles.
		if (bloodMoon) {
			for (int i = 0; i < 30; i++) {
				// add magical ambiance based on moon phase
				
				randomX = Utilities.randomInt(4096);
				randomY = Utilities.randomInt(4096);
				if (Utilities.randomInt(1500) == 0) {
					essence.newEssence(randomX, randomY, 1, 1);
					sound.playSound(SoundModule.SoundType.FULL_MOON_MAGIC, randomX, randomY);
				}
				
				randomX = (int) (Utilities.randomInt(4096) - map.getMapX());
				randomY = (int) (Utilities.randomInt(4096) - map.getMapY());
			}
		}
			
	}
	
	/**
	 * Rolls the coming night and midday outcomes in priority order: full moon first, then blood
	 * moon only without a full moon, then eclipse only without either. With fullMoonInterval 7,
	 * day 14 sets willBeFullMoon and both other rolls come out false; the zero check avoids a
	 * modulo by zero.
	 */
	private void updateMoonPhases() throws SlickException {
		if (fullMoonInterval != 0 && day % fullMoonInterval == 0) {
			willBeFullMoon = true;
		} else {
			willBeFullMoon = false;
		}
		
		// A blood moon needs its delay used up, a random draw of 0 against bloodMoonChance, and
		// the current season allowed. On success the delay is reset from the template, so the next
		// one waits that many calls to setDayForward.
		if (!willBeFullMoon && bloodMoonDelay <= 0 && Utilities.randomInt(bloodMoonChance) == 0 && 
				((currentSeason == Season.SPRING && allowBloodMoonSpring) || (currentSeason == Season.SUMMER && allowBloodMoonSummer) || 
						(currentSeason == Season.AUTUMN && allowBloodMoonAutumn) || (currentSeason == Season.WINTER && allowBloodMoonWinter))) {
			willBeBloodMoon = true;
			bloodMoonDelay = gameMode.getTemplate().getBloodMoonDelay();
		} else {
			willBeBloodMoon = false;
		}
		
		// The eclipse follows the same scheme, with its own delay reset from the template when one
		// is rolled.
		if (!willBeFullMoon && !willBeBloodMoon && eclipseDelay <= 0 && Utilities.randomInt(eclipseChance) == 0) {
			willBeEclipse = true;
			eclipseDelay = gameMode.getTemplate().getEclipseDelay();
		} else {
			willBeEclipse = false;
		}
	}
	
	/**
	 * Steps to the next constant and wraps from DUSK to NIGHT, so the cycle runs NIGHT, DAWN,
	 * MORNING, MIDDAY, EVENING, DUSK. Leaving NIGHT reaches DAWN, where runTimeChange advances the
	 * day if changeDay is true.
	 */
	public void setTimeOfDayForward(boolean changeDay) throws SlickException {
		if (currentTime.ordinal() != TimeOfDay.values().length-1) {
			currentTime = TimeOfDay.values()[currentTime.ordinal()+1];
		} else {
			currentTime = TimeOfDay.values()[0];
		}
		
		runTimeChange(changeDay);
	}
	
	/**
	 * Steps back one phase, wrapping from NIGHT to DUSK. runTimeChange acts only on the phase
	 * reached, whatever the direction, so landing on DAWN with changeDay true still advances the
	 * day.
	 */
	public void setTimeOfDayBack(boolean changeDay) throws SlickException {
		if (currentTime.ordinal() != 0) {
			currentTime = TimeOfDay.values()[currentTime.ordinal()-1];
		} else {
			currentTime = TimeOfDay.values()[TimeOfDay.values().length-1];
		}
		
		runTimeChange(changeDay);
	}
	
	/**
	 * Applies the effects of entering currentTime. The first two blocks copy the pending outcomes
	 * only in their own phase and clear them in every other phase, so fullMoon and bloodMoon are
	 * true only during NIGHT and eclipse only during MIDDAY. The chain after that posts the
	 * phase's banner and sound, and the tick counter is zeroed last.
	 */
	private void runTimeChange(boolean changeDay) throws SlickException {
		if (currentTime == TimeOfDay.NIGHT) {
			//update tonight's full moon info
			fullMoon = willBeFullMoon;
			bloodMoon = willBeBloodMoon;
			
			if (bloodMoon) {
				//add blood rain
				weather.forceNewDisaster(DisasterBase.DisasterType.BLOOD_RAIN);
			}
		} else {
			fullMoon = false;
			bloodMoon = false;
		}
		
		if (currentTime == TimeOfDay.MIDDAY) {
			//update today's eclipse info
			eclipse = willBeEclipse;
			
			if (eclipse) {
				//add the eclipse disaster
				weather.forceNewDisaster(DisasterBase.DisasterType.ECLIPSE);
			}
		} else {
			eclipse = false;
		}
		
		if (currentTime == TimeOfDay.DAWN) {
			// Days survived are counted outside the map editor and sandbox; the day itself
			// advances only outside the editor and only when changeDay is set.
			if (gameMode != GameModeTemplateBase.GameMode.MAP_EDITOR) {
				if (gameMode != GameModeTemplateBase.GameMode.SANDBOX) {
					profile.addDaySurvived();	
				}
				
				if (changeDay) {
					setDayForward();
					// Each new day is saved by itself, so a crash loses at most a day.
					save.startAutosave();
					
					// For example, with seasonStart 1 and a spring length of 5, reaching day 6
					// calls seasonForward, which sets seasonStart to 6.
					int seasonLength = 0;
					
					switch (currentSeason) {
					case SPRING:
						seasonLength = seasonLengthSpring;
						break;
					case SUMMER:
						seasonLength = seasonLengthSummer;
						break;
					case AUTUMN:
						seasonLength = seasonLengthAutumn;
						break;
					case WINTER:
						seasonLength = seasonLengthWinter;
						break;
					default:
						break;
					}
					
					if (day >= seasonStart + seasonLength) {
						//next season, set last season's start day to this day
						seasonForward();
					}
					
					// banner: day survived, back to spawning in x days 
					
					String thisSeason = "";
					String nextSeason = "";
	
					// monsters stays empty once the spawn-delay day is reached; otherwise it adds
					// a note for tomorrow or the days left, so a spawn delay of 5 on day 2 gives 3
					// days.
					String monsters = "";
					if (spawn.getSpawnDelay() - day == 1) {
						monsters = new StringBuilder(" ").append(Text.getText("console.banner.time.newDayBanner.monstersArriveTomorrow")).toString();
					} else if (spawn.getSpawnDelay() - day > 1) {
						Text.setVariableText("days", spawn.getSpawnDelay() - day);
						monsters = new StringBuilder(" ").append(Text.getText("console.banner.time.newDayBanner.daysUntilMonsters")).toString();
					}
					
					
					// Each season name is wrapped in a colour code and ends with $WHI0, and
					// nextSeason follows the WINTER, SPRING, SUMMER, AUTUMN cycle.
					if (currentSeason == Season.WINTER) {
						thisSeason = new StringBuilder("$BLU1").append(Season.WINTER.getText()).append("$WHI0").toString();
						nextSeason = new StringBuilder("$GRE1").append(Season.SPRING.getText()).append("$WHI0").toString();
					} else if (currentSeason == Season.SPRING) {
						thisSeason = new StringBuilder("$GRE1").append(Season.SPRING.getText()).append("$WHI0").toString();
						nextSeason = new StringBuilder("$YEL1").append(Season.SUMMER.getText()).  append("$WHI0").toString();
					} else if (currentSeason == Season.SUMMER) {
						thisSeason = new StringBuilder("$YEL1").append(Season.SUMMER.getText()).  append("$WHI0").toString();
						nextSeason = new StringBuilder("$ORA1").append(Season.AUTUMN.getText()).  append("$WHI0").toString();
					} else if (currentSeason == Season.AUTUMN) {
						thisSeason = new StringBuilder("$ORA1").append(Season.AUTUMN.getText()).  append("$WHI0").toString();
						nextSeason = new StringBuilder("$BLU1").append(Season.WINTER.getText()).  append("$WHI0").toString();
					}
					
					// The length is read again because seasonForward may have just changed
					// currentSeason and seasonStart.
					seasonLength = 0;
					switch (currentSeason) {
					case SPRING:
						seasonLength = seasonLengthSpring;
						break;
					case SUMMER:
						seasonLength = seasonLengthSummer;
						break;
					case AUTUMN:
						seasonLength = seasonLengthAutumn;
						break;
					case WINTER:
						seasonLength = seasonLengthWinter;
						break;
					default:
						break;
					}
					
					// Days left in the season: right after a rollover on day 6 with a summer
					// length of 5, this is 6 - 6 + 5 = 5.
					int daysUntilInt = seasonStart - day + seasonLength;
					String daysUntil = "";
					if (daysUntilInt == 1) {
						Text.setVariableText("season", nextSeason);
						daysUntil = Text.getText("console.banner.time.newDayBanner.nextSeasonArrivesTomorrow");
					} else {
						Text.setVariableText("season", nextSeason);
						Text.setVariableText("days", daysUntilInt);
						daysUntil = Text.getText("console.banner.time.newDayBanner.daysUntilNextSeason");
					}
					
					// Text variables are set just before the getText that reads them, so reusing
					// season for thisSeason is harmless once daysUntil has been built with
					// nextSeason.
					Text.setVariableText("season", thisSeason);
					Text.setVariableText("currentDay", time.getDay());
					Console.newBanner(Text.getText("console.banner.time.newDayBanner.newDayBannerHeader"), new StringBuilder(daysUntil).append(monsters).toString());
					sound.playSound(SoundModule.SoundType.DAWN_ARRIVED);
				}
			}
			
		} else if (currentTime == TimeOfDay.MORNING) {
			if (willBeEclipse) {
				// banner: warning of the coming eclipse
				Console.newBanner(Text.getText("console.banner.time.feelsOminous.header.yellow"), Text.getText("console.banner.time.feelsOminous.subtitle"));
				
				sound.playSound(SoundModule.SoundType.BLOOD_MOON);
			}
			
		} else if (currentTime == TimeOfDay.MIDDAY) {
			if (eclipse) {
				// banner: eclipse
				Console.newBanner(Text.getText("console.banner.time.anEclipse.header"), Text.getText("console.banner.time.anEclipse.subtitle"));
				
				sound.playSound(SoundModule.SoundType.BLOOD_MOON);
			}
			
		} else if (currentTime == TimeOfDay.DUSK) {
			// if spawning:
			if (day >= spawn.getSpawnDelay() && spawn.getSpawnRate() != 0) {
				// The dusk banners preview the night from the pending flags, since the active
				// flags are only set when NIGHT begins; the full moon is checked before the blood
				// moon, the same order as the roll.
				if (willBeFullMoon) {
					// banner: peaceful dusk before a full moon
					Console.newBanner(Text.getText("console.banner.time.duskArrived.header"), Text.getText("console.banner.time.duskArrived.subtitle.peaceful"));
					sound.playSound(SoundModule.SoundType.FULL_MOON);
				} else if (willBeBloodMoon) {
					// banner: warning of the coming blood moon
					Console.newBanner(Text.getText("console.banner.time.feelsOminous.header.red"), Text.getText("console.banner.time.feelsOminous.subtitle"));
					sound.playSound(SoundModule.SoundType.BLOOD_MOON);
				} else {
					// banner: restless dusk
					Console.newBanner(Text.getText("console.banner.time.duskArrived.header"), Text.getText("console.banner.time.duskArrived.subtitle.restless"));
					sound.playSound(SoundModule.SoundType.NIGHT_ARRIVED);
				}
			} else {
				// banner: dusk without spawning
				Console.newBanner(Text.getText("console.banner.time.duskArrived.header"), Text.getText("console.banner.time.duskArrived.subtitle.alwaysPeaceful"));
				sound.playSound(SoundModule.SoundType.NIGHT_ARRIVED);
			}

		} else if (currentTime == TimeOfDay.NIGHT) {
			// if spawning:
			if (day >= spawn.getSpawnDelay() && spawn.getSpawnRate() != 0) {
				// At night the active flags are read, and the first block of this method has
				// already copied them from the pending ones.
				if (fullMoon) {
					// banner: full moon night
					Console.newBanner(Text.getText("console.banner.time.nightArrived.header.green"), Text.getText("console.banner.time.nightArrived.subtitle.fullMoon"));
					sound.playSound(SoundModule.SoundType.FULL_MOON);
				} else if (bloodMoon) {
					// banner: blood moon night
					Console.newBanner(Text.getText("console.banner.time.bloodMoon.header"), Text.getText("console.banner.time.bloodMoon.subtitle"));
					sound.playSound(SoundModule.SoundType.BLOOD_MOON);
				} else {
					// banner: enraged night
					Console.newBanner(Text.getText("console.banner.time.nightArrived.header.blue"), Text.getText("console.banner.time.nightArrived.subtitle.enraged"));
					sound.playSound(SoundModule.SoundType.NIGHT_ARRIVED);
				}
			} else {
				// banner: calm night without spawning
				Console.newBanner(Text.getText("console.banner.time.nightArrived.header.blue"), Text.getText("console.banner.time.nightArrived.subtitle.calm"));
				sound.playSound(SoundModule.SoundType.NIGHT_ARRIVED);
			}
		}
		currentTimeTick = 0;
	}
	
	public TimeOfDay getTimeOfDay() {
		return currentTime;
	}
	
	public int getTimeOfDayTick() {
		return currentTimeTick;
	}
	
	/**
	 * Maps an hour to a phase: 20 to 4 is NIGHT, 5 to 6 DAWN, 7 to 9 MORNING, 10 to 15 MIDDAY, 16
	 * to 18 EVENING and 19 DUSK. Every integer lands in a branch, because anything above 19 or
	 * below 5 counts as NIGHT.
	 */
	private void setTimeOfDay(int timeOfDayHour) {
		// dawn/morning/midday/evening/dusk/night
		if (timeOfDayHour >= 20 || timeOfDayHour <= 4) {
			currentTime = TimeOfDay.NIGHT;
		} else if (timeOfDayHour >= 19) {
			currentTime = TimeOfDay.DUSK;
		} else if (timeOfDayHour >= 16) {
			currentTime = TimeOfDay.EVENING;
		} else if (timeOfDayHour >= 10) {
			currentTime = TimeOfDay.MIDDAY;
		} else if (timeOfDayHour >= 7) {
			currentTime = TimeOfDay.MORNING;
		} else if (timeOfDayHour >= 5) {
			currentTime = TimeOfDay.DAWN;
		}
		currentTimeTick = 0;
	}
	
	/**
	 * Sets the phase directly without runTimeChange, so no banner, moon copy or day change
	 * happens.
	 */
	public void setTimeOfDay(TimeOfDay timeOfDay) {
		currentTime = timeOfDay;
		currentTimeTick = 0;
	}
	
	/**
	 * Moves one season forward in the WINTER, SPRING, SUMMER, AUTUMN cycle and restarts the season
	 * count from today. It then shows a banner naming the season just entered.
	 */
	private void seasonForward() {
		String thisSeason = "";
		if (currentSeason == Season.WINTER) {
			thisSeason = new StringBuilder("$GRE1").append(Season.SPRING.getText()).append("$WHI0").toString();
			currentSeason = Season.SPRING;
		} else if (currentSeason == Season.SPRING) {
			thisSeason = new StringBuilder("$YEL1").append(Season.SUMMER.getText()).append("$WHI0").toString();
			currentSeason = Season.SUMMER;
		} else if (currentSeason == Season.SUMMER) {
			thisSeason = new StringBuilder("$ORA1").append(Season.AUTUMN.getText()).append("$WHI0").toString();
			currentSeason = Season.AUTUMN;
		} else if (currentSeason == Season.AUTUMN) {
			thisSeason = new StringBuilder("$BLU1").append(Season.WINTER.getText()).append("$WHI0").toString();
			currentSeason = Season.WINTER;
		}
		
		seasonStart = day;
		
		Text.setVariableText("season", thisSeason);
		Console.newBanner(Text.getText("console.banner.time.newSeason.header"), Text.getText("console.banner.time.newSeason.subtitle"));
		currentTimeTick = 0;
	}

	/**
	 * Moves one season backward in the same cycle; seasonStart is also set to today, so the season
	 * reached runs a full length from now.
	 */
	private void seasonBack() {
		String thisSeason = "";
		if (currentSeason == Season.WINTER) {
			thisSeason = new StringBuilder("$ORA1").append(Season.AUTUMN.getText()).append("$WHI0").toString();
			currentSeason = Season.AUTUMN;
		} else if (currentSeason == Season.AUTUMN) {
			thisSeason = new StringBuilder("$YEL1").append(Season.SUMMER.getText()).append("$WHI0").toString();
			currentSeason = Season.SUMMER;
		} else if (currentSeason == Season.SUMMER) {
			thisSeason = new StringBuilder("$GRE1").append(Season.SPRING.getText()).append("$WHI0").toString();
			currentSeason = Season.SPRING;
		} else if (currentSeason == Season.SPRING) {
			thisSeason = new StringBuilder("$BLU1").append(Season.WINTER.getText()).append("$WHI0").toString();
			currentSeason = Season.WINTER;
		}
		
		seasonStart = day;
		
		Text.setVariableText("season", thisSeason);
		Console.newBanner(Text.getText("console.banner.time.newSeason.header"), Text.getText("console.banner.time.newSeason.subtitle"));
		currentTimeTick = 0;
	}

	/**
	 * The constants are declared in the order WINTER, SPRING, SUMMER, AUTUMN. Each display text is
	 * looked up once, when the enum class is initialised.
	 */
	public enum Season {
		WINTER(Text.getText("season.winter")), SPRING(Text.getText("season.spring")), SUMMER(Text.getText("season.summer")), AUTUMN(Text.getText("season.autumn"));
		
		private final String seasonText;
		
		Season(String seasonText) {
			this.seasonText = seasonText;
		}
		
		public String getText() {
			return seasonText;
		}
	}
	
	/**
	 * Each phase holds its tick length for spring, summer, autumn and winter in that order. Summer
	 * has the longest midday (42000) and the shortest night (30000), and winter the reverse. The
	 * declaration order sets the cycle used by setTimeOfDayForward and setTimeOfDayBack.
	 */
	public enum TimeOfDay {
		NIGHT   (Text.getText("timeOfDay.night"),   36000, 30000, 36000, 40000), 
		DAWN    (Text.getText("timeOfDay.dawn"),    10000, 10000, 10000, 10000), 
		MORNING (Text.getText("timeOfDay.morning"), 20000, 20000, 20000, 20000), 
		MIDDAY  (Text.getText("timeOfDay.midday"),  36000, 42000, 36000, 32000), 
		EVENING (Text.getText("timeOfDay.evening"), 20000, 20000, 20000, 20000), 
		DUSK    (Text.getText("timeOfDay.dusk"),    10000, 10000, 10000, 10000), 
		;
		
		private final String timeOfDayText;
		private final int durationSpring, durationSummer, durationAutumn, durationWinter;
		
		TimeOfDay(String timeOfDayText, int durationSpring, int durationSummer, int durationAutumn, int durationWinter) {
			this.timeOfDayText = timeOfDayText;
			this.durationSpring = durationSpring;
			this.durationSummer = durationSummer;
			this.durationAutumn = durationAutumn;
			this.durationWinter = durationWinter;
		}
		
		/**
		 * The default branch cannot be reached with the four constants; a null season throws
		 * NullPointerException when the switch runs.
		 */
		public int getDuration(Season s) {
			switch (s) {
			case SPRING:
				return durationSpring;
			case SUMMER:
				return durationSummer;
			case AUTUMN:
				return durationAutumn;
			case WINTER:
				return durationWinter;
			default:
				return durationSpring;
			}
		}
		
		public String getText() {
			return timeOfDayText;
		}
	}
	
	public int getDay() {
		return day;
	}
	
	/**
	 * Advances the day and counts both delays down by one, which lets them go negative. Outside
	 * skirmish games it also advances worldMapDay and the survive and days-past-goal-unlock goal
	 * progress.
	 */
	public void setDayForward() {
		day++;
		bloodMoonDelay--;
		eclipseDelay--;
		if (save.getActiveRegionalSave().getGameType() != StateBase.GameType.SKIRMISH) {
			worldMapDay++;
			goal.updateGoalProgress(Goal.GoalType.SURVIVE, 1);
			goal.updateGoalProgress(Goal.GoalType.DAYS_PAST_GOAL_UNLOCK, 1);
		}
	}
	
	/**
	 * Undoes setDayForward, including the delay and goal changes, and does nothing on day 1.
	 */
	public void setDayBack() {
		if (day > 1) {
			day--;
			bloodMoonDelay++;
			eclipseDelay++;
			if (save.getActiveRegionalSave().getGameType() != StateBase.GameType.SKIRMISH) {
				worldMapDay--;
				goal.updateGoalProgress(Goal.GoalType.SURVIVE, -1);
				goal.updateGoalProgress(Goal.GoalType.DAYS_PAST_GOAL_UNLOCK, -1);
			}
		}
	}
	
	/**
	 * Gives the year for a 1-based day. With four 5-day seasons a year is 20 days, so day 20 gives
	 * year 1 and day 21 gives (20 / 20) + 1 = 2. Lengths summing to 0 throw ArithmeticException.
	 */
	public int getYearByDay(int i) {
		return ((i-1) / (seasonLengthSpring+seasonLengthSummer+seasonLengthAutumn+seasonLengthWinter))+1;
	}
	
	public int getYear() {
		return ((day-1) / (seasonLengthSpring+seasonLengthSummer+seasonLengthAutumn+seasonLengthWinter))+1;
	}
	
	public int getWorldMapDay() {
		return worldMapDay;
	}
	
	public void toggleFreezeTime() {
		freezeTime = !freezeTime;
	}
	
	public boolean getFreezeTime() {
		return freezeTime;
	}
	
	public boolean isFullMoon() {
		return fullMoon;
	}
	
	public boolean isEclipse() {
		return eclipse;
	}
	
	public boolean isBloodMoon() {
		return bloodMoon;
	}
	
	/**
	 * True on any day whose pending or active full-moon flag is set, which covers the day the moon
	 * is rolled as well as its night.
	 */
	public boolean isFullMoonDay() {
		if (fullMoon || willBeFullMoon) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean isEclipseDay() {
		if (eclipse || willBeEclipse) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean isBloodMoonDay() {
		if (bloodMoon || willBeBloodMoon) {
			return true;
		} else {
			return false;
		}
	}
	
	public Season getSeason() {
		return currentSeason;
	}
	
	/**
	 * Changes the season without moving seasonStart or showing a banner, unlike setSeasonForward
	 * and setSeasonBack.
	 */
	public void setSeason(Season season) {
		currentSeason = season;
	}
	
	public void setSeasonForward() {
		seasonForward();
	}
	
	public void setSeasonBack() {
		seasonBack();
	}
	
	//get the time of day duration
	public int getDayDuration() {
		// Tick length of the current phase in the current season; both fields must be set.
		return currentTime.getDuration(currentSeason);
	}
	
	//get the full day length (all time of days combined)
	public int getFullDayLength() {
		// Uses the spring lengths whatever the season: 36000 + 10000 + 20000 + 36000 + 20000 +
		// 10000 = 132000. Each of the other seasons also sums to 132000, so the result matches
		// every season.
		return (TimeOfDay.DAWN.getDuration(Season.SPRING) + TimeOfDay.MORNING.getDuration(Season.SPRING) + TimeOfDay.MIDDAY.getDuration(Season.SPRING) + 
				TimeOfDay.EVENING.getDuration(Season.SPRING) + TimeOfDay.DUSK.getDuration(Season.SPRING) + TimeOfDay.NIGHT.getDuration(Season.SPRING));
	}
	
	public static boolean isHalloween() {
		// Returns the static flag set when the class loaded.
		return HALLOWEEN_MODE;
	}
}
