/*
 * Runs a worker's multi-tick routine for hiring a laborer from a catjeet who sells labor at a
 * marketplace, stepping through aiStep. findWork checks labor stock and gold, picks the nearest
 * unclaimed and affordable seller, and books it as a BUY_LABOR assignment. pathfindToLaborer
 * follows the seller, and hireLaborer pays, spawns a villager from the seller, and returns to the
 * start node. Every failure goes to the buy-from-provisioner node, so a worker that cannot hire
 * tries buying goods next.
 */
package rtr.mobs.ai;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.SoundModule;
import rtr.font.Text;
import rtr.goal.Goal;
import rtr.map.MapTilesLoader;
import rtr.mobs.MobBase;
import rtr.mobs.jobs.MobJobBase;
import rtr.objects.ObjectBase;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class AIBuyLaborer extends AIBase{

	/**
	 * Values of aiStep: findWork moves to 1 after booking, and step 1 moves to 2 when the path
	 * completes.
	 */
	private static final int FIND_WORK = 0;
	private static final int PATHFIND_TO_LABORER = 1;
	private static final int HIRE_LABORER = 2;


	/**
	 * Static, so shared by every instance; execute reassigns them from the running mob before any
	 * step uses them.
	 */
	private static AIBase resetBranch;
	private static AIBase failBranch;

	public AIBuyLaborer(MobBase m){

		super(m);
		aiName = AIName.AI_BUY_LABORER;
		interruptAll = true;

	}

	@Override public boolean allowRun(){
		if (thisMobFlags.getAllowWork()==true && thisMob.getMobJobType()!=MobJobBase.MobJobType.NONE){
			return true;
		}
		else {
			return false;
		}
	}

	@Override public boolean tryRun(){
		return allowRun();
	}

	@Override public void execute() throws SlickException{

		super.execute();
		if(interruptCheck()){
			return;
		}

		// Refetched each tick after the interrupt check, since another mob's instance may have
		// overwritten the static fields.
		resetBranch = thisMob.getAIStart();
		failBranch = thisMob.getAIBuyFromProvisioner();

		switch(aiStep){

		case FIND_WORK:
			findWork();
			break;

		case PATHFIND_TO_LABORER:
			pathfindToLaborer();
			break;

		case HIRE_LABORER:
			hireLaborer();
			return;

		}
	}

	private void findWork() throws SlickException{

		MobJobBase.MobJobType jobType = thisMob.getMobJobType();

		// Unlike the resource buyer, a jobless mob goes to the fail branch here, not to the start
		// node.
		if (jobType == MobJobBase.MobJobType.NONE){
			switchNode(failBranch);
			return;
		}
		else {

			MobJobBase job = jobType.getJob();


			// Three cheap checks come before any mob scan: the job can trade, labor stock remains,
			// and total gold covers one hire.
			if (job.canWorkerTrade() == false){
				switchNode(failBranch);
				return;
			}
			else if (trade.getLaborTradeAmount() <= 0){
				switchNode(failBranch);
				return;
			}
			else if (resource.getTotalAvailableGoldCoins() < trade.getLaborBuyPrice()){
				switchNode(failBranch);
				return;
			}
			else {

				// Both kinds of pending buyer are collected so that claimed sellers and promised
				// gold can be excluded.
				ArrayList<MobBase> allCatjeet = mob.getMobsByAssignment(Assignment.AssignmentType.CATJEET_SELLING_LABOR, false);
				ArrayList<MobBase> allProvisionersBuying = mob.getMobsByAssignment(Assignment.AssignmentType.BUY_RESOURCE, false);
				allProvisionersBuying.addAll(mob.getMobsByAssignment(Assignment.AssignmentType.BUY_LABOR, false));

				ArrayList<MobBase> validCatjeet = new ArrayList<MobBase>();

				for (MobBase m : allCatjeet){
					if (thisMob.canReach(m, true) == false){
						continue;
					}
					else {
						// skip catjeet already targeted by another buyer
						boolean isValid = true;
						for (MobBase m2 : allProvisionersBuying){
							if (m2.getAssignment().getPrimaryMob() == m){
								isValid = false;
								break;
							}
						}
						if (isValid){
							// Only sellers standing on a marketplace building qualify.
							ObjectBase marketplace = object.getBuildingAtLocation(m.getTileX(), m.getTileY());
							if (marketplace != null &&
									marketplace.getObjectFlags().getBaseType() == MapTilesLoader.TileSet.MARKETPLACE){
								validCatjeet.add(m);
							}
						}
					}
				}

				if (validCatjeet.size() == 0){
					switchNode(failBranch);
					return;					
				}
				else {

					// Reserves one labor price per pending labor buyer and one unit price per
					// pending resource buyer. For example, 60 coins with two labor buyers at 20
					// leaves 20, which still passes because only zero or less fails.
					int totalGoldAvailable = resource.getTotalAvailableGoldCoins();
					for (MobBase m : allProvisionersBuying){
						if (m.getAssignment().getAssignmentType() == Assignment.AssignmentType.BUY_LABOR){
							totalGoldAvailable -= trade.getLaborBuyPrice();
						}
						else {
							totalGoldAvailable -= trade.getBuyPrice(m.getAssignment().getPickupResourceType());	
						}
					}

					if (totalGoldAvailable <= 0){
						switchNode(failBranch);
						return;
					}
					else {
						
						ArrayList<MobBase> validCatjeetFiltered = new ArrayList<MobBase>();

						for (MobBase m : validCatjeet){
							ObjectBase marketplace = object.getBuildingAtLocation(m.getTileX(), m.getTileY());
							// Marketplace coins minus one price per pending buyer booked at that
							// same marketplace. Here, unlike in the resource buyer, resource
							// buyers subtract a single unit price.
							int totalMarketplaceCoins = marketplace.getTotalGoldCoins();
							if (totalMarketplaceCoins >= trade.getLaborBuyPrice()){
								for (MobBase m2 : allProvisionersBuying){
									if (object.getBuildingAtLocation(m2.getAssignment().getPrimaryCoordinates()) == marketplace){
										if (m2.getAssignment().getAssignmentType() == Assignment.AssignmentType.BUY_LABOR){
											totalMarketplaceCoins -= trade.getLaborBuyPrice();
										}
										else {
											totalMarketplaceCoins -= trade.getBuyPrice(m2.getAssignment().getPickupResourceType());	
										}

									}
								}
								
								if (totalMarketplaceCoins >= trade.getLaborBuyPrice()){
									validCatjeetFiltered.add(m);
								}
							}
						}

						if (validCatjeetFiltered.size() > 0){

							// The nearest seller's tile comes from the pathfinder, and mobFetch
							// maps it back to the seller mob. No resource type or amount is set,
							// since a hire is a single unit.
							OrderedPair nearestCatjeetCoordinates =	pathFinder.searchForMob(thisMob.getTileX(), thisMob.getTileY(), validCatjeetFiltered, false, true, 
									thisMobFlags.getBlockMapGroup());
							Assignment assignment = thisMob.getAssignment();
							assignment.reset();
							assignment.setPrimaryMob(pathFinder.mobFetch(validCatjeetFiltered,
									nearestCatjeetCoordinates.getX(),
									nearestCatjeetCoordinates.getY()));
							assignment.setPrimaryCoordinates(nearestCatjeetCoordinates);
							// BUY_LABOR puts this mob in other buyers' pending lists, claiming the
							// seller and reserving the labor price.
							assignment.setAssignmentType(Assignment.AssignmentType.BUY_LABOR);
							assignment.finalizeAssignment();

							requestPath(nearestCatjeetCoordinates);

							aiStep = PATHFIND_TO_LABORER;
							return;
						}
						else {
							switchNode(failBranch);
							return;
						}
					}
				}
			}
		}
	}


	private void pathfindToLaborer() throws SlickException {

		thisMob.setCurrentTask(Text.getText("aiTask.buyLaborer.pathfindToLaborer"));

		// Following on every tick keeps the path aimed at a moving seller.
		followMob(thisMob.getAssignment().getPrimaryMob());

		int value = trade.getLaborBuyPrice();
		MobBase catjeet = thisMob.getAssignment().getPrimaryMob();
		ObjectBase marketplace = object.getBuildingAtLocation(catjeet.getTileX(), catjeet.getTileY());

		// Arrival takes precedence. Otherwise, a lost seller, too few marketplace coins, an
		// unreachable seller or exhausted labor stock aborts to the fail branch.
		if (pathCompleted == true){
			aiStep = HIRE_LABORER;
		}
		else if (pathFailed == true ||
				catjeet == null ||
				catjeet.getAssignment().getAssignmentType() != Assignment.AssignmentType.CATJEET_SELLING_LABOR ||
				marketplace == null ||
				marketplace.getTotalGoldCoins() < value ||
				thisMob.canReach(catjeet, true) == false ||
				trade.getLaborTradeAmount() <= 0){
			switchNode(failBranch);
			return;
		}		
	}

	private void hireLaborer() throws SlickException {

		int value = trade.getLaborBuyPrice();
		MobBase catjeet = thisMob.getAssignment().getPrimaryMob();
		ObjectBase marketplace = object.getBuildingAtLocation(catjeet.getTileX(), catjeet.getTileY());

		// All conditions are re-checked on arrival, because the seller or the coins may have
		// changed during the walk.
		if (catjeet != null &&
				catjeet.getAssignment().getAssignmentType() == Assignment.AssignmentType.CATJEET_SELLING_LABOR &&
				marketplace != null &&
				marketplace.getTotalGoldCoins() >= value &&
				trade.getLaborTradeAmount() > 0){
			marketplace.removeGoldCoins(value);
			// Using up labor stock resets labor trade mode.
			trade.decreaseLaborTradeAmount(1);
			if (trade.getLaborTradeAmount() == 0){
				trade.resetLaborTradeMode();
			}
			sound.playSound(SoundModule.SoundType.STORE_ITEM, thisMob.getCenterPixelX(true), thisMob.getCenterPixelY(true));
			thisMob.awardXP(25 + Utilities.randomInt(25));
			// God XP and the hire-labor goal progress both advance only for mobs allowed god
			// experience.
			if (thisMobFlags.getAllowGodExperience()){
				god.increaseGodXP(0.03, GodModule.GodXPType.HIRING_LABORERS);
				goal.updateGoalProgress(Goal.GoalType.HIRE_LABOR, 1);
			}
			
			// The seller becomes the source of a new villager. A successful hire returns to the
			// start node rather than the fail branch.
			mob.spawnMob(catjeet, MobBase.MobType.CATJEET_VILLAGER, Text.getText("console.banner.mob.hired.subtitle"), true);
			stats.increaseCatjeetHiredThisPeriod(MobBase.MobType.CATJEET_LABORER);
			switchNode(resetBranch);
			return;
		}
		else {
			switchNode(failBranch);
			return;
		}
	}
}
