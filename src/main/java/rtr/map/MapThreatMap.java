/*
 * Keeps a 256 by 256 grid of threat levels from 0 to 127. Levels rise near living mobs flagged to
 * threaten tiles, near the towers of monster-group objects and on corrupted tiles, and elsewhere
 * they fall by one step over time. update must be called once per tick: its counter drives decay
 * every 40 ticks and the threat pass every 100 ticks, and that pass ends by pinning corrupted
 * tiles to the maximum. increaseThreat and setThreat also reach the orthogonal neighbours that are
 * blocked in the STANDARD block map. The grid is saved and loaded as lists of coordinates and
 * values.
 */
package rtr.map;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.ModuleBase;
import rtr.console.Console;
import rtr.mobs.MobBase;
import rtr.mobs.MobModule;
import rtr.objects.ObjectBase;
import rtr.objects.ObjectModule;
import rtr.objects.towerhead.TowerBase;
import rtr.resources.ResourceBase;
import rtr.save.YMLDataMap;
import rtr.spawning.CorruptionModule;
import rtr.states.StateBase;
import rtr.utilities.ArrayFillUtil;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class MapThreatMap {

	private MobModule mob = (MobModule) StateBase.getModule(ModuleBase.ModuleType.MOB);
	private ObjectModule object = (ObjectModule) StateBase.getModule(ModuleBase.ModuleType.OBJECT);
	private CorruptionModule corruption = (CorruptionModule) StateBase.getModule(ModuleBase.ModuleType.CORRUPTION);
	protected CollisionModule collision = (CollisionModule) StateBase.getModule(ModuleBase.ModuleType.COLLISION);
	protected MapModule map = (MapModule) StateBase.getModule(ModuleBase.ModuleType.MAP);
	
	public static final byte THREAT_MAXIMUM = Byte.MAX_VALUE; //127
	
	/**
	 * Indexed [x][y]; increaseThreat caps at 127 and decay stops at zero.
	 */
	private byte[][] threatMap = new byte[256][256];
	/**
	 * Counts update calls; both periods are taken modulo this count, so the first decay happens on
	 * the 40th call.
	 */
	private int threatCooldownTick;
	
	public MapThreatMap() throws SlickException
	{

	}
	
	protected void loadRegionalSaveData(YMLDataMap dataMap)
	{
		//XXX: start legacy save compatability code for InDev 33f saves
		if (dataMap.containsKey(Integer.toString(0)))
		{
			Console.saveConverterOut(this, "InDev 33f", "InDev 34 Unstable 1", "Converting threatAmountCount");
			int threatAmountCount = 0;
			while (dataMap.containsKey(Integer.toString(threatAmountCount)))
			{
				YMLDataMap thisMap = dataMap.getSubMap(Integer.toString(threatAmountCount));
				OrderedPair o = dataMap.unpackCoordinates(Integer.toString(threatAmountCount));
				int x = o.getX();
				int y = o.getY();
				// Byte.parseByte throws NumberFormatException for text that is not a number in
				// -128..127.
				byte value = Byte.parseByte(thisMap.getOrDefault("value", 0));
				threatMap[x][y] = value;
			    threatAmountCount++;
			}
			//************* end legacy save conversion code ************/
			return;
		}
		
		String key = "threatMap";
		if (dataMap.containsKey(key))
		{
			dataMap.unpackCoordinatesListWithValueToArray(key, threatMap);
		}
		
	}
	
	public YMLDataMap getRegionalSaveData()
	{
		YMLDataMap dataMap = new YMLDataMap();
		ArrayList<OrderedPair> coordinatesList = new ArrayList<OrderedPair>();
		ArrayList<Integer> valuesList = new ArrayList<Integer>();
		for (int x = 0; x < threatMap.length; x++)
		{
			for (int y = 0; y < threatMap[x].length; y++)
			{
				// Corrupted tiles are left out because regenerateCorruptionTileThreat sets them to
				// the maximum again, and zero tiles are left out because a new grid starts at
				// zero.
				if (threatMap[x][y] != 0 && !corruption.isTileCorrupted(x, y))
				{
					coordinatesList.add(OrderedPair.getOrderedPair(x, y));
					valuesList.add((int) threatMap[x][y]);
				}
			}
		}
		// With nothing to save no key is written, and loadRegionalSaveData then leaves the grid
		// unchanged.
		if (coordinatesList.size() > 0)
		{
			String threatMapString = dataMap.packCoordinatesListWithValue(coordinatesList, valuesList);
			dataMap.put("threatMap", threatMapString);
			
		}
		return dataMap;
	}
	
	public void regenerateCorruptionTileThreat()
	{
		ArrayList<OrderedPair> rawCoordinates = corruption.getCorruptionTilesArray();
		for (OrderedPair c : rawCoordinates)
		{
			// setThreat overwrites rather than adds, so each corrupted tile and its blocked
			// orthogonal neighbours end at exactly 127.
			setThreat(c.getX(), c.getY(), THREAT_MAXIMUM);
		}
	}
	
	public void update() throws SlickException
	{
		threatCooldownTick++;
		
		// A tile at 127 with nothing refreshing it reaches 0 after 127 * 40 = 5080 ticks;
		// corrupted tiles are skipped so they stay at the maximum.
		if (threatCooldownTick % 40 == 0)
		{
			for (int x = 0; x < 256; x++)
			{
				for (int y = 0; y < 256; y++)
				{
					if (corruption.isTileCorrupted(x, y))
						continue;
					if (threatMap[x][y] > 0)
					{
						threatMap[x][y]--;
					}
				}
			}
		}
		
		// Every 200 ticks both blocks run in the same call, decay first.
		if (threatCooldownTick % 100 == 0)
		{
			ArrayList<MobBase> mobsArray = mob.getMobArray();
			for (MobBase m : mobsArray)
			{
				if (!m.isDead())
				{
					if (m.getMobFlags().canThreatenTiles())
					{
						// Which tiles count is left to the pathfinder, with range 10 and the mob's
						// own block group.
						ArrayList<OrderedPair> rawCoordinates = mob.getPathfinder().getCoordinatesInRange(m.getTileX(), m.getTileY(), 10, false, m.getMobFlags().getBlockMapGroup());
						for (OrderedPair c : rawCoordinates)
						{							
							// Because of this test, a tile already at 127 does not spread threat
							// to its neighbours on this pass.
							if (threatMap[c.getX()][c.getY()] < THREAT_MAXIMUM)
							{
								increaseThreat(c.getX(), c.getY(), (byte) 10);
							}
						}
					}
				}
			}

			ArrayList<ObjectBase> objectsArray = object.getObjectsByGroup(MobBase.MobGroup.MONSTER);
			for (ObjectBase o : objectsArray)
			{
				if (o.getTower() != null)
				{
					TowerBase t = o.getTower();
					// The radius is the tower's distance plus 4; a tower with distance 6 covers
					// tiles within 10.
					ArrayList<OrderedPair> rawCoordinates = Utilities.getAllCoordinatesWithin(t.getX(), t.getY(),
							t.getTowerFlags().getDistance() + 4);
					for (OrderedPair c : rawCoordinates)
					{
						if (corruption.isTileCorrupted(c.getX(), c.getY()))
							continue;
						
						// When a particle collision is found on the line from the tower centre to
						// the tile centre at the tower's collision height, that tile gets no
						// threat.
						if (collision.checkParticleCollisionBetween(t.getCenterPixelX(), t.getCenterPixelY(), 
								MapModule.getCenterPixelOfCoordinateX(c.getX()),
								MapModule.getCenterPixelOfCoordinateY(c.getY()),
								t.getTowerFlags().getCollisionHeight()))
						{
							continue;
						}
						
						if (threatMap[c.getX()][c.getY()] < THREAT_MAXIMUM)
						{
							increaseThreat(c.getX(), c.getY(), (byte) 10);
						}
					}
				}
			}
			
			// Runs last, so every corrupted tile ends each pass at 127 whatever was added above.
			regenerateCorruptionTileThreat();
		}
	}
	
	public void increaseThreat(int tileX, int tileY, byte amount)
	{
		// With amount 10, a value of 116 becomes 126, while 117 or more becomes 127; the test is
		// done in int, so the byte never wraps.
		if (threatMap[tileX][tileY] < THREAT_MAXIMUM - amount)
		{
			threatMap[tileX][tileY] += amount;
		}
		else
		{
			threatMap[tileX][tileY] = THREAT_MAXIMUM;
		}
		
		// spread to the four orthogonal neighbours only
		for (int x = -1; x < 2; x++)
		{
			for (int y = -1; y < 2; y++)
			{
				// Neighbours outside the usable map are dropped, but the centre tile above is
				// indexed without that check, so callers must pass in-range coordinates.
				if ((x != 0 || y != 0) &&
						!(x == -1 && y == -1) &&
						!(x == 1 && y == 1) &&
						!(x == -1 && y == 1) &&
						!(x == 1 && y == -1) && !Utilities.isOutOfBoundsOfUsableMap(tileX + x, tileY + y))
				{
					// Only neighbours whose STANDARD block value is at least 1 receive threat;
					// open neighbours are skipped.
					if (map.getMapData().getBlockMap(MapData.BlockMapGroup.STANDARD)[tileX + x][tileY + y] < 1)
						continue;
					if (threatMap[tileX + x][tileY + y] < THREAT_MAXIMUM - amount)
						threatMap[tileX + x][tileY + y] += amount;
					else
						threatMap[tileX + x][tileY + y] = THREAT_MAXIMUM;
				}
			}
		}
	}
	
	public void setThreat(int tileX, int tileY, byte amount)
	{
		// Overwrites, so it can lower a tile as well as raise it; neighbours get the same value
		// through the same four-direction, blocked-only filter as increaseThreat.
		threatMap[tileX][tileY] = amount;
		for (int x = -1; x < 2; x++)
		{
			for (int y = -1; y < 2; y++)
			{
				if ((x != 0 || y != 0) &&
						!(x == -1 && y == -1) &&
						!(x == 1 && y == 1) &&
						!(x == -1 && y == 1) &&
						!(x == 1 && y == -1) && !Utilities.isOutOfBoundsOfUsableMap(tileX + x, tileY + y))
				{
					if (map.getMapData().getBlockMap(MapData.BlockMapGroup.STANDARD)[tileX + x][tileY + y] < 1)
						continue;

					threatMap[tileX + x][tileY + y] = amount;
				}
			}
		}
	}

	public byte[][] getThreatMap()
	{
		// Returns the stored grid itself, so callers see later updates and their writes change it.
		return threatMap;
	}
	
	public boolean isTileThreatened(OrderedPair o)
	{
		if (threatMap[o.getX()][o.getY()] > 0)
			return true;
		return false;
	}
	
	public boolean isTileThreatened(int x, int y)
	{
		if (threatMap[x][y] > 0)
			return true;
		return false;
	}
	
	public boolean isResourceThreatened(ResourceBase r)
	{
		return isTileThreatened(r.getTileX(), r.getTileY());
	}
	
	public boolean isMobThreatened(MobBase m)
	{
		return isTileThreatened(m.getTileX(), m.getTileY());
	}
	
	public boolean isObjectThreatened(ObjectBase o)
	{
		// Scans the object's width by height footprint from its origin and stops at the first
		// threatened tile; a 2 by 2 object at (5,5) checks (5,5), (5,6), (6,5), then (6,6).
		int objectWidth = o.getObjectFlags().getWidth();
		int objectHeight = o.getObjectFlags().getHeight();
		
		int tileX = o.getObjectX();
		int tileY = o.getObjectY();
		
		for (int w = 0; w < objectWidth; w++)
		{
			for (int h = 0; h < objectHeight; h++)
			{
				if (isTileThreatened(w + tileX, h + tileY))
				{
					return true;
				}
			}
		}
		return false;
	}
	
	public void reset()
	{
		// Only the grid is cleared; threatCooldownTick keeps counting, so the decay and threat
		// periods continue where they were.
		ArrayFillUtil.fill(threatMap, (byte) 0);
	}
	

}
