/*
 * Keeps day-by-day time series of game statistics and writes them to, and reads them from, the
 * regional save. Between samples, other code reports events through the increase...ThisPeriod
 * methods, which add to pending counters. When update sees the game day differ from
 * lastRecordedDay, it runs the process methods in turn. Each process method appends one value to
 * every series it owns, moves its pending counters into their series and zeroes them. initModule
 * picks the keys of the per-type maps from each mob type's group, and those keys decide which
 * increments count and which saved entries are read back. A null type passed to a getter selects
 * the all-types series.
 */
package rtr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.newdawn.slick.SlickException;

import rtr.console.Console;
import rtr.map.MapTilesLoader.TileSetType;
import rtr.mobs.MobBase;
import rtr.mobs.MobBase.MobGender;
import rtr.mobs.MobBase.MobGroup;
import rtr.mobs.MobBase.MobType;
import rtr.mobs.jobs.MobJobBase.MobJobType;
import rtr.objects.ObjectBase;
import rtr.resources.ResourceModule.ResourceType;
import rtr.save.YMLDataMap;
import rtr.states.StateBase;
import rtr.system.Game;
import rtr.utilities.OrderedPair;

// STATS MODULE //
//////////////////
public class StatsModule extends ModuleBase {
	
	// STATS //
	///////////
	private int lastRecordedDay = -1;
	
	// Villagers
	private ArrayList<Integer> villagerTotal = new ArrayList<Integer>();
	/**
	 * Each per-type map sits beside the aggregate list above it. Its keys are fixed in initModule
	 * from each mob type's group, so only types of the matching group get a series. Each key's
	 * list gains one entry per recorded day, like the aggregate list.
	 */
	private HashMap<MobType, ArrayList<Integer>> villagerTotalByType = new HashMap<MobType, ArrayList<Integer>>();
	/**
	 * A null type returns the aggregate list. Any other type returns its per-type list, or null
	 * when that type is not a key, as for a type whose group is not VILLAGER. The list returned is
	 * the stored one itself, so a caller that edits it edits the recorded statistics.
	 */
	public ArrayList<Integer> getVillagerTotal(final MobType t) { return (t == null) ? villagerTotal : villagerTotalByType.get(t); }
	private ArrayList<Integer> villagerMale = new ArrayList<Integer>();
	private HashMap<MobType, ArrayList<Integer>> villagerMaleByType = new HashMap<MobType, ArrayList<Integer>>();
	public ArrayList<Integer> getVillagerMale(final MobType t) { return (t == null) ? villagerMale : villagerMaleByType.get(t); }
	private ArrayList<Integer> villagerFemale = new ArrayList<Integer>();
	private HashMap<MobType, ArrayList<Integer>> villagerFemaleByType = new HashMap<MobType, ArrayList<Integer>>();
	public ArrayList<Integer> getVillagerFemale(final MobType t) { return (t == null) ? villagerFemale : villagerFemaleByType.get(t); }
	/**
	 * Each villagerDeaths entry equals the sum of the per-type entries appended in the same
	 * sample, because processVillagerData builds both in one pass over the pending counters.
	 */
	private ArrayList<Integer> villagerDeaths = new ArrayList<Integer>();
	private HashMap<MobType, ArrayList<Integer>> villagerDeathsByType = new HashMap<MobType, ArrayList<Integer>>();
	public ArrayList<Integer> getVillagerDeaths(final MobType t) { return (t == null) ? villagerDeaths : villagerDeathsByType.get(t); }
	/**
	 * Holds deaths reported since the last recorded day, keyed by the same villager types as the
	 * series maps. processVillagerData moves each value into its per-type series and then sets it
	 * back to zero.
	 */
	private HashMap<MobType, Integer> villagerDeathsThisPeriod = new HashMap<MobType, Integer>();
	/**
	 * Only registered types are counted. A type that is not a key, such as one from another mob
	 * group, is ignored without error. After two reports for one type, the stored value is 2 until
	 * the next rollover.
	 */
	public void increaseVillagerDeathsThisPeriod(final MobType t) { if (villagerDeathsThisPeriod.containsKey(t)) villagerDeathsThisPeriod.put(t, villagerDeathsThisPeriod.get(t)+1); }
	private ArrayList<Integer> villagerBirths = new ArrayList<Integer>();
	private HashMap<MobType, ArrayList<Integer>> villagerBirthsByType = new HashMap<MobType, ArrayList<Integer>>();
	public ArrayList<Integer> getVillagerBirths(final MobType t) { return (t == null) ? villagerBirths : villagerBirthsByType.get(t); }
	private HashMap<MobType, Integer> villagerBirthsThisPeriod = new HashMap<MobType, Integer>();
	public void increaseVillagerBirthsThisPeriod(final MobType t) { if (villagerBirthsThisPeriod.containsKey(t)) villagerBirthsThisPeriod.put(t, villagerBirthsThisPeriod.get(t)+1); }
	private ArrayList<Integer> villagerGrownUp = new ArrayList<Integer>();
	private HashMap<MobType, ArrayList<Integer>> villagerGrownUpByType = new HashMap<MobType, ArrayList<Integer>>();
	public ArrayList<Integer> getVillagerGrownUp(final MobType t) { return (t == null) ? villagerGrownUp : villagerGrownUpByType.get(t); }
	private HashMap<MobType, Integer> villagerGrownUpThisPeriod = new HashMap<MobType, Integer>();
	public void increaseVillagerGrownUpThisPeriod(final MobType t) { if (villagerGrownUpThisPeriod.containsKey(t)) villagerGrownUpThisPeriod.put(t, villagerGrownUpThisPeriod.get(t)+1); }
	/**
	 * Current pregnancies are a snapshot counted from live mobs at each sample. Unlike new
	 * pregnancies, they have no pending counter to increment.
	 */
	private ArrayList<Integer> villagerCurrentPregnancies = new ArrayList<Integer>();
	private HashMap<MobType, ArrayList<Integer>> villagerCurrentPregnanciesByType = new HashMap<MobType, ArrayList<Integer>>();
	public ArrayList<Integer> getVillagerCurrentPregnancies(final MobType t) { return (t == null) ? villagerCurrentPregnancies : villagerCurrentPregnanciesByType.get(t); }
	private ArrayList<Integer> villagerNewPregnancies = new ArrayList<Integer>();
	private HashMap<MobType, ArrayList<Integer>> villagerNewPregnanciesByType = new HashMap<MobType, ArrayList<Integer>>();
	public ArrayList<Integer> getVillagerNewPregnancies(final MobType t) { return (t == null) ? villagerNewPregnancies : villagerNewPregnanciesByType.get(t); }
	private HashMap<MobType, Integer> villagerNewPregnanciesThisPeriod = new HashMap<MobType, Integer>();
	/**
	 * Like the other villager counters, this counts only types that initModule registered. It is
	 * moved into villagerNewPregnanciesByType at the next sample.
	 */
	public void increaseVillagerNewPregnanciesThisPeriod(final MobType t) { if (villagerNewPregnanciesThisPeriod.containsKey(t)) villagerNewPregnanciesThisPeriod.put(t, villagerNewPregnanciesThisPeriod.get(t)+1); }
	private ArrayList<Integer> villagerCoitus = new ArrayList<Integer>();
	private HashMap<MobType, ArrayList<Integer>> villagerCoitusByType = new HashMap<MobType, ArrayList<Integer>>();
	public ArrayList<Integer> getVillagerCoitus(final MobType t) { return (t == null) ? villagerCoitus : villagerCoitusByType.get(t); }
	private HashMap<MobType, Integer> villagerCoitusThisPeriod = new HashMap<MobType, Integer>();
	public void increaseVillagerCoitusThisPeriod(final MobType t) { if (villagerCoitusThisPeriod.containsKey(t)) villagerCoitusThisPeriod.put(t, villagerCoitusThisPeriod.get(t)+1); }
	/**
	 * Hires are keyed by PROVISIONER-group types rather than villager types. They are still rolled
	 * over inside processVillagerData, together with the villager counters.
	 */
	private ArrayList<Integer> catjeetHired = new ArrayList<Integer>();
	private HashMap<MobType, ArrayList<Integer>> catjeetHiredByType = new HashMap<MobType, ArrayList<Integer>>();
	public ArrayList<Integer> getCatjeetHired(final MobType t) { return (t == null) ? catjeetHired : catjeetHiredByType.get(t); }
	private HashMap<MobType, Integer> catjeetHiredThisPeriod = new HashMap<MobType, Integer>();
	public void increaseCatjeetHiredThisPeriod(final MobType t) { if (catjeetHiredThisPeriod.containsKey(t)) catjeetHiredThisPeriod.put(t, catjeetHiredThisPeriod.get(t)+1); }
	/**
	 * Joins and visits are keyed by NOMAD-group types. Both are pending counters rolled over in
	 * processVillagerData.
	 */
	private ArrayList<Integer> nomadsJoined = new ArrayList<Integer>();
	private HashMap<MobType, ArrayList<Integer>> nomadsJoinedByType = new HashMap<MobType, ArrayList<Integer>>();
	public ArrayList<Integer> getNomadsJoined(final MobType t) { return (t == null) ? nomadsJoined : nomadsJoinedByType.get(t); }
	private HashMap<MobType, Integer> nomadsJoinedThisPeriod = new HashMap<MobType, Integer>();
	public void increaseNomadsJoinedThisPeriod(final MobType t) { if (nomadsJoinedThisPeriod.containsKey(t)) nomadsJoinedThisPeriod.put(t, nomadsJoinedThisPeriod.get(t)+1); }
	private ArrayList<Integer> nomadsVisited = new ArrayList<Integer>();
	private HashMap<MobType, ArrayList<Integer>> nomadsVisitedByType = new HashMap<MobType, ArrayList<Integer>>();
	public ArrayList<Integer> getNomadsVisited(final MobType t) { return (t == null) ? nomadsVisited : nomadsVisitedByType.get(t); }
	private HashMap<MobType, Integer> nomadsVisitedThisPeriod = new HashMap<MobType, Integer>();
	public void increaseNomadsVisitedThisPeriod(final MobType t) { if (nomadsVisitedThisPeriod.containsKey(t)) nomadsVisitedThisPeriod.put(t, nomadsVisitedThisPeriod.get(t)+1); }
	/**
	 * Average hunger, thirst and energy are stored as whatever integer the mob averaging methods
	 * return for the group or type when the sample is taken. There is no pending counter for them.
	 */
	private ArrayList<Integer> villagerAverageHunger = new ArrayList<Integer>();
	private HashMap<MobType, ArrayList<Integer>> villagerAverageHungerByType = new HashMap<MobType, ArrayList<Integer>>();
	public ArrayList<Integer> getVillagerAverageHunger(final MobType t) { return (t == null) ? villagerAverageHunger : villagerAverageHungerByType.get(t); }
	private ArrayList<Integer> villagerAverageThirst = new ArrayList<Integer>();
	private HashMap<MobType, ArrayList<Integer>> villagerAverageThirstByType = new HashMap<MobType, ArrayList<Integer>>();
	public ArrayList<Integer> getVillagerAverageThirst(final MobType t) { return (t == null) ? villagerAverageThirst : villagerAverageThirstByType.get(t); }
	private ArrayList<Integer> villagerAverageEnergy = new ArrayList<Integer>();
	private HashMap<MobType, ArrayList<Integer>> villagerAverageEnergyByType = new HashMap<MobType, ArrayList<Integer>>();
	public ArrayList<Integer> getVillagerAverageEnergy(final MobType t) { return (t == null) ? villagerAverageEnergy : villagerAverageEnergyByType.get(t); }
	
