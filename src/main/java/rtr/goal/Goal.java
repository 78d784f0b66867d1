/*
 * Represents one player goal: its type, optional filters (resource, building tile set, mob, spell,
 * map file), target amount, progress, display progress and rewards. Four constructors build it: a
 * days-past unlock goal, a randomly generated goal, the win goal spanning all world maps, and a
 * goal restored from saved data. The random constructor picks a goal type and calls one
 * generateXxx helper, which fills the filters, amount, GodXP award and localized text; it retries
 * until a helper sets goalCreationSuccessful. Progress arrives either through
 * checkAndIncrementGoal, which adds an amount only when every set filter matches, or through
 * updatePersistantGoal, which recounts WIN, POPULATION, SURVIVE and STOCKPILE goals from saved map
 * data. update() steps the displayed progress toward the real one and sets completion, and
 * getWorldMapProperties writes the same keys the saved-data constructor reads back.
 */
package rtr.goal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.newdawn.slick.SlickException;

import rtr.ModuleBase.ModuleType;
import rtr.SettingsParser;
import rtr.SoundModule;
import rtr.SoundModule.SoundType;
import rtr.TimeModule;
import rtr.console.Console;
import rtr.font.Text;
import rtr.gui.states.WorldMapGUIData;
import rtr.influence.InfluenceModule;
import rtr.influence.SpellBase.SpellType;
import rtr.map.MapTilesLoader.TileSet;
import rtr.map.MapTilesLoader.TileSetType;
import rtr.mobs.MobBase.MobGroup;
import rtr.mobs.MobBase.MobType;
import rtr.mobs.MobModule;
import rtr.mobs.jobs.MobJobBase.MobJobType;
import rtr.objects.ObjectBase.ObjectSubType;
import rtr.objects.ObjectModule;
import rtr.objects.objectflags.ObjectFlags;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule;
import rtr.resources.ResourceModule.ResourceCategory;
import rtr.resources.ResourceModule.ResourceType;
import rtr.save.RegionalSavedGame;
import rtr.save.SaveModule;
import rtr.save.SavedGamesHandler;
import rtr.save.YMLDataMap;
import rtr.spawning.SpawnModule;
import rtr.states.StateBase;
import rtr.states.StateBase.GameType;
import rtr.system.gamemodetemplates.GameModeTemplateBase;
import rtr.system.gamemodetemplates.GameModeTemplateBase.GameMode;
import rtr.utilities.Utilities;

/**
 * Instances of this class represent specific goals that the users can achieve. Some goals will require the user to do something specific while others will make use of tracked statistics in the goal module.
 * It is up to the Goal object to decide if an incremented goal is valid (see: checkAndIncrementGoal).
 */
public class Goal {
	
	/**
	 * Module references are looked up from StateBase when each Goal is constructed, so the modules
	 * must be registered by then. The goal module supplies the active goals that random generation
	 * excludes.
	 */
	private GoalModule goal = (GoalModule) StateBase.getModule(ModuleType.GOAL);
	/**
	 * Used together with the spawn module to pick a real monster type for kill and Cullis gate
	 * goals.
	 */
	private MobModule mob = (MobModule) StateBase.getModule(ModuleType.MOB);
	/**
	 * Supplies spell instances for the name and cost of cast-spell goals.
	 */
	private InfluenceModule influence = (InfluenceModule) StateBase.getModule(ModuleType.INFLUENCE);
	/**
	 * Supplies the object flag table from which build and upgrade goals pick a building type.
	 */
	private ObjectModule object = (ObjectModule) StateBase.getModule(ModuleType.OBJECT);
	/**
	 * Supplies the active regional save, whose game mode decides whether monster goals may be
	 * generated.
	 */
	private SaveModule save = (SaveModule) StateBase.getModule(ModuleType.SAVE);
	/**
	 * Plays the bell in update() when a goal first becomes completed.
	 */
	private SoundModule sound = (SoundModule) StateBase.getModule(ModuleType.SOUND);
	/**
	 * Converts a saved day number into a year for the WIN progress count.
	 */
	private TimeModule time = (TimeModule) StateBase.getModule(ModuleType.TIME);
	/**
	 * Supplies the list of monster types that can spawn, which limits the mob filter.
	 */
	private SpawnModule spawn = (SpawnModule) StateBase.getModule(ModuleType.SPAWN);
	
	/**
	 * Localized header and body text, resolved once at creation and saved as plain strings, so
	 * they do not follow later language changes.
	 */
	private String goalName;
	private String goalDescription;
	
	/**
	 * Defaults to true; only the days-past and win constructors clear it, and a loaded goal takes
	 * the saved value.
	 */
	private boolean canReset = true;
	/**
	 * Set by update() once the displayed progress reaches goalAmount, and cleared again when the
	 * real progress falls below it.
	 */
	private boolean completed;
	/**
	 * True only for the goal built by the ultimate-goal constructor, or a loaded goal saved that
	 * way.
	 */
	private boolean winGoal;
	
	/**
	 * Real progress. Both checkAndIncrementGoal and updatePersistantGoal cap it at goalAmount.
	 */
	private int goalProgress;
	/**
	 * Animated progress that update() moves toward goalProgress a few units per call; completion
	 * is judged on this value.
	 */
	private int goalProgressDisplayed;
	/**
	 * Set by the survive, population and stockpile generators to the day, villager count or stock
	 * count at creation time, before rounding of the target.
	 */
	private int startAmount; //Some goals (like survive) show the progress started from this amount.
	
	/**
	 * Target value; for survive, population and stockpile goals it is an absolute value that
	 * already includes startAmount.
	 */
	private int goalAmount;
	private int godXPAward;
	/**
	 * Random goals set this to godXPAward / 1000 + 1, the win goal to 1000, and the days-past
	 * constructor leaves it at 0.
	 */
	private int perkAward;
	
	/**
	 * Only the days-past constructor sets this; a loaded goal takes the saved value.
	 */
	private boolean awardsNewGoal;
	private GoalType goalType;
	/**
	 * The sentinel is the four-letter string "null", not a Java null, so every test uses
	 * equals("null").
	 */
	private String mapFileName = "null"; //If this is not "null" the goal only applies to this specific local map.
	/**
	 * Each of these four filters means "any" when null; checkAndIncrementGoal only compares the
	 * ones that are set.
	 */
	private ResourceModule.ResourceType resourceType;
	private TileSet objectType;
	private MobType mobType;
	private SpellType spellType;
	
	/**
	 * Loop flag for the random constructor; each generator sets it to true on success, and early
	 * returns leave it false so another type is tried.
	 */
	private boolean goalCreationSuccessful;
	
	/**
	* Create a new 'days past goal' that unlocks a goal.
	*/
	public Goal(int days, boolean original) {

		//Very simple goal to update and check.
		goalName = Text.getText("goal.unlockNewGoal.header");
		
		// Days-past constructor: the target is a day count and the GodXP award scales with it.
		goalAmount = days;
		// The "days" variable is set before either body text is fetched.
		Text.setVariableText("days", goalAmount);
		// The first unlock goal and follow-up unlock goals use different body texts, chosen by the
		// original flag.
		if (original == true) {

			goalDescription = Text.getText("goal.unlockNewGoal.body.days");

		} else {

			goalDescription = Text.getText("goal.unlockNewGoal.body.additionalDays");

		}
		
		// Ten GodXP per day, for example 30 days give 300; perkAward is never set here and stays
		// 0.
		godXPAward = days * 10;
		
		awardsNewGoal = true;
		goalType = GoalType.DAYS_PAST_GOAL_UNLOCK;
		// Unlock goals cannot be reset, unlike the random goals that keep the default true.
		canReset = false;

		// updatePersistantGoal only handles WIN, POPULATION, SURVIVE and STOCKPILE, so for this
		// type progress stays 0 until checkAndIncrementGoal reports days.
		updatePersistantGoal();

	}
	
	/**
	* Generate a random goal. This process is fairly complex and can take many parameters from a random processes to make sure the GodXP and goal amounts feel well-tuned.
	*/
	public Goal() {

		//Generate a valid goal list. This will be a full list of all goals with WIN and DAYS_PAST_GOAL_UNLOCK removed, minus any goals that are currently active.
		ArrayList<GoalType> validGoalTypes = new ArrayList<GoalType>();
		// Builds the candidate type list from every GoalType constant, then removes the ones that
		// may not be generated here.
		for (GoalType g : GoalType.values()) {

			validGoalTypes.add(g);

		}
		// WIN and DAYS_PAST_GOAL_UNLOCK have their own constructors and are never produced
		// randomly.
		validGoalTypes.remove(GoalType.WIN);
		validGoalTypes.remove(GoalType.DAYS_PAST_GOAL_UNLOCK);

		//Remove goals that peaceful players cannot achieve.
		if (save.getActiveRegionalSave().getGameMode() == GameModeTemplateBase.GameMode.PEACEFUL) {

			// In peaceful mode the two monster goal types are dropped from the candidates.
			validGoalTypes.remove(GoalType.KILL_MONSTERS);
			validGoalTypes.remove(GoalType.THROW_MONSTER_IN_CULLIS_GATE);

		}

		// Removing each active goal's type keeps two active goals from sharing a type; each
		// constant appears once in the list, so one remove per type suffices.
		for (Goal g : goal.getGoals()) {

			validGoalTypes.remove(g.getGoalType());

		}
		
		//Generate a valid goal.
		while (goalCreationSuccessful == false) {
			
			// A failed helper may have set some fields before returning, for example the
			// send-resources generator picks a resource and then aborts, so every attempt starts
			// from cleared filters and the "null" map.
			goalType = null;
			mapFileName = "null";
			resourceType = null;
			objectType = null;
			mobType = null;
			spellType = null;
			
			// randomInt(n) serves as an index into a list of size n here, so its results are read
			// as 0 to n-1 throughout this class. A failed type stays in the list and can be drawn
			// again.
			goalType = validGoalTypes.get(Utilities.randomInt(validGoalTypes.size()));
			switch (goalType) {
			
			case HARVEST_RESOURCE:
				
				generateHarvestGoal();
				// Every case continues, so the while condition is tested again; the loop ends only
				// when a helper has set goalCreationSuccessful.
				continue;
			
			case MANUFACTURE_RESOURCE:
				
				generateManufactureGoal();
				continue;
				
			case PROCESS_TRASH_RESOURCE:
				
				generateProcessTrashGoal();
				continue;

			case SURVIVE:
				
				generateSurviveGoal();
				continue;

			case MIGRATION:
				
				generateMigrationGoal();
				continue;

			case SEND_VILLAGERS:
				
				generateSendVillagersGoal();
				continue;
				
			case SEND_COURIER_GOLEMS:
				
				generateSendCourierGolemsGoal();
				continue;
				
			case SEND_RESOURCES:
				
				generateSendResourcesGoal();
				continue;
				
			case POPULATION:
					
				generatePopulationGoal();
				continue;
				
			case STOCKPILE:
				
				generateStockpileGoal();
				continue;
				
			case KILL_MONSTERS:
				
				generateKillMonstersGoal();
				continue;

			case CAST_SPELLS:
				
				generateCastSpellsGoal();
				continue;

			case GRAB_RESOURCES:
				
				generateGrabResourcesGoal();
				continue;

			case HIRE_LABOR:

				generateHireLaborGoal();
				continue;

			case NOMADS:

				generateNomadsGoal();
				continue;

			case BUILD:

				generateBuildGoal();
				continue;

			case UPGRADE:

				generateUpgradeGoal();
				continue;

			case DOMESTICATE_DOGGOS:

				generateDomesticateDoggoGoal();
				continue;

			case LEVEL_UP:

				generateLevelUpGoal();
				continue;

			case CHILD_BIRTH:

				generateChildBirthGoal();
				continue;

			case OPEN_LOOT_BOX:

				generateOpenLootBoxGoal();
				continue;

			case THROW_MONSTER_IN_CULLIS_GATE:

				generateThrowMonsterInCullisGateGoal();
				continue;

			case RESURRECT_GHOSTS:

				generateResurrectGhostsGoal();
				continue;
			
			// Only WIN and DAYS_PAST_GOAL_UNLOCK would reach this branch, and both were removed
			// from the candidates above.
			default:
				
				break;
			
			}

		}

		//Triple the GodXP award if no save exists for the goal's map.
		if (mapFileName.equals("null") == false) {

			// A chosen map without a save in the last game mode is an unstarted neighbour added by
			// generateMapList, so its award is tripled, for example 400 becomes 1200. Anywhere
			// goals skip this check.
			if (SavedGamesHandler.regionalSaveExist("WorldMaps", mapFileName, GameType.WORLD_MAP, SettingsParser.getLastGameMode()) == false) {
				
				godXPAward = godXPAward * 3;

			}

		}

		// Computed after the tripling, with integer division: 1200 gives 2 perks and 800 gives 1.
		perkAward = godXPAward / 1000 + 1;
		// Sets the starting progress of population, survive and stockpile goals from current
		// saves; other types keep 0.
		updatePersistantGoal();

	}
	
