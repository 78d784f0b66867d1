/*
 * Sets up a 6-by-7 building object; initialize fills the display fields and picks a localized name
 * and image file from upgradePhase 0, 1 or 2.
 */
package rtr.map.tileSets.objects;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

public class Bowyer extends TileSetBase {

	public Bowyer(int tGID, int uP) {
		super(tGID, uP, MapTilesLoader.TileSetType.OBJECT);
	}

	@Override
	public void initialize() {
		miniMapColor = new Color(0xFF00E1E1);
		layer = 11;
		objectWidth = 6;
		objectHeight = 7;
		fileName = "bowyer";
		// Text keys are built from fileName before any suffix is added, so phase 1 reads the
		// bowyer base key and loads bowyerUpgrade1.
		description = Text.getText("object.building." + fileName + ".makeshift.description");
		
		switch (upgradePhase) {
		case 0:
			name = Text.getText("object.building." + fileName + ".makeshift.name");
			break;
		case 1:
			name = Text.getText("object.building." + fileName + ".base.name");
			fileName += "Upgrade" + upgradePhase;
			break;
		case 2:
			name = Text.getText("object.building." + fileName + ".established.name");
			fileName += "Upgrade" + upgradePhase;
			break;
		}
	}

}
