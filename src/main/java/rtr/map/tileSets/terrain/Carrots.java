/*
 * Carrot crop terrain on layer 6: initialize sets its text, image and minimap colour, a vegetable
 * resource stock with the YELLOW colour set, spreading into more CARROTS tiles, and an essence
 * amount of 2.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;
import rtr.resources.ResourceModule;

public class Carrots extends TileSetBase {
	
	public Carrots(int tGID) {
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize() {
		this.name = Text.getText("tileSet.terrain.carrots.name");
		this.description = Text.getText("tileSet.terrain.carrots.description");
		this.fileName = "carrots";
		this.layer = 6;
		this.miniMapColor = new Color(0xFFC59400);

		this.resourceType = ResourceModule.ResourceType.RAW_VEGETABLE;
		this.resourceAmount = 2;
		// The int product is cast back to byte, so the maximum is 2 * 2 = 4.
		this.resourceAmountMax = (byte) (this.resourceAmount * 2);
		this.resourceColorSet = ResourceModule.ResourceColorSet.YELLOW;
		
		this.canSpread = MapTilesLoader.TileSet.CARROTS;
		this.spreadRate = 32000;
		this.spreadOnlyMotivated = true;
		
		this.essenceAmount = 2;
	}
}
