package rtr.goal;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.ModuleBase;
import rtr.SettingsParser;
import rtr.influence.SpellBase;
import rtr.map.MapTilesLoader;
import rtr.mobs.MobBase;
import rtr.resources.ResourceModule;
import rtr.save.YMLDataMap;
import rtr.states.StateBase;
import rtr.system.Game;
import rtr.utilities.Utilities;

/**
 * Owns the world map goal list and the corruption reduction earned from goals. Both are kept only
 * in the world save; regional saves carry nothing for this module.
 */
public class GoalModule extends ModuleBase {

	// static data
	public static int MAXIMUM_GOALS = 10;
	public static int GOAL_GRANT_RATE = 4;

	// loop data
	private String loadedMap;

	// goal data
	private ArrayList<Goal> goalList;
	/**
	 * Running total raised through increaseGoalsCorruptionReductionAmount(). It is saved with the
	 * world and set back to 0 by resetModule() and resetGoals().
	 */
	private int goalsCorruptionReductionAmount;

	// updating
	private int updateDelayTick;
	/**
	 * Limits updatePersistantGoal() to one pass per reset. resetModule() clears it, so the next
	 * world map update runs that pass again.
	 */
	private boolean persistantGoalsUpdated;

	/**
	 * Initializes the module.
	 * 
	 * @param moduleType
	 *            Module type
	 * @param currentState
	 *            Current state instance
	 * @throws SlickException
	 */
	@Override
	public void initModule(ModuleType moduleType, StateBase currentState) throws SlickException {

		// initialization
		super.initModule(moduleType, currentState);
		// The list must exist before initLoad(), because the load methods below add to it.
		goalList = new ArrayList<Goal>();
		initLoad();

	} // end initModule() method

	/**
	 * Reset module back to original state
	 * 
	 * @throws SlickException
	 */
	@Override
	public void resetModule() throws SlickException {

		// reset
		super.resetModule();
		// Leaves the list empty; resetWorldSaveData() refills it through resetGoals() straight
		// after.
		goalList.clear();
		goalsCorruptionReductionAmount = 0;
		// Clearing the tick count restarts the 100-tick wait in updateWorldMap(). Clearing the
		// flag makes the persistent goals refresh again.
		updateDelayTick = 0;
		persistantGoalsUpdated = false;

	} // end resetModule() method

	/**
	 * Scenario when a new game is started at the main menu level
	 * 
	 * @throws SlickException
	 */
	@Override
	protected void newMainMenu() throws SlickException {

		// nothing to do

	} // end newMainMenu() method

	/**
	 * Scenario when a new game is started from a brand new map
	 * 
	 * @throws SlickException
	 */
	@Override
	protected void newPlay() throws SlickException {

		// record current map
		loadedMap = map.getMapName();

		// if this regional map belongs to a world map game
		if (save.getActiveRegionalSave().getGameType() == StateBase.GameType.WORLD_MAP) {

			// if this isn't a new game load world data
			if (!save.getActiveWorldSave().isNewGame()) {

				// load world data
				loadWorldSaveData();

			} // end if (!save.getActiveWorldSave().isNewGame())

			// add one to number of times you have entered the new world
			updateGoalProgress(Goal.GoalType.MIGRATION, 1);

			// add one to number of times you've survived world entry
			updateGoalProgress(Goal.GoalType.SURVIVE, 1);

			// add to number of days past, in case the goal was unlocked and then the game restarted
			updateGoalProgress(Goal.GoalType.DAYS_PAST_GOAL_UNLOCK, 1);

		} // end if (save.getActiveRegionalSave().getGameType() == GameType.WORLD_MAP)

	} // end newPlay() method

	/**
	 * Scenario when a game is loaded from a regional save
	 * 
	 * @throws SlickException
	 */
	@Override
	protected void loadPlay() throws SlickException {

		// record current map
		loadedMap = map.getMapName();

		// if this regional map belongs to a world map game
		if (save.getActiveRegionalSave().getGameType() == StateBase.GameType.WORLD_MAP) {

			// if this isn't a new game load world data
			if (!save.getActiveWorldSave().isNewGame()) {

				// load world data
				loadWorldSaveData();

			} // end if (!save.getActiveWorldSave().isNewGame())

		} // end if (save.getActiveRegionalSave().getGameType() == GameType.WORLD_MAP)

	} // end loadPlay() method

