/*
 * Red sand terrain tile: initialize sets the sand name key, sandRed sprite, layer 2 and a minimap
 * colour, leaving description and resource fields at their TileSetBase values.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

/**
 * Red sand tile-set.
 */
public class SandRed extends TileSetBase {

    public SandRed(final int tGID) {
        super(tGID, MapTilesLoader.TileSetType.TERRAIN);
    }

    @Override
    public void initialize() {
        name = Text.getText("tileSet.terrain.sand.name");
        fileName = "sandRed";
        layer = 2;
        miniMapColor = new Color(-6537697);
    }
}
