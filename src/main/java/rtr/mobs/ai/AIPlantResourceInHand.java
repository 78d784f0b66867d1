package rtr.mobs.ai;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.mobs.jobs.MobJobBase;
import rtr.mobs.jobs.MobJobBase.MobJobType;
import rtr.objects.ObjectBase;
import rtr.resources.FarmlandBase;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule.ResourceType;
import rtr.utilities.Assignment;
import rtr.utilities.Assignment.AssignmentType;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/**
 * Runs while the mob carries resources. It walks to farmland and plants one carried resource per
 * visit, picking up matching ground resources on the way. It returns to the start branch once
 * nothing is carried.
 */
public class AIPlantResourceInHand extends AIBase {

  private static final int FIND_WORK = 0;
  private static final int PATHFIND_TO_BUILDING = 1;
  private static final int PLANT_CROP = 2;
  private static final int PATHFIND_TO_EXTRA_RESOURCE = 3;
  private static final int PICKUP_EXTRA_RESOURCE = 4;

  /**
   * Static and shared by all instances, so execute sets both from the current mob before any step
   * runs.
   */
  private static AIBase resetBranch;
  private static AIBase failBranch;

  public AIPlantResourceInHand( MobBase m ) {
    super( m );

    aiName = AIBase.AIName.AI_PLANT_RESOURCE_IN_HAND;

    interruptAll = true;
  }

  @Override
  public boolean allowRun() {
    // Only checks carried resources; job and planting rules are checked in findWork.
    return thisMob.hasCarriedResources();
  }

  @Override
  public boolean tryRun() {
    return allowRun();
  }

  @Override
  public void execute() throws SlickException {
    super.execute();
    if( interruptCheck() ) { return; }

    resetBranch = thisMob.getAIStart();
    failBranch = thisMob.getAIDeliverConstructionResourceInHand();

    switch( aiStep ) {
    case FIND_WORK:
      findWork();
      break;
    case PATHFIND_TO_BUILDING:
      pathfindToBuilding();
      break;
    case PLANT_CROP:
      plantCrop();
      break;
    case PATHFIND_TO_EXTRA_RESOURCE:
      pathfindToExtraResource();
      break;
    case PICKUP_EXTRA_RESOURCE:
      pickupExtraResource();
      break;
    }
  }

  private void findWork() throws SlickException {
    // check if mob has a job
    MobJobType jobType = thisMob.getMobJobType();
    if( jobType == MobJobType.NONE ) {
      switchNode( failBranch );
      return;
    }

    Assignment assignment = thisMob.getAssignment();
    // A tile handed over by the pickup branch skips the job, temperature and farmland checks
    // entirely.
    OrderedPair plantingCoordinates = assignment.getSecondaryCoordinates();

    // find farmland if no planting coordinates are set yet
    if( plantingCoordinates == null ) {
      // check if job allows planting
      MobJobBase job = jobType.getJob();
      ResourceType resourceTypeCarried = thisMob.getCarriedResourcesListType();
      // The job is asked about the specific type being carried.
      if( !job.canWorkerPlant( resourceTypeCarried ) ) {
        switchNode( failBranch );
        return;
      }

      // check if it is too cold
      if( weather.getCurrentTemp() <= weather.getFreezePoint() ) {
        switchNode( failBranch );
        return;
      }

      // check if there is farmland to be planted
      ArrayList<FarmlandBase> farmland = resource.getFarmlandArray();
      if( farmland.size() == 0 ) {
        switchNode( failBranch );
        return;
      }

      // create list of farmlands to be planted
      ArrayList<FarmlandBase> validFarmland = new ArrayList<FarmlandBase>();
      for( FarmlandBase f : farmland ) {
        // The farmland tile is expected to lie inside a building, as farm is used without a null
        // check.
        ObjectBase farm = object.getBuildingAtLocation( f.getTileX(), f.getTileY() );

        if( f.isPlanted() == false && farm.isPaused() == false
                && thisMob.canReach( f.getTileX(), f.getTileY(), true )
                && mob.isWorkAssigned( f.getTileX(), f.getTileY(),
                        Assignment.AssignmentType.PLANTING ) == false ) {
          validFarmland.add( f );
        }
      }

      // check if there is a valid farmland to be planted
      if( validFarmland.size() == 0 ) {
        switchNode( failBranch );
        return;
      }

      // pathfind to nearest farmland
      ArrayList<OrderedPair> farmlandCoordinatesList = new ArrayList<OrderedPair>();
      for( FarmlandBase f : validFarmland ) {
        farmlandCoordinatesList.add( OrderedPair.getOrderedPair( f.getTileX(), f.getTileY() ) );
      }
      plantingCoordinates = pathFinder.searchFor( thisMob.getTileX(), thisMob.getTileY(),
              farmlandCoordinatesList, false, true, thisMobFlags.getBlockMapGroup() );
    }

    // setup assignment for planting crop using secondary coordinates
    assignment.reset();
    // Reset clears everything, so only the planting tile survives into the new assignment.
    assignment.setSecondaryCoordinates( plantingCoordinates );
    assignment.setAssignmentType( AssignmentType.PLANTING );
    assignment.finalizeAssignment();

    // start pathfinding to farmland
    requestPath( plantingCoordinates );
    aiStep = PATHFIND_TO_BUILDING;
  }

