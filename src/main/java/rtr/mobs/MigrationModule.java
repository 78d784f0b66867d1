package rtr.mobs;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

import org.newdawn.slick.SlickException;

import rtr.ModuleBase;
import rtr.SoundModule.SoundType;
import rtr.TimeModule.TimeOfDay;
import rtr.console.Console;
import rtr.font.Text;
import rtr.map.MapModule;
import rtr.map.MapTilesLoader.TileSet;
import rtr.mobs.MobBase.MobGroup;
import rtr.mobs.MobBase.MobType;
import rtr.objects.rangebuilder.RangeBuilder.RangeMapLayer;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule;
import rtr.resources.ResourceModule.ResourceSlot;
import rtr.resources.ResourceModule.ResourceType;
import rtr.save.RegionalSavedGame;
import rtr.save.SavedGamesHandler;
import rtr.save.YMLDataMap;
import rtr.states.StateBase;
import rtr.states.StateBase.GameType;
import rtr.system.Game;
import rtr.system.gamemodetemplates.GameModeTemplateBase.GameMode;
import rtr.utilities.Assignment.AssignmentType;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/**
 * Module handling control of migration mobs and their resources, and courier golems and theirs.</br>
 * </br>
 * - Keep track of all resources and mobs enroute to all maps, stored on a world map level</br>
 * - Add a mob to a map when they are arriving into the map, and sync up with the equipped resources in them</br>
 * - Holds the requested population and courier resource amounts for each connected map, and allows to add or subtract from them</br>
 */
public class MigrationModule extends ModuleBase {
	
	private static final int MAXIMUM_MIGRATION_ARRIVALS_PER_DAY = 20;
	private static final int MAXIMUM_COURIER_ARRIVALS_PER_BATCH = 4;
	private static final int MAXIMUM_MIGRATION_INITIAL = 25;
	private static final int MIGRATION_ARRIVAL_CHANCE = 10000; // 1 : X chance per update this will occur
	public static final int MINIMUM_MIGRANTS_PER_REGION = 10;
	public static final int MIGRATION_MAX_LENGTH = 8;
	private static final int MAX_REQUESTED = 200;
	private static final int MINIMUM_VILLAGER_COUNT = 15;
	
	private HashMap<String, HashMap<ResourceModule.ResourceType, Integer>> currentResources = 
			new HashMap<String, HashMap<ResourceModule.ResourceType, Integer>>();
	private HashMap<String, Integer> currentPopulation; // amount of population currently in each settlement
	private HashMap<String, Integer> requestedPopulation; // amount of population each settlement desires to add
	
	private HashMap<String, ArrayList<MobBase>> migratingMobs; // all non-visible mobs in that designated region
	private HashMap<String, ArrayList<ResourceBase>> migratingMobsEquipment; // all non-visible mob's equipment in that designated region
	private HashMap<String, ArrayList<MobBase>> courierGolems; // the golems currently travelling to that region
	private HashMap<String, ArrayList<ResourceBase>> courierGolemsSupplies; // the resources currently travelling to that region
	private int availableVillagers; // number of villagers currently available for migrating
	private int totalMigratedToday; // number of total migrants that migrated today
	private int lastDayReset;
	private int mobID;
	private int resourceID;
	private int lastMigrationDay;
	private int initialMigrantSpawnDelay;
	private int initialCourierSpawnDelay;
	public static int RESOURCE_INFINITE_AMOUNT = 501; // the number that represents an effective infinite amount of resources
	
	// how many resources couriers still need to send to each region
	private HashMap<String, int[]> courierResourceSendAmounts = new HashMap<String, int[]>();
	
	// how many resources couriers need to deliver into each region per day
	private HashMap<String, int[]> courierResourceDailyAmounts = new HashMap<String, int[]>();
	
	private HashMap<String, int[]> courierResourceDailySentTodayAmounts = new HashMap<String, int[]>(); // the total number of resources sent today for that day
	
	private int lastCourierDay;
	
	/**
	 * {@inheritDoc}
	 * @param type {@inheritDoc}
	 * @param currentState {@inheritDoc}
	 */
	@Override
	public void initModule(ModuleType type, StateBase currentState) throws SlickException {
		super.initModule(type, currentState);
		
		currentPopulation = new HashMap<String, Integer>();
		requestedPopulation = new HashMap<String, Integer>();
		migratingMobs = new HashMap<String, ArrayList<MobBase>>();
		migratingMobsEquipment = new HashMap<String, ArrayList<ResourceBase>>();
		courierGolems = new HashMap<String, ArrayList<MobBase>>();
		courierGolemsSupplies = new HashMap<String, ArrayList<ResourceBase>>();
		
		// Per-region arrays exist only outside world map mode. Every getter and setter that takes
		// a region name assumes that region was put in these maps here.
		if (Game.getCS().getGameMode() != GameMode.WORLD_MAP) {
			
			// load in the arrays with all the regions
			for (String s: map.getConnectedRegionList()) {
				// The string "null" marks an unused slot in the connected region list and is
				// skipped everywhere.
				if (!s.equals("null")) {
					currentPopulation.put(s, 0);
					requestedPopulation.put(s, 0);
					courierResourceSendAmounts.put(s, new int[ResourceModule.ResourceType.values().length]);
					courierResourceDailyAmounts.put(s, new int[ResourceModule.ResourceType.values().length]);
					courierResourceDailySentTodayAmounts.put(s, new int[ResourceModule.ResourceType.values().length]);
					currentResources.put(s, new HashMap<ResourceType, Integer>());
					for (ResourceType t: ResourceModule.ResourceType.values()) {
						courierResourceSendAmounts.get(s)[t.ordinal()] = 0;
						courierResourceDailyAmounts.get(s)[t.ordinal()] = 0;
						courierResourceDailySentTodayAmounts.get(s)[t.ordinal()] = 0;
						currentResources.get(s).put(t, 0);
					}
				}
			}
			
		}
		// The per-region maps must be in place before initLoad runs.
		initLoad();
	}

	
	/**
	 * {@inheritDoc} 
	 */	
	@Override
	public void resetModule() throws SlickException {
		super.resetModule();
		
		currentResources.clear();
		currentPopulation.clear();
		requestedPopulation.clear();
		migratingMobs.clear();
		migratingMobsEquipment.clear();
		courierGolems.clear();
		courierGolemsSupplies.clear();
		availableVillagers = 0;
		totalMigratedToday = 0;
		lastDayReset = 0;
		mobID = 0;
		resourceID = 0;
		lastMigrationDay = 0;
		initialMigrantSpawnDelay = 0;
		initialCourierSpawnDelay = 0;
		courierResourceSendAmounts.clear();
		courierResourceDailyAmounts.clear();
		courierResourceDailySentTodayAmounts.clear();
		lastCourierDay = 0;
	}
	
	
	/**
	 * {@inheritDoc} 
	 */		
	@Override
	protected void newMainMenu() throws SlickException {
		
	}
	
	
	/**
	 * {@inheritDoc} 
	 */		
	@Override
	protected void newPlay() throws SlickException {
		
		// determine initial region data
		for (String s: map.getConnectedRegionList()) {
			if (!s.equals("null")) {
				updateCurrentPopulationAndResources(s);
			}
		}
		
		// load in all the migration mobs and couriers that may exist in the world save
		if (save.getActiveRegionalSave().getGameType() == GameType.WORLD_MAP &&
				!save.getActiveWorldSave().isNewGame()) {
			// World save data is only read in world map games that are not new. Other games start
			// with no stored migrants or couriers.
			loadWorldSaveData();
		}
	}


	/**
	 * {@inheritDoc} 
	 */		
	@Override
	protected void loadPlay() throws SlickException {
		// Regional data is read before world data. This load needs the per-region arrays from
		// initModule, since it writes straight into them.
		loadRegionalSaveData();
		// load in all the migration mobs and couriers that may exist in the world save
		if (save.getActiveRegionalSave().getGameType() == GameType.WORLD_MAP &&
				!save.getActiveWorldSave().isNewGame()) {
			loadWorldSaveData();
		}
	}
	
	
	/**
	 * {@inheritDoc} 
	 */		
	@Override
	protected void newMapEditor() throws SlickException {
		
	}

	
	/**
	 * {@inheritDoc} 
	 */	
	@Override
	protected void loadMapEditor() throws SlickException {
		
	}


	/**
	 * {@inheritDoc} 
	 */		
	@Override
	protected void newWorldMap() throws SlickException {

	}


