package rtr.save;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.newdawn.slick.SlickException;

import rtr.ModuleBase;
import rtr.SettingsParser;
import rtr.states.StateBase;
import rtr.states.StateBase.GameType;
import rtr.system.Game;
import rtr.system.gamemodetemplates.GameModeTemplateBase.GameMode;

/**
 * Holds the saves the running game reads and writes: the active regional save, set before a play
 * or map editor state is entered, and the world save of the world map game being played. The
 * modules read their data from these saves while loading; saving asks every module for its data.
 */
public class SaveModule extends ModuleBase {
	private RegionalSavedGame activeRegionalSave;
	private RegionalSavedGame activeWorldSave;
	private boolean autosaving;

	@Override
	public void resetModule() throws SlickException {
		super.resetModule();
		autosaving = false;
	}

	@Override
	protected void newMainMenu() throws SlickException {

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

	/**
	 * Asks for an autosave. It runs on the next update of the state, between two frames.
	 */
	public void startAutosave() {
		autosaving = true;
	}

	/**
	 * Runs a pending autosave. The state calls this instead of its controls while isAutosaving
	 * is true, so nothing changes the game while it is written.
	 */
	public void update() throws SlickException {
		autosaving = false;
		saveFullGame();
	}

	public boolean isAutosaving() {
		return autosaving;
	}

	/**
	 * Writes the active regional save. A region of a world map game also writes the world save,
	 * which the world map reads when the player returns to it.
	 */
	public void saveFullGame() throws SlickException {
		activeRegionalSave.fullSaveSingleThreaded();
		if (getActiveWorldSave() != null && getActiveWorldSave().getGameMode() != GameMode.MAP_EDITOR) {
			getActiveWorldSave().fullSaveSingleThreaded();
		}
	}

	public void setActiveSave(RegionalSavedGame s) {
		activeRegionalSave = s;
	}

	public RegionalSavedGame getActiveRegionalSave() {
		return activeRegionalSave;
	}

	/**
	 * The world save of the mode chosen on the world map, or, in a region of a world map game, of
	 * the region's mode. Null elsewhere, such as in a skirmish or a skirmish map in the editor.
	 */
	public RegionalSavedGame getActiveWorldSave() {
		GameMode worldGameMode = null;
		if (Game.getCS().getGameMode() == GameMode.WORLD_MAP) {
			worldGameMode = SettingsParser.getLastGameMode();
		} else if (activeRegionalSave != null && activeRegionalSave.getGameType() == GameType.WORLD_MAP) {
			// A world map region in the map editor gets a world save of the editor mode, which
			// stays new: the modules read no world data from it and it is never written.
			worldGameMode = activeRegionalSave.getGameMode();
		}
		if (worldGameMode == null) {
			return null;
		}
		if (activeWorldSave == null || activeWorldSave.getGameMode() != worldGameMode) {
			activeWorldSave = new RegionalSavedGame(worldGameMode);
		}
		return activeWorldSave;
	}

	/**
	 * Starts the world map game of a mode over: its world save and the saves of all its regions
	 * are deleted, and every loaded module drops its world map data.
	 */
	public void resetWorldMap(GameMode gameMode) throws SlickException {
		File worldSaves = new File(SavedGamesHandler.getSavesFolder() + GameType.WORLD_MAP.getText());
		new File(worldSaves, gameMode.getFolderName() + ".zip").delete();
		File[] mapPackFolders = worldSaves.listFiles(File::isDirectory);
		if (mapPackFolders != null) {
			for (File mapPackFolder : mapPackFolders) {
				for (File mapFolder : mapPackFolder.listFiles(File::isDirectory)) {
					try {
						FileUtils.deleteDirectory(new File(mapFolder, gameMode.getFolderName()));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		SavedGamesHandler.loadData();
		activeWorldSave = new RegionalSavedGame(gameMode);

		// A module whose reset drops it (time, goal, migration) is loaded again at once, from the
		// new world save, as the state goes on without reloading.
		for (ModuleBase m : StateBase.modulesArray) {
			if (m.isInitialized()) {
				m.resetWorldSaveData();
				if (!m.isInitialized()) {
					m.initModule(m.getModuleType(), null);
				}
			}
		}
	}
}
