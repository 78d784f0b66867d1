package rtr.mobs.ai.corruption;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.mobs.ai.AIBase;
import rtr.objects.ObjectBase;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/**
 * State machine for a mob already carrying resources. It picks a corruption building under
 * construction that accepts the carried type, walks to an interact tile beside it and drops off
 * one resource per tick. On the way it may detour to pick up more of the same type. aiStep holds
 * the current step.
 */
public class AICorruptionDeliverResourceInHand extends AIBase {



    /**
     * AI step Find Work
     */
    private static final int FIND_WORK = 0;



    /**
     * AI step Pathfind To Building
     */
    private static final int PATHFIND_TO_BUILDING = 1;



    /**
     * AI step Drop Off Resource
     */
    private static final int DROP_OFF_RESOURCE = 2;



    /**
     * AI step Pathfind To Extra Resource
     */
    private static final int PATHFIND_TO_EXTRA_RESOURCE = 3;



    /**
     * AI step Pick Up Extra Resource
     */
    private static final int PICKUP_EXTRA_RESOURCE = 4;



    /**
     * AI node for resetting at the Start
     */
    private static AIBase resetBranch;



    /**
     * AI node for delivering the carried resource to a road instead
     */
    private static AIBase failWithResourceBranch;



    /**
     * Creates an instance of the AI
     *
     * @param m MobBase object this AI is part of
     */
    public AICorruptionDeliverResourceInHand(MobBase m) {
        super(m);
        aiName = AIName.AI_CORRUPTION_DELIVER_RESOURCE_IN_HAND;
        interruptAll = true;
    }



    /**
     * Returns true if the AI can be run
     *
     * @return True if the AI can be run
     */
    @Override
    public boolean allowRun() {
        // Every step below relies on getCarriedResourcesListType describing what is in hand, so
        // this node only runs while the mob carries something.
        return thisMob.hasCarriedResources();
    }



    /**
     * Checks whether the AI can be run
     *
     * @return True if the AI can be run
     */
    @Override
    public boolean tryRun() {
        return allowRun();
    }



    /**
     * Executes the action
     *
     * @throws SlickException when it is unable to perform the action
     */
    @Override
    public void execute() throws SlickException {
        super.execute();
        if (interruptCheck()) {
            return;
        }
        // These branch fields are static and shared by every instance, so they are re-read from
        // this mob on each tick before any step can switch to them.
        resetBranch = thisMob.getAIStart();
        failWithResourceBranch = thisMob.getAICorruptionDeliverRoadResourceInHand();

        // Any aiStep value outside 0 to 4 does nothing this tick.
        switch (aiStep) {
            case FIND_WORK:
                findWork();
                break;
            case PATHFIND_TO_BUILDING:
                pathfindToBuilding();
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
        }

    }



