/*
 * Drives a courier mob out of the current region in three steps chosen by aiStep: pick an edge
 * tile to leave from, walk there, then wait for the fade-out before handing the mob to the
 * migration module. When the assignment has no region file name, a connected region is picked at
 * random among those whose migration quota still has room; otherwise the already assigned region
 * is used. The leave tile is a reachable, uncorrupted, unblocked edge tile near the point where a
 * ray aimed at the destination's world-map position leaves the usable map. A failed path sends the
 * courier back to step 0, and a missing leave tile switches it to the mob's start node.
 */
package rtr.mobs.ai;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.font.Text;
import rtr.goal.Goal;
import rtr.map.MapModule;
import rtr.mobs.MobBase;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

// Couriers leave via the map edge facing their destination region, then fade out and are stored for that region.
public class AICourierDepartBehavior extends AIBase {
	/**
	 * Values of aiStep; execute dispatches on them, and the step methods advance through them in
	 * order 0, 1, 2.
	 */
	private final static int FIND_DEPART_COORDINATES = 0;
	private final static int PATHFIND_TO_DEPART_COORDINATES = 1;
	private final static int LEAVE_MAP = 2;
	
	/**
	 * Reassigned from the mob's start node on every execute, before any step runs, so each step
	 * method can fall back to it.
	 */
	private static AIBase resetBranch;
	
	public AICourierDepartBehavior(final MobBase mob) {
		super(mob);
		
		aiName = AIName.AI_COURIER_DEPART_BEHAVIOR;
		interruptAll = true;
	}

	@Override
	public boolean allowRun() {
		return thisMobFlags.getAllowCourierBehavior();
	}

	@Override
	public boolean tryRun() {
		// Passes only when the courier flag is set and the random roll against the depart chance
		// flag comes up 0.
		if (allowRun() == true && Utilities.randomInt(thisMobFlags.getCourierDepartRegionChance()) == 0 && canLeave() == true) {
			return true;
		}else {
			return false;
		}
	}
	
	private boolean canLeave() {
		return true;
	}

	@Override
	public void execute() throws SlickException {
		super.execute();
		if (interruptCheck() == true) {
			return;
		}
		
		resetBranch = thisMob.getAIStart();
		
		switch (aiStep) {
		case FIND_DEPART_COORDINATES:
			findLeaveCoordinates();
			break;
			
		case PATHFIND_TO_DEPART_COORDINATES:
			pathfindToLeaveCoordinates();
			break;
			
		case LEAVE_MAP:
			leaveRegion();
			break;
		}
		
	}
	
	private void findLeaveCoordinates() throws SlickException {
		Assignment assignment = thisMob.getAssignment();
		
		// No region assignment:
		if (assignment.getRegionFileName().equals("") == true) {
			// Entries equal to the text "null" are dropped before shuffling, so the shuffle makes
			// the choice among real regions random rather than list-ordered.
			String[] mapListRaw = map.getConnectedRegionList();
			ArrayList<String> mapList = new ArrayList<String>();
			
			for (String name : mapListRaw) {
				if (name.equals("null") == false) {
					mapList.add(name);
				}
			}
			
			Collections.shuffle(mapList);
			
			for (String mapName : mapList) {
				// The first shuffled region with open quota wins; if none qualifies, aiStep is
				// left at 0 and the next execute tries again.
				if (canMigrateIncludeEnRoute(mapName) == true) {
					OrderedPair leaveCoordinates = getLeaveCoordinates(mapName);
					if (leaveCoordinates == null) {
						switchNode(resetBranch);
						return;
					}
					// The assignment is reset before the leaving data is filled in, and
					// finalizeAssignment is called last.
					assignment.reset();
					assignment.setPrimaryCoordinates(leaveCoordinates);
					assignment.setRegionName(map.getConnectedRegionListWorldName(mapName));
					assignment.setRegionFileName(mapName);
					assignment.setAssignmentType(Assignment.AssignmentType.MIGRATION_LEAVING_REGION);
					assignment.finalizeAssignment();						
					
					requestPath(leaveCoordinates);
					// 1 is PATHFIND_TO_DEPART_COORDINATES.
					aiStep = 1;
					return;
				}
			}
			
		// This Courier has an already determined destination:
		}else {
			// A preset destination keeps its assignment type and region; only the primary
			// coordinates are replaced.
			OrderedPair leaveCoordinates = getLeaveCoordinates(assignment.getRegionFileName());
			
			if (leaveCoordinates == null) {
				switchNode(resetBranch);
				return;
			}
			
			assignment.setPrimaryCoordinates(leaveCoordinates);
			
			requestPath(leaveCoordinates);
			aiStep = 1;
		}
	}
	
	//Courier will continue towards a region if the total number of Couriers assigned to migrate there, excluding this one that wants to
	// go, is less than the requested amount.
	private boolean canMigrateIncludeEnRoute(final String mapName) {
		
		// Checks a global cap first, then a per-region cap. With a total request of 5 and 5 others
		// leaving, every region is rejected; with 3 others, two of them heading to mapName, and a
		// request of 2 for it, count 2 is not below 2, so false.
		ArrayList<MobBase> migratingMobs = mob.getMobsByAssignment(Assignment.AssignmentType.MIGRATION_LEAVING_REGION, false);
		migratingMobs.remove(thisMob);
		
		if (migratingMobs.size() >= migration.getTotalRequestedPopulation()) {
			return false;
		}
		
		int count = 0;
		for (final MobBase m : migratingMobs) {
			if (m.getAssignment().getRegionFileName().equals(mapName) == true) {
				count += 1;
			}
		}
		
		if (count < migration.getRequestedPopulation(mapName)) {
			return true;
		}
		return false;
	}
	
