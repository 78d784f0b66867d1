/*
 * Red sandstone terrain tile set: the constructor tags the GID as TERRAIN, and initialize sets the
 * shared sandstone name and description, layer 9, a red-brown minimap color and a rock resource in
 * the RED color set.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;
import rtr.resources.ResourceModule;

public class SandstoneRed extends TileSetBase {
	public SandstoneRed(int tGID) {
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize() {
		name = Text.getText("tileSet.terrain.sandstone.name");
		description = Text.getText("tileSet.terrain.sandstone.description");
		fileName = "sandstoneRed";
		layer = 9;
		miniMapColor = new Color(0xbc, 0x44, 0x1b);
		
		// resource
		resourceType = ResourceModule.ResourceType.ROCK;
		resourceAmount = 10;
		// Twice the starting amount, 10 * 2 = 20, cast down to a byte.
		resourceAmountMax = (byte) (resourceAmount * 2);
		resourceColorSet = ResourceModule.ResourceColorSet.RED;
	}
}
