/*
 * Keeps every setting in one static map of plain values, seeded from getDefaultSettings and
 * overlaid by settings.yml in loadBaseSettings. Getters parse the map's text on each call, so a
 * value that YAML read back as a number, boolean or string still works. Setters put the value and
 * rewrite the whole file at once through saveSettings. Key bindings are stored as names and turned
 * into LWJGL key codes on every read. The Twitch channel lives outside the map and is never
 * written to the file, and loadBaseSettings hands the remembered profile slot to Game.
 */
package rtr;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.lwjgl.input.Keyboard;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

import rtr.system.Game;
import rtr.system.gamemodetemplates.GameModeTemplateBase.GameMode;

/**
 * Static settings kept in settings.yml in the game folder, one plain YAML key per setting. Keys
 * are stored by their keyboard name, e.g. keyPause: SPACE. The file carries the settings version
 * of Game; a missing file, or one of another version, is written anew with the defaults below.
 * Every getter works before loading, on the defaults.
 */
public class SettingsParser {

	/**
	 * Stored by constant name, so getParticleAmount turns the text back with valueOf.
	 */
	public enum ParticleAmount { FULL, REDUCED, MINIMAL }

	private static final String SETTINGS_FILE = "settings.yml";

	/**
	 * A LinkedHashMap keeps insertion order, so the file lists keys in the order
	 * getDefaultSettings puts them; keys found only in the loaded file come after.
	 */
	private static Map<String, Object> settings = getDefaultSettings();

	/** Set from the selected profile, not from the settings file. */
	private static String twitchChannel = "";

	/**
	 * A fresh map on every call lets loadBaseSettings start over without values from an earlier
	 * load leaking in.
	 */
	private static Map<String, Object> getDefaultSettings() {
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		// loadBaseSettings compares this against the file's value as text, and any mismatch makes
		// it rewrite the file with defaults.
		d.put("settingsVersion", Game.getSettingsVersion());
		// Display
		d.put("fullScreen", true);
		d.put("borderlessFullScreen", true);
		d.put("fullScreenResolutionW", 1920);
		d.put("fullScreenResolutionH", 1080);
		d.put("vSync", true);
		// -1 picks the interface scale from the display size.
		d.put("forceInterfaceScale", -1.0);
		d.put("language", "defaultEnglish");
		// Volumes are in tenths, 0 to 10.
		d.put("soundVolume", 10);
		d.put("musicVolume", 10);
		// Graphics
		d.put("clouds", true);
		d.put("shadows", true);
		d.put("background", true);
		// Kept as a string rather than the enum, so the dump holds plain text instead of a Java
		// class tag, which SafeConstructor refuses to load.
		d.put("particleAmount", ParticleAmount.FULL.toString());
		d.put("screenshakeEnabled", true);
		// Controls
		d.put("edgeScrollingEnabled", true);
		d.put("edgeScrollSpeed", 8);
		d.put("mouseWheelZoomingEnabled", true);
		d.put("mapScrollInverted", false);
		d.put("axisLockBuffer", 8);
		// Game
		d.put("maximumGameSpeed", 8);
		// The empty string means no mode was picked, and getLastGameMode turns it into null.
		d.put("lastGameMode", "");
		// -1 matches the no-selection value ProfileModule uses for Game's active profile.
		d.put("activeProfile", -1);
		d.put("hideDisclaimer", false);
		d.put("offlineMode", false);
		d.put("bannerMessage1", "");
		d.put("bannerMessage2", "");
		// Development
		d.put("debug", false);
		d.put("verboseConsole", false);
		d.put("allowOfficial", false);
		// Keys
		d.put("keyUp", "W");
		d.put("keyDown", "S");
		d.put("keyLeft", "A");
		d.put("keyRight", "D");
		d.put("keyZoomIn", "EQUALS");
		d.put("keyZoomOut", "MINUS");
		d.put("keyScreenShot", "F12");
		d.put("keyFullScreen", "F11");
		d.put("keyDebug", "F3");
		d.put("keyCancel", "ESCAPE");
		d.put("keyMainMenu", "F10");
		d.put("keyAxisLock", "LSHIFT");
		d.put("keyAccentModeToggle", "LCONTROL");
		d.put("keyPause", "SPACE");
		d.put("keyMinimap", "M");
		d.put("keyDataViews", "V");
		d.put("keyProblemPanel", "Q");
		d.put("keyPopulation", "P");
		d.put("keyBuildingList", "B");
		d.put("keyHideTopography", "T");
		d.put("keyPauseObjects", "O");
		d.put("keyDismantleObjects", "X");
		d.put("keyDestroyTerrain", "K");
		d.put("keyUnassign", "N");
		d.put("keyHarvestWood", "Y");
		d.put("keyHarvestRock", "U");
		d.put("keyHarvestFoodAndWater", "I");
		d.put("keyHarvestCrystals", "L");
		d.put("keyCycleBrushType", "C");
		d.put("keyBrushSizeUp", "RBRACKET");
		d.put("keyBrushSizeDown", "LBRACKET");
		d.put("keyEraseTool", "R");
		d.put("keyHoleTool", "H");
		d.put("keyPatchTool", "F");
		d.put("keyGrabSpell", "G");
		// Written as strings, so the dump quotes them; even if a hand-edited file gives the
		// integer 1, getString's toString still yields "1", which maps to the 1 key.
		d.put("keyActiveSpell1", "1");
		d.put("keyActiveSpell2", "2");
		d.put("keyActiveSpell3", "3");
		d.put("keyActiveSpell4", "4");
		d.put("keyActiveSpell5", "5");
		return d;
	}

