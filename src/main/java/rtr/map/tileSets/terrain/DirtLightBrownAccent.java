package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

/**
 * Light Brown Dirt Accent terrain for map tiles
 */
public class DirtLightBrownAccent extends TileSetBase {

    /**
     * Type Constructor
     *
     * @param tGID First Global ID of the TileSet
     */
    public DirtLightBrownAccent(int tGID) {
        super(tGID, MapTilesLoader.TileSetType.TERRAIN);
    }

    /**
     * Initializes the attributes for this TileSet
     */
    @Override
    public void initialize () {
        // Same dirt name key as DirtLightBrown.
        this.name = Text.getText("tileSet.terrain.dirt.name");
        this.fileName = "dirtLightBrownAccent";
        this.layer = 2;
        // Darker than DirtLightBrown's 0x876952: red 0x87 to 0x6e, green 0x69 to 0x55, blue 0x52
        // to 0x43.
        this.miniMapColor = new Color(0x6e5543);
    }

}
