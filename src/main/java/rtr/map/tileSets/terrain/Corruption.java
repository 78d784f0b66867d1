/*
 * Corruption terrain on layer 4, set apart from plants (6) and roads (5); initialize gives it
 * text, the image file "corruption" and a minimap colour, with no resource or spread data.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

public class Corruption extends TileSetBase {
	
	public Corruption(int tGID) {
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize() {
		this.name = Text.getText("tileSet.terrain.corruption.name");
		this.description = Text.getText("tileSet.terrain.corruption.description");
		this.fileName = "corruption";
		this.layer = 4;
		this.miniMapColor = new Color(0xFF250000);
	}
}
