/*
 * Sets up the 13-by-13 castle object, whose fifteen upgrade phases, 0 to 14, each pick their own
 * localized name key and numbered image file. Unlike the other buildings here, fileName is
 * assigned inside each case rather than before the switch, and the description is looked up after
 * the switch.
 */
package rtr.map.tileSets.objects;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

public class Castle extends TileSetBase {

	public Castle(int tGID, int uP) {
		super(tGID, uP, MapTilesLoader.TileSetType.OBJECT);
	}

	/**
	 * For a phase outside 0–14 this method assigns neither name nor fileName, so both keep
	 * whatever values they held before.
	 */
	@Override
	public void initialize() {
		miniMapColor = new Color(0xFF00E1E1);
		layer = 11;
		objectWidth = 13;
		objectHeight = 13;

		switch (upgradePhase) {
		case 0:
			name = Text.getText("object.building.castle.camp.name");
			// The parentheses make the addition numeric before concatenation: phase 0 gives
			// castle1 and phase 14 gives castle15. Without them, phase 0 would give castle01.
			fileName = "castle" + (upgradePhase + 1);
			break;
		case 1:
			name = Text.getText("object.building.castle.largeCamp.name");
			fileName = "castle" + (upgradePhase + 1);
			break;
		case 2:
			name = Text.getText("object.building.castle.smallSettlement.name");
			fileName = "castle" + (upgradePhase + 1);
			break;
		case 3:
			name = Text.getText("object.building.castle.largeSettlement.name");
			fileName = "castle" + (upgradePhase + 1);
			break;
		case 4:
			name = Text.getText("object.building.castle.villageCenter.name");
			fileName = "castle" + (upgradePhase + 1);
			break;
		case 5:
			name = Text.getText("object.building.castle.largeVillageCenter.name");
			fileName = "castle" + (upgradePhase + 1);
			break;
		case 6:
			name = Text.getText("object.building.castle.establishedVillageCenter.name");
			fileName = "castle" + (upgradePhase + 1);
			break;
		case 7:
			name = Text.getText("object.building.castle.smallKeep.name");
			fileName = "castle" + (upgradePhase + 1);
			break;
		case 8:
			name = Text.getText("object.building.castle.largeKeep.name");
			fileName = "castle" + (upgradePhase + 1);
			break;
		case 9:
			name = Text.getText("object.building.castle.establishedKeep.name");
			fileName = "castle" + (upgradePhase + 1);
			break;
		case 10:
			name = Text.getText("object.building.castle.smallStronghold.name");
			fileName = "castle" + (upgradePhase + 1);
			break;
		case 11:
			name = Text.getText("object.building.castle.largeStronghold.name");
			fileName = "castle" + (upgradePhase + 1);
			break;
		case 12:
			name = Text.getText("object.building.castle.establishedStronghold.name");
			fileName = "castle" + (upgradePhase + 1);
			break;
		case 13:
			name = Text.getText("object.building.castle.smallCastle.name");
			fileName = "castle" + (upgradePhase + 1);
			break;
		case 14:
			name = Text.getText("object.building.castle.largeCastle.name");
			fileName = "castle" + (upgradePhase + 1);
			break;
		}

		// Every phase shares the camp description key. Because this line runs after the switch, it
		// is set even for phases the switch does not handle.
		description = Text.getText("object.building.castle.camp.description");
	}

}
