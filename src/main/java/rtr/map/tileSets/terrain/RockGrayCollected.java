/*
 * Collected gray rock tile: no resource, the rockCollected text keys shared by all collected
 * rocks, layer 6 instead of the rock's 9, and canRegrow pointing back to ROCK_GRAY.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

/**
 * Collected gray rocks tile-set.
 */
public class RockGrayCollected extends TileSetBase {

    public RockGrayCollected(final int tGID) {
        super(tGID, MapTilesLoader.TileSetType.TERRAIN);
    }

    @Override
    public void initialize() {
        name = Text.getText("tileSet.terrain.rockCollected.name");
        description = Text.getText("tileSet.terrain.rockCollected.description");

        fileName = "rockGrayCollected";
        layer = 6;
        miniMapColor = new Color(-9868951);

        canRegrow = MapTilesLoader.TileSet.ROCK_GRAY;
        // Negative, unlike the positive 24000 the collected crop tiles use.
        regrowRate = -1;
    }
}
