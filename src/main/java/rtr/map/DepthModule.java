/*
 * Builds and holds a per-pixel depth grid of 4096 by 4096 bytes: every nonzero layer tile that the
 * tile loader marks as a depth tile copies the nonzero pixels of its 16 by 16 depth mask into
 * place. updateDepthMap clears and redraws one tile, and checkParticleDepth reads a single pixel.
 */
package rtr.map;

import java.util.HashMap;

import org.newdawn.slick.Image;
import org.newdawn.slick.ImageBuffer;
import org.newdawn.slick.SlickException;

import rtr.ModuleBase;
import rtr.states.StateBase;
import rtr.utilities.ArrayFillUtil;

public class DepthModule extends ModuleBase
{
	private int tileGlobalX;
	private int tileGlobalY;
	
	private byte[][] depthMap;
	
	private ImageBuffer[] renderBuffer = new ImageBuffer[17];
	private Image[] render = new Image[17];
	
	private HashMap<Integer, byte[][]> depthMasks;
	
	/**
	 * When true at init, builds 17 one-pixel grey images whose shade is index times 10, from 0 to
	 * 160.
	 */
	private boolean debug = false; // live image debugger
	
	@Override
	public void initModule(ModuleType moduleType, StateBase state) throws SlickException
	{
		super.initModule(moduleType, state);
		
		if (this.debug)
		{
			for (int x = 0; x < this.renderBuffer.length; x++)
			{
				this.renderBuffer[x] = new ImageBuffer(1, 1);
			}
			
			for (int x = 0; x < this.renderBuffer.length; x++)
			{
				this.renderBuffer[x].setRGBA(0, 0, x * 10, x * 10, x * 10, 255);
			}
			
			for (int x = 0; x < this.render.length; x++)
			{
				this.render[x] = this.renderBuffer[x].getImage();
				this.render[x].setFilter(9728);
			}
		}
		
		// Grid and mask table are created on first init only; buildMap then writes nonzero pixels
		// over whatever is there, so a reused grid keeps the previous map's depths unless
		// resetModule clears it first.
		if (this.depthMap == null)
		{
			this.depthMap = new byte[4096][4096];
		}
		
		if (this.depthMasks == null)
		{
			this.depthMasks = this.map.getMapTileLoader().getDepthTiles();
		}
		
		this.buildMap();
	}
	
	@Override
	public void resetModule() throws SlickException
	{
		super.resetModule();
		
		this.tileGlobalX = 0;
		this.tileGlobalY = 0;
		
		ArrayFillUtil.fill(this.depthMap, (byte) 0);
	}
	
	@Override
	protected void newMainMenu() throws SlickException
	{
	}
	
	@Override
	protected void newPlay() throws SlickException
	{
	}
	
	@Override
	protected void loadPlay() throws SlickException
	{
	}
	
	@Override
	protected void newMapEditor() throws SlickException
	{
	}
	
	@Override
	protected void loadMapEditor() throws SlickException
	{
	}
	
	@Override
	protected void newWorldMap() throws SlickException
	{
	}
	
	@Override
	protected void loadWorldMap() throws SlickException
	{
	}
	
	@Override
	protected void loadRegionalSaveData() throws SlickException
	{
	}
	
	@Override
	protected void loadWorldSaveData() throws SlickException
	{
	}
	
	private void buildMap() throws SlickException
	{
		int[] tileID = new int[12];
		
		int mapWidth = 256;
		int mapHeight = 256;
		
		// Layers run 0 to 11 for each tile, so a later layer's nonzero depth pixel overwrites an
		// earlier one.
		for (int x = 0; x < mapWidth; x++)
		{
			for (int y = 0; y < mapHeight; y++)
			{
				for (int l = 0; l < tileID.length; l++)
				{
					tileID[l] = this.map.getTileId(x, y, l);
					if (tileID[l] != 0)
					{
						this.builder(x, y, l, tileID[l]);
					}
				}
			}
		}
	}
	
	private void builder(int tX, int tY, int tL, int tileID) throws SlickException
	{
		if (!this.map.getMapTileLoader().isTileDepth(tileID))
		{
			return;
		}
		else 
		{
			this.tileGlobalX = tX * 16;
			this.tileGlobalY = tY * 16;
			
			byte[][] depthArrayBuilder = this.depthMasks.get(tileID);
			
			int pixelX;
			int pixelY;
			
			for (int x = 0; x < 16; x++)
			{
				for (int y = 0; y < 16; y++)
				{
					pixelX = this.tileGlobalX + x;
					pixelY = this.tileGlobalY + y;
					
					if (depthArrayBuilder[x][y] != 0)
					{
						this.depthMap[pixelX][pixelY] = depthArrayBuilder[x][y];
					}
				}
			}
		}
	}
	
	public void updateDepthMap(int x, int y) throws SlickException
	{
		int[] tileID = new int[12];
		// The tile's block is zeroed first because builder skips zero mask pixels and would
		// otherwise keep stale depth.
		this.resetDepth(x, y);
		
		for (int l = 0; l < tileID.length; l++)
		{
			tileID[l] = this.map.getTileId(x, y, l);
			if (tileID[l] != 0)
			{
				this.builder(x, y, l, tileID[l]);
			}
		}
	}
	
	private void resetDepth(int tX, int tY) throws SlickException
	{
		this.tileGlobalX = tX * 16;
		this.tileGlobalY = tY * 16;
		
		int pixelX;
		int pixelY;
		
		for (int x = 0; x < 16; x++)
		{
			for (int y = 0; y < 16; y++)
			{
				pixelX = this.tileGlobalX + x;
				pixelY = this.tileGlobalY + y;
				
				this.depthMap[pixelX][pixelY] = 0;
			}
		}
	}
	
	/**
	 * No bounds check: x and y must be pixel coordinates from 0 to 4095, or Java throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public byte checkParticleDepth(int objectX, int objectY)
	{
		return this.depthMap[objectX][objectY];
	}
	
	/**
	 * Returns the array that the build methods write into, so later rebuilds show through it.
	 */
	public byte[][] getDepthMap()
	{
		return this.depthMap;
	}
}
