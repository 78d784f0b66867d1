/*
 * Configures the 3 by 3 doggo house object tile set on layer 11 with a fixed name and description;
 * the constructor passes no upgrade phase to the base class.
 */
package rtr.map.tileSets.objects;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

public class DoggoHouse extends TileSetBase {

	public DoggoHouse(int tGID) {
		super(tGID, MapTilesLoader.TileSetType.OBJECT);
	}

	@Override
	public void initialize() {
		miniMapColor = new Color(0xff00e1e1);
		layer = 11;
		objectWidth = 3;
		objectHeight = 3;

		fileName = "doggoHouse";
		// The keys are object.building.doggoHouse.name and object.building.doggoHouse.description.
		name = Text.getText("object.building." + fileName + ".name");
		description = Text.getText("object.building." + fileName + ".description");
	}

}
