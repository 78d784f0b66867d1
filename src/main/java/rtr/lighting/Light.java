/*
 * Computes a square grid of light levels around one map tile by spreading outward from the light's
 * tile with a cheapest-cost-first search. The search borrows a node grid and a resettable-node
 * list from the lighting module, and the constructor picks the threaded or unthreaded set once.
 * Costs are 10 per straight step, 14 per diagonal and 30 more for entering a light-blocking tile.
 * Each reached tile gets intensity plus radius minus a tenth of its cost. Moving the light along
 * either axis rebuilds the grid from the new origin.
 */
package rtr.lighting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.PriorityQueue;

import rtr.ModuleBase;
import rtr.map.MapData;
import rtr.map.MapModule;
import rtr.states.StateBase;
import rtr.utilities.Utilities;

public class Light
{
	private MapModule map;
	private LightingModule lighting;
	/**
	 * Indexed [x][y] relative to the light: cell (radius, radius) is the light's own tile, so a
	 * radius of 4 gives a 9 by 9 grid covering offsets -4 to 4.
	 */
	private byte[][] lightMap;
	private byte lightRadius;
	private byte lightIntensity;
	private int lightX;
	private int lightY;
	/**
	 * Counts down in update; the shorter constructors set it to -1.
	 */
	private int lightDuration;
	
	private boolean useThreaded;
	
	/**
	 * Built without a comparator, so it orders by LightNode.compareTo and poll returns the node
	 * with the lowest accumulated cost.
	 */
	private PriorityQueue<LightNode> openLightNodes;
	
	private LightNode baseLightNode;
	/**
	 * Grid owned by the lighting module and indexed by absolute map tile; every light built with
	 * the same threaded flag uses the same grid.
	 */
	private LightNode[][] lightNodes;
	
	public Light(int x, int y, byte radius, boolean threaded)
	{
		this(x, y, radius, (byte) 1, threaded);
	}
	
	public Light(int x, int y, byte radius, byte intensity, boolean threaded)
	{
		this(x, y, radius, intensity, -1, threaded);
	}
	
	public Light(int x, int y, byte radius, byte intensity, int duration, boolean threaded)
	{
		this.map = (MapModule) StateBase.getModule(ModuleBase.ModuleType.MAP);
		this.lighting = (LightingModule) StateBase.getModule(ModuleBase.ModuleType.LIGHTING);
		this.openLightNodes = new PriorityQueue<LightNode>();
		this.useThreaded = threaded;
		
		if (useThreaded)
		{
			this.lightNodes = this.lighting.getLightNodesThreaded();
		}
		else
		{
			this.lightNodes = this.lighting.getLightNodes();
		}
		
		this.lightMap = new byte[radius * 2 + 1][radius * 2 + 1];
		this.lightRadius = radius;
		this.lightIntensity = intensity;
		this.lightX = x;
		this.lightY = y;
		this.lightDuration = duration;
		
		this.generateLight();
	}
	
	public void resetLight()
	{
		// Zeroing first matters because generateLight only writes tiles it reaches, so a move or a
		// newly blocked path would otherwise leave old values behind.
		for (int i = 0; i < this.lightMap.length; i++)
		{
			Arrays.fill(this.lightMap[i], (byte) 0);
		}
		
		this.generateLight();
	}
	
