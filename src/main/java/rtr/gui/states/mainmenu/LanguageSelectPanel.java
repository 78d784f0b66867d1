/*
 * Builds and draws the main-menu panel for picking a localization, with one row per language
 * holding a selection bar, a completion-percentage tooltip area and, where the language has a
 * link, a link button. The constructor creates the fixed refresh, back and Steam Workshop buttons,
 * then calls refreshLoadedLanguages. That method fills three parallel arrays indexed by row and
 * registers each control it creates in the inherited guiButtons list. refreshPanel must unregister
 * the old row controls before the arrays are replaced. render recentres the panel every frame and
 * sets the x and y that the coordinate getters read.
 */
package rtr.gui.states.mainmenu;

import com.codedisaster.steamworks.SteamAPI;

import java.util.ArrayList;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.font.LocalizationTemplate;
import rtr.font.Text;
import rtr.gui.buttons.GUIButtonLanguageBar;
import rtr.gui.buttons.GUIButtonMainMenu;
import rtr.gui.buttons.GUIButtonModLink;
import rtr.gui.buttons.GUIButtonSteamWorkshop;
import rtr.gui.buttons.GUIClickableArea;
import rtr.gui.states.GUIControllerBase;
import rtr.gui.states.MainMenuGUIController;
import rtr.gui.states.MainMenuGUIData;
import rtr.gui.states.MainMenuGUIPanelBase;
import rtr.system.ScaleControl;

public class LanguageSelectPanel  extends MainMenuGUIPanelBase {
	
	/**
	 * Sizes all three row arrays, so at most eight rows are ever built or drawn.
	 */
	public static int LANGUAGE_SELECT_PANEL_MAX_LANGUAGES = 8;
	
	private Image panel;
	private GUIButtonMainMenu refresh, back;
	private GUIButtonLanguageBar[] languageBars;
	private GUIButtonModLink[] languageBarsLinks;
	private GUIClickableArea[] languagePercentageCompleteTooltips;
	private GUIButtonSteamWorkshop steamWorkshop;
	/**
	 * Starts null and is only written by setOriginPanel.
	 */
	private GUIControllerBase.GUIPanel originPanel = null;
	
	public LanguageSelectPanel(	MainMenuGUIController controller, 
							MainMenuGUIData guiData, 
							Graphics g, 
							GameContainer gc, 
							Rectangle mouse
							) throws SlickException {
		
		super(controller, guiData, g, gc, mouse);
		
		panel = 		ImageLoader.getImage("res/GUI/mainMenu/mainMenuLanguageSelect.png");
		
		//Menu Buttons
		refresh = 		new GUIButtonMainMenu("refresh", 			Text.getText("mainMenuLanguageSelectPanel.button.refresh"), 1);
		refresh.setToolTip(Text.getText("mainMenuLanguageSelectPanel.button.tooltip.refreshHeader"), Text.getText("mainMenuLanguageSelectPanel.button.tooltip.refresh"));
		guiButtons.add(refresh);
		back = 			new GUIButtonMainMenu("back", 				Text.getText("mainMenuLanguageSelectPanel.button.back"), 1);
		guiButtons.add(back);
		steamWorkshop = new GUIButtonSteamWorkshop("steamWorkshop");
		steamWorkshop.setToolTip(Text.getText("mainMenuLanguageSelectPanel.button.tooltip.steamWorkshopHeader"), Text.getText("mainMenuLanguageSelectPanel.button.tooltip.steamWorkshop"));
		steamWorkshop.setFlashing(true);
		guiButtons.add(steamWorkshop);

		// Row controls are built after the three menu buttons, so they follow them in guiButtons.
		refreshLoadedLanguages();
	}

	public void refreshPanel() throws SlickException{
		// Unregisters the previous row controls while the old arrays are still reachable;
		// refreshLoadedLanguages replaces the arrays, so without this step the old buttons would
		// stay registered alongside the new ones.
		for (int i = 0; i < languageBars.length; i++) {
			guiButtons.remove(languageBars[i]);
			guiButtons.remove(languageBarsLinks[i]);
			guiButtons.remove(languagePercentageCompleteTooltips[i]);
		}
		refreshLoadedLanguages();
	}
	
