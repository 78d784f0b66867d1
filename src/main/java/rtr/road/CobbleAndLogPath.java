/*
 * Level 2 path built from wood and rock. It upgrades to the cobble-and-board road and has
 * COBBLE_AND_LOG_PATH_DEBRIS as its debris form.
 */
package rtr.road;

import rtr.map.MapTilesLoader.TileSet;
import rtr.resources.ResourceModule.ResourceType;
import rtr.road.RoadModule.RoadType;

public class CobbleAndLogPath extends RoadBase {

	@Override
	public void load() {
		
		roadTileSet = 					TileSet.COBBLE_AND_LOG_PATH;
		roadLevel = 					2;
		resourceRequirements.add(ResourceType.WOOD);
		resourceRequirements.add(ResourceType.ROCK);
		nextRoadType = 					RoadType.COBBLE_AND_BOARD_ROAD;
		debrisType = 					RoadType.COBBLE_AND_LOG_PATH_DEBRIS;
		debris = 						false;
		loaded = 						true;
	}
	
}
