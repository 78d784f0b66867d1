package rtr.mobs.jobs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import org.newdawn.slick.SlickException;

import rtr.ModuleBase;
import rtr.console.Console;
import rtr.mobs.MobBase;
import rtr.mobs.MobBase.MobGroup;
import rtr.mobs.jobs.MobJobBase.MobJobType;
import rtr.objects.ObjectBase;
import rtr.objects.ObjectModule.ObjectSortGroup;
import rtr.objects.objectflags.ObjectFlags;
import rtr.resources.ResourceModule.ResourceType;
import rtr.save.YMLDataMap;
import rtr.states.StateBase;
import rtr.system.Game;
import rtr.utilities.Assignment.AssignmentType;

/**
 * Tracks desired, current and maximum workers for each job type and ranks unfilled jobs by demand.
 * Every getter unboxes an EnumMap value, so all three maps must hold every MobJobType before use.
 * Otherwise get returns null and unboxing throws.
 */
public class MobJobModule extends ModuleBase {

	private EnumMap<MobJobType,Integer> desiredWorkers;
	private EnumMap<MobJobType,Integer> currentWorkers;
	private EnumMap<MobJobType,Integer> maximumWorkers;
	private int totalCurrentWorkers;
	private int totalCurrentWorkersPlusEnroute; // Includes workers en route that will be getting jobs;
	private int totalDesiredWorkers;
	private ArrayList<MobJobType> jobDemand; // Ordered list of jobs from highest demand to lowest demand
	private int unassignedVillagers = 0;

	public MobJobModule() {
		desiredWorkers = new EnumMap<MobJobType,Integer>(MobJobType.class);
		currentWorkers = new EnumMap<MobJobType,Integer>(MobJobType.class);
		maximumWorkers = new EnumMap<MobJobType,Integer>(MobJobType.class);
		jobDemand = new ArrayList<MobJobType>();
	}

	public void initModule(ModuleType moduleType, StateBase state) throws SlickException {
		super.initModule(moduleType, state);

		initLoad();
	}

	@Override
	public void resetModule() throws SlickException {
		super.resetModule();

		desiredWorkers.clear();
		currentWorkers.clear();
		maximumWorkers.clear();
	}

	protected void newMainMenu() throws SlickException {

	}

	/**
	 * Every type is zeroed first, because the tally below adds one to the stored value and needs
	 * it present.
	 */
	protected void newPlay() throws SlickException {
		// Populate the module's data
		for (MobJobType t : MobJobType.values()) {
			desiredWorkers.put(t, 0);
			currentWorkers.put(t, 0);
			maximumWorkers.put(t, 0);
		}

		// Fetch current list of all villagers
		ArrayList<MobBase> villagers = mob.getMobsByGroup(MobGroup.VILLAGER, false);

		// Tally the number of workers for each profession
		for (MobBase m : villagers) {
			currentWorkers.put(m.getMobJobType(), currentWorkers.get(m.getMobJobType()) + 1);
		}
		
		calculateTotalWorkers();
		calculateJobDemand();
	}

	@Override
	protected void loadPlay() throws SlickException {
		loadRegionalSaveData();
	}

	protected void newMapEditor() throws SlickException {

	}

	protected void loadMapEditor() throws SlickException {

	}

	protected void newWorldMap() throws SlickException {

	}

	protected void loadWorldMap() throws SlickException {

	}

