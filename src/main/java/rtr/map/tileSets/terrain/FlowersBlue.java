package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

/**
 * Blue Flowers terrain for map tiles
 */
public class FlowersBlue extends TileSetBase {

    /**
     * Type Constructor
     *
     * @param tGID First Global ID of the TileSet
     */
    public FlowersBlue(int tGID) {
        super(tGID, MapTilesLoader.TileSetType.TERRAIN);
    }

    /**
     * Initializes the attributes for this TileSet
     */
    @Override
    public void initialize () {
        this.name = Text.getText("tileSet.terrain.flowers.name");
        this.fileName = "flowersBlue";
        this.layer = 6;
        // Only blue is set: 0x0000dd leaves red and green at 0; alpha is absent and Slick reads it
        // as opaque.
        this.miniMapColor = new Color(0x0000dd);
    }

}
