/*
 * Harvested state of the green cactus: it sets no resource fields, regrows into CACTUS_GREEN at
 * rate 24000, and keeps an essence amount of 1, half the 2 of the full plant.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

public class CactusGreenCollected extends TileSetBase {
	
	public CactusGreenCollected(int tGID) {
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize() {
		this.name = Text.getText("tileSet.terrain.cactus.name");
		this.description = Text.getText("tileSet.terrain.cactus.description");
		this.fileName = "cactusGreenCollected";
		this.layer = 6;
		this.miniMapColor = new Color(0xFF14400E);

		this.canRegrow = MapTilesLoader.TileSet.CACTUS_GREEN;
		this.regrowRate = 24000;
		
		this.essenceAmount = 1;
	}
}