	/**
	 * {@inheritDoc} 
	 */		
	@Override
	protected void loadWorldMap() throws SlickException {
		loadWorldSaveData();
	}

	
	/**
	 * {@inheritDoc} 
	 */	
	@Override
	protected void loadRegionalSaveData() throws SlickException {
		YMLDataMap dataMap = save.getActiveRegionalSave().getAndUnloadModuleSaveData(moduleType);
		
		// cycle through each name
		for (String s: map.getConnectedRegionList()) {
			if (!s.equals("null")) {
				updateCurrentPopulationAndResources(s);
				requestedPopulation.put(s, Integer.parseInt(dataMap.getOrDefault(s + "requestedPopulation", 0)));
			}
		}
		
		availableVillagers = Integer.parseInt(dataMap.getOrDefault("availableVillagers", 0));
		totalMigratedToday = Integer.parseInt(dataMap.getOrDefault("totalMigratedToday", 0));
		lastDayReset = Integer.parseInt(dataMap.getOrDefault("lastDayReset", 0));
		lastMigrationDay = Integer.parseInt(dataMap.getOrDefault("lastMigrationDay", 0));
		initialMigrantSpawnDelay = Integer.parseInt(dataMap.getOrDefault("initialMigrantSpawnDelay", 0));
		initialCourierSpawnDelay = Integer.parseInt(dataMap.getOrDefault("initialCourierSpawnDelay", 0));

		// cycle through each name
		for (String s: map.getConnectedRegionList()) {
			if (!s.equals("null")) {
				for (ResourceType t: ResourceModule.ResourceType.values()) {
					courierResourceSendAmounts.get(s)[t.ordinal()] =
							Integer.parseInt(dataMap.getOrDefault("courierResourceSendAmounts" + s + t, 0));
					courierResourceDailyAmounts.get(s)[t.ordinal()] =
							Integer.parseInt(dataMap.getOrDefault("courierResourceDailyAmounts" + s + t, 0));
					courierResourceDailySentTodayAmounts.get(s)[t.ordinal()] =
							Integer.parseInt(dataMap.getOrDefault("courierResourceDailySentTodayAmounts" + s + t, 0));
				}
			}
		}
		
		lastCourierDay = Integer.parseInt(dataMap.getOrDefault("lastCourierDay", 0));
	}


	/**
	 * {@inheritDoc} 
	 */		
	@Override
	protected void loadWorldSaveData() throws SlickException {

		// resets values
		migratingMobs.clear();
		migratingMobsEquipment.clear();
		
		YMLDataMap dataMap = save.getActiveWorldSave().getModuleSaveData(moduleType);
		
		// load in each migrating mob
		YMLDataMap migrationDataMap = dataMap.getSubMap("migration");

		// Entries are read as mob0, mob1 and so on until the first missing index, so the saved
		// indexes must be contiguous. getWorldMapSaveData writes them that way.
		for (int migrationCount = 0; migrationDataMap.containsKey("mob" + migrationCount); migrationCount++) {
			YMLDataMap thisMap = migrationDataMap.getSubMap("mob" + migrationCount);
			MobType type = null;
			String typeString = thisMap.getOrDefault("mobType", "null");
			for (MobType t: MobType.values()) {
				if (t.toString().equals(typeString)) {
					type = t;
					break;
				}
			}
			// A mob whose mobType string matches no MobType is skipped. Its equipment entries
			// still load under their region.
			if (type != null) {
				MobBase newMob = mob.getMobFactory().getNewInstance(type);
				newMob.loadMob(thisMap);
				String region = thisMap.getOrDefault("region", "null");
				if (!migratingMobs.containsKey(region)) {
					migratingMobs.put(region, new ArrayList<MobBase>());
					migratingMobsEquipment.put(region, new ArrayList<ResourceBase>());
				}
				migratingMobs.get(region).add(newMob);
			}
		}
		
		// Resource entries carry their own region key and are numbered separately from mobs,
		// across all regions.
		for (int migrationResourceCount = 0; migrationDataMap.containsKey("resource" + migrationResourceCount);
				migrationResourceCount++) {
			YMLDataMap thisMap = migrationDataMap.getSubMap("resource" + migrationResourceCount);
			ResourceBase newResource = new ResourceBase(thisMap, true);
			String region = thisMap.getOrDefault("region", "null");
			if (!migratingMobs.containsKey(region)) {
				migratingMobs.put(region, new ArrayList<MobBase>());
				migratingMobsEquipment.put(region, new ArrayList<ResourceBase>());
			}
			migratingMobsEquipment.get(region).add(newResource);
		}
		
		// load in each courier mob
		YMLDataMap courierDataMap = dataMap.getSubMap("courier");

		for (int courierCount = 0; courierDataMap.containsKey("mob" + courierCount); courierCount++) {
			YMLDataMap thisMap = courierDataMap.getSubMap("mob" + courierCount);
			MobType type = null;
			String typeString = thisMap.getOrDefault("mobType", "null");
			for (MobType t: MobType.values()) {
				if (t.toString().equals(typeString)) {
					type = t;
					break;
				}
			}
			if (type != null) {
				MobBase newMob = mob.getMobFactory().getNewInstance(type);
				newMob.loadMob(thisMap);
				String region = thisMap.getOrDefault("region", "null");
				if (!courierGolems.containsKey(region)) {
					courierGolems.put(region, new ArrayList<MobBase>());
					courierGolemsSupplies.put(region, new ArrayList<ResourceBase>());
				}
				courierGolems.get(region).add(newMob);
			}
		}
		
		for (int courierResourceCount = 0; courierDataMap.containsKey("resource" + courierResourceCount);
				courierResourceCount++) {
			YMLDataMap thisMap = courierDataMap.getSubMap("resource" + courierResourceCount);
			ResourceBase newResource = new ResourceBase(thisMap, true);
			String region = thisMap.getOrDefault("region", "null");
			if (!courierGolems.containsKey(region)) {
				courierGolems.put(region, new ArrayList<MobBase>());
				courierGolemsSupplies.put(region, new ArrayList<ResourceBase>());
			}
			courierGolemsSupplies.get(region).add(newResource);
		}
		
		// The ID counters are restored so new IDs keep counting up from the saved values and do
		// not reuse existing ones.
		mobID = Integer.parseInt(dataMap.getOrDefault("mobID", 0));
		resourceID = Integer.parseInt(dataMap.getOrDefault("resourceID", 0));
		
		// sync up mobs with their equipment and inventory
		
		for (String region: migratingMobs.keySet()) {
			HashMap<Integer, MobBase> mobMap = new HashMap<Integer, MobBase>();
			ArrayList<MobBase> mobList = migratingMobs.get(region);
			for (MobBase m: mobList) {
				mobMap.put(m.getID(), m);
			}
			HashMap<Integer, ResourceBase> resourceMap = new HashMap<Integer, ResourceBase>();
			ArrayList<ResourceBase> resourceList = migratingMobsEquipment.get(region);
			for (ResourceBase e: resourceList) {
				resourceMap.put(e.getID(), e);
			}
			for (MobBase m: mobList) {
				// Each mob is matched to its equipment through ID lookups that only cover its own
				// destination region. If two entries share an ID, the later one is the one in the
				// map.
				m.loadSyncMigration(mobMap, resourceMap);
			}
		}
		
		for (String region: courierGolems.keySet()) {
			HashMap<Integer, MobBase> mobMap = new HashMap<Integer, MobBase>();
			ArrayList<MobBase> mobList = courierGolems.get(region);
			for (MobBase m: mobList) {
				mobMap.put(m.getID(), m);
			}
			HashMap<Integer, ResourceBase> resourceMap = new HashMap<Integer, ResourceBase>();
			ArrayList<ResourceBase> resourceList = courierGolemsSupplies.get(region);
			for (ResourceBase e: resourceList) {
				resourceMap.put(e.getID(), e);
			}
			for (MobBase m: mobList) {
				m.loadSyncMigration(mobMap, resourceMap);
			}
		}
	}
	