    /**
     * Finds a Work
     *
     * @throws SlickException when it is unable to find work
     */
    private void findWork() throws SlickException {

        Assignment assignment = thisMob.getAssignment();
        ObjectBase deliveryOut = assignment.getDeliveryObject();

        // A delivery object already in the assignment is reused. The building search only runs
        // when none is set, for example after pickupResource in the ground node has preset one.
        if (deliveryOut == null) {

            ResourceModule.ResourceType resourceTypeCarried = thisMob.getCarriedResourcesListType();

            ArrayList<ResourceModule.ResourceType> canDeliverResources = new ArrayList<>();

            //Iterate through each object
            ArrayList<ObjectBase> objectList = object.getObjectsByGroup(MobBase.MobGroup.MONSTER);
            // First pass only proves that at least one candidate exists; it stops at the first
            // match, so canDeliverResources holds at most one entry.
            for (ObjectBase objectCheck : objectList) {

                //Must not be inactive
                if (objectCheck.isPaused()) continue;

                //Must be waiting for resource
                if (!objectCheck.getObjectFlags().canBuildingBeBuilt(resourceTypeCarried) ) continue;

                //Must be reachable
                if (!thisMob.canReach(objectCheck)) continue;

                //Must be on corruption
                if (!objectCheck.isOnCorruption()) continue;

                //Must accept the resource
                if (objectCheck.getAcceptBuildResourceCount(resourceTypeCarried, -1) <= 0) continue;

                //So this object is alive, under construction, and waiting for the next delivery
                //It is reachable - so delivering to it is an option
                canDeliverResources.add(resourceTypeCarried);
                break;

            }

            //Ensure we found delivery opportunities
            if (canDeliverResources.size() == 0) {
                // No building takes the carried type, so delivery is handed to the road node with
                // the resource still in hand.
                switchNode(failWithResourceBranch);
                return;
            }

            //Iterate through objects again, this time actually gathering the objects
            ArrayList<ObjectBase> validObjects = new ArrayList<>();
            // Uses the same filters as the first pass; the two must stay in step, or this list can
            // come back empty after the first pass succeeded.
            for (ObjectBase objectCheck : objectList) {

                //Must not be inactive
                if (objectCheck.isPaused()) continue;

                //Must be waiting for resource
                if (!objectCheck.getObjectFlags().canBuildingBeBuilt(resourceTypeCarried) ) continue;

                //Must be reachable
                if (!thisMob.canReach(objectCheck)) continue;

                //Must be on corruption
                if (!objectCheck.isOnCorruption()) continue;

                //Must accept the resource
                if (objectCheck.getAcceptBuildResourceCount(resourceTypeCarried, -1) <= 0) continue;

                //So this object is alive, under construction, and waiting for the next delivery
                //It is reachable - so delivering to it is an option
                validObjects.add(objectCheck);

            }

            //Ensure we found delivery opportunities
            if (validObjects.size() == 0) {
                switchNode(failWithResourceBranch);
                return;
            }

            //Check object paths
            OrderedPair deliveryCoordinatesOut = pathFinder.searchForObject(thisMob.getTileX(), thisMob.getTileY() , validObjects, false, true, thisMobFlags.getBlockMapGroup());
            if (deliveryCoordinatesOut == null) {
                switchNode(failWithResourceBranch);
                return;
            }

            deliveryOut = object.getBuildingAtLocation(deliveryCoordinatesOut.getX(), deliveryCoordinatesOut.getY());

        }

        // The interact tile is taken before assignment.reset(), and the building is kept in a
        // local, so both survive the reset. dropOffResource later requires the mob to stand on
        // exactly this tile.
        OrderedPair randomOut = deliveryOut.getBestRandomInteractCoordinates(thisMob, true, false, true);

        assignment.reset();
        assignment.setDeliveryObject(deliveryOut);
        assignment.setPrimaryCoordinates(randomOut);
        assignment.setAssignmentType(Assignment.AssignmentType.DELIVERY);
        assignment.finalizeAssignment();

        //Once it is found: pathfind to it
        requestPath(randomOut);
        aiStep = PATHFIND_TO_BUILDING;

    }



    /**
     * Pathfind to the correct building
     *
     * @throws SlickException cannot pathfind
     */
    private void pathfindToBuilding() throws SlickException {

        // The variable must be set before getText so the task string can include the building
        // name.
        Text.setVariableText("buildingName", thisMob.getAssignment().getDeliveryObjectName());
        thisMob.setCurrentTask(Text.getText("aiTask.corruptionDeliverResourceInHand.pathfindToBuilding"));

        // runPath runs first so pathCompleted and pathFailed reflect this tick.
        runPath();

        ObjectBase deliveryObject = thisMob.getAssignment().getDeliveryObject();
        // The building vanished mid-route, so the assignment is dropped and the search starts
        // over.
        if (deliveryObject == null || !object.objectExists(deliveryObject)) {
            thisMob.getAssignment().reset();
            aiStep = FIND_WORK;
            return;
        }

        //If we made it to the building: drop off the resource we were carrying!
        if (pathCompleted) {
            aiStep = DROP_OFF_RESOURCE;
            return;
        }

        //Check if path failed
        if (pathFailed || !thisMob.canReach(goalCoordinates)) {

            //If we can still reach our delivery object: refresh the path to a random point around it
            if (deliveryObject != null && thisMob.canReach(deliveryObject) && deliveryObject.isOnCorruption()) {
                OrderedPair randomRecalc = deliveryObject.getBestRandomInteractCoordinates(thisMob, true, false, true);
                thisMob.getAssignment().setPrimaryCoordinates(randomRecalc);
                requestPath(randomRecalc);
            } else {
                //Otherwise: just give up and let this node work for us
                thisMob.getAssignment().reset();
                aiStep = FIND_WORK;
            }

            return;

        }

        // Only while still walking: a detour for more of the carried type requests its own path,
        // which replaces the path to the building.
        if (searchForMore()) {
            aiStep = PATHFIND_TO_EXTRA_RESOURCE;
            return;
        }
    }



