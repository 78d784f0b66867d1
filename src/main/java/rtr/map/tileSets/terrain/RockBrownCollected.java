/*
 * Collected brown rock tile: no resource, the rockCollected text keys shared by all collected
 * rocks, layer 6 instead of the rock's 9, and canRegrow pointing back to ROCK_BROWN.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

/**
 * Collected brown rocks tile-set.
 */
public class RockBrownCollected extends TileSetBase {

    public RockBrownCollected(final int tGID) {
        super(tGID, MapTilesLoader.TileSetType.TERRAIN);
    }

    @Override
    public void initialize() {
        name = Text.getText("tileSet.terrain.rockCollected.name");
        description = Text.getText("tileSet.terrain.rockCollected.description");

        fileName = "rockBrownCollected";
        layer = 6;
        miniMapColor = new Color(-12569817);

        canRegrow = MapTilesLoader.TileSet.ROCK_BROWN;
        // Negative, unlike the positive 24000 the collected crop tiles use.
        regrowRate = -1;
    }
}
