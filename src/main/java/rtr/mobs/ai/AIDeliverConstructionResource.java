/*
 * A mob AI node that fetches construction materials from a ground pile or a storage building and
 * loads them for delivery to a building site. Each execute runs the single step chosen by aiStep.
 * findWork fills the mob's Assignment and requests a path, the pathfind steps walk and recheck the
 * target, and the pickup steps load the mob and switch to the in-hand delivery node. A failed step
 * returns to FIND_WORK, and findWork switches to the road-construction delivery node when it finds
 * nothing to do.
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

public class AIDeliverConstructionResource extends AIBase {
	/**
	 * Values of aiStep, each selecting one method in execute's switch.
	 */
	private static final int FIND_WORK = 0;
	private static final int PATHFIND_TO_RESOURCE_ON_GROUND = 1;
	private static final int PATHFIND_TO_BUILDING = 2;
	private static final int PICK_UP_RESOURCE_ON_GROUND = 3;
	private static final int PICK_UP_RESOURCE_IN_BUILDING = 4;
	
	/**
	 * Static, so they are shared by every instance, but execute reassigns them from the current
	 * mob on each call before any step can use them.
	 */
	private static AIBase failBranch;
	private static AIBase exitBranch;
	
	public AIDeliverConstructionResource(MobBase m) {
		super(m);
		aiName = AIName.AI_DELIVER_CONSTRUCTION_RESOURCE;
		interruptAll = true;
	}
	
	@Override
	public boolean allowRun() {
		// A mob with work disallowed or no job never runs this node.
		if (thisMobFlags.getAllowWork() && thisMob.getMobJobType() != MobJobBase.MobJobType.NONE) return true;
		return false;
	}
	
	@Override
	public boolean tryRun() {
		return allowRun();
	}
	
	@Override
	public void execute() throws SlickException {
		super.execute();
		// The step is skipped on a tick where interruptCheck reports an interrupt.
		if (interruptCheck()) return;
		// Both branches are set before the switch because findWork and both pickup steps may call
		// switchNode on them in this same call.
		failBranch = thisMob.getAIDeliverRoadConstructionResource();
		exitBranch = thisMob.getAIDeliverConstructionResourceInHand();
		switch (aiStep) {
		case FIND_WORK: findWork(); break;
		case PATHFIND_TO_RESOURCE_ON_GROUND: pathfindToResourceOnGround(); break;
		case PATHFIND_TO_BUILDING: pathfindToBuilding(); break;
		case PICK_UP_RESOURCE_ON_GROUND: pickUpResourceOnGround(); break;
		case PICK_UP_RESOURCE_IN_BUILDING: pickUpResourcesInBuilding(); break;
		}
	}
	
	/**
	 * Builds a fresh assignment from three inputs: the resource types the job can deliver, the
	 * sites accepting each type, and the sources holding each type. It commits the first site and
	 * source pair that works. Otherwise it falls through to failBranch.
	 */
	private void findWork() throws SlickException {
		MobJobType jobType = thisMob.getMobJobType();
		if (jobType == MobJobType.NONE) switchNode(failBranch);
		else {
			MobJobBase job = jobType.getJob();
			if (!job.canWorkerDeliverConstruction()) switchNode(failBranch);		
			else {
				Assignment assignment = thisMob.getAssignment();
				// The assignment is reset and rebuilt here, and each success path below finalizes
				// it before requesting a path.
				assignment.reset();
				int mobID = thisMob.getID();
				
				//create list of resources job can deliver to construction sites
				ArrayList<ResourceType> canDeliverResources = new ArrayList<ResourceType>();
				ArrayList<ObjectBase> objectList = object.getObjectMasterBuildingPriorityList();
				// A type is kept only if at least one reachable, unpaused site that can be built
				// with it still accepts more of it for this mob; the break adds each type once per
				// job entry.
				for (ResourceType t : job.getCanWorkerDeliverConstruction()) {
					for (ObjectBase o : objectList) {
						if (!o.isPaused() && o.getObjectFlags().canBuildingBeBuilt(t) && thisMob.canReach(o, true) && o.getAcceptBuildResourceCount(t, mobID) > 0) {
							canDeliverResources.add(t);
							break;
						}
					}
				}
				
				//fail if no resources to deliver
				if (canDeliverResources.size() == 0) switchNode(failBranch);
				else {
					//find a construction site that can be delivered to
					HashMap<ResourceType, ArrayList<ObjectBase>> validConstruction = new HashMap<ResourceType, ArrayList<ObjectBase>>();
					boolean foundConstruction = false;
					for (ResourceType t : canDeliverResources) {
						validConstruction.put(t, new ArrayList<ObjectBase>());
						for (ObjectBase o : objectList) {
							// Collects every qualifying site for each type, in the order of the
							// building priority list, and the contains check keeps a site from
							// being listed twice.
							if (thisMob.canReach(o, true) && !o.isPaused() && o.getObjectFlags().canBuildingBeBuilt(t) && o.getAcceptBuildResourceCount(t, mobID) > 0 && !validConstruction.get(t).contains(o)) {
								validConstruction.get(t).add(o);
								foundConstruction = true;
							} 
						}
					}		
					
					//fail if no construction projects meet criteria to receive resources
					if (!foundConstruction) switchNode(failBranch);
					else {						
						//create all valid "sources" for resources
						HashMap<ResourceType, ArrayList<ObjectBase>> validStoresByTypeLowestPriority = 
								AIUtilities.createLowestPriorityStorageListHashMap(thisMob, canDeliverResources, objectList);
						HashMap<ResourceType, ArrayList<ResourceBase>> validResourcesOnGroundByType =
								AIUtilities.createAvailabeResourceList(thisMob, canDeliverResources, true, thisMobFlags.getWorkNearbyResourcesOnGroundDistance());
						
						//compile lists into 1 and then randomly sort to add variability with resource selection
						Collections.shuffle(canDeliverResources);
						for (ResourceType deliveryType: canDeliverResources) {
							ArrayList<ObjectBase> validConstructionArray = validConstruction.get(deliveryType);
							for (ObjectBase deliveryBuilding: validConstructionArray) {
								ArrayList<ObjectBase> validStoresByTypeLowestPriorityArray = validStoresByTypeLowestPriority.get(deliveryType);
								ArrayList<ResourceBase> resourcesOnGroundByTypeArray = validResourcesOnGroundByType.get(deliveryType);
								// A site is skipped when no storage building or ground pile holds
								// its type.
								if (validStoresByTypeLowestPriorityArray.size() > 0 || resourcesOnGroundByTypeArray.size() > 0) {
									//compile all coordinates where we can pick up resources
									ArrayList<OrderedPair> coordinatesList = AIUtilities.createAvailabeResourceCoordinatesList(thisMob, validStoresByTypeLowestPriorityArray, resourcesOnGroundByTypeArray);
									// The search starts from the mob's tile over the combined
									// source coordinates. The returned coordinate is then tested
									// first as a ground pile and then as a building, because the
									// list mixes both kinds.
									OrderedPair closestResourceAnywhere = pathFinder.searchFor(thisMob.getTileX(), thisMob.getTileY(), coordinatesList, false, true, thisMobFlags.getBlockMapGroup());
									
									//if the resource is on the ground, deliver
									ResourceBase pickupResource = resource.getResourceOnGround(closestResourceAnywhere);
									// The pile must match the type being delivered and be one of
									// the filtered ground resources; only that single resource is
									// recorded for pickup.
									if (pickupResource != null && pickupResource.getType() == deliveryType && resourcesOnGroundByTypeArray.contains(pickupResource)) {
										assignment.setDeliveryObject(deliveryBuilding);
										assignment.setPrimaryCoordinates(closestResourceAnywhere);
										assignment.addPickupResources(pickupResource);
										assignment.setAssignmentType(AssignmentType.PICK_UP_RESOURCE_FROM_GROUND);
										assignment.finalizeAssignment();
										requestPath(closestResourceAnywhere);
										aiStep = PATHFIND_TO_RESOURCE_ON_GROUND;
										return;
									}
									
									//if its in a building, deliver
									ObjectBase pickupBuilding = object.getBuildingAtLocation(closestResourceAnywhere);
									// The building case runs only when the found coordinate holds
									// one of the listed storage buildings for this type.
									if (pickupBuilding != null && validStoresByTypeLowestPriorityArray.contains(pickupBuilding)) {
										OrderedPair pickupOutCoordinates = pickupBuilding.getBestRandomInteractCoordinates(thisMob, true, true, true);
										OrderedPair deliverOutCoordinates = deliveryBuilding.getBestRandomInteractCoordinates(thisMob, true, true, true);
										int carryMax = thisMob.getCarryMax();
										int availableResources = pickupBuilding.getAvailableResourceCount(deliveryType, false);
										int deliveryMax = deliveryBuilding.getAcceptBuildResourceCount(deliveryType, mobID);
										// The amount is the smallest of stock, carry capacity and
										// what the site accepts: with 8 available, carryMax 5 and
										// the site accepting 3, it becomes 5 and then 3.
										int pickupAmount = availableResources > carryMax ? carryMax : availableResources;
										if (pickupAmount > deliveryMax) pickupAmount = deliveryMax;
										
										assignment.setDeliveryObject(deliveryBuilding);
										assignment.setSecondaryObject(pickupBuilding);
										assignment.setPrimaryCoordinates(deliverOutCoordinates);
										assignment.setSecondaryCoordinates(pickupOutCoordinates);
										for (int i = 0; i < pickupAmount; i++) assignment.addPickupResources(pickupBuilding.getAvailableResource(deliveryType));
										assignment.setAssignmentType(AssignmentType.DELIVERY);
										assignment.finalizeAssignment();
										// The path goes to the source building's interact tile,
										// while the primary coordinates keep the site's tile for
										// the delivery that follows.
										requestPath(pickupOutCoordinates);
										aiStep = PATHFIND_TO_BUILDING;
										return;
									}
								}
							}
						}
						
						//if we missed everything, fail
						switchNode(failBranch);
					}
				}
			}
		}
	}
	
	private void pathfindToResourceOnGround() throws SlickException {
		// The variable must be set before getText so the task text can include the site's name.
		Text.setVariableText("buildingName", thisMob.getAssignment().getDeliveryObjectName());
		thisMob.setCurrentTask(Text.getText("aiTask.deliverConstructionResource.pathfindToResourceOnGround"));
		runPath();
		OrderedPair o = thisMob.getAssignment().getPrimaryCoordinates();
		ResourceBase r = resource.getResourceOnGround(o.getX(), o.getY());
		// Rechecked on every tick while walking. The node restarts if the path failed, the pile is
		// gone, the pile is needed for a road, or the pile is not the one recorded in the
		// assignment. Otherwise it waits for the path to complete.
		if (pathFailed || r == null || (thisMobFlags.canIgnoreThreatenedTiles() && map.getMapThreatMap().isResourceThreatened(r)) || road.isResourceNeededForRoad(r) || !thisMob.getAssignment().containsPickupResources(r)) aiStep = FIND_WORK;
		else if (pathCompleted) aiStep = PICK_UP_RESOURCE_ON_GROUND;
	}

	/**
	 * Picks up what lies on the mob's current tile and hands it to the in-hand delivery node with
	 * the same site.
	 */
	private void pickUpResourceOnGround() throws SlickException {
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();
		ObjectBase deliveryObject = thisMob.getAssignment().getDeliveryObject();

		// The site can be removed or become unreachable while the mob walks, so it is checked
		// again before anything is picked up.
		if (deliveryObject == null || !thisMob.canReach(deliveryObject, true)) aiStep = FIND_WORK;
		else if (resource.getResourceTypeOnGround(tileX, tileY) != null) {
			thisMob.addCarriedResource(resource.getResourceOnGround(tileX, tileY));
			thisMob.getAssignment().removeAndGetFirstPickupResources();
			// The node switches first, and then the mob's own assignment is rewritten as a
			// DELIVERY to the kept site, which is the state the exit branch receives.
			switchNode(exitBranch);
			Assignment assignment = thisMob.getAssignment();
			assignment.setDeliveryObject(deliveryObject);
			assignment.setAssignmentType(AssignmentType.DELIVERY);
			assignment.finalizeAssignment();
		} else aiStep = FIND_WORK;
	}

	/**
	 * Walks to the source building's interact tile and rechecks only the path result, because the
	 * building itself is validated on arrival.
	 */
	private void pathfindToBuilding() throws SlickException {
		Text.setVariableText("buildingNameSource", thisMob.getAssignment().getSecondaryObjectName());
		Text.setVariableText("buildingNameDestination", thisMob.getAssignment().getDeliveryObjectName());
		thisMob.setCurrentTask(Text.getText("aiTask.deliverConstructionResource.pathfindToBuilding"));
		runPath();
		if (pathFailed) aiStep = FIND_WORK;
		else if (pathCompleted) aiStep = PICK_UP_RESOURCE_IN_BUILDING;
	}
	
	/**
	 * Empties the recorded pickup list into the mob's hands. It then tops up from the same
	 * building before switching to the in-hand delivery node.
	 */
	private void pickUpResourcesInBuilding() throws SlickException {
		Assignment assignment = thisMob.getAssignment();
		ObjectBase building = assignment.getSecondaryObject();

		if (building == null) aiStep = FIND_WORK;
		else {
			ObjectBase deliveryObject = assignment.getDeliveryObject();
			if (deliveryObject == null || !thisMob.canReach(deliveryObject, true)) aiStep = FIND_WORK;
			else {
				int tileX = thisMob.getTileX();
				int tileY = thisMob.getTileY();
				// The mob must be standing inside the recorded source building, or the node
				// restarts.
				if (building != object.getBuildingAtLocation(tileX, tileY)) aiStep = FIND_WORK;
				else {
					// The type of the first recorded resource decides the check: if the building
					// holds none of that type, the node restarts.
					if (building.getResourceCount(assignment.getFirstPickupResources().getType()) <= 0) aiStep = FIND_WORK;
					else {
						ResourceType pickupType = assignment.getFirstPickupResources().getType();
						while (assignment.getPickupResources().size() > 0) {
							ResourceBase deliveryResource = assignment.removeAndGetFirstPickupResources();
							ResourceBase r = building.takeStores(deliveryResource);
							// If the exact recorded resource is no longer in the store, any stored
							// resource of the same type is taken instead, and a null result is
							// simply skipped.
							if (r == null) r = building.takeStores(pickupType);
							if (r != null) thisMob.addCarriedResource(r);
						}
						// Tops up while the mob has room, the building has stock, and the site
						// accepts more than is carried: with the site accepting 4 and 3 carried,
						// one more is taken.
						while (thisMob.canCarryMore() && building.getAvailableResourceCount(pickupType, false) > 0 && deliveryObject.getAcceptBuildResourceCount(pickupType, thisMob.getID()) > thisMob.getCarriedResourcesList().size()) {
							thisMob.addCarriedResource(building.takeStores(pickupType));
						}
						// If no resource could be taken at all, the node restarts instead of
						// switching branches.
						if (thisMob.hasCarriedResources()) {
							switchNode(exitBranch);
							assignment.setDeliveryObject(deliveryObject);
							assignment.setAssignmentType(AssignmentType.DELIVERY);
							assignment.finalizeAssignment();
						} else aiStep = FIND_WORK;
					}
				}				
			}
		}
	}
}
