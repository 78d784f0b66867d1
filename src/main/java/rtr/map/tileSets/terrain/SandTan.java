/*
 * Tan sand terrain tile: initialize sets the sand name key, sandTan sprite, layer 2 and a minimap
 * colour, leaving description and resource fields at their TileSetBase values.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

/**
 * Tan sand tile-set.
 */
public class SandTan extends TileSetBase {

    public SandTan(final int tGID) {
        super(tGID, MapTilesLoader.TileSetType.TERRAIN);
    }

    @Override
    public void initialize() {
        name = Text.getText("tileSet.terrain.sand.name");
        fileName = "sandTan";
        layer = 2;
        miniMapColor = new Color(-4409737);
    }
}
