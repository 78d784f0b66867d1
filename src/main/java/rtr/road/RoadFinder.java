/*
 * Finds every road tile connected to a starting tile on the map's road layer by a breadth-first
 * flood fill. collectRoadCoordinates takes the start tile's tile set GID, pairs it with the GID of
 * its intact or debris counterpart, then sweeps outward in rounds over the four neighbours of each
 * cell. checkMap marks visited cells, sweepList holds the current frontier and setList the next
 * one. Both lists are emptied before the method returns, so one call leaves no frontier behind for
 * the next.
 */
package rtr.road;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.ModuleBase.ModuleType;
import rtr.map.MapModule;
import rtr.map.MapTilesLoader.TileSet;
import rtr.states.StateBase;
import rtr.utilities.OrderedPair;

public class RoadFinder {
	
	/**
	 * Taken once in the constructor, so the map module must be available from StateBase when a
	 * RoadFinder is built.
	 */
	private MapModule				map;
	/**
	 * Visited flags indexed [x][y]; 1 means the cell is already in the result.
	 */
	private byte[][]				checkMap;
	private ArrayList<OrderedPair>	sweepList;
	private ArrayList<OrderedPair>	setList;
	
	
	public RoadFinder() {
		
		map = 							(MapModule) StateBase.getModule(ModuleType.MAP); 
		sweepList = 					new ArrayList<OrderedPair>();
		setList = 						new ArrayList<OrderedPair>();
		
		// Fixed 256 by 256 grid, not read from the map; an x or y outside 0..255 throws
		// ArrayIndexOutOfBoundsException when checkMap is indexed.
		int mapWidth = 					256;
		int mapHeight = 				256;
		checkMap = 						new byte[mapWidth][mapHeight];
	}
	

