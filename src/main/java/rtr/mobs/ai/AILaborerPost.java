package rtr.mobs.ai;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.TimeModule;
import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.objects.ObjectModule;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/**
 * Laborer behavior: it claims a free slot at a reachable provisioner, walks there, and idles
 * selling labor while moving around inside it. Each tick, attemptLeave is checked first and can
 * hand off to AILaborerLeave.
 */
public class AILaborerPost extends AIBase {

  // Constants

  private static final int FIND_MARKETPLACE               = 0;

  private static final int PATHFIND_TO_MARKETPLACE        = 1;

  private static final int SELL_LABOR                     = 2;

  private static final int PATHFIND_TO_NEW_LOCATION_AT_MARKETPLACE = 3;

  // AI Branches used

  private static AIBase    resetBranch;

  private static AIBase    exitBranch;

  // Constructor

  public AILaborerPost(MobBase m) {
    super(m);
    aiName = AIBase.AIName.AI_LABORER_POST;
    interruptAll = true;
  }

  @Override
  public boolean allowRun() {
    return thisMobFlags.getAllowLaborerBehavior();
  }

  @Override
  public boolean tryRun() {
    if (allowRun() && Utilities.randomInt(thisMobFlags.getLaborerWanderBehaviorChance()) == 0) {
      return true;
    }
    return false;
  }

  @Override
  public void execute() throws SlickException {
    super.execute();

    // Check for AI interrupts
    if (interruptCheck()) {
      return;
    }

    // Set up reset and exit branches
    resetBranch = thisMob.getAIStart();
    exitBranch = thisMob.getAILaborerLeave();

    // Attempt to leave this action under certain circumstances
    // This happens right after the interrupt check.
    if (attemptLeave()) {
      switchNode(exitBranch);
      return;
    }

    switch (aiStep) {
      case FIND_MARKETPLACE:
        findMarketplace();
        break;
      case PATHFIND_TO_MARKETPLACE:
        pathfindToMarketplace();
        break;
      case SELL_LABOR:
        sellLabor();
        break;
      case PATHFIND_TO_NEW_LOCATION_AT_MARKETPLACE:
        pathfindToNewLocationAtMarketplace();
        break;
    }
  }

  // FIND_MARKETPLACE step
  private void findMarketplace() throws SlickException {
    ArrayList<ObjectBase> objectList;
    ArrayList<ObjectBase> availableMarketplaces = new ArrayList<ObjectBase>();
    ArrayList<MobBase> catjeet;
    int posted;
    ObjectBase marketplace;

    // Get all objects that provide laborer provisioners
    objectList = object.getObjectsBySortGroup(ObjectModule.ObjectSortGroup.PROVIDES_PROVISIONERS);

    // Get all Catjeet
    catjeet = mob.getMobsByType(MobBase.MobType.CATJEET_LABORER, false);

    // Find all reachable marketplace posts that don't have the maximum
    // number of provisioners
    for (ObjectBase o : objectList) {
      // Check to see if the current marketplace post can be reached
      if (!thisMob.canReach(o, true)) {
        continue;
      }

      // Check to see how many mobs are currently posted at this marketplace
      posted = 0;
      // A laborer counts as posted only if its assignment is selling labor at this exact object,
      // compared by reference.
      for (MobBase m : catjeet) {
        if (m.getAssignment().getAssignmentType() == Assignment.AssignmentType.CATJEET_SELLING_LABOR
          && m.getAssignment().getPrimaryObject() == o) {
          posted++;
        }
      }
      // A building providing 3 slots with 3 laborers posted is skipped; with 2 posted it stays
      // available.
      if (posted < o.getObjectFlags().getCatjeetProvisionersProvided()) {
        availableMarketplaces.add(o);
      }
    }

    // If no marketplace posts are available, break away
    if (availableMarketplaces.size() == 0) {
      // Having no free post at all sends the laborer away, while an unreachable search below only
      // restarts the AI.
      switchNode(exitBranch);
      return;
    }

    // Run the pathfinder to find the closest object
    OrderedPair closestMarketplace = pathFinder.searchForObject(thisMob.getTileX(), thisMob.getTileY(),
      availableMarketplaces, false, true, thisMobFlags.getBlockMapGroup());

    // If no object was reachable, continue later
    if (closestMarketplace == null) {
      switchNode(resetBranch);
      return;
    }

    // The search returns a coordinate, so the building is looked up again from it.
    marketplace = object.getBuildingAtLocation(closestMarketplace);
    OrderedPair randomCoordinate = marketplace.getRandomCoordinates(thisMob, true, true);
    // With no free coordinate the step stays FIND_MARKETPLACE, and the whole search repeats next
    // tick.
    if (randomCoordinate != null) {
      // Set assignment, path, and enter PATHFIND_TO_MARKETPLACE
      Assignment assignment = thisMob.getAssignment();
      assignment.reset();
      assignment.setPrimaryCoordinates(randomCoordinate);
      assignment.setPrimaryObject(marketplace);
      assignment.setAssignmentType(Assignment.AssignmentType.CATJEET_SELLING_LABOR);
      assignment.finalizeAssignment();
      requestPath(randomCoordinate);
      aiStep = PATHFIND_TO_MARKETPLACE;
    }
  }

