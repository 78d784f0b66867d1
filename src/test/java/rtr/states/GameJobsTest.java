package rtr.states;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import rtr.GameHarness;
import rtr.ModuleBase.ModuleType;
import rtr.ProfileModule;
import rtr.RepoFiles;
import rtr.TimeModule;
import rtr.TransitionModule;
import rtr.gui.buttons.GUIButtonInputText;
import rtr.gui.states.MainMenuGUIController;
import rtr.gui.states.PlayStateGUIController;
import rtr.gui.states.mainmenu.MapEditorNewMapPanel;
import rtr.gui.states.mainmenu.SkirmishPanel;
import rtr.map.MapModule;
import rtr.map.MapTilesLoader.TileSet;
import rtr.objects.ObjectBase.ObjectSubType;
import rtr.save.RegionalSavedGame;
import rtr.save.SaveModule;
import rtr.save.SavedGamesHandler;
import rtr.system.Game;
import rtr.system.gamemodetemplates.GameModeTemplateBase.GameMode;

/**
 * The jobs that need the running game: the game runs in this JVM under the display (Xvfb), and
 * each step calls what the GUI's button handler calls, on the game's thread. The tests build on
 * each other in name order: the map made in the editor is the skirmish map, and the skirmish
 * saved on leaving is the one continued.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameJobsTest {

	private static final String MAP_NAME = "Harness Test Map";
	private static final String MAP_FILE = "HarnessTestMap";
	private static final int SLOT = 0;
	private static final int LOAD_SECONDS = 90;

	private static RepoFiles repoFiles;

	@BeforeClass
	public static void startGame() throws Exception {
		repoFiles = new RepoFiles("settings.yml", "profiles", "maps/UserMaps/" + MAP_FILE + ".zip", "screenshots");
		GameHarness.startToMainMenu();
	}

	@AfterClass
	public static void restoreFiles() throws Exception {
		// Back at the main menu nothing more is written.
		if (GameHarness.running() && Game.getCS() != Game.getMainMenuState()) {
			GameHarness.onGameThread(() -> {
				transition().startTransition(Game.getMainMenuState());
				return null;
			});
			GameHarness.waitForState(Game.getMainMenuState(), LOAD_SECONDS);
		}
		GameHarness.stop();
		Thread.sleep(1000);
		repoFiles.restore();
	}

	@Test
	public void job10MapEditorNewMapIsSavedAsZipAndLoadsAgain() throws Exception {
		makeTestMap();
		File zip = new File("maps/UserMaps/" + MAP_FILE + ".zip");
		assertTrue("the editor's save writes the map's zip", zip.isFile());
		try (java.util.zip.ZipFile z = new java.util.zip.ZipFile(zip)) {
			String mapYml = new String(z.getInputStream(z.getEntry("map.yml")).readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
			assertTrue("the map's name is saved: " + mapYml.substring(0, Math.min(200, mapYml.length())), mapYml.contains(MAP_NAME));
		}

		// Load map: the list of the user's pack, its first map, loadMap.
		RegionalSavedGame loaded = GameHarness.onGameThread(() -> {
			SavedGamesHandler.loadData();
			gui().toggleMapEditorLoadMap();
			gui().getMapEditorLoadMapPanel().reloadMapList();
			RegionalSavedGame mapSave = gui().getMapEditorLoadMapPanel().getMapSave();
			save().setActiveSave(mapSave);
			transition().startTransition(Game.getMapEditorState());
			return mapSave;
		});
		assertNotNull("the load list shows the saved map", loaded);
		assertEquals(MAP_FILE, loaded.getMapFileName());
		assertFalse(loaded.isNewGame());
		GameHarness.waitForState(Game.getMapEditorState(), LOAD_SECONDS);
		assertEquals("the loaded map keeps its name", MAP_NAME, GameHarness.onGameThread(() -> map().getMapName()));
		leaveTo(Game.getMainMenuState());
	}

	@Test
	public void job5SkirmishNewGameStartsPlayOnTheMap() throws Exception {
		ensureTestMap();
		ensureProfile();
		startNewSkirmish(GameMode.TRADITIONAL);
		GameHarness.waitForState(Game.getPlayState(), LOAD_SECONDS);

		RegionalSavedGame active = GameHarness.onGameThread(() -> save().getActiveRegionalSave());
		assertEquals(GameMode.TRADITIONAL, active.getGameMode());
		assertEquals(GameMode.TRADITIONAL, Game.getPlayState().getGameMode());
		assertEquals(MAP_FILE, active.getMapFileName());
		assertEquals(MAP_NAME, GameHarness.onGameThread(() -> map().getMapName()));
	}

	@Test
	public void job7PlayRunsTheDay() throws Exception {
		if (Game.getCS() != Game.getPlayState()) {
			job5SkirmishNewGameStartsPlayOnTheMap();
		}
		// placeCastle, then a click on the map where the camp fits: the camp starts the region.
		// As in PlayState, the camp may stand outside the village's range.
		boolean placed = GameHarness.onGameThread(() -> {
			PlayStateGUIController gui = (PlayStateGUIController) Game.getPlayState().getGUI();
			gui.getGUIData().setPlacementObject(TileSet.CASTLE_1, ObjectSubType.BUILT, ObjectSubType.BUILT);
			for (int x = 64; x < 192; x += 2) {
				for (int y = 64; y < 192; y += 2) {
					if (map().canPlaceObject(x, y, gui.getGUIData().getPlacementObjectType(), true)) {
						map().placeObject(x, y, gui.getGUIData().getPlacementObjectType(), gui.getGUIData().getPlacementObjectSubType(), true);
						map().setMapStarted(true);
						return true;
					}
				}
			}
			return false;
		});
		assertTrue("the camp fits somewhere on the map", placed);
		int before = GameHarness.onGameThread(() -> time().getTimeOfDayTick());
		Thread.sleep(3000);
		int after = GameHarness.onGameThread(() -> time().getTimeOfDayTick());
		assertTrue("time of day moves during play: " + before + " -> " + after, after != before);
	}

	@Test
	public void job6SavedSkirmishContinuesFromItsSave() throws Exception {
		if (Game.getCS() != Game.getPlayState()) {
			job5SkirmishNewGameStartsPlayOnTheMap();
		}
		// Save and exit, as the play state's saveAndExitYes does.
		int savedDay = GameHarness.onGameThread(() -> {
			save().saveFullGame();
			Method exitMap = PlayState.class.getDeclaredMethod("exitMap");
			exitMap.setAccessible(true);
			exitMap.invoke(Game.getPlayState());
			return time().getDay();
		});
		GameHarness.waitForState(Game.getMainMenuState(), LOAD_SECONDS);

		// Skirmish, the map, its mode, resumeGame.
		RegionalSavedGame resumed = GameHarness.onGameThread(() -> {
			SkirmishPanel panel = openSkirmishOnTestMap();
			panel.setGameMode(GameMode.TRADITIONAL);
			assertTrue("the saved game is listed",
					SavedGamesHandler.regionalSaveExist("UserMaps", MAP_FILE, StateBase.GameType.SKIRMISH, GameMode.TRADITIONAL));
			RegionalSavedGame s = SavedGamesHandler.getRegionalSave("UserMaps", MAP_FILE, StateBase.GameType.SKIRMISH, GameMode.TRADITIONAL);
			Method startPlay = MainMenuState.class.getDeclaredMethod("startPlay", RegionalSavedGame.class, GameMode.class);
			startPlay.setAccessible(true);
			startPlay.invoke(Game.getMainMenuState(), s, GameMode.TRADITIONAL);
			return s;
		});
		assertFalse("a played save is no new game", resumed.isNewGame());
		GameHarness.waitForState(Game.getPlayState(), LOAD_SECONDS);
		assertEquals(savedDay, (int) GameHarness.onGameThread(() -> time().getDay()));
		assertEquals(MAP_NAME, GameHarness.onGameThread(() -> map().getMapName()));
	}

	/** Makes the test map in the editor, as the new map panel's createMap and the saveMap button do. */
	private static void makeTestMap() throws Exception {
		GameHarness.onGameThread(() -> {
			gui().toggleMapEditorNewMap();
			MapEditorNewMapPanel panel = gui().getMapEditorNewMapPanel();
			panel.reloadMapList(GameHarness.container());
			input(panel, "mapName").setText(MAP_NAME);
			input(panel, "mapAuthor").setText("Harness");
			return null;
		});
		// createMap, once the panel has been drawn, as a player sees it before the click.
		GameHarness.onGameThread(() -> {
			assertEquals("UserMaps", gui().getMapEditorNewMapPanel().getMapPackFileName());
			Method startNewMap = MainMenuState.class.getDeclaredMethod("startNewMap");
			startNewMap.setAccessible(true);
			startNewMap.invoke(Game.getMainMenuState());
			return null;
		});
		GameHarness.waitForState(Game.getMapEditorState(), LOAD_SECONDS);
		GameHarness.onGameThread(() -> {
			save().saveFullGame();
			return null;
		});
		leaveTo(Game.getMainMenuState());
	}

	private static void ensureTestMap() throws Exception {
		if (!new File("maps/UserMaps/" + MAP_FILE + ".zip").isFile()) {
			makeTestMap();
		}
	}

	/** Creates the profile as the new profile panel's create does. */
	private static void ensureProfile() throws Exception {
		if (ProfileModule.getCurrentProfileSlot() != SLOT) {
			GameHarness.onGameThread(() -> {
				((ProfileModule) StateBase.getModule(ModuleType.PROFILE)).createProfile(SLOT, "Tester", "", false);
				return null;
			});
		}
	}

	private static void startNewSkirmish(GameMode mode) throws Exception {
		GameHarness.onGameThread(() -> {
			SkirmishPanel panel = openSkirmishOnTestMap();
			panel.setGameMode(mode);
			Method start = MainMenuState.class.getDeclaredMethod("startNewSkirmish");
			start.setAccessible(true);
			start.invoke(Game.getMainMenuState());
			return null;
		});
	}

	/** The skirmish button, then the map pack arrows until the user's pack shows the test map. */
	private static SkirmishPanel openSkirmishOnTestMap() throws Exception {
		SavedGamesHandler.loadData();
		gui().toggleSkirmish();
		SkirmishPanel panel = gui().getSkirmishPanel();
		panel.reloadMapList();
		for (int i = 0; i < 5 && (panel.getMapSave() == null || !MAP_FILE.equals(panel.getMapSave().getMapFileName())); i++) {
			panel.mapPackDown();
		}
		assertNotNull("the skirmish list shows the test map", panel.getMapSave());
		assertEquals(MAP_FILE, panel.getMapSave().getMapFileName());
		return panel;
	}

	private static void leaveTo(StateBase state) throws Exception {
		GameHarness.onGameThread(() -> {
			transition().startTransition(state);
			return null;
		});
		GameHarness.waitForState(state, LOAD_SECONDS);
	}

	private static GUIButtonInputText input(Object panel, String field) throws Exception {
		Field f = panel.getClass().getDeclaredField(field);
		f.setAccessible(true);
		return (GUIButtonInputText) f.get(panel);
	}

	private static MainMenuGUIController gui() {
		return (MainMenuGUIController) Game.getMainMenuState().getGUI();
	}

	private static SaveModule save() {
		return (SaveModule) StateBase.getModule(ModuleType.SAVE);
	}

	private static TransitionModule transition() {
		return (TransitionModule) StateBase.getModule(ModuleType.TRANSITION);
	}

	private static MapModule map() {
		return (MapModule) StateBase.getModule(ModuleType.MAP);
	}

	private static TimeModule time() {
		return (TimeModule) StateBase.getModule(ModuleType.TIME);
	}
}
