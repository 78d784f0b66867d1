package rtr.map;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import r2d.image.SpriteSheet;

import rtr.DataModule;
import rtr.ModuleBase;
import rtr.SettingsParser;
import rtr.SoundModule;
import rtr.console.Console;
import rtr.gui.states.BrushLoader.BrushType;
import rtr.map.MapTilesLoader.TileSet;
import rtr.map.MapTilesLoader.TileSetObjectPhase;
import rtr.map.MapTilesLoader.TileSetType;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.objects.ObjectBase.ObjectSubType;
import rtr.objects.objectflags.ObjectFlags;
import rtr.objects.rangebuilder.RangeBuilder.RangeMapLayer;
import rtr.save.RegionalSavedGame;
import rtr.save.SavedGamesHandler;
import rtr.save.YMLDataMap;
import rtr.states.StateBase;
import rtr.system.Game;
import rtr.system.ScaleControl;
import rtr.system.gamemodetemplates.GameModeTemplateBase.GameMode;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/**
 * Owns the region's tile grid mapArray[x][y][layer], its camera offset (mapX, mapY), the cached
 * map image and the links to connected regions. Editing calls write tile ids into mapArray and
 * then call updateMap. updateMap re-autotiles nearby cells, refreshes the data maps and redraws
 * the affected part of the image.
 */
public class MapModule extends ModuleBase {

    /**
     * Layer numbers give the draw order, bottom first. Several methods treat layer + 1 as a
     * layer's accent and layer - 1 as the ground an accent sits on, so each *_TOP layer must stay
     * directly above its *_BOTTOM layer.
     */
    public static final int LAYER_BASE_TERRAIN_BOTTOM = 0;
    public static final int LAYER_BASE_TERRAIN_TOP = 1;
    public static final int LAYER_TERRAIN_BOTTOM = 2;
    public static final int LAYER_TERRAIN_TOP = 3;
    public static final int LAYER_CORRUPTION = 4;
    public static final int LAYER_ROADS = 5;
    public static final int LAYER_LOWER_TOPOGRAPHY_BOTTOM = 6;
    public static final int LAYER_LOWER_TOPOGRAPHY_TOP = 7;
    public static final int LAYER_BRIDGES = 8;
    public static final int LAYER_UPPER_TOPOGRAPHY_BOTTOM = 9;
    public static final int LAYER_UPPER_TOPOGRAPHY_TOP = 10;
    public static final int LAYER_OBJECTS = 11;

    public static final int MAP_HEIGHT = 256;
    public static final int MAP_WIDTH = 256;
    /**
     * Must equal the number of LAYER_ constants (0 to 11), since every per-cell loop runs up to
     * this bound.
     */
    public static final int MAP_LAYERS = 12;
    public static final int MAP_TILE_SIZE = 16;
    /**
     * 16 * 256 = 4096 pixels per side, and MAP_FULL_HEIGHT is the same.
     */
    public static final int MAP_FULL_WIDTH = MAP_TILE_SIZE * MAP_WIDTH;
    public static final int MAP_FULL_HEIGHT = MAP_TILE_SIZE * MAP_HEIGHT;
    /**
     * The size of each cell of the cached map image, giving 4096 / 256 = 16 cells per side.
     */
    public static final int MAP_FBO_TILE_SIZE = 256;

    /**
     * The number of pixels the view may scroll past each map edge. moveMap, slowDownMap and
     * setMapPosition all clamp with it.
     */
    public static final int MAP_MOVEMENT_BUFFER = 1025;

    public enum EraseMode {
        ALL, TERRAIN, TERRAIN_BOTTOM_ONLY, TERRAIN_TOP_ONLY, TOPOGRAPHY, OBJECTS, ROADS, CORRUPTION
    }

    private MapTilesLoader mtl;
    private MapData mapData;
    private MapThreatMap mapThreatMap;

    private int[][][] mapArray;

    private String mapName;
    private String mapAuthor;
    private String mapFileName;
    private TileSet baseTerrain;

    public static final int MAXIMUM_REGION_CONNECTIONS = 8;

    /**
     * Has a fixed number of slots, MAXIMUM_REGION_CONNECTIONS. An empty slot holds the string
     * "null", never a Java null, because createRegionalPositionData calls equals on every slot.
     * The four maps below are keyed by region name, not by slot.
     */
    private String[] connectedRegionList;
    private HashMap<String, OrderedPair> connectedRegionListWorldCoordinates;
    private HashMap<String, String> connectedRegionListWorldName;
    private HashMap<String, Image> connectedRegionListWorldMiniMaps;
    private HashMap<String, Boolean> connectedRegionListWorldLost;

    private int worldMapX = 512;
    private int worldMapY = 512;

    private int worldHeight;
    private int worldWidth = 0;

    /**
     * The camera offset, added to a map pixel to get its screen position. Negative values scroll
     * toward the right and bottom of the map.
     */
    private float mapX;
    private float mapY = 0;

    private float mapMoveSpeedX;
    private float mapMoveSpeedY = 0;

    /**
     * A scratch value that each drawing method reassigns from the tileset it writes. Its value
     * after a call means nothing to other methods.
     */
    private int layer = 1;

    private boolean accentModeLock = false;
    private boolean accentMode = false;

    /**
     * A 4 x 4 screen-space probe that the erase methods use to find the object under a tile.
     */
    private Rectangle eraseRectangle = new Rectangle(0, 0, 4, 4);

    private boolean screenShaking;
    private boolean screenShakeFlip;
    private int screenShakeDirection;
    private float screenShakeAmount;

    private boolean mapLost;
    private boolean mapStarted;

    private Image mapFBO;

    private SpriteSheet mapSheet;
    private Image[][] mapTiles;

    private boolean mapFBOLoaded;

    /**
     * Counts updateNoSpeed calls in debug mode, and the tile image is rebuilt when it reaches 300.
     */
    private int reloadSheet = 0;

    /**
     * A 3 x 3 scratch grid indexed [column][row]. updateTerrain fills it and tileMatch reads it.
     * The centre cell is never set.
     */
    private byte[][] tileMap = new byte[3][3];

    /**
     * The helper objects are created once and survive re-initialisation, but the connection tables
     * are always rebuilt. requiresSync makes initLoadSync run later.
     */
    public void initModule(ModuleType type, StateBase state) throws SlickException {
        super.initModule(type, state);
        if (mtl == null) {
            mtl = new MapTilesLoader();
        }
        if (mapData == null) {
            mapData = new MapData();
        }
        if (mapThreatMap == null) {
            mapThreatMap = new MapThreatMap();
        }
        connectedRegionList = new String[MapModule.MAXIMUM_REGION_CONNECTIONS];
        connectedRegionListWorldCoordinates = new HashMap<String, OrderedPair>();
        connectedRegionListWorldName = new HashMap<String, String>();
        connectedRegionListWorldMiniMaps = new HashMap<String, Image>();
        connectedRegionListWorldLost = new HashMap<String, Boolean>();
        requiresSync = true;
        initLoad();
    }

    /**
     * Leaves mapArray null, so a load must supply or generate a map before anything reads tiles.
     * The image is cleared but kept allocated, and mapFBOLoaded drops to false only when the image
     * exists.
     */
    public void resetModule() throws SlickException {
        super.resetModule();
        mapArray = null;
        mapData.reset();
        mapThreatMap.reset();
        mapName = "";
        mapAuthor = "";
        mapFileName = "";
        baseTerrain = null;
        connectedRegionList = new String[MapModule.MAXIMUM_REGION_CONNECTIONS];
        connectedRegionListWorldCoordinates.clear();
        connectedRegionListWorldName.clear();
        connectedRegionListWorldMiniMaps.clear();
        connectedRegionListWorldLost.clear();
        worldMapX = 512;
        worldMapY = 512;
        worldHeight = 0;
        worldWidth = 0;
        mapX = 0;
        mapY = 0;
        mapMoveSpeedX = 0;
        mapMoveSpeedY = 0;
        layer = 1;
        accentModeLock = false;
        accentMode = false;
        screenShaking = false;
        screenShakeFlip = false;
        screenShakeDirection = 0;
        screenShakeAmount = 0;
        mapLost = false;
        mapStarted = false;
        if (mapFBO != null) {
            Graphics g = mapFBO.getGraphics();
            g.clearArea(0, 0, mapFBO.getWidth(), mapFBO.getHeight());
            mapFBOLoaded = false;
        }
        reloadSheet = 0;
    }

    protected void newMainMenu() throws SlickException {
        loadRegionalSaveData();
    }

    protected void newPlay() throws SlickException {
        loadRegionalSaveData();
    }

    protected void loadPlay() throws SlickException {
        loadRegionalSaveData();
    }

    protected void newMapEditor() throws SlickException {
        loadRegionalSaveData();
    }

    protected void loadMapEditor() throws SlickException {
        loadRegionalSaveData();
    }

    protected void newWorldMap() throws SlickException {

    }

    protected void loadWorldMap() throws SlickException {

    }

    /**
     * Order matters here. baseTerrain must be set before generateBlankMap fills the base layer
     * with it. The slot list must be filled before createRegionalPositionData runs. mapStarted
     * must be read before the start position is chosen.
     */
    protected void loadRegionalSaveData() throws SlickException {
        YMLDataMap dataMap = save.getActiveRegionalSave().getAndUnloadModuleSaveData(moduleType);
        mapName = dataMap.getOrDefault("mapName", "null");
        mapAuthor = dataMap.getOrDefault("mapAuthor", "null");
        mapFileName = dataMap.getOrDefault("mapFileName", "null");
        // If the saved name matches no TileSet, including the "null" written for a missing base
        // terrain, baseTerrain keeps its previous value. That value is null after resetModule.
        String baseTerrainString = dataMap.getOrDefault("baseTerrain", TileSet.GRASS_GREEN.toString());
        for (TileSet bT : TileSet.values()) {
            if (bT.toString().equals(baseTerrainString)) {
                baseTerrain = bT;
                break;
            }
        }
        if (dataMap.containsMap("threatAmount")) {
            mapThreatMap.loadRegionalSaveData(dataMap.getSubMap("threatAmount"));
        }
        int[][][] regionMap = save.getActiveRegionalSave().getMapData();
        if (regionMap == null) {
            generateBlankMap();
        } else {
            mapArray = regionMap;
        }
        YMLDataMap connectedRegionsDataMap = dataMap.containsMap("connectedRegion") ? dataMap.getSubMap("connectedRegion") : new YMLDataMap();
        for (int x = 0; x < connectedRegionList.length; x++) {
            // Slot keys are "0" to "7", and missing keys load as "null".
            connectedRegionList[x] = connectedRegionsDataMap.getOrDefault(Integer.toString(x), "null");
        }
        createRegionalPositionData();
        worldMapX = Integer.parseInt(dataMap.getOrDefault("worldMapX", -2048));
        worldMapY = Integer.parseInt(dataMap.getOrDefault("worldMapY", -2048));
        // In the map editor, mapLost and mapStarted are not read and keep their reset value of
        // false.
        if (save.getActiveRegionalSave().getGameMode() != GameMode.MAP_EDITOR) {
            mapLost = Boolean.parseBoolean(dataMap.getOrDefault("mapLost", false));
            mapStarted = Boolean.parseBoolean(dataMap.getOrDefault("mapStarted", false));
        }

        // An unstarted game puts map pixel 2048, the middle of the 4096-pixel map, at the screen's
        // top-left edge. Each axis is then shifted by a random amount between -256 and 256 (16
        // tiles of 16 pixels). The editor and started games restore the saved offset instead.
        if (!mapStarted && save.getActiveRegionalSave().getGameMode() != GameMode.MAP_EDITOR) {
            mapX = -2048 + Utilities.randomInt(-MAP_TILE_SIZE * 16, MAP_TILE_SIZE * 16);
            mapY = -2048 + Utilities.randomInt(-MAP_TILE_SIZE * 16, MAP_TILE_SIZE * 16);
        } else {
            mapX = Float.parseFloat(dataMap.getOrDefault("mapX", 0));
            mapY = Float.parseFloat(dataMap.getOrDefault("mapY", 0));
        }

        mapData.buildInitialMap();
    }

    protected void loadWorldSaveData() throws SlickException {

    }

    /**
     * Looks each connected region up in the "WorldMaps" pack. It prefers the region's save in the
     * current game mode and falls back to its map-editor save. Only the coordinate table is
     * rebuilt here. Names, lost flags and minimaps are added to and keep older entries until
     * resetModule clears them.
     */
    private void createRegionalPositionData() throws SlickException {
        connectedRegionListWorldCoordinates = new HashMap<String, OrderedPair>();
        for (int i = 0; i < MapModule.MAXIMUM_REGION_CONNECTIONS; i++) {
            String connectedRegionName = connectedRegionList[i];
            if (!connectedRegionName.equals("null")) {
                String mapPackFolderName = "WorldMaps";
                RegionalSavedGame thisRegion = save.getActiveRegionalSave();
                RegionalSavedGame thisConnectedRegion = null;
                if (SavedGamesHandler.regionalSaveExist(mapPackFolderName, connectedRegionName, thisRegion.getGameType(), thisRegion.getGameMode())) {
                    thisConnectedRegion = SavedGamesHandler.getRegionalSave(mapPackFolderName, connectedRegionName, thisRegion.getGameType(), thisRegion.getGameMode());
                } else {
                    thisConnectedRegion = SavedGamesHandler.getRegionalSave(mapPackFolderName, connectedRegionName, thisRegion.getGameType(), GameMode.MAP_EDITOR);
                }
                YMLDataMap mapDataMap = thisConnectedRegion.getAndUnloadModuleSaveData(ModuleType.MAP);
                // A connected region with no saved world position reads as 0, 0, unlike this
                // region's own default of -2048.
                int x = Integer.parseInt(mapDataMap.getOrDefault("worldMapX", 0));
                int y = Integer.parseInt(mapDataMap.getOrDefault("worldMapY", 0));
                connectedRegionListWorldCoordinates.put(connectedRegionName, new OrderedPair(x, y));
                connectedRegionListWorldName.put(connectedRegionName, mapDataMap.getOrDefault("mapName", "null"));
                connectedRegionListWorldLost.put(connectedRegionName, Boolean.parseBoolean(mapDataMap.getOrDefault("mapLost", false)));
                connectedRegionListWorldMiniMaps.put(connectedRegionName, thisConnectedRegion.getMiniMapImagePreview());
            }
        }
    }

