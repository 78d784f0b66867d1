/*
 * Sets up an object tile 8 wide and 6 high. initialize fills inherited TileSetBase fields and
 * chooses its name and image file name from upgradePhase.
 */
package rtr.map.tileSets.objects;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

public class StoneCuttery extends TileSetBase
{
	public StoneCuttery(int tGID, int tUP)
	{
		super(tGID, tUP, MapTilesLoader.TileSetType.OBJECT);
	}
	
	@Override
	public void initialize()
	{
		miniMapColor = new Color(0xFF00E1E1);
		layer = 11;
		objectWidth = 8;
		objectHeight = 6;
		fileName = "stoneCuttery";
		// The description always uses the makeshift key, whatever the phase.
		description = Text.getText("object.building." + fileName + ".makeshift.description");
		
		// Only phases 0 to 2 are handled; for example, phase 1 yields the fileName
		// stoneCutteryUpgrade1.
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
		}
	}
}
