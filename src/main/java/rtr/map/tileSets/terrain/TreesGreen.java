/*
 * Green tree terrain tile set: initialize sets display data, a BROWN-colored wood resource,
 * spreading into TREES_GREEN and an essence amount of 2, following the other live tree sets.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;
import rtr.resources.ResourceModule;

public class TreesGreen extends TileSetBase {
	public TreesGreen(int tGID) {
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize() {
		name = Text.getText("tileSet.terrain.trees.name");
		description = Text.getText("tileSet.terrain.trees.description");
		fileName = "treesGreen";
		layer = 9;
		miniMapColor = new Color(0x12, 0x5c, 0x12);
		
		// resource
		resourceType = ResourceModule.ResourceType.WOOD;
		resourceAmount = 4;
		// Cap is 4 * 2 = 8, cast down to a byte.
		resourceAmountMax = (byte) (resourceAmount * 2);
		resourceColorSet = ResourceModule.ResourceColorSet.BROWN;
		
		// can spread
		canSpread = MapTilesLoader.TileSet.TREES_GREEN;
		// Spreading uses rate 2000 and sets spreadOnlyMotivated, the same values as every live
		// tree set here.
		spreadRate = 2000;
		spreadOnlyMotivated = true;
		
		// essence
		essenceAmount = 2;
	}
}
