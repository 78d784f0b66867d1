package rtr.mobs.ai;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.objects.rangebuilder.RangeBuilder;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/** Golem AI - behavior
 * 
 */
public class AIGolemPatrolBehavior extends AIBase
{
    /** AI step: finding a waypoint */
    private static final int FIND_WAYPOINT = 0;
    
    /** AI step: pathfinding to a waypoint */
    private static final int PATHFIND_TO_WAYPOINT = 1;
    
    /** Reroute when necessary */
    private static AIBase resetBranch;
    
    /**
     * AI Golem Behavior constructor.
     * 
     * @param m Mob
     */
    public AIGolemPatrolBehavior (MobBase m)
    {
        super(m);
        
        aiName = AIName.AI_GOLEM_PATROL_BEHAVIOR;
        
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
        
        // Set reset AI branch
        resetBranch = thisMob.getAIStart();
        
        switch (aiStep)
        {
        case FIND_WAYPOINT:
            findWaypoint();
            break;
            
        case PATHFIND_TO_WAYPOINT:
            pathfindToWaypoint();
            break;
        }
    }
    
    /**
     * Find a random location near a neighbouring golem waypoint.
     * 
     * @throws SlickException Slick2D exception
     */
    private void findWaypoint () throws SlickException
    {
        // Get a list of golem waypoints which the mob can access
        ArrayList<OrderedPair> waypoints = waypoint.getGolemWaypoints();
        ArrayList<OrderedPair> validWaypoints = new ArrayList<OrderedPair>();
        
        for (OrderedPair o : waypoints)
        {
            // Only reachable waypoints are kept, and they keep their original order, which defines
            // next and previous.
            if (thisMob.canReach(o))
            {
                validWaypoints.add(o);
            }
        }
        
        // If there are no reachable waypoints, throw out
        if (validWaypoints.size() <= 0)
        {
            switchNode(resetBranch);
            return;
        }
        
        // Find the closest waypoint
        OrderedPair closestWaypoint = pathFinder.searchFor(thisMob.getTileX(),
                thisMob.getTileY(), validWaypoints, false, true,
                thisMobFlags.getBlockMapGroup());
        
        // Cycle half the time to the next waypoint
        //   or cycle back to the previous waypoint
        int waypointPosition = 0;
        // Half the time the golem steps back one waypoint and otherwise steps forward, wrapping at
        // both ends. With 4 waypoints, going back from index 0 gives 3 and going forward from 3
        // gives 0. If the closest waypoint is not in the list, indexOf gives -1, so going back
        // wraps to the last and going forward lands on 0.
        if (Utilities.randomInt(2) == 0)
        {
            waypointPosition = validWaypoints.indexOf(closestWaypoint) - 1;
            if (waypointPosition < 0)
            {
                waypointPosition = validWaypoints.size() - 1;
            }
        }
        else
        {
            waypointPosition = validWaypoints.indexOf(closestWaypoint) + 1;
            if (waypointPosition >= validWaypoints.size())
            {
                waypointPosition = 0;
            }
        }
        OrderedPair nextWaypoint = validWaypoints.get(waypointPosition);
        
        // Select a random coordinate +/- 6 squares around the new waypoint
        ArrayList<OrderedPair> validCoordinates = pathFinder.getCoordinatesInRange(
                nextWaypoint.getX(), nextWaypoint.getY(), 6, false,
                thisMobFlags.getBlockMapGroup());
        OrderedPair randomCoordinate = validCoordinates.get(
                Utilities.randomInt(validCoordinates.size()));
        
        // On a null coordinate the step stays at finding a waypoint and retries on the next tick.
        if (randomCoordinate != null)
        {
            // Set assignment to new coordinates
            Assignment assignment = thisMob.getAssignment();
            assignment.reset();
            assignment.setPrimaryCoordinates(randomCoordinate);
            assignment.setAssignmentType(Assignment.AssignmentType.PATROL);
            assignment.finalizeAssignment();
            
            // Pathfind to new waypoint
            requestPath(randomCoordinate);
            aiStep = PATHFIND_TO_WAYPOINT;
        }
    }
    
    /**
     * Pathfind to an assigned waypoint.
     * 
     * @throws SlickException Slick2D exception
     */
    private void pathfindToWaypoint () throws SlickException
    {
        thisMob.setCurrentTask(Text.getText("aiTask.golemPatrolBehavior.pathfindToWaypoint"));
        
        runPath();
        
        if (pathFailed)
        {
            aiStep = FIND_WAYPOINT;
            return;
        }
        else if (pathCompleted)
        {
            // After arrival the AI restarts from the start node so the next behavior is chosen
            // fresh.
            switchNode(resetBranch);
            return;
        }
    }
}
