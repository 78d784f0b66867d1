/*
 * Defines dead red trees, a smaller wood source that shares TreesRed's mini-map colour and can
 * regrow into live TREES_RED.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;
import rtr.resources.ResourceModule;

public class TreesRedDead extends TileSetBase
{
	public TreesRedDead(int tGID)
	{
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize()
	{
		name = Text.getText("tileSet.terrain.deadTrees.name");
		description = Text.getText("tileSet.terrain.deadTrees.description");
		fileName = "treesRedDead";
		layer = 9;

		miniMapColor = new Color(0xFF613317);

		resourceType = ResourceModule.ResourceType.WOOD;
		// Half the stock of a live red tree, so the cap works out to (byte)(2 * 2) = 4.
		resourceAmount = 2;
		resourceAmountMax = (byte) (resourceAmount * 2);
		resourceColorSet = ResourceModule.ResourceColorSet.GRAY;

		// Regrows into TREES_RED with regrowRate 2000, twice the stump tile's 1000.
		canRegrow = MapTilesLoader.TileSet.TREES_RED;
		regrowRate = 2000;

		essenceAmount = 1;
	}
}
