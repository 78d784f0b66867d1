package rtr.resources;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;

import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.SpriteSheet;

import rtr.ImageLoader;
import rtr.ModuleBase;
import rtr.font.Text;
import rtr.map.MapData.BlockMapGroup;
import rtr.map.MapModule;
import rtr.map.MapTilesLoader;
import rtr.mobs.MobBase;
import rtr.mobs.MobBase.MobGroup;
import rtr.objects.ObjectBase;
import rtr.objects.rangebuilder.RangeBuilder.RangeMapLayer;
import rtr.resources.templates.*;
import rtr.road.RoadModule;
import rtr.save.YMLDataMap;
import rtr.states.StateBase;
import rtr.system.Game;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/**
 * Keeps every resource of the region: the master list by ID, the resources lying on the ground
 * (one per tile), the harvestable resources of the map tiles (type, colour and amount left per
 * tile), farmland, the provisioners' stock and the village's make and maintain targets.
 */
public class ResourceModule extends ModuleBase {

	// Sentinel make and maintain amounts, above any amount a player can set.
	public static final int RESOURCE_STORAGE_AMOUNT = 10000;
	public static final int RESOURCE_INFINITE_AMOUNT = 10001;

	// Ground resources lose one durability point every this many updates.
	private static final int RESOURCE_DECAY_DELAY = 100;
	// While it rains, every water tile gains one unit every this many updates.
	private static final int RAIN_WATER_DELAY = 2000;
	// Each sprite variant is one sheet laid out in ResourceSpriteSet order.
	private static final int RESOURCE_SPRITE_VARIANTS = 4;
	private static final int OPEN_SPACE_SEARCH_DISTANCE = 32;

	private static SpriteSheet[] resourceImages;

	// all resources
	private HashMap<Integer, ResourceBase> resources = new HashMap<Integer, ResourceBase>();
	private int resourceLastID;

	// resources lying on the ground
	private ResourceBase[][] resourcesOnGroundMap;
	private byte[][] resourcesOnGroundByteMap;
	private ArrayList<ResourceBase> resourcesOnGround = new ArrayList<ResourceBase>();

	// harvestable resources of the map tiles
	private ResourceType[][] resourceType;
	private ResourceColorSet[][] resourceColor;
	private byte[][] resourceValues;
	private WaterBalancer waterBalancer;

	private ArrayList<FarmlandBase> farmlandArray = new ArrayList<FarmlandBase>();
	private EnumMap<ResourceType, ArrayList<ResourceBase>> provisionerResources;
	private EnumMap<ResourceType, ArrayList<ResourceType>> resourceRares;

	private int[] resourceMakeAmount;
	private int[] resourceMaintainAmount;
	private boolean[] onResourceBar;

	private int decayTick;
	private int rainWaterTick;

	@Override
	public void initModule(ModuleType type, StateBase state) throws SlickException {
		super.initModule(type, state);

		// The sheets are loaded once and kept across later inits.
		if (resourceImages == null) {
			resourceImages = new SpriteSheet[RESOURCE_SPRITE_VARIANTS];
			for (int i = 0; i < RESOURCE_SPRITE_VARIANTS; i++) {
				resourceImages[i] = new SpriteSheet(ImageLoader.getImage("res/resources/resources" + (i + 1) + ".png"), 16, 16);
			}
		}

		resourcesOnGroundMap = new ResourceBase[256][256];
		resourcesOnGroundByteMap = new byte[256][256];
		resourceType = new ResourceType[256][256];
		resourceColor = new ResourceColorSet[256][256];
		resourceValues = new byte[256][256];
		waterBalancer = new WaterBalancer();

		provisionerResources = new EnumMap<ResourceType, ArrayList<ResourceBase>>(ResourceType.class);
		for (ResourceType t : ResourceType.values()) {
			provisionerResources.put(t, new ArrayList<ResourceBase>());
		}

		// Rare finds: harvesting or refining the key type may give one of these instead.
		resourceRares = new EnumMap<ResourceType, ArrayList<ResourceType>>(ResourceType.class);
		for (ResourceType t : ResourceType.values()) {
			resourceRares.put(t, new ArrayList<ResourceType>());
		}
		resourceRares.get(ResourceType.WOOD).add(ResourceType.SILK);
		resourceRares.get(ResourceType.ROCK).add(ResourceType.IRON_ORE);
		resourceRares.get(ResourceType.ROCK).add(ResourceType.GOLD_ORE);

		resourceMakeAmount = new int[ResourceType.values().length];
		resourceMaintainAmount = new int[ResourceType.values().length];
		onResourceBar = new boolean[ResourceType.values().length];
		for (ResourceType t : ResourceType.values()) {
			resourceMaintainAmount[t.ordinal()] = RESOURCE_STORAGE_AMOUNT;
			ResourceCategory c = t.getTemplate().getResourceCategory();
			onResourceBar[t.ordinal()] = !t.getTemplate().canHideFromResourceBar() && (c == ResourceCategory.RAW || c == ResourceCategory.REFINED);
		}

		requiresSync = true;

		initLoad();
	}

	@Override
	public void resetModule() throws SlickException {
		super.resetModule();

		resources.clear();
		resourcesOnGround.clear();
		farmlandArray.clear();
		resourceLastID = 0;
		decayTick = 0;
		rainWaterTick = 0;
	}

	@Override
	protected void newMainMenu() throws SlickException {
		buildResourceMap();
	}

	@Override
	protected void newPlay() throws SlickException {
		buildResourceMap();
	}

	@Override
	protected void loadPlay() throws SlickException {
		buildResourceMap();
		loadRegionalSaveData();
	}

	@Override
	protected void newMapEditor() throws SlickException {
		buildResourceMap();
	}

	@Override
	protected void loadMapEditor() throws SlickException {
		buildResourceMap();
	}

	@Override
	protected void newWorldMap() throws SlickException {

	}

	@Override
	protected void loadWorldMap() throws SlickException {

	}

