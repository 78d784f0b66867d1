/*
 * Keeps every mob in the region and answers the game's questions about them: where they are, which
 * are alive, what job or assignment they hold, and who is near a tile. New, loaded, converted and
 * born mobs are first queued, and updateMobArrays later moves them into the main list and the ID
 * map. It then rebuilds every index from scratch: the per-type, per-group, per-job and
 * per-assignment lists, each split into alive and dead, and the three 32x32 spatial grids of
 * 8x8-tile nodes. update runs each frame: it updates every mob, redraws the 256x256 occupancy map,
 * then calls updateMobArrays, so lookups see the world as of the last update. initModule must run
 * before anything else, because it creates the grids and the keyed lists that the rebuild and the
 * getters expect to find.
 */
package rtr.mobs;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Shape;

import r2d.image.SpriteSheet;

import rtr.ImageLoader;
import rtr.ModuleBase;
import rtr.SettingsParser;
import rtr.font.Text;
import rtr.map.MapData;
import rtr.map.MapModule;
import rtr.mobs.MobBase.MobGender;
import rtr.mobs.MobBase.MobGroup;
import rtr.mobs.MobBase.MobPosition;
import rtr.mobs.MobBase.MobType;
import rtr.mobs.jobs.MobJobBase.MobJobType;
import rtr.mobs.pathfinder.PathFinder;
import rtr.mobs.pathfinder.PathMapper;
import rtr.mobs.spritesheet.MobSprite;
import rtr.mobs.spritesheet.MobSpriteLoader;
import rtr.particles.ParticleModule.ParticleGroup;
import rtr.particles.ParticleModule.ParticleSet;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule.ResourceSlot;
import rtr.save.YMLDataMap;
import rtr.states.StateBase;
import rtr.states.StateBase.GameType;
import rtr.system.Game;
import rtr.system.ScaleControl;
import rtr.utilities.ArrayFillUtil;
import rtr.utilities.Assignment;
import rtr.utilities.Assignment.AssignmentType;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/**
 * The map, save, particle, projectile, stats and resource references and the module flags used
 * below are not declared here, so they come from ModuleBase.
 */
public class MobModule extends ModuleBase {

	/**
	 * Created once and kept across re-initialisation; createMobSpriteSheet delegates to it.
	 */
	private MobSpriteLoader mobSpriteLoader;
	
	/**
	 * Each constant picks a names file by its lowercased name, so DOGGO reads
	 * res/mobNames/doggoNamesList.txt.
	 */
	public enum MobNameType { 
		STANDARD, DOGGO, 
	}
	
	/**
	 * Holds only merged mobs, never queued ones. render and renderMapWriter re-sort it by Y, so
	 * index order is not stable from frame to frame.
	 */
	private ArrayList<MobBase> mobArray = new ArrayList<MobBase>();
	/**
	 * Keyed by mob ID and kept in step with mobArray by updateMobArrays and deleteMob.
	 */
	private HashMap<Integer,MobBase> mobMaster = new HashMap<Integer,MobBase>();
	/**
	 * Staging list: mobs in it are invisible to every lookup until the next updateMobArrays moves
	 * them out.
	 */
	private ArrayList<MobBase> mobAdd = new ArrayList<MobBase>();
	/**
	 * Holds the next ID to hand out rather than the last one used, because getNextMobID
	 * post-increments it; it is saved and restored with the region.
	 */
	private int mobLastID;
	
	/**
	 * 256 tiles / 8 = 32 nodes per axis, which matches the 32x32 grids; for example tile (100,37)
	 * falls in node (12,4).
	 */
	private static final int NODE_SIZE = 8;
	private ArrayList<MobBase> mobNodes[][]; //used for generic (all mobs regardless of type) lookups
	/**
	 * All three grids have the same 32x32 shape, are created only in initModule and are emptied
	 * and refilled on every rebuild.
	 */
	private EnumMap<MobBase.MobType,ArrayList<MobBase>[][]> mobNodesByType; //used for lookups of specific types
	private EnumMap<MobBase.MobGroup,ArrayList<MobBase>[][]> mobNodesByGroup; //used for lookups of specific groups

	/**
	 * For every key in these maps, each merged mob appears in the All list and in exactly one of
	 * Alive or Dead, as of the last rebuild.
	 */
	private EnumMap<MobBase.MobType,ArrayList<MobBase>> mobsByTypeAll = new EnumMap<MobBase.MobType,ArrayList<MobBase>>(MobBase.MobType.class);
	private EnumMap<MobBase.MobType,ArrayList<MobBase>> mobsByTypeAlive = new EnumMap<MobBase.MobType,ArrayList<MobBase>>(MobBase.MobType.class);
	private EnumMap<MobBase.MobType,ArrayList<MobBase>> mobsByTypeDead = new EnumMap<MobBase.MobType,ArrayList<MobBase>>(MobBase.MobType.class);
	private EnumMap<MobBase.MobGroup,ArrayList<MobBase>> mobsByGroupAll = new EnumMap<MobBase.MobGroup,ArrayList<MobBase>>(MobBase.MobGroup.class);
	private EnumMap<MobBase.MobGroup,ArrayList<MobBase>> mobsByGroupAlive = new EnumMap<MobBase.MobGroup,ArrayList<MobBase>>(MobBase.MobGroup.class);
	private EnumMap<MobBase.MobGroup,ArrayList<MobBase>> mobsByGroupDead = new EnumMap<MobBase.MobGroup,ArrayList<MobBase>>(MobBase.MobGroup.class);
	private EnumMap<MobJobType,ArrayList<MobBase>> mobsByJobAll = new EnumMap<MobJobType,ArrayList<MobBase>>(MobJobType.class);
	private EnumMap<MobJobType,ArrayList<MobBase>> mobsByJobAlive = new EnumMap<MobJobType,ArrayList<MobBase>>(MobJobType.class);
	private EnumMap<MobJobType,ArrayList<MobBase>> mobsByJobDead = new EnumMap<MobJobType,ArrayList<MobBase>>(MobJobType.class);
	/**
	 * Filled by addWorkAssigned during each rebuild; between rebuilds, removeWorkAssigned and
	 * addWorkAssigned can change them by hand.
	 */
	private EnumMap<AssignmentType,ArrayList<MobBase>> mobsByAssignmentAll = new EnumMap<AssignmentType,ArrayList<MobBase>>(AssignmentType.class);
	private EnumMap<AssignmentType,ArrayList<MobBase>> mobsByAssignmentAlive = new EnumMap<AssignmentType,ArrayList<MobBase>>(AssignmentType.class);
	private EnumMap<AssignmentType,ArrayList<MobBase>> mobsByAssignmentDead = new EnumMap<AssignmentType,ArrayList<MobBase>>(AssignmentType.class);
	
	/**
	 * A mob is listed here only when its assignment has a non-null delivery object.
	 */
	private ArrayList<MobBase> mobsWithDeliveryAssignmentAll = new ArrayList<MobBase>();
	private ArrayList<MobBase> mobsWithDeliveryAssignmentAlive = new ArrayList<MobBase>();
	private ArrayList<MobBase> mobsWithDeliveryAssignmentDead = new ArrayList<MobBase>();
		
	/**
	 * Name type, then gender, then names; loadNames fills only the MALE and FEMALE keys.
	 */
	private EnumMap<MobNameType,EnumMap<MobBase.MobGender,ArrayList<String>>> names = new EnumMap<MobNameType,EnumMap<MobBase.MobGender,ArrayList<String>>>(MobNameType.class);
	/**
	 * Per gender, with each message's "(a:b)" alternatives already resolved for that gender.
	 */
	private EnumMap<MobBase.MobGender,ArrayList<String>> deathMessages = new EnumMap<MobBase.MobGender,ArrayList<String>>(MobBase.MobGender.class);
	/**
	 * Indexed [x][y] over tiles 0-255: 1 where at least one mob stood at the last update, 0
	 * otherwise. It is a fast reject in front of the node scans.
	 */
	private byte[][] mobPositionMap;

	/**
	 * [column][row] cells of a 3x3 arrow sheet: [0][0] up-left, [1][0] up, [2][0] up-right, [0][1]
	 * left, [1][1] centre marker, [2][1] right, [0][2] down-left, [1][2] down, [2][2] down-right.
	 */
	private Image[][] pathArrows;
	
	private PathFinder pathFinder;
	private PathMapper pathMapper;
	
	private MobFactory mobFactory;
	
	/**
	 * Changed only by the increase, reset and getter trio below.
	 */
	private int mainMenuKillCount = 0;
	
	private MobTwitchData mobTwitchData;

	/**
	 * One-shot request: the next update resets every mob's AI and then clears the flag.
	 */
	private boolean debugResetAI;
	


	//LOADING/SAVING OF ESSENTIAL GAME COMPONENTS
	
