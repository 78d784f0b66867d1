/*
 * Sends a corrupted mob to clear topography on corrupted tiles whose resource is used up or that
 * hold dirty water. findWork filters the corruption module's tiles and takes the nearest one that
 * touches an open block-map tile and has no clearing assignment. It stores that tile and a
 * reachable adjacent stand tile in the mob's Assignment, then requests a path.
 * pathfindToTopography follows the path. clearTopography works the target on a tick counter until
 * the corruption work time is passed, then erases water or damages or harvests the resource.
 * Whenever a step finds nothing or fails, control returns to the start node.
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
import rtr.particles.ParticleModule;
import rtr.resources.ResourceModule;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class AICorruptionClearTopographyWork extends AIBase
{
	private static final int FIND_WORK = 0;
	private static final int PATHFIND_TO_TOPOGRAPHY = 1;
	private static final int CLEAR_TOPOGRAPHY = 2;
	
	/**
	 * Static and shared by every instance, so execute reassigns it from the current mob before any
	 * step uses it.
	 */
	private static AIBase resetBranch;
	
	public AICorruptionClearTopographyWork(MobBase m) 
	{
		super(m);
		aiName = AIName.AI_CORRUPTION_CLEAR_TOPOGRAPHY_WORK;
		interruptAll = true;
	}
	
	/**
	 * Always eligible; findWork decides whether there is anything to clear and falls back to the
	 * start node if not.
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
		ArrayList<OrderedPair> rawClearList = new ArrayList<OrderedPair>();
		// The corruption tiles are copied into a separate list for the filtering below.
		rawClearList.addAll(corruption.getCorruptionTilesArray());

		// No corrupted tiles at all means no work, so control returns to the start node.
		if (rawClearList.size() == 0)
		{
			switchNode(resetBranch);
			return;
		}
		
		// Only depleted tiles or dirty water can be cleared
		for (OrderedPair o : rawClearList)
		{
			if (map.canClearAtCoord(o.getX(), o.getY()) && (resource.getResourceValues()[o.getX()][o.getY()] <= 0 || resource.getResourceType()[o.getX()][o.getY()] == ResourceModule.ResourceType.DIRTY_WATER_BUCKET))
			{
				clearList.add(o);
			}
		}
		
		// Corruption exists but none of it is clearable yet.
		if (clearList.size() == 0)
		{
			switchNode(resetBranch);
			return;
		}
		
		// Sorted nearest first, so the first tile to pass the checks below is the closest.
		clearList = OrderedPair.sortPairsDistance(thisMob.getTileX(), thisMob.getTileY(), clearList);
		byte[][] blockMap = map.getMapData().getBlockMap(thisMobFlags.getBlockMapGroup());
		
		for (int i = 0; i < clearList.size(); i++)
		{
			int checkX = clearList.get(i).getX();
			int checkY = clearList.get(i).getY();
			
			// At least one of the four neighbours must be open (0) in the mob's block map; a fully
			// enclosed tile cannot be worked from beside it.
			if (blockMap[checkX][checkY - 1] == 0 || blockMap[checkX - 1][checkY] == 0 || blockMap[checkX + 1][checkY] == 0 || blockMap[checkX][checkY + 1] == 0)
			{
				// Tiles that mob.isWorkAssigned reports for CLEARING are skipped.
				if (!mob.isWorkAssigned(checkX, checkY, false, true, Assignment.AssignmentType.CLEARING))
				{
					int coordinatesX = checkX;
					int coordinatesY = checkY;
					
					// The stand tile is tried north, south, west, then east. The first reachable
					// one wins, and a tile with no reachable neighbour is skipped.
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
					
					// Primary is where the mob stands and secondary is the tile being cleared;
					// clearTopography compares both against the live state.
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

		// Each sorted candidate was enclosed, assigned or unreachable from all sides.
		switchNode(resetBranch);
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
		
		// Repeats findWork's filter, because the tile may have changed during the walk; e.g. a
		// non-water tile whose resource value is now above 0 is abandoned and the mob returns to
		// the start node.
		if (assignment.getPrimaryX() == tileX && assignment.getPrimaryY() == tileY && map.canClearAtCoord(assignment.getSecondaryX(), assignment.getSecondaryY()) && (resource.getResourceValues()[assignment.getSecondaryX()][assignment.getSecondaryY()] <= 0 || resource.getResourceType()[assignment.getSecondaryX()][assignment.getSecondaryY()] == ResourceModule.ResourceType.DIRTY_WATER_BUCKET))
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
				
			// Turns the mob to face the target, which findWork chose next to the stand tile.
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
			
			// The counter advances once per tick and drives both the particle interval and the end
			// of a work cycle.
			thisMob.runWorkDelayTick(1);
			thisMob.doWork(1, 1, 1, 1);
			
			// Emit dust and smoke every 35 work ticks
			if (thisMob.getWorkDelayTick() % 35 == 0)
			{
				int attackX = assignment.getSecondaryX();
				int attackY = assignment.getSecondaryY();
				// Angle in degrees from the target tile's pixel centre to the mob's centre, used
				// as the dust direction.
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

			// The cycle ends once the counter exceeds the corruption work time; e.g. with a time
			// of 100 it ends on tick 101.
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
				
				// Dirty water has its value zeroed and its topography erased; other resources are
				// either harvested into the mob's carried resources or damaged.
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
				
				// Restarting the counter begins a new cycle on the same target until the check
				// above fails.
				thisMob.resetWorkDelayTick();
			}
		}
		else
		{
			switchNode(resetBranch);
		}
	}
}
