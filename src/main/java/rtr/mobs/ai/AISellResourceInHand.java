/*
 * Drives a mob that is carrying resources through a small state machine. It picks a reachable
 * catjeet that stands on a marketplace building and that no other seller has claimed, walks to it,
 * and turns the carried stack into gold coin sacks at the trade sell price. While walking, it may
 * turn aside to pick up more ground resources of the carried type, then resume the walk. aiStep
 * selects the stage on each execute call, and the mob's Assignment carries the target catjeet, the
 * side-trip coordinates and the pickup list between calls. Any failed check hands control to the
 * mob's store-resource-in-hand node.
 */
package rtr.mobs.ai;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.SoundModule;
import rtr.font.Text;
import rtr.map.MapData;
import rtr.map.MapTilesLoader;
import rtr.mobs.MobBase;
import rtr.mobs.jobs.MobJobBase;
import rtr.objects.ObjectBase;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class AISellResourceInHand extends AIBase
{
    /**
     * Stage values for aiStep, dispatched in execute; each stage method either moves aiStep to
     * another value or leaves through switchNode.
     */
    private static final int FIND_WORK = 0;
    private static final int PATHFIND_TO_PROVISIONER = 1;
    private static final int SELL_RESOURCES = 2;
    private static final int PATHFIND_TO_EXTRA_RESOURCE = 3;
    private static final int PICKUP_EXTRA_RESOURCE = 4;

    /**
     * Reassigned from the current mob at the start of each execute, before any stage method runs
     * in that call.
     */
    private static AIBase failBranch;

    public AISellResourceInHand(MobBase m)
    {
        super(m);
        aiName = AIName.AI_SELL_RESOURCE_IN_HAND;
        interruptAll = true;
    }

    /**
     * Any carried resource makes the node eligible; the job, trade and catjeet checks are left to
     * findWork.
     */
    public boolean allowRun()
    {
        return thisMob.hasCarriedResources();
    }

    public boolean tryRun()
    {
        return allowRun();
    }

    public void execute() throws SlickException
    {
        super.execute();
        // When the interrupt check returns true, this tick ends before the stage dispatch and
        // before failBranch is refreshed.
        if (interruptCheck()) return;

        failBranch = thisMob.getAIStoreResourceInHand();

        switch (aiStep)
        {
            case FIND_WORK: findWork(); break;
            case PATHFIND_TO_PROVISIONER: pathfindToProvisioner(); break;
            case SELL_RESOURCES: sellResources(); break;
            case PATHFIND_TO_EXTRA_RESOURCE: pathfindToExtraResource(); break;
            case PICKUP_EXTRA_RESOURCE: pickupExtraResource(); break;
            default: break;
        }
    }

    /**
     * Chooses the sale target, then rebuilds the assignment as SELL_RESOURCE and requests a path
     * to the catjeet's current tile. A jobless mob goes to failBranch. So does a job that cannot
     * trade the carried type, an empty candidate list, or an accepted sell count below the number
     * of carried items.
     */
    private void findWork() throws SlickException
    {
        MobJobBase.MobJobType jobType = thisMob.getMobJobType();
        if (jobType == MobJobBase.MobJobType.NONE)
        {
            switchNode(failBranch);
            return;
        }

        Assignment assignment = thisMob.getAssignment();
        MobBase catjeetOut = assignment.getPrimaryMob();
        // A primary mob already stored in the assignment is reused directly, skipping the search
        // and the trade checks.
        if (catjeetOut == null)
        {
            MobJobBase job = jobType.getJob();

            ResourceModule.ResourceType resourceTypeCarried = thisMob.getCarriedResourcesListType();

            if (!job.canWorkerTrade(resourceTypeCarried))
            {
                switchNode(failBranch);
                return;
            }

            // All current SELL_RESOURCE sellers are fetched once, so each candidate catjeet can be
            // checked against their primary mobs.
            ArrayList<MobBase> allCatjeet = mob.getMobsByAssignment(Assignment.AssignmentType.CATJEET_SELLING_WARES, false);
            ArrayList<MobBase> allProvisionersSelling = mob.getMobsByAssignment(Assignment.AssignmentType.SELL_RESOURCE, false);
            ArrayList<MobBase> validCatjeet = new ArrayList<MobBase>();
            for (MobBase m : allCatjeet)
            {
                if (!thisMob.canReach(m, true)) continue;

                // Skip traders another provisioner is already selling to
                boolean alreadyServed = false;
                for (MobBase m2 : allProvisionersSelling)
                {
                    if (m2.getAssignment().getPrimaryMob() == m)
                    {
                        alreadyServed = true;
                        break;
                    }
                }
                if (alreadyServed) continue;

                // A catjeet qualifies only while its tile holds a building whose base type is
                // MARKETPLACE.
                ObjectBase marketplace = object.getBuildingAtLocation(m.getTileX(), m.getTileY());
                if (marketplace != null && marketplace.getObjectFlags().getBaseType() == MapTilesLoader.TileSet.MARKETPLACE)
                {
                    validCatjeet.add(m);
                }
            }

            if (validCatjeet.size() == 0)
            {
                switchNode(failBranch);
                return;
            }
            // Every carried item must fit within the count trade accepts for this type and mob id.
            // For example, carrying 5 with only 3 accepted fails the whole sale instead of selling
            // part of it.
            if (trade.getAcceptSellCount(resourceTypeCarried, thisMob.getID()) < thisMob.getCarriedResourcesList().size())
            {
                switchNode(failBranch);
                return;
            }
            // The path search returns one candidate's coordinates, and mobFetch resolves them back
            // to a catjeet from the same filtered list.
            OrderedPair nearestCatjeetCoordinates = pathFinder.searchForMob(thisMob.getTileX(), thisMob.getTileY(),
                    validCatjeet, false, true, thisMobFlags.getBlockMapGroup());
            catjeetOut = pathFinder.mobFetch(validCatjeet, nearestCatjeetCoordinates.getX(),
                    nearestCatjeetCoordinates.getY());
        }

        // The assignment is rebuilt with the chosen catjeet and its tile, and the carried type is
        // stored as the pickup type that later side trips look for.
        assignment.reset();
        assignment.setPrimaryMob(catjeetOut);
        assignment.setPrimaryCoordinates(catjeetOut.getTileX(), catjeetOut.getTileY());
        assignment.setPickupResourceType(thisMob.getCarriedResourcesListType());
        assignment.setAssignmentType(Assignment.AssignmentType.SELL_RESOURCE);
        assignment.finalizeAssignment();

        requestPath(catjeetOut.getTileX(), catjeetOut.getTileY());
        aiStep = PATHFIND_TO_PROVISIONER;
    }

    /**
     * Follows the target catjeet each tick. Arrival switches to SELL_RESOURCES before any validity
     * check. Otherwise the walk is aborted if the path failed, the catjeet is gone, it is no
     * longer CATJEET_SELLING_WARES, it is unreachable, or the carried type is no longer on sale
     * with a positive trade amount.
     */
    private void pathfindToProvisioner() throws SlickException
    {
        MobBase deliveryCatjeet = thisMob.getAssignment().getPrimaryMob();

        thisMob.setCurrentTask(Text.getText("aiTask.sellResourceInHand.pathfindToProvisioner"));
        followMob(deliveryCatjeet);

        ResourceModule.ResourceType resourceTypeSelling = thisMob.getCarriedResourcesListType();

        if (pathCompleted)
        {
            aiStep = SELL_RESOURCES;
            return;
        }
        else if (pathFailed || deliveryCatjeet == null
                || deliveryCatjeet.getAssignment().getAssignmentType() != Assignment.AssignmentType.CATJEET_SELLING_WARES
                || !thisMob.canReach(deliveryCatjeet, true)
                || !trade.isModeSell(resourceTypeSelling) || trade.getTradeAmount(resourceTypeSelling) <= 0)
        {
            switchNode(failBranch);
            return;
        }

        // When searchForMore returns true it has already requested the path for the side trip, so
        // only the stage changes here.
        if (searchForMore()) aiStep = PATHFIND_TO_EXTRA_RESOURCE;
    }

    /**
     * Checks the catjeet, marketplace and trade state again at the selling tile. It then sells one
     * carried item per pass until the trade amount runs out, the mob holds nothing, or the next
     * carried item is of a different type.
     */
    private void sellResources() throws SlickException
    {
        int tileX = thisMob.getTileX();
        int tileY = thisMob.getTileY();

        ResourceModule.ResourceType resourceType = thisMob.getCarriedResourcesListType();

        MobBase catjeet = thisMob.getAssignment().getPrimaryMob();
        ObjectBase marketplace = object.getBuildingAtLocation(catjeet.getTileX(), catjeet.getTileY());
        Assignment.AssignmentType catjeetAssignment = catjeet.getAssignment().getAssignmentType();

        if (catjeetAssignment != Assignment.AssignmentType.CATJEET_SELLING_WARES
                || marketplace == null
                || !trade.isModeSell(resourceType) || trade.getTradeAmount(resourceType) <= 0)
        {
            switchNode(failBranch);
            return;
        }

        int value = 0;

        while (trade.getTradeAmount(resourceType) > 0
                && thisMob.hasCarriedResources()
                && thisMob.getCarriedResourcesListType() == resourceType)
        {
            // Items are taken from the front of the carried list, so the loop's type check looks
            // at the next item due to be sold.
            ResourceBase resourceSold = thisMob.removeFirstCarriedResource();
            resource.transferResourceToProvisioner(resourceSold);
            sound.playSound(SoundModule.SoundType.STORE_ITEM, thisMob.getCenterPixelX(true), thisMob.getCenterPixelY(true));

            value += trade.getSellPrice(resourceType);
            trade.decreaseTradeAmount(resourceType, 1);
            // Once the amount hits zero the sell mode for that type is reset, and the loop
            // condition stops on its next check.
            if (trade.getTradeAmount(resourceType) == 0) trade.resetTradeMode(resourceType);

            thisMob.awardXP(Utilities.randomInt(2) + 2);
            if (thisMobFlags.getAllowGodExperience())
            {
                god.increaseGodXP(0.01, GodModule.GodXPType.SELLING_RESOURCES);
            }
        }

        ArrayList<ResourceBase> goldSacks = new ArrayList<ResourceBase>();

        // Splits the total into full sacks plus one remainder sack. With a sack maximum of 100
        // uses and a value of 250, this makes sacks of 100, 100 and 50. A value of zero makes no
        // sacks.
        while (value > 0)
        {
            ResourceBase gold = resource.createResourceUnassigned(ResourceModule.ResourceType.GOLD_COIN_SACK);
            if (value >= gold.getUsesMax())
            {
                gold.setUses(gold.getUsesMax());
                value -= gold.getUsesMax();
            }
            else
            {
                gold.setUses(value);
                value = 0;
            }
            goldSacks.add(gold);
        }

        // If items are still held because the trade ran out or the type changed, every sack goes
        // to an open ground space near the selling tile. Otherwise sacks fill the emptied hands
        // while canCarryMore holds, and the rest are dropped.
        if (thisMob.hasCarriedResources())
        {
            for (ResourceBase r : goldSacks)
            {
                OrderedPair openSpace = resource.findOpenSpace(tileX, tileY, MapData.BlockMapGroup.STANDARD);
                resource.setResourcesOnGround(openSpace.getX(), openSpace.getY(), r);
            }
        }
        else
        {
            for (ResourceBase r : goldSacks)
            {
                if (thisMob.canCarryMore())
                {
                    thisMob.addCarriedResource(r);
                }
                else
                {
                    OrderedPair openSpace = resource.findOpenSpace(tileX, tileY, MapData.BlockMapGroup.STANDARD);
                    resource.setResourcesOnGround(openSpace.getX(), openSpace.getY(), r);
                }
            }
        }

        // Every sale that reaches this point ends by switching to failBranch, whether the gold
        // ended up carried or on the ground.
        switchNode(failBranch);
    }

    /**
     * Runs the path to the secondary coordinates and reads the ground resource again each tick.
     * The side trip ends if the path fails, the resource is gone, it is threatened while
     * canIgnoreThreatenedTiles is set, a road needs it, or its type differs. In that case the mob
     * goes back to the catjeet if it is still reachable, or resets the assignment and restarts at
     * FIND_WORK.
     */
    private void pathfindToExtraResource() throws SlickException
    {
        thisMob.setCurrentTask(Text.getText("aiTask.sellResourceInHand.pathfindToExtraResource"));
        runPath();

        OrderedPair o = thisMob.getAssignment().getSecondaryCoordinates();
        ResourceBase r = resource.getResourceOnGround(o.getX(), o.getY());
        if (pathFailed || r == null
                || (thisMobFlags.canIgnoreThreatenedTiles() && map.getMapThreatMap().isResourceThreatened(r))
                || road.isResourceNeededForRoad(r)
                || r.getType() != thisMob.getCarriedResourcesListType())
        {
            MobBase catjeetOut = thisMob.getAssignment().getPrimaryMob();
            if (catjeetOut != null && thisMob.canReach(catjeetOut, true))
            {
                requestPath(catjeetOut.getTileX(), catjeetOut.getTileY());
                aiStep = PATHFIND_TO_PROVISIONER;
            }
            else
            {
                thisMob.getAssignment().reset();
                aiStep = FIND_WORK;
            }
            return;
        }

        if (pathCompleted) aiStep = PICKUP_EXTRA_RESOURCE;
    }

    /**
     * Takes the ground resource on the current tile only if it is in the assignment's pickup list,
     * and removes it from that list. A missing or unlisted resource is passed over. The mob then
     * heads back to the catjeet, or goes to failBranch if the catjeet can no longer be reached.
     */
    private void pickupExtraResource() throws SlickException
    {
        int tileX = thisMob.getTileX();
        int tileY = thisMob.getTileY();
        Assignment assignment = thisMob.getAssignment();

        ResourceBase resourceOnGround = resource.getResourceOnGround(tileX, tileY);
        if (resourceOnGround != null && assignment.containsPickupResources(resourceOnGround))
        {
            thisMob.addCarriedResource(resourceOnGround);
            thisMob.getAssignment().removePickupResources(resourceOnGround);
        }

        MobBase catjeetOut = thisMob.getAssignment().getPrimaryMob();
        if (catjeetOut != null && thisMob.canReach(catjeetOut, true))
        {
            requestPath(catjeetOut.getTileX(), catjeetOut.getTileY());
            aiStep = PATHFIND_TO_PROVISIONER;
        }
        else
        {
            switchNode(failBranch);
        }
    }

    /**
     * Plans at most one side trip per tile: the last searched tile is stored on the mob, so a
     * repeat call from the same tile returns false at once. Nearby ground resources are culled by
     * distance, then filtered from the end backwards so removals keep indices valid. On success
     * the target is saved as the secondary coordinates, added to the pickup list, and a path to it
     * is requested.
     */
    private boolean searchForMore() throws SlickException
    {
        if (!thisMob.canCarryMore()) return false;

        int tileX = thisMob.getTileX();
        int tileY = thisMob.getTileY();
        if (thisMob.getWorkFindExtraResourcesLastX() == tileX
                && thisMob.getWorkFindExtraResourcesLastY() == tileY)
        {
            return false;
        }
        thisMob.setWorkFindExtraResourcesLastX(tileX);
        thisMob.setWorkFindExtraResourcesLastY(tileY);

        Assignment assignment = thisMob.getAssignment();

        // The search runs only while trade still accepts more of the carried type, queried with -1
        // in place of this mob's id.
        if (trade.getAcceptSellCount(thisMob.getCarriedResourcesListType(), -1) <= 0) return false;

        ArrayList<ResourceBase> resourcesInRange = resource.getResourcesNearby(tileX, tileY, thisMobFlags.getWorkFindExtraResourcesDistance());
        if (resourcesInRange.size() > 0)
        {
            resourcesInRange = resource.cullResourcesByDistance(tileX, tileY, thisMobFlags.getWorkFindExtraResourcesDistance(),
                    resourcesInRange, thisMobFlags.getBlockMapGroup());
            if (resourcesInRange.size() > 0)
            {
                for (int i = resourcesInRange.size() - 1; i >= 0; i--)
                {
                    ResourceBase r = resourcesInRange.get(i);
                    if (r.getType() != thisMob.getCarriedResourcesListType()
                            || r.isAssigned()
                            || (thisMobFlags.canIgnoreThreatenedTiles() && map.getMapThreatMap().isResourceThreatened(r))
                            || road.isResourceNeededForRoad(r))
                    {
                        resourcesInRange.remove(i);
                    }
                }

                if (resourcesInRange.size() > 0)
                {
                    OrderedPair pickupCoordinatesOut = pathFinder.searchForResource(thisMob.getTileX(), thisMob.getTileY(),
                            resourcesInRange, false, true, thisMobFlags.getBlockMapGroup());
                    // A null result means no candidate could be pathed to, so the mob carries on
                    // with its current walk.
                    if (pickupCoordinatesOut != null)
                    {
                        ResourceBase r = resource.getResourceOnGround(pickupCoordinatesOut.getX(),
                                pickupCoordinatesOut.getY());
                        assignment.setSecondaryCoordinates(r.getTileX(), r.getTileY());
                        assignment.addPickupResources(r);

                        requestPath(r.getTileX(), r.getTileY());
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
