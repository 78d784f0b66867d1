package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

/**
 * Dark Brown Dirt terrain for map tiles
 */
public class DirtDarkBrown extends TileSetBase {

    /**
     * Type Constructor
     *
     * @param tGID First Global ID of the TileSet
     */
    public DirtDarkBrown(int tGID) {
        super(tGID, MapTilesLoader.TileSetType.TERRAIN);
    }

    /**
     * Initializes the attributes for this TileSet
     */
    @Override
    public void initialize () {
        // Shares the dirt name key with every dirt set.
        this.name = Text.getText("tileSet.terrain.dirt.name");
        this.fileName = "dirtDarkBrown";
        this.layer = 2;
        // No alpha byte is given; Slick's Color reads a zero alpha as 255, fully opaque.
        this.miniMapColor = new Color(0x6e3d17);
    }

}
