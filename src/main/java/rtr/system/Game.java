/*
 * Sets up and runs the game as a Slick state-based game. launchGame works in order: it loads
 * settings, tries to start Steamworks, loads language text, starts the thread pool and prepares
 * the display scale. It then builds the container, whose Game constructor registers four states
 * and the list of save versions that are accepted. After that it applies the display mode and
 * frame options, records the start time and runs the loop. On a close request the game saves
 * according to the current state and exits the JVM. Current state, profile and state objects live
 * in static fields that are read through static getters.
 */
package rtr.system;

import com.codedisaster.steamworks.SteamAPI;
import com.codedisaster.steamworks.SteamException;

import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.lwjgl.LWJGLException;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import rtr.ModuleBase;
import rtr.SettingsParser;
import rtr.font.Text;
import rtr.gui.states.WorldMapGUIData;
import rtr.save.SaveModule;
import rtr.states.MainMenuState;
import rtr.states.MapEditorState;
import rtr.states.PlayState;
import rtr.states.StateBase;
import rtr.states.WorldMapState;
import rtr.system.threadpool.RTRThreadPool;

public class Game extends StateBasedGame {

	/**
	 * Assigned only in launchGame. reinitDisplay calls methods on it, so that method needs the
	 * container to exist first.
	 */
	private static AppGameContainer appgc;
	
	private static final String ICONS = "res/icon.png";
	private static final String GAME_VERSION = "Release 1b";
	private static final String SETTINGS_VERSION = "InDev 29c";
	private static final String GAME_NAME = "Rise to Ruins " + GAME_VERSION;
	/**
	 * Target frames per second, passed to setTargetFrameRate.
	 */
	private static final int GAME_LOOP_UPDATE_MAXIMUM = 60;
	
	private static MainMenuState mainMenuState;
	/**
	 * State IDs. closeRequested compares the current state's ID against these to decide what to
	 * save.
	 */
	private static int mainMenuStateID = 1;
	private static MapEditorState mapEditorState;
	private static int mapEditorStateID = 2;
	private static PlayState playState;
	private static int playStateID = 3;
	private static WorldMapState worldMapState;
	private static int worldMapStateID = 4;

	/**
	 * Null until setCS is called. closeRequested and getCSID dereference it.
	 */
	private static StateBase currentState;
	
	/**
	 * Holds -1 until setActiveProfile is called.
	 */
	private static int activeProfile = -1;
	
	/**
	 * Raw System.nanoTime value taken just before the loop starts. nanoTime has an arbitrary
	 * origin, so this value only means something when compared with other nanoTime readings.
	 */
	private static long startTime = 0;
	
	private static boolean utomikMode = false;
	
	/**
	 * Rebuilt by each Game constructor. isValidGameVersion reads it, so a Game must have been
	 * constructed before that call.
	 */
	private static ArrayList<String> validGameVersions;
	
	public Game(String gamename) {
		super(gamename);
		
		validGameVersions = new ArrayList<String>();
		//older releases
		validGameVersions.add("Release 1");
		validGameVersions.add("InDev 34b");
		validGameVersions.add("InDev 34");
		validGameVersions.add("InDev 34 Unstable 4");
		validGameVersions.add("InDev 34 Unstable 3");
		validGameVersions.add("InDev 34 Unstable 3 PR Test");
		validGameVersions.add("InDev 34 Unstable 2b");
		validGameVersions.add("InDev 34 Unstable 2");
		validGameVersions.add("InDev 34 Unstable 2 PR Test 3");
		validGameVersions.add("InDev 34 Unstable 2 PR Test 2");
		validGameVersions.add("InDev 34 Unstable 2 PR");
		validGameVersions.add("InDev 34 Unstable 1");
		validGameVersions.add("InDev 34 Unstable 1 PR Save Test 3");
		validGameVersions.add("InDev 34 Unstable 1 PR Save Test 2");
		validGameVersions.add("InDev 34 Unstable 1 PR Save Test");
		validGameVersions.add("InDev 33f");
		validGameVersions.add("InDev 33e");
		validGameVersions.add("InDev 33d");
		validGameVersions.add("InDev 33c");
		validGameVersions.add("InDev 33c MEMTEST");
		validGameVersions.add("InDev 33b");
		validGameVersions.add("InDev 33");
		validGameVersions.add("InDev 33 Unstable 5");
		validGameVersions.add("InDev 33 Unstable 4b");
		validGameVersions.add("InDev 33 Unstable 4");
		validGameVersions.add("InDev 33 Unstable 3b");
		validGameVersions.add("InDev 33 Unstable 3");
		validGameVersions.add("InDev 33 Unstable 2b");
		validGameVersions.add("InDev 33 Unstable 2");
		validGameVersions.add("InDev 33 Unstable 1");
		validGameVersions.add("InDev 33 U1 PR Save Test 6");
		validGameVersions.add("InDev 33 U1 PR Save Test 5");
		validGameVersions.add("InDev 33 U1 PR Save Test 4");
		validGameVersions.add("InDev 33 U1 PR Save Test 3");
		validGameVersions.add("InDev 33 U1 PR Save Test 2");
		validGameVersions.add("InDev 33 U1 PR Save Test");
		//current release
		validGameVersions.add(GAME_VERSION);
		
		mainMenuState = new MainMenuState(mainMenuStateID);
		addState(mainMenuState);
		mapEditorState = new MapEditorState(mapEditorStateID);
		addState(mapEditorState);
		playState = new PlayState(playStateID);
		addState(playState);
		worldMapState = new WorldMapState(worldMapStateID);
		addState(worldMapState);
	}

