package rtr.mobs.ai.corruption;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.mobs.ai.AIBase;
import rtr.objects.ObjectBase;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;

/**
 * Finds an unreserved resource on the ground near the mob whose type (wood, rock or crystal) some
 * reachable corruption building under construction accepts. It walks there, picks the resource up,
 * and hands over to the in-hand delivery node with that building preset.
 */
public class AICorruptionDeliverResourceOnGround extends AIBase {



    /**
     * AI step Find Work
     */
    private static final int FIND_WORK = 0;



    /**
     * AI step Pathfind to resource to deliver
     */
    private static final int PATHFIND_TO_RESOURCE = 1;



    /**
     * AI step Pick Up Resource
     */
    private static final int PICK_UP_RESOURCE = 2;



    /**
     * AI node for giving the mob a corruption harvest work assignment
     */
    private static AIBase failBranch;



    /**
     * AI node for delivering the resource now in hand
     */
    private static AIBase exitOrFailBranch;



    /**
     * Creates an instance of the AI
     *
     * @param m MobBase object this AI is part of
     */
    public AICorruptionDeliverResourceOnGround(MobBase m) {
        super(m);
        aiName = AIName.AI_CORRUPTION_DELIVER_RESOURCE_ON_GROUND;
        interruptAll = true;
    }



    /**
     * Returns true if the AI can be run
     *
     * @return True if the AI can be run
     */
    @Override
    public boolean allowRun() {
        // Always allowed; every failure path switches to harvest work instead.
        return true;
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

        // These branch fields are static and shared by every instance, so they are refreshed from
        // this mob on each tick.
        failBranch = thisMob.getAICorruptionHarvestWork();
        exitOrFailBranch = thisMob.getAICorruptionDeliverResourceInHand();

        switch (aiStep) {
            case FIND_WORK:
                findWork();
                break;
            case PATHFIND_TO_RESOURCE:
                pathfindToResource();
                break;
            case PICK_UP_RESOURCE:
                pickUpResource();
                break;
        }

    }



    /**
     * Finds a Work
     *
     * @throws SlickException When it is unable to find work
     */
    private void findWork() throws SlickException {

        //Get list of all resources on the ground near us
        int tileX = thisMob.getTileX();
        int tileY = thisMob.getTileY();
        ArrayList<ResourceBase> resourcesOnGround = resource.getResourcesNearby(thisMob.getTileX(), thisMob.getTileY(), thisMobFlags.getCorruptionWorkNearbyResourcesOnGroundDistance());

        //Cull resources we can't get to within range
        if (resourcesOnGround.size() > 0) resourcesOnGround = resource.cullResourcesByDistance(tileX, tileY, thisMobFlags.getCorruptionWorkNearbyResourcesOnGroundDistance() * 2, resourcesOnGround, thisMobFlags.getBlockMapGroup());

        //No resources, no delivery
        if (resourcesOnGround.size() == 0) {
            switchNode(failBranch);
            return;
        }

        int mobID = thisMob.getID();

        //Find out what types of resources we can deliver
        ArrayList<ResourceModule.ResourceType> canDeliverResources = new ArrayList<>();
        ArrayList<ObjectBase> objectList = object.getObjectsByGroup(MobBase.MobGroup.MONSTER);
        ArrayList<ResourceModule.ResourceType> validResourceDeliveryTypes = new ArrayList<>();
        // Only these three types are ever delivered from the ground.
        validResourceDeliveryTypes.add(ResourceModule.ResourceType.WOOD);
        validResourceDeliveryTypes.add(ResourceModule.ResourceType.ROCK);
        validResourceDeliveryTypes.add(ResourceModule.ResourceType.CRYSTAL);
        // The break after the first accepting building adds each type at most once.
        for (ResourceModule.ResourceType type : validResourceDeliveryTypes) {

            //Iterate through each object
            for (ObjectBase objectCheck : objectList) {

                //Must not be inactive
                if (objectCheck.isPaused()) continue;

                //Must be waiting for resource
                if (!objectCheck.getObjectFlags().canBuildingBeBuilt(type) ) continue;

                //Must be on corruption
                if (!objectCheck.isOnCorruption()) continue;

                //Must be reachable
                if (!thisMob.canReach(objectCheck)) continue;

                //Must accept resource
                if (objectCheck.getAcceptBuildResourceCount(type, mobID) <= 0) continue;

                //So this object is alive, under construction, and waiting for the next delivery
                //It is reachable - so delivering to it is an option
                canDeliverResources.add(type);
                break;

            }
        }

        //Ensure we found delivery opportunities
        if (canDeliverResources.size() == 0) {
            switchNode(failBranch);
            return;
        }

        //Cull list of resources on the ground if we can't deliver this resource type to one of our corruption built buildings within range as the resource
        ArrayList<ResourceBase> availableResources = new ArrayList<>();
        for (int i = 0; i < resourcesOnGround.size(); i++) {
            ResourceBase r = resourcesOnGround.get(i);
            if (!thisMob.canReach(r.getTileX(), r.getTileY())) continue;
            // Threatened tiles are only excluded when canIgnoreThreatenedTiles is true; reserved
            // resources are always skipped.
            if (canDeliverResources.contains(r.getType()) &&  !r.isAssigned() && (!thisMobFlags.canIgnoreThreatenedTiles() || !map.getMapThreatMap().isResourceThreatened(r))) {
                availableResources.add(r);
            }
        }

        //If there are no resources, we found no work
        if (availableResources.size() == 0) {
            switchNode(failBranch);
            return;
        }

        //Find nearest resource
        OrderedPair nearestResourceCoordinates = pathFinder.searchForResource(tileX, tileY, availableResources, false,  true, thisMobFlags.getBlockMapGroup());

        //If there are no resources, we found no work
        if (nearestResourceCoordinates == null) {
            switchNode(failBranch);
            return;
        }

        //Find an object to deliver to
        ResourceModule.ResourceType resourceTypeOnGround = resource.getResourceTypeOnGround(nearestResourceCoordinates.getX(), nearestResourceCoordinates.getY());
        ArrayList<ObjectBase> validObjects = new ArrayList<>();
        for (ObjectBase objectCheck : objectList) {

            //Must not be inactive
            if (objectCheck.isPaused()) continue;

            //Must be waiting for resource
            if (!objectCheck.getObjectFlags().canBuildingBeBuilt(resourceTypeOnGround) ) continue;

            //Must be reachable
            if (!thisMob.canReach(objectCheck)) continue;

            //Must be on corruption
            if (!objectCheck.isOnCorruption()) continue;

            //Must accept the resource
            if (objectCheck.getAcceptBuildResourceCount(resourceTypeOnGround, mobID) <= 0) continue;

            //So this object is alive, under construction, and waiting for the next delivery
            //It is reachable - so delivering to it is an option
            validObjects.add(objectCheck);

        }

        //Ensure we found delivery opportunities
        if (validObjects.size() == 0) {
            switchNode(failBranch);
            return;
        }

        //Finally: search for a path to an object to deliver to
        OrderedPair deliveryCoordinatesOut = pathFinder.searchForObject(nearestResourceCoordinates.getX(), nearestResourceCoordinates.getY(), validObjects, false, true, thisMobFlags.getBlockMapGroup());
        if (deliveryCoordinatesOut == null) {
            switchNode(failBranch);
            return;
        }
        ObjectBase deliveryOut = object.getBuildingAtLocation(deliveryCoordinatesOut.getX(), deliveryCoordinatesOut.getY());

        //So validObjects now contains a list of destinations, and we've found which one (if any) is closest
        //Configure our assignment now
        Assignment assignment = thisMob.getAssignment();

        //Configure assignment
        assignment.reset();
        assignment.setDeliveryObject(deliveryOut);
        assignment.setPrimaryCoordinates(nearestResourceCoordinates);
        assignment.addPickupResources(resource.getResourceOnGround(nearestResourceCoordinates.getX(), nearestResourceCoordinates.getY()));
        assignment.setAssignmentType(Assignment.AssignmentType.PICK_UP_RESOURCE_FROM_GROUND);
        assignment.finalizeAssignment();

        //And finally: pathfind
        requestPath(nearestResourceCoordinates);
        aiStep = PATHFIND_TO_RESOURCE;

    }