	/**
	* Create the ultimate GOD goal. The goal amount is the number of world maps.
	*/
	public Goal(boolean ultimateGoal) {

		// The WorldMaps entry of the regional save table is keyed by map file name, so its size is
		// the number of world maps.
		HashMap<String, HashMap<GameType, HashMap<GameMode, RegionalSavedGame>>> saves = SavedGamesHandler.getRegionalSaves().get("WorldMaps");

		// The target is one per world map; progress counts started, not lost maps that reached
		// year 2 or later.
		goalAmount = saves.size();

		goalName = Text.getText("goal.win.header");
		goalDescription = Text.getText("goal.win.body");

		// Fixed awards, independent of the map count.
		godXPAward = 1000000;
		perkAward = 1000;
		
		goalType = GoalType.WIN;
		canReset = false;
		winGoal = true;

		// Computes the starting WIN progress right away.
		updatePersistantGoal();

	}
	
	/**
	* Create a goal from saved data.
	*/
	public Goal(int id, YMLDataMap dataMap) {
		
		// The keys read here are the ones getWorldMapProperties writes; each getOrDefault supplies
		// the value used when a key is absent.
		goalName = dataMap.getOrDefault("goalName", "null");
		goalDescription = dataMap.getOrDefault("goalDescription", "null");
		
		// canReset defaults to true like the field, while the other flags default to false.
		canReset = Boolean.parseBoolean(dataMap.getOrDefault("canReset", true));
		winGoal = Boolean.parseBoolean(dataMap.getOrDefault("winGoal", false));
		completed = Boolean.parseBoolean(dataMap.getOrDefault("completed", false));
		goalProgress = Integer.parseInt(dataMap.getOrDefault("goalProgress", 0));
		goalProgressDisplayed = Integer.parseInt(dataMap.getOrDefault("goalProgressDisplayed", 0));
		startAmount = Integer.parseInt(dataMap.getOrDefault("startAmount", 0));
		goalAmount = Integer.parseInt(dataMap.getOrDefault("goalAmount", 0));
		
		godXPAward = Integer.parseInt(dataMap.getOrDefault("godXPAward", 0));
		perkAward = Integer.parseInt(dataMap.getOrDefault("perkAward", 0));
		
		awardsNewGoal = Boolean.parseBoolean(dataMap.getOrDefault("awardsNewGoal", false));

		// Enum values are restored by comparing names; the saved text "null" can match no
		// constant, since null is a Java keyword, so goalType stays null.
		String goalTypeString = dataMap.getOrDefault("goalType", "null");
		for (GoalType t : GoalType.values()) {
			
			if (t.toString().equals(goalTypeString)) {
				
				goalType = t;
				break;
				
			}
			
		}
		mapFileName = dataMap.getOrDefault("mapFileName", "null");
		
		String resourceTypeString = dataMap.getOrDefault("resourceType", "null");

		// RAW_FOOD is rewritten to RAW_VEGETABLE before the lookup and the conversion is logged
		// through Console.
		if (resourceTypeString.equals("RAW_FOOD") == true) {
			
			Console.saveConverterOut(this, "InDev 33f", "InDev 34 Unstable 2", "Converting RAW_FOOD to RAW_VEGETABLE");
			resourceTypeString = "RAW_VEGETABLE";

		}

		// WOOD_SHIELD is rewritten to LEATHER_SHIELD in the same way.
		if (resourceTypeString.equals("WOOD_SHIELD") == true) {
			
			Console.saveConverterOut(this, "InDev 33f", "InDev 34 Unstable 2", "Converting old WOOD_SHIELD into LEATHER_SHIELD.");
			resourceTypeString = "LEATHER_SHIELD";
			
		}

		// A name that matches no constant leaves resourceType null, which checkAndIncrementGoal
		// treats as any resource.
		for (ResourceType t : ResourceType.values()) {
			
			if (t.toString().equals(resourceTypeString)) {
				
				resourceType = t;
				break;
				
			}
			
		}
		
		// The building, mob and spell filters are restored the same way, with null meaning no
		// filter.
		String objectTypeString = dataMap.getOrDefault("objectType", "null");
		for (TileSet t : TileSet.values()) {
			
			if (t.toString().equals(objectTypeString)) {
				
				objectType = t;
				break;
				
			}
			
		}
		
		String mobTypeString = dataMap.getOrDefault("mobType", "null");
		for (MobType t : MobType.values()) {
			
			if (t.toString().equals(mobTypeString)) {
				
				mobType = t;
				break;
				
			}
			
		}
		
		String spellTypeString = dataMap.getOrDefault("spellType", "null");
		for (SpellType t : SpellType.values()) {
			
			if (t.toString().equals(spellTypeString)) {
				
				spellType = t;
				break;
				
			}
			
		}

	}
	
	/**
	 * Moves goalProgressDisplayed one step toward goalProgress per call: 20 while the gap exceeds
	 * 1000, 10 while it exceeds 100, otherwise 1. The step is always smaller than the gap that
	 * selects it, so the displayed value never overshoots; a gap of 1500 closes in 25 steps of 20,
	 * then 90 steps of 10, then 100 steps of 1. Completion is tested on the displayed value, so
	 * the bell plays when the animation reaches goalAmount, once per completion.
	 */
	public void update() throws SlickException {
		
		//Update the goal progress.
		if (goalProgress < goalProgressDisplayed) {
			
			// The gap is compared in absolute terms, so the same thresholds serve both directions.
			if (Math.abs(goalProgress - goalProgressDisplayed) > 1000) {
				
				goalProgressDisplayed = goalProgressDisplayed - 20;
				
			} else if (Math.abs(goalProgress - goalProgressDisplayed) > 100) {
				
				goalProgressDisplayed = goalProgressDisplayed - 10;
				
			} else {
				
				goalProgressDisplayed = goalProgressDisplayed - 1;
				
			}
			
		}
		
		if (goalProgress > goalProgressDisplayed) {
			
			if (Math.abs(goalProgress - goalProgressDisplayed) > 1000) {
				
				goalProgressDisplayed = goalProgressDisplayed + 20;
				
			} else if (Math.abs(goalProgress - goalProgressDisplayed) > 100) {
				
				goalProgressDisplayed = goalProgressDisplayed + 10;
				
			} else {
				
				goalProgressDisplayed = goalProgressDisplayed + 1;
				
			}
			
		}
		
		// The completed flag guards against replaying the bell on every later call.
		if (goalProgressDisplayed >= goalAmount && completed == false) {
			
			//Goal newly completed.
			completed = true;
			sound.playSound(SoundType.BELL);
			
		} else if (goalProgress < goalAmount) {

			// Progress recounted below the target, for example a population that shrank, makes the
			// goal incomplete again.
			completed = false;
			
		}
		
	}

	/**
	* Generate a harvesting goal. This involves mob harvesting.
	*/
	private void generateHarvestGoal() {

		// Harvest goal: the candidates are every resource any mob job can harvest, each kept once.
		ArrayList<ResourceType> validResources = new ArrayList<ResourceType>();
		for (MobJobType j : MobJobType.values()) {
			
			for (ResourceType t : j.getJob().getCanWorkerHarvest()) {
				
				if (validResources.contains(t) == false) {
					
					validResources.add(t);

				}
				
			}
			
		}
		resourceType = validResources.get(Utilities.randomInt(validResources.size()));
		// The resource name variable is set before the header is fetched.
		Text.setVariableText("resourceName", resourceType.getTemplate().getNamePlural());
		goalName = Text.getText("goal.harvest.header");
		
		//Randomize map filename.
		ArrayList<String> validMaps = generateMapList(true, 3);
		// Two chances in three to attempt a map-specific goal; if the roll fails or no map is
		// available, mapFileName stays "null" and the goal applies anywhere. The list allows
		// unstarted neighbours with a 1-in-3 chance per started map.
		if (Utilities.randomInt(3) != 0) {

			if (validMaps.size() > 0) {

				mapFileName = validMaps.get(Utilities.randomInt(validMaps.size()));

			}

		}

		//Randomize harvest amount and GodXP award. This should provide a rewarding experience.
		int level = Utilities.randomInt(4) + 1;

		// level is 1 to 4. With level 3 and a roll of 10, goalAmount is 300 + 11 × 3 = 333; GodXP
		// with a roll of 4 is 75 + 5 × 3 = 90.
		goalAmount = (100 * level) + ((Utilities.randomInt(25) + 1) * level);
		godXPAward = (25 * level) + ((Utilities.randomInt(10) + 1) * level);

		//Round the numbers up to the next 100.
		goalAmount = (int) ((100 - (goalAmount % 100)) + goalAmount);
		// Rounding always adds 100 - (x % 100), so 333 becomes 400 and 90 becomes 100, while an
		// exact multiple such as 300 rises a full step to 400.
		godXPAward = (int) ((100 - (godXPAward % 100)) + godXPAward);
		
		// Anywhere goals double both values after rounding, so the example becomes 800 and 200.
		if (mapFileName.equals("null")) {

			//Double the amount for anywhere.
			goalAmount = goalAmount * 2;
			godXPAward = godXPAward * 2;
			
			Text.setVariableText("amount", goalAmount);
			Text.setVariableText("resourceName", resourceType.getTemplate().getNamePlural());
			goalDescription = Text.getText("goal.harvest.body.any");

		} else {
			
			// The display name of the map is read from its map-editor save, falling back to "null"
			// when the key is missing.
			String mapName = SavedGamesHandler.getRegionalSave("WorldMaps", mapFileName, GameType.WORLD_MAP, GameMode.MAP_EDITOR).getModuleSaveData(ModuleType.MAP).getOrDefault("mapName", "null");
			Text.setVariableText("amount", goalAmount);
			Text.setVariableText("resourceName", resourceType.getTemplate().getNamePlural());
			Text.setVariableText("mapName", mapName);
			goalDescription = Text.getText("goal.harvest.body.specific");

		}
		
		goalCreationSuccessful = true;
		return;

	}
	
