/*
 * Blue tree stump terrain tile set: initialize sets the treeStumps text, layer 6 and a dark green
 * minimap color, and sets no resource fields.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

public class TreesBlueCollected extends TileSetBase {
	public TreesBlueCollected(int tGID) {
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize() {
		name = Text.getText("tileSet.terrain.treeStumps.name");
		description = Text.getText("tileSet.terrain.treeStumps.description");
		fileName = "treesBlueCollected";
		layer = 6;
		miniMapColor = new Color(0x2c, 0x45, 0x23);
		
		// can regrow
		canRegrow = MapTilesLoader.TileSet.TREES_BLUE;
		regrowRate = 1000;
		
		// essence
		essenceAmount = 1;
	}
}
