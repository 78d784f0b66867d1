/*
 * Spawns monsters, animals and nomads on the play map and keeps the per-day state that drives
 * those spawns. update runs once per call in a fixed order. First, updateDailySpawns recomputes
 * the monster budget for each time of day when the day number changes. Next, monsterSpawningUpdate
 * spreads the current period's budget over batches every SPAWN_TICK_RATE calls. Last, the animal
 * and nomad updates each make an independent random roll. The day budget, batch counter,
 * fractional remainder and nomad state are saved per region and restored by loadRegionalSaveData,
 * while rates come from the game mode template.
 */
package rtr.spawning;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import org.newdawn.slick.SlickException;

import rtr.ModuleBase;
import rtr.PerkModule.PerkType;
import rtr.SoundModule.SoundType;
import rtr.TimeModule.TimeOfDay;
import rtr.console.Console;
import rtr.font.Text;
import rtr.map.MapModule;
import rtr.mobs.MobBase;
import rtr.mobs.MobBase.MobGroup;
import rtr.mobs.MobBase.MobType;
import rtr.mobs.MobFlagsBase;
import rtr.objects.ObjectBase;
import rtr.objects.ObjectBase.ObjectSubType;
import rtr.objects.objectflags.ObjectFlags;
import rtr.objects.rangebuilder.RangeBuilder.RangeMapLayer;
import rtr.resources.ResourceModule.ResourceType;
import rtr.save.YMLDataMap;
import rtr.states.StateBase;
import rtr.system.Game;
import rtr.system.gamemodetemplates.GameModeTemplateBase;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class SpawnModule extends ModuleBase {
	
	// Constants
	private static final int SPAWN_TICK_RATE = 1000;
	/**
	 * The live animal cap is the number of animal resource waypoints times this value; with 10
	 * waypoints, spawning stops at 30 animals.
	 */
	private static final int MAXIMUM_ANIMALS_MULTIPLIER = 3;
	
	/**
	 * Counts update calls toward SPAWN_TICK_RATE and resets to 0 whenever the current period has
	 * no budget.
	 */
	private int nextSpawnTick = 0;
	/**
	 * Carries the fractional part of each batch so fractions of a mob add up to whole spawns
	 * across batches.
	 */
	private double nextSpawnAmountRemainder = 0;
	
	private ArrayList<MobType> allMonsterSpawnTypes = new ArrayList<MobType>();
	private ArrayList<MobType> validMonsterSpawnTypes = new ArrayList<MobType>();
	/**
	 * Monster budget for the whole of each time-of-day period; it is rebuilt by updateDailySpawns
	 * when the day changes.
	 */
	private EnumMap<TimeOfDay, Double> monsterSpawnCountsPerTimeOfDay = new EnumMap<TimeOfDay, Double>(TimeOfDay.class);
	private ArrayList<MobType> allAnimalSpawnTypes = new ArrayList<MobType>();
	/**
	 * Holds each animal type once per point of its spawn weight, so a uniform pick from it is a
	 * weighted pick; weights 3 and 1 give a 3:1 ratio.
	 */
	private ArrayList<MobType> allAnimalSpawnWeights = new ArrayList<MobType>();

	/**
	 * Day for which monsterSpawnCountsPerTimeOfDay was last built; a mismatch with the current day
	 * triggers a rebuild.
	 */
	private int lastDaySpawnUpdate;
	/**
	 * True once a nomad group has arrived, blocking further groups until the next NIGHT.
	 */
	private boolean nomadsArrived;
	/**
	 * Grows on each nomad check while the village has desirability and lowers the roll range by
	 * lastNomadTick / 3, so long waits make arrival likelier.
	 */
	private int lastNomadTick;
	private int baseSpawnRate;
	private int baseNomadSpawnRate;
	private double nomadSpawnAmountMultiplier;
	private int nomadSpawnAmountMinimum;
	private int nomadSpawnAmountMaximum;
	private int animalSpawnRate;
	private int corruptionStartDay;


	// Methods
	
	@Override
	public void initModule(ModuleType moduleType, StateBase state) throws SlickException {
		// Each type list is filled only here and cleared in resetModule, so calling this twice
		// without a reset would duplicate entries and skew the weights.
		super.initModule(moduleType, state);
		
		// Populate the day spawn counts with 0, will be set at the start of each day
		for(TimeOfDay t : TimeOfDay.values()) {
			monsterSpawnCountsPerTimeOfDay.put(t, 0d);
		}
		
		// Load valid monster spawn and animal spawn types
		for(MobType t : MobType.values()) {
			// A factory instance is created per type just to read its flags; a type can land in
			// both the animal and monster lists.
			MobFlagsBase thisFlags = mob.getMobFactory().getMobInstance(t).getMobFlags();
			if(thisFlags.canAnimalSpawn()) {
				allAnimalSpawnTypes.add(t);
				int weight = thisFlags.getAnimalSpawnAmountWeight();
				for(int w = 0; w < weight; w++) {
					allAnimalSpawnWeights.add(t);
				}
			}
			if(thisFlags.canMonsterSpawn()) {
				allMonsterSpawnTypes.add(t);
			}
		}
		
		// This module requires a sync
		requiresSync = true;
		// requiresSync is set before initLoad so that initLoadSync, which builds the valid monster
		// list and sets synced, is still pending.
		initLoad();
	}
	
	@Override
	public void resetModule() throws SlickException {
		super.resetModule();
		
		// Only the type lists, day budgets, lastDaySpawnUpdate and lastNomadTick are reset here;
		// the batch counter, remainder and nomadsArrived keep their values until
		// loadRegionalSaveData or play changes them.
		allMonsterSpawnTypes.clear();
		validMonsterSpawnTypes.clear();
		allAnimalSpawnTypes.clear();
		allAnimalSpawnWeights.clear();
		
		// Populate the day spawn counts with 0, will be set at the start of each day
		for(TimeOfDay t : TimeOfDay.values()) {
			monsterSpawnCountsPerTimeOfDay.put(t, 0d);
		}
		
		lastDaySpawnUpdate = 0;
		lastNomadTick = 0;
	}

	@Override
	protected void newMainMenu() throws SlickException {
		// NOT USED
	}

	@Override
	protected void newPlay() throws SlickException {
		// Rates are taken from the template each time a game starts or loads. getRegionalSaveData
		// does not store baseSpawnRate, so admin changes to it return to the template value after
		// a load.
		GameModeTemplateBase template = gameMode.getTemplate();
		
		// Set variables based on the game mode
		baseSpawnRate = template.getBaseSpawnRate();
		animalSpawnRate = template.getAnimalSpawnRate();
		corruptionStartDay = template.getCorruptionStartDay();
		baseNomadSpawnRate = template.getBaseNomadSpawnRate();
		nomadSpawnAmountMultiplier = template.getNomadSpawnAmountMultiplier();
		nomadSpawnAmountMinimum = template.getNomadSpawnAmountMinimum();
		nomadSpawnAmountMaximum = template.getNomadSpawnAmountMaximum();
	}

	@Override
	protected void loadPlay() throws SlickException {
		// newPlay runs first so the template rates are set, then the saved regional counters are
		// layered on top.
		newPlay();
		loadRegionalSaveData();
	}

	@Override
	protected void newMapEditor() throws SlickException {
		// NOT USED
	}

	@Override
	protected void loadMapEditor() throws SlickException {
		// NOT USED
	}

	@Override
	protected void newWorldMap() throws SlickException {
		// NOT USED
	}

	@Override
	protected void loadWorldMap() throws SlickException {
		// NOT USED
	}
	
	@Override
	protected void loadRegionalSaveData() throws SlickException {
		// Each key falls back to 0 or false when absent. This mirrors getRegionalSaveData, which
		// leaves out zero and false values.
		YMLDataMap dataMap = save.getActiveRegionalSave().getAndUnloadModuleSaveData(moduleType);
		nextSpawnTick = Integer.parseInt(dataMap.getOrDefault("nextSpawnTick",0));
		nextSpawnAmountRemainder = Double.parseDouble(dataMap.getOrDefault("nextSpawnAmountRemainder", 0d));
		
		// Check to make sure using old save file, if it is, just set monsterSpawnCounts only
		if(dataMap.containsMap("spawnCountsPerTimeOfDay")) {
			Console.saveConverterOut(this, "InDev 33f", "InDev 34 Unstable 2", "Using old spawnCountsPerTimeOfDay for monsterSpawnCountsPerTimeOfDay");
			YMLDataMap monsterSpawnCountsPerTimeOfDayDataMap = dataMap.getSubMap("spawnCountsPerTimeOfDay");
			for(TimeOfDay t : TimeOfDay.values()) {
				monsterSpawnCountsPerTimeOfDay.put(t, Double.parseDouble(monsterSpawnCountsPerTimeOfDayDataMap.getOrDefault(t.toString(), 0d)));
			}
		}
		
		// New save
		if(dataMap.containsMap("monsterSpawnCountsPerTimeOfDay")) {
			YMLDataMap monsterSpawnCountsPerTimeOfDayDataMap = dataMap.getSubMap("monsterSpawnCountsPerTimeOfDay");
			for(TimeOfDay t : TimeOfDay.values()) {
				monsterSpawnCountsPerTimeOfDay.put(t, Double.parseDouble(monsterSpawnCountsPerTimeOfDayDataMap.getOrDefault(t.toString(), 0d)));
			}
		}
		lastDaySpawnUpdate = Integer.parseInt(dataMap.getOrDefault("lastDaySpawnUpdate", 0));
		nomadsArrived = Boolean.parseBoolean(dataMap.getOrDefault("nomadsArrived", false));
		lastNomadTick = Integer.parseInt(dataMap.getOrDefault("lastNomadTick",0));
	}
	
	@Override
	protected void loadWorldSaveData() throws SlickException {
		// NOT USED
	}
	
	@Override
	public YMLDataMap getRegionalSaveData() {
		YMLDataMap dataMap = new YMLDataMap();
		dataMap.put("version", Game.getVersion());
		// Zero or false values are left out to keep the save small; the loader's defaults restore
		// them.
		if(nextSpawnTick != 0) dataMap.put("nextSpawnTick", nextSpawnTick);
		if(nextSpawnAmountRemainder != 0) dataMap.put("nextSpawnAmountRemainder", nextSpawnAmountRemainder);
		
		// Only save non-zero monsterSpawnCountsPerTimeOfDay
		Map<String, Object> monsterSpawnCountsPerTimeOfDayDataMap = new HashMap<String, Object>();
		for(TimeOfDay t : TimeOfDay.values()) {
			// A period whose budget is 0 is omitted, and the whole sub-map is dropped when every
			// period is 0.
			if(monsterSpawnCountsPerTimeOfDay.get(t) != 0) {
				monsterSpawnCountsPerTimeOfDayDataMap.put(t.toString(), monsterSpawnCountsPerTimeOfDay.get(t));
			}
		}
		if(monsterSpawnCountsPerTimeOfDayDataMap.size() > 0) {
			dataMap.put("monsterSpawnCountsPerTimeOfDay", monsterSpawnCountsPerTimeOfDayDataMap);
		}
		
		if(lastDaySpawnUpdate != 0) dataMap.put("lastDaySpawnUpdate", lastDaySpawnUpdate);
		if(nomadsArrived) dataMap.put("nomadsArrived", nomadsArrived);
		if(lastNomadTick != 0) dataMap.put("lastNomadTick", lastNomadTick);
		
		return dataMap;
	}

	@Override
	public void initLoadSync() {
		// Uses the current day, so the list matches the loaded save before the first daily
		// rebuild.
		updateValidMonsterSpawns();
		synced = true;
	}
	
	/**
	 * Updates daily spawn counts and runs monster, animal and nomad spawning
	 * @throws SlickException 
	 */
	public void update() throws SlickException {
		
		// Must run before monsterSpawningUpdate so the budget used this call belongs to the
		// current day.
		updateDailySpawns();
		
		monsterSpawningUpdate();
		animalSpawningUpdate();
		nomadSpawningUpdate();
	}

	/**
	 * Calculate how many spawns to create for each time of day
	 */
	private void updateDailySpawns() {
		// Runs once per day change, including the first update after a load whose saved
		// lastDaySpawnUpdate differs from the day.
		if(lastDaySpawnUpdate != time.getDay()) {
			
			// Calculate how many spawns for each time of day
			lastDaySpawnUpdate = time.getDay();
			
			// Reset all values to 0
			for(TimeOfDay t : TimeOfDay.values()) {
				// Budgets stay at 0 for days before corruptionStartDay because of the early return
				// below.
				monsterSpawnCountsPerTimeOfDay.put(t, 0d);
			}
			
			// If spawn start day has not been reached, quit
			if(time.getDay() < corruptionStartDay) return;
			
			updateValidMonsterSpawns();
			
			// The corruption boost is a percent added to the base; base 100 with a boost of 20
			// gives 120.
			double modifiedBaseSpawnRate = baseSpawnRate + (baseSpawnRate * (((double) (corruption.getCorruptionThreatenedPercentBoost())) / 100));
			
			// Modify rate to increase over time
			double dayModifier = 1;
			// Adds about 0.15 per elapsed day, jittered by the difference of two random floats
			// divided by 12. On day 3 that is roughly 1 + 2 * 0.15 = 1.3, so 120 becomes about
			// 156.
			for(int x = 1; x < time.getDay(); x++) {
				float randomModifer = (Utilities.randomFloat() - Utilities.randomFloat()) / 12f;
				dayModifier += 0.15 + randomModifer;
			}
			// Increase spawn amounts
			modifiedBaseSpawnRate *= dayModifier;
			
			// First day on corruption
			if(time.getDay() == corruptionStartDay) {
				// The first corruption day gets half the budget; the 156 above would become 78.
				modifiedBaseSpawnRate = modifiedBaseSpawnRate / 2;
			}
			
			// Eclipse
			if(time.isEclipseDay()) {
				// Eclipse days get a midday budget of half the rate. Other days get no midday
				// spawns.
				monsterSpawnCountsPerTimeOfDay.put(TimeOfDay.MIDDAY, modifiedBaseSpawnRate / 2);
			} else {
				monsterSpawnCountsPerTimeOfDay.put(TimeOfDay.MIDDAY, 0d);
			}
			
			// Full Moon Day
			if(time.isFullMoonDay()) {
				// Full moon days zero the evening, dusk and night budgets, unlike a normal day.
				monsterSpawnCountsPerTimeOfDay.put(TimeOfDay.EVENING, 0d);
				monsterSpawnCountsPerTimeOfDay.put(TimeOfDay.DUSK, 0d);
				monsterSpawnCountsPerTimeOfDay.put(TimeOfDay.NIGHT, 0d);
			} else {
				// Normal Day
				monsterSpawnCountsPerTimeOfDay.put(TimeOfDay.EVENING, 0d);
				// Normal days give dusk a third of the rate and night the full rate, so 156
				// becomes 52 at dusk and 156 at night. Evening is always 0.
				monsterSpawnCountsPerTimeOfDay.put(TimeOfDay.DUSK, modifiedBaseSpawnRate / 3);
				monsterSpawnCountsPerTimeOfDay.put(TimeOfDay.NIGHT, modifiedBaseSpawnRate);
			}
		}
	}
	
	private void updateValidMonsterSpawns() {
		// Compile a list of valid monster spawns based on the min and max monster spawn days
		validMonsterSpawnTypes.clear();
		for(MobType t : allMonsterSpawnTypes) {
			MobFlagsBase f = mob.getMobFactory().getMobInstance(t).getMobFlags();
			// A minimum or maximum of -1 means no limit on that side. A type with minimum 5 and
			// maximum -1 is valid from day 5 onward.
			if((time.getDay() >= f.getMonsterSpawnDayDefaultMinimum() || f.getMonsterSpawnDayDefaultMinimum() == -1)
					&& (time.getDay() <= f.getMonsterSpawnDayDefaultMaximum() || f.getMonsterSpawnDayDefaultMaximum() == -1)) {
				validMonsterSpawnTypes.add(t);
			}
		}
	}
	
	/**
	 * Spawns monsters on the map
	 * @throws SlickException 
	 */
	private void monsterSpawningUpdate() throws SlickException {
		
		TimeOfDay currentTimeOfDay = time.getTimeOfDay();
		// Leaving a period with no budget zeroes the counter, so the next period starts a fresh
		// wait of SPAWN_TICK_RATE calls.
		if(monsterSpawnCountsPerTimeOfDay.get(currentTimeOfDay) <= 0) { // Nothing to spawn during this time of day
			nextSpawnTick = 0;
			return;
		}
		
		// Skip if not time to spawn
		nextSpawnTick++;
		if(nextSpawnTick < SPAWN_TICK_RATE) return;
		
		// Calculate how many to spawn this tick
		double currentTimeOfDayDuration = (double) currentTimeOfDay.getDuration(time.getSeason()) ;
		// Converts the period budget into one batch: a night budget of 156 over a 20000-tick
		// period gives 156 / 20000 * 1000 = 7.8 mobs per batch.
		double spawnsThisTick = ((double) monsterSpawnCountsPerTimeOfDay.get(currentTimeOfDay)) / currentTimeOfDayDuration * SPAWN_TICK_RATE;
		
		// Reset ticker
		nextSpawnTick = 0;
		
		// Objects in the MONSTER group serve as corrupted buildings to spawn from.
		ArrayList<ObjectBase> corruptedBuildings = object.getObjectsByGroup(MobGroup.MONSTER);
		
		// A single type is picked per batch, so every mob in a batch is the same type.
		MobType mobType = validMonsterSpawnTypes.get(Utilities.randomInt(validMonsterSpawnTypes.size()));
		
		// Remove remainder from ticker until that amount is up to this tick's worth
		nextSpawnAmountRemainder += spawnsThisTick % 1;
		while(nextSpawnAmountRemainder > 1) {
			nextSpawnAmountRemainder -= 1;
			spawnsThisTick += 1;
		}

		// Loop through how many to spawn
		for(int i = 0; i < (int) spawnsThisTick; i++) {
			
			OrderedPair o = null;

			// Get a random corrupted position to spawn at
			if(corruptedBuildings.size() > 0 && Utilities.randomInt(4) != 0) {
				ObjectBase spawnBuilding = corruptedBuildings.get(Utilities.randomInt(corruptedBuildings.size()));
				int attempt = 0;
				// Rerolls up to 100 times to avoid construction sites. If the last pick is still
				// one, a corrupted tile is used instead.
				while(attempt < 100 && spawnBuilding.getObjectFlags().getSubType() == ObjectSubType.CONSTRUCTION) {
					spawnBuilding = corruptedBuildings.get(Utilities.randomInt(corruptedBuildings.size()));
					// constructions should not be targets, they probably have mobs working on them
					// unless there isn't anything better, so give up eventually
					attempt++;
				}
				if(spawnBuilding.getObjectFlags().getSubType() == ObjectSubType.CONSTRUCTION) {
					o = corruption.getRandomCorruptionCoordinate(true);
				} else {
					o = spawnBuilding.getRandomCoordinates();
				}
				
			} else {
				o = corruption.getRandomCorruptionCoordinate(true);
			}
			
			// Create a mob at this position, if found
			if(o != null) {
				mob.newMob(o.getX(), o.getY(), mobType, true);
			}
		}
	}
	
	/**
	 * Spawns animals on the map
	 * @throws SlickException 
	 */
	private void animalSpawningUpdate() throws SlickException {
		// A rate of 0 turns animal spawning off. Otherwise the chance per call is one roll of
		// randomInt over the rate.
		if(animalSpawnRate == 0) return;
		int modifiedAnimalSpawnRate = animalSpawnRate;
		if(perk.getPerkTypeTotal(PerkType.ANIMAL_APPEARANCE_RATE) > 0) {
			// The perk total is a fraction that shrinks the range and raises the odds; with rate
			// 400 and a total of 0.25, the range becomes 300.
			modifiedAnimalSpawnRate = (int) (modifiedAnimalSpawnRate - (modifiedAnimalSpawnRate * perk.getPerkTypeTotal(PerkType.ANIMAL_APPEARANCE_RATE)));
		}
		if(Utilities.randomInt(modifiedAnimalSpawnRate) == 0) {
			
			// Calculate the maximum amount of animals that is allowable
			int waypointCount = 0;
			for(ResourceType t : ResourceType.values()) {
				ArrayList<OrderedPair> thisWaypoints = waypoint.getAnimalResourceWaypoints(t);
				if(thisWaypoints != null) {
					waypointCount+= thisWaypoints.size();
				}
			}
			int totalAnimals = mob.getMobsByGroup(MobGroup.ANIMAL, false).size();
			// The cap counts waypoints across every resource type; with none, any existing animal
			// blocks spawning.
			if(totalAnimals >= waypointCount * MAXIMUM_ANIMALS_MULTIPLIER) {
				return;
			}
			
			// Spawn an animal
			MobType typeOut = allAnimalSpawnWeights.get(Utilities.randomInt(allAnimalSpawnWeights.size()));
			OrderedPair spawnCoordinates = getValidEdgeSpawnCoordinates(typeOut);
			MobFlagsBase thisFlags = mob.getMobFactory().getMobInstance(typeOut).getMobFlags();
			int spawnAmount = 0;
			// Equal minimum and maximum bypass the random range. Every animal in the herd spawns
			// at the same edge tile.
			if(thisFlags.getAnimalSpawnAmountMinimum() == thisFlags.getAnimalSpawnAmountMaximum()) {
				spawnAmount = thisFlags.getAnimalSpawnAmountMinimum();
			} else {
				spawnAmount = Utilities.randomInt(thisFlags.getAnimalSpawnAmountMinimum(), thisFlags.getAnimalSpawnAmountMaximum());
			}
			for(int i = 0; i < spawnAmount; i++) {
				mob.newMob(spawnCoordinates.getX(), spawnCoordinates.getY(), typeOut, true);
			}
		}
	}
	
	/**
	 * Spawns nomads on the map
	 * @throws SlickException 
	 */
	private void nomadSpawningUpdate() throws SlickException {
		
		// Reset at the start of each night
		if(time.getTimeOfDay() == TimeOfDay.NIGHT && nomadsArrived) {
			nomadsArrived = false;
		}
		
		// None during dark or night
		if(time.getTimeOfDay() != TimeOfDay.DAWN && time.getTimeOfDay() != TimeOfDay.MORNING && time.getTimeOfDay() != TimeOfDay.MIDDAY) return;
		
		if(!nomadsArrived) {
			
			ArrayList<ObjectBase> villageSizeList = object.getObjectMasterBuildingPriorityList();
			
			// Determine the desirability of the village
			int villageDesirability = 0;
			
			int totalOccupancy = 0;
			int openOccupancy = 0;
			int overPopulation = 0;
			int openJobs = 0;
			int availableFood = 0;
			int availableWater = 0;
			int defense = 0;
			
			// Get total population
			int totalPopulation = mob.getMobsByGroup(MobGroup.VILLAGER, false).size();
			
			for(ObjectBase o : villageSizeList) {
				ObjectFlags objectFlags = o.getObjectFlags();
				// Desirability, occupancy and defense count only villager buildings. openJobs
				// below adds workers provided by every listed object.
				if(objectFlags.getMobGroup() == MobGroup.VILLAGER) {
					if(objectFlags.getBaseDesirability() > 0) {
						villageDesirability += objectFlags.getBaseDesirability();
					}
					totalOccupancy += objectFlags.getOccupantsMax();
					openOccupancy += objectFlags.getOccupantsMax() - o.getOccupants().size();
					if(o.getTower() != null || objectFlags.isCombobulator()) {
						defense++;
					}
				}
				openJobs += objectFlags.getWorkersProvided();
			}
			
			openJobs -= totalPopulation;
			// Capped at 0 so only crowding counts: occupancy 10 and population 12 give -2, which
			// becomes -4000 after scaling. Subtracting that adds 4000 to the roll range and lowers
			// the odds.
			overPopulation = totalOccupancy - totalPopulation;
			if(overPopulation > 0) overPopulation = 0;
			
			// Add up food
			for(ResourceType t : ResourceType.values()) {
				if(t.getTemplate().getFoodPerUse() != 0) {
					availableFood += resource.getResourceTotal(t, true);
				}
			}
			availableFood -= totalPopulation;
			
			// Available water, modified
			availableWater = resource.getTotalAvailableWater() / 20;
			if(availableWater > 2000) availableWater = 2000;
			
			// With no positive desirability, nothing is scaled or rolled, and lastNomadTick does
			// not advance.
			if(villageDesirability > 0) {
				villageDesirability *= 100;
				if(villageDesirability > 20000) villageDesirability = 20000;
				openOccupancy *= 100;
				if(openOccupancy > 10000) openOccupancy = 10000;
				openJobs *= 100;
				if(openJobs > 7000) openJobs = 7000;
				else if(openJobs < -7000) openJobs = -7000;
				defense *= 100;
				if(defense > 5000) defense = 5000;
				overPopulation *= 2000;
				availableFood *= 25;
				if(availableFood > 5000) availableFood = 5000;
				else if(availableFood < -5000) availableFood = -5000;
				totalPopulation *= 100;
				
				lastNomadTick++;
				
				// Calculate a chance based on the numbers above
				int baseChance = baseNomadSpawnRate + totalPopulation - openOccupancy - openJobs - defense - villageDesirability - overPopulation - availableFood - availableWater - (lastNomadTick / 3);
				if(perk.getPerkTypeTotal(PerkType.NOMAD_APPEARANCE_RATE) > 0) {
					baseChance = (int) (baseChance - (baseChance * perk.getPerkTypeTotal(PerkType.NOMAD_APPEARANCE_RATE)));
				}
				// The floor keeps the odds at or below one roll of randomInt(5000) however
				// attractive the village is.
				if(baseChance < 5000) baseChance = 5000;
				
				// Roll the dice
				if(Utilities.randomInt(baseChance) == 0) {
				
					// Group size grows with the day; on day 16 each term is randomInt(5) and 1 is
					// added.
					int randomAmount = Utilities.randomInt(3 + time.getDay() / 8) + Utilities.randomInt(3 + time.getDay() / 8) + 1;
					randomAmount = (int) (randomAmount * nomadSpawnAmountMultiplier);
					
					// Perk modifier
					if(perk.getPerkTypeTotal(PerkType.NOMAD_AMOUNT) > 0) {
						randomAmount += Utilities.randomInt(1 + (int) perk.getPerkTypeTotal(PerkType.NOMAD_AMOUNT));
					}
					
					// The maximum is applied before the minimum, so the minimum wins if the
					// template sets it above the maximum.
					if(randomAmount > nomadSpawnAmountMaximum) randomAmount = nomadSpawnAmountMaximum;
					if(randomAmount < nomadSpawnAmountMinimum) randomAmount = nomadSpawnAmountMinimum;
					
					OrderedPair spawnCoordinates = getValidEdgeSpawnCoordinates(MobType.NOMAD);
					int spawnX = spawnCoordinates.getX();
					int spawnY = spawnCoordinates.getY();
					
					Console.newBanner(Text.getText("console.banner.spawn.nomadsArrived.header"), Text.getText("console.banner.spawn.nomadsArrived.subtitle"));
					nomadsArrived = true;
					sound.playSound(SoundType.NOMADS);
					
					// Catjeet
					if(Utilities.randomInt(50) == 0) {
						mob.newMob(spawnX, spawnY, MobType.CATJEET_NOMAD, true);
						stats.increaseNomadsVisitedThisPeriod(MobType.CATJEET_NOMAD);
						for(int i = 0; i < randomAmount - 1; i++) {
							if(Utilities.randomInt(5) == 0) {
								mob.newMob(spawnX, spawnY, MobType.CATJEET_NOMAD_CHILD, true);
								stats.increaseNomadsVisitedThisPeriod(MobType.CATJEET_NOMAD_CHILD);
							} else if(Utilities.randomInt(20) == 0) {
								mob.newMob(spawnX, spawnY, MobType.CATJEET_NOMAD_ELDER, true);
								stats.increaseNomadsVisitedThisPeriod(MobType.CATJEET_NOMAD_ELDER);
							} else {
								mob.newMob(spawnX, spawnY, MobType.CATJEET_NOMAD, true);
								stats.increaseNomadsVisitedThisPeriod(MobType.CATJEET_NOMAD);
							}
						}
					} else {
						// Regular nomads
						mob.newMob(spawnX, spawnY, MobType.NOMAD, true);
						stats.increaseNomadsVisitedThisPeriod(MobType.NOMAD);
						for(int i = 0; i < randomAmount - 1; i++) {
							// In a regular group, each extra member is a Catjeet variant if
							// randomInt(20) rolls 0, using the same child, elder and adult rolls.
							if(Utilities.randomInt(20) == 0) {
								// Catjeet
								if(Utilities.randomInt(5) == 0) {
									mob.newMob(spawnX, spawnY, MobType.CATJEET_NOMAD_CHILD, true);
									stats.increaseNomadsVisitedThisPeriod(MobType.CATJEET_NOMAD_CHILD);
								} else if(Utilities.randomInt(20) == 0) {
									mob.newMob(spawnX, spawnY, MobType.CATJEET_NOMAD_ELDER, true);
									stats.increaseNomadsVisitedThisPeriod(MobType.CATJEET_NOMAD_ELDER);
								} else {
									mob.newMob(spawnX, spawnY, MobType.CATJEET_NOMAD, true);
									stats.increaseNomadsVisitedThisPeriod(MobType.CATJEET_NOMAD);
								}
							} else {
								// Regular
								// Random children
								if(Utilities.randomInt(5) == 0) {
									mob.newMob(spawnX, spawnY, MobType.NOMAD_CHILD, true);
									stats.increaseNomadsVisitedThisPeriod(MobType.NOMAD_CHILD);
								} else if(Utilities.randomInt(20) == 0) {
									mob.newMob(spawnX, spawnY, MobType.NOMAD_ELDER, true);
									stats.increaseNomadsVisitedThisPeriod(MobType.NOMAD_ELDER);
								} else {
									mob.newMob(spawnX, spawnY, MobType.NOMAD, true);
									stats.increaseNomadsVisitedThisPeriod(MobType.NOMAD);
								}
							}
						}
					}
					
					// Reset tick counter
					lastNomadTick = 0;
				}
			}
		}
	}
	
	private OrderedPair getValidEdgeSpawnCoordinates(MobType type) throws SlickException {
		OrderedPair spawnCoordinates = null;
		int maximumTries = 500;
		MobBase mobInstance = mob.getMobFactory().getMobInstance(type);
		ArrayList<OrderedPair> edgeTiles = map.getMapData().getEdgeTiles();
		// Shuffles a copy so the map's edge tile list keeps its order while the scan starts at a
		// random edge tile.
		ArrayList<OrderedPair> edgeTilesShuffled = new ArrayList<OrderedPair>();
		edgeTilesShuffled.addAll(edgeTiles);
		Collections.shuffle(edgeTilesShuffled);
		for(OrderedPair o : edgeTilesShuffled) {
			int x = o.getX();
			int y = o.getY();
			// A tile qualifies only if it is unblocked for this mob's block group, outside any
			// building range, uncorrupted, free of both topography layers, and reachable.
			if(map.getMapData().getBlockMap(mobInstance.getMobFlags().getBlockMapGroup())[x][y] < 1 &&
					object.getRangeMap(RangeMapLayer.RANGE_AND_DISIRABILITY)[x][y] <= 0 &&
					!corruption.isTileCorrupted(x, y) &&
					map.getTileId(x, y, MapModule.LAYER_LOWER_TOPOGRAPHY_BOTTOM) == 0 &&
					map.getTileId(x, y, MapModule.LAYER_UPPER_TOPOGRAPHY_BOTTOM) == 0 &&
					object.getRangeMap(RangeMapLayer.REACH_MAP)[x][y] != 0) {
				spawnCoordinates = OrderedPair.getOrderedPair(x, y);
				break;
			}
		}
		
		
		// If no natural spawn found, try to pick a spawn somewhere not walled in
		if(spawnCoordinates == null) {
			int randomX = Utilities.randomInt(256);
			int randomY = Utilities.randomInt(256);
			int attempts = 0;
			while(map.getMapData().getBlockMap(mobInstance.getMobFlags().getBlockMapGroup())[randomX][randomY] > 0 ||
					(attempts < maximumTries && object.getRangeMap(RangeMapLayer.RANGE_AND_DISIRABILITY)[randomX][randomY] > 0) ||
					map.getTileId(randomX, randomY, MapModule.LAYER_LOWER_TOPOGRAPHY_BOTTOM) > 0 ||
					map.getTileId(randomX, randomY, MapModule.LAYER_UPPER_TOPOGRAPHY_BOTTOM) > 0 ||
					(attempts < maximumTries / 5 && object.getRangeMap(RangeMapLayer.REACH_MAP)[randomX][randomY] == 0)) {
				randomX = Utilities.randomInt(256);
				randomY = Utilities.randomInt(256);
				attempts++;
			}
			
			spawnCoordinates = OrderedPair.getOrderedPair(randomX, randomY);
		}
		
		return spawnCoordinates;
	}
	
	// Admin
	
	// Increases spawn rate by this amount
	public void increaseBaseSpawnRate(int amount) {
		// Clamps at 1000; with a rate of 950 and an amount of 100, the rate becomes 1000.
		if(baseSpawnRate + amount < 1000) baseSpawnRate += amount;
		else baseSpawnRate = 1000;
	}
	
	// Decreases the spawn rate by this amount
	public void decreaseBaseSpawnRate(int amount) {
		// Floors at 5; a result of 5 or less becomes 5.
		if(baseSpawnRate - amount > 5) baseSpawnRate -= amount;
		else baseSpawnRate = 5;
	}
	
	// Sets the spawn rate directly
	public void setBaseSpawnRate(int rate) {
		// Applies no clamp, unlike the increase and decrease methods.
		baseSpawnRate = rate;
	}
	
	public int getSpawnRate() {
		return baseSpawnRate;
	}

	public int getSpawnDelay() {
		// Returns the day corruption and monster spawning begin.
		return corruptionStartDay;
	}
	
	public ArrayList<MobType> getValidMonsterSpawnTypes() {
		// Returns the live list, which updateValidMonsterSpawns clears and refills.
		return validMonsterSpawnTypes;
	}
	
	public ArrayList<MobType> getAllMonsterSpawnTypes() {
		return allMonsterSpawnTypes;
	}
	
	public boolean tooManyDaytimeMobs() {
		// The allowance is day / 6 with integer division; on day 13 it is 2, so a third counted
		// monster returns true.
		int maximumDaytimeMobs = time.getDay() / 6;
		// Count the number of monsters on the map that are not boosted
		// Drones don't count, they don't hurt you
		ArrayList<MobBase> monsters = mob.getMobsByGroup(MobGroup.MONSTER, false);
		int count = 0;
		for(int i = monsters.size() - 1; i >= 0; i--) {
			MobBase m = monsters.get(i);
			// Counts only monsters that are not boosted and are not drones, and stops as soon as
			// the allowance is exceeded.
			if(!m.isBoosted() && m.getMobType() != MobType.DRONE) {
				count++;
				if(count > maximumDaytimeMobs) return true;
			}
		}
		return false;
	}
}
