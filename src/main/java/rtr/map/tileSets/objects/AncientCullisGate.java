/*
 * Defines the ancient cullis gate as a 3 by 3 map object without upgrade phases; initialize sets
 * its inherited display fields and reads its name and description text keyed by its file name.
 */
package rtr.map.tileSets.objects;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

public class AncientCullisGate extends TileSetBase {

	public AncientCullisGate(int tileGID) {
		super(tileGID, MapTilesLoader.TileSetType.OBJECT);
	}

	@Override
	public void initialize() {
		miniMapColor = new Color(0xff00E1E1);
		layer = 11;
		objectWidth = 3;
		objectHeight = 3;
		fileName = "ancientCullisGate";
		
		name = Text.getText("object.building." + fileName + ".name");
		description = Text.getText("object.building." + fileName + ".description");
	}
}
