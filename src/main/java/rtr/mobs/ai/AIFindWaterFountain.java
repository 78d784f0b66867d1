package rtr.mobs.ai;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.objects.ObjectModule;
import rtr.resources.ResourceModule;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/**This AI will attempt to pathfind to a fountain source and drink until no longer thirsty*/
public class AIFindWaterFountain extends AIBase
{
	/**
	 * Each step sets aiStep to the next one. Failures go back to FIND_WATER_FOUNTAIN instead of
	 * leaving the branch.
	 */
	private static final int		FIND_WATER_FOUNTAIN			= 0;
	private static final int		PATHFIND_TO_WATER_FOUNTAIN	= 1;
	private static final int		DRINK_FROM_WATER_FOUNTAIN	= 2;
	
	private static AIBase	resetBranch;
	
	/**Pass-through constructor */
	public AIFindWaterFountain(MobBase m)
	{
		super(m);
		aiName				= AIName.AI_FIND_WATER_FOUNTAIN;
		interruptDeath 		= true;
		interruptOnFire 	= true;
		interruptFrozen		= true;
	}
	
	/**No resource checks for water yet*/
	public boolean allowRun()
	{
		if (thisMobFlags.getAllowThirst()) return true;
		return false;
	}
	
	/**Run when thirsty or overheating*/
	public boolean tryRun()
	{
		if (allowRun())
			if (thisMob.getThirst() <= thisMobFlags.getThirstThirstyWaterSearchLevel() || thisMob.getThirst() <= thisMobFlags.getThirstOverheatSearchLevel() && thisMobFlags.getAllowThermal() && thisMob.getBodyTemp() >= thisMobFlags.getThermalOverheat())
				return true;

		return false;
	}
	
	//Runs the current step
	public void execute() throws SlickException
	{
		super.execute();
		if (interruptCheck()) return;
		
		resetBranch	= thisMob.getAIStart();

		//If carrying other resources, drop...
		if (thisMob.hasCarriedResources())
			if (thisMob.getCarriedResourcesListType().getTemplate().getWaterPerUse() <= 0
				|| thisMob.getCarriedResourcesListType().getTemplate().getResourceSlot() != ResourceModule.ResourceSlot.WATER)
			{
				runDropResource();
				return;
			}

		switch (aiStep)
		{
			case FIND_WATER_FOUNTAIN:
				findWaterFountain();
				break;
			case PATHFIND_TO_WATER_FOUNTAIN:
				pathfindToWaterFountain();
				break;
			case DRINK_FROM_WATER_FOUNTAIN:
				drinkFromWaterFountain();
				break;
			default:
				break;
		}
	}
	/**Find a water fountain*/
	private void findWaterFountain() throws SlickException
	{
		//Get a list of all available fountains
		ArrayList<ObjectBase> objectList = object.getObjectsBySortGroup(ObjectModule.ObjectSortGroup.WATER_SOURCES);
		
		ArrayList<ObjectBase> validWaterFountains	= new ArrayList<ObjectBase>();
		ArrayList<ObjectBase> validWaterSources		= new ArrayList<ObjectBase>();
		ArrayList<MobBase> drinkingVillagers		= mob.getMobsByAssignment(Assignment.AssignmentType.DRINKING_FROM_FROUNTAIN, false);
		int enroute = 0;
		
		//Look through the water fountains for one that has enough water to consider it drinkable
		for (ObjectBase objectCheck : objectList)
			if (objectCheck.getTotalWater() > 0)
				if (thisMob.canReach(objectCheck, true))
					if (objectCheck.isInRange())
					{
						//Calculate how much water is on the way to the object
						enroute = 0;
						for (MobBase m : drinkingVillagers)
							if (m.getAssignment().getPrimaryObject() == objectCheck)
								enroute += (m.getThirstMax() - m.getThirst());
						
						//If we can reach build a list of valid objects that don't have this water enroute accounted for yet
						if (enroute <= objectCheck.getTotalWater())
						{
							if (objectCheck.getObjectFlags().isFountain())
								validWaterFountains.add(objectCheck);
							else
								validWaterSources.add(objectCheck);
						}
					}

		if (validWaterSources.size() == 0 && validWaterFountains.size() == 0)
		{
			//No water sources, reset
			switchNode(resetBranch);
			return;
		}

		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();
		OrderedPair pickupCoordinates = null;

		//Prefer marked fountains over other water sources.
		if (validWaterFountains.size() > 0)
			pickupCoordinates = pathFinder.searchForObject(	tileX, tileY,
															validWaterFountains,
															false, true,
															thisMobFlags.getBlockMapGroup());
		else
			pickupCoordinates = pathFinder.searchForObject(	tileX, tileY,
					validWaterSources,
					false, true,
					thisMobFlags.getBlockMapGroup());
		
		ObjectBase pickupOut = object.getBuildingAtLocation(pickupCoordinates.getX(), pickupCoordinates.getY());

		//If no valid target found exit
		if (pickupOut == null)
		{
			switchNode(resetBranch);
			return;
		}
		
		//Pick a destination
		OrderedPair randomCoordinates = pickupOut.getBestRandomInteractCoordinates(thisMob, true, true, true);
		
		//If all checks go through, assign it to thisMob as goal building
		Assignment assignment = thisMob.getAssignment();
		// Reset first so no earlier target or coordinates carry over. finalizeAssignment comes
		// after every field is set.
		assignment.reset();
		assignment.setPrimaryObject(pickupOut);
		assignment.setPrimaryCoordinates(randomCoordinates);
		// With this type set, this mob's missing thirst now counts toward other mobs' enroute
		// totals.
		assignment.setAssignmentType(Assignment.AssignmentType.DRINKING_FROM_FROUNTAIN);
		assignment.finalizeAssignment();
		
		requestPath(thisMob.getAssignment().getPrimaryCoordinates());
		aiStep = PATHFIND_TO_WATER_FOUNTAIN;
	}
	