	// Animals
	private ArrayList<Integer> animalTotal = new ArrayList<Integer>();
	/**
	 * Animal series are keyed by DOMESTICATED_ANIMAL-group types only, so a type from any other
	 * group gets null from these getters.
	 */
	private HashMap<MobType, ArrayList<Integer>> animalTotalByType = new HashMap<MobType, ArrayList<Integer>>();
	public ArrayList<Integer> getAnimalTotal(final MobType t) { return (t == null) ? animalTotal : animalTotalByType.get(t); }
	private ArrayList<Integer> animalMale = new ArrayList<Integer>();
	private HashMap<MobType, ArrayList<Integer>> animalMaleByType = new HashMap<MobType, ArrayList<Integer>>();
	public ArrayList<Integer> getAnimalMale(final MobType t) { return (t == null) ? animalMale : animalMaleByType.get(t); }
	private ArrayList<Integer> animalFemale = new ArrayList<Integer>();
	private HashMap<MobType, ArrayList<Integer>> animalFemaleByType = new HashMap<MobType, ArrayList<Integer>>();
	public ArrayList<Integer> getAnimalFemale(final MobType t) { return (t == null) ? animalFemale : animalFemaleByType.get(t); }
	private ArrayList<Integer> animalDomesticated = new ArrayList<Integer>();
	private HashMap<MobType, ArrayList<Integer>> animalDomesticatedByType = new HashMap<MobType, ArrayList<Integer>>();
	public ArrayList<Integer> getAnimalDomesticated(final MobType t) { return (t == null) ? animalDomesticated : animalDomesticatedByType.get(t); }
	/**
	 * Domestications reported for a type outside the domesticated-animal group fail the
	 * containsKey check and are dropped.
	 */
	private HashMap<MobType, Integer> animalDomesticatedThisPeriod = new HashMap<MobType, Integer>();
	public void increaseAnimalDomesticatedThisPeriod(final MobType t) { if (animalDomesticatedThisPeriod.containsKey(t)) animalDomesticatedThisPeriod.put(t, animalDomesticatedThisPeriod.get(t)+1); }
	private ArrayList<Integer> animalDeaths = new ArrayList<Integer>();
	private HashMap<MobType, ArrayList<Integer>> animalDeathsByType = new HashMap<MobType, ArrayList<Integer>>();
	public ArrayList<Integer> getAnimalDeaths(final MobType t) { return (t == null) ? animalDeaths : animalDeathsByType.get(t); }
	private HashMap<MobType, Integer> animalDeathsThisPeriod = new HashMap<MobType, Integer>();
	public void increaseAnimalDeathsThisPeriod(final MobType t) { if (animalDeathsThisPeriod.containsKey(t)) animalDeathsThisPeriod.put(t, animalDeathsThisPeriod.get(t)+1); }
	private ArrayList<Integer> animalAverageHunger = new ArrayList<Integer>();
	private HashMap<MobType, ArrayList<Integer>> animalAverageHungerByType = new HashMap<MobType, ArrayList<Integer>>();
	public ArrayList<Integer> getAnimalAverageHunger(final MobType t) { return (t == null) ? animalAverageHunger : animalAverageHungerByType.get(t); }
	private ArrayList<Integer> animalAverageThirst = new ArrayList<Integer>();
	private HashMap<MobType, ArrayList<Integer>> animalAverageThirstByType = new HashMap<MobType, ArrayList<Integer>>();
	public ArrayList<Integer> getAnimalAverageThirst(final MobType t) { return (t == null) ? animalAverageThirst : animalAverageThirstByType.get(t); }
	private ArrayList<Integer> animalAverageEnergy = new ArrayList<Integer>();
	private HashMap<MobType, ArrayList<Integer>> animalAverageEnergyByType = new HashMap<MobType, ArrayList<Integer>>();
	public ArrayList<Integer> getAnimalAverageEnergy(final MobType t) { return (t == null) ? animalAverageEnergy : animalAverageEnergyByType.get(t); }
	
	// Defenses
	private ArrayList<Integer> corruptionTotal = new ArrayList<Integer>();
	/**
	 * Corruption series have no per-type breakdown. Each entry is a count taken in
	 * processCorruptionData at the moment of sampling.
	 */
	public ArrayList<Integer> getCorruptionTotal() { return corruptionTotal; }	
	/**
	 * Holds the change in the corruption tile count since the previous sample, or the full count
	 * for the first sample. Values can be negative when corruption shrinks.
	 */
	private ArrayList<Integer> corruptionSpreadAmount = new ArrayList<Integer>();
	public ArrayList<Integer> getCorruptionSpreadAmount() { return corruptionSpreadAmount; }
	private ArrayList<Integer> corruptedBuildings = new ArrayList<Integer>();
	public ArrayList<Integer> getCorruptedBuildings() { return corruptedBuildings; }
	/**
	 * Counts live DRONE-type mobs at each sample.
	 */
	private ArrayList<Integer> dronesTotal = new ArrayList<Integer>();
	public ArrayList<Integer> getDronesTotal() { return dronesTotal; }
	/**
	 * Spawn and kill counters are keyed by MONSTER-group types. They are rolled over in
	 * processCorruptionData, not in processDefensesData.
	 */
	private ArrayList<Integer> monstersSpawned = new ArrayList<Integer>();
	private HashMap<MobType, ArrayList<Integer>> monstersSpawnedByType = new HashMap<MobType, ArrayList<Integer>>();
	public ArrayList<Integer> getMonstersSpawned(final MobType t) { return (t == null) ? monstersSpawned : monstersSpawnedByType.get(t); }
	/**
	 * A spawn reported for a type outside the MONSTER group fails the containsKey check and is not
	 * recorded anywhere.
	 */
	private HashMap<MobType, Integer> monstersSpawnedThisPeriod = new HashMap<MobType, Integer>();
	public void increaseMonstersSpawnedThisPeriod(final MobType t) { if (monstersSpawnedThisPeriod.containsKey(t)) monstersSpawnedThisPeriod.put(t, monstersSpawnedThisPeriod.get(t)+1); }
	private ArrayList<Integer> monstersKilled = new ArrayList<Integer>();
	private HashMap<MobType, ArrayList<Integer>> monstersKilledByType = new HashMap<MobType, ArrayList<Integer>>();
	public ArrayList<Integer> getMonstersKilled(final MobType t) { return (t == null) ? monstersKilled : monstersKilledByType.get(t); }
	private HashMap<MobType, Integer> monstersKilledThisPeriod = new HashMap<MobType, Integer>();
	public void increaseMonstersKilledThisPeriod(final MobType t) { if (monstersKilledThisPeriod.containsKey(t)) monstersKilledThisPeriod.put(t, monstersKilledThisPeriod.get(t)+1); }
	
	// Buildings
	private ArrayList<Integer> buildingsTotal = new ArrayList<Integer>();
	/**
	 * Holds snapshots of the active building count, and alongside it the maximum building count
	 * the object module reports, taken at each sample.
	 */
	public ArrayList<Integer> getBuildingsTotal() { return buildingsTotal; }
	private ArrayList<Integer> buildingSlots = new ArrayList<Integer>();
	public ArrayList<Integer> getBuildingsSlots() { return buildingSlots; }
	private ArrayList<Integer> buildingsBuilt = new ArrayList<Integer>();
	/**
	 * The untyped building counters are plain ints. Each call adds exactly one, and
	 * processBuildingData appends the total to its series and zeroes it.
	 */
	private int buildingsBuiltThisPeriod;
	public ArrayList<Integer> getBuildingsBuilt() { return buildingsBuilt; }
	public void increaseBuildingsBuiltThisPeriod() { buildingsBuiltThisPeriod++; }
	private ArrayList<Integer> buildingsUpgraded = new ArrayList<Integer>();
	private int buildingsUpgradedThisPeriod;
	public ArrayList<Integer> getBuildingsUpgraded() { return buildingsUpgraded; }
	public void increaseBuildingsUpgradedThisPeriod() { buildingsUpgradedThisPeriod++; }
	private ArrayList<Integer> buildingsDestroyed = new ArrayList<Integer>();
	private int buildingsDestroyedThisPeriod;
	public ArrayList<Integer> getBuildingsDestroyed() { return buildingsDestroyed; }
	public void increaseBuildingsDestroyedThisPeriod() { buildingsDestroyedThisPeriod++; }
	private ArrayList<Integer> buildingsDismantled = new ArrayList<Integer>();
	private int buildingsDismantledThisPeriod;
	public ArrayList<Integer> getBuildingsDismantled() { return buildingsDismantled; }
	public void increaseBuildingsDismantledThisPeriod() { buildingsDismantledThisPeriod++; }
	
