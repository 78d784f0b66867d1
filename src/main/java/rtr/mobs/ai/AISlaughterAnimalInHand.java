/*
 * Drives a worker that is carrying a captured animal through four steps held in aiStep, one step
 * per execute call. findWork checks that the worker and animal qualify, picks a drop type and a
 * slaughter building, writes a SLAUGHTERING_ANIMAL assignment and requests a path.
 * pathfindToBuilding walks there and re-plans or restarts on failure. dropOffAnimal deletes the
 * carried resource and interrupts the animal into its being-slaughtered node. slaughterAnimal
 * wounds the animal at random until it falls below 20% hit points, then spawns its drops. Other
 * butchers' assignments are read to avoid oversupplying a drop type or emptying a pen.
 */
package rtr.mobs.ai;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.font.Text;
import rtr.map.MapData;
import rtr.mobs.MobBase;
import rtr.mobs.MobFlagsBase;
import rtr.mobs.jobs.MobJobBase;
import rtr.objects.ObjectBase;
import rtr.objects.objectflags.ObjectFlags;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/**
 * This AI node takes a captured animal that is being carried, pathfinds to a slaughter chamber
 * where the captured animal slaughtered, dealing a final blow before butchering for resources
 */

public class AISlaughterAnimalInHand extends AIBase {

  /**
   * Values for aiStep; a successful pass moves through them in the order FIND_WORK,
   * PATHFIND_TO_BUILDING, DROP_OFF_ANIMAL, SLAUGHTER_ANIMAL.
   */
  private final static int FIND_WORK = 0;
  private final static int PATHFIND_TO_BUILDING = 1;
  private final static int DROP_OFF_ANIMAL = 2;
  private final static int SLAUGHTER_ANIMAL = 3;

  /**
   * These are static and so shared by every instance, but execute reassigns both from the current
   * mob before any step runs, so each step uses the branches of the mob being executed.
   */
  private static AIBase resetBranch;
  private static AIBase failBranch;

  public AISlaughterAnimalInHand(MobBase m) {
    super(m);
    aiName = AIName.AI_SLAUGHTER_ANIMAL_IN_HAND;
    interruptAll = true;
  }

  @Override
  public boolean allowRun() {
    // findWork reads index 0 of the carried list, which relies on this check that the mob carries
    // something.
    return thisMob.hasCarriedResources();
  }

  @Override
  public boolean tryRun() {
    return allowRun();
  }

  @Override
  public void execute() throws SlickException {
    super.execute();
    if (interruptCheck()) {
      return;
    }
    resetBranch = thisMob.getAIStart();
    failBranch = thisMob.getAIPlantResourceInHand();
    switch (aiStep) {
      case FIND_WORK:
        findWork();
        break;
      case PATHFIND_TO_BUILDING:
        pathfindToBuilding();
        break;
      case DROP_OFF_ANIMAL:
        dropOffAnimal();
        break;
      case SLAUGHTER_ANIMAL:
        slaughterAnimal();
        break;
    }
  }

  /**
   * Workers with jobs that come to this node is those with jobs that could in theory butcher animals, but
   * cannot capture animals
   */

