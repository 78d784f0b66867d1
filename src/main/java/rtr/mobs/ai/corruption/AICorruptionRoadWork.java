package rtr.mobs.ai.corruption;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.mobs.ai.AIBase;
import rtr.particles.ParticleModule;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule;
import rtr.road.RoadModule;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/**
 * Three-step worker: FIND_WORK picks a corrupted road tile that can be upgraded, PATHFIND_TO_ROAD
 * walks beside it or onto it, and BUILD_ROAD upgrades it. Finding no work goes to failBranch. Path
 * failure, any change at the site and a finished upgrade all go to resetBranch.
 */
public class AICorruptionRoadWork extends AIBase {

	private final static int FIND_WORK = 0;
	private final static int PATHFIND_TO_ROAD = 1;
	private final static int BUILD_ROAD = 2;
	
	/**
	 * These are static and shared by every instance. execute reassigns them from the running mob
	 * each tick.
	 */
	private static AIBase resetBranch;
	private static AIBase failBranch;
	
	public AICorruptionRoadWork(MobBase m) {
		super(m);
		aiName = AIName.AI_CORRUPTION_ROAD_WORK;
		interruptAll = true;
	}

	@Override
	public boolean allowRun() {
		return true;
	}

	@Override
	public boolean tryRun() {
		return allowRun();
	}