	// Guards
	private ArrayList<Integer> towersTotal = new ArrayList<Integer>();
	/**
	 * Tower, combobulator and wall counts are recounted from the building list at each sample.
	 * They are snapshots, not running sums.
	 */
	public ArrayList<Integer> getTowersTotal() { return towersTotal; }	
	private ArrayList<Integer> combobulatorsTotal = new ArrayList<Integer>();
	public ArrayList<Integer> getCombobulatorsTotal() { return combobulatorsTotal; }	
	private ArrayList<Integer> golemTotal = new ArrayList<Integer>();
	/**
	 * Golem series are keyed by GOLEM-group types. There is no pending counter, only the total at
	 * each sample.
	 */
	private HashMap<MobType, ArrayList<Integer>> golemTotalByType = new HashMap<MobType, ArrayList<Integer>>();
	public ArrayList<Integer> getGolemTotal(final MobType t) { return (t == null) ? golemTotal : golemTotalByType.get(t); }
	private ArrayList<Integer> rangerTotal = new ArrayList<Integer>();
	/**
	 * Ranger series are keyed by VILLAGER-group types. Rangers are found by job and then counted
	 * per mob type, so a ranger of any other type adds to rangerTotal only.
	 */
	private HashMap<MobType, ArrayList<Integer>> rangerTotalByType = new HashMap<MobType, ArrayList<Integer>>();
	public ArrayList<Integer> getRangerTotal(final MobType t) { return (t == null) ? rangerTotal : rangerTotalByType.get(t); }
	private ArrayList<Integer> wallsTotal = new ArrayList<Integer>();
	public ArrayList<Integer> getWallsTotal() { return wallsTotal; }
	
	// Resources
	private ArrayList<Integer> resourcesTotal = new ArrayList<Integer>();
	/**
	 * Resource maps get a key for every ResourceType value, unlike the mob maps, whose keys depend
	 * on the type's group.
	 */
	private HashMap<ResourceType, ArrayList<Integer>> resourcesTotalByType = new HashMap<ResourceType, ArrayList<Integer>>();
	public ArrayList<Integer> getResourcesTotal(final ResourceType t) { return (t == null) ? resourcesTotal : resourcesTotalByType.get(t); }
	/**
	 * The production rate is the day-over-day change in stock, not an output figure;
	 * processResourcesData shows how it is derived.
	 */
	private ArrayList<Integer> resourcesProductionRate = new ArrayList<Integer>();
	private HashMap<ResourceType, ArrayList<Integer>> resourcesProductionRateByType = new HashMap<ResourceType, ArrayList<Integer>>();
	public ArrayList<Integer> getResourcesProductionRate(final ResourceType t) { return (t == null) ? resourcesProductionRate : resourcesProductionRateByType.get(t); }
	/**
	 * The food and water rates are sums of the latest per-type production rates for resource types
	 * whose templates supply food or water.
	 */
	private ArrayList<Integer> foodProductionRate = new ArrayList<Integer>();
	public ArrayList<Integer> getFoodProductionRate() { return foodProductionRate; }
	private ArrayList<Integer> waterProductionRate = new ArrayList<Integer>();
	public ArrayList<Integer> getWaterProductionRate() { return waterProductionRate; }
	private ArrayList<Integer> essenceGenerated = new ArrayList<Integer>();
	/**
	 * Essence and influence counters add the amount given rather than one. Each period's value is
	 * therefore the sum of every amount passed since the last rollover. The amount is not
	 * range-checked, so a negative amount lowers the total.
	 */
	private int essenceGeneratedThisPeriod;
	public ArrayList<Integer> getEssenceGenerated() { return essenceGenerated; }
	public void increaseEssenceGeneratedThisPeriod(final int amount) { essenceGeneratedThisPeriod += amount; }
	private ArrayList<Integer> essenceDecayed = new ArrayList<Integer>();
	private int essenceDecayedThisPeriod;
	public ArrayList<Integer> getEssenceDecayed() { return essenceDecayed; }
	public void increaseEssenceDecayedThisPeriod(final int amount) { essenceDecayedThisPeriod += amount; }
	/**
	 * Energy amount and maximum are snapshots read from the resource module at each sample.
	 */
	private ArrayList<Integer> energyAmount = new ArrayList<Integer>();
	public ArrayList<Integer> getEnergyAmount() { return energyAmount; }
	private ArrayList<Integer> energyMaximum = new ArrayList<Integer>();
	public ArrayList<Integer> getEnergyMaximum() { return energyMaximum; }
	private ArrayList<Integer> influenceSpent = new ArrayList<Integer>();
	private int influenceSpentThisPeriod;
	public ArrayList<Integer> getInfluenceSpent() { return influenceSpent; }
	public void increaseInfluenceSpentThisPeriod(final int amount) { influenceSpentThisPeriod += amount; }
	private ArrayList<Integer> influenceGenerated = new ArrayList<Integer>();
	private int influenceGeneratedThisPeriod;
	public ArrayList<Integer> getInfluenceGenerated() { return influenceGenerated; }
	public void increaseInfluenceGeneratedThisPeriod(final int amount) { influenceGeneratedThisPeriod += amount; }
	
	// MODULE MANAGEMENT //
	///////////////////////
	public void initModule(ModuleType mT, final StateBase cS) throws SlickException {
		super.initModule(mT, cS);
		// Setting -1 makes the first update after initialisation record a sample, as long as the
		// day it reads differs from -1.
		this.lastRecordedDay = -1;
		
		// Generate structures for storing type-specific statistical data
		for (MobType t : MobType.values()) {
			// The instance from the mob factory is used only to read the type's group. That group
			// decides which maps get a key for this type. Each key created below starts with an
			// empty list, or with zero for a pending counter.
			final MobGroup g = mob.getMobFactory().getMobInstance(t).getMobGroup(); // dummy mob instance
			// Villager types get the full set of population, gender, birth, death, growth,
			// pregnancy, coitus and need-average series.
			if (g == MobGroup.VILLAGER) {
				villagerTotalByType.put(t, new ArrayList<Integer>());
				villagerMaleByType.put(t, new ArrayList<Integer>());
				villagerFemaleByType.put(t, new ArrayList<Integer>());
				villagerDeathsByType.put(t, new ArrayList<Integer>());
				villagerDeathsThisPeriod.put(t, 0);
				villagerBirthsByType.put(t, new ArrayList<Integer>());
				villagerBirthsThisPeriod.put(t, 0);
				villagerGrownUpByType.put(t, new ArrayList<Integer>());
				villagerGrownUpThisPeriod.put(t, 0);
				villagerCurrentPregnanciesByType.put(t, new ArrayList<Integer>());
				villagerNewPregnanciesByType.put(t, new ArrayList<Integer>());
				villagerNewPregnanciesThisPeriod.put(t, 0);
				villagerCoitusByType.put(t, new ArrayList<Integer>());
				villagerCoitusThisPeriod.put(t, 0);
				villagerAverageHungerByType.put(t, new ArrayList<Integer>());
				villagerAverageThirstByType.put(t, new ArrayList<Integer>());
				villagerAverageEnergyByType.put(t, new ArrayList<Integer>());
				// Rangers are keyed by villager types here, so rangerTotalByType holds only
				// villager types.
				rangerTotalByType.put(t, new ArrayList<Integer>());
			}
			// Domesticated-animal types get population, gender, domestication, death and
			// need-average series.
			if (g == MobGroup.DOMESTICATED_ANIMAL) {
				animalTotalByType.put(t, new ArrayList<Integer>());
				animalMaleByType.put(t, new ArrayList<Integer>());
				animalFemaleByType.put(t, new ArrayList<Integer>());
				animalDomesticatedByType.put(t, new ArrayList<Integer>());
				animalDomesticatedThisPeriod.put(t, 0);
				animalDeathsByType.put(t, new ArrayList<Integer>());
				animalDeathsThisPeriod.put(t, 0);
				animalAverageHungerByType.put(t, new ArrayList<Integer>());
				animalAverageThirstByType.put(t, new ArrayList<Integer>());
				animalAverageEnergyByType.put(t, new ArrayList<Integer>());
			}
			// Provisioner types get only the hire series and its counter.
			if (g == MobGroup.PROVISIONER) {
				catjeetHiredByType.put(t, new ArrayList<Integer>());
				catjeetHiredThisPeriod.put(t, 0);
			}
			// Nomad types get join and visit series, each with its own pending counter.
			if (g == MobGroup.NOMAD) {
				nomadsJoinedByType.put(t, new ArrayList<Integer>());
				nomadsJoinedThisPeriod.put(t, 0);
				nomadsVisitedByType.put(t, new ArrayList<Integer>());
				nomadsVisitedThisPeriod.put(t, 0);
			}
			if (g == MobGroup.DOMESTICATED_ANIMAL) animalTotalByType.put(t, new ArrayList<Integer>());
			// Monster types get spawn and kill series and counters. Without these keys, the
			// monster increase methods would drop every report.
			if (g == MobGroup.MONSTER) {
				monstersSpawnedByType.put(t, new ArrayList<Integer>());
				monstersSpawnedThisPeriod.put(t, 0);
				monstersKilledByType.put(t, new ArrayList<Integer>());
				monstersKilledThisPeriod.put(t, 0);
			}
			// Golem types get only a total series.
			if (g == MobGroup.GOLEM) golemTotalByType.put(t, new ArrayList<Integer>());
		}
		// Every resource type gets a key whatever its group. This lets processResourcesData index
		// these maps for any ResourceType value without a null check.
		for (ResourceType t : ResourceType.values()) {
			resourcesTotalByType.put(t, new ArrayList<Integer>());
			resourcesProductionRateByType.put(t, new ArrayList<Integer>());
		}
		// Every keyed map is complete before initLoad runs. The load helpers fill only keys
		// already present in a map, so data read before this point would be skipped.
		initLoad();
	}

