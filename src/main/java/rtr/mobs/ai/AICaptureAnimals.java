package rtr.mobs.ai;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.TimeModule;
import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.mobs.jobs.MobJobBase;
import rtr.objects.ObjectBase;
import rtr.objects.objectflags.ObjectFlags;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/**
 * Handles the hunting of non-intelligent animals when the mob has the ability and no other work to do. Can capture and tame animals.
 */
public class AICaptureAnimals extends AIBase {
	/** AI has just started, look for an assignment. */
	private final static int FIND_WORK = 0;
	/** Pathfind to the location of the work assignment. */
	private final static int PATHFIND_TO_ANIMALS = 1;
	/** Scan for animals in the area and then creep toward them. */
	private final static int SEARCH_NEARBY = 2;
	/** Pathfind to a discovered animal */
	private final static int CHASE_ANIMAL = 3;
	/** Grab the discovered animal */
	private final static int GRAB_ANIMAL = 4;

	/** AI to return to if work has been completed. */
	private static AIBase resetBranch;
	/** AI to switch if no valid work is identified. */
	private static AIBase failBranch;
	/** AI to switch to when work for this task is complete (capture animals in hand). */
	private static AIBase nextBranch;
	
	/**
	 * Constructor class.
	 * @param m - Base MobBase this AI is attached to.
	 */
	public AICaptureAnimals(MobBase m) {
		super(m);
		
		aiName = AIBase.AIName.AI_CAPTURE_ANIMALS;
		
		interruptAll = true;
	}
	
	@Override
	/**
	 * Checks if this AI is allowed to run.
	 * May not run if:
	 * <pre>
	 * 	- Mob is ineligible to work.
	 *  - Mob has no job.
	 * </pre>
	 */
	public boolean allowRun() {
		if (thisMobFlags.getAllowWork() && thisMob.getMobJobType() != MobJobBase.MobJobType.NONE) {
			return true;
		}
		
		return false;
	}
	
	@Override
	/**
	 * Alias for allowRun().
	 */
	public boolean tryRun() {
		return allowRun();
	}
	
	@Override
	/**
	 * Distributes execution to individual processes depending on the task step the AI is currently on.
	 */
	public void execute() throws SlickException {
		super.execute();
		
		if (interruptCheck()) return;
		
		// These branch fields are static and shared by every instance, so each call re-reads them
		// from the current mob before any switchNode below uses them.
		resetBranch = thisMob.getAIStart();
		failBranch = thisMob.getAIDismantleWork();
		nextBranch = thisMob.getAICaptureAnimalsInHand();
		
		if (!(thisMob.getMobJobType().getJob().canCaptureAnimals())) {
			switchNode(failBranch);
			return;
		}
		
		// Hunting runs only in the morning, midday and evening periods. Any other time of day, or
		// an eclipse, hands the mob to the fail branch.
		if (!(time.getTimeOfDay() == TimeModule.TimeOfDay.MORNING
			|| time.getTimeOfDay() == TimeModule.TimeOfDay.MIDDAY
			|| time.getTimeOfDay() == TimeModule.TimeOfDay.EVENING)) {
			
			switchNode(failBranch);
			return;
		}
		
		if (time.isEclipse()) {
			switchNode(failBranch);
			return;
		}
		
		// Thirst and hunger only abort the task before the mob reaches the hunting area. Once it
		// is searching, chasing or grabbing, it finishes the attempt.
		if (aiStep <= PATHFIND_TO_ANIMALS) {
			if (thisMobFlags.getAllowThirst() && thisMob.getThirst() < thisMobFlags.getThirstThirstyWaterSearchLevel()) {
				switchNode(failBranch);
				return;
			}
			
			if (thisMobFlags.getAllowHunger() && thisMob.getHunger() < thisMobFlags.getHungerHungryFoodSearchLevel()) {
				switchNode(failBranch);
				return;
			}
		}
		
		switch (aiStep) {
			case FIND_WORK:
				findWork();
				break;
			case PATHFIND_TO_ANIMALS:
				pathfindToAnimals();
				break;
			case SEARCH_NEARBY:
				searchNearby();
				break;
			case CHASE_ANIMAL:
				chaseAnimal();
				break;
			case GRAB_ANIMAL:
				grabAnimal();
				break;
			default:
				break;
		}
	}
	
