package rtr.mobs.ai;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.newdawn.slick.SlickException;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.mobs.MobBase;
import rtr.mobs.jobs.MobJobBase;
import rtr.objects.ObjectBase;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;

/**
 * Picks a resource this mob may trade, from the ground or from storage, and hands it to the
 * sell-in-hand node with a marketplace Catjeet as the target. Failure at the search stage goes to
 * the store-resource node; later failures return to FIND_WORK.
 */
public class AISellResource extends AIBase
{	
	private static final int FIND_WORK = 0;
	private static final int PATHFIND_TO_RESOURCE_ON_GROUND = 1;
	private static final int PATHFIND_TO_BUILDING = 2;
	private static final int PICK_UP_RESOURCE_ON_GROUND = 3;
	private static final int PICK_UP_RESOURCE_IN_BUILDING = 4;
		
	/**
	 * Static and shared by all mobs; execute() sets both again on every tick.
	 */
	private static AIBase failBranch;
	private static AIBase exitBranch;
		
	public AISellResource(MobBase mob) {
		super(mob);
		aiName = AIBase.AIName.AI_SELL_RESOURCE;
		
		interruptAll = true;
	}

	@Override
	public boolean allowRun() {
		if(thisMobFlags.getAllowWork() 
				&& thisMob.getMobJobType() != MobJobBase.MobJobType.NONE){
			return true;
		}
		
		return false;
	}

	@Override
	public boolean tryRun() {
		return allowRun();
	}
	
