/*
 * Accent form of the green crystals: it has the same text keys, layer and CRYSTAL stock as
 * CrystalsGreen, its own image file "crystalsGreenAccent" and minimap colour, and no spread or
 * essence settings.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;
import rtr.resources.ResourceModule;

public class CrystalsGreenAccent extends TileSetBase {

	public CrystalsGreenAccent(int tGID) {
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize() {
		this.name = Text.getText("tileSet.terrain.crystals.name");
		this.description = Text.getText("tileSet.terrain.crystals.description");
		this.fileName = "crystalsGreenAccent";
		this.layer = 6;
		this.miniMapColor = new Color(0xFF80B342);

		this.resourceType = ResourceModule.ResourceType.CRYSTAL;
		this.resourceAmount = 4;
		// Same derivation as the base tile: 4 * 2 = 8, cast to byte.
		this.resourceAmountMax = (byte) (this.resourceAmount * 2);
		this.resourceColorSet = ResourceModule.ResourceColorSet.GREEN;
	}
}
