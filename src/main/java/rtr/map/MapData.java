/*
 * Builds, for each movement group, a 256 by 256 grid of blocked flags and a matching grid of
 * movement costs from the twelve tile layers held by the map module. It also gathers the filled
 * tiles that border an empty tile. buildInitialMap walks every tile once, noting edge tiles and
 * calling updateMapData. updateMapData can also be called alone to refresh one tile after it
 * changes. Each BlockMapGroup chooses which tile categories block it, so the same tile can be open
 * for one group and blocked for another.
 */
package rtr.map;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.ModuleBase;
import rtr.states.StateBase;
import rtr.utilities.ArrayFillUtil;
import rtr.utilities.OrderedPair;

public class MapData {
	
	/**
	 * Each constant sets eight flags in constructor order; a true block flag makes tiles of that
	 * category count as blocked for the group, and the ordinal indexes the first dimension of both
	 * grids below.
	 */
	public static enum BlockMapGroup
	{
		STANDARD(true, true, false, false, //Large, Small, Road, Gate,
				false, false, false, false), //Light, Water, Corruption, MovementCost
		
		STANDARD_NO_CORRUPTION(true, true, false, false, //Large, Small, Road, Gate,
				false, false, true, false), //Light, Water, Corruption, MovementCost
		
		MONSTERS(true, true, false, true, //Large, Small, Road, Gate,
				false, false, false, false), //Light, Water, Corruption, MovementCost
		
		GHOSTS(true, false, false, false, //Large, Small, Road, Gate,
				false, false, false, true), //Light, Water, Corruption, MovementCost
		
		FIRE_ELEMENTALS(true, true, false, true, //Large, Small, Road, Gate,
				false, true, false, false), //Light, Water, Corruption, MovementCost
		
		LIGHTING(false, false, false, false, //Large, Small, Road, Gate,
				true, false, false, true), //Light, Water, Corruption, MovementCost
		
		ROAD(true, true, true, false, //Large, Small, Road, Gate,
				false, true, false, true); //Light, Water, Corruption, MovementCost
		
		
		private final boolean blockLarge, blockSmall, blockRoad, blockGate, blockLight, blockWater, blockCorruption, ignoreMovementCost;
		
		private BlockMapGroup(boolean blockLarge,
				boolean blockSmall,
				boolean blockRoad,
				boolean blockGate,
				boolean blockLight,
				boolean blockWater,
				boolean blockCorruption,
				boolean ignoreMovementCost)
		{
			this.blockLarge = blockLarge;
			this.blockSmall = blockSmall;
			this.blockRoad = blockRoad;
			this.blockGate = blockGate;
			this.blockLight = blockLight;
			this.blockWater = blockWater;
			this.blockCorruption = blockCorruption;
			this.ignoreMovementCost = ignoreMovementCost;
		}
		
		public boolean getBlockLarge()
		{
			return blockLarge;
		}
		
		public boolean getBlockSmall()
		{
			return blockSmall;
		}
		
		public boolean getBlockRoad()
		{
			return blockRoad;
		}
		
		public boolean getBlockGate()
		{
			return blockGate;
		}
		
		public boolean getBlockLight()
		{
			return blockLight;
		}
		
		public boolean getBlockWater()
		{
			return blockWater;
		}
		
		public boolean getBlockCorruption()
		{
			return blockCorruption;
		}
		
		public boolean getIgnoreMovementCost()
		{
			return ignoreMovementCost;
		}
		
	}
	
	/**
	 * Read while the object is built, so the MAP module must already be registered; mtl is taken
	 * from it on the next field, so the field order matters.
	 */
	private MapModule map = (MapModule) StateBase.getModule(ModuleBase.ModuleType.MAP);
	public static final int BASE_MOVEMENT_COST = 1000;
	private MapTilesLoader mtl = map.getMapTileLoader();

	/**
	 * Indexed [group ordinal][x][y]; 1 means blocked for that group, 0 open.
	 */
	private byte[][][] blockMap;
	/**
	 * Same indexing; an open tile starts at BASE_MOVEMENT_COST before per-layer costs are added.
	 */
	private int[][][] movementCostMap;
	/**
	 * Filled only by buildInitialMap; reset does not clear it, so a second build appends each edge
	 * tile again.
	 */
	private ArrayList<OrderedPair> edgeTiles = new ArrayList<OrderedPair>();
	
	public MapData() throws SlickException
	{
		blockMap = new byte[BlockMapGroup.values().length][256][256];
		movementCostMap = new int[BlockMapGroup.values().length][256][256];
	}
	