	/**
	 * All types are zeroed first because saves omit job types whose three counts are zero. Such
	 * types then load as 0.
	 */
	protected void loadRegionalSaveData() throws SlickException {
		for (MobJobType t : MobJobType.values()) {
			desiredWorkers.put(t, 0);
			currentWorkers.put(t, 0);
			maximumWorkers.put(t, 0);
		}

		YMLDataMap dataMap = save.getActiveRegionalSave().getAndUnloadModuleSaveData(moduleType);

		for (MobJobType t : MobJobType.values()) {
			if (dataMap.containsMap(t.toString())) {
				YMLDataMap thisMap = dataMap.getSubMap(t.toString());
				if (thisMap != null) {
					// Missing keys fall back to 0. A non-numeric value makes parseInt throw.
					desiredWorkers.put(t, Integer.parseInt(thisMap.getOrDefault("desiredWorkers", 0)));
					currentWorkers.put(t, Integer.parseInt(thisMap.getOrDefault("currentWorkers", 0)));
					maximumWorkers.put(t, Integer.parseInt(thisMap.getOrDefault("maximumWorkers", 0)));
				}
			}
		}
		
		// For the 33f to Release 1b update when the Guard job became Ranger job.
		if (dataMap.containsMap("GUARD")) {
			Console.saveConverterOut(this, "InDev 33f", "Release 1b", "Old GUARD data found, converting to RANGER.");
			
			YMLDataMap thisMap = dataMap.getSubMap("GUARD");
			if (thisMap != null) {
				desiredWorkers.put(MobJobType.RANGER, Integer.parseInt(thisMap.getOrDefault("desiredWorkers", 0)));
				currentWorkers.put(MobJobType.RANGER, Integer.parseInt(thisMap.getOrDefault("currentWorkers", 0)));
				maximumWorkers.put(MobJobType.RANGER, Integer.parseInt(thisMap.getOrDefault("maximumWorkers", 0)));
			}
		}
	}

	protected void loadWorldSaveData() throws SlickException {

	}

	/**
	 * Only non-zero counts are written, and a type with all three at zero is skipped entirely. For
	 * example, desired 2, current 0, max 4 writes only desiredWorkers and maximumWorkers.
	 */
	public YMLDataMap getRegionalSaveData() {
		YMLDataMap dataMap = new YMLDataMap();
		dataMap.put("version", Game.getVersion());

		for (MobJobType t : MobJobType.values()) {
			Map<String,Object> thisMap = new HashMap<String,Object>();

			if (desiredWorkers.get(t) != 0) {
				thisMap.put("desiredWorkers", desiredWorkers.get(t));
			}
			if (currentWorkers.get(t) != 0) {
				thisMap.put("currentWorkers", currentWorkers.get(t));
			}
			if (maximumWorkers.get(t) != 0) {
				thisMap.put("maximumWorkers", maximumWorkers.get(t));
			}

			if (desiredWorkers.get(t) != 0 || currentWorkers.get(t) != 0 || maximumWorkers.get(t) != 0) {
				dataMap.put(t.toString(), thisMap);
			}
		}

		return dataMap;
	}

	public void update() throws SlickException {
		// This code handles the maximum workers for all objects that provide jobs.
		ArrayList<ObjectBase> objects = object.getObjectsBySortGroup(ObjectSortGroup.PROVIDES_JOB_SLOTS);

		// The maximum is rebuilt from scratch every update, from in-range objects only. For
		// example, two in-range objects giving 3 slots each make 6.
		for (MobJobType t : MobJobType.values()) {
			maximumWorkers.put(t, 0);
		}

		for (ObjectBase o : objects) {
			ObjectFlags objectFlags = o.getObjectFlags();
			
			if (o.isInRange() && objectFlags.getWorkerJobType() != MobJobType.NONE) {
				maximumWorkers.put(objectFlags.getWorkerJobType(), maximumWorkers.get(objectFlags.getWorkerJobType()) + objectFlags.getWorkersProvided());
			}
		}

		// Cap the desired workers at the maximum number of workers available
		for (MobJobType t : MobJobType.values()) {
			// Desired is overwritten, not remembered. If a building goes out of range, the lowered
			// desired count stays low when the maximum recovers.
			if (desiredWorkers.get(t) > maximumWorkers.get(t)) {
				desiredWorkers.put(t, maximumWorkers.get(t));
			}
		}
		
		// Calculate the number of unassigned villagers
		unassignedVillagers = 0;
		
		// Fetch current list of all villagers
		ArrayList<MobBase> villagers = mob.getMobsByGroup(MobGroup.VILLAGER, false);
		
		for (MobBase m : villagers) {
			// Count villagers allowed to work who have no job and aren't getting one, or who are quitting
			if (m.getMobFlags().getAllowWork() &&
					(
					 	(m.getMobJobType() == MobJobType.NONE && m.getAssignment().getAssignmentType() != AssignmentType.GET_JOB) ||
					 	(m.getAssignment().getAssignmentType() == AssignmentType.QUIT_JOB)
					)
			) {
				unassignedVillagers++;
			}
		}
		
		// Calculate total desired and current workers
		calculateTotalWorkers();
		
		// Calculate the worker demand for each job
		calculateJobDemand();
	}

