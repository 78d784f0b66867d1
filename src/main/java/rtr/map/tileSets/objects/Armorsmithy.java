package rtr.map.tileSets.objects;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

/**
 * Sets up the armorsmithy, a 9 by 7 map object, choosing its name key and file name in initialize
 * from one of three upgrade phases.
 */
public class Armorsmithy extends TileSetBase {

	public Armorsmithy(int tileGID, int upgradePhase) {
		super(tileGID, upgradePhase, MapTilesLoader.TileSetType.OBJECT);
	}

	@Override
	public void initialize() {
		miniMapColor = new Color(0xff00E1E1);
		layer = 11;
		objectWidth = 9;
		objectHeight = 7;
		fileName = "armorsmithy";
		
		description = Text.getText("object.building." + fileName + ".makeshift.description");
		
		// The name key is built before the suffix is appended, so it uses the plain file name;
		// phase 2, for example, reads .established.name and sets fileName to armorsmithyUpgrade2,
		// and phases above 2 assign no name here.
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
		}
	}
}
