/*
 * Drives a worker through handing resources to a parked courier bound for a connected region: it
 * finds a matching resource on the ground or in a storage building, walks there, picks it up and
 * passes control to the in-hand courier delivery node. execute runs one step per call, chosen by
 * aiStep. findWork fills the mob's Assignment with the courier, target coordinates, pickup
 * resources and region, then sets a pathfind step. The pathfind steps recheck that the job is
 * still valid on every call and fall back to FIND_WORK when it is not. The pickup steps rebuild
 * the assignment after switching to exitBranch.
 */
package rtr.mobs.ai;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.newdawn.slick.SlickException;

import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.mobs.jobs.MobJobBase;
import rtr.mobs.jobs.MobJobBase.MobJobType;
import rtr.objects.ObjectBase;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule.ResourceType;
import rtr.utilities.Assignment;
import rtr.utilities.Assignment.AssignmentType;
import rtr.utilities.OrderedPair;

public class AIDeliverCourierResource extends AIBase{

	//AI step IDs
	private static final int FIND_WORK = 0;
	private static final int PATHFIND_TO_RESOURCE_ON_GROUND	= 1;
	private static final int PATHFIND_TO_BUILDING = 2;
	private static final int PICK_UP_RESOURCE_ON_GROUND = 3;
	private static final int PICK_UP_RESOURCE_IN_BUILDING = 4;
	
	//AI branches
	private static AIBase failBranch;
	/**
	 * Both branch fields are static, so every instance shares them; execute resets them from the
	 * current mob before any step reads them.
	 */
	private static AIBase exitBranch;
	
	public AIDeliverCourierResource(MobBase newMob) {
		super(newMob);
		
		aiName = AIBase.AIName.AI_DELIVER_COURIER_RESOURCE;
		interruptAll = true;
	}
	
	public boolean allowRun(){
		// Runs only while the mob is allowed to work and has a job other than NONE; tryRun returns
		// the same result.
		if (thisMobFlags.getAllowWork() == true && thisMob.getMobJobType() != MobJobType.NONE){
			return true;
		}
		
		return false;
	}
	
	@Override
	public boolean tryRun() {
		return allowRun();
	}
	
	public void execute() throws SlickException {
		super.execute();
		
		//If AI is interrupted, return
		if (interruptCheck()){
			return;
		}
		
		// Reassigned on each call because the static fields may still point at another mob's nodes
		// from a different instance's last run.
		failBranch = thisMob.getAIRedistributeResources();
		exitBranch = thisMob.getAIDeliverCourierResourceInHand();
		
		switch (aiStep) {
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
		default:
			break;
		}
	}
	
