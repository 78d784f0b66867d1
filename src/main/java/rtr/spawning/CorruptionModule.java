/*
 * Keeps a 256 by 256 grid of corrupted tiles that grows and shrinks toward a desired size set by
 * the day, the time of day and the number of built monster-group buildings. It also spawns fog,
 * crystals, drones and monsters from the corruption. It links monster buildings with road paths
 * built a few segments at a time. The byte grid corruptedTiles and the list corruptedTilesArray
 * hold the same tiles; addCorruption and removeCorruption keep them in step, and the list size is
 * the corruption count. Each tick, update() refreshes the power values first and then runs the
 * spawn, spread and road steps in a fixed order.
 */
package rtr.spawning;

import java.util.ArrayList;
import java.util.HashMap;

import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;

import rtr.ModuleBase;
import rtr.SoundModule;
import rtr.TimeModule;
import rtr.gui.states.BrushLoader;
import rtr.map.MapData;
import rtr.map.MapModule;
import rtr.map.MapTilesLoader;
import rtr.mobs.MobBase;
import rtr.mobs.pathfinder.PathFinder;
import rtr.objects.ObjectBase;
import rtr.objects.rangebuilder.RangeBuilder;
import rtr.particles.ParticleModule;
import rtr.resources.FarmlandBase;
import rtr.resources.ResourceModule;
import rtr.save.YMLDataMap;
import rtr.states.StateBase;
import rtr.system.Game;
import rtr.system.gamemodetemplates.GameModeTemplateBase;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class CorruptionModule extends ModuleBase{
	
	/**
	 * Equals 65536, the full 256 by 256 grid, and is the ceiling for corruptionDesiredAmount.
	 */
	private final static int CORRUPTION_DESIRED_AMOUNT_MAX = 64 * 64 * 16;
	private final static double CORRUPTION_POWER_OF_OFFSET	= 2;
	/**
	 * updateCorruptionPower clamps the threat boost to the range 0 to this value.
	 */
	public final static double CORRUPTION_POWER_THREAT_BOOST_MAX = 1000;
	/**
	 * Each spawn counter grows by the corrupted tile count every tick and fires once it exceeds
	 * its rate. With 1000 tiles, fog fires after 11 ticks (11000 > 10000).
	 */
	private final static int FOG_SPAWN_RATE	= 10000;
	private final static int CRYSTAL_SPAWN_RATE	= FOG_SPAWN_RATE * 2000;
	private final static int RESOURCE_KILL_RATE	= FOG_SPAWN_RATE * 80;
	/**
	 * Measured in calls to roadMapUpdate: a road rebuild may start only after this many ticks.
	 */
	private final static int ROAD_UPDATE_RATE	= 2000;
	
	private CorruptionRoadPathFinder roadPath;
	private ArrayList<CorruptionFog> corruptionFog = new ArrayList<CorruptionFog>();
	/**
	 * 1 marks a corrupted tile and 0 a clean one, indexed [x][y]. It mirrors corruptedTilesArray
	 * and is not saved, because the load step rebuilds it from map layer 4.
	 */
	private byte[][] corruptedTiles;
	/**
	 * corruptedRoadMap is the finished road exposed by its getter. corruptedRoadMapNew collects
	 * segments during a rebuild and replaces it when the rebuild ends.
	 */
	private ArrayList<OrderedPair> corruptedRoadMap, corruptedRoadMapNew, corruptedTilesArray;
	private boolean runningRoadUpdate;
	private int roadUpdateTick;
	/**
	 * Queue of building interaction points for the running road rebuild, used head first and saved
	 * so a rebuild can resume after loading.
	 */
	private ArrayList<OrderedPair> validCoordinates = new ArrayList<OrderedPair>();
	
	private boolean corruptionStarted;
	/**
	 * The three rate ticks are the accumulators compared against FOG_SPAWN_RATE,
	 * CRYSTAL_SPAWN_RATE and RESOURCE_KILL_RATE.
	 */
	private int	fogSpawnRateTick,
				crystalSpawnRateTick,
				resourceKillRateTick,
				corruptionStartDay, corruptionDesiredAmountStart, corruptionDesiredAmountPerDay, corruptionDesiredAmountPerBuilding,
				corruptionDesiredAmount;
	private double corruptionThreatenedPercentBoost;
	/**
	 * Built on the first call to getCorruptionBuildingTypes and null until then.
	 */
	private HashMap<MapTilesLoader.TileSet, Integer> buildingTypes;
	
	@Override
	public void initModule(ModuleType type, StateBase state) throws SlickException {
		super.initModule(type, state);
		
		this.roadPath = new CorruptionRoadPathFinder();
		this.corruptedTiles = new byte[256][256];
		this.corruptedRoadMap = new ArrayList<OrderedPair>();
		this.corruptedRoadMapNew = new ArrayList<OrderedPair>();
		this.corruptedTilesArray = new ArrayList<OrderedPair>();
		
		// The four tuning values come from the game mode template of the active regional save.
		GameModeTemplateBase corruptionTemplate = save.getActiveRegionalSave().getGameMode().getTemplate();
		this.corruptionStartDay = corruptionTemplate.getCorruptionStartDay();
		this.corruptionDesiredAmountStart = corruptionTemplate.getCorruptionDesiredAmountStart();
		this.corruptionDesiredAmountPerDay = corruptionTemplate.getCorruptionDesiredAmountPerDay();
		this.corruptionDesiredAmountPerBuilding = corruptionTemplate.getCorruptionDesiredAmountPerBuilding();
		
		initLoad();
	}
	
	@Override
	public void resetModule() throws SlickException{
		super.resetModule();
		this.corruptionFog.clear();
		this.corruptedTiles = new byte[256][256];
		this.corruptedRoadMap.clear();
		this.corruptedRoadMapNew.clear();
		this.corruptedTilesArray.clear();
		
		this.runningRoadUpdate = false;
		this.roadUpdateTick = 0;
		this.validCoordinates.clear();
		
		this.corruptionStarted = false;
		this.fogSpawnRateTick = 0;
		this.crystalSpawnRateTick = 0;
		this.resourceKillRateTick = 0;
		// While the start day is 0, update() runs only updateCorruptionPower and skips all
		// spreading, spawning and road work.
		this.corruptionStartDay = 0;
		// The start amount survives a reset, so the desired amount falls back to the template's
		// starting value.
		this.corruptionDesiredAmount = corruptionDesiredAmountStart;
		this.corruptionThreatenedPercentBoost = 0;
	}
	
	@Override
	protected void newMainMenu() throws SlickException{}
	
	@Override
	protected void newPlay() throws SlickException{
		// Sets the desired amount and threat boost right away, before the first update tick.
		updateCorruptionPower();
	}
	
	@Override
	protected void loadPlay() throws SlickException{
		// Saved state must be restored first, because the threat boost uses the size of
		// corruptedTilesArray, which this load rebuilds.
		loadRegionalSaveData();
		updateCorruptionPower();
	}
	
	@Override
	protected void newMapEditor() throws SlickException{}
	
	@Override
	protected void loadMapEditor() throws SlickException{}
	
	@Override
	protected void newWorldMap() throws SlickException{}
	
	@Override
	protected void loadWorldMap() throws SlickException{}
	
	@Override
	protected void loadRegionalSaveData() throws SlickException{
		YMLDataMap dataMap = save.getActiveRegionalSave().getAndUnloadModuleSaveData(this.moduleType);
		
		// A missing key leaves the current empty list in place.
		if(dataMap.containsKey("corruptedRoadMap")) this.corruptedRoadMap = dataMap.unpackCoordinatesList("corruptedRoadMap");
		if(dataMap.containsKey("corruptedRoadMapNew")) this.corruptedRoadMapNew = dataMap.unpackCoordinatesList("corruptedRoadMapNew");
		
		// use map load data to recreate corruptedTiles because it is built into the map chunks.
		for(int x = 0; x < this.corruptedTiles.length; x++){
			for(int y = 0; y < this.corruptedTiles[x].length; y++){
				// Any nonzero id in map layer 4 marks the tile as corrupted. addCorruption draws
				// the CORRUPTION tile set into the map, and this loop reads it back.
				if(this.map.getMap()[x][y][4] != 0){
					this.corruptedTiles[x][y] = 1;
					this.corruptedTilesArray.add(OrderedPair.getOrderedPair(x, y));
				}
			}
		}
		
		// A missing key falls back to false or 0. These are the same defaults that
		// getRegionalSaveData leaves out.
		this.runningRoadUpdate = Boolean.parseBoolean(dataMap.getOrDefault("runningRoadUpdate", false));
		this.roadUpdateTick = Integer.parseInt(dataMap.getOrDefault("roadUpdateTick", 0));
		if(dataMap.containsKey("validCoordinates")) this.validCoordinates = dataMap.unpackCoordinatesList("validCoordinates");
		this.corruptionStarted = Boolean.parseBoolean(dataMap.getOrDefault("corruptionStarted", false));
		this.fogSpawnRateTick = Integer.parseInt(dataMap.getOrDefault("fogSpawnRateTick", 0));
		this.crystalSpawnRateTick = Integer.parseInt(dataMap.getOrDefault("crystalSpawnRateTick", 0));
		this.resourceKillRateTick = Integer.parseInt(dataMap.getOrDefault("resourceKillRateTick", 0));
	}
	
	@Override
	protected void loadWorldSaveData() throws SlickException{}
	
	@Override
	public YMLDataMap getRegionalSaveData(){
		YMLDataMap dataMap = new YMLDataMap();
		
		dataMap.put("version", Game.getVersion());
		// Empty lists, false flags and zero counters are not written. The loader turns missing
		// keys back into those defaults.
		if(this.corruptedRoadMap.size() > 0) dataMap.put("corruptedRoadMap", dataMap.packCoordinatesList(this.corruptedRoadMap));
		if(this.corruptedRoadMapNew.size() > 0) dataMap.put("corruptedRoadMapNew", dataMap.packCoordinatesList(this.corruptedRoadMapNew));
		
		if(this.runningRoadUpdate) dataMap.put("runningRoadUpdate", this.runningRoadUpdate);
		if(this.roadUpdateTick != 0) dataMap.put("roadUpdateTick", this.roadUpdateTick);
		if(this.validCoordinates.size() > 0) dataMap.put("validCoordinates", dataMap.packCoordinatesList(this.validCoordinates));
		if(this.corruptionStarted) dataMap.put("corruptionStarted", this.corruptionStarted);
		if(this.fogSpawnRateTick != 0) dataMap.put("fogSpawnRateTick", this.fogSpawnRateTick);
		if(this.crystalSpawnRateTick != 0) dataMap.put("crystalSpawnRateTick", this.crystalSpawnRateTick);
		if(this.resourceKillRateTick != 0) dataMap.put("resourceKillRateTick", this.resourceKillRateTick);
		
		return dataMap;
	}
	
	public void update() throws SlickException{
		// The power is updated before any spread or retract step, so this tick's decisions use the
		// current desired amount.
		updateCorruptionPower();
		// Fog is updated before corruptionTilesUpdate adds new fog, so fog spawned this tick gets
		// its first update on the next tick.
		if(this.corruptionStartDay != 0){
			corruptionNewSpotUpdate();
			corruptionFogUpdate();
			spawnDronesUpdate();
			
			corruptionTilesUpdate();
			roadMapUpdate();
		}
	}
	
	public void render(Graphics g) throws SlickException {
		// Slick's startUse and endUse wrap the fog draws, so every fog sprite is drawn inside one
		// sheet binding.
		CorruptionFog.getSpriteSheet().startUse();
		for (CorruptionFog c : this.corruptionFog) c.render();
		CorruptionFog.getSpriteSheet().endUse();
	}
	
	public void updateCorruptionPower(){
		// The day term grows linearly from the start day. For example, perDay 1000, start 2000,
		// start day 3 and day 5 give 1000 * (5 - 3 - 1) + 2000 = 3000. On the start day itself it
		// is start minus one perDay.
		this.corruptionDesiredAmount = (this.corruptionDesiredAmountPerDay * ((this.time.getDay() - this.corruptionStartDay) - 1)) + this.corruptionDesiredAmountStart;
		
		// spreads the per-day amount linearly over the times of day.
		double desiredPerTimeOfDay = this.corruptionDesiredAmountPerDay / (double)TimeModule.TimeOfDay.values().length;
		// Time of day adds between one and six slices of the per-day amount. If there are six
		// slices, perDay 1000 adds about 167 at DAWN and 1000 at NIGHT. A time of day not listed
		// here keeps the multiplier at 1.
		double currentTimeOfDayMultiplier = 1;
		switch(this.time.getTimeOfDay()){
			case NIGHT:
				currentTimeOfDayMultiplier = 6;
				break;
			case DAWN:
				currentTimeOfDayMultiplier = 1;
				break;
			case MORNING:
				currentTimeOfDayMultiplier = 2;
				break;
			case MIDDAY:
				currentTimeOfDayMultiplier = 3;
				break;
			case EVENING:
				currentTimeOfDayMultiplier = 4;
				break;
			case DUSK:
				currentTimeOfDayMultiplier = 5;
				break;
		}
		// The compound += on an int truncates the double result, so fractions of a tile are
		// dropped.
		this.corruptionDesiredAmount += desiredPerTimeOfDay * currentTimeOfDayMultiplier;
		
		// this adds corruption for every built building in the monster group.
		ArrayList<ObjectBase> objectsList = this.object.getObjectsByGroup(MobBase.MobGroup.MONSTER);
		// Each BUILT object in the monster group adds the per-building amount. Objects that are
		// not yet built add nothing.
		for(ObjectBase o : objectsList){
			if(o.getObjectFlags().getSubType() == ObjectBase.ObjectSubType.BUILT) this.corruptionDesiredAmount += this.corruptionDesiredAmountPerBuilding;
		}
		
		if(this.corruptionDesiredAmount > CORRUPTION_DESIRED_AMOUNT_MAX) this.corruptionDesiredAmount = CORRUPTION_DESIRED_AMOUNT_MAX;
		
		// threaten offset puts a value on how much the corruption pushes back against the player trying to destroy it.
		double desiredOffset = this.corruptionDesiredAmount - this.corruptedTilesArray.size() - this.corruptionDesiredAmountPerDay;
		// An offset below zero becomes zero, which gives a boost of -1 that the later clamp raises
		// to 0.
		if(desiredOffset < 0) desiredOffset = 0;
		this.corruptionThreatenedPercentBoost = Math.pow(desiredOffset / 2000.0, CORRUPTION_POWER_OF_OFFSET) - 1;
		
		if(this.corruptionThreatenedPercentBoost > CORRUPTION_POWER_THREAT_BOOST_MAX) this.corruptionThreatenedPercentBoost = CORRUPTION_POWER_THREAT_BOOST_MAX;
		// Any offset under 2000 gives a negative boost, so the boost starts only after that
		// margin. It reaches the 1000 cap at an offset of about 63,300.
		if(this.corruptionThreatenedPercentBoost < 0) this.corruptionThreatenedPercentBoost = 0;
	}
	
	public double getCorruptionThreatenedPercentBoost(){
		return this.corruptionThreatenedPercentBoost;
	}
	
	// checks whether any orthogonal neighbour is uncorrupted.
	// checkBlockMap also skips neighbours that are blocked on the standard block map.
	private boolean openArea(int tileX, int tileY, boolean checkBlockMap){
		for(int x = -1; x <= 1; x++){
			for(int y = -1; y <= 1; y++){
				// The four diagonals are skipped, so only the tile itself and its four orthogonal
				// neighbours are tested. Every caller passes a corrupted tile, so the centre never
				// returns true by itself.
				if((x == -1 && y == -1)
				|| (x == 1 && y == 1)
				|| (x == -1 && y == 1)
				|| (x == 1 && y == -1)) continue;
				// Neighbours outside the usable map are ignored, so an edge tile whose inner
				// neighbours are corrupted counts as closed.
				if(Utilities.isOutOfBoundsOfUsableMap(tileX + x, tileY + y)) continue;
				if(checkBlockMap && this.map.getMapData().getBlockMap(MapData.BlockMapGroup.STANDARD)[tileX + x][tileY + y] == 1) continue;
				if(this.corruptedTiles[tileX + x][tileY + y] == 0){
					return true;
				}
			}
		}
		return false;
	}
	
	public void addCorruption(OrderedPair o) throws SlickException{
		// The map tile, the grid flag and the list entry are all set together. No duplicate check
		// is made, so callers must pass a tile that is not yet corrupted, or the list would count
		// it twice.
		this.map.drawToMap(o.getX(), o.getY(), MapTilesLoader.TileSet.CORRUPTION, 1, BrushLoader.BrushType.SQUARE, false);
		this.corruptedTiles[o.getX()][o.getY()] = 1;
		this.corruptedTilesArray.add(o);
	}
	
	public void removeCorruption(OrderedPair o) throws SlickException{
		this.map.erase(o.getX(), o.getY(), MapModule.EraseMode.CORRUPTION, 1, BrushLoader.BrushType.SQUARE);
		this.corruptedTiles[o.getX()][o.getY()] = 0;
		// List.remove(Object) drops the first entry that equals o, which keeps the list size equal
		// to the number of flagged tiles.
		this.corruptedTilesArray.remove(o);
	}
	
	private void corruptionNewSpotUpdate() throws SlickException{
		// this finds a new spot to corrupt.
		if(this.time.getDay() >= this.corruptionStartDay && !this.corruptionStarted){
			if(this.object.getObjectMasterBuildingPriorityList().size() > 0){
				// A CASTLE_1 building is preferred as the village centre. Otherwise the first
				// building in the master priority list is used.
				ObjectBase villageBuilding = this.object.getFirstBaseTypeFound(MapTilesLoader.TileSet.CASTLE_1);
				if(villageBuilding == null) villageBuilding = (ObjectBase) this.object.getObjectMasterBuildingPriorityList().get(0);
				OrderedPair villageCenter = villageBuilding.getRandomCoordinates();
				
				int failCount = 0;
				int randomX = Utilities.randomInt(256);
				int randomY = Utilities.randomInt(256);
				// Rejection sampling rejects tiles that are blocked, in the range or desirability
				// map, on topography, within 192 tiles of the village centre, or reachable from
				// fewer than 512 tiles within 64. Every ten failures shrink both the distance and
				// the reachable threshold by one. After 100 failures they are 182 and 502, so the
				// loop finishes within this one call.
				while(this.map.getMapData().getBlockMap(MapData.BlockMapGroup.STANDARD)[randomX][randomY] > 0
				   || this.object.getRangeMap(RangeBuilder.RangeMapLayer.RANGE_AND_DISIRABILITY)[randomX][randomY] > 0
				   || this.map.getTileId(randomX, randomY, MapModule.LAYER_LOWER_TOPOGRAPHY_BOTTOM) > 0
				   || this.map.getTileId(randomX, randomY, MapModule.LAYER_UPPER_TOPOGRAPHY_BOTTOM) > 0
				   || Utilities.coordinatesWithin(villageCenter.getX(), villageCenter.getY(), randomX, randomY, 768 / 4 - (failCount / 10))
				   || this.mob.getPathfinder().getCoordinatesInRange(randomX, randomY, 64, false, MapData.BlockMapGroup.STANDARD).size() < 512 - failCount / 10){
					randomX = Utilities.randomInt(256);
					randomY = Utilities.randomInt(256);
					failCount++;
				}
				
				// check if wood and rock are within 24 tiles.
				ArrayList<OrderedPair> nearbyCoordinates = Utilities.getAllCoordinatesWithin(randomX, randomY, 24);
				boolean	foundWood = false,
						foundRock = false;
				for(OrderedPair o : nearbyCoordinates){
					ResourceModule.ResourceType t = this.resource.getResourceType()[o.getX()][o.getY()]; 
					if(t == ResourceModule.ResourceType.WOOD) foundWood = true;
					else if(t == ResourceModule.ResourceType.ROCK) foundRock = true;
					if(foundWood && foundRock) break;
				}
				
				if(foundWood && foundRock){
					PathFinder path = this.mob.getPathfinder();
					// The second check counts only resources next to tiles that the STANDARD
					// pathfinder reaches within 32 tiles of the seed.
					ArrayList<OrderedPair> nearbyCoordinatesReachable = path.getCoordinatesInRange(randomX, randomY, 32, false, MapData.BlockMapGroup.STANDARD);
					
					// check if wood and rock can be reached. If so, then corrupt that location.
					foundWood = false;
					foundRock = false;
					loop:for(OrderedPair o : nearbyCoordinatesReachable){
						// Resource tiles in the 3 by 3 block around each reachable tile count, so
						// wood or rock only needs to touch a reachable tile.
						for(int x = -1; x < 2; x++){
							for(int y = -1; y < 2; y++){
								ResourceModule.ResourceType t = this.resource.getResourceType()[o.getX() + x][o.getY() + y]; 
								if(t == ResourceModule.ResourceType.WOOD) foundWood = true;
								else if(t == ResourceModule.ResourceType.ROCK) foundRock = true;
							}
						}
						if(foundWood && foundRock) break loop; 
					}
					
					if(foundWood && foundRock){
						addCorruption(OrderedPair.getOrderedPair(randomX, randomY));
						this.corruptionStarted = true;
					}
				}
			}
		}
	}
	
	private void corruptionFogUpdate(){
		// The list is walked backwards, so removing fog that has outlived its duration does not
		// skip the next entry.
		for(int x = this.corruptionFog.size() - 1; x >= 0; x--){
			this.corruptionFog.get(x).update();
			if(this.corruptionFog.get(x).getDurationTick() > CorruptionFog.getFogDuration()) this.corruptionFog.remove(x);
		}
	}
	
	private void spawnDronesUpdate() throws SlickException{
		if(this.corruptedTilesArray.size() <= 0) return;
		
		ArrayList<ObjectBase> allBuildings = object.getObjectsByGroup(MobBase.MobGroup.MONSTER);
		ArrayList<ObjectBase> corruptedBuildings = new ArrayList<ObjectBase>();
		for(ObjectBase o : allBuildings){
			OrderedPair center = o.getCenterCoordinates();
			// A monster-group building counts as corrupted when its centre tile is corrupted.
			if(this.corruptedTiles[center.getX()][center.getY()] > 0) corruptedBuildings.add(o);
		}
		// For example, 8 corrupted buildings and 5000 tiles give 2 + 2 + 3 = 7 drones. At most one
		// drone is added per tick until the count is reached.
		int totalDrones = corruptedBuildings.size() / 4 + this.corruptedTilesArray.size() / 2048 + 3;
		if(totalDrones > this.mob.getMobsByType(MobBase.MobType.DRONE, false).size()){
			// tryOpen makes the method prefer an unblocked tile. With no tile available, no drone
			// spawns this tick.
			OrderedPair randomSpawnCoordinates = getRandomCorruptionCoordinate(true);
			if(randomSpawnCoordinates == null) return;
			this.mob.newMob(randomSpawnCoordinates.getX(), randomSpawnCoordinates.getY(), MobBase.MobType.DRONE, true);
		}
	}
	
	private void corruptionTilesUpdate() throws SlickException {
		// The visible tile window is padded by 4 tiles and clamped to the grid. The later loops
		// use <, so the last row and column are never reached.
		int startX = this.map.getMapRenderTileTopLeftX() - 4;
		int startY = this.map.getMapRenderTileTopLeftY() - 4;
		int endX = this.map.getMapRenderTileBottomRightX() + 4;
		int endY = this.map.getMapRenderTileBottomRightY() + 4;
		
		if(startX < 0) startX = 0;
		if(startY < 0) startY = 0;
		if(endX > 255) endX = 255;
		if(endY > 255) endY = 255;
		
		this.fogSpawnRateTick += this.corruptedTilesArray.size();
		// The accumulator grows with the corruption's size, so larger corruption spawns fog more
		// often. The fog is placed at a random spot inside a random corrupted tile of 16 units.
		if(this.corruptedTilesArray.size() > 0 && this.fogSpawnRateTick > FOG_SPAWN_RATE){
			this.fogSpawnRateTick = 0;
			OrderedPair o = this.corruptedTilesArray.get(Utilities.randomInt(this.corruptedTilesArray.size()));
			int posX = o.getX() * 16 + Utilities.randomInt(16);
			int posY = o.getY() * 16 + Utilities.randomInt(16);
			this.corruptionFog.add(new CorruptionFog(posX, posY));
		}
		
		this.crystalSpawnRateTick += this.corruptedTilesArray.size();
		if(this.corruptedTilesArray.size() > 0 && this.crystalSpawnRateTick > CRYSTAL_SPAWN_RATE){
			this.crystalSpawnRateTick = 0;
			OrderedPair o = this.corruptedTilesArray.get(Utilities.randomInt(this.corruptedTilesArray.size()));
			// Crystals are drawn only on tiles with no lower or upper topography.
			if(this.map.getTileId(o.getX(), o.getY(), MapModule.LAYER_LOWER_TOPOGRAPHY_BOTTOM) == 0
			&& this.map.getTileId(o.getX(), o.getY(), MapModule.LAYER_UPPER_TOPOGRAPHY_BOTTOM) == 0){
				this.map.drawToMap(o.getX(), o.getY(), MapTilesLoader.TileSet.CRYSTAL_PURPLE, 1, BrushLoader.BrushType.SQUARE, false);
			}
		}
		
		this.resourceKillRateTick += this.corruptedTilesArray.size();
		if(this.corruptedTilesArray.size() > 0 && this.resourceKillRateTick > RESOURCE_KILL_RATE){
			this.resourceKillRateTick = 0;
			OrderedPair o = this.corruptedTilesArray.get(Utilities.randomInt(this.corruptedTilesArray.size()));
			// Resource terrain on the chosen tile is killed only if the tile still holds some
			// resource value.
			if(resource.getResourceValues()[o.getX()][o.getY()] > 0){
				this.map.killResourceTerrain(o.getX(), o.getY());
			}
			
			ObjectBase possibleFarm = this.object.getBuildingAtLocation(o.getX(), o.getY());
			// Every farmland plot of a building on the chosen tile has its crops damaged.
			if(possibleFarm != null && possibleFarm.getLocalFarmland().size() > 0){
				ArrayList<FarmlandBase> crops = possibleFarm.getLocalFarmland();
				for(FarmlandBase f : crops){
					f.damageCrops();
				}
			}
		}
		
		// get these tiles for spreading and retracting.
		ArrayList<OrderedPair> allOpenTiles = new ArrayList<OrderedPair>();
		// The whole grid is scanned every tick for corrupted tiles that touch a clean tile. Only
		// these border tiles can spread or retract.
		for(int x = 0; x < this.corruptedTiles.length; x++){
			for(int y = 0; y < this.corruptedTiles.length; y++){
				if(this.corruptedTiles[x][y] == 1 && openArea(x, y, false)){
					allOpenTiles.add(OrderedPair.getOrderedPair(x, y));
				}
			}
		}
		
		if(allOpenTiles.size() > 0){
			// this sorts the tiles
			boolean	trySpread = false,
					tryRetract = false;
			ArrayList<OrderedPair> nonThreatenedTiles = new ArrayList<OrderedPair>();
			nonThreatenedTiles.addAll(allOpenTiles);
			ArrayList<OrderedPair> threatenedTiles = new ArrayList<OrderedPair>();
			for(OrderedPair o : allOpenTiles){
				int tileX = o.getX();
				int tileY = o.getY();
				
				// A border tile with any nonzero corruption resistance range counts as threatened.
				// Threatened tiles never spread and are retracted first.
				if(this.object.getRangeMap(RangeBuilder.RangeMapLayer.CORRUPTION_RESISTANCE)[tileX][tileY] != 0){
					if(!threatenedTiles.contains(o)){
						threatenedTiles.add(o);
						nonThreatenedTiles.remove(o);
					}
				}
			}
			
			// The spread roll is 1 in spreadChance per tick, and a larger shortfall makes it more
			// likely. With integer division, a gap over 4 days gives 30/8 = 3, over 3 days gives
			// 5, over 2 days gives 7, over 1 day gives 15, and otherwise 30.
			int spreadChance = 30;
			if(this.corruptionDesiredAmount - this.corruptedTilesArray.size() > this.corruptionDesiredAmountPerDay * 4){
				spreadChance /= 8;
			}else if(this.corruptionDesiredAmount - this.corruptedTilesArray.size() > this.corruptionDesiredAmountPerDay * 3){
				spreadChance /= 6;
			}else if(this.corruptionDesiredAmount - this.corruptedTilesArray.size() > this.corruptionDesiredAmountPerDay * 2){
				spreadChance /= 4;
			}else if(this.corruptionDesiredAmount - this.corruptedTilesArray.size() > this.corruptionDesiredAmountPerDay){
				spreadChance /= 2;
			}
			// Spreading needs an unthreatened border tile and a count below the desired amount.
			if(nonThreatenedTiles.size() > 0 && this.corruptedTilesArray.size() < this.corruptionDesiredAmount && Utilities.randomInt(spreadChance) == 0) trySpread = true;
			// A retract is rolled at 1 in 16 when above the desired amount or when anything is
			// threatened. For example, 3000 tiles, desired 6000 and start 5000 give (1 +
			// 3000/1500) * (2000/512 + 1) = 3 * 4 = 12. The final odds are then 1 in 16 * 12.
			if((this.corruptedTilesArray.size() > this.corruptionDesiredAmount || threatenedTiles.size() > 0) && Utilities.randomInt(16) == 0){
				int tryRetractChance = 1;
				// the further the current amount is below the desired and starting amounts, the less likely the corruption retracts.
				if(this.corruptedTilesArray.size() < this.corruptionDesiredAmount) tryRetractChance += Math.abs(this.corruptedTilesArray.size() - this.corruptionDesiredAmount) / 1500;
				if(this.corruptedTilesArray.size() < this.corruptionDesiredAmountStart) tryRetractChance *= (Math.abs(this.corruptedTilesArray.size() - this.corruptionDesiredAmountStart) / (512) + 1);
				if(this.corruptedTilesArray.size() < this.corruptionDesiredAmountStart / 2) tryRetractChance *= (Math.abs(this.corruptedTilesArray.size() - this.corruptionDesiredAmountStart) / (512) + 1);
				
				if(Utilities.randomInt(tryRetractChance) == 0) tryRetract = true;
			}
			
			// Spread runs first and can remove entries from nonThreatenedTiles, and retract then
			// uses the list that remains. Both can happen in the same tick.
			if(trySpread) corruptionSpread(nonThreatenedTiles);
			if(tryRetract) corruptionRetract(nonThreatenedTiles, threatenedTiles);
		}
		
		// this spawns particles and projectiles on the map tiles.
		for(int x = startX; x < endX; x++){
			for(int y = startY; y < endY; y++){
				// Each corrupted tile in the padded window has a 1 in 64 chance per tick to emit
				// effects. Border tiles emit five specks, and any tile has 1 in 24 odds of five
				// more. It also has 1 in 1024 odds of a ground projectile and 1 in 8192 odds of a
				// sound.
				if(this.corruptedTiles[x][y] == 1 && Utilities.randomInt(64) == 0){
					int posX = x * 16 + Utilities.randomInt(16);
					int posY = y * 16 + Utilities.randomInt(16);
					
					// corruption particles
					if(openArea(x, y, true)){
						for(int i = 0; i < 5; i++) this.particle.newParticle(posX, posY, ParticleModule.ParticleType.MAGIC_SMOKE_SPECK, ParticleModule.ParticleSet.FIRE_RED);
					}
					if(Utilities.randomInt(24) == 0){
						for(int i = 0; i < 5; i++) this.particle.newParticle(posX, posY, ParticleModule.ParticleType.MAGIC_SMOKE_SPECK, ParticleModule.ParticleSet.FIRE_RED);
					}
					
					// corruption projectiles
					if(Utilities.randomInt((int)((16 * 16 * 4))) == 0) this.projectile.newGroundStatic(posX, posY, ParticleModule.ParticleSet.FIRE_RED);
					if(Utilities.randomInt((int)((16 * 16 * 32))) == 0) this.sound.playSound(SoundModule.SoundType.CORRUPTION, posX, posY);
				}
			}
		}
	}
	
	private void corruptionSpread(ArrayList<OrderedPair> nonThreatenedTiles) throws SlickException{
		// The loop keeps drawing random border tiles until one neighbour is corrupted or no
		// candidates remain. A tile that fails its roll stays in the list and may be drawn again.
		while(nonThreatenedTiles.size() > 0){
			OrderedPair o = nonThreatenedTiles.get(Utilities.randomInt(nonThreatenedTiles.size()));
			int tileX = o.getX();
			int tileY = o.getY();
			
			// The centre tile is scored too: if blocked it adds 2. A clean walkable neighbour (not
			// blocked, cost at most 1000) subtracts 1, a blocked one adds 2, and a costly one adds
			// 1. For example, three open neighbours give 0, so the tile spreads for certain. One
			// open and two blocked give 6, a 1 in 6 chance.
			int corruptionChance = 3;
			for(int x = -1; x <= 1; x++){
				for(int y = -1; y <= 1; y++){
					if((x == -1 && y == -1)
					|| (x == 1 && y == 1)
					|| (x == -1 && y == 1)
					|| (x == 1 && y == -1)) continue;
					if(Utilities.isOutOfBoundsOfUsableMap(tileX + x, tileY + y)) continue;
					if(this.map.getMapData().getBlockMap(MapData.BlockMapGroup.STANDARD)[tileX + x][tileY + y] == 0 && this.map.getMapData().getMovementCost(MapData.BlockMapGroup.STANDARD, tileX + x, tileY + y) <= 1000 && this.corruptedTiles[tileX + x][tileY + y] == 0){
						corruptionChance--;
					}else if(this.map.getMapData().getBlockMap(MapData.BlockMapGroup.STANDARD)[tileX + x][tileY + y] > 0){
						corruptionChance += 2;
					}else if(this.map.getMapData().getMovementCost(MapData.BlockMapGroup.STANDARD, tileX + x, tileY + y) > 1000){
						corruptionChance += 1;
					}
				}
			}
			
			if(corruptionChance <= 0 || Utilities.randomInt(corruptionChance) == 0){
				ArrayList<OrderedPair> validCoordinates = new ArrayList<OrderedPair>();
				for(int x = -1; x <= 1; x++){
					for(int y = -1; y <= 1; y++){
						if((x == -1 && y == -1)
						|| (x == 1 && y == 1)
						|| (x == -1 && y == 1)
						|| (x == 1 && y == -1)) continue;
						if(Utilities.isOutOfBoundsOfUsableMap(tileX + x, tileY + y)) continue;
						if(this.corruptedTiles[tileX + x][tileY + y] == 1) continue;
						// Targets are clean, resistance-free neighbours inside the usable map
						// whose map layer 0 value is nonzero.
						if(this.object.getRangeMap(RangeBuilder.RangeMapLayer.CORRUPTION_RESISTANCE)[tileX + x][tileY + y] > 0) continue;
						if(this.map.getMap()[tileX + x][tileY + y][0] == 0) continue;
						validCoordinates.add(OrderedPair.getOrderedPair(tileX + x, tileY + y));
					}
				}
				// A tile with no valid target is dropped from the list, which guarantees that the
				// loop ends.
				if(validCoordinates.size() == 0){
					nonThreatenedTiles.remove(o);
					continue;
				}
				OrderedPair out = (OrderedPair) validCoordinates.get(Utilities.randomInt(validCoordinates.size()));
				addCorruption(out);
				// At most one tile is corrupted per call.
				break;
			}
		}
	}
	private void corruptionRetract(ArrayList<OrderedPair> nonThreatenedTiles, ArrayList<OrderedPair> threatenedTiles) throws SlickException{
		OrderedPair o;
		int	corruptionChance;
		do{
			// Threatened tiles are always retracted first. Unthreatened border tiles are used only
			// when none are threatened.
			ArrayList<OrderedPair> tilesUsed = threatenedTiles.size() > 0 ? threatenedTiles : nonThreatenedTiles;
			
			o = tilesUsed.get(Utilities.randomInt(tilesUsed.size()));
			int tileX = o.getX();
			int tileY = o.getY();
			// The chance starts at 20 and is scaled per neighbour and for the centre. The int *=
			// float truncates each step. For example, two open neighbours and one blocked give 20
			// → 26 → 33 → 23, so that round accepts the tile with 1 in 23 odds. Open neighbours
			// make a tile harder to retract.
			corruptionChance = 20;
			
			for(int x = -1; x <= 1; x++){
				for(int y = -1; y <= 1; y++){
					if((x == -1 && y == -1)
					|| (x == 1 && y == 1)
					|| (x == -1 && y == 1)
					|| (x == 1 && y == -1)) continue;
					if(Utilities.isOutOfBoundsOfUsableMap(tileX + x, tileY + y)) continue;
					if(this.map.getMapData().getBlockMap(MapData.BlockMapGroup.STANDARD)[tileX + x][tileY + y] == 0
					&& this.map.getMapData().getMovementCost(MapData.BlockMapGroup.STANDARD, tileX + x, tileY + y) <= 1000 && this.corruptedTiles[tileX + x][tileY + y] == 0){
						corruptionChance *= 1.3f;
					}else if(this.map.getMapData().getBlockMap(MapData.BlockMapGroup.STANDARD)[tileX + x][tileY + y] > 0){
						corruptionChance *= 0.7f;
					}else if(this.map.getMapData().getMovementCost(MapData.BlockMapGroup.STANDARD, tileX + x, tileY + y) > 1000){
						corruptionChance *= 1.1f;
					}
				}
			}
		}while(Utilities.randomInt(corruptionChance) != 0);
		
		removeCorruption(o);
		// below the starting amount, every retracted tile spawns a monster.
		if(Utilities.randomInt(corruptionChance) == 0 || this.corruptedTilesArray.size() < this.corruptionDesiredAmountStart){
			// only spawn if the tile is not blocked.
			if(this.map.getMapData().getBlockMap(MapData.BlockMapGroup.STANDARD)[o.getX()][o.getY()] == 0){
				// The monster type is picked uniformly from the spawn module's valid monster
				// types.
				MobBase.MobType mobType = (MobBase.MobType) this.spawn.getValidMonsterSpawnTypes().get(Utilities.randomInt(this.spawn.getValidMonsterSpawnTypes().size()));
				this.mob.newMob(o.getX(), o.getY(), mobType, true);
			}
		}
	}
	
	private void roadMapUpdate() throws SlickException{
		// The tick counts every update. It keeps growing while no rebuild can start, so the start
		// check repeats every tick once the rate has passed.
		this.roadUpdateTick++;
		if(!this.runningRoadUpdate && this.roadUpdateTick > ROAD_UPDATE_RATE){
			// check if ready to start running update
			ArrayList<ObjectBase> corruptedBuildings = this.object.getObjectsByGroup(MobBase.MobGroup.MONSTER);
			// A rebuild needs at least two monster-group buildings to connect.
			if(corruptedBuildings.size() <= 1) return;
			
			this.validCoordinates.clear();
			for(ObjectBase o : corruptedBuildings){
				// One interaction point is queued for each built building that has interaction
				// points.
				if(o.getObjectFlags().getSubType() == ObjectBase.ObjectSubType.BUILT  && o.hasInteractPoints()) this.validCoordinates.add(o.getBestRandomInteractCoordinates(true));
			}
			if(this.validCoordinates.size() == 0) return;
			
			this.corruptedRoadMapNew.clear();
			this.runningRoadUpdate = true;
		}
		// One segment is built every 10th tick, which spreads the pathfinding cost over many
		// ticks.
		if(this.runningRoadUpdate && this.roadUpdateTick % 10 == 0){
			// run over several ticks, one road segment at a time.
			if(this.validCoordinates.size() > 0){
				OrderedPair o1 = this.validCoordinates.get(0);
				this.validCoordinates.remove(0);
				
				// path finds to the closest of the remaining coordinates
				OrderedPair o2 = this.mob.getPathfinder().searchFor(o1.getX(), o1.getY(), this.validCoordinates, false, true, MapData.BlockMapGroup.ROAD);
				// The head was already removed, so a failed search skips that building and the
				// next segment starts from the next coordinate.
				if(o2 == null) return;
				
				ArrayList<OrderedPair> coordinates = this.roadPath.findPath(o1.getX(), o1.getY(), o2.getX(), o2.getY());
				// Each segment links the removed head to its nearest remaining coordinate, so the
				// road follows a chain in queue order.
				this.corruptedRoadMapNew.addAll(coordinates);
			}else{
				// The finished road replaces the old one all at once, so getCorruptedRoadMapArray
				// never returns a half-built road.
				this.corruptedRoadMap.clear();
				this.corruptedRoadMap.addAll(this.corruptedRoadMapNew);
				this.runningRoadUpdate = false;
				this.roadUpdateTick = 0;
			}
		}
	}
	
	public int calculateCorruptionPercentOnScreen(){
		// Uses the visible window without padding.
		int startX = this.map.getMapRenderTileTopLeftX();
		int startY = this.map.getMapRenderTileTopLeftY();
		int endX = this.map.getMapRenderTileBottomRightX();
		int endY = this.map.getMapRenderTileBottomRightY();
		
		if(startX < 0) startX = 0;
		if(startY < 0) startY = 0;
		if(endX > 255) endX = 255;
		if(endY > 255) endY = 255;
		
		double corruptedTilesCount = 0;
		double totalTilesCount = 0;
		for(int x = startX; x < endX; x++){
			for(int y = startY; y < endY; y++){
				if(this.corruptedTiles[x][y] == 1) corruptedTilesCount++;
				totalTilesCount++;
			}
		}
		// Math.ceil rounds up, so 3 of 400 tiles (0.75%) reports 1. An empty window gives 0/0 =
		// NaN, which the int cast turns into 0.
		return (int) Math.ceil((corruptedTilesCount / totalTilesCount) * 100);
	}
	
	public OrderedPair getRandomCorruptionCoordinate(boolean tryOpen){
		// Returns null when nothing is corrupted, and callers must handle that.
		if(this.corruptedTilesArray.size() <= 0) return null;
		OrderedPair o = this.corruptedTilesArray.get(Utilities.randomInt(this.corruptedTilesArray.size()));
		int count = 0;
		// With tryOpen, the method resamples for an unblocked tile about a thousand times, then
		// returns the last pick even if it is blocked.
		while(tryOpen && (this.map.getMapData().getBlockMap(MapData.BlockMapGroup.STANDARD)[o.getX()][o.getY()] > 0)){
			o = this.corruptedTilesArray.get(Utilities.randomInt(this.corruptedTilesArray.size()));
			if(count > 1000) break;
			count++;
		}
		return o;
	}
	
	public boolean isTileCorrupted(int tileX, int tileY){
		// No bounds check is made, so coordinates must be in 0 to 255.
		if(this.corruptedTiles[tileX][tileY] >= 1) return true;
		return false;
	}
	
	public ArrayList<OrderedPair> getCorruptedRoadMapArray(){
		// Returns the live list, not a copy, and it is replaced wholesale when a road rebuild
		// finishes.
		return this.corruptedRoadMap;
	}
	
	public ArrayList<OrderedPair> getCorruptionTilesArray(){
		// Returns the live list, so any change by a caller also changes the corruption count this
		// module uses.
		return this.corruptedTilesArray;
	}
	
	public int getCorruptionDesiredAmountStart(){
		return this.corruptionDesiredAmountStart;
	}
	
	public int getCorruptionDesiredAmountPerDay(){
		return this.corruptionDesiredAmountPerDay;
	}
	
	public int getCorruptionDesiredAmountPerBuilding(){
		return this.corruptionDesiredAmountPerBuilding;
	}
	
	public int getCorruptionDesiredAmount(){
		return this.corruptionDesiredAmount;
	}
	
	public HashMap<MapTilesLoader.TileSet, Integer> getCorruptionBuildingTypes(){
		// The map is filled once on first request, and the same instance is returned from then on.
		if(this.buildingTypes == null){
			this.buildingTypes = new HashMap<MapTilesLoader.TileSet, Integer>();
			
			this.buildingTypes.put(MapTilesLoader.TileSet.CORRUPTED_GRAVEYARD_SMALL, 	5);
			this.buildingTypes.put(MapTilesLoader.TileSet.CORRUPTED_GRAVEYARD_MEDIUM,	5);
			this.buildingTypes.put(MapTilesLoader.TileSet.CORRUPTED_GRAVEYARD_LARGE, 	5);
			
			this.buildingTypes.put(MapTilesLoader.TileSet.CORRUPTED_FIRE_BOW_TOWER,	30);
			this.buildingTypes.put(MapTilesLoader.TileSet.CORRUPTED_ICE_BOW_TOWER,		30);
			this.buildingTypes.put(MapTilesLoader.TileSet.CORRUPTED_POISON_BOW_TOWER,	30);
			this.buildingTypes.put(MapTilesLoader.TileSet.CORRUPTED_LIGHTNING_BOW_TOWER,30);
			
			this.buildingTypes.put(MapTilesLoader.TileSet.CORRUPTED_FIRE_PHANTOM_DART_TOWER,		20);
			this.buildingTypes.put(MapTilesLoader.TileSet.CORRUPTED_ICE_PHANTOM_DART_TOWER,		20);
			this.buildingTypes.put(MapTilesLoader.TileSet.CORRUPTED_POISON_PHANTOM_DART_TOWER,		20);
			this.buildingTypes.put(MapTilesLoader.TileSet.CORRUPTED_LIGHTNING_PHANTOM_DART_TOWER,	20);
			
			this.buildingTypes.put(MapTilesLoader.TileSet.CORRUPTED_LARGE_FIRE_PIT,	60);
			this.buildingTypes.put(MapTilesLoader.TileSet.CORRUPTED_FIRE_PIT,			50);
		}
		return this.buildingTypes;
	}
	
}
