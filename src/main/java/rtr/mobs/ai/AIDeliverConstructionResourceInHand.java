/*
 * Drives a mob that already carries resources to deliver them to a building under construction, as
 * a step machine run once per tick through execute. findWork picks the target building and an
 * interact tile. pathfindToBuilding walks there and may detour through pathfindToExtraResource and
 * pickupExtraResource to collect more of the same resource type. dropOffResource hands over one
 * item per tick. The mob's Assignment is shared by every step: it holds the delivery object, the
 * primary coordinates (the interact tile) and the secondary coordinates (the extra pickup).
 * Failures hand off to the road-delivery node; a finished delivery leads to build work or back to
 * the start node.
 */
package rtr.mobs.ai;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.mobs.jobs.MobJobBase;
import rtr.objects.ObjectBase;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class AIDeliverConstructionResourceInHand extends AIBase {
	
	/**
	 * Values of aiStep; each call to execute runs only the method for the current value.
	 */
	private static final int FIND_WORK = 0;
	private static final int PATHFIND_TO_BUILDING = 1;
	private static final int DROP_OFF_RESOURCE = 2;
	private static final int PATHFIND_TO_EXTRA_RESOURCE = 3;
	private static final int PICKUP_EXTRA_RESOURCE = 4;
	
	/**
	 * These are static, so all instances share them. execute overwrites all three from the running
	 * mob before dispatching, so each step reads the current mob's nodes.
	 */
	private static AIBase resetBranch;
	private static AIBase nextBranch;
	private static AIBase failWithResourceBranch;
	
	public AIDeliverConstructionResourceInHand(MobBase m) {
		super(m);
		aiName = AIBase.AIName.AI_DELIVER_CONSTRUCTION_RESOURCE_IN_HAND;
		interruptAll = true;
	}
	
	@Override
	public boolean allowRun() {
		// The node is only eligible while the mob holds at least one carried resource.
		return thisMob.hasCarriedResources();
	}
	
	@Override
	public boolean tryRun() {
		return allowRun();
	}
	
	@Override
	public void execute() throws SlickException {
		super.execute();
		
		// An interrupted tick returns before the branch targets are refreshed or any step runs.
		if (interruptCheck()) return;
		
		resetBranch = thisMob.getAIStart();
		nextBranch = thisMob.getAIBuildWork();
		failWithResourceBranch = thisMob.getAIDeliverRoadConstructionResourceInHand();
		
		switch (aiStep) {
		case FIND_WORK:
			findWork();
			break;
		case PATHFIND_TO_BUILDING:
			pathfindToBuilding();
			break;
		case DROP_OFF_RESOURCE:
			dropOffResource();
			break;
		case PATHFIND_TO_EXTRA_RESOURCE:
			pathfindToExtraResource();
			break;
		case PICKUP_EXTRA_RESOURCE:
			pickupExtraResource();
			break;
		}
	}
	
	private void findWork() throws SlickException {
		Assignment assignment = thisMob.getAssignment();
		ObjectBase deliveryOut = null;
		
		// A delivery object already on the assignment is reused; a new one is chosen only when
		// this is null.
		deliveryOut = assignment.getDeliveryObject();
		
		MobJobBase.MobJobType jobType = thisMob.getMobJobType();
		
		// A mob with no job cannot be checked for delivery rights, so it falls back to road
		// delivery.
		if (jobType == MobJobBase.MobJobType.NONE) {
			switchNode(failWithResourceBranch);
			return;
		}
		
		if (deliveryOut == null) {
			MobJobBase job = jobType.getJob();
			
			// The resource type is taken from the carried list as a whole, so the lookups below
			// filter by that one type.
			ResourceModule.ResourceType resourceTypeCarried = thisMob.getCarriedResourcesListType();
			
			if (!job.canWorkerDeliverConstruction(resourceTypeCarried)) {
				// Mob's job cannot deliver their carried resource.
				switchNode(failWithResourceBranch);
				return;
			}
			
			ArrayList<ResourceModule.ResourceType> canDeliverResources = new ArrayList<ResourceModule.ResourceType>();
			
			ArrayList<ObjectBase> objectList = object.getObjectMasterBuildingPriorityList();
			
			if (job.canWorkerDeliverConstruction(resourceTypeCarried)) {
				// The first pass stops at the first building that accepts the carried type; it
				// only tests whether any target exists before the full list is built.
				for (ObjectBase objectCheck : objectList) {
					if (objectCheck.isPaused()) continue;
					if (!objectCheck.getObjectFlags().canBuildingBeBuilt(resourceTypeCarried)) continue;
					if (!thisMob.canReach(objectCheck, true)) continue;
					if (objectCheck.getAcceptBuildResourceCount(resourceTypeCarried, -1) > 0) {
						canDeliverResources.add(resourceTypeCarried);
						break;
					}
				}
			}
			
			if (canDeliverResources.size() == 0) {
				switchNode(failWithResourceBranch);
				return;
			}
			
			ArrayList<ObjectBase> validObjects = new ArrayList<ObjectBase>();
			
			// The same four filters as above are applied, this time keeping every match in
			// priority-list order: not paused, buildable with this type, reachable, and accepting
			// more than zero.
			for (ObjectBase objectCheck : objectList) {
				if (objectCheck.isPaused()) continue;
				if (!objectCheck.getObjectFlags().canBuildingBeBuilt(resourceTypeCarried)) continue;
				if (!thisMob.canReach(objectCheck, true)) continue;
				if (objectCheck.getAcceptBuildResourceCount(resourceTypeCarried, -1) > 0) validObjects.add(objectCheck);
			}
			if (validObjects.size() == 0) {
				switchNode(failWithResourceBranch);
				return;
			}
			
			// The job decides how to choose among valid buildings: evenly, closest, or by
			// priority.
			if (job.canWorkerSortEvenly(resourceTypeCarried)) {
				// The strict less-than keeps the earliest building on a tie. For example, stored
				// counts 3, 1, 1 select the second building.
				int currentLowest = 100000;
				ObjectBase lowestBuilding = null;
				for (ObjectBase objectCheck : validObjects) {
					if (objectCheck.getResourceCount(resourceTypeCarried, true) < currentLowest) {
						lowestBuilding = objectCheck;
						currentLowest = objectCheck.getResourceCount(resourceTypeCarried, true);
					}
				}
				
				deliveryOut = lowestBuilding;
			} else if (job.canWorkerSortClosest(resourceTypeCarried)) {
				// The path search returns the coordinates of the nearest reachable candidate, and
				// the building is then looked up at that tile.
				OrderedPair deliveryCoordinatesOut = pathFinder.searchForObject(thisMob.getTileX(), thisMob.getTileY(), validObjects, false, true, thisMobFlags.getBlockMapGroup());
				if (deliveryCoordinatesOut == null) {
					switchNode(failWithResourceBranch);
					return;
				}
				deliveryOut = object.getBuildingAtLocation(deliveryCoordinatesOut.getX(), deliveryCoordinatesOut.getY());
			} else if (job.canWorkerSortPriority(resourceTypeCarried)) {
				// Index 0 is the highest-priority valid building, because validObjects keeps the
				// order of the priority list.
				deliveryOut = validObjects.get(0);
			}
		}
		
		OrderedPair randomOut = deliveryOut.getBestRandomInteractCoordinates(thisMob, true, true, true);
		// The assignment is cleared and rebuilt as a delivery, then finalized before the path
		// request.
		assignment.reset();
		assignment.setDeliveryObject(deliveryOut);
		assignment.setPrimaryCoordinates(randomOut);
		assignment.setAssignmentType(Assignment.AssignmentType.DELIVERY);
		
		assignment.finalizeAssignment();
		
		requestPath(randomOut);
		aiStep = PATHFIND_TO_BUILDING;
	}
	
	private void pathfindToBuilding() throws SlickException {
		// The variable is set first so the task text below can fill in the building name.
		Text.setVariableText("buildingName", thisMob.getAssignment().getDeliveryObjectName());
		thisMob.setCurrentTask(Text.getText("aiTask.deliverConstructionResourceInHand.pathfindToBuilding"));
		// The pathCompleted and pathFailed flags checked below are read after runPath for this
		// tick.
		runPath();
		
		ObjectBase deliveryObject = thisMob.getAssignment().getDeliveryObject();
		
		// If the building was removed while the mob walked, the assignment is dropped and the
		// search starts over.
		if (deliveryObject == null || !object.objectExists(deliveryObject)) {
			thisMob.getAssignment().reset();
			aiStep = FIND_WORK;
			return;
		}
		
		if (pathCompleted) {
			aiStep = DROP_OFF_RESOURCE;
			return;
		} else if (pathFailed || !thisMob.canReach(goalCoordinates, true)) {
			if (deliveryObject == null || !thisMob.canReach(deliveryObject, true)) {
				thisMob.getAssignment().reset();
				aiStep = FIND_WORK;
				return;
			}
			OrderedPair randomRecalc = deliveryObject.getBestRandomInteractCoordinates(thisMob, true, true, true);
			thisMob.getAssignment().setPrimaryCoordinates(randomRecalc);
			requestPath(randomRecalc);
			return;
		} else {
			// While still walking, the mob may detour to pick up more of the same resource.
			if (searchForMore()) aiStep = PATHFIND_TO_EXTRA_RESOURCE;
		}
	}
	
	private void dropOffResource() throws SlickException {
		OrderedPair coordinates = thisMob.getAssignment().getPrimaryCoordinates();
		
		int workX = coordinates.getX();
		int workY = coordinates.getY();
		
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();
		
		Assignment assignment = thisMob.getAssignment();
		
		// The drop-off only counts when the mob stands exactly on its assigned interact tile;
		// otherwise it restarts.
		if (workX != tileX || workY != tileY) {
			assignment.reset();
			aiStep = FIND_WORK;
			return;
		}
		
		ObjectBase deliveryBuilding = assignment.getDeliveryObject();
		ResourceModule.ResourceType resourceType = thisMob.getCarriedResourcesListType();
		
		// One item is accepted per call, only while the building's value count for the type is
		// below its base count from the flags.
		if (object.objectExists(deliveryBuilding) && deliveryBuilding.getResourceValueCount(resourceType) < deliveryBuilding.getObjectFlags().getResourceValueBaseCount(resourceType)) {
			thisMob.awardXP(Utilities.randomInt(5) + 5);
			if (thisMobFlags.getAllowGodExperience()) god.increaseGodXP(0.01, GodModule.GodXPType.DELIVERING_RESOURCES_TO_CONSTRUCTION);
			ResourceBase r = thisMob.removeFirstCarriedResource();
			deliveryBuilding.increaseStores(r);
			// The item is moved into the building's stores, and the resource module records it as
			// held by that building.
			resource.setResourceInBuilding(deliveryBuilding, r);
		} else {
			thisMob.getAssignment().reset();
			aiStep = FIND_WORK;
			return;
		}
		
		// Unlike findWork, which passes -1, this check passes the mob's own ID.
		if (thisMob.getCarriedResourcesList().size() > 0 && deliveryBuilding.getAcceptBuildResourceCount(resourceType, thisMob.getID()) > 0) {
			// When the block map for the mob's group is positive at its own tile, the step is kept
			// and the next item drops next tick without a new path.
			if (map.getMapData().getBlockMap(thisMobFlags.getBlockMapGroup())[tileX][tileY] > 0) return;
			
			OrderedPair randomOut = deliveryBuilding.getBestRandomInteractCoordinates(thisMob, true, true, true);
			
			assignment.setPrimaryCoordinates(randomOut);
			requestPath(randomOut);
			aiStep = PATHFIND_TO_BUILDING;
		} else {
			// Once the mob is emptied or the building is full, a worker that can also build moves
			// on to build work on this building; any other worker returns to the start node.
			if (thisMob.getMobJobType().getJob().canWorkerBuild(resourceType)) {
				switchNode(nextBranch);
				assignment.setPrimaryObject(deliveryBuilding);
			} else {
				switchNode(resetBranch);
			}
		}
	}
	
	private void pathfindToExtraResource() throws SlickException {
		Text.setVariableText("buildingName", thisMob.getAssignment().getDeliveryObjectName());
		thisMob.setCurrentTask(Text.getText("aiTask.deliverConstructionResourceInHand.pathfindToExtraResource"));
		
		runPath();
		
		OrderedPair o = thisMob.getAssignment().getSecondaryCoordinates();
		
		ResourceBase r = resource.getResourceOnGround(o.getX(), o.getY());
		
		// The detour is abandoned if the path failed, the resource is gone, it is threatened
		// (checked only when the mob's flag allows), a road needs it, or its type differs. The mob
		// then heads back to the building.
		if (pathFailed || r == null || (thisMobFlags.canIgnoreThreatenedTiles() && map.getMapThreatMap().isResourceThreatened(r)) || road.isResourceNeededForRoad(r) || r.getType() != thisMob.getCarriedResourcesListType()) {
			// Failed.
			ObjectBase currentObject = thisMob.getAssignment().getDeliveryObject();
			if (currentObject == null || !thisMob.canReach(currentObject, true)) {
				thisMob.getAssignment().reset();
				aiStep = FIND_WORK;
				return;
			}
			OrderedPair randomRecalc = currentObject.getBestRandomInteractCoordinates(thisMob, true, true, true);
			thisMob.getAssignment().setPrimaryCoordinates(randomRecalc);
			requestPath(randomRecalc);
			aiStep = PATHFIND_TO_BUILDING;
			return;
		}
		
		// The pickup step runs only after the path finishes; until then the mob keeps walking in
		// this step.
		if (pathCompleted) {
			aiStep = PICKUP_EXTRA_RESOURCE;
		}
	}
	
	private void pickupExtraResource() throws SlickException {
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();
		Assignment assignment = thisMob.getAssignment();
		
		ResourceBase resourceOnGround = resource.getResourceOnGround(tileX, tileY);
		
		// Only a ground resource that this assignment reserved is taken, so another resource lying
		// on the same tile is left alone.
		if (resourceOnGround != null && assignment.containsPickupResources(resourceOnGround)) {
			thisMob.addCarriedResource(resourceOnGround);
			thisMob.getAssignment().removePickupResources(resourceOnGround);
		}
		
		ObjectBase deliveryObject = thisMob.getAssignment().getDeliveryObject();
		
		// Whether or not the pickup succeeded, the mob returns to the building if it can still
		// reach it.
		if (deliveryObject == null || !thisMob.canReach(deliveryObject, true)) {
			switchNode(failWithResourceBranch);
			return;
		}
		OrderedPair randomRecalc = deliveryObject.getBestRandomInteractCoordinates(thisMob, true, true, true);
		thisMob.getAssignment().setPrimaryCoordinates(randomRecalc);
		requestPath(randomRecalc);
		aiStep = PATHFIND_TO_BUILDING;
	}
	
	private boolean searchForMore() throws SlickException {
		// No search happens when the mob has no spare carrying capacity.
		if (!thisMob.canCarryMore()) return false;
		
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();
		
		// The last search tile is stored on the mob, so repeated ticks on the same tile do not
		// rescan.
		if (thisMob.getWorkFindExtraResourcesLastX() == tileX && thisMob.getWorkFindExtraResourcesLastY() == tileY) return false;
		
		thisMob.setWorkFindExtraResourcesLastX(tileX);
		thisMob.setWorkFindExtraResourcesLastY(tileY);
		
		Assignment assignment = thisMob.getAssignment();
		
		// There is no point collecting more when the building already accepts none of this type.
		if (assignment.getDeliveryObject().getAcceptBuildResourceCount(thisMob.getCarriedResourcesListType(), -1) <= 0) return false;
		
		ArrayList<ResourceBase> resourcesInRange = resource.getResourcesNearby(tileX, tileY, thisMobFlags.getWorkFindExtraResourcesDistance());
		
		if (resourcesInRange.size() > 0) {
			// The nearby list is culled again by distance, using the mob's block-map group.
			resourcesInRange = resource.cullResourcesByDistance(tileX, tileY, thisMobFlags.getWorkFindExtraResourcesDistance(), resourcesInRange, thisMobFlags.getBlockMapGroup());
			if (resourcesInRange.size() > 0) {
				// The loop runs backwards so that removing by index does not skip the next
				// element.
				for (int i = resourcesInRange.size() - 1; i >= 0; i--) {
					ResourceBase r = resourcesInRange.get(i);
					
					if (r.getType() != thisMob.getCarriedResourcesListType() ||
						r.isAssigned() ||
						(thisMobFlags.canIgnoreThreatenedTiles() && map.getMapThreatMap().isResourceThreatened(r)) ||
						(road.isResourceNeededForRoad(r))) {
						resourcesInRange.remove(i);
					}
				}
				
				if (resourcesInRange.size() > 0) {
					// The path search picks the nearest reachable remaining resource.
					OrderedPair pickupCoordinatesOut = pathFinder.searchForResource(thisMob.getTileX(), thisMob.getTileY(), resourcesInRange, false, true, thisMobFlags.getBlockMapGroup());
					
					if (pickupCoordinatesOut != null) {
						ResourceBase r = resource.getResourceOnGround(pickupCoordinatesOut.getX(), pickupCoordinatesOut.getY());
						// The pickup tile and the reserved resource are stored on the assignment,
						// where pathfindToExtraResource and pickupExtraResource later read them.
						// Returning true moves the caller into the detour step.
						assignment.setSecondaryCoordinates(r.getTileX(), r.getTileY());
						assignment.addPickupResources(r);
						requestPath(r.getTileX(), r.getTileY());
						return true;
					}
				}
			}
		}
		
		return false;
	}
	
}
