/*
 * Walks the mob to its mate's assigned home rather than its own, enters it, and hands over to
 * AIMateCoitus. It mirrors AIMateGoCoitus step for step: FIND_HOME requests a path,
 * PATHFIND_TO_HOME follows it, and ENTER_HOME goes inside. The differences are that starting needs
 * no random roll and no home of the mob's own, and that execute checks on every tick that the
 * mate's home exists and is reachable.
 */
package rtr.mobs.ai;

import org.newdawn.slick.SlickException;

import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.utilities.OrderedPair;

public class AIMateGoCoitusOther extends AIBase {
	private final static int FIND_HOME = 0;
	private final static int PATHFIND_TO_HOME = 1;
	private final static int ENTER_HOME = 2;
	private static AIBase resetBranch;
	private static AIBase exitBranch;
	
	public AIMateGoCoitusOther(MobBase mob) {
		super(mob);
		
		aiName = AIName.AI_MATE_GO_COITUS_OTHER;
		
		interruptAll = true;
	}

	@Override
	public boolean allowRun() {
		// No home of this mob is required, since the target is the mate's home.
		return thisMobFlags.getAllowSocial();
	}

	@Override
	public boolean tryRun() {
		// Unlike AIMateGoCoitus, there is no random roll. Only the coitus delay gates the start.
		if (allowRun() &&
				thisMob.getSocialCoitusDelayTick() >= thisMobFlags.getSocialCoitusDelay()) {
			return true;
		}
		
		return false;
	}
	
	@Override
	public void execute() throws SlickException {
		super.execute();
		
		if (interruptCheck()) {
			return;
		}
		
		resetBranch = thisMob.getAIStart();
		exitBranch = thisMob.getAIMateCoitus();
		
		if (thisMob.hasCarriedResources()) {
			runDropResource();
			return;
		}
		
		MobBase mate = thisMob.getMate();
		if (mate == null) {
			switchNode(resetBranch);
			return;
		}
		
		// The mate's home is fetched again every tick. If it disappears or becomes unreachable
		// during the walk, the attempt resets.
		ObjectBase home = (ObjectBase) object.getObjects().get(thisMob.getMate().getAssignedHome());
		if (home == null || !thisMob.canReach(home)) {
			switchNode(resetBranch);
			return;
		}
		
		switch (aiStep) {
			case FIND_HOME:
				findHome();
				break;
			
			case PATHFIND_TO_HOME:
				pathfindToHome();
				break;
				
			case ENTER_HOME:
				enterHome();
				break;

			default:
				break;
		}
	}
	
	private void findHome() throws SlickException {
		ObjectBase home = (ObjectBase) object.getObjects().get(thisMob.getMate().getAssignedHome());

		Text.setVariableText("buildingName", home.getFormattedName());
		thisMob.setCurrentTask(Text.getText("aiTask.mateGoCoitusOther.findHome"));
		
		if (!thisMob.canReach(home)) {
			switchNode(resetBranch);
			return;
		}
		
		// The path targets an interact coordinate beside the mate's home.
		OrderedPair homeCoordinates = home.getBestRandomInteractCoordinates(thisMob, true, true, true);
		requestPath(homeCoordinates);
		
		aiStep = PATHFIND_TO_HOME;
	}

	private void pathfindToHome() throws SlickException {
		Text.setVariableText("mobName", thisMob.getMate().getFormattedName(true));
		thisMob.setCurrentTask(Text.getText("aiTask.mateGoCoitusOther.pathfindToHome"));

		runPath();
		
		if (pathFailed) {
			switchNode(resetBranch);
			return;
		}
		
		if (pathCompleted) {
			aiStep = ENTER_HOME;
		}
	}
	
	private void enterHome() throws SlickException {
		ObjectBase home = (ObjectBase) object.getObjects().get(thisMob.getMate().getAssignedHome());
		
		Text.setVariableText("mobName", thisMob.getMate().getFormattedName(true));

		thisMob.setCurrentTask(Text.getText("aiTask.mateGoCoitusOther.enterHome"));
		
		// The mob must stand on the mate's home and be allowed to enter homes. Otherwise it resets
		// rather than waiting outside.
		if (object.getBuildingAtLocation(thisMob.getTileX(), thisMob.getTileY()) == home && thisMobFlags.getCanEnterHome()) {
			thisMob.enterBuilding();
			switchNode(exitBranch);
		} else {
			switchNode(resetBranch);
		}
	}
}