	/**
	* Generate a crafting goal. This involves mob refining.
	*/
	private void generateManufactureGoal() {
		
		// Manufacture goal: the candidates are every resource any job can refine, each kept once.
		ArrayList<ResourceType> validResources = new ArrayList<ResourceType>();
		for (MobJobType j : MobJobType.values()) {
			
			for (ResourceType t : j.getJob().getCanWorkerRefine()) {

				if (validResources.contains(t) == false) {
					
					validResources.add(t);

				}
				
			}

		}
		resourceType = validResources.get(Utilities.randomInt(validResources.size()));
		Text.setVariableText("resourceName", resourceType.getTemplate().getNamePlural());
		goalName = Text.getText("goal.manufacture.header");
		
		//Randomize map filename.
		ArrayList<String> validMaps = generateMapList();
		// This map list has no unstarted neighbours, since generateMapList() passes false, so the
		// tripled award never applies to manufacture goals.
		if (Utilities.randomInt(3) != 0) {

			if (validMaps.size() > 0) {

				mapFileName = validMaps.get(Utilities.randomInt(validMaps.size()));

			}

		}

		//Randomize manufacture amount and GodXP award. This should provide a rewarding experience.
		int level = Utilities.randomInt(3) + 1;
		// level is 1 to 3. With level 2 and a roll of 7, goalAmount is 100 + 8 × 2 = 116, rounded
		// to 200 and doubled to 400 for an anywhere goal.
		goalAmount = (50 * level) + ((Utilities.randomInt(15) + 1) * level);
		godXPAward = (30 * level) + ((Utilities.randomInt(15) + 1) * level);

		//Round the numbers up to the next 100.
		goalAmount = (int) ((100 - (goalAmount % 100)) + goalAmount);
		godXPAward = (int) ((100 - (godXPAward % 100)) + godXPAward);

		// Same doubling and text split as the harvest goal, with the manufacture text keys.
		if (mapFileName.equals("null")) {

			//Double the amount for anywhere.
			goalAmount = goalAmount * 2;
			godXPAward = godXPAward * 2;

			Text.setVariableText("amount", goalAmount);
			Text.setVariableText("resourceName", resourceType.getTemplate().getNamePlural());
			goalDescription = Text.getText("goal.manufacture.body.any");

		} else {

			String mapName = SavedGamesHandler.getRegionalSave("WorldMaps", mapFileName, GameType.WORLD_MAP, GameMode.MAP_EDITOR).getModuleSaveData(ModuleType.MAP).getOrDefault("mapName", "null");
			Text.setVariableText("amount", goalAmount);
			Text.setVariableText("resourceName", resourceType.getTemplate().getNamePlural());
			Text.setVariableText("mapName", mapName);
			goalDescription = Text.getText("goal.manufacture.body.specific");

		}

		goalCreationSuccessful = true;
		return;

	}

	/**
	* Generate a trash processing goal.
	*/
	private void generateProcessTrashGoal() {
		
		// Rejection sampling: draws random resource types until one is in the TRASH category and
		// has a trash-process resource.
		resourceType = ResourceType.values()[Utilities.randomInt(ResourceType.values().length)];
		while (resourceType.getTemplate().getResourceCategory() != ResourceCategory.TRASH || resourceType.getTemplate().getTrashProcessResource() == null) {
			
			resourceType = ResourceType.values()[Utilities.randomInt(ResourceType.values().length)];

		}
		Text.setVariableText("resourceName", resourceType.getTemplate().getNamePlural());
		goalName = Text.getText("goal.trash.header");
		
		//Randomize map filename.
		ArrayList<String> validMaps = generateMapList();
		// Same two-in-three map roll as the other generators.
		if (Utilities.randomInt(3) != 0) {

			if (validMaps.size() > 0) {

				mapFileName = validMaps.get(Utilities.randomInt(validMaps.size()));

			}

		}

		//Randomize processing amount and GodXP award. This should provide a rewarding experience.
		int level = Utilities.randomInt(3) + 1;
		// Same amount and award formulas as the manufacture goal, rounded up to the next 100 and
		// doubled for anywhere.
		goalAmount = (50 * level) + ((Utilities.randomInt(15) + 1) * level);
		godXPAward = (30 * level) + ((Utilities.randomInt(15) + 1) * level);

		//Round the numbers up to the next 100.
		goalAmount = (int) ((100 - (goalAmount % 100)) + goalAmount);
		godXPAward = (int) ((100 - (godXPAward % 100)) + godXPAward);

		if (mapFileName.equals("null")) {

			//Double the amount for anywhere.
			goalAmount = goalAmount * 2;
			godXPAward = godXPAward * 2;

			Text.setVariableText("amount", goalAmount);
			Text.setVariableText("resourceName", resourceType.getTemplate().getNamePlural());
			goalDescription = Text.getText("goal.trash.body.any");

		} else {

			String mapName = SavedGamesHandler.getRegionalSave("WorldMaps", mapFileName, GameType.WORLD_MAP, GameMode.MAP_EDITOR).getModuleSaveData(ModuleType.MAP).getOrDefault("mapName", "null");
			Text.setVariableText("amount", goalAmount);
			Text.setVariableText("resourceName", resourceType.getTemplate().getNamePlural());
			Text.setVariableText("mapName", mapName);
			goalDescription = Text.getText("goal.trash.body.specific");

		}
		
		goalCreationSuccessful = true;
		return;

	}

	/**
	* Generate a survive goal. Only local goal.
	*/
	private void generateSurviveGoal() {
		
		// Survive goals are always map-specific.
		goalName = Text.getText("goal.survive.header");

		//Randomize map filename.
		ArrayList<String> validMaps = generateMapList();

		// With no started map this returns without success, and the constructor draws another
		// type.
		if (validMaps.size() == 0) {

			return;

		}

		mapFileName = validMaps.get(Utilities.randomInt(validMaps.size()));

		// The current day is read from the map's save in the last game mode.
		RegionalSavedGame mapSave = SavedGamesHandler.getRegionalSave("WorldMaps", mapFileName, GameType.WORLD_MAP, SettingsParser.getLastGameMode());
				
		// level is 6 to 15 extra days. On day 40 with level 8, goalAmount is 48 and startAmount
		// 40; updatePersistantGoal then reports the map's current day as progress.
		int level = Utilities.randomInt(10) + 6;
		goalAmount = WorldMapGUIData.getCurrentDay(mapSave) + level;
		startAmount = WorldMapGUIData.getCurrentDay(mapSave);
		// With level 8 and a roll of 2, GodXP is 200 + 3 × 8 = 224, rounded up to 300.
		godXPAward = (25 * level) + ((Utilities.randomInt(10) + 1) * level);
		godXPAward = (int) ((100 - (godXPAward % 100)) + godXPAward);

		String mapName = SavedGamesHandler.getRegionalSave("WorldMaps", mapFileName, GameType.WORLD_MAP, GameMode.MAP_EDITOR).getModuleSaveData(ModuleType.MAP).getOrDefault("mapName", "null");
		Text.setVariableText("days", goalAmount);
		Text.setVariableText("mapName", mapName);
		goalDescription = Text.getText("goal.survive.body");
		
		goalCreationSuccessful = true;
		return;

	}
	
	/**
	* Generate a migration goal.
	*/
	private void generateMigrationGoal() {
		
		// Counts world maps with no save in the last game mode; these open regions are what a
		// migration goal asks the player to start.
		HashMap<String, HashMap<GameType, HashMap<GameMode, RegionalSavedGame>>> saves = SavedGamesHandler.getRegionalSaves().get("WorldMaps");
		int totalOpenRegions = saves.size();
		for (String s : saves.keySet()) {
			
			if (SavedGamesHandler.regionalSaveExist("WorldMaps", s, GameType.WORLD_MAP, SettingsParser.getLastGameMode())) {
				
				totalOpenRegions--;
				
			}
			
		}

		// With every region started, migration is impossible and the constructor tries another
		// type.
		if (totalOpenRegions <= 0) {
			
			//This goal cannot be created at this point.
			goalCreationSuccessful = false;
			return;
			
		}

		goalName = Text.getText("goal.migration.header");
		
		// Asks for 1 to 3 migrations, capped at the number of open regions, so with 2 open regions
		// a roll of 3 becomes 2.
		goalAmount = Utilities.randomInt(3) + 1;
		if (goalAmount > totalOpenRegions) {
			
			goalAmount = totalOpenRegions;
			
		}

		// The award scales with the migration count: 2 migrations with a roll of 49 give 500 + 50
		// × 2 = 600, and rounding lifts the exact multiple to 700. No map is set, so the award is
		// never tripled.
		godXPAward = (250 * goalAmount) + ((Utilities.randomInt(100) + 1) * goalAmount);
		godXPAward = (int) ((100 - (godXPAward % 100)) + godXPAward);

		// The single-migration text uses no amount variable, so it is set only for the plural
		// text.
		if (goalAmount == 1) {
			
			goalDescription = Text.getText("goal.migration.body.single");
			
		} else {
			
			Text.setVariableText("amount", goalAmount);
			goalDescription = Text.getText("goal.migration.body.multiple");

		}

		goalCreationSuccessful = true;
		return;

	}
	
	/**
	* Generate an courier golem send villager goal. This can be local or anywhere.
	*/
	private void generateSendVillagersGoal() {
		
		// Send-villagers goal, sized from a level and then rounded to a multiple of 5.
		goalName = Text.getText("goal.sendVillagers.header");

		//Randomize map filename.
		ArrayList<String> validMaps = generateMapList();

		// Only a list of exactly one started map aborts; an empty list falls through and yields an
		// anywhere goal.
		if (validMaps.size() == 1) {

			return;

		}

		if (Utilities.randomInt(3) != 0) {

			if (validMaps.size() > 0) {

				mapFileName = validMaps.get(Utilities.randomInt(validMaps.size()));

			}

		}

		// level is 1 to 3. Anywhere, level 2 with a roll of 3 gives 10 + 4 × 2 = 18, rounded to
		// 20; an exact multiple such as 15 still rises to 20.
		int level = Utilities.randomInt(3) + 1;
		if (mapFileName.equals("null")) {

			//Goal can be completed anywhere.
			goalAmount = (5 * level) + ((Utilities.randomInt(5) + 1) * level);
			goalAmount = (int) ((5 - (goalAmount % 5)) + goalAmount);

			Text.setVariableText("amount", goalAmount);
			goalDescription = Text.getText("goal.sendVillagers.body.any");

		} else {
			
			// The map-specific target uses smaller factors, 3 × level plus 1 to 3 × level, before
			// the same rounding.
			goalAmount = (3 * level) + ((Utilities.randomInt(3) + 1) * level);
			goalAmount = (int) ((5 - (goalAmount % 5)) + goalAmount);

			String mapName = SavedGamesHandler.getRegionalSave("WorldMaps", mapFileName, GameType.WORLD_MAP, GameMode.MAP_EDITOR).getModuleSaveData(ModuleType.MAP).getOrDefault("mapName", "null");
			Text.setVariableText("amount", goalAmount);
			Text.setVariableText("mapName", mapName);
			goalDescription = Text.getText("goal.sendVillagers.body.specific");

		}

		// The award scales with goalAmount rather than level and rounds up to the next 10: 20
		// villagers with a roll of 4 give 500 + 5 × 20 = 600, then 610.
		godXPAward = (25 * goalAmount) + ((Utilities.randomInt(10) + 1) * goalAmount);
		godXPAward = (int) ((10 - (godXPAward % 10)) + godXPAward);

		goalCreationSuccessful = true;
		return;

	}
	
	/**
	* Generate an courier golem send goal. This can be local or anywhere.
	*/
	private void generateSendCourierGolemsGoal() {
		
		goalName = Text.getText("goal.sendCourierGolems.header");
		
		//Randomize map filename.
		ArrayList<String> validMaps = generateMapList();

		// Same single-map abort as the send-villagers goal.
		if (validMaps.size() == 1) {

			return;

		}

		if (Utilities.randomInt(3) != 0) {

			if (validMaps.size() > 0) {

				mapFileName = validMaps.get(Utilities.randomInt(validMaps.size()));

			}

		}

		// level is 1 to 5; the amounts follow the send-villagers formulas with this wider level
		// range.
		int level = Utilities.randomInt(5) + 1;
		if (mapFileName.equals("null")) {
			
			//Goal can be completed anywhere.
			goalAmount = (5 * level) + ((Utilities.randomInt(5) + 1) * level);
			goalAmount = (int) ((5 - (goalAmount % 5)) + goalAmount);

			Text.setVariableText("amount", goalAmount);
			goalDescription = Text.getText("goal.sendCourierGolems.body.any");

		} else {
			
			goalAmount = (3 * level) + ((Utilities.randomInt(3) + 1) * level);
			goalAmount = (int) ((5 - (goalAmount % 5)) + goalAmount);

			String mapName = SavedGamesHandler.getRegionalSave("WorldMaps", mapFileName, GameType.WORLD_MAP, GameMode.MAP_EDITOR).getModuleSaveData(ModuleType.MAP).getOrDefault("mapName", "null");
			Text.setVariableText("amount", goalAmount);
			Text.setVariableText("mapName", mapName);
			goalDescription = Text.getText("goal.sendCourierGolems.body.specific");

		}

		// Award formula as for villagers: 25 per golem plus a random 1 to 10 per golem, rounded up
		// to the next 10.
		godXPAward = (25 * goalAmount) + ((Utilities.randomInt(10) + 1) * goalAmount);
		godXPAward = (int) ((10 - (godXPAward % 10)) + godXPAward);

		goalCreationSuccessful = true;
		return;

	}
	
