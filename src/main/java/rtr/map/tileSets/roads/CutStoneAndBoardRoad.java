/*
 * Road tile set for cut stone and boards; initialize loads its name and description by text key
 * and sets the image file, layer 5 and the same minimap colour as LogPath and Path.
 */
package rtr.map.tileSets.roads;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

public class CutStoneAndBoardRoad extends TileSetBase {
	
	public CutStoneAndBoardRoad(int tGID) {
		super(tGID, MapTilesLoader.TileSetType.ROAD);
	}
	
	@Override
	public void initialize() {
		this.name = Text.getText("tileSet.road.cutStoneAndBoardRoad.name");
		this.description = Text.getText("tileSet.road.cutStoneAndBoardRoad.description");
		this.fileName = "cutStoneAndBoardRoad";
		this.layer = 5;
		this.miniMapColor = new Color(0xFFAAAAAA);
	}
}
