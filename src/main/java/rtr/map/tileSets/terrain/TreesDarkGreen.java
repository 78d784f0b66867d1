/*
 * Dark green tree terrain tile set: initialize sets display data, a DARK_BROWN-colored wood
 * resource, spreading into TREES_DARK_GREEN, and an essence amount of 2.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;
import rtr.resources.ResourceModule;

public class TreesDarkGreen extends TileSetBase {
	public TreesDarkGreen(int tGID) {
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize() {
		name = Text.getText("tileSet.terrain.trees.name");
		description = Text.getText("tileSet.terrain.trees.description");
		fileName = "treesDarkGreen";
		layer = 9;
		miniMapColor = new Color(0x2d, 0x3a, 0x05);
		
		// resource
		resourceType = ResourceModule.ResourceType.WOOD;
		resourceAmount = 4;
		// Four wood units give a cap of 4 * 2 = 8, cast down to a byte.
		resourceAmountMax = (byte) (resourceAmount * 2);
		resourceColorSet = ResourceModule.ResourceColorSet.DARK_BROWN;
		
		// can spread
		canSpread = MapTilesLoader.TileSet.TREES_DARK_GREEN;
		// Spreading uses rate 2000 and sets spreadOnlyMotivated, as TreesBlue and TreesBrown do.
		spreadRate = 2000;
		spreadOnlyMotivated = true;
		
		// essence
		essenceAmount = 2;
	}
}