	/**
	 * {@inheritDoc}
	 * @return {@inheritDoc}
	 */
	@Override
	public YMLDataMap getRegionalSaveData() {
		YMLDataMap dataMap = new YMLDataMap();
		
		dataMap.put("version", Game.getVersion());

		// Zero values are left out of the save. The loader defaults every missing key to 0, so a
		// save and load keeps the same values.
		for (String s: currentPopulation.keySet()) {
			if (requestedPopulation.get(s) != 0) {
				dataMap.put(s + "requestedPopulation", requestedPopulation.get(s));
			}
		}
				
		if (this.availableVillagers != 0) {
			dataMap.put("availableVillagers", availableVillagers);
		}
		
		if (this.totalMigratedToday != 0) {
			dataMap.put("totalMigratedToday", totalMigratedToday);
		}

		if (this.lastDayReset != 0) {
			dataMap.put("lastDayReset", lastDayReset);
		}
		
		if (this.lastMigrationDay != 0) {
			dataMap.put("lastMigrationDay", lastMigrationDay);
		}
		
		if (this.initialMigrantSpawnDelay != 0) {
			dataMap.put("initialMigrantSpawnDelay", initialMigrantSpawnDelay);
		}
		
		if (this.initialCourierSpawnDelay != 0) {
			dataMap.put("initialCourierSpawnDelay", initialCourierSpawnDelay);
		}
		
		for (String s: currentPopulation.keySet()) {
			for (ResourceType t: ResourceModule.ResourceType.values()) {
				if (courierResourceSendAmounts.get(s)[t.ordinal()] != 0) {
					// The key is the prefix, the region name and the resource type name joined
					// with no separator. loadRegionalSaveData builds the same keys.
					dataMap.put("courierResourceSendAmounts" + s + t, courierResourceSendAmounts.get(s)[t.ordinal()]);
				}
				if (courierResourceDailyAmounts.get(s)[t.ordinal()] != 0) {
					dataMap.put("courierResourceDailyAmounts" + s + t, courierResourceDailyAmounts.get(s)[t.ordinal()]);
				}
				if (courierResourceDailySentTodayAmounts.get(s)[t.ordinal()] != 0) {
					dataMap.put("courierResourceDailySentTodayAmounts" + s + t,
							courierResourceDailySentTodayAmounts.get(s)[t.ordinal()]);
				}
			}
		}
		
		if (this.lastCourierDay != 0) {
			dataMap.put("lastCourierDay", lastCourierDay);
		}

		return dataMap;
	}
	

