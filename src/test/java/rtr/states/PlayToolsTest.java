package rtr.states;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.input.Keyboard;
import org.newdawn.slick.Image;
import org.newdawn.slick.Input;

import r2d.animation.Animation;

import rtr.GameHarness;
import rtr.ModuleBase.ModuleType;
import rtr.RepoFiles;
import rtr.SettingsParser;
import rtr.gui.GUIEnums.InterfaceMode;
import rtr.gui.states.GUIControllerBase.GUIPanel;
import rtr.gui.states.PlayStateGUIController;
import rtr.influence.InfluenceModule;
import rtr.influence.SpellBase.SpellType;
import rtr.map.CollisionModule;
import rtr.map.MapModule;
import rtr.map.MapTilesLoader.TileSet;
import rtr.map.WorkSelectionModule;
import rtr.missiles.MissileModule;
import rtr.missiles.MissileModule.MissileType;
import rtr.mobs.MobBase;
import rtr.mobs.MobBase.MobType;
import rtr.mobs.MobModule;
import rtr.mobs.spritesheet.MobSprite;
import rtr.objects.ObjectBase;
import rtr.objects.ObjectBase.ObjectSubType;
import rtr.objects.ObjectModule;
import rtr.system.Game;
import rtr.system.ScaleControl;
import rtr.system.gamemodetemplates.GameModeTemplateBase.GameMode;
import rtr.utilities.OrderedPair;

/**
 * The play state's right panel in a sandbox skirmish on the first listed map: its entries are
 * clicked through the state's own handler, then the map handlers use what they picked, with the
 * mouse at the middle of the screen. The game runs in this JVM under the display (Xvfb).
 */
public class PlayToolsTest {

	private static RepoFiles repoFiles;

	@BeforeClass
	public static void startSandbox() throws Exception {
		repoFiles = new RepoFiles("settings.yml", "profiles");
		GameHarness.startToMainMenu();
		GameHarness.startSkirmish(GameMode.SANDBOX);
	}

	@AfterClass
	public static void leave() throws Exception {
		if (GameHarness.running()) {
			GameHarness.onGameThread(() -> {
				((rtr.TransitionModule) StateBase.getModule(ModuleType.TRANSITION)).startTransition(Game.getMainMenuState());
				return null;
			});
			GameHarness.waitForState(Game.getMainMenuState(), 90);
		}
		repoFiles.restore();
	}

	/** Each test starts from the panel's categories. */
	@Before
	public void categories() throws Exception {
		GameHarness.onGameThread(() -> {
			((PlayStateGUIController) Game.getPlayState().getGUI()).getRightPanel().setCategory(null);
			return null;
		});
	}

	@Test
	public void digEntryMarksDigWorkUnderTheHeldButton() throws Exception {
		click("categoryRIGHT_CATEGORY_ROADS_AND_DIGGING");
		click("digWork");
		int marked = GameHarness.onGameThread(() -> {
			atMiddle();
			invoke(Game.getPlayState(), "controlsMouseDownMap");
			return ((WorkSelectionModule) StateBase.getModule(ModuleType.WORK_SELECTION)).getDigSelectionMapArray().size();
		});
		assertTrue("dig work is marked under the brush", marked > 0);
	}

	@Test
	public void spawningEntrySpawnsItsMobWhereClicked() throws Exception {
		click("categoryRIGHT_CATEGORY_SPAWNING");
		click("spawnMobSLIME");
		int[] tile = GameHarness.onGameThread(() -> {
			atMiddle();
			invoke(Game.getPlayState(), "controlsMousePressedMap");
			return new int[] {Game.getPlayState().getMouseTileX(), Game.getPlayState().getMouseTileY()};
		});
		// The new mob joins the others at the next update.
		List<MobBase> slimes = GameHarness.onGameThread(() -> ((MobModule) StateBase.getModule(ModuleType.MOB)).getMobsByType(MobType.SLIME, false));
		assertEquals(1, slimes.size());
		assertEquals(tile[0], slimes.get(0).getTileX());
	}

	@Test
	public void eraseKeyErasesBeforeTheEraseButtonIsClicked() throws Exception {
		// A road at the middle, then the erase key as the keyboard gives it and a stroke there,
		// the bar's erase button never clicked.
		int[] road = GameHarness.onGameThread(() -> {
			PlayState play = Game.getPlayState();
			MapModule map = (MapModule) StateBase.getModule(ModuleType.MAP);
			atMiddle();
			map.drawRoad(play.getMouseTileX(), play.getMouseTileY(), TileSet.COBBLE_AND_BOARD_ROAD);
			int before = map.getTileId(play.getMouseTileX(), play.getMouseTileY(), MapModule.LAYER_ROADS);
			Field pressed = Input.class.getDeclaredField("pressed");
			pressed.setAccessible(true);
			((boolean[]) pressed.get(StateBase.input))[SettingsParser.getKeyEraseTool()] = true;
			invoke(play, "controlsKeyboard");
			invoke(play, "controlsMouseDownMap");
			return new int[] {before, map.getTileId(play.getMouseTileX(), play.getMouseTileY(), MapModule.LAYER_ROADS)};
		});
		assertTrue("the road is laid", road[0] != 0);
		assertEquals("the stroke erased the road", 0, road[1]);
	}

