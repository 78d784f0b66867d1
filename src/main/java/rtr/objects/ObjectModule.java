package rtr.objects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;

import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;
import org.newdawn.slick.geom.Shape;

import rtr.ModuleBase;
import rtr.PerkModule.PerkType;
import rtr.console.Console;
import rtr.map.MapData.BlockMapGroup;
import rtr.map.MapTilesLoader.TileSet;
import rtr.map.MapTilesLoader.TileSetType;
import rtr.mobs.MobBase;
import rtr.mobs.MobBase.MobGroup;
import rtr.mobs.jobs.MobJobBase.MobJobType;
import rtr.objects.ObjectBase.ObjectSubType;
import rtr.objects.gates.GateBase.GateType;
import rtr.objects.gates.spritesheet.GateSprite;
import rtr.objects.gates.spritesheet.GateSpriteLoader;
import rtr.objects.objectflags.ObjectFlagFactory;
import rtr.objects.objectflags.ObjectFlags;
import rtr.objects.rangebuilder.RangeBuilder;
import rtr.objects.rangebuilder.RangeBuilder.RangeMapLayer;
import rtr.objects.towerhead.TowerBase.TowerType;
import rtr.objects.towerhead.spritesheet.TowerSprite;
import rtr.objects.towerhead.spritesheet.TowerSpriteLoader;
import rtr.objects.towerhead.towerheadflags.TowerHeadFlagFactory;
import rtr.resources.ResourceModule.ResourceType;
import rtr.save.YMLDataMap;
import rtr.states.StateBase;
import rtr.system.Game;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/**
 * The objects module manages all ObjectBase's, their sort groups, building
 * priorities, and global work speed reductions from objects and perks.
 */
public class ObjectModule extends ModuleBase {

	/**
	 * The ObjectSortGroup is used to split the objectArrayList out into groups.
	 * This allows modules to access only the objects they need in small
	 * arraylists, lessening the load on the processors and decreasing logic
	 * loops.
	 */
	public enum ObjectSortGroup {
		DELIVERS_ESSENCE, ACCEPTS_ESSENCE, LIGHTNING_RODS, TOWERS, PROVIDES_OCCUPANTS_SLOTS, PROVIDES_JOB_SLOTS, WATER_SOURCES, PROVIDES_PROVISIONERS 
	}

	/**
	 * Sort orders used for object groups in the priority list.
	 */
	public enum SortOrder {
		FIRST("First Placed"), LAST("Last Placed"), INNER("Inner"), OUTER("Outer");

		private final String text;

		SortOrder(String text) {
			this.text = text;
		}

		public String getText() {
			return text;
		}
	}

	/**
	 * The work speed reductions are recalculated once every this amount of
	 * ticks, by iterating through all ObjectBase's and tallying up their
	 * reductions.
	 */
	private static int UPDATE_WORK_REDUCTION_AMOUNTS_RATE = 200;
	/** Range Builder a class used to store all range mappings for buildings. */
	private RangeBuilder orb;
	/**
	 * The Loader used to load all TowerSprite's for the TowerType's of
	 * TowerBase's.
	 */
	private TowerSpriteLoader towerSpriteLoader;
	/**
	 * The Loader used to load all GateSprite's for the GateType's of
	 * GateBase's.
	 */
	private GateSpriteLoader gateSpriteLoader;
	/**
	 * A hashMap containing all ObjectBase's by objectID. This lets various
	 * modules access ObjectBase's much easier.
	 */
	private HashMap<Integer, ObjectBase> objectList = new HashMap<>();
	/**
	 * An arrayList containing all ObjectBase's. This allows us to loop through
	 * all ObjectBase's easily for updating/rendering.
	 */
	private ArrayList<ObjectBase> objectArrayList = new ArrayList<>();
	/**
	 * An arrayList of objects that need their sort groups updated on the next
	 * update.
	 */
	private ArrayList<ObjectBase> sortGroupUpdateList = new ArrayList<>();
	/**
	 * A hashMap containing groups of ObjectBase's, based on the MobGroup of
	 * their ObjectFlags.
	 */
	private HashMap<MobGroup, ArrayList<ObjectBase>> objectsByGroup = new HashMap<>();
	/**
	 * A hashMap containing groups of ObjectBase's, based on the occupants
	 * MobJobType of their ObjectFlags.
	 */
	private HashMap<MobJobType, ArrayList<ObjectBase>> objectsByJob = new HashMap<>();
	/**
	 * A hashMap containing ObjectBase grouped by characteristics. The
	 * ObjectSortGroup is used to organize the objects.
	 */
	private HashMap<ObjectSortGroup, ArrayList<ObjectBase>> objectsBySortGroup = new HashMap<>();
	/**
	 * An arrayList of objects to remove that will be looped through, then
	 * cleared, during update(). This ensures removal doesn't occur while
	 * looping through objects.
	 */
	private ArrayList<ObjectBase> objectsToRemove = new ArrayList<>();
	/**
	 * A list of objects listing from highest priority for building, to lowest
	 * priority for building. This is a flat list of all objects in
	 * objectGroupedPriorityList, without the groupings.
	 */
	private ArrayList<ObjectBase> objectMasterBuildingPriorityList = new ArrayList<>();
	/**
	 * The master list for sorting objects into groups and priorities. The
	 * outer arrayList holds each grouping in order of highest priority to
	 * lowest. Walls of the same base type share a group; other objects each
	 * have their own group.
	 */
	private ArrayList<ArrayList<ObjectBase>> objectGroupedPriorityList = new ArrayList<>();
	/**
	 * The sort order for each TileSet, used when sorting wall groups first to
	 * last, inner to outer, or outer to inner.
	 */
	private EnumMap<TileSet, SortOrder> objectGroupedSortOrder = new EnumMap<>(TileSet.class);
	/** Tick counter for recalculating the work reduction amounts. */
	private int updateWorkReductionAmountsTick = 0;
	/**
	 * Global work speed reduction, tallied up from objects in range and perks.
	 */
	private double globalWorkSpeedReduction;
	/**
	 * Harvesting speed reduction per ResourceType, tallied up from objects in
	 * range and perks.
	 */
	private double[] harvestingSpeedReduction = new double[ResourceType.values().length];
	/**
	 * Refining speed reduction per ResourceType, tallied up from objects in
	 * range and perks.
	 */
	private double[] refiningSpeedReduction = new double[ResourceType.values().length];
	/** Trash processing speed reduction, tallied up from objects in range. */
	private double processingTrashSpeedReduction;
	/** Building speed reduction, tallied up from objects in range and perks. */
	private double buildingSpeedReduction;
	/**
	 * Road building speed reduction, tallied up from objects in range and
	 * perks.
	 */
	private double buildingRoadSpeedReduction;
	/**
	 * Dismantling speed reduction, tallied up from objects in range and perks.
	 */
	private double dismantlingSpeedReduction;
	/** Clearing speed reduction, tallied up from objects in range and perks. */
	private double clearingSpeedReduction;
	/** Repairing speed reduction, tallied up from objects in range and perks. */
	private double repairingSpeedReduction;
	/**
	 * Road maintaining speed reduction, tallied up from objects in range and
	 * perks.
	 */
	private double repairingRoadSpeedReduction;
	/** Farming speed reduction, tallied up from objects in range and perks. */
	private double farmingSpeedReduction;
	/** Medic speed reduction, tallied up from objects in range and perks. */
	private double medicSpeedReduction;
	/**
	 * An array of all objects by xy coordinates. This is a more direct and
	 * easier way for modules to access ObjectBase's through the mapTileX/Y. If
	 * an object tile doesn't exist, it is set to null.
	 */
	private ObjectBase[][] objectMap;
	/** The amount of buildings that are currently active. */
	private int activeBuildings;
	/**
	 * 4 Starting buildings, plus more added by objects, determine how many
	 * buildings can be built.
	 */
	private int maximumBuildings = 4;
	/** The amount of ancillary structures that are active. */
	private int activeAncillaries;
	/**
	 * The amount of ancillary structures that can be created.
	 */
	private int maximumAncillaries;
	/** The maximum amount of catjeet provisioners. */
	private int maximumCatjeetProvisioners;
	/** The maximum amount of migrations into the village per day. */
	private int maximumMigrationsPerDay;
	/**
	 * The next ID to be handed out to a new ObjectBase. Increases by 1 each
	 * time an ID is taken.
	 */
	private int objectLastID;
	/**
	 * The factory holding the ObjectFlags for each baseType/subType, so object
	 * data is not duplicated for every object.
	 */
	private ObjectFlagFactory objectFlagFactory;
	/**
	 * The factory holding the TowerHeadFlags, so tower data is not duplicated
	 * for every tower.
	 */
	private TowerHeadFlagFactory towerHeadFlagFactory;

