package rtr.help.tips;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.SoundModule;
import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.utilities.Utilities;

// Tip about essence, shown once essence exists.

public class TipEssence extends TipBase {


  public TipEssence() {

    tipName = "tipEssence";
    tipHeader = Text.getText("helpTip.tip.essenceHeader");
    tipBody = Text.getText("helpTip.tip.essence");

    finalize();

  }


  /**
   * Order of preference is a built castle, a built ancillary structure, then the first non-wall
   * villager object.
   */
  @Override
  protected void findTipConditions() throws SlickException {

    // Needs day 3 or later, at least one essence entry and a random roll. Short-circuiting means
    // the roll is drawn only when the first two checks pass.
    if (time.getDay() >= 3 && essence.getEssenceArray().size() > 0 && Utilities.randomInt(50000) == 0) {

      // Try to find the castle first.
      ObjectBase o = object.getFirstBaseTypeFound(MapTilesLoader.TileSet.CASTLE_1);

      // An unbuilt castle is skipped in favour of the ancillary search.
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

          // The first villager object in list order that is not a wall is used.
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
   * Neither the essence count nor the day is rechecked here. The attachment lasts while the object
   * exists.
   */
  @Override
  protected void verifyTipConditions() throws SlickException {

    // If the attached object still exists, then do nothing.
    if (attachedObject != null && object.objectExists(attachedObject)) return;

    // Otherwise, clear attachment data...
    clearAttachmentData();
    // The re-search must pass the essence check and the roll again, so it often clears the tip.
    foundTipCondition = false;

    // ...then re-find conditions to look for a new building/villager to highlight.
    findTipConditions();

  }


}
