/*
 * Road tile set for the log path: the constructor registers its GID under the ROAD type, and
 * initialize sets its display text, image file, layer 5 and minimap colour.
 */
package rtr.map.tileSets.roads;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

public class LogPath extends TileSetBase {
	
	public LogPath(int tGID) {
		super(tGID, MapTilesLoader.TileSetType.ROAD);
	}
	
	@Override
	public void initialize() {
		this.name = Text.getText("tileSet.road.logPath.name");
		this.description = Text.getText("tileSet.road.logPath.description");
		this.fileName = "logPath";
		this.layer = 5;
		this.miniMapColor = new Color(0xFFAAAAAA);
	}
}
