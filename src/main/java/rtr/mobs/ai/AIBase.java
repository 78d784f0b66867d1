/*
 * Implements the base behavior node of a mob's AI, which subclasses extend by overriding allowRun,
 * tryRun and execute. Movement runs through a shared path state: requestPath marks the node as
 * waiting and queues a request on RTRThreadPool, loadPathCoordinatesList stores the result and
 * clears the wait, and runPath, followMob or stuckPathfind then advance one tile per call, setting
 * pathCompleted or pathFailed for the caller to poll. interruptCheck tests higher-priority nodes
 * in a fixed order and hands control over through switchNode, which clears this node's per-run
 * state first. getRegionalSaveData and loadRegionalProperties save and restore that state,
 * skipping default values.
 */
package rtr.mobs.ai;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.ModuleBase;
import rtr.PerkModule;
import rtr.SoundModule;
import rtr.StatsModule;
import rtr.TimeModule;
import rtr.font.FontModule;
import rtr.font.Text;
import rtr.goal.GoalModule;
import rtr.influence.InfluenceModule;
import rtr.map.CollisionModule;
import rtr.map.MapModule;
import rtr.map.WaypointModule;
import rtr.map.WorkSelectionModule;
import rtr.map.ai.MapAIModule;
import rtr.missiles.MissileModule;
import rtr.mobs.MigrationModule;
import rtr.mobs.MobBase;
import rtr.mobs.MobFlagsBase;
import rtr.mobs.MobModule;
import rtr.mobs.essence.EssenceModule;
import rtr.mobs.jobs.MobJobModule;
import rtr.mobs.pathfinder.PathFinder;
import rtr.objects.ObjectBase;
import rtr.objects.ObjectModule;
import rtr.particles.ParticleModule;
import rtr.particles.projectiles.ProjectileModule;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule;
import rtr.resources.TradeModule;
import rtr.road.RoadModule;
import rtr.save.SaveModule;
import rtr.save.YMLDataMap;
import rtr.spawning.CorruptionModule;
import rtr.spawning.SpawnModule;
import rtr.states.StateBase;
import rtr.system.threadpool.RTRThreadPool;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;
import rtr.weather.WeatherModule;

/**
 * Each instance is tied to one mob. The module references below are looked up from StateBase when
 * the instance is created, so one has to exist before any node is built.
 */
public class AIBase {
	
	/**
	 * Interrupt categories; each constant matches, by name, one of the interrupt flag fields that
	 * interruptCheck reads.
	 */
	public enum AIInterrupts {
		ALL,
		DEATH,
		STUCK,
		AGGRO_MOBS,
		AGGRO_BUILDINGS,
		ENERGY,
		ON_FIRE,
		FROZEN
	}
	
	/**
	 * Identifiers for concrete behaviors. The base class never assigns aiName, so getAIName
	 * returns null unless it is set outside this class.
	 */
	public enum AIName {
		AI_ATTEMPT_WORK,
		AI_BIRTH,
		AI_BUILD_WORK,
		AI_BUY_FROM_PROVISIONER,
		AI_BUY_LABORER,
		AI_CHAT,
		AI_CLEAROUT_RESOURCE_FROM_BUILDING,
		AI_CLEAR_TOPOGRAPHY_FROM_ROAD_WORK,
		AI_CLEAR_RESOURCES_FROM_ROAD_WORK,
		AI_CLEAR_TOPOGRAPHY_WORK,
		AI_COMBAT_BUILDINGS,
		AI_COMBAT_MOBS,
		AI_CONFUSED,
		AI_CONSTRUCTION_HARVEST_WORK,
		AI_COURIER_ARRIVE_BEHAVIOR,
		AI_COURIER_DEPART_BEHAVIOR,
		AI_COURIER_PARK_BEHAVIOR,
		AI_CRITICAL_REPAIR_WORK,
		AI_DEATH,
		AI_DELIVER_CONSTRUCTION_RESOURCE,
		AI_DELIVER_CONSTRUCTION_RESOURCE_IN_HAND,
		AI_DELIVER_COURIER_RESOURCE,
		AI_DELIVER_COURIER_RESOURCE_IN_HAND,
		AI_DELIVER_ROAD_CONSTRUCTION_RESOURCE,
		AI_DELIVER_ROAD_RESOURCE_IN_HAND,
		AI_DIG_WORK,
		AI_DISMANTLE_WORK,
		AI_EQUIP_RESOURCE,
		AI_FIND_BETTER_HOME,
		AI_FIND_FOOD,
		AI_FIND_FOOD_CHECK,
		AI_FIND_FOOD_HARVEST,
		AI_FIND_HOME,
		AI_FIND_JOB,
		AI_FIND_SPAWN,
		AI_FIND_WATER_CHECK,
		AI_FIND_WATER_FOUNTAIN,
		AI_FIND_WATER_HARVEST,
		AI_FROZEN,
		AI_GHOST_BEHAVIOR,
		AI_GO_HOME,
		AI_GOLEM_GUARD_BEHAVIOR,
		AI_GOLEM_HEAL_BEHAVIOR,
		AI_GOLEM_PATROL_BEHAVIOR,
		AI_GRABBED,
		AI_GROWTH,
		AI_RANGER_PATROL_FRONT_LINE,
		AI_RANGER_PATROL_VILLAGE,
		AI_RANGER_SUMMONED,
		AI_HARVEST_FARM_WORK,
		AI_HARVEST_WATER_WORK,
		AI_HARVEST_WORK,
		AI_HEALTH_REPAIR,
		AI_INCAPACITATED,
		AI_IN_HOME,
		AI_IN_HOME_HIDING,
		AI_LABORER_LEAVE,
		AI_LABORER_POST,
		AI_MATE_COITUS,
		AI_MATE_GO_COITUS, 
		AI_MATE_GO_COITUS_OTHER, 
		AI_MEDIC_WORK,
		AI_MIGRANT_DEPART_BEHAVIOR,
		AI_MIGRATION_PREPERATION_BEHAVIOR,
		AI_NOMAD_BEHAVIOR,
		AI_NOMAD_BEHAVIOR_OTHER,
		AI_ON_FIRE_PANIC,
		AI_PANIC,
		AI_PLANT_RESOURCE,
		AI_PLANT_RESOURCE_IN_HAND,
		AI_PROVISIONER_LEAVE,
		AI_PROVISIONER_POST,
		AI_QUIT_JOB,
		AI_REDISTRIBUTE_RESOURCES,
		AI_REFINE_RESOURCE,
		AI_REFINE_WATER,
		AI_REMOVE_ROAD_WORK,
		AI_REPAIR_ROAD_WORK,
		AI_REPAIR_WORK,
		AI_ROAD_WORK,
		AI_SELL_RESOURCE,
		AI_SELL_RESOURCE_IN_HAND, 
		AI_SLEEP_OUTSIDE,
		AI_SPAWN_REPAIR, 
		AI_START,
		AI_STORE_RESOURCE,
		AI_STORE_RESOURCE_IN_HAND,
		AI_STUCK,
		AI_TEND_FARMS_WORK,
		AI_TRADE,
		AI_VISIT_MATE,
		AI_WANDER,
		AI_WILD_DOGGO_DOMESTICATE,
		AI_WILD_DOGGO_WANDER_IN,
		AI_WILD_DOGGO_WANDER_IN_OTHER,
		AI_ATTEMPT_CORRUPTION_WORK,
		AI_CORRUPTION_BUILDING_PLACEMENT,
		AI_CORRUPTION_BUILD_WORK,
		AI_CORRUPTION_CLEAR_TOPOGRAPHY_WORK,
		AI_CORRUPTION_DELIVER_RESOURCE_IN_HAND,
		AI_CORRUPTION_DELIVER_RESOURCE_ON_GROUND,
		AI_CORRUPTION_DELIVER_ROAD_RESOURCE_IN_HAND,
		AI_CORRUPTION_DELIVER_ROAD_RESOURCE_ON_GROUND,
		AI_CORRUPTION_HARVEST_WORK,
		AI_CORRUPTION_ROAD_WORK,
		AI_HOSTILE_BEHAVIOR_ATTACK,
		AI_HOSTILE_BEHAVIOR_ATTACK_OTHER,
		AI_MONSTER_LEAVE, 
		AI_PROCESS_TRASH,
		AI_MAKE_TRASHY_CUBE,
		AI_STORE_TRASH_IN_TRASH_CAN_IN_HAND,
		AI_STORE_TRASH_IN_TRASH_CAN,
		AI_CORRUPTION_CLEAR_TOPOGRAPHY_TO_BUILD_WORK,
		AI_ANIMAL_WANDER_BEHAVIOR,
		AI_CAPTURE_ANIMALS,
		AI_CAPTURE_ANIMALS_IN_HAND,
		AI_BEING_SLAUGHTERED,
		AI_SLAUGHTER_ANIMAL_IN_HAND,
		AI_SLAUGHTER_ANIMAL
	}
	
