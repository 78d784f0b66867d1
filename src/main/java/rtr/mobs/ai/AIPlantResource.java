/*
 * Sends a working mob to fetch a raw vegetable, either lying on the ground or held in a storage
 * building, and reserves a free farmland tile to plant it on. Each tick execute dispatches on
 * aiStep: findWork picks the crop source and the farmland and records both in the mob's
 * Assignment, a path step walks there, and a pickup step takes the crop. Primary coordinates hold
 * the pickup spot and secondary coordinates hold the planting tile. Once the crop is carried,
 * control passes to the mob's plant-resource-in-hand node; hard failures switch to the
 * refine-water-bottle node, and recoverable problems set aiStep back to FIND_WORK.
 */
package rtr.mobs.ai;

import java.util.ArrayList;
import java.util.HashMap;

import org.newdawn.slick.SlickException;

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

public class AIPlantResource extends AIBase {

  /**
   * Values of aiStep. Only findWork moves the machine forward from FIND_WORK, and every later step
   * can drop it back there.
   */
  private static final int FIND_WORK = 0;
  private static final int PATHFIND_TO_RESOURCE_ON_GROUND = 1;
  private static final int PATHFIND_TO_BUILDING = 2;
  private static final int PICK_UP_RESOURCE_ON_GROUND = 3;
  private static final int PICK_UP_RESOURCE_IN_BUILDING = 4;

  /**
   * These are static, so every instance shares them. execute reassigns both from the current mob
   * before dispatching, so a step always branches to nodes of the mob being run.
   */
  private static AIBase failBranch;
  private static AIBase exitBranch;

  public AIPlantResource( MobBase m ) {
    super( m );

    aiName = AIBase.AIName.AI_PLANT_RESOURCE;

    interruptAll = true;
  }

  @Override
  public boolean allowRun() {
    // The node runs only while the mob's flags allow work and it has a job. tryRun gives the same
    // answer.
    if( thisMobFlags.getAllowWork() && thisMob.getMobJobType() != MobJobBase.MobJobType.NONE ) {
      return true;
    }
    return false;
  }

  @Override
  public boolean tryRun() {
    return allowRun();
  }

  @Override
  public void execute() throws SlickException {
    super.execute();
    // When interruptCheck reports an interruption, this tick does nothing further.
    if( interruptCheck() ) { return; }

    failBranch = thisMob.getAIRefineWaterBottle();
    exitBranch = thisMob.getAIPlantResourceInHand();

    switch( aiStep ) {
    case FIND_WORK:
      findWork();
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
    }
  }

  private void findWork() throws SlickException {
    // check if job allows planting
    MobJobType jobType = thisMob.getMobJobType();
    if( jobType == MobJobType.NONE ) {
      switchNode( failBranch );
      return;
    }
    MobJobBase job = jobType.getJob();
    if( !job.canWorkerPlant() ) {
      switchNode( failBranch );
      return;
    }

    // reset assignment
    Assignment assignment = thisMob.getAssignment();
    // The assignment is cleared before any check that can fail, so a failed search never leaves
    // stale coordinates or pickup resources behind.
    assignment.reset();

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
      ObjectBase farm = object.getBuildingAtLocation( f.getTileX(), f.getTileY() );

      // A farmland tile is a candidate only if it is unplanted, its building is not paused, the
      // mob can reach it, and no mob already holds a PLANTING assignment on it. That last check
      // keeps two workers off the same tile.
      if( f.isPlanted() == false && farm.isPaused() == false && thisMob.canReach( f.getTileX(),
          f.getTileY(), true ) && mob.isWorkAssigned( f.getTileX(), f.getTileY(),
              Assignment.AssignmentType.PLANTING ) == false ) {
        validFarmland.add( f );
      }
    }

    // check if there is farmland to be planted
    if( validFarmland.size() == 0 ) {
      switchNode( failBranch );
      return;
    }

    // check if there is crops on the ground/in storage to be planted
    ArrayList<ResourceType> canPlantResources = new ArrayList<ResourceType>();
    // RAW_VEGETABLE is the only type searched for, and both result maps are read with that key.
    canPlantResources.add( ResourceType.RAW_VEGETABLE );
    ArrayList<ObjectBase> objectList = object.getObjectMasterBuildingPriorityList();
    HashMap<ResourceType, ArrayList<ObjectBase>> validStoresByTypeLowestPriority = AIUtilities
            .createLowestPriorityStorageListHashMap( thisMob, canPlantResources, objectList );
    HashMap<ResourceType, ArrayList<ResourceBase>> validResourcesOnGroundByType = AIUtilities
            .createAvailabeResourceList( thisMob, canPlantResources, true,
                    thisMobFlags.getWorkNearbyResourcesOnGroundDistance() );
    ArrayList<ObjectBase> validStoresByTypeLowestPriorityArray = validStoresByTypeLowestPriority
            .get( ResourceType.RAW_VEGETABLE );
    ArrayList<ResourceBase> resourcesOnGroundByTypeArray = validResourcesOnGroundByType
            .get( ResourceType.RAW_VEGETABLE );
    // The search fails only when neither storage buildings nor ground piles offer a vegetable.
    if( validStoresByTypeLowestPriorityArray.size() == 0
            && resourcesOnGroundByTypeArray.size() == 0 ) {
      switchNode( failBranch );
      return;
    }

