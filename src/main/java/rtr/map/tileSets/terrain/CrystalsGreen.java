/*
 * Green crystal terrain on layer 6 with a CRYSTAL stock of 4 in the GREEN colour set, spreading
 * into CRYSTAL_GREEN at rate 1000, with an essence amount of 4.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;
import rtr.resources.ResourceModule;

public class CrystalsGreen extends TileSetBase {

	public CrystalsGreen(int tGID) {
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize() {
		this.name = Text.getText("tileSet.terrain.crystals.name");
		this.description = Text.getText("tileSet.terrain.crystals.description");
		this.fileName = "crystalsGreen";
		this.layer = 6;
		this.miniMapColor = new Color(0xFFA0E01C);

		this.resourceType = ResourceModule.ResourceType.CRYSTAL;
		this.resourceAmount = 4;
		// The int product is cast back to byte: 4 * 2 makes the maximum 8.
		this.resourceAmountMax = (byte) (this.resourceAmount * 2);
		this.resourceColorSet = ResourceModule.ResourceColorSet.GREEN;

		this.canSpread = MapTilesLoader.TileSet.CRYSTAL_GREEN;
		this.spreadRate = 1000;
		
		this.essenceAmount = 4;
	}
}