	/**
	 * Search the nearby area for any buildings or resources on the ground whose resources can be delivered
	 * to parked couriers.
	 * @throws SlickException 
	 */
	private void findWork() throws SlickException{
		
		// findWork narrows the candidates in stages: job, then couriers, then types the couriers
		// accept, then types with remaining daily demand, and finally one region and one pickup
		// spot. An empty result at any stage goes to failBranch.
		MobJobType jobType = thisMob.getMobJobType();
		
		if (jobType == MobJobType.NONE){
			switchNode(failBranch);
			return;
		}
		
		MobJobBase job = jobType.getJob();
		if (job.canWorkerDeliverCourier() == false){
			switchNode(failBranch);
			return;
		}
		
		// The Assignment object is reused, so it is reset here before any field of the new job is
		// set.
		Assignment a = thisMob.getAssignment();
		a.reset();
						
		ArrayList<MobBase> allCouriers = mob.getMobsByAssignment(AssignmentType.COURIER_PARKED, false);
		ArrayList<MobBase> allCourierSuppliersEnroute = mob.getMobsByAssignment(AssignmentType.COURIER_SUPPLIER_DELIVERING, false);
		ArrayList<MobBase> allValidCouriers = new ArrayList<MobBase>();
		
		/*
		 * Find all reachable couriers that have no assigned suppliers enroute and can still send more
		 */
		
		courierLoop:
		for (MobBase m : allCouriers){
			if (thisMob.canReach(m, true) == false){
				continue;
			}
			
			// A courier that is already the primary mob of another supplier with
			// COURIER_SUPPLIER_DELIVERING is skipped entirely, which leaves each parked courier
			// with at most one supplier on the way.
			for (MobBase m2 : allCourierSuppliersEnroute){
				if (m2.getAssignment().getPrimaryMob() == m){
					continue courierLoop;
				}
			}
			
			if (migration.canCourierSendMore(m) == false){
				continue;
			}
			
			allValidCouriers.add(m);
		}
		
		if (allValidCouriers.size() == 0){
			switchNode(failBranch);
			return;
		}
		
		ArrayList<ResourceType> canCourierAcceptResources = new ArrayList<ResourceType>();
		
		//Create a list of all types of resources in compatible couriers
		for (MobBase m : allValidCouriers){
			// One empty courier makes every type the job can deliver acceptable, so the list is
			// replaced and the loop stops. Otherwise only types matching a courier's current load
			// are added. Example: the job delivers WOOD and STONE and the couriers hold WOOD and
			// IRON, which gives [WOOD].
			if (m.getCarriedResourcesList().size() == 0){
				//As soon as one courier is empty then any resource can be added to the list
				canCourierAcceptResources.clear();
				canCourierAcceptResources.addAll(job.getCanWorkerDeliverCourier());
				break;
			} else {
				for (ResourceType type : job.getCanWorkerDeliverCourier()){
					if (m.getCarriedResourcesListType() == type && canCourierAcceptResources.contains(type) == false){
						canCourierAcceptResources.add(type);
					}
				}
			}
		}
		
		if (canCourierAcceptResources.size() == 0){
			switchNode(failBranch);
			return;
		}
		
		ArrayList<ResourceType> canDeliverResources = new ArrayList<ResourceType>();
		
		//Loop through deliverable resource types and remove them if they're not in the settings or there is no supported demand
		
		
		for (ResourceType type : canCourierAcceptResources){
			// A type whose total send amount and daily amount are both zero is dropped before the
			// regions are checked.
			if (migration.getTotalCourierResourceSendAmount(type) == 0 && migration.getTotalCourierResourceDailyAmount(type) == 0){ //Prevents stockpiles at 0 from blocking
				continue;
			}
			
			// A type is added once for each connected region that still has a positive remaining
			// daily amount. If two regions both want WOOD, WOOD appears twice and is tried twice
			// below. Entries equal to the string "null" are skipped.
			for (String mapName : map.getConnectedRegionList()){
				if (mapName.equals("null") == false){
					if (migration.getDailySendAmountRemaining(mapName, type) > 0){
						canDeliverResources.add(type);
					}
				}
			}
		}
		
		if (canDeliverResources.size() == 0){
			switchNode(failBranch);
			return;
		}
		
		ArrayList<ObjectBase> objectList = object.getObjectMasterBuildingPriorityList();
		
		HashMap<ResourceType, ArrayList<ObjectBase>> validStoresByTypeLowestPriority = AIUtilities.createLowestPriorityStorageListHashMap(thisMob, canDeliverResources, objectList);
		HashMap<ResourceType, ArrayList<ResourceBase>> validResourcesOnGroundByType = AIUtilities.createAvailabeResourceList(thisMob, canDeliverResources, true, thisMobFlags.getWorkNearbyResourcesOnGroundDistance());
		
		String[] mapList = map.getConnectedRegionList();
		ArrayList<String> mapArray = new ArrayList<String>();
		
		for (String mapName : mapList){
			if (mapName.equals("null") == false){
				mapArray.add(mapName);
			}
		}
		
		// Shuffling both lists randomises which region and which resource type are tried first on
		// each search.
		Collections.shuffle(mapArray);
		Collections.shuffle(canDeliverResources);
		
		for (ResourceType deliveryType : canDeliverResources){
			ArrayList<MobBase> mapSpecificValidCouriers = new ArrayList<MobBase>();
			
			//Select a random map with compatible couriers to try for this resource, if none can be found continue to the next one.
			
			String selectedMap = null;
			
			// Takes the first region in shuffled order that still requests this type and has at
			// least one usable courier. The courier list only gains entries for the region that is
			// then selected, because an empty list continues and a non-empty one breaks.
			for (String mapName : mapArray){
				int requestedAmount = migration.getDailySendAmountRemaining(mapName, deliveryType);
				
				if (requestedAmount <= 0){
					continue;
				}
				
				for (MobBase m : allValidCouriers){
					// A courier is usable when its region file name is empty or equals this
					// region, and it carries nothing or carries only this type.
					if ((m.getAssignment().getRegionFileName().equals("") == false && m.getAssignment().getRegionFileName().equals(mapName) == false) || //Don't use couriers from the wrong map
						(m.hasCarriedResources() == true && m.getCarriedResourcesListType() != deliveryType)){ //Don't use couriers with different resources in them
						continue;
					}
					
					mapSpecificValidCouriers.add(m);
				}
				
				if (mapSpecificValidCouriers.size() <= 0){
					continue;
				}
				
				selectedMap = mapName;
				break;
			}
			
			if (selectedMap == null){
				continue;
			}
			
			ArrayList<ObjectBase> validStoresByTypeLowestPriorityArray = validStoresByTypeLowestPriority.get(deliveryType);
			ArrayList<ResourceBase> resourcesOnGroundByTypeArray = validResourcesOnGroundByType.get(deliveryType);
			
			if (validStoresByTypeLowestPriorityArray.size() == 0 && resourcesOnGroundByTypeArray.size() == 0){
				continue;
			}
			
			//Divide couriers into couriers that have resources and couriers that don't.
			ArrayList<MobBase> mapSpecificValidCouriersWithResources = new ArrayList<MobBase>();
			ArrayList<MobBase> mapSpecificValidCouriersWithoutResources = new ArrayList<MobBase>();
			
			for (MobBase m : mapSpecificValidCouriers){
				if (m.hasCarriedResources()){
					mapSpecificValidCouriersWithResources.add(m);
				} else {
					mapSpecificValidCouriersWithoutResources.add(m);
				}
			}
			
			ArrayList<MobBase> mapSpecificValidCouriersFinalOut = null;
			
			// Couriers already holding this type are preferred over empty ones, so partly filled
			// couriers get topped up before new loads are started.
			if (mapSpecificValidCouriersWithResources.size() > 0){
				mapSpecificValidCouriersFinalOut = mapSpecificValidCouriersWithResources;
			} else {
				mapSpecificValidCouriersFinalOut = mapSpecificValidCouriersWithoutResources;
			}
			
			// searchForMob gives the coordinates of the nearest reachable chosen courier, and
			// mobFetch later turns those coordinates back into the courier itself.
			OrderedPair nearestCourierCoordinates = pathFinder.searchForMob(thisMob.getTileX(), thisMob.getTileY(), mapSpecificValidCouriersFinalOut, false, true, thisMobFlags.getBlockMapGroup());
			
			//Find the closest resource either in a building or on the ground
			
			ArrayList<OrderedPair> coordinatesList = AIUtilities.createAvailabeResourceCoordinatesList(thisMob, validStoresByTypeLowestPriorityArray, resourcesOnGroundByTypeArray);
			// One search covers both storage buildings and ground resources. The resulting tile is
			// then tested first as a ground resource and then as a building.
			OrderedPair closestResourceAnywhere = pathFinder.searchFor(thisMob.getTileX(), thisMob.getTileY(), coordinatesList, false, true, thisMobFlags.getBlockMapGroup());
			
			ResourceBase pickupResource = resource.getResourceOnGround(closestResourceAnywhere);
			// The ground branch applies only when the tile holds a resource of this type that is
			// in the valid ground list. Exactly one resource is recorded for pickup.
			if (pickupResource != null && pickupResource.getType() == deliveryType && resourcesOnGroundByTypeArray.contains(pickupResource)){
				a.setPrimaryMob(pathFinder.mobFetch(mapSpecificValidCouriersFinalOut, nearestCourierCoordinates.getX(), nearestCourierCoordinates.getY()));
				a.setPrimaryCoordinates(closestResourceAnywhere);
				a.addPickupResources(pickupResource);
				a.setPickupResourceType(deliveryType);
				a.setRegionName(map.getConnectedRegionListWorldName(selectedMap));
				a.setRegionFileName(selectedMap);
				a.setAssignmentType(AssignmentType.COURIER_SUPPLIER_DELIVERING);
				a.finalizeAssignment();
				
				this.requestPath(closestResourceAnywhere);
				aiStep = PATHFIND_TO_RESOURCE_ON_GROUND;
				return;
			}
			
			ObjectBase pickupBuilding = object.getBuildingAtLocation(closestResourceAnywhere);
			if (pickupBuilding != null && validStoresByTypeLowestPriorityArray.contains(pickupBuilding)){
				OrderedPair pickupOutCoordinates = pickupBuilding.getBestRandomInteractCoordinates(thisMob, true, true, true);
								
				MobBase courierOut = pathFinder.mobFetch(mapSpecificValidCouriersFinalOut, nearestCourierCoordinates.getX(), nearestCourierCoordinates.getY());
				
				int carryMax = thisMob.getCarryMax();
				int courierCarryRemaining = courierOut.getCarryMax() - courierOut.getCarriedResourcesList().size();
				int availableResources = pickupBuilding.getAvailableResourceCount(deliveryType, false);
				int deliveryMax = migration.getDailySendAmountRemaining(selectedMap, deliveryType);
				
				// The amount is the smallest of the available stock, the worker's carry limit, the
				// remaining daily demand and the courier's free space. Example: 7 available,
				// carryMax 5, demand 3 and 10 free gives 3.
				int pickupAmount = availableResources > carryMax ? carryMax : availableResources;
				if (pickupAmount > deliveryMax){
					pickupAmount = deliveryMax;
				}
				if (pickupAmount > courierCarryRemaining){
					pickupAmount = courierCarryRemaining;
				}
				
				a.setPrimaryMob(courierOut);
				a.setPrimaryObject(pickupBuilding);
				a.setPrimaryCoordinates(pickupOutCoordinates);
				
				// One available resource object of the type is recorded per unit.
				// pickUpResourcesInBuilding later takes these specific objects from the building.
				for (int i = 0; i < pickupAmount; i++){
					a.addPickupResources(pickupBuilding.getAvailableResource(deliveryType));
				}
				
				a.setPickupResourceType(deliveryType);
				a.setRegionName(map.getConnectedRegionListWorldName(selectedMap));
				a.setRegionFileName(selectedMap);
				a.setAssignmentType(AssignmentType.COURIER_SUPPLIER_DELIVERING);
				a.finalizeAssignment();
				
				requestPath(thisMob.getAssignment().getPrimaryCoordinates());
				aiStep = PATHFIND_TO_BUILDING;
				return;
			}
		}
		
		// Reached when no type produced a region, courier and pickup spot together.
		switchNode(failBranch);
	}
	
