/*
 * Collected tan sandstone terrain tile set: initialize sets the collected-sandstone text, layer 6
 * and a muted tan minimap color, and sets no resource fields.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

public class SandstoneTanCollected extends TileSetBase {
	public SandstoneTanCollected(int tGID) {
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize() {
		name = Text.getText("tileSet.terrain.sandstoneCollected.name");
		description = Text.getText("tileSet.terrain.sandstoneCollected.description");
		fileName = "sandstoneTanCollected";
		layer = 6;
		miniMapColor = new Color(0xaa, 0xa7, 0x7f);
		
		// can regrow
		canRegrow = MapTilesLoader.TileSet.SANDSTONE_TAN;
		regrowRate = -1;
	}
}
