/*
 * Defines a frozen water tile named as ice that keeps open water's dirty water stock of 5 and its
 * cap of 10.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;
import rtr.resources.ResourceModule;

public class WaterFrozen extends TileSetBase
{
	public WaterFrozen(int tGID)
	{
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize()
	{
		// Only a name is assigned; no description is set here.
		name = Text.getText("tileSet.terrain.ice.name");
		fileName = "waterFrozen";
		layer = 6;

		miniMapColor = new Color(0xFF6E9E9E);

		resourceType = ResourceModule.ResourceType.DIRTY_WATER_BUCKET;
		resourceAmount = 5;
		resourceAmountMax = 10;
		resourceColorSet = ResourceModule.ResourceColorSet.BLUE;
	}
}
