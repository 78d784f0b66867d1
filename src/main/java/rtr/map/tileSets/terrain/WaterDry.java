/*
 * Defines a dried-out water tile named as mud, still typed as a dirty water source but with a
 * starting stock of 0.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;
import rtr.resources.ResourceModule;

public class WaterDry extends TileSetBase
{
	public WaterDry(int tGID)
	{
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize()
	{
		// Only a name is assigned; no description is set here, unlike Water.
		name = Text.getText("tileSet.terrain.mud.name");
		fileName = "waterDry";
		layer = 6;

		miniMapColor = new Color(0xFF3F2F21);

		resourceType = ResourceModule.ResourceType.DIRTY_WATER_BUCKET;
		// Starts at 0 under the shared cap of 10.
		resourceAmount = 0;
		resourceAmountMax = 10;
		resourceColorSet = ResourceModule.ResourceColorSet.BLUE;
	}
}
