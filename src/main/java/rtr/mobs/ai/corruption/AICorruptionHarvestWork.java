package rtr.mobs.ai.corruption;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.SoundModule;
import rtr.font.Text;
import rtr.goal.Goal;
import rtr.mobs.MobBase;
import rtr.mobs.ai.AIBase;
import rtr.objects.ObjectBase;
import rtr.particles.ParticleModule;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule;
import rtr.road.RoadModule;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/**
 * Three-step worker: FIND_WORK picks a resource tile and a reachable tile beside it,
 * PATHFIND_TO_HARVEST_WORK walks there, and HARVEST_RESOURCE works the tile until the resource is
 * taken. When no work is found, a path fails, or the position is lost, it goes to failBranch.
 * After a harvest it either loops to FIND_WORK or leaves through exitBranch.
 */
public class AICorruptionHarvestWork extends AIBase {

	private final static int FIND_WORK = 0;
	private final static int PATHFIND_TO_HARVEST_WORK = 1;
	private final static int HARVEST_RESOURCE = 2;
	
	/**
	 * These are static, so every instance shares them. execute reassigns both from the running mob
	 * before any step can switch to them.
	 */
	private static AIBase failBranch;
	private static AIBase exitBranch;
	
	public AICorruptionHarvestWork(MobBase m) {
		super(m);
		aiName = AIName.AI_CORRUPTION_HARVEST_WORK;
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
		
		failBranch = thisMob.getAICorruptionClearTopographyWork();
		exitBranch = thisMob.getAICorruptionDeliverResourceInHand();
		
		// After a harvest the mob carries the new resource, so the next tick drops it here before
		// FIND_WORK runs again.
		if(thisMob.hasCarriedResources()){
			runDropResource();
			return;
		}
		
		switch(aiStep){
			case FIND_WORK:
				findWork();
				break;
			case PATHFIND_TO_HARVEST_WORK:
				pathfindToHarvestWork();
				break;
			case HARVEST_RESOURCE:
				harvestResource();
				break;
		}
		
	}
	
