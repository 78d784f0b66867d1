/*
 * Sets up the housing object tile set: given a global tile id and an upgrade phase, initialize
 * fills in its minimap colour, layer, object size of 7 by 7, localized name and description, and
 * the base name of its image file. The thirteen phases 0 to 12 are a makeshift stage followed by
 * three groups of four tiers, and the phase picks both the name key and the suffix added to the
 * file name.
 */
package rtr.map.tileSets.objects;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

public class Housing extends TileSetBase {
    /**
     * Passes the id and upgrade phase straight to the base constructor and tags the tile set as an
     * object.
     */
    public Housing(final int tGID, final int uP) {
        super(tGID, uP, MapTilesLoader.TileSetType.OBJECT);
    }

    @Override
    public void initialize() {
        this.miniMapColor = new Color(-16719391);
        this.layer = 11;
        this.objectWidth = 7;
        this.objectHeight = 7;
        this.fileName = "housing";
        // The description key is built from the bare file name and always uses the makeshift
        // entry, so every phase shares one description.
        this.description = Text.getText("object.building." + this.fileName + ".makeshift.description");
        // Each case reads its name key before appending the suffix, because the key needs the bare
        // "housing" segment. A phase outside 0 to 12 matches no case, so this method assigns no
        // name and fileName stays "housing".
        switch (this.upgradePhase) {
        case 0:
            this.name = Text.getText("object.building." + this.fileName + ".makeshift.name");
            break;
        case 1:
            this.name = Text.getText("object.building." + this.fileName + ".baseHighOccupancy.name");
            this.fileName = String.valueOf(this.fileName) + "Upgrade1Occupancy";
            break;
        case 2:
            this.name = Text.getText("object.building." + this.fileName + ".largeHighOccupancy.name");
            this.fileName = String.valueOf(this.fileName) + "Upgrade2Occupancy";
            break;
        case 3:
            this.name = Text.getText("object.building." + this.fileName + ".establishedHighOccupancy.name");
            this.fileName = String.valueOf(this.fileName) + "Upgrade3Occupancy";
            break;
        case 4:
            this.name = Text.getText("object.building." + this.fileName + ".reinforcedHighOccupancy.name");
            this.fileName = String.valueOf(this.fileName) + "Upgrade4Occupancy";
            break;
        // Phases 1 to 4, 5 to 8 and 9 to 12 each repeat the tier digits 1 to 4. For example, phase
        // 6 reads the largeStandard key and leaves fileName as housingUpgrade2Standard.
        case 5:
            this.name = Text.getText("object.building." + this.fileName + ".baseStandard.name");
            this.fileName = String.valueOf(this.fileName) + "Upgrade1Standard";
            break;
        case 6:
            this.name = Text.getText("object.building." + this.fileName + ".largeStandard.name");
            this.fileName = String.valueOf(this.fileName) + "Upgrade2Standard";
            break;
        case 7:
            this.name = Text.getText("object.building." + this.fileName + ".establishedStandard.name");
            this.fileName = String.valueOf(this.fileName) + "Upgrade3Standard";
            break;
        case 8:
            this.name = Text.getText("object.building." + this.fileName + ".reinforcedStandard.name");
            this.fileName = String.valueOf(this.fileName) + "Upgrade4Standard";
            break;
        case 9:
            this.name = Text.getText("object.building." + this.fileName + ".baseHighQuality.name");
            this.fileName = String.valueOf(this.fileName) + "Upgrade1Quality";
            break;
        case 10:
            this.name = Text.getText("object.building." + this.fileName + ".largeHighQuality.name");
            this.fileName = String.valueOf(this.fileName) + "Upgrade2Quality";
            break;
        case 11:
            this.name = Text.getText("object.building." + this.fileName + ".establishedHighQuality.name");
            this.fileName = String.valueOf(this.fileName) + "Upgrade3Quality";
            break;
        case 12:
            this.name = Text.getText("object.building." + this.fileName + ".reinforcedHighQuality.name");
            this.fileName = String.valueOf(this.fileName) + "Upgrade4Quality";
            break;
        }
    }
}
