/*
 * Keeps the water amounts in a 256 by 256 byte grid level across each connected body of water
 * tiles, then switches each body's tiles between dry, partially dry, full and frozen tile sets.
 * updateWaterMap rebuilds the water mask and clears the visited marks, so each public entry point
 * calls it before any flood fill. balanceWater and collectPoolCoordinates flood-fill four-way
 * neighbours, share checkMap and the sweep lists as scratch state, and leave those lists empty.
 * Callers queue cells with flagWaterRebalance, and update later balances only the queued pools
 * before refreshing tile levels.
 */
package rtr.resources;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.ModuleBase;
import rtr.font.FontModule;
import rtr.map.MapModule;
import rtr.map.MapTilesLoader.TileSet;
import rtr.mobs.MobModule;
import rtr.objects.ObjectModule;
import rtr.states.StateBase;
import rtr.utilities.OrderedPair;
import rtr.weather.WeatherModule;

public class WaterBalancer {
	
	/**
	 * Module references are fetched once from the StateBase registry, so the relevant modules must
	 * already be registered when this object is built.
	 */
	protected MapModule map;
	protected ResourceModule resource;
	protected FontModule font;
	protected MobModule mob;
	protected ObjectModule object;
	protected WeatherModule weather;
	
	/**
	 * Set by flagWaterRebalance and cleared by update once the queued pools have been processed.
	 */
	protected boolean flagWaterRebalance;
	
	/**
	 * Cells queued for rebalancing, with waterRebalanceMapChecker keeping each cell in the queue
	 * at most once.
	 */
	protected ArrayList <OrderedPair> waterRebalanceMap;
	/**
	 * Visited marks for the flood fills: 1 means the cell already belongs to a pool handled in the
	 * current pass. Only updateWaterMap resets it.
	 */
	protected byte[][] checkMap;
	/**
	 * 1 where the cell holds a water tile on either lower topography layer, otherwise 0.
	 */
	protected byte[][] waterMap;
	protected byte[][] waterRebalanceMapChecker;
	/**
	 * Scratch frontier lists for the breadth-first fills: sweepList is the layer being expanded
	 * and setList collects the next layer.
	 */
	protected ArrayList <OrderedPair> sweepList;
	protected ArrayList <OrderedPair> setList;
	protected ArrayList <OrderedPair> balanceList;
	
	/**
	 * The arrays use a fixed 256 by 256 size, which must match the hard-coded bounds in every loop
	 * and the 255 limit in the fills.
	 */
	public WaterBalancer() {
		map = (MapModule) StateBase.getModule(ModuleBase.ModuleType.MAP);
		resource = (ResourceModule) StateBase.getModule(ModuleBase.ModuleType.RESOURCE);
		font = (FontModule) StateBase.getModule(ModuleBase.ModuleType.FONT);
		mob = (MobModule) StateBase.getModule(ModuleBase.ModuleType.MOB);
		object = (ObjectModule) StateBase.getModule(ModuleBase.ModuleType.OBJECT);
		weather = (WeatherModule) StateBase.getModule(ModuleBase.ModuleType.WEATHER);
		
		waterRebalanceMap = new ArrayList <OrderedPair>();

		sweepList = new ArrayList <OrderedPair>();
		setList = new ArrayList <OrderedPair>();
		balanceList = new ArrayList <OrderedPair>();
		
		int mapWidth = 256;
		int mapHeight = 256;
		checkMap = new byte[mapWidth][mapHeight];
		waterMap = new byte[mapWidth][mapHeight];
		waterRebalanceMapChecker = new byte[mapWidth][mapHeight];
	
	}//end constructor
	
	/**
	 * Because checkMap is not reset between queued cells, two queued cells in the same pool
	 * trigger only one balance. Each checker bit is cleared so that the cell can be queued again.
	 */
	public void update(byte[][] mapOut) throws SlickException {
		if(flagWaterRebalance) {
			updateWaterMap();
			for(OrderedPair o: waterRebalanceMap) {
				if(checkMap[o.getX()][o.getY()] != 1) {
					balanceWater(mapOut, o.getX(), o.getY());
				}
				waterRebalanceMapChecker[o.getX()][o.getY()] = 0;
			}
			waterRebalanceMap.clear();
			updateWaterLevels();
			flagWaterRebalance = false;
		}
	}
	
