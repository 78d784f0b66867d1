package rtr.objects.rangebuilder;

import java.util.ArrayList;
import java.util.PriorityQueue;

import org.newdawn.slick.SlickException;

import rtr.ModuleBase;
import rtr.map.MapData;
import rtr.map.MapModule;
import rtr.map.MapTilesLoader;
import rtr.objects.ObjectBase;
import rtr.objects.ObjectModule;
import rtr.states.StateBase;
import rtr.system.threadpool.RTRThreadPool;
import rtr.utilities.ArrayFillUtil;
import rtr.utilities.Utilities;

/**
 * Builds the per-layer tile maps for a fixed 256 by 256 grid. Results are written into
 * rangeMapsNew and only become visible through rangeMapsCurrent when a whole pass is copied
 * across.
 */
public class RangeBuilder
{
	
	// Constants
	
	/**
	 * Types of RangeMapLayers
	 */
	public enum RangeMapLayer {RANGE_AND_DISIRABILITY, VILLAGE_THREAT_MAP, CORRUPTION_RESISTANCE, REACH_MAP};
	
	// Modules
	protected MapModule map;
	protected ObjectModule object;
	
	// Map data
	protected int[][][] rangeMapsCurrent;
	/**
	 * Write buffer. It is cleared and refilled by each generation pass while readers keep using
	 * rangeMapsCurrent.
	 */
	protected int[][][] rangeMapsNew;
	protected int updateWaitPeriod = 100;
	protected int updateWaitPeriodTick;

	/**
	 * A snapshot of the object list handed to the background generation, so it does not walk the
	 * live list.
	 */
	protected ArrayList<ObjectBase> objectListInUse;
	
	protected int mapHeight;
	protected int mapWidth;
	
	// Range node objects
	protected PriorityQueue<RangeNode> openRangeNodes;
	/**
	 * Every node a flood opens or closes must be recorded here. Otherwise resetOldRangeNodes never
	 * flags it, and its stale open or closed state blocks the next flood.
	 */
	protected ArrayList<RangeNode> resettableRangeNodes;
	protected RangeNode baseRangeNode;
	protected RangeNode[][] rangeNodes;
	
	public RangeBuilder () throws SlickException
	{
		
		map = (MapModule)StateBase.getModule(ModuleBase.ModuleType.MAP);
		object = (ObjectModule)StateBase.getModule(ModuleBase.ModuleType.OBJECT);

		// Create priority queue for open list
		openRangeNodes = new PriorityQueue<RangeNode>();
		resettableRangeNodes = new ArrayList<RangeNode>();
		
		// createThreatMap loops to a literal 256, so these sizes must stay at 256.
		mapHeight = 256; mapWidth = 256;
		
		// Create range map and range node arrays
		rangeMapsCurrent = new int[RangeMapLayer.values().length][mapWidth][mapHeight];
		rangeMapsNew = new int[RangeMapLayer.values().length][mapWidth][mapHeight];
		rangeNodes = new RangeNode[mapWidth][mapHeight];

		// Fill range nodes
		for (int x = 0; x < rangeNodes.length; x++)
			{
			for (int y = 0; y < rangeNodes[x].length; y++)
			{
				rangeNodes[x][y] = new RangeNode(x, y);
			}
		}
		
		// Update full range map
		updateFullRangeMap();
		
	}
	
