package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

/**
 * Yellow Brown Grass Accent terrain for map tiles
 */
public class GrassYellowBrownAccent extends TileSetBase {

    /**
     * Type Constructor
     *
     * @param tGID First Global ID of the TileSet
     */
    public GrassYellowBrownAccent(int tGID) {
        super(tGID, MapTilesLoader.TileSetType.TERRAIN);
    }

    /**
     * Initializes the attributes for this TileSet
     */
    @Override
    public void initialize () {
        // Same grass name key as GrassYellowBrown.
        this.name = Text.getText("tileSet.terrain.grass.name");
        this.fileName = "grassYellowBrownAccent";
        this.layer = 2;
        // Red and green both drop from 0x66 to 0x59, blue from 0x0e to 0x0c.
        this.miniMapColor = new Color(0x59590c);
    }

}
