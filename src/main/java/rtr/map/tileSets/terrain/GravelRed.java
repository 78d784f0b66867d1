package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

/**
 * Red Gravel terrain for map tiles
 */
public class GravelRed extends TileSetBase {

    /**
     * Type Constructor
     *
     * @param tGID First Global ID of the TileSet
     */
    public GravelRed(int tGID) {
        super(tGID, MapTilesLoader.TileSetType.TERRAIN);
    }

    /**
     * Initializes the attributes for this TileSet
     */
    @Override
    public void initialize () {
        // Name only; no description.
        this.name = Text.getText("tileSet.terrain.gravel.name");
        this.fileName = "gravelRed";
        // Layer 2, as for the other gravel sets.
        this.layer = 2;
        // Red 0x73, green 0x5c, blue 0x63.
        this.miniMapColor = new Color(0x735c63);
    }

}