	/**
	 * Reads the settings file, or writes it with the defaults when it is missing or of another
	 * settings version, and selects the remembered profile. Values the file lacks keep their
	 * defaults.
	 */
	@SuppressWarnings("unchecked")
	public static void loadBaseSettings() {
		// Starting from defaults means a key absent from the file takes its default, not a value
		// left by an earlier load.
		settings = getDefaultSettings();
		File file = new File(SETTINGS_FILE);
		if (file.exists()) {
			Map<String, Object> loaded = null;
			// If reading fails, loaded stays null and the out-of-date branch below overwrites the
			// file with defaults.
			try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
				// An empty file loads as null and is treated like an outdated one.
				loaded = (Map<String, Object>) new Yaml(new SafeConstructor(new LoaderOptions())).load(in);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// A missing settingsVersion key gives the text "null", which never equals Game's
			// version, so such a file is rewritten.
			if (loaded != null && Game.getSettingsVersion().equals(String.valueOf(loaded.get("settingsVersion")))) {
				System.out.println("Loading settings.");
				// File values overwrite defaults key by key; keys the file lacks keep their
				// defaults, and extra keys in the file are kept and written back on the next save.
				settings.putAll(loaded);
			} else {
				System.out.println("Settings out of date, writing new settings with default values.");
				// Writes the default map as it stands, so every value from the old file is lost.
				saveSettings();
			}
		} else {
			System.out.println("No settings found, writing new settings with default values.");
			saveSettings();
		}
		// Runs in every branch, so Game always receives a slot; after a rewrite it is -1. A
		// non-numeric value in the file makes getInt throw NumberFormatException here.
		Game.setActiveProfile(getInt("activeProfile"));
	}

	/**
	 * Dumps the whole map each time; block style gives one key per line. A failed write is only
	 * printed, and the in-memory value stays in use for the session.
	 */
	private static void saveSettings() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		// FileOutputStream empties the file before writing, and the relative name resolves against
		// the working directory.
		try (Writer out = new OutputStreamWriter(new FileOutputStream(SETTINGS_FILE), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(settings, out);
		} catch (IOException e) {
			System.out.println("Failed to save settings!");
			e.printStackTrace();
		}
	}

	/**
	 * Stores a value and writes the whole file at once.
	 */
	private static void set(String name, Object value) {
		// Putting before saving makes the written file include the new value.
		settings.put(name, value);
		saveSettings();
	}

	private static String getString(String name) {
		Object value = settings.get(name);
		// A missing key reads as "", so getBoolean gives false, getInt throws
		// NumberFormatException and getKey gives KEY_NONE.
		return value == null ? "" : value.toString();
	}