	@Override
	public void initModule(ModuleType type, StateBase state) throws SlickException {
		
		super.initModule(type, state);
		
		// The null checks keep these helpers, the grids and the arrow images across repeated
		// initModule calls, so they are built only the first time.
		if (pathFinder == null) { pathFinder = new PathFinder(); }
		if (pathMapper == null) { pathMapper = new PathMapper(); }
		if (mobSpriteLoader == null) { mobSpriteLoader = new MobSpriteLoader(); }
		// Unlike the helpers above, this is rebuilt on each init, so it reads the Twitch channel
		// setting as it is now.
		mobTwitchData = new MobTwitchData(SettingsParser.getTwitchChannel());
		
		// Both loaders run on every init: names replace the whole per-type map entry, and death
		// messages replace the per-gender list.
		loadNames();
		loadDeathMessages();
		
		// 256 matches the tile range used elsewhere, such as randomInt(256) for spawn tiles and
		// the 32 nodes of 8 tiles.
		if (mobPositionMap == null) { mobPositionMap = new byte[256][256]; }
		
		if (pathArrows == null) {
			// Cuts the sheet into 16x16 cells and stores them column-first, so pathArrows[x][y] is
			// column x, row y.
			SpriteSheet pathArrowsSheet = new SpriteSheet(ImageLoader.getImage("res/GUI/pathArrows.png"),16,16);
			pathArrows = new Image[pathArrowsSheet.getHorizontalCount()][pathArrowsSheet.getVerticalCount()];
			for (int x = 0; x < pathArrows.length; x++) {
				for (int y = 0; y < pathArrows[x].length; y++) {
					pathArrows[x][y] = pathArrowsSheet.getSprite(x, y);
				}
			}
		}
		
		// The type and group grids are built inside the same null check, so they exist exactly
		// when mobNodes does. Their loops borrow mobNodes' bounds, which are also 32.
		if (mobNodes == null) {
			mobNodes = new ArrayList[32][32];
			for (int x = 0; x < mobNodes.length; x++) {
				for (int y = 0; y < mobNodes[x].length; y++) {
					mobNodes[x][y] = new ArrayList<MobBase>();
				}
			}
			mobNodesByType = new EnumMap<MobBase.MobType,ArrayList<MobBase>[][]>(MobBase.MobType.class);
			for (MobBase.MobType t : MobBase.MobType.values()) {
				mobNodesByType.put(t, new ArrayList[32][32]);
				for (int x = 0; x < mobNodes.length; x++) {
					for (int y = 0; y < mobNodes[x].length; y++) {
						mobNodesByType.get(t)[x][y] = new ArrayList<MobBase>();
					}
				}
			}
			mobNodesByGroup = new EnumMap<MobBase.MobGroup,ArrayList<MobBase>[][]>(MobBase.MobGroup.class);
			for (MobBase.MobGroup g : MobBase.MobGroup.values()) {
				mobNodesByGroup.put(g, new ArrayList[32][32]);
				for (int x = 0; x < mobNodes.length; x++) {
					for (int y = 0; y < mobNodes[x].length; y++) {
						mobNodesByGroup.get(g)[x][y] = new ArrayList<MobBase>();
					}
				}
			}
		}
		
		// Must run before any updateMobArrays or getter, because they call get(key).clear() or
		// get(key) on these EnumMaps, and a missing key returns null.
		initMobArrays();

		if (mobFactory == null) { mobFactory = new MobFactory(); }
				
		requiresSync = true;
		
		initLoad();
			
	}
	
	@Override
	public void resetModule() throws SlickException {
		
		super.resetModule();
		
		// Clearing the keyed EnumMaps removes their keys, not just their contents, so initModule
		// (through initMobArrays) must run again before updateMobArrays or any getter that looks
		// up a key.
		mobArray.clear();
		mobMaster.clear();
			
		mobsByTypeAll.clear();
		mobsByTypeAlive.clear();
		mobsByTypeDead.clear();
		mobsByGroupAll.clear();
		mobsByGroupAlive.clear();
		mobsByGroupDead.clear();
		mobsByJobAll.clear();
		mobsByJobAlive.clear();
		mobsByJobDead.clear();
		mobsByAssignmentAll.clear();
		mobsByAssignmentAlive.clear();
		mobsByAssignmentDead.clear();
		mobsWithDeliveryAssignmentAll.clear();
		mobsWithDeliveryAssignmentAlive.clear();
		mobsWithDeliveryAssignmentDead.clear();
		
		mobAdd.clear();
		// IDs restart from 0 after a reset.
		mobLastID = 0;
		// The node lists themselves are kept and only emptied, so the grids need no rebuild.
		for (int x = 0; x < mobNodes.length; x++) {
			for (int y = 0; y < mobNodes[x].length; y++) {
				mobNodes[x][y].clear();;
			}
		}
		for (MobBase.MobType t : MobBase.MobType.values()) {
			for (int x = 0; x < mobNodes.length; x++) {
				for (int y = 0; y < mobNodes[x].length; y++) {
					mobNodesByType.get(t)[x][y].clear();
				}
			}
		}
		for (MobBase.MobGroup g : MobBase.MobGroup.values()) {
			for (int x = 0; x < mobNodes.length; x++) {
				for (int y = 0; y < mobNodes[x].length; y++) {
					mobNodesByGroup.get(g)[x][y].clear();
				}
			}
		}
		// Zeroes the occupancy map, so tile lookups return nothing until the next update refills
		// it.
		ArrayFillUtil.fill(mobPositionMap, (byte) 0);

	}
	
	@Override
	protected void newMainMenu() throws SlickException {
		
		// Makes 512 random attempts with no retry: a tile blocked in the FIRE_ELEMENTALS block map
		// spawns nothing for that attempt. Each of the first seven types gets about 1/8 of the
		// open attempts, while a fire elemental needs case 7 and then a 1-in-10 roll, so about
		// 1/80.
		for (int x = 0; x < 512; x++) {
			
			int randomX = Utilities.randomInt(256);
			int randomY = Utilities.randomInt(256);
			
			if (map.getMapData().getBlockMap(MapData.BlockMapGroup.FIRE_ELEMENTALS)[randomX][randomY] <= 0) {
				int randomMob = Utilities.randomInt(8);
				switch (randomMob) {
					case 0 : newMob(randomX,randomY,MobType.ZOMBIE,false); break;
					case 1 : newMob(randomX,randomY,MobType.ZOMBIE_CHILD,false); break;
					case 2 : newMob(randomX,randomY,MobType.SKELETON,false); break;
					case 3 : newMob(randomX,randomY,MobType.SLIME,false); break;
					case 4 : newMob(randomX,randomY,MobType.HEADLESS,false); break;
					case 5 : newMob(randomX,randomY,MobType.SPECTER,false); break;
					case 6 : newMob(randomX,randomY,MobType.SPECTER_CHILD,false); break;
					case 7 : { if (Utilities.randomInt(10) == 0) { newMob(randomX,randomY,MobType.FIRE_ELEMENTAL,false); } } break;
				}
			}
		}
		
		// Merges the queued spawns so they exist before the first update.
		updateMobArrays();

	}
	
	@Override
	protected void newPlay() throws SlickException {
				
		// The factory's prototype instances are used here only to read the villager's flags before
		// any villager exists.
		EnumMap<MobType, MobBase> mobInstances = mobFactory.getMobInstanceList();
		
		//default settlers on new skirmish maps
		if (save.getActiveRegionalSave().getGameType() == GameType.SKIRMISH) {
			int randomX = Utilities.randomInt(256);
			int randomY = Utilities.randomInt(256);
			MobFlagsBase m = mobInstances.get(MobType.VILLAGER).getMobFlags();
			// Keeps drawing tiles until one is open for the villager's block group, has no lower
			// or upper topography-bottom tile, and has at least 64 coordinates the path finder
			// returns within range 32.
			while (map.getMapData().getBlockMap(m.getBlockMapGroup())[randomX][randomY] > 0
					|| map.getTileId(randomX,randomY,MapModule.LAYER_LOWER_TOPOGRAPHY_BOTTOM) > 0
					|| map.getTileId(randomX,randomY,MapModule.LAYER_UPPER_TOPOGRAPHY_BOTTOM) > 0
					|| pathFinder.getCoordinatesInRange(randomX,randomY,32,false,m.getBlockMapGroup()).size() < 64) { 
				randomX = Utilities.randomInt(256);
				randomY = Utilities.randomInt(256);
			}
			// Centred on 12 and offset by randomInt(-2,2); all villagers spawn on the same chosen
			// tile.
			int startVillagers = Utilities.randomInt(-2,2) + 12;
			for (int x = 0; x < startVillagers; x++) {
				newMob(randomX,randomY,MobType.VILLAGER,false);
			}
			// Centres the camera on that tile. For example, tile x 100 with a world width of 1280
			// gives -1600 + 640 = -960.
			map.setMapPosition((randomX * 16 * -1) + (ScaleControl.getWorldWidth() / 2), (randomY * 16 * -1) + (ScaleControl.getWorldHeight() / 2));
		}
				
		updateMobArrays();
		
	}
	
	@Override
	protected void loadPlay() throws SlickException {

		loadRegionalSaveData();

	}
	
	@Override
	protected void newMapEditor() throws SlickException { }

	@Override
	protected void loadMapEditor() throws SlickException { }	

	@Override
	protected void newWorldMap() throws SlickException { }
	
	@Override
	protected void loadWorldMap() throws SlickException { }

	@Override
	protected void loadRegionalSaveData() throws SlickException {
		
		YMLDataMap dataMap = save.getActiveRegionalSave().getAndUnloadModuleSaveData(moduleType);
		// Restoring the saved counter keeps new IDs from reusing those of the loaded mobs; a
		// missing key gives 0.
		mobLastID = Integer.parseInt(dataMap.getOrDefault("mobLastID", 0));
		int count = 0;
		// Reads mob0, mob1 and so on until the first missing index, so a gap in numbering ends
		// loading there.
		while (dataMap.containsKey("mob" + count)) {
			YMLDataMap thisMap = dataMap.getSubMap("mob" + count);
			MobType type = null;
			String typeString = thisMap.getOrDefault("mobType", "null");
			for (MobType t : MobType.values()) {
				// Matches by the enum's toString; an unknown or missing type leaves type null, and
				// that entry is skipped while the count still advances.
				if (t.toString().equals(typeString)) { type = t; break; }
			}
			if (type != null) { loadMob(thisMap, type); }
			count += 1;
		}
		
		// Merges the loaded mobs now, so initLoadSync, which walks mobArray, reaches them.
		updateMobArrays();

	}
	