	/**
	 * Resources are read as resource0, resource1, ... until the first missing index. The saved
	 * tile amounts replace the starting amounts buildResourceMap gave.
	 */
	@Override
	protected void loadRegionalSaveData() throws SlickException {
		YMLDataMap dataMap = save.getActiveRegionalSave().getAndUnloadModuleSaveData(moduleType);

		resourceLastID = Integer.parseInt(dataMap.getOrDefault("resourceLastID", 0));

		for (int count = 0; dataMap.containsKey("resource" + count); count++) {
			ResourceBase r = new ResourceBase(dataMap.getSubMap("resource" + count));
			resources.put(r.getID(), r);
		}

		for (int count = 0; dataMap.containsKey("farmland" + count); count++) {
			farmlandArray.add(new FarmlandBase(dataMap.getSubMap("farmland" + count)));
		}

		resourceValues = new byte[256][256];
		dataMap.unpackCoordinatesListWithValueToArray("resourceValues", resourceValues);

		for (ResourceType t : ResourceType.values()) {
			resourceMakeAmount[t.ordinal()] = Integer.parseInt(dataMap.getOrDefault("resourceMakeAmount" + t, 0));
			resourceMaintainAmount[t.ordinal()] = Integer.parseInt(dataMap.getOrDefault("resourceMaintainAmount" + t, 0));
			onResourceBar[t.ordinal()] = Boolean.parseBoolean(dataMap.getOrDefault("onResourceBar" + t, false));

			int[] provisionerIDs = dataMap.unpackObjectArrayIDs("provisioner" + t);
			if (provisionerIDs != null) {
				for (int id : provisionerIDs) {
					provisionerResources.get(t).add(resources.get(id));
				}
			}
		}
	}

	@Override
	protected void loadWorldSaveData() throws SlickException {

	}

	/**
	 * Links loaded resources and farmland to the mobs, buildings and crops they belong to.
	 */
	@Override
	public void initLoadSync() throws SlickException {
		synced = true;

		for (ResourceBase r : new ArrayList<ResourceBase>(resources.values())) {
			r.loadSync();
		}
		for (FarmlandBase f : farmlandArray) {
			f.loadSync();
		}
	}

	@Override
	public YMLDataMap getRegionalSaveData() {
		YMLDataMap dataMap = new YMLDataMap();
		dataMap.put("version", Game.getVersion());
		dataMap.put("resourceLastID", resourceLastID);

		// Keys are numbered contiguously from 0 to match the loop in loadRegionalSaveData.
		int count = 0;
		for (ResourceBase r : resources.values()) {
			dataMap.put("resource" + count, r.getRegionalSaveData());
			count++;
		}

		count = 0;
		for (FarmlandBase f : farmlandArray) {
			dataMap.put("farmland" + count, f.getRegionalSaveData());
			count++;
		}

		// Only tiles holding an amount are written; missing tiles load as 0.
		ArrayList<OrderedPair> valueCoordinates = new ArrayList<OrderedPair>();
		ArrayList<Integer> values = new ArrayList<Integer>();
		for (int x = 0; x < 256; x++) {
			for (int y = 0; y < 256; y++) {
				if (resourceValues[x][y] != 0) {
					valueCoordinates.add(OrderedPair.getOrderedPair(x, y));
					values.add((int) resourceValues[x][y]);
				}
			}
		}
		if (valueCoordinates.size() > 0) {
			dataMap.put("resourceValues", dataMap.packCoordinatesListWithValue(valueCoordinates, values));
		}

		for (ResourceType t : ResourceType.values()) {
			dataMap.put("resourceMakeAmount" + t, resourceMakeAmount[t.ordinal()]);
			dataMap.put("resourceMaintainAmount" + t, resourceMaintainAmount[t.ordinal()]);
			if (onResourceBar[t.ordinal()]) {
				dataMap.put("onResourceBar" + t, true);
			}
			if (provisionerResources.get(t).size() > 0) {
				dataMap.put("provisioner" + t, dataMap.packObjectArrayIDs(provisionerResources.get(t)));
			}
		}

		return dataMap;
	}

	/**
	 * Updates every resource and farmland, decays the resources on the ground, and balances and
	 * refills the water pools.
	 */
	public void update() throws SlickException {
		// A copy is iterated, as resources may be created or deleted while updating.
		for (ResourceBase r : new ArrayList<ResourceBase>(resources.values())) {
			if (resources.containsKey(r.getID())) {
				r.update();
			}
		}

		decayTick++;
		if (decayTick >= RESOURCE_DECAY_DELAY) {
			decayTick = 0;
			for (ResourceBase r : new ArrayList<ResourceBase>(resourcesOnGround)) {
				r.damageResource(1);
			}
		}

		for (FarmlandBase f : farmlandArray) {
			f.update();
		}

		if (weather.isRaining()) {
			rainWaterTick++;
			if (rainWaterTick >= RAIN_WATER_DELAY) {
				rainWaterTick = 0;
				waterBalancer.increaseAllWater(resourceValues, 1);
			}
		}
		waterBalancer.update(resourceValues);
	}

	/**
	 * Renders farmland, then every resource that is not held in the air by a spell.
	 */
	public void renderResourcesOnGround() {
		for (FarmlandBase f : farmlandArray) {
			f.render();
		}
		for (ResourceBase r : resources.values()) {
			if (!r.isGrabbed() && !r.isDropping()) {
				r.render();
			}
		}
	}

	/**
	 * Renders grabbed and dropping resources, above mobs and objects.
	 */
	public void renderResourcesInAir() {
		for (ResourceBase r : resources.values()) {
			if (r.isGrabbed() || r.isDropping()) {
				r.render();
			}
		}
	}

	/**
	 * Renders farmland and resources into a full map image, without the map offset.
	 */
	public void renderResourcesOnGroundMapWriter(Graphics g) {
		for (FarmlandBase f : farmlandArray) {
			f.renderMapWriter();
		}
		for (ResourceBase r : resources.values()) {
			if (!r.isDropping()) {
				r.renderMapWriter();
			}
		}
	}

	public void renderResourcesInAirMapWriter() {
		for (ResourceBase r : resources.values()) {
			if (r.isDropping()) {
				r.renderMapWriter();
			}
		}
	}

	/* map tile resources */