	/**
	* Generate an courier golem send resource goal. This can be local or anywhere.
	*/
	private void generateSendResourcesGoal() {
		
		goalName = Text.getText("goal.sendResourcesGoal.header");
		
		//Generate resource start.
		ArrayList<ResourceType> validResources = new ArrayList<ResourceType>();
		// Candidates are the union of all harvestable and refinable resources, except the two
		// water bucket types.
		for (MobJobType j : MobJobType.values()) {
			
			for (ResourceType t : j.getJob().getCanWorkerHarvest()) {
				
				if (t == ResourceType.DIRTY_WATER_BUCKET || t == ResourceType.WATER_BUCKET) {
					
					continue;
					
				}
				
				if (validResources.contains(t) == false) {
					
					validResources.add(t);

				}
				
			}
			
			for (ResourceType t : j.getJob().getCanWorkerRefine()) {
				
				if (t == ResourceType.DIRTY_WATER_BUCKET || t == ResourceType.WATER_BUCKET) {
					
					continue;
					
				}

				if (validResources.contains(t) == false) {
					
					validResources.add(t);

				}
				
			}
			
		}
		// The resource is picked before the map check, so an abort below leaves it set until the
		// constructor clears it on the next attempt.
		resourceType = validResources.get(Utilities.randomInt(validResources.size()));
		
		//Randomize map filename.
		ArrayList<String> validMaps = generateMapList();

		// Same single-map abort as the other send goals.
		if (validMaps.size() == 1) {
			
			return;
			
		}

		if (Utilities.randomInt(3) != 0) {
			
			if (validMaps.size() > 0) {
				
				mapFileName = validMaps.get(Utilities.randomInt(validMaps.size()));
				
			}
			
		}

		// level is 1 to 15. Anywhere, level 4 with a roll of 2 gives 60 + 3 × 4 = 72, rounded to
		// 75.
		int level = Utilities.randomInt(15) + 1;
		if (mapFileName.equals("null")) {
			
			//Goal can be completed anywhere.
			goalAmount = (15 * level) + ((Utilities.randomInt(5) + 1) * level);
			goalAmount = (int) ((5 - (goalAmount % 5)) + goalAmount);

			Text.setVariableText("amount", goalAmount);
			Text.setVariableText("resourceNamePlural", resourceType.getTemplate().getNamePlural());
			goalDescription = Text.getText("goal.sendResourcesGoal.body.any");

		} else {
			
			// The map-specific target uses 10 × level plus 1 to 3 × level before rounding to the
			// next 5.
			goalAmount = (10 * level) + ((Utilities.randomInt(3) + 1) * level);
			goalAmount = (int) ((5 - (goalAmount % 5)) + goalAmount);

			String mapName = SavedGamesHandler.getRegionalSave("WorldMaps", mapFileName, GameType.WORLD_MAP, GameMode.MAP_EDITOR).getModuleSaveData(ModuleType.MAP).getOrDefault("mapName", "null");
			Text.setVariableText("amount", goalAmount);
			Text.setVariableText("resourceNamePlural", resourceType.getTemplate().getNamePlural());
			Text.setVariableText("mapName", mapName);
			goalDescription = Text.getText("goal.sendResourcesGoal.body.specific");

		}

		// The award is per resource and rounds to the next 10: 75 resources with a roll of 0 give
		// 375 + 75 = 450, then 460.
		godXPAward = (5 * goalAmount) + ((Utilities.randomInt(3) + 1) * goalAmount);
		godXPAward = (int) ((10 - (godXPAward % 10)) + godXPAward);

		goalCreationSuccessful = true;
		return;

	}

	/**
	* Generate a population goal. This can be local or anywhere.
	*/
	private void generatePopulationGoal() {
		
		// Population goals are absolute targets above the current villager count, which becomes
		// startAmount.
		goalName = Text.getText("goal.population.header");
		
		//Randomize map filename.
		ArrayList<String> validMaps = generateMapList();
		if (Utilities.randomInt(3) != 0) {
			
			if (validMaps.size() > 0) {
				
				mapFileName = validMaps.get(Utilities.randomInt(validMaps.size()));
				
			}
			
		}

		// level is 1 to 3 and also drives the award below.
		int level = Utilities.randomInt(3) + 1;

		if (mapFileName.equals("null")) {

			//Goal can be completed anywhere.

			int currentPopulation = WorldMapGUIData.getFullVillagerList().size();
			// Anywhere counts villagers on all maps. With 37 villagers, level 1 and a roll of 7,
			// goalAmount is 37 + 20 + 8 = 65, rounded to 70.
			goalAmount = currentPopulation + (20 * level) + ((Utilities.randomInt(20) + 1) * level);
			goalAmount = (int) ((5 - (goalAmount % 5)) + goalAmount);
			startAmount = currentPopulation;

			Text.setVariableText("amount", goalAmount);
			goalDescription = Text.getText("goal.population.body.any");

		} else {
			
			// This map list holds only started maps, so the map's save in the last game mode is
			// the one counted.
			RegionalSavedGame mapSave = SavedGamesHandler.getRegionalSave("WorldMaps", mapFileName, GameType.WORLD_MAP, SettingsParser.getLastGameMode());

			int currentPopulation = WorldMapGUIData.getVillagerList(mapSave).size();

			// The map-specific increment uses 10 × level plus 1 to 10 × level.
			goalAmount = currentPopulation + (10 * level) + ((Utilities.randomInt(10) + 1) * level);
			goalAmount = (int) ((5 - (goalAmount % 5)) + goalAmount);
			startAmount = currentPopulation;

			String mapName = SavedGamesHandler.getRegionalSave("WorldMaps", mapFileName, GameType.WORLD_MAP, GameMode.MAP_EDITOR).getModuleSaveData(ModuleType.MAP).getOrDefault("mapName", "null");
			Text.setVariableText("amount", goalAmount);
			Text.setVariableText("mapName", mapName);
			goalDescription = Text.getText("goal.population.body.specific");

		}

		// The award depends only on level, not on the population size.
		godXPAward = (250 * level) + ((Utilities.randomInt(50) + 1) * level);
		godXPAward = (int) ((100 - (godXPAward % 100)) + godXPAward);

		goalCreationSuccessful = true;
		return;

	}

	/**
	* Generate a stockpile goal. This can be local or anywhere.
	*/
	private void generateStockpileGoal() {
		
		//Generate resource start.
		ArrayList<ResourceType> validResources = new ArrayList<ResourceType>();
		// Same resource union as the send-resources goal, water buckets excluded.
		for (MobJobType j : MobJobType.values()) {
			
			for (ResourceType t : j.getJob().getCanWorkerHarvest()) {
				
				if (t == ResourceType.DIRTY_WATER_BUCKET || t == ResourceType.WATER_BUCKET) {
					
					continue;
					
				}
				
				if (validResources.contains(t) == false) {
					
					validResources.add(t);

				}
				
			}
			
			for (ResourceType t : j.getJob().getCanWorkerRefine()) {
				
				if (t == ResourceType.DIRTY_WATER_BUCKET || t == ResourceType.WATER_BUCKET) {
					
					continue;
					
				}
				
				if (validResources.contains(t) == false) {
					
					validResources.add(t);

				}
				
			}
			
		}
		resourceType = validResources.get(Utilities.randomInt(validResources.size()));
		
		//Randomize map filename.
		ArrayList<String> validMaps = generateMapList();
		if (Utilities.randomInt(3) != 0) {
			
			if (validMaps.size() > 0) {
				
				mapFileName = validMaps.get(Utilities.randomInt(validMaps.size()));
				
			}
			
		}

		// level is 1 to 4; the current stock of the resource is counted first and becomes
		// startAmount.
		int level = Utilities.randomInt(4) + 1;

		int currentStock = 0;
		if (mapFileName.equals("null")) {
			
			//Anywhere.
			ArrayList<ResourceBase> fullList = WorldMapGUIData.getFullResourcesList();
			for (ResourceBase r : fullList) {
				
				if (r.getType() == resourceType) {
					
					currentStock++;
					
				}
				
			}

			// Resources with base resources get a small increment and those without get a large
			// one. Anywhere, a resource without base resources, 120 in stock, level 2 and a roll
			// of 49 give 120 + 600 + 100 = 820, rounded to 830.
			if (resourceType.getTemplate().getBaseResources().size() > 0) {

				goalAmount = currentStock + (25 * level) + ((Utilities.randomInt(5) + 1) * level);

			} else {
				
				goalAmount = currentStock + (300 * level) + ((Utilities.randomInt(200) + 1) * level);

			}

			// startAmount is stored before goalAmount is rounded to the next 10.
			startAmount = currentStock;
			goalAmount = (int) ((10 - (goalAmount % 10)) + goalAmount);

			Text.setVariableText("amount", goalAmount);
			Text.setVariableText("resourceNamePlural", resourceType.getTemplate().getNamePlural());
			goalDescription = Text.getText("goal.stockpile.body.any");

		} else {
			
			// The map-specific branch counts only that map's resources, with smaller increments.
			RegionalSavedGame mapSave = SavedGamesHandler.getRegionalSave("WorldMaps", mapFileName, GameType.WORLD_MAP, SettingsParser.getLastGameMode());
			
			//Map specific.
			ArrayList<ResourceBase> fullList = WorldMapGUIData.getResourcesList(mapSave);
			for (ResourceBase r : fullList) {
				
				if (r.getType() == resourceType) {
					
					currentStock++;
					
				}
				
			}
			
			if (resourceType.getTemplate().getBaseResources().size() > 0) {

				goalAmount = currentStock + (10 * level) + ((Utilities.randomInt(5) + 1) * level);

			} else {
				
				goalAmount = currentStock + (200 * level) + ((Utilities.randomInt(150) + 1) * level);

			}
			
			startAmount = currentStock;
			goalAmount = (int) ((10 - (goalAmount % 10)) + goalAmount);

			String mapName = SavedGamesHandler.getRegionalSave("WorldMaps", mapFileName, GameType.WORLD_MAP, GameMode.MAP_EDITOR).getModuleSaveData(ModuleType.MAP).getOrDefault("mapName", "null");
			Text.setVariableText("amount", goalAmount);
			Text.setVariableText("resourceNamePlural", resourceType.getTemplate().getNamePlural());
			Text.setVariableText("mapName", mapName);
			goalDescription = Text.getText("goal.stockpile.body.specific");

		}
		
		// The award depends only on level, rounded to the next 100.
		godXPAward = (150 * level) + ((Utilities.randomInt(100) + 1) * level);
		godXPAward = (int) ((100 - (godXPAward % 100)) + godXPAward);
		
		// The header is fetched last, so the plural name variable is set again right before it.
		Text.setVariableText("resourceNamePlural", resourceType.getTemplate().getNamePlural());
		goalName = Text.getText("goal.stockpile.header");

		goalCreationSuccessful = true;
		return;

	}