	@Override
	protected void loadWorldSaveData() throws SlickException { }	
	
	
	
	
	
	//LATE LOAD INITIALIZATION
	
	@Override
	public void initLoadSync() throws SlickException {
		
		synced = true;
		
		// Only merged mobs get loadSync; anything still in mobAdd is skipped.
		for (int e = 0; e < mobArray.size(); e++) {
			mobArray.get(e).loadSync();
		}
		
	}
	
	
	
	
	//SAVE GAME COMPONENTS

	@Override
	public YMLDataMap getRegionalSaveData() {
		
		// Merges queued mobs first, so mobs created since the last update are saved too.
		updateMobArrays();

		YMLDataMap dataMap = new YMLDataMap();
		dataMap.put("version", Game.getVersion());
		if (mobArray.size() != 0) {
			int count = 0;
			// Writes contiguous keys mob0..mobN-1, which is what the loader's stop-at-first-gap
			// loop expects.
			for (MobBase m : mobArray) {
				dataMap.put("mob" + count, m.getRegionalSaveData());
				count += 1;
			}
			dataMap.put("mobLastID", mobLastID);
			return dataMap;
		} else {
			// With no mobs, the ID counter is saved as 0 rather than its current value.
			dataMap.put("mobLastID", 0);
			return dataMap;
		}
	}
	
	
	
	
	//METHOD CONTROLLERS
	
	public void update(int mouseTileX, int mouseTileY) throws SlickException {

		boolean updateRingAlpha = false;
		
		// Sends every mob out of any building and back to its AI start node, then drops the
		// request.
		if (debugResetAI) {
			for (MobBase m : mobArray) {
				m.leaveBuilding();
				m.interruptNode(m.getAIStart());
			}
			debugResetAI = false;
		}
		
		// Walking from the end means a mob that removes itself through deleteMob during its own
		// update does not make the loop skip the next one. Mobs spawned during updates go to
		// mobAdd and leave this list alone.
		for (int i = mobArray.size() - 1; i >= 0 ; i--) {
			
			MobBase m = mobArray.get(i);
			m.update();
			// The ring of each mob is switched on when the mouse tile is within 6 tiles of it, as
			// Utilities.coordinatesWithin measures it.
			updateRingAlpha = Utilities.coordinatesWithin(mouseTileX, mouseTileY, m.getTileX(), m.getTileY(), 6);
			m.updateRingAlpha(updateRingAlpha);
			
		}
		
		// Occupancy is rebuilt after all moves, so it reflects this frame's positions. It is built
		// before the merge below, so mobs merged in this call are missing from it until the next
		// update.
		for (int i = 0; i < mobPositionMap.length; i++) {
			Arrays.fill(mobPositionMap[i], (byte) 0);
		}
		for (MobBase m : mobArray) {
			// Tile coordinates must be 0-255 or this index throws.
			mobPositionMap[m.getTileX()][m.getTileY()] = 1;
		}
		
		// The factory's prototype instances are kept animating facing west, walking, each frame,
		// apart from any mob in the world.
		EnumMap<MobType, MobBase> mobInstances = mobFactory.getMobInstanceList();
		for (MobType t : mobInstances.keySet()) {
			mobInstances.get(t).setPosition(MobPosition.WEST);
			mobInstances.get(t).setPositionWalk();
			mobInstances.get(t).getSprite().update();
		}

		// Rebuilds the indexes from the positions just written, so the grids and the occupancy map
		// agree until the next update.
		updateMobArrays();
		
		mobTwitchData.update();
		
		pathMapper.update();

	}
	
	

	/**
	 * Draws the underlay pass for every mob before any mob body, unless hideUnderlay is set.
	 */
	public void render(Graphics g, boolean paused, boolean hideUnderlay) throws SlickException {
				
		//sort mobs by Y coordinate
		Collections.sort(mobArray, new Comparator<MobBase>() 
		{
			@Override
			public int compare(MobBase m1, MobBase m2) {
				if (m1 == m2) { return 0; }
				// Each Y is truncated to int before subtracting, so 10.9 and 10.2 compare equal.
				// Ascending order draws lower mobs last, on top.
				return (int) m1.getMobY() - (int) m2.getMobY();
			}
		});
		
		//check mobs to render
		if (mobArray.size() > 0) {
			
			if (!hideUnderlay) {
				// Binds the first mob's ring image once, so every renderUnderlay can draw embedded
				// inside a single startUse/endUse pair. The size check above keeps get(0) from
				// failing on an empty list.
				mobArray.get(0).getMobRing().startUse();
						
				for (MobBase m : mobArray) {
					m.renderUnderlay();
				}
				
				mobArray.get(0).getMobRing().endUse();

			}
			
			for (MobBase m : mobArray) {
				m.render(g, paused);
			}
			
		}
		
	}
	
	/**
	 * Applies the same Y ordering as render before each mob's map-writer draw.
	 */
	public void renderMapWriter() throws SlickException {
		
		//sort mobs by Y coordinate
		Collections.sort(mobArray, new Comparator<MobBase>() 
		{
			@Override
			public int compare(MobBase m1, MobBase m2) {
				if (m1 == m2) { return 0; }
				return (int) m1.getMobY() - (int) m2.getMobY();
			}
		});
		
		//check mobs to render
		if (mobArray.size() > 0) {
			for (MobBase m : mobArray) {
				m.renderMapWriter();
			}
		}
		
	}
	
	/**
	 * Does not sort, so mobs are drawn in whatever order the last render left.
	 */
	public void renderOverlay(Graphics g, boolean debug) throws SlickException {
		
		for (int x = 0; x < mobArray.size(); x++) {
			mobArray.get(x).renderOverlay(g, debug);
		}
		
	}

	

	/**
	 * Needs a non-null active node. The path is walked from index pathStep-1 down to 0, so index 0
	 * is the final tile. Each arrow points from a tile toward path[p-1], and tile coordinates
	 * become screen pixels as map offset plus 16 per tile.
	 */
	public void renderMobPath(MobBase m) {
		
		ArrayList<OrderedPair> path = m.getActiveNode().getPathCoordinatesList();
		// All arrows come from one sheet, so binding the first cell lets every drawEmbedded below
		// share that texture. The bind and its endUse happen even when there is no path.
		pathArrows[0][0].startUse();
		if (path != null && path.size() > 0) {
			for (int p = m.getActiveNode().getPathStep() - 1; p >= 0; p--) {
                float x = map.getMapX() + (path.get(p).getX() * 16);
                float y = map.getMapY() + (path.get(p).getY() * 16);
                Color colorOut = Color.green.brighter(3);
                // Counted jobs tint the arrows with the job's base colour at half alpha; other
                // jobs use bright green.
                if (!m.getMobJobType().getJob().isNotCounted()) { 
                	colorOut = m.getMobJobType().getJob().getBaseColor().brighter(3); 
                	colorOut.a = 0.5f;
                }
                // The last tile gets the green centre marker instead of an arrow.
                if (p == 0) { 
                	pathArrows[1][1].drawEmbedded(x, y, x + 16, y + 16, 0, 0, 16, 16, Color.green); 
                } else {
                    OrderedPair pathCurrent = path.get(p);
                    OrderedPair pathNext = path.get(p - 1);
                    if (pathCurrent.getX() > pathNext.getX() && pathCurrent.getY() > pathNext.getY()) {
                    	//active node is south-east of next node, draw up-left arrow
                    	pathArrows[0][0].drawEmbedded(x, y, x + 16, y + 16, 0, 0, 16, 16, colorOut);
                    } else if (pathCurrent.getX() < pathNext.getX() && pathCurrent.getY() < pathNext.getY()) {
                    	//active node is north-west of next node, draw down-right arrow
                    	pathArrows[2][2].drawEmbedded(x, y, x + 16, y + 16, 0, 0, 16, 16, colorOut);
                    } else if (pathCurrent.getX() > pathNext.getX() && pathCurrent.getY() < pathNext.getY()) {
                    	//active node is north-east of next node, draw down-left arrow
                    	pathArrows[0][2].drawEmbedded(x, y, x + 16, y + 16, 0, 0, 16, 16, colorOut);
                    } else if (pathCurrent.getX() < pathNext.getX() && pathCurrent.getY() > pathNext.getY()) {
                    	//active node is south-west of next node, draw up-right arrow
                    	pathArrows[2][0].drawEmbedded(x, y, x + 16, y + 16, 0, 0, 16, 16, colorOut);
                    } else if (pathCurrent.getX() < pathNext.getX() && pathCurrent.getY() == pathNext.getY()) {
                    	//active node is west of next node, draw right arrow
                    	pathArrows[2][1].drawEmbedded(x, y, x + 16, y + 16, 0, 0, 16, 16, colorOut);
                    } else if (pathCurrent.getX() > pathNext.getX() && pathCurrent.getY() == pathNext.getY()) {
                    	//active node is east of next node, draw left arrow
                    	pathArrows[0][1].drawEmbedded(x, y, x + 16, y + 16, 0, 0, 16, 16, colorOut);
                    } else if (pathCurrent.getX() == pathNext.getX() && pathCurrent.getY() < pathNext.getY()) {
                    	//active node is north of next node, draw down arrow
                    	pathArrows[1][2].drawEmbedded(x, y, x + 16, y + 16, 0, 0, 16, 16, colorOut);
                    } else if (pathCurrent.getX() == pathNext.getX() && pathCurrent.getY() > pathNext.getY()) {
                    	//active node is south of next node, draw up arrow
                    	pathArrows[1][0].drawEmbedded(x, y, x + 16, y + 16, 0, 0, 16, 16, colorOut);
                    } else {
                    	// Reached only when two consecutive steps have the same x and y, since the
                    	// eight branches above cover every other case; it is marked in red.
                    	pathArrows[1][1].drawEmbedded(x, y, x + 16, y + 16, 0, 0, 16, 16, Color.red);
                	}
                }
            }
		}
		pathArrows[0][0].endUse();
		
	}
	
	
	
	
	//GETTERS AND SETTERS FOR MODULE-SPECIFIC COMPONENTS
	
