package rtr.mobs.ai;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.SoundModule;
import rtr.font.Text;
import rtr.goal.Goal;
import rtr.mobs.MobBase;
import rtr.utilities.Utilities;

/*
 * Doggo Domestication AI Behavior.
 */

public class AIWildDoggoDomesticate extends AIBase
{

    public AIWildDoggoDomesticate(MobBase m)
    {
        // Inherit parent
        super(m);
        aiName = AIBase.AIName.AI_WILD_DOGGO_DOMESTICATE;
        interruptAll = true;
    }

    
    @Override
    public boolean allowRun()
    {
        // Allow only for Doggos that can have an owner, have one, and have a domesticate type
        if (thisMobFlags.canSocialHaveOwner() && thisMob.getOwner() != null && thisMobFlags.getDomesticateType() != null)
        {
            return true;
        }
        return false;
    }

    
    @Override
    public boolean tryRun()
    {
        // No random chance here; domestication runs as soon as the doggo has an owner and a
        // domesticate type.
        return allowRun();
    }

    
    @Override
    public void execute() throws SlickException
    {
        // This behavior has no steps, so all of its effects happen in a single execute call.
        super.execute();
        if (interruptCheck())
        {
            return;
        }
        
        // We must prioritize dropping carried resources if possible first
        if (thisMob.hasCarriedResources())
        {
            // Carried resources are dropped first; domestication waits for a later tick.
            runDropResource();
            return;
        }
        
        // Visual display
        float mobX = thisMob.getMobX();
        float mobY = thisMob.getMobY();
        font.newFloater("iconOwner", mobX+4, mobY);

        // Give some experience for getting domesticated
        thisMob.awardXP(Utilities.randomInt(100) + 100);
        
        // God experience and goal progress if the owner allows god experience
        if (thisMob.getOwner().getMobFlags().getAllowGodExperience())
        {
            god.increaseGodXP(1, GodModule.GodXPType.DOMESTICATION);
            
            goal.updateGoalProgress(Goal.GoalType.DOMESTICATE_DOGGOS, thisMob.getMobType(), 1);
        }
        
        
        sound.playSound(SoundModule.SoundType.VILLAGER_BIRTH);
        stats.increaseAnimalDomesticatedThisPeriod(thisMob.getMobFlags().getDomesticateType());   
        
        // Spawn the domesticated mob type
        mob.spawnMob(thisMob, thisMobFlags.getDomesticateType(), Text.getText("console.banner.mob.wildDoggoDomesticate.subtitle"), true);
    }
}