	/**
	* Generate a kill monsters goal. This can be local or anywhere.
	*/
	private void generateKillMonstersGoal() {
		
		// Two chances in three for a specific monster; otherwise mobType stays null and any
		// monster counts.
		if (Utilities.randomInt(3) != 0) {

			mobType = MobType.values()[Utilities.randomInt(MobType.values().length)];
			// Rejection sampling until the type is in the spawn module's monster spawn list and
			// its mob instance belongs to the MONSTER group.
			while (spawn.getAllMonsterSpawnTypes().contains(mobType) == false || mob.getMobFactory().getMobInstance(mobType).getMobGroup() != MobGroup.MONSTER) {

				mobType = MobType.values()[Utilities.randomInt(MobType.values().length)];

			}

		}

		//Randomize map filename.
		ArrayList<String> validMaps = generateMapList(true, 5);
		// The map list above allows unstarted neighbours with a 1-in-5 chance per started map.
		if (Utilities.randomInt(3) != 0) {
			
			if (validMaps.size() > 0) {
				
				mapFileName = validMaps.get(Utilities.randomInt(validMaps.size()));
				
			}
			
		}
		
		// level is 10 to 29. Anywhere, level 10 with a roll of 0 gives 200 + 10 = 210, rounded to
		// 215.
		int level = Utilities.randomInt(20) + 10;
		
		if (mapFileName.equals("null")) {
			
			//Goal can be completed anywhere.
			goalAmount = (20 * level) + ((Utilities.randomInt(20) + 1) * level);
			goalAmount = (int) ((5 - (goalAmount % 5)) + goalAmount);
			
			if (mobType == null) {
				
				Text.setVariableText("amount", goalAmount);
				goalDescription = Text.getText("goal.killMonsters.body.any.any");
			
			} else {
				
				Text.setVariableText("amount", goalAmount);
				Text.setVariableText("mobNamePlural", mobType.getNamePlural());
				goalDescription = Text.getText("goal.killMonsters.body.any.specific");
				
			}
			
		} else {
			
			String mapName = SavedGamesHandler.getRegionalSave("WorldMaps", mapFileName, GameType.WORLD_MAP, GameMode.MAP_EDITOR).getModuleSaveData(ModuleType.MAP).getOrDefault("mapName", "null");

			//Goal can only be completed on this map.
			goalAmount = (10 * level) + ((Utilities.randomInt(10) + 1) * level);
			goalAmount = (int) ((5 - (goalAmount % 5)) + goalAmount);
			
			if (mobType == null) {
				
				Text.setVariableText("amount", goalAmount);
				Text.setVariableText("mapName", mapName);
				goalDescription = Text.getText("goal.killMonsters.body.specific.any");
			
			} else {
				
				Text.setVariableText("amount", goalAmount);
				Text.setVariableText("mobNamePlural", mobType.getNamePlural());
				Text.setVariableText("mapName", mapName);
				goalDescription = Text.getText("goal.killMonsters.body.specific.specific");
				
			}
			
		}

		// The header names the monster only when a specific type was chosen.
		if (mobType == null) {
			
			goalName = Text.getText("goal.killMonsters.header.any");

		} else {
			
			Text.setVariableText("mobNamePlural", mobType.getNamePlural());
			goalName = Text.getText("goal.killMonsters.header.specific");
			
		}
		
		// Level 10 with a roll of 9 gives 250 + 100 = 350, rounded up to 400.
		godXPAward = (25 * level) + ((Utilities.randomInt(10) + 1) * level);
		godXPAward = (int) ((100 - (godXPAward % 100)) + godXPAward);
		
		goalCreationSuccessful = true;
		return;

	}
	
	/**
	* Generate a cast spells goal. This can be local or anywhere.
	*/
	private void generateCastSpellsGoal() {
		
		// Two chances in three for a specific spell, redrawn until it is none of the four excluded
		// spell types; otherwise spellType stays null and any spell counts.
		if (Utilities.randomInt(3) != 0) {

			spellType = SpellType.values()[Utilities.randomInt(SpellType.values().length)];
			while (spellType == SpellType.SPECIAL_INITIAL_WORLD_MAP_SPAWN_IN || spellType == SpellType.GRAB || spellType == SpellType.DROP || spellType == SpellType.RESURRECT) {

				spellType = SpellType.values()[Utilities.randomInt(SpellType.values().length)];

			}

		}

		//Randomize map filename.
		ArrayList<String> validMaps = generateMapList();
		if (Utilities.randomInt(3) != 0) {
			
			if (validMaps.size() > 0) {
				
				mapFileName = validMaps.get(Utilities.randomInt(validMaps.size()));
				
			}
			
		}
		
		// level is 1 to 4; the targets follow the same split as the kill goal: 20 and 20 × level
		// anywhere, 10 and 10 × level on one map.
		int level = Utilities.randomInt(4) + 1;

		if (mapFileName.equals("null")) {
			
			//Goal can be completed anywhere.
			goalAmount = (20 * level) + ((Utilities.randomInt(20) + 1) * level);
			goalAmount = (int) ((5 - (goalAmount % 5)) + goalAmount);
			
			if (spellType == null) {
				
				Text.setVariableText("amount", goalAmount);
				goalDescription = Text.getText("goal.castSpells.body.any.any");
			
			} else {
				
				String spellName = influence.getSpellFactory().getSpellInstance(spellType).getName();
				Text.setVariableText("amount", goalAmount);
				Text.setVariableText("spellName", spellName);
				goalDescription = Text.getText("goal.castSpells.body.any.specific");
				
			}
			
		} else {
			
			String mapName = SavedGamesHandler.getRegionalSave("WorldMaps", mapFileName, GameType.WORLD_MAP, GameMode.MAP_EDITOR).getModuleSaveData(ModuleType.MAP).getOrDefault("mapName", "null");

			//Goal can only be completed on this map.
			goalAmount = (10 * level) + ((Utilities.randomInt(10) + 1) * level);
			goalAmount = (int) ((5 - (goalAmount % 5)) + goalAmount);
			
			if (spellType == null) {
				
				Text.setVariableText("amount", goalAmount);
				Text.setVariableText("mapName", mapName);
				goalDescription = Text.getText("goal.castSpells.body.specific.any");
			
			} else {
				
				String spellName = influence.getSpellFactory().getSpellInstance(spellType).getName();
				Text.setVariableText("amount", goalAmount);
				Text.setVariableText("spellName", spellName);
				Text.setVariableText("mapName", mapName);
				goalDescription = Text.getText("goal.castSpells.body.specific.specific");
				
			}
			
		}
		
		// castCost scales the award: 10 for any spell, or the spell's cost divided by 10 with a
		// floor of 10, so a cost of 250 gives 25 and a cost of 60 gives 10.
		int castCost = 10;
		if (spellType == null) {
			
			goalName = Text.getText("goal.castSpells.header.any");

		} else {

			String spellName = influence.getSpellFactory().getSpellInstance(spellType).getName();
			Text.setVariableText("spellName", spellName);
			goalName = Text.getText("goal.castSpells.header.specific");

			//Increase the award for this goal based on the cost of the selected spell.
			castCost = influence.getSpellFactory().getSpellInstance(spellType).getSpellCost()/10;
			if (castCost < 10) {
				
				castCost = 10;
				
			}

		}
		
		// With castCost 25, level 3 and a roll of 24, GodXP is 75 + 25 × 3 = 150, rounded up to
		// 200.
		godXPAward = (castCost * level) + ((Utilities.randomInt(castCost) + 1) * level);
		godXPAward = (int) ((100 - (godXPAward % 100)) + godXPAward);
		
		goalCreationSuccessful = true;
		return;

	}
	
	/**
	* Generate a grab resources goal. This can be local or anywhere.
	*/
	private void generateGrabResourcesGoal() {
		
		// Grab-resources goal; the description names no resource and no resource filter is set, so
		// any grabbed resource counts.
		goalName = Text.getText("goal.grabResources.header");
		
		//Randomize map filename.
		ArrayList<String> validMaps = generateMapList();
		if (Utilities.randomInt(3) != 0) {
			
			if (validMaps.size() > 0) {
				
				mapFileName = validMaps.get(Utilities.randomInt(validMaps.size()));
				
			}
			
		}
		
		// level is 5 to 14. The award 5 × level plus 1 to 5 × level is at least 30, which rounds
		// to 100; level 14 with a roll of 4 gives 140, then 200.
		int level = Utilities.randomInt(10) + 5;

		if (mapFileName.equals("null")) {
			
			//Goal can be completed anywhere.
			goalAmount = (20 * level) + ((Utilities.randomInt(20) + 1) * level);
			goalAmount = (int) ((5 - (goalAmount % 5)) + goalAmount);
			
			Text.setVariableText("amount", goalAmount);
			goalDescription = Text.getText("goal.grabResources.body.any");
			
		} else {

			String mapName = SavedGamesHandler.getRegionalSave("WorldMaps", mapFileName, GameType.WORLD_MAP, GameMode.MAP_EDITOR).getModuleSaveData(ModuleType.MAP).getOrDefault("mapName", "null");

			//Goal can only be completed on this map.
			goalAmount = (10 * level) + ((Utilities.randomInt(10) + 1) * level);
			goalAmount = (int) ((5 - (goalAmount % 5)) + goalAmount);
			
			Text.setVariableText("amount", goalAmount);
			Text.setVariableText("mapName", mapName);
			goalDescription = Text.getText("goal.grabResources.body.specific");
			
		}
		
		godXPAward = (5 * level) + ((Utilities.randomInt(5) + 1) * level);
		godXPAward = (int) ((100 - (godXPAward % 100)) + godXPAward);

		goalCreationSuccessful = true;
		return;

	}

	/**
	* Generate a hire labor goal. This can be local or anywhere.
	*/
	private void generateHireLaborGoal() {
		
		// Hire-labor goal with small targets and a large award per level.
		goalName = Text.getText("goal.hireCatjeet.header");
		
		//Randomize map filename.
		ArrayList<String> validMaps = generateMapList();
		if (Utilities.randomInt(3) != 0) {
			
			if (validMaps.size() > 0) {
				
				mapFileName = validMaps.get(Utilities.randomInt(validMaps.size()));
				
			}
			
		}
		
		// level is 3 to 5. On one map, level 4 with a roll of 1 gives 8 + 2 × 4 = 16, rounded to
		// 20.
		int level = Utilities.randomInt(3) + 3;

		if (mapFileName.equals("null")) {
			
			//Goal can be completed anywhere.
			goalAmount = (3 * level) + ((Utilities.randomInt(3) + 1) * level);
			goalAmount = (int) ((5 - (goalAmount % 5)) + goalAmount);
			
			Text.setVariableText("amount", goalAmount);
			goalDescription = Text.getText("goal.hireCatjeet.body.any");
			
		} else {

			String mapName = SavedGamesHandler.getRegionalSave("WorldMaps", mapFileName, GameType.WORLD_MAP, GameMode.MAP_EDITOR).getModuleSaveData(ModuleType.MAP).getOrDefault("mapName", "null");

			//Goal can only be completed on this map.
			goalAmount = (2 * level) + ((Utilities.randomInt(2) + 1) * level);
			goalAmount = (int) ((5 - (goalAmount % 5)) + goalAmount);
			
			Text.setVariableText("amount", goalAmount);
			Text.setVariableText("mapName", mapName);
			goalDescription = Text.getText("goal.hireCatjeet.body.specific");
			
		}
		
		// The award is 100 × level plus 1 to 100 × level, rounded to the next 100.
		godXPAward = (100 * level) + ((Utilities.randomInt(100) + 1) * level);
		godXPAward = (int) ((100 - (godXPAward % 100)) + godXPAward);

		goalCreationSuccessful = true;
		return;

	}

