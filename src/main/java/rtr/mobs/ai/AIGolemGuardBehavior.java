package rtr.mobs.ai;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.objects.rangebuilder.RangeBuilder;
import rtr.utilities.Utilities;

/** Golem AI - behavior
 * 
 */
public class AIGolemGuardBehavior extends AIBase
{
    /** Fallthrough exit conditions */
    private static AIBase exitBranchPatrol;
    
    /** Fallthrough exit conditions */
    private static AIBase exitBranchAttack;
    
    /**
     * AI Golem Behavior constructor.
     * 
     * @param m Mob
     */
    public AIGolemGuardBehavior (MobBase m)
    {
        super(m);
        
        aiName = AIName.AI_GOLEM_GUARD_BEHAVIOR;
        
        // Interruption flags
        interruptAll = true;
    }
    
    @Override
    public boolean allowRun ()
    {
        if (!thisMobFlags.getAllowGolemBehavior())
        {
            return false;
        }
        
        // Make sure this mob is within the range map
        int[][] rangeMap = object.getRangeMap(RangeBuilder.RangeMapLayer.RANGE_AND_DISIRABILITY);
        // The range map is indexed [x][y]. Only tiles with a positive value count as inside the
        // guarded range.
        if (rangeMap[thisMob.getTileX()][thisMob.getTileY()] > 0)
        {
            return true;
        }
        
        return false;
    }
    
    @Override
    public boolean tryRun ()
    {
        if (!allowRun())
        {
            return false;
        }
        
        // When randomInt over the behavior chance rolls zero, the node starts, so a larger chance
        // value makes it rarer.
        if (Utilities.randomInt(thisMobFlags.getGolemBehaviorChance()) == 0)
        {
            return true;
        }
        
        return false;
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
        
        // Set fallthrough AI branches
        exitBranchPatrol = thisMob.getAIGolemPatrolBehavior();
        // These static fields are shared by all golems and are set from this mob before each use.
        exitBranchAttack = thisMob.getAICombatMobs();
        
        // Get lists of hostiles and friendlies for this mob
        ArrayList<MobBase> enemyList = mob.getMobsByGroups(
                thisMob.getHostileMobGroups(), false);
        ArrayList<MobBase> friendlyList = mob.getMobsByGroup(
                thisMob.getMobGroup(), false);
        
        // Lists for high and low priority targets
        ArrayList<MobBase> mobListHighPriority = new ArrayList<MobBase>();
        ArrayList<MobBase> mobListLowPriority = new ArrayList<MobBase>();
        
        // Check the hostile list for instances where friendly ranks are needed
        for (MobBase m : enemyList)
        {
            // Throw out this candidate if it's unreachable
            if (!thisMob.canReach(m.getTileX(), m.getTileY())
                    || !m.isAvailable()
                    || m.getID() == thisMob.getID())
            {
                // Unreachable or unavailable hostiles, and this mob itself, are never targeted.
                continue;
            }
            
            // Throw out this candidate if it's not within the range map
            if (object.getRangeMap(RangeBuilder.RangeMapLayer.RANGE_AND_DISIRABILITY)[m.getTileX()]
                    [m.getTileY()] <= 0)
            {
                // Hostiles standing outside the range map are ignored even when reachable.
                continue;
            }
            
            // Count friendly mobs in combat with this hostile, stopping past 5
            int attackers = 0;
            // This counts friendlies whose primary mob is this hostile. The loop stops once a
            // sixth is found, which is enough to exclude the hostile.
            for (MobBase f : friendlyList)
            {
                if (f.getAssignment().getPrimaryMob() == m)
                {
                    attackers++;
                }
                
                if (attackers > 5)
                {
                    break;
                }
            }
            
            // Add hostile if at most 5 friendlies attacking it, low priority
            if (attackers <= 5)
            {
                // Every candidate with 5 or fewer attackers enters the low priority list, so each
                // high priority target is also in that list.
                mobListLowPriority.add(m);
                
                // If this hostile is an assignment of a friendly, high priority
                if (m.getAssignment().getPrimaryMob() != null
                        && thisMob.getFriendlyMobGroups().contains(
                                m.getAssignment().getPrimaryMob().getMobGroup())
                        || m.getAssignment().getPrimaryObject() != null
                        && thisMob.getFriendlyMobGroups().contains(
                                m.getAssignment().getPrimaryObject().getObjectFlags()
                                .getMobGroup()))
                {
                    // Since && binds tighter than ||, a hostile is high priority when its primary
                    // mob or its primary object belongs to a group this golem treats as friendly.
                    mobListHighPriority.add(m);
                }
            }
        }
        
        // If no immediate or low priority target, return to patrol
        if (mobListHighPriority.size() == 0 && mobListLowPriority.size() == 0)
        {
            switchNode(exitBranchPatrol);
            return;
        }
        
        // Sort the lists by distance from the mob, set target to closest hostile
        ArrayList<MobBase> idealTargets = new ArrayList<MobBase>();
        MobBase targetOut = null;
        // High priority targets win whenever any exist. The target is the first entry after
        // sorting by distance from this mob.
        if (mobListHighPriority.size() > 0)
        {
            idealTargets.addAll(mobListHighPriority);
            if (idealTargets.size() > 0)
            {
                mob.sortMobsByDistance(thisMob.getTileX(), thisMob.getTileY(),
                        idealTargets);
                targetOut = idealTargets.get(0);
            }
            else
            {
                mob.sortMobsByDistance(thisMob.getTileX(), thisMob.getTileY(),
                        mobListHighPriority);
                targetOut = mobListHighPriority.get(0);
            }
        }
        else
        {
            idealTargets.addAll(mobListLowPriority);
            if (idealTargets.size() > 0)
            {
                mob.sortMobsByDistance(thisMob.getTileX(), thisMob.getTileY(),
                        idealTargets);
                targetOut = idealTargets.get(0);
            }
            else
            {
                mob.sortMobsByDistance(thisMob.getTileX(), thisMob.getTileY(),
                        mobListLowPriority);
                targetOut = mobListLowPriority.get(0);
            }
        }
        
        // Target located, set assignment and go on the attack
        switchNode(exitBranchAttack);
        thisMob.getAssignment().setPrimaryMob(targetOut);
    }
}
