/*
 * Sends a worker to fetch the next resource a selected road tile needs, from the ground or from a
 * storage building, and then hands the load to the in-hand road delivery node. FIND_WORK chooses
 * both a source and an unclaimed road tile, storing the source in the assignment's primary
 * coordinates and the road tile in its secondary coordinates. The path steps walk to the source,
 * and the pickup steps take the resources, switch to exitBranch and write the road tile back into
 * the assignment. Failing to find work switches to the courier resource node, while a problem
 * after work is found sends aiStep back to FIND_WORK.
 */
package rtr.mobs.ai;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;

import org.newdawn.slick.SlickException;

import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.mobs.MobBase.MobGroup;
import rtr.mobs.jobs.MobJobBase;
import rtr.mobs.jobs.MobJobBase.MobJobType;
import rtr.objects.ObjectBase;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule.ResourceType;
import rtr.road.RoadModule.RoadType;
import rtr.utilities.Assignment;
import rtr.utilities.Assignment.AssignmentType;
import rtr.utilities.OrderedPair;

public class AIDeliverRoadConstructionResource extends AIBase{

	private static final int FIND_WORK = 0;
	private static final int PATHFIND_TO_RESOURCE_ON_GROUND = 1;
	private static final int PATHFIND_TO_BUILDING = 2;
	private static final int PICK_UP_RESOURCE_ON_GROUND = 3;
	private static final int PICK_UP_RESOURCE_IN_BUILDING = 4;

	/**
	 * Static and shared, but both are set from the current mob at the start of every execute call
	 * before any step uses them.
	 */
	private static AIBase failBranch;
	private static AIBase exitBranch;
	
	public AIDeliverRoadConstructionResource(MobBase m){
		super(m);
		aiName = AIName.AI_DELIVER_ROAD_CONSTRUCTION_RESOURCE;
		interruptAll = true;
	}
	
	
	/**
	 * Runs only for mobs allowed to work that hold a job; whether that job can deliver road
	 * materials is checked in findWork.
	 */
	public boolean allowRun(){
		if (thisMobFlags.getAllowWork()){
			if (thisMob.getMobJobType() != MobJobType.NONE){
				return true;
			}
		}
		return false;
	}
	
	
	public boolean tryRun(){
		return allowRun();
	}
	
	
	public void execute() throws SlickException{
		super.execute();
		if (interruptCheck()){ return; }
		
		failBranch = thisMob.getAIDeliverCourierResource();
		exitBranch = thisMob.getAIDeliverRoadConstructionResourceInHand();
		
		switch (aiStep){
		
			case FIND_WORK:
				findWork();
				break;
				
			case PATHFIND_TO_RESOURCE_ON_GROUND:
				pathfindToResourceOnGround();
				break;
				
			case PATHFIND_TO_BUILDING:
				pathfindToBuilding();
				break;
				
			case PICK_UP_RESOURCE_ON_GROUND:
				pickUpResourceOnGround();
				break;
				
			case PICK_UP_RESOURCE_IN_BUILDING:
				pickUpResourcesInBuilding();
				break;
		}
	}
	
	
	
