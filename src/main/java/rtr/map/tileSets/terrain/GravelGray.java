package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

/**
 * Gray Gravel terrain for map tiles
 */
public class GravelGray extends TileSetBase {

    /**
     * Type Constructor
     *
     * @param tGID First Global ID of the TileSet
     */
    public GravelGray(int tGID) {
        super(tGID, MapTilesLoader.TileSetType.TERRAIN);
    }

    /**
     * Initializes the attributes for this TileSet
     */
    @Override
    public void initialize () {
        // Name only; no description.
        this.name = Text.getText("tileSet.terrain.gravel.name");
        this.fileName = "gravelGray";
        this.layer = 2;
        // 0x73 on every channel, a neutral gray; alpha is absent and Slick reads it as opaque.
        this.miniMapColor = new Color(0x737373);
    }

}
