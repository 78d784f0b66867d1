/*
 * Turns trashy trash into a trashy cube. The mob picks the nearest trashy trash, either lying on
 * the ground or stored in a building, walks to it, and then processes it tick by tick until its
 * trash counter reaches the maximum. execute runs every tick and dispatches on aiStep. That step
 * moves from FIND_TRASHY_TRASH to one of the two pathfinding steps and then to MAKE_TRASHY_CUBE.
 * The chosen target and the resource to consume are kept in the mob's Assignment, which each later
 * step reads back and re-checks.
 */
package rtr.mobs.ai;

import java.util.ArrayList;
import java.util.HashMap;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.font.Text;
import rtr.goal.Goal;
import rtr.mobs.MobBase;
import rtr.mobs.jobs.MobJobBase;
import rtr.objects.ObjectBase;
import rtr.particles.ParticleModule;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class AIMakeTrashyCube extends AIBase {
	private final static int FIND_TRASHY_TRASH = 0;
	private final static int PATHFIND_TO_RESOURCE_ON_GROUND = 1;
	private final static int PATHFIND_TO_BUILDING = 2;
	private final static int MAKE_TRASHY_CUBE = 3;
	/**
	 * These fields are static, so every instance of this node shares them. execute reassigns both
	 * from the running mob on each tick before any step reads them.
	 */
	private static AIBase resetBranch;
	private static AIBase failBranch;

	public AIMakeTrashyCube(MobBase mob) {
		super(mob);
		
		aiName = AIName.AI_MAKE_TRASHY_CUBE;
		
		interruptAll = true;
	}

	@Override
	public boolean allowRun() {
		// This only requires that the mob may work and holds some job. Whether that job can
		// actually make cubes is checked in execute, which sends mobs that cannot to failBranch.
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
		
		// The branches are refreshed before the job check below because that check already
		// switches to failBranch.
		resetBranch = thisMob.getAIStart();
		failBranch = thisMob.getAIHarvestWork();
		
		// A job that cannot make cubes drops the mob into harvest work instead of the start node.
		if (thisMob.getMobJobType() == null || !thisMob.getMobJobType().getJob().canMakeTrashyCubes()) {
			switchNode(failBranch);
			return;
		}
		
		switch (aiStep) {
			case FIND_TRASHY_TRASH:
				findTrashyTrash();
				break;
			
			case PATHFIND_TO_RESOURCE_ON_GROUND:
				pathfindToResourceOnGround();
				break;
				
			case PATHFIND_TO_BUILDING:
				pathfindToBuilding();
				break;
				
			case MAKE_TRASHY_CUBE:
				makeTrashyCube();
				break;

			default:
				break;
		}
	}
	
	private void findTrashyTrash() throws SlickException {
		ArrayList<ResourceModule.ResourceType> trashyTrashTypeArray = new ArrayList<>();
		trashyTrashTypeArray.add(ResourceModule.ResourceType.TRASHY_TRASH);
		ArrayList<ObjectBase> objectList = object.getObjectMasterBuildingPriorityList();
		
		HashMap<ResourceModule.ResourceType,ArrayList<ObjectBase>> validStoresByTypeLowestPriority = AIUtilities.createLowestPriorityStorageListHashMap(thisMob, trashyTrashTypeArray, objectList);
		HashMap<ResourceModule.ResourceType,ArrayList<ResourceBase>> validResourcesOnGroundByType = AIUtilities.createAvailabeResourceList(thisMob, trashyTrashTypeArray, true, 32);
				
		// Both maps were built for the single requested type, so only the TRASHY_TRASH entry is
		// read.
		ArrayList<ObjectBase> validStoresByTypeLowestPriorityArray = validStoresByTypeLowestPriority.get(ResourceModule.ResourceType.TRASHY_TRASH);
		ArrayList<ResourceBase> resourcesOnGroundByTypeArray = validResourcesOnGroundByType.get(ResourceModule.ResourceType.TRASHY_TRASH);
		
		// With no store and no ground pile there is nothing to process, so the mob falls back to
		// harvest work rather than restarting.
		if (validStoresByTypeLowestPriorityArray.size() == 0 && resourcesOnGroundByTypeArray.size() == 0) {
			switchNode(failBranch);
			return;
		}
		
		Assignment assignment = thisMob.getAssignment();
		// The assignment is cleared before being refilled, so no target or pickup from an earlier
		// run carries over.
		assignment.reset();
		ArrayList<OrderedPair> coordinatesList = AIUtilities.createAvailabeResourceCoordinatesList(thisMob, validStoresByTypeLowestPriorityArray, resourcesOnGroundByTypeArray);
		// This finds the closest candidate from the mob's tile across the ground piles and the
		// stores together. The result may be a ground tile or a building tile, and the two checks
		// below decide which it is.
		OrderedPair closestResourceAnywhere = pathFinder.searchFor(thisMob.getTileX(), thisMob.getTileY(), coordinatesList, false, true, thisMobFlags.getBlockMapGroup());
		
		ResourceBase pickupResource = resource.getResourceOnGround(closestResourceAnywhere);
		// A ground pile at that coordinate wins. It must be trashy trash and also in the valid
		// list, since some other resource could lie on the same tile.
		if (pickupResource != null && pickupResource.getType() == ResourceModule.ResourceType.TRASHY_TRASH && resourcesOnGroundByTypeArray.contains(pickupResource)) {
			assignment.setPrimaryCoordinates(closestResourceAnywhere);
			assignment.addPickupResources(pickupResource);
			assignment.setAssignmentType(Assignment.AssignmentType.MAKE_TRASHY_CUBE);
			assignment.finalizeAssignment();
			requestPath(closestResourceAnywhere);
			
			aiStep = PATHFIND_TO_RESOURCE_ON_GROUND;
			return;
		}
		
		ObjectBase pickupBuilding = object.getBuildingAtLocation(closestResourceAnywhere);
		if (pickupBuilding != null && validStoresByTypeLowestPriorityArray.contains(pickupBuilding)) {
			// The mob walks to an interact coordinate next to the building rather than to the
			// coordinate the search returned.
			OrderedPair pickupOutCoordinates = pickupBuilding.getBestRandomInteractCoordinates(thisMob, true, true, true);
			assignment.setPrimaryObject(pickupBuilding);
			assignment.setPrimaryCoordinates(pickupOutCoordinates);
			assignment.addPickupResources(pickupBuilding.getAvailableResource(ResourceModule.ResourceType.TRASHY_TRASH));
			assignment.setAssignmentType(Assignment.AssignmentType.MAKE_TRASHY_CUBE);
			assignment.finalizeAssignment();
			requestPath(pickupOutCoordinates);
			
			aiStep = PATHFIND_TO_BUILDING;
			return;
		}
		
		// The coordinate held neither a valid pile nor a valid store.
		switchNode(failBranch);
	}
	
	private void pathfindToResourceOnGround() throws SlickException {
		runPath();
		OrderedPair coordinates = thisMob.getAssignment().getPrimaryCoordinates();
		
		ResourceBase resourceOnGround = resource.getResourceOnGround(coordinates.getX(), coordinates.getY());
		// This is re-checked every tick while walking. If the path failed, the pile vanished, is
		// threatened, is wanted for a road, or was dropped from the assignment, the whole plan
		// restarts from the start node.
		if (pathFailed || resourceOnGround == null || (thisMobFlags.canIgnoreThreatenedTiles() && map.getMapThreatMap().isResourceThreatened(resourceOnGround)) || road.isResourceNeededForRoad(resourceOnGround) || !thisMob.getAssignment().containsPickupResources(resourceOnGround)) {
			switchNode(resetBranch);
			return;
		}
		
		Text.setVariableText("resourceName", thisMob.getAssignment().getFirstPickupResources().getType().getTemplate().getName());
		thisMob.setCurrentTask(Text.getText("aiTask.makeTrashyCube.pathfindToTrashOnGround"));
		
		// Processing starts only once the mob has reached the pile.
		if (pathCompleted) {
			aiStep = MAKE_TRASHY_CUBE;
		}
	}
	
	private void pathfindToBuilding() throws SlickException {
		runPath();
		ObjectBase currentObject = thisMob.getAssignment().getPrimaryObject();
		// A building that no longer exists resets the plan. A failed path, by contrast, only
		// repeats the search.
		if (!object.objectExists(currentObject)) {
			switchNode(resetBranch);
			return;
		}
		
		if (pathFailed) {
			aiStep = FIND_TRASHY_TRASH;
			return;
		}
		
		if (pathCompleted) {
			ResourceBase firstPickupResource = thisMob.getAssignment().getFirstPickupResources();
			// On arrival the mob proceeds only if the building still holds at least one item of
			// the assigned type. Otherwise it searches again, because the stock may have been
			// taken meanwhile.
			if (firstPickupResource != null && currentObject.getResourceCount(thisMob.getAssignment().getFirstPickupResources().getType()) > 0) {
				aiStep = MAKE_TRASHY_CUBE;
			} else {
				aiStep = FIND_TRASHY_TRASH;
			}
		}
		
		Text.setVariableText("resourceName", thisMob.getAssignment().getFirstPickupResources().getType().getTemplate().getName());
		Text.setVariableText("buildingName", thisMob.getAssignment().getPrimaryObjectName());
		thisMob.setCurrentTask(Text.getText("aiTask.makeTrashyCube.pathfindToBuilding"));
	}
	
	protected void makeTrashyCube() throws SlickException {
		// The pickup must still be assigned to this mob. If it is gone or claimed by another mob,
		// processing stops.
		if (thisMob.getAssignment().getFirstPickupResources() == null || thisMob.getAssignment().getFirstPickupResources().getAssigned() != thisMob) {
			switchNode(resetBranch);
			return;
		}
		
		ResourceBase trashResource = thisMob.getAssignment().getFirstPickupResources();
		
		Text.setVariableText("resourceName", trashResource.getType().getTemplate().getName());
		thisMob.setCurrentTask(Text.getText("aiTask.makeTrashyCube.processTrash"));
		
		thisMob.setPositionInteract();
		
		if (!thisMob.isInsideBuilding()) {
			// Smoke and crumb particles are purely visual, rolled independently each tick and
			// shown only when the mob is outdoors.
			if (Utilities.randomInt(25) == 0) {
				particle.newParticle(thisMob.getCenterPixelX(true) + Utilities.randomInt(2), thisMob.getCenterPixelY(true) - 3, 90, ParticleModule.ParticleType.SMOKE_SPECK, ParticleModule.ParticleSet.GRAY);
			}
			
			if (Utilities.randomInt(10) == 0) {
				particle.newParticle(thisMob.getCenterPixelX(true) + Utilities.randomInt(2), thisMob.getCenterPixelY(true) - 3, 90, ParticleModule.ParticleType.CRUMB, ParticleModule.ParticleSet.BROWN);
			}
		}
		
		// The delay counter grows by one per tick, and 25 is consumed from the trash each time it
		// exceeds the job's work time. For example, with a work time of 40, consumption happens on
		// the 41st tick and the counter then starts again from zero.
		thisMob.runWorkDelayTick(1);
		if (thisMob.getWorkDelayTick() > mobJob.getCalculatedWorkTime(thisMob)) {
			thisMob.consumeResource(trashResource, 25);
			thisMob.resetWorkDelayTick();
		}
		
		// Once the counter reaches the maximum, one cube with the source trash's color is created
		// and carried, and the counter restarts at 0.
		if (thisMob.getTrash() >= thisMob.getTrashMax()) {
			ResourceBase trashyCube = resource.createResourceUnassigned(ResourceModule.ResourceType.TRASHY_CUBE, thisMob.getAssignment().getFirstPickupResources().getColor());
			thisMob.addCarriedResource(trashyCube);
			
			thisMob.setTrash(0);
			thisMob.awardXP(Utilities.randomInt(5) + 5);
			
			// Goal progress is counted only together with god experience, under the same flag.
			if (thisMobFlags.getAllowGodExperience()) {
				god.increaseGodXP(0.01, GodModule.GodXPType.PROCESSING_RESOURCES);
				goal.updateGoalProgress(Goal.GoalType.PROCESS_TRASH_RESOURCE, trashyCube.getType(), 1);
			}
			
			switchNode(resetBranch);
			return;
		}
		
		// The source ran out before a cube was finished. The trash counter is not cleared here, so
		// its progress stays with the mob.
		if (trashResource.getUses() <= 0) {
			switchNode(resetBranch);
			return;
		}
	}

}
