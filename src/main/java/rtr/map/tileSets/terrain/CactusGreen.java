/*
 * Harvestable green cactus terrain on layer 6: initialize sets its text, image and minimap colour,
 * then a vegetable resource stock, spreading into more CACTUS_GREEN tiles, and an essence amount.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;
import rtr.resources.ResourceModule;

public class CactusGreen extends TileSetBase {
	
	public CactusGreen(int tGID) {
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize() {
		this.name = Text.getText("tileSet.terrain.cactus.name");
		this.description = Text.getText("tileSet.terrain.cactus.description");
		this.fileName = "cactusGreen";
		this.layer = 6;
		this.miniMapColor = new Color(0xFF29831C);

		this.resourceType = ResourceModule.ResourceType.RAW_VEGETABLE;
		this.resourceAmount = 2;
		// The product is an int, so it is cast back to byte: 2 * 2 gives a maximum of 4.
		this.resourceAmountMax = (byte) (this.resourceAmount * 2);
		this.resourceColorSet = ResourceModule.ResourceColorSet.GREEN;
		
		this.canSpread = MapTilesLoader.TileSet.CACTUS_GREEN;
		this.spreadRate = 32000;
		this.spreadOnlyMotivated = true;
		
		this.essenceAmount = 2;
	}
}
