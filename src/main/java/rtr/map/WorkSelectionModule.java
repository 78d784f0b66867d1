/*
 * Tracks which map tiles the player has marked for work (harvesting, regrowing, clearing terrain,
 * building or clearing road, digging) and keeps those marks in step with the changing map. A
 * 256x256 byte grid holds one SelectionType ordinal per tile, and per-kind coordinate lists, plus
 * a map of target road types, mirror it so other code can iterate work targets. Each select method
 * runs deselectAll on a tile before marking it, and writes the grid and the matching collection
 * together. update() drops marks that no longer apply and swaps harvest and regrow marks, render()
 * draws a dot sprite for each marked tile near the view, and the regional save stores the grid and
 * each road tile's target road type.
 */
package rtr.map;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;

import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;

import r2d.image.SpriteSheet;

import rtr.ImageLoader;
import rtr.ModuleBase;
import rtr.console.Console;
import rtr.gui.states.BrushLoader.BrushType;
import rtr.map.MapData.BlockMapGroup;
import rtr.mobs.MobBase;
import rtr.objects.rangebuilder.RangeBuilder.RangeMapLayer;
import rtr.resources.ResourceModule;
import rtr.resources.ResourceModule.ResourceType;
import rtr.road.RoadModule.RoadType;
import rtr.save.YMLDataMap;
import rtr.states.StateBase;
import rtr.system.Game;
import rtr.utilities.ArrayFillUtil;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

//HANDLES ALL SELECTION FOR WORK

public class WorkSelectionModule extends ModuleBase {

	/**
	 * Ordinals are what selectionMap and the save data hold, so NONE has to stay at ordinal 0
	 * (saving skips zero cells), and reordering the constants would change the meaning of saved
	 * and live grids.
	 */
	public static enum SelectionType {NONE, HARVEST_TERRAIN, REGROW, CLEAR_TERRAIN, BUILD_ROAD, CLEAR_ROAD, DIG};
	
	private SpriteSheet selectionDots;
	private Image[][] selectionDotsMapped;
	
	/**
	 * Indexed [x][y]; each cell holds the byte ordinal of a SelectionType, 0 meaning NONE. It is
	 * allocated once at 256x256, matching the 0..255 clip in render.
	 */
	private byte[][] selectionMap;
	
	/**
	 * Tiles marked HARVEST_TERRAIN. Removal by value relies on OrderedPair.getOrderedPair giving
	 * an equal pair for the same coordinates.
	 */
	private ArrayList<OrderedPair>harvestSelectionArray = new ArrayList<OrderedPair>();
	/**
	 * Harvest marks grouped by the resource currently on each tile. The select methods don't edit
	 * it; it is rebuilt from harvestSelectionArray by updateHarvestSelectionTypeArray, so it can
	 * lag until the next rebuild.
	 */
	private EnumMap<ResourceModule.ResourceType, ArrayList<OrderedPair>>harvestSelectionTypeArray = new EnumMap<ResourceModule.ResourceType, ArrayList<OrderedPair>>(ResourceModule.ResourceType.class);
	
	private ArrayList<OrderedPair>regrowSelectionArray = new ArrayList<OrderedPair>();
	
	private ArrayList<OrderedPair>clearSelectionArray = new ArrayList<OrderedPair>();
	private ArrayList<OrderedPair>clearRoadSelectionArray = new ArrayList<OrderedPair>();
	/**
	 * Keys are tiles marked BUILD_ROAD; values are the road type each tile should be upgraded to,
	 * read by update and render.
	 */
	private HashMap<OrderedPair, RoadType>roadSelectionArray = new HashMap<OrderedPair, RoadType>();
	private ArrayList<OrderedPair>digSelectionArray = new ArrayList<OrderedPair>();
	/////////////////
	///////INITS/////
	/////////////////
	
	public void initModule(ModuleType mT, StateBase cS) throws SlickException {
		
		super.initModule(mT, cS);
		
		// The sheet and its sprite grid are built only on the first init and reused afterwards.
		// The sheet is cut into 16x16 cells and copied to selectionDotsMapped[column][row], so
		// render can pick a dot by state column and work-kind row.
		if (selectionDots == null) {
			
			selectionDots = new SpriteSheet(ImageLoader.getImage("res/GUI/selectionDots.png"), 16, 16);
			selectionDotsMapped = new Image[selectionDots.getHorizontalCount()][selectionDots.getVerticalCount()];
			
			for (int x = 0; x < selectionDots.getHorizontalCount(); x++) {
				for (int y = 0; y < selectionDots.getVerticalCount(); y++) {
					selectionDotsMapped[x][y] = selectionDots.getSprite(x, y);
				}
			}
		}
		
		if (selectionMap == null) {
			selectionMap = new byte[256][256];
		}
		
		// Every resource type gets a fresh empty bucket, so updateHarvestSelectionTypeArray can
		// clear and refill each one without getting null from the EnumMap.
		for (ResourceModule.ResourceType t : ResourceModule.ResourceType.values()) {
			harvestSelectionTypeArray.put(t, new ArrayList<OrderedPair>());
		}

		updateHarvestSelectionTypeArray();
		
		initLoad();
	}
	///////////////////
	///RESET MODULE////
	///////////////////
	public void resetModule() throws SlickException {
		super.resetModule();
		
		// Returns every tile to NONE and empties the tracking collections, keeping the grid
		// allocated.
		ArrayFillUtil.fill(selectionMap, (byte)SelectionType.NONE.ordinal());
		
		harvestSelectionArray.clear();
		harvestSelectionTypeArray.clear();
		
		regrowSelectionArray.clear();
		
		clearSelectionArray.clear();
		clearRoadSelectionArray.clear();
		roadSelectionArray.clear();
		digSelectionArray.clear();
	}
	////////////////
	///LOAD STATE///
	////////////////

