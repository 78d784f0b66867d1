/*
 * Black accent sandstone terrain tile set: the constructor passes the tile GID to TileSetBase as
 * TERRAIN, and initialize fills the inherited fields with the shared sandstone text, layer 9, a
 * grey minimap color and a black rock resource.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;
import rtr.resources.ResourceModule;

public class SandstoneBlackAccent extends TileSetBase {
	public SandstoneBlackAccent(int tGID) {
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize() {
		name = Text.getText("tileSet.terrain.sandstone.name");
		description = Text.getText("tileSet.terrain.sandstone.description");
		fileName = "sandstoneBlackAccent";
		layer = 9;
		miniMapColor = new Color(0x71, 0x71, 0x71);
		
		// resource
		resourceType = ResourceModule.ResourceType.ROCK;
		resourceAmount = 10;
		// The maximum is twice the starting amount, 10 * 2 = 20, cast down to a byte; this stays
		// within byte range for starting amounts up to 63.
		resourceAmountMax = (byte) (resourceAmount * 2);
		resourceColorSet = ResourceModule.ResourceColorSet.BLACK;
	}
}