  private void pathfindToBuilding() throws SlickException {
    thisMob.setCurrentTask(
            Text.getText( "aiTask.plantResourceInHand.pathfindToBuilding" ) );

    // run path
    runPath();

    // check if path failed
    if( pathFailed ) {
      // reset assignment
      thisMob.getAssignment().reset();

      // reset ai
      aiStep = FIND_WORK;
      return;
    }

    // check if path is completed
    if( pathCompleted ) {
      // path to building completed, move on to plant the crop
      aiStep = PLANT_CROP;
      // Arrival is checked before searching for extras, so a mob on the field plants rather than
      // detouring.
      return;
    }

    // looking for extra crop
    if( searchForMore() ) {
      // searchForMore has already requested the new path; the planting tile stays in the secondary
      // coordinates for the return trip.
      aiStep = PATHFIND_TO_EXTRA_RESOURCE;
      return;
    }
  }

  private void plantCrop() throws SlickException {
    // Planting only happens on the exact secondary tile; resetting first makes findWork search for
    // farmland again.
    if( thisMob.getAssignment().getSecondaryX() != thisMob.getTileX()
            || thisMob.getAssignment().getSecondaryY() != thisMob.getTileY() ) {
      thisMob.getAssignment().reset();

      // reset ai
      aiStep = FIND_WORK;
      return;
    }

    // check if resource to be planted is a crop
    if( resource.isCrop( thisMob.getAssignment() ) == false ) {
      switchNode( failBranch );
      return;
    }

    // award xp
    thisMob.awardXP( Utilities.randomInt( 10 ) + 5 );

    // award god xp
    if( thisMobFlags.getAllowGodExperience() ) {
      // Each planted crop adds a fixed 0.01.
      god.increaseGodXP( 0.01, GodModule.GodXPType.PLANTING_CROPS );
    }

    // plant crop
    resource.plantCrop( thisMob.getAssignment(), thisMob.removeFirstCarriedResource() );

    // reset ai
    if( thisMob.hasCarriedResources() ) {
      // More carried resources need another field, so the assignment is cleared and farmland is
      // searched again.
      thisMob.getAssignment().reset();
      aiStep = FIND_WORK;
    } else {
      switchNode( resetBranch );
    }
  }

  private void pathfindToExtraResource() throws SlickException {
    thisMob.setCurrentTask(
            Text.getText( "aiTask.plantResourceInHand.pathfindToExtraResource" ) );

    // run path
    runPath();

    // get resource to be picked up
    OrderedPair o = thisMob.getAssignment().getPrimaryCoordinates();
    ResourceBase r = resource.getResourceOnGround( o.getX(), o.getY() );

    // The extra resource must still exist, be usable and match the carried type, because carried
    // resources are kept as one type.
    if( pathFailed || r == null
            || ( thisMobFlags.canIgnoreThreatenedTiles()
                    && map.getMapThreatMap().isResourceThreatened( r ) )
            || road.isResourceNeededForRoad( r )
            || r.getType() != thisMob.getCarriedResourcesListType() ) {
      // get crop's destination
      OrderedPair farmTile = thisMob.getAssignment().getSecondaryCoordinates();
      if( farmTile == null || thisMob.canReach( farmTile, true ) == false ) {
        thisMob.getAssignment().reset();
        aiStep = FIND_WORK;
        return;
      }

      // pathfind to crop's destination
      requestPath( farmTile );
      aiStep = PATHFIND_TO_BUILDING;
      return;
    }

    // check if path is completed
    if( pathCompleted ) {
      // path to crop completed, move on to pickup the crop
      aiStep = PICKUP_EXTRA_RESOURCE;
      return;
    }
  }