	//NEW GAME STATE
	protected void newMainMenu() throws SlickException {

	}

	protected void newPlay() throws SlickException {
		
	}

	/**
	 * Only a loaded play session restores selections; the other new/load hooks leave selection
	 * state unchanged.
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
	//LOAD MODULE SAVE DATA
	protected void loadRegionalSaveData() throws SlickException {

		// Two stored layouts are accepted under the key selectionMap: a sub-map with one numbered
		// entry per marked tile, or a packed coordinate list. Both end up in selectionMap, with
		// road type names in roadTileSetMapStrings, and the shared pass further down turns them
		// into the tracking collections.
		YMLDataMap dataMap = save.getActiveRegionalSave().getAndUnloadModuleSaveData(moduleType);
		String[][]roadTileSetMapStrings = new String[256][256];
		
		// The sub-map layout is converted here and logged through the save converter output.
		if (dataMap.containsMap("selectionMap")) {
			Console.saveConverterOut(this, "InDev 33f", "InDev 34 Unstable 1", "Converting selectionMap");
			
			YMLDataMap trafficAmountDataMap = dataMap.getSubMap("selectionMap");
			
			int count = 0;

			// Entries are keyed "0", "1", ... with no stored count, so reading stops at the first
			// missing index; a gap in the numbering drops every entry after it.
			while (trafficAmountDataMap.containsKey(Integer.toString(count))) {

				YMLDataMap thisMap = trafficAmountDataMap.getSubMap(Integer.toString(count));

				OrderedPair o = trafficAmountDataMap.unpackCoordinates(Integer.toString(count));
				int x = o.getX();
				int y = o.getY();

				// A missing value reads as 0, which is NONE. A tileSet entry is kept only as a
				// road type name, matched against RoadType names later.
				byte value = Byte.parseByte(thisMap.getOrDefault("value", 0));
				
				if (thisMap.containsKey("tileSet")) {
					roadTileSetMapStrings[x][y] = thisMap.getOrDefault("tileSet", "null");
				}
				
				// Only the grid is written here; the tracking collections are derived after both
				// branches.
				selectionMap[x][y] = value;
				count++;
			}
		} else {
			if (dataMap.containsKey("selectionMap")) {
				dataMap.unpackCoordinatesListWithValueToArray("selectionMap", selectionMap);
				
				if (dataMap.containsKey("selectionMapRoadType")) {
					
					// -1 marks cells with no stored road type, because 0 is a valid RoadType
					// ordinal.
					int[][] rawRoadMap = new int[256][256];
					
					for (int x = 0; x < rawRoadMap.length; x++) {
						for (int y = 0; y < rawRoadMap[x].length; y++) {
							rawRoadMap[x][y] = -1;
						}
					}
					dataMap.unpackCoordinatesListWithValueToArray("selectionMapRoadType", rawRoadMap);
					
					for (int x = 0; x < rawRoadMap.length; x++) {
						for (int y = 0; y < rawRoadMap[x].length; y++) {
							if (rawRoadMap[x][y] != -1) {
								// Saved ordinals are turned back into names so both layouts feed
								// the same name comparison below; an ordinal outside
								// RoadType.values() throws ArrayIndexOutOfBoundsException here.
								roadTileSetMapStrings[x][y] = RoadType.values()[rawRoadMap[x][y]].toString();
							}
						}
					}
				}
			}
		}

		// Rebuilds the per-kind collections from the loaded grid by appending, so they are
		// expected to start empty.
		for (int x = 0; x < selectionMap.length; x++) {
			for (int y = 0; y < selectionMap[x].length; y++) {
				
				if (selectionMap[x][y] == SelectionType.HARVEST_TERRAIN.ordinal()) {
					harvestSelectionArray.add(OrderedPair.getOrderedPair(x, y));
				}
				if (selectionMap[x][y] == SelectionType.REGROW.ordinal()) {
					regrowSelectionArray.add(OrderedPair.getOrderedPair(x, y));
				}if (selectionMap[x][y] == SelectionType.CLEAR_TERRAIN.ordinal()) {
					clearSelectionArray.add(OrderedPair.getOrderedPair(x, y));
				}
				// BUILD_ROAD cells need a known target road type. The loop sets the cell to NONE
				// for each name that doesn't match, and on a match restores BUILD_ROAD, records
				// the type and stops, so an unknown name ends as NONE. Example: types A, B, C with
				// stored name B: A sets NONE, then B restores BUILD_ROAD and breaks.
				if (selectionMap[x][y] == SelectionType.BUILD_ROAD.ordinal() && roadTileSetMapStrings[x][y] != null) {
					
					////ROAD TYPE FIX
					
					for (RoadType t : RoadType.values()) {
						if (t.toString().equals(roadTileSetMapStrings[x][y])) {
							Console.saveConverterOut(this, "InDev 33 Unstable 3", "InDev 33 Unstable 4", "Fixing road map selection data.");
							selectionMap[x][y] = (byte)SelectionType.BUILD_ROAD.ordinal();
							roadSelectionArray.put(OrderedPair.getOrderedPair(x, y), t);
							break;
						}
						
						selectionMap[x][y] = (byte)SelectionType.NONE.ordinal();
					}
				}else if (selectionMap[x][y] == SelectionType.BUILD_ROAD.ordinal() && roadTileSetMapStrings[x][y] == null) {
					selectionMap[x][y] = (byte)SelectionType.NONE.ordinal();
				}
				if (selectionMap[x][y] == SelectionType.CLEAR_ROAD.ordinal()) {
					clearRoadSelectionArray.add(OrderedPair.getOrderedPair(x, y));
				}
				if (selectionMap[x][y] == SelectionType.DIG.ordinal()) {
					digSelectionArray.add(OrderedPair.getOrderedPair(x, y));
				}
			}
		}

		// The buckets are rebuilt last because they derive from harvestSelectionArray, which the
		// loop above has just filled.
		updateHarvestSelectionTypeArray();
	}

	protected void loadWorldSaveData() throws SlickException {
		//NONE
	}

	public YMLDataMap getRegionalSaveData() {

		YMLDataMap dataMap = new YMLDataMap();

		dataMap.put("version", Game.getVersion());

		ArrayList<OrderedPair>selectMapCoordinatesList = new ArrayList<OrderedPair>();
		ArrayList<Integer>valuesList = new ArrayList<Integer>();
		
		ArrayList<OrderedPair>roadTypeCoordinatesList = new ArrayList<OrderedPair>();
		ArrayList<Integer>roadTypeList = new ArrayList<Integer>();
		
		// Only non-NONE cells are written, as parallel coordinate and value lists. Road targets go
		// into a second pair of lists as RoadType ordinals, which the loader reads back by index
		// into RoadType.values().
		for (int x = 0; x < selectionMap.length; x++) {
			for (int y = 0; y < selectionMap[x].length; y++) {
				
				if (selectionMap[x][y] != 0) {
					selectMapCoordinatesList.add(OrderedPair.getOrderedPair(x, y));
					valuesList.add((int)selectionMap[x][y]);
					
					if (roadSelectionArray.get(OrderedPair.getOrderedPair(x, y)) != null) {
						roadTypeCoordinatesList.add(OrderedPair.getOrderedPair(x, y));
						roadTypeList.add(roadSelectionArray.get(OrderedPair.getOrderedPair(x, y)).ordinal());
					}
				}
			}
		}

		// Keys are written only when there is data, which is why the loader tests containsKey
		// before unpacking.
		if (selectMapCoordinatesList.size() > 0) {
			String selectionMapString = dataMap.packCoordinatesListWithValue(selectMapCoordinatesList, valuesList);
			dataMap.put("selectionMap", selectionMapString);
		}
		if (roadTypeCoordinatesList.size() > 0) {
			String selectionMapRoadTypeString = dataMap.packCoordinatesListWithValue(roadTypeCoordinatesList, roadTypeList);
			dataMap.put("selectionMapRoadType", selectionMapRoadTypeString);
		}
		
		return dataMap;
	}

	////////////
	//UPDATE////
	////////////
	
	public void update() throws SlickException {
		
		// Changes are collected first and applied after every scan. Selecting or deselecting
		// inside the loops would change the collections being iterated and throw
		// ConcurrentModificationException, for the lists and for the HashMap key set alike.
		ArrayList<OrderedPair>removalList = new ArrayList<OrderedPair>();
		ArrayList<OrderedPair>addRegrow = new ArrayList<OrderedPair>();
		ArrayList<OrderedPair>addHarvest = new ArrayList<OrderedPair>();
		
		//CHECK HARVEST SELECTION 
		if (harvestSelectionArray.size() > 0) {
			
			for (OrderedPair o : harvestSelectionArray) {
				
				// A harvest mark is dropped when the tile has no resource type, its amount is 0,
				// or it is frozen. It becomes a regrow mark when a regrow entry exists, the amount
				// is 0, or the tile is frozen. A tile with no resource type, a nonzero amount, no
				// regrow entry and no freeze is only dropped.
				if (resource.getResourceType()[o.getX()][o.getY()] == null || (resource.getResourceType()[o.getX()][o.getY()] != null && resource.getResourceValues()[o.getX()][o.getY()] == 0) || map.isTileFrozen(o.getX(), o.getY())) {
					removalList.add(o);
					
					if (mapAI.getRegrowMap()[o.getX()][o.getY()] != null || resource.getResourceValues()[o.getX()][o.getY()] == 0 || map.isTileFrozen(o.getX(), o.getY())) {
						addRegrow.add(o);
					}
				}
			}
		}
		//CHECK REGROW SELECTION
		if (regrowSelectionArray.size() > 0) {
			
			for (OrderedPair o : regrowSelectionArray) {
				
				// A regrow mark is dropped when neither a regrow entry nor a resource type
				// remains. It becomes a harvest mark once the tile again holds an unfrozen
				// resource with a positive amount. A tile can be in both removalList and
				// addHarvest; removal runs first, so the harvest mark stays.
				if (mapAI.getRegrowMap()[o.getX()][o.getY()] == null && resource.getResourceType()[o.getX()][o.getY()] == null) {
					removalList.add(o);
				}
				if (resource.getResourceType()[o.getX()][o.getY()] != null && resource.getResourceValues()[o.getX()][o.getY()] > 0 && !map.isTileFrozen(o.getX(), o.getY())) {
					addHarvest.add(o);
				}
			}
		}
		
		//CHECK CLEAR SELECTION
		if (clearSelectionArray.size() > 0) {
			
			for (OrderedPair o : clearSelectionArray) {
				
				// Clear and dig marks last only while the map still allows that action on the
				// tile.
				if (!map.canClearAtCoord(o.getX(), o.getY())) {
					removalList.add(o);
				}
			}
		}
		
		//CHECK CLEAR ROAD SELECTION
		if (clearRoadSelectionArray.size() > 0) {
			
			for (OrderedPair o : clearRoadSelectionArray) {
				
				if (map.getTileId(o.getX(), o.getY(), MapModule.LAYER_ROADS) == 0) {
					removalList.add(o);
				}
			}
		}
		
		//CHECK BUILD SELECTION
		if (roadSelectionArray.size() > 0) {

			for (OrderedPair o : roadSelectionArray.keySet()) {

				// Dropped when the tile is out of range (range map 0) or flagged in the ROAD block
				// map.
				if (object.getRangeMap(RangeMapLayer.RANGE_AND_DISIRABILITY)[o.getX()][o.getY()] == 0 || map.getMapData().getBlockMap(BlockMapGroup.ROAD)[o.getX()][o.getY()] > 0) {
					removalList.add(o);
				}

				RoadType t = road.getRoadType(o.getX(), o.getY());

				// Also dropped once the current road has reached the target. Higher RoadType
				// ordinals count as further upgrades, and debris counts one step further: with the
				// current road at ordinal 2 and the target at 3, a plain road stays marked (2 < 3)
				// but debris is dropped (2 + 1 >= 3).
				if (t.ordinal() >= roadSelectionArray.get(o).ordinal() || (t.getTemplate().isDebris() && t.ordinal() + 1 >= roadSelectionArray.get(o).ordinal())) {
					removalList.add(o);
				}	
			}
		}
		
		//CHECK DIG SELECTION
		if (digSelectionArray.size() > 0) {
			
			for (OrderedPair o : digSelectionArray) {
				
				if (!map.canDigAtCoord(o.getX(), o.getY())) {
					removalList.add(o);
				}
			}
		}

		//REMOVE SELECTIONS
		for (OrderedPair o : removalList) {
			deselectAll(o.getX(), o.getY());
		}
		//ADD IMPLIED SELECTIONS
		for (OrderedPair o : addRegrow) {
			// The single-tile select helpers make no bounds or resource check; the coordinates
			// come from tiles already tracked.
			selectRegrow(o.getX(), o.getY());
		}
		for (OrderedPair o : addHarvest) {
			selectHarvestResources(o.getX(), o.getY());
		}
		//UPDATE TYPE ARRAY
		updateHarvestSelectionTypeArray();
	}

	/**
	 * Empties each bucket, then refills it from harvestSelectionArray using each tile's resource
	 * type at this moment; marked tiles with no resource appear in no bucket. Needs a bucket for
	 * every ResourceType, as initModule creates.
	 */
	private void updateHarvestSelectionTypeArray() {

		for (ResourceType t : ResourceType.values()) {
			harvestSelectionTypeArray.get(t).clear();
		}

		for (OrderedPair o : harvestSelectionArray) {

			ResourceType type = resource.getResourceType()[o.getX()][o.getY()];

			if (type != null) {
				harvestSelectionTypeArray.get(type).add(o);
			}
		}
	}

