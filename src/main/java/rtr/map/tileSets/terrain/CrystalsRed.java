package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;
import rtr.resources.ResourceModule;

/**
 * Full Red Crystals terrain for map tiles
 */
public class CrystalsRed extends TileSetBase {

    /**
     * Type Constructor
     *
     * @param tGID First Global ID of the TileSet
     */
    public CrystalsRed (int tGID) {
        super(tGID, MapTilesLoader.TileSetType.TERRAIN);
    }

    /**
     * Initializes the attributes for this TileSet
     */
    @Override
    public void initialize () {
        this.name = Text.getText("tileSet.terrain.crystals.name");
        this.description = Text.getText("tileSet.terrain.crystals.description");
        this.fileName = "crystalsRed";
        this.layer = 6;
        this.miniMapColor = new Color(0xe05d1b);
        this.resourceType = ResourceModule.ResourceType.CRYSTAL;
        this.resourceAmount = 4;
        // Twice the starting amount: 4 * 2 = 8. The byte cast wraps past 127, so resourceAmount
        // must stay at 63 or below.
        this.resourceAmountMax = (byte)(this.resourceAmount * 2);
        this.resourceColorSet = ResourceModule.ResourceColorSet.RED;
        // canSpread names this same set, CRYSTAL_RED, at spreadRate 1000.
        this.canSpread = MapTilesLoader.TileSet.CRYSTAL_RED;
        this.spreadRate = 1000;
        this.essenceAmount = 4;
    }

}
