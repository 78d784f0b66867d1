package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;
import rtr.resources.ResourceModule;

/**
 * Red Crystals terrain for map tiles
 */
public class CrystalsRedAccent extends TileSetBase {

    /**
     * Type Constructor
     *
     * @param tGID First Global ID of the TileSet
     */
    public CrystalsRedAccent(int tGID) {
        super(tGID, MapTilesLoader.TileSetType.TERRAIN);
    }

    /**
     * Initializes the attributes for this TileSet
     */
    @Override
    public void initialize () {
        // Shares the full set's name and description keys, so both show the same text.
        this.name = Text.getText("tileSet.terrain.crystals.name");
        this.description = Text.getText("tileSet.terrain.crystals.description");
        this.fileName = "crystalsRedAccent";
        this.layer = 6;
        this.miniMapColor = new Color(0xfad51e);
        this.resourceType = ResourceModule.ResourceType.CRYSTAL;
        this.resourceAmount = 4;
        // Same 4 * 2 = 8 cap as the full set, but spread, spreadRate and essenceAmount are left
        // unset here.
        this.resourceAmountMax = (byte)(this.resourceAmount * 2);
        this.resourceColorSet = ResourceModule.ResourceColorSet.RED;
    }

}
