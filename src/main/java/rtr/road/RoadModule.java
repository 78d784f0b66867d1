/*
 * Tracks roads on a 256×256 tile grid: the road type on each tile, foot traffic that can wear a
 * new path into bare ground, and a durability value that decays over time and drops a road one
 * grade when it hits zero. State comes from the map's road layer for a new game, or from the
 * regional save plus the road layer on load; getRegionalSaveData writes back traffic and
 * durability. update runs a periodic decay pass that also rebuilds three work lists: tiles to
 * repair, terrain to clear beside roads, and stray resources to clear off roads. walkOnRoads,
 * upgradeRoad, repairRoad and the updateCleared methods change single tiles between passes.
 */
package rtr.road;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.ModuleBase;
import rtr.console.Console;
import rtr.gui.states.BrushLoader;
import rtr.map.MapData;
import rtr.map.MapModule;
import rtr.map.MapTilesLoader;
import rtr.map.WorkSelectionModule;
import rtr.objects.rangebuilder.RangeBuilder;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule;
import rtr.save.YMLDataMap;
import rtr.states.StateBase;
import rtr.system.Game;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class RoadModule extends ModuleBase {
    
    /**
     * Traffic a bare tile must reach before walking turns it into a path; walkOnRoads adds 1 per
     * step in dry weather and 2 in rain, so from zero it takes 16000 dry or 8000 rainy steps,
     * ignoring decay.
     */
    private static final int ROAD_TRAFFIC_TO_CREATE_PATH = 16000;
    /**
     * Serves as the durability cap, the value a road is reset to after it is drawn, upgraded,
     * degraded or repaired, and the number of update calls between decay passes; half of it (1000)
     * is the repair threshold.
     */
    private static final int ROAD_BASE_DURABILITY = 2000;
    
    private RoadFinder roadFinder;
    
    /**
     * Each grid is indexed [x][y] and is kept in step with the drawn road layer; NONE marks a tile
     * with no road.
     */
    private RoadType[][] roadMap;
    private int[][] trafficAmount;
    /**
     * Kept between 0 and ROAD_BASE_DURABILITY by increaseRoadDurability and
     * decreaseRoadDurability; reaching 0 triggers degradeRoad.
     */
    private int[][] roadDurability;
    
    /**
     * Declaration order matters: upgradeRoad compares ordinals with the selected target type, and
     * each debris stage sits directly before its finished road, so ordinal + 1 of a debris type is
     * that finished road.
     */
    public enum RoadType {
        
        NONE(                           new None()),
        PATH(                           new Path()),
        LOG_PATH_DEBRIS(                new LogPathDebris()),
        LOG_PATH(                       new LogPath()),
        COBBLE_AND_LOG_PATH_DEBRIS(     new CobbleAndLogPathDebris()),
        COBBLE_AND_LOG_PATH(            new CobbleAndLogPath()),
        COBBLE_AND_BOARD_ROAD_DEBRIS(   new CobbleAndBoardRoadDebris()),
        COBBLE_AND_BOARD_ROAD(          new CobbleAndBoardRoad()),
        CUT_STONE_AND_BOARD_ROAD_DEBRIS(new CutStoneAndBoardRoadDebris()),
        CUT_STONE_AND_BOARD_ROAD(       new CutStoneAndBoardRoad());
        
        /**
         * One template instance is shared by every tile of this type.
         */
        RoadBase roadTemplate;
        
        RoadType(RoadBase roadTemplate) {
            this.roadTemplate = roadTemplate;
        }
        
        /**
         * Loads the template on first use, so any caller gets a loaded template no matter which
         * type is touched first.
         */
        public RoadBase getTemplate() {
            if (!roadTemplate.loaded()) {
                roadTemplate.load();
            }
            return roadTemplate;
        }
        
    }
    
    /**
     * Coordinates for pending work; update clears and refills them on each decay pass, while
     * repairRoad and the updateCleared methods remove single entries. The getters hand out these
     * same list objects.
     */
    private ArrayList<OrderedPair> roadRepairList = new ArrayList<>();
    private ArrayList<OrderedPair> roadClearTopographyList = new ArrayList<>();
    private ArrayList<OrderedPair> roadClearResourceList = new ArrayList<>();
    
    /**
     * Counts update calls since the last decay pass.
     */
    private int decayTick = 0;

    @Override
    public void initModule(ModuleBase.ModuleType moduleType, StateBase state) throws SlickException {
        super.initModule(moduleType, state);
        
        int mapHeight = 256;
        int mapWidth = 256;
        
        // Each structure is created only when missing, so calling initModule again keeps existing
        // state; resetModule is what clears it.
        if (roadFinder == null) {
            roadFinder = new RoadFinder();
        }
        
        if (roadMap == null) {
            roadMap = new RoadType[mapHeight][mapWidth];
            for (int x = 0; x < roadMap.length; x++) {
                for (int y = 0; y < roadMap[x].length; y++) {
                    roadMap[x][y] = RoadType.NONE;
                }
            }
        }
        
        if (trafficAmount == null) {
            trafficAmount = new int[mapHeight][mapWidth];
        }
        
        if (roadDurability == null) {
            roadDurability = new int[mapHeight][mapWidth];
        }
        
        requiresSync = true;
        initLoad();
        
    }

    @Override
    public void resetModule() throws SlickException {
        super.resetModule();
        
        
        // Clears values in place and keeps the arrays, so references returned by getTrafficAmount
        // and getRoadDurability stay valid.
        for (int x = 0; x < roadMap.length; x++) {
            for (int y = 0; y < roadMap[x].length; y++) {
                roadMap[x][y] = RoadType.NONE;
                trafficAmount[x][y] = 0;
                roadDurability[x][y] = 0;
            }
        }
        
        roadRepairList.clear();
        roadClearTopographyList.clear();
        roadClearResourceList.clear();
        
        decayTick = 0;
        
    }
    
    @Override
    protected void newMainMenu() throws SlickException {
        // The main menu builds road state the same way a new game does, from the map's road layer.
        newPlay();
    }

    @Override
    protected void newPlay() throws SlickException {
        
        // Only tiles with a road tile drawn are touched; the rest keep NONE and zero values from
        // initialization.
        for (int x = 0; x < roadMap.length; x++) {
            for (int y = 0; y < roadMap[x].length; y++) {
                if (map.getTileId(x, y, MapModule.LAYER_ROADS) == 0) {
                    continue;
                }
                roadDurability[x][y] = ROAD_BASE_DURABILITY;
                MapTilesLoader.TileSet roadTileSet = getRoadTileType(x, y);

                // An unblocked tile whose tile set belongs to any debris type is queued for repair
                // before its type is set.
                if (map.getMapData().getBlockMap(MapData.BlockMapGroup.ROAD)[x][y] == 0) {
                    for (RoadType t : RoadType.values()) {
                        if (t.getTemplate().isDebris() && t.getTemplate().getRoadTileSet() == roadTileSet) {
                            roadRepairList.add(OrderedPair.getOrderedPair(x, y));
                            break;
                        }
                    }
                }

                // There is no break, so if several types share a tile set the last one in
                // declaration order wins.
                for (RoadType t : RoadType.values()) {
                    if (t.getTemplate().getRoadTileSet() == roadTileSet) {
                        roadMap[x][y] = t;
                    }
                }
            }
        }
        
    }

    @Override
    protected void loadPlay() throws SlickException {
        loadRegionalSaveData();
    }

    @Override
    protected void newMapEditor() throws SlickException {
        return;
    }

    @Override
    protected void loadMapEditor() throws SlickException {
        return;
    }

    @Override
    protected void newWorldMap() throws SlickException {
        return;
    }

    @Override
    protected void loadWorldMap() throws SlickException {
        return;
    }

    @Override
    protected void loadRegionalSaveData() {
        // The module's save data is taken out of the regional save here; traffic and durability
        // are read, and road types come later from the road layer in initLoadSync.
        YMLDataMap dataMap = save.getActiveRegionalSave().getAndUnloadModuleSaveData(moduleType);
        
        // Two stored forms are accepted: a sub-map of numbered entries, which is converted, or a
        // single packed coordinates-with-values string as written by getRegionalSaveData.
        if (dataMap.containsMap("trafficAmount")) {
            Console.saveConverterOut(this, "InDev 33f", "InDev 34 Unstable 1", "Converting trafficAmount.");
            YMLDataMap trafficAmountDataMap = dataMap.getSubMap("trafficAmount");

            // Reads entries "0", "1", … and stops at the first missing index, so a gap in the
            // numbering ends the conversion there.
            for (int trafficAmountCount = 0; trafficAmountDataMap.containsKey(Integer.toString(trafficAmountCount)); trafficAmountCount++) {
                YMLDataMap thisMap = trafficAmountDataMap.getSubMap(Integer.toString(trafficAmountCount));
                OrderedPair o = trafficAmountDataMap.unpackCoordinates(Integer.toString(trafficAmountCount));
                int x = o.getX();
                int y = o.getY();
                int value = Integer.parseInt(thisMap.getOrDefault("value", 0));
                trafficAmount[x][y] = value;
            }
        }
        else if (dataMap.containsKey("trafficAmount")) {
            dataMap.unpackCoordinatesListWithValueToArray("trafficAmount", trafficAmount);
        }
        
        if (dataMap.containsMap("roadDurability")) {
            Console.saveConverterOut(this, "InDev 33f", "InDev 34 Unstable 1", "Converting roadDurability.");
            YMLDataMap roadDurabilityDataMap = dataMap.getSubMap("roadDurability");

            for (int roadDurabilityCount = 0; roadDurabilityDataMap.containsKey(Integer.toString(roadDurabilityCount)); roadDurabilityCount++) {
                YMLDataMap thisMap = roadDurabilityDataMap.getSubMap(Integer.toString(roadDurabilityCount));
                OrderedPair o = roadDurabilityDataMap.unpackCoordinates(Integer.toString(roadDurabilityCount));
                int x = o.getX();
                int y = o.getY();
                int value = Integer.parseInt(thisMap.getOrDefault("value", 0));
                roadDurability[x][y] = value;
            }
        }
        else if (dataMap.containsKey("roadDurability")) {
            dataMap.unpackCoordinatesListWithValueToArray("roadDurability", roadDurability);
        }
        
    }

    @Override
    protected void loadWorldSaveData() throws SlickException {
        return;
    }
    
    /**
     * Rebuilds road types from the drawn road layer and refills the three work lists with the same
     * rules update uses, so jobs exist right after loading without waiting for a decay pass.
     */
    @Override
    public void initLoadSync() throws SlickException {
        
        synced = true;
        
        for (int x = 0; x < roadMap.length; x++) {
            for (int y = 0; y < roadMap[x].length; y++) {
                if (map.getTileId(x, y, MapModule.LAYER_ROADS) == 0) {
                    continue;
                }

                // Tiles are matched by tile-set GID and the first matching type wins, unlike
                // newPlay, which keeps the last match by tile set.
                int thisTileGID = map.getMapTileLoader().getTileSetGID(map.getTileId(x, y, MapModule.LAYER_ROADS));
                for (RoadType t : RoadType.values()) {
                    if (t.getTemplate().getRoadTileSet() != null) {
                        int typeTileGID = t.getTemplate().getRoadTileSet().getTileSetTemplate().getTileGID();
                        if (thisTileGID == typeTileGID) {
                            roadMap[x][y] = t;
                            break;
                        }
                    }
                }

                // Only tiles not blocked in the ROAD block map get any work queued here.
                if (map.getMapData().getBlockMap(MapData.BlockMapGroup.ROAD)[x][y] == 0) {
                    RoadType roadType = roadMap[x][y];
                    
                    // Bare tiles and plain paths are never queued for repair or terrain clearing.
                    if (roadType != RoadType.NONE && roadType != RoadType.PATH) {
                        // For example, durability 1000 qualifies and 1001 does not, unless the
                        // type is debris, which is always queued.
                        if (roadDurability[x][y] <= (ROAD_BASE_DURABILITY / 2) || roadType.getTemplate().isDebris()) {
                            roadRepairList.add(OrderedPair.getOrderedPair(x, y));
                        }
                        
                        if (map.canClearAtCoord(x, y)) {
                            // Terrain beside a road is queued only if at least one of the four
                            // orthogonal neighbours has a positive value in the range map.
                            if (object.getRangeMap(RangeBuilder.RangeMapLayer.RANGE_AND_DISIRABILITY)[x + 1][y] > 0 || object.getRangeMap(RangeBuilder.RangeMapLayer.RANGE_AND_DISIRABILITY)[x - 1][y] > 0
                                    || object.getRangeMap(RangeBuilder.RangeMapLayer.RANGE_AND_DISIRABILITY)[x][y + 1] > 0 || object.getRangeMap(RangeBuilder.RangeMapLayer.RANGE_AND_DISIRABILITY)[x][y - 1] > 0) {
                                roadClearTopographyList.add(OrderedPair.getOrderedPair(x, y));
                            }
                        }
                    }
                    
                    if (roadType != RoadType.NONE) {
                        // The resource check uses the tile's own range value, not its neighbours'.
                        if (object.getRangeMap(RangeBuilder.RangeMapLayer.RANGE_AND_DISIRABILITY)[x][y] > 0) {
                            ResourceModule.ResourceType resourceOnRoad = resource.getResourceTypeOnGround(x, y);
                            if (resourceOnRoad != null) {
                                // The null test comes first so getNextRequiredResource is never
                                // reached for a top-grade road, which has no next type. A resource
                                // that is exactly the next material needed is left in place for
                                // the upgrade.
                                if (roadType.getTemplate().getNextRoadType() == null || getNextRequiredResource(x, y) != resourceOnRoad) {
                                    roadClearResourceList.add(OrderedPair.getOrderedPair(x, y));
                                }
                            }
                        }
                    }
                }
            }
        }
        
    }
    
    @Override
    public YMLDataMap getRegionalSaveData() {
        YMLDataMap dataMap = new YMLDataMap();
        
        dataMap.put("version", Game.getVersion());
        
        ArrayList<OrderedPair> trafficCoordinatesList = new ArrayList<>();
        ArrayList<Integer> trafficValuesList = new ArrayList<>();
        
        ArrayList<OrderedPair> roadDurabilityCoordinatesList = new ArrayList<>();
        ArrayList<Integer> roadDurabilityValuesList = new ArrayList<>();
        
        // Only nonzero values are stored; on load, tiles absent from the save keep whatever the
        // array holds, which is zero after a fresh initModule or resetModule.
        for (int x = 0; x < trafficAmount.length; x++) {
            for (int y = 0; y < trafficAmount[x].length; y++) {
                if (trafficAmount[x][y] != 0) {
                    trafficCoordinatesList.add(OrderedPair.getOrderedPair(x, y));
                    trafficValuesList.add(trafficAmount[x][y]);
                }
                if (roadDurability[x][y] != 0) {
                    roadDurabilityCoordinatesList.add(OrderedPair.getOrderedPair(x, y));
                    roadDurabilityValuesList.add(roadDurability[x][y]);
                }
            }
        }
        
        // A key is written only when it has at least one entry, so loadRegionalSaveData finds
        // neither form and skips it.
        if (trafficCoordinatesList.size() > 0) {
            String trafficAmountString = dataMap.packCoordinatesListWithValue(trafficCoordinatesList, trafficValuesList);
            dataMap.put("trafficAmount", trafficAmountString);
        }
        
        if (roadDurabilityCoordinatesList.size() > 0) {
            String roadDurabilityString = dataMap.packCoordinatesListWithValue(roadDurabilityCoordinatesList, roadDurabilityValuesList);
            dataMap.put("roadDurability", roadDurabilityString);
        }
        
        return dataMap;
    }
    
    /**
     * Decay runs once every ROAD_BASE_DURABILITY + 1 calls: decayTick must exceed 2000, and the
     * pass resets it to 0 at the end.
     */
    public void update() throws SlickException {
        decayTick++;
        
        if (decayTick > ROAD_BASE_DURABILITY) {
            // The lists are cleared before the grid scan, so after this pass they hold only tiles
            // that qualify now.
            roadRepairList.clear();
            roadClearTopographyList.clear();
            roadClearResourceList.clear();

            for (int x = 0; x < trafficAmount.length; x++) {
                for (int y = 0; y < trafficAmount[x].length; y++) {
                    // For example, traffic 120 in dry weather drops to 70, then 20, then is
                    // clamped to 0 on the third pass.
                    if (trafficAmount[x][y] > 0) {
                        if (weather.isRaining()) {
                            trafficAmount[x][y] -= 150;
                        }
                        else {
                            trafficAmount[x][y] -= 50;
                        }
                    }
                    if (trafficAmount[x][y] <= 0) {
                        trafficAmount[x][y] = 0;
                    }

                    RoadType roadType = roadMap[x][y];
                    if (roadType != RoadType.NONE) {
                        // A path erodes only once its traffic is gone; because traffic decays
                        // first, a path erodes in the same pass its traffic reaches zero.
                        if (roadType == RoadType.PATH) {
                            if (trafficAmount[x][y] == 0) {
                                if (weather.isRaining()) {
                                    decreaseRoadDurability(x, y, Utilities.randomInt(51) + 25);
                                }
                                else {
                                    decreaseRoadDurability(x, y, Utilities.randomInt(21) + 10);
                                }
                                // A blocked tile takes an extra large loss with a base of 100,
                                // enough to wear a path away far faster than weather alone.
                                if (map.getMapData().getBlockMap(MapData.BlockMapGroup.ROAD)[x][y] > 0) {
                                    decreaseRoadDurability(x, y, Utilities.randomInt(101) + 100);
                                }
                            }
                        }
                        else {
                            // Built roads erode in rain whether or not they are used, and traffic
                            // does not protect them.
                            if (weather.isRaining()) {
                                decreaseRoadDurability(x, y, Utilities.randomInt(11) + 10);
                            }

                            if (map.getMapData().getBlockMap(MapData.BlockMapGroup.ROAD)[x][y] > 0) {
                                decreaseRoadDurability(x, y, Utilities.randomInt(101) + 100);
                            }

                            // The repair test reads durability after this pass's losses, so a road
                            // pushed to 1000 or below in this pass is queued at once.
                            if (map.getMapData().getBlockMap(MapData.BlockMapGroup.ROAD)[x][y] == 0) {
                                if (roadDurability[x][y] <= (ROAD_BASE_DURABILITY / 2) || roadType.getTemplate().isDebris()) {
                                    roadRepairList.add(OrderedPair.getOrderedPair(x, y));
                                }
                            }

                            if (roadType == RoadType.NONE) {
                                continue;
                            }

                            // Unlike initLoadSync, this terrain check runs whether or not the road
                            // tile is blocked.
                            if (map.canClearAtCoord(x, y)) {
                                if (object.getRangeMap(RangeBuilder.RangeMapLayer.RANGE_AND_DISIRABILITY)[x + 1][y] > 0 || object.getRangeMap(RangeBuilder.RangeMapLayer.RANGE_AND_DISIRABILITY)[x - 1][y] > 0
                                        || object.getRangeMap(RangeBuilder.RangeMapLayer.RANGE_AND_DISIRABILITY)[x][y + 1] > 0 || object.getRangeMap(RangeBuilder.RangeMapLayer.RANGE_AND_DISIRABILITY)[x][y - 1] > 0) {
                                    roadClearTopographyList.add(OrderedPair.getOrderedPair(x, y));
                                }
                            }
                        }

                        // This runs for PATH tiles too, and again whether or not the tile is
                        // blocked. roadType is the value read before this pass's degrades, so a
                        // road that fell a grade is still judged as its old type.
                        if (roadType != RoadType.NONE) {
                            if (object.getRangeMap(RangeBuilder.RangeMapLayer.RANGE_AND_DISIRABILITY)[x][y] > 0) {
                                ResourceModule.ResourceType resourceOnRoad = resource.getResourceTypeOnGround(x, y);
                                if (resourceOnRoad != null) {
                                    if (roadType.getTemplate().getNextRoadType() == null || getNextRequiredResource(x, y) != resourceOnRoad) {
                                        roadClearResourceList.add(OrderedPair.getOrderedPair(x, y));
                                    }
                                }
                            }
                        }
                    }

                }
            }
            decayTick = 0;
        }
        
    }
    
    /**
     * Called for each step onto a tile. It builds traffic, turns bare ground into a path at the
     * threshold, and sometimes changes durability.
     */
    public void walkOnRoads(int tileX, int tileY) throws SlickException {
        
        // Traffic is only added while below the threshold, so it can overshoot by at most one;
        // 15999 plus a rainy step gives 16001.
        if (trafficAmount[tileX][tileY] < ROAD_TRAFFIC_TO_CREATE_PATH) {
            if (weather.isRaining()) {
                trafficAmount[tileX][tileY] += 2;
            }
            else {
                trafficAmount[tileX][tileY] += 1;
            }
        }
        // Blocked tiles never become paths and never gain or lose durability from walking, though
        // their traffic still counts up.
        if (map.getMapData().getBlockMap(MapData.BlockMapGroup.ROAD)[tileX][tileY] == 0) {
            if (trafficAmount[tileX][tileY] >= ROAD_TRAFFIC_TO_CREATE_PATH) {
                if (roadMap[tileX][tileY] == RoadType.NONE) {
                    // Relies on NONE's template naming a next road type; the tile is upgraded
                    // once, and later steps find it no longer NONE.
                    upgradeRoad(tileX, tileY);
                }
            }
            
            // Read after the possible upgrade, so a path created by this same step also gets the
            // durability roll.
            RoadType roadType = roadMap[tileX][tileY];
            if (roadType != RoadType.NONE) {
                // Durability changes only on steps whose random roll is zero.
                if (Utilities.randomInt(20) == 0) {
                    // Walking firms up a plain path, but wears built roads down.
                    if (roadType == RoadType.PATH) {
                        if (weather.isRaining()) {
                            increaseRoadDurability(tileX, tileY, 2);
                        }
                        else {
                            increaseRoadDurability(tileX, tileY, 1);
                        }
                     }
                     else {
                        if (weather.isRaining()) {
                            decreaseRoadDurability(tileX, tileY, 2);
                        }
                        else {
                            decreaseRoadDurability(tileX, tileY, 1);
                        }
                    }

                }
            }
        }
        
    }
    
    /**
     * Precondition: the tile's current type must have a next road type, since nextRoad is used
     * without a null check. The tile is drawn, retyped and reset to full durability.
     */
    public void upgradeRoad(int x, int y) throws SlickException {
        
        roadDurability[x][y] = ROAD_BASE_DURABILITY;
        RoadType nextRoad = roadMap[x][y].getTemplate().getNextRoadType();
        
        map.drawRoad(x, y, nextRoad.getTemplate().getRoadTileSet());
        roadMap[x][y] = nextRoad;

        // The selection map holds a target road type per tile. The job is dropped once the new
        // type reaches that target, or is a debris stage one step below it. A debris road is then
        // finished through the repair list, since repairRoad upgrades debris.
        if (workSelection.getRoadSelectionMapArray().containsKey(OrderedPair.getOrderedPair(x, y))) {
            // For example, a target of LOG_PATH (ordinal 3) is deselected when upgrading to
            // LOG_PATH_DEBRIS (ordinal 2), because 2 + 1 >= 3.
            if (nextRoad.ordinal() >= workSelection.getRoadSelectionMapArray().get(OrderedPair.getOrderedPair(x, y)).ordinal()
                    || (nextRoad.getTemplate().isDebris() && nextRoad.ordinal() + 1 >= workSelection.getRoadSelectionMapArray().get(OrderedPair.getOrderedPair(x, y)).ordinal())) {
                workSelection.deselectRoadConstruction(x, y, false);
            }
        }
    }
    
    /**
     * Drops a tile one grade when its durability reaches zero; NONE tiles are left as they are.
     */
    private void degradeRoad(int x, int y) throws SlickException {

        RoadType roadType = roadMap[x][y]; 
        
        // A path vanishes entirely and its traffic is zeroed, so walkers must build the full 16000
        // again to restore it.
        if (roadType == RoadType.PATH) {
            // Erase path section.
            map.erase(x, y, MapModule.EraseMode.ROADS, 1, BrushLoader.BrushType.ROUND);

            // Reset values.
            roadDurability[x][y] = 0;
            trafficAmount[x][y] = 0;
            roadMap[x][y] = RoadType.NONE;
        }
        else if (roadType != RoadType.NONE) {
            // Any other road restarts at full durability in its lower form, so each further drop
            // needs another full 2000 of wear.
            roadDurability[x][y] = ROAD_BASE_DURABILITY;
            
            // Debris falls to a plain path; a finished road falls to its debris type, or is erased
            // when that debris type is NONE.
            if (roadType.getTemplate().isDebris()) {
                map.drawRoad(x, y, MapTilesLoader.TileSet.PATH);
                roadMap[x][y] = RoadType.PATH;
            }
            else if (roadType.getTemplate().getDebrisType() != null) {
                RoadType nextRoad = roadType.getTemplate().getDebrisType();
                if (nextRoad == RoadType.NONE) {
                    map.erase(x, y, MapModule.EraseMode.ROADS, 1, BrushLoader.BrushType.ROUND);
                }
                else {
                    map.drawRoad(x, y, nextRoad.getTemplate().getRoadTileSet());
                }
                roadMap[x][y] = nextRoad;
            }
            return;
        }
    }
    
    /**
     * Places a road of the given type at full durability, silently ignoring coordinates outside
     * the usable map.
     */
    public void setRoad(int x, int y, RoadType roadType) throws SlickException {
        
        if (Utilities.isOutOfBoundsOfUsableMap(x, y)) {
            return;
        }
        
        roadDurability[x][y] = ROAD_BASE_DURABILITY;
        roadMap[x][y] = roadType;
        map.drawRoad(x, y, roadType.getTemplate().getRoadTileSet());
    }
    
    /**
     * Returns the live array, so writes by callers change module state directly.
     */
    public int[][] getTrafficAmount() {
        return trafficAmount;
    }
    
    public RoadType getRoadType(int tileX, int tileY) {
        return roadMap[tileX][tileY];
    }
    
    /**
     * Precondition: the tile's type must have a next road type; the chain dereferences it without
     * a check.
     */
    public String getNextRoadName(int tileX, int tileY) throws SlickException {
        return roadMap[tileX][tileY].getTemplate().getNextRoadType().getTemplate().getRoadTileSet().getTileSetTemplate().getName();
    }
    
    /**
     * Returns the last entry of the remaining material list, or null when none remain. For
     * example, if the next type needs [A, B, C] and the current road already holds A, the rest is
     * [B, C] and C is returned.
     */
    public ResourceModule.ResourceType getNextRequiredResource(int tileX, int tileY) {
        RoadType upgradeRoadType = roadMap[tileX][tileY].getTemplate().getNextRoadType();
        ArrayList<ResourceModule.ResourceType> resourceTypes = getTotalRequiredResource(tileX, tileY, upgradeRoadType);
        if (resourceTypes.size() > 0) {
            return resourceTypes.get(resourceTypes.size() - 1);
        }
        return null;
    }
    
    /**
     * Starts from the target type's requirements and removes, with removeAll, every occurrence of
     * each material the tile already holds, so only new materials remain.
     */
    public ArrayList<ResourceModule.ResourceType> getTotalRequiredResource(int tileX, int tileY, RoadType upgradeToRoadType) {
        ArrayList<ResourceModule.ResourceType> resourceTypes = new ArrayList<>();
        resourceTypes.addAll(upgradeToRoadType.getTemplate().getResourceRequirements());
        // A debris road is counted as already holding the materials of the finished road it is a
        // damaged stage of.
        if (roadMap[tileX][tileY].getTemplate().isDebris()) {
            resourceTypes.removeAll(roadMap[tileX][tileY].getTemplate().getNextRoadType().getTemplate().getResourceRequirements());
        }
        else {
            resourceTypes.removeAll(roadMap[tileX][tileY].getTemplate().getResourceRequirements());
        }
        return resourceTypes;
    }
    
    public ArrayList<OrderedPair> getRoadRepairList() {
        return roadRepairList;
    }
    
    public ArrayList<OrderedPair> getRoadClearTopographyList() {
        return roadClearTopographyList;
    }
    
    public ArrayList<OrderedPair> getRoadClearResourceList() {
        return roadClearResourceList;
    }
    
    /**
     * Repairing debris upgrades it to the next type; any other road is simply restored to full
     * durability. Either way, the tile's entry leaves the repair list.
     */
    public void repairRoad(int x, int y) throws SlickException {
        RoadType roadType = roadMap[x][y];
        
        if (roadType.getTemplate().isDebris()) {
            upgradeRoad(x, y);
        }
        else {
            roadDurability[x][y] = ROAD_BASE_DURABILITY;
        }

        roadRepairList.remove(OrderedPair.getOrderedPair(x, y));
    }
    
    /**
     * Drops the tile from the terrain list when it can no longer be cleared, or when none of its
     * four neighbours is in range; these are the two conditions update uses to add it.
     */
    public void updateClearedTopographyStatus(int x, int y) {
        if (!map.canClearAtCoord(x, y)) {
            roadClearTopographyList.remove(OrderedPair.getOrderedPair(x, y));
        }
        if (object.getRangeMap(RangeBuilder.RangeMapLayer.RANGE_AND_DISIRABILITY)[x + 1][y] == 0 && object.getRangeMap(RangeBuilder.RangeMapLayer.RANGE_AND_DISIRABILITY)[x - 1][y] == 0
                && object.getRangeMap(RangeBuilder.RangeMapLayer.RANGE_AND_DISIRABILITY)[x][y + 1] == 0 && object.getRangeMap(RangeBuilder.RangeMapLayer.RANGE_AND_DISIRABILITY)[x][y - 1] == 0) {
            roadClearTopographyList.remove(OrderedPair.getOrderedPair(x, y));
        }
    }
    
    /**
     * Keeps the tile listed only while its road has a next type, a resource lies on it, that
     * resource is not the next one required, and a neighbour is in range. Any other case removes
     * it, including every top-grade road.
     */
    public void updateClearedResourceStatus(int x, int y) {
        RoadType roadType = roadMap[x][y];
        if (roadType.getTemplate().getNextRoadType() != null) {
            ResourceModule.ResourceType resourceOnRoad = resource.getResourceTypeOnGround(x, y);
            if (resourceOnRoad != null && getNextRequiredResource(x, y) != resourceOnRoad && (object.getRangeMap(RangeBuilder.RangeMapLayer.RANGE_AND_DISIRABILITY)[x + 1][y] > 0
                    || object.getRangeMap(RangeBuilder.RangeMapLayer.RANGE_AND_DISIRABILITY)[x - 1][y] > 0
                    || object.getRangeMap(RangeBuilder.RangeMapLayer.RANGE_AND_DISIRABILITY)[x][y + 1] > 0 || object.getRangeMap(RangeBuilder.RangeMapLayer.RANGE_AND_DISIRABILITY)[x][y - 1] > 0)) {
                return;
            }
        }
        roadClearResourceList.remove(OrderedPair.getOrderedPair(x, y));
    }
    
    /**
     * Clamps at ROAD_BASE_DURABILITY, so for example 1995 + 10 becomes 2000.
     */
    public void increaseRoadDurability(int x, int y, int i) throws SlickException {
        roadDurability[x][y] += i;
        if (roadDurability[x][y] > ROAD_BASE_DURABILITY) {
            roadDurability[x][y] = ROAD_BASE_DURABILITY;
        }
    }
    
    /**
     * Clamps at zero and degrades the road on reaching it. For example, a LOG_PATH at 30 losing 40
     * becomes 0 and drops to its debris type at 2000. A NONE tile stays at 0, since degradeRoad
     * leaves it unchanged.
     */
    public void decreaseRoadDurability(int x, int y, int i) throws SlickException {
        roadDurability[x][y] -= i;
        if (roadDurability[x][y] < 0) {
            roadDurability[x][y] = 0;
        }
        if (roadDurability[x][y] == 0) {
            degradeRoad(x, y);
        }
    }
    
    public int[][] getRoadDurability() {
        return roadDurability;
    }
    
    /**
     * A resource counts as needed only if it is the exact next material for its tile. The
     * selection check applies only once the work selection module is initialized; before that, any
     * tile may qualify.
     */
    public boolean isResourceNeededForRoad(ResourceBase r) {
        if (workSelection.isInitialized()) {
            if (workSelection.getSelectionMap()[r.getTileX()][r.getTileY()] != WorkSelectionModule.SelectionType.BUILD_ROAD.ordinal()) {
                return false;
            }
        }
        if (getNextRequiredResource(r.getTileX(), r.getTileY()) != r.getType()) {
            return false;
        }
        return true;
    }
    
    /**
     * Hands off to roadFinder to gather the coordinates of the road network reached from this
     * tile.
     */
    public ArrayList<OrderedPair> getConnectedRoadCoordinates(int x, int y) throws SlickException {
        return roadFinder.collectRoadCoordinates(x, y);
    }
    
    /**
     * Maps the road layer's tile ID at this spot to its tile set; newPlay compares the result with
     * each type's tile set.
     */
    private MapTilesLoader.TileSet getRoadTileType(int tileX, int tileY) {
        return map.getMapTileLoader().getTileSetByTileID(map.getTileId(tileX, tileY, MapModule.LAYER_ROADS));
    }
    
}
