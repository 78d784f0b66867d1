package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

/**
 * Dark Brown Dirt Accent terrain for map tiles
 */
public class DirtDarkBrownAccent extends TileSetBase {

    /**
     * Type Constructor
     *
     * @param tGID First Global ID of the TileSet
     */
    public DirtDarkBrownAccent(int tGID) {
        super(tGID, MapTilesLoader.TileSetType.TERRAIN);
    }

    /**
     * Initializes the attributes for this TileSet
     */
    @Override
    public void initialize () {
        // Same name key and layer as DirtDarkBrown; only fileName and the minimap colour differ.
        this.name = Text.getText("tileSet.terrain.dirt.name");
        this.fileName = "dirtDarkBrownAccent";
        this.layer = 2;
        // Darker than 0x6e3d17 on each channel.
        this.miniMapColor = new Color(0x542e12);
    }

}
