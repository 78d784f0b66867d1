/*
 * Plain tiles terrain tile set: initialize sets a name but no description, file name "tiles",
 * layer 2 and a grey minimap color.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

public class Tiles extends TileSetBase {
	public Tiles(int tGID) {
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize() {
		name = Text.getText("tileSet.terrain.tiles.name");
		fileName = "tiles";
		layer = 2;
		miniMapColor = new Color(0x66, 0x61, 0x5c);
	}
}
