package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

/**
 * White Flowers terrain for map tiles
 */
public class FlowersWhite extends TileSetBase {

    /**
     * Type Constructor
     *
     * @param tGID First Global ID of the TileSet
     */
    public FlowersWhite(int tGID) {
        super(tGID, MapTilesLoader.TileSetType.TERRAIN);
    }

    /**
     * Initializes the attributes for this TileSet
     */
    @Override
    public void initialize () {
        this.name = Text.getText("tileSet.terrain.flowers.name");
        this.fileName = "flowersWhite";
        // Layer 6, as for the other flower sets.
        this.layer = 6;
        // Mid gray 0x808080 on the minimap, darker than the accent's 0xdddddd.
        this.miniMapColor = new Color(0x808080);
    }

}
