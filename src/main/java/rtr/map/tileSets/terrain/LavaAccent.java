package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

/**
 * Lava Accent terrain for map tiles
 */
public class LavaAccent extends TileSetBase {

    /**
     * Type Constructor
     *
     * @param tGID First Global ID of the TileSet
     */
    public LavaAccent(int tGID) {
        super(tGID, MapTilesLoader.TileSetType.TERRAIN);
    }

    /**
     * Initializes the attributes for this TileSet
     */
    @Override
    public void initialize () {
        // Same lava name key as Lava.
        this.name = Text.getText("tileSet.terrain.lava.name");
        this.fileName = "lavaAccent";
        this.layer = 6;
        // Lighter than Lava's 0xffc515: green 0xc5 to 0xcc, blue 0x15 to 0x33.
        this.miniMapColor = new Color(0xffcc33);
    }

}