	/**
	 * The checkMap test means each pool is balanced once, from its first cell in x-then-y order.
	 */
	public void rebalanceAllWater(byte[][] mapOut) throws SlickException {
		int mapWidth = 256;
		int mapHeight = 256;
		updateWaterMap();
		
		for(int x = 0; x < mapWidth; ++x) {
			for(int y = 0; y < mapHeight; ++y) {
				
				if(waterMap[x][y] == 1 && checkMap[x][y] == 0) {
					balanceWater(mapOut, x, y);
				}
				
			}//end sub for
		}//end main for
		updateWaterLevels();
	}
	
	/**
	 * The top layer is consulted only when the bottom layer has no water tile. Tile id 0 is
	 * skipped before the water test on both layers.
	 */
	private void updateWaterMap() throws SlickException {
		int mapWidth = 256;
		int mapHeight = 256;
		int tileID;
		int tileID2;
		
		for(int x = 0; x < mapWidth; ++x) {
			for(int y = 0; y < mapHeight; ++y) {
				waterMap[x][y] = 0;
				checkMap[x][y] = 0;
				
				tileID = map.getTileId(x, y, MapModule.LAYER_LOWER_TOPOGRAPHY_BOTTOM);
				if(tileID != 0 && map.getMapTileLoader().isTileWater(tileID)) {
					waterMap[x][y] = 1;
				}
				else {
					tileID2 = map.getTileId(x, y, MapModule.LAYER_LOWER_TOPOGRAPHY_TOP);
					if(tileID2 != 0 && map.getMapTileLoader().isTileWater(tileID2)) {
						waterMap[x][y] = 1;
					}
				}
			}
		}
	}
	
	/**
	 * updateWaterMap runs first because balanceWater leaves checkMap full of marks. The resource
	 * grid value of the first scanned cell decides the tile set for its whole pool. The thresholds
	 * are 0–1 dry, 3–4 partially dry and 6 or more full. Values 2 and 5 leave the tiles unchanged
	 * and do not mark the pool, so other cells of that pool are still examined.
	 */
	public void updateWaterLevels() throws SlickException {
		updateWaterMap();
		
		int mapWidth = 256;
		int mapHeight = 256;
		int tileID;
		int waterOut;
		TileSet t;
		
		for(int x = 0; x < mapWidth; ++x) {
			for(int y = 0; y < mapHeight; ++y) {
				if(waterMap[x][y] != 0 && checkMap[x][y] != 1) {
					waterOut = resource.getResourceValues()[x][y];
					tileID = map.getTileId(x, y, MapModule.LAYER_LOWER_TOPOGRAPHY_BOTTOM);
					t = map.getMapTileLoader().getTileSetByTileID(tileID);
					
					// At most one of these three ranges can match a single value, so a pool is
					// collected at most once per cell.
					if(waterOut <= 1 && t != TileSet.WATER_DRY) {
						map.partialTileSetSwap(t, TileSet.WATER_DRY, collectPoolCoordinates(x, y), true);
					}
					if(waterOut >= 3 && waterOut <= 4 && t != TileSet.WATER_PARTIALLY_DRY && t != TileSet.WATER_PARTIALLY_DRY_FROZEN) {
						if(weather.getCurrentTemp() <= weather.getFreezePoint()) {
							map.partialTileSetSwap(t, TileSet.WATER_PARTIALLY_DRY_FROZEN, collectPoolCoordinates(x, y), true);
						}
						else {	
							map.partialTileSetSwap(t, TileSet.WATER_PARTIALLY_DRY, collectPoolCoordinates(x, y), true);
						}
					}	
					
					if(waterOut >= 6 && t != TileSet.WATER && t != TileSet.WATER_PARTIALLY_FROZEN && t != TileSet.WATER_FROZEN) { 
						// Full water is frozen only when the pool was partially dry and frozen and
						// it is freezing. In every other case it becomes plain WATER.
						if(weather.getCurrentTemp() <= weather.getFreezePoint() && t == TileSet.WATER_PARTIALLY_DRY_FROZEN) {
							map.partialTileSetSwap(t, TileSet.WATER_FROZEN, collectPoolCoordinates(x, y), true);
						}
						else {	
							map.partialTileSetSwap(t, TileSet.WATER, collectPoolCoordinates(x, y), true);
						}
					}
				}
			}//end sub for
		}//end main for
	}//end updateWaterLevels
	
