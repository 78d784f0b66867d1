/*
 * Sends a corrupted mob to clear terrain inside the footprints of monster construction sites.
 * findWork gathers clearable, reachable tiles inside every monster-group CONSTRUCTION object. It
 * takes the nearest one that borders an open block-map tile and has no clearing assignment, stores
 * it in the mob's Assignment, and requests a path to a reachable neighbour. pathfindToTopography
 * follows that path. clearTopography then works the tile on a tick counter until the corruption
 * work time is passed, and afterwards erases water or damages or harvests the resource. When
 * findWork finds nothing, control passes to the corruption road-work node; other failures return
 * to the start node.
 */
package rtr.mobs.ai.corruption;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.font.Text;
import rtr.gui.states.BrushLoader;
import rtr.map.MapModule;
import rtr.mobs.MobBase;
import rtr.mobs.ai.AIBase;
import rtr.objects.ObjectBase;
import rtr.particles.ParticleModule;
import rtr.resources.ResourceModule;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class AICorruptionClearTopographyToBuildWork extends AIBase
{
	private static final int FIND_WORK = 0;
	private static final int PATHFIND_TO_TOPOGRAPHY = 1;
	private static final int CLEAR_TOPOGRAPHY = 2;
	
	/**
	 * Static and shared by all instances, so execute refreshes both from the current mob each
	 * tick. failBranch is where findWork hands off when nothing is left to clear.
	 */
	private static AIBase resetBranch, failBranch;
	
	public AICorruptionClearTopographyToBuildWork(MobBase m) 
	{
		super(m);
		aiName = AIName.AI_CORRUPTION_CLEAR_TOPOGRAPHY_TO_BUILD_WORK;
		interruptAll = true;
	}
	
	/**
	 * Always eligible; whether there is work is settled only in findWork, which falls through to
	 * failBranch.
	 */
	@Override
	public boolean allowRun() 
	{
		return true;
	}

	@Override
	public boolean tryRun()
	{
		return this.allowRun();
	}

	@Override
	public void execute() throws SlickException 
	{
		super.execute();
		
		if (interruptCheck())
		{
			return;
		}
		
		resetBranch = thisMob.getAIStart();
		failBranch = thisMob.getAICorruptionRoadWork();

		if (thisMob.hasCarriedResources())
		{
			runDropResource();
			return;
		}
		
		switch (aiStep)
		{
			case FIND_WORK: findWork(); break;
			case PATHFIND_TO_TOPOGRAPHY: pathfindToTopography(); break;
			case CLEAR_TOPOGRAPHY: clearTopography(); break;
		}
	}
	
	private void findWork() throws SlickException
	{
		ArrayList<OrderedPair> clearList = new ArrayList<OrderedPair>();
		
		ArrayList<ObjectBase> objectList = object.getObjectsByGroup(MobBase.MobGroup.MONSTER);
		
		// Collect clearable tiles under every monster construction site
		for (ObjectBase o : objectList)
		{
			if (o.getObjectFlags().getSubType() == ObjectBase.ObjectSubType.CONSTRUCTION)
			{
				// The footprint spans x from startX up to but excluding endX, and likewise for y;
				// e.g. a 2x2 site at (10,5) covers tiles 10-11 by 5-6.
				int startX = o.getObjectX();
				int startY = o.getObjectY();
				int endX = o.getObjectX() + o.getObjectFlags().getWidth();
				int endY = o.getObjectY() + o.getObjectFlags().getHeight();
				
				for (int x = startX; x < endX; x++)
				{
					for (int y = startY; y < endY; y++)
					{
						if (map.canClearAtCoord(x, y) && thisMob.canReach(x, y))
						{
							clearList.add(OrderedPair.getOrderedPair(x, y));
						}
					}
				}
			}
		}
		
		// No construction site has a clearable, reachable tile, so the mob moves on to road work.
		if (clearList.size() == 0)
		{
			switchNode(failBranch);
			return;
		}
		
		// Sorted nearest first, so the loop below claims the closest usable tile.
		clearList = OrderedPair.sortPairsDistance(thisMob.getTileX(), thisMob.getTileY(), clearList);
		byte[][] blockMap = map.getMapData().getBlockMap(thisMobFlags.getBlockMapGroup());
		
		for (int i = 0; i < clearList.size(); i++)
		{
			int checkX = clearList.get(i).getX();
			int checkY = clearList.get(i).getY();
			
			// A tile counts only if at least one of its four neighbours is open (0) in the mob's
			// block map, because the mob must stand beside it to work.
			if (blockMap[checkX][checkY - 1] == 0 || blockMap[checkX - 1][checkY] == 0 || blockMap[checkX + 1][checkY] == 0 || blockMap[checkX][checkY + 1] == 0)
			{
				// Tiles that mob.isWorkAssigned reports for CLEARING are skipped.
				if (!mob.isWorkAssigned(checkX, checkY, false, true, Assignment.AssignmentType.CLEARING))
				{
					int coordinatesX = checkX;
					int coordinatesY = checkY;
					
					// The stand tile is tried in a fixed order: north, south, west, then east. The
					// first reachable one is used, and if none is reachable the tile is passed
					// over.
					if (thisMob.canReach(checkX, checkY - 1))
					{
						coordinatesX = checkX;
						coordinatesY = checkY - 1;
					}
					else if (thisMob.canReach(checkX, checkY + 1))
					{
						coordinatesX = checkX;
						coordinatesY = checkY + 1;
					}
					else if (thisMob.canReach(checkX - 1, checkY))
					{
						coordinatesX = checkX - 1;
						coordinatesY = checkY;
					}
					else if (thisMob.canReach(checkX + 1, checkY))
					{
						coordinatesX = checkX + 1;
						coordinatesY = checkY;
					}
					else
					{
						continue;
					}
					
					// The stand tile becomes the primary coordinates and the tile to clear becomes
					// the secondary; clearTopography checks both.
					Assignment assignment = thisMob.getAssignment();
					assignment.reset();
					assignment.setPrimaryCoordinates(coordinatesX, coordinatesY);
					assignment.setSecondaryCoordinates(clearList.get(i));
					assignment.setAssignmentType(Assignment.AssignmentType.CLEARING);
					assignment.finalizeAssignment();
					
					requestPath(thisMob.getAssignment().getPrimaryCoordinates());
					aiStep = PATHFIND_TO_TOPOGRAPHY;
					return;
				}
			}
		}

		// Every candidate was blocked, already assigned or had no reachable neighbour.
		switchNode(failBranch);
	}
	
	private void pathfindToTopography() throws SlickException
	{
		thisMob.setCurrentTask(Text.getText("aiTask.corruptionClearTopographyWork.pathfindToTopography"));
		runPath();
		
		if (pathFailed)
		{
			switchNode(resetBranch);
			return;
		}
		
		if (pathCompleted)
		{
			aiStep = CLEAR_TOPOGRAPHY;
		}
	}
	
	private void clearTopography() throws SlickException
	{
		thisMob.setCurrentTask(Text.getText("aiTask.corruptionClearTopographyWork.clearTopography"));

		Assignment assignment = thisMob.getAssignment();
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();
		
		// Work goes on only while the mob stands on the primary tile and the target is still
		// clearable; anything else ends the job and returns to the start node.
		if (assignment.getPrimaryX() == tileX && assignment.getPrimaryY() == tileY && map.canClearAtCoord(assignment.getSecondaryX(), assignment.getSecondaryY()))
		{
			boolean usingTools = hasPreferredTools();
			
			if (usingTools)
			{
				thisMob.setPositionInteractWithTool();
			}
			else
			{
				thisMob.setPositionInteract();
			}
				
			// Faces the mob toward the target, which findWork chose as one of the four neighbours
			// of the stand tile.
			if (assignment.getSecondaryX() == tileX + 1 && assignment.getSecondaryY() == tileY)
			{
				thisMob.setPosition(MobBase.MobPosition.EAST);
			}
			else if (assignment.getSecondaryX() == tileX - 1 && assignment.getSecondaryY() == tileY)
			{
				thisMob.setPosition(MobBase.MobPosition.WEST);
			}
			else if (assignment.getSecondaryX() == tileX && assignment.getSecondaryY() == tileY + 1)
			{
				thisMob.setPosition(MobBase.MobPosition.SOUTH);
			}
			else if (assignment.getSecondaryX() == tileX && assignment.getSecondaryY() == tileY - 1)
			{
				thisMob.setPosition(MobBase.MobPosition.NORTH);
			}
			
			// The work-delay counter is the clock for both the particle bursts and the end of a
			// work cycle.
			thisMob.runWorkDelayTick(1);
			thisMob.doWork(1, 1, 1, 1);
			
			// Emit dust and smoke every 35 work ticks
			if (thisMob.getWorkDelayTick() % 35 == 0)
			{
				int attackX = assignment.getSecondaryX();
				int attackY = assignment.getSecondaryY();
				// Angle in degrees from the target tile's pixel centre to the mob's centre, used
				// to aim the dust.
				double xDiff = thisMob.getCenterPixelX(true) - (attackX * 16) - 8;
				double yDiff = thisMob.getCenterPixelY(true) - (attackY * 16) - 8;
				float angle = (float) Math.toDegrees(Math.atan2(yDiff, xDiff));
				
				// One or two bursts per interval; the smoke is placed in the tile above the
				// target.
				int randomParticles = Utilities.randomInt(2) + 1;
				
				for (int x = 0; x < randomParticles; x++)
				{
					particle.newParticleGroup((attackX * 16) + Utilities.randomInt(16), (attackY * 16) + Utilities.randomInt(16), angle, ParticleModule.ParticleGroup.DUST, ParticleModule.ParticleSet.BLACK);
					particle.newParticleGroup((attackX * 16) + Utilities.randomInt(8) + 2, ((attackY - 1) * 16) + Utilities.randomInt(8) + 2, ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.GRAY);
				}
			}

			// A cycle finishes once the counter passes the mob's corruption work time; e.g. with a
			// time of 100 it ends on tick 101.
			if (thisMob.getWorkDelayTick() > thisMobFlags.getCorruptionWorkTime())
			{
				if (usingTools)
				{
					thisMob.getInventoryToolSlot().decreaseUses(1);
				}
				
				// The roll gives 5 to 9 XP.
				thisMob.awardXP(Utilities.randomInt(5) + 5);
				
				if (thisMobFlags.getAllowGodExperience())
				{
					god.increaseGodXP(0.01, GodModule.GodXPType.CLEARING_TOPOGRAPHY);
				}
				
				int x = assignment.getSecondaryX();
				int y = assignment.getSecondaryY();
				
				// Dirty water is zeroed and erased outright. Any other resource that still has
				// value has a 1-in-15 chance to be harvested into the mob's carried resources;
				// otherwise it is damaged.
				if (resource.getResourceType()[x][y] == ResourceModule.ResourceType.DIRTY_WATER_BUCKET)
				{
					resource.getResourceValues()[x][y] = 0;
					map.erase(x, y, MapModule.EraseMode.TOPOGRAPHY, 1, BrushLoader.BrushType.ROUND);
				}
				else
				{
					if (Utilities.randomInt(15) == 0 && resource.getResourceValues()[x][y] > 0)
					{
						thisMob.addCarriedResource(resource.harvestResource(x, y, true, 2));
					}
					else
					{
						resource.damageResource(x, y);
					}
				}
				
				// The counter restarts, so cycles repeat until the target can no longer be cleared
				// or the mob leaves its tile.
				thisMob.resetWorkDelayTick();
			}
		}
		else
		{
			switchNode(resetBranch);
		}
	}
}