	/**
	 * Empties every series and zeroes every counter. The keyed maps themselves are cleared, which
	 * removes their keys. Until initModule runs again, per-type getters return null and every
	 * type-keyed increase call is ignored.
	 */
	public void resetModule() throws SlickException {
		super.resetModule();
		
		// Clear all data
		lastRecordedDay = -1;
		villagerTotal.clear(); villagerTotalByType.clear();
		villagerMale.clear(); villagerMaleByType.clear();
		villagerFemale.clear(); villagerFemaleByType.clear();
		villagerDeaths.clear(); villagerDeathsByType.clear(); villagerDeathsThisPeriod.clear();
		villagerBirths.clear(); villagerBirthsByType.clear(); villagerBirthsThisPeriod.clear();
		villagerGrownUp.clear(); villagerGrownUpByType.clear(); villagerGrownUpThisPeriod.clear();
		villagerCurrentPregnancies.clear(); villagerCurrentPregnanciesByType.clear();
		villagerNewPregnancies.clear(); villagerNewPregnanciesByType.clear(); villagerNewPregnanciesThisPeriod.clear();
		villagerCoitus.clear(); villagerCoitusByType.clear(); villagerCoitusThisPeriod.clear();
		catjeetHired.clear(); catjeetHiredByType.clear(); catjeetHiredThisPeriod.clear();
		nomadsJoined.clear(); nomadsJoinedByType.clear(); nomadsJoinedThisPeriod.clear();
		nomadsVisited.clear(); nomadsVisitedByType.clear(); nomadsVisitedThisPeriod.clear();
		villagerAverageHunger.clear(); villagerAverageHungerByType.clear();
		villagerAverageThirst.clear(); villagerAverageThirstByType.clear();
		villagerAverageEnergy.clear(); villagerAverageEnergyByType.clear();
		animalTotal.clear(); animalTotalByType.clear();
		animalMale.clear(); animalMaleByType.clear();
		animalFemale.clear(); animalFemaleByType.clear();
		animalDomesticated.clear(); animalDomesticatedByType.clear(); animalDomesticatedThisPeriod.clear();
		animalDeaths.clear(); animalDeathsByType.clear(); animalDeathsThisPeriod.clear();
		animalAverageHunger.clear(); animalAverageHungerByType.clear();
		animalAverageThirst.clear(); animalAverageThirstByType.clear();
		animalAverageEnergy.clear(); animalAverageEnergyByType.clear();
		corruptionTotal.clear();
		corruptionSpreadAmount.clear();
		corruptedBuildings.clear();
		dronesTotal.clear();
		monstersSpawned.clear(); monstersSpawnedByType.clear(); monstersSpawnedThisPeriod.clear();
		monstersKilled.clear(); monstersKilledByType.clear(); monstersKilledThisPeriod.clear();
		buildingsTotal.clear();
		buildingSlots.clear();
		// The untyped counters are plain ints, so they are set to zero instead of cleared.
		buildingsBuilt.clear(); buildingsBuiltThisPeriod = 0;
		buildingsUpgraded.clear(); buildingsUpgradedThisPeriod = 0;
		buildingsDestroyed.clear(); buildingsDestroyedThisPeriod = 0;
		buildingsDismantled.clear(); buildingsDismantledThisPeriod = 0;
		towersTotal.clear();
		combobulatorsTotal.clear();
		golemTotal.clear(); golemTotalByType.clear();
		rangerTotal.clear(); rangerTotalByType.clear();
		wallsTotal.clear();
		resourcesTotal.clear(); resourcesTotalByType.clear();
		resourcesProductionRate.clear(); resourcesProductionRateByType.clear();
		foodProductionRate.clear();
		waterProductionRate.clear();
		essenceGenerated.clear(); essenceGeneratedThisPeriod = 0;
		essenceDecayed.clear(); essenceDecayedThisPeriod = 0;
		energyAmount.clear();
		energyMaximum.clear();
		influenceSpent.clear(); influenceSpentThisPeriod = 0;
		influenceGenerated.clear(); influenceGeneratedThisPeriod = 0;
	}
	
	//////////////////
	// ModuleBase
	//////////////////
	protected void newMainMenu() throws SlickException {
	}

	/**
	 * No statistics are prepared for a new game. The series stay as initModule or resetModule left
	 * them, and the first update records the first sample.
	 */
	protected void newPlay() throws SlickException {
	}

	/**
	 * Continuing a game restores the series and the pending counters from the active regional
	 * save.
	 */
	protected void loadPlay() throws SlickException {
		loadRegionalSaveData();
	}

	protected void newMapEditor() throws SlickException {
	}

	protected void loadMapEditor() throws SlickException {
	}
	
	protected void newWorldMap() throws SlickException {
	}

	protected void loadWorldMap() throws SlickException {
	}
	