	private static boolean getBoolean(String name) {
		// Only the text "true", in any letter case, gives true; any other text gives false.
		return Boolean.parseBoolean(getString(name));
	}

	private static int getInt(String name) {
		return Integer.parseInt(getString(name));
	}

	/**
	 * The key code of a stored key name. An unknown name gives Keyboard.KEY_NONE, a key never
	 * pressed.
	 */
	private static int getKey(String name) {
		return Keyboard.getKeyIndex(getString(name));
	}

	// DISPLAY //
	/////////////
	public static boolean isFullScreen() { return getBoolean("fullScreen"); }
	public static void setFullScreen(boolean f) { set("fullScreen", f); }
	public static boolean isBorderlessFullScreen() { return getBoolean("borderlessFullScreen"); }
	public static int getFullScreenResolutionW() { return getInt("fullScreenResolutionW"); }
	public static int getFullScreenResolutionH() { return getInt("fullScreenResolutionH"); }
	public static void setFullScreenResolution(int w, int h) {
		// The width is put without saving, so the set call for the height writes both values in
		// one save.
		settings.put("fullScreenResolutionW", w);
		set("fullScreenResolutionH", h);
	}
	public static boolean getVSync() { return getBoolean("vSync"); }
	/**
	 * Parsed as float from the stored text; the default -1.0 gives -1f.
	 */
	public static float getForceInterfaceScale() { return Float.parseFloat(getString("forceInterfaceScale")); }
	/** The folder name of the language under localization/. */
	public static String getLanguage() { return getString("language"); }
	public static void setLanguage(String l) { set("language", l); }

	// SOUND //
	///////////
	public static int getSoundVolume() { return getInt("soundVolume"); }
	public static void setSoundVolume(int v) { set("soundVolume", v); }
	public static int getMusicVolume() { return getInt("musicVolume"); }
	public static void setMusicVolume(int v) { set("musicVolume", v); }

	// GRAPHICS //
	//////////////
	public static boolean getClouds() { return getBoolean("clouds"); }
	public static void setClouds(boolean c) { set("clouds", c); }
	public static boolean getShadows() { return getBoolean("shadows"); }
	public static void setShadows(boolean sh) { set("shadows", sh); }
	public static boolean getBackground() { return getBoolean("background"); }
	public static void setBackground(boolean b) { set("background", b); }
	/**
	 * Text that names no constant, such as a hand-edited "LOW", makes valueOf throw
	 * IllegalArgumentException.
	 */
	public static ParticleAmount getParticleAmount() { return ParticleAmount.valueOf(getString("particleAmount")); }
	public static void setParticleAmount(ParticleAmount a) { set("particleAmount", a.toString()); }
	public static boolean getScreenshakeEnabled() { return getBoolean("screenshakeEnabled"); }
	public static void setScreenshakeEnabled(boolean e) { set("screenshakeEnabled", e); }

	// CONTROLS //
	//////////////
	public static boolean getEdgeScrollingEnabled() { return getBoolean("edgeScrollingEnabled"); }
	public static void setEdgeScrollingEnabled(boolean e) { set("edgeScrollingEnabled", e); }
	public static int getEdgeScrollSpeed() { return getInt("edgeScrollSpeed"); }
	public static void setEdgeScrollSpeed(int v) { set("edgeScrollSpeed", v); }
	public static boolean getMouseWheelZoomingEnabled() { return getBoolean("mouseWheelZoomingEnabled"); }
	public static void setMouseWheelZoomingEnabled(boolean e) { set("mouseWheelZoomingEnabled", e); }
	public static boolean getMapScrollInverted() { return getBoolean("mapScrollInverted"); }
	public static void setMapScrollInverted(boolean i) { set("mapScrollInverted", i); }
	/** Pixels the mouse must move with the axis lock key held before one axis locks. */
	public static int getAxisLockBuffer() { return getInt("axisLockBuffer"); }

