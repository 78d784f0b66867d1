/*
 * Configures the 6 by 6 food storage object tile set on layer 11 with five upgrade phases: small,
 * base, large, established and reinforced. The description comes from the small key throughout,
 * and only the name and image file follow upgradePhase.
 */
package rtr.map.tileSets.objects;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

public class FoodStorage extends TileSetBase {

	public FoodStorage(int tGID, int uP) {
		super(tGID, uP, MapTilesLoader.TileSetType.OBJECT);
	}

	@Override
	public void initialize() {
		miniMapColor = new Color(0xff00e1e1);
		layer = 11;
		objectWidth = 6;
		objectHeight = 6;

		fileName = "foodStorage";
		description = Text.getText("object.building." + fileName + ".small.description");
		// The name key uses the base fileName because the concatenation runs before the append on
		// each line. So phase 4 reads object.building.foodStorage.reinforced.name and sets
		// fileName to foodStorageUpgrade4. Phases outside 0 to 4 leave name unset.
		switch(upgradePhase) {
			case 0: name = Text.getText("object.building." + fileName + ".small.name"); break;
			case 1: name = Text.getText("object.building." + fileName + ".base.name"); fileName += "Upgrade1"; break;
			case 2: name = Text.getText("object.building." + fileName + ".large.name"); fileName += "Upgrade2"; break;
			case 3: name = Text.getText("object.building." + fileName + ".established.name"); fileName += "Upgrade3"; break;
			case 4: name = Text.getText("object.building." + fileName + ".reinforced.name"); fileName += "Upgrade4"; break;
		}
	}

}
