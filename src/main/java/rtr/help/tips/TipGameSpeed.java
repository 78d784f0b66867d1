package rtr.help.tips;

import org.newdawn.slick.SlickException;

import rtr.font.Text;
import rtr.system.Game;

// Tip for reminder about the fast-forward effect on game speed.
// This always forces a popup.

public class TipGameSpeed extends TipBase {


  public TipGameSpeed() {

    tipName = "tipGameSpeed";
    tipHeader = Text.getText("helpTip.tip.gameSpeedHeader");
    tipBody = Text.getText("helpTip.tip.gameSpeed");

    finalize();

  }


  /**
   * A speed above 1 forces a popup instead of attaching to an object. No verify override exists,
   * so only this test decides the tip.
   */
  @Override
  protected void findTipConditions() throws SlickException {

    // Tip should display if the game speed is set above normal.
    if (Game.getCS().getGameSpeed() > 1) {

      forcePopup = true;
      foundTipCondition = true;

    } else {

      clearAttachmentData();
      foundTipCondition = false;

    }

  }


}
