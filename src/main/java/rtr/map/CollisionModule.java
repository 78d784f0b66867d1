/*
 * Keeps a per-pixel collision grid for the map, 4096 by 4096 bytes covering 256 by 256 tiles of 16
 * pixels, and answers point and line queries against it. initModule fills the grid from every tile
 * layer through the tile loader's collision masks, and updateCollisionMap redraws a single tile
 * after it changes. Each cell holds a code from 0 to 15 for a side (north, east, south, west or
 * all) and a height (low, medium, high), with 0 meaning free. Point queries filter codes by a
 * requested height, and line queries march one pixel length at a time until they hit a blocking
 * cell or near the end point.
 */
package rtr.map;

import java.util.HashMap;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.ModuleBase;
import rtr.objects.ObjectBase;
import rtr.states.StateBase;
import rtr.utilities.Utilities;

public class CollisionModule extends ModuleBase
{
	/**
	 * Codes run in groups of three per side, low then medium then high: north 1-3, east 4-6, south
	 * 7-9, west 10-12, all sides 13-15.
	 */
	private static final byte COLLISION_NONE = 0;
	private static final byte COLLISION_NORTH_LOW = 1;
	private static final byte COLLISION_NORTH_MEDIUM = 2;
	private static final byte COLLISION_NORTH_HIGH = 3;
	private static final byte COLLISION_EAST_LOW = 4;
	private static final byte COLLISION_EAST_MEDIUM = 5;
	private static final byte COLLISION_EAST_HIGH = 6;
	private static final byte COLLISION_SOUTH_LOW = 7;
	private static final byte COLLISION_SOUTH_MEDIUM = 8;
	private static final byte COLLISION_SOUTH_HIGH = 9;
	private static final byte COLLISION_WEST_LOW = 10;
	private static final byte COLLISION_WEST_MEDIUM = 11;
	private static final byte COLLISION_WEST_HIGH = 12;
	private static final byte COLLISION_ALL_LOW = 13;
	private static final byte COLLISION_ALL_MEDIUM = 14;
	private static final byte COLLISION_ALL_HIGH = 15;
	
	/**
	 * Pixel origin of the tile being written; builder and resetCollision set it, and resetModule
	 * zeroes it.
	 */
	private int tileGlobalX;
	private int tileGlobalY;
	
	private byte[][] collisionMap;
	
	/**
	 * Maps a tile id to its 16 by 16 mask of collision codes, indexed [x][y], taken from the map
	 * tile loader.
	 */
	private HashMap<Integer, byte[][]> collisionMasks;
	
	private Color[] colorNorth;
	private Color[] colorEast;
	private Color[] colorSouth;
	private Color[] colorWest;
	private Color[] colorAll;
	
	/**
	 * Height filter for checkParticleCollision: ANY returns the raw code, and NONE always yields
	 * 0.
	 */
	public enum CollisionHeight
	{
		ANY,
		LOW,
		MEDIUM,
		HIGH,
		NONE;
	}
	
	public byte getCollisionNone()
	{
		return COLLISION_NONE;
	}
	
	public byte getCollisionNorthLow()
	{
		return COLLISION_NORTH_LOW;
	}
	
	public byte getCollisionNorthMedium()
	{
		return COLLISION_NORTH_MEDIUM;
	}
	
	public byte getCollisionNorthHigh()
	{
		return COLLISION_NORTH_HIGH;
	}
	
	public byte getCollisionEastLow()
	{
		return COLLISION_EAST_LOW;
	}
	
	public byte getCollisionEastMedium()
	{
		return COLLISION_EAST_MEDIUM;
	}
	
	public byte getCollisionEastHigh()
	{
		return COLLISION_EAST_HIGH;
	}
	
	public byte getCollisionSouthLow()
	{
		return COLLISION_SOUTH_LOW;
	}
	
	public byte getCollisionSouthMedium()
	{
		return COLLISION_SOUTH_MEDIUM;
	}
	
	public byte getCollisionSouthHigh()
	{
		return COLLISION_SOUTH_HIGH;
	}
	
	public byte getCollisionWestLow()
	{
		return COLLISION_WEST_LOW;
	}
	
	public byte getCollisionWestMedium()
	{
		return COLLISION_WEST_MEDIUM;
	}
	
	public byte getCollisionWestHigh()
	{
		return COLLISION_WEST_HIGH;
	}
	
	public byte getCollisionAllLow()
	{
		return COLLISION_ALL_LOW;
	}

	public byte getCollisionAllMedium()
	{
		return COLLISION_ALL_MEDIUM;
	}

	public byte getCollisionAllHigh()
	{
		return COLLISION_ALL_HIGH;
	}

