/*
 * Moves the resources a mob carries into a storage building, and may pick up matching ground
 * resources along the way. execute refreshes the two branch targets and then runs one step per
 * call based on aiStep. The steps are: choose a building, walk there, drop off one resource at a
 * time, and optionally detour to a nearby matching resource. The mob's Assignment holds the
 * delivery building, the drop-off tile (primary coordinates) and the detour tile (secondary
 * coordinates) across steps. A failed search switches to the trash-can node, and emptied hands
 * switch back to the start node.
 */
package rtr.mobs.ai;

import java.util.ArrayList;
import java.util.EnumMap;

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

public class AIStoreResourceInHand extends AIBase {
	
	/**
	 * Step values stored in aiStep. Each execute call runs the one step matching the current
	 * value.
	 */
	private static final int FIND_WORK = 0;
	private static final int PATHFIND_TO_BUILDING = 1;
	private static final int DROP_OFF_RESOURCE = 2;
	private static final int PATHFIND_TO_EXTRA_RESOURCE = 3;
	private static final int PICKUP_EXTRA_RESOURCE = 4;	
	
	
	/**
	 * Static, so shared by every instance. execute reassigns both fields from the current mob
	 * before any step reads them.
	 */
	private static AIBase failBranch;
	private static AIBase resetBranch;
	
	public AIStoreResourceInHand(MobBase mob) {
		super(mob);
		aiName = AIName.AI_STORE_RESOURCE_IN_HAND;
		interruptAll = true;
	}

	@Override
	public boolean allowRun() {
		// The node only runs while the mob holds something. Every step assumes the carried list
		// has a single type, read through getCarriedResourcesListType.
		return thisMob.hasCarriedResources();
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
		
		failBranch = thisMob.getAIStoreTrashInTrashCanInHand();
		resetBranch = thisMob.getAIStart();
		
		switch(aiStep) {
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
		default:
			break;
		}
	}
	