	private void pathfindToResourceOnGround() throws SlickException{
		Text.setVariableText("regionName", thisMob.getAssignment().getRegionName());
		thisMob.setCurrentTask(Text.getText("aiTask.deliverCourierResource.pathfindToResourceOnGround"));
		
		runPath();
		
		OrderedPair o = thisMob.getAssignment().getPrimaryCoordinates();
		ResourceBase r = resource.getResourceOnGround(o.getX(), o.getY());
		
		// Rechecked on every call while walking. The job is dropped if the path fails or the
		// resource is gone, threatened, needed for a road or no longer the assigned one. It is
		// also dropped if the region's remaining amount has fallen below zero; zero does not
		// abort.
		if (pathFailed == true || r == null || 
				(thisMobFlags.canIgnoreThreatenedTiles() == true && map.getMapThreatMap().isResourceThreatened(r) == true) || 
				road.isResourceNeededForRoad(r) == true || 
				thisMob.getAssignment().containsPickupResources(r) == false ||
				migration.getDailySendAmountRemaining(thisMob.getAssignment().getRegionFileName(), thisMob.getAssignment().getPickupResourceType()) < 0){
			aiStep = FIND_WORK;
			return;
		}
		
		if (pathCompleted == true){
			aiStep = PICK_UP_RESOURCE_ON_GROUND;
		}
	}
	
