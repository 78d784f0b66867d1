package rtr.map.tileSets.objects;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

/**
 * A ranger lodge building with upgrade phases.
 */
public class RangerLodge extends TileSetBase {
	
	/**
	 * Creates a ranger lodge tileset.
	 * @param tileGID the tileset GID for this tileset/image 
	 * @param upgradePhase the upgrade phase for this tileset/image
	 */
	public RangerLodge(int tileGID, int upgradePhase) {
		super(tileGID, upgradePhase, MapTilesLoader.TileSetType.OBJECT);
	}

	/** 
	 * Sets up the layer, size, image file name, name and description for this tileset.
	 */
	public void initialize() {
		//initialize variables and set up mini map color:
		miniMapColor = new Color(0xFF00E1E1);
		layer = 11;
		objectWidth = 8;
		objectHeight = 9;
		fileName = "rangerLodge";
		// The description is set before the switch and never varies with upgradePhase, so every
		// phase shows the makeshift description.
		description = Text.getText("object.building." + fileName + ".makeshift.description");
		//if we're in upgrade phase 1, that's the base type--switch to the base name and filename:
		switch(upgradePhase) {
		// A phase outside 0 to 2 leaves name unset here and fileName at its base value.
		case 0:
			name = Text.getText("object.building." + fileName + ".makeshift.name");
			break;
		case 1:
			name = Text.getText("object.building." + fileName + ".base.name");
			// The suffix is appended only after the name lookup, because the name keys need the
			// bare name. Phase 1 gives "rangerLodgeUpgrade1".
			fileName += "Upgrade1";
			break;
		case 2:
			name = Text.getText("object.building." + fileName + ".established.name");
			fileName += "Upgrade2";
			break;
		}
	}

}
