/*
 * Brown rock terrain tile: initialize sets the shared rock text keys, the rockBrown sprite on
 * layer 9, a minimap colour and a brown ROCK resource; the constructor only forwards the id as a
 * TERRAIN tile set.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;
import rtr.resources.ResourceModule;

/**
 * Brown rocks tile-set.
 */
public class RockBrown extends TileSetBase {

    public RockBrown(final int tGID) {
        super(tGID, MapTilesLoader.TileSetType.TERRAIN);
    }

    @Override
    public void initialize() {
        name = Text.getText("tileSet.terrain.rock.name");
        description = Text.getText("tileSet.terrain.rock.description");

        fileName = "rockBrown";
        layer = 9;
        miniMapColor = new Color(-8886699);

        resourceType = ResourceModule.ResourceType.ROCK;
        resourceAmount = 10;
        // Computed after resourceAmount: 10 * 2 = 20.
        resourceAmountMax = (byte) (resourceAmount * 2);

        resourceColorSet = ResourceModule.ResourceColorSet.BROWN;
    }
}