	@Override
	public void initModule(ModuleType moduleType, StateBase state) throws SlickException
	{
		super.initModule(moduleType, state);
		
		// The colour sets, grid and mask table are created only on the first init; later inits
		// reuse them and only rebuild.
		if (this.colorNorth == null)
		{
			this.colorNorth = new Color[3];
			this.colorNorth[0] = new Color(50, 0, 0, 255);
			this.colorNorth[1] = new Color(150, 0, 0, 255);
			this.colorNorth[2] = new Color(250, 0, 0, 255);
		}
		
		if (this.colorEast == null)
		{
			this.colorEast = new Color[3];
			this.colorEast[0] = new Color(50, 50, 0, 255);
			this.colorEast[1] = new Color(150, 150, 0, 255);
			this.colorEast[2] = new Color(250, 250, 0, 255);
		}
		
		if (this.colorSouth == null)
		{
			this.colorSouth = new Color[3];
			this.colorSouth[0] = new Color(0, 50, 0, 255);
			this.colorSouth[1] = new Color(0, 150, 0, 255);
			this.colorSouth[2] = new Color(0, 250, 0, 255);
		}
		
		if (this.colorWest == null)
		{
			this.colorWest = new Color[3];
			this.colorWest[0] = new Color(0, 0, 50, 255);
			this.colorWest[1] = new Color(0, 0, 150, 255);
			this.colorWest[2] = new Color(0, 0, 250, 255);
		}
		
		if (this.colorAll == null)
		{
			this.colorAll = new Color[3];
			this.colorAll[0] = new Color(50, 50, 50, 255);
			this.colorAll[1] = new Color(150, 150, 150, 255);
			this.colorAll[2] = new Color(250, 250, 250, 255);
		}
		
		if (this.collisionMap == null)
		{
			this.collisionMap = new byte[4096][4096];
		}
		
		if (this.collisionMasks == null)
		{
			this.collisionMasks = this.map.getMapTileLoader().getCollisionTiles();
		}
		
		// buildMap writes only nonzero mask pixels, so a reused grid keeps the previous map's
		// codes unless resetModule has cleared it first.
		this.buildMap();
	}
	