  private void pickupExtraResource() throws SlickException {
    int tileX = thisMob.getTileX();
    int tileY = thisMob.getTileY();
    Assignment assignment = thisMob.getAssignment();

    // pickup resource
    ResourceBase resourceOnGround = resource.getResourceOnGround( tileX, tileY );
    // Only a resource reserved by searchForMore is taken; either way the mob continues to the
    // field.
    if( resourceOnGround != null
            && assignment.containsPickupResources( resourceOnGround ) ) {
      // mob is now carrying resources
      thisMob.addCarriedResource( resourceOnGround );
      thisMob.getAssignment().removePickupResources( resourceOnGround );
    }

    // get crop's destination
    OrderedPair plantingCoordinates = thisMob.getAssignment().getSecondaryCoordinates();

    // validate path to destination is still available
    if( plantingCoordinates == null
            || thisMob.canReach( plantingCoordinates, true ) == false ) {
      // An unreachable field here leaves this branch, unlike the extra-resource path, which
      // retries findWork.
      switchNode( failBranch );
      return;
    } 

    // pathfind to crop's destination
    requestPath( plantingCoordinates );
    aiStep = PATHFIND_TO_BUILDING;
  }

  /**
   * Returns true only after requesting a path to a matching ground resource; the caller must then
   * change step.
   */
  private boolean searchForMore() throws SlickException {
    // check if mob can carry more
    if( thisMob.canCarryMore() == false ) { return false; }

    int tileX = thisMob.getTileX();
    int tileY = thisMob.getTileY();

    // check if we've already searched from this location
    if( thisMob.getWorkFindExtraResourcesLastX() == tileX
            && thisMob.getWorkFindExtraResourcesLastY() == tileY ) { return false; }
    // Remembering the last tile limits the search to once per tile, so a mob standing still does
    // not repeat it every call.
    thisMob.setWorkFindExtraResourcesLastX( tileX );
    thisMob.setWorkFindExtraResourcesLastY( tileY );

    Assignment assignment = thisMob.getAssignment();

    // get a list of nearby resources
    ArrayList<ResourceBase> resourcesInRange = resource.getResourcesNearby( tileX, tileY,
            thisMobFlags.getWorkFindExtraResourcesDistance() );

    // cull resources not in range
    if( resourcesInRange.size() > 0 ) {
      resourcesInRange = resource.cullResourcesByDistance( tileX, tileY,
              thisMobFlags.getWorkFindExtraResourcesDistance(), resourcesInRange,
              thisMobFlags.getBlockMapGroup() );
    }

    // cull invalid resources
    if( resourcesInRange.size() > 0 ) {
      // Iterating backwards keeps remove(i) from skipping the element that shifts into the removed
      // slot.
      for( int i = resourcesInRange.size() - 1; i >= 0; i-- ) {
        ResourceBase r = resourcesInRange.get( i );

        if( r.getType() != thisMob.getCarriedResourcesListType() || r.isAssigned()
                || ( thisMobFlags.canIgnoreThreatenedTiles() && map.getMapThreatMap()
                        .isResourceThreatened( r ) )
                || road.isResourceNeededForRoad( r ) ) {
          resourcesInRange.remove( i );
        }
      }
    }

    // try to get new assignment from resources in range
    if( resourcesInRange.size() > 0 ) {
      OrderedPair pickupCoordinatesOut = pathFinder.searchForResource( thisMob.getTileX(),
              thisMob.getTileY(), resourcesInRange, false, true,
              thisMobFlags.getBlockMapGroup() );
      // Null when none of the remaining resources can be reached.
      if( pickupCoordinatesOut != null ) {
        ResourceBase r = resource.getResourceOnGround( pickupCoordinatesOut.getX(),
                pickupCoordinatesOut.getY() );
        assignment.setPrimaryCoordinates( r.getTileX(), r.getTileY() );
        // Reserved so pickupExtraResource accepts it on arrival.
        assignment.addPickupResources( r );

        // get new path
        requestPath( r.getTileX(), r.getTileY() );
        return true;
      }
    }

    return false;
  }
}
