/*
 * Moves a mob into the home of a related mob: its mate, else a living mother or father, else an
 * owner when its flags allow one. allowRun checks that the partner's home is different, has room,
 * accepts the mob's job and type, and can be reached. It also allows the move only for the mob
 * with the higher ID. execute first drops any carried resources, then searchForHome picks a tile
 * in the partner's home, and visitNewHome walks there and claims the home. On arrival, the old
 * home's occupant list, the new home's occupant list and the mob's assigned home are all updated
 * together.
 */
package rtr.mobs.ai;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class AIFindBetterHome extends AIBase {
	
	private static final int SEARCH_FOR_HOME = 0;
	private static final int VISIT_NEW_HOME = 1;
	
	private static AIBase resetBranch;
	private static AIBase exitBranch;
	
	public AIFindBetterHome(MobBase mob) {
		super(mob);
		
		aiName = AIName.AI_FIND_BETTER_HOME;
		
		interruptAll = true;
	}

	@Override
	public boolean allowRun() {
		if (!thisMobFlags.getAllowHome()){return false;}
		
		MobBase partner = null;
		// Partner priority is mate, then mother, then father, each parent counted only while still
		// present in the mob map, then owner; searchForHome repeats this same order.
		if (thisMob.getMate() != null){
			partner = thisMob.getMate();
		}else if (thisMob.getMother() != null && mob.getMobHashMap().get(thisMob.getMother().getID()) != null){
			partner = thisMob.getMother();
		}else if (thisMob.getFather() != null && mob.getMobHashMap().get(thisMob.getFather().getID()) != null){
			partner = thisMob.getFather();
		}else if (thisMob.getOwner() != null && thisMobFlags.canSocialHaveOwner()){
			partner = thisMob.getOwner();
		}
		
		if (partner == null){return false;}			
		// An assigned home of -1 means the partner has no home, so there is nothing to move into.
		if (partner.getAssignedHome() == -1){return false;}
		
		ObjectBase home = object.getObjects().get(thisMob.getAssignedHome());
		ObjectBase partnerHome =  object.getObjects().get(partner.getAssignedHome());
		
		// A mob whose current home matches its job or type stays if the partner's home would not
		// match it, so it never trades a suitable home for an unsuitable one.
		if (home != null){
			if (home.getObjectFlags().getOccupantsJob() == thisMob.getMobJobType() && partnerHome.getObjectFlags().getOccupantsJob() != thisMob.getMobJobType()){
				return false;
			}else if (home.getObjectFlags().getOccupantsTypes().contains(thisMob.getMobType()) && (!partnerHome.getObjectFlags().getOccupantsTypes().contains(thisMob.getMobType()))){
				return false;
			}
		}
		
		//if the mobs id is higher then the partners id then mob may try and find a new home.
		if (thisMob.getID() > partner.getID() && home != partnerHome){
			// The partner's home must accept the mob's job (or have no job), accept its type (or
			// list no types), be reachable, and have a free occupant place.
			if ((partnerHome.getObjectFlags().getOccupantsJob() == null || partnerHome.getObjectFlags().getOccupantsJob() == thisMob.getMobJobType()) && 
					(partnerHome.getObjectFlags().getOccupantsTypes().size() == 0 || partnerHome.getObjectFlags().getOccupantsTypes().contains(thisMob.getMobType())) && 
					thisMob.canReach(partnerHome) && partnerHome.getOccupants().size() < partnerHome.getObjectFlags().getOccupantsMax()){
				return true;
			}else{
				return false;
			}
		}else{
			return false;
		}

	}

	@Override
	public boolean tryRun() {
		// Runs only when Utilities.randomInt with the mob's home-find chance returns zero, on top
		// of allowRun.
		if (allowRun() && (Utilities.randomInt(thisMobFlags.getHomeFindChance()) == 0)){return true;}else{return false;}
	}
	
	@Override
	public void execute() throws SlickException {
		super.execute();
		if (interruptCheck()){return;}
		
		resetBranch = thisMob.getAIStart();
		exitBranch = thisMob.getAIGoHome();
		
		// Carried resources are dropped before any step runs, so the search starts only once the
		// mob's hands are empty.
		if (thisMob.hasCarriedResources()){
			runDropResource();
			return;
		}
		
		switch (aiStep){
		
		case SEARCH_FOR_HOME:
			searchForHome();
			break;
		case VISIT_NEW_HOME:
			visitNewHome();
			break;
		default:
			break;
		}
	}
	
	private void searchForHome() throws SlickException {
		MobBase partner = null;
		ObjectBase attemptHome = null;
		if (thisMob.getMate() != null){
			partner = thisMob.getMate();
		}else if (thisMob.getMother() != null && mob.getMobHashMap().get(thisMob.getMother().getID()) != null){
			partner = thisMob.getMother();
		}else if (thisMob.getFather() != null && mob.getMobHashMap().get(thisMob.getFather().getID()) != null){
			partner = thisMob.getFather();
		}else if (thisMob.getOwner() != null && thisMobFlags.canSocialHaveOwner()){
			partner = thisMob.getOwner();
		}
		
		if (partner != null){
			attemptHome = (ObjectBase) object.getObjects().get(partner.getAssignedHome());
		}

		if (attemptHome != null && attemptHome.getOccupants().size() < attemptHome.getObjectFlags().getOccupantsMax()){
			byte[][] blockMap = map.getMapData().getBlockMap(thisMobFlags.getBlockMapGroup());
			// Picks a random tile inside the home's footprint by offsetting its origin with
			// randomInt of its width and height.
			int randomX = attemptHome.getObjectX() + Utilities.randomInt(attemptHome.getObjectFlags().getWidth());
			int randomY = attemptHome.getObjectY() + Utilities.randomInt(attemptHome.getObjectFlags().getHeight());
			// If the tile is blocked or unreachable, the footprint is scanned for one with a block
			// value of zero that is reachable; if there is none, the mob goes back to the start.
			if (blockMap[randomX][randomY] > 0 || !thisMob.canReach(randomX, randomY)){
				OrderedPair freeTile = findFreeTileInFootprint(attemptHome, blockMap);
				if (freeTile == null){
					switchNode(resetBranch);
					return;
				}
				randomX = freeTile.getX();
				randomY = freeTile.getY();
			}
			Assignment assignment = thisMob.getAssignment();
			assignment.reset();
			assignment.setPrimaryObject(attemptHome);
			assignment.setPrimaryCoordinates(OrderedPair.getOrderedPair(randomX, randomY));
			assignment.setAssignmentType(Assignment.AssignmentType.FINDING_HOME);
			assignment.finalizeAssignment();
			requestPath(assignment.getPrimaryCoordinates());
			aiStep = VISIT_NEW_HOME;
			return;
		}else{
			switchNode(resetBranch);
			return;
		}
	}
	
	private void visitNewHome()throws SlickException {
		Text.setVariableText("buildingName", thisMob.getAssignment().getPrimaryObjectName());
		thisMob.setCurrentTask(Text.getText("aiTask.findBetterHome.visitNewHome"));
		ObjectBase attemptHome = thisMob.getAssignment().getPrimaryObject();
		
		if (attemptHome == null || attemptHome.isDestroyed()){
			aiStep = SEARCH_FOR_HOME;
			return;
		}
		
		// Capacity is checked before walking and again on arrival, since other mobs can fill the
		// home in between.
		if (attemptHome.getOccupants().size() >= attemptHome.getObjectFlags().getOccupantsMax()){
			aiStep = SEARCH_FOR_HOME;
			return;
		}
		
		runPath();
		if (pathFailed){
			switchNode(resetBranch);
			return;
		}
		if (pathCompleted){
			Text.setVariableText("buildingName", attemptHome.getFormattedName());
			thisMob.setCurrentTask(Text.getText("aiTask.findBetterHome.visitNewHomeClaim"));
			if (attemptHome.getOccupants().size() < attemptHome.getObjectFlags().getOccupantsMax()){
				// Removes the mob from its old home's occupants before setting the new home, so it
				// is listed in one home only.
				if (object.getObjects().get(thisMob.getAssignedHome()) != null){
					object.getObjects().get(thisMob.getAssignedHome()).getOccupants().remove(thisMob);
				}
				thisMob.awardXP(Utilities.randomInt(20) + 20);
				if (thisMobFlags.getAllowGodExperience()){
					god.increaseGodXP(0.03, GodModule.GodXPType.FINDING_NEW_HOME);
				}
				thisMob.setAssignedHome(attemptHome.getID());
				object.getObjects().get(attemptHome.getID()).getOccupants().add(thisMob);
				switchNode(exitBranch);
				return;
			}else{
				//object was full
				switchNode(resetBranch);
				return;
			}
		}
	}
}