	/**
	 * Picks a delivery building, or keeps one already on the assignment, and then requests a path
	 * to a free tile beside it. With no job, a job that cannot store the carried type, or no
	 * accepting building, control goes to the trash-can branch.
	 */
	private void findWork() throws SlickException {
		Assignment assignment = thisMob.getAssignment();
		ObjectBase deliveryOut = assignment.getDeliveryObject();
		MobJobBase.MobJobType jobType = thisMob.getMobJobType();
		if (jobType == MobJobBase.MobJobType.NONE) {
			switchNode(failBranch);
			return;
		}
		// A delivery object already set on the assignment skips the whole search.
		// AIStoreTrashInTrashCan relies on this when it hands over.
		if (deliveryOut == null) {
			MobJobBase job = jobType.getJob();
			ResourceModule.ResourceType resourceTypeCarried = thisMob.getCarriedResourcesListType();
			if (!job.canWorkerStore(resourceTypeCarried)) {
				switchNode(failBranch);
				return;
			}
			ArrayList<ObjectBase> objectList = object.getObjectMasterBuildingPriorityList();
			boolean canStore = false;
			// The first pass only proves that at least one building qualifies. It uses the same
			// five filters as the collecting pass below and stops at the first hit. A building
			// qualifies when it is not paused, accepts the type, matches the worker's job when the
			// job is limited to its own worksite, is reachable, and has room (-1 is passed as the
			// mob ID here).
			for (ObjectBase objectCheck : objectList) {
				if (objectCheck.isPaused()) {
					continue;
				}
				if (!objectCheck.getObjectFlags().canBuildingStore(resourceTypeCarried)) {
					continue;
				}
				if (job.canWorkerStoreWorksiteOnly(resourceTypeCarried) && objectCheck.getObjectFlags().getWorkerJobType() != thisMob.getMobJobType()) {
					continue;
				}
				if (!thisMob.canReach(objectCheck, true)) {
					continue;
				}
				if (objectCheck.getAcceptStorageResourceCount(resourceTypeCarried, -1) <= 0) {
					continue;
				}
				canStore = true;
				break;
			}
			if (!canStore) {
				switchNode(failBranch);
				return;
			}
			
			ArrayList<ObjectBase> validObjects = new ArrayList<ObjectBase>();
			for (ObjectBase objectCheck : objectList) {
				if (objectCheck.isPaused()) {
					continue;
				}
				if (!objectCheck.getObjectFlags().canBuildingStore(resourceTypeCarried)) {
					continue;
				}
				if (job.canWorkerStoreWorksiteOnly(resourceTypeCarried) && objectCheck.getObjectFlags().getWorkerJobType() != thisMob.getMobJobType()) {
					continue;
				}
				if (!thisMob.canReach(objectCheck, true)) {
					continue;
				}
				if (objectCheck.getAcceptStorageResourceCount(resourceTypeCarried, -1) <= 0) {
					continue;
				}
				validObjects.add(objectCheck);
			}
			if (validObjects.size() == 0) {
				switchNode(failBranch);
				return;
			}
			// Groups the valid buildings by their store priority for the carried type. A building
			// whose priority map has no entry for the type is dropped. Each tier list keeps the
			// master priority-list order.
			EnumMap<ObjectBase.ResourceStorePriority, ArrayList<ObjectBase>> validSorted = new EnumMap<ObjectBase.ResourceStorePriority, ArrayList<ObjectBase>>(ObjectBase.ResourceStorePriority.class);
			for (ObjectBase.ResourceStorePriority p : ObjectBase.ResourceStorePriority.values()) {
				validSorted.put(p, new ArrayList<ObjectBase>());
			}
			for (ObjectBase objectCheck : validObjects) {
				ObjectBase.ResourceStorePriority p = objectCheck.getObjectFlags().getBuildingStorePriority().get(resourceTypeCarried);
				if (p != null) {
					validSorted.get(p).add(objectCheck);
				}
			}
			// Only one of the three sort modes applies, checked in this order. In every mode the
			// tiers are scanned in enum declaration order, and the first non-empty tier that
			// yields a building wins.
			if (job.canWorkerSortEvenly(resourceTypeCarried)) {
				for (ObjectBase.ResourceStorePriority p : ObjectBase.ResourceStorePriority.values()) {
					ArrayList<ObjectBase> list = validSorted.get(p);
					if (list.size() > 0) {
						// Even sorting picks the building in the tier holding the fewest of the
						// type. The strict < keeps the earliest on ties: counts 3, 1, 1 select the
						// second building. A building holding 100000 or more is never chosen.
						int currentLowest = 100000;
						ObjectBase lowestBuilding = null;
						for (ObjectBase objectCheck : list) {
							if (objectCheck.getResourceCount(resourceTypeCarried, true) < currentLowest) {
								lowestBuilding = objectCheck;
								currentLowest = objectCheck.getResourceCount(resourceTypeCarried, true);
							}
						}
						if (lowestBuilding != null) {
							deliveryOut = lowestBuilding;
							break;
						}
					}
				}
			}
			else if (job.canWorkerSortClosest(resourceTypeCarried)) {
				for (ObjectBase.ResourceStorePriority p : ObjectBase.ResourceStorePriority.values()) {
					ArrayList<ObjectBase> list = validSorted.get(p);
					if (list.size() > 0) {
						// Closest sorting asks the path finder for the nearest reachable building
						// in the tier, starting from the mob's tile. It maps the returned tile
						// back to a building. A null result falls through to the next tier.
						OrderedPair deliveryCoordinatesOut = pathFinder.searchForObject(thisMob.getTileX(), thisMob.getTileY(), list, false, true, thisMobFlags.getBlockMapGroup());
						if (deliveryCoordinatesOut != null) {
							deliveryOut = object.getBuildingAtLocation(deliveryCoordinatesOut.getX(), deliveryCoordinatesOut.getY());
							break;
						}						
					}
				}
			}
			else if (job.canWorkerSortPriority(resourceTypeCarried)) {
				for (ObjectBase.ResourceStorePriority p : ObjectBase.ResourceStorePriority.values()) {
					ArrayList<ObjectBase> list = validSorted.get(p);
					if (list.size() > 0) {
						deliveryOut = list.get(0);
						break;
					}
				}
			}
		}
		if (deliveryOut == null) {
			switchNode(failBranch);
			return;
		}
		// The assignment is reset and rebuilt as a DELIVERY. The interaction tile becomes the
		// primary coordinates, which dropOffResource later compares with the mob's tile.
		OrderedPair randomOut = deliveryOut.getBestRandomInteractCoordinates(thisMob, true, true, true);
		assignment.reset();
		assignment.setDeliveryObject(deliveryOut);
		assignment.setPrimaryCoordinates(randomOut);
		assignment.setAssignmentType(Assignment.AssignmentType.DELIVERY);
		assignment.finalizeAssignment();
		requestPath(randomOut);
		aiStep = PATHFIND_TO_BUILDING;
	}
	