	private OrderedPair getLeaveCoordinates(final String mapName) {
		// The angle from this region's world-map position to the destination's sets the ray
		// direction; cos and sin give a step of length one per loop pass.
		int migratingX = map.getConnectedRegionListWorldMapX(mapName);
		int migratingY = map.getConnectedRegionListWorldMapY(mapName);
		int thisX = map.getWorldMapX();
		int thisY = map.getWorldMapY();
		OrderedPair angleCoordinate = null;
		
		float angle = Utilities.calculateAngle(thisX, thisY, migratingX, migratingY);
		float checkX = 128;
		float checkY = 128;
		
		final double cos = Math.cos(angle);
		final double sin = Math.sin(angle);
		
		// Walk from the map center toward the destination until leaving the usable map
		while (Utilities.isOutOfBoundsOfUsableMap((int)checkX, (int)checkY) == false && map.getTileId((int)checkX, (int)checkY, MapModule.LAYER_BASE_TERRAIN_BOTTOM) != 0) {
			// angleCoordinate keeps the last tile still inside the usable map with non-zero base
			// terrain, the exit point the edge tiles are ranked against.
			angleCoordinate = OrderedPair.getOrderedPair((int)checkX, (int)checkY);
			checkX = (float)(checkX+cos);
			checkY = (float)(checkY+sin);
		}
		
		ArrayList<OrderedPair> validCoordinatesWithoutTopography = new ArrayList<OrderedPair>();
		ArrayList<OrderedPair> validCoordinatesWithTopography = new ArrayList<OrderedPair>();
		ArrayList<OrderedPair> edgeTiles = map.getMapData().getEdgeTiles();
		
		for (OrderedPair o : edgeTiles) {
			int x = o.getX();
			int y = o.getY();
			
			// Tiles with a block-map value of 1 or more for this mob's group are skipped.
			if (map.getMapData().getBlockMap(thisMobFlags.getBlockMapGroup())[x][y] >= 1) {
				continue;
			}
			
			if (thisMob.canReach(x, y) == true && corruption.isTileCorrupted(x, y) == false) {
				// Layers 6 and 9 hold topography tiles
				if (map.getTileId(x, y, MapModule.LAYER_LOWER_TOPOGRAPHY_BOTTOM) == 0 && map.getTileId(x, y, MapModule.LAYER_UPPER_TOPOGRAPHY_BOTTOM) == 0) {
					validCoordinatesWithoutTopography.add(OrderedPair.getOrderedPair(x, y));
				}
				validCoordinatesWithTopography.add(OrderedPair.getOrderedPair(x, y));
			}
		}
		
		ArrayList<OrderedPair> finalCoordinates = null;
		
		// Edge tiles free of both topography layers are preferred; the full reachable set is used
		// only when none are free.
		if (validCoordinatesWithoutTopography.size() == 0) {
			finalCoordinates = validCoordinatesWithTopography;
		}else {
			finalCoordinates = validCoordinatesWithoutTopography;
		}
		
		final OrderedPair sortGoal = angleCoordinate;
		
		// Sorts ascending by straight-line distance to the exit point, truncated to int, so tiles
		// at the same whole distance compare equal.
		Collections.sort(finalCoordinates, new Comparator<OrderedPair>() {
			@Override
			public int compare(OrderedPair o1, OrderedPair o2) {
				int dx = sortGoal.getX() - o1.getX();
				int dy = sortGoal.getY() - o1.getY();
				int hValue1 = (int)Math.sqrt(dx * dx + dy * dy);
				
				dx = sortGoal.getX() - o2.getX();
				dy = sortGoal.getY() - o2.getY();
				int hValue2 = (int)Math.sqrt(dx * dx + dy * dy);
				
				return hValue1 - hValue2;
			}
		});
			
		// The random pick is limited to the nearest 16 candidates, or to all of them when fewer
		// than 16 remain.
		int randomVariance = 16;
		if (finalCoordinates.size() < randomVariance) {
			randomVariance = finalCoordinates.size();
		}
		
		// An empty list gives null, which both callers answer by switching to the start node.
		if (finalCoordinates.size() <= 0) {
			return null;
		}
		
		return finalCoordinates.get(Utilities.randomInt(randomVariance));
	}
	
	private void pathfindToLeaveCoordinates() throws SlickException {
		Text.setVariableText("regionName", thisMob.getAssignment().getRegionName());
		thisMob.setCurrentTask(Text.getText("aiTask.courierDepartBehavior.pathfindToLeaveCoordinates"));
		
		runPath();
		
		// A failed path returns to step 0, which recomputes the leave tile; a completed path
		// starts the fade-out and moves to step 2.
		if (pathFailed == true) {
			aiStep = 0;
			return;
		}
		
		if (pathCompleted == true) {
			aiStep = 2;
			thisMob.fadeOut();
		}
	}
	
	private void leaveRegion() throws SlickException {
		// Step 2 does nothing until alpha reaches 0. XP is 0.01 per carried resource, so 30
		// carried resources give 0.3.
		if (thisMob.getAlpha() <= 0) {
			String mapFileName = thisMob.getAssignment().getRegionFileName();
			
			migration.storeCourierGolem(mapFileName, thisMob);
			
			god.increaseGodXP(0.01 * thisMob.getCarriedResourcesList().size(), GodModule.GodXPType.COURIERS_DEPARTING);
			
			goal.updateGoalProgress(Goal.GoalType.SEND_COURIER_GOLEMS, mapFileName, 1);
			goal.updateGoalProgress(Goal.GoalType.SEND_RESOURCES, mapFileName, thisMob.getCarriedResourcesListType(), thisMob.getCarriedResourcesList().size());
		}
	}
}
