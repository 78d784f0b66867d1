package rtr.mobs.ai.corruption;

import java.util.ArrayList;
import java.util.EnumMap;

import org.newdawn.slick.SlickException;

import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.mobs.ai.AIBase;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule;
import rtr.road.RoadModule;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;

/**
 * Picks up a WOOD or ROCK resource lying near the mob, one that a reachable, upgradable, empty
 * corrupted road needs, and hands delivery off to AICorruptionDeliverRoadResourceInHand.
 */
public class AICorruptionDeliverRoadResourceOnGround extends AIBase {

	private final static int FIND_WORK             = 0;
	private final static int PATHFIND_TO_RESOURCE  = 1;
	private final static int PICK_UP_RESOURCE      = 2;
	
	private static AIBase failBranch;
	private static AIBase failWithResourceBranch;
	private static AIBase exitBranch;
	
	public AICorruptionDeliverRoadResourceOnGround(MobBase m) {
		super(m);
		
		aiName       = AIName.AI_CORRUPTION_DELIVER_ROAD_RESOURCE_ON_GROUND;
		interruptAll = true;
	}
	
	// This branch can always run.
	@Override
	public boolean allowRun() {
		return true;
	}
	
	// This branch can always run.
	@Override
	public boolean tryRun() {
		return allowRun();
	}
	
	// Overwrite execute for custom fail branches.
	@Override
	public void execute() throws SlickException {
		// Execute at least one step of the parent branch.
		super.execute();
		if (interruptCheck()) {return;}
		
		// These are static and shared by all instances, so they are reassigned from this mob on
		// each tick before use.
		failBranch = thisMob.getAICorruptionDeliverResourceOnGround();
		failWithResourceBranch = thisMob.getAICorruptionDeliverResourceInHand();
		exitBranch = thisMob.getAICorruptionDeliverRoadResourceInHand();
		
		switch (aiStep) {
		case FIND_WORK:
			findWork();
			break;
		case PATHFIND_TO_RESOURCE:
			pathfindToResource();
			break;
		case PICK_UP_RESOURCE:
			pickUpResource();
			break;
		}
	}
	