	/**
	 * First step in the AI, scans for eligible animals to domesticate.
	 * Requires:
	 * <pre>
	 * 	- At least one animal spawn point exists in allowable range.
	 * 	- At least one animal within range of the spawn point that is eligible for domestication.
	 * 	- At least one storage object that is allowed to store the animal type, can be reached, and has room for one more mob.
	 * </pre>
	 */
	private void findWork() throws SlickException {
		HashMap<ResourceModule.ResourceType, ArrayList<OrderedPair>> waypoints = waypoint.getAnimalResourceWaypointsMap();
		// No animal spawn points at all goes to the fail branch. Spawn points that exist but give
		// no usable target go to the reset branch further down.
		if (waypoints.size() == 0) {
			switchNode(failBranch);
			return;
		}
		
		ArrayList<ObjectBase> objects = object.getObjectMasterBuildingPriorityList();
		
		// Key: waypoint location, Value: all valid objects
		HashMap<OrderedPair, ArrayList<ObjectBase>> validWaypoints = new HashMap<OrderedPair, ArrayList<ObjectBase>>();
		
		for (ArrayList<OrderedPair> list : waypoints.values()) {
			for (OrderedPair o : list) {
				// This spawn point cannot be reached
				if (!(thisMob.canReach(o))) continue;
				
				// There are no mobs nearby this spawn point, don't consider it.
				ArrayList<MobBase> mobsNearby = mob.getMobsNearby(o.getX(), o.getY(), 24, MobBase.MobGroup.ANIMAL);
				if (mobsNearby.size() == 0) continue;
				
				// There are mostly likely already other people going to get the mobs. Don't consider it.
				int totalHunting = 0; // Number of entities currently going toward this location to hunt
				// Fetched once per waypoint and reused for the pen capacity checks below.
				ArrayList<MobBase> allHunters = mob.getMobsByAssignment(Assignment.AssignmentType.CAPTURING_ANIMAL, false);
				for (MobBase m : allHunters) {
					if (m == thisMob) continue;
					// Compares the waypoint object itself, so a hunter counts only if findWork
					// stored this same OrderedPair as its secondary coordinates.
					if (!(m.getAssignment().getSecondaryCoordinates() == o)) continue;
					
					totalHunting += 1;
				}
				// The spot is skipped once other hunters match or outnumber the animals. With 3
				// animals, 3 hunters skip it and 2 hunters still leave it open.
				if (totalHunting >= mobsNearby.size()) continue;
				
				// Collects the domestic types of the mobs close by this waypoint.
				ArrayList<MobBase.MobType> mobDomesticatedTypes = new ArrayList<MobBase.MobType>();
				for (MobBase m : mobsNearby) {
					MobBase.MobType domesticatedType = m.getMobFlags().getDomesticateType();
					
					// Animals without a domesticate type cannot be captured and add nothing to the
					// type list.
					if (domesticatedType == null) continue;
					if (mobDomesticatedTypes.contains(domesticatedType)) continue;
					
					mobDomesticatedTypes.add(domesticatedType);
				}
				
				// Find the valid storage building for this spawn point
				for (ObjectBase objectCheck : objects) {
					// This object cannot store any mobs or is not reachable.
					if (!canObjectStoreAnyAnimals(objectCheck, allHunters) || !thisMob.canReach(objectCheck)) continue;
					
					ObjectFlags objectFlags = objectCheck.getObjectFlags();
					
					ArrayList<MobBase.MobType> validTypes = new ArrayList<MobBase.MobType>();
					for (MobBase.MobType t : objectFlags.getOccupantsTypes()) {
						if (mobDomesticatedTypes.contains(t)) {
							validTypes.add(t);
						}
					}
					// A waypoint is kept only if some reachable pen with room accepts a
					// domesticated type found near it. One waypoint can map to several pens.
					if (validTypes.size() > 0) {
						if (validWaypoints.get(o) == null) validWaypoints.put(o, new ArrayList<ObjectBase>());
										
						validWaypoints.get(o).add(objectCheck);
					}
				}
			}
		}
		
		// No valid locations/storage locations.
		if (validWaypoints.size() <= 0) {
			switchNode(resetBranch);
			return;
		};
		
		// Find the closest waypoint that has an object that can store this mob, and has free space.
		ArrayList<OrderedPair> validWaypointsAsList = new ArrayList<OrderedPair>();
		validWaypointsAsList.addAll(validWaypoints.keySet());
		// Picks the closest of the candidate waypoints by path search. Null means none could be
		// pathed to.
		OrderedPair closestWaypoint = pathFinder.searchFor(
				thisMob.getTileX(),
				thisMob.getTileY(),
				validWaypointsAsList,
				false,
				true,
				thisMobFlags.getBlockMapGroup());
		
		if (closestWaypoint != null) {
			// Chooses the pen with the fewest occupants, keeping the earlier one in priority order
			// on ties. The loop stops early at an empty pen, since none can be lower. With
			// occupants 2, 1, 0, 1 the third pen is chosen.
			ObjectBase lowestAnimalPen = validWaypoints.get(closestWaypoint).get(0);
			for (ObjectBase o : validWaypoints.get(closestWaypoint)) {
				if (o.getOccupants().size() < lowestAnimalPen.getOccupants().size()) {
					lowestAnimalPen = o;
				}
				
				if (lowestAnimalPen.getOccupants().size() == 0) break;
			}
			
			// The mob walks to a random tile within 16 of the spawn point, which spreads hunters
			// out. The waypoint itself goes into the secondary coordinates so other mobs can count
			// this hunter against it.
			ArrayList<OrderedPair> nearbyCoordinates = pathFinder.getCoordinatesInRange(
					closestWaypoint.getX(),
					closestWaypoint.getY(),
					16,
					false,
					thisMobFlags.getBlockMapGroup());
			
			OrderedPair coordinatesOut = nearbyCoordinates.get(Utilities.randomInt(nearbyCoordinates.size()));
			
			Assignment assignment = thisMob.getAssignment();
			assignment.reset();
			assignment.setPrimaryCoordinates(coordinatesOut);
			assignment.setSecondaryCoordinates(closestWaypoint);
			assignment.setDeliveryObject(lowestAnimalPen);
			assignment.setAssignmentType(Assignment.AssignmentType.CAPTURING_ANIMAL);
			assignment.finalizeAssignment();
			
			requestPath(coordinatesOut);
			aiStep = PATHFIND_TO_ANIMALS;
		} else {
			// Valid location, but can't pathfind to it.
			switchNode(resetBranch);
		}
	}
	