	@Override
	public void execute() throws SlickException {
		super.execute();
		if(interruptCheck()){
			return;
		}
		
		resetBranch = thisMob.getAIStart();
		failBranch = thisMob.getAICorruptionBuildWork();
		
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
	
	private void findWork() throws SlickException{
		ArrayList<OrderedPair> roadWorkList = new ArrayList<OrderedPair>();
		
		// The list is copied, so the sort and the loop work on a local list.
		roadWorkList.addAll(corruption.getCorruptedRoadMapArray());
		
		if(roadWorkList.size() == 0){
			switchNode(failBranch);
			return;
		}
		
		roadWorkList = OrderedPair.sortPairsDistance(thisMob.getTileX(), thisMob.getTileY(), roadWorkList);
		byte[][] blockMap = map.getMapData().getBlockMap(thisMobFlags.getBlockMapGroup());
		
		for(int i = 0; i < roadWorkList.size(); i++){
			/* Cache some coordinates for convenience */
			int checkX = roadWorkList.get(i).getX();
			int checkY = roadWorkList.get(i).getY();
			
			/* First ensure the tile can be reached */
			if(thisMob.canReach(checkX, checkY, false)){
				/* Next ensure the tile is adjacent to a topography tile,
				 * otherwise try the next tile */
				if(blockMap[checkX][checkY - 1] == 0 || blockMap[checkX - 1][checkY] == 0 || blockMap[checkX + 1][checkY] == 0 ||
						blockMap[checkX][checkY + 1] == 0){ /* There is a block map tile adjacent to the tile */
					if(!mob.isWorkAssigned(checkX, checkY, Assignment.AssignmentType.BUILDING_ROAD)){ /* Nobody else is assigned here */
						
						/* Determine if it is actually possible to build the road -- i.e. resources
						 * are available, or not needed. */
						RoadModule.RoadType roadType = road.getRoadType(checkX, checkY);
						// The road is already at its last type.
						if(roadType.getTemplate().getNextRoadType() == null){
							continue;
						}
						
						/* First check if the next type is null, or whether the resource needed
						 * is available */
						ResourceModule.ResourceType requiredResource = road.getNextRequiredResource(checkX, checkY);
						ResourceBase resourceOnGround = null;
						
						/* If the required resource is not null, the resource needs to exist
						 * on the ground. */
						if(requiredResource != null){
							// A required resource must lie on this exact tile, match the type and
							// be unassigned. Otherwise the next tile is tried. A null requirement
							// means the upgrade needs no resource.
							resourceOnGround = resource.getResourceOnGround(checkX, checkY);
							if(resourceOnGround == null || resourceOnGround.getType() != requiredResource || resourceOnGround.isAssigned()){
								continue;
							}
						}
						
						/* Setup an assignment to move to and from the road tile.
						 * Make a list of adjacent coordinates that this mob can
						 * reach. */
						ArrayList<OrderedPair> validLocations = new ArrayList<OrderedPair>();
						if(thisMob.canReach(checkX, checkY - 1, false)){
							validLocations.add(OrderedPair.getOrderedPair(checkX, checkY - 1));
						}
						if(thisMob.canReach(checkX, checkY + 1, false)){
							validLocations.add(OrderedPair.getOrderedPair(checkX, checkY + 1));
						}
						if(thisMob.canReach(checkX - 1, checkY, false)){
							validLocations.add(OrderedPair.getOrderedPair(checkX - 1, checkY));
						}
						if(thisMob.canReach(checkX + 1, checkY, false)){
							validLocations.add(OrderedPair.getOrderedPair(checkX + 1, checkY));
						}
						// Unlike harvesting, the road tile itself may be the standing tile. In
						// that case no facing branch matches.
						if(thisMob.canReach(checkX, checkY, false)){
							validLocations.add(OrderedPair.getOrderedPair(checkX, checkY));
						}
						
						/* Create the assignment */
						Assignment assignment = thisMob.getAssignment();
						assignment.reset();
						// The list is never empty. The road tile passed the same canReach check
						// above, so its own entry is always added.
						assignment.setPrimaryCoordinates(validLocations.get(Utilities.randomInt(validLocations.size())));
						assignment.setSecondaryCoordinates(roadWorkList.get(i));
						if(resourceOnGround != null){
							// buildRoad later requires this resource to be assigned to this mob.
							assignment.addPickupResources(resourceOnGround);
						}
						assignment.setAssignmentType(Assignment.AssignmentType.BUILDING_ROAD);
						assignment.finalizeAssignment();
						
						/* Request the path to the coordinates */
						requestPath(thisMob.getAssignment().getPrimaryCoordinates());
						
						/* Increase the step */
						aiStep = PATHFIND_TO_ROAD;
						
						/* Leave */
						return;
					}
				}
			}
		}
		
		/* There was no work found, move to the fail branch */
		switchNode(failBranch);
		
	}
	
	private void pathfindToRoad() throws SlickException{
		thisMob.setCurrentTask(Text.getText("aiTask.corruptionRoadWork.pathfindToRoad"));
		runPath();

		// A failed path resets to resetBranch, not failBranch.
		if(pathFailed){
			switchNode(resetBranch);
			return;
		}
		
		if(pathCompleted){
			aiStep = BUILD_ROAD;
		}
	}
	
	private void buildRoad() throws SlickException{
		thisMob.setCurrentTask(Text.getText("aiTask.corruptionRoadWork.buildRoad"));
		
		Assignment assignment = thisMob.getAssignment();
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();
		
		/* Check to ensure we are in the position to build the road */
		if(assignment.getPrimaryX() == tileX && assignment.getPrimaryY() == tileY){
			/* Before beginning work, ensure that the resource
			 * on the ground still exists when needed, and that
			 * nobody else is trying to steal it */
			RoadModule.RoadType roadType = road.getRoadType(assignment.getSecondaryX(), assignment.getSecondaryY());
			// Another upgrade has finished the road in the meantime.
			if(roadType.getTemplate().getNextRoadType() == null){
				switchNode(resetBranch);
				return;
			}
			
			ResourceBase resourceAssigned = null;
			if(thisMob.getAssignment().getPickupResources().size() > 0){
				resourceAssigned = thisMob.getAssignment().getFirstPickupResources();
			}
			if(resourceAssigned != null){
				if(resourceAssigned.getTileX() == assignment.getSecondaryX() && resourceAssigned.getTileY() == assignment.getSecondaryY()){
					// Another mob now owns the pickup resource.
					if(resourceAssigned.getAssigned() != thisMob){
						switchNode(resetBranch);
						return;
					}
				} else {
					switchNode(resetBranch);
					return;
				}
			} else {
				/* First check if the next type is null, or whether the resource needed
				 * is available */
				ResourceModule.ResourceType requiredResource = road.getNextRequiredResource(assignment.getSecondaryX(), 
						assignment.getSecondaryY());
				ResourceBase resourceOnGround = null;
				
				/* If the required resource is not null, the resource needs to exist
				 * on the ground. */
				if(requiredResource != null){
					resourceOnGround = resource.getResourceOnGround(assignment.getSecondaryX(), 
							assignment.getSecondaryY());
					// Without an assigned pickup, a required resource always ends this tick here.
					// Work goes on only for roads that need no resource.
					if(resourceOnGround == null || resourceOnGround.getType() != requiredResource || resourceOnGround.getAssigned() != thisMob){
						switchNode(resetBranch);
					}
					return;
				}
			}
			
			/* Check if we should use a tool */
			boolean usingTools = hasPreferredTools();
			
			/* Set the position to work */
			if(usingTools){
				thisMob.setPositionInteractWithTool();
			} else {
				thisMob.setPositionInteract();
			}
			
			/* Face the tile as we build */
			if(assignment.getSecondaryX() == tileX + 1 && assignment.getSecondaryY() == tileY){
				thisMob.setPosition(MobBase.MobPosition.EAST);
			} else if (assignment.getSecondaryX() == tileX - 1 && assignment.getSecondaryY() == tileY){
				thisMob.setPosition(MobBase.MobPosition.WEST);
			} else if (assignment.getSecondaryX() == tileX && assignment.getSecondaryY() == tileY + 1){
				thisMob.setPosition(MobBase.MobPosition.SOUTH);
			} else if (assignment.getSecondaryX() == tileX && assignment.getSecondaryY() == tileY - 1){
				thisMob.setPosition(MobBase.MobPosition.NORTH);
			}
			
			/* Increase the work tick */
			thisMob.runWorkDelayTick(1);
			thisMob.doWork(1, 1, 1, 1);
			
			/* Create some particles */
			if(thisMob.getWorkDelayTick() % 35 == 0){
				/* Pixel center of the road tile */
				float attackX = assignment.getSecondaryX() * 16 + 8;
				float attackY = assignment.getSecondaryY() * 16 + 8;
				double xDiff = (thisMob.getCenterPixelX(true) - attackX);
				double yDiff = (thisMob.getCenterPixelY(true) - attackY);
				float angle = (float) Math.toDegrees(Math.atan2(yDiff, xDiff));
				int randomParticles = Utilities.randomInt(2) + 1;

				for(int x = 0; x < randomParticles; x++){
					particle.newParticleGroup(attackX - 8 + Utilities.randomInt(16), attackY - 8 + Utilities.randomInt(16), angle, ParticleModule.ParticleGroup.DUST, ParticleModule.ParticleSet.BLACK);
					// attackY - 24 is the top edge of the tile above. For row 5, 88 - 24 = 64,
					// which is 4 * 16.
					particle.newParticleGroup(attackX - 8 + Utilities.randomInt(8) + 2, attackY - 24 + Utilities.randomInt(8) + 2, ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.GRAY);
				}
			}
			
			/* Check if the work should be completed */
			if(thisMob.getWorkDelayTick() > thisMobFlags.getCorruptionWorkTime()){
				/* Reduce the tool hp */
				if(usingTools){
					thisMob.getInventoryToolSlot().decreaseUses(1);
				}
				
				/* Award XP */
				thisMob.awardXP(Utilities.randomInt(5) + 5);
		
				/* Award God XP */
				if(thisMobFlags.getAllowGodExperience()){
					god.increaseGodXP(.01, GodModule.GodXPType.BUILDING_ROADS);
				}
				
				/* If there were pickup resources, delete them */
				if(resourceAssigned != null){
					// The pickup resource is consumed by the upgrade. Afterwards the mob always
					// resets rather than looking for more road work.
					resource.deleteResource(resourceAssigned);
				}
				
				/* Upgrade the road */
				road.upgradeRoad(assignment.getSecondaryX(), assignment.getSecondaryY());
				
				/* Deselect the road */
				workSelection.deselectRoadConstruction(assignment.getSecondaryX(), assignment.getSecondaryY(), false);
				
				/* Reset the branch */
				switchNode(resetBranch);
			}
		} else {
			/* Fail and reset */
			switchNode(resetBranch);
		}
	}

}
