package rtr.mobs.ai;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.SoundModule;
import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.mobs.jobs.MobJobBase;
import rtr.objects.ObjectBase;
import rtr.particles.ParticleModule;
import rtr.resources.ResourceModule;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/**
 * AI branch to dismantle buildings (only while the mob is allowed to work and has a job). */

public class AIDismantleWork extends AIBase {

    //AI Steps
    private static final int FIND_WORK = 0;
    private static final int PATHFIND_TO_BUILDING = 1;
    private static final int DISMANTLE_BUILDING = 2;
    private static final int CONTINUE_DISMANTLE_WORK = 3;

    /**
     * Static, so one value is shared by every instance of this branch. execute() reassigns both
     * from the current mob before any step reads them.
     */
    private static AIBase resetBranch;
    private static AIBase failBranch;

    /**
     * Constructs a new instance of AIDismantleWork Branch
     *
     * @param m Selected mob
     */
    public AIDismantleWork(MobBase m) {
        super(m);
        aiName = AIBase.AIName.AI_DISMANTLE_WORK;
        interruptAll = true;
    }

    /**
     * Determines if this branch is allowed to run.
     *
     * @return
     * <code>true</code> if allowed to run,
     * <code>false</code> if not.
     */
    @Override
    public boolean allowRun() {
        
        // A mob needs both the work flag and a job other than NONE. tryRun() uses the same test.
        if (thisMobFlags.getAllowWork()
                && thisMob.getMobJobType() != MobJobBase.MobJobType.NONE) {

            return true;

        }

        return false;

    }

    /**
     * Determine if this branch could be worked (same as allowRun())
     *
     * @return
     * <code>true</code> if allowed to run,
     * <code>false</code> if not.
     */
    @Override
    public boolean tryRun() {

        return allowRun();

    }

    /**
     * Execute branch, runs one step per call based on aiStep value
     *
     * @throws SlickException
     */
    @Override
    public void execute() throws SlickException {

        super.execute();

        //Check for interruption
        if (interruptCheck()) {

            // Returning here leaves aiStep and the branch references untouched for this call.
            return;

        }

        //Save branch to return to once complete
        resetBranch = thisMob.getAIStart();
        // Losing the work (no job, no building, job cannot dismantle, crowded) falls through to
        // this branch. A target that vanished or became unreachable goes back to the start branch
        // instead.
        failBranch = thisMob.getAIClearTopographyFromRoadWork();

        //Drop off carried resources first
        if (thisMob.hasCarriedResources()) {

            // This runs before the step switch, so whatever dismantle() put into the carry is
            // delivered before the next step is handled.
            runDropResource();

            return;

        }

        //Execute based on aiStep value
        switch (aiStep) {

            case FIND_WORK:

                findWork();

                break;

            case PATHFIND_TO_BUILDING:

                pathfindToBuilding();

                break;

            case DISMANTLE_BUILDING:

                dismantle();

                break;

            case CONTINUE_DISMANTLE_WORK:

                continueDismantleWork();

                break;

        }

    }

