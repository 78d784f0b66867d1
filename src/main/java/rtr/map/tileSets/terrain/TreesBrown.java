/*
 * Brown tree terrain tile set: initialize sets display data, a RED-colored wood resource,
 * spreading into TREES_BROWN, and an essence amount of 2, mirroring the blue tree set apart from
 * colors.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;
import rtr.resources.ResourceModule;

public class TreesBrown extends TileSetBase {
	public TreesBrown(int tGID) {
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize() {
		name = Text.getText("tileSet.terrain.trees.name");
		description = Text.getText("tileSet.terrain.trees.description");
		fileName = "treesBrown";
		layer = 9;
		miniMapColor = new Color(0x4e, 0x3f, 0x0c);
		
		// resource
		resourceType = ResourceModule.ResourceType.WOOD;
		resourceAmount = 4;
		// Cap is 4 * 2 = 8, cast down to a byte.
		resourceAmountMax = (byte) (resourceAmount * 2);
		resourceColorSet = ResourceModule.ResourceColorSet.RED;
		
		// can spread
		canSpread = MapTilesLoader.TileSet.TREES_BROWN;
		// Spreading uses rate 2000 with spreadOnlyMotivated set, the same values as the other tree
		// sets.
		spreadRate = 2000;
		spreadOnlyMotivated = true;
		
		// essence
		essenceAmount = 2;
	}
}
