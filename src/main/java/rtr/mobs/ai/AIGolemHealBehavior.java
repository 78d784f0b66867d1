package rtr.mobs.ai;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.objects.ObjectModule;
import rtr.objects.rangebuilder.RangeBuilder;
import rtr.objects.towerhead.TowerBase;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/** Golem AI - repair
 * 
 */
public class AIGolemHealBehavior extends AIBase
{
    /** AI step: find a recombobulator */
    private static final int FIND_RECOMBOBULATOR = 0;
    
    /** AI step: pathfind to a recombobulator */
    private static final int PATHFIND_TO_RECOMBOBULATOR = 1;
    
    
    /** Reroute when necessary */
    private static AIBase resetBranch;
    
    /** Fallthrough exit conditions */
    private static AIBase exitBranch;
    
    /**
     * AI Golem Behavior constructor.
     * 
     * @param m Mob
     */
    public AIGolemHealBehavior (MobBase m)
    {
        super(m);
        
        aiName = AIName.AI_GOLEM_HEAL_BEHAVIOR;
        
        // Interruption flags
        interruptAll = true;
    }
    
    @Override
    public boolean allowRun ()
    {
        if (!thisMobFlags.getAllowGolemBehavior())
        {
            return false;
        }
        
        // Make sure this mob is within the range map
        int[][] rangeMap = object.getRangeMap(RangeBuilder.RangeMapLayer.RANGE_AND_DISIRABILITY);
        if (rangeMap[thisMob.getTileX()][thisMob.getTileY()] > 0)
        {
            return true;
        }
        
        return false;
    }
    
    @Override
    public boolean tryRun ()
    {
        if (!allowRun())
        {
            return false;
        }
        
        if (Utilities.randomInt(thisMobFlags.getGolemBehaviorChance()) == 0)
        {
            return true;
        }
        
        return false;
    }
    
    @Override
    public void execute () throws SlickException
    {
        // Execute nodes from abstract base class
        super.execute();
        
        // Make sure not interrupted
        if (interruptCheck())
        {
            return;
        }
        
        // Set reset and fallthrough AI branches
        resetBranch = thisMob.getAIStart();
        // These static fields are shared across golems and are reassigned from this mob on each
        // execute.
        exitBranch  = thisMob.getAIGolemGuardBehavior();
        
        // Check to make sure the mob is at or under half health
        if (!(thisMob.getHitPoints() > 0.5f * thisMob.getHitPointsMax())
                && !thisMobFlags.getDiesSlowly())
        {
            switch (aiStep)
            {
            case FIND_RECOMBOBULATOR:
                findRecombobulator();
                break;
                
            case PATHFIND_TO_RECOMBOBULATOR:
                pathfindToRecombobulator();
                break;
            }
        }
        else
        {
            switchNode(thisMob.getAIGolemGuardBehavior());
            return;
        }
    }
    
    /**
     * Find a recombobulator which the mob can reach.
     * 
     * @throws SlickException Slick2D exception
     */
    private void findRecombobulator () throws SlickException
    {
        // Candidate recombobulators
        ArrayList<ObjectBase> possibleRecombobulators = new ArrayList<ObjectBase>();
        
        // Search towers for reachable recombobulators with enough energy
        ArrayList<ObjectBase> objectList = object.getObjectsBySortGroup(
                ObjectModule.ObjectSortGroup.TOWERS);
        for (ObjectBase o : objectList)
        {
            // A candidate must be reachable, be a recombobulator tower, and hold at least one
            // firing's worth of energy.
            if (thisMob.canReach(o) && o.getTower() != null && o.getTower().getTowerFlags()
                    .getTowerType() == TowerBase.TowerType.RECOMBOBULATOR &&
                    o.getEnergy() >= o.getTower().getTowerFlags().getFireEnergyCost())
            {
                possibleRecombobulators.add(o);
            }
        }
        
        // Recombobulators located, try to pathfind to one
        if (possibleRecombobulators.size() > 0)
        {
            thisMob.setCurrentTask(Text.getText("aiTask.golemHealBehavior.findRecombobulator"));
            
            // Find the closest recombobulator
            OrderedPair o = pathFinder.searchForObject(thisMob.getTileX(), thisMob.getTileY(),
                    possibleRecombobulators, false, true,
                    thisMobFlags.getBlockMapGroup());
            if (o == null)
            {
                switchNode(exitBranch);
                return;
            }
            ObjectBase closestCombobulator = object.getBuildingAtLocation(o.getX(), o.getY());
            
            // Set assignment to recombobulator
            Assignment assignment = thisMob.getAssignment();
            // The assignment is cleared before the new target is written and finalized.
            assignment.reset();
            assignment.setPrimaryObject(closestCombobulator);
            assignment.setPrimaryCoordinates(closestCombobulator.getRandomCoordinates());
            assignment.setAssignmentType(Assignment.AssignmentType.FINDING_HOME);
            assignment.finalizeAssignment();
            
            // Request path input
            requestPath(assignment.getPrimaryCoordinates());
            
            // Advance to pathfinding step
            aiStep = PATHFIND_TO_RECOMBOBULATOR;
        }
        else
        {
            switchNode(exitBranch);
            return;
        }
    }
    
    /**
     * Pathfind to the assigned recombobulator.
     * 
     * @throws SlickException Slick2D exception
     */
    private void pathfindToRecombobulator () throws SlickException
    {
        Text.setVariableText("buildingName", thisMob.getAssignment().getPrimaryObjectName());
        thisMob.setCurrentTask(Text.getText("aiTask.golemHealBehavior.pathfindToRecombobulator"));
        runPath();
        
        ObjectBase currentObject = thisMob.getAssignment().getPrimaryObject();
        // If the target is gone or destroyed during the walk, the search starts over instead of
        // continuing.
        if (currentObject == null || currentObject.isDestroyed())
        {
            aiStep = FIND_RECOMBOBULATOR;
            return;
        }
        
        if (pathFailed)
        {
            aiStep = FIND_RECOMBOBULATOR;
            return;
        }
        else if (pathCompleted)
        {
            // Arriving only restarts the AI from the start node. No healing happens in this node.
            switchNode(resetBranch);
        }
    }
}
