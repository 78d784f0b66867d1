package rtr.help.tips;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.SoundModule;
import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;

// Tip about farming, shown for a villager building with local farmland.

public class TipFarming extends TipBase {


  public TipFarming() {

    tipName = "tipFarming";
    tipHeader = Text.getText("helpTip.tip.farmingHeader");
    tipBody = Text.getText("helpTip.tip.farming");

    finalize();

  }


  @Override
  protected void findTipConditions() throws SlickException {

    // No day or chance gate applies, so this search runs on every call.
    ArrayList<ObjectBase> objectList = object.getObjectsArrayList();

    // The first villager object with at least one local farmland tile wins.
    for (ObjectBase o : objectList)
      if (o.getObjectFlags().getMobGroup() == MobBase.MobGroup.VILLAGER && o.getLocalFarmland().size() > 0) {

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
   * Mirrors the find test, so the tip moves on or clears once the object loses its farmland.
   */
  @Override
  protected void verifyTipConditions() throws SlickException {

    // If the object still exists and the farming tip should still display, then do nothing.
    if (attachedObject != null && object.objectExists(attachedObject) && attachedObject.getObjectFlags().getMobGroup() == MobBase.MobGroup.VILLAGER &&
        attachedObject.getLocalFarmland().size() > 0) return;

    // Otherwise, clear attachment data...
    clearAttachmentData();
    foundTipCondition = false;

    // ...then re-find conditions.
    findTipConditions();

  }


}
