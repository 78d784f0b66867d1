/*
 * Debris form of the level 3 cobble-and-board road: no build resources, no further debris, and the
 * intact road as its next type.
 */
package rtr.road;

import rtr.map.MapTilesLoader.TileSet;
import rtr.road.RoadModule.RoadType;

public class CobbleAndBoardRoadDebris extends RoadBase {

	@Override
	public void load() {
		
		roadTileSet = 					TileSet.COBBLE_AND_BOARD_ROAD_DEBRIS;
		roadLevel = 					3;
		nextRoadType = 					RoadType.COBBLE_AND_BOARD_ROAD;
		debrisType = 					RoadType.NONE;
		debris = 						true;
		loaded = 						true;
	}
	
}
