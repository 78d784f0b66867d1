/*
 * Sends a mob to build monster-group structures that stand on corruption. It picks a building
 * still short of some resource, assigns itself one available unit of it, walks to a random tile of
 * the building, works there for a configured number of ticks, then feeds the unit in. aiStep moves
 * from finding work to pathing to building; after each unit, continueBuildWork may reassign the
 * mob to the same building, otherwise control returns to the start node. The mob's Assignment
 * holds target, coordinates and pickup unit across steps, and carried resources are dropped before
 * any step runs.
 */
package rtr.mobs.ai.corruption;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.GodModule.GodXPType;
import rtr.SoundModule.SoundType;
import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.mobs.MobBase.MobGroup;
import rtr.mobs.MobBase.MobPosition;
import rtr.mobs.ai.AIBase;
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

public class AICorruptionBuildWork extends AIBase {
    private static final int FIND_WORK = 0;
    private static final int PATHFIND_TO_BUILDING = 1;
    private static final int BUILD = 2;
    /**
     * Both branch fields are static and shared, and execute refreshes them from the current mob on
     * every call: reset goes to the start node, fail to delivering road resources on the ground.
     */
    private static AIBase resetBranch;
    private static AIBase failBranch;

    public AICorruptionBuildWork(MobBase m) {
        super(m);
        aiName = AIName.AI_CORRUPTION_BUILD_WORK;
        interruptAll = true;
    }

    @Override
    public boolean allowRun() {
        return true;
    }

    @Override
    public boolean tryRun() {
        return allowRun();
    }

