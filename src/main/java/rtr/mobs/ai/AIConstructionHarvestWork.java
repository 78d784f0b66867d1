package rtr.mobs.ai;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.GodModule.GodXPType;
import rtr.SoundModule.SoundType;
import rtr.font.Text;
import rtr.goal.Goal.GoalType;
import rtr.map.WorkSelectionModule.SelectionType;
import rtr.mobs.MobBase;
import rtr.mobs.MobBase.MobPosition;
import rtr.mobs.jobs.MobJobBase;
import rtr.mobs.jobs.MobJobBase.MobJobType;
import rtr.objects.ObjectBase;
import rtr.particles.ParticleModule.ParticleGroup;
import rtr.particles.ParticleModule.ParticleSet;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule.ResourceType;
import rtr.utilities.Assignment;
import rtr.utilities.Assignment.AssignmentType;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/**
 * Harvest step machine for construction: finds the top priority building still short of a resource
 * this mob's job can harvest, then harvests a selected tile of that type. It only does so when the
 * resource is not already in storage or lying unassigned on the ground.
 */
public class AIConstructionHarvestWork extends AIBase {
	private static final int FIND_WORK            = 0;
	private static final int PATHFIND_TO_HARVEST_WORK = 1;
	private static final int HARVEST_RESOURCE     = 2;
	private static final int CONTINUE_WORK		  = 3;
	
	/**
	 * Static, so shared by every instance; they are reassigned from the current mob at the start
	 * of each execute, before any step reads them.
	 */
	private static AIBase resetBranch;
	private static AIBase exitBranch;
	private static AIBase failBranch;
	
	public AIConstructionHarvestWork(MobBase m) {
		super(m);
		
		aiName = AIName.AI_CONSTRUCTION_HARVEST_WORK;
		interruptAll = true;
	}

	@Override public boolean allowRun() {
		if (thisMobFlags.getAllowWork() && thisMob.getMobJobType() != MobJobType.NONE) {
			return true;
		}
		return false;
	}

	@Override public boolean tryRun() {
		return allowRun();
	}

	@Override public void execute() throws SlickException {
		super.execute();
		if (interruptCheck()) return;
		
		resetBranch = thisMob.getAIStart();
		exitBranch = thisMob.getAICaptureAnimalsInHand();
		failBranch = thisMob.getAICriticalRepairWork();
		
		// Carried resources are dropped before any step runs, and aiStep is left as is. After each
		// harvest, the next ticks drop the load before CONTINUE_WORK resumes.
		if (thisMob.hasCarriedResources()) {runDropResource(); return;}
		
		switch (aiStep) {
			case FIND_WORK: findWork(); break;
			case PATHFIND_TO_HARVEST_WORK: pathfindToHarvestWork(); break;
			case HARVEST_RESOURCE: harvestResource(); break;
			case CONTINUE_WORK: continueWork(); break;
		}
	}