	@Test
	public void accentKeyDismantleRemovesASandboxBuildingAtOnce() throws Exception {
		ObjectBase house = GameHarness.onGameThread(() -> {
			MapModule map = (MapModule) StateBase.getModule(ModuleType.MAP);
			return builtHouseAtFreeSpot(map);
		});
		// The house joins the others, with its box on the screen, at the next update.
		GameHarness.onGameThread(() -> null);
		GameHarness.onGameThread(() -> {
			PlayState play = Game.getPlayState();
			atMiddle();
			play.mouse.setLocation(house.getIntersectBox().getCenterX(), house.getIntersectBox().getCenterY());
			((PlayStateGUIController) play.getGUI()).getGUIData().setInterfaceMode(InterfaceMode.DISMANTLE);
			// The accent key held as the keyboard reports it, until its next poll at the frame's end.
			Field keys = Keyboard.class.getDeclaredField("keyDownBuffer");
			keys.setAccessible(true);
			((ByteBuffer) keys.get(null)).put(SettingsParser.getKeyAccentModeToggle(), (byte) 1);
			invoke(play, "controlsMousePressedMap");
			return null;
		});
		assertTrue("the house is removed at once", house.isDestroyed());
	}

	@Test
	public void accentToggleDecidesBuiltOrConstructionSite() throws Exception {
		// A house placed, the accent key pressed once as the keyboard gives it while the outline
		// shows, and a second house placed.
		click("categoryRIGHT_CATEGORY_BUILD_1");
		click("objectHOUSING");
		Object[] placed = GameHarness.onGameThread(() -> {
			PlayState play = Game.getPlayState();
			MapModule map = (MapModule) StateBase.getModule(ModuleType.MAP);
			ObjectModule objects = (ObjectModule) StateBase.getModule(ModuleType.OBJECT);
			boolean before = map.getAccentMode();
			atFreeHouseSpot(map);
			invoke(play, "controlsMousePressedMap");
			ObjectBase first = objects.getBuildingAtLocation(play.getMouseTileX(), play.getMouseTileY());
			Field pressed = Input.class.getDeclaredField("pressed");
			pressed.setAccessible(true);
			((boolean[]) pressed.get(StateBase.input))[SettingsParser.getKeyAccentModeToggle()] = true;
			invoke(play, "controlsKeyboard");
			atFreeHouseSpot(map);
			invoke(play, "controlsMousePressedMap");
			ObjectBase second = objects.getBuildingAtLocation(play.getMouseTileX(), play.getMouseTileY());
			return new Object[] {before, first.getObjectFlags().getSubType(), second.getObjectFlags().getSubType()};
		});
		ObjectSubType on = (Boolean) placed[0] ? ObjectSubType.BUILT : ObjectSubType.CONSTRUCTION;
		ObjectSubType off = (Boolean) placed[0] ? ObjectSubType.CONSTRUCTION : ObjectSubType.BUILT;
		assertEquals("the first house follows the toggle", on, placed[1]);
		assertEquals("the pressed toggle decides the second", off, placed[2]);
	}

	@Test
	public void aFallingMobsAnimationStartsAtItsFirstFrame() throws Exception {
		// What an incapacitated mob does: the death pose, then its animation from the start.
		Image[] frames = GameHarness.onGameThread(() -> {
			MobBase mob = ((MobModule) StateBase.getModule(ModuleType.MOB)).getMobArray().get(0);
			mob.setPositionDeath();
			MobSprite sprite = mob.getSprite();
			Field shadow = MobSprite.class.getDeclaredField("shadowAnimation");
			shadow.setAccessible(true);
			sprite.setFrame(0);
			Image first = ((Animation) shadow.get(sprite)).getCurrentFrame();
			sprite.restart();
			return new Image[] {first, ((Animation) shadow.get(sprite)).getCurrentFrame()};
		});
		assertSame("the restarted animation shows its first frame", frames[0], frames[1]);
	}

	@Test
	public void dropPanicsTheMobsWhereItIsCast() throws Exception {
		// A villager at the middle, then the drop spell cast there through the map handler.
		MobBase villager = GameHarness.onGameThread(() -> {
			atMiddle();
			return ((MobModule) StateBase.getModule(ModuleType.MOB)).newMob(Game.getPlayState().getMouseTileX(), Game.getPlayState().getMouseTileY(), MobType.VILLAGER, true);
		});
		GameHarness.onGameThread(() -> null);
		GameHarness.onGameThread(() -> {
			PlayState play = Game.getPlayState();
			atMiddle();
			((InfluenceModule) StateBase.getModule(ModuleType.INFLUENCE)).setSelectedSpell(SpellType.DROP);
			((PlayStateGUIController) play.getGUI()).getGUIData().setInterfaceMode(InterfaceMode.INFLUENCE);
			invoke(play, "controlsMousePressedMap");
			return null;
		});
		// The spell runs at the next update.
		boolean scared = GameHarness.onGameThread(() -> villager.getActiveNode() == villager.getAIPanic() || villager.getActiveNode() == villager.getAIConfused());
		assertTrue("the villager at the drop spot panics", scared);
	}

