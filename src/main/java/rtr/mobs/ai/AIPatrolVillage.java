/*
 * Walks a guard around the ranger waypoints at dawn or during a blood moon. Each trip moves from
 * the waypoint found nearest the mob to a neighbor of it in list order, in either direction. When
 * there are no waypoints, the mob is not a guard or the time does not fit, execute hands off to
 * the front-line patrol node. Otherwise aiStep alternates between choosing a tile near the next
 * waypoint and running the path. Arrival gives XP and, if flagged, god patrol XP, then returns to
 * the start node; a failed path picks again.
 */
package rtr.mobs.ai;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.TimeModule;
import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.mobs.jobs.MobJobBase;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class AIPatrolVillage extends AIBase {
 
    private static final int FIND_WAYPOINT = 0;
    private static final int PATHFIND_TO_WAYPOINT = 1;
    
    private static AIBase resetBranch;
    private static AIBase failBranch;
    
    public AIPatrolVillage(MobBase mob) {
        super(mob);
        super.aiName = AIName.AI_RANGER_PATROL_VILLAGE;
        super.interruptAll = true;
    }
    
    @Override
    public boolean allowRun() {
        if (super.thisMobFlags.getAllowWork() && super.thisMob.getMobJobType() != MobJobBase.MobJobType.NONE) {
            return true;
        }
        return false;
    }

    @Override
    public boolean tryRun() {
        return allowRun();
    }
    
    @Override
    public void execute() throws SlickException {
        super.execute();
        if (super.interruptCheck()) {
            return;
        }
        resetBranch = super.thisMob.getAIStart();
        // Every failure here falls back to front-line patrol, which runs its own time and guard
        // checks.
        failBranch = super.thisMob.getAIPatrolFrontLine();
        if (super.waypoint.getRangerWaypoints().size() <= 0) {
            super.switchNode(failBranch);
            return;
        }
        if (!super.thisMob.getMobJobType().getJob().isGuard()) {
            super.switchNode(failBranch);
            return;
        }
        // Runs only at dawn, or at any time during a blood moon.
        if (super.time.getTimeOfDay() != TimeModule.TimeOfDay.DAWN 
                && !super.time.isBloodMoon()) {
            super.switchNode(failBranch);
            return;
        }
        switch (super.aiStep) {
            case FIND_WAYPOINT:
                this.findWaypoint();
                break;
            case PATHFIND_TO_WAYPOINT:
                this.pathfindToWaypoint();
                break;
        }
    }
    
    private void findWaypoint() throws SlickException {
        ArrayList<OrderedPair> waypoints = super.waypoint.getRangerWaypoints();
        ArrayList<OrderedPair> validWaypoints = new ArrayList<>();
        // Filtering keeps the original waypoint order, so neighbors in validWaypoints are
        // neighbors in the ranger list with unreachable entries skipped.
        for (OrderedPair o : waypoints) {
            if (super.thisMob.canReach(o)) {
                validWaypoints.add(o);
            }
        }
        if (validWaypoints.size() <= 0) {
            super.switchNode(failBranch);
            return;
        } 
        // The starting waypoint is whichever one searchFor picks from the mob's tile among the
        // reachable waypoints.
        OrderedPair closestWaypoint = super.pathFinder.searchFor(super.thisMob.getTileX(), super.thisMob.getTileY(), 
                validWaypoints, false, true, super.thisMobFlags.getBlockMapGroup());
        int waypointPosition = 0;
        // A coin flip picks the direction, and the index wraps at both ends. With 4 valid
        // waypoints and the start at index 0, going backward gives -1, which wraps to 3. Starting
        // at index 3 and going forward gives 4, which wraps to 0. If indexOf returns -1, forward
        // yields 0 and backward yields the last index.
        if (Utilities.randomInt(2) == 0) {
            waypointPosition = validWaypoints.indexOf(closestWaypoint) - 1;
            if (waypointPosition < 0) {
                waypointPosition = validWaypoints.size() - 1;
            }
        } else {
            waypointPosition = validWaypoints.indexOf(closestWaypoint) + 1;
            if (waypointPosition >= validWaypoints.size()) {
                waypointPosition = 0;
            }
        }
        OrderedPair nextWaypoint = validWaypoints.get(waypointPosition);
        // Searches a radius of 6 around the waypoint, wider than the 3 used for front-line patrol.
        ArrayList<OrderedPair> validCoordinates = super.pathFinder.getCoordinatesInRange(nextWaypoint.getX(), nextWaypoint.getY(), 
                6, false, super.thisMobFlags.getBlockMapGroup());
        if (validCoordinates.size() <= 0) {
            super.switchNode(failBranch);
            return;
        }
        OrderedPair randomCoordinate = validCoordinates.get(Utilities.randomInt(validCoordinates.size()));
        if (randomCoordinate != null) {
            Assignment assignment = super.thisMob.getAssignment();
            assignment.reset();
            assignment.setPrimaryCoordinates(randomCoordinate);
            assignment.setAssignmentType(Assignment.AssignmentType.PATROL);
            assignment.finalizeAssignment();
            super.requestPath(randomCoordinate);
            super.aiStep = PATHFIND_TO_WAYPOINT;
        } else {
            super.switchNode(failBranch);
        }
    }
    
    private void pathfindToWaypoint() throws SlickException {
        super.thisMob.setCurrentTask(Text.getText("aiTask.rangerPatrolVillage.pathfindToWaypoint"));
        super.runPath();
        // A failed path returns to waypoint selection instead of leaving the node.
        if (super.pathFailed) {
            super.aiStep = FIND_WAYPOINT;
        } else if (super.pathCompleted) {
            super.thisMob.awardXP(Utilities.randomInt(2) + 2);
            if (super.thisMobFlags.getAllowGodExperience()) {
                super.god.increaseGodXP(.01, GodModule.GodXPType.PATROLLING);
            }
            super.switchNode(resetBranch);
        }
    }
}
