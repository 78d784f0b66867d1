package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

/**
 * Green Grass Accent terrain for map tiles
 */
public class GrassGreenAccent extends TileSetBase {

    /**
     * Type Constructor
     *
     * @param tGID First Global ID of the TileSet
     */
    public GrassGreenAccent(int tGID) {
        super(tGID, MapTilesLoader.TileSetType.TERRAIN);
    }

    /**
     * Initializes the attributes for this TileSet
     */
    @Override
    public void initialize () {
        // Same grass name key as GrassGreen.
        this.name = Text.getText("tileSet.terrain.grass.name");
        this.fileName = "grassGreenAccent";
        this.layer = 2;
        // Darker than 0x40660e: green 0x66 to 0x59, the same step the other grass accents use.
        this.miniMapColor = new Color(0x38590c);
    }

}
