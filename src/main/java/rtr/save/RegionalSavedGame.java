package rtr.save;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.imageout.ImageOut;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

import rtr.ModuleBase;
import rtr.ModuleBase.ModuleType;
import rtr.gui.states.MainMenuGUIController;
import rtr.map.MapModule;
import rtr.map.MiniMapModule;
import rtr.states.StateBase;
import rtr.states.StateBase.GameType;
import rtr.system.Game;
import rtr.system.gamemodetemplates.GameModeTemplateBase.GameMode;

/**
 * One saved game, stored as a zip archive. Each module's data is a YAML entry named after the
 * module's system name (map.yml, object.yml, ...), beside the tile grid (map.array), the mini map
 * (minimap.bmp) and save.yml, which flags a save that has not been played yet.
 * <p>
 * A MAP_EDITOR save is the map itself, maps/PACK/MAP.zip. Saves of every other mode live in the
 * profile, one folder per game type, pack, map and mode, and each full save adds a numbered
 * archive there, keeping the older ones for rollback. The world save is the same archive format
 * for a whole world map game: one file per mode holding each module's world map data.
 */
public class RegionalSavedGame {
	private static final String SAVE_INFO_ENTRY = "save.yml";
	private static final String MAP_DATA_ENTRY = "map.array";
	private static final String MINI_MAP_ENTRY = "minimap.bmp";
	// The latest save plus eight rollback saves.
	private static final int MAXIMUM_SAVES = 9;

	private final GameMode gameMode;
	private final GameType gameType;
	private final String mapPackFolderName;
	private final String mapFileName;
	private final boolean worldSave;
	private File saveFile;
	private boolean newGame;

	// Module data read so far, kept until unloaded or until the save is written again.
	private HashMap<ModuleType, YMLDataMap> moduleSaveData = new HashMap<ModuleType, YMLDataMap>();
	private Image miniMapImagePreview;

	/**
	 * The latest save of a map in a mode. With no save on disk yet it is a new game, which the
	 * first full save writes.
	 */
	public RegionalSavedGame(GameMode gameMode, GameType gameType, String mapPackFolderName, String mapFileName) {
		this(gameMode, gameType, mapPackFolderName, mapFileName, -1);
	}

	/**
	 * A given numbered save, as listed by SavedGamesHandler.getSortedListOfSaves. A number of -1
	 * picks the latest save.
	 */
	public RegionalSavedGame(GameMode gameMode, GameType gameType, String mapPackFolderName, String mapFileName, int saveNumber) {
		this.gameMode = gameMode;
		this.gameType = gameType;
		this.mapPackFolderName = mapPackFolderName;
		this.mapFileName = mapFileName;
		this.worldSave = false;

		if (gameMode == GameMode.MAP_EDITOR) {
			saveFile = new File(getBaseSaveFolder(), mapFileName + ".zip");
		} else if (saveNumber != -1) {
			saveFile = SavedGamesHandler.getSaveFile(getBaseSaveFolder(), gameMode, saveNumber);
		} else {
			ArrayList<File> saves = SavedGamesHandler.getSortedListOfSaves(getBaseSaveFolder(), gameMode);
			saveFile = saves.isEmpty() ? SavedGamesHandler.getSaveFile(getBaseSaveFolder(), gameMode, 1) : saves.get(0);
		}
		// Only a started game of a mode can be flagged; a map is new until its file exists.
		newGame = !saveFile.exists() || (gameMode != GameMode.MAP_EDITOR && Boolean.parseBoolean(readYML(SAVE_INFO_ENTRY).getOrDefault("newGame", false)));
	}

	/**
	 * The world save of a mode in the current profile. It is a new game until first written.
	 */
	public RegionalSavedGame(GameMode gameMode) {
		this.gameMode = gameMode;
		this.gameType = GameType.WORLD_MAP;
		this.mapPackFolderName = null;
		this.mapFileName = null;
		this.worldSave = true;
		saveFile = new File(SavedGamesHandler.getSavesFolder() + GameType.WORLD_MAP.getText() + "/" + gameMode.getFolderName() + ".zip");
		newGame = !saveFile.exists();
	}