	/**
	 * Reads the resource tiles of the whole map, starting every tile at its starting amount.
	 */
	private void buildResourceMap() throws SlickException {
		for (int x = 0; x < 256; x++) {
			for (int y = 0; y < 256; y++) {
				resourceType[x][y] = null;
				updateResourceMap(x, y);
			}
		}
	}

	/**
	 * Rereads the resource tile at a map coordinate. A tile whose resource type changes starts
	 * at the tile set's starting amount; one that keeps its type keeps its amount.
	 */
	public void updateResourceMap(int tileX, int tileY) throws SlickException {
		MapTilesLoader tiles = map.getMapTileLoader();
		ResourceType t = null;
		ResourceColorSet c = null;
		int amount = 0;
		for (int l = 0; l < MapModule.MAP_LAYERS; l++) {
			int tileID = map.getTileId(tileX, tileY, l);
			if (tileID != 0 && tiles.getTileResourceType(tileID) != null) {
				t = tiles.getTileResourceType(tileID);
				c = tiles.getTileResourceColorSet(tileID);
				amount = tiles.getTileResourceAmount(tileID);
			}
		}
		if (t != resourceType[tileX][tileY]) {
			resourceValues[tileX][tileY] = (byte) amount;
		}
		resourceType[tileX][tileY] = t;
		resourceColor[tileX][tileY] = c;
	}

	/**
	 * Takes one unit of the tile's resource and returns it as a new unplaced resource, or null
	 * when the tile holds none. With allowRares, one harvest in rareChance gives one of the
	 * type's rare finds instead. An emptied tile turns into its collected form; water is
	 * rebalanced across its pool instead.
	 */
	public ResourceBase harvestResource(int tileX, int tileY, boolean allowRares, int rareChance) throws SlickException {
		if (resourceValues[tileX][tileY] <= 0 || resourceType[tileX][tileY] == null) {
			return null;
		}
		ResourceType t = resourceType[tileX][tileY];
		ResourceColorSet c = resourceColor[tileX][tileY];
		resourceValues[tileX][tileY]--;
		if (t == ResourceType.DIRTY_WATER_BUCKET) {
			waterBalancer.flagWaterRebalance(tileX, tileY);
		} else if (resourceValues[tileX][tileY] <= 0) {
			map.consumeResourceTerrain(tileX, tileY);
		}
		if (allowRares && resourceRares.get(t).size() > 0 && Utilities.randomInt(rareChance) == 0) {
			return createResourceUnassigned(resourceRares.get(t).get(Utilities.randomInt(resourceRares.get(t).size())));
		}
		return createResourceUnassigned(t, c);
	}

	/**
	 * Pulls one unit of the tile's resource out of the ground, for the grab spell.
	 */
	public ResourceBase grabResource(int tileX, int tileY) throws SlickException {
		return harvestResource(tileX, tileY, false, 0);
	}

	/**
	 * Wears down the tile's resource by one unit without yielding anything.
	 */
	public void damageResource(int tileX, int tileY) throws SlickException {
		if (resourceValues[tileX][tileY] <= 0) {
			return;
		}
		resourceValues[tileX][tileY]--;
		if (resourceType[tileX][tileY] == ResourceType.DIRTY_WATER_BUCKET) {
			waterBalancer.flagWaterRebalance(tileX, tileY);
		} else if (resourceValues[tileX][tileY] <= 0) {
			map.consumeResourceTerrain(tileX, tileY);
		}
	}

	/**
	 * The live per-tile resource types of the map; null where a tile holds none.
	 */
	public ResourceType[][] getResourceType() {
		return resourceType;
	}

	/**
	 * The live per-tile resource amounts of the map.
	 */
	public byte[][] getResourceValues() {
		return resourceValues;
	}

	/* creating and deleting */

	private int getNextResourceID() {
		resourceLastID++;
		return resourceLastID;
	}

	/**
	 * Creates a resource that is not placed anywhere yet.
	 */
	public ResourceBase createResourceUnassigned(ResourceType t) {
		return createResourceUnassigned(t, ResourceColorSet.DEFAULT);
	}

	public ResourceBase createResourceUnassigned(ResourceType t, ResourceColorSet c) {
		ResourceBase r = new ResourceBase(getNextResourceID(), t, c);
		resources.put(r.getID(), r);
		return r;
	}

	/**
	 * Creates a resource on the ground at a tile.
	 */
	public ResourceBase createResourceOnGround(ResourceType t, ResourceColorSet c, int tileX, int tileY) throws SlickException {
		ResourceBase r = createResourceUnassigned(t, c);
		setResourcesOnGround(tileX, tileY, r);
		return r;
	}

	/**
	 * Creates a resource in a building; the caller adds it to the building's stores.
	 */
	public ResourceBase createResourceInBuilding(ResourceType t, ResourceColorSet c, ObjectBase b) {
		ResourceBase r = new ResourceBase(getNextResourceID(), b, t, c);
		resources.put(r.getID(), r);
		return r;
	}

	/**
	 * Creates the product of refining or processing base, in base's colour.
	 */
	public ResourceBase createRefinedResource(ResourceBase base, ResourceType t, boolean allowRares, int rareChance) {
		if (allowRares && resourceRares.get(t).size() > 0 && Utilities.randomInt(rareChance) == 0) {
			return createResourceUnassigned(resourceRares.get(t).get(Utilities.randomInt(resourceRares.get(t).size())));
		}
		return createResourceUnassigned(t, base.getColor());
	}

	public ResourceBase createRefinedResource(ResourceType t, boolean allowRares, int rareChance) {
		if (allowRares && resourceRares.get(t).size() > 0 && Utilities.randomInt(rareChance) == 0) {
			return createResourceUnassigned(resourceRares.get(t).get(Utilities.randomInt(resourceRares.get(t).size())));
		}
		return createResourceUnassigned(t);
	}

	/**
	 * Removes a resource from the region for good.
	 */
	public void deleteResource(ResourceBase r) {
		removeFromGround(r);
		if (r.isCarried()) {
			r.getCarrier().removeCarriedResource(r);
		}
		provisionerResources.get(r.getType()).remove(r);
		resources.remove(r.getID());
	}

