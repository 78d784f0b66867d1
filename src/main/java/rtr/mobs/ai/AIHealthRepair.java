/*
 * Sends a hurt or compromised mob to be healed, first by its own recovery items and then by
 * walking to a building where a reachable medic is posted and waiting there. tryRun starts the
 * node on random rolls tied to health thresholds. Each execute call goes to the reset branch once
 * the mob is dying of hunger or thirst, or is at full health and not compromised; otherwise it
 * runs the step chosen by aiStep. When no post can be found, or a post has no medic, the mob
 * leaves for failBranch, the go-home node.
 */
package rtr.mobs.ai;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class AIHealthRepair extends AIBase {

	/**
	 * ATTEMPT_HEAL_SELF is 0, so a fresh aiStep begins with self-healing.
	 */
	private final static int ATTEMPT_HEAL_SELF = 0;
	
	private final static int FIND_POST = 1;
	private final static int PATHFIND_TO_BUILDING = 2;
	private final static int POSTING = 3;
	private final static int PATHFIND_TO_NEW_POST_POSITION = 4;
	
	private static AIBase resetBranch;
	private static AIBase failBranch;
	
	public AIHealthRepair(MobBase m) {
		super(m);
		
		aiName = AIName.AI_HEALTH_REPAIR;
		
		interruptAll = true;
	}
	
	@Override
	public boolean allowRun() { 
		if (isDying()) {
			return false;
		}
		
		if (!thisMobFlags.getAllowHealthRepair()) {
			return false;
		}
		
		return true;
	}
	
	@Override
	public boolean tryRun() { 
		if (!allowRun()) {
			return false;
		}

		// By the grouping of the brackets, the critical roll covers both the critical-percentage
		// test and isCompromised. The ordinary roll only pairs with the health-repair percentage.
		if ((Utilities.randomInt(thisMobFlags.getHealthRepairChance()) == 0 && thisMob.getHitPoints() <= thisMob.getHitPointsMax() * thisMobFlags.getHealthRepairPercentage()) 
				|| (Utilities.randomInt(thisMobFlags.getHealthRepairCriticalChance()) == 0) && (thisMob.getHitPoints() <= thisMob.getHitPointsMax() * thisMobFlags.getHealthRepairCriticalPercentage() || thisMob.isCompromised())) {
			return true;
		}
		
		return false; 
	}
	
	/**
	 * Counts only the needs the flags enable; a dying mob neither starts this node nor keeps
	 * running it.
	 */
	private boolean isDying() { //Will die of thirst or hunger soon
		if (thisMobFlags.getAllowHunger()) {
			if (thisMob.getHunger() <= 0) {
				return true;
			}
		}
		
		if (thisMobFlags.getAllowThirst()) {
			if (thisMob.getThirst() <= 0) {
				return true;
			}
		}
		
		return false;
	}

	@Override
	public void execute() throws SlickException {		
		super.execute();
		
		if (interruptCheck()) {
			return;
		}
		
		resetBranch = thisMob.getAIStart();
		failBranch = thisMob.getAIGoHome();
		
		if (isDying()) {
			switchNode(resetBranch);
			return;
		}
		
		if (thisMob.getHitPoints() >= thisMob.getHitPointsMax() && !thisMob.isCompromised()) {
			switchNode(resetBranch);
			return;
		}
		
		switch (aiStep) {
			case ATTEMPT_HEAL_SELF:
				attemptHealSelf();
				break;
			case PATHFIND_TO_BUILDING:
				pathfindToBuilding();
				break;
			case FIND_POST:
				findPost();
				break;
			case POSTING:
				posting();
				break;
			case PATHFIND_TO_NEW_POST_POSITION:
				pathfindToNewPostPosition();
				break;
		}
	}
	
	private void attemptHealSelf() throws SlickException { //Heal self with recovery resources if possible
		// Healing from inventory needs a recovery resource and empty hands; carrying anything
		// blocks it.
		if (thisMob.hasRecoveryResource()) {
			if (!thisMob.hasCarriedResources()) {
				repairHealthInInventory(true);
				return;
			}
		}
		
		// Only at critical health the mob equips a carried recovery item if its recovery slot is
		// empty; if it has no such item or the slot is full, it drops its load. Both home branches
		// set FIND_POST.
		if (thisMob.getHitPoints() <= thisMob.getHitPointsMax() * thisMobFlags.getHealthRepairCriticalPercentage()) {
			if (thisMob.hasCarriedResources()) {
				if (thisMob.getInventoryRecoverySlot() == null) {
					for (ResourceBase r : thisMob.getCarriedResourcesList()) {
						if (r.getType().getTemplate().getHealthPercentPerUse() > 0 
								&& r.getType().getTemplate().getResourceSlot() == ResourceModule.ResourceSlot.RECOVERY) {
							
							thisMob.equipResource(r, r.getType().getTemplate().getResourceSlot());
							return;
						}
					}
					
					runDropResource();
					return;
				}
				else {
					runDropResource();
					return;
				}
			}
			else { //No carried resources
				if (thisMobFlags.getAllowHome() && thisMob.getAssignedHome() >= 0) {
					aiStep = FIND_POST;
					return;
				}
				else {
					aiStep = FIND_POST;
					return;
				}
			}
		}
		
		// Above critical health the mob goes straight to looking for a medic post.
		aiStep = FIND_POST;
	}

	private void findPost() throws SlickException { //checks if a path exists to a clinic first, abort if no clinic available
		ArrayList<ObjectBase> validClinics = new ArrayList<ObjectBase>();
		
		// Valid posts are the buildings medics are assigned to that this mob can reach. Duplicates
		// are skipped because several medics can share one building.
		ArrayList<MobBase> medicsPosted = mob.getMobsByAssignment(Assignment.AssignmentType.MEDIC_WORK, false);
		for (MobBase m : medicsPosted) {
			ObjectBase o = m.getAssignment().getPrimaryObject();
			if (o == null) {
				continue;
			}
			
			if (thisMob.canReach(o, true)) {
				if (!validClinics.contains(o)) {
					validClinics.add(o);
				}
			}
		}
		
		if (validClinics.size() > 0) {
			// If the building yields no random coordinates, aiStep stays FIND_POST and the search
			// runs again on the next call.
			OrderedPair closestPost = pathFinder.searchForObject(thisMob.getTileX(), thisMob.getTileY(), 
					validClinics, false, true, thisMobFlags.getBlockMapGroup());
			if (closestPost != null) {
				OrderedPair validCoordinates = object.getBuildingAtLocation(closestPost)
						.getRandomCoordinates(thisMob, true, true);
				if (validCoordinates != null) {
					Assignment assignment = thisMob.getAssignment();
					assignment.reset();
					// The primary coordinates hold the building found by the search, while the
					// walk goes to a random coordinate that building returns.
					assignment.setPrimaryCoordinates(closestPost);
					assignment.setPrimaryObject(object.getBuildingAtLocation(closestPost.getX(), closestPost.getY()));
					assignment.setAssignmentType(Assignment.AssignmentType.SEEKING_MEDIC);
					assignment.finalizeAssignment();
					
					requestPath(validCoordinates);
					aiStep = PATHFIND_TO_BUILDING;
				}
			}
			else {
				switchNode(failBranch); // Failed to find valid path to medic station
			}
		}
		else {
			switchNode(failBranch); // No medic stations available
		}
	}
	
	private void pathfindToBuilding() throws SlickException {
		Text.setVariableText("buildingName", thisMob.getAssignment().getPrimaryObjectName());
		thisMob.setCurrentTask(Text.getText("aiTask.healthRepair.pathfindToBuilding"));
		
		runPath();
		ObjectBase currentObject = thisMob.getAssignment().getPrimaryObject();
		
		// A missing or destroyed building, or a failed path, restarts the search.
		if (currentObject == null || currentObject.isDestroyed()) {
			aiStep = FIND_POST;
			return;
		}
		
		if (pathFailed) {
			aiStep = FIND_POST;
			return;
		}
		
		if (pathCompleted) {
			aiStep = POSTING;
		}
	}

	private void posting() throws SlickException {
		ObjectBase currentObject = thisMob.getAssignment().getPrimaryObject();
		
		if (currentObject == null || currentObject.isDestroyed()) {
			aiStep = FIND_POST;
			return;
		}
		
		/*****
		 * Check if a medic is attending to this mob
		 */
		
		boolean foundMedicHere = false;
		
		// foundMedicHere is set by any medic posted at this building, even one treating someone
		// else. A medic whose primary mob is this one makes the mob show that medic's name and
		// skip the rest.
		ArrayList<MobBase> medicsPosted = mob.getMobsByAssignment(Assignment.AssignmentType.MEDIC_WORK, false);
		for (MobBase m : medicsPosted) {
			ObjectBase o = m.getAssignment().getPrimaryObject();
			
			MobBase target = m.getAssignment().getPrimaryMob();
			
			if (thisMob.getAssignment().getPrimaryObject() == o) {
				foundMedicHere = true;
			}
			
			if (target != thisMob) { // This medic isn't treating this mob
				continue;
			}
			
			Text.setVariableText("mobName", m.getFormattedName(false));
			thisMob.setCurrentTask(Text.getText("aiTask.healthRepair.postingWaitingForMedic"));
			return;
		}
		
		Text.setVariableText("buildingName", thisMob.getAssignment().getPrimaryObjectName());
		thisMob.setCurrentTask(Text.getText("aiTask.healthRepair.postingWaiting"));
		
		// On a rare roll the mob walks to another random spot at the same building.
		if (Utilities.randomInt(400) == 0) { // Change posting spot every now and then
			OrderedPair newRandomCoordinate = thisMob.getAssignment().getPrimaryObject().getRandomCoordinates(thisMob, true, true);
			if (newRandomCoordinate != null) {
				requestPath(newRandomCoordinate);
				aiStep = PATHFIND_TO_NEW_POST_POSITION;
				return;
			}
		}
		
		// Giving up is allowed only when no medic is posted at this building.
		if (Utilities.randomInt(1000) == 0 && !foundMedicHere) { // No medic at this post, give up now and then
			switchNode(failBranch);
			return;
		}
		
		// The mob keeps waiting while it is not dying and is still below full health or
		// compromised; otherwise it returns to reset.
		if (!isDying() && (thisMob.getHitPoints() < thisMob.getHitPointsMax() || thisMob.isCompromised())) { // Still need health
			;
		}
		else {
			switchNode(resetBranch);
		}
	}

	/**
	 * Runs the same checks as pathfindToBuilding but keeps the waiting text, and it returns to
	 * POSTING on arrival.
	 */
	private void pathfindToNewPostPosition() throws SlickException {
		Text.setVariableText("buildingName", thisMob.getAssignment().getPrimaryObjectName());
		thisMob.setCurrentTask(Text.getText("aiTask.healthRepair.postingWaiting"));
		
		runPath();
		ObjectBase currentObject = thisMob.getAssignment().getPrimaryObject();
		
		if (currentObject == null || currentObject.isDestroyed()) {
			aiStep = FIND_POST;
			return;
		}
		
		if (pathFailed) {
			aiStep = FIND_POST;
			return;
		}
		
		if (pathCompleted) {
			aiStep = POSTING;
		}
	}
	
}
