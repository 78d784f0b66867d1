/*
 * Harvested melon tile: it assigns no resource, uses the melonsCollected sprite on the same layer
 * 6 as Melons, and names MELONS as the tile it regrows into.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

/**
 * Collected melons tile-set.
 */
public class MelonsCollected extends TileSetBase {

    public MelonsCollected(final int tGID) {
        super(tGID, MapTilesLoader.TileSetType.TERRAIN);
    }

    @Override
    public void initialize() {
        name = Text.getText("tileSet.terrain.melons.name");
        description = Text.getText("tileSet.terrain.melons.description");

        fileName = "melonsCollected";
        layer = 6;
        miniMapColor = new Color(-15902720);

        /* Melons will regrow. */
        canRegrow = MapTilesLoader.TileSet.MELONS;
        // Smaller than the spreadRate of 32000 set on Melons.
        regrowRate = 24000;

        essenceAmount = 1;
    }
}