    /**
     * Find somewhere to work dismantle.
     * Will determine work based on mob job and availability.
     * Uses
     * {@link rtr.mobs.jobs.MobJobBase.MobJobType MobJobType}
     * to determine what mob will work.
     * <br><br>
     * System : aiStep -> (1) PATHFIND_TO_BUILDING
     * @throws SlickException
     */
    private void findWork() throws SlickException {

        //Get mobs current job type
        MobJobBase.MobJobType jobType = thisMob.getMobJobType();

        //Check if job is none
        if (jobType == MobJobBase.MobJobType.NONE) {

            //Job is none, switch to fail branch
            switchNode(failBranch);

            //Break
            return;

        }

        //Get current job
        MobJobBase job = jobType.getJob();

        //Check if can dismantle
        if (!job.canDismantle()) {

            //Switch to fail branch
            switchNode(failBranch);

            //Break
            return;

        }

        ArrayList<ObjectBase> objectList = object.getObjectMasterBuildingPriorityList();
        // The dismantling mobs are fetched once and reused for the worker count of every candidate
        // building.
        ArrayList<MobBase> mobArray = mob.getMobsByAssignment(Assignment.AssignmentType.DISMANTLING, false);

        //Loop through all buildings in priority list order
        for (ObjectBase objectCheck : objectList) {

            if (!objectCheck.canBeDismantle()) {

                //Continue to next building
                continue;

            }

            //Check if object is reachable by this mob
            if (!thisMob.canReach(objectCheck, true)) {

                //Continue to next building
                continue;

            }

            //Check how many workers at building
            int workerCount = 0;

            for (MobBase m : mobArray) {

                // Mobs without an assignment are never counted as workers.
                if (m.getAssignment() != null) {
                    //Check if mob working at this building

                    if (m.getAssignment().getPrimaryObject() == objectCheck) {

                        workerCount++;

                    }

                }

            }

            // Only 9 or more dismantling mobs already tied to this building skip it; exactly 8
            // still lets this mob join.
            if (workerCount > 8) {

                //Continue for loop
                continue;

            }

            //Check if enough remaining value and resources at building for everyone dismantling
            if ((objectCheck.getTotalValue() + objectCheck.getTotalResourcesCount()) - workerCount <= 0) {

                //Continue for loop
                continue;

            }

            //Building Found, set as task target
            OrderedPair randomCoordinates = objectCheck.getRandomCoordinates(thisMob, true, true);

            Assignment assignment = thisMob.getAssignment();

            // The old assignment is cleared before the new target is set. finalizeAssignment() is
            // called only after the object, coordinates and type are all in place.
            assignment.reset();
            assignment.setPrimaryObject(objectCheck);
            assignment.setPrimaryCoordinates(randomCoordinates);
            assignment.setAssignmentType(Assignment.AssignmentType.DISMANTLING);

            assignment.finalizeAssignment();

            //Request path
            requestPath(thisMob.getAssignment().getPrimaryCoordinates());

            //Increment AI step
            aiStep = PATHFIND_TO_BUILDING;

            //Break
            return;

        }

        //Building Not Found, switch to fail branch
        switchNode(failBranch);

    }

    /**
     * Pathfind to building.
     * <br><br>
     * System : aiStep -> (2) DISMANTLE_BUILDING
     * @throws SlickException
     */
    private void pathfindToBuilding() throws SlickException {

        // The variable must be set before getText() so the task string includes this building's
        // name.
        Text.setVariableText("buildingName", thisMob.getAssignment().getPrimaryObjectName());
        thisMob.setCurrentTask(Text.getText("aiTask.dismantleWork.pathfindToBuilding"));

        //Follow path
        runPath();

        // The target is checked after runPath(), so the mob still moves one step along its path on
        // the call where the building disappears.
        ObjectBase currentObject = thisMob.getAssignment().getPrimaryObject();

        //Check if currentObject destroyed
        if (currentObject == null || currentObject.isDestroyed()) {

            //currentObject no longer exists
            switchNode(resetBranch);

            //Break
            return;

        }

        //Check if successfully pathfound
        if (pathCompleted) {

            //Increment AI step
            aiStep = DISMANTLE_BUILDING;

        } else if (pathFailed || !thisMob.canReach(goalCoordinates, true)) {

            //Check if what building they were pathing to is still reachable
            if (thisMob.canReach(currentObject, true)) {

                //Calculate new path to random spot near end goal
                thisMob.getAssignment().setPrimaryCoordinates(currentObject.getBestRandomInteractCoordinates(thisMob, true, true, true));

                //Request path
                requestPath(thisMob.getAssignment().getPrimaryCoordinates());

            } else {

                //Return to reset branch
                switchNode(resetBranch);

                //Break
                return;

            }

        }

    }

