/*
 * Drives a mob through equipping one item it wants, either from the ground or from a store
 * building, as a small state machine keyed on aiStep. findEquipment lists the desired resource
 * types, gathers candidate buildings and ground items, and tries types from the highest item level
 * down. For the first type whose nearest match is valid, it fills the mob's Assignment, requests a
 * path and moves to one of two pathfind steps. Each pathfind step rechecks its target on every
 * tick and hands off to a matching equip step once the path completes. Any failed check falls back
 * to FIND_EQUIPMENT or to the mob's start node.
 */
package rtr.mobs.ai;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule;
import rtr.resources.ResourceModule.ResourceSlot;
import rtr.resources.ResourceModule.ResourceType;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class AIEquipResource extends AIBase {

	/**
	 * Values of aiStep, which execute reads on every tick to choose the routine to run; each
	 * routine sets the next value or leaves the node.
	 */
	private static final int FIND_EQUIPMENT = 0;
	private static final int PATHFIND_TO_EQUIPMENT_ON_GROUND = 1;
	private static final int PATHFIND_TO_BUILDING = 2;
	private static final int EQUIP_EQUIPMENT_ON_GROUND = 3;
	private static final int EQUIP_EQUIPMENT_IN_BUILDING = 4;
	
	/**
	 * Static, so one value is shared by every instance; execute reloads it from the current mob
	 * before any step can call switchNode with it.
	 */
	private static AIBase resetBranch;
	
	public AIEquipResource(MobBase mob) {
		super(mob);
		
		aiName = AIName.AI_EQUIP_RESOURCE;
		
		interruptAll = true;
	}

	@Override
	public boolean allowRun() {
		// Only mobs whose flags allow an inventory may run this behaviour.
		if (thisMobFlags.getAllowInventory()){
			return true;
		}else{
			return false;
		}
	}
	
	@Override
	public boolean tryRun() {
		// Adds a random gate on top of allowRun: it runs only when Utilities.randomInt with the
		// mob's inventory search chance returns zero.
		if (allowRun() && (Utilities.randomInt(thisMobFlags.getInventorySearchChance()) == 0)){return true;}else{return false;}
	}
	
	@Override
	public void execute() throws SlickException {
		super.execute();
		if (interruptCheck()){return;}
		
		// Refreshed after the interrupt check so the step routines below switch back to this mob's
		// own start node.
		resetBranch = thisMob.getAIStart();
		
		switch (aiStep){
		case FIND_EQUIPMENT:
			findEquipment();
			break;
		case PATHFIND_TO_EQUIPMENT_ON_GROUND:
			pathfindToEquipmentOnGround();
			break;
		case PATHFIND_TO_BUILDING:
			pathfindToBuilding();
			break;
		case EQUIP_EQUIPMENT_ON_GROUND:
			equipEquipmentOnGround();
			break;
		case EQUIP_EQUIPMENT_IN_BUILDING:
			equipEquipmentInBuilding();
			break;
		}
	}
	
	private void findEquipment()throws SlickException {
		
		Assignment assignment = thisMob.getAssignment();
		// Clears the previous assignment so that pickup resources from an earlier search are not
		// carried over into this one.
		assignment.reset();
		
		//find items that can be equipped and build arraylist of those resources that this mob wants
		ArrayList<ResourceType> canEquipResources = new ArrayList<ResourceType>();
		for (ResourceType type : ResourceModule.ResourceType.values()){
			if (thisMob.isDesiredItem(type)){
				canEquipResources.add(type);
			}
		}
		
		// A mob that desires nothing returns to its start node without searching.
		if (canEquipResources.size() <= 0){
			switchNode(resetBranch);
			return;
		}
		
		//build list of equipment objects
		ArrayList<ObjectBase> objectList = object.getObjectMasterBuildingPriorityList();
		ArrayList<ObjectBase> validEquipmentObjects = new ArrayList<ObjectBase>();
		// Buildings count as sources only when the flags allow it, and only those with no occupant
		// limit or the mob's own assigned home; otherwise the list stays empty and only ground
		// items are searched.
		if (thisMobFlags.getAllowInventoryEquipBuildings()){
			for (ObjectBase o : objectList){
				if (o.getObjectFlags().getOccupantsMax() <= 0 || thisMob.getAssignedHome() == o.getID()){
					validEquipmentObjects.add(o);
				}
			}
		}
		

		HashMap<ResourceType, ArrayList<ObjectBase>> validStoresByTypeLowestPriority = AIUtilities.createLowestPriorityStorageListHashMap(thisMob, canEquipResources, validEquipmentObjects);
		HashMap<ResourceType, ArrayList<ResourceBase>> validResourcesOnGroundByType = AIUtilities.createAvailabeResourceList(thisMob, canEquipResources, thisMobFlags.getCanInventorySearchVillage(), thisMobFlags.getInventoryNearbyResourcesOnGroundDistance());

		//randomly shuffle the list of resources to equip, then order it by item level, highest first.
		Collections.shuffle(canEquipResources);
		Collections.sort(canEquipResources, new Comparator<ResourceType>(){
			@Override
			public int compare(ResourceType m1, ResourceType m2){ 
		        if (m1 == m2){return 0;}
		        return m1.getTemplate().getItemLevel() - m2.getTemplate().getItemLevel();
	    	}});
		Collections.reverse(canEquipResources);
		
		for(ResourceType pickupType: canEquipResources){
			ArrayList<ObjectBase> validStoresByTypeLowestPriorityArray = validStoresByTypeLowestPriority.get(pickupType);
			ArrayList<ResourceBase> resourcesOnGroundByTypeArray = validResourcesOnGroundByType.get(pickupType);
			
			//if there isn't anything that matches the desired resource, skip the rest.
			if (validStoresByTypeLowestPriorityArray.size() == 0 && resourcesOnGroundByTypeArray.size() == 0){
				continue;
			}else{
				ArrayList<OrderedPair> coordinatesList;
				//build list of coordinates that will be used for the search.
				coordinatesList = AIUtilities.createAvailabeResourceCoordinatesList(thisMob, validStoresByTypeLowestPriorityArray, resourcesOnGroundByTypeArray);
				
				// Finds the reachable coordinate nearest the mob among both building and ground
				// candidates, so one search decides whether ground or store is closer.
				OrderedPair closestResourceAnywhere = pathFinder.searchFor(thisMob.getTileX(), thisMob.getTileY(), coordinatesList, false, true, thisMobFlags.getBlockMapGroup());
				//find out what this target is; resource or object
				ResourceBase pickupResource = resource.getResourceOnGround(closestResourceAnywhere);
				// The ground item at the found tile is used only if it has the wanted type and was
				// in the candidate list, because another item may lie on that tile.
				if (pickupResource != null && pickupResource.getType() == pickupType && resourcesOnGroundByTypeArray.contains(pickupResource)){
					//resource it is. setup the assignment and go pathfind
					assignment.setPrimaryCoordinates(closestResourceAnywhere);
					assignment.addPickupResources(pickupResource);
					assignment.setAssignmentType(Assignment.AssignmentType.EQUIP_RESOURCE);
					assignment.finalizeAssignment();
					requestPath(closestResourceAnywhere);
					aiStep = PATHFIND_TO_EQUIPMENT_ON_GROUND;
					return;
				}else{
					//get the building at the location
					ObjectBase pickupBuilding = object.getBuildingAtLocation(closestResourceAnywhere);
					if (pickupBuilding != null && validStoresByTypeLowestPriorityArray.contains(pickupBuilding)){
						//building it is. setup the assignment and go pathfind
						OrderedPair pickupOutCoordinates = pickupBuilding.getBestRandomInteractCoordinates(thisMob, true, false, true);
						assignment.setPrimaryObject(pickupBuilding);
						assignment.setPrimaryCoordinates(pickupOutCoordinates);
						assignment.addPickupResources(pickupBuilding.getAvailableResource(pickupType));
						assignment.setAssignmentType(Assignment.AssignmentType.EQUIP_RESOURCE);
						assignment.finalizeAssignment();
						requestPath(pickupOutCoordinates);
						aiStep = PATHFIND_TO_BUILDING;
						return;
					}
				}
			}
		}
		// Reached when no desired type had a valid ground item or store, so the mob gives up.
		switchNode(resetBranch);
	}
	
	private void pathfindToEquipmentOnGround()throws SlickException {		
		thisMob.setCurrentTask(Text.getText("aiTask.equipResource.pathfindToEquipmentOnGround"));
		
		// Advances the path once per tick; the checks that follow decide whether to keep walking,
		// equip or search again.
		runPath();
		OrderedPair o = thisMob.getAssignment().getPrimaryCoordinates();
		ResourceBase r = resource.getResourceOnGround(o.getX(), o.getY());

		// Keeps walking only while the path has not failed, the item is still on the target tile
		// and still in the assignment, is not needed for a road, and passes the threat-map check;
		// otherwise the search restarts.
		if (!pathFailed && r != null && (!thisMobFlags.canIgnoreThreatenedTiles() || !map.getMapThreatMap().isResourceThreatened(r)) && !road.isResourceNeededForRoad(r) && thisMob.getAssignment().containsPickupResources(r)){
			if (pathCompleted){
				aiStep = EQUIP_EQUIPMENT_ON_GROUND;
			}
		}else{
			aiStep = FIND_EQUIPMENT;
		}
		
		return;
	}
	
	private void equipEquipmentOnGround()throws SlickException {		
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();
		
		// Equips only what lies on the mob's current tile, so this depends on the completed path
		// ending on the item.
		ResourceBase resourceOnGround = resource.getResourceOnGround(tileX, tileY);
		if (resourceOnGround == null){
			switchNode(resetBranch);
			return;
		}

		// The item on the tile may not be the one assigned, for example after it was replaced, in
		// which case the search restarts.
		if (thisMob.getAssignment().containsPickupResources(resourceOnGround)){
			thisMob.equipResource(resourceOnGround, resourceOnGround.getType().getTemplate().getResourceSlot());
			thisMob.awardXP(Utilities.randomInt(2) + 1);
			if (thisMobFlags.getAllowGodExperience()){
				god.increaseGodXP(0.01, GodModule.GodXPType.EQUIPING_RESOURCES);
			}
			// Shows the icon for the slot the item was equipped into, then the behaviour ends.
			getFloater(resourceOnGround.getType().getTemplate().getResourceSlot());
			switchNode(resetBranch);
		}else{
			aiStep = FIND_EQUIPMENT;
		}
		return;
	}

	private void pathfindToBuilding()throws SlickException {
		Text.setVariableText("buildingName", thisMob.getAssignment().getPrimaryObjectName());
		thisMob.setCurrentTask(Text.getText("aiTask.equipResource.pathfindToBuilding"));
		
		runPath();
		ObjectBase currentObject = thisMob.getAssignment().getPrimaryObject();
		// The target building can be destroyed while the mob walks, so it is checked before the
		// path result.
		if (currentObject == null || currentObject.isDestroyed()){
			aiStep = FIND_EQUIPMENT;
			return;
		}
		
		if (pathFailed){
			aiStep = FIND_EQUIPMENT;
			return;
		}
		if (pathCompleted){
			aiStep = EQUIP_EQUIPMENT_IN_BUILDING;
		}
		
		return;
	}
	
	private void equipEquipmentInBuilding()throws SlickException {		
		ObjectBase building = thisMob.getAssignment().getPrimaryObject();
		if (building == null || building.isDestroyed()){
			aiStep = FIND_EQUIPMENT;
			return;
		}
		
		// The mob must be standing inside the assigned building's footprint; arriving anywhere
		// else restarts the search.
		if (building == object.getBuildingAtLocation(thisMob.getTileX(), thisMob.getTileY())){
			if (building.getResourceCount(thisMob.getAssignment().getFirstPickupResources().getType()) <= 0){
				//skip, something else took the resources while this mob was on the way.
				aiStep = FIND_EQUIPMENT;
				return;
			}
			// Removes the planned item from the assignment before taking it, so a retry starts
			// without it.
			ResourceBase equipResource = thisMob.getAssignment().removeAndGetFirstPickupResources();
			//try and select the one resource that was selected initially. if that isn't available, take out the type of that resource
			ResourceBase r = building.takeStores(equipResource);
			if (r == null){
				r = building.takeStores(equipResource.getType());
			}
			if (r != null){
				thisMob.equipResource(r, r.getType().getTemplate().getResourceSlot());
				thisMob.awardXP(Utilities.randomInt(2) + 1);
				if (thisMobFlags.getAllowGodExperience()){
					god.increaseGodXP(0.01, GodModule.GodXPType.EQUIPING_RESOURCES);
				}
				getFloater(r.getType().getTemplate().getResourceSlot());
				switchNode(resetBranch);
				return;
			}else{
				aiStep = FIND_EQUIPMENT;
			}
		}else{
			aiStep = FIND_EQUIPMENT;
		}
		
		return;
	}
	
	private void getFloater(ResourceSlot s) throws SlickException{
		// Spawns a floating slot icon 4 pixels to the right of the mob; a slot not listed here
		// shows no icon.
		switch (s){
		case HEAD:
			font.newFloater("iconHeadSlot", thisMob.getMobX()+4, thisMob.getMobY());
			break;
		case CHEST:
			font.newFloater("iconChestSlot", thisMob.getMobX()+4, thisMob.getMobY());
			break;
		case MELEE_WEAPON:
			font.newFloater("iconMeleeWeaponSlot", thisMob.getMobX()+4, thisMob.getMobY());
			break;
		case SHIELD:
			font.newFloater("iconShieldSlot", thisMob.getMobX()+4, thisMob.getMobY());
			break;
		case TOOL:
			font.newFloater("iconToolSlot", thisMob.getMobX()+4, thisMob.getMobY());
			break;
		case RECOVERY:
			font.newFloater("iconRecoverySlot", thisMob.getMobX()+4, thisMob.getMobY());
			break;
		case WATER:
			font.newFloater("iconWaterSlot", thisMob.getMobX()+4, thisMob.getMobY());
			break;
		case FOOD:
			font.newFloater("iconFoodSlot", thisMob.getMobX()+4, thisMob.getMobY());
			break;
		case RANGED_WEAPON:
			font.newFloater("iconRangedWeaponSlot", thisMob.getMobX()+4, thisMob.getMobY());
			break;
		case RANGED_WEAPON_AMMO:
			font.newFloater("iconRangedWeaponAmmoSlot", thisMob.getMobX()+4, thisMob.getMobY());
			break;
		}
		
	}
}
