/*
 * Debris form of the level 4 cut-stone-and-board road: no resources, no further debris, and the
 * intact road as next type.
 */
package rtr.road;

import rtr.map.MapTilesLoader.TileSet;
import rtr.road.RoadModule.RoadType;

public class CutStoneAndBoardRoadDebris extends RoadBase {

	@Override
	public void load() {
		
		roadTileSet = 					TileSet.CUT_STONE_AND_BOARD_ROAD_DEBRIS;
		roadLevel = 					4;
		nextRoadType = 					RoadType.CUT_STONE_AND_BOARD_ROAD;
		debrisType = 					RoadType.NONE;
		debris = 						true;
		loaded = 						true;
	}
	
}
