package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

/**
 * White Flowers Accent terrain for map tiles
 */
public class FlowersWhiteAccent extends TileSetBase {

    /**
     * Type Constructor
     *
     * @param tGID First Global ID of the TileSet
     */
    public FlowersWhiteAccent(int tGID) {
        super(tGID, MapTilesLoader.TileSetType.TERRAIN);
    }

    /**
     * Initializes the attributes for this TileSet
     */
    @Override
    public void initialize () {
        // Shares the flowers name key.
        this.name = Text.getText("tileSet.terrain.flowers.name");
        this.fileName = "flowersWhiteAccent";
        this.layer = 6;
        // 0xdd on every channel, the same level the coloured flower sets use for their main
        // channel.
        this.miniMapColor = new Color(0xdddddd);
    }

}
