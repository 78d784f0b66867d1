package rtr.map.tileSets.objects;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

/**
 * A spray tower.
 * These can be upgraded.
 */
public class SprayTower extends TileSetBase {
	
	/**
	 * Spray, with generalized and fire, lightning and ice upgrades.
	 * @param tileGID the tileset GID for this tileset/image 
	 * @param upgradePhase the upgrade phase for this tileset/image
	 */
	public SprayTower(int tileGID, int upgradePhase) {
		super(tileGID, upgradePhase, MapTilesLoader.TileSetType.OBJECT);
	}

	/** 
	 * Sets up the layer, size, image file name, name and description for this tileset.
	 */
	public void initialize() {
		//initialize variables and set up mini map color:
		miniMapColor = new Color(0xFF00E1E1);
		layer = 11;
		objectWidth = 3;
		objectHeight = 3;
		fileName = "sprayTower";
		// All six phases, including the elemental ones, read the makeshift description.
		description = Text.getText("object.building." + fileName + ".makeshift.description");
		//if we're in upgrade phase 1, that's the base type--switch to the base name and filename:
		switch(upgradePhase) {
		// A phase outside 0 to 5 leaves name unset here and fileName at its base value.
		case 0:
			name = Text.getText("object.building." + fileName + ".makeshift.name");
			break;
		case 1:
			name = Text.getText("object.building." + fileName + ".base.name");
			// The suffix is appended after the name lookup, because the keys use the bare name.
			// Phase 1 gives "sprayTowerUpgrade1".
			fileName += "Upgrade1";
			break;
		case 2:
			name = Text.getText("object.building." + fileName + ".established.name");
			fileName += "Upgrade2";
			break;
		case 3:
			name = Text.getText("object.building." + fileName + ".fire.name");
			// Phases 3 to 5 all extend the Upgrade3 image name with an element, so phase 5 gives
			// "sprayTowerUpgrade3Ice".
			fileName += "Upgrade3Fire";
			break;
		case 4:
			name = Text.getText("object.building." + fileName + ".lightning.name");
			fileName += "Upgrade3Lightning";
			break;
		case 5:
			name = Text.getText("object.building." + fileName + ".ice.name");
			fileName += "Upgrade3Ice";
			break;
		}
	}

}
