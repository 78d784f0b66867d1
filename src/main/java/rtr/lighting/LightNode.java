/*
 * Per-tile search record for the light spread in Light: it holds a tile position, the accumulated
 * cost g and open, closed and resettable flags. Both compareTo and compare order nodes by
 * ascending g, which is how Light's priority queue picks the cheapest node next.
 */
package rtr.lighting;

import java.util.Comparator;

import rtr.ModuleBase;
import rtr.map.MapModule;
import rtr.states.StateBase;

public class LightNode implements Comparable<LightNode>, Comparator<LightNode>
{
	private MapModule map;
	private int gValue;
	private int nodeX;
	private int nodeY;
	private boolean open;
	private boolean closed;
	private boolean resettable;

	public LightNode(int x, int y)
	{
		this.map = (MapModule) StateBase.getModule(ModuleBase.ModuleType.MAP);
		this.nodeX = x;
		this.nodeY = y;
	}
	
	public void flagResettable()
	{
		this.resettable = true;
	}
	
	public boolean isResettable()
	{
		return this.resettable;
	}
	
	/**
	 * Returns the node to the unvisited state with cost 0; Light calls this before seeding a node
	 * or reusing one flagged resettable.
	 */
	public void resetNode()
	{
		this.gValue = 0;
		this.open = false;
		this.closed = false;
		this.resettable = false;
	}
	
	public int getG()
	{
		return this.gValue;
	}
	
	public void setG(int g)
	{
		this.gValue = g;
	}
	
	public int getX()
	{
		return this.nodeX;
	}
	
	public int getY()
	{
		return this.nodeY;
	}
	
	public void openNode()
	{
		this.open = true;
		this.closed = false;
	}
	
	public void closeNode()
	{
		this.open = false;
		this.closed = true;
	}
	
	public boolean isOpen()
	{
		return this.open;
	}
	
	public boolean isClosed()
	{
		return this.closed;
	}
	
	@Override
	public int compareTo(LightNode other)
	{
		return this.gValue - other.getG();
	}
	
	@Override
	public int compare(LightNode node1, LightNode node2)
	{
		if (node1.getG() == node2.getG())
		{
			return 0;
		}
		else
		{
			return node1.getG() - node2.getG();
		}
	}
}
