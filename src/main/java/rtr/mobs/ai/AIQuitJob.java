/*
 * Drives a mob that must give up its job through three steps kept in aiStep. It picks a reachable
 * building tied to the job, falling back to a CASTLE_1 building, then walks to an interaction tile
 * there, then clears the job once it stands on that exact tile. allowRun decides when the branch
 * applies. execute runs one step per call, after interrupts and after any carried resources are
 * dropped. Each step either advances aiStep, falls back to the search step, or returns to the
 * mob's AI start node, and the chosen building and tile pass between steps through the mob's
 * Assignment.
 */
package rtr.mobs.ai;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.mobs.MobBase;
import rtr.mobs.jobs.MobJobBase;
import rtr.objects.ObjectBase;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;

public class AIQuitJob extends AIBase
{
    // container for quitting job
    
    private static final int FIND_WORK_BUILDING         = 0;
    private static final int PATHFIND_TO_WORK_BUILDING  = 1;
    private static final int QUIT_JOB                   = 2;
    /**
     * Static, so one value is shared by every instance; execute reassigns it from the current
     * mob's AI start before any step reads it.
     */
    private static AIBase resetBranch;
    
    public AIQuitJob(MobBase m)
    {
        super(m);
        aiName = AIName.AI_QUIT_JOB;
        interruptAll = true;
    }
    
