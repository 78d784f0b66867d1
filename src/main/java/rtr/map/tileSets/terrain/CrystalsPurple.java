/*
 * Purple crystal terrain on layer 6 with a CRYSTAL stock of 4 in the PURPLE colour set, spreading
 * into CRYSTAL_PURPLE at rate 1000 with an essence amount of 4; its minimap colour value equals
 * that of CrystalsBlue.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;
import rtr.resources.ResourceModule;

public class CrystalsPurple extends TileSetBase {

	public CrystalsPurple(int tGID) {
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize() {
		this.name = Text.getText("tileSet.terrain.crystals.name");
		this.description = Text.getText("tileSet.terrain.crystals.description");
		this.fileName = "crystalsPurple";
		this.layer = 6;
		this.miniMapColor = new Color(0xFF395E99);

		this.resourceType = ResourceModule.ResourceType.CRYSTAL;
		this.resourceAmount = 4;
		// 4 * 2 gives a maximum of 8; the cast keeps the int product in byte form.
		this.resourceAmountMax = (byte) (this.resourceAmount * 2);
		this.resourceColorSet = ResourceModule.ResourceColorSet.PURPLE;

		this.canSpread = MapTilesLoader.TileSet.CRYSTAL_PURPLE;
		this.spreadRate = 1000;
		
		this.essenceAmount = 4;
	}
}