	/**
	 * Reads every series and counter back from this module's part of the active regional save.
	 * Series lists are appended to, not replaced, so they must be empty beforehand, as initModule
	 * and resetModule leave them. A key missing from the save yields a single 0 entry, because the
	 * default string "0" parses to one value. A saved "[]" leaves the list empty.
	 */
	protected void loadRegionalSaveData() throws SlickException {
		final YMLDataMap dataMap = save.getActiveRegionalSave().getAndUnloadModuleSaveData(this.moduleType);
		// Restoring lastRecordedDay stops update from adding a second sample for a day already
		// recorded before the save. When the key is absent, -1 is used, so the next update
		// samples.
		lastRecordedDay = Integer.parseInt(dataMap.getOrDefault("lastRecordedDay", "-1"));
		
		// Villagers
		processSavedString(villagerTotal, dataMap.getOrDefault("villagerTotal", "0"));
		// The per-type helpers skip a null sub-map, which leaves every list in that map empty. A
		// present sub-map fills only the keys registered in initModule.
		processSavedStringMobTypeMap(villagerTotalByType, dataMap.getSubMap("villagerTotalByType"));
		processSavedString(villagerMale, dataMap.getOrDefault("villagerMale", "0"));
		processSavedStringMobTypeMap(villagerMaleByType, dataMap.getSubMap("villagerMaleByType"));
		processSavedString(villagerFemale, dataMap.getOrDefault("villagerFemale", "0"));
		processSavedStringMobTypeMap(villagerFemaleByType, dataMap.getSubMap("villagerFemaleByType"));
		processSavedString(villagerDeaths, dataMap.getOrDefault("villagerDeaths", "0"));
		processSavedStringMobTypeMap(villagerDeathsByType, dataMap.getSubMap("villagerDeathsByType"));
		// Pending counters are saved too. Events reported after the last sample but before saving
		// still reach the next sample after loading.
		processSavedStringMobTypeMapThisPeriod(villagerDeathsThisPeriod, dataMap.getSubMap("villagerDeathsThisPeriod"));
		processSavedString(villagerBirths, dataMap.getOrDefault("villagerBirths", "0"));
		processSavedStringMobTypeMap(villagerBirthsByType, dataMap.getSubMap("villagerBirthsByType"));
		processSavedStringMobTypeMapThisPeriod(villagerBirthsThisPeriod, dataMap.getSubMap("villagerBirthsThisPeriod"));
		processSavedString(villagerGrownUp, dataMap.getOrDefault("villagerGrownUp", "0"));
		processSavedStringMobTypeMap(villagerGrownUpByType, dataMap.getSubMap("villagerGrownUpByType"));
		processSavedStringMobTypeMapThisPeriod(villagerGrownUpThisPeriod, dataMap.getSubMap("villagerGrownUpThisPeriod"));
		processSavedString(villagerCurrentPregnancies, dataMap.getOrDefault("villagerCurrentPregnancies", "0"));
		processSavedStringMobTypeMap(villagerCurrentPregnanciesByType, dataMap.getSubMap("villagerCurrentPregnanciesByType"));
		processSavedString(villagerNewPregnancies, dataMap.getOrDefault("villagerNewPregnancies", "0"));
		processSavedStringMobTypeMap(villagerNewPregnanciesByType, dataMap.getSubMap("villagerNewPregnanciesByType"));
		processSavedStringMobTypeMapThisPeriod(villagerNewPregnanciesThisPeriod, dataMap.getSubMap("villagerNewPregnanciesThisPeriod"));
		processSavedString(villagerCoitus, dataMap.getOrDefault("villagerCoitus", "0"));
		processSavedStringMobTypeMap(villagerCoitusByType, dataMap.getSubMap("villagerCoitusByType"));
		processSavedStringMobTypeMapThisPeriod(villagerCoitusThisPeriod, dataMap.getSubMap("villagerCoitusThisPeriod"));
		processSavedString(catjeetHired, dataMap.getOrDefault("catjeetHired", "0"));
		processSavedStringMobTypeMap(catjeetHiredByType, dataMap.getSubMap("catjeetHiredByType"));
		processSavedStringMobTypeMapThisPeriod(catjeetHiredThisPeriod, dataMap.getSubMap("catjeetHiredThisPeriod"));
		processSavedString(nomadsJoined, dataMap.getOrDefault("nomadsJoined", "0"));
		processSavedStringMobTypeMap(nomadsJoinedByType, dataMap.getSubMap("nomadsJoinedByType"));
		processSavedStringMobTypeMapThisPeriod(nomadsJoinedThisPeriod, dataMap.getSubMap("nomadsJoinedThisPeriod"));
		processSavedString(nomadsVisited, dataMap.getOrDefault("nomadsVisited", "0"));
		processSavedStringMobTypeMap(nomadsVisitedByType, dataMap.getSubMap("nomadsVisitedByType"));
		processSavedStringMobTypeMapThisPeriod(nomadsVisitedThisPeriod, dataMap.getSubMap("nomadsVisitedThisPeriod"));
		processSavedString(villagerAverageHunger, dataMap.getOrDefault("villagerAverageHunger", "0"));
		processSavedStringMobTypeMap(villagerAverageHungerByType, dataMap.getSubMap("villagerAverageHungerByType"));
		processSavedString(villagerAverageThirst, dataMap.getOrDefault("villagerAverageThirst", "0"));
		processSavedStringMobTypeMap(villagerAverageThirstByType, dataMap.getSubMap("villagerAverageThirstByType"));
		processSavedString(villagerAverageEnergy, dataMap.getOrDefault("villagerAverageEnergy", "0"));
		processSavedStringMobTypeMap(villagerAverageEnergyByType, dataMap.getSubMap("villagerAverageEnergyByType"));
		
		// Animals
		processSavedString(animalTotal, dataMap.getOrDefault("animalTotal", "0"));
		processSavedStringMobTypeMap(animalTotalByType, dataMap.getSubMap("animalTotalByType"));
		processSavedString(animalMale, dataMap.getOrDefault("animalMale", "0"));
		processSavedStringMobTypeMap(animalMaleByType, dataMap.getSubMap("animalMaleByType"));
		processSavedString(animalFemale, dataMap.getOrDefault("animalFemale", "0"));
		processSavedStringMobTypeMap(animalFemaleByType, dataMap.getSubMap("animalFemaleByType"));
		processSavedString(animalDomesticated, dataMap.getOrDefault("animalDomesticated", "0"));
		processSavedStringMobTypeMap(animalDomesticatedByType, dataMap.getSubMap("animalDomesticatedByType"));
		processSavedStringMobTypeMapThisPeriod(animalDomesticatedThisPeriod, dataMap.getSubMap("animalDomesticatedThisPeriod"));
		processSavedString(animalDeaths, dataMap.getOrDefault("animalDeaths", "0"));
		processSavedStringMobTypeMap(animalDeathsByType, dataMap.getSubMap("animalDeathsByType"));
		processSavedStringMobTypeMapThisPeriod(animalDeathsThisPeriod, dataMap.getSubMap("animalDeathsThisPeriod"));
		processSavedString(animalAverageHunger, dataMap.getOrDefault("animalAverageHunger", "0"));
		processSavedStringMobTypeMap(animalAverageHungerByType, dataMap.getSubMap("animalAverageHungerByType"));
		processSavedString(animalAverageThirst, dataMap.getOrDefault("animalAverageThirst", "0"));
		processSavedStringMobTypeMap(animalAverageThirstByType, dataMap.getSubMap("animalAverageThirstByType"));
		processSavedString(animalAverageEnergy, dataMap.getOrDefault("animalAverageEnergy", "0"));
		processSavedStringMobTypeMap(animalAverageEnergyByType, dataMap.getSubMap("animalAverageEnergyByType"));
		
		// Defenses
		processSavedString(corruptionTotal, dataMap.getOrDefault("corruptionTotal", "0"));
		processSavedString(corruptionSpreadAmount, dataMap.getOrDefault("corruptionSpreadAmount", "0"));
		processSavedString(corruptedBuildings, dataMap.getOrDefault("corruptedBuildings", "0"));
		processSavedString(dronesTotal, dataMap.getOrDefault("dronesTotal", "0"));
		processSavedString(monstersSpawned, dataMap.getOrDefault("monstersSpawned", "0"));
		processSavedStringMobTypeMap(monstersSpawnedByType, dataMap.getSubMap("monstersSpawnedByType"));
		processSavedStringMobTypeMapThisPeriod(monstersSpawnedThisPeriod, dataMap.getSubMap("monstersSpawnedThisPeriod"));
		processSavedString(monstersKilled, dataMap.getOrDefault("monstersKilled", "0"));
		processSavedStringMobTypeMap(monstersKilledByType, dataMap.getSubMap("monstersKilledByType"));
		processSavedStringMobTypeMapThisPeriod(monstersKilledThisPeriod, dataMap.getSubMap("monstersKilledThisPeriod"));
		
		// Buildings
		processSavedString(buildingsTotal, dataMap.getOrDefault("buildingsTotal", "0"));
		processSavedString(buildingSlots, dataMap.getOrDefault("buildingSlots", "0"));
		processSavedString(buildingsBuilt, dataMap.getOrDefault("buildingsBuilt", "0"));
		// Untyped counters are single integers, parsed directly with a default of 0, and they
		// overwrite the current value.
		buildingsBuiltThisPeriod = Integer.parseInt(dataMap.getOrDefault("buildingsBuiltThisPeriod", "0"));
		processSavedString(buildingsUpgraded, dataMap.getOrDefault("buildingsUpgraded", "0"));
		buildingsUpgradedThisPeriod = Integer.parseInt(dataMap.getOrDefault("buildingsUpgradedThisPeriod", "0"));
		processSavedString(buildingsDestroyed, dataMap.getOrDefault("buildingsDestroyed", "0"));
		buildingsDestroyedThisPeriod = Integer.parseInt(dataMap.getOrDefault("buildingsDestroyedThisPeriod", "0"));
		processSavedString(buildingsDismantled, dataMap.getOrDefault("buildingsDismantled", "0"));
		buildingsDismantledThisPeriod = Integer.parseInt(dataMap.getOrDefault("buildingsDismantledThisPeriod", "0"));
		
		// Guards
		processSavedString(towersTotal, dataMap.getOrDefault("towersTotal", "0"));
		processSavedString(combobulatorsTotal, dataMap.getOrDefault("combobulatorsTotal", "0"));
		processSavedString(golemTotal, dataMap.getOrDefault("golemTotal", "0"));
		processSavedStringMobTypeMap(golemTotalByType, dataMap.getSubMap("golemTotalByType"));
		// Handle save conversion for InDev 33f to InDev 34 Unstable 2
		if (dataMap.containsMap("guardTotalByType")) {
			// When the save holds a guardTotalByType sub-map, the guardTotal and guardTotalByType
			// entries fill the ranger series in place of the ranger keys. The conversion is logged
			// to the console.
			Console.saveConverterOut(this, "InDev 33f", "InDev 34 Unstable 2", "Converting old guardTotal and guardTotalByType.");
			processSavedString(rangerTotal, dataMap.getOrDefault("guardTotal", "0"));
			processSavedStringMobTypeMap(rangerTotalByType, dataMap.getSubMap("guardTotalByType"));
		} else {
			processSavedString(rangerTotal, dataMap.getOrDefault("rangerTotal", "0"));
			processSavedStringMobTypeMap(rangerTotalByType, dataMap.getSubMap("rangerTotalByType"));
		}
		processSavedString(wallsTotal, dataMap.getOrDefault("wallsTotal", "0"));
		
		// Resources
		processSavedString(resourcesTotal, dataMap.getOrDefault("resourcesTotal", "0"));
		// Resource sub-maps are read by the same rules as mob sub-maps, using each resource type's
		// string form as the key.
		processSavedStringResourceTypeMap(resourcesTotalByType, dataMap.getSubMap("resourcesTotalByType"));
		processSavedString(resourcesProductionRate, dataMap.getOrDefault("resourcesProductionRate", "0"));
		processSavedStringResourceTypeMap(resourcesProductionRateByType, dataMap.getSubMap("resourcesProductionRateByType"));
		processSavedString(foodProductionRate, dataMap.getOrDefault("foodProductionRate", "0"));
		processSavedString(waterProductionRate, dataMap.getOrDefault("waterProductionRate", "0"));
		processSavedString(essenceGenerated, dataMap.getOrDefault("essenceGenerated", "0"));
		essenceGeneratedThisPeriod = Integer.parseInt(dataMap.getOrDefault("essenceGeneratedThisPeriod", "0"));
		processSavedString(essenceDecayed, dataMap.getOrDefault("essenceDecayed", "0"));
		essenceDecayedThisPeriod = Integer.parseInt(dataMap.getOrDefault("essenceDecayedThisPeriod", "0"));
		processSavedString(energyAmount, dataMap.getOrDefault("energyAmount", "0"));
		processSavedString(energyMaximum, dataMap.getOrDefault("energyMaximum", "0"));
		processSavedString(influenceSpent, dataMap.getOrDefault("influenceSpent", "0"));
		influenceSpentThisPeriod = Integer.parseInt(dataMap.getOrDefault("influenceSpentThisPeriod", "0"));
		processSavedString(influenceGenerated, dataMap.getOrDefault("influenceGenerated", "0"));
		influenceGeneratedThisPeriod = Integer.parseInt(dataMap.getOrDefault("influenceGeneratedThisPeriod", "0"));
	}
	
	protected void loadWorldSaveData() throws SlickException {
	}
	
	/**
	 * Fills each per-type list from the saved entry named by the type's toString. It walks the
	 * keys of the target map, not of the saved data. Saved entries for unregistered types are
	 * therefore ignored, and a registered type with no saved entry gets a single 0.
	 */
	private void processSavedStringMobTypeMap(HashMap<MobType, ArrayList<Integer>> hashMap, YMLDataMap dataMap) {
		if (dataMap != null) {
			for (MobType t : hashMap.keySet()) {
				processSavedString(hashMap.get(t), dataMap.getOrDefault(t.toString(), "0"));
			}
		}
	}
	
	/**
	 * Sets each registered type's pending counter from the saved entry, defaulting to 0. Unlike
	 * the list helpers, this overwrites the value rather than appending.
	 */
	private void processSavedStringMobTypeMapThisPeriod(HashMap<MobType, Integer> hashMap, YMLDataMap dataMap) {
		if (dataMap != null) {
			for (MobType t : hashMap.keySet()) {
				hashMap.put(t, Integer.parseInt(dataMap.getOrDefault(t.toString(), "0")));
			}
		}
	}
	
	/**
	 * Works the same way as the mob-type helper, over resource-type keys.
	 */
	private void processSavedStringResourceTypeMap(HashMap<ResourceType, ArrayList<Integer>> hashMap, YMLDataMap dataMap) {
		if (dataMap != null) {
			for (ResourceType t : hashMap.keySet()) {
				processSavedString(hashMap.get(t), dataMap.getOrDefault(t.toString(), "0"));
			}
		}
	}
	
	/**
	 * Parses a list written by ArrayList.toString and appends its values to the given list. For
	 * "[3, 5, 7]", the regex removes spaces and brackets, leaving "3,5,7", which splits into three
	 * tokens appended as 3, 5 and 7. A token that is not an integer makes Integer.parseInt throw
	 * NumberFormatException, which is not caught here.
	 */
	private void processSavedString(ArrayList<Integer> array, String arrayString) {
		// Don't allow null and empty strings
		if (arrayString == null || arrayString.equals("[]")) return;
		
		// Format string
		arrayString = arrayString.replaceAll("[ \\[\\]]", "");
		String[] inArray = arrayString.split(",");
		for (int i = 0; i < inArray.length; i++)	array.add(Integer.parseInt(inArray[i]));
	}
	