	private void findWork() throws SlickException{
		
		ArrayList<ObjectBase> objectList = object.getObjectsByGroup(MobBase.MobGroup.MONSTER);
		ArrayList<ObjectBase> validObjects = new ArrayList<ObjectBase>();
		ArrayList<ResourceModule.ResourceType> validResourceTypes = new ArrayList<ResourceModule.ResourceType>();
		ArrayList<ResourceModule.ResourceType> blockedResourceTypes = new ArrayList<ResourceModule.ResourceType>();
		// Types already lying on the ground in the Corruption are recorded as blocked.
		ArrayList<ResourceBase> resourcesOnGround = resource.getResourcesOnGroundInCorruption();
		
		for(ResourceBase r : resourcesOnGround){
			if(!blockedResourceTypes.contains(r.getType())){
				blockedResourceTypes.add(r.getType());
			}
		}
		
		/* Search for all monster objects that need resources.
		 * Store resource types to search for */
		for(ObjectBase o : objectList){
			/* Check if the object is in Corruption, available, and could possibly
			 * be a target for resources. */
			if(!o.isOnCorruption() || o.isPaused() || !thisMob.canReach(o) || !o.getObjectFlags().canBuildingBeBuilt()){
				continue;
			}
			/* Iterate through the resources that this object
			 * may need, and check each to ensure it isn't A) yet
			 * filled and B) made reachable. */
			for(ResourceModule.ResourceType type : o.getObjectFlags().getCanBuildingBeBuilt()){
				/* If the building still needs more of the resource,
				 * and if the resource is on the ground and can be used. */
				if(o.getResourceCount(type, true) < o.getObjectFlags().getResourceValueBaseCount(type) - o.getResourceValueCount(type) && !validResourceTypes.contains(type) && !blockedResourceTypes.contains(type)){
					// Reached while fewer are counted than the base count minus the value count.
					// For example, a base of 10 with a value count of 4 leaves room for 6.
					validResourceTypes.add(type);
				}
			}
			/* Add the object, because it is a valid object to get
			 * resources for. */
			if(validResourceTypes.size() != 0){
				// validObjects only decides whether the road search runs. The type list is what
				// filters tiles below.
				validObjects.add(o);
			}
		}
		
		// Types are cleared here, so road needs are the only source of types from this point.
		if(validObjects.size() <= 0){
			/* Clear for searching road construction needs */
			validResourceTypes.clear();
			/* Search for road construction needs nearby resources in 
			 * the Corruption. */
			ArrayList<OrderedPair> roadSelectionList = corruption.getCorruptedRoadMapArray();
			ArrayList<OrderedPair> roadSelectionListFiltered = new ArrayList<OrderedPair>();
			roadSelectionListFiltered.addAll(roadSelectionList);
			/* Iterate and locate that the road can actually be built */
			for(OrderedPair o : roadSelectionListFiltered){
				RoadModule.RoadType roadType = road.getRoadType(o.getX(), o.getY());
				// The road is already at its last type and needs nothing more.
				if(roadType.getTemplate().getNextRoadType() == null){
					continue;
				}
				ResourceModule.ResourceType type = road.getNextRequiredResource(o.getX(), o.getY());
				// A type is wanted only when the road requires one and no resource already lies on
				// that road tile.
				if(type != null && resource.getResourceTypeOnGround(o.getX(), o.getY()) == null && !validResourceTypes.contains(type) && !blockedResourceTypes.contains(type)){
					validResourceTypes.add(type);
				}
			}
			if(validResourceTypes.size() <= 0){
				switchNode(failBranch);
				return;
			}
		}
		
		/* Search for nearby resource tiles that match
		 * the types that need to be searched for and
		 * collect an array of their coordinates. */
		ArrayList<OrderedPair> resourceList = Utilities.getAllCoordinatesWithin(thisMob.getTileX(),
				thisMob.getTileY(), thisMobFlags.getCorruptionWorkHarvestDistance());
		// Nothing within the harvest distance means there is nothing to filter.
		if(resourceList.size() == 0){
			switchNode(failBranch);
			return;
		}
		// The loop runs backwards so that removing index i does not shift the entries still to be
		// checked.
		for(int i = resourceList.size() - 1; i >= 0; i--){
			// The type grid is indexed [x][y]. A null entry means the tile holds no resource.
			ResourceModule.ResourceType type = resource.getResourceType()[resourceList.get(i).getX()][resourceList.get(i).getY()];
			if(type == null || !(validResourceTypes.contains(type))){
				resourceList.remove(i);
			}
		}
		if(resourceList.size() == 0){
			switchNode(failBranch);
			return;
		}
		
		/* Sort the array by distance from the Mob */
		resourceList = OrderedPair.sortPairsDistance(thisMob.getTileX(), thisMob.getTileY(), resourceList);
		// Candidates are tried nearest first. The first tile with a zero block-map neighbour, no
		// CORRUPTION_HARVESTING assignment and a reachable neighbour is taken.
		byte[][] blockMap = map.getMapData().getBlockMap(thisMobFlags.getBlockMapGroup());
		
		/* Now that we have an array of available resources to retrieve,
		 * create an assignment and set to pathfind to and from the coordinates. */
		for(int i = 0; i < resourceList.size(); i++){
			/* Cache some coordinates for convenience */
			int checkX = resourceList.get(i).getX();
			int checkY = resourceList.get(i).getY();
			
			/* First ensure the tile is adjacent to a topography tile,
			 * otherwise try the next resource */
			if(blockMap[checkX][checkY - 1] == 0 || blockMap[checkX - 1][checkY] == 0 || blockMap[checkX + 1][checkY] == 0 ||
					blockMap[checkX][checkY + 1] == 0){ /* There is a block map tile adjacent to the tile */
				if(!mob.isWorkAssigned(checkX, checkY, Assignment.AssignmentType.CORRUPTION_HARVESTING)){ /* Nobody else is assigned here */
					/* Setup an assignment to move to and from the resource tile.
					 * Make a list of adjacent coordinates that this mob can
					 * reach. */
					ArrayList<OrderedPair> validCoordinates = new ArrayList<OrderedPair>();
					// The mob stands on one of the four orthogonal neighbours, never on the
					// resource tile itself. The primary tile is one of these, chosen at random.
					if(thisMob.canReach(checkX, checkY - 1)){
						validCoordinates.add(OrderedPair.getOrderedPair(checkX, checkY - 1));
					}
					if(thisMob.canReach(checkX, checkY + 1)){
						validCoordinates.add(OrderedPair.getOrderedPair(checkX, checkY + 1));
					}
					if(thisMob.canReach(checkX - 1, checkY)){
						validCoordinates.add(OrderedPair.getOrderedPair(checkX - 1, checkY));
					}
					if(thisMob.canReach(checkX + 1, checkY)){
						validCoordinates.add(OrderedPair.getOrderedPair(checkX + 1, checkY));
					}
					
					if(validCoordinates.size() > 0){ /* We were able to find a valid coordinate */
						/* Create the assignment */
						Assignment assignment = thisMob.getAssignment();
						assignment.reset();
						assignment.setPrimaryCoordinates(validCoordinates.get(Utilities.randomInt(validCoordinates.size())));
						// The primary coordinate is where the mob stands. The secondary coordinate
						// is the tile being harvested.
						assignment.setSecondaryCoordinates(resourceList.get(i));
						assignment.setPickupResourceType(resource.getResourceType()[resourceList.get(i).getX()][resourceList.get(i).getY()]);
						assignment.setAssignmentType(Assignment.AssignmentType.CORRUPTION_HARVESTING);
						assignment.finalizeAssignment();
						
						/* Request the path to the coordinates */
						requestPath(thisMob.getAssignment().getPrimaryCoordinates());
						
						/* Increase the step */
						aiStep = PATHFIND_TO_HARVEST_WORK;
						
						/* Leave */
						return;
					}
				}
			}
		}
		
		switchNode(failBranch);
		
	}
	
