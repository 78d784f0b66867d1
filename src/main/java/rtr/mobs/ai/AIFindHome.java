package rtr.mobs.ai;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.objects.ObjectModule;
import rtr.objects.objectflags.ObjectFlags;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

//Mobs look for a home among the buildings that provide occupant slots.
//
//The critter will search for a new home if it does not already have a home, if its assigned home
//no longer matches its job or type, or if a better matching home with free slots exists.
//
//The chosen home is marked as the critter's assignment.  It then pathfinds to the home and, if a slot
//is still free on arrival, moves in and is awarded XP.

public class AIFindHome extends AIBase
{
	/**
	 * Step values for aiStep; the search always starts at step 0.
	 */
	private static final int SEARCH_FOR_HOME = 0;
	private static final int VISIT_NEW_HOME = 1;
	
	/**
	 * Static, so all instances share it. execute() reassigns it from the current mob on every call
	 * before any step reads it.
	 */
	private static AIBase resetBranch;
	
	public AIFindHome(MobBase m)
	{
		super(m);
		
		aiName = AIName.AI_FIND_HOME;
		interruptAll = true;
	}
	
	@Override
	public boolean allowRun()
	{
		// The mob is only considered when homes are allowed for it at all. Otherwise this AI never
		// runs.
		if(thisMobFlags.getAllowHome() == true)
		{
			// -1 means no home is assigned, so any search is worthwhile.
			if(thisMob.getAssignedHome() == -1)
			{
				return true;
			}
			
			ObjectBase home = object.getObjects().get(thisMob.getAssignedHome());
			ObjectFlags objectFlags = home.getObjectFlags();
			
			//If the mob has an assigned home and its requirements no longer match the home, try to find a new home.
			
			if(objectFlags.getOccupantsJob() != null)
			{
				if(objectFlags.getOccupantsJob() != thisMob.getMobJobType())
				{
					return true;
				}
			}
			
			// An empty occupant-type list means the home accepts any type.
			if(objectFlags.getOccupantsTypes().size() > 0)
			{
				if(objectFlags.getOccupantsTypes().contains(thisMob.getMobType()) == false)
				{
					return true;
				}
			}
			
			//If assigned housing is satisfactory, search for better housing.
			
			return betterHousingExists();
		}
		
		return false;
	}
	
	//In order for a new home to be considered "better," it must:
	//
	//Provide occupancy slots
	//Have occupancy slots available
	//Be reachable
	//Be restricted to the critter's job or type where the current home has no such restriction
	
	private boolean betterHousingExists()
	{
		// Runs only after allowRun() has seen a valid assigned home, so home below refers to a
		// real assignment.
		ArrayList<ObjectBase> objectList = object.getObjectsBySortGroup(ObjectModule.ObjectSortGroup.PROVIDES_OCCUPANTS_SLOTS);
		ArrayList<MobBase> lookingForHome = mob.getMobsByAssignment(Assignment.AssignmentType.FINDING_HOME, false);
		ObjectBase home = object.getObjects().get(thisMob.getAssignedHome());
	
		for(ObjectBase o : objectList)
		{
			ObjectFlags objectFlags = o.getObjectFlags();
			
			if(o.getOccupants().size() >= objectFlags.getOccupantsMax())
			{
				continue;
			}
			
			if(thisMob.canReach(o) == false)
			{
				continue;
			}
			
			if(objectFlags.getOccupantsJob() != null && objectFlags.getOccupantsJob() != thisMob.getMobJobType())
			{
				continue;
			}

			if(objectFlags.getOccupantsTypes().size() > 0
			&& objectFlags.getOccupantsTypes().contains(thisMob.getMobType()) == false)
			{
				continue;
			}
				
			// Counts mobs already walking to this home with a FINDING_HOME assignment. Those slots
			// are treated as taken.
			int enroute = 0;
				
			for(MobBase m : lookingForHome)
			{
				if(m.getAssignment().getPrimaryObject() == o)
				{
					enroute++;
				}
			}
			
			// Example: max 4 with 2 occupants and 2 mobs en route gives 4, so the home is skipped
			// as full.
			if(o.getOccupants().size() + enroute >= objectFlags.getOccupantsMax())
			{
				continue;
			}
			
			// A job-restricted home only counts as better when the current home has no job
			// restriction. Two restricted homes are never compared.
			if(home.getObjectFlags().getOccupantsJob() == null && objectFlags.getOccupantsJob() != null)
			{
				if(objectFlags.getOccupantsJob() == thisMob.getMobJobType())
				{
					return true;
				}
			}
			
			// The same rule applies to type restrictions: only an unrestricted current home can be
			// beaten.
			if(home.getObjectFlags().getOccupantsTypes().size() == 0 && objectFlags.getOccupantsTypes().size() > 0)
			{
				if(objectFlags.getOccupantsTypes().contains(thisMob.getMobType()))
				{
					return true;
				}
			}
		}

		return false;
	}
	
	@Override
	public boolean tryRun()
	{
		//Only runs at random, based on the mob's home find chance
		
		if(allowRun() == true
		&& Utilities.randomInt(thisMobFlags.getHomeFindChance()) == 0)
		{
			return true;
		}
		
		return false;
	}

	@Override
	public void execute() throws SlickException
	{
		super.execute();
		
		if(interruptCheck() == true)
		{
			return;
		}
		
		resetBranch = thisMob.getAIStart();
		
		//These are universal rules for all subsequent AI steps.
		
		if(thisMob.hasCarriedResources() == true)
		{
			// Carried resources are dropped before any step runs. aiStep is left unchanged, so the
			// step resumes on a later call.
			runDropResource();
			return;
		}
		
		switch(aiStep)
		{
			case SEARCH_FOR_HOME: searchForHome(); break;
			case VISIT_NEW_HOME: visitNewHome(); break;
			default: break;
		}
	}
	