	/**
	 * {@inheritDoc}
	 * @return {@inheritDoc}
	 */
	@Override
	public YMLDataMap getWorldMapSaveData() {
		
		YMLDataMap dataMap = new YMLDataMap();
		
		dataMap.put("version", Game.getVersion());
		
		// store each migrating mob and their equipment
		YMLDataMap migrationDataMap = new YMLDataMap();

		// store migrants
		int mobCount = 0;
		int resourceCount = 0;
		
		// run through each region
		for (String mapName: migratingMobs.keySet()) {
			// The mob and resource indexes keep counting across regions, and each entry stores its
			// own region so it can be regrouped on load.
			ArrayList<MobBase> mobs = migratingMobs.get(mapName);
			for (MobBase m: mobs) {
				YMLDataMap thisMob = m.getRegionalSaveData();
				thisMob.put("region", mapName);
				migrationDataMap.put("mob" + mobCount, thisMob);
				mobCount++;
			}
			ArrayList<ResourceBase> equipment = migratingMobsEquipment.get(mapName);
			for (ResourceBase r: equipment) {
				YMLDataMap thisResource = r.getRegionalSaveData();
				thisResource.put("region", mapName);
				migrationDataMap.put("resource" + resourceCount, thisResource);
				resourceCount++;
			}
		}
		
		dataMap.put("migration", migrationDataMap);
		
		YMLDataMap courierDataMap = new YMLDataMap();
		mobCount = 0;
		resourceCount = 0;
		
		// run through each region
		for (String mapName: courierGolems.keySet()) {
			ArrayList<MobBase> mobs = courierGolems.get(mapName);
			for (MobBase m: mobs) {
				YMLDataMap thisMob = m.getRegionalSaveData();
				thisMob.put("region", mapName);
				courierDataMap.put("mob" + mobCount, thisMob);
				mobCount++;
			}
			ArrayList<ResourceBase> equipment = courierGolemsSupplies.get(mapName);
			for (ResourceBase r: equipment) {
				YMLDataMap thisResource = r.getRegionalSaveData();
				thisResource.put("region", mapName);
				courierDataMap.put("resource" + resourceCount, thisResource);
				resourceCount++;
			}
		}

		dataMap.put("courier", courierDataMap);
		dataMap.put("mobID", mobID);
		dataMap.put("resourceID", resourceID);
		
		return dataMap;
	}
	

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void resetWorldSaveData() throws SlickException {
		// just reset this module entirely
		resetModule();
	}

	
	/**
	 * Update migration statistics and arrivals, outside of the world map and skirmish games.
	 */
	public void update() throws SlickException {
		// Migration does not run on the world map itself or in skirmish games.
		if (Game.getCS().getGameMode() == GameMode.WORLD_MAP ||
				save.getActiveRegionalSave().getGameType() == GameType.SKIRMISH) {
			return;
		}
		
		updateStatistics();
		updateMigration();
	}
	
	
	/**
	 * Update method to handle current and incoming stats for the specified map
	 */
	private void updateStatistics() {
		// update the current number of villagers
		ArrayList<MobBase> villagers = mob.getMobsByGroup(MobGroup.VILLAGER, false);
		
		// remove all the mobs already becoming migrants
		villagers.removeAll(mob.getMobsByAssignment(AssignmentType.VILLAGER_BECOMING_MIGRANTS, false));
		
		// Starts at minus MINIMUM_VILLAGER_COUNT so that the first 15 qualified villagers are
		// always held back. Example: 20 qualified gives 5 available, and 10 qualified is clamped
		// to 0.
		availableVillagers = -MINIMUM_VILLAGER_COUNT;
		
		for (MobBase m: villagers) {
			if (isMobQualifiedToLeave(m)) {
				availableVillagers++;
			}
		}
		if (availableVillagers < 0) {
			availableVillagers = 0;
		}

		// reset the total migrated today
		if (time.getDay() != lastDayReset) {
			// totalMigratedToday counts per day. canMobMigrate compares it against the daily
			// maximum.
			lastDayReset = time.getDay();
			totalMigratedToday = 0;
		}
	}
	
	
	/**
	 * Check and update all the migration and couriers funcitons.
	 * @throws SlickException If an issue occurs creating mobs or resources
	 */
	private void updateMigration() throws SlickException {
		// Java binds && tighter than ||, so this fires either on a chance roll on a new day during
		// MORNING or MIDDAY, or through the day-one bootstrap branch, which ignores
		// lastMigrationDay. Because of short-circuiting, initialMigrantSpawnDelay only advances on
		// updates where day is 1, a CASTLE_1 base exists and there are no villagers or migrants.
		// The post-increment compares the old value, so the bootstrap first fires on the 302nd
		// such update.
		if (lastMigrationDay != time.getDay() &&
				(time.getTimeOfDay() == TimeOfDay.MORNING || time.getTimeOfDay() == TimeOfDay.MIDDAY) &&
				Utilities.randomInt(MIGRATION_ARRIVAL_CHANCE) == 0 ||
				// if a castle is present, no villagers in the area, and no migrants in the area, always spawn (for new games)
				(time.getDay() == 1 && object.getFirstBaseTypeFound(TileSet.CASTLE_1) != null
				&& mob.getMobsByGroup(MobGroup.VILLAGER, false).size() == 0
				&& mob.getMobsByGroup(MobGroup.MIGRANT, false).size() == 0 && initialMigrantSpawnDelay++ > 300)) {
			if (migratingMobs.get(map.getFileName()) != null &&
					migratingMobs.get(map.getFileName()).size() > 0) {
				// Example: a roll of 3 allows 13 migrants on this arrival.
				int maximumMigrantsToday = Utilities.randomInt(MINIMUM_MIGRANTS_PER_REGION) + MINIMUM_MIGRANTS_PER_REGION;
				
				if (mob.getMobsByGroup(MobGroup.VILLAGER, false).size() == 0 &&
						mob.getMobsByGroup(MobGroup.MIGRANT, false).size() == 0) {
					// larger initial batch if no villagers or migrants exist yet
					maximumMigrantsToday = MAXIMUM_MIGRATION_INITIAL;
				}
				int arrivedTotalInitialBatch = 0;
				while (arrivedTotalInitialBatch < maximumMigrantsToday && migratingMobs.get(map.getFileName()).size() > 0) {
					int arrivedMigrantsToday = 0;
					ArrayList<MobBase> mobList = migratingMobs.get(map.getFileName());
					ArrayList<MobBase> toRemove = new ArrayList<MobBase>();
					// Each pass of the while loop lands one batch, made up only of mobs from the
					// same origin region as the first mob in the list. The next pass starts from
					// whichever mob is now first, which may come from another origin.
					String regionName = migratingMobs.get(map.getFileName()).get(0).getAssignment().getRegionName();
					String regionFileName = migratingMobs.get(map.getFileName()).get(0).getAssignment().getRegionFileName();
					for (MobBase m: mobList) {
						// only mobs coming from the same region as the first one arrive in this batch
						if (m.getAssignment().getRegionFileName().equals(regionFileName)) {
							
							// add the mob's inventory back to the resource master list
							for (ResourceSlot s: ResourceSlot.values()) {
								if (m.getResourceInInventory(s) != null) {
									resource.addResourceToMasterList(m.getResourceInInventory(s));
								}
							}
							
							// remove this as well from the migrating mobs equipment list
							for (ResourceSlot s: ResourceSlot.values()) {
								if (m.getResourceInInventory(s) != null) {
									migratingMobsEquipment.get(map.getFileName()).remove(m.getResourceInInventory(s));
								}
							}
							
							OrderedPair o = getMigrantArriveCoordinates(m, regionFileName);
							m.move(o);
							mob.spawnMob(m, m.getMobFlags().getMigrantDepartArrivalType(), false);
							toRemove.add(m);
							arrivedMigrantsToday++;
							arrivedTotalInitialBatch++;
							// arrivedMigrantsToday never exceeds arrivedTotalInitialBatch, so in
							// practice this stops once the total for the day reaches the limit.
							if (arrivedMigrantsToday >= maximumMigrantsToday || arrivedTotalInitialBatch >= maximumMigrantsToday) {
								break; // only land one batch at a time
							}
						}
					}
					
					// Removal happens after the loop because a list cannot be changed while a
					// for-each is iterating it.
					mobList.removeAll(toRemove);
					sound.playSound(SoundType.NOMADS);
					
					Text.setVariableText("amount", arrivedMigrantsToday);
					Text.setVariableText("regionName", regionName);

					Console.newBanner(Text.getText("console.banner.migration.migrantsArrived.header"), Text.getText("console.banner.migration.migrantsArrived.subtitle"));
					
					if (arrivedTotalInitialBatch >= maximumMigrantsToday) {
						break;
					}
				}
			}
			
			lastMigrationDay = time.getDay();
		}

		// Couriers land on the same chance roll as migrants, or through a day-one bootstrap.
		// initialCourierSpawnDelay only advances while the earlier day-one checks hold, and first
		// passes on the 402nd such update. Either way, at least one courier must be stored for
		// this map, or nothing arrives.
		if ((((time.getTimeOfDay() == TimeOfDay.MORNING || time.getTimeOfDay() == TimeOfDay.MIDDAY) && Utilities.randomInt(MIGRATION_ARRIVAL_CHANCE) == 0) ||
				(time.getDay() == 1 && object.getFirstBaseTypeFound(TileSet.CASTLE_1) != null
				&& mob.getMobsByGroup(MobGroup.VILLAGER, false).size() == 0
				&& mob.getMobsByAssignment(AssignmentType.COURIER_ARRIVING, false).size() == 0
				&& initialCourierSpawnDelay++ > 400)) &&
				(courierGolems.get(map.getFileName()) != null &&
				courierGolems.get(map.getFileName()).size() > 0)) {
			// Example: a roll of 0 allows 2 couriers in this batch, and a roll of 1 allows 3.
			int maximumCourierGolemsThisBatch = Utilities.randomInt(2) + 2;
			
			if (courierGolems.get(map.getFileName()).size() > 0) {
				int arrivedCouriersToday = 0;
				ArrayList<MobBase> mobList = courierGolems.get(map.getFileName());
				ArrayList<MobBase> toRemove = new ArrayList<MobBase>();
				
				String regionFileName = courierGolems.get(map.getFileName()).get(0).getAssignment().getRegionFileName();
				
				// day 1 only - prefer couriers carrying wood or rock, if available, to start the game
				ArrayList<MobBase> dayOneOut = new ArrayList<MobBase>();
				// On day 1, couriers carrying WOOD or ROCK from the first courier's origin are
				// preferred. If there are none, the whole list is used.
				if (time.getDay() == 1) {
					for (MobBase m: mobList) {
						if (m.getAssignment().getRegionFileName().equals(regionFileName) && m.getCarriedResourcesListType() != null &&
								(m.getCarriedResourcesListType() == ResourceModule.ResourceType.WOOD ||
								m.getCarriedResourcesListType() == ResourceModule.ResourceType.ROCK)) {
							dayOneOut.add(m);
						}
					}
				}
				ArrayList<MobBase> finalOut = null;
				if (dayOneOut.size() > 0) {
					finalOut = dayOneOut;
				} else {
					finalOut = mobList;
				}
				for (MobBase m: finalOut) {
					// only couriers coming from the same region as the first one arrive in this batch
					if (m.getAssignment().getRegionFileName().equals(regionFileName)) {
						OrderedPair o = getMigrantArriveCoordinates(m, regionFileName);
						m.move(o);
						// Couriers are added to the master list with their equipment and given the
						// arrive behaviour, instead of going through spawnMob as migrants do.
						mob.addMobAndEquipmentToMasterList(m);
						m.setActiveNode(m.getAICourierArriveBehavior());
						toRemove.add(m);
						
						// remove the supply items from the couriers supply list
						
						for (ResourceSlot s: ResourceSlot.values()) {
							if (m.getResourceInInventory(s) != null) {
								// Both inventory slots and carried resources are removed from the
								// supplies list, so the en-route counts drop as soon as the
								// courier lands.
								courierGolemsSupplies.get(map.getFileName()).remove(m.getResourceInInventory(s));
							}
						}
						
						// same with their normal carried items
						for (ResourceBase r: m.getCarriedResourcesList()) {
							courierGolemsSupplies.get(map.getFileName()).remove(r);
						}

						arrivedCouriersToday++;
						if (arrivedCouriersToday >= maximumCourierGolemsThisBatch) {
							break; // only land one batch at a time
						}
					}
				}
				// Same deferred removal as for migrants, for the same reason.
				mobList.removeAll(toRemove);
			}
		}
		
		// update daily send amounts
		
		if (lastCourierDay != time.getDay()) {
			// cycle through each name, reset the send amounts today so that more couriers can be sent
			for (String s: map.getConnectedRegionList()) {
				if (!s.equals("null")) {
					for (ResourceType t: ResourceModule.ResourceType.values()) {
						courierResourceDailySentTodayAmounts.get(s)[t.ordinal()] = 0;
					}
				}
			}
			// Resets the sent-today counts once per day change, freeing the daily quota again. The
			// send amounts and daily amounts themselves are kept.
			lastCourierDay = time.getDay();
		}
	}
	
	/**
	 * Get the amount of a specified resource that the specified region has still requested to migrate.
	 * A value less than one means it is not active and needed.
	 * @param s The map name that requested the resource
	 * @param t The type of resource requested
	 * @return The amount still requested, or 0 if not requested
	 */	
	public int getCourierResourceSendAmount(String s, ResourceModule.ResourceType t) {
		return courierResourceSendAmounts.get(s)[t.ordinal()];
	}

	
	/**
	 * Get the total amount of a specified resource that is still requested across all regions.
	 * A value less than one means it is not active and needed.
	 * @param t The type of resource requested
	 * @return The amount still requested, or 0 if not requested
	 */	
	public int getTotalCourierResourceSendAmount(ResourceModule.ResourceType t) {
		int amount = 0;
		for (int[] i: courierResourceSendAmounts.values()) {
			amount += i[t.ordinal()];
		}
		return amount;
	}
	
	
	/**
	 * Set the amount of a specified resource that the specified region has requested to migrate to
	 * @param s The map name that requested the resource
	 * @param t The type of resource requested
	 * @param amount The amount that is currently requested
	 */	
	public void setCourierResourceSendAmount(String s, ResourceModule.ResourceType t, int amount) {
		courierResourceSendAmounts.get(s)[t.ordinal()] = amount;
	}
	
	
	/**
	 * Increase the amount of a specified resource to send to a region, capped at RESOURCE_INFINITE_AMOUNT
	 * @param s The map name that requested the resource
	 * @param t The type of resource requested
	 * @param amount The amount to add
	 */	
	public void increaseCourierResourceSendAmount(String s, ResourceModule.ResourceType t, int amount) {
		courierResourceSendAmounts.get(s)[t.ordinal()] += amount;
		if (courierResourceSendAmounts.get(s)[t.ordinal()] > RESOURCE_INFINITE_AMOUNT) {
			// Capped at RESOURCE_INFINITE_AMOUNT, which stands for an unlimited request.
			courierResourceSendAmounts.get(s)[t.ordinal()] = RESOURCE_INFINITE_AMOUNT;
		}
	}
	
	
	/**
	 * Decrease the amount of a specified resource to send to a region, not going below zero
	 * @param s The map name that requested the resource
	 * @param t The type of resource requested
	 * @param amount The amount to remove
	 */	
	public void decreaseCourierResourceSendAmount(String s, ResourceModule.ResourceType t, int amount) {
		courierResourceSendAmounts.get(s)[t.ordinal()] -= amount;
		if (courierResourceSendAmounts.get(s)[t.ordinal()] < 0) {
			courierResourceSendAmounts.get(s)[t.ordinal()] = 0;
		}
	}
	
