/*
 * Brick terrain tile set on layer 2; unlike the road sets, initialize sets only a name and no
 * description, plus the image file and minimap colour.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

public class Bricks extends TileSetBase {
	
	public Bricks(int tGID) {
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize() {
		this.name = Text.getText("tileSet.terrain.bricks.name");
		this.fileName = "bricks";
		this.layer = 2;
		this.miniMapColor = new Color(0xFF505050);
	}
}
