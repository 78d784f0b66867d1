/*
 * Mob AI state machine that moves one resource type from storage buildings into other storage
 * buildings whose store-priority ordinal for that type is lower. Each tick, execute() refreshes
 * three static fallback branches from the current mob and dispatches on aiStep. findWork fills the
 * mob's Assignment with a source, a destination and reserved resources, then requests a path. The
 * later steps walk to the source, take stores, walk to the destination, may detour to pick up
 * matching loose resources, and drop off one resource per tick. Steps share aiStep, the Assignment
 * and the inherited path flags. Failures switch to failBranch when nothing is carried, to
 * failBranchWithResource when something is, and a finished delivery switches to resetBranch.
 */
package rtr.mobs.ai;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Iterator;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.mobs.jobs.MobJobBase;
import rtr.objects.ObjectBase;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class AIRedistributeResources extends AIBase
{
	/**
	 * Values of aiStep dispatched by execute; any other value makes execute do nothing.
	 */
	private static final int FIND_WORK = 0;
	private static final int PATHFIND_TO_BUILDING = 1;
	private static final int PICK_UP_RESOURCE = 2;
	private static final int SET_PATH_TO_DELIVERY = 3;
	private static final int PATHFIND_TO_DELIVERY = 4;
	private static final int DROP_OFF_RESOURCE = 5;
	private static final int PATHFIND_TO_EXTRA_RESOURCE = 6;
	private static final int PICKUP_EXTRA_RESOURCE = 7;

	/**
	 * Static, so shared by every instance; execute reassigns all three from the running mob before
	 * any step reads them.
	 */
	private static AIBase	resetBranch;
	private static AIBase	failBranch;
	private static AIBase	failBranchWithResource;

	public AIRedistributeResources(MobBase from)
	{
		super(from);

		aiName = AIBase.AIName.AI_REDISTRIBUTE_RESOURCES;

		interruptAll = true;
	}

	@Override
	public boolean allowRun()
	{
		// tryRun returns this same test, so both require permission to work and a job other than
		// NONE.
		if ( (thisMobFlags.getAllowWork() == false) || (thisMob.getMobJobType() == MobJobBase.MobJobType.NONE) )
		{
			return false;
		}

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

		// When interruptCheck reports an interrupt, the step is skipped for this tick.
		if (interruptCheck() == true)
		{
			return;
		}

		resetBranch = thisMob.getAIStart();
		failBranch = thisMob.getAISlaughterAnimal();
		failBranchWithResource = thisMob.getAICaptureAnimalsInHand();

		switch (aiStep)
		{
			case FIND_WORK:
				findWork();
				break;
			case PATHFIND_TO_BUILDING:
				pathfindToBuilding();
				break;
			case PICK_UP_RESOURCE:
				pickupResource();
				break;
			case SET_PATH_TO_DELIVERY:
				setPathToDelivery();
				break;
			case PATHFIND_TO_DELIVERY:
				pathfindToDelivery();
				break;
			case DROP_OFF_RESOURCE:
				dropOffResource();
				break;
			case PATHFIND_TO_EXTRA_RESOURCE:
				pathfindToExtraResource();
				break;
			case PICKUP_EXTRA_RESOURCE:
				pickupExtraResource();
				break;
			default:
				break;
		}
	}

	/**
	 * Tries each redistributable type in random order and commits to the first source and
	 * destination pair it finds, leaving findWork through the return after requesting the path; if
	 * every type fails it switches to failBranch.
	 */
	private void findWork() throws SlickException
	{
		MobJobBase.MobJobType jobType = thisMob.getMobJobType();
		if (jobType == MobJobBase.MobJobType.NONE)
		{
			switchNode(failBranch);
			return;
		}

		MobJobBase job = jobType.getJob();
		if (job.canWorkerRedistribute() == false)
		{
			switchNode(failBranch);
			return;
		}

		ArrayList<ObjectBase> objectList = object.getObjectMasterBuildingPriorityList();
		EnumMap<ObjectBase.ResourceStorePriority, ArrayList<ObjectBase>> validSpace = new EnumMap<ObjectBase.ResourceStorePriority, ArrayList<ObjectBase>>(ObjectBase.ResourceStorePriority.class);
		EnumMap<ObjectBase.ResourceStorePriority, ArrayList<ObjectBase>> validStores = new EnumMap<ObjectBase.ResourceStorePriority, ArrayList<ObjectBase>>(ObjectBase.ResourceStorePriority.class);

		for (ObjectBase.ResourceStorePriority p : ObjectBase.ResourceStorePriority.values())
		{
			validSpace.put(p, new ArrayList<ObjectBase>());
			validStores.put(p, new ArrayList<ObjectBase>());
		}

		ArrayList<ResourceModule.ResourceType> shuffledRedistributeList = new ArrayList<ResourceModule.ResourceType>();
		shuffledRedistributeList.addAll(job.getCanWorkerRedistribute());

		// Shuffling a fresh copy randomizes which type is tried first on each call without
		// reordering the job's own collection.
		Collections.shuffle(shuffledRedistributeList);

		for (ResourceModule.ResourceType t : shuffledRedistributeList)
		{
			for (ObjectBase.ResourceStorePriority p : ObjectBase.ResourceStorePriority.values())
			{
				// The buckets are reused for every type, so they must be emptied before each type
				// is scanned.
				validSpace.get(p).clear();
				validStores.get(p).clear();
			}

			boolean foundOne = false;
			for (ObjectBase objectCheck : objectList)
			{
				if (objectCheck.isPaused() == true)
				{
					continue;
				}

				// A null priority means the building has no store priority for t, so it can
				// neither receive nor supply it here.
				ObjectBase.ResourceStorePriority p = objectCheck.getObjectFlags().getBuildingStorePriority().get(t);
				if (p == null)
				{
					continue;
				}

				if (thisMob.canReach(objectCheck, true) == false)
				{
					continue;
				}

				if (objectCheck.getAcceptStorageResourceCount(t, -1) > 0)
				{
					validSpace.get(p).add(objectCheck);
					foundOne = true;
				}
			}

			if (foundOne == false)
			{
				continue;
			}

			// Second pass over the same list collects sources: unpaused, reachable buildings that
			// have t available.
			foundOne = false;
			for (ObjectBase objectCheck : objectList)
			{
				if (objectCheck.isPaused() == true)
				{
					continue;
				}

				ObjectBase.ResourceStorePriority p = objectCheck.getObjectFlags().getBuildingStorePriority().get(t);

				if (p == null)
				{
					continue;
				}

				if (thisMob.canReach(objectCheck, true) == false)
				{
					continue;
				}

				if (objectCheck.isResourceAvailable(t) == false)
				{
					continue;
				}

				// For types the job only moves in full units, a source needs a full unit of t
				// available.
				if ( (job.getCanWorkerRedistributeOnlyFull().contains(t) == true) && (objectCheck.isFullResourceAvailable(t) == false) )
				{
					continue;
				}

				// Buildings that can be built with t keep a reserve: with a base count of 10 and a
				// value count of 4 the threshold is 6, so a building holding 6 or fewer is skipped
				// and one holding 7 is a source.
				if ( (objectCheck.getObjectFlags().canBuildingBeBuilt(t) == true) && (objectCheck.getResourceCount(t) <= objectCheck.getObjectFlags().getResourceValueBaseCount(t) - objectCheck.getResourceValueCount(t)) )
				{
					continue;
				}

				validStores.get(p).add(objectCheck);
				foundOne = true;
			}

			if (foundOne == false)
			{
				continue;
			}

			// Priorities are scanned in declaration order, so the lowest ordinal that has room and
			// eligible sources wins.
			for (ObjectBase.ResourceStorePriority p : ObjectBase.ResourceStorePriority.values())
			{
				ArrayList<ObjectBase> listSpace = validSpace.get(p);

				if (listSpace.size() <= 0)
				{
					continue;
				}

				// Only take from stores whose priority ordinal is higher than the space being filled
				ArrayList<ObjectBase> mergedStores = new ArrayList<ObjectBase>();
				// With ordinals 0, 1 and 2, space at ordinal 0 draws from stores at 1 and 2, space
				// at 1 only from 2, and space at the last ordinal never has sources.
				for (ObjectBase.ResourceStorePriority p2 : ObjectBase.ResourceStorePriority.values())
				{
					if (p.ordinal() < p2.ordinal())
					{
						ArrayList<ObjectBase> listStores = validStores.get(p2);
						if (listStores.size() > 0)
						{
							mergedStores.addAll(listStores);
						}
					}
				}

				if (mergedStores.size() <= 0)
				{
					continue;
				}

				ObjectBase pickupOut = null;
				ObjectBase deliveryOut = null;
				// The pathfinder picks the source among all merged stores starting from the mob's
				// tile, and the building is then looked up at the returned coordinates.
				OrderedPair pickupCoordinatesOut = pathFinder.searchForObject(thisMob.getTileX(), thisMob.getTileY(), mergedStores, false, true, thisMobFlags.getBlockMapGroup());
				if (pickupCoordinatesOut != null)
				{
					pickupOut = object.getBuildingAtLocation(pickupCoordinatesOut.getX(), pickupCoordinatesOut.getY());
				}

				// Destination rule per type: evenly picks the building with the fewest of t;
				// closest searches outward from the pickup coordinates; priority takes the first
				// entry, which follows the building priority list order. If none of the three
				// applies, deliveryOut stays null.
				if (job.canWorkerSortEvenly(t) == true)
				{
					// Starting sentinel: a building holding 100000 or more of t is never chosen.
					int currentLowest = 100000;
					ObjectBase lowestBuilding = null;
					for (ObjectBase objectCheck : listSpace)
					{
						if (objectCheck.getResourceCount(t, true) < currentLowest)
						{
							lowestBuilding = objectCheck;
							currentLowest = objectCheck.getResourceCount(t, true);
						}
					}

					if (lowestBuilding != null)
					{
						deliveryOut = lowestBuilding;
					}
				} else if (job.canWorkerSortClosest(t) == true)
				{
					OrderedPair deliveryCoordinatesOut = pathFinder.searchForObject(pickupCoordinatesOut.getX(), pickupCoordinatesOut.getY(), listSpace, false, true, thisMobFlags.getBlockMapGroup());
					if (deliveryCoordinatesOut != null)
					{
						deliveryOut = object.getBuildingAtLocation(deliveryCoordinatesOut.getX(), deliveryCoordinatesOut.getY());
					}
				} else if (job.canWorkerSortPriority(t) == true)
				{
					deliveryOut = listSpace.get(0);
				}

				OrderedPair pickupOutCoordinates = pickupOut.getBestRandomInteractCoordinates(thisMob, true, true, true);
				// Both interact tiles are chosen now; the delivery tile is chosen again later in
				// setPathToDelivery before the mob walks there.
				OrderedPair deliverOutCoordinates = deliveryOut.getBestRandomInteractCoordinates(thisMob, true, true, true);

				int carryMax = thisMob.getCarryMax();
				int availableResources = pickupOut.getAvailableResourceCount(t, (job.getCanWorkerRedistributeOnlyFull().contains(t) == true));
				int deliveryMax;

				deliveryMax = deliveryOut.getAcceptStorageResourceCount(t, -1);

				// Amount is the smallest of stock, carry limit and destination room: 12 available,
				// carry 5, room 3 gives 3.
				int pickupAmount = availableResources > carryMax ? carryMax : availableResources;
                if (pickupAmount > deliveryMax) pickupAmount = deliveryMax;

				Assignment assignment = thisMob.getAssignment();

				// The assignment is cleared before filling so no reservation from an earlier job
				// survives; finalizeAssignment comes after all fields are set.
				assignment.reset();
				assignment.setDeliveryObject(deliveryOut);
				assignment.setSecondaryObject(pickupOut);
				assignment.setPrimaryCoordinates(deliverOutCoordinates);
				assignment.setSecondaryCoordinates(pickupOutCoordinates);
				// Reserves concrete resource objects, which pickupResource later tries to take by
				// identity.
				for (int i = 0; i < pickupAmount; i++)
				{
					assignment.addPickupResources(pickupOut.getAvailableResource(t));
				}
				assignment.setPickupResourceType(t);
				assignment.setAssignmentType(Assignment.AssignmentType.DELIVERY);
				assignment.finalizeAssignment();

				requestPath(thisMob.getAssignment().getSecondaryCoordinates());

				aiStep = PATHFIND_TO_BUILDING;

				return;
			}
		}

		switchNode(failBranch);
		return;
	}

	/**
	 * Advances the path by one tick; while it is neither failed nor completed, aiStep stays
	 * unchanged and the walk continues next tick.
	 */
	private void pathfindToBuilding() throws SlickException
	{
		ObjectBase deliveryOut = thisMob.getAssignment().getDeliveryObject();
		ResourceModule.ResourceType pickupType = thisMob.getAssignment().getPickupResourceType();

		Text.setVariableText("buildingNameSource", thisMob.getAssignment().getSecondaryObjectName());
		Text.setVariableText("buildingNameDestination", thisMob.getAssignment().getDeliveryObjectName());
		thisMob.setCurrentTask(Text.getText("aiTask.redistributeResources.pathfindToBuilding"));

		runPath();

		if (pathFailed == true)
		{
			aiStep = FIND_WORK;
		} else if (pathCompleted == true)
		{
			aiStep = PICK_UP_RESOURCE;
		}
	}

	/**
	 * Pickup succeeds only while the mob stands on a tile that belongs to the source building;
	 * otherwise, or when the source is empty, the job restarts at FIND_WORK.
	 */
	private void pickupResource() throws SlickException
	{
		ObjectBase building = thisMob.getAssignment().getSecondaryObject();

		if (building == null)
		{
			aiStep = FIND_WORK;
			return;
		}

		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();

		Assignment assignment = thisMob.getAssignment();

		if (building == object.getBuildingAtLocation(tileX, tileY))
		{
			ResourceModule.ResourceType pickupType = thisMob.getAssignment().getPickupResourceType();

			if (building.getResourceCount(pickupType) <= 0)
			{
				aiStep = FIND_WORK;

				return;
			}

			MobJobBase job = thisMob.getMobJobType().getJob();

			// Takes each reserved resource; if that exact object is gone, an only-full type aborts
			// when no full unit remains, and any other type takes any unit of the same type
			// instead.
			while (assignment.getPickupResources().size() > 0)
			{
				ResourceBase deliveryResource = assignment.removeAndGetFirstPickupResources();
				ResourceBase r = building.takeStores(deliveryResource);

				if (r == null)
				{
					if (job.getCanWorkerRedistributeOnlyFull().contains(pickupType) == true)
					{
						if (building.isFullResourceAvailable(pickupType) == false)
						{
							assignment.resetPickupResources();
							break;
						}
					} else
					{
						r = building.takeStores(pickupType);
					}
				}

				if (r != null)
				{
					thisMob.addCarriedResource(r);
				}

				ObjectBase deliveryObject = assignment.getDeliveryObject();

				// Checked after every unit, so pickup stops as soon as the destination is missing
				// or unreachable, keeping what was already taken.
				if ( (deliveryObject == null) || (thisMob.canReach(deliveryObject, true) == false) )
				{
					assignment.resetPickupResources();
					break;
				}
			}

			ObjectBase deliveryObject = assignment.getDeliveryObject();

			// Tops up beyond the reservation while the destination accepts more than is carried:
			// with room 4 and 3 carried one more is taken, with 4 carried it stops.
			while ((deliveryObject != null) && thisMob.canCarryMore() && building.getAvailableResourceCount(pickupType, job.getCanWorkerRedistributeOnlyFull().contains(pickupType)) > 0 && deliveryObject.getAcceptStorageResourceCount(pickupType, thisMob.getID()) > thisMob.getCarriedResourcesList().size())
			{
				thisMob.addCarriedResource(building.takeStores(pickupType));
			}

			// Only a mob that ended up carrying something moves on to delivery; an empty-handed
			// one searches again.
			if (thisMob.hasCarriedResources() == true)
			{
				aiStep = SET_PATH_TO_DELIVERY;
			} else
			{
				aiStep = FIND_WORK;
			}
		} else
		{
			aiStep = FIND_WORK;
		}
	}

	/**
	 * Switches to failBranchWithResource when the destination is gone or unreachable, since the
	 * mob may be holding resources.
	 */
	private void setPathToDelivery() throws SlickException
	{
		ObjectBase objectCheck = thisMob.getAssignment().getDeliveryObject();

		if ( (objectCheck == null) || (thisMob.canReach(objectCheck, true) == false) )
		{
			switchNode(failBranchWithResource);
			return;
		}

		OrderedPair coordinates = objectCheck.getBestRandomInteractCoordinates(thisMob, true, true, true);
		thisMob.getAssignment().setPrimaryCoordinates(coordinates);
		requestPath(coordinates);

		aiStep = PATHFIND_TO_DELIVERY;
	}

	/**
	 * Advances the walk to the destination and decides each tick whether to drop off, re-path or
	 * detour for extra resources.
	 */
	private void pathfindToDelivery() throws SlickException
	{

		ResourceModule.ResourceType resourceType = thisMob.getAssignment().getPickupResourceType();
		Text.setVariableText("buildingName", thisMob.getAssignment().getDeliveryObjectName());

		thisMob.setCurrentTask(Text.getText("aiTask.redistributeResources.pathfindToDelivery"));

		runPath();

		ObjectBase deliveryObject = thisMob.getAssignment().getDeliveryObject();

		// Checked after runPath so a destination removed during the walk is noticed before any
		// other branch.
		if (object.objectExists(deliveryObject) == false)
		{
			switchNode(failBranchWithResource);
			return;
		}

		if (pathCompleted == true)
		{
			aiStep = DROP_OFF_RESOURCE;
		} else if ( (pathFailed == true) || (thisMob.canReach(goalCoordinates, true) == false) )
		{
			if (deliveryObject != null)
			{
				if (thisMob.canReach(deliveryObject, true) == true)
				{
					OrderedPair newCoordinates = deliveryObject.getBestRandomInteractCoordinates(thisMob, true, true, true);
					thisMob.getAssignment().setPrimaryCoordinates(newCoordinates);

					requestPath(newCoordinates);
				} else
				{
					aiStep = SET_PATH_TO_DELIVERY;
				}
			} else
			{
				aiStep = SET_PATH_TO_DELIVERY;
			}
		} else
		{
			// Runs on every in-progress tick, but searchForMore bails unless the mob moved to a
			// new tile, so it searches at most once per tile.
			if (searchForMore() == true)
			{
				aiStep = PATHFIND_TO_EXTRA_RESOURCE;
			}
		}
	}

	/**
	 * Drops exactly one carried resource per call, and only when the mob stands on the recorded
	 * primary coordinates.
	 */
	private void dropOffResource() throws SlickException
	{
		OrderedPair coordinates = thisMob.getAssignment().getPrimaryCoordinates();
		int workX = coordinates.getX();
		int workY = coordinates.getY();

		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();

		ObjectBase deliveryBuilding = thisMob.getAssignment().getDeliveryObject();

		ResourceModule.ResourceType resourceType = thisMob.getCarriedResourcesListType();

		if ( (workX != tileX) || (workY != tileY) )
		{
			switchNode(failBranchWithResource);
			return;
		}

		// The building must still exist and hold less of the carried type than its storage
		// maximum; otherwise the mob keeps its load and switches to failBranchWithResource.
		if ( (object.objectExists(deliveryBuilding) == false) || (deliveryBuilding.getResourceCount(resourceType) >= ((Integer) deliveryBuilding.getObjectFlags().getResourceStorageMax().get(resourceType)).intValue()) )
		{
			switchNode(failBranchWithResource);
			return;
		}

		thisMob.awardXP(Utilities.randomInt(5) + 5);
		if (thisMobFlags.getAllowGodExperience() == true)
		{
			god.increaseGodXP(0.01, GodModule.GodXPType.REDISTRIBUTING_RESOURCES);
		}

		// The resource is both added to the building's stores and registered as being in that
		// building through the resource module.
		ResourceBase r = thisMob.removeFirstCarriedResource();
		deliveryBuilding.increaseStores(r);
		resource.setResourceInBuilding(deliveryBuilding, r);

		// The job ends when nothing is left to carry or the building accepts no more from this
		// mob.
		if ( (thisMob.getCarriedResourcesList().size() <= 0) || (deliveryBuilding.getAcceptStorageResourceCount(resourceType, thisMob.getID()) <= 0) )
		{
			switchNode(resetBranch);
		} else
		{
			// When the block map value at the current tile is positive, aiStep stays
			// DROP_OFF_RESOURCE and the next unit is dropped from the same tile next tick;
			// otherwise the mob walks to a newly chosen interact tile first.
			if (map.getMapData().getBlockMap(thisMobFlags.getBlockMapGroup())[tileX][tileY] > 0)
			{
				return;
			}

			OrderedPair randomOut = deliveryBuilding.getBestRandomInteractCoordinates(thisMob, true, true, true);
			thisMob.getAssignment().setPrimaryCoordinates(randomOut);
			requestPath(randomOut);

			aiStep = PATHFIND_TO_DELIVERY;
		}
	}

	/**
	 * Rechecks the detour target every tick and abandons it, heading back to the destination, if
	 * the path failed or the ground resource is gone, threatened, needed for a road or of another
	 * type.
	 */
	private void pathfindToExtraResource() throws SlickException
	{
		Text.setVariableText("buildingName", thisMob.getAssignment().getDeliveryObjectName());
		thisMob.setCurrentTask(Text.getText("aiTask.redistributeResources.pathfindToExtraResource"));
		runPath();

		OrderedPair o = thisMob.getAssignment().getSecondaryCoordinates();
		ResourceBase r = resource.getResourceOnGround(o.getX(), o.getY());

		// The threat check only takes effect when canIgnoreThreatenedTiles is true, matching the
		// filter in searchForMore.
		if ( (pathFailed == true) || (r == null) || ((thisMobFlags.canIgnoreThreatenedTiles() == true) && (map.getMapThreatMap().isResourceThreatened(r) == true)) || (road.isResourceNeededForRoad(r) == true) || (r.getType() != thisMob.getCarriedResourcesListType()) )
		{
			ObjectBase currentObject = thisMob.getAssignment().getDeliveryObject();

			if (currentObject != null)
			{
				if (thisMob.canReach(currentObject, true) == true)
				{
					OrderedPair randomRecalc = currentObject.getBestRandomInteractCoordinates(thisMob, true, true, true);
					thisMob.getAssignment().setPrimaryCoordinates(randomRecalc);

					requestPath(randomRecalc);

					aiStep = PATHFIND_TO_DELIVERY;
				} else
				{
					switchNode(failBranchWithResource);
				}
			} else
			{
				switchNode(failBranchWithResource);
			}
		} else if (pathCompleted == true)
		{
			aiStep = PICKUP_EXTRA_RESOURCE;
		}
	}

	/**
	 * Takes the ground resource only when it is among the assignment's reserved pickups; either
	 * way the mob then returns toward the stored primary coordinates.
	 */
	private void pickupExtraResource() throws SlickException
	{
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();

		Assignment assignment = thisMob.getAssignment();

		ResourceBase resourceOnGround = resource.getResourceOnGround(tileX, tileY);

		if ( (resourceOnGround != null) && (assignment.containsPickupResources(resourceOnGround) == true) )
		{
			thisMob.addCarriedResource(resourceOnGround);
			thisMob.getAssignment().removePickupResources(resourceOnGround);
		}

		ObjectBase deliveryObject = thisMob.getAssignment().getDeliveryObject();

		if ( (deliveryObject != null) && (thisMob.canReach(deliveryObject, true) == true) )
		{
			requestPath(thisMob.getAssignment().getPrimaryCoordinates());

			aiStep = PATHFIND_TO_DELIVERY;
		} else
		{
			switchNode(failBranchWithResource);
		}
	}

	/**
	 * Returns true only after a detour path has been requested and the resource has been added to
	 * the assignment; the guards run cheapest first.
	 */
	private boolean searchForMore() throws SlickException
	{
		if ( (thisMob.canCarryMore() == false) )
		{
			return false;
		}

		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();

		// Remembering the last searched tile on the mob keeps repeated ticks on one tile from
		// rescanning.
		if ( (thisMob.getWorkFindExtraResourcesLastX() != tileX) || (thisMob.getWorkFindExtraResourcesLastY() != tileY) )
		{
			thisMob.setWorkFindExtraResourcesLastX(tileX);
			thisMob.setWorkFindExtraResourcesLastY(tileY);
		} else
		{
			return false;
		}

		Assignment assignment = thisMob.getAssignment();

		if (assignment.getDeliveryObject().getAcceptStorageResourceCount(thisMob.getCarriedResourcesListType(), -1) <= 0)
		{
			return false;
		}

		ArrayList<ResourceBase> resourcesInRange = resource.getResourcesNearby(tileX, tileY, thisMobFlags.getWorkFindExtraResourcesDistance());

		if (resourcesInRange.size() <= 0)
		{
			return false;
		}

		resourcesInRange = resource.cullResourcesByDistance(tileX, tileY, thisMobFlags.getWorkFindExtraResourcesDistance(), resourcesInRange, thisMobFlags.getBlockMapGroup());

		if (resourcesInRange.size() <= 0)
		{
			return false;
		}

		// Iterates backwards so that removing an index does not shift entries that are still to be
		// checked.
		for (int i = resourcesInRange.size() - 1 ; i >= 0 ; i--)
		{
			ResourceBase r = resourcesInRange.get(i);

			// Keeps only unassigned resources of the carried type that are not needed for a road
			// and, when canIgnoreThreatenedTiles is true, not threatened.
			if ( (r.getType() == thisMob.getCarriedResourcesListType()) && (r.isAssigned() == false) && ((thisMobFlags.canIgnoreThreatenedTiles() == false) || (map.getMapThreatMap().isResourceThreatened(r) == false)) && (road.isResourceNeededForRoad(r) == false) )
			{
				continue;
			}

			resourcesInRange.remove(i);
		}

		if (resourcesInRange.size() <= 0)
		{
			return false;
		}

		// The pathfinder chooses among the survivors, and the resource is then looked up again at
		// the coordinates it returns.
		OrderedPair pickupCoordinatesOut = pathFinder.searchForResource(thisMob.getTileX(), thisMob.getTileY(), resourcesInRange, false, true, thisMobFlags.getBlockMapGroup());

		if (pickupCoordinatesOut != null)
		{
			ResourceBase r = resource.getResourceOnGround(pickupCoordinatesOut.getX(), pickupCoordinatesOut.getY());

			assignment.setSecondaryCoordinates(r.getTileX(), r.getTileY());
			assignment.addPickupResources(r);

			requestPath(r.getTileX(), r.getTileY());

			return true;
		}

		return false;
	}
}
