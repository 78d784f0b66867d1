/*
 * Drives a hungry mob through four steps: find the nearest reachable raw vegetable tile within its
 * hunger search distance, walk there, work on it until a harvest timer passes, then eat what was
 * harvested. Each execute call runs one step chosen by aiStep, and each step either moves aiStep
 * on, sends it back to FIND_FOOD, or hands control to the mob's start branch through switchNode.
 * The mob's harvest tick is shared across calls and is reset whenever a harvest ends or is
 * abandoned.
 */
package rtr.mobs.ai;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.font.Text;
import rtr.goal.Goal;
import rtr.mobs.MobBase;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/**
 * State that makes the mob search for harvestable food resources
 */
public class AIFindFoodHarvest extends AIBase {
	/** Find food */
	private static final int FIND_FOOD = 0;
	/** Path to reach a harvestable food resource */
	private static final int PATHFIND_TO_FOOD = 1;
	/** Harvest the food resource */
	private static final int HARVEST_FOOD = 2;
	/** Eat the harvested resource */
	private static final int EAT_HARVESTED_FOOD = 3;

	/** Branch to execute after the mob gets some food */
	private static AIBase resetBranch;

	/**
	 * Constructor
	 */
	public AIFindFoodHarvest(MobBase m) {
		super(m);
		aiName = AIName.AI_FIND_FOOD_HARVEST;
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
		// Strictly below the starvation search level, so a hunger exactly equal to it does not
		// start this state.
		if(allowRun() && thisMob.getHunger() < thisMobFlags.getHungerStarvationFoodSearchLevel())
			return true;
		return false;
	}

	@Override
	public void execute() throws SlickException {
		super.execute();

		if(interruptCheck())
			return;

		// resetBranch is static and shared by every mob running this state, so it is set again on
		// each call to point at this mob's own start branch before any step can switch to it.
		resetBranch = thisMob.getAIStart();

		// Drop non-food resources that are carried
		if(thisMob.hasCarriedResources() && (thisMob.getCarriedResourcesListType().getTemplate().getFoodPerUse() <= 0 ||
		   thisMob.getCarriedResourcesListType().getTemplate().getResourceSlot() != ResourceModule.ResourceSlot.FOOD)) {
			// Only one drop happens per call, and the steps below stay paused until the carried
			// resources are food that belongs in the food slot.
			runDropResource();
			return;
		}

		switch(aiStep) {
		case FIND_FOOD:
			getHarvestWork();
			break;
		case PATHFIND_TO_FOOD:
			pathfindToFood();
			break;
		case HARVEST_FOOD:
			harvestFood();
			break;
		case EAT_HARVESTED_FOOD:
			eatHarvestedFood();
			break;
		}
	}

	/**
	 * Step 1: Find food
	 */
	private void getHarvestWork() throws SlickException {
		// A tile counts as food only if its resource value is positive and its type is raw
		// vegetable.
		ArrayList<OrderedPair> nearbyCoordinates = pathFinder.getCoordinatesInRange(thisMob.getTileX(), thisMob.getTileY(), thisMobFlags.getHungerHungryFoodSearchDistance(), false, thisMobFlags.getBlockMapGroup());
		ArrayList<OrderedPair> nearbyFoodTiles = new ArrayList<OrderedPair>();
		for(OrderedPair o : nearbyCoordinates) {
			if(resource.getResourceValues()[o.getX()][o.getY()] > 0 && resource.getResourceType()[o.getX()][o.getY()] == ResourceModule.ResourceType.RAW_VEGETABLE)
				nearbyFoodTiles.add(o);
		}

		if(nearbyFoodTiles.size() == 0) { // No food resources to harvest
			switchNode(resetBranch);
			return;
		}

		// The path search chooses among the candidate tiles; a null result means none can be
		// reached, so the mob falls back to its start branch.
		OrderedPair nearestResource = pathFinder.searchFor(thisMob.getTileX(), thisMob.getTileY(), nearbyFoodTiles, false, true, thisMobFlags.getBlockMapGroup());
		if(nearestResource != null) {
			Assignment assignment = thisMob.getAssignment();
			assignment.reset();
			assignment.setPrimaryCoordinates(nearestResource);
			// The recorded type is what goal progress is credited with when the harvest finishes.
			assignment.setPickupResourceType(resource.getResourceType()[nearestResource.getX()][nearestResource.getY()]);
			assignment.setAssignmentType(Assignment.AssignmentType.HARVESTING);
			assignment.finalizeAssignment();
			// The path is requested here so that runPath in the next step has a route to follow.
			requestPath(thisMob.getAssignment().getPrimaryCoordinates());
			aiStep = PATHFIND_TO_FOOD;
		} else {
			switchNode(resetBranch);
		}
	}

