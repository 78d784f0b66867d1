/*
 * Dead brown tree terrain tile set: it has the same layer and minimap color as TreesBrown, with
 * two wood units, regrowth into TREES_BROWN and an essence amount of 1.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;
import rtr.resources.ResourceModule;

public class TreesBrownDead extends TileSetBase {
	public TreesBrownDead(int tGID) {
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize() {
		name = Text.getText("tileSet.terrain.deadTrees.name");
		description = Text.getText("tileSet.terrain.deadTrees.description");
		fileName = "treesBrownDead";
		layer = 9;
		miniMapColor = new Color(0x4e, 0x3f, 0x0c);
		
		// resource
		resourceType = ResourceModule.ResourceType.WOOD;
		resourceAmount = 2;
		// Cap is 2 * 2 = 4, cast down to a byte.
		resourceAmountMax = (byte) (resourceAmount * 2);
		resourceColorSet = ResourceModule.ResourceColorSet.RED;
		
		// can regrow
		canRegrow = MapTilesLoader.TileSet.TREES_BROWN;
		// Dead trees use regrowth rate 2000, against 1000 for the brown stumps.
		regrowRate = 2000;
		
		// essence
		essenceAmount = 1;
	}
}