	/**
	 * Scenario when a game is started from a brand new map in the map editor
	 * 
	 * @throws SlickException
	 */
	@Override
	protected void newMapEditor() throws SlickException {

		// nothing to do

	} // end newMapEditor() method

	/**
	 * Scenario when a game is loaded from a regional save in the map editor
	 * 
	 * @throws SlickException
	 */
	@Override
	protected void loadMapEditor() throws SlickException {

		// nothing to do

	} // end loadMapEditor() method

	/**
	 * Scenario when a new game is started at the world map level
	 * 
	 * @throws SlickException
	 */
	@Override
	protected void newWorldMap() throws SlickException {

		// either new game, or quit a previous game to get here
		if (SettingsParser.getLastGameMode() != null) {

			// reset goals
			resetGoals();

		} // end if (SettingsParser.getLastGameMode() != null)

		// goals loaded in loadWorldSaveData(), not here
		
	} // end newWorldMap() method

	/**
	 * Scenario when a game is loaded from a world map save
	 * 
	 * @throws SlickException
	 */
	@Override
	protected void loadWorldMap() throws SlickException {

		// load world data
		loadWorldSaveData();

	} // end loadWorldMap() method

	/**
	 * Loads regional save data for module
	 * 
	 * @throws SlickException
	 */
	@Override
	protected void loadRegionalSaveData() throws SlickException {

		// nothing to do here...
		
	} // end loadRegionalSaveData() method

	/**
	 * Loads world save data for module
	 * 
	 * @throws SlickException
	 */
	@Override
	protected void loadWorldSaveData() throws SlickException {

		// temp storage
		String goalOut;

		// get save data
		YMLDataMap dataMap = save.getActiveWorldSave().getModuleSaveData(moduleType);

		// load goals
		for (int i = 0; i < MAXIMUM_GOALS; i++) {
			// Slots are read as goal0 to goal(MAXIMUM_GOALS - 1). An absent key yields the "null"
			// sentinel, and that slot is skipped. Goals are appended because the list is not
			// cleared here; with ten slots and three missing, seven goals are added.
			goalOut = dataMap.getOrDefault("goal" + i, "null");
			if (!goalOut.equals("null")) {
				goalList.add(new Goal(i, dataMap.getSubMap("goal" + i)));
			}
		}

		// set values
		goalsCorruptionReductionAmount = Integer.parseInt(dataMap.getOrDefault("goalsCorruptionReductionAmount", "0"));


	} // end loadWorldSaveData() method

	/**
	 * Gets save map data
	 * 
	 * @return Save map data
	 */
	@Override
	public YMLDataMap getWorldMapSaveData() {

		// Keys are numbered by list position, so saved slots always run contiguously from goal0,
		// even if loading skipped some. Only the first MAXIMUM_GOALS of them are read back.
		int goalNumber = 0;

		// save map
		YMLDataMap dataMap = new YMLDataMap();

		// update version data, in case changes were made to it after save file creation
		dataMap.put("version", Game.getVersion());

		// save goals
		for (Goal goal : goalList) {
			// Each goal is stored as a sub map, which loadWorldSaveData() reads back with
			// getSubMap().
			dataMap.put("goal" + goalNumber, goal.getWorldMapProperties());
			goalNumber++;
		}

		// set values
		dataMap.put("goalsCorruptionReductionAmount", goalsCorruptionReductionAmount);

		return dataMap;

	} // end getWorldMapSaveData() method

	/**
	 * Use this method if there is some module specific save data that needs to be reset whenever a new field is entered.
	 * 
	 * @throws SlickException
	 */
	@Override
	public void resetWorldSaveData() throws SlickException {

		// reset module
		resetModule();

		// reset goals
		resetGoals();

	} // end resetWorldSaveData() method

	/**
	 * Core module update loop for regional maps
	 * 
	 * @throws SlickException
	 */
	public void update() throws SlickException {

		// nothing to do here...

	} // end update() method

