/*
 * Accent of black sand: same name key and layer 2 as SandBlack, with its own sandBlackAccent
 * sprite and minimap colour; no description or resource is assigned.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

/**
 * Accent version of black sand tile-set.
 */
public class SandBlackAccent extends TileSetBase {

    public SandBlackAccent(final int tGID) {
        super(tGID, MapTilesLoader.TileSetType.TERRAIN);
    }

    @Override
    public void initialize() {
        name = Text.getText("tileSet.terrain.sand.name");
        fileName = "sandBlackAccent";
        layer = 2;
        miniMapColor = new Color(-11908534);
    }
}
