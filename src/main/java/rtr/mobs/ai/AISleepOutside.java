/*
 * Lets a tired mob nap outdoors, near its home or a nearby building when one is reachable. tryRun
 * starts it only when the mob's energy is low and a random roll passes. Execute first drops any
 * carried resources, then runs one aiStep per call: findSafeLocation picks a target or falls back
 * to sleeping in place, pathfindToSafeLocation walks there, and sleepOutside restores energy. A
 * random breakaway roll ends the sleep once energy is high enough.
 */
package rtr.mobs.ai;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class AISleepOutside extends AIBase {

  private final static int FIND_SAFE_LOCATION = 0;
  private final static int PATHFIND_TO_SAFE_LOCATION = 1;
  private final static int SLEEP_OUTSIDE = 2;

  private static AIBase resetBranch;

  public AISleepOutside(MobBase m) {
    super(m);
    aiName = AIName.AI_SLEEP_OUTSIDE;
    interruptAggroMobs = true;
    interruptStuck = true;
    interruptDeath = true;
    interruptOnFire = true;
    interruptFrozen = true;
  }

  @Override
  public boolean allowRun() {
    return thisMobFlags.getAllowSleep();
  }

  @Override
  public boolean tryRun() {
    // All four conditions must hold; the last gives a one in getSleepOutsideChance roll on each
    // call.
    if (allowRun()
        && thisMob.getEnergy() <= thisMobFlags.getSleepOutsideEnergyLevel()
        && thisMobFlags.getCanSleepOutside()
        && Utilities.randomInt(thisMobFlags.getSleepOutsideChance()) == 0) {
      return true;
    }
    return false;
  }

  /**
   * Execution; will not continue execution if interrupted
   */

  @Override
  public void execute() throws SlickException {
    super.execute();
    if (interruptCheck()) {
      return;
    }
    resetBranch = thisMob.getAIStart();
    // While anything is carried, no step runs and aiStep stays unchanged until the hands are
    // empty.
    if (thisMob.hasCarriedResources()) {
      runDropResource();
      return;
    }
    switch(aiStep) {
      case FIND_SAFE_LOCATION:
        findSafeLocation();
        break;
      case PATHFIND_TO_SAFE_LOCATION:
        pathfindToSafeLocation();
        break;
      case SLEEP_OUTSIDE:
        sleepOutside();
        break;
    }
  }

  private void findSafeLocation() throws SlickException {
    ObjectBase targetObject = null;
    // Home is preferred only when the flag is set, an assigned home exists (-1 means none) and it
    // is reachable.
    if (thisMobFlags.getCanSleepOutsidePreferHome() && thisMob.getAssignedHome() != -1) {
      ObjectBase home = (ObjectBase) object.getObjects().get(thisMob.getAssignedHome());
      if (home != null && thisMob.canReach(home)) {
        targetObject = home;
      }
    }
    if (targetObject == null) {
      ArrayList<ObjectBase> objectsInRange = object.getObjectsNearby(thisMob, 16);
      // Walking the list backwards keeps removals from shifting elements that have not been
      // checked yet.
      for (int x = objectsInRange.size() - 1; x >= 0; x--) {
        // Skip walls
        if (objectsInRange.get(x).getObjectFlags().getBaseType().getTileSetTemplate().getType() == MapTilesLoader.TileSetType.WALL) {
          objectsInRange.remove(x);
        }
      }
      if (objectsInRange.size() > 0) {
        objectsInRange = object.cullObjectsByDistance(thisMob.getTileX(), thisMob.getTileY(), 160, objectsInRange, thisMobFlags.getBlockMapGroup());
      }
      if (objectsInRange.size() > 0) {
        thisMob.setCurrentTask(Text.getText("aiTask.sleepOutside.findSafeLocation"));
        targetObject = objectsInRange.get(Utilities.randomInt(objectsInRange.size()));
      }
    }
    // With no target the mob sleeps where it stands and skips pathfinding.
    if (targetObject == null) {
      aiStep = SLEEP_OUTSIDE;
      return;
    }
    OrderedPair coordinates = targetObject.getRandomCoordinates(thisMob, true, false);
    requestPath(coordinates);
    aiStep = PATHFIND_TO_SAFE_LOCATION;
  }

  private void pathfindToSafeLocation() throws SlickException {
    thisMob.setCurrentTask(Text.getText("aiTask.sleepOutside.pathfindToSafeLocation"));
    runPath();
    // A failed path abandons the sleep entirely instead of picking another spot.
    if (pathFailed) {
      switchNode(resetBranch);
      return;
    }
    if (pathCompleted) {
      thisMob.setPositionSleep();
      // Restart the sprite animation from its first frame
      thisMob.getSprite().restart();
      aiStep = SLEEP_OUTSIDE;
    }
  }

  private void sleepOutside() throws SlickException {
    thisMob.setCurrentTask(Text.getText("aiTask.sleepOutside.sleepOutside"));
    thisMob.setPositionSleep();
    thisMob.runSleepDelayTick(1);
    // On every 30th sleep tick there is a one in five chance of a Z floater; the two calls differ
    // only by their extra true argument.
    if (thisMob.getSleepDelayTick() % 30 == 0 && Utilities.randomInt(5) == 0) {
      if (Utilities.randomInt(2) == 0) {
        font.newFloater("iconZ", thisMob.getMobX() + 4.0F, thisMob.getMobY() - 3.0F);
      } else {
        font.newFloater("iconZ", thisMob.getMobX() + 4.0F, thisMob.getMobY() - 3.0F, true);
      }
    }
    // Energy rises by 1 each time the delay counter passes getSleepDelay, and the counter then
    // starts over.
    if (thisMob.getSleepDelayTick() > thisMobFlags.getSleepDelay()) {
      thisMob.increaseEnergy(1);
      thisMob.resetSleepDelayTick();
    }
    // Waking is random and can only happen once energy is above the breakaway level.
    if (thisMob.getEnergy() > thisMobFlags.getSleepOutsideBreakawayLevel()
        && Utilities.randomInt(thisMobFlags.getSleepOutsideBreakawayChance()) == 0) {
      switchNode(resetBranch);
    }
  }
}
