/*
 * Sends a provisioner mob off the map. It picks an exit tile, walks there, fades out and then
 * deletes itself. findLeaveCoordinates fills the mob's Assignment and requests a path;
 * pathfindToLeaveCoordinates starts the fade when the path completes; leaveMap waits on later
 * ticks until alpha reaches zero. tryRun adds a random roll on top of the provisioner flag, so the
 * node starts only on some checks.
 */
package rtr.mobs.ai;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.font.Text;
import rtr.map.MapModule;
import rtr.mobs.MobBase;
import rtr.objects.rangebuilder.RangeBuilder.RangeMapLayer;
import rtr.utilities.Assignment;
import rtr.utilities.Assignment.AssignmentType;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class AIProvisionerLeave extends AIBase {

	private final static int FIND_LEAVE_COORDINATES = 0;
	private final static int PATHFIND_TO_LEAVE_COORDINATES = 1;
	private final static int LEAVE_MAP = 2;

	public AIProvisionerLeave(MobBase m) {
		super(m);
		aiName = AIName.AI_PROVISIONER_LEAVE;
		interruptAll = true;
	}

	@Override
	public boolean allowRun() {
		return thisMobFlags.getAllowProvisionerBehavior();
	}

	@Override
	public boolean tryRun() {
		if(allowRun() == true) {
			// Starts only when the random roll returns 0, so a larger leave-chance value makes
			// leaving rarer.
			if(Utilities.randomInt(thisMobFlags.getProvisionerLeaveVillageChance()) == 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void execute() throws SlickException {
		super.execute();
		if(interruptCheck() == true) return;

		switch(aiStep) {
			case FIND_LEAVE_COORDINATES: findLeaveCoordinates(); break;
			case PATHFIND_TO_LEAVE_COORDINATES: pathfindToLeaveCoordinates(); break;
			case LEAVE_MAP: leaveMap(); break;
		}

	}

	/**
	 * Edge tiles qualify if they are unblocked for the mob's block map group, reachable and
	 * uncorrupted. Tiles with nothing on either topography layer are preferred.
	 */
	private void findLeaveCoordinates() throws SlickException {
		ArrayList<OrderedPair> validCoordinatesWithoutTopography = new ArrayList<OrderedPair>();
		ArrayList<OrderedPair> validCoordinatesWithTopography = new ArrayList<OrderedPair>();
		ArrayList<OrderedPair> edgeTiles = map.getMapData().getEdgeTiles();
		for(OrderedPair o : edgeTiles) {
			int x = o.getX();
			int y = o.getY();
			if(map.getMapData().getBlockMap(thisMobFlags.getBlockMapGroup())[x][y] < 1 &&
				thisMob.canReach(x, y)
				&& corruption.isTileCorrupted(x, y) == false) {
					if(map.getTileId(x, y, MapModule.LAYER_LOWER_TOPOGRAPHY_BOTTOM) == 0 &&
						map.getTileId(x, y, MapModule.LAYER_UPPER_TOPOGRAPHY_BOTTOM) == 0) {
							validCoordinatesWithoutTopography.add(OrderedPair.getOrderedPair(x, y));
					}
					// Every qualifying tile goes in this list, including those also added to the
					// list without topography, so this list is a superset used only when no flat
					// edge tile exists.
					validCoordinatesWithTopography.add(OrderedPair.getOrderedPair(x, y));
			}
		}

		ArrayList<OrderedPair> finalCoordinates = null; 

		if(validCoordinatesWithoutTopography.size() == 0) {
			finalCoordinates = validCoordinatesWithTopography;
		}
		else {
			finalCoordinates = validCoordinatesWithoutTopography;
		}

		OrderedPair exitCoordinates = null;

		if(finalCoordinates.size() == 0) {
			//emergency case, if mobs encounter a completely barren place, a random location on the map will have to do.
			int x = Utilities.randomInt(256);
			int y = Utilities.randomInt(256);
			int attempts = 0;
			// Rolls random tiles until one is reachable. For the first 500 attempts the tile must
			// also have a zero range-and-desirability value; after that only reachability is
			// required.
			while(thisMob.canReach(x, y) == false ||
				(attempts < 500 && object.getRangeMap(RangeMapLayer.RANGE_AND_DISIRABILITY)[x][y] > 0)) {
					attempts++;
					x = Utilities.randomInt(256);
					y = Utilities.randomInt(256);
			}
			exitCoordinates = OrderedPair.getOrderedPair(x, y);
		}
		else {
			// A random qualifying tile is chosen rather than the nearest one.
			exitCoordinates = finalCoordinates.get(Utilities.randomInt(finalCoordinates.size()));
		}

		Assignment assignment = thisMob.getAssignment();
		assignment.reset();
		assignment.setPrimaryCoordinates(exitCoordinates);
		assignment.setAssignmentType(AssignmentType.CATJEET_LEAVING_REGION);
		assignment.finalizeAssignment();

		requestPath(exitCoordinates);
		aiStep = PATHFIND_TO_LEAVE_COORDINATES;
	}

	private void pathfindToLeaveCoordinates() throws SlickException {
		thisMob.setCurrentTask(Text.getText("aiTask.provisionerLeave.pathfindToLeaveCoordinates"));
		runPath();
		// A failed path picks a fresh exit on the next tick.
		if(pathFailed == true) {
			aiStep = FIND_LEAVE_COORDINATES;
			return;
		}
		if(pathCompleted == true) {
			aiStep = LEAVE_MAP;
			// The fade starts once, on arrival; leaveMap only polls its progress.
			thisMob.fadeOut();
		}
	}

	private void leaveMap() throws SlickException {
		// Deletion waits until the fade has fully finished. The inventory and assignments are
		// cleared before the mob itself is removed.
		if(thisMob.getAlpha() <= 0) {
			resource.deleteMobInventory(thisMob);
			thisMob.unassignFromAll();
			mob.deleteMob(thisMob);
		}
	}

}
