/*
 * Defines a partly frozen water tile named as ice that keeps the full open-water stock of 5 under
 * the cap of 10.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;
import rtr.resources.ResourceModule;

public class WaterPartiallyFrozen extends TileSetBase
{
	public WaterPartiallyFrozen(int tGID)
	{
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize()
	{
		name = Text.getText("tileSet.terrain.ice.name");
		fileName = "waterPartiallyFrozen";
		layer = 6;

		// Uses the same mini-map colour as WaterFrozen, so the two tiles look the same on the
		// mini-map.
		miniMapColor = new Color(0xFF6E9E9E);

		resourceType = ResourceModule.ResourceType.DIRTY_WATER_BUCKET;
		resourceAmount = 5;
		resourceAmountMax = 10;
		resourceColorSet = ResourceModule.ResourceColorSet.BLUE;
	}
}
