/*
 * Holds one road kind's data: subclasses fill the protected fields in load(), and the getters read
 * them back. Before load() runs, the tile set and types are null, the level is 0, the requirement
 * list is empty and loaded is false.
 */
package rtr.road;

import java.util.ArrayList;

import rtr.map.MapTilesLoader.TileSet;
import rtr.resources.ResourceModule.ResourceType;
import rtr.road.RoadModule.RoadType;

public class RoadBase {
	
	protected TileSet 					roadTileSet;
	protected int 						roadLevel;
	protected ArrayList<ResourceType>	resourceRequirements = new ArrayList<ResourceType>();
	protected RoadType 					nextRoadType;
	protected RoadType 					debrisType;
	protected boolean 					debris;
	protected boolean 					loaded;
	
	
	
	public void load() {}




	public TileSet getRoadTileSet() {
		return roadTileSet;
	}




	public int getRoadLevel() {
		return roadLevel;
	}




	/**
	 * Returns the live list rather than a copy, so changes made by a caller alter this road's
	 * requirements.
	 */
	public ArrayList<ResourceType> getResourceRequirements() {
		return resourceRequirements;
	}




	public RoadType getNextRoadType() {
		return nextRoadType;
	}




	public RoadType getDebrisType() {
		return debrisType;
	}




	public boolean isDebris() {
		return debris;
	}




	public boolean loaded() {
		return loaded;
	}
	
}
