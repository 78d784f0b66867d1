/*
 * Sets up the landfill object tile set, 7 by 7 in size, where upgrade phases 0 to 2 select the
 * localized name and the image file name.
 */
package rtr.map.tileSets.objects;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

public class Landfill extends TileSetBase {
    public Landfill(final int tGID, final int uP) {
        super(tGID, uP, MapTilesLoader.TileSetType.OBJECT);
    }

    @Override
    public void initialize() {
        this.miniMapColor = new Color(-16719391);
        this.layer = 11;
        this.objectWidth = 7;
        this.objectHeight = 7;
        this.fileName = "landfill";
        this.description = Text.getText("object.building." + this.fileName + ".makeshift.description");
        // Each case looks up the name with the unsuffixed "landfill" key first. Phase 1, for
        // example, gives the base name and landfillUpgrade1. Unlisted phases leave name unassigned
        // and fileName plain.
        switch (this.upgradePhase) {
        case 0:
            this.name = Text.getText("object.building." + this.fileName + ".makeshift.name");
            break;
        case 1:
            this.name = Text.getText("object.building." + this.fileName + ".base.name");
            this.fileName = String.valueOf(this.fileName) + "Upgrade1";
            break;
        case 2:
            this.name = Text.getText("object.building." + this.fileName + ".established.name");
            this.fileName = String.valueOf(this.fileName) + "Upgrade2";
            break;
        }
    }
}
