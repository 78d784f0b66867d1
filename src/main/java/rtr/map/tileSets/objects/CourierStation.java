/*
 * Sets up an 8-by-8 building object; initialize fills the display fields and derives a localized
 * name and image file name from upgradePhase 0, 1 or 2.
 */
package rtr.map.tileSets.objects;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

public class CourierStation extends TileSetBase {

	public CourierStation(int tGID, int uP) {
		super(tGID, uP, MapTilesLoader.TileSetType.OBJECT);
	}

	@Override
	public void initialize() {
		miniMapColor = new Color(0xFF00E1E1);
		layer = 11;
		objectWidth = 8;
		objectHeight = 8;
		fileName = "courierStation";
		description = Text.getText("object.building." + fileName + ".makeshift.description");
		
		switch (upgradePhase) {
		case 0:
			name = Text.getText("object.building." + fileName + ".makeshift.name");
			break;
		case 1:
			name = Text.getText("object.building." + fileName + ".base.name");
			// The suffix follows the name lookup, so keys use courierStation; phase 2 gives
			// courierStationUpgrade2, and phase 0 keeps the bare name.
			fileName += "Upgrade" + upgradePhase;
			break;
		case 2:
			name = Text.getText("object.building." + fileName + ".established.name");
			fileName += "Upgrade" + upgradePhase;
			break;
		}
	}

}
