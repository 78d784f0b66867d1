/*
 * Sets up a 3-by-3 tower object whose name and image file name depend on upgradePhase, across six
 * phases from 0 to 5. The description, color, layer and footprint are the same for every phase.
 */
package rtr.map.tileSets.objects;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

public class BowTower extends TileSetBase {

	public BowTower(int tGID, int uP) {
		super(tGID, uP, MapTilesLoader.TileSetType.OBJECT);
	}

	@Override
	public void initialize() {
		miniMapColor = new Color(0xFF00E1E1);
		layer = 11;
		objectWidth = 3;
		objectHeight = 3;
		fileName = "bowTower";
		// Built from the bare fileName before the switch can append a suffix, so every phase reads
		// the makeshift description.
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
		// Phases 3, 4 and 5 are alternatives that all reuse the Upgrade3 file prefix with a
		// different ending: 3 gives bowTowerUpgrade3Fire, 4 gives bowTowerUpgrade3Poison and 5
		// gives bowTowerUpgrade3Ice.
		case 3:
			name = Text.getText("object.building." + fileName + ".fire.name");
			fileName += "Upgrade" + upgradePhase + "Fire";
			break;
		case 4:
			name = Text.getText("object.building." + fileName + ".poison.name");
			fileName += "Upgrade3Poison";
			break;
		case 5:
			name = Text.getText("object.building." + fileName + ".ice.name");
			fileName += "Upgrade3Ice";
			break;
		}
	}

}
