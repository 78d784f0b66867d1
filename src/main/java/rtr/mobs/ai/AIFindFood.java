package rtr.mobs.ai;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.newdawn.slick.SlickException;

import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/**
 * High priority state that makes the mob search for food resources/resources
 * that they can use for food
 */
public class AIFindFood extends AIBase {
	/** Find food */
	private static final int FIND_FOOD = 0;
	/** Path to reach a known food resource */
	private static final int PATHFIND_TO_RESOURCE_ON_GROUND = 1;
	/** Path to reach a known food resource in a building */
	private static final int PATHFIND_TO_BUILDING = 2;
	/** Pick up a known resource that is on the ground */
	private static final int PICK_UP_RESOURCE_ON_GROUND = 3;
	/** Pick up a known resource in a building */
	private static final int PICK_UP_RESOURCE_IN_BUILDING = 4;
	/** Eat from an inventory resource */
	private static final int EAT_FOOD = 5;

	/** Branch to execute after the mob gets some food */
	private static AIBase resetBranch;

	/**
	 * Constructor
	 */
	public AIFindFood(MobBase m) {
		super(m);
		aiName = AIName.AI_FIND_FOOD;
		interruptDeath = true;
		interruptOnFire = true;
		interruptFrozen = true;
	}

	@Override
	public boolean allowRun() {
		return thisMobFlags.getAllowHunger();
	}

	@Override
	public boolean tryRun() {
		// Runs only while hunger is strictly below the starvation search level. A mob sitting
		// exactly at that level does not qualify.
		if(allowRun() && thisMob.getHunger() < thisMobFlags.getHungerStarvationFoodSearchLevel())
			return true;
		return false;
	}

	@Override
	public void execute() throws SlickException {
		super.execute();

		if(interruptCheck())
			return;

		// resetBranch is static and shared by every instance, so it is reassigned to this mob's
		// start node on each tick before any switchNode call can use it.
		resetBranch = thisMob.getAIStart();

		// Drop any non-food resource carried
		if(thisMob.hasCarriedResources() && (thisMob.getCarriedResourcesListType().getTemplate().getFoodPerUse() <= 0 ||
		   thisMob.getCarriedResourcesListType().getTemplate().getResourceSlot() != ResourceModule.ResourceSlot.FOOD)) {
			// Dropping takes the whole tick and leaves aiStep unchanged. The step machine resumes
			// once only food is carried.
			runDropResource();
			return;
		}

		switch(aiStep) {
		case FIND_FOOD:
			findFood();
			break;
		case PATHFIND_TO_RESOURCE_ON_GROUND:
			pathfindToResourceOnGround();
			break;
		case PATHFIND_TO_BUILDING:
			pathfindToBuilding();
			break;
		case PICK_UP_RESOURCE_ON_GROUND:
			pickUpResourceOnGround();
			break;
		case PICK_UP_RESOURCE_IN_BUILDING:
			pickUpResourcesInBuilding();
			break;
		case EAT_FOOD:
			eatFood();
			break;
		}
	}