	// Find a resource on the ground that we can move to a road.
	// Search around the mob to find a resource type that will be delivered, then find a road that needs that resource.
	// When these criteria have been fulfilled, set the assignment to that road and proceed to the next step.
	private void findWork() throws SlickException {
		// First get an arraylist of all validly corrupted roads on the map.
		ArrayList<OrderedPair> roadSelectionList = corruption.getCorruptedRoadMapArray();
		
		// Filter out any that have monsters already assigned to them.
		ArrayList<OrderedPair> roadSelectionListFiltered = new ArrayList<>();
		roadSelectionListFiltered.addAll(roadSelectionList);
		ArrayList<MobBase> mobList = mob.getMobsByGroup(MobBase.MobGroup.MONSTER, false);
		for (MobBase m: mobList) {
			// If the mob does not have an assignment, skip it.
			if (m.getAssignment() == null) {continue;}
			
			// If the mob has an assignment, remove that location from the list of valid corrupted roads.
			if (m.getAssignment().getPrimaryCoordinates() != null) {
				roadSelectionListFiltered.remove(m.getAssignment().getPrimaryCoordinates());
			}
			if (m.getAssignment().getSecondaryCoordinates() != null) {
				roadSelectionListFiltered.remove(m.getAssignment().getSecondaryCoordinates());
			}
		}
		
		// If there are no roads left, fail this branch.
		if (roadSelectionListFiltered.size() <= 0) {
			switchNode(failBranch);
			return;
		}
		
		// Create an array list of the resource types we can deliver.
		ArrayList<ResourceModule.ResourceType> validResourceDeliveryTypes = new ArrayList<ResourceModule.ResourceType>();
		validResourceDeliveryTypes.add(ResourceModule.ResourceType.WOOD);
		validResourceDeliveryTypes.add(ResourceModule.ResourceType.ROCK);
		
		// Create a temporary array list to store valid roads.
		ArrayList<OrderedPair> validRoads = new ArrayList<>();
		
		for (OrderedPair o: roadSelectionListFiltered) {
			// continue tries the next resource type when the road needs a different one. break
			// stops once the road's type matched, because reachability and an occupied tile do not
			// depend on the type. The break after add keeps each road from being listed twice.
			for (ResourceModule.ResourceType t: validResourceDeliveryTypes) {
				// Only include a road if it needs this resource type,
				// can be reached and has no resources on the tile.
				
				// First check if the road type is max level (can't build on).
				RoadModule.RoadType roadType = road.getRoadType(o.getX(), o.getY());
				if (roadType.getTemplate().getNextRoadType() == null) {continue;}
				
				// Then check the resource type needed.
				if (road.getNextRequiredResource(o.getX(), o.getY()) != t) {continue;}
				
				// The test to see if we can reach the road in the first place.
				if (!thisMob.canReach(o)) {break;}
				
				// If we reach this point, it's a road we can work on. See if any resources are on the tile.
				ResourceBase resourceOnGround = resource.getResourceOnGround(o.getX(), o.getY());
				
				// If any were found on the ground, we can't do this. Skip to the next one.
				if (resourceOnGround != null) {break;}
				
				// If we reach the end, we can deliver resources to this road.
				validRoads.add(o);
				break;
			}
		}
		
		// If there are no valid roads, switch to the fail branch.
		if (validRoads.size() == 0) {
			switchNode(failBranch);
			return;
		}
		
		// Create an EnumMap of roads sorted by valid resource types.
		EnumMap<ResourceModule.ResourceType, ArrayList<OrderedPair>> sortedValidRoads = new EnumMap<>(ResourceModule.ResourceType.class);
		// Every valid road needs WOOD or ROCK next, so the map has at most those two keys. A
		// missing key means no road needs that type.
		for (OrderedPair o: validRoads) {
			ResourceModule.ResourceType t = road.getNextRequiredResource(o.getX(), o.getY());
			if (sortedValidRoads.get(t) == null) {
				sortedValidRoads.put(t, new ArrayList<OrderedPair>());
			}
			sortedValidRoads.get(t).add(o);
		}
		
		// The next step is to find the nearest resource we can reach,
		// in unassigned territory, of the correct resource type.
		
		// First get our current location.
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();
		
		// Get all resources nearby the mob. If none, switch to the fail branch.
		ArrayList<ResourceBase> resourcesOnGround = resource.getResourcesNearby(
				thisMob.getTileX(), thisMob.getTileY(), thisMobFlags.getCorruptionWorkNearbyResourcesOnGroundDistance());
		
		// Now cull by distance. This is the final list of resources for us to use.
		if (resourcesOnGround.size() > 0) {
			// Culling only runs on a non-empty list and uses twice the nearby search distance. For
			// example, a nearby distance of 10 culls at 20.
			resourcesOnGround = resource.cullResourcesByDistance(
					tileX, tileY, thisMobFlags.getCorruptionWorkNearbyResourcesOnGroundDistance() * 2, resourcesOnGround, thisMobFlags.getBlockMapGroup());
		}
		
		if (resourcesOnGround.size() == 0) {
			switchNode(failBranch);
			return;
		}
		
		// Create an array list to store the valid resources the mob can reach.
		ArrayList<ResourceBase> validResources = new ArrayList<>();

		// Go through the list and collect all that fit the criteria.
		for (ResourceBase r: resourcesOnGround) {
			// Only track resources that we can pick up.
			if (!thisMob.canReach(r.getTileX(), r.getTileY())) {continue;}
			
			// Only track resources that are not assigned.
			if (r.isAssigned()) {continue;}
			
			// If this mob ignores tiles threatened by corruption,
			// and the selected resource is in a threatened tile, skip it.
			if (thisMobFlags.canIgnoreThreatenedTiles()
				&& map.getMapThreatMap().isResourceThreatened(r)) {
				continue;
			}
			
			// Only track resources that have matching roads.
			if (sortedValidRoads.get(r.getType()) == null) {continue;}
			
			// This is a good resource. Add it to the valid resources list.
			validResources.add(r);
		}
		
		// If no valid resources were found, switch to the fail branch.
		if (validResources.size() == 0) {
			switchNode(failBranch);
			return;
		}
		
		// Go to the nearest valid resource.
		OrderedPair nearestResourceCoordinates = pathFinder.searchForResource(tileX, tileY, validResources, false, true, thisMobFlags.getBlockMapGroup());
		
		// This can technically still fail at this point, if the closest resource is not reachable.
		// In this case, switch to the fail branch.
		if (nearestResourceCoordinates == null) {
			switchNode(failBranch);
			return;
		}
		
		// The final step is to find the nearest delivery road, of the exact same resource type as what is on the ground.
		
		// First get the type of resource from the location found.
		ResourceModule.ResourceType resourceTypeOnGround = resource.getResourceTypeOnGround(nearestResourceCoordinates.getX(), nearestResourceCoordinates.getY());
		
		// Now find the nearest coordinates to deliver to, from the sorted list.
		OrderedPair deliveryCoordinatesOut = pathFinder.searchFor(nearestResourceCoordinates.getX(), nearestResourceCoordinates.getY(),
				sortedValidRoads.get(resourceTypeOnGround), false, true, thisMobFlags.getBlockMapGroup());
		
		// Assign the mob the location of the resource as the pickup,
		// and the delivery coordinates as the deliverTo.
		Assignment assignment = thisMob.getAssignment();
		// First reset the assignment, so there aren't leftover numbers and states mucking everything up.
		assignment.reset();

		// Set primary coordinates, where we are picking up resources from.
		assignment.setPrimaryCoordinates(nearestResourceCoordinates);
		// Set secondary coordinates, where we are bringing the resource back to.
		assignment.setSecondaryCoordinates(deliveryCoordinatesOut);
		// Add the resource we are picking up.
		assignment.addPickupResources(resource.getResourceOnGround(nearestResourceCoordinates.getX(), nearestResourceCoordinates.getY()));
		// Set the assignment type.
		assignment.setAssignmentType(Assignment.AssignmentType.PICK_UP_RESOURCE_FROM_GROUND);
		// Do any finalization.
		assignment.finalizeAssignment();

		// Set up path to the resource.
		requestPath(nearestResourceCoordinates);
		
		// Set the step to pathfind to resource.
		aiStep = PATHFIND_TO_RESOURCE;
	}
	