	/**
	 * Each cast is unchecked, so a module registered under the wrong type fails with
	 * ClassCastException when the node is created.
	 */
	protected MapModule map = (MapModule) StateBase.getModule(ModuleBase.ModuleType.MAP);
	protected MapAIModule mapAI = (MapAIModule) StateBase.getModule(ModuleBase.ModuleType.MAP_AI);
	protected WaypointModule waypoint = (WaypointModule) StateBase.getModule(ModuleBase.ModuleType.WAYPOINT);
	protected ParticleModule particle = (ParticleModule) StateBase.getModule(ModuleBase.ModuleType.PARTICLE);
	protected ProjectileModule projectile = (ProjectileModule) StateBase.getModule(ModuleBase.ModuleType.PROJECTILE);
	protected CollisionModule collision = (CollisionModule) StateBase.getModule(ModuleBase.ModuleType.COLLISION);
	protected ResourceModule resource = (ResourceModule) StateBase.getModule(ModuleBase.ModuleType.RESOURCE);
	protected TradeModule trade = (TradeModule) StateBase.getModule(ModuleBase.ModuleType.TRADE);
	protected ObjectModule object = (ObjectModule) StateBase.getModule(ModuleBase.ModuleType.OBJECT);
	protected MobModule mob = (MobModule) StateBase.getModule(ModuleBase.ModuleType.MOB);
	protected MobJobModule mobJob = (MobJobModule) StateBase.getModule(ModuleBase.ModuleType.MOB_JOB);
	protected SoundModule sound = (SoundModule) StateBase.getModule(ModuleBase.ModuleType.SOUND);
	protected FontModule font = (FontModule) StateBase.getModule(ModuleBase.ModuleType.FONT);
	protected TimeModule time = (TimeModule) StateBase.getModule(ModuleBase.ModuleType.TIME);
	protected EssenceModule essence = (EssenceModule) StateBase.getModule(ModuleBase.ModuleType.ESSENCE);
	protected SaveModule save = (SaveModule) StateBase.getModule(ModuleBase.ModuleType.SAVE);
	protected WeatherModule weather = (WeatherModule) StateBase.getModule(ModuleBase.ModuleType.WEATHER);
	protected WorkSelectionModule workSelection = (WorkSelectionModule) StateBase.getModule(ModuleBase.ModuleType.WORK_SELECTION);
	protected RoadModule road = (RoadModule) StateBase.getModule(ModuleBase.ModuleType.ROAD);
	protected MissileModule missile = (MissileModule) StateBase.getModule(ModuleBase.ModuleType.MISSILE);
	protected StatsModule stats = (StatsModule) StateBase.getModule(ModuleBase.ModuleType.STATS);
	protected CorruptionModule corruption = (CorruptionModule) StateBase.getModule(ModuleBase.ModuleType.CORRUPTION);
	protected SpawnModule spawn = (SpawnModule) StateBase.getModule(ModuleBase.ModuleType.SPAWN);
	protected MigrationModule migration = (MigrationModule) StateBase.getModule(ModuleBase.ModuleType.MIGRATION);
	protected GodModule god = (GodModule) StateBase.getModule(ModuleBase.ModuleType.GOD);
	protected PerkModule perk = (PerkModule) StateBase.getModule(ModuleBase.ModuleType.PERK);
	protected GoalModule goal = (GoalModule) StateBase.getModule(ModuleBase.ModuleType.GOAL);
	protected InfluenceModule influence = (InfluenceModule) StateBase.getModule(ModuleBase.ModuleType.INFLUENCE);
	
	/**
	 * The mob this node drives, and its flags, cached once by the constructor.
	 */
	protected MobBase thisMob;
	protected MobFlagsBase thisMobFlags;
	
	/**
	 * All flags start false and nothing here sets them. With every flag false, interruptCheck
	 * returns false without switching. interruptAll turns on every check at once.
	 */
	protected boolean interruptAll;
	protected boolean interruptDeath;
	protected boolean interruptStuck;
	protected boolean interruptAggroMobs;
	protected boolean interruptAggroBuildings;
	protected boolean interruptEnergy;
	protected boolean interruptOnFire;
	protected boolean interruptFrozen;
	
