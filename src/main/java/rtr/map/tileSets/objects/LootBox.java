/*
 * Sets up the loot box as a single 1 by 1 object tile with no upgrade phase. Its name and
 * description keys are built from its file name.
 */
package rtr.map.tileSets.objects;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

public class LootBox extends TileSetBase {
    public LootBox(final int tGID) {
        // This tile set takes no upgrade phase, so the base constructor gets only the id and type.
        super(tGID, MapTilesLoader.TileSetType.OBJECT);
    }

    @Override
    public void initialize() {
        this.miniMapColor = new Color(-16719391);
        this.layer = 11;
        this.objectWidth = 1;
        this.objectHeight = 1;
        this.fileName = "lootBox";
        this.name = Text.getText("object.building." + this.fileName + ".name");
        this.description = Text.getText("object.building." + this.fileName + ".description");
    }
}
