package rtr.mobs.ai;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.SoundModule;
import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.mobs.jobs.MobJobBase;
import rtr.objects.ObjectBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/**
 * A branch that is used to move mobs between buildings needing repair and repair them.
 */
public class AICriticalRepairWork extends AIBase
{
  /**
   * This step causes the mob to look for buildings needing repair to be repaired.
   * If found, then switches to step 1 to pathfind to the building. 
   */
  private static final int FIND_WORK = 0;
  
  /**
   * This step causes the mob to pathfind to a building needing repair.
   * If found, then switches to step 2 to repair the building. 
   */
  private static final int PATHFIND_TO_BUILDING = 1;
  
  /**
   * This step causes the mob to wait until the workTicks is complete.
   * Once the workTicks is complete then the mob heals the building and gains
   * some experience. The items durability counter also loses some durability.
   * If the building still needs work it switches back to the PATHFIND_TO_BUILDING
   * step, otherwise it switches to the reset branch.
   */
  private static final int REPAIR_BUILDING = 2;
  
  /**
   * The branches to switch to if important conditions are not met
   */
  private static AIBase resetBranch, failBranch;
  
  public AICriticalRepairWork(MobBase m)
  {
    super(m);
    
    aiName = AIName.AI_CRITICAL_REPAIR_WORK;
    interruptAll = true;
  }
  
  @Override
  public boolean allowRun()
  {
    // don't do anything if this mob doesn't have allow work enabled or has no job
    if(!thisMobFlags.getAllowWork() || thisMob.getMobJobType() == MobJobBase.MobJobType.NONE)
      return false;
    
    return true;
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
    
    if(interruptCheck())
      return;
    
    // resetBranch and failBranch are static, so every instance shares them. They are refreshed
    // from this mob on every tick so that switchNode always uses this mob's own branches.
    resetBranch = thisMob.getAIStart();
    failBranch = thisMob.getAIRefineResource();
    
    // always drop carried resources before running anything else
    if(thisMob.hasCarriedResources())
    {
      // Dropping carried resources takes priority over the current step, and aiStep is left
      // unchanged so the step resumes once nothing is carried.
      runDropResource();
      return;
    }
    
    if(aiStep == FIND_WORK)
    {
      findWork();
    }
    else if(aiStep == PATHFIND_TO_BUILDING)
    {      
      pathfindToBuilding();
    }
    else if(aiStep == REPAIR_BUILDING)
    {
      repairBuilding();
    }
  }
  
