package rtr.gui.states;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.newdawn.slick.SlickException;

import rtr.ModuleBase;
import rtr.ProfileModule;
import rtr.SettingsParser;
import rtr.mobs.MobBase;
import rtr.mobs.MobModule;
import rtr.resources.ResourceBase;
import rtr.save.RegionalSavedGame;
import rtr.save.SavedGamesHandler;
import rtr.save.YMLDataMap;
import rtr.states.StateBase;
import rtr.states.StateBase.GameType;
import rtr.system.gamemodetemplates.GameModeTemplateBase.GameMode;

/**
 * Static state of the world map screen: the selected game mode, whether the profile has a custom
 * game mode config and, for every world map region saved in that mode, its day, living mobs and
 * resources read from the save. All of it is rebuilt by refreshData, which runs each time the
 * world map GUI is built.
 */
public class WorldMapGUIData {
	
	/** Null until a game mode has been chosen for the world map. */
	private static GameMode selectedGameMode;
	
	/** True while no region of the selected mode has been started yet. */
	private static boolean newGame;
	
	/** True once the profile holds a custom game mode config (customGameMode.yml). */
	private static boolean customConfig;
	
	//per region data, keyed by the region's map file name
	private static HashMap<String, Integer> currentDays = new HashMap<String, Integer>();
	private static HashMap<String, ArrayList<MobBase>> villagerLists = new HashMap<String, ArrayList<MobBase>>();
	private static HashMap<String, ArrayList<MobBase>> migrantLists = new HashMap<String, ArrayList<MobBase>>();
	private static HashMap<String, ArrayList<MobBase>> monsterLists = new HashMap<String, ArrayList<MobBase>>();
	private static HashMap<String, ArrayList<ResourceBase>> resourcesLists = new HashMap<String, ArrayList<ResourceBase>>();
	
	//every region together
	private static ArrayList<MobBase> fullVillagerList = new ArrayList<MobBase>();
	private static ArrayList<MobBase> fullMigrantList = new ArrayList<MobBase>();
	private static ArrayList<ResourceBase> fullResourcesList = new ArrayList<ResourceBase>();
	
	/**
	 * Built by the world map controller once the modules are loaded, so the mob factory exists.
	 */
	public WorldMapGUIData() throws SlickException {
		refreshData();
	}
	
	/**
	 * Reads the selected mode from settings and rebuilds every region's data from its save in that
	 * mode. Dead mobs are left out, and only resources held by the village (in a building,
	 * carried, in an inventory or on the ground) are counted.
	 */
	public static void refreshData() throws SlickException {
		selectedGameMode = SettingsParser.getLastGameMode();
		customConfig = new File(ProfileModule.getProfileFolder(ProfileModule.getCurrentProfileSlot()) + "customGameMode.yml").exists();
		newGame = true;
		
		currentDays.clear();
		villagerLists.clear();
		migrantLists.clear();
		monsterLists.clear();
		resourcesLists.clear();
		fullVillagerList.clear();
		fullMigrantList.clear();
		fullResourcesList.clear();
		
		if(selectedGameMode == null || SavedGamesHandler.getRegionalSaves().get("WorldMaps") == null) {
			return;
		}
		
		MobModule mob = (MobModule) StateBase.getModule(ModuleBase.ModuleType.MOB);
		
		for(String mapName : SavedGamesHandler.getRegionalSaves().get("WorldMaps").keySet()) {
			if(!SavedGamesHandler.regionalSaveExist("WorldMaps", mapName, GameType.WORLD_MAP, selectedGameMode)) {
				continue;
			}
			RegionalSavedGame mapSave = SavedGamesHandler.getRegionalSave("WorldMaps", mapName, GameType.WORLD_MAP, selectedGameMode);
			String fileName = mapSave.getMapFileName();
			
			if(isMapStarted(mapSave)) {
				newGame = false;
			}
			
			currentDays.put(fileName, Integer.parseInt(mapSave.getModuleSaveData(ModuleBase.ModuleType.TIME).getOrDefault("day", 1)));
			
			ArrayList<MobBase> villagers = new ArrayList<MobBase>();
			ArrayList<MobBase> migrants = new ArrayList<MobBase>();
			ArrayList<MobBase> monsters = new ArrayList<MobBase>();
			YMLDataMap mobDataMap = mapSave.getAndUnloadModuleSaveData(ModuleBase.ModuleType.MOB);
			for(int count = 0; mobDataMap.containsKey("mob" + count); count++) {
				YMLDataMap thisMap = mobDataMap.getSubMap("mob" + count);
				String typeString = thisMap.getOrDefault("mobType", "null");
				MobBase.MobType type = null;
				for(MobBase.MobType t : MobBase.MobType.values()) {
					if(t.toString().equals(typeString)) {
						type = t;
						break;
					}
				}
				if(type == null) {
					continue;
				}
				MobBase m = mob.getMobFactory().getNewInstance(type);
				m.loadMob(thisMap);
				if(m.isDead()) {
					continue;
				}
				if(m.getMobGroup() == MobBase.MobGroup.VILLAGER) {
					villagers.add(m);
				} else if(m.getMobGroup() == MobBase.MobGroup.MIGRANT) {
					migrants.add(m);
				} else if(m.getMobGroup() == MobBase.MobGroup.MONSTER) {
					monsters.add(m);
				}
			}
			villagerLists.put(fileName, villagers);
			migrantLists.put(fileName, migrants);
			monsterLists.put(fileName, monsters);
			fullVillagerList.addAll(villagers);
			fullMigrantList.addAll(migrants);
			
			ArrayList<ResourceBase> resources = new ArrayList<ResourceBase>();
			YMLDataMap resourceDataMap = mapSave.getAndUnloadModuleSaveData(ModuleBase.ModuleType.RESOURCE);
			for(int count = 0; resourceDataMap.containsKey("resource" + count); count++) {
				ResourceBase r = new ResourceBase(resourceDataMap.getSubMap("resource" + count), true);
				if(r.isInBuilding() || r.isCarried() || r.isInInventory() || r.isOnGround()) {
					resources.add(r);
				}
			}
			resourcesLists.put(fileName, resources);
			fullResourcesList.addAll(resources);
		}
	}
	
