/*
 * Runs an earthquake centred on one map tile as a two-step state machine driven by repeated update
 * calls. Step 0 does the setup once. It collects the tiles within 32 tiles of the centre, marks
 * those whose terrain regrows as rock, and picks a rock tile set, searching the whole map or
 * falling back to gray rock. Step 1 counts ticks up to the duration, playing sounds and particles,
 * panicking and crushing mobs and objects, and turning culled tiles into rock, craters or ground
 * rubble. The tile lists and rock type go through the save and load pair, so a reloaded quake
 * keeps them.
 */
package rtr.weather.disasters;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.SoundModule.SoundType;
import rtr.console.Console;
import rtr.font.Text;
import rtr.map.MapData.BlockMapGroup;
import rtr.map.MapModule;
import rtr.map.MapTilesLoader.TileSet;
import rtr.mobs.MobBase;
import rtr.mobs.MobBase.DamageCause;
import rtr.mobs.MobBase.DamageType;
import rtr.objects.ObjectBase;
import rtr.objects.rangebuilder.RangeBuilder.RangeMapLayer;
import rtr.particles.ParticleModule.ParticleSet;
import rtr.particles.ParticleModule.ParticleType;
import rtr.resources.ResourceModule.ResourceColorSet;
import rtr.resources.ResourceModule.ResourceType;
import rtr.save.YMLDataMap;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class DisasterEarthquake extends DisasterBase {
	/**
	 * Tiles whose truncated Euclidean distance from the centre is below the radius; filled in step
	 * 0 and looped over by the smoke and terrain effects in step 1.
	 */
	private ArrayList<OrderedPair> culledCoordinates = new ArrayList<OrderedPair>();
	/**
	 * Subset of culledCoordinates whose terrain regrows into a rock tile set; these tiles get a 16
	 * times better chance of changing in step 1 and are spared the rare resource damage.
	 */
	private ArrayList<OrderedPair> rockCoordinates = new ArrayList<OrderedPair>();
	/**
	 * Tile set used for new rock terrain and ground rubble; null until step 0 or a load sets it.
	 */
	private TileSet rockType;
	
	/**
	 * Places the quake at a given tile with no banner or start sound.
	 */
	public DisasterEarthquake(int tileX, int tileY) {
		disasterType = DisasterType.EARTHQUAKE;
		
		velocityMultiplier = -0.1f;
		duration = 1500;
		
		centerX = tileX;
		centerY = tileY;
		
		// Pixel centre of the centre tile, used for sounds and rings: tile 10 gives 10*16+8 = 168.
		targetX = (centerX * 16) + 8;
		targetY = (centerY * 16) + 8;
	}
	
	public DisasterEarthquake() throws SlickException {
		disasterType = DisasterType.EARTHQUAKE;
		
		velocityMultiplier = -0.1f;
		duration = 1500;
		
		Console.newBanner(
			Text.getText("console.banner.weather.disaster.earthquake.header"), 
			Text.getText("console.banner.weather.disaster.earthquake.subtitle")
		);
		sound.playSound(SoundType.DISASTER_START);
		
		// Tries up to 20 random tiles and stops at the first with a positive range map value; if
		// none qualifies, the 20th pick is kept anyway.
		for(int x = 0; x < 20; x++) {
			centerX = Utilities.randomInt(256);
			centerY = Utilities.randomInt(256);
			
			if (object.getRangeMap(RangeMapLayer.RANGE_AND_DISIRABILITY)[centerX][centerY] > 0) {
				break;
			}
		}
		
		targetX = (centerX * 16) + 8;
		targetY = (centerY * 16) + 8;
	}
	
	public DisasterEarthquake(YMLDataMap dataMap) {
		loadDisaster(dataMap);
	}
	
	@Override
	public void update() throws SlickException {
		int distance = 32;
		
		switch(disasterStep) {
		
		// Setup runs on the first update only, since it ends by advancing disasterStep.
		case 0:
			// Tiles types near disaster.
			ArrayList<OrderedPair> nearbyCoordinates = 
				Utilities.getAllCoordinatesWithin(centerX, centerY, distance * 2);
			
			// Find all tiles that are within damage radius.
			for(OrderedPair tile : nearbyCoordinates) {
				int dx = centerX - tile.getX();
				int dy = centerY - tile.getY();
				// The square root is truncated to int, so a tile 31.9 tiles away counts as 31 and
				// is kept, while one exactly 32 away is dropped.
				int hValue = (int) Math.sqrt((dx * dx) + (dy * dy));
				
				if (hValue < distance) {
					culledCoordinates.add(tile);
				}
			}
			
			// See if any tiles are rock based.
			for(OrderedPair tile : culledCoordinates) {
				int tileID = map.getTileId(tile.getX(), tile.getY(), MapModule.LAYER_LOWER_TOPOGRAPHY_BOTTOM);
				// Falls back to the upper topography layer when the lower one is empty; an id of 0
				// on both means bare ground, which is skipped here.
				if (tileID == 0) {
					tileID = map.getTileId(tile.getX(), tile.getY(), MapModule.LAYER_UPPER_TOPOGRAPHY_BOTTOM);
				}
				
				if (tileID == 0) {
					continue;
				}
				
				int tileGID = map.getMapTileLoader().getTileSetGID(tileID);
					
				// The first tile whose own tile set is rock fixes rockType; later tiles cannot
				// change it.
				if (rockType == null) {
					TileSet rockNearby = map.getMapTileLoader().getTileSetByTileID(tileGID);
					ResourceType resourceType = 
						map.getMapTileLoader().getTileResourceType(tileGID);
					
					if (resourceType == ResourceType.ROCK) {
						rockType = rockNearby;
					}
				}
					
				// Add rock terrain to list.
				TileSet regrowTile = map.getMapTileLoader().canTileRegrow(tileID);
				// The tile set from canTileRegrow is what regrowResourceTerrain later places on
				// this tile; only tiles where it is rock are recorded as rock terrain.
				if (regrowTile == null) {
					continue;
				}
				
				ResourceType resourceType = 
					map.getMapTileLoader().getTileResourceType(
						map.getMapTileLoader().getTileSetGID(regrowTile)
					);
				
				if (resourceType != ResourceType.ROCK) {
					continue;
				}
					
				if (rockType == null) {
					rockType = regrowTile;
				}
						
				rockCoordinates.add(tile);
			}
			
			// If no rocks were found, search entire map.
			if (rockType == null) {
				
				// Scans the map column by column, checking the lower layer and then the upper
				// layer of each tile, and stops at the first rock tile set; unlike the local pass,
				// an id of 0 is not skipped.
				int x = 0;
				int tileGID = 0;
				
				outerloop:
				while(x < 256) {
					int y = 0;
					while(y < 256) {
						
						int tileID = map.getTileId(x, y, MapModule.LAYER_LOWER_TOPOGRAPHY_BOTTOM);
						tileGID = map.getMapTileLoader().getTileSetGID(tileID);
						TileSet rockNearby = map.getMapTileLoader().getTileSetByTileID(tileGID);
						ResourceType resourceType = 
							map.getMapTileLoader().getTileResourceType(tileGID);
						
						if (resourceType == ResourceType.ROCK) {
							rockType = rockNearby;
							break outerloop;
						}
						else {
							tileID = map.getTileId(x, y, MapModule.LAYER_UPPER_TOPOGRAPHY_BOTTOM);
							tileGID = map.getMapTileLoader().getTileSetGID(tileID);
							rockNearby = map.getMapTileLoader().getTileSetByTileID(tileGID);
							resourceType = 
								map.getMapTileLoader().getTileResourceType(tileGID);
							
							if (resourceType == ResourceType.ROCK) {
								rockType = rockNearby;
								break outerloop;
							}
						}
						
						y++;
					}
					x++;
				}
			}
			
			// If all else fails just use gray rock.
			if (rockType == null) {
				// Guarantees rockType is non-null before step 1 asks for its GID when making
				// rubble.
				rockType = TileSet.ROCK_GRAY;
			}
			
			disasterStep++;
			break;
			
		case 1:
			// Step 1 runs every update until durationTick exceeds duration, which is 1500 ticks
			// for the two constructors that set it.
			durationTick++;
			
			// Big sounds and physical effects.
			if (	durationTick % 100 == 0 ||
					Utilities.randomInt(100) == 0) {
				
				// Reached on every hundredth tick or by a one-in-100 roll, then played only half
				// the time and without a position.
				if (Utilities.randomInt(2) == 0) {
					sound.playSound(SoundType.EARTHQUAKE_BOOM);
				}
			}
			
			// Occasionally make smoke specks coming out of crushed objects.
			if (durationTick > 250) {
				// From tick 300 on, every 50 ticks, each culled tile has an even chance of one
				// smoke speck and a one-in-100 chance of a five-speck burst at a random pixel
				// inside it.
				if (durationTick % 50 == 0) {

					for(OrderedPair tile : culledCoordinates) {
						if (Utilities.randomInt(2) == 0) {
							int randomX = (tile.getX() * 16) + Utilities.randomInt(16);
							int randomY = (tile.getY() * 16) + Utilities.randomInt(16);
							
							particle.newParticle(
								randomX, randomY, 
								ParticleType.SMOKE_SPECK, 
								ParticleSet.DARK_GRAY
							);
						}
						
						if (Utilities.randomInt(100) == 0) {
							int randomX = (tile.getX() * 16) + Utilities.randomInt(16);
							int randomY = (tile.getY() * 16) + Utilities.randomInt(16);

							for(int i = 0; i < 5; i++) {
								particle.newParticle(
									randomX, randomY, 
									ParticleType.SMOKE_SPECK, 
									ParticleSet.DARK_GRAY
								);
							}
						}
					}
				}
			}
			
			// Opening sound pair, ahead of the main shaking.
			if (durationTick == 200) {
				sound.playSound(SoundType.EARTHQUAKE, targetX, targetY);
				sound.playSound(SoundType.EARTHQUAKE_BOOM, targetX, targetY);
			}
			
			// Long range expanding rings.
			if (durationTick > 250) {
				if (durationTick <= 500) {
					// Ring radius grows 2 per tick, from 0 at tick 250 to 500 at tick 500, and the
					// ring counts grow with the tick: tick 400 draws 12 gray rings and 3 blue ones
					// of radius 300.
					for(int i = 0; i < (durationTick / 32); i++) {
						projectile.newEnergyRing(
							targetX,
							targetY,
							 
							(durationTick - 250) * 2,
							ParticleSet.GRAY
						);
					}
					
					for(int i = 0; i < (durationTick / 128); i++) {
						projectile.newEnergyRing(
							targetX,
							targetY,
							 
							(durationTick - 250) * 2,
							ParticleSet.FIRE_BLUE
						);
					}
				}
				
				// Fires at ticks 400, 600, 800, 1000 and 1200 with a radius of (32+2)*16 = 544,
				// which is two tiles past the quake radius in pixels.
				if ((durationTick % 200) == 0) {
					if (durationTick <= 1200) {
						projectile.newExpandingFireRing(
							targetX,
							targetY,
							(distance + 2) * 16,
							
							3,
							ParticleSet.GRAY
						);
						
						projectile.newExpandingFireRing(
							targetX,
							targetY,
							(distance + 2) * 16,
							
							1,
							ParticleSet.GRAY
						);
					}
				}
				
				// Screen shake.
				if (Utilities.randomInt(5) == 0) {
					map.initSreenShake(1);
				}
				
				// Panic mobs around earthquake.
				if (durationTick % 10 == 0) {
					// Every tenth tick, mobs within the radius may panic.
					mob.tryPanicInArea(centerX, centerY, distance, false);
				}
				
				// Sounds.
				if (	durationTick == 200 ||
						(durationTick % 10 == 0 && Utilities.randomInt(3) == 0) 
					) {
					
					sound.playSound(SoundType.EARTHQUAKE, targetX, targetY);
					sound.playSound(SoundType.EARTHQUAKE_BOOM, targetX, targetY);
				}
				
				// Sound (rare).
				if (Utilities.randomInt(100) == 0) {
					sound.playSound(SoundType.EARTHQUAKE_BOOM, targetX, targetY);
				}
				
				// Rock sounds.
				if (Utilities.randomInt(15) == 0) {
					sound.playSound(SoundType.EARTHQUAKE_ROCKS, targetX, targetY);
				}

				// Crush mobs caught out in open.
				if (Utilities.randomInt(20) == 0) {
					// On a one-in-20 tick, each mob within the radius is crushed with a one-in-5
					// chance.
					ArrayList<MobBase> mobList = mob.getMobsNearby(centerX, centerY, distance);
				
					// Crush some mobs nearby.
					for(MobBase m : mobList) {
						if (Utilities.randomInt(5) != 0) {
							continue;
						}
						
						int dx = centerX - m.getTileX();
						int dy = centerY - m.getTileY();
						int hValue = (int) Math.sqrt((dx * dx) + (dy * dy));
						
						// The divisor grows with distance and is capped at 200, so damage falls
						// off away from the centre: with 400 max hit points, a mob 10 tiles out
						// takes 400/40+1 = 11 and one at the centre takes 400/30+1 = 14.
						int damageOut = 30 + hValue;
						if (damageOut > 200) {
							damageOut = 200;
						}
						
						m.takeDamage(
							(m.getHitPointsMax() / damageOut) + 1, 
							targetX,
							targetY,
							DamageType.CRUSHING, DamageCause.EARTHQUAKE
						);
					}
				}
				
				// Crush objects caught out in open with rubble.
				if (Utilities.randomInt(20) == 0) {
					ArrayList<ObjectBase> objectList = object.getObjectsNearby(centerX, centerY, distance);
				
					for(ObjectBase o : objectList) {
						// Objects that cannot be attacked are skipped; the rest use the same
						// distance-based damage as mobs, measured from getObjectX and getObjectY.
						if (o.canNotBeAttacked()) {
							continue;
						}
						
						if (Utilities.randomInt(5) == 0) {
							int dx = centerX - o.getObjectX();
							int dy = centerY - o.getObjectY();
							int hValue = (int) Math.sqrt((dx * dx) + (dy * dy));
							
							int damageOut = 30 + hValue;
							if (damageOut > 200) {
								damageOut = 200;
							}
							
							o.takeDamage(
								(o.getHitPointsMax() / damageOut) + 1,
								DamageType.CRUSHING, DamageCause.EARTHQUAKE
							);
						}
					}
				}
			
				// Damage rocks.
				if (Utilities.randomInt(20) == 0) {
					// On a one-in-20 tick, each culled tile may lose resources and may change
					// terrain.
					for(OrderedPair tile : culledCoordinates) {
						int dx = centerX - tile.getX();
						int dy = centerY - tile.getY();
						int hValue = (int) Math.sqrt((dx * dx) + (dy * dy));
						
						// Create some resource destruction.
						if (Utilities.randomInt(750) == 0) {
							// Only non-rock tiles, on a one-in-750 roll: damageResource is called
							// 20 minus the distance times, at least once, so a tile 5 out gets 15
							// calls.
							if (!rockCoordinates.contains(tile)) {
								int damageOut = 20 - hValue;
								
								if (damageOut <= 0) {
									damageOut = 1;
								}
								
								for(int i = 0; i < damageOut; i++) {
									resource.damageResource(tile.getX(), tile.getY());
								}
							}
						}
						
						// (Random number formula is hardly scientific.)
						
						// Less likely further from center.
						hValue = (hValue * hValue) * distance;
						hValue = hValue * 8;
						hValue = hValue / 8;
						
						// Much more likely on rock terrain.
						if (rockCoordinates.contains(tile)) {
							hValue = hValue / 16;
						}
						
						// The roll succeeds about once in hValue+1 tries: a tile 3 out has 3*3*32
						// = 288, about 1 in 289, or 288/16 = 18, about 1 in 19, on rock terrain;
						// the centre tile has 0 and changes on every pass.
						if (Utilities.randomInt(hValue + 1) == 0) {
							int tileID = map.getTileId(tile.getX(), tile.getY(), MapModule.LAYER_LOWER_TOPOGRAPHY_BOTTOM);
							
							if (tileID == 0) {
								tileID = map.getTileId(tile.getX(), tile.getY(), MapModule.LAYER_UPPER_TOPOGRAPHY_BOTTOM);
							}
							
							// Bare ground with no topography on either layer: half the time new
							// terrain is placed, otherwise rubble is dropped, and either way the
							// regrowth check below is skipped.
							if (tileID == 0) {
								
								// Create some ground rocks.
								if (Utilities.randomInt(2) == 0) {
									
									// Create some craters.
									if (Utilities.randomInt(6) == 0 && map.canDigAtCoord(tile.getX(), tile.getY())) {
										// Crater: the centre tile always becomes dry water, and
										// each diggable neighbour does with a nine-in-ten chance.
										for(int x = -1; x <= 1; x++) {
											for(int y = -1; y <= 1; y++) {
												
												if ((Utilities.randomInt(10) != 0 && map.canDigAtCoord(
														tile.getX() + x, 
														tile.getY() + y
													)) || (x == 0 && y == 0)) {
													map.regrowResourceTerrain(
														tile.getX() + x, tile.getY() + y, 
														TileSet.WATER_DRY
													);
												}
											}
										}
									}
									else {
										// Otherwise the bare tile becomes rockType terrain.
										map.regrowResourceTerrain(tile.getX(), tile.getY(), rockType);
									}
									
								}
								else {
									// Rubble takes rockType's resource type and colour, and is
									// placed only where no resource lies on the ground and the
									// standard block map is 0.
									if (!resource.isResourcesOnGround(tile.getX(), tile.getY())) {
										if (map.getMapData().getBlockMap(BlockMapGroup.STANDARD)
												[tile.getX()][tile.getY()] == 0) {
											
											ResourceType t = 
												map.getMapTileLoader().getTileResourceType(
													map.getMapTileLoader().getTileSetGID(rockType)
												);
											ResourceColorSet c = 
												map.getMapTileLoader().getTileResourceColorSet(
													map.getMapTileLoader().getTileSetGID(rockType)
												);
											
											resource.createResourceOnGround(
												t,
												c,
												tile.getX(),
												tile.getY()
											);
										}
									}
								}
								
								continue;
							}
							
							TileSet regrowTile = 
								map.getMapTileLoader().canTileRegrow(tileID);
							
							if (regrowTile == null) {
								continue;
							}
							
							ResourceType resourceType = 
								map.getMapTileLoader().getTileResourceType(
									map.getMapTileLoader().getTileSetGID(regrowTile)
								);
							
							if (resourceType != ResourceType.ROCK) {
								continue;
							}
							
							// Topography tiles change only when they regrow as rock, and they turn
							// into that regrow tile set rather than rockType.
							map.regrowResourceTerrain(tile.getX(), tile.getY(), regrowTile);
						}
					}
				}
			}
			
			// Stop disaster after time has passed.
			if (durationTick > duration) {
				// Ends the quake once durationTick exceeds duration.
				weather.removeDisaster(this);
			}
			break;
		}
	}
	
	// Load disaster data from file.
	@Override
	protected void loadDisaster(YMLDataMap dataMap) {
		super.loadDisaster(dataMap);
		
		if (dataMap.containsKey("culledCoordinates")) {
			culledCoordinates = dataMap.unpackCoordinatesList("culledCoordinates");
		}
		
		if (dataMap.containsKey("rockCoordinates")) {
			rockCoordinates = dataMap.unpackCoordinatesList("rockCoordinates");
		}
		
		// rockType is matched to a TileSet by name and defaults to gray rock when the key is
		// absent; an unmatched name leaves rockType as it was. If step 0 runs after a load,
		// rockType is therefore already set, so its search never replaces the gray default.
		String rockTypeString = dataMap.getOrDefault("rockType", TileSet.ROCK_GRAY.toString());
		
		for(TileSet t : TileSet.values()) {
			if (t.toString().equals(rockTypeString)) {
				rockType = t;
				break;
			}
		}
	}
	
	// Get data map for save file.
	@Override
	public YMLDataMap getRegionalSaveData() {
		YMLDataMap dataMap = super.getRegionalSaveData();

		// Empty lists and a null rockType are left out of the save; loadDisaster then keeps its
		// fresh empty lists and the gray default.
		if (culledCoordinates.size() > 0) {
			dataMap.put("culledCoordinates", dataMap.packCoordinatesList(culledCoordinates));
		}
		
		if (rockCoordinates.size() > 0) {
			dataMap.put("rockCoordinates", dataMap.packCoordinatesList(rockCoordinates));
		}
		
		if (rockType != null) {
			dataMap.put("rockType", rockType.toString());
		}
		return dataMap;
	}
}
