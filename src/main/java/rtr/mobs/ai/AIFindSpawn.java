/*
 * A three-step state machine finds the mob a spawn object, walks it there and claims a free slot.
 * Each tick, execute first drops any carried resources and otherwise dispatches on aiStep.
 * findSpawn filters and picks a target, records a FINDING_SPAWN assignment and requests a path.
 * pathfindToSpawn re-checks the target while walking. claimSpawn moves the mob from its old
 * spawn's list into the new one. resetBranch is shared by all instances and is reset from the
 * running mob on each execute.
 */
package rtr.mobs.ai;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

//Mobs without a spawn pick a random reachable object with free spawn slots for their type,
//within the designated search radius if one is set, walk to it and claim a slot.

public class AIFindSpawn extends AIBase
{
	/**
	 * Values of aiStep; any other value makes execute do nothing for that tick.
	 */
	private static final int FIND_SPAWN = 0;
	private static final int PATHFIND_TO_SPAWN = 1;
	private static final int CLAIM_SPAWN = 2;
	
	/**
	 * Static, so every instance shares one field; execute reassigns it before any step can read
	 * it.
	 */
	private static AIBase resetBranch;
	
	public AIFindSpawn(MobBase m)
	{
		super(m);
		
		aiName = AIName.AI_FIND_SPAWN;
		interruptAll = true;
	}
	
	@Override
	public boolean allowRun()
	{
		// An assigned spawn of -1 means none, so a mob that already has a spawn never enters this
		// branch.
		if(thisMobFlags.getAllowSpawnSearch() == true && thisMob.getAssignedSpawn() == -1)
		{
			return true;
		}
		
		return false;
	}
	
	@Override
	public boolean tryRun()
	{
		// allowRun is checked first, so the random draw against the search chance only gates mobs
		// that already qualify.
		if(allowRun() == true
		&& Utilities.randomInt(thisMobFlags.getSpawnSearchChance()) == 0)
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
			runDropResource();
			return;
		}
		
