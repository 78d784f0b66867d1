package rtr.map.tileSets.objects;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

/**
 * Sets up a 1-by-1 wall tile with the WALL type. Its name and description come from object.wall
 * keys, read before fileName gets any suffix.
 */
public class TrashyCubeWall extends TileSetBase
{
	public TrashyCubeWall(int tGID, int tUP)
	{
		super(tGID, tUP, MapTilesLoader.TileSetType.WALL);
	}
	
	@Override
	public void initialize()
	{
		miniMapColor = new Color(0xFF00E1E1);
		layer = 11;
		objectWidth = 1;
		objectHeight = 1;
		fileName = "trashyCubeWall";
		description = Text.getText("object.wall." + fileName + ".description");
		name = Text.getText("object.wall." + fileName + ".name");
		
		// Phase 0 yields trashyCubeWallOutline and phase 1 yields trashyCubeWallConstruction;
		// other phases keep trashyCubeWall.
		switch(upgradePhase)
		{
			case 0:
				fileName += "Outline";
				break;
			case 1:
				fileName += "Construction";
				break;
		}
	}
}