    /**
     * Drops off the resource being carried into building
     *
     * @throws SlickException when it is unable to pathfind
     */
    private void dropOffResource() throws SlickException {

        //Ensure we're standing on the assigned drop off spot
        OrderedPair coordinates = thisMob.getAssignment().getPrimaryCoordinates();
        int workX = coordinates.getX();
        int workY = coordinates.getY();
        int tileX = thisMob.getTileX();
        int tileY = thisMob.getTileY();
        // Not on the assigned tile (for example, arrived somewhere else), so the assignment is
        // dropped and the search starts over.
        if (workX != tileX || workY != tileY) {
            thisMob.getAssignment().reset();
            aiStep = FIND_WORK;
            return;
        }

        ObjectBase deliveryBuilding = thisMob.getAssignment().getDeliveryObject();

        //Make sure building still exists - and it isn't full now
        ResourceModule.ResourceType resourceType = thisMob.getCarriedResourcesListType();
        // A stored count at or above the base count for this type means the building needs no
        // more.
        if (!object.objectExists(deliveryBuilding) ||
                deliveryBuilding.getResourceValueCount(resourceType) >= deliveryBuilding.getObjectFlags().getResourceValueBaseCount(resourceType)) {
            thisMob.getAssignment().reset();
            aiStep = FIND_WORK;
            return;
        }

        //Drop off the resource in the building
        thisMob.awardXP(Utilities.randomInt(5) + 5);

        // God XP is only granted for mobs whose flags allow it.
        if (thisMobFlags.getAllowGodExperience()) god.increaseGodXP(.01, GodModule.GodXPType.DELIVERING_RESOURCES_TO_CONSTRUCTION);

        // Only one resource is moved per call; the rest are delivered on later ticks.
        ResourceBase r = thisMob.removeFirstCarriedResource();
        deliveryBuilding.increaseStores(r);
        resource.setResourceInBuilding(deliveryBuilding, r);

        //If we still have more resources to deliver to the same spot, go ahead and do that
        if (thisMob.getCarriedResourcesList().size() > 0 && deliveryBuilding.getAcceptBuildResourceCount(resourceType, thisMob.getID()) > 0) {

            //If our tile is blocked: wait here and try again next step
            if (map.getMapData().getBlockMap(thisMobFlags.getBlockMapGroup())[tileX][tileY] > 0) return;

            // Each further drop walks to a newly chosen interact tile first.
            OrderedPair randomOut = deliveryBuilding.getBestRandomInteractCoordinates(thisMob, true, false, true);
            thisMob.getAssignment().setPrimaryCoordinates(randomOut);
            requestPath(randomOut);
            aiStep = PATHFIND_TO_BUILDING;
            return;

        }

        //Otherwise: reset assignment and get to work!!!
        switchNode(resetBranch);

    }



    /**
     * Pathfinds to the best corruption extra resource
     *
     * @throws SlickException cannot pathfind
     */
    private void pathfindToExtraResource() throws SlickException {

        Text.setVariableText("buildingName", thisMob.getAssignment().getDeliveryObjectName());
        thisMob.setCurrentTask(Text.getText("aiTask.corruptionDeliverResourceInHand.pathfindToExtraResource"));

        runPath();

        //Check if extra resource exists
        OrderedPair o = thisMob.getAssignment().getSecondaryCoordinates();
        // Secondary coordinates are only set by searchForMore.
        ResourceBase r = resource.getResourceOnGround(o.getX(), o.getY());
        // && binds tighter than ||, so the threat test only applies when canIgnoreThreatenedTiles
        // is true. A wrong type also aborts the detour.
        if (pathFailed || r == null || thisMobFlags.canIgnoreThreatenedTiles() && map.getMapThreatMap().isResourceThreatened(r) || r.getType() != thisMob.getCarriedResourcesListType()) {

            //If we can still reach our delivery object: refresh the path to a random point around it and continue on
            ObjectBase currentObject = thisMob.getAssignment().getDeliveryObject();
            // The detour is abandoned but delivery goes on, using a fresh interact tile.
            if (currentObject != null && thisMob.canReach(currentObject)) {
                OrderedPair randomRecalc = currentObject.getBestRandomInteractCoordinates(thisMob, true, false, true);
                thisMob.getAssignment().setPrimaryCoordinates(randomRecalc);
                requestPath(randomRecalc);
                aiStep = PATHFIND_TO_BUILDING;
            } else {
                //Otherwise: just give up and go back to refresh
                thisMob.getAssignment().reset();
                aiStep = FIND_WORK;
            }

            return;

        }

        //Pick up the resource
        if (pathCompleted) {
            aiStep = PICKUP_EXTRA_RESOURCE;
        }

    }



