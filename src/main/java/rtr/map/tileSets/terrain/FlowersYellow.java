package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

/**
 * Yellow Flowers terrain for map tiles
 */
public class FlowersYellow extends TileSetBase {

    /**
     * Type Constructor
     *
     * @param tGID First Global ID of the TileSet
     */
    public FlowersYellow(int tGID) {
        super(tGID, MapTilesLoader.TileSetType.TERRAIN);
    }

    /**
     * Initializes the attributes for this TileSet
     */
    @Override
    public void initialize () {
        // Name only; description left unset.
        this.name = Text.getText("tileSet.terrain.flowers.name");
        this.fileName = "flowersYellow";
        this.layer = 6;
        // Red 0xdd and green 0xc0 with no blue; Slick reads the missing alpha byte as opaque.
        this.miniMapColor = new Color(0xddc000);
    }

}
