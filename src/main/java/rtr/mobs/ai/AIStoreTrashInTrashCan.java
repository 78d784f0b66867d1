/*
 * Finds a ground resource that the mob's job may only store in trash cans, walks to it, picks it
 * up, and hands it to AIStoreResourceInHand with the chosen trash can already set as the delivery
 * object. execute refreshes the fail and next branches and then runs the step stored in aiStep.
 * Any failed search goes to the trashy-cube branch. The Assignment carries the target tile, the
 * reserved resource and the trash can between steps.
 */
package rtr.mobs.ai;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;

import org.newdawn.slick.SlickException;

import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.mobs.jobs.MobJobBase;
import rtr.objects.ObjectBase;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;

public class AIStoreTrashInTrashCan extends AIBase {
	
	/**
	 * Step values stored in aiStep.
	 */
	private static final int FIND_WORK = 0;
	private static final int PATHFIND_TO_RESOURCE = 1;
	private static final int PICK_UP_RESOURCE = 2;
	
	/**
	 * Static and shared across instances. execute reassigns both from the current mob before each
	 * step.
	 */
	private static AIBase failBranch;
	private static AIBase nextBranch;

	public AIStoreTrashInTrashCan(MobBase mob) {
		super(mob);
		aiName = AIName.AI_STORE_TRASH_IN_TRASH_CAN;
		interruptAll = true;
	}

	@Override
	public boolean allowRun() {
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
		failBranch = thisMob.getAIMakeTrashyCube();
		nextBranch = thisMob.getAIStoreResourceInHand();
		switch(aiStep) {
		case FIND_WORK:
			findWork();
			break;
		case PATHFIND_TO_RESOURCE:
			pathfindToResource();
			break;
		case PICK_UP_RESOURCE:
			pickUpResource();
			break;
		default:
			break;
		}
	}

	/**
	 * First collects each trash-only type that has at least one unpaused, reachable trash can with
	 * room for this mob. The resource types are then shuffled so that no type is always served
	 * first. For each type it takes the nearest reachable ground resource and looks for a trash
	 * can reachable from that resource.
	 */
	private void findWork() throws SlickException {
		MobJobBase.MobJobType jobType = thisMob.getMobJobType();
		if (jobType == MobJobBase.MobJobType.NONE) {
			switchNode(failBranch);
			return;
		}
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();
		MobJobBase job = jobType.getJob();
		if (!job.canWorkerStoreTrashCanOnly()) {
			switchNode(failBranch);
			return;
		}
		int mobID = thisMob.getID();
		ArrayList<ResourceModule.ResourceType> canStoreResources = new ArrayList<ResourceModule.ResourceType>();
		ArrayList<ObjectBase> objectList = object.getObjectMasterBuildingPriorityList();
		for (ResourceModule.ResourceType type : job.getCanWorkerStoreTrashCanOnly()) {
			for (ObjectBase objectCheck : objectList) {
				if (objectCheck.isPaused()) {
					continue;
				}
				if (!objectCheck.getObjectFlags().isTrashCan()) {
					continue;
				}
				if (!objectCheck.getObjectFlags().canBuildingStore(type)) {
					continue;
				}
				if (!thisMob.canReach(objectCheck, true)) {
					continue;
				}
				if (objectCheck.getAcceptStorageResourceCount(type, mobID) <= 0) {
					continue;
				}
				canStoreResources.add(type);
				break;
			}
		}
		if (canStoreResources.size() == 0) {
			switchNode(failBranch);
			return;
		}
		// A map of nearby ground resources per storable type, limited to the mob's nearby-resource
		// distance. It is read with get for each type in canStoreResources.
		HashMap<ResourceModule.ResourceType, ArrayList<ResourceBase>> validResourcesOnGroundByType = AIUtilities.createAvailabeResourceList(thisMob, canStoreResources, true, thisMobFlags.getWorkNearbyResourcesOnGroundDistance());
		Collections.shuffle(canStoreResources);
		for (ResourceModule.ResourceType storageType : canStoreResources) {
			ArrayList<ResourceBase> resourcesOnGroundByTypeArray = validResourcesOnGroundByType.get(storageType);
			if (resourcesOnGroundByTypeArray.size() == 0) {
				continue;
			}
			OrderedPair nearestResourceCoordinates = pathFinder.searchForResource(tileX, tileY, resourcesOnGroundByTypeArray, false, true, thisMobFlags.getBlockMapGroup());
			if (nearestResourceCoordinates != null) {
				ArrayList<ObjectBase> validObjects = new ArrayList<ObjectBase>();
				for (ObjectBase objectCheck : objectList) {
					if (objectCheck.isPaused()) {
						continue;
					}
					if (!objectCheck.getObjectFlags().isTrashCan()) {
						continue;
					}
					if (!objectCheck.getObjectFlags().canBuildingStore(storageType)) {
						continue;
					}
					if (!thisMob.canReach(objectCheck, true)) {
						continue;
					}
					if (objectCheck.getAcceptStorageResourceCount(storageType, mobID) <= 0) {
						continue;
					}
					validObjects.add(objectCheck);
				}
				if (validObjects.size() == 0) {
					continue;
				}
				// Trash cans are grouped by their store priority for the type. Tiers are scanned
				// in enum order, and the first tier with a path from the resource tile supplies
				// the can. A failure moves on to the next type, not to the fail branch.
				EnumMap<ObjectBase.ResourceStorePriority, ArrayList<ObjectBase>> validSorted = new EnumMap<ObjectBase.ResourceStorePriority, ArrayList<ObjectBase>>(ObjectBase.ResourceStorePriority.class);
				for (ObjectBase.ResourceStorePriority p : ObjectBase.ResourceStorePriority.values()) {
					validSorted.put(p, new ArrayList<ObjectBase>());
				}
				for (ObjectBase objectCheck : validObjects) {
					ObjectBase.ResourceStorePriority p = objectCheck.getObjectFlags().getBuildingStorePriority().get(storageType);
					if (p != null) {
						validSorted.get(p).add(objectCheck);
					}
				}
				ObjectBase deliveryOut = null;
				for (ObjectBase.ResourceStorePriority p : ObjectBase.ResourceStorePriority.values()) {
					ArrayList<ObjectBase> list = validSorted.get(p);
					if (list.size() > 0) {
						OrderedPair deliveryCoordinatesOut = pathFinder.searchForObject(nearestResourceCoordinates.getX(), nearestResourceCoordinates.getY(), list, false, true, thisMobFlags.getBlockMapGroup());
						if (deliveryCoordinatesOut != null) {
							deliveryOut = object.getBuildingAtLocation(deliveryCoordinatesOut.getX(), deliveryCoordinatesOut.getY());
							break;
						}
					}
				}
				if (deliveryOut == null) {
					continue;
				}
				// Only the nearest piece is reserved, and only once a trash can with a path from
				// it was found.
				Assignment assignment = thisMob.getAssignment();
				assignment.reset();
				assignment.setDeliveryObject(deliveryOut);
				assignment.setPrimaryCoordinates(nearestResourceCoordinates);
				assignment.addPickupResources(resource.getResourceOnGround(nearestResourceCoordinates.getX(), nearestResourceCoordinates.getY()));
				assignment.setAssignmentType(Assignment.AssignmentType.PICK_UP_RESOURCE_FROM_GROUND);
				assignment.finalizeAssignment();
				requestPath(nearestResourceCoordinates);  
				aiStep = PATHFIND_TO_RESOURCE;
				return;
			}	
		}
		switchNode(failBranch);
	}
	
