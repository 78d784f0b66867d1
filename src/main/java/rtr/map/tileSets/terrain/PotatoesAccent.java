/*
 * Accent variant of the potato tile: same text keys, potatoes sprite file, layer and brown
 * raw-vegetable resource as Potatoes, but a different minimap colour and no spread or essence
 * settings.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;
import rtr.resources.ResourceModule;

/**
 * Accent version of potatoes tile-set.
 */
public class PotatoesAccent extends TileSetBase {

    public PotatoesAccent(final int tGID) {
        super(tGID, MapTilesLoader.TileSetType.TERRAIN);
    }

    @Override
    public void initialize() {
        name = Text.getText("tileSet.terrain.potatoes.name");
        description = Text.getText("tileSet.terrain.potatoes.description");

        fileName = "potatoes";
        layer = 6;
        miniMapColor = new Color(-3684715);

        resourceType = ResourceModule.ResourceType.RAW_VEGETABLE;
        resourceAmount = 2;
        // Must follow resourceAmount; 2 doubled gives a maximum of 4, which the byte cast keeps.
        resourceAmountMax = (byte) (resourceAmount * 2);
        resourceColorSet = ResourceModule.ResourceColorSet.BROWN;
    }
}
