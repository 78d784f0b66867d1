/*
 * Accent variant of Bricks: it keeps the same name key and layer 2 but has its own image file
 * "bricksAccent" and a different minimap colour value.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

public class BricksAccent extends TileSetBase {
	
	public BricksAccent(int tGID) {
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize() {
		this.name = Text.getText("tileSet.terrain.bricks.name");
		this.fileName = "bricksAccent";
		this.layer = 2;
		this.miniMapColor = new Color(0xFF3E3E3E);
	}
}
