/*
 * Defines a frozen, partly dried water tile named as frozen mud that keeps the reduced dirty water
 * stock of 2 under the cap of 10.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;
import rtr.resources.ResourceModule;

public class WaterPartiallyDryFrozen extends TileSetBase
{
	public WaterPartiallyDryFrozen(int tGID)
	{
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize()
	{
		// The only tile among these that uses the frozenMud name key; no description is set.
		name = Text.getText("tileSet.terrain.frozenMud.name");
		fileName = "waterPartiallyDryFrozen";
		layer = 6;

		miniMapColor = new Color(0xFF597670);

		resourceType = ResourceModule.ResourceType.DIRTY_WATER_BUCKET;
		resourceAmount = 2;
		resourceAmountMax = 10;
		resourceColorSet = ResourceModule.ResourceColorSet.BLUE;
	}
}
