/*
 * Accent variant of black rock: same text keys, layer 9 and black ROCK resource of 10 as
 * RockBlack, but its own rockBlackAccent sprite and minimap colour.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;
import rtr.resources.ResourceModule;

/**
 * Accent version of black rocks tile-set.
 */
public class RockBlackAccent extends TileSetBase {

    public RockBlackAccent(final int tGID) {
        super(tGID, MapTilesLoader.TileSetType.TERRAIN);
    }

    @Override
    public void initialize() {
        name = Text.getText("tileSet.terrain.rock.name");
        description = Text.getText("tileSet.terrain.rock.description");

        fileName = "rockBlackAccent";
        layer = 9;
        miniMapColor = new Color(-8618884);

        resourceType = ResourceModule.ResourceType.ROCK;
        resourceAmount = 10;
        // Must follow resourceAmount; 10 doubled gives 20, within the byte range up to 127.
        resourceAmountMax = (byte) (resourceAmount * 2);
        resourceColorSet = ResourceModule.ResourceColorSet.BLACK;
    }
}
