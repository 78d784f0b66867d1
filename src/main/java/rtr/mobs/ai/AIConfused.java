/*
 * Makes a mob act confused: it stands facing its confusion target, now and then walks to a random
 * nearby tile, and at some point breaks away to its start node. aiStep moves between standing
 * (beConfused) and walking (wanderAround), and each finished or failed walk returns to standing.
 * Entry is random, gated by the mob's confused flag and confused chance.
 */
package rtr.mobs.ai;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class AIConfused extends AIBase {
	private static final int BE_CONFUSED = 0;
	private static final int WANDER_AROUND = 1;

	/**
	 * Static, so all instances share it; execute reassigns it from the current mob before any step
	 * runs.
	 */
	private static AIBase resetBranch;

	public AIConfused(MobBase m) {
		super(m);
		aiName = AIBase.AIName.AI_CONFUSED;
		interruptAll = true;
	}

	

	public boolean allowRun() {
		return thisMobFlags.getAllowConfused();
	}

	public boolean tryRun() {
		// Starts only when confusion is allowed and randomInt over the mob's confused chance
		// returns 0.
		if (allowRun() && Utilities.randomInt(thisMobFlags.getConfusedChance()) == 0) {
			return true;
		}
		return false;
	}

	public void execute() throws SlickException {
		super.execute();

		if (interruptCheck())
			return;

		// show a badge 1% of the time while running
		if (Utilities.randomInt(100) == 0) {
			font.newFloater("iconConfused", thisMob.getMobX() + 4, thisMob
					.getMobY()
					- 16, true);
		}

		resetBranch = thisMob.getAIStart();

		switch (aiStep) {
		case BE_CONFUSED:
			beConfused();
			break;
		case WANDER_AROUND:
			wanderAround();
			break;
		}

	}

	private void beConfused() throws SlickException {
		thisMob.setCurrentTask(Text.getText("aiTask.confused.beConfused"));

		OrderedPair wanderTo = null;
		thisMob.setPositionFace();
		OrderedPair target = thisMob.getConfusedTarget();
		if (target != null) {
			// Facing compares pixel distance to the target tile's centre (tile*16+8) on each axis;
			// e.g. target (2,3) gives (40,56), and a mob at (10,50) is 30 away in x but 6 in y, so
			// it faces EAST.
			float confusedX = target.getX() * 16 + 8;
			float confusedY = target.getY() * 16 + 8;
			float mobX = thisMob.getMobX();
			float mobY = thisMob.getMobY();

			float directionX = Math.abs(confusedX - mobX);
			float directionY = Math.abs(confusedY - mobY);

			if (directionX > directionY) {
				if (mobX > confusedX) {
					thisMob.setPosition(MobBase.MobPosition.WEST);
				} else {
					thisMob.setPosition(MobBase.MobPosition.EAST);
				}
			} else {
				if (mobY > confusedY) {
					thisMob.setPosition(MobBase.MobPosition.NORTH);
				} else {
					thisMob.setPosition(MobBase.MobPosition.SOUTH);
				}
			}
		}

		// A wander is rolled first; the break-away chance is rolled only on ticks where no wander
		// starts.
		if (Utilities.randomInt(thisMobFlags.getConfusedWanderChance()) == 0) {
			if (target != null) {
				// Picks a tile offset from the target by randomInt(-4, 4) on each axis.
				int confusedX = target.getX() + Utilities.randomInt(-4, 4);
				int confusedY = target.getY() + Utilities.randomInt(-4, 4);
				requestPath(confusedX, confusedY);
				aiStep = WANDER_AROUND;
				wanderTo = null;
				return;
			} else {
				// With no target, a random tile within the wander distance is used; if there is
				// none, the mob leaves confusion for its start node.
				wanderTo = getConfusedWanderCoordinates();
				if (wanderTo == null) {
					switchNode(resetBranch);
					return;
				} else {
					requestPath(wanderTo);
					aiStep = WANDER_AROUND;
					wanderTo = null;
					return;
				}
			}
		} else if (Utilities.randomInt(thisMobFlags
				.getConfusedBreakAwayChance()) == 0) {
			switchNode(resetBranch);
			return;
		}

	}

	private void wanderAround() throws SlickException {
		// Carried resources are dropped first, and standing resumes once the mob carries nothing.
		if (thisMob.hasCarriedResources()) {
			runDropResource();
			if (thisMob.hasCarriedResources() == false) {
				aiStep = BE_CONFUSED;
			}
			return;
		}

		thisMob.setCurrentTask(Text.getText("aiTask.confused.wanderAround"));
		runPath();

		if (pathFailed || pathCompleted) {
			aiStep = BE_CONFUSED;
			return;
		}

	}

	/**
	 * Picks one tile at random from what getCoordinatesInRange returns for the mob's tile, wander
	 * distance and block-map group; returns null when that list is empty.
	 */
	public OrderedPair getConfusedWanderCoordinates() {
		int distance = thisMobFlags.getConfusedWanderDistance();
		ArrayList<OrderedPair> validCoordinates;
		validCoordinates = pathFinder.getCoordinatesInRange(thisMob
				.getTileX(), thisMob.getTileY(), distance, false,
				thisMobFlags.getBlockMapGroup());
		if (validCoordinates.size() == 0) {
			return null;
		} else {
			return validCoordinates.get(Utilities
					.randomInt(validCoordinates.size()));
		}
	}
}
