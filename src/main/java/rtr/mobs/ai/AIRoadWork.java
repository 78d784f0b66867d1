package rtr.mobs.ai;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.font.Text;
import rtr.map.WorkSelectionModule;
import rtr.mobs.MobBase;
import rtr.mobs.jobs.MobJobBase;
import rtr.particles.ParticleModule;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/**
 * Road-building state machine: FIND_WORK picks a selected road tile and reserves its resource,
 * PATHFIND_TO_ROAD walks to a tile next to it (or onto it), and BUILD_ROAD works until the tile is
 * upgraded once.
 */
public class AIRoadWork extends AIBase{

	private static final int FIND_WORK = 0;
	private static final int PATHFIND_TO_ROAD = 1;
	private static final int BUILD_ROAD = 2;
			
	/**
	 * These are static, so all mobs share them; execute() sets them again on every tick before any
	 * step can use them.
	 */
	private static AIBase resetBranch;
	private static AIBase failBranch;
	
	public AIRoadWork(MobBase mob) {
		super(mob);
		aiName = AIBase.AIName.AI_ROAD_WORK;
		
		interruptAll = true;
	}

	@Override
	public boolean allowRun() {		
		if(thisMobFlags.getAllowWork() && thisMob.getMobJobType() != MobJobBase.MobJobType.NONE){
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
		
		// Reassigned each tick because the static fields may still hold another mob's nodes.
		resetBranch = thisMob.getAIStart();
		failBranch = thisMob.getAIBuildWork();
		
		// While the mob carries anything, no step runs; the carried resources are dropped first.
		if(thisMob.hasCarriedResources()){
			runDropResource();
			return;
		}		
		
		switch(aiStep){
		case FIND_WORK:
			findWork();
			break;
		case PATHFIND_TO_ROAD:
			pathfindToRoad();
			break;
		case BUILD_ROAD:
			buildRoad();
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
		
		if(job.canWorkerBuildRoad() == false){
			switchNode(failBranch);
			return;
		}
		
		ArrayList<OrderedPair> roadWorkList = new ArrayList<OrderedPair>();
		roadWorkList.addAll(workSelection.getRoadSelectionMapArray().keySet());
		
		if(roadWorkList.size() == 0){
			switchNode(failBranch);
			return;
		}
		// Nearest tiles come first, so the first tile that passes every check below is the one
		// taken.
		roadWorkList = (ArrayList<OrderedPair>) OrderedPair.sortPairsDistance(thisMob.getTileX(), thisMob.getTileY(), roadWorkList);
		
		byte[][] blockMap = map.getMapData().getBlockMap(thisMobFlags.getBlockMapGroup());
		
		//loop through all prioritized road tiles
		for(int i = 0; i < roadWorkList.size(); i++){
			int checkX = (int) roadWorkList.get(i).getX();
			int checkY = (int) roadWorkList.get(i).getY();
			
			//build-road work location cannot be threatened (do not go to work area threatened by enemies)
			if(thisMob.getMobFlags().canIgnoreThreatenedTiles() == true && map.getMapThreatMap().isTileThreatened(checkX, checkY) == true){
				continue;
			}
			
			//check that mob can reach the tile to do the work (check access)
			if(thisMob.canReach(checkX, checkY, true) == false){
				continue;
			}
			
			//check that tile has an adjacent non-block tile
			if(blockMap[checkX][checkY - 1] == 0
					|| blockMap[checkX - 1][checkY] == 0
					|| blockMap[checkX + 1][checkY] == 0
					|| blockMap[checkX][checkY + 1] == 0){
				//do nothing				
			}else{
				continue;
			}
			
			//check if this work is already assigned (another mob is working)
			if(mob.isWorkAssigned(checkX, checkY, Assignment.AssignmentType.BUILDING_ROAD) == true){
				continue;
			}			
			
			//check that required resource availability
			ResourceModule.ResourceType requiredResource = road.getNextRequiredResource(checkX, checkY);
			ResourceBase resourceOnGround = null;
			if(requiredResource != null){
				//check that mob can carry the resource required for road work
				if(job.canWorkerBuildRoad(requiredResource) == false){					
					continue;
				}
				
				//check that resource to build road is available
				resourceOnGround = resource.getResourceOnGround(checkX, checkY);
				if(resourceOnGround == null){
					continue;
				}
				//check that resource type is correct for road work
				if(resourceOnGround.getType() != requiredResource){
					continue;
				}
				//check that resource is not already assigned (another mob is on the way to pick it up)
				if(resourceOnGround.isAssigned() == true){
					continue;
				}
			}
			
			// The canReach check on this same tile above already passed, so the inside entry is
			// always added and the list is never empty when a random index is drawn.
			ArrayList<OrderedPair> validLocations = new ArrayList<OrderedPair>();
			
			//work tile can be reached from the north
			if(thisMob.canReach(checkX, checkY - 1, true) == true){
				validLocations.add(OrderedPair.getOrderedPair(checkX, checkY - 1));
			}
			//work tile can be reached from the south
			if(thisMob.canReach(checkX, checkY + 1, true) == true){
				validLocations.add(OrderedPair.getOrderedPair(checkX, checkY + 1));
			}
			//work tile can be reached from the west
			if(thisMob.canReach(checkX - 1, checkY, true) == true){
				validLocations.add(OrderedPair.getOrderedPair(checkX - 1, checkY));
			}
			//work tile can be reached from the east
			if(thisMob.canReach(checkX + 1, checkY, true) == true){
				validLocations.add(OrderedPair.getOrderedPair(checkX + 1, checkY));
			}
			//work tile can be reached from inside
			if(thisMob.canReach(checkX, checkY, true) == true){
				validLocations.add(OrderedPair.getOrderedPair(checkX, checkY));
			}
			
			//------- go to work!!! -------
			
			//set mob assignments: primary is tile to go to (work tile adjacent), secondary is work tile (road tile to build)
			Assignment assignment = thisMob.getAssignment();
			assignment.reset();
			// A random choice among the reachable sides keeps workers from always standing on the
			// same side.
			assignment.setPrimaryCoordinates(validLocations.get(Utilities.randomInt(validLocations.size())));
			assignment.setSecondaryCoordinates(roadWorkList.get(i));			
			if(resourceOnGround != null){
				assignment.addPickupResources(resourceOnGround);
			}
			
			assignment.setAssignmentType(Assignment.AssignmentType.BUILDING_ROAD);
			assignment.finalizeAssignment();
			
			// The path goes to the standing tile (primary), not to the road tile (secondary).
			requestPath(thisMob.getAssignment().getPrimaryCoordinates());
			aiStep = PATHFIND_TO_ROAD;
			return;
		}
				
		switchNode(failBranch);
	}
	
	
	private void pathfindToRoad() throws SlickException
	{
		thisMob.setCurrentTask(Text.getText("aiTask.roadWork.pathfindToRoad"));
		
		runPath();
		
		// The threat check is repeated on every tick while the mob walks, so a standing tile that
		// becomes threatened on the way aborts the trip.
		if(thisMob.getMobFlags().canIgnoreThreatenedTiles() == true && map.getMapThreatMap().isTileThreatened(thisMob.getAssignment().getPrimaryCoordinates()) == true){
			switchNode(resetBranch);
			return;
		}
		
		if(pathFailed){
			//pathfind failed, go to reset point
			switchNode(resetBranch);
			return;
		}
		
		if(pathCompleted){
			aiStep = BUILD_ROAD;
		}
	}
	
	
	private void buildRoad() throws SlickException
	{
		thisMob.setCurrentTask(Text.getText("aiTask.roadWork.buildRoad"));
		int actionDelay = 1;
		int actionDelayXP = 1;
		int actionDelaySkill = 1;
		
		
		//this mob does not have job type, switch to reset
		MobJobBase.MobJobType jobType = thisMob.getMobJobType();
		if(jobType == MobJobBase.MobJobType.NONE){
			switchNode(resetBranch);
			return;
		}
		
		Assignment assignment = thisMob.getAssignment();
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();
		
		//this mob is not adjacent to work tile (road tile to change), switch to reset
		if(workSelection.getSelectionMap()[assignment.getSecondaryX()][assignment.getSecondaryY()] != WorkSelectionModule.SelectionType.BUILD_ROAD.ordinal()
				|| assignment.getPrimaryX() != tileX
				|| assignment.getPrimaryY() != tileY){
			switchNode(resetBranch);
			return;
		}
		
		//this mob does not have needed resource, switch to reset
		ResourceBase resourceAssigned = null;
		if(thisMob.getAssignment().getPickupResources().size() > 0){
			resourceAssigned = thisMob.getAssignment().getFirstPickupResources();
		}
		
		if(resourceAssigned != null){
			// The resource counts as moved when either coordinate differs; a resource reserved by
			// any other mob always resets.
			if(resourceAssigned.getTileX() != assignment.getSecondaryX() 
					|| resourceAssigned.getTileY() != assignment.getSecondaryY()
					|| resourceAssigned.getAssigned() != thisMob){
				switchNode(resetBranch);
				return;
			}
		}else{
			// With no reserved resource, a tile that now needs one ends this tick here either way:
			// reset if the resource is not held by this mob, otherwise just wait. Work goes on
			// only when nothing is required.
			ResourceModule.ResourceType requiredResource = road.getNextRequiredResource(assignment.getSecondaryX(), assignment.getSecondaryY());
			ResourceBase resourceOnGround = null;
			if(requiredResource != null){
				resourceOnGround = resource.getResourceOnGround(assignment.getSecondaryX(), assignment.getSecondaryY());
				if(resourceOnGround == null 
						|| resourceOnGround.getType() != requiredResource
						|| resourceOnGround.getAssigned() != thisMob){
					switchNode(resetBranch);
				}
				return;
			}
		}
		
		
		//use preferred tool
		boolean usingTools = hasPreferredTools();
		
		if(usingTools == true){
			thisMob.setPositionInteractWithTool();
		}else{
			thisMob.setPositionInteract();
		}		
				
		// The mob faces the road tile. When it stands on the road tile itself, no branch matches
		// and the facing stays as it was.
		if(assignment.getSecondaryX() == tileX+1 && assignment.getSecondaryY() == tileY){
			thisMob.setPosition(MobBase.MobPosition.EAST);
		}else{
		if(assignment.getSecondaryX() == tileX-1 && assignment.getSecondaryY() == tileY){
			thisMob.setPosition(MobBase.MobPosition.WEST);
		}else{
		if(assignment.getSecondaryX() == tileX && assignment.getSecondaryY() == tileY+1){
			thisMob.setPosition(MobBase.MobPosition.SOUTH);
		}else{
		if(assignment.getSecondaryX() == tileX && assignment.getSecondaryY() == tileY-1){
			thisMob.setPosition(MobBase.MobPosition.NORTH);
		}}}}		
		
		thisMob.runWorkDelayTick(actionDelay);
		thisMob.doWork(1, actionDelay, actionDelayXP, actionDelaySkill);
		
		// Effects are spawned only when the work tick is a multiple of 35, not on every tick.
		if((thisMob.getWorkDelayTick() % 35) == 0){
			// Pixel centre of the road tile with 16 px tiles; for example, tile (3, 4) gives (56,
			// 72).
			float attackX = ((assignment.getSecondaryX() * 16) + 8);
			float attackY = ((assignment.getSecondaryY() * 16) + 8);
			
			double xDiff = thisMob.getCenterPixelX(true) - attackX;
			double yDiff = thisMob.getCenterPixelY(true) - attackY;
			float angle = (float)Math.toDegrees(Math.atan2(yDiff, xDiff));
			
			int randomParticles = Utilities.randomInt(2) + 1;
			
			for(int x=0;x<randomParticles;x++){
				particle.newParticleGroup(
						(assignment.getSecondaryX() * 16.0F) + Utilities.randomInt(16), 
						(assignment.getSecondaryY() * 16.0F) + Utilities.randomInt(16),
						angle, ParticleModule.ParticleGroup.DUST, ParticleModule.ParticleSet.BLACK);				
				
				particle.newParticleGroup(
						(assignment.getSecondaryX() * 16.0F) + Utilities.randomInt(8) + 2.0F, 
						((assignment.getSecondaryY() - 1.0F) * 16.0F) + Utilities.randomInt(8) + 2.0F,
						ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.GRAY);	
			}
		}
		
		// The work completes only once the tick count is strictly greater than the calculated work
		// time.
		if(thisMob.getWorkDelayTick() > mobJob.getCalculatedWorkTime(thisMob)){
			//work action is complete, reduce uses of the tool
			if(usingTools == true){
				thisMob.getInventoryToolSlot().decreaseUses(1);
			}
			
			thisMob.awardXP(Utilities.randomInt(5) + 5);
			if(thisMobFlags.getAllowGodExperience() == true){
				god.increaseGodXP(0.01, GodModule.GodXPType.BUILDING_ROADS);
			}					
			
			//delete resource used
			if(resourceAssigned != null){
				// The reserved resource is consumed before the tile is upgraded.
				resource.deleteResource(resourceAssigned);
			}	
			
			//upgrade road tile
			OrderedPair o = assignment.getSecondaryCoordinates();
			road.upgradeRoad(o.getX(), o.getY());
			
			// One upgrade per assignment; further stages of the same road are found again by a new
			// FIND_WORK.
			switchNode(resetBranch);
			return;
		}
	}
}