  /**
   * Causes the mob to look for buildings needing repair to be repaired.
   * If found, then switches to step 1 to pathfind to the building. 
   * @throws SlickException
   */
  private void findWork() throws SlickException
  {
    MobJobBase.MobJobType jobType = thisMob.getMobJobType();
    if(jobType == MobJobBase.MobJobType.NONE)
    {
      switchNode(failBranch);
      return;
    }
    
    MobJobBase job = jobType.getJob();
    
    // if this job can't repair, then don't do anything
    if(!job.canRepair())
    {
      switchNode(failBranch);
      return;
    }
    
    OrderedPair randomCoordinates;
    ArrayList<ObjectBase> objectList = object.getObjectMasterBuildingPriorityList();
    ArrayList<MobBase> mobArray = mob.getMobsByAssignment(Assignment.AssignmentType.REPAIRING, false);
    int workerCount;
    ArrayList<ObjectBase> damagedObjects = new ArrayList<ObjectBase>();
    
    // An object is a candidate only if it is reachable, not abandoned and in a friendly mob group.
    // It must also be below half its maximum HP (integer division, so max 201 gives 100) or have
    // more than 5 fire damage locations.
    for(ObjectBase objectCheck : objectList)
    {
      // if this object is unreachable ignore it, or if this object is abandoned, or if this
      // mob is not friendly to this object, then ignore it.
      if(!thisMob.canReach(objectCheck, true) || objectCheck.getObjectFlags().getSubType() == ObjectBase.ObjectSubType.ABANDONED ||
          !thisMob.getFriendlyMobGroups().contains(objectCheck.getObjectFlags().getMobGroup()))
      {
        continue;
      }
      
      // if the objects HP is not less than half it's maximum hit points and it doesn't have
      // more than 5 fire damage locations, then ignore it.
      if((objectCheck.getHitPoints() >= objectCheck.getHitPointsMax() / 2)
          && (objectCheck.getFireDamageArray().size() <= 5))
      {
        continue;
      }
      
      // count the mobs already assigned to repair this object. If there are already 4 of them,
      // then ignore it. This way multiple mobs are prevented from repairing the same object
      // when its not needed.
      workerCount = 0;
      // Unlike continueRepairWork, this count does not skip this mob, so its own earlier
      // assignment to the object counts as a worker.
      for(MobBase m : mobArray)
      {
        if(m.getAssignment() == null)
          continue;
        
        if(m.getAssignment().getPrimaryObject() == objectCheck)
          workerCount++;
      }
      if(workerCount >= 4)
        continue;
      
      // if this object does not have more fire damage locations than assigned workers and
      // if the workerCount multiplied by 25 plus this objects current hit points 
      // are equal or greater than this objects maximum possible hit points, then
      // ignore this object.
      if(!(objectCheck.getFireDamageArray().size() - workerCount > 0) 
          && !(objectCheck.getHitPoints() + (workerCount * 25) < objectCheck.getHitPointsMax()))
      {
        // Each worker is assumed to restore 25 HP, the amount passed to repair. For example, with
        // max 200, HP 130, 3 workers and 2 fire locations, 130 + 75 = 205 covers the damage and 2
        // - 3 leaves no fire spot, so the object is skipped. At HP 120 the total is 195, so the
        // object is kept.
        continue;
      }
      
      damagedObjects.add(objectCheck);
    }
    
    if(damagedObjects.size() > 0)
    {
      // repair the object with the lowest hit points first
      Collections.sort(damagedObjects, new Comparator<ObjectBase>()
      {
        @Override
        public int compare(ObjectBase o1, ObjectBase o2)
        {
          if(o1 == o2) {return 0;}
          return o1.getHitPoints() - o2.getHitPoints();
        }
      });
      
      // Collections.sort is stable, so buildings with equal HP keep their order from the priority
      // list.
      ObjectBase objectCheck = damagedObjects.get(0);
      
      randomCoordinates = objectCheck.getRandomCoordinates(thisMob, true, true);
      
      // this object is in need of repair
      Assignment assignment = thisMob.getAssignment();
      // The assignment is reset before it is filled, so no field from a previous assignment
      // carries over.
      assignment.reset();
      assignment.setPrimaryObject(objectCheck);
      assignment.setPrimaryCoordinates(randomCoordinates);
      assignment.setAssignmentType(Assignment.AssignmentType.REPAIRING);
      assignment.finalizeAssignment();
      
      // pathfind to this object and set this ai to the next step
      requestPath(thisMob.getAssignment().getPrimaryCoordinates());
      aiStep = PATHFIND_TO_BUILDING; return;
    }

    // No candidate was found, so the fail branch takes over.
    switchNode(failBranch); return;
  }
  
  /**
   * Causes the mob to pathfind to a building needing repair.
   * If found, then switches to step 2 to repair the building. 
   * @throws SlickException
   */
  private void pathfindToBuilding() throws SlickException
  {
    Text.setVariableText("buildingName", thisMob.getAssignment().getPrimaryObjectName());
    thisMob.setCurrentTask(Text.getText("aiTask.criticalRepairWork.pathfindToBuilding"));
    
    runPath();
    
    ObjectBase currentObject = thisMob.getAssignment().getPrimaryObject();
    // This check runs after runPath, so an object destroyed in the middle of a walk is caught on
    // the same tick.
    if((currentObject == null) || currentObject.isDestroyed())
    {
      switchNode(resetBranch); return;
    }

    // if the path was completed, then switch to the next step
    if(pathCompleted)
    {
      aiStep = REPAIR_BUILDING;
      return;
    }
    else if(pathFailed || (!thisMob.canReach(goalCoordinates, true)))
    {
      // if the pathfinding failed or the target coordinates cannot be reached, pick new
      // coordinates at the object if it is still reachable, else reset this branch.
      
      if(thisMob.canReach(currentObject, true))
      {
        // The path failed or its goal became unreachable, but the object itself can still be
        // reached, so a fresh interaction spot is chosen and the step stays PATHFIND_TO_BUILDING.
        thisMob.getAssignment().setPrimaryCoordinates(
            currentObject.getBestRandomInteractCoordinates(thisMob, true, true, true));
        requestPath(thisMob.getAssignment().getPrimaryCoordinates());
      }
      else
      {
        switchNode(resetBranch);
      }
      // While the path is neither completed nor failed, the method returns and runPath continues
      // on the next tick.
      return;
    }
  }
  