	/**
	 * Refreshes each object's in-range flag every call. Every 100 calls it publishes the last
	 * background result and starts a new one, so readers lag one period behind.
	 */
	public void update() throws SlickException
	{
		updateWaitPeriodTick++;
		// The period is reassigned on every call, so a value set elsewhere lasts only until the
		// next update.
		updateWaitPeriod = 100;
		
		ArrayList<ObjectBase> objectList = object.getObjectsArrayList();
		for (ObjectBase o : objectList)
		{
			checkObjectRange(o);
		}
		
		// Order matters here. Wait for the running generation, then copy its output to current,
		// and only then clear the new buffer. Clearing first would discard the finished map. The
		// wait polls every 5 ms, and an interrupt is printed and ignored.
		if (updateWaitPeriodTick >= updateWaitPeriod)
		{
			
			// Wait until the thread is done before creating a new range map.
			while (!RTRThreadPool.isRangeComplete())
			{
				try
				{
					Thread.sleep(5);
				} catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
			
			// Once thread is done creating new range map, set this to current map
			copyNewRangeMapToCurrent();
			
			// Reset map
			ArrayFillUtil.fill(rangeMapsNew, 0);
			
			// Create objects copy in use
			objectListInUse = new ArrayList<ObjectBase>();
			// A fresh shallow copy each period, so objects added or removed afterwards do not
			// affect the running pass.
			objectListInUse.addAll(object.getObjectsArrayList());
			
			// Send thread away to generate new range map.
			RTRThreadPool.generateNewRangeMap(objectListInUse);
			updateWaitPeriodTick = 0;
		}
		
	}
	
	/**
	 * Rebuilds the full range map and copies it to the one in use.
	 * @throws SlickException
	 */
	public void updateFullRangeMap () throws SlickException
	{
		ArrayFillUtil.fill(rangeMapsNew, 0);
		
		ArrayList<ObjectBase> objectList = object.getObjectsArrayList();
		for (ObjectBase o : objectList)
		{
			if (o.getObjectFlags().getBaseRange() > 0)
			{
				createSingleRange(o);
				createSingleCorruptionResistance(o);
			}
		}
		
		createThreatMap();
		
		// Copy new range map over to the one in use
		copyNewRangeMapToCurrent();
	}


	/**
	 * Copies the new range map to the one in use
	 */
	private void copyNewRangeMapToCurrent ()
	{
		// Copy new map to one in use.
		for (int layer = 0; layer < rangeMapsCurrent.length; layer++)
		{
			for (int x = 0; x < rangeMapsCurrent[layer].length; x++)
			{
				for (int y = 0; y < rangeMapsCurrent[layer][x].length; y++)
				{
					rangeMapsCurrent[layer][x][y] = rangeMapsNew[layer][x][y];
				}
			}
		}
	}

	/**
	 * Marks the object in range if any tile of its footprint or the one-tile ring around it has a
	 * range value of 1 or more.
	 */
	public void checkObjectRange(ObjectBase object)
	{
		int width = object.getObjectFlags().getWidth();
		int height = object.getObjectFlags().getHeight();
		int objectX = object.getObjectX();
		int objectY = object.getObjectY();
		
		// For width 2 this checks x = -1, 0, 1, 2. Indexes are not bounds-checked, so the
		// footprint plus that ring must lie inside the 256 grid.
		for (int x = -1; x < width + 1; x++)
		{
			for (int y = -1; y < height + 1; y++)
			{
				if (rangeMapsCurrent[RangeMapLayer.RANGE_AND_DISIRABILITY.ordinal()][objectX + x][objectY + y] >= 1)
				{
					object.setInRange(true);
					return;
				}
			}
		}
		object.setInRange(false);
	}
	
	/**
	 * Creates a range map of an object on the new list.
	 * @param o
	 * @throws SlickException
	 */
	public void createSingleRange (ObjectBase o) throws SlickException
	{

		// Get origin points for range map
		int rangeX = o.getRangeXOnMap();
		int rangeY = o.getRangeYOnMap();
		int range = o.getObjectFlags().getBaseRange();
		// Can be negative. Neighbour tiles are still clamped to at least 1, so a reached tile
		// always counts as in range.
		int desirability = o.getObjectFlags().getBaseDesirability();

		// If it's out of bounds, don't bother generating.
		if (Utilities.isOutOfBoundsOfUsableMap(rangeX, rangeY))
			return;
		
		// Reset open and closed lists
		resetOldRangeNodes();
		openRangeNodes.clear();
		
		// Set beginning node
		baseRangeNode = rangeNodes[rangeX][rangeY];
		openRangeNodes.add(rangeNodes[rangeX][rangeY]);
		// The origin is reset explicitly because it is queued before the lazy reset check below
		// could run on it.
		rangeNodes[rangeX][rangeY].resetNode(MapData.BlockMapGroup.STANDARD_NO_CORRUPTION);
		rangeNodes[rangeX][rangeY].openNode();
		resettableRangeNodes.add(rangeNodes[rangeX][rangeY]);
		
		// Assign initial desirability (it can be negative)
		rangeMapsNew[RangeMapLayer.RANGE_AND_DISIRABILITY.ordinal()][rangeX][rangeY] += o.getObjectFlags().getBaseDesirability() + 1;
		// Adds to whatever earlier objects left here, then floors the result at 1.
		if (rangeMapsNew[RangeMapLayer.RANGE_AND_DISIRABILITY.ordinal()][rangeX][rangeY] < 1)
			rangeMapsNew[RangeMapLayer.RANGE_AND_DISIRABILITY.ordinal()][rangeX][rangeY] = 1;
		
		// For example, range 3 gives 3000. With a tile cost of 1000, straight steps cost 1000 and
		// 2000 and are added, while a third step reaches 3000 and is not.
		int movementCostMax = range * 1000;
		
		boolean generateReachMap = false;
		
		// If it's a castle, then generate a reach map
		if (o.getObjectFlags().getBaseType() == MapTilesLoader.TileSet.CASTLE_1)
			generateReachMap = true;
		
		{
			byte[][] blockMap = map.getMapData().getBlockMap(MapData.BlockMapGroup.STANDARD_NO_CORRUPTION);
		
			while (openRangeNodes.size() > 0)
			{
				// Polls the lowest G first, so nodes expand in order of accumulated cost.
				baseRangeNode = openRangeNodes.poll();
				int thisX = baseRangeNode.getX();
				int thisY = baseRangeNode.getY();
				
				for (int x = -1; x < 2; x++)
				{
					for (int y = -1; y < 2; y++)
					{
						// If is base node, don't process further
						if (x == 0 && y == 0)
							continue;
				
						{
							int checkX = thisX + x;
							int checkY = thisY + y;
							
							boolean addedNode = false;
							
							// If it's out of bounds of the usable map, don't process
							if (Utilities.isOutOfBoundsOfUsableMap(checkX, checkY))
								continue;
							
							// Nodes left over from an earlier flood are cleared only when first
							// touched again, which avoids resetting the whole grid.
							RangeNode checkNode = rangeNodes[checkX][checkY];
					
							// Check to reset node if it's flagged for resetting
							if (checkNode.isResettable())
							{
								// Reset the node
								checkNode.resetNode(MapData.BlockMapGroup.STANDARD_NO_CORRUPTION);
							}
							
							// Check if node is on the open or closed lists
							if (!(checkNode.isOpen() || checkNode.isClosed()))
							{
								// Check if wall
								if (blockMap[checkX][checkY] <= 0)
								{
									// Recorded before the corner check. For a diagonal step, both
									// tiles sharing that corner must be passable (block value <=
									// 0), so the flood cannot cut between two walls.
									resettableRangeNodes.add(rangeNodes[checkX][checkY]);
									
									// Check if node is diagonal. If so, make sure it's not diagnolly in wall
									if ((checkX <= thisX
											|| checkY <= thisY
											|| (blockMap[checkX - 1][checkY] <= 0 && blockMap[checkX][checkY - 1] <= 0))
											&& (checkX >= thisX
											|| checkY >= thisY
											|| (blockMap[checkX + 1][checkY] <= 0 && blockMap[checkX][checkY + 1] <= 0))
											&& (checkX <= thisX
											|| checkY >= thisY
											|| (blockMap[checkX - 1][checkY] <= 0 && blockMap[checkX][checkY + 1] <= 0))
											&& (checkX >= thisX
											|| checkY <= thisY
											|| (blockMap[checkX + 1][checkY] <= 0 && blockMap[checkX][checkY - 1] <= 0)))
									{
										
										int movementCost = 0;
										int nodeMValue = checkNode.getM();
										
										// If this is a diagonal node, 
										// increase movement by .4 the normal.
										// You actually have to go outside of a circle to become a square.
										if ((checkX > thisX && checkY > thisY)
												|| (checkX < thisX && checkY < thisY)
												|| (checkX > thisX && checkY < thisY)
												|| (checkX < thisX && checkY > thisY))
										{
											// With an M of 1000 a diagonal step costs 1400 and a
											// straight one 1000. G is fixed when a node is first
											// opened and is not lowered by a cheaper later path.
											movementCost = (int)(nodeMValue + (double)nodeMValue * 0.4);
										} else
										{
											movementCost = nodeMValue; 
										}
										
										// G must be set before the node is queued, because
										// PriorityQueue places it by G at insertion and does not
										// reorder it afterwards.
										checkNode.setG(baseRangeNode.getG() + movementCost);
										
										// If movement cost is above maximum, don't add to range map.
										if (checkNode.getG() < movementCostMax)
										{
											checkNode.openNode();
											openRangeNodes.add(checkNode);
											
											// Add to range map
											addedNode = true;
											// Desirability from overlapping objects accumulates,
											// clamped to 1..100.
											rangeMapsNew[RangeMapLayer.RANGE_AND_DISIRABILITY.ordinal()][checkX][checkY] += desirability;
											if (rangeMapsNew[RangeMapLayer.RANGE_AND_DISIRABILITY.ordinal()][checkX][checkY] < 1)
												rangeMapsNew[RangeMapLayer.RANGE_AND_DISIRABILITY.ordinal()][checkX][checkY] = 1;
											if (rangeMapsNew[RangeMapLayer.RANGE_AND_DISIRABILITY.ordinal()][checkX][checkY] > 100)
											{
												rangeMapsNew[RangeMapLayer.RANGE_AND_DISIRABILITY.ordinal()][checkX][checkY] = 100;
											}
											
										}
										
										// Reach map generation
										if (generateReachMap)
										{
											// For castles, nodes beyond the cost limit are still
											// opened and queued. The flood then continues over
											// every reachable passable tile, and each such tile is
											// marked on the reach map.
											checkNode.openNode();
											
											if (!addedNode)
												openRangeNodes.add(checkNode);
											
											if (rangeMapsNew[RangeMapLayer.REACH_MAP.ordinal()][checkX][checkY] <= 0)
												rangeMapsNew[RangeMapLayer.REACH_MAP.ordinal()][checkX][checkY] = 1;
											
										}
										
									}
								
								}
							}
						}
					}
				}
				
				// Close the base node
				baseRangeNode.closeNode();
			}	
		}
		
	}
	
	/**
	 * Creates the corruption resistance map
	 * @param o
	 * @throws SlickException
	 */
	public void createSingleCorruptionResistance (ObjectBase o) throws SlickException
	{

		// Get origin points for range map
		int rangeX = o.getRangeXOnMap();
		int rangeY = o.getRangeYOnMap();
		// Same cost-limited flood as createSingleRange, but walls and per-tile costs are ignored.
		// Every step costs 1000, or 1400 diagonally.
		int range = o.getObjectFlags().getBaseRange();

		// If it's out of bounds, don't bother generating.
		if (Utilities.isOutOfBoundsOfUsableMap(rangeX, rangeY))
			return;
		
		// Reset open and closed lists
		resetOldRangeNodes();
		openRangeNodes.clear();
		
		// Set beginning node
		baseRangeNode = rangeNodes[rangeX][rangeY];
		openRangeNodes.add(rangeNodes[rangeX][rangeY]);
		rangeNodes[rangeX][rangeY].resetNode(MapData.BlockMapGroup.STANDARD_NO_CORRUPTION);
		rangeNodes[rangeX][rangeY].openNode();
		resettableRangeNodes.add(rangeNodes[rangeX][rangeY]);
		
		// Assign initial position of rangemap
		rangeMapsNew[RangeMapLayer.CORRUPTION_RESISTANCE.ordinal()][rangeX][rangeY] = 1;
		// For example, range 2 gives 2000. The 8 neighbours cost 1000 or 1400 and are marked,
		// while any second step reaches at least 2000, so the marked area is a 3 by 3 square.
		int movementCostMax = range * 1000;

		while (openRangeNodes.size() > 0)
		{
			baseRangeNode = openRangeNodes.poll();
			int thisX = baseRangeNode.getX();
			int thisY = baseRangeNode.getY();
			
			for (int x = -1; x < 2; x++)
			{
				for (int y = -1; y < 2; y++)
				{
					// If is base node, don't process further
					if (x == 0 && y == 0)
						continue;
			
					{
						int checkX = thisX + x;
						int checkY = thisY + y;
						
						// If it's out of bounds of the usable map, don't process
						if (Utilities.isOutOfBoundsOfUsableMap(checkX, checkY))
							continue;
						
						RangeNode checkNode = rangeNodes[checkX][checkY];
				
						// Check to reset node if it's flagged for resetting
						if (checkNode.isResettable())
						{
							// Reset the node
							checkNode.resetNode(MapData.BlockMapGroup.STANDARD_NO_CORRUPTION);
						}
						
						// Check if node is on the open or closed lists
						if (!(checkNode.isOpen() || checkNode.isClosed()))
						{
							
							resettableRangeNodes.add(rangeNodes[checkX][checkY]);
							
							int movementCost = 0;
							
							// Cost is the same at all points. Diagonal movement deals with if it's a diagonal or not.
							int nodeMValue = 1000;
							
							// If this is a diagonal node, 
							// increase movement by .4 the normal.
							// You actually have to go outside of a circle to become a square.
							if ((checkX > thisX && checkY > thisY)
									|| (checkX < thisX && checkY < thisY)
									|| (checkX > thisX && checkY < thisY)
									|| (checkX < thisX && checkY > thisY))
							{
								movementCost = (int)(nodeMValue + (double)nodeMValue * 0.4);
							} else
							{
								movementCost = nodeMValue; 
							}
							
							checkNode.setG(baseRangeNode.getG() + movementCost);
							
							// If movement cost is above maximum, don't add to range map.
							if (checkNode.getG() < movementCostMax)
							{
								checkNode.openNode();
								openRangeNodes.add(checkNode);
								
								// Add to range map
								rangeMapsNew[RangeMapLayer.CORRUPTION_RESISTANCE.ordinal()][checkX][checkY] = 1;
							} // End add node
						} // End closed / opened check
					} // End checking surrounding points of a specific node
				}
			} // End checking surrounding points of a node
			
			// Close the node
			baseRangeNode.closeNode();
		}
		
	}
	
	/**
	 * Creates a map that shows how far an enemy is from reaching the village or any building in the village.
	 */
	public void createThreatMap()
	{
		// Works in rings of tiles outside the range area. Each ring adds DISTANCE_MULTIPLE, and
		// passability uses the STANDARD block map rather than STANDARD_NO_CORRUPTION.
		resetOldRangeNodes();
		
		final int DISTANCE_MULTIPLE = 500;
			
		byte[][] blockMap = map.getMapData().getBlockMap(MapData.BlockMapGroup.STANDARD);
		byte[][] blockMapCorruption = map.getMapData().getBlockMap(MapData.BlockMapGroup.STANDARD_NO_CORRUPTION);
		
		// Open list is used temporarily for the initial nodes bordering the range area.
		openRangeNodes.clear();
		// Seeds are passable, out-of-range tiles orthogonally next to an in-range tile. Neighbours
		// are indexed without bounds checks, so in-range tiles must not sit on the grid's outer
		// edge.
		for (int w = 0; w < 256; w++)
		{
			for (int h = 0; h < 256; h++)
			{
				// If this point is in range
				if (rangeMapsNew[RangeMapLayer.RANGE_AND_DISIRABILITY.ordinal()][w][h] > 0)
				{
					for (int x = -1; x < 2; x++)
					{
						for (int y = -1; y < 2; y++)
						{
							// Skip center point and the four diagonal points.
							if ((x == 0 && y == 0)
									|| (x == -1 && y == -1)
									|| (x == 1 && y == 1)
									|| (x == 1 && y == -1)
									|| (x == -1 && y == 1))
								continue;
							
							{
								// The contains call on the queue is a linear scan, which keeps
								// each seed from being queued twice.
								int rangeX = w + x;
								int rangeY = h + y;
								
								// Check that this isn't a wall or vaulue isn't 1 or open node already has it.
								if (blockMap[rangeX][rangeY] <= 0 && rangeMapsNew[RangeMapLayer.RANGE_AND_DISIRABILITY.ordinal()][rangeX][rangeY] < 1 && !openRangeNodes.contains(rangeNodes[rangeX][rangeY]))
								{
									// Add to open node list
									openRangeNodes.add(rangeNodes[rangeX][rangeY]);
								}
							}
						}
					}
				}
			}
		}
		
		// Finishing function if open node contains no nodes
		if (openRangeNodes.size() == 0)
			return;
	
		// Reset open nodes
		int distanceFromVillage = DISTANCE_MULTIPLE;
		// Seeds may still carry state from the range floods, so they are reset here with the
		// STANDARD costs and given the first ring value of 500.
		for (RangeNode r : openRangeNodes)
		{
			r.resetNode(MapData.BlockMapGroup.STANDARD);
			r.openNode();
			rangeMapsNew[RangeMapLayer.VILLAGE_THREAT_MAP.ordinal()][r.getX()][r.getY()] = DISTANCE_MULTIPLE;
			resettableRangeNodes.add(r);
		}
		
		// Advance values
		distanceFromVillage += DISTANCE_MULTIPLE;
		
		// Set base node
		baseRangeNode = openRangeNodes.peek();
		// Collects the next ring. It is moved into the queue only once the current ring is
		// exhausted.
		ArrayList<RangeNode> newOpenRangeNodes = new ArrayList<RangeNode>();
		
		while (openRangeNodes.size() > 0)
		{	
			// Get base node from open list
			baseRangeNode = openRangeNodes.poll();
			int thisX = baseRangeNode.getX();
			int thisY = baseRangeNode.getY();
			
			for (int x = -1; x < 2; x++)
			{
				for (int y = -1; y < 2; y++)
				{
					// If is base node, don't process further
					if (x == 0 && y == 0)
						continue;
			
					{
						int checkX = thisX + x;
						int checkY = thisY + y;
						
						// If it's out of bounds of the usable map, don't process
						if (Utilities.isOutOfBoundsOfUsableMap(checkX, checkY))
							continue;
						
						RangeNode checkNode = rangeNodes[checkX][checkY];
				
						// Check to reset node if it's flagged for resetting
						if (checkNode.isResettable())
						{
							// Reset the node
							checkNode.resetNode(MapData.BlockMapGroup.STANDARD);
						}
						
						// Check if node is on the open or closed lists
						if (!checkNode.isOpen() && !checkNode.isClosed())
						{
							// Check if wall or on range area
							if ((blockMap[checkX][checkY] <= 0)
									&& (rangeMapsNew[RangeMapLayer.RANGE_AND_DISIRABILITY.ordinal()][checkX][checkY] <= 0))
							{
								resettableRangeNodes.add(rangeNodes[checkX][checkY]);
								
								// Check if node is diagonal. If so, make sure it's not diagnolly in wall
								if ((checkX <= thisX
										|| checkY <= thisY
										|| (blockMap[checkX - 1][checkY] <= 0 && blockMap[checkX][checkY - 1] <= 0))
										&& (checkX >= thisX
										|| checkY >= thisY
										|| (blockMap[checkX + 1][checkY] <= 0 && blockMap[checkX][checkY + 1] <= 0))
										&& (checkX <= thisX
										|| checkY >= thisY
										|| (blockMap[checkX - 1][checkY] <= 0 && blockMap[checkX][checkY + 1] <= 0))
										&& (checkX >= thisX
										|| checkY <= thisY
										|| (blockMap[checkX + 1][checkY] <= 0 && blockMap[checkX][checkY - 1] <= 0)))
								{
									
									int movementCost = 0;
									int nodeMValue = checkNode.getM();
									
									// If this is a diagonal node, 
									// increase movement by .4 the normal.
									// You actually have to go outside of a circle to become a square.
									if ((checkX > thisX && checkY > thisY)
											|| (checkX < thisX && checkY < thisY)
											|| (checkX > thisX && checkY < thisY)
											|| (checkX < thisX && checkY > thisY))
									{
										movementCost = (int)(nodeMValue + (double)nodeMValue * 0.4);
									} else
									{
										movementCost = nodeMValue; 
									}
									
									checkNode.setG(baseRangeNode.getG() + movementCost);
									
									// Open node
									checkNode.openNode();
									
									// Add to new open list
									newOpenRangeNodes.add(checkNode);
									
									// Tiles blocked in the STANDARD_NO_CORRUPTION map get four
									// times the ring value. For example, ring 1000 becomes 4000.
									if (blockMapCorruption[checkX][checkY] > 0)
									{
										rangeMapsNew[RangeMapLayer.VILLAGE_THREAT_MAP.ordinal()][checkX][checkY] = distanceFromVillage * 4;
									} else
									{
										rangeMapsNew[RangeMapLayer.VILLAGE_THREAT_MAP.ordinal()][checkX][checkY] = distanceFromVillage;
									}
									
								}
							}
						}
					}
				}
			}	
				
			// If all of the nodes in open list have been processed,
			// repopulate with new list and advance value
			if (openRangeNodes.size() == 0)
			{
				// Ring finished, so the next ring is one DISTANCE_MULTIPLE further. For example,
				// the values go 500, 1000, 1500.
				openRangeNodes.addAll(newOpenRangeNodes);
				newOpenRangeNodes.clear();
				distanceFromVillage += DISTANCE_MULTIPLE;
			}
			
			// Close the node
			baseRangeNode.closeNode();
			
		}
		
	}
	
	/**
	 * Resets all the old nodes in the resettableRangeNodes arraylist.
	 */
	private void resetOldRangeNodes ()
	{
		// Clear resettable range nodes
		for (RangeNode r : resettableRangeNodes)
		{
			// Only flags nodes. The actual reset happens lazily when a flood next touches each
			// one.
			r.flagResettable();
		}
		resettableRangeNodes.clear();
	}
	
	/**
	 * Returns range map of set range map layer
	 * @param layer
	 * @return
	 */
	public int[][] getRangeMap (RangeMapLayer layer)
	{
		// Returns the live layer array, not a copy. Its contents change in place whenever a new
		// map is copied in.
		return rangeMapsCurrent[layer.ordinal()];
	}
	
}