	/**
	 * Writes the running game into this save at once, on the calling thread. Each loaded module
	 * gives its world map, editor or regional data according to the save; a module that gives
	 * none keeps what the save held before. Regional saves also store the tile grid and mini map.
	 */
	public void fullSaveSingleThreaded() throws SlickException {
		HashMap<String, byte[]> entries = readEntries();

		for (Map.Entry<ModuleType, ModuleBase> m : StateBase.modulesMap.entrySet()) {
			if (!m.getValue().isInitialized()) {
				continue;
			}
			YMLDataMap dataMap;
			if (worldSave) {
				dataMap = m.getValue().getWorldMapSaveData();
			} else if (gameMode == GameMode.MAP_EDITOR) {
				dataMap = m.getValue().getEditorSaveData();
			} else {
				dataMap = m.getValue().getRegionalSaveData();
			}
			if (dataMap != null) {
				entries.put(m.getKey().getSystemName() + ".yml", dumpYML(dataMap));
			}
		}

		if (!worldSave) {
			MapModule map = (MapModule) StateBase.getModule(ModuleType.MAP);
			if (map.isInitialized() && map.getMap() != null) {
				ByteArrayOutputStream mapOut = new ByteArrayOutputStream();
				try (ObjectOutputStream out = new ObjectOutputStream(mapOut)) {
					out.writeObject(map.getMap());
				} catch (IOException e) {
					throw new SlickException("Failed to pack the map of " + mapFileName, e);
				}
				entries.put(MAP_DATA_ENTRY, mapOut.toByteArray());
			}
			MiniMapModule miniMap = (MiniMapModule) StateBase.getModule(ModuleType.MINI_MAP);
			if (miniMap.isInitialized() && miniMap.getMiniMapFull() != null) {
				// A copy, since an image keeps the pixels it first read and the mini map changes.
				ByteArrayOutputStream miniMapOut = new ByteArrayOutputStream();
				ImageOut.write(miniMap.getMiniMapFull().copy(), "bmp", miniMapOut, false);
				entries.put(MINI_MAP_ENTRY, miniMapOut.toByteArray());
			}
		}

		YMLDataMap saveInfo = new YMLDataMap();
		saveInfo.put("version", Game.getVersion());
		entries.put(SAVE_INFO_ENTRY, dumpYML(saveInfo));
		writeEntries(entries);
		newGame = false;

		if (!worldSave) {
			SavedGamesHandler.addRegionalSave(this);
		}
	}

	/**
	 * Starts this save as a new game of the given map: its data is copied as it is, and the save
	 * stays new until a full save is written from play.
	 */
	void copyAsNewGame(RegionalSavedGame source) throws SlickException {
		HashMap<String, byte[]> entries = source.readEntries();
		YMLDataMap saveInfo = new YMLDataMap();
		saveInfo.put("version", Game.getVersion());
		saveInfo.put("newGame", true);
		entries.put(SAVE_INFO_ENTRY, dumpYML(saveInfo));
		writeEntries(entries);
		newGame = true;
	}

	/**
	 * The data a module stored, kept in memory for further calls. A module with no data in the
	 * save gets an empty map.
	 */
	public YMLDataMap getModuleSaveData(ModuleType moduleType) {
		YMLDataMap dataMap = moduleSaveData.get(moduleType);
		if (dataMap == null) {
			dataMap = readYML(moduleType.getSystemName() + ".yml");
			dataMap.setName(moduleType.getSystemName());
			moduleSaveData.put(moduleType, dataMap);
		}
		return dataMap;
	}

	/**
	 * As getModuleSaveData, but frees the data afterwards, for large data read once. A later call
	 * reads it from disk again.
	 */
	public YMLDataMap getAndUnloadModuleSaveData(ModuleType moduleType) {
		YMLDataMap dataMap = getModuleSaveData(moduleType);
		moduleSaveData.remove(moduleType);
		return dataMap;
	}