	// GAME //
	//////////
	public static int getMaximumGameSpeed() { return getInt("maximumGameSpeed"); }
	/** The game mode last picked on the world map, or null if none was picked yet. */
	public static GameMode getLastGameMode() { return getString("lastGameMode").equals("") ? null : GameMode.valueOf(getString("lastGameMode")); }
	public static void setLastGameMode(GameMode m) { set("lastGameMode", m.toString()); }
	/** Remembers the selected profile slot for the next launch. */
	public static void setActiveProfile(int slot) { set("activeProfile", slot); }
	public static boolean getHideDisclaimer() { return getBoolean("hideDisclaimer"); }
	public static void setHideDisclaimer(boolean h) { set("hideDisclaimer", h); }
	/** Stops every online request: announcements, Twitch names. */
	public static boolean getOfflineMode() { return getBoolean("offlineMode"); }
	/**
	 * Starts empty on each launch until ProfileModule's loadProfile sets it from the selected
	 * profile.
	 */
	public static String getTwitchChannel() { return twitchChannel; }
	/**
	 * Changes only the field; nothing is saved, since the profile file holds the channel.
	 */
	public static void setTwitchChannel(String c) { twitchChannel = c; }
	/** Two lines drawn as banners during play, each only if not empty. */
	public static boolean canUseBannerMessage() { return !getBannerMessage1().equals("") || !getBannerMessage2().equals(""); }
	public static String getBannerMessage1() { return getString("bannerMessage1"); }
	public static String getBannerMessage2() { return getString("bannerMessage2"); }

	// DEVELOPMENT //
	/////////////////
	public static boolean getDebug() { return getBoolean("debug"); }
	public static boolean getVerboseConsole() { return getBoolean("verboseConsole"); }
	/** Lets the map editor list the official map packs besides the user's own. */
	public static boolean getAllowOfficial() { return getBoolean("allowOfficial"); }

