package rtr.font;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import rtr.RepoFiles;
import rtr.SettingsParser;

/**
 * A language is a folder of localization/ with text.yml and configuration.properties. Picking it
 * in the language panel stores it in the settings and loads the text again.
 */
public class TextTest {

	private static final File LANGUAGE = new File("localization/testLanguageZz");

	private RepoFiles repoFiles;

	@Before
	public void setUp() throws Exception {
		repoFiles = new RepoFiles("settings.yml");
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
		FileUtils.deleteDirectory(LANGUAGE);
		SettingsParser.setLanguage("defaultEnglish");
		Text.initializeLanguage();
		repoFiles.restore();
	}

	@Test
	public void job4ChosenLanguageIsLaidOverEnglish() throws Exception {
		Text.initializeLanguage();
		assertEquals("Play", Text.getText("mainMenuMainMenuPanel.button.play"));
		LocalizationTemplate found = null;
		for (LocalizationTemplate t : Text.getAvailableLocalizations()) {
			if (t.getLanguageFolderName().equals("testLanguageZz")) {
				found = t;
			}
		}
		assertEquals("the folder is offered in the language list", "testLanguageZz", found.getLanguageFolderName());
		assertEquals("English stays first", "defaultEnglish", Text.getAvailableLocalizations().get(0).getLanguageFolderName());

		// LanguageSelectPanel's choice, then its reload.
		SettingsParser.setLanguage(found.getLanguageFolderName());
		Text.initializeLanguage();
		assertEquals("Spielen", Text.getText("mainMenuMainMenuPanel.button.play"));
		assertEquals("a key the language lacks keeps its English text", "Skirmish",
				Text.getText("mainMenuMainMenuPanel.button.skirmish"));

		// At the next start the language is still the chosen one.
		SettingsParser.loadBaseSettings();
		Text.initializeLanguage();
		assertEquals("Spielen", Text.getText("mainMenuMainMenuPanel.button.play"));
	}

	@Test
	public void unknownLanguageFallsBackToEnglish() throws Exception {
		SettingsParser.setLanguage("noSuchLanguage");
		Text.initializeLanguage();
		assertEquals("Play", Text.getText("mainMenuMainMenuPanel.button.play"));
		assertEquals("an unknown key shows itself", "no.such.key", Text.getText("no.such.key"));
	}
}