	public void render(Graphics g) throws SlickException {

		// Scans the visible tile rectangle widened by 4 tiles on each side. The end bounds are
		// exclusive, and cells outside 0..255 are skipped rather than clamped.
		int startX = map.getMapRenderTileTopLeftX() - 4;
		int startY = map.getMapRenderTileTopLeftY() - 4;

		int endX = map.getMapRenderTileBottomRightX() + 4;
		int endY = map.getMapRenderTileBottomRightY() + 4;

		byte[][]blockMap = map.getMapData().getBlockMap(BlockMapGroup.STANDARD);
		ArrayList<MobBase>mobArray = mob.getMobArray();
		ArrayList<OrderedPair>assignedList = new ArrayList<OrderedPair>();
		
		// Collects both coordinates of every mob assignment, so tiles already being worked are
		// drawn from column 0. contains on this list is a linear search for each marked tile
		// drawn.
		for (MobBase m : mobArray) {
			
			if (m.getAssignment() == null) {
				continue;
			}
			
			assignedList.add(m.getAssignment().getPrimaryCoordinates());
			assignedList.add(m.getAssignment().getSecondaryCoordinates());
		}

		// The drawEmbedded calls sit between startUse and endUse on the sheet, so endUse must run
		// after the whole loop.
		selectionDots.startUse();

		for (int x = startX; x < endX; x++) {
			for (int y = startY; y < endY; y++) {

				if (x < 0 || x > 255 || y < 0 || y > 255) {
					continue;
				}
				
				// Rows pick the work kind (0 harvest, 1 regrow, 2 clear terrain or clear road, 3
				// plus road level for building, 8 dig) and columns the state, the first passing
				// test winning: 2 when all four neighbours are set in the STANDARD block map, 3
				// when threatened, 0 when assigned, otherwise 1. Harvest and clear test threat
				// before assignment; road and dig test assignment first.
				if (selectionMap[x][y] == SelectionType.HARVEST_TERRAIN.ordinal()) {
					
					if (blockMap[x+1][y] > 0 && blockMap[x-1][y] > 0 && blockMap[x][y+1] > 0 && blockMap[x][y-1] > 0) {
						selectionDotsMapped[2][0].drawEmbedded(map.getMapX()+x*16, map.getMapY()+y*16);
					}else if (map.getMapThreatMap().isTileThreatened(x, y)) {
						selectionDotsMapped[3][0].drawEmbedded(map.getMapX()+x*16, map.getMapY()+y*16);
					}else if (assignedList.contains(OrderedPair.getOrderedPair(x, y))){
						selectionDotsMapped[0][0].drawEmbedded(map.getMapX()+x*16, map.getMapY()+y*16);
					}else {
						selectionDotsMapped[1][0].drawEmbedded(map.getMapX()+x*16, map.getMapY()+y*16);
					}
				}
				if (selectionMap[x][y] == SelectionType.REGROW.ordinal()) {
					
					if (map.getMapThreatMap().isTileThreatened(x, y)) {
						selectionDotsMapped[3][1].drawEmbedded(map.getMapX()+x*16, map.getMapY()+y*16);
					}else {
						selectionDotsMapped[1][1].drawEmbedded(map.getMapX()+x*16, map.getMapY()+y*16);
					}
				}
				if (selectionMap[x][y] == SelectionType.CLEAR_TERRAIN.ordinal() || selectionMap[x][y] == SelectionType.CLEAR_ROAD.ordinal()) {
					
					if (blockMap[x+1][y] > 0 && blockMap[x-1][y] > 0 && blockMap[x][y+1] > 0 && blockMap[x][y-1] > 0) {
						selectionDotsMapped[2][2].drawEmbedded(map.getMapX()+x*16, map.getMapY()+y*16);
					}else if (map.getMapThreatMap().isTileThreatened(x, y)) {
						selectionDotsMapped[3][2].drawEmbedded(map.getMapX()+x*16, map.getMapY()+y*16);
					}else if (assignedList.contains(OrderedPair.getOrderedPair(x, y))){
						selectionDotsMapped[0][2].drawEmbedded(map.getMapX()+x*16, map.getMapY()+y*16);
					}else {
						selectionDotsMapped[1][2].drawEmbedded(map.getMapX()+x*16, map.getMapY()+y*16);
					}
				}
				// Road rows are 3 plus the target road's level, so a level-2 target draws from row
				// 5. Column 2 is used here when the next required resource's total is 0 or less,
				// not for blocked neighbours.
				if (selectionMap[x][y] == SelectionType.BUILD_ROAD.ordinal()) {
					
					ResourceType resourceRequired = road.getNextRequiredResource(x, y);
					RoadType thisUpgrade = getRoadSelectionMapArray().get(OrderedPair.getOrderedPair(x, y));
					int roadUpgradeLevel = thisUpgrade.getTemplate().getRoadLevel();
					
					if (resourceRequired != null && resource.getResourceTotal(resourceRequired, true) <= 0) {
						selectionDotsMapped[2][3+roadUpgradeLevel].drawEmbedded(map.getMapX()+x*16, map.getMapY()+y*16);
					}else if (assignedList.contains(OrderedPair.getOrderedPair(x, y))) {
						selectionDotsMapped[0][3+roadUpgradeLevel].drawEmbedded(map.getMapX()+x*16, map.getMapY()+y*16);
					}else if (map.getMapThreatMap().isTileThreatened(x, y)) {
						selectionDotsMapped[3][3+roadUpgradeLevel].drawEmbedded(map.getMapX()+x*16, map.getMapY()+y*16);
					}else {
						selectionDotsMapped[1][3+roadUpgradeLevel].drawEmbedded(map.getMapX()+x*16, map.getMapY()+y*16);
					}
				}
				if (selectionMap[x][y] == SelectionType.DIG.ordinal()) {
					
					if (blockMap[x+1][y] > 0 && blockMap[x-1][y] > 0 && blockMap[x][y+1] > 0 && blockMap[x][y-1] > 0) {
						selectionDotsMapped[2][8].drawEmbedded(map.getMapX()+x*16, map.getMapY()+y*16);
					}else if (assignedList.contains(OrderedPair.getOrderedPair(x, y))){
						selectionDotsMapped[0][8].drawEmbedded(map.getMapX()+x*16, map.getMapY()+y*16);
					}else if (map.getMapThreatMap().isTileThreatened(x, y)) {
						selectionDotsMapped[3][8].drawEmbedded(map.getMapX()+x*16, map.getMapY()+y*16);
					}else {
						selectionDotsMapped[1][8].drawEmbedded(map.getMapX()+x*16, map.getMapY()+y*16);
					}
				}
			}
		}

		selectionDots.endUse();
	}

