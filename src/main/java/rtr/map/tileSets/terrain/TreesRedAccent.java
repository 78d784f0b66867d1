/*
 * Defines the accent variant of red trees, with the same name, layer, wood stock and gray colour
 * set as TreesRed but no spread or regrowth settings.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;
import rtr.resources.ResourceModule;

public class TreesRedAccent extends TileSetBase
{
	public TreesRedAccent(int tGID)
	{
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize()
	{
		name = Text.getText("tileSet.terrain.trees.name");
		description = Text.getText("tileSet.terrain.trees.description");
		fileName = "treesRedAccent";
		layer = 9;

		miniMapColor = new Color(0xFF7E421D);

		resourceType = ResourceModule.ResourceType.WOOD;
		resourceAmount = 4;
		// The int product is narrowed to byte: 4 * 2 = 8.
		resourceAmountMax = (byte) (resourceAmount * 2);
		resourceColorSet = ResourceModule.ResourceColorSet.GRAY;
	}
}
