/*
 * Loads localized text and fonts into shared static state, then serves text lookups with
 * placeholder substitution, pixel-based line wrapping and text measurement. initializeLanguage
 * scans local and Steam Workshop localization folders, chooses the language named in the settings,
 * layers its text over default English, and builds one font per size for each FontType. getText
 * runs initialization on first use, but wrapString, getHeight and getWidth read loadedFonts, frc
 * and loadedLanguage directly, so initializeLanguage must already have run. Text is held in a
 * flattened key map where display strings end in ".text" and may have matching ".revision"
 * entries.
 */
package rtr.font;

import com.codedisaster.steamworks.SteamAPI;

import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import org.newdawn.slick.util.ResourceLoader;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

import rtr.SettingsParser;
import rtr.utilities.SteamUGCFetcher;
import rtr.utilities.YAMLFlattener;

public class Text {

	public enum FontType{
		BODY, HEADER
	}

	public static final Charset UTF_8 = Charset.forName("UTF-8");
	/**
	 * Fonts are appended to each loadedFonts list in this order, so the size argument of
	 * wrapString, getHeight and getWidth is an index into this array, not a point size.
	 */
	private static int[] FONT_REAL_SIZES = { 10, 12, 16, 20, 24, 28, 32 };
	private static EnumMap<FontType, ArrayList<Font>> loadedFonts = new EnumMap<FontType, ArrayList<Font>>(FontType.class);
	/**
	 * Values substituted for "{name}" placeholders by getText; entries persist until overwritten.
	 */
	private static HashMap<String, String> variableText = new HashMap<String, String>();
	/**
	 * Flattened keys merged from default English and then the loaded language; null until
	 * initializeLanguage runs.
	 */
	private static HashMap<String, String> text;

	private static ArrayList<LocalizationTemplate> availableLocalizations = new ArrayList<LocalizationTemplate>();
	private static LocalizationTemplate defaultEnglish;
	private static LocalizationTemplate loadedLanguage;

	public static boolean languageInitialized = false;
	public static AffineTransform affinetransform;
	public static FontRenderContext frc;