	/////////////////////////
	//ADD SELECTION ACTIONS//
	/////////////////////////
	
	//BRUSH
	public void selectHarvestResources(int tileX, int tileY, ResourceType type, int brushSize, BrushType brushType) {

		// Brush cells of 1 or more are centred on the given tile: for a 5-wide brush and tileX 10,
		// brush column 0 maps to tile 8 and column 4 to tile 12. The first marked cell that falls
		// outside the usable map ends the whole call, so cells after it in scan order are left as
		// they were.
		byte[][]currentBrush = Game.getCS().getBrushLoader().getBrush(brushSize, brushType);

		for (int x = 0; x < currentBrush.length; x++) {
			for (int y = 0; y < currentBrush[x].length; y++) {

				if (currentBrush[x][y] >= 1) {

					int brushX = (x + tileX - currentBrush.length/2);
					int brushY = (y + tileY - currentBrush[x].length/2);
					
					if (Utilities.isOutOfBoundsOfUsableMap(brushX, brushY)) {
						return;
					}

					// Only unmarked tiles are taken, and only when the tile's resource type is the
					// requested one or its regrow entry's tile set yields that type, so harvesting
					// can be queued on tiles that are still regrowing.
					if (selectionMap[brushX][brushY] == SelectionType.NONE.ordinal() && (resource.getResourceType()[brushX][brushY] == type || (mapAI.getRegrowMap()[brushX][brushY] != null && map.getMapTileLoader().getTileResourceType(map.getMapTileLoader().getTileSetGID(mapAI.getRegrowMap()[brushX][brushY].getTileType())) == type))) {
						
						// On a NONE tile this only removes stray list entries, keeping the grid
						// and the lists in step before the new mark.
						deselectAll(brushX, brushY);
						
						selectionMap[brushX][brushY] = (byte)SelectionType.HARVEST_TERRAIN.ordinal();
						harvestSelectionArray.add(OrderedPair.getOrderedPair(brushX, brushY));
					}
				}
			}
		}
	}