  private void findWork() throws SlickException {
    Assignment assignment = thisMob.getAssignment();
    ObjectBase deliveryOut = assignment.getDeliveryObject();
    ObjectBase originalPen = assignment.getPrimaryObject();
    ResourceModule.ResourceType targetAnimalResourceType = assignment.getPickupResourceType();
    // The first carried resource is treated as the captured animal.
    MobBase capturedMob = ((ResourceBase) thisMob.getCarriedResourcesList().get(0)).getCaptured();
    MobJobBase.MobJobType jobType = thisMob.getMobJobType();
    if (jobType == MobJobBase.MobJobType.NONE) {
      switchNode(failBranch);
      return;
    }
    // Jobs that can capture animals are turned away; this node serves jobs that can butcher but
    // not capture.
    if (thisMob.getMobJobType().getJob().canCaptureAnimals()) {
      switchNode(failBranch);
      return;
    }
    if (!((ResourceBase) thisMob.getCarriedResourcesList().get(0)).hasCaptured()) {
      switchNode(failBranch);
      return;
    }
    // Animal's drops must allow slaughter
    if (!capturedMob.getMobFlags().canDropsAllowSlaughter()) {
      switchNode(failBranch);
      return;
    }
    // When the assignment already names a delivery building, the search is skipped and the pen and
    // drop type are also taken unchanged from the assignment.
    if (deliveryOut == null) {
      ArrayList<ObjectBase> objects = object.getObjectMasterBuildingPriorityList();
      MobJobBase mobJob = thisMob.getMobJobType().getJob();
      ArrayList<ResourceModule.ResourceType> slaughterTypes = mobJob.getCanWorkerSlaughter();
      ArrayList<ResourceModule.ResourceType> validSlaughterTypes = new ArrayList<>();
      // A type is kept only if the animal actually drops it and enoughWorkersSlaughtering says
      // more of it is still wanted.
      for (ResourceModule.ResourceType t : slaughterTypes) {
        // Enough workers are already slaughtering for this type of drop
        if (enoughWorkersSlaughtering(t)) {
          continue;
        }
        // Captured animal doesn't contain this type of drop
        if (!capturedMob.getMobFlags().getDropsList().keySet().contains(t)) {
          continue;
        }
        validSlaughterTypes.add(t);
      }
      if (validSlaughterTypes.size() == 0) {
        switchNode(failBranch);
        return;
      }
      // Find origin pen
      originalPen = (ObjectBase) object.getObjects().get(capturedMob.getAssignedHome());
      // Can go here if object no longer exists; just send back to failBranch
      if (originalPen == null || originalPen.isDestroyed()) {
        switchNode(failBranch);
        return;
      }
      ObjectFlags objectFlags = originalPen.getObjectFlags();
      if (objectFlags.getOccupantsMax() == 0) {
        switchNode(failBranch);
        return;
      }
      ArrayList<MobBase> occupants = originalPen.getOccupants();
      // Slaughter only thins a well-stocked pen: with occupantsMax 8 the limit is 6, so at least 7
      // occupants are needed. A max of 0 was rejected just above.
      if (occupants.size() <= objectFlags.getOccupantsMax() * 0.75) {
        switchNode(failBranch);
        return;
      }
      ArrayList<MobBase> assignedAnimals = new ArrayList<>();
      // Counts other butchers whose assignment names this same pen; thisMob is skipped so its own
      // earlier assignment is not counted.
      ArrayList<MobBase> allButchers = mob.getMobsByAssignment(Assignment.AssignmentType.SLAUGHTERING_ANIMAL, false);
      int enroute = 0;
      for (MobBase m : allButchers) {
        if (m == thisMob) {
          continue;
        }
        if (m.getAssignment().getPrimaryObject() == originalPen) {
          enroute++;
        }
        assignedAnimals.add(m.getAssignment().getPrimaryMob());
      }
      // Adjust for other butchers en route from this pen
      if (occupants.size() - enroute <= objectFlags.getOccupantsMax() * 0.75) {
        switchNode(failBranch);
        return;
      }
      ArrayList<ObjectBase> validWorkBuildings = new ArrayList<>();
      // Candidate buildings come from the priority list and must be reachable and staffed by this
      // mob's job type.
      for (ObjectBase o : objects) {
        if (!thisMob.canReach(o, true)) {
          continue;
        }
        ObjectFlags workObjectFlags = o.getObjectFlags();
        if (workObjectFlags.getWorkerJobType() == thisMob.getMobJobType()) {
          validWorkBuildings.add(o);
        }
      }
      if (validWorkBuildings.size() == 0) {
        switchNode(failBranch);
        return;
      }
      // Shuffling makes the chosen type random among the valid ones; every valid type is already
      // known to be in the drops list, so the first one is taken.
      Collections.shuffle(validSlaughterTypes);
      for (ResourceModule.ResourceType t : validSlaughterTypes) {
        if (capturedMob.getMobFlags().getDropsList().containsKey(t)) {
          targetAnimalResourceType = t;
          break;
        }
      }
      // The search returns coordinates of one of validWorkBuildings, which getBuildingAtLocation
      // turns back into the building object.
      OrderedPair deliveryObjectCoordinates = pathFinder.searchForObject(
          thisMob.getTileX(),
          thisMob.getTileY(),
          validWorkBuildings,
          false,
          true,
          thisMob.getMobFlags().getBlockMapGroup()
      );
      deliveryOut = object.getBuildingAtLocation(deliveryObjectCoordinates);
    }
    // The assignment is reset and rebuilt; the pen, animal and pickup type stored here are what
    // other butchers read in their en-route count and in enoughWorkersSlaughtering.
    OrderedPair randomOut = deliveryOut.getBestRandomInteractCoordinates(thisMob, true, true, true);
    assignment = thisMob.getAssignment();
    assignment.reset();
    assignment.setPrimaryMob(capturedMob);
    assignment.setPickupResourceType(targetAnimalResourceType);
    assignment.setPrimaryObject(originalPen);
    assignment.setDeliveryObject(deliveryOut);
    assignment.setPrimaryCoordinates(randomOut);
    assignment.setAssignmentType(Assignment.AssignmentType.SLAUGHTERING_ANIMAL);
    assignment.finalizeAssignment();
    requestPath(randomOut);
    aiStep = PATHFIND_TO_BUILDING;
  }

