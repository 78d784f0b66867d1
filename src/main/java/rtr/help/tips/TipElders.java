package rtr.help.tips;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.SoundModule;
import rtr.font.Text;
import rtr.mobs.MobBase;

// Tip for a villager that ages and can share wisdom.

public class TipElders extends TipBase {


  /**
   * No body is set here. findTipConditions builds it from the matched villager's name.
   */
  public TipElders() {

    tipName = "tipElders";
    tipHeader = Text.getText("helpTip.tip.eldersHeader");

    finalize();

  }


  @Override
  protected void findTipConditions() throws SlickException {

    ArrayList<MobBase> mobList = mob.getMobsByGroup(MobBase.MobGroup.VILLAGER, false);

    // The first villager that can both age and share wisdom is chosen.
    for (MobBase m : mobList)
      if (m.getMobFlags().getAllowAging() && m.getMobFlags().getSocialChatShareWisdom()) {

        // The name variable must be set before getText so the body contains this villager.
        Text.setVariableText("mobName", m.getFormattedName(false));
        tipBody = Text.getText("helpTip.tip.elders");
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
   * Both flags are rechecked, so losing either one moves the tip to another villager or clears it.
   */
  @Override
  protected void verifyTipConditions() throws SlickException {

    // If the mob has been removed, is no longer allowed to age or no longer shares wisdom, clear attachment data.
    if (attachedMob == null || !mob.getMobHashMap().containsKey(attachedMob.getID()) || !attachedMob.getMobFlags().getAllowAging() || !attachedMob.getMobFlags().getSocialChatShareWisdom()) {

      // Clear attachment data...
      clearAttachmentData();
      foundTipCondition = false;

      // ...then re-find conditions.
      findTipConditions();

    }

  }


}
