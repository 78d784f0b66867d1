package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

/**
 * Yellow Flowers Accent terrain for map tiles
 */
public class FlowersYellowAccent extends TileSetBase {

    /**
     * Type Constructor
     *
     * @param tGID First Global ID of the TileSet
     */
    public FlowersYellowAccent(int tGID) {
        super(tGID, MapTilesLoader.TileSetType.TERRAIN);
    }

    /**
     * Initializes the attributes for this TileSet
     */
    @Override
    public void initialize () {
        // Same flowers name key as FlowersYellow.
        this.name = Text.getText("tileSet.terrain.flowers.name");
        this.fileName = "flowersYellowAccent";
        this.layer = 6;
        // Paler than 0xddc000: blue rises from 0 to 0x6f, the same 0x6f the purple accent adds to
        // green.
        this.miniMapColor = new Color(0xdecf6f);
    }

}