	public void buildInitialMap() throws SlickException
	{	
		for (int x = 0; x < 256; x++)
		{
			for (int y = 0; y < 256; y++)
			{		
				if (map.getTileId(x, y, MapModule.LAYER_BASE_TERRAIN_BOTTOM) != 0)
				{
					// a tile is an edge tile if any neighbour is empty
					setedge:
					for (int x2 = -1; x2 < 2; x2++)
					{
						for (int y2 = -1; y2 < 2; y2++)
						{
							// The offset (0,0) never matches here because the tile itself is
							// already known to be non-zero.
							if (map.getTileId(x + x2, y + y2, MapModule.LAYER_BASE_TERRAIN_BOTTOM) == 0)
							{
								edgeTiles.add(OrderedPair.getOrderedPair(x, y));
								// The labelled break stops at the first empty neighbour, so a tile
								// is listed at most once per build.
								break setedge;
							}
						}
					}
				}
				// Runs for every tile, filled or not, so empty tiles also get their blocked flag
				// and cost.
				updateMapData(x, y);
			}
		}
	}
	
	public void updateMapData(int x, int y) throws SlickException
	{		
		int[][][] mapArray = map.getMap();		
		for (BlockMapGroup g : BlockMapGroup.values())
		{
			// Both cells are cleared first so a refresh drops flags from a tile that no longer
			// blocks.
			blockMap[g.ordinal()][x][y] = 0;
			movementCostMap[g.ordinal()][x][y] = 0;
			long mCost = BASE_MOVEMENT_COST;
			// An empty layer 0 means no base tile: it is blocked for every group and costs 1000 *
			// 3000 = 3,000,000 before layer costs.
			if (mapArray[x][y][0] != 0)
			{
				for (int l = 0; l < 12; l++)
				{
					if (mapArray[x][y][l] != 0)
						mtl.checkAndloadTileset(mapArray[x][y][l]);
					// Only the first matching category counts per layer, but the factors compound
					// across layers. Two large-blocking layers give 1000 * 850 * 850 =
					// 722,500,000; a third would pass the int range, so the cost is held at
					// Integer.MAX_VALUE / 2, leaving the path finders room for the diagonal 0.4 and G.
					if (g.getBlockLarge() && mtl.isTileBlockLarge(mapArray[x][y][l]))
					{
						blockMap[g.ordinal()][x][y] = 1;
						mCost = Math.min(mCost * 850, Integer.MAX_VALUE / 2);
					}
					else if (g.getBlockSmall() && mtl.isTileBlockSmall(mapArray[x][y][l]))
					{
						blockMap[g.ordinal()][x][y] = 1;
						// For STANDARD, one layer that blocks small units but not large ones gives
						// 1000 * 600 = 600,000.
						mCost = Math.min(mCost * 600, Integer.MAX_VALUE / 2);
					}
					else if (g.getBlockRoad() && mtl.isTileBlockRoad(mapArray[x][y][l]))
					{
						// Road and light only set the flag and leave the cost alone, so a
						// road-only tile stays at 1000 for the ROAD group.
						blockMap[g.ordinal()][x][y] = 1;
					}
					else if (g.getBlockGate() && mtl.isTileBlockGate(mapArray[x][y][l]))
					{
						blockMap[g.ordinal()][x][y] = 1;
						mCost = Math.min(mCost * 250, Integer.MAX_VALUE / 2);
					}
					else if (g.getBlockLight() && mtl.isTileBlockLight(mapArray[x][y][l]))
					{
						blockMap[g.ordinal()][x][y] = 1;
					}
					else if (g.getBlockWater() && mtl.isTileBlockWater(mapArray[x][y][l]))
					{
						blockMap[g.ordinal()][x][y] = 1;
						mCost = Math.min(mCost * 750, Integer.MAX_VALUE / 2);
					}
					else if (g.getBlockCorruption() && mtl.isTileBlockCorruption(mapArray[x][y][l]))
					{
						blockMap[g.ordinal()][x][y] = 1;
						mCost = Math.min(mCost * 150, Integer.MAX_VALUE / 2);
					}
				}
			}
			else
			{
				blockMap[g.ordinal()][x][y] = 1;
				mCost *= 3000;
			}
			
			for (int layer = 0; layer < 12; layer++)
			{
				if (mapArray[x][y][layer] != 0)
				{
					// Each non-zero layer adds its own cost on top of the multiplied base, blocked
					// tiles included.
					mCost += mtl.getMovementCost(mapArray[x][y][layer]);
				}
			}
			
			// The long is clamped to int range before the cast; the cell was zeroed above, so +=
			// stores mCost.
			movementCostMap[g.ordinal()][x][y] += (int) Math.min(mCost, Integer.MAX_VALUE);
		}
	}
	
	public byte[][] getBlockMap(BlockMapGroup g)
	{
		// Returns the stored array itself, indexed [x][y], so writes by the caller change this
		// grid.
		return blockMap[g.ordinal()];
	}
	
	public int getMovementCost(BlockMapGroup g, int x, int y)
	{
		return movementCostMap[g.ordinal()][x][y];
	}	
	
	public ArrayList<OrderedPair> getEdgeTiles()
	{
		return edgeTiles;
	}
	
	public void reset()
	{
		// Zeroes flags and costs for all groups; the grids hold no tile data until updateMapData
		// or buildInitialMap runs again.
		ArrayFillUtil.fill(blockMap, (byte) 0);
		ArrayFillUtil.fill(movementCostMap, 0);
	}

}
