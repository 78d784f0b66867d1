/*
 * Sets up a 4-by-4 building object with six upgrade phases, 0 to 5, each mapping to a localized
 * name and an image file name. The description stays on the makeshift key for all phases.
 */
package rtr.map.tileSets.objects;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

public class CrystalGolemCombobulator extends TileSetBase {

	public CrystalGolemCombobulator(int tGID, int uP) {
		super(tGID, uP, MapTilesLoader.TileSetType.OBJECT);
	}

	@Override
	public void initialize() {
		miniMapColor = new Color(0xFF00E1E1);
		layer = 11;
		objectWidth = 4;
		objectHeight = 4;
		fileName = "crystalGolemCombobulator";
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
		// Phases 3 to 5 are alternatives on the Upgrade3 art: 3 gives
		// crystalGolemCombobulatorUpgrade3Lightning, 4 gives crystalGolemCombobulatorUpgrade3Ice
		// and 5 gives crystalGolemCombobulatorUpgrade3Fire. The name key for each is looked up
		// before fileName changes, so it still uses the bare name.
		case 3:
			name = Text.getText("object.building." + fileName + ".lightning.name");
			fileName += "Upgrade" + upgradePhase + "Lightning";
			break;
		case 4:
			name = Text.getText("object.building." + fileName + ".ice.name");
			fileName += "Upgrade3Ice";
			break;
		case 5:
			name = Text.getText("object.building." + fileName + ".fire.name");
			fileName += "Upgrade3Fire";
			break;
		}
	}

}