    /**
     * Pathfind to the resource
     *
     * @throws SlickException cannot pathfind
     */
    private void pathfindToResource() throws SlickException {

        thisMob.setCurrentTask(Text.getText("aiTask.corruptionDeliverResourceOnGround.pathfindToResource"));

        runPath();

        //Check if resource still exists
        OrderedPair o = thisMob.getAssignment().getPrimaryCoordinates();
        ResourceBase r = resource.getResourceOnGround(o.getX(), o.getY());
        // && binds tighter than ||, so the threat test only applies when canIgnoreThreatenedTiles
        // is true.
        if (pathFailed || r == null || thisMobFlags.canIgnoreThreatenedTiles() && map.getMapThreatMap().isResourceThreatened(r) || !thisMob.getAssignment().containsPickupResources(r)) {
            aiStep = FIND_WORK;
            return;
        }

        //Once found: pick up here
        if (pathCompleted) aiStep = PICK_UP_RESOURCE;

    }



    /**
     * Picks up the resource and carries it to its destination
     *
     * @throws SlickException when it is unable to switch to delivering
     */
    private void pickUpResource() throws SlickException {

        int tileX = thisMob.getTileX();
        int tileY = thisMob.getTileY();

        //Pickup resource
        ResourceModule.ResourceType resourceTypeOnGround = resource.getResourceTypeOnGround(tileX, tileY);

        // A null type means the tile is empty, and the search starts over below.
        if (resourceTypeOnGround != null) {

            ResourceBase r = resource.getResourceOnGround(tileX, tileY);

            //Get resource
            thisMob.addCarriedResource(r);

            //Update assignment
            thisMob.getAssignment().removeAndGetFirstPickupResources();

            //Path to desto
            ObjectBase deliveryObject = thisMob.getAssignment().getDeliveryObject();
            if (deliveryObject != null && thisMob.canReach(deliveryObject)) {
                // The delivery object is set again after switching. This lets the in-hand node's
                // findWork see a non-null delivery object and skip its own building search.
                switchNode(exitOrFailBranch);
                Assignment assignment = thisMob.getAssignment();
                assignment.setDeliveryObject(deliveryObject);
                assignment.setAssignmentType(Assignment.AssignmentType.PICK_UP_RESOURCE_FROM_GROUND);
                assignment.finalizeAssignment();
            } else {
                // Still switches to the in-hand node, which runs its own search or falls back to
                // road delivery.
                switchNode(exitOrFailBranch);
            }

            return;

        }

        aiStep = FIND_WORK;

    }




}
