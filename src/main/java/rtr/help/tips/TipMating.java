package rtr.help.tips;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.SoundModule;
import rtr.font.Text;
import rtr.mobs.MobBase;

// Tip for villagers that have a mate.  The text depends on whether the pair share a gender.

public class TipMating extends TipBase {


  public TipMating() {

    tipName = "tipMating";
    tipHeader = Text.getText("helpTip.tip.matingHeader");

    finalize();

  }


  @Override
  protected void findTipConditions() throws SlickException {

    // Mating tips are not shown before day 3.
    if (time.getDay() >= 3) {

      ArrayList<MobBase> mobList = mob.getMobsByGroup(MobBase.MobGroup.VILLAGER, false);

      for (MobBase m : mobList) {

        // The first villager in the list that has a mate is used.
        if (m.getMate() != null) {

          // Both names must be set before getText picks the body text.
          Text.setVariableText("mobName", m.getFormattedName(true));
          Text.setVariableText("mobMateName", m.getMate().getFormattedName(true));

          // Villagers with unequal getGender values get the different-gender text. Equal values
          // get the same-gender text.
          if (m.getGender() != m.getMate().getGender()) {

            // Pair of different genders.
            tipBody = Text.getText("helpTip.tip.matingDifferentGender");

          } else {

            // Pair of the same gender.
            tipBody = Text.getText("helpTip.tip.matingSameGender");

          }

          attachedMob = m;
          foundTipCondition = true;
          sound.playSound(SoundModule.SoundType.TIP);
          return;

        }

      }

    }

    // If nothing was found above, clear attachment data and boolean.
    clearAttachmentData();
    foundTipCondition = false;

  }


  /**
   * Only whether a mate exists is rechecked. The body text built at find time is kept while that
   * holds.
   */
  @Override
  protected void verifyTipConditions() throws SlickException {

    // If the mob still exists, it is day 3 or later, and they still have a mate, then do nothing.
    if (attachedMob != null && mob.getMobHashMap().containsKey(attachedMob.getID()) && time.getDay() >= 3 &&
        attachedMob.getMate() != null) return;

    // Otherwise, clear attachment data...
    clearAttachmentData();
    foundTipCondition = false;

    // ...then re-find conditions.
    findTipConditions();

  }


}
