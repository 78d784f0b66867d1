/*
 * Accent form of the green cactus: it has the same text keys, image file "cactusGreen", layer and
 * vegetable resource stock as CactusGreen, but no spread or essence settings and a different
 * minimap colour.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;
import rtr.resources.ResourceModule;

public class CactusGreenAccent extends TileSetBase {
	
	public CactusGreenAccent(int tGID) {
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize() {
		this.name = Text.getText("tileSet.terrain.cactus.name");
		this.description = Text.getText("tileSet.terrain.cactus.description");
		this.fileName = "cactusGreen";
		this.layer = 6;
		this.miniMapColor = new Color(0xFF319E22);

		this.resourceType = ResourceModule.ResourceType.RAW_VEGETABLE;
		this.resourceAmount = 2;
		// Doubling the base amount gives 4; the cast keeps the int product in byte form.
		this.resourceAmountMax = (byte) (this.resourceAmount * 2);
		this.resourceColorSet = ResourceModule.ResourceColorSet.GREEN;
	}
}
