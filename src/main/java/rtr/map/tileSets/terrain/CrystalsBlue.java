/*
 * Blue crystal terrain on layer 6, holding a CRYSTAL resource stock of 4 and spreading into
 * CRYSTAL_BLUE tiles at rate 1000 without setting spreadOnlyMotivated, with an essence amount of
 * 4.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;
import rtr.resources.ResourceModule;

public class CrystalsBlue extends TileSetBase {
	
	public CrystalsBlue(int tGID) {
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize() {
		this.name = Text.getText("tileSet.terrain.crystals.name");
		this.description = Text.getText("tileSet.terrain.crystals.description");
		this.fileName = "crystalsBlue";
		this.layer = 6;
		this.miniMapColor = new Color(0xFF395E99);

		this.resourceType = ResourceModule.ResourceType.CRYSTAL;
		this.resourceAmount = 4;
		// The value is cast back to byte after int arithmetic: 4 * 2 gives a maximum of 8.
		this.resourceAmountMax = (byte) (this.resourceAmount * 2);
		this.resourceColorSet = ResourceModule.ResourceColorSet.BLUE;

		this.canSpread = MapTilesLoader.TileSet.CRYSTAL_BLUE;
		this.spreadRate = 1000;
		
		this.essenceAmount = 4;
	}
}
