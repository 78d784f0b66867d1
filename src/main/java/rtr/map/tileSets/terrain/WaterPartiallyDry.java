/*
 * Defines a partly dried water tile named as mud, holding a reduced dirty water stock of 2 under
 * the shared cap of 10.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;
import rtr.resources.ResourceModule;

public class WaterPartiallyDry extends TileSetBase
{
	public WaterPartiallyDry(int tGID)
	{
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize()
	{
		name = Text.getText("tileSet.terrain.mud.name");
		fileName = "waterPartiallyDry";
		layer = 6;

		miniMapColor = new Color(0xFF244B59);

		resourceType = ResourceModule.ResourceType.DIRTY_WATER_BUCKET;
		// Sits between WaterDry's 0 and Water's 5.
		resourceAmount = 2;
		resourceAmountMax = 10;
		resourceColorSet = ResourceModule.ResourceColorSet.BLUE;
	}
}
