package rtr.map.tileSets.objects;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

/**
 * Sets up the attract tower, a 3 by 3 map object, filling the inherited display fields in
 * initialize with a name key and file name chosen from four upgrade phases.
 */
public class AttractTower extends TileSetBase {

	public AttractTower(int tileGID, int upgradePhase) {
		super(tileGID, upgradePhase, MapTilesLoader.TileSetType.OBJECT);
	}

	@Override
	public void initialize() {
		miniMapColor = new Color(0xff00E1E1);
		layer = 11;
		objectWidth = 3;
		objectHeight = 3;
		fileName = "attractTower";
		
		description = Text.getText("object.building." + fileName + ".makeshift.description");
		
		// The description stays on the makeshift key for all phases; each name key is built before
		// the suffix is added, so phase 3 reads .reinforced.name and sets fileName to
		// attractTowerUpgrade3, and phases above 3 assign no name here.
		switch (upgradePhase) {
			case 0:
				name = Text.getText("object.building." + fileName + ".makeshift.name");
				break;
			case 1:
				name = Text.getText("object.building." + fileName + ".base.name");
				fileName += "Upgrade1";
				break;
			case 2:
				name = Text.getText("object.building." + fileName + ".established.name");
				fileName += "Upgrade2";
				break;
			case 3:
				name = Text.getText("object.building." + fileName + ".reinforced.name");
				fileName += "Upgrade3";
				break;
		}
	}
}