	protected AIName aiName; 	
	/**
	 * aiStep is the state-machine position of a concrete behavior. aiStepDropResource is a
	 * separate counter, so runDropResource can advance without changing aiStep. switchNode sets
	 * both back to 0.
	 */
	protected int aiStep = 0;
	protected int aiStepDropResource = 0;
	
	protected boolean sleeping;
	protected boolean eating;
	protected boolean drinking;
	protected boolean reattack;
	/**
	 * A general target slot. switchNode clears it, and it is saved only when non-null.
	 */
	protected OrderedPair coordinates;
	
	/**
	 * This uses the MobModule field declared above, not the constructor argument. Field
	 * initializers run in declaration order, so this line must stay below the mob field.
	 */
	protected PathFinder pathFinder = mob.getPathfinder();
	/**
	 * The list holds the goal at index 0 and is walked from the last index down to 0. It is null
	 * when there is no path. The block list arrives together with it in loadPathCoordinatesList
	 * and is only read when a step is blocked.
	 */
	protected ArrayList<OrderedPair> pathCoordinatesList;
	protected ArrayList<OrderedPair> pathCoordinatesBlockList;
	protected OrderedPair goalCoordinates;
	protected boolean stuck;
	protected boolean pathCompleted;
	protected boolean pathFailed;
	/**
	 * Index into pathCoordinatesList of the tile the mob is heading to next.
	 */
	protected int pathStep;
	/**
	 * It is volatile because execute polls it in a loop while loadPathCoordinatesList, which
	 * receives the result of the queued request, clears it.
	 */
	protected volatile boolean waitingForPath;
	
	/**
	 * Counterpart of getRegionalSaveData, which leaves out default values. Any missing key
	 * therefore restores its default: 0, false, or the field left as it is for the coordinate
	 * entries.
	 */
	public void loadRegionalProperties(YMLDataMap dataMap) {
		aiStep = Integer.parseInt(dataMap.getOrDefault("aiStep", 0));
		aiStepDropResource = Integer.parseInt(dataMap.getOrDefault("aiStepDropResource", 0));
		sleeping = Boolean.parseBoolean(dataMap.getOrDefault("sleeping", false));
		eating = Boolean.parseBoolean(dataMap.getOrDefault("eating", false));
		drinking = Boolean.parseBoolean(dataMap.getOrDefault("drinking", false));
		reattack = Boolean.parseBoolean(dataMap.getOrDefault("reattack", false));;
		// The coordinate fields are only assigned when their key is present. An absent key leaves
		// the current value in place instead of nulling it.
		if (dataMap.containsKey("coordinates")) {
			coordinates = dataMap.unpackCoordinates("coordinates");
		}
		if (dataMap.containsKey("pathCoordinatesList")) {
			pathCoordinatesList = dataMap.unpackCoordinatesList("pathCoordinatesList");
		}
		if (dataMap.containsKey("pathCoordinatesBlockList")) {
			pathCoordinatesBlockList = dataMap.unpackCoordinatesList("pathCoordinatesBlockList");
		}
		if (dataMap.containsKey("goalCoordinates")) {
			goalCoordinates = dataMap.unpackCoordinates("goalCoordinates");
		}
		stuck = Boolean.parseBoolean(dataMap.getOrDefault("stuck", false));
		pathCompleted = Boolean.parseBoolean(dataMap.getOrDefault("pathCompleted", false));
		pathFailed = Boolean.parseBoolean(dataMap.getOrDefault("pathFailed", false));
		pathStep = Integer.parseInt(dataMap.getOrDefault("pathStep", 0));
		waitingForPath = Boolean.parseBoolean(dataMap.getOrDefault("waitingForPath", false));
	}
		
	/**
	 * Does nothing in the base class.
	 */
	public void loadSync() {
	} 
	
	/**
	 * Writes only values that differ from the defaults: non-zero steps, true flags, non-null
	 * coordinates and non-empty lists. For example, a node at aiStep 3 with no path saves the
	 * single entry aiStep=3. An empty path list is dropped, so it reloads as null.
	 */
	public YMLDataMap getRegionalSaveData() {
		YMLDataMap dataMap = new YMLDataMap();
		if (aiStep != 0) {
			dataMap.put("aiStep", aiStep);
		}
		if (aiStepDropResource != 0) {
			dataMap.put("aiStepDropResource", aiStepDropResource);
		}
		if (sleeping) {
			dataMap.put("sleeping", sleeping);
		}
		if (eating) {
			dataMap.put("eating", eating);
		}
		if (drinking) {
			dataMap.put("drinking", drinking);
		}
		if (reattack) {
			dataMap.put("reattack", reattack);
		}
		if (coordinates != null) {
			dataMap.put("coordinates", dataMap.packCoordinates(coordinates));
		}
		if (pathCoordinatesList != null && pathCoordinatesList.size() > 0) {
			dataMap.put("pathCoordinatesList", dataMap.packCoordinatesList(pathCoordinatesList));
		}
		if (pathCoordinatesBlockList != null && pathCoordinatesBlockList.size() > 0) {
			dataMap.put("pathCoordinatesBlockList", dataMap.packCoordinatesList(pathCoordinatesBlockList));
		}
		if (goalCoordinates != null) {
			dataMap.put("goalCoordinates", dataMap.packCoordinates(goalCoordinates));
		}
		if (stuck) {
			dataMap.put("stuck", stuck);
		}
		if (pathCompleted) {
			dataMap.put("pathCompleted", pathCompleted);
		}
		if (pathFailed) {
			dataMap.put("pathFailed", pathFailed);
		}
		if (pathStep != 0) {
			dataMap.put("pathStep", pathStep);
		}
		if (waitingForPath) {
			dataMap.put("waitingForPath", waitingForPath);
		}
		return dataMap;
	}
	
	/**
	 * The field initializers, including every module lookup and pathFinder, run before this body.
	 * Inside the constructor the parameter mob hides the MobModule field of the same name.
	 */
	public AIBase(MobBase mob) {
		thisMob = mob;
		thisMobFlags = mob.getMobFlags();
	}
	
	/**
	 * switchNode calls this on the target node. When it returns false, the mob falls back to its
	 * AIStart node instead.
	 */
	public boolean allowRun() {
		// Subclasses return true to be allowed as an active node
		return false;
	}
	
	/**
	 * interruptCheck calls this on each candidate node as the final gate before switching to it.
	 * The base class never qualifies.
	 */
	public boolean tryRun() throws SlickException {
		return false;
	}
	