	@Override
	public void execute() throws SlickException
	{
		super.execute();
		
		if(interruptCheck()){return;}
		
		failBranch = thisMob.getAIStoreResource();
		exitBranch = thisMob.getAISellResourceInHand();
		
		switch(aiStep){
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
	
	private void findWork() throws SlickException
	{
		MobJobBase.MobJobType jobType = thisMob.getMobJobType();
		if(jobType == MobJobBase.MobJobType.NONE){
			switchNode(failBranch);
			return;
		}
		MobJobBase job = jobType.getJob();
				
		if(job.canWorkerTrade() == false){
			switchNode(failBranch);
			return;
		}		
		
		Assignment assignment = thisMob.getAssignment();
		assignment.reset();
		
		ArrayList<MobBase> allCatjeet = mob.getMobsByAssignment(Assignment.AssignmentType.CATJEET_SELLING_WARES, false);
		ArrayList<MobBase> allProvisionersSelling = mob.getMobsByAssignment(Assignment.AssignmentType.SELL_RESOURCE, false);
		
		/******** find Catjeet with available selling spot *********/
		ArrayList<MobBase> validCatjeet = new ArrayList<MobBase>();
		// The label lets a match in the inner loop skip straight to the next Catjeet.
		catjeetLoop: for(MobBase m : allCatjeet){
			
			if(thisMob.canReach(m, true) == false){
				continue;
			}
			
			//if a provisioner is already assigned to this catjeet, skip it
			for(MobBase m2 : allProvisionersSelling){
				// Only one provisioner is allowed per Catjeet at a time.
				if(m2.getAssignment().getPrimaryMob() == m){
					continue catjeetLoop;
				}
			}
			
			// A Catjeet only counts if it stands inside a marketplace building.
			ObjectBase marketplace = object.getBuildingAtLocation(m.getTileX(), m.getTileY());
						
			if(marketplace == null 
					|| marketplace.getObjectFlags().getBaseType() != MapTilesLoader.TileSet.MARKETPLACE){
				continue;
			}
				
			validCatjeet.add(m);
		}
		
		/******** no available Catjeet to sell to *********/
		if(validCatjeet.size() == 0){
			switchNode(failBranch);
			return;
		}
		
		/********* find best resource to sell, best building to get from *******/
		ArrayList<ResourceModule.ResourceType> canSellResources = new ArrayList<ResourceModule.ResourceType>();
		for(ResourceModule.ResourceType type : job.getCanWorkerTrade()){
			// Only types with a positive accepted sell count for this mob's ID are considered.
			if(trade.getAcceptSellCount(type, thisMob.getID()) <= 0){
				continue;
			}
			canSellResources.add(type);
		}
		
		if(canSellResources.size() == 0){
			switchNode(failBranch);
			return;
		}
		
		/***** sorted list of buildings ******/
		ArrayList<ObjectBase> objectList = object.getObjectMasterBuildingPriorityList();
		//get list of buildings that store resource types that provisioner can sell - valid storage locations sorted by lowest storage priority
		HashMap<ResourceModule.ResourceType, ArrayList<ObjectBase>> validStoresByTypeLowestPriority = AIUtilities.createLowestPriorityStorageListHashMap(
				thisMob, canSellResources, objectList);
		//get list of valid resources (can carry, allow haul, not pending delivery or sell, not in housing)
		HashMap<ResourceModule.ResourceType, ArrayList<ResourceBase>> validResourcesOnGroundByType = AIUtilities.createAvailabeResourceList(
				thisMob, canSellResources, true, thisMobFlags.getWorkNearbyResourcesOnGroundDistance());
		
		//find best delivery location..
		OrderedPair deliveryOut = pathFinder.searchForMob(thisMob.getTileX(), thisMob.getTileY(), validCatjeet, false, true, thisMobFlags.getBlockMapGroup());
		if(deliveryOut == null){
			switchNode(failBranch);
			return;
		}
		
		//check all items that provisioner can sell, find best location for pick-up (building or ground)
		Collections.shuffle(canSellResources);
		for(ResourceModule.ResourceType deliveryType : canSellResources){
			ArrayList<ObjectBase> validStoresByTypeLowestPriorityArray = validStoresByTypeLowestPriority.get(deliveryType);
			ArrayList<ResourceBase> resourcesOnGroundByTypeArray = validResourcesOnGroundByType.get(deliveryType);
			
			//no storage to get resource from or resources on the ground of this type
			if(validStoresByTypeLowestPriorityArray.size() == 0 && resourcesOnGroundByTypeArray.size() == 0){
				continue;
			}
			
			/******* ADVANCED - could be better search for best location or best resource *******/
			//create list of coordinates where resources can be picked up (where this mob should travel to take it)
			ArrayList<OrderedPair> coordinatesList = AIUtilities.createAvailabeResourceCoordinatesList(
					thisMob, validStoresByTypeLowestPriorityArray, resourcesOnGroundByTypeArray);
			
			//find best pickup out coordinates
			OrderedPair closestResourceAnywhere = pathFinder.searchFor(thisMob.getTileX(), thisMob.getTileY(), coordinatesList, false, true, thisMobFlags.getBlockMapGroup());
			
			/************** check if pickup out is best on the ground *******************************/
			ResourceBase pickupResource = resource.getResourceOnGround(closestResourceAnywhere);
			if(pickupResource != null
					&& pickupResource.getType() == deliveryType
					&& resourcesOnGroundByTypeArray.contains(pickupResource) == true){
				
				//best pickup out is on the ground, set assignment for provisioner to go pick up resource
				//set primary pathfind out coordinates:
					//if resource on ground, for provisioner to pick up resource
					//if storage, for provisioner to go to storage location
				
				assignment.setPrimaryMob(pathFinder.mobFetch(validCatjeet, deliveryOut.getX(), deliveryOut.getY()));
				assignment.setPrimaryCoordinates(closestResourceAnywhere);
				assignment.addPickupResources(pickupResource);
				assignment.setPickupResourceType(deliveryType);
				assignment.setAssignmentType(Assignment.AssignmentType.SELL_RESOURCE);
				
				assignment.finalizeAssignment();
				requestPath(closestResourceAnywhere);
				aiStep = AISellResource.PATHFIND_TO_RESOURCE_ON_GROUND;
				return;
			}else{
			
			/************** check if best pickup out is a building **********************************/
				ObjectBase pickupBuilding = object.getBuildingAtLocation(closestResourceAnywhere);
				if(pickupBuilding != null
						&& validStoresByTypeLowestPriorityArray.contains(pickupBuilding) == true){
				
					//best pickup out is inside a building, set mob to pathfind to building, then pick up as much as possible
					//set primary pathfind out coordinates:
						//if resource on ground, for provisioner to pick up resource
						//if storage, for provisioner to go to storage location
					
					OrderedPair pickupOutCoordinates = pickupBuilding.getBestRandomInteractCoordinates(thisMob, true, true, true);					
					
					int carryMax = (thisMob.getCarryMax());
					int availableResources = pickupBuilding.getAvailableResourceCount(deliveryType, false);
					int deliveryMax = trade.getAcceptSellCount(deliveryType, thisMob.getID());
					// Amount is the smallest of stock, carry capacity and accepted sell count; for
					// example, 12 in stock, carry 5 and accept 3 gives 3.
					int pickupAmount = availableResources > carryMax ? carryMax : availableResources;
					if(pickupAmount > deliveryMax){
						pickupAmount = deliveryMax;
					}
						
					assignment.setPrimaryMob(pathFinder.mobFetch(validCatjeet, deliveryOut.getX(), deliveryOut.getY()));
					assignment.setPrimaryObject(pickupBuilding);
					assignment.setPrimaryCoordinates(pickupOutCoordinates);
					for(int i=0;i<pickupAmount;i++){
						assignment.addPickupResources(pickupBuilding.getAvailableResource(deliveryType));
					}
					assignment.setPickupResourceType(deliveryType);
					assignment.setAssignmentType(Assignment.AssignmentType.SELL_RESOURCE);					
					
					assignment.finalizeAssignment();
					requestPath(pickupOutCoordinates);
					aiStep = AISellResource.PATHFIND_TO_BUILDING;
					return;
				}
			}
		}
	
		switchNode(failBranch);
	}	
	
	
	private void pathfindToResourceOnGround() throws SlickException
	{
		thisMob.setCurrentTask(Text.getText("aiTask.sellResource.pathfindToResourceOnGround"));
		
		runPath();
		
		OrderedPair o = thisMob.getAssignment().getPrimaryCoordinates();
		ResourceBase r = resource.getResourceOnGround(o.getX(), o.getY());
		
		//resource cannot be safely sold, search for work again
		if(pathFailed
				|| r == null
				//ignore threatened resources (for gather types that can ignore threatened tiles)
				|| (thisMobFlags.canIgnoreThreatenedTiles() == true 
					&& map.getMapThreatMap().isResourceThreatened(r) == true)
				//ignore resources needed for road building
				|| road.isResourceNeededForRoad(r) == true			
				//ignore resources not on assignment pick-up list
				|| thisMob.getAssignment().containsPickupResources(r) == false){
			aiStep = FIND_WORK;
			return;
		}
		
		//after reaching pick-up location, pick up resources
		if(pathCompleted){
			aiStep = PICK_UP_RESOURCE_ON_GROUND;
		}
	}
	
	
	private void pickUpResourceOnGround() throws SlickException
	{
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();
		
		MobBase deliveryCatjeet = thisMob.getAssignment().getPrimaryMob();
				
		//provisioner cannot pickup resources if catjeet cannot be reached
		if(deliveryCatjeet == null
				|| thisMob.canReach(deliveryCatjeet, true) == false){
			aiStep = FIND_WORK;
			return;
		}					
		
		//picking up resources on ground
		if(resource.getResourceTypeOnGround(tileX, tileY) != null){
			// Only one resource is taken from the ground per trip.
			thisMob.addCarriedResource(resource.getResourceOnGround(tileX, tileY));
			thisMob.getAssignment().removeAndGetFirstPickupResources();
		}else{
			//no resources to pick up on ground
			aiStep = FIND_WORK;
			return;
		}
		
		// The Catjeet is read before the switch and written back afterwards, so it stays the
		// primary mob for the exit node.
		switchNode(exitBranch);
		Assignment assignment = thisMob.getAssignment();
		assignment.setPrimaryMob(deliveryCatjeet);
		assignment.setAssignmentType(Assignment.AssignmentType.SELL_RESOURCE);
		assignment.finalizeAssignment();
	}
	
	
	private void pathfindToBuilding() throws SlickException
	{
		//building name for the task text
		Text.setVariableText("buildingName", thisMob.getAssignment().getPrimaryObject().getFormattedName());		
		thisMob.setCurrentTask(Text.getText("aiTask.sellResource.pathfindToBuilding"));
		
		runPath();
		
		MobBase deliveryCatjeet = thisMob.getAssignment().getPrimaryMob();
		ResourceModule.ResourceType resourceTypeSelling = thisMob.getAssignment().getPickupResourceType();
		
		if(pathFailed
				//provider cannot pickup resources if catjeet is no longer valid
				|| deliveryCatjeet == null
				|| deliveryCatjeet.getAssignment().getAssignmentType() != Assignment.AssignmentType.CATJEET_SELLING_WARES
				|| thisMob.canReach(deliveryCatjeet, true) == false
				//provider cannot deliver resources if catjeet is not open for the sale
				|| trade.isModeSell(resourceTypeSelling) == false
				|| trade.getTradeAmount(resourceTypeSelling) <= 0){
			aiStep = FIND_WORK;
			return;
		}		
		if(pathCompleted){
			aiStep = PICK_UP_RESOURCE_IN_BUILDING;
		}
	}
	
	private void pickUpResourcesInBuilding() throws SlickException
	{
		ObjectBase building = thisMob.getAssignment().getPrimaryObject();
		if(building == null){
			aiStep = FIND_WORK;
			return;
		}
		
		MobBase deliveryCatjeet = thisMob.getAssignment().getPrimaryMob();
		
		//provider cannot pickup resources if catjeet cannot be reached
		if(deliveryCatjeet == null
				|| thisMob.canReach(deliveryCatjeet, true) == false){
			aiStep = FIND_WORK;
			return;
		}					
		
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();
		Assignment assignment = thisMob.getAssignment();
		
		
		//picking up resources in building
		if(building == object.getBuildingAtLocation(tileX, tileY)){
			//check if resource is still in building
			if(building.getResourceCount(thisMob.getAssignment().getFirstPickupResources().getType()) <= 0){
				aiStep = FIND_WORK;
				return;
			}
			
			ResourceModule.ResourceType pickupType = ((ResourceBase)assignment.getPickupResources().get(0)).getType();
			// Takes each reserved resource. If that one is gone, any of the same type is taken
			// instead, and a null result is skipped.
			while(assignment.getPickupResources().size() > 0){
				ResourceBase deliveryResource = assignment.removeAndGetFirstPickupResources();
				ResourceBase r = building.takeStores(deliveryResource);
				if(r == null){
					r = building.takeStores(pickupType);
				}
				if(r != null){
					thisMob.addCarriedResource(r);	
				}					
			}						
					
			// Tops up while the mob has room, the building has stock, and the accepted count
			// exceeds what is carried; for example, accept 4 while carrying 3 allows one more.
			while(thisMob.canCarryMore()
					&& building.getAvailableResourceCount(pickupType, false) > 0
					&& trade.getAcceptSellCount(pickupType, thisMob.getID()) > thisMob.getCarriedResourcesList().size()){
				thisMob.addCarriedResource(building.takeStores(pickupType));
			}
		}else{
			//mob is not in building location
			aiStep = FIND_WORK;
			return;
		}

		//check if resources were picked up
		if(thisMob.hasCarriedResources()){
			//resources picked up, go sell them
			switchNode(exitBranch);
			assignment.setPrimaryMob(deliveryCatjeet);
			assignment.setAssignmentType(Assignment.AssignmentType.SELL_RESOURCE);
			assignment.finalizeAssignment();
		}else{
			//no resources picked up
			aiStep = FIND_WORK;
			return;
		}
	}
	
}