	/**
	 * Core module update loop for world map
	 * 
	 * @throws SlickException
	 */
	public void updateWorldMap() throws SlickException {

		// do this the first time, since have to have the god set for this
		if (!persistantGoalsUpdated) {
			// Runs for every goal in the list, including those loaded from the save.
			for (Goal goal : goalList) {
				goal.updatePersistantGoal();
			}
			persistantGoalsUpdated = true;
		}

		// count ticks
		updateDelayTick++;

		// start updating once 100 ticks have passed
		if (updateDelayTick >= 100) {

			// temp
			Goal goal;

			// update goals
			for (int i = 0; i < goalList.size(); i++) {

				// get goal
				goal = goalList.get(i);

				// increment goal
				goal.update();

				// check if goal is new and completed
				if (goal.canAwardsNewGoal() && goal.isCompleted()) {
					// unlockNewGoal() swaps a new goal into slot i, so list size and indexes stay
					// the same and the loop stays in bounds. The new goal is first updated on the
					// next call. Each completed goal triggers its own full save, so several saves
					// can happen in one tick.
					unlockNewGoal(i, goal);

					// save game. It's helpful to do it here, just so the game doesn't get very different from the
					// last play session if the app is closed unexpectedly
					save.getActiveWorldSave().fullSaveSingleThreaded();

				} // end if

			} // end for goals

		} // end if (updateDelayTick >= 100)

	} // end updateWorldMap() method

	/**
	 * Update the goal status
	 * 
	 * @param goalType
	 *            Type of goal
	 * @param amount
	 *            Amount to increase the goal by
	 */
	public void updateGoalProgress(Goal.GoalType goalType, int amount) {

		// update goal
		for (Goal goal : goalList) {
			// Every goal receives every event, and each goal decides from the type and filters
			// whether to count it. Unused filters are passed as null, and the map defaults to the
			// current map's file name.
			goal.checkAndIncrementGoal(goalType, null, null, null, null, map.getFileName(), amount);
		}

	} // end updateGoalProgress() method

	/**
	 * Update the goal status
	 * 
	 * @param goalType
	 *            Type of goal
	 * @param mapFileName
	 *            Name of current map file
	 * @param amount
	 *            Amount to increase the goal by
	 */
	public void updateGoalProgress(Goal.GoalType goalType, String mapFileName, int amount) {

		// update goal
		for (Goal goal : goalList) {
			goal.checkAndIncrementGoal(goalType, null, null, null, null, mapFileName, amount);
		}

	} // end updateGoalProgress() method

	/**
	 * Update the goal status
	 * 
	 * @param goalType
	 *            Type of goal
	 * @param resourceType
	 *            Resource type
	 * @param amount
	 *            Amount to increase the goal by
	 */
	public void updateGoalProgress(Goal.GoalType goalType, ResourceModule.ResourceType resourceType, int amount) {

		// update goal
		for (Goal goal : goalList) {
			goal.checkAndIncrementGoal(goalType, resourceType, null, null, null, map.getFileName(), amount);
		}

	} // end updateGoalProgress() method

	/**
	 * Update the goal status
	 * 
	 * @param goalType
	 *            Type of goal
	 * @param mapFileName
	 *            Name of current map file
	 * @param resourceType
	 *            Resource type
	 * @param amount
	 *            Amount to increase the goal by
	 */
	public void updateGoalProgress(Goal.GoalType goalType, String mapFileName, ResourceModule.ResourceType resourceType, int amount) {

		// update goal
		for (Goal goal : goalList) {
			goal.checkAndIncrementGoal(goalType, resourceType, null, null, null, mapFileName, amount);
		}

	} // end updateGoalProgress() method

	/**
	 * Update the goal status
	 * 
	 * @param goalType
	 *            Type of goal
	 * @param tileSet
	 *            Tile set
	 * @param amount
	 *            Amount to increase the goal by
	 */
	public void updateGoalProgress(Goal.GoalType goalType, MapTilesLoader.TileSet tileSet, int amount) {

		// update goal
		for (Goal goal : goalList) {
			goal.checkAndIncrementGoal(goalType, null, tileSet, null, null, map.getFileName(), amount);
		}

	} // end updateGoalProgress() method

	/**
	 * Update the goal status
	 * 
	 * @param goalType
	 *            Type of goal
	 * @param mobType
	 *            Mob type
	 * @param amount
	 *            Amount to increase the goal by
	 */
	public void updateGoalProgress(Goal.GoalType goalType, MobBase.MobType mobType, int amount) {

		// update goal
		for (Goal goal : goalList) {
			goal.checkAndIncrementGoal(goalType, null, null, mobType, null, map.getFileName(), amount);
		}

	} // end updateGoalProgress() method

