/*
 * Collected red sandstone terrain tile set: initialize sets the shared collected-sandstone text,
 * layer 6 and a light orange minimap color, and sets no resource fields.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

public class SandstoneRedCollected extends TileSetBase {
	public SandstoneRedCollected(int tGID) {
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize() {
		name = Text.getText("tileSet.terrain.sandstoneCollected.name");
		description = Text.getText("tileSet.terrain.sandstoneCollected.description");
		fileName = "sandstoneRedCollected";
		layer = 6;
		miniMapColor = new Color(0xfd, 0x85, 0x5c);
		
		// can regrow
		canRegrow = MapTilesLoader.TileSet.SANDSTONE_RED;
		regrowRate = -1;
	}
}
