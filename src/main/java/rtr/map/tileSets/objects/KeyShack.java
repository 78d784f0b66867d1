/*
 * Sets up the key shack object tile set, 4 by 4 in size, whose localized name and image file name
 * follow one of five upgrade phases, 0 to 4.
 */
package rtr.map.tileSets.objects;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

public class KeyShack extends TileSetBase {
    public KeyShack(final int tGID, final int uP) {
        super(tGID, uP, MapTilesLoader.TileSetType.OBJECT);
    }

    @Override
    public void initialize() {
        this.miniMapColor = new Color(-16719391);
        this.layer = 11;
        this.objectWidth = 4;
        this.objectHeight = 4;
        this.fileName = "keyShack";
        // Every phase shares the description of the small variant, which is looked up while
        // fileName is still the bare "keyShack".
        this.description = Text.getText("object.building." + this.fileName + ".small.description");
        // Phase 0 keeps the plain file name. Phases 1 to 4 append UpgradeN after reading the name
        // key, so phase 3 gives keyShackUpgrade3 with the established name. Any other phase
        // assigns no name here.
        switch (this.upgradePhase) {
        case 0:
            this.name = Text.getText("object.building." + this.fileName + ".small.name");
            break;
        case 1:
            this.name = Text.getText("object.building." + this.fileName + ".base.name");
            this.fileName = String.valueOf(this.fileName) + "Upgrade1";
            break;
        case 2:
            this.name = Text.getText("object.building." + this.fileName + ".large.name");
            this.fileName = String.valueOf(this.fileName) + "Upgrade2";
            break;
        case 3:
            this.name = Text.getText("object.building." + this.fileName + ".established.name");
            this.fileName = String.valueOf(this.fileName) + "Upgrade3";
            break;
        case 4:
            this.name = Text.getText("object.building." + this.fileName + ".reinforced.name");
            this.fileName = String.valueOf(this.fileName) + "Upgrade4";
            break;
        }
    }
}
