/*
 * Tan accent sandstone terrain tile set. It has the same text, layer and rock values as the tan
 * set, with its own file name and a lighter minimap color.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;
import rtr.resources.ResourceModule;

public class SandstoneTanAccent extends TileSetBase {
	public SandstoneTanAccent(int tGID) {
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize() {
		name = Text.getText("tileSet.terrain.sandstone.name");
		description = Text.getText("tileSet.terrain.sandstone.description");
		fileName = "sandstoneTanAccent";
		layer = 9;
		miniMapColor = new Color(0xdb, 0xd7, 0xae);
		
		// resource
		resourceType = ResourceModule.ResourceType.ROCK;
		resourceAmount = 10;
		// The maximum is 10 * 2 = 20, cast down to a byte, as in the base tan set.
		resourceAmountMax = (byte) (resourceAmount * 2);
		resourceColorSet = ResourceModule.ResourceColorSet.TAN;
	}
}
