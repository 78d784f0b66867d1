/*
 * Delivers carried resources to road tiles selected for construction, one resource per visit, as a
 * step machine that execute drives through aiStep. FIND_WORK picks a road tile and stores it in
 * the assignment's secondary coordinates. PATHFIND_TO_ROAD walks there and may detour through
 * PATHFIND_TO_EXTRA_RESOURCE and PICKUP_EXTRA_RESOURCE to collect a matching nearby ground
 * resource, whose tile is kept in the primary coordinates. DROP_OFF_RESOURCE places the resource
 * and loops back to FIND_WORK while anything is still carried. Dead ends hand off to the courier
 * delivery branch, and running out of resources hands off to road work.
 */
package rtr.mobs.ai;

import java.util.ArrayList;
import java.util.HashMap;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.mobs.jobs.MobJobBase;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule;
import rtr.road.RoadModule;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class AIDeliverRoadConstructionResourceInHand extends AIBase {

    /**
     * Values stored in aiStep; execute dispatches on them, and an unmatched value does nothing.
     */
    private static final int FIND_WORK = 0;
    private static final int PATHFIND_TO_ROAD = 1;
    private static final int DROP_OFF_RESOURCE = 2;
    private static final int PATHFIND_TO_EXTRA_RESOURCE = 3;
    private static final int PICKUP_EXTRA_RESOURCE = 4;

    /**
     * Static, so shared by every instance, but execute reassigns both from the current mob before
     * any step runs, so switchNode calls always go to that mob's own branches.
     */
    private static AIBase failWithResourceBranch;
    private static AIBase nextBranch;

    public AIDeliverRoadConstructionResourceInHand(MobBase m) {
        super(m);

        aiName = AIBase.AIName.AI_DELIVER_ROAD_RESOURCE_IN_HAND;

        interruptAll = true;
    }

    @Override
    public boolean allowRun() {
        // The node only runs while the mob carries something, and tryRun applies the same test.
        return thisMob.hasCarriedResources();
    }

    @Override
    public boolean tryRun() {
        return allowRun();
    }

    @Override
    public void execute() throws SlickException {
        super.execute();

        // When the interrupt check fires, this tick ends before any step runs.
        if (interruptCheck()) {
            return;
        }

        failWithResourceBranch = thisMob.getAIDeliverCourierResourceInHand();
        nextBranch = thisMob.getAIRoadWork();

        switch (aiStep) {
            case FIND_WORK:
                findWork();
                break;
            case PATHFIND_TO_ROAD:
                pathfindToRoad();
                break;
            case DROP_OFF_RESOURCE:
                dropOffResource();
                break;
            case PATHFIND_TO_EXTRA_RESOURCE:
                pathfindToExtraResource();
                break;
            case PICKUP_EXTRA_RESOURCE:
                pickupExtraResource();
                break;
            default:
                break;
        }
    }

    private void findWork() throws SlickException {

        MobJobBase.MobJobType jobType = thisMob.getMobJobType();

        // A mob without a job cannot deliver to roads, so its cargo goes to the courier branch.
        if (jobType == MobJobBase.MobJobType.NONE) {
            switchNode(failWithResourceBranch);
            return;
        }

        Assignment assignment = thisMob.getAssignment();
        OrderedPair deliveryOut = assignment.getSecondaryCoordinates();

        // A target already stored in the assignment is reused without rechecking it; only a
        // missing one triggers the search below.
        if (deliveryOut == null) {

            MobJobBase job = jobType.getJob();
            ResourceModule.ResourceType resourceTypeCarried = thisMob.getCarriedResourcesListType();

            if (!job.canWorkerDeliverRoadConstruction(resourceTypeCarried)) {
                switchNode(failWithResourceBranch);
                return;
            }

            HashMap<OrderedPair, RoadModule.RoadType> roadSelectionList = workSelection.getRoadSelectionMapArray();

            // Copying the keys lets entries be removed without touching the selection map itself.
            ArrayList<OrderedPair> roadSelectionListFiltered = new ArrayList<>();
            roadSelectionListFiltered.addAll(roadSelectionList.keySet());

            //Remove all roads that are already assigned to a mob for delivery.
            ArrayList<MobBase> mobList = mob.getMobsByGroup(MobBase.MobGroup.VILLAGER, false);
            // Villagers without an assignment, whose job cannot deliver road resources, or with no
            // secondary target are skipped; every other villager's secondary target is dropped
            // from the candidates.
            for (MobBase m : mobList) {
                if (m.getAssignment() == null) {
                    continue;
                }

                if (m.getMobJobType().getJob().canWorkerDeliverRoadConstruction() == false) {
                    continue;
                }

                if (m.getAssignment().getSecondaryCoordinates() == null) {
                    continue;
                }

                // Removal by value relies on OrderedPair equality, and since map keys are
                // distinct, at most one entry goes per mob.
                roadSelectionListFiltered.remove(m.getAssignment().getSecondaryCoordinates());
            }

            if (roadSelectionListFiltered.size() <= 0) {
                switchNode(failWithResourceBranch);
                return;
            }

            ArrayList<OrderedPair> validRoads = new ArrayList<>();

            for (OrderedPair o : roadSelectionListFiltered) {

                // When the mob's flag is set, threatened road tiles are skipped.
                if (thisMob.getMobFlags().canIgnoreThreatenedTiles()
                        && map.getMapThreatMap().isTileThreatened(o)) {
                    continue;
                }

                // The tile must need exactly the carried type next; a road still waiting on
                // another type is passed over.
                if (road.getNextRequiredResource(o.getX(), o.getY()) != resourceTypeCarried) {
                    continue;
                }

                if (!thisMob.canReach(o, true)) {
                    continue;
                }

                // Any tile that already has something on the ground is excluded, so two deliveries
                // don't pile up on one road tile.
                ResourceBase resourceOnGround = resource.getResourceOnGround(o.getX(), o.getY());

                if (resourceOnGround != null) {
                    continue;
                }

                validRoads.add(o);
            }

            if (validRoads.size() == 0) {
                switchNode(failWithResourceBranch);
                return;
            }

            // The path finder chooses the target from the surviving candidates, starting at the
            // mob's current tile.
            deliveryOut = pathFinder.searchFor(thisMob.getTileX(), thisMob.getTileY(), validRoads,
                    false, true, thisMobFlags.getBlockMapGroup());

        }

        // deliveryOut was read before the reset, so a reused target survives being cleared and
        // rewritten.
        assignment.reset();

        assignment.setSecondaryCoordinates(deliveryOut);
        assignment.setAssignmentType(Assignment.AssignmentType.DELIVERY);
        assignment.finalizeAssignment();

        requestPath(deliveryOut);

        aiStep = PATHFIND_TO_ROAD;

    }

    private void pathfindToRoad() throws SlickException {
        thisMob.setCurrentTask(Text.getText("aiTask.deliverRoadConstructionResourceInHand.pathfindToRoad"));
        // runPath advances movement and updates the pathCompleted and pathFailed flags tested
        // below.
        runPath();

        // The threat test comes first, so a target that became threatened is dropped even on the
        // tick the mob arrives.
        if (thisMob.getMobFlags().canIgnoreThreatenedTiles()
                && map.getMapThreatMap().isTileThreatened(thisMob.getAssignment().getSecondaryCoordinates())) {
            thisMob.getAssignment().reset();
            aiStep = FIND_WORK;
            return;
        }

        if (pathCompleted) {
            //Successfully reached our target road
            aiStep = DROP_OFF_RESOURCE;
            return;
        }

        if (pathFailed) {
            //Couldn't reach, reset
            thisMob.getAssignment().reset();
            aiStep = FIND_WORK;
            return;
        }

        // Checked only while the walk is still under way; searchForMore has already requested the
        // detour path when it returns true.
        if (searchForMore()) {
            //Found additional work along the way
            aiStep = PATHFIND_TO_EXTRA_RESOURCE;
            return;
        }
    }

    private void dropOffResource() throws SlickException {
        OrderedPair coordinates = thisMob.getAssignment().getSecondaryCoordinates();
        int workX = coordinates.getX();
        int workY = coordinates.getY();
        int tileX = thisMob.getTileX();
        int tileY = thisMob.getTileY();

        // Delivery needs the mob on the exact target tile and that tile still selected for a road;
        // if the selection was removed meanwhile, the cargo goes to the courier branch.
        if (workX == tileX && workY == tileY
                && workSelection.getRoadSelectionMapArray().containsKey(coordinates)) {

            // Awards a random amount of XP plus 5 for each resource delivered.
            thisMob.awardXP(Utilities.randomInt(5) + 5);

            if (thisMobFlags.getAllowGodExperience()) {
                god.increaseGodXP(0.01, GodModule.GodXPType.DELIVERING_RESOURCES_TO_ROAD);
            }

            //If there are resources on the ground, move them all out of the way
            ResourceBase resourceOnGroundCheck = resource.getResourceOnGround(tileX, tileY);
            // Any pile already here is moved to an open space first, so the tile holds only the
            // delivered resource.
            if (resourceOnGroundCheck != null) {
                OrderedPair o = resource.findOpenSpace(tileX, tileY, thisMobFlags.getBlockMapGroup());
                resource.moveResourcesOnGround(tileX, tileY, o.getX(), o.getY(), resourceOnGroundCheck);
            }

            //Drop off the resource on the ground
            resource.setResourcesOnGround(tileX, tileY, thisMob.removeFirstCarriedResource());

            // Clearing the assignment makes FIND_WORK search for a new road tile rather than reuse
            // this one.
            if (thisMob.getCarriedResourcesList().size() > 0) {
                //Still have resources on hand, go back to pathfinding
                thisMob.getAssignment().reset();
                aiStep = FIND_WORK;
            } else {
                //All out of resources
                switchNode(nextBranch);
            }
        } else {
            //Target location not found, go back
            switchNode(failWithResourceBranch);
        }
    }

    private void pathfindToExtraResource() throws SlickException {
        thisMob.setCurrentTask(Text.getText("aiTask.deliverRoadConstructionResourceInHand.pathfindToExtraResource"));
        runPath();

        // The primary coordinates were set by searchForMore to the tile of the resource being
        // fetched.
        OrderedPair o = thisMob.getAssignment().getPrimaryCoordinates();
        ResourceBase r = resource.getResourceOnGround(o.getX(), o.getY());

        // The detour is abandoned if the path failed, the pile is gone, is threatened, is now
        // wanted by a road, or no longer matches the carried type.
        if (pathFailed
                || r == null
                || (thisMobFlags.canIgnoreThreatenedTiles() && map.getMapThreatMap().isResourceThreatened(r))
                || road.isResourceNeededForRoad(r)
                || r.getType() != thisMob.getCarriedResourcesListType()) {
            // The mob returns to its road target if it can still reach it; otherwise the whole
            // assignment is dropped.
            if (thisMob.canReach(thisMob.getAssignment().getSecondaryCoordinates(), true)) {
                requestPath(thisMob.getAssignment().getSecondaryCoordinates());
                aiStep = PATHFIND_TO_ROAD;
                return;
            }
            //We can't return to our original road, release assignment and find work again
            thisMob.getAssignment().reset();

            aiStep = FIND_WORK;
            return;
        }

        if (pathCompleted) {
            aiStep = PICKUP_EXTRA_RESOURCE;
        }
    }

    private void pickupExtraResource() throws SlickException {
        int tileX = thisMob.getTileX();
        int tileY = thisMob.getTileY();

        Assignment assignment = thisMob.getAssignment();

        ResourceBase resourceOnGround = resource.getResourceOnGround(tileX, tileY);

        // The pile is taken only if it is one recorded by searchForMore. Either way the mob then
        // heads back to the road target kept in the secondary coordinates.
        if (resourceOnGround != null
                && assignment.containsPickupResources(resourceOnGround)) {
            //Pickup the resources
            thisMob.addCarriedResource(resourceOnGround);

            thisMob.getAssignment().removePickupResources(resourceOnGround);
        }

        requestPath(thisMob.getAssignment().getSecondaryCoordinates());
        aiStep = PATHFIND_TO_ROAD;
    }

    //Return true if found more work
    private boolean searchForMore() throws SlickException {
        // No detour is attempted once the mob cannot carry more.
        if (!thisMob.canCarryMore()) {
            return false;
        }

        int tileX = thisMob.getTileX();
        int tileY = thisMob.getTileY();

        // The last searched tile is stored on the mob, so a search runs at most once per tile
        // reached while walking.
        if (thisMob.getWorkFindExtraResourcesLastX() == tileX
                && thisMob.getWorkFindExtraResourcesLastY() == tileY) {
            //We have already searched here, don't do it again
            return false;
        }

        //Store where we last search for work, to prevent searching again where we have previous searched
        thisMob.setWorkFindExtraResourcesLastX(tileX);
        thisMob.setWorkFindExtraResourcesLastY(tileY);

        Assignment assignment = thisMob.getAssignment();

        // A count of zero or less means no road still needs resources, so nothing extra is worth
        // fetching.
        int resourcesNeeded = AIUtilities.getTotalNeededRoadResourcesCount(thisMob);

        if (resourcesNeeded <= 0) {
            //We don't need resources
            return false;
        }

        ArrayList<ResourceBase> resourcesInRange = resource.getResourcesNearby(tileX, tileY, thisMobFlags.getWorkFindExtraResourcesDistance());

        if (resourcesInRange.size() > 0) {
            // The raw nearby list is narrowed again by the same distance, using the mob's block
            // map group.
            resourcesInRange = resource.cullResourcesByDistance(tileX, tileY,
                    thisMobFlags.getWorkFindExtraResourcesDistance(), resourcesInRange, thisMobFlags.getBlockMapGroup());

            if (resourcesInRange.size() > 0) {

                //Remove all resources we cannot pickup
                for (int i = resourcesInRange.size() - 1; i >= 0; i--) {
                    ResourceBase r = resourcesInRange.get(i);

                    if (r.getType() != thisMob.getCarriedResourcesListType()
                            || r.isAssigned()
                            || (thisMobFlags.canIgnoreThreatenedTiles() && map.getMapThreatMap().isResourceThreatened(r))
                            || road.isResourceNeededForRoad(r)) {
                        resourcesInRange.remove(i);
                    }
                }

                if (resourcesInRange.size() > 0) {
                    // The path finder picks among the remaining piles from the mob's tile; a null
                    // result means none was chosen.
                    OrderedPair pickupCoordinatesOut = pathFinder.searchForResource(thisMob.getTileX(), thisMob.getTileY(),
                            resourcesInRange, false, true, thisMobFlags.getBlockMapGroup());

                    if (pickupCoordinatesOut != null) {
                        //Found resource to be pickup up
                        ResourceBase r = resource.getResourceOnGround(pickupCoordinatesOut.getX(), pickupCoordinatesOut.getY());

                        assignment.setPrimaryCoordinates(r.getTileX(), r.getTileY());
                        assignment.addPickupResources(r);
                        // This replaces the path to the road, whose target stays in the secondary
                        // coordinates so later steps can request it again.
                        requestPath(r.getTileX(), r.getTileY());
                        return true;
                    }
                }
            }
        }

        return false;
    }

}
