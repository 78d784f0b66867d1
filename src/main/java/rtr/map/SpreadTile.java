/*
 * Grows a resource tile type outward from one map cell by random rolls that weather and a decaying
 * motivation value adjust. Each instance shares the map, particle and weather modules taken from
 * StateBase when it is built, and it reads and writes map tiles through the map module. update()
 * is meant to run once per tick: it burns motivation, shows particles and attempts a spread every
 * trySpread ticks. trySpread() makes one immediate attempt and reports whether a tile was placed.
 * Both first grow the ground-layer tile into open neighbours and, once the ground ring is full,
 * grow accent tiles on the layer above.
 */
package rtr.map;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.ModuleBase;
import rtr.particles.ParticleModule;
import rtr.states.StateBase;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;
import rtr.weather.WeatherModule;

public class SpreadTile 
{
	private MapModule map = (MapModule)StateBase.getModule( ModuleBase.ModuleType.MAP );
	private ParticleModule particle = (ParticleModule)StateBase.getModule( ModuleBase.ModuleType.PARTICLE );
	private WeatherModule weather = (WeatherModule)StateBase.getModule( ModuleBase.ModuleType.WEATHER );
	private MapTilesLoader.TileSet tileType;
	private int spreadX;
	private int spreadY;
	private int tileLayer;
	private int spreadChance;
	private int motivatedAmount;
	private boolean onlyIfMotivated;
	/**
	 * The random start spreads instances' attempts over different ticks, so tiles created together
	 * do not all roll on the same update.
	 */
	private int trySpreadTick  = Utilities.randomInt(  1000 );
	private int trySpread = 1000;
	
	public SpreadTile( OrderedPair coordinates, MapTilesLoader.TileSet type, int layer, int spread, boolean onlyMotivated )
	{
		this.spreadX = coordinates.getX();
		this.spreadY = coordinates.getY();
		this.tileType = type;
		this.tileLayer = layer;
		this.spreadChance = spread;
		this.onlyIfMotivated = onlyMotivated;
	}
	
