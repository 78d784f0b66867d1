/*
 * Drives a mob that is already carrying resources to hand them to a parked courier mob, as a step
 * machine advanced once per execute call through aiStep. FIND_WORK either keeps the courier
 * already named in the assignment or picks the nearest reachable catjeet standing on a marketplace
 * building that no seller is targeting, then rewrites the assignment and requests a path.
 * PATHFIND_TO_COURIER follows that mob and may detour through PATHFIND_TO_EXTRA_RESOURCE and
 * PICKUP_EXTRA_RESOURCE to collect more matching resources from the ground. DELIVER_RESOURCE moves
 * carried items onto the courier, and every exit, success or failure, switches to the
 * sell-resource-in-hand node.
 */
package rtr.mobs.ai;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.GodModule.GodXPType;
import rtr.SoundModule.SoundType;
import rtr.font.Text;
import rtr.map.MapTilesLoader.TileSet;
import rtr.mobs.MobBase;
import rtr.mobs.jobs.MobJobBase;
import rtr.mobs.jobs.MobJobBase.MobJobType;
import rtr.objects.ObjectBase;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule.ResourceType;
import rtr.utilities.Assignment;
import rtr.utilities.Assignment.AssignmentType;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class AIDeliverCourierResourceInHand extends AIBase{

	/**
	 * Step values stored in aiStep; execute dispatches on them and each step method sets the next
	 * one or switches node.
	 */
	private static final int FIND_WORK = 0;
	private static final int PATHFIND_TO_COURIER = 1;
	private static final int DELIVER_RESOURCE = 2;
	private static final int PATHFIND_TO_EXTRA_RESOURCE = 3;
	private static final int PICKUP_EXTRA_RESOURCE = 4;
	
	/**
	 * Shared by all instances, but execute reassigns it from the current mob before any step runs,
	 * so each step switches to this mob's own sell node.
	 */
	private static AIBase failBranch;
	
	public AIDeliverCourierResourceInHand(MobBase m){
		super(m);
		aiName = AIName.AI_DELIVER_COURIER_RESOURCE_IN_HAND;
		interruptAll = true;
	}
	
	
	/**
	 * Only mobs holding carried resources qualify, since every step delivers or adds to those
	 * resources.
	 */
	public boolean allowRun(){
		if (thisMob.hasCarriedResources()){
			return true;
		}
		return false;
	}
	
	
	public boolean tryRun(){
		return allowRun();
	}
	
	
	public void execute() throws SlickException{
		super.execute();
		// An interrupt ends this tick before any step runs, so failBranch is not refreshed on that
		// call.
		if (interruptCheck()){ return; }
		
		failBranch = thisMob.getAISellResourceInHand();
		
		switch (aiStep){
		
			case FIND_WORK:
				findWork();
				break;
				
			case PATHFIND_TO_COURIER:
				pathfindToCourier();
				break;
				
			case DELIVER_RESOURCE:
				deliverResources();
				break;
			
			case PATHFIND_TO_EXTRA_RESOURCE:
				pathfindToExtraResource();
				break;
				
			case PICKUP_EXTRA_RESOURCE:
				pickupExtraResource();
				break;
				
			default:
				break;
		}
		
	}
	
	
	private void findWork() throws SlickException{
		MobJobType jobType = thisMob.getMobJobType();
		if (jobType == MobJobType.NONE){
			switchNode(failBranch);
			return;
		}
		
		// Region name and file name are read before the assignment is reset below and written back
		// afterwards, so they survive the rewrite.
		Assignment assignment = thisMob.getAssignment();
		MobBase courierOut = assignment.getPrimaryMob();
		String mapName = assignment.getRegionName();
		String mapFileName = assignment.getRegionFileName();
		
		// A primary mob already in the assignment is kept as the target; only without one does the
		// catjeet search run.
		if (courierOut == null){
			MobJobBase job = jobType.getJob();
			ResourceType resourceTypeCarried = thisMob.getCarriedResourcesListType();
	
			// The job must be able to trade the carried type, otherwise the sell node takes over.
			if (!job.canWorkerTrade(resourceTypeCarried)){
				switchNode(failBranch);
				return;
			}
			
			ArrayList<MobBase> allCatjeet =  mob.getMobsByAssignment(AssignmentType.CATJEET_SELLING_WARES, false);
			ArrayList<MobBase> allProvisionersSelling = mob.getMobsByAssignment(AssignmentType.SELL_RESOURCE, false);
			ArrayList<MobBase> validCatjeet = new ArrayList<MobBase>();
			
			// A catjeet qualifies only if reachable, not already the primary mob of any mob with a
			// SELL_RESOURCE assignment, and standing on a building whose base type is MARKETPLACE.
			for (MobBase m : allCatjeet){
				if (!thisMob.canReach(m, true)){
					continue;
				}
				
				// Skip catjeet that a provisioner is already selling to
				boolean hasSeller = false;
				for (MobBase m2 : allProvisionersSelling){
					if (m2.getAssignment().getPrimaryMob() == m){
						hasSeller = true;
						break;
					}
				}
				if (hasSeller){
					continue;
				}
				
				ObjectBase marketplace = object.getBuildingAtLocation(m.getTileX(), m.getTileY());
				if (marketplace != null){
					if (marketplace.getObjectFlags().getBaseType() == TileSet.MARKETPLACE){
						validCatjeet.add(m);
					}
				}
			}
			
			if (validCatjeet.size() == 0){
				switchNode(failBranch);
				return;
			}
			
			//If the market won't accept everything I'm carrying, then fail
			if (trade.getAcceptSellCount(resourceTypeCarried, thisMob.getID()) < thisMob.getCarriedResourcesList().size()){
				switchNode(failBranch);
				return;
			}
	
			// The path search returns the coordinates of the nearest catjeet, and mobFetch maps
			// those coordinates back to the mob in the list.
			OrderedPair nearestCatjeetCoordinates = pathFinder.searchForMob(thisMob.getTileX(), 
					thisMob.getTileY(), validCatjeet, false, true, thisMobFlags.getBlockMapGroup());
			courierOut = pathFinder.mobFetch(validCatjeet, nearestCatjeetCoordinates.getX(), nearestCatjeetCoordinates.getY());
		}

		// The assignment is rebuilt as COURIER_SUPPLIER_DELIVERING with the courier's current tile
		// and the carried type as pickup type; that pickup type feeds the daily send checks in
		// later steps.
		assignment.reset();
		assignment.setPrimaryMob(courierOut);
		assignment.setPrimaryCoordinates(courierOut.getTileX(), courierOut.getTileY());
		assignment.setPickupResourceType(thisMob.getCarriedResourcesListType());
		assignment.setRegionName(mapName);
		assignment.setRegionFileName(mapFileName);
		assignment.setAssignmentType(AssignmentType.COURIER_SUPPLIER_DELIVERING);
		assignment.finalizeAssignment();
		
		requestPath(courierOut.getTileX(), courierOut.getTileY());
		
		aiStep = PATHFIND_TO_COURIER;
	}
	
	
	/**
	 * Re-evaluated every tick while walking: arrival moves on to delivery, while a failed path, a
	 * missing courier, a courier no longer COURIER_PARKED, lost reach or a negative daily send
	 * amount for the region and type hands off to the sell node.
	 */
	private void pathfindToCourier() throws SlickException{
		MobBase deliveryCourier = thisMob.getAssignment().getPrimaryMob();
		Text.setVariableText("regionName", thisMob.getAssignment().getRegionName());
		thisMob.setCurrentTask(Text.getText("aiTask.deliverCourierResourceInHand.pathfindToCourier"));
		
		followMob(deliveryCourier);
		
		if (pathCompleted){
			aiStep = DELIVER_RESOURCE;
		} else if (pathFailed 
				|| deliveryCourier == null
				|| deliveryCourier.getAssignment().getAssignmentType() != AssignmentType.COURIER_PARKED
				|| !thisMob.canReach(deliveryCourier, true)
				|| migration.getDailySendAmountRemaining(thisMob.getAssignment().getRegionFileName(), 
				thisMob.getAssignment().getPickupResourceType()) < 0){
			
			switchNode(failBranch);
		} else {
			// While still walking, searchForMore may redirect to a nearby ground resource; it does
			// nothing new until the mob reaches a different tile.
			if (searchForMore()){
				aiStep = PATHFIND_TO_EXTRA_RESOURCE;
			}
		}
	}
	
	
	/**
	 * The courier's status and the daily send allowance are checked again on arrival because
	 * either may have changed during the walk.
	 */
	private void deliverResources() throws SlickException{
		MobBase courier = thisMob.getAssignment().getPrimaryMob();
		String mapName = thisMob.getAssignment().getRegionName();
		String mapFileName = thisMob.getAssignment().getRegionFileName();
		AssignmentType courierAssignment = courier.getAssignment().getAssignmentType();
		
		if (courierAssignment != AssignmentType.COURIER_PARKED 
				|| migration.getDailySendAmountRemaining(thisMob.getAssignment().getRegionFileName(), 
		thisMob.getAssignment().getPickupResourceType()) < 0){
			switchNode(failBranch);
			return;
		}
		
		// Items move one at a time until the mob is empty or the courier is full; leftovers stay
		// carried for the sell node switched to below. Each moved item grants mob XP, god XP when
		// allowed, and a store sound, so a 3-item delivery triggers them three times.
		while (thisMob.hasCarriedResources() && courier.canCarryMore()){
			ResourceBase resourceDelivery = thisMob.removeFirstCarriedResource();
			courier.addCarriedResource(resourceDelivery);			
			thisMob.awardXP(Utilities.randomInt(5) + 5);
			if (thisMobFlags.getAllowGodExperience()){ god.increaseGodXP(0.01, GodXPType.DELIVERING_RESOURCES_TO_COURIER); }
			sound.playSound(SoundType.STORE_ITEM, thisMob.getCenterPixelX(true), thisMob.getCenterPixelY(true));
		}
		
		// The courier receives the region name and file name kept in this mob's assignment.
		courier.getAssignment().setRegionName(mapName);
		courier.getAssignment().setRegionFileName(mapFileName);
		switchNode(failBranch);
	}
	
	
	/**
	 * Path failure and target validity are checked before arrival, so a resource that vanished,
	 * became threatened, became needed for a road or changed type cancels the detour even on the
	 * final tick.
	 */
	private void pathfindToExtraResource() throws SlickException{
		thisMob.setCurrentTask(Text.getText("aiTask.deliverCourierResourceInHand.pathfindToExtraResource"));
		
		runPath();

		OrderedPair o = thisMob.getAssignment().getSecondaryCoordinates();
		ResourceBase r = resource.getResourceOnGround(o.getX(), o.getY());

		if (pathFailed || r == null 
				|| (thisMobFlags.canIgnoreThreatenedTiles() && map.getMapThreatMap().isResourceThreatened(r))
				|| road.isResourceNeededForRoad(r) 
				|| r.getType() != thisMob.getCarriedResourcesListType()){
	
			// After an aborted detour the mob returns to the courier if it is still reachable,
			// otherwise it clears the assignment and searches again from FIND_WORK.
			MobBase courierTarget = thisMob.getAssignment().getPrimaryMob();
			if (courierTarget == null || !thisMob.canReach(courierTarget, true)){
				thisMob.getAssignment().reset();
				aiStep = FIND_WORK;
			} else {
				requestPath(courierTarget.getTileX(), courierTarget.getTileY());
				aiStep = PATHFIND_TO_COURIER;
			}

		} else if (pathCompleted){
			aiStep = PICKUP_EXTRA_RESOURCE;
		}
	}
	
	
	
	/**
	 * Only a resource the assignment reserved is picked up from the current tile, so an unrelated
	 * resource there is ignored; either way the mob then heads back to the courier.
	 */
	private void pickupExtraResource() throws SlickException{
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();
		Assignment assignment = thisMob.getAssignment();
		
		ResourceBase resourceOnGround = resource.getResourceOnGround(tileX, tileY);
		if (resourceOnGround != null){
			if (assignment.containsPickupResources(resourceOnGround)){
				thisMob.addCarriedResource(resourceOnGround);
				thisMob.getAssignment().removePickupResources(resourceOnGround);
			}
		}

		MobBase catjeetOut = thisMob.getAssignment().getPrimaryMob();
		if (catjeetOut == null || !thisMob.canReach(catjeetOut, true)){
			switchNode(failBranch);
			return;
		}
		
		requestPath(catjeetOut.getTileX(), catjeetOut.getTileY());
		aiStep = PATHFIND_TO_COURIER;
	}
	
	
	/**
	 * Returns true after setting secondary coordinates, reserving the resource in the pickup list
	 * and requesting a path; returns false with no path change when the mob is full, already
	 * searched from this tile, or the courier cannot send more.
	 */
	private boolean searchForMore() throws SlickException{
		if (!thisMob.canCarryMore()){
			return false;
		}
		
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();
		// Remembering the last searched tile limits searching to once per tile; a mob standing
		// still at (10,4) searches on its first tick there and skips every later tick until it
		// moves.
		if (thisMob.getWorkFindExtraResourcesLastX() == tileX && thisMob.getWorkFindExtraResourcesLastY() == tileY){
			return false;
		}
		thisMob.setWorkFindExtraResourcesLastX(tileX);
		thisMob.setWorkFindExtraResourcesLastY(tileY);
		
		Assignment assignment = thisMob.getAssignment();
		
		if (!migration.canCourierSendMore(assignment.getPrimaryMob())){
			return false;
		}
		
		ArrayList<ResourceBase> resourcesInRange = resource.getResourcesNearby(tileX, tileY, thisMobFlags.getWorkFindExtraResourcesDistance());
		if (resourcesInRange.size() > 0){
			resourcesInRange = resource.cullResourcesByDistance(tileX, tileY, 
					thisMobFlags.getWorkFindExtraResourcesDistance(), resourcesInRange, thisMobFlags.getBlockMapGroup());
			
			if (resourcesInRange.size() > 0){
			
				// Iterating backwards lets items be removed by index without skipping the element
				// after each removal.
				for (int i = resourcesInRange.size()-1; i >= 0; i--){
					ResourceBase r = resourcesInRange.get(i);
					// Candidates must match the carried type, be unassigned, not be threatened
					// when the mob avoids threats, and not be needed for a road.
					if (r.getType() != thisMob.getCarriedResourcesListType()
							|| r.isAssigned() 
							|| (thisMobFlags.canIgnoreThreatenedTiles() && map.getMapThreatMap().isResourceThreatened(r))
							|| road.isResourceNeededForRoad(r)){
						resourcesInRange.remove(i);
					}
				}
				
				if (resourcesInRange.size() > 0){
					OrderedPair pickupCoordinatesOut = pathFinder.searchForResource(thisMob.getTileX(), thisMob.getTileY(), 
							resourcesInRange, false, true, thisMobFlags.getBlockMapGroup());
					if (pickupCoordinatesOut != null){
						ResourceBase r = resource.getResourceOnGround(pickupCoordinatesOut.getX(), pickupCoordinatesOut.getY());
						assignment.setSecondaryCoordinates(r.getTileX(), r.getTileY());
						assignment.addPickupResources(r);
						requestPath(r.getTileX(), r.getTileY());
						return true;
					}
				}
			}
		}
		
		return false;
	}
	
}