    // build coordinate list for both types of resources
    ArrayList<OrderedPair> coordinatesList = AIUtilities.createAvailabeResourceCoordinatesList(
            thisMob, validStoresByTypeLowestPriorityArray, resourcesOnGroundByTypeArray );

    // pathfind to nearest crop (either in a store or on the ground)
    OrderedPair closestResourceAnywhere = pathFinder.searchFor( thisMob.getTileX(),
            thisMob.getTileY(), coordinatesList, false, true, thisMobFlags.getBlockMapGroup() );

    // pathfind to nearest farmland from crop found
    ArrayList<OrderedPair> farmlandCoordinatesList = new ArrayList<OrderedPair>();
    for( FarmlandBase f : validFarmland ) {
      farmlandCoordinatesList.add( OrderedPair.getOrderedPair( f.getTileX(), f.getTileY() ) );
    }
    // The second search starts from the chosen crop's tile rather than from the mob. The farmland
    // picked is therefore the one nearest the crop, which keeps the carry trip short.
    OrderedPair plantingCoordinates = pathFinder.searchFor(
            closestResourceAnywhere.getX(), closestResourceAnywhere.getY(), farmlandCoordinatesList,
            false, true, thisMobFlags.getBlockMapGroup() );

    // figure out whether crop was on the ground or in a building
    ResourceBase pickupResource = resource.getResourceOnGround( closestResourceAnywhere );
    // The winning coordinate may belong to a ground pile or to a building. It counts as a ground
    // pickup only when a RAW_VEGETABLE lies there and that exact resource passed the availability
    // filter; otherwise the building branch is tried.
    if( pickupResource != null && pickupResource.getType() == ResourceType.RAW_VEGETABLE
            && resourcesOnGroundByTypeArray.contains( pickupResource ) ) {
      // setup assignment for picking up crop on the ground
      assignment.setPrimaryCoordinates( closestResourceAnywhere.getX(),
              closestResourceAnywhere.getY() );
      // The planting tile is kept in the secondary coordinates so it survives the hand-off to the
      // in-hand node. That node skips its own farmland search whenever secondary coordinates are
      // already set.
      assignment.setSecondaryCoordinates( plantingCoordinates );
      assignment.addPickupResources( pickupResource );
      assignment.setAssignmentType( AssignmentType.PLANTING );
      assignment.finalizeAssignment();

      // start pathfinding to resource
      requestPath( closestResourceAnywhere );
      aiStep = PATHFIND_TO_RESOURCE_ON_GROUND;
      return;
    } else {
      ObjectBase pickupBuilding = object.getBuildingAtLocation( closestResourceAnywhere );

      if( pickupBuilding != null && validStoresByTypeLowestPriorityArray
              .contains( pickupBuilding ) ) {
        // get coordinates next to building
        OrderedPair pickupOutCoordinates = pickupBuilding.getBestRandomInteractCoordinates( thisMob,
                true, true, true );

        // setup assignment for picking up crop in a building using secondary coordinates
        assignment.setSecondaryObject( pickupBuilding );
        // For a building, the path target is an interact tile chosen by the building, not the
        // crop's own coordinate. The building itself goes in the secondary object so the pickup
        // step can confirm the mob is at it.
        assignment.setPrimaryCoordinates( pickupOutCoordinates );
        assignment.setSecondaryCoordinates( plantingCoordinates );

        assignment.addPickupResources(
                pickupBuilding.getAvailableResource( ResourceType.RAW_VEGETABLE ) );
        assignment.setAssignmentType( AssignmentType.PLANTING );
        assignment.finalizeAssignment();

        // start pathfinding to building
        requestPath( pickupOutCoordinates );
        aiStep = PATHFIND_TO_BUILDING;
        return;
      }
    }

