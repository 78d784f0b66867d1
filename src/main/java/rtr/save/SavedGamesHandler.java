package rtr.save;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import org.newdawn.slick.SlickException;

import rtr.ProfileModule;
import rtr.states.StateBase.GameType;
import rtr.system.gamemodetemplates.GameModeTemplateBase.GameMode;

/**
 * Index of every map and saved game. Map packs are the folders of maps/, each map a zip archive
 * in its pack, described by the pack's mapPack.properties (mapPackName, mapPackOfficial). Saved
 * games belong to the selected profile: saves/TYPE/PACK/MAP/MODE/saveN.zip in its folder.
 * <p>
 * The index maps pack, then map file name, then game type, then game mode to the latest save.
 * Every map has a MAP_EDITOR entry under each game type, so the keys of a pack are its maps.
 */
public class SavedGamesHandler {
	private static final String MAP_PACK_PROPERTIES = "mapPack.properties";

	private static HashMap<String, HashMap<String, HashMap<GameType, HashMap<GameMode, RegionalSavedGame>>>> regionalSaves;

	/**
	 * Rebuilds the index from disk, for the profile selected now.
	 */
	public static void loadData() {
		regionalSaves = new HashMap<String, HashMap<String, HashMap<GameType, HashMap<GameMode, RegionalSavedGame>>>>();

		for (String mapPackFolderName : getAllMapPackProperties().keySet()) {
			regionalSaves.put(mapPackFolderName, new HashMap<String, HashMap<GameType, HashMap<GameMode, RegionalSavedGame>>>());
			for (File f : listFiles(new File("maps/" + mapPackFolderName))) {
				if (f.isFile() && f.getName().endsWith(".zip")) {
					for (GameType t : GameType.values()) {
						addRegionalSave(new RegionalSavedGame(GameMode.MAP_EDITOR, t, mapPackFolderName, f.getName().replace(".zip", "")));
					}
				}
			}
		}

		if (ProfileModule.getCurrentProfileSlot() == -1) {
			return;
		}
		// Saves of maps that are no longer installed are left out.
		for (GameType t : GameType.values()) {
			for (File mapPackFolder : listFiles(new File(getSavesFolder() + t.getText()))) {
				for (File mapFolder : listFiles(mapPackFolder)) {
					if (getRegionalSave(mapPackFolder.getName(), mapFolder.getName(), t, GameMode.MAP_EDITOR) == null) {
						continue;
					}
					for (GameMode m : GameMode.values()) {
						if (m != GameMode.MAP_EDITOR && !getSortedListOfSaves(mapFolder, m).isEmpty()) {
							addRegionalSave(new RegionalSavedGame(m, t, mapPackFolder.getName(), mapFolder.getName()));
						}
					}
				}
			}
		}
	}

	/**
	 * The index, read from disk on first use.
	 */
	public static HashMap<String, HashMap<String, HashMap<GameType, HashMap<GameMode, RegionalSavedGame>>>> getRegionalSaves() {
		if (regionalSaves == null) {
			loadData();
		}
		return regionalSaves;
	}

	/**
	 * The latest save of a map in a game type and mode, or null when there is none.
	 */
	public static RegionalSavedGame getRegionalSave(String mapPackFolderName, String mapFileName, GameType gameType, GameMode gameMode) {
		HashMap<String, HashMap<GameType, HashMap<GameMode, RegionalSavedGame>>> mapPack = getRegionalSaves().get(mapPackFolderName);
		if (mapPack == null || mapPack.get(mapFileName) == null || mapPack.get(mapFileName).get(gameType) == null) {
			return null;
		}
		return mapPack.get(mapFileName).get(gameType).get(gameMode);
	}

	public static boolean regionalSaveExist(String mapPackFolderName, String mapFileName, GameType gameType, GameMode gameMode) {
		return getRegionalSave(mapPackFolderName, mapFileName, gameType, gameMode) != null;
	}

	/**
	 * Puts a save in the index as the latest of its map, type and mode.
	 */
	static void addRegionalSave(RegionalSavedGame s) {
		getRegionalSaves().computeIfAbsent(s.getMapPackFolderName(), k -> new HashMap<String, HashMap<GameType, HashMap<GameMode, RegionalSavedGame>>>())
				.computeIfAbsent(s.getMapFileName(), k -> new HashMap<GameType, HashMap<GameMode, RegionalSavedGame>>())
				.computeIfAbsent(s.getGameType(), k -> new HashMap<GameMode, RegionalSavedGame>())
				.put(s.getGameMode(), s);
	}

	/**
	 * Starts a new game of a map in a mode: a new save holding the map's data, flagged as a new
	 * game, becomes the latest save of that mode. Earlier saves of the mode stay for rollback.
	 */
	public static void createNewRegionalSave(RegionalSavedGame mapSave, GameMode gameMode, GameType gameType) throws SlickException {
		RegionalSavedGame newSave = new RegionalSavedGame(gameMode, gameType, mapSave.getMapPackFolderName(), mapSave.getMapFileName());
		newSave.copyAsNewGame(mapSave);
		addRegionalSave(newSave);
	}

	/**
	 * The numbered saves of one mode in a map's save folder, latest first.
	 */
	public static ArrayList<File> getSortedListOfSaves(File baseSaveFolder, GameMode gameMode) {
		ArrayList<File> saves = new ArrayList<File>();
		for (File f : listFiles(new File(baseSaveFolder, gameMode.getFolderName()))) {
			if (f.isFile() && f.getName().matches("save[0-9]+\\.zip")) {
				saves.add(f);
			}
		}
		saves.sort((a, b) -> Integer.compare(getSaveNumber(b), getSaveNumber(a)));
		return saves;
	}

	static File getSaveFile(File baseSaveFolder, GameMode gameMode, int saveNumber) {
		return new File(baseSaveFolder, gameMode.getFolderName() + "/save" + saveNumber + ".zip");
	}

	/**
	 * The number of a save file, every digit of its name joined, e.g. 12 for save12.zip.
	 */
	static int getSaveNumber(File saveFile) {
		return Integer.parseInt(saveFile.getName().replaceAll("[^0-9]", ""));
	}

	/**
	 * The saves folder of the selected profile, with a trailing slash.
	 */
	static String getSavesFolder() {
		return ProfileModule.getProfileFolder(ProfileModule.getCurrentProfileSlot()) + "saves/";
	}

	/**
	 * The properties of every map pack, keyed by folder name and read from disk on each call. A
	 * pack without a properties file is named after its folder.
	 */
	public static HashMap<String, Properties> getAllMapPackProperties() {
		HashMap<String, Properties> mapPacks = new HashMap<String, Properties>();
		for (File f : listFiles(new File("maps"))) {
			if (f.isDirectory()) {
				mapPacks.put(f.getName(), getMapPackProperties(f.getName()));
			}
		}
		return mapPacks;
	}

	public static Properties getMapPackProperties(String mapPackFolderName) {
		Properties p = new Properties();
		File propertiesFile = new File("maps/" + mapPackFolderName + "/" + MAP_PACK_PROPERTIES);
		if (propertiesFile.exists()) {
			try (FileInputStream in = new FileInputStream(propertiesFile)) {
				p.load(in);
			} catch (IOException e) {
				System.out.println("Failed to read " + propertiesFile + "!");
				e.printStackTrace();
			}
		}
		if (p.getProperty("mapPackName") == null) {
			p.setProperty("mapPackName", mapPackFolderName);
		}
		return p;
	}

	/**
	 * A missing folder lists as empty.
	 */
	private static File[] listFiles(File folder) {
		File[] files = folder.listFiles();
		return files == null ? new File[0] : files;
	}
}