	/**
	 * Step 1: Find food
	 */
	private void findFood() throws SlickException {
		// Look for resources on the ground and in buildings that can be used as food
		ArrayList<ResourceModule.ResourceType> canPickupResources = new ArrayList<ResourceModule.ResourceType>();
		// Any type with positive food per use counts as food, whatever its slot.
		for(ResourceModule.ResourceType t : ResourceModule.ResourceType.values()) {
			if(t.getTemplate().getFoodPerUse() > 0)
				canPickupResources.add(t);
		}
		ArrayList<ObjectBase> objectList = object.getObjectMasterBuildingPriorityList();
		HashMap<ResourceModule.ResourceType, ArrayList<ObjectBase>> validStoresByTypeLowestPriority = AIUtilities.createLowestPriorityStorageListHashMap(thisMob, canPickupResources, objectList);
		HashMap<ResourceModule.ResourceType, ArrayList<ResourceBase>> validResourcesOnGroundByType = AIUtilities.createAvailabeResourceList(thisMob, canPickupResources, true, thisMobFlags.getHungerHungryFoodSearchDistance());

		// Randomly go for one of those resources
		ArrayList<ObjectBase> validStoresByTypeLowestPriorityArray = null;
		ArrayList<ResourceBase> resourcesOnGroundByTypeArray = null;
		// Shuffling makes the chosen type random. The loop stops at the first type that has either
		// a reachable store or a resource on the ground.
		Collections.shuffle(canPickupResources);
		for(ResourceModule.ResourceType t : canPickupResources) {
			// Both maps must hold a list for every food type, even an empty one, because size() is
			// called on the result.
			validStoresByTypeLowestPriorityArray = validStoresByTypeLowestPriority.get(t);
			resourcesOnGroundByTypeArray = validResourcesOnGroundByType.get(t);
			if(validStoresByTypeLowestPriorityArray.size() > 0 || resourcesOnGroundByTypeArray.size() > 0)
				break;
		}
		// After the loop the two lists belong to the last type tried. If both are empty, no food
		// type had any source.
		if(validStoresByTypeLowestPriorityArray.size() == 0 && resourcesOnGroundByTypeArray.size() == 0) { // No valid food sources
			switchNode(resetBranch);
			return;
		}

		// Set up an assignment to go after it
		Assignment assignment = thisMob.getAssignment();
		assignment.reset();
		ArrayList<OrderedPair> coordinatesList = AIUtilities.createAvailabeResourceCoordinatesList(thisMob, validStoresByTypeLowestPriorityArray, resourcesOnGroundByTypeArray);
		// Stores and ground items compete together, and the nearest reachable coordinate decides
		// which kind is used.
		OrderedPair closestResourceAnywhere = pathFinder.searchFor(thisMob.getTileX(), thisMob.getTileY(), coordinatesList, false, true, thisMobFlags.getBlockMapGroup());
		ResourceBase pickupResource = resource.getResourceOnGround(closestResourceAnywhere);

		// Resource is closest and on the ground
		if(pickupResource != null && pickupResource.getType().getTemplate().getFoodPerUse() > 0 && resourcesOnGroundByTypeArray.contains(pickupResource)) {
			assignment.setPrimaryCoordinates(closestResourceAnywhere);
			assignment.addPickupResources(pickupResource);
			assignment.setAssignmentType(Assignment.AssignmentType.PICK_UP_RESOURCE_FROM_GROUND);
			assignment.finalizeAssignment();
			requestPath(closestResourceAnywhere);
			aiStep = PATHFIND_TO_RESOURCE_ON_GROUND;
			return;
		} else { // Resource is inside of a building
			// Otherwise the coordinate must belong to one of the chosen type's valid stores.
			ObjectBase pickupBuilding = object.getBuildingAtLocation(closestResourceAnywhere);
			if(pickupBuilding != null && validStoresByTypeLowestPriorityArray.contains(pickupBuilding)) {
				OrderedPair pickupOutCoordinates = pickupBuilding.getBestRandomInteractCoordinates(thisMob, true, true, true);
				assignment.setPrimaryObject(pickupBuilding);
				assignment.setPrimaryCoordinates(pickupOutCoordinates);
				// Only one resource is queued. It is the first food type the building has
				// available in shuffled order, which can differ from the type chosen above.
				for(ResourceModule.ResourceType t : canPickupResources) {
					if(pickupBuilding.isResourceAvailable(t)) {
						assignment.addPickupResources(pickupBuilding.getAvailableResource(t));
						break;
					}
				}
				assignment.setAssignmentType(Assignment.AssignmentType.PICK_UP_RESOURCE_FROM_BUILDING);
				assignment.finalizeAssignment();
				requestPath(pickupOutCoordinates);
				aiStep = PATHFIND_TO_BUILDING;
				return;
			}
		}
		// Some weirdness happened and no target of any kind was chosen
		switchNode(resetBranch);
	}

