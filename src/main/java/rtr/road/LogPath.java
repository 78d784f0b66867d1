/*
 * Level 1 road needing only wood. It upgrades to the cobble-and-log path and has LOG_PATH_DEBRIS
 * as its debris form.
 */
package rtr.road;

import rtr.map.MapTilesLoader.TileSet;
import rtr.resources.ResourceModule.ResourceType;
import rtr.road.RoadModule.RoadType;

public class LogPath extends RoadBase {

	@Override
	public void load() {
		
		roadTileSet = 					TileSet.LOG_PATH;
		roadLevel = 					1;
		resourceRequirements.add(ResourceType.WOOD);
		nextRoadType = 					RoadType.COBBLE_AND_LOG_PATH;
		debrisType = 					RoadType.LOG_PATH_DEBRIS;
		debris = 						false;
		loaded = 						true;
	}
	
}