	/**
	 * Gets the objectFlagFactory. The ObjectFlagFactory is used to store and
	 * create ObjectFlags objects. The ObjectFlagFactory holds ObjectFlags so
	 * that they don't have to be duplicated for every ObjectBase.
	 */
	public ObjectFlagFactory getObjectFlagFactory() {
		return objectFlagFactory;
	}

	/**
	 * Gets the towerHeadFlagFactory. The TowerHeadFlagFactory is used to store
	 * and create TowerHeadFlags objects, so that they don't have to be
	 * duplicated for every ObjectBase's TowerBase.
	 */
	public TowerHeadFlagFactory getTowerHeadFlagFactory() {
		return towerHeadFlagFactory;
	}

	/** Initializes the ObjectModule. */
	@Override
	public void initModule(ModuleType moduleType, StateBase moduleState) throws SlickException {
		super.initModule(moduleType, moduleState);
		/*
		 * Loop through MobGroups and create objectsByGroup ArrayLists, to
		 * populate them. Empty until objects are created.
		 */
		for (MobGroup group : MobGroup.values()) {
			objectsByGroup.put(group, new ArrayList<ObjectBase>());
		}
		/*
		 * Loop through MobJobTypes and create objectsByJob ArrayLists, to
		 * populate them. Empty until objects are created.
		 */
		for (MobJobType job : MobJobType.values()) {
			objectsByJob.put(job, new ArrayList<ObjectBase>());
		}
		/*
		 * Loop through ObjectSortGroup and create objectsBySortGroup
		 * ArrayLists, to populate them. Empty until objects are created.
		 */
		for (ObjectSortGroup sortGroup : ObjectSortGroup.values()) {
			objectsBySortGroup.put(sortGroup, new ArrayList<ObjectBase>());
		}
		/* Tile array of 256x256 tiles. */
		if (objectMap == null) {
			// objectMap is allocated here only once; resetModule() always replaces it with an
			// empty array.
			objectMap = new ObjectBase[256][256];
		}
		/* Initiate the RangeBuilder orb. */
		orb = new RangeBuilder();
		if (towerSpriteLoader == null) {
			towerSpriteLoader = new TowerSpriteLoader();
		}
		if (gateSpriteLoader == null) {
			gateSpriteLoader = new GateSpriteLoader();
		}
		/* Create the ObjectFlagFactory and the towerHeadFlagFactory. */
		objectFlagFactory = new ObjectFlagFactory();
		towerHeadFlagFactory = new TowerHeadFlagFactory();
		// requiresSync makes initLoadSync() run after every module has loaded, which loadSync()
		// and the range map depend on.
		requiresSync = true;
		initLoad();
	}

	/** Resets the ObjectModule. */
	@Override
	public void resetModule() throws SlickException {
		super.resetModule();
		objectList.clear();
		objectArrayList.clear();
		/*
		 * Loop through MobGroups and create objectsByGroup ArrayLists, to
		 * populate them. Empty until objects are created.
		 */
		for (MobGroup group : MobGroup.values()) {
			objectsByGroup.put(group, new ArrayList<ObjectBase>());
		}
		/*
		 * Loop through MobJobTypes and create objectsByJob ArrayLists, to
		 * populate them. Empty until objects are created.
		 */
		for (MobJobType job : MobJobType.values()) {
			objectsByJob.put(job, new ArrayList<ObjectBase>());
		}
		/*
		 * Loop through ObjectSortGroup and create objectsBySortGroup
		 * ArrayLists, to populate them. Empty until objects are created.
		 */
		for (ObjectSortGroup sortGroup : ObjectSortGroup.values()) {
			objectsBySortGroup.put(sortGroup, new ArrayList<ObjectBase>());
		}
		objectsToRemove.clear();
		objectMasterBuildingPriorityList.clear();
		objectGroupedPriorityList.clear();
		/* Reset all work speed reductions. */
		globalWorkSpeedReduction = 0;
		harvestingSpeedReduction = new double[ResourceType.values().length];
		refiningSpeedReduction = new double[ResourceType.values().length];
		processingTrashSpeedReduction = 0;
		buildingSpeedReduction = 0;
		buildingRoadSpeedReduction = 0;
		dismantlingSpeedReduction = 0;
		clearingSpeedReduction = 0;
		repairingSpeedReduction = 0;
		repairingRoadSpeedReduction = 0;
		farmingSpeedReduction = 0;
		medicSpeedReduction = 0;
		/* Tile array of 256x256 tiles. */
		objectMap = new ObjectBase[256][256];
		activeBuildings = 0;
		/* Set to the default of 4 buildings. */
		maximumBuildings = 4;
		activeAncillaries = 0;
		maximumAncillaries = 0;
		maximumCatjeetProvisioners = 0;
		maximumMigrationsPerDay = 0;
		objectLastID = 0;
	}

	/** Loads up default data for a new file in the main menu. */
	@Override
	protected void newMainMenu() throws SlickException {
		// A new main-menu file and a new play file both start from the map editor's saved objects.
		loadMapEditor();
	}

	/** Loads up default data for a new file in play mode. */
	@Override
	protected void newPlay() throws SlickException {
		loadMapEditor();
	}

	/** Loads up data from a file in play mode. */
	@Override
	protected void loadPlay() throws SlickException {
		loadRegionalSaveData();
	}

	/** Loads up default data for a new file in map editor mode. */
	@Override
	protected void newMapEditor() throws SlickException {
		return;
	}

	/**
	 * Loads the objects saved by the map editor, creating each one from its
	 * position, ID, type, and subType.
	 */
	@Override
	protected void loadMapEditor() throws SlickException {
		YMLDataMap dataMap = save.getActiveRegionalSave().getAndUnloadModuleSaveData(moduleType);
		// The saved counter is restored before objects are added with their stored IDs. This keeps
		// new IDs from colliding with loaded ones, since the stored-ID path does not advance the
		// counter.
		objectLastID = Integer.parseInt(dataMap.getOrDefault("objectLastID", 0));
		int id = 0;
		// Loading stops at the first missing index, so saved keys must run object0, object1 and so
		// on without gaps. Both save methods write them that way.
		while (dataMap.containsKey("object" + id)) {
			YMLDataMap objectMap = dataMap.getSubMap("object" + id);
			id++;
			String currentTypeString = objectMap.getOrDefault("currentType", "null");
			/* Convert old barracks into ranger lodges. */
			if (currentTypeString.contains("BARRACKS")) {
				Console.saveConverterOut(this, "InDev 33f", "InDev 34 Unstable 1", "Converting old Barracks building into a ranger lodge.");
				currentTypeString = currentTypeString.replace("BARRACKS", "RANGER_LODGE");
			}
			/* Load up the object TileSet from the currentTypeString. */
			TileSet currentType = null;
			for (TileSet t : TileSet.values()) {
				if (t.toString().equals(currentTypeString)) {
					currentType = t;
					break;
				}
			}
			String subTypeString = objectMap.getOrDefault("subType", "null");
			ObjectSubType subType = null;
			for (ObjectSubType t : ObjectSubType.values()) {
				if (t.toString().equals(subTypeString)) {
					subType = t;
					break;
				}
			}
			/* Create and add the object from the DataMap. */
			addObject(Integer.parseInt(objectMap.getOrDefault("objectX", 0)), Integer.parseInt(objectMap.getOrDefault("objectY", 0)), Integer.parseInt(objectMap.getOrDefault("objectID", 0)), currentType, subType);
		}
	}

	/** Loads up default data for a new file in world map mode. */
	@Override
	protected void newWorldMap() throws SlickException {
		/* Does nothing in world map mode. */
		return;
	}

	/** Loads up data from the file save for the world map mode. */
	@Override
	protected void loadWorldMap() throws SlickException {
		/* Does nothing in world map mode. */
		return;
	}

