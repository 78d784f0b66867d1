package rtr.states;

import com.codedisaster.steamworks.SteamAPI;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.IntBuffer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import javax.imageio.ImageIO;

import org.lwjgl.BufferUtils;
import org.lwjgl.LWJGLException;
import org.lwjgl.input.Cursor;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;
import org.newdawn.slick.imageout.ImageOut;
import org.newdawn.slick.state.BasicGameState;
import org.newdawn.slick.state.StateBasedGame;

import rtr.BackgroundModule;
import rtr.DataModule;
import rtr.DataModule.DataDisplayMode;
import rtr.GodModule;
import rtr.ImageLoader;
import rtr.ModuleBase;
import rtr.ModuleBase.ModuleType;
import rtr.PerkModule;
import rtr.ProfileModule;
import rtr.SettingsParser;
import rtr.SettingsParser.ParticleAmount;
import rtr.ShadowModule;
import rtr.SoundModule;
import rtr.SoundModule.SoundType;
import rtr.StatsModule;
import rtr.TimeModule;
import rtr.TransitionModule;
import rtr.chest.ChestModule;
import rtr.console.Console;
import rtr.font.FontModule;
import rtr.font.Text;
import rtr.font.Text.FontType;
import rtr.goal.GoalModule;
import rtr.gui.states.BrushLoader;
import rtr.gui.states.GUIControllerBase;
import rtr.gui.states.GUIControllerBase.GUIPanel;
import rtr.gui.states.shared.MinimapPanel;
import rtr.gui.states.shared.SettingsPanel;
import rtr.help.HelpModule;
import rtr.influence.InfluenceModule;
import rtr.lighting.LightingModule;
import rtr.map.CollisionModule;
import rtr.map.DepthModule;
import rtr.map.MapModule;
import rtr.map.MiniMapModule;
import rtr.map.WaypointModule;
import rtr.map.WorkSelectionModule;
import rtr.map.ai.MapAIModule;
import rtr.missiles.MissileModule;
import rtr.mobs.MigrationModule;
import rtr.mobs.MobModule;
import rtr.mobs.essence.EssenceModule;
import rtr.mobs.jobs.MobJobModule;
import rtr.objects.ObjectModule;
import rtr.particles.ParticleModule;
import rtr.particles.ParticleModule.ParticleGroup;
import rtr.particles.ParticleModule.ParticleSet;
import rtr.particles.projectiles.ProjectileModule;
import rtr.resources.LootBoxModule;
import rtr.resources.ResourceModule;
import rtr.resources.TradeModule;
import rtr.road.RoadModule;
import rtr.save.SaveModule;
import rtr.save.SavedGamesHandler;
import rtr.spawning.CorruptionModule;
import rtr.spawning.SpawnModule;
import rtr.system.Game;
import rtr.system.ScaleControl;
import rtr.system.gamemodetemplates.GameModeTemplateBase;
import rtr.system.gamemodetemplates.GameModeTemplateBase.GameMode;
import rtr.system.threadpool.RTRThreadPool;
import rtr.utilities.Utilities;
import rtr.weather.WeatherModule;

public class StateBase extends BasicGameState {
	
	public enum CursorType {
		BLACK					("cursorBlack"),
		BLACK_CLICK				("cursorBlackClick"),
		BLACK_GRAB				("cursorBlackGrab"),
		BLACK_X					("cursorBlackX"),
		BLACK_CLICK_X			("cursorBlackClickX"),
		BLACK_GRAB_X			("cursorBlackGrabX"),
		BLACK_STOP				("cursorBlackStop"),
		BLACK_CLICK_STOP		("cursorBlackClickStop"),
		BLACK_GRAB_STOP			("cursorBlackGrabStop"),
		BLACK_PAUSE				("cursorBlackPause"),
		BLACK_CLICK_PAUSE		("cursorBlackClickPause"),
		BLACK_GRAB_PAUSE		("cursorBlackGrabPause"),
		BLUE					("cursorBlue"),
		BLUE_CLICK				("cursorBlueClick"),
		BLUE_GRAB				("cursorBlueGrab"),
		BLUE_X					("cursorBlueX"),
		BLUE_CLICK_X			("cursorBlueClickX"),
		BLUE_GRAB_X				("cursorBlueGrabX"),
		BLUE_STOP				("cursorBlueStop"),
		BLUE_CLICK_STOP			("cursorBlueClickStop"),
		BLUE_GRAB_STOP			("cursorBlueGrabStop"),
		BLUE_PAUSE				("cursorBluePause"),
		BLUE_CLICK_PAUSE		("cursorBlueClickPause"),
		BLUE_GRAB_PAUSE			("cursorBlueGrabPause"),
		BROWN					("cursorBrown"),
		BROWN_CLICK				("cursorBrownClick"),
		BROWN_GRAB				("cursorBrownGrab"),
		BROWN_X					("cursorBrownX"),
		BROWN_CLICK_X			("cursorBrownClickX"),
		BROWN_GRAB_X			("cursorBrownGrabX"),
		BROWN_STOP				("cursorBrownStop"),
		BROWN_CLICK_STOP		("cursorBrownClickStop"),
		BROWN_GRAB_STOP			("cursorBrownGrabStop"),
		BROWN_PAUSE				("cursorBrownPause"),
		BROWN_CLICK_PAUSE		("cursorBrownClickPause"),
		BROWN_GRAB_PAUSE		("cursorBrownGrabPause"),
		RED						("cursorRed"),
		RED_CLICK				("cursorRedClick"),
		RED_GRAB				("cursorRedGrab"),
		RED_X					("cursorRedX"),
		RED_CLICK_X				("cursorRedClickX"),
		RED_GRAB_X				("cursorRedGrabX"),
		RED_STOP				("cursorRedStop"),
		RED_CLICK_STOP			("cursorRedClickStop"),
		RED_GRAB_STOP			("cursorRedGrabStop"),
		RED_PAUSE				("cursorRedPause"),
		RED_CLICK_PAUSE			("cursorRedClickPause"),
		RED_GRAB_PAUSE			("cursorRedGrabPause");
		