    /**
     * True when the mob has a job and either work is allowed but the job is overstaffed, or work
     * is disallowed; since && binds before ||, these are two separate cases. Example: allowed with
     * 5 current against 3 desired gives true, allowed with 3 against 3 gives false, disallowed
     * with any job gives true.
     */
    @Override
    public boolean allowRun()
    {
        if (thisMobFlags.getAllowWork() && thisMob.getMobJobType() != MobJobBase.MobJobType.NONE && mobJob.getCurrentWorkers(thisMob.getMobJobType(), true) > mobJob.getDesiredWorkers(thisMob.getMobJobType())
            || !thisMobFlags.getAllowWork() && thisMob.getMobJobType() != MobJobBase.MobJobType.NONE)
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    @Override
    public boolean tryRun()
    {
        return allowRun();
    }
    
    @Override
    public void execute() throws SlickException
    {
        super.execute();
        // priority interrupts
        if (interruptCheck())
        {
            return;
        }
        
        // Read on every call, so whichever step ends the branch returns this mob to its own start
        // node.
        resetBranch = thisMob.getAIStart();
        
        // drop all carried items immediately
        if (thisMob.hasCarriedResources())
        {
            // Dropping comes before every step, and aiStep is left unchanged, so the pending step
            // resumes once nothing is carried.
            runDropResource();
            return;
        }
        
        switch (aiStep)
        {
            case FIND_WORK_BUILDING:
                findWorkBuilding();
                break;
            case PATHFIND_TO_WORK_BUILDING:
                pathfindToWorkBuilding();
                break;
            case QUIT_JOB:
                quitJob();
                break;
            default:
                break;
        }
        
        return;
    }
    
    private void findWorkBuilding() throws SlickException
    {
        // if number of current job workers is now lower than max, reset task
        if (thisMobFlags.getAllowWork() && mobJob.getCurrentWorkers(thisMob.getMobJobType(), true) <= mobJob.getDesiredWorkers(thisMob.getMobJobType()))
        {
            // Staffing is checked again each time a search starts. If work is allowed and other
            // workers have already brought the count down to the desired number, this mob keeps its job.
            switchNode(resetBranch);
            return;
        }
        
        // get best work building to quit
        MobJobBase.MobJobType jobType = thisMob.getMobJobType();
        ArrayList<ObjectBase> objectList = object.getObjectsByJob(jobType);
        ArrayList<ObjectBase> validObjects = new ArrayList<ObjectBase>();
        
        // Keeps only buildings whose worker job type matches the mob's job and that the mob can
        // reach.
        for (ObjectBase objectCheck : objectList)
        {
            if (objectCheck.getObjectFlags().getWorkerJobType() != jobType || !thisMob.canReach(objectCheck, true))
            {
                continue;
            }
            validObjects.add(objectCheck);
        }
        // if no job-specific objects, exit with home building
        if (validObjects.size() == 0)
        {
            // Fallback pool: reachable buildings from the master building priority list whose base
            // type is CASTLE_1.
            objectList = object.getObjectMasterBuildingPriorityList();
            
            for (ObjectBase objectCheck : objectList)
            {
                if (objectCheck.getObjectFlags().getBaseType() != MapTilesLoader.TileSet.CASTLE_1 || !thisMob.canReach(objectCheck, true))
                {
                    continue;
                }
                validObjects.add(objectCheck);
            }
        }
        
        if (validObjects.size() == 0)
        {
            // With nowhere reachable to go, the job is cleared where the mob stands and the same
            // floater is shown as when quitting at a building.
            thisMob.setMobJobType(MobJobBase.MobJobType.NONE, true);
            font.newFloater("iconWorkers", thisMob.getMobX() + 4, thisMob.getMobY());
            switchNode(resetBranch);
            return;
        }
        
        // path to object
        OrderedPair closestObjectCoordinates = pathFinder.searchForObject(thisMob.getTileX(), thisMob.getTileY(), validObjects, false, true, thisMobFlags.getBlockMapGroup());
        
        // The search returns coordinates rather than an object, so the building is looked up again
        // at that location.
        ObjectBase closestObject = object.getBuildingAtLocation(closestObjectCoordinates.getX(), closestObjectCoordinates.getY());
        
        // setup building variables / assignment
        Assignment assignment = thisMob.getAssignment();
        // Resetting first stops fields from an earlier task from carrying over; the primary
        // coordinates set here are the tile that quitJob later compares against the mob's
        // position.
        assignment.reset();
        assignment.setPrimaryObject(closestObject);
        assignment.setPrimaryCoordinates(closestObject.getBestRandomInteractCoordinates(thisMob, true, true, true));
        assignment.setMobJobType(thisMob.getMobJobType());
        assignment.setAssignmentType(Assignment.AssignmentType.QUIT_JOB);
        assignment.finalizeAssignment();
        
        // Worker totals and job demand are recalculated after the QUIT_JOB assignment is finalized
        // and before the path is requested.
        mobJob.calculateTotalWorkers();
        mobJob.calculateJobDemand();
        
        requestPath(thisMob.getAssignment().getPrimaryCoordinates());
        
        aiStep = PATHFIND_TO_WORK_BUILDING;
    }
    
    private void pathfindToWorkBuilding() throws SlickException
    {
        // Sets the task label each call, with the target building's name put into the text.
        Text.setVariableText("buildingName",thisMob.getAssignment().getPrimaryObjectName());
        thisMob.setCurrentTask(Text.getText("aiTask.quitJob.pathfindToWorkBuilding"));
        
        runPath();
        
        ObjectBase currentObject = thisMob.getAssignment().getPrimaryObject();
        
        // validate object
        if (currentObject == null || currentObject.isDestroyed())
        {
            // A missing or destroyed target goes to QUIT_JOB, whose own check then sends the mob
            // back to FIND_WORK_BUILDING on the next call.
            aiStep = QUIT_JOB;
            return;
        }
        
        if (pathCompleted)
        {
            aiStep = QUIT_JOB;
            return;
        }
        
        if (pathFailed || !thisMob.canReach(goalCoordinates, true))
        {
            // path failed, attempt to path to current object from here
            if (thisMob.canReach(currentObject, true))
            {
                // The building is still reachable, so a fresh interact tile on it is chosen and a
                // new path requested instead of searching for another building.
                thisMob.getAssignment().setPrimaryCoordinates(currentObject.getBestRandomInteractCoordinates(thisMob, true, true, true));
                requestPath(thisMob.getAssignment().getPrimaryCoordinates());
            }
            else
            {
                // The building can no longer be reached: restart the search, which also checks
                // staffing again.
                aiStep = FIND_WORK_BUILDING;
            }
            
            return;
        }
        
        // Otherwise the path is still running and this step repeats on the next call.
        return;
    }
    
    private void quitJob() throws SlickException
    {
        // Quitting needs the mob on exactly the assignment's interact tile; for example, a target
        // of (10,4) with the mob at (10,5) sends it back to FIND_WORK_BUILDING rather than
        // quitting.
        OrderedPair coordinates = thisMob.getAssignment().getPrimaryCoordinates();
        int workX = coordinates.getX();
        int workY = coordinates.getY();
        int tileX = thisMob.getTileX();
        int tileY = thisMob.getTileY();
        ObjectBase currentObject = thisMob.getAssignment().getPrimaryObject();
        
        // check for invalid object
        if (currentObject == null || currentObject.isDestroyed())
        {
            aiStep = FIND_WORK_BUILDING;
            return;
        }
        
        else if (workX == tileX && workY == tileY)
        {
            // we're at the address, kill job
            thisMob.setMobJobType(MobJobBase.MobJobType.NONE, true);
            // Floater placed 4 units right of the mob's position, the same as in the no-building
            // case.
            font.newFloater("iconWorkers", thisMob.getMobX() + 4, thisMob.getMobY());
            switchNode(resetBranch);
            return;
        }
        else
        {
            // not at the building, look for a work building again
            aiStep = FIND_WORK_BUILDING;
            return;
        }
    }
}
