/*
 * Drives a worker whose job can slaughter: it picks the resource types still wanted, finds an
 * animal in a well-stocked building, walks to it and captures it as a carried resource. It then
 * hands over to the slaughter-in-hand node. findWork gathers buildings that match the mob's job as
 * delivery targets, and takes candidate animals from buildings filled beyond 75% of capacity. It
 * prefers the larger gender group and the oldest animal in it. The Assignment holds the animal,
 * its pen, the delivery building and the resource type, and is written again right after the
 * switch to the next node.
 */
package rtr.mobs.ai;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.newdawn.slick.SlickException;

import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.mobs.jobs.MobJobBase;
import rtr.objects.ObjectBase;
import rtr.objects.objectflags.ObjectFlags;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;

public class AISlaughterAnimal extends AIBase
{
    private static final int FIND_WORK = 0;
    private static final int PATHFIND_TO_ANIMALS = 1;
    private static final int SEARCH_NEARBY = 2;
    private static final int CHASE_ANIMAL = 3;
    private static final int GRAB_ANIMAL = 4;

    /**
     * All three are reassigned from the mob at each execute: the start node, the buy-laborer node
     * used when no work is found, and the slaughter-in-hand node reached after a capture.
     */
    private static AIBase resetBranch;
    private static AIBase failBranch;
    private static AIBase nextBranch;

    public AISlaughterAnimal(MobBase m)
    {
        super(m);
        aiName = AIName.AI_SLAUGHTER_ANIMAL;
        interruptAll = true;
    }

    /**
     * Needs both the work flag and some job; whether that job can slaughter is checked in execute.
     */
    public boolean allowRun()
    {
        if (thisMobFlags.getAllowWork() && thisMob.getMobJobType() != MobJobBase.MobJobType.NONE) return true;
        return false;
    }

    public boolean tryRun()
    {
        return allowRun();
    }

    public void execute() throws SlickException
    {
        super.execute();
        if (interruptCheck()) return;

        resetBranch = thisMob.getAIStart();
        failBranch = thisMob.getAIBuyLaborer();
        nextBranch = thisMob.getAISlaughterAnimalInHand();

        // Checked every tick, so a job change during a chase also leaves for failBranch.
        if (!thisMob.getMobJobType().getJob().canWorkerSlaughter())
        {
            switchNode(failBranch);
            return;
        }

        switch (aiStep)
        {
            case FIND_WORK: findWork(); break;
            case CHASE_ANIMAL: chaseAnimal(); break;
            case GRAB_ANIMAL: grabAnimal(); break;
            default: break;
        }
    }