	/**
	 * Runs the mob to the assigned closest location to hunt after randomization.
	 */
	private void pathfindToAnimals() throws SlickException {
		thisMob.setCurrentTask(Text.getText("aiTask.captureAnimals.huntingAnimals"));
		
		runPath();		
		
		if (pathFailed) {
			aiStep = FIND_WORK;
			
		} else if (pathCompleted) {
			thisMob.awardXP(2 + Utilities.randomInt(2));
			
			if (thisMobFlags.getAllowGodExperience()) {
				god.increaseGodXP(0.03, GodModule.GodXPType.HUNTING);
			}
			
			aiStep = SEARCH_NEARBY;
		}
	}
	
	/**
	 * Scans for an animal to grab.
	 */
	private void searchNearby() throws SlickException {
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();
		
		ArrayList<MobBase> mobsNearby = mob.getMobsNearby(tileX, tileY, 32, MobBase.MobGroup.ANIMAL);
		if (mobsNearby.size() == 0) {
			// Each early exit clears the assignment, so this mob stops reserving the spawn point
			// and pen for other hunters.
			thisMob.getAssignment().reset();
			aiStep = FIND_WORK;
			return;
		}
		
		// Drops animals that are within the radius but not within path distance for this mob's
		// block map group.
		mobsNearby = mob.cullMobsByDistance(tileX, tileY, 32, mobsNearby, thisMobFlags.getBlockMapGroup());
		if (mobsNearby.size() == 0) {
			thisMob.getAssignment().reset();
			aiStep = FIND_WORK;
			return;
		}
		
		// Animals already chosen as the primary mob of any listed hunter are removed, so two
		// hunters do not chase the same animal.
		ArrayList<MobBase> allHunters = mob.getMobsByAssignment(Assignment.AssignmentType.CAPTURING_ANIMAL, false);
		ArrayList<MobBase> mobsToRemove = new ArrayList<MobBase>();
		for (MobBase m : mobsNearby) {
			for (MobBase h : allHunters) {
				if (h.getAssignment().getPrimaryMob() == m) {
					mobsToRemove.add(m);
				}
			}
		}
		mobsNearby.removeAll(mobsToRemove);
		
		if (mobsNearby.size() == 0) {
			thisMob.getAssignment().reset();
			aiStep = FIND_WORK;
			return;
		}
		
		ArrayList<MobBase.MobType> mobDomesticatedTypes = new ArrayList<MobBase.MobType>();
		for (MobBase m : mobsNearby) {
			MobBase.MobType domesticatedType = m.getMobFlags().getDomesticateType();
			
			if (domesticatedType == null) continue;
			if (mobDomesticatedTypes.contains(domesticatedType)) continue;
			
			mobDomesticatedTypes.add(domesticatedType);
		}
		
		ObjectBase deliveryObject = thisMob.getAssignment().getDeliveryObject();
		// The pen chosen in findWork may have become unreachable or been removed while the mob
		// travelled.
		if (!(thisMob.canReach(deliveryObject))) {
			thisMob.getAssignment().reset();
			aiStep = FIND_WORK;
			return;
		}
		
		if (!(object.objectExists(deliveryObject))) {
			thisMob.getAssignment().reset();
			aiStep = FIND_WORK;
			return;
		}
		
		ObjectFlags deliveryObjectFlags = deliveryObject.getObjectFlags();
		ArrayList<MobBase.MobType> validTypes = new ArrayList<MobBase.MobType>();
		for (MobBase.MobType t : deliveryObjectFlags.getOccupantsTypes()) {
			if (mobDomesticatedTypes.contains(t)) {
				validTypes.add(t);
			}
		}
		if (validTypes.size() <= 0) {
			thisMob.getAssignment().reset();
			aiStep = FIND_WORK;
			return;
		};
		
		// Shuffling both lists randomises which accepted type and which animal is picked. The
		// first animal matching a type is taken.
		Collections.shuffle(validTypes);
		Collections.shuffle(mobsNearby);
		
		for (MobBase.MobType t : validTypes) {
			for (MobBase m : mobsNearby) {				
				if (m.getMobFlags().getDomesticateType() != t) continue;
				
				thisMob.getAssignment().setPrimaryMob(m);
				thisMob.getAssignment().setAssignmentType(Assignment.AssignmentType.CAPTURING_ANIMAL);
				
				requestPath(m.getTileX(), m.getTileY());
				aiStep = CHASE_ANIMAL;
				return;
			}
		}
		
		switchNode(resetBranch);
	}
	