		switch(aiStep)
		{
			case FIND_SPAWN: findSpawn(); break;
			case PATHFIND_TO_SPAWN: pathfindToSpawn(); break;
			case CLAIM_SPAWN: claimSpawn(); break;
			default: break;
		}
	}
	
	private void findSpawn() throws SlickException
	{
		ArrayList<ObjectBase> possibleSpawns = new ArrayList<ObjectBase>();
		ArrayList<ObjectBase> objectList = null;
		
		// A distance of -1 means no limit, so every object is scanned.
		if(thisMobFlags.getSpawnSearchDistance() != -1)
		{
			objectList = object.getObjectsNearby(thisMob, thisMobFlags.getSpawnSearchDistance());
		}
		else
		{
			objectList = object.getObjectsArrayList(); 
		}
		
		for(ObjectBase o : objectList)
		{
			// Full objects are skipped here, and the same capacity test is repeated in later steps
			// because slots can fill while the mob walks.
			if(o.getCombobulatorSpawns().size() >= o.getObjectFlags().getCombobulatorMax())
			{
				continue;
			}
		
			if(o.getObjectFlags().getCombobulatorSpawnTypes().contains(thisMob.getMobType()) == false)
			{
				continue;
			}
			
			if(thisMob.canReach(o) == false)
			{
				continue;
			}
			
			possibleSpawns.add(o);
		}
		
		if(thisMobFlags.getSpawnSearchDistance() != -1)
		{
			if(possibleSpawns.size() > 0)
			{
				// The second cull uses twice the search distance, e.g. a distance of 10 keeps
				// candidates within 20 by the mob's block map group.
				possibleSpawns = object.cullObjectsByDistance(thisMob.getTileX(), thisMob.getTileY(), thisMobFlags.getSpawnSearchDistance() * 2, possibleSpawns, thisMobFlags.getBlockMapGroup());
			}
		}
		
		if(possibleSpawns.size() > 0)
		{
			thisMob.setCurrentTask(Text.getText("aiTask.findSpawn.findSpawn"));
			
			ObjectBase attemptSpawns = possibleSpawns.get(Utilities.randomInt(possibleSpawns.size()));
			byte[][] blockMap = map.getMapData().getBlockMap(thisMobFlags.getBlockMapGroup());
			// The tile is drawn from inside the object's width-by-height footprint; blockMap is
			// indexed by x first, then y.
			int randomX = attemptSpawns.getObjectX() + Utilities.randomInt(attemptSpawns.getObjectFlags().getWidth());
			int randomY = attemptSpawns.getObjectY() + Utilities.randomInt(attemptSpawns.getObjectFlags().getHeight());
			
			// If the tile is blocked or unreachable, the footprint is scanned for one with a block value of 0
			// that is reachable by the mob; if there is none, the mob goes back to the start.
			if(blockMap[randomX][randomY] > 0 || thisMob.canReach(randomX, randomY) == false)
			{
				OrderedPair freeTile = findFreeTileInFootprint(attemptSpawns, blockMap);
				
				if(freeTile == null)
				{
					switchNode(resetBranch);
					return;
				}
				
				randomX = freeTile.getX();
				randomY = freeTile.getY();
			}
			
			Assignment assignment = thisMob.getAssignment();
			
			assignment.reset();
			assignment.setPrimaryObject(attemptSpawns);
			assignment.setPrimaryCoordinates(OrderedPair.getOrderedPair(randomX, randomY));
			assignment.setAssignmentType(Assignment.AssignmentType.FINDING_SPAWN);
			assignment.finalizeAssignment();
			
			requestPath(assignment.getPrimaryCoordinates());
		    aiStep = PATHFIND_TO_SPAWN;
		}
		else
		{
			//No spawn found: the mob either dies or goes back to the start.
			
			if(thisMobFlags.getSpawnSearchDieIfFail() == true)
			{
				// Damage equal to maximum hit points kills the mob, and aiStep is not changed.
				thisMob.decreaseHitPoints(thisMob.getHitPointsMax(), MobBase.DamageType.REGULAR, MobBase.DamageCause.NONE);
			}
			else
			{
			     switchNode(resetBranch);
			}
		}
	}
	
	private void pathfindToSpawn() throws SlickException
	{
		Text.setVariableText("buildingName", thisMob.getAssignment().getPrimaryObjectName());
		thisMob.setCurrentTask(Text.getText("aiTask.findSpawn.pathfindToSpawn"));
	
		ObjectBase currentObject = thisMob.getAssignment().getPrimaryObject();
		
		// A destroyed or missing target restarts the search instead of leaving the branch.
		if(currentObject == null || currentObject.isDestroyed() == true)
		{
			aiStep = FIND_SPAWN;
			return;
		}
		
		if(currentObject.getCombobulatorSpawns().size() >= currentObject.getObjectFlags().getCombobulatorMax())
		{
			aiStep = FIND_SPAWN;
			return;
		}
		
		runPath();
		
		// A failed path leaves the branch entirely, unlike a lost target, which only restarts the
		// search.
		if(pathFailed == true)
		{
			switchNode(resetBranch);
			return;
		}
		
		if(pathCompleted == true)	
		{
			aiStep = CLAIM_SPAWN;  
		}
	}
	
	private void claimSpawn() throws SlickException
	{
		ObjectBase attemptSpawns = thisMob.getAssignment().getPrimaryObject();
		
		Text.setVariableText("buildingName", thisMob.getAssignment().getPrimaryObjectName());
		thisMob.setCurrentTask(Text.getText("aiTask.findSpawn.claimSpawn"));

		// Re-fetched by ID from the object map, so a target that has been removed comes back null
		// and sends the mob back to the search.
		attemptSpawns = object.getObjects().get(attemptSpawns.getID());
		
		if(attemptSpawns == null || attemptSpawns.getCombobulatorSpawns().size() >= attemptSpawns.getObjectFlags().getCombobulatorMax())
		{
			aiStep = FIND_SPAWN;
		}
		else
		{
			// The previous spawn's slot is released first so the mob is not listed in two spawn
			// lists; if the old ID maps to no object, nothing is removed.
			if(object.getObjects().get(thisMob.getAssignedSpawn()) != null)
			{
				object.getObjects().get(thisMob.getAssignedSpawn()).getCombobulatorSpawns().remove(thisMob);
			}
			
			thisMob.setAssignedSpawn(attemptSpawns.getID());
			attemptSpawns.getCombobulatorSpawns().add(thisMob);
			
			switchNode(resetBranch);
		}
	}
}
