package rtr.mobs.ai;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/**
 * Pathfind to the assigned home.
 *
 */
public class AIGoHome extends AIBase
{
    /** AI step: finding a home */
    private static final int FIND_HOME = 0;
    
    /** AI step: pathfinding to a home */
    private static final int PATHFIND_TO_HOME = 1;
    
    /** AI step: entering a home */
    private static final int ENTER_HOME = 2;
    
    /** Reroute when necessary */
    private static AIBase resetBranch;
    
    /** Fallthrough exit conditions */
    private static AIBase exitBranch;
    
    /**
     * AI Go Home constructor.
     * 
     * @param m Mob
     * */
    public AIGoHome (MobBase m)
    {
        super(m);
        
        aiName = AIName.AI_GO_HOME;
        
        interruptAggroMobs      = true;
        interruptAggroBuildings = true;
        interruptStuck          = true;
        interruptDeath          = true;
        interruptOnFire         = true;
        interruptFrozen         = true;
    }
    
    @Override
    public boolean allowRun ()
    {
        // A negative assigned home index means the mob has no home, so this node never runs for
        // it.
        if (thisMobFlags.getAllowHome() && thisMobFlags.getCanEnterHome() && thisMob.getAssignedHome() >= 0)
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    @Override
    public boolean tryRun ()
    {
        if (allowRun())
        {
            // The checks run in order and the first match wins. Because && short-circuits, the
            // food and water supply scans only run once hunger or thirst is already low.
            if (Utilities.randomInt(thisMobFlags.getHomeVisitChance()) == 0)
            {
                return true;
            }
            else if (thisMobFlags.getAllowSleep() && thisMob.getEnergy()
                    <= thisMobFlags.getSleepHomeReturnLevel())
            {
                return true;
            }
            else if (thisMobFlags.getAllowThermal() && thisMobFlags.getCanThermalFreeze()
                    && thisMob.getBodyTemp() <= thisMobFlags.getThermalFreeze())
            {
                return true;
            }
            else if (thisMobFlags.getAllowThermal() && thisMobFlags.getCanThermalOverheat()
                    && thisMob.getBodyTemp() >= thisMobFlags.getThermalOverheat())
            {
                return true;
            }
            else if (thisMobFlags.getAllowHunger()
                    && thisMob.getHunger() <= thisMobFlags.getHungerHungryFoodSearchLevel()
                    && isFoodAvailable())
            {
                return true;
            }
            else if (!isDying() && thisMob.getHitPoints() <= thisMob.getHitPointsMax()
                    * thisMobFlags.getHealthRepairPercentage())
            {
                // Health branch: for example, max hit points 100 and a repair percentage of 0.5
                // send the mob home at 50 or below. A mob at zero hunger or thirst skips this
                // branch.
                return true;
            }
            else if (thisMobFlags.getAllowThirst()
                    && thisMob.getThirst() <= thisMobFlags.getThirstThirstyWaterSearchLevel()
                    && isWaterAvailable())
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        else
        {
            return false;
        }
    }
    
    /**
     * Determine if this mob is about to die.
     * 
     * @return True if about to die, false otherwise.
     */
    private boolean isDying ()
    {
        // Dying here means hunger or thirst has reached zero or below, and it only counts when
        // that need is enabled.
        if (thisMobFlags.getAllowHunger() && thisMob.getHunger() <= 0)
        {
            return true;
        }
        else if (thisMobFlags.getAllowThirst() && thisMob.getThirst() <= 0)
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    @Override
    public void execute () throws SlickException
    {
        // Execute nodes from abstract base class
        super.execute();
        
        // Make sure not interrupted
        if (interruptCheck())
        {
            return;
        }
        
        // Set reset and fallthrough AI branches
        resetBranch = thisMob.getAIStart();
        // These fields are static and so shared by every mob, which is why they are reassigned
        // from this mob on every execute before any use.
        exitBranch  = thisMob.getAIInHome();
        
        // Priority dump any carried resources
        if (thisMob.hasCarriedResources())
        {
            // Carried resources are dropped before any home step, and nothing else happens on that
            // tick.
            runDropResource();
            return;
        }
        
        // Make sure assigned home is valid
        ObjectBase home = (ObjectBase) object.getObjects().get(thisMob.getAssignedHome());
        // The step methods fetch the home again without a null check, so this check must run first
        // on every tick.
        if (home == null || !thisMob.canReach(home))
        {
            switchNode(resetBranch);
            return;
        }
        
        // Run the appropriate AI step
        switch (aiStep)
        {
        case FIND_HOME:
            findHome();
            break;
            
        case PATHFIND_TO_HOME:
            pathfindToHome();
            break;
            
        case ENTER_HOME:
            enterHome();
            break;
        }
    }
    
    /**
     * Find a location at an assigned home which can be entered.
     * 
     * @throws SlickException Slick2D exception
     */
    private void findHome () throws SlickException
    {
        ObjectBase home = (ObjectBase) object.getObjects().get(thisMob.getAssignedHome());
        Text.setVariableText("buildingName", home.getFormattedName());
        
        thisMob.setCurrentTask(Text.getText("aiTask.goHome.findHome"));
        
        OrderedPair homeCoordinates = home.getBestRandomInteractCoordinates(thisMob, true, true, true);
        // The target is a random interact tile of the home. If it is unreachable, the mob falls
        // back to the start node instead of waiting.
        if (thisMob.canReach(homeCoordinates))
        {
            requestPath(homeCoordinates);
            aiStep = PATHFIND_TO_HOME;
        }
        else
        {
            switchNode(resetBranch);
        }
    }
    
    /**
     * Pathfind to an assigned home.
     * 
     * @throws SlickException Slick2D exception
     */
    private void pathfindToHome () throws SlickException
    {
        ObjectBase home = (ObjectBase) object.getObjects().get(thisMob.getAssignedHome());
        Text.setVariableText("buildingName", home.getFormattedName());
        
        thisMob.setCurrentTask(Text.getText("aiTask.goHome.pathfindToHome"));
        
        runPath();
        
        if (pathFailed)
        {
            switchNode(resetBranch);
            return;
        }
        else if (pathCompleted)
        {
            // The enter flag is checked again on arrival, since it was last checked in allowRun
            // before the walk began.
            if (!thisMobFlags.getCanEnterHome())
            {
                switchNode(resetBranch);
                return;
            }
            aiStep = ENTER_HOME;
        }
    }
    
    /**
     * Enter assigned home.
     * 
     * @throws SlickException Slick2D exception
     */
    private void enterHome () throws SlickException
    {
        ObjectBase home = (ObjectBase) object.getObjects().get(thisMob.getAssignedHome());
        Text.setVariableText("buildingName", home.getFormattedName());
        
        thisMob.setCurrentTask(Text.getText("aiTask.goHome.enterHome"));
        
        // The mob enters only if the tile it stands on belongs to the assigned home. Any other
        // tile resets the AI.
        if (object.getBuildingAtLocation(thisMob.getTileX(), thisMob.getTileY()) == home)
        {
            thisMob.enterBuilding();
            switchNode(exitBranch);
        }
        else
        {
            switchNode(resetBranch);
        }
    }
    
    /**
     * Determine if water is available at a home.
     * 
     * @return Water availability status
     */
    private boolean isWaterAvailable ()
    {
        // An empty or negative water supply rules out the trip before any occupant scan.
        if (((ObjectBase) object.getObjects().get(thisMob.getAssignedHome())).getTotalWater() <= 0)
        {
            return false;
        }
        
        // Determine thirst levels of the other occupants at this home
        ObjectBase home = (ObjectBase) object.getObjects().get(thisMob.getAssignedHome());
        ArrayList<MobBase> occupants = home.getOccupants();
        int totalThirst = 0;
        for (MobBase m : occupants)
        {
            if (m != thisMob && (m.getActiveNode() == m.getAIGoHome() || (m.isInsideBuilding()
                    && object.getBuildingAtLocation(m.getTileX(), m.getTileY()) == home)))
            {
                // The deficit is max minus current, so thirst max 100 at 70 adds 30. Only other
                // mobs that are heading home through this node or are already inside this home
                // count.
                totalThirst += m.getThirstMax() - m.getThirst();
            }
        }
        
        // Figure out if there's enough water to spare to a thirsty mob
        if (totalThirst > home.getTotalWater())
        {
            return false;
        }
        
        // Determine if any outside thirst sources could pull from the source
        ArrayList<MobBase> entireVillage = mob.getMobsByGroup(MobBase.MobGroup.VILLAGER, false);
        // Occupants are removed so no mob is counted twice. The outside demand is added to the
        // same running total: water 50, occupants 30 and outside 25 give 55, which fails. A total
        // equal to the supply still passes.
        entireVillage.removeAll(occupants);
        for (MobBase m : entireVillage)
        {
            if (m != thisMob
                    && (m.getActiveNode() == m.getAIFindWaterFountain()
                    && m.getAssignment().getPrimaryObject() == home))
            {
                totalThirst += m.getThirstMax() - m.getThirst();
            }
        }
        
        // Figure out if there's enough water to spare to a thirsty mob
        if (totalThirst > home.getTotalWater())
        {
            return false;
        }
        
        return true;
    }
    
    /**
     * Determine if this mob is in a home with sufficient food availability.
     * 
     * @return Food search state
     */
    private boolean isFoodAvailable ()
    {
        ObjectBase home = (ObjectBase) object.getObjects().get(thisMob.getAssignedHome());
        boolean foundFood = false;
        
        // If the home food supply is zero, mob can't eat
        for (ResourceModule.ResourceType t : ResourceModule.ResourceType.values())
        {
            // Any resource type with a nonzero food per use and at least one unit stored counts as
            // food.
            if (t.getTemplate().getFoodPerUse() != 0 && home.getResourceCount(t) > 0)
            {
                foundFood = true;
                break;
            }
        }
        if (!foundFood)
        {
            return false;
        }
        
        // Determine hunger levels of the other occupants at this home
        ArrayList<MobBase> occupants = home.getOccupants();
        int totalHunger = 0;
        for (MobBase m : occupants)
        {
            if (m != thisMob && (m.getActiveNode() == m.getAIGoHome() || (m.isInsideBuilding()
                    && object.getBuildingAtLocation(m.getTileX(), m.getTileY()) == home)))
            {
                // Hunger deficit is max minus current, for example max 100 at 40 adds 60.
                totalHunger += m.getHungerMax() - m.getHunger();
            }
        }
        
        // Figure out how much food is available in this home
        int availableFood = 0;
        for (ResourceModule.ResourceType t : ResourceModule.ResourceType.values())
        {
            if (t.getTemplate().getFoodPerUse() != 0)
            {
                for (ResourceBase r : home.getStorageResources(t))
                {
                    // Available food is the sum of remaining uses across every food stack, and it
                    // is compared directly against the summed hunger deficit.
                    availableFood += r.getUses();
                }
            }
        }
        
        // Figure out if there's enough food to spare to a hungry mob
        if (totalHunger > availableFood)
        {
            return false;
        }
        
        return true;
    }
}
