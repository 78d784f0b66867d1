package rtr.mobs.ai;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.mobs.jobs.MobJobBase;
import rtr.objects.ObjectBase;
import rtr.objects.objectflags.ObjectFlags;
import rtr.resources.ResourceBase;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/**
 * Carries a captured animal to a pen that accepts its domesticated type. When no such pen exists,
 * it falls back to slaughtering the animal in hand.
 */
public class AICaptureAnimalsInHand extends AIBase {
	/** AI has just started, look for an assignment. */
	private final static int FIND_WORK = 0;
	/** Pathfind to the location of the work assignment. */
	private final static int PATHFIND_TO_BUILDING = 1;
	/** Grab the animal and drop it off at location. */
	private final static int DROP_OFF_ANIMAL = 2;
	
	/** AI to return to if work has been completed. */
	private static AIBase resetBranch;
	/** AI to switch if no valid work is identified. */
	private static AIBase failBranch;
	
	/**
	 * Constructor class.
	 * @param m - Base MobBase this AI is attached to.
	 */
	public AICaptureAnimalsInHand(MobBase m) {
		super(m);
		
		aiName = AIBase.AIName.AI_CAPTURE_ANIMALS_IN_HAND;
		
		interruptAll = true;
	}
	
	@Override
	/**
	 * Checks if this AI is allowed to run.
	 * May not run if:
	 * <pre>
	 * 	- Mob does not have an animal in hand.
	 * </pre>
	 */
	public boolean allowRun() {
		// Runs whenever anything is carried. findWork then checks that the first carried resource
		// holds a captured animal.
		return thisMob.hasCarriedResources();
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
		
		resetBranch = thisMob.getAIStart();
		failBranch = thisMob.getAISlaughterAnimalInHand();
		
		switch (aiStep) {
			case FIND_WORK:
				findWork();
				break;
			case PATHFIND_TO_BUILDING:
				pathfindToBuilding();
				break;
			case DROP_OFF_ANIMAL:
				dropOffAnimal();
				break;
		}
	}
	
	/**
	 * Find where the animal is to be taken.
	 * Requires:
	 * <pre>
	 * 	- There is an available storage object that can hold the animal.
	 * 	- The MobBase is capable of moving the animal.
	 * </pre>
	 */
	private void findWork() throws SlickException {		
		Assignment assignment = thisMob.getAssignment();
		ObjectBase deliveryOut = assignment.getDeliveryObject();
		MobJobBase.MobJobType jobType = thisMob.getMobJobType();
		
		// The carried-resource check reads index 0, which allowRun guarantees exists. Failing any
		// of these conditions sends the mob to the slaughter branch.
		if ((jobType == MobJobBase.MobJobType.NONE)
				|| !(thisMob.getMobJobType().getJob().canCaptureAnimals())
				|| !(thisMob.getCarriedResourcesList().get(0).hasCaptured())) {
			switchNode(failBranch);
			return;
		}
		
		// A pen handed over by AICaptureAnimals is reused. Otherwise the first pen in priority
		// order that has room and accepts the domesticated type is taken.
		if (deliveryOut == null) {
			ArrayList<ObjectBase> objects = object.getObjectMasterBuildingPriorityList();
			
			ResourceBase capturedMobResource = thisMob.getCarriedResourcesList().get(0);
			MobBase.MobType capturedMobDomesticatedType = capturedMobResource.getCaptured().getMobFlags().getDomesticateType();
			
			for (ObjectBase objectCheck : objects) {
				ArrayList<MobBase> allHunters = mob.getMobsByAssignment(Assignment.AssignmentType.CAPTURING_ANIMAL, false);
				
				if (!(canObjectStoreAnyAnimals(objectCheck, allHunters)) || !(thisMob.canReach(objectCheck))) {
					continue;
				}
				
				ObjectFlags objectFlags = objectCheck.getObjectFlags();
				
				if (objectFlags.getOccupantsTypes().contains(capturedMobDomesticatedType)) {
					deliveryOut = objectCheck;
					break;
				}
			}
			
			if (deliveryOut == null) {
				switchNode(failBranch);
				return;
			}
		}
		
		OrderedPair randomOut = deliveryOut.getBestRandomInteractCoordinates(thisMob, true, true, true);
		
		// reset drops the primary mob set during capture. From here the animal is known only
		// through the carried resource.
		assignment.reset();
		assignment.setDeliveryObject(deliveryOut);
		assignment.setPrimaryCoordinates(randomOut);
		assignment.setAssignmentType(Assignment.AssignmentType.CAPTURING_ANIMAL);
		assignment.finalizeAssignment();
		
		requestPath(randomOut);
		aiStep = PATHFIND_TO_BUILDING;
	}

