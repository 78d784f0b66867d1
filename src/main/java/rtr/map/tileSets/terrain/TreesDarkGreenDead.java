/*
 * Dead dark green tree terrain tile set: it has the same layer and minimap color as
 * TreesDarkGreen, two wood units, regrowth into TREES_DARK_GREEN and an essence amount of 1.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;
import rtr.resources.ResourceModule;

public class TreesDarkGreenDead extends TileSetBase {
	public TreesDarkGreenDead(int tGID) {
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize() {
		name = Text.getText("tileSet.terrain.deadTrees.name");
		description = Text.getText("tileSet.terrain.deadTrees.description");
		fileName = "treesDarkGreenDead";
		layer = 9;
		miniMapColor = new Color(0x2d, 0x3a, 0x05);
		
		// resource
		resourceType = ResourceModule.ResourceType.WOOD;
		resourceAmount = 2;
		// Cap is 2 * 2 = 4, cast down to a byte.
		resourceAmountMax = (byte) (resourceAmount * 2);
		resourceColorSet = ResourceModule.ResourceColorSet.DARK_BROWN;
		
		// can regrow
		canRegrow = MapTilesLoader.TileSet.TREES_DARK_GREEN;
		// Dead trees regrow at 2000, twice the stumps' 1000.
		regrowRate = 2000;
		
		// essence
		essenceAmount = 1;
	}
}
