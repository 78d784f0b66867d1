package rtr.mobs.ai.corruption;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.mobs.ai.AIBase;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule;
import rtr.road.RoadModule;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class AICorruptionDeliverRoadResourceInHand extends AIBase {

	private final static int FIND_WORK          = 0;
	private final static int PATHFIND_TO_ROAD   = 1;
	private final static int DROP_OFF_RESOURCE  = 2;
	
	private static AIBase failWithResourceBranch;
	private static AIBase nextBranch;
	
	public AICorruptionDeliverRoadResourceInHand(MobBase m) {
		super(m);
		
		aiName       = AIName.AI_CORRUPTION_DELIVER_ROAD_RESOURCE_IN_HAND;
		interruptAll = true;
	}
	
	// Can always run this branch if we have resources in hand.
	@Override
	public boolean allowRun() {
		return thisMob.hasCarriedResources();
	}
	
	// Can always run this branch if we have resources in hand.
	@Override
	public boolean tryRun() {
		return allowRun();
	}
	
	// Overwrite execute, so we can add a appropriate fail branch.
	@Override
	public void execute() throws SlickException {
		// Execute at least one step of the parent branch.
		super.execute();
		if (interruptCheck()) {return;}
		
		// These fields are static and shared by every instance, so both branches are fetched again
		// from this mob on every tick before any step can switch to them.
		failWithResourceBranch = thisMob.getAIStart();
		nextBranch = thisMob.getAICorruptionRoadWork();
		
		switch (aiStep) {
		case FIND_WORK:
			findWork();
			break;
		case PATHFIND_TO_ROAD:
			pathfindToRoad();
			break;
		case DROP_OFF_RESOURCE:
			dropOffResource();
			break;
		}
	}
	
	// Check to see if our current assignment is to deliver resources to a road.
	// If not, delete any existing assignment and try to find a new delivery assignment to a road.
	// If we can't find a new assignment (because one doesn't exist, or because we can't get to it
	// or because we are carrying the wrong type of resources) , switch to the fail with resource branch.
	private void findWork() throws SlickException {
		Assignment assignment = thisMob.getAssignment();
		
		// Get our delivery point out on the assignment class.
		// If it's not null, then this was already decided further up and we can just reuse it.
		OrderedPair deliveryOut = assignment.getSecondaryCoordinates();
			
		// If the assignment did not have a location set, determine where to deliver our resources.
		if (deliveryOut == null) {
			
			// Resource delivery type is determined by what we are carrying.
			ResourceModule.ResourceType resourceTypeCarried = thisMob.getCarriedResourcesListType();
			
			// Only allow wood or rock to be delivered to road.
			ArrayList<ResourceModule.ResourceType> validResourceDeliveryTypes = new ArrayList<ResourceModule.ResourceType>();
			validResourceDeliveryTypes.add(ResourceModule.ResourceType.WOOD);
			validResourceDeliveryTypes.add(ResourceModule.ResourceType.ROCK);
			
			// If we are not carrying the correct type of resource, switch to fail with resource branch.
			if (!validResourceDeliveryTypes.contains(resourceTypeCarried)){
				// Only WOOD and ROCK can be delivered to a road. Carrying anything else, including
				// a null list type, sends the mob to the fail branch holding its resources.
				switchNode(failWithResourceBranch);
				return;
			}
			
			// Get an arraylist of all validly corrupted roads on the map.
			ArrayList<OrderedPair> roadSelectionList = corruption.getCorruptedRoadMapArray();
			
			// Filter out any that have monsters already assigned to them.
			ArrayList<OrderedPair> roadSelectionListFiltered = new ArrayList<>();
			// Filtering works on a copy, so the list returned by getCorruptedRoadMapArray is left
			// unchanged. ArrayList.remove drops only the first matching entry and does nothing if
			// the point is absent.
			roadSelectionListFiltered.addAll(roadSelectionList);
			ArrayList<MobBase> mobList = mob.getMobsByGroup(MobBase.MobGroup.MONSTER, false);
			for (MobBase m: mobList) {
				// If the mob does not have an assignment, skip it.
				if (m.getAssignment() == null) {continue;}
				
				// If the mob has an assignment, remove that location from the list of valid corrupted roads.
				if (m.getAssignment().getPrimaryCoordinates() != null) {
					// Both coordinates of every monster's assignment are removed, so a road
					// already chosen as another monster's pickup or delivery point is never chosen
					// twice.
					roadSelectionListFiltered.remove(m.getAssignment().getPrimaryCoordinates());
				}
				if (m.getAssignment().getSecondaryCoordinates() != null) {
					roadSelectionListFiltered.remove(m.getAssignment().getSecondaryCoordinates());
				}
			}
			
			// If there are no roads left, fail this branch.
			if (roadSelectionListFiltered.size() <= 0) {
				switchNode(failWithResourceBranch);
				return;
			}
			
			// Create a temporary array list to store valid roads.
			ArrayList<OrderedPair> validRoads = new ArrayList<>();
			
			for (OrderedPair o: roadSelectionListFiltered) {
				// First check if the road type is max level (can't build on).
				RoadModule.RoadType roadType = road.getRoadType(o.getX(), o.getY());
				// A road whose template has no next road type is at max level and cannot take more
				// work.
				if (roadType.getTemplate().getNextRoadType() == null) {continue;}
				
				// Then check if it is the right type is resources to work on.
				if (road.getNextRequiredResource(o.getX(), o.getY()) != resourceTypeCarried) {continue;}
				
				// The test to see if we can reach the road in the first place.
				if (!thisMob.canReach(o)) {continue;}
				
				// If we reach this point, it's a road we can work on. See if any resources are on the tile.
				ResourceBase resourceOnGround = resource.getResourceOnGround(o.getX(), o.getY());
				
				// If any were found on the ground, we can't do this. Skip to the next one.
				if (resourceOnGround != null) {continue;}
				
				// If we reach the end, we can deliver resources to this road.
				validRoads.add(o);
			}
			
			// If there are no valid roads to deliver to, then switch to fail with resource branch.
			if (validRoads.size() == 0) {
				switchNode(failWithResourceBranch);
				return;
			}
			
			// Of the valid roads remaining, find the nearest one.
			deliveryOut = pathFinder.searchFor(thisMob.getTileX(), thisMob.getTileY(), validRoads, false, true, thisMobFlags.getBlockMapGroup());
		}

		// Set up our assignment accordingly.
		// Reset assignment first, so there aren't leftover numbers and states mucking everything up.
		assignment.reset();
		// Deliver to road.
		assignment.setSecondaryCoordinates(deliveryOut);
		// Set the assignment type.
		assignment.setAssignmentType(Assignment.AssignmentType.DELIVERY);
		// Do any finalization.
		assignment.finalizeAssignment();
		
		// Request the path.
		requestPath(deliveryOut);
		
		// Set the step to pathfind to road.
		aiStep = PATHFIND_TO_ROAD;
	}
	
	// Try to move to the road. If the pathfind fails, loop back to find work.
	private void pathfindToRoad() throws SlickException {
		thisMob.setCurrentTask(Text.getText("aiTask.corruptionDeliverRoadResourceInHand.pathfindToRoad"));
		
		runPath();
		
		// Completion is checked before failure. A path that finishes on this tick moves on to the
		// drop-off.
		if (pathCompleted) {
			// We have reached the road. Set up for dropping off resources.
			aiStep = DROP_OFF_RESOURCE;
			return;
		}
		
		if (pathFailed) {
			// We have failed to reach the road. Reset the assignment and try to find work again.
			thisMob.getAssignment().reset();
			aiStep = FIND_WORK;
			return;
		}
	}
	
	// Drop off the first carried resource on the ground in the road we have reached.
	// If we have reached a road we previously intended to go to, proceed to next layer.
	// If not, switch to fail with resource branch.
	private void dropOffResource() throws SlickException {
		// Find out where the assignment says to deliver to.
		OrderedPair coordinates = thisMob.getAssignment().getSecondaryCoordinates();
		
		// Get the x and y values.
		int workX = coordinates.getX();
		int workY = coordinates.getY();
		
		// Also get our current location.
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();
		
		// If we did not reach the road we planned to deliver resources to, switch to fail with resource branch.
		if (workX != tileX || workY != tileY) {
			switchNode(failWithResourceBranch);
			return;
		}
		
		// At this point, we have confirmed that we have arrived at the road we were trying to deliver to.
		
		// But, do a final check to make sure it is still a corrupted road.
		// If we have reached a road we were trying to reach in the beginning, drop off our resources.
		if (corruption.getCorruptedRoadMapArray().contains(coordinates)){
			// Award mob some XP.
			thisMob.awardXP(Utilities.randomInt(5) + 5);
			if (thisMobFlags.getAllowGodExperience()) {
				god.increaseGodXP(0.01, GodModule.GodXPType.DELIVERING_RESOURCES_TO_ROAD);
			}
			
			//We have arrived. Check to see if there were other resources on the ground.
			ResourceBase resourceOnGroundCheck = resource.getResourceOnGround(tileX, tileY);
			// If there were, move them to an open adjacent space.
			if (resourceOnGroundCheck != null) {
				// Any pile already on the tile is moved to an open space first, so the dropped
				// resource lands on an empty tile.
				OrderedPair o = resource.findOpenSpace(tileX, tileY, thisMobFlags.getBlockMapGroup());
				resource.moveResourcesOnGround(tileX, tileY, o.getX(), o.getY(), resourceOnGroundCheck);
			}
			// Then drop our resources.
			resource.setResourcesOnGround(tileX, tileY, thisMob.removeFirstCarriedResource());
			// Proceed to next branch.
			switchNode(nextBranch);
			return;
		}
		
		// Otherwise, just switch to fail with resource branch.
		else {
			switchNode(failWithResourceBranch);
			return;
		}
	}
}
