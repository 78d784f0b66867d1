/*
 * Walks the mob to its own assigned home and takes it inside, then hands over to AIMateCoitus to
 * wait for the mate. execute re-checks on every tick that the home and mate still exist, resetting
 * to the start node if not. aiStep then advances from FIND_HOME, where the path is requested, to
 * PATHFIND_TO_HOME, and then to ENTER_HOME.
 */
package rtr.mobs.ai;

import org.newdawn.slick.SlickException;

import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class AIMateGoCoitus extends AIBase {
	private final static int FIND_HOME = 0;
	private final static int PATHFIND_TO_HOME = 1;
	private final static int ENTER_HOME = 2;
	private static AIBase resetBranch;
	private static AIBase exitBranch;
	
	public AIMateGoCoitus(MobBase mob) {
		super(mob);
		
		aiName = AIName.AI_MATE_GO_COITUS;
		
		interruptAll = true;
	}

	@Override
	public boolean allowRun() {
		// An assigned home of -1 blocks this node, so the home lookup in execute is only reached
		// with a set ID.
		if (thisMobFlags.getAllowSocial() && thisMob.getAssignedHome() != -1) {
			return true;
		}
		
		return false;
	}

	@Override
	public boolean tryRun() {
		// Starting needs a successful random roll as well as the coitus delay elapsed since the
		// last meeting, which AIMateCoitus resets.
		if (allowRun() && Utilities.randomInt(thisMobFlags.getSocialCoitusChance()) == 0 &&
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
		
		// The home is looked up by the mob's assigned ID among all objects. A missing home or mate
		// sends the mob back to start.
		ObjectBase home = (ObjectBase) object.getObjects().get(thisMob.getAssignedHome());
		MobBase mate = thisMob.getMate();
		if (home == null || mate == null) {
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
		ObjectBase home = (ObjectBase) object.getObjects().get(thisMob.getAssignedHome());

		Text.setVariableText("buildingName", home.getFormattedName());
		thisMob.setCurrentTask(Text.getText("aiTask.mateGoCoitus.findHome"));
		
		// An unreachable home resets the mob instead of requesting a path that cannot succeed.
		if (!thisMob.canReach(home)) {
			switchNode(resetBranch);
			return;
		}
		
		// The path targets an interact coordinate beside the home rather than the home's own tile.
		OrderedPair homeCoordinates = home.getBestRandomInteractCoordinates(thisMob, true, true, true);
		requestPath(homeCoordinates);
		
		aiStep = PATHFIND_TO_HOME;
	}

	private void pathfindToHome() throws SlickException {
		Text.setVariableText("mobName", thisMob.getMate().getFormattedName(true));
		thisMob.setCurrentTask(Text.getText("aiTask.mateGoCoitus.pathfindToHome"));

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
		ObjectBase home = (ObjectBase) object.getObjects().get(thisMob.getAssignedHome());
		MobBase mate = thisMob.getMate();
		
		Text.setVariableText("mobName", mate.getFormattedName(true));

		thisMob.setCurrentTask(Text.getText("aiTask.mateGoCoitus.enterHome"));
		
		// The mob enters only if it stands on the home's tile and may enter homes. Otherwise it
		// resets instead of reaching the coupling node outside a building.
		if (object.getBuildingAtLocation(thisMob.getTileX(), thisMob.getTileY()) == home && thisMobFlags.getCanEnterHome()) {
			thisMob.enterBuilding();
			switchNode(exitBranch);
		} else {
			switchNode(resetBranch);
		}
	}
}
