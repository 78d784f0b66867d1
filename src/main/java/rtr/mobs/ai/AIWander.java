package rtr.mobs.ai;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.objects.rangebuilder.RangeBuilder;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/*
 * Wander AI Behavior.
 */

public class AIWander extends AIBase
{
    private static final int FIND_WANDER_COORDINATES = 0;
    private static final int PATHFIND_TO_WANDER_COORDINATES = 1;
    
    /**
     * Static and shared by all instances; reassigned from the current mob on every execute before
     * use.
     */
    private static AIBase resetBranch;
    private static AIBase exitBranchVisitMate;

    public AIWander(MobBase m)
    {
        // Inherit parent
        super(m);
        aiName = AIBase.AIName.AI_WANDER;
        interruptAll = true;
    }

    @Override
    public boolean allowRun()
    {
        // Allow wander if this mob has wander flags
        return thisMobFlags.getAllowWander();
    }

    
    @Override
    public boolean tryRun()
    {
        // Randomly decide to wander if we allow wander
        if (allowRun() && Utilities.randomInt(thisMobFlags.getWanderChance()) == 0)
        {
            return true;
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
        exitBranchVisitMate = thisMob.getAIVisitMate();
        
        // Prioritize getting rid of carried resources
        if (thisMob.hasCarriedResources())
        {
            runDropResource();
            return;
        }
        
        switch (aiStep)
        {
            case FIND_WANDER_COORDINATES: findWanderCoordinates();
                break;
            case PATHFIND_TO_WANDER_COORDINATES: pathfindToWanderCoordinates();
                break;
        }
    }

   
    private void findWanderCoordinates() throws SlickException
    {
        // A behavior is blocked once its flag forbids it or an attempt at it fails, so the loop
        // below cannot pick it again.
        boolean selectingBehavior = true;         
        OrderedPair wanderTo = null;
        
        // Skip any behavior mob is not set up for, or that has a failed path already
        boolean blockAimlessly = false;
        boolean blockObjects = false;
        boolean blockMate = false;
        boolean blockOwner = false;
        boolean blockHome = false;
        boolean blockSpawn = false;
        
        // Check what kind of wandering is allowed and block anything not allowed up-front
        if (!thisMobFlags.canWanderAimlessly()) blockAimlessly = true;
        if (!thisMobFlags.canWanderObjects()) blockObjects = true;
        if (!thisMobFlags.canWanderHome()) blockHome = true;
        if (!thisMobFlags.canWanderMate()) blockMate = true;
        if (!thisMobFlags.canWanderOwner()) blockOwner = true;
        if (!thisMobFlags.canWanderSpawn()) blockSpawn = true;

        // A positive block map value on the mob's own tile stops the loop before it starts;
        // wanderTo stays null and the mob resets.
        byte[][] blockMap = map.getMapData().getBlockMap(thisMobFlags.getBlockMapGroup());
        // When not blocked, randomly pick between the various weighted behaviors
        while (selectingBehavior && 
               (   blockMap[thisMob.getTileX()][thisMob.getTileY()] <= 0 && 
                   (
                    !blockAimlessly  ||
                    !blockObjects  ||
                    !blockMate || !blockOwner || !blockHome ||
                    !blockSpawn
                   )
               )
              )
        {
            // Decide chance of aimlessly going somewhere
            if (!blockAimlessly && 
                thisMobFlags.canWanderAimlessly() && 
                Utilities.randomInt(thisMobFlags.getWanderAimlesslyWeight()) == 0
               )
            {
                wanderTo = getWanderAimlesslyCoordinates();
                if (wanderTo == null)
                {
                    blockAimlessly = true;
                }
                else
                {
                    selectingBehavior = false;
                }
            }
            
            // Decide chance of wandering to object visually, with further chance of selecting an object that is part of village if allowed in flags
            else if ((!blockObjects && 
                      thisMobFlags.canWanderObjects() && 
                      (
                       Utilities.randomInt(thisMobFlags.getWanderObjectWeight()) == 0 || 
                       ( 
                        !thisMob.getMobJobType().getJob().isGuard() && 
                        thisMobFlags.getWanderPreferVillage() && 
                        object.getRangeMap(RangeBuilder.RangeMapLayer.RANGE_AND_DISIRABILITY)[thisMob.getTileX()][thisMob.getTileY()] <= 0
                       ) ||
                       // Or prefer to wander on corruption if allowed in flags and this is possible
                       (
                        corruption.isInitialized() &&
                        thisMobFlags.getWanderPreferCorruption() &&
                        !corruption.isTileCorrupted(thisMob.getTileX(), thisMob.getTileY())
                       )                        
                      )
                     ))
            {
                ArrayList<ObjectBase> objectList = object.getObjectsArrayList();
                if (objectList.size() <= 0)
                {
                    blockObjects = true;
                }
                else
                {
                    ArrayList<ObjectBase> randomObjects = new ArrayList<>();
                    for (ObjectBase o : objectList)
                    {
                        // Select only buildings mob can reach
                        if (thisMob.canReach(o) &&
                            (
                             // IMPORTANT: Filter out not is range or desirability if wanderPreferVillage is allowed
                             !thisMobFlags.getWanderPreferVillage() ||
                             (
                              o.isInRange() && 
                              o.getObjectFlags().getBaseType().getTileSetTemplate().getType() != MapTilesLoader.TileSetType.WALL &&
                              o.getObjectFlags().getBaseDesirability() > 0
                             )
                            ) &&
                            (
                             // IMPORTANT: Require corruption if this is set and corruption is initialized
                             !corruption.isInitialized() ||
                             !thisMobFlags.getWanderPreferCorruption() ||
                             o.isOnCorruption()
                            )
                           )
                        {
                            randomObjects.add(o);
                            // If prefer village is set, add extra versions of object based on desirability
                            if (thisMobFlags.getWanderPreferVillage())
                            {
                                // Each object appears once plus once per point of base
                                // desirability. For example, desirability 3 gives 4 entries,
                                // making desirable buildings likelier targets.
                                for (int x = 0; x < o.getObjectFlags().getBaseDesirability(); x++)
                                {
                                    randomObjects.add(o);
                                }
                            }
                        }
                    }
                    if (randomObjects.size() <= 0)
                    {
                        blockObjects = true;
                    }
                    else
                    {
                        ObjectBase objectCheck = randomObjects.get(Utilities.randomInt(randomObjects.size()));
                        wanderTo = objectCheck.getRandomCoordinates(thisMob, true, false);
                        selectingBehavior = false;
                    }
                }
            }
            
            // Decide chance of wandering to homeObj
            else if (!blockHome && 
                     thisMobFlags.canWanderHome() && 
                     Utilities.randomInt(thisMobFlags.getWanderHomeWeight()) == 0
                    )
            {
                // The home lookup yields null when no home is assigned, which blocks this branch.
                ObjectBase home = object.getObjects().get(thisMob.getAssignedHome());
                // Check if our home is set
                if (home != null && thisMob.canReach(home))
                {
                    wanderTo = home.getRandomCoordinates(thisMob, true, false);
                    selectingBehavior = false;
                }
                else
                {
                    blockHome = true;
                }
            }
            
            // Decide chance to wander to mate
            else if (!blockMate && 
                     thisMobFlags.canWanderMate() && 
                     Utilities.randomInt(thisMobFlags.getWanderMateWeight()) == 0
                    )
            {
                // Check if we have a mate
                if (thisMob.getMate() == null)
                {
                    blockMate = true;
                }
                else
                {
                    // Exit to aiVisitMate switched there
                    if (thisMob.getAIVisitMate().allowRun())
                    {
                        switchNode(exitBranchVisitMate);
                        return;                    
                    }
                    else
                    {
                        blockMate = true;
                    }
                }
            }
            
            // Decide chance to wander to owners
            else if (!blockOwner && 
                     thisMobFlags.canWanderOwner() && 
                     Utilities.randomInt(thisMobFlags.getWanderOwnerWeight()) == 0
                    )
            {
                // Check if we have an owner
                if (thisMob.getOwner() == null || !thisMob.canReach(thisMob.getOwner()))
                {
                    blockOwner = true;
                }
                else
                {
                    // Setting the owner as primary mob makes the path step follow the owner with
                    // followMob rather than a fixed path.
                    thisMob.getAssignment().setPrimaryMob(thisMob.getOwner());
                    wanderTo = OrderedPair.getOrderedPair(thisMob.getOwner().getTileX(), thisMob.getOwner().getTileY());
                    selectingBehavior = false;
                }
            }
            
            // Decide chance to wander to spawn
            else if (!blockSpawn &&
                     thisMobFlags.canWanderSpawn() &&
                     (
                      Utilities.randomInt(thisMobFlags.getWanderSpawnWeight()) == 0 || !object.getObjectsNearby(thisMob, thisMobFlags.getWanderSpawnDistance()).contains(object.getObjects().get(thisMob.getAssignedSpawn()))
                     )
                    )
            {
                ObjectBase spawn = object.getObjects().get(thisMob.getAssignedSpawn());
                // Check if our spawn is set
                if (spawn != null && thisMob.canReach(spawn))
                {
                    wanderTo = spawn.getRandomCoordinates(thisMob, true, false);
                    selectingBehavior = false;
                }
                else
                {
                    blockSpawn = true;
                }
            }
        }
        
        // Break out if no wander was possible
        if (wanderTo == null)
        {
            switchNode(resetBranch);
            return;
        }
        
        // Get best path to destination
        requestPath(wanderTo);
        wanderTo = null;
        
        // Continue to next step
        aiStep = PATHFIND_TO_WANDER_COORDINATES;
    }
    
    
    private void pathfindToWanderCoordinates() throws SlickException
    {
        // Display different debug information if wandering to follow an owner/mate, etc
        if (thisMob.getAssignment().getPrimaryMob() != null)
        {
            Text.setVariableText("mobName", thisMob.getAssignment().getPrimaryMob().getFormattedName(true));
            thisMob.setCurrentTask(Text.getText("aiTask.wander.pathfindToWanderCoordinatesMob"));
            followMob(thisMob.getAssignment().getPrimaryMob());
        }
        else
        {
            thisMob.setCurrentTask(Text.getText("aiTask.wander.pathfindToWanderCoordinates"));
            runPath();
        }

        // After path failed or completed, reset to the start branch
        if (pathFailed || pathCompleted) switchNode(resetBranch);
    } 
    
    
    // Pick a random reachable tile near the current position, weighted by village desirability
    // and corruption preferences if the flags allow
    public OrderedPair getWanderAimlesslyCoordinates()
    {
        // Get a random position in range
        int distance = thisMobFlags.getWanderAimlesslyDistance();
        // No reachable coordinates in range means null, which blocks aimless wandering for the
        // caller.
        ArrayList<OrderedPair> validCoordinates = pathFinder.getCoordinatesInRange(thisMob.getTileX(), thisMob.getTileY(), distance, false, thisMobFlags.getBlockMapGroup());
        
        // If there are no valid tiles at all, ABORT
        if (validCoordinates.size() == 0)
        {
            return null;
        }
        
        // Now weed out any tiles that are not to our preference
        ArrayList<OrderedPair> validFilteredCoordinates = new ArrayList<>();
                
        // Prefer to wander towards village structures if allowed and if mob is not a guard
        if (!thisMob.getMobJobType().getJob().isGuard() && thisMobFlags.getWanderPreferVillage())
        {
            for (OrderedPair o : validCoordinates)
            {
                validFilteredCoordinates.add(o);
                // Add more chances to same square if it is the special desirability zone
                int amount = object.getRangeMap(RangeBuilder.RangeMapLayer.RANGE_AND_DISIRABILITY)[o.getX()][o.getY()];
                for (int x = 0; x < amount; x++)
                {
                    validFilteredCoordinates.add(o);
                }
            }
        }
        
        // Or prefer to wander on corruption if allowed in flags and this is possible
        if (corruption.isInitialized() &&
            thisMobFlags.getWanderPreferCorruption()
           )
        {
            // Corrupted tiles get one extra entry and can stack with the village weighting above.
            for (OrderedPair o : validCoordinates)
            {
                if (corruption.isTileCorrupted(o.getX(), o.getY()))
                {
                    validFilteredCoordinates.add(o);
                }                
            }
        }

        // If flags limit filter to no actual tiles, somehow, just go to a random coordinate within range
        if (validFilteredCoordinates.size() == 0)
        {
            // This fallback is a uniform pick; it is reached only when neither preference added
            // any tile.
            return validCoordinates.get(Utilities.randomInt(validCoordinates.size()));
        }
        
        return validFilteredCoordinates.get(Utilities.randomInt(validFilteredCoordinates.size()));
    }
}