  private void pathfindToBuilding() throws SlickException {
    Text.setVariableText("mobName", thisMob.getAssignment().getPrimaryMobName());
    Text.setVariableText("buildingName", thisMob.getAssignment().getDeliveryObjectName());
    thisMob.setCurrentTask(Text.getText("aiTask.slaughterAnimalInHand.pathfindToBuilding"));
    runPath();
    ObjectBase deliveryObject = thisMob.getAssignment().getDeliveryObject();
    // If the building vanishes mid-walk the assignment is cleared, so findWork sees no delivery
    // object and searches from scratch.
    if (deliveryObject == null || !object.objectExists(deliveryObject)) {
      thisMob.getAssignment().reset();
      aiStep = FIND_WORK;
      return;
    }
    if (pathCompleted) {
      aiStep = DROP_OFF_ANIMAL;
      return;
    }
    // A failed path only re-picks interaction coordinates on the same building; the job restarts
    // only if the building itself is unreachable.
    if (pathFailed || !thisMob.canReach(goalCoordinates, true)) {
      if (deliveryObject == null || !thisMob.canReach(deliveryObject, true)) {
        thisMob.getAssignment().reset();
        aiStep = FIND_WORK;
        return;
      }
      OrderedPair randomCoordinates = deliveryObject.getBestRandomInteractCoordinates(thisMob, true, true, true);
      thisMob.getAssignment().setPrimaryCoordinates(randomCoordinates);
      requestPath(randomCoordinates);
    }
  }

  private void dropOffAnimal() throws SlickException {
    // Once the animal resource is deleted from the hands, the animal's being-slaughtered node is
    // the only link; slaughterAnimal checks it every tick. Empty hands send the worker to
    // resetBranch.
    if (thisMob.hasCarriedResources()) {
      ResourceBase capturedAnimalResource = thisMob.removeFirstCarriedResource();
      MobBase capturedAnimal = thisMob.getAssignment().getPrimaryMob();
      resource.deleteResource(capturedAnimalResource);
      capturedAnimal.interruptNode(capturedAnimal.getAIBeingSlaughtered());
      aiStep = SLAUGHTER_ANIMAL;
      return;
    }
    switchNode(resetBranch);
  }

  /**
   * If the animal gets less than 20% of it's hp left, it will die, and distribute the drops to the appropriate
   * building or the ground
   */

  private void slaughterAnimal() throws SlickException {
    MobBase capturedAnimal = thisMob.getAssignment().getPrimaryMob();
    ObjectBase slaughterBuilding = thisMob.getAssignment().getDeliveryObject();
    MobFlagsBase capturedAnimalFlags = capturedAnimal.getMobFlags();
    // Animal is no longer being slaughtered
    if (capturedAnimal.getActiveNode() != capturedAnimal.getAIBeingSlaughtered()) {
      switchNode(resetBranch);
      return;
    }
    Text.setVariableText("mobName", capturedAnimal.getFormattedName(false));
    thisMob.setCurrentTask(Text.getText("aiTask.slaughterAnimalInHand.slaughterAnimal"));
    // Small chance each tick to damage the animal
    if (Utilities.randomInt(50) == 0) {
      capturedAnimal.takeDamage(10, thisMob.getMobX(), thisMob.getMobY(), MobBase.DamageType.REGULAR, MobBase.DamageCause.BEING_SLAUGHTERED);
    }
    thisMob.setPositionAttack();
    // Drop spawn location is based only on captured animal position
    int capturedAnimalX = capturedAnimal.getTileX();
    int capturedAnimalY = capturedAnimal.getTileY();
    // Example: with 100 max hit points the kill happens once hit points drop below 20. Drops are
    // blocked and hit points zeroed before the drops below are created here.
    if (capturedAnimal.getHitPoints() < capturedAnimal.getHitPointsMax() * 0.2) {
      capturedAnimal.setDropsBlocked(true);
      capturedAnimal.setHitPoints(0);
      int totalDrops = capturedAnimalFlags.getDropsAttempts();
      ResourceModule.ResourceType desiredResourceType = thisMob.getAssignment().getPickupResourceType();
      // Every attempt except the last yields the assignment's chosen type; the last picks a random
      // key of the animal's drops list. With 3 attempts that is two chosen drops and one random
      // one; with 1 attempt only the random drop.
      for (int x = 0; x < totalDrops; x++) {
        // Randomize last drop
        if (x == totalDrops - 1) {
          HashMap<ResourceModule.ResourceType, Integer> dropMap = capturedAnimalFlags.getDropsList();
          ArrayList<ResourceModule.ResourceType> dropList = new ArrayList<>();
          for (ResourceModule.ResourceType t : dropMap.keySet()) {
            dropList.add(t);
          }
          Collections.shuffle(dropList);
          desiredResourceType = dropList.get(0);
        }
        // A finite make target is lowered by one per drop, matching the per-butcher counts that
        // enoughWorkersSlaughtering subtracts.
        if (resource.getResourceMakeAmount(desiredResourceType) != ResourceModule.RESOURCE_INFINITE_AMOUNT) {
          resource.decreaseResourceMakeAmount(desiredResourceType, 1);
        }
        // Each drop goes into the slaughter building if it still exists and accepts the type, else
        // onto the animal's tile if that is clear, else onto an open tile found near it.
        if (object.objectExists(slaughterBuilding) && slaughterBuilding.getAcceptStorageResourceCount(desiredResourceType, -1) > 0) {
          ResourceBase r = resource.createResourceUnassigned(desiredResourceType);
          r.placeInBuilding(slaughterBuilding);
          slaughterBuilding.increaseStores(r);
        } else if (!resource.isResourcesOnGround(capturedAnimalX, capturedAnimalY)) {
          resource.createResourceOnGround(desiredResourceType, ResourceModule.ResourceColorSet.DEFAULT, capturedAnimalX, capturedAnimalY);
        } else {
          OrderedPair resourceCoordinates = resource.findOpenSpace(capturedAnimalX, capturedAnimalY, MapData.BlockMapGroup.STANDARD);
          resource.createResourceOnGround(desiredResourceType, ResourceModule.ResourceColorSet.DEFAULT, resourceCoordinates.getX(), resourceCoordinates.getY());
        }
      }
      // Rewards the kill with a random amount of XP on top of a base of 10, plus god XP when the
      // mob's flags allow it.
      thisMob.awardXP(Utilities.randomInt(10) + 10);
      if (thisMob.getMobFlags().getAllowGodExperience()) {
        god.increaseGodXP(0.3, GodModule.GodXPType.SLAUGHTERING_ANIMALS);
      }
      // Until the kill, the node stays on SLAUGHTER_ANIMAL and this method repeats each tick.
      switchNode(resetBranch);
    }
  }

