/*
 * Moves a courier with an assigned spawn object to one of that object's parking tiles and holds it
 * there until it is ready to leave, then hands it to the courier depart node. Step 0 keeps the
 * parking tiles that are reachable and not claimed by a parked courier, and asks the pathfinder
 * for the nearest; step 1 walks there; step 2 waits on the tile. While waiting, the courier may
 * drop its load, tracks how long it has idled with resources, and at the configured time of day
 * departs when full or when early sending applies. A missing or destroyed spawn object, or a lost
 * spawn assignment, switches back to the mob's start node.
 */
package rtr.mobs.ai;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.resources.ResourceModule;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

// Couriers need to be parked somewhere. This finds a free parking spot at the spawn assigned to this courier and waits there
// until the courier departs.
public class AICourierParkBehavior extends AIBase {
	private final static int FIND_PARKING = 0;
	private final static int PATHFIND_TO_PARKING_SPOT = 1;
	private final static int PARK = 2;
	
	private static AIBase resetBranch;
	/**
	 * Both branches are reread from the mob on every execute, before the step methods use them.
	 */
	private static AIBase nextBranch;
	
	public AICourierParkBehavior(final MobBase mob) {
		super(mob);
		
		aiName = AIName.AI_COURIER_PARK_BEHAVIOR;
		interruptAll = true;
	}

	@Override
	public boolean allowRun() {
		// A spawn value of -1 means none; any other value is used by findParking as an index into
		// the object list.
		if (thisMobFlags.getAllowCourierBehavior() == true && thisMob.getAssignedSpawn() != -1) {
			return true;
		}else{
			return false;
		}
	}

	@Override
	public boolean tryRun() {
		if (allowRun() == true && Utilities.randomInt(thisMobFlags.getCourierBehaviorChance()) == 0) {
			return true;
		}else {
			return false;
		}
	}

	@Override
	public void execute() throws SlickException {
		super.execute();
		if (interruptCheck() == true) {
			return;
		}
		
		resetBranch = thisMob.getAIStart();
		nextBranch = thisMob.getAICourierDepartBehavior();
		
		switch (aiStep) {
		case FIND_PARKING:
			findParking();
			break;
			
		case PATHFIND_TO_PARKING_SPOT:
			pathfindToParkingSpot();
			break;
			
		case PARK:
			park();
			break;
		}
	}
	
	private void findParking() throws SlickException {
		ObjectBase thisSpawn = object.getObjects().get(thisMob.getAssignedSpawn());
		ArrayList<OrderedPair> allParking = thisSpawn.getCourierGolemParking();
		ArrayList<OrderedPair> validParking = new ArrayList<OrderedPair>();
		
		for (OrderedPair o : allParking) {
			if (thisMob.canReach(o) == true) {
				validParking.add(o);
			}
		}
		
		ArrayList<MobBase> allCouriers = mob.getMobsByType(MobBase.MobType.COURIER_GOLEM, false);
		
		for (MobBase m : allCouriers) {
			// Tiles already claimed by parked couriers are removed; removal depends on OrderedPair
			// equality.
			if (m.getAssignment().getAssignmentType() == Assignment.AssignmentType.COURIER_PARKED && m.getAssignment().getPrimaryCoordinates() != null) {
				validParking.remove(m.getAssignment().getPrimaryCoordinates());
			}
		}
		
		
		if (validParking.size() <= 0) {
			switchNode(resetBranch);
			return;
		}
		
		// A null result from the pathfinder, like an empty list, resets to the start node.
		OrderedPair closestParkingSpot = pathFinder.searchFor(thisMob.getTileX(), thisMob.getTileY(), validParking, false, true, thisMobFlags.getBlockMapGroup());
		
		if (closestParkingSpot != null) {
			Assignment assignment = thisMob.getAssignment();
			assignment.reset();
			assignment.setPrimaryCoordinates(closestParkingSpot);
			assignment.setPrimaryObject(thisSpawn);
			assignment.setAssignmentType(Assignment.AssignmentType.COURIER_PARKED);
			assignment.finalizeAssignment();
			
			requestPath(closestParkingSpot);
			aiStep = 1;
		}else {
			switchNode(resetBranch);
		}
	}
	
	private void pathfindToParkingSpot() throws SlickException {
		Text.setVariableText("buildingName", thisMob.getAssignment().getPrimaryObjectName());
		thisMob.setCurrentTask(Text.getText("aiTask.courierParkBehavior.pathfindToParkingSpot"));
		
		runPath();
		
		ObjectBase currentObject = thisMob.getAssignment().getPrimaryObject();
		
		// The spawn check follows runPath, so a destroyed spawn abandons the walk even on the tick
		// the path completes.
		if (currentObject == null || currentObject.isDestroyed() == true) {
			switchNode(resetBranch);
			return;
		}
		
		if (pathFailed == true) {
			aiStep = 0;
			return;
		}
		
		if (pathCompleted == true) {
			aiStep = 2;
			return;
		}
	}
	