	/**
	 * Job types flagged notCounted are left out of both totals. The en-route adjustment below,
	 * though, counts every villager that is hiring or quitting, whatever its job.
	 */
	public void calculateTotalWorkers() {
		// Fetch current list of all villagers
		ArrayList<MobBase> villagers = mob.getMobsByGroup(MobGroup.VILLAGER, false);
		
		int totalCurrent = 0;
		int totalDesired = 0;

		for (MobJobType t : MobJobType.values()) {
			if (!t.getJob().isNotCounted()) {
				totalCurrent += currentWorkers.get(t);
				totalDesired += desiredWorkers.get(t);
			}
		}
		
		totalCurrentWorkers = totalCurrent;
		totalDesiredWorkers = totalDesired;
		
		// Account for any workers who may be en route to get a job or en route to quit
		int hiring = 0;
		int quitting = 0;
		
		for (MobBase m : villagers) {
			if (m.getAssignment().getAssignmentType() == AssignmentType.GET_JOB) {
				hiring++;
			} else if (m.getAssignment().getAssignmentType() == AssignmentType.QUIT_JOB) {
				quitting++;
			}
		}
		
		// Example: 10 current, 2 heading to get a job and 1 heading to quit gives 11.
		totalCurrent += hiring - quitting;
		
		totalCurrentWorkersPlusEnroute = totalCurrent;
	}
	
	public int getTotalCurrentWorkers() {
		return totalCurrentWorkers;
	}
	
	/**
	 * Returns the en-route total whatever includeEnroute holds. The one-argument overload gives
	 * the plain total.
	 */
	public int getTotalCurrentWorkers(boolean includeEnroute) {
		return totalCurrentWorkersPlusEnroute;
	}
	
	public int getTotalDesiredWorkers() {
		return totalDesiredWorkers;
	}

	/**
	 * Lists jobs that want workers and have fewer than desired, counting those en route. The list
	 * is sorted by ascending fill percentage, so the least-filled job comes first.
	 */
	public void calculateJobDemand() {
		jobDemand.clear();

		// Determine which jobs are not filled and add them to a list
		for (MobJobType t : MobJobType.values()) {
			if (desiredWorkers.get(t) > 0 && getCurrentWorkers(t, true) < desiredWorkers.get(t)) {
				jobDemand.add(t);
			}
		}

		// Sort the job IDs such that the job ID with the highest demand will be first, based on the % of how many workers the job has and how many it needs
		Collections.sort(jobDemand, new Comparator<MobJobType>() {
			public int compare(MobJobType m1, MobJobType m2) {
				if (m1 == m2) {
					return 0;
				} else {
					// Percentages are truncated before subtracting, so 33.3 and 33.9 tie.
					// Collections.sort is stable, so ties keep enum order. Example: 1 of 3 gives
					// 33 and 2 of 4 gives 50, so the first job sorts ahead.
					return (int) getJobFillPercentage(m1) - (int) getJobFillPercentage(m2);
				}
			}
		});
	}

	/**
	 * Returns 0 once a job is full or over. It is only reached for jobs in jobDemand, where
	 * desired is above zero.
	 */
	private float getJobFillPercentage(MobJobType t) {
		float percent = 0F;
		int currentWorkers = getCurrentWorkers(t, true);

		if (currentWorkers < desiredWorkers.get(t)) {
			percent = (float) currentWorkers * 100F / (float) desiredWorkers.get(t);
		}

		return percent;
	}
	
	public int getDesiredWorkers(MobJobType t) {
		return desiredWorkers.get(t);
	}
	
	public int getCurrentWorkers(MobJobType t) {
		return currentWorkers.get(t);
	}
	