	public static void initializeLanguage() {
		availableLocalizations.clear();
		text = new HashMap<String, String>();
		affinetransform = new AffineTransform();
		frc = new FontRenderContext(affinetransform, true, true);

		System.out.println("Fetching local language files.");
		File folderList = new File("localization/");
		for (File f : folderList.listFiles()) {
			if (f.isDirectory()) {
				File checkText = new File(f.getAbsoluteFile(), "text.yml");
				File checkConfig = new File(f.getAbsoluteFile(), "configuration.properties");
				// A folder counts as a localization only if it holds both text.yml and
				// configuration.properties.
				if (checkText.exists() && checkConfig.exists()) {
					System.out.println("Attempting to load: " + f.getAbsoluteFile());
					LocalizationTemplate template = new LocalizationTemplate(f, false);
					if (f.getName().contains("defaultEnglish")) {
						defaultEnglish = template;
					}
					availableLocalizations.add(template);
				}
			}
		}

		// Sort it so that the default English is the first.
		for (LocalizationTemplate localization : availableLocalizations) {
			// The break is needed because removing from the list inside a for-each would make the
			// next iteration throw ConcurrentModificationException.
			if (localization.getLanguageFolderName().equals("defaultEnglish")) {
				availableLocalizations.remove(localization);
				availableLocalizations.add(0, localization);
				break;
			}
		}

		System.out.println();

		System.out.println("Fetching Steam Workshop language files, if logged in to Steam.");

		ArrayList<String> workshopLanguages = SteamUGCFetcher.getAndRefreshLoadedLanguages(!SteamAPI.isSteamRunning());

		if (workshopLanguages.size() == 0) {
			System.out.println("No Steam Workshop language files found.");
		}

		for (String modFolderRef : workshopLanguages) {
			// Null entries from the Workshop fetcher are skipped.
			if (modFolderRef == null) {
				continue;
			}
			File checkText = new File(modFolderRef, "text.yml");
			File checkConfig = new File(modFolderRef, "configuration.properties");
			if (checkText.exists() && checkConfig.exists()) {
				System.out.println("Attempting to load: " + modFolderRef);
				File f = new File(modFolderRef);
				LocalizationTemplate template = new LocalizationTemplate(f, true);
				availableLocalizations.add(template);
			}
		}

		System.out.println();

		// Find our set language.
		String setLanguage = SettingsParser.getLanguage();
		for (LocalizationTemplate localization : availableLocalizations) {
			if (localization.getLanguageFolderName().equals(setLanguage)) {
				loadedLanguage = localization;
				break;
			}
		}

		// Reached when no folder name equals the language stored in the settings.
		if (loadedLanguage == null) {
			System.out.println("Failed to find set loaded language, falling back to default.");
			loadedLanguage = defaultEnglish;
		}

		// English is merged first so that every key has a value; the chosen language then
		// overrides entries, subject to the revision check in initialize.
		initialize(defaultEnglish, true);
		if (loadedLanguage != defaultEnglish) {
			initialize(loadedLanguage, false);
		}

		int wordCount = 0;
		int keyCount = 0;

		for (String k : text.keySet()) {
			String word = text.get(k);
			if (k.contains(".text")) {
				keyCount++;
			}
			// Counts space-separated pieces, so "Hello  world" with two spaces counts as 3 words.
			wordCount += word.split(" ").length;
		}

		System.out.println("Total word count: " + wordCount);
		System.out.println("Total key count: " + text.keySet().size());
		System.out.println("Text key count: " + keyCount);

		System.out.println();

		System.out.println("Loading Font Data");

		loadedFonts.put(FontType.BODY, new ArrayList<Font>());
		loadedFonts.put(FontType.HEADER, new ArrayList<Font>());

		// Sizes form the outer loop, so each type's list is filled in FONT_REAL_SIZES order.
		for (Integer size : FONT_REAL_SIZES) {
			for (FontType type : FontType.values()) {

				int sizeOffset = loadedLanguage.getFontSizeOffset(type);

				Font newFont = null;

				try {
					// An empty font name in the language configuration selects the bundled default
					// font for that type.
					if (type == FontType.BODY && loadedLanguage.getFontName(type).equals("")) {
						try (InputStream fontStream = ResourceLoader.getResourceAsStream("res/font/PatuaOne-Regular.ttf")) {
							newFont = Font.createFont(Font.TRUETYPE_FONT, fontStream);
						}
					} else if (type == FontType.HEADER && loadedLanguage.getFontName(type).equals("")) {
						try (InputStream fontStream = ResourceLoader.getResourceAsStream("res/font/YatraOne-Regular.ttf")) {
							newFont = Font.createFont(Font.TRUETYPE_FONT, fontStream);
						}
					} else {
						String fontName = loadedLanguage.getFontName(type);
						fontName = fontName.replaceAll(".ttf", "");
						fontName = fontName.replaceAll(".TTF", "");

						// The lowercase ".ttf" file is tried first, then ".TTF" in the language
						// folder.
						File fontCheck = new File(loadedLanguage.getLanguageFolder() + "/" + fontName + ".ttf");
						if (!fontCheck.exists()) {
							fontCheck = new File(loadedLanguage.getLanguageFolder() + "/" + fontName + ".TTF");
						}

						try (InputStream fontStream = ResourceLoader.getResourceAsStream(fontCheck.toString())) {
							newFont = Font.createFont(Font.TRUETYPE_FONT, fontStream);
						}
					}

					// The offset shifts every size, e.g. size 16 with offset -2 gives a 14-point
					// font. A font that throws is not appended.
					loadedFonts.get(type).add(newFont.deriveFont(size + sizeOffset * 1.0f));
				} catch (FontFormatException | IOException e) {
					e.printStackTrace();
				}
			}
		}

		languageInitialized = true;
	}

	@SuppressWarnings("unchecked")
	private static void initialize(LocalizationTemplate loadedLanguage, boolean defaultEnglish) {
		try {
			File fileDir = loadedLanguage.getTextFilePath();

			Map<String, Object> yaml;
			try (InputStreamReader in = new InputStreamReader(new FileInputStream(fileDir), UTF_8)) {

				yaml = (Map<String, Object>) new Yaml(new SafeConstructor()).load(in);

				yaml = YAMLFlattener.flattenYamlTree(yaml);

				in.close();
			}
			// Snapshot taken before this file's entries are written, so revision comparisons see
			// the base language's numbers rather than values this loop has just replaced.
			HashMap<String, String> baseText = new HashMap<String, String>(text);

			for (String rawKey : yaml.keySet()) {
				String key = rawKey;
				if (yaml.get(key) == null)
					continue;
				String rawText = yaml.get(key).toString();
				// Example: English has "x.revision: 3" and the translation "x.revision: 2"; 3 > 2,
				// so the English "x.text" stays. A missing translation revision counts as -1 and
				// so loses to any English revision of 0 or more; if both are missing, -1 > -1 is
				// false and the translation is used.
				if (!defaultEnglish && key.contains(".text")) {
					String revisionTag = key.replace(".text", ".revision");
					int baseRevisionNumber = Integer.parseInt(baseText.getOrDefault(revisionTag, "-1"));

					int thisRevisionNumber = -1;
					if (yaml.containsKey(revisionTag)) {
						thisRevisionNumber = Integer.parseInt(yaml.getOrDefault(revisionTag, "-1").toString());
					}

					// Keep the base text when the translation is older than it.
					if (baseRevisionNumber > thisRevisionNumber) {
						continue;
					}
				}

				text.put(key, rawText);
			}
		} catch (IOException | RuntimeException e) {
			System.out.println(loadedLanguage + " failed to load!");
			e.printStackTrace();
		}
	}