		private final String fileName;
		
		private CursorType(String fileName) {
			this.fileName = fileName;
		}

		public String getFileName() {
			return fileName;
		}
	}
	
	public enum GameType {
		WORLD_MAP			("worldMap"),
		SKIRMISH			("skirmish");
		
		private final String gameTypeText;
		
		private GameType(String gameTypeText) {
			this.gameTypeText = gameTypeText;
		}

		public String getText() {
			return gameTypeText;
		}
	}
	
	protected static BackgroundModule background = new BackgroundModule(); //Background images and shaders
	protected static CollisionModule collision = new CollisionModule(); //AI tile collision
	protected static DataModule data = new DataModule(); //Special game data etc
	protected static DepthModule depth = new DepthModule();
	protected static MobModule mob = new MobModule(); //Contains mobs
	protected static MobJobModule mobJob = new MobJobModule(); //Contains mob jobs
	protected static EssenceModule essence = new EssenceModule();
	protected static FontModule font = new FontModule(); //Contains the font system and rendering
	protected static LightingModule lighting = new LightingModule(); //Contains the liting status of tiles
	protected static MapAIModule mapAI = new MapAIModule(); //AI of the map
	protected static MapModule map = new MapModule(); //Contains the map image and data
	protected static WaypointModule waypoint = new WaypointModule(); //Contains all the paths mobs can take
	protected static RoadModule road = new RoadModule(); //Contains paths for CPU mobs to use for long-range paths
	protected static MiniMapModule miniMap = new MiniMapModule(); //Contains mini Map FBOs
	protected static ObjectModule object = new ObjectModule(); //Contains walls, towers and gates etc
	protected static ParticleModule particle = new ParticleModule(); //System for pretty sparkles
	protected static ProfileModule profile = new ProfileModule(); //Profiler
	protected static ProjectileModule projectile = new ProjectileModule(); //Projectile mobs and bullets from artillery
	protected static MissileModule missile = new MissileModule(); //Special projectiles
	protected static ResourceModule resource = new ResourceModule(); //Contains all resources not associated with mobs
	protected static TradeModule trade = new TradeModule(); //Contains the resource flow system
	protected static LootBoxModule lootBox = new LootBoxModule(); //Contains resources leftover from mob death
	protected static SaveModule save = new SaveModule(); //Saving system
	protected static ShadowModule shadow = new ShadowModule(); //Shadow rendering
	protected static SoundModule sound = new SoundModule(); //Sound effects and music player
	protected static SpawnModule spawn = new SpawnModule(); //Mob spawning system
	protected static TimeModule time = new TimeModule(); //Contains globe parameters of the day/night cycle
	protected static TransitionModule transition = new TransitionModule(); //Main menu slide-in slide-out
	protected static InfluenceModule influence = new InfluenceModule(); //Tower/life essence influence
	protected static WeatherModule weather = new WeatherModule(); //Sandstorms, waterhweel power, etc
	protected static WorkSelectionModule workSelection = new WorkSelectionModule(); //Work only these jobs flags
	protected static HelpModule help = new HelpModule(); //Help module, just gets work orders
	protected static StatsModule stats = new StatsModule(); //Stats module for caravans, etc
	protected static CorruptionModule corruption = new CorruptionModule(); //Corruption spawning module
	protected static MigrationModule migration = new MigrationModule(); //Migration spawning module
	protected static ChestModule chest = new ChestModule(); //Cargo chest
	protected static PerkModule perk = new PerkModule(); //Mob perks
	protected static GodModule god = new GodModule(); //God system of the world
	protected static GoalModule goal = new GoalModule(); //Tower goal system
	
	/**
	 * Both collections are static, so every StateBase constructed registers into one shared
	 * registry. The list order, not the map, decides load order.
	 */
	public static HashMap<ModuleType, ModuleBase> modulesMap = new HashMap<ModuleType, ModuleBase>();
	public static ArrayList<ModuleBase> modulesArray = new ArrayList<ModuleBase>();
	public static ModuleBase getModule(ModuleType t) {
		return modulesMap.get(t);
	}
	
	protected HashMap<ModuleType, Boolean> loadModuleMap = new HashMap<ModuleType, Boolean>();
	
	protected boolean loadingRequired, modulesLoaded, initLoad;
	protected String currentLoad = "";
	protected long startTime, endTime, startTimeTotal, endTimeTotal;
	protected Image loadingLogo, loadingPillar;
	
	protected int stateID;
	protected static GameContainer gc;
	protected static StateBasedGame sbg;
	protected Graphics g; //Graphics instance
	protected Rectangle mouse; //Mouse's rectangle
	protected static Input input; //Input system
	
	protected boolean movingMap; //Is the map being scrolled with right mouse button
	protected int mouseXPressed, mouseYPressed; //Check what coordinates mouse was last pressed
	protected int mouseX, mouseY, oldMouseX, oldMouseY, actualMouseX, actualMouseY;
	protected boolean lockMouseX = false, lockMouseY = false;
	
	protected boolean takeScreenShot; //Flag to start saving a screenshot
	protected int gameSpeed = 1; //Can be sped up for testing
	
	protected GameModeTemplateBase.GameMode gameMode; //Each inherited class has its own game mode, GUI
	
	protected HashMap<CursorType, Cursor> cursors;
	private int savedCursorScale;
	
