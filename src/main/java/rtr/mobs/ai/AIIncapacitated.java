/*
 * Handles a mob that has been knocked down. The first step drops every resource it carries onto
 * open tiles nearby and puts it in its death pose. Each tick after that keeps it down, restores
 * energy slowly, and rolls a chance to hand control to the confused node. aiStep carries the step
 * between ticks.
 */
package rtr.mobs.ai;

import org.newdawn.slick.SlickException;

import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class AIIncapacitated extends AIBase {

  private static final int DROP_RESOURCES = 0;
  private static final int INCAPACITATED  = 1;

  // AI Branches used

  private static AIBase    exitBranch;

  // Constructor

  public AIIncapacitated(MobBase m) {
    super(m);
    aiName = AIBase.AIName.AI_INCAPACITATED;
    interruptDeath = true;
  }

  @Override
  public boolean allowRun() {
    // There is no random gate, so the node runs whenever incapacitation is enabled.
    return thisMobFlags.getAllowIncapacitated();
  }

  @Override
  public boolean tryRun() {
    return allowRun();
  }

  @Override
  public void execute() throws SlickException {
    super.execute();

    // Check for AI interrupts
    if (interruptCheck()) {
      return;
    }

    // Set up exit branch
    exitBranch = thisMob.getAIConfused();

    switch (aiStep) {
      case DROP_RESOURCES:
        dropResources();
        break;
      case INCAPACITATED:
        incapacitated();
        break;
    }
  }

  // DROP_RESOURCES step
  private void dropResources() throws SlickException {
    OrderedPair openSpace;

    // Each pass places the first carried resource on an open tile near the mob, found for its
    // block-map group, and shows one floater for it.
    while (thisMob.hasCarriedResources()) {
      openSpace = resource.findOpenSpace(thisMob.getTileX(), thisMob.getTileY(),
        thisMobFlags.getBlockMapGroup());
      resource.setResourcesOnGround(openSpace.getX(), openSpace.getY(), thisMob.removeFirstCarriedResource());
      font.newFloater("iconExcite", (float) (thisMob.getMobX() + 4), (float) (thisMob.getMobY() - 3));
    }

    // These three extra floaters are shown even when the mob carried nothing.
    font.newFloater("iconExcite", (float) (thisMob.getMobX() + 4), (float) (thisMob.getMobY() - 3));
    font.newFloater("iconExcite", (float) (thisMob.getMobX() + 4), (float) (thisMob.getMobY() - 3));
    font.newFloater("iconExcite", (float) (thisMob.getMobX() + 4), (float) (thisMob.getMobY() - 3));
    thisMob.setPositionDeath();
    thisMob.getSprite().restart();

    aiStep = INCAPACITATED;
  }

  // INCAPACITATED step
  private void incapacitated() throws SlickException {

    thisMob.setCurrentTask(Text.getText("aiTask.incapacitated.incapacitated"));
    // The pose is applied again on every tick while the mob is down.
    thisMob.setPositionDeath();

    // Sleep
    if (thisMobFlags.getAllowSleep()) {
      thisMob.runSleepDelayTick(1);
      // Energy recovers at half the normal sleep rate: with a sleep delay of 30, a point is gained
      // once the tick count passes 60.
      if (thisMob.getSleepDelayTick() > thisMobFlags.getSleepDelay() * 2) {
        thisMob.increaseEnergy(1);
        thisMob.resetSleepDelayTick();
      }
    }

    // Chance to end the incapacitated state
    if (Utilities.randomInt(thisMobFlags.getIncapacitatedBreakawayChance()) == 0) {
      switchNode(exitBranch);
      return;
    }
  }
}
