package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

/**
 * Brown Dirt terrain for map tiles
 */
public class DirtBrown extends TileSetBase {

    /**
     * Type Constructor
     *
     * @param tGID First Global ID of the TileSet
     */
    public DirtBrown(int tGID) {
        super(tGID, MapTilesLoader.TileSetType.TERRAIN);
    }

    /**
     * Initializes the attributes for this TileSet
     */
    @Override
    public void initialize () {
        // Name only; description is left at whatever TileSetBase holds.
        this.name = Text.getText("tileSet.terrain.dirt.name");
        this.fileName = "dirtBrown";
        // Layer 2, shared by dirt, grass and gravel; crystals, flowers and lava use 6.
        this.layer = 2;
        this.miniMapColor = new Color(0x86522a);
    }

}