	public MobFactory getMobFactory() {
		return mobFactory;
	}
	
	/**
	 * Puts a fresh empty list under every enum key, so the rebuild and getters never meet a
	 * missing key. The delivery lists are replaced by new objects.
	 */
	private void initMobArrays() {
		
		for (MobType t : MobType.values()) {
			mobsByTypeAll.put(t, new ArrayList<MobBase>());
			mobsByTypeAlive.put(t, new ArrayList<MobBase>());
			mobsByTypeDead.put(t, new ArrayList<MobBase>());
		}
		for (MobGroup g : MobGroup.values()) {
			mobsByGroupAll.put(g, new ArrayList<MobBase>());
			mobsByGroupAlive.put(g, new ArrayList<MobBase>());
			mobsByGroupDead.put(g, new ArrayList<MobBase>());
		}
		for (MobJobType t : MobJobType.values()) {
			mobsByJobAll.put(t, new ArrayList<MobBase>());
			mobsByJobAlive.put(t, new ArrayList<MobBase>());
			mobsByJobDead.put(t, new ArrayList<MobBase>());
		}
		for (AssignmentType t : AssignmentType.values()) {
			mobsByAssignmentAll.put(t, new ArrayList<MobBase>());
			mobsByAssignmentAlive.put(t, new ArrayList<MobBase>());
			mobsByAssignmentDead.put(t, new ArrayList<MobBase>());
		}
		
		mobsWithDeliveryAssignmentAll = new ArrayList<MobBase>();
		mobsWithDeliveryAssignmentAlive = new ArrayList<MobBase>();
		mobsWithDeliveryAssignmentDead = new ArrayList<MobBase>();
				
	}
	
	private void updateMobArrays() {
		
		// Moves queued mobs in. A second mob with the same ID replaces the first in mobMaster but
		// still stays in mobArray.
		if (mobAdd.size() > 0) {
			for (int e = 0; e < mobAdd.size(); e++) {
				mobArray.add(mobAdd.get(e));
				mobMaster.put(mobAdd.get(e).getID(), mobAdd.get(e));
			}
			mobAdd.clear();
		}
		
		// Everything is emptied and refilled from mobArray on each call, so by-hand changes from
		// removeWorkAssigned or addWorkAssigned last only until the next rebuild.
		for (int x = 0; x < mobNodes.length; x++) {
			for (int y = 0; y < mobNodes[x].length; y++) {
				mobNodes[x][y].clear();
			}
		}
		for (MobBase.MobType t : MobBase.MobType.values()) {
			ArrayList<MobBase>[][] mobNodeByType = mobNodesByType.get(t);
			for (int x = 0; x < mobNodeByType.length; x++) {
				for (int y = 0; y < mobNodeByType[x].length; y++) {
					mobNodeByType[x][y].clear();
				}
			}
			mobsByTypeAll.get(t).clear();
			mobsByTypeAlive.get(t).clear();
			mobsByTypeDead.get(t).clear();
		}
		for (MobBase.MobGroup g : MobBase.MobGroup.values()) {
			ArrayList<MobBase>[][] mobNodeByGroup = mobNodesByGroup.get(g);
			for (int x = 0; x < mobNodeByGroup.length; x++) {
				for (int y = 0; y < mobNodeByGroup[x].length; y++) {
					mobNodeByGroup[x][y].clear();
				}
			}
			mobsByGroupAll.get(g).clear();
			mobsByGroupAlive.get(g).clear();
			mobsByGroupDead.get(g).clear();
		}
		for (MobJobType t : MobJobType.values()) {
			mobsByJobAll.get(t).clear();
			mobsByJobAlive.get(t).clear();
			mobsByJobDead.get(t).clear();
		}
		for (AssignmentType t : AssignmentType.values()) {
			mobsByAssignmentAll.get(t).clear();
			mobsByAssignmentAlive.get(t).clear();
			mobsByAssignmentDead.get(t).clear();
		}
		mobsWithDeliveryAssignmentAll.clear();
		mobsWithDeliveryAssignmentAlive.clear();
		mobsWithDeliveryAssignmentDead.clear();
		
		for (MobBase m : mobArray) {
			// Integer division picks the node, for example tile (17,250) maps to node (2,31).
			// Tiles outside 0-255 would index past the 32x32 grid.
			int nodeX = m.getTileX() / NODE_SIZE;
			int nodeY = m.getTileY() / NODE_SIZE;
			mobNodes[nodeX][nodeY].add(m);
			mobNodesByType.get(m.getMobType())[nodeX][nodeY].add(m);
			mobNodesByGroup.get(m.getMobGroup())[nodeX][nodeY].add(m);
			mobsByTypeAll.get(m.getMobType()).add(m);
			mobsByGroupAll.get(m.getMobGroup()).add(m);
			mobsByJobAll.get(m.getMobJobType()).add(m);
			// The dead flag is read once here and decides every alive/dead split for this mob
			// until the next rebuild.
			if (!m.isDead()) { 
				mobsByTypeAlive.get(m.getMobType()).add(m);
				mobsByGroupAlive.get(m.getMobGroup()).add(m);
				mobsByJobAlive.get(m.getMobJobType()).add(m);
			} else {
				mobsByTypeDead.get(m.getMobType()).add(m);
				mobsByGroupDead.get(m.getMobGroup()).add(m);
				mobsByJobDead.get(m.getMobJobType()).add(m);
			}
			addWorkAssigned(m);
		}
		
	}
	
	/**
	 * Looks up lists by the mob's current assignment type and dead flag, so it must be called
	 * before either changes. A null assignment or type does nothing, and the delivery lists are
	 * left untouched.
	 */
	public void removeWorkAssigned(MobBase m) {
		if (m.getAssignment() == null || m.getAssignment().getAssignmentType() == null) { return; }
		mobsByAssignmentAll.get(m.getAssignment().getAssignmentType()).remove(m);
		if (!m.isDead()) {
			mobsByAssignmentAlive.get(m.getAssignment().getAssignmentType()).remove(m);
		} else {
			mobsByAssignmentDead.get(m.getAssignment().getAssignmentType()).remove(m);
		}
	}
	/**
	 * ArrayList.add does not check for duplicates, so calling this outside the rebuild for a mob
	 * already listed lists it twice until the next rebuild.
	 */
	public void addWorkAssigned(MobBase m) {
		if (m.getAssignment() == null || m.getAssignment().getAssignmentType() == null) { return; }
		mobsByAssignmentAll.get(m.getAssignment().getAssignmentType()).add(m);
		if (!m.isDead()) {
			mobsByAssignmentAlive.get(m.getAssignment().getAssignmentType()).add(m);
		} else {
			mobsByAssignmentDead.get(m.getAssignment().getAssignmentType()).add(m);
		}
		if (m.getAssignment().getDeliveryObject() != null) {
			mobsWithDeliveryAssignmentAll.add(m);
			if (!m.isDead()) {
				mobsWithDeliveryAssignmentAlive.add(m);
			} else {
				mobsWithDeliveryAssignmentDead.add(m);
			}
		}
	}
	
	
	
