package rtr.map.tileSets.objects;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

/**
 * Sets up the animal pen, an 8 by 9 map object, choosing its name key and file name in initialize
 * from one of three upgrade phases.
 */
public class AnimalPen extends TileSetBase {

	public AnimalPen(int tileGID, int upgradePhase) {
		super(tileGID, upgradePhase, MapTilesLoader.TileSetType.OBJECT);
	}

	@Override
	public void initialize() {
		miniMapColor = new Color(0xff00E1E1);
		layer = 11;
		objectWidth = 8;
		objectHeight = 9;
		fileName = "animalPen";
		
		description = Text.getText("object.building." + fileName + ".makeshift.description");
		
		// Only phases 0 to 2 are handled and the description stays on the makeshift key; phase 1,
		// for example, reads .base.name and sets fileName to animalPenUpgrade1, while other phases
		// assign no name here.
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
