package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

/**
 * Red Gravel Accent terrain for map tiles
 */
public class GravelRedAccent extends TileSetBase {

    /**
     * Type Constructor
     *
     * @param tGID First Global ID of the TileSet
     */
    public GravelRedAccent(int tGID) {
        super(tGID, MapTilesLoader.TileSetType.TERRAIN);
    }

    /**
     * Initializes the attributes for this TileSet
     */
    @Override
    public void initialize () {
        // Same gravel name key as GravelRed.
        this.name = Text.getText("tileSet.terrain.gravel.name");
        this.fileName = "gravelRedAccent";
        this.layer = 2;
        // Darker than 0x735c63: 0x73 to 0x59, 0x5c to 0x47, 0x63 to 0x4d.
        this.miniMapColor = new Color(0x59474d);
    }

}
