package rtr.mobs.ai;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.font.Text;
import rtr.map.MapModule;
import rtr.mobs.MobBase;
import rtr.objects.rangebuilder.RangeBuilder;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/**
 * Sends a laborer off the map: it picks an edge exit, walks there, fades out, then the mob and its
 * inventory are deleted. tryRun adds a random roll on top of allowRun.
 */
public class AILaborerLeave extends AIBase {

  private static final int FIND_LEAVE_COORDINATES      = 0;

  private static final int PATHFIND_TO_LEAVE_COORDINATES = 1;

  private static final int LEAVE_MAP                   = 2;

  // Constructor

  public AILaborerLeave(MobBase m) {
    super(m);
    aiName = AIBase.AIName.AI_LABORER_LEAVE;
    interruptAll = true;
  }

  @Override
  public boolean allowRun() {
    return thisMobFlags.getAllowLaborerBehavior();
  }

  @Override
  public boolean tryRun() {
    if (allowRun() && Utilities.randomInt(thisMobFlags.getLaborerLeaveVillageChance()) == 0) {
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

    switch (aiStep) {
      case FIND_LEAVE_COORDINATES:
        findLeaveCoordinates();
        break;
      case PATHFIND_TO_LEAVE_COORDINATES:
        pathfindToLeaveCoordinates();
        break;
      case LEAVE_MAP:
        leaveMap();
        break;
    }
  }

  // FIND_LEAVE_COORDINATES step
  private void findLeaveCoordinates() throws SlickException {
    ArrayList<OrderedPair> validCoordinatesWithoutTopography = new ArrayList<OrderedPair>();
    ArrayList<OrderedPair> validCoordinatesWithTopography = new ArrayList<OrderedPair>();
    ArrayList<OrderedPair> finalCoordinates = null;

    // Find valid edge tiles
    ArrayList<OrderedPair> edgeTiles = map.getMapData().getEdgeTiles();
    int x, y;
    // Every valid edge tile goes into the with-topography list. Tiles whose ids on layers 6 and 9
    // are both 0 also go into the without list, which is preferred whenever it is non-empty.
    for (OrderedPair o : edgeTiles) {
      x = o.getX();
      y = o.getY();

      // if blocked by an object, unreachable by the mob, or corrupted,
      // skip over the coordinates
      // otherwise add to valid coordinates list
      if (map.getMapData().getBlockMap(thisMobFlags.getBlockMapGroup())[x][y] >= 1
        || !thisMob.canReach(x, y)
        || corruption.isTileCorrupted(x, y)) {
        continue;
      }
      // Find tiles without topography
      if (map.getTileId(x, y, MapModule.LAYER_LOWER_TOPOGRAPHY_BOTTOM) == 0
        && map.getTileId(x, y, MapModule.LAYER_UPPER_TOPOGRAPHY_BOTTOM) == 0) {
        validCoordinatesWithoutTopography.add(OrderedPair.getOrderedPair(x, y));
      }
      validCoordinatesWithTopography.add(OrderedPair.getOrderedPair(x, y));
    }

    // if there are valid coordinates with no topography, use them
    if (validCoordinatesWithoutTopography.size() == 0) {
      finalCoordinates = validCoordinatesWithTopography;
    }
    else {
      finalCoordinates = validCoordinatesWithoutTopography;
    }

    // If no valid edge coordinates were found, pick random reachable
    // coordinates to start the escape procedure at.
    // Else, pick a random coordinate from the existing valid coordinates
    OrderedPair exitCoordinates = null;
    // When no edge tile qualifies, the fallback uses random coordinates from randomInt(256) on
    // each axis.
    if (finalCoordinates.size() == 0) {
      x = Utilities.randomInt(256);
      y = Utilities.randomInt(256);
      int attempts = 0;

      // Loop behavior:
      // Re-roll while the coordinates can't be reached, or, for up to 500 attempts,
      // while they lie inside the village range.
      while (!thisMob.canReach(x, y)
        || attempts < 500 && object.getRangeMap(RangeBuilder.RangeMapLayer.RANGE_AND_DISIRABILITY)[x][y] > 0) {
        // The 500-attempt cap only lifts the range condition; reachability is still required on
        // every roll.
        attempts++;
        x = Utilities.randomInt(256);
        y = Utilities.randomInt(256);
      }
      exitCoordinates = OrderedPair.getOrderedPair(x, y);
    }
    else {
      exitCoordinates = finalCoordinates.get(Utilities.randomInt(finalCoordinates.size()));
    }

    // Set assignment
    Assignment assignment = thisMob.getAssignment();
    assignment.reset();
    assignment.setPrimaryCoordinates(exitCoordinates);
    assignment.setAssignmentType(Assignment.AssignmentType.CATJEET_LEAVING_REGION);
    assignment.finalizeAssignment();

    requestPath(exitCoordinates);
    aiStep = PATHFIND_TO_LEAVE_COORDINATES;
  }

  // PATHFIND_TO_LEAVE_COORDINATES step
  private void pathfindToLeaveCoordinates() throws SlickException {
    thisMob.setCurrentTask(Text.getText("aiTask.laborerLeave.pathfindToLeaveCoordinates"));

    // Path traverse
    runPath();

    // If the path failed, return to FIND_LEAVE_COORDINATES
    if (pathFailed) {
      // A failed path picks a new exit rather than retrying the same one.
      aiStep = FIND_LEAVE_COORDINATES;
      return;
    }

    // If the path succeeded, continue to next step
    if (pathCompleted) {
      aiStep = LEAVE_MAP;
      // Fading starts only once, on arrival. LEAVE_MAP then waits for alpha to reach 0.
      thisMob.fadeOut();
    }
  }

  // LEAVE_MAP step
  private void leaveMap() throws SlickException {
    // Wait for the mob to fade away
    if (thisMob.getAlpha() <= 0) {
      // Inventory and assignments are cleared before the mob itself is deleted.
      resource.deleteMobInventory(thisMob);
      thisMob.unassignFromAll();
      mob.deleteMob(thisMob);
    }
  }
}