	public static String getVariableText(String key) {
		return variableText.get(key);
	}

	public static void setVariableText(String key, String value) {
		variableText.put(key, value);
	}

	public static void setVariableText(String key, int value) {
		variableText.put(key, Integer.toString(value));
	}

	public static void setVariableText(String key, double value) {
		variableText.put(key, Double.toString(value));
	}

	/**
	 * Looks up key + ".text" and returns the bare key when absent. Example: text "You have {gold}
	 * gold" with setVariableText("gold", 5) returns "You have 5 gold".
	 */
	public static String getText(String key) {
		if (!languageInitialized) {
			initializeLanguage();
		}

		String out = text.get(key + ".text");

		if (out == null) {
			return key;
		}

		for (String variableName : variableText.keySet()) {
			if (out.contains("{" + variableName + "}")) {
				out = out.replace("{" + variableName + "}", variableText.get(variableName));
			}
		}
		return out;
	}

	/**
	 * Collects each distinct char from all loaded text plus the loaded language's glyph ranges;
	 * ArrayList.contains makes each check linear in the list size.
	 */
	public static char[] getAllStringCharacters() {
		ArrayList<Character> characterArrayList = new ArrayList<Character>();

		for (String key : text.keySet()) {
			String value = text.get(key);
			for (char c : value.toCharArray()) {
				if (!characterArrayList.contains(c)) {
					characterArrayList.add(c);
				}
			}
		}

		for (int g = 0; g < loadedLanguage.getGlyphRangeStart().length; g++) {
			int start = loadedLanguage.getGlyphRangeStart()[g];
			int stop = loadedLanguage.getGlyphRangeStop()[g];

			// A zero start or stop skips that range; stop itself is excluded by the loop.
			if (start == 0 || stop == 0) {
				continue;
			}

			for (int x = start; x < stop; x++) {

				// Code points above 0xFFFF become surrogate pairs, and each half is added as its
				// own char.
				char[] charPair = Character.toChars(x);
				for (int y = 0; y < charPair.length; y++) {
					if (!characterArrayList.contains(charPair[y])) {
						characterArrayList.add(charPair[y]);
					}
				}
			}
		}

		char[] charsOut = new char[characterArrayList.size()];
		for (int c = 0; c < charsOut.length; c++) {
			charsOut[c] = characterArrayList.get(c);
		}

		return charsOut;
	}
	
	/**
	 * Inserts '~' line breaks so that each line fits within wrapAt pixels.
	 * Five-character color codes starting with '$' are kept in the output.
	 */
	public static String wrapString(String input, FontType type, int size, int wrapAt) {
		return wrapString(input, type, size, wrapAt, false);
	}