    @Override
    public void execute() throws SlickException {
        super.execute();
        if (interruptCheck()) return;

        resetBranch = thisMob.getAIStart();
        failBranch = thisMob.getAICorruptionDeliverRoadResourceOnGround();

        // A carried unit, such as one handed back by a build, is dropped first and no step runs
        // that tick.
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
        ArrayList<ResourceType> canBuildResources = new ArrayList<ResourceType>();
        ArrayList<ObjectBase> objectList = object.getObjectsByGroup(MobGroup.MONSTER);

        ArrayList<ObjectBase> removeList = new ArrayList<ObjectBase>();
        // First pass removes buildings that are paused, not buildable or unreachable, plus
        // construction sites that still have a clearable tile in their footprint, since those need
        // clearing first.
        outerLoop:
        for (ObjectBase o : objectList) {
            if (o.isPaused()) {
                removeList.add(o);
                continue;
            }

            if (!o.getObjectFlags().canBuildingBeBuilt()) {
                removeList.add(o);
                continue;
            }

            if (!thisMob.canReach(o)) {
                removeList.add(o);
                continue;
            }

            if (o.getObjectFlags().getSubType() == ObjectSubType.CONSTRUCTION) {
                int startX = o.getObjectX();
                int startY = o.getObjectY();
                int endX = o.getObjectX() + o.getObjectFlags().getWidth();
                int endY = o.getObjectY() + o.getObjectFlags().getHeight();
                // The footprint spans width by height tiles from the object's corner: an object at
                // (10,5) of width 3 and height 2 covers x 10 to 12 and y 5 to 6.
                for (int x = startX; x < endX; x++) {
                    for (int y = startY; y < endY; y++) {
                        if (map.canClearAtCoord(x, y)) {
                            removeList.add(o);
                            // The labelled continue leaves both loops at the first clearable tile,
                            // so the object enters the remove list once.
                            continue outerLoop;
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

        // Second pass lists each resource type that some remaining building on corruption still
        // needs and can get; the break stops at the first such building, so each type is listed
        // once.
        for (ResourceType type : ResourceType.values()) {
            for (ObjectBase objectCheck : objectList) {
                if (!objectCheck.getObjectFlags().canBuildingBeBuilt(type)) continue; // skip check if building isn't capable
                if (!objectCheck.isOnCorruption()) continue; // only build on corruption

                int assignedResources = 0;
                for (ResourceBase r : objectCheck.getStorageResources(type)) {
                    if (r.isAssigned()) if (r.getAssigned().getAssignment().getAssignmentType() == AssignmentType.BUILDING) assignedResources++;
                }

                // Need test: the stored count plus units already assigned to building jobs must
                // stay below the base requirement; with base 10, 6 stored and 3 assigned, 9 < 10,
                // so one more unit is wanted.
                if ((objectCheck.getResourceValueCount(type) + assignedResources) < objectCheck.getObjectFlags().getResourceValueBaseCount(type)) {
                    if (objectCheck.isResourceAvailable(type)) {
                        canBuildResources.add(type);
                        break; // stop searching buildings for this type
                    }
                }
            }
        }

        if (canBuildResources.size() == 0) {
            switchNode(failBranch);
            return;
        }

        // Third pass walks buildings in list order and takes the first building and type that pass
        // the need test, so earlier buildings are served first.
        ArrayList<MobBase> mobArray = mob.getMobsByAssignment(AssignmentType.BUILDING, false);

        for (ObjectBase objectCheck : objectList) {
            for (ResourceType type : canBuildResources) {
                // A building off corruption ends the inner loop at once, moving on to the next
                // building.
                if (!objectCheck.isOnCorruption()) break; // only build on corruption

                if (!objectCheck.getObjectFlags().canBuildingBeBuilt(type)) continue; // skip check if building isn't capable

                int assignedResources = 0;
                for (ResourceBase r : objectCheck.getStorageResources(type)) {
                    if (r.isAssigned()) if (r.getAssigned().getAssignment().getAssignmentType() == AssignmentType.BUILDING) assignedResources++;
                }

                if ((objectCheck.getResourceValueCount(type) + assignedResources) < objectCheck.getObjectFlags().getResourceValueBaseCount(type)) {
                    if (objectCheck.isResourceAvailable(type)) {
                        int workerCount = 0;
                        for (MobBase m : mobArray) {
                            if (m.getAssignment() == null) continue;
                            if (m.getAssignment().getPrimaryObject() == objectCheck) workerCount++;
                        }
                        // Counts mobs on building assignments aimed at this building; at 17 or
                        // more, this building is skipped and the next one tried.
                        if (workerCount > 16) break; // prevent from sending all mobs to single building site

                        OrderedPair randomCoordinates = objectCheck.getRandomCoordinates(thisMob, true, false);

                        // The mob's own Assignment is reused: reset clears the old job, then
                        // target, random tile, pickup unit and type are set, and
                        // finalizeAssignment comes last.
                        Assignment assignment = thisMob.getAssignment();
                        assignment.reset();
                        assignment.setPrimaryObject(objectCheck);
                        assignment.setPrimaryCoordinates(randomCoordinates);
                        assignment.addPickupResources(objectCheck.getAvailableResource(type));
                        assignment.setAssignmentType(AssignmentType.BUILDING);
                        assignment.finalizeAssignment();

                        requestPath(thisMob.getAssignment().getPrimaryCoordinates());
                        aiStep++;
                        return;
                    }
                }
            }
        }

        // Reached when every building failed the third-pass tests, for example all at the worker
        // cap.
        switchNode(failBranch);
    }

    private void pathfindToBuilding() throws SlickException {
        Text.setVariableText("buildingName", thisMob.getAssignment().getPrimaryObjectName());
        thisMob.setCurrentTask(Text.getText("aiTask.corruptionBuildWork.pathfindToBuilding"));
        runPath();
        ObjectBase currentObject = thisMob.getAssignment().getPrimaryObject();

        // Checked after runPath so a building destroyed mid-walk sends the mob back to the start
        // node.
        if (currentObject == null || currentObject.isDestroyed()) {
            switchNode(resetBranch);
            return;
        }

        if (pathCompleted) {
            aiStep++;
        } else if (pathFailed || !thisMob.canReach(goalCoordinates)) {
            if (thisMob.canReach(currentObject)) {
                thisMob.getAssignment().setPrimaryCoordinates(currentObject.getBestRandomInteractCoordinates(thisMob, true, false, true));
                requestPath(thisMob.getAssignment().getPrimaryCoordinates());
            } else {
                switchNode(resetBranch);
            }
        }
    }

    private void build() throws SlickException {
        Text.setVariableText("buildingName", thisMob.getAssignment().getPrimaryObjectName());
        thisMob.setCurrentTask(Text.getText("aiTask.corruptionBuildWork.build"));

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
        // Work only counts while the mob stands exactly on the assigned tile; otherwise it goes
        // back to the start node.
        if ((workX == tileX) && (workY == tileY)) {
            boolean usingTools = hasPreferredTools();
            if (usingTools) {
                thisMob.setPositionInteractWithTool();
            } else {
                thisMob.setPositionInteract();
            }
            // Facing checks the four neighbours in the order east, west, south, north and takes
            // the first that is blocked in this mob's block map and belongs to the building; if
            // none match, no facing is set.
            byte[][] blockMap = map.getMapData().getBlockMap(thisMobFlags.getBlockMapGroup());
            if (blockMap[tileX + 1][tileY] > 0 && currentObject.isBuildingAtLocation(tileX + 1, tileY)) {
                thisMob.setPosition(MobPosition.EAST);
            } else if (blockMap[tileX - 1][tileY] > 0 && currentObject.isBuildingAtLocation(tileX - 1, tileY)) {
                thisMob.setPosition(MobPosition.WEST);
            } else if (blockMap[tileX][tileY + 1] > 0 && currentObject.isBuildingAtLocation(tileX, tileY + 1)) {
                thisMob.setPosition(MobPosition.SOUTH);
            } else if (blockMap[tileX][tileY - 1] > 0 && currentObject.isBuildingAtLocation(tileX, tileY - 1)) {
                thisMob.setPosition(MobPosition.NORTH);
            }

            // The work tick counter drives the timers below: the build sound on multiples of 75
            // and dust on multiples of 35.
            thisMob.runWorkDelayTick(1);
            thisMob.doWork(1, 1, 1, 1);

            if ((thisMob.getWorkDelayTick() % 75) == 0) { // Every 75 work ticks, play build sound.
                sound.playSound(SoundType.BUILDING, thisMob.getMobX(), thisMob.getMobY());
            }

            if ((thisMob.getWorkDelayTick() % 35) == 0) {
                // Same neighbour order as the facing check, starting from the assigned tile, to
                // find the building tile the dust points at.
                int attackX = assignment.getPrimaryX();
                int attackY = assignment.getPrimaryY();
                if (blockMap[attackX + 1][attackY] > 0 && currentObject.isBuildingAtLocation(attackX + 1, attackY)) {
                    attackX = attackX + 1;
                } else if (blockMap[attackX - 1][attackY] > 0 && currentObject.isBuildingAtLocation(attackX - 1, attackY)) {
                    attackX = attackX - 1;
                } else if (blockMap[attackX][attackY + 1] > 0 && currentObject.isBuildingAtLocation(attackX, attackY + 1)) {
                    attackY = attackY + 1;
                } else if (blockMap[attackX][attackY - 1] > 0 && currentObject.isBuildingAtLocation(attackX, attackY - 1)) {
                    attackY = attackY - 1;
                }

                // A tile's centre is the tile index times 16 plus 8 pixels, so tile 4 sits at 72;
                // atan2 on the mob-minus-target offset gives the dust direction in degrees.
                double xDiff = thisMob.getCenterPixelX(true) - ((attackX * 16) + 8);
                double yDiff = thisMob.getCenterPixelY(true) - ((attackY * 16) + 8);
                float angle = (float) Math.toDegrees(Math.atan2(yDiff, xDiff));
                int randomParticles = Utilities.randomInt(2) + 1; // Random particle burst size of at least 1
                for (int x = 0; x < randomParticles; x++) {
                    particle.newParticleGroup(thisMob.getCenterPixelX(true), thisMob.getCenterPixelY(true), angle, ParticleGroup.DUST, ParticleSet.BLACK);
                    particle.newParticleGroup(thisMob.getCenterPixelX(true), thisMob.getCenterPixelY(true), ParticleGroup.SMOKE_BELLOW, ParticleSet.GRAY);
                }
            }

            // Once the counter passes the configured work time, one unit is spent, provided the
            // building is still active, holds resources and can be built.
            if (thisMob.getWorkDelayTick() > thisMobFlags.getCorruptionWorkTime()) {
                ResourceBase possibleTrash = null;
                if (!currentObject.isPaused() && currentObject.getTotalResourcesCount() > 0 && currentObject.getObjectFlags().canBuildingBeBuilt()) {
                    if (usingTools) {
                        thisMob.getInventoryToolSlot().decreaseUses(1);
                    }

                    // Mob XP is 5 plus a random roll; god XP grows by a fixed 0.01 when allowed.
                    thisMob.awardXP(Utilities.randomInt(5) + 5);
                    if (thisMobFlags.getAllowGodExperience()) {
                        god.increaseGodXP(0.01, GodXPType.BUILDING);
                    }

                    // The first pickup unit is taken off the assignment and unassigned before the
                    // building consumes it; build may hand a unit back, kept as possibleTrash.
                    ResourceBase buildWith = thisMob.getAssignment().removeAndGetFirstPickupResources();
                    buildWith.unassign();

                    possibleTrash = currentObject.build(buildWith, true, 20);
                }

                // Reset before branching so the next unit starts its timer from zero.
                thisMob.resetWorkDelayTick();

                // Only when nothing was handed back does the mob try to chain another unit at the
                // same building, rewriting its assignment and walking back.
                if (possibleTrash == null && continueBuildWork()) {
                    requestPath(thisMob.getAssignment().getPrimaryCoordinates());
                    aiStep = PATHFIND_TO_BUILDING;
                    return;
                }
                // A handed-back unit is carried, and execute drops carried resources before
                // running any step.
                if (possibleTrash != null) {
                    thisMob.addCarriedResource(possibleTrash);
                }

                switchNode(resetBranch); // Done with work, switch back to AI Start
            }
        } else {
            switchNode(resetBranch); // Not at the work coordinates, switch back to AI Start
        }
    }

    /**
     * Repeats findWork's need, corruption and worker-cap tests for the current building only, and
     * rewrites the mob's assignment on success. It returns false if the building is gone, paused,
     * unreachable, full or has no available unit.
     */
    public boolean continueBuildWork() throws SlickException {
        ArrayList<ResourceType> canBuildResources = new ArrayList<ResourceType>();

        ObjectBase currentBuilding = thisMob.getAssignment().getPrimaryObject();
        if (currentBuilding == null || currentBuilding.isDestroyed()) return false;

        // Collects every type this building still needs, unlike findWork, which lists each type
        // once across buildings.
        for (ResourceType type : ResourceType.values()) {
            if (!currentBuilding.isPaused() && currentBuilding.getObjectFlags().canBuildingBeBuilt(type)) {
                if (thisMob.canReach(currentBuilding)) {
                    if (currentBuilding.isOnCorruption()) {
                        int assignedResources = 0;
                        for (ResourceBase r : currentBuilding.getStorageResources(type)) {
                            if (r.isAssigned()) if (r.getAssigned().getAssignment().getAssignmentType() == AssignmentType.BUILDING) assignedResources++;
                        }

                        if ((currentBuilding.getResourceValueCount(type) + assignedResources) < currentBuilding.getObjectFlags().getResourceValueBaseCount(type)) {
                            if (currentBuilding.isResourceAvailable(type)) {
                                canBuildResources.add(type);
                            }
                        }
                    }
                }
            }
        }

        if (canBuildResources.size() == 0) return false;

        ArrayList<MobBase> mobArray = mob.getMobsByAssignment(AssignmentType.BUILDING, false);

        // The first listed type that passes the checks wins; the worker cap ends the search
        // outright, since every type targets the same building.
        for (ResourceType type : canBuildResources) {
            if (!currentBuilding.isOnCorruption()) return false;

            if (!currentBuilding.getObjectFlags().canBuildingBeBuilt(type)) continue; // skip check if building isn't capable

            int assignedResources = 0;
            for (ResourceBase r : currentBuilding.getStorageResources(type)) {
                if (r.isAssigned()) if (r.getAssigned().getAssignment().getAssignmentType() == AssignmentType.BUILDING) assignedResources++;
            }

            if ((currentBuilding.getResourceValueCount(type) + assignedResources) < currentBuilding.getObjectFlags().getResourceValueBaseCount(type)) {
                if (currentBuilding.isResourceAvailable(type)) {
                    int workerCount = 0;
                    for (MobBase m : mobArray) {
                        if (m.getAssignment() == null) continue;
                        if (m.getAssignment().getPrimaryObject() == currentBuilding) workerCount++;
                    }
                    if (workerCount > 16) return false; // prevent from sending all mobs to single building site

                    OrderedPair randomCoordinates = currentBuilding.getRandomCoordinates(thisMob, true, false);

                    Assignment assignment = thisMob.getAssignment();
                    assignment.reset();
                    assignment.setPrimaryObject(currentBuilding);
                    assignment.setPrimaryCoordinates(randomCoordinates);
                    assignment.addPickupResources(currentBuilding.getAvailableResource(type));
                    assignment.setAssignmentType(AssignmentType.BUILDING);
                    assignment.finalizeAssignment();

                    return true;
                }
            }
        }

        return false;
    }
}