	/**
	 * Runs on the resource tile after the path completes. It takes whatever resource lies on the
	 * worker's own tile and removes the first pickup entry.
	 */
	private void pickUpResourceOnGround() throws SlickException {
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();
		
		MobBase deliveryCourier = thisMob.getAssignment().getPrimaryMob();
		
		if (deliveryCourier == null || thisMob.canReach(deliveryCourier, true) == false){
			aiStep = FIND_WORK;
			return;
		}
		
		if (resource.getResourceTypeOnGround(tileX, tileY) == null){
			aiStep = FIND_WORK;
			return;
		}
				
		thisMob.addCarriedResource(resource.getResourceOnGround(tileX, tileY));
		thisMob.getAssignment().removeAndGetFirstPickupResources();
		
		Assignment assignment = thisMob.getAssignment();
		// The region names are read before switchNode and written back afterwards with the courier
		// and assignment type, so the delivery node starts with this job's courier and region
		// whatever switching does to the assignment.
		String mapName = assignment.getRegionName();
    	String mapFileName = assignment.getRegionFileName();
    	
		switchNode(exitBranch);
		
		assignment.setPrimaryMob(deliveryCourier);
		assignment.setRegionName(mapName);
		assignment.setRegionFileName(mapFileName);
		assignment.setAssignmentType(AssignmentType.COURIER_SUPPLIER_DELIVERING);
		assignment.finalizeAssignment();
		
		return;
	}
	