	/**
	 * Advances along the path once per call. The checks run in order: building gone, arrived, path
	 * still valid (try a detour), rerouting possible, and otherwise start over.
	 */
	private void pathfindToBuilding() throws SlickException {
		
		ResourceModule.ResourceType resourceType = thisMob.getCarriedResourcesListType();
		
		Text.setVariableText("buildingName", thisMob.getAssignment().getDeliveryObjectName());
		thisMob.setCurrentTask(Text.getText("aiTask.storeResourceInHand.pathfindToBuilding"));
		
		runPath();
		
		ObjectBase deliveryObject = thisMob.getAssignment().getDeliveryObject();
		
		if (deliveryObject == null || !object.objectExists(deliveryObject)) {
			//null building // assigned building got deleted while trying to go to it?
			thisMob.getAssignment().reset();
			aiStep = FIND_WORK;
			return;
		}	
		
		if (pathCompleted) {
			//reached the destination 
			aiStep = DROP_OFF_RESOURCE;
			return;
		}
		// While the path holds, each call may look for an extra resource. searchForMore only
		// searches once per tile, so this runs at most once per tile crossed.
		if (!pathFailed && thisMob.canReach(goalCoordinates, true)) {
			//path is still good, look for extra resources to pick up on the way
			boolean extraResourceAvailable = searchForMore();
			if (extraResourceAvailable) {
				aiStep = PATHFIND_TO_EXTRA_RESOURCE;
			}
			return;
		}
		// The path broke but the building is still reachable. A fresh interaction tile is
		// requested and the step stays PATHFIND_TO_BUILDING.
		if (deliveryObject != null && thisMob.canReach(deliveryObject, true)) {
			//path is not good, but building is still valid. Get a new path
			OrderedPair randomCoordinates = deliveryObject.getBestRandomInteractCoordinates(thisMob, true, true, true);
			thisMob.getAssignment().setPrimaryCoordinates(randomCoordinates);
			requestPath(randomCoordinates);
			return;
		}
		else {
			thisMob.getAssignment().reset();
			aiStep = FIND_WORK;
		}
	}
	
