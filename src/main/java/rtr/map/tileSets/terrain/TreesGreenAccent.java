/*
 * Defines a terrain tile set for an accent variant of green trees that holds harvestable wood and
 * is drawn with the brown resource colour set.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;
import rtr.resources.ResourceModule;

public class TreesGreenAccent extends TileSetBase
{
	public TreesGreenAccent(int tGID)
	{
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize()
	{
		name = Text.getText("tileSet.terrain.trees.name");
		description = Text.getText("tileSet.terrain.trees.description");
		fileName = "treesGreenAccent";
		layer = 9;

		miniMapColor = new Color(0xFF177817);

		resourceType = ResourceModule.ResourceType.WOOD;
		resourceAmount = 4;
		// The product is computed as an int, so it is narrowed back to byte; with a stock of 4 the
		// cap is 4 * 2 = 8, which fits without wrapping.
		resourceAmountMax = (byte) (resourceAmount * 2);
		resourceColorSet = ResourceModule.ResourceColorSet.BROWN;
	}
}