    /**
     * Builds candidates in one pass over the building priority list. Reachable buildings whose
     * worker job equals the mob's job become delivery targets. Buildings become animal sources
     * only while occupancy, minus butchers already heading there, stays above 75% of capacity. An
     * empty list of wanted types, delivery buildings or animals sends control to failBranch.
     */
    private void findWork() throws SlickException
    {
        MobJobBase mobJob = thisMob.getMobJobType().getJob();
        ArrayList<ResourceModule.ResourceType> slaughterTypes = mobJob.getCanWorkerSlaughter();
        ArrayList<ResourceModule.ResourceType> validSlaughterTypes = new ArrayList<ResourceModule.ResourceType>();

        for (ResourceModule.ResourceType t : slaughterTypes)
        {
            if (enoughWorkersSlaughtering(t)) continue;
            validSlaughterTypes.add(t);
        }
        if (validSlaughterTypes.size() == 0)
        {
            switchNode(failBranch);
            return;
        }

        ArrayList<MobBase> validAnimals = new ArrayList<MobBase>();
        ArrayList<ObjectBase> validWorkBuildings = new ArrayList<ObjectBase>();
        ArrayList<MobBase> allButchers = mob.getMobsByAssignment(Assignment.AssignmentType.SLAUGHTERING_ANIMAL, false);
        ArrayList<ObjectBase> objects = object.getObjectMasterBuildingPriorityList();
        for (ObjectBase o : objects)
        {
            if (!thisMob.canReach(o, true)) continue;

            ObjectFlags objectFlags = o.getObjectFlags();
            if (objectFlags.getWorkerJobType() == thisMob.getMobJobType())
            {
                validWorkBuildings.add(o);
            }
            // Buildings without occupant capacity can still serve as work buildings, which is why
            // this skip comes after the job check.
            if (objectFlags.getOccupantsMax() == 0) continue;

            ArrayList<MobBase> occupants = o.getOccupants();
            // With a capacity of 8 the threshold is 6.0, so 6 occupants are skipped and 7 pass.
            // The same threshold is applied again after subtracting butchers en route.
            if (occupants.size() <= objectFlags.getOccupantsMax() * 0.75) continue;

            ArrayList<MobBase> assignedAnimals = new ArrayList<MobBase>();
            int enroute = 0;
            // Other butchers bound for this building count as en route, and each other butcher's
            // target animal is collected so that animal is not picked again.
            for (MobBase m : allButchers)
            {
                if (m == thisMob) continue;
                if (m.getAssignment().getPrimaryObject() == o) enroute++;
                assignedAnimals.add(m.getAssignment().getPrimaryMob());
            }

            if (occupants.size() - enroute <= objectFlags.getOccupantsMax() * 0.75) continue;

            for (MobBase m : occupants)
            {
                if (!m.isAvailable()) continue;
                if (!thisMob.canReach(m, true)) continue;
                if (assignedAnimals.contains(m)) continue;
                if (!m.getMobFlags().canDropsAllowSlaughter()) continue;

                // An animal is added once for each wanted drop type it has, and only when it is
                // not pregnant.
                for (ResourceModule.ResourceType t : m.getMobFlags().getDropsList().keySet())
                {
                    if (!validSlaughterTypes.contains(t)) continue;
                    if (m.isPregnant()) continue;
                    validAnimals.add(m);
                }
            }
        }

        if (validWorkBuildings.size() == 0)
        {
            switchNode(failBranch);
            return;
        }
        if (validAnimals.size() == 0)
        {
            switchNode(failBranch);
            return;
        }

        ArrayList<MobBase> finalValidAnimal;
        ArrayList<MobBase> maleAnimals = new ArrayList<MobBase>();
        ArrayList<MobBase> femaleAnimals = new ArrayList<MobBase>();
        for (MobBase m : validAnimals)
        {
            if (m.getGender() == MobBase.MobGender.MALE)
            {
                maleAnimals.add(m);
            }
            else
            {
                femaleAnimals.add(m);
            }
        }
        // The larger gender group is kept, ties go to the female group, and any non-male gender
        // counts as female here. The kept group cannot be empty, since validAnimals holds at least
        // one entry.
        if (maleAnimals.size() > femaleAnimals.size())
        {
            finalValidAnimal = maleAnimals;
        }
        else
        {
            finalValidAnimal = femaleAnimals;
        }

        // Sorted by ascending age, so the last element, the oldest animal, becomes the target.
        Collections.sort(finalValidAnimal, new Comparator<MobBase>()
        {
            public int compare(MobBase m1, MobBase m2)
            {
                if (m1 == m2) return 0;
                return m1.getAge() - m2.getAge();
            }
        });
        MobBase targetAnimal = finalValidAnimal.get(finalValidAnimal.size() - 1);

        ResourceModule.ResourceType targetAnimalResourceType = null;
        // Shuffling picks a random wanted type among those the target drops. At least one exists,
        // because the animal entered validAnimals through such a type.
        Collections.shuffle(validSlaughterTypes);
        for (ResourceModule.ResourceType t : validSlaughterTypes)
        {
            if (targetAnimal.getMobFlags().getDropsList().containsKey(t))
            {
                targetAnimalResourceType = t;
                break;
            }
        }

        // The delivery building is the one the path search settles on among validWorkBuildings,
        // resolved back from its coordinates.
        OrderedPair deliveryObjectCoordinates = pathFinder.searchForObject(thisMob.getTileX(), thisMob.getTileY(),
                validWorkBuildings, false, true, thisMob.getMobFlags().getBlockMapGroup());
        ObjectBase deliveryObject = object.getBuildingAtLocation(deliveryObjectCoordinates);

        // The animal's assigned home is used as the key into the object map to find its pen.
        ObjectBase animalPen = (ObjectBase)object.getObjects().get(targetAnimal.getAssignedHome());

        Assignment assignment = thisMob.getAssignment();
        assignment.reset();
        assignment.setPrimaryMob(targetAnimal);
        assignment.setPickupResourceType(targetAnimalResourceType);
        assignment.setPrimaryObject(animalPen);
        assignment.setDeliveryObject(deliveryObject);
        assignment.setAssignmentType(Assignment.AssignmentType.SLAUGHTERING_ANIMAL);
        assignment.finalizeAssignment();

        requestPath(targetAnimal.getTileX(), targetAnimal.getTileY());
        aiStep = CHASE_ANIMAL;
    }