	/**
	 * Delivers exactly one resource per call. The mob must stand on the recorded interaction tile,
	 * and the building must still exist and hold fewer than its storage maximum of that type;
	 * otherwise the work is searched again.
	 */
	private void dropOffResource() throws SlickException {
		OrderedPair coordinates = thisMob.getAssignment().getPrimaryCoordinates();
		int workX = coordinates.getX();
		int workY = coordinates.getY();
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();
		ObjectBase deliveryBuilding = thisMob.getAssignment().getDeliveryObject();
		ResourceModule.ResourceType resourceType = thisMob.getCarriedResourcesListType();
		
		if (workX != tileX || workY != tileY) {
			thisMob.getAssignment().reset();
			aiStep = FIND_WORK;
			return;
		}
		
		if (!object.objectExists(deliveryBuilding) || deliveryBuilding.getResourceCount(resourceType) >= deliveryBuilding.getObjectFlags().getResourceStorageMax().get(resourceType)) {
			thisMob.getAssignment().reset();
			aiStep = FIND_WORK;
			return;
		}
		// XP is awarded per resource stored, and god XP too when the mob's flags allow it.
		thisMob.awardXP(Utilities.randomInt(5) + 5);
		if (thisMobFlags.getAllowGodExperience()) {
			god.increaseGodXP(.01, GodModule.GodXPType.STORING_RESOURCES);
		}
		// The building's stores and the resource's location are both updated, so the resource is
		// recorded as inside deliveryBuilding.
		ResourceBase r = thisMob.removeFirstCarriedResource();
		deliveryBuilding.increaseStores(r);
		resource.setResourceInBuilding(deliveryBuilding, r);
		
		// The room check passes this mob's ID, unlike the -1 used in findWork.
		if (thisMob.getCarriedResourcesList().size() > 0 && deliveryBuilding.getAcceptStorageResourceCount(resourceType, thisMob.getID()) > 0) {
			//deliver the next resource. Get new delivery coordinates. 
			if (map.getMapData().getBlockMap(thisMobFlags.getBlockMapGroup())[tileX][tileY] > 0) {
				//our tile is blocked, return without changing the ai step
				return;
			}
			// Each further resource gets a new interaction tile and a new path, so consecutive
			// drops can come from different tiles around the building.
			OrderedPair randomOut = deliveryBuilding.getBestRandomInteractCoordinates(thisMob, true, true, true);
			thisMob.getAssignment().setPrimaryCoordinates(randomOut);
			requestPath(randomOut);      
			aiStep = PATHFIND_TO_BUILDING;
			return;
		}
		if (thisMob.getCarriedResourcesList().size() > 0) {
			//still carrying resource but nowhere to put them
			thisMob.getAssignment().reset();
			aiStep = FIND_WORK;
			return;
		}
		// Hands are empty, so control returns to the start node.
		switchNode(resetBranch);
		return;
	}
	
	/**
	 * Walks to the detour resource recorded in the secondary coordinates. Each call first checks
	 * that the resource is still there and still wanted, then moves to PICKUP_EXTRA_RESOURCE once
	 * the path completes.
	 */
	private void pathfindToExtraResource() throws SlickException {
		Text.setVariableText("buildingName", thisMob.getAssignment().getDeliveryObjectName());
		thisMob.setCurrentTask(Text.getText("aiTask.storeResourceInHand.pathfindToExtraResource"));
		
		runPath();
		
		OrderedPair coordinates = thisMob.getAssignment().getSecondaryCoordinates();
		ResourceBase r = resource.getResourceOnGround(coordinates.getX(), coordinates.getY());
		
		//check if a previous assigned pickup object has been depleted, or no longer matches our search criteria
		if (pathFailed || r == null || (thisMobFlags.canIgnoreThreatenedTiles() && map.getMapThreatMap().isResourceThreatened(r)) || road.isResourceNeededForRoad(r) || r.getType() != thisMob.getCarriedResourcesListType()) {
			ObjectBase currentObject = thisMob.getAssignment().getDeliveryObject();
			if (currentObject != null && thisMob.canReach(currentObject, true)) {
				//current object still good but extra resource is depleted. reroute to the original building
				OrderedPair randomRecalc = currentObject.getBestRandomInteractCoordinates(thisMob, true, true, true);
				thisMob.getAssignment().setPrimaryCoordinates(randomRecalc);
				requestPath(randomRecalc);
				aiStep = PATHFIND_TO_BUILDING;
			}
			else {
				//reset the assignment, find new work
				thisMob.getAssignment().reset();
				aiStep = FIND_WORK;
			}
			return;
		}
		
		if (pathCompleted) {
			aiStep = PICKUP_EXTRA_RESOURCE;
		}
	}
	
