package rtr.map.ai;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.ModuleBase;
import rtr.map.RegrowTile;
import rtr.map.SpreadTile;
import rtr.states.StateBase;
import rtr.utilities.OrderedPair;

/**
 * Tracks every map cell whose tile can regrow or spread. Each kind has a grid for lookup by cell
 * and a list for iteration; changes are queued and applied at the start of update().
 */
public class MapAIModule extends ModuleBase {

	//maps by location in the map
	private RegrowTile[][] regrowListMap;
	private SpreadTile[][] spreadListMap;
	//array lists of all possible places to spread or regrow
	private ArrayList<RegrowTile> regrowListArray = new ArrayList<RegrowTile>();
	private ArrayList<SpreadTile> spreadListArray = new ArrayList<SpreadTile>();
	//pending additions and removals, applied on the next update
	private ArrayList<RegrowTile> regrowListAdd = new ArrayList<RegrowTile>();
	private ArrayList<SpreadTile> spreadListAdd = new ArrayList<SpreadTile>();
	private ArrayList<RegrowTile> regrowListRemove = new ArrayList<RegrowTile>();
	private ArrayList<SpreadTile> spreadListRemove = new ArrayList<SpreadTile>();
	
	//map properties for initial construction of the above map lists
	private int mapWidth;
	private int mapHeight;
	private int mapLayers;
	
	public MapAIModule() {
		
	}

	@Override
	public void initModule(ModuleType moduleType, StateBase currentState) throws SlickException {
		super.initModule(moduleType, currentState);
		
		// Fixed size: every loop and both grids assume 256 by 256 cells and 12 layers, so the
		// initial scan makes 786,432 tile lookups.
		mapWidth = 256;
		mapHeight = 256;
		mapLayers = 12;
		
		//create a list of tiles that have an AI that will require frequent acting on based on its properties
		if (regrowListMap == null) {
			// The grids are allocated only once; a later initModule reuses them after resetModule
			// has nulled every cell.
			regrowListMap = new RegrowTile[mapWidth][mapHeight];
		}
		if (spreadListMap == null) {
			spreadListMap = new SpreadTile[mapWidth][mapHeight];
		}
		buildInitialMap();
		
		initLoad();
	}
	
	@Override
	public void resetModule() throws SlickException {
		super.resetModule();
		
		for (int x = 0; x < mapWidth; ++x) {
			for (int y = 0; y < mapHeight; ++y) {
				regrowListMap[x][y] = null;
				spreadListMap[x][y] = null;
			}
		}
		regrowListArray.clear();
		spreadListArray.clear();
		regrowListAdd.clear();
		spreadListAdd.clear();
		regrowListRemove.clear();
		spreadListRemove.clear();
		
		// With zero dimensions the scan loops do nothing until initModule sets them again.
		mapWidth = 0;
		mapHeight = 0;
		mapLayers = 0;
	}
	
	@ Override
	protected void newMainMenu() throws SlickException { }
	
	@ Override
	protected void newPlay() throws SlickException { }

	@ Override
	protected void loadPlay() throws SlickException { }
	
	@ Override
	protected void newMapEditor() throws SlickException { }

	@ Override
	protected void loadMapEditor() throws SlickException { }
	
	@Override
	protected void newWorldMap() throws SlickException { }

	@Override
	protected void loadWorldMap() throws SlickException { }
	
	@Override
	protected void loadRegionalSaveData() throws SlickException { }

	@Override
	protected void loadWorldSaveData() throws SlickException { }
	