	/**
	 * Follows the animal that is to be hunted.
	 */
	private void chaseAnimal() throws SlickException {
		Text.setVariableText("mobName", thisMob.getAssignment().getPrimaryMob().getFormattedName(true));
		thisMob.setCurrentTask(Text.getText("aiTask.captureAnimals.chaseAnimal"));
		
		// When following fails, the assignment is cleared so the animal is free for other hunters.
		followMob(thisMob.getAssignment().getPrimaryMob());
		
		if (pathFailed) {
			thisMob.getAssignment().reset();
			
			aiStep = FIND_WORK;
			
		} else if (pathCompleted) {
			aiStep = GRAB_ANIMAL;
		}
	}
	
	/**
	 * Picks up the discovered animal.
	 */
	private void grabAnimal() throws SlickException {
		MobBase m = thisMob.getAssignment().getPrimaryMob();
		ObjectBase o = thisMob.getAssignment().getDeliveryObject();
		
		// The delivery pen is checked again before capture. On failure the mob searches again with
		// its assignment left as it was.
		if (o == null || !(thisMob.canReach(o, true))) {
			aiStep = FIND_WORK;
			return;
		}
		
		// The animal becomes a resource carried by this mob. AICaptureAnimalsInHand.allowRun
		// relies on this.
		ResourceBase capturedAnimalResource = resource.createResourceUnassigned(ResourceModule.ResourceType.CAPTURED_ANIMAL);
		capturedAnimalResource.capture(m);
		thisMob.addCarriedResource(capturedAnimalResource);
		
		switchNode(nextBranch);
		
		// The assignment is filled after the switch so the next branch receives this pen and
		// animal. Its findWork reuses the delivery object when it is set.
		Assignment assignment = thisMob.getAssignment();
		assignment.setDeliveryObject(o);
		assignment.setPrimaryMob(m);
		assignment.setAssignmentType(Assignment.AssignmentType.CAPTURING_ANIMAL);
		assignment.finalizeAssignment();
	}
	
	/**
	 * Checks if an object can hold any creatures;
	 * Either not allowed to store mobs, can't be reached, or all reserved open slots are taken;
	 * @param o - ObjectBase to check.
	 * @param allHunters - ArrayList of all mobs currently hunting animals.  Avoids needing to retrieve at individual object check level. 
	 * @return boolean of result.
	 */
	private boolean canObjectStoreAnyAnimals(ObjectBase o, ArrayList<MobBase> allHunters) {
		ObjectFlags objectFlags = o.getObjectFlags();
		
		// An object with no occupant slots is not a pen.
		if (objectFlags.getOccupantsMax() == 0) return false;
		if (!(thisMob.canReach(o, true))) return false;
		
		// Free slots minus other hunters bound for this object. Max 5 with 3 occupants and 2
		// hunters en route leaves 0, so the object is rejected.
		int availableSpace = objectFlags.getOccupantsMax() - o.getOccupants().size();
		
		if (availableSpace <= 0) return false;
		
		// Check for number of allowed mobs and mobs currently en route to the location.
		int totalEnroute = 0;
		for (MobBase m : allHunters) {
			// This mob's own reservation is excluded so re-checking its own pen does not count
			// against it.
			if (!(m != thisMob)) continue;
			if (!(m.getAssignment().getDeliveryObject() == o)) continue;
			
			totalEnroute += 1;
		}
		
		availableSpace -= totalEnroute;
		
		if (availableSpace <= 0) return false;
		
		return true;
	}

}
