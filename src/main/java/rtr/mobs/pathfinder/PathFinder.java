/*
 * Finds routes across the 256 by 256 tile map and searches outward from a tile for reachable tiles
 * or for the nearest matching target. Each kind of search has its own preallocated node grid, a
 * priority queue of open nodes and a list of the nodes it touched. At the start of the next call
 * that list is used to flag those nodes resettable, and each node is reset lazily the first time a
 * search reaches it, so no call clears a whole grid. findPath and findUnstickPath share the
 * PathNode grid; getCoordinatesInRange and every searchFor variant share one SearchNode grid;
 * getCoordinatesInRangeMultithreaded has a grid of its own.
 */
package rtr.mobs.pathfinder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.PriorityQueue;

import org.newdawn.slick.SlickException;

import rtr.ModuleBase;
import rtr.map.MapData;
import rtr.map.MapModule;
import rtr.map.WorkSelectionModule;
import rtr.mobs.MobBase;
import rtr.mobs.MobModule;
import rtr.objects.ObjectBase;
import rtr.objects.ObjectModule;
import rtr.objects.rangebuilder.RangeBuilder;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule;
import rtr.states.StateBase;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class PathFinder {

	/**
	 * Each module is looked up once, when this PathFinder is constructed, and the reference is
	 * kept for every later search.
	 */
	private MapModule map = (MapModule) StateBase.getModule(ModuleBase.ModuleType.MAP);
	private ResourceModule resource = (ResourceModule) StateBase.getModule(ModuleBase.ModuleType.RESOURCE);
	private WorkSelectionModule workSelection = (WorkSelectionModule) StateBase.getModule(ModuleBase.ModuleType.WORK_SELECTION);
	private ObjectModule object = (ObjectModule) StateBase.getModule(ModuleBase.ModuleType.OBJECT);
	private MobModule mob = (MobModule) StateBase.getModule(ModuleBase.ModuleType.MOB);
	
	/**
	 * Open set for findPath and findUnstickPath, polled in the natural ordering of PathNode; nodes
	 * whose G falls are removed and re-added so that their position in the queue reflects the new
	 * value.
	 */
	private PriorityQueue<PathNode> openPathNodes = new PriorityQueue<PathNode>();
	/**
	 * Every path node a path search touched, including duplicates; resetOldPathNodes flags them at
	 * the start of the next search instead of resetting all 65,536 nodes.
	 */
	private ArrayList<PathNode> resettablePathNodes = new ArrayList<PathNode>();
	
	/**
	 * Open set and touched-node list shared by getCoordinatesInRange and the searchFor family, so
	 * a call to one discards the state left by the other.
	 */
	private PriorityQueue<SearchNode> openSearchNodes = new PriorityQueue<SearchNode>();
	private ArrayList<SearchNode> resettableSearchNodes = new ArrayList<SearchNode>();
	
	/**
	 * Separate open set and touched list for getCoordinatesInRangeMultithreaded, which lets
	 * findUnstickPath run range searches mid-search without disturbing its own path nodes or the
	 * main search nodes.
	 */
	private PriorityQueue<SearchNode> openMultithreadedSearchNodes = new PriorityQueue<SearchNode>();
	private ArrayList<SearchNode> resettableMultithreadedSearchNodes = new ArrayList<SearchNode>();
	
	/**
	 * The node currently being expanded by each search kind; it is reassigned on every poll of
	 * that kind's queue.
	 */
	private PathNode basePathNode;
	private SearchNode baseSearchNode;
	private SearchNode baseMultithreadedSearchNode;
	
	/**
	 * These sizes set the node grids and the search maps; findPath's goal check hard-codes the
	 * matching range 0 to 255.
	 */
	private int mapWidth = 256;
	private int mapHeight = 256;
	
	private PathNode[][] pathNodes;
	private SearchNode[][] searchNodes;
	private SearchNode[][] multithreadedSearchNodes;
	
	/**
	 * Marks target tiles with 1 for searchFor; resetOldSearchNodes sets the marks back to 0
	 * because each marked tile's node is also put on resettableSearchNodes.
	 */
	private byte[][] searchMap = new byte[mapWidth][mapHeight];
	private byte[][] multithreadedSearchMap = new byte[mapWidth][mapHeight];
	
	/**
	 * Allocates three node objects per tile up front, 196,608 in all, so that searches reuse nodes
	 * instead of allocating them.
	 */
	public PathFinder() throws SlickException {
		
		pathNodes = new PathNode[mapWidth][mapHeight];
		searchNodes = new SearchNode[mapWidth][mapHeight];
		multithreadedSearchNodes = new SearchNode[mapWidth][mapHeight];
		
		for (int x = 0; x < pathNodes.length; x++) {
			
			 for (int y = 0; y < pathNodes[x].length; y++) {
				 
				 pathNodes[x][y] = new PathNode(x, y);
				 searchNodes[x][y] = new SearchNode(x, y);
				 multithreadedSearchNodes[x][y] = new SearchNode(x, y);
				 
			 }
			 
		}
		
	}
	
	/**
	 * Returns the route as a list that begins at the goal and follows parent links back to the
	 * start (see buildPath), or null when the goal lies off the 0 to 255 range or cannot be
	 * reached. useForce lets the route pass through blocked tiles unless they are invulnerable or
	 * hold a monster building, and perferVillage adds the village threat map to each step's cost.
	 */
	public ArrayList<OrderedPair> findPath(int startX, int startY, int goalX, int goalY, boolean useForce, boolean perferVillage, MapData.BlockMapGroup g) {

		if (goalX < 0 || goalX > 255 || goalY < 0 || goalY > 255) {
			
			return null;
			
		}
		
		// Start equal to goal returns a one-tile list without touching any node state.
		if (startX == goalX && startY == goalY) {
			
			ArrayList<OrderedPair> returnedPath = new ArrayList<OrderedPair>();
			returnedPath.add(OrderedPair.getOrderedPair(goalX, goalY));
			return returnedPath;
			
		}

		// A random value from 1 to 100, passed to resetNode for every node this search resets.
		int pathVariance = Utilities.randomInt(100) + 1;
		
		byte[][] blockMap = map.getMapData().getBlockMap(g);
		int[][] threatMap = null;
		
		if (perferVillage) {
			
			threatMap = object.getRangeMap(RangeBuilder.RangeMapLayer.VILLAGE_THREAT_MAP);
			
		}
		
		// Must come before any node is used, so that nodes touched by the last path search are
		// reset when reached again.
		resetOldPathNodes();
		
		openPathNodes.clear();
		
		basePathNode = pathNodes[startX][startY];
		
		openPathNodes.add(pathNodes[startX][startY]);
		pathNodes[startX][startY].resetNode(goalX, goalY, pathVariance, g);
		
		pathNodes[startX][startY].openNode();
		resettablePathNodes.add(pathNodes[startX][startY]);

		boolean foundPath = false;
		
		// foundPath is never set, so the loop ends only through its returns: the goal is reached,
		// or the open set is empty.
		while (!foundPath) {
			basePathNode = openPathNodes.poll();
			
			int thisX = basePathNode.getX();
			int thisY = basePathNode.getY();
			int checkX;
			int checkY;
			
			for (int x = -1; x < 2; x++) {
				
				for (int y = -1; y < 2; y++) {
					
					if (x != 0 || y != 0) {
						
						checkX = thisX + x;
						checkY = thisY + y;
						
						// Tiles outside the usable map, and tiles whose layer 0 value is 0, are
						// never entered.
						if (Utilities.isOutOfBoundsOfUsableMap(checkX, checkY) || map.getMap()[checkX][checkY][0] == 0) {
							
							continue;
							
						}
						
						// Lazy reset: a node left from an earlier search gets its values for this
						// goal only when it is first reached.
						if ((pathNodes[checkX][checkY]).isResettable()) {
							
							pathNodes[checkX][checkY].resetNode(goalX, goalY, pathVariance, g);
							
						}
						
						// Closed nodes have already been expanded and are not revisited.
						if (pathNodes[checkX][checkY].isClosed() != true) {
							
							// The node is recorded before the blocked and corner checks, so
							// skipped nodes are still flagged for reset next time.
							resettablePathNodes.add(pathNodes[checkX][checkY]);
							
							if (blockMap[checkX][checkY] > 0) {
								
								// Without force, every blocked tile is impassable.
								if (!useForce) {
									
									continue;
									
								}
								
								int tileID;
								boolean invulnerableTile = false;
								ObjectBase building;
								
								// Checks layers 0 to 11; any invulnerable tile id, or a building
								// at the tile whose mob group is MONSTER, makes the tile
								// impassable even with force.
								for (int layer = 0; layer < 12; layer++) {
									
									tileID = map.getTileId(checkX, checkY, layer);
									building = object.getBuildingAtLocation(checkX, checkY);
									
									if (map.getMapTileLoader().isTileInvulnerable(tileID) || (building != null && building.getObjectFlags().getMobGroup() == MobBase.MobGroup.MONSTER)) {
										
										invulnerableTile = true;
										break;
										
									}
									
								}
								
								if (invulnerableTile) {
									
									continue;
									
								}
								
							}
							
							// Diagonal steps may not cut past a blocked neighbouring tile
							if ((checkX > thisX && checkY > thisY && (blockMap[checkX - 1][checkY] > 0 || blockMap[checkX][checkY - 1] > 0)) || (checkX < thisX && checkY < thisY && (blockMap[checkX + 1][checkY] > 0 || blockMap[checkX][checkY + 1] > 0)) || (checkX > thisX && checkY < thisY && (blockMap[checkX - 1][checkY] > 0 || blockMap[checkX][checkY + 1] > 0)) || (checkX < thisX && checkY > thisY && (blockMap[checkX + 1][checkY] > 0 || blockMap[checkX][checkY - 1] > 0))) {
								
								continue;
								
							}
							
							PathNode checkNode = pathNodes[checkX][checkY];
							int movementCost = 0;
							int nodeMValue = checkNode.getM();
							
							// The step cost is the node's M plus 30 per unit of the mob path map
							// at that tile, plus the village threat if requested; for example M
							// 1000 with a path map value of 2 gives 1060.
							nodeMValue += (mob.getPathMapper().getPathMap()[checkX][checkY] * 30);
							
							if (perferVillage) {
								
								nodeMValue += threatMap[checkX][checkY];
								
							}
							
							// A diagonal costs 1.4 times as much, truncated to an int: 1060
							// becomes (int) 1484.0, which is 1484.
							if ((checkX > thisX && checkY > thisY) || (checkX < thisX && checkY < thisY) || (checkX > thisX && checkY < thisY) || (checkX < thisX && checkY > thisY)) {
								
								movementCost = (int) (nodeMValue + (nodeMValue * .4));
								
							} else {
								
								movementCost = nodeMValue;
								
							}
							
							// When an already open node is reached more cheaply, its parent, G
							// and F are updated and it is queued again at its new place.
							if (checkNode.isOpen()) {
								
								// Cost of reaching this open node through the node being expanded.
								int gValueCheck = basePathNode.getG() + movementCost;
								
								if (gValueCheck < checkNode.getG()) {
									
									openPathNodes.remove(checkNode);
									checkNode.setParent(basePathNode);
									checkNode.setG(gValueCheck);
									checkNode.calcF();
									openPathNodes.add(checkNode);
									
								}
								
							} else {
								
								checkNode.openNode();
								checkNode.setParent(basePathNode);
								checkNode.setG(basePathNode.getG() + movementCost);
								checkNode.calcF();
								openPathNodes.add(checkNode);
								
								// The goal is accepted when it is first opened as a neighbour,
								// without waiting for it to be polled from the queue.
								if (checkX == goalX && checkY == goalY) {
									
									return buildPath(checkNode);
									
								}
								
							}
							
						}
						
					}
					
				}
				
			}
			
			// Closing happens only after all eight neighbours are handled, so the expanded node
			// cannot be reopened from one of them.
			basePathNode.closeNode();
			
			// An empty open set means no reachable tile is left, so the goal cannot be reached.
			if (openPathNodes.size() <= 0) {
				
				return null;
				
			}
			
		}
		
		return null;
		
	}
	
	/**
	 * Searches outward from a tile until it finds an unblocked tile with enough open space around
	 * it, then returns the route there in buildPath order, or null if the open set runs out. The
	 * layer 0 and blocked checks of findPath are not applied here, so the route can pass through
	 * blocked tiles.
	 */
	public ArrayList<OrderedPair> findUnstickPath(int startX, int startY, MapData.BlockMapGroup g) {
		
		int pathVariance = Utilities.randomInt(100) + 1;
		
		byte[][] blockMap = map.getMapData().getBlockMap(g);
		
		resetOldPathNodes();
		
		openPathNodes.clear();
		
		basePathNode = pathNodes[startX][startY];
		
		openPathNodes.add(pathNodes[startX][startY]);
		// No goal exists here, so every node is reset with goal (0, 0).
		pathNodes[startX][startY].resetNode(0, 0, pathVariance, g);
		
		pathNodes[startX][startY].openNode();
		resettablePathNodes.add(pathNodes[startX][startY]);

		boolean foundPath = false;
		
		while (!foundPath) {
			basePathNode = openPathNodes.poll();
			
			int thisX = basePathNode.getX();
			int thisY = basePathNode.getY();
			int checkX;
			int checkY;
			
			for (int x = -1; x < 2; x++) {
				
				for (int y = -1; y < 2; y++) {
					
					if (x != 0 || y != 0) {
						
						checkX = thisX + x;
						checkY = thisY + y;
						
						if (Utilities.isOutOfBoundsOfUsableMap(checkX, checkY)) {
							
							continue;
							
						}
						
						if ((pathNodes[checkX][checkY]).isResettable()) {
							
							pathNodes[checkX][checkY].resetNode(0, 0, pathVariance, g);
							
						}
						
						if (pathNodes[checkX][checkY].isClosed() != true) {
							
							resettablePathNodes.add(pathNodes[checkX][checkY]);
							
							PathNode checkNode = pathNodes[checkX][checkY];
							int movementCost = 0;
							int nodeMValue = checkNode.getM();
							
							if ((checkX > thisX && checkY > thisY) || (checkX < thisX && checkY < thisY) || (checkX > thisX && checkY < thisY) || (checkX < thisX && checkY > thisY)) {
								
								movementCost = (int) (nodeMValue + (nodeMValue * .4));
								
							} else {
								
								movementCost = nodeMValue;
								
							}
							
							if (checkNode.isOpen()) {
								
								int gValueCheck = basePathNode.getG() + movementCost;
								
								if (gValueCheck < checkNode.getG()) {
									
									openPathNodes.remove(checkNode);
									checkNode.setParent(basePathNode);
									checkNode.setG(gValueCheck);
									checkNode.calcF();
									openPathNodes.add(checkNode);
									
								}
								
							} else {
								
								checkNode.openNode();
								checkNode.setParent(basePathNode);
								checkNode.setG(basePathNode.getG() + movementCost);
								checkNode.calcF();
								openPathNodes.add(checkNode);
								
								// The first newly opened tile that is unblocked and from which a
								// 16-step range search reaches more than 16 tiles ends the search.
								// The range search uses the multithreaded node set, so this
								// pathNodes search is left intact.
								if (blockMap[checkX][checkY] == 0 && getCoordinatesInRangeMultithreaded(checkX, checkY, 16, false, g).size() > 16) {
									
									return buildPath(checkNode);
									
								}
								
							}
							
						}
						
					}
					
				}
				
			}
			
			basePathNode.closeNode();
			
			if (openPathNodes.size() <= 0) {
				
				return null;
				
			}
			
		}
		
		return null;
		
	}
	
	/**
	 * Flood-fills from the start and returns each tile whose cheapest cost, when first reached, is
	 * within range times 1000; the start tile itself is not included. With ignoreMovementCost each
	 * orthogonal step costs 1000 and each diagonal 1400, so range 3 takes in three straight steps
	 * (3000) but not two diagonals plus one straight (3800).
	 */
	public ArrayList<OrderedPair> getCoordinatesInRange(int startX, int startY, int range, boolean ignoreMovementCost, MapData.BlockMapGroup g) {

		resetOldSearchNodes();
		
		int movementCostMax = range * 1000;
		ArrayList<OrderedPair> list = new ArrayList<OrderedPair>();
		
		openSearchNodes.clear();
		
		baseSearchNode = searchNodes[startX][startY];
		
		openSearchNodes.add(searchNodes[startX][startY]);
		searchNodes[startX][startY].resetNode(g);
		
		searchNodes[startX][startY].openNode();
		resettableSearchNodes.add(searchNodes[startX][startY]);

		boolean foundPath = false;
		
		while (!foundPath) {
			
			baseSearchNode = openSearchNodes.poll();

			int thisX = baseSearchNode.getX();
			int thisY = baseSearchNode.getY();
			int checkX;
			int checkY;
			
			for (int x = -1; x < 2; x++) {
				
				for (int y = -1; y < 2; y++) {
					
					if (x != 0 || y != 0) {
						
						checkX = thisX + x;
						checkY = thisY + y;
						
						if (Utilities.isOutOfBoundsOfUsableMap(checkX, checkY)) {
							
							continue;
							
						}
						
						SearchNode checkNode = searchNodes[checkX][checkY];
						
						if (checkNode.isResettable()) {
							
							checkNode.resetNode(g);
							
						}
						
						if (checkNode.isClosed() != true) {
							
							resettableSearchNodes.add(checkNode);
							
							int movementCost = 0;
							int nodeMValue = 0;
							
							if (ignoreMovementCost) {
								
								nodeMValue = 1000;
								
							} else {
								
								nodeMValue = checkNode.getM();
								
							}
							
							if ((checkX > thisX && checkY > thisY) || (checkX < thisX && checkY < thisY) || (checkX > thisX && checkY < thisY) || (checkX < thisX && checkY > thisY)) {
								
								movementCost = (int) (nodeMValue + (nodeMValue * .4));
								
							} else {
								
								movementCost = nodeMValue;
								
							}
							
							// Each tile is handled only the first time it is seen: it is opened
							// even when over budget, so a cheaper route found later neither adds
							// it nor lowers its G.
							if (!checkNode.isOpen()) {
								
								checkNode.openNode();
								
								// Only tiles within the budget get their G set, enter the queue
								// and are listed, so the fill stops spreading past the range.
								if (baseSearchNode.getG() + movementCost <= movementCostMax) {
									
									checkNode.setG(baseSearchNode.getG() + movementCost);
									openSearchNodes.add(checkNode);
									
									list.add(OrderedPair.getOrderedPair(checkX, checkY));
									
								}
								
							}
							
						}
						
					}
					
				}
				
			}
			
			// The list is returned once no open node remains; foundPath is never set.
			baseSearchNode.closeNode();
			
			if (openSearchNodes.size() <= 0) {
				
				return list;
				
			}
			
		}
		
		return list;
		
	}
	
	/**
	 * Same flood fill as getCoordinatesInRange, on its own nodes, queue and touched list, so
	 * calling it leaves the main search nodes and the path nodes untouched.
	 */
	public ArrayList<OrderedPair> getCoordinatesInRangeMultithreaded(int startX, int startY, int range, boolean ignoreMovementCost, MapData.BlockMapGroup g) {

		resetOldMultithreadedSearchNodes();

		int movementCostMax = range * 1000;
		ArrayList<OrderedPair> list = new ArrayList<OrderedPair>();

		openMultithreadedSearchNodes.clear();
		
		baseMultithreadedSearchNode = multithreadedSearchNodes[startX][startY];
		
		openMultithreadedSearchNodes.add(multithreadedSearchNodes[startX][startY]);
		multithreadedSearchNodes[startX][startY].resetNode(g);
		
		multithreadedSearchNodes[startX][startY].openNode();
		resettableMultithreadedSearchNodes.add(multithreadedSearchNodes[startX][startY]);

		boolean foundPath = false;
		
		while (!foundPath) {
			
			baseMultithreadedSearchNode = openMultithreadedSearchNodes.poll();

			int thisX = baseMultithreadedSearchNode.getX();
			int thisY = baseMultithreadedSearchNode.getY();
			int checkX;
			int checkY;
			
			for (int x = -1; x < 2; x++) {
				
				for (int y = -1; y < 2; y++) {
					
					if (x != 0 || y != 0) {
						
						checkX = thisX + x;
						checkY = thisY + y;
						
						if (Utilities.isOutOfBoundsOfUsableMap(checkX, checkY)) {
							
							continue;
							
						}
						
						SearchNode checkNode = multithreadedSearchNodes[checkX][checkY];
						
						if (checkNode.isResettable()) {
							
							checkNode.resetNode(g);
							
						}
						
						if (checkNode.isClosed() != true) {
							
							resettableMultithreadedSearchNodes.add(checkNode);
							
							int movementCost = 0;
							int nodeMValue = 0;
							
							if (ignoreMovementCost) {
								
								nodeMValue = 1000;
								
							} else {
								
								nodeMValue = checkNode.getM();
								
							}
							
							if ((checkX > thisX && checkY > thisY) || (checkX < thisX && checkY < thisY) || (checkX > thisX && checkY < thisY) || (checkX < thisX && checkY > thisY)) {
								
								movementCost = (int) (nodeMValue + (nodeMValue * .4));
								
							} else {
								
								movementCost = nodeMValue;
								
							}
							
							if (!checkNode.isOpen()) {
								
								checkNode.openNode();
								
								if (baseMultithreadedSearchNode.getG() + movementCost <= movementCostMax) {
									
									checkNode.setG(baseMultithreadedSearchNode.getG() + movementCost);
									openMultithreadedSearchNodes.add(checkNode);
									
									list.add(OrderedPair.getOrderedPair(checkX, checkY));
									
								}
								
							}
							
						}
						
					}
					
				}
				
			}
			
			baseMultithreadedSearchNode.closeNode();
			
			if (openMultithreadedSearchNodes.size() <= 0) {
				
				return list;
				
			}
			
		}
		
		return list;
		
	}
	
	/**
	 * Follows parent links from the given node until a node with no parent, so the list begins at
	 * the given node and ends at the root of the search.
	 */
	public ArrayList<OrderedPair> buildPath(PathNode node) {
		
		ArrayList<OrderedPair> returnedPath = new ArrayList<OrderedPair>();
		
		PathNode nextNode = node;
		OrderedPair nextPair = OrderedPair.getOrderedPair(node.getX(), node.getY());
		returnedPath.add(nextPair);

		while (nextNode.getParent() != null) {
			
			nextNode = nextNode.getParent();
			nextPair = OrderedPair.getOrderedPair(nextNode.getX(), nextNode.getY());
			returnedPath.add(nextPair);
			
		}
		
		return returnedPath;
		
	}
	
	public ArrayList<OrderedPair> buildPath(SearchNode node) {
		
		ArrayList<OrderedPair> returnedPath = new ArrayList<OrderedPair>();
		
		SearchNode nextNode = node;
		OrderedPair nextPair = OrderedPair.getOrderedPair(node.getX(), node.getY());
		returnedPath.add(nextPair);
		
		while (nextNode.getParent() != null) {
			
			nextNode = nextNode.getParent();
			nextPair = OrderedPair.getOrderedPair(nextNode.getX(), nextNode.getY());
			returnedPath.add(nextPair);
			
		}
		
		return returnedPath;
		
	}
	
	/**
	 * Finds the nearest reachable tile where the int array equals value.
	 */
	public OrderedPair searchFor(int startX, int startY, int[][] searching, int value, boolean useForce, boolean useMovementCost, MapData.BlockMapGroup blockMapGroup) throws SlickException {

		return searchFor(startX, startY, null, null, searching, value, null, null, null, null, false, useForce, useMovementCost, false, blockMapGroup);
		
	}
	
	/**
	 * Finds the nearest reachable tile where the byte array equals value; a byte is widened to int
	 * for the comparison, so only values from -128 to 127 can ever match.
	 */
	public OrderedPair searchFor(int startX, int startY, byte[][] searching, int value, boolean useForce, boolean useMovementCost, MapData.BlockMapGroup blockMapGroup) throws SlickException {
		
		return searchFor(startX, startY, null, searching, null, value, null, null, null, null, false, useForce, useMovementCost, false, blockMapGroup);
		
	}
	
	/**
	 * Finds the nearest reachable tile in the given list of coordinates.
	 */
	public OrderedPair searchFor(int startX, int startY, ArrayList<OrderedPair> searching, boolean useForce, boolean useMovementCost, MapData.BlockMapGroup blockMapGroup) throws SlickException {
		
		return searchFor(startX, startY, searching, null, null, -1, null, null, null, null, false, useForce, useMovementCost, false, blockMapGroup);
		
	}
	
	/**
	 * Finds the nearest tile of the given resource type that is not assigned for harvesting or
	 * clearing, limited to tiles with a work selection if selectedOnly is set.
	 */
	public OrderedPair searchForResourceTile(int startX, int startY, ResourceModule.ResourceType resourceType, boolean selectedOnly, boolean useForce, boolean useMovementCost, MapData.BlockMapGroup blockMapGroup) throws SlickException {
		
		return searchFor(startX, startY, null, null, null, -1, null, resourceType, null, null, selectedOnly, useForce, useMovementCost, false, blockMapGroup);
		
	}
	
	/**
	 * Finds the nearest listed resource whose ground resource is not assigned.
	 */
	public OrderedPair searchForResource(int startX, int startY, ArrayList<ResourceBase> resourceList, boolean useForce, boolean useMovementCost, MapData.BlockMapGroup blockMapGroup) throws SlickException {
		
		return searchFor(startX, startY, null, null, null, -1, resourceList, null, null, null, false, useForce, useMovementCost, false, blockMapGroup);
		
	}
	
	/**
	 * Finds the nearest tile holding one of the listed mobs.
	 */
	public OrderedPair searchForMob(int startX, int startY, ArrayList<MobBase> mobList, boolean useForce, boolean useMovementCost, MapData.BlockMapGroup blockMapGroup) throws SlickException {
		
		return searchFor(startX, startY, null, null, null, -1, null, null, mobList, null, false, useForce, useMovementCost, false, blockMapGroup);
		
	}
	
	/**
	 * Only this variant passes allowNearbyBlocked, so blocked tiles such as buildings can be
	 * matched from a neighbouring tile even without force.
	 */
	public OrderedPair searchForObject(int startX, int startY, ArrayList<ObjectBase> objectList, boolean useForce, boolean useMovementCost, MapData.BlockMapGroup blockMapGroup) throws SlickException {
		
		return searchFor(startX, startY, null, null, null, -1, null, null, null, objectList, false, useForce, useMovementCost, true, blockMapGroup);
		
	}
	
	/**
	 * Expands outward from the start in order of accumulated cost and returns the first tile that
	 * searchForCheck accepts, or null once the open set is empty. Only one of the mob, coordinate
	 * or resource lists is marked, in that order of precedence.
	 */
	private OrderedPair searchFor(int startX, int startY, ArrayList<OrderedPair> orderedPairArray, byte[][] byteArray, int[][] intArray, int value, ArrayList<ResourceBase> resourceList, ResourceModule.ResourceType resourceTile, ArrayList<MobBase> mobList, ArrayList<ObjectBase> objectList, boolean selectedOnly, boolean useForce, boolean useMovementCost, boolean allowNearbyBlocked, MapData.BlockMapGroup blockMapGroup) throws SlickException {

		resetOldSearchNodes();
		
		if (mobList != null) {
			
			for (MobBase m: mobList) {
				
				// Target tiles are marked in searchMap, and their nodes are recorded so that the
				// next reset clears the marks.
				searchMap[m.getTileX()][m.getTileY()] = 1;
				resettableSearchNodes.add(searchNodes[m.getTileX()][m.getTileY()]);
				
			}
			
		} else if (orderedPairArray != null) {
			
			for (OrderedPair o: orderedPairArray) {
				
				searchMap[o.getX()][o.getY()] = 1;
				resettableSearchNodes.add(searchNodes[o.getX()][o.getY()]);
				
			}
			
		} else if (resourceList != null) {
			
			for (ResourceBase r: resourceList) {
				
				searchMap[r.getTileX()][r.getTileY()] = 1;
				resettableSearchNodes.add(searchNodes[r.getTileX()][r.getTileY()]);
				
			}
			
		}
		
		openSearchNodes.clear();

		baseSearchNode = searchNodes[startX][startY];
		
		openSearchNodes.add(searchNodes[startX][startY]);
		searchNodes[startX][startY].resetNode(blockMapGroup);
		searchNodes[startX][startY].openNode();
		resettableSearchNodes.add(searchNodes[startX][startY]);
		
		byte[][] blockMap = map.getMapData().getBlockMap(blockMapGroup);
		
		while (openSearchNodes.size() > 0) {
			
			baseSearchNode = openSearchNodes.poll();

			int thisX = baseSearchNode.getX();
			int thisY = baseSearchNode.getY();
			int checkX;
			int checkY;
			
			for (int x = -1; x < 2; x++) {
				
				for (int y = -1; y < 2; y++) {
					
					checkX = thisX + x;
					checkY = thisY + y;
					
					// Besides the eight neighbours, this also lets the current tile itself through
					// when it lies on the start's row or column.
					if ((checkX == startX || checkY == startY) || (x != 0 || y != 0)) {

						if (Utilities.isOutOfBoundsOfUsableMap(checkX, checkY) || map.getMap()[checkX][checkY][0] == 0) {

							continue;

						}

						if ((searchNodes[checkX][checkY]).isResettable()) {
							
							searchNodes[checkX][checkY].resetNode(blockMapGroup);

						}

						if (searchNodes[checkX][checkY].isClosed() != true) {

							resettableSearchNodes.add(searchNodes[checkX][checkY]);
							
							// An unforced search enters a blocked tile only when nearby blocked
							// tiles are allowed.
							if (allowNearbyBlocked || useForce || blockMap[checkX][checkY] <= 0) {
								
								// Diagonal steps may not cut past a blocked neighbouring tile
								if ((checkX > thisX && checkY > thisY && (blockMap[checkX - 1][checkY] > 0 || blockMap[checkX][checkY - 1] > 0)) || (checkX < thisX && checkY < thisY && (blockMap[checkX + 1][checkY] > 0 || blockMap[checkX][checkY + 1] > 0)) || (checkX > thisX && checkY < thisY && (blockMap[checkX - 1][checkY] > 0 || blockMap[checkX][checkY + 1] > 0)) || (checkX < thisX && checkY > thisY && (blockMap[checkX + 1][checkY] > 0 || blockMap[checkX][checkY - 1] > 0))) {
									
									continue;
									
								}
								
								// A blocked tile may hold the target, so it is tested here;
								// without force the search then stops going through it.
								if (allowNearbyBlocked && blockMap[checkX][checkY] > 0) {
									
									OrderedPair searchOut = searchForCheck(checkX, checkY, orderedPairArray, byteArray, intArray, value, resourceList, resourceTile, mobList, objectList, selectedOnly);
									
									if (searchOut != null) {
										
										return searchOut;
										
									}
									
									if (!useForce) {
										
										continue;
										
									}
									
								}
								
								SearchNode checkNode = searchNodes[checkX][checkY];
								int movementCost = 0;
								// Each step costs 1000 unless the node's own M is requested;
								// diagonals still cost 1.4 times as much.
								int nodeMValue = 1000;
								
								if (useMovementCost) {
									
									nodeMValue = checkNode.getM();
									
								}
								
								if ((checkX > thisX && checkY > thisY) || (checkX < thisX && checkY < thisY) || (checkX > thisX && checkY < thisY) || (checkX < thisX && checkY > thisY)) {
									
									movementCost = (int) (nodeMValue + (nodeMValue * .4));
									
								} else {
									
									movementCost = nodeMValue;
									
								}
								
								// Nodes are never updated once opened, so a target is tested once,
								// with the G of the first route that reaches it.
								if (!checkNode.isOpen()) {
									
									checkNode.setG(baseSearchNode.getG() + movementCost);
									
									// A target is reported when first reached as a neighbour,
									// before its node enters the queue.
									OrderedPair searchOut = searchForCheck(checkX, checkY, orderedPairArray, byteArray, intArray, value, resourceList, resourceTile, mobList, objectList, selectedOnly);
									
									if (searchOut != null) {
										
										return searchOut;
										
									}
									
									checkNode.openNode();
									openSearchNodes.add(checkNode);
									
								}
								
							}
							
						}
						
					}
					
				}
				
			}
			
			baseSearchNode.closeNode();
			
		}
		
		return null;
		
	}
	
	/**
	 * Returns the tile when it matches whichever target kind is non-null, otherwise null.
	 * Coordinate, resource and mob targets rely on the marks searchFor placed in searchMap.
	 */
	private OrderedPair searchForCheck(int checkX, int checkY, ArrayList<OrderedPair> orderedPairArray, byte[][] byteArray, int[][] intArray, int value, ArrayList<ResourceBase> resourceList, ResourceModule.ResourceType resourceTile, ArrayList<MobBase> mobList, ArrayList<ObjectBase> objectList, boolean selectedOnly) throws SlickException {
		
		byte[][] selectionMap = null;
		
		// The selection map is fetched only when needed; the !selectedOnly test below
		// short-circuits, so a null map is never indexed.
		if (selectedOnly) {
			
			selectionMap = workSelection.getSelectionMap();
			
		}
		
		if (orderedPairArray != null && searchMap[checkX][checkY] == 1) {
			
			return OrderedPair.getOrderedPair(checkX, checkY);
			
		}
		
		if (byteArray != null && byteArray[checkX][checkY] == value) {
			
			return OrderedPair.getOrderedPair(checkX, checkY);
			
		}
		
		if (intArray != null && intArray[checkX][checkY] == value) {
			
			return OrderedPair.getOrderedPair(checkX, checkY);
			
		}
		
		// A marked resource tile counts only while its ground resource is not assigned.
		if (resourceList != null && searchMap[checkX][checkY] == 1 && !resource.getResourceOnGround(checkX, checkY).isAssigned()) {
			
			return OrderedPair.getOrderedPair(checkX, checkY);
			
		}
		
		if (resourceTile != null) {
			
			// The tile must have the requested resource type, a selection other than NONE when
			// selectedOnly is set, and no harvesting or clearing assignment.
			if (resource.getResourceType()[checkX][checkY] == resourceTile && (!selectedOnly || selectionMap[checkX][checkY] != WorkSelectionModule.SelectionType.NONE.ordinal()) && !mob.isWorkAssigned(checkX, checkY, Assignment.AssignmentType.HARVESTING) && !mob.isWorkAssigned(checkX, checkY, Assignment.AssignmentType.CLEARING)) {
				
				return OrderedPair.getOrderedPair(checkX, checkY);
				
			}
			
		}
		
		if (mobList != null && searchMap[checkX][checkY] == 1) {
			
			return OrderedPair.getOrderedPair(checkX, checkY);
			
		}
		
		// A tile matches when it has an object and any object in the list has a building covering
		// that tile.
		if (objectList != null && object.isObject(checkX, checkY)) {
			
			if (objectLoop(objectList, checkX, checkY)) {
				
				return OrderedPair.getOrderedPair(checkX, checkY);
				
			}
			
		}
		
		return null;
		
	}
	
	/**
	 * Clears each recorded node's searchMap mark and flags the node resettable, so the next search
	 * resets it lazily when it is reached.
	 */
	private void resetOldSearchNodes() {
		
		for (SearchNode s: resettableSearchNodes) {
			
			searchMap[s.getX()][s.getY()] = 0;
			s.flagResettable();
			
		}
		
		resettableSearchNodes.clear();
		
	}
	
	private void resetOldMultithreadedSearchNodes() {
		
		for (SearchNode s: resettableMultithreadedSearchNodes) {
			
			multithreadedSearchMap[s.getX()][s.getY()] = 0;
			s.flagResettable();
			
		}
		
		resettableMultithreadedSearchNodes.clear();
		
	}
	
	private void resetOldPathNodes() {
		
		for (PathNode p: resettablePathNodes) {
			
			p.flagResettable();
			
		}
		
		resettablePathNodes.clear();
		
	}
	
	/**
	 * Linear scan that returns the first mob in the list standing on the tile, or null; the local
	 * variable mob hides the MobModule field inside the loop.
	 */
	public MobBase mobFetch(ArrayList<MobBase> mobList, int x, int y) throws SlickException {
		
		for (int i = 0; i < mobList.size(); i++) {
			
			MobBase mob = mobList.get(i);
			
			if (mob.getTileX() == x && mob.getTileY() == y) {
				
				return mob;
				
			}
			
		}
		
		return null;
		
	}
	
	/**
	 * True when any object in the list reports a building at the tile; an empty list gives false.
	 */
	private boolean objectLoop(ArrayList<ObjectBase> objectList, int x, int y) throws SlickException {
		ObjectBase o;
		
		for (Iterator<ObjectBase> i = objectList.iterator(); i.hasNext();) {
			
			o = i.next();
			
			if (o.isBuildingAtLocation(x, y)) {
				
				return true;
				
			}
			
		}
		
		return false;
		
	}
	
}