	/**
	* Generate an immigrate nomads goal. This can be local or anywhere.
	*/
	private void generateNomadsGoal() {
		
		// Nomad immigration goal, built like the hire-labor goal.
		goalName = Text.getText("goal.immigrateNomads.header");
		
		//Randomize map filename.
		ArrayList<String> validMaps = generateMapList();
		if (Utilities.randomInt(3) != 0) {
			
			if (validMaps.size() > 0) {
				
				mapFileName = validMaps.get(Utilities.randomInt(validMaps.size()));
				
			}
			
		}
		
		// level is 3 to 7; the target and award formulas match the hire-labor goal.
		int level = Utilities.randomInt(5) + 3;

		if (mapFileName.equals("null")) {
			
			//Goal can be completed anywhere.
			goalAmount = (3 * level) + ((Utilities.randomInt(3) + 1) * level);
			goalAmount = (int) ((5 - (goalAmount % 5)) + goalAmount);
			
			Text.setVariableText("amount", goalAmount);
			goalDescription = Text.getText("goal.immigrateNomads.body.any");
			
		} else {

			String mapName = SavedGamesHandler.getRegionalSave("WorldMaps", mapFileName, GameType.WORLD_MAP, GameMode.MAP_EDITOR).getModuleSaveData(ModuleType.MAP).getOrDefault("mapName", "null");

			//Goal can only be completed on this map.
			goalAmount = (2 * level) + ((Utilities.randomInt(2) + 1) * level);
			goalAmount = (int) ((5 - (goalAmount % 5)) + goalAmount);

			Text.setVariableText("amount", goalAmount);
			Text.setVariableText("mapName", mapName);
			goalDescription = Text.getText("goal.immigrateNomads.body.specific");
			
		}
		
		godXPAward = (100 * level) + ((Utilities.randomInt(100) + 1) * level);
		godXPAward = (int) ((100 - (godXPAward % 100)) + godXPAward);
		
		goalCreationSuccessful = true;
		return;

	}

	/**
	* Generate a build goal. This can be local or anywhere.
	*/
	private void generateBuildGoal() {
		
		goalName = Text.getText("goal.build.header");
		
		// One chance in four for a goal about a specific building type, which is always an
		// anywhere goal.
		if (Utilities.randomInt(4) == 0) {
			
			//Select a random building type from the object flag map.
			ArrayList<TileSet> validBuildings = new ArrayList<TileSet>();
			// A tile set qualifies when its BUILT flags belong to the villager group, name a base
			// type equal to the current type, and the tile set is not a wall.
			HashMap<TileSet, HashMap<ObjectSubType, ObjectFlags>> allBuildings = object.getObjectFlagFactory().getObjectFlagsList();
			
			for (HashMap<ObjectSubType, ObjectFlags> o : allBuildings.values()) {
				
				ObjectFlags objectFlags = o.get(ObjectSubType.BUILT);
				if (objectFlags.getMobGroup() == MobGroup.VILLAGER && objectFlags.getBaseType() == objectFlags.getCurrentType() && objectFlags.getBaseType().getTileSetTemplate().getType() != TileSetType.WALL) {
					
					validBuildings.add(objectFlags.getBaseType());
					
				}
				
			}
			
			objectType = validBuildings.get(Utilities.randomInt(validBuildings.size()));
			ObjectFlags objectFlags = object.getObjectFlagFactory().getObjectFlags(objectType, ObjectSubType.BUILT);
			
			int level = Utilities.randomInt(3) + 1;
			// goalAmount starts at level 1 to 3, and rounding to the next 5 turns each of these
			// into 5, so specific-building goals always ask for 5.
			goalAmount = (level);
			goalAmount = (int) ((5 - (goalAmount % 5)) + goalAmount);
			
			//Goal can be completed anywhere.
			Text.setVariableText("amount", goalAmount);
			Text.setVariableText("buildingName", objectFlags.getBaseName());
			goalDescription = Text.getText("goal.build.body.any");
			
			// The award still varies with level even though the target is fixed at 5.
			godXPAward = (100 * level) + ((Utilities.randomInt(100) + 1) * level);
			godXPAward = (int) ((100 - (godXPAward % 100)) + godXPAward);

		} else {
			
			//Randomize map filename.
			ArrayList<String> validMaps = generateMapList(true, 3);
			// For the any-building branch, unstarted neighbours join the map list with a 1-in-3
			// chance per started map; objectType stays null so any building counts.
			if (Utilities.randomInt(3) != 0) {
				
				if (validMaps.size() > 0) {
					
					mapFileName = validMaps.get(Utilities.randomInt(validMaps.size()));
					
				}
				
			}
			
			int level = Utilities.randomInt(3) + 1;
			
			if (mapFileName.equals("null")) {
				
				//Goal can be completed anywhere.
				goalAmount = (3 * level) + ((Utilities.randomInt(3) + 1) * level);
				goalAmount = (int) ((5 - (goalAmount % 5)) + goalAmount);
				
				Text.setVariableText("amount", goalAmount);
				goalDescription = Text.getText("goal.build.body.specific.any");
				
			} else {

				String mapName = SavedGamesHandler.getRegionalSave("WorldMaps", mapFileName, GameType.WORLD_MAP, GameMode.MAP_EDITOR).getModuleSaveData(ModuleType.MAP).getOrDefault("mapName", "null");

				//Goal can only be completed on this map.
				goalAmount = (2 * level) + ((Utilities.randomInt(2) + 1) * level);
				goalAmount = (int) ((5 - (goalAmount % 5)) + goalAmount);
				
				Text.setVariableText("amount", goalAmount);
				Text.setVariableText("mapName", mapName);
				goalDescription = Text.getText("goal.build.body.specific.specific");
				
			}
			
			godXPAward = (100 * level) + ((Utilities.randomInt(100) + 1) * level);
			godXPAward = (int) ((100 - (godXPAward % 100)) + godXPAward);

		}

		goalCreationSuccessful = true;
		return;

	}
	
	/**
	* Generate a upgrade goal. This can be local or anywhere.
	*/
	private void generateUpgradeGoal() {
		
		// One chance in four for a specific building type, chosen among villager base types that
		// have a next upgrade type.
		if (Utilities.randomInt(4) == 0) {
			
			//Select a random building type from the object flag map.
			ArrayList<TileSet> validBuildings = new ArrayList<TileSet>();
			HashMap<TileSet, HashMap<ObjectSubType, ObjectFlags>> allBuildings = object.getObjectFlagFactory().getObjectFlagsList();
			
			for (HashMap<ObjectSubType, ObjectFlags> o : allBuildings.values()) {
				
				ObjectFlags objectFlags = o.get(ObjectSubType.BUILT);
				if (objectFlags.getMobGroup() == MobGroup.VILLAGER && objectFlags.getBaseType() == objectFlags.getCurrentType() && objectFlags.getNextUpgradeType() != null) {
					
					validBuildings.add(objectFlags.getBaseType());
					
				}
				
			}
			
			objectType = validBuildings.get(Utilities.randomInt(validBuildings.size()));
			ObjectFlags objectFlags = object.getObjectFlagFactory().getObjectFlags(objectType, ObjectSubType.BUILT);
			Text.setVariableText("buildingName", objectFlags.getBaseName());
			goalName = Text.getText("goal.upgrade.header.specific");
			
			int level = Utilities.randomInt(3) + 1;
			// As for the build goal, levels 1 to 3 all round to a target of 5.
			goalAmount = (level);
			goalAmount = (int) ((5 - (goalAmount % 5)) + goalAmount);
			
			//Goal can be completed anywhere.
			Text.setVariableText("amount", goalAmount);
			Text.setVariableText("buildingName", objectFlags.getBaseName());
			goalDescription = Text.getText("goal.upgrade.body.any");
			
			godXPAward = (100 * level) + ((Utilities.randomInt(100) + 1) * level);
			godXPAward = (int) ((100 - (godXPAward % 100)) + godXPAward);
			
		} else {
			
			// The any-building branch has no unstarted neighbours in its map list.
			goalName = Text.getText("goal.upgrade.header.any");

			//Randomize map filename.
			ArrayList<String> validMaps = generateMapList();
			if (Utilities.randomInt(3) != 0) {
				
				if (validMaps.size() > 0) {
					
					mapFileName = validMaps.get(Utilities.randomInt(validMaps.size()));
					
				}
				
			}
			
			// level is 1 to 3, with the same target and award formulas as the any-building build
			// goal.
			int level = Utilities.randomInt(3) + 1;
			
			if (mapFileName.equals("null")) {
				
				//Goal can be completed anywhere.
				goalAmount = (3 * level) + ((Utilities.randomInt(3) + 1) * level);
				goalAmount = (int) ((5 - (goalAmount % 5)) + goalAmount);
				
				Text.setVariableText("amount", goalAmount);
				goalDescription = Text.getText("goal.upgrade.body.specific.any");
				
			} else {

				String mapName = SavedGamesHandler.getRegionalSave("WorldMaps", mapFileName, GameType.WORLD_MAP, GameMode.MAP_EDITOR).getModuleSaveData(ModuleType.MAP).getOrDefault("mapName", "null");

				//Goal can only be completed on this map.
				goalAmount = (2 * level) + ((Utilities.randomInt(2) + 1) * level);
				goalAmount = (int) ((5 - (goalAmount % 5)) + goalAmount);
				
				Text.setVariableText("amount", goalAmount);
				Text.setVariableText("mapName", mapName);
				goalDescription = Text.getText("goal.upgrade.body.specific.specific");
				
			}
			
			godXPAward = (100 * level) + ((Utilities.randomInt(100) + 1) * level);
			godXPAward = (int) ((100 - (godXPAward % 100)) + godXPAward);

		}

		goalCreationSuccessful = true;
		return;

	}

	/**
	* Generate a domesticate dog goal. This can be local or anywhere.
	*/
	private void generateDomesticateDoggoGoal() {
		
		// Domestication goal, built like the hire-labor goal but with a higher award base.
		goalName = Text.getText("goal.domestication.header");
		
		//Randomize map filename.
		ArrayList<String> validMaps = generateMapList();
		if (Utilities.randomInt(3) != 0) {
			
			if (validMaps.size() > 0) {
				
				mapFileName = validMaps.get(Utilities.randomInt(validMaps.size()));
				
			}
			
		}
		
		// level is 3 to 5; the award is 150 × level plus 1 to 100 × level, rounded to the next
		// 100.
		int level = Utilities.randomInt(3) + 3;

		if (mapFileName.equals("null")) {
			
			//Goal can be completed anywhere.
			goalAmount = (3 * level) + ((Utilities.randomInt(3) + 1) * level);
			goalAmount = (int) ((5 - (goalAmount % 5)) + goalAmount);
			
			Text.setVariableText("amount", goalAmount);
			goalDescription = Text.getText("goal.domestication.body.any");
			
		} else {

			String mapName = SavedGamesHandler.getRegionalSave("WorldMaps", mapFileName, GameType.WORLD_MAP, GameMode.MAP_EDITOR).getModuleSaveData(ModuleType.MAP).getOrDefault("mapName", "null");

			//Goal can only be completed on this map.
			goalAmount = (2 * level) + ((Utilities.randomInt(2) + 1) * level);
			goalAmount = (int) ((5 - (goalAmount % 5)) + goalAmount);

			Text.setVariableText("amount", goalAmount);
			Text.setVariableText("mapName", mapName);
			goalDescription = Text.getText("goal.domestication.body.specific");
			
		}
		
		godXPAward = (150 * level) + ((Utilities.randomInt(100) + 1) * level);
		godXPAward = (int) ((100 - (godXPAward % 100)) + godXPAward);

		goalCreationSuccessful = true;
		return;

	}

