package rtr.states;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.stream.Stream;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.newdawn.slick.Color;
import org.newdawn.slick.Input;
import org.newdawn.slick.KeyListener;
import org.newdawn.slick.MouseListener;
import org.newdawn.slick.geom.Rectangle;

import rtr.GameHarness;
import rtr.ModuleBase.ModuleType;
import rtr.ProfileModule;
import rtr.RepoFiles;
import rtr.SettingsParser;
import rtr.TimeModule;
import rtr.TransitionModule;
import rtr.console.Console;
import rtr.console.ConsoleEntry;
import rtr.font.FloaterObject;
import rtr.font.FontModule;
import rtr.font.Text;
import rtr.gui.GUIEnums.InterfaceMode;
import rtr.gui.GUIEnums.MainMenuPage;
import rtr.gui.buttons.GUIButton;
import rtr.gui.buttons.GUIButtonInputText;
import rtr.gui.buttons.GUIButtonWorldMapSelection;
import rtr.gui.states.GUIControllerBase.GUIPanel;
import rtr.gui.states.MainMenuGUIController;
import rtr.gui.states.MapEditorGUIController;
import rtr.gui.states.PlayStateGUIController;
import rtr.gui.states.WorldMapGUIController;
import rtr.gui.states.WorldMapGUIData;
import rtr.gui.states.worldmap.MobDot;
import rtr.gui.states.worldmap.WorldMap;
import rtr.gui.states.mainmenu.MapEditorNewMapPanel;
import rtr.gui.states.mainmenu.SkirmishPanel;
import rtr.influence.InfluenceModule;
import rtr.influence.SpellBase.SpellType;
import rtr.map.MapModule;
import rtr.map.MapModule.EraseMode;
import rtr.map.MapTilesLoader.TileSet;
import rtr.missiles.MissileBase;
import rtr.missiles.MissileModule;
import rtr.missiles.MissileModule.MissileType;
import rtr.mobs.MobBase.MobType;
import rtr.mobs.MobModule;
import rtr.objects.ObjectBase.ObjectSubType;
import rtr.objects.ObjectModule;
import rtr.objects.towerhead.TowerBase.TowerType;
import rtr.objects.towerhead.TowerBase.TowerUpgradeStage;
import rtr.save.RegionalSavedGame;
import rtr.save.SaveModule;
import rtr.save.SavedGamesHandler;
import rtr.system.Game;
import rtr.system.ScaleControl;
import rtr.system.gamemodetemplates.GameModeTemplateBase;
import rtr.system.gamemodetemplates.GameModeTemplateBase.GameMode;
import rtr.utilities.devtools.LineCounter;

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
	private static final String PACK_NAME = "Harness Pack";
	private static final String PACK_FILE = "HarnessPack";
	private static final int SLOT = 0;
	private static final int LOAD_SECONDS = 90;
	private static final String VIDEO_SHEET = "res/video/newSequence/sample";

	private static RepoFiles repoFiles;

	@BeforeClass
	public static void startGame() throws Exception {
		repoFiles = new RepoFiles("settings.yml", "profiles", "maps/" + PACK_FILE, "screenShots", VIDEO_SHEET);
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
	public void mapEditorNewMapIsSavedAsZipAndLoadsAgain() throws Exception {
		makeTestMap();
		File zip = new File("maps/" + PACK_FILE + "/" + MAP_FILE + ".zip");
		assertTrue("the editor's save writes the map's zip", zip.isFile());
		try (ZipFile z = new ZipFile(zip)) {
			String mapYml = new String(z.getInputStream(z.getEntry("map.yml")).readAllBytes(), StandardCharsets.UTF_8);
			assertTrue("the map's name is saved: " + mapYml.substring(0, Math.min(200, mapYml.length())), mapYml.contains(MAP_NAME));
			assertTrue("the chosen base terrain is saved", mapYml.contains("baseTerrain: DIRT_BROWN"));
		}
		assertEquals("the new pack keeps its name", PACK_NAME, SavedGamesHandler.getMapPackProperties(PACK_FILE).getProperty("mapPackName"));

		// Load map: the list of the map's pack, its first map, loadMap.
		RegionalSavedGame loaded = GameHarness.onGameThread(() -> {
			SavedGamesHandler.loadData();
			gui().toggleMapEditorLoadMap();
			gui().getMapEditorLoadMapPanel().reloadMapList();
			for (int i = 0; i < 5 && gui().getMapEditorLoadMapPanel().getMapSave() == null; i++) {
				gui().getMapEditorLoadMapPanel().mapPackDown();
			}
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
		// The erase key, before any erase button: the tool erases all, as the bar shows.
		assertEquals(EraseMode.ALL, GameHarness.onGameThread(() -> {
			((boolean[]) field(GameHarness.container().getInput(), "pressed"))[SettingsParser.getKeyEraseTool()] = true;
			invoke(Game.getMapEditorState(), "controlsKeyboardTools");
			return ((MapEditorGUIController) Game.getMapEditorState().getGUI()).getGUIData().getSelectedEraseMode();
		}));
		leaveTo(Game.getMainMenuState());

		// The new map panel on the same name, then a click on the pack: the warning names that pack.
		// Then a click on User Maps and the pack typed: the warning names the typed pack it checked.
		GameHarness.onGameThread(() -> {
			gui().toggleMapEditorNewMap();
			gui().getMapEditorNewMapPanel().reloadMapList(GameHarness.container());
			input(gui().getMapEditorNewMapPanel(), "mapName").setText(MAP_NAME);
			return null;
		});
		for (String pack : new String[] {PACK_FILE, "UserMaps"}) {
			GameHarness.onGameThread(() -> {
				for (Object b : (List<?>) field(field(gui().getMapEditorNewMapPanel(), "mapPackList"), "mapPackList")) {
					if (((GUIButton) b).getButtonName().equals(pack)) {
						Rectangle box = ((GUIButton) b).getIntersectBox();
						Game.getMainMenuState().mouse.setLocation(box.getCenterX(), box.getCenterY());
					}
				}
				invoke(Game.getMainMenuState(), "controlsMousePressedMapEditorNewMapPanel");
				if (!pack.equals(PACK_FILE)) {
					input(field(gui().getMapEditorNewMapPanel(), "mapPackList"), "buttonNewMapPack").setText(PACK_NAME);
				}
				return null;
			});
			String warning = GameHarness.onGameThread(() -> Text.getText("mapEditorNewMapPanel.mapExistsWarning"));
			assertTrue(warning, warning.contains(PACK_NAME.toUpperCase()));
		}

		// A pack typed of symbols only strips to "", which is maps/ itself: Delete Pack stays off
		// (only looked at, never clicked) and Create starts no map outside a pack.
		GameHarness.onGameThread(() -> {
			input(field(gui().getMapEditorNewMapPanel(), "mapPackList"), "buttonNewMapPack").setText("!!!");
			input(gui().getMapEditorNewMapPanel(), "mapAuthor").setText("Harness");
			return null;
		});
		GameHarness.onGameThread(() -> {
			for (String b : new String[] {"deleteMapPack", "createMap"}) {
				Rectangle box = ((GUIButton) field(gui().getMapEditorNewMapPanel(), b)).getIntersectBox();
				Game.getMainMenuState().mouse.setLocation(box.getCenterX(), box.getCenterY());
				assertEquals(b, b.equals("createMap"), gui().intersects(GUIPanel.MAIN_MENU_MAP_EDITOR_NEW_MAP_PANEL, b));
			}
			invoke(Game.getMainMenuState(), "controlsMousePressedMapEditorNewMapPanel");
			assertFalse("Create starts no map outside a pack", (boolean) field(transition(), "fadeOut"));
			return null;
		});

		// New Map again, after the last list's pack field was drawn: a click on the new pack field
		// and a key handed to the game's input listeners, as Slick hands them on, land in it.
		GameHarness.onGameThread(() -> {
			gui().getMapEditorNewMapPanel().reloadMapList(GameHarness.container());
			return null;
		});
		GameHarness.onGameThread(() -> {
			GUIButtonInputText pack = input(field(gui().getMapEditorNewMapPanel(), "mapPackList"), "buttonNewMapPack");
			Rectangle box = pack.getIntersectBox();
			Game.getMainMenuState().mouse.setLocation(box.getCenterX(), box.getCenterY());
			invoke(Game.getMainMenuState(), "controlsMousePressedMapEditorNewMapPanel");
			Input in = GameHarness.container().getInput();
			for (Object l : (List<?>) field(in, "mouseListeners")) {
				((MouseListener) l).mouseReleased(Input.MOUSE_LEFT_BUTTON, (int) box.getCenterX(), (int) box.getCenterY());
			}
			for (Object l : (List<?>) field(in, "keyListeners")) {
				((KeyListener) l).keyPressed(Input.KEY_S, 's');
			}
			assertEquals("the new pack field takes the typing", "s", pack.getText());
			return null;
		});
	}

	@Test
	public void skirmishNewGameStartsPlayOnTheMap() throws Exception {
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
	public void playRunsTheDay() throws Exception {
		if (Game.getCS() != Game.getPlayState()) {
			skirmishNewGameStartsPlayOnTheMap();
		}
		// placeCastle, then what a click on the map does where the camp fits: the camp starts the region.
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

		// What a floater and a console line draw, in place of the font's drawing.
		FontModule fonts = (FontModule) StateBase.getModule(ModuleType.FONT);
		List<String> drawn = new ArrayList<String>();
		FontModule spy = new FontModule() {
			@Override
			public void drawString(float x, float y, String text, int alpha, Text.FontType type, int size, boolean centered) {
				drawn.add(text);
			}

			@Override
			public void removeFloater(FloaterObject floater) {
				fonts.removeFloater(floater);
			}
		};
		// Meteor cast at the middle of the view with too little influence: its message is drawn,
		// floats and is gone once faded.
		Object floater = GameHarness.onGameThread(() -> {
			PlayState play = Game.getPlayState();
			InfluenceModule influence = (InfluenceModule) StateBase.getModule(ModuleType.INFLUENCE);
			influence.setInfluenceAmount(0);
			influence.setSelectedSpell(SpellType.METEOR);
			((PlayStateGUIController) play.getGUI()).getGUIData().setInterfaceMode(InterfaceMode.INFLUENCE);
			play.mouseX = ScaleControl.getInterfaceWidth() / 2;
			play.mouseY = ScaleControl.getInterfaceHeight() / 2;
			invoke(play, "controlsMousePressedMap");
			List<?> floaters = (List<?>) field(fonts, "floaters");
			Field fontOf = FloaterObject.class.getDeclaredField("font");
			fontOf.setAccessible(true);
			fontOf.set(floaters.get(floaters.size() - 1), spy);
			return floaters.get(floaters.size() - 1);
		});
		waitOnGameThread(() -> !((List<?>) field(fonts, "floaters")).contains(floater), 60);
		String noInfluence = GameHarness.onGameThread(() -> Text.getText("influence.castFail.noInfluence"));
		assertTrue("the floater was drawn", drawn.contains(noInfluence));

		// The console panel draws its oldest line too: a single line shows.
		GameHarness.onGameThread(() -> {
			Field display = Console.class.getDeclaredField("consoleDisplay");
			display.setAccessible(true);
			List<?> lines = (List<?>) display.get(null);
			lines.clear();
			Console.out("the first line", false);
			Field fontOf = ConsoleEntry.class.getDeclaredField("font");
			fontOf.setAccessible(true);
			fontOf.set(lines.get(0), spy);
			Console.renderConsole(null, 0, 500, 11);
			return null;
		});
		assertTrue("the console drew its line", drawn.contains("the first line"));
	}

	@Test
	public void savedSkirmishContinuesFromItsSave() throws Exception {
		if (Game.getCS() != Game.getPlayState()) {
			skirmishNewGameStartsPlayOnTheMap();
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
					SavedGamesHandler.regionalSaveExist(PACK_FILE, MAP_FILE, StateBase.GameType.SKIRMISH, GameMode.TRADITIONAL));
			RegionalSavedGame s = SavedGamesHandler.getRegionalSave(PACK_FILE, MAP_FILE, StateBase.GameType.SKIRMISH, GameMode.TRADITIONAL);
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

	@Test
	public void devToolsCountLinesAndPackTheVideoSequence() throws Exception {
		ensureProfile();
		atMainMenu();
		// The profile's Delete and Upload buttons stand apart.
		GameHarness.onGameThread(() -> {
			gui().toggleSelectProfile();
			return null;
		});
		GameHarness.onGameThread(() -> null);
		assertFalse("Delete and Upload overlap", GameHarness.onGameThread(() -> box(GUIPanel.MAIN_MENU_SELECT_PROFILE_PANEL, "delete" + SLOT)
				.intersects(box(GUIPanel.MAIN_MENU_SELECT_PROFILE_PANEL, "upload" + SLOT))));
		// The non-blank lines of this project's sources, which LineCounter counts.
		long lines = 0;
		try (Stream<Path> files = Files.walk(new File("src/main/java/rtr").toPath())) {
			for (Path f : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".java"))::iterator) {
				lines += Files.readAllLines(f, StandardCharsets.ISO_8859_1).stream().filter(l -> !l.trim().isEmpty()).count();
			}
		}
		long sourceLines = lines;

		// The dev tools page, as its button opens it; then lineCounter.
		GameHarness.onGameThread(() -> {
			gui().toggleMain();
			gui().getMainMenuPanel().setPanelPage(MainMenuPage.DEV_TOOLS);
			return null;
		});
		click(Game.getMainMenuState(), GUIPanel.MAIN_MENU_MAIN_MENU_PANEL, "lineCounter", "controlsMousePressedMainMenuPanel");
		GameHarness.waitFor(() -> LineCounter.getLinesOfCode() == sourceLines, 30);

		// The name of the shipped frames sample0000.jpg and sample0001.jpg typed in, then generateVideoSheet.
		click(Game.getMainMenuState(), GUIPanel.MAIN_MENU_MAIN_MENU_PANEL, "generateVideoSheetName", "controlsMousePressedMainMenuPanel");
		GameHarness.onGameThread(() -> {
			input(gui().getMainMenuPanel(), "generateVideoSheetName").setText("sample");
			return null;
		});
		click(Game.getMainMenuState(), GUIPanel.MAIN_MENU_MAIN_MENU_PANEL, "generateVideoSheet", "controlsMousePressedMainMenuPanel");
		BufferedImage page = ImageIO.read(new File(VIDEO_SHEET, "sample0.png"));
		assertNotNull("the video sheet's first page is written", page);
		assertEquals(1024, page.getWidth());
		assertEquals("one row of four 256x144 frames", 144, page.getHeight());
		Properties frames = new Properties();
		try (InputStream in = new FileInputStream(new File(VIDEO_SHEET, "sample.properties"))) {
			frames.load(in);
		}
		assertEquals("2", frames.getProperty("frameCount"));
	}

	@Test
	public void screenshotKeyWritesNumberedPictures() throws Exception {
		atMainMenu();
		// What the screenshot key sets, twice: the second picture of the day takes the next number.
		for (int i = 0; i < 2; i++) {
			GameHarness.onGameThread(() -> Game.getMainMenuState().takeScreenShot = true);
			waitOnGameThread(() -> !Game.getMainMenuState().takeScreenShot, 10);
		}
		String[] names = new File("screenShots").list();
		assertNotNull("the screenShots folder is made", names);
		Arrays.sort(names);
		assertEquals(2, names.length);
		assertTrue(names[0], names[0].matches("InDev-\\d{4}-\\d{2}-\\d{2}-1\\.png"));
		assertTrue(names[1], names[1].matches("InDev-\\d{4}-\\d{2}-\\d{2}-2\\.png"));
		BufferedImage shot = ImageIO.read(new File("screenShots", names[0]));
		assertNotNull("the screenshot is a picture", shot);
		assertEquals(GameHarness.container().getWidth(), shot.getWidth());
		assertEquals(GameHarness.container().getHeight(), shot.getHeight());
		org.apache.commons.io.FileUtils.deleteDirectory(new File("screenShots"));
	}

	@Test
	public void worldMapModeIsChosenAndARegionPlaysInIt() throws Exception {
		atMainMenu();
		// A profile with tips, so that the world map hands out its welcome tip.
		GameHarness.onGameThread(() -> {
			((ProfileModule) StateBase.getModule(ModuleType.PROFILE)).createProfile(SLOT, "Tester", "", true);
			return null;
		});
		MainMenuState menu = Game.getMainMenuState();
		GameHarness.onGameThread(() -> {
			gui().toggleMain();
			gui().getMainMenuPanel().setPanelPage(MainMenuPage.MAIN);
			return null;
		});
		click(menu, GUIPanel.MAIN_MENU_MAIN_MENU_PANEL, "play", "controlsMousePressedMainMenuPanel");
		click(menu, GUIPanel.MAIN_MENU_MAIN_MENU_PANEL, "worldMap", "controlsMousePressedMainMenuPanel");
		WorldMapState world = Game.getWorldMapState();
		GameHarness.waitForState(world, LOAD_SECONDS);
		assertTrue("with no mode chosen the mode select opens",
				GameHarness.onGameThread(() -> worldGui().isGameModeSelectOverlayPanelEnabled()));

		// The mode, which reenters the world map in it.
		click(world, GUIPanel.WORLD_MAP_GAME_MODE_SELECT_PANEL, "traditional", "controlsMousePressedGameModeSelectPanel");
		waitOnGameThread(() -> WorldMapGUIData.getSelectedGameMode() == GameMode.TRADITIONAL, LOAD_SECONDS);
		GameHarness.waitForState(world, LOAD_SECONDS);
		assertEquals(GameMode.TRADITIONAL, SettingsParser.getLastGameMode());

		// A village's dot on the open map, then a screenshot: the dot is drawn.
		MobDot dot = GameHarness.onGameThread(() -> {
			MobDot d = new MobDot(700, 650, (byte[][]) field(worldGui().getWorldMap(), "blockMap"), Color.white);
			((List<MobDot>) field(worldGui().getWorldMap(), "mobDots")).add(d);
			world.takeScreenShot = true;
			return d;
		});
		waitOnGameThread(() -> !world.takeScreenShot, 10);
		BufferedImage shot = ImageIO.read(new File("screenShots").listFiles()[0]);
		int scale = (int) ScaleControl.getWorldScale();
		int x = (int) ((float) field(worldGui().getWorldMap(), "mapX") + (int) field(dot, "dotX")) * scale;
		int y = (int) ((float) field(worldGui().getWorldMap(), "mapY") + (int) field(dot, "dotY")) * scale;
		boolean white = false;
		for (int i = -2 * scale; i <= 2 * scale; i++) {
			for (int j = -2 * scale; j <= 2 * scale; j++) {
				white |= (shot.getRGB(x + i, y + j) & 0xFFFFFF) == 0xFFFFFF;
			}
		}
		assertTrue("the dot shows at " + x + ", " + y, white);
		// The welcome tip is handed out before the region is entered.
		waitOnGameThread(() -> worldGui().getTipsPanel().getActiveTip() != null, LOAD_SECONDS);

		// The region on the world map, then its map select panel's village button.
		GameHarness.onGameThread(() -> null);
		GameHarness.onGameThread(() -> {
			pointAtRegion(world, "worldMapWestVale");
			invoke(world, "controlsMousePressedWorldMap");
			return null;
		});
		RegionalSavedGame chosen = GameHarness.onGameThread(() -> worldGui().getMapSelectPanel().getMapSave());
		assertTrue(GameHarness.onGameThread(() -> worldGui().isMapSelectPanelEnabled()));
		assertEquals("WestVale", chosen.getMapFileName());
		// A region with no village yet offers establishVillage, one with a village visitRegion.
		GameHarness.onGameThread(() -> null);
		String button = GameHarness.onGameThread(() -> GameHarness.pointAt(world, GUIPanel.WORLD_MAP_MAP_SELECT_PANEL, "establishVillage")
				? "establishVillage" : "visitRegion");
		click(world, GUIPanel.WORLD_MAP_MAP_SELECT_PANEL, button, "controlsMousePressedMapSelectPanel");
		GameHarness.waitForState(Game.getPlayState(), LOAD_SECONDS);

		RegionalSavedGame active = GameHarness.onGameThread(() -> save().getActiveRegionalSave());
		assertEquals(GameMode.TRADITIONAL, active.getGameMode());
		assertEquals(StateBase.GameType.WORLD_MAP, active.getGameType());
		assertEquals("WestVale", active.getMapFileName());
		assertEquals(GameMode.TRADITIONAL, Game.getPlayState().getGameMode());
		assertEquals("West Vale", GameHarness.onGameThread(() -> map().getMapName()));
		// The camp, placed through the play state's handler, drops the region's villagers in.
		assertEquals("SELECT", GameHarness.onGameThread(() -> {
			PlayState play = Game.getPlayState();
			PlayStateGUIController gui = (PlayStateGUIController) play.getGUI();
			gui.getGUIData().setPlacementObject(TileSet.CASTLE_1, ObjectSubType.BUILT, ObjectSubType.BUILT);
			for (int i = 0; i < 400 && gui.getGUIData().getInterfaceMode() == InterfaceMode.OBJECT; i++) {
				play.mouseX = 300 + (i % 20) * 50;
				play.mouseY = 150 + (i / 20) * 35;
				invoke(play, "controlsMousePressedMap");
			}
			return gui.getGUIData().getInterfaceMode();
		}).toString());
		waitOnGameThread(() -> {
			// A tip that comes up pauses the game until its ok, which this does as the ok button does.
			PlayStateGUIController gui = (PlayStateGUIController) Game.getPlayState().getGUI();
			if (gui.getTipsPanel().getActiveTip() != null) {
				gui.getTipsPanel().clearActiveTip();
				Field paused = PlayState.class.getDeclaredField("gamePaused");
				paused.setAccessible(true);
				paused.set(Game.getPlayState(), false);
			}
			return !((MobModule) StateBase.getModule(ModuleType.MOB)).getMobsByType(MobType.VILLAGER, false).isEmpty();
		}, LOAD_SECONDS);
		// Saving in the region keeps the world map's completed tips in the world save.
		assertTrue("the world save keeps the welcome tip", GameHarness.onGameThread(() -> {
			save().saveFullGame();
			return new RegionalSavedGame(GameMode.TRADITIONAL).getModuleSaveData(ModuleType.HELP).getOrDefault("completedTips", "");
		}).contains("tipWorldMapWelcome"));
	}

	@Test
	public void customGameModeConfigIsSavedAndLoadedBack() throws Exception {
		ensureProfile();
		GameHarness.onGameThread(() -> {
			GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
			t.copyTemplate(GameMode.SURVIVAL);
			t.increaseBaseSpawnRate(7);
			t.increaseBoostedMonsterChanceMultiplier(0.75);
			t.increaseSeasonStart(1);
			int spawnRate = t.getBaseSpawnRate();
			double boosted = t.getBoostedMonsterChanceMultiplier();
			Object season = t.getSeasonStart();
			t.saveTemplate("HarnessConfig");

			t.copyTemplate(GameMode.SURVIVAL);
			assertTrue("the copied mode differs", t.getBaseSpawnRate() != spawnRate);
			t.loadTemplate("HarnessConfig");
			assertEquals(spawnRate, t.getBaseSpawnRate());
			assertEquals(boosted, t.getBoostedMonsterChanceMultiplier(), 1e-9);
			assertEquals(season, t.getSeasonStart());
			t.deleteTemplate("HarnessConfig");
			return null;
		});
	}

	@Test
	public void poisonDartTowerShootsPoisonDarts() throws Exception {
		// The corrupted poison dart tower's missile, fired as the tower fires it, keeps its type.
		GameHarness.onGameThread(() -> {
			MissileModule missiles = (MissileModule) StateBase.getModule(ModuleType.MISSILE);
			MissileType type = ((ObjectModule) StateBase.getModule(ModuleType.OBJECT)).getTowerHeadFlagFactory()
					.getTowerFlags(TowerType.CORRUPTED_POISON_PHANTOM_DART, TowerUpgradeStage.BASE).getMissileType();
			MissileBase dart = missiles.newMissile(80, 80, 10, 10, type);
			missiles.remove(dart);
			assertEquals(MissileType.PHANTOM_POISON_DART, dart.getType());
			return null;
		});
	}

	/**
	 * A left click on a drawn button: the state's mouse is put on the button and the state's
	 * handler for the panel runs, as it does on the click. Waits one frame first, so that the
	 * panel is drawn as the player sees it.
	 */
	private static void click(StateBase state, GUIPanel panel, String button, String handler) throws Exception {
		GameHarness.onGameThread(() -> null);
		GameHarness.onGameThread(() -> {
			assertTrue(panel + " shows " + button, GameHarness.pointAt(state, panel, button));
			invoke(state, handler);
			return null;
		});
	}

	/** Where a drawn button of the main menu takes the mouse. */
	private static Rectangle box(GUIPanel panel, String button) throws Exception {
		assertTrue(panel + " shows " + button, GameHarness.pointAt(Game.getMainMenuState(), panel, button));
		return GameHarness.button(Game.getMainMenuState(), panel, button).getIntersectBox();
	}

	/** Puts the mouse on a point of the region's box that no other region's box covers. */
	private static void pointAtRegion(StateBase state, String region) throws Exception {
		Field regions = WorldMap.class.getDeclaredField("regions");
		regions.setAccessible(true);
		List<?> all = (List<?>) regions.get(worldGui().getWorldMap());
		for (Object r : all) {
			GUIButtonWorldMapSelection target = (GUIButtonWorldMapSelection) r;
			if (!target.getButtonName().equals(region)) {
				continue;
			}
			Rectangle box = target.getIntersectBox();
			for (float x = box.getX() + 1; x < box.getMaxX(); x += 4) {
				for (float y = box.getY() + 1; y < box.getMaxY(); y += 4) {
					state.mouse.setLocation(x, y);
					boolean alone = true;
					for (Object o : all) {
						alone &= o == r || !((GUIButtonWorldMapSelection) o).getIntersectBox().intersects(state.mouse);
					}
					if (alone) {
						return;
					}
				}
			}
		}
		throw new AssertionError("the world map shows " + region + " where no other region lies");
	}

	/** Waits until the condition, read between two frames, holds. */
	private static void waitOnGameThread(Callable<Boolean> condition, int seconds) throws Exception {
		GameHarness.waitFor(() -> {
			try {
				return GameHarness.onGameThread(condition);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}, seconds);
	}

	private static void invoke(StateBase state, String handler) throws Exception {
		Method m = state.getClass().getDeclaredMethod(handler);
		m.setAccessible(true);
		try {
			m.invoke(state);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
		}
	}

	private static void atMainMenu() throws Exception {
		if (Game.getCS() != Game.getMainMenuState()) {
			leaveTo(Game.getMainMenuState());
		}
	}

	/** Makes the test map in the editor, as the new map panel's createMap and the saveMap button do. */
	private static void makeTestMap() throws Exception {
		GameHarness.onGameThread(() -> {
			gui().toggleMapEditorNewMap();
			MapEditorNewMapPanel panel = gui().getMapEditorNewMapPanel();
			panel.reloadMapList(GameHarness.container());
			input(panel, "mapName").setText(MAP_NAME);
			input(panel, "mapAuthor").setText("Harness");
			input(field(panel, "mapPackList"), "buttonNewMapPack").setText(PACK_NAME);
			panel.setBaseTerrain(TileSet.DIRT_BROWN);
			return null;
		});
		// createMap, once the panel has been drawn, as a player sees it before the click.
		GameHarness.onGameThread(() -> {
			assertEquals(PACK_FILE, gui().getMapEditorNewMapPanel().getMapPackFileName());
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
		if (!new File("maps/" + PACK_FILE + "/" + MAP_FILE + ".zip").isFile()) {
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
		return (GUIButtonInputText) field(panel, field);
	}

	/** A field of the object, declared in its class or a superclass. */
	private static Object field(Object o, String name) throws Exception {
		for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				if (c.getSuperclass() == null) {
					throw e;
				}
			}
		}
	}

	private static MainMenuGUIController gui() {
		return (MainMenuGUIController) Game.getMainMenuState().getGUI();
	}

	private static WorldMapGUIController worldGui() {
		return (WorldMapGUIController) Game.getWorldMapState().getGUI();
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

	@Test
	public void videoSheetKeepsEveryFrameWhole() throws Exception {
		atMainMenu();
		GameHarness.onGameThread(() -> {
			gui().toggleMain();
			gui().getMainMenuPanel().setPanelPage(MainMenuPage.DEV_TOOLS);
			return null;
		});
		// 13 frames of 256x300 (taller than wide), then 10 of 400x100 (two to a row): the pages
		// hold every pixel of every white frame.
		for (int[] size : new int[][] {{256, 300, 13}, {400, 100, 10}}) {
			String name = "harness" + size[0];
			File folder = new File("res/video/newSequence", name);
			try {
				BufferedImage frame = new BufferedImage(size[0], size[1], BufferedImage.TYPE_INT_RGB);
				java.awt.Graphics paint = frame.getGraphics();
				paint.setColor(java.awt.Color.WHITE);
				paint.fillRect(0, 0, size[0], size[1]);
				for (int i = 0; i < size[2]; i++) {
					ImageIO.write(frame, "jpg", new File(folder.getParent(), name + String.format("%04d", i) + ".jpg"));
				}
				click(Game.getMainMenuState(), GUIPanel.MAIN_MENU_MAIN_MENU_PANEL, "generateVideoSheetName", "controlsMousePressedMainMenuPanel");
				GameHarness.onGameThread(() -> {
					input(gui().getMainMenuPanel(), "generateVideoSheetName").setText(name);
					return null;
				});
				click(Game.getMainMenuState(), GUIPanel.MAIN_MENU_MAIN_MENU_PANEL, "generateVideoSheet", "controlsMousePressedMainMenuPanel");
				long white = 0;
				for (int p = 0; new File(folder, name + p + ".png").isFile(); p++) {
					BufferedImage page = ImageIO.read(new File(folder, name + p + ".png"));
					for (int x = 0; x < page.getWidth(); x++) {
						for (int y = 0; y < page.getHeight(); y++) {
							white += (page.getRGB(x, y) & 0xFFFFFF) == 0xFFFFFF ? 1 : 0;
						}
					}
				}
				assertEquals(name, (long) size[0] * size[1] * size[2], white);
			} finally {
				org.apache.commons.io.FileUtils.deleteDirectory(folder);
				for (int i = 0; i < size[2]; i++) {
					new File(folder.getParent(), name + String.format("%04d", i) + ".jpg").delete();
				}
			}
		}
	}
}
