/*
 * Runs the dig job for a mob: it picks a tile marked for digging, walks to a neighbouring tile,
 * and digs until the work time is reached. FIND_WORK stores the standing tile as the assignment's
 * primary coordinates and the tile being dug as the secondary ones, and the later steps check
 * against both. Each tick execute first drops any carried resources, then dispatches on aiStep.
 * Finding no work passes control to the road repair branch. Threat, a failed path or a changed
 * selection reset the mob to its start branch.
 */
package rtr.mobs.ai;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.font.Text;
import rtr.gui.states.BrushLoader;
import rtr.map.MapTilesLoader;
import rtr.map.WorkSelectionModule;
import rtr.mobs.MobBase;
import rtr.mobs.jobs.MobJobBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class AIDigWork extends AIBase {

    private static final int FIND_WORK = 0;
    private static final int PATHFIND_TO_TERRAIN = 1;
    private static final int DIG = 2;
    
    /**
     * Shared across instances, but reassigned from the current mob on every execute before a step
     * uses them.
     */
    private static AIBase resetBranch;
    private static AIBase failBranch;

    public AIDigWork(MobBase m) {
	super(m);
	aiName = AIBase.AIName.AI_DIG_WORK;
	
	interruptAll = true;
    }

    @Override
    public boolean allowRun() {
	// Runs only for mobs that are allowed to work and have a job.
	if (thisMobFlags.getAllowWork() == false) {
	    return false;
	}

	if (thisMob.getMobJobType() == MobJobBase.MobJobType.NONE) {
	    return false;
	}

	return true;
    }

    @Override
    public boolean tryRun() {
	return allowRun();
    }

    @Override
    public void execute() throws SlickException {
	super.execute();

	if (interruptCheck()) {
	    return;
	}
	
	resetBranch = thisMob.getAIStart();
	failBranch = thisMob.getAIRepairRoadWork();
	
	// Carried resources are dropped first, and the dig steps wait until the mob's hands are empty.
	if (thisMob.hasCarriedResources()) {
	    runDropResource();
	    return;
	}

	switch (aiStep) {
	    case FIND_WORK:
		findWork();
		break;
	    case PATHFIND_TO_TERRAIN:
		pathfindToTerrain();
		break;
	    case DIG:
		dig();
		break;
	    default:
		break;
	}
    }

    private void findWork() throws SlickException {
	MobJobBase.MobJobType jobType = thisMob.getMobJobType();

	if (jobType == MobJobBase.MobJobType.NONE) {
	    switchNode(failBranch);
	    return;
	}

	MobJobBase job = jobType.getJob();

	if (job.canDigHoles() == false) {
	    switchNode(failBranch);
	    return;
	}

	ArrayList<OrderedPair> digList = new ArrayList<>();
	digList.addAll(workSelection.getDigSelectionMapArray());

	if (digList.size() == 0) {
	    switchNode(failBranch);
	    return;
	}

	// Sorting by distance makes the first tile that passes every check the nearest usable one.
	digList = OrderedPair.sortPairsDistance(thisMob.getTileX(), thisMob.getTileY(), digList);

	// A nonzero block map entry counts as blocked for the mob's block map group.
	byte[][] blockMap = map.getMapData().getBlockMap(thisMobFlags.getBlockMapGroup());

	for (int i = 0; i < digList.size(); i++) {
	    int checkX = digList.get(i).getX();
	    int checkY = digList.get(i).getY();

	    //Don't bother going for this tile if its threatened
	    if (thisMob.getMobFlags().canIgnoreThreatenedTiles()
		    && map.getMapThreatMap().isTileThreatened(checkX, checkY)) {
		continue;
	    }

	    //Don't bother going for it if every neighbouring tile is blocked.
	    if (blockMap[checkX][checkY - 1] != 0
		    && blockMap[checkX - 1][checkY] != 0
		    && blockMap[checkX + 1][checkY] != 0
		    && blockMap[checkX][checkY + 1] != 0) {
		continue;
	    }

	    // Tiles reported as already having a digging assignment are left to the mob working on
	    // them.
	    if (mob.isWorkAssigned(checkX, checkY, false, true, Assignment.AssignmentType.DIGGING)) {
		continue;
	    }

	    int coordinatesX = checkX;
	    int coordinatesY = checkY;

	    // Neighbours are tried north, south, west, then east, and the first reachable one is used;
	    // for target (10,5) that means (10,4), then (10,6), (9,5) and (11,5).
	    if (thisMob.canReach(checkX, checkY - 1)) {
		coordinatesX = checkX;
		coordinatesY = checkY - 1;
	    } else if (thisMob.canReach(checkX, checkY + 1)) {
		coordinatesX = checkX;
		coordinatesY = checkY + 1;
	    } else if (thisMob.canReach(checkX - 1, checkY)) {
		coordinatesX = checkX - 1;
		coordinatesY = checkY;
	    } else if (thisMob.canReach(checkX + 1, checkY)) {
		coordinatesX = checkX + 1;
		coordinatesY = checkY;
	    } else {
		//Can't reach, go to next tile
		continue;
	    }

	    Assignment assignment = thisMob.getAssignment();
	    assignment.reset();
	    assignment.setPrimaryCoordinates(coordinatesX, coordinatesY);
	    assignment.setSecondaryCoordinates(digList.get(i));
	    assignment.setAssignmentType(Assignment.AssignmentType.DIGGING);
	    assignment.finalizeAssignment();

	    // The path goes to the standing tile, not the tile being dug.
	    requestPath(thisMob.getAssignment().getPrimaryCoordinates());
	    
	    aiStep = PATHFIND_TO_TERRAIN;
	    return;
	}
	
	//Could not find work
	switchNode(failBranch);
    }

    private void pathfindToTerrain() throws SlickException {
	thisMob.setCurrentTask(Text.getText("aiTask.digWork.pathfindToTerrain"));
	runPath();

	Assignment assignment = thisMob.getAssignment();

	//Don't bother going for this tile if its threatened
	if (thisMob.getMobFlags().canIgnoreThreatenedTiles()
		&& map.getMapThreatMap().isTileThreatened(assignment.getSecondaryX(), assignment.getSecondaryY())) {
	    //Can't do work because of threat, reset mob
	    switchNode(resetBranch);
	    return;
	}

	if (pathFailed) {
	    switchNode(resetBranch);
	    return;
	}

	if (pathCompleted) {
	    aiStep = DIG;
	    return;
	}
    }

    private void dig() throws SlickException {
	thisMob.setCurrentTask(Text.getText("aiTask.digWork.dig"));

	MobJobBase.MobJobType jobType = thisMob.getMobJobType();

	if (jobType == MobJobBase.MobJobType.NONE) {
	    switchNode(resetBranch);
	    return;
	}

	Assignment assignment = thisMob.getAssignment();

	int tileX = thisMob.getTileX();
	int tileY = thisMob.getTileY();

	// Digging stops if the target is no longer marked DIG in the selection map or if the mob is
	// not standing on its planned tile.
	if (workSelection.getSelectionMap()[assignment.getSecondaryX()][assignment.getSecondaryY()]
		!= WorkSelectionModule.SelectionType.DIG.ordinal()
		|| assignment.getPrimaryX() != tileX
		|| assignment.getPrimaryY() != tileY) {
	    switchNode(resetBranch);
	    return;
	}

	// Whether preferred tools are held decides both the pose and whether a tool use is spent on
	// completion.
	boolean usingTools = hasPreferredTools();

	if (usingTools) {
	    thisMob.setPositionInteractWithTool();
	} else {
	    thisMob.setPositionInteract();
	}

	// The mob faces the target from its offset: the target at tileX+1 faces EAST, and at tileY+1
	// faces SOUTH, since y grows downward.
	if (assignment.getSecondaryX() == tileX + 1
		&& assignment.getSecondaryY() == tileY) {
	    thisMob.setPosition(MobBase.MobPosition.EAST);
	} else if (assignment.getSecondaryX() == tileX - 1
		&& assignment.getSecondaryY() == tileY) {
	    thisMob.setPosition(MobBase.MobPosition.WEST);
	} else if (assignment.getSecondaryX() == tileX
		&& assignment.getSecondaryY() == tileY + 1) {
	    thisMob.setPosition(MobBase.MobPosition.SOUTH);
	} else if (assignment.getSecondaryX() == tileX
		&& assignment.getSecondaryY() == tileY - 1) {
	    thisMob.setPosition(MobBase.MobPosition.NORTH);
	}

	thisMob.runWorkDelayTick(1);
	thisMob.doWork(1, 1, 1, 1);

	// Particles spawn only when the tick count is a multiple of 35, for example at ticks 35 and
	// 70.
	if (thisMob.getWorkDelayTick() % 35 == 0) {
	    int attackX = assignment.getSecondaryX();
	    int attackY = assignment.getSecondaryY();

	    // Tiles are 16 pixels wide and adding 8 reaches a tile's centre. The angle therefore
	    // points from the target's centre toward the mob.
	    double xDiff = (thisMob.getCenterPixelX(true) - (attackX * 16) - 8);
	    double yDiff = (thisMob.getCenterPixelY(true) - (attackY * 16) - 8);
	    float angle = (float) Math.toDegrees(Math.atan2(yDiff, xDiff));

	    int randomParticles = Utilities.randomInt(2) + 1;
	    for (int x = 0; x < randomParticles; x++) {
		particle.newParticleGroup((attackX * 16) + Utilities.randomInt(16),
			(attackY * 16) + Utilities.randomInt(16), angle,
			ParticleModule.ParticleGroup.DUST, ParticleModule.ParticleSet.BLACK);
		// The smoke spawns one tile above the dug tile.
		particle.newParticleGroup((attackX * 16) + Utilities.randomInt(8) + 2,
			((attackY - 1) * 16) + Utilities.randomInt(8) + 2, ParticleModule.ParticleGroup.SMOKE_BELLOW,
			ParticleModule.ParticleSet.GRAY);
	    }
	}

	// The dig completes once the work ticks exceed the job's calculated work time for this mob.
	if (thisMob.getWorkDelayTick() > mobJob.getCalculatedWorkTime(thisMob)) {
	    if (usingTools) {
		thisMob.getInventoryToolSlot().decreaseUses(1);
	    }

	    thisMob.awardXP(Utilities.randomInt(5) + 5);

	    if (thisMobFlags.getAllowGodExperience()) {
		god.increaseGodXP(0.01, GodModule.GodXPType.DIGGING_HOLES);
	    }

	    //Successfully completed
	    map.drawToMap(assignment.getSecondaryX(), assignment.getSecondaryY(),
		    MapTilesLoader.TileSet.WATER_DRY, 1, BrushLoader.BrushType.ROUND);

	    // aiStep stays at DIG, so the next tick's selection map check decides whether this tile
	    // needs more digging.
	    thisMob.resetWorkDelayTick();
	}
    }
}
