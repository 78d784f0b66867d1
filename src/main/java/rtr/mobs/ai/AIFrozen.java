package rtr.mobs.ai;

import org.newdawn.slick.SlickException;

import rtr.font.Text;
import rtr.mobs.MobBase;

/**Plays only while the mob is frozen.*/
public class AIFrozen extends AIBase
{
	private static AIBase	resetBranch;
	
	/**Pass-through constructor */
	public AIFrozen(MobBase m)
	{
		super(m);
		
		aiName				= AIName.AI_FROZEN;
		
		interruptDeath		= true;
	}
	
	/** Allowed only when the mob can freeze and is frozen.*/
	public boolean allowRun()
	{
		if (thisMobFlags.getAllowFrozen())
			if (thisMob.isFrozen()) return true;
		return false;
	}
	
	/** Same as allowRun.*/
	public boolean tryRun()
	{
		// Because this equals allowRun, the node is requested on every check while the mob is
		// frozen.
		return allowRun();
	}
	
	public void execute() throws SlickException
	{
		super.execute();
		if (interruptCheck()) return;
		
		resetBranch	= thisMob.getAIStart();
		
		thisMob.setCurrentTask(Text.getText("aiTask.frozen.frozen"));

		//Drop anything being carried
		if (thisMob.hasCarriedResources()) thisMob.forceDropAllCarried();
		
		//Return to the start once thawed
		if (!thisMob.isFrozen()) switchNode(resetBranch);
	}
}
