package rtr.mobs.ai;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.mobs.jobs.MobJobBase;
import rtr.resources.ResourceBase;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;

/**
 * Sends a worker to pick up a ground resource lying on a road tile and then drop it elsewhere.
 */
public class AIClearResourcesFromRoadWork extends AIBase {
	
	private final static int FIND_WORK = 0;
	private final static int PATHFIND_TO_RESOURCE = 1;
	private final static int PICK_UP_RESOURCE = 2;
	private final static int DROP_RESOURCE = 3;
			
	/**
	 * Static, so they are shared across instances; execute refills them from the current mob each
	 * tick.
	 */
	private static AIBase resetBranch;
	private static AIBase failBranch;
	
	public AIClearResourcesFromRoadWork(MobBase m) {
							
		super(m);
						
		aiName = AIName.AI_CLEAR_RESOURCES_FROM_ROAD_WORK;
		
		interruptAll = true;
						
	}
	
	public boolean allowRun() {
		
		if (thisMobFlags.getAllowWork() == true && thisMob.getMobJobType() != MobJobBase.MobJobType.NONE) {
			
			//this mob can clear resources from road
			return true;
						
		}
		
		return false;
		
	}
	
	public boolean tryRun() {
		
		return allowRun();
									
	}
		
	public void execute() throws SlickException {		
		
		super.execute();
		
		if (interruptCheck() == true) {
						
			return;
			
		}
		
		resetBranch = thisMob.getAIStart();
		failBranch = thisMob.getAIConstructionHarvestWork();
		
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
				
			case DROP_RESOURCE:
				
				dropResource();
				
				break;
								
		}
		
	}
	
	private void findWork() throws SlickException {
				
		MobJobBase.MobJobType jobType = thisMob.getMobJobType();
		
		if (jobType == MobJobBase.MobJobType.NONE) {
			
			switchNode(failBranch);
			
			return;
			
		}
		
		MobJobBase job = jobType.getJob();
		
		//check if this mob's job can repair the road
		if (job.canRepairRoad() == false) {
			
			switchNode(failBranch);
			
			return;
			
		}
		
		// Sorting works on this local list, not on the list object returned by road.
		ArrayList<OrderedPair> clearResourceList = new ArrayList<OrderedPair>();
		
		//get a list of road tiles which need their resources cleared
		clearResourceList.addAll(road.getRoadClearResourceList());
		
		//no tiles need cleared of resources
		if (clearResourceList.size() == 0) {
			
			switchNode(failBranch);
			
			return;
			
		}
		
		//sort tiles by distance from mob
		clearResourceList = OrderedPair.sortPairsDistance(thisMob.getTileX(), thisMob.getTileY(), clearResourceList);
					
		boolean foundResource = false;
		
		// Declared outside the loop because, after a break, i still indexes the chosen tile.
		int i;
		
		//iterate through list of road tiles to find a valid assignment
		for (i = 0; i < clearResourceList.size(); i++) {
								
			//reset
			foundResource = false;
						
			int checkX = clearResourceList.get(i).getX();
			int checkY = clearResourceList.get(i).getY();
			
			//mob can ignore threatened tiles
			if (thisMob.getMobFlags().canIgnoreThreatenedTiles() == true && map.getMapThreatMap().isTileThreatened(checkX, checkY) == true) {
								
				// Mobs with this flag skip threatened tiles.
				continue;
				
			}
			
			//check if this mob can reach the resource to be picked up
			if (thisMob.canReach(checkX, checkY) == true) {
				
				//check that resource to be cleared is on the ground and available
				if (resource.getResourceOnGround(checkX, checkY) != null && resource.getResourceOnGround(checkX, checkY).isAssigned() == false
					&& mob.isWorkAssigned(checkX, checkY, false, true, Assignment.AssignmentType.PICK_UP_RESOURCE_FROM_GROUND) == false) {
						
					// Only reached when no other mob holds a ground pickup on this tile.
					foundResource = true;
					
					break;
								
				}
				
			}
			
		}
		
		//couldn't find any tiles
		if (foundResource == false) {
		
			switchNode(failBranch);
			
			return;
			
		}
		
		// The assignment is reset before it is rebuilt, so no leftover pickups from earlier work
		// remain.
		Assignment assignment = thisMob.getAssignment();
		
		//reset assignment
		assignment.reset();
		
		//road tile coordinates
		assignment.setPrimaryCoordinates(clearResourceList.get(i));
		
		//resource to be cleared
		assignment.addPickupResources(resource.getResourceOnGround(clearResourceList.get(i).getX(), clearResourceList.get(i).getY()));
		
		assignment.setAssignmentType(Assignment.AssignmentType.PICK_UP_RESOURCE_FROM_GROUND);
		
		assignment.finalizeAssignment();
		
		requestPath(clearResourceList.get(i));
		
		aiStep = PATHFIND_TO_RESOURCE;
		
	}
	
	private void pathfindToResource() throws SlickException {
									
		// runPath goes first, so that pathFailed and pathCompleted reflect this tick.
		runPath();
		
		// The target is checked again on every tick; any mismatch sends the mob back to FIND_WORK,
		// which rebuilds the assignment.
		ResourceBase currentResource = thisMob.getAssignment().getFirstPickupResources();
		
		OrderedPair o = thisMob.getAssignment().getPrimaryCoordinates();
		
		ResourceBase r = resource.getResourceOnGround(o.getX(), o.getY());
		
		//gone missing
		if (pathFailed == true || r == null || r != currentResource 
			//mob can ignore threatened tiles
			|| (thisMobFlags.canIgnoreThreatenedTiles() == true && map.getMapThreatMap().isResourceThreatened(r) == true)
			//ruh roh, resource is part of a road construction project
			|| road.isResourceNeededForRoad(r) == true
			//another mob is en route
			|| thisMob.getAssignment().containsPickupResources(r) == false) {
			
			aiStep = FIND_WORK;
			
			return;
			
		}
		
		Text.setVariableText("resourceName", r.getType().getTemplate().getName());
		
		thisMob.setCurrentTask(Text.getText("aiTask.clearResourcesFromRoad.pathfindToResource"));
		
		if (pathCompleted == true) {
									
			aiStep = PICK_UP_RESOURCE;
			
		}
					
	}
	
	private void pickUpResource() throws SlickException {
		
		ResourceBase currentResource = thisMob.getAssignment().getFirstPickupResources();
		
		OrderedPair o = thisMob.getAssignment().getPrimaryCoordinates();
		
		// Checked again because the resource may have changed between the last walking tick and
		// now.
		ResourceBase r = resource.getResourceOnGround(o.getX(), o.getY());
		
		//gone missing
		if (r == null || r != currentResource) {
			
			aiStep = FIND_WORK;
			
			return;
			
		}
		
		//Mr. mob picking up resource
		thisMob.addCarriedResource(r);
		
		//update cleared status
		road.updateClearedResourceStatus(o.getX(), o.getY());
		
		aiStep = DROP_RESOURCE;
		
	}
	
	private void dropResource() throws SlickException {
		
		//still got resource(s) to drop off
		if (thisMob.hasCarriedResources() == true) {
			
			// Called on every tick until nothing is carried, and only then does the mob return to
			// its start node.
			runDropResource(true);
			
		}
		
		//all resources dropped off
		else {
			
			switchNode(resetBranch);
			
		}
		
	}	
	
}
