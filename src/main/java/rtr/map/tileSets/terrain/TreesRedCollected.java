/*
 * Defines the stump tile left after red trees are harvested; it holds no resource and regrows into
 * TREES_RED.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

public class TreesRedCollected extends TileSetBase
{
	public TreesRedCollected(int tGID)
	{
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize()
	{
		name = Text.getText("tileSet.terrain.treeStumps.name");
		description = Text.getText("tileSet.terrain.treeStumps.description");
		fileName = "treesRedCollected";
		layer = 6;

		miniMapColor = new Color(0xFF45362D);

		// Uses the same regrowRate of 1000 as the green stumps, half the 2000 that TreesRedDead
		// uses.
		canRegrow = MapTilesLoader.TileSet.TREES_RED;
		regrowRate = 1000;

		essenceAmount = 1;
	}
}
