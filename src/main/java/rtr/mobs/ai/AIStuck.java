/*
 * Frees a mob standing on a blocked tile of its own block map group. The first tick queues an
 * unstick path request on the thread pool and advances the step. Later ticks follow that path.
 * Once the path completes, control passes to the capture-animals-in-hand branch if resources are
 * carried, otherwise to the start branch.
 */
package rtr.mobs.ai;

import org.newdawn.slick.SlickException;

import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.system.threadpool.RTRThreadPool;

public class AIStuck extends AIBase{
	private final static int REQUEST_UNSTUCK_PATH = 0;
	private final static int PATHFIND_OFF_BLOCKED_TERRAIN = 1;
	
	private static AIBase resetBranch;
	private static AIBase resetBranchWithResource;
	
	public AIStuck(MobBase m){
		super(m);
		
		aiName = AIName.AI_STUCK;
		
		interruptDeath = true;
	}
	
	@Override
	public boolean allowRun(){
		byte[][] blockMap = map.getMapData().getBlockMap(thisMobFlags.getBlockMapGroup());
		
		// Any block map value above zero marks the tile as blocked.
		if(blockMap[thisMob.getTileX()][thisMob.getTileY()] > 0){
			return true;
		}
		
		return false;
	}
	
	@Override
	public boolean tryRun(){
		return allowRun();
	}
	
	@Override
	public void execute() throws SlickException{
		super.execute();
		
		if(interruptCheck()){
			return;
		}
		
		resetBranch = thisMob.getAIStart();
		resetBranchWithResource = thisMob.getAICaptureAnimalsInHand();
		
		switch(aiStep){
		case REQUEST_UNSTUCK_PATH:
			// Both flags are set before the request is queued, and the step then advances so only
			// one request is sent.
			stuck = true;
			waitingForPath = true;
			
			RTRThreadPool.addNewUnstickPathRequest(thisMob, thisMob.getTileX(), thisMob.getTileY(), thisMobFlags.getBlockMapGroup());
			
			aiStep = PATHFIND_OFF_BLOCKED_TERRAIN;
			break;
		case PATHFIND_OFF_BLOCKED_TERRAIN:
			pathfindOffBlockedTerrain();
			break;
		}
	}
	
	private void pathfindOffBlockedTerrain() throws SlickException{
		thisMob.setCurrentTask(Text.getText("aiTask.stuck.pathfindOffBlockedTerrain"));
		
		runStuckPath();
		
		// An unfinished path leaves the step unchanged, so the path is followed again next tick.
		if(pathCompleted){
			if(thisMob.hasCarriedResources()){
				switchNode(resetBranchWithResource);
			}else{
				switchNode(resetBranch);
			}
		}
	}
}
