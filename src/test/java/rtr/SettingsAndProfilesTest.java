package rtr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.lwjgl.input.Keyboard;

import rtr.gui.states.GUIControllerBase;
import rtr.gui.states.GUIControllerBase.GUIPanel;
import rtr.gui.states.MainMenuGUIController;
import rtr.gui.states.shared.SettingsPanel;
import rtr.states.MainMenuState;
import rtr.states.StateBase;
import rtr.system.Game;

/**
 * Settings kept for the next start (settings.yml), changed through the main menu's settings panel
 * in the game run in this JVM (Xvfb), and the profiles of profiles/, through the calls the profile
 * panels make. The repo's own settings.yml and profiles/ are moved aside meanwhile.
 */
public class SettingsAndProfilesTest {

	private RepoFiles repoFiles;

	@Before
	public void moveAside() throws Exception {
		repoFiles = new RepoFiles("settings.yml", "profiles");
	}

	@After
	public void putBack() throws Exception {
		repoFiles.restore();
	}

	@Test
	public void settingsChangedInTheGameAreReadAtTheNextStart() throws Exception {
		GameHarness.startToMainMenu();
		assertTrue("the first start writes the defaults", new File("settings.yml").isFile());

		// The main menu's settings panel, its buttons clicked through the menu's handler for it.
		GameHarness.onGameThread(() -> {
			((MainMenuGUIController) Game.getMainMenuState().getGUI()).toggleSettings();
			return null;
		});
		for (String button : new String[] {"musicVolumeDown", "clouds", "particleAmount"}) {
			clickSettings(button);
		}
		// A key binding, stored as the key change view stores the key it reads off the keyboard.
		SettingsParser.setKey("keyPause", "P");
		GameHarness.stop();

		// The next start reads them back.
		SettingsParser.loadBaseSettings();
		assertEquals(9, SettingsParser.getMusicVolume());
		assertFalse(SettingsParser.getClouds());
		assertEquals(SettingsParser.ParticleAmount.REDUCED, SettingsParser.getParticleAmount());
		assertEquals(Keyboard.KEY_P, SettingsParser.getKeyPause());
	}

	@Test
	public void settingsOfAnotherVersionAreReplacedByTheDefaults() throws Exception {
		Files.write(new File("settings.yml").toPath(),
				"settingsVersion: InDev 1\nmusicVolume: 2\nactiveProfile: 4\n".getBytes(StandardCharsets.UTF_8));
		SettingsParser.loadBaseSettings();
		assertEquals(10, SettingsParser.getMusicVolume());
		assertEquals(-1, Game.getActiveProfile());
		assertTrue(new String(Files.readAllBytes(new File("settings.yml").toPath()), StandardCharsets.UTF_8)
				.contains(Game.getSettingsVersion()));
	}

	@Test
	public void profileIsCreatedSelectedForTheNextStartAndDeleted() throws Exception {
		SettingsParser.loadBaseSettings();
		ProfileModule profiles = new ProfileModule();

		// NewProfilePanel's create.
		profiles.createProfile(2, "Tester", "channel", false);
		assertTrue(ProfileModule.profileExists(2));
		assertEquals("Tester", ProfileModule.getProfileName(2));
		assertEquals(2, ProfileModule.getCurrentProfileSlot());
		assertEquals(Game.getVersion(), profiles.getWorldMapVersion());

		// The next start selects it again and reads its data.
		Game.setActiveProfile(-1);
		SettingsParser.loadBaseSettings();
		assertEquals(2, ProfileModule.getCurrentProfileSlot());
		ProfileModule next = new ProfileModule();
		next.selectProfile(ProfileModule.getCurrentProfileSlot());
		assertEquals("Tester", next.getProfileName());
		assertFalse(next.getTipsEnabled());

		// DeleteProfilePanel's confirmed delete of the selected profile.
		next.deleteProfile(2);
		assertFalse(ProfileModule.profileExists(2));
		assertFalse(new File(ProfileModule.getProfileFolder(2)).exists());
		assertEquals(-1, ProfileModule.getCurrentProfileSlot());
		SettingsParser.loadBaseSettings();
		assertEquals("no deleted profile is selected at the next start", -1, Game.getActiveProfile());
	}

	@Test
	public void creatingIntoAUsedSlotReplacesTheOldProfile() throws Exception {
		SettingsParser.loadBaseSettings();
		ProfileModule profiles = new ProfileModule();
		profiles.createProfile(1, "Old", "", true);
		File oldSave = new File(ProfileModule.getProfileFolder(1) + "saves/skirmish/x.zip");
		oldSave.getParentFile().mkdirs();
		oldSave.createNewFile();

		profiles.createProfile(1, "New", "", true);
		assertEquals("New", ProfileModule.getProfileName(1));
		assertFalse("the old profile's saves go with it", oldSave.exists());
	}

	/** A left click on the drawn button, through the settings handler as the main menu's controlsMouse calls it. */
	private static void clickSettings(String button) throws Exception {
		GameHarness.onGameThread(() -> null);
		GameHarness.onGameThread(() -> {
			MainMenuState menu = Game.getMainMenuState();
			MainMenuGUIController gui = (MainMenuGUIController) menu.getGUI();
			Method handler = StateBase.class.getDeclaredMethod("controlsMousePressedSettingsPanel", GUIControllerBase.class, SettingsPanel.class);
			handler.setAccessible(true);
			assertTrue("the settings panel shows " + button, GameHarness.pointAt(menu, GUIPanel.SHARED_SETTINGS_PANEL, button));
			handler.invoke(menu, gui, gui.getSettingsPanel());
			return null;
		});
	}
}