	/**
	 * Takes the resource under the mob only when it is one reserved on this assignment. Whether or
	 * not it was taken, the mob heads back to the delivery building if it is reachable; otherwise
	 * it switches to the start node.
	 */
	private void pickupExtraResource() throws SlickException {
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();
		Assignment assignment = thisMob.getAssignment();
		
		ResourceBase r = resource.getResourceOnGround(tileX, tileY);
		
		if (r != null && assignment.containsPickupResources(r)) {
			thisMob.addCarriedResource(r);
			thisMob.getAssignment().removePickupResources(r);
		}
		
		ObjectBase deliveryObject = thisMob.getAssignment().getDeliveryObject();
		if (deliveryObject != null && thisMob.canReach(deliveryObject, true)) {
			OrderedPair randomRecalc = deliveryObject.getBestRandomInteractCoordinates(thisMob, true, true, true);
			thisMob.getAssignment().setPrimaryCoordinates(randomRecalc);
			requestPath(randomRecalc);
			aiStep = PATHFIND_TO_BUILDING;
		}
		else {
			switchNode(resetBranch);
		}
	}
	
	/**
	 * Reserves one nearby ground resource for a detour and requests a path to it. It returns true
	 * only in that case. Returning true moves pathfindToBuilding to PATHFIND_TO_EXTRA_RESOURCE.
	 */
	private boolean searchForMore() throws SlickException {
		//are we capable of carrying anymore?
		if (!thisMob.canCarryMore()) {
			return false;
		}
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();
		
		//have we already searched this tile for extra resources to pick up?
		if (thisMob.getWorkFindExtraResourcesLastX() == tileX && thisMob.getWorkFindExtraResourcesLastY() == tileY) {
			return false;
		}
		//remember our current tile so we don't search here again
		thisMob.setWorkFindExtraResourcesLastX(tileX);
		thisMob.setWorkFindExtraResourcesLastY(tileY);
		Assignment assignment = thisMob.getAssignment();
		// A building with no room left is not worth a detour.
		if (assignment.getDeliveryObject().getAcceptStorageResourceCount(thisMob.getCarriedResourcesListType(), -1) <= 0) {
			return false;
		}
		ArrayList<ResourceBase> resourcesInRange = resource.getResourcesNearby(tileX, tileY, thisMobFlags.getWorkFindExtraResourcesDistance());
		if (resourcesInRange.size() > 0) {
			resourcesInRange = resource.cullResourcesByDistance(tileX, tileY, thisMobFlags.getWorkFindExtraResourcesDistance(), resourcesInRange, thisMobFlags.getBlockMapGroup());
			if (resourcesInRange.size() > 0) {
				// Iterates backwards so that remove(i) does not shift the entries still to be
				// checked. Entries are dropped for a different type, being already assigned, being
				// threatened (when the flag applies), or being needed for a road.
				for (int i = resourcesInRange.size() - 1; i >= 0; i--) {
					ResourceBase r = resourcesInRange.get(i);
					if (r.getType() != thisMob.getCarriedResourcesListType() || r.isAssigned() || (thisMobFlags.canIgnoreThreatenedTiles() && map.getMapThreatMap().isResourceThreatened(r)) || road.isResourceNeededForRoad(r)) {
						resourcesInRange.remove(i);
					}
				}
				if (resourcesInRange.size() > 0) {
					// The path finder picks the nearest reachable candidate. The resource found on
					// that tile is the one reserved.
					OrderedPair pickupCoordinatesOut = pathFinder.searchForResource(thisMob.getTileX(), thisMob.getTileY(), resourcesInRange, false, true, thisMobFlags.getBlockMapGroup());
					if (pickupCoordinatesOut != null) {
						ResourceBase r = resource.getResourceOnGround(pickupCoordinatesOut.getX(), pickupCoordinatesOut.getY());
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