	/**
	 * Deletes everything a leaving mob carries or has equipped.
	 */
	public void deleteMobInventory(MobBase m) {
		for (ResourceSlot slot : ResourceSlot.values()) {
			ResourceBase r = m.getResourceInInventory(slot);
			if (r != null) {
				deleteResource(r);
			}
		}
		for (ResourceBase r : new ArrayList<ResourceBase>(m.getCarriedResourcesList())) {
			deleteResource(r);
		}
	}

	/**
	 * Takes a resource off this region without deleting it, so the migration module can carry it
	 * to another region.
	 */
	public void prepareForMigrationModule(ResourceBase r) {
		removeFromGround(r);
		provisionerResources.get(r.getType()).remove(r);
		resources.remove(r.getID());
	}

	/**
	 * Adds a resource arriving from another region under a new ID.
	 */
	public void addResourceToMasterList(ResourceBase r) {
		r.setID(getNextResourceID());
		resources.put(r.getID(), r);
	}

	public ResourceBase getResource(int id) {
		return resources.get(id);
	}

	public ResourceType getRandomResourceType() {
		return ResourceType.values()[Utilities.randomInt(ResourceType.values().length)];
	}

	/**
	 * The types harvesting or refining t may give instead of t.
	 */
	public ArrayList<ResourceType> getResourceRares(ResourceType t) {
		return resourceRares.get(t);
	}

	/* placing */

	/**
	 * Clears a resource from the ground lookups, if it lies on the ground.
	 */
	private void removeFromGround(ResourceBase r) {
		if (r.isOnGround()) {
			if (resourcesOnGroundMap[r.getTileX()][r.getTileY()] == r) {
				resourcesOnGroundMap[r.getTileX()][r.getTileY()] = null;
				resourcesOnGroundByteMap[r.getTileX()][r.getTileY()] = 0;
			}
			resourcesOnGround.remove(r);
		}
	}

	/**
	 * Places a resource on the ground at a tile. A resource already lying there (as after a
	 * load) is only registered, without being placed again.
	 */
	public void setResourcesOnGround(int tileX, int tileY, ResourceBase r) throws SlickException {
		boolean placed = r.isOnGround() && r.getTileX() == tileX && r.getTileY() == tileY;
		removeFromGround(r);
		// Registered before placing, as a resource destroyed when dropped deletes itself there.
		resourcesOnGroundMap[tileX][tileY] = r;
		resourcesOnGroundByteMap[tileX][tileY] = 1;
		resourcesOnGround.add(r);
		if (!placed) {
			r.placeOnGround(tileX, tileY);
		}
	}

	/**
	 * Moves a resource lying at one tile to another.
	 */
	public void moveResourcesOnGround(int fromX, int fromY, int toX, int toY, ResourceBase r) throws SlickException {
		if (resourcesOnGroundMap[fromX][fromY] == r) {
			resourcesOnGroundMap[fromX][fromY] = null;
			resourcesOnGroundByteMap[fromX][fromY] = 0;
		}
		resourcesOnGround.remove(r);
		resourcesOnGroundMap[toX][toY] = r;
		resourcesOnGroundByteMap[toX][toY] = 1;
		resourcesOnGround.add(r);
		r.placeOnGround(toX, toY);
	}

	public void setResourceCarried(MobBase m, ResourceBase r) {
		removeFromGround(r);
		r.placeCarried(m);
	}

	public void setResourceInInventory(MobBase m, ResourceBase r) {
		removeFromGround(r);
		r.placeInInventory(m);
	}

	public void setResourceInBuilding(ObjectBase b, ResourceBase r) {
		removeFromGround(r);
		r.placeInBuilding(b);
	}

	public void setResourceGrabbed(ResourceBase r) {
		removeFromGround(r);
		r.grab();
	}

	/* finding */

	/**
	 * Returns the nearest tile to the given one that is unblocked for the group, holds no
	 * building and no resource, searching square rings outward; null if none is near.
	 */
	public OrderedPair findOpenSpace(int tileX, int tileY, BlockMapGroup g) {
		return findOpenSpace(tileX, tileY, g, false);
	}

	/**
	 * findOpenSpace that, with noRoads set, also passes over tiles that hold a road.
	 */
	public OrderedPair findOpenSpace(int tileX, int tileY, BlockMapGroup g, boolean noRoads) {
		byte[][] blockMap = map.getMapData().getBlockMap(g);
		for (int d = 0; d <= OPEN_SPACE_SEARCH_DISTANCE; d++) {
			for (int x = tileX - d; x <= tileX + d; x++) {
				for (int y = tileY - d; y <= tileY + d; y++) {
					if (Math.abs(x - tileX) != d && Math.abs(y - tileY) != d) {
						continue;
					}
					if (!Utilities.isOutOfBoundsOfUsableMap(x, y) && blockMap[x][y] <= 0
							&& resourcesOnGroundMap[x][y] == null && object.getBuildingAtLocation(x, y) == null
							&& (!noRoads || road.getRoadType(x, y) == RoadModule.RoadType.NONE)) {
						return OrderedPair.getOrderedPair(x, y);
					}
				}
			}
		}
		return null;
	}

	public boolean isResourcesOnGround(int tileX, int tileY) {
		return resourcesOnGroundMap[tileX][tileY] != null;
	}

	public ResourceBase getResourceOnGround(int tileX, int tileY) {
		return resourcesOnGroundMap[tileX][tileY];
	}

	public ResourceBase getResourceOnGround(OrderedPair o) {
		return resourcesOnGroundMap[o.getX()][o.getY()];
	}

	public ResourceType getResourceTypeOnGround(int tileX, int tileY) {
		if (resourcesOnGroundMap[tileX][tileY] == null) {
			return null;
		}
		return resourcesOnGroundMap[tileX][tileY].getType();
	}

	/**
	 * The live list of resources lying on the ground.
	 */
	public ArrayList<ResourceBase> getResourcesOnGround() {
		return resourcesOnGround;
	}

	/**
	 * The live tile map of the ground, 1 where a resource lies.
	 */
	public byte[][] getResourcesOnGroundByteMap() {
		return resourcesOnGroundByteMap;
	}

