/*
 * Drives a mob through choosing, walking to and clearing topography tiles, with aiStep moving
 * between findWork, pathfindToTopography and clearTopography. Candidates come first from the
 * footprints of in-range buildings under construction and, only if those give none, from the
 * work-selection module's clear selection. findWork stores the standing tile and target tile in
 * the mob's Assignment and requests a path, and the later steps read them back. Failing before a
 * target is chosen hands control to the fail branch; failing afterwards returns the mob to its
 * start node. A finished unit of work may leave the mob carrying a harvested resource, which
 * execute drops before any further step runs.
 */
package rtr.mobs.ai;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.font.Text;
import rtr.gui.states.BrushLoader;
import rtr.map.MapModule;
import rtr.map.WorkSelectionModule;
import rtr.mobs.MobBase;
import rtr.mobs.jobs.MobJobBase;
import rtr.objects.ObjectBase;
import rtr.particles.ParticleModule;
import rtr.resources.ResourceModule;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class AIClearTopographyWork extends AIBase {
	private static final int FIND_WORK = 0;
	private static final int PATHFIND_TO_TOPOGRAPHY = 1;
	private static final int CLEAR_TOPOGRAPHY = 2;
	/**
	 * Static, so all instances share these nodes; execute reassigns both from the current mob
	 * before any step uses them.
	 */
	private static AIBase resetBranch;
	private static AIBase failBranch;

	public AIClearTopographyWork(MobBase m) {
		super(m);
		aiName = AIBase.AIName.AI_CLEAR_TOPOGRAPHY_WORK;
		interruptAll = true;
	}

	/**
	 * Work is allowed only when the mob's flags permit work and its job type is not NONE; tryRun
	 * adds no further condition.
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
		failBranch = thisMob.getAIRemoveRoadWork();

		// Dropping comes first, so a resource harvested by clearTopography is put down before the
		// next step runs.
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
		// Only jobs whose canClearTopography reports true take this work.
		if (job.canClearTopography() == false) {
			switchNode(failBranch);
			return;
		}

		ArrayList<OrderedPair> clearList = new ArrayList<OrderedPair>();

		ArrayList<ObjectBase> objectList = object
				.getObjectMasterBuildingPriorityList();

		// Each in-range building whose subtype is CONSTRUCTION adds the clearable, reachable tiles
		// of its footprint.
		for (ObjectBase o : objectList) {
			// don't clear away material of already completed buildings
			if (o.getObjectFlags().getSubType() == ObjectBase.ObjectSubType.CONSTRUCTION)
				if (o.isInRange()) {
					int startX = o.getObjectX();
					int startY = o.getObjectY();
					// End bounds are exclusive; e.g. a building at (10,4) with width 2 and height
					// 3 covers x 10 to 11 and y 4 to 6, six tiles.
					int endX = o.getObjectX() + o.getObjectFlags().getWidth();
					int endY = o.getObjectY() + o.getObjectFlags().getHeight();

					for (int x = startX; x < endX; x++) {
						for (int y = startY; y < endY; y++) {
							if (map.canClearAtCoord(x, y))
								if (thisMob.canReach(x, y))
									clearList.add(OrderedPair.getOrderedPair(
											x, y));
						}
					}
				}
		}

		if (clearList.size() == 0) {
			// Player-selected clear tiles are used only when no construction footprint gave a
			// candidate.
			clearList.addAll(workSelection.getClearSelectionMapArray());
		}

		if (clearList.size() == 0) {
			switchNode(failBranch);
			return;
		}

		clearList = OrderedPair.sortPairsDistance(thisMob.getTileX(), thisMob
				.getTileY(), clearList);

		byte[][] blockMap = map.getMapData().getBlockMap(
				thisMobFlags.getBlockMapGroup());
		for (int i = 0; i < clearList.size(); i++) {

			int checkX = clearList.get(i).getX();
			int checkY = clearList.get(i).getY();

			// The threat skip applies only where getBuildingAtLocation finds no building, so
			// footprint tiles of a building are not skipped for threat.
			if (object.getBuildingAtLocation(clearList.get(i)) == null) {
				if (thisMob.getMobFlags().canIgnoreThreatenedTiles())
					if (map.getMapThreatMap().isTileThreatened(checkX, checkY))
						continue;
			}

			// A tile qualifies only if at least one orthogonal neighbour is 0 in the block map for
			// the mob's block-map group.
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
				// west, east; if none is reachable the candidate is skipped.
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

				// Primary coordinates hold the standing tile and secondary ones the target tile;
				// clearTopography checks both on every tick.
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
		thisMob.setCurrentTask(Text.getText("aiTask.clearTopographyWork.pathfindToTopography"));
		runPath();

		Assignment assignment = thisMob.getAssignment();
		// As in findWork, the threat check is made only when no building sits on the target, and
		// it runs on every tick of the walk.
		if (object.getBuildingAtLocation(assignment.getSecondaryX(),
				assignment.getSecondaryY()) == null) {
			if (thisMob.getMobFlags().canIgnoreThreatenedTiles())
				if (map.getMapThreatMap().isTileThreatened(
						assignment.getSecondaryX(),
						assignment.getSecondaryY())) {
					switchNode(resetBranch);
					return;
				}
		}

		// A failed path sends the mob to its start node; while neither flag is set the walk simply
		// continues next tick.
		if (pathFailed) {
			switchNode(resetBranch);
			return;
		} else if (pathCompleted) {
			aiStep = CLEAR_TOPOGRAPHY;
			return;
		}
	}

	private void clearTopography() throws SlickException {
		thisMob.setCurrentTask(Text.getText("aiTask.clearTopographyWork.clearTopography"));
		MobJobBase.MobJobType jobType = thisMob.getMobJobType();
		if (jobType == MobJobBase.MobJobType.NONE) {
			switchNode(resetBranch);
			return;
		}
		Assignment assignment = thisMob.getAssignment();
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();

		// Work continues while the target is marked CLEAR_TERRAIN in the selection map, or is
		// clearable and holds a building whose subtype is CONSTRUCTION; otherwise the mob returns
		// to its start node.
		if ((workSelection.getSelectionMap()[assignment.getSecondaryX()][assignment
				.getSecondaryY()] == WorkSelectionModule.SelectionType.CLEAR_TERRAIN.ordinal())
				|| (map.canClearAtCoord(assignment.getSecondaryX(), assignment
						.getSecondaryY())
						&& object.isObject(assignment.getSecondaryX(),
								assignment.getSecondaryY()) && object
						.getBuildingAtLocation(assignment.getSecondaryX(),
								assignment.getSecondaryY()).getObjectFlags()
						.getSubType() == ObjectBase.ObjectSubType.CONSTRUCTION)) {
			// The mob must be standing on its assigned standing tile; being anywhere else ends the
			// work.
			if (assignment.getPrimaryX() == tileX
					&& assignment.getPrimaryY() == tileY) {

				boolean usingTools = hasPreferredTools();
				if (usingTools)
					thisMob.setPositionInteractWithTool();
				else
					thisMob.setPositionInteract();

				// Faces the target from the standing tile; e.g. a mob at (5,5) with target (6,5)
				// faces EAST.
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

				// Particles are spawned only when the work counter is a multiple of 35, such as 35
				// or 70.
				if (thisMob.getWorkDelayTick() % 35 == 0) {
					int attackX = assignment.getSecondaryX();
					int attackY = assignment.getSecondaryY();

					// Offsets run from the target tile's pixel centre (tile*16+8) to the mob's
					// centre, so atan2 gives the direction from target to mob in degrees.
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

				// Completion comes once the counter passes the job's calculated work time; the
				// counter is then reset so the same tile can be worked again on later ticks.
				if (thisMob.getWorkDelayTick() > mobJob
						.getCalculatedWorkTime(thisMob)) {
					if (usingTools)
						thisMob.getInventoryToolSlot().decreaseUses(1);
					thisMob.awardXP(Utilities.randomInt(5) + 5);

					if (thisMobFlags.getAllowGodExperience()) {
						god
								.increaseGodXP(0.01,
										GodModule.GodXPType.CLEARING_TOPOGRAPHY);
					}

					int x = assignment.getSecondaryX();
					int y = assignment.getSecondaryY();

					// A DIRTY_WATER_BUCKET resource is zeroed and its topography erased; otherwise
					// the tile's resource is damaged.
					if (resource.getResourceType()[x][y] == ResourceModule.ResourceType.DIRTY_WATER_BUCKET) {
						resource.getResourceValues()[x][y] = 0;
						map.erase(x, y, MapModule.EraseMode.TOPOGRAPHY, 1,
								BrushLoader.BrushType.ROUND);
					} else {
						// When randomInt(15) returns 0 and the tile still has a resource value
						// above 0, the mob harvests it and carries the result instead of damaging
						// the tile; the next execute drops it first.
						if (Utilities.randomInt(15) == 0)
							if (resource.getResourceValues()[x][y] > 0) {
								thisMob.addCarriedResource(resource
										.harvestResource(x, y, true, 2));
								thisMob.resetWorkDelayTick();
								return;
							}
						resource.damageResource(x, y);
					}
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
