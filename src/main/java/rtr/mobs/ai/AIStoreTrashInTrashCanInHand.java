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

/**
 * State machine that carries trash the mob is holding to a trash can: find a can, walk to it, drop
 * one unit per cycle, and on the way optionally detour to pick up more of the same type. It only
 * runs while the mob carries resources.
 */
public class AIStoreTrashInTrashCanInHand extends AIBase{
	private final static int FIND_WORK = 0;
	private final static int PATHFIND_TO_BUILDING = 1;
	private final static int DROP_OFF_RESOURCE = 2;
	private final static int PATHFIND_TO_EXTRA_RESOURCE = 3;
	private final static int PICKUP_EXTRA_RESOURCE = 4;
	
	private static AIBase resetBranch;

	public AIStoreTrashInTrashCanInHand(MobBase m){
		super(m);
		
		aiName = AIName.AI_STORE_TRASH_IN_TRASH_CAN_IN_HAND;
		
		interruptAll = true;
	}

	@Override
	public boolean allowRun(){
		return thisMob.hasCarriedResources();
	}

	@Override
	public boolean tryRun(){
		return allowRun();
	}

	@Override
	public void execute() throws SlickException{
		super.execute();
		
		if(interruptCheck()){
			return;
		}
		
		// Refreshed on every execute because the field is static and shared by all instances, so
		// each handler below gets this mob's start node.
		resetBranch = thisMob.getAIStart();
		
		switch(aiStep){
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
	
	private void findWork() throws SlickException{
		Assignment assignment = thisMob.getAssignment();
		
		//XXX How do we actually represent the decision to drop things on the ground until an empty trash can is available?
		
		ObjectBase deliveryOut = assignment.getDeliveryObject();
		
		MobJobBase.MobJobType jobType = thisMob.getMobJobType();
		
		if(jobType == MobJobBase.MobJobType.NONE){
			switchNode(resetBranch);
			return;
		}
		
		// A delivery object already on the assignment is reused as is, with no new search.
		if(deliveryOut == null){
			MobJobBase job = jobType.getJob();
			
			ResourceModule.ResourceType resourceTypeCarried = thisMob.getCarriedResourcesListType();
			
			if(!job.canWorkerStoreTrashCanOnly(resourceTypeCarried)){
				switchNode(resetBranch);
				return;
			}
		
			ArrayList<ObjectBase> objectList = object.getObjectMasterBuildingPriorityList();
			
			boolean canStore = false;
			
			// Quick existence check that stops at the first match. Its conditions must stay
			// identical to the collecting loop below.
			for(ObjectBase objectCheck : objectList){
				if(!objectCheck.isPaused() &&
						objectCheck.getObjectFlags().isTrashCan() && 
						objectCheck.getObjectFlags().canBuildingStore(resourceTypeCarried) && 
						thisMob.canReach(objectCheck, true) && objectCheck.getAcceptStorageResourceCount(resourceTypeCarried, -1) > 0){
					canStore = true;
					break;
				}
			}
			
			if(!canStore){
				switchNode(resetBranch);
				return;
			}
			
			//Find all the valid objects that worker can reach, then sort them to use the lowest priority option available
			ArrayList<ObjectBase> validObjects = new ArrayList<ObjectBase>();
			
			for(ObjectBase objectCheck : objectList){
				//Cannot store in a building that is paused
				if(!objectCheck.isPaused() && 
						objectCheck.getObjectFlags().isTrashCan() && 
						objectCheck.getObjectFlags().canBuildingStore(resourceTypeCarried) && 
						thisMob.canReach(objectCheck, true) && objectCheck.getAcceptStorageResourceCount(resourceTypeCarried, -1) > 0){
			
					validObjects.add(objectCheck);
				}
			}
			
			if(validObjects.size() == 0){
				switchNode(resetBranch);
				return;
			}
			
			// EnumMap iterates in the enum's declaration order, so buckets are tried in that
			// order. Every key gets an empty list first so the lookup in the priority loop never
			// returns null.
			EnumMap<ObjectBase.ResourceStorePriority, ArrayList<ObjectBase>> validSorted = new EnumMap<ObjectBase.ResourceStorePriority, ArrayList<ObjectBase>>(ObjectBase.ResourceStorePriority.class);
			
			for(ObjectBase.ResourceStorePriority p : ObjectBase.ResourceStorePriority.values()){
				validSorted.put(p, new ArrayList<ObjectBase>());
			}
			
			for(ObjectBase objectCheck : validObjects){
				ObjectBase.ResourceStorePriority p = (ObjectBase.ResourceStorePriority) objectCheck.getObjectFlags().getBuildingStorePriority().get(resourceTypeCarried);
	
				// A can with no priority entry for the carried type is dropped here even though it
				// passed every check above.
				if(p != null){
					validSorted.get(p).add(objectCheck);
				}
			}

			//Loop through priorities and break once we find a path
			for(ObjectBase.ResourceStorePriority p : ObjectBase.ResourceStorePriority.values()){
				ArrayList<ObjectBase> list = validSorted.get(p);
			
				if(list.size() > 0){
					OrderedPair deliveryCoordinatesOut = 
						pathFinder.searchForObject(thisMob.getTileX(), thisMob.getTileY(), list, false, true, thisMobFlags.getBlockMapGroup());

					if(deliveryCoordinatesOut != null){
						deliveryOut = object.getBuildingAtLocation(deliveryCoordinatesOut.getX(), deliveryCoordinatesOut.getY());
						break;
					}
				}
			}
		}
		
		if(deliveryOut == null){
			switchNode(resetBranch);
			return;
		}
		
		OrderedPair randomOut = deliveryOut.getBestRandomInteractCoordinates(thisMob, true, true, true);
		
		// Reset first so pickup data and secondary coordinates from an earlier assignment do not
		// carry over. Finalize only after every field is set.
		assignment.reset();
		assignment.setDeliveryObject(deliveryOut);
		assignment.setPrimaryCoordinates(randomOut);
		assignment.setAssignmentType(Assignment.AssignmentType.DELIVERY);
		assignment.finalizeAssignment();
		
		requestPath(randomOut);
	
		// The requested path is consumed by runPath on the next cycle, in the new step.
		aiStep = PATHFIND_TO_BUILDING;
	}
	
	private void pathfindToBuilding() throws SlickException{
		thisMob.getCarriedResourcesListType();
		
		Text.setVariableText("buildingName", thisMob.getAssignment().getDeliveryObjectName());
		
		thisMob.setCurrentTask(Text.getText("aiTask.storeTrashInTrashCanInHand.pathfindToBuilding"));
		
		runPath();
		
		ObjectBase deliveryObject = thisMob.getAssignment().getDeliveryObject();
		
		if(deliveryObject == null || !object.objectExists(deliveryObject)){
			thisMob.getAssignment().reset();
			
			aiStep = FIND_WORK;
			return;
		}
				
		// Arrival is checked before failure, so a completed path goes straight to drop-off.
		if(pathCompleted){
			aiStep = DROP_OFF_RESOURCE;
			return;
		}
		
		// If the building is still reachable, pick a fresh interact tile and re-path while staying
		// in this step. Otherwise look for a different can.
		if(pathFailed || !thisMob.canReach(goalCoordinates, true)){
			if(deliveryObject == null || !thisMob.canReach(deliveryObject, true)){
				thisMob.getAssignment().reset();
				
				aiStep = FIND_WORK;
				return;
			}else{
				//TODO Should we get a path to an adjacent tile instead of the central tile of the building?
			
				OrderedPair randomCoordinates = 
						deliveryObject.getBestRandomInteractCoordinates(thisMob, true, true, true);
				
				thisMob.getAssignment().setPrimaryCoordinates(randomCoordinates);
				
				requestPath(randomCoordinates);
				
				return;
			}
		}

		// Only checked mid-walk. searchForMore searches at most once per tile, so a mob standing
		// still does not search every tick.
		if(searchForMore()){
			aiStep = PATHFIND_TO_EXTRA_RESOURCE;
			return;
		}
	}
	
	private void dropOffResource() throws SlickException{
		OrderedPair coordinates = thisMob.getAssignment().getPrimaryCoordinates();
		
		int workX = coordinates.getX();
		int workY = coordinates.getY();
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();
		
		ObjectBase deliveryBuilding = thisMob.getAssignment().getDeliveryObject();
		ResourceModule.ResourceType resourceType = thisMob.getCarriedResourcesListType();
		
		// Drop-off needs the mob to stand exactly on the interact tile it was routed to.
		if(workX != tileX || workY != tileY){
			//Worker is no longer in position at the building
			thisMob.getAssignment().reset();
			
			aiStep = FIND_WORK;
			return;
		}
		
		// Full means the stored count has reached this type's storage maximum. Either case sends
		// the mob back to find another can.
		if(!object.objectExists(deliveryBuilding) || deliveryBuilding.getResourceCount(resourceType) >= deliveryBuilding.getObjectFlags().getResourceStorageMax().get(resourceType)){
			//Building is gone or now full
			thisMob.getAssignment().reset();
			
			aiStep = FIND_WORK;
			return;
		}
			
		//XP for transporting resources to a storage building
		thisMob.awardXP(Utilities.randomInt(5) + 5);
		
		if(thisMobFlags.getAllowGodExperience()){
			god.increaseGodXP(0.01, GodModule.GodXPType.STORING_RESOURCES);
		}

		// One unit per call, so a load of N units takes N cycles, each granting XP. The unit is
		// taken from the mob before it is added to the building.
		ResourceBase r = thisMob.removeFirstCarriedResource();
			
		deliveryBuilding.increaseStores(r);
			
		resource.setResourceInBuilding(deliveryBuilding, r);
			
		if(thisMob.getCarriedResourcesList().size() > 0 && deliveryBuilding.getAcceptStorageResourceCount(resourceType, thisMob.getID()) > 0){
			// Returning here leaves aiStep at DROP_OFF_RESOURCE, so the next cycle drops another
			// unit from this same tile.
			if(map.getMapData().getBlockMap(thisMobFlags.getBlockMapGroup())[tileX][tileY] > 0){
				//Worker is on a blocked tile; do not route to the building from here
				return;
			}
			
			//Still carrying resources the building can accept; route back to the storage building
			OrderedPair randomOut = deliveryBuilding.getBestRandomInteractCoordinates(thisMob, true, true, true);
			
			thisMob.getAssignment().setPrimaryCoordinates(randomOut);
			
			requestPath(randomOut);

			aiStep = PATHFIND_TO_BUILDING;
		}else{
			//Building is full or worker no longer has any resources to store
			
			if(thisMob.getCarriedResourcesList().size() > 0){
				//Worker is still carrying resources but the building cannot store any more of that type
				thisMob.getAssignment().reset();
				
				aiStep = FIND_WORK;
				return;
			}else{
				//Wait for next AI cycle
				switchNode(resetBranch);
				return;
			}
		}
	}
	
	private void pathfindToExtraResource() throws SlickException{
		Text.setVariableText("buildingName", thisMob.getAssignment().getDeliveryObjectName());
		
		thisMob.setCurrentTask(Text.getText("aiTask.storeTrashInTrashCanInHand.pathfindToExtraTrash"));
		
		runPath();
		
		// Set by searchForMore together with the pickup resource.
		OrderedPair o = thisMob.getAssignment().getSecondaryCoordinates();
		
		ResourceBase r = resource.getResourceOnGround(o.getX(), o.getY());
		
		if(pathFailed || //The path failed
				r == null || //The resource is no longer on the ground
				//Resource is in a threatened area
				(thisMobFlags.canIgnoreThreatenedTiles() && map.getMapThreatMap().isResourceThreatened(r)) || 
				road.isResourceNeededForRoad(r) || //The resource is needed for a road
				r.getType() != thisMob.getCarriedResourcesListType()){ //The resource type no longer matches what the worker carries
			//Cannot reach the desired resource; return to the main line
			ObjectBase currentObject = thisMob.getAssignment().getDeliveryObject();
			
			if(currentObject == null || !thisMob.canReach(currentObject, true)){
				//If we can't reach the current object, look for another one
				thisMob.getAssignment().reset();
				
				aiStep = FIND_WORK;
				return;
			}else{
				OrderedPair randomRecalc = currentObject.getBestRandomInteractCoordinates(thisMob, true, true, true);
				
				thisMob.getAssignment().setPrimaryCoordinates(randomRecalc);
				
				requestPath(randomRecalc);
				
				aiStep = PATHFIND_TO_BUILDING;
			}
			
			return;
		}
		
		if(pathCompleted){
			aiStep = PICKUP_EXTRA_RESOURCE;
			return;
		}
	}
	
	private void pickupExtraResource() throws SlickException{
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();
		
		Assignment assignment = thisMob.getAssignment();
		
		ResourceBase resourceOnGround = resource.getResourceOnGround(tileX, tileY);
				
		// Only the resource recorded on the assignment is taken. Anything else on the tile is
		// left, and the mob heads back to the building anyway.
		if((resourceOnGround != null && assignment.containsPickupResources(resourceOnGround))){
			thisMob.addCarriedResource(resourceOnGround);
			
			thisMob.getAssignment().removePickupResources(resourceOnGround);
		}
		
		ObjectBase deliveryObject = thisMob.getAssignment().getDeliveryObject();
		
		// An unreachable building sends the mob to the start branch still carrying its load.
		if(deliveryObject == null || !thisMob.canReach(deliveryObject, true)){
			switchNode(resetBranch);
		}else{
			OrderedPair randomRecalc = deliveryObject.getBestRandomInteractCoordinates(thisMob, true, true, true);
			
			thisMob.getAssignment().setPrimaryCoordinates(randomRecalc);
			
			requestPath(randomRecalc);
			
			aiStep = PATHFIND_TO_BUILDING;
		}
	}
	
	/**
	 * Returns true only after recording the target tile and pickup resource and requesting a path
	 * to it. Returns false when the mob is full, already searched this tile, the building accepts
	 * none, or nothing qualifies.
	 */
	private boolean searchForMore() throws SlickException{
		if(!thisMob.canCarryMore()){
			return false;
		}
		
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();

		//If this worker has already looked for extra resources at the current position, do not do it again
		if(thisMob.getWorkFindExtraResourcesLastX() != tileX || thisMob.getWorkFindExtraResourcesLastY() != tileY){
			thisMob.setWorkFindExtraResourcesLastX(tileX);
			thisMob.setWorkFindExtraResourcesLastY(tileY);
		}else{
			return false;
		}
	
		
		Assignment assignment = thisMob.getAssignment();
		
		//Early exit if building cannot accept this resource type
		if(assignment.getDeliveryObject().getAcceptStorageResourceCount(thisMob.getCarriedResourcesListType(), -1) <= 0){
			return false;
		}
		
		ArrayList<ResourceBase> resourcesInRange = resource.getResourcesNearby(tileX, tileY, thisMobFlags.getWorkFindExtraResourcesDistance());
		
		if(resourcesInRange.size() > 0){
			resourcesInRange = resource.cullResourcesByDistance(tileX, tileY, thisMobFlags.getWorkFindExtraResourcesDistance(), resourcesInRange, thisMobFlags.getBlockMapGroup());
			
			if(resourcesInRange.size() > 0){
				//Remove resources that we cannot currently pick up
				for(int i = resourcesInRange.size() - 1; i >= 0; i--){
					ResourceBase r = resourcesInRange.get(i);
					
					if(r.getType() != thisMob.getCarriedResourcesListType() ||
							r.isAssigned() ||
							(thisMobFlags.canIgnoreThreatenedTiles() && map.getMapThreatMap().isResourceThreatened(r)) || 
							road.isResourceNeededForRoad(r)){
						resourcesInRange.remove(i);
					}
				}
				
				if(resourcesInRange.size() > 0){
					OrderedPair pickupCoordinatesOut = 
							pathFinder.searchForResource(thisMob.getTileX(), thisMob.getTileY(), resourcesInRange, false, true, thisMobFlags.getBlockMapGroup());
					
					if(pickupCoordinatesOut != null){
						// The path search returns tile coordinates, so the resource is looked up
						// again from the ground at that tile.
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