	/** Loads an individual regions object save data. */
	@Override
	protected void loadRegionalSaveData() throws SlickException {
		YMLDataMap dataMap = save.getActiveRegionalSave().getAndUnloadModuleSaveData(moduleType);
		objectLastID = Integer.parseInt(dataMap.getOrDefault("objectLastID", 0));
		int count = 0;
		while (dataMap.containsKey("object" + count)) {
			YMLDataMap thisMap = dataMap.getSubMap("object" + count);
			String currentTypeString = thisMap.getOrDefault("currentType", null);
			/* Convert old barracks into ranger lodges. */
			if (currentTypeString.contains("BARRACKS")) {
				Console.saveConverterOut(this, "InDev 33f", "InDev 34 Unstable 1", "Converting barracks building into a ranger lodge.");
				currentTypeString = currentTypeString.replace("BARRACKS", "RANGER_LODGE");
			}
			TileSet currentType = null;
			for (TileSet tileSet : TileSet.values()) {
				if (tileSet.toString().equals(currentTypeString)) {
					currentType = tileSet;
					break;
				}
			}
			// Entries whose type matches no TileSet are skipped. count still advances so the loop
			// reaches later entries.
			if (currentType != null) {
				addObject(thisMap, currentType);
			}
			count++;
		}
		// These counts are recalculated on every update(), so the loaded values only hold until
		// the first tick.
		activeBuildings = Integer.parseInt(dataMap.getOrDefault("activeBuildings", "0"));
		maximumBuildings = Integer.parseInt(dataMap.getOrDefault("maximumBuildings", "4"));
		activeAncillaries = Integer.parseInt(dataMap.getOrDefault("activeAncillaries", "0"));
		maximumAncillaries = Integer.parseInt(dataMap.getOrDefault("maximumAncillaries", "0"));
		maximumCatjeetProvisioners = Integer.parseInt(dataMap.getOrDefault("maximumCatjeetProvisioners", "0"));
		maximumMigrationsPerDay = Integer.parseInt(dataMap.getOrDefault("maximumMigrationsPerDay", "0"));
	}

	/** Loads an individual worlds object save data. */
	@Override
	protected void loadWorldSaveData() throws SlickException {
		/* Does nothing in world map mode. */
		return;
	}

	/** Must be run after all game objects are created. */
	@Override
	public void initLoadSync() throws SlickException {
		this.synced = true;
		/*
		 * Loop through ObjectBases and sync them with any needed modules.
		 * Called after all modules are initialized,
		 */
		for (ObjectBase o : objectArrayList) {
			o.loadSync();
		}
		/* Build the RangeBuilder mapping. */
		orb.updateFullRangeMap();
		/*
		 * Loop through all TileSet's and set the default sort order: outer for
		 * walls, first placed for everything else. The user can then change
		 * this within the game.
		 */
		HashMap<TileSet, HashMap<ObjectSubType, ObjectFlags>> objectInstances = objectFlagFactory.getObjectFlagsList();
		// Only TileSets known to the flag factory get a sort order. getGroupSortOrder() returns
		// null for any other base type.
		for (TileSet t : objectInstances.keySet()) {
			if (t.getTileSetTemplate().getType() == TileSetType.WALL) {
				objectGroupedSortOrder.put(t, SortOrder.OUTER);
			} else {
				objectGroupedSortOrder.put(t, SortOrder.FIRST);
			}
		}
		// Running this once at sync makes the reductions valid immediately, rather than zero until
		// the first 200-tick recalculation.
		updateWorkReductionAmounts();
		/* Mark the tiles of each object in the objectMap. */
		for (ObjectBase o : objectArrayList) {
			int tileX = o.getObjectX();
			int tileY = o.getObjectY();
			int objectWidth = o.getObjectFlags().getWidth();
			int objectHeight = o.getObjectFlags().getHeight();
			// Objects loaded from save data were never placed in objectMap, so their footprints
			// are written here. This must happen before anything looks objects up by tile.
			for (int w = 0; w < objectWidth; w++) {
				for (int h = 0; h < objectHeight; h++) {
					objectMap[w + tileX][h + tileY] = o;
				}
			}
		}
		sortPriorityList();
	}

	/** Creates and returns a regional save data map. */
	@Override
	public YMLDataMap getRegionalSaveData() throws SlickException {
		// Pending removals are processed first, so objects flagged for destruction are never
		// written to the save.
		updateObjectArrays();
		YMLDataMap dataMap = new YMLDataMap();
		dataMap.put("version", Game.getVersion());
		/* Store each object. */
		int count = 0;
		for (ObjectBase o : objectArrayList) {
			dataMap.put("object" + count, o.getRegionalSaveData());
			count++;
		}
		dataMap.put("objectLastID", objectLastID);
		dataMap.put("activeBuildings", activeBuildings);
		dataMap.put("maximumBuildings", maximumBuildings);
		dataMap.put("activeAncillaries", activeAncillaries);
		dataMap.put("maximumAncillaries", maximumAncillaries);
		dataMap.put("maximumCatjeetProvisioners", maximumCatjeetProvisioners);
		dataMap.put("maximumMigrationsPerDay", maximumMigrationsPerDay);
		return dataMap;
	}

	/**
	 * Creates and returns a map editor save data map for objects created in the
	 * map editor.
	 */
	@Override
	public YMLDataMap getEditorSaveData() {
		YMLDataMap dataMap = new YMLDataMap();
		dataMap.put("version", Game.getVersion());
		/* Store each object. */
		int count = 0;
		// objectCount is written for the editor save only; both loaders find objects by probing
		// keys instead.
		if (objectArrayList.size() != 0) {
			for (ObjectBase o : objectArrayList) {
				dataMap.put("object" + count, o.getEditorProperties());
				count++;
			}
			dataMap.put("objectCount", count);
		} else {
			dataMap.put("objectCount", 0);
		}
		dataMap.put("objectLastID", objectLastID);
		return dataMap;
	}

	/** Called every tick. */
	public void update(boolean showIcons) throws SlickException {
		/* Sort the priority list. */
		sortPriorityList();
		/* Update sort groups for objects that have changed. */
		for (ObjectBase o : sortGroupUpdateList) {
			updateSortGroups(o);
		}
		sortGroupUpdateList.clear();
		/*
		 * Update the object arrays, removing objects that are flagged for
		 * removal.
		 */
		updateObjectArrays();
		/* Reset the counts; 4 buildings are allowed by default. */
		activeBuildings = 0;
		maximumBuildings = 4;
		activeAncillaries = 0;
		maximumAncillaries = 0;
		maximumCatjeetProvisioners = 0;
		maximumMigrationsPerDay = 0;
		/* Loop through objects and update. */
		for (ObjectBase o : objectArrayList) {
			o.update(showIcons);
			ObjectFlags objectFlags = o.getObjectFlags();
			/*
			 * Only in-range, non-monster objects that belong to a group (or
			 * are abandoned) add to the building, ancillary, provisioner and
			 * migration limits.
			 */
			if (o.isInRange() && objectFlags.getMobGroup() != MobGroup.MONSTER && (objectFlags.getMobGroup() != MobGroup.NONE || objectFlags.getSubType() == ObjectSubType.ABANDONED)) {
				maximumBuildings += objectFlags.getBuildingsProvided();
				maximumAncillaries += objectFlags.getAncillariesProvided();
				maximumCatjeetProvisioners += objectFlags.getCatjeetProvisionersProvided();
				maximumMigrationsPerDay += objectFlags.getMigrationsPerDayProvided();
				/*
				 * Only count non-wall objects currently being dismantled,
				 * constructed, built, or abandoned and not paused, when
				 * calculating the activeBuildings level.
				 */
				if (objectFlags.getBaseType().getTileSetTemplate().getType() != TileSetType.WALL && (objectFlags.getSubType() == ObjectSubType.DISMANTLE || objectFlags.getSubType() == ObjectSubType.BUILT || objectFlags.getSubType() == ObjectSubType.CONSTRUCTION || (objectFlags.getSubType() == ObjectSubType.ABANDONED && !o.isPaused()))) {
					// Ancillaries count against the ancillary limit instead of the building limit.
					if (objectFlags.getBaseType() == TileSet.ANCILLARY) {
						activeAncillaries++;
					} else {
						activeBuildings++;
					}
				}
			}
		}
		/* Update the rangeBuilder orb. */
		orb.update();
		/*
		 * Every UPDATE_WORK_REDUCTION_AMOUNTS_RATE ticks, update global work
		 * reduction amounts based on buildings built that grant global work
		 * amount reductions.
		 */
		updateWorkReductionAmountsTick++;
		// The check uses '>', so the recalculation runs on the 201st call after a reset and then
		// starts counting again from 0.
		if (updateWorkReductionAmountsTick > UPDATE_WORK_REDUCTION_AMOUNTS_RATE) {
			updateWorkReductionAmounts();
			updateWorkReductionAmountsTick = 0;
		}
	}

