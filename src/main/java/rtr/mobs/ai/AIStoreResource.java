/*
 * A worker AI node that picks up a loose resource from the ground so it can later be carried to a
 * storage building. execute runs one step per call through a small state machine held in aiStep.
 * findWork picks a resource type, the nearest ground resource and a delivery building, writes them
 * into the mob's Assignment and requests a path. pathfindToResource follows the path and checks
 * the target again on every call. pickUpResource adds the resource to the mob's carried resources
 * and hands control to the mob's in-hand storing node.
 */
package rtr.mobs.ai;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;

import org.newdawn.slick.SlickException;

import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.mobs.jobs.MobJobBase;
import rtr.mobs.jobs.MobJobBase.MobJobType;
import rtr.objects.ObjectBase;
import rtr.objects.ObjectBase.ResourceStorePriority;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule.ResourceType;
import rtr.utilities.Assignment;
import rtr.utilities.Assignment.AssignmentType;
import rtr.utilities.OrderedPair;

public class AIStoreResource extends AIBase {
    
    /**
     * Values of aiStep. execute dispatches on them, and any other value makes the step do nothing.
     */
    private static final int FIND_WORK = 0,
                        PATHFIND_TO_RESOURCE = 1,
                        PICK_UP_RESOURCE = 2;
    
    
    /**
     * These are static, so every instance shares them. execute reassigns them from the current mob
     * before running a step, so each step uses that mob's own branch nodes.
     */
    private static AIBase failBranch, nextBranch;
    
    
    
    
    
    
    public AIStoreResource(MobBase thisMobIn) {
        
        super(thisMobIn);
        
        aiName = AIName.AI_STORE_RESOURCE;
        
        interruptAll = true;
        
    }
    
    
    
    
    
    
    @Override
    public boolean allowRun() {
        
        // The node runs only when the mob may work and has a job. findWork checks the job again,
        // because it reads the job at step time rather than at selection time.
        if (thisMobFlags.getAllowWork() && thisMob.getMobJobType() != MobJobBase.MobJobType.NONE) {
            return true;
        }
        
        return false;
        
    }
    
    
    
    
    @Override
    public boolean tryRun() {
        
        // Trying to run adds no condition beyond allowRun.
        return allowRun();
        
    }
    
    
    
    
    @Override
    public void execute() throws SlickException {
        
        super.execute();
        
        // An interrupt ends the call before the branches are refreshed and before any step runs.
        if (interruptCheck()) {
            return;
        }
        
        // On failure during job search the mob falls back to the trash-can node. After a
        // successful pickup it moves on to the node that stores what is in hand.
        failBranch = thisMob.getAIStoreTrashInTrashCan();
        nextBranch = thisMob.getAIStoreResourceInHand();
        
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
     * Runs in two passes. The first pass keeps only the resource types that at least one building
     * would accept. The second pass, for each shuffled type with a reachable ground resource,
     * collects every accepting building and chooses one by the job's sort rule. Only the first
     * type that yields a ground resource and at least one building is used.
     */
    private void findWork() throws SlickException {
        
        MobJobType jobType = thisMob.getMobJobType();
        if (jobType == MobJobType.NONE) {
            switchNode(failBranch);
            return;
        }
        
        int tileX = thisMob.getTileX(), tileY = thisMob.getTileY();
        MobJobBase job = jobType.getJob();
        
        if (!job.canWorkerStore()) {
            switchNode(failBranch);
            return;
        }
        
        int mobID = thisMob.getID();
        
        
        // Resource types for which at least one reachable building will accept storage
        ArrayList<ResourceType> canStoreResources = new ArrayList<>();
        ArrayList<ObjectBase> objectList = object.getObjectMasterBuildingPriorityList();
        
        // A type qualifies as soon as one building passes all five filters, and the break skips
        // the rest. For example, if the job can store two types and only a paused building accepts
        // the second type, only the first type is kept.
        for (ResourceType type : job.getCanWorkerStore()) {
            
            for (ObjectBase objectCheck : objectList) {
                
                if (objectCheck.isPaused()) continue;
                else if (!objectCheck.getObjectFlags().canBuildingStore(type)) continue;
                else if (job.canWorkerStoreWorksiteOnly(type) && objectCheck.getObjectFlags().getWorkerJobType() != thisMob.getMobJobType()) continue;
                else if (!thisMob.canReach(objectCheck, true)) continue;
                else if (objectCheck.getAcceptStorageResourceCount(type, mobID) <= 0) continue;
                
                canStoreResources.add(type);
                break;
                
            }
            
        }
        
        
        // Nothing is storable anywhere reachable, so there is no point searching the ground.
        if (canStoreResources.size() == 0) {
            switchNode(failBranch);
            return;
        }
        
        
        // Ground resources are grouped by type and limited to the mob's nearby-work distance. The
        // lookup below assumes each requested type has a list in this map.
        HashMap<ResourceType, ArrayList<ResourceBase>> validResourcesOnGroundByType = 
                            AIUtilities.createAvailabeResourceList(thisMob, canStoreResources, true, thisMobFlags.getWorkNearbyResourcesOnGroundDistance());
        
        
        // Shuffling the types spreads the work across them instead of always favouring the first
        // type the job lists.
        Collections.shuffle(canStoreResources);
        
        for (ResourceType storageType : canStoreResources) {
            
            ArrayList<ResourceBase> resourcesOnGroundByTypeArray = validResourcesOnGroundByType.get(storageType);
            
            if (resourcesOnGroundByTypeArray.size() == 0) continue;
            
            
            // Searches from the mob's own tile. A null result means no listed resource of this
            // type is reachable, so the next type is tried.
            OrderedPair nearestResourceCoordinates = 
                            pathFinder.searchForResource(tileX, tileY, resourcesOnGroundByTypeArray, false, true, thisMobFlags.getBlockMapGroup());
            
            if (nearestResourceCoordinates == null) continue;
            
            
            ArrayList<ObjectBase> validObjects = new ArrayList<>();
            
            // Repeats the first pass's filters, but collects every accepting building instead of
            // stopping at the first.
            for (ObjectBase objectCheck : objectList) {
                
                if (objectCheck.isPaused()) continue;
                else if (!objectCheck.getObjectFlags().canBuildingStore(storageType)) continue;
                else if (job.canWorkerStoreWorksiteOnly(storageType) && objectCheck.getObjectFlags().getWorkerJobType() != thisMob.getMobJobType()) continue;
                else if (!thisMob.canReach(objectCheck, true)) continue;
                else if (objectCheck.getAcceptStorageResourceCount(storageType, mobID) <= 0) continue;
                
                validObjects.add(objectCheck);
                
            }
            
            
            if (validObjects.size() == 0) continue;
            
            
            
            // Group the valid buildings by their storage priority for this resource type
            EnumMap<ResourceStorePriority, ArrayList<ObjectBase>> validSorted = new EnumMap<>(ResourceStorePriority.class);
            
            // Every priority gets a list up front, so validSorted.get never returns null. A
            // building with no priority entry for this type is left out at the next step.
            for (ResourceStorePriority p : ResourceStorePriority.values()) {
                validSorted.put(p, new ArrayList<>());
            }
            
            for (ObjectBase objectCheck : validObjects) {
                
                ResourceStorePriority p = objectCheck.getObjectFlags().getBuildingStorePriority().get(storageType);
                
                if (p != null) validSorted.get(p).add(objectCheck);
                
            }
            
            
            
            ObjectBase deliveryOut = null;
            
            // Each strategy walks the priorities in enum declaration order and uses the first
            // group that produces a building. If the job allows none of the three strategies,
            // deliveryOut stays null and pickUpResource later sends the mob back to FIND_WORK.
            if (job.canWorkerSortEvenly(storageType)) {
                for (ResourceStorePriority p : ResourceStorePriority.values()) {
                    
                    ArrayList<ObjectBase> list = validSorted.get(p);
                    
                    if (list.size() > 0) {
                        
                        // Picks the building holding the least of this type, and the strict
                        // less-than keeps the earliest one on a tie. For example, counts 5, 2 and
                        // 2 give the second building. A building holding 100000 or more is never
                        // picked, and if all of them do, the next priority is tried.
                        int currentLowest = 100000;
                        ObjectBase lowestBuilding = null;
                        
                        for (ObjectBase objectCheck : list) {
                            
                            if (objectCheck.getResourceCount(storageType, true) < currentLowest) {
                                lowestBuilding = objectCheck;
                                currentLowest = objectCheck.getResourceCount(storageType, true);
                            }
                            
                        }
                        
                        if (lowestBuilding != null) {
                            deliveryOut = lowestBuilding;
                            break;
                        }

                    }
                    
                }
                
            } else if (job.canWorkerSortClosest(storageType)) {
                for (ResourceStorePriority p : ResourceStorePriority.values()) {
                    
                    ArrayList<ObjectBase> list = validSorted.get(p);
                    
                    if (list.size() > 0) {
                        
                        // The search starts from the resource's tile rather than the mob's, since
                        // the delivery trip starts there. The coordinates it finds are then mapped
                        // back to the building standing on them.
                        OrderedPair deliveryCoordinatesOut = 
                                pathFinder.searchForObject(nearestResourceCoordinates.getX(), nearestResourceCoordinates.getY(), list, false, true, thisMobFlags.getBlockMapGroup());

                        if (deliveryCoordinatesOut != null) {
                            deliveryOut = object.getBuildingAtLocation(deliveryCoordinatesOut.getX(), deliveryCoordinatesOut.getY());
                            break;
                        }

                    }
                    
                }
                
            } else if (job.canWorkerSortPriority(storageType)) {
                for (ResourceStorePriority p : ResourceStorePriority.values()) {
                    
                    ArrayList<ObjectBase> list = validSorted.get(p);
                    
                    if (list.size() > 0) {
                        
                        // Takes the first building in the highest non-empty priority group, in the
                        // order of the master priority list.
                        deliveryOut = list.get(0);
                        break;
                        
                    }
                    
                }
                
            }
            
            Assignment assignment = thisMob.getAssignment();
            // The assignment is cleared before it is filled, so nothing from earlier work carries
            // over. The pickup resource is the one on the chosen tile at this moment.
            assignment.reset();
            
            assignment.setDeliveryObject(deliveryOut);
            assignment.setPrimaryCoordinates(nearestResourceCoordinates);
            assignment.addPickupResources(resource.getResourceOnGround(nearestResourceCoordinates.getX(), nearestResourceCoordinates.getY()));
            
            assignment.setAssignmentType(AssignmentType.PICK_UP_RESOURCE_FROM_GROUND);
            assignment.finalizeAssignment();
            
            requestPath(nearestResourceCoordinates);
            
            // The next calls follow the path requested just above.
            aiStep = PATHFIND_TO_RESOURCE;
            
            return;
            
        }
        
        
        // Reached when no shuffled type had both a reachable ground resource and an accepting
        // building.
        switchNode(failBranch);
        return;
        
    }
    
    
    
    
    
    
    
    private void pathfindToResource() throws SlickException {
        
        thisMob.setCurrentTask(Text.getText("aiTask.storeResource.pathfindToResource"));
        
        runPath();
        
        thisMob.getAssignment().getDeliveryObject();
        thisMob.getAssignment().getFirstPickupResources();
        
        OrderedPair o = thisMob.getAssignment().getPrimaryCoordinates();
        // The target is checked on every call, because another actor may have taken it or it may
        // have changed while the mob walks.
        ResourceBase r = resource.getResourceOnGround(o.getX(), o.getY());
        
        // Give up and look for new work if the path or the target resource is no longer valid
        if (pathFailed
                || r == null
                || (thisMobFlags.canIgnoreThreatenedTiles() && map.getMapThreatMap().isResourceThreatened(r))
                || road.isResourceNeededForRoad(r)
                || !thisMob.getAssignment().containsPickupResources(r)) {
            // Going back to FIND_WORK rather than failBranch lets the mob retry with a fresh
            // choice.
            aiStep = FIND_WORK;
            return;
        }
        
        // If the path has neither failed nor finished, the step stays the same and runPath
        // continues on the next call.
        if (pathCompleted) {
            aiStep = PICK_UP_RESOURCE;
        }
        
    }
    
    
    
    
    
    
    
    private void pickUpResource() throws SlickException {
        
        int tileX = thisMob.getTileX();
        int tileY = thisMob.getTileY();
        
        ObjectBase deliveryObject = thisMob.getAssignment().getDeliveryObject();
        
        // This catches a null delivery building from findWork, or a building that has become
        // unreachable since it was chosen.
        if (deliveryObject == null || !thisMob.canReach(deliveryObject, true)) {
            aiStep = FIND_WORK;
            return;
        }
        
        // Checks the tile the mob actually stands on, not the assignment's primary coordinates.
        if (resource.getResourceTypeOnGround(tileX, tileY) != null) {
            thisMob.addCarriedResource(resource.getResourceOnGround(tileX, tileY));
        } else {
            aiStep = FIND_WORK;
            return;
        }
        
        // The delivery building read at the start of this step is written back and the assignment
        // is finalized again, so the in-hand node receives the building chosen in findWork.
        switchNode(nextBranch);
        
        Assignment assignment = thisMob.getAssignment();
        
        assignment.setDeliveryObject(deliveryObject);
        assignment.setAssignmentType(AssignmentType.PICK_UP_RESOURCE_FROM_GROUND);
        
        assignment.finalizeAssignment();
        
    }
    
    
    
    
    
}
