package rtr.mobs.ai;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/**This AI will attempt to find an appropriate water resource for a villager and drink it.*/
public class AIFindWaterHarvest extends AIBase
{
	/**
	 * Each step sets the next one. Failed harvests return to FIND_WATER.
	 */
	private static final int		FIND_WATER		= 0;
	private static final int		PATHFIND_TO_WATER	= 1;
	private static final int		HARVEST_WATER		= 2;
	private static final int		DRINK_FROM_WATER	= 3;
	
	private static AIBase	resetBranch;
	
	/**Pass-through constructor */
	public AIFindWaterHarvest(MobBase m)
	{
		super(m);
		aiName				= AIName.AI_FIND_WATER_HARVEST;
		interruptDeath = true;
		interruptOnFire = true;
		interruptFrozen = true;
	}
	
	/**No resource checks for water yet*/
	public boolean allowRun()
	{
		if (thisMobFlags.getAllowThirst()) return true;
		return false;
	}
	
	/**Villager must be super thirsty.*/
	public boolean tryRun()
	{
		// This is strictly below the level, while the check branch uses <=. At exactly the
		// dehydration level the check may switch here, but this tryRun returns false.
		if (allowRun()) if (thisMob.getThirst() < thisMobFlags.getThirstDehydrationWaterSearchLevel())
			return true;

		return false;
	}
	
	public void execute() throws SlickException
	{
		super.execute();
		if (interruptCheck()) return;
		
		resetBranch	= thisMob.getAIStart();
	
		//If carrying other resources, drop...
		if (thisMob.hasCarriedResources())
		{
			// Unlike the fountain branch, every carried item is dropped here, including water.
			runDropResource();
			return;
		}

		switch (aiStep)
		{
			case FIND_WATER:
				findWater();
				break;
			case PATHFIND_TO_WATER:
				pathfindToWater();
				break;
			case HARVEST_WATER:
				harvestWater();
				break;
			case DRINK_FROM_WATER:
				drinkFromWater();
				break;
			default:
				break;
		}
	}
	
	/**Find the nearest water tile in range.*/
	private void findWater() throws SlickException
	{
		// Find coordinates in range
		ArrayList<OrderedPair> nearbyCoordinates = pathFinder.getCoordinatesInRange(thisMob.getTileX(),
				thisMob.getTileY(),
				thisMobFlags.getThirstThirstyWaterSearchDistance(),
				false,
				thisMobFlags.getBlockMapGroup());

		// Narrow to resources on valid coordinates
		ArrayList<OrderedPair> nearbyWaterTiles = new ArrayList<OrderedPair>();
		// Only tiles holding a remaining bucket-type water resource count.
		for (OrderedPair o : nearbyCoordinates)
			if (resource.getResourceValues()[o.getX()][o.getY()] > 0)
				if (resource.getResourceType()[o.getX()][o.getY()] == ResourceModule.ResourceType.DIRTY_WATER_BUCKET || resource.getResourceType()[o.getX()][o.getY()] == ResourceModule.ResourceType.WATER_BUCKET)
					nearbyWaterTiles.add(o);

		// Exit if none were found
		if (nearbyWaterTiles.size() == 0)
		{
			switchNode(resetBranch);
			return;
		}

		//Search for the nearest resource to this villager
		OrderedPair nearestResource = pathFinder.searchFor(thisMob.getTileX(), thisMob.getTileY(), nearbyWaterTiles, false, true, thisMobFlags.getBlockMapGroup());

		// If one was found, set up a path to it
		if (nearestResource != null)
		{
			Assignment assignment = thisMob.getAssignment();
			assignment.reset();
			assignment.setPrimaryCoordinates(nearestResource);
			// The pickup type is taken from the tile at assignment time. It is not checked again
			// before harvesting.
			assignment.setPickupResourceType(resource.getResourceType()[nearestResource.getX()][nearestResource.getY()]);
			assignment.setAssignmentType(Assignment.AssignmentType.HARVESTING);
			assignment.finalizeAssignment();
	
			requestPath(thisMob.getAssignment().getPrimaryCoordinates());
			aiStep = PATHFIND_TO_WATER;
		}
		else switchNode(resetBranch);
	}
	