	public StateBase(int s) {
		stateID = s; //Identifies this game state
		
		//Add all to loadModuleMap
		for(ModuleType t : ModuleType.values()) {
			// Every module starts unflagged; a state must set true for the modules it needs before
			// loading, or they are neither loaded nor reset.
			loadModuleMap.put(t, false);
		}
		
		//Add all to modulesMap
		modulesMap.put(ModuleType.FONT, font);
		modulesArray.add(font);
		
		modulesMap.put(ModuleType.SAVE, save);
		modulesArray.add(save);
		modulesMap.put(ModuleType.TIME, time);
		modulesArray.add(time);
		modulesMap.put(ModuleType.SOUND, sound);
		modulesArray.add(sound);
		
		modulesMap.put(ModuleType.MAP, map);
		modulesArray.add(map);
		modulesMap.put(ModuleType.ROAD, road);
		modulesArray.add(road);
		modulesMap.put(ModuleType.MAP_AI, mapAI);
		modulesArray.add(mapAI);
		modulesMap.put(ModuleType.MINI_MAP, miniMap);
		modulesArray.add(miniMap);
		
		modulesMap.put(ModuleType.RESOURCE, resource);
		modulesArray.add(resource);
		modulesMap.put(ModuleType.TRADE, trade);
		modulesArray.add(trade);
		
		modulesMap.put(ModuleType.TRANSITION, transition);
		modulesArray.add(transition);
		
		modulesMap.put(ModuleType.SHADOW, shadow);
		modulesArray.add(shadow);
		modulesMap.put(ModuleType.LIGHTING, lighting);
		modulesArray.add(lighting);
		modulesMap.put(ModuleType.PROJECTILE, projectile);
		modulesArray.add(projectile);
		modulesMap.put(ModuleType.MISSILE, missile);
		modulesArray.add(missile);
		modulesMap.put(ModuleType.PARTICLE, particle);
		modulesArray.add(particle);
		
		modulesMap.put(ModuleType.COLLISION, collision);
		modulesArray.add(collision);
		modulesMap.put(ModuleType.DEPTH, depth);
		modulesArray.add(depth);
		
		modulesMap.put(ModuleType.CHEST, chest);
		modulesArray.add(chest);
		modulesMap.put(ModuleType.PERK, perk);
		modulesArray.add(perk);
		modulesMap.put(ModuleType.GOD, god);
		modulesArray.add(god);
		
		modulesMap.put(ModuleType.GOAL, goal);
		modulesArray.add(goal);
		modulesMap.put(ModuleType.OBJECT, object);
		modulesArray.add(object);
		
		modulesMap.put(ModuleType.BACKGROUND, background);
		modulesArray.add(background);
		
		modulesMap.put(ModuleType.MOB, mob);
		modulesArray.add(mob);
		// Kept after miniMap in modulesArray because loading follows this list order.
		modulesMap.put(ModuleType.MOB_JOB, mobJob); //Must initialize AFTER miniMap
		modulesArray.add(mobJob);
		
		modulesMap.put(ModuleType.ESSENCE, essence);
		modulesArray.add(essence);
		
		modulesMap.put(ModuleType.SPAWN, spawn);
		modulesArray.add(spawn);
		
		modulesMap.put(ModuleType.INFLUENCE, influence);
		modulesArray.add(influence);
		
		modulesMap.put(ModuleType.WEATHER, weather);
		modulesArray.add(weather);
		
		modulesMap.put(ModuleType.WORK_SELECTION, workSelection);
		modulesArray.add(workSelection);
		
		modulesMap.put(ModuleType.WAYPOINT, waypoint);
		modulesArray.add(waypoint);
		
		modulesMap.put(ModuleType.DATA, data);
		modulesArray.add(data);
		
		modulesMap.put(ModuleType.HELP, help);
		modulesArray.add(help);
		
		modulesMap.put(ModuleType.LOOT_BOX, lootBox);
		modulesArray.add(lootBox);
		
		modulesMap.put(ModuleType.STATS, stats);
		modulesArray.add(stats);
		
		modulesMap.put(ModuleType.CORRUPTION, corruption);
		modulesArray.add(corruption);
		
		modulesMap.put(ModuleType.MIGRATION, migration);
		modulesArray.add(migration);
		
		modulesMap.put(ModuleType.PROFILE, profile); //Must be last
		modulesArray.add(profile);
	}
	
	/**
	* Called upon initial startup of states - Required by Slick2D library.
	* 
	* @param gc Slick2D GameContainer
	* @param sbg State object
	* 
	* @throws SlickException
	* 
	*/ 
	@Override
	public void init(GameContainer gc, StateBasedGame sbg) throws SlickException {
		StateBase.gc = gc;
		StateBase.sbg = sbg;
		
		g = gc.getGraphics();
		
		input = gc.getInput();
		// Held keys repeat for every state, since the Input instance is shared.
		input.enableKeyRepeat();
		
		// A 1 x 1 rectangle stands for the mouse point in collision checks.
		mouse = new Rectangle(0, 0, 1, 1);
		
		initLoad = true;
		
		loadingLogo = ImageLoader.getImage("res/GUI/mainMenu/logo.png");
		loadingPillar = ImageLoader.getImage("res/GUI/mainMenu/pillar.png");
	}
	
	/**
	*	When leaving game modes and returning to main menu, reset all initialized resources
	*/
	private void resetModules() throws SlickException {
		//Reset based on loading type
		System.out.println("Resetting " + gameMode);
		// Blocks until the thread pool is idle, polling every 100 ms, so no worker touches module
		// state while it is reset. An interrupt is only printed and the wait goes on.
		while(!RTRThreadPool.allThreadsIdle()) {
			try {
				System.out.println("Dedicated threads have not completed, waiting.");
				Thread.sleep(100);
			} catch(InterruptedException e) {
				e.printStackTrace();
			}
		}
		// Iterates the HashMap keys, so reset order is not the registration order. Only modules
		// this state flagged and that actually finished initializing are reset.
		for(ModuleType t : loadModuleMap.keySet()) {
			if(loadModuleMap.get(t) && modulesMap.get(t).isInitialized()) {
				modulesMap.get(t).resetModule();
			}
		}
	}
	
