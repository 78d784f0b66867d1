/*
 * Configures the single-tile fire pit object tile set on layer 11 with a fixed name and
 * description; its constructor takes no upgrade phase.
 */
package rtr.map.tileSets.objects;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

public class FirePit extends TileSetBase {

	public FirePit(int tGID) {
		super(tGID, MapTilesLoader.TileSetType.OBJECT);
	}

	@Override
	public void initialize() {
		miniMapColor = new Color(0xff00e1e1);
		layer = 11;
		objectWidth = 1;
		objectHeight = 1;

		fileName = "firePit";
		// The keys are object.building.firePit.name and object.building.firePit.description.
		name = Text.getText("object.building." + fileName + ".name");
		description = Text.getText("object.building." + fileName + ".description");
	}

}
