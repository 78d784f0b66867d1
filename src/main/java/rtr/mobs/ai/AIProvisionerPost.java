/*
 * Runs a provisioner mob's market stint: find a marketplace with a free slot, walk to a random
 * tile on it, and stand selling, with occasional moves to another tile on the same building.
 * Before each step, execute checks attemptLeave; a true result hands control to the leave node.
 * Marketplace capacity is enforced by counting other provisioners whose Assignment is a selling
 * job on the same building, so the Assignment written here is what other mobs read when they
 * count.
 */
package rtr.mobs.ai;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.TimeModule.TimeOfDay;
import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.mobs.MobBase.MobType;
import rtr.objects.ObjectBase;
import rtr.objects.ObjectModule;
import rtr.utilities.Assignment;
import rtr.utilities.Assignment.AssignmentType;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class AIProvisionerPost extends AIBase {

	private final static int FIND_MARKETPLACE = 0;
	private final static int PATHFIND_TO_MARKETPLACE = 1;
	private final static int SELL_WARES = 2;
	private final static int PATHFIND_TO_NEW_LOCATION_AT_MARKETPLACE = 3;

	/**
	 * Static and shared by all instances; execute refreshes both from the current mob on every
	 * call before they are used.
	 */
	private static AIBase resetBranch;
	private static AIBase exitBranch;


	public AIProvisionerPost(MobBase m) {
		super(m);
		aiName = AIName.AI_PROVISIONER_POST;
		interruptAll = true;
	}

	@Override
	public boolean allowRun() {
		return thisMobFlags.getAllowProvisionerBehavior();
	}

	@Override
	public boolean tryRun() {
		if(allowRun() == true) {
			// Starts only when the random roll returns 0.
			if(Utilities.randomInt(thisMobFlags.getProvisionerWanderBehaviorChance()) == 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void execute() throws SlickException {
		super.execute();
		if(interruptCheck() == true) return;

		resetBranch = thisMob.getAIStart();
		exitBranch = thisMob.getAIProvisionerLeave();

		// Checked before every step, so a mob can leave mid-walk or mid-sale.
		if(attemptLeave() == true) {
			switchNode(exitBranch);
			return;
		}

		switch(aiStep) {
			case FIND_MARKETPLACE: findMarketplace(); break;
			case PATHFIND_TO_MARKETPLACE: pathfindToMarketplace(); break;
			case SELL_WARES: sellWares(); break;
			case PATHFIND_TO_NEW_LOCATION_AT_MARKETPLACE: pathfindToNewLocationAtMarketplace(); break;
		}

	}

	private void findMarketplace() throws SlickException {
		ArrayList<ObjectBase> objectList = object.getObjectsBySortGroup(ObjectModule.ObjectSortGroup.PROVIDES_PROVISIONERS);
		ArrayList<ObjectBase> availableMarketplaces = new ArrayList<ObjectBase>();
		ArrayList<MobBase> catjeet = mob.getMobsByType(MobType.CATJEET_PROVISIONER, false);
		// Marketplaces already holding as many selling provisioners as the building provides are
		// skipped. This mob is not counted, so it never blocks itself.
		for(ObjectBase o : objectList) {
			if(thisMob.canReach(o, true) == false) continue;
			
			int posted = 0;
			for(MobBase m : catjeet) {
				if(m != thisMob && m.getAssignment().getAssignmentType() == AssignmentType.CATJEET_SELLING_WARES &&
					m.getAssignment().getPrimaryObject() == o) {
						posted++;
				}
			}
			
			if(posted < o.getObjectFlags().getCatjeetProvisionersProvided()) {
				availableMarketplaces.add(o);
			}
		}

		// With no free reachable marketplace, the provisioner goes to the leave node rather than
		// back to start.
		if(availableMarketplaces.size() == 0) {
			switchNode(exitBranch);
			return;
		}

		OrderedPair closestMarketplace = pathFinder.searchForObject(thisMob.getTileX(), thisMob.getTileY(), availableMarketplaces,
			false, true, thisMobFlags.getBlockMapGroup());

		// No path result sends the mob to start, unlike the leave taken when no marketplace has
		// room.
		if(closestMarketplace == null) {
			switchNode(resetBranch);
			return;
		}

		ObjectBase marketplace = object.getBuildingAtLocation(closestMarketplace);

		OrderedPair randomCoordinate = marketplace.getRandomCoordinates(thisMob, true, true);

		// If the building has no usable random tile, aiStep stays unchanged, so the search runs
		// again next tick.
		if(randomCoordinate != null) {

			Assignment assignment = thisMob.getAssignment();
			assignment.reset();
			assignment.setPrimaryCoordinates(randomCoordinate);
			assignment.setPrimaryObject(marketplace);
			assignment.setAssignmentType(AssignmentType.CATJEET_SELLING_WARES);
			assignment.finalizeAssignment();

			requestPath(randomCoordinate);
			aiStep = PATHFIND_TO_MARKETPLACE;
		}
	}

	private void pathfindToMarketplace() throws SlickException {
		Text.setVariableText("buildingName", thisMob.getAssignment().getPrimaryObjectName());
		thisMob.setCurrentTask(Text.getText("aiTask.provisionerPost.pathfindToMarketplace"));
		runPath();

		ObjectBase currentObject = thisMob.getAssignment().getPrimaryObject();

		// The building is checked before the path result, so a destroyed marketplace restarts the
		// search even if the path succeeded.
		if(currentObject == null || currentObject.isDestroyed() == true) {
			aiStep = FIND_MARKETPLACE;
			return;
		}

		if(pathFailed == true) {
			aiStep = FIND_MARKETPLACE;
			return;
		}

		if(pathCompleted == true) {
			aiStep = SELL_WARES;
		}
	}

	private void sellWares() throws SlickException {
		Text.setVariableText("buildingName", thisMob.getAssignment().getPrimaryObjectName());
		thisMob.setCurrentTask(Text.getText("aiTask.provisionerPost.sellWares"));

		ObjectBase currentObject = thisMob.getAssignment().getPrimaryObject();

		if(currentObject == null || currentObject.isDestroyed() == true) {
			switchNode(resetBranch);
			return;
		}

		// While selling, the random roll sometimes moves the mob to another tile on the same
		// marketplace. A null tile just keeps it selling where it is.
		if(Utilities.randomInt(thisMobFlags.getProvisionerWanderBehaviorChance()) == 0) {
			OrderedPair o = thisMob.getAssignment().getPrimaryObject().getRandomCoordinates(thisMob, true, true);
			if(o != null) {
				requestPath(o);
				aiStep = PATHFIND_TO_NEW_LOCATION_AT_MARKETPLACE;
				return;
			}
		}

		ObjectBase marketplace = object.getBuildingAtLocation(thisMob.getTileX(), thisMob.getTileY());

		// The stint ends on a leave-chance roll, or if the mob's tile no longer has a building;
		// both go to start, not to the leave node.
		if(Utilities.randomInt(thisMobFlags.getProvisionerLeaveVillageChance()) == 0 || marketplace == null) {
			switchNode(resetBranch);
			return;
		}
	}

	/**
	 * Same checks as the first walk to the marketplace, but it shows the selling task text and
	 * returns to SELL_WARES on arrival.
	 */
	private void pathfindToNewLocationAtMarketplace() throws SlickException {
		Text.setVariableText("buildingName", thisMob.getAssignment().getPrimaryObjectName());
		thisMob.setCurrentTask(Text.getText("aiTask.provisionerPost.sellWares"));
		runPath();

		ObjectBase currentObject = thisMob.getAssignment().getPrimaryObject();

		if(currentObject == null || currentObject.isDestroyed() == true) {
			aiStep = FIND_MARKETPLACE;
			return;
		}

		if(pathFailed == true) {
			aiStep = FIND_MARKETPLACE;
			return;
		}

		if(pathCompleted == true) {
			aiStep = SELL_WARES;
		}
	}

	private boolean attemptLeave() {
		// At dusk, mere hunger or thirst, or a random roll, is enough to leave. At other times
		// only starvation, dehydration, freezing or overheating triggers it, each only if its need
		// is enabled.
		if(time.getTimeOfDay() == TimeOfDay.DUSK) {
			if(Utilities.randomInt(thisMobFlags.getProvisionerLeaveVillageChance()) == 0 ||
				(thisMobFlags.getAllowHunger() == true && thisMob.getHunger() < thisMobFlags.getHungerHungryFoodSearchLevel()) ||
				(thisMobFlags.getAllowThirst() == true && thisMob.getThirst() < thisMobFlags.getThirstThirstyWaterSearchLevel())) {
					return true;
			}
		}
		else if((thisMobFlags.getAllowHunger() == true && thisMob.getHunger() < thisMobFlags.getHungerStarvationFoodSearchLevel()) ||
			(thisMobFlags.getAllowThirst() == true && thisMob.getThirst() < thisMobFlags.getThirstDehydrationWaterSearchLevel()) ||
			(thisMobFlags.getAllowThermal() == true && thisMob.getBodyTemp() < thisMobFlags.getThermalFreeze()) ||
			(thisMobFlags.getAllowThermal() == true && thisMob.getBodyTemp() > thisMobFlags.getThermalOverheat())
			) {
				return true;
		}

		return false;
	}

}
