/*
 * Harvested potato tile: it assigns no resource, uses the potatoesCollected sprite on the same
 * layer 6 as Potatoes, and names POTATOES as the tile it regrows into.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

/**
 * Collected potatoes tile-set.
 */
public class PotatoesCollected extends TileSetBase {

    public PotatoesCollected(final int tGID) {
        super(tGID, MapTilesLoader.TileSetType.TERRAIN);
    }

    @Override
    public void initialize() {
        name = Text.getText("tileSet.terrain.potatoes.name");
        description = Text.getText("tileSet.terrain.potatoes.description");

        fileName = "potatoesCollected";
        layer = 6;
        miniMapColor = new Color(-15902720);

        /* Potatoes will regrow. */
        canRegrow = MapTilesLoader.TileSet.POTATOES;
        // Smaller than the spreadRate of 32000 set on Potatoes.
        regrowRate = 24000;

        essenceAmount = 1;
    }
}