	@Override
	public void initStatesList(GameContainer gc) throws SlickException {

		// Slick calls this when the container starts. Entering the main menu makes it the first
		// state shown, whatever order the states were added in.
		enterState(mainMenuStateID);
		
		gc.setShowFPS(false);
	}

	public static void launchGame() throws LWJGLException, SlickException {
		
		// Runs first because later steps, such as VSync and the display mode, read values from
		// SettingsParser.
		SettingsParser.loadBaseSettings();
		
		System.out.println(GAME_NAME);
		System.out.println();
		
		//Initialize Steamworks
		try {
			System.out.println("Attempting to initialize Steamworks");
			System.out.println();
			// Loads the native libraries and then initializes. A SteamException is only printed,
			// and startup continues.
			SteamAPI.loadLibraries();
			SteamAPI.init();
		}
		catch (SteamException e) {// Initializing Steamworks failed
			e.printStackTrace();
		}
		
		Text.initializeLanguage();
		
		RTRThreadPool.startThreadPool();
		
		ScaleControl.initDisplay();
		
		try {
			System.out.println("Operating System: " + System.getProperty("os.name"));
			System.out.println("GPU Drivers: " + org.lwjgl.opengl.Display.getAdapter());
			System.out.println("GPU Driver Version: " + org.lwjgl.opengl.Display.getVersion());
			// Converts bytes to megabytes by dividing by 1048576; for example, 2147483648 becomes
			// 2048MB.
			System.out.println("Maximum JVM Memory: " + Runtime.getRuntime().maxMemory()/1048576L + "MB");
			// The Game constructor builds and registers the states. The container must exist
			// before reinitDisplay, which calls appgc.setDisplayMode.
			appgc = new AppGameContainer(new Game(GAME_NAME));
			reinitDisplay();
			appgc.setIcon(ICONS);
			appgc.setVSync(SettingsParser.getVSync());
			appgc.setTargetFrameRate(GAME_LOOP_UPDATE_MAXIMUM);
			// Slick will not clear the screen before each render.
			appgc.setClearEachFrame(false);
			appgc.setAlwaysRender(true);
			appgc.setMultiSample(0);
			
			startTime = System.nanoTime();
			
			// Runs the Slick game loop, which blocks here until the loop ends.
			appgc.start();
		} catch (SlickException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Chooses one of three modes from settings: borderless full screen, exclusive full screen at
	 * the configured resolution, or a window.
	 */
	public static void reinitDisplay() throws SlickException {

		Toolkit t = Toolkit.getDefaultToolkit();
		
		if (SettingsParser.isFullScreen()) {
			if(SettingsParser.isBorderlessFullScreen()) {
				// The undecorated system property serves as the marker that borderless mode is
				// already on, so calling this again skips the resize.
				if(System.getProperty("org.lwjgl.opengl.Window.undecorated") != null && System.getProperty("org.lwjgl.opengl.Window.undecorated").equals("true")) {
					System.out.println("Reinitializing Display Mode Skipped: Borderless Full Screen Already Enabled");
				} else {
					System.out.println("Initializing Display Mode: Borderless Full Screen");
					System.setProperty("org.lwjgl.opengl.Window.undecorated", "true");
					Display.setLocation(0, 0);
					// Borderless mode is a non-fullscreen window the size of the desktop, placed
					// at 0,0.
					appgc.setDisplayMode(t.getScreenSize().width, t.getScreenSize().height, false, true);
				}
			} else {
				System.out.println("Initializing Display Mode: Full Screen");
				int setWidth = SettingsParser.getFullScreenResolutionW();
				int setHeight = SettingsParser.getFullScreenResolutionH();
				try {
					// The configured resolution is used only if it exactly matches an available
					// mode. The first match is applied and the method returns.
					DisplayMode[] modes = Display.getAvailableDisplayModes();
					for( DisplayMode d : modes ) {
						if( d.getWidth() == setWidth && d.getHeight() == setHeight ) {
							System.setProperty("org.lwjgl.opengl.Window.undecorated", "false");
							appgc.setDisplayMode(setWidth, setHeight, true, true);
							Display.setResizable(false);
							return;
						}
					}
					//if setWidth & setHeight are not a valid resolution, abort entering fullscreen and reset values.
					System.out.println("Set full screen resolution not valid, resetting to default.");
					// Falls back to the desktop size and writes that size back into the settings,
					// so the invalid value is replaced.
					SettingsParser.setFullScreenResolution(t.getScreenSize().width, t.getScreenSize().height);
					System.setProperty("org.lwjgl.opengl.Window.undecorated", "false");
					appgc.setDisplayMode(t.getScreenSize().width, t.getScreenSize().height, true, true);
					Display.setResizable(false);
					return;
				} catch (LWJGLException e) {
					// If listing the display modes fails, the error is printed and no display mode
					// is set.
					e.printStackTrace();
				}
			}
		} else {
			System.out.println("Initializing Display Mode: Windowed");
			System.setProperty("org.lwjgl.opengl.Window.undecorated", "false");
			org.lwjgl.opengl.Display.setLocation(50, 100);
			// The window is 100 pixels narrower and 200 pixels shorter than the desktop, at (50,
			// 100); for example, 1920x1080 gives 1820x880.
			appgc.setDisplayMode(t.getScreenSize().width-100, t.getScreenSize().height-200, false, true);
			Display.setResizable(true);
		}
	}
	
	@Override
	public boolean closeRequested() {
		
		try {
			//Save game/map
			if(currentState.isModulesLoaded()) {
				System.out.println("Exit detected, saving game.");
				
				SaveModule save = (SaveModule)StateBase.getModule(ModuleBase.ModuleType.SAVE);
				
				// In the play state the whole game is saved. In the world map state the world save
				// runs only after a game mode has been selected.
				if(currentState.getID() == playStateID) {
					save.saveFullGame();
				}
				if(currentState.getID() == worldMapStateID) {
					if(WorldMapGUIData.getSelectedGameMode() != null) {
						save.getActiveWorldSave().fullSaveSingleThreaded();
					}
				}
			} else {
				System.out.println("Exit detected, modules not loaded so the game was not saved.");
			}
			// Set after the save step, whether it saved or skipped. It is not reached if a
			// SlickException is thrown.
			ShutdownHook.setSafeShutdown(true);
		} catch (SlickException e) {
			e.printStackTrace();
		}
		// Steam shutdown and the exit run even if saving threw. System.exit does not return
		// normally.
		SteamAPI.shutdown();
		//exit game
		System.exit(0);
		return false;
	}
	
	public static String getVersion() {
		return GAME_VERSION;
	}
	public static String getSettingsVersion() {
		return SETTINGS_VERSION;
	}
	public static int getActiveProfile() {
		return activeProfile;
	}
	public static void setActiveProfile(int aP) {
		activeProfile = aP;
	}
	public static void setCS(StateBase s) {
		currentState = s;
	}
	public static StateBase getCS() {
		return currentState;
	}
	public static int getCSID() {
		// Requires setCS to have been called first.
		return currentState.getID();
	}
	public static MainMenuState getMainMenuState() {
		return mainMenuState;
	}
	public static MapEditorState getMapEditorState() {
		return mapEditorState;
	}
	public static PlayState getPlayState() {
		return playState;
	}
	public static WorldMapState getWorldMapState() {
		return worldMapState;
	}
	public static ArrayList<String> getValidGameVersions() {
		return validGameVersions;
	}
	public static boolean isValidGameVersion(String s) {
		// Exact, case-sensitive match against each listed version. A null argument returns false
		// because equals(null) is false.
		for(String v : validGameVersions) {
			if(v.equals(s)) {
				return true;
			}
		}
		return false;
	}
	public static long getStartTimeInSeconds() {
		// Converts the raw nanoTime value into whole seconds.
		return TimeUnit.NANOSECONDS.toSeconds(startTime);
	}
	public static boolean isUtomikMode() {
		return utomikMode;
	}
	
}
