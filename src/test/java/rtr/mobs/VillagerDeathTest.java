package rtr.mobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

import rtr.GameHarness;
import rtr.ModuleBase.ModuleType;
import rtr.ProfileModule;
import rtr.gui.states.MainMenuGUIController;
import rtr.gui.states.mainmenu.SkirmishPanel;
import rtr.mobs.MobBase.DamageCause;
import rtr.mobs.MobBase.DamageType;
import rtr.mobs.MobBase.MobGroup;
import rtr.save.SavedGamesHandler;
import rtr.states.MainMenuState;
import rtr.states.StateBase;
import rtr.system.Game;
import rtr.system.gamemodetemplates.GameModeTemplateBase.GameMode;

/**
 * A villager's death in a skirmish on Plains, as the play state runs it. The game runs in a JVM of
 * its own (the harness is started once per JVM and stopped by the other game tests), in a
 * temporary game folder that holds the repo's res/, localization/, maps/ and lib/ (linked). Needs
 * a display (Xvfb).
 */
public class VillagerDeathTest {

	@Test
	public void aVillagerDiesOfHeatAndTheGameRunsOn() throws Exception {
		File gameFolder = Files.createTempDirectory("villager-death").toFile();
		try {
			for (String shared : new String[] {"res", "localization", "maps", "lib"}) {
				Files.createSymbolicLink(new File(gameFolder, shared).toPath(), new File(shared).getAbsoluteFile().toPath());
			}
			ProcessBuilder pb = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
					"-cp", System.getProperty("java.class.path"), "org.junit.runner.JUnitCore", InGame.class.getName());
			pb.directory(gameFolder);
			pb.redirectErrorStream(true);
			File out = new File(gameFolder, "out.txt");
			pb.redirectOutput(out);
			Process game = pb.start();
			boolean ended = game.waitFor(300, TimeUnit.SECONDS);
			game.destroyForcibly();
			String report = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
			assertTrue("the game's JVM ended within 300 s:\n" + report, ended);
			assertEquals(report, 0, game.exitValue());
		} finally {
			FileUtils.deleteDirectory(gameFolder);
		}
	}

	/** Run in the game's JVM by the test above; surefire runs no nested class itself. */
	public static class InGame {
		@Test
		public void villagerDeath() throws Exception {
			GameHarness.startToMainMenu();
			// A profile, then Skirmish, Plains, Traditional and New Game, as the skirmish panel's buttons do.
			GameHarness.onGameThread(() -> {
				((ProfileModule) StateBase.getModule(ModuleType.PROFILE)).createProfile(0, "Tester", "", false);
				SavedGamesHandler.loadData();
				MainMenuGUIController gui = (MainMenuGUIController) Game.getMainMenuState().getGUI();
				gui.toggleSkirmish();
				SkirmishPanel panel = gui.getSkirmishPanel();
				panel.reloadMapList();
				assertEquals("Plains", panel.getMapSave().getMapFileName());
				panel.setGameMode(GameMode.TRADITIONAL);
				Method start = MainMenuState.class.getDeclaredMethod("startNewSkirmish");
				start.setAccessible(true);
				start.invoke(Game.getMainMenuState());
				return null;
			});
			GameHarness.waitForState(Game.getPlayState(), 90);

			// The hit a villager takes when overheated outside, for all its hit points.
			MobModule mobs = (MobModule) StateBase.getModule(ModuleType.MOB);
			MobBase villager = GameHarness.onGameThread(() -> {
				MobBase v = mobs.getMobsByGroup(MobGroup.VILLAGER, false).get(0);
				v.decreaseHitPoints(v.getHitPoints(), DamageType.FIRE, DamageCause.HEAT);
				return v;
			});
			// A throw in the play state's update ends Slick's game loop: the game log then holds it.
			for (int i = 0; i < 300 && !villager.isDead(); i++) {
				Thread.sleep(100);
			}
			assertTrue("the villager dies; game log:\n" + GameHarness.log(), villager.isDead());
			Thread.sleep(2000);
			assertTrue("the game runs on after the death", GameHarness.onGameThread(() -> Game.getCS() == Game.getPlayState()));
			assertTrue("the death banner is a sentence", GameHarness.log().contains(villager.getFullName() + " died of the heat"));
			GameHarness.stop();
		}
	}
}
