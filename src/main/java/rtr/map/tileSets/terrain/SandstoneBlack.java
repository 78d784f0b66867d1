/*
 * Black sandstone terrain tile: it uses the sandstone text keys but otherwise matches the rock
 * tiles, with layer 9 and a black ROCK resource of 10; the constructor forwards the id as TERRAIN.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;
import rtr.resources.ResourceModule;

/**
 * Black sand-stone tile-set.
 */
public class SandstoneBlack extends TileSetBase {

    public SandstoneBlack(final int tGID) {
        super(tGID, MapTilesLoader.TileSetType.TERRAIN);
    }

    @Override
    public void initialize() {
        name = Text.getText("tileSet.terrain.sandstone.name");
        description = Text.getText("tileSet.terrain.sandstone.description");

        fileName = "sandstoneBlack";
        layer = 9;
        miniMapColor = new Color(-10263709);

        resourceType = ResourceModule.ResourceType.ROCK;
        resourceAmount = 10;
        // Assigned after resourceAmount: 10 * 2 = 20.
        resourceAmountMax = (byte) (resourceAmount * 2);
        resourceColorSet = ResourceModule.ResourceColorSet.BLACK;
    }
}