	//SINGLE
	private void selectHarvestResources(int tileX, int tileY) {
		
		// Unconditional single-tile mark, used by update() when a regrow tile becomes harvestable
		// again.
		deselectAll(tileX, tileY);
		
		selectionMap[tileX][tileY] = (byte)SelectionType.HARVEST_TERRAIN.ordinal();
		harvestSelectionArray.add(OrderedPair.getOrderedPair(tileX, tileY));
	}

	//SINGLE
	private void selectRegrow(int tileX, int tileY) {
		
		// Single-tile regrow mark, used by update() when a harvest tile runs out or freezes.
		deselectAll(tileX, tileY);
		
		selectionMap[tileX][tileY] = (byte)SelectionType.REGROW.ordinal();
		regrowSelectionArray.add(OrderedPair.getOrderedPair(tileX, tileY));
	}

	//BRUSH
	public void selectClearResources(int tileX, int tileY, int brushSize, BrushType brushType) {

		byte[][]currentBrush = Game.getCS().getBrushLoader().getBrush(brushSize, brushType);

		for (int x = 0; x < currentBrush.length; x++) {
			for (int y = 0; y < currentBrush[x].length; y++) {

				if (currentBrush[x][y] >= 1) {

					int brushX = (x + tileX - currentBrush.length/2);
					int brushY = (y + tileY - currentBrush[x].length/2);
					
					if (Utilities.isOutOfBoundsOfUsableMap(brushX, brushY)) {
						return;
					}

					// A clear mark replaces any existing selection on tiles where clearing is
					// allowed.
					if (map.canClearAtCoord(brushX, brushY)) {
						
						deselectAll(brushX, brushY);
						
						selectionMap[brushX][brushY] = (byte)SelectionType.CLEAR_TERRAIN.ordinal();
						clearSelectionArray.add(OrderedPair.getOrderedPair(brushX, brushY));
					}
				}
			}
		}
	}

