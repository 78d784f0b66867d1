/*
 * Sends a guard mob toward the mob stored as primary mob in its Assignment. The first step
 * requests a path to that mob's tile and shows surprise icons. The second step follows that mob on
 * each call until the path completes or fails, then control returns to the AI start node. execute
 * exits to the start node at once when no primary mob is set, and drops carried resources before
 * running any step.
 */
package rtr.mobs.ai;

import org.newdawn.slick.SlickException;

import rtr.font.Text;
import rtr.mobs.MobBase;

public class AIRangerSummoned extends AIBase
{
    // container for ranger being summoned
    
    private static final int BE_SUMMONED        = 0;
    private static final int PATHFIND_TO_SUMMONS = 1;
    /**
     * Static and shared across instances; execute sets it from the current mob before any use.
     */
    private static AIBase resetBranch;
    
    public AIRangerSummoned(MobBase m)
    {
        super(m);
        aiName = AIName.AI_RANGER_SUMMONED;
        interruptAll = true;
    }
    
    @Override
    public boolean allowRun()
    {
        // Applies to any mob whose job is a guard job, without checking for a summoner; execute
        // handles a missing one.
        return thisMob.getMobJobType().getJob().isGuard();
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
        // priority interrupts
        if (interruptCheck())
        {
            return;
        }
        
        resetBranch = thisMob.getAIStart();
        
        // drop all carried items immediately
        if (thisMob.hasCarriedResources())
        {
            runDropResource();
            return;
        }
        
        // no summoning mob, exit immediately
        if (thisMob.getAssignment().getPrimaryMob() == null)
        {
            switchNode(resetBranch);
            return;
        }
        
        switch (aiStep)
        {
            case BE_SUMMONED:
                beSummoned();
                break;
            case PATHFIND_TO_SUMMONS:
                pathfindToSummons();
                break;
            default:
                break;
        }
        
        return;
    }
    
    private void beSummoned() throws SlickException
    {
        // request a path to the summoning mob's tile
        requestPath(thisMob.getAssignment().getPrimaryMob().getTileX(),thisMob.getAssignment().getPrimaryMob().getTileY());
        
        // float confused and excited icons to indicate surprise
        font.newFloater("iconConfused", thisMob.getMobX() + 4, thisMob.getMobY());
        font.newFloater("iconExcite", thisMob.getMobX() + 4, thisMob.getMobY());
        
        // The path is requested only once, here; later calls go straight to following.
        aiStep = PATHFIND_TO_SUMMONS;
    }
    
    private void pathfindToSummons() throws SlickException
    {
        Text.setVariableText("mobName",thisMob.getAssignment().getPrimaryMob().getFormattedName(true));
        thisMob.setCurrentTask(Text.getText("aiTask.rangerSummoned.pathfindToSummons"));
        
        // Targets the summoner mob itself on each call, not the tile requested in beSummoned.
        followMob(thisMob.getAssignment().getPrimaryMob());
        
        if(pathFailed || pathCompleted)
        {
            // path finished or failed, exit
            switchNode(resetBranch);
        }
        return;
    }
}
