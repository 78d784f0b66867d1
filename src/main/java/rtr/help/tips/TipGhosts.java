package rtr.help.tips;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.SoundModule;
import rtr.font.Text;
import rtr.mobs.MobBase;

// Tip that appears while a visible ghost is around.

public class TipGhosts extends TipBase {


  public TipGhosts() {

    tipName = "tipGhosts";
    tipHeader = Text.getText("helpTip.tip.ghostsHeader");
    tipBody = Text.getText("helpTip.tip.ghosts");

    finalize();

  }


  @Override
  protected void findTipConditions() throws SlickException {

    ArrayList<MobBase> mobList = mob.getMobsByGroup(MobBase.MobGroup.GHOST, false);

    // A ghost with alpha 0 is not visible, so only a ghost that is at least partly shown is
    // picked.
    for (MobBase m : mobList)
      if (m.getAlpha() > 0.0f) {

        attachedMob = m;
        foundTipCondition = true;
        sound.playSound(SoundModule.SoundType.TIP);
        return;

      }

    // If nothing was found above, clear attachment data and boolean.
    clearAttachmentData();
    foundTipCondition = false;

  }


  /**
   * The ghost is dropped once it is removed or has faded to alpha 0.
   */
  @Override
  protected void verifyTipConditions() throws SlickException {

    // If the ghost still exists and its alpha has not hit zero, then do nothing.
    if (attachedMob != null && mob.getMobHashMap().containsKey(attachedMob.getID()) && attachedMob.getAlpha() > 0.0f) return;

    // Otherwise, clear attachment data...
    clearAttachmentData();
    foundTipCondition = false;

    // ...then re-find conditions.
    findTipConditions();

  }


}
