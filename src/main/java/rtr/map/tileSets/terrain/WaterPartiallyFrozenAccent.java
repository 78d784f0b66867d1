/*
 * Defines the accent variant of partly frozen water, with a dirty water stock of 5 under a cap of
 * 10.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;
import rtr.resources.ResourceModule;

public class WaterPartiallyFrozenAccent extends TileSetBase
{
	public WaterPartiallyFrozenAccent(int tGID)
	{
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize()
	{
		// Uses the water name and description and WaterAccent's mini-map colour, so it presents as
		// open water rather than ice.
		name = Text.getText("tileSet.terrain.water.name");
		description = Text.getText("tileSet.terrain.water.description");
		fileName = "waterPartiallyFrozenAccent";
		layer = 6;

		miniMapColor = new Color(0xFF0C78A6);

		resourceType = ResourceModule.ResourceType.DIRTY_WATER_BUCKET;
		resourceAmount = 5;
		resourceAmountMax = 10;
		resourceColorSet = ResourceModule.ResourceColorSet.BLUE;
	}
}