	public static String wrapString(String input, FontType type, int size, int wrapAt, boolean forceWrapBySpace) {
		StringBuilder sbInput = new StringBuilder(input);
		StringBuilder sbOutput = new StringBuilder();
		// size indexes the font list built in initializeLanguage.
		Font font = loadedFonts.get(type).get(size);

		int baseOffset = 0;

		/*
		 * Initialize the colorCodes reader.
		 */
		HashMap<Integer, String> colorCodes = new HashMap<Integer, String>();
		HashMap<Integer, Integer> colorCodeBaseOffset = new HashMap<Integer, Integer>();
		// Records each "$" code by its position in the input, with the negated count of '~'
		// characters seen before it.
		for (int i = 0; i < sbInput.length(); i++) {
			if (sbInput.charAt(i) == '~') {
				baseOffset--;
			}

			if (sbInput.charAt(i) == '$') {
				// Each color code is "$" plus the next four characters.
				String colorCode = sbInput.substring(i, i + 5);
				colorCodes.put(i, colorCode);
				colorCodeBaseOffset.put(i, baseOffset);
			}
		}
		
		// Strips the codes before measuring; i-- re-checks the character shifted into position i,
		// so back-to-back codes are both removed.
		for(int i = 0; i < sbInput.length(); i++) {
			if(sbInput.charAt(i) == '$') {
				sbInput.replace(i, i + 5, "");
				i--;
			}
		}

		double textWidth = 0;
		int lastWrap = 0;
		int lastSpace = 0;

		// Character mode breaks at whichever character pushes the line width to wrapAt, ignoring
		// word boundaries.
		if (loadedLanguage.getWordWrapUseCharacterPositions() && !forceWrapBySpace) {
			for (int i = 0; i < sbInput.length(); i++) {
				String subString = sbInput.substring(lastWrap, i);

				if (sbInput.charAt(i) == '~') {
					sbOutput.append(subString);
					lastWrap = i;
				} else {
					String subStringNext = sbInput.substring(lastWrap, i + 1);
					textWidth = Math.ceil(font.getStringBounds(subStringNext, frc).getWidth());

					if (textWidth >= wrapAt) {
						sbOutput.append(subString + "~");
						// The current character is not consumed: i-- makes it start the next line
						// on the following iteration.
						lastWrap = i--;
					} else {
						if (i == sbInput.length() - 1) {
							sbOutput.append(subStringNext);
						}
					}
				}
			}
		} else {
			// Word mode breaks at the last space seen, so a long word moves whole to the next
			// line.
			for (int i = 0; i < sbInput.length(); i++) {

				String subString = sbInput.substring(lastWrap, i);

				if (sbInput.charAt(i) == '~') {
					// Explicit line break: copy out the current line and
					// restart.
					sbOutput.append(subString);

					lastSpace = i;
					lastWrap = i;
				} else {
					if (sbInput.charAt(i) == ' ') {
						lastSpace = i;
					}

					String subStringNext = sbInput.substring(lastWrap, i + 1);
					textWidth = Math.ceil(font.getStringBounds(subStringNext, frc).getWidth());

					if (textWidth >= wrapAt) {
						String subStringIn = sbInput.substring(lastWrap, lastSpace);
						sbOutput.append(subStringIn + "~");
						lastWrap = lastSpace;
						// The space at lastSpace becomes the first character of the next line and
						// is stripped later by the "~ " replacement.
						lastSpace = i--;
					} else {
						if (i == sbInput.length() - 1) {
							sbOutput.append(subStringNext);
						}
					}
				}
			}
		}

		/*
		 * Re-insert the color codes into the wrapped output.
		 */
		int offset = 0;
		// Computes each code's insertion point from its input index, the '~' count so far in the
		// output and the stored base offset.
		for (int i = 0; i < sbOutput.length(); i++) {
			if (sbOutput.charAt(i) == '~') {
				offset++;
			}

			if (colorCodes.get(i) != null) {
				int additionalOffset = colorCodeBaseOffset.get(i);
				sbOutput.replace(i + offset + additionalOffset, i + offset + additionalOffset, colorCodes.get(i));
			}
		}

		// Removes the leading space that word-mode breaks leave after each '~'.
		sbOutput = new StringBuilder(sbOutput.toString().replaceAll("~ ", "~"));

		return sbOutput.toString();
	}

	public static int getHeight(String text, FontType type, int size) {
		Font font = loadedFonts.get(type).get(size);
		// Height of the string's bounds rounded up to whole pixels.
		double textHeight = Math.ceil(font.getStringBounds(text, frc).getHeight());
		return (int) textHeight;
	}

	public static int getWidth(String text, FontType type, int size) {
		StringBuilder sbInput = new StringBuilder(text);
		
		// Color codes are removed first so their five characters add no width.
		for(int t = 0; t < sbInput.length(); t++) {
			if(sbInput.charAt(t) == '$') {
				sbInput.replace(t, t + 5, "");
				t--;
			}
		}
		text = sbInput.toString();
		
		Font font = loadedFonts.get(type).get(size);
		double textWidth = Math.ceil(font.getStringBounds(text, frc).getWidth());
		return (int) textWidth;
	}

	public static int[] getFontRealSizes() {
		// Returns the internal array itself, so changes by a caller affect later font indexing.
		return FONT_REAL_SIZES;
	}

	public static ArrayList<LocalizationTemplate> getAvailableLocalizations() {
		return availableLocalizations;
	}

	public static LocalizationTemplate getDefaultTemplate() {
		return defaultEnglish;
	}

	public static LocalizationTemplate getLoadedTemplate() {
		return loadedLanguage;
	}

	public static EnumMap<FontType, ArrayList<Font>> getFonts() {
		return loadedFonts;
	}

}