	/**
	 * Blocks the calling thread in 3 ms sleeps until a pending path result clears waitingForPath.
	 * If nothing is pending, it returns at once.
	 */
	public void execute() throws SlickException {
		// Subclasses run their behavior here; the base only waits for a pending path request
		while (waitingForPath) {
			// Idle waiting
			try {
				Thread.sleep(3);
			} catch (InterruptedException e) {
				e.printStackTrace();
				// Restores the interrupt status cleared by the caught exception, so code further
				// up the stack can still see it, then gives up waiting.
				Thread.currentThread().interrupt();
				return;
			}
		}
	};
	
	/**
	 * Resets the state of the node this is called on, that is the outgoing node, not the target.
	 * It also resets the mob's assignment, confused target and combat and work delays. pathStep,
	 * pathCompleted, pathFailed, goalCoordinates and stuck are left as they are.
	 */
	public void switchNode(AIBase node) throws SlickException {
		aiStep = 0;
		aiStepDropResource = 0;
		coordinates = null;
		pathCoordinatesList = null;
		pathCoordinatesBlockList = null;
		waitingForPath = false;
		sleeping = false;
		eating = false;
		drinking = false;
		reattack = false;
		thisMob.getAssignment().reset();
		thisMob.setConfusedTarget(null);
		thisMob.resetCombatDelayTick();
		thisMob.resetWorkDelayTick();
		// For example, switching to a node whose allowRun is false makes AIStart the active node.
		if (node.allowRun()) {
			thisMob.setActiveNode(node);
		} else {
			thisMob.setActiveNode(thisMob.getAIStart());
		}
	}
	
	/**
	 * In the base class, an interrupt is the same as an ordinary switch.
	 */
	public void interruptNode(AIBase node) throws SlickException {
		switchNode(node);
	}
	
	/**
	 * Tests interrupts in priority order: death, stuck, on fire, frozen, combat with mobs, combat
	 * with buildings, then energy. The first one that applies switches node and returns true, so a
	 * lower check never runs in the same call.
	 */
	public boolean interruptCheck() throws SlickException {
		// Death needs both zero or negative hit points and the death node's own tryRun to agree.
		if ((interruptAll || interruptDeath) && thisMob.getHitPoints() <= 0 && thisMob.getAIDeath().tryRun()) {
			switchNode(thisMob.getAIDeath());
			return true;
		}
		
		if ((interruptAll || interruptStuck) && thisMob.getAIStuck().tryRun()) {
			switchNode(thisMob.getAIStuck());
			return true;
		}
		
		if ((interruptAll || interruptOnFire) && thisMob.getAIOnFirePanic().tryRun()) {
			// Fire and frozen clear the idle state before switching; the other interrupts leave it
			// unchanged.
			thisMob.setIdle(false);
			switchNode(thisMob.getAIOnFirePanic());
			return true;
		}
		
		if ((interruptAll || interruptFrozen) && thisMob.getAIFrozen().tryRun()) {
			thisMob.setIdle(false);
			switchNode(thisMob.getAIFrozen());
			return true;
		}
		
		// A mob carrying resources skips combat with mobs, but can still switch to combat with
		// buildings below.
		if (!thisMob.hasCarriedResources()) {
			if ((interruptAll || interruptAggroMobs) && thisMobFlags.getAllowCombat() && thisMob.getAICombatMobs().tryRun()) {
				switchNode(thisMob.getAICombatMobs());
				return true;
			}
		}
		
		if ((interruptAll || interruptAggroBuildings) && thisMobFlags.getAllowCombat() && thisMob.getAICombatBuildings().tryRun()) {
			switchNode(thisMob.getAICombatBuildings());
			return true;
		}
		
		if ((interruptAll || interruptEnergy) && thisMobFlags.getAllowSleep()) {
			// The home lookup may be null when there is no entry for the assigned home. Only the
			// go-home branch uses it, and it checks for null first.
			ObjectBase home = object.getObjects().get(thisMob.getAssignedHome());
			
			// Empty energy sends the mob to sleep outside even when its home is reachable.
			if (thisMob.getEnergy() <= 0) {
				switchNode(thisMob.getAISleepOutside());
				return true;
			}
			
			// For example, with a home-return level of 30 and an outside level of 10, energy 20
			// and a reachable home go home. Energy 20 without a reachable home causes no switch,
			// and energy 5 without a reachable home sleeps outside.
			if (thisMob.getEnergy() < thisMobFlags.getSleepHomeReturnLevel() && home != null && thisMob.canReach(home)) {
				switchNode(thisMob.getAIGoHome());
				return true;
			}
			
			if (thisMob.getEnergy() < thisMobFlags.getSleepOutsideEnergyLevel()) {
				switchNode(thisMob.getAISleepOutside());
				return true;
			}
		}

		return false;
	}
	
	/**
	 * Does nothing when there is no path, for instance while a request is still pending. Otherwise
	 * it sets the walk pose and advances one step.
	 */
	public void runPath() throws SlickException {
		if (pathCoordinatesList == null) {
			return;
		}
		pathFindWalk();
	}
	
	/**
	 * Same as runPath, but moves with stuckPathfind.
	 */
	public void runStuckPath() throws SlickException {
		if (pathCoordinatesList == null) {
			return;
		}
		stuckPathfind();
	}
	
	// Queues an asynchronous path request to the goal
	protected void requestPath(OrderedPair goal) throws SlickException {
		// The goal and the waiting flag are set before the request is queued. A result that
		// reaches loadPathCoordinatesList quickly then clears the flag instead of having it set
		// again afterwards.
		goalCoordinates = goal;
		waitingForPath = true;
		RTRThreadPool.addNewPathRequest(
			thisMob, 
			thisMob.getTileX(), thisMob.getTileY(), 
			goal.getX(), goal.getY(), 
			thisMobFlags.getAllowForcedPathfinding(), 
			thisMobFlags.getWanderPreferVillage(), 
			thisMobFlags.getBlockMapGroup()
		);
	}
	
	/**
	 * The first tile of the object's footprint, column by column, whose block value is 0 or less
	 * and that this mob can reach.
	 * @return the tile, or null when there is none
	 */
	protected OrderedPair findFreeTileInFootprint(ObjectBase o, byte[][] blockMap) {
		// Scans column by column from the object's origin: x in the outer loop, y in the inner
		// loop, and blockMap indexed as [x][y]. For a 2x2 object at (5,7), the order is (5,7),
		// (5,8), (6,7), (6,8).
		for (int x = o.getObjectX(); x < o.getObjectX() + o.getObjectFlags().getWidth(); x++) {
			for (int y = o.getObjectY(); y < o.getObjectY() + o.getObjectFlags().getHeight(); y++) {
				if (blockMap[x][y] <= 0 && thisMob.canReach(x, y)) {
					return OrderedPair.getOrderedPair(x, y);
				}
			}
		}
		return null;
	}
	
