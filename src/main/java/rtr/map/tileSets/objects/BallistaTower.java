package rtr.map.tileSets.objects;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

/**
 * Sets up the ballista tower, a 5 by 5 map object, choosing its name key and file name in
 * initialize from six upgrade phases, the last three being separate variants of its third upgrade.
 */
public class BallistaTower extends TileSetBase {

	public BallistaTower(int tileGID, int upgradePhase) {
		super(tileGID, upgradePhase, MapTilesLoader.TileSetType.OBJECT);
	}

	@Override
	public void initialize() {
		miniMapColor = new Color(0xff00E1E1);
		layer = 11;
		objectWidth = 5;
		objectHeight = 5;
		fileName = "ballistaTower";
		
		description = Text.getText("object.building." + fileName + ".makeshift.description");
		
		// Phases 3, 4 and 5 all share the Upgrade3 file prefix and differ only by the Fire, Poison
		// or Ice ending; phase 4, for example, reads .poison.name and sets fileName to
		// ballistaTowerUpgrade3Poison, and phases above 5 assign no name here.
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
				name = Text.getText("object.building." + fileName + ".fire.name");
				fileName += "Upgrade3Fire";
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
