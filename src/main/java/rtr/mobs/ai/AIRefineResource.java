/*
 * Drives a worker through refining: it chooses a resource type its job can refine, finds a
 * reachable building that stores that type and holds its base resources, walks there, works for a
 * number of ticks, then turns the base resources into one refined resource. execute dispatches on
 * aiStep. FIND_WORK builds the mob's Assignment and requests a path, PATHFIND_TO_WORK runs that
 * path, and REFINE_RESOURCE ticks the work and ends by switching to the reset branch. Most
 * failures switch to the node from getAIProcessTrash. enoughWorkersRefining caps how many other
 * REFINE_RESOURCE mobs may work on one type.
 */
package rtr.mobs.ai;

import java.util.ArrayList;
import java.util.Collections;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.SoundModule;
import rtr.font.Text;
import rtr.goal.Goal;
import rtr.mobs.MobBase;
import rtr.mobs.jobs.MobJobBase;
import rtr.objects.ObjectBase;
import rtr.particles.ParticleModule;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/*
This will cause a worker to refine resources.

AI steps:
0: find work
1: pathfind to work
2: refine resource
 */

public class AIRefineResource extends AIBase
{

    // AI steps

    private static final int FIND_WORK = 0;
    /**
     * Step values stored in aiStep; each execute runs exactly one of the three step methods.
     */
    private static final int PATHFIND_TO_WORK = 1;
    private static final int REFINE_RESOURCE = 2;

    // branches to run at end of AI

    private static AIBase resetBranch;

    /**
     * Both branch fields are static, so every instance shares them. execute overwrites them from
     * the current mob before any step reads them, so during a call they hold the running mob's
     * nodes.
     */
    private static AIBase failBranch;


    public AIRefineResource(final MobBase m)
    {
        super(m);
        aiName = AIName.AI_REFINE_RESOURCE;
        interruptAll = true;
    }


    // can the mob run this AI?

    @Override
    public boolean allowRun()
    {

        // can run if mob is set to work, and has a valid job

        if (thisMobFlags.getAllowWork() && thisMob.getMobJobType() != MobJobBase.MobJobType.NONE)
        {
            return true;
        }

        return false;
    }


    // run this AI

    @Override
    public boolean tryRun()
    {
        // Delegates to allowRun, so starting needs the same two conditions: work is allowed and
        // the job is not NONE.
        return allowRun();
    }


    // execute the AI

    @Override
    public void execute() throws SlickException
    {
        // The base execute runs first. If interruptCheck reports an interrupt, the step is left
        // unchanged and nothing else happens this call.
        super.execute();
        if (interruptCheck())
        {
            return;
        }

        // Refreshed on every call so the branches always belong to thisMob before a step can
        // switch to them.
        resetBranch = thisMob.getAIStart();
        failBranch = thisMob.getAIProcessTrash();

        // An aiStep value outside the three constants matches no case, and the call does nothing.
        switch (aiStep)
        {

            case FIND_WORK:
            {
                findWork();
                break;
            }

            case PATHFIND_TO_WORK:
            {
                pathfindToWork();
                break;
            }

            case REFINE_RESOURCE:
            {
                refineResource();
                break;
            }
        }
    }


    // find work

