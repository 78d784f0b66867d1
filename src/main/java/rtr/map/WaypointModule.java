package rtr.map;

import java.util.ArrayList;
import java.util.HashMap;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;

import rtr.ModuleBase;
import rtr.mobs.MobBase;
import rtr.objects.rangebuilder.RangeBuilder;
import rtr.resources.ResourceModule;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/**
 * Holds the points mobs patrol and wander between. Ranger waypoints ring the edge of the village
 * range, golem waypoints lie halfway between its centre and that ring, and animal waypoints mark
 * the main resource of each area of the map. The lists are rebuilt when one is asked for and the
 * last build is older than REBUILD_INTERVAL.
 */
public class WaypointModule extends ModuleBase {

	/**
	 * The ring is split into this many equal angles, each giving at most one waypoint, in angle
	 * order so that neighbours in the list are neighbours on the ring.
	 */
	private static final int RING_SECTORS = 16;
	/**
	 * Animal waypoints come from square areas of this many tiles a side. A resource needs a
	 * sixteenth of an area's tiles to mark it.
	 */
	private static final int ANIMAL_AREA_SIZE = 16;
	private static final int ANIMAL_AREA_MINIMUM = ANIMAL_AREA_SIZE * ANIMAL_AREA_SIZE / 16;
	/**
	 * Threat is summed over this many tiles around a ranger waypoint to rank the front lines.
	 */
	private static final int FRONT_LINE_RADIUS = 8;
	private static final long REBUILD_INTERVAL = 5000;

	private ArrayList<OrderedPair> rangerWaypoints = new ArrayList<OrderedPair>();
	private ArrayList<OrderedPair> golemWaypoints = new ArrayList<OrderedPair>();
	private HashMap<ResourceModule.ResourceType, ArrayList<OrderedPair>> animalResourceWaypoints = new HashMap<ResourceModule.ResourceType, ArrayList<OrderedPair>>();

	/**
	 * 0 forces a rebuild on the next request.
	 */
	private long lastBuild = 0;

	@Override
	public void resetModule() throws SlickException {
		super.resetModule();
		rangerWaypoints.clear();
		golemWaypoints.clear();
		animalResourceWaypoints.clear();
		lastBuild = 0;
	}

	protected void newMainMenu() throws SlickException {
	}

	protected void newPlay() throws SlickException {
	}

	protected void loadPlay() throws SlickException {
	}

	protected void newMapEditor() throws SlickException {
	}

	protected void loadMapEditor() throws SlickException {
	}

	protected void newWorldMap() throws SlickException {
	}

	protected void loadWorldMap() throws SlickException {
	}

	protected void loadRegionalSaveData() throws SlickException {
	}

	protected void loadWorldSaveData() throws SlickException {
	}

	public ArrayList<OrderedPair> getRangerWaypoints() {
		rebuildIfStale();
		return rangerWaypoints;
	}

	public ArrayList<OrderedPair> getGolemWaypoints() {
		rebuildIfStale();
		return golemWaypoints;
	}

	public HashMap<ResourceModule.ResourceType, ArrayList<OrderedPair>> getAnimalResourceWaypointsMap() {
		rebuildIfStale();
		return animalResourceWaypoints;
	}

	/**
	 * Returns null when no area is marked by that resource.
	 */
	public ArrayList<OrderedPair> getAnimalResourceWaypoints(ResourceModule.ResourceType type) {
		rebuildIfStale();
		return animalResourceWaypoints.get(type);
	}

	/**
	 * Picks at random among the ranger waypoints the mob can reach that have the most threat
	 * around them. Returns null when it can reach none.
	 */
	public OrderedPair getRandomFrontLinesWaypoint(MobBase m) {
		rebuildIfStale();
		byte[][] threat = map.getMapThreatMap().getThreatMap();
		ArrayList<OrderedPair> frontLines = new ArrayList<OrderedPair>();
		int highestThreat = -1;
		for (OrderedPair o : rangerWaypoints) {
			if (!m.canReach(o)) {
				continue;
			}
			int threatAround = 0;
			for (int x = o.getX() - FRONT_LINE_RADIUS; x <= o.getX() + FRONT_LINE_RADIUS; x++) {
				for (int y = o.getY() - FRONT_LINE_RADIUS; y <= o.getY() + FRONT_LINE_RADIUS; y++) {
					if (!Utilities.isOutOfBoundsOfUsableMap(x, y)) {
						threatAround += threat[x][y];
					}
				}
			}
			if (threatAround > highestThreat) {
				highestThreat = threatAround;
				frontLines.clear();
			}
			if (threatAround == highestThreat) {
				frontLines.add(o);
			}
		}
		if (frontLines.size() == 0) {
			return null;
		}
		return frontLines.get(Utilities.randomInt(frontLines.size()));
	}

	private void rebuildIfStale() {
		if (lastBuild == 0 || System.currentTimeMillis() - lastBuild > REBUILD_INTERVAL) {
			rebuild();
		}
	}

	private void rebuild() {
		rangerWaypoints.clear();
		golemWaypoints.clear();
		animalResourceWaypoints.clear();
		// Nothing to build from until the map and the modules reading it are loaded.
		if (map.getMap() == null || !object.isInitialized() || !resource.isInitialized()) {
			return;
		}
		lastBuild = System.currentTimeMillis();
		byte[][] blockMap = map.getMapData().getBlockMap(MapData.BlockMapGroup.STANDARD);
		buildRings(object.getRangeMap(RangeBuilder.RangeMapLayer.RANGE_AND_DISIRABILITY), blockMap);
		buildAnimalWaypoints(blockMap);
	}

