package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

/**
 * Black Flowers terrain for map tiles
 */
public class FlowersBlack extends TileSetBase {

    /**
     * Type Constructor
     *
     * @param tGID First Global ID of the TileSet
     */
    public FlowersBlack(int tGID) {
        super(tGID, MapTilesLoader.TileSetType.TERRAIN);
    }

    /**
     * Initializes the attributes for this TileSet
     */
    @Override
    public void initialize () {
        this.name = Text.getText("tileSet.terrain.flowers.name");
        this.fileName = "flowersBlack";
        // Layer 6, the same as the crystal and lava sets, not the 2 used by grass and dirt.
        this.layer = 6;
        this.miniMapColor = new Color(0x333333);
    }

}
