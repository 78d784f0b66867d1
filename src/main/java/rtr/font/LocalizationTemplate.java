/*
 * Loads one language's settings from its folder's configuration.properties and measures how much
 * of its text.yml translates the default English text.yml. The constructor reads the properties
 * first, then computes the completion percentage. The percentage step also rewrites
 * missingKeysReport.txt in the language folder, and that report's header uses the name and author
 * read in the first step. Getters then expose fonts, offsets, glyph ranges, link and percentage,
 * and the flag icon is loaded lazily on first request.
 */
package rtr.font;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

import rtr.ImageLoader;
import rtr.font.Text.FontType;
import rtr.utilities.YAMLFlattener;

public class LocalizationTemplate {
	private File languageFolder;
	private String languageFolderName, languageName, languageAuthor, fontNameBody, fontNameHeader, languageLink;
	private int[] glyphRangeStart, glyphRangeStop;
	private int fontHeaderSizeOffset, fontBodySizeOffset;
	private int fontHeaderXOffset, fontHeaderYOffset, fontBodyXOffset, fontBodyYOffset;
	private boolean wordWrapUseCharacterPositions;
	private double percentCompleted;
	private String languageIconName;
	private Image icon;
	private boolean workshopMod;
	
	public LocalizationTemplate(File absoluteFolder, boolean workshopMod) {
		// Ten glyph range slots; slots the configuration leaves unset stay at 0 for both start and
		// stop.
		glyphRangeStart = new int[10];
		glyphRangeStop = new int[10];
		languageFolder = absoluteFolder;
		languageFolderName = languageFolder.getName();
		this.workshopMod = workshopMod;
		// Must run before calculatePercentage, because the missing-key report written there prints
		// languageName and languageAuthor.
		configureProperties();
		calculatePercentage();
	}
	
