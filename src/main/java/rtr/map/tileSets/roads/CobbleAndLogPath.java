/*
 * Road tile set for the cobble-and-log path; the constructor passes its GID with the ROAD type to
 * TileSetBase, and initialize fills in name, description, image file, layer and minimap colour.
 */
package rtr.map.tileSets.roads;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

public class CobbleAndLogPath extends TileSetBase {

	public CobbleAndLogPath(int tGID) {
		super(tGID, MapTilesLoader.TileSetType.ROAD);
	}
	
	@Override
	public void initialize() {
		this.name = Text.getText("tileSet.road.cobbleAndLogPath.name");
		this.description = Text.getText("tileSet.road.cobbleAndLogPath.description");
		this.fileName = "cobbleAndLogPath";
		this.layer = 5;
		this.miniMapColor = new Color(0xFFAAAAAA);
	}
}
