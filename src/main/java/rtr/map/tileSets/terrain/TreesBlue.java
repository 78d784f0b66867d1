/*
 * Blue tree terrain tile set: besides display data, initialize sets a GREEN wood resource,
 * spreading into its own set, and an essence amount of 2.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;
import rtr.resources.ResourceModule;

public class TreesBlue extends TileSetBase {
	public TreesBlue(int tGID) {
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize() {
		name = Text.getText("tileSet.terrain.trees.name");
		description = Text.getText("tileSet.terrain.trees.description");
		fileName = "treesBlue";
		layer = 9;
		miniMapColor = new Color(0x0c, 0x56, 0x44);
		
		// resource
		resourceType = ResourceModule.ResourceType.WOOD;
		resourceAmount = 4;
		// Four wood units give a cap of 4 * 2 = 8, cast down to a byte.
		resourceAmountMax = (byte) (resourceAmount * 2);
		resourceColorSet = ResourceModule.ResourceColorSet.GREEN;
		
		// can spread
		canSpread = MapTilesLoader.TileSet.TREES_BLUE;
		// Spreading uses rate 2000, and spreadOnlyMotivated is set to true.
		spreadRate = 2000;
		spreadOnlyMotivated = true;
		
		// essence
		essenceAmount = 2;
	}
}