  /**
   * Causes the mob to wait until the workTicks is complete.
   * Once the workTicks is complete then the mob heals the building, if it is
   * still damaged, and gains some experience. The items durability counter also
   * loses some durability. If the building needs more work done, then this mob
   * switches back to the PATHFIND_TO_BUILDING step, else it switches to the reset branch.
   * @throws SlickException
   */
  private void repairBuilding() throws SlickException
  {
    Text.setVariableText("buildingName", thisMob.getAssignment().getPrimaryObjectName());
    thisMob.setCurrentTask(Text.getText("aiTask.criticalRepairWork.repairBuilding"));
    
    MobJobBase.MobJobType jobType = thisMob.getMobJobType();
    if(jobType == MobJobBase.MobJobType.NONE)
    {
      switchNode(resetBranch); return;
    }
    
    byte blockMap[][];
    
    Assignment assignment = thisMob.getAssignment();
    
    int workX = assignment.getPrimaryX();
    int workY = assignment.getPrimaryY();
    int tileX = thisMob.getTileX();
    int tileY = thisMob.getTileY(); 
    
    ObjectBase currentObject = assignment.getPrimaryObject();
    
    if((currentObject == null) || currentObject.isDestroyed())
    {
      switchNode(resetBranch); return;
    }
    
    // if this mob is not in the position required for repairing then reset this branch
    if(!(workX == tileX) || !(workY == tileY))
    {
      // The mob must stand exactly on the assigned coordinates. Any displacement ends the branch
      // instead of repairing from a different tile.
      switchNode(resetBranch); return;
    }
    
    boolean usingTools = hasPreferredTools();
    
    if(usingTools)
      thisMob.setPositionInteractWithTool();
    else
      thisMob.setPositionInteract();
    
    blockMap = map.getMapData().getBlockMap(thisMobFlags.getBlockMapGroup());
      
    // face the adjacent tile that belongs to the building
    if((blockMap[tileX + 1][tileY] > 0) && 
        (assignment.getPrimaryObject().isBuildingAtLocation(tileX + 1, tileY)))
    {
      thisMob.setPosition(MobBase.MobPosition.EAST);
    }
    else if((blockMap[tileX - 1][tileY] > 0) && 
        (assignment.getPrimaryObject().isBuildingAtLocation(tileX - 1 , tileY)))
    {
      thisMob.setPosition(MobBase.MobPosition.WEST);
    }
    else if((blockMap[tileX][tileY + 1] > 0) && 
        (assignment.getPrimaryObject().isBuildingAtLocation(tileX, tileY + 1)))
    {
      thisMob.setPosition(MobBase.MobPosition.SOUTH);
    }
    else if((blockMap[tileX][tileY - 1] > 0) && 
        (assignment.getPrimaryObject().isBuildingAtLocation(tileX, tileY - 1)))
    {
      thisMob.setPosition(MobBase.MobPosition.NORTH);
    }
    
    thisMob.runWorkDelayTick(1);
    thisMob.doWork(1, 1, 1, 1);
    
    // play the building sound periodically
    if(thisMob.getWorkDelayTick() % 75 == 0)
    {
      sound.playSound(SoundModule.SoundType.BUILDING, thisMob.getMobX(), thisMob.getMobY());
    }
    
    // spawn particles at the building tile being repaired
    if(thisMob.getWorkDelayTick() % 35 == 0)
    {
      float degrees;
      
      int attackX = assignment.getPrimaryX();
      int attackY = assignment.getPrimaryY();
      
      // The particle direction aims at the first adjacent building tile, using the same order as
      // the facing check above.
      if((blockMap[attackX + 1][attackY] > 0) && 
      (assignment.getPrimaryObject().isBuildingAtLocation(attackX + 1, attackY)))
        attackX += 1;
      else if((blockMap[attackX - 1][attackY] > 0) && 
          (assignment.getPrimaryObject().isBuildingAtLocation(attackX - 1 , attackY)))
        attackX -= 1;
      else if((blockMap[attackX][attackY + 1] > 0) && 
          (assignment.getPrimaryObject().isBuildingAtLocation(attackX, attackY + 1)))
        attackY += 1;
      else if((blockMap[attackX][attackY - 1] > 0) && 
          (assignment.getPrimaryObject().isBuildingAtLocation(attackX, attackY - 1)))
        attackY -= 1;
      
      // Tiles are 16 pixels wide, so attackX * 16 converts the tile index to pixels before the
      // angle is taken with atan2.
      double xDiff = thisMob.getCenterPixelX(true) - (attackX * 16 + 8);
      double yDiff = thisMob.getCenterPixelY(true) - (attackY * 16 + 8);
      
      degrees = (float)Math.toDegrees(Math.atan2(yDiff, xDiff));
      
      int randomParticles = Utilities.randomInt(2) + 1;
      for(int x = 0; x < randomParticles; x++)
      {
        particle.newParticleGroup(thisMob.getCenterPixelX(true), thisMob.getCenterPixelY(true), degrees,
            ParticleModule.ParticleGroup.DUST, ParticleModule.ParticleSet.BLACK);
        particle.newParticleGroup(thisMob.getCenterPixelX(true), thisMob.getCenterPixelY(true),
            ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.GRAY);
      }
    }
    
    // The repair completes only once the counter is strictly greater than the calculated work
    // time.
    if(thisMob.getWorkDelayTick() > mobJob.getCalculatedWorkTime(thisMob))
    {
      // skip if object is not currently damaged
      if(currentObject.getHitPoints() < currentObject.getHitPointsMax())
      {
        if(usingTools)
          thisMob.getInventoryToolSlot().decreaseUses(1);
          
        thisMob.awardXP(Utilities.randomInt(5)+5);
        if(thisMobFlags.getAllowGodExperience())
          god.increaseGodXP(0.01, GodModule.GodXPType.REPAIRING_BUILDINGS);
        
        // This 25 is the per-worker amount assumed by the worker checks in findWork and
        // continueRepairWork.
        currentObject.repair(25);
      }
      
      // reset this workTick
      thisMob.resetWorkDelayTick();
      
      // continueRepairWork has already stored new random coordinates, so the mob walks to another
      // spot at the building before its next repair.
      if(continueRepairWork())
      {
        // send this mob to pathFind back to the object being repaired.
        requestPath(thisMob.getAssignment().getPrimaryCoordinates());
        aiStep = PATHFIND_TO_BUILDING;
      }
      else
      {
        switchNode(resetBranch);
      }
    }
  }
  
