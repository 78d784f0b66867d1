package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

/**
 * Brown Dirt Accent terrain for map tiles
 */
public class DirtBrownAccent extends TileSetBase {

    /**
     * Type Constructor
     *
     * @param tGID First Global ID of the TileSet
     */
    public DirtBrownAccent(int tGID) {
        super(tGID, MapTilesLoader.TileSetType.TERRAIN);
    }

    /**
     * Initializes the attributes for this TileSet
     */
    @Override
    public void initialize () {
        // Same name key as DirtBrown, so the two sets show one name.
        this.name = Text.getText("tileSet.terrain.dirt.name");
        this.fileName = "dirtBrownAccent";
        this.layer = 2;
        // Darker than DirtBrown's 0x86522a: red 0x6e against 0x86.
        this.miniMapColor = new Color(0x6e4322);
    }

}
