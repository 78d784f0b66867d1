/*
 * Defines the harvested turnip tile, which reuses the turnip name and description, holds no
 * resource and regrows into TURNIPS.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

public class TurnipsCollected extends TileSetBase
{
	public TurnipsCollected(int tGID)
	{
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize()
	{
		name = Text.getText("tileSet.terrain.turnips.name");
		description = Text.getText("tileSet.terrain.turnips.description");
		fileName = "turnipsCollected";
		layer = 6;

		miniMapColor = new Color(0xFF0D5800);

		canRegrow = MapTilesLoader.TileSet.TURNIPS;
		// Its regrowRate of 24000 is 24 times the 1000 used by the tree stump tiles.
		regrowRate = 24000;

		essenceAmount = 1;
	}
}