	/**
	* Loads state with a screen indicator.
	* <p>
	* Called upon entering new state - loads all to default settings.
	* 
	* @throws SlickException
	*/
	protected void loadState() throws SlickException {
		//If everything is loaded then skip all
		if(modulesLoaded) {
			return;
		}
			
		//Init modules
		if(initLoad) {
			startTimeTotal = System.currentTimeMillis();
			
			//Add console record at start
			Console.out("Loading Game", true);
			//Load data
			if(gameMode != GameModeTemplateBase.GameMode.MAIN_MENU) {
				System.out.println("Loading " + gameMode.getFolderName());
				SavedGamesHandler.loadData();
			}
			
			initLoad = false;
		}
		
		// Each call does at most one step and returns, so the loading screen is redrawn between
		// steps. A step first only sets currentLoad and returns; the slow work runs on the next
		// call, once the label for it has been shown.
		for(ModuleBase m : modulesArray) {
			// Finds the type by identity in modulesMap, so every module in modulesArray must also
			// be registered there. Otherwise t stays null and the lookup below fails.
			ModuleType t = null;
			for(ModuleType t2 : modulesMap.keySet()) {
				if(modulesMap.get(t2) == m) {
					t = t2;
					break;
				}
			}
			// modulesArray order is the initialization order. Only modules this state flagged in
			// loadModuleMap and not yet initialized are started, one per call.
			if(loadModuleMap.get(t) && !modulesMap.get(t).isInitialized()) {
				Text.setVariableText("moduleName", t.getFormattedName());
				String thisModuleString = Text.getText("module.loading.module");
				if(!currentLoad.equals(thisModuleString)) {
					currentLoad = thisModuleString;
					return;
				} else {
					startTime = System.currentTimeMillis();
					modulesMap.get(t).initModule(t, this);
					endTime = System.currentTimeMillis();
					Console.out(t.getSystemName() + " Module: " + (endTime - startTime), true);
					return;
				}
			}
		}
		
		//Map FBO
		if(loadModuleMap.get(ModuleType.MAP) && !map.isMapFBOLoaded()) {
			String thisModuleString = Text.getText("module.loading.mapFBO");
			if(!currentLoad.equals(thisModuleString)) {
				currentLoad = thisModuleString;
				return;
			} else {
				startTime = System.currentTimeMillis();
				map.refreshFullMap();
				endTime = System.currentTimeMillis();
				Console.out("Map FBO: " + (endTime - startTime), true);
				return;
			}
		}
		
		//Synchronize
		for(ModuleBase m : modulesArray) {
			if(m.isInitialized() && m.requiresSync()) {
				ModuleType t = m.getModuleType();
				if(loadModuleMap.get(t) && !m.isSynced()) {
					Text.setVariableText("moduleName", t.getFormattedName());
					String thisModuleString = Text.getText("module.loading.syncing");
					if(!currentLoad.equals(thisModuleString)) {
						currentLoad = thisModuleString;
						return;
					} else {
						startTime = System.currentTimeMillis();
						modulesMap.get(t).initLoadSync();
						endTime = System.currentTimeMillis();
						Console.out(t.getSystemName() + " Module Sync: " + (endTime - startTime), true);
						return;
					}
				}
			}
		}
		
		// One extra call with the done label lets renderLoadScreen show the starting message for a
		// frame before modulesLoaded is set.
		String thisModuleString = Text.getText("module.loading.done");
		if(!currentLoad.equals(thisModuleString)) {
			currentLoad = thisModuleString;
			return;
		}
		modulesLoaded = true;
	}
	
	/**
	* Draws states in GL - required by Slick2D library.
	* 
	* @param container Slick2D GameContainer
	* @param game Slick2D StateBasedGame
	* @param g Slick2D Graphics class
	* 
	* @throws SlickException
	* 
	*/
	@Override
	public void render(GameContainer container, StateBasedGame game, Graphics g) throws SlickException {
		g.clear();
		
		g.setColor(Color.black);
		// Fills 16 pixels past each edge so no earlier frame shows at the borders.
		g.fillRect(-16, -16, Display.getWidth() + 32, Display.getHeight() + 32);
		
		if(Display.wasResized()) {
			updateRenderWindow();
		}
	}
	
	protected void renderLoadScreen() {
		g.scale(ScaleControl.getInterfaceScale(), ScaleControl.getInterfaceScale());
		
		// The font module is loaded first, so until it is ready only the logo and pillars are
		// drawn.
		if(font.isInitialized()) {
			//If done loading, display the starting message instead of the current module
			if(currentLoad.equals(Text.getText("module.loading.done"))) {
				font.drawString(ScaleControl.getInterfaceWidth() / 2, ScaleControl.getInterfaceHeight() / 2 - 40, Text.getText("module.loading.starting"), FontType.HEADER, 6, true);
			} else {
				font.drawString(ScaleControl.getInterfaceWidth() / 2, ScaleControl.getInterfaceHeight() / 2 - 40, Text.getText("module.loading.loading"), FontType.HEADER, 6, true);
				font.drawString(ScaleControl.getInterfaceWidth() / 2, ScaleControl.getInterfaceHeight() / 2, currentLoad, FontType.BODY, 5, true);
			}
		}
		
		loadingLogo.drawCentered(ScaleControl.getInterfaceWidth() / 2, (ScaleControl.getInterfaceHeight() / 2) - 110);
		
		// Pillars are pushed 96 interface pixels beyond the left and right edges.
		loadingPillar.draw(-96, 0);
		loadingPillar.draw(ScaleControl.getInterfaceWidth() - loadingPillar.getWidth() + 96, 0);
	}
	
