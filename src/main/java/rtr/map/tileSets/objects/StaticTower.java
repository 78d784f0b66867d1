/*
 * Sets up a 3-by-3 object tile. initialize fills fields inherited from TileSetBase and picks the
 * name and image file name from upgradePhase.
 */
package rtr.map.tileSets.objects;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

public class StaticTower extends TileSetBase
{
	public StaticTower(int tGID, int tUP)
	{
		super(tGID, tUP, MapTilesLoader.TileSetType.OBJECT);
	}
	
	@Override
	public void initialize()
	{
		miniMapColor = new Color(0xFF00E1E1);
		layer = 11;
		objectWidth = 3;
		objectHeight = 3;
		fileName = "staticTower";
		description = Text.getText("object.building." + fileName + ".makeshift.description");
		
		// Keys are built before the suffix is added, so phase 2 reads the established name key and
		// leaves fileName as staticTowerUpgrade2. A phase outside 0 to 3 sets no name here.
		switch(upgradePhase)
		{
			case 0:
				name = Text.getText("object.building." + fileName + ".makeshift.name");
				break;
			case 1:
				name = Text.getText("object.building." + fileName + ".base.name");
				fileName += "Upgrade1";
				break;
			case 2:
				name = Text.getText("object.building." + fileName + ".established.name");
				fileName += "Upgrade2";
				break;
			case 3:
				name = Text.getText("object.building." + fileName + ".reinforced.name");
				fileName += "Upgrade3";
				break;
		}
	}
}
