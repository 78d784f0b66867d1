package rtr.map.tileSets.objects;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

/**
 * Miscellaneous storage buildings.
 */
public class MiscellaneousStorage extends TileSetBase {

	/**
	 * Miscellaneous storage buildings.
	 * @param tileGID the tileset GID for this tileset/image 
	 * @param upgradePhase the upgrade phase for this tileset/image
	 */
	public MiscellaneousStorage(int tileGID, int upgradePhase) {
		super(tileGID, upgradePhase, MapTilesLoader.TileSetType.OBJECT);
	}

	/** 
	 * Sets up the layer, size, image file name, name and description for this tileset.
	 */
	public void initialize() {
		//initialize variables and set up mini map color:
		miniMapColor = new Color(0xFF00E1E1);
		layer = 11;
		objectWidth = 6;
		objectHeight = 6;
		fileName = "miscellaneousStorage";
		// The description key never varies with upgradePhase, so all five phases show the small
		// description.
		description = Text.getText("object.building." + fileName + ".small.description");
		//if we're in upgrade phase 1, that's the base type--switch to the base name and filename:
		switch(upgradePhase) {
		// A phase outside 0 to 4 leaves name unset here and fileName at its base value.
		case 0:
			name = Text.getText("object.building." + fileName + ".small.name");
			break;
		case 1:
			name = Text.getText("object.building." + fileName + ".base.name");
			// The suffix is appended only after the name lookup, because the name keys use the
			// bare name. Phase 1 yields "miscellaneousStorageUpgrade1".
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
