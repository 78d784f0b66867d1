package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

/**
 * Red Flowers Accent terrain for map tiles
 */
public class FlowersRedAccent extends TileSetBase {

    /**
     * Type Constructor
     *
     * @param tGID First Global ID of the TileSet
     */
    public FlowersRedAccent(int tGID) {
        super(tGID, MapTilesLoader.TileSetType.TERRAIN);
    }

    /**
     * Initializes the attributes for this TileSet
     */
    @Override
    public void initialize () {
        // Same flowers name key as FlowersRed.
        this.name = Text.getText("tileSet.terrain.flowers.name");
        this.fileName = "flowersRedAccent";
        this.layer = 6;
        // Mirrors FlowersBlueAccent: 0xdd on the main channel, 0x80 on the other two.
        this.miniMapColor = new Color(0xdd8080);
    }

}