  /**
   * This method checks for one of the following conditions. If none of the following conditions are 
   * met then a new location is selected for this mob to repair and true is returned. If any of these
   * conditions are met, then this mob should stop repairing buildings and this method returns false.
   * The following conditions are checked:
   * 1. This mob has no job, or its job can't repair.
   * 2. The object no longer exists, or the object is destroyed.
   * 3. This mob cannot reach the object.
   * 4. The object is abandoned. (abandoned objects should not be repaired)
   * 5. This mob is not friendly to this object.
   * 6. The objects HP is equal or greater than it's maximum possible hit points.
   * 7. There are already 4 other mobs repairing this object.
   * 8. The other assigned mobs are enough to fully repair this object.
   * @return Returns true if this mob can continue repairing the object, else returns false.
   * @throws SlickException if a SlickException is thrown
   */
  public boolean continueRepairWork() throws SlickException
  {
    MobJobBase.MobJobType jobType = thisMob.getMobJobType();
    if(jobType == MobJobBase.MobJobType.NONE)
      return false;
    MobJobBase job = jobType.getJob();
    
    // if this job can't repair, then don't do anything
    if(!job.canRepair())
      return false;
    
    ObjectBase currentBuilding;
    ArrayList<MobBase> mobArray;
    
    // 2. The object no longer exists, or the object is destroyed.
    currentBuilding = thisMob.getAssignment().getPrimaryObject();
    if((currentBuilding == null) || currentBuilding.isDestroyed())
      return false;
    
    mobArray = mob.getMobsByAssignment(Assignment.AssignmentType.REPAIRING, false);
    
    // 3. This mob cannot reach the object.
    // 4. The object is abandoned. (abandoned objects should not be repaired)
    // 5. This mob is not friendly to this object.
    // 6. The object is at full hit points.
    if(!thisMob.canReach(currentBuilding, true) 
        || (currentBuilding.getObjectFlags().getSubType() == ObjectBase.ObjectSubType.ABANDONED) 
        || !thisMob.getFriendlyMobGroups().contains(currentBuilding.getObjectFlags().getMobGroup())
        || (currentBuilding.getHitPoints() >= currentBuilding.getHitPointsMax()))
    {
      return false;
    }
    
    int workerCount = 0;
    
    // 7. There are already 4 other mobs repairing this object.
    for (MobBase m : mobArray)
    {
      // This mob is excluded here, so up to 4 other workers are allowed, which makes 5 including
      // this mob.
      if (m == thisMob)
        continue;
      
      if (m.getAssignment() == null)
        continue;
      
      if (m.getAssignment().getPrimaryObject() == currentBuilding)
        workerCount++;
    }
    if (workerCount >= 4)
      return false;
    
    // 8. If the workerCount multiplied by 25 plus this objects current hit points 
    // are equal or greater than this objects maximum possible hit points, then
    // ignore this object.
    if (!(currentBuilding.getHitPoints() + (workerCount * 25) < currentBuilding.getHitPointsMax()))
      return false;
    
    // the building needs more work. Set the AI to continue repairing it and return.
    thisMob.getAssignment().setPrimaryCoordinates(currentBuilding.getRandomCoordinates(thisMob, true, true));
    return true;
  }
}
