/*
 * A mob behaviour node that runs while a mob is inside a building after being given a home. A
 * setup step records that building as an IN_HOME assignment. After that, each tick of the IN_HOME
 * step checks, in a fixed order, whether to leave, sleep, eat or drink. execute is called once per
 * tick. aiStep carries the step between calls. The sleeping, eating and drinking flags stay set
 * across ticks, so an activity keeps going until a breakaway roll or its limit ends it. Whenever
 * the mob is off a building tile, or a leave check passes, it leaves and switches to the wander
 * node.
 */
package rtr.mobs.ai;

import java.util.ArrayList;
import java.util.Collections;

import org.newdawn.slick.SlickException;

import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule;
import rtr.utilities.Assignment;
import rtr.utilities.Utilities;

public class AIInHome extends AIBase {

  private static final int SETUP_IN_HOME   = 0;

  private static final int IN_HOME         = 1;

  // AI Branches used

  private static AIBase    exitBranch;

  // Constructor

  public AIInHome(MobBase m) {
    super(m);
    aiName = AIBase.AIName.AI_IN_HOME;
    interruptDeath = true;
  }

  @Override
  public boolean allowRun() {
    // The node runs only when home use and home sleeping are both enabled, a non-negative home
    // index is assigned, and the mob is inside a building; whether that building is the assigned
    // home is not checked.
    if (thisMobFlags.getAllowHome() && thisMobFlags.getCanSleepHome() && thisMob.getAssignedHome() >= 0 && thisMob.isInsideBuilding()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean tryRun() {
    // There is no random gate, so the node starts whenever allowRun holds.
    return allowRun();
  }

  @Override
  public void execute() throws SlickException {
    super.execute();

    // Check for AI interrupts
    if (interruptCheck()) {
      return;
    }

    // Set up exit branch
    exitBranch = thisMob.getAIWander();

    switch (aiStep) {
      case SETUP_IN_HOME:
        setupInHome();
        break;
      case IN_HOME:
        inHome();
        break;
    }
  }

  // SETUP_IN_HOME step
  private void setupInHome() throws SlickException {

    // if the mob left their home, end this action
    ObjectBase currentBuilding = object.getBuildingAtLocation(thisMob.getTileX(), thisMob.getTileY());
    if (currentBuilding == null) {
      thisMob.leaveBuilding();
      switchNode(exitBranch);
      return;
    }

    // Set assignment
    Assignment assignment = thisMob.getAssignment();
    assignment.setPrimaryObject(currentBuilding);
    assignment.setAssignmentType(Assignment.AssignmentType.IN_HOME);
    // The step advances only after the assignment is finalized, so the next tick runs IN_HOME.
    assignment.finalizeAssignment();

    aiStep = IN_HOME;
  }

  // IN_HOME step
  private void inHome() throws SlickException {
    thisMob.setCurrentTask(Text.getText("aiTask.inHome.inHome"));

    // If the mob left their home, end this action
    ObjectBase currentBuilding = object.getBuildingAtLocation(thisMob.getTileX(), thisMob.getTileY());
    if (currentBuilding == null) {
      thisMob.leaveBuilding();
      switchNode(exitBranch);
      return;
    }

    // Chance to have the mob leave home
    if (Utilities.randomInt(thisMobFlags.getHomeLeaveWeight()) == 0) {

      // Body temperature is within a safe range
      if (thisMobFlags.getAllowThermal()) {
        // Because && binds tighter than ||, each half reads as "cannot freeze, or temp is at least
        // baseline minus 20" and "cannot overheat, or temp is at most baseline plus 20"; with
        // baseline 37 and freezing enabled, a temp of 15 is below 17, so the mob stays home.
        if ((!thisMobFlags.getCanThermalFreeze() || thisMobFlags.getCanThermalFreeze()
          && thisMob.getBodyTemp() >= thisMobFlags.getThermalBaseline() - 20)
          && (!thisMobFlags.getCanThermalOverheat() || thisMobFlags.getCanThermalOverheat()
          && thisMob.getBodyTemp() <= thisMobFlags.getThermalBaseline() + 20)) {
          thisMob.leaveBuilding();
          switchNode(exitBranch);
          return;
        }
      }

      // Health regen
      if (thisMobFlags.getAllowHealthRegen()) {
        // The mob leaves when its hit points are at or below max hit points multiplied by the
        // repair percentage.
        if (thisMob.getHitPoints() <= thisMob.getHitPointsMax() * thisMobFlags.getHealthRepairPercentage()) {
          thisMob.leaveBuilding();
          switchNode(exitBranch);
          return;
        }
      }
    }

    // Sleep
    if (thisMobFlags.getAllowSleep()) {
      // Low energy only starts sleep; sleeping stays true on later ticks until the breakaway roll
      // below clears it.
      if (thisMob.getEnergy() <= thisMobFlags.getSleepHomeEnergyLevel()) {
        sleeping = true;
      }
    }

    // While sleeping, the method returns early, so eating and drinking wait until the mob wakes.
    if (sleeping) {
      // The building's sleep bonus shortens the wait between energy gains: a delay of 60 minus 15
      // percent-off of it gives 45, and because the check is strict, energy rises on the 46th tick
      // after a reset.
      int sleepDelayModified = (int) (thisMobFlags.getSleepDelay() - Utilities.getPercentOf(thisMobFlags.getSleepDelay(),
        currentBuilding.getObjectFlags().getOccupantsSleepBonusPercentOff()));
      thisMob.setCurrentTask(Text.getText("aiTask.inHome.sleeping"));
      thisMob.runSleepDelayTick(1);
      if (thisMob.getSleepDelayTick() > sleepDelayModified) {
        thisMob.increaseEnergy(1);
        thisMob.resetSleepDelayTick();
      }

      // Chance to break away from being asleep
      if (thisMob.getEnergy() >= thisMobFlags.getSleepHomeBreakawayLevel()
        && Utilities.randomInt(thisMobFlags.getSleepHomeBreakawayChance()) == 0) {
        thisMob.resetSleepDelayTick();
        sleeping = false;
      }
      return;
    }

    // Eating
    ArrayList<ResourceModule.ResourceType> availableFoodTypes = new ArrayList<ResourceModule.ResourceType>();
    for (ResourceModule.ResourceType t : ResourceModule.ResourceType.values()) {
      if (t.getTemplate().getFoodPerUse() != 0 && currentBuilding.isResourceAvailable(t)) {
        availableFoodTypes.add(t);
      }
    }
    Collections.shuffle(availableFoodTypes);

    if (thisMobFlags.getAllowHunger() && !eating
      && thisMob.getHunger() <= thisMobFlags.getHungerInHomeEatLevel()) {
      // Eating starts only if the mob already carries food or the building has some in store.
      if (thisMob.hasFoodResource() || availableFoodTypes.size() > 0) {

        // Check to see if the mob has food in inventory; grab some from the store
        // otherwise
        if (!thisMob.hasFoodResource()) {
          // The mob takes one unit of the first shuffled type still available and equips it into
          // the resource slot set by that type's template.
          ResourceBase r = null;
          for (ResourceModule.ResourceType t : availableFoodTypes) {
            if (currentBuilding.isResourceAvailable(t)) {
              r = currentBuilding.takeStores(t);
              break;
            }
          }
          thisMob.equipResource(r, r.getType().getTemplate().getResourceSlot());
        }

        eating = true;
      }
    }
    if (eating) {
      // Eating lasts until hunger reaches its max; each tick either eats carried food or fetches
      // more from storage, so a fetch tick does not also eat.
      if (thisMob.getHunger() < thisMob.getHungerMax()) {
        // Chance to stop eating
        if (thisMob.getHunger() > thisMobFlags.getHungerEatBreakawayLevel()
          && Utilities.randomInt(thisMobFlags.getHungerEatBreakawayChance()) == 0) {
          eating = false;
          return;
        }
        // Eat food in inventory
        if (thisMob.hasFoodResource()) {
          eatFoodInInventory();
          return;
        }
        // Grab food from storage
        else {
          ResourceBase r = null;
          for (ResourceModule.ResourceType t : availableFoodTypes) {
            if (currentBuilding.isResourceAvailable(t)) {
              r = currentBuilding.takeStores(t);
              break;
            }
          }
          if (r != null) {
            thisMob.equipResource(r, r.getType().getTemplate().getResourceSlot());
          }
          else {
            // Storage is empty, so eating ends even though the mob is still below max hunger.
            eating = false;
          }
          return;
        }
      }
      // Out of hunger; cancel eating
      else {
        eating = false;
        return;
      }
    }

    // Drinking
    if (thisMobFlags.getAllowThirst() && !drinking
      && thisMob.getThirst() <= thisMobFlags.getThirstInHomeDrinkLevel()) {
      // Drinking can start from carried water, water held by the building, or stored water
      // bottles.
      if (thisMob.hasWaterResource() || currentBuilding.getTotalWater() > 0
        || currentBuilding.isResourceAvailable(ResourceModule.ResourceType.WATER_BOTTLE)) {

        // Check to see if the mob has a water bottle in inventory;
        // grab one from storage otherwise
        if (!thisMob.hasWaterResource()
          && currentBuilding.isResourceAvailable(ResourceModule.ResourceType.WATER_BOTTLE)) {
          ResourceBase r = currentBuilding.takeStores(ResourceModule.ResourceType.WATER_BOTTLE);
          thisMob.equipResource(r, r.getType().getTemplate().getResourceSlot());
        }

        drinking = true;
      }
    }
    if (drinking) {
      if (thisMob.getThirst() < thisMob.getThirstMax()) {
        // Chance to stop drinking
        if (thisMob.getThirst() > thisMobFlags.getThirstDrinkBreakawayLevel()
          && Utilities.randomInt(thisMobFlags.getThirstDrinkBreakawayChance()) == 0) {
          drinking = false;
          return;
        }
        // Drink from current in-building water
        if (currentBuilding.getTotalWater() > 0) {
          thisMob.runThirstDrinkTimeTick(1);
          if (thisMob.getThirstDrinkTimeTick() >= thisMobFlags.getThirstDrinkTime()) {
            currentBuilding.decreaseWater(1);
            thisMob.drinkWater(1);
            thisMob.resetThirstDrinkTimeTick();
          }
          return;
        }
        // Drink from water resource in inventory
        if (thisMob.hasWaterResource()) {
          drinkWaterInInventory();
          return;
        }
        // Grab water resource from storage
        else {
          // This branch is reached only when the building has no water and the mob carries none;
          // if no bottle can be taken, drinking ends.
          ResourceBase r = currentBuilding.takeStores(ResourceModule.ResourceType.WATER_BOTTLE);
          if (r != null) {
            thisMob.equipResource(r, r.getType().getTemplate().getResourceSlot());
          }
          else {
            drinking = false;
          }
          return;
        }
      }
      // Out of thirst; cancel drinking
      else {
        drinking = false;
        return;
      }
    }

  }

}
