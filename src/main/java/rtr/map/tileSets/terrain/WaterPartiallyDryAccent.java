/*
 * Defines the accent variant of partly dried water, with a dirty water stock of 2 under a cap of
 * 10, like WaterPartiallyDry.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;
import rtr.resources.ResourceModule;

public class WaterPartiallyDryAccent extends TileSetBase
{
	public WaterPartiallyDryAccent(int tGID)
	{
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize()
	{
		// Uses the water name and description and Water's mini-map colour, not the mud name and
		// colour that WaterPartiallyDry uses.
		name = Text.getText("tileSet.terrain.water.name");
		description = Text.getText("tileSet.terrain.water.description");
		fileName = "waterPartiallyDryAccent";
		layer = 6;

		miniMapColor = new Color(0xFF0D82B3);

		resourceType = ResourceModule.ResourceType.DIRTY_WATER_BUCKET;
		resourceAmount = 2;
		resourceAmountMax = 10;
		resourceColorSet = ResourceModule.ResourceColorSet.BLUE;
	}
}