	/**
	 * Runs to the designated location.
	 */
	private void pathfindToBuilding() throws SlickException {
		Text.setVariableText("mobName", thisMob.getCarriedResourcesList().get(0).getCaptured().getFormattedName(false));
		Text.setVariableText("buildingName", thisMob.getAssignment().getDeliveryObjectName());
		thisMob.setCurrentTask(Text.getText("aiTask.captureAnimalsInHand.pathfindToBuilding"));
		
		runPath();
		
		ObjectBase deliveryObject = thisMob.getAssignment().getDeliveryObject();
		
		// If the pen is gone, the mob starts over. The reset assignment makes findWork search for
		// a new pen.
		if (deliveryObject == null || !(object.objectExists(deliveryObject))) {
			thisMob.getAssignment().reset();
			aiStep = FIND_WORK;
			return;
		}
		
		if (pathCompleted) {
			aiStep = DROP_OFF_ANIMAL;
			return;
		}
		
		// If the path fails but the pen is still reachable, the mob retries from a fresh
		// interaction tile instead of searching again.
		if (pathFailed || !(thisMob.canReach(goalCoordinates, true))) {
			if (deliveryObject != null && thisMob.canReach(deliveryObject, true)) {
				OrderedPair randomCoordinates = deliveryObject.getBestRandomInteractCoordinates(thisMob, true, true, true);
				
				thisMob.getAssignment().setPrimaryCoordinates(randomCoordinates);
				requestPath(randomCoordinates);
				
				return;
				
			} else {
				thisMob.getAssignment().reset();
				aiStep = FIND_WORK;
				
				return;
			}
		}
	}
	
	/**
	 * Drops off the captured mob at the building.
	 * The mob is given the building as its home only if the building has open space.
	 * Resets if the mob has no carried animal in hand.
	 */
	private void dropOffAnimal() throws SlickException {				
		if (thisMob.hasCarriedResources()) {
			ResourceBase capturedAnimalResource = thisMob.removeFirstCarriedResource();
			MobBase capturedAnimal = capturedAnimalResource.getCaptured();
			
			// Only the carrier resource is deleted. The animal object itself is spawned again
			// below.
			resource.deleteResource(capturedAnimalResource);
			
			float mobX = capturedAnimal.getMobX();
			float mobY = capturedAnimal.getMobY();
			
			font.newFloater("iconOwner", mobX + 4.0f, mobY);
			
			thisMob.awardXP(100 + Utilities.randomInt(100));
			
			if (thisMob.getMobFlags().getAllowGodExperience()) {
				god.increaseGodXP(0.3, GodModule.GodXPType.DOMESTICATION);
			}
			
			ObjectBase deliveryBuilding = thisMob.getAssignment().getDeliveryObject();
			
			// Drop off animal
			if ((deliveryBuilding.getOccupants().size()) < (deliveryBuilding.getObjectFlags().getOccupantsMax())) {
				if (object.getObjects().get(capturedAnimal.getAssignedHome()) != null) {
					object.getObjects().get(capturedAnimal.getAssignedHome()).getOccupants().remove(capturedAnimal);
				}
				capturedAnimal.setAssignedHome(deliveryBuilding.getID());
				object.getObjects().get(deliveryBuilding.getID()).getOccupants().add(capturedAnimal);
			}
			
			// The animal is spawned as its domesticated type even when no home was set. The step
			// stays the same, so the next tick sends the mob to the reset branch once it carries
			// nothing.
			mob.spawnMob(capturedAnimal, capturedAnimal.getMobFlags().getDomesticateType(), true);
			stats.increaseAnimalDomesticatedThisPeriod(capturedAnimal.getMobFlags().getDomesticateType());
			return;
			
		} else {
			switchNode(resetBranch);
		}
	}
	
	/**
	 * Checks if an object can hold any creatures;
	 * Either not allowed to store mobs, can't be reached, or all reserved open slots are taken;
	 * @param o - ObjectBase to check.
	 * @param allHunters - ArrayList of all mobs currently hunting animals. Avoids needing to retrieve at individual object check level. 
	 * @return boolean of result.
	 */
	private boolean canObjectStoreAnyAnimals(ObjectBase o, ArrayList<MobBase> allHunters) {
		ObjectFlags objectFlags = o.getObjectFlags();
		
		if (objectFlags.getOccupantsMax() == 0) return false;
		if (!(thisMob.canReach(o, true))) return false;
		
		int availableSpace = objectFlags.getOccupantsMax() - o.getOccupants().size();
		
		if (availableSpace <= 0) return false;
		
		// Check for number of allowed mobs and mobs currently en route to the location.
		int totalEnroute = 0;
		for (MobBase m : allHunters) {
			// Same as in AICaptureAnimals: this mob's own trip does not use up a slot it is
			// checking for itself.
			if (!(m != thisMob)) continue;
			if (!(m.getAssignment().getDeliveryObject() == o)) continue;
			
			totalEnroute += 1;
		}
		
		availableSpace -= totalEnroute;
		
		if (availableSpace <= 0) return false;
		
		return true;
	}
}