	// KEYS //
	//////////
	// Each key has its code, for input checks, and its name, for shortcut hints.
	/** The stored key name of a key setting such as "keyPause" */
	public static String getKeyName(String key) { return getString(key); }
	/**
	 * Any text is stored without a check; a name Keyboard does not know makes that key's code
	 * KEY_NONE. A setting name not in the defaults adds a new key to the file.
	 */
	public static void setKey(String key, String keyName) { set(key, keyName); }
	/**
	 * The code is looked up on every call, so a rebinding through setKey takes effect at the next
	 * input check without a restart.
	 */
	public static int getKeyUp() { return getKey("keyUp"); }
	public static int getKeyDown() { return getKey("keyDown"); }
	public static int getKeyLeft() { return getKey("keyLeft"); }
	public static int getKeyRight() { return getKey("keyRight"); }
	public static int getKeyZoomIn() { return getKey("keyZoomIn"); }
	public static int getKeyZoomOut() { return getKey("keyZoomOut"); }
	public static int getKeyScreenShot() { return getKey("keyScreenShot"); }
	public static int getKeyFullScreen() { return getKey("keyFullScreen"); }
	public static int getKeyDebug() { return getKey("keyDebug"); }
	public static int getKeyCancel() { return getKey("keyCancel"); }
	/**
	 * Name getters return the stored text, such as "ESCAPE", for shortcut hints rather than a key
	 * code.
	 */
	public static String getKeyCancelName() { return getString("keyCancel"); }
	public static int getKeyMainMenu() { return getKey("keyMainMenu"); }
	public static String getKeyMainMenuName() { return getString("keyMainMenu"); }
	public static int getKeyAxisLock() { return getKey("keyAxisLock"); }
	public static int getKeyAccentModeToggle() { return getKey("keyAccentModeToggle"); }
	public static String getKeyAccentModeToggleName() { return getString("keyAccentModeToggle"); }
	public static int getKeyPause() { return getKey("keyPause"); }
	public static String getKeyPauseName() { return getString("keyPause"); }
	public static int getKeyMinimap() { return getKey("keyMinimap"); }
	public static String getKeyMinimapName() { return getString("keyMinimap"); }
	public static int getKeyDataViews() { return getKey("keyDataViews"); }
	public static String getKeyDataViewsName() { return getString("keyDataViews"); }
	public static int getKeyProblemPanel() { return getKey("keyProblemPanel"); }
	public static String getKeyProblemPanelName() { return getString("keyProblemPanel"); }
	public static int getKeyPopulation() { return getKey("keyPopulation"); }
	public static String getKeyPopulationName() { return getString("keyPopulation"); }
	public static int getKeyBuildingList() { return getKey("keyBuildingList"); }
	public static String getKeyBuildingListName() { return getString("keyBuildingList"); }
	public static int getKeyHideTopography() { return getKey("keyHideTopography"); }
	public static String getKeyHideTopographyName() { return getString("keyHideTopography"); }
	public static int getKeyPauseObjects() { return getKey("keyPauseObjects"); }
	public static String getKeyPauseObjectsName() { return getString("keyPauseObjects"); }
	public static int getKeyDismantleObjects() { return getKey("keyDismantleObjects"); }
	public static String getKeyDismantleObjectsName() { return getString("keyDismantleObjects"); }
	public static int getKeyDestroyTerrain() { return getKey("keyDestroyTerrain"); }
	public static String getKeyDestroyTerrainName() { return getString("keyDestroyTerrain"); }
	public static int getKeyUnassign() { return getKey("keyUnassign"); }
	public static String getKeyUnassignName() { return getString("keyUnassign"); }
	public static int getKeyHarvestWood() { return getKey("keyHarvestWood"); }
	public static String getKeyHarvestWoodName() { return getString("keyHarvestWood"); }
	public static int getKeyHarvestRock() { return getKey("keyHarvestRock"); }
	public static String getKeyHarvestRockName() { return getString("keyHarvestRock"); }
	public static int getKeyHarvestFoodAndWater() { return getKey("keyHarvestFoodAndWater"); }
	public static String getKeyHarvestFoodAndWaterName() { return getString("keyHarvestFoodAndWater"); }
	public static int getKeyHarvestCrystals() { return getKey("keyHarvestCrystals"); }
	public static String getKeyHarvestCrystalsName() { return getString("keyHarvestCrystals"); }
	public static int getKeyCycleBrushType() { return getKey("keyCycleBrushType"); }
	public static String getKeyCycleBrushTypeName() { return getString("keyCycleBrushType"); }
	/**
	 * The method name drops the Key prefix but reads the keyBrushSizeUp setting, as its Name twin
	 * does.
	 */
	public static int getBrushSizeUp() { return getKey("keyBrushSizeUp"); }
	public static String getBrushSizeUpName() { return getString("keyBrushSizeUp"); }
	/**
	 * Reads keyBrushSizeDown, like the getter above without the Key prefix in its name.
	 */
	public static int getBrushSizeDown() { return getKey("keyBrushSizeDown"); }
	public static String getBrushSizeDownName() { return getString("keyBrushSizeDown"); }
	public static int getKeyEraseTool() { return getKey("keyEraseTool"); }
	public static String getKeyEraseToolName() { return getString("keyEraseTool"); }
	public static int getKeyHoleTool() { return getKey("keyHoleTool"); }
	public static String getKeyHoleToolName() { return getString("keyHoleTool"); }
	public static int getKeyPatchTool() { return getKey("keyPatchTool"); }
	public static String getKeyPatchToolName() { return getString("keyPatchTool"); }
	public static int getKeyGrabSpell() { return getKey("keyGrabSpell"); }
	public static String getKeyGrabSpellName() { return getString("keyGrabSpell"); }
	public static int getKeyActiveSpell1() { return getKey("keyActiveSpell1"); }
	public static String getKeyActiveSpell1Name() { return getString("keyActiveSpell1"); }
	public static int getKeyActiveSpell2() { return getKey("keyActiveSpell2"); }
	public static String getKeyActiveSpell2Name() { return getString("keyActiveSpell2"); }
	public static int getKeyActiveSpell3() { return getKey("keyActiveSpell3"); }
	public static String getKeyActiveSpell3Name() { return getString("keyActiveSpell3"); }
	public static int getKeyActiveSpell4() { return getKey("keyActiveSpell4"); }
	public static String getKeyActiveSpell4Name() { return getString("keyActiveSpell4"); }
	public static int getKeyActiveSpell5() { return getKey("keyActiveSpell5"); }
	public static String getKeyActiveSpell5Name() { return getString("keyActiveSpell5"); }
}
