/*
 * Sets up a 4-by-4 object tile whose name and image file name follow upgradePhase. Phases 3, 4 and
 * 5 each select a different Upgrade3 variant. The constructor passes its arguments and the OBJECT
 * type on to TileSetBase.
 */
package rtr.map.tileSets.objects;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

public class StoneGolemCombobulator extends TileSetBase
{
	public StoneGolemCombobulator(int tGID, int tUP)
	{
		super(tGID, tUP, MapTilesLoader.TileSetType.OBJECT);
	}
	
	@Override
	public void initialize()
	{
		miniMapColor = new Color(0xFF00E1E1);
		layer = 11;
		objectWidth = 4;
		objectHeight = 4;
		fileName = "stoneGolemCombobulator";
		description = Text.getText("object.building." + fileName + ".makeshift.description");
		
		// Name keys are built before fileName gets its suffix. Phase 4 reads
		// object.building.stoneGolemCombobulator.ice.name and yields
		// stoneGolemCombobulatorUpgrade3Ice. A phase above 5 sets no name.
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
				name = Text.getText("object.building." + fileName + ".lightning.name");
				fileName += "Upgrade3Lightning";
				break;
			case 4:
				name = Text.getText("object.building." + fileName + ".ice.name");
				fileName += "Upgrade3Ice";
				break;
			case 5:
				name = Text.getText("object.building." + fileName + ".fire.name");
				fileName += "Upgrade3Fire";
				break;
		}
	}
}
