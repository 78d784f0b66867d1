package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

/**
 * Blue Gravel Accent terrain for map tiles
 */
public class GravelBlueAccent extends TileSetBase {

    /**
     * Type Constructor
     *
     * @param tGID First Global ID of the TileSet
     */
    public GravelBlueAccent(int tGID) {
        super(tGID, MapTilesLoader.TileSetType.TERRAIN);
    }

    /**
     * Initializes the attributes for this TileSet
     */
    @Override
    public void initialize () {
        // Same gravel name key as GravelBlue.
        this.name = Text.getText("tileSet.terrain.gravel.name");
        this.fileName = "gravelBlueAccent";
        this.layer = 2;
        // Darker than 0x5c5c73: 0x5c to 0x47, 0x73 to 0x59, the same values GravelGrayAccent and
        // GravelRedAccent use.
        this.miniMapColor = new Color(0x474759);
    }

}
