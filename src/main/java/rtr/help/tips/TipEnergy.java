package rtr.help.tips;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.SoundModule;
import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;

// Tip about energy, shown for a villager building that holds energy but does not collect essence.

public class TipEnergy extends TipBase {


  /**
   * The body is built at match time because it names the building.
   */
  public TipEnergy() {

    tipName = "tipEnergy";
    tipHeader = Text.getText("helpTip.tip.energyHeader");

    finalize();

  }


  @Override
  protected void findTipConditions() throws SlickException {

    ArrayList<ObjectBase> objectList = object.getObjectsArrayList();

    // Matches a villager object with a positive energy maximum that cannot collect essence. The
    // first match wins.
    for (ObjectBase o : objectList)
      if (o.getObjectFlags().getMobGroup() == MobBase.MobGroup.VILLAGER && o.getObjectFlags().getEnergyMax() > 0 &&
          !o.getObjectFlags().canCollectEssence()) {

        // The variable must be set before getText fills the body.
        Text.setVariableText("buildingName", o.getFormattedName());
        tipBody = Text.getText("helpTip.tip.energy");
        attachedObject = o;
        foundTipCondition = true;
        sound.playSound(SoundModule.SoundType.TIP);
        return;

      }

    // If nothing was found above, clear attachment data and boolean.
    clearAttachmentData();
    foundTipCondition = false;

  }


  /**
   * Repeats the find test on the attached object, so the tip stays only while all three conditions
   * hold.
   */
  @Override
  protected void verifyTipConditions() throws SlickException {

    // If the object still exists and the energy tip should still display, then do nothing.
    if (attachedObject != null && object.objectExists(attachedObject) && attachedObject.getObjectFlags().getMobGroup() == MobBase.MobGroup.VILLAGER &&
        attachedObject.getObjectFlags().getEnergyMax() > 0 && !attachedObject.getObjectFlags().canCollectEssence()) return;

    // Otherwise, clear attachment data...
    clearAttachmentData();
    foundTipCondition = false;

    // ...then re-find conditions.
    findTipConditions();

  }


}
