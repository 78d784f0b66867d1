package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

/**
 * Yellow Brown Grass terrain for map tiles
 */
public class GrassYellowBrown extends TileSetBase {

    /**
     * Type Constructor
     *
     * @param tGID First Global ID of the TileSet
     */
    public GrassYellowBrown(int tGID) {
        super(tGID, MapTilesLoader.TileSetType.TERRAIN);
    }

    /**
     * Initializes the attributes for this TileSet
     */
    @Override
    public void initialize () {
        this.name = Text.getText("tileSet.terrain.grass.name");
        this.fileName = "grassYellowBrown";
        // Layer 2, as for all grass sets.
        this.layer = 2;
        // Red and green both 0x66, blue 0x0e; green matches the other grass sets.
        this.miniMapColor = new Color(0x66660e);
    }

}
