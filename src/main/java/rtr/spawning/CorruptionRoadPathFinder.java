package rtr.spawning;

import java.util.ArrayList;
import java.util.PriorityQueue;

import org.newdawn.slick.SlickException;

import rtr.ModuleBase;
import rtr.map.MapData;
import rtr.map.MapModule;
import rtr.mobs.pathfinder.PathNode;
import rtr.states.StateBase;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/**
 * A* search over the 256x256 tile grid using the ROAD block map. PathNode objects persist and are
 * reused across searches.
 */
public class CorruptionRoadPathFinder {

	private MapModule map;

	private PriorityQueue<PathNode> openPathNodes;
	private ArrayList<PathNode> resettablePathNodes;
	private PathNode basePathNode;

	private int mapWidth;
	private int mapHeight;
	private PathNode[][] pathNodes;

	public CorruptionRoadPathFinder() throws SlickException {
		map = (MapModule) StateBase.getModule(ModuleBase.ModuleType.MAP);

		openPathNodes = new PriorityQueue<PathNode>();
		resettablePathNodes = new ArrayList<PathNode>();
		mapWidth = 256;
		mapHeight = 256;
		// Nodes are allocated once. Later searches reset only the nodes they touch.
		pathNodes = new PathNode[mapWidth][mapHeight];
		for(int x = 0; x < pathNodes.length; x++) {
			for(int y = 0; y < pathNodes[x].length; y++) {
				pathNodes[x][y] = new PathNode(x, y);
			}
		}
	}