	/**
	 * Get the amount of a specified resource that the specified region requests to be sent each day.
	 * @param s The map name that requested the resource
	 * @param t The type of resource requested
	 * @return The daily amount requested, or 0 if not requested
	 */	
	public int getCourierResourceDailyAmount(String s, ResourceModule.ResourceType t) {
		return this.courierResourceDailyAmounts.get(s)[t.ordinal()];
	}

	
	/**
	 * Get the total daily amount of a specified resource requested across all maps.
	 * A value less than one means it is not active and needed.
	 * @param t The type of resource requested
	 * @return The amount still requested, or 0 if not requested
	 */	
	public int getTotalCourierResourceDailyAmount(ResourceModule.ResourceType t) {
		int amount = 0;
		for (int[] i: courierResourceDailyAmounts.values()) {
			amount += i[t.ordinal()];
		}
		return amount;
	}
	

	/**
	 * Set the amount of a specified resource that the specified region requests to be sent each day
	 * @param s The map name that requested the resource
	 * @param t The type of resource requested
	 * @param amount The amount that is currently requested
	 */	
	public void setCourierResourceDailyAmount(String s, ResourceModule.ResourceType t, int amount) {
		courierResourceDailyAmounts.get(s)[t.ordinal()] = amount;
	}
	

	/**
	 * Get the amount of a specified resource that the specified region has already been sent this day.
	 * @param s The map name that requested the resource
	 * @param t The type of resource requested
	 * @return The amount already sent today
	 */	
	public int getCourierResourceDailySentTodayAmounts(String s, ResourceModule.ResourceType t) {
		return this.courierResourceDailySentTodayAmounts.get(s)[t.ordinal()];
	}

	
	
	/**
	 * Calculate whether this courier can send another resource at this particular time, based on destination
	 * and amount required. 
	 * 
	 * Conditions where couriers should NOT send more:
	 * - It is already full
	 * - Its assignment type is not COURIER_PARKED
	 * - The desired resource amount at the migration module has been reached for that region
	 * 
	 * Conditions where couriers should send more:
	 * - Is at the station parked, and has space for another resource right now
	 * 
	 * @param thisCourier The courier being checked
	 * @return True if is able to send again
	 */
	public boolean canCourierSendMore(MobBase thisCourier) {
		if (thisCourier.getAssignment().getAssignmentType() != AssignmentType.COURIER_PARKED) {
			return false;
		}
		
		if (!thisCourier.canCarryMore()) {
			return false;
		}
		
		ResourceType type = thisCourier.getCarriedResourcesListType();

		// we have to calculate for those en route as well, to ensure it does not overfill. We only check carry max since we want to ensure the
		// courier becomes full
		ArrayList<MobBase> workersEnRoute = null;
		int enrouteToThisCourierAmount = 0;
		workersEnRoute = mob.getMobsByAssignment(AssignmentType.COURIER_SUPPLIER_DELIVERING, false);
		// Stops at the first supplier targeting this courier. Only that supplier's carried amount
		// is counted, and it may also supply the resource type when the courier holds nothing yet.
		for (MobBase m: workersEnRoute) {
			if (m.getAssignment().getPrimaryMob() != thisCourier) {
				continue;
			}
			// this one is being deliverd to the target
			enrouteToThisCourierAmount = m.getCarriedResourcesList().size();
			if (type == null) {
				if (m.getAssignment().getPickupResourceType() != null) {
					type = m.getAssignment().getPickupResourceType();
				} else if (m.getCarriedResourcesListType() != null) {
					type = m.getCarriedResourcesListType();
				}
				// could still be null if nothing specified.
			}
			break;
		}
		
		// Counts what the courier holds plus what its supplier is bringing, so the courier can
		// fill exactly to carry max and no further. Example: carry max 10, holding 7, supplier
		// carrying 3 gives 10 >= 10, so no more is sent.
		if (thisCourier.getCarriedResourcesList().size()
				+ enrouteToThisCourierAmount >= thisCourier.getCarryMax()) {
			// enroute overfill
			return false;
		}

		if (type == null) {
			// no resource type known yet, so always true
			return true;
		}
				
		// determine if it should still be filled, by checking the region it sends to

		String mapName = thisCourier.getAssignment().getRegionFileName();
		
		// An empty region file name means the courier has no destination yet, so the destination
		// of the supplier heading to it is used instead.
		if (mapName.equals("")) {
			// courier has no target as of yet, so check if a worker is heading to it right now
			for (MobBase m: workersEnRoute) {
				if (m.getAssignment().getPrimaryMob() == thisCourier) {
					mapName = m.getAssignment().getRegionFileName();
					break;
				}
			}
		}

		// True only while the day's quota plus the remaining send amount is still above what is
		// already en route.
		if (getDailySendAmountRemaining(mapName, type) > 0) {
			return true;
		}
		
		return false;
	}

	
	/**
	 * Get the current day's amount remaining for sending a resource amount to a specified target
	 * @param mapName The map name
	 * @param type The type of resource
	 * @return The amount safe to send, or 0 or a negative number if no sending should occur
	 */
	public int getDailySendAmountRemaining(String mapName, ResourceType type) {
		
		int enrouteAmount = getCouriersEnrouteAmount(mapName, type);
		
		// subtract the full dockable amount they should have as well as those sent this day
		int sendAmountTotal = courierResourceSendAmounts.get(mapName)[type.ordinal()];
		int dailyAmountTotal = courierResourceDailyAmounts.get(mapName)[type.ordinal()];
		int dailySentAmountTotal = courierResourceDailySentTodayAmounts.get(mapName)[type.ordinal()];
		
		// Example: daily 10, sent today 4, send amount 5, en route 3 gives (10 - 4) + 5 - 3 = 8.
		// The result can be zero or negative when more is already en route than requested. mapName
		// must be a region key created in initModule, or the array lookup fails.
		return (dailyAmountTotal - dailySentAmountTotal) + sendAmountTotal - enrouteAmount;
	}
	

