/*
 * Sends a guard to a random tile near a front-line waypoint during dusk, night or an eclipse, and
 * records the trip as a patrol assignment. execute hands off to the capture-animals node when the
 * mob is not a guard or the time does not fit. Otherwise aiStep alternates between picking a
 * destination and running the path. A failed path picks a new waypoint. Arrival awards the mob XP
 * and, if its flags allow, god patrol XP, then returns to the start node.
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

public class AIPatrolFrontLine extends AIBase {

    private static final int FIND_WAYPOINT = 0;
    private static final int PATHFIND_TO_WAYPOINT = 1;
    
    /**
     * Static fields shared by all instances, reassigned from the current mob on every execute.
     */
    private static AIBase resetBranch;
    private static AIBase failBranch;
    
    public AIPatrolFrontLine(MobBase mob) {
        super(mob);
        super.aiName = AIName.AI_RANGER_PATROL_FRONT_LINE;
        super.interruptAll = true;
    }
    
    @Override
    public boolean allowRun() {
        // Any job other than NONE passes here; whether the job is a guard job is checked later in
        // execute.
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
        failBranch = super.thisMob.getAICaptureAnimals();
        if (!super.thisMob.getMobJobType().getJob().isGuard()) {
            super.switchNode(failBranch);
            return;
        }
        // Patrol continues only at dusk or night, or at any time during an eclipse.
        if (super.time.getTimeOfDay() != TimeModule.TimeOfDay.DUSK 
                && super.time.getTimeOfDay() != TimeModule.TimeOfDay.NIGHT
                && !super.time.isEclipse()) {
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
        // A null waypoint sends the mob to the fail node.
        OrderedPair nextWaypoint = super.waypoint.getRandomFrontLinesWaypoint(super.thisMob);
        if (nextWaypoint == null) {
            super.switchNode(failBranch);
            return;
        }
        // Candidate tiles come from getCoordinatesInRange around the waypoint, with radius 3 and
        // the mob's block map group.
        ArrayList<OrderedPair> validCoordinates = super.pathFinder.getCoordinatesInRange(nextWaypoint.getX(), nextWaypoint.getY(), 
                3, false, super.thisMobFlags.getBlockMapGroup());
        if (validCoordinates.size() > 0) {
            OrderedPair randomCoordinate = validCoordinates.get(Utilities.randomInt(validCoordinates.size()));
            // If the random pick is null, aiStep stays at FIND_WAYPOINT, so the next call tries
            // another waypoint.
            if (randomCoordinate != null) {
                Assignment assignment = super.thisMob.getAssignment();
                // The assignment is reset before its coordinates and type are set, and it is
                // finalized only after both are in place.
                assignment.reset();
                assignment.setPrimaryCoordinates(randomCoordinate);
                assignment.setAssignmentType(Assignment.AssignmentType.PATROL);
                assignment.finalizeAssignment();
                super.requestPath(randomCoordinate);
                super.aiStep = PATHFIND_TO_WAYPOINT;
            }
        } else {
            super.switchNode(failBranch);
        }
    }
    
    private void pathfindToWaypoint() throws SlickException {
        super.thisMob.setCurrentTask(Text.getText("aiTask.rangerPatrolFrontLine.pathfindToWaypoint"));
        super.runPath();
        if (super.pathFailed) {
            super.aiStep = FIND_WAYPOINT;
        } else if (super.pathCompleted) {
            // XP is 2 plus a random draw bounded by 2, and is awarded only on arrival.
            super.thisMob.awardXP(Utilities.randomInt(2) + 2);
            if (super.thisMobFlags.getAllowGodExperience()) {
                super.god.increaseGodXP(.01, GodModule.GodXPType.PATROLLING);
            }
            super.switchNode(resetBranch);
        }
    }
}
