package rtr.objects.rangebuilder;

import java.util.Comparator;

import rtr.ModuleBase;
import rtr.map.MapData;
import rtr.map.MapModule;
import rtr.mobs.pathfinder.SearchNode;
import rtr.states.StateBase;

/**
 * One reusable search node per grid tile, shared by every flood in RangeBuilder.
 */
public class RangeNode implements Comparable<RangeNode>, Comparator <RangeNode>
{

	// Module
	private MapModule map;
	
	// G value of node
	private int gValue;
	
	// M value of node
	private int mValue;
	
	// Node position
	private int nodeX;
	private int nodeY;
	
	// Node boolean flags
	private boolean open;
	private boolean closed;
	private boolean resettable;
	
	// Node parent
	private SearchNode parent;
	
	public RangeNode(int x, int y)
	{
		map = (MapModule)StateBase.getModule(ModuleBase.ModuleType.MAP);
		
		nodeX = x;
		nodeY = y;
		
		// Starts flagged, so the first flood to touch it resets it and loads its movement cost.
		flagResettable();
	}
	
	/**
	 * Sets node to be resettable
	 */
	public void flagResettable ()
	{
		resettable = true;
	}
	
	/**
	 * Retrieves resettable status
	 * @return
	 */
	public boolean isResettable ()
	{
		return resettable;
	}
	
	/**
	 * Resets node, also sets resettable to false
	 * @param g
	 */
	public void resetNode (MapData.BlockMapGroup g)
	{
		// The movement cost depends on which block-map group the current flood uses.
		mValue = map.getMapData().getMovementCost(g, nodeX, nodeY);
		gValue = 0;
		open = false;
		closed = false;
		parent = null;
		
		resettable = false;
	}
	
	/**
	 * Retrieve range value
	 * @return
	 */
	public int getG()
	{
		return gValue;
	}
	
	/**
	 * Set range value
	 * @param g
	 */
	public void setG (int g)
	{
		gValue = g;
	}
	
	/**
	 * Retrieve movement cost
	 * @return
	 */
	public int getM()
	{
		return mValue;
	}
	
	/**
	 * Set movement cost
	 * @param m
	 */
	public void setM (int m)
	{
		mValue = m;
	}
	
	/**
	 * Get x position of node
	 * @return
	 */
	public int getX()
	{
		return nodeX;
	}
	
	/**
	 * Get y position of node
	 * @return
	 */
	public int getY()
	{
		return nodeY;
	}
	
	/**
	 * Open node
	 */
	public void openNode()
	{
		open = true;
		closed = false;
	}
	
	/**
	 * Close node
	 */
	public void closeNode()
	{
		open = false;
		closed = true;
	}
	
	/**
	 * Return true if node is on open list
	 * @return
	 */
	public boolean isOpen()
	{
		return open;
	}
	
	/**
	 * Return true if node is on closed list
	 * @return
	 */
	public boolean isClosed()
	{
		return closed;
	}
	
	/**
	 * Return parent
	 * @return
	 */
	public SearchNode getParent ()
	{
		return parent;
	}
	
	/**
	 * Set parent
	 * @param node
	 */
	public void setParent (SearchNode node)
	{
		parent = node;
	}

	/**
	 * Used for priority search
	 */
	@Override
	public int compareTo(RangeNode n)
	{
		// Ascending G, so a PriorityQueue polls the cheapest node first. Changing G while the node
		// is queued does not move it.
		return this.gValue - n.getG();
	}

	@Override
	public int compare(RangeNode n1, RangeNode n2)
	{
		if (n1.getG() == n2.getG())
			return 0;
		else
			return n1.getG() - n2.getG();
	}
	
}