	/**
	 * Returns a new list of the ground resources within the village's range.
	 */
	public ArrayList<ResourceBase> getResourcesOnGroundInVillage() {
		ArrayList<ResourceBase> list = new ArrayList<ResourceBase>();
		int[][] rangeMap = object.getRangeMap(RangeMapLayer.RANGE_AND_DISIRABILITY);
		for (ResourceBase r : resourcesOnGround) {
			if (rangeMap[r.getTileX()][r.getTileY()] > 0) {
				list.add(r);
			}
		}
		return list;
	}

	/**
	 * Returns a new list of the ground resources on corrupted tiles.
	 */
	public ArrayList<ResourceBase> getResourcesOnGroundInCorruption() {
		ArrayList<ResourceBase> list = new ArrayList<ResourceBase>();
		for (ResourceBase r : resourcesOnGround) {
			if (corruption.isTileCorrupted(r.getTileX(), r.getTileY())) {
				list.add(r);
			}
		}
		return list;
	}

	/**
	 * Returns a new list of the ground resources within a distance of a tile.
	 */
	public ArrayList<ResourceBase> getResourcesNearby(int tileX, int tileY, int distance) {
		ArrayList<ResourceBase> list = new ArrayList<ResourceBase>();
		for (OrderedPair o : Utilities.getAllCoordinatesWithin(tileX, tileY, distance)) {
			if (!Utilities.isOutOfBoundsOfUsableMap(o.getX(), o.getY()) && resourcesOnGroundMap[o.getX()][o.getY()] != null) {
				list.add(resourcesOnGroundMap[o.getX()][o.getY()]);
			}
		}
		return list;
	}

	/**
	 * Removes from the given list, in place, the resources the pathfinder cannot reach within
	 * the distance for the block group, and returns that list.
	 */
	public ArrayList<ResourceBase> cullResourcesByDistance(int tileX, int tileY, int distance, ArrayList<ResourceBase> list, BlockMapGroup g) {
		boolean[][] reachable = new boolean[256][256];
		for (OrderedPair o : mob.getPathfinder().getCoordinatesInRange(tileX, tileY, distance, false, g)) {
			reachable[o.getX()][o.getY()] = true;
		}
		list.removeIf(r -> !reachable[r.getTileX()][r.getTileY()]);
		return list;
	}

	/* village totals */

	private boolean isVillageBuilding(ObjectBase o) {
		return o != null && o.getObjectFlags().getMobGroup() == MobGroup.VILLAGER;
	}

	private boolean isVillageMob(MobBase m) {
		return m != null && m.getMobGroup() == MobGroup.VILLAGER;
	}

	/**
	 * Counts the type on the ground, anywhere or only within the village's range.
	 */
	public int getResourceGround(ResourceType t, boolean villageOnly) {
		int[][] rangeMap = object.getRangeMap(RangeMapLayer.RANGE_AND_DISIRABILITY);
		int total = 0;
		for (ResourceBase r : resourcesOnGround) {
			if (r.getType() == t && (!villageOnly || rangeMap[r.getTileX()][r.getTileY()] > 0)) {
				total++;
			}
		}
		return total;
	}

	/**
	 * Counts the type stored in village buildings.
	 */
	public int getResourceStores(ResourceType t) {
		int total = 0;
		for (ResourceBase r : resources.values()) {
			if (r.getType() == t && r.isInBuilding() && isVillageBuilding(r.getBuilding())) {
				total++;
			}
		}
		return total;
	}

	/**
	 * Counts the type equipped by villagers.
	 */
	public int getResourceEquipped(ResourceType t) {
		int total = 0;
		for (ResourceBase r : resources.values()) {
			if (r.getType() == t && r.isInInventory() && isVillageMob(r.getCarrier())) {
				total++;
			}
		}
		return total;
	}

	/**
	 * Counts the type carried by villagers.
	 */
	public int getResourceCarried(ResourceType t) {
		int total = 0;
		for (ResourceBase r : resources.values()) {
			if (r.getType() == t && r.isCarried() && isVillageMob(r.getCarrier())) {
				total++;
			}
		}
		return total;
	}

	/**
	 * The village's whole holding of the type: ground, stores, equipped and carried.
	 */
	public int getResourceTotal(ResourceType t, boolean villageOnly) {
		return getResourceGround(t, villageOnly) + getResourceStores(t) + getResourceEquipped(t) + getResourceCarried(t);
	}

	/**
	 * The free storage space for the type left in village buildings.
	 */
	public int getResourceStoresSpace(ResourceType t) {
		return getResourceStoresSpace(t, null);
	}

	/**
	 * The free storage space for the type left in village buildings of one kind (all when null).
	 */
	public int getResourceStoresSpace(ResourceType t, MapTilesLoader.TileSet baseType) {
		int total = 0;
		for (ObjectBase o : object.getObjectsByGroup(MobGroup.VILLAGER)) {
			if (baseType == null || o.getObjectFlags().getBaseType() == baseType) {
				total += o.getAcceptStorageResourceCount(t, -1);
			}
		}
		return total;
	}

	public int getTotalAvailableGoldCoins() {
		int total = 0;
		for (ObjectBase o : object.getObjectsByGroup(MobGroup.VILLAGER)) {
			total += o.getTotalGoldCoins();
		}
		return total;
	}

	public int getTotalAvailableWater() {
		int total = 0;
		for (ObjectBase o : object.getObjectsByGroup(MobGroup.VILLAGER)) {
			total += o.getTotalWater();
		}
		return total;
	}

	public int getTotalAvailableDirtyWater() {
		int total = 0;
		for (ObjectBase o : object.getObjectsByGroup(MobGroup.VILLAGER)) {
			total += o.getTotalDirtyWater();
		}
		return total;
	}

	public int getTotalAvailableEnergy() {
		int total = 0;
		for (ObjectBase o : object.getObjectsByGroup(MobGroup.VILLAGER)) {
			total += o.getEnergy();
		}
		return total;
	}

	public int getTotalMaximumEnergy() {
		int total = 0;
		for (ObjectBase o : object.getObjectsByGroup(MobGroup.VILLAGER)) {
			total += o.getObjectFlags().getEnergyMax();
		}
		return total;
	}

	/* village management */