	private void findWork() throws SlickException{
		MobJobType jobType = thisMob.getMobJobType();
		if (jobType == MobJobType.NONE){
			switchNode(failBranch);
			return;
		}
		
		MobJobBase job = jobType.getJob();
		if (!job.canWorkerDeliverRoadConstruction()){
			switchNode(failBranch);
			return;
		}

		Assignment assignment = thisMob.getAssignment();
		// The assignment is reset before searching, so each successful branch below fills it anew.
		assignment.reset();

		HashMap<OrderedPair, RoadType> roadSelectionList = workSelection.getRoadSelectionMapArray();
		ArrayList<OrderedPair> roadSelectionListFiltered = new ArrayList<OrderedPair>();
		roadSelectionListFiltered.addAll(roadSelectionList.keySet());
			
		// Road tiles already held as secondary coordinates by any villager whose job delivers road
		// materials are removed, so two workers do not head for the same tile.
		ArrayList<MobBase> mobList = mob.getMobsByGroup(MobGroup.VILLAGER, false);
		for (MobBase m : mobList){
			if (m.getAssignment() != null){
				if (m.getMobJobType().getJob().canWorkerDeliverRoadConstruction()){
					if (m.getAssignment().getSecondaryCoordinates() != null){
						roadSelectionListFiltered.remove(m.getAssignment().getSecondaryCoordinates());
					}
				}
			}
		}
		
		if (roadSelectionListFiltered.size() <= 0){
			switchNode(failBranch);
			return;
		}
		
		// A tile is valid when it is not threatened for a mob avoiding threats, is reachable,
		// needs next a type this job delivers, and has no resource already lying on it; the inner
		// break stops after the matching type either way.
		ArrayList<OrderedPair> validRoads = new ArrayList<OrderedPair>();
		for (OrderedPair o : roadSelectionListFiltered){
			if (thisMob.getMobFlags().canIgnoreThreatenedTiles() && map.getMapThreatMap().isTileThreatened(o)){
				continue;
			}
			
			if (thisMob.canReach(o, true)){
				for (ResourceType t : job.getCanWorkerDeliverRoadConstruction()){
					if (road.getNextRequiredResource(o.getX(), o.getY()) == t){
						ResourceBase resourceOnGround = resource.getResourceOnGround(o.getX(), o.getY()); 
						if (resourceOnGround != null){
							break;
						}
						validRoads.add(o);
						break;
					}
				}
			}
				
		}
		
		if (validRoads.size() == 0){
			switchNode(failBranch);
			return;
		}

		
		// Valid tiles are grouped by the resource they need next, so each type is searched against
		// its own tiles.
		EnumMap<ResourceType, ArrayList<OrderedPair>> sortedValidRoads = new EnumMap<ResourceType, ArrayList<OrderedPair>>(ResourceType.class);
		for (OrderedPair o : validRoads){
			ResourceType t = road.getNextRequiredResource(o.getX(), o.getY());
			if (sortedValidRoads.get(t) == null){
				sortedValidRoads.put(t, new ArrayList<OrderedPair>());
			}
			sortedValidRoads.get(t).add(o);
		}
		
		ArrayList<ResourceType> canDeliverResources = new ArrayList<ResourceType>();
		
		for (ResourceType t : sortedValidRoads.keySet()){
			if (sortedValidRoads.size() > 0){
				canDeliverResources.add(t);
			}
		}		
		
		ArrayList<ObjectBase> objectList = object.getObjectMasterBuildingPriorityList();
		// Both lookups are built once for all deliverable types: storage candidates from the
		// master building priority list, and ground resources within the nearby-work distance.
		HashMap<ResourceType, ArrayList<ObjectBase>> validStoresByTypeLowestPriority = AIUtilities.createLowestPriorityStorageListHashMap(thisMob, canDeliverResources, objectList);
		HashMap<ResourceType, ArrayList<ResourceBase>> validResourcesOnGroundByType = AIUtilities.createAvailabeResourceList(thisMob, canDeliverResources, true, thisMobFlags.getWorkNearbyResourcesOnGroundDistance());
		
		
		// Shuffling randomizes the order types are tried, so no single type is always served first
		// when several road tiles are waiting.
		Collections.shuffle(canDeliverResources);

		for (ResourceType deliveryType : canDeliverResources){
			ArrayList<OrderedPair> validRoadsArray = sortedValidRoads.get(deliveryType);
			// deliveryOut is the nearest road tile needing this type; it becomes the secondary
			// coordinates of whichever source is chosen.
			OrderedPair deliveryOut = pathFinder.searchFor(thisMob.getTileX(), thisMob.getTileY(), validRoadsArray, false, true, thisMobFlags.getBlockMapGroup());
			
			ArrayList<ObjectBase> validStoresByTypeLowestPriorityArray = validStoresByTypeLowestPriority.get(deliveryType);
			ArrayList<ResourceBase> resourcesOnGroundByTypeArray = validResourcesOnGroundByType.get(deliveryType);

			// A type with neither stored nor ground supply is skipped.
			if (validStoresByTypeLowestPriorityArray.size() == 0 && resourcesOnGroundByTypeArray.size() == 0){
				continue;
			}
			
			ArrayList<OrderedPair> coordinatesList = AIUtilities.createAvailabeResourceCoordinatesList(thisMob, 
					validStoresByTypeLowestPriorityArray, resourcesOnGroundByTypeArray);
			
			// Ground resources and storage locations are merged into one coordinate list, so the
			// nearest source wins whichever kind it is.
			OrderedPair closestResourceAnywhere = pathFinder.searchFor(thisMob.getTileX(), thisMob.getTileY(), 
					coordinatesList, false, true, thisMobFlags.getBlockMapGroup());

			ResourceBase pickupResource = resource.getResourceOnGround(closestResourceAnywhere);
			
			// The nearest point counts as a ground source only if a resource of the needed type
			// lies there and is in the filtered ground list; otherwise it is tried as a building.
			if (pickupResource != null
					&& pickupResource.getType() == deliveryType){
				if (resourcesOnGroundByTypeArray.contains(pickupResource)){
					assignment.setPrimaryCoordinates(closestResourceAnywhere);
					assignment.setSecondaryCoordinates(deliveryOut);
					assignment.addPickupResources(resource.getResourceOnGround(closestResourceAnywhere.getX(), closestResourceAnywhere.getY()));
					assignment.setAssignmentType(AssignmentType.PICK_UP_RESOURCE_FROM_GROUND);
					assignment.finalizeAssignment();
					requestPath(closestResourceAnywhere);
					aiStep = PATHFIND_TO_RESOURCE_ON_GROUND;
					return;
				}
			}
			
			ObjectBase pickupBuilding = object.getBuildingAtLocation(closestResourceAnywhere);
			
			if (pickupBuilding != null){
				// A building pickup reserves one available resource of the type, records its type
				// as the pickup type, and walks to an interaction tile chosen by
				// getBestRandomInteractCoordinates.
				if (validStoresByTypeLowestPriorityArray.contains(pickupBuilding)){
					OrderedPair pickupOutCoordinates = pickupBuilding.getBestRandomInteractCoordinates(thisMob, true, true, true);
					assignment.setSecondaryObject(pickupBuilding);
					assignment.setPrimaryCoordinates(pickupOutCoordinates);
					assignment.setSecondaryCoordinates(deliveryOut);
					assignment.addPickupResources(pickupBuilding.getAvailableResource(deliveryType));
					assignment.setPickupResourceType(assignment.getFirstPickupResources().getType());
					assignment.setAssignmentType(AssignmentType.DELIVERY);
					assignment.finalizeAssignment();
					requestPath(pickupOutCoordinates);
					aiStep = PATHFIND_TO_BUILDING;
					return;
				}
			}
		}
		
		// Reached when no type yields a usable source.
		switchNode(failBranch);
	}
	
	
	
