/*
 * Worker logic that walks to tiles marked for road clearing and wears the road down, one step per
 * execute() call according to aiStep. Any carried resources are dropped first. findWork sorts the
 * markings by distance and assigns the first usable one: the primary coordinates are the neighbour
 * tile the mob stands on, and the secondary coordinates are the road tile. pathfindToRoad walks
 * there and leaves for resetBranch on path failure or threat. removeRoad faces the road and, each
 * time the work time passes, lowers its durability and restarts the tick.
 */
package rtr.mobs.ai;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.font.Text;
import rtr.map.WorkSelectionModule;
import rtr.mobs.MobBase;
import rtr.mobs.jobs.MobJobBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class AIRemoveRoadWork extends AIBase
{
  private final static int FIND_WORK        = 0;
  private final static int PATHFIND_TO_ROAD = 1;
  private final static int REMOVE_ROAD      = 2;

  private static AIBase resetBranch;
  private static AIBase failBranch;

  public AIRemoveRoadWork(MobBase m)
  {
    super(m);

    aiName = AIName.AI_REMOVE_ROAD_WORK;
    interruptAll = true;
  }

  @Override
  public boolean allowRun()
  {
    if(thisMobFlags.getAllowWork() &&
       thisMob.getMobJobType() != MobJobBase.MobJobType.NONE)
    {
      return true;
    }

    return false;
  }

  @Override
  public boolean tryRun()
  {
    return allowRun();
  }

  @Override
  public void execute() throws SlickException
  {
    super.execute();

    if(interruptCheck()){ return; }

    // Both branch fields are static and shared by every instance, so they are refreshed from the
    // running mob before any step uses them.
    resetBranch = thisMob.getAIStart();
    failBranch  = thisMob.getAIDigWork();

    // Carried resources come first: no step runs until they have been dropped.
    if(thisMob.hasCarriedResources())
    {
      runDropResource();
      return;
    }

    switch(aiStep)
    {
      case FIND_WORK:
        findWork();
        break;

      case PATHFIND_TO_ROAD:
        pathfindToRoad();
        break;

      case REMOVE_ROAD:
        removeRoad();
        break;

      default:
        break;
    }
  }

  private void findWork() throws SlickException
  {
    MobJobBase.MobJobType jobType = thisMob.getMobJobType();

    if(jobType == MobJobBase.MobJobType.NONE)
    {
      switchNode(failBranch);
      return;
    }

    MobJobBase job = jobType.getJob();

    //Do I have a job that can clear roads?
    if(!job.canClearRoads())
    {
      switchNode(failBranch);
      return;
    }

    ArrayList<OrderedPair> clearList = new ArrayList<OrderedPair>();
    // The markings are added to a new list, which is then replaced by the distance-sorted result.
    clearList.addAll(workSelection.getClearRoadSelectionMapArray());

    if(clearList.size() == 0)
    {
      switchNode(failBranch);
      return;
    }

    //Sort list by distance
    clearList = OrderedPair.sortPairsDistance(thisMob.getTileX(), thisMob.getTileY(), clearList);
    byte[][] blockMap = map.getMapData().getBlockMap(thisMobFlags.getBlockMapGroup());

    //Loop through all markings and find one that I can reach
    for(int i = 0; i < clearList.size(); i++)
    {
      int checkX = clearList.get(i).getX();
      int checkY = clearList.get(i).getY();

      //Skip threatened tiles when the mob flag is set
      if(thisMob.getMobFlags().canIgnoreThreatenedTiles() &&
         map.getMapThreatMap().isTileThreatened(checkX, checkY))
      {
        continue;
      }

      //Verify I can walk up to this tile (north, south, east, or west)
      if(blockMap[checkX][checkY - 1] == 0 ||
         blockMap[checkX - 1][checkY] == 0 ||
         blockMap[checkX + 1][checkY] == 0 ||
         blockMap[checkX][checkY + 1] == 0)
      {
        //Check if another mob is working on this location
        if(!mob.isWorkAssigned(checkX, checkY, false, true, Assignment.AssignmentType.CLEARING))
        {
          //Is this tile reachable?  If not, this iteration is invalid
          int coordinatesX = checkX, coordinatesY = checkY;

          // The neighbours are tried in the order north, south, west, east, and the first
          // reachable one becomes the standing tile. For example, a road at (10,5) with an
          // unreachable north neighbour and a reachable south one gives primary (10,6) and
          // secondary (10,5).
          if(thisMob.canReach(checkX, checkY - 1)){ coordinatesX = checkX; coordinatesY = checkY - 1; }
          else if(thisMob.canReach(checkX, checkY + 1)){ coordinatesX = checkX; coordinatesY = checkY + 1; }
          else if(thisMob.canReach(checkX - 1, checkY)){ coordinatesX = checkX - 1; coordinatesY = checkY; }
          else if(thisMob.canReach(checkX + 1, checkY)){ coordinatesX = checkX + 1; coordinatesY = checkY; }
          else
          {
            continue;
          }

          Assignment assignment = thisMob.getAssignment();
          assignment.reset();
          assignment.setPrimaryCoordinates(coordinatesX, coordinatesY);
          assignment.setSecondaryCoordinates(clearList.get(i));
          // CLEARING is the type that isWorkAssigned checks, so other mobs skip this road tile
          // once it is finalized.
          assignment.setAssignmentType(Assignment.AssignmentType.CLEARING);
          assignment.finalizeAssignment();
          requestPath(thisMob.getAssignment().getPrimaryCoordinates());
          aiStep++;
          return;
        }
      }
    }

    // No marking passed every check.
    switchNode(failBranch);
  }

  private void pathfindToRoad() throws SlickException
  {
    thisMob.setCurrentTask(Text.getText("aiTask.removeRoadWork.pathfindToRoad"));

    runPath();

    Assignment assignment = thisMob.getAssignment();

    // The threat is checked again on every tick of the walk, against the road tile rather than the
    // standing tile.
    if(thisMob.getMobFlags().canIgnoreThreatenedTiles() &&
       map.getMapThreatMap().isTileThreatened(assignment.getSecondaryX(), assignment.getSecondaryY()))
    {
      switchNode(resetBranch);
      return;
    }

    if(pathFailed)
    {
      // Unlike threats caught in findWork, a failed path leaves this AI entirely through
      // resetBranch.
      switchNode(resetBranch);
      return;
    }

    if(pathCompleted)
    {
      aiStep++;
    }
  }

  private void removeRoad() throws SlickException
  {
    thisMob.setCurrentTask(Text.getText("aiTask.removeRoadWork.removeRoad"));

    MobJobBase.MobJobType jobType = thisMob.getMobJobType();

    if(jobType == MobJobBase.MobJobType.NONE)
    {
      switchNode(resetBranch);
      return;
    }

    Assignment assignment = thisMob.getAssignment();
    int tileX = thisMob.getTileX(), tileY = thisMob.getTileY();

    //Make sure mob is standing on correct tile and the work is still marked
    if(workSelection.getSelectionMap()[assignment.getSecondaryX()][assignment.getSecondaryY()] ==
       WorkSelectionModule.SelectionType.CLEAR_ROAD.ordinal() &&
       assignment.getPrimaryX() == tileX &&
       assignment.getPrimaryY() == tileY)
    {
      // Work continues only while the road tile is still marked CLEAR_ROAD and the mob stands on
      // its primary tile; otherwise control falls through to resetBranch at the end.
      boolean usingTools = hasPreferredTools();

      if(usingTools){ thisMob.setPositionInteractWithTool(); }
      else
      { thisMob.setPositionInteract(); }

      //Set the facing direction

      //East
      if(assignment.getSecondaryX() == tileX + 1 &&
         assignment.getSecondaryY() == tileY)
      {
        // The road tile is one orthogonal step from the standing tile, so at most one branch
        // matches; a mob at (10,6) facing a road at (10,5) takes the north branch.
        thisMob.setPosition(MobBase.MobPosition.EAST);
      }
      //West
      else if(assignment.getSecondaryX() == tileX - 1 &&
              assignment.getSecondaryY() == tileY)
      {
        thisMob.setPosition(MobBase.MobPosition.WEST);
      }
      //South
      else if(assignment.getSecondaryX() == tileX &&
              assignment.getSecondaryY() == tileY + 1)
      {
        thisMob.setPosition(MobBase.MobPosition.SOUTH);
      }
      //North
      else if(assignment.getSecondaryX() == tileX &&
              assignment.getSecondaryY() == tileY - 1)
      {
        thisMob.setPosition(MobBase.MobPosition.NORTH);
      }

      thisMob.runWorkDelayTick(1);
      thisMob.doWork(1, 1, 1, 1);

      if(thisMob.getWorkDelayTick() % 35 == 0)
      {
        // Particles come from the road tile, where the 16-pixel tile centre gives the direction of
        // the angle.
        int attackX = assignment.getSecondaryX();
        int attackY = assignment.getSecondaryY();
        double xDiff =  thisMob.getCenterPixelX(true) - (attackX * 16) - 8;
        double yDiff =  thisMob.getCenterPixelY(true) - (attackY * 16) - 8;
        float angle = (float)Math.toDegrees(Math.atan2(yDiff, xDiff));

        int randomParticles = Utilities.randomInt(2) + 1;

        for(int x = 0;x < randomParticles;x++)
        {
          particle.newParticleGroup((attackX * 16) + Utilities.randomInt(16),
                                    (attackY * 16) + Utilities.randomInt(16),
                                     angle, ParticleModule.ParticleGroup.DUST, ParticleModule.ParticleSet.BLACK);

          particle.newParticleGroup((attackX * 16) + Utilities.randomInt(8) + 2,
              ((attackY - 1) * 16) + Utilities.randomInt(8) + 2,
              ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.GRAY);
        }
      }

      // Each completed work period takes 500 durability off the road without leaving the step, so
      // the same tile keeps being worked for as long as the check above passes.
      if(thisMob.getWorkDelayTick() > mobJob.getCalculatedWorkTime(thisMob))
      {
        if(usingTools)
        {
          thisMob.getInventoryToolSlot().decreaseUses(1);
        }

        thisMob.awardXP(Utilities.randomInt(5) + 5);

        if(thisMobFlags.getAllowGodExperience())
        {
          god.increaseGodXP(0.01, GodModule.GodXPType.DESTROYING_ROADS);
        }

        road.decreaseRoadDurability(assignment.getSecondaryX(), assignment.getSecondaryY(), 500);

        // Restarting the tick means the next 500-point hit needs a full work time again.
        thisMob.resetWorkDelayTick();
        return;
      }

      return;
    }

    switchNode(resetBranch);
  }
}
