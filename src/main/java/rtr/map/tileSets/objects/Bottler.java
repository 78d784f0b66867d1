/*
 * Sets up a 4-by-6 building object: initialize assigns the minimap color, layer, footprint and
 * localized text, plus an image file name that gains an upgrade suffix for phases 1 and 2.
 */
package rtr.map.tileSets.objects;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

public class Bottler extends TileSetBase {

	public Bottler(int tGID, int uP) {
		super(tGID, uP, MapTilesLoader.TileSetType.OBJECT);
	}

	@Override
	public void initialize() {
		miniMapColor = new Color(0xFF00E1E1);
		layer = 11;
		objectWidth = 4;
		objectHeight = 6;
		fileName = "bottler";
		description = Text.getText("object.building." + fileName + ".makeshift.description");
		
		switch (upgradePhase) {
		case 0:
			name = Text.getText("object.building." + fileName + ".makeshift.name");
			break;
		case 1:
			name = Text.getText("object.building." + fileName + ".base.name");
			// The suffix is appended only after the name lookup, so the text key still uses plain
			// bottler; phase 2 yields bottlerUpgrade2. A phase outside 0–2 sets no name here.
			fileName += "Upgrade" + upgradePhase;
			break;
		case 2:
			name = Text.getText("object.building." + fileName + ".established.name");
			fileName += "Upgrade" + upgradePhase;
			break;
		}
	}

}
