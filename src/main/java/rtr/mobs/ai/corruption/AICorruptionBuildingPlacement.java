/*
 * Drives a corrupted mob through a three-step state machine that starts a new monster construction
 * site on corrupted ground. The steps are: pick a random reachable corrupted tile with no
 * building, walk to it, then place a building near where the mob ends up. execute dispatches on
 * aiStep each tick, and each step either advances aiStep or hands control back to the mob's start
 * node through switchNode. Carried resources are dropped before any step runs. Placement is
 * refused when nearby monster-group objects already reach the game mode's density cap.
 */
package rtr.mobs.ai.corruption;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.newdawn.slick.SlickException;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.mobs.MobBase;
import rtr.mobs.ai.AIBase;
import rtr.objects.ObjectBase;
import rtr.system.gamemodetemplates.GameModeTemplateBase;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class AICorruptionBuildingPlacement extends AIBase
{
	/**
	 * Values of aiStep; execute maps each one to a step method, and the steps are reached in this
	 * order.
	 */
	private static final int FIND_AREA_TO_BUILD = 0;
	private static final int PATHFIND_TO_TARGET = 1;
	private static final int PLACE_BUILDING = 2;
	
	/**
	 * Static, so every instance shares it; execute reassigns it from the current mob on each tick
	 * before any step reads it.
	 */
	private static AIBase resetBranch;
	
	public AICorruptionBuildingPlacement(MobBase m)
	{
		super(m);
		aiName = AIName.AI_CORRUPTION_BUILDING_PLACEMENT;
		interruptAll = true;
	}

	/**
	 * Eligible only for mobs flagged for corruption work that stand on a corrupted tile.
	 */
	@Override
	public boolean allowRun() 
	{
		if (thisMobFlags.getAllowCorruptionWork())
		{
			if (corruption.isTileCorrupted(thisMob.getTileX(), thisMob.getTileY()))
			{
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Adds a random gate on top of allowRun: with a template rate of 20 the roll succeeds about
	 * once in 20 tries. When no monster-group object exists at all, the roll is bypassed so the
	 * first site is started at once.
	 */
	@Override
	public boolean tryRun()
	{
		if (allowRun())
		{
			if (Utilities.randomInt(save.getActiveRegionalSave().getGameMode().getTemplate().getCorruptionBuildingRate()) == 0 || object.getObjectsByGroup(MobBase.MobGroup.MONSTER).size() == 0)
			{
				return true;
			}
		}
		
		return false;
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

		// Dropping carried resources takes priority over every step; aiStep is not changed here.
		if (thisMob.hasCarriedResources())
		{
			runDropResource();
			return;
		}
		
		switch (aiStep)
		{
			case FIND_AREA_TO_BUILD: findAreaToBuild(); break;
			case PATHFIND_TO_TARGET: pathfindToTarget(); break;
			case PLACE_BUILDING: placeBuilding(); break;
		}
	}
	
	private void findAreaToBuild() throws SlickException
	{
		// Candidates are corrupted tiles the mob can reach that hold no building; the target is
		// then drawn uniformly from them.
		ArrayList<OrderedPair> corruptionTiles = corruption.getCorruptionTilesArray();
		ArrayList<OrderedPair> reachableCorruptionTiles = new ArrayList<OrderedPair>();
		
		for (OrderedPair o : corruptionTiles)
		{
			if (thisMob.canReach(o))
			{
				if (object.getBuildingAtLocation(o) == null)
				{
					reachableCorruptionTiles.add(o);
				}
			}
		}
		
		// With no candidate there is nothing to walk to, so control returns to the start node.
		if (reachableCorruptionTiles.size() == 0)
		{
			switchNode(resetBranch);
			return;
		}
		
		coordinates = reachableCorruptionTiles.get(Utilities.randomInt(reachableCorruptionTiles.size()));
		// The path is only requested here; later ticks follow it in pathfindToTarget.
		requestPath(coordinates);
		aiStep = PATHFIND_TO_TARGET;
	}
	
	private void pathfindToTarget() throws SlickException
	{
		thisMob.setCurrentTask(Text.getText("aiTask.corruptionBuildingPlacement.pathfindToTarget"));
		runPath();
		
		// A failed path hands control back to the start node.
		if (pathFailed)
		{
			switchNode(resetBranch);
		}
		
		if (pathCompleted)
		{
			aiStep = PLACE_BUILDING;
		}
	}
	
	private void placeBuilding() throws SlickException
	{
		// The site is placed around the mob's actual tile at the end of the path, not necessarily
		// around the chosen target.
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();

		if (!canCreateNewSpawn())
		{
			switchNode(resetBranch);
			return;
		}

		// Tiles within the mob's new-building distance for its block map group; they are shuffled
		// below so the scan favours no direction.
		ArrayList<OrderedPair> nearbyCoordinates = pathFinder.getCoordinatesInRange(tileX, tileY, thisMobFlags.getCorruptionWorkNewBuildingDistance(), false, thisMobFlags.getBlockMapGroup());
		
		if (nearbyCoordinates.size() > 0)
		{
			thisMob.setCurrentTask(Text.getText("aiTask.corruptionBuildingPlacement.create"));
			
			Collections.shuffle(nearbyCoordinates);
			 
			// Maps each tile set to its N. Types are tried in the map's iteration order, and the
			// first type that wins its roll and fits on a corrupted nearby tile is used.
			HashMap<MapTilesLoader.TileSet, Integer> shuffledSpawnCreationTypes  = corruption.getCorruptionBuildingTypes();
			ArrayList<OrderedPair> validCoordinates = new ArrayList<OrderedPair>();
			MapTilesLoader.TileSet spawnCreation = null;
			
			// Each building type is picked with a 1-in-N chance, where N is its map value
			for (MapTilesLoader.TileSet t : shuffledSpawnCreationTypes.keySet())
			{
				if (Utilities.randomInt(shuffledSpawnCreationTypes.get(t)) == 0)
				{
					for (OrderedPair o : nearbyCoordinates)
					{
						// A tile qualifies only if this type can be placed there and the tile
						// itself is corrupted.
						if (map.canPlaceObject(o.getX(), o.getY(), t, true))
						{
							if (corruption.isTileCorrupted(o.getX(), o.getY()))
							{
								validCoordinates.add(o);
							}
						}
					}
					
					if (validCoordinates.size() > 0)
					{
						spawnCreation = t;
						break;
					}
				}
			}
			
			if (spawnCreation != null && validCoordinates.size() > 0)
			{
				// The site goes on a random valid tile as a CONSTRUCTION object, and the placing
				// mob's type is recorded in the new object's spawn types.
				OrderedPair randomCoordinates = validCoordinates.get(Utilities.randomInt(validCoordinates.size()));
				
				ObjectBase newSpawn = map.placeObject(randomCoordinates.getX(), randomCoordinates.getY(), spawnCreation, ObjectBase.ObjectSubType.CONSTRUCTION, true);
				newSpawn.getObjectFlags().getCombobulatorSpawnTypes().add(thisMob.getMobType());
				
				// Success and every failure branch below end the same way, back at the start node,
				// so each run places at most one site.
				switchNode(resetBranch);
				return;
			}
			else
			{
				switchNode(resetBranch);
				return;
			}
		}
		else
		{
			switchNode(resetBranch);
			return;
		}
	}

	/**
	 * Returns false once monster-group objects within the template's density range reach the cap;
	 * e.g. with a cap of 3 and 3 objects nearby, no site is placed.
	 */
	private boolean canCreateNewSpawn()
	{
		GameModeTemplateBase template = save.getActiveRegionalSave().getGameMode().getTemplate();
		ArrayList<ObjectBase> localObjects = object.getObjectsNearby(thisMob.getTileX(), thisMob.getTileY(), template.getCorruptionBuildingDensityRange(), MobBase.MobGroup.MONSTER);
		int totalLocalBuildings = localObjects.size();
		
		if (totalLocalBuildings >= template.getCorruptionBuildingDensity())
		{
			return false;
		}
		
		return true;
	}
}
