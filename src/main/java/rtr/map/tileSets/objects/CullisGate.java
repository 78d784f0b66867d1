/*
 * Configures the 7 by 7 cullis gate object tile set on layer 11 with one fixed name and
 * description; its constructor takes no upgrade phase.
 */
package rtr.map.tileSets.objects;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

public class CullisGate extends TileSetBase {

	public CullisGate(int tGID) {
		super(tGID, MapTilesLoader.TileSetType.OBJECT);
	}

	@Override
	public void initialize() {
		miniMapColor = new Color(0xff00e1e1);
		layer = 11;
		objectWidth = 7;
		objectHeight = 7;

		fileName = "cullisGate";
		// Both keys follow the pattern object.building.cullisGate plus a suffix, with no variant
		// part.
		name = Text.getText("object.building." + fileName + ".name");
		description = Text.getText("object.building." + fileName + ".description");
	}

}