	private void refreshLoadedLanguages() throws SlickException{
		// New arrays on every call, so no entry from an earlier load carries over into the new
		// layout.
		languageBars = 							new GUIButtonLanguageBar[LANGUAGE_SELECT_PANEL_MAX_LANGUAGES];
		languagePercentageCompleteTooltips =	new GUIClickableArea[LANGUAGE_SELECT_PANEL_MAX_LANGUAGES];
		languageBarsLinks = 					new GUIButtonModLink[LANGUAGE_SELECT_PANEL_MAX_LANGUAGES];
		ArrayList<LocalizationTemplate> availableLocalizations = Text.getAvailableLocalizations();
		// Row 0 always shows the default template rather than entry 0 of the available list, and
		// it never gets a link button.
		languageBars[0] = 							new GUIButtonLanguageBar("localization0", Text.getDefaultTemplate());
		guiButtons.add(languageBars[0]);
		languagePercentageCompleteTooltips[0] = 	new GUIClickableArea("languagePercentageCompleteTooltips0", 48, 17);
		languagePercentageCompleteTooltips[0].setToolTip(Text.getText("mainMenuLanguageSelectPanel.button.tooltip.languagePercentCompleteHeader"));
		guiButtons.add(languagePercentageCompleteTooltips[0]);
		// Starts at 1 and stops at whichever runs out first, the arrays or the list. With 12
		// localizations, rows 1 to 7 use entries 1 to 7 and entries 8 to 11 get no row. With 3,
		// rows 3 to 7 stay null.
		for (int i = 1; i < languageBars.length && i < availableLocalizations.size(); i++) {
			LocalizationTemplate t = availableLocalizations.get(i);
			languageBars[i] = new GUIButtonLanguageBar("localization"+i, t);
			guiButtons.add(languageBars[i]);
			languagePercentageCompleteTooltips[i] = new GUIClickableArea("languagePercentageCompleteTooltips"+i, 48, 17);
			languagePercentageCompleteTooltips[i].setToolTip(Text.getText("mainMenuLanguageSelectPanel.button.tooltip.languagePercentCompleteHeader"));
			guiButtons.add(languagePercentageCompleteTooltips[i]);
			// Only templates that supply a link get a link button, which leaves null slots that
			// render skips.
			if (t.getLanguageLink() != null){
				languageBarsLinks[i] = new GUIButtonModLink("localizationLink"+i);
				languageBarsLinks[i].setToolTip(Text.getText("mainMenuLanguageSelectPanel.button.tooltip.languageLinksHeader"), Text.getText("mainMenuLanguageSelectPanel.button.tooltip.languageLinks"));
				guiButtons.add(languageBarsLinks[i]);
			}
		}
	}
	
	public void render(boolean debug){
		// Integer centring on the interface, e.g. width 1280 with a 400-pixel panel gives x = 640
		// - 200 = 440.
		x = ScaleControl.getInterfaceWidth()/2 - panel.getWidth()/2;
		y = ScaleControl.getInterfaceHeight()/2 - panel.getHeight()/2;
		
		//Panel
		panel.draw(x, y);
		
		//Header
		font.drawString(x + 133, y + 16, Text.getText("mainMenuLanguageSelectPanel.header"), Text.FontType.HEADER, 3, true);
		
		//Language bars, completion tooltips and links
		int alignY = 0;
		// Rows sit 29 pixels apart, and alignY advances even for null slots, so each control keeps
		// the height of its index.
		for (GUIButtonLanguageBar b: languageBars){
			if (b != null){
				b.render(g, mouse, x + 24, y + alignY + 58, false, debug);
			}
			alignY += 29;
		}
		alignY = 0;
		for (GUIClickableArea b: languagePercentageCompleteTooltips){
			if (b != null){
				b.render(g, mouse, x + 303, y + alignY + 59, false, debug);
			}
			alignY += 29;
		}
		alignY = 0;
		for (GUIButtonModLink b: languageBarsLinks){
			if (b != null){
				b.render(g, mouse, x + 365, y + alignY + 59, false, debug);
			}
			alignY += 29;
		}
		
		refresh.render(g, mouse, x + 25, y + panel.getHeight() - 105, false, debug);
		back.render(g, mouse, x + 25, y + panel.getHeight() - 50, false, debug);
		
		//Steam Workshop
		if (SteamAPI.isSteamRunning()){
			steamWorkshop.render(g, mouse, x + 205, y + 292, false, debug);
		}
		font.drawString(x + 205, y + 426, Text.wrapString(Text.getText("mainMenuLanguageSelectPanel.languageAccuracy"), Text.FontType.BODY, 2, 400), Text.FontType.BODY, 2, true);
	}
	
	//Common methods across all GUI Panels for extraction of key coordinates
	public int getCenterX(){
		// These getters use the x and y set by the latest render call.
		return x + (panel.getWidth()/2);
	}
	public int getCenterY(){
		return y + (panel.getHeight()/2);
	}
	public int getLeftX(){
		return x;
	}
	public int getTopY(){
		return y;
	}
	public int getRightX(){
		return x + panel.getWidth();
	}
	public int getBottomY(){
		return y + panel.getHeight();
	}

	public void setOriginPanel(GUIControllerBase.GUIPanel o){
		originPanel = o;
	}
	public GUIControllerBase.GUIPanel getOriginPanel(){
		return originPanel;
	}
}
