/*
 * Debris form of the level 2 cobble-and-log path: no resources, no debris, and the intact path as
 * next type.
 */
package rtr.road;

import rtr.map.MapTilesLoader.TileSet;
import rtr.road.RoadModule.RoadType;

public class CobbleAndLogPathDebris extends RoadBase {

	@Override
	public void load() {
		
		roadTileSet = 					TileSet.COBBLE_AND_LOG_PATH_DEBRIS;
		roadLevel = 					2;
		nextRoadType = 					RoadType.COBBLE_AND_LOG_PATH;
		debrisType = 					RoadType.NONE;
		debris = 						true;
		loaded = 						true;
	}
	
}
