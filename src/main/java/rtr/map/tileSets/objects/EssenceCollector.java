/*
 * Configures the 3 by 3 essence collector object tile set on layer 11, with a makeshift
 * description at every phase and a name and file name picked from upgradePhase.
 */
package rtr.map.tileSets.objects;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

public class EssenceCollector extends TileSetBase {

	public EssenceCollector(int tGID, int uP) {
		super(tGID, uP, MapTilesLoader.TileSetType.OBJECT);
	}

	@Override
	public void initialize() {
		miniMapColor = new Color(0xff00e1e1);
		layer = 11;
		objectWidth = 3;
		objectHeight = 3;

		fileName = "essenceCollector";
		description = Text.getText("object.building." + fileName + ".makeshift.description");
		// Phase 0 keeps fileName as essenceCollector, while phases 1 and 2 append Upgrade1 or
		// Upgrade2 after the name key is read. Other phases set no name.
		switch(upgradePhase) {
			case 0: name = Text.getText("object.building." + fileName + ".makeshift.name"); break;
			case 1: name = Text.getText("object.building." + fileName + ".base.name"); fileName += "Upgrade1"; break;
			case 2: name = Text.getText("object.building." + fileName + ".established.name"); fileName += "Upgrade2"; break;
		}
	}

}
