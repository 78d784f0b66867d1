/*
 * Accent of red sand: same name key and layer 2 as SandRed, with its own sandRedAccent sprite and
 * minimap colour; no description or resource is assigned.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

/**
 * Accent version of red sand tile-set.
 */
public class SandRedAccent extends TileSetBase {

    public SandRedAccent(final int tGID) {
        super(tGID, MapTilesLoader.TileSetType.TERRAIN);
    }

    @Override
    public void initialize() {
        name = Text.getText("tileSet.terrain.sand.name");
        fileName = "sandRedAccent";
        layer = 2;
        miniMapColor = new Color(-4371674);
    }
}