	/**
	 * Builds this module's save section. Series are written with ArrayList.toString as "[a, b,
	 * c]", which processSavedString reads back. Per-type series go into nested maps keyed by the
	 * type's string form. The untyped counters are stored as integers.
	 */
	public YMLDataMap getRegionalSaveData() {
		final YMLDataMap dataMap = new YMLDataMap();
		// The game version is stored with the data, but loadRegionalSaveData does not read it
		// back.
		dataMap.put("version", Game.getVersion());
		dataMap.put("lastRecordedDay", lastRecordedDay);
		dataMap.put("villagerTotal", villagerTotal.toString());
		dataMap.put("villagerTotalByType", getRegionalSaveDataMobMap(villagerTotalByType));
		dataMap.put("villagerMale", villagerMale.toString());
		dataMap.put("villagerMaleByType", getRegionalSaveDataMobMap(villagerMaleByType));
		dataMap.put("villagerFemale", villagerFemale.toString());
		dataMap.put("villagerFemaleByType", getRegionalSaveDataMobMap(villagerFemaleByType));
		dataMap.put("villagerDeaths", villagerDeaths.toString());
		dataMap.put("villagerDeathsByType", getRegionalSaveDataMobMap(villagerDeathsByType));
		// Pending per-type counters are saved as nested maps of integer strings, so events since
		// the last sample survive a reload.
		dataMap.put("villagerDeathsThisPeriod", getRegionalSaveDataMobMapThisPeriod(villagerDeathsThisPeriod));
		dataMap.put("villagerBirths", villagerBirths.toString());
		dataMap.put("villagerBirthsByType", getRegionalSaveDataMobMap(villagerBirthsByType));
		dataMap.put("villagerBirthsThisPeriod", getRegionalSaveDataMobMapThisPeriod(villagerBirthsThisPeriod));
		dataMap.put("villagerGrownUp", villagerGrownUp.toString());
		dataMap.put("villagerGrownUpByType", getRegionalSaveDataMobMap(villagerGrownUpByType));
		dataMap.put("villagerGrownUpThisPeriod", getRegionalSaveDataMobMapThisPeriod(villagerGrownUpThisPeriod));
		dataMap.put("villagerCurrentPregnancies", villagerCurrentPregnancies.toString());
		dataMap.put("villagerCurrentPregnanciesByType", getRegionalSaveDataMobMap(villagerCurrentPregnanciesByType));
		dataMap.put("villagerNewPregnancies", villagerNewPregnancies.toString());
		dataMap.put("villagerNewPregnanciesByType", getRegionalSaveDataMobMap(villagerNewPregnanciesByType));
		dataMap.put("villagerNewPregnanciesThisPeriod", getRegionalSaveDataMobMapThisPeriod(villagerNewPregnanciesThisPeriod));
		dataMap.put("villagerCoitus", villagerCoitus.toString());
		dataMap.put("villagerCoitusByType", getRegionalSaveDataMobMap(villagerCoitusByType));
		dataMap.put("villagerCoitusThisPeriod", getRegionalSaveDataMobMapThisPeriod(villagerCoitusThisPeriod));
		dataMap.put("catjeetHired", catjeetHired.toString());
		dataMap.put("catjeetHiredByType", getRegionalSaveDataMobMap(catjeetHiredByType));
		dataMap.put("catjeetHiredThisPeriod", getRegionalSaveDataMobMapThisPeriod(catjeetHiredThisPeriod));
		dataMap.put("nomadsJoined", nomadsJoined.toString());
		dataMap.put("nomadsJoinedByType", getRegionalSaveDataMobMap(nomadsJoinedByType));
		dataMap.put("nomadsJoinedThisPeriod", getRegionalSaveDataMobMapThisPeriod(nomadsJoinedThisPeriod));
		dataMap.put("nomadsVisited", nomadsVisited.toString());
		dataMap.put("nomadsVisitedByType", getRegionalSaveDataMobMap(nomadsVisitedByType));
		dataMap.put("nomadsVisitedThisPeriod", getRegionalSaveDataMobMapThisPeriod(nomadsVisitedThisPeriod));
		dataMap.put("villagerAverageHunger", villagerAverageHunger.toString());
		dataMap.put("villagerAverageHungerByType", getRegionalSaveDataMobMap(villagerAverageHungerByType));
		dataMap.put("villagerAverageThirst", villagerAverageThirst.toString());
		dataMap.put("villagerAverageThirstByType", getRegionalSaveDataMobMap(villagerAverageThirstByType));
		dataMap.put("villagerAverageEnergy", villagerAverageEnergy.toString());
		dataMap.put("villagerAverageEnergyByType", getRegionalSaveDataMobMap(villagerAverageEnergyByType));
		dataMap.put("animalTotal", animalTotal.toString());
		dataMap.put("animalTotalByType", getRegionalSaveDataMobMap(animalTotalByType));
		dataMap.put("animalMale", animalMale.toString());
		dataMap.put("animalMaleByType", getRegionalSaveDataMobMap(animalMaleByType));
		dataMap.put("animalFemale", animalFemale.toString());
		dataMap.put("animalFemaleByType", getRegionalSaveDataMobMap(animalFemaleByType));
		dataMap.put("animalDomesticated", animalDomesticated.toString());
		dataMap.put("animalDomesticatedByType", getRegionalSaveDataMobMap(animalDomesticatedByType));
		dataMap.put("animalDomesticatedThisPeriod", getRegionalSaveDataMobMapThisPeriod(animalDomesticatedThisPeriod));
		dataMap.put("animalDeaths", animalDeaths.toString());
		dataMap.put("animalDeathsByType", getRegionalSaveDataMobMap(animalDeathsByType));
		dataMap.put("animalDeathsThisPeriod", getRegionalSaveDataMobMapThisPeriod(animalDeathsThisPeriod));
		dataMap.put("animalAverageHunger", animalAverageHunger.toString());
		dataMap.put("animalAverageHungerByType", getRegionalSaveDataMobMap(animalAverageHungerByType));
		dataMap.put("animalAverageThirst", animalAverageThirst.toString());
		dataMap.put("animalAverageThirstByType", getRegionalSaveDataMobMap(animalAverageThirstByType));
		dataMap.put("animalAverageEnergy", animalAverageEnergy.toString());
		dataMap.put("animalAverageEnergyByType", getRegionalSaveDataMobMap(animalAverageEnergyByType));
		dataMap.put("corruptionTotal", corruptionTotal.toString());
		dataMap.put("corruptionSpreadAmount", corruptionSpreadAmount.toString());
		dataMap.put("corruptedBuildings", corruptedBuildings.toString());
		dataMap.put("dronesTotal", dronesTotal.toString());
		dataMap.put("monstersSpawned", monstersSpawned.toString());
		dataMap.put("monstersSpawnedByType", getRegionalSaveDataMobMap(monstersSpawnedByType));
		dataMap.put("monstersSpawnedThisPeriod", getRegionalSaveDataMobMapThisPeriod(monstersSpawnedThisPeriod));
		dataMap.put("monstersKilled", monstersKilled.toString());
		dataMap.put("monstersKilledByType", getRegionalSaveDataMobMap(monstersKilledByType));
		dataMap.put("monstersKilledThisPeriod", getRegionalSaveDataMobMapThisPeriod(monstersKilledThisPeriod));
		dataMap.put("buildingsTotal", buildingsTotal.toString());
		dataMap.put("buildingSlots", buildingSlots.toString());
		dataMap.put("buildingsBuilt", buildingsBuilt.toString());
		dataMap.put("buildingsBuiltThisPeriod", buildingsBuiltThisPeriod);
		dataMap.put("buildingsUpgraded", buildingsUpgraded.toString());
		dataMap.put("buildingsUpgradedThisPeriod", buildingsUpgradedThisPeriod);
		dataMap.put("buildingsDestroyed", buildingsDestroyed.toString());
		dataMap.put("buildingsDestroyedThisPeriod", buildingsDestroyedThisPeriod);
		dataMap.put("buildingsDismantled", buildingsDismantled.toString());
		dataMap.put("buildingsDismantledThisPeriod", buildingsDismantledThisPeriod);
		dataMap.put("towersTotal", towersTotal.toString());
		dataMap.put("combobulatorsTotal", combobulatorsTotal.toString());
		dataMap.put("golemTotal", golemTotal.toString());
		dataMap.put("golemTotalByType", getRegionalSaveDataMobMap(golemTotalByType));
		dataMap.put("rangerTotal", rangerTotal.toString());
		dataMap.put("rangerTotalByType", getRegionalSaveDataMobMap(rangerTotalByType));
		dataMap.put("wallsTotal", wallsTotal.toString());
		dataMap.put("resourcesTotal", resourcesTotal.toString());
		dataMap.put("resourcesTotalByType", getRegionalSaveDataResourceMap(resourcesTotalByType));
		dataMap.put("resourcesProductionRate", resourcesProductionRate.toString());
		dataMap.put("resourcesProductionRateByType", getRegionalSaveDataResourceMap(resourcesProductionRateByType));
		dataMap.put("foodProductionRate", foodProductionRate.toString());
		dataMap.put("waterProductionRate", waterProductionRate.toString());
		dataMap.put("essenceGenerated", essenceGenerated.toString());
		dataMap.put("essenceGeneratedThisPeriod", essenceGeneratedThisPeriod);
		dataMap.put("essenceDecayed", essenceDecayed.toString());
		dataMap.put("essenceDecayedThisPeriod", essenceDecayedThisPeriod);
		dataMap.put("energyAmount", energyAmount.toString());
		dataMap.put("energyMaximum", energyMaximum.toString());
		dataMap.put("influenceSpent", influenceSpent.toString());
		dataMap.put("influenceSpentThisPeriod", influenceSpentThisPeriod);
		dataMap.put("influenceGenerated", influenceGenerated.toString());
		dataMap.put("influenceGeneratedThisPeriod", influenceGeneratedThisPeriod);
		return dataMap;
	}
	
