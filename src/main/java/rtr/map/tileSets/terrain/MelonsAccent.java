/*
 * Accent variant of the melon tile: same text keys, sprite file, layer and red raw-vegetable
 * resource as Melons, but a different minimap colour and no spread or essence settings.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;
import rtr.resources.ResourceModule;

/**
 * Accent version of melons tile-set.
 */
public class MelonsAccent extends TileSetBase {

    public MelonsAccent(final int tGID) {
        super(tGID, MapTilesLoader.TileSetType.TERRAIN);
    }

    @Override
    public void initialize() {
        name = Text.getText("tileSet.terrain.melons.name");
        description = Text.getText("tileSet.terrain.melons.description");

        fileName = "melons";
        layer = 6;
        miniMapColor = new Color(-11118032);

        resourceType = ResourceModule.ResourceType.RAW_VEGETABLE;
        resourceAmount = 2;
        // Must follow resourceAmount; 2 doubled gives a maximum of 4, which the byte cast keeps.
        resourceAmountMax = (byte) (resourceAmount * 2);
        resourceColorSet = ResourceModule.ResourceColorSet.RED;
    }
}
