/*
 * Configures a single-tile wall tile set on layer 11, built with the WALL type rather than OBJECT.
 * Its name and description stay the same at every phase, and upgradePhase only picks the image
 * file.
 */
package rtr.map.tileSets.objects;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

public class CurtainWall extends TileSetBase {

	public CurtainWall(int tGID, int uP) {
		super(tGID, uP, MapTilesLoader.TileSetType.WALL);
	}

	@Override
	public void initialize() {
		miniMapColor = new Color(0xff00e1e1);
		layer = 11;
		objectWidth = 1;
		objectHeight = 1;

		fileName = "curtainWall";
		// These keys use the object.wall prefix instead of object.building.
		name = Text.getText("object.wall." + fileName + ".name");
		description = Text.getText("object.wall." + fileName + ".description");
		// Phase 0 gives curtainWallOutline and phase 1 gives curtainWallConstruction; any other
		// phase keeps plain curtainWall.
		switch(upgradePhase) {
			case 0: fileName += "Outline"; break;
			case 1: fileName += "Construction"; break;
		}
	}

}
