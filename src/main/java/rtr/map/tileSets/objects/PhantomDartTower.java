package rtr.map.tileSets.objects;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

/**
 * A phantom dart tower, with fire, lightning and ice upgrades.
 */
public class PhantomDartTower extends TileSetBase {
	
	/**
	 * Creates a phantom dart tower tileset.
	 * @param tileGID the tileset GID for this tileset/image 
	 * @param upgradePhase the upgrade phase for this tileset/image
	 */
	public PhantomDartTower(int tileGID, int upgradePhase) {
		super(tileGID, upgradePhase, MapTilesLoader.TileSetType.OBJECT);
	}

	/** 
	 * Sets up the layer, size, image file name, name and description for this tileset.
	 */
	public void initialize() {
		//initialize variables and set up mini map color:
		miniMapColor = new Color(0xFF00E1E1);
		layer = 11;
		objectWidth = 1;
		objectHeight = 1;
		fileName = "phantomDartTower";
		// Every phase, including 3 to 5, reads the makeshift description.
		description = Text.getText("object.building." + fileName + ".makeshift.description");
		//if we're in upgrade phase 1, that's the base type--switch to the base name and filename:
		switch(upgradePhase) {
		// A phase outside 0 to 5 leaves name unset here.
		case 0:
			name = Text.getText("object.building." + fileName + ".makeshift.name");
			break;
		case 1:
			name = Text.getText("object.building." + fileName + ".base.name");
			// The suffix is appended after the name lookup, because the keys use the bare name.
			// Phase 1 gives "phantomDartTowerUpgrade1".
			fileName += "Upgrade1";
			break;
		case 2:
			name = Text.getText("object.building." + fileName + ".established.name");
			fileName += "Upgrade2";
			break;
		case 3:
			// Phases 3 to 5 all use an Upgrade3 image with a different suffix, and their names are
			// fixed strings rather than Text lookups.
			name = "Phantom Fire Dart Tower";
			fileName += "Upgrade3Fire";
			break;
		case 4:
			name = "Phantom Lightning Dart Tower";
			fileName += "Upgrade3Lightning";
			break;
		case 5:
			name = "Phantom Ice Dart Tower";
			fileName += "Upgrade3Ice";
			break;
		}
	}

}
