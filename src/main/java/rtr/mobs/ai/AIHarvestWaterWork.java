/*
 * Runs a villager work routine that finds a selected dirty-water tile, walks to a reachable
 * neighbour of it, works there until the job's work time passes, and then takes the harvested
 * water. execute() runs one step per call, dispatching on aiStep through the find-work, pathfind
 * and harvest stages; any carried resources are dropped before a step runs. The shared branch
 * fields are refreshed from the mob on every execute and say where control goes on reset, on
 * failure, or after a harvest. enoughWorkersHarvesting caps the number of mobs targeting one
 * resource type, measured against make and maintain targets or against free storage.
 */
package rtr.mobs.ai;

import java.util.ArrayList;
import java.util.HashMap;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.SoundModule;
import rtr.font.Text;
import rtr.goal.Goal;
import rtr.map.MapTilesLoader;
import rtr.map.WorkSelectionModule;
import rtr.mobs.MobBase;
import rtr.mobs.jobs.MobJobBase;
import rtr.objects.ObjectBase;
import rtr.objects.objectflags.ObjectFlags;
import rtr.particles.ParticleModule;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class AIHarvestWaterWork extends AIBase {
	private static final int FIND_WORK = 0;
	private static final int PATHFIND_TO_WATER = 1;
	private static final int HARVEST_WATER = 2;
	
	/**
	 * Static, so shared by every instance; execute reassigns all three from the current mob before
	 * any step can switch to them.
	 */
	private static AIBase resetBranch;
	private static AIBase failBranch;
	private static AIBase failBranchWithResource;
	
	public AIHarvestWaterWork(MobBase m) {
		super(m);
		
		aiName = AIName.AI_HARVEST_WATER_WORK;
		interruptAll = true;
	}
	
	@Override
	public boolean allowRun() {
		// Runs only when the mob's flags allow work and it holds a job other than NONE.
		if (thisMobFlags.getAllowWork() && thisMob.getMobJobType() != MobJobBase.MobJobType.NONE) {
			return true;
		}
		
		return false;
	}
	
	@Override
	public boolean tryRun() {
		return allowRun();
	}
	
	@Override
	public void execute() throws SlickException {
		super.execute();
		
		if (interruptCheck()) {
			return;
		}
		
		resetBranch = thisMob.getAIStart();
		failBranch = thisMob.getAIRepairWork();
		failBranchWithResource = thisMob.getAICaptureAnimalsInHand();
		
		// A mob still carrying resources, such as a bucket from the last harvest, goes to
		// runDropResource and skips the current step for this tick.
		if (thisMob.hasCarriedResources()) {
			runDropResource();
			return;
		}
		
		switch (aiStep) {
		case FIND_WORK:
			getWork();
			break;
		case PATHFIND_TO_WATER:
			pathfindToWater();
			break;
		case HARVEST_WATER:
			harvestWater();
			break;
		}
	}
	
	private void getWork() throws SlickException {
		MobJobBase.MobJobType jobType = thisMob.getMobJobType();

		if (jobType == MobJobBase.MobJobType.NONE) {
			switchNode(failBranch);
			return;
		}
		
		MobJobBase job = jobType.getJob();
		
		if (!job.canWorkerHarvest(ResourceModule.ResourceType.DIRTY_WATER_BUCKET)) {
			switchNode(failBranch);
			return;
		}
		
		// In worksite-only mode, space is summed over each built object whose worker job matches
		// this mob's job; for example, two such buildings with 3 and 2 free slots give 5.
		int resourceSpace = 0;
		
		if (job.canWorkerHarvestWorksiteOnly(ResourceModule.ResourceType.DIRTY_WATER_BUCKET)) {
			HashMap<MapTilesLoader.TileSet, HashMap<ObjectBase.ObjectSubType, ObjectFlags>> flagsList = object.getObjectFlagFactory().getObjectFlagsList();
			
			for (HashMap<ObjectBase.ObjectSubType, ObjectFlags> o : flagsList.values()) {
				// Every tile set's map must hold a BUILT entry, since its flags are used without a
				// null check.
				if (o.get(ObjectBase.ObjectSubType.BUILT).getWorkerJobType() == thisMob.getMobJobType()) {
					resourceSpace += resource.getResourceStoresSpace(ResourceModule.ResourceType.DIRTY_WATER_BUCKET, o.get(ObjectBase.ObjectSubType.BUILT).getBaseType());
				}
			}
		}
		else {
			resourceSpace = resource.getResourceStoresSpace(ResourceModule.ResourceType.DIRTY_WATER_BUCKET);
		}
		
		// Water already on the ground or in transit will fill stores too, so it is taken off; 5
		// free slots with 1 on the ground and 1 carried leave 3.
		resourceSpace -= resource.getResourceGround(ResourceModule.ResourceType.DIRTY_WATER_BUCKET, true);
		resourceSpace -= resource.getResourceCarried(ResourceModule.ResourceType.DIRTY_WATER_BUCKET);
		
		if (resourceSpace <= 0) {
			switchNode(failBranch);
			return;
		}
		
		if (enoughWorkersHarvesting(ResourceModule.ResourceType.DIRTY_WATER_BUCKET)) {
			switchNode(failBranch);
			return;
		}
		
		// Villagers already assigned to pick up dirty water will fill slots as well; with 3 slots
		// left and 3 such villagers the result is 0, and the mob fails over.
		ArrayList<MobBase> villagers = mob.getMobsByGroup(MobBase.MobGroup.VILLAGER, false);
		int harvestCount = 0;
		
		for (MobBase m : villagers) {
			if (m.getAssignment().getPickupResourceType() != null && m.getAssignment().getPickupResourceType() == ResourceModule.ResourceType.DIRTY_WATER_BUCKET) {
				harvestCount++;
			}
		}
		
		if (resourceSpace - harvestCount <= 0) {
			switchNode(failBranch);
			return;
		}
		
		// Sorted by distance from the mob, so the nearest selected tile is tried first.
		ArrayList<OrderedPair> resourceList = workSelection.getHarvestSelectionMapArray();
		resourceList = OrderedPair.sortPairsDistance(thisMob.getTileX(), thisMob.getTileY(), resourceList);
		
		byte[][] blockMap = map.getMapData().getBlockMap(thisMobFlags.getBlockMapGroup());
		
		for (int i = 0; i < resourceList.size(); i++) {
			int checkX = resourceList.get(i).getX();
			int checkY = resourceList.get(i).getY();
			
			// Threatened tiles are skipped only for mobs whose canIgnoreThreatenedTiles flag is
			// set; other mobs consider every tile.
			if (!thisMob.getMobFlags().canIgnoreThreatenedTiles() || !map.getMapThreatMap().isTileThreatened(checkX, checkY)) {
				if (resource.getResourceType()[checkX][checkY] == ResourceModule.ResourceType.DIRTY_WATER_BUCKET) {
					// At least one orthogonal neighbour must have a zero block-map value; the
					// neighbour indices assume the tile is not on the map's outer edge.
					if (blockMap[checkX][checkY - 1] == 0 || 
						blockMap[checkX - 1][checkY] == 0 || 
						blockMap[checkX + 1][checkY] == 0 || 
						blockMap[checkX][checkY + 1] == 0)
					{
						// A tile already claimed by another harvesting assignment is passed over
						// so two mobs do not work the same water.
						if (!mob.isWorkAssigned(checkX, checkY, Assignment.AssignmentType.HARVESTING)) {
							ArrayList<OrderedPair> validCoordinates = new ArrayList<OrderedPair>();
							
							// Each reachable orthogonal neighbour is a possible standing spot; one
							// is picked at random as the primary coordinate, while the water tile
							// itself becomes the secondary one.
							if (thisMob.canReach(checkX, checkY - 1)) {
								validCoordinates.add(OrderedPair.getOrderedPair(checkX, checkY - 1));
							}
							
							if (thisMob.canReach(checkX, checkY + 1)) {
								validCoordinates.add(OrderedPair.getOrderedPair(checkX, checkY + 1));
							}
							
							if (thisMob.canReach(checkX - 1, checkY)) {
								validCoordinates.add(OrderedPair.getOrderedPair(checkX - 1, checkY));
							}
							
							if (thisMob.canReach(checkX + 1, checkY)) {
								validCoordinates.add(OrderedPair.getOrderedPair(checkX + 1, checkY));
							}
							
							if (validCoordinates.size() > 0) {
								Assignment assignment = thisMob.getAssignment();
								assignment.reset();
								assignment.setPrimaryCoordinates(validCoordinates.get(Utilities.randomInt(validCoordinates.size())));
								assignment.setSecondaryCoordinates(resourceList.get(i));
								assignment.setPickupResourceType(resource.getResourceType()[resourceList.get(i).getX()][resourceList.get(i).getY()]);
								assignment.setAssignmentType(Assignment.AssignmentType.HARVESTING);
								assignment.finalizeAssignment();
								
								// The path is only requested here; pathfindToWater advances it on
								// later ticks.
								requestPath(thisMob.getAssignment().getPrimaryCoordinates());
								
								aiStep = PATHFIND_TO_WATER;
								return;
							}
						}
					}
				}
			}
		}
		
		// Reached when no listed tile passes every check.
		switchNode(failBranch);
		return;
	}
	
	private void pathfindToWater() throws SlickException {
		thisMob.setCurrentTask(Text.getText("aiTask.harvestWaterWork.pathfindToWater"));
		
		// runPath must run before the checks so pathFailed and pathCompleted reflect this tick.
		runPath();
		
		Assignment assignment = thisMob.getAssignment();
		
		// Any of these sends the mob back to the start: a failed path, a target that has turned
		// threatened for a flagged mob, a tile no longer selected for terrain harvest, or a
		// harvester quota that has been met.
		if (pathFailed ||
			(thisMob.getMobFlags().canIgnoreThreatenedTiles() && map.getMapThreatMap().isTileThreatened(assignment.getSecondaryX(), assignment.getSecondaryY())) ||
			workSelection.getSelectionMap()[assignment.getSecondaryX()][assignment.getSecondaryY()] != WorkSelectionModule.SelectionType.HARVEST_TERRAIN.ordinal() ||
			enoughWorkersHarvesting(ResourceModule.ResourceType.DIRTY_WATER_BUCKET))
		{
			switchNode(resetBranch);
			return;
		}
		
		if (pathCompleted) {
			aiStep = HARVEST_WATER;
		}
	}
	
	private void harvestWater() throws SlickException {
		thisMob.setCurrentTask(Text.getText("aiTask.harvestWaterWork.harvestWater"));
		
		MobJobBase.MobJobType jobType = thisMob.getMobJobType();
		
		if (jobType == MobJobBase.MobJobType.NONE) {
			switchNode(resetBranch);
			return;
		}
		
		Assignment assignment = thisMob.getAssignment();
		
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();
		float mobX = thisMob.getMobX();
		float mobY = thisMob.getMobY();
		
		if (thisMob.getMobFlags().canIgnoreThreatenedTiles() && map.getMapThreatMap().isTileThreatened(assignment.getSecondaryX(), assignment.getSecondaryY())) {
			switchNode(resetBranch);
			return;
		}
		
		// The mob must stand exactly on its primary tile, and the water tile must still be
		// selected and hold a positive resource value.
		if (workSelection.getSelectionMap()[assignment.getSecondaryX()][assignment.getSecondaryY()] != WorkSelectionModule.SelectionType.HARVEST_TERRAIN.ordinal() ||
			assignment.getPrimaryX() != tileX ||
			assignment.getPrimaryY() != tileY ||
			resource.getResourceValues()[assignment.getSecondaryX()][assignment.getSecondaryY()] <= 0)
		{
			switchNode(resetBranch);
			return;
		}
		
		// Unlike the checks above, a full quota goes to the fail branch rather than restarting.
		if (enoughWorkersHarvesting(thisMob.getAssignment().getPickupResourceType())) {
			switchNode(failBranch);
			return;
		}

		boolean usingTools = hasPreferredTools();
		
		if (usingTools) {
			thisMob.setPositionInteractWithTool();
		}
		else {
			thisMob.setPositionInteract();
		}
		
		// The water tile is one orthogonal step from the primary tile, so one of these branches
		// turns the mob to face it.
		if (assignment.getSecondaryX() == tileX + 1 && assignment.getSecondaryY() == tileY) {
			thisMob.setPosition(MobBase.MobPosition.EAST);
		}
		else if (assignment.getSecondaryX() == tileX - 1 && assignment.getSecondaryY() == tileY) {
			thisMob.setPosition(MobBase.MobPosition.WEST);
		}
		else if (assignment.getSecondaryX() == tileX && assignment.getSecondaryY() == tileY + 1) {
			thisMob.setPosition(MobBase.MobPosition.SOUTH);
		}
		else if (assignment.getSecondaryX() == tileX && assignment.getSecondaryY() == tileY - 1) {
			thisMob.setPosition(MobBase.MobPosition.NORTH);
		}
		
		// The work tick advances by one per call; effects fire on every 35th tick and the harvest
		// ends once the tick passes the job's work time.
		thisMob.runWorkDelayTick(1);
		thisMob.doWork(1, 1, 1, 1);

		if (thisMob.getWorkDelayTick() % 35 == 0) {
			// Play the sound of the first tile layer that yields a resource
			for (int layer = 0; layer < 12; layer++) {
				int tileID = map.getTileId(assignment.getSecondaryX(), assignment.getSecondaryY(), layer);
				ResourceModule.ResourceType resourceType = map.getMapTileLoader().getTileResourceType(tileID);
				
				if (resourceType != null) {
					if (resourceType == ResourceModule.ResourceType.WOOD) {
						sound.playSound(SoundModule.SoundType.WOOD_CHOP, mobX, mobY);
					}
					else if (resourceType == ResourceModule.ResourceType.ROCK) {
						sound.playSound(SoundModule.SoundType.MINING, mobX, mobY);
					}
					
					break;
				}
			}
			
			int attackX = assignment.getSecondaryX();
			int attackY = assignment.getSecondaryY();
			
			// Tiles are 16 pixels, so the water tile's centre is tile * 16 + 8; a mob centred at
			// (40, 24) beside tile (3, 1) gives xDiff -16 and yDiff 0, an angle of 180 degrees.
			double xDiff = thisMob.getCenterPixelX(true) - (attackX * 16) - 8;
			double yDiff = thisMob.getCenterPixelY(true) - (attackY * 16) - 8;
			float angle = (float) Math.toDegrees(Math.atan2(yDiff, xDiff));
			
			int randomParticles = Utilities.randomInt(2) + 1;
			
			for (int x = 0; x < randomParticles; x++) {
				particle.newParticleGroup((attackX * 16) + Utilities.randomInt(16), (attackY * 16) + Utilities.randomInt(16), angle, ParticleModule.ParticleGroup.DUST, ParticleModule.ParticleSet.BLACK);
				
				// Smoke is placed one tile above the water tile, offset inside it, while dust
				// lands anywhere within the tile.
				particle.newParticleGroup((attackX * 16) + Utilities.randomInt(8) + 2, ((attackY - 1) * 16) + Utilities.randomInt(8) + 2, ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.GRAY);
			}
		}
		
		// Completion spends one tool use, awards XP, credits god XP and goal progress when
		// allowed, and then gives the harvested amount to the mob.
		if (thisMob.getWorkDelayTick() > mobJob.getCalculatedWorkTime(thisMob)) {
			if (usingTools) {
				thisMob.getInventoryToolSlot().decreaseUses(1);
			}
			
			thisMob.awardXP(Utilities.randomInt(5) + 5);
			
			if (thisMobFlags.getAllowGodExperience()) {
				god.increaseGodXP(0.01, GodModule.GodXPType.HARVESTING_RESOURCES);
				goal.updateGoalProgress(Goal.GoalType.HARVEST_RESOURCE, thisMob.getAssignment().getPickupResourceType(), 1);
			}
			
			thisMob.addCarriedResource(resource.harvestResource(assignment.getSecondaryX(), assignment.getSecondaryY(), true, 50));
			// The assignment and work tick are cleared so the next search starts fresh and this
			// tile no longer counts as claimed by this mob.
			thisMob.getAssignment().reset();
			thisMob.resetWorkDelayTick();
			
			// Nearby reachable resources of the carried type are counted in sixes, with a floor of
			// 1; 13 nearby gives 2 as the roll's bound. A zero roll keeps this mob harvesting, and
			// any other result moves it to the branch used while holding a resource.
			ArrayList<ResourceBase> resourcesNearby = resource.getResourcesNearby(tileX, tileY, thisMobFlags.getWorkNearbyResourcesOnGroundDistance());
			resourcesNearby = resource.cullResourcesByDistance(tileX, tileY, thisMobFlags.getWorkNearbyResourcesOnGroundDistance(), resourcesNearby, thisMobFlags.getBlockMapGroup());
			int countSameType = 0;
			
			for (ResourceBase r : resourcesNearby) {
				if (r.getType() == thisMob.getCarriedResourcesListType()) {
					countSameType++;
				}
			}
			
			countSameType = countSameType / 6;
			
			if (countSameType < 1) {
				countSameType = 1;
			}
			
			if (Utilities.randomInt(countSameType) == 0) {
				aiStep = FIND_WORK;
			}
			else {
				switchNode(failBranchWithResource);
			}
			
			return;
		}
	}
	
	private boolean enoughWorkersHarvesting(ResourceModule.ResourceType resourceType) {
		// An infinite make or maintain target means the quota is never reached.
		if (resource.getResourceMakeAmount(resourceType) == ResourceModule.RESOURCE_INFINITE_AMOUNT ||
			resource.getResourceMaintainAmount(resourceType) == ResourceModule.RESOURCE_INFINITE_AMOUNT)
		{
			return false;
		}
		
		int harvestCount = 0;
		ArrayList<MobBase> mobArray = mob.getMobsByAssignment(Assignment.AssignmentType.HARVESTING, false);
		
		for (MobBase m : mobArray) {
			// The mob itself is left out so its own assignment does not count against it.
			if (m.getAssignment() != null && m != thisMob) {
				Assignment assignment = m.getAssignment();
				ResourceModule.ResourceType assignmentResourceType = assignment.getPickupResourceType();
				
				if (assignmentResourceType == resourceType) {
					harvestCount++;
				}
			}
		}
		
		// With explicit targets, the quota is met once harvesters cover the make target and,
		// together with the stock, the maintain target; make 2, maintain 5, total 4 and 2
		// harvesters give 0 and -1, so true.
		if (resource.getResourceMakeAmount(resourceType) != ResourceModule.RESOURCE_STORAGE_AMOUNT &&
			resource.getResourceMaintainAmount(resourceType) != ResourceModule.RESOURCE_STORAGE_AMOUNT)
		{
			if (resource.getResourceMakeAmount(resourceType) - harvestCount <= 0 &&
				resource.getResourceMaintainAmount(resourceType) - resource.getResourceTotal(resourceType, true) - harvestCount <= 0)
			{
				return true;
			}
			
			return false;
		}
		else {
			// In storage mode the free space is reduced by ground, carried and in-progress
			// amounts; 6 - 2 - 3 - 1 = 0, so the quota counts as met.
			int storageSpace = resource.getResourceStoresSpace(resourceType);
			int resourcesOnGround = resource.getResourceGround(resourceType, true);
			int resourcesCarried = resource.getResourceCarried(resourceType);
			
			if (storageSpace - resourcesOnGround - harvestCount - resourcesCarried <= 0) {
				return true;
			}
			
			return false;
		}
	}
}