	/**
	 * Removes the objects flagged for removal. Called within update() and
	 * before saving.
	 */
	private void updateObjectArrays() throws SlickException {
		/* Loop through and remove objects that are flagged for removal. */
		for (ObjectBase o : objectsToRemove) {
			removeObject(o);
		}
		objectsToRemove.clear();
	}

	/**
	 * Recalculates all work speed reductions from objects in range and perk
	 * bonuses.
	 */
	private void updateWorkReductionAmounts() {
		/* Reset all work speed reductions before tallying them up. */
		globalWorkSpeedReduction = 0;
		for (ResourceType t : ResourceType.values()) {
			harvestingSpeedReduction[t.ordinal()] = 0;
			refiningSpeedReduction[t.ordinal()] = 0;
		}
		processingTrashSpeedReduction = 0;
		buildingSpeedReduction = 0;
		buildingRoadSpeedReduction = 0;
		dismantlingSpeedReduction = 0;
		clearingSpeedReduction = 0;
		repairingSpeedReduction = 0;
		repairingRoadSpeedReduction = 0;
		farmingSpeedReduction = 0;
		medicSpeedReduction = 0;
		for (ObjectBase o : objectArrayList) {
			if (o.isInRange()) {
				ObjectFlags objectFlags = o.getObjectFlags();
				globalWorkSpeedReduction += objectFlags.getGlobalWorkSpeedReduction();
				for (ResourceType t : ResourceType.values()) {
					harvestingSpeedReduction[t.ordinal()] += objectFlags.getHarvestingSpeedReduction(t);
					refiningSpeedReduction[t.ordinal()] += objectFlags.getRefiningSpeedReduction(t);
				}
				processingTrashSpeedReduction += objectFlags.getProcessingTrashSpeedReduction();
				buildingSpeedReduction += objectFlags.getBuildingSpeedReduction();
				buildingRoadSpeedReduction += objectFlags.getBuildingRoadSpeedReduction();
				dismantlingSpeedReduction += objectFlags.getDismantlingSpeedReduction();
				clearingSpeedReduction += objectFlags.getClearingSpeedReduction();
				repairingSpeedReduction += objectFlags.getRepairingSpeedReduction();
				repairingRoadSpeedReduction += objectFlags.getRepairingRoadSpeedReduction();
				farmingSpeedReduction += objectFlags.getFarmingSpeedReduction();
				medicSpeedReduction += objectFlags.getMedicSpeedReduction();
			}
		}
		/* Add in perk bonuses. */
		if (perk.getPerkTypeTotal(PerkType.GLOBAL_WORK_SPEED) > 0) {
			// Perk totals are multiplied by 100 to put them in the same units as the object
			// reductions. For example, a total of 0.15 adds 15. That is the scale the cap of 90
			// below applies to.
			globalWorkSpeedReduction += perk.getPerkTypeTotal(PerkType.GLOBAL_WORK_SPEED) * 100;
		}
		for (ResourceType t : ResourceType.values()) {
			/*
			 * Harvesting perks only apply to wood, rock, crystal and raw
			 * vegetables; refining perks only to resources made from base
			 * resources.
			 */
			if (((t == ResourceType.WOOD) || (t == ResourceType.ROCK) || (t == ResourceType.CRYSTAL) || (t == ResourceType.RAW_VEGETABLE)) && perk.getPerkTypeTotal(PerkType.HARVESTING_SPEED) > 0) {
				harvestingSpeedReduction[t.ordinal()] += perk.getPerkTypeTotal(PerkType.HARVESTING_SPEED) * 100;
			}
			if ((t.getTemplate().getBaseResources().size() > 0) && perk.getPerkTypeTotal(PerkType.REFINING_SPEED) > 0) {
				refiningSpeedReduction[t.ordinal()] += perk.getPerkTypeTotal(PerkType.REFINING_SPEED) * 100;
			}
		}
		if (perk.getPerkTypeTotal(PerkType.BUILDING_SPEED) > 0) {
			buildingSpeedReduction += perk.getPerkTypeTotal(PerkType.BUILDING_SPEED) * 100;
		}
		if (perk.getPerkTypeTotal(PerkType.ROAD_CONSTRUCTION_SPEED) > 0) {
			buildingRoadSpeedReduction += perk.getPerkTypeTotal(PerkType.ROAD_CONSTRUCTION_SPEED) * 100;
		}
		if (perk.getPerkTypeTotal(PerkType.DISMANTLING_SPEED) > 0) {
			dismantlingSpeedReduction += perk.getPerkTypeTotal(PerkType.DISMANTLING_SPEED) * 100;
		}
		if (perk.getPerkTypeTotal(PerkType.CLEARING_SPEED) > 0) {
			clearingSpeedReduction += perk.getPerkTypeTotal(PerkType.CLEARING_SPEED) * 100;
		}
		if (perk.getPerkTypeTotal(PerkType.REPAIRING_SPEED) > 0) {
			repairingSpeedReduction += perk.getPerkTypeTotal(PerkType.REPAIRING_SPEED) * 100;
		}
		if (perk.getPerkTypeTotal(PerkType.MAINTAINING_ROAD_SPEED) > 0) {
			repairingRoadSpeedReduction += perk.getPerkTypeTotal(PerkType.MAINTAINING_ROAD_SPEED) * 100;
		}
		if (perk.getPerkTypeTotal(PerkType.FARMING_SPEED) > 0) {
			farmingSpeedReduction += perk.getPerkTypeTotal(PerkType.FARMING_SPEED) * 100;
		}
		if (perk.getPerkTypeTotal(PerkType.MEDIC_WORK_SPEED) > 0) {
			medicSpeedReduction += perk.getPerkTypeTotal(PerkType.MEDIC_WORK_SPEED) * 100;
		}
		/* Place a cap of 90% on speed increase. */
		for (ResourceType t : ResourceType.values()) {
			if (harvestingSpeedReduction[t.ordinal()] > 90) {
				harvestingSpeedReduction[t.ordinal()] = 90;
			}
			if (refiningSpeedReduction[t.ordinal()] > 90) {
				refiningSpeedReduction[t.ordinal()] = 90;
			}
		}
		if (buildingSpeedReduction > 90) {
			buildingSpeedReduction = 90;
		}
		if (buildingRoadSpeedReduction > 90) {
			buildingRoadSpeedReduction = 90;
		}
		if (dismantlingSpeedReduction > 90) {
			dismantlingSpeedReduction = 90;
		}
		if (clearingSpeedReduction > 90) {
			clearingSpeedReduction = 90;
		}
		if (repairingSpeedReduction > 90) {
			repairingSpeedReduction = 90;
		}
		if (repairingRoadSpeedReduction > 90) {
			repairingRoadSpeedReduction = 90;
		}
		if (farmingSpeedReduction > 90) {
			farmingSpeedReduction = 90;
		}
		if (medicSpeedReduction > 90) {
			medicSpeedReduction = 90;
		}
		if (globalWorkSpeedReduction > 90) {
			globalWorkSpeedReduction = 90;
		}
	}

	/** Renders all ObjectBase towers. */
	public void renderTowers() throws SlickException {
		// renderTower() runs between startUse() and endUse(), so Slick draws through the shared
		// base sheet for the whole loop.
		towerSpriteLoader.getBaseSpriteSheet().startUse();
		for (ObjectBase o : objectArrayList) {
			o.renderTower();
		}
		towerSpriteLoader.getBaseSpriteSheet().endUse();
	}

	/** Renders all ObjectBase gates. */
	public void renderGates() throws SlickException {
		// Same bracket as renderTowers(), using the gate base sheet.
		gateSpriteLoader.getBaseSpriteSheet().startUse();
		for (ObjectBase o : objectArrayList) {
			o.renderGate();
		}
		gateSpriteLoader.getBaseSpriteSheet().endUse();
	}

