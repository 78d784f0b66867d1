/*
 * Dark green tree stump terrain tile set: initialize sets the treeStumps text and layer 6, with
 * the same minimap color as the blue stumps and no resource fields.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

public class TreesDarkGreenCollected extends TileSetBase {
	public TreesDarkGreenCollected(int tGID) {
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize() {
		name = Text.getText("tileSet.terrain.treeStumps.name");
		description = Text.getText("tileSet.terrain.treeStumps.description");
		fileName = "treesDarkGreenCollected";
		layer = 6;
		miniMapColor = new Color(0x2c, 0x45, 0x23);
		
		// can regrow
		canRegrow = MapTilesLoader.TileSet.TREES_DARK_GREEN;
		regrowRate = 1000;
		
		// essence
		essenceAmount = 1;
	}
}