	protected void requestPath(int goalX, int goalY) throws SlickException {
		// Same as the OrderedPair overload, but builds the goal from the two ints.
		goalCoordinates = OrderedPair.getOrderedPair(goalX, goalY);
		waitingForPath = true;
		RTRThreadPool.addNewPathRequest(
			thisMob, 
			thisMob.getTileX(), thisMob.getTileY(), 
			goalX, goalY, 
			thisMobFlags.getAllowForcedPathfinding(), 
			thisMobFlags.getWanderPreferVillage(), 
			thisMobFlags.getBlockMapGroup());
	}
	
	// Receives the result of a path request; a null list means the path failed
	public void loadPathCoordinatesList(ArrayList<OrderedPair> list, ArrayList<OrderedPair> blockList) {
		// Both outcome flags are reset on every result, so a caller polling pathFailed or
		// pathCompleted only sees the result of this path.
		pathCoordinatesList = list;
		pathCoordinatesBlockList = blockList;
		pathFailed = false;
		pathCompleted = false;
		if (pathCoordinatesList == null) {
			pathFailed = true;
			waitingForPath = false;
			return;
		}
		// Walking starts at the end of the list. A 5-tile path sets pathStep to 4 and finishes
		// when the mob reaches index 0, the goal.
		pathStep = pathCoordinatesList.size() - 1;
		// Cleared last, so the waiting game thread sees the whole result.
		waitingForPath = false;
	}
	
	public boolean isWaitingForPath() {
		return waitingForPath;
	}
	
	/**
	 * pathFindWalk and pathFindFlee differ only in the pose set before the shared stepping in
	 * pathFind.
	 */
	protected void pathFindWalk() throws SlickException {
		thisMob.setPositionWalk();
		pathFind();
	}
	
	protected void pathFindFlee() throws SlickException {
		thisMob.setPositionFlee();
		pathFind();
	}
	
	/**
	 * Advances at most one tile per call and requires a non-null path, which runPath checks. When
	 * the next step is blocked, one of two cases applies. If the step or one of its four diagonal
	 * neighbours is in the block list, or there is no block list, the forced-pathfinding rules
	 * below decide. Otherwise a new path to the same goal is requested.
	 */
	protected void pathFind() throws SlickException {
		int stepX = pathCoordinatesList.get(pathStep).getX();
		int stepY = pathCoordinatesList.get(pathStep).getY();
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();
		// Mob reached the current step
		if (tileX == stepX && tileY == stepY) {
			// Index 0 is the goal. Reaching it clears the path, sets pathCompleted and faces the
			// mob. Reaching an earlier step only moves the index, and the move toward the next
			// tile starts on the following call.
			if (pathStep <= 0) {
				pathCoordinatesList = null;
				pathCoordinatesBlockList = null;
				goalCoordinates = null;
				pathCompleted = true;
				thisMob.setPositionFace();
			} else {
				pathStep--;
			}
			return;
		} 
		
		int goalX = pathCoordinatesList.get(0).getX();
		int goalY = pathCoordinatesList.get(0).getY();
		
		// Check if game path requires forced travel, or if pathfinding should stop because the goal is not reachable
		if (!thisMob.canReach(goalX, goalY) && !thisMobFlags.getAllowForcedPathfinding()) {
			pathFailed = true;
			return;
		}
		
		// In this map a value above 0 means blocked, and 0 or less means passable, for the mob's
		// block group.
		byte[][] blockMap = map.getMapData().getBlockMap(thisMobFlags.getBlockMapGroup());
		// A goal tile occupied by a building of the mob's own group fails the path, so the mob
		// does not try to break into its own building.
		if (blockMap[goalX][goalY] > 0 
				&& object.getBuildingAtLocation(goalX, goalY) != null
				&& object.getBuildingAtLocation(goalX, goalY).getObjectFlags().getMobGroup() == thisMob.getMobGroup()) {
			// Goal is blocked by a building of the mob's own group
			pathFailed = true;
			return;
		}
		
		// Next step is free and is not reached by cutting a blocked corner
		if (blockMap[stepX][stepY] <= 0
				&& !(tileX < stepX && tileY < stepY && blockMap[stepX - 1][stepY] > 0 && blockMap[stepX][stepY - 1] > 0)
				&& !(tileX > stepX && tileY > stepY && blockMap[stepX + 1][stepY] > 0 && blockMap[stepX][stepY + 1] > 0)
				&& !(tileX > stepX && tileY < stepY && blockMap[stepX + 1][stepY] > 0 && blockMap[stepX][stepY - 1] > 0)
				&& !(tileX < stepX && tileY > stepY && blockMap[stepX - 1][stepY] > 0 && blockMap[stepX][stepY + 1] > 0)
			) {
			
			// This check is made before any diagonal move is accepted. A diagonal step is refused
			// only when both tiles beside it are blocked: from (3,3) to (4,4), both (3,4) and
			// (4,3) must be blocked. A closed gate on the step tile makes the mob face and wait;
			// the path stays intact and the move is tried again on the next call.
			ObjectBase building = object.getBuildingAtLocation(stepX, stepY);
			if (building != null 
					&& building.getGate() != null 
					&& building.getGate().getX() == stepX
					&& building.getGate().getY() == stepY
					&& !building.getGate().isOpen()
					) {
				thisMob.setPositionFace();
				return;
			} 
			
			thisMob.moveMob(stepX, stepY);
			return;
		}
		
		// Mob is blocked attempting to move to next step
		if (pathCoordinatesBlockList == null ||
			(pathCoordinatesBlockList.contains(OrderedPair.getOrderedPair(stepX, stepY))
			|| pathCoordinatesBlockList.contains(OrderedPair.getOrderedPair(stepX - 1, stepY - 1))
			|| pathCoordinatesBlockList.contains(OrderedPair.getOrderedPair(stepX + 1, stepY + 1))
			|| pathCoordinatesBlockList.contains(OrderedPair.getOrderedPair(stepX + 1, stepY - 1))
			|| pathCoordinatesBlockList.contains(OrderedPair.getOrderedPair(stepX - 1, stepY + 1)))
			) {
			
			// Check if game path requires forced travel, or if pathfinding should stop because the goal is not reachable
			if (thisMobFlags.getAllowForcedPathfinding()) {
				// With forced pathfinding, a blocking building of the mob's own group leads to a
				// new path, while any other blocker is attacked in place with pathfindBruteForce.
				if (blockMap[stepX][stepY] > 0
						&& object.getBuildingAtLocation(stepX, stepY) != null
						&& object.getBuildingAtLocation(stepX, stepY).getObjectFlags().getMobGroup() == thisMob.getMobGroup()) {
					
					requestPath(goalX, goalY);
				} else {
					pathfindBruteForce(stepX, stepY);
				}
			} else if (thisMob.canReach(goalX, goalY)) {
				// Without forced pathfinding, the mob tries a new path only while the goal is
				// still reachable; otherwise the path fails.
				requestPath(goalX, goalY);
			} else {
				pathFailed = true;
			}
		} else {
			// The blocking is not covered by the block list, so the path is planned again toward
			// the same goal.
			requestPath(goalX, goalY);
			return;
		}

	}
	