	//SINGLE
	public void selectClearRoad(int tileX, int tileY, boolean selectConnected) throws SlickException {

		// With selectConnected set, the whole road network connected to the tile gets the same
		// per-tile test.
		if (Utilities.isOutOfBoundsOfUsableMap(tileX, tileY)) {
			return;
		}
		
		if (selectConnected) {

			ArrayList<OrderedPair>connectionList = road.getConnectedRoadCoordinates(tileX, tileY);
			
			for (OrderedPair o : connectionList) {
				
				int thisTileX = o.getX();
				int thisTileY = o.getY();
				
				// A tile qualifies when it is in range, has a road tile, and is unmarked or marked
				// for building; a build mark is replaced by the clear mark, and other selections
				// block it.
				if (object.getRangeMap(RangeMapLayer.RANGE_AND_DISIRABILITY)[thisTileX][thisTileY] > 0 && (selectionMap[thisTileX][thisTileY] == SelectionType.NONE.ordinal() || selectionMap[thisTileX][thisTileY] == SelectionType.BUILD_ROAD.ordinal()) && map.getTileId(thisTileX, thisTileY, MapModule.LAYER_ROADS) != 0) {
					
					deselectAll(thisTileX, thisTileY);

					selectionMap[thisTileX][thisTileY] = (byte)SelectionType.CLEAR_ROAD.ordinal();
					clearRoadSelectionArray.add(OrderedPair.getOrderedPair(thisTileX, thisTileY));
				}
			}
			
		}else {
			if (object.getRangeMap(RangeMapLayer.RANGE_AND_DISIRABILITY)[tileX][tileY] > 0 && (selectionMap[tileX][tileY] == SelectionType.NONE.ordinal() || selectionMap[tileX][tileY] == SelectionType.BUILD_ROAD.ordinal()) && map.getTileId(tileX, tileY, MapModule.LAYER_ROADS) != 0) {
				
				deselectAll(tileX, tileY);
				
				selectionMap[tileX][tileY] = (byte)SelectionType.CLEAR_ROAD.ordinal();
				clearRoadSelectionArray.add(OrderedPair.getOrderedPair(tileX, tileY));
			}
		}
	}

	//SINGLE
	public void selectRoadConstruction(int tileX, int tileY, RoadType roadType, boolean selectConnected) throws SlickException {

		if (Utilities.isOutOfBoundsOfUsableMap(tileX, tileY)) {
			return;
		}
		
		if (selectConnected) {

			ArrayList<OrderedPair>connectionList = road.getConnectedRoadCoordinates(tileX, tileY);
			
			for (OrderedPair o : connectionList) {
				
				int thisTileX = o.getX();
				int thisTileY = o.getY();
				
				// An upgrade mark needs the tile in range, free in the ROAD block map, unmarked or
				// marked for road work, and a current road that has a next type and a lower level
				// than the requested type. Marking an existing build tile again replaces its
				// target type.
				if (object.getRangeMap(RangeMapLayer.RANGE_AND_DISIRABILITY)[thisTileX][thisTileY] > 0 && (selectionMap[thisTileX][thisTileY] == SelectionType.NONE.ordinal() || selectionMap[thisTileX][thisTileY] == SelectionType.BUILD_ROAD.ordinal() || selectionMap[thisTileX][thisTileY] == SelectionType.CLEAR_ROAD.ordinal()) && map.getMapData().getBlockMap(BlockMapGroup.ROAD)[thisTileX][thisTileY] == 0 && road.getRoadType(thisTileX, thisTileY).getTemplate().getNextRoadType() != null && road.getRoadType(thisTileX, thisTileY).getTemplate().getRoadLevel() < roadType.getTemplate().getRoadLevel()) {
					
					deselectAll(thisTileX, thisTileY);

					selectionMap[thisTileX][thisTileY] = (byte)SelectionType.BUILD_ROAD.ordinal();
					roadSelectionArray.put(OrderedPair.getOrderedPair(thisTileX, thisTileY), roadType);
				}
			}
			
		}else {
			
			if (object.getRangeMap(RangeMapLayer.RANGE_AND_DISIRABILITY)[tileX][tileY] > 0 && (selectionMap[tileX][tileY] == SelectionType.NONE.ordinal() || selectionMap[tileX][tileY] == SelectionType.BUILD_ROAD.ordinal() || selectionMap[tileX][tileY] == SelectionType.CLEAR_ROAD.ordinal()) && map.getMapData().getBlockMap(BlockMapGroup.ROAD)[tileX][tileY] == 0 && road.getRoadType(tileX, tileY).getTemplate().getNextRoadType() != null && road.getRoadType(tileX, tileY).getTemplate().getRoadLevel() < roadType.getTemplate().getRoadLevel()) {
				
				deselectAll(tileX, tileY);
				
				selectionMap[tileX][tileY] = (byte)SelectionType.BUILD_ROAD.ordinal();
				roadSelectionArray.put(OrderedPair.getOrderedPair(tileX, tileY), roadType);
			}
		}
	}