	/**
	 * A tile counts only if its ID is non-zero, it has a regrow or spread target, and its rate is
	 * not -1. A grid cell keeps the entry from the last qualifying layer.
	 */
	private void buildInitialMap() throws SlickException {
		//finds all tiles on the map that have an AI that occurs over time
		for (int x = 0; x < mapWidth; ++x) {
			for (int y = 0; y < mapHeight; ++y) {
				for (int l = 0; l < mapLayers; ++l) {
					int tileID = map.getTileId(x, y, l);
					
					if (tileID != 0) {
						if (map.getMapTileLoader().canTileRegrow(tileID) != null && map.getMapTileLoader().getRegrowRate(tileID) != -1) {
							RegrowTile regrowTile = new RegrowTile(OrderedPair.getOrderedPair(x, y), map.getMapTileLoader().canTileRegrow(tileID), map.getMapTileLoader().getRegrowRate(tileID), map.getMapTileLoader().getRegrowOnlyMotivated(tileID));
							if (regrowListMap[x][y] != null) {
								regrowListArray.remove(regrowListMap[x][y]);
							}
							regrowListArray.add(regrowTile);
							regrowListMap[x][y] = regrowTile;
						}
						if (map.getMapTileLoader().canTileSpread(tileID) != null && map.getMapTileLoader().getSpreadRate(tileID) != -1) {
							SpreadTile spreadTile = new SpreadTile(OrderedPair.getOrderedPair(x, y), map.getMapTileLoader().canTileSpread(tileID), l, map.getMapTileLoader().getSpreadRate(tileID), map.getMapTileLoader().getSpreadOnlyMotivated(tileID));
							if (spreadListMap[x][y] != null) {
								spreadListArray.remove(spreadListMap[x][y]);
							}
							spreadListArray.add(spreadTile);
							spreadListMap[x][y] = spreadTile;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Additions are applied before removals, so a tile queued for both ends up out of the list
	 * with its grid cell null.
	 */
	public void update() throws SlickException {
		//update the list of spread and regrow tiles that will actually be checked
		
		//applies the pending additions and removals
		for (SpreadTile s : spreadListAdd) {
			spreadListArray.add(s);
			spreadListMap[s.getSpreadX()][s.getSpreadY()] = s;
		}
		for (RegrowTile r : regrowListAdd) {
			regrowListArray.add(r);
			regrowListMap[r.getRegrowX()][r.getRegrowY()] = r;
		}
		for (SpreadTile s : spreadListRemove) {
			spreadListArray.remove(s);
			if (spreadListMap[s.getSpreadX()][s.getSpreadY()] == s) {
				spreadListMap[s.getSpreadX()][s.getSpreadY()] = null;
			}
		}
		for (RegrowTile r : regrowListRemove) {
			regrowListArray.remove(r);
			if (regrowListMap[r.getRegrowX()][r.getRegrowY()] == r) {
				regrowListMap[r.getRegrowX()][r.getRegrowY()] = null;
			}
		}
		
		//clears the pending lists
		spreadListAdd.clear();
		regrowListAdd.clear();
		spreadListRemove.clear();
		regrowListRemove.clear();
		
		//loops over every tile that needs to spread or regrow
		for (SpreadTile s : spreadListArray) {
			s.update();
		}
		for (RegrowTile r : regrowListArray) {
			r.update();
		}
	}
	
	/**
	 * checkX and checkY must be 0 to 255, since the grids are indexed without a bounds check. The
	 * grid is set at once so repeated calls before update() don't queue the same new tile twice.
	 */
	public void updateMapAI(int checkX, int checkY) {
		//update the list of spread and regrow tiles at a single place on the map only
		
		//queue new tiles that have an AI and note which kinds are still present
		boolean spread = false;
		boolean regrow = false;
		for (int l = 0; l < mapLayers; ++l) {
			int tileID = map.getTileId(checkX, checkY, l);
			
			if (tileID != 0) {
				if (map.getMapTileLoader().canTileRegrow(tileID) != null && map.getMapTileLoader().getRegrowRate(tileID) != -1) {
					if (regrowListMap[checkX][checkY] == null || regrowListRemove.contains(regrowListMap[checkX][checkY])) {
						RegrowTile regrowTile = new RegrowTile(OrderedPair.getOrderedPair(checkX, checkY), map.getMapTileLoader().canTileRegrow(tileID), map.getMapTileLoader().getRegrowRate(tileID), map.getMapTileLoader().getRegrowOnlyMotivated(tileID));
						regrowListAdd.add(regrowTile);
						regrowListMap[checkX][checkY] = regrowTile;
					}
					// Set even when the cell is already tracked, so an existing entry is kept
					// instead of removed.
					regrow = true;
				}
				if (map.getMapTileLoader().canTileSpread(tileID) != null && map.getMapTileLoader().getSpreadRate(tileID) != -1) {
					if (spreadListMap[checkX][checkY] == null || spreadListRemove.contains(spreadListMap[checkX][checkY])) {
						SpreadTile spreadTile = new SpreadTile(OrderedPair.getOrderedPair(checkX, checkY), map.getMapTileLoader().canTileSpread(tileID), l, map.getMapTileLoader().getSpreadRate(tileID), map.getMapTileLoader().getSpreadOnlyMotivated(tileID));
						spreadListAdd.add(spreadTile);
						spreadListMap[checkX][checkY] = spreadTile;
					}
					spread = true;
				}
			}
		}
		
		//queue removal of tracked tiles whose AI is no longer present at this place
		if (!regrow && regrowListMap[checkX][checkY] != null) {
			regrowListRemove.add(regrowListMap[checkX][checkY]);
		}
		if (!spread && spreadListMap[checkX][checkY] != null) {
			spreadListRemove.add(spreadListMap[checkX][checkY]);
		}
	}
	
	/**
	 * Only queued; the tile stays in the list and grid until the next update().
	 */
	public void removeRegrowTile(RegrowTile regrowTile) {
		regrowListRemove.add(regrowTile);
	}
	
	/**
	 * These return the live lists and grids, so changes made through them skip the pending queues.
	 */
	public ArrayList<RegrowTile> getRegrowArray() { return regrowListArray; }
	public ArrayList<SpreadTile> getSpreadArray() { return spreadListArray; }

	public RegrowTile[][] getRegrowMap() { return regrowListMap; }
	public SpreadTile[][] getSpreadMap() { return spreadListMap; }
}
