package rtr.map.tileSets;

import org.newdawn.slick.Color;

import rtr.map.MapTilesLoader;
import rtr.resources.ResourceModule;

/**
 * The data of one tile set. The constructor only records the first GID, the upgrade phase and the
 * type; everything else is set by initialize, which MapTilesLoader calls once it is created, since
 * subclasses read localised text and other TileSet constants there.
 */
public abstract class TileSetBase {

	protected int tileGID;
	protected int upgradePhase;
	protected MapTilesLoader.TileSetType type;

	protected String name;
	protected String description;
	/**
	 * The image name under res/maps/base and the data folders, without ".png".
	 */
	protected String fileName;
	protected int layer;
	protected Color miniMapColor;

	/**
	 * The footprint in tiles. Terrain, roads and walls keep 1 by 1.
	 */
	protected int objectWidth = 1;
	protected int objectHeight = 1;

	protected ResourceModule.ResourceType resourceType;
	protected int resourceAmount;
	protected byte resourceAmountMax;
	protected ResourceModule.ResourceColorSet resourceColorSet;
	protected int essenceAmount;

	/**
	 * The set this one turns back into, and the roll regrowth uses. A rate of -1 means it never
	 * regrows.
	 */
	protected MapTilesLoader.TileSet canRegrow;
	protected int regrowRate = -1;
	protected boolean regrowOnlyMotivated;

	/**
	 * The set this one spreads as, and the roll spreading uses. A rate of -1 means it never
	 * spreads.
	 */
	protected MapTilesLoader.TileSet canSpread;
	protected int spreadRate = -1;
	protected boolean spreadOnlyMotivated;

	public TileSetBase(int tGID, MapTilesLoader.TileSetType tileSetType) {
		this(tGID, 0, tileSetType);
	}

	public TileSetBase(int tGID, int uP, MapTilesLoader.TileSetType tileSetType) {
		tileGID = tGID;
		upgradePhase = uP;
		type = tileSetType;
	}

	/**
	 * Sets name, description, fileName, layer, minimap colour and any resource, regrow or spread
	 * values of the set.
	 */
	public abstract void initialize();

	/**
	 * The number of GIDs the set owns. Terrain, roads and walls hold 255 autotile variants. An
	 * object holds one footprint per TileSetObjectPhase.
	 */
	public int getTileCount() {
		if (type == MapTilesLoader.TileSetType.OBJECT) {
			return objectWidth * objectHeight * MapTilesLoader.TileSetObjectPhase.values().length;
		}
		return MapTilesLoader.TERRAIN_TILE_SUB;
	}

	public int getTileGID() {
		return tileGID;
	}

	public MapTilesLoader.TileSetType getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getFileName() {
		return fileName;
	}

	public int getLayer() {
		return layer;
	}

	public Color getMiniMapColor() {
		return miniMapColor;
	}

	public int getObjectWidth() {
		return objectWidth;
	}

	public int getObjectHeight() {
		return objectHeight;
	}

	public ResourceModule.ResourceType getResourceType() {
		return resourceType;
	}

	public int getResourceAmount() {
		return resourceAmount;
	}

	public byte getResourceAmountMax() {
		return resourceAmountMax;
	}

	public ResourceModule.ResourceColorSet getResourceColorSet() {
		return resourceColorSet;
	}

	public int getEssenceAmount() {
		return essenceAmount;
	}

	public MapTilesLoader.TileSet getCanRegrow() {
		return canRegrow;
	}

	public int getRegrowRate() {
		return regrowRate;
	}

	public boolean getRegrowOnlyMotivated() {
		return regrowOnlyMotivated;
	}

	public MapTilesLoader.TileSet getCanSpread() {
		return canSpread;
	}

	public int getSpreadRate() {
		return spreadRate;
	}

	public boolean getSpreadOnlyMotivated() {
		return spreadOnlyMotivated;
	}
}