	private void findWork() throws SlickException {
		MobJobType jobType = thisMob.getMobJobType();
		if (jobType == MobJobType.NONE) {
			switchNode(failBranch);
			return;
		}
		MobJobBase job = jobType.getJob();
		
		if (!job.canWorkerConstructionHarvest()) {switchNode(failBranch); return;}
		
		
		int mobID = thisMob.getID();
		
		//  --------------------------------------------------
		//  Find the highest priority building that needs a resource this mob can
		//  harvest.
		
		ArrayList<ObjectBase> objectList = object.getObjectMasterBuildingPriorityList();		
		ArrayList<ResourceType> selectedResourceTypes = new ArrayList<ResourceType>();
		
		for (ResourceType t: job.getCanWorkerConstructionHarvest()) {
			// Only job types with at least one tile marked for harvest are considered.
			if (workSelection.getHarvestSelectionMapArray(t).size() > 0) selectedResourceTypes.add(t);
		}
		
		ObjectBase objectTopPriority = null;
		for (ObjectBase o: objectList) {
			if (!o.isInRange()) continue;
			if (o.isPaused()) continue;
			
			if (!thisMob.canReach(o, true)) continue;
			if (!o.getObjectFlags().canBuildingBeBuilt()) continue;
			

			//  Check that the building is missing at least one of the selected resource
			//  types, and that the villager can harvest that resource.
			boolean canHarvest = false;
			for (ResourceType type: o.getObjectFlags().getCanBuildingBeBuilt()) {
				if (!selectedResourceTypes.contains(type)) continue;
				// A type counts as missing only while getResourceCount(type, true) is below base
				// count minus getResourceValueCount. For example, base 10 with 4 counted skips the
				// type once that count reaches 6.
				if (o.getResourceCount(type, true) >= o.getObjectFlags().getResourceValueBaseCount(type) - o.getResourceValueCount(type)) continue;
				if (!job.canWorkerConstructionHarvest(type)) continue;
				canHarvest = true;
				break;
			}
			if (!canHarvest) continue;
			
			// objectList is in priority order, so the first building that passes every check wins.
			objectTopPriority = o;
			break;
		}
		
		if (objectTopPriority == null) {
			switchNode(failBranch);
			return;
		}
		
		
		//  --------------------------------------------------
		//  Make a list of which resource types cannot be used.
		ArrayList<ResourceType> resourceBlocked = new ArrayList<ResourceType>();
		
		for (ResourceType type: ResourceType.values()) {
			//  By default, block all resources, and only unblock the ones needed.
			resourceBlocked.add(type);
		}
		
		//  Check the list of resources on the ground that are nearby and in the
		//  village.
		ArrayList<ResourceBase> resourcesOnGroundNearby = resource.getResourcesNearby(thisMob.getTileX(), thisMob.getTileY(), thisMobFlags.getWorkNearbyResourcesOnGroundDistance());
		ArrayList<ResourceBase> resourcesOnGround = resource.getResourcesOnGroundInVillage();
		
		for (ResourceBase r: resourcesOnGroundNearby) {
			if (!resourcesOnGround.contains(r)) resourcesOnGround.add(r);
		}
		
		for (ResourceType type: job.getCanWorkerConstructionHarvest()) {
			//  If already unblocked, skip this one.
			if (!resourceBlocked.contains(type)) continue;
			
			//  If mob can work on it, and building requires it, and it is not paused,
			//  and the building has room for it...
			//  Then this resource is not blocked.
			if (!objectTopPriority.getObjectFlags().canBuildingBeBuilt(type)) continue;
			if (objectTopPriority.isPaused()) continue;
			if (objectTopPriority.getAcceptBuildResourceCount(type, mobID) <= 0) continue;			
			
			//  If the resource is already available in storage or on the ground,
			//  there is no need to harvest more, so keep it blocked.
			boolean flag = false;
			for (ObjectBase o: objectList) {
				if (o.getObjectFlags().canBuildingStore(type)) {
					// Any storing building with stock that is available keeps the type blocked.
					if (o.getResourceCount(type) > 0 && o.isResourceAvailable(type)) {flag = true; break;}
				}
			}
			if (flag) continue;
			for (ResourceBase r: resourcesOnGround) {
				if (r.getType() == type && !r.isAssigned()) {flag = true; break;}
			}
			if (flag) continue;
			
			resourceBlocked.remove(type);
		}
		
		//  --------------------------------------------------
		//  Use the selection mapping, and the current project's resource list, to
		//  make a list of possible resources to harvest.  Then sort by distance.
		ArrayList<OrderedPair> resourceList = new ArrayList<OrderedPair>();
		for (ResourceType t: job.getCanWorkerConstructionHarvest()) {
			if (resourceBlocked.contains(t)) continue;
			resourceList.addAll(workSelection.getHarvestSelectionMapArray(t));
		}		
		// Nearest tiles come first, so the loop below assigns the closest usable one.
		resourceList = OrderedPair.sortPairsDistance(thisMob.getTileX(), thisMob.getTileY(), resourceList);
		
		
		//  --------------------------------------------------
		//  Run through the list of possible resources, and find one that this mob can
		//  get to.
		
		if (resourceList.size() == 0) {switchNode(failBranch); return;}
		
		byte[][] blockMap;
		blockMap = map.getMapData().getBlockMap(thisMobFlags.getBlockMapGroup());
		
			
		for (int i = 0; i < resourceList.size(); i++) {
			int checkX = resourceList.get(i).getX();
			int checkY = resourceList.get(i).getY();
			
			//  Skip over threatened resources.
			if (thisMob.getMobFlags().canIgnoreThreatenedTiles() && map.getMapThreatMap().isTileThreatened(checkX, checkY)) continue;
			
			//  Skip over resources that can't be reached.
			if (blockMap[checkX][checkY-1] != 0 &&
				blockMap[checkX-1][checkY] != 0 &&
				blockMap[checkX+1][checkY] != 0 &&
				blockMap[checkX][checkY+1] != 0) continue;

			//  Skip over reserved destinations.
			if (mob.isWorkAssigned(checkX, checkY, AssignmentType.HARVESTING)) continue;

			ArrayList<OrderedPair> validCoordinates = new ArrayList<OrderedPair>();
			if (thisMob.canReach(checkX, checkY-1)) validCoordinates.add(OrderedPair.getOrderedPair(checkX, checkY-1));
			if (thisMob.canReach(checkX, checkY+1)) validCoordinates.add(OrderedPair.getOrderedPair(checkX, checkY+1));
			if (thisMob.canReach(checkX-1, checkY)) validCoordinates.add(OrderedPair.getOrderedPair(checkX-1, checkY));
			if (thisMob.canReach(checkX+1, checkY)) validCoordinates.add(OrderedPair.getOrderedPair(checkX+1, checkY));
			if (validCoordinates.size() <= 0) continue;
			
			
			Assignment assignment = thisMob.getAssignment();
			assignment.reset();
			// A random reachable side is chosen, so several mobs on one cluster approach from
			// different sides.
			assignment.setPrimaryCoordinates(validCoordinates.get(Utilities.randomInt(validCoordinates.size())));
			assignment.setSecondaryCoordinates(resourceList.get(i));
			// The pickup type is read from the resource type grid at the target tile. Goal
			// progress later reports this type.
			assignment.setPickupResourceType(resource.getResourceType()[resourceList.get(i).getX()][resourceList.get(i).getY()]);
			assignment.setAssignmentType(AssignmentType.HARVESTING);
			assignment.finalizeAssignment();
			
			requestPath(thisMob.getAssignment().getPrimaryCoordinates());
			
			// Set only after an assignment and path request exist. A tile that fails every check
			// falls through to failBranch.
			aiStep = PATHFIND_TO_HARVEST_WORK;
			return;
		}
		
		switchNode(failBranch);
	}
	
	
	private void pathfindToHarvestWork() throws SlickException {
		thisMob.setCurrentTask(Text.getText("aiTask.constructionHarvestWork.pathfindToHarvestWork"));
		
		runPath();
		
		//  --------------------------------------------------
		//  If the mob's path fails, we need to restart the AI tree to re-check the
		//  surroundings.
		//  If the mob's path succeeds, proceed to the next step.
		
		Assignment assignment = thisMob.getAssignment();
		
		// Checked every tick while walking and before the path result. A threat on the target
		// resets the tree even if the path has just completed.
		if (thisMob.getMobFlags().canIgnoreThreatenedTiles() && map.getMapThreatMap().isTileThreatened(assignment.getSecondaryX(), assignment.getSecondaryY())) {
			switchNode(resetBranch);
			return;
		}
		
		if (pathFailed) {
			switchNode(resetBranch);
			return;
		}
		
		if (pathCompleted) {
			aiStep = HARVEST_RESOURCE;
		}
	}
	
	
	private void harvestResource() throws SlickException {
		thisMob.setCurrentTask(Text.getText("aiTask.constructionHarvestWork.harvestResource"));
		
		
		MobJobType jobType = thisMob.getMobJobType();
		if (jobType == MobJobType.NONE) {
			switchNode(resetBranch);
			return;
		}
		
		
		Assignment assignment = thisMob.getAssignment();
		
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();
		
		float mobX = thisMob.getMobX();
		float mobY = thisMob.getMobY();
		
		//  --------------------------------------------------
		//  Check to make sure that the resource can still be harvested.  If not,
		//  go back to the start of this AI tree, and determine what to do next.
		if (workSelection.getSelectionMap()[assignment.getSecondaryX()][assignment.getSecondaryY()] != SelectionType.HARVEST_TERRAIN.ordinal() ||
			assignment.getPrimaryX() != tileX ||
			assignment.getPrimaryY() != tileY || 
			resource.getResourceValues()[assignment.getSecondaryX()][assignment.getSecondaryY()] <= 0) {
			
			switchNode(resetBranch);
			return;
		}
		
		
		//  --------------------------------------------------
		//  Pick the interaction position, and face the resource.
		
		boolean usingTools = hasPreferredTools();

		if (usingTools) {
			thisMob.setPositionInteractWithTool();
		} else {
			thisMob.setPositionInteract();
		}
		
		// The target is always one of the four orthogonal neighbours of the primary tile. Any
		// other offset leaves the facing unchanged.
		if       (assignment.getSecondaryX() == tileX + 1 && assignment.getSecondaryY() == tileY)   {thisMob.setPosition(MobPosition.EAST);
		} else if(assignment.getSecondaryX() == tileX - 1 && assignment.getSecondaryY() == tileY)   {thisMob.setPosition(MobPosition.WEST);
		} else if(assignment.getSecondaryX() == tileX     && assignment.getSecondaryY() == tileY+1) {thisMob.setPosition(MobPosition.SOUTH);
		} else if(assignment.getSecondaryX() == tileX     && assignment.getSecondaryY() == tileY-1) {thisMob.setPosition(MobPosition.NORTH);
		}
		
		
		//  --------------------------------------------------
		//  Run the ticks that will determine work frequency, and whether the mob
		//  should loop this AI branch or exit to a different branch.
		//  If the resource is harvested, increase XP and god XP.
		
		thisMob.runWorkDelayTick(1);
		thisMob.doWork(1, 1, 1, 1);
		
		//  If enough ticks have passed...
		if (thisMob.getWorkDelayTick() % 35 == 0) {
			// Only the lowest of layers 0 to 11 with a resource type decides the sound. The loop
			// breaks there even when that type is neither WOOD nor ROCK.
			for (int l = 0; l < 12; l++) {
				
				//  Based on the resource type, play the sound effect
				int tileID = map.getTileId(assignment.getSecondaryX(), assignment.getSecondaryY(), l);
				ResourceType resourceType = map.getMapTileLoader().getTileResourceType(tileID);
				if (resourceType == null) continue;
				if (resourceType == ResourceType.WOOD) {
					sound.playSound(SoundType.WOOD_CHOP, mobX, mobY);
				} else
				if(resourceType == ResourceType.ROCK) {
					sound.playSound(SoundType.MINING, mobX, mobY);
				}
				break;
			}
			
			int attackX = assignment.getSecondaryX();
			int attackY = assignment.getSecondaryY();
			
			// Tiles are 16 pixels; adding 8 gives the tile centre, e.g. tile 3 maps to pixel 56.
			double xDiff = thisMob.getCenterPixelX(true) - attackX * 16 - 8;
			double yDiff = thisMob.getCenterPixelY(true) - attackY * 16 - 8;
			// Angle in degrees from the resource centre toward the mob, used to aim the dust.
			float angle = (float) Math.toDegrees(Math.atan2(yDiff, xDiff));
			
			// Emits one or two pairs of particle groups per effect tick.
			int randomParticles = Utilities.randomInt(2) + 1;
			
			for (int x = 0; x < randomParticles; x++) {
				particle.newParticleGroup(
					attackX * 16 + Utilities.randomInt(16),
					attackY * 16 + Utilities.randomInt(16),
					angle, ParticleGroup.DUST, ParticleSet.BLACK);			
				particle.newParticleGroup(
					attackX * 16 + Utilities.randomInt(8) + 2,
					(attackY-1) * 16 + Utilities.randomInt(8) + 2,
					ParticleGroup.SMOKE_BELLOW, ParticleSet.GRAY);
				
			}
			
		}
		
		
		//  --------------------------------------------------
		//  If enough ticks have passed...
		if (thisMob.getWorkDelayTick() <= mobJob.getCalculatedWorkTime(thisMob)) return;
		
		
		//  Use up a tool, award some XP, and possibly give some XP to the god.
		
		if (usingTools) {
			thisMob.getInventoryToolSlot().decreaseUses(1);
		}

		thisMob.awardXP(Utilities.randomInt(5) + 5);		
		if (thisMobFlags.getAllowGodExperience()) {
			god.increaseGodXP(0.01, GodXPType.HARVESTING_RESOURCES);
			goal.updateGoalProgress(GoalType.HARVEST_RESOURCE, thisMob.getAssignment().getPickupResourceType(), 1);
		}
		
		
		//  Actually harvest the resource, move the harvested resource to the mob's
		//  inventory, loop the AI tree, and decide whether to continue harvesting or
		//  to leave to a higher priority thing.
		
		//  Transfer the resource to this mob.
		thisMob.addCarriedResource(resource.harvestResource(assignment.getSecondaryX(), assignment.getSecondaryY(), true, 30));
		//  Reset the work tick.
		thisMob.resetWorkDelayTick();

		//  The more resources of this type are already on the ground nearby, the
		//  more likely the mob is to leave for another branch instead of
		//  continuing work.

		ArrayList<ResourceBase> resourcesNearby = resource.getResourcesNearby(tileX, tileY, thisMobFlags.getWorkNearbyResourcesOnGroundDistance());
		resourcesNearby = resource.cullResourcesByDistance(tileX, tileY, thisMobFlags.getWorkNearbyResourcesOnGroundDistance(), resourcesNearby, thisMobFlags.getBlockMapGroup());
		
		int countSameType = 0;
		for (ResourceBase r: resourcesNearby) {
			if (r.getType() == thisMob.getCarriedResourcesListType()) countSameType++;
		}

		// Dividing by 3 with a floor of 1 sets the chance of staying to 1 in countSameType. Up to
		// 5 matching piles always continue; 7 piles give 2, a 50% chance.
		countSameType /= 3;
		if (countSameType < 1) countSameType = 1;
		
		if (Utilities.randomInt(countSameType) == 0) {
			aiStep = CONTINUE_WORK;
		} else {
			switchNode(exitBranch);
		}
	}
	
	
	private void continueWork() throws SlickException {
		// Re-requests a path to the same primary tile, so the threat and path checks run again
		// before the next harvest.
		requestPath(thisMob.getAssignment().getPrimaryCoordinates());
		aiStep = PATHFIND_TO_HARVEST_WORK;
	}
}