	/** Renders all ObjectBase towers for the map writer. */
	public void renderTowersMapWriter() throws SlickException {
		for (ObjectBase o : objectArrayList) {
			o.renderTowerMapWriter();
		}
	}

	/** Renders all ObjectBase gates for the map writer. */
	public void renderGatesMapWriter() throws SlickException {
		for (ObjectBase o : objectArrayList) {
			o.renderGateMapWriter();
		}
	}

	/**
	 * Draws the overlay of all objects, such as health bars and status icons.
	 */
	public void renderOverlay(Graphics g, boolean showIcons, boolean debug) throws SlickException {
		for (ObjectBase o : objectArrayList) {
			o.renderOverlay(g, showIcons, debug);
		}
	}

	/** Returns the global work speed reduction amount. */
	public double getGlobalWorkSpeedReduction() {
		return globalWorkSpeedReduction;
	}

	/** Returns the harvestingSpeedReduction for the specified ResourceType. */
	public double getHarvestingSpeedReduction(ResourceType t) {
		return harvestingSpeedReduction[t.ordinal()];
	}

	/**
	 * Returns the refiningSpeedReduction for the specified ResourceType.
	 */
	public double getRefiningSpeedReduction(ResourceType t) {
		return refiningSpeedReduction[t.ordinal()];
	}

	/** Returns the processingTrashSpeedReduction amount. */
	public double getProcessingTrashSpeedReduction() {
		return processingTrashSpeedReduction;
	}

	/** Returns the buildingSpeedReduction amount. */
	public double getBuildingSpeedReduction() {
		return buildingSpeedReduction;
	}

	/** Returns the buildingRoadSpeedReduction amount. */
	public double getBuildingRoadSpeedReduction() {
		return buildingRoadSpeedReduction;
	}

	/** Returns the dismantlingSpeedReduction amount. */
	public double getDismantlingSpeedReduction() {
		return dismantlingSpeedReduction;
	}

	/** Returns the clearingSpeedReduction amount. */
	public double getClearingSpeedReduction() {
		return clearingSpeedReduction;
	}

	/** Returns the repairingSpeedReduction amount. */
	public double getRepairingSpeedReduction() {
		return repairingSpeedReduction;
	}

	/** Returns the repairingRoadSpeedReduction amount. */
	public double getRepairingRoadSpeedReduction() {
		return repairingRoadSpeedReduction;
	}

	/** Returns the farmingSpeedReduction amount. */
	public double getFarmingSpeedReduction() {
		return farmingSpeedReduction;
	}

	/** Returns the medicSpeedReduction amount. */
	public double getMedicSpeedReduction() {
		return medicSpeedReduction;
	}

	/** Sort the priority list. */
	private void sortPriorityList() {
		ObjectBase castle = null;
		/* Skip objects out of range and monster objects. */
		for (ObjectBase o : objectArrayList) {
			ObjectFlags objectFlags = o.getObjectFlags();
			if (!o.isInRange() || objectFlags.getMobGroup() == MobGroup.MONSTER) {
				continue;
			}
			// If several CASTLE_1 objects are in range, the one latest in objectArrayList becomes
			// the centre for wall sorting.
			if (objectFlags.getBaseType() == TileSet.CASTLE_1) {
				castle = o;
			}
			/*
			 * Check whether a group of the same base type already holds this
			 * object.
			 */
			boolean foundGroup = false;
			for (ArrayList<ObjectBase> group : objectGroupedPriorityList) {
				// group.get(0) relies on every group holding at least one object. Empty groups are
				// removed below and in removeObject().
				ObjectFlags groupObjectFlags = group.get(0).getObjectFlags();
				if (groupObjectFlags.getBaseType() == objectFlags.getBaseType() && group.contains(o)) {
					foundGroup = true;
					break;
				}
			}
			if (!foundGroup) {
				/*
				 * Walls join the group of their base type; every other object
				 * gets its own new group.
				 */
				if (objectFlags.getBaseType().getTileSetTemplate().getType() == TileSetType.WALL) {
					boolean foundWall = false;
					/*
					 * Check to see if the group exists for that base type. If
					 * the base types match, add it to the arrayList, otherwise
					 * create a new group.
					 */
					for (ArrayList<ObjectBase> group : objectGroupedPriorityList) {
						ObjectFlags groupObjectFlags = group.get(0).getObjectFlags();
						if (groupObjectFlags.getBaseType() == objectFlags.getBaseType()) {
							foundWall = true;
							group.add(o);
							break;
						}
					}
					if (!foundWall) {
						ArrayList<ObjectBase> newList = new ArrayList<>();
						newList.add(o);
						objectGroupedPriorityList.add(newList);
					}
				} else {
					ArrayList<ObjectBase> newList = new ArrayList<>();
					newList.add(o);
					objectGroupedPriorityList.add(newList);
				}
			}
		}
		/*
		 * Loop through objects in reverse order and reverse check to see if any
		 * groups are non-existent and remove them. Iterate through and remove
		 * from sub-lists first, and then check and remove if the parent lists
		 * go to zero size.
		 */
		for (int groupIndex = objectGroupedPriorityList.size() - 1; groupIndex >= 0; groupIndex--) {
			for (int itemIndex = objectGroupedPriorityList.get(groupIndex).size() - 1; itemIndex >= 0; itemIndex--) {
				if (objectGroupedPriorityList.get(groupIndex).get(itemIndex).isInRange() == false) {
					objectGroupedPriorityList.get(groupIndex).remove(itemIndex);
				}
			}
			if (objectGroupedPriorityList.get(groupIndex).size() == 0) {
				objectGroupedPriorityList.remove(groupIndex);
			}
		}
		/*
		 * If it's a wall, now sort the parts into order, according to the sort
		 * order of its base type.
		 */
		for (ArrayList<ObjectBase> group : objectGroupedPriorityList) {
			TileSet wallBaseType = group.get(0).getObjectFlags().getBaseType();
			if (wallBaseType.getTileSetTemplate().getType() == TileSetType.WALL) {
				// Wall groups are rebuilt from objectArrayList and re-sorted on every call. Their
				// membership and internal order always come from the sort order, never from
				// earlier edits to the group.
				group.clear();
				for (ObjectBase o : objectArrayList) {
					if (o.isInRange() && o.getObjectFlags().getBaseType() == wallBaseType) {
						group.add(o);
					}
				}
				/* Wall tiles can be sorted into sections for the user automatically. */
				if ((objectGroupedSortOrder.get(wallBaseType) == SortOrder.LAST) || ((castle == null) && (objectGroupedSortOrder.get(wallBaseType) != SortOrder.FIRST))) {
					Collections.reverse(group);
				} else if (objectGroupedSortOrder.get(wallBaseType) == SortOrder.INNER) {
					OrderedPair center = castle.getCenterCoordinates();
					sortPriorityListSortWalls(center.getX(), center.getY(), group, false);
				} else if (objectGroupedSortOrder.get(wallBaseType) == SortOrder.OUTER) {
					OrderedPair center = castle.getCenterCoordinates();
					sortPriorityListSortWalls(center.getX(), center.getY(), group, true);
				}
			}
		}
		/* Create the building priority list. */
		objectMasterBuildingPriorityList.clear();
		for (ArrayList<ObjectBase> group : objectGroupedPriorityList) {
			objectMasterBuildingPriorityList.addAll(group);
		}
	}

	/**
	 * Sorts the list by squared distance from the given tile, nearest first,
	 * or farthest first if outer is set.
	 */
	private void sortPriorityListSortWalls(int tileX, int tileY, ArrayList<ObjectBase> list, boolean outer) {
		Collections.sort(list, new Comparator<ObjectBase>() {
			@Override
			public int compare(ObjectBase m1, ObjectBase m2) {
				// Squared distance gives the same order as true distance without a square root.
				// For example, a wall at (10,3) with the castle centre at (7,7) gives dx=3, dy=-4,
				// hValue=25. Coordinates are tile indices below 256, so hValue is at most
				// 2*255*255 = 130050, and the subtraction cannot overflow an int.
				int dx1 = m1.getObjectX() - tileX;
				int dy1 = m1.getObjectY() - tileY;
				int hValue1 = dx1 * dx1 + dy1 * dy1;
				int dx2 = m2.getObjectX() - tileX;
				int dy2 = m2.getObjectY() - tileY;
				int hValue2 = dx2 * dx2 + dy2 * dy2;
				if (m1 == m2) {
					return 0;
				}
				// Outer swaps the operands so the farthest walls come first. Inner keeps the
				// nearest first.
				if (outer) {
					return hValue2 - hValue1;
				}
				return hValue1 - hValue2;
			}
		});
	}

