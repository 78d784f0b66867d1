/*
 * Drives a mob through finding, walking to and clearing tiles that the road module lists as
 * needing topography cleared, with aiStep as a three-step state. execute first runs the interrupt
 * check and drops any carried resources, then dispatches to findWork, pathfindToTopography or
 * clearTopography. findWork writes the chosen standing tile and target tile into the mob's
 * Assignment and requests a path, and the later steps read both back from it. Failing before a
 * target is chosen hands control to the fail branch, while failing afterwards returns the mob to
 * its start node.
 */
package rtr.mobs.ai;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.font.Text;
import rtr.gui.states.BrushLoader;
import rtr.map.MapModule;
import rtr.mobs.MobBase;
import rtr.mobs.jobs.MobJobBase;
import rtr.particles.ParticleModule;
import rtr.resources.ResourceModule;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class AIClearTopographyFromRoadWork extends AIBase {
	private static final int FIND_WORK = 0;
	private static final int PATHFIND_TO_TOPOGRAPHY = 1;
	private static final int CLEAR_TOPOGRAPHY = 2;
	/**
	 * Static, so every instance shares these two nodes; execute reassigns both from the current
	 * mob on each call before any step reads them.
	 */
	private static AIBase resetBranch;
	private static AIBase failBranch;

	public AIClearTopographyFromRoadWork(MobBase m) {
		super(m);
		aiName = AIBase.AIName.AI_CLEAR_TOPOGRAPHY_FROM_ROAD_WORK;
		interruptAll = true;
	}

	/**
	 * Work is allowed only when the mob's flags permit work and its job type is not NONE; tryRun
	 * uses this same test with no random chance.
	 */
	public boolean allowRun() {
		if (thisMobFlags.getAllowWork())
			if (thisMob.getMobJobType() != MobJobBase.MobJobType.NONE)
				return true;

		return false;
	}

	public boolean tryRun() {
		return allowRun();
	}

	public void execute() throws SlickException {
		super.execute();

		if (interruptCheck())
			return;

		resetBranch = thisMob.getAIStart();
		failBranch = thisMob.getAIClearTopographyWork();

		// Carried resources are dropped before any step runs, so no step runs on a tick while the
		// mob still carries something.
		if (thisMob.hasCarriedResources()) {
			runDropResource();
			return;
		}

		switch (aiStep) {
		case FIND_WORK:
			findWork();
			break;
		case PATHFIND_TO_TOPOGRAPHY:
			pathfindToTopography();
			break;
		case CLEAR_TOPOGRAPHY:
			clearTopography();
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
		// Only jobs whose canRepairRoad reports true take this work; any other job goes to the
		// fail branch.
		if (job.canRepairRoad() == false) {
			switchNode(failBranch);
			return;
		}

		// Works on a copy, so the list passed to sortPairsDistance is not the road module's own
		// list.
		ArrayList<OrderedPair> clearList = new ArrayList<OrderedPair>();
		clearList.addAll(road.getRoadClearTopographyList());

		if (clearList.size() == 0) {
			switchNode(failBranch);
			return;
		}

		// Sorted by distance from the mob's tile, so the loop below takes the nearest tile that
		// passes every check.
		clearList = OrderedPair.sortPairsDistance(thisMob.getTileX(), thisMob
				.getTileY(), clearList);

		byte[][] blockMap = map.getMapData().getBlockMap(
				thisMobFlags.getBlockMapGroup());
		for (int i = 0; i < clearList.size(); i++) {

			int checkX = clearList.get(i).getX();
			int checkY = clearList.get(i).getY();

			// Mobs with this flag skip any tile the threat map marks as threatened.
			if (thisMob.getMobFlags().canIgnoreThreatenedTiles())
				if (map.getMapThreatMap().isTileThreatened(checkX, checkY))
					continue;

			// A tile qualifies only if at least one of its four orthogonal neighbours is 0 in the
			// block map for the mob's block-map group.
			if (blockMap[checkX][checkY - 1] == 0
					|| blockMap[checkX - 1][checkY] == 0
					|| blockMap[checkX + 1][checkY] == 0
					|| blockMap[checkX][checkY + 1] == 0) {

				// Tiles for which isWorkAssigned reports an existing CLEARING assignment are
				// passed over.
				if (this.mob.isWorkAssigned(checkX, checkY, false, true,
						Assignment.AssignmentType.CLEARING))
					continue;

				int coordinatesX = checkX;
				int coordinatesY = checkY;
				// The standing tile is the first reachable neighbour in the order north, south,
				// west, east; e.g. for target (6,4) with north unreachable and south reachable,
				// the mob stands at (6,5). If no neighbour is reachable the tile is skipped.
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
					continue;
				}

				// Primary coordinates hold the standing tile and secondary ones the tile to clear;
				// the later steps and the facing logic rely on this split.
				Assignment assignment = thisMob.getAssignment();
				assignment.reset();
				assignment.setPrimaryCoordinates(coordinatesX, coordinatesY);
				assignment.setSecondaryCoordinates(clearList.get(i));
				assignment.setAssignmentType(Assignment.AssignmentType.CLEARING);
				assignment.finalizeAssignment();

				requestPath(thisMob.getAssignment().getPrimaryCoordinates());
				aiStep = PATHFIND_TO_TOPOGRAPHY;
				return;
			}
			continue;
		}
		// Reached when every candidate was skipped.
		switchNode(failBranch);
	}

	private void pathfindToTopography() throws SlickException {
		thisMob.setCurrentTask(Text.getText("aiTask.clearTopographyFromRoadWork.pathfindToTopography"));
		runPath();

		Assignment assignment = thisMob.getAssignment();
		// Checked on every tick of the walk, so a target that becomes threatened mid-route sends
		// the mob back to its start node.
		if (thisMob.getMobFlags().canIgnoreThreatenedTiles())
			if (map.getMapThreatMap().isTileThreatened(
					assignment.getSecondaryX(), assignment.getSecondaryY())) {
				switchNode(resetBranch);
				return;
			}

		if (pathFailed) {
			switchNode(resetBranch);
			return;
		}
		// While the path has neither failed nor completed, the step is left unchanged and runPath
		// continues on the next tick.
		if (pathCompleted) {
			aiStep = CLEAR_TOPOGRAPHY;
			return;
		}
	}

	private void clearTopography() throws SlickException {
		thisMob.setCurrentTask(Text.getText("aiTask.clearTopographyFromRoadWork.clearTopography"));
		MobJobBase.MobJobType jobType = thisMob.getMobJobType();
		if (jobType == MobJobBase.MobJobType.NONE) {
			switchNode(resetBranch);
			return;
		}
		Assignment assignment = thisMob.getAssignment();
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();

		// Work continues only while the target is still in the road's clear list and the mob
		// stands on its standing tile; if either stops holding, the mob returns to its start node.
		if (road.getRoadClearTopographyList().contains(
				assignment.getSecondaryCoordinates())) {
			if (assignment.getPrimaryX() == tileX
					&& assignment.getPrimaryY() == tileY) {

				boolean usingTools = hasPreferredTools();
				if (usingTools)
					thisMob.setPositionInteractWithTool();
				else
					thisMob.setPositionInteract();

				// Faces the target from the standing tile; e.g. a mob at (5,5) with target (5,4)
				// faces NORTH.
				if (assignment.getSecondaryX() == tileX + 1
						&& assignment.getSecondaryY() == tileY)
					thisMob.setPosition(MobBase.MobPosition.EAST);
				else if (assignment.getSecondaryX() == tileX - 1
						&& assignment.getSecondaryY() == tileY)
					thisMob.setPosition(MobBase.MobPosition.WEST);
				else if (assignment.getSecondaryX() == tileX
						&& assignment.getSecondaryY() == tileY + 1)
					thisMob.setPosition(MobBase.MobPosition.SOUTH);
				else if (assignment.getSecondaryX() == tileX
						&& assignment.getSecondaryY() == tileY - 1)
					thisMob.setPosition(MobBase.MobPosition.NORTH);

				thisMob.runWorkDelayTick(1);
				thisMob.doWork(1, 1, 1, 1);

				// Dust and smoke appear only on ticks where the work counter is a multiple of 35,
				// such as 35 and 70.
				if (thisMob.getWorkDelayTick() % 35 == 0) {
					int attackX = assignment.getSecondaryX();
					int attackY = assignment.getSecondaryY();

					// Offsets run from the target tile's pixel centre (tile*16+8) to the mob's
					// centre; e.g. a mob centre of (40,24) and target tile (3,1) give xDiff -16,
					// yDiff 0 and an angle of 180 degrees.
					double xDiff = thisMob.getCenterPixelX(true) - (attackX * 16)
							- 8;
					double yDiff = thisMob.getCenterPixelY(true) - (attackY * 16)
							- 8;
					float angle = (float) (Math.toDegrees(Math.atan2(yDiff,
							xDiff)));

					int randomParticles = Utilities.randomInt(2) + 1;
					for (int x = 0; x < randomParticles; x++) {
						particle.newParticleGroup(attackX * 16
								+ Utilities.randomInt(16), attackY * 16
								+ Utilities.randomInt(16), angle,
								ParticleModule.ParticleGroup.DUST,
								ParticleModule.ParticleSet.BLACK);
						particle.newParticleGroup(attackX * 16
								+ Utilities.randomInt(8) + 2, (attackY - 1)
								* 16 + Utilities.randomInt(8) + 2,
								ParticleModule.ParticleGroup.SMOKE_BELLOW,
								ParticleModule.ParticleSet.GRAY);
					}
				}

				// A unit of clearing completes once the counter passes the job's calculated work
				// time, e.g. on the count after 100 for a time of 100; the counter then resets,
				// and if the tile is still listed the next execute starts another unit on it.
				if (thisMob.getWorkDelayTick() > mobJob
						.getCalculatedWorkTime(thisMob)) {
					if (usingTools)
						thisMob.getInventoryToolSlot().decreaseUses(1);

					thisMob.awardXP(Utilities.randomInt(5) + 5);

					if (thisMobFlags.getAllowGodExperience()) {
						god.increaseGodXP(0.01,
								GodModule.GodXPType.CLEARING_ROADS);
					}

					int x = assignment.getSecondaryX();
					int y = assignment.getSecondaryY();

					// A DIRTY_WATER_BUCKET resource is zeroed and its topography erased outright;
					// any other resource is damaged once instead.
					if (resource.getResourceType()[x][y] == ResourceModule.ResourceType.DIRTY_WATER_BUCKET) {
						resource.getResourceValues()[x][y] = 0;
						map.erase(x, y, MapModule.EraseMode.TOPOGRAPHY, 1,
								BrushLoader.BrushType.ROUND);
					} else {
						resource.damageResource(x, y);
					}
					// Lets the road module update the tile's cleared status; the list check at the
					// top of this method then decides whether work on it continues.
					road.updateClearedTopographyStatus(x, y);
					thisMob.resetWorkDelayTick();
					return;
				}
			} else {
				switchNode(resetBranch);
				return;
			}
		} else {
			switchNode(resetBranch);
			return;
		}
	}
}
