/*
 * Collected white rock tile: no resource, the rockCollected text keys shared by all collected
 * rocks, layer 6 instead of the rock's 9, and canRegrow pointing back to ROCK_WHITE.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

/**
 * Collected white rocks tile-set.
 */
public class RockWhiteCollected extends TileSetBase {

    public RockWhiteCollected(final int tGID) {
        super(tGID, MapTilesLoader.TileSetType.TERRAIN);
    }

    @Override
    public void initialize() {
        name = Text.getText("tileSet.terrain.rockCollected.name");
        description = Text.getText("tileSet.terrain.rockCollected.description");

        fileName = "rockWhiteCollected";
        layer = 6;
        miniMapColor = new Color(-7631989);

        canRegrow = MapTilesLoader.TileSet.ROCK_WHITE;
        // Negative, unlike the positive 24000 the collected crop tiles use.
        regrowRate = -1;
    }
}
