package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

/**
 * Green Grass terrain for map tiles
 */
public class GrassGreen extends TileSetBase {

    /**
     * Type Constructor
     *
     * @param tGID First Global ID of the TileSet
     */
    public GrassGreen(int tGID) {
        super(tGID, MapTilesLoader.TileSetType.TERRAIN);
    }

    /**
     * Initializes the attributes for this TileSet
     */
    @Override
    public void initialize () {
        // Name only; no description.
        this.name = Text.getText("tileSet.terrain.grass.name");
        this.fileName = "grassGreen";
        this.layer = 2;
        // Same green 0x66 as the emerald set; red 0x40 and blue 0x0e shift it toward yellow.
        this.miniMapColor = new Color(0x40660e);
    }

}