	public void update() throws SlickException
	{
		// A tile flagged onlyIfMotivated stays idle, including its tick counter, until motivate()
		// raises the amount above zero.
		if( this.onlyIfMotivated == true && this.motivatedAmount <= 0 )
		{
			return;
		}
		if( this.motivatedAmount > 0 )
		{
			// Above 4000 both green and blue particle groups may spawn; otherwise only green. The
			// position is the cell's 16-pixel origin plus a random offset.
			if( this.motivatedAmount > 4000 )
			{
				if( Utilities.randomInt( 5 ) == 0 )
				{
					this.particle.newParticleGroup( Utilities.randomInt( 16 ) + ( 1 * this.spreadX * 16 ), Utilities.randomInt( 16 ) + ( 1 * this.spreadY * 16 ), ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_GREEN );
					this.particle.newParticleGroup( Utilities.randomInt( 16 ) + ( 1 * this.spreadX * 16 ), Utilities.randomInt( 16 ) + ( 1 * this.spreadY * 16 ), ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_BLUE );
				}
			} else {
				if( Utilities.randomInt( 5 ) == 0 )
				{
					this.particle.newParticleGroup( Utilities.randomInt( 16 ) + ( 1 * this.spreadX * 16 ), Utilities.randomInt( 16 ) + ( 1 * this.spreadY * 16 ), ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_GREEN );
				}
			}
			// Amounts above 5000 are clamped and not decremented on that tick, so motivation
			// decays by one per tick from at most 5000.
			if( this.motivatedAmount > 5000 )
			{
				this.motivatedAmount = 5000;
			} else {
				--this.motivatedAmount;
			}
		}
		++this.trySpreadTick;
		if( this.trySpreadTick < this.trySpread )
		{
			return;
		}
		this.trySpreadTick = 0;
		// For example, spreadChance 100 while raining gives 50; at or below freezing it becomes 50
		// + 5000 = 5050; with more than 4000 motivation it ends as 5050 / 6 = 841. Cold and heat
		// raise the value, and rain and motivation lower it.
		int calculatedSpreadChance = this.spreadChance;
		if( this.weather.isRaining() == true )
		{
			calculatedSpreadChance /= 2;
		}
		if( this.weather.getCurrentTemp() <= this.weather.getFreezePoint() )
		{
			calculatedSpreadChance += ( calculatedSpreadChance * 100 );
		} else if( this.weather.getCurrentTemp() <= this.weather.getColdPoint() )
		{
			calculatedSpreadChance += ( calculatedSpreadChance * 30 );
		} else if( this.weather.getCurrentTemp() >= this.weather.getFryPoint() )
		{
			calculatedSpreadChance += ( calculatedSpreadChance * 10 );
		}
		if( this.motivatedAmount > 0 )
		{
			if( this.motivatedAmount > 4000 )
			{
				calculatedSpreadChance /= 6;
			} else {
				calculatedSpreadChance /= 4;
			}
		}
		// A spread happens only when this roll returns zero.
		if( Utilities.randomInt( calculatedSpreadChance ) == 0 )
		{
			ArrayList< OrderedPair > spreadCoords = new ArrayList< OrderedPair >();
			// Scans the 3x3 block centred on this tile, the centre included, for cells that are
			// unblocked in the standard block map and either empty (id 0) or hold this type's
			// collected tile set.
			for( int x = -1; x < 2; ++x )
			{
				for( int y = -1; y < 2; ++y )
				{
					int tileID = this.map.getTileId( this.spreadX + x, this.spreadY + y, this.tileLayer );
					if( this.map.getMapData().getBlockMap( MapData.BlockMapGroup.STANDARD )[ this.spreadX + x ][ this.spreadY + y ] == 0 )
					{
						if( tileID == 0 || this.map.getMapTileLoader().getTileSetByTileID( tileID ) == this.tileType.getCollected() )
						{
							spreadCoords.add( OrderedPair.getOrderedPair( this.spreadX + x, this.spreadY + y ) );
						}
					}
				}
			}
			// When all nine cells qualify, or none do, there is no ground spread and the accent
			// logic runs instead.
			if( spreadCoords.size() > 0 && spreadCoords.size() < 9 ) // Found a spot for the crystal to spread
			{
				OrderedPair spread = spreadCoords.get( Utilities.randomInt( spreadCoords.size() ) );
				this.map.spreadResourceTerrain( spread.getX(), spread.getY(), this.tileType, false );
			} else { // Crystal is done spreading at ground level. Try to spread it's accent crystal
				// Accent growth requires every cell of the 3x3 ground ring, the centre included,
				// to already be this tile type; the first mismatch ends the update.
				for( int x = -1; x < 2; ++x )
				{
					for( int y = -1; y < 2; ++y )
					{
						int tileID = this.map.getTileId( this.spreadX + x, this.spreadY + y, this.tileLayer );
						if( this.map.getMapTileLoader().getTileSetByTileID( tileID ) != this.tileType )
						{
							return;
						}
					}
				}
				// Spread Accent crystal
				boolean canSpreadAccent = false;
				// The labelled break leaves both loops as soon as one cell on the upper layer
				// lacks the accent, which is enough to allow an attempt.
				loop:
				for( int x = -1; x < 2; ++x )
				{
					for( int y = -1; y < 2; ++y )
					{
						int tileID = this.map.getTileId( this.spreadX + x, this.spreadY + y, this.tileLayer + 1 ); // Base Crystal is 1 layer above the standard tiles
						if( this.map.getMapTileLoader().getTileSetByTileID( tileID ) != this.tileType.getAccent() )
						{
							canSpreadAccent = true;
							break loop;
						}
					}
				}
				if( canSpreadAccent == false )
				{
					return;
				}
				// Crystal is ready to spread!
				spreadCoords.clear();
				// Each neighbouring accent lowers the roll bound by one, with a floor of 1. For
				// example, three accent cells give chance 2, while five or more give 1.
				int chance = 5;
				for( int x = -1; x < 2; ++x )
				{
					for( int y = -1; y < 2; ++y )
					{
						int tileID = this.map.getTileId( this.spreadX + x, this.spreadY + y, this.tileLayer + 1 ); // Base Crystal is 1 layer above the standard tiles
						if( this.map.getMapTileLoader().getTileSetByTileID( tileID ) == this.tileType.getAccent() )
						{
							--chance;
						} else {
							spreadCoords.add( OrderedPair.getOrderedPair( this.spreadX + x, this.spreadY + y ) );
						}
					}
				}
				if( chance <= 0 )
				{
					chance = 1;
				}
				if( Utilities.randomInt( chance ) == 0 && spreadCoords.size() > 0 )
				{
					OrderedPair spread = spreadCoords.get( Utilities.randomInt( spreadCoords.size() ) );
					// Passing true places the accent variant rather than the ground tile.
					this.map.spreadResourceTerrain( spread.getX(), spread.getY(), this.tileType, true );
				}
			}
		}
	}
	
	public int getSpreadX()
	{
		return this.spreadX;
	}
	
	public int getSpreadY()
	{
		return this.spreadY;
	}
	
	public MapTilesLoader.TileSet getTileType()
	{
		return this.tileType;
	}
	
	/**
	 * Adds between 250 and 499 to motivation, assuming randomInt(n) returns 0 to n-1. Repeated
	 * calls stack until update() clamps the total to 5000.
	 */
	public void motivate()
	{
		this.motivatedAmount += Utilities.randomInt( 250 ) + 250;
	}
	
