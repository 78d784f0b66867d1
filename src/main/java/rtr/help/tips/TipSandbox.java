/*
 * Shows the sandbox mode tip, whose header and body are fixed at construction, whenever the
 * current game mode is sandbox; no object is attached.
 */
package rtr.help.tips;

import org.newdawn.slick.SlickException;

import rtr.font.Text;
import rtr.system.Game;
import rtr.system.gamemodetemplates.GameModeTemplateBase;

public class TipSandbox extends TipBase {

    //constructor
    public TipSandbox () {
        tipName = "tipSandbox";
        tipHeader = Text.getText("helpTip.tip.sandboxModeHeader");
        tipBody = Text.getText("helpTip.tip.sandboxMode");
        finalize();
    }
    //====================
    // check for tip member variable triggers
    //====================
    @Override
    protected void findTipConditions () throws SlickException {

        //game mode must be sandbox mode to trigger
        if (Game.getCS().getGameMode() == GameModeTemplateBase.GameMode.SANDBOX) {
            // forcePopup is set only on the sandbox path; any other mode clears the attachment and
            // the flag.
            forcePopup = true;
            foundTipCondition = true;
        } else {
            clearAttachmentData();
            foundTipCondition = false;
        }
    }
}