    private void findWork() throws SlickException
    {

        // failing to find a job branches off to the fail reset

        MobJobBase.MobJobType jobType = thisMob.getMobJobType();

        // A mob can lose its job between allowRun and this step, so the job is checked again here.
        if (jobType == MobJobBase.MobJobType.NONE)
        {
            switchNode(failBranch);
            return;
        }

        MobJobBase job = jobType.getJob();
        if (!job.canWorkerRefine())
        {
            switchNode(failBranch);
            return;
        }

        // array of resource types that can be refined

        ArrayList<ResourceModule.ResourceType> canRefineResources = new ArrayList<>();

        // The first pass over this priority-ordered list only collects resource types. The second
        // pass over the same list collects buildings for those types.
        ArrayList<ObjectBase> objectList = object.getObjectMasterBuildingPriorityList();
        for (ObjectBase objectCheck : objectList)
        {
            if (objectCheck.isPaused())
            {
                continue;
            }

            // The building's own worker job decides which types may be refined inside it. This is
            // separate from what the mob's job can refine.
            MobJobBase objectJob = objectCheck.getObjectFlags().getWorkerJobType().getJob();

            // cannot reach the building

            if (!thisMob.canReach(objectCheck, true))
            {
                continue;
            }

            // this building can refine something that the mob can

            for (ResourceModule.ResourceType t : job.getCanWorkerRefine())
            {
                // Skips types already collected, so each type appears once in canRefineResources
                // even when several buildings qualify for it.
                if (canRefineResources.contains(t))
                {
                    continue;
                }

                // building does not allow the refine resource into it

                if (!objectJob.canWorkerRefine(t) || !objectCheck.getObjectFlags().canBuildingStore(t))
                {
                    continue;
                }

                // god does not want this resource made or maintained right now

                if (resource.getResourceMaintainAmount(t) <= 0 && resource.getResourceMakeAmount(t) <= 0)
                {
                    // A type is wanted only while its maintain or make amount is above zero.
                    continue;
                }

                // already plenty of workers refining this resource

                if (enoughWorkersRefining(t))
                {
                    continue;
                }

                // this resource has no base resources (can't be refined)

                if (t.getTemplate().getBaseResources().size() == 0)
                {
                    // A type with no base resources has nothing to be refined from, so it is
                    // skipped.
                    continue;
                }

                // check to see if all of the needed base resources are available

                boolean canRefine = true;

                ArrayList<ResourceModule.ResourceType> baseResources = t.getTemplate().getBaseResources();
                for (ResourceModule.ResourceType t2 : baseResources)
                {

                    // base resource is not available in the building

                    if (!objectCheck.isResourceAvailable(t2))
                    {
                        canRefine = false;
                        break;
                    }

                    // buildable base resources must exceed what the building still needs for itself

                    if (objectCheck.getObjectFlags().canBuildingBeBuilt(t2))
                    {

                        int baseAmount = objectCheck.getObjectFlags().getResourceValueBaseCount(t2);
                        int existingAmount = objectCheck.getResourceValueCount(t2);
                        // Example: baseAmount 10 and existingAmount 4 leave a reserve of 6. A
                        // count of 6 or fewer blocks refining, and a count of 7 lets it pass.
                        if (objectCheck.getResourceCount(t2) <= baseAmount - existingAmount)
                        {
                            canRefine = false;
                            break;
                        }
                    }
                }

                // Any base resource failing either check rules out this building for this type.
                // The loop then moves on to the next type.
                if (!canRefine)
                {
                    continue;
                }

                // check available space in object storage

                if (resource.getResourceMakeAmount(t) == ResourceModule.RESOURCE_INFINITE_AMOUNT
                        || resource.getResourceMaintainAmount(t) == ResourceModule.RESOURCE_INFINITE_AMOUNT
                        || objectCheck.canAcceptRefineOrProcessResource(t, thisMob.getID()))
                {
                    // An infinite make or maintain amount skips the storage-acceptance check. A
                    // finite one needs the building to accept the output for this mob's ID.
                    canRefineResources.add(t);
                }

            }
        }

        // check that refining resources were found

        if (canRefineResources.size() == 0)
        {
            // No building offered any refinable type, so the fail branch runs and no assignment is
            // made.
            switchNode(failBranch);
            return;
        }

        // array of objects that can be refined in

        ArrayList<ObjectBase> validRefineObjects = new ArrayList<>();

        // Applies the same building filters again, this time recording which buildings qualify for
        // at least one collected type.
        for (ObjectBase objectCheck : objectList)
        {
            if (objectCheck.isPaused())
            {
                continue;
            }

            MobJobBase objectJob = objectCheck.getObjectFlags().getWorkerJobType().getJob();

            // cannot reach the building

            if (!thisMob.canReach(objectCheck, true))
            {
                continue;
            }

            // this building can refine something that the mob can

            for (ResourceModule.ResourceType t : canRefineResources)
            {

                // building does not allow the refine resource into it

                if (!objectJob.canWorkerRefine(t) || !objectCheck.getObjectFlags().canBuildingStore(t))
                {
                    continue;
                }

                // god does not want this resource made or maintained right now

                if (resource.getResourceMaintainAmount(t) <= 0 && resource.getResourceMakeAmount(t) <= 0)
                {
                    continue;
                }

                // check available space in object storage

                if ((resource.getResourceMakeAmount(t) != ResourceModule.RESOURCE_INFINITE_AMOUNT
                        && resource.getResourceMaintainAmount(t) != ResourceModule.RESOURCE_INFINITE_AMOUNT)
                        && !objectCheck.canAcceptRefineOrProcessResource(t, thisMob.getID()))
                {
                    continue;
                }

                // check if this building is already in the list

                if (validRefineObjects.contains(objectCheck))
                {
                    // A building is added on the first type it qualifies for. The check keeps it
                    // from being added again for later types.
                    continue;
                }

                // check if the building has the base resources

                boolean canRefine = true;

                ArrayList<ResourceModule.ResourceType> baseResources = t.getTemplate().getBaseResources();
                for (ResourceModule.ResourceType t2 : baseResources)
                {
                    if (!objectCheck.isResourceAvailable(t2))
                    {
                        canRefine = false;
                        break;
                    }

                    // buildable base resources must exceed what the building still needs for itself

                    if (objectCheck.getObjectFlags().canBuildingBeBuilt(t2))
                    {

                        int baseAmount = objectCheck.getObjectFlags().getResourceValueBaseCount(t2);
                        int existingAmount = objectCheck.getResourceValueCount(t2);
                        if (objectCheck.getResourceCount(t2) <= baseAmount - existingAmount)
                        {
                            canRefine = false;
                            break;
                        }
                    }
                }

                if (!canRefine)
                {
                    continue;
                }

                validRefineObjects.add(objectCheck);
            }
        }

        // no valid refine objects

        if (validRefineObjects.size() == 0)
        {
            switchNode(failBranch);
            return;
        }

        // find work

        ObjectBase refineOut = null;

        OrderedPair refineCoordinates = null;
        ArrayList<ResourceModule.ResourceType> resourceTypesBuilding = null;
        ResourceModule.ResourceType resourceTypeToCreate = null;

        // attempt to find a location along a path

        ArrayList<ResourceModule.ResourceType> canRefineResourcesSorted = new ArrayList<>();
        canRefineResourcesSorted.addAll(canRefineResources);
        // Shuffling means the type tried first varies between calls, so a mob does not always
        // refine the same type when several qualify.
        Collections.shuffle(canRefineResourcesSorted);

        for (final ResourceModule.ResourceType t : canRefineResourcesSorted)
        {
            refineOut = null;
            refineCoordinates = null;

            // A building in validRefineObjects may have qualified for a different type, so the
            // building job, storage, acceptance, base availability and self-need reserve are
            // rechecked for this type.
            ArrayList<ObjectBase> validRefineObjectsFiltered = new ArrayList<>();
            // Only buildings that pass every check for this specific type are offered to the path
            // search.
            for (ObjectBase o : validRefineObjects)
            {
                if ((resource.getResourceMakeAmount(t) != ResourceModule.RESOURCE_INFINITE_AMOUNT
                        && resource.getResourceMaintainAmount(t) != ResourceModule.RESOURCE_INFINITE_AMOUNT)
                        && !o.canAcceptRefineOrProcessResource(t, thisMob.getID()))
                {
                    continue;
                }

                if (!o.getObjectFlags().getWorkerJobType().getJob().canWorkerRefine(t)
                        || !o.getObjectFlags().canBuildingStore(t))
                {
                    continue;
                }

                boolean canRefine = true;

                ArrayList<ResourceModule.ResourceType> baseResources = t.getTemplate().getBaseResources();
                for (ResourceModule.ResourceType t2 : baseResources)
                {
                    if (!o.isResourceAvailable(t2))
                    {
                        canRefine = false;
                        break;
                    }

                    // buildable base resources must exceed what the building still needs for itself

                    if (o.getObjectFlags().canBuildingBeBuilt(t2))
                    {

                        int baseAmount = o.getObjectFlags().getResourceValueBaseCount(t2);
                        int existingAmount = o.getResourceValueCount(t2);
                        if (o.getResourceCount(t2) <= baseAmount - existingAmount)
                        {
                            canRefine = false;
                            break;
                        }
                    }
                }

                if (!canRefine)
                {
                    continue;
                }

                validRefineObjectsFiltered.add(o);
            }

            if (validRefineObjectsFiltered.size() == 0)
            {
                // No building fits this type, so the next shuffled type is tried.
                continue;
            }

            final int tileX = thisMob.getTileX();
            final int tileY = thisMob.getTileY();

            // Searches from the mob's tile for a path to any building in the filtered list, within
            // the mob's block-map group. A null result means none could be reached.
            refineCoordinates = pathFinder.searchForObject(tileX, tileY, validRefineObjectsFiltered, false, true,
                    thisMobFlags.getBlockMapGroup());
            if (refineCoordinates != null)
            {
                resourceTypesBuilding = t.getTemplate().getBaseResources();
                resourceTypeToCreate = t;

                // The building standing at the found coordinates becomes the work site, and the
                // loop stops at the first type with a reachable building.
                refineOut = object.getBuildingAtLocation(refineCoordinates.getX(), refineCoordinates.getY());

                break;
            }
        }

        // Every type was tried without finding a reachable building, so the fail branch runs.
        if (refineOut == null)
        {
            switchNode(failBranch);
            return;
        }

        // create assignment

        OrderedPair coordinatesOut = refineOut.getBestRandomInteractCoordinates(thisMob, true, true, true);

        Assignment assignment = thisMob.getAssignment();
        // Reset clears the mob's previous assignment before the new refine job is written into it.
        assignment.reset();
        assignment.setDeliveryObject(refineOut);
        assignment.setPrimaryCoordinates(coordinatesOut);
        for (ResourceModule.ResourceType r : resourceTypesBuilding)
        {
            // Adds one pickup entry per base resource type, taken from the building's available
            // stock. These entries are consumed when the work completes.
            assignment.addPickupResources(refineOut.getAvailableResource(r));
        }
        // The pickup resource type stores the type being created. enoughWorkersRefining and
        // refineResource read it from here.
        assignment.setPickupResourceType(resourceTypeToCreate);
        assignment.setAssignmentType(Assignment.AssignmentType.REFINE_RESOURCE);
        // The path is requested only after the assignment is finalized, because the destination is
        // read back from it.
        assignment.finalizeAssignment();

        // next step

        requestPath(thisMob.getAssignment().getPrimaryCoordinates());
        aiStep = PATHFIND_TO_WORK;
    }