    /**
     * Dismantle at building until a resource is obtained.
     * Mob will first pick up any resources stored at the building.
     * <br><br>
     * System : aiStep -> (3) CONTINUE_DISMANTLE_WORK
     * @throws SlickException
     */
    private void dismantle() throws SlickException {

        Text.setVariableText("buildingName", thisMob.getAssignment().getPrimaryObjectName());
        thisMob.setCurrentTask(Text.getText("aiTask.dismantleWork.dismantle"));

        //Get mobs current job type
        MobJobBase.MobJobType jobType = thisMob.getMobJobType();

        //Check if job is none
        if (jobType == MobJobBase.MobJobType.NONE) {

            //Job is none, return to reset branch
            switchNode(resetBranch);

            //Break
            return;

        }

        //Get current mob workspace coordinates
        Assignment assignment = thisMob.getAssignment();
        // The work tile must match the mob's tile exactly. Any drift sends the mob back to the
        // start branch rather than working from a neighbouring tile.
        int workX = assignment.getPrimaryX();
        int workY = assignment.getPrimaryY();
        int tileX = thisMob.getTileX();
        int tileY = thisMob.getTileY();

        //Get dismantle object from assignment
        ObjectBase currentObject = assignment.getPrimaryObject();

        //Check if currentObject destroyed
        if (currentObject == null || currentObject.isDestroyed()) {

            //currentObject no longer exists
            switchNode(resetBranch);

            //Break
            return;

        }

        //Make sure mob is where they are supposed to be
        if (workX != tileX || workY != tileY) {

            //Return to reset branch
            switchNode(resetBranch);

            //Break
            return;

        }

        //Check if has access to tools
        boolean usingTools = hasPreferredTools();

        //Set sprite position to interact
        if (usingTools) {

            // With tools the mob takes the tool-interaction pose; without them it uses the plain
            // interaction pose.
            thisMob.setPositionInteractWithTool();

        } else {

            thisMob.setPositionInteract();

        }

        //Correctly set mobs sprite to east/west/north/south based on target building directions
        byte[][] blockMap = map.getMapData().getBlockMap(thisMobFlags.getBlockMapGroup());

        //East
        if ((blockMap[tileX + 1][tileY] > 0) && assignment.getPrimaryObject().isBuildingAtLocation(tileX + 1, tileY)) {

            thisMob.setPosition(MobBase.MobPosition.EAST);

            //West
        } else if ((blockMap[tileX - 1][tileY] > 0) && assignment.getPrimaryObject().isBuildingAtLocation(tileX - 1, tileY)) {

            thisMob.setPosition(MobBase.MobPosition.WEST);

            //South
        } else if ((blockMap[tileX][tileY + 1] > 0) && assignment.getPrimaryObject().isBuildingAtLocation(tileX, tileY + 1)) {

            thisMob.setPosition(MobBase.MobPosition.SOUTH);

            //North
        } else if ((blockMap[tileX][tileY - 1] > 0) && assignment.getPrimaryObject().isBuildingAtLocation(tileX, tileY - 1)) {

            thisMob.setPosition(MobBase.MobPosition.NORTH);

        }

        //Determine if needs to either take stores or add to work
        if (currentObject.getTotalResourcesCount() > 0 && currentObject.canBeDismantle()) {

            //Take stored resources before continuing
            for (ResourceModule.ResourceType type : ResourceModule.ResourceType.values()) {

                // Stored resources are emptied before any dismantle work. Only the first available
                // type is taken per call, and the method returns without advancing the work timer.
                if (currentObject.getResourceCount(type) > 0) {

                    //Verify resource is available
                    if (currentObject.isResourceAvailable(type)) {

                        //Add carriedResources until capacity is full
                        int carryMax = thisMob.getCarryMax();
                        int availableResources = currentObject.getAvailableResourceCount(type, false);
                        // The pickup is the smaller of available stock and carry capacity. With 7
                        // available and a capacity of 5, the mob takes 5 and leaves 2 for a later
                        // call.
                        int pickupAmount = availableResources > carryMax ? carryMax : availableResources;

                        //Add resource i times based on pickupAmount
                        for (int i = 0; i < pickupAmount; i++) {

                            // Each call takes a single unit from the stores, so the loop runs once
                            // per unit picked up.
                            thisMob.addCarriedResource(currentObject.takeStores(type));

                        }

                        //Return from method
                        return;

                    }

                }

            }

        }

        //Mob currently at work coordinates, increment timer
        thisMob.runWorkDelayTick(1);

        //Apply work
        thisMob.doWork(1, 1, 1, 1);

        //Play working sound
        if (thisMob.getWorkDelayTick() % 50 == 0) {

            // With one tick per call, this fires on every 50th tick. It coincides with the
            // particle burst only on multiples of 350.
            sound.playSound(SoundModule.SoundType.BUILDING, thisMob.getMobX(), thisMob.getMobY());

        }

        //Spawn particle effects (Every 35 working ticks)
        if (thisMob.getWorkDelayTick() % 35 == 0) {

            // This starts from the work tile, which the check above has made equal to the mob's
            // own tile.
            int attackX = assignment.getPrimaryX();
            int attackY = assignment.getPrimaryY();

            //Determine adjacent building tile based on block map for the particle angle

            //East
            if ((blockMap[attackX + 1][attackY] > 0) && assignment.getPrimaryObject().isBuildingAtLocation(attackX + 1, attackY)) {

                attackX++;

                //West
            } else if ((blockMap[attackX - 1][attackY] > 0) && assignment.getPrimaryObject().isBuildingAtLocation(attackX - 1, attackY)) {

                attackX--;

                //South
            } else if ((blockMap[attackX][attackY + 1] > 0) && assignment.getPrimaryObject().isBuildingAtLocation(attackX, attackY + 1)) {

                attackY++;

                //North
            } else if ((blockMap[attackX][attackY - 1] > 0) && assignment.getPrimaryObject().isBuildingAtLocation(attackX, attackY - 1)) {

                attackY--;

            }

            // Tile coordinates are scaled by 16 to get pixels. atan2(y, x) then gives an angle
            // between -180 and 180 degrees for aiming the dust.
            double xDiff = (thisMob.getCenterPixelX(true) - (attackX * 16) - 8);
            double yDiff = (thisMob.getCenterPixelY(true) - (attackY * 16) - 8);

            float angle = (float) Math.toDegrees(Math.atan2(yDiff, xDiff));

            // This is the number of dust-and-smoke pairs spawned in this burst.
            int randomParticles = Utilities.randomInt(2) + 1;

            //Spawn particles
            for (int c = 0; c < randomParticles; c++) {

                //Dust particles
                particle.newParticleGroup(
                        thisMob.getCenterPixelX(true),
                        thisMob.getCenterPixelY(true),
                        angle,
                        ParticleModule.ParticleGroup.DUST,
                        ParticleModule.ParticleSet.BLACK
                );

                //Smoke particles
                particle.newParticleGroup(
                        thisMob.getCenterPixelX(true),
                        thisMob.getCenterPixelY(true),
                        ParticleModule.ParticleGroup.SMOKE_BELLOW,
                        ParticleModule.ParticleSet.GRAY
                );

            }

        }

        //Check if work time elapsed and building still has value left
        if (thisMob.getWorkDelayTick() > mobJob.getCalculatedWorkTime(thisMob) && currentObject.getTotalValue() > 0 && currentObject.canBeDismantle()) {

            //Remove from tools saved used count if needed
            if (usingTools) {

                // A tool loses one use per finished dismantle cycle, not per work tick.
                thisMob.getInventoryToolSlot().decreaseUses(1);

            }

            //Award XP
            thisMob.awardXP(Utilities.randomInt(5) + 5);
            if (thisMobFlags.getAllowGodExperience()) {
                
                // God experience is granted once per finished cycle, only when this mob's flags
                // allow it.
                god.increaseGodXP(0.01, GodModule.GodXPType.DISMANTLING_BUILDING);

            }

            //Get random resource and check if exists in building, if not pick again
            ResourceModule.ResourceType dismantleWith = resource.getRandomResourceType();

            // Retries random types and ends only once a type with a positive value count at this
            // building is drawn.
            while (currentObject.getResourceValueCount(dismantleWith) <= 0) {

                dismantleWith = resource.getRandomResourceType();

            }

            //Dismantle with ResourceType added to carried resources
            thisMob.addCarriedResource(currentObject.dismantle(dismantleWith, true, 3));

            //Reset timer
            thisMob.resetWorkDelayTick();

            //Increment AI step
            aiStep = CONTINUE_DISMANTLE_WORK;

        }

    }