	private void pathfindToResource() throws SlickException {
		thisMob.setCurrentTask(Text.getText("aiTask.corruptionDeliverRoadResourceOnGround.pathfindToResource"));
		
		// Move to the resource.
		runPath();
		
		// The resource is checked again on every tick, since it can vanish, become threatened or
		// change while the mob is walking.
		OrderedPair o = thisMob.getAssignment().getPrimaryCoordinates();
		ResourceBase r = resource.getResourceOnGround(o.getX(), o.getY());
		
		// Check the following conditions to make sure we can get where we are going.
		// If there is a problem, restart by returning to find work.
		// 1. Check for path failure.
		// 2. Check that the resource we're trying to retrieve is there.
		// 3. If this mob ignores tiles threatened by corruption,
		//    check that the selected resource is not in a threatened tile.
		// 4. Check that the primary resources assignment list contains the resources we are trying to pick up.
		if (pathFailed                 ||
			r == null                  ||
			(thisMobFlags.canIgnoreThreatenedTiles() &&
			 map.getMapThreatMap().isResourceThreatened(r))  ||
			!thisMob.getAssignment().containsPickupResources(r))
		{
			aiStep = FIND_WORK;
			return;
		}
		
		// Otherwise if we're there, then proceed to the next step.
		if (pathCompleted) {
			aiStep = PICK_UP_RESOURCE;
			return;
		}
	}
	
	private void pickUpResource() throws SlickException {
		// Get our current location.
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();
		
		// Pick up the resource.
		if (resource.getResourceTypeOnGround(tileX, tileY) != null) {
			// We have arrived. Pick up the resource.
			thisMob.addCarriedResource(resource.getResourceOnGround(tileX, tileY));
			
			// Remove the pickup resources from the assignment.
			// We do not need them anymore.
			thisMob.getAssignment().removeAndGetFirstPickupResources();

			// Get the delivery coordinates.
			OrderedPair deliveryCoordinates = thisMob.getAssignment().getSecondaryCoordinates();

			// If we can't get there for whatever reason, switch to the fail with resource branch.
			if (!thisMob.canReach(deliveryCoordinates)) {
				switchNode(failWithResourceBranch);
				return;
			}
			
			// If we can still reach it, then skip ahead to the path finding and deliver step.
			switchNode(exitBranch);

			Assignment assignment = thisMob.getAssignment();
			// Set secondary coordinates, where we are delivering the resource to.
			assignment.setSecondaryCoordinates(deliveryCoordinates);
			// Set the assignment type.
			assignment.setAssignmentType(Assignment.AssignmentType.PICK_UP_RESOURCE_FROM_GROUND);
			// Do any finalization.
			assignment.finalizeAssignment();
			
			// The resource has been picked up. This step is complete.
			return;
		}
		
		// Otherwise, the resource was not on the ground where we thought it was. Return to find work.
		aiStep = FIND_WORK;
	}
}
