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

import org.apache.commons.io.FileUtils;
import org.newdawn.slick.SlickException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

import rtr.states.StateBase;
import rtr.system.Game;

/**
 * The player's profile. Each profile lives in its own slot folder, profiles/profile<slot>/, with
 * its data in profile.yml there; saves and other per-profile files sit beside it. The selected
 * slot is Game's active profile, -1 while none is selected, and is remembered in the settings.
 */
public class ProfileModule extends ModuleBase {

	private static final String PROFILE_FILE = "profile.yml";

	private String profileName = "";
	private String twitchChannel = "";
	private boolean tipsEnabled = true;
	private boolean hideReview;
	private int daysSurvived;
	private String worldMapVersion = "";

	@Override
	public void initModule(ModuleType type, StateBase state) throws SlickException {
		super.initModule(type, state);
		initLoad();
	}

	@Override
	protected void newMainMenu() throws SlickException {
		// A remembered slot whose folder is gone counts as no selection.
		if (getCurrentProfileSlot() != -1 && !profileExists(getCurrentProfileSlot())) {
			selectProfile(-1);
		}
		if (getCurrentProfileSlot() != -1) {
			loadProfile();
		}
	}

	@Override
	protected void newPlay() throws SlickException {

	}

	@Override
	protected void loadPlay() throws SlickException {

	}

	@Override
	protected void newMapEditor() throws SlickException {

	}

	@Override
	protected void loadMapEditor() throws SlickException {

	}

	@Override
	protected void newWorldMap() throws SlickException {

	}

	@Override
	protected void loadWorldMap() throws SlickException {

	}

	@Override
	protected void loadRegionalSaveData() throws SlickException {

	}

	@Override
	protected void loadWorldSaveData() throws SlickException {

	}

	public static int getCurrentProfileSlot() {
		return Game.getActiveProfile();
	}

	/**
	 * The folder of a slot, with a trailing slash.
	 */
	public static String getProfileFolder(int slot) {
		return "profiles/profile" + slot + "/";
	}

	public static boolean profileExists(int slot) {
		return new File(getProfileFolder(slot) + PROFILE_FILE).exists();
	}

	/**
	 * The name stored in a slot, or "" for an empty slot.
	 */
	public static String getProfileName(int slot) {
		if (!profileExists(slot)) {
			return "";
		}
		return String.valueOf(readProfileData(slot).getOrDefault("profileName", ""));
	}

	/**
	 * Makes the slot the active profile, remembers it in the settings and loads its data. A slot
	 * of -1 clears the selection.
	 */
	public void selectProfile(int slot) throws SlickException {
		Game.setActiveProfile(slot);
		SettingsParser.setActiveProfile(slot);
		if (slot != -1) {
			loadProfile();
		}
	}

	/**
	 * Writes a fresh profile into the slot, replacing anything there, and selects it. The world
	 * map version starts at the running version, as the new profile has no older world map.
	 */
	public void createProfile(int slot, String name, String channel, boolean tips) throws SlickException {
		deleteProfile(slot);
		profileName = name;
		twitchChannel = channel;
		tipsEnabled = tips;
		hideReview = false;
		daysSurvived = 0;
		worldMapVersion = Game.getVersion();
		Game.setActiveProfile(slot);
		saveProfile();
		selectProfile(slot);
	}

	/**
	 * Removes the slot's folder with everything in it. Deleting the active profile clears the
	 * selection.
	 */
	public void deleteProfile(int slot) throws SlickException {
		try {
			FileUtils.deleteDirectory(new File(getProfileFolder(slot)));
		} catch (IOException e) {
			throw new SlickException("Failed to delete profile " + slot + "!", e);
		}
		if (slot == getCurrentProfileSlot()) {
			selectProfile(-1);
		}
	}

	private void loadProfile() {
		Map<String, Object> data = readProfileData(getCurrentProfileSlot());
		profileName = String.valueOf(data.getOrDefault("profileName", ""));
		twitchChannel = String.valueOf(data.getOrDefault("twitchChannel", ""));
		tipsEnabled = Boolean.parseBoolean(String.valueOf(data.getOrDefault("tipsEnabled", true)));
		hideReview = Boolean.parseBoolean(String.valueOf(data.getOrDefault("hideReview", false)));
		daysSurvived = Integer.parseInt(String.valueOf(data.getOrDefault("daysSurvived", 0)));
		worldMapVersion = String.valueOf(data.getOrDefault("worldMapVersion", ""));
		// The channel belongs to the profile, the Twitch code reads it from the settings.
		SettingsParser.setTwitchChannel(twitchChannel);
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> readProfileData(int slot) {
		try (Reader in = new InputStreamReader(new FileInputStream(getProfileFolder(slot) + PROFILE_FILE), StandardCharsets.UTF_8)) {
			Map<String, Object> data = (Map<String, Object>) new Yaml(new SafeConstructor(new LoaderOptions())).load(in);
			if (data != null) {
				return data;
			}
		} catch (IOException e) {
			System.out.println("Failed to read profile " + slot + "!");
			e.printStackTrace();
		}
		return new LinkedHashMap<String, Object>();
	}

	private void saveProfile() {
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("version", Game.getVersion());
		data.put("profileName", profileName);
		data.put("twitchChannel", twitchChannel);
		data.put("tipsEnabled", tipsEnabled);
		data.put("hideReview", hideReview);
		data.put("daysSurvived", daysSurvived);
		data.put("worldMapVersion", worldMapVersion);

		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		File folder = new File(getProfileFolder(getCurrentProfileSlot()));
		folder.mkdirs();
		try (Writer out = new OutputStreamWriter(new FileOutputStream(new File(folder, PROFILE_FILE)), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(data, out);
		} catch (IOException e) {
			System.out.println("Failed to save profile " + getCurrentProfileSlot() + "!");
			e.printStackTrace();
		}
	}

	public String getProfileName() {
		return profileName;
	}

	public boolean getTipsEnabled() {
		return tipsEnabled;
	}

	public int getDaysSurvived() {
		return daysSurvived;
	}

	/**
	 * Counted once per dawn played, outside the map editor and sandbox, and saved at once.
	 */
	public void addDaySurvived() {
		daysSurvived++;
		saveProfile();
	}

	public boolean hideReview() {
		return hideReview;
	}

	public void setHideReview(boolean h) {
		hideReview = h;
		saveProfile();
	}

	/**
	 * The game version the profile's world map was made with. The main menu warns when it is not
	 * the running version.
	 */
	public String getWorldMapVersion() {
		return worldMapVersion;
	}

	public void setWorldMapVersion(String v) {
		worldMapVersion = v;
		saveProfile();
	}
}
