/*
 * Tan sandstone terrain tile set: the constructor tags the GID as TERRAIN, and initialize gives it
 * the shared sandstone text, layer 9, a pale tan minimap color and a rock resource in the TAN
 * color set.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;
import rtr.resources.ResourceModule;

public class SandstoneTan extends TileSetBase {
	public SandstoneTan(int tGID) {
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize() {
		name = Text.getText("tileSet.terrain.sandstone.name");
		description = Text.getText("tileSet.terrain.sandstone.description");
		fileName = "sandstoneTan";
		layer = 9;
		miniMapColor = new Color(0xd0, 0xcb, 0x9a);
		
		// resource
		resourceType = ResourceModule.ResourceType.ROCK;
		resourceAmount = 10;
		// The maximum is derived from the start: 10 * 2 = 20, cast down to a byte.
		resourceAmountMax = (byte) (resourceAmount * 2);
		resourceColorSet = ResourceModule.ResourceColorSet.TAN;
	}
}
