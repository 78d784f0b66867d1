/*
 * Accent of tan sand: same name key and layer 2 as SandTan, with its own sandTanAccent sprite and
 * minimap colour; no description or resource is assigned.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

/**
 * Accent version of tan sand tile-set.
 */
public class SandTanAccent extends TileSetBase {

    public SandTanAccent(final int tGID) {
        super(tGID, MapTilesLoader.TileSetType.TERRAIN);
    }

    @Override
    public void initialize() {
        name = Text.getText("tileSet.terrain.sand.name");
        fileName = "sandTanAccent";
        layer = 2;
        miniMapColor = new Color(-2699127);
    }
}