	/**
	* Generate an level up goal. This can be local or anywhere.
	*/
	private void generateLevelUpGoal() {
		
		// Level-up goal with a high level range and small per-level factors.
		goalName = Text.getText("goal.levelUp.header");
		
		//Randomize map filename.
		ArrayList<String> validMaps = generateMapList();
		if (Utilities.randomInt(3) != 0) {
			
			if (validMaps.size() > 0) {
				
				mapFileName = validMaps.get(Utilities.randomInt(validMaps.size()));
				
			}
			
		}
		
		// level is 10 to 20. Anywhere, level 20 with a roll of 2 gives 60 + 60 = 120, rounded to
		// 125.
		int level = Utilities.randomInt(11) + 10;

		if (mapFileName.equals("null")) {
			
			//Goal can be completed anywhere.
			goalAmount = (3 * level) + ((Utilities.randomInt(3) + 1) * level);
			goalAmount = (int) ((5 - (goalAmount % 5)) + goalAmount);

			Text.setVariableText("amount", goalAmount);
			goalDescription = Text.getText("goal.levelUp.body.any");
			
		} else {

			String mapName = SavedGamesHandler.getRegionalSave("WorldMaps", mapFileName, GameType.WORLD_MAP, GameMode.MAP_EDITOR).getModuleSaveData(ModuleType.MAP).getOrDefault("mapName", "null");

			//Goal can only be completed on this map.
			goalAmount = (2 * level) + ((Utilities.randomInt(2) + 1) * level);
			goalAmount = (int) ((5 - (goalAmount % 5)) + goalAmount);
			
			Text.setVariableText("amount", goalAmount);
			Text.setVariableText("mapName", mapName);
			goalDescription = Text.getText("goal.levelUp.body.specific");
			
		}
		
		// The award uses 25 × level plus 1 to 10 × level, rounded to the next 100.
		godXPAward = (25 * level) + ((Utilities.randomInt(10) + 1) * level);
		godXPAward = (int) ((100 - (godXPAward % 100)) + godXPAward);

		goalCreationSuccessful = true;
		return;

	}
	
	/**
	* Generate an child birth goal. This can be local or anywhere.
	*/
	private void generateChildBirthGoal() {
		
		// Child-birth goal, built like the level-up goal with a different level range.
		goalName = Text.getText("goal.childBirth.header");
		
		//Randomize map filename.
		ArrayList<String> validMaps = generateMapList();
		if (Utilities.randomInt(3) != 0) {
			
			if (validMaps.size() > 0) {
				
				mapFileName = validMaps.get(Utilities.randomInt(validMaps.size()));
				
			}
			
		}
		
		// level is 5 to 10; target formulas match the other small-count goals.
		int level = Utilities.randomInt(6) + 5;

		if (mapFileName.equals("null")) {
			
			//Goal can be completed anywhere.
			goalAmount = (3 * level) + ((Utilities.randomInt(3) + 1) * level);
			goalAmount = (int) ((5 - (goalAmount % 5)) + goalAmount);
			
			Text.setVariableText("amount", goalAmount);
			goalDescription = Text.getText("goal.childBirth.body.any");
			
		} else {

			String mapName = SavedGamesHandler.getRegionalSave("WorldMaps", mapFileName, GameType.WORLD_MAP, GameMode.MAP_EDITOR).getModuleSaveData(ModuleType.MAP).getOrDefault("mapName", "null");

			//Goal can only be completed on this map.
			goalAmount = (2 * level) + ((Utilities.randomInt(2) + 1) * level);
			goalAmount = (int) ((5 - (goalAmount % 5)) + goalAmount);

			Text.setVariableText("amount", goalAmount);
			Text.setVariableText("mapName", mapName);
			goalDescription = Text.getText("goal.childBirth.body.specific");
			
		}
		
		godXPAward = (25 * level) + ((Utilities.randomInt(10) + 1) * level);
		godXPAward = (int) ((100 - (godXPAward % 100)) + godXPAward);

		goalCreationSuccessful = true;
		return;

	}

	/**
	* Generate an open loot box goal. This can be local or anywhere.
	*/
	private void generateOpenLootBoxGoal() {
		
		// Loot-box goal; the map list allows unstarted neighbours with a 1-in-3 chance per started
		// map.
		goalName = Text.getText("goal.openLootBoxes.header");
		
		//Randomize map filename.
		ArrayList<String> validMaps = generateMapList(true, 3);
		if (Utilities.randomInt(3) != 0) {
			
			if (validMaps.size() > 0) {
				
				mapFileName = validMaps.get(Utilities.randomInt(validMaps.size()));
				
			}
			
		}
		
		// level is 2 to 4. Anywhere, level 2 with a roll of 0 gives 6 + 2 = 8, rounded to 10.
		int level = Utilities.randomInt(3) + 2;

		if (mapFileName.equals("null")) {
			
			//Goal can be completed anywhere.
			goalAmount = (3 * level) + ((Utilities.randomInt(3) + 1) * level);
			goalAmount = (int) ((5 - (goalAmount % 5)) + goalAmount);
			
			Text.setVariableText("amount", goalAmount);
			goalDescription = Text.getText("goal.openLootBoxes.body.any");
			
		} else {

			String mapName = SavedGamesHandler.getRegionalSave("WorldMaps", mapFileName, GameType.WORLD_MAP, GameMode.MAP_EDITOR).getModuleSaveData(ModuleType.MAP).getOrDefault("mapName", "null");

			//Goal can only be completed on this map.
			goalAmount = (2 * level) + ((Utilities.randomInt(2) + 1) * level);
			goalAmount = (int) ((5 - (goalAmount % 5)) + goalAmount);
			
			Text.setVariableText("amount", goalAmount);
			Text.setVariableText("mapName", mapName);
			goalDescription = Text.getText("goal.openLootBoxes.body.specific");
			
		}
		
		// The award uses 50 × level plus 1 to 20 × level, rounded to the next 100.
		godXPAward = (50 * level) + ((Utilities.randomInt(20) + 1) * level);
		godXPAward = (int) ((100 - (godXPAward % 100)) + godXPAward);

		goalCreationSuccessful = true;
		return;

	}
	
	/**
	* Generate a throw monster in culliss gate goal. This can be local or anywhere.
	*/
	private void generateThrowMonsterInCullisGateGoal() {
		
		// Monster filter chosen the same way as in the kill goal: two chances in three, redrawn
		// until it is a spawnable member of the MONSTER group.
		if (Utilities.randomInt(3) != 0) {

			mobType = MobType.values()[Utilities.randomInt(MobType.values().length)];
			while (spawn.getAllMonsterSpawnTypes().contains(mobType) == false || mob.getMobFactory().getMobInstance(mobType).getMobGroup() != MobGroup.MONSTER) {

				mobType = MobType.values()[Utilities.randomInt(MobType.values().length)];

			}

		}
		
		//Randomize map filename.
		ArrayList<String> validMaps = generateMapList();
		if (Utilities.randomInt(3) != 0) {
			
			if (validMaps.size() > 0) {
				
				mapFileName = validMaps.get(Utilities.randomInt(validMaps.size()));
				
			}
			
		}
		
		// level is 5 to 9. Here the map-specific factors (10 and 10) are larger than the anywhere
		// ones (5 and 5), so a single-map target is the larger of the two.
		int level = Utilities.randomInt(5) + 5;
		
		if (mapFileName.equals("null")) {
			
			//Goal can be completed anywhere.
			goalAmount = (5 * level) + ((Utilities.randomInt(5) + 1) * level);
			goalAmount = (int) ((5 - (goalAmount % 5)) + goalAmount);
			
			if (mobType == null) {
				
				Text.setVariableText("amount", goalAmount);
				goalDescription = Text.getText("goal.throwMonsterInCullisGate.body.any.any");
			
			} else {
				
				Text.setVariableText("amount", goalAmount);
				Text.setVariableText("mobNamePlural", mobType.getNamePlural());
				goalDescription = Text.getText("goal.throwMonsterInCullisGate.body.any.specific");
				
			}
			
		} else {
			
			String mapName = SavedGamesHandler.getRegionalSave("WorldMaps", mapFileName, GameType.WORLD_MAP, GameMode.MAP_EDITOR).getModuleSaveData(ModuleType.MAP).getOrDefault("mapName", "null");

			//Goal can only be completed on this map.
			goalAmount = (10 * level) + ((Utilities.randomInt(10) + 1) * level);
			goalAmount = (int) ((5 - (goalAmount % 5)) + goalAmount);
			
			if (mobType == null) {
				
				Text.setVariableText("amount", goalAmount);
				Text.setVariableText("mapName", mapName);
				goalDescription = Text.getText("goal.throwMonsterInCullisGate.body.specific.any");
			
			} else {
				
				Text.setVariableText("amount", goalAmount);
				Text.setVariableText("mobNamePlural", mobType.getNamePlural());
				Text.setVariableText("mapName", mapName);
				goalDescription = Text.getText("goal.throwMonsterInCullisGate.body.specific.specific");
				
			}
			
		}
		
		// One header covers both the any and specific monster cases; only the body text names the
		// monster.
		goalName = Text.getText("goal.throwMonsterInCullisGate.header");
		godXPAward = (25 * level) + ((Utilities.randomInt(10) + 1) * level);
		godXPAward = (int) ((100 - (godXPAward % 100)) + godXPAward);

		goalCreationSuccessful = true;
		return;

	}
	
	/**
	* Generate a resurrect ghosts goal. This can be local or anywhere.
	*/
	private void generateResurrectGhostsGoal() {
		
		// Resurrect-ghosts goal; the map list allows unstarted neighbours with a 1-in-10 chance
		// per started map.
		goalName = Text.getText("goal.resurrectGhosts.header");
		
		//Randomize map filename.
		ArrayList<String> validMaps = generateMapList(true, 10);
		if (Utilities.randomInt(3) != 0) {
			
			if (validMaps.size() > 0) {
				
				mapFileName = validMaps.get(Utilities.randomInt(validMaps.size()));
				
			}
			
		}
		
		// level is 1 to 3, and neither branch rounds: level 3 with a roll of 1 gives 6 + 2 × 3 =
		// 12.
		int level = Utilities.randomInt(3) + 1;

		if (mapFileName.equals("null")) {
			
			//Goal can be completed anywhere.
			goalAmount = (2 * level) + ((Utilities.randomInt(2) + 1) * level);
			
			Text.setVariableText("amount", goalAmount);
			goalDescription = Text.getText("goal.resurrectGhosts.body.any");
			
		} else {
			
			goalAmount = (2 * level) + ((Utilities.randomInt(2) + 1) * level);
			String mapName = SavedGamesHandler.getRegionalSave("WorldMaps", mapFileName, GameType.WORLD_MAP, GameMode.MAP_EDITOR).getModuleSaveData(ModuleType.MAP).getOrDefault("mapName", "null");

			//Goal can only be completed on this map.
			Text.setVariableText("amount", goalAmount);
			Text.setVariableText("mapName", mapName);
			goalDescription = Text.getText("goal.resurrectGhosts.body.specific");
			
		}
		
		// The award is 50 × level plus 1 to 20 × level, rounded to the next 100.
		godXPAward = (50 * level) + ((Utilities.randomInt(20) + 1) * level);
		godXPAward = (int) ((100 - (godXPAward % 100)) + godXPAward);

		goalCreationSuccessful = true;
		return;

	}

	/**
	* Same as generateMapList(false, 1000)
	*/
	private ArrayList<String> generateMapList() {
		
		// With the flag false, connected regions are never added and the chance value of 1000 goes
		// unused, so the list holds started maps only.
		return generateMapList(false, 1000);
		
	}