	/**
	 * Always adds those en route, whatever includeEnroute holds. A villager matches by its current
	 * job or by the job its assignment targets. It scans every villager per call, and the demand
	 * sort calls it twice per comparison.
	 */
	public int getCurrentWorkers(MobJobType t, boolean includeEnroute) {
		// Fetch current list of all villagers
		ArrayList<MobBase> villagers = mob.getMobsByGroup(MobGroup.VILLAGER, false);

		int hiring = 0;
		int quitting = 0;
		
		for (MobBase m : villagers) {
			// Account for any workers who may be en route
			if (m.getMobJobType() == t || m.getAssignment().getMobJobType() == t) {
				if (m.getAssignment().getAssignmentType() == AssignmentType.GET_JOB) {
					hiring++;
				}
				if (m.getAssignment().getAssignmentType() == AssignmentType.QUIT_JOB) {
					quitting++;
				}
			}
		}
		
		return currentWorkers.get(t) + hiring - quitting;
	}
	
	public int getMaximumWorkers(MobJobType t) {
		return maximumWorkers.get(t);
	}
	
	public int getTotalMaximumWorkers() {
		int totalMaximum = 0;
		
		for (MobJobType t : MobJobType.values()) {
			if (!t.getJob().isNotCounted()) {
				totalMaximum += maximumWorkers.get(t);
			}
		}
		
		return totalMaximum;
	}
	
	/**
	 * Desired is capped at the current maximum, and decreaseDesiredWorkers floors it at 0.
	 */
	public void increaseDesiredWorkers(MobJobType t, int amount) {
		desiredWorkers.put(t, desiredWorkers.get(t) + amount);
		
		if (desiredWorkers.get(t) > maximumWorkers.get(t)) {
			desiredWorkers.put(t, maximumWorkers.get(t));
		}
	}
	
	public void decreaseDesiredWorkers(MobJobType t, int amount) {
		desiredWorkers.put(t, desiredWorkers.get(t) - amount);
		
		if (desiredWorkers.get(t) < 0) {
			desiredWorkers.put(t, 0);
		}
	}
	
	/**
	 * Current counts have no bounds. Callers must keep them in step with the villagers actually
	 * holding the job.
	 */
	public void increaseCurrentWorkers(MobJobType t, int amount) {
		currentWorkers.put(t, currentWorkers.get(t) + amount);
	}
	
	public void decreaseCurrentWorkers(MobJobType t, int amount) {
		currentWorkers.put(t, currentWorkers.get(t) - amount);
	}
	
	
	
	/**
	 * NONE means no job currently wants more workers.
	 */
	public MobJobType getHighestDemandJobType() {
		if (jobDemand.size() == 0) {
			return MobJobType.NONE;
		} else {
			return jobDemand.get(0);
		}
	}
	
	public MobJobType getLowestDemandJobType() {
		if (jobDemand.size() == 0) {
			return MobJobType.NONE;
		} else {
			return jobDemand.get(jobDemand.size() - 1);
		}
	}

	public int getUnassignedVillagers() {
		return unassignedVillagers;
	}

