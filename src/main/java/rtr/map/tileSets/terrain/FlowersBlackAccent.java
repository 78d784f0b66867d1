package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

/**
 * Black Flowers Accent terrain for map tiles
 */
public class FlowersBlackAccent extends TileSetBase {

    /**
     * Type Constructor
     *
     * @param tGID First Global ID of the TileSet
     */
    public FlowersBlackAccent(int tGID) {
        super(tGID, MapTilesLoader.TileSetType.TERRAIN);
    }

    /**
     * Initializes the attributes for this TileSet
     */
    @Override
    public void initialize () {
        // Same flowers name key as every flower set.
        this.name = Text.getText("tileSet.terrain.flowers.name");
        this.fileName = "flowersBlackAccent";
        this.layer = 6;
        // Lighter than FlowersBlack's 0x333333: 0x55 on each channel, so still a neutral gray.
        this.miniMapColor = new Color(0x555555);
    }

}
