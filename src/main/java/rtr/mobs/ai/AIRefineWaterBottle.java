/*
 * Worker logic that turns water held in buildings into water bottles, run one step per call of
 * execute() according to aiStep. findWork checks the mob's job and whether bottles are still
 * wanted, then keeps the unpaused buildings that have enough water after the other refiners'
 * shares. It picks one by path search, fills the mob's Assignment and requests a path.
 * pathfindToWork walks that path and goes back to findWork if the path fails. refineResource works
 * on the primary tile until the job's work time passes, then makes one bottle, takes water from
 * the building, and stores or carries the bottle.
 */
package rtr.mobs.ai;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.font.Text;
import rtr.goal.Goal;
import rtr.mobs.MobBase;
import rtr.mobs.jobs.MobJobBase;
import rtr.objects.ObjectBase;
import rtr.particles.ParticleModule;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class AIRefineWaterBottle extends AIBase
{
  private final static int FIND_WORK          = 0;
  private final static int PATHFIND_TO_WORK   = 1;
  private final static int REFINE_RESOURCE    = 2;

  private static AIBase resetBranch;
  private static AIBase failBranch;

  public AIRefineWaterBottle(MobBase m)
  {
    super(m);

    aiName = AIName.AI_REFINE_WATER;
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

    // Both branch fields are static, so every instance shares them; they are reset from the
    // running mob on each tick before any step reads them.
    resetBranch = thisMob.getAIStart();
    failBranch  = thisMob.getAIDeliverConstructionResource();

    switch(aiStep)
    {
      case FIND_WORK:
        findWork();
        break;

      case PATHFIND_TO_WORK:
        pathfindToWork();
        break;

      case REFINE_RESOURCE:
        refineResource();
        break;

      default:
        break;
    }
  }

  private void findWork() throws SlickException
  {
    MobJobBase.MobJobType jobType = thisMob.getMobJobType();

    // A mob without a job cannot refine, so control passes to failBranch, the mob's
    // deliver-construction-resource AI.
    if(jobType == MobJobBase.MobJobType.NONE)
    {
      switchNode(failBranch);
      return;
    }

    MobJobBase job = jobType.getJob();

    //Do I have a job that can refine resources?
    if(!job.canWorkerRefine(ResourceModule.ResourceType.WATER_BOTTLE))
    {
      switchNode(failBranch);
      return;
    }

    ArrayList<ObjectBase> objectList = object.getObjectMasterBuildingPriorityList();
    ObjectBase objectCheck;
    ArrayList<ObjectBase> validRefineObjects = new ArrayList<ObjectBase>();

    ResourceModule.ResourceType refineType = ResourceModule.ResourceType.WATER_BOTTLE;

    //Are there resources to refine?
    if(resource.getResourceMaintainAmount(refineType) <= 0 &&
       resource.getResourceMakeAmount(refineType)     <= 0)
    {
      switchNode(failBranch);
      return;
    }

    //Are there enough workers currently refining this resource?
    if(enoughWorkersRefining(refineType))
    {
      // Stops here when other mobs already cover the demand; enoughWorkersRefining ignores this
      // mob's own assignment.
      switchNode(failBranch);
      return;
    }

    //Loop through all buildings to determine which can be used to refine this resource
    for (int i = 0; i < objectList.size(); i++)
    {
      objectCheck = objectList.get(i);

      if(objectCheck.isPaused()){ continue; }

      MobJobBase objectJob = objectCheck.getObjectFlags().getWorkerJobType().getJob();

      //Is the object job the right type?
      if(objectJob.canWorkerRefine(refineType) == false){ continue; }

      //Make sure there are storage spots
      if((resource.getResourceMakeAmount(refineType) != ResourceModule.RESOURCE_INFINITE_AMOUNT &&
          resource.getResourceMaintainAmount(refineType) != ResourceModule.RESOURCE_INFINITE_AMOUNT &&
          objectCheck.getAcceptStorageResourceCount(refineType, thisMob.getID()) <= 0))
      {
        // The free-storage requirement only applies when neither the make nor the maintain amount
        // is RESOURCE_INFINITE_AMOUNT; with an infinite amount, a building with no free spot still
        // qualifies.
        continue;
      }

      //Is this object reachable?
      if(thisMob.canReach(objectCheck, true))
      {
        //Is there enough water?
        if(objectCheck.getTotalWater() >=
           refineType.getTemplate().getUsesMax())
        {
          //Will there be enough water after refining?
          int workerCount = getWorkerCount(objectCheck);
          // Each other refiner assigned to this building reserves one bottle's worth of water,
          // usesMax. For example, with 30 water and usesMax 10, two other workers leave 10, so the
          // building is kept; three leave 0, so it is skipped.
          int workLeft = objectCheck.getTotalWater() - (workerCount * refineType.getTemplate().getUsesMax());

          if(workLeft < refineType.getTemplate().getUsesMax())
          {
            continue;
          }

          validRefineObjects.add(objectCheck);
        }

      }
    }

    if(validRefineObjects.size() == 0)
    {
      switchNode(failBranch);
      return;
    }

    //Figure out the closest of the remaining resource buildings
    OrderedPair o = pathFinder.searchForObject(thisMob.getTileX(), thisMob.getTileY(),
                                               validRefineObjects, false, true, thisMobFlags.getBlockMapGroup());
    // The path search returns the location of one building from validRefineObjects, which is never
    // empty here, and that location is mapped back to the building object.
    ObjectBase refineOut = object.getBuildingAtLocation(o);

    OrderedPair coordinatesOut = refineOut.getBestRandomInteractCoordinates(thisMob, true, true, true);

    Assignment assignment = thisMob.getAssignment();
    // The assignment is cleared before it is filled so no fields from an earlier task remain.
    // REFINE_WATER together with the delivery object is what getWorkerCount matches, and the
    // pickup type is read back in refineResource.
    assignment.reset();
    assignment.setDeliveryObject(refineOut);
    assignment.setPrimaryCoordinates(coordinatesOut);
    assignment.setPickupResourceType(refineType);
    assignment.setAssignmentType(Assignment.AssignmentType.REFINE_WATER);
    assignment.finalizeAssignment();
    requestPath(thisMob.getAssignment().getPrimaryCoordinates());

    // Moves on to PATHFIND_TO_WORK; the path was requested just above.
    aiStep++;
  }

  private void pathfindToWork() throws SlickException
  {
    // The building name is set as a text variable before the task string is fetched.
    Text.setVariableText("buildingName", thisMob.getAssignment().getDeliveryObjectName());
    thisMob.setCurrentTask(Text.getText("aiTask.refineWaterBottle.pathfindToWork"));

    runPath();

    if(pathFailed)
    {
      // A failed path restarts the building search inside this AI instead of leaving it.
      aiStep = FIND_WORK;
      return;
    }

    if(pathCompleted)
    {
      aiStep++;
    }
  }

  private void refineResource() throws SlickException
  {
    thisMob.setCurrentTask(Text.getText("aiTask.refineWaterBottle.refineResource"));

    MobJobBase.MobJobType jobType = thisMob.getMobJobType();

    if(jobType == MobJobBase.MobJobType.NONE)
    {
      switchNode(resetBranch);
      return;
    }

    Assignment assignment = thisMob.getAssignment();
    int tileX = thisMob.getTileX(), tileY = thisMob.getTileY();

    // Work only happens while the mob stands on the assignment's primary tile; otherwise control
    // falls through to resetBranch at the end.
    if(assignment.getPrimaryX() == tileX &&
       assignment.getPrimaryY() == tileY)
    {
      ObjectBase refineBuilding = thisMob.getAssignment().getDeliveryObject();

      //Does the building still exist?
      if(object.objectExists(refineBuilding) == false)
      {
        switchNode(failBranch);
        return;
      }

      //Are there enough workers currently refining this resource?
      if(enoughWorkersRefining(thisMob.getAssignment().getPickupResourceType()))
      {
        switchNode(failBranch);
        return;
      }

      boolean usingTools = hasPreferredTools();

      if(usingTools){ thisMob.setPositionInteractWithTool(); }
      else
      { thisMob.setPositionInteract(); }

      // The work tick grows by one per execute call and drives both the particle timing and
      // completion.
      thisMob.runWorkDelayTick(1);
      thisMob.doWork(1, 1, 1, 1);

      if(thisMob.getWorkDelayTick() % 35 == 0)
      {
        int attackX = assignment.getPrimaryX();
        int attackY = assignment.getPrimaryY();
        // Tiles are 16 pixels wide, so attackX * 16 + 8 is the tile's centre. The angle points
        // from the tile towards the mob: a mob centred one tile east gives xDiff 16, yDiff 0 and
        // an angle of 0 degrees.
        double xDiff =  thisMob.getCenterPixelX(true) - (attackX * 16) - 8;
        double yDiff =  thisMob.getCenterPixelY(true) - (attackY * 16) - 8;
        float angle = (float)Math.toDegrees(Math.atan2(yDiff, xDiff));

        int randomParticles = Utilities.randomInt(2) + 1;

        for(int x = 0;x < randomParticles;x++)
        {
          particle.newParticleGroup((attackX * 16) + Utilities.randomInt(16),
              (attackY * 16) + Utilities.randomInt(16),
              angle, ParticleModule.ParticleGroup.DUST, ParticleModule.ParticleSet.BLACK);

          // Smoke is spawned in the tile above the work tile (attackY - 1).
          particle.newParticleGroup((attackX * 16) + Utilities.randomInt(8) + 2,
              ((attackY - 1) * 16) + Utilities.randomInt(8) + 2,
              ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.GRAY);
        }
      }

      // Completion is reached on the first tick after the work tick passes the job's calculated
      // work time.
      if(thisMob.getWorkDelayTick() > mobJob.getCalculatedWorkTime(thisMob))
      {
        if(usingTools)
        {
          thisMob.getInventoryToolSlot().decreaseUses(1);
        }

        thisMob.awardXP(Utilities.randomInt(5) + 5);

        ResourceBase refinedResource = resource.createRefinedResource(thisMob.getAssignment().getPickupResourceType(), true, 40);

        if(thisMobFlags.getAllowGodExperience())
        {
          god.increaseGodXP(0.01, GodModule.GodXPType.REDISTRIBUTING_RESOURCES);
          goal.updateGoalProgress(Goal.GoalType.MANUFACTURE_RESOURCE, refinedResource.getType(), 1);
        }

        // A finite make order drops by one for each bottle made; an infinite one is left alone.
        if(resource.getResourceMakeAmount(refinedResource.getType()) != ResourceModule.RESOURCE_INFINITE_AMOUNT)
        {
          resource.decreaseResourceMakeAmount(refinedResource.getType(), 1);
        }

        // Removes the same usesMax share of water that findWork reserved for each worker.
        refineBuilding.decreaseWater(thisMob.getAssignment().getPickupResourceType().getTemplate().getUsesMax());

        //If the building can store the resource, then store it
        if(refineBuilding.getObjectFlags().canBuildingStore(refinedResource.getType()) &&
           refineBuilding.canAcceptRefineOrProcessResource(refinedResource.getType(), thisMob.getID()))
        {
          //Place the resource inside the building
          refinedResource.placeInBuilding(refineBuilding);
          refineBuilding.increaseStores(refinedResource);
        }
        else
        {
          // When the building cannot take the bottle, the mob carries it instead.
          thisMob.addCarriedResource(refinedResource);
        }

        // Each bottle ends the task, so the next bottle goes through a fresh findWork cycle.
        switchNode(resetBranch);
        return;
      }

      // Not finished yet; the mob stays on this step for the next tick.
      return;
    }

    // Reached when the mob is not on the primary tile.
    switchNode(resetBranch);
  }

  /**
   * Returns false whenever either amount is infinite. Otherwise it counts the other mobs listed
   * under REFINE_RESOURCE or REFINE_WATER whose pickup type matches.
   */
  private boolean enoughWorkersRefining(ResourceModule.ResourceType resourceType)
  {
    if(resource.getResourceMakeAmount(resourceType) != ResourceModule.RESOURCE_INFINITE_AMOUNT &&
       resource.getResourceMaintainAmount(resourceType) != ResourceModule.RESOURCE_INFINITE_AMOUNT)
    {

      //Are there enough workers currently refining this resource?
      int refineCount = 0;
      // Both refining assignment types are gathered, because other refiners may be listed under
      // either.
      ArrayList<MobBase> mobArray = new ArrayList<MobBase>(mob.getMobsByAssignment(Assignment.AssignmentType.REFINE_RESOURCE, false));
      mobArray.addAll(mob.getMobsByAssignment(Assignment.AssignmentType.REFINE_WATER, false));
      MobBase m;
      Assignment assignment;
      ResourceModule.ResourceType assignmentResourceType;

      for (int i = 0; i < mobArray.size(); i++)
      {
        m = mobArray.get(i);

        //Only proceed if this mob has an assignment
        if(m.getAssignment() == null){ continue; }

        // Skipping this mob keeps its own assignment from counting against it when it checks again
        // in refineResource.
        if(m == thisMob){ continue; }

        assignment = m.getAssignment();
        assignmentResourceType = assignment.getPickupResourceType();

        if(assignmentResourceType == resourceType)
        {
          refineCount++;
        }
      }

      // This is the order mode. Demand is covered only when both the make amount minus refiners
      // and the maintain amount minus the current total minus refiners are at most zero. For
      // example, make 3 with 3 refiners gives 0, but maintain 10 with a total of 6 and 3 refiners
      // gives 1, so the method returns false.
      if(resource.getResourceMakeAmount(resourceType) != ResourceModule.RESOURCE_STORAGE_AMOUNT &&
         resource.getResourceMaintainAmount(resourceType) != ResourceModule.RESOURCE_STORAGE_AMOUNT)
      {
        if(resource.getResourceMakeAmount(resourceType) - refineCount <= 0 &&
            (resource.getResourceMaintainAmount(resourceType) - resource.getResourceTotal(resourceType, true) - refineCount <= 0))
        {
          return true;
        }
      }
      else
      {
        // This is the storage mode. Free storage is reduced by bottles on the ground, other
        // refiners and carried bottles; for example, 5 - 2 - 1 - 2 = 0 means enough.
        int storageSpace    = resource.getResourceStoresSpace(resourceType);
        int resourcesOnGround = resource.getResourceGround(resourceType, true);
        int resourcesCarried = resource.getResourceCarried(resourceType);

        if(storageSpace - resourcesOnGround - refineCount - resourcesCarried <= 0)
        {
          return true;
        }
      }
    }
    else
    {
      return false;
    }

    return false;
  }

  /**
   * Counts the other villagers whose REFINE_WATER assignment points at this exact building object,
   * compared by reference. findWork uses this count to reserve water.
   */
  private int getWorkerCount(ObjectBase o)
  {
    int delivererCount = 0;

    ArrayList<MobBase> mobArray = mob.getMobsByGroup(MobBase.MobGroup.VILLAGER, false);

    for(MobBase m : mobArray)
    {
      if(m.getAssignment() == null){ continue; }

      if(m.getID() == thisMob.getID()){ continue; }

      Assignment assignment = m.getAssignment();

      if(assignment.getAssignmentType() == Assignment.AssignmentType.REFINE_WATER &&
          assignment.getDeliveryObject() == o)
      {
        delivererCount++;
      }
    }

    return delivererCount;
  }
}
