package rtr.mobs.ai;

import java.util.ArrayList;
import java.util.HashMap;

import org.newdawn.slick.SlickException;

import rtr.ModuleBase;
import rtr.map.MapModule;
import rtr.map.WorkSelectionModule;
import rtr.mobs.MobBase;
import rtr.mobs.MobModule;
import rtr.objects.ObjectBase;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule;
import rtr.road.RoadModule;
import rtr.states.StateBase;
import rtr.utilities.OrderedPair;

/*
 * Utility code for AI Behaviors.
 */

public class AIUtilities
{
    // Create lists of storage buildings from which the mob could withdraw specific types of resources, keeping only the lowest priority stores
    public static HashMap<ResourceModule.ResourceType, ArrayList<ObjectBase>> createLowestPriorityStorageListHashMap(MobBase thisMob, ArrayList<ResourceModule.ResourceType> validResourceTypes, ArrayList<ObjectBase> objectList)
    {
        // Create the array list of storage buildings by resource type with only valid stores
        HashMap<ResourceModule.ResourceType, ArrayList<ObjectBase>> validStoresByType = new HashMap<>();
        
        // Add only valid stores to arraylists separated by resource type
        for (ResourceModule.ResourceType t : validResourceTypes)
        {
            // Every requested type gets a list here, even one that ends up empty, so the get(t)
            // below never returns null.
            validStoresByType.put(t, new ArrayList<>());
            
            // Add this store to list only if valid
            for (ObjectBase store : objectList)
            {
                // Only worry about stores this mob can reach that are not paused
                if (!thisMob.canReach(store, true) || store.isPaused())
                {
                    continue;
                }
                // Only worry about stores that actually have this resource available
                if (!store.isResourceAvailable(t))
                {
                    continue;
                }
                // If this store is not carrying too much of building material for any building, count it
                if (!store.getObjectFlags().canBuildingBeBuilt(t) || store.getResourceCount(t) > (store.getObjectFlags().getResourceValueBaseCount(t) - store.getResourceValueCount(t)))
                {
                    // A store counts when t is not a material that buildings can be built from, or
                    // when it holds more than its base count minus its value count. For example,
                    // base 10 and value count 4 give a cutoff of 6: a store holding 7 counts, one
                    // holding 6 does not.
                    validStoresByType.get(t).add(store);
                }
            }
        }
        
        // Now get the lowest priority stores of each resource type
        HashMap<ResourceModule.ResourceType, ArrayList<ObjectBase>> validStoresByTypeLowestPriority = new HashMap<>();
        
        for (ResourceModule.ResourceType t : validResourceTypes)
        {
            validStoresByTypeLowestPriority.put(t, new ArrayList<>());
            ArrayList<ObjectBase> validStores = validStoresByType.get(t);
            
            // Determine lowest priority out of valid stores
            ObjectBase.ResourceStorePriority lowestPriority = ObjectBase.ResourceStorePriority.VERY_HIGH;
            // The result is the valid store priority with the largest ordinal, so a larger ordinal
            // ranks as a lower priority here. Stores with no priority entry for t are skipped, and
            // if none exceeds VERY_HIGH it stays VERY_HIGH.
            for (ObjectBase store : validStores)
            {
                ObjectBase.ResourceStorePriority p = store.getObjectFlags().getBuildingStorePriority().get(t);
                if (p != null && p.ordinal() > lowestPriority.ordinal())
                {
                    lowestPriority = p;
                }
            }
            
            // Now add all stores of this priority (same priority for all stores)
            ArrayList<ObjectBase> lowestPriorityOut = new ArrayList<>();
            for (ObjectBase store : validStores)
            {
                ObjectBase.ResourceStorePriority p = store.getObjectFlags().getBuildingStorePriority().get(t);
                // lowestPriority is never null, so stores without a priority entry for t never
                // make it into the output.
                if (p == lowestPriority)
                {
                    lowestPriorityOut.add(store);
                }
            }
            // Replaces the empty list put above, so every requested type maps to a non-null list,
            // possibly empty.
            validStoresByTypeLowestPriority.put(t, lowestPriorityOut);
        }
        return validStoresByTypeLowestPriority;
    }
    