	/**
	* Generate a list of maps the player may complete a map goal on.
	* @param allowConnectionedRegions Set to true to also add unstarted maps connected to currently started ones.
	* @param connectedRegionChance A chance of 1:connectedRegionChance for the maps connected to a currently started map to be added.
	*/
	private ArrayList<String> generateMapList(boolean allowConnectionedRegions, int connectedRegionChance) {
		
		// Collects the map file names of started, not lost maps, plus, when allowed, their
		// unstarted neighbours.
		ArrayList<String> validMaps = new ArrayList<String>();
		HashMap<String, HashMap<GameType, HashMap<GameMode, RegionalSavedGame>>> saves = SavedGamesHandler.getRegionalSaves().get("WorldMaps");
		for (String mapName : saves.keySet()) {
			
			// A map counts as started when it has a save in the last game mode; only those saves
			// are read.
			if (SavedGamesHandler.regionalSaveExist("WorldMaps", mapName, GameType.WORLD_MAP, SettingsParser.getLastGameMode())) {
				
				RegionalSavedGame mapSave = SavedGamesHandler.getRegionalSave("WorldMaps", mapName, GameType.WORLD_MAP, SettingsParser.getLastGameMode());
				YMLDataMap dataMap = mapSave.getModuleSaveData(ModuleType.MAP);
				// Maps whose save marks them lost are left out, together with their neighbours.
				if (Boolean.parseBoolean(dataMap.getOrDefault("mapLost", false)) == false) {

					// The stored mapFileName value of the save is added, not the table key.
					validMaps.add(mapSave.getModuleSaveData(ModuleType.MAP).getOrDefault("mapFileName", false));

					// One roll per started map: with a chance value of 3, each started map has a
					// one-in-three chance to contribute its neighbours.
					if (allowConnectionedRegions == true && Utilities.randomInt(connectedRegionChance) == 0) {

						// There are up to eight neighbour slots, keys "0" to "7" of the
						// connectedRegion map, and "null" marks an empty slot.
						for (int i = 0; i < 8; i++) {

							// Reads neighbour slot i from the connectedRegion sub-map of the map
							// save.
							String connectedRegion = dataMap.getSubMap("connectedRegion").getOrDefault(Integer.toString(i), "null");

							if (connectedRegion.equals("null") == false) {
								
								// Only neighbours without a save are added, since started maps are
								// already in the list; these are the maps that earn the tripled
								// award.
								if (SavedGamesHandler.regionalSaveExist("WorldMaps", connectedRegion, GameType.WORLD_MAP, SettingsParser.getLastGameMode()) == false) {

									// Two started maps can share a neighbour, so duplicates are
									// skipped.
									if (validMaps.contains(connectedRegion) == false) {

										validMaps.add(connectedRegion);
										
									}

								}
								
							}

						}
						
					}

				}
				
			}
			
		}

		return validMaps;
		
	}
	
	/**
	 * If the given goal matches the parameters of this goal, the goal progress is incremented by the given amount.
	 */
	public void checkAndIncrementGoal(GoalType type, ResourceType resource, TileSet tileSet, MobType mob, SpellType spell, String mapName, int amount) {
		
		// Every check returns early on mismatch: the type must match, and each filter that is set
		// must equal its argument, while a null filter accepts any value. For example, a
		// RAW_VEGETABLE harvest goal anywhere, amount 400 and progress 390, receiving 25 for
		// RAW_VEGETABLE ends at 400, while the same call for another resource changes nothing.
		if (goalType != type) {
			
			return;
			
		}
		
		if (resourceType != null) {
			
			if (resourceType != resource) {
				
				return;
				
			}
			
		}
		
		if (objectType != null) {
			
			if (objectType != tileSet) {
				
				return;
				
			}
			
		}
		
		if (mobType != null) {
			
			if (mobType != mob) {
				
				return;
				
			}
			
		}
		
		if (spellType != null) {
			
			if (spellType != spell) {
				
				return;
				
			}
			
		}
		
		// A map-specific goal compares its stored map file name with mapName, so callers must pass
		// the file name, not the display name.
		if (mapFileName.equals("null") == false) {
			
			if (mapFileName.equals(mapName) == false) {
				
				return;
			
			}
			
		}

		//If the passed values have passed up to this point it is safe to increment the goal.
		goalProgress = goalProgress + amount;
		// Only the upper bound is enforced; the cap keeps progress from running past the target.
		if (goalProgress > goalAmount) {

			goalProgress = goalAmount;

		}
		
	}

	/**
	 * Recalculate the progress of goals that depend on saved map data (win, population, survive and stockpile).
	*/
	public void updatePersistantGoal() {

		// Recomputes progress from saved data for four types and leaves every other type
		// unchanged. WIN counts started maps that are not lost and whose saved day falls in year 2
		// or later according to the time module, with day 1 as the default.
		if (goalType == GoalType.WIN) {
			
			goalProgress = 0;
			
			HashMap<String, HashMap<GameType, HashMap<GameMode, RegionalSavedGame>>> saves = SavedGamesHandler.getRegionalSaves().get("WorldMaps");
			for (String mapName : saves.keySet()) {
				
				if (SavedGamesHandler.regionalSaveExist("WorldMaps", mapName, GameType.WORLD_MAP, SettingsParser.getLastGameMode())) {
					
					RegionalSavedGame mapSave = SavedGamesHandler.getRegionalSave("WorldMaps", mapName, GameType.WORLD_MAP, SettingsParser.getLastGameMode());

					if (Boolean.parseBoolean(mapSave.getModuleSaveData(ModuleType.MAP).getOrDefault("mapLost", false)) == false) {
						
						int year = time.getYearByDay(Integer.parseInt(mapSave.getModuleSaveData(ModuleType.TIME).getOrDefault("day", 1)));
						
						if (year > 1) {

							goalProgress++;

						}

					}
					
				}
				
			}
			
		}
		
		// Population progress is the villager count of the goal's map, or of all maps for an
		// anywhere goal. Because it is recounted, progress can drop, and update() then clears
		// completion.
		if (goalType == GoalType.POPULATION) {
			
			goalProgress = 0;
			if (mapFileName.equals("null") == false) {
				
				RegionalSavedGame mapSave = SavedGamesHandler.getRegionalSave("WorldMaps", mapFileName, GameType.WORLD_MAP, SettingsParser.getLastGameMode());
				goalProgress = WorldMapGUIData.getVillagerList(mapSave).size();
				
			} else {
				
				goalProgress = WorldMapGUIData.getFullVillagerList().size();
				
			}
			
			// Capped at the target like the other recounted types.
			if (goalProgress > goalAmount) {
				
				goalProgress = goalAmount;
				
			}
			
		}

		// Survive goals always have a map, so its save is read directly; progress is the map's
		// current day, compared with the absolute day stored in goalAmount.
		if (goalType == GoalType.SURVIVE) {
			
			goalProgress = 0;
			
			RegionalSavedGame mapSave = SavedGamesHandler.getRegionalSave("WorldMaps", mapFileName, GameType.WORLD_MAP, SettingsParser.getLastGameMode());
			goalProgress = WorldMapGUIData.getCurrentDay(mapSave);
			
			if (goalProgress > goalAmount) {
				
				goalProgress = goalAmount;
				
			}
			
		}
		
		// Stockpile progress is the number of resources of the goal's type on the goal's map or on
		// all maps, recounted from zero each call.
		if (goalType == GoalType.STOCKPILE) {
			
			goalProgress = 0;
			ArrayList<ResourceBase> allResources = null;
			if (mapFileName.equals("null") == false) {
				
				RegionalSavedGame mapSave = SavedGamesHandler.getRegionalSave("WorldMaps", mapFileName, GameType.WORLD_MAP, SettingsParser.getLastGameMode());
				allResources = WorldMapGUIData.getResourcesList(mapSave);
				
			} else {
				
				allResources = WorldMapGUIData.getFullResourcesList();
				System.out.println("Using full list");
				
			}
			
			for (ResourceBase r : allResources) {
				
				// Null entries in the resource list are skipped with a console message instead of
				// being dereferenced.
				if (r == null) {

					System.out.println("Bad resource found.");
					continue;

				}
				
				if (r.getType() == resourceType) {
					
					goalProgress++;
					
				}
				
			}
			
			if (goalProgress > goalAmount) {
				
				goalProgress = goalAmount;
				
			}
			
		}
		
	}

	//SAVING AND LOADING
	
	/**
	* Get all the properties for saving.
	*/
	public Map<String ,Object> getWorldMapProperties() {

		// Writes every persisted field under the key the saved-data constructor reads;
		// goalCreationSuccessful is not saved.
		YMLDataMap dataMap = new YMLDataMap();
		
		dataMap.put("goalName", goalName);
		dataMap.put("goalDescription", goalDescription);
		
		dataMap.put("canReset", canReset);
		dataMap.put("winGoal", winGoal);
		dataMap.put("completed", completed);
		dataMap.put("goalProgress", goalProgress);
		dataMap.put("goalProgressDisplayed", goalProgressDisplayed);
		dataMap.put("startAmount", startAmount);
		dataMap.put("goalAmount", goalAmount);
		
		dataMap.put("godXPAward", godXPAward);
		dataMap.put("perkAward", perkAward);
		
		dataMap.put("awardsNewGoal", awardsNewGoal);
		// Null enum filters are written as the string "null", which the loader turns back into a
		// null field.
		dataMap.put("goalType", goalType != null ? goalType.toString() : "null");
		// mapFileName is written as is, keeping the "null" sentinel for anywhere goals.
		dataMap.put("mapFileName", mapFileName);
		dataMap.put("resourceType", resourceType != null ? resourceType.toString() : "null");
		dataMap.put("objectType", objectType != null ? objectType.toString() : "null");
		dataMap.put("mobType", mobType != null ? mobType.toString() : "null");
		dataMap.put("spellType", spellType != null ? spellType.toString() : "null");

		return dataMap;

	}

	/**
	 * The name and description are the localized texts fixed at creation.
	 */
	public String getName() {
		
		return goalName;
		
	}
	
	public String getDescription() {

		return goalDescription;

	}
	
	/**
	 * The real, capped progress, as opposed to the animated value below.
	 */
	public int getGoalProgress() {
		
		return goalProgress;
		
	}
	
	/**
	 * The value the bar shows and the value completion is judged on.
	 */
	public int getGoalProgressDisplayed() {
		
		return goalProgressDisplayed;
		
	}
	
	/**
	 * Non-zero only for goals whose target is counted from an earlier value.
	 */
	public int getStartAmount() {
		
		return startAmount;
		
	}
	
	public int getGoalAmount() {
		
		return goalAmount;
		
	}
	
	public int getGodXPAward() {
		
		return godXPAward;
		
	}
	
	/**
	 * Perk reward count; 0 for days-past unlock goals.
	 */
	public int getPerkAwards() {
		
		return perkAward;
		
	}
	
	public GoalType getGoalType() {
		
		return goalType;
		
	}
	
	/**
	 * Returns the map file name, or "null" for an anywhere goal, not the display name.
	 */
	public String getMapName() {
		
		return mapFileName;
		
	}
	
	public ResourceType getResourceType() {
		
		return resourceType;
		
	}
	
	/**
	 * True only for days-past unlock goals, or a loaded goal saved that way.
	 */
	public boolean canAwardsNewGoal() {
		
		return awardsNewGoal;
		
	}
	
	/**
	 * Treats both a Java null and the "null" sentinel as an anywhere goal.
	 */
	public boolean isMapSpecific() {
		
		if (mapFileName == null || mapFileName.equals("null")) {
			
			return false;
			
		} else {
			
			return true;
			
		}
		
	}
	
	/**
	 * Reflects the state as of the latest update() call.
	 */
	public boolean isCompleted() {
		
		return completed;
		
	}
	
	public boolean canReset() {
		
		return canReset;
		
	}
	
	public boolean isWinGoal() {
		
		return winGoal;
		
	}
	
	/**
	 * Constant names are saved as text and matched by name on load, so renaming one leaves saved
	 * goals of that type with a null goalType; the random generator handles every constant except
	 * WIN and DAYS_PAST_GOAL_UNLOCK.
	 */
	public enum GoalType {
		
		WIN,
		DAYS_PAST_GOAL_UNLOCK,
		HARVEST_RESOURCE,
		MANUFACTURE_RESOURCE,
		PROCESS_TRASH_RESOURCE,
		SURVIVE,
		MIGRATION,
		SEND_VILLAGERS,
		SEND_COURIER_GOLEMS,
		SEND_RESOURCES,
		POPULATION,
		STOCKPILE,
		KILL_MONSTERS,
		CAST_SPELLS,
		GRAB_RESOURCES,
		HIRE_LABOR,
		NOMADS,
		BUILD,
		UPGRADE,
		DOMESTICATE_DOGGOS,
		LEVEL_UP,
		CHILD_BIRTH,
		OPEN_LOOT_BOX,
		THROW_MONSTER_IN_CULLIS_GATE,
		RESURRECT_GHOSTS;

	}

}
