package rtr.mobs.ai;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.mobs.jobs.MobJobBase;
import rtr.objects.ObjectBase;
import rtr.objects.ObjectModule;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;

//Looks for the most-needed job type and takes a job of that type.
//Critter will only search for a job if it allows working, has no job, and there are fewer
//total workers than desired.
//
//Critter will pathfind to the nearest building offering the job type and take the job.

public class AIFindJob extends AIBase
{
	private static final int FIND_JOB = 0;
	private static final int PATHFIND_TO_JOB = 1;
	private static final int TAKE_JOB = 2;
	
	private static AIBase resetBranch;
	private static AIBase exitBranch;
	
	public AIFindJob(MobBase m)
	{
		super(m);
		
		aiName = AIName.AI_FIND_JOB;
		interruptAll = true;
	}
	
	@Override
	public boolean allowRun()
	{
		//The mob does not have a job and allows working, and a job is available.
		
		if(thisMobFlags.getAllowWork() == true
		&& thisMob.getMobJobType() == MobJobBase.MobJobType.NONE
		&& mobJob.getTotalCurrentWorkers(true) < mobJob.getTotalDesiredWorkers())
		{
			return true;
		}
		
		return false;
	}
	
	@Override
	public boolean tryRun()
	{
		// No random gate here: a jobless mob searches whenever a job is wanted.
		return allowRun();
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
		// After a job is taken, control moves to the work AI instead of the start node.
		exitBranch = thisMob.getAIAttemptWork();
		
		//These are universal rules for all subsequent AI steps.
		
		if(thisMob.hasCarriedResources() == true)
		{
			runDropResource();
			return;
		}
		
		switch(aiStep)
		{
			case FIND_JOB: findJob(); break;
			case PATHFIND_TO_JOB: pathfindToJob(); break;
			case TAKE_JOB: takeJob(); break;
			default: break;
		}
	}
	
	private void findJob() throws SlickException
	{
		//Stop early if no more workers are needed.
		
		if(mobJob.getTotalCurrentWorkers(true) >= mobJob.getTotalDesiredWorkers())
		{
			switchNode(resetBranch);
			return;
		}
		
		//Find the job type in highest demand and collect the reachable workplaces that offer it.
		
		MobJobBase.MobJobType jobType = mobJob.getHighestDemandJobType();      
		ArrayList<ObjectBase> objectList = object.getObjectsBySortGroup(ObjectModule.ObjectSortGroup.PROVIDES_JOB_SLOTS);
		ArrayList<ObjectBase> validObjects = new ArrayList<ObjectBase>();
		
		for(ObjectBase objectCheck : objectList)
		{
			// Only the job type is matched. Free job slots are not checked here.
			if(objectCheck.getObjectFlags().getWorkerJobType() != jobType)
			{
				continue;
			}
			
			if(thisMob.canReach(objectCheck, true) == false)
			{
				continue;
			}
					             
			validObjects.add(objectCheck);
		}
		
		//No reachable workplace offers the job, so go back to the start.
		
		if(validObjects.size() == 0)
		{
			switchNode(resetBranch);
			return;					
		}

		// The nearest valid workplace is found by path search. The building is then resolved from
		// the returned tile.
		OrderedPair closestObjectCoordinates = pathFinder.searchForObject(thisMob.getTileX(), thisMob.getTileY(), validObjects, false, true, thisMobFlags.getBlockMapGroup());
		ObjectBase closestObject = object.getBuildingAtLocation(closestObjectCoordinates.getX(), closestObjectCoordinates.getY());
		Assignment assignment = thisMob.getAssignment();
			
		assignment.reset();
		assignment.setPrimaryObject(closestObject);
		assignment.setPrimaryCoordinates(closestObject.getBestRandomInteractCoordinates(thisMob, true, true, true));
		assignment.setMobJobType(jobType);
		assignment.setAssignmentType(Assignment.AssignmentType.GET_JOB);
		assignment.finalizeAssignment();
		
		//Recalculate worker totals and demand now that this job is assigned.
			
		mobJob.calculateTotalWorkers();
		mobJob.calculateJobDemand();

		requestPath(assignment.getPrimaryCoordinates());
			
		aiStep = PATHFIND_TO_JOB;
	}
	
	private void pathfindToJob() throws SlickException
	{
		Text.setVariableText("buildingName", thisMob.getAssignment().getPrimaryObjectName());
		thisMob.setCurrentTask(Text.getText("aiTask.findJob.pathfindToJob"));

		runPath();
		
		ObjectBase currentObject = thisMob.getAssignment().getPrimaryObject();
		
		if(currentObject == null || currentObject.isDestroyed() == true)
		{
			aiStep = FIND_JOB;
			return;
		}
		
		if(pathCompleted == true)
		{
			aiStep = TAKE_JOB;
		}
		else if(pathFailed == true || thisMob.canReach(goalCoordinates, true) == false)
		{
			if(thisMob.canReach(currentObject, true) == true)
			{
				thisMob.getAssignment().setPrimaryCoordinates(currentObject.getBestRandomInteractCoordinates(thisMob, true, true, true));
				requestPath(thisMob.getAssignment().getPrimaryCoordinates());
			}
			else
			{
				aiStep = FIND_JOB;
			}
		}
	}
	
	private void takeJob() throws SlickException
	{
		OrderedPair coordinates = thisMob.getAssignment().getPrimaryCoordinates();

		int workX = coordinates.getX();
		int workY = coordinates.getY();
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();
		
		ObjectBase currentObject = thisMob.getAssignment().getPrimaryObject();
		
		if(currentObject == null || currentObject.isDestroyed() == true)
		{
			switchNode(resetBranch);
			return;
		}
		
		// The job is taken only on the exact assigned tile. Any other tile restarts the search.
		if(workX == tileX && workY == tileY)
		{
			// The job type comes from the building, not from the assignment.
			thisMob.setMobJobType(currentObject.getObjectFlags().getWorkerJobType(), true);
			font.newFloater("iconWorkers", thisMob.getMobX() + 4, thisMob.getMobY());
			
			switchNode(exitBranch);
		}
		else
		{
			//The critter is not at the work coordinates, so search for the job again.
			
			aiStep = FIND_JOB;
		}
	}
}
