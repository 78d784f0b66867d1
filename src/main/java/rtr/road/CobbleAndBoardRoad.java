/*
 * Level 3 road built from wood, rock and boards. It upgrades to the cut-stone-and-board road, and
 * its debris form is COBBLE_AND_BOARD_ROAD_DEBRIS.
 */
package rtr.road;

import rtr.map.MapTilesLoader.TileSet;
import rtr.resources.ResourceModule.ResourceType;
import rtr.road.RoadModule.RoadType;

public class CobbleAndBoardRoad extends RoadBase {

	@Override
	public void load() {
		
		roadTileSet = 					TileSet.COBBLE_AND_BOARD_ROAD;
		roadLevel = 					3;
		// Requirements are appended, so calling load() twice would list each resource twice.
		resourceRequirements.add(ResourceType.WOOD);
		resourceRequirements.add(ResourceType.ROCK);
		resourceRequirements.add(ResourceType.BOARD);
		nextRoadType = 					RoadType.CUT_STONE_AND_BOARD_ROAD;
		debrisType = 					RoadType.COBBLE_AND_BOARD_ROAD_DEBRIS;
		debris = 						false;
		loaded = 						true;		
	}
	
}
