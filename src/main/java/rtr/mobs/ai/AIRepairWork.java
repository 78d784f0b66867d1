/*
 * Drives a mob through repairing damaged friendly buildings in steps selected by aiStep. findWork
 * picks the least healthy building that still needs workers and assigns a random interaction tile
 * on it. pathfindToRoad walks there, retrying with a new tile when the path fails. repairRoad
 * works on that tile until the job's work time passes and then adds 25 hit points. After each work
 * cycle, continueRepairWork decides between walking to a fresh tile on the same building and
 * returning to the start node, estimating each assigned worker's share as 25 hit points with at
 * most four workers.
 */
package rtr.mobs.ai;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.SoundModule;
import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.mobs.jobs.MobJobBase;
import rtr.objects.ObjectBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class AIRepairWork extends AIBase {
    /**
     * aiStep values dispatched in execute; despite the names, these steps handle the building held
     * as the assignment's primary object.
     */
    private static final int FIND_WORK = 0;
    private static final int PATHFIND_TO_ROAD = 1;
    private static final int REPAIR_ROAD = 2;

    /**
     * Static and shared by every instance; execute sets it to the current mob's start node before
     * any step uses it, and every failure here returns to that node.
     */
    private static AIBase resetBranch;

    public AIRepairWork(MobBase m) {
        super(m);
        aiName = AIBase.AIName.AI_REPAIR_WORK;
        interruptAll = true;
    }

    @Override
    public boolean allowRun() {
        // Only the work flag and having some job are checked; the job's ability to repair is
        // checked in findWork and continueRepairWork.
        if (thisMobFlags.getAllowWork() && thisMob.getMobJobType() != MobJobBase.MobJobType.NONE)
            return true;
        else
            return false;
    }

    @Override
    public boolean tryRun() {
        return allowRun();
    }


    @Override
    public void execute() throws SlickException {
        super.execute();  // must always be first
        if (interruptCheck())
            return;

        resetBranch = thisMob.getAIStart();

        // Resources in hand are dropped before any repair step, and this tick ends there.
        if (thisMob.hasCarriedResources()) {
            runDropResource();
            return;
        }

        switch (aiStep) {
            case FIND_WORK: findWork(); break;
            case PATHFIND_TO_ROAD: pathfindToRoad(); break;
            case REPAIR_ROAD: repairRoad(); break;
        }
    }


    private void findWork() throws SlickException {
        MobJobBase.MobJobType jobType = thisMob.getMobJobType();
        // does not have a job
        if (jobType == MobJobBase.MobJobType.NONE) {
            switchNode(resetBranch);
            return;
        }
        MobJobBase job = jobType.getJob();
        // current job cannot repair
        if (!job.canRepair()) {
            switchNode(resetBranch);
            return;
        }

        // Repairing mobs are fetched once so that every candidate building can be checked for how
        // many of them already target it.
        ArrayList<ObjectBase> objectList = object.getObjectMasterBuildingPriorityList();
        ArrayList<MobBase> mobArray = mob.getMobsByAssignment(Assignment.AssignmentType.REPAIRING, false);
        ArrayList<ObjectBase> damagedObjects = new ArrayList<>();
        // Buildings are skipped if threatened while the mob ignores threats, if unreachable, if
        // unfriendly or abandoned, or if at full HP with no fires burning.
        for (ObjectBase objectCheck : objectList) {
            // ignoring threats and cannot access object
            if ((thisMob.getMobFlags().canIgnoreThreatenedTiles() && map.getMapThreatMap().isObjectThreatened(objectCheck)) || !thisMob.canReach(objectCheck, true))
                continue;
            // not a friendly mobgroup, or abandoned, ignore
            if (!thisMob.getFriendlyMobGroups().contains(objectCheck.getObjectFlags().getMobGroup()) || objectCheck.getObjectFlags().getSubType() == ObjectBase.ObjectSubType.ABANDONED)
                continue;
            // at full HP AND NOT on fire? Ignore
            if (objectCheck.getHitPoints() >= objectCheck.getHitPointsMax() && objectCheck.getFireDamageArray().size() <= 0)
                continue;
            // find the number of assigned workers
            int workerCount = 0;
            // Counts REPAIRING mobs whose primary object is this building, including this mob if
            // its old assignment still points there. A building is kept with fewer than 4 workers
            // if its HP plus 25 per worker is below max, or if more fires burn than workers. With
            // 60 of 100 HP and one worker, 85 is below 100 so it is kept; with two workers, 110 is
            // not below 100, so it is kept only while more than two fires burn.
            for (MobBase m : mobArray) {
                if (m.getAssignment() == null)
                    continue;
                if (m.getAssignment().getPrimaryObject() == objectCheck) {
                    ++workerCount;
                }
            }
            // assume each worker will take care of some amount of HP
            // and the amount of fires burning
            if (workerCount < 4 && ((objectCheck.getHitPoints() + (workerCount * 25)) < objectCheck.getHitPointsMax() || (objectCheck.getFireDamageArray().size() - workerCount) > 0))
                damagedObjects.add(objectCheck);
        }

        if (damagedObjects.size() > 0) {
            // sort so that the least healthy is highest priority
            Collections.sort(damagedObjects, new Comparator<ObjectBase>() {
                @Override
                public int compare(ObjectBase o1, ObjectBase o2) {
                    if (o1 == o2)
                        return 0;
                    return o1.getHitPoints() - o2.getHitPoints();
                }
            });

            ObjectBase objectCheck = damagedObjects.get(0);
            // The building's own random coordinates serve as both the primary coordinates and the
            // path goal; no secondary coordinates are used here.
            OrderedPair randomCoordinates = objectCheck.getRandomCoordinates(thisMob, true, true);

            Assignment assignment = thisMob.getAssignment();
            assignment.reset();
            assignment.setPrimaryObject(objectCheck);
            assignment.setPrimaryCoordinates(randomCoordinates);
            assignment.setAssignmentType(Assignment.AssignmentType.REPAIRING);
            assignment.finalizeAssignment();
            requestPath(thisMob.getAssignment().getPrimaryCoordinates());
            aiStep = PATHFIND_TO_ROAD;
        }
        else {
            switchNode(resetBranch);
        }
    }

    private void pathfindToRoad() throws SlickException {
        // The building name is set as a text variable before getText so the task string can
        // include it.
        Text.setVariableText("buildingName", thisMob.getAssignment().getPrimaryObjectName());
        thisMob.setCurrentTask(Text.getText("aiTask.repairWork.pathfindToRoad"));
        ObjectBase currentObject = thisMob.getAssignment().getPrimaryObject();
        // A building that is missing or destroyed ends the job before any walking happens.
        if (currentObject == null || currentObject.isDestroyed()) {
            switchNode(resetBranch);
            return;
        }

        if (thisMob.getMobFlags().canIgnoreThreatenedTiles() && map.getMapThreatMap().isObjectThreatened(currentObject)) {
            switchNode(resetBranch);
        }
        else {
            runPath();
            if (pathCompleted) {
                aiStep = REPAIR_ROAD;
            } else if (pathFailed || !thisMob.canReach(goalCoordinates, true)) {
                // When the path fails or the goal becomes unreachable but the building itself is
                // still reachable, a new interaction tile is chosen and a path requested. aiStep
                // stays the same, so the walk resumes next tick.
                if (currentObject != null && thisMob.canReach(currentObject, true)) {
                    thisMob.getAssignment().setPrimaryCoordinates(currentObject.getBestRandomInteractCoordinates(thisMob, true, true, true));
                    requestPath(thisMob.getAssignment().getPrimaryCoordinates());
                }
                else {
                    switchNode(resetBranch);
                }
            }
        }
    }

    private void repairRoad() throws SlickException {
        Text.setVariableText("buildingName", thisMob.getAssignment().getPrimaryObjectName());
        thisMob.setCurrentTask(Text.getText("aiTask.repairWork.repairRoad"));

        MobJobBase.MobJobType jobType = thisMob.getMobJobType();
        // does not have a job
        if (jobType == MobJobBase.MobJobType.NONE) {
            switchNode(resetBranch);
            return;
        }

        Assignment assignment = thisMob.getAssignment();
        // Unlike road work, the mob stands on the primary coordinates themselves, which must match
        // its current tile exactly.
        int workX = assignment.getPrimaryX();
        int workY = assignment.getPrimaryY();
        int tileX = thisMob.getTileX();
        int tileY = thisMob.getTileY();

        ObjectBase currentObject = assignment.getPrimaryObject();
        if (currentObject == null || currentObject.isDestroyed()) {
            switchNode(resetBranch);
            return;
        }

        // work location has changed to something unexpected
        if (workX != tileX || workY != tileY) {
            switchNode(resetBranch);
            return;
        }

        boolean usingTools = hasPreferredTools();
        if (usingTools)
            thisMob.setPositionInteractWithTool();  // use tool position
        else
            thisMob.setPositionInteract();  // standard building position

        // turn and face location
        byte[][] blockMap = map.getMapData().getBlockMap(thisMobFlags.getBlockMapGroup());
        // Faces the first neighbour, checked east, west, south then north, that is blocked in the
        // mob's block-map group and belongs to this building; y grows southward, so tileY + 1 is
        // SOUTH.
        if (blockMap[tileX + 1][tileY] > 0 && assignment.getPrimaryObject().isBuildingAtLocation(tileX + 1, tileY))
            thisMob.setPosition(MobBase.MobPosition.EAST);
        else if (blockMap[tileX - 1][tileY] > 0 && assignment.getPrimaryObject().isBuildingAtLocation(tileX - 1, tileY))
            thisMob.setPosition(MobBase.MobPosition.WEST);
        else if (blockMap[tileX][tileY + 1] > 0 && assignment.getPrimaryObject().isBuildingAtLocation(tileX, tileY + 1))
            thisMob.setPosition(MobBase.MobPosition.SOUTH);
        else if (blockMap[tileX][tileY - 1] > 0 && assignment.getPrimaryObject().isBuildingAtLocation(tileX, tileY - 1))
            thisMob.setPosition(MobBase.MobPosition.NORTH);


        // repair time length
        thisMob.runWorkDelayTick(1);
        thisMob.doWork(1, 1, 1, 1);

        if (thisMob.getWorkDelayTick() % 75 == 0) {
            sound.playSound(SoundModule.SoundType.BUILDING, thisMob.getMobX(), thisMob.getMobY());
        }
        // spawn repairing particles
        if (thisMob.getWorkDelayTick() % 35 == 0) {
            // Starts from the standing tile and steps one tile into the building using the same
            // neighbour order as the facing, so the particle angle points from that building
            // tile's centre toward the mob.
            int attackX = assignment.getPrimaryX();
            int attackY = assignment.getPrimaryY();
            if (blockMap[attackX + 1][attackY] > 0 && assignment.getPrimaryObject().isBuildingAtLocation(attackX + 1, attackY))
                ++attackX;
            else if (blockMap[attackX - 1][attackY] > 0 && assignment.getPrimaryObject().isBuildingAtLocation(attackX - 1, attackY))
                --attackX;
            else if (blockMap[attackX][attackY + 1] > 0 && assignment.getPrimaryObject().isBuildingAtLocation(attackX, attackY + 1))
                ++attackY;
            else if (blockMap[attackX][attackY - 1] > 0 && assignment.getPrimaryObject().isBuildingAtLocation(attackX, attackY - 1))
                --attackY;

            double xDiff = thisMob.getCenterPixelX(true) - ((attackX * 16) + 8);  // add 8 to call it the center of the building
            double yDiff = thisMob.getCenterPixelY(true) - ((attackY * 16) + 8);
            float angle = (float) Math.toDegrees(Math.atan2(yDiff, xDiff));

            int randomParticles = (Utilities.randomInt(2) + 1);
            for (int x = 0; x < randomParticles; ++x) {
                particle.newParticleGroup(thisMob.getCenterPixelX(true), thisMob.getCenterPixelY(true), angle, ParticleModule.ParticleGroup.DUST, ParticleModule.ParticleSet.BLACK);
                particle.newParticleGroup(thisMob.getCenterPixelX(true), thisMob.getCenterPixelY(true), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.GRAY);
            }
        }


        // work until the needed time has been reached
        if (thisMob.getWorkDelayTick() > mobJob.getCalculatedWorkTime(thisMob)) {
            // increase building HP
            ObjectBase objectBeingBuilt = assignment.getPrimaryObject();
            // Tool use, XP and the 25 HP repair only happen while the building is below max HP.
            // The delay tick is reset either way, so the next cycle counts from zero.
            if (objectBeingBuilt.getHitPoints() < objectBeingBuilt.getHitPointsMax()) {
                if (usingTools)  // use up the tool
                    thisMob.getInventoryToolSlot().decreaseUses(1);
                thisMob.awardXP(Utilities.randomInt(5) + 5);
                if (thisMobFlags.getAllowGodExperience())
                    god.increaseGodXP(0.01, GodModule.GodXPType.REPAIRING_BUILDINGS);
                objectBeingBuilt.repair(25);
            }
            thisMob.resetWorkDelayTick();
            // is there more work?
            if (continueRepairWork()) {
                // continueRepairWork has already stored a fresh random tile on the same building
                // as the primary coordinates, so this path leads there.
                requestPath(thisMob.getAssignment().getPrimaryCoordinates());
                aiStep = PATHFIND_TO_ROAD;
            }
            else {
                switchNode(resetBranch);
            }
        }
    }

    // check for more work during the work process
    private boolean continueRepairWork() throws SlickException {
        // Repeats findWork's checks for the current building only, returning false at the first
        // failed condition. Unlike findWork, it skips this mob when counting workers and does not
        // treat fires as remaining work.
        MobJobBase.MobJobType jobType = thisMob.getMobJobType();
        // does not have a job
        if (jobType == MobJobBase.MobJobType.NONE)
            return false;
        MobJobBase job = jobType.getJob();
        if (!job.canRepair())
            return false;

        // building still exists?
        ObjectBase currentBuilding = thisMob.getAssignment().getPrimaryObject();
        if (currentBuilding == null || currentBuilding.isDestroyed())
            return false;
        ArrayList<MobBase> mobArray = mob.getMobsByAssignment(Assignment.AssignmentType.REPAIRING, false);
        // ignoring threats and cannot access object
        if (thisMob.getMobFlags().canIgnoreThreatenedTiles() && map.getMapThreatMap().isObjectThreatened(currentBuilding))
            return false;
        if (!thisMob.canReach(currentBuilding, true))
            return false;
        // abandoned building? Cannot repair
        if (currentBuilding.getObjectFlags().getSubType() == ObjectBase.ObjectSubType.ABANDONED)
            return false;
        // not a friendly mobgroup? Cannot repair
        if (!thisMob.getFriendlyMobGroups().contains(currentBuilding.getObjectFlags().getMobGroup()))
            return false;
        // at full health?
        if (currentBuilding.getHitPoints() >= currentBuilding.getHitPointsMax())
            return false;
        // count the number of workers are assigned to this object
        int workerCount = 0;
        // Other mobs targeting this same building are counted, so this mob's own assignment does
        // not count against it.
        for (MobBase m : mobArray) {
            if (m == thisMob)
                continue;
            if (m.getAssignment() == null)
                continue;
            if (m.getAssignment().getPrimaryObject() == currentBuilding) {
                ++workerCount;
            }
        }
        // assume each worker will take care of some amount of HP
        if (workerCount >= 4)
            return false;
        // With 70 of 100 HP and one other worker, 95 is below 100 so work continues; with two
        // others, 120 reaches max and work stops.
        if (currentBuilding.getHitPoints() + (workerCount * 25) >= currentBuilding.getHitPointsMax())
            return false;

        // assume nothing has changed -- continue working
        thisMob.getAssignment().setPrimaryCoordinates(currentBuilding.getRandomCoordinates(thisMob, true, true));
        return true;
    }
}
