/*
 * Defines the turnip field terrain tile set, a raw vegetable source drawn with the purple colour
 * set that can spread more turnips.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;
import rtr.resources.ResourceModule;

public class Turnips extends TileSetBase
{
	public Turnips(int tGID)
	{
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize()
	{
		name = Text.getText("tileSet.terrain.turnips.name");
		description = Text.getText("tileSet.terrain.turnips.description");
		fileName = "turnips";
		layer = 6;

		miniMapColor = new Color(0xFFFF53C0);

		resourceType = ResourceModule.ResourceType.RAW_VEGETABLE;
		resourceAmount = 2;
		// The int product is narrowed to byte, giving a cap of 2 * 2 = 4.
		resourceAmountMax = (byte) (resourceAmount * 2);
		resourceColorSet = ResourceModule.ResourceColorSet.PURPLE;

		// Spreads only into TURNIPS, with spreadOnlyMotivated set; its spreadRate of 32000 is 32
		// times the 1000 used by TreesRed.
		canSpread = MapTilesLoader.TileSet.TURNIPS;
		spreadRate = 32000;
		spreadOnlyMotivated = true;

		essenceAmount = 2;
	}
}