	/**
	 * Creates a new object, using the next available objectID.
	 */
	public ObjectBase addObject(int tileX, int tileY, TileSet baseType, ObjectSubType subType) throws SlickException {
		int next = getNextObjectID();
		return addObject(tileX, tileY, next, baseType, subType);
	}

	/**
	 * Creates a new object and adds it to the list of objects. Adds the
	 * provided ID as the objectID.
	 */
	public ObjectBase addObject(int tileX, int tileY, int objectID, TileSet baseType, ObjectSubType subType) throws SlickException {
		/* Create the new object. */
		ObjectBase newObject = new ObjectBase(tileX, tileY, objectID, baseType, subType);
		/* Loop through the object tiles, marking the new object in objectMap. */
		int width = newObject.getObjectFlags().getWidth();
		int height = newObject.getObjectFlags().getHeight();
		// The footprint starts at (tileX, tileY) and spans width tiles along x and height tiles
		// along y. It must fit inside the 256x256 array. A later object overwrites tiles an
		// earlier one shares.
		for (int w = 0; w < width; w++) {
			for (int h = 0; h < height; h++) {
				objectMap[w + tileX][h + tileY] = newObject;
			}
		}
		/*
		 * Put the newly created object in the object list and objectArrayList
		 * arrays.
		 */
		objectList.put(objectID, newObject);
		objectArrayList.add(newObject);
		/* Add the object to any sort group lists that it needs to be added to. */
		addToSortGroups(newObject);
		return newObject;
	}

	/**
	 * Creates a new object from its save data and adds it to the list of
	 * objects. The objectMap is filled in later by initLoadSync().
	 */
	public void addObject(YMLDataMap dataMap, TileSet baseType) throws SlickException {
		/* Create the new object. */
		ObjectBase newObject = new ObjectBase(dataMap);
		/*
		 * Put the newly created object in the object list and objectArrayList
		 * arrays.
		 */
		objectList.put(newObject.getID(), newObject);
		objectArrayList.add(newObject);
		/* Add the object to any sort group lists that it needs to be added to. */
		addToSortGroups(newObject);
	}

	/**
	 * Updates an object within any objectsBySortGroup ArrayLists, either for
	 * removal from groups, or addition to groups it wasn't previously in.
	 */
	private void updateSortGroups(ObjectBase o) {
		// Removing first keeps an object from appearing twice in a list when its flags still
		// qualify it for the same groups.
		removeFromSortGroups(o);
		addToSortGroups(o);
	}

	/**
	 * Add an object to any groups it qualifies for, such as the
	 * objectsBySortGroup ArrayList.
	 */
	private void addToSortGroups(ObjectBase o) {
		ObjectFlags objectFlags = o.getObjectFlags();
		// Every MobGroup key must already hold a list, as initModule() and resetModule() ensure,
		// or this get() returns null.
		objectsByGroup.get(objectFlags.getMobGroup()).add(o);
		// Objects with a NONE occupants job are not placed in any job list.
		if ((objectFlags.getOccupantsJob() != null) && (objectFlags.getOccupantsJob() != MobJobType.NONE)) {
			objectsByJob.get(objectFlags.getOccupantsJob()).add(o);
		}
		if (objectFlags.canAcceptEssence() == true) {
			objectsBySortGroup.get(ObjectSortGroup.ACCEPTS_ESSENCE).add(o);
		}
		if (objectFlags.canDeliverEssence() == true) {
			objectsBySortGroup.get(ObjectSortGroup.DELIVERS_ESSENCE).add(o);
		}
		if (o.getTower() != null) {
			objectsBySortGroup.get(ObjectSortGroup.TOWERS).add(o);
		}
		if (objectFlags.isLightningRod()) {
			objectsBySortGroup.get(ObjectSortGroup.LIGHTNING_RODS).add(o);
		}
		if (objectFlags.getOccupantsMax() > 0) {
			objectsBySortGroup.get(ObjectSortGroup.PROVIDES_OCCUPANTS_SLOTS).add(o);
		}
		if (objectFlags.getWorkersProvided() > 0) {
			objectsBySortGroup.get(ObjectSortGroup.PROVIDES_JOB_SLOTS).add(o);
		}
		if (objectFlags.canBuildingStore(ResourceType.WATER_BOTTLE) || objectFlags.canBuildingStore(ResourceType.DIRTY_WATER_BUCKET) || objectFlags.canBuildingStore(ResourceType.WATER_BUCKET)) {
			objectsBySortGroup.get(ObjectSortGroup.WATER_SOURCES).add(o);
		}
		if (objectFlags.getCatjeetProvisionersProvided() > 0) {
			objectsBySortGroup.get(ObjectSortGroup.PROVIDES_PROVISIONERS).add(o);
		}
	}

	/**
	 * Remove an object from its MobGroup and MobJobType groups and from every
	 * objectsBySortGroup ArrayList.
	 */
	private void removeFromSortGroups(ObjectBase o) {
		objectsByGroup.get(o.getObjectFlags().getMobGroup()).remove(o);
		if (o.getObjectFlags().getOccupantsJob() != null) {
			objectsByJob.get(o.getObjectFlags().getOccupantsJob()).remove(o);
		}
		// ArrayList.remove(Object) on a list that does not hold the object changes nothing, so
		// clearing every sort group needs no per-group test.
		for (ObjectSortGroup sortGroup : ObjectSortGroup.values()) {
			objectsBySortGroup.get(sortGroup).remove(o);
		}
	}

	/**
	 * Flags an object for removal on the next update, and marks it destroyed.
	 * This is done to avoid concurrentModificationExceptions when looping
	 * through objects.
	 */
	public void flagObjectForDestructionAndRemoval(ObjectBase o) throws SlickException {
		// The duplicate check matters because removeObject reads objectList.get(o.getID()) many
		// times. A second pass for the same object would find that entry already gone and fail.
		if (objectsToRemove.contains(o) == false) {
			objectsToRemove.add(o);
		}
		// The destroyed flag is set at once, so objectExists() reports the object as gone during
		// the rest of this tick. The object stays in every list until the next update() runs
		// updateObjectArrays().
		o.setDestroyed();
	}

	/**
	 * Removes an object. Removal of objects also removes links and resources to
	 * other modules.
	 */
	private void removeObject(ObjectBase o) throws SlickException {
		int arrayID = o.getID();
		/* Remove the object from the map. */
		map.removeObjectFromMap(o);
		/* Alert the employed mob list. */
		if (mob.isInitialized()) {
			o.removeAllMobs();
		}
		if (essence.isInitialized()) {
			o.discharge();
		}
		/*
		 * Loop through the object tiles, update
		 * objectMap, marking an object removed.
		 */
		int objectWidth = objectList.get(arrayID).getObjectFlags().getWidth();
		int objectHeight = objectList.get(arrayID).getObjectFlags().getHeight();
		int objectX = objectList.get(arrayID).getObjectX();
		int objectY = objectList.get(arrayID).getObjectY();
		for (int w = 0; w < objectWidth; w++) {
			for (int h = 0; h < objectHeight; h++) {
				objectMap[w + objectX][h + objectY] = null;
			}
		}
		/* Remove the farmland used by the object from the resource module. */
		if (resource != null) {
			resource.deleteFarmland(objectList.get(arrayID).getLocalFarmland());
		}
		/*
		 * Destroy any crops that were planted, and clear the objects
		 * farmland arrayList.
		 */
		for (int i = 0; i < objectList.get(arrayID).getLocalFarmland().size(); i++) {
			objectList.get(arrayID).getLocalFarmland().get(i).removeCrop();
		}
		objectList.get(arrayID).getLocalFarmland().clear();
		/* Loop through mobs in the object. Remove them now. */
		objectList.get(arrayID).removeAllMobs();
		/* Remove the object from the object list. */
		objectList.remove(arrayID);
		/* Remove the object from the object array and sort group systems. */
		objectArrayList.remove(o);
		removeFromSortGroups(o);
		objectMasterBuildingPriorityList.remove(o);
		// Only the first group holding the object is edited. A group left empty is dropped so that
		// group.get(0) in sortPriorityList() always has an element.
		ArrayList<ObjectBase> groupedListCheck = null;
		for (ArrayList<ObjectBase> group : objectGroupedPriorityList) {
			if (group.contains(o)) {
				groupedListCheck = group;
				group.remove(o);
				break;
			}
		}
		if ((groupedListCheck != null) && (groupedListCheck.size() == 0)) {
			objectGroupedPriorityList.remove(groupedListCheck);
		}
	}

