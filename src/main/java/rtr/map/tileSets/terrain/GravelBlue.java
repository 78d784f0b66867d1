package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

/**
 * Blue Gravel terrain for map tiles
 */
public class GravelBlue extends TileSetBase {

    /**
     * Type Constructor
     *
     * @param tGID First Global ID of the TileSet
     */
    public GravelBlue(int tGID) {
        super(tGID, MapTilesLoader.TileSetType.TERRAIN);
    }

    /**
     * Initializes the attributes for this TileSet
     */
    @Override
    public void initialize () {
        this.name = Text.getText("tileSet.terrain.gravel.name");
        this.fileName = "gravelBlue";
        // Layer 2, as for grass and dirt.
        this.layer = 2;
        // Red and green 0x5c, blue 0x73; the gray set uses 0x73 on all three.
        this.miniMapColor = new Color(0x5c5c73);
    }

}