	/**
	 * Each call advances the path, then checks that the target tile still holds a resource
	 * reserved on this assignment. The resource must also not be threatened (when the flag
	 * applies) and not be needed for a road; any failure restarts the search.
	 */
	private void pathfindToResource() throws SlickException {
		thisMob.setCurrentTask(Text.getText("aiTask.storeTrashInTrashCan.pathfindToTrash"));
		runPath();
		ObjectBase deliveryObject = thisMob.getAssignment().getDeliveryObject();
		ResourceBase pickupResource = thisMob.getAssignment().getFirstPickupResources(); 
		OrderedPair coordinates = thisMob.getAssignment().getPrimaryCoordinates();
		ResourceBase r = resource.getResourceOnGround(coordinates.getX(), coordinates.getY());
		if (pathFailed || r == null || (thisMobFlags.canIgnoreThreatenedTiles() && map.getMapThreatMap().isResourceThreatened(r)) || road.isResourceNeededForRoad(r) || !thisMob.getAssignment().containsPickupResources(r)) {
			aiStep = FIND_WORK;
			return;
		}
		if (pathCompleted) {
			aiStep = PICK_UP_RESOURCE;
		}
	}
	
	/**
	 * Confirms the trash can is still reachable, then takes whatever resource lies on the mob's
	 * tile.
	 */
	private void pickUpResource() throws SlickException {
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();
		ObjectBase deliveryObject = thisMob.getAssignment().getDeliveryObject();
		if (deliveryObject == null || !thisMob.canReach(deliveryObject, true)) {
			aiStep = FIND_WORK;
			return;
		}		
		if (resource.getResourceTypeOnGround(tileX, tileY) != null) {
			
			thisMob.addCarriedResource(resource.getResourceOnGround(tileX, tileY));

			// The delivery can is written back after the switch. AIStoreResourceInHand.findWork
			// skips its own building search whenever a delivery object is already set.
			switchNode(nextBranch);
			//now actually set the assignment
			Assignment assignment = thisMob.getAssignment();
			assignment.setDeliveryObject(deliveryObject);
			assignment.setAssignmentType(Assignment.AssignmentType.PICK_UP_RESOURCE_FROM_GROUND);
			assignment.finalizeAssignment();
			
			return;
		}
		//resources on ground were moved, return to index to find more work
		aiStep = FIND_WORK;
	}
}