	/**
	 * Step 2: Pathfind to the harvestable food resource
	 */
	private void pathfindToFood() throws SlickException {
		thisMob.setCurrentTask(Text.getText("aiTask.findFoodHarvest.pathfindToFood"));
		runPath();
		// A failed path is checked first and ends the state; otherwise the mob stays in this step
		// until the path completes.
		if(pathFailed)
			switchNode(resetBranch);
		else if(pathCompleted)
			aiStep = HARVEST_FOOD;
	}

	/**
	 * Step 3: Harvest the food resource
	 */
	private void harvestFood() throws SlickException {
		thisMob.setCurrentTask(Text.getText("aiTask.findFoodHarvest.harvestFood"));

		// Hunger can be disabled while the mob is harvesting, so this is checked on every harvest
		// call.
		if(!thisMobFlags.getAllowHunger()) {
			switchNode(resetBranch);
			return;
		}

		Assignment assignment = thisMob.getAssignment();
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();

		// Work goes on only while the tile still has value and is the mob's own tile or one of its
		// four orthogonal neighbours; a mob at (5,5) may harvest (6,5) or (5,5) but not (6,6).
		if(resource.getResourceValues()[assignment.getPrimaryX()][assignment.getPrimaryY()] <= 0 || !((assignment.getPrimaryX() == tileX + 1 && assignment.getPrimaryY() == tileY) ||
		   (assignment.getPrimaryX() == tileX - 1 && assignment.getPrimaryY() == tileY) || (assignment.getPrimaryX() == tileX && assignment.getPrimaryY() == tileY + 1) ||
		   (assignment.getPrimaryX() == tileX && assignment.getPrimaryY() == tileY - 1) || (assignment.getPrimaryX() == tileX && assignment.getPrimaryY() == tileY))) {
			thisMob.resetHungerHarvestTimeTick();
			aiStep = FIND_FOOD;
			return;
		}

		thisMob.setPositionInteract();
		// When the target is the mob's own tile, none of these branches match and the facing is
		// left unchanged.
		if(assignment.getPrimaryX() == tileX + 1 && assignment.getPrimaryY() == tileY) {
			thisMob.setPosition(MobBase.MobPosition.EAST);
		} else if(assignment.getPrimaryX() == tileX - 1 && assignment.getPrimaryY() == tileY) {
			thisMob.setPosition(MobBase.MobPosition.WEST);
		} else if(assignment.getPrimaryX() == tileX && assignment.getPrimaryY() == tileY + 1) {
			thisMob.setPosition(MobBase.MobPosition.SOUTH);
		} else if(assignment.getPrimaryX() == tileX && assignment.getPrimaryY() == tileY - 1) {
			thisMob.setPosition(MobBase.MobPosition.NORTH);
		}

		// The tick grows by one per call, and the harvest finishes only once it is strictly
		// greater than the harvest time.
		thisMob.runHungerHarvestTimeTick(1);
		thisMob.doWork(1, 1, 1, 1);

		if(thisMob.getHungerHarvestTimeTick() > thisMobFlags.getHungerHarvestTime()) {
			thisMob.awardXP(Utilities.randomInt(5) + 5);
			if(thisMobFlags.getAllowGodExperience()) {
				god.increaseGodXP(0.03, GodModule.GodXPType.HARVESTING_RESOURCES);
				goal.updateGoalProgress(Goal.GoalType.HARVEST_RESOURCE, thisMob.getAssignment().getPickupResourceType(), 1);
			}
			// A null harvest result sends the mob back to searching with a fresh timer instead of
			// trying to eat.
			ResourceBase food = resource.harvestResource(assignment.getPrimaryX(), assignment.getPrimaryY(), true, 30);
			if(food == null) {
				thisMob.resetHungerHarvestTimeTick();
				aiStep = FIND_FOOD;
			} else {
				thisMob.equipResource(food, food.getType().getTemplate().getResourceSlot());
				thisMob.resetHungerHarvestTimeTick();
				aiStep = EAT_HARVESTED_FOOD;
			}
		}
	}

	/**
	 * Step 4: Eat the resource that was harvested
	 */
	private void eatHarvestedFood() throws SlickException {
		// At or below the breakaway level the mob keeps eating; above it, a roll of zero ends the
		// meal, so eating stops at a random point once hunger passes that level.
		if(thisMob.hasFoodResource() && thisMob.getHunger() < thisMob.getHungerMax() &&
		   (thisMob.getHunger() <= thisMobFlags.getHungerEatBreakawayLevel() || Utilities.randomInt(thisMobFlags.getHungerEatBreakawayChance()) != 0)) {
			eatFoodInInventory();
		} else {
			switchNode(resetBranch);
		}
	}
}
