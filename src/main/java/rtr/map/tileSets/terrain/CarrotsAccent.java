/*
 * Accent form of the carrots: it shares the carrots text keys, the image file "carrots" and the
 * same resource stock, but sets no spread or essence and uses its own minimap colour.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;
import rtr.resources.ResourceModule;

public class CarrotsAccent extends TileSetBase {
	
	public CarrotsAccent(int tGID) {
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize() {
		this.name = Text.getText("tileSet.terrain.carrots.name");
		this.description = Text.getText("tileSet.terrain.carrots.description");
		this.fileName = "carrots";
		this.layer = 6;
		this.miniMapColor = new Color(0xFFFFC30F);

		this.resourceType = ResourceModule.ResourceType.RAW_VEGETABLE;
		this.resourceAmount = 2;
		// Same doubling as Carrots: 2 * 2 = 4, cast to byte.
		this.resourceAmountMax = (byte) (this.resourceAmount * 2);
		this.resourceColorSet = ResourceModule.ResourceColorSet.YELLOW;
	}
}