	/**Request pathfinding to marked water fountain*/
	private void pathfindToWaterFountain() throws SlickException
	{
		Text.setVariableText("buildingName", thisMob.getAssignment().getPrimaryObjectName());
		thisMob.setCurrentTask(Text.getText("aiTask.findWaterFountain.pathfindToWaterFountain"));
		
		// runPath updates pathFailed and pathCompleted, so it must run before they are read.
		runPath();

		//make sure the target building still exists
		ObjectBase currentObject = thisMob.getAssignment().getPrimaryObject();

		if (currentObject == null || currentObject.isDestroyed())
			aiStep = FIND_WATER_FOUNTAIN;
		else
		{
			if (pathFailed)
				aiStep = FIND_WATER_FOUNTAIN;
			else if (pathCompleted)
				aiStep = DRINK_FROM_WATER_FOUNTAIN;
		}
	}
	
	/**Drink from a certain water fountain until we aren't thirsty anymore*/
	private void drinkFromWaterFountain() throws SlickException
	{
		//get the target object
		ObjectBase currentObject = thisMob.getAssignment().getPrimaryObject();

		//make sure the target building still exists
		if (currentObject == null || currentObject.isDestroyed())
		{
			aiStep = FIND_WATER_FOUNTAIN;
			return;
		}
		
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();

		//Make sure the target building still exists there
		if (currentObject != object.getBuildingAtLocation(tileX, tileY))
		{
			aiStep = FIND_WATER_FOUNTAIN;
			return;
		}
		
		//If building doesn't have any more water in it reset
		if (currentObject.getTotalWater() <= 0)
		{
			aiStep = FIND_WATER_FOUNTAIN;
			return;
		}
		
		Text.setVariableText("buildingName", thisMob.getAssignment().getPrimaryObjectName());

		thisMob.setCurrentTask(Text.getText("aiTask.findWaterFountain.drinkFromWaterFountain"));

		//Let's drink a bit
		if (thisMob.getThirst() < thisMob.getThirstMax())
		{
			//Put the villager in the right state to drink
			if (thisMob.getThirst() <= thisMobFlags.getThirstDrinkBreakawayLevel() || Utilities.randomInt(thisMobFlags.getThirstDrinkBreakawayChance()) != 0)
			{
				thisMob.setPositionDrink();
				
				//Advance the drinking timer
				thisMob.runThirstDrinkTimeTick(1);

				//Every so often, take a sip of the water
				if (thisMob.getThirstDrinkTimeTick() >= 10)
				{
					currentObject.decreaseWater(1);
					thisMob.drinkWater(1);
					thisMob.resetThirstDrinkTimeTick();
				}
				return;
			}
			else
			{
				switchNode(resetBranch);
				return;
			}
		}
		else 
		{
			switchNode(resetBranch);
			return;
		}
	}
}
