package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

/**
 * Emerald Green Grass terrain for map tiles
 */
public class GrassEmeraldGreen extends TileSetBase {

    /**
     * Type Constructor
     *
     * @param tGID First Global ID of the TileSet
     */
    public GrassEmeraldGreen(int tGID) {
        super(tGID, MapTilesLoader.TileSetType.TERRAIN);
    }

    /**
     * Initializes the attributes for this TileSet
     */
    @Override
    public void initialize () {
        // Name only; no description set.
        this.name = Text.getText("tileSet.terrain.grass.name");
        this.fileName = "grassEmeraldGreen";
        // Layer 2, shared with the dirt and gravel sets.
        this.layer = 2;
        // 0x0e662c: red 0x0e, green 0x66, blue 0x2c.
        this.miniMapColor = new Color(0x0e662c);
    }

}