    @Override
    public void initLoadSync() {
        this.synced = true;
        // Threat from corruption tiles is rebuilt only once the corruption module is initialised;
        // otherwise this step is skipped.
        if (corruption.isInitialized()) {
            mapThreatMap.regenerateCorruptionTileThreat();
        }
    }

    /**
     * mapLost and mapStarted are written only when true. Absent keys load as false, so both values
     * read back unchanged.
     */
    public YMLDataMap getRegionalSaveData() {
        YMLDataMap dataMap = getEditorSaveData();
        dataMap.put("threatAmount", mapThreatMap.getRegionalSaveData());
        if (mapLost) {
            dataMap.put("mapLost", mapLost);
        }
        if (mapStarted) {
            dataMap.put("mapStarted", mapStarted);
        }
        return dataMap;
    }

    /**
     * Editor saves carry only layout and position, with no threat map and no lost or started
     * flags.
     */
    public YMLDataMap getEditorSaveData() {
        YMLDataMap dataMap = new YMLDataMap();
        dataMap.put("version", Game.getVersion());
        dataMap.put("mapName", mapName);
        dataMap.put("mapFileName", mapFileName);
        dataMap.put("mapAuthor", mapAuthor);
        dataMap.put("baseTerrain", (baseTerrain != null) ? baseTerrain.toString() : "null");
        dataMap.put("mapX", mapX);
        dataMap.put("mapY", mapY);
        Map<String, Object> connectedRegionsDataMap = new HashMap<String, Object>();
        for (int x = 0; x < connectedRegionList.length; x++) {
            connectedRegionsDataMap.put(Integer.toString(x), connectedRegionList[x]);
        }
        dataMap.put("connectedRegion", connectedRegionsDataMap);
        dataMap.put("worldMapX", worldMapX);
        dataMap.put("worldMapY", worldMapY);
        return dataMap;
    }

    /**
     * The world size is refreshed on every update. moveMap, slowDownMap and the render-corner
     * getters use these cached values rather than ScaleControl.
     */
    public void update() throws SlickException {
        worldWidth = ScaleControl.getWorldWidth();
        worldHeight = ScaleControl.getWorldHeight();
        if (corruption.isInitialized()) {
            mapThreatMap.update();
        }
        updateLoseConditions();
    }