  /**
   * True when drops already promised by other butchers cover demand for the type. An infinite make
   * or maintain amount never counts as enough.
   */
  private boolean enoughWorkersSlaughtering(ResourceModule.ResourceType resourceType) {
    if (resource.getResourceMakeAmount(resourceType) == ResourceModule.RESOURCE_INFINITE_AMOUNT
        || resource.getResourceMaintainAmount(resourceType) == ResourceModule.RESOURCE_INFINITE_AMOUNT) {
      return false;
    }
    int slaughterCount = 0;
    ArrayList<MobBase> mobArray = mob.getMobsByAssignment(Assignment.AssignmentType.SLAUGHTERING_ANIMAL, false);
    for (MobBase m : mobArray) {
      if (m.getAssignment() != null && m != thisMob) {
        Assignment assignment = m.getAssignment();
        ResourceModule.ResourceType assignmentResourceType = assignment.getPickupResourceType();
        if (assignmentResourceType == resourceType) {
          // N minus 1; this represents guaranteed drops to the type that the animal was created from
          // The other, random drops don't matter as they all fall under a separate random drop count whose
          // end total is unpredictable
          slaughterCount += assignment.getPrimaryMob().getMobFlags().getDropsAttempts() - 1;
        }
      }
    }
    // For numeric targets it is enough only when both make minus pending and maintain minus total
    // minus pending are at most 0. Example: make 0, maintain 10, total 6, pending 4 gives 10 - 6 -
    // 4 = 0, so enough.
    if (resource.getResourceMakeAmount(resourceType) != ResourceModule.RESOURCE_STORAGE_AMOUNT
        && resource.getResourceMaintainAmount(resourceType) != ResourceModule.RESOURCE_STORAGE_AMOUNT) {
      if (resource.getResourceMakeAmount(resourceType) - slaughterCount <= 0
          && resource.getResourceMaintainAmount(resourceType) - resource.getResourceTotal(resourceType, true) - slaughterCount <= 0) {
        return true;
      }
      return false;
    }
    // In storage mode, free storage space must exceed what is on the ground, pending and carried.
    // Example: space 10, ground 3, pending 4, carried 3 leaves 0, so enough.
    int storageSpace = resource.getResourceStoresSpace(resourceType);
    int resourcesOnGround = resource.getResourceGround(resourceType, true);
    int resourcesCarried = resource.getResourceCarried(resourceType);
    if (storageSpace - resourcesOnGround - slaughterCount - resourcesCarried <= 0) {
      return true;
    }
    return false;
  }
}