    // pathfind to the refining building

    private void pathfindToWork() throws SlickException
    {
        // The building name is set as a variable before getText, so the task string can show it.
        Text.setVariableText("buildingName", thisMob.getAssignment().getDeliveryObjectName());
        thisMob.setCurrentTask(Text.getText("aiTask.refineResource.pathfindToWork"));

        runPath();

        // failed to path to location

        if (pathFailed)
        {
            // On path failure the next call restarts the whole search in findWork.
            aiStep = FIND_WORK;
            return;
        }

        // pathfind to location completed

        if (pathCompleted)
        {
            // While the path is still running, neither flag is set and the step stays
            // PATHFIND_TO_WORK.
            aiStep = REFINE_RESOURCE;
        }
    }


    // refine resources

    private void refineResource() throws SlickException
    {
        thisMob.setCurrentTask(Text.getText("aiTask.refineResource.refineResource"));

        // having no job branches off to the reset

        MobJobBase.MobJobType jobType = thisMob.getMobJobType();

        // Losing the job mid-work goes to the reset branch, not the fail branch.
        if (jobType == MobJobBase.MobJobType.NONE)
        {
            switchNode(resetBranch);
            return;
        }

        // check that the mob is still at the correct location

        Assignment assignment = thisMob.getAssignment();

        int tileX = thisMob.getTileX();
        int tileY = thisMob.getTileY();
        float mobX = thisMob.getMobX();
        float mobY = thisMob.getMobY();

        // The mob must stand exactly on the primary tile. If it was moved off, it resets instead
        // of working from a distance.
        if (assignment.getPrimaryX() != tileX || assignment.getPrimaryY() != tileY)
        {
            switchNode(resetBranch);
            return;
        }

        // check that the refining building still exists

        ObjectBase refineBuilding = thisMob.getAssignment().getDeliveryObject();
        // A removed building ends the task through the fail branch.
        if (!object.objectExists(refineBuilding))
        {
            switchNode(failBranch);
            return;
        }

        // there are enough workers refining this resource

        if (enoughWorkersRefining(thisMob.getAssignment().getPickupResourceType()))
        {
            switchNode(resetBranch);
            return;
        }

        // work on the refining

        boolean usingTools = hasPreferredTools();

        // hasPreferredTools decides both the pose here and whether a tool use is spent when the
        // work finishes.
        if (usingTools)
        {
            thisMob.setPositionInteractWithTool();
        }
        else
        {
            thisMob.setPositionInteract();
        }

        // Advances the mob's work tick counter by one each call. The counter is compared with the
        // job's work time below.
        thisMob.runWorkDelayTick(1);
        thisMob.doWork(1, 1, 1, 1);

        // play work sounds and particles

        if (thisMob.getWorkDelayTick() % 35 == 0)
        {
            for (int l = 0; l < 12; l ++)
            {
                // Only the first pickup resource's type picks the sound: WOOD plays chopping, ROCK
                // plays mining, and other types play nothing.
                ResourceModule.ResourceType resourceType = thisMob.getAssignment().getFirstPickupResources().getType();
                if (resourceType == null)
                {
                    continue;
                }

                if (resourceType == ResourceModule.ResourceType.WOOD)
                {
                    sound.playSound(SoundModule.SoundType.WOOD_CHOP, mobX, mobY);
                }

                else if (resourceType == ResourceModule.ResourceType.ROCK)
                {
                    sound.playSound(SoundModule.SoundType.MINING, mobX, mobY);
                }

                break;
            }

            int attackX = assignment.getPrimaryX();
            int attackY = assignment.getPrimaryY();

            // Offset from the target tile's centre to the mob's centre, using 16-pixel tiles. For
            // example, tile 5 has its centre at pixel 88, so a mob centred at 100 gives an xDiff
            // of 12.
            double xDiff = (thisMob.getCenterPixelX(true) - (attackX * 16)) - 8;
            double yDiff = (thisMob.getCenterPixelY(true) - (attackY * 16)) - 8;

            // The angle in degrees from the tile centre toward the mob, passed as the direction of
            // the dust particles.
            float angle = (float) Math.toDegrees(Math.atan2(yDiff, xDiff));

            int randomParticles = Utilities.randomInt(2) + 1;

            for (int x = 0; x < randomParticles; x ++)
            {
                // Dust appears at a random point inside the target tile.
                particle.newParticleGroup((attackX * 16) + Utilities.randomInt(16),
                        (attackY * 16) + Utilities.randomInt(16), angle, ParticleModule.ParticleGroup.DUST,
                        ParticleModule.ParticleSet.BLACK);

                // Smoke appears near the top-left of the tile one row above the target, giving a
                // bellow above the work spot.
                particle.newParticleGroup((attackX * 16) + Utilities.randomInt(8) + 2, (attackY - 1)
                                * 16 + Utilities.randomInt(8) + 2, ParticleModule.ParticleGroup.SMOKE_BELLOW,
                        ParticleModule.ParticleSet.GRAY);
            }
        }

        // done refining

        if (thisMob.getWorkDelayTick() > mobJob.getCalculatedWorkTime(thisMob))
        {
            if (usingTools)
            {
                thisMob.getInventoryToolSlot().decreaseUses(1);
            }

            // generate the resource for pickup

            ResourceBase firstBaseResource = thisMob.getAssignment().getFirstPickupResources();

            // The refined resource is built from the first base resource and the target type
            // stored in the assignment.
            ResourceBase refinedResource = resource.createRefinedResource(firstBaseResource, thisMob.getAssignment()
                    .getPickupResourceType(), true, 40);

            // award XP to the mob

            thisMob.awardXP(Utilities.randomInt(5) + 5);

            // create god experience

            if (thisMobFlags.getAllowGodExperience())
            {
                god.increaseGodXP(0.01, GodModule.GodXPType.REFINING_RESOURCES);
                // Goal progress counts one manufactured resource, but only for mobs allowed to
                // give god experience.
                goal.updateGoalProgress(Goal.GoalType.MANUFACTURE_RESOURCE, refinedResource.getType(), 1);
            }

            // remove resources from storage

            for (ResourceBase t : thisMob.getAssignment().getPickupResources())
            {
                // Each base resource recorded in the assignment is removed from the building's
                // stores.
                refineBuilding.consumeStores(t);
            }

            // decrease make count

            if (resource.getResourceMakeAmount(refinedResource.getType()) != ResourceModule.RESOURCE_INFINITE_AMOUNT)
            {
                // A finite make order counts down by one per item produced. An infinite order is
                // left unchanged.
                resource.decreaseResourceMakeAmount(refinedResource.getType(), 1);
            }

            // put the resource into the building or carry it to available storage

            if (refineBuilding.getObjectFlags().canBuildingStore(refinedResource.getType()) &&
                    refineBuilding.canAcceptRefineOrProcessResource(refinedResource.getType(), thisMob.getID()))
            {
                refinedResource.placeInBuilding(refineBuilding);
                refineBuilding.increaseStores(refinedResource);
            }
            else
            {
                thisMob.addCarriedResource(refinedResource);
            }

            // next step

            switchNode(resetBranch);
        }
    }


