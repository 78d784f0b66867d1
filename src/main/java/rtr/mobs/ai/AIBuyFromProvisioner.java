/*
 * Runs a worker's multi-tick routine for buying goods from a selling catjeet at a marketplace,
 * driven by the inherited aiStep counter. findWork picks a resource type, a reachable seller and
 * an amount, then books them in the mob's Assignment. pathfindToProvisioner follows the seller
 * until the path completes. buyResource then pays for and moves every unit in one call. Gold and
 * sellers already claimed by other mobs with BUY_RESOURCE or BUY_LABOR assignments are read from
 * those assignments, so this mob's booking also limits theirs.
 */
package rtr.mobs.ai;

import java.util.ArrayList;
import java.util.Collections;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.SoundModule;
import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.mobs.MobBase;
import rtr.mobs.jobs.MobJobBase;
import rtr.objects.ObjectBase;
import rtr.resources.ResourceModule;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class AIBuyFromProvisioner extends AIBase{

	/**
	 * Values of aiStep: findWork moves to 1 once a seller is booked, and step 1 moves to 2 when
	 * the path completes.
	 */
	private static final int FIND_WORK = 0;
	private static final int PATHFIND_TO_PROVISIONER = 1;
	private static final int BUY_RESOURCE = 2;

	
	/**
	 * Static, so shared by every instance; execute rewrites them from the running mob before any
	 * step reads them.
	 */
	private static AIBase resetBranch;
	private static AIBase failBranch;
	private static AIBase exitWithResourceBranch;
	
	
	public AIBuyFromProvisioner(MobBase m){

		super(m);
		aiName = AIName.AI_BUY_FROM_PROVISIONER;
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

	/**
	 * The branches are refetched on every tick, after the interrupt check, because another mob's
	 * instance may have overwritten the static fields since this one last ran.
	 */
	@Override public void execute() throws SlickException{

		super.execute();
		if(interruptCheck()){
			return;
		}
		
		resetBranch = thisMob.getAIStart();
		failBranch = thisMob.getAISellResource();
		exitWithResourceBranch = thisMob.getAICaptureAnimalsInHand();

		switch(aiStep){

		case FIND_WORK:
			findWork();
			break;

		case PATHFIND_TO_PROVISIONER:
			pathfindToProvisioner();
			break;

		case BUY_RESOURCE:
			buyResource();
			break;

		}
	}

	private void findWork() throws SlickException{

		MobJobBase.MobJobType jobType = thisMob.getMobJobType();

		// With no job the mob goes back to the start node rather than to the selling branch used
		// for the other failures.
		if (jobType == MobJobBase.MobJobType.NONE){
			switchNode(resetBranch);
			return;
		}
		else {

			MobJobBase job = jobType.getJob();

			if (job.canWorkerTrade() == false){
				switchNode(failBranch);
				return;
			}
			else {

				// Both kinds of pending buyer are gathered so that sellers already claimed and
				// gold already promised can be excluded.
				ArrayList<MobBase> allCatjeet = mob.getMobsByAssignment(Assignment.AssignmentType.CATJEET_SELLING_WARES, false);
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
							// A seller counts only while it stands on a marketplace building;
							// pathfindToProvisioner and buyResource look up that same building
							// again each tick.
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
					
					// Gold is reserved for each pending buyer: one labor price, or one unit price
					// of its resource. For example, 100 coins with one labor buyer at 20 and one
					// buyer of a price-5 resource leaves 75.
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
						
						ArrayList<ResourceModule.ResourceType> canBuyResources= new ArrayList<ResourceModule.ResourceType>();

						// A tradable type qualifies only if it is in buy mode, has stock left to
						// trade, and costs no more than the gold left after reservations.
						for (ResourceModule.ResourceType type: job.getCanWorkerTrade()){
							if (trade.isModeBuy(type) == false || trade.getTradeAmount(type) <= 0 ||
									totalGoldAvailable < trade.getBuyPrice(type)){
								continue;
							}
							else {
								// Sums the amounts other buyers have booked for this type, and
								// keeps the type only while that sum is below the provisioner
								// stock. For example, stock 6 with two buyers booking 3 each gives
								// 6, so the type is skipped.
								int enroute = 0;
								for (MobBase m2 : allProvisionersBuying){
									if (m2.getAssignment().getPickupResourceType() == type){
										enroute += m2.getAssignment().getPickupResourceAmount();
									}
								}
								
								if (enroute < resource.getProvisionerCount(type)){
									canBuyResources.add(type);
								}								
							}
						}
						
						if (canBuyResources.size() == 0){
							switchNode(failBranch);
							return;
						}
						else {
							
							// The shuffle varies which resource is tried first, and the first type
							// with any affordable seller is booked.
							Collections.shuffle(canBuyResources);

							for (ResourceModule.ResourceType r : canBuyResources){
								
								ArrayList<MobBase> validCatjeetFiltered = new ArrayList<MobBase>();
								ArrayList<Integer> validCatjeetCoins = new ArrayList<Integer>();
								int totalAvailableMarketplaceCoins = 0;

								for (MobBase m : validCatjeet){
									ObjectBase marketplace = object.getBuildingAtLocation(m.getTileX(), m.getTileY());
									// Per seller, the marketplace's coins minus what pending
									// buyers at the same marketplace will take. Resource buyers
									// here cost their price times their booked amount.
									totalAvailableMarketplaceCoins = marketplace.getTotalGoldCoins();
									if (totalAvailableMarketplaceCoins >= trade.getBuyPrice(r)){
										for (MobBase m2 : allProvisionersBuying){
											if (object.getBuildingAtLocation(m2.getAssignment().getPrimaryCoordinates()) == marketplace){
												if (m2.getAssignment().getAssignmentType() == Assignment.AssignmentType.BUY_LABOR){
													totalAvailableMarketplaceCoins -= trade.getLaborBuyPrice();
												}
												else {
													totalAvailableMarketplaceCoins -= trade.getBuyPrice(m2.getAssignment().getPickupResourceType()) *
															m2.getAssignment().getPickupResourceAmount();	
												}
												
											}
										}
										
										// Sellers that still cover one unit are kept. The
										// remaining coins go into a parallel list at the same
										// index.
										if (totalAvailableMarketplaceCoins >= trade.getBuyPrice(r)){
											validCatjeetFiltered.add(m);
											validCatjeetCoins.add(totalAvailableMarketplaceCoins);
										}
									}
								}

								if (validCatjeetFiltered.size() > 0){

									int maxCarry = thisMob.getCarryMax();

									// searchForMob finds the nearest seller's tile and mobFetch
									// maps that tile back to a mob. indexOf then reads that
									// seller's remaining coins from the parallel list.
									OrderedPair nearestCatjeetCoordinates =	pathFinder.searchForMob(thisMob.getTileX(), thisMob.getTileY(), validCatjeetFiltered, false, true, 
											thisMobFlags.getBlockMapGroup());
									MobBase nearestCatjeet = pathFinder.mobFetch(validCatjeetFiltered,
											nearestCatjeetCoordinates.getX(),
											nearestCatjeetCoordinates.getY());
									// Remaining coins divided by price, then capped by carry
									// capacity and trade stock. For example, 23 coins at price 5
									// gives 4, and a carry max of 3 lowers it to 3.
									int buyAmount = validCatjeetCoins.get(validCatjeetFiltered.indexOf(nearestCatjeet)) / trade.getBuyPrice(r);
									if (buyAmount > maxCarry){
										buyAmount = maxCarry;
									}
									if (buyAmount > trade.getTradeAmount(r)){
										buyAmount = trade.getTradeAmount(r);
									}

									Assignment assignment = thisMob.getAssignment();
									assignment.reset();
									assignment.setPrimaryMob(nearestCatjeet);
									assignment.setPrimaryCoordinates(nearestCatjeetCoordinates);
									assignment.setPickupResourceType(r);
									assignment.setPickupResourceAmount(buyAmount);
									// Setting BUY_RESOURCE makes this mob show up in other buyers'
									// lists, which reserves both this seller and these coins.
									assignment.setAssignmentType(Assignment.AssignmentType.BUY_RESOURCE);
									assignment.finalizeAssignment();

									requestPath(nearestCatjeetCoordinates);

									aiStep = PATHFIND_TO_PROVISIONER;
									return;
								}
							}

							// Reached when no candidate resource had a seller whose marketplace
							// could still pay.
							switchNode(failBranch);
							return;
						}
					}
				}
			}
		}
	}


	private void pathfindToProvisioner() throws SlickException {

		thisMob.setCurrentTask(Text.getText("aiTask.buyFromProvisioner.pathfindToProvisioner"));
		
		// Following on every tick keeps the path aimed at the seller while it moves.
		followMob(thisMob.getAssignment().getPrimaryMob());

		ResourceModule.ResourceType resourceType = thisMob.getAssignment().getPickupResourceType();
		int value = trade.getBuyPrice(resourceType);
		MobBase catjeet = thisMob.getAssignment().getPrimaryMob();
		ObjectBase marketplace = object.getBuildingAtLocation(catjeet.getTileX(), catjeet.getTileY());

		// Arrival moves straight to buying. Otherwise, any lost condition (the seller stopped
		// selling, the marketplace is short of coins, the seller is unreachable, or trade stock or
		// buy mode has ended) sends the mob to the selling branch.
		if (pathCompleted == true){
			aiStep = BUY_RESOURCE;
		}
		else if (pathFailed == true ||
				catjeet == null ||
				catjeet.getAssignment().getAssignmentType() != Assignment.AssignmentType.CATJEET_SELLING_WARES ||
				marketplace == null ||
				marketplace.getTotalGoldCoins() < value ||
				thisMob.canReach(catjeet, true) == false ||
				trade.isModeBuy(resourceType) == false ||
				trade.getTradeAmount(resourceType) <= 0){
			switchNode(failBranch);
			return;
		}		
	}

	private void buyResource() throws SlickException {

		ResourceModule.ResourceType resourceType = thisMob.getAssignment().getPickupResourceType();
		int value = trade.getBuyPrice(resourceType);
		MobBase catjeet = thisMob.getAssignment().getPrimaryMob();
		ObjectBase marketplace = object.getBuildingAtLocation(catjeet.getTileX(), catjeet.getTileY());

		int totalPurchase = thisMob.getAssignment().getPickupResourceAmount();

		// Buys one unit per pass within this single call. Every condition, including provisioner
		// stock, is re-read each pass, so the loop can stop before the booked amount is reached.
		while (	totalPurchase != 0 &&
				catjeet != null &&
				catjeet.getAssignment().getAssignmentType() == Assignment.AssignmentType.CATJEET_SELLING_WARES &&
				marketplace != null &&
				marketplace.getTotalGoldCoins() >= value &&
				trade.isModeBuy(resourceType)== true &&
				trade.getTradeAmount(resourceType) > 0 &&
				resource.getProvisionerCount(resourceType) > 0){
			// The marketplace's coins pay for the unit, and the resource moves from provisioner
			// stock to this mob.
			marketplace.removeGoldCoins(value);
			sound.playSound(SoundModule.SoundType.STORE_ITEM, thisMob.getCenterPixelX(true), thisMob.getCenterPixelY(true));
			resource.tranferResourceFromProvisionerToMob(thisMob, resourceType);
			trade.decreaseTradeAmount(resourceType, 1);
			thisMob.awardXP(5 + Utilities.randomInt(5));
			if (thisMobFlags.getAllowGodExperience()){
				god.increaseGodXP(0.01, GodModule.GodXPType.BUYING_RESOURCES);
			}
			totalPurchase --;
			// Using up the trade stock resets that type's trade mode and ends the purchase early.
			if (trade.getTradeAmount(resourceType) == 0){
				trade.resetTradeMode(resourceType);
				break;
			}
		}

		// Any units bought, even fewer than booked, send the mob to the capture-animals-in-hand
		// node. Buying nothing falls back to selling.
		if (thisMob.hasCarriedResources()){
			switchNode(exitWithResourceBranch);
			return;
		}
		else {
			switchNode(failBranch);
			return;
		}
	}
}