	/**
	 * Get the amount of a resource type that couriers and their suppliers currently hold for a target.
	 * @param mapName The map name
	 * @param type The type of resource
	 * @return The amount currently en route
	 */
	public int getCouriersEnrouteAmount(String mapName, ResourceType type) {
		int enrouteAmount = 0;
		ArrayList<MobBase> couriers = mob.getMobsByAssignment(AssignmentType.COURIER_PARKED, false);
		couriers.addAll(mob.getMobsByAssignment(AssignmentType.COURIER_DEPARTING, false));
		for (MobBase m: couriers) {
			if (!m.getAssignment().getRegionFileName().equals("")) {
				if (m.getAssignment().getRegionFileName().equals(mapName) &&
						m.getCarriedResourcesListType() == type) {
					// Only parked or departing couriers that already have a destination count.
					// Their carried resources must be of the requested type.
					enrouteAmount += m.getCarriedResourcesList().size();
				}
			}
		}
		
		// add other workers who may be delivering a resource to a courier
		ArrayList<MobBase> courierSuppliers = mob.getMobsByAssignment(AssignmentType.COURIER_SUPPLIER_DELIVERING, false);
		for (MobBase m: courierSuppliers) {
			if (m.getAssignment() == null) {
				continue;
			}
			if (m.getAssignment().getRegionFileName().equals(mapName) &&
					(m.getAssignment().getPickupResourceType() == type ||
					m.getCarriedResourcesListType() == type)) {
				
				ArrayList<ResourceBase> pickupResources = m.getAssignment().getPickupResources();
				// A supplier counts through the resources it plans to pick up, matched on the
				// first one's type, plus whatever it already carries. With a null type, all of
				// them count.
				if (pickupResources.size() == 0 && !m.hasCarriedResources()) {
					continue;
				}
				
				if (pickupResources.size() > 0) {
					if (type == null) {
						enrouteAmount += pickupResources.size();
					} else if (pickupResources.get(0).getType() == type) {
						enrouteAmount += pickupResources.size();
					}
				}
				if (m.hasCarriedResources()) {
					if (type == null) {
						enrouteAmount += m.getCarriedResourcesList().size();
					} else if (m.getCarriedResourcesListType() == type) {
						enrouteAmount += m.getCarriedResourcesList().size();
					}
				}
			}
		}
		return enrouteAmount;
	}
	
	
	/**
	 * Increase how many resources of a type couriers send to a region each day, capped at RESOURCE_INFINITE_AMOUNT.
	 * @param s The map name that requested the resource
	 * @param t The type of resource requested
	 * @param amount The amount to add
	 */	
	public void increaseCourierResourceDailyAmount(String s, ResourceModule.ResourceType t, int amount) {
		courierResourceDailyAmounts.get(s)[t.ordinal()] += amount;
		if (courierResourceDailyAmounts.get(s)[t.ordinal()] > RESOURCE_INFINITE_AMOUNT) {
			// Same cap as the send amount. Decreases stop at 0.
			courierResourceDailyAmounts.get(s)[t.ordinal()] = RESOURCE_INFINITE_AMOUNT;
		}
	}
	
	
	/**
	 * Decrease how many resources of a type couriers send to a region each day, not going below zero.
	 * @param s The map name that requested the resource
	 * @param t The type of resource requested
	 * @param amount The amount to remove
	 */	
	public void decreaseCourierResourceDailyAmount(String s, ResourceModule.ResourceType t, int amount) {
		courierResourceDailyAmounts.get(s)[t.ordinal()] -= amount;
		if (courierResourceDailyAmounts.get(s)[t.ordinal()] < 0) {
			courierResourceDailyAmounts.get(s)[t.ordinal()] = 0;
		}
	}
	
	
	/**
	 * Remove a migrating mob from the map and store it, with its inventory, as en route to the specified region
	 * @param regionName The region the mob is migrating to
	 * @param m The migrating mob
	 * @throws SlickException If an issue occurs removing the mob
	 */
	public void storeMigratingMob(String regionName, MobBase m) throws SlickException {
		if (!migratingMobs.containsKey(regionName)) {
			migratingMobs.put(regionName, new ArrayList<MobBase>());
			migratingMobsEquipment.put(regionName, new ArrayList<ResourceBase>());
		}
		// The mob is taken off the map before its ID is replaced. Its inventory resources get new
		// IDs from this module's counter.
		mob.deleteMob(m);
		for (ResourceSlot slot: ResourceSlot.values()) {
			ResourceBase r = m.getResourceInInventory(slot);
			if (r != null) {
				resource.prepareForMigrationModule(r);
				r.setID(getNextResourceID());
				migratingMobsEquipment.get(regionName).add(r);
			}
		}
		m.prepareForMigrationModule();
		// IDs come from this module's counters, which are saved with the world save. This keeps
		// stored mobs and resources unique when they are matched up by ID on load.
		m.setID(getNextMobID());
		// remember the region the mob departed from
		m.getAssignment().setRegionName(map.getMapName());
		// The destination is the key of migratingMobs, while the origin is kept on the assignment.
		// Arrival batching and arrival coordinates read this origin.
		m.getAssignment().setRegionFileName(map.getFileName());
		migratingMobs.get(regionName).add(m);
	}
	
	
	/**
	 * Remove a courier golem from the map and store it, with its inventory and carried resources, as en route to
	 * the specified region. Resources beyond today's daily amount are taken from the send amount instead.
	 * @param regionName The region the courier is travelling to
	 * @param m The courier golem
	 * @throws SlickException If an issue occurs removing the mob
	 */
	public void storeCourierGolem(String regionName, MobBase m) throws SlickException {
		if (!courierGolems.containsKey(regionName)) {
			courierGolems.put(regionName, new ArrayList<MobBase>());
			courierGolemsSupplies.put(regionName, new ArrayList<ResourceBase>());
		}
		mob.deleteMob(m);
		for (ResourceSlot slot: ResourceSlot.values()) {
			ResourceBase r = m.getResourceInInventory(slot);
			if (r != null) {
				resource.prepareForMigrationModule(r);
				r.setID(getNextResourceID());
				courierGolemsSupplies.get(regionName).add(r);
				// Each stored resource first uses up today's daily quota for its type. Once
				// sentToday reaches the daily amount, it draws down the one-off send amount
				// instead, which stops at zero. Example: daily 2, sent today 1, three resources
				// stored gives sent today 2 and a send amount lowered by 2.
				if (courierResourceDailySentTodayAmounts.get(regionName)[r.getType().ordinal()]
						>= courierResourceDailyAmounts.get(regionName)[r.getType().ordinal()]) {
					migration.decreaseCourierResourceSendAmount(regionName, r.getType(), 1);
				} else {
					courierResourceDailySentTodayAmounts.get(regionName)[r.getType().ordinal()]++;
				}
			}
		}
		ArrayList<ResourceBase> carriedResources = m.getCarriedResourcesList();
		for (ResourceBase r: carriedResources) {
			resource.prepareForMigrationModule(r);
			r.setID(getNextResourceID());
			courierGolemsSupplies.get(regionName).add(r);
			if (courierResourceDailySentTodayAmounts.get(regionName)[r.getType().ordinal()]
					>= courierResourceDailyAmounts.get(regionName)[r.getType().ordinal()]) {
				migration.decreaseCourierResourceSendAmount(regionName, m.getCarriedResourcesListType(), 1);
				continue;
			}
			courierResourceDailySentTodayAmounts.get(regionName)[r.getType().ordinal()]++;
		}
		m.prepareForMigrationModule();
		m.setID(getNextMobID());
		// remember the region the courier departed from
		m.getAssignment().setRegionName(map.getMapName());
		m.getAssignment().setRegionFileName(map.getFileName());
		courierGolems.get(regionName).add(m);
	}
	
	
	/**
	 * Update the specified target's region with the current population metrics
	 * @param mapName The map name to update
	 * @throws SlickException If an issue has occurred in grabbing region data
	 */
	public void updateCurrentPopulationAndResources(String mapName) throws SlickException {
		
		// If the region has no world-map save yet, its population and resource counts are left as
		// they are.
		RegionalSavedGame saveCheck = SavedGamesHandler.getRegionalSave(save.getActiveRegionalSave().getMapPackFolderName(),
				mapName, GameType.WORLD_MAP, save.getActiveRegionalSave().getGameMode());
		
		if (saveCheck == null) {
			// if the save does not exist, ignore
			return;
		}
		
		YMLDataMap mobDataMap = saveCheck.getAndUnloadModuleSaveData(ModuleType.MOB);
		int totalMobCount = 0;
		
		// count the living villagers in the region
		for (int mobCount = 0; mobDataMap.containsKey("mob" + mobCount); mobCount++) {
			YMLDataMap thisMap = mobDataMap.getSubMap("mob" + mobCount);
			// Only mobs whose mobType text equals the VILLAGER group name and that are not saved
			// as dead are counted.
			if (thisMap.getOrDefault("mobType", "null").equals(MobGroup.VILLAGER.toString()) &&
					thisMap.getOrDefault("dead", "false").equals("false")) {
				totalMobCount++;
			}
		}
		currentPopulation.put(mapName, totalMobCount);
		
		YMLDataMap resourceDataMap = saveCheck.getAndUnloadModuleSaveData(ModuleType.RESOURCE);
		
		for (int resourceCount = 0; resourceDataMap.containsKey("resource" + resourceCount); resourceCount++) {
			YMLDataMap thisMap = resourceDataMap.getSubMap("resource" + resourceCount);
			ResourceBase r = new ResourceBase(thisMap, true);
			// Only resources that are in a building, carried, in an inventory or on the ground are
			// counted. This adds to the existing counts for mapName, which must already have an
			// entry for every type.
			if (r.isInBuilding() || r.isCarried() || r.isInInventory() || r.isOnGround()) {
				currentResources.get(mapName).put(r.getType(), currentResources.get(mapName).get(r.getType())+1);
			}
		}
	}
	
	
	public int getNextMobID() {
		// Returns the current value and then advances it, so the first ID after a reset is 0.
		int ID = mobID;
		mobID++;
		return ID;
	}
	
	public int getNextResourceID() {
		// Shared by migrant equipment and courier supplies, and saved as resourceID.
		int ID = resourceID;
		resourceID++;
		return ID;
	}
	
