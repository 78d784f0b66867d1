/*
 * Collected black sandstone terrain tile set: initialize sets the shared "sandstoneCollected"
 * text, layer 6 and a dark grey minimap color, and sets no resource fields.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

public class SandstoneBlackCollected extends TileSetBase {
	public SandstoneBlackCollected(int tGID) {
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize() {
		name = Text.getText("tileSet.terrain.sandstoneCollected.name");
		description = Text.getText("tileSet.terrain.sandstoneCollected.description");
		fileName = "sandstoneBlackCollected";
		layer = 6;
		miniMapColor = new Color(0x4f, 0x4f, 0x4f);
		
		// can regrow
		canRegrow = MapTilesLoader.TileSet.SANDSTONE_BLACK;
		regrowRate = -1;
	}
}
