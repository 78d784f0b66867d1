/*
 * Tar terrain tile set with display data only: localized text, file name "tar", layer 6 and a
 * near-black minimap color. No resource, spread or regrowth fields are set.
 */
package rtr.map.tileSets.terrain;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.tileSets.TileSetBase;

public class Tar extends TileSetBase {
	public Tar(int tGID) {
		super(tGID, MapTilesLoader.TileSetType.TERRAIN);
	}

	@Override
	public void initialize() {
		name = Text.getText("tileSet.terrain.tar.name");
		description = Text.getText("tileSet.terrain.tar.description");
		fileName = "tar";
		layer = 6;
		miniMapColor = new Color(0x15, 0x15, 0x25);
	}
}