	/**
	 * @return the game mode of the world map, or null when none has been chosen
	 */
	public static GameMode getSelectedGameMode() {
		return selectedGameMode;
	}
	
	/**
	 * Read at the last refresh, so a config accepted since then shows after refreshData.
	 */
	public static boolean hasCustomConfig() {
		return customConfig;
	}
	
	/**
	 * @return true while no region of the selected mode has been started
	 */
	public static boolean isNewGame() {
		return newGame;
	}
	
	public static boolean isMapLost(RegionalSavedGame mapSave) {
		return Boolean.parseBoolean(mapSave.getModuleSaveData(ModuleBase.ModuleType.MAP).getOrDefault("mapLost", false));
	}
	
	public static boolean isMapStarted(RegionalSavedGame mapSave) {
		return Boolean.parseBoolean(mapSave.getModuleSaveData(ModuleBase.ModuleType.MAP).getOrDefault("mapStarted", false));
	}
	
	/**
	 * @return the saved day of the region, or -1 when the region has no save in the selected mode
	 */
	public static int getCurrentDay(RegionalSavedGame mapSave) {
		return currentDays.getOrDefault(mapSave.getMapFileName(), -1);
	}
	
	/**
	 * The per-region lists are empty for a region with no save in the selected mode.
	 */
	public static ArrayList<MobBase> getVillagerList(RegionalSavedGame mapSave) {
		return villagerLists.getOrDefault(mapSave.getMapFileName(), new ArrayList<MobBase>());
	}
	
	public static ArrayList<MobBase> getMigrantList(RegionalSavedGame mapSave) {
		return migrantLists.getOrDefault(mapSave.getMapFileName(), new ArrayList<MobBase>());
	}
	
	public static ArrayList<MobBase> getMonsterList(RegionalSavedGame mapSave) {
		return monsterLists.getOrDefault(mapSave.getMapFileName(), new ArrayList<MobBase>());
	}
	
	public static ArrayList<ResourceBase> getResourcesList(RegionalSavedGame mapSave) {
		return resourcesLists.getOrDefault(mapSave.getMapFileName(), new ArrayList<ResourceBase>());
	}
	
	public static ArrayList<MobBase> getFullVillagerList() {
		return fullVillagerList;
	}
	
	public static ArrayList<MobBase> getFullMigrantList() {
		return fullMigrantList;
	}
	
	public static ArrayList<ResourceBase> getFullResourcesList() {
		return fullResourcesList;
	}
}
