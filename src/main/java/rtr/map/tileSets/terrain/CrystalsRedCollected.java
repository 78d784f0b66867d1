package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

/**
 * Collected Red Crystals terrain for map tiles
 */
public class CrystalsRedCollected extends TileSetBase {

    /**
     * Type Constructor
     *
     * @param tGID First Global ID of the TileSet
     */
    public CrystalsRedCollected(int tGID) {
        super(tGID, MapTilesLoader.TileSetType.TERRAIN);
    }

    /**
     * Initializes the attributes for this TileSet
     */
    @Override
    public void initialize () {
        this.name = Text.getText("tileSet.terrain.crystalsCollected.name");
        this.description = Text.getText("tileSet.terrain.crystalsCollected.description");
        this.fileName = "crystalsRedCollected";
        this.layer = 6;
        this.miniMapColor = new Color(0x63241c);
        // canRegrow names CRYSTAL_RED, the full set, at regrowRate 100.
        this.canRegrow = MapTilesLoader.TileSet.CRYSTAL_RED;
        this.regrowRate = 100;
        // Essence 1 here against 4 on the full set; no resource fields are set, so they keep
        // TileSetBase's values.
        this.essenceAmount = 1;
    }

}
