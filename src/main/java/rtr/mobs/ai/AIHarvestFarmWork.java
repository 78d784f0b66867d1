/*
 * Sends a farmer to harvest grown crops, as a state machine in aiStep. getWork scans shuffled
 * farmland for a grown, unpaused, unthreatened, unassigned and reachable plot, writes a HARVESTING
 * assignment and requests a path. pathfindToResource walks the path, and harvestResource works the
 * crop until the calculated work time passes. It then collects the produce and either looks for
 * more work or exits. enoughWorkersHarvesting caps how many mobs harvest a resource type against
 * the make, maintain or storage targets.
 */
package rtr.mobs.ai;

import java.util.ArrayList;
import java.util.Collections;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.font.Text;
import rtr.goal.Goal;
import rtr.mobs.MobBase;
import rtr.mobs.jobs.MobJobBase;
import rtr.objects.ObjectBase;
import rtr.particles.ParticleModule;
import rtr.resources.FarmlandBase;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class AIHarvestFarmWork extends AIBase
{
	/**
	 * Values of aiStep, in the order a successful harvest moves through them.
	 */
	private static final int GET_WORK = 0;
	private static final int PATHFIND_TO_RESOURCE = 1;
	private static final int HARVEST_RESOURCE = 2;
	
	/**
	 * Static and shared across instances; execute reloads them from the current mob on every tick.
	 */
	private static AIBase resetBranch;
	
	private static AIBase failBranch;
	
	private static AIBase exitBranch;
	
	//constructor
	public AIHarvestFarmWork(MobBase m)
	{
		super(m);
		aiName = AIName.AI_HARVEST_FARM_WORK;
		
		//interrupt flags
		interruptAll = true;
	}
	
	public boolean allowRun()
	{
		// Any mob allowed to work that has a job may enter; the farmer check happens later in
		// getWork and harvestResource.
		if (thisMobFlags.getAllowWork() == true && thisMob.getMobJobType() != MobJobBase.MobJobType.NONE)
		{
			return true;
		}
		
		return false;
	}
	
	public boolean tryRun()
	{
		return allowRun();
	}
	
	public void execute() throws SlickException
	{
		super.execute();
		
		if (interruptCheck() == true)
		{
			return;
		}
		
		resetBranch = thisMob.getAIStart();
		
		failBranch = thisMob.getAITendFarmsWork();
		
		exitBranch = thisMob.getAICaptureAnimalsInHand();
		
		//drop carried resources first
		if (thisMob.hasCarriedResources() == true)
		{
			// Carried resources are dropped before any step runs, including the produce from the
			// previous harvest.
			runDropResource();
			
			return;
		}
		
		//intent
		switch (aiStep)
		{
			case GET_WORK:
				getWork();
				break;
				
			case PATHFIND_TO_RESOURCE:
				pathfindToResource();
				break;
				
			case HARVEST_RESOURCE:
				harvestResource();
				break;
		}
	}
	
	private void getWork() throws SlickException
	{
		MobJobBase.MobJobType jobType = thisMob.getMobJobType();
		
		// Non-farmers fall back to the farm-tending node.
		if (jobType != MobJobBase.MobJobType.FARMER)
		{
			switchNode(failBranch);
			
			return;
		}
		
		boolean canHarvestCrops = false;
		
		//pick a random crop first
		ArrayList<FarmlandBase> farmland = resource.getFarmlandArray();
		
		// The shuffle spreads farmers across plots instead of all choosing the first grown one in
		// the list.
		Collections.shuffle(farmland);
		
		// A quick first pass checks that vegetables are wanted, that the worker cap isn't reached,
		// and that at least one grown, unpaused, unthreatened plot exists.
		if (resource.getResourceMaintainAmount(ResourceModule.ResourceType.RAW_VEGETABLE) > 0 || resource.getResourceMakeAmount(ResourceModule.ResourceType.RAW_VEGETABLE) > 0)
		{
			if (enoughWorkersHarvesting(ResourceModule.ResourceType.RAW_VEGETABLE) == false)
			{
				for (FarmlandBase f : farmland)
				{
					ObjectBase farm = object.getBuildingAtLocation(f.getTileX(), f.getTileY());
					
					// Threatened plots are skipped only for mobs whose flags say they avoid
					// threatened tiles.
					if (thisMob.getMobFlags().canIgnoreThreatenedTiles() == true && map.getMapThreatMap().isObjectThreatened(farm) == true)
					{
						//do not pathfind to a tile if it is in danger
						continue;
					}
					
					if (f.isGrown() == true && farm.isPaused() == false)
					{
						canHarvestCrops = true;
						break;
					}
				}
			}
		}
				
		if (canHarvestCrops == false)
		{
			switchNode(failBranch);
			
			return;
		}
		
		//find a grown, unassigned and reachable crop
		if (thisMob.getMobJobType() == MobJobBase.MobJobType.FARMER)
		{
			// The second pass repeats the same filters and also requires the plot to be unassigned
			// and reachable, so the first plot passing every test is claimed.
			if (resource.getResourceMaintainAmount(ResourceModule.ResourceType.RAW_VEGETABLE) > 0 || resource.getResourceMakeAmount(ResourceModule.ResourceType.RAW_VEGETABLE) > 0)
			{
				if (enoughWorkersHarvesting(ResourceModule.ResourceType.RAW_VEGETABLE) == false)
				{
					for (FarmlandBase f : farmland)
					{
						ObjectBase farm = object.getBuildingAtLocation(f.getTileX(), f.getTileY());
						
						if (thisMob.getMobFlags().canIgnoreThreatenedTiles() == true && map.getMapThreatMap().isObjectThreatened(farm) == true)
						{
							//do not pathfind to a tile if it is in danger
							continue;
						}
						
						if (f.isGrown() == true && farm.isPaused() == false)
						{
							int checkX = f.getX();
							int checkY = f.getY();
							
							if (mob.isWorkAssigned(checkX, checkY, Assignment.AssignmentType.HARVESTING) == false)
							{
								//make a work assignment and pathfind
								
								if (thisMob.canReach(checkX, checkY) == false)
								{
									// An unreachable plot is skipped and the scan moves on to the
									// next one.
									continue;
								}
								
								Assignment assignment = thisMob.getAssignment();
								
								// The reset clears any earlier job. Primary and secondary
								// coordinates are both set to the crop's position.
								assignment.reset();
								
								assignment.setPrimaryCoordinates(OrderedPair.getOrderedPair(checkX, checkY));
								assignment.setSecondaryCoordinates(OrderedPair.getOrderedPair(checkX, checkY));
								assignment.setPickupResourceType(ResourceModule.ResourceType.RAW_VEGETABLE);
								
								assignment.setAssignmentType(Assignment.AssignmentType.HARVESTING);
								
								assignment.finalizeAssignment();
								
								// The path targets the primary coordinates, so harvestResource
								// later expects the mob to stand on the crop itself.
								requestPath(thisMob.getAssignment().getPrimaryCoordinates());
								
								aiStep = PATHFIND_TO_RESOURCE;
								
								return;
							}
						}
					}
				}
			}
		}
		
		// Reached when every grown plot is assigned, unreachable or threatened.
		switchNode(failBranch);
	}
	
	private void pathfindToResource() throws SlickException
	{
		//set task
		thisMob.setCurrentTask(Text.getText("aiTask.harvestFarmWork.pathfindToResource"));
				
		// runPath advances the path one tick and updates pathFailed and pathCompleted.
		runPath();

		Assignment assignment = thisMob.getAssignment();
		
		// The walk is abandoned back to the start node if the path fails, the target becomes
		// threatened, the crop is no longer grown, or the worker cap is reached.
		if (pathFailed == true || (thisMob.getMobFlags().canIgnoreThreatenedTiles() == true && map.getMapThreatMap().isTileThreatened(assignment.getPrimaryX(), assignment.getPrimaryY()) == true) || resource.isCropGrown(assignment) == false || enoughWorkersHarvesting(thisMob.getAssignment().getPickupResourceType()) == true)
		{
			switchNode(resetBranch);
		}
		else if (pathCompleted == true)
		{
			aiStep = HARVEST_RESOURCE;
		}
	}
	
	private void harvestResource() throws SlickException
	{
		//set task
		thisMob.setCurrentTask(Text.getText("aiTask.harvestFarmWork.harvestResource"));
		
		MobJobBase.MobJobType jobType = thisMob.getMobJobType();
		
		if (jobType != MobJobBase.MobJobType.FARMER)
		{
			switchNode(failBranch);
			
			return;
		}
		
		Assignment assignment = thisMob.getAssignment();
		
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();
		
		//if tile became threatened, reset action
		if (thisMob.getMobFlags().canIgnoreThreatenedTiles() == true)
		{
			if (map.getMapThreatMap().isTileThreatened(assignment.getPrimaryX(), assignment.getPrimaryY()) == true)
			{
				switchNode(resetBranch);
				
				return;
			}
		}
		
		// Harvesting needs a still-grown crop and the mob standing exactly on the primary tile;
		// otherwise the mob restarts.
		if (resource.isCropGrown(assignment) == false || assignment.getPrimaryX() != tileX || assignment.getPrimaryY() != tileY)
		{
			//if the crop is no longer here, reset
			switchNode(resetBranch);
			
			return;
		}
		else
		{
			//leave if enough workers are already harvesting
			if (enoughWorkersHarvesting(thisMob.getAssignment().getPickupResourceType()) == true)
			{
				// The cap is rechecked on every work tick, because other mobs may have claimed
				// harvests meanwhile.
				switchNode(failBranch);
				
				return;
			}
			
			//use tools if available
			boolean usingTools = hasPreferredTools();
			
			// The tool pose is used when hasPreferredTools succeeds; the same flag later decides
			// whether a tool use is spent.
			if (usingTools == true)
			{
				thisMob.setPositionInteractWithTool();
			}
			else
			{
				thisMob.setPositionInteract();
			}
			
			//set position
			if (assignment.getSecondaryX() == tileX + 1 && assignment.getSecondaryY() == tileY)
			{
				// The facing follows whichever neighbouring tile holds the secondary coordinates;
				// a secondary outside these four neighbours leaves the facing unchanged.
				thisMob.setPosition(MobBase.MobPosition.EAST);
			}
			else if (assignment.getSecondaryX() == tileX - 1 && assignment.getSecondaryY() == tileY)
			{
				thisMob.setPosition(MobBase.MobPosition.WEST);
			}
			else if (assignment.getSecondaryX() == tileX && assignment.getSecondaryY() == tileY + 1)
			{
				thisMob.setPosition(MobBase.MobPosition.SOUTH);
			}
			else if (assignment.getSecondaryX() == tileX && assignment.getSecondaryY() == tileY - 1)
			{
				thisMob.setPosition(MobBase.MobPosition.NORTH);
			}
			
			//tick
			thisMob.runWorkDelayTick(1);
			
			//do work
			thisMob.doWork(1, 1, 1, 1);
			
			//particle
			if (thisMob.getWorkDelayTick() % 35 == 0)
			{
				// Effects fire only on ticks where the work counter is a multiple of 35.
				int attackX = assignment.getSecondaryX();
				int attackY = assignment.getSecondaryY();
				
				// The angle points from the crop tile's centre (tile times 16, plus 8) toward the
				// mob's centre. For example, a mob centre 16 pixels right of the crop centre gives
				// xDiff 16, yDiff 0 and an angle of 0 degrees.
				double xDiff = thisMob.getCenterPixelX(true) - (attackX * 16) - 8;
				double yDiff = thisMob.getCenterPixelY(true) - (attackY * 16) - 8;
				float angle = (float)Math.toDegrees(Math.atan2(yDiff, xDiff));
				
				int randomParticles = Utilities.randomInt(2) + 1;
				
				for (int x = 0; x < randomParticles; x++)
				{
					// The dust lands within the crop tile, and the smoke rises from the tile just
					// above it.
					particle.newParticleGroup((attackX * 16) + Utilities.randomInt(16), (attackY * 16) + Utilities.randomInt(16), angle, ParticleModule.ParticleGroup.DUST, ParticleModule.ParticleSet.BLACK);
					particle.newParticleGroup((attackX * 16) + Utilities.randomInt(8) + 2, ((attackY - 1) * 16) + Utilities.randomInt(8) + 2, ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.GRAY);
				}
			}
			
			//finished
			if (thisMob.getWorkDelayTick() > mobJob.getCalculatedWorkTime(thisMob))
			{
				//decrement crafting tool uses
				if (usingTools == true)
				{
					// One tool use is spent per completed harvest, not per work tick.
					thisMob.getInventoryToolSlot().decreaseUses(1);
				}
				
				//gain XP
				thisMob.awardXP(Utilities.randomInt(5) + 5);
				
				// The goal progress update sits inside this check, so it only counts for mobs that
				// grant god experience.
				if (thisMobFlags.getAllowGodExperience() == true)
				{
					god.increaseGodXP(0.01, GodModule.GodXPType.FARMING);
					
					goal.updateGoalProgress(Goal.GoalType.HARVEST_RESOURCE, thisMob.getAssignment().getPickupResourceType(), 1);
				}
				
				//harvest and store carried resources
				thisMob.addCarriedResource(resource.harvestCrop(assignment.getSecondaryX(), assignment.getSecondaryY()));
				
				//if this resource is being made, decrement the production counter
				if (resource.getResourceMakeAmount(thisMob.getAssignment().getPickupResourceType()) != ResourceModule.RESOURCE_INFINITE_AMOUNT)
				{
					// An infinite make target is never decremented.
					resource.decreaseResourceMakeAmount(thisMob.getAssignment().getPickupResourceType(), 1);
				}
				
				//reset assignment
				thisMob.getAssignment().reset();
				
				//reset work tick
				thisMob.resetWorkDelayTick();
				
				//collect reachable resources on the ground nearby
				ArrayList<ResourceBase> resourcesNearby = resource.getResourcesNearby(tileX, tileY, thisMobFlags.getWorkNearbyResourcesOnGroundDistance());
				// The nearby ground resources are culled by distance and the mob's block map
				// group, leaving those it can reach.
				resourcesNearby = resource.cullResourcesByDistance(tileX, tileY, thisMobFlags.getWorkNearbyResourcesOnGroundDistance(), resourcesNearby, thisMobFlags.getBlockMapGroup());
				
				//lower the chances of repathing based off of how many matching resources are nearby
				int countSameType = 0;
				
				for (ResourceBase r : resourcesNearby)
				{
					// The carried type here is the crop just harvested.
					if (r.getType() == thisMob.getCarriedResourcesListType())
					{
						countSameType += 1;
					}
				}
				
				// Each six matching resources lower the chance of looking for more crops. With 13
				// matches, 13/6 is 2, giving a one-in-two roll; fewer than six matches floor to 1.
				countSameType /= 6;
				
				if (countSameType < 1)
				{
					countSameType = 1;
				}
				
				if (Utilities.randomInt(countSameType) == 0)
				{
					aiStep = GET_WORK;
				}
				else
				{
					switchNode(exitBranch);
				}
			}
		}
	}
	
	private boolean enoughWorkersHarvesting(ResourceModule.ResourceType resourceType)
	{
		// An infinite make or maintain target means there are never enough harvesters.
		if (resource.getResourceMakeAmount(resourceType) == ResourceModule.RESOURCE_INFINITE_AMOUNT || resource.getResourceMaintainAmount(resourceType) == ResourceModule.RESOURCE_INFINITE_AMOUNT)
		{
			return false;
		}
		
		//check how many workers are harvesting this task
		int harvestCount = 0;
		
		ArrayList<MobBase> mobArray = mob.getMobsByAssignment(Assignment.AssignmentType.HARVESTING, false);
		
		for (MobBase m : mobArray)
		{
			// Mobs with no assignment, and this mob itself, are left out of the count.
			if (m.getAssignment() == null || m == thisMob)
			{
				//do not include this villager
				continue;
			}
			else
			{
				Assignment assignment = m.getAssignment();
				
				ResourceModule.ResourceType assignmentResourceType = assignment.getPickupResourceType();
				
				if (assignmentResourceType == resourceType)
				{
					harvestCount += 1;
				}
			}
		}
		
		if (resource.getResourceMakeAmount(resourceType) != ResourceModule.RESOURCE_STORAGE_AMOUNT && resource.getResourceMaintainAmount(resourceType) != ResourceModule.RESOURCE_STORAGE_AMOUNT)
		{
			// With make 3 and two others harvesting, 3-2 is 1, so another worker is allowed. With
			// maintain 10, 8 stored and 2 harvesting, the maintain term is 0, and with make 0 the
			// make term is negative, so the answer is enough.
			if (resource.getResourceMakeAmount(resourceType) - harvestCount > 0 || resource.getResourceMaintainAmount(resourceType) - resource.getResourceTotal(resourceType, true) - harvestCount > 0)
			{
				return false;
			}
			else
			{
				return true;
			}
		}
		else
		{
			//check how much room there is left in the resource type
			int storageSpace = resource.getResourceStoresSpace(resourceType);
			
			int resourcesOnGround = resource.getResourceGround(resourceType, true);
			
			int resourcesCarried = resource.getResourceCarried(resourceType);
			
			// In storage mode the room is free space minus ground, harvesting and carried amounts.
			// With 5 space, 2 on the ground, 1 harvesting and 1 carried, the result is 1, so
			// another harvest is allowed.
			if (storageSpace - resourcesOnGround - harvestCount - resourcesCarried > 0)
			{
				return false;
			}
			else
			{
				return true;
			}
		}
	}
}
