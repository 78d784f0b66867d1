/*
 * Defines the accent variant of frozen, partly dried water, with a dirty water stock of 2 under a
 * cap of 10.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;
import rtr.resources.ResourceModule;

public class WaterPartiallyDryFrozenAccent extends TileSetBase
{
	public WaterPartiallyDryFrozenAccent(int tGID)
	{
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize()
	{
		// Named with the ice key rather than frozenMud, and uses the same mini-map colour as
		// WaterFrozen and WaterPartiallyFrozen.
		name = Text.getText("tileSet.terrain.ice.name");
		fileName = "waterPartiallyDryFrozenAccent";
		layer = 6;

		miniMapColor = new Color(0xFF6E9E9E);

		resourceType = ResourceModule.ResourceType.DIRTY_WATER_BUCKET;
		resourceAmount = 2;
		resourceAmountMax = 10;
		resourceColorSet = ResourceModule.ResourceColorSet.BLUE;
	}
}