    // no resources found
    switchNode( failBranch );
  }

  /**
   * The resource is revalidated every tick while walking. The trip is abandoned if the path
   * failed, the pile is gone, the pile is threatened (when the flag applies), it is needed for a
   * road, or it is no longer among the assignment's pickup resources.
   */
  private void pathfindToResourceOnGround() throws SlickException {
    thisMob.setCurrentTask( Text.getText( "aiTask.plantResource.pathfindToResourceOnGround" ) );
    runPath();

    // get resource to be picked up
    OrderedPair o = thisMob.getAssignment().getPrimaryCoordinates();
    ResourceBase r = resource.getResourceOnGround( o.getX(), o.getY() );

    if( pathFailed || r == null
            || ( thisMobFlags.canIgnoreThreatenedTiles()
                    && map.getMapThreatMap().isResourceThreatened( r ) )
            || road.isResourceNeededForRoad( r )
            || thisMob.getAssignment().containsPickupResources( r ) == false ) {
      aiStep = FIND_WORK;
      return;
    }

    // While the path is still running, aiStep stays unchanged and the step repeats next tick.
    if( pathCompleted ) {
      aiStep = PICK_UP_RESOURCE_ON_GROUND;
    }
  }

  private void pickUpResourceOnGround() throws SlickException {
    int tileX = thisMob.getTileX();
    int tileY = thisMob.getTileY();
    // The planting tile is read before switchNode and written back afterwards, so the in-hand node
    // finds it in the assignment.
    OrderedPair deliveryCoordinates = thisMob.getAssignment().getSecondaryCoordinates();

    // validate path to destination is still available
    if( thisMob.canReach( deliveryCoordinates, true ) == false ) {
      aiStep = FIND_WORK;
      return;
    }

    // pickup resource
    if( resource.getResourceTypeOnGround( tileX, tileY ) != null ) {
      // mob is now carrying resources
      thisMob.addCarriedResource( resource.getResourceOnGround( tileX, tileY ) );
      // The pickup entry is consumed so the reservation on this pile ends once it is carried.
      thisMob.getAssignment().removeAndGetFirstPickupResources();

      // switch to carrying branch
      switchNode( exitBranch );

      // set up delivery assignment using secondary coordinates
      Assignment assignment = thisMob.getAssignment();
      assignment.setSecondaryCoordinates( deliveryCoordinates );
      assignment.setAssignmentType( AssignmentType.PLANTING );
      assignment.finalizeAssignment();
    } else {
      // reset ai
      aiStep = FIND_WORK;
    }
  }

  private void pathfindToBuilding() throws SlickException {
    Text.setVariableText( "buildingName", thisMob.getAssignment().getSecondaryObjectName() );
    thisMob.setCurrentTask( Text.getText( "aiTask.plantResource.pathfindToBuilding" ) );
    runPath();

    // check if path failed
    if( pathFailed ) {
      aiStep = FIND_WORK;
      return;
    }

    // check if path is completed
    if( pathCompleted ) {
      aiStep = PICK_UP_RESOURCE_IN_BUILDING;
    }
  }

  private void pickUpResourcesInBuilding() throws SlickException {
    // get building
    ObjectBase building = thisMob.getAssignment().getSecondaryObject();
    // The building can be missing if the assignment was cleared or changed after pathing started.
    if( building == null ) {
      aiStep = FIND_WORK;
      return;
    }

    // get planting coordinates
    OrderedPair plantingCoordinates = thisMob.getAssignment().getSecondaryCoordinates();

    // validate path to destination is still available
    if( plantingCoordinates == null ||  thisMob.canReach( plantingCoordinates, true ) == false ) {
      aiStep = FIND_WORK;
      return;
    }

    int tileX = thisMob.getTileX();
    int tileY = thisMob.getTileY();

    // check if mob is in the correct building
    if( building != object.getBuildingAtLocation( tileX, tileY ) ) {
      aiStep = FIND_WORK;
      return;
    }

    // take resource from building
    if( building.getResourceCount(
            thisMob.getAssignment().getFirstPickupResources().getType() ) <= 0 ) {
      aiStep = FIND_WORK;
      return;
    }
    // takeStores is tried first with the reserved resource and then with any resource of the same
    // type. This still succeeds when the reserved item has already been taken by someone else.
    ResourceBase deliveryResource = thisMob.getAssignment().removeAndGetFirstPickupResources();
    ResourceBase r = building.takeStores( deliveryResource );
    if( r == null ) {
      r = building.takeStores( deliveryResource.getType() );
    }

    if( r != null ) {
      thisMob.addCarriedResource( r );

      // check if more resources can be picked up
      if( thisMob.canCarryMore()
              && building.getAvailableResourceCount( r.getType(), false ) > 0 ) {
        // When the mob can carry more and the building still has available stock of that type,
        // another pickup is reserved and aiStep is left unchanged. The next tick takes one more
        // item, so the step repeats until the mob is full or the stock runs out.
        thisMob.getAssignment().addPickupResources(
                building.getAvailableResource( r.getType() ) );
      } else {
        // switch to carrying branch
        switchNode( exitBranch );

        // set up delivery using secondary coordinates
        Assignment assignment = thisMob.getAssignment();
        // The same hand-off as the ground case: the saved planting tile is restored after
        // switching to the in-hand node.
        assignment.setSecondaryCoordinates( plantingCoordinates );
        assignment.setAssignmentType( AssignmentType.PLANTING );
        assignment.finalizeAssignment();
      }
    } else {
      // reset ai
      aiStep = FIND_WORK;
    }
  }
}