	private void searchForHome() throws SlickException
	{
		ArrayList<ObjectBase> availableHomes = new ArrayList<ObjectBase>();
		ArrayList<ObjectBase> idealHomes = new ArrayList<ObjectBase>();
		ArrayList<ObjectBase> objectList = object.getObjectsBySortGroup(ObjectModule.ObjectSortGroup.PROVIDES_OCCUPANTS_SLOTS);
		ArrayList<MobBase> lookingForHome = mob.getMobsByAssignment(Assignment.AssignmentType.FINDING_HOME, false);
	
		for(ObjectBase o : objectList)
		{
			ObjectFlags objectFlags = o.getObjectFlags();
			
			if(o.getOccupants().size() >= objectFlags.getOccupantsMax())
			{
				continue;
			}
			
			if(thisMob.canReach(o) == false)
			{
				continue;
			}
			
			if(objectFlags.getOccupantsJob() != null && objectFlags.getOccupantsJob() != thisMob.getMobJobType())
			{
				continue;
			}

			if(objectFlags.getOccupantsTypes().size() > 0
			&& objectFlags.getOccupantsTypes().contains(thisMob.getMobType()) == false)
			{
				continue;
			}
				
			int enroute = 0;
				
			for(MobBase m : lookingForHome)
			{
				if(m.getAssignment().getPrimaryObject() == o)
				{
					enroute++;
				}
			}
			
			if(o.getOccupants().size() + enroute >= objectFlags.getOccupantsMax())
			{
				continue;
			}
			
			// Homes restricted to this mob's job or type are ideal. Unrestricted homes are only a
			// fallback.
			if(objectFlags.getOccupantsJob() == thisMob.getMobJobType()
			|| objectFlags.getOccupantsTypes().contains(thisMob.getMobType()) == true)
			{
				idealHomes.add(o);
				continue;
			}
					
			availableHomes.add(o);
		}
		
		ArrayList<ObjectBase> possibleHomes = null;
		
		//Ideal homes are preferred over merely available ones.
			
		if(idealHomes.size() > 0)
		{
			possibleHomes = idealHomes;
		}
		else
		{
			possibleHomes = availableHomes;
		}
		
		if(possibleHomes == null || possibleHomes.size() <= 0)
		{
			// No free, reachable home exists, so control returns to the start node.
			switchNode(resetBranch);
			return;
		}
		
		thisMob.setCurrentTask(Text.getText("aiTask.findHome.searchForHome"));

		// The pick is random, not nearest, which spreads mobs across homes.
		ObjectBase attemptHome = possibleHomes.get(Utilities.randomInt(possibleHomes.size()));
		map.getMapData().getBlockMap(thisMobFlags.getBlockMapGroup());
		OrderedPair o = attemptHome.getBestRandomInteractCoordinates(true);
		Assignment assignment = thisMob.getAssignment();
		
		assignment.reset();
		assignment.setPrimaryObject(attemptHome);
		assignment.setPrimaryCoordinates(o);
		// Once this type is set, other mobs count this one as en route to attemptHome.
		assignment.setAssignmentType(Assignment.AssignmentType.FINDING_HOME);
		assignment.finalizeAssignment();
		
		requestPath(assignment.getPrimaryCoordinates());
			
		aiStep = VISIT_NEW_HOME;
	}
	
	private void visitNewHome() throws SlickException
	{
		Text.setVariableText("buildingName", thisMob.getAssignment().getPrimaryObjectName());
		thisMob.setCurrentTask(Text.getText("aiTask.findHome.visitNewHome"));

		ObjectBase attemptHome = thisMob.getAssignment().getPrimaryObject();
		
		if(attemptHome == null || attemptHome.isDestroyed() == true)
		{
			aiStep = SEARCH_FOR_HOME;
			return;
		}
		
		// The home may have filled while the mob was travelling. Searching again avoids walking to
		// a full house.
		if(attemptHome.getOccupants().size() >= attemptHome.getObjectFlags().getOccupantsMax())
		{
			aiStep = SEARCH_FOR_HOME;
			return;
		}
		
		runPath();
		
		if(pathFailed == true)
		{
			switchNode(resetBranch);
			return;
		}
		
		if(pathCompleted == true)	
		{
			// The slot is checked once more on arrival, since other mobs may have moved in on the
			// same tick.
			if(attemptHome.getOccupants().size() < attemptHome.getObjectFlags().getOccupantsMax())
			{
				// The mob leaves its previous home before joining the new one, so it is never
				// listed in two homes.
				if(object.getObjects().get(thisMob.getAssignedHome()) != null)
				{
					object.getObjects().get(thisMob.getAssignedHome()).getOccupants().remove(thisMob);
				}
				
				// Awards 20 to 39 XP.
				thisMob.awardXP(Utilities.randomInt(20) + 20);
				
				if(thisMobFlags.getAllowGodExperience() == true)
				{
					god.increaseGodXP(0.03, GodModule.GodXPType.FINDING_NEW_HOME);
				}
				
				thisMob.setAssignedHome(attemptHome.getID());
				object.getObjects().get(attemptHome.getID()).getOccupants().add(thisMob);
				
				font.newFloater("iconHome", thisMob.getMobX() + 4, thisMob.getMobY());
			}

			// Control returns to the start whether or not the move succeeded.
			switchNode(resetBranch);
		}
	}
}