	private void pathfindToResourceOnGround() throws SlickException{
		thisMob.setCurrentTask(Text.getText("aiTask.deliverRoadConstructionResource.pathfindToResourceOnGround"));
		runPath();
		
		OrderedPair o = thisMob.getAssignment().getPrimaryCoordinates();
		ResourceBase r = resource.getResourceOnGround(o.getX(), o.getY());

		// The reserved ground resource is rechecked every tick: gone, threatened, needed for a
		// road, or no longer in the pickup list restarts the search.
		if (pathFailed || r == null 
				|| (thisMobFlags.canIgnoreThreatenedTiles() && map.getMapThreatMap().isResourceThreatened(r))
				|| road.isResourceNeededForRoad(r)
				|| !thisMob.getAssignment().containsPickupResources(r)){
			aiStep = FIND_WORK;
		} else if (pathCompleted){
			aiStep = PICK_UP_RESOURCE_ON_GROUND;
		}
	}
	
	
	private void pickUpResourceOnGround() throws SlickException{
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();
		
		OrderedPair deliveryCoordinates = thisMob.getAssignment().getSecondaryCoordinates();
		// The road tile must still be reachable before anything is picked up, so the mob does not
		// take a load for a tile it cannot reach.
		if (!thisMob.canReach(deliveryCoordinates, true)){
			aiStep = FIND_WORK;
			return;
		}
		
		// Whatever resource is on the current tile is taken, and the first reserved entry is
		// dropped from the pickup list.
		if (resource.getResourceTypeOnGround(tileX, tileY) != null){
			
			thisMob.addCarriedResource(resource.getResourceOnGround(tileX, tileY));
			thisMob.getAssignment().removeAndGetFirstPickupResources();

			// deliveryCoordinates, captured before the switch, is written back with the
			// PICK_UP_RESOURCE_FROM_GROUND type after switching to the in-hand node, and the
			// assignment is finalized.
			switchNode(exitBranch);
			
			Assignment assignment = thisMob.getAssignment();
			assignment.setSecondaryCoordinates(deliveryCoordinates);
			assignment.setAssignmentType(AssignmentType.PICK_UP_RESOURCE_FROM_GROUND);
			assignment.finalizeAssignment();
			
		} else {
			aiStep = FIND_WORK;
		}
	}
	
	
	
