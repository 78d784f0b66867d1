package rtr.mobs.ai;

import org.newdawn.slick.SlickException;

import rtr.TimeModule;
import rtr.mobs.MobBase;
import rtr.utilities.Utilities;

/**Makes mobs randomly fade in or out of existence*/
public class AIGhostBehavior extends AIBase
{
	private static AIBase	resetBranch;
	
	
	/**Pass-through constructor */
	public AIGhostBehavior(MobBase m)
	{
		super(m);
		
		aiName				= AIName.AI_GHOST_BEHAVIOR;
	}
	
	/** Allowed when the mob has ghost behavior enabled. */
	public boolean allowRun()
	{
		return thisMobFlags.getAllowGhostBehavior();
	}
	
	/** Requests to run at various times of day.*/
	public boolean tryRun()
	{
		// && binds tighter than ||, giving three triggers. The first is a roll at any time. The
		// second is a roll on chance / 100 outside night and dusk. The third is a roll on chance /
		// 50 at night under a full moon. A chance of 1000 gives bounds 1000, 10 and 20.
		if (allowRun())
		if (Utilities.randomInt(thisMobFlags.getGhostBehaviorChance()) == 0
				|| Utilities.randomInt(thisMobFlags.getGhostBehaviorChance() / 100) == 0
					&& time.getTimeOfDay() != TimeModule.TimeOfDay.NIGHT
					&& time.getTimeOfDay() != TimeModule.TimeOfDay.DUSK
				|| time.getTimeOfDay() == TimeModule.TimeOfDay.NIGHT
					&& time.isFullMoon()
					&& Utilities.randomInt(thisMobFlags.getGhostBehaviorChance() / 50) == 0)
			
			return true;

		return false;
	}
	
	/** Fade in at dusk and night, fade out otherwise.*/
	public void execute() throws SlickException
	{
		super.execute();
		if (interruptCheck()) return;
		
		resetBranch = thisMob.getAIStart();
		
		// At dusk and night the mob appears and can be selected. At other times it fades out and
		// cannot be selected.
		if (time.getTimeOfDay() == TimeModule.TimeOfDay.DUSK || time.getTimeOfDay() == TimeModule.TimeOfDay.NIGHT)
		{
			thisMob.setNoSelect(false);
			thisMob.fadeIn();
		}
		else
		{
			thisMob.setNoSelect(true);
			thisMob.fadeOut();
		}
		
		// This is one-shot: the branch acts once and returns to the start on the same tick.
		switchNode(resetBranch);
	}
}