	/**
	 * Best coordinate where migrant can spawn on this map when arriving. Checks to ensure mob can exist/place,
	 * the tile is reachable, and has no corruption, preferring edge tiles closest to the direction of the
	 * region the mob comes from.
	 * @param m the arriving mob
	 * @param mapName The region the mob is arriving from
	 * @return The coordinates to spawn the migratory mob at
	 */
	private OrderedPair getMigrantArriveCoordinates(MobBase m, String mapName) throws SlickException {

		int migratingX = map.getConnectedRegionListWorldMapX(mapName);
		int migratingY = map.getConnectedRegionListWorldMapY(mapName);
		int thisX = map.getWorldMapX();
		int thisY = map.getWorldMapY();

		
		// we send down the angle line from the middle of the map until reaching an unusable or zero tile,
		// then check which edge tiles are blocking and which are not for the target mob type

		MobFlagsBase f = m.getMobFlags();
		
		OrderedPair angleCoordinate = null;
		
		// A ray goes out from the map centre (128, 128), one tile per step, toward the origin
		// region's world-map position. angleCoordinate ends up as the last tile before the ray
		// leaves the usable map or reaches a tile with id 0 on layer 0.
		float angle = Utilities.calculateAngle(thisX, thisY, migratingX, migratingY);
		
		// center of the map
		float checkX = 256f/2;
		float checkY = 256f/2;

		double cos = Math.cos(angle);
		double sin = Math.sin(angle);

		while (true) {
			if (Utilities.isOutOfBoundsOfUsableMap((int)checkX, (int)checkY)
					|| map.getTileId((int)checkX, (int)checkY, MapModule.LAYER_BASE_TERRAIN_BOTTOM) == 0) {
				break;
			}
			
			angleCoordinate = OrderedPair.getOrderedPair((int)checkX, (int)checkY);

			checkX += cos;
			checkY += sin;
		}
		
		ArrayList<OrderedPair> validCoordinatesWithoutTopography = new ArrayList<OrderedPair>();
		ArrayList<OrderedPair> validCoordinatesWithTopography = new ArrayList<OrderedPair>();
		
		// get edge tiles
		ArrayList<OrderedPair> edgeTiles = map.getMapData().getEdgeTiles();
		for (OrderedPair o: edgeTiles) {
			int x = o.getX();
			int y = o.getY();
		
			// An edge tile is valid when nothing blocks this mob's block-map group there, it is
			// reachable on the REACH_MAP layer, and it is not corrupted.
			if (map.getMapData().getBlockMap(f.getBlockMapGroup())[x][y] < 1 &&
					object.getRangeMap(RangeMapLayer.REACH_MAP)[x][y] != 0 &&
					!this.corruption.isTileCorrupted(x, y)) {
				// Tiles where either layer 6 or layer 9 is empty go in the preferred list. The
				// other valid tiles are kept as a fallback.
				if (map.getTileId(x, y, MapModule.LAYER_LOWER_TOPOGRAPHY_BOTTOM) == 0 || map.getTileId(x, y, MapModule.LAYER_UPPER_TOPOGRAPHY_BOTTOM) == 0) {
					validCoordinatesWithoutTopography.add(OrderedPair.getOrderedPair(x, y));
				}
				validCoordinatesWithTopography.add(OrderedPair.getOrderedPair(x, y));
			}
		}
		
		ArrayList<OrderedPair> finalCoordinates = null;
		if (validCoordinatesWithoutTopography.size() == 0) {
			finalCoordinates = validCoordinatesWithTopography;
		} else {
			finalCoordinates = validCoordinatesWithoutTopography;
		}
		
		if (finalCoordinates.size() > 0) {
			final OrderedPair sortGoal = angleCoordinate;
			
			final class mapTileSort implements Comparator<OrderedPair> {
				@Override
				public int compare(OrderedPair o1, OrderedPair o2) {
					// Distance is cut down to a whole number, so tiles at the same whole distance
					// compare equal. Collections.sort keeps them in their edge-list order.
					int dx1 = sortGoal.getX() - o1.getX();
					int dy1 = sortGoal.getY() - o1.getY();
					int hValue1 = (int)Math.sqrt(dx1*dx1+dy1*dy1);
					
					int dx2 = sortGoal.getX() - o2.getX();
					int dy2 = sortGoal.getY() - o2.getY();
					int hValue2 = (int)Math.sqrt(dx2*dx2+dy2*dy2);
					
					return hValue1-hValue2;
				}
			}
			
			java.util.Collections.sort(finalCoordinates, new mapTileSort());
			
			// pick randomly among the closest 16 tiles
			int randomVariance = 16;
			// Example: with 40 valid tiles, one of the 16 nearest is picked. With 5 valid tiles,
			// one of all 5 is picked.
			if (finalCoordinates.size() < randomVariance) {
				randomVariance = finalCoordinates.size();
			}
			
			return finalCoordinates.get(Utilities.randomInt(randomVariance));
		}
		
		// everything along the border is not possible, so randomly scan the map
		return getMigrantRandomArriveCoordinatesCoordinates();
	}
	
	
	/**
	 * Create a random occurence of coordinates to move a migrant to when they are arriving
	 * @return The coordinates to spawn the migratory mob at
	 */
	private OrderedPair getMigrantRandomArriveCoordinatesCoordinates() throws SlickException {

		// get instance for flags
		MobBase n = mob.getMobFactory().getMobInstance(MobType.MIGRANT_DEPARTING);

		// get edge tiles and randomize
		ArrayList<OrderedPair> edgeTiles = map.getMapData().getEdgeTiles();
		ArrayList<OrderedPair> edgeTilesShuffled = new ArrayList<OrderedPair>();
		edgeTilesShuffled.addAll(edgeTiles);
		java.util.Collections.shuffle(edgeTilesShuffled);

		OrderedPair spawnCoordinates = null;
		
		for (OrderedPair o: edgeTilesShuffled) {
			int x = o.getX();
			int y = o.getY();
		
			// This shuffled scan needs layers 6 and 9 to be empty and the range and desirability
			// value to be 0 or less, which is stricter than the edge check above.
			if (map.getMapData().getBlockMap(n.getMobFlags().getBlockMapGroup())[x][y] < 1 &&
					object.getRangeMap(RangeMapLayer.RANGE_AND_DISIRABILITY)[x][y] <= 0 &&
					!this.corruption.isTileCorrupted(x, y) &&
					map.getTileId(x, y, MapModule.LAYER_LOWER_TOPOGRAPHY_BOTTOM) == 0 && map.getTileId(x, y, MapModule.LAYER_UPPER_TOPOGRAPHY_BOTTOM) == 0 &&
					object.getRangeMap(RangeMapLayer.REACH_MAP)[x][y] != 0) {
				spawnCoordinates = OrderedPair.getOrderedPair(x, y);
				break;
			}
		}

		if (spawnCoordinates == null) {
			int randomX = Utilities.randomInt(256);
			int randomY = Utilities.randomInt(256);
			
			// In the random scan, reachability stops counting after 100 failed attempts and range
			// and desirability after 500. The block map and layers 6 and 9 are checked on every
			// attempt. The 256 bound matches the map centre used above.
			int attempts = 0;
			
			// just randomize the entire spawn locations
			// If any of these are blocking violation, they automatically retry if it failed to met standards
			while (map.getMapData().getBlockMap(n.getMobFlags().getBlockMapGroup())[randomX][randomY] > 0 ||
					(attempts < 500 && object.getRangeMap(RangeMapLayer.RANGE_AND_DISIRABILITY)[randomX][randomY] > 0) ||
					map.getTileId(randomX, randomY, MapModule.LAYER_LOWER_TOPOGRAPHY_BOTTOM) > 0 || map.getTileId(randomX, randomY, MapModule.LAYER_UPPER_TOPOGRAPHY_BOTTOM) > 0 ||
					(attempts < 100 && object.getRangeMap(RangeMapLayer.REACH_MAP)[randomX][randomY] == 0)) {
				
				randomX = Utilities.randomInt(256);
				randomY = Utilities.randomInt(256);
				attempts++;
			}
			spawnCoordinates = OrderedPair.getOrderedPair(randomX, randomY);
		}
		
		return spawnCoordinates;
	}
	
	/**
	 * Get total resources available to the specified settlement
	 */
	public Integer getTotalCurrentResourcesCount(String s) {
		int amount = 0;
		for (ResourceType t: ResourceModule.ResourceType.values()) {
			amount += currentResources.get(s).get(t);
		}
		return amount;
	}
	

