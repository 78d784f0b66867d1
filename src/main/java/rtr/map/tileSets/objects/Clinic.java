/*
 * Sets up a 6-by-8 building object; initialize fills the display fields and chooses a localized
 * name and image file from upgradePhase 0, 1 or 2.
 */
package rtr.map.tileSets.objects;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

public class Clinic extends TileSetBase {

	public Clinic(int tGID, int uP) {
		super(tGID, uP, MapTilesLoader.TileSetType.OBJECT);
	}

	@Override
	public void initialize() {
		miniMapColor = new Color(0xFF00E1E1);
		layer = 11;
		objectWidth = 6;
		objectHeight = 8;
		fileName = "clinic";
		description = Text.getText("object.building." + fileName + ".makeshift.description");
		
		switch (upgradePhase) {
		case 0:
			name = Text.getText("object.building." + fileName + ".makeshift.name");
			break;
		case 1:
			name = Text.getText("object.building." + fileName + ".base.name");
			// The name is fetched before this suffix is appended, so the key uses clinic; phase 2
			// gives clinicUpgrade2.
			fileName += "Upgrade" + upgradePhase;
			break;
		case 2:
			name = Text.getText("object.building." + fileName + ".established.name");
			fileName += "Upgrade" + upgradePhase;
			break;
		}
	}

}
