/*
 * Defines the accent variant of frozen water, with the ice name and the same dirty water stock of
 * 5 under a cap of 10 as WaterFrozen, but its own image file and mini-map colour.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;
import rtr.resources.ResourceModule;

public class WaterFrozenAccent extends TileSetBase
{
	public WaterFrozenAccent(int tGID)
	{
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize()
	{
		name = Text.getText("tileSet.terrain.ice.name");
		fileName = "waterFrozenAccent";
		layer = 6;

		miniMapColor = new Color(0xFF689595);

		resourceType = ResourceModule.ResourceType.DIRTY_WATER_BUCKET;
		resourceAmount = 5;
		resourceAmountMax = 10;
		resourceColorSet = ResourceModule.ResourceColorSet.BLUE;
	}
}
