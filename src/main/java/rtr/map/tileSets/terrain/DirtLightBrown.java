package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

/**
 * Light Brown Dirt terrain for map tiles
 */
public class DirtLightBrown extends TileSetBase {

    /**
     * Type Constructor
     *
     * @param tGID First Global ID of the TileSet
     */
    public DirtLightBrown(int tGID) {
        super(tGID, MapTilesLoader.TileSetType.TERRAIN);
    }

    /**
     * Initializes the attributes for this TileSet
     */
    @Override
    public void initialize () {
        this.name = Text.getText("tileSet.terrain.dirt.name");
        // fileName is a literal, unlike name, which goes through Text.getText.
        this.fileName = "dirtLightBrown";
        this.layer = 2;
        // 0x876952 unpacks to red 0x87, green 0x69, blue 0x52.
        this.miniMapColor = new Color(0x876952);
    }

}