	/**
	 * Each call adds 1 to the combat delay and acts only once the delay passes the mob's attack
	 * speed, so a slower attack speed spaces out the hits. The pose depends on the mob: monsters
	 * attack, mobs holding a tool or melee weapon use it, and all others interact.
	 */
	private void pathfindBruteForce(int attackX, int attackY) throws SlickException {
		if (thisMob.getMobGroup() == MobBase.MobGroup.MONSTER 
				|| thisMob.getMobGroup() == MobBase.MobGroup.CHARMED_MONSTER) {
			
			thisMob.setPositionAttack();
		} else if (thisMob.getInventoryToolSlot() != null || thisMob.getInventoryMeleeWeaponSlot() != null) {
			thisMob.setPositionInteractWithTool();
		} else {
			thisMob.setPositionInteract();
		}
		thisMob.setCurrentTask(Text.getText("aiTask.base.pathfindingBruteForce"));
		
		thisMob.runCombatDelayTick(1);
		if (thisMob.getCombatDelayTick() > thisMob.combatGetCalculatedAttackSpeed(false)) {
			thisMob.resetCombatDelayTick();
			
			// Attack wall or building in the selected location
			if (object.isObject(attackX, attackY)) {
				ObjectBase objectBase = object.getWallAtLocation(attackX, attackY);
				if (objectBase == null) {
					objectBase = object.getBuildingAtLocation(attackX, attackY);
				}

				objectBase.takeDamage(thisMob.combatGetCalculatedRandomMeleeDamage(), thisMob, thisMobFlags.getCombatDamageType(), MobBase.DamageCause.COMBAT);
				thisMob.awardXP(Utilities.randomInt(4) + 1);
			} else {
				if (Utilities.randomInt(8) == 0) {
					resource.damageResource(attackX, attackY);
					thisMob.awardXP(1);
				}
			}
			
			// Subtract weapon durability
			if (thisMob.getInventoryMeleeWeaponSlot() != null) {
				thisMob.getInventoryMeleeWeaponSlot().decreaseUses(1);
			} else if (thisMob.getInventoryToolSlot() != null) {
				thisMob.getInventoryToolSlot().decreaseUses(2);
			}
			
			// Setup particles
			double xDiff = (double) (thisMob.getCenterPixelX(true) - (attackX * 16) - 8);
			double yDiff = (double) (thisMob.getCenterPixelY(true) - (attackY * 16) - 8);
			float angle = (float) (Math.toDegrees(Math.atan2(yDiff, xDiff)));
			
			int randomParticles = Utilities.randomInt(4) + 1;
			for (int x = 0; x < randomParticles; x++) {
				particle.newParticleGroup(
					(attackX * 16) + Utilities.randomInt(16), 
					(attackY * 16) + Utilities.randomInt(16), 
					angle, 
					ParticleModule.ParticleGroup.DUST, 
					ParticleModule.ParticleSet.BLACK
				);
				
				// The smoke spawns one tile above the attacked tile, offset 2 or more pixels into
				// it.
				particle.newParticleGroup(
					(attackX * 16) + Utilities.randomInt(8) + 2, 
					((attackY - 1) * 16) + Utilities.randomInt(8) + 2, 
					ParticleModule.ParticleGroup.SMOKE_BELLOW, 
					ParticleModule.ParticleSet.GRAY
				);
			}
		} 
	}

	/**
	 * Ignores the block map, gates and reachability and moves straight toward each step. stepX and
	 * stepY are read before the decrement, so on the call that reaches a step the move targets
	 * that same tile, and the next index is used from the following call. On the final step, the
	 * reach map is rebuilt with findReachMap.
	 */
	protected void stuckPathfind() throws SlickException {
		int stepX = pathCoordinatesList.get(pathStep).getX();
		int stepY = pathCoordinatesList.get(pathStep).getY();
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();
		// Mob reached the current step
		if (tileX == stepX && tileY == stepY) {
			if (pathStep <= 0) {
				pathCoordinatesList = null;
				pathCoordinatesBlockList = null;
				pathCompleted = true;
				thisMob.setPositionFace();
				thisMob.findReachMap();
				return;
			} else {
				pathStep--;
			}
		}
		
		thisMob.setPositionWalk();
		thisMob.moveMob(stepX, stepY);
	}
	
