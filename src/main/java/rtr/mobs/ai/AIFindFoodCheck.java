package rtr.mobs.ai;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/**
 * Branch state that checks if the mob should drop anything and search for food
 */
public class AIFindFoodCheck extends AIBase {
	/** Branch to execute if the check fails */
	private static AIBase resetBranch;
	/** Branch representing returning home and eating */
	private static AIBase exitBranchGoHome;
	/** Branch representing finding food and eating it */
	private static AIBase exitBranchFood;
	/** Branch representing finding a harvestable food resource and eating it when harvested */
	private static AIBase exitBranchHarvestFood;

	/**
	 * Constructor
	 */
	public AIFindFoodCheck(MobBase m) {
		super(m);
		aiName = AIBase.AIName.AI_FIND_FOOD_CHECK;
		// Any interrupt aborts this check.
		interruptAll = true;
	}

	@Override
	public boolean allowRun() {
		return thisMobFlags.getAllowHunger();
	}

	@Override
	public boolean tryRun() {
		// Random gate first, so the hunger tests run only on a roll of 0. A mob qualifies when
		// hungry, or when at snack level while already holding food.
		if(allowRun() && Utilities.randomInt(thisMobFlags.getHungerFindFoodChance()) == 0) {
			if(thisMob.getHunger() <= thisMobFlags.getHungerHungryFoodSearchLevel() ||
			   (thisMob.getHunger() <= thisMobFlags.getHungerSnackSearchLevel() && thisMob.hasFoodResource()))
				return true;
		}
		return false;
	}

	@Override
	public void execute() throws SlickException {
		super.execute();

		if(interruptCheck())
			return;

		// These branches are static and shared, so they are refreshed for this mob before any
		// switch.
		resetBranch = thisMob.getAIStart();
		exitBranchGoHome = thisMob.getAIGoHome();
		exitBranchFood = thisMob.getAIFindFood();
		exitBranchHarvestFood = thisMob.getAIFindFoodHarvest();

		findFood();
	}

	/**
	 * Step 1: Search for food
	 */
	private void findFood() throws SlickException {
		// Eat food from inventory if possible
		if(thisMob.getHunger() >= thisMob.getHungerMax() || (thisMob.getHunger() > thisMobFlags.getHungerEatBreakawayLevel() &&
		   Utilities.randomInt(thisMobFlags.getHungerEatBreakawayChance()) == 0)) {
			switchNode(resetBranch);
			return;
		}
		// Eats from inventory only when nothing else is being carried.
		if(thisMob.hasFoodResource() && !thisMob.hasCarriedResources()) {
			eatFoodInInventory();
			return;
		}
		// Check to see if there is any food at home
		if(thisMob.getHunger() <= thisMobFlags.getHungerHungryFoodSearchLevel() && thisMobFlags.getAllowHome() && thisMob.getAssignedHome() >= 0) {
			for(ResourceModule.ResourceType t : ResourceModule.ResourceType.values()) {
				if(t.getTemplate().getFoodPerUse() != 0 && ((ObjectBase) object.getObjects().get(thisMob.getAssignedHome())).getResourceCount(t) > 0) { // Food at home
					switchNode(exitBranchGoHome);
					return;
				}
			}
		}
		// Every search below runs only at or below the starvation level. Otherwise the mob returns
		// to the start node.
		if(thisMob.getHunger() <= thisMobFlags.getHungerStarvationFoodSearchLevel()) {
			// Drop non-food resources to carry food
			if(thisMob.hasCarriedResources()) {
				// With an empty food slot, a carried food item is equipped instead of dropping
				// everything. The next tick then re-evaluates.
				if(thisMob.getInventoryFoodSlot() == null) {
					for(ResourceBase r : thisMob.getCarriedResourcesList()) {
						if(r.getType().getTemplate().getFoodPerUse() > 0 &&
						   r.getType().getTemplate().getResourceSlot() == ResourceModule.ResourceSlot.FOOD) { // Food found in inventory
							thisMob.equipResource(r, r.getType().getTemplate().getResourceSlot());
							return;
						}
					}
				}
				runDropResource();
				return;
			}
			// Check for food on the ground, nearby
			for(ResourceModule.ResourceType t : ResourceModule.ResourceType.values()) {
				// The global ground count is a cheap precheck before scanning nearby tiles.
				if(t.getTemplate().getFoodPerUse() != 0 && resource.getResourceGround(t, false) > 0) { // Food available on ground
					// Check for food within X spaces
					boolean foundFoodNearby = false;
					ArrayList<ResourceBase> resourcesOnGround = resource.getResourcesNearby(thisMob.getTileX(), thisMob.getTileY(), thisMobFlags.getHungerHungryFoodSearchDistance());
					for(ResourceBase r : resourcesOnGround) {
						if(r.getType() == t) {
							foundFoodNearby = true;
							break;
						}
					}
					if(foundFoodNearby) { // Food nearby
						// Remove inaccessible resources
						if(resourcesOnGround.size() > 0)
							resource.cullResourcesByDistance(thisMob.getTileX(), thisMob.getTileY(), thisMobFlags.getHungerHungryFoodSearchDistance() * 2, resourcesOnGround, thisMobFlags.getBlockMapGroup());
						// If culling removed everything, the check falls back to all ground
						// resources in the village.
						if(resourcesOnGround.size() == 0)
							resourcesOnGround = resource.getResourcesOnGroundInVillage();
						for(ResourceBase r : resourcesOnGround) {
							if(r.getType() == t) { // Food found
								switchNode(exitBranchFood);
								return;
							}
						}
					}
				}
			}
			// Check for food in buildings of the mob's own or friendly groups
			ArrayList<ObjectBase> objectList = object.getObjectMasterBuildingPriorityList();
			for(ResourceModule.ResourceType t : ResourceModule.ResourceType.values()) {
				if(t.getTemplate().getFoodPerUse() != 0) {
					for(ObjectBase objectCheck : objectList) {
						// Skips buildings that belong neither to the mob's group nor to a friendly
						// group.
						if(thisMob.getMobGroup() != objectCheck.getObjectFlags().getMobGroup() && !thisMob.getFriendlyMobGroups().contains(objectCheck.getObjectFlags().getMobGroup()))
							continue;
						if(!objectCheck.getObjectFlags().canBuildingStore(t))
							continue;
						if(thisMob.canReach(objectCheck, true) && objectCheck.isInRange()) {
							if(objectCheck.isResourceAvailable(t)) {
								switchNode(exitBranchFood);
								return;
							}
						}
					}
				}
			}
			// Check for vegetation nearby that can be harvested
			ArrayList<OrderedPair> nearbyCoordinates = pathFinder.getCoordinatesInRange(thisMob.getTileX(), thisMob.getTileY(), thisMobFlags.getHungerHungryFoodSearchDistance(), false, thisMobFlags.getBlockMapGroup());
			// Only RAW_VEGETABLE tiles with a positive value count as harvestable. This is the
			// same test AIFindFoodHarvest uses.
			for(OrderedPair o : nearbyCoordinates) {
				if(resource.getResourceValues()[o.getX()][o.getY()] > 0 && resource.getResourceType()[o.getX()][o.getY()] == ResourceModule.ResourceType.RAW_VEGETABLE) {
					switchNode(exitBranchHarvestFood);
					return;
				}
			}
		}
		// No food source found, so the mob returns to the start node.
		switchNode(resetBranch);
	}
}