    // determine if enough workers are refining a type of resource

    private boolean enoughWorkersRefining(final ResourceModule.ResourceType resourceType)
    {
        if (resource.getResourceMakeAmount(resourceType) == ResourceModule.RESOURCE_INFINITE_AMOUNT
                || resource.getResourceMaintainAmount(resourceType) == ResourceModule.RESOURCE_INFINITE_AMOUNT)
        {
            // An infinite make or maintain amount never counts as having enough refiners.
            return false;
        }

        int refineCount = 0;

        int refineAnyCount = 0;

        // Counts other mobs holding refine assignments. refineCount covers only this type, and
        // refineAnyCount covers every type.
        ArrayList<MobBase> mobArray = mob.getMobsByAssignment(Assignment.AssignmentType.REFINE_RESOURCE, false);
        for (MobBase m : mobArray)
        {
            // The mob itself is excluded, so its own assignment never counts against it.
            if (m.getAssignment() == null || m == thisMob)
            {
                continue;
            }

            Assignment assignment = m.getAssignment();
            ResourceModule.ResourceType assignmentResourceType = assignment.getPickupResourceType();

            if (assignmentResourceType == resourceType)
            {
                refineCount ++;
            }

            refineAnyCount ++;
        }

        MobJobBase mobJob = thisMob.getMobJobType().getJob();
        // With the half-refine rule, once any other mob is refining and more than one mob has this
        // job, the limit is half that job's headcount (integer division). For example, 5 workers
        // give a limit of 2, so 2 others on this type already count as enough.
        if (mobJob.canHalfRefineWork())
        {
            if (refineAnyCount != 0)
            {
                if (mob.getMobsByJob(thisMob.getMobJobType(), false).size() > 1)
                {
                    if ((mob.getMobsByJob(thisMob.getMobJobType(), false).size() / 2) <= refineCount)
                    {
                        return true;
                    }
                }
            }
        }

        if (resource.getResourceMakeAmount(resourceType) != ResourceModule.RESOURCE_STORAGE_AMOUNT
                && resource.getResourceMaintainAmount(resourceType) != ResourceModule.RESOURCE_STORAGE_AMOUNT)
        {
            // Enough when the make amount is covered by current refiners and the maintain amount
            // is covered by the stock total plus refiners. Example: make 3 with refineCount 3
            // gives 0, and maintain 10 minus total 8 minus 3 gives -1, so the result is true.
            if ((resource.getResourceMakeAmount(resourceType) - refineCount) <= 0
                    && (resource.getResourceMaintainAmount(resourceType) - resource.getResourceTotal(resourceType, true)
                    - refineCount) <= 0)
            {
                return true;
            }
        }
        else
        {
            // In storage mode, free storage space is reduced by items on the ground, items being
            // refined and items carried. Example: space 10 minus ground 4, refining 3 and carried
            // 3 leaves 0, which counts as enough.
            int storageSpace = resource.getResourceStoresSpace(resourceType);
            int resourcesOnGround = resource.getResourceGround(resourceType, true);
            int resourcesCarried = resource.getResourceCarried(resourceType);

            if ((storageSpace - resourcesOnGround - refineCount - resourcesCarried) <= 0)
            {
                return true;
            }
        }

        // Neither rule found the type saturated, so another worker may refine it.
        return false;
    }
}