	//BRUSH
	public void selectDig(int tileX, int tileY, int brushSize, BrushType brushType) {

		byte[][]currentBrush = Game.getCS().getBrushLoader().getBrush(brushSize, brushType);

		for (int x = 0; x < currentBrush.length; x++) {
			for (int y = 0; y < currentBrush[x].length; y++) {

				if (currentBrush[x][y] >= 1) {

					int brushX = (x + tileX - currentBrush.length/2);
					int brushY = (y + tileY - currentBrush[x].length/2);
					
					if (Utilities.isOutOfBoundsOfUsableMap(brushX, brushY)) {
						return;
					}

					// A dig mark replaces any existing selection where digging is allowed.
					if (map.canDigAtCoord(brushX, brushY)) {
						
						deselectAll(brushX, brushY);
						
						selectionMap[brushX][brushY] = (byte)SelectionType.DIG.ordinal();
						digSelectionArray.add(OrderedPair.getOrderedPair(brushX, brushY));
					}
				}
			}
		}
	}
	/////////////////////////
	// REMOVE SELECTION ACTIONS//
	/////////////////////////

	//BRUSH
	public void deselectHarvestResources(int tileX, int tileY, ResourceType type, int brushSize, BrushType brushType) {

		byte[][]currentBrush = Game.getCS().getBrushLoader().getBrush(brushSize, brushType);

		for (int x = 0; x < currentBrush.length; x++) {
			for (int y = 0; y < currentBrush[x].length; y++) {

				if (currentBrush[x][y] >= 1) {

					int brushX = (x + tileX - currentBrush.length/2);
					int brushY = (y + tileY - currentBrush[x].length/2);
					
					if (Utilities.isOutOfBoundsOfUsableMap(brushX, brushY)) {
						return;
					}

					// Only marked tiles whose resource (with a positive amount) or regrow entry
					// matches type are looked at, and only harvest or regrow marks are removed
					// from them; a clear or dig mark on such a tile stays, since it is in neither
					// list.
					if (selectionMap[brushX][brushY] > SelectionType.NONE.ordinal() && (resource.getResourceValues()[brushX][brushY] > 0 && resource.getResourceType()[brushX][brushY] == type  || (mapAI.getRegrowMap()[brushX][brushY] != null && map.getMapTileLoader().getTileResourceType(map.getMapTileLoader().getTileSetGID(mapAI.getRegrowMap()[brushX][brushY].getTileType())) == type))) {
						
						for (int i = 0; i < harvestSelectionArray.size(); i++) {
							OrderedPair check = harvestSelectionArray.get(i);
							
							if (check.getX() == brushX && check.getY() == brushY) {
								deselectAll(brushX, brushY);
								check = null;
								break;
							}
						}
						for (int i = 0; i < regrowSelectionArray.size(); i++) {
							OrderedPair check = regrowSelectionArray.get(i);
							
							if (check.getX() == brushX && check.getY() == brushY) {
								deselectAll(brushX, brushY);
								check = null;
								break;
							}
						}
					}
				}
			}
		}
	}

	//SINGLE
	public void deselectRegrow(int tileX, int tileY) {
		// Resets the grid cell whatever selection it held, but removes the tile only from the
		// regrow list.
		selectionMap[tileX][tileY] = (byte)SelectionType.NONE.ordinal();
		regrowSelectionArray.remove(OrderedPair.getOrderedPair(tileX, tileY));
	}

	//BRUSH
	public void deselectClearResources(int tileX, int tileY, int brushSize, BrushType brushType) {

		byte[][]currentBrush = Game.getCS().getBrushLoader().getBrush(brushSize, brushType);

		for (int x = 0; x < currentBrush.length; x++) {
			for (int y = 0; y < currentBrush[x].length; y++) {

				if (currentBrush[x][y] >= 1) {

					int brushX = (x + tileX - currentBrush.length/2);
					int brushY = (y + tileY - currentBrush[x].length/2);
					
					if (Utilities.isOutOfBoundsOfUsableMap(brushX, brushY)) {
						return;
					}

					// Only tiles listed in clearSelectionArray are deselected; other marks under
					// the brush are kept.
					if (selectionMap[brushX][brushY] > SelectionType.NONE.ordinal()) {
						
						for (int i = 0; i < clearSelectionArray.size(); i++) {
							OrderedPair check = clearSelectionArray.get(i);
							
							if (check.getX() == brushX && check.getY() == brushY) {
								deselectAll(brushX, brushY);
								check = null;
								break;
							}
						}
					}
				}
			}
		}
	}