	/**
	* Updates the state - required by Slick2D library.
	* 
	* @param container Slick2D GameContainer
	* @param game Slick2D StateBasedGame
	* @param delta render delta
	* 
	* @throws SlickException
	* 
	*/
	@Override
	public void update(GameContainer container, StateBasedGame game, int delta) throws SlickException {
		// Steam callbacks are pumped every frame, including during loading.
		if(SteamAPI.isSteamRunning()) {
			SteamAPI.runCallbacks();
		}
		
		// While loading, only loadState runs; scaling, cursor, mouse and controls are skipped
		// until loadingRequired is cleared.
		if(loadingRequired) {
			loadState();
			return;
		} else {
			ScaleControl.update();
		}
		
		updateCursor();
		
		oldMouseX = mouseX;
		oldMouseY = mouseY;
		if(!lockMouseY) {
			mouseX = (int) (input.getMouseX() / ScaleControl.getInterfaceScale());
		}
		if(!lockMouseX) {
			mouseY = (int) (input.getMouseY() / ScaleControl.getInterfaceScale());
		}
		// The actual coordinates ignore axis locking and always follow the pointer.
		actualMouseX = (int) (input.getMouseX() / ScaleControl.getInterfaceScale());
		actualMouseY = (int) (input.getMouseY() / ScaleControl.getInterfaceScale());
		
		//Axis lock
		if(input.isMouseButtonDown(Input.MOUSE_LEFT_BUTTON) && input.isKeyDown(SettingsParser.getKeyAxisLock())) {
			if(!lockMouseX && !lockMouseY) {
				if(Math.abs(oldMouseX - mouseX) > SettingsParser.getAxisLockBuffer()) {
					lockMouseX = true;
				} else if(Math.abs(oldMouseY - mouseY) > SettingsParser.getAxisLockBuffer()) {
					lockMouseY = true;
				}
			}
		} else {
			lockMouseX = false;
			lockMouseY = false;
		}
		
		// While an autosave is in progress, keyboard and mouse handling are suspended and only the
		// save advances.
		if(save.isInitialized() && save.isAutosaving()) {
			save.update();
		} else {
			controlsKeyboard();
			controlsMouse();
		}
	}
	
	/**
	* This method is really here just to be overridden - nothing should go in it in StateBase.
	* 
	* @throws SlickException 
	*/
	protected void controlsKeyboard() throws SlickException {
		//Overridden by inherited classes
	}
	
	/**
	* Spawns smoke and sparkle particles at the mouse location on the map.
	* 
	* @throws SlickException 
	* 
	*/
	protected void controlsMouse() throws SlickException {
		if(particle.isInitialized()) {
			if(Utilities.randomInt(8) == 0) {
				particle.newParticleGroup(
					getMouseOnMapX() + Utilities.randomInt(4) - 3,
					getMouseOnMapY() + Utilities.randomInt(4) - 3,
					ParticleGroup.MAGIC_SMOKE,
					ParticleSet.GRAY);
			}
			if(Utilities.randomInt(2) == 0) {
				particle.newParticleGroup(
					getMouseOnMapX() + Utilities.randomInt(4) - 3,
					getMouseOnMapY() + Utilities.randomInt(4) - 3,
					ParticleGroup.SPARKLES,
					ParticleSet.MAGIC_GREEN,
					ParticleSet.MAGIC_GREEN);
			}
		}
	}
	