    /**
     * Pickup the extra resource, go back and drop off
     *
     * @throws SlickException when it is unable to pathfind
     */
    private void pickupExtraResource() throws SlickException {

        int tileX = thisMob.getTileX();
        int tileY = thisMob.getTileY();

        Assignment assignment = thisMob.getAssignment();

        ResourceBase resourceOnGround = resource.getResourceOnGround(tileX, tileY);
        // Only the resource reserved in the assignment is taken. If it is gone or another one lies
        // here, nothing is picked up but delivery still resumes.
        if (resourceOnGround != null && assignment.containsPickupResources(resourceOnGround)) {
            thisMob.addCarriedResource(resourceOnGround);
            thisMob.getAssignment().removePickupResources(resourceOnGround);
        }

        //If we can still reach our delivery object: refresh the path to a random point around it and continue on
        ObjectBase deliveryObject = thisMob.getAssignment().getDeliveryObject();
        if (deliveryObject != null && thisMob.canReach(deliveryObject)) {
            OrderedPair randomRecalc = deliveryObject.getBestRandomInteractCoordinates(thisMob, true, false, true);
            thisMob.getAssignment().setPrimaryCoordinates(randomRecalc);
            requestPath(randomRecalc);
            aiStep = PATHFIND_TO_BUILDING;
            return;
        }

        //Otherwise: just give up and go back to refresh
        switchNode(failWithResourceBranch);

    }



    /**
     * Searches for an extra resource of the carried type to pick up on the way
     *
     * @return True if an extra resource was found and a path to it requested
     *
     * @throws SlickException can't find path to the resource
     */
    private boolean searchForMore() throws SlickException {

        if (!thisMob.canCarryMore()) return false;

        //Don't search again from the same tile
        int tileX = thisMob.getTileX();
        int tileY = thisMob.getTileY();
        if (thisMob.getWorkFindExtraResourcesLastX() == tileX && thisMob.getWorkFindExtraResourcesLastY() == tileY) return false;
        thisMob.setWorkFindExtraResourcesLastX(tileX);
        thisMob.setWorkFindExtraResourcesLastY(tileY);

        Assignment assignment = thisMob.getAssignment();

        //If our destination can't accept more resources of this type: don't even bother
        if (assignment.getDeliveryObject().getAcceptBuildResourceCount(thisMob.getCarriedResourcesListType(), -1) <= 0) return false;

        //Get a list of all corruption resources nearby
        ArrayList<ResourceBase> resourcesInRange = resource.getResourcesNearby(tileX, tileY, thisMobFlags.getCorruptionWorkFindExtraResourcesDistance());

        if (resourcesInRange.size() > 0) {

            //Make sure we can actually get to these resources
            resourcesInRange = resource.cullResourcesByDistance(tileX, tileY, thisMobFlags.getCorruptionWorkFindExtraResourcesDistance(), resourcesInRange, thisMobFlags.getBlockMapGroup());

            if (resourcesInRange.size() > 0) {

                //Iterate through, and get rid of any resources not of the same type as this thisMob is carrying
                for (int i = resourcesInRange.size() - 1; i >= 0; i--) {
                    ResourceBase r = resourcesInRange.get(i);

                    //Get rid of any resources of the wrong type to be picked up for this built
                    if (r.getType() != thisMob.getCarriedResourcesListType() || r.isAssigned()) {
                        resourcesInRange.remove(i);
                        continue;
                    }

                     //Get rid of any resources on threatened tiles
                    if (thisMobFlags.canIgnoreThreatenedTiles() && map.getMapThreatMap().isResourceThreatened(r)) {
                        resourcesInRange.remove(i);
                    }

                }

                //Now find the resource closest to us
                if (resourcesInRange.size() > 0) {
                    // A null result means none of the remaining resources has a path.
                    OrderedPair pickupCoordinatesOut = pathFinder.searchForResource(thisMob.getTileX(), thisMob.getTileY(), resourcesInRange, false, true, thisMobFlags.getBlockMapGroup());
                    if (pickupCoordinatesOut != null) {
                        ResourceBase r = resource.getResourceOnGround(pickupCoordinatesOut.getX(), pickupCoordinatesOut.getY());

                        //Get coordinates of the resource
                        assignment.setSecondaryCoordinates(r.getTileX(), r.getTileY());

                        //Reserve the resource for us
                        assignment.addPickupResources(r);

                        //Pathfind to it
                        requestPath(r.getTileX(), r.getTileY());
                        return true;

                    }
                }

            }

        }

        return false;
    }
}