	/**
	 * Fails at once if the target is unavailable, unreachable, or there is no path. Unlike
	 * pathFind, it does not check the goal's reachability or a building of the mob's own group on
	 * the goal before stepping.
	 */
	protected void followMob(MobBase followingMob) throws SlickException {
		// Pursues a mob on the map
		// Following mob becomes unreachable
		if (!followingMob.isAvailable() || !thisMob.canReach(followingMob)) {
			pathFailed = true;
			return;
		}

		if (pathCoordinatesList == null) {
			// No path to follow
			pathFailed = true;
			return;
		}
		
		int stepX = pathCoordinatesList.get(pathStep).getX();
		int stepY = pathCoordinatesList.get(pathStep).getY();
		int goalX = pathCoordinatesList.get(0).getX();
		int goalY = pathCoordinatesList.get(0).getY();
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();
		int followingX = followingMob.getTileX();
		int followingY = followingMob.getTileY();
		
		// Mob reached the mob it is following
		if (Utilities.coordinatesWithin(tileX, tileY, followingX, followingY, 1)) {
			pathCoordinatesList = null;
			pathCoordinatesBlockList = null;
			pathCompleted = true;
			thisMob.setPositionFace();
			return;
		}
		
		// Mob reached the current step
		if (tileX == stepX && tileY == stepY) {
			// Followed mob is at the final coordinates being traveled to
			if (goalCoordinates.getX() == followingX && goalCoordinates.getY() == followingY) {
				if (pathStep <= 0) {
					pathCoordinatesList = null;
					pathCoordinatesBlockList = null;
					goalCoordinates = null;
					pathCompleted = true;
					thisMob.setPositionFace();
				} else {
					pathStep--;
				}
				return;
			} else {
				// Followed mob moved from the final coordinates and a new travel path is required to follow it
				if (thisMob.canReach(followingX, followingY)) {
					requestPath(followingX, followingY);
				} else {
					// Following mob becomes unreachable
					pathFailed = true;
				}
				return;
			}
		} 
		
		// The walk pose is set here rather than by a wrapper, because followMob is called directly
		// instead of through runPath.
		thisMob.setPositionWalk();
		byte[][] blockMap = map.getMapData().getBlockMap(thisMobFlags.getBlockMapGroup());

		// Next step is free and is not reached by cutting a blocked corner
		if (blockMap[stepX][stepY] <= 0
				&& !(tileX < stepX && tileY < stepY && blockMap[stepX - 1][stepY] > 0 && blockMap[stepX][stepY - 1] > 0)
				&& !(tileX > stepX && tileY > stepY && blockMap[stepX + 1][stepY] > 0 && blockMap[stepX][stepY + 1] > 0)
				&& !(tileX > stepX && tileY < stepY && blockMap[stepX + 1][stepY] > 0 && blockMap[stepX][stepY - 1] > 0)
				&& !(tileX < stepX && tileY > stepY && blockMap[stepX - 1][stepY] > 0 && blockMap[stepX][stepY + 1] > 0)
			) {
			
			ObjectBase building = object.getBuildingAtLocation(stepX, stepY);
			if (building != null 
					&& building.getGate() != null 
					&& building.getGate().getX() == stepX
					&& building.getGate().getY() == stepY
					&& !building.getGate().isOpen()
					) {
				thisMob.setPositionFace();
				return;
			} 
			
			thisMob.moveMob(stepX, stepY);
			return;
		}
		
		// Mob is blocked attempting to move to next step
		if (pathCoordinatesBlockList == null ||
			(pathCoordinatesBlockList.contains(OrderedPair.getOrderedPair(stepX, stepY))
			|| pathCoordinatesBlockList.contains(OrderedPair.getOrderedPair(stepX - 1, stepY - 1))
			|| pathCoordinatesBlockList.contains(OrderedPair.getOrderedPair(stepX + 1, stepY + 1))
			|| pathCoordinatesBlockList.contains(OrderedPair.getOrderedPair(stepX + 1, stepY - 1))
			|| pathCoordinatesBlockList.contains(OrderedPair.getOrderedPair(stepX - 1, stepY + 1)))
			) {
			
			// Check if game path requires forced travel, or if pathfinding should stop because the goal is not reachable
			if (thisMobFlags.getAllowForcedPathfinding()) {
				if (blockMap[stepX][stepY] > 0
						&& object.getBuildingAtLocation(stepX, stepY) != null
						&& object.getBuildingAtLocation(stepX, stepY).getObjectFlags().getMobGroup() == thisMob.getMobGroup()) {
					
					requestPath(goalX, goalY);
				} else {
					pathfindBruteForce(stepX, stepY);
				}
			} else if (thisMob.canReach(goalX, goalY)) {
				requestPath(goalX, goalY);
			} else {
				pathFailed = true;
			}
		} else {
			requestPath(goalX, goalY);
			return;
		}
	}
	
	public ArrayList<OrderedPair> getPathCoordinatesList() {
		return pathCoordinatesList;
	}
	
	public ArrayList<OrderedPair> getPathCoordinatesBlockList() {
		return pathCoordinatesBlockList;
	}
	
	public int getPathStep() {
		return pathStep;
	}
	
	/**
	 * Shorthand that allows dropping on road tiles.
	 */
	public void runDropResource() throws SlickException {
		runDropResource(false);
	}
	
	/**
	 * Call this once per tick until the resource is down. Step 0 either drops on the current tile
	 * or picks a free tile and requests a path to it. Step 1 walks there; a failed path returns to
	 * step 0, which searches again. Step 2 drops the resource if the tile is still empty, and both
	 * outcomes return to step 0.
	 */
	public void runDropResource(boolean noRoads) throws SlickException {
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();
		
		switch (aiStepDropResource) {
			case 0:
				thisMob.setCurrentTask(Text.getText("aiTask.base.droppingResource.findingLocation"));
				// The current tile is accepted if it has no resources on the ground, and, when
				// noRoads is true, also no road.
				if ((noRoads && road.getRoadType(tileX, tileY) == RoadModule.RoadType.NONE && !resource.isResourcesOnGround(tileX, tileY)) ||
						(!noRoads && !resource.isResourcesOnGround(tileX, tileY))) {
					dropResource(tileX, tileY);
					return;
				} else {
					OrderedPair dropResourcesSearch = resource.findOpenSpace(tileX, tileY, thisMobFlags.getBlockMapGroup(), noRoads);
					// A free tile the mob cannot reach gets the resource directly, without walking
					// there.
					if (thisMob.canReach(dropResourcesSearch)) {
						requestPath(dropResourcesSearch);
						aiStepDropResource++;
					} else {
						dropResource(dropResourcesSearch.getX(), dropResourcesSearch.getY());
					}
				}
				return;
			case 1:
				thisMob.setCurrentTask(Text.getText("aiTask.base.droppingResource.pathfinding"));
				runPath();
				if (pathFailed) {
					aiStepDropResource = 0;
				} else if (pathCompleted) {
					aiStepDropResource++;
				}
				return;
			case 2:
				thisMob.setCurrentTask(Text.getText("aiTask.base.droppingResource.dropping"));
				// Another resource may have landed here while the mob walked, so the tile is
				// checked again. If it is occupied, nothing is dropped and step 0 searches from
				// the current tile.
				if (!resource.isResourcesOnGround(tileX, tileY)) {
					dropResource(tileX, tileY);
					aiStepDropResource = 0;
				} else {
					aiStepDropResource = 0;
				}
				return;
		}
	}
	
	/**
	 * Moves only the first carried resource, and returns the drop state machine to step 0.
	 */
	private void dropResource(int x, int y) throws SlickException {
		ResourceBase carried = thisMob.removeFirstCarriedResource();
		resource.setResourcesOnGround(x, y, carried);
		aiStepDropResource = 0;
	}
	
	/**
	 * Returns false when no tool is held. Otherwise it checks whether the tool's type is in the
	 * job's list of preferred tools.
	 */
	protected boolean hasPreferredTools() {
		if (thisMob.getInventoryToolSlot() == null) {
			return false;
		}
		ArrayList<ResourceModule.ResourceType> preferredTools = thisMob.getMobJobType().getJob().getPreferredTools();
		return preferredTools.contains(thisMob.getInventoryToolSlot().getType());
	}
	
