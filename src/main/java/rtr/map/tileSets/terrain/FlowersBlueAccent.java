package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

/**
 * Blue Flowers Accent terrain for map tiles
 */
public class FlowersBlueAccent extends TileSetBase {

    /**
     * Type Constructor
     *
     * @param tGID First Global ID of the TileSet
     */
    public FlowersBlueAccent(int tGID) {
        super(tGID, MapTilesLoader.TileSetType.TERRAIN);
    }

    /**
     * Initializes the attributes for this TileSet
     */
    @Override
    public void initialize () {
        // Shares the flowers name key.
        this.name = Text.getText("tileSet.terrain.flowers.name");
        this.fileName = "flowersBlueAccent";
        this.layer = 6;
        // Same 0xdd blue as FlowersBlue, with red and green raised to 0x80 for a paler tone.
        this.miniMapColor = new Color(0x8080dd);
    }

}