	private void pathfindToBuilding() throws SlickException{
		Text.setVariableText("buildingName", thisMob.getAssignment().getPrimaryObject().getFormattedName());
		Text.setVariableText("regionName", thisMob.getAssignment().getRegionName());
		thisMob.setCurrentTask(Text.getText("aiTask.deliverCourierResource.pathfindToBuilding"));
		
		runPath();
		
		MobBase deliveryCourier = thisMob.getAssignment().getPrimaryMob();
		
		// The job is also dropped once the courier is no longer COURIER_PARKED, because it may
		// have left or been reassigned while the worker was walking.
		if (pathFailed == true || deliveryCourier == null || deliveryCourier.getAssignment().getAssignmentType() != AssignmentType.COURIER_PARKED || 
				thisMob.canReach(deliveryCourier, true) == false ||
				migration.getDailySendAmountRemaining(thisMob.getAssignment().getRegionFileName(), thisMob.getAssignment().getPickupResourceType()) < 0){
			aiStep = FIND_WORK;
			return;
		}
		
		if (pathCompleted == true){
			aiStep = PICK_UP_RESOURCE_IN_BUILDING;
		}
	}
	
	private void pickUpResourcesInBuilding() throws SlickException {
		ObjectBase building = thisMob.getAssignment().getPrimaryObject();
		
		if (building == null){
			aiStep = FIND_WORK;
			return;
		}
		
		MobBase deliveryCourier = thisMob.getAssignment().getPrimaryMob();
		
		if (deliveryCourier == null || thisMob.canReach(deliveryCourier, true) == false){
			aiStep = FIND_WORK;
			return;
		}
		
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();
		Assignment assignment = thisMob.getAssignment();
		
		// The worker must be standing on the assigned building. Interaction coordinates that
		// resolve to a different building or to none send it back to FIND_WORK.
		if (building != object.getBuildingAtLocation(tileX, tileY)){
			aiStep = FIND_WORK;
			return;
		}
		
		//Check if building still has resources.
		if (building.getResourceCount(thisMob.getAssignment().getFirstPickupResources().getType()) <= 0){
			aiStep = FIND_WORK;
			return;
		}
		
		ResourceType pickupType = assignment.getPickupResources().get(0).getType();
		
		// Each recorded resource is taken by identity first; if that exact object is gone, any
		// stored resource of the same type is taken instead. Failed takes are skipped, so the
		// worker may end up carrying fewer than were recorded.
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
		
		// Tops up beyond the recorded amount while the worker has room, the building still has
		// stock and the trade accept-sell count for this worker exceeds what it already carries.
		while (thisMob.canCarryMore() == true && building.getAvailableResourceCount(pickupType, false) > 0 && 
   				trade.getAcceptSellCount(pickupType, thisMob.getID()) > thisMob.getCarriedResourcesList().size()){
			thisMob.addCarriedResource(building.takeStores(pickupType));
		}
		
		// Switches to the delivery node only when something was picked up; otherwise the search
		// starts over.
		if (thisMob.hasCarriedResources() == true){
			String mapName = assignment.getRegionName();
        	String mapFileName = assignment.getRegionFileName();
        	
        	switchNode(exitBranch);
			
			assignment.setPrimaryMob(deliveryCourier);
			assignment.setRegionName(mapName);
			assignment.setRegionFileName(mapFileName);
			assignment.setAssignmentType(AssignmentType.COURIER_SUPPLIER_DELIVERING);
			assignment.finalizeAssignment();
		} else {
			aiStep = FIND_WORK;
		}
		return;
	}
}
