/*
 * Defines the terrain tile set for dead green trees, which still give a reduced wood stock and can
 * regrow into live TREES_GREEN.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;
import rtr.resources.ResourceModule;

public class TreesGreenDead extends TileSetBase
{
	public TreesGreenDead(int tGID)
	{
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize()
	{
		name = Text.getText("tileSet.terrain.deadTrees.name");
		description = Text.getText("tileSet.terrain.deadTrees.description");
		fileName = "treesGreenDead";
		layer = 9;

		miniMapColor = new Color(0xFF125C12);

		resourceType = ResourceModule.ResourceType.WOOD;
		resourceAmount = 2;
		// The cap is twice the stock: (byte)(2 * 2) = 4, half the cap of living green trees.
		resourceAmountMax = (byte) (resourceAmount * 2);
		resourceColorSet = ResourceModule.ResourceColorSet.BROWN;

		// Regrowth target matches the stump tile, but with regrowRate 2000 instead of 1000.
		canRegrow = MapTilesLoader.TileSet.TREES_GREEN;
		regrowRate = 2000;

		essenceAmount = 1;
	}
}
