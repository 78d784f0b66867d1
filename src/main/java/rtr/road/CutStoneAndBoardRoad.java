/*
 * Top road at level 4, needing wood, rock, boards and cut stone, with
 * CUT_STONE_AND_BOARD_ROAD_DEBRIS as its debris form.
 */
package rtr.road;

import rtr.map.MapTilesLoader.TileSet;
import rtr.resources.ResourceModule.ResourceType;
import rtr.road.RoadModule.RoadType;

public class CutStoneAndBoardRoad extends RoadBase {

	@Override
	public void load() {
		
		roadTileSet = 					TileSet.CUT_STONE_AND_BOARD_ROAD;
		roadLevel = 					4;
		resourceRequirements.add(ResourceType.WOOD);
		resourceRequirements.add(ResourceType.ROCK);
		resourceRequirements.add(ResourceType.BOARD);
		resourceRequirements.add(ResourceType.CUT_STONE);
		// null rather than RoadType.NONE, so callers of getNextRoadType must handle null for this
		// road.
		nextRoadType = 					null;
		debrisType = 					RoadType.CUT_STONE_AND_BOARD_ROAD_DEBRIS;
		debris = 						false;
		loaded = 						true;
	}
	
}
