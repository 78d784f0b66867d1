/*
 * Defines the accent variant of open water, with the same name, description, layer, dirty water
 * stock of 5 under a cap of 10 and colour set as Water, but its own image file and mini-map
 * colour.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;
import rtr.resources.ResourceModule;

public class WaterAccent extends TileSetBase
{
	public WaterAccent(int tGID)
	{
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize()
	{
		name = Text.getText("tileSet.terrain.water.name");
		description = Text.getText("tileSet.terrain.water.description");
		fileName = "waterAccent";
		layer = 6;

		miniMapColor = new Color(0xFF0C78A6);

		resourceType = ResourceModule.ResourceType.DIRTY_WATER_BUCKET;
		resourceAmount = 5;
		resourceAmountMax = 10;
		resourceColorSet = ResourceModule.ResourceColorSet.BLUE;
	}
}
