/*
 * Debris variant of the cobble-and-board road, with the same ROAD type, layer 5 and minimap colour
 * as CobbleAndBoardRoad but its own text keys and image file "cobbleAndBoardRoadDebris".
 */
package rtr.map.tileSets.roads;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

public class CobbleAndBoardRoadDebris extends TileSetBase {
	
	public CobbleAndBoardRoadDebris(int tGID) {
		super(tGID, MapTilesLoader.TileSetType.ROAD);
	}
	
	@Override
	public void initialize() {
		this.name = Text.getText("tileSet.road.cobbleAndBoardRoadDebris.name");
		this.description = Text.getText("tileSet.road.cobbleAndBoardRoadDebris.description");
		this.fileName = "cobbleAndBoardRoadDebris";
		this.layer = 5;
		this.miniMapColor = new Color(0xFFAAAAAA);
	}
}
