/*
 * Accent form of the purple crystals with its own image file "crystalsPurpleAccent" and the same
 * text keys, layer and CRYSTAL stock as CrystalsPurple, but no spread or essence settings.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;
import rtr.resources.ResourceModule;

public class CrystalsPurpleAccent extends TileSetBase {

	public CrystalsPurpleAccent(int tGID) {
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize() {
		this.name = Text.getText("tileSet.terrain.crystals.name");
		this.description = Text.getText("tileSet.terrain.crystals.description");
		this.fileName = "crystalsPurpleAccent";
		this.layer = 6;
		this.miniMapColor = new Color(0xFF42A5B3);

		this.resourceType = ResourceModule.ResourceType.CRYSTAL;
		this.resourceAmount = 4;
		// The byte cast follows int doubling: 4 * 2 = 8.
		this.resourceAmountMax = (byte) (this.resourceAmount * 2);
		this.resourceColorSet = ResourceModule.ResourceColorSet.PURPLE;
	}
}
