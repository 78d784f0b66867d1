package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

/**
 * Purple Flowers terrain for map tiles
 */
public class FlowersPurple extends TileSetBase {

    /**
     * Type Constructor
     *
     * @param tGID First Global ID of the TileSet
     */
    public FlowersPurple(int tGID) {
        super(tGID, MapTilesLoader.TileSetType.TERRAIN);
    }

    /**
     * Initializes the attributes for this TileSet
     */
    @Override
    public void initialize () {
        // Name only; no description is set.
        this.name = Text.getText("tileSet.terrain.flowers.name");
        this.fileName = "flowersPurple";
        // Layer 6, as for every flower set.
        this.layer = 6;
        // 0x9200dd: red 0x92, no green, blue 0xdd.
        this.miniMapColor = new Color(0x9200dd);
    }

}
