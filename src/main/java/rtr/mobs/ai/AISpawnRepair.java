/*
 * Runs a mob's repair of its assigned spawn object as a three-step machine kept in aiStep.
 * FIND_WORK picks a tile on the damaged spawn and requests a path. PATHFIND_TO_SPAWNER walks that
 * path and picks a new tile if the path fails. REPAIR holds the mob on the tile, plays effects and
 * counts work ticks until the repair time passes, then loops back to FIND_WORK. tryRun gates entry
 * on a mob flag, a random roll and isSpawnDamaged. When the spawn is gone, unreachable or the mob
 * has left its tile, control goes back to the branch from getAIStart.
 */
package rtr.mobs.ai;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.SoundModule;
import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class AISpawnRepair extends AIBase {

    /**
     * Values of aiStep, read by the switch in execute; each step method sets the next value
     * itself.
     */
    private static final int FIND_WORK = 0;
    private static final int PATHFIND_TO_SPAWNER = 1;
    private static final int REPAIR = 2;

    /**
     * Static, so every instance shares it; execute reassigns it from the current mob before any
     * step runs, so a step always returns to that mob's own start branch.
     */
    private static AIBase resetBranch;

    public AISpawnRepair(MobBase m) {
        super(m);
        aiName = AIName.AI_SPAWN_REPAIR;
        interruptAll = true;
    }

    @Override public boolean allowRun() {
        return thisMobFlags.getAllowSpawnRepair();
    }

    @Override public boolean tryRun() {
        // Passes only when randomInt returns 0, so a larger spawn repair chance makes entry rarer;
        // the damage check runs only after the roll succeeds.
        if (allowRun() && Utilities.randomInt(thisMobFlags.getSpawnRepairChance()) == 0) {
            if (isSpawnDamaged()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts the spawn as damaged when its hit points are below max or its fire damage list is not
     * empty. For example, 80 of 100 hit points is damaged, and 100 of 100 with one fire entry is
     * also damaged. Returns false when the spawn is missing or the mob cannot reach it.
     */
    private boolean isSpawnDamaged() {
        ObjectBase mobSpawn = (ObjectBase) object.getObjects().get(thisMob.getAssignedSpawn());
        if (mobSpawn == null) {
            return false;
        }
        if (mobSpawn.getHitPoints() >= mobSpawn.getHitPointsMax() && mobSpawn.getFireDamageArray().size() <= 0) {
            return false;
        }
        if (!thisMob.canReach(mobSpawn, false)) {
            return false;
        }
        return true;
    }

    @Override public void execute() throws SlickException {
        super.execute();

        if (interruptCheck()) {
            return;
        }

        // Set before the resource drop and the step switch, because every exit path in the steps
        // reads it.
        resetBranch = thisMob.getAIStart();

 // Drop resources
        if (thisMob.hasCarriedResources()) {
            // Returning spends this whole tick on the drop; aiStep is untouched, so the same step
            // resumes on a later tick.
            runDropResource();
            return;
        }

        switch (aiStep) {
            case FIND_WORK:
                findWork();
                break;
            case PATHFIND_TO_SPAWNER:
                pathfindToSpawner();
                break;
            case REPAIR:
                repair();
                break;
        }
    }

    private void findWork() throws SlickException {
        // Rechecked here because the spawn may have been repaired or become unreachable since
        // tryRun.
        if (isSpawnDamaged()) {
            ObjectBase mobSpawn = (ObjectBase) object.getObjects().get(thisMob.getAssignedSpawn());
            if (mobSpawn == null) {
                switchNode(resetBranch);
                return;
            }
            OrderedPair randomCoordinates = mobSpawn.getRandomCoordinates(thisMob, true, false);
            Assignment assignment = thisMob.getAssignment();
            // Clears any earlier assignment so no stale object or coordinates carry over into this
            // repair job.
            assignment.reset();
            assignment.setPrimaryObject(mobSpawn);
            assignment.setPrimaryCoordinates(randomCoordinates);
            assignment.setAssignmentType(Assignment.AssignmentType.REPAIRING);
            assignment.finalizeAssignment();
            // Only requests the path; it is walked by runPath in the next step.
            requestPath(thisMob.getAssignment().getPrimaryCoordinates());
            aiStep = PATHFIND_TO_SPAWNER;
        } else {
            switchNode(resetBranch);
        }
    }

    private void pathfindToSpawner() throws SlickException {
        Text.setVariableText("buildingName", thisMob.getAssignment().getPrimaryObjectName());
        thisMob.setCurrentTask(Text.getText("aiTask.spawnRepair.pathfindToSpawner"));
        // Advances along the requested path; pathCompleted and pathFailed are read just below,
        // after this call.
        runPath();
        ObjectBase currentObject = thisMob.getAssignment().getPrimaryObject();
        if (currentObject == null || currentObject.isDestroyed()) {
            switchNode(resetBranch);
            return;
        }
 // Path completed
        if (pathCompleted) {
            aiStep = REPAIR;
        } else if (pathFailed || !thisMob.canReach(goalCoordinates, false)) {
 // Try getting a new repair spot
            if (currentObject != null && thisMob.canReach(currentObject, false)) {
                // On failure while the spawn is still reachable, a new interact tile replaces the
                // old one and aiStep stays the same, so the new path is walked on the next tick.
                thisMob.getAssignment().setPrimaryCoordinates(currentObject.getBestRandomInteractCoordinates(thisMob, true, true, true));
                requestPath(thisMob.getAssignment().getPrimaryCoordinates());
            } else {
                switchNode(resetBranch);
            }
        }
    }

    private void repair() throws SlickException {
        Text.setVariableText("buildingName", thisMob.getAssignment().getPrimaryObjectName());
        thisMob.setCurrentTask(Text.getText("aiTask.spawnRepair.repair"));
 // Stop working if not at assigned location
        Assignment assignment = thisMob.getAssignment();
        int workX = assignment.getPrimaryX();
        int workY = assignment.getPrimaryY();
        int tileX = thisMob.getTileX();
        int tileY = thisMob.getTileY();

 // Work is destroyed, finish assignment
        ObjectBase currentObject = assignment.getPrimaryObject();
        if (currentObject == null || currentObject.isDestroyed()) {
            switchNode(resetBranch);
            return;
        }

        // The mob must stand exactly on the assigned tile; for example, a tile of (5,7) against a
        // work tile of (5,8) ends the job.
        if (workX != tileX || workY != tileY) {
            switchNode(resetBranch);
            return;
        }

        thisMob.setPositionAttack();

 // This since all work is on buildings, work direction is needed for the sprite to face the object
        byte[][] blockMap = this.map.getMapData().getBlockMap(this.thisMobFlags.getBlockMapGroup());
        // Checks neighbours in the order east, west, south, north; the first one that is blocked
        // and belongs to this building sets the facing. If none matches, the facing stays as
        // setPositionAttack left it.
        if ((blockMap[tileX + 1][tileY] > 0) && assignment.getPrimaryObject().isBuildingAtLocation(tileX + 1, tileY)) {
            thisMob.setPosition(MobBase.MobPosition.EAST);
        } else if ((blockMap[tileX - 1][tileY] > 0) && assignment.getPrimaryObject().isBuildingAtLocation(tileX - 1, tileY)) {
            thisMob.setPosition(MobBase.MobPosition.WEST);
        } else if ((blockMap[tileX][tileY + 1] > 0) && assignment.getPrimaryObject().isBuildingAtLocation(tileX, tileY + 1)) {
            thisMob.setPosition(MobBase.MobPosition.SOUTH);
        } else if ((blockMap[tileX][tileY - 1] > 0) && assignment.getPrimaryObject().isBuildingAtLocation(tileX, tileY - 1)) {
            thisMob.setPosition(MobBase.MobPosition.NORTH);
        }

        // The tick grows by one per execute, so the timing checks below count executes spent in
        // REPAIR.
        thisMob.runWorkDelayTick(1);
        thisMob.doWork(1, 1, 1, 1);

        if (thisMob.getWorkDelayTick() % 75 == 0) {
            sound.playSound(SoundModule.SoundType.BUILDING, thisMob.getMobX(), thisMob.getMobY());
        }

        // Every 35 ticks, the building tile is found from the assigned tile in the same east,
        // west, south, north order used for facing.
        if (thisMob.getWorkDelayTick() % 35 == 0) {
            int attackX;
            int attackY;

            attackX = assignment.getPrimaryX();
            attackY = assignment.getPrimaryY();

            if ((blockMap[attackX + 1][attackY] > 0) && assignment.getPrimaryObject().isBuildingAtLocation(attackX + 1, attackY)) {
                attackX += 1;
            } else if ((blockMap[attackX - 1][attackY] > 0) && assignment.getPrimaryObject().isBuildingAtLocation(attackX - 1, attackY)) {
                attackX -= 1;
            } else if ((blockMap[attackX][attackY + 1] > 0) && assignment.getPrimaryObject().isBuildingAtLocation(attackX, attackY + 1)) {
                attackY += 1;
            } else if ((blockMap[attackX][attackY - 1] > 0) && assignment.getPrimaryObject().isBuildingAtLocation(attackX, attackY - 1)) {
                attackY -= 1;
            }

            // Tiles are 16 pixels. For example, a mob centre x of 100 and attackX 5 give 100 - 80
            // - 8 = 12. The angle points from the tile toward the mob.
            double xDiff = thisMob.getCenterPixelX(true) - (attackX * 16) - 8;
            double yDiff = thisMob.getCenterPixelY(true) - (attackY * 16) - 8;
            float angle = ((float) Math.toDegrees(Math.atan2(yDiff, xDiff)));

            // Gives 1 or 2 rounds, each adding one dust group aimed at the angle and one smoke
            // group.
            int randomParticles = Utilities.randomInt(2) + 1;
            for (int x = 0; x < randomParticles; x++) {
                particle.newParticleGroup(thisMob.getCenterPixelX(true), thisMob.getCenterPixelY(true),
                        angle, ParticleModule.ParticleGroup.DUST, ParticleModule.ParticleSet.BLACK);
                particle.newParticleGroup(thisMob.getCenterPixelX(true), thisMob.getCenterPixelY(true),
                        ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.GRAY);
            }
        }

        // For example, with a repair time of 300 the payoff comes on tick 301. XP and repair(5)
        // are given only while hit points are below max, so damage that is only fire gets no
        // repair here. Either way the tick and assignment reset, and FIND_WORK starts another
        // cycle if the spawn is still damaged.
        if (thisMob.getWorkDelayTick() > thisMobFlags.getSpawnRepairTime()) {
            if (currentObject.getHitPoints() < currentObject.getHitPointsMax()) {
                thisMob.awardXP(Utilities.randomInt(2) + 2);
                if (thisMobFlags.getAllowGodExperience()) {
                    god.increaseGodXP(0.01, GodModule.GodXPType.REPAIRING_BUILDINGS);
                }
                currentObject.repair(5);
            }

            thisMob.resetWorkDelayTick();
            thisMob.getAssignment().reset();
 // Look for work
            aiStep = FIND_WORK;
        }
    }
}
