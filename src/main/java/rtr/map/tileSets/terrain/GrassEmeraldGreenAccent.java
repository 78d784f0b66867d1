package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

/**
 * Emerald Green Grass Accent terrain for map tiles
 */
public class GrassEmeraldGreenAccent extends TileSetBase {

    /**
     * Type Constructor
     *
     * @param tGID First Global ID of the TileSet
     */
    public GrassEmeraldGreenAccent(int tGID) {
        super(tGID, MapTilesLoader.TileSetType.TERRAIN);
    }

    /**
     * Initializes the attributes for this TileSet
     */
    @Override
    public void initialize () {
        // Same grass name key as GrassEmeraldGreen.
        this.name = Text.getText("tileSet.terrain.grass.name");
        this.fileName = "grassEmeraldGreenAccent";
        this.layer = 2;
        // Darker than GrassEmeraldGreen's 0x0e662c: green 0x66 to 0x59, blue 0x2c to 0x26.
        this.miniMapColor = new Color(0x0c5926);
    }

}
