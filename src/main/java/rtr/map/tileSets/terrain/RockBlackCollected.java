/*
 * Collected black rock tile: no resource, the rockCollected text keys shared by all collected
 * rocks, layer 6 instead of the rock's 9, and canRegrow pointing back to ROCK_BLACK.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

/**
 * Collected black rocks tile-set.
 */
public class RockBlackCollected extends TileSetBase {

    public RockBlackCollected(final int tGID) {
        super(tGID, MapTilesLoader.TileSetType.TERRAIN);
    }

    @Override
    public void initialize() {
        name = Text.getText("tileSet.terrain.rockCollected.name");
        description = Text.getText("tileSet.terrain.rockCollected.description");

        fileName = "rockBlackCollected";
        layer = 6;
        miniMapColor = new Color(-13355980);

        canRegrow = MapTilesLoader.TileSet.ROCK_BLACK;
        // Negative, unlike the positive 24000 the collected crop tiles use.
        regrowRate = -1;
    }
}