	/**Pathfind to the water*/
	private void pathfindToWater() throws SlickException
	{
		thisMob.setCurrentTask(Text.getText("aiTask.findWaterHarvest.pathfindToWater"));
		
		runPath();
		if (pathFailed)
			switchNode(resetBranch);
		else if (pathCompleted)
			aiStep = HARVEST_WATER;
	}
	
	/**Harvest the water and drink it*/
	private void harvestWater() throws SlickException
	{
		thisMob.setCurrentTask(Text.getText("aiTask.findWaterHarvest.harvestWater"));
		
		//Check if this mob still drinks
		if (!thisMobFlags.getAllowThirst())
		{
			switchNode(resetBranch);
			return;
		}

		//Make sure the resource is still valid
		Assignment assignment = thisMob.getAssignment();
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();
		
		//If the resource still exists and is in the mob's cell or one of the 4 adjacent cells...
		if (resource.getResourceValues()[assignment.getPrimaryX()][assignment.getPrimaryY()] > 0)
			if ((assignment.getPrimaryX() == tileX + 1  && assignment.getPrimaryY() == tileY
					|| assignment.getPrimaryX() == tileX - 1 && assignment.getPrimaryY() == tileY
					|| assignment.getPrimaryX() == tileX && assignment.getPrimaryY() == tileY + 1
					|| assignment.getPrimaryX() == tileX && assignment.getPrimaryY() == tileY - 1
					|| assignment.getPrimaryX() == tileX && assignment.getPrimaryY() == tileY))
			{
				//Start thinking about drinking
				thisMob.setPositionDrink();
				
				// The mob faces the water tile. On its own tile the position from setPositionDrink
				// stays.
				if (assignment.getPrimaryX() == tileX + 1  && assignment.getPrimaryY() == tileY)
					thisMob.setPosition(MobBase.MobPosition.EAST);
				else if (assignment.getPrimaryX() == tileX - 1 && assignment.getPrimaryY() == tileY)
					thisMob.setPosition(MobBase.MobPosition.WEST);
				else if (assignment.getPrimaryX() == tileX && assignment.getPrimaryY() == tileY + 1)
					thisMob.setPosition(MobBase.MobPosition.SOUTH);
				else if (assignment.getPrimaryX() == tileX && assignment.getPrimaryY() == tileY - 1)
					thisMob.setPosition(MobBase.MobPosition.NORTH);
				
				thisMob.runThirstHarvestTimeTick(1);
				
				thisMob.doWork(1, 
						1,
						1, 
						1);
				// This is strictly greater: with a harvest time of 5, the harvest happens on the
				// 6th tick.
				if (thisMob.getThirstHarvestTimeTick() > thisMobFlags.getThirstHarvestTime())
				{
					//Get the water and serve it to the mob
					ResourceBase water = resource.harvestResource(assignment.getPrimaryX(), assignment.getPrimaryY(), true, 30);
					// The timer is reset so the next attempt starts counting from zero.
					if (water == null)
					{
						thisMob.resetThirstHarvestTimeTick();
						aiStep = FIND_WATER;
						return;
					}
					// With 8 uses this adds 800 dysentery and 8 / 4 = 2 thirst. Integer division
					// gives 0 thirst for 3 uses or fewer.
					thisMob.increaseDysenteryAmount(water.getUses() * 100);
					thisMob.increaseThirst(water.getUses() / 4);
					// The harvested water is consumed here and never enters the inventory.
					resource.deleteResource(water);
					
					thisMob.resetThirstHarvestTimeTick();
					aiStep = DRINK_FROM_WATER;
				}
				return;
			}
		
		// The tile was emptied or the mob is out of reach, so the timer restarts and the search
		// begins again.
		thisMob.resetThirstHarvestTimeTick();
		aiStep = FIND_WATER;
		return;
	}
	
	/**Check if we aren't thirsty & still have resource remaining to drink out of*/
	private void drinkFromWater() throws SlickException
	{
		//Drink out of the resource specified in the inventory slot
		if (thisMob.hasWaterResource())
		if (thisMob.getThirst() < thisMob.getThirstMax())
			if (thisMob.getThirst() <= thisMobFlags.getThirstDrinkBreakawayLevel() || Utilities.randomInt(thisMobFlags.getThirstDrinkBreakawayChance()) != 0)
			{
				drinkWaterInInventory();
				return;
			}

		//Done drinking, reset
		switchNode(resetBranch);
	}
}