	/**
	 * Converts a per-type series map into string keys and list strings. Iteration follows HashMap
	 * order, so the order of entries in the written map is not fixed.
	 */
	private Map<String, Object> getRegionalSaveDataMobMap(HashMap<MobType, ArrayList<Integer>> hashMap) {
		final Map<String, Object> thisMap = new HashMap<String, Object>();
		for (MobType t : hashMap.keySet()) {
			thisMap.put(t.toString(), hashMap.get(t).toString());
		}
		return thisMap;
	}
	
	/**
	 * Works like the series version, but each value is a single counter written as its decimal
	 * string, which processSavedStringMobTypeMapThisPeriod parses back.
	 */
	private Map<String, Object> getRegionalSaveDataMobMapThisPeriod(HashMap<MobType, Integer> hashMap) {
		final Map<String, Object> thisMap = new HashMap<String, Object>();
		for (MobType t : hashMap.keySet()) {
			thisMap.put(t.toString(), hashMap.get(t).toString());
		}
		return thisMap;
	}
	
	/**
	 * Works the same way for resource-type series, keyed by each resource type's toString.
	 */
	private Map<String, Object> getRegionalSaveDataResourceMap(HashMap<ResourceType, ArrayList<Integer>> hashMap) {
		final Map<String, Object> thisMap = new HashMap<String, Object>();
		for (ResourceType r : hashMap.keySet()) {
			thisMap.put(r.toString(), hashMap.get(r).toString());
		}
		return thisMap;
	}
	
	////////////////
	// MODULE UPDATE
	////////////////
	public void update() {
		// Samples are driven by time.getDay(). However often update is called, samples are taken
		// only when the day differs from lastRecordedDay.
		final int currentDay = time.getDay();
		
		// The check is for inequality, so any change of day triggers one sample. A jump of several
		// days still adds only one entry per series.
		if (currentDay != lastRecordedDay) {
			// Each process method appends one entry to every series it owns and zeroes the pending
			// counters it rolls over, so all series grow together.
			processVillagerData();
			processAnimalData();
			processCorruptionData();
			processBuildingData();
			processDefensesData();
			processResourcesData();
			processMagicAndEnergyData();
			
			// lastRecordedDay is updated only after every process method has finished, so the same
			// day is not sampled twice.
			lastRecordedDay = currentDay;
		}
	}
	
	// PROCESS STATISTICS DATA //
	/////////////////////////////
	private void processVillagerData() {
		// TOTALS
		// General
		ArrayList<MobBase> villagers = mob.getMobsByGroup(MobGroup.VILLAGER, false);
		// The group total comes from getMobsByGroup, a separate query from the per-type counts
		// below.
		villagerTotal.add(villagers.size());
		villagerAverageHunger.add(mob.getAverageHunger(MobGroup.VILLAGER));
		villagerAverageThirst.add(mob.getAverageThirst(MobGroup.VILLAGER));
		villagerAverageEnergy.add(mob.getAverageEnergy(MobGroup.VILLAGER));
		// maleTotal and femaleTotal gather counts across all villager types during the loop. They
		// are appended only after the loop ends.
		int maleTotal = 0, femaleTotal = 0;
		
		// Each Type
		for (MobType t : villagerTotalByType.keySet()) {
			ArrayList<MobBase> mobs = mob.getMobsByType(t, false);
			villagerTotalByType.get(t).add(mobs.size());
		
			int male = 0, female = 0;
			// The list is fetched again for the gender count, and the type check inside keeps only
			// mobs whose type equals t. A mob whose gender is neither MALE nor FEMALE is counted
			// in the total but in neither gender series.
			ArrayList<MobBase> thisType = mob.getMobsByType(t, false);
				for (MobBase m : thisType) {
					if (m.getMobType() == t) {
						if (m.getGender() == MobGender.MALE) {
							male++; maleTotal++;
						} else if (m.getGender() == MobGender.FEMALE) {
							female++; femaleTotal++;
						}
					}
				}
			villagerMaleByType.get(t).add(male);
			villagerFemaleByType.get(t).add(female);
			// Calculate averages by type
			villagerAverageHungerByType.get(t).add(mob.getAverageHunger(t));
			villagerAverageThirstByType.get(t).add(mob.getAverageThirst(t));
			villagerAverageEnergyByType.get(t).add(mob.getAverageEnergy(t));
		}
		villagerMale.add(maleTotal); villagerFemale.add(femaleTotal);
		
		// DATA FOR THIS PERIOD //
		int total = 0;
		// DEATHS
		// Process data for this period
		for (MobType t : villagerDeathsThisPeriod.keySet()) {
			// The counter is rolled over in three steps: the pending count is appended to that
			// type's series, added to the aggregate and then zeroed. With two types holding 2 and
			// 1 deaths, the per-type series gain 2 and 1, villagerDeaths gains 3, and both
			// counters return to 0.
			villagerDeathsByType.get(t).add(villagerDeathsThisPeriod.get(t));
			total += villagerDeathsThisPeriod.get(t);
			villagerDeathsThisPeriod.put(t, 0);
		}
		villagerDeaths.add(total);
		
		// BIRTHS
		// Process data for this period
		total = 0;
		for (MobType t : villagerBirthsThisPeriod.keySet()) {
			villagerBirthsByType.get(t).add(villagerBirthsThisPeriod.get(t));
			total += villagerBirthsThisPeriod.get(t);
			villagerBirthsThisPeriod.put(t, 0);
		}
		villagerBirths.add(total);
		
		// GROWN UP TO ADULT
		// Process data for this period
		total = 0;
		for (MobType t : villagerGrownUpThisPeriod.keySet()) {
			villagerGrownUpByType.get(t).add(villagerGrownUpThisPeriod.get(t));
			total += villagerGrownUpThisPeriod.get(t);
			villagerGrownUpThisPeriod.put(t, 0);
		}
		villagerGrownUp.add(total);
		
		// CURRENT PREGNANCIES
		int pregnancyTotal = 0;
		// Process data for this period
		for (MobType t : villagerCurrentPregnanciesByType.keySet()) {
			// Pregnancies are counted from live mobs of the type without the getMobType check used
			// in the gender loop. They are not zeroed afterwards, because they are a snapshot.
			int pregnancyTotalByType = 0;
			ArrayList<MobBase> thisType = mob.getMobsByType(t, false);
				for (MobBase m : thisType) {
					if (m.isPregnant()) {
						pregnancyTotalByType++;
						pregnancyTotal++;
					}
				}
			villagerCurrentPregnanciesByType.get(t).add(pregnancyTotalByType);
		}
		// The aggregate is the sum of the per-type pregnancy counts just appended.
		villagerCurrentPregnancies.add(pregnancyTotal);
		
		// NEW PREGNANCIES
		// Process data for this period
		total = 0;
		for (MobType t : villagerNewPregnanciesThisPeriod.keySet()) {
			villagerNewPregnanciesByType.get(t).add(villagerNewPregnanciesThisPeriod.get(t));
			total += villagerNewPregnanciesThisPeriod.get(t);
			villagerNewPregnanciesThisPeriod.put(t, 0);
		}
		villagerNewPregnancies.add(total);
		
		// COITUS
		// Process data for this period
		total = 0;
		for (MobType t : villagerCoitusThisPeriod.keySet()) {
			villagerCoitusByType.get(t).add(villagerCoitusThisPeriod.get(t));
			total += villagerCoitusThisPeriod.get(t);
			villagerCoitusThisPeriod.put(t, 0);
		}
		villagerCoitus.add(total);
		
		// CATJEET HIRED
		// Process data for this period
		total = 0;
		// The catjeet and nomad maps are keyed by their own groups. These loops therefore cover
		// PROVISIONER and NOMAD types even though they run in the villager processor.
		for (MobType t : catjeetHiredThisPeriod.keySet()) {
			catjeetHiredByType.get(t).add(catjeetHiredThisPeriod.get(t));
			total += catjeetHiredThisPeriod.get(t);
			catjeetHiredThisPeriod.put(t, 0);
		}
		catjeetHired.add(total);
		
		// NOMADS JOINED
		// Process data for this period
		total = 0;
		for (MobType t : nomadsJoinedThisPeriod.keySet()) {
			nomadsJoinedByType.get(t).add(nomadsJoinedThisPeriod.get(t));
			total += nomadsJoinedThisPeriod.get(t);
			nomadsJoinedThisPeriod.put(t, 0);
		}
		nomadsJoined.add(total);
		
		// NOMADS VISITED
		// Process data for this period
		total = 0;
		for (MobType t : nomadsVisitedThisPeriod.keySet()) {
			nomadsVisitedByType.get(t).add(nomadsVisitedThisPeriod.get(t));
			total += nomadsVisitedThisPeriod.get(t);
			nomadsVisitedThisPeriod.put(t, 0);
		}
		nomadsVisited.add(total);
	}
	
