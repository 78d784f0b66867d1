/*
 * Potato terrain tile: initialize fills the inherited TileSetBase fields with its text, sprite,
 * layer, minimap colour, brown raw-vegetable resource and spreading rules, while the constructor
 * only forwards the id with the TERRAIN type.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;
import rtr.resources.ResourceModule;

/**
 * Potatoes tile-set.
 */
public class Potatoes extends TileSetBase {

    public Potatoes(final int tGID) {
        super(tGID, MapTilesLoader.TileSetType.TERRAIN);
    }

    @Override
    public void initialize() {
        name = Text.getText("tileSet.terrain.potatoes.name");
        description = Text.getText("tileSet.terrain.potatoes.description");

        fileName = "potatoes";
        layer = 6;
        miniMapColor = new Color(-6776986);

        resourceType = ResourceModule.ResourceType.RAW_VEGETABLE;
        resourceAmount = 2;
        // Derived from resourceAmount, so it must be assigned after it: 2 * 2 = 4, well inside the
        // byte range up to 127.
        resourceAmountMax = (byte) (resourceAmount * 2);
        resourceColorSet = ResourceModule.ResourceColorSet.BROWN;

        /* Potatoes can spread, but only when motivated. */
        canSpread = MapTilesLoader.TileSet.POTATOES;
        spreadRate = 32000;
        spreadOnlyMotivated = true;

        essenceAmount = 2;
    }
}
