/*
 * Plain path road tile set; initialize gives it text looked up under the tileSet.road.path keys,
 * the image file "path", layer 5 and its minimap colour.
 */
package rtr.map.tileSets.roads;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

public class Path extends TileSetBase {
	
	public Path(int tGID) {
		super(tGID, MapTilesLoader.TileSetType.ROAD);
	}
	
	@Override
	public void initialize() {
		this.name = Text.getText("tileSet.road.path.name");
		this.description = Text.getText("tileSet.road.path.description");
		this.fileName = "path";
		this.layer = 5;
		this.miniMapColor = new Color(0xFFAAAAAA);
	}
}