	private void processAnimalData() {
		// TOTALS
		// General
		ArrayList<MobBase> animals = mob.getMobsByGroup(MobGroup.DOMESTICATED_ANIMAL, false);
		// Animal processing follows the villager totals, gender split and need averages, but for
		// the domesticated-animal group.
		animalTotal.add(animals.size());
		animalAverageHunger.add(mob.getAverageHunger(MobGroup.DOMESTICATED_ANIMAL));
		animalAverageThirst.add(mob.getAverageThirst(MobGroup.DOMESTICATED_ANIMAL));
		animalAverageEnergy.add(mob.getAverageEnergy(MobGroup.DOMESTICATED_ANIMAL));
		int maleTotal = 0, femaleTotal = 0;
		
		// Each Type
		for (MobType t : animalTotalByType.keySet()) {
			ArrayList<MobBase> mobs = mob.getMobsByType(t, false);
			animalTotalByType.get(t).add(mobs.size());
		
			int male = 0, female = 0;
			ArrayList<MobBase> thisType = mob.getMobsByType(t, false);
				for (MobBase m : thisType) {
					if (m.getMobType() == t) {
						if (m.getGender() == MobGender.MALE) {
							male++; maleTotal++;
						} else if (m.getGender() == MobGender.FEMALE) {
							female++; femaleTotal++;
						}
					}
				}
			animalMaleByType.get(t).add(male);
			animalFemaleByType.get(t).add(female);
			// Calculate averages by type
			animalAverageHungerByType.get(t).add(mob.getAverageHunger(t));
			animalAverageThirstByType.get(t).add(mob.getAverageThirst(t));
			animalAverageEnergyByType.get(t).add(mob.getAverageEnergy(t));
		}
		animalMale.add(maleTotal); animalFemale.add(femaleTotal);

		// DOMESTICATED ANIMALS
		// Process data for this period
		int total = 0;
		// Domestications and deaths use the same rollover as the villager counters: append, sum,
		// then zero.
		for (MobType t : animalDomesticatedThisPeriod.keySet()) {
			animalDomesticatedByType.get(t).add(animalDomesticatedThisPeriod.get(t));
			total +=animalDomesticatedThisPeriod.get(t);
			animalDomesticatedThisPeriod.put(t, 0);
		}
		animalDomesticated.add(total);
		
		// DEATHS
		// Process data for this period
		total = 0;
		for (MobType t : animalDeathsThisPeriod.keySet()) {
			animalDeathsByType.get(t).add(animalDeathsThisPeriod.get(t));
			total += animalDeathsThisPeriod.get(t);
			animalDeathsThisPeriod.put(t, 0);
		}
		animalDeaths.add(total);
	}
	
	private void processCorruptionData() {
		// CORRUPTION SPREAD
		// Generate statistical information based on how much corruption has appeared in comparison to the last total
		ArrayList<OrderedPair> corruptionTiles = corruption.getCorruptionTilesArray();
		// Spread is the current tile count minus the last corruptionTotal entry, read before this
		// sample's total is appended. Only the first sample, when no spread exists yet, stores the
		// full count. With a previous total of 40 and 55 tiles now, 15 is appended; with 35 tiles,
		// -5. This relies on corruptionTotal having an entry whenever corruptionSpreadAmount does.
		if (corruptionSpreadAmount.size() <= 0) {
			corruptionSpreadAmount.add(corruptionTiles.size());
		} else 	corruptionSpreadAmount.add(corruptionTiles.size()-corruptionTotal.get(corruptionTotal.size()-1));
		
		// CORRUPTION TOTAL
		corruptionTotal.add(corruptionTiles.size());
		
		// CORRUPTED BUILDINGS
		corruptedBuildings.add(object.getObjectsByGroup(MobGroup.MONSTER).size());
		
		// TOTAL DRONES
		dronesTotal.add(mob.getMobsByType(MobType.DRONE, false).size());
		
		// MONSTERS SPAWNED
		// Process data for this period
		int total = 0;
		// Monster spawn and kill counters are rolled over here by the usual append, sum and zero.
		for (MobType t : monstersSpawnedThisPeriod.keySet()) {
			monstersSpawnedByType.get(t).add(monstersSpawnedThisPeriod.get(t));
			total += monstersSpawnedThisPeriod.get(t);
			monstersSpawnedThisPeriod.put(t, 0);
		}
		monstersSpawned.add(total);
		
		// MONSTERS KILLED
		// Process data for this period
		total = 0;
		for (MobType t : monstersKilledThisPeriod.keySet()) {
			monstersKilledByType.get(t).add(monstersKilledThisPeriod.get(t));
			total += monstersKilledThisPeriod.get(t);
			monstersKilledThisPeriod.put(t, 0);
		}
		monstersKilled.add(total);
	}
	
	private void processBuildingData() {
		// BUILDINGS TOTAL
		buildingsTotal.add(object.getActiveBuildings());
		// SLOTS TOTAL
		buildingSlots.add(object.getMaximumBuildings());
		
		// BUILT
		// Process data for this period
		buildingsBuilt.add(buildingsBuiltThisPeriod);
		// Each building counter is appended and then zeroed. Each series entry therefore holds
		// only the count since the previous sample.
		buildingsBuiltThisPeriod = 0;
		// UPGRADED
		// Process data for this period
		buildingsUpgraded.add(buildingsUpgradedThisPeriod);
		buildingsUpgradedThisPeriod = 0;
		// DESTROYED
		// Process data for this period
		buildingsDestroyed.add(buildingsDestroyedThisPeriod);
		buildingsDestroyedThisPeriod = 0;
		// DISMANTLED
		// Process data for this period
		buildingsDismantled.add(buildingsDismantledThisPeriod);
		buildingsDismantledThisPeriod = 0;
	}
	
	private void processDefensesData() {
		// DEFENSIVE STRUCTURES //
		//////////////////////////
		// Walls, towers and combobulators
		int wallCount = 0;
		int towerCount = 0;
		int combobulatorsCount = 0;
		// Walls, towers and combobulators are recounted from the building priority list. The three
		// checks are independent, so one object can add to more than one count.
		for (ObjectBase o : object.getObjectMasterBuildingPriorityList()) {
			// An object counts as a wall when its base type's tile set template is of type WALL.
			if (o.getObjectFlags().getBaseType().getTileSetTemplate().getType() == TileSetType.WALL) wallCount++;
			if (o.getTower() != null) towerCount++;
			if (o.getObjectFlags().isCombobulator()) combobulatorsCount++;
		}
		wallsTotal.add(wallCount);
		towersTotal.add(towerCount);
		combobulatorsTotal.add(combobulatorsCount);
		
		// Golems
		ArrayList<MobBase> golems = mob.getMobsByGroup(MobGroup.GOLEM, false);
		golemTotal.add(golems.size());
		// Each golem type's count comes from its own query by type, separately from the group
		// total above.
		for (MobType t : golemTotalByType.keySet()) {
			ArrayList<MobBase> mobs = mob.getMobsByType(t, false);
			golemTotalByType.get(t).add(mobs.size());
		}
		
		// Rangers
		ArrayList<MobBase> rangers = mob.getMobsByJob(MobJobType.RANGER, false);
		// Rangers are found by job, so a mob counts whatever its type. The per-type loop covers
		// only the villager types keyed in rangerTotalByType, and rangers of other types appear
		// only in the total.
		rangerTotal.add(rangers.size());
		for (MobType t : rangerTotalByType.keySet()) {
			int totalThisType = 0;
			for (MobBase m : rangers) if (m.getMobType() == t) totalThisType++;
			rangerTotalByType.get(t).add(totalThisType);
		}
	}
	
	private void processResourcesData() {
		// RESOURCES AVAILABLE AND PER DAY
		int totalResources = 0;
		// This loop computes each type's production rate against the previous stored total before
		// the next loop appends the new totals. In the reverse order, each total would be compared
		// with itself.
		for (ResourceType t : ResourceType.values()) {
			int thisTotal = resource.getResourceTotal(t, true);
			// On the first sample the rate list is empty, so the whole current stock is recorded
			// as the rate. Later, with 30 stored and 42 now, 12 is appended; a drop to 25 gives
			// -5.
			if (resourcesProductionRateByType.get(t).size() <= 0) { // Add current to production rate
				resourcesProductionRateByType.get(t).add(thisTotal);
			} else { // Subtract previous from current and add that difference to the production rate
				resourcesProductionRateByType.get(t).add(thisTotal-resourcesTotalByType.get(t).get(resourcesTotalByType.get(t).size()-1));
			}
		}
		for (ResourceType t : ResourceType.values()) {
			int thisTotal = resource.getResourceTotal(t, true);
			totalResources += thisTotal;
			resourcesTotalByType.get(t).add(thisTotal);
		}
		// The all-resource rate follows the same rule on the summed totals. It again reads the
		// last resourcesTotal entry before this sample's total is appended.
		if (resourcesProductionRate.size() <= 0) { // Add current to production rate
			resourcesProductionRate.add(totalResources);
		} else { // Subtract previous from current and add that difference to the production rate
			resourcesProductionRate.add(totalResources-resourcesTotal.get(resourcesTotal.size()-1));
		} // Add current total
		resourcesTotal.add(totalResources);
		
		// FOOD AND WATER
		int totalFood = 0;
		int totalWater = 0;
		// The food and water rates add up the rates just appended for resource types whose
		// template has positive water or food per use. A type with both counts toward both sums.
		// With two food types whose stocks changed by +4 and -1, foodProductionRate gains 3.
		for (ResourceType t : ResourceType.values()) {
			if (t.getTemplate().getWaterPerUse() > 0) {
				totalWater += resourcesProductionRateByType.get(t).get(resourcesProductionRateByType.get(t).size()-1);
			}
			if (t.getTemplate().getFoodPerUse() > 0) {
				totalFood += resourcesProductionRateByType.get(t).get(resourcesProductionRateByType.get(t).size()-1);
			}
		}
		waterProductionRate.add(totalWater);
		foodProductionRate.add(totalFood);
	}
	
	private void processMagicAndEnergyData() {
		// ESSENCE GENERATED
		// Process data for this period
		essenceGenerated.add(essenceGeneratedThisPeriod);
		// Essence counters are appended and zeroed like the building counters, so each entry is
		// the amount reported since the previous sample.
		essenceGeneratedThisPeriod = 0;
		// ESSENCE DECAYED
		// Process data for this period
		essenceDecayed.add(essenceDecayedThisPeriod);
		essenceDecayedThisPeriod = 0;
		
		// ENERGY AVAILABLE AND MAXIMUM
		energyAmount.add(resource.getTotalAvailableEnergy());
		// Energy amount and maximum are current readings from the resource module, not sums over
		// the period.
		energyMaximum.add(resource.getTotalMaximumEnergy());
		
		// INFLUENCE SPENT
		// Process data for this period
		influenceSpent.add(influenceSpentThisPeriod);
		// Influence spent and generated are rolled over the same way: append the period's sum,
		// then reset it to zero.
		influenceSpentThisPeriod = 0;
		// INFLUENCE GENERATED
		// Process data for this period
		influenceGenerated.add(influenceGeneratedThisPeriod);
		influenceGeneratedThisPeriod = 0;
	}
}
