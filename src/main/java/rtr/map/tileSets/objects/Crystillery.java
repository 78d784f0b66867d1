/*
 * Sets up an 8 by 6 object tile set on layer 11 for the crystillery building, with one description
 * key for every phase and a name and file name picked by upgradePhase.
 */
package rtr.map.tileSets.objects;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

public class Crystillery extends TileSetBase {

	public Crystillery(int tGID, int uP) {
		super(tGID, uP, MapTilesLoader.TileSetType.OBJECT);
	}

	@Override
	public void initialize() {
		miniMapColor = new Color(0xff00e1e1);
		layer = 11;
		objectWidth = 8;
		objectHeight = 6;

		fileName = "crystillery";
		description = Text.getText("object.building." + fileName + ".makeshift.description");
		// Phases 0 to 2 map to the makeshift, base and established names. Phases 1 and 2 add
		// Upgrade1 or Upgrade2 to fileName after the key is built, and any other phase sets no
		// name here.
		switch(upgradePhase) {
			case 0: name = Text.getText("object.building." + fileName + ".makeshift.name"); break;
			case 1: name = Text.getText("object.building." + fileName + ".base.name"); fileName += "Upgrade1"; break;
			case 2: name = Text.getText("object.building." + fileName + ".established.name"); fileName += "Upgrade2"; break;
		}
	}

}
