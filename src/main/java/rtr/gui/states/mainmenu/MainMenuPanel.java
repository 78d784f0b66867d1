/*
 * Builds and draws the main menu's left-hand column: a vertical list of buttons that changes with
 * the current page, a strip of social icons, an optional news box, the build version line and, in
 * reduced mode, one side popup. The constructor creates every button, registers it in guiButtons
 * and, when not offline, queries the stream status and reads four announcement lines from a remote
 * text file. render lays everything out from the x and y fields each frame, while setPanelPage
 * switches which button group is drawn. The remaining methods expose the announcement link and let
 * a caller focus, read and clear the video sheet name input.
 */
package rtr.gui.states.mainmenu;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.NoSuchElementException;
import java.util.Scanner;

import org.lwjgl.opengl.GL11;
import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.SettingsParser;
import rtr.TimeModule;
import rtr.font.Text;
import rtr.gui.GUIEnums;
import rtr.gui.buttons.GUIButtonInputText;
import rtr.gui.buttons.GUIButtonMainMenu;
import rtr.gui.buttons.GUIButtonSetLanguage;
import rtr.gui.buttons.GUIClickableArea;
import rtr.gui.states.MainMenuGUIController;
import rtr.gui.states.MainMenuGUIData;
import rtr.gui.states.MainMenuGUIPanelBase;
import rtr.particles.ParticleModule;
import rtr.system.Game;
import rtr.system.ScaleControl;
import rtr.utilities.Utilities;
import rtr.utilities.devtools.LineCounter;

/**
 * GUI Panel.
 * 
 */
public class MainMenuPanel extends MainMenuGUIPanelBase {

	private Image mainMenuSidePanel;
	private Image pillar;

	/**
	 * Selects which button group render draws; MAIN on creation and changed only through
	 * setPanelPage.
	 */
	private GUIEnums.MainMenuPage currentPage = GUIEnums.MainMenuPage.MAIN;

	/**
	 * Only set when offline mode is off, so it stays false offline and the stream popup never
	 * shows then.
	 */
	private boolean streamLive;

	// Select Language
	private GUIButtonSetLanguage setLanguage;

	// Play
	private GUIButtonMainMenu play;
	private GUIButtonMainMenu worldMap;

	// Map Editor
	private GUIButtonMainMenu mapEditor;
	private GUIButtonMainMenu newMap;
	private GUIButtonMainMenu loadMap;

	// Other
	private GUIButtonMainMenu settings;
	private GUIButtonMainMenu devTools;
	private GUIButtonMainMenu tutorialVideo;
	private GUIButtonMainMenu skirmish;
	private GUIButtonMainMenu credits;
	private GUIButtonMainMenu changeProfile;
	private GUIButtonMainMenu exit;

	// Back
	private GUIButtonMainMenu back;

	// Review Prompt
	private GUIButtonMainMenu hide;
	private GUIButtonMainMenu review;

	// Twitch Prompt
	private GUIButtonMainMenu goWatch;

	// Dev Tools
	private GUIButtonMainMenu scrubMapImages;
	private GUIButtonMainMenu generateMobSheet;
	private GUIButtonMainMenu lineCounter;
	private GUIButtonMainMenu generateVideoSheet;
	/**
	 * Text input drawn on the DEV_TOOLS page; its contents are read by getGenerateVideoSheetName
	 * and cleared by resetGenerateVideoSheetName.
	 */
	private GUIButtonInputText generateVideoSheetName;

	// Twitch Icon
	private GUIClickableArea twitchURLIcon;
	private Image twitchIcon;

	// Twitter Icon
	private GUIClickableArea twitterURLIcon;
	private Image twitterIcon;

	// Discord Icon
	private GUIClickableArea discordURLIcon;
	private Image discordIcon;

	// News Announcement
	private GUIClickableArea announcementButton;
	/**
	 * Filled in order from the first two lines of the news file, so whenever announcementURISteam
	 * is non-null these two strings are set as well.
	 */
	private String announcementTitle;
	private String announcementText;
	/**
	 * Parsed from the third and fourth lines; if reading or parsing fails partway they stay null,
	 * which render uses to hide the news box.
	 */
	private URI announcementURISteam;
	private URI announcementURIOfficialWebsite;