  // PATHFIND_TO_MARKETPLACE step
  private void pathfindToMarketplace() throws SlickException {
    Text.setVariableText("buildingName", thisMob.getAssignment().getPrimaryObjectName());
    thisMob.setCurrentTask(Text.getText("aiTask.laborerPost.pathfindToMarketplace"));

    // Path traverse
    runPath();

    // If the mob's target object was destroyed, return to FIND_MARKETPLACE
    ObjectBase currentObject = thisMob.getAssignment().getPrimaryObject();
    // The target is checked after moving, since it can be destroyed while the mob walks there. A
    // null object also counts as gone.
    if (currentObject == null || currentObject.isDestroyed()) {
      aiStep = FIND_MARKETPLACE;
      return;
    }

    // If the path failed, return to FIND_MARKETPLACE
    if (pathFailed) {
      aiStep = FIND_MARKETPLACE;
      return;
    }

    // If the path succeeded, continue to next step
    if (pathCompleted) {
      aiStep = SELL_LABOR;
      return;
    }
  }

  // SELL_LABOR step
  private void sellLabor() throws SlickException {
    Text.setVariableText("buildingName", thisMob.getAssignment().getPrimaryObjectName());
    thisMob.setCurrentTask(Text.getText("aiTask.laborerPost.sellLabor"));

    // If the mob's target object was destroyed, reset the AI
    ObjectBase currentObject = thisMob.getAssignment().getPrimaryObject();
    // Here a lost target restarts the whole AI instead of searching for another post.
    if (currentObject == null || currentObject.isDestroyed()) {
      switchNode(resetBranch);
      return;
    }

    // Chance to pathfind to another location within the marketplace provisioners
    if (Utilities.randomInt(thisMobFlags.getLaborerWanderBehaviorChance()) == 0) {
      OrderedPair o = thisMob.getAssignment().getPrimaryObject().getRandomCoordinates(thisMob, true, true);
      if (o != null) {
        requestPath(o);
        aiStep = PATHFIND_TO_NEW_LOCATION_AT_MARKETPLACE;
        return;
      }
    }

    // Check to see if the mob is still inside of a marketplace; if not, mob can
    // probably exit
    ObjectBase marketplace = object.getBuildingAtLocation(thisMob.getTileX(), thisMob.getTileY());
    // Either a random leave roll or standing outside any building restarts the AI through the
    // start branch, not the leave branch.
    if (Utilities.randomInt(thisMobFlags.getLaborerLeaveVillageChance()) == 0 || marketplace == null) {
      switchNode(resetBranch);
      return;
    }
  }

  // PATHFIND_TO_NEW_LOCATION_AT_MARKETPLACE step
  private void pathfindToNewLocationAtMarketplace() throws SlickException {
    Text.setVariableText("buildingName", thisMob.getAssignment().getPrimaryObjectName());
    thisMob.setCurrentTask(Text.getText("aiTask.laborerPost.sellLabor"));

    // Path traverse
    runPath();

    // If the mob's target object was destroyed, return to FIND_MARKETPLACE
    ObjectBase currentObject = thisMob.getAssignment().getPrimaryObject();
    if (currentObject == null || currentObject.isDestroyed()) {
      aiStep = FIND_MARKETPLACE;
      return;
    }

    // If the path failed, return to FIND_MARKETPLACE
    if (pathFailed) {
      aiStep = FIND_MARKETPLACE;
      return;
    }

    // If the path succeeded, continue to next step
    if (pathCompleted) {
      // Moving within the post returns to SELL_LABOR without re-counting slots.
      aiStep = SELL_LABOR;
      return;
    }
  }

  // Attempt to leave under certain circumstances
  private boolean attemptLeave() {

    // Check to see if the mob should leave

    // If it is dusk time, exit if the mob passes a chance check or is hungry
    // or thirsty.
    // Else, exit if at a risk of starvation, dehydration, freezing, or overheating,
    // don't care about any other rules
    if (time.getTimeOfDay() == TimeModule.TimeOfDay.DUSK) {
      // && binds tighter than ||, so each need only counts when its flag is allowed. At dusk, the
      // hungry and thirsty search levels apply, plus a random roll.
      if (Utilities.randomInt(thisMobFlags.getLaborerLeaveVillageChance()) == 0
        || thisMobFlags.getAllowHunger() && thisMob.getHunger() < thisMobFlags.getHungerHungryFoodSearchLevel()
        || thisMobFlags.getAllowThirst() && thisMob.getThirst() < thisMobFlags.getThirstThirstyWaterSearchLevel()) {
        return true;
      }
    }
    else {
      // Outside dusk there is no random roll. Only a need below its starvation or dehydration
      // level, or a temperature beyond the freeze or overheat limit, ends the post. All
      // comparisons are strict, so a value equal to a limit does not trigger leaving.
      if (thisMobFlags.getAllowHunger() && thisMob.getHunger() < thisMobFlags.getHungerStarvationFoodSearchLevel()
        || thisMobFlags.getAllowThirst() && thisMob.getThirst() < thisMobFlags.getThirstDehydrationWaterSearchLevel()
        || thisMobFlags.getAllowThermal() && thisMob.getBodyTemp() < thisMobFlags.getThermalFreeze()
        || thisMobFlags.getAllowThermal() && thisMob.getBodyTemp() > thisMobFlags.getThermalOverheat()) {
        return true;
      }
    }
    return false;
  }

}
