/*
 * Lets the player send a profile with a category, a comment and a username, then shows the sending
 * progress and the result. Its flow is driven by Utilities' sending status. While a send is
 * running, render shows attempt counts and particles and sets uploadProfileSent. After that it
 * shows success or failure and a Back button until resetUploadProfileSent clears the flag. The
 * buttons are registered in guiButtons, and their clicks are handled outside this class, which
 * feeds the category in through setUploadProfileCategory.
 */
package rtr.gui.states.mainmenu;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.font.Text;
import rtr.gui.buttons.GUIButtonInputText;
import rtr.gui.buttons.GUIButtonMainMenu;
import rtr.gui.buttons.GUIClickableText;
import rtr.gui.states.MainMenuGUIController;
import rtr.gui.states.MainMenuGUIData;
import rtr.gui.states.MainMenuGUIPanelBase;
import rtr.particles.ParticleModule;
import rtr.system.ScaleControl;
import rtr.utilities.Utilities;

public class UploadProfilePanel extends MainMenuGUIPanelBase {

	private GUIClickableText crash;
	private GUIClickableText lag;
	private GUIClickableText corrupted;
	private GUIClickableText devRequest;
	private GUIClickableText other;
	
	private GUIButtonInputText comments;
	private GUIButtonInputText username;
	
	private GUIButtonMainMenu back;
	private GUIButtonMainMenu upload;
	
	/**
	 * Defaults to "Other" to match other.select() in the constructor; the selected toggles and
	 * this string are only kept in step by the caller.
	 */
	private String uploadProfileCategory = "Other";
	/**
	 * False shows the input form; true shows the result screen. render sets it during a send, and
	 * only resetUploadProfileSent clears it.
	 */
	private boolean uploadProfileSent;
	
	public UploadProfilePanel(MainMenuGUIController controller, MainMenuGUIData guiData, Graphics graphics, 
			GameContainer container, Rectangle mouse) throws SlickException {
		super(controller, guiData, graphics, container, mouse);

		crash = new GUIClickableText("crash", 2);
		guiButtons.add(crash);
		
		lag = new GUIClickableText("lag", 2);
		guiButtons.add(lag);
		
		corrupted = new GUIClickableText("corrupted", 2);
		guiButtons.add(corrupted);
		
		devRequest = new GUIClickableText("devRequest", 2);
		guiButtons.add(devRequest);
		
		other = new GUIClickableText("other", 2);
		guiButtons.add(other);
		// Pre-selected so the form opens with the same category as the default
		// uploadProfileCategory.
		other.select();
		
		comments = new GUIButtonInputText(container, "comments", Text.getText("mainMenuUploadProfilePanel.button.textInput.comments"), 256, 32, 2);
		guiButtons.add(comments);
		
		username = new GUIButtonInputText(container, "username", Text.getText("mainMenuUploadProfilePanel.button.textInput.username"), 64, 32, 2);
		guiButtons.add(username);
		
		back = new GUIButtonMainMenu("back", Text.getText("mainMenuUploadProfilePanel.button.back"), 1);
		guiButtons.add(back);
		
		upload  = new GUIButtonMainMenu("upload", Text.getText("mainMenuUploadProfilePanel.button.upload"), 1);
		guiButtons.add(upload);		
	}