    private void updateLoseConditions() throws SlickException {
        // Skips the check when the map is already lost, in the editor or main menu, or before the
        // map is started. mapLost is set before saving, so the check fires once and the save
        // records the loss.
        if (mapLost || Game.getCS().getGameMode() == GameMode.MAP_EDITOR || Game.getCS().getGameMode() == GameMode.MAIN_MENU || !mapStarted) {
        } else {
            // The region is lost once no villager, nomad or migrant mobs remain, but only after
            // day 1.
            if (mob.getMobsByGroup(MobBase.MobGroup.VILLAGER, false).size() == 0 && mob.getMobsByGroup(MobBase.MobGroup.NOMAD, false).size() == 0 && mob.getMobsByGroup(MobBase.MobGroup.MIGRANT, false).size() == 0 && time.getDay() > 1) {
                //Lose condition met
                mapLost = true;
                save.saveFullGame();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                System.gc();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Screen shake and map momentum advance here rather than in update.
     */
    public void updateNoSpeed() throws SlickException {
        if (debug) {
            reloadSheet++;
            if (reloadSheet >= 300) {
                Console.out("Reloading tilesheet", true);
                refreshFullMap();
                reloadSheet = 0;
                System.gc();
            }
        }

        if (screenShaking) {
            screenShake();
        }
        slowDownMap();
        miniMap.update();
    }

    /**
     * Requires mapFBO, so refreshFullMap or refreshPartMap must have run first. Draws only the
     * 256-pixel image cells under the view, plus one cell of margin on each side. Example: mapX
     * -300 with world width 1280 gives cells 300 / 256 = 1 to 1580 / 256 = 6, so x runs from 0 to
     * 6.
     */
    public void render() throws SlickException {
        int startX = getMapRenderSheetTopLeftX() - 1;
        int startY = getMapRenderSheetTopLeftY() - 1;
        int endX = getMapRenderSheetBottomRightX() + 1;
        int endY = getMapRenderSheetBottomRightY() + 1;

        // drawEmbedded is only valid between startUse and endUse on the same image.
        mapFBO.startUse();
        for (int x = startX; x < endX; x++) {
            for (int y = startY; y < endY; y++) {
                // Drops cells outside the cell grid. A positive mapX, meaning the view is past the
                // left edge, gives negative start indices.
                if (x >= 0 && x <= mapTiles.length - 1 && y >= 0 && y <= mapTiles[x].length - 1) {
                    mapTiles[x][y].drawEmbedded(mapX + (x * MAP_FBO_TILE_SIZE), mapY + (y * MAP_FBO_TILE_SIZE));
                }
            }
        }
        mapFBO.endUse();
    }

    /**
     * Redraws every layer of every cell into the 4096 x 4096 image. The image and its 256-pixel
     * cells are created on first use.
     */
    public void refreshFullMap() throws SlickException {
        if (mapFBO == null) {
            mapFBO = new Image(MAP_FULL_WIDTH, MAP_FULL_HEIGHT);
            mapSheet = new SpriteSheet(mapFBO, MAP_FBO_TILE_SIZE, MAP_FBO_TILE_SIZE);
            mapTiles = new Image[mapSheet.getHorizontalCount()][mapSheet.getVerticalCount()];
            for (int x = 0; x < mapTiles.length; x++) {
                for (int y = 0; y < mapTiles[x].length; y++) {
                    mapTiles[x][y] = mapSheet.getSprite(x, y);
                }
            }
        }

        Graphics g = mapFBO.getGraphics();
        g.clear();
        for (int x = 0; x < MAP_WIDTH; x++) {
            for (int y = 0; y < MAP_HEIGHT; y++) {
                for (int l = 0; l < MAP_LAYERS; l++) {
                    boolean transparent = false;
                    // When topography is hidden by either the display mode or the locked mode,
                    // topography and every layer above it are drawn at alpha 75 of 255. That
                    // includes bridges and objects.
                    if ((data.getDisplayMode() == DataModule.DataDisplayMode.HIDE_TOPOGRAPHY || data.getLockedDisplayMode() == DataModule.DataDisplayMode.HIDE_TOPOGRAPHY) && l >= LAYER_LOWER_TOPOGRAPHY_BOTTOM) {
                        transparent = true;
                    }
                    // Only the base layer uses MODE_NORMAL. Every higher layer uses
                    // MODE_NORMAL_IGNORE_ALPHA.
                    if (l >= LAYER_BASE_TERRAIN_TOP) {
                        g.setDrawMode(Graphics.MODE_NORMAL_IGNORE_ALPHA);
                    } else {
                        g.setDrawMode(Graphics.MODE_NORMAL);
                    }
                    // Empty (0) cells are skipped. An id with no loaded image is logged and set to
                    // 0, so this render pass edits mapArray.
                    Image i = mtl.getTiles().get(mapArray[x][y][l]);

                    if (i == null && mapArray[x][y][l] != 0) {
                        System.out.println("Failed to find tile " + mapArray[x][y][l] + "! May not be loaded, or exist. Deleting Tile.");
                        mapArray[x][y][l] = 0;
                    } else if(mapArray[x][y][l] != 0) {
                        if (transparent) {
                            g.drawImage(i, x * MAP_TILE_SIZE, y * MAP_TILE_SIZE, new Color(255, 255, 255, 75));
                        } else {
                            g.drawImage(i, x * MAP_TILE_SIZE, y * MAP_TILE_SIZE);
                        }
                    }
                }
            }
        }
        g.flush();
        // Drops the image's cached pixel data so later pixel reads see this drawing. mapFBOLoaded
        // is set only here.
        mapFBO.flushPixelData();
        mapFBOLoaded = true;
    }

    /**
     * Redraws a square around tileX, tileY. Cells outside the usable map are cleared but not
     * redrawn.
     */
    public void refreshPartMap(int tileX, int tileY, int refreshArea) throws SlickException {
        if (mapFBO == null) {
            mapFBO = new Image(MAP_FULL_WIDTH, MAP_FULL_HEIGHT);
            mapSheet = new SpriteSheet(mapFBO, MAP_FBO_TILE_SIZE, MAP_FBO_TILE_SIZE);
            mapTiles = new Image[mapSheet.getHorizontalCount()][mapSheet.getVerticalCount()];
            for (int x = 0; x < mapTiles.length; x++) {
                for (int y = 0; y < mapTiles[x].length; y++) {
                    mapTiles[x][y] = mapSheet.getSprite(x, y);
                }
            }
        }

        // The half-width is refreshArea / 2 + 3 tiles. Example: refreshArea 5 gives 2 + 3 = 5, so
        // an 11 x 11 square (1 + 5 * 2) from tileX - 5 to tileX + 5 is cleared and redrawn.
        refreshArea /= 2;
        refreshArea += 3;
        int refreshStartX = tileX - refreshArea;
        int refreshStartY = tileY - refreshArea;
        int refreshEndX = tileX + refreshArea;
        int refreshEndY = tileY + refreshArea;
        Graphics g = mapFBO.getGraphics();

        g.clearArea(refreshStartX * MAP_TILE_SIZE, refreshStartY * MAP_TILE_SIZE, (1 + refreshArea * 2) * MAP_TILE_SIZE, (1 + refreshArea * 2) * MAP_TILE_SIZE);

        for (int x = refreshStartX; x <= refreshEndX; x++) {
            for (int y = refreshStartY; y <= refreshEndY; y++) {
                if (!Utilities.isOutOfBoundsOfUsableMap(x, y)) {
                    for (int l = 0; l < MAP_LAYERS; l++) {
                        boolean transparent = false;
                        if ((data.getDisplayMode() == DataModule.DataDisplayMode.HIDE_TOPOGRAPHY || data.getLockedDisplayMode() == DataModule.DataDisplayMode.HIDE_TOPOGRAPHY) && l >= LAYER_LOWER_TOPOGRAPHY_BOTTOM) {
                            transparent = true;
                        }
                        if (l >= LAYER_BASE_TERRAIN_TOP) {
                            g.setDrawMode(Graphics.MODE_NORMAL_IGNORE_ALPHA);
                        } else {
                            g.setDrawMode(Graphics.MODE_NORMAL);
                        }

                        if (mapArray[x][y][l] != 0) {
                            if (transparent) {
                                g.drawImage(mtl.getTiles().get(mapArray[x][y][l]), x * MAP_TILE_SIZE, y * MAP_TILE_SIZE, new Color(255, 255, 255, 75));
                            } else {
                                g.drawImage(mtl.getTiles().get(mapArray[x][y][l]), x * MAP_TILE_SIZE, y * MAP_TILE_SIZE);
                            }
                        }
                    }
                }
            }
        }
        g.flush();
    }

    public boolean isMapFBOLoaded() {
        return mapFBOLoaded;
    }

    public Image getMapImage() throws SlickException {
        return mapFBO;
    }

    /**
     * Alternates between two kinds of call. A flip call picks one of eight directions and moves
     * the camera. The next call moves it back along that direction and lowers screenShakeAmount by
     * 0.5. Each call adds a fresh random jitter, so the two moves need not cancel exactly.
     */
    public void screenShake() {
        float amount = screenShakeAmount + ((Utilities.randomFloat() - Utilities.randomFloat()) * 4);
        if (screenShakeFlip) {
            screenShakeDirection = Utilities.randomInt(8);
            if (screenShakeDirection == 0) {
                mapX -= amount;
                mapY -= amount;
            } else if (screenShakeDirection == 1) {
                mapX += amount;
                mapY += amount;
            } else if (screenShakeDirection == 2) {
                mapX -= amount;
                mapY += amount;
            } else if (screenShakeDirection == 3) {
                mapX += amount;
                mapY -= amount;
            } else if (screenShakeDirection == 4) {
                mapX -= amount;
            } else if (screenShakeDirection == 5) {
                mapY -= amount;
            } else if (screenShakeDirection == 6) {
                mapX += amount;
            } else if (screenShakeDirection == 7) {
                mapY += amount;
            }
        } else {
            if (screenShakeDirection == 0) {
                mapX += amount;
                mapY += amount;
            } else if (screenShakeDirection == 1) {
                mapX -= amount;
                mapY -= amount;
            } else if (screenShakeDirection == 2) {
                mapX += amount;
                mapY -= amount;
            } else if (screenShakeDirection == 3) {
                mapX -= amount;
                mapY += amount;
            } else if (screenShakeDirection == 4) {
                mapX += amount;
            } else if (screenShakeDirection == 5) {
                mapY += amount;
            } else if (screenShakeDirection == 6) {
                mapX -= amount;
            } else if (screenShakeDirection == 7) {
                mapY -= amount;
            }
            screenShakeAmount = screenShakeAmount - 0.5f;
        }

        screenShakeFlip = !screenShakeFlip;
        // Shaking stops once the amount reaches zero. From the 5.0 cap that takes ten back moves,
        // or twenty calls.
        if (screenShakeAmount <= 0.0f) {
            screenShakeAmount = 0.0f;
            screenShaking = false;
        }
    }

    public void setMap(String name, String author) throws SlickException {
        mapName = name;
        mapAuthor = author;
        // Example: "Green Hills #2" gives the file name "GreenHills2". A name made only of symbols
        // gives an empty file name.
        mapFileName = mapName.replaceAll("[^a-zA-Z0-9]", "");
    }

    public void moveMapMouse(int mouseXPressed, int mouseYPressed, int mouseX, int mouseY) {
        // The speed factor shrinks as world scale rises. Example: world scale 2 gives 0.1 - 0.02 =
        // 0.08, so a 100-pixel drag moves 8 pixels per step.
        float speed = (float) (0.1 - (ScaleControl.getWorldScale() / 100f));
        if (!SettingsParser.getMapScrollInverted()) {
            mapMoveSpeedX = (mouseXPressed - mouseX) * speed;
            mapMoveSpeedY = (mouseYPressed - mouseY) * speed;
        } else {
            mapMoveSpeedX = ((mouseXPressed - mouseX) * -1) * speed;
            mapMoveSpeedY = ((mouseYPressed - mouseY) * -1) * speed;
        }
        moveMap(mapMoveSpeedX, mapMoveSpeedY);
    }

    public void moveMapKeyboard(float moveX, float moveY) {
        float speed = (float) (0.1 - (ScaleControl.getWorldScale() / 100f));
        mapMoveSpeedX = moveX * speed;
        mapMoveSpeedY = moveY * speed;
        moveMap(mapMoveSpeedX, mapMoveSpeedY);
    }

    /**
     * Moves by the mapMoveSpeed fields. moveX and moveY only choose which limit to test, so
     * callers must set the fields first. Movement stops only when the view is already at or past a
     * limit and heading further out, so one step can overshoot the limit.
     */
    private void moveMap(float moveX, float moveY) {
        // The positive limit is MAP_MOVEMENT_BUFFER. The negative limit is -(MAP_FULL_WIDTH -
        // worldWidth + MAP_MOVEMENT_BUFFER). Example: world width 1280 gives -(4096 - 1280 + 1025)
        // = -3841.
        if (mapX >= MAP_MOVEMENT_BUFFER && moveX > 0) {

        } else if (mapX * -1 >= (MAP_FULL_WIDTH - worldWidth + MAP_MOVEMENT_BUFFER) && moveX < 0) {

        } else {
            mapX += mapMoveSpeedX;
        }
        if (mapY >= MAP_MOVEMENT_BUFFER && moveY > 0) {

        } else if (mapY * -1 >= (MAP_FULL_HEIGHT - worldHeight + MAP_MOVEMENT_BUFFER) && moveY < 0) {

        } else {
            mapY += mapMoveSpeedY;
        }
    }

    public boolean isMoving() {
        if (mapMoveSpeedX == 0 && mapMoveSpeedY == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Runs once per updateNoSpeed. It applies the remaining speed, then decays it by 0.6 toward
     * zero, snapping to 0 when its size is below 0.6. Past the positive limit the move is skipped
     * but the speed is kept. Past the negative limit the speed is zeroed.
     */
    private void slowDownMap() {
        if (mapX >= MAP_MOVEMENT_BUFFER) {

        } else if (mapX * -1 >= (MAP_FULL_WIDTH - worldWidth + MAP_MOVEMENT_BUFFER)) {
            mapMoveSpeedX = 0;
        } else {

            mapX += mapMoveSpeedX;
        }
        if (mapY >= MAP_MOVEMENT_BUFFER) {

        } else if (mapY * -1 >= (MAP_FULL_HEIGHT - worldHeight + MAP_MOVEMENT_BUFFER)) {
            mapMoveSpeedY = 0;
        } else {
            mapY += mapMoveSpeedY;
        }

        // Example: a speed of 2.0 goes to 1.4, then 0.8, then 0.2, and reaches 0 on the fourth
        // call.
        if (mapMoveSpeedX < 0.6f && mapMoveSpeedX > -0.6f) {
            mapMoveSpeedX = 0;
        } else {

            if (mapMoveSpeedX > 0) {
                mapMoveSpeedX -= 0.6f;
            }
            if (mapMoveSpeedX < 0) {
                mapMoveSpeedX += 0.6f;
            }
        }
        if (mapMoveSpeedY < 0.6f && mapMoveSpeedY > -0.6f) {
            mapMoveSpeedY = 0;
        } else {
            if (mapMoveSpeedY > 0) {
                mapMoveSpeedY -= 0.6f;
            }
            if (mapMoveSpeedY < 0) {
                mapMoveSpeedY += 0.6f;
            }
        }
    }

    public void drawToMap(int tileX, int tileY, TileSet tileSet, int brushSize, BrushType brushType) throws SlickException {
        // Accent drawing is on when exactly one of the lock and the momentary accent mode is set.
        // Holding accent mode while it is locked therefore draws plain terrain.
        if ((accentModeLock && !accentMode) || (!accentModeLock && accentMode)) {
            drawTerrainAccent(tileX, tileY, tileSet, brushSize, brushType);
        } else {
            drawTerrain(tileX, tileY, tileSet, brushSize, brushType);
        }
    }

    /**
     * forceAccent bypasses both accent-mode toggles.
     */
    public void drawToMap(int tileX, int tileY, TileSet tileSet, int brushSize, BrushType brushType, boolean forceAccent) throws SlickException {
        if (forceAccent) {
            drawTerrainAccent(tileX, tileY, tileSet, brushSize, brushType);
        } else {
            drawTerrain(tileX, tileY, tileSet, brushSize, brushType);
        }
    }

    /**
     * The road is placed only on cells that have a base tile and are not already of this road set.
     * It uses one of the set's first five variants.
     */
    public void drawRoad(int tileX, int tileY, TileSet tileSet) throws SlickException {
        int tileRange = mtl.getTileSetGID(tileSet);
        mtl.checkAndloadTileset(mtl.getTileSetGID(tileSet));
        layer = mtl.getTileLayer(tileRange);


        if (Utilities.isOutOfBoundsOfUsableMap(tileX, tileY)) {
            return;
        }

        if (mapArray[tileX][tileY][0] != 0 && mtl.getTileSetGID(tileSet) != mtl.getTileSetGID(mapArray[tileX][tileY][layer])) {
            mapArray[tileX][tileY][layer] = tileRange + Utilities.randomInt(5);
        }


        updateMap(tileX, tileY, 1, false);
    }

    public ObjectBase placeObject(int tileX, int tileY, TileSet baseType, ObjectSubType subType, boolean ignoreRangeMap) throws SlickException {
        return placeObject(tileX, tileY, baseType, subType, ignoreRangeMap, false);
    }

    /**
     * tileX, tileY is the object's centre, and addObject receives the top-left offset by half the
     * flag size. Example: a 3-wide object at x 10 covers 9 to 11, and a 2-wide one covers 9 and
     * 10. Returns null, with no sound, when the spot is refused.
     */
    public ObjectBase placeObject(int tileX, int tileY, TileSet baseType, ObjectSubType subType, boolean ignoreRangeMap, boolean silent) throws SlickException {
        ObjectFlags objectFlags = object.getObjectFlagFactory().getObjectFlags(baseType, subType);
        int objectWidth = objectFlags.getWidth();
        int objectHeight = objectFlags.getHeight();
        int offsetX = objectWidth / 2;
        int offsetY = objectHeight / 2;
        if (canPlaceObject(tileX, tileY, baseType, ignoreRangeMap)) {
            // Only objects in the VILLAGER mob group play the placement sound, and never when
            // silent is set.
            if (!silent && object.getObjectFlagFactory().getObjectFlags(baseType, subType).getMobGroup() == MobBase.MobGroup.VILLAGER) {
                sound.playSound(SoundModule.SoundType.PLACE_OBJECT);
            }
            return object.addObject(tileX - offsetX, tileY - offsetY, baseType, subType);
        }
        return null;
    }

    /**
     * Checks only tileX, tileY. When the base layer is empty no wall tile is written, but the
     * object is still added.
     */
    public void placeWall(int tileX, int tileY, TileSet baseType, ObjectSubType subType, boolean ignoreRangeMap) throws SlickException {
        int tileRange = mtl.getTileSetGID(baseType);
        mtl.checkAndloadTileset(mtl.getTileSetGID(baseType));
        layer = mtl.getTileLayer(tileRange);

        if (!canPlaceObject(tileX, tileY, baseType, ignoreRangeMap)) {
            return;
        }

        if (mapArray[tileX][tileY][0] != 0) {
            mapArray[tileX][tileY][layer] = tileRange + Utilities.randomInt(25);
        }
        object.addObject(tileX, tileY, baseType, subType);
        sound.playSound(SoundModule.SoundType.PLACE_OBJECT);
        updateMap(tileX, tileY, 1, false);
    }

    /**
     * Every cell of the tileset's footprint, centred as in placeObject, must meet all of these
     * conditions. It must be inside the usable map, unblocked in the STANDARD block map, and free
     * of objects and object-layer tiles. It must be free of lower topography unless
     * canClearAtCoord allows clearing it. Unless ignoreRangeMap is set, it must also be inside the
     * range map.
     */
    public boolean canPlaceObject(int tileX, int tileY, TileSet baseType, boolean ignoreRangeMap) throws SlickException {
        // The tileset is loaded before its width and height are read.
        mtl.checkAndloadTileset(mtl.getTileSetGID(baseType));
        int objectWidth = mtl.getTileWidth(mtl.getTileSetGID(baseType));
        int objectHeight = mtl.getTileHeight(mtl.getTileSetGID(baseType));
        int offsetX = objectWidth / 2;
        int offsetY = objectHeight / 2;

        int[][] rangeMap = object.getRangeMap(RangeMapLayer.RANGE_AND_DISIRABILITY);
        byte[][] blockMap = mapData.getBlockMap(MapData.BlockMapGroup.STANDARD);
        for (int w = 0; w < objectWidth; w++) {
            for (int h = 0; h < objectHeight; h++) {
                if (Utilities.isOutOfBoundsOfUsableMap(w + tileX - offsetX, h + tileY - offsetY)) {
                    return false;
                } else {
                    if (blockMap[w + tileX - offsetX][h + tileY - offsetY] == 1) {
                        return false;
                    } else if (object.isObject(w + tileX - offsetX, h + tileY - offsetY)) {
                        return false;
                    } else if (!map.canClearAtCoord(w + tileX - offsetX, h + tileY - offsetY) && mapArray[w + tileX - offsetX][h + tileY - offsetY][LAYER_LOWER_TOPOGRAPHY_BOTTOM] > 0) {
                        return false;
                    } else if (mapArray[w + tileX - offsetX][h + tileY - offsetY][LAYER_OBJECTS] > 0) {
                        return false;
                    }
                    if (!ignoreRangeMap) {
                        if (rangeMap[w + tileX - offsetX][h + tileY - offsetY] == 0) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Writes an object's current phase into mapArray. Walls choose their tileset by phase: their
     * own set for BASE, the outline set for the outline phase, and the construction set for phases
     * 1 to 5. Any other wall phase leaves tileRange at 0. Other objects use the phase-specific
     * set, or their base set when the phase is null.
     */
    public void updateObject(int tileX, int tileY, TileSet objectBasePhase, TileSetObjectPhase objectCurrentPhase) throws SlickException {
        int tileRange = 0;
        TileSetType tileSetType = objectBasePhase.getTileSetTemplate().getType();
        if (tileSetType == TileSetType.WALL) {
            switch(objectCurrentPhase) {
                case BASE:
                    tileRange = mtl.getTileSetGID(objectBasePhase);
                    break;
                case CONSTRUCTION_OUTLINE:
                    tileRange = mtl.getTileSetGID(objectBasePhase.getWallOutline());
                    break;
                case CONSTRUCTION_PHASE_1:
                case CONSTRUCTION_PHASE_2:
                case CONSTRUCTION_PHASE_3:
                case CONSTRUCTION_PHASE_4:
                case CONSTRUCTION_PHASE_5:
                    tileRange = mtl.getTileSetGID(objectBasePhase.getWallConstruction());
                    break;
                default:
                    break;
            }
        } else {
           if (objectCurrentPhase == null) {
               tileRange = mtl.getTileSetGID(objectBasePhase);
           } else {
               tileRange = mtl.getTileSetGID(objectBasePhase, objectCurrentPhase);
           }
        }


        mtl.checkAndloadTileset(tileRange);
        layer = mtl.getTileLayer(tileRange);
        int objectWidth = 1;
        int objectHeight = 1;
        boolean clearTopography = false;
        // Non-wall footprints start at tileX, tileY as the top-left and are not bounds-checked, so
        // the object must fit inside mapArray.
        if (tileSetType != TileSetType.WALL) {
            objectWidth = mtl.getTileWidth(mtl.getTileSetGID(tileRange));
            objectHeight = mtl.getTileHeight(mtl.getTileSetGID(tileRange));
            for (int w = 0; w < objectWidth; w++) {
                for (int h = 0; h < objectHeight; h++) {
                    // Tiles are laid row by row. Example: in a 2-wide object, the cell at w 1, h 2
                    // gets tileRange + (2 * 2 + 1) = tileRange + 5.
                    mapArray[w + tileX][h + tileY][layer] = tileRange + ((h * objectWidth) + w);
                    // Topography under the object is erased unless the object is only a
                    // construction outline. Walls also keep the topography during phase 1.
                    if (objectCurrentPhase != TileSetObjectPhase.CONSTRUCTION_OUTLINE && (mapArray[w + tileX][h + tileY][LAYER_LOWER_TOPOGRAPHY_BOTTOM] > 0 || mapArray[w + tileX][h + tileY][LAYER_LOWER_TOPOGRAPHY_TOP] > 0)) {
                        clearTopography = true;
                    }
                }
            }
        } else {
            mapArray[tileX][tileY][layer] = tileRange + Utilities.randomInt(25);
            if (objectCurrentPhase != TileSetObjectPhase.CONSTRUCTION_OUTLINE && objectCurrentPhase != TileSetObjectPhase.CONSTRUCTION_PHASE_1) {
                if (mapArray[tileX][tileY][LAYER_LOWER_TOPOGRAPHY_BOTTOM] > 0 || mapArray[tileX][tileY][LAYER_LOWER_TOPOGRAPHY_TOP] > 0) {
                    clearTopography = true;
                }
            }
        }
        if (clearTopography) {
            if (tileSetType == TileSetType.WALL) {
                erase(tileX, tileY, EraseMode.TOPOGRAPHY, 1, BrushType.SQUARE);
            } else {
                // The end bounds are exclusive, so this erases exactly the footprint.
                eraseArea(tileX, tileY, tileX + objectWidth, tileY + objectHeight, EraseMode.TOPOGRAPHY);
            }
        }
        // Width plus height is used as the update size, so the area around tileX, tileY is (width
        // + height + 8) tiles square.
        updateMap(tileX, tileY, objectWidth + objectHeight, false);
    }

    /**
     * Clears only LAYER_OBJECTS over the footprint from the object's flags, taking the object's
     * stored x, y as the top-left.
     */
    public void removeObjectFromMap(ObjectBase o) throws SlickException {
        int objectWidth = o.getObjectFlags().getWidth();
        int objectHeight = o.getObjectFlags().getHeight();
        int tileX = o.getObjectX();
        int tileY = o.getObjectY();

        for (int w = 0; w < objectWidth; w++) {
            for (int h = 0; h < objectHeight; h++) {
                mapArray[w + tileX][h + tileY][LAYER_OBJECTS] = 0;
            }
        }

        updateMap(tileX, tileY, objectWidth + objectHeight, false);
    }

    /**
     * Replaces every tile of one tileset with the tile at the same offset in another, so autotile
     * shapes and variants survive. Both sets therefore need the same layout. Accents are swapped
     * on layer + 1. Example: with from starting at 1000 and to at 1500, tile 1033 becomes 1533.
     */
    public void fullTileSetSwap(TileSet from, TileSet to) throws SlickException {
        int fromGID = mtl.getTileSetGID(from);
        int toGID = mtl.getTileSetGID(to);
        mtl.checkAndloadTileset(fromGID);
        mtl.checkAndloadTileset(toGID);
        // A local layer, so the layer field is not changed. The base terrain lies in the base layers
        // and becomes the new set.
        int layer = from == baseTerrain ? LAYER_BASE_TERRAIN_BOTTOM : mtl.getTileLayer(fromGID);
        int shift = toGID - fromGID;

        int fromGID2 = mtl.getTileSetGID(from.getAccent());
        int toGID2 = mtl.getTileSetGID(to.getAccent());
        mtl.checkAndloadTileset(fromGID2);
        mtl.checkAndloadTileset(toGID2);
        int shift2 = toGID2 - fromGID2;

        for (int x = 0; x < MapModule.MAP_WIDTH; x++) {
            for (int y = 0; y < MapModule.MAP_HEIGHT; y++) {
                boolean foundTile = false;
                if (mtl.getTileSetGID(mapArray[x][y][layer]) == fromGID) {
                    mapArray[x][y][layer] += shift;
                    foundTile = true;
                }
                if (mtl.getTileSetGID(mapArray[x][y][layer+1]) == fromGID2) {
                    mapArray[x][y][layer+1] += shift2;
                    foundTile = true;
                }
                if (foundTile) {
                    updateDataMaps(x, y, false);
                }
            }
        }
        baseTerrain = from == baseTerrain ? to : baseTerrain;
        refreshFullMap();
    }

    /**
     * Swaps only the listed cells, then re-autotiles each of them but not their neighbours, and
     * redraws the whole image. Roads are not re-autotiled.
     */
    public void partialTileSetSwap(TileSet from, TileSet to, ArrayList<OrderedPair> swapArray, boolean updateMap) throws SlickException {
        int fromGID = mtl.getTileSetGID(from);
        int toGID = mtl.getTileSetGID(to);
        int layer = mtl.getTileLayer(fromGID);
        mtl.checkAndloadTileset(toGID);
        int shift = toGID - fromGID;
        int fromGID2 = mtl.getTileSetGID(from.getAccent());
        int toGID2 = mtl.getTileSetGID(to.getAccent());
        mtl.checkAndloadTileset(toGID2);
        int shift2 = toGID2 - fromGID2;

        for (OrderedPair o : swapArray) {
            int x = o.getX();
            int y = o.getY();
            if (mtl.getTileSetGID(mapArray[x][y][layer]) == fromGID) {
                mapArray[x][y][layer] += shift;
            }
            if (mtl.getTileSetGID(mapArray[x][y][layer+1]) == fromGID2) {
                mapArray[x][y][layer+1] += shift2;
            }
        }

        for (OrderedPair o : swapArray) {
            int x = o.getX();
            int y = o.getY();
            for (int l = 0; l < MAP_LAYERS; l++) {
                int tileID = mtl.getTileSetGID(mapArray[x][y][l]);
                if (tileID != 0) {
                    if (l == LAYER_BASE_TERRAIN_TOP || l == LAYER_TERRAIN_TOP || l == LAYER_LOWER_TOPOGRAPHY_TOP || l == LAYER_UPPER_TOPOGRAPHY_TOP) {
                        updateTerrainAccentEdgeCheck(x, y, l);
                    }
                    if (l != LAYER_ROADS) {
                        updateTerrain(x, y, l);
                    }
                }
            }
            updateDataMaps(x, y, false);
        }
        refreshFullMap();
    }

    /**
     * Turns one resource tile into its collected form. It clears the resource's own layer, then
     * writes a fill variant of the collected set on that set's layer. Nothing happens when the set
     * has no collected form.
     */
    public void drawTerrainCollected(int tileX, int tileY, TileSet tileSet) throws SlickException {
        if (tileSet.getCollected() == null) {
            return;
        }
        if (Utilities.isOutOfBoundsOfUsableMap(tileX, tileY)) {
            return;
        }

        int tileRange = mtl.getTileSetGID(tileSet);
        mtl.checkAndloadTileset(mtl.getTileSetGID(tileSet));
        layer = mtl.getTileLayer(tileRange);
        mapArray[tileX][tileY][layer] = 0;

        tileRange = mtl.getTileSetGID(tileSet.getCollected());
        mtl.checkAndloadTileset(mtl.getTileSetGID(tileSet.getCollected()));
        layer = mtl.getTileLayer(tileRange);

        mapArray[tileX][tileY][layer] = tileRange + Utilities.randomInt(25);
        updateMap(tileX, tileY, 1, false);
    }

    /**
     * Paints a brush of tileSet. Painting the base terrain first clears layers 2 and 3, then
     * writes layer 0. Painting a layer 2 or 3 set first clears layer 1. Cells with an empty base
     * layer (holes) are never painted, and updateMap runs only if some cell changed.
     */
    private void drawTerrain(int tileX, int tileY, TileSet tileSet, int brushSize, BrushType brushType) throws SlickException {
        int tileRange = mtl.getTileSetGID(tileSet);
        mtl.checkAndloadTileset(mtl.getTileSetGID(tileSet));
        if (tileSet == baseTerrain) {
            layer = mtl.getTileLayer(tileRange);
            erase(tileX, tileY, EraseMode.TERRAIN_TOP_ONLY, brushSize, brushType);
            layer = LAYER_BASE_TERRAIN_BOTTOM;
        } else {
            layer = mtl.getTileLayer(tileRange);
            if (layer == LAYER_TERRAIN_BOTTOM || layer == LAYER_TERRAIN_TOP) {
                erase(tileX, tileY, EraseMode.TERRAIN_BOTTOM_ONLY, brushSize, brushType);
            }
        }

        boolean drawSuccess = false;
        byte[][] currentBrush = Game.getCS().getBrushLoader().getBrush(brushSize, brushType);
        for (int x = 0; x < currentBrush.length; x++) {
            for (int y = 0; y < currentBrush[x].length; y++) {
                if (currentBrush[x][y] >= 1) {
                    // The brush is centred on tileX, tileY. Example: a 5-wide brush covers tileX -
                    // 2 to tileX + 2, and a 4-wide brush covers tileX - 2 to tileX + 1.
                    int brushX = x + tileX - (currentBrush.length / 2);
                    int brushY = y + tileY - (currentBrush[x].length / 2);
                    if (!Utilities.isOutOfBoundsOfUsableMap(brushX, brushY) && mapArray[brushX][brushY][0] != 0) {

                        //Clear the accent layer above
                        if (mapArray[brushX][brushY][layer + 1] != 0) {
                            mapArray[brushX][brushY][layer + 1] = 0;
                            drawSuccess = true;
                        }

                        // Cells already of this tileset keep their tile, so their shape and
                        // variant are not re-rolled. The accent above is still cleared.
                        if (mtl.getTileSetGID(tileSet) != mtl.getTileSetGID(mapArray[brushX][brushY][layer])) {
                            // Topography is never painted on a cell that holds an object.
                            if (!(object.isObject(brushX, brushY) && (layer == LAYER_LOWER_TOPOGRAPHY_BOTTOM || layer == LAYER_LOWER_TOPOGRAPHY_TOP || layer == LAYER_UPPER_TOPOGRAPHY_BOTTOM || layer == LAYER_UPPER_TOPOGRAPHY_TOP))) {
                                // Upper and lower topography exclude each other, so writing one
                                // clears both layers of the other.
                                if (layer == LAYER_UPPER_TOPOGRAPHY_BOTTOM || layer == LAYER_UPPER_TOPOGRAPHY_TOP) {
                                    mapArray[brushX][brushY][LAYER_LOWER_TOPOGRAPHY_BOTTOM] = 0;
                                    mapArray[brushX][brushY][LAYER_LOWER_TOPOGRAPHY_TOP] = 0;
                                }
                                if (layer == LAYER_LOWER_TOPOGRAPHY_BOTTOM || layer == LAYER_LOWER_TOPOGRAPHY_TOP) {
                                    mapArray[brushX][brushY][LAYER_UPPER_TOPOGRAPHY_BOTTOM] = 0;
                                    mapArray[brushX][brushY][LAYER_UPPER_TOPOGRAPHY_TOP] = 0;
                                }
                                mapArray[brushX][brushY][layer] = tileRange + Utilities.randomInt(25);
                                drawSuccess = true;
                            }
                        }
                    }
                }

            }
        }
        if (drawSuccess) {
            updateMap(tileX, tileY, brushSize, false);
        }
    }

    /**
     * Paints the bottom set with a brush two wider than the accent brush, leaving a rim of plain
     * bottom around the accent. Example: brush 3 paints a 5-wide bottom and a 3-wide accent. Sets
     * without an accent fall back to drawTerrain.
     */
    private void drawTerrainAccent(int tileX, int tileY, TileSet tileSet, int brushSize, BrushType brushType) throws SlickException {
        if (tileSet.getAccent() == null) {
            drawTerrain(tileX, tileY, tileSet, brushSize, brushType);
            return;
        }
        int tileRange = mtl.getTileSetGID(tileSet);
        int tileRangeAccent = mtl.getTileSetGID(tileSet.getAccent());
        mtl.checkAndloadTileset(mtl.getTileSetGID(tileSet));
        if (tileSet == baseTerrain) {
            layer = mtl.getTileLayer(tileRange);
            erase(tileX, tileY, EraseMode.TERRAIN_TOP_ONLY, brushSize + 2, brushType);
            layer = LAYER_BASE_TERRAIN_BOTTOM;
        } else {
            layer = mtl.getTileLayer(tileRange);
            if (layer == LAYER_TERRAIN_BOTTOM || layer == LAYER_TERRAIN_TOP) {
                erase(tileX, tileY, EraseMode.TERRAIN_BOTTOM_ONLY, brushSize + 2, brushType);
            }
        }

        boolean drawSuccess = false;
        byte[][] currentBrush = Game.getCS().getBrushLoader().getBrush(brushSize + 2, brushType);
        for (int x = 0; x < currentBrush.length; x++) {
            for (int y = 0; y < currentBrush[x].length; y++) {
                if (currentBrush[x][y] >= 1) {
                    int brushX = x + tileX - (currentBrush.length / 2);
                    int brushY = y + tileY - (currentBrush[x].length / 2);
                    if (!Utilities.isOutOfBoundsOfUsableMap(brushX, brushY) && mapArray[brushX][brushY][0] != 0) {
                        if (mtl.getTileSetGID(tileSet) != mtl.getTileSetGID(mapArray[brushX][brushY][layer])) {
                            if (!(object.isObject(brushX, brushY) && (layer == LAYER_LOWER_TOPOGRAPHY_BOTTOM || layer == LAYER_LOWER_TOPOGRAPHY_TOP || layer == LAYER_UPPER_TOPOGRAPHY_BOTTOM || layer == LAYER_UPPER_TOPOGRAPHY_TOP))) {
                                if (layer == LAYER_UPPER_TOPOGRAPHY_BOTTOM || layer == LAYER_UPPER_TOPOGRAPHY_TOP) {
                                    mapArray[brushX][brushY][LAYER_LOWER_TOPOGRAPHY_BOTTOM] = 0;
                                    mapArray[brushX][brushY][LAYER_LOWER_TOPOGRAPHY_TOP] = 0;
                                }
                                if (layer == LAYER_LOWER_TOPOGRAPHY_BOTTOM || layer == LAYER_LOWER_TOPOGRAPHY_TOP) {
                                    mapArray[brushX][brushY][LAYER_UPPER_TOPOGRAPHY_BOTTOM] = 0;
                                    mapArray[brushX][brushY][LAYER_UPPER_TOPOGRAPHY_TOP] = 0;
                                }
                                mapArray[brushX][brushY][layer] = tileRange + Utilities.randomInt(25);
                                drawSuccess = true;
                            }
                        }
                    }
                }
            }
        }


        byte[][] currentBrushAccent = Game.getCS().getBrushLoader().getBrush(brushSize, brushType);
        for (int x = 0; x < currentBrushAccent.length; x++) {
            for (int y = 0; y < currentBrushAccent[x].length; y++) {
                if (currentBrushAccent[x][y] >= 1) {
                    int brushX = x + tileX - (currentBrushAccent.length / 2);
                    int brushY = y + tileY - (currentBrushAccent[x].length / 2);
                    if (!Utilities.isOutOfBoundsOfUsableMap(brushX, brushY) && mapArray[brushX][brushY][0] != 0) {
                        if (mtl.getTileSetGID(tileSet.getAccent()) != mtl.getTileSetGID(mapArray[brushX][brushY][layer+1])) {
                            if (!(object.isObject(brushX, brushY) && (layer == LAYER_LOWER_TOPOGRAPHY_BOTTOM || layer == LAYER_LOWER_TOPOGRAPHY_TOP || layer == LAYER_UPPER_TOPOGRAPHY_BOTTOM || layer == LAYER_UPPER_TOPOGRAPHY_TOP))) {
                                if (layer == LAYER_UPPER_TOPOGRAPHY_BOTTOM || layer == LAYER_UPPER_TOPOGRAPHY_TOP) {
                                    mapArray[brushX][brushY][LAYER_LOWER_TOPOGRAPHY_BOTTOM] = 0;
                                    mapArray[brushX][brushY][LAYER_LOWER_TOPOGRAPHY_TOP] = 0;
                                }
                                if (layer == LAYER_LOWER_TOPOGRAPHY_BOTTOM || layer == LAYER_LOWER_TOPOGRAPHY_TOP) {
                                    mapArray[brushX][brushY][LAYER_UPPER_TOPOGRAPHY_BOTTOM] = 0;
                                    mapArray[brushX][brushY][LAYER_UPPER_TOPOGRAPHY_TOP] = 0;
                                }

                                // The accent is only placed where all surrounding bottom tiles are filled
                                boolean bottomFilled = true;
                                // Reads the eight cells around brushX, brushY without bounds
                                // checks. Brush cells that pass the usable-map test must therefore
                                // not lie on the array's outer ring.
                                bottomBreak:
                                for (int x1 = -1; x1 <= 1; x1++) {
                                    for (int y1 = -1; y1 <= 1; y1++) {
                                        // Any non-zero tile on the bottom layer counts as filled,
                                        // not only tiles of this set.
                                        if (mapArray[brushX + x1][brushY + y1][layer] == 0) {
                                            bottomFilled = false;
                                            break bottomBreak;
                                        }
                                    }
                                }

                                if (bottomFilled) {
                                    mapArray[brushX][brushY][layer + 1] = tileRangeAccent + Utilities.randomInt(25);
                                    drawSuccess = true;
                                }
                            }
                        }
                    }
                }
            }
        }
        if (drawSuccess) {
            updateMap(tileX, tileY, brushSize, false);
        }
    }

    /**
     * Erases the brush area according to the mode. ALL clears every layer except the base. TERRAIN
     * clears layers 1 to 3, TERRAIN_BOTTOM_ONLY clears layer 1, and TERRAIN_TOP_ONLY clears layers
     * 2 and 3. TOPOGRAPHY clears layers 6, 7, 9 and 10, ROADS clears layer 5, and CORRUPTION
     * clears layer 4. OBJECTS flags objects for removal without touching tiles. updateMap runs
     * even when nothing changed.
     */
    public void erase(int tileX, int tileY, EraseMode eraseMode, int brushSize, BrushType brushType) throws SlickException {
        byte[][] currentBrush = Game.getCS().getBrushLoader().getBrush(brushSize, brushType);
        for (int x = 0; x < currentBrush.length; x++) {
            for (int y = 0; y < currentBrush[x].length; y++) {
                if (currentBrush[x][y] >= 1) {
                    int brushX = x + tileX - (currentBrush.length / 2);
                    int brushY = y + tileY - (currentBrush[x].length / 2);
                    if (!Utilities.isOutOfBoundsOfUsableMap(brushX, brushY)) {
                        for (int l = 0; l < MAP_LAYERS; l++) {
                            if (eraseMode == EraseMode.ALL) {
                                // In ALL mode, a cell holding an object has the object flagged
                                // instead, and only layer 9 of that cell is kept. Layers 10 and 11
                                // are still cleared.
                                if (l == LAYER_UPPER_TOPOGRAPHY_BOTTOM) {
                                    // The probe sits 2 pixels inside the tile's screen position.
                                    // Example: tile x 10 with mapX -100 and scaling 1 gives (160 -
                                    // 100 + 2) * 1 = 62.
                                    eraseRectangle.setX(((brushX * MAP_TILE_SIZE) + mapX + 2) * ScaleControl.getScalingDifference());
                                    eraseRectangle.setY(((brushY * MAP_TILE_SIZE) + mapY + 2) * ScaleControl.getScalingDifference());
                                    if (object.isObject(brushX, brushY)) {
                                        ObjectBase objectErase = object.getObjectAt(eraseRectangle);
                                        if (objectErase != null) {
                                            object.flagObjectForDestructionAndRemoval(objectErase);
                                        }
                                        continue;
                                    }
                                }
                                if (l != LAYER_BASE_TERRAIN_BOTTOM) {
                                    mapArray[brushX][brushY][l] = 0;
                                }
                            }
                            if (eraseMode == EraseMode.TERRAIN && (l == LAYER_BASE_TERRAIN_TOP || l == LAYER_TERRAIN_BOTTOM || l == LAYER_TERRAIN_TOP)) {
                                mapArray[brushX][brushY][l] = 0;
                            }
                            if (eraseMode == EraseMode.TERRAIN_BOTTOM_ONLY && l == LAYER_BASE_TERRAIN_TOP) {
                                mapArray[brushX][brushY][l] = 0;
                            }
                            if (eraseMode == EraseMode.TERRAIN_TOP_ONLY && (l == LAYER_TERRAIN_BOTTOM || l == LAYER_TERRAIN_TOP)) {
                                mapArray[brushX][brushY][l] = 0;
                            }
                            if (eraseMode == EraseMode.CORRUPTION && l == LAYER_CORRUPTION) {
                                mapArray[brushX][brushY][l] = 0;
                            }
                            if (eraseMode == EraseMode.TOPOGRAPHY && (l == LAYER_UPPER_TOPOGRAPHY_BOTTOM || l == LAYER_UPPER_TOPOGRAPHY_TOP || l == LAYER_LOWER_TOPOGRAPHY_BOTTOM || l == LAYER_LOWER_TOPOGRAPHY_TOP)) {
                                mapArray[brushX][brushY][l] = 0;
                            }
                            if (eraseMode == EraseMode.ROADS && l == LAYER_ROADS) {
                                mapArray[brushX][brushY][l] = 0;
                            }
                        }
                        if (eraseMode == EraseMode.OBJECTS) {
                            eraseRectangle.setX(((brushX * MAP_TILE_SIZE) + mapX + 2) * ScaleControl.getScalingDifference());
                            eraseRectangle.setY(((brushY * MAP_TILE_SIZE) + mapY + 2) * ScaleControl.getScalingDifference());
                            if (object.isObject(brushX, brushY)) {
                                ObjectBase objectErase = object.getObjectAt(eraseRectangle);
                                if (objectErase != null) {
                                    object.flagObjectForDestructionAndRemoval(objectErase);
                                }
                            }
                        }
                    }
                }
            }
        }
        updateMap(tileX, tileY, brushSize, false);
    }

    /**
     * Uses the same modes as erase over startX to endX and startY to endY, with exclusive ends.
     * TERRAIN_BOTTOM_ONLY and TERRAIN_TOP_ONLY clear nothing here.
     */
    public void eraseArea(int startX, int startY, int endX, int endY, EraseMode eraseMode) throws SlickException {
        for (int x = startX; x < endX; x++) {
            for (int y = startY; y < endY; y++) {
                if (!Utilities.isOutOfBoundsOfUsableMap(x, y)) {
                    for (int l = 0; l < MAP_LAYERS; l++) {
                        if (eraseMode == EraseMode.ALL) {
                            if (l == LAYER_UPPER_TOPOGRAPHY_BOTTOM) {
                                eraseRectangle.setX(((x * MAP_TILE_SIZE) + mapX + 2) * ScaleControl.getScalingDifference());
                                eraseRectangle.setY(((y * MAP_TILE_SIZE) + mapY + 2) * ScaleControl.getScalingDifference());
                                if (object.isObject(x, y)) {
                                    ObjectBase objectErase = object.getObjectAt(eraseRectangle);
                                    if (objectErase != null) {
                                        object.flagObjectForDestructionAndRemoval(objectErase);
                                    }
                                    continue;
                                }
                            }
                            if (l != LAYER_BASE_TERRAIN_BOTTOM) {
                                mapArray[x][y][l] = 0;
                            }
                        }
                        if (eraseMode == EraseMode.TERRAIN && (l == LAYER_BASE_TERRAIN_TOP || l == LAYER_TERRAIN_BOTTOM || l == LAYER_TERRAIN_TOP)) {
                            mapArray[x][y][l] = 0;
                        }
                        if (eraseMode == EraseMode.CORRUPTION && l == LAYER_CORRUPTION) {
                            mapArray[x][y][l] = 0;
                        }
                        if (eraseMode == EraseMode.TOPOGRAPHY && (l == LAYER_UPPER_TOPOGRAPHY_BOTTOM || l == LAYER_UPPER_TOPOGRAPHY_TOP || l == LAYER_LOWER_TOPOGRAPHY_BOTTOM || l == LAYER_LOWER_TOPOGRAPHY_TOP)) {
                            mapArray[x][y][l] = 0;
                        }
                        if (eraseMode == EraseMode.ROADS && l == LAYER_ROADS) {
                            mapArray[x][y][l] = 0;
                        }
                    }
                    if (eraseMode == EraseMode.OBJECTS) {
                        eraseRectangle.setX(((x * MAP_TILE_SIZE) + mapX + 2) * ScaleControl.getScalingDifference());
                        eraseRectangle.setY(((y * MAP_TILE_SIZE) + mapY + 2) * ScaleControl.getScalingDifference());
                        if (object.isObject(x, y)) {
                            ObjectBase objectErase = object.getObjectAt(eraseRectangle);
                            if (objectErase != null) {
                                object.flagObjectForDestructionAndRemoval(objectErase);
                            }
                        }
                    }
                }
            }
        }
        // Updates around the rectangle's centre, using width / 2 + height / 2 as the size.
        // Example: 10 to 14 on both axes gives centre 12, 12 and size 4.
        updateMap(startX + ((endX - startX) / 2), startY + ((endY - startY) / 2), (endX - startX) / 2 + (endY - startY) / 2, false);
    }

    /**
     * Clears all layers, the base included, on cells without an object. This makes holes that
     * drawTerrain will not paint over; patchTerrain refills them.
     */
    public void holeTerrain(int tileX, int tileY, int brushSize, BrushType brushType) throws SlickException {
        byte[][] currentBrush = Game.getCS().getBrushLoader().getBrush(brushSize, brushType);
        for (int x = 0; x < currentBrush.length; x++) {
            for (int y = 0; y < currentBrush[x].length; y++) {
                if (currentBrush[x][y] >= 1) {
                    int brushX = x + tileX - (currentBrush.length / 2);
                    int brushY = y + tileY - (currentBrush[x].length / 2);
                    if (!Utilities.isOutOfBoundsOfUsableMap(brushX, brushY) && !object.isObject(brushX, brushY)) {
                        for (int l = 0; l < MAP_LAYERS; l++) {
                            mapArray[brushX][brushY][l] = 0;
                        }
                    }
                }
            }
        }
        updateMap(tileX, tileY, brushSize, false);
    }

    /**
     * Writes a base terrain fill variant to layer 0 only and leaves the other layers as they are.
     */
    public void patchTerrain(int tileX, int tileY, int brushSize, BrushType brushType) throws SlickException {
        int tileRange = mtl.getTileSetGID(baseTerrain);
        byte[][] currentBrush = Game.getCS().getBrushLoader().getBrush(brushSize, brushType);
        for (int x = 0; x < currentBrush.length; x++) {
            for (int y = 0; y < currentBrush[x].length; y++) {
                if (currentBrush[x][y] >= 1) {
                    int brushX = x + tileX - (currentBrush.length / 2);
                    int brushY = y + tileY - (currentBrush[x].length / 2);
                    if (!Utilities.isOutOfBoundsOfUsableMap(brushX, brushY) && !object.isObject(brushX, brushY)) {
                        mapArray[brushX][brushY][0] = tileRange + Utilities.randomInt(25);
                    }
                }
            }
        }
        updateMap(tileX, tileY, brushSize, false);
    }

    /**
     * Converts every resource tile in the cell to its collected set. Later layers are checked
     * against the cell as already changed.
     */
    public void consumeResourceTerrain(int tileX, int tileY) throws SlickException {
        for (int l = 0; l < MAP_LAYERS; l++) {
            if (mtl.getTileResourceType(mapArray[tileX][tileY][l]) != null) {
                TileSet s = mtl.getTileSetByTileID(mapArray[tileX][tileY][l]);
                if (s.getCollected() == null) {
                    System.out.println("fix this");
                }
                if (s.getCollected() != null) {
                    drawTerrainCollected(tileX, tileY, s);
                }
            }
        }
    }

    /**
     * Acts only on cells with a regrow or spread entry. Each resource tile is painted over with
     * its dead set, or with its collected set when it has no dead set.
     */
    public void killResourceTerrain(int tileX, int tileY) throws SlickException {
        if (mapAI.getRegrowMap()[tileX][tileY] == null && mapAI.getSpreadMap()[tileX][tileY] == null) {
            return;
        }
        for (int l = 0; l < MAP_LAYERS; l++) {
            if (mtl.getTileResourceType(mapArray[tileX][tileY][l]) != null) {
                TileSet s = mtl.getTileSetByTileID(mapArray[tileX][tileY][l]);
                TileSet dead = null;
                if (s.getDead() != null) {
                    dead = s.getDead();
                } else if (s.getCollected() != null) {
                    dead = s.getCollected();
                }
                if (dead != null) {
                    drawTerrain(tileX, tileY, dead, 1, BrushType.ROUND);
                }

            }
        }
    }

    public void spreadResourceTerrain(int tileX, int tileY, TileSet tileSet, boolean accent) throws SlickException {
        if (accent) {
            drawTerrainAccent(tileX, tileY, tileSet, 1, BrushType.ROUND);
        } else {
            drawTerrain(tileX, tileY, tileSet, 1, BrushType.ROUND);
        }
    }

    public void regrowResourceTerrain(int tileX, int tileY, TileSet tileSet) throws SlickException {
        drawTerrain(tileX, tileY, tileSet, 1, BrushType.ROUND);
    }

    /**
     * Re-autotiles a square (brushSize + 8) tiles wide around tileX, tileY and refreshes the data
     * maps there. Unless basicsOnly is set, it then redraws the image and the shadows. Example:
     * brushSize 1 covers offsets -4 to +4, and brushSize 4 covers -5 to +6.
     */
    private void updateMap(int tileX, int tileY, int brushSize, boolean basicsOnly) throws SlickException {
        // The second pass sees the accent tiles removed by the first, and those removals change
        // the patterns of their neighbours.
        for (int loop = 0; loop < 2; loop++) {
            for (int x = 0; x < (brushSize + 8); x++) {
                for (int y = 0; y < (brushSize + 8); y++) {
                    int checkX = tileX - x + ((brushSize + 8) / 2);
                    int checkY = tileY - y + ((brushSize + 8) / 2);
                    if (!Utilities.isOutOfBoundsOfUsableMap(checkX, checkY)) {
                        for (int l = 0; l < MAP_LAYERS; l++) {
                            // Object tiles keep their fixed ids and are never autotiled.
                            if (mapArray[checkX][checkY][l] > 0 && mtl.getTileType(mapArray[checkX][checkY][l]) != TileSetType.OBJECT) {
                                if (l == LAYER_BASE_TERRAIN_TOP || l == LAYER_TERRAIN_TOP || l == LAYER_LOWER_TOPOGRAPHY_TOP || l == LAYER_UPPER_TOPOGRAPHY_TOP) {
                                    updateTerrainAccentEdgeCheck(checkX, checkY, l);
                                }
                                updateTerrain(checkX, checkY, l);
                            }
                        }
                    }
                }
            }
        }
        for (int x = 0; x < (brushSize + 8); x++) {
            for (int y = 0; y < (brushSize + 8); y++) {
                int checkX = tileX - x + ((brushSize + 8) / 2);
                int checkY = tileY - y + ((brushSize + 8) / 2);
                if (!Utilities.isOutOfBoundsOfUsableMap(checkX, checkY)) {
                    updateDataMaps(checkX, checkY, basicsOnly);
                }
            }
        }

        if (!basicsOnly) {
            refreshPartMap(tileX, tileY, brushSize);
            shadow.refreshPartMap(tileX, tileY, brushSize);
        }
        // Mob reach maps are rebuilt after every map edit once mobs exist.
        if (mob.isInitialized()) {
            mob.buildNewReachMaps();
        }
    }

    /**
     * With basicsOnly, only map data, collision and depth are updated. The minimap, particles,
     * resources and map AI are skipped.
     */
    private void updateDataMaps(int tileX, int tileY, boolean basicsOnly) throws SlickException {
        mapData.updateMapData(tileX, tileY);
        if (collision.isInitialized()) {
            collision.updateCollisionMap(tileX, tileY);
        }
        if (depth.isInitialized()) {
            depth.updateDepthMap(tileX, tileY);
        }
        if (!basicsOnly) {
            miniMap.flagForUpdate(tileX, tileY);
            if (particle.isInitialized()) {
                particle.flagEmitterMapForUpdate(tileX, tileY);
            }
            if (resource.isInitialized()) {
                resource.updateResourceMap(tileX, tileY);
            }
            if (mapAI.isInitialized()) {
                mapAI.updateMapAI(tileX, tileY);
            }
        }
    }

    /**
     * Drops an accent tile unless all nine cells of the layer below lie within
     * MapTilesLoader.TERRAIN_TILE_SUB of tileRange, the GID of the centre's lower tile. Neighbours
     * are read without checks, so tileX and tileY must not be on the outer ring, and layer must be
     * at least 1.
     */
    private void updateTerrainAccentEdgeCheck(int tileX, int tileY, int layer) {
        if (getTileId(tileX, tileY, layer) == 0) {
            return;
        }
        int tileRange = mtl.getTileSetGID(getTileId(tileX, tileY, layer - 1));
        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 1; y++) {
                if (Math.abs(mapArray[tileX + x][tileY + y][layer - 1] - tileRange) > MapTilesLoader.TERRAIN_TILE_SUB) {
                    mapArray[tileX][tileY][layer] = 0;
                    return;
                }
            }
        }
    }

    /**
     * Adopts the given array as the map without copying it and re-autotiles every cell three
     * times. Nothing is redrawn or pushed to the data maps.
     */
    public void forceUpdateWholeMapTerrain(int[][][] mapData) {
        mapArray = mapData;
        for (int i = 0; i < 3; i++) {
            for (int x = 0; x < MAP_WIDTH; x++) {
                for (int y = 0; y < MAP_HEIGHT; y++) {
                    for (int l = 0; l < MAP_LAYERS; l++) {
                        updateTerrain(x, y, l);
                    }
                }
            }
        }
    }

    /**
     * Picks the tile variant from which of the eight neighbours share this cell's tileset. Within
     * a tileset, offsets 0 to 24 are fill variants and each later pattern owns five more, so
     * offsets run up to 254. The first matching pattern wins, and a cell matching none keeps its
     * tile. Neighbours are read without bounds checks, so a non-empty cell on the array's outer
     * ring must not be passed.
     */
    private void updateTerrain(int tileX, int tileY, int layer) {
        if (getTileId(tileX, tileY, layer) == 0) {
            return;
        }

        int tileRange = mtl.getTileSetGID(getTileId(tileX, tileY, layer));
        tileMap[0][0] = (byte) ((mtl.getTileSetGID(mapArray[tileX - 1][tileY - 1][layer]) == tileRange) ? 1 : 0);
        tileMap[1][0] = (byte) ((mtl.getTileSetGID(mapArray[tileX][tileY - 1][layer]) == tileRange) ? 1 : 0);
        tileMap[2][0] = (byte) ((mtl.getTileSetGID(mapArray[tileX + 1][tileY - 1][layer]) == tileRange) ? 1 : 0);

        tileMap[0][1] = (byte) ((mtl.getTileSetGID(mapArray[tileX - 1][tileY][layer]) == tileRange) ? 1 : 0);
        tileMap[2][1] = (byte) ((mtl.getTileSetGID(mapArray[tileX + 1][tileY][layer]) == tileRange) ? 1 : 0);

        tileMap[0][2] = (byte) ((mtl.getTileSetGID(mapArray[tileX - 1][tileY + 1][layer]) == tileRange) ? 1 : 0);
        tileMap[1][2] = (byte) ((mtl.getTileSetGID(mapArray[tileX][tileY + 1][layer]) == tileRange) ? 1 : 0);
        tileMap[2][2] = (byte) ((mtl.getTileSetGID(mapArray[tileX + 1][tileY + 1][layer]) == tileRange) ? 1 : 0);

        int tilePosition = tileRange;

        if (tileMatch(1, 1, 1, 1, 1, 1, 1, 1)) {
            // An id already inside the right range is kept, so repeated updates do not re-roll the
            // variant.
            if (mapArray[tileX][tileY][layer] < tilePosition || mapArray[tileX][tileY][layer] > tilePosition + 24) {
                mapArray[tileX][tileY][layer] = tilePosition + Utilities.randomInt(25);
            }
            return;
        }
        // Each pattern below owns the next five offsets, so its place in the list fixes its ids.
        // Example: this pattern uses offsets 25 to 29 and the next uses 30 to 34. The last
        // pattern, with no orthogonal neighbour, uses 250 to 254.
        tilePosition += 25;
        if (tileMatch(2, 0, 2, 1, 1, 1, 1, 1)) {
            if (mapArray[tileX][tileY][layer] < tilePosition || mapArray[tileX][tileY][layer] > tilePosition + 4) {
                mapArray[tileX][tileY][layer] = tilePosition + Utilities.randomInt(5);
            }
            return;
        }
        tilePosition += 5;
        if (tileMatch(1, 1, 1, 1, 1, 2, 0, 2)) {
            if (mapArray[tileX][tileY][layer] < tilePosition || mapArray[tileX][tileY][layer] > tilePosition + 4) {
                mapArray[tileX][tileY][layer] = tilePosition + Utilities.randomInt(5);
            }
            return;
        }
        tilePosition += 5;
        if (tileMatch(2, 1, 1, 0, 1, 2, 1, 1)) {
            if (mapArray[tileX][tileY][layer] < tilePosition || mapArray[tileX][tileY][layer] > tilePosition + 4) {
                mapArray[tileX][tileY][layer] = tilePosition + Utilities.randomInt(5);
            }
            return;
        }
        tilePosition += 5;
        if (tileMatch(1, 1, 2, 1, 0, 1, 1, 2)) {
            if (mapArray[tileX][tileY][layer] < tilePosition || mapArray[tileX][tileY][layer] > tilePosition + 4) {
                mapArray[tileX][tileY][layer] = tilePosition + Utilities.randomInt(5);
            }
            return;
        }
        tilePosition += 5;
        if (tileMatch(2, 0, 2, 0, 1, 2, 1, 1)) {
            if (mapArray[tileX][tileY][layer] < tilePosition || mapArray[tileX][tileY][layer] > tilePosition + 4) {
                mapArray[tileX][tileY][layer] = tilePosition + Utilities.randomInt(5);
            }
            return;
        }
        tilePosition += 5;
        if (tileMatch(2, 1, 1, 0, 1, 2, 0, 2)) {
            if (mapArray[tileX][tileY][layer] < tilePosition || mapArray[tileX][tileY][layer] > tilePosition + 4) {
                mapArray[tileX][tileY][layer] = tilePosition + Utilities.randomInt(5);
            }
            return;
        }
        tilePosition += 5;
        if (tileMatch(2, 0, 2, 1, 0, 1, 1, 2)) {
            if (mapArray[tileX][tileY][layer] < tilePosition || mapArray[tileX][tileY][layer] > tilePosition + 4) {
                mapArray[tileX][tileY][layer] = tilePosition + Utilities.randomInt(5);
            }
            return;
        }
        tilePosition += 5;
        if (tileMatch(1, 1, 2, 1, 0, 2, 0, 2)) {
            if (mapArray[tileX][tileY][layer] < tilePosition || mapArray[tileX][tileY][layer] > tilePosition + 4) {
                mapArray[tileX][tileY][layer] = tilePosition + Utilities.randomInt(5);
            }
            return;
        }
        tilePosition += 5;
        if (tileMatch(1, 1, 1, 1, 1, 1, 1, 0)) {
            if (mapArray[tileX][tileY][layer] < tilePosition || mapArray[tileX][tileY][layer] > tilePosition + 4) {
                mapArray[tileX][tileY][layer] = tilePosition + Utilities.randomInt(5);
            }
            return;
        }
        tilePosition += 5;
        if (tileMatch(1, 1, 0, 1, 1, 1, 1, 1)) {
            if (mapArray[tileX][tileY][layer] < tilePosition || mapArray[tileX][tileY][layer] > tilePosition + 4) {
                mapArray[tileX][tileY][layer] = tilePosition + Utilities.randomInt(5);
            }
            return;
        }
        tilePosition += 5;
        if (tileMatch(1, 1, 1, 1, 1, 0, 1, 1)) {
            if (mapArray[tileX][tileY][layer] < tilePosition || mapArray[tileX][tileY][layer] > tilePosition + 4) {
                mapArray[tileX][tileY][layer] = tilePosition + Utilities.randomInt(5);
            }
            return;
        }
        tilePosition += 5;
        if (tileMatch(0, 1, 1, 1, 1, 1, 1, 1)) {
            if (mapArray[tileX][tileY][layer] < tilePosition || mapArray[tileX][tileY][layer] > tilePosition + 4) {
                mapArray[tileX][tileY][layer] = tilePosition + Utilities.randomInt(5);
            }
            return;
        }
        tilePosition += 5;
        if (tileMatch(0, 1, 1, 1, 1, 1, 1, 0)) {
            if (mapArray[tileX][tileY][layer] < tilePosition || mapArray[tileX][tileY][layer] > tilePosition + 4) {
                mapArray[tileX][tileY][layer] = tilePosition + Utilities.randomInt(5);
            }
            return;
        }
        tilePosition += 5;
        if (tileMatch(1, 1, 0, 1, 1, 0, 1, 1)) {
            if (mapArray[tileX][tileY][layer] < tilePosition || mapArray[tileX][tileY][layer] > tilePosition + 4) {
                mapArray[tileX][tileY][layer] = tilePosition + Utilities.randomInt(5);
            }
            return;
        }
        tilePosition += 5;
        if (tileMatch(0, 1, 0, 1, 1, 1, 1, 1)) {
            if (mapArray[tileX][tileY][layer] < tilePosition || mapArray[tileX][tileY][layer] > tilePosition + 4) {
                mapArray[tileX][tileY][layer] = tilePosition + Utilities.randomInt(5);
            }
            return;
        }
        tilePosition += 5;
        if (tileMatch(1, 1, 1, 1, 1, 0, 1, 0)) {
            if (mapArray[tileX][tileY][layer] < tilePosition || mapArray[tileX][tileY][layer] > tilePosition + 4) {
                mapArray[tileX][tileY][layer] = tilePosition + Utilities.randomInt(5);
            }
            return;
        }
        tilePosition += 5;
        if (tileMatch(0, 1, 1, 1, 1, 0, 1, 1)) {
            if (mapArray[tileX][tileY][layer] < tilePosition || mapArray[tileX][tileY][layer] > tilePosition + 4) {
                mapArray[tileX][tileY][layer] = tilePosition + Utilities.randomInt(5);
            }
            return;
        }
        tilePosition += 5;
        if (tileMatch(1, 1, 0, 1, 1, 1, 1, 0)) {
            if (mapArray[tileX][tileY][layer] < tilePosition || mapArray[tileX][tileY][layer] > tilePosition + 4) {
                mapArray[tileX][tileY][layer] = tilePosition + Utilities.randomInt(5);
            }
            return;
        }
        tilePosition += 5;
        if (tileMatch(0, 1, 2, 1, 0, 1, 1, 2)) {
            if (mapArray[tileX][tileY][layer] < tilePosition || mapArray[tileX][tileY][layer] > tilePosition + 4) {
                mapArray[tileX][tileY][layer] = tilePosition + Utilities.randomInt(5);
            }
            return;
        }
        tilePosition += 5;
        if (tileMatch(1, 1, 2, 1, 0, 0, 1, 2)) {
            if (mapArray[tileX][tileY][layer] < tilePosition || mapArray[tileX][tileY][layer] > tilePosition + 4) {
                mapArray[tileX][tileY][layer] = tilePosition + Utilities.randomInt(5);
            }
            return;
        }
        tilePosition += 5;
        if (tileMatch(2, 1, 0, 0, 1, 2, 1, 1)) {
            if (mapArray[tileX][tileY][layer] < tilePosition || mapArray[tileX][tileY][layer] > tilePosition + 4) {
                mapArray[tileX][tileY][layer] = tilePosition + Utilities.randomInt(5);
            }
            return;
        }
        tilePosition += 5;
        if (tileMatch(2, 1, 1, 0, 1, 2, 1, 0)) {
            if (mapArray[tileX][tileY][layer] < tilePosition || mapArray[tileX][tileY][layer] > tilePosition + 4) {
                mapArray[tileX][tileY][layer] = tilePosition + Utilities.randomInt(5);
            }
            return;
        }
        tilePosition += 5;
        if (tileMatch(2, 0, 2, 1, 1, 1, 1, 0)) {
            if (mapArray[tileX][tileY][layer] < tilePosition || mapArray[tileX][tileY][layer] > tilePosition + 4) {
                mapArray[tileX][tileY][layer] = tilePosition + Utilities.randomInt(5);
            }
            return;
        }
        tilePosition += 5;
        if (tileMatch(1, 1, 0, 1, 1, 2, 0, 2)) {
            if (mapArray[tileX][tileY][layer] < tilePosition || mapArray[tileX][tileY][layer] > tilePosition + 4) {
                mapArray[tileX][tileY][layer] = tilePosition + Utilities.randomInt(5);
            }
            return;
        }
        tilePosition += 5;
        if (tileMatch(2, 0, 2, 1, 1, 0, 1, 1)) {
            if (mapArray[tileX][tileY][layer] < tilePosition || mapArray[tileX][tileY][layer] > tilePosition + 4) {
                mapArray[tileX][tileY][layer] = tilePosition + Utilities.randomInt(5);
            }
            return;
        }
        tilePosition += 5;
        if (tileMatch(0, 1, 1, 1, 1, 2, 0, 2)) {
            if (mapArray[tileX][tileY][layer] < tilePosition || mapArray[tileX][tileY][layer] > tilePosition + 4) {
                mapArray[tileX][tileY][layer] = tilePosition + Utilities.randomInt(5);
            }
            return;
        }
        tilePosition += 5;
        if (tileMatch(0, 1, 0, 1, 1, 1, 1, 0)) {
            if (mapArray[tileX][tileY][layer] < tilePosition || mapArray[tileX][tileY][layer] > tilePosition + 4) {
                mapArray[tileX][tileY][layer] = tilePosition + Utilities.randomInt(5);
            }
            return;
        }
        tilePosition += 5;
        if (tileMatch(1, 1, 0, 1, 1, 0, 1, 0)) {
            if (mapArray[tileX][tileY][layer] < tilePosition || mapArray[tileX][tileY][layer] > tilePosition + 4) {
                mapArray[tileX][tileY][layer] = tilePosition + Utilities.randomInt(5);
            }
            return;
        }
        tilePosition += 5;
        if (tileMatch(0, 1, 0, 1, 1, 0, 1, 1)) {
            if (mapArray[tileX][tileY][layer] < tilePosition || mapArray[tileX][tileY][layer] > tilePosition + 4) {
                mapArray[tileX][tileY][layer] = tilePosition + Utilities.randomInt(5);
            }
            return;
        }
        tilePosition += 5;
        if (tileMatch(0, 1, 1, 1, 1, 0, 1, 0)) {
            if (mapArray[tileX][tileY][layer] < tilePosition || mapArray[tileX][tileY][layer] > tilePosition + 4) {
                mapArray[tileX][tileY][layer] = tilePosition + Utilities.randomInt(5);
            }
            return;
        }
        tilePosition += 5;
        if (tileMatch(2, 1, 2, 0, 0, 2, 1, 2)) {
            if (mapArray[tileX][tileY][layer] < tilePosition || mapArray[tileX][tileY][layer] > tilePosition + 4) {
                mapArray[tileX][tileY][layer] = tilePosition + Utilities.randomInt(5);
            }
            return;
        }
        tilePosition += 5;
        if (tileMatch(2, 0, 2, 1, 1, 2, 0, 2)) {
            if (mapArray[tileX][tileY][layer] < tilePosition || mapArray[tileX][tileY][layer] > tilePosition + 4) {
                mapArray[tileX][tileY][layer] = tilePosition + Utilities.randomInt(5);
            }
            return;
        }
        tilePosition += 5;
        if (tileMatch(2, 0, 2, 0, 1, 2, 1, 0)) {
            if (mapArray[tileX][tileY][layer] < tilePosition || mapArray[tileX][tileY][layer] > tilePosition + 4) {
                mapArray[tileX][tileY][layer] = tilePosition + Utilities.randomInt(5);
            }
            return;
        }
        tilePosition += 5;
        if (tileMatch(2, 1, 0, 0, 1, 2, 0, 2)) {
            if (mapArray[tileX][tileY][layer] < tilePosition || mapArray[tileX][tileY][layer] > tilePosition + 4) {
                mapArray[tileX][tileY][layer] = tilePosition + Utilities.randomInt(5);
            }
            return;
        }
        tilePosition += 5;
        if (tileMatch(2, 0, 2, 1, 0, 0, 1, 2)) {
            if (mapArray[tileX][tileY][layer] < tilePosition || mapArray[tileX][tileY][layer] > tilePosition + 4) {
                mapArray[tileX][tileY][layer] = tilePosition + Utilities.randomInt(5);
            }
            return;
        }
        tilePosition += 5;
        if (tileMatch(0, 1, 2, 1, 0, 2, 0, 2)) {
            if (mapArray[tileX][tileY][layer] < tilePosition || mapArray[tileX][tileY][layer] > tilePosition + 4) {
                mapArray[tileX][tileY][layer] = tilePosition + Utilities.randomInt(5);
            }
            return;
        }
        tilePosition += 5;
        if (tileMatch(2, 1, 0, 0, 1, 2, 1, 0)) {
            if (mapArray[tileX][tileY][layer] < tilePosition || mapArray[tileX][tileY][layer] > tilePosition + 4) {
                mapArray[tileX][tileY][layer] = tilePosition + Utilities.randomInt(5);
            }
            return;
        }
        tilePosition += 5;
        if (tileMatch(0, 1, 2, 1, 0, 0, 1, 2)) {
            if (mapArray[tileX][tileY][layer] < tilePosition || mapArray[tileX][tileY][layer] > tilePosition + 4) {
                mapArray[tileX][tileY][layer] = tilePosition + Utilities.randomInt(5);
            }
            return;
        }
        tilePosition += 5;
        if (tileMatch(2, 0, 2, 1, 1, 0, 1, 0)) {
            if (mapArray[tileX][tileY][layer] < tilePosition || mapArray[tileX][tileY][layer] > tilePosition + 4) {
                mapArray[tileX][tileY][layer] = tilePosition + Utilities.randomInt(5);
            }
            return;
        }
        tilePosition += 5;
        if (tileMatch(0, 1, 0, 1, 1, 2, 0, 2)) {
            if (mapArray[tileX][tileY][layer] < tilePosition || mapArray[tileX][tileY][layer] > tilePosition + 4) {
                mapArray[tileX][tileY][layer] = tilePosition + Utilities.randomInt(5);
            }
            return;
        }
        tilePosition += 5;
        if (tileMatch(0, 1, 0, 1, 1, 0, 1, 0)) {
            if (mapArray[tileX][tileY][layer] < tilePosition || mapArray[tileX][tileY][layer] > tilePosition + 4) {
                mapArray[tileX][tileY][layer] = tilePosition + Utilities.randomInt(5);
            }
            return;
        }
        tilePosition += 5;
        if (tileMatch(2, 0, 2, 0, 0, 2, 1, 2)) {
            if (mapArray[tileX][tileY][layer] < tilePosition || mapArray[tileX][tileY][layer] > tilePosition + 4) {
                mapArray[tileX][tileY][layer] = tilePosition + Utilities.randomInt(5);
            }
            return;
        }
        tilePosition += 5;
        if (tileMatch(2, 1, 2, 0, 0, 2, 0, 2)) {
            if (mapArray[tileX][tileY][layer] < tilePosition || mapArray[tileX][tileY][layer] > tilePosition + 4) {
                mapArray[tileX][tileY][layer] = tilePosition + Utilities.randomInt(5);
            }
            return;
        }
        tilePosition += 5;
        if (tileMatch(2, 0, 2, 0, 1, 2, 0, 2)) {
            if (mapArray[tileX][tileY][layer] < tilePosition || mapArray[tileX][tileY][layer] > tilePosition + 4) {
                mapArray[tileX][tileY][layer] = tilePosition + Utilities.randomInt(5);
            }
            return;
        }
        tilePosition += 5;
        if (tileMatch(2, 0, 2, 1, 0, 2, 0, 2)) {
            if (mapArray[tileX][tileY][layer] < tilePosition || mapArray[tileX][tileY][layer] > tilePosition + 4) {
                mapArray[tileX][tileY][layer] = tilePosition + Utilities.randomInt(5);
            }
            return;
        }
        tilePosition += 5;
        if (tileMatch(2, 0, 2, 0, 0, 2, 0, 2)) {
            if (mapArray[tileX][tileY][layer] < tilePosition || mapArray[tileX][tileY][layer] > tilePosition + 4) {
                mapArray[tileX][tileY][layer] = tilePosition + Utilities.randomInt(5);
            }
            return;
        }
        tilePosition += 5;
    }

    /**
     * Arguments run from top-left to bottom-right and skip the centre. A 1 means the neighbour has
     * the same tileset, a 0 means a different one, and a 2 accepts either.
     */
    private boolean tileMatch(int tl, int tm, int tr, int ml, int mr, int bl, int bm, int br) {
        if ((tl == 2 || tileMap[0][0] == tl) &&
                (tm == 2 || tileMap[1][0] == tm) &&
                (tr == 2 || tileMap[2][0] == tr) &&
                (ml == 2 || tileMap[0][1] == ml) &&
                (mr == 2 || tileMap[2][1] == mr) &&
                (bl == 2 || tileMap[0][2] == bl) &&
                (bm == 2 || tileMap[1][2] == bm) &&
                (br == 2 || tileMap[2][2] == br)) {
            return true;
        }
        return false;
    }

    public int[][][] getMap() {
        return mapArray;
    }

    public String getMapName() {
        return mapName;
    }

    public String getMapAuthor() {
        return mapAuthor;
    }

    public TileSet getBaseTerrain() {
        return baseTerrain;
    }

    public String getFileName() {
        return mapFileName;
    }

    public float getMapX() {
        return mapX;
    }

    public float getMapY() {
        return mapY;
    }

    /**
     * The render corner getters give the visible area's corners in map pixels. The Tile versions
     * divide by 16 and the Sheet versions by 256. Example: mapX -500 gives pixel 500, tile 31 and
     * sheet 1.
     */
    public int getMapRenderTopLeftX() {
        return (int) (mapX * -1);
    }

    public int getMapRenderTopLeftY() {
        return (int) (mapY * -1);
    }

    public int getMapRenderTopRightX() {
        return (int) ((mapX * -1) + worldWidth);
    }

    public int getMapRenderTopRightY() {
        return (int) (mapY * -1);
    }

    public int getMapRenderBottomLeftX() {
        return (int) (mapX * -1);
    }

    public int getMapRenderBottomLeftY() {
        return (int) ((mapY * -1) + worldHeight);
    }

    public int getMapRenderBottomRightX() {
        return (int) ((mapX * -1) + worldWidth);
    }

    public int getMapRenderBottomRightY() {
        return (int) ((mapY * -1) + worldHeight);
    }

    /**
     * The cast happens before the division, which truncates toward zero. With the view past the
     * left edge, -10 / 16 gives 0, not -1.
     */
    public int getMapRenderTileTopLeftX() {
        return (int) (mapX * -1) / MapModule.MAP_TILE_SIZE;
    }

    public int getMapRenderTileTopLeftY() {
        return (int) (mapY * -1) / MapModule.MAP_TILE_SIZE;
    }

    public int getMapRenderTileTopRightX() {
        return (int) ((mapX * -1) + worldWidth) / MapModule.MAP_TILE_SIZE;
    }

    public int getMapRenderTileTopRightY() {
        return (int) (mapY * -1) / MapModule.MAP_TILE_SIZE;
    }

    public int getMapRenderTileBottomLeftX() {
        return (int) (mapX * -1) / MapModule.MAP_TILE_SIZE;
    }

    public int getMapRenderTileBottomLeftY() {
        return (int) ((mapY * -1) + worldHeight) / MapModule.MAP_TILE_SIZE;
    }

    public int getMapRenderTileBottomRightX() {
        return (int) ((mapX * -1) + worldWidth) / MapModule.MAP_TILE_SIZE;
    }

    public int getMapRenderTileBottomRightY() {
        return (int) ((mapY * -1) + worldHeight) / MapModule.MAP_TILE_SIZE;
    }

    public int getMapRenderSheetTopLeftX() {
        return (int) (mapX * -1) / MapModule.MAP_FBO_TILE_SIZE;
    }

    public int getMapRenderSheetTopLeftY() {
        return (int) (mapY * -1) / MapModule.MAP_FBO_TILE_SIZE;
    }

    public int getMapRenderSheetTopRightX() {
        return (int) ((mapX * -1) + worldWidth) / MapModule.MAP_FBO_TILE_SIZE;
    }

    public int getMapRenderSheetTopRightY() {
        return (int) (mapY * -1) / MapModule.MAP_FBO_TILE_SIZE;
    }

    public int getMapRenderSheetBottomLeftX() {
        return (int) (mapX * -1) / MapModule.MAP_FBO_TILE_SIZE;
    }

    public int getMapRenderSheetBottomLeftY() {
        return (int) ((mapY * -1) + worldHeight) / MapModule.MAP_FBO_TILE_SIZE;
    }

    public int getMapRenderSheetBottomRightX() {
        return (int) ((mapX * -1) + worldWidth) / MapModule.MAP_FBO_TILE_SIZE;
    }

    public int getMapRenderSheetBottomRightY() {
        return (int) ((mapY * -1) + worldHeight) / MapModule.MAP_FBO_TILE_SIZE;
    }

    public int getTileId(int tileX, int tileY, int layer) {
        return mapArray[tileX][tileY][layer];
    }

    /**
     * Toggles the lock rather than setting it.
     */
    public void lockAccentMode() {
        accentModeLock = !accentModeLock;
    }

    public void accentModeOn() {
        accentMode = true;
    }

    public void accentModeOff() {
        accentMode = false;
    }

    /**
     * Uses the same exclusive-or as drawToMap.
     */
    public boolean getAccentMode() {
        if ((accentModeLock && !accentMode) || (!accentModeLock && accentMode)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Re-applies setMapPosition's clamp to the current offset, using the current world size.
     */
    public void realignMapPosition() {
        setMapPosition(mapX, mapY);
    }

    /**
     * Clamps the offset to at most MAP_MOVEMENT_BUFFER beyond each edge. Example: world width 1280
     * allows mapX from -4096 + 1280 - 1025 = -3841 up to 1025.
     */
    public void setMapPosition(float x, float y) {
        if (x > MAP_MOVEMENT_BUFFER) {
            mapX = MAP_MOVEMENT_BUFFER;
        } else if (x < -MAP_FULL_WIDTH + ScaleControl.getWorldWidth() - MAP_MOVEMENT_BUFFER) {
            mapX = -MAP_FULL_WIDTH + ScaleControl.getWorldWidth() - MAP_MOVEMENT_BUFFER;
        } else {
            mapX = x;
        }
        if (y > MAP_MOVEMENT_BUFFER) {
            mapY = MAP_MOVEMENT_BUFFER;
        } else if (y < -MAP_FULL_HEIGHT + ScaleControl.getWorldHeight() - MAP_MOVEMENT_BUFFER) {
            mapY = -MAP_FULL_HEIGHT + ScaleControl.getWorldHeight() - MAP_MOVEMENT_BUFFER;
        } else {
            mapY = y;
        }
    }

    public MapTilesLoader getMapTileLoader() {
        return mtl;
    }

    public MapData getMapData() {
        return mapData;
    }

    public MapThreatMap getMapThreatMap() {
        return mapThreatMap;
    }

    /**
     * Looks only at the topmost non-empty layer above the base. A cell with only a base tile, or
     * with no tiles at all, counts as frozen.
     */
    public boolean isTileFrozen(int checkX, int checkY) {
        int tileID;
        for (int l = MAP_LAYERS - 1; l > LAYER_BASE_TERRAIN_BOTTOM; l--) {
            tileID = getTileId(checkX, checkY, l);
            if (tileID == 0) {
                continue;
            }
            if (mtl.isTileFrozen(tileID)) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Returns true if the tile on any layer, empty layers included, can be cleared.
     */
    public boolean canClearAtCoord(int checkX, int checkY) {
        int tileID;
        boolean checkTile;
        for (int l = 0; l < MAP_LAYERS; l++) {
            tileID = getTileId(checkX, checkY, l);
            checkTile = mtl.canClear(tileID);
            if (checkTile) {
                return true;
            }
        }
        return false;
    }

    /**
     * Holes cannot be dug. Neither can cells with any tile on the roads layer or higher, or with
     * an invulnerable tile on any layer.
     */
    public boolean canDigAtCoord(int checkX, int checkY) {
        if (getTileId(checkX, checkY, LAYER_BASE_TERRAIN_BOTTOM) == 0) {
            return false;
        }
        int tileID;
        for (int l = 0; l < MAP_LAYERS; l++) {
            tileID = getTileId(checkX, checkY, l);
            if ((tileID != 0 && l >= LAYER_ROADS) || mtl.isTileInvulnerable(tileID)) {
                return false;
            }
        }
        return true;
    }

    public String[] getConnectedRegionList() {
        return connectedRegionList;
    }

    public void setConnectedRegionList(int slot, String mapName) {
        connectedRegionList[slot] = mapName;
    }

    /**
     * Slot lookups need a connected region. For a "null" slot or an unknown name the table returns
     * null, and dereferencing it throws NullPointerException.
     */
    public int getConnectedRegionListWorldMapX(int slot) {
        return connectedRegionListWorldCoordinates.get(connectedRegionList[slot]).getX();
    }

    public int getConnectedRegionListWorldMapX(String mapName) {
        return connectedRegionListWorldCoordinates.get(mapName).getX();
    }

    public int getConnectedRegionListWorldMapY(int slot) {
        return connectedRegionListWorldCoordinates.get(connectedRegionList[slot]).getY();
    }

    public int getConnectedRegionListWorldMapY(String mapName) {
        return connectedRegionListWorldCoordinates.get(mapName).getY();
    }

    public String getConnectedRegionListWorldName(int slot) {
        return connectedRegionListWorldName.get(connectedRegionList[slot]);
    }

    public String getConnectedRegionListWorldName(String mapName) {
        return connectedRegionListWorldName.get(mapName);
    }

    public Image getConnectedRegionListWorldMiniMaps(int slot) {
        return connectedRegionListWorldMiniMaps.get(connectedRegionList[slot]);
    }

    public Image getConnectedRegionListWorldMiniMaps(String mapName) {
        return connectedRegionListWorldMiniMaps.get(mapName);
    }

    /**
     * Unboxing a missing entry to boolean throws NullPointerException.
     */
    public boolean getConnectedRegionListWorldLost(int slot) {
        return connectedRegionListWorldLost.get(connectedRegionList[slot]);
    }

    public boolean getConnectedRegionListWorldLost(String mapName) {
        return connectedRegionListWorldLost.get(mapName);
    }

    public int getWorldMapX() {
        return worldMapX;
    }

    public void setWorldMapX(int value) {
        worldMapX = value;
    }

    public int getWorldMapY() {
        return worldMapY;
    }

    public void setWorldMapY(int value) {
        worldMapY = value;
    }

    /**
     * Builds a default map in which an irregular ring of holes grows inward from the edges and the
     * rest is base terrain. baseTerrain must already be set.
     */
    private void generateBlankMap() throws SlickException {
        byte[][] generationArray = new byte[MAP_WIDTH][MAP_HEIGHT];
        int minX = 0;
        int maxX = MAP_WIDTH - 1;
        int minY = 0;
        int maxY = MAP_HEIGHT - 1;

        for (int x = 0; x < MAP_WIDTH; x++) {
            for (int y = 0; y < MAP_HEIGHT; y++) {
                // The outer ring is always a hole, which later lets the neighbour checks read x ±
                // 1 and y ± 1 safely.
                if (x <= minX || x >= maxX || y <= minY || y >= maxY) {
                    generationArray[x][y] = 1;
                }
                // About one cell in 64 becomes an extra hole seed, but only within 6 tiles of an
                // edge.
                if (Utilities.randomInt(64) == 0) {
                    if (x >= minX + 6 && x < maxX - 6 && y >= minY + 6 && y < maxY - 6) {
                        continue;
                    }
                    generationArray[x][y] = 1;
                }
            }
        }

        // In each pass, every hole spreads to each empty neighbour with a 1 in 10 chance. For the
        // first 10 passes the new cells (value 2) become holes (value 1) and spread further. In
        // the last 5 passes they stay at 2 and mark the fringe.
        for (int loop = 0; loop < 15; loop++) {
            for (int x = 0; x < generationArray.length; x++) {
                for (int y = 0; y < generationArray[x].length; y++) {
                    if (generationArray[x][y] == 1) {
                        if (Utilities.randomInt(10) == 0 && x - 1 >= 0 && y - 1 >= 0) {
                            if (generationArray[x - 1][y - 1] == 0) {
                                generationArray[x - 1][y - 1] = 2;
                            }
                        }
                        if (Utilities.randomInt(10) == 0 && y - 1 >= 0) {
                            if (generationArray[x][y - 1] == 0) {
                                generationArray[x][y - 1] = 2;
                            }
                        }
                        if (Utilities.randomInt(10) == 0 && x + 1 <= 255 && y - 1 >= 0) {
                            if (generationArray[x + 1][y - 1] == 0) {
                                generationArray[x + 1][y - 1] = 2;
                            }
                        }
                        if (Utilities.randomInt(10) == 0 && x - 1 >= 0) {
                            if (generationArray[x - 1][y] == 0) {
                                generationArray[x - 1][y] = 2;
                            }
                        }
                        if (Utilities.randomInt(10) == 0 && x + 1 <= 255) {
                            if (generationArray[x + 1][y] == 0) {
                                generationArray[x + 1][y] = 2;
                            }
                        }
                        if (Utilities.randomInt(10) == 0 && x - 1 >= 0 && y + 1 <= 255) {
                            if (generationArray[x - 1][y + 1] == 0) {
                                generationArray[x - 1][y + 1] = 2;
                            }
                        }
                        if (Utilities.randomInt(10) == 0 && y + 1 <= 255) {
                            if (generationArray[x][y + 1] == 0) {
                                generationArray[x][y + 1] = 2;
                            }
                        }
                        if (Utilities.randomInt(10) == 0 && x + 1 <= 255 && y + 1 <= 255) {
                            if (generationArray[x + 1][y + 1] == 0) {
                                generationArray[x + 1][y + 1] = 2;
                            }
                        }
                    }
                }
            }
            if (loop < 10) {
                for (int x = 0; x < generationArray.length; x++) {
                    for (int y = 0; y < generationArray[x].length; y++) {
                        if (generationArray[x][y] == 2) {
                            generationArray[x][y] = 1;
                        }
                    }
                }
            }
        }

        // Both hole values, 1 and 2, leave the base layer empty.
        mapArray = new int[MAP_WIDTH][MAP_HEIGHT][MAP_LAYERS];
        for (int x = 0; x < generationArray.length; x++) {
            for (int y = 0; y < generationArray[x].length; y++) {
                if (generationArray[x][y] >= 1) {
                    mapArray[x][y][0] = 0;
                } else {
                    mapArray[x][y][0] = mtl.getTileSetGID(baseTerrain) + Utilities.randomInt(25);
                }
            }
        }

        // Removes base tiles that have three or four empty orthogonal neighbours. The pass reads
        // cells it has already changed, so one removal can cause a later neighbour to be removed
        // too. Border cells are never base tiles, so the neighbour reads stay in range.
        for (int x = 0; x < mapArray.length; x++) {
            for (int y = 0; y < mapArray[x].length; y++) {
                if (mapArray[x][y][0] > 0) {
                    int count = 0;
                    if (mapArray[x +1][y][0] == 0) {
                        count++;
                    }
                    if (mapArray[x -1][y][0] == 0) {
                        count++;
                    }
                    if (mapArray[x][y+1][0] == 0) {
                        count++;
                    }
                    if (mapArray[x][y-1][0] == 0) {
                        count++;
                    }
                    if (count >= 3) {
                        mapArray[x][y][0] = 0;
                    }
                }
            }
        }

        // Autotiles around each fringe cell with basicsOnly, so nothing is redrawn and the other
        // modules are not notified. Interior holes are not touched.
        for (int x = 0; x < generationArray.length; x++) {
            for (int y = 0; y < generationArray[x].length; y++) {
                if (generationArray[x][y] == 2) {
                    updateMap(x, y, 1, true);
                }
            }
        }
        generationArray = null;
    }

    /**
     * x and y are map pixels. Returns true when their screen position lies within buffer pixels
     * outside the display, with exclusive limits.
     */
    public boolean isInView(float x, float y, int buffer) {
        return isInView((int) x, (int) y, buffer);
    }

    public boolean isInView(int x, int y, int buffer) {
        int displayWidth = ScaleControl.getWorldWidth();
        int displayHeight = ScaleControl.getWorldHeight();
        if ((x + mapX) > -buffer && (x + mapX) < displayWidth + buffer && (y + mapY) > -buffer && (y + mapY) < displayHeight + buffer) {
            return true;
        }
        return false;
    }

    /**
     * Adds to the shake only while it is below the cap of 5, then clamps. Example: at 4, adding 3
     * gives 7, which is clamped to 5. Does nothing when screen shake is disabled.
     */
    public void initSreenShake(float amount) {
        if (!SettingsParser.getScreenshakeEnabled()) {
            return;
        }
        this.screenShaking = true;
        if (screenShakeAmount < 5.0f) {
            screenShakeAmount += amount;
        }
        if (screenShakeAmount > 5.0f) {
            screenShakeAmount = 5.0f;
        }
    }

    /**
     * Example: tile 10 gives 10 * 16 + 8 = 168.
     */
    public static int getCenterPixelOfCoordinateX(int x) {
        return (x * MapModule.MAP_TILE_SIZE) + (MapModule.MAP_TILE_SIZE / 2);
    }

    public static int getCenterPixelOfCoordinateY(int y) {
        return (y * MapModule.MAP_TILE_SIZE) + (MapModule.MAP_TILE_SIZE / 2);
    }

    public boolean isMapLost() {
        return mapLost;
    }

    public boolean isMapStarted() {
        return mapStarted;
    }

    public void setMapStarted(boolean started) {
        this.mapStarted = started;
    }

    public int getTileCount(TileSet t) {
        return getTileCount(t, false);
    }

    /**
     * Base terrain is counted on layer 0 and other sets on their template layer. Accents are
     * counted too, on layer 1 for base terrain or on the accent template's layer + 1 otherwise, so
     * a cell with both a bottom and an accent counts twice. inRangeOnly keeps only cells with a
     * positive range value.
     */
    public int getTileCount(TileSet t, boolean inRangeOnly) {
        int layer = 0;
        if (baseTerrain != t) {
            layer = t.getTileSetTemplate().getLayer();
        }
        int GID = mtl.getTileSetGID(t);

        int count = 0;
        for (int x = 0; x < MapModule.MAP_WIDTH; x++) {
            for (int y = 0; y < MapModule.MAP_HEIGHT; y++) {
                if (mtl.getTileSetGID(mapArray[x][y][layer]) == GID && (!inRangeOnly || (object.getRangeMap(RangeMapLayer.RANGE_AND_DISIRABILITY)[x][y]) > 0)) {
                    count++;
                }
            }
        }

        if (t.getAccent() != null) {
            if (baseTerrain != t) {
                layer = t.getAccent().getTileSetTemplate().getLayer() + 1;
            } else {
                layer = 1;
            }

            GID = mtl.getTileSetGID(t.getAccent());
            for (int x = 0; x < MapModule.MAP_WIDTH; x++) {
                for (int y = 0; y < MapModule.MAP_HEIGHT; y++) {
                    if (mtl.getTileSetGID(mapArray[x][y][layer]) == GID && (!inRangeOnly || (object.getRangeMap(RangeMapLayer.RANGE_AND_DISIRABILITY)[x][y]) > 0)) {
                        count++;
                    }
                }
            }
            return count;
        } else {
            return count;
        }

    }
}