	@Test
	public void aBuildingsOwnEdgeDoesNotBlockTheLineToIt() throws Exception {
		boolean blocked = GameHarness.onGameThread(() -> {
			MapModule map = (MapModule) StateBase.getModule(ModuleType.MAP);
			CollisionModule collision = (CollisionModule) StateBase.getModule(ModuleType.COLLISION);
			ObjectBase house = builtHouseAtFreeSpot(map);
			// The pixels of its west edge carry collision, as a building's mask may give them.
			int west = house.getObjectX() * 16;
			for (OrderedPair c : house.getAllCoordinates())
				for (int y = 0; y < 16 && c.getX() == house.getObjectX(); y++)
					collision.getCollisionMap()[west][c.getY() * 16 + y] = collision.getCollisionAllHigh();
			boolean b = collision.checkParticleCollisionBetween(west - 40, house.getCenterPixelY(), house.getCenterPixelX(), house.getCenterPixelY(), house, CollisionModule.CollisionHeight.LOW);
			for (OrderedPair c : house.getAllCoordinates())
				collision.updateCollisionMap(c.getX(), c.getY());
			return b;
		});
		assertFalse("the line reaches the building", blocked);
	}

	@Test
	public void anElementalBoltDamagesTheStruckBuildingOnce() throws Exception {
		ObjectBase house = GameHarness.onGameThread(() -> {
			MapModule map = (MapModule) StateBase.getModule(ModuleType.MAP);
			return builtHouseAtFreeSpot(map);
		});
		// The house joins the others at the next update; a bolt is then fired at its middle.
		GameHarness.onGameThread(() -> null);
		int before = GameHarness.onGameThread(() -> {
			((MissileModule) StateBase.getModule(ModuleType.MISSILE)).newMissile(house.getCenterPixelX(), house.getCenterPixelY(), (ObjectBase) null, house, house.getCenterPixelX() / 16, house.getCenterPixelY() / 16, MissileType.ELEMENTAL_BOLT);
			return house.getHitPoints();
		});
		GameHarness.onGameThread(() -> null);
		int lost = before - GameHarness.onGameThread(() -> house.getHitPoints());
		// One roll of 25 to 45.
		assertTrue("the house lost " + lost, lost >= 25 && lost <= 45);
	}

	private static void atMiddle() {
		Game.getPlayState().mouseX = ScaleControl.getInterfaceWidth() / 2;
		Game.getPlayState().mouseY = ScaleControl.getInterfaceHeight() / 2;
	}

	/** The mouse on the first tile, row by row from twenty up and left of the middle, that takes a house. */
	/** Places a built house at a free spot clear of the middle; the mouse stays on it. */
	private static ObjectBase builtHouseAtFreeSpot(MapModule map) throws Exception {
		atFreeHouseSpot(map);
		return map.placeObject(Game.getPlayState().getMouseTileX(), Game.getPlayState().getMouseTileY(), TileSet.HOUSING, ObjectSubType.BUILT, true);
	}

	private static void atFreeHouseSpot(MapModule map) throws Exception {
		PlayState play = Game.getPlayState();
		float tile = 16 * ScaleControl.getScalingDifference();
		for (int dy = -20; dy <= 20; dy++) {
			for (int dx = -20; dx <= 20; dx++) {
				atMiddle();
				play.mouseX += dx * tile;
				play.mouseY += dy * tile;
				// Clear of the middle, where the other tests work.
				if ((Math.abs(dx) > 6 || Math.abs(dy) > 6) && map.canPlaceObject(play.getMouseTileX(), play.getMouseTileY(), TileSet.HOUSING, true))
					return;
			}
		}
		fail("no free spot for a house");
	}

	/** A left click on the right panel's drawn button, through the state's handler for the panel. */
	private static void click(String button) throws Exception {
		GameHarness.onGameThread(() -> null);
		GameHarness.onGameThread(() -> {
			PlayState play = Game.getPlayState();
			assertTrue("the right panel shows " + button, GameHarness.pointAt(play, GUIPanel.PLAY_STATE_RIGHT_PANEL, button));
			invoke(play, "controlsMousePressedRightPanel");
			return null;
		});
	}

	private static void invoke(StateBase state, String handler) throws Exception {
		Method m = state.getClass().getDeclaredMethod(handler);
		m.setAccessible(true);
		m.invoke(state);
	}
}
