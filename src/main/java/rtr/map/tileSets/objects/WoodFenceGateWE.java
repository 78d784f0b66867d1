/*
 * Sets up a fixed 3-by-3 tile without an upgrade phase. Its constructor takes only tGID and passes
 * OBJECT, not WALL, to TileSetBase, so the name and file name stay the same.
 */
package rtr.map.tileSets.objects;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

public class WoodFenceGateWE extends TileSetBase
{
	public WoodFenceGateWE(int tGID)
	{
		super(tGID, MapTilesLoader.TileSetType.OBJECT);
	}
	
	@Override
	public void initialize()
	{
		miniMapColor = new Color(0xFF00E1E1);
		layer = 11;
		objectWidth = 3;
		objectHeight = 3;
		fileName = "woodFenceGateWE";
		name = Text.getText("object.building." + fileName + ".name");
		description = Text.getText("object.building." + fileName + ".description");
	}
}