    /**
     * Follows the moving target. A failed path clears the assignment and starts over at FIND_WORK
     * without leaving the node, and arrival moves to GRAB_ANIMAL.
     */
    private void chaseAnimal() throws SlickException
    {
        Text.setVariableText("mobName", thisMob.getAssignment().getPrimaryMob().getFormattedName(true));
        thisMob.setCurrentTask(Text.getText("aiTask.slaughterAnimal.chaseAnimal"));

        followMob(thisMob.getAssignment().getPrimaryMob());

        if (pathFailed)
        {
            thisMob.getAssignment().reset();
            aiStep = FIND_WORK;
            return;
        }

        if (pathCompleted) aiStep = GRAB_ANIMAL;
    }

    /**
     * Captures the target only while the delivery building is still reachable, wrapping the animal
     * in a new CAPTURED_ANIMAL resource in the mob's hands. The assignment fields are read before
     * switchNode and written back afterwards, so the next node sees the same animal, pen, building
     * and type. An unreachable building restarts at FIND_WORK.
     */
    private void grabAnimal() throws SlickException
    {
        MobBase m = thisMob.getAssignment().getPrimaryMob();
        ObjectBase o = thisMob.getAssignment().getDeliveryObject();
        ObjectBase pen = thisMob.getAssignment().getPrimaryObject();
        ResourceModule.ResourceType t = thisMob.getAssignment().getPickupResourceType();

        if (o != null && thisMob.canReach(o, true))
        {
            ResourceBase capturedAnimalResource = resource.createResourceUnassigned(ResourceModule.ResourceType.CAPTURED_ANIMAL);
            capturedAnimalResource.capture(m);
            thisMob.addCarriedResource(capturedAnimalResource);

            switchNode(nextBranch);
            Assignment assignment = thisMob.getAssignment();
            assignment.setDeliveryObject(o);
            assignment.setPrimaryObject(pen);
            assignment.setPrimaryMob(m);
            assignment.setPickupResourceType(t);
            assignment.setAssignmentType(Assignment.AssignmentType.SLAUGHTERING_ANIMAL);
            assignment.finalizeAssignment();
        }
        else
        {
            aiStep = FIND_WORK;
        }
    }

    /**
     * Returns true when current butchers already cover demand for this type; an infinite make or
     * maintain amount never counts as covered. Each other butcher adds its animal's drop attempts
     * minus one as pending output. For storage targets, space 10 with ground 4, pending 3 and
     * carried 3 leaves 0, which counts as enough. Otherwise demand is met only when both the make
     * amount and the maintain shortfall, after pending output, are zero or less.
     */
    private boolean enoughWorkersSlaughtering(ResourceModule.ResourceType resourceType)
    {
        if ((resource.getResourceMakeAmount(resourceType) == ResourceModule.RESOURCE_INFINITE_AMOUNT
                || resource.getResourceMaintainAmount(resourceType) == ResourceModule.RESOURCE_INFINITE_AMOUNT)) return false;

        int slaughterCount = 0;
        ArrayList<MobBase> mobArray = mob.getMobsByAssignment(Assignment.AssignmentType.SLAUGHTERING_ANIMAL, false);
        for (MobBase m : mobArray)
        {
            if (m.getAssignment() == null) continue;
            if (m == thisMob) continue;
            Assignment assignment = m.getAssignment();
            ResourceModule.ResourceType assignmentResourceType = assignment.getPickupResourceType();
            if (assignmentResourceType == resourceType)
            {
                slaughterCount += assignment.getPrimaryMob().getMobFlags().getDropsAttempts() - 1;
            }
        }

        if (resource.getResourceMakeAmount(resourceType) == ResourceModule.RESOURCE_STORAGE_AMOUNT
                || resource.getResourceMaintainAmount(resourceType) == ResourceModule.RESOURCE_STORAGE_AMOUNT)
        {
            int storageSpace = resource.getResourceStoresSpace(resourceType);
            int resourcesOnGround = resource.getResourceGround(resourceType, true);
            int resourcesCarried = resource.getResourceCarried(resourceType);
            if (storageSpace - resourcesOnGround - slaughterCount - resourcesCarried <= 0) return true;
            return false;
        }

        if (resource.getResourceMakeAmount(resourceType) - slaughterCount <= 0
                && resource.getResourceMaintainAmount(resourceType)
                - resource.getResourceTotal(resourceType, true) - slaughterCount <= 0) return true;
        return false;
    }
}