	private void loadNames() {
		
		for (MobNameType t : MobNameType.values()) {
		
			ArrayList<String> maleNames = new ArrayList<String>();
			ArrayList<String> femaleNames = new ArrayList<String>();
			
			try {
				// If this throws, names has no entry for the type, and getRandomName with that
				// type fails on the null map.
				FileInputStream file = new FileInputStream("res/mobNames/" + t.toString().toLowerCase() + "NamesList.txt");
				names.put(t, new EnumMap<MobBase.MobGender,ArrayList<String>>(MobBase.MobGender.class));
				
				BufferedReader reader = new BufferedReader(new InputStreamReader(file));
				String name;
				
				while ((name = reader.readLine()) != null) {
					// The duplicate check runs on the raw line, before cleaning, against names
					// already kept.
					if (SettingsParser.getDebug()) {
						if (name.startsWith("M ") && maleNames.contains(name.substring(2))) {
							System.out.println("WARNING: " + name.substring(2) + " already exists in the MALE database.");
						}
						if (name.startsWith("F ") && femaleNames.contains(name.substring(2))) {
							System.out.println("WARNING: " + name.substring(2) + " already exists in the FEMALE database.");
						}
					}
					// Keeps only letters, digits, spaces and apostrophes. For example "M Jean-Luc"
					// becomes "M JeanLuc" and is reported, while a line containing "--" is changed
					// without a report.
					String fixedName = name.replaceAll("[^A-Za-z0-9 ']", "");
					if (!name.equals(fixedName) && !name.contains("--")) {
						System.out.println("Invalid name " + name + " changed to " + fixedName); 
					}
					// The prefix picks the list: "M " for male, "F " for female and "A " for both.
					// Lines without one of these prefixes after cleaning are dropped.
					if (fixedName.startsWith("M ")) {
						maleNames.add(fixedName.substring(2));
					} else if (fixedName.startsWith("F ")) {
						femaleNames.add(fixedName.substring(2));
					} else if (fixedName.startsWith("A ")) {
						maleNames.add(fixedName.substring(2));
						femaleNames.add(fixedName.substring(2));
					}
				}
				names.get(t).put(MobGender.MALE, maleNames);
				names.get(t).put(MobGender.FEMALE, femaleNames);
				
				file.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
		
	}
	
	public String getRandomName(MobNameType t, MobGender g) {
		// The chosen list must be non-empty, because ArrayList.get throws on an empty list
		// whatever the index.
		return names.get(t).get(g).get(Utilities.randomInt(names.get(t).get(g).size()));
	}
	
	
	
	private void loadDeathMessages() {
		
		for (MobBase.MobGender g : MobBase.MobGender.values()) {
			deathMessages.put(g, new ArrayList<String>());
			int position = 0;
			// Reads numbered entries from 0 up and stops at the first text that contains
			// "console.banner", so the entries must be numbered without gaps.
			while (!Text.getText("console.banner.mobAI.death.randomSubtitles." + position).contains("console.banner")) {
				String message = Text.getText("console.banner.mobAI.death.randomSubtitles." + position);
				position += 1;
				if (message.contains("(")) {
					int start = -1;
					int end = -1;
					for (int i = 0; i < message.length(); i++) {
						char c = message.charAt(i);
						if (c == '(') { start = i; }
						if (c == ')') { end = i; }
						// Once a bracket pair is found, the whole "(a:b)" group is replaced by the
						// part at this gender's ordinal, and the scan restarts. For ordinal 1,
						// "(He:She) fell" becomes "She fell". Each group must list a part for
						// every gender up to that ordinal, or the split index fails.
						if (start >= 0 && end >= 0) { 
							String genderList = message.substring(start + 1, end);
							String[] genderSplit = genderList.split(":");
							message = message.replace("(" + genderList + ")", genderSplit[g.ordinal()]);
							start = -1;
							end = -1;
							i = 0;
						}
					}
				}
				deathMessages.get(g).add(message);
			}
		}
		
	}

	
	
	public String getRandomDeathMessage(MobBase.MobGender g) {
		// Needs at least one message for the gender; an empty list makes get throw.
		return deathMessages.get(g).get(Utilities.randomInt(deathMessages.get(g).size()));
	}
	
	
	
	/**
	 * x and y are tile coordinates, scaled by 16 to pixels. The ID is drawn before the instance is
	 * made, and the returned mob stays out of every lookup until the next updateMobArrays.
	 */
	public MobBase newMob(float x, float y, MobType type, boolean createReachMap) throws SlickException {
		
		int nextID = getNextMobID();
		MobBase newMob = mobFactory.getNewInstance(type);
		
		newMob.configNew(nextID,x * 16.0F,y * 16.0F, createReachMap);
		
		// Spawn effect at the mob's centre: 3 blue energy rings plus 10 each of floating squares
		// and smoke.
		for (int i = 0; i < 3; i++) {
			this.projectile.newEnergyRing(newMob.getCenterPixelX(true), newMob.getCenterPixelY(true), 6, ParticleSet.MAGIC_BLUE);
		}
		for (int i = 0; i < 10; i++) {
			particle.newParticleGroup(newMob.getCenterPixelX(true), newMob.getCenterPixelY(true), ParticleGroup.FLOATING_MAGIC_SQUARES, ParticleSet.MAGIC_BLUE);
			particle.newParticleGroup(newMob.getCenterPixelX(true), newMob.getCenterPixelY(true), ParticleGroup.SMOKE_BELLOW, ParticleSet.MAGIC_BLUE);
		}
		
		// Only monster-group spawns are counted in the period stats.
		if (newMob.getMobGroup() == MobGroup.MONSTER) { stats.increaseMonstersSpawnedThisPeriod(type); }
				
		mobAdd.add(newMob);
		
		return newMob;
		
	}

	/**
	 * Draws no new ID: whatever ID the mob restores from dataMap becomes its mobMaster key when
	 * merged.
	 */
	public void loadMob(YMLDataMap dataMap, MobType type) throws SlickException {

		MobBase newMob = mobFactory.getNewInstance(type);
		newMob.loadMob(dataMap);
		mobAdd.add(newMob);
		
	}
	
	public void spawnMob(MobBase mob, MobType type, boolean deleteOriginal) throws SlickException {
		spawnMob(mob, type, null, deleteOriginal);
	}
	
	/**
	 * The new mob takes a fresh ID and is built from the original through convertInto, with the
	 * optional message.
	 */
	public void spawnMob(MobBase originalMob, MobType type, String message, boolean deleteOriginal) throws SlickException {

		int nextID = getNextMobID();

		//create new matching mob
		MobBase newMob = mobFactory.getNewInstance(type);
		newMob.convertInto(nextID,originalMob, message);
		mobAdd.add(newMob);
		
		//move the original mob's equipment and carried resources to the new mob
		if (originalMob.getInventoryHeadSlot() != null) { newMob.equipResource(originalMob.getInventoryHeadSlot(), ResourceSlot.HEAD); }
		if (originalMob.getInventoryChestSlot() != null) { newMob.equipResource(originalMob.getInventoryChestSlot(), ResourceSlot.CHEST); }
		if (originalMob.getInventoryToolSlot() != null) { newMob.equipResource(originalMob.getInventoryToolSlot(), ResourceSlot.TOOL); }
		if (originalMob.getInventoryMeleeWeaponSlot() != null) { newMob.equipResource(originalMob.getInventoryMeleeWeaponSlot(), ResourceSlot.MELEE_WEAPON); }
		if (originalMob.getInventoryShieldSlot() != null) { newMob.equipResource(originalMob.getInventoryShieldSlot(), ResourceSlot.SHIELD); }
		if (originalMob.getInventoryRecoverySlot() != null) { newMob.equipResource(originalMob.getInventoryRecoverySlot(), ResourceSlot.RECOVERY); }
		if (originalMob.getInventoryWaterSlot() != null) { newMob.equipResource(originalMob.getInventoryWaterSlot(), ResourceSlot.WATER); }
		if (originalMob.getInventoryFoodSlot() != null) { newMob.equipResource(originalMob.getInventoryFoodSlot(), ResourceSlot.FOOD); }
		if (originalMob.getInventoryRangedWeaponSlot() != null) { newMob.equipResource(originalMob.getInventoryRangedWeaponSlot(), ResourceSlot.RANGED_WEAPON); }
		if (originalMob.getInventoryRangedWeaponAmmoSlot() != null) { newMob.equipResource(originalMob.getInventoryRangedWeaponAmmoSlot(), ResourceSlot.RANGED_WEAPON_AMMO); }
		for (ResourceBase r : originalMob.getCarriedResourcesList()) { newMob.addCarriedResource(r); }
		// Cleared after copying, so the original no longer lists resources the new mob now
		// carries.
		originalMob.getCarriedResourcesList().clear();
		
		originalMob.unequipResource(ResourceSlot.HEAD);
		originalMob.unequipResource(ResourceSlot.CHEST);
		originalMob.unequipResource(ResourceSlot.TOOL);
		originalMob.unequipResource(ResourceSlot.MELEE_WEAPON);
		originalMob.unequipResource(ResourceSlot.SHIELD);
		originalMob.unequipResource(ResourceSlot.RECOVERY);
		originalMob.unequipResource(ResourceSlot.WATER);
		originalMob.unequipResource(ResourceSlot.FOOD);
		originalMob.unequipResource(ResourceSlot.RANGED_WEAPON);
		originalMob.unequipResource(ResourceSlot.RANGED_WEAPON_AMMO);
		
		// Deleting takes the original out of mobArray and mobMaster right away, but it stays in
		// the other indexes until the next rebuild.
		if (deleteOriginal) {
			originalMob.unassignFromAll();
			deleteMob(originalMob);
		}
		
	}

	public void newChild(float x, float y, MobBase m, MobBase f) throws SlickException {
		
		int nextID = getNextMobID();
		
		MobBase newMob = null;
		
		//if the father is missing, dead or not tracked by this module, use the mother as the father
		if (f == null || f.isDead() || !mobMaster.containsValue(f)) { f = m; } 
		
		// The child's type comes from m's flags, and f is never consulted for it.
		newMob = mobFactory.getNewInstance(m.getMobFlags().getSocialMateChildType());
		
		newMob.configNewFromParents(nextID,m,f,Text.getText("console.banner.mob.born.subtitle"));
		
		mobAdd.add(newMob);
		
	}
	
	/**
	 * Takes effect only on merged mobs: one still queued in mobAdd is merged anyway at the next
	 * rebuild. The type, group, job, assignment, node and occupancy entries stay until the next
	 * rebuild or update.
	 */
	public void deleteMob(MobBase m) {
		mobArray.remove(m);
		mobMaster.remove((Integer) m.getID());
	}
	
	
	
	public int getAverageHunger(MobBase.MobGroup group) {
		return getAverageHunger(group,null);
	}
	
	public int getAverageHunger(MobBase.MobType type) {
		return getAverageHunger(null,type);
	}
	
	/**
	 * Callers must pass a non-null group or type, or list stays null and the loop throws. Uses
	 * alive mobs as of the last rebuild, with integer division, so hunger 10 and 11 give 21 / 2 =
	 * 10.
	 */
	private int getAverageHunger(MobBase.MobGroup group, MobBase.MobType type) {
		int hunger = 0;
		int mobCount = 0;
		ArrayList<MobBase> list = null; 
		if (group != null) {
			list = mobsByGroupAlive.get(group);
		} else if (type != null) {
			list = mobsByTypeAlive.get(type);
		}
		for (MobBase m : list) {
			if (type == null || m.getMobType() == type) {
				hunger += m.getHunger();
				mobCount += 1;
			}
		}
		if (mobCount == 0 || hunger == 0) {
			return 0;
		} else {
			return hunger / mobCount;
		}
	}
	
	public int getAverageThirst(MobBase.MobGroup group) {
		return getAverageThirst(group,null);
	}
	
	public int getAverageThirst(MobBase.MobType type) {
		return getAverageThirst(null,type);
	}
	
	/**
	 * Same scheme as hunger. For example thirst 5, 0 and 0 over three mobs gives 5 / 3 = 1, and
	 * all zeros return 0 without dividing.
	 */
	private int getAverageThirst(MobBase.MobGroup group, MobBase.MobType type) {
		int thirst = 0;
		int mobCount = 0;
		ArrayList<MobBase> list = null; 
		if (group != null) {
			list = mobsByGroupAlive.get(group);
		} else if (type != null) {
			list = mobsByTypeAlive.get(type);
		}
		for (MobBase m : list) {
			if (type == null || m.getMobType() == type) {
				thirst += m.getThirst();
				mobCount += 1;
			}
		}
		if (mobCount == 0 || thirst == 0) {
			return 0;
		} else {
			return thirst / mobCount;
		}
	}	
	
	public int getAverageAge(MobBase.MobGroup group) {
		return getAverageAge(group,null);
	}
	
	public int getAverageAge(MobBase.MobType type) {
		return getAverageAge(null,type);
	}
	
	/**
	 * Same scheme; a group or type with no living mobs returns 0 rather than dividing by zero.
	 */
	private int getAverageAge(MobBase.MobGroup group, MobBase.MobType type) {
		int age = 0;
		int mobCount = 0;
		ArrayList<MobBase> list = null; 
		if (group != null) {
			list = mobsByGroupAlive.get(group);
		} else if (type != null) {
			list = mobsByTypeAlive.get(type);
		}
		for (MobBase m : list) {
			if (type == null || m.getMobType() == type) {
				age += m.getAge();
				mobCount += 1;
			}
		}
		if (mobCount == 0 || age == 0) {
			return 0;
		} else {
			return age / mobCount;
		}
	}
	
	public int getAverageLifeExpectancy(MobBase.MobGroup group) {
		return getAverageLifeExpectancy(group,null);
	}
	
	public int getAverageLifeExpectancy(MobBase.MobType type) {
		return getAverageLifeExpectancy(null,type);
	}
	
	/**
	 * Same scheme, truncating: 70 and 75 give 145 / 2 = 72.
	 */
	private int getAverageLifeExpectancy(MobBase.MobGroup group, MobBase.MobType type) {
		int lifeExpectancy = 0;
		int mobCount = 0;
		ArrayList<MobBase> list = null; 
		if (group != null) {
			list = mobsByGroupAlive.get(group);
		} else if (type != null) {
			list = mobsByTypeAlive.get(type);
		}
		for (MobBase m : list) {
			if (type == null || m.getMobType() == type) {
				lifeExpectancy += m.getLifeExpectancy();
				mobCount += 1;
			}
		}
		if (mobCount == 0 || lifeExpectancy == 0) {
			return 0;
		} else {
			return lifeExpectancy / mobCount;
		}
	}
	
	public int getAverageEnergy(MobBase.MobGroup group) {
		return getAverageEnergy(group,null);
	}	
	
	public int getAverageEnergy(MobBase.MobType type) {
		return getAverageEnergy(null,type);
	}
	
	/**
	 * Same scheme; with a type, the type check inside the loop always passes, since the list is
	 * already filtered by type.
	 */
	private int getAverageEnergy(MobBase.MobGroup group, MobBase.MobType type) {
		int energy = 0;
		int mobCount = 0;
		ArrayList<MobBase> list = null; 
		if (group != null) {
			list = mobsByGroupAlive.get(group);
		} else if (type != null) {
			list = mobsByTypeAlive.get(type);
		}
		for (MobBase m : list) {
			if (type == null || m.getMobType() == type) {
				energy += m.getEnergy();
				mobCount += 1;
			}
		}
		if (mobCount == 0 || energy == 0) {
			return 0;
		} else {
			return energy / mobCount;
		}
	}	

	
	
	
	public MobSprite createMobSpriteSheet(MobType mobType, MobGender mobGender) throws SlickException {
		return mobSpriteLoader.createNewMobSprite(mobType, mobGender);
	}
	   
	/**
	 * Returns the live array, not a copy; writes by callers change tile lookups until the next
	 * update rebuilds it.
	 */
	public byte[][] getMobPositionData() {
		return mobPositionMap;
	}
	
	public int getNextMobID() {
		// Returns the current value and then increments it: a fresh module hands out 0, then 1,
		// and so on.
		return mobLastID++;
	}
	
	public void buildNewReachMaps() {
		// Every mob's reach map is removed before any mob builds a new one.
		for (MobBase m : mobArray) {
			m.removeReachMap();
		}
		for (MobBase m : mobArray) {
			m.buildNewReachMap();
		}
	}
	
	/**
	 * Live reference: its order changes on each render sort, and edits by callers change what the
	 * module updates and draws.
	 */
	public ArrayList<MobBase> getMobArray() {
		return mobArray;
	}
	
	public HashMap<Integer,MobBase> getMobHashMap() {
		return mobMaster;
	}
	
	/**
	 * These getters return a new list each call, so callers may edit it. Its contents are as of
	 * the last rebuild, without queued mobs.
	 */
	public ArrayList<MobBase> getMobsByType(MobBase.MobType type, boolean includeDead) {
		ArrayList<MobBase> list = new ArrayList<MobBase>();
		if (includeDead) {
			list.addAll(mobsByTypeAll.get(type));
		} else {
			list.addAll(mobsByTypeAlive.get(type));
		}
		return list;
	}
	
	public ArrayList<MobBase> getMobsByGroup(MobBase.MobGroup group, boolean includeDead) {
		ArrayList<MobBase> list = new ArrayList<MobBase>();
		if (includeDead) {
			list.addAll(mobsByGroupAll.get(group));
		} else {
			list.addAll(mobsByGroupAlive.get(group));
		}
		return list;
	}
	
	public ArrayList<MobBase> getMobsByGroups(ArrayList<MobBase.MobGroup> groups, boolean includeDead) {
		ArrayList<MobBase> list = new ArrayList<MobBase>();
		for (MobBase.MobGroup g : groups) {
			// Skips groups with no key, such as after resetModule. A group listed twice in groups
			// adds its mobs twice.
			if(mobsByGroupAll.get(g) == null) { continue; }
			if (includeDead) {
				list.addAll(mobsByGroupAll.get(g));
			} else {
				list.addAll(mobsByGroupAlive.get(g));
			}
		}
		return list;
	}
	
	public ArrayList<MobBase> getMobsByJob(MobJobType type, boolean includeDead) {
		ArrayList<MobBase> list = new ArrayList<MobBase>();
		if (includeDead) {
			list.addAll(mobsByJobAll.get(type));
		} else {
			list.addAll(mobsByJobAlive.get(type));
		}
		return list;
	}
	
	/**
	 * Can also include mobs added by hand through addWorkAssigned since the last rebuild.
	 */
	public ArrayList<MobBase> getMobsByAssignment(AssignmentType type, boolean includeDead) {
		ArrayList<MobBase> list = new ArrayList<MobBase>();
		if (includeDead) {
			list.addAll(mobsByAssignmentAll.get(type));
		} else {
			list.addAll(mobsByAssignmentAlive.get(type));
		}
		return list;
	}
	
	public ArrayList<MobBase> getMobsWithDeliveryAssignment(boolean includeDead) {
		ArrayList<MobBase> list = new ArrayList<MobBase>();
		if (includeDead) {
			list.addAll(mobsWithDeliveryAssignmentAll);
		} else {
			list.addAll(mobsWithDeliveryAssignmentAlive);
		}
		return list;
	}
	
	public MobBase getMobAt(int x, int y, MobBase mob) {
		// x and y must be 0-255. A zero occupancy cell answers at once; otherwise only the mob's
		// node is scanned, and the first match other than mob is returned.
		if (mobPositionMap[x][y] == 0) { return null; }
		int nodeX = x / NODE_SIZE;
		int nodeY = y / NODE_SIZE;
		ArrayList<MobBase> node = mobNodes[nodeX][nodeY];
		for (MobBase m : node) {
			if (m != mob) {
				if (m.getTileX() == x && m.getTileY() == y) { return m; }
			}
		}
		return null;
	}
	
	public MobBase getMobAt(int x, int y) {
		// Same lookup without an excluded mob; when several mobs share the tile, the first in node
		// order wins.
		if (mobPositionMap[x][y] == 0) { return null; }
		int nodeX = x / NODE_SIZE;
		int nodeY = y / NODE_SIZE;
		ArrayList<MobBase> node = mobNodes[nodeX][nodeY];
		for (MobBase m : node) {
			if (m.getTileX() == x && m.getTileY() == y) { return m; }
			
		}
		return null;
	}
	
	public MobBase getMobAt(Shape mouse, boolean includeDead) {
		
		// Returns the first intersecting mob in mobArray order, which after a render is the one
		// with the smallest Y. Dead mobs are passed over unless includeDead is set.
		for (MobBase m : mobArray) {
			
			if (m.intersects(mouse)) {
				
				if (!m.isDead() || includeDead) { return m; }
					
			}
			
		}
		
		return null;
		
	}
	
	public ArrayList<MobBase> getMobsAt(int x, int y) {
		return getMobsAt(x,y,null);
	}
	
	/**
	 * Always returns a list, empty when nothing is found; mob is excluded, and a null mob excludes
	 * nothing.
	 */
	public ArrayList<MobBase> getMobsAt(int x, int y, MobBase mob) {
		ArrayList<MobBase> mobsAt = new ArrayList<MobBase>();
		if (mobPositionMap[x][y] == 0) { return mobsAt; }
		int nodeX = x / NODE_SIZE;
		int nodeY = y / NODE_SIZE;
		ArrayList<MobBase> node = mobNodes[nodeX][nodeY];
		if (node.size() == 0) { return mobsAt; }
		for (MobBase m : node) {
			if (m != mob) {
				if (m.getTileX() == x && m.getTileY() == y) { mobsAt.add(m); }
			}
		}
		return mobsAt;
	}
	
	/**
	 * Gathers candidates from nearby nodes, keeps only available mobs, and compares the truncated
	 * Euclidean distance strictly: dx 3, dy 4 gives 5, which passes for distance 6 but not 5,
	 * while dx 1, dy 1 gives 1, which passes for distance 2.
	 */
	public ArrayList<MobBase> getMobsNearby(int tileX, int tileY, int distance) {
		ArrayList<MobBase> list = new ArrayList<MobBase>();
		ArrayList<MobBase> nodeCollection = getNodeCollection(tileX,tileY,distance);
		if (nodeCollection.size() <= 0) { return list; }
		for (MobBase m : nodeCollection) {
			if (!m.isAvailable()) { continue; }
			int dx = tileX - m.getTileX();
			int dy = tileY - m.getTileY();
			int hValue = (int) Math.sqrt((dx * dx) + (dy * dy));
			if (hValue < distance) { list.add(m); }
		}
		return list;
	}

	/**
	 * Reads the group's own grid; the group check inside the loop matches what that grid already
	 * holds.
	 */
	public ArrayList<MobBase> getMobsNearby(int tileX, int tileY, int distance, MobBase.MobGroup group) {
		ArrayList<MobBase> list = new ArrayList<MobBase>();
		ArrayList<MobBase> nodeCollection = getNodeCollectionByGroup(tileX,tileY,distance,group);
		if (nodeCollection.size() <= 0) { return list; }
		for (MobBase m : nodeCollection) {
			if (!m.isAvailable() || m.getMobGroup() != group) { continue; }
			int dx = tileX - m.getTileX();
			int dy = tileY - m.getTileY();
			int hValue = (int) Math.sqrt((dx * dx) + (dy * dy));
			if (hValue < distance) { list.add(m); }
		}
		return list;
	}
	
	/**
	 * Runs the group search once per group and adds up the results, so a repeated group repeats
	 * its mobs.
	 */
	public ArrayList<MobBase> getMobsNearby(int tileX, int tileY, int distance, ArrayList<MobBase.MobGroup> groups) {
		ArrayList<MobBase> list = new ArrayList<MobBase>();
		for (MobBase.MobGroup group : groups) {
			ArrayList<MobBase> nodeCollection = getNodeCollectionByGroup(tileX,tileY,distance,group);
			if (nodeCollection.size() <= 0) { continue; }
			for (MobBase m : nodeCollection) {
				if (!m.isAvailable() || m.getMobGroup() != group) { continue; }
				int dx = tileX - m.getTileX();
				int dy = tileY - m.getTileY();
				int hValue = (int) Math.sqrt((dx * dx) + (dy * dy));
				if (hValue < distance) { list.add(m); }
			}
		}
		return list;
	}
	
	/**
	 * Same as the group version, but over the type grid.
	 */
	public ArrayList<MobBase> getMobsNearby(int tileX, int tileY, int distance, MobBase.MobType type) {
		ArrayList<MobBase> list = new ArrayList<MobBase>();
		ArrayList<MobBase> nodeCollection = getNodeCollectionByType(tileX,tileY,distance,type);
		if (nodeCollection.size() <= 0) { return list; }
		for (MobBase m : nodeCollection) {
			if (!m.isAvailable() || m.getMobType() != type) { continue; }
			int dx = tileX - m.getTileX();
			int dy = tileY - m.getTileY();
			int hValue = (int) Math.sqrt((dx * dx) + (dy * dy));
			if (hValue < distance) { list.add(m); }
		}
		return list;
	}

	/**
	 * Unlike the other nearby searches, skips the availability check and keeps only dead mobs.
	 */
	public ArrayList<MobBase> getDeadMobsNearby(int tileX, int tileY, int distance) {
		ArrayList<MobBase> list = new ArrayList<MobBase>();
		ArrayList<MobBase> nodeCollection = getNodeCollection(tileX,tileY,distance);
		if (nodeCollection.size() <= 0) { return list; }
		for (MobBase m : nodeCollection) {
			int dx = tileX - m.getTileX();
			int dy = tileY - m.getTileY();
			int hValue = (int) Math.sqrt((dx * dx) + (dy * dy));
			if (hValue < distance && m.isDead()) { list.add(m); }
		}
		return list;
	}
	
	private ArrayList<MobBase> getNodeCollection(int tileX, int tileY, int range) {
		
		int nodeX = tileX / NODE_SIZE;
		int nodeY = tileY / NODE_SIZE;
		// Scans node offsets from -nodeRange to nodeRange-1, skipping nodes off the 32x32 grid.
		// For example range 10 gives nodeRange 3, so from tile 100 (node 12) it covers nodes 9-14,
		// which is tiles 72-119.
		int nodeRange = (range / NODE_SIZE) + 2;
		int nodeRangeStart = nodeRange * -1;
		int nodeRangeStop = nodeRange;
		
		ArrayList<MobBase> nodeCollection = new ArrayList<MobBase>();
		
		for (int x = nodeRangeStart; x < nodeRangeStop; x++) {
			for (int y = nodeRangeStart; y < nodeRangeStop; y++) {
				if (!Utilities.isOutOfBounds(32, 32, nodeX + x, nodeY + y)) {
					nodeCollection.addAll(mobNodes[nodeX + x][nodeY + y]);
				}
			}
		}
		
		return nodeCollection;
		
	}
	
	private ArrayList<MobBase> getNodeCollectionByType(int tileX, int tileY, int range, MobBase.MobType t) {

		int nodeX = tileX / NODE_SIZE;
		int nodeY = tileY / NODE_SIZE;
		// Same window as getNodeCollection, read from the type grid.
		int nodeRange = (range / NODE_SIZE) + 2;
		int nodeRangeStart = nodeRange * -1;
		int nodeRangeStop = nodeRange;
		
		ArrayList<MobBase> nodeCollection = new ArrayList<MobBase>();
		ArrayList<MobBase>[][] nodeByType = mobNodesByType.get(t);
		
		for (int x = nodeRangeStart; x < nodeRangeStop; x++) {
			for (int y = nodeRangeStart; y < nodeRangeStop; y++) {
				if (!Utilities.isOutOfBounds(32, 32, nodeX + x, nodeY + y)) {
					nodeCollection.addAll(nodeByType[nodeX + x][nodeY + y]);
				}
			}
		}
		
		return nodeCollection;
		
	}
	
	private ArrayList<MobBase> getNodeCollectionByGroup(int tileX, int tileY, int range, MobBase.MobGroup g) {
		
		int nodeX = tileX / NODE_SIZE;
		int nodeY = tileY / NODE_SIZE;
		// Same window as getNodeCollection, read from the group grid.
		int nodeRange = (range / NODE_SIZE) + 2;
		int nodeRangeStart = nodeRange * -1;
		int nodeRangeStop = nodeRange;
		
		ArrayList<MobBase> nodeCollection = new ArrayList<MobBase>();
		ArrayList<MobBase>[][] nodeByGroup = mobNodesByGroup.get(g);
		
		for (int x = nodeRangeStart; x < nodeRangeStop; x++) {
			for (int y = nodeRangeStart; y < nodeRangeStop; y++) {
				if (!Utilities.isOutOfBounds(32, 32, nodeX + x, nodeY + y)) {
					nodeCollection.addAll(nodeByGroup[nodeX + x][nodeY + y]);
				}
			}
		}
		
		return nodeCollection;
		
	}
	
	/**
	 * Sorts the given list in place and returns the same list. Squared distances keep the same
	 * order without a square root, and with tiles 0-255 they stay far below int overflow.
	 */
	public ArrayList<MobBase> sortMobsByDistance(final int tileX, final int tileY, ArrayList<MobBase> list) {
		Collections.sort(list, new Comparator<MobBase>() 
		{
			@Override
			public int compare(MobBase m1, MobBase m2) {
				int dx1 = m1.getTileX() - tileX;
				int dy1 = m1.getTileY() - tileY;
				int hValue1 = (dx1 * dx1) + (dy1 * dy1);
				int dx2 = m2.getTileX() - tileX;
				int dy2 = m2.getTileY() - tileY;
				int hValue2 = (dx2 * dx2) + (dy2 * dy2);
				if (m1 == m2) { return 0; }
				return hValue1 - hValue2;
			}
		});
		return list;
	}
	
	public ArrayList<MobBase> cullMobsByDistance(int tileX, int tileY, int distance, ArrayList<MobBase> list, MapData.BlockMapGroup g) throws SlickException {
		ArrayList<MobBase> listOut = new ArrayList<MobBase>();
		// Keeps only the mobs whose tile is among the coordinates the path finder returns for this
		// range and block-map group. Each check is a linear contains over that list.
		ArrayList<OrderedPair> coordinates = pathFinder.getCoordinatesInRange(tileX, tileY, distance, false, g);
		for (MobBase m : list) {
			if (coordinates.contains(OrderedPair.getOrderedPair(m.getTileX(), m.getTileY()))) {
				listOut.add(m);
			}
		}
		return listOut;
	}
	
	public PathFinder getPathfinder() {
		return pathFinder;
	}
	
	public PathMapper getPathMapper() {
		return pathMapper;
	}
	
	public boolean isWorkAssigned(int checkX, int checkY, boolean checkPrimary, boolean checkSecondary, AssignmentType t) {
		return isWorkAssigned(OrderedPair.getOrderedPair(checkX, checkY),checkPrimary,checkSecondary,t);
	}
	
	public boolean isWorkAssigned(int checkX, int checkY, AssignmentType t) {
		return isWorkAssigned(OrderedPair.getOrderedPair(checkX, checkY),t);
	}
	
	public boolean isWorkAssigned(OrderedPair o, AssignmentType t) {
		return isWorkAssigned(o,true,true,t);
	}
	
	/**
	 * Only living mobs with assignment type t are checked, and coordinates are compared by
	 * reference, so o must be the same OrderedPair object the assignment holds; the int overloads
	 * get theirs through OrderedPair.getOrderedPair.
	 */
	public boolean isWorkAssigned(OrderedPair o, boolean checkPrimary, boolean checkSecondary, AssignmentType t) {
		ArrayList<MobBase> mobList = getMobsByAssignment(t, false);
		for (int e = 0; e < mobList.size(); e++) {
			Assignment a = mobList.get(e).getAssignment();
			if ((checkPrimary && o == a.getPrimaryCoordinates()) || ((checkSecondary && o == a.getSecondaryCoordinates()))) { return true; }
		}
		return false;
	}
	
	/**
	 * Main-menu kill tally; it is not saved with the region data.
	 */
	public void increaseMainMenuKillCount() {
		mainMenuKillCount += 1;
	}
	
	public int getMainMenuKillCount() {
		return mainMenuKillCount;
	}
	
	public void resetMainMenuKillCount() {
		this.mainMenuKillCount = 0;
	}

	/**
	 * Only available mobs within range are considered. A combat-capable mob with a primary mob
	 * target is skipped, and its assignment is read only in that case. force bypasses the
	 * confused-node check and the 1-in-2 roll, but mobs already panicking or grabbed are never
	 * interrupted.
	 */
	public void tryPanicInArea(int tileX, int tileY, int distance, boolean force) throws SlickException {
		ArrayList<MobBase> mobsInRange = getMobsNearby(tileX,tileY,distance);
		for (MobBase m : mobsInRange) {
			if (m.getMobFlags().getAllowCombat() && m.getAssignment().getPrimaryMob() != null) { continue; }
			if (!m.getMobFlags().getAllowPanic()) { continue; }
			if (!force && m.getActiveNode() == m.getAIConfused()) { continue; }
			if (m.getActiveNode() == m.getAIPanic()) { continue; }
			if (m.getActiveNode() == m.getAIGrabbed()) { continue; }
			if (!force && Utilities.randomInt(2) != 0) { continue; }
			m.interruptNode(m.getAIPanic());
		}
	}

	/**
	 * Mobs already confused, panicking or grabbed are always skipped; force only removes the
	 * 1-in-2 roll. Each confused mob is aimed at the centre tile.
	 */
	public void tryConfuseInArea(int tileX, int tileY, int distance, boolean force) throws SlickException {
		ArrayList<MobBase> mobsInRange = getMobsNearby(tileX,tileY,distance);
		for (MobBase m : mobsInRange) {
			if (m.getMobFlags().getAllowCombat() && m.getAssignment().getPrimaryMob() != null) { continue; }
			if (!m.getMobFlags().getAllowConfused()) { continue; }
			if (m.getActiveNode() == m.getAIConfused()) { continue; }
			if (m.getActiveNode() == m.getAIPanic()) { continue; }
			if (m.getActiveNode() == m.getAIGrabbed()) { continue; }
			if (!force && Utilities.randomInt(2) != 0) { continue; }
			m.interruptNode(m.getAIConfused());
			m.setConfusedTarget(OrderedPair.getOrderedPair(tileX, tileY));
		}
	}
	
	/**
	 * Only mobs sitting on their AI start node are confused; the other rules match
	 * tryConfuseInArea.
	 */
	public void tryConfuseInAreaIfIdle(int tileX, int tileY, int distance, boolean force) throws SlickException {
		ArrayList<MobBase> mobsInRange = getMobsNearby(tileX,tileY,distance);
		for (MobBase m : mobsInRange) {
			if (m.getMobFlags().getAllowCombat() && m.getAssignment().getPrimaryMob() != null) { continue; }
			if (!m.getMobFlags().getAllowConfused()) { continue; }
			if (m.getActiveNode() != m.getAIStart()) { continue; }
			if (!force && Utilities.randomInt(2) != 0) { continue; }
			m.interruptNode(m.getAIConfused());
			m.setConfusedTarget(OrderedPair.getOrderedPair(tileX, tileY));
		}
	}
	
	public MobTwitchData getMobTwitchData() {
		return mobTwitchData;
	}

	public void toggleDebugResetAI() {
		// Toggling twice before the next update cancels the reset.
		debugResetAI = !debugResetAI;
	}
	
	public boolean isDebugResetAI() {
		return debugResetAI;
	}

	public void addMobAndEquipmentToMasterList(MobBase m) throws SlickException {
		// Overwrites whatever ID the mob had with a fresh one from this module's counter.
		m.setID(getNextMobID());
		if (m.getInventoryHeadSlot() != null) {
			resource.addResourceToMasterList(m.getInventoryHeadSlot());
			m.equipResource(m.getInventoryHeadSlot(), ResourceSlot.HEAD);
		}
		if (m.getInventoryChestSlot() != null) {
			resource.addResourceToMasterList(m.getInventoryChestSlot());
			m.equipResource(m.getInventoryChestSlot(), ResourceSlot.CHEST);
		}
		if (m.getInventoryToolSlot() != null) {
			resource.addResourceToMasterList(m.getInventoryToolSlot());
			m.equipResource(m.getInventoryToolSlot(), ResourceSlot.TOOL);
		}
		if (m.getInventoryMeleeWeaponSlot() != null) {
			resource.addResourceToMasterList(m.getInventoryMeleeWeaponSlot());
			m.equipResource(m.getInventoryMeleeWeaponSlot(), ResourceSlot.MELEE_WEAPON);
		}
		if (m.getInventoryShieldSlot() != null) {
			resource.addResourceToMasterList(m.getInventoryShieldSlot());
			m.equipResource(m.getInventoryShieldSlot(), ResourceSlot.SHIELD);
		}
		if (m.getInventoryRecoverySlot() != null) {
			resource.addResourceToMasterList(m.getInventoryRecoverySlot());
			m.equipResource(m.getInventoryRecoverySlot(), ResourceSlot.RECOVERY);
		}
		if (m.getInventoryWaterSlot() != null) {
			resource.addResourceToMasterList(m.getInventoryWaterSlot());
			m.equipResource(m.getInventoryWaterSlot(), ResourceSlot.WATER);
		}
		if (m.getInventoryFoodSlot() != null) {
			resource.addResourceToMasterList(m.getInventoryFoodSlot());
			m.equipResource(m.getInventoryFoodSlot(), ResourceSlot.FOOD);
		}
		if (m.getInventoryRangedWeaponSlot() != null) {
			resource.addResourceToMasterList(m.getInventoryRangedWeaponSlot());
			m.equipResource(m.getInventoryRangedWeaponSlot(), ResourceSlot.RANGED_WEAPON);
		}
		if (m.getInventoryRangedWeaponAmmoSlot() != null) {
			resource.addResourceToMasterList(m.getInventoryRangedWeaponAmmoSlot());
			m.equipResource(m.getInventoryRangedWeaponAmmoSlot(), ResourceSlot.RANGED_WEAPON_AMMO);
		}
		// The carried resources are copied out and the list emptied first, because
		// addCarriedResource puts each one back into that same list, and iterating a list while
		// adding to it would throw.
		ArrayList<ResourceBase> refreshList = new ArrayList<ResourceBase>();
		refreshList.addAll(m.getCarriedResourcesList());
		m.getCarriedResourcesList().clear();
		for (ResourceBase r : refreshList) {
			resource.addResourceToMasterList(r);
			m.addCarriedResource(r);
		}
		// Queued like any new mob, so it appears in lookups only after the next updateMobArrays.
		mobAdd.add(m);
	}
	
}
