/*
 * Defines the terrain tile set for harvested green trees: a stump tile that holds no resource and
 * can grow back into TREES_GREEN.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

public class TreesGreenCollected extends TileSetBase
{
	public TreesGreenCollected(int tGID)
	{
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize()
	{
		name = Text.getText("tileSet.terrain.treeStumps.name");
		description = Text.getText("tileSet.terrain.treeStumps.description");
		fileName = "treesGreenCollected";
		layer = 6;

		miniMapColor = new Color(0xFF533800);

		// Regrows into TREES_GREEN with regrowRate 1000, half the 2000 that TreesGreenDead uses
		// for the same target.
		canRegrow = MapTilesLoader.TileSet.TREES_GREEN;
		regrowRate = 1000;

		essenceAmount = 1;
	}
}
