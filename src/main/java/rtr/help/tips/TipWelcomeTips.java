/*
 * Defines the welcome tips tip with a fixed header and body, shown as a forced popup.
 */
package rtr.help.tips;

import rtr.font.Text;

public class TipWelcomeTips extends TipBase {

	public TipWelcomeTips() {
		tipName = "tipWelcomeTips";
		tipHeader = Text.getText("helpTip.tip.welcomeTipsHeader");
		tipBody = Text.getText("helpTip.tip.welcomeTips");
		forcePopup = true;
		this.finalize();
	}

}