    // Create HashMap (by ResourceType) of all available ResourceBase, given limits
    public static HashMap<ResourceModule.ResourceType, ArrayList<ResourceBase>> createAvailabeResourceList(MobBase thisMob, ArrayList<ResourceModule.ResourceType> validResourceTypes, boolean allowResourcesInVillage, int nearbyDistance) throws SlickException
    {
        ResourceModule resource = (ResourceModule) StateBase.getModule(ModuleBase.ModuleType.RESOURCE);
        RoadModule road = (RoadModule) StateBase.getModule(ModuleBase.ModuleType.ROAD);
        MapModule map = (MapModule) StateBase.getModule(ModuleBase.ModuleType.MAP);
        
        ArrayList<ResourceBase> resourceListFinal = null;

        // Get a list of nearby resources on the ground, culled by distance
        ArrayList<ResourceBase> resourcesOnGroundNearby = resource.getResourcesNearby(thisMob.getTileX(), thisMob.getTileY(), nearbyDistance);
        // A second pass narrows the nearby list using the same distance and the mob's block map
        // group.
        resourcesOnGroundNearby = resource.cullResourcesByDistance(thisMob.getTileX(), thisMob.getTileY(), nearbyDistance, resourcesOnGroundNearby, thisMob.getMobFlags().getBlockMapGroup());
        
        // If allowed, include resources on the ground in the village as well
        if (allowResourcesInVillage)
        {
            ArrayList<ResourceBase> resourcesOnGround = resource.getResourcesOnGroundInVillage();
            for (ResourceBase r : resourcesOnGroundNearby)
            {
                // The contains check keeps a resource that is both nearby and in the village from
                // being listed twice.
                if (!resourcesOnGround.contains(r))
                {
                    resourcesOnGround.add(r);
                }
            }                        
            resourceListFinal = resourcesOnGround;
        }
        // If limited just to resources nearby, prepare with those nearby resources only
        else
        {
            resourceListFinal = resourcesOnGroundNearby;
        }
        
        // Prepare an empty list for each valid resource type
        HashMap<ResourceModule.ResourceType, ArrayList<ResourceBase>> validResourcesOnGroundByType = new HashMap<>();
        // Every valid type needs an empty list first, because the add at the end of the loop looks
        // the list up by type.
        for (ResourceModule.ResourceType t : validResourceTypes)
        {
            validResourcesOnGroundByType.put(t, new ArrayList<>());
        }
        
        // Now only include resources we want and can use
        for (ResourceBase r : resourceListFinal)
        {
            // Skip any resource that this mob cannot reach
            if (!thisMob.canReach(r.getTileX(), r.getTileY()))
            {
                continue;
            }
            
            // Skip any resource that is already assigned (i.e. being picked up)
            if (r.isAssigned())
            {
                continue;
            }
            
            // Skip any resource needed for a road
            if (road.isResourceNeededForRoad(r))
            {
                continue;
            }
            
            // Skip if threatened if this mob ignores threatened tiles
            if (thisMob.getMobFlags().canIgnoreThreatenedTiles() && map.getMapThreatMap().isResourceThreatened(r))
            {
                continue;
            }
            
            // Skip any resource that is not on our list
            if (!validResourceTypes.contains(r.getType()))
            {
                continue;
            }
            
            validResourcesOnGroundByType.get(r.getType()).add(r);
        }  
        return validResourcesOnGroundByType;
    }
    
    
    /**
     * Objects come first, one interact coordinate each, then one tile per resource. An index below
     * objectList.size() is therefore an object.
     */
    public static ArrayList<OrderedPair> createAvailabeResourceCoordinatesList(MobBase thisMob, ArrayList<ObjectBase> objectList, ArrayList<ResourceBase> resourceList)
    {
        // Add all coordinates into interact coordinates list
        ArrayList<OrderedPair> coordinatesList = new ArrayList<>();
        
        // Add all objects
        for (ObjectBase o : objectList)
        {
            coordinatesList.add(o.getBestRandomInteractCoordinates(thisMob, true, true, true));
        }
        
        // Add all resources
        for (ResourceBase r : resourceList)
        {
            coordinatesList.add(OrderedPair.getOrderedPair(r.getTileX(), r.getTileY()));
        }
        return coordinatesList;
    }
    
    
    // Resource needed for worker, factoring out enroute resources (only should be used by workers, otherwise rethink this IMPORTANT)
    public static int getTotalNeededRoadResourcesCount(MobBase thisMob)
    {
        // Result is the number of road squares whose next required resource is this mob's type,
        // minus the resources of that type already headed to road squares. For example, 5 squares
        // needing it and 3 en route give 2. If more are en route than needed, the result is
        // negative.
        MobModule mob = (MobModule) StateBase.getModule(ModuleBase.ModuleType.MOB);
        RoadModule road = (RoadModule) StateBase.getModule(ModuleBase.ModuleType.ROAD);
        WorkSelectionModule workSelection = (WorkSelectionModule) StateBase.getModule(ModuleBase.ModuleType.WORK_SELECTION);
        
        int enRouteCount = 0;
        int thisTypeCount = 0;
        
        // Get a list of all valid villagers
        ArrayList<MobBase> mobList = mob.getMobsByGroup(MobBase.MobGroup.VILLAGER, false);
        
        // Get list of active road construction squares
        ArrayList<OrderedPair> roadSelectionList = new ArrayList<>();
        // Only the keys, the road square coordinates, are needed; they are copied into a list for
        // contains lookups.
        roadSelectionList.addAll(workSelection.getRoadSelectionMapArray().keySet());
        
        // Find resource we're transporting or gathering
        ResourceModule.ResourceType resourceType = thisMob.getAssignment().getPickupResourceType();
        
        // For workers who went to gather, include resourceType from carriedResourceList
        if (resourceType == null && thisMob.hasCarriedResources())
        {
            // A mob with no pickup type falls back to the type it is already carrying.
            resourceType = thisMob.getCarriedResourcesListType();
        }
        
        // Detect enroute workers
        for (MobBase m : mobList)
        {
            // Skip any mob that doesn't have a current job
            if (m.getAssignment() == null)
            {
                continue;
            }
            ArrayList<ResourceBase> pickupResources = m.getAssignment().getPickupResources();
            
            // Skip any mob that doesn't have current trip planned
            if (pickupResources.size() == 0 && !m.hasCarriedResources())
            {
                continue;
            }
            
            // Skip any worker that does not work on road building jobs (and this should auto skip other workers doing other jobs)
            if (!m.getMobJobType().getJob().canWorkerDeliverRoadConstruction(resourceType))
            {
                continue;
            }
            
            // Count and add up all enroute workers against total needed
            // Skip any job with destination not going to anything in road selection list
            if (roadSelectionList.contains(m.getAssignment().getSecondaryCoordinates()))
            {
                // Only the first pickup resource's type is checked, then the whole pickup list is
                // counted. This relies on a trip's pickups sharing one type.
                if (pickupResources.size() > 0)
                {
                    // Check if resource is right type
                    if (pickupResources.get(0).getType() == resourceType)
                    {
                        enRouteCount += pickupResources.size();
                    }
                }
                // Carried resources are counted separately from planned pickups, so a mob with
                // both adds both.
                if (m.hasCarriedResources() && m.getCarriedResourcesListType() == resourceType)
                {
                    enRouteCount += m.getCarriedResourcesList().size();
                }
            }
        }
        
        // Now calculate how many resources are still needed
        for (OrderedPair o : roadSelectionList)
        {
            // Each square adds at most one, since only its next required resource is checked.
            if (road.getNextRequiredResource(o.getX(), o.getY()) == resourceType)
            {
                thisTypeCount++;
            }
        }
        return thisTypeCount - enRouteCount;
    }
}
