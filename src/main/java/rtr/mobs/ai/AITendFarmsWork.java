/*
 * Drives a worker mob through a three-step farm routine: choose a planted, reachable, unclaimed
 * farmland tile, walk to it, then work it in repeated cycles until it is mostly tended and
 * watered. Each tick, execute dispatches on aiStep. findWork fills the mob's Assignment and
 * requests a path, pathfindToFarmland runs that path, and tendFarmland counts work ticks before
 * tending the crop and watering it from the farm building's stored water. Failures in findWork
 * switch to the plant-resource branch, while failures after it return to the mob's start node.
 */
package rtr.mobs.ai;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.SoundModule;
import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.mobs.jobs.MobJobBase;
import rtr.objects.ObjectBase;
import rtr.particles.ParticleModule;
import rtr.resources.FarmlandBase;
import rtr.resources.ResourceModule;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class AITendFarmsWork extends AIBase
{
	/**
	 * Values held in aiStep; each execute call runs the one step they select.
	 */
	private final static int FIND_WORK = 0;
	private final static int PATHFIND_TO_FARMLAND = 1;
	private final static int TEND_FARMLAND = 2;

	/**
	 * Static, so shared by every instance; execute refreshes both from the current mob before any
	 * step can use them.
	 */
	private static AIBase resetBranch;
	private static AIBase failBranch;

	/**
	 * Work branch for tending farms
	 */
	public AITendFarmsWork(MobBase m)
	{
		super(m);
		aiName = AIName.AI_TEND_FARMS_WORK;
		interruptAll = true;
	}

	@Override
	public boolean allowRun()
	{
		// Work is offered only when the mob's flags allow it and the mob holds a job.
		if (   thisMobFlags.getAllowWork()
			&& thisMob.getMobJobType() != MobJobBase.MobJobType.NONE)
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

	/**
	 * Primary AI function called by the core AI routine
	 */
	@Override
	public void execute() throws
		SlickException
	{
		super.execute();

		// When interruptCheck reports true, no step runs this tick.
		if (interruptCheck()) return;

		resetBranch = thisMob.getAIStart();
		failBranch = thisMob.getAIPlantResource();

		switch (aiStep)
		{
			case FIND_WORK:
			{
				findWork();
				break;
			}
			case PATHFIND_TO_FARMLAND:
			{
				pathfindToFarmland();
				break;
			}
			case TEND_FARMLAND:
			{
				tendFarmland();
				break;
			}
		}
	}
	
	private void findWork() throws SlickException
	{
		// A mob with no job, or whose job cannot plant, falls through to the plant branch without
		// scanning farmland.
		MobJobBase.MobJobType jobType = thisMob.getMobJobType();
		if (jobType == MobJobBase.MobJobType.NONE)
		{
			switchNode(failBranch);
			return;
		}
		MobJobBase job = jobType.getJob();
		if (job.canWorkerPlant() == false)
		{
			switchNode(failBranch);
			return;
		}

		ArrayList<FarmlandBase> farmland = resource.getFarmlandArray();
		ArrayList<FarmlandBase> untendedFarmsCritical = new ArrayList<FarmlandBase>();
		ArrayList<FarmlandBase> untendedFarms = new ArrayList<FarmlandBase>();
		ArrayList<FarmlandBase> untendedFarmsLowPriority = new ArrayList<FarmlandBase>();
		
		// Sort farmland by how badly it needs tending or watering
		for (FarmlandBase f : farmland)
		{
			if (f.isPlanted() == false) continue;
			ObjectBase farm = object.getBuildingAtLocation(f.getTileX(), f.getTileY());
			if (farm.isPaused()) continue;
			if (thisMob.canReach(farm, true) == false) continue;
			// Check to see if anyone else is doing this
			if (mob.isWorkAssigned(f.getX(), f.getY(), Assignment.AssignmentType.TENDING_FARM)) continue;
				 
			// Buckets by urgency: tended at or below 5, 20 or 50 puts the tile in critical, normal
			// or low priority. Low water counts at the same thresholds only when the farm holds
			// water that isWaterAvailable has not already claimed. Example: tended 30 and water 15
			// with spare water gives normal; tended 60 and water 60 leaves the tile out.
			if (   f.getTendedAmount() <= 5
				|| (   f.getWaterAmount() <= 5
					&& farm.getTotalWater() + farm.getTotalDirtyWater() > 0
					&& isWaterAvailable(farm)))
			{
				untendedFarmsCritical.add(f);
			}
			else if (   f.getTendedAmount() <= 20
				|| (   f.getWaterAmount() <= 20
					&& farm.getTotalWater() + farm.getTotalDirtyWater() > 0
					&& isWaterAvailable(farm)))
			{
				untendedFarms.add(f);
			}
			else if (   f.getTendedAmount() <= 50
				|| (   f.getWaterAmount() <= 50
					&& farm.getTotalWater() + farm.getTotalDirtyWater() > 0
					&& isWaterAvailable(farm)))
			{
				untendedFarmsLowPriority.add(f);
			}
		}
		// With all three buckets empty there is nothing worth tending.
		if (   untendedFarmsCritical.size() <= 0
			&& untendedFarms.size() <= 0
			&& untendedFarmsLowPriority.size() <= 0)
		{
			// Nothing is worth tending at the moment
			switchNode(failBranch);
			return;
		}
		else
		{
			ArrayList<FarmlandBase> farmlandOut = null;
			// Only the highest-priority non-empty bucket is searched, so a closer low-priority
			// tile never wins over a farther critical one.
			if (untendedFarmsCritical.size() > 0) farmlandOut = untendedFarmsCritical;
			else if (untendedFarms.size() > 0) farmlandOut = untendedFarms;
			else if (untendedFarmsLowPriority.size() > 0) farmlandOut = untendedFarmsLowPriority;
			
			ArrayList<OrderedPair> coordinates = new ArrayList<OrderedPair>();
			for (FarmlandBase f : farmlandOut)
			{
				coordinates.add(OrderedPair.getOrderedPair(f.getTileX(), f.getTileY()));
			}
			// The pathfinder picks one of the candidate tiles, searching from the mob's own tile.
			OrderedPair o = pathFinder.searchFor(thisMob.getTileX(), thisMob.getTileY(), coordinates, false, true, thisMobFlags.getBlockMapGroup());
			ObjectBase farm = object.getBuildingAtLocation(o.getX(), o.getY());
			// The chosen building is checked for pause again; a paused one sends the mob to the
			// fail branch.
			if (farm.isPaused() == false)
			{
				int checkX = o.getX();
				int checkY = o.getY();
				Assignment assignment = thisMob.getAssignment();
				// The assignment is cleared before refilling it. Its TENDING_FARM type and
				// coordinates are what findWork's isWorkAssigned check looks for in other mobs,
				// and the secondary tile is set to the primary tile.
				assignment.reset();
				assignment.setPrimaryCoordinates(OrderedPair.getOrderedPair(checkX, checkY));
				assignment.setSecondaryCoordinates(OrderedPair.getOrderedPair(checkX, checkY));
				assignment.setPickupResourceType(ResourceModule.ResourceType.RAW_VEGETABLE);
				assignment.setPrimaryObject(farm);
				assignment.setAssignmentType(Assignment.AssignmentType.TENDING_FARM);
				assignment.finalizeAssignment();
				// Only the path is requested here; the next tick continues in pathfindToFarmland.
				requestPath(thisMob.getAssignment().getPrimaryCoordinates());
				aiStep = PATHFIND_TO_FARMLAND;
				return;
			}
		}
		
		switchNode(failBranch);
	}

	private void pathfindToFarmland() throws SlickException
	{
		thisMob.setCurrentTask(Text.getText("aiTask.tendFarmsWork.pathfindToFarmland"));
		// Called each tick until the path ends; the mob stays in this step while it is neither
		// failed nor completed.
		runPath();
		if (pathFailed)
		{
			switchNode(resetBranch);
			return;
		}
		if (pathCompleted)
		{
			aiStep = TEND_FARMLAND;
		}
	}
	
	private void tendFarmland() throws SlickException
	{
		thisMob.setCurrentTask(Text.getText("aiTask.tendFarmsWork.tendFarmland"));
		
		MobJobBase.MobJobType jobType = thisMob.getMobJobType();
		if (jobType == MobJobBase.MobJobType.NONE)
		{
			switchNode(resetBranch);
			return;
		}
		
		Assignment assignment = thisMob.getAssignment();
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();
		float mobX = thisMob.getMobX();
		float mobY = thisMob.getMobY();
		
		// The mob must stand on the assigned tile, and the farmland must still exist there;
		// otherwise the routine starts over.
		if (   assignment.getPrimaryX() != tileX
			|| assignment.getPrimaryY() != tileY
			|| resource.getFarmland(assignment) == null)
		{
			switchNode(resetBranch);
			return;
		}

		boolean usingTools = hasPreferredTools();

		// Animate thisMob working
		if (usingTools) thisMob.setPositionInteractWithTool();
		else thisMob.setPositionInteract();
		// Faces the mob toward the secondary tile when it is one of the four neighbours. When it
		// is the mob's own tile, as findWork sets it, no branch matches and the facing is left
		// unchanged.
		if (   assignment.getSecondaryX() == tileX + 1
			&& assignment.getSecondaryY() == tileY)
		{
			thisMob.setPosition(MobBase.MobPosition.EAST);
		}
		else if (   assignment.getSecondaryX() == tileX - 1
			&& assignment.getSecondaryY() == tileY)
		{
			thisMob.setPosition(MobBase.MobPosition.WEST);
		}
		else if (   assignment.getSecondaryX() == tileX
			&& assignment.getSecondaryY() == tileY + 1)
		{
			thisMob.setPosition(MobBase.MobPosition.SOUTH);
		}
		else if (   assignment.getSecondaryX() == tileX
			&& assignment.getSecondaryY() == tileY - 1)
		{
			thisMob.setPosition(MobBase.MobPosition.NORTH);
		}

		// One work tick is added per call, and tendFarmland runs once per tick.
		thisMob.runWorkDelayTick(1);
		thisMob.doWork(1, 1, 1, 1);

		// Effects play every 35 ticks, for example at ticks 35 and 70.
		if (thisMob.getWorkDelayTick() % 35 == 0)
		{
			// Scans 12 map layers of the secondary tile and stops at the first one that has a
			// resource type. Wood plays a chop sound, rock plays a mining sound, and any other
			// type is silent.
			for (int l = 0; l < 12; l++)
			{
				int tileID = map.getTileId(assignment.getSecondaryX(), assignment.getSecondaryY(), l);
				ResourceModule.ResourceType resourceType = map.getMapTileLoader().getTileResourceType(tileID);
				if (resourceType != null)
				{
					if (resourceType == ResourceModule.ResourceType.WOOD)
					{
						sound.playSound(SoundModule.SoundType.WOOD_CHOP, mobX, mobY);
					}
					else if (resourceType == ResourceModule.ResourceType.ROCK)
					{
						sound.playSound(SoundModule.SoundType.MINING, mobX, mobY);
					}
					break;
				}
			}
			
			int attackX = assignment.getSecondaryX();
			int attackY = assignment.getSecondaryY();
			
			// Vector from the target tile's centre (tile × 16 + 8 pixels) to the mob's centre.
			// Example: a mob centre 40 pixels right of the tile centre at the same height gives an
			// angle of 0 degrees.
			double xDiff = thisMob.getCenterPixelX(true) - (attackX * 16) - 8;
			double yDiff = thisMob.getCenterPixelY(true) - (attackY * 16) - 8;
			float angle = (float) Math.toDegrees(Math.atan2(yDiff, xDiff));
			int randomParticles = Utilities.randomInt(2) + 1;
			for (int x = 0; x < randomParticles; x++)
			{
				// Dust falls inside the target tile, and smoke rises from the tile above it.
				particle.newParticleGroup(attackX * 16 + Utilities.randomInt(16), attackY * 16 + Utilities.randomInt(16), angle, ParticleModule.ParticleGroup.DUST, ParticleModule.ParticleSet.BLACK);
				particle.newParticleGroup(attackX * 16 + Utilities.randomInt(8) + 2, (attackY - 1) * 16 + Utilities.randomInt(8) + 2, ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.GRAY);
			}
		}

		// Finished tending farm
		if (thisMob.getWorkDelayTick() > mobJob.getCalculatedWorkTime(thisMob))
		{
			if (usingTools) thisMob.getInventoryToolSlot().decreaseUses(1);
			thisMob.awardXP(Utilities.randomInt(5) + 5);
			if (thisMobFlags.getAllowGodExperience())
			{
				god.increaseGodXP(0.01, GodModule.GodXPType.TENDING_FARMS);
			}
			FarmlandBase f = resource.getFarmland(thisMob.getAssignment());
			f.tendCrop();
			
			// Water farmland with any water from this farm
			ObjectBase farm = assignment.getPrimaryObject();
			// Dirty water is used before clean water. Each amount is capped at 20, at the crop's
			// remaining capacity and at the stock. Example: max 100, current 90 and stock 4 give
			// min(20, 10, 4) = 4.
			if (farm.getTotalDirtyWater() > 0)
			{
				int waterAmount = 20;
				if (f.getWaterAmountMax() - f.getWaterAmount() < waterAmount)
				{
					waterAmount = f.getWaterAmountMax() - f.getWaterAmount();
				}
				if (waterAmount > farm.getTotalDirtyWater())
				{
					waterAmount = farm.getTotalDirtyWater();
				}
				f.waterCrop(waterAmount);
				farm.decreaseDirtyWater(waterAmount);
			}
			else if (farm.getTotalWater() > 0)
			{
				int waterAmount = 20;
				if (f.getWaterAmountMax() - f.getWaterAmount() < waterAmount)
				{
					waterAmount = f.getWaterAmountMax() - f.getWaterAmount();
				}
				if (waterAmount > farm.getTotalWater())
				{
					waterAmount = farm.getTotalWater();
				}
				f.waterCrop(waterAmount);
				farm.decreaseWater(waterAmount);
			}
			
			// Resetting the tick starts the next cycle on the same tile from zero.
			thisMob.resetWorkDelayTick();
			
			// Stop once the farmland is mostly tended and watered
			if (   f.getTendedAmount() >= f.getTendedAmountMax() * 0.9
				&& (   f.getWaterAmount() >= f.getWaterAmountMax() * 0.9
					|| isWaterAvailable(farm) == false))
			{
				switchNode(resetBranch);
				return;
			}
		}
	}

	/**
	 * Check the supply of water available in farm
	 */
	public boolean isWaterAvailable(ObjectBase objectCheck)
	{
		// Other mobs whose tending assignment targets the same farm are each counted as taking 20
		// units. Example: two such mobs need 40, so a stock of 45 returns true and a stock of 40
		// returns false.
		ArrayList<MobBase> tendingVillagers = mob.getMobsByAssignment(Assignment.AssignmentType.TENDING_FARM, false);
		int enroute = 0;
		for (MobBase m : tendingVillagers)
		{
			if (   m != thisMob 
				&& m.getAssignment().getPrimaryObject() == objectCheck)
			{
				enroute++;
			}
		}
		if ( (enroute * 20) < objectCheck.getTotalWater() + objectCheck.getTotalDirtyWater()) return true;
		return false;
	}
}
