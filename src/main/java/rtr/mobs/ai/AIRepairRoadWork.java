/*
 * Drives a mob through a three-step road repair routine whose current step is held in aiStep.
 * findWork picks the nearest damaged road tile that no repairing mob has claimed. It records that
 * tile and a reachable standing tile in the mob's assignment, then requests a path. pathfindToRoad
 * walks the path, and repairRoad works at the standing tile until the job's calculated work time
 * passes, then restores the road. Each step either advances aiStep or switches to another AI node,
 * and carried resources are dropped before any step runs.
 */
package rtr.mobs.ai;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.SoundModule;
import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.mobs.jobs.MobJobBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class AIRepairRoadWork extends AIBase {
    /**
     * Values of aiStep dispatched in execute: findWork moves 0 to 1 once an assignment is made,
     * and pathfindToRoad moves 1 to 2 when the path completes.
     */
    private static final int FIND_WORK = 0;
    private static final int PATHFIND_TO_ROAD = 1;
    private static final int REPAIR_ROAD = 2;

    /**
     * Static, so every instance shares them; execute rewrites both from the current mob before any
     * step reads them. resetBranch is the mob's start node and failBranch its road-work node.
     */
    private static AIBase resetBranch, failBranch;

    public AIRepairRoadWork(MobBase m) {
        super(m);
        aiName = AIBase.AIName.AI_REPAIR_ROAD_WORK;
        interruptAll = true;
    }

    @Override
    public boolean allowRun() {
        // Only the work flag and having some job are checked here; whether the job can repair
        // roads is checked later in findWork.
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
        failBranch = thisMob.getAIRoadWork();  // failing on work looks for road work again

        // A mob holding resources drops them first, and the return keeps this tick from running
        // any repair step.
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
            switchNode(failBranch);
            return;
        }
        MobJobBase job = jobType.getJob();
        // current job cannot repair roads
        if (!job.canRepairRoad()) {
            switchNode(failBranch);
            return;
        }

        // The repairing mobs are gathered once, outside the loop, so each candidate tile can be
        // checked against their assignments.
        ArrayList<OrderedPair> roadRepairList = road.getRoadRepairList();
        ArrayList<MobBase> mobArray = mob.getMobsByAssignment(Assignment.AssignmentType.REPAIRING_ROAD, false);
        ArrayList<OrderedPair> damagedRoads = new ArrayList<>();
        // A tile is skipped when the mob's ignore-threat flag is set and the tile is threatened,
        // when the mob cannot reach it, or when it is selected for road clearing.
        for (OrderedPair o : roadRepairList) {
            // ignoring threats and cannot access tile
            if ((thisMob.getMobFlags().canIgnoreThreatenedTiles() && map.getMapThreatMap().isTileThreatened(o)) || !thisMob.canReach(o, true))
                continue;
            // the road is in the selection list to be cleared
            if (workSelection.getClearRoadSelectionMapArray().contains(o))
                continue;

            // A tile counts as claimed when any REPAIRING_ROAD mob's primary coordinates are the
            // same pair object as this list entry (compared with ==), and mobs with no assignment
            // are passed over.
            boolean workTileTaken = false;
            for (MobBase m : mobArray) {
                if (m.getAssignment() == null)
                    continue;
                if (m.getAssignment().getPrimaryCoordinates() == o) {
                    workTileTaken = true;
                    break;
                }
            }
            if (!workTileTaken)
                damagedRoads.add(o);
        }

        if (damagedRoads.size() > 0) {
            // sortPairsDistance reorders damagedRoads by distance from the mob's tile, and entry 0
            // becomes the target.
            OrderedPair.sortPairsDistance(thisMob.getTileX(), thisMob.getTileY(), damagedRoads);
            OrderedPair nearestRoad = damagedRoads.get(0);
            int randomX = nearestRoad.getX();
            int randomY = nearestRoad.getY();

            // Standing spots are the four neighbours and the road tile itself, each kept only if
            // reachable; y grows southward, so (x, y-1) is the north neighbour.
            ArrayList<OrderedPair> validLocations = new ArrayList<>();
            if (thisMob.canReach(randomX, randomY-1, true)) {
                validLocations.add(OrderedPair.getOrderedPair(randomX, randomY - 1));
            }
            if (thisMob.canReach(randomX, randomY+1, true)) {
                validLocations.add(OrderedPair.getOrderedPair(randomX, randomY + 1));
            }
            if (thisMob.canReach(randomX-1, randomY, true)) {
                validLocations.add(OrderedPair.getOrderedPair(randomX - 1, randomY));
            }
            if (thisMob.canReach(randomX+1, randomY, true)) {
                validLocations.add(OrderedPair.getOrderedPair(randomX + 1, randomY));
            }
            if (thisMob.canReach(randomX, randomY, true)) {
                validLocations.add(OrderedPair.getOrderedPair(randomX, randomY));
            }
            // Primary coordinates hold the road tile to repair, and secondary coordinates hold the
            // randomly chosen standing tile that the path and repairRoad use; finalizeAssignment
            // runs after every field is set.
            Assignment assignment = thisMob.getAssignment();
            assignment.reset();
            assignment.setPrimaryCoordinates(nearestRoad);
            assignment.setSecondaryCoordinates(validLocations.get(Utilities.randomInt(validLocations.size())));
            assignment.setAssignmentType(Assignment.AssignmentType.REPAIRING_ROAD);
            assignment.finalizeAssignment();
            requestPath(thisMob.getAssignment().getSecondaryCoordinates());
            aiStep = PATHFIND_TO_ROAD;
        }
        else {
            switchNode(failBranch);
        }
    }

    private void pathfindToRoad() throws SlickException {
        thisMob.setCurrentTask(Text.getText("aiTask.repairRoadWork.pathfindToRoad"));
        runPath();
        // The threat test runs after runPath on every tick, so a target that becomes threatened
        // mid-walk sends the mob to the start node even on the tick its path completes.
        if (thisMob.getMobFlags().canIgnoreThreatenedTiles() && map.getMapThreatMap().isTileThreatened(thisMob.getAssignment().getPrimaryCoordinates())) {
            switchNode(resetBranch);
        }
        else if (pathCompleted) {
            aiStep = REPAIR_ROAD;
        }
        else if (pathFailed) {
            switchNode(resetBranch);
        }
    }

    private void repairRoad() throws SlickException {
        thisMob.setCurrentTask(Text.getText("aiTask.repairRoadWork.repairRoad"));
        MobJobBase.MobJobType jobType = thisMob.getMobJobType();
        // does not have a job
        if (jobType == MobJobBase.MobJobType.NONE) {
            switchNode(resetBranch);
            return;
        }

        Assignment assignment = thisMob.getAssignment();
        int workX = assignment.getSecondaryX();
        int workY = assignment.getSecondaryY();
        int tileX = thisMob.getTileX();
        int tileY = thisMob.getTileY();
        // Work only proceeds while the mob stands exactly on the secondary tile; any other tile
        // returns it to the start node.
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
        int targetX = thisMob.getAssignment().getPrimaryCoordinates().getX();
        int targetY = thisMob.getAssignment().getPrimaryCoordinates().getY();
        // Faces the road tile, so standing at (4,6) with the road at (5,6) gives EAST. When the
        // mob stands on the road tile itself, no branch matches and its facing is unchanged.
        if ((tileX < targetX) && (tileY == targetY))
            thisMob.setPosition(MobBase.MobPosition.EAST);
        else if((tileX > targetX) && (tileY == targetY))
            thisMob.setPosition(MobBase.MobPosition.WEST);
        else if((tileX == targetX) && (tileY < targetY))
            thisMob.setPosition(MobBase.MobPosition.SOUTH);
        else if((tileX == targetX) && (tileY > targetY))
            thisMob.setPosition(MobBase.MobPosition.NORTH);

        // repair time length
        thisMob.runWorkDelayTick(1);
        thisMob.doWork(1, 1, 1, 1);

        // Both effects key off the work delay tick just advanced by runWorkDelayTick: a sound
        // every 75 ticks and particles every 35 ticks.
        if (thisMob.getWorkDelayTick() % 75 == 0) {
            sound.playSound(SoundModule.SoundType.BUILDING, thisMob.getMobX(), thisMob.getMobY());
        }
        // spawn repairing particles
        if (thisMob.getWorkDelayTick() % 35 == 0) {
            // Tiles are 16 pixels, so adding 8 gives the tile centre; road tile (3,5) yields
            // (56,88). The angle is measured from that centre toward the mob's centre.
            float attackX = assignment.getPrimaryX() * 16 + 8;
            float attackY = assignment.getPrimaryY() * 16 + 8;
            double xDiff = thisMob.getCenterPixelX(true) - attackX;
            double yDiff = thisMob.getCenterPixelY(true) - attackY;
            float angle = (float) Math.toDegrees(Math.atan2(yDiff, xDiff));

            int randomParticles = (Utilities.randomInt(2) + 1);
            for (int x = 0; x < randomParticles; ++x) {
                particle.newParticleGroup(thisMob.getCenterPixelX(true), thisMob.getCenterPixelY(true), angle, ParticleModule.ParticleGroup.DUST, ParticleModule.ParticleSet.BLACK);
                particle.newParticleGroup(thisMob.getCenterPixelX(true), thisMob.getCenterPixelY(true), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.GRAY);
            }
        }

        // finish repairing the road
        if (thisMob.getWorkDelayTick() > mobJob.getCalculatedWorkTime(thisMob)) {
            // Finishes only once the tick count is strictly greater than the job's calculated work
            // time. Tool use and XP are applied before the road tile is restored and the mob
            // returns to its start node.
            if (usingTools)  // use up the tool
                thisMob.getInventoryToolSlot().decreaseUses(1);
            thisMob.awardXP(Utilities.randomInt(5) + 5);
            if (thisMobFlags.getAllowGodExperience())
                god.increaseGodXP(0.01, GodModule.GodXPType.REPAIRING_ROADS);
            // restore the road tile
            road.repairRoad(assignment.getPrimaryX(), assignment.getPrimaryY());

            switchNode(resetBranch);
        }
    }
}
