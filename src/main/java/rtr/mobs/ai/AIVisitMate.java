package rtr.mobs.ai;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.utilities.Utilities;

/*
 * Visit Mate AI Behavior.
 */

public class AIVisitMate extends AIBase
{
    private static final int FIND_MATE = 0;
    private static final int PATHFIND_TO_MATE = 1;
    private static final int VISIT_WITH_MATE = 2;
    
    /**
     * These branches are static and shared by all instances; execute reassigns them from the
     * current mob before any step reads them.
     */
    private static AIBase resetBranch;
    private static AIBase exitBranch;

    public AIVisitMate(MobBase m)
    {
        // Inherit parent
        super(m);
        aiName = AIBase.AIName.AI_VISIT_MATE;
        interruptAll = true;
    }

    @Override
    public boolean allowRun()
    {
        // Both mobs must allow wandering and social behavior, the mate must be reachable, and the
        // mate must not be inside a building.
        if (thisMobFlags.getAllowWander() && thisMobFlags.getAllowSocial() && thisMob.getMate() != null &&
            thisMob.canReach(thisMob.getMate()) && !thisMob.getMate().isInsideBuilding())
        {
            return true;
        }
        return false;
    }

    
    @Override
    public boolean tryRun()
    {
        // The chance is one random hit per call, so a larger mate weight makes visits rarer.
        if (allowRun() && Utilities.randomInt(thisMobFlags.getWanderMateWeight()) == 0)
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
        exitBranch = thisMob.getAIChat();
        
        // Prioritize getting rid of carried resources
        if (thisMob.hasCarriedResources())
        {
            // Dropping carried resources comes before every step and ends this tick.
            runDropResource();
            return;
        }
        
        // We may have lost mate
        if (thisMob.getMate() == null)
        {
            // Checked before the switch because every step dereferences getMate().
            switchNode(resetBranch);
            return;
        }
        
        switch (aiStep)
        {
            case FIND_MATE: findMate();
                break;
            case PATHFIND_TO_MATE: pathfindToMate();
                break;
            case VISIT_WITH_MATE: visitWithMate();
                return;
        }
    }

   
    private void findMate() throws SlickException
    {
        // Request a path to the mate's tile
        requestPath(thisMob.getMate().getTileX(), thisMob.getMate().getTileY());
        // The path is only requested here; it is followed on later ticks in the next step.
        aiStep = PATHFIND_TO_MATE;
    }
    
    
    private void pathfindToMate() throws SlickException
    {
        // Display debug information
        Text.setVariableText("mobName", thisMob.getMate().getFormattedName(true));
        thisMob.setCurrentTask(Text.getText("aiTask.visitMate.pathfindToMate"));
        followMob(thisMob.getMate());
        
        // If path fails, reset
        if (pathFailed)
        {
            switchNode(resetBranch);
            return;
        }

        // Visit once we reached the mate
        if (pathCompleted)
        {            
            aiStep = VISIT_WITH_MATE;
        }
    } 
    
    
    // This behavior now just has a couple mobs interact and stand around
    private void visitWithMate() throws SlickException
    {
        // Show floaters above both mobs
        font.newFloater("iconHitPoints", thisMob.getMobX()+4, thisMob.getMobY());
        // The mate's icon is drawn 16 higher than this mob's so the two floaters do not overlap.
        font.newFloater("iconHitPoints", thisMob.getMate().getMobX()+4, thisMob.getMate().getMobY()-16);
        
        // Set mate to chatting
        thisMob.getMate().interruptNode(thisMob.getMate().getAIChat());
        
        // Set this mob as the mate's primary mob
        thisMob.getMate().getAssignment().setPrimaryMob(thisMob);
        
        // Gain god experience for mobs visiting with each other
        if (thisMobFlags.getAllowGodExperience())
        {
            // Small per-visit reward, only when this mob allows god experience.
            god.increaseGodXP(0.01, GodModule.GodXPType.VISITING_MATE);
        }
        
        // Actually chat
        switchNode(exitBranch);
        
        // Set mate as this mob's primary mob
        thisMob.getAssignment().setPrimaryMob(thisMob.getMate());
    }    
}