	public int getResourceMakeAmount(ResourceType t) {
		return resourceMakeAmount[t.ordinal()];
	}

	public int getResourceMaintainAmount(ResourceType t) {
		return resourceMaintainAmount[t.ordinal()];
	}

	/**
	 * Lowers the make amount after one is made, never below 0.
	 */
	public void decreaseResourceMakeAmount(ResourceType t, int i) {
		resourceMakeAmount[t.ordinal()] = Math.max(0, resourceMakeAmount[t.ordinal()] - i);
	}

	public void increaseResourceMakeAmount(ResourceType t, int i) {
		resourceMakeAmount[t.ordinal()] += i;
	}

	public void increaseResourceMaintainAmount(ResourceType t, int i) {
		resourceMaintainAmount[t.ordinal()] += i;
	}

	public void decreaseResourceMaintainAmount(ResourceType t, int i) {
		resourceMaintainAmount[t.ordinal()] = Math.max(0, resourceMaintainAmount[t.ordinal()] - i);
	}

	public void toggleOnResourceBar(ResourceType t) {
		onResourceBar[t.ordinal()] = !onResourceBar[t.ordinal()];
	}

	public boolean isOnResourceBar(ResourceType t) {
		return onResourceBar[t.ordinal()];
	}

	/* catjeet provisioners */

	/**
	 * Adds a new resource of the type to the provisioners' stock.
	 */
	public void createResourceProvisioner(ResourceType t) {
		provisionerResources.get(t).add(createResourceUnassigned(t));
	}

	public int getProvisionerCount(ResourceType t) {
		return provisionerResources.get(t).size();
	}

	/**
	 * Takes a sold resource into the provisioners' stock.
	 */
	public void transferResourceToProvisioner(ResourceBase r) {
		removeFromGround(r);
		r.resetFlags();
		r.unassign();
		provisionerResources.get(r.getType()).add(r);
	}

	/**
	 * Hands one bought resource of the type from the provisioners' stock to a mob.
	 */
	public void tranferResourceFromProvisionerToMob(MobBase m, ResourceType t) {
		m.addCarriedResource(provisionerResources.get(t).remove(0));
	}

	/* farmland */

	/**
	 * The live farmland list.
	 */
	public ArrayList<FarmlandBase> getFarmlandArray() {
		return farmlandArray;
	}

	/**
	 * The farmland on the assignment's secondary tile, or null.
	 */
	public FarmlandBase getFarmland(Assignment a) {
		return getFarmland(a.getSecondaryX(), a.getSecondaryY());
	}

	private FarmlandBase getFarmland(int tileX, int tileY) {
		for (FarmlandBase f : farmlandArray) {
			if (f.getTileX() == tileX && f.getTileY() == tileY) {
				return f;
			}
		}
		return null;
	}

	public void deleteFarmland(ArrayList<FarmlandBase> farmland) {
		farmlandArray.removeAll(farmland);
	}

	/**
	 * Whether the assignment's tile is farmland ready to take a crop.
	 */
	public boolean isCrop(Assignment a) {
		FarmlandBase f = getFarmland(a);
		return f != null && !f.isPlanted();
	}

	public boolean isCropGrown(Assignment a) {
		FarmlandBase f = getFarmland(a);
		return f != null && f.isGrown();
	}

	/**
	 * Plants the resource into the farmland on the assignment's tile; it stays in the master list
	 * as the crop's seed.
	 */
	public void plantCrop(Assignment a, ResourceBase r) {
		removeFromGround(r);
		r.plantInCrop();
		getFarmland(a).setCropType(r);
	}

	public ResourceBase harvestCrop(int tileX, int tileY) {
		return getFarmland(tileX, tileY).harvest();
	}

	/* sprites */

	/**
	 * The sprite sheets, one per sprite variant.
	 */
	public Image[] getResourceImages() {
		return resourceImages;
	}

	public Image getResourceSprite(ResourceSpriteSet s, int variant) {
		return resourceImages[variant].getSprite(s.ordinal() % 16, s.ordinal() / 16);
	}

	/**
	 * The sprite set of the type in the colour, or the type's default set when it has none in
	 * that colour.
	 */
	public ResourceSpriteSet getResourceSpriteSet(ResourceType t, ResourceColorSet c) {
		ResourceSpriteSet out = null;
		for (ResourceSpriteSet s : ResourceSpriteSet.values()) {
			if (s.type == t) {
				if (s.color == c) {
					return s;
				}
				if (s.color == ResourceColorSet.DEFAULT) {
					out = s;
				}
			}
		}
		return out;
	}

