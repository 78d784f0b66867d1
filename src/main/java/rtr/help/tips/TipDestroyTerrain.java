package rtr.help.tips;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.SoundModule;
import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.utilities.Utilities;

// Suggestion on destroying terrain.

public class TipDestroyTerrain extends TipBase {


  public TipDestroyTerrain() {

    tipName = "tipDestroyTerrain";
    tipHeader = Text.getText("helpTip.tip.destroyTerrainHeader");
    tipBody = Text.getText("helpTip.tip.destroyTerrain");

    finalize();

  }


  /**
   * Search order is a built castle, then a built ancillary structure, then the first villager
   * object that is not a wall.
   */
  @Override
  protected void findTipConditions() throws SlickException {

    // The day 3 check and a randomInt roll that must come out at 0 make the tip rare. Most calls
    // fall through to the clear at the end.
    if (time.getDay() >= 3 && Utilities.randomInt(300000) == 0) {

      // Try to find the castle first.
      ObjectBase o = object.getFirstBaseTypeFound(MapTilesLoader.TileSet.CASTLE_1);

      // An unbuilt castle does not count and falls through to the ancillary search.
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

          // The first matching object in list order wins.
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
   * Only existence is rechecked. The day gate and the random roll apply only to a fresh search.
   */
  @Override
  protected void verifyTipConditions() throws SlickException {

    // If the attached object still exists, then do nothing.
    if (attachedObject != null && object.objectExists(attachedObject)) return;

    // Otherwise, clear attachment data...
    clearAttachmentData();
    // A re-search has to pass the random roll again, so losing the object usually leaves the tip
    // cleared.
    foundTipCondition = false;

    // ...then re-find conditions to look for a new building/villager to highlight.
    findTipConditions();

  }


}
