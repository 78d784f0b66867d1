package rtr.mobs.ai;

import org.newdawn.slick.SlickException;

import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;

/**
 * Keeps a mob hidden in its home for a set number of ticks, then hands it back to AIInHome. Unlike
 * AIInHome, it does not require home sleeping to be allowed.
 */
public class AIInHomeHiding extends AIBase {

  // AI Branches used

  private static AIBase    exitBranchPanic;
  private static AIBase    exitBranchInHome;

  // Constructor

  public AIInHomeHiding(MobBase m) {
    super(m);
    aiName = AIBase.AIName.AI_IN_HOME_HIDING;
    interruptDeath = true;
  }

  @Override
  public boolean allowRun() {
    if (thisMobFlags.getAllowHome() && thisMob.getAssignedHome() >= 0 && thisMob.isInsideBuilding()) {
      return true;
    }
    return false;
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
    exitBranchPanic = thisMob.getAIPanic();
    exitBranchInHome = thisMob.getAIInHome();

    // Run hiding tick
    thisMob.runPanicHideInHomeDurationTick(1);

    // If the mob left their home, end this action
    ObjectBase currentBuilding = object.getBuildingAtLocation(thisMob.getTileX(), thisMob.getTileY());
    // Leaving the building mid-hide sends the mob back to panic rather than to the in-home
    // behavior.
    if (currentBuilding == null) {
      thisMob.leaveBuilding();
      thisMob.resetPanicHideInHomeDurationTick();
      switchNode(exitBranchPanic);
      return;
    }

    // If the hiding duration has elapsed, return to the in-home behavior
    if (thisMob.getPanicHideInHomeDurationTick() > thisMobFlags.getPanicHideInHomeDuration()) {
      // The counter is reset on both exits so the next hiding spell starts from zero. The test is
      // strict, so a duration of 300 ends on tick 301.
      thisMob.resetPanicHideInHomeDurationTick();
      switchNode(exitBranchInHome);
      return;
    }

    thisMob.setCurrentTask(Text.getText("aiTask.inHomeHiding.hiding"));
  }
}