	private void pathfindToBuilding() throws SlickException{
		Text.setVariableText("buildingName", thisMob.getAssignment().getSecondaryObjectName());
		thisMob.setCurrentTask(Text.getText("aiTask.deliverRoadConstructionResource.pathfindToBuilding"));
		runPath();

		if (pathFailed){
			aiStep = FIND_WORK;
		} else if (pathCompleted){
			aiStep = PICK_UP_RESOURCE_IN_BUILDING;
		}
	}
	
	
	
	/**
	 * Before taking anything the building must still exist, the road tile must stay reachable, the
	 * mob must stand inside that building and it must hold at least one resource of the pickup
	 * type.
	 */
	private void pickUpResourcesInBuilding() throws SlickException{
		Assignment assignment = thisMob.getAssignment();

		ObjectBase building = assignment.getSecondaryObject();
		if (building == null){
			aiStep = FIND_WORK;
			return;
		}
		
		OrderedPair deliveryCoordinates = assignment.getSecondaryCoordinates();
		if (deliveryCoordinates == null || !thisMob.canReach(deliveryCoordinates, true)){
			aiStep = FIND_WORK;
			return;
		}
		
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();
						
		if (building == object.getBuildingAtLocation(tileX, tileY)){
			if (building.getResourceCount(assignment.getPickupResourceType()) <= 0){
				aiStep = FIND_WORK;
				return;
			}
			
			ResourceType pickupType = assignment.getFirstPickupResources().getType();
			// Reserved resources are taken first; if a reserved one is no longer stored, any
			// resource of the same type is taken instead, and a take that returns null adds
			// nothing.
			while (assignment.getPickupResources().size() > 0){
				ResourceBase deliveryResource = assignment.removeAndGetFirstPickupResources();
				ResourceBase r = building.takeStores(deliveryResource);
				if (r == null){
					r = building.takeStores(pickupType);
				}
				if (r != null){
					thisMob.addCarriedResource(r);
				}
			}
			
			// Extra items are taken while the mob has room, the building has available stock and
			// the needed count lasts; with a needed count of 2, room for 5 and 8 in stock, exactly
			// two more are taken.
			int totalNeededCount = AIUtilities.getTotalNeededRoadResourcesCount(thisMob);
			
			while (thisMob.canCarryMore() && building.getAvailableResourceCount(pickupType, false) > 0 && totalNeededCount > 0){
				thisMob.addCarriedResource(building.takeStores(pickupType));
				totalNeededCount--;
			}
			
			// Only a mob holding something moves on; the exit branch gets the road tile back as
			// secondary coordinates with type DELIVERY.
			if (thisMob.hasCarriedResources()){
				switchNode(exitBranch);
				assignment.setSecondaryCoordinates(deliveryCoordinates);
				assignment.setAssignmentType(AssignmentType.DELIVERY);
				assignment.finalizeAssignment();
			} else {
				aiStep = FIND_WORK;
			}	
		} else {
			aiStep = FIND_WORK;
		}
	}
	
	
}
