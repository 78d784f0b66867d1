package rtr.help.tips;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.SoundModule;
import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.utilities.Utilities;

// Suggestion on dismantling buildings.

public class TipDismantle extends TipBase {


  public TipDismantle() {

    tipName = "tipDismantle";
    tipHeader = Text.getText("helpTip.tip.dismantleHeader");
    tipBody = Text.getText("helpTip.tip.dismantle");

    finalize();

  }


  /**
   * Tries a built castle, then a built ancillary structure, then the first non-wall villager
   * object.
   */
  @Override
  protected void findTipConditions() throws SlickException {

    // Gated on day 3 or later and a 1 in 300000 style roll. The roll runs only after the day check
    // passes.
    if (time.getDay() >= 3 && Utilities.randomInt(300000) == 0) {

      // Try to find the castle first.
      ObjectBase o = object.getFirstBaseTypeFound(MapTilesLoader.TileSet.CASTLE_1);

      // Only a BUILT castle qualifies. Any other subtype moves on to the ancillary search.
      if (o != null && o.getObjectFlags().getSubType() == ObjectBase.ObjectSubType.BUILT) {

        attachedObject = o;
        foundTipCondition = true;
        sound.playSound(SoundModule.SoundType.TIP);
        return;

      // Then try to find any ancillary structures.
      } else {

        o = object.getFirstBaseTypeFound(MapTilesLoader.TileSet.ANCILLARY);

        if (o != null && o.getObjectFlags().getSubType() == ObjectBase.ObjectSubType.BUILT) {

          attachedObject = o;
          foundTipCondition = true;
          sound.playSound(SoundModule.SoundType.TIP);
          return;

        // Lastly, try to find any villager object.
        } else {

          ArrayList<ObjectBase> objectList = object.getObjectsArrayList();

          // List order decides which villager object is picked.
          for (ObjectBase villager : objectList)
            if (villager.getObjectFlags().getMobGroup() == MobBase.MobGroup.VILLAGER) {

              // Don't point out the walls.
              if (villager.getObjectFlags().getBaseType().getTileSetTemplate().getType() != MapTilesLoader.TileSetType.WALL) {
                attachedObject = villager;
                foundTipCondition = true;
                sound.playSound(SoundModule.SoundType.TIP);
                return;
              }

            }

        }

      }

    // If nothing was found above, clear attachment data and boolean.
    }

    clearAttachmentData();
    foundTipCondition = false;

  }


  /**
   * The attached object stays until it stops existing. Its built state is not checked again.
   */
  @Override
  protected void verifyTipConditions() throws SlickException {

    // If the attached object still exists, then do nothing.
    if (attachedObject != null && object.objectExists(attachedObject)) return;

    // Otherwise, clear attachment data...
    clearAttachmentData();
    // The following search is again subject to the random roll, so it often finds nothing.
    foundTipCondition = false;

    // ...then re-find conditions to look for a new building/villager to highlight.
    findTipConditions();

  }


}