	@Override
	public void resetModule() throws SlickException
	{
		super.resetModule();
		
		this.tileGlobalX = 0;
		this.tileGlobalY = 0;
		
		// Clears all 4096 times 4096 cells, 16,777,216 in total.
		for (int x = 0; x < this.collisionMap.length; x++)
		{
			for (int y = 0; y < this.collisionMap[x].length; y++)
			{
				this.collisionMap[x][y] = 0;
			}
		}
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
	
	/**
	 * Visits all 12 layers of every tile in order, so where two layers' masks both set a pixel the
	 * higher layer number wins; tile id 0 is skipped as an empty layer.
	 */
	private void buildMap() throws SlickException
	{
		int[] tileID = new int[12];
		
		int mapWidth = 256;
		int mapHeight = 256;
		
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
	
	/**
	 * Copies a collision tile's mask onto its 16 by 16 pixel block; tile (3, 2) writes pixels x
	 * 48-63 and y 32-47. Zero mask pixels leave the existing value, so lower layers show through.
	 */
	private void builder(int tX, int tY, int tL, int tileID) throws SlickException
	{
		if (!this.map.getMapTileLoader().isTileCollision(tileID))
		{
			return;
		}
		else 
		{
			this.tileGlobalX = tX * 16;
			this.tileGlobalY = tY * 16;
			
			byte[][] collisionArrayBuilder = this.collisionMasks.get(tileID);
			
			int pixelX;
			int pixelY;
			
			for (int x = 0; x < 16; x++)
			{
				for (int y = 0; y < 16; y++)
				{
					pixelX = this.tileGlobalX + x;
					pixelY = this.tileGlobalY + y;
					
					if (collisionArrayBuilder[x][y] != 0)
					{
						this.collisionMap[pixelX][pixelY] = collisionArrayBuilder[x][y];
					}
				}
			}
			collisionArrayBuilder = null;
		}
	}
	
	/**
	 * The block is cleared first because builder never writes zeros; without that, a removed
	 * collision tile would still block.
	 */
	public void updateCollisionMap(int x, int y) throws SlickException
	{
		int[] tileID = new int[12];
		this.resetCollision(x, y);
		
		for (int l = 0; l < tileID.length; l++)
		{
			tileID[l] = this.map.getTileId(x, y, l);
			if (tileID[l] != 0)
			{
				this.builder(x, y, l, tileID[l]);
			}
		}
	}
	
	private void resetCollision(int tX, int tY) throws SlickException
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
				
				this.collisionMap[pixelX][pixelY] = 0;
			}
		}
	}
	
	/**
	 * Takes pixel coordinates. A stricter height accepts fewer codes: HIGH keeps only codes 3, 6,
	 * 9, 12 and 15, MEDIUM adds the medium codes, and LOW accepts every nonzero code. For example
	 * code 5, east medium, returns 0 for HIGH and 5 for MEDIUM, LOW or ANY.
	 */
	public byte checkParticleCollision(int x, int y, CollisionHeight h)
	{
		// Points outside the limits checked by Utilities.isOutOfBounds count as free.
		if (Utilities.isOutOfBounds(4095, 4095, x, y))
		{
			return 0;
		}
		
		byte collisionType = this.collisionMap[x][y];
		
		if (h == CollisionHeight.ANY)
		{
			return collisionType;
		}
		
		if (h == CollisionHeight.HIGH)
		{
			if (collisionType == COLLISION_NORTH_HIGH || collisionType == COLLISION_EAST_HIGH || collisionType == COLLISION_SOUTH_HIGH || collisionType == COLLISION_WEST_HIGH || collisionType == COLLISION_ALL_HIGH)
			{
				return collisionType;
			}
		}
		else if (h == CollisionHeight.MEDIUM)
		{
			if (collisionType == COLLISION_NORTH_HIGH || collisionType == COLLISION_EAST_HIGH || collisionType == COLLISION_SOUTH_HIGH || collisionType == COLLISION_WEST_HIGH || collisionType == COLLISION_ALL_HIGH
					|| collisionType == COLLISION_NORTH_MEDIUM || collisionType == COLLISION_EAST_MEDIUM || collisionType == COLLISION_SOUTH_MEDIUM || collisionType == COLLISION_WEST_MEDIUM || collisionType == COLLISION_ALL_MEDIUM)
			{
				return collisionType;
			}
		}
		else if (h == CollisionHeight.LOW)
		{
			if (collisionType == COLLISION_NORTH_HIGH || collisionType == COLLISION_EAST_HIGH || collisionType == COLLISION_SOUTH_HIGH || collisionType == COLLISION_WEST_HIGH || collisionType == COLLISION_ALL_HIGH
					|| collisionType == COLLISION_NORTH_MEDIUM || collisionType == COLLISION_EAST_MEDIUM || collisionType == COLLISION_SOUTH_MEDIUM || collisionType == COLLISION_WEST_MEDIUM || collisionType == COLLISION_ALL_MEDIUM
					|| collisionType == COLLISION_NORTH_LOW || collisionType == COLLISION_EAST_LOW || collisionType == COLLISION_SOUTH_LOW || collisionType == COLLISION_WEST_LOW || collisionType == COLLISION_ALL_LOW )
			{
				return collisionType;
			}
		}
		
		return 0;
	}
	
	/**
	 * Steps from the start towards the end one pixel length at a time, since cos and sin of the
	 * same angle form a unit vector, and truncates each point to int. Returns false once both axis
	 * distances are under 2 pixels, and true as soon as a stepped point is blocked at the given
	 * height; the start point itself is never tested.
	 */
	public boolean checkParticleCollisionBetween(float startX, float startY, float endX, float endY, CollisionHeight h)
	{
		float angle = Utilities.calculateAngle(startX, startY, endX, endY);
		double cos = Math.cos(angle);
		double sin = Math.sin(angle);
		
		do
		{
			// The end test runs before each step, so a start already within 2 pixels of the end on
			// both axes returns false without reading any cell.
			if (!(Math.abs(startX - endX) >= 2) && !(Math.abs(startY - endY) >= 2))
			{
				return false;
			}
			startX += cos;
			startY += sin;
		} while (this.checkParticleCollision((int) startX, (int) startY, h) == 0);
		return true;
	}
	
	/**
	 * Same march as the overload above, but reaching the tile of the target building ends it with
	 * false, so the target's own collision pixels do not block a line aimed at it.
	 */
	public boolean checkParticleCollisionBetween(float startX, float startY, float endX, float endY, ObjectBase target, CollisionHeight h)
	{
		float angle = Utilities.calculateAngle(startX, startY, endX, endY);
		double cos = Math.cos(angle);
		double sin = Math.sin(angle);
		
		ObjectBase objeckCheck;
		int tileX;
		int tileY;
		
		do
		{
			if (!(Math.abs(startX - endX) >= 2) && !(Math.abs(startY - endY) >= 2))
			{
				return false;
			}
			
			startX += cos;
			startY += sin;
			
			// Converts the stepped pixel to its 16-pixel tile, e.g. pixel 37.5 falls in tile 2.
			tileX = (int) (startX / 16.0F);
			tileY = (int) (startY / 16.0F);
			
			objeckCheck = this.object.getBuildingAtLocation(tileX, tileY);
			
			if (objeckCheck != null && objeckCheck == target)
			{
				return false;
			}
		} while (this.checkParticleCollision((int) startX, (int) startY, h) == 0);
		return true;
	}
	
	/**
	 * Returns the array the module writes into, so writes through it change later queries.
	 */
	public byte[][] getCollisionMap()
	{
		return this.collisionMap;
	}
}