	private void pathfindToHarvestWork() throws SlickException{
		thisMob.setCurrentTask(Text.getText("aiTask.corruptionHarvestWork.pathfindToHarvestWork"));
		runPath();

		if(pathFailed){
			switchNode(failBranch);
			return;
		}
		
		if(pathCompleted){
			aiStep = HARVEST_RESOURCE;
		}
		
	}
	
	private void harvestResource() throws SlickException{
		thisMob.setCurrentTask(Text.getText("aiTask.corruptionHarvestWork.harvestResource"));
		Assignment assignment = thisMob.getAssignment();
		
		// Work continues only while the mob is on the primary tile and the secondary tile's
		// resource value is above 0. Anything else falls through to failBranch.
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();
		float mobX = thisMob.getMobX();
		float mobY = thisMob.getMobY();
		
		/* Check to ensure we are in the position to harvest resources */
		if(assignment.getPrimaryX() == tileX && assignment.getPrimaryY() == tileY &&
				resource.getResourceValues()[assignment.getSecondaryX()][assignment.getSecondaryY()] > 0){
			/* Check if we should use a tool */
			boolean usingTools = hasPreferredTools();
			
			/* Set the position to work */
			if(usingTools){
				thisMob.setPositionInteractWithTool();
			} else {
				thisMob.setPositionInteract();
			}
			
			/* Face the tile that we are mining/chopping */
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
			
			/* Play the mining or chopping sound */
			if(thisMob.getWorkDelayTick() % 35 == 0){
				// Runs on every 35th work tick, such as 35, 70 and 105. It scans map layers 0 to
				// 11 of the target tile.
				for(int l = 0; l < 12; l++){
					int tileID = map.getTileId(assignment.getSecondaryX(), assignment.getSecondaryY(), l);
					ResourceModule.ResourceType resourceType = map.getMapTileLoader().getTileResourceType(tileID);
					
					if(resourceType == null){
						continue;
					}
					
					/* Only the first layer with a resource type decides the sound */
					if(resourceType == ResourceModule.ResourceType.WOOD){
						sound.playSound(SoundModule.SoundType.WOOD_CHOP, mobX, mobY);
					} else if (resourceType == ResourceModule.ResourceType.ROCK){
						sound.playSound(SoundModule.SoundType.MINING, mobX, mobY);
					}
					// A resource type other than wood or rock also ends the scan, and no sound
					// plays.
					break;
				}
				
				/* Create chip and smoke particles */
				int attackX = assignment.getSecondaryX();
				int attackY = assignment.getSecondaryY();
				// Tiles are 16 px, so x * 16 + 8 is the tile centre. For tile (3,5) that is
				// (56,88). The angle points from the tile towards the mob, in degrees.
				double xDiff = (thisMob.getCenterPixelX(true) - attackX * 16 - 8);
				double yDiff = (thisMob.getCenterPixelY(true) - attackY * 16 - 8);
				float angle = (float) Math.toDegrees(Math.atan2(yDiff, xDiff));
				int randomParticles = Utilities.randomInt(2) + 1;

				for(int x = 0; x < randomParticles; x++){
					particle.newParticleGroup(attackX * 16 + Utilities.randomInt(16), attackY * 16 + Utilities.randomInt(16), angle, ParticleModule.ParticleGroup.DUST, ParticleModule.ParticleSet.BLACK);
					// Smoke starts one tile above the target, at row attackY - 1.
					particle.newParticleGroup(attackX * 16 + Utilities.randomInt(8) + 2, (attackY - 1) * 16 + Utilities.randomInt(8) + 2, ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.GRAY);
				}
				
				
			}
			
			/* Check if the work should be completed */
			if(thisMob.getWorkDelayTick() > thisMobFlags.getCorruptionWorkTime()){
				
				/* Reduce the tool hp */
				if(usingTools){
					// The work tick must exceed getCorruptionWorkTime, so a work time of 100
					// completes on tick 101.
					thisMob.getInventoryToolSlot().decreaseUses(1);
				}
				
				/* Award XP */
				thisMob.awardXP(Utilities.randomInt(5) + 5);
		
				/* Award God XP and progress */
				if(thisMobFlags.getAllowGodExperience()){
					god.increaseGodXP(.01, GodModule.GodXPType.HARVESTING_RESOURCES);
					// The pickup type is read here, before the assignment is reset below.
					goal.updateGoalProgress(Goal.GoalType.HARVEST_RESOURCE, thisMob.getAssignment().getPickupResourceType(), 1);
				}
				
				/* Create the resource object */
				thisMob.addCarriedResource(resource.harvestResource(assignment.getSecondaryX(), assignment.getSecondaryY(), true, 50));
				
				// The assignment and work tick are cleared, so the next FIND_WORK starts from
				// nothing.
				thisMob.getAssignment().reset();
				thisMob.resetWorkDelayTick();
				
				/* Find other nearby resources on the ground to decide whether to 
				 * look for more */
				ArrayList<ResourceBase> resourcesNearby = resource.getResourcesNearby(tileX, tileY, 
						thisMobFlags.getCorruptionWorkNearbyResourcesOnGroundDistance());
				/* Cull the resources by the Mob's block map group */
				resourcesNearby = resource.cullResourcesByDistance(tileX, tileY, thisMobFlags.getCorruptionWorkNearbyResourcesOnGroundDistance(), 
						resourcesNearby, thisMobFlags.getBlockMapGroup());
				// Counts nearby ground resources of the carried type. The more there are, the less
				// likely the mob keeps harvesting. For example, 7 nearby gives 7 / 3 = 2, so the
				// mob returns to FIND_WORK half the time. With 0 to 2 nearby, the count is clamped
				// to 1 and the mob always returns to FIND_WORK.
				int countSameType = 0;
				for(ResourceBase r : resourcesNearby){
					if(r.getType() == thisMob.getCarriedResourcesListType()){
						countSameType++;
					}
				}
				countSameType /= 3; /* For each 3 resources on the ground, there is a 1 in [n / 3] chance we will search actively for another */
				// The clamp keeps the bound passed to randomInt at 1 or more.
				if(countSameType < 1){
					countSameType = 1;
				}
				
				/* If nearby resources should be checked for, continue mining, otherwise leave */
				if(Utilities.randomInt(countSameType) == 0){
					aiStep = FIND_WORK;
				} else {
					switchNode(exitBranch);
				}
			}
			
		} else {
			switchNode(failBranch);
		}
	}

}
