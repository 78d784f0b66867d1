/*
 * Sets up a 3-by-3 tower object with six upgrade phases, 0 to 5, each selecting its own localized
 * name and image file. The description and the other display fields do not change with the phase.
 */
package rtr.map.tileSets.objects;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

public class BulletTower extends TileSetBase {

	public BulletTower(int tGID, int uP) {
		super(tGID, uP, MapTilesLoader.TileSetType.OBJECT);
	}

	@Override
	public void initialize() {
		miniMapColor = new Color(0xFF00E1E1);
		layer = 11;
		objectWidth = 3;
		objectHeight = 3;
		fileName = "bulletTower";
		// Uses the makeshift description key for every phase, because fileName is still the bare
		// name at this point.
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
		// Phases 3 to 5 are parallel choices on the Upgrade3 art: 3 maps to
		// bulletTowerUpgrade3Fire, 4 to bulletTowerUpgrade3Lightning and 5 to
		// bulletTowerUpgrade3Ice. A phase above 5 sets no name here and keeps the bare bulletTower
		// file name.
		case 3:
			name = Text.getText("object.building." + fileName + ".fire.name");
			fileName += "Upgrade" + upgradePhase + "Fire";
			break;
		case 4:
			name = Text.getText("object.building." + fileName + ".lightning.name");
			fileName += "Upgrade3Lightning";
			break;
		case 5:
			name = Text.getText("object.building." + fileName + ".ice.name");
			fileName += "Upgrade3Ice";
			break;
		}
	}

}
