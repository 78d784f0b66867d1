/*
 * Harvested carrots: no resource fields are set, and the tile regrows into CARROTS at rate 24000,
 * matching CactusGreenCollected, with an essence amount of 1.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

public class CarrotsCollected extends TileSetBase {
	
	public CarrotsCollected(int tGID) {
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize() {
		this.name = Text.getText("tileSet.terrain.carrots.name");
		this.description = Text.getText("tileSet.terrain.carrots.description");
		this.fileName = "carrotsCollected";
		this.layer = 6;
		this.miniMapColor = new Color(0xFF0D5800);

		this.canRegrow = MapTilesLoader.TileSet.CARROTS;
		this.regrowRate = 24000;
		
		this.essenceAmount = 1;
	}
}
