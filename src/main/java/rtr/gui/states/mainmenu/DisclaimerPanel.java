/*
 * Full-width thank-you message for the main menu, with clickable text links laid over phrases in
 * the wrapped message and two buttons below it. render darkens a band across the top of the
 * screen, draws the heading and the long message, places the Steam, Twitter and Discord links at
 * fixed offsets from the screen center so they sit on matching words, then draws the lets-play and
 * don't-show-again buttons. disclaimerDisplayed is static, so every instance shares one value for
 * as long as the class stays loaded.
 */
package rtr.gui.states.mainmenu;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.font.Text;
import rtr.font.Text.FontType;
import rtr.gui.buttons.GUIButtonMainMenu;
import rtr.gui.buttons.GUIClickableText;
import rtr.gui.states.MainMenuGUIController;
import rtr.gui.states.MainMenuGUIData;
import rtr.gui.states.MainMenuGUIPanelBase;
import rtr.system.ScaleControl;

public class DisclaimerPanel extends MainMenuGUIPanelBase {
	
	// Hyperlinks
	private GUIClickableText officialWebsite;
	private GUIClickableText steam;
	private GUIClickableText unstable;
	private GUIClickableText twitter;
	private GUIClickableText discord;
	
	// Lets play!
	private GUIButtonMainMenu letsPlay;		
	
	// A simple check to stop the disclaimer from showing by default after the first time.
	private GUIButtonMainMenu dontShowAgain;
	/**
	 * Shared by all instances; this panel only stores it through the getter and setter and does
	 * not read it while drawing.
	 */
	private static boolean disclaimerDisplayed;

	public DisclaimerPanel(MainMenuGUIController controller, MainMenuGUIData guiData, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException {
		super(controller, guiData, g, gc, mouse);
		
		officialWebsite = new GUIClickableText("officialWebsite", 3);
		guiButtons.add(officialWebsite);
		
		steam = new GUIClickableText("steam", 3);
		guiButtons.add(steam);

		unstable = new GUIClickableText("unstable", 3);
		guiButtons.add(unstable);

		twitter = new GUIClickableText("twitter", 3);
		guiButtons.add(twitter);
		
		discord = new GUIClickableText("discord", 3);
		guiButtons.add(discord);

		letsPlay = new GUIButtonMainMenu("letsPlay", Text.getText("mainMenuDisclaimerPanel.button.letsPlay"), 2, 1);
		guiButtons.add(letsPlay);
		
		dontShowAgain = new GUIButtonMainMenu("dontShowAgain", Text.getText("mainMenuDisclaimerPanel.button.dontShow"), 2);
		guiButtons.add(dontShowAgain);
	}

	public void render(boolean debug) {		
		x = ScaleControl.getInterfaceWidth() / 2;
		y = 0;
		
		// draw a background
		g.setColor(new Color(0, 0, 0, 130));
		// The band starts left of the screen and is 3000 pixels wide, so it spans wide displays;
		// an alpha of 130 out of 255 leaves the menu behind it partly visible. It covers y 10 to
		// 510, just above the buttons.
		g.fillRect(-10, 10, 3000, 500);
		
		// The text for the disclaimer is at the top center of the screen
		font.drawString(x, 20, "$GRE1Thank you!", FontType.HEADER, 5, true);
		// The text is placed 415 pixels left of center and wrapped to 835 pixels. The link
		// positions below are hand-placed over phrases in this wrapped text, so changing the
		// message, font size or wrap width moves those phrases and the links no longer line up.
		font.drawString(ScaleControl.getInterfaceWidth() / 2 - 425 + 10, 95, Text.wrapString("Hello Fellow Deity,~~    Thank you for purchasing Rise to Ruins, and I hope you'll enjoy what this game has to offer. I do not believe in DRM, paid DLC, or microtransactions. You will never see any of that in this game. What you will see is regular and free on-going content patches throughout the game's continued development that I hope you'll enjoy for years to come. Don't forget to post your feedback over on the the Steam forums. I read everything posted, and reply to almost all of it.~~    It's because of you I get to do my dream job, so thank you! :)~~Enjoy and Good Luck!~~ $GRE0- Sam 'Quillfire' Porter~$WHI0    Follow me on twitter for the latest updates about the game, or join the Discord server!", FontType.BODY, 3, 835), FontType.BODY, 3, false);
		// The two style strings are passed to the link's render; the coordinates are offsets from
		// the screen center and top that match where the phrase falls in the wrapped text.
		steam.render(g, mouse, "Steam forums", x - 79, y + 245, "$YEL1", "$GRE1", false, true, debug);
		twitter.render(g, mouse, "Follow me on twitter", x - 308, y + 445, "$YEL1", "$GRE1", false, true, debug);
		discord.render(g, mouse, "join the Discord server", x + 259, y + 445, "$YEL1", "$GRE1", false, true, debug);		
		
		// The buttons sit at y 520 and 580, below the darkened band, and are centered by the
		// 88-pixel offset.
		letsPlay.render(g, mouse, x - 88, y + 520, false, debug);
		dontShowAgain.render(g, mouse, x - 88, y + 580, false, debug);		
	}
	
	public boolean isDisclaimerDisplayed() {
		return disclaimerDisplayed;
	}
	
	public void setDisclaimerDisplayed(boolean b) {
		disclaimerDisplayed = b;
	}
}