	/**
	 * Every kind of resource, each with the template holding its stats. The template is loaded on
	 * first use, once text is available.
	 */
	public enum ResourceType {
		WOOD(new ResourceTemplateWood()),
		ROCK(new ResourceTemplateRock()),
		CRYSTAL(new ResourceTemplateCrystal()),
		IRON_ORE(new ResourceTemplateIronOre()),
		GOLD_ORE(new ResourceTemplateGoldOre()),
		SILK(new ResourceTemplateSilk()),
		FEATHER(new ResourceTemplateFeather()),
		RAW_HIDE(new ResourceTemplateRawHide()),
		BOARD(new ResourceTemplateBoard()),
		CUT_STONE(new ResourceTemplateCutStone()),
		CRYLITHIUM(new ResourceTemplateCrylithium()),
		IRON_INGOT(new ResourceTemplateIronIngot()),
		GOLD_INGOT(new ResourceTemplateGoldIngot()),
		GOLD_COIN_SACK(new ResourceTemplateGoldCoinSack()),
		RAW_VEGETABLE(new ResourceTemplateRawVegetable()),
		RAW_MEAT(new ResourceTemplateRawMeat()),
		COOKED_MEAT(new ResourceTemplateCookedMeat()),
		EGG(new ResourceTemplateEgg()),
		BOILED_EGG(new ResourceTemplateBoiledEgg()),
		RATION(new ResourceTemplateRation()),
		DIRTY_WATER_BUCKET(new ResourceTemplateDirtyWaterBucket()),
		WATER_BUCKET(new ResourceTemplateWaterBucket()),
		WATER_BOTTLE(new ResourceTemplateWaterBottle()),
		BANDAGE(new ResourceTemplateBandage()),
		MEDKIT(new ResourceTemplateMedkit()),
		HEALING_POTION(new ResourceTemplateHealingPotion()),
		AXE(new ResourceTemplateAxe()),
		PICK_AXE(new ResourceTemplatePickAxe()),
		SHOVEL(new ResourceTemplateShovel()),
		HAMMER(new ResourceTemplateHammer()),
		HOE(new ResourceTemplateHoe()),
		WOOD_SWORD(new ResourceTemplateWoodSword()),
		IRON_SWORD(new ResourceTemplateIronSword()),
		BOW(new ResourceTemplateBow()),
		QUIVER(new ResourceTemplateQuiver()),
		LEATHER_HELMET(new ResourceTemplateLeatherHelmet()),
		IRON_HELMET(new ResourceTemplateIronHelmet()),
		LEATHER_CHEST_ARMOR(new ResourceTemplateLeatherChestArmor()),
		IRON_CHEST_ARMOR(new ResourceTemplateIronChestArmor()),
		LEATHER_SHIELD(new ResourceTemplateLeatherShield()),
		IRON_SHIELD(new ResourceTemplateIronShield()),
		STONE_BALLS(new ResourceTemplateStoneBalls()),
		BALLISTAE_BOLTS(new ResourceTemplateBallistaeBolts()),
		SUSPICICIOUS_KEY(new ResourceTemplateSuspiciousKey()),
		CAPTURED_ANIMAL(new ResourceTemplateCapturedAnimal()),
		WOODY_TRASH(new ResourceTemplateWoodyTrash()),
		ROCKY_TRASH(new ResourceTemplateRockyTrash()),
		CRYSTALLY_TRASH(new ResourceTemplateCrystallyTrash()),
		ORGANICY_TRASH(new ResourceTemplateOrganicyTrash()),
		SUSPICICIOUSY_TRASH(new ResourceTemplateSuspiciousyTrash()),
		TRASHY_TRASH(new ResourceTemplateTrashyTrash()),
		TRASHY_CUBE(new ResourceTemplateTrashyCube());

		private final ResourceTemplateBase template;

		ResourceType(ResourceTemplateBase template) {
			this.template = template;
		}

		public ResourceTemplateBase getTemplate() {
			if (!template.isLoaded()) {
				template.load();
			}
			return template;
		}
	}

	/**
	 * Groups for listing resources; each holds its display text, looked up when the enum first
	 * loads.
	 */
	public enum ResourceCategory {
		RAW(Text.getText("resourceCategory.raw")),
		REFINED(Text.getText("resourceCategory.refined")),
		FOOD_AND_WATER(Text.getText("resourceCategory.foodAndWater")),
		RECOVERY(Text.getText("resourceCategory.recovery")),
		TOOLS(Text.getText("resourceCategory.tools")),
		WEAPONS(Text.getText("resourceCategory.weapons")),
		ARMOR(Text.getText("resourceCategory.armor")),
		TOWER_AMMO(Text.getText("resourceCategory.towerAmmo")),
		BYPRODUCT(Text.getText("resourceCategory.byproduct")),
		TRASH(Text.getText("resourceCategory.trash")),
		MISCELLANEOUS(Text.getText("resourceCategory.miscellaneous"));

		private final String text;

		ResourceCategory(String text) {
			this.text = text;
		}

		public String getText() {
			return text;
		}
	}

	/**
	 * The inventory slot a resource is equipped into; NONE for resources that cannot be equipped.
	 */
	public enum ResourceSlot {
		NONE, HEAD, CHEST, TOOL, MELEE_WEAPON, SHIELD, RECOVERY, WATER, FOOD, RANGED_WEAPON, RANGED_WEAPON_AMMO
	}

	/**
	 * Colour variants a resource can have, taken from the tile it came from.
	 */
	public enum ResourceColorSet {
		DEFAULT, BLACK, BLUE, BROWN, DARK_BROWN, GRAY, GREEN, PURPLE, RED, TAN, WHITE, YELLOW
	}

	/**
	 * One sprite per set, laid out on each variant sheet in declaration order, 16 to a row. Each
	 * type has a DEFAULT set and may have colour sets; the crop sets draw the growth stages of a
	 * planted vegetable.
	 */
	public enum ResourceSpriteSet {
		CROP_ONE_DEFAULT, CROP_TWO_DEFAULT, CROP_THREE_DEFAULT,
		CROP_ONE_BROWN, CROP_TWO_BROWN, CROP_THREE_BROWN,
		CROP_ONE_GREEN, CROP_TWO_GREEN, CROP_THREE_GREEN,
		CROP_ONE_PURPLE, CROP_TWO_PURPLE, CROP_THREE_PURPLE,
		CROP_ONE_RED, CROP_TWO_RED, CROP_THREE_RED,
		CROP_ONE_YELLOW, CROP_TWO_YELLOW, CROP_THREE_YELLOW,

		RAW_VEGETABLE(ResourceType.RAW_VEGETABLE, ResourceColorSet.DEFAULT, CROP_ONE_DEFAULT, CROP_TWO_DEFAULT, CROP_THREE_DEFAULT),
		RAW_VEGETABLE_BROWN(ResourceType.RAW_VEGETABLE, ResourceColorSet.BROWN, CROP_ONE_BROWN, CROP_TWO_BROWN, CROP_THREE_BROWN),
		RAW_VEGETABLE_GREEN(ResourceType.RAW_VEGETABLE, ResourceColorSet.GREEN, CROP_ONE_GREEN, CROP_TWO_GREEN, CROP_THREE_GREEN),
		RAW_VEGETABLE_PURPLE(ResourceType.RAW_VEGETABLE, ResourceColorSet.PURPLE, CROP_ONE_PURPLE, CROP_TWO_PURPLE, CROP_THREE_PURPLE),
		RAW_VEGETABLE_RED(ResourceType.RAW_VEGETABLE, ResourceColorSet.RED, CROP_ONE_RED, CROP_TWO_RED, CROP_THREE_RED),
		RAW_VEGETABLE_YELLOW(ResourceType.RAW_VEGETABLE, ResourceColorSet.YELLOW, CROP_ONE_YELLOW, CROP_TWO_YELLOW, CROP_THREE_YELLOW),