	/**
	 * Makes one spread attempt right away, with no tick counter or motivation effect, and returns
	 * true only when spreadResourceTerrain was called.
	 */
	public boolean trySpread() throws SlickException
	{
		// Unlike update(), weather here adds fixed amounts to a small base. For example, raining
		// and freezing give 3 - 2 + 10 = 11, and rain alone gives 1.
		int calculatedSpreadChance = 3;
		boolean spreaded = false;
		if( this.weather.isRaining() == true )
		{
			calculatedSpreadChance -= 2;
		}
		if( this.weather.getCurrentTemp() <= this.weather.getFreezePoint() )
		{
			calculatedSpreadChance += 10;
		} else if( this.weather.getCurrentTemp() <= this.weather.getColdPoint() )
		{
			calculatedSpreadChance += 5;
		} else if( this.weather.getCurrentTemp() >= this.weather.getFryPoint() )
		{
			calculatedSpreadChance += 3;
		}
		if( Utilities.randomInt( calculatedSpreadChance ) == 0 )
		{
			ArrayList< OrderedPair > spreadCoords = new ArrayList< OrderedPair >();
			for( int x = -1; x < 2; ++x )
			{
				for( int y = -1; y < 2; ++y )
				{
					int tileID = this.map.getTileId( this.spreadX + x, this.spreadY + y, this.tileLayer );
					if( this.map.getMapData().getBlockMap( MapData.BlockMapGroup.STANDARD )[ this.spreadX + x ][ this.spreadY + y ] == 0 )
					{
						if( tileID == 0 || this.map.getMapTileLoader().getTileSetByTileID( tileID ) == this.tileType.getCollected() )
						{
							spreadCoords.add( OrderedPair.getOrderedPair( this.spreadX + x, this.spreadY + y ) );
						}
					}
				}
			}
			if( spreadCoords.size() > 0 && spreadCoords.size() < 9 ) // Found a spot for the crystal to spread
			{
				OrderedPair spread = spreadCoords.get( Utilities.randomInt( spreadCoords.size() ) );
				this.map.spreadResourceTerrain( spread.getX(), spread.getY(), this.tileType, false );
				spreaded = true;
			} else {
				// Only half of the attempts that find no ground spot go on to the accent checks.
				// The others return false.
				if( Utilities.randomInt( 2 ) == 0 )
				{
					for( int x = -1; x < 2; ++x )
					{
						for( int y = -1; y < 2; ++y )
						{
							int tileID = this.map.getTileId( this.spreadX + x, this.spreadY + y, this.tileLayer );
							if( this.map.getMapTileLoader().getTileSetByTileID( tileID ) != this.tileType )
							{
								return false;
							}
						}
					}
					// Spread Accent crystal
					boolean canSpreadAccent = false;
					loop:
					for( int x = -1; x < 2; ++x )
					{
						for( int y = -1; y < 2; ++y )
						{
							int tileID = this.map.getTileId( this.spreadX + x, this.spreadY + y, this.tileLayer + 1 ); // Base Crystal is 1 layer above the standard tiles
							if( this.map.getMapTileLoader().getTileSetByTileID( tileID ) != this.tileType.getAccent() )
							{
								canSpreadAccent = true;
								break loop;
							}
						}
					}
					if( canSpreadAccent == false )
					{
						return false;
					}
					// Crystal is ready to spread!
					spreadCoords.clear();
					// Each neighbouring accent subtracts 10. For example, two accent cells leave
					// 30, and five or more drop it to the floor of 1.
					int chance = 50;
					for( int x = -1; x < 2; ++x )
					{
						for( int y = -1; y < 2; ++y )
						{
							int tileID = this.map.getTileId( this.spreadX + x, this.spreadY + y, this.tileLayer + 1 ); // Base Crystal is 1 layer above the standard tiles
							if( this.map.getMapTileLoader().getTileSetByTileID( tileID ) == this.tileType.getAccent() )
							{
								chance -= 10;
							} else {
								spreadCoords.add( OrderedPair.getOrderedPair( this.spreadX + x, this.spreadY + y ) );
							}
						}
					}
					if( chance <= 0 )
					{
						chance = 1;
					}
					if( Utilities.randomInt( chance ) == 0 && spreadCoords.size() > 0 )
					{
						OrderedPair spread = spreadCoords.get( Utilities.randomInt( spreadCoords.size() ) );
						this.map.spreadResourceTerrain( spread.getX(), spread.getY(), this.tileType, true );
						spreaded = true;
					}
				}
			}
		}
		return spreaded;
	}
	
	/**
	 * True while update() has not yet decayed the motivation from motivate() back to zero.
	 */
	public boolean isMotivated()
	{
		if( this.motivatedAmount > 0 )
		{
			return true;
		}
		return false;
	}
}
