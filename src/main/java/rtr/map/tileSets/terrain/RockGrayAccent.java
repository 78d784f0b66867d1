/*
 * Accent variant of gray rock: same text keys, layer 9 and gray ROCK resource of 10 as RockGray,
 * but its own rockGrayAccent sprite and minimap colour.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;
import rtr.resources.ResourceModule;

/**
 * Accent version of gray rocks tile-set.
 */
public class RockGrayAccent extends TileSetBase {

    public RockGrayAccent(final int tGID) {
        super(tGID, MapTilesLoader.TileSetType.TERRAIN);
    }

    @Override
    public void initialize() {
        name = Text.getText("tileSet.terrain.rock.name");
        description = Text.getText("tileSet.terrain.rock.description");

        fileName = "rockGrayAccent";
        layer = 9;
        miniMapColor = new Color(-5723992);

        resourceType = ResourceModule.ResourceType.ROCK;
        resourceAmount = 10;
        // Must follow resourceAmount; 10 doubled gives 20, within the byte range.
        resourceAmountMax = (byte) (resourceAmount * 2);
        resourceColorSet = ResourceModule.ResourceColorSet.GRAY;
    }
}
