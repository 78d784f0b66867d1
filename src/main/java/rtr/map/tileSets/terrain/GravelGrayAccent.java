package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

/**
 * Gray Gravel Accent terrain for map tiles
 */
public class GravelGrayAccent extends TileSetBase {

    /**
     * Type Constructor
     *
     * @param tGID First Global ID of the TileSet
     */
    public GravelGrayAccent(int tGID) {
        super(tGID, MapTilesLoader.TileSetType.TERRAIN);
    }

    /**
     * Initializes the attributes for this TileSet
     */
    @Override
    public void initialize () {
        // Same gravel name key as GravelGray.
        this.name = Text.getText("tileSet.terrain.gravel.name");
        this.fileName = "gravelGrayAccent";
        this.layer = 2;
        // 0x73 drops to 0x59 on every channel, matching the darker step of the other gravel
        // accents.
        this.miniMapColor = new Color(0x595959);
    }

}
