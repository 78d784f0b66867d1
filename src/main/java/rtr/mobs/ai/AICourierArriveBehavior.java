/*
 * A courier node for a mob that is allowed courier behaviour and is carrying resources. It fades
 * the mob in, then picks a building to deliver to: a reachable, unpaused building that can store
 * the carried type, or the castle if no such building exists. It paths there and drops resources
 * until it has none, then moves to the find-spawn branch. The integer aiStep chooses one step per
 * execute() call, and the first step must run before the others because it fills the assignment
 * and requests the path they follow.
 */
package rtr.mobs.ai;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.font.Text;
import rtr.map.MapTilesLoader.TileSet;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.utilities.Assignment;
import rtr.utilities.Assignment.AssignmentType;
import rtr.utilities.OrderedPair;

public class AICourierArriveBehavior extends AIBase {
	private static final int FIND_DROP_OFF_COORDINATES = 0;
	private static final int PATHFIND_TO_DROP_OFF_COORDINATES = 1;
	private static final int DROP_OFF_RESOURCES 	         = 2;


	/**
	 * These fields are static, so every instance shares them, and execute() refreshes them from
	 * the current mob before any step reads them.
	 */
	private static AIBase nextBranch;
	private static AIBase resetBranch;
	
	public AICourierArriveBehavior(MobBase m) {
		super(m);
		
		aiName = AIName.AI_COURIER_ARRIVE_BEHAVIOR;
		interruptAll = true;
	}

	@Override public boolean allowRun() {
		if (thisMobFlags.getAllowCourierBehavior() && thisMob.getCarriedResourcesList().size() > 0) return true;
		return false;
	}

	@Override public boolean tryRun() {
		return allowRun();
	}

	@Override public void execute() throws SlickException {
		super.execute();
		if (interruptCheck()) return;
		
		nextBranch = thisMob.getAIFindSpawn();
		resetBranch = thisMob.getAIStart();
		
		switch (aiStep) {
		case FIND_DROP_OFF_COORDINATES: findArrivalCoordinates(); break;
		case PATHFIND_TO_DROP_OFF_COORDINATES: pathfindToDropOffCoordinates(); break;
		case DROP_OFF_RESOURCES: dropOffResources(); break;
		}
	}
	
	
	private void findArrivalCoordinates() throws SlickException {
		// fadeIn runs again each time this step is re-entered, including after a failed path.
		thisMob.fadeIn();
		
		ArrayList<ObjectBase> objectList = object.getObjectsArrayList();
		ArrayList<ObjectBase> validObjects = new ArrayList<ObjectBase>();
		
		//  Get a list of the objects that can be reached, and can store the
		//  courier's resources.
		for (ObjectBase o: objectList) {
			if (o.isPaused()) continue;
			if (!thisMob.canReach(o, true)) continue;
			if (!o.getObjectFlags().canBuildingStore(thisMob.getCarriedResourcesListType())) continue;
			// The castle is left out here so that it serves only as the fallback below.
			if (o.getObjectFlags().getBaseType() == TileSet.CASTLE_1) continue;

			validObjects.add(o);
		}
				
		//  If no object can be reached that can store the courier's resources, then
		//  attempt to get to the castle.  If the castle is not available either,
		//  restart the AI tree.
		if (validObjects.size() <= 0) {
			ObjectBase castle = object.getFirstBaseTypeFound(TileSet.CASTLE_1);
			if (castle != null && thisMob.canReach(castle)) validObjects.add(castle);
		}
		
		OrderedPair leaveCoordinates = null;
		if (validObjects.size() > 0) {
			// A null result restarts the AI tree, and so does an empty candidate list, because
			// leaveCoordinates then stays null.
			leaveCoordinates = pathFinder.searchForObject(thisMob.getTileX(), thisMob.getTileY(), validObjects, false, true, thisMobFlags.getBlockMapGroup());
		}
		
		if (leaveCoordinates == null) {
			switchNode(resetBranch);
			return;
		}
		
		
		Assignment assignment = thisMob.getAssignment();
		
		// The region name and file name are saved before reset() and written back afterwards, so
		// they carry over into the new assignment.
		String mapName = assignment.getRegionName();
		String mapFileName = assignment.getRegionFileName();
		assignment.reset();
		assignment.setPrimaryCoordinates(leaveCoordinates);
		assignment.setRegionName(mapName);
		assignment.setRegionFileName(mapFileName);
		assignment.setAssignmentType(AssignmentType.COURIER_ARRIVING);
		assignment.finalizeAssignment();

		requestPath(leaveCoordinates);

		aiStep = PATHFIND_TO_DROP_OFF_COORDINATES;
	}
	
	
	private void pathfindToDropOffCoordinates() throws SlickException {
		// An empty region name selects the no-region text; otherwise the name is set as a text
		// variable before the text that uses it is fetched.
		if (thisMob.getAssignment().getRegionName().equals("")) {
			thisMob.setCurrentTask(Text.getText("aiTask.courierArriveBehavior.pathfindToDropOffCoordinatesNoRegion"));
		} else {
			Text.setVariableText("regionName", thisMob.getAssignment().getRegionName());
			thisMob.setCurrentTask(Text.getText("aiTask.courierArriveBehavior.pathfindToDropOffCoordinates"));
		}
		
		runPath();
		
		// A failed path returns to the search step, not to the start of the tree.
		if (pathFailed) {aiStep = FIND_DROP_OFF_COORDINATES; return;}
		
		if (pathCompleted) aiStep = DROP_OFF_RESOURCES;
	}
	
	
	private void dropOffResources() throws SlickException {
		// runDropResource is called on each tick while the carried list is non-empty; the branch
		// switch happens only once it is empty.
		if (thisMob.getCarriedResourcesList().size() > 0) {
			runDropResource();
			if (thisMob.getAssignment().getRegionName().equals("")) {
				thisMob.setCurrentTask(Text.getText("aiTask.courierArriveBehavior.dropOffResourcesNoRegion"));
			} else {
				Text.setVariableText("regionName", thisMob.getAssignment().getRegionName());
				thisMob.setCurrentTask(Text.getText("aiTask.courierArriveBehavior.dropOffResources"));
			}
		} else {
			switchNode(nextBranch);
		}
	}
}