	/**
	 * Get total resources enroute to the specified settlement
	 */
	public int getTotalEnrouteResourcesCount(String s) {
		int amount = 0;
		ArrayList<ResourceBase> courierGolemsSuppliesByMap = courierGolemsSupplies.get(s);
		if (courierGolemsSuppliesByMap == null) {
			return amount;
		}
		for (ResourceType t: ResourceModule.ResourceType.values()) {
			// Each resource matches exactly one type, so this equals the size of the region's
			// supplies list.
			for (ResourceBase r: courierGolemsSuppliesByMap) {
				if (r.getType() == t) {
					amount++;
				}
			}
		}
		return amount;
	}

	
	/**
	 * Get available resources of that type for the specified settlement
	 * @param t The type of resource
	 */
	public Integer getCurrentResourcesCount(String s, ResourceModule.ResourceType t) {
		return currentResources.get(s).get(t);
	}

	
	/**
	 * Get enroute resources of that type for the specified settlement
	 * @param t The type of resource
	 */
	public int getEnrouteResourcesCount(String s, ResourceModule.ResourceType t) {
		int amount = 0;
		ArrayList<ResourceBase> courierGolemsSuppliesByMap = courierGolemsSupplies.get(s);
		if (courierGolemsSuppliesByMap == null) {
			return amount;
		}
		for (ResourceBase r: courierGolemsSuppliesByMap) {
			if (r.getType() == t) {
				amount++;
			}
		}
		return amount;
	}
	

	/**
	 * Get the count of all resources that are enroute to that map
	 * @param s The map name
	 */
	public int getEnrouteResourcesCount(String s) {
		// Returns 0 for a region with nothing stored yet, rather than failing.
		return courierGolemsSupplies.get(s) != null ? courierGolemsSupplies.get(s).size() : 0;
	}
	
	
	/**
	 * Get the count of villagers currently present in each connected map
	 * @return The current population counts
	 */
	public HashMap<String, Integer> getCurrentPopulation() {
		return currentPopulation;
	}
	
	
	/**
	 * Get the number of mobs enroute to this map
	 * @return All population enroute
	 */
	public int getEnroutePopulation(String s) {
		return migratingMobs.get(s) != null ? migratingMobs.get(s).size() : 0;
	}
	
	
	/**
	 * Get all mobs enroute to all maps
	 * @return All population enroute to all maps
	 */
	public HashMap<String, ArrayList<MobBase>> getAllEnroutePopulation() {
		return migratingMobs;
	}

	
	/**
	 * Get the count of villagers desired in each connected map.
	 * @return The requested population counts
	 */
	public HashMap<String, Integer> getRequestedPopulation() {
		return this.requestedPopulation;
	}
	

	/**
	 * Get a count of all the villagers desired in the specified map.
	 * @param s The map name to check
	 * @return The requested population count
	 */
	public int getRequestedPopulation(String s) {
		// Fails by unboxing for a name that is not a connected region.
		return this.requestedPopulation.get(s);
	}
	
	
	/**
	 * Get total amount of requested migrations across all the connected maps
	 * @return The requested population total
	 */
	public int getTotalRequestedPopulation() {
		String[] mapList = map.getConnectedRegionList();
		int count = 0;
		
		// cycle through each name
		for (String s: mapList) {
			if (!s.equals("null")) {
				count += getRequestedPopulation(s);
			}
		}
		return count;
	}

	
	/**
	 * Determines if a village can currently lower its number of villagers and migrate out
	 * @return True if the conditions are presently appropriate
	 */
	public boolean canMobPrepareToMigrate() {
		// This also needs some available villagers beyond the 15 that are held back.
		if (this.availableVillagers <= 0) {
			return false;
		}
		return canMobMigrate();
	}
	
	
	/**
	 * Determines if a villager can leave and become a migrant at the present time
	 * @return True if the conditions are presently appropriate
	 */
	public boolean canMobMigrate() {
		// The daily limit comes from the object module. It also needs at least one region still
		// requesting population.
		if (this.totalMigratedToday >= this.object.getMaximumMigrationsPerDay()) {
			return false;
		}
		// one of the maps still requests population
		for (String s: requestedPopulation.keySet()) {
			if (requestedPopulation.get(s) > 0) {
				return true;
			}
		}
		return false;
	}

	
	/**
	 * Get the available villagers for this region
	 * @return The number of villagers available
	 */
	public int getAvailableVillagers() {
		return availableVillagers;
	}
	
	
	/**
	 * Get the number of migrants this region has migrates today
	 * @return The number of migrants today
	 */
	public int getTotalMigratedToday() {
		return totalMigratedToday;
	}

	
	/**
	 * Increase this regions total migrated today
	 */
	public void incrementTotalMigratedToday() {
		this.totalMigratedToday++;
	}
	
	/**
	 * Increases the amount, or desire, of the settlement to request more population.
	 */
	public void increaseRequestedPopulation(String mapName, int i) {
		// Capped at MAX_REQUESTED (200). mapName must already be a key, or unboxing the missing
		// value fails.
		requestedPopulation.put(mapName, requestedPopulation.get(mapName) + i);
		if (requestedPopulation.get(mapName) > MAX_REQUESTED) {
			requestedPopulation.put(mapName, MAX_REQUESTED);
		}
	}
	

	/**
	 * Decreases the amount, or desire, of the settlement to request more population.
	 */
	public void decreaseRequestedPopulation(String mapName, int i) {
		// Floored at 0, so over-decreasing cannot produce a negative request.
		requestedPopulation.put(mapName, requestedPopulation.get(mapName) - i);
		if (requestedPopulation.get(mapName) < 0) {
			requestedPopulation.put(mapName, 0);
		}
	}

	/**
	 * Checks to ensure the mob passes qualification standards, which may not entirely checkout for 
	 * other behavior. For example, hunger may be too low and they may choose to search for food, breaking
	 * out of their assignment, but they can go on migration later and continue that behavior.
	 * @param m The mob being checked
	 * @return True if the mob is not hungry, not thirsty, not too old, not too cold or hot, and not tired.
	 */
	public boolean isMobQualifiedToLeave(MobBase m) {
		MobFlagsBase f = m.getMobFlags();
		// These checks are separate from the mob's current assignment. A mob can pass here and
		// still leave its assignment later, for example to find food.
		if (!f.getAllowMigrationPreperationBehavior()) {
			return false;
		}
		
		if (m.isCompromised()) {
			return false;
		}
		
		if (f.getAllowHunger()) {
			int foodInInventory = 0;
			if (m.getInventoryFoodSlot() != null) {
				foodInInventory += m.getInventoryFoodSlot().getUses()*m.getInventoryFoodSlot().getType().getTemplate().getFoodPerUse();
			}
			// The food in the inventory slot counts toward hunger. Example: hunger max 100 at 60
			// percent needs 60. Hunger 50 plus 3 uses at 5 food per use is 65, which passes.
			if (m.getHunger()+foodInInventory < m.getHungerMax()*(f.getMigrationPreperationHungerPercent()/100.0)) {
				return false;
			}
		}
		if (f.getAllowThirst()) {
			int waterInInventory = 0;
			if (m.getInventoryWaterSlot() != null) {
				waterInInventory += m.getInventoryWaterSlot().getUses()*m.getInventoryWaterSlot().getType().getTemplate().getWaterPerUse();
			}
			// Water works the same way as food, using thirst max and the thirst percent.
			if (m.getThirst()+waterInInventory < m.getThirstMax()*(f.getMigrationPreperationThirstPercent()/100.0)) {
				return false;
			}
		}
		if (f.getAllowAging()) {
			// Example: elder age 60 at 80 percent means any age over 48 fails. Dividing by 100.0
			// keeps the fraction.
			if (m.getAge() > f.getAgingElderAge()*(f.getMigrationPreperationAgePercent()/100.0)) {
				return false;
			}
		}
		if (f.getAllowThermal()) {
			if (f.getCanThermalOverheat()) {
				// Reaching either thermal limit fails, with both the overheat and freeze bounds
				// included.
				if (m.getBodyTemp() >= f.getThermalOverheat()) {
					return false;
				}
			}
			if (f.getCanThermalFreeze()) {
				if (m.getBodyTemp() <= f.getThermalFreeze()) {
					return false;
				}
			}
		}
		if (f.getAllowSleep()) {
			// Energy must be at least the sleep-at-home level.
			if (m.getEnergy() < f.getSleepHomeEnergyLevel()) {
				return false;
			}
		}
		
		return true;
	}
	
}
