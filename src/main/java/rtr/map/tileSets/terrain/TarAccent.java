/*
 * Tar accent terrain tile set: same text and layer as Tar, with the "tarAccent" file and a darker
 * minimap color. It sets no resource or growth fields.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

public class TarAccent extends TileSetBase {
	public TarAccent(int tGID) {
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize() {
		name = Text.getText("tileSet.terrain.tar.name");
		description = Text.getText("tileSet.terrain.tar.description");
		fileName = "tarAccent";
		layer = 6;
		miniMapColor = new Color(0x09, 0x09, 0x15);
	}
}
