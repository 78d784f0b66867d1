package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

/**
 * Lava terrain for map tiles
 */
public class Lava extends TileSetBase {

    /**
     * Type Constructor
     *
     * @param tGID First Global ID of the TileSet
     */
    public Lava(int tGID) {
        super(tGID, MapTilesLoader.TileSetType.TERRAIN);
    }

    /**
     * Initializes the attributes for this TileSet
     */
    @Override
    public void initialize () {
        // Name only; no description.
        this.name = Text.getText("tileSet.terrain.lava.name");
        this.fileName = "lava";
        // Layer 6, shared with crystals and flowers, not the 2 of dirt, grass and gravel.
        this.layer = 6;
        this.miniMapColor = new Color(0xffc515);
    }

}