	private void configureProperties() {
		Properties languageConfig = new Properties();
		try {
			FileInputStream in = new FileInputStream(new File(languageFolder, "configuration.properties"));
			try {
				languageConfig.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// A missing or unreadable file leaves the Properties empty, so names and the link
			// become null, offsets 0, and the icon name falls back to "noFlag".
			e.printStackTrace();
		}
		languageName = languageConfig.getProperty("languageName");
		languageAuthor = languageConfig.getProperty("languageAuthor");
		fontNameHeader = languageConfig.getProperty("fontNameHeader");
		fontNameBody = languageConfig.getProperty("fontNameBody");
		for (int x=0;x<glyphRangeStart.length;x++) {
			// Slot x is filled only when glyphRangeStart<x> is present and not the literal "0";
			// both bounds are parsed as hexadecimal, so "0400" gives 1024.
			if (!languageConfig.getProperty("glyphRangeStart" + x, "0").equals("0")) {
				glyphRangeStart[x] = Integer.parseInt(languageConfig.getProperty("glyphRangeStart" + x), 16);
				glyphRangeStop[x] = Integer.parseInt(languageConfig.getProperty("glyphRangeStop" + x), 16);
			}
		}
		fontBodySizeOffset = Integer.parseInt(languageConfig.getProperty("fontBodySizeOffset", "0"));
		fontHeaderSizeOffset = Integer.parseInt(languageConfig.getProperty("fontHeaderSizeOffset", "0"));
		fontBodyXOffset = Integer.parseInt(languageConfig.getProperty("fontBodyXOffset", "0"));
		fontBodyYOffset = Integer.parseInt(languageConfig.getProperty("fontBodyYOffset", "0"));
		fontHeaderXOffset = Integer.parseInt(languageConfig.getProperty("fontHeaderXOffset", "0"));
		fontHeaderYOffset = Integer.parseInt(languageConfig.getProperty("fontHeaderYOffset", "0"));
		languageIconName = languageConfig.getProperty("languageIcon", "noFlag");
		if (workshopMod)
			languageLink = "https://steamcommunity.com/sharedfiles/filedetails/?id=" + languageFolderName;
		else
			languageLink = languageConfig.getProperty("languageLink");
		wordWrapUseCharacterPositions = Boolean.parseBoolean(languageConfig.getProperty("wordWrapUseCharacterPositions", "false"));
	}
	
	private void calculatePercentage() {
		int totalDefaultEnglishKeys = 0, totalNewKeys = 0;
		// The English reference folder itself is never compared and is always reported as 100
		// percent.
		if (!languageFolder.toString().contains("defaultEnglish")) {
			Map<String, Object> defaultEnglishMap = null, thisMap = null;
			Charset UTF_8 = Charset.forName("UTF-8");
			try {
			    // Relative path, resolved against the process working directory rather than the
			    // language folder.
			    File fileDir = new File("localization/defaultEnglish/text.yml");

			    InputStreamReader in = new InputStreamReader(new FileInputStream(fileDir), UTF_8);

			    try {
			        defaultEnglishMap = loadYamlMap(in);
			        defaultEnglishMap = YAMLFlattener.flattenYamlTree(defaultEnglishMap);
			    } finally {
			        in.close();
			    }
			} catch (IOException e) {
			    e.printStackTrace();
			}
			
			try {
			    File fileDir = new File(languageFolder, "text.yml");

			    InputStreamReader in = new InputStreamReader(new FileInputStream(fileDir), UTF_8);

			    try {
			        thisMap = loadYamlMap(in);
			        thisMap = YAMLFlattener.flattenYamlTree(thisMap);
			    } finally {
			        in.close();
			    }
			} catch (IOException | RuntimeException e) {
			    // A text.yml that cannot be read or parsed counts as a translation with no keys.
			    e.printStackTrace();
			    thisMap = new HashMap<String, Object>();
			}
			
			// The denominator counts every flattened key containing ".text", including optional
			// ones, which the loop below counts as done.
			for (Object rawKey: defaultEnglishMap.keySet()) {
				if (rawKey.toString().contains(".text"))
					totalDefaultEnglishKeys++;
			}
			// A key counts as translated if English marks it optional, if the translation has a
			// matching ".forceCount" key, or if the translated value is non-null, not "" or " ",
			// and differs from the English value. The inner scan over thisMap stops at the first
			// equal key, so it acts like a direct lookup.
			for (String defaultKey: defaultEnglishMap.keySet()) {
				if (!defaultKey.contains(".text"))
					continue;
				String stringCheck = defaultKey.replace(".text", ".optional");
				if (defaultEnglishMap.containsKey(stringCheck)) {
					totalNewKeys++;
					continue;
				}
				for (String thisKey: thisMap.keySet()) {
					if (thisKey.equals(defaultKey)) {
						stringCheck = thisKey.replace(".text", ".forceCount");
						if (thisMap.containsKey(stringCheck)) {
							totalNewKeys++;
							break;
						}
						if (thisMap.get(thisKey) != null && !thisMap.get(thisKey).equals("") && !thisMap.get(thisKey).equals(" ") && !thisMap.get(thisKey).equals(defaultEnglishMap.get(defaultKey))) {
							totalNewKeys++;
							break;
						}
					}
				}
			}
			// This rewrites the report file on every construction, so it reflects the files as
			// they were at launch.
			if (defaultEnglishMap != thisMap)
				generateMissingKeyList(defaultEnglishMap, thisMap);
			// If both counts are equal, including both being 0, the result is exactly 100, which
			// also avoids dividing by zero.
			if (totalNewKeys == totalDefaultEnglishKeys)
				percentCompleted = 100;
			else {
				// Example: 37 of 40 keys gives 92.5, and 1 of 3 gives 33.333…, which truncates to
				// "33.3".
				percentCompleted = ((totalNewKeys * 1.0) / (totalDefaultEnglishKeys * 1.0)) * 100.0;
				// Truncate to at most four characters of the decimal representation
				String percentText = Double.toString(percentCompleted);
				percentCompleted = Double.parseDouble(percentText.substring(0, Math.min(4, percentText.length())));
			}
		} else {
			percentCompleted = 100;
		}
	}
	
	
	/**
	 * SafeConstructor builds only standard Java types such as maps, lists and scalars. The
	 * top-level document is assumed to be a mapping, so the cast is unchecked.
	 */
	@SuppressWarnings("unchecked")
	private static Map<String, Object> loadYamlMap(InputStreamReader in) {
		return (Map<String, Object>) new Yaml(new SafeConstructor()).load(in);
	}
	
	private void generateMissingKeyList(Map<String, Object> defaultEnglishMap, Map<String, Object> thisMap) {
		int count = 1;
		BufferedWriter writer = null;
		try {
		    String newLine = System.getProperty("line.separator");
			writer = new BufferedWriter(new OutputStreamWriter(
		          new FileOutputStream(languageFolder + "/missingKeysReport.txt"), "utf-8"));
			writer.write("------------------------------------------" + newLine);
			writer.write(languageName + " by " + languageAuthor + " Missing Keys Report" + newLine);
			writer.write("------------------------------------------" + newLine);
			writer.write("This report is automatically generated upon launch of the game, if you'd like to generate a new list simply relaunch the game." + newLine);
			writer.write("------------------------------------------" + newLine);
			writer.write("Missing Keys: \t\t\tKeys that are completely missing from the translation file." + newLine);
			writer.write("Old Revision Keys: \t\tKeys that are included in the translation file, but are from an old revision number and need updated. (Note: When updating, be sure to add the new revision number)" + newLine);
			writer.write("Force Counted Keys: \tKeys that have been forced to be counted as complete by the system, even though the translation matches the original text and normally would not be counted." + newLine);
			writer.write("------------------------------------------" + newLine);
			for (String defaultKey: defaultEnglishMap.keySet()) {
				// Only keys ending in ".text" are reported. Optional keys are skipped entirely.
				if (defaultKey.endsWith(".text")) {
					String stringCheck = defaultKey.replace(".text", ".optional");
					if (defaultEnglishMap.containsKey(stringCheck))
						continue;
					stringCheck = defaultKey.replace(".text", ".revision");
					if (defaultEnglishMap.containsKey(stringCheck)) {
						// A revision missing from either map becomes -1. For example, English
						// revision 3 against a translation lacking the key gives 3 > -1, so the
						// key is listed as an old revision and the later checks are skipped.
						int baseRevisionNumber = Integer.parseInt(defaultEnglishMap.getOrDefault(stringCheck, "-1").toString());
						int thisRevisionNumber = Integer.parseInt(thisMap.getOrDefault(stringCheck, "-1").toString());
						if (baseRevisionNumber > thisRevisionNumber) {
							// count is shared by all three categories, so the numbering runs
							// across the whole report.
							writer.write("Old Revision Key\t\t" + count++ + ": " + defaultKey + newLine);
							continue;
						}
					}
					// A key that is absent or still identical to the English text counts as missing
					boolean found = false;
					for (String thisKey: thisMap.keySet()) {
						if (thisKey.equals(defaultKey)) {
							stringCheck = thisKey.replace(".text", ".forceCount");
							if (thisMap.containsKey(stringCheck)) {
								writer.write("Force Counted Key\t\t" + count++ + ": " + defaultKey + newLine);
								found = true;
								break;
							}
							// Here any non-null value that differs from the English value counts
							// as present, even "" or " ".
							if (thisMap.get(thisKey) != null && !thisMap.get(thisKey).equals(defaultEnglishMap.get(defaultKey))) {
								found = true;
								break;
							}
						}
					}
					if (!found) {
						writer.write("Missing Key\t\t\t\t" + count++ + ": " + defaultKey + newLine);
					}
				}
			}
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
		   // This also closes the writer when a write throws. The empty catch swallows every
		   // failure here, including a null writer when opening the file failed.
		   try {
			   writer.close();
		   } catch (Exception e) {
			   
		   }
		}
	}
	
	public File getLanguageFolder() {
		return languageFolder;
	}
	
	public String getLanguageName() {
		return languageName;
	}
	
	public String getLanguageAuthor() {
		return languageAuthor;
	}
	
	public String getFontName(FontType type) {
		// Any type other than BODY gets the header font; the size and offset getters below follow
		// the same rule.
		if (type == FontType.BODY)
			return fontNameBody;
		else
			return fontNameHeader;
	}
	
	/**
	 * Returns the internal array itself, so changes the caller makes are seen by every later
	 * caller.
	 */
	public int[] getGlyphRangeStart() {
		return glyphRangeStart;
	}
	
	public int[] getGlyphRangeStop() {
		return glyphRangeStop;
	}
	
	public int getFontSizeOffset(FontType type) {
		if (type == FontType.BODY)
			return fontBodySizeOffset;
		else
			return fontHeaderSizeOffset;
	}
	
	public int getFontXOffset(FontType type) {
		if (type == FontType.BODY)
			return fontBodyXOffset;
		else
			return fontHeaderXOffset;
	}
	
	public int getFontYOffset(FontType type) {
		if (type == FontType.BODY)
			return fontBodyYOffset;
		else
			return fontHeaderYOffset;
	}

	public double getPercentCompleted() {
		return percentCompleted;
	}

	public Image getIcon() {
		// Loaded once and cached. If loading throws SlickException, icon stays null and the next
		// call tries again.
		if (icon == null) {
			try {
				File localFolderIcon = new File(languageFolder, languageIconName + ".png");
				File flagFolderIcon = new File("localization/flags/" + languageIconName + ".png");
				// Lookup order: the language's own folder, then the shared flags folder, then the
				// noFlag image.
				if (localFolderIcon.exists()) {
					icon = ImageLoader.getImage(localFolderIcon.toString());
				} else if (flagFolderIcon.exists()) {
					icon = ImageLoader.getImage(flagFolderIcon.toString());
				} else {
					icon = ImageLoader.getImage("localization/flags/noFlag.png");
				}
			} catch (SlickException e) {
				e.printStackTrace();
			}
		}
		return icon;
	}

	public File getTextFilePath() {
		// Builds a new File on each call and does not check that it exists.
		return new File(languageFolder, "text.yml");
	}

	public String getLanguageFolderName() {
		return languageFolderName;
	}

	public String getLanguageLink() {
		return languageLink;
	}

	public boolean getWordWrapUseCharacterPositions() {
		return wordWrapUseCharacterPositions;
	}
}