	/**
	 * The tile grid as [x][y][layer], or null when the save holds none.
	 */
	public int[][][] getMapData() {
		byte[] data = readEntry(MAP_DATA_ENTRY);
		if (data == null) {
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
			// The tile grid holds nothing but int arrays.
			in.setObjectInputFilter(info -> info.serialClass() == null || info.serialClass() == int[][][].class
					|| info.serialClass() == int[][].class || info.serialClass() == int[].class
					? ObjectInputFilter.Status.ALLOWED : ObjectInputFilter.Status.REJECTED);
			return (int[][][]) in.readObject();
		} catch (IOException | ClassNotFoundException e) {
			System.out.println("Failed to read the map data of " + saveFile + "!");
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The mini map stored with the save, loaded once.
	 */
	public Image getMiniMapImagePreview() throws SlickException {
		if (miniMapImagePreview == null) {
			byte[] data = readEntry(MINI_MAP_ENTRY);
			if (data == null) {
				throw new SlickException("No mini map in " + saveFile);
			}
			// Slick caches textures by this name, so it changes whenever the file is written again.
			miniMapImagePreview = new Image(new ByteArrayInputStream(data), saveFile + ":" + saveFile.lastModified() + "/" + MINI_MAP_ENTRY, false);
		}
		return miniMapImagePreview;
	}

	/**
	 * The folder the save belongs in: the map pack folder for a MAP_EDITOR save, otherwise the
	 * map's folder in the profile, which holds one folder of numbered saves per mode.
	 */
	public File getBaseSaveFolder() {
		if (gameMode == GameMode.MAP_EDITOR) {
			return new File("maps/" + mapPackFolderName + "/");
		}
		return new File(SavedGamesHandler.getSavesFolder() + gameType.getText() + "/" + mapPackFolderName + "/" + mapFileName + "/");
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public GameType getGameType() {
		return gameType;
	}

	public String getMapPackFolderName() {
		return mapPackFolderName;
	}

	public String getMapFileName() {
		return mapFileName;
	}

	/**
	 * True until the save has been written from a running game.
	 */
	public boolean isNewGame() {
		return newGame;
	}

	/**
	 * MAP_EDITOR and world saves replace their file. Other saves add the next numbered file and
	 * drop the oldest beyond MAXIMUM_SAVES.
	 */
	private void writeEntries(HashMap<String, byte[]> entries) throws SlickException {
		File target = saveFile;
		if (!worldSave && gameMode != GameMode.MAP_EDITOR) {
			ArrayList<File> saves = SavedGamesHandler.getSortedListOfSaves(getBaseSaveFolder(), gameMode);
			int saveNumber = saves.isEmpty() ? 1 : SavedGamesHandler.getSaveNumber(saves.get(0)) + 1;
			target = SavedGamesHandler.getSaveFile(getBaseSaveFolder(), gameMode, saveNumber);
		}
		// A map saved first into a new pack names the pack as it was typed in the new map panel.
		if (target.getParentFile().mkdirs() && gameMode == GameMode.MAP_EDITOR) {
			Properties mapPack = new Properties();
			mapPack.setProperty("mapPackName", ((MainMenuGUIController) Game.getMainMenuState().getGUI()).getMapEditorNewMapPanel().getMapPackName());
			mapPack.setProperty("mapPackOfficial", "false");
			try (FileOutputStream out = new FileOutputStream(new File(target.getParentFile(), "mapPack.properties"))) {
				mapPack.store(out, null);
			} catch (IOException e) {
				throw new SlickException("Failed to write the map pack of " + target, e);
			}
		}

		try (ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(target))) {
			for (Map.Entry<String, byte[]> e : entries.entrySet()) {
				zipOut.putNextEntry(new ZipEntry(e.getKey()));
				zipOut.write(e.getValue());
				zipOut.closeEntry();
			}
		} catch (IOException e) {
			throw new SlickException("Failed to write save " + target, e);
		}
		saveFile = target;
		moduleSaveData.clear();
		miniMapImagePreview = null;

		if (!worldSave && gameMode != GameMode.MAP_EDITOR) {
			ArrayList<File> saves = SavedGamesHandler.getSortedListOfSaves(getBaseSaveFolder(), gameMode);
			for (int i = MAXIMUM_SAVES; i < saves.size(); i++) {
				saves.get(i).delete();
			}
		}
		System.out.println("Saved " + saveFile);
	}

	/**
	 * Every entry of the save file, empty when there is no file yet.
	 */
	private HashMap<String, byte[]> readEntries() {
		HashMap<String, byte[]> entries = new HashMap<String, byte[]>();
		if (!saveFile.exists()) {
			return entries;
		}
		try (ZipFile zip = new ZipFile(saveFile)) {
			Enumeration<? extends ZipEntry> zipEntries = zip.entries();
			while (zipEntries.hasMoreElements()) {
				ZipEntry e = zipEntries.nextElement();
				try (InputStream in = zip.getInputStream(e)) {
					entries.put(e.getName(), in.readAllBytes());
				}
			}
		} catch (IOException e) {
			System.out.println("Failed to read save " + saveFile + "!");
			e.printStackTrace();
		}
		return entries;
	}

	private byte[] readEntry(String name) {
		if (!saveFile.exists()) {
			return null;
		}
		try (ZipFile zip = new ZipFile(saveFile)) {
			ZipEntry e = zip.getEntry(name);
			if (e == null) {
				return null;
			}
			try (InputStream in = zip.getInputStream(e)) {
				return in.readAllBytes();
			}
		} catch (IOException e) {
			System.out.println("Failed to read " + name + " from save " + saveFile + "!");
			e.printStackTrace();
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	private YMLDataMap readYML(String name) {
		YMLDataMap dataMap = new YMLDataMap();
		byte[] data = readEntry(name);
		if (data != null) {
			LoaderOptions options = new LoaderOptions();
			// Module data of a large village passes the default limit of 3 MB.
			options.setCodePointLimit(Integer.MAX_VALUE);
			Map<String, Object> loaded = (Map<String, Object>) new Yaml(new SafeConstructor(options)).load(new InputStreamReader(new ByteArrayInputStream(data), StandardCharsets.UTF_8));
			if (loaded != null) {
				dataMap.putAll(loaded);
			}
		}
		return dataMap;
	}

	private static byte[] dumpYML(YMLDataMap dataMap) {
		DumperOptions options = new DumperOptions();
		options.setPrettyFlow(true);
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
		try (Writer out = new OutputStreamWriter(bytesOut, StandardCharsets.UTF_8)) {
			new Yaml(options).dump(dataMap, out);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bytesOut.toByteArray();
	}
}