	/**
	 * Unlike the skirmish panel, x and y here are the screen centre, and every element is laid out
	 * relative to that point.
	 */
	public void render(boolean debug) {

		// centre of the screen
		x = ScaleControl.getInterfaceWidth()/2;
		y = ScaleControl.getInterfaceHeight()/2;
		
		if (Utilities.isSendingProfile()) {
			font.drawString(x, y-10, Text.getText("mainMenuUploadProfilePanel.message.sending"), Text.FontType.HEADER, 6, true);
			// The count shown is one higher than the value Utilities reports. After one failed
			// attempt (count 1) the text reads as attempt 2, and the failure note only appears
			// from count 2 on.
			if (Utilities.getSendingProfileAttempts() > 0) {
				Text.setVariableText("attemptCount", Utilities.getSendingProfileAttempts()+1);
				font.drawString(x, y+50, Text.getText("mainMenuUploadProfilePanel.message.sendingAttempt"), Text.FontType.BODY, 4, true);
			}
			if (Utilities.getSendingProfileAttempts() > 1) {
				font.drawString(x, y+85, Text.getText("mainMenuUploadProfilePanel.message.sendingAttemptFailure"), Text.FontType.BODY, 2, true);
			}
			
			// Emits 50 fire specks every frame along a band 560 wide (x±280) just under the
			// message, with a ±1 vertical jitter and an angle of -90.
			for (int i = 0; i < 50; i++) {
				particle.newParticle(x+Utilities.randomInt(-280, 280), y+38+Utilities.randomInt(-1, 1), -90f, 
						ParticleModule.ParticleType.FIRE_SPECK, ParticleModule.ParticleSet.FIRE_YELLOW, true);
			}
			
			uploadProfileSent = true;
			// Returns early so the form is not drawn underneath the sending message.
			return;
		}
		
		if (uploadProfileSent) {
			if (Utilities.isSendingProfileFailed()) {
				font.drawString(x, y, Text.getText("mainMenuUploadProfilePanel.message.sendingFailure"), Text.FontType.BODY, 2, true);
			} else {
				font.drawString(x, y, Text.getText("mainMenuUploadProfilePanel.message.sendingSuccess"), Text.FontType.BODY, 2, true);
			}
			back.render(g, mouse, x-70, y+30, false, debug);
		} else {
		
			font.drawString(x, y-170, Text.wrapString(Text.getText("mainMenuUploadProfilePanel.body"), Text.FontType.BODY, 3, 600), Text.FontType.BODY, 3, true);
			
			font.drawString(x, y-55, Text.getText("mainMenuUploadProfilePanel.header"), Text.FontType.BODY, 1, true);
			// The name comes from the profile-selection panel via the controller, so it shows
			// whatever profile is currently selected there.
			font.drawString(x, y-45, "$GRE1" + controller.getSelectProfilePanel().getSelectedProfileName(), Text.FontType.HEADER, 3, true);
			
			font.drawString(x, y-12,  Text.getText("mainMenuUploadProfilePanel.category"), Text.FontType.BODY, 1, true);
			
			crash.render(g, mouse, Text.getText("mainMenuUploadProfilePanel.button.crash"), x-230, y, "$GRE1", "$YEL0", false, true, debug);
			lag.render(g, mouse, Text.getText("mainMenuUploadProfilePanel.button.laggy"), x-130, y, "$GRE1", "$YEL0", false, true, debug);
			corrupted.render(g, mouse, Text.getText("mainMenuUploadProfilePanel.button.corrupt"), x, y, "$GRE1", "$YEL0", false, true, debug);
			devRequest.render(g, mouse, Text.getText("mainMenuUploadProfilePanel.button.devRequest"), x+130, y, "$GRE1", "$YEL0", false, true, debug);
			other.render(g, mouse, Text.getText("mainMenuUploadProfilePanel.button.other"), x+230, y, "$GRE1", "$YEL0", false, true, debug);
			
			comments.render(g, mouse, x-245, y+35, debug);
			username.render(g, mouse, x-245, y+65, debug);
			
			back.render(g, mouse, x-195, y+95, false, debug);
			upload.render(g, mouse, x+65, y+95, false, debug);
		
		}
		
	}
	
	public void setFocusUploadProfileComments() {
		comments.setFocus(true);
	}
	
	public void setFocusUploadProfileUsername() {
		username.setFocus(true);
	}
	
	public void setUploadProfileCategory(String category) {
		this.uploadProfileCategory = category;
	}
	
	public String getUploadProfileCategory() {
		return uploadProfileCategory;
	}
	
	public String getUploadProfileComments() {
		return comments.getText();
	}
	
	public String getUploadProfileUsername() {
		return username.getText();
	}
	
	/**
	 * Must be called before the form can be shown again; otherwise render keeps showing the
	 * previous result screen.
	 */
	public void resetUploadProfileSent() {
		uploadProfileSent = false;
	}

	/**
	 * Called when a send starts, so render shows its result even if it ended before a frame.
	 */
	public void setUploadProfileSent() {
		uploadProfileSent = true;
	}
}
