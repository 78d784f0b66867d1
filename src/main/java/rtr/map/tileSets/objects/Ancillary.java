package rtr.map.tileSets.objects;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

/**
 * Sets up the ancillary building, a 9 by 7 map object, filling the inherited display fields in
 * initialize with a name and file name that vary over five upgrade phases.
 */
public class Ancillary extends TileSetBase {

	public Ancillary(int tileGID, int upgradePhase) {
		super(tileGID, upgradePhase, MapTilesLoader.TileSetType.OBJECT);
	}

	@Override
	public void initialize() {
		miniMapColor = new Color(0xff00E1E1);
		layer = 11;
		objectWidth = 9;
		objectHeight = 7;
		fileName = "ancillary";
		
		description = Text.getText("object.building." + fileName + ".small.description");
		
		// The description always comes from the .small key whatever the phase, while each name key
		// is built before the suffix is added, so phase 3 reads .established.name and sets
		// fileName to ancillaryUpgrade3.
		switch (upgradePhase) {
			case 0:
				name = Text.getText("object.building." + fileName + ".small.name");
				break;
			case 1:
				name = Text.getText("object.building." + fileName + ".base.name");
				fileName += "Upgrade1";
				break;
			case 2:
				name = Text.getText("object.building." + fileName + ".large.name");
				fileName += "Upgrade2";
				break;
			case 3:
				name = Text.getText("object.building." + fileName + ".established.name");
				fileName += "Upgrade3";
				break;
			case 4:
				name = Text.getText("object.building." + fileName + ".reinforced.name");
				fileName += "Upgrade4";
				break;
		}
	}
}
