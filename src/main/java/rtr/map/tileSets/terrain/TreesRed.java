/*
 * Defines the red tree terrain tile set, a wood source drawn with the gray resource colour set
 * that can spread copies of itself.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;
import rtr.resources.ResourceModule;

public class TreesRed extends TileSetBase
{
	public TreesRed(int tGID)
	{
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize()
	{
		name = Text.getText("tileSet.terrain.trees.name");
		description = Text.getText("tileSet.terrain.trees.description");
		fileName = "treesRed";
		layer = 9;

		miniMapColor = new Color(0xFF613317);

		resourceType = ResourceModule.ResourceType.WOOD;
		resourceAmount = 4;
		// The int product is narrowed to byte: 4 * 2 = 8.
		resourceAmountMax = (byte) (resourceAmount * 2);
		resourceColorSet = ResourceModule.ResourceColorSet.GRAY;

		// Spreads only into more TREES_RED, at spreadRate 1000, with spreadOnlyMotivated set to
		// true.
		canSpread = MapTilesLoader.TileSet.TREES_RED;
		spreadRate = 1000;
		spreadOnlyMotivated = true;

		essenceAmount = 2;
	}
}