	public ArrayList<OrderedPair> findPath(int startX, int startY, int goalX, int goalY) {

		// Only the goal is range-checked. The start indexes pathNodes directly, so it must already
		// lie within 0..255.
		if(goalX < 0 || goalX > 255 || goalY < 0 || goalY > 255) {
			return null;
		}

		//already on target tile
		if(startX == goalX && startY == goalY) {
			ArrayList<OrderedPair> returnedPath = new ArrayList<OrderedPair>();
			returnedPath.add(OrderedPair.getOrderedPair(goalX, goalY));
			return returnedPath;
		}

		//Tuning Variables
		final MapData.BlockMapGroup g = MapData.BlockMapGroup.ROAD;
		final int pathVariance = 1;

		//block map check
		byte[][] blockMap = map.getMapData().getBlockMap(g);

		// Nodes touched by the previous search are only flagged here. Each one is reset when it is
		// next reached, so all 65536 nodes are never cleared up front.
		resetOldPathNodes();

		//Reset the priority queue
		openPathNodes.clear();

		//Open the starting path node
		basePathNode = pathNodes[startX][startY];
		// The start is the only queue entry, so it is polled first even though it is added before
		// its values are reset.
		openPathNodes.add(pathNodes[startX][startY]);

		//Open the starting node, set it to the basePathNode
		pathNodes[startX][startY].resetNode(goalX, goalY, pathVariance, g);
		pathNodes[startX][startY].openNode();
		resettablePathNodes.add(pathNodes[startX][startY]);

		//main algorithm
		boolean foundPath = false;
		while(!foundPath) {

			// Takes the node that PathNode's natural ordering ranks first.
			basePathNode = openPathNodes.poll();
			int thisX = basePathNode.getX();
			int thisY = basePathNode.getY();

			//check every available surrounding path
			for(int x = -1; x < 2; x++) {
				for(int y = -1; y < 2; y++) {

					//only the four orthogonal neighbours
					if(!(x == 0 && y == 0) && !(x == -1 && y == -1) && !(x == 1 && y == 1) && !(x == -1 && y == 1) && !(x == 1 && y == -1)) {

						int checkX = thisX + x;
						int checkY = thisY + y;

						//check if within the map
						if(!Utilities.isOutOfBoundsOfUsableMap(checkX, checkY)) {

							// A tile is walkable only if its layer-0 value is non-zero.
							if(map.getMap()[checkX][checkY][0] != 0) {

								//reset their value(s) if necessary
								if(pathNodes[checkX][checkY].isResettable()) {
									pathNodes[checkX][checkY].resetNode(goalX, goalY, pathVariance, g);
								}

								if(!pathNodes[checkX][checkY].isClosed()) {
									// Recorded even when blocked, so the next search still resets
									// it. Duplicate entries only repeat the flag.
									resettablePathNodes.add(pathNodes[checkX][checkY]);

									//collision handling

									//generic collision detection
									if(blockMap[checkX][checkY] <= 0) {

										//anti cornercutting cases
										boolean validNodeToCheck = true;

										if(checkX > thisX && checkY > thisY) {
											if((!Utilities.isOutOfBoundsOfUsableMap(checkX-1, checkY) && blockMap[checkX-1][checkY] > 0)
													|| (!Utilities.isOutOfBoundsOfUsableMap(checkX, checkY-1) && blockMap[checkX][checkY-1] > 0)) {
												validNodeToCheck = false;
											}
										}
										if(checkX < thisX && checkY < thisY) {
											if((!Utilities.isOutOfBoundsOfUsableMap(checkX+1, checkY) && blockMap[checkX+1][checkY] > 0)
													|| (!Utilities.isOutOfBoundsOfUsableMap(checkX, checkY+1) && blockMap[checkX][checkY+1] > 0)) {
												validNodeToCheck = false;
											}
										}
										if(checkX > thisX && checkY < thisY) {
											if((!Utilities.isOutOfBoundsOfUsableMap(checkX-1, checkY) && blockMap[checkX-1][checkY] > 0)
													|| (!Utilities.isOutOfBoundsOfUsableMap(checkX, checkY+1) && blockMap[checkX][checkY+1] > 0)) {
												validNodeToCheck = false;
											}
										}
										if(checkX < thisX && checkY > thisY) {
											if((!Utilities.isOutOfBoundsOfUsableMap(checkX+1, checkY) && blockMap[checkX+1][checkY] > 0)
													|| (!Utilities.isOutOfBoundsOfUsableMap(checkX, checkY-1) && blockMap[checkX][checkY-1] > 0)) {
												validNodeToCheck = false;
											}
										}

										if(validNodeToCheck) {

											//get that node
											PathNode checkNode = pathNodes[checkX][checkY];
											int movementCost = 0;

											int nodeMValue = checkNode.getM();
											// The step cost is the M value of the node being
											// entered.
											movementCost = nodeMValue;

											if(checkNode.isOpen()) {
												//add to the g value of the stored value and check if that is less than the saved g value
												int gValueCheck = basePathNode.getG() + movementCost;
												//if so, set the node parent to the basePathNode
												if(gValueCheck < checkNode.getG()) {
													openPathNodes.remove(checkNode);
													checkNode.setParent(basePathNode);
													checkNode.setG(gValueCheck);
													checkNode.calcF();
													openPathNodes.add(checkNode);
												}
											} else {
												//Open it, set the node parent to the basePathNode.
												checkNode.openNode();
												checkNode.setParent(basePathNode);
												checkNode.setG(basePathNode.getG() + movementCost);
												//calc its value and add it to the PriorityQueue
												checkNode.calcF();
												openPathNodes.add(checkNode);

												//if this new path value is the goal tile, rebuild the path and return it
												if(checkX == goalX && checkY == goalY) {
													return buildPath(checkNode);
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}

			//Closing the base tile after it has been checked. If you got to this point, the goal wasn't reached.
			basePathNode.closeNode();

			// An empty queue means the goal cannot be reached from the start.
			if(openPathNodes.size() <= 0) {
				return null;
			}
		}

		//the loop only exits by returning
		return null;
	}

	/**
	 * Walks parent links from the given node, so the list runs from the goal back toward the
	 * start.
	 */
	public ArrayList<OrderedPair> buildPath(PathNode node) {
		ArrayList<OrderedPair> returnedPath = new ArrayList<OrderedPair>();

		PathNode nextNode = node;
		OrderedPair nextPair = OrderedPair.getOrderedPair(node.getX(), node.getY());
		returnedPath.add(nextPair);

		while(nextNode.getParent() != null) {
			nextNode = nextNode.getParent();
			nextPair = OrderedPair.getOrderedPair(nextNode.getX(), nextNode.getY());
			returnedPath.add(nextPair);
		}

		return returnedPath;
	}
	private void resetOldPathNodes() {
		for(PathNode p : resettablePathNodes) {
			p.flagResettable();
		}
		resettablePathNodes.clear();
	}
}
