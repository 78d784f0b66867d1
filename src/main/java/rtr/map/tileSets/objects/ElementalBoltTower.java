/*
 * Configures the 3 by 3 elemental bolt tower object tile set on layer 11, where upgradePhase
 * selects both the display name and the image file. After the established phase, the tower splits
 * into three separate phases (fire, lightning and ice) rather than one further upgrade level.
 */
package rtr.map.tileSets.objects;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

public class ElementalBoltTower extends TileSetBase {

	public ElementalBoltTower(int tGID, int uP) {
		super(tGID, uP, MapTilesLoader.TileSetType.OBJECT);
	}

	@Override
	public void initialize() {
		miniMapColor = new Color(0xff00e1e1);
		layer = 11;
		objectWidth = 3;
		objectHeight = 3;

		fileName = "elementalBoltTower";
		description = Text.getText("object.building." + fileName + ".makeshift.description");
		// Phases 3, 4 and 5 all share the Upgrade3 prefix; for example, phase 4 yields fileName
		// elementalBoltTowerUpgrade3Lightning with the lightning name key. Phases past 5 set no
		// name.
		switch(upgradePhase) {
			case 0: name = Text.getText("object.building." + fileName + ".makeshift.name"); break;
			case 1: name = Text.getText("object.building." + fileName + ".base.name"); fileName += "Upgrade1"; break;
			case 2: name = Text.getText("object.building." + fileName + ".established.name"); fileName += "Upgrade2"; break;
			case 3: name = Text.getText("object.building." + fileName + ".fire.name"); fileName += "Upgrade3Fire"; break;
			case 4: name = Text.getText("object.building." + fileName + ".lightning.name"); fileName += "Upgrade3Lightning"; break;
			case 5: name = Text.getText("object.building." + fileName + ".ice.name"); fileName += "Upgrade3Ice"; break;
		}
	}

}
