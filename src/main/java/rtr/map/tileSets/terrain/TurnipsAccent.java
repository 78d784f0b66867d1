/*
 * Defines an accent turnip tile set with the same name, image file name, layer and vegetable stock
 * as Turnips, but with a different mini-map colour and no spread settings.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;
import rtr.resources.ResourceModule;

public class TurnipsAccent extends TileSetBase
{
	public TurnipsAccent(int tGID)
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

		miniMapColor = new Color(0xFFFF9DDB);

		resourceType = ResourceModule.ResourceType.RAW_VEGETABLE;
		resourceAmount = 2;
		// The int product is narrowed to byte, giving a cap of 2 * 2 = 4.
		resourceAmountMax = (byte) (resourceAmount * 2);
		resourceColorSet = ResourceModule.ResourceColorSet.PURPLE;
	}
}
