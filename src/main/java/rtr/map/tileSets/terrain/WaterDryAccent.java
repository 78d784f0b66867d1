/*
 * Defines the accent variant of the mud tile from WaterDry: the same dirty water stock of 0 under
 * a cap of 10 and the same name, but its own image file and mini-map colour.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;
import rtr.resources.ResourceModule;

public class WaterDryAccent extends TileSetBase
{
	public WaterDryAccent(int tGID)
	{
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize()
	{
		name = Text.getText("tileSet.terrain.mud.name");
		fileName = "waterDryAccent";
		layer = 6;

		miniMapColor = new Color(0xFF30251C);

		resourceType = ResourceModule.ResourceType.DIRTY_WATER_BUCKET;
		resourceAmount = 0;
		resourceAmountMax = 10;
		resourceColorSet = ResourceModule.ResourceColorSet.BLUE;
	}
}