	/**
	 * Returns the work time. It starts from the job's base for the task, or 10000 for other tasks.
	 * A positive percentReduction shortens the time and a negative one lengthens it.
	 */
	public int getCalculatedWorkTime(MobBase m) {
		AssignmentType t = m.getAssignment().getAssignmentType();
		ResourceType pickupResourceType = m.getAssignment().getPickupResourceType();
		MobJobBase job = m.getMobJobType().getJob();

		int speedBase = 10000;

		// Determine the base speed of the Mob's task
		if (t == AssignmentType.HARVESTING || t == AssignmentType.TENDING_FARM) {
			speedBase = job.getHarvestSpeedBase();
		} else if (t == AssignmentType.BUILDING || t == AssignmentType.BUILDING_ROAD) {
			speedBase = job.getBuildingSpeedBase();
		} else if (t == AssignmentType.REFINE_RESOURCE || t == AssignmentType.REFINE_WATER) {
			speedBase = job.getRefineSpeedBase();
		} else if (t == AssignmentType.PROCESS_RESOURCE || t == AssignmentType.MAKE_TRASHY_CUBE) {
			speedBase = job.getProcessingTrashSpeedBase();
		} else if (t == AssignmentType.DISMANTLING) {
			speedBase = job.getDismantlingSpeedBase();
		} else if (t == AssignmentType.CLEARING) {
			speedBase = job.getClearingSpeedBase();
		} else if (t == AssignmentType.DIGGING) {
			speedBase = job.getDiggingSpeedBase();
		} else if (t == AssignmentType.REPAIRING || t == AssignmentType.REPAIRING_ROAD) {
			speedBase = job.getRepairSpeedBase();
		} else if (t == AssignmentType.MEDIC_WORK) {
			speedBase = job.getMedicSpeedBase();
		}

		// Calculate speed reduction from objects
		double percentReduction = object.getGlobalWorkSpeedReduction();

		if (t == AssignmentType.HARVESTING) {
			percentReduction += object.getHarvestingSpeedReduction(pickupResourceType);
		} else if (t == AssignmentType.REFINE_RESOURCE || t == AssignmentType.REFINE_WATER) {
			percentReduction += object.getRefiningSpeedReduction(pickupResourceType);
		} else if (t == AssignmentType.PROCESS_RESOURCE || t == AssignmentType.MAKE_TRASHY_CUBE) {
			percentReduction += object.getProcessingTrashSpeedReduction();
		} else if (t == AssignmentType.BUILDING) {
			percentReduction += object.getBuildingSpeedReduction();
		} else if (t == AssignmentType.BUILDING_ROAD) {
			percentReduction += object.getBuildingRoadSpeedReduction();
		} else if (t == AssignmentType.DISMANTLING) {
			percentReduction += object.getDismantlingSpeedReduction();
		} else if (t == AssignmentType.CLEARING) {
			percentReduction += object.getClearingSpeedReduction();
		} else if (t == AssignmentType.REPAIRING) {
			percentReduction += object.getRepairingSpeedReduction();
		} else if (t == AssignmentType.REPAIRING_ROAD) {
			percentReduction += object.getRepairingRoadSpeedReduction();
		} else if (t == AssignmentType.TENDING_FARM) {
			percentReduction += object.getFarmingSpeedReduction();
		} else if (t == AssignmentType.MEDIC_WORK) {
			percentReduction += object.getMedicSpeedReduction();
		}
		
		// Add configured work speed reduction from Mob
		percentReduction += m.getWorkSpeedReductionBase();

		// Add wind strength if applicable
		if (weather.isHighWind()) {
			percentReduction -= 20D; // Minimum of -90% if added to speedReduction
		} else if (weather.isLowWind()) {
			percentReduction -= 10D; // Minimum of -90% if added to speedReduction
		}

		// Add weather movement factor
		percentReduction -= (100F - weather.getMovementSpeedReductionTotal() * 100F);

		// If Mob is pregnant, add a 20% penalty
		if (m.isPregnant()) {
			percentReduction -= 20D; // Minimum of -90% if added to speedReduction
		}

		// If a Mob has a preferred tool, add a bonus. Only tools matching a job's list of preferred tools will receive the bonus.
		if (hasPreferredTools(m)) {
			percentReduction += 50D; // Maximum of +90% if added to speedReduction
		}

		// Limit work speed reduction to 90%
		if (percentReduction > 90D) {
			percentReduction = 90D;
		} else if (percentReduction < -90D) {
			percentReduction = -90D;
		}

		// The cast truncates toward zero.
		speedBase = (int)((double)speedBase - (double)speedBase * (percentReduction / 100D));

		return speedBase;
	}

	/**
	 * False when the tool slot is empty. Otherwise the tool must be on the mob's own job list.
	 */
	private boolean hasPreferredTools(MobBase m) {
		if (m.getInventoryToolSlot() == null) {
			return false;
		} else {
			ArrayList<ResourceType> preferredTools = m.getMobJobType().getJob().getPreferredTools();
			
			return preferredTools.contains(m.getInventoryToolSlot().getType());
		}
	}

}
