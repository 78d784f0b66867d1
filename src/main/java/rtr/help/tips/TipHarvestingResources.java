package rtr.help.tips;

import org.newdawn.slick.SlickException;

import rtr.SoundModule;
import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.objects.ObjectBase;
import rtr.states.StateBase;

// Tip about harvesting resources.

public class TipHarvestingResources extends TipBase {


  public TipHarvestingResources() {

    tipName = "tipHarvestingResources";
    tipHeader = Text.getText("helpTip.tip.harvestingResourcesHeader");
    tipBody = Text.getText("helpTip.tip.harvestingResources");

    finalize();

  }


  /**
   * No day or chance gate applies, so this runs on every call.
   */
  @Override
  protected void findTipConditions() throws SlickException {

    // Try to find the castle first.
    ObjectBase o = object.getFirstBaseTypeFound(MapTilesLoader.TileSet.CASTLE_1);

      // A built castle takes precedence even in Skirmish games.
      if (o != null && o.getObjectFlags().getSubType() == ObjectBase.ObjectSubType.BUILT) {

        attachedObject = o;
        foundTipCondition = true;
        sound.playSound(SoundModule.SoundType.TIP);
        return;

      // If the castle was not found and this is a Skirmish game, then display as a pop-up instead.
      } else {

        // Without a built castle, a Skirmish game shows a forced popup with nothing attached.
        // Other game types show nothing.
        if (save.getActiveRegionalSave().getGameType() == StateBase.GameType.SKIRMISH) {

          forcePopup = true;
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
   * Only the castle's existence is rechecked, not its built state.
   */
  @Override
  protected void verifyTipConditions() throws SlickException {

    // If the attached castle still exists, then do nothing.
    if (object.objectExists(attachedObject)) return;

    // Otherwise, clear attachment data...
    clearAttachmentData();
    foundTipCondition = false;

    // ...then re-find conditions to look for a new tip to highlight.
    findTipConditions();

  }


}