	/**
	 * Step: Reach resource on ground that can be used as food
	 */
	private void pathfindToResourceOnGround() throws SlickException {
		thisMob.setCurrentTask(Text.getText("aiTask.findFood.pathfindToResourceOnGround"));
		runPath();
		OrderedPair o = thisMob.getAssignment().getPrimaryCoordinates();
		ResourceBase r = resource.getResourceOnGround(o.getX(), o.getY());
		// Rechecked every tick while walking. The mob leaves the state if the path fails, the item
		// is gone, the item is threatened (when threatened tiles are honoured), a road needs it,
		// or it is no longer assigned.
		if(pathFailed || r == null || (thisMobFlags.canIgnoreThreatenedTiles() && map.getMapThreatMap().isResourceThreatened(r)) ||
		   road.isResourceNeededForRoad(r) || !thisMob.getAssignment().containsPickupResources(r)) {
			switchNode(resetBranch);
			return;
		}
		if(pathCompleted)
			aiStep = PICK_UP_RESOURCE_ON_GROUND;
	}

	/**
	 * Step: Pick up resource on the ground that can be used as food
	 */
	private void pickUpResourceOnGround() throws SlickException {
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();
		// Uses the tile the mob actually stands on. If the item there is not the assigned one, the
		// search restarts.
		ResourceBase r = resource.getResourceOnGround(tileX, tileY);
		if(thisMob.getAssignment().containsPickupResources(r)) {
			thisMob.equipResource(r, r.getType().getTemplate().getResourceSlot());
			aiStep = EAT_FOOD;
		} else {
			aiStep = FIND_FOOD;
		}
	}

	/**
	 * Step: Pathfind to a building with a resource that can be used as food
	 */
	private void pathfindToBuilding() throws SlickException {
		Text.setVariableText("buildingName", thisMob.getAssignment().getPrimaryObjectName());
		thisMob.setCurrentTask(Text.getText("aiTask.findFood.pathfindToBuilding"));
		runPath();
		ObjectBase currentObject = thisMob.getAssignment().getPrimaryObject();
		// Building failures restart the search inside this state, unlike ground failures, which
		// leave to the start node.
		if(currentObject == null || currentObject.isDestroyed()) {
			aiStep = FIND_FOOD;
			return;
		}
		if(thisMob.getMobFlags().canIgnoreThreatenedTiles() && map.getMapThreatMap().isObjectThreatened(currentObject)) {
			aiStep = FIND_FOOD;
			return;
		}
		if(pathFailed) {
			aiStep = FIND_FOOD;
			return;
		}
		if(pathCompleted)
			aiStep = PICK_UP_RESOURCE_IN_BUILDING;
	}

	/**
	 * Step: Pick up resource that can be used as food from inside a building
	 */
	private void pickUpResourcesInBuilding() throws SlickException {
		ObjectBase building = thisMob.getAssignment().getPrimaryObject();
		if(building == null || building.isDestroyed()) {
			aiStep = FIND_FOOD;
			return;
		}
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();
		// Check to make sure the mob is still in the correct location
		if(building != object.getBuildingAtLocation(tileX, tileY)) {
			aiStep = FIND_FOOD;
			return;
		}
		// Check to make sure the object still contains the resource
		if(building.getResourceCount(thisMob.getAssignment().getFirstPickupResources().getType()) <= 0) {
			aiStep = FIND_FOOD;
			return;
		}
		ResourceBase deliveryResource = thisMob.getAssignment().removeAndGetFirstPickupResources();
		// Tries the exact assigned item first, then falls back to any stored item of the same
		// type.
		ResourceBase r = building.takeStores(deliveryResource);
		if(r == null)
			r = building.takeStores(deliveryResource.getType());
		if(r != null) {
			thisMob.equipResource(r, r.getType().getTemplate().getResourceSlot());
			aiStep = EAT_FOOD;
		} else {
			aiStep = FIND_FOOD;
		}
	}

	/**
	 * Step: Eat a resource that can be used as food
	 */
	private void eatFood() throws SlickException {
		// Keeps eating while food is held and the mob is not full. Above the breakaway level, each
		// tick a roll of 0 ends the meal early. At or below that level, eating never breaks off.
		if(thisMob.hasFoodResource() && thisMob.getHunger() < thisMob.getHungerMax() &&
		   (thisMob.getHunger() <= thisMobFlags.getHungerEatBreakawayLevel() || Utilities.randomInt(thisMobFlags.getHungerEatBreakawayChance()) != 0)) {
			eatFoodInInventory();
		} else {
			switchNode(resetBranch);
		}
	}
}
