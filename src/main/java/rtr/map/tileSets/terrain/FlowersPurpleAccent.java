package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

/**
 * Purple Flowers Accent terrain for map tiles
 */
public class FlowersPurpleAccent extends TileSetBase {

    /**
     * Type Constructor
     *
     * @param tGID First Global ID of the TileSet
     */
    public FlowersPurpleAccent(int tGID) {
        super(tGID, MapTilesLoader.TileSetType.TERRAIN);
    }

    /**
     * Initializes the attributes for this TileSet
     */
    @Override
    public void initialize () {
        // Same flowers name key as FlowersPurple.
        this.name = Text.getText("tileSet.terrain.flowers.name");
        this.fileName = "flowersPurpleAccent";
        this.layer = 6;
        // Paler than FlowersPurple's 0x9200dd: red 0x92 to 0xb9, green 0 to 0x6f.
        this.miniMapColor = new Color(0xb96fde);
    }

}