		WOOD(ResourceType.WOOD),
		WOOD_BROWN(ResourceType.WOOD, ResourceColorSet.BROWN),
		WOOD_DARK_BROWN(ResourceType.WOOD, ResourceColorSet.DARK_BROWN),
		WOOD_GRAY(ResourceType.WOOD, ResourceColorSet.GRAY),
		WOOD_GREEN(ResourceType.WOOD, ResourceColorSet.GREEN),
		WOOD_RED(ResourceType.WOOD, ResourceColorSet.RED),
		ROCK(ResourceType.ROCK),
		ROCK_BLACK(ResourceType.ROCK, ResourceColorSet.BLACK),
		ROCK_BROWN(ResourceType.ROCK, ResourceColorSet.BROWN),
		ROCK_GRAY(ResourceType.ROCK, ResourceColorSet.GRAY),
		ROCK_RED(ResourceType.ROCK, ResourceColorSet.RED),
		ROCK_TAN(ResourceType.ROCK, ResourceColorSet.TAN),
		ROCK_WHITE(ResourceType.ROCK, ResourceColorSet.WHITE),
		CRYSTAL(ResourceType.CRYSTAL),
		CRYSTAL_BLUE(ResourceType.CRYSTAL, ResourceColorSet.BLUE),
		CRYSTAL_GREEN(ResourceType.CRYSTAL, ResourceColorSet.GREEN),
		CRYSTAL_PURPLE(ResourceType.CRYSTAL, ResourceColorSet.PURPLE),
		CRYSTAL_RED(ResourceType.CRYSTAL, ResourceColorSet.RED),
		IRON_ORE(ResourceType.IRON_ORE),
		GOLD_ORE(ResourceType.GOLD_ORE),
		SILK(ResourceType.SILK),
		FEATHER(ResourceType.FEATHER),
		RAW_HIDE(ResourceType.RAW_HIDE),
		BOARD(ResourceType.BOARD),
		CUT_STONE(ResourceType.CUT_STONE),
		CRYLITHIUM(ResourceType.CRYLITHIUM),
		IRON_INGOT(ResourceType.IRON_INGOT),
		GOLD_INGOT(ResourceType.GOLD_INGOT),
		GOLD_COIN_SACK(ResourceType.GOLD_COIN_SACK),
		RAW_MEAT(ResourceType.RAW_MEAT),
		COOKED_MEAT(ResourceType.COOKED_MEAT),
		EGG(ResourceType.EGG),
		BOILED_EGG(ResourceType.BOILED_EGG),
		RATION(ResourceType.RATION),
		DIRTY_WATER_BUCKET(ResourceType.DIRTY_WATER_BUCKET),
		WATER_BUCKET(ResourceType.WATER_BUCKET),
		WATER_BOTTLE(ResourceType.WATER_BOTTLE),
		BANDAGE(ResourceType.BANDAGE),
		MEDKIT(ResourceType.MEDKIT),
		HEALING_POTION(ResourceType.HEALING_POTION),
		AXE(ResourceType.AXE),
		PICK_AXE(ResourceType.PICK_AXE),
		SHOVEL(ResourceType.SHOVEL),
		HAMMER(ResourceType.HAMMER),
		HOE(ResourceType.HOE),
		WOOD_SWORD(ResourceType.WOOD_SWORD),
		IRON_SWORD(ResourceType.IRON_SWORD),
		BOW(ResourceType.BOW),
		QUIVER(ResourceType.QUIVER),
		LEATHER_HELMET(ResourceType.LEATHER_HELMET),
		IRON_HELMET(ResourceType.IRON_HELMET),
		LEATHER_CHEST_ARMOR(ResourceType.LEATHER_CHEST_ARMOR),
		IRON_CHEST_ARMOR(ResourceType.IRON_CHEST_ARMOR),
		LEATHER_SHIELD(ResourceType.LEATHER_SHIELD),
		IRON_SHIELD(ResourceType.IRON_SHIELD),
		STONE_BALLS(ResourceType.STONE_BALLS),
		BALLISTAE_BOLTS(ResourceType.BALLISTAE_BOLTS),
		SUSPICICIOUS_KEY(ResourceType.SUSPICICIOUS_KEY),
		CAPTURED_ANIMAL(ResourceType.CAPTURED_ANIMAL),
		WOODY_TRASH(ResourceType.WOODY_TRASH),
		ROCKY_TRASH(ResourceType.ROCKY_TRASH),
		CRYSTALLY_TRASH(ResourceType.CRYSTALLY_TRASH),
		ORGANICY_TRASH(ResourceType.ORGANICY_TRASH),
		SUSPICICIOUSY_TRASH(ResourceType.SUSPICICIOUSY_TRASH),
		TRASHY_TRASH(ResourceType.TRASHY_TRASH),
		TRASHY_CUBE(ResourceType.TRASHY_CUBE);

		private final ResourceType type;
		private final ResourceColorSet color;
		private final ResourceSpriteSet cropOne;
		private final ResourceSpriteSet cropTwo;
		private final ResourceSpriteSet cropThree;

		// a crop stage, belonging to no type
		ResourceSpriteSet() {
			this(null, null, null, null, null);
		}

		ResourceSpriteSet(ResourceType type) {
			this(type, ResourceColorSet.DEFAULT, null, null, null);
		}

		ResourceSpriteSet(ResourceType type, ResourceColorSet color) {
			this(type, color, null, null, null);
		}

		ResourceSpriteSet(ResourceType type, ResourceColorSet color, ResourceSpriteSet cropOne, ResourceSpriteSet cropTwo, ResourceSpriteSet cropThree) {
			this.type = type;
			this.color = color;
			this.cropOne = cropOne;
			this.cropTwo = cropTwo;
			this.cropThree = cropThree;
		}

		public ResourceSpriteSet getCropOne() {
			return cropOne;
		}

		public ResourceSpriteSet getCropTwo() {
			return cropTwo;
		}

		public ResourceSpriteSet getCropThree() {
			return cropThree;
		}
	}

}