	protected void eatFoodInInventory() throws SlickException {
		// Checks if the entity has food and invokes the eatFood method if it has food to eat
		if (thisMob.getInventoryFoodSlot() == null || thisMob.getInventoryFoodSlot().getType().getTemplate().getFoodPerUse() <= 0) {
			return;
		}
		eatFood(thisMob.getInventoryFoodSlot());
		return;
	}
	
	protected void drinkWaterInInventory() throws SlickException {
		// Checks if the entity has water and invokes the drinkWater method if it has water to drink
		if (thisMob.getInventoryWaterSlot() == null || thisMob.getInventoryWaterSlot().getType().getTemplate().getWaterPerUse() <= 0) {
			return;
		}
		drinkWater(thisMob.getInventoryWaterSlot());
		return;
	}
	
	/**
	 * Each call adds one tick. For example, with an eat time of 60 the food is consumed on the
	 * 60th call and the counter restarts. The crumb and smoke particles appear only outside
	 * buildings, with a random chance on each call.
	 */
	protected void eatFood(ResourceBase food) throws SlickException {
		// Eats an object and lowers the hunger level
		Text.setVariableText("resourceName", food.getType().getTemplate().getName());
		thisMob.setCurrentTask(Text.getText("aiTask.base.eatingFood"));
		thisMob.setPositionEat();
		
		if (!thisMob.isInsideBuilding()) {
			if (Utilities.randomInt(50) == 0) {
				particle.newParticle(
					thisMob.getCenterPixelX(true) + Utilities.randomInt(2), 
					thisMob.getCenterPixelY(true) - 3, 
					90.0f, 
					ParticleModule.ParticleType.SMOKE_SPECK, 
					ParticleModule.ParticleSet.BLOOD_GREEN
				);
			}
			
			if (Utilities.randomInt(20) == 0) {
				particle.newParticle(
					thisMob.getCenterPixelX(true) + Utilities.randomInt(2), 
					thisMob.getCenterPixelY(true) - 3, 
					90.0f, 
					ParticleModule.ParticleType.CRUMB, 
					ParticleModule.ParticleSet.BLOOD_GREEN
				);
			}
		}
		
		thisMob.runHungerEatTimeTick(1);
		
        if (thisMob.getHungerEatTimeTick() >= thisMobFlags.getHungerEatTime()) {
        	thisMob.consumeResource(food);
        	thisMob.resetHungerEatTimeTick();
        }
	}
	
	/**
	 * Works like eatFood, using the thirst timer and drink time. Outside buildings it shows only a
	 * chance of water crumbs.
	 */
	protected void drinkWater(ResourceBase water) throws SlickException {
		// Drinks water from an object and lowers the thirst level
		Text.setVariableText("resourceName", water.getType().getTemplate().getName());
		thisMob.setCurrentTask(Text.getText("aiTask.base.drinkingWater"));
		thisMob.setPositionDrinkBottle();
		
		if (!thisMob.isInsideBuilding()) {
			if (Utilities.randomInt(20) == 0) {
				particle.newParticle(
					thisMob.getCenterPixelX(true) + Utilities.randomInt(2), 
					thisMob.getCenterPixelY(true) - 3, 
					90.0f, 
					ParticleModule.ParticleType.CRUMB, 
					ParticleModule.ParticleSet.WATER
				);
			}
		}
		
		thisMob.runThirstDrinkTimeTick(1);
		
        if (thisMob.getThirstDrinkTimeTick() >= thisMobFlags.getThirstDrinkTime()) {
        	thisMob.consumeResource(water);
        	thisMob.resetThirstDrinkTimeTick();
        }
	}
	
	/**
	 * The tool slot is tried before the recovery slot, and only one item is used per call. An item
	 * with no health percent per use is skipped.
	 */
	protected void repairHealthInInventory(boolean resetAI) throws SlickException {
		// Checks if the entity has a healing item and invokes the repairHealth method with it
		if (thisMob.getInventoryToolSlot() != null && thisMob.getInventoryToolSlot().getType().getTemplate().getHealthPercentPerUse() > 0) {
			repairHealth(thisMob.getInventoryToolSlot(), resetAI);
			return;
		}
		if (thisMob.getInventoryRecoverySlot() != null && thisMob.getInventoryRecoverySlot().getType().getTemplate().getHealthPercentPerUse() > 0) {
			repairHealth(thisMob.getInventoryRecoverySlot(), resetAI);
			return;
		}
	}
	
	/**
	 * After the item's use time in ticks, it heals a percentage of maximum hit points, truncated:
	 * 25% of 80 gives (int)(80 * 0.25) = 20. The item loses one use, and when resetAI is true the
	 * mob returns to its AIStart node.
	 */
	protected void repairHealth(ResourceBase repairTool, boolean resetAI) throws SlickException {
		// Repairs health and diminishes the item it was repaired with
		Text.setVariableText("resourceName", repairTool.getType().getTemplate().getName());
		thisMob.setCurrentTask(Text.getText("aiTask.base.recoveringHealth"));
		thisMob.setPositionInteract();
		
		if (!thisMob.isInsideBuilding()) {
			if (Utilities.randomInt(50) == 0) {
				particle.newParticle(
					thisMob.getCenterPixelX(true) + Utilities.randomInt(2), 
					thisMob.getCenterPixelY(true) - 3, 
					90.0f, 
					ParticleModule.ParticleType.SMOKE_SPECK, 
					ParticleModule.ParticleSet.GRAY
				);
			}
			
			if (Utilities.randomInt(20) == 0) {
				particle.newParticle(
					thisMob.getCenterPixelX(true) + Utilities.randomInt(2), 
					thisMob.getCenterPixelY(true) - 3, 
					90.0f, 
					ParticleModule.ParticleType.CRUMB, 
					ParticleModule.ParticleSet.GRAY
				);
			}
		}
		
		thisMob.runHealthRepairTimeTick(1);
		
        if (thisMob.getHealthRepairTimeTick() >= repairTool.getType().getTemplate().getUseTime()) {
        	thisMob.increaseHitPoints((int) (thisMob.getHitPointsMax() * (repairTool.getType().getTemplate().getHealthPercentPerUse() / 100f)));
        	repairTool.decreaseUses(1);
        	thisMob.resetHealthRepairTimeTick();
        	if (resetAI) {
        		switchNode(thisMob.getAIStart());
        	}
        }
	}


	/**
	 * Null unless aiName is assigned outside this class.
	 */
	public AIName getAIName() {
		return aiName;
	}
	
	public int getAIStep() {
		return aiStep;
	}
}
