/*
 * Defines the open water terrain tile set, a source of dirty water buckets whose stock starts at 5
 * under a cap of 10.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;
import rtr.resources.ResourceModule;

public class Water extends TileSetBase
{
	public Water(int tGID)
	{
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize()
	{
		name = Text.getText("tileSet.terrain.water.name");
		description = Text.getText("tileSet.terrain.water.description");
		fileName = "water";
		layer = 6;

		miniMapColor = new Color(0xFF0D82B3);

		resourceType = ResourceModule.ResourceType.DIRTY_WATER_BUCKET;
		resourceAmount = 5;
		// The cap is a literal here rather than double the stock; every water variant uses 10,
		// whatever its starting amount.
		resourceAmountMax = 10;
		resourceColorSet = ResourceModule.ResourceColorSet.BLUE;
	}
}
