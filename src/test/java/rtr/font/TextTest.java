/*
 * Before each test a throwaway language folder is written and settings.yml is moved aside; after
 * it the folder goes, the language is reset to defaultEnglish and Text is reinitialized, so later
 * tests read English. One test picks the language through the running game's panel handler, stops
 * the game, then reloads settings and text as a fresh start does. The other two set the language
 * directly and expect English text when the folder is unknown or its text.yml cannot be used.
 */
package rtr.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import rtr.GameHarness;
import rtr.RepoFiles;
import rtr.SettingsParser;
import rtr.gui.states.GUIControllerBase.GUIPanel;
import rtr.gui.states.MainMenuGUIController;
import rtr.states.MainMenuState;
import rtr.system.Game;

/**
 * A language is a folder of localization/ with text.yml and configuration.properties. Picking it
 * in the language panel of the game run in this JVM (Xvfb) stores it in the settings, and the next
 * start loads its text.
 */
public class TextTest {

	private static final File LANGUAGE = new File("localization/testLanguageZz");

	private RepoFiles repoFiles;

	@Before
	public void setUp() throws Exception {
		repoFiles = new RepoFiles("settings.yml");
		// Loaded only after settings.yml is moved aside, so the repo's own settings are never
		// read.
		SettingsParser.loadBaseSettings();
		LANGUAGE.mkdirs();
		Files.write(new File(LANGUAGE, "text.yml").toPath(),
				"mainMenuMainMenuPanel:\n  button:\n    play:\n      text: Spielen\n".getBytes(StandardCharsets.UTF_8));
		Files.write(new File(LANGUAGE, "configuration.properties").toPath(),
				("languageName=Testisch\nlanguageAuthor=\nfontNameHeader=\nfontNameBody=\nglyphRangeStart0=20\n"
						+ "glyphRangeStop0=7F\nlanguageIcon=noFlag\n").getBytes(StandardCharsets.UTF_8));
	}

	@After
	public void tearDown() throws Exception {
		// The folder goes first; then the language is reset and Text reinitialized, so Text holds
		// no test text.
		FileUtils.deleteDirectory(LANGUAGE);
		SettingsParser.setLanguage("defaultEnglish");
		Text.initializeLanguage();
		// Restore runs last, after the calls that touch the settings, so the repo's settings.yml
		// is what remains.
		repoFiles.restore();
	}

	@Test
	public void chosenLanguageIsLaidOverEnglish() throws Exception {
		GameHarness.startToMainMenu();
		assertEquals("Play", Text.getText("mainMenuMainMenuPanel.button.play"));
		assertEquals("English stays first", "defaultEnglish", Text.getAvailableLocalizations().get(0).getLanguageFolderName());

		// The language panel's row, clicked through the main menu's handler for the panel.
		MainMenuState menu = Game.getMainMenuState();
		GameHarness.onGameThread(() -> {
			((MainMenuGUIController) menu.getGUI()).toggleLanguageSelect();
			return null;
		});
		// Waits one frame, so the language panel has been drawn before its buttons are looked up.
		GameHarness.onGameThread(() -> null);
		// The row's button name is "localization" plus the folder's list index: at index 2 it is
		// "localization2"; a missing folder gives -1, "localization-1", and pointAt's assertion
		// fails.
		String button = "localization" + Text.getAvailableLocalizations().stream()
				.map(LocalizationTemplate::getLanguageFolderName).collect(Collectors.toList()).indexOf("testLanguageZz");
		GameHarness.onGameThread(() -> {
			Method handler = MainMenuState.class.getDeclaredMethod("controlsMousePressedLanguageSelectPanel");
			handler.setAccessible(true);
			assertTrue("the folder is offered in the language list", GameHarness.pointAt(menu, GUIPanel.MAIN_MENU_LANGUAGE_SELECT_PANEL, button));
			handler.invoke(menu);
			return null;
		});
		// Stopped before reloading, so what follows reads only what the game stored.
		GameHarness.stop();

		// At the next start the chosen language is laid over English.
		SettingsParser.loadBaseSettings();
		Text.initializeLanguage();
		assertEquals("Spielen", Text.getText("mainMenuMainMenuPanel.button.play"));
		// The test text.yml defines only the play button, so skirmish shows the English text.
		assertEquals("a key the language lacks keeps its English text", "Skirmish",
				Text.getText("mainMenuMainMenuPanel.button.skirmish"));
	}

	@Test
	public void unknownLanguageFallsBackToEnglish() throws Exception {
		SettingsParser.setLanguage("noSuchLanguage");
		Text.initializeLanguage();
		assertEquals("Play", Text.getText("mainMenuMainMenuPanel.button.play"));
		assertEquals("an unknown key shows itself", "no.such.key", Text.getText("no.such.key"));
	}

	@Test
	public void unreadableLanguageFallsBackToEnglish() throws Exception {
		SettingsParser.setLanguage("testLanguageZz");
		// An empty text.yml and one that does not parse.
		for (String broken : new String[] { "", "mainMenuMainMenuPanel: button: Spielen\n" }) {
			Files.write(new File(LANGUAGE, "text.yml").toPath(), broken.getBytes(StandardCharsets.UTF_8));
			Text.initializeLanguage();
			assertEquals("Play", Text.getText("mainMenuMainMenuPanel.button.play"));
			// With no usable text, the loaded template counts nothing as translated.
			assertEquals(0, Text.getLoadedTemplate().getPercentCompleted(), 0);
		}
	}
}