	//SINGLE
	public void deselectClearRoad(int tileX, int tileY, boolean selectConnected) throws SlickException {

		// Only CLEAR_ROAD cells are reset, so other marks along the connected road remain.
		if (selectConnected) {
			
			ArrayList<OrderedPair>connectionList = road.getConnectedRoadCoordinates(tileX, tileY);
			
			for (OrderedPair o : connectionList) {
				
				int thisTileX = o.getX();
				int thisTileY = o.getY();
				
				if (selectionMap[thisTileX][thisTileY] == SelectionType.CLEAR_ROAD.ordinal()) {
					
					selectionMap[thisTileX][thisTileY] = (byte)SelectionType.NONE.ordinal();
					clearRoadSelectionArray.remove(OrderedPair.getOrderedPair(thisTileX, thisTileY));
				}		
			}

		}else {
			if (selectionMap[tileX][tileY] == SelectionType.CLEAR_ROAD.ordinal()) {
				selectionMap[tileX][tileY] = (byte)SelectionType.NONE.ordinal();
				clearRoadSelectionArray.remove(OrderedPair.getOrderedPair(tileX, tileY));
			}	
		}
	}

	//SINGLE
	public void deselectRoadConstruction(int tileX, int tileY, boolean selectConnected) throws SlickException {

		// Works like deselectClearRoad for BUILD_ROAD cells; removing the map entry also drops
		// each tile's target road type.
		if (selectConnected) {
			
			ArrayList<OrderedPair>connectionList = road.getConnectedRoadCoordinates(tileX, tileY);
			
			for (OrderedPair o : connectionList) {
				
				int thisTileX = o.getX();
				int thisTileY = o.getY();
				
				if (selectionMap[thisTileX][thisTileY] == SelectionType.BUILD_ROAD.ordinal()) {
					selectionMap[thisTileX][thisTileY] = (byte)SelectionType.NONE.ordinal();
					roadSelectionArray.remove(OrderedPair.getOrderedPair(thisTileX, thisTileY));
				}
			}

		}else {
			
			if (selectionMap[tileX][tileY] == SelectionType.BUILD_ROAD.ordinal()) {
				selectionMap[tileX][tileY] = (byte)SelectionType.NONE.ordinal();
				roadSelectionArray.remove(OrderedPair.getOrderedPair(tileX, tileY));
			}
		}
	}

	//BRUSH
	public void deselectDig(int tileX, int tileY, int brushSize, BrushType brushType) {

		byte[][]currentBrush = Game.getCS().getBrushLoader().getBrush(brushSize, brushType);

		for (int x = 0; x < currentBrush.length; x++) {
			for (int y = 0; y < currentBrush[x].length; y++) {

				if (currentBrush[x][y] >= 1) {

					int brushX = (x + tileX - currentBrush.length/2);
					int brushY = (y + tileY - currentBrush[x].length/2);
					
					if (Utilities.isOutOfBoundsOfUsableMap(brushX, brushY)) {
						return;
					}

					// Only tiles listed in digSelectionArray are deselected; other marks under the
					// brush remain.
					if (selectionMap[brushX][brushY] > SelectionType.NONE.ordinal()) {
						
						for (int i = 0; i < digSelectionArray.size(); i++) {
							OrderedPair check = digSelectionArray.get(i);
							
							if (check.getX() == brushX && check.getY() == brushY) {
								deselectAll(brushX, brushY);
								check = null;
								break;
							}
						}
					}
				}
			}
		}
	}
	////////////////
	//DESELECT ALL//
	////////////////
	public void deselectAll(int tileX, int tileY) {
		//selectionMap
		selectionMap[tileX][tileY] = (byte)SelectionType.NONE.ordinal();

		//HARVEST
		harvestSelectionArray.remove(OrderedPair.getOrderedPair(tileX, tileY));

		//REGROW
		regrowSelectionArray.remove(OrderedPair.getOrderedPair(tileX, tileY));

		//CLEAR
		clearSelectionArray.remove(OrderedPair.getOrderedPair(tileX, tileY));

		//CLEAR ROAD
		clearRoadSelectionArray.remove(OrderedPair.getOrderedPair(tileX, tileY));

		//ROAD
		roadSelectionArray.remove(OrderedPair.getOrderedPair(tileX, tileY));
		
		//DIG
		digSelectionArray.remove(OrderedPair.getOrderedPair(tileX, tileY));
	}

	//////////////
	//GET ARRAYS//
	//////////////
	public ArrayList<OrderedPair> getHarvestSelectionMapArray(ResourceType t) {
		// Returns the live bucket as of the last rebuild, or null for a type with no bucket.
		return harvestSelectionTypeArray.get(t);
	}
	public ArrayList<OrderedPair> getHarvestSelectionMapArray() {
		// These getters return the live collections, so changing them bypasses selectionMap and
		// breaks the pairing between the grid and the lists.
		return harvestSelectionArray;
	}
	public ArrayList<OrderedPair> getClearSelectionMapArray() {
		return clearSelectionArray;
	}
	public ArrayList<OrderedPair> getClearRoadSelectionMapArray() {
		return clearRoadSelectionArray;
	}
	public HashMap<OrderedPair, RoadType> getRoadSelectionMapArray() {
		return roadSelectionArray;
	}
	public ArrayList<OrderedPair> getDigSelectionMapArray() {
		return digSelectionArray;
	}
	public byte[][] getSelectionMap() {
		// The live grid, indexed [x][y] and holding SelectionType ordinals.
		return selectionMap;
	}
}
