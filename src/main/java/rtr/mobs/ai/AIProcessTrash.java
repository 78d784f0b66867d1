/*
 * Runs a mob through a three-step task: choose a processor building and a stored resource type
 * that turns into another resource, walk there, then work until the type's processed output is
 * made. execute dispatches on aiStep, and each step method either advances aiStep or hands control
 * to another node through switchNode. findWork records the chosen building, standing tile, input
 * resource and output type in the mob's Assignment. pathfindToWork and processResource read that
 * Assignment back on later ticks. Any step that finds nothing to do moves to the medic-work node;
 * a finished or broken job goes back to the mob's start node.
 */
package rtr.mobs.ai;

import java.util.ArrayList;
import java.util.Collections;

import org.newdawn.slick.SlickException;

import rtr.GodModule.GodXPType;
import rtr.SoundModule.SoundType;
import rtr.font.Text;
import rtr.goal.Goal.GoalType;
import rtr.map.MapData.BlockMapGroup;
import rtr.mobs.MobBase;
import rtr.mobs.jobs.MobJobBase;
import rtr.mobs.jobs.MobJobBase.MobJobType;
import rtr.objects.ObjectBase;
import rtr.particles.ParticleModule.ParticleGroup;
import rtr.particles.ParticleModule.ParticleSet;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule.ResourceType;
import rtr.utilities.Assignment;
import rtr.utilities.Assignment.AssignmentType;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class AIProcessTrash extends AIBase {

	/**
	 * Values of aiStep; execute runs the matching step method once per call.
	 */
	private final static int FIND_WORK = 0;
	private final static int PATHFIND_TO_WORK = 1;
	private final static int PROCESS_TRASH = 2;

	/**
	 * Static, so every instance shares them; execute reassigns both from the current mob before
	 * the step switch, so a step never reads a value set for another mob.
	 */
	private static AIBase resetBranch;
	private static AIBase failBranch;

	public AIProcessTrash(MobBase m) {
		super(m);
		aiName = AIName.AI_PROCESS_TRASH;
		interruptAll = true;
	}

	@Override
	public boolean allowRun() {
		// The node is offered only to mobs that may work and hold some job; tryRun adds no chance
		// roll on top of this.
		if(thisMobFlags.getAllowWork() == true && thisMob.getMobJobType() != MobJobType.NONE) {
			return true;
		}
		else return false;
	}

	@Override
	public boolean tryRun() {
		return allowRun();
	}

	@Override
	public void execute() throws SlickException {
		super.execute();
		if(interruptCheck() == true) return;

		// The start and medic-work nodes are fetched on every tick because the static fields may
		// have been overwritten by another mob's instance since the last call.
		resetBranch = thisMob.getAIStart();
		failBranch = thisMob.getAIMedicWork();

		switch(aiStep) {
			case FIND_WORK: findWork(); break;
			case PATHFIND_TO_WORK: pathfindToWork(); break;
			case PROCESS_TRASH: processResource(); break;
		}

	}

	/**
	 * Builds a shortlist in two passes over the building priority list, then picks one resource
	 * type and the nearest building holding it. It ends either by switching to the fail branch or
	 * by requesting a path and setting aiStep.
	 */
	private void findWork() throws SlickException {
		MobJobType jobType = thisMob.getMobJobType();
		if(jobType == MobJobType.NONE) {
			switchNode(failBranch);
			return;
		}
		MobJobBase job = jobType.getJob();
		if(job.canProcessTrash() == false){
			switchNode(failBranch);
			return;
		}

		// Resource types that have a trash-process output and sit takeable in some reachable,
		// unpaused processor building; the list never holds a duplicate type.
		ArrayList<ResourceType> canProcessResources = new ArrayList<ResourceType>();

		ArrayList<ObjectBase> objectList = object.getObjectMasterBuildingPriorityList();

		for(ObjectBase objectCheck : objectList) {
			if(objectCheck.isPaused() == true) continue;
			if(objectCheck.getObjectFlags().isProcessor() == false) continue;

			// The check uses the building's worker job, not this mob's job, which was already
			// tested above.
			MobJobBase objectJob = objectCheck.getObjectFlags().getWorkerJobType().getJob();
			if(thisMob.canReach(objectCheck, true) == false) continue;

			for(ResourceType t : ResourceType.values()) {
				// Stock is takeable if the building cannot use the type for construction, or if
				// its count exceeds the base count minus the value count. With a base of 10 and a
				// value count of 4, the threshold is 6: a count of 7 qualifies and a count of 6
				// does not.
				if(canProcessResources.contains(t) == false &&
					objectJob.canProcessTrash() == true &&
					t.getTemplate().getTrashProcessResource() != null &&
					objectCheck.getObjectFlags().canBuildingStore(t) == true &&
					objectCheck.isResourceAvailable(t) == true &&
					(objectCheck.getObjectFlags().canBuildingBeBuilt(t) == false ||
					(objectCheck.getResourceCount(t) > 
					objectCheck.getObjectFlags().getResourceValueBaseCount(t) - objectCheck.getResourceValueCount(t)))) {
						canProcessResources.add(t);
				}
			}
		}

		if(canProcessResources.size() == 0) {
			switchNode(failBranch);
			return;
		}

		// Second pass: the buildings that pass the same tests for at least one type in the
		// shortlist. The contains check keeps each building in the list once.
		ArrayList<ObjectBase> validRefineObjects = new ArrayList<ObjectBase>();
		for(ObjectBase objectCheck : objectList) {
			if(objectCheck.isPaused() == true) continue;
			if(objectCheck.getObjectFlags().isProcessor() == false) continue;
			MobJobBase objectJob = objectCheck.getObjectFlags().getWorkerJobType().getJob();
			if(thisMob.canReach(objectCheck, true) == false) continue;
			for(ResourceType t : canProcessResources) {
				if(objectJob.canProcessTrash() == true &&
					objectCheck.getObjectFlags().canBuildingStore(t) == true &&
					validRefineObjects.contains(objectCheck) == false &&
					objectCheck.isResourceAvailable(t) == true &&
					(
						objectCheck.getObjectFlags().canBuildingBeBuilt(t) == false ||
						(objectCheck.getResourceCount(t) >
						objectCheck.getObjectFlags().getResourceValueBaseCount(t) - objectCheck.getResourceValueCount(t))
					)) {
							validRefineObjects.add(objectCheck);
				}
			}
		}

		if(validRefineObjects.size() == 0) {
			switchNode(failBranch);
			return;
		}

		ObjectBase processOut = null;
		OrderedPair refineCoordinates = null;
		ResourceType resourceTypeInBuilding = null;
		ResourceType resourceTypeToCreate = null;

		ArrayList<ResourceType> canRefineResourcesSorted = new ArrayList<ResourceType>();
		canRefineResourcesSorted.addAll(canProcessResources);

		// Shuffling means a random eligible type is tried first, rather than always the first enum
		// constant that qualifies.
		Collections.shuffle(canRefineResourcesSorted);

		for(ResourceType t : canRefineResourcesSorted) {
			processOut = null;
			refineCoordinates = null;
			// Per type, only the buildings that currently hold that type in a takeable amount, so
			// the path search cannot return a building that lacks it.
			ArrayList<ObjectBase> validRefineObjectsFiltered = new ArrayList<ObjectBase>();
			for(ObjectBase o : validRefineObjects) {
				if(o.isPaused() == false && o.getObjectFlags().canBuildingStore(t) == true &&
					o.isResourceAvailable(t) == true &&
					(o.getObjectFlags().canBuildingBeBuilt(t) == false ||
					(o.getResourceCount(t) >
					o.getObjectFlags().getResourceValueBaseCount(t) - o.getResourceValueCount(t)))) {
						validRefineObjectsFiltered.add(o);
				}
			}

			if(validRefineObjectsFiltered.size() == 0) continue;

			int tileX = thisMob.getTileX();
			int tileY = thisMob.getTileY();

			// Searches from the mob's tile for a reachable building in the filtered list. On
			// success the loop stops with this type; on null it tries the next type.
			refineCoordinates = pathFinder.searchForObject(tileX, tileY, validRefineObjectsFiltered, false, true,
				thisMobFlags.getBlockMapGroup());

			if(refineCoordinates != null) {
				resourceTypeInBuilding = t;
				// The output type comes from the input type's template; the first pass kept only
				// types whose output is non-null.
				resourceTypeToCreate = t.getTemplate().getTrashProcessResource();
				processOut = object.getBuildingAtLocation(refineCoordinates.getX(), refineCoordinates.getY());
				break;
			}
		}

		// Null if no type produced a path result, or if no building was found at the returned
		// coordinates.
		if(processOut == null) {
			switchNode(failBranch);
			return;
		}

		OrderedPair coordinatesOut = processOut.getBestRandomInteractCoordinates(thisMob, true, true, true);

		Assignment assignment = thisMob.getAssignment();
		assignment.reset();
		assignment.setDeliveryObject(processOut);
		assignment.setPrimaryCoordinates(coordinatesOut);
		// The pickup list holds the actual resource taken from the building, while the pickup type
		// is the output type to create later.
		assignment.addPickupResources(processOut.getAvailableResource(resourceTypeInBuilding));
		assignment.setPickupResourceType(resourceTypeToCreate);
		assignment.setAssignmentType(AssignmentType.PROCESS_RESOURCE);
		assignment.finalizeAssignment();

		// Read back from the assignment rather than reusing coordinatesOut, so the path targets
		// exactly what finalizeAssignment left stored.
		requestPath(thisMob.getAssignment().getPrimaryCoordinates());
		aiStep = PATHFIND_TO_WORK;
	}

	private void pathfindToWork() throws SlickException {
		Text.setVariableText("buildingName", thisMob.getAssignment().getDeliveryObjectName());
		thisMob.setCurrentTask(Text.getText("aiTask.processTrash.pathfindToWork"));
		runPath();
		// A failed path restarts the search on the next tick instead of leaving the node.
		if(pathFailed == true) {
			aiStep = FIND_WORK;
			return;
		}
		if(pathCompleted == true) {
			aiStep = PROCESS_TRASH;
		}
	}

	/**
	 * Called every tick while standing at the building; the work delay counter grows by one per
	 * call until it passes the job's calculated work time.
	 */
	private void processResource() throws SlickException {
		thisMob.setCurrentTask(Text.getText("aiTask.processTrash.processTrash"));
		MobJobType jobType = thisMob.getMobJobType();
		if(jobType == MobJobType.NONE) {
			switchNode(resetBranch);
			return;
		}
		Assignment assignment = thisMob.getAssignment();
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();

		float mobX = thisMob.getMobX();
		float mobY = thisMob.getMobY();

		// If the mob is not on the assigned tile, for example after being pushed, the job is
		// dropped and the mob returns to the start node.
		if(assignment.getPrimaryX() != tileX || assignment.getPrimaryY() != tileY) {
			switchNode(resetBranch);
			return;
		}

		boolean usingTools = hasPreferredTools();

		if(usingTools == true) {
			thisMob.setPositionInteractWithTool();
		}
		else thisMob.setPositionInteract();

		thisMob.runWorkDelayTick(1);
		thisMob.doWork(1,1,1,1);

		// Every 35th tick of the work delay plays a sound and spawns particles. Only wood and rock
		// inputs have a sound.
		if(thisMob.getWorkDelayTick() % 35 == 0) {
			for(int l = 0; l < 12; l++) {
				ResourceType resourceType = thisMob.getAssignment().getFirstPickupResources().getType();
				if(resourceType == null) continue;
				if(resourceType == ResourceType.WOOD) {
					sound.playSound(SoundType.WOOD_CHOP, mobX, mobY);
				}
				else if(resourceType == ResourceType.ROCK) {
					sound.playSound(SoundType.MINING, mobX, mobY);
				}
				break;
			}

			//the angle can only precise to the pixel. that's fine, and unimportant
			int attackX = assignment.getPrimaryX();
			int attackY = assignment.getPrimaryY();
			// Pixel offset from the target tile's centre to the mob's centre; tile 5 has its
			// centre at 5*16+8 = 88 pixels. atan2 turns the offset into the angle that the dust is
			// thrown at.
			double xDiff = thisMob.getCenterPixelX(true) - ((attackX * 16) + 8);
			double yDiff = thisMob.getCenterPixelY(true) - ((attackY * 16) + 8);

			float angle = (float) Math.toDegrees(Math.atan2(yDiff, xDiff));

			int randomParticles = Utilities.randomInt(2) + 1;

			for(int x = 0; x < randomParticles; x++) {
				particle.newParticleGroup(
					(attackX * 16) + Utilities.randomInt(16),
					(attackY * 16) + Utilities.randomInt(16), angle,
					ParticleGroup.DUST,
					ParticleSet.BLACK);

				// Smoke is placed in the tile above the target, inset by 2 pixels plus a random
				// amount.
				particle.newParticleGroup(
					(attackX * 16) + Utilities.randomInt(8) + 2,
					((attackY - 1) * 16) + Utilities.randomInt(8) + 2,
					ParticleGroup.SMOKE_BELLOW,
					ParticleSet.GRAY);
			}
		}

		// The strict comparison means one more tick than the calculated work time is needed before
		// the job finishes.
		if(thisMob.getWorkDelayTick() > mobJob.getCalculatedWorkTime(thisMob)) {

			if(usingTools == true) {
				thisMob.getInventoryToolSlot().decreaseUses(1);
			}

			ObjectBase processBuilding = thisMob.getAssignment().getDeliveryObject();

			// Takes the input resource out of the assignment before it is consumed from the
			// building's stores on the following lines.
			ResourceBase baseResource = thisMob.getAssignment().removeAndGetFirstPickupResources();

			thisMob.awardXP(Utilities.randomInt(5) + 5);

			if(thisMobFlags.getAllowGodExperience() == true) {
				god.increaseGodXP(0.01, GodXPType.PROCESSING_RESOURCES);
			}

			processBuilding.consumeStores(baseResource);

			// Output is not guaranteed: the refined resource is created and carried only when this
			// roll returns 0. Goal progress is counted only for mobs that are allowed god
			// experience.
			if(Utilities.randomInt(3) == 0) {

				ResourceBase processedResource = resource.createRefinedResource(baseResource, thisMob.getAssignment().getPickupResourceType(), true, 40);
				thisMob.addCarriedResource(processedResource);
				if(thisMobFlags.getAllowGodExperience() == true) {
					goal.updateGoalProgress(GoalType.PROCESS_TRASH_RESOURCE, baseResource.getType(), 1);
				}
			}

			// On a separate roll, a trashy-trash by-product in the input's colour is stored in the
			// building if it can accept it. Otherwise it is dropped on open ground near the mob,
			// or not created at all if no open space is found.
			if(Utilities.randomInt(2) == 0) {
				if(processBuilding.canAcceptRefineOrProcessResource(ResourceType.TRASHY_TRASH, -1) == true) {
					ResourceBase trashyTrash = resource.createResourceInBuilding(ResourceType.TRASHY_TRASH, baseResource.getColor(), processBuilding);
					processBuilding.increaseStores(trashyTrash);
				}
				else {
					OrderedPair o = resource.findOpenSpace(thisMob.getTileX(), thisMob.getTileY(), BlockMapGroup.STANDARD);
					if(o != null) {
						resource.createResourceOnGround(ResourceType.TRASHY_TRASH, baseResource.getColor(), o.getX(), o.getY());
					}
				}
			}

			// After one unit is processed the node always returns to start, so each run of this
			// node handles a single resource.
			switchNode(resetBranch);
			return;

		}
	}

}
