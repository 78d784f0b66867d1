package rtr.mobs.ai;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.objects.ObjectModule;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/**This AI will check various water sources available to the villager and will set them on the path to find water.*/
public class AIFindWaterCheck extends AIBase
{
	private static AIBase	resetBranch;
	private static AIBase	exitBranchFountain;
	private static AIBase	exitBranchHarvest;
	
	/**Pass-through constructor */
	public AIFindWaterCheck(MobBase m)
	{
		super(m);
		aiName				= AIName.AI_FIND_WATER_CHECK;
		interruptAll		= true;
	}
	
	/**No resource checks for water yet*/
	public boolean allowRun()
	{
		if (thisMobFlags.getAllowThirst()) return true;
		return false;
	}
	
	/**Occasionally call another branch for determining if we need a drink*/
	public boolean tryRun()
	{
		// Both gates must pass before any thirst level is compared. Lower thirst means a thirstier
		// mob, so each search level is an upper bound on thirst.
		if (allowRun()) if (Utilities.randomInt(thisMobFlags.getThirstFindWaterChance()) == 0)
		{
			//If thirsty and looking for water all the time (not a snack)
			if (thisMob.getThirst() <= thisMobFlags.getThirstThirstyWaterSearchLevel())
				return true;
			//If looking for a snack and already carrying water to drink
			if (thisMob.getThirst() <= thisMobFlags.getThirstSnackSearchLevel() && thisMob.hasWaterResource())
				return true;
			//If overheating and looking for drink
			if (thisMob.getThirst() <= thisMobFlags.getThirstOverheatSearchLevel() && thisMobFlags.getAllowThermal() && thisMob.getBodyTemp() >= thisMobFlags.getThermalOverheat())
				return true;
		}

		return false;
	}
	
	/**Checks various water sources available to the villager*/
	public void execute() throws SlickException
	{
		super.execute();
		if (interruptCheck()) return;
		
		// These are read from the mob on every execute, so each call switches to this mob's own
		// nodes.
		resetBranch 		= thisMob.getAIStart();
		exitBranchFountain	= thisMob.getAIFindWaterFountain();
		exitBranchHarvest	= thisMob.getAIFindWaterHarvest();

		//If not thirsty anymore exit now
		if (thisMob.getThirst() >= thisMob.getThirstMax())
		{
			switchNode(resetBranch);
			return;
		}

		//Keep looking for a drink unless we randomly break away
		if (thisMob.getThirst() <= thisMobFlags.getThirstDrinkBreakawayLevel() || Utilities.randomInt(thisMobFlags.getThirstDrinkBreakawayChance()) != 0)
		{
			//Drink the water already in the inventory
			if (thisMob.hasWaterResource() && !thisMob.hasCarriedResources())
			{
				// Inventory water is used only when nothing else is carried. Otherwise the code
				// falls through to the source search.
				drinkWaterInInventory();
				return;
			}

			//Look for a water fountain if we're either "really" thirsty or we're hot
			if (thisMob.getThirst() <= thisMobFlags.getThirstThirstyWaterSearchLevel() || thisMobFlags.getAllowThermal() && thisMob.getBodyTemp() >= thisMobFlags.getThermalOverheat())
			{
				ArrayList<ObjectBase> objectList = object.getObjectsBySortGroup(ObjectModule.ObjectSortGroup.WATER_SOURCES);
				ArrayList<MobBase> drinkingVillagers = mob.getMobsByAssignment(Assignment.AssignmentType.DRINKING_FROM_FROUNTAIN, false);
				int enroute = 0;
				
				//Look through the water fountains for one that has enough water to consider it drinkable
				for (ObjectBase objectCheck : objectList)
				{
					if (objectCheck.getTotalWater() > 0)
					if (thisMob.getMobGroup() == objectCheck.getObjectFlags().getMobGroup() || thisMob.getFriendlyMobGroups().contains(objectCheck.getObjectFlags().getMobGroup()))
					if (thisMob.canReach(objectCheck, true))
					if (objectCheck.isInRange())
					{
						//Find out how much water is being drunk by villagers heading to this object
						enroute = 0;
						// enroute reserves the water other drinkers still need. Mobs at 60/100 and
						// 80/100 reserve 40 + 20 = 60, so this source qualifies only if it holds
						// at least 60.
						for (MobBase m : drinkingVillagers)
							if (m.getAssignment().getPrimaryObject() == objectCheck)
								enroute += (m.getThirstMax() - m.getThirst());
						
						//If we can reach and it has water...go this building
						if (enroute <= objectCheck.getTotalWater())
						{
							// This only decides. The fountain branch picks the actual object
							// itself.
							switchNode(exitBranchFountain);
							return;
						}
					}
				}
			}
			
			//If too thirsty or too hot consider harvesting some water outside
			if (thisMob.getThirst() <= thisMobFlags.getThirstDehydrationWaterSearchLevel() || thisMobFlags.getAllowThermal() && thisMob.getBodyTemp() >= thisMobFlags.getThermalOverheatCritical())
			{
				//Drop anything that doesn't have water in its inventory to make room for a water bucket
				if (thisMob.hasCarriedResources())
				{
					//Check if there is an available water slot for water bucket. If so equip it.
					if (thisMob.getInventoryWaterSlot() == null)
						for (ResourceBase r : thisMob.getCarriedResourcesList())
							if (r.getType().getTemplate().getWaterPerUse() > 0 && r.getType().getTemplate().getResourceSlot() == ResourceModule.ResourceSlot.WATER)
							{
								// Equipping a carried water item into the empty water slot takes
								// the whole tick. The next execute evaluates everything again.
								thisMob.equipResource(r, r.getType().getTemplate().getResourceSlot());
								return;
							}
					// Reached when the water slot is taken or no carried item fits it. Hands must
					// be empty before the harvest branch runs.
					runDropResource();
					return;
				}
				
				//Find coordinates in range
				ArrayList<OrderedPair> nearbyCoordinates = pathFinder.getCoordinatesInRange(thisMob.getTileX(),
																							thisMob.getTileY(),
																							thisMobFlags.getThirstThirstyWaterSearchDistance(),
																							false,
																							thisMobFlags.getBlockMapGroup());
				
				//Check each coordinate for usable water
				for (OrderedPair o : nearbyCoordinates)
					if (resource.getResourceValues()[o.getX()][o.getY()] > 0)
						if (resource.getResourceType()[o.getX()][o.getY()] == ResourceModule.ResourceType.DIRTY_WATER_BUCKET || resource.getResourceType()[o.getX()][o.getY()] == ResourceModule.ResourceType.WATER_BUCKET)
						{
							// This tile test matches AIFindWaterHarvest.findWater. If the two
							// drift apart, this branch could switch to harvest and harvest would
							// find nothing and reset.
							switchNode(exitBranchHarvest);
							return;
						}
			}

			// No usable source was found, so the mob goes back to the start.
			switchNode(resetBranch);
		}
		else switchNode(resetBranch);
	}
}