    /**
     * Check to see if this mob should continue working dismantle at the same building.
     * Will continue if building still has value or resources left and is not crowded.
     * <br><br>
     * Success - aiStep -> (1) PATHFIND_TO_BUILDING
     * | Fail - switch to fail branch
     * @throws SlickException
     */
    public void continueDismantleWork() throws SlickException {

        //Check if this is suppose to be done in this mobs current job
        MobJobBase.MobJobType jobType = thisMob.getMobJobType();

        //Check if job is none
        if (jobType == MobJobBase.MobJobType.NONE) {

            //Job is none, switch to fail branch
            switchNode(failBranch);

            //Break
            return;

        }

        //Get current job
        MobJobBase job = jobType.getJob();

        //Check if can dismantle
        if (!job.canDismantle()) {

            //Switch to fail branch
            switchNode(failBranch);

            //Break
            return;

        }

        //Get mobs current assignment (target building)
        Assignment assignment = thisMob.getAssignment();

        //Check if has assignment assigned
        if (assignment == null) {

            //Switch to fail branch
            switchNode(failBranch);

            //Break
            return;

        }

        //Get object at assignment
        ObjectBase currentBuilding = thisMob.getAssignment().getPrimaryObject();

        //Check if currentBuilding destroyed
        if (currentBuilding == null || currentBuilding.isDestroyed()) {

            //currentBuilding no longer exists
            switchNode(failBranch);

            //Break
            return;

        }

        // The list is taken before the building checks and used only for the crowding count below.
        ArrayList<MobBase> mobArray = mob.getMobsByAssignment(Assignment.AssignmentType.DISMANTLING, false);

        //Check if can dismantle
        if (!currentBuilding.canBeDismantle()) {

            //Switch to fail branch
            switchNode(failBranch);

            //Break
            return;

        }

        //Check if object is reachable by this mob
        if (!thisMob.canReach(currentBuilding, true)) {

            //Switch to fail branch
            switchNode(failBranch);

            //Break
            return;

        }

        //Check how many workers at building
        int workerCount = 0;

        // Unlike findWork(), this mob is left out of the count, so the limit below allows 8 other
        // workers besides itself.
        for (MobBase m : mobArray) {

            //Ignore this mob
            if (m == thisMob) {

                continue;

            }

            if (m.getAssignment() != null) {
                //Check if mob working at this building

                if (m.getAssignment().getPrimaryObject() == currentBuilding) {

                    workerCount++;

                }

            }

        }

        //Check if not too many mobs
        if (workerCount > 8) {

            //Switch to fail branch
            switchNode(failBranch);

            //Break
            return;

        }

        //Check if enough remaining value and resources at building for everyone dismantling
        if ((currentBuilding.getTotalValue() + currentBuilding.getTotalResourcesCount()) - workerCount <= 0) {

            //Switch to fail branch
            switchNode(failBranch);

            //Break
            return;

        }

        //Building verified, continue work by finding new random coordinate
        assignment.setPrimaryCoordinates(currentBuilding.getRandomCoordinates(thisMob, true, true));

        //Request path
        requestPath(thisMob.getAssignment().getPrimaryCoordinates());

        //Set aiStep
        aiStep = PATHFIND_TO_BUILDING;

    }

}
