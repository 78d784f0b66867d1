/*
 * Tiles accent terrain tile set: it reuses the tiles name with no description, uses layer 2 and
 * sets a darker grey minimap color than Tiles.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

public class TilesAccent extends TileSetBase {
	public TilesAccent(int tGID) {
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize() {
		name = Text.getText("tileSet.terrain.tiles.name");
		fileName = "tilesAccent";
		layer = 2;
		miniMapColor = new Color(0x4d, 0x49, 0x45);
	}
}
