/*
 * Dead blue tree terrain tile set: it has the same layer and minimap color as TreesBlue, but a
 * smaller wood stock, no spreading, regrowth into TREES_BLUE and an essence amount of 1.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;
import rtr.resources.ResourceModule;

public class TreesBlueDead extends TileSetBase {
	public TreesBlueDead(int tGID) {
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize() {
		name = Text.getText("tileSet.terrain.deadTrees.name");
		description = Text.getText("tileSet.terrain.deadTrees.description");
		fileName = "treesBlueDead";
		layer = 9;
		miniMapColor = new Color(0x0c, 0x56, 0x44);
		
		// resource
		resourceType = ResourceModule.ResourceType.WOOD;
		resourceAmount = 2;
		// With half the live trees' wood, the cap is 2 * 2 = 4, cast down to a byte.
		resourceAmountMax = (byte) (resourceAmount * 2);
		resourceColorSet = ResourceModule.ResourceColorSet.GREEN;
		
		// can regrow
		canRegrow = MapTilesLoader.TileSet.TREES_BLUE;
		// This rate is 2000, twice the stumps' 1000.
		regrowRate = 2000;
		
		// essence
		essenceAmount = 1;
	}
}