	/**
	 * This rebalances only the pool containing the given cell. The start cell is included even if
	 * it is not water.
	 */
	public void rebalanceWaterAt(byte[][] mapOut, int tileX, int tileY) throws SlickException {
		updateWaterMap();
		balanceWater(mapOut, tileX, tileY);
		updateWaterLevels();
	}
	
	/**
	 * The fill only expands from cells with both coordinates in 1..254, so the ±1 indexes stay
	 * inside 0..255. Cells on the edge can join a pool, but their neighbours are not searched.
	 */
	private void balanceWater(byte[][] mapOut, int x, int y) throws SlickException {
		sweepList.add(OrderedPair.getOrderedPair(x, y));
		checkMap[x][y] = 1;
		
		balanceList.add(OrderedPair.getOrderedPair(x, y));
		
		int thisX = 0;
		int thisY = 0;
		
		boolean completedSearch = false;
		while(!completedSearch) {
			for(OrderedPair o: sweepList) {
				thisX = o.getX();
				thisY = o.getY();
				
				if(thisX < 255 && thisX > 0 && thisY < 255 && thisY > 0) {
					
					if(waterMap[thisX][thisY + 1] == 1 && checkMap[thisX][thisY + 1] == 0) {
						setList.add(OrderedPair.getOrderedPair(thisX, thisY + 1));
						balanceList.add(OrderedPair.getOrderedPair(thisX, thisY + 1));
						checkMap[thisX][(thisY + 1)] = 1;
					}
					if(waterMap[thisX][(thisY - 1)] == 1 && checkMap[thisX][(thisY - 1)] == 0) {
						setList.add(OrderedPair.getOrderedPair(thisX, (thisY - 1)));
						balanceList.add(OrderedPair.getOrderedPair(thisX, (thisY - 1)));
						checkMap[thisX][(thisY - 1)] = 1;
					}
					if(waterMap[thisX - 1][thisY] == 1 && checkMap[(thisX - 1)][thisY] == 0) {
						setList.add(OrderedPair.getOrderedPair(thisX - 1, thisY));
						balanceList.add(OrderedPair.getOrderedPair(thisX - 1, thisY));
						checkMap[(thisX - 1)][thisY] = 1;
					}
					if(waterMap[thisX + 1][thisY] == 1 && checkMap[(thisX + 1)][thisY] == 0) {
						setList.add(OrderedPair.getOrderedPair(thisX + 1, thisY));
						balanceList.add(OrderedPair.getOrderedPair(thisX + 1, thisY));
						checkMap[(thisX + 1)][thisY] = 1;
					}
				}
				
			}//end inner for

			sweepList.clear();
			
			// The loop ends after a layer that adds no new cells.
			if(setList.size() == 0) {
				completedSearch = true;
			}
			
			sweepList.addAll(setList);
			setList.clear();
		}//end while
		
		//balance out all points of the collected chain
		int waterOut = 0;
		int remainder = 0;
		// The pool's total is split evenly, and any remainder goes as +1 to the earliest cells in
		// fill order. For example, 3, 3, 1 and 0 sum to 7, and 7/4 = 1 with remainder 3, giving 2,
		// 2, 2, 1. If the total is less than the cell count, the first cells get 1 each, which is
		// the same result the division would give.
		int divisor = balanceList.size();
		if(balanceList.size() > 0) {
			for(OrderedPair o: balanceList) {
				waterOut += mapOut[o.getX()][o.getY()];
			}
			
			if(waterOut < balanceList.size()) {
				remainder = waterOut;
				waterOut = 0;
			}
			else {
				remainder = waterOut % divisor;
				waterOut = waterOut / divisor;
			}
			
			for(OrderedPair o: balanceList) {
				if(remainder > 0) {
					mapOut[o.getX()][o.getY()] = (byte) (waterOut + 1);
					--remainder;
				}
				else {
					mapOut[o.getX()][o.getY()] = (byte) waterOut;
				}
			}
		}//end if

		// The shared lists are emptied so that the next fill starts fresh. checkMap keeps its
		// marks.
		sweepList.clear();
		setList.clear();
		balanceList.clear();
		
	}//end balanceWater
	
	
	/**
	 * Each water cell's amount rises by amount but is capped at its tile's maximum. The bottom
	 * layer's tile takes precedence over the top layer's. Cells already at or above the maximum
	 * are left alone. The whole map is then rebalanced.
	 */
	public void  increaseAllWater(byte[][] mapOut, int amount) throws SlickException {
		int mapWidth = 256;
		int mapHeight = 256;
		int tileID;
		int tileID2;
		byte max;
		
		for(int x = 0; x < mapWidth; ++x) {
			for(int y = 0; y < mapHeight; ++y) {
				tileID = map.getTileId(x, y, MapModule.LAYER_LOWER_TOPOGRAPHY_BOTTOM);
				tileID2 = map.getTileId(x, y, MapModule.LAYER_LOWER_TOPOGRAPHY_TOP);
				if(map.getMapTileLoader().isTileWater(tileID)) {
					max = map.getMapTileLoader().getTileResourceAmountMax(tileID);
					if(mapOut[x][y] < max) {
						// Compound assignment narrows the sum back to byte before the max check.
						mapOut[x][y] += amount;
						if(mapOut[x][y] > max) {
							mapOut[x][y] = max;
						}
					}
				}
				else if(map.getMapTileLoader().isTileWater(tileID2)) {
					max = map.getMapTileLoader().getTileResourceAmountMax(tileID2);
					if(mapOut[x][y] < max) {
						mapOut[x][y] += amount;
						if(mapOut[x][y] > max) {
							mapOut[x][y] = max;
						}
					}//end max test
				}//end is water
			}//end sub for
		}//end main for
		rebalanceAllWater(mapOut); 
	}//end increaseAllWater
	
