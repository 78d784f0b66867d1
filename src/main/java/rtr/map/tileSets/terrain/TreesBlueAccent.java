/*
 * Blue tree accent terrain tile set: the same text, layer and wood values as TreesBlue, with no
 * spread or essence fields set.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;
import rtr.resources.ResourceModule;

public class TreesBlueAccent extends TileSetBase {
	public TreesBlueAccent(int tGID) {
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize() {
		name = Text.getText("tileSet.terrain.trees.name");
		description = Text.getText("tileSet.terrain.trees.description");
		fileName = "treesBlueAccent";
		layer = 9;
		miniMapColor = new Color(0x0f, 0x70, 0x58);
		
		// resource
		resourceType = ResourceModule.ResourceType.WOOD;
		resourceAmount = 4;
		// Cap is 4 * 2 = 8, cast down to a byte.
		resourceAmountMax = (byte) (resourceAmount * 2);
		resourceColorSet = ResourceModule.ResourceColorSet.GREEN;
	}
}