	/**
	 * For each sector around the range's centre, the open edge tile of the range farthest from
	 * the centre becomes a ranger waypoint, and the open tile halfway to it a golem waypoint.
	 */
	private void buildRings(int[][] rangeMap, byte[][] blockMap) {
		long sumX = 0;
		long sumY = 0;
		int count = 0;
		for (int x = 0; x < MapModule.MAP_WIDTH; x++) {
			for (int y = 0; y < MapModule.MAP_HEIGHT; y++) {
				if (rangeMap[x][y] > 0) {
					sumX += x;
					sumY += y;
					count++;
				}
			}
		}
		if (count == 0) {
			return;
		}
		int centreX = (int) (sumX / count);
		int centreY = (int) (sumY / count);

		OrderedPair[] edge = new OrderedPair[RING_SECTORS];
		int[] edgeDistance = new int[RING_SECTORS];
		for (int x = 0; x < MapModule.MAP_WIDTH; x++) {
			for (int y = 0; y < MapModule.MAP_HEIGHT; y++) {
				if (Utilities.isOutOfBoundsOfUsableMap(x, y) || rangeMap[x][y] <= 0 || blockMap[x][y] != 0 || !isRangeEdge(rangeMap, x, y)) {
					continue;
				}
				int dx = x - centreX;
				int dy = y - centreY;
				int sector = (int) ((Math.atan2(dy, dx) + Math.PI) / (2 * Math.PI) * RING_SECTORS) % RING_SECTORS;
				int distance = dx * dx + dy * dy;
				if (edge[sector] == null || distance > edgeDistance[sector]) {
					edge[sector] = OrderedPair.getOrderedPair(x, y);
					edgeDistance[sector] = distance;
				}
			}
		}
		for (OrderedPair o : edge) {
			if (o == null) {
				continue;
			}
			rangerWaypoints.add(o);
			int halfX = (centreX + o.getX()) / 2;
			int halfY = (centreY + o.getY()) / 2;
			if (!Utilities.isOutOfBoundsOfUsableMap(halfX, halfY) && blockMap[halfX][halfY] == 0) {
				golemWaypoints.add(OrderedPair.getOrderedPair(halfX, halfY));
			}
		}
	}

	/**
	 * A tile of the range is on its edge when a side neighbour is outside it.
	 */
	private boolean isRangeEdge(int[][] rangeMap, int x, int y) {
		return rangeMap[x - 1][y] <= 0 || rangeMap[x + 1][y] <= 0 || rangeMap[x][y - 1] <= 0 || rangeMap[x][y + 1] <= 0;
	}

	/**
	 * Each area is marked by the resource on most of its open tiles, at that resource's tile
	 * closest to the area's centre.
	 */
	private void buildAnimalWaypoints(byte[][] blockMap) {
		ResourceModule.ResourceType[][] types = resource.getResourceType();
		byte[][] values = resource.getResourceValues();
		for (int areaX = 0; areaX < MapModule.MAP_WIDTH; areaX += ANIMAL_AREA_SIZE) {
			for (int areaY = 0; areaY < MapModule.MAP_HEIGHT; areaY += ANIMAL_AREA_SIZE) {
				HashMap<ResourceModule.ResourceType, Integer> counts = new HashMap<ResourceModule.ResourceType, Integer>();
				ResourceModule.ResourceType main = null;
				for (int x = areaX; x < areaX + ANIMAL_AREA_SIZE; x++) {
					for (int y = areaY; y < areaY + ANIMAL_AREA_SIZE; y++) {
						if (Utilities.isOutOfBoundsOfUsableMap(x, y) || types[x][y] == null || values[x][y] <= 0 || blockMap[x][y] != 0) {
							continue;
						}
						counts.merge(types[x][y], 1, Integer::sum);
						if (main == null || counts.get(types[x][y]) > counts.get(main)) {
							main = types[x][y];
						}
					}
				}
				if (main == null || counts.get(main) < ANIMAL_AREA_MINIMUM) {
					continue;
				}
				int centreX = areaX + ANIMAL_AREA_SIZE / 2;
				int centreY = areaY + ANIMAL_AREA_SIZE / 2;
				OrderedPair closest = null;
				int closestDistance = 0;
				for (int x = areaX; x < areaX + ANIMAL_AREA_SIZE; x++) {
					for (int y = areaY; y < areaY + ANIMAL_AREA_SIZE; y++) {
						if (Utilities.isOutOfBoundsOfUsableMap(x, y) || types[x][y] != main || values[x][y] <= 0 || blockMap[x][y] != 0) {
							continue;
						}
						int distance = (x - centreX) * (x - centreX) + (y - centreY) * (y - centreY);
						if (closest == null || distance < closestDistance) {
							closest = OrderedPair.getOrderedPair(x, y);
							closestDistance = distance;
						}
					}
				}
				if (closest != null) {
					animalResourceWaypoints.computeIfAbsent(main, k -> new ArrayList<OrderedPair>()).add(closest);
				}
			}
		}
	}

	/**
	 * Marks each waypoint on the map: ranger waypoints blue, golem waypoints grey and animal
	 * waypoints green.
	 */
	public void render(Graphics g) {
		renderWaypoints(g, rangerWaypoints, new Color(50, 100, 255, 200));
		renderWaypoints(g, golemWaypoints, new Color(150, 150, 150, 200));
		for (ArrayList<OrderedPair> list : animalResourceWaypoints.values()) {
			renderWaypoints(g, list, new Color(50, 220, 50, 200));
		}
	}

	private void renderWaypoints(Graphics g, ArrayList<OrderedPair> waypoints, Color color) {
		g.setColor(color);
		for (OrderedPair o : waypoints) {
			g.fillRect(map.getMapX() + o.getX() * MapModule.MAP_TILE_SIZE + 4, map.getMapY() + o.getY() * MapModule.MAP_TILE_SIZE + 4, 8, 8);
		}
	}
}
