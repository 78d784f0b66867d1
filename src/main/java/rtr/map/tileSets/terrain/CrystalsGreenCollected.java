/*
 * Harvested green crystals: the text comes from the crystalsCollected keys, no resource fields are
 * set, the tile regrows into CRYSTAL_GREEN at rate 100, and it has an essence amount of 1 where
 * CrystalsBlueCollected sets none.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

public class CrystalsGreenCollected extends TileSetBase {

	public CrystalsGreenCollected(int tGID) {
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize() {
		this.name = Text.getText("tileSet.terrain.crystalsCollected.name");
		this.description = Text.getText("tileSet.terrain.crystalsCollected.description");
		this.fileName = "crystalsGreenCollected";
		this.layer = 6;
		this.miniMapColor = new Color(0xFF2C641C);

		this.canRegrow = MapTilesLoader.TileSet.CRYSTAL_GREEN;
		this.regrowRate = 100;
		
		this.essenceAmount = 1;
	}
}
