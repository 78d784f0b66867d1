/*
 * Drives a working mob through a three-step harvest cycle, one step per execute call, with aiStep
 * choosing the step. getWork picks the nearest free harvest-selected tile whose resource type
 * still needs workers. It fills the mob's Assignment with a reachable standing tile next to that
 * tile, plus the tile itself, then requests a path. pathfindToResource walks the path while
 * rechecking the target, and harvestResource counts work ticks until the job's work time passes,
 * then moves the harvested resource into the mob's carried list. Any carried load is dropped
 * before a step runs, and the static branch fields are set from the current mob on every execute
 * call.
 */
package rtr.mobs.ai;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.SoundModule;
import rtr.font.Text;
import rtr.goal.Goal;
import rtr.map.WorkSelectionModule;
import rtr.mobs.MobBase;
import rtr.mobs.jobs.MobJobBase;
import rtr.particles.ParticleModule;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class AIHarvestWork extends AIBase {
	
	/**
	 * Values of aiStep read by execute's switch; each step method moves aiStep on or leaves the
	 * node through switchNode.
	 */
	private final static int GET_WORK = 0;
	private final static int PATHFIND_TO_RESOURCE = 1;
	private final static int HARVEST_RESOURCE = 2;
	
	/**
	 * Static, so one set is shared by every instance; execute sets them from thisMob before any
	 * step method reads them.
	 */
	private static AIBase resetBranch;
	private static AIBase failBranch;
	private static AIBase exitBranch;
	
	public AIHarvestWork(MobBase m) {
		super(m);
		
		aiName = AIName.AI_HARVEST_WORK;
		interruptAll = true;
	}
	
	@Override
	public boolean allowRun() {
		// Only mobs whose flags allow work and whose job is not NONE run this node.
		if (thisMobFlags.getAllowWork() && thisMob.getMobJobType() != MobJobBase.MobJobType.NONE) {
			return true;
		}
		return false;
	}
	
	@Override
	public boolean tryRun() {
		return allowRun();
	}
	
	@Override
	public void execute() throws SlickException {
		super.execute();
		
		if (interruptCheck()) {
			return;
		}
		
		resetBranch = thisMob.getAIStart();
		failBranch = thisMob.getAIHarvestWaterWork();
		exitBranch = thisMob.getAICaptureAnimalsInHand();
		
		// While anything is carried the step switch is skipped, so a new harvest starts only after
		// the load has been dropped.
		if (thisMob.hasCarriedResources()) {
			runDropResource();
			return;
		}
		else {
			switch(aiStep) {
				case GET_WORK: 
					getWork();
					break;
				case PATHFIND_TO_RESOURCE: 
					pathfindToResource(); 
					break;
				case HARVEST_RESOURCE: 
					harvestResource(); 
					break;
			}
			
			return;
		}
	}
	
	private void getWork() throws SlickException {
		
		/*****
		 * Check if job allows for harvesting resources
		 */
		
		MobJobBase.MobJobType jobType = thisMob.getMobJobType();
		
		if (jobType == MobJobBase.MobJobType.NONE) {
			switchNode(failBranch);
			return;
		}
		
		MobJobBase job = jobType.getJob();
		if (!job.canWorkerHarvest()) {
			switchNode(failBranch);
			return;
		}
		
		/*****
		 * Check if worker already has enough people working for each resource type
		 */
		
		ArrayList<OrderedPair> resourceList = new ArrayList<OrderedPair>();
		
		// A type adds its selected tiles only when it has a maintain or make target and
		// enoughWorkersHarvesting returns false; dirty water buckets are never collected here.
		for (ResourceModule.ResourceType t : job.getCanWorkerHarvest()) {
			if (t == ResourceModule.ResourceType.DIRTY_WATER_BUCKET) {
				continue;
			}
			
			if (resource.getResourceMaintainAmount(t) > 0 || resource.getResourceMakeAmount(t) > 0) {
				if (!enoughWorkersHarvesting(t)) { //Not enough workers on this resource
					resourceList.addAll(workSelection.getHarvestSelectionMapArray(t));
				}
			}
		}
		
		// Sorted nearest-first, so the loop below assigns the closest tile that passes every
		// check.
		resourceList = OrderedPair.sortPairsDistance(thisMob.getTileX(), thisMob.getTileY(), resourceList);
		
		/*****
		 * Check if tile at harvest position is occupied
		 */

		if (resourceList.size() == 0) {
			switchNode(failBranch);
			return;
		}
		
		byte[][] blockMap = map.getMapData().getBlockMap(thisMobFlags.getBlockMapGroup());
		for (int i = 0; i < resourceList.size(); i++) {
			int checkX = resourceList.get(i).getX();
			int checkY = resourceList.get(i).getY();
			
			// Only mobs whose flags report canIgnoreThreatenedTiles check the threat map; for them
			// a threatened tile is skipped.
			if (thisMob.getMobFlags().canIgnoreThreatenedTiles()) { //have entity or job that ignores risk
				if (map.getMapThreatMap().isTileThreatened(checkX, checkY)) { //but this one is threatened
					continue;
				}
			}
			
			/*****
			 * Dont allow harvest if surrounded by obstacles
			 */
			
			if (blockMap[checkX][checkY - 1] == 0
					|| blockMap[checkX - 1][checkY] == 0
					|| blockMap[checkX + 1][checkY] == 0
					|| blockMap[checkX][checkY + 1] == 0) {
				// A zero in the block map on any of the four orthogonal neighbours lets the tile
				// through; a tile with all four neighbours non-zero is skipped.
				;
			}
			else {	
				continue;
			}
			
			/*****
			 * Don't allow harvest if another mob is already assigned
			 */
			
			if (!mob.isWorkAssigned(checkX, checkY, Assignment.AssignmentType.HARVESTING)) {
				// A tile that some mob already holds under a HARVESTING assignment is passed over.
				;
			}
			else {
				continue;
			}
			
			// Only neighbours this mob can reach become candidate standing tiles; a tile with none
			// falls through to the next candidate.
			ArrayList<OrderedPair> validCoordinates = new ArrayList<OrderedPair>();
			if (thisMob.canReach(checkX, checkY - 1)) {
				validCoordinates.add(OrderedPair.getOrderedPair(checkX, checkY - 1));
			}
			if (thisMob.canReach(checkX, checkY + 1)) {
				validCoordinates.add(OrderedPair.getOrderedPair(checkX, checkY + 1));
			}
			if (thisMob.canReach(checkX - 1, checkY)) {
				validCoordinates.add(OrderedPair.getOrderedPair(checkX - 1, checkY));
			}
			if (thisMob.canReach(checkX + 1, checkY)) {
				validCoordinates.add(OrderedPair.getOrderedPair(checkX + 1, checkY));
			}
			if (validCoordinates.size() > 0) {
				Assignment assignment = thisMob.getAssignment();
				// The old assignment is cleared first, and finalizeAssignment runs only after
				// every field is set.
				assignment.reset();
				assignment.setPrimaryCoordinates(validCoordinates.get(Utilities.randomInt(validCoordinates.size()))); //One random coordinate as destination
				assignment.setSecondaryCoordinates(resourceList.get(i)); //Harvest tile coordinates as secondary
				
				assignment.setPickupResourceType(resource.getResourceType()[resourceList.get(i).getX()][resourceList.get(i).getY()]); //Save the resource type
				assignment.setAssignmentType(Assignment.AssignmentType.HARVESTING);
				assignment.finalizeAssignment();
				
				// The path goes to the adjacent standing tile, and the harvest is done from there.
				requestPath(thisMob.getAssignment().getPrimaryCoordinates());
				aiStep = PATHFIND_TO_RESOURCE;
				return;
			}
		}
		
		// Reached when the list held no tile that passed every check and had a reachable
		// neighbour.
		switchNode(failBranch);
	}
	
	private void pathfindToResource() throws SlickException {
		thisMob.setCurrentTask(Text.getText("aiTask.harvestWork.pathfindToResource"));
		
		runPath();
		Assignment assignment = thisMob.getAssignment();
		
		// Any failed check falls through to resetBranch: a failed path, a threatened target for
		// mobs that check threat, a target no longer marked HARVEST_TERRAIN, or a type with enough
		// workers. Otherwise the mob keeps walking and moves to HARVEST_RESOURCE only once
		// pathCompleted is set.
		if (!pathFailed && !(thisMob.getMobFlags().canIgnoreThreatenedTiles() 
				&& map.getMapThreatMap().isTileThreatened(assignment.getSecondaryX(), assignment.getSecondaryY()))) { 			
			if (workSelection.getSelectionMap()[assignment.getSecondaryX()][assignment.getSecondaryY()] == WorkSelectionModule.SelectionType.HARVEST_TERRAIN.ordinal()) {
				if (!enoughWorkersHarvesting(thisMob.getAssignment().getPickupResourceType())) {
					
					if (pathCompleted) {
						aiStep = HARVEST_RESOURCE;
					}
					
					return;
				}
			}
		}

		switchNode(resetBranch);
	}
	
	private void harvestResource() throws SlickException {
		thisMob.setCurrentTask(Text.getText("aiTask.harvestWork.harvestResource"));
		
		MobJobBase.MobJobType jobType = thisMob.getMobJobType();
		
		if (jobType == MobJobBase.MobJobType.NONE) {
			switchNode(resetBranch);
			return;
		}
		
		Assignment assignment = thisMob.getAssignment();
		
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();
		float mobX = thisMob.getMobX();
		float mobY = thisMob.getMobY();
		
		if (thisMob.getMobFlags().canIgnoreThreatenedTiles() && map.getMapThreatMap().isTileThreatened(assignment.getSecondaryX(), assignment.getSecondaryY())) {
			switchNode(resetBranch);
			return;
		}
		
		/*****
		 * Check if assignment is still valid
		 */
		
		if (!(workSelection.getSelectionMap()[assignment.getSecondaryX()][assignment.getSecondaryY()] == WorkSelectionModule.SelectionType.HARVEST_TERRAIN.ordinal()
				   && resource.getResourceValues()[assignment.getSecondaryX()][assignment.getSecondaryY()] > 0
				   && assignment.getPrimaryX() == tileX
				   && assignment.getPrimaryY() == tileY)) {
			
			// Reached when the target lost its HARVEST_TERRAIN mark, its resource value fell to 0,
			// or the mob is not standing on the primary tile.
			switchNode(resetBranch);
			return;
		}
		
		/*****
		 * Check if enough workers are already harvesting this resource
		 */
		
		if (!enoughWorkersHarvesting(thisMob.getAssignment().getPickupResourceType())) {
			;
		}
		else {
			// Too many workers leads to failBranch, while the validity checks above lead to
			// resetBranch.
			switchNode(failBranch);
			return;
		}				
		
		/*****
		 * Else do harvest
		 */
		
		boolean usingTools = hasPreferredTools();
		
		if (usingTools) {
			thisMob.setPositionInteractWithTool();
		}
		else {
			thisMob.setPositionInteract();
		}
		
		// Faces the mob toward the target; for example a target at (tileX + 1, tileY) gives EAST.
		// A target that is not orthogonally adjacent leaves the facing unchanged.
		if (assignment.getSecondaryX() == tileX + 1 && assignment.getSecondaryY() == tileY) { thisMob.setPosition(MobBase.MobPosition.EAST); }
		else if (assignment.getSecondaryX() == tileX - 1 && assignment.getSecondaryY() == tileY) { thisMob.setPosition(MobBase.MobPosition.WEST); }
		else if (assignment.getSecondaryX() == tileX && assignment.getSecondaryY() == tileY + 1) { thisMob.setPosition(MobBase.MobPosition.SOUTH); }
		else if (assignment.getSecondaryX() == tileX && assignment.getSecondaryY() == tileY - 1) { thisMob.setPosition(MobBase.MobPosition.NORTH); }
		
		// Work ticks build up across calls and restart only through resetWorkDelayTick once a
		// harvest completes.
		thisMob.runWorkDelayTick(1);
		
		int damageAmount = 1;
		int noiseRadius = 1;
		int threatRadius = 1;
		int immediateIncrease = 1;
		
		thisMob.doWork(damageAmount, noiseRadius, threatRadius, immediateIncrease);
		
		// Effects fire on ticks that divide by 35. The sound comes from the first of 12 tile
		// layers that has a resource type, and each of 1 or 2 rounds spawns a dust group and a
		// smoke group.
		if (thisMob.getWorkDelayTick() % 35 == 0) { //particles and sounds
			for (int l = 0; l < 12; l++) {
				int tileID = map.getTileId(assignment.getSecondaryX(), assignment.getSecondaryY(), l);
				
				ResourceModule.ResourceType resourceType = map.getMapTileLoader().getTileResourceType(tileID);
				if (resourceType == null) { continue; }
				
				if (resourceType == ResourceModule.ResourceType.WOOD) {
					sound.playSound(SoundModule.SoundType.WOOD_CHOP, mobX, mobY);
				}
				else if (resourceType == ResourceModule.ResourceType.ROCK) {
					sound.playSound(SoundModule.SoundType.MINING, mobX, mobY);
				}
				
				break;
			}
			
			int attackX = assignment.getSecondaryX();
			int attackY = assignment.getSecondaryY();
			// Tile-to-pixel uses 16-pixel tiles, and the 8 aims at the tile centre. A mob centre
			// 16 pixels east of the target centre gives xDiff 16 and yDiff 0, so the angle is 0
			// degrees.
			double xDiff = thisMob.getCenterPixelX(true) - (attackX * 16) - 8;
			double yDiff = thisMob.getCenterPixelY(true) - (attackY * 16) - 8;
			float angle = (float) Math.toDegrees(Math.atan2(yDiff, xDiff)); 
			
			int randomParticles = Utilities.randomInt(2) + 1;
			
			for (int x = 0; x < randomParticles; x++) {
				particle.newParticleGroup(attackX * 16 + Utilities.randomInt(16), attackY * 16 + Utilities.randomInt(16),
						angle, ParticleModule.ParticleGroup.DUST, ParticleModule.ParticleSet.BLACK);
				
				particle.newParticleGroup(attackX * 16 + Utilities.randomInt(8) + 2, (attackY - 1) * 16 + Utilities.randomInt(8) + 2,
						ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.GRAY);
			}
		}
		
		// The tick count must go past getCalculatedWorkTime; equal is not enough.
		if (thisMob.getWorkDelayTick() > mobJob.getCalculatedWorkTime(thisMob)) { //if enough time has elapsed
			if (usingTools) {
				thisMob.getInventoryToolSlot().decreaseUses(1);
			}
			
			thisMob.awardXP(Utilities.randomInt(5) + 5);
			
			if (thisMobFlags.getAllowGodExperience()) {
				god.increaseGodXP(0.01, GodModule.GodXPType.HARVESTING_RESOURCES);
				goal.updateGoalProgress(Goal.GoalType.HARVEST_RESOURCE, thisMob.getAssignment().getPickupResourceType(), 1);
			}
			
			thisMob.addCarriedResource(resource.harvestResource(assignment.getSecondaryX(), 
					assignment.getSecondaryY(), true, 40));
			
			// The make amount goes down only when it is a real count, not the storage or infinite
			// value.
			if (!(resource.getResourceMakeAmount(thisMob.getAssignment().getPickupResourceType()) == ResourceModule.RESOURCE_STORAGE_AMOUNT
					|| resource.getResourceMakeAmount(thisMob.getAssignment().getPickupResourceType()) == ResourceModule.RESOURCE_INFINITE_AMOUNT)) {
				
				resource.decreaseResourceMakeAmount(thisMob.getAssignment().getPickupResourceType(), 1);
			}
			
			// The assignment and tick count are cleared before the next search, so later checks
			// start fresh.
			thisMob.getAssignment().reset();
			thisMob.resetWorkDelayTick();
			
			/*****
			 * Check if more resources nearby
			 */
			
			ArrayList<ResourceBase> resourcesNearby = resource.getResourcesNearby(tileX, tileY, thisMobFlags.getWorkNearbyResourcesOnGroundDistance());
			resourcesNearby = resource.cullResourcesByDistance(tileX, tileY, thisMobFlags.getWorkNearbyResourcesOnGroundDistance(),
					resourcesNearby, thisMobFlags.getBlockMapGroup());
			
			int countSameType = 0;
			for (ResourceBase r : resourcesNearby) {
				if (r.getType() == thisMob.getCarriedResourcesListType()) {
					countSameType++;
				}
			}
			
			// The chance of staying here falls as same-type resources pile up nearby. Fewer than
			// 12 gives 1, so GET_WORK always follows; 18 gives 3, so about one call in three
			// continues and the rest go to exitBranch.
			countSameType /= 6;
			if (countSameType < 1) {
				countSameType = 1;
			}
			
			if (Utilities.randomInt(countSameType) == 0) {
				aiStep = GET_WORK; //Look for more harvest work
			}
			else {
				switchNode(exitBranch);
			}
			
			return;
		}
	}
	
	/**
	 * Returns true when no more workers are needed for the type and false while more are needed,
	 * and infinite make or maintain targets always return false. For finite targets, with make 2,
	 * two other harvesters, maintain 10 and total 8, both differences are 0, so the result is
	 * true. In storage mode, space 10 minus ground 4, harvesters 3 and carried 3 is 0, so the
	 * result is also true.
	 */
	private boolean enoughWorkersHarvesting(ResourceModule.ResourceType resourceType) {
		if (resource.getResourceMakeAmount(resourceType) == ResourceModule.RESOURCE_INFINITE_AMOUNT
				|| resource.getResourceMaintainAmount(resourceType) == ResourceModule.RESOURCE_INFINITE_AMOUNT) {
			
			return false;
		}
		
		int harvestCount = 0;
		
		ArrayList<MobBase> mobArray = mob.getMobsByAssignment(Assignment.AssignmentType.HARVESTING, false);
		
		for (MobBase m : mobArray) {
			if (m.getAssignment() == null) {
				continue;
			}
			
			// The mob's own assignment is left out, so rechecks during pathing and harvesting do
			// not count it against itself.
			if (m == thisMob) {
				continue;
			}
			
			Assignment assignment = m.getAssignment();
			
			ResourceModule.ResourceType assignmentResourceType = assignment.getPickupResourceType();
			if (assignmentResourceType == resourceType) {
				harvestCount++;
			}
		}
		
		if (resource.getResourceMakeAmount(resourceType) != ResourceModule.RESOURCE_STORAGE_AMOUNT
				&& resource.getResourceMaintainAmount(resourceType) != ResourceModule.RESOURCE_STORAGE_AMOUNT) {
			
			if (resource.getResourceMakeAmount(resourceType) - harvestCount <= 0 &&
					resource.getResourceMaintainAmount(resourceType) - resource.getResourceTotal(resourceType, true) - harvestCount <= 0) {
				
				return true;
			}
			else {
				return false;
			}
		}
		else {
			int storageSpace = resource.getResourceStoresSpace(resourceType);
			int resourcesOnGround = resource.getResourceGround(resourceType, true);
			int resourcesCarried = resource.getResourceCarried(resourceType);
			
			if (storageSpace - resourcesOnGround - harvestCount - resourcesCarried <= 0) {
				return true;
			}
			else {
				return false;
			}
		}
	}
	
}