	private void park() throws SlickException {
		Text.setVariableText("buildingName", thisMob.getAssignment().getPrimaryObjectName());
		thisMob.setCurrentTask(Text.getText("aiTask.courierParkBehavior.park"));
		
		Assignment assignment = thisMob.getAssignment();
		ObjectBase currentObject = assignment.getPrimaryObject();
		
		if (currentObject == null || currentObject.isDestroyed() == true) {
			switchNode(resetBranch);
			return;
		}
		
		if (thisMob.getAssignedSpawn() == -1) {
			switchNode(resetBranch);
			return;
		}
		
		// Drop carried resources when the remaining daily send amount for the destination is negative
		if (thisMob.hasCarriedResources() == true) {
			String mapFileName = thisMob.getAssignment().getRegionFileName();
			ResourceModule.ResourceType type = thisMob.getCarriedResourcesListType();
			
			// A negative remaining amount makes the courier drop its load, and the rest of the
			// waiting logic is skipped this tick.
			if (migration.getDailySendAmountRemaining(mapFileName, type) < 0) {
				runDropResource();
				return;
			}
		}
		
		// Idle time is counted only while standing on the parking tile; off the tile the courier
		// returns to step 1 with a new path.
		if (thisMob.getTileX() == assignment.getPrimaryX() && thisMob.getTileY() == assignment.getPrimaryY()) {
			
			if (courierIdleWithResources() == true) {
				thisMob.runCourierIdleWithResourcesDelayTick(1);
			}else {
				thisMob.resetCourierIdleWithResourcesDelayTick();
			}
			
			// Depart at the configured time of day once full, or earlier when allowed to send early
			if (thisMobFlags.getCourierDepartRegionTimeOfDay() == time.getTimeOfDay() && Utilities.randomInt(thisMobFlags.getCourierDepartRegionChance()) == 0) {
				String mapName = assignment.getRegionName();
				String mapFileName = assignment.getRegionFileName();
				boolean sendNow = canSendEarly();
				
				// Region name and file are read before unassignFromBuildings and switchNode and
				// written back after them, so the depart node sees the same destination under type
				// COURIER_DEPARTING.
				if (thisMob.canCarryMore() == false || sendNow == true) {
					thisMob.unassignFromBuildings();
					switchNode(nextBranch);
					assignment.setRegionName(mapName);
					assignment.setRegionFileName(mapFileName);
					assignment.setAssignmentType(Assignment.AssignmentType.COURIER_DEPARTING);
					assignment.finalizeAssignment();
					return;
				}
			}
			
		}else {
			aiStep = PATHFIND_TO_PARKING_SPOT;
			requestPath(assignment.getPrimaryCoordinates());
		}
	}
	
	// True when this courier carries resources and no Courier Supplier is actively delivering to it.
	private boolean courierIdleWithResources() {
		if (thisMob.hasCarriedResources() == false) {
			return false;
		}
		
		ArrayList<MobBase> courierSuppliers = mob.getMobsByAssignment(Assignment.AssignmentType.COURIER_SUPPLIER_DELIVERING, false);
		
		for(MobBase m : courierSuppliers) {
			// Identity comparison: a supplier counts only when its primary mob is this exact
			// instance.
			if (m.getAssignment().getPrimaryMob() == thisMob) {
				return false;
			}
		}
		
		return true;
	}
	
	// If Couriers have no more resources being sent to the destination OR the courier has been waiting too long, then it will be sent off early.
	private boolean canSendEarly() {
		Assignment assignment = thisMob.getAssignment();
		String mapFileName = assignment.getRegionFileName();
		
		if (mapFileName == null) {
			return false;
		}
		
		if (thisMob.hasCarriedResources() == true) {
			// Waiting too long is checked first; otherwise a remaining daily amount of exactly 0
			// sends early. A courier without resources never sends early, so it departs only once
			// canCarryMore is false.
			if (thisMob.getCourierIdleWithResourcesDelayTick() >= thisMobFlags.getCourierIdleWithResourcesDelay()) {
				return true;
			}
			
			ResourceModule.ResourceType type = thisMob.getCarriedResourcesListType();
			
			if (migration.getDailySendAmountRemaining(mapFileName, type) == 0) {
				return true;
			}
		}
		
		return false;
	}
}