	/**
	 * Update the goal status
	 * 
	 * @param goalType
	 *            Type of goal
	 * @param spellType
	 *            Spell type
	 * @param amount
	 *            Amount to increase the goal by
	 */
	public void updateGoalProgress(Goal.GoalType goalType, SpellBase.SpellType spellType, int amount) {

		// update goal
		for (Goal goal : goalList) {
			goal.checkAndIncrementGoal(goalType, null, null, null, spellType, map.getFileName(), amount);
		}

	} // end updateGoalProgress() method

	/**
	 * Update the goal status
	 * 
	 * @param goalType
	 *            Type of goal
	 * @param resourceType
	 *            Resource type
	 * @param tileSet
	 *            Tile set
	 * @param mobType
	 *            Mob type
	 * @param spellType
	 *            Spell type
	 * @param amount
	 *            Amount to increase the goal by
	 */
	public void updateGoalProgress(Goal.GoalType goalType, ResourceModule.ResourceType resourceType, MapTilesLoader.TileSet tileSet,
			MobBase.MobType mobType, SpellBase.SpellType spellType, int amount) {

		// update goal
		for (Goal goal : goalList) {
			goal.checkAndIncrementGoal(goalType, resourceType, tileSet, mobType, spellType, map.getFileName(), amount);
		}

	} // end updateGoalProgress() method

	/**
	 * Reset all goals
	 */
	public void resetGoals() {

		// reset goals
		goalList.clear();
		// Builds exactly MAXIMUM_GOALS goals: one with 3, then i * 7 + 7 for the rest. With
		// MAXIMUM_GOALS at 10 this gives 3, 7, 14, 21, 28, 35, 42, 49, 56, 63.
		goalList.add(new Goal(3, true));
		for (int i = 0; i < MAXIMUM_GOALS - 1; i++) {
			goalList.add(new Goal(i * 7 + 7, true));
		}

		// reset reduction
		goalsCorruptionReductionAmount = 0;

	} // end resetGoals() method

	/**
	 * Get goals
	 */
	public ArrayList<Goal> getGoals() {
		// Returns the live list, so changes made by callers alter the goals that are updated and
		// saved.
		return goalList;
	} // end getGoals() method

	/**
	 * Get the total corruption reduction amount from all goals completed
	 * 
	 * @return Total reduction amount
	 */
	public int getGoalsCorruptionReductionAmount() {
		return goalsCorruptionReductionAmount;
	} // end getGoalsCorruptionReductionAmount() method

	/**
	 * Increase the goals corruption reduction amount
	 * 
	 * @param amount
	 *            Amount to increase by
	 * @return Amount of corruption reduction
	 */
	public int increaseGoalsCorruptionReductionAmount(int amount) {
		// Returns the new total; a negative amount lowers it.
		return (goalsCorruptionReductionAmount += amount);
	} // end increaseGoalsCorruptionReductionAmount() method

	/**
	 * Unlock new goal(s)
	 * 
	 * @param index
	 *            Index into goal list
	 * @param goal
	 *            Goal that was completed
	 */
	public void unlockNewGoal(int index, Goal goal) {

		// get god xp for unlocked goal
		god.increaseGodXP(goal.getGodXPAward(), GodModule.GodXPType.UNLOCKED_GOAL);

		// remove old goal
		goalList.remove(index);

		// create new goal
		Goal newGoal = null;
		// Slot 0 is refilled with the Goal(true) variant and every other slot with Goal().
		// Inserting at the same index keeps list order and size unchanged. remove() throws if
		// index is out of range.
		if (index == 0) {
			newGoal = new Goal(true);
			goalList.add(index, newGoal);
		} else {
			newGoal = new Goal();
			goalList.add(index, newGoal);
		}

	} // end unlockNewGoal() method

	/**
	 * Replace a goal with a new random one
	 * 
	 * @param index
	 *            Index into goal list
	 */
	public void removeGoal(int index) {

		// remove old goal
		goalList.remove(index);

		// create new goal
		goalList.add(index, new Goal(Utilities.randomInt(5) + 6, false));

	} // end removeGoal() method

} // end class GoalModule