	/**
	 * Returns the first object that intersects the given shape.
	 */
	public ObjectBase getObjectAt(Shape mouse) {
		/* Loop through objects and return the first object. */
		for (ObjectBase o : objectArrayList) {
			if (o.intersects(mouse)) {
				return o;
			}
		}
		return null;
	}

	/**
	 * Checks to see if the given tile is an active object tile. Returns true if
	 * it is, false if not.
	 */
	public boolean isObject(int tileX, int tileY) {
		// No bounds check is made; tileX and tileY must be 0 to 255.
		if (objectMap[tileX][tileY] != null) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the intersect box of the object with the given ID.
	 */
	public Rectangle getObjectRectangle(int x) {
		// x is an objectID, looked up in objectList.
		return objectList.get(x).getIntersectBox();
	}

	/** Returns the list of objects. */
	public HashMap<Integer, ObjectBase> getObjects() {
		return objectList;
	}

	/** Returns the list of objects in an arrayList. */
	public ArrayList<ObjectBase> getObjectsArrayList() {
		return objectArrayList;
	}

	/**
	 * Checks to see if the object being requested exists (is in objectList and
	 * not destroyed).
	 */
	public boolean objectExists(ObjectBase o) {
		if ((o == null) || (objectList.get(o.getID()) == null) || (o.isDestroyed() == true)) {
			return false;
		}
		return true;
	}

	/**
	 * The building priority list, from highest to lowest priority.
	 */
	public ArrayList<ObjectBase> getObjectMasterBuildingPriorityList() {
		return objectMasterBuildingPriorityList;
	}

	/**
	 * The master priority list for all in range objects, grouped by
	 * similarities and arranged by priority.
	 */
	public ArrayList<ArrayList<ObjectBase>> getObjectGroupedPriorityList() {
		return objectGroupedPriorityList;
	}

	/**
	 * Moves the objects group up in the list (higher priority for building).
	 */
	public void increasePriority(ObjectBase o) {
		int i = -1;
		/* Find out what group in grouped the object is. */
		for (ArrayList<ObjectBase> group : objectGroupedPriorityList) {
			if (group.contains(o)) {
				i = objectGroupedPriorityList.indexOf(group);
				break;
			}
		}
		// The top group cannot move up. A value of -1, meaning the object is in no group, also
		// leaves the list unchanged. The flat master list picks up the new order on the next
		// sortPriorityList().
		if (i > 0) {
			Collections.swap(objectGroupedPriorityList, i, i - 1);
		}
	}

	/*
	 * Moves the objects group down in the list (lower priority).
	 */
	public void decreasePriority(ObjectBase o) {
		int i = -1;
		/*
		 * Find out what group in grouped the object is. Swap with what's in
		 * grouped.
		 */
		for (ArrayList<ObjectBase> group : objectGroupedPriorityList) {
			if (group.contains(o)) {
				i = objectGroupedPriorityList.indexOf(group);
				break;
			}
		}
		// The last group cannot move down, and an object in no group is ignored.
		if (i >= 0 && i < objectGroupedPriorityList.size() - 1) {
			Collections.swap(objectGroupedPriorityList, i, i + 1);
		}
	}

	/** Moves the objects group to the top of the list (top priority). */
	public void setPriorityTop(ObjectBase o) {
		/* Find out what group in grouped the object is. */
		ArrayList<ObjectBase> moveList = null;
		for (ArrayList<ObjectBase> group : objectGroupedPriorityList) {
			if (group.contains(o)) {
				moveList = group;
				break;
			}
		}
		if (moveList == null) {
			return;
		}
		// The group is moved by reference, so it keeps all its wall members.
		objectGroupedPriorityList.remove(moveList);
		objectGroupedPriorityList.add(0, moveList);
	}

	/**
	 * Moves the objects group to the bottom of the list (bottom priority).
	 */
	public void setPriorityBottom(ObjectBase o) {
		/* Find out what group in grouped the object is. */
		ArrayList<ObjectBase> moveList = null;
		for (ArrayList<ObjectBase> group : objectGroupedPriorityList) {
			if (group.contains(o)) {
				moveList = group;
				break;
			}
		}
		if (moveList == null) {
			return;
		}
		objectGroupedPriorityList.remove(moveList);
		objectGroupedPriorityList.add(moveList);
	}

	/**
	 * Get the sort order for the base type of the given object.
	 */
	public SortOrder getGroupSortOrder(ObjectBase o) {
		return objectGroupedSortOrder.get(o.getObjectFlags().getBaseType());
	}

	/*
	 * Cycles the sort order for the base type of the given object to the next
	 * SortOrder, wrapping around to the first.
	 */
	public void toggleGroupSortOrder(ObjectBase o) {
		TileSet baseType = o.getObjectFlags().getBaseType();
		// The cycle is FIRST, LAST, INNER, OUTER, then back to FIRST. The base type must already
		// have an entry from initLoadSync(); otherwise get() returns null here.
		if (objectGroupedSortOrder.get(baseType).ordinal() == SortOrder.values().length - 1) {
			objectGroupedSortOrder.put(baseType, SortOrder.values()[0]);
		} else {
			objectGroupedSortOrder.put(baseType, SortOrder.values()[objectGroupedSortOrder.get(baseType).ordinal() + 1]);
		}
	}

	/**
	 * Gets a count of all objects with the specific TileSet type and subType.
	 */
	public int objectCount(TileSet object, ObjectSubType subType) {
		int count = 0;
		for (ObjectBase o : objectArrayList) {
			TileSet thisBaseType = o.getObjectFlags().getBaseType();
			ObjectSubType thisSubType = o.getObjectFlags().getSubType();
			if (thisBaseType == object && thisSubType == subType) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Gets a count of all objects with the specific TileSet type, only those
	 * in range if inRangeOnly is set.
	 */
	public int objectCount(TileSet object, boolean inRangeOnly) {
		int count = 0;
		for (ObjectBase o : objectArrayList) {
			if (o.getObjectFlags().getBaseType() == object && (!inRangeOnly || o.isInRange())) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Returns a count of all objects with the specific TileSet type given.
	 */
	public int objectCount(TileSet object) {
		int count = 0;
		for (ObjectBase o : objectArrayList) {
			if (o.getObjectFlags().getBaseType() == object) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Returns the first object found with the specific TileSet type given, or
	 * null if there is none.
	 */
	public ObjectBase objectFindFirst(TileSet object) {
		// This walks HashMap key order, not placement order. The object returned is not
		// necessarily the earliest one placed.
		for (int id : objectList.keySet()) {
			ObjectBase objectCheck = objectList.get(id);
			if (objectCheck.getObjectFlags().getBaseType() == object) {
				return objectCheck;
			}
		}
		return null;
	}

	/**
	 * Returns the object at the given tile position. Returns null if there is
	 * no object at the current position.
	 */
	public ObjectBase getBuildingAtLocation(int tileX, int tileY) {
		return objectMap[tileX][tileY];
	}

	/**
	 * Returns the object at the given tile position. Returns null if there is
	 * no object at the current position.
	 */
	public ObjectBase getBuildingAtLocation(OrderedPair o) {
		return getBuildingAtLocation(o.getX(), o.getY());
	}

	/**
	 * Returns the wall object whose position is the given tile. Returns null
	 * if there is no such wall.
	 */
	public ObjectBase getWallAtLocation(int tileX, int tileY) {
		for (ObjectBase o : objectArrayList) {
			if (o.getObjectFlags().getBaseType().getTileSetTemplate().getType() == TileSetType.WALL && o.getObjectX() == tileX && o.getObjectY() == tileY) {
				return o;
			}
		}
		return null;
	}

	public int[][] getRangeMap(RangeMapLayer layer) {
		return orb.getRangeMap(layer);
	}

	/** Returns a list of objects by MobGroup. */
	public ArrayList<ObjectBase> getObjectsByGroup(MobGroup g) {
		// A copy is returned so callers can change their list without touching the module's
		// groups. getObjects() and getObjectsArrayList() return the live collections.
		ArrayList<ObjectBase> list = new ArrayList<>();
		if (objectsByGroup.get(g) != null) {
			list.addAll(objectsByGroup.get(g));
		}
		return list;
	}

	/** Returns a list of objects by MobJobType. */
	public ArrayList<ObjectBase> getObjectsByJob(MobJobType j) {
		ArrayList<ObjectBase> list = new ArrayList<>();
		if (objectsByJob.get(j) != null) {
			list.addAll(objectsByJob.get(j));
		}
		return list;
	}

	/** Returns a list of objects by ObjectSortGroup. */
	public ArrayList<ObjectBase> getObjectsBySortGroup(ObjectSortGroup g) {
		ArrayList<ObjectBase> list = new ArrayList<>();
		if (objectsBySortGroup.get(g) != null) {
			list.addAll(objectsBySortGroup.get(g));
		}
		return list;
	}

	/**
	 * Finds the first object in range with the specified TileSet.
	 */
	public ObjectBase getFirstBaseTypeFound(TileSet t) {
		for (ObjectBase o : objectArrayList) {
			// This reads the inRange field directly rather than calling isInRange().
			if (o.inRange == true && o.getObjectFlags().getBaseType() == t) {
				return o;
			}
		}
		return null;
	}

	/**
	 * Returns the next available objectID and advances the counter.
	 */
	public int getNextObjectID() {
		// Post-increment hands out the current value and then advances it: with objectLastID at 5
		// the caller gets 5 and the field becomes 6. The saved objectLastID is therefore always
		// the next ID to hand out, not the last one used.
		return objectLastID++;
	}

	/**
	 * Returns true if the village has enough free buildings to add new
	 * buildings. Otherwise returns false.
	 */
	public boolean canBuildNewBuilding() {
		/* maximum Buildings is 4 plus any buildings objects have added. */
		if (activeBuildings < maximumBuildings) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns the number of active buildings within the village.
	 */
	public int getActiveBuildings() {
		return activeBuildings;
	}

	/**
	 * Returns the maximum number of active buildings.
	 */
	public int getMaximumBuildings() {
		return maximumBuildings;
	}

	/**
	 * Returns true if the village has enough free ancillary structures to add
	 * new ancillaries. Otherwise returns false.
	 */
	public boolean canBuildNewAncillary() {
		if (activeAncillaries < maximumAncillaries) {
			return true;
		} else {
			return false;
		}
	}

	/** Returns the number of active Ancillary structures in the village. */
	public int getActiveAncillaries() {
		return activeAncillaries;
	}

	/** Returns the maximum number of Ancillary structures available to build. */
	public int getMaximumAncillaries() {
		return maximumAncillaries;
	}

	/** Returns the maximum number of catjeet provisioners. */
	public int getMaximumCatjeetProvisioners() {
		return maximumCatjeetProvisioners;
	}

	/** Returns the amount of migrations per day allowed. */
	public int getMaximumMigrationsPerDay() {
		return maximumMigrationsPerDay;
	}

	/**
	 * Returns an ArrayList of objects nearby the given mobs coordinates within
	 * the specified distance, that the mob can reach.
	 */
	public ArrayList<ObjectBase> getObjectsNearby(MobBase mob, int distance) {
		int tileX = mob.getTileX();
		int tileY = mob.getTileY();
		ArrayList<ObjectBase> list = new ArrayList<>();
		// A multi-tile object covers several coordinates in range, so contains() keeps it in the
		// result only once.
		ArrayList<OrderedPair> coordinates = Utilities.getAllCoordinatesWithin(tileX, tileY, distance);
		for (OrderedPair c : coordinates) {
			if (isObject(c.getX(), c.getY())) {
				ObjectBase o = objectMap[c.getX()][c.getY()];
				if (mob.canReach(o) && !list.contains(o)) {
					list.add(o);
				}
			}
		}
		return list;
	}

	/** Returns an ArrayList of objects nearby the given coordinates. */
	public ArrayList<ObjectBase> getObjectsNearby(int tileX, int tileY, int distance) {
		return getObjectsNearby(tileX, tileY, distance, null, null);
	}

	/**
	 * Returns an ArrayList of objects nearby the given coordinates. Culls
	 * based on the MobGroup given.
	 */
	public ArrayList<ObjectBase> getObjectsNearby(int tileX, int tileY, int distance, MobGroup mobGroup) {
		return getObjectsNearby(tileX, tileY, distance, mobGroup, null);
	}

	/**
	 * Returns an ArrayList of objects nearby the given coordinates. Culls
	 * based on the list of MobGroups given.
	 */
	public ArrayList<ObjectBase> getObjectsNearby(int tileX, int tileY, int distance, ArrayList<MobGroup> mobGroups) {
		return getObjectsNearby(tileX, tileY, distance, null, mobGroups);
	}

	/**
	 * Returns an ArrayList of objects nearby the given coordinates. Culls
	 * based on the MobGroup and the list of MobGroups given.
	 */
	public ArrayList<ObjectBase> getObjectsNearby(int tileX, int tileY, int distance, MobGroup mobGroup, ArrayList<MobGroup> mobGroups) {
		ArrayList<ObjectBase> list = new ArrayList<>();
		ArrayList<OrderedPair> coordinates = Utilities.getAllCoordinatesWithin(tileX, tileY, distance);
		for (OrderedPair c : coordinates) {
			if (isObject(c.getX(), c.getY())) {
				ObjectBase o = objectMap[c.getX()][c.getY()];
				/*
				 * If mobGroups is null - we don't care about groups. If it's
				 * not null, the object's group must be included in the list in
				 * order to be accepted. The same goes for mobGroup.
				 */
				if (((mobGroups == null) || mobGroups.contains(o.getObjectFlags().getMobGroup())) && ((mobGroup == null) || (o.getObjectFlags().getMobGroup() == mobGroup)) && !list.contains(o)) {
					list.add(o);
				}
			}
		}
		return list;
	}

	/**
	 * Returns an ArrayList of objects culled based on pathfinding distance from
	 * the coordinates given and the distance away from the coordinates
	 * allowed.
	 */
	public ArrayList<ObjectBase> cullObjectsByDistance(int tileX, int tileY, int distance, ArrayList<ObjectBase> list, BlockMapGroup blockGroup) throws SlickException {
		ArrayList<ObjectBase> listOut = new ArrayList<>();
		ArrayList<OrderedPair> coordinates = mob.getPathfinder().getCoordinatesInRange(tileX, tileY, distance, false, blockGroup);
		for (OrderedPair c : coordinates) {
			ObjectBase o = objectMap[c.getX()][c.getY()];
			// Only objects already in the given list and lying on a tile the pathfinder reaches
			// within the distance are kept. The result follows the pathfinder's coordinate order.
			if ((o != null) && !listOut.contains(o) && (list.contains(o) == true)) {
				listOut.add(o);
			}
		}
		return listOut;
	}

	/**
	 * Returns a TowerSprite for the given TowerType from the
	 * towerSpriteLoader.
	 */
	public TowerSprite createTowerSpriteSheet(TowerType towerType) throws SlickException {
		return towerSpriteLoader.createNewTowerSprite(towerType);
	}

	/**
	 * Returns a GateSprite for the given GateType from the gateSpriteLoader.
	 */
	public GateSprite createGateSpriteSheet(GateType gateType) throws SlickException {
		return gateSpriteLoader.createNewGateSprite(gateType);
	}

	/** Returns the ObjectRangeBuilder orb. */
	public RangeBuilder getObjectRangeBuilder() {
		return orb;
	}

	/**
	 * Adds an object to the updateList, so that its sort groups are updated
	 * during the next update.
	 */
	public void addSortGroupObjectsUpdateList(ObjectBase o) {
		sortGroupUpdateList.add(o);
	}

	/** Returns true if any buildings in range have a parking spot. */
	public boolean villageHasGolemParkingSpots() {
		for (ObjectBase o : objectArrayList) {
			if (o.isInRange() && o.getCourierGolemParking().size() > 0) {
				return true;
			}
		}
		return false;
	}
}