	public MainMenuPanel(MainMenuGUIController controller, MainMenuGUIData guiData, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException {
		super(controller, guiData, g, gc, mouse);

		mainMenuSidePanel = ImageLoader.getImage("res/GUI/mainMenu/mainMenuSidePanel.png");
		pillar = ImageLoader.getImage("res/GUI/mainMenu/pillar.png");

		currentPage = GUIEnums.MainMenuPage.MAIN;

		// The stream check is a network call, so it is skipped entirely in offline mode.
		if (!SettingsParser.getOfflineMode()) {
			streamLive = Utilities.isStreamLive();
		}

		// Select Language
		setLanguage = new GUIButtonSetLanguage("setLanguage");
		setLanguage.setToolTip(Text.getText("mainMenuMainMenuPanel.button.tooltip.setLanguageHeader"));
		guiButtons.add(setLanguage);

		// Set Buttons
		if (TimeModule.isHalloween()) {
			play = new GUIButtonMainMenu("play", Text.getText("mainMenuMainMenuPanel.button.play"), 2, 2);
			guiButtons.add(play);
			worldMap = new GUIButtonMainMenu("worldMap", Text.getText("mainMenuMainMenuPanel.button.worldMap"), 2, 2);
			guiButtons.add(worldMap);
			skirmish = new GUIButtonMainMenu("skirmish", Text.getText("mainMenuMainMenuPanel.button.skirmish"), 2, 2);
			guiButtons.add(skirmish);

		} else {
			play = new GUIButtonMainMenu("play", Text.getText("mainMenuMainMenuPanel.button.play"), 2, 1);
			guiButtons.add(play);
			worldMap = new GUIButtonMainMenu("worldMap", Text.getText("mainMenuMainMenuPanel.button.worldMap"), 2, 1);
			guiButtons.add(worldMap);
			skirmish = new GUIButtonMainMenu("skirmish", Text.getText("mainMenuMainMenuPanel.button.skirmish"), 2, 1);
			guiButtons.add(skirmish);
		}

		mapEditor = new GUIButtonMainMenu("mapEditor", Text.getText("mainMenuMainMenuPanel.button.mapEditor"), 2);
		guiButtons.add(mapEditor);

		newMap = new GUIButtonMainMenu("newMap", Text.getText("mainMenuMainMenuPanel.button.newMap"), 2);
		guiButtons.add(newMap);

		loadMap = new GUIButtonMainMenu("loadMap", Text.getText("mainMenuMainMenuPanel.button.loadMap"), 2);
		guiButtons.add(loadMap);

		devTools = new GUIButtonMainMenu("devTools", Text.getText("mainMenuMainMenuPanel.button.devTools"), 2, 1);
		guiButtons.add(devTools);

		tutorialVideo = new GUIButtonMainMenu("tutorialVideo", Text.getText("mainMenuMainMenuPanel.button.tutorialVideo"), 2);
		guiButtons.add(tutorialVideo);

		settings = new GUIButtonMainMenu("settings", Text.getText("mainMenuMainMenuPanel.button.settings"), 2);
		guiButtons.add(settings);

		credits = new GUIButtonMainMenu("credits", Text.getText("mainMenuMainMenuPanel.button.credits"), 2);
		guiButtons.add(credits);

		changeProfile = new GUIButtonMainMenu("changeProfile", Text.getText("mainMenuMainMenuPanel.button.changeProfile"), 2);
		guiButtons.add(changeProfile);

		exit = new GUIButtonMainMenu("exit", Text.getText("mainMenuMainMenuPanel.button.exit"), 2, 2);
		guiButtons.add(exit);

		back = new GUIButtonMainMenu("back", Text.getText("mainMenuMainMenuPanel.button.back"), 2);
		guiButtons.add(back);

		hide = new GUIButtonMainMenu("hide", Text.getText("mainMenuMainMenuPanel.reviewPopup.button.hide"), 0);
		guiButtons.add(hide);

		review = new GUIButtonMainMenu("review", Text.getText("mainMenuMainMenuPanel.reviewPopup.button.goReview"), 1);
		guiButtons.add(review);

		goWatch = new GUIButtonMainMenu("goWatch", Text.getText("mainMenuMainMenuPanel.twitchPopup.button.goWatch"), 1, 1);
		guiButtons.add(goWatch);

		scrubMapImages = new GUIButtonMainMenu("scrubMapImages", Text.getText("mainMenuMainMenuPanel.button.scrubMapImages"), 2);
		guiButtons.add(scrubMapImages);

		generateMobSheet = new GUIButtonMainMenu("generateMobSheet", Text.getText("mainMenuMainMenuPanel.button.generateMobSheet"), 2);
		guiButtons.add(generateMobSheet);

		lineCounter = new GUIButtonMainMenu("lineCounter", Text.getText("mainMenuMainMenuPanel.button.runLineCounter"), 2);
		guiButtons.add(lineCounter);

		generateVideoSheet = new GUIButtonMainMenu("generateVideoSheet", Text.getText("mainMenuMainMenuPanel.button.generateVideoSheet"), 2);
		guiButtons.add(generateVideoSheet);

		generateVideoSheetName = new GUIButtonInputText(gc, "generateVideoSheetName", Text.getText("mainMenuMainMenuPanel.videoSheetName"), 64, 12, 2);
		guiButtons.add(generateVideoSheetName);

		twitchURLIcon = new GUIClickableArea("twitchURLIcon", 24, 24);
		guiButtons.add(twitchURLIcon);
		twitchIcon = ImageLoader.getImage("res/GUI/mainMenu/twitchIcon.png");

		twitterURLIcon = new GUIClickableArea("twitterURLIcon", 24, 24);
		guiButtons.add(twitterURLIcon);
		twitterIcon = ImageLoader.getImage("res/GUI/mainMenu/twitterIcon.png");

		discordURLIcon = new GUIClickableArea("discordURLIcon", 24, 24);
		guiButtons.add(discordURLIcon);
		discordIcon = ImageLoader.getImage("res/GUI/mainMenu/discordIcon.png");

		// The news box is optional: any I/O error, malformed URI or missing line is printed and
		// the constructor carries on without it.
		if (!SettingsParser.getOfflineMode()) {
			try {
				URL url = new URL("https://news.example/news.txt");
				try (Scanner s = new Scanner(url.openStream())) {
				// The clickable area is created and registered before the four lines are read, so
				// it exists even when a later line fails and the URIs stay null.
				announcementButton = new GUIClickableArea("announcementButton", 149, 128);
				guiButtons.add(announcementButton);
				announcementTitle = s.nextLine();
				announcementText = s.nextLine();
				announcementURISteam = new URI(s.nextLine());
				announcementURIOfficialWebsite = new URI(s.nextLine());
				s.close();
				}

			} catch (IOException | URISyntaxException | NoSuchElementException ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Render.
	 * 
	 * @param fullMenu
	 *            True to skip the side popups.
	 *
	 */
	public void render(boolean fullMenu, boolean debug) throws SlickException {

		// X and Y alignment
		x = 112;
		// render rewrites the shared x and y fields every frame, which undoes the shifts the popup
		// code applies further down.
		y = ScaleControl.getInterfaceHeight() / 2;

		// Pillar
		pillar.draw(x - 80, 0);

		// Select Language
		setLanguage.render(g, mouse, ScaleControl.getInterfaceWidth() - 100, 20, false, debug);

		// Running vertical offset from the panel's centre; each button is drawn at y + alignY and
		// the offset then grows by the spacing that follows it.
		int alignY = -350;

		// Render each page
		switch (currentPage) {
		// With debug settings off, play sits at y - 350 and the offset jumps 80, putting mapEditor
		// at y - 270, then settings at y - 210, credits at y - 150 and changeProfile at y - 90.
		// With debug on, devTools takes y - 290 and everything below shifts 40 pixels lower.
		case MAIN:
			play.render(g, mouse, x, y + alignY, false, true, debug);
			if (SettingsParser.getDebug()) {
				alignY += 60;
				devTools.render(g, mouse, x, y + alignY, false, true, debug);
				alignY += 60;
			} else {
				alignY += 80;
			}
			mapEditor.render(g, mouse, x, y + alignY, false, true, debug);
			alignY += 60;
			settings.render(g, mouse, x, y + alignY, false, true, debug);
			alignY += 60;
			credits.render(g, mouse, x, y + alignY, false, true, debug);
			alignY += 60;
			changeProfile.render(g, mouse, x, y + alignY, false, true, debug);
			// The profile name goes 37 pixels below the changeProfile button, at y - 53 in the
			// non-debug case.
			font.drawString(x, y + 37 + alignY, profile.getProfileName(), Text.FontType.BODY, 0, true);
			alignY += 108;
			// exit and back are placed at a fixed y + 26 rather than y + alignY, so their spot
			// does not depend on how many buttons are above them.
			exit.render(g, mouse, x, y + 26, false, true, debug);
			alignY += 85;
			break;
		case PLAY:
			worldMap.render(g, mouse, x, y + alignY, false, true, debug);
			alignY += 60;
			skirmish.render(g, mouse, x, y + alignY, false, true, debug);
			alignY += 108;
			back.render(g, mouse, x, y + 26, false, true, debug);
			alignY += 85;
			break;
		case MAP_EDITOR:
			newMap.render(g, mouse, x, y + alignY, false, true, debug);
			alignY += 60;
			loadMap.render(g, mouse, x, y + alignY, false, true, debug);
			alignY += 108;
			back.render(g, mouse, x, y + 26, false, true, debug);
			alignY += 85;
			break;
		case DEV_TOOLS:
			scrubMapImages.render(g, mouse, x, y + alignY, false, true, debug);
			alignY += 60;
			generateMobSheet.render(g, mouse, x, y + alignY, false, true, debug);
			alignY += 60;
			lineCounter.render(g, mouse, x, y + alignY, false, true, debug);
			alignY += 60;
			generateVideoSheet.render(g, mouse, x, y + alignY, false, true, debug);
			alignY += 60;

			generateVideoSheetName.render(g, mouse, x - 97, y + alignY, debug);
			alignY += 20;
			// The lines-of-code count is stored as the "amount" variable immediately before
			// Text.getText fetches the string that shows it.
			Text.setVariableText("amount", LineCounter.getLinesOfCode());
			font.drawString(x, y + alignY, Text.getText("mainMenuMainMenuPanel.linesOfCode"), Text.FontType.BODY, 4, true);
			alignY += 60;

			back.render(g, mouse, x, y + 26, false, true, debug);
			alignY += 85;
			break;
		default:
			break;
		}

		// Offset reset to a fixed value so the icon strip always sits at y + 111 whichever page
		// was drawn; the dark bar behind it starts 5 pixels higher and is 32 tall.
		alignY = 111;
		g.setColor(new Color(0, 0, 0, 200));

		g.fillRect(x - 75, y - 5 + alignY, 149, 32);
		// Icons sit 45 pixels apart starting at x - 58, so the three land at x - 58, x - 13 and x
		// + 32.
		int alignX = -58;

		// A particle group is spawned only on frames where Utilities.randomInt(5) returns 0, at a
		// random point within 22 pixels of the icon's corner.
		if (Utilities.randomInt(5) == 0) {
			particle.newParticleGroup(x + alignX + Utilities.randomInt(22), y + alignY + Utilities.randomInt(22), ParticleModule.ParticleGroup.MAGIC_FALL, ParticleModule.ParticleSet.MAGIC_PURPLE, true);
		}
		twitchIcon.draw(x + alignX, y + alignY);
		twitchURLIcon.render(g, mouse, x + alignX, y + alignY, false, debug);
		if (twitchURLIcon.intersects(mouse)) {
			// The flash on hover needs a custom blend function; the
			// g.setDrawMode(Graphics.MODE_NORMAL) call after it puts normal blending back before
			// the tooltip and everything later is drawn.
			GL11.glBlendFunc(GL11.GL_DST_COLOR, GL11.GL_SRC_ALPHA);
			twitchIcon.drawFlash(x + alignX, y + alignY, twitterIcon.getWidth(), twitterIcon.getHeight(), Color.white);
			g.setDrawMode(Graphics.MODE_NORMAL);
			font.drawString(mouse.getX() + 5, mouse.getY() + 25, Text.getText("mainMenuMainMenuPanel.button.rollover.twitch"), Text.FontType.BODY, 2);
		}
		alignX += 45;

		if (Utilities.randomInt(5) == 0) {
			particle.newParticleGroup(x + alignX + Utilities.randomInt(22), y + alignY + Utilities.randomInt(22), ParticleModule.ParticleGroup.FALL, ParticleModule.ParticleSet.MAGIC_BLUE, true);
		}
		twitterIcon.draw(x + alignX, y + alignY);
		twitterURLIcon.render(g, mouse, x + alignX, y + alignY, false, debug);
		if (twitterURLIcon.intersects(mouse)) {
			GL11.glBlendFunc(GL11.GL_DST_COLOR, GL11.GL_SRC_ALPHA);
			twitterIcon.drawFlash(x + alignX, y + alignY, twitterIcon.getWidth(), twitterIcon.getHeight(), Color.white);
			g.setDrawMode(Graphics.MODE_NORMAL);
			font.drawString(mouse.getX() + 5, mouse.getY() + 25, Text.getText("mainMenuMainMenuPanel.button.rollover.twitter"), Text.FontType.BODY, 2);
		}
		alignX += 45;

		if (Utilities.randomInt(5) == 0) {
			particle.newParticleGroup(x + alignX + Utilities.randomInt(22), y + alignY + Utilities.randomInt(22), ParticleModule.ParticleGroup.FALL, ParticleModule.ParticleSet.MAGIC_BLUE, true);
		}
		discordIcon.draw(x + alignX, y + alignY);
		discordURLIcon.render(g, mouse, x + alignX, y + alignY, false, debug);
		if (discordURLIcon.intersects(mouse)) {
			GL11.glBlendFunc(GL11.GL_DST_COLOR, GL11.GL_SRC_ALPHA);
			discordIcon.drawFlash(x + alignX, y + alignY, twitterIcon.getWidth(), twitterIcon.getHeight(), Color.white);
			g.setDrawMode(Graphics.MODE_NORMAL);
			font.drawString(mouse.getX() + 5, mouse.getY() + 25, Text.getText("mainMenuMainMenuPanel.button.rollover.discord"), Text.FontType.BODY, 2);
		}
		alignX += 45;

		// Announcement Box
		alignY += 64;
		// announcementURISteam being non-null means all four news lines parsed, so the title, text
		// and announcementButton used below are all set.
		if (!SettingsParser.getOfflineMode() && announcementURISteam != null) {

			g.setColor(new Color(0, 0, 0, 200));
			g.fillRect(x - 75, y + alignY, 149, 128);

			announcementButton.render(g, mouse, x - 77, y + alignY - 3, false, debug);

			String announcementTextOut = announcementText;
			// Long text is cut to its first 170 characters plus "...", so a 200-character message
			// becomes 173 characters before " [more]" is appended and the result is wrapped to 140
			// pixels.
			if (announcementTextOut.length() > 170) {
				announcementTextOut = announcementTextOut.substring(0, 170) + "...";
			}

			// Hovering changes only the colour prefixes on the title and body and adds a tooltip
			// next to the cursor; the layout stays the same.
			if (announcementButton.intersects(mouse)) {
				font.drawString(x, y + alignY, "$CYA1" + announcementTitle, Text.FontType.BODY, 2, true);
				font.drawString(x - 70, y + 20 + alignY, "$BLU0" + Text.wrapString(announcementTextOut + " [more]", Text.FontType.BODY, 1, 140, true), Text.FontType.BODY, 1);
				font.drawString(mouse.getX() + 30, mouse.getY(), Text.getText("mainMenuMainMenuPanel.button.rollover.announcement"), Text.FontType.BODY, 2);
			} else {
				font.drawString(x, y + alignY, "$YEL1" + announcementTitle, Text.FontType.BODY, 2, true);
				font.drawString(x - 70, y + 20 + alignY, Text.wrapString(announcementTextOut + " [more]", Text.FontType.BODY, 1, 140, true), Text.FontType.BODY, 1);
			}
		}

		g.setColor(new Color(0, 0, 0, 200));
		g.fillRect(x - 75, ScaleControl.getInterfaceHeight() - 33, 149, 50);

		// Build version display depends on its length
		Text.setVariableText("version", Game.getVersion());
		// The size argument falls as the version string gets longer: over 20 characters passes 0,
		// 11 to 20 passes 1, and 10 or fewer passes 2. A 15-character version therefore passes 1.
		if (Game.getVersion().length() > 20) {
			font.drawString(x, ScaleControl.getInterfaceHeight() - 32, Text.getText("mainMenuMainMenuPanel.buildVersion"), Text.FontType.BODY, 0, true);
		} else if (Game.getVersion().length() > 10) {
			font.drawString(x, ScaleControl.getInterfaceHeight() - 32, Text.getText("mainMenuMainMenuPanel.buildVersion"), Text.FontType.BODY, 1, true);
		} else {
			font.drawString(x, ScaleControl.getInterfaceHeight() - 32, Text.getText("mainMenuMainMenuPanel.buildVersion"), Text.FontType.BODY, 2, true);
		}

		font.drawString(x, ScaleControl.getInterfaceHeight() - 14, "(C)2019 Example Studio", Text.FontType.BODY, 0, true);

		// The side popups appear only when the caller passes false. The review popup has priority,
		// and the stream popup is checked only when the review one is not shown.
		if (!fullMenu) {
			// Mini Popup Panel
			alignY += 164;
			// Review Popup Box
			if (!profile.hideReview() && profile.getDaysSurvived() >= 40) {

				// Moves the popup 90 pixels right of the column, to x = 202. The panel's bottom
				// edge ends up 64 pixels above the bottom of the interface.
				x += 90;
				y = ScaleControl.getInterfaceHeight() - mainMenuSidePanel.getHeight() - 64;

				mainMenuSidePanel.draw(x, y);
				font.drawString(x + mainMenuSidePanel.getWidth() / 2, y + 15, Text.getText("mainMenuMainMenuPanel.reviewPopup.header"), Text.FontType.HEADER, 3, true);
				font.drawString(x + mainMenuSidePanel.getWidth() / 2, y + 60, Text.getText("mainMenuMainMenuPanel.reviewPopup.subHeader"), Text.FontType.BODY, 2, true);
				font.drawString(x + mainMenuSidePanel.getWidth() / 2, y + 80, Text.wrapString(Text.getText("mainMenuMainMenuPanel.reviewPopup.body"), Text.FontType.BODY, 1, 235), Text.FontType.BODY, 1, true);

				hide.render(g, mouse, x + 11, y + 146, false, debug);
				review.render(g, mouse, x + 145, y + 146, false, debug);

			}
			// Twitch Popup Box
			else if (streamLive) {

				// The stream popup is placed further right, at x = 405, with the same vertical
				// anchoring as the review popup.
				x += 293;
				y = ScaleControl.getInterfaceHeight() - mainMenuSidePanel.getHeight() - 64;

				mainMenuSidePanel.draw(x, y);
				font.drawString(x + mainMenuSidePanel.getWidth() / 2, y + 15, Text.getText("mainMenuMainMenuPanel.twitchPopup.header"), Text.FontType.HEADER, 3, true);
				font.drawString(x + mainMenuSidePanel.getWidth() / 2, y + 65, Text.getText("mainMenuMainMenuPanel.twitchPopup.subHeader"), Text.FontType.BODY, 2, true);
				font.drawString(x + mainMenuSidePanel.getWidth() / 2, y + 90, Text.wrapString(Text.getText("mainMenuMainMenuPanel.twitchPopup.body"), Text.FontType.BODY, 1, 235), Text.FontType.BODY, 1, true);

				goWatch.render(g, mouse, x + 145, y + 146, false, debug);
			}
		}
	}

	/**
	 * Get Annoucement URL.
	 */
	public URI getAnnouncementURL() {
		// Picks announcementURIOfficialWebsite when Game.isUtomikMode() is true and
		// announcementURISteam otherwise. Both are null when the news file was not read.
		if (Game.isUtomikMode()) {
			return announcementURIOfficialWebsite;
		} else {
			return announcementURISteam;
		}
	}

	/**
	 * Set Panel Page.
	 */
	public void setPanelPage(GUIEnums.MainMenuPage p) {
		// Takes effect on the next render, which draws only the buttons belonging to this page.
		currentPage = p;
	}

	// -------------------------------------------------------------------------
	// GENERATE VIDEO SHEET NAME

	/**
	 * Set Focus Generate Video Sheet.
	 * 
	 */
	public void setFocusGenerateVideoSheetName() {
		// Gives the DEV_TOOLS name input keyboard focus so typed text goes into it.
		generateVideoSheetName.setFocus(true);
	}

	/**
	 * Get Generate Video Sheet Name.
	 * 
	 */
	public String getGenerateVideoSheetName() {
		// Returns whatever is currently typed in the input; it is not cleared here, so repeated
		// calls return the same text until resetGenerateVideoSheetName runs.
		return generateVideoSheetName.getText();
	}

	/**
	 * Reset Generate Video Sheet Name.
	 * 
	 */
	public void resetGenerateVideoSheetName() {
		// Drops focus first and then empties the text, leaving the input as it was at
		// construction.
		generateVideoSheetName.setFocus(false);
		generateVideoSheetName.setText("");
	}
}
