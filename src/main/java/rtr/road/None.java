/*
 * Level -1 placeholder whose next type is PATH; tile set and debris type stay null.
 */
package rtr.road;

import rtr.road.RoadModule.RoadType;

public class None extends RoadBase {

	@Override
	public void load() {
		
		nextRoadType = 					RoadType.PATH;
		roadLevel = 					-1;
		debris = 						false;
		loaded = 						true;
	}
	
}
