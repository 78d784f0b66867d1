/*
 * Red accent sandstone terrain tile set. It shares the red set's text, layer 9 and rock values and
 * differs only in file name and a slightly lighter minimap color.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;
import rtr.resources.ResourceModule;

public class SandstoneRedAccent extends TileSetBase {
	public SandstoneRedAccent(int tGID) {
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize() {
		name = Text.getText("tileSet.terrain.sandstone.name");
		description = Text.getText("tileSet.terrain.sandstone.description");
		fileName = "sandstoneRedAccent";
		layer = 9;
		miniMapColor = new Color(0xca, 0x52, 0x29);
		
		// resource
		resourceType = ResourceModule.ResourceType.ROCK;
		resourceAmount = 10;
		// As in the base red set, the maximum is 10 * 2 = 20, cast down to a byte.
		resourceAmountMax = (byte) (resourceAmount * 2);
		resourceColorSet = ResourceModule.ResourceColorSet.RED;
	}
}
