package rtr.map.tileSets.objects;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

/**
 * A small fountain on the map.
 */
public class SmallFountain extends TileSetBase {
	
	/**
	 * Small fountain.  It has no upgrade phases.
	 * @param tileGID the tileset GID for this tileset/image 
	 */
	public SmallFountain(int tileGID) {
		// Uses the constructor without an upgrade phase, so initialize has no phase switch.
		super(tileGID, MapTilesLoader.TileSetType.OBJECT);
	}

	/** 
	 * Sets up the layer, size, image file name, name and description for this tileset.
	 */
	public void initialize() {
		//initialize variables and set up mini map color:
		miniMapColor = new Color(0xFF00E1E1);
		layer = 11;
		objectWidth = 3;
		objectHeight = 3;
		fileName = "smallFountain";
		// The keys carry no phase segment, for example "object.building.smallFountain.name".
		name = Text.getText("object.building." + fileName + ".name");
		description = Text.getText("object.building." + fileName + ".description");
	}

}
