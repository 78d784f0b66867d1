package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

/**
 * Red Flowers terrain for map tiles
 */
public class FlowersRed extends TileSetBase {

    /**
     * Type Constructor
     *
     * @param tGID First Global ID of the TileSet
     */
    public FlowersRed(int tGID) {
        super(tGID, MapTilesLoader.TileSetType.TERRAIN);
    }

    /**
     * Initializes the attributes for this TileSet
     */
    @Override
    public void initialize () {
        // Name only; no description is set.
        this.name = Text.getText("tileSet.terrain.flowers.name");
        this.fileName = "flowersRed";
        this.layer = 6;
        // Red only at 0xdd, the same level the blue flowers use for blue.
        this.miniMapColor = new Color(0xdd0000);
    }

}
