/*
 * Debris form of the level 1 log path: no resources, no further debris, and LOG_PATH as next type.
 */
package rtr.road;

import rtr.map.MapTilesLoader.TileSet;
import rtr.road.RoadModule.RoadType;

public class LogPathDebris extends RoadBase {

	@Override
	public void load() {
		
		roadTileSet = 					TileSet.LOG_PATH_DEBRIS;
		roadLevel = 					1;
		nextRoadType = 					RoadType.LOG_PATH;
		debrisType = 					RoadType.NONE;
		debris = 						true;
		loaded = 						true;
	}
	
}
