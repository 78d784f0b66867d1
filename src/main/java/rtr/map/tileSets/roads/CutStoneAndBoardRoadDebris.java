/*
 * Debris variant of CutStoneAndBoardRoad, with the same ROAD type, layer and minimap colour but
 * its own image file.
 */
package rtr.map.tileSets.roads;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

public class CutStoneAndBoardRoadDebris extends TileSetBase {
	
	public CutStoneAndBoardRoadDebris(int tGID) {
		super(tGID, MapTilesLoader.TileSetType.ROAD);
	}
	
	@Override
	public void initialize() {
		// These keys differ from the plain road's only by the Debris suffix, so the lookup needs
		// entries under these exact keys.
		this.name = Text.getText("tileSet.road.cutStoneAndBoardRoadDebris.name");
		this.description = Text.getText("tileSet.road.cutStoneAndBoardRoadDebris.description");
		this.fileName = "cutStoneAndBoardRoadDebris";
		this.layer = 5;
		this.miniMapColor = new Color(0xFFAAAAAA);
	}
}
