/*
 * Gray rock terrain tile: initialize sets the shared rock text keys, the rockGray sprite on layer
 * 9, a minimap colour and a gray ROCK resource; the constructor only forwards the id as a TERRAIN
 * tile set.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;
import rtr.resources.ResourceModule;

/**
 * Gray rocks tile-set.
 */
public class RockGray extends TileSetBase {

    public RockGray(final int tGID) {
        super(tGID, MapTilesLoader.TileSetType.TERRAIN);
    }

    @Override
    public void initialize() {
        name = Text.getText("tileSet.terrain.rock.name");
        description = Text.getText("tileSet.terrain.rock.description");

        fileName = "rockGray";
        layer = 9;
        miniMapColor = new Color(-7434610);

        resourceType = ResourceModule.ResourceType.ROCK;
        resourceAmount = 10;
        // Computed after resourceAmount: 10 * 2 = 20.
        resourceAmountMax = (byte) (resourceAmount * 2);
        resourceColorSet = ResourceModule.ResourceColorSet.GRAY;
    }
}
