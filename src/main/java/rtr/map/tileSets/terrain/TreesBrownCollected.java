/*
 * Brown tree stump terrain tile set: initialize sets the treeStumps text, layer 6, a dark brown
 * minimap color, no resource fields and an essence amount of 1.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

public class TreesBrownCollected extends TileSetBase {
	public TreesBrownCollected(int tGID) {
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize() {
		name = Text.getText("tileSet.terrain.treeStumps.name");
		description = Text.getText("tileSet.terrain.treeStumps.description");
		fileName = "treesBrownCollected";
		layer = 6;
		miniMapColor = new Color(0x54, 0x38, 0x01);
		
		// can regrow
		canRegrow = MapTilesLoader.TileSet.TREES_BROWN;
		regrowRate = 1000;
		
		// essence
		essenceAmount = 1;
	}
}
