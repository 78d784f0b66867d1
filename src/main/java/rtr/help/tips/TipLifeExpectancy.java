package rtr.help.tips;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.SoundModule;
import rtr.font.Text;
import rtr.mobs.MobBase;

// Tip for when a villager's life expectancy is below 80% of the maximum aging start age.

public class TipLifeExpectancy extends TipBase {


  public TipLifeExpectancy() {

    tipName = "tipLifeExpectancy";
    tipHeader = Text.getText("helpTip.tip.lifeExpectancyHeader");
    tipBody = Text.getText("helpTip.tip.lifeExpectancy");

    finalize();

  }


  @Override
  protected void findTipConditions() throws SlickException {

    ArrayList<MobBase> mobList = mob.getMobsByGroup(MobBase.MobGroup.VILLAGER, false);

    for (MobBase m : mobList) {

      // With a maximum aging start age of 50, the tip fires for a life expectancy below 40. The
      // positive maximum test excludes villagers with no such age set.
      if (m.getMobFlags().getAllowAging() && m.getMobFlags().getAgingStartAgeMaximum() > 0 &&
          m.getLifeExpectancy() < m.getMobFlags().getAgingStartAgeMaximum() * 0.8f) {

        attachedMob = m;
        foundTipCondition = true;
        sound.playSound(SoundModule.SoundType.TIP);
        return;

      }

    }

    // If nothing was found above, clear attachment data and boolean.
    clearAttachmentData();
    foundTipCondition = false;

  }


  /**
   * Mirrors the find test, so the tip lasts as long as the villager still qualifies.
   */
  @Override
  protected void verifyTipConditions() throws SlickException {

    // If the mob has been removed, is no longer allowed to age, or their life expectancy
    // is no longer below 80% of the maximum aging start age, then clear attachment data.
    if (attachedMob == null || !mob.getMobHashMap().containsKey(attachedMob.getID()) || !attachedMob.getMobFlags().getAllowAging() ||
        attachedMob.getMobFlags().getAgingStartAgeMaximum() <= 0 ||
        !(attachedMob.getLifeExpectancy() < attachedMob.getMobFlags().getAgingStartAgeMaximum() * 0.8f)) {

      // Clear attachment data...
      clearAttachmentData();
      foundTipCondition = false;

      // ...then re-find conditions.
      findTipConditions();

    }

  }


}
