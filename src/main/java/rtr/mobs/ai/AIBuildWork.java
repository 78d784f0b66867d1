/*
 * Drives a working mob through building: each call to execute advances one step of a small state
 * machine held in aiStep, moving from finding a building that needs resources, to walking to a
 * tile beside it, to working there until a build tick lands. findWork picks either the building
 * already named in the mob's assignment or the first suitable one from the master priority list,
 * and both paths share workerCountTooHigh to cap crowding. Any resource the mob is carrying is
 * dropped before any step runs, which is how leftovers returned by a build are cleared. Failures
 * before an assignment exists go to failBranch, and failures after one exists go to resetBranch.
 */
package rtr.mobs.ai;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.GodModule.GodXPType;
import rtr.SoundModule.SoundType;
import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.mobs.MobBase.MobPosition;
import rtr.mobs.jobs.MobJobBase;
import rtr.mobs.jobs.MobJobBase.MobJobType;
import rtr.objects.ObjectBase;
import rtr.objects.ObjectBase.ObjectSubType;
import rtr.particles.ParticleModule.ParticleGroup;
import rtr.particles.ParticleModule.ParticleSet;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule.ResourceType;
import rtr.utilities.Assignment;
import rtr.utilities.Assignment.AssignmentType;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class AIBuildWork extends AIBase {
    
    /**
     * Values of the inherited aiStep; execute dispatches on them, and the helpers set
     * PATHFIND_TO_BUILDING after a path is requested and BUILD once the path completes.
     */
    private static final int FIND_WORK = 0;
    private static final int PATHFIND_TO_BUILDING = 1;
    private static final int BUILD = 2;
    
    /**
     * Hard cap on mobs holding a BUILDING assignment for the same object; workerCountTooHigh
     * reports too many once the count goes past it, so at most six are accepted.
     */
    private static final int MAXIMUM_WORKERS = 6;
    
    /**
     * Static, so shared by every instance; execute reassigns both from the running mob on each
     * call before any step reads them.
     */
    private static AIBase resetBranch;
    private static AIBase failBranch;
    
    public AIBuildWork(MobBase m) {
        super(m);
        aiName = AIName.AI_BUILD_WORK;
        interruptAll = true;
    }
    
    @Override
    public boolean allowRun() {
        // Work must be allowed for this mob and it must have a job; tryRun uses the same test.
        if (!thisMobFlags.getAllowWork() || thisMob.getMobJobType() == MobJobType.NONE)
            return false;
        else
            return true;
    }
    
    @Override
    public boolean tryRun() {
        return allowRun();
    }
    
    @Override
    public void execute() throws SlickException {
        super.execute();
        if (interruptCheck())
            return;
        
        // Refreshed on every call because the fields are static and another mob's execute may have
        // overwritten them in between.
        resetBranch = thisMob.getAIStart();
        failBranch = thisMob.getAIClearResourcesFromRoadWork();
        
        // Dropping carried resources takes priority over every step, so a mob handed leftovers by
        // a build finishes dropping them before looking for more work.
        if (thisMob.hasCarriedResources()) {
            runDropResource();
            return;
        }
        
        switch (aiStep) {
            case FIND_WORK:
                findWork();
                break;
            case PATHFIND_TO_BUILDING:
                pathfindToBuilding();
                break;
            case BUILD:
                build();
                break;
        }
    }
    
    private void findWork() throws SlickException {
        Assignment assignment = thisMob.getAssignment();
        
        // A building already in the assignment is checked first, and only its absence sends the
        // mob to search the priority list.
        if (assignment.getPrimaryObject() != null)
            findWorkWithBuilding();
        else
            findWorkNewBuilding();
    }
    
    /**
     * Validates the assigned building and, if it still needs a resource this job can build, gives
     * the mob a random spot near it and requests a path; any failed check sends the mob to
     * failBranch.
     */
    private void findWorkWithBuilding() throws SlickException {
        MobJobType jobType = thisMob.getMobJobType();
        if (jobType == MobJobType.NONE) {
            switchNode(failBranch);
            return;
        }
        
        MobJobBase job = jobType.getJob();
        if (!job.canWorkerBuild()) {
            switchNode(failBranch);
            return;
        }
        
        ArrayList<ResourceType> canBuildResources = new ArrayList<ResourceType>();
        ObjectBase objectCheck = thisMob.getAssignment().getPrimaryObject();
        
        if (!thisMob.canReach(objectCheck, true)) {
            switchNode(failBranch);
            return;
        }
        
        // For a construction site, every tile under its footprint is scanned; if any tile can
        // still be cleared, building is refused. For example, a site at (10,4) with width 2 and
        // height 3 checks x 10 to 11 and y 4 to 6, six tiles in all.
        if (objectCheck.getObjectFlags().getSubType() == ObjectSubType.CONSTRUCTION) {
            int startX = objectCheck.getObjectX();
            int startY = objectCheck.getObjectY();
            int endX = objectCheck.getObjectX() + objectCheck.getObjectFlags().getWidth();
            int endY = objectCheck.getObjectY() + objectCheck.getObjectFlags().getHeight();
            for (int x = startX; x < endX; x++) {
                for (int y = startY; y < endY; y++) {
                    if (map.canClearAtCoord(x, y)) {
                        switchNode(failBranch);
                        return;
                    }
                }
            }
        }
        
        // A type qualifies only if the job can build it, the building is not paused, the type is
        // buildable there, its value count is still below the base count, and a resource of that
        // type is available.
        for (ResourceType type : ResourceType.values()) {
            if (job.canWorkerBuild(type) &&
                    !objectCheck.isPaused() &&
                    objectCheck.getObjectFlags().canBuildingBeBuilt(type) &&
                    objectCheck.getResourceValueCount(type) < objectCheck.getObjectFlags().getResourceValueBaseCount(type) &&
                    objectCheck.isResourceAvailable(type))
                canBuildResources.add(type);
        }
        
        if (canBuildResources.size() == 0) {
            switchNode(failBranch);
            return;
        }
        
        for (ResourceType type : canBuildResources) {
            if (!objectCheck.isPaused() &&
                    objectCheck.getObjectFlags().canBuildingBeBuilt(type) &&
                    objectCheck.getResourceValueCount(type) < objectCheck.getObjectFlags().getResourceValueBaseCount(type) &&
                    objectCheck.isResourceAvailable(type)) {
                
                // make sure too many people aren't working on it
                if (workerCountTooHigh(objectCheck))
                    continue;
                
                OrderedPair randomCoordinates = objectCheck.getRandomCoordinates(thisMob, true, true);
                
                Assignment assignment = thisMob.getAssignment();
                // The assignment is cleared before being refilled, so nothing from an earlier task
                // survives into the building assignment.
                assignment.reset();
                assignment.setPrimaryObject(objectCheck);
                assignment.setPrimaryCoordinates(randomCoordinates);
                assignment.setAssignmentType(AssignmentType.BUILDING);
                assignment.finalizeAssignment();
                // Only a path request is made here; pathfindToBuilding then drives the walk on
                // later calls.
                requestPath(thisMob.getAssignment().getPrimaryCoordinates());
                
                aiStep = PATHFIND_TO_BUILDING;
                return;
            }
        }
        switchNode(failBranch);
    }
    
    /**
     * Searches the master building priority list, in its order, for a building this mob can reach
     * and help build, then assigns it exactly as findWorkWithBuilding does.
     */
    private void findWorkNewBuilding() throws SlickException {
        MobJobType jobType = thisMob.getMobJobType();
        if (jobType == MobJobType.NONE) {
            switchNode(failBranch);
            return;
        }
        
        MobJobBase job = jobType.getJob();
        if (!job.canWorkerBuild()) {
            switchNode(failBranch);
            return;
        }
        
        ArrayList<ResourceType> canBuildResources = new ArrayList<ResourceType>();
        ArrayList<ObjectBase> objectList = new ArrayList<ObjectBase>();
        // Works on a copy so removing unsuitable entries leaves the master list untouched.
        objectList.addAll(object.getObjectMasterBuildingPriorityList());
        // Rejects are collected and removed after the loop, because removing during a for-each
        // loop would make the iterator throw.
        ArrayList<ObjectBase> removeList = new ArrayList<ObjectBase>();
        
        objectList:
        for (ObjectBase o : objectList) {
            if (o.isPaused()) {
                removeList.add(o);
                continue;
            }
            
            if (!o.getObjectFlags().canBuildingBeBuilt()) {
                removeList.add(o);
                continue;
            }
            
            if (!thisMob.canReach(o, true)) {
                removeList.add(o);
                continue;
            }
            
            if (o.getObjectFlags().getSubType() == ObjectSubType.CONSTRUCTION) {
                int startX = o.getObjectX();
                int startY = o.getObjectY();
                int endX = o.getObjectX() + o.getObjectFlags().getWidth();
                int endY = o.getObjectY() + o.getObjectFlags().getHeight();
                for (int x = startX; x < endX; x++) {
                    for (int y = startY; y < endY; y++) {
                        if (map.canClearAtCoord(x, y)) {
                            removeList.add(o);
                            // The labelled continue skips the rest of the footprint scan once one
                            // clearable tile is found, so each rejected building is added to
                            // removeList only once.
                            continue objectList;
                        }
                    }
                }
            }
        }
        objectList.removeAll(removeList);
        
        if (objectList.size() == 0) {
            switchNode(failBranch);
            return;
        }
        
        // Collects each resource type the job can build that at least one remaining building still
        // needs; the break stops after the first match, so no type is listed twice.
        for (ResourceType type : ResourceType.values()) {
            if (job.canWorkerBuild(type)) {
                for (ObjectBase o : objectList) {
                    if (o.getObjectFlags().canBuildingBeBuilt(type) &&
                            o.getResourceValueCount(type) < o.getObjectFlags().getResourceValueBaseCount(type) &&
                            o.isResourceAvailable(type)) {
                        canBuildResources.add(type);
                        break;
                    }
                }
            }
        }
        
        if (canBuildResources.size() == 0) {
            switchNode(failBranch);
            return;
        }
        
        // The outer loop follows priority order, so the first building with a needed type wins,
        // even if a lower-priority building needs more.
        for (ObjectBase o : objectList) {
            for (ResourceType type : canBuildResources) {
                if (o.getObjectFlags().canBuildingBeBuilt(type) &&
                        o.getResourceValueCount(type) < o.getObjectFlags().getResourceValueBaseCount(type) &&
                        o.isResourceAvailable(type)) {
                    
                    // make sure too many people aren't working on it
                    if (workerCountTooHigh(o))
                        break;
                    
                    OrderedPair randomCoordinates = o.getRandomCoordinates(thisMob, true, true);
                    
                    Assignment assignment = thisMob.getAssignment();
                    assignment.reset();
                    assignment.setPrimaryObject(o);
                    assignment.setPrimaryCoordinates(randomCoordinates);
                    assignment.setAssignmentType(AssignmentType.BUILDING);
                    assignment.finalizeAssignment();
                    requestPath(thisMob.getAssignment().getPrimaryCoordinates());
                    
                    aiStep = PATHFIND_TO_BUILDING;
                    return;
                }
            }
        }
        
        switchNode(failBranch);
    }
    
    /**
     * Advances the walk and, while walking, rechecks that the building still exists and still
     * needs a resource this job can build; any failure sends the mob to resetBranch.
     */
    private void pathfindToBuilding() throws SlickException {
        Text.setVariableText("buildingName", thisMob.getAssignment().getPrimaryObjectName());
        thisMob.setCurrentTask(Text.getText("aiTask.buildWork.pathfindToBuilding"));
        
        // The path is run before the checks below, so the mob keeps moving on the same call that
        // may then switch it away.
        runPath();
        
        ObjectBase currentObject = thisMob.getAssignment().getPrimaryObject();
        if (currentObject == null || currentObject.isDestroyed()) {
            switchNode(resetBranch);
            return;
        }
        
        // The first qualifying type in enum order supplies the resource; here it only proves that
        // work remains, since build looks it up again.
        ResourceBase buildWith = null;
        MobJobBase job = thisMob.getMobJobType().getJob();
        for (ResourceType type : ResourceType.values()) {
            if (job.canWorkerBuild(type) &&
                    !currentObject.isPaused() &&
                    currentObject.getObjectFlags().canBuildingBeBuilt(type) &&
                    currentObject.getResourceValueCount(type) < currentObject.getObjectFlags().getResourceValueBaseCount(type) &&
                    currentObject.isResourceAvailable(type)) {
                
                buildWith = currentObject.getAvailableResource(type);
                break;
            }
        }
        
        if (buildWith == null) {
            switchNode(resetBranch);
            return;
        }
        
        // Reaching the goal switches the mob to BUILD for the next call. If the path failed or the
        // goal became unreachable, the mob is rerouted to the building's best interact spot,
        // provided the building itself can still be reached.
        if (pathCompleted)
            aiStep = BUILD;
        else if (pathFailed || !thisMob.canReach(goalCoordinates, true)) {
            if (thisMob.canReach(currentObject, true)) {
                thisMob.getAssignment().setPrimaryCoordinates(currentObject.getBestRandomInteractCoordinates(thisMob, true, true, true));
                requestPath(thisMob.getAssignment().getPrimaryCoordinates());
                return;
            }
            else {
                switchNode(resetBranch);
                return;
            }
        }
    }
    
    /**
     * Runs one work tick while the mob stands on its assigned tile; once the accumulated delay
     * exceeds the job's work time, it applies a build and decides whether to continue or reset.
     */
    private void build() throws SlickException {
        Text.setVariableText("buildingName", thisMob.getAssignment().getPrimaryObjectName());
        thisMob.setCurrentTask(Text.getText("aiTask.buildWork.build"));
        
        MobJobType jobType = thisMob.getMobJobType();
        if (jobType == MobJobType.NONE) {
            switchNode(resetBranch);
            return;
        }
        
        Assignment assignment = thisMob.getAssignment();
        int workX = assignment.getPrimaryX();
        int workY = assignment.getPrimaryY();
        int tileX = thisMob.getTileX();
        int tileY = thisMob.getTileY();
        
        ObjectBase currentObject = assignment.getPrimaryObject();
        if (currentObject == null || currentObject.isDestroyed()) {
            switchNode(resetBranch);
            return;
        }
        
        ResourceBase buildWith = null;
        MobJobBase job = thisMob.getMobJobType().getJob();
        for (ResourceType type : ResourceType.values()) {
            if (job.canWorkerBuild(type) &&
                    !currentObject.isPaused() &&
                    currentObject.getObjectFlags().canBuildingBeBuilt(type) &&
                    currentObject.getResourceValueCount(type) < currentObject.getObjectFlags().getResourceValueBaseCount(type) &&
                    currentObject.isResourceAvailable(type)) {
                
                buildWith = currentObject.getAvailableResource(type);
                break;
            }
        }
        
        if (buildWith == null) {
            switchNode(resetBranch);
            return;
        }
        
        // The mob must be exactly on the assigned tile; any drift, such as being pushed off,
        // resets the task instead of working from elsewhere.
        if (workX != tileX || workY != tileY) {
            switchNode(resetBranch);
            return;
        }
        
        // Tools decide both the working pose and, later, whether tool uses are spent on a
        // completed build.
        boolean usingTools = hasPreferredTools();
        
        if (usingTools)
            thisMob.setPositionInteractWithTool();
        else
            thisMob.setPositionInteract();
        
        byte[][] blockMap = map.getMapData().getBlockMap(thisMobFlags.getBlockMapGroup());
        // Faces the first neighbouring tile that is blocked and belongs to this building, checked
        // east, west, south, then north; if none match, the facing is left unchanged.
        if (blockMap[tileX + 1][tileY] > 0 && currentObject.isBuildingAtLocation(tileX + 1, tileY))
            thisMob.setPosition(MobPosition.EAST);
        else if (blockMap[tileX - 1][tileY] > 0 && currentObject.isBuildingAtLocation(tileX - 1, tileY))
            thisMob.setPosition(MobPosition.WEST);
        else if (blockMap[tileX][tileY + 1] > 0 && currentObject.isBuildingAtLocation(tileX, tileY + 1))
            thisMob.setPosition(MobPosition.SOUTH);
        else if (blockMap[tileX][tileY - 1] > 0 && currentObject.isBuildingAtLocation(tileX, tileY - 1))
            thisMob.setPosition(MobPosition.NORTH);
        
        // The tick is advanced before the modulo tests, so the sound and particle effects fire on
        // the ticks after work starts.
        thisMob.runWorkDelayTick(1);
        thisMob.doWork(1, 1, 1, 1);
        
        // Every 75th tick plays the building sound at the mob, and every 35th tick emits
        // particles, so the effects keep separate rhythms during one work period.
        if (thisMob.getWorkDelayTick() % 75 == 0)
            sound.playSound(SoundType.BUILDING, thisMob.getMobX(), thisMob.getMobY());
        
        if (thisMob.getWorkDelayTick() % 35 == 0) {
            int attackX = assignment.getPrimaryX();
            int attackY = assignment.getPrimaryY();
            // Picks the adjacent building tile with the same east, west, south, north order used
            // for facing, so the dust points at the part being worked on.
            if (blockMap[attackX + 1][attackY] > 0 && currentObject.isBuildingAtLocation(attackX + 1, attackY))
                attackX++;
            else if (blockMap[attackX - 1][attackY] > 0 && currentObject.isBuildingAtLocation(attackX - 1, attackY))
                attackX--;
            else if (blockMap[attackX][attackY + 1] > 0 && currentObject.isBuildingAtLocation(attackX, attackY + 1))
                attackY++;
            else if (blockMap[attackX][attackY - 1] > 0 && currentObject.isBuildingAtLocation(attackX, attackY - 1))
                attackY--;
            
            // Tiles are 16 pixels wide, so the tile centre is tile times 16 plus 8. For example,
            // attack tile (5,3) has centre (88,56); a mob centre at (72,56) gives xDiff -16 and
            // yDiff 0, and atan2 yields 180 degrees.
            double xDiff = (thisMob.getCenterPixelX(true) - ((attackX * 16) + 8));
            double yDiff = (thisMob.getCenterPixelY(true) - ((attackY * 16) + 8));
            float angle = (float) Math.toDegrees(Math.atan2(yDiff, xDiff));
            
            int randomParticles = Utilities.randomInt(2) + 1;
            for (int x = 0; x < randomParticles; x++) {
                particle.newParticleGroup(thisMob.getCenterPixelX(true), thisMob.getCenterPixelY(true), angle, ParticleGroup.DUST, ParticleSet.BLACK);
                particle.newParticleGroup(thisMob.getCenterPixelX(true), thisMob.getCenterPixelY(true), ParticleGroup.SMOKE_BELLOW, ParticleSet.GRAY);
            }
        }
        
        // Progress is only applied once the delay passes the job's calculated work time; every
        // earlier tick just returns and waits.
        if (thisMob.getWorkDelayTick() > mobJob.getCalculatedWorkTime(thisMob)) {
            ResourceBase possibleTrash = null;
            // The building is rechecked here because it may have been paused, emptied or finished
            // by others during the delay; if so, no tool use, XP or build is spent.
            if (!currentObject.isPaused() &&
                    currentObject.getTotalResourcesCount() > 0 &&
                    currentObject.getObjectFlags().canBuildingBeBuilt()) {
                if (usingTools)
                    thisMob.getInventoryToolSlot().decreaseUses(1);
                
                thisMob.awardXP(Utilities.randomInt(5) + 5);
                
                if (thisMobFlags.getAllowGodExperience())
                    god.increaseGodXP(.01, GodXPType.BUILDING);
                
                // Build receives the resource found at the start of this call; a non-null result
                // is leftover material that the mob must then carry away.
                if (buildWith != null)
                    possibleTrash = currentObject.build(buildWith, true, 20);
            }
            
            // The delay is reset on both outcomes, so the next work period always starts from
            // zero.
            thisMob.resetWorkDelayTick();
            
            // With nothing left over, the mob stays on the same building if continueBuildWork
            // gives it a fresh spot; the path is requested here because that method only sets the
            // assignment.
            if (buildWith != null && possibleTrash == null && continueBuildWork()) {
                requestPath(thisMob.getAssignment().getPrimaryCoordinates());
                aiStep = PATHFIND_TO_BUILDING;
                return;
            }
            
            // Leftovers are picked up, and the next execute sees them and drops them before doing
            // anything else.
            if (possibleTrash != null)
                thisMob.addCarriedResource(possibleTrash);
            
            switchNode(resetBranch);
            return;
        }
        else
            return;
    }
    
    /**
     * Decides whether this mob should keep working on its current building, using the same type
     * and crowding checks as the search; on success it replaces the assignment with a new random
     * spot on that building but leaves path requests to the caller.
     */
    public boolean continueBuildWork() throws SlickException {
        MobJobType jobType = thisMob.getMobJobType();
        if (jobType == MobJobType.NONE) {
            return false;
        }
        
        MobJobBase job = jobType.getJob();
        if (!job.canWorkerBuild()) {
            return false;
        }
        
        ArrayList<ResourceType> canBuildResources = new ArrayList<ResourceType>();
        ObjectBase currentBuilding = thisMob.getAssignment().getPrimaryObject();
        
        if (currentBuilding == null || currentBuilding.isDestroyed())
            return false;
        
        for (ResourceType type : ResourceType.values()) {
            if (job.canWorkerBuild(type) &&
                    !currentBuilding.isPaused() &&
                    currentBuilding.getObjectFlags().canBuildingBeBuilt(type) &&
                    thisMob.canReach(currentBuilding, true) &&
                    currentBuilding.getResourceValueCount(type) < currentBuilding.getObjectFlags().getResourceValueBaseCount(type) &&
                    currentBuilding.isResourceAvailable(type))
                canBuildResources.add(type);
        }
        
        if (canBuildResources.size() == 0)
            return false;
        
        for (ResourceType type : canBuildResources) {
            // Paused buildings were already excluded above, so this only matters if the state
            // changes between the two loops.
            if (currentBuilding.isPaused())
            	continue;
        	
        	if (!thisMob.canReach(currentBuilding, true))
        		return false;
        	
        	if (currentBuilding.getObjectFlags().canBuildingBeBuilt(type) &&
                    currentBuilding.getResourceValueCount(type) < currentBuilding.getObjectFlags().getResourceValueBaseCount(type) &&
                    currentBuilding.isResourceAvailable(type)) {
        		
        		// make sure too many people aren't working on it
                if (workerCountTooHigh(currentBuilding))
                    return false;
                
                // A new random spot spreads workers around the building between build ticks
                // instead of keeping each one on one tile.
                OrderedPair randomCoordinates = currentBuilding.getRandomCoordinates(thisMob, true, true);
                
                Assignment assignment = thisMob.getAssignment();
                assignment.reset();
                assignment.setPrimaryObject(currentBuilding);
                assignment.setPrimaryCoordinates(randomCoordinates);
                assignment.setAssignmentType(AssignmentType.BUILDING);
                assignment.finalizeAssignment();
                
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * Counts mobs with a BUILDING assignment whose primary object is o, and how many of them are
     * on site, meaning on a tile of o or on any of the eight tiles around one, then compares these
     * counts with the cap and with how much work o still has.
     */
    private boolean workerCountTooHigh(ObjectBase o) {
        ArrayList<MobBase> mobArray = mob.getMobsByAssignment(AssignmentType.BUILDING, false);
        int workerCount = 0;
        int workerCountOnSite = 0;
        int totalResourcesAvailable = 0;
        
        mobs:
        for (MobBase m : mobArray) {
            if (m.getAssignment() == null || m.getAssignment().getPrimaryObject() != o)
                continue;
            
            workerCount++;
            
            // A mob standing on the building counts on site at once, and the neighbour scan is
            // skipped for it.
            if (object.getBuildingAtLocation(m.getTileX(), m.getTileY()) == o) {
                workerCountOnSite++;
                continue;
            }
            else {
                // workers on a neighbouring tile of the building also count as on site
                for (int x = -1; x < 2; x++) {
                    for (int y = -1; y < 2; y++) {
                        if (x == 0 && y == 0)
                            continue;
                        
                        if (object.getBuildingAtLocation(m.getTileX() + x, m.getTileY() + y) == o) {
                            workerCountOnSite++;
                            // Leaves the neighbour scan after the first matching tile, so a mob
                            // touching several building tiles is counted only once.
                            continue mobs;
                        }
                    }
                }
            }
        }
        
        MobJobBase job = thisMob.getMobJobType().getJob();
        // Sums the available resources of every type this job can build there, giving how many
        // workers could be supplied.
        for (ResourceType type : ResourceType.values()) {
            if (job.canWorkerBuild(type) &&
                    !o.isPaused() &&
                    o.getObjectFlags().canBuildingBeBuilt(type) &&
                    o.isResourceAvailable(type)) {
                totalResourcesAvailable += o.getResourceCount(type);
            }
        }
        
        // Remaining need is the building's base total value minus its current total value.
        int totalResourcesNeededLeft = o.getObjectFlags().getTotalValueBase() - o.getTotalValue();
        
        // too many when over MAXIMUM_WORKERS, or when more workers are on site
        // than resources still needed or available
        if (workerCount <= MAXIMUM_WORKERS &&
                workerCountOnSite <= totalResourcesNeededLeft &&
                workerCountOnSite <= totalResourcesAvailable)
            return false;
        else
            return true;
    }
}
