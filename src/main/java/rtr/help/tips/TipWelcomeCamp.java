/*
 * Defines the welcome camp tip with a fixed header and body, shown as a forced popup.
 */
package rtr.help.tips;

import rtr.font.Text;

public class TipWelcomeCamp extends TipBase {

	public TipWelcomeCamp() {
		tipName = "tipWelcomeCamp";
		tipHeader = Text.getText("helpTip.tip.welcomeCampHeader");
		tipBody = Text.getText("helpTip.tip.welcomeCamp");
		forcePopup = true;
		this.finalize();
	}

}
