/*
 * Brown tree accent terrain tile set: it has the brown set's text, layer and wood values, a
 * lighter minimap color, and no spread or essence fields.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;
import rtr.resources.ResourceModule;

public class TreesBrownAccent extends TileSetBase {
	public TreesBrownAccent(int tGID) {
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize() {
		name = Text.getText("tileSet.terrain.trees.name");
		description = Text.getText("tileSet.terrain.trees.description");
		fileName = "treesBrownAccent";
		layer = 9;
		miniMapColor = new Color(0x65, 0x51, 0x0e);
		
		// resource
		resourceType = ResourceModule.ResourceType.WOOD;
		resourceAmount = 4;
		// Cap is 4 * 2 = 8, cast down to a byte.
		resourceAmountMax = (byte) (resourceAmount * 2);
		resourceColorSet = ResourceModule.ResourceColorSet.RED;
	}
}