	private void generateLight()
	{
		// A light outside the usable map leaves the grid untouched, which is all zero after
		// construction or a reset.
		if (Utilities.isOutOfBoundsOfUsableMap(this.lightX, this.lightY))
		{
			return;
		}
		
		if (useThreaded)
		{
			this.lighting.resetOldLightNodesThreaded();
		}
		else
		{
			this.lighting.resetOldLightNodes();
		}
		
		ArrayList<LightNode> resettableNodes;
		
		this.openLightNodes.clear();
		
		// Seed the search with the light's own tile at cost zero; it gets the brightest value,
		// e.g. intensity 1 and radius 5 give 6.
		this.baseLightNode = lightNodes[this.lightX][this.lightY];
		this.openLightNodes.add(lightNodes[this.lightX][this.lightY]);
		this.lightNodes[this.lightX][this.lightY].resetNode();
		this.lightNodes[this.lightX][this.lightY].openNode();
		this.lightMap[this.lightRadius][this.lightRadius] = (byte) (this.lightIntensity + this.lightRadius);
		
		if (useThreaded)
		{
			resettableNodes = this.lighting.getResettableLightNodesThreaded();
		}
		else
		{
			resettableNodes = this.lighting.getResettableLightNodes();
		}
		
		resettableNodes.add(lightNodes[this.lightX][this.lightY]);
		
		int checkX;
		int checkY;
		int thisX;
		int thisY;
		
		int movementCost;
		// A tile is lit only while its cost stays below radius times 10. Every step costs at least
		// 10, so a lit tile is fewer than radius steps away and its index always lands inside
		// lightMap.
		int movementCostMax = this.lightRadius * 10;
		
		LightNode checkNode;
		
		while (this.openLightNodes.size() > 0)
		{
			this.baseLightNode = this.openLightNodes.poll();
			
			thisX = this.baseLightNode.getX();
			thisY = this.baseLightNode.getY();
			
			for (int x = -1; x < 2; x++)
			{
				for (int y = -1; y < 2; y++)
				{
					if (x == 0 && y == 0)
					{
						continue;
					}
					
					checkX = thisX + x;
					checkY = thisY + y;
					
					if (Utilities.isOutOfBoundsOfUsableMap(checkX, checkY))
					{
						continue;
					}
					
					// Nodes still flagged from earlier work are cleared before use, so stale costs
					// and open or closed flags are not read.
					if (lightNodes[checkX][checkY].isResettable())
					{
						lightNodes[checkX][checkY].resetNode();
					}
					
					// Closed nodes have already spread their light and are not revisited.
					if (lightNodes[checkX][checkY].isClosed())
					{
						continue;
					}
					
					// Each touched node goes into the lighting module's resettable list; a node
					// can be added once per polled neighbour while it is not closed.
					resettableNodes.add(lightNodes[checkX][checkY]);
					
					byte[][] blockMap = map.getMapData().getBlockMap(MapData.BlockMapGroup.LIGHTING);
					
					// a diagonal step is blocked if either adjacent orthogonal tile blocks light
					if ((checkX > thisX && checkY > thisY && (blockMap[checkX - 1][checkY] > 0 || blockMap[checkX][checkY - 1] > 0)) || (checkX < thisX && checkY < thisY && (blockMap[checkX + 1][checkY] > 0 || blockMap[checkX][checkY + 1] > 0)) || (checkX > thisX && checkY < thisY && (blockMap[checkX - 1][checkY] > 0 || blockMap[checkX][checkY + 1] > 0)) || (checkX < thisX && checkY > thisY && (blockMap[checkX + 1][checkY] > 0 || blockMap[checkX][checkY - 1] > 0)))
					{
						continue;
					}
					
					checkNode = lightNodes[checkX][checkY];
					
					movementCost = 0;
					
					// A blocking tile is still lit, but the extra 30 dims it by three more levels
					// than an open tile at the same distance.
					if (map.getMapData().getBlockMap(MapData.BlockMapGroup.LIGHTING)[checkX][checkY] > 0)
					{
						movementCost += 30;
					}
					
					if ((checkX > thisX && checkY > thisY) || (checkX < thisX && checkY < thisY) || (checkX > thisX && checkY < thisY) || (checkX < thisX && checkY > thisY))
					{
						movementCost += 14;
					}
					else
					{
						movementCost += 10;
					}
					
					// A node's cost is set only the first time it is reached from a polled node;
					// later routes, even cheaper ones, do not change it.
					if (!checkNode.isOpen())
					{
						checkNode.setG(this.baseLightNode.getG() + movementCost);
						
						if (checkNode.getG() < movementCostMax)
						{
							checkNode.openNode();
							this.openLightNodes.add(checkNode);
							// Example with intensity 1 and radius 5: a straight neighbour costs 10
							// and gets 6 - 1 = 5; a diagonal costs 14 and also gets 5, since 14 /
							// 10 is 1; cost 40 gives 2, and cost 50 is never stored.
							this.lightMap[(checkX - this.lightX) + this.lightRadius][(checkY - this.lightY) + this.lightRadius] = (byte) (this.lightIntensity + this.lightRadius - checkNode.getG() / 10);
						}
					}
				}
			}
			
			this.baseLightNode.closeNode();
		}
	}
	
	public void update()
	{
		// Only counts down; nothing in this class acts when the count reaches zero.
		this.lightDuration--;
	}
	
	public byte[][] getLightMap()
	{
		return this.lightMap;
	}
	
	public int getLightX()
	{
		return this.lightX;
	}
	
	public void setLightX(int x)
	{
		// Assigning the current value does nothing; a change rebuilds the whole grid from the new
		// origin.
		if (this.lightX != x)
		{
			this.lightX = x;
			this.resetLight();
			this.generateLight();
		}
	}
	
	public int getLightY()
	{
		return this.lightY;
	}
	
	public void setLightY(int y)
	{
		if (this.lightY != y)
		{
			this.lightY = y;
			this.resetLight();
			this.generateLight();
		}
	}
	
	/**
	 * Returns the radius, not the intensity.
	 */
	public int getLightAmount()
	{
		return this.lightRadius;
	}
	
	public int getLightDuration()
	{
		return this.lightDuration;
	}
}