	protected void updateCursor() {
		try {
			// Needs cursors filled by loadCursors, which enter reaches through updateRenderWindow.
			if(input.isMouseButtonDown(Input.MOUSE_LEFT_BUTTON)) {
				Mouse.setNativeCursor(cursors.get(CursorType.BROWN_CLICK));
			} else if(input.isMouseButtonDown(Input.MOUSE_RIGHT_BUTTON)) {
				Mouse.setNativeCursor(cursors.get(CursorType.BROWN_GRAB));
			} else {
				Mouse.setNativeCursor(cursors.get(CursorType.BROWN));
			}
		} catch(LWJGLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	* When entered loads the state - required by Slick2D library.
	* 
	* @param gc Slick2D GameContainer
	* @param sbg Slick2D StateBasedGame
	* 
	*/
	@Override
	public void enter(GameContainer gc, StateBasedGame sbg) throws SlickException {
		// Every entry resets the loading flags, so modules are loaded again each time the state is
		// entered.
		Game.setCS(this);
		
		loadingRequired = true;
		modulesLoaded = false;
		initLoad = true;
		currentLoad = "";
		endTimeTotal = startTimeTotal = 0;
		
		updateRenderWindow();
	}
	
	public boolean isModulesLoaded() {
		return modulesLoaded;
	}
	
	public void loadCursors() throws LWJGLException, IOException {
		// Cursors are reloaded only when the truncated interface scale changes. Scales above 3
		// share the size-3 files, so going from 4 to 5 reloads nothing.
		if(savedCursorScale == (int) ScaleControl.getInterfaceScale() ||
		  (savedCursorScale == 3 && (int) ScaleControl.getInterfaceScale() > 3)) {
			return;
		}
		
		savedCursorScale = (int) ScaleControl.getInterfaceScale();
		// Caps the cursor folder at 3, e.g. a scale of 4.5 truncates to 4 and then loads from
		// folder 3.
		if(savedCursorScale > 3) {
			savedCursorScale = 3;
		}
		
		cursors = new HashMap<CursorType, Cursor>();
		
		for(CursorType c : CursorType.values()) {
			BufferedImage img = ImageIO.read(new File("res/GUI/cursors/" + savedCursorScale + "/" + c.getFileName() + ".png"));
			
			int w = img.getWidth();
			int h = img.getHeight();
			
			//Get pixels, flip img
			int[] rgbData = new int[w * h];
			for(int i = 0; i < rgbData.length; ++i) {
				int x = i % w;
				// LWJGL cursors take rows bottom-up, so buffer index i reads the image upside
				// down. With w = h = 32, i = 0 reads pixel (0, 31) and i = 32 reads (0, 30).
				int y = h - 1 - (i / w);
				rgbData[i] = img.getRGB(x, y);
			}
			
			//intBuffer size = width*height
			IntBuffer buffer = BufferUtils.createIntBuffer(w * h);
			buffer.put(rgbData);
			// Rewinds so the cursor reads the buffer from index 0 rather than from the end left by
			// put.
			buffer.rewind();
			
			// The hotspot is given in bottom-up coordinates: (2, h - 2) is 2 pixels right and 1
			// pixel down from the image's top-left corner. One image, no animation delays.
			Cursor cursor = new Cursor(w, h, 2, h - 2, 1, buffer, null);
			cursors.put(c, cursor);
		}
		
		Mouse.setNativeCursor(cursors.get(CursorType.BROWN));
	}
	
	/**
	* Anything done when leaving the state should occur here.
	* 
	* @throws SlickException 
	* 
	*/
	@Override
	public void leave(GameContainer gc, StateBasedGame sbg) throws SlickException {
		// Speed is set back to 1 on every exit so the next state starts at normal speed.
		gameSpeed = 1;
		
		resetModules();
	}
	
	/**
	* Watcher for screenshot flag - runs only if true.
	* 
	* @throws SlickException 
	*/
	protected void screenShotListener() throws SlickException {
		if(takeScreenShot) {
			boolean findNextScreenShot = true;
			int screenShotNumber = 1;
			
			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			Date date = new Date();
			
			File screenShotFolder = new File("screenShots/");
			if(!screenShotFolder.exists()) {
				screenShotFolder.mkdirs();
			}
			
			File screenShotFile = new File("screenShots/InDev-" + dateFormat.format(date) + "-" + screenShotNumber + ".png");
			// The frame is copied before the free file number is searched, so the image is the one
			// on screen when the flag was seen.
			Image screenShot = new Image(gc.getWidth(), gc.getHeight());
			g.copyArea(screenShot, 0, 0);
			// Counts up from 1 until an unused name is found, e.g. with -1 and -2 present the shot
			// is saved as -3.
			while(findNextScreenShot) {
				if(screenShotFile.exists() && !screenShotFile.isDirectory()) {
					screenShotNumber++;
					screenShotFile = new File("screenShots/InDev-" + dateFormat.format(date) + "-" + screenShotNumber + ".png");
				} else {
					ImageOut.write(screenShot, screenShotFile.toString(), false);
					findNextScreenShot = false;
				}
			}
			
			Text.setVariableText("filePath", screenShotFile.toString());
			Console.out(Text.getText("console.panel.screenshot"), false);
			
			screenShotFolder = null;
			screenShotFile = null;
			
			// Releases the image's texture; the screenshot object is not reused.
			screenShot.destroy();
			
			takeScreenShot = false;
			
			System.gc();
		}
	}
	
	protected void updateRenderWindow() throws SlickException {
		//Set as new size
		if(Display.wasResized()) {
			((AppGameContainer) gc).setDisplayMode(Display.getWidth(), Display.getHeight(), false);
		}
		// Display scaling is refreshed before loadCursors, which reads the interface scale to pick
		// the cursor size.
		ScaleControl.setDisplay();
		
		//Load cursors
		try {
			loadCursors();
		} catch(LWJGLException | IOException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	* Toggles full screen mode and reinitializes the display.
	* 
	* @throws SlickException 
	*/
	protected void toggleFullScreen() throws SlickException {
		// Flips the stored setting first, because reinitDisplay reads it to build the new display.
		if(!SettingsParser.isFullScreen()) {
			SettingsParser.setFullScreen(true);
		} else {
			SettingsParser.setFullScreen(false);
		}
		Game.reinitDisplay();
	}
	
	/**
	* Writes a full size map to a file - may be VERY big.
	* 
	* @throws SlickException 
	* 
	*/
	protected void mapWriter() throws SlickException {
		boolean findNextScreenShot = true;
		int screenShotNumber = 1;
		
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		
		File screenShotFolder = new File("screenShots/");
		if(!screenShotFolder.exists()) {
			screenShotFolder.mkdirs();
		}
		
		File fullMapFile = new File("screenShots/" + map.getMapName() + "-" + dateFormat.format(date) + "-" + screenShotNumber + ".png");
		File fullMiniMapFile = new File("screenShots/" + map.getMapName() + "-MiniMap-"+ dateFormat.format(date) + "-" + screenShotNumber + ".png");
		
		while(findNextScreenShot) {
			if(fullMapFile.exists() && !fullMapFile.isDirectory()) {
				screenShotNumber++;
				fullMapFile = new File("screenShots/" + map.getMapName() + "-"+ dateFormat.format(date) + "-" + screenShotNumber + ".png");
				fullMiniMapFile = new File("screenShots/" + map.getMapName() + "-MiniMap-"+ dateFormat.format(date) + "-" + screenShotNumber + ".png");
				continue;
			} else {
				// The canvas is a fixed 4096 x 4096 regardless of map size.
				Image screenShot = new Image(4096, 4096);
				Graphics g = screenShot.getGraphics();
				g.drawImage(map.getMapImage(), 0, 0);
				
				g.drawImage(shadow.getShadowImage(), 0, 0);
				
				//Resources go under objects
				if(gameMode != GameModeTemplateBase.GameMode.MAP_EDITOR) {
					if(resource.isInitialized()) {
						resource.renderResourcesOnGroundMapWriter(g);
					}
					if(mob.isInitialized()) {
						mob.renderMapWriter();
					}
					object.renderTowersMapWriter();
					object.renderGatesMapWriter();
					if(resource.isInitialized()) {
						resource.renderResourcesInAirMapWriter();
					}
					
					lighting.renderMapWriter(g);
				}
				
				ImageOut.write(screenShot, fullMapFile.toString(), false);
				
				ImageOut.write(miniMap.getMiniMapFull(), fullMiniMapFile.toString(), false);
				
				screenShot.destroy();
				
				findNextScreenShot = false;
			}
		}
		
		Text.setVariableText("filePath", fullMapFile.toString());
		Console.out(Text.getText("console.panel.fullMapScreenshot"), false);
		
		screenShotFolder = null;
		fullMapFile = null;
		fullMiniMapFile = null;
		
		takeScreenShot = false;
		
		System.gc();
	}
	
	/**
	* Is the map scrolling - specifically if the right mouse button is down when moving the mouse.
	* 
	* @return Returns whether the right mouse button is down and the map is moving.
	* 
	*/
	public boolean isMapMoving() {
		return movingMap;
	}
	
	/**
	 * The mouse x location on the window.
	 * @return Returns the mouse x location
	 */
	public float getMouseX() {
		return mouseX;
	}
	
	/**
	 * The mouse y location on the window.
	 * @return Returns the mouse y location
	 */
	public float getMouseY() {
		return mouseY;
	}
	
	/**
	 * The mouse x location on the map as it is located on the map.
	 * @return Returns the mouse x location on the map.
	 */
	public int getMouseOnMapX() {
		// Map position is the negated map offset plus the scaled mouse, e.g. mapX = -100, mouseX =
		// 50 and a scaling difference of 2 give 100 + 25 = 125.
		return (int)Math.floor((map.getMapX() * -1) + ((float)mouseX / ScaleControl.getScalingDifference()));
	}
	
	/**
	 * The mouse y location on the map as it is located on the map.
	 * @return Returns the mouse y location on the map.
	 */
	public int getMouseOnMapY() {
		return (int)Math.floor((map.getMapY() * -1) + ((float)mouseY / ScaleControl.getScalingDifference()));
	}
	
	/**
	 * The mouse x tile location on the map as it is located on the tile map.
	 * @return Returns the mouse x tile location on the map.
	 */
	public int getMouseTileX() {
		// Tiles are 16 pixels, so 125 falls in tile 7. Integer division truncates toward zero, so
		// -5 also gives tile 0.
		return (int)Math.floor(((map.getMapX() * -1) + ((float)mouseX / ScaleControl.getScalingDifference()))) / 16;
	}
	
	/**
	 * The mouse y tile location on the map as it is located on the tile map.
	 * @return Returns the mouse y tile location on the map.
	 */
	public int getMouseTileY() {
		return (int)Math.floor(((map.getMapY() * -1) + ((float)mouseY / ScaleControl.getScalingDifference()))) / 16;
	}
	
	/**
	 * The place on the map when the mouse was last pressed.
	 * @return Returns the mouse x location pressed
	 */
	public float getMouseXPressed() {
		return mouseXPressed;
	}
	
	/**
	 * The place on the map when the mouse was last pressed.
	 * @return Returns the mouse y location pressed
	 */
	public float getMouseYPressed() {
		return mouseYPressed;
	}
	
	/**
	 * A rectangle representation of the mouse location.
	 * @return Returns a slick2d rectangle of the mouse location.
	 */
	public Rectangle getMouseRectangle() {
		return mouse;
	}
	
	/**
	 * Returns the current game mode.
	 * @return Returns the current game mode.
	 */
	public GameMode getGameMode() {
		return gameMode;
	}
	
	public void setGameMode(GameMode gM) {
		gameMode = gM;
	}
	
	public void setGameSpeed(int i) {
		gameSpeed = i;
	}
	
	/**
	 * Increases the game speed.
	 */
	public void increaseGameSpeed() {
		gameSpeed++;
		// Outside debug mode the speed is capped at the configured maximum; in debug mode the cap
		// is 32.
		if(!SettingsParser.getDebug() && gameSpeed > SettingsParser.getMaximumGameSpeed()) {
			gameSpeed = SettingsParser.getMaximumGameSpeed();
		}
		if(SettingsParser.getDebug() && gameSpeed > 32) {
			gameSpeed = 32;
		}
	}
	
	/**
	 * Decreases the game speed.
	 */
	public void decreaseGameSpeed() {
		gameSpeed--;
		// Speed never drops below 1.
		if(gameSpeed < 1) {
			gameSpeed = 1;
		}
	}
	
	/**
	 * Gets the game speed.
	 */
	public int getGameSpeed() {
		return gameSpeed;
	}
	
	/**
	 * Gets the brushLoader being used.
	 */
	public BrushLoader getBrushLoader() {
		// This class has no brush loader and returns null; callers must handle that.
		return null;
	}
	
	/**
	 * Gets the GUI element on this state.
	 */
	public GUIControllerBase getGUI() {
		// This class has no GUI and returns null; callers must handle that.
		return null;
	}
	
	public static GameContainer getGC() {
		return gc;
	}
	
	public static StateBasedGame getSBG() {
		return sbg;
	}
	
	public static Input getInput() {
		return input;
	}
	
	@Override
	public int getID() {
		return stateID;
	}
	
	/**
	 * Each data view button shows its overlay; pressing the shown one again hides it.
	 */
	protected void controlsMousePressedDataViewsPanel(GUIControllerBase gui) throws SlickException {
		String[] buttons = {"resourceValue", "movementCost", "blockMap", "range", "corruptionResistance", "desirability", "towerRange", "lightningRodRange", "collisionMap", "shadowMap", "depthMap", "lightValue", "paths", "traffic", "roadDurability", "villageThreatMap", "threatenedTileMap", "hideTopography"};
		DataDisplayMode[] modes = {DataDisplayMode.RESOURCE_VALUE, DataDisplayMode.MOVEMENT_COST, DataDisplayMode.BLOCK_MAP, DataDisplayMode.RANGE_MAP, DataDisplayMode.CORRUPTION_RESISTANCE_MAP, DataDisplayMode.DESIRABILITY_MAP, DataDisplayMode.TOWER_RANGE_MAP, DataDisplayMode.LIGHTNING_ROD_RANGE_MAP, DataDisplayMode.COLLISION_MAP, DataDisplayMode.SHADOW_MAP, DataDisplayMode.DEPTH_MAP, DataDisplayMode.LIGHT_VALUE, DataDisplayMode.PATHS, DataDisplayMode.TRAFFIC, DataDisplayMode.ROAD_DURABILITY, DataDisplayMode.VILLAGE_THREAT_MAP, DataDisplayMode.THREATENED_TILE_MAP, DataDisplayMode.HIDE_TOPOGRAPHY};
		
		for(int i = 0; i < buttons.length; i++) {
			if(gui.intersects(GUIPanel.SHARED_DATA_VIEWS_PANEL, buttons[i])) {
				toggleDisplayMode(modes[i]);
				sound.playSound(SoundType.BUTTON_CLICK);
			}
		}
	}
	
	/**
	 * A click on the minimap centres the view on that tile. Each minimap pixel, times the panel
	 * scale, is one 16 pixel tile.
	 */
	protected void controlsMousePressedMinimapPanel(GUIControllerBase gui, MinimapPanel minimap) throws SlickException {
		if(gui.intersects(GUIPanel.SHARED_MINIMAP_PANEL, "center")) {
			float scale = minimap.getMinimapScale();
			float tileX = (mouseX - minimap.getMinimapX()) / scale;
			float tileY = (mouseY - minimap.getMinimapY()) / scale;
			map.setMapPosition(-tileX * 16 + ScaleControl.getWorldWidth() / 2, -tileY * 16 + ScaleControl.getWorldHeight() / 2);
		}
		
		if(gui.intersects(GUIPanel.SHARED_MINIMAP_PANEL, "sizeToggleLarge") || gui.intersects(GUIPanel.SHARED_MINIMAP_PANEL, "sizeToggleSmall")) {
			minimap.toggleMinimapScale();
			sound.playSound(SoundType.BUTTON_CLICK);
		}
	}
	
	/**
	 * Each change is written to the settings at once; volumes run from 0 to 10, the edge scroll
	 * speed from 1 to 32. A binding clicked waits for the next key.
	 */
	protected void controlsMousePressedSettingsPanel(GUIControllerBase gui, SettingsPanel settingsPanel) throws SlickException {
		if(gui.intersects(GUIPanel.SHARED_SETTINGS_PANEL, "soundVolumeDown")) {
			SettingsParser.setSoundVolume(Math.max(0, SettingsParser.getSoundVolume() - 1));
			sound.resetVolume();
			sound.playSound(SoundType.BUTTON_CLICK);
		}
		if(gui.intersects(GUIPanel.SHARED_SETTINGS_PANEL, "soundVolumeUp")) {
			SettingsParser.setSoundVolume(Math.min(10, SettingsParser.getSoundVolume() + 1));
			sound.resetVolume();
			sound.playSound(SoundType.BUTTON_CLICK);
		}
		if(gui.intersects(GUIPanel.SHARED_SETTINGS_PANEL, "musicVolumeDown")) {
			SettingsParser.setMusicVolume(Math.max(0, SettingsParser.getMusicVolume() - 1));
			sound.resetVolume();
			sound.playSound(SoundType.BUTTON_CLICK);
		}
		if(gui.intersects(GUIPanel.SHARED_SETTINGS_PANEL, "musicVolumeUp")) {
			SettingsParser.setMusicVolume(Math.min(10, SettingsParser.getMusicVolume() + 1));
			sound.resetVolume();
			sound.playSound(SoundType.BUTTON_CLICK);
		}
		if(gui.intersects(GUIPanel.SHARED_SETTINGS_PANEL, "edgeScrollSpeedDown")) {
			SettingsParser.setEdgeScrollSpeed(Math.max(1, SettingsParser.getEdgeScrollSpeed() - 1));
			sound.playSound(SoundType.BUTTON_CLICK);
		}
		if(gui.intersects(GUIPanel.SHARED_SETTINGS_PANEL, "edgeScrollSpeedUp")) {
			SettingsParser.setEdgeScrollSpeed(Math.min(32, SettingsParser.getEdgeScrollSpeed() + 1));
			sound.playSound(SoundType.BUTTON_CLICK);
		}
		if(gui.intersects(GUIPanel.SHARED_SETTINGS_PANEL, "particleAmount")) {
			ParticleAmount[] amounts = ParticleAmount.values();
			SettingsParser.setParticleAmount(amounts[(SettingsParser.getParticleAmount().ordinal() + 1) % amounts.length]);
			sound.playSound(SoundType.BUTTON_CLICK);
		}
		
		for(String setting : SettingsPanel.TOGGLES) {
			if(gui.intersects(GUIPanel.SHARED_SETTINGS_PANEL, setting)) {
				settingsPanel.toggle(setting);
				sound.playSound(SoundType.BUTTON_CLICK);
			}
		}
		
		for(String key : SettingsPanel.KEYS) {
			if(gui.intersects(GUIPanel.SHARED_SETTINGS_PANEL, key)) {
				settingsPanel.setChangingKey(key);
				sound.playSound(SoundType.BUTTON_CLICK);
			}
		}
		
		if(gui.intersects(GUIPanel.SHARED_SETTINGS_PANEL, "keyChange")) {
			settingsPanel.openView(true);
			sound.playSound(SoundType.BUTTON_CLICK);
		}
		
		if(gui.intersects(GUIPanel.SHARED_SETTINGS_PANEL, "back")) {
			settingsPanel.back();
			sound.playSound(SoundType.BUTTON_CLICK);
		}
	}
	
	protected void toggleDisplayMode(final DataDisplayMode mode) {
		if(data.getDisplayMode() == mode) {
			data.setDisplayMode(DataDisplayMode.NONE);
		} else {
			data.setDisplayMode(mode);
		}
	}
}
