/*
 * Harvested blue crystals: the text comes from the crystalsCollected keys, no resource or essence
 * fields are set, and the tile regrows into CRYSTAL_BLUE at rate 100, unlike 24000 for the
 * harvested plants.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

public class CrystalsBlueCollected extends TileSetBase {
	
	public CrystalsBlueCollected(int tGID) {
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize() {
		this.name = Text.getText("tileSet.terrain.crystalsCollected.name");
		this.description = Text.getText("tileSet.terrain.crystalsCollected.description");
		this.fileName = "crystalsBlueCollected";
		this.layer = 6;
		this.miniMapColor = new Color(0xFF1C4363);

		this.canRegrow = MapTilesLoader.TileSet.CRYSTAL_BLUE;
		this.regrowRate = 100;
	}
	
}
