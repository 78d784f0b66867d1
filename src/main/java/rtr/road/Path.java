/*
 * Level 0 road with a tile set but no resource requirements; it upgrades to LOG_PATH, and its
 * debris type is NONE.
 */
package rtr.road;

import rtr.map.MapTilesLoader.TileSet;
import rtr.road.RoadModule.RoadType;

public class Path extends RoadBase {

	@Override
	public void load() {
		
		roadTileSet = 					TileSet.PATH;
		roadLevel = 					0;
		nextRoadType = 					RoadType.LOG_PATH;
		debrisType = 					RoadType.NONE;
		debris = 						false;
		loaded = 						true;
	}
	
}