	/**
	 * This uses the same fill as balanceWater and returns every connected water cell, starting
	 * with (x, y). It marks all of them in checkMap, so updateWaterLevels skips the rest of the
	 * pool.
	 */
	private ArrayList <OrderedPair> collectPoolCoordinates(int x, int y) throws SlickException {
		sweepList.add(OrderedPair.getOrderedPair(x, y));
		checkMap[x][y] = 1;
		
		ArrayList <OrderedPair> out = new ArrayList <OrderedPair>();
		out.add(OrderedPair.getOrderedPair(x, y));
		
		int thisX = 0;
		int thisY = 0;
		
		boolean completedSearch = false;
		while(!completedSearch) {
			for(OrderedPair o: sweepList) {
				thisX = o.getX();
				thisY = o.getY();
				if(thisX < 255 && thisX > 0 && thisY < 255 && thisY > 0) {
					
					if(waterMap[thisX][thisY + 1] == 1 && checkMap[thisX][thisY + 1] == 0) {
						setList.add(OrderedPair.getOrderedPair(thisX, thisY + 1));
						out.add(OrderedPair.getOrderedPair(thisX, thisY + 1));
						checkMap[thisX][(thisY + 1)] = 1;
					}
					if(waterMap[thisX][(thisY - 1)] == 1 && checkMap[thisX][(thisY - 1)] == 0) {
						setList.add(OrderedPair.getOrderedPair(thisX, (thisY - 1)));
						out.add(OrderedPair.getOrderedPair(thisX, (thisY - 1)));
						checkMap[thisX][(thisY - 1)] = 1;
					}
					if(waterMap[thisX - 1][thisY] == 1 && checkMap[(thisX - 1)][thisY] == 0) {
						setList.add(OrderedPair.getOrderedPair(thisX - 1, thisY));
						out.add(OrderedPair.getOrderedPair(thisX - 1, thisY));
						checkMap[(thisX - 1)][thisY] = 1;
					}
					if(waterMap[thisX + 1][thisY] == 1 && checkMap[(thisX + 1)][thisY] == 0) {
						setList.add(OrderedPair.getOrderedPair(thisX + 1, thisY));
						out.add(OrderedPair.getOrderedPair(thisX + 1, thisY));
						checkMap[(thisX + 1)][thisY] = 1;
					}
				}
			}//end inner for
			sweepList.clear();
						
			if(setList.size() == 0) {
				completedSearch = true;
			}
			sweepList.addAll(setList);
			setList.clear();
		} //end while
		sweepList.clear();
		setList.clear();
		
		return out;
	}//end collectPoolCoordinates
	
	
	/**
	 * Repeated calls for the same cell before update runs are ignored. Coordinates must be within
	 * 0..255.
	 */
	public void flagWaterRebalance(int x, int y) {
		if(waterRebalanceMapChecker[x][y] != 1) {
			flagWaterRebalance = true;
			OrderedPair o = OrderedPair.getOrderedPair(x, y);
			waterRebalanceMap.add(o);
			waterRebalanceMapChecker[x][y] = 1;
		}
	}
	
}//end class