	/**
	 * Returns the start cell plus every cell reachable from it through up, down, left and right
	 * steps whose GID equals the start's GID or its counterpart's. Returns an empty list when the
	 * start cell has no road tile.
	 */
	public ArrayList<OrderedPair> collectRoadCoordinates(int x, int y) throws SlickException {
		
		int roadTileGID;
		// Layer 5 holds the roads
		int roadTileID = 				map.getTileId(x, y, MapModule.LAYER_ROADS);
		
		// A tile ID of 0 means the cell has no road, so there is nothing to flood.
		if(roadTileID == 0) return new ArrayList<OrderedPair>();
		
		roadTileGID = 					map.getMapTileLoader().getTileSetGID(roadTileID);
		
		// Stays -1 when the start tile set is not one of the eight paired below, for example PATH.
		int altRoadTileGID = 			-1;
		TileSet roadType = 				map.getMapTileLoader().getTileSetByTileID(roadTileID);
		
		// Each intact road set maps to its debris set and each debris set back to its intact set,
		// so one flood covers a road whether its tiles are intact or debris.
		if(roadType == TileSet.LOG_PATH) {
			altRoadTileGID = 			TileSet.LOG_PATH_DEBRIS.getTileSetTemplate().getTileGID();
		} else if(roadType == TileSet.COBBLE_AND_LOG_PATH) {
			altRoadTileGID = 			TileSet.COBBLE_AND_LOG_PATH_DEBRIS.getTileSetTemplate().getTileGID();
		} else if(roadType == TileSet.COBBLE_AND_BOARD_ROAD) {
			altRoadTileGID = 			TileSet.COBBLE_AND_BOARD_ROAD_DEBRIS.getTileSetTemplate().getTileGID();
		} else if(roadType == TileSet.CUT_STONE_AND_BOARD_ROAD) {
			altRoadTileGID = 			TileSet.CUT_STONE_AND_BOARD_ROAD_DEBRIS.getTileSetTemplate().getTileGID();
		} else if(roadType == TileSet.LOG_PATH_DEBRIS) {
			altRoadTileGID = 			TileSet.LOG_PATH.getTileSetTemplate().getTileGID();
		} else if(roadType == TileSet.COBBLE_AND_LOG_PATH_DEBRIS) {
			altRoadTileGID = 			TileSet.COBBLE_AND_LOG_PATH.getTileSetTemplate().getTileGID();
		} else if(roadType == TileSet.COBBLE_AND_BOARD_ROAD_DEBRIS) {
			altRoadTileGID = 			TileSet.COBBLE_AND_BOARD_ROAD.getTileSetTemplate().getTileGID();
		} else if(roadType == TileSet.CUT_STONE_AND_BOARD_ROAD_DEBRIS) {
			altRoadTileGID = 			TileSet.CUT_STONE_AND_BOARD_ROAD.getTileSetTemplate().getTileGID();
		} 
		
		// Seeds the frontier with the start cell; sweepList is a field, so this relies on the
		// previous call having left it empty.
		sweepList.add(OrderedPair.getOrderedPair(x, y));

		int mapWidth = 					256;
		int mapHeight = 				256;
		// A fresh grid on each call, so marks from an earlier search do not block this one; it
		// replaces the constructor's allocation.
		checkMap = 						new byte[mapWidth][mapHeight];
		
		
		checkMap[x][y] = 				1;

		ArrayList<OrderedPair> out = 	new ArrayList<OrderedPair>();	
		// The start is added here because the sweep only ever adds neighbours.
		out.add(OrderedPair.getOrderedPair(x, y));
		
		int thisX = 					0;
		int thisY = 					0;
		int thisRoadTileGID = 			0;
		
		boolean completedSearch = 		false;

		while(!completedSearch) {

			for(OrderedPair o : sweepList) {
				
				thisX = o.getX();
				thisY = o.getY();
				
				// Cells on the outer ring (0 or 255) are skipped as sources, which keeps the ±1
				// reads of checkMap below in range. Edge cells can still be added as neighbours,
				// but they are never expanded: a road at x=255 is reached from x=254, yet its own
				// neighbours are not searched.
				if(thisX >= mapWidth - 1 || thisX <= 0) continue;
				if(thisY >= mapHeight - 1 || thisY <= 0) continue;
				
				// Set Checks
				thisRoadTileGID = 		map.getMapTileLoader().getTileSetGID(map.getTileId(thisX, thisY + 1, MapModule.LAYER_ROADS));
				
				if (thisRoadTileGID == roadTileGID || thisRoadTileGID == altRoadTileGID) {
					// The visited check keeps a cell from being added twice when two frontier
					// cells, in the same round or in later ones, reach it.
					if (checkMap[thisX][thisY+1] == 0) {
						setList.add(OrderedPair.getOrderedPair(thisX, thisY+1));
						out.add(OrderedPair.getOrderedPair(thisX, thisY+1));
						checkMap[thisX][thisY+1] = 1;
					}
				}
				
				// Neighbour at y-1, tested the same way.
				thisRoadTileGID = 		map.getMapTileLoader().getTileSetGID(map.getTileId(thisX, thisY - 1, MapModule.LAYER_ROADS));
				
				if (thisRoadTileGID == roadTileGID || thisRoadTileGID == altRoadTileGID) {
					if (checkMap[thisX][thisY-1] == 0) {
						setList.add(OrderedPair.getOrderedPair(thisX, thisY-1));
						out.add(OrderedPair.getOrderedPair(thisX, thisY-1));
						checkMap[thisX][thisY-1] = 1;
					}
				}
				
				// Neighbour at x-1.
				thisRoadTileGID = 		map.getMapTileLoader().getTileSetGID(map.getTileId(thisX-1, thisY, MapModule.LAYER_ROADS));
				
				if (thisRoadTileGID == roadTileGID || thisRoadTileGID == altRoadTileGID) {
					if (checkMap[thisX-1][thisY] == 0) {
						setList.add(OrderedPair.getOrderedPair(thisX-1, thisY));
						out.add(OrderedPair.getOrderedPair(thisX-1, thisY));
						checkMap[thisX - 1][thisY] = 1;
					}
				}
				
				// Neighbour at x+1.
				thisRoadTileGID = 		map.getMapTileLoader().getTileSetGID(map.getTileId(thisX+1, thisY, MapModule.LAYER_ROADS));
				
				if (thisRoadTileGID == roadTileGID || thisRoadTileGID == altRoadTileGID) {
					if (checkMap[thisX+1][thisY] == 0) {
						setList.add(OrderedPair.getOrderedPair(thisX+1, thisY));
						out.add(OrderedPair.getOrderedPair(thisX+1, thisY));
						checkMap[thisX + 1][thisY] = 1;
					}
				}
			}

			// End of round: the cells found this round become the next frontier. Example: for a
			// straight three-tile road started at its middle, round one finds both ends, round two
			// finds nothing new, and 3 coordinates are returned.
			sweepList.clear();
			
			// setList must be tested before it is cleared; an empty round ends the loop.
			if(setList.size() == 0) completedSearch = true;
			sweepList.addAll(setList);
			setList.clear();
		}

		// Leaves both working lists empty, so the next call starts from an empty frontier.
		sweepList.clear();
		setList.clear();

		return out;
	}
}
