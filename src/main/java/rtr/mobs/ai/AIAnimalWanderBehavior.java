/*
 * Sends a mob to a waypoint tied to one of its preferred resource types, as a wander step in the
 * mob's AI tree. tryRun requires the flag, a zero random roll, at least one waypoint, and no
 * waypoint within distance 8 of the mob. execute then runs two steps in order. findBestWaypoint
 * gathers reachable waypoints, prefers ones outside built-object range with a small same-type
 * group nearby, asks the path finder for the closest, and requests a path. pathfindToWaypoint
 * follows that path until it completes or fails. Every exit returns control to the mob's AI start
 * node.
 */
package rtr.mobs.ai;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.newdawn.slick.SlickException;

import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.objects.rangebuilder.RangeBuilder;
import rtr.resources.ResourceModule;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class AIAnimalWanderBehavior extends AIBase {

    /**
     * Values of aiStep: findBestWaypoint moves from the first to the second, and the second step
     * ends by leaving this node.
     */
    private static final int FIND_BEST_WAYPOINT = 0;
    private static final int PATHFIND_TO_WAYPOINT = 1;

    /**
     * Static, so every instance shares it; execute reassigns it from the current mob before any
     * step reads it.
     */
    private static AIBase resetBranch;

    public AIAnimalWanderBehavior(MobBase _thisMob) {
        super(_thisMob);
        aiName = AIName.AI_ANIMAL_WANDER_BEHAVIOR;
        interruptAll = true;
    }

    @Override
    public boolean allowRun() {
        return thisMobFlags.getAllowAnimalWanderBehavior();
    }

    @Override
    public boolean tryRun() {
        if (!allowRun()) {
            return false; // cannot activate flag false
        }
        // Activation needs a zero roll, so a larger configured chance value makes this behavior
        // start less often.
        if (Utilities.randomInt(thisMobFlags.getAnimalWanderBehaviorChance()) != 0) {
            return false; // random chance to activate
        }

        ArrayList<OrderedPair> allWaypoints = new ArrayList<>();

        for (ResourceModule.ResourceType type : thisMobFlags.getAnimalWanderBehaviorPreferredResources()) {
            ArrayList<OrderedPair> thisTypeWaypoints = waypoint.getAnimalResourceWaypoints(type);
            if (thisTypeWaypoints != null && thisTypeWaypoints.size() > 0) {
                allWaypoints.addAll(thisTypeWaypoints);
            }
        }

        if (allWaypoints.size() <= 0) {
            return false; // no useable waypoints
        }

        // makes sure mob doesn't grab waypoint it is already next to
        for (OrderedPair point : allWaypoints) {
            // One waypoint within distance 8 of the mob blocks activation, even when other
            // preferred waypoints lie far away.
            if (Utilities.coordinatesWithin(point.getX(), point.getY(), thisMob.getTileX(), thisMob.getTileY(), 8)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void execute() throws SlickException {
        super.execute();
        if (interruptCheck()) {
            return; // reset AI after check, when necessary
        }
        // Set only after the interrupt check, so an interrupted call leaves the previous value in
        // place.
        resetBranch = thisMob.getAIStart();

        switch (aiStep) {
            case FIND_BEST_WAYPOINT:
                findBestWaypoint();
                break;
            case PATHFIND_TO_WAYPOINT:
                pathfindToWaypoint();
                break;
        }
    }

    private void findBestWaypoint() throws SlickException {
        HashMap<ResourceModule.ResourceType, ArrayList<OrderedPair>> allWaypoints = new HashMap<>();

        // Waypoints are collected again here, keyed by resource type, and types with a null or
        // empty list are left out so the map size counts only usable sources.
        for (ResourceModule.ResourceType type : thisMobFlags.getAnimalWanderBehaviorPreferredResources()) {
            ArrayList<OrderedPair> thisTypeWaypoints = waypoint.getAnimalResourceWaypoints(type);
            if (thisTypeWaypoints != null && thisTypeWaypoints.size() > 0) {
                allWaypoints.put(type, thisTypeWaypoints);
            }
        }

        if (allWaypoints.size() <= 0) {
            switchNode(resetBranch);
            return; // no waypoint sources available, reset
        }

        ArrayList<OrderedPair> validWaypoints = new ArrayList<>();

        // Lists from all types are merged, unreachable points are dropped, and the contains check
        // relies on OrderedPair equality so a point listed under two types is kept once.
        for (ArrayList<OrderedPair> list : allWaypoints.values()) {
            for (OrderedPair point : list) {
                if (!thisMob.canReach(point)) {
                    continue; // can not path to the waypoint
                }
                if (validWaypoints.contains(point)) {
                    continue; // only add unique and valid waypoints to list
                }
                validWaypoints.add(point);
            }
        }

        if (validWaypoints.size() <= 0) {
            switchNode(resetBranch);
            return; // no valid waypoints available, reset
        }

        ArrayList<OrderedPair> idealWaypoints = new ArrayList<>();

        if (idealWaypoints.size() <= 0) {
            for (OrderedPair point : validWaypoints) {
                // A positive value on the range-and-desirability layer at the point's tile keeps
                // it out of the ideal list only; it can still be chosen through the fallback
                // below.
                if (object.getRangeMap(RangeBuilder.RangeMapLayer.RANGE_AND_DISIRABILITY)[point.getX()][point.getY()] > 0) {
                    continue; // skip waypoints inside the range of built objects
                }
                // A point can become ideal only while group preference is on; with it off nothing
                // is added, and the fallback below uses every valid waypoint.
                if (thisMobFlags.isAnimalWanderBehaviorPreferGroups()) {
                    // Example: with a maximum size of 3, a point with 3 or more mobs of this type
                    // within 24 tiles is skipped, while 2 leaves it a candidate.
                    ArrayList<MobBase> nearbyMobs = mob.getMobsNearby(point.getX(), point.getY(), 24, thisMob.getMobType());
                    if (nearbyMobs.size() >= thisMobFlags.getAnimalWanderBehaviorPreferGroupsMaxiumumSize()) {
                        continue; // exclude if group of same type mob is too big
                    }
                    // The second query is by mob group, and any mob in it of a different type
                    // disqualifies the point.
                    nearbyMobs = mob.getMobsNearby(point.getX(), point.getY(), 24, thisMob.getMobGroup());
                    boolean otherTypeNearby = false;
                    for (MobBase nearby : nearbyMobs) {
                        if (nearby.getMobType() != thisMob.getMobType()) {
                            otherTypeNearby = true;
                            break;
                        }
                    }
                    if (!otherTypeNearby) {
                        idealWaypoints.add(point); // only mobs of the same type nearby, so the waypoint is ideal
                    }
                }
            }
        }

        if (idealWaypoints.size() <= 0) {
            idealWaypoints = validWaypoints; // if no idea waypoints, then just use what is available
        }

        // the ideal waypoints will be subject to closest
        OrderedPair closestWaypoint = pathFinder.searchFor(thisMob.getTileX(), thisMob.getTileY(), idealWaypoints, false, true, thisMobFlags.getBlockMapGroup());

        // The path finder chooses among the ideal points from the mob's tile using its block map
        // group, and the step advances right after the path request.
        requestPath(closestWaypoint);

        aiStep = PATHFIND_TO_WAYPOINT; // increase step
    }

    private void pathfindToWaypoint() throws SlickException {
        // runPath is called on every tick while the mob is in this step.
        thisMob.setCurrentTask(Text.getText("aiTask.animalWanderBehavior.pathfindToWaypoint"));
        runPath();

        // Completion and failure both end the wander at the start node, so a failed path is not
        // retried here.
        if (pathCompleted || pathFailed) {
            switchNode(resetBranch); // reset once the path has ended
        }
    }

}
