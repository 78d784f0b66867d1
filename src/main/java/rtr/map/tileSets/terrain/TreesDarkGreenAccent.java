/*
 * Dark green tree accent terrain tile set: it has the dark green set's text, layer 9 and wood
 * values, with a lighter minimap color and no spread or essence fields.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;
import rtr.resources.ResourceModule;

public class TreesDarkGreenAccent extends TileSetBase {
	public TreesDarkGreenAccent(int tGID) {
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize() {
		name = Text.getText("tileSet.terrain.trees.name");
		description = Text.getText("tileSet.terrain.trees.description");
		fileName = "treesDarkGreenAccent";
		layer = 9;
		miniMapColor = new Color(0x3d, 0x4d, 0x06);
		
		// resource
		resourceType = ResourceModule.ResourceType.WOOD;
		resourceAmount = 4;
		// Cap is 4 * 2 = 8, cast down to a byte.
		resourceAmountMax = (byte) (resourceAmount * 2);
		resourceColorSet = ResourceModule.ResourceColorSet.DARK_BROWN;
	}
}
