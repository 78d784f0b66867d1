/*
 * Accent variant of white rock: same text keys, layer 9 and white ROCK resource of 10 as
 * RockWhite, but its own rockWhiteAccent sprite and minimap colour.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;
import rtr.resources.ResourceModule;

/**
 * Accent version of white rocks tile-set.
 */
public class RockWhiteAccent extends TileSetBase {

    public RockWhiteAccent(final int tGID) {
        super(tGID, MapTilesLoader.TileSetType.TERRAIN);
    }

    @Override
    public void initialize() {
        name = Text.getText("tileSet.terrain.rock.name");
        description = Text.getText("tileSet.terrain.rock.description");

        fileName = "rockWhiteAccent";
        layer = 9;
        miniMapColor = new Color(-3881788);

        resourceType = ResourceModule.ResourceType.ROCK;
        resourceAmount = 10;
        // Must follow resourceAmount; 10 doubled gives 20, within the byte range up to 127.
        resourceAmountMax = (byte) (resourceAmount * 2);
        resourceColorSet = ResourceModule.ResourceColorSet.WHITE;
    }
}
