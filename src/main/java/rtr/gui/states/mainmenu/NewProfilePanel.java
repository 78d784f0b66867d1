package rtr.gui.states.mainmenu;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.font.Text;
import rtr.gui.buttons.GUIButtonInputText;
import rtr.gui.buttons.GUIButtonMainMenu;
import rtr.gui.buttons.GUIClickableText;
import rtr.gui.states.MainMenuGUIController;
import rtr.gui.states.MainMenuGUIData;
import rtr.gui.states.MainMenuGUIPanelBase;
import rtr.system.ScaleControl;

public class NewProfilePanel extends MainMenuGUIPanelBase {
	/** The panel image. */
	private Image panel;
	/** Profile name text field. */
	private GUIButtonInputText name;
	/** Twitch.tv channel name text field. */
	private GUIButtonInputText twitchChannel;
	/** Back button. */
	private GUIButtonMainMenu back;
	/** Create button. */
	private GUIButtonMainMenu create;
	/** The clickable text toggling tips. */
	private GUIClickableText tips;
	/** Whether tips will be enabled or not. */
	private boolean tipsEnabled = true;
	
	/**
	 * Main menu new profile panel.
	 * @param controller The controller for this object.
	 * @param guiData The global GUI data.
	 * @param g
	 * @param gc
	 * @param mouse Current mouse rectangle. 
	 * @throws SlickException
	 */
	public NewProfilePanel(MainMenuGUIController controller, MainMenuGUIData guiData, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException {
		super(controller, guiData, g, gc, mouse);
		// Load the panel image.
		panel = ImageLoader.getImage("res/GUI/mainMenu/mainMenuProfileNew.png");
		// Profile Name.
		name = new GUIButtonInputText(gc, "name", Text.getText("mainMenuNewProfilePanel.button.textInput.profileName"), 24, 2);
		guiButtons.add(name);
		// Twitch.tv channel name.
		twitchChannel = new GUIButtonInputText(gc, "twitchChannel", Text.getText("mainMenuNewProfilePanel.button.textInput.twitchChannel"), 32, 24, 2);
		guiButtons.add(twitchChannel);
		// Buttons.
		back = new GUIButtonMainMenu("back", Text.getText("mainMenuNewProfilePanel.button.back"), 1);
		guiButtons.add(back);
		create = new GUIButtonMainMenu("create", Text.getText("mainMenuNewProfilePanel.button.create"), 1);
		guiButtons.add(create);
		// Tips.
		tips = new GUIClickableText("tips", 2);
		guiButtons.add(tips);
	}

	/**
	 * Draws the panel to screen.
	 * @param debug Draw the intersection rectangles, if true.
	 */
	public void render(boolean debug) {
		// Make sure the panel stays centered.
		x = (ScaleControl.getInterfaceWidth() / 2) - (panel.getWidth() / 2);
		// The panel is centred with integer division and, unlike the map editor panel, has no
		// minimum x.
		y = (ScaleControl.getInterfaceHeight() / 2) - (panel.getHeight() / 2);
		
		// Draw the panel.
		panel.draw(x, y);
		// Draw the header text.
		font.drawString(x + 240, y + 16, Text.getText("mainMenuNewProfilePanel.header.inputProfileName"), Text.FontType.HEADER, 3, true);
		// Draw the profile name input.
		name.render(g, mouse, x + 53, y + 64, debug);
		// Draw the twitch.tv channel name input.
		twitchChannel.render(g, mouse, x + 53, y + 100, debug);
		// Check if create button should be disabled.
		if(name.getText().equals("")) {
			// The create and back buttons sit 6 pixels below the bottom edge of the panel image.
			create.render(g, mouse, x + 280, y + panel.getHeight() + 6, true, debug);
		}
		else {
			create.render(g, mouse, x + 280, y + panel.getHeight() + 6, false, debug);
		}
		// Back button is always enabled.
		back.render(g, mouse, x + 65, y + panel.getHeight() + 6, false, debug);
		// Draw the tips description text.
		font.drawString(x + 195, y + 142, Text.getText("mainMenuNewProfilePanel.header.tipsEnabled"), Text.FontType.BODY, 2, true);
		// Draw the tips clickable text.
		if(!tipsEnabled) {
			// Disabled tips are drawn with the red colour pair and enabled tips with the green
			// pair. The text changes with the state.
			tips.render(g, mouse, Text.getText("mainMenuNewProfilePanel.header.tipsEnabledFalse"), x + 334, y + 142, "$RED0", "$RED1", false, true, debug);
		}
		else {
			tips.render(g, mouse, Text.getText("mainMenuNewProfilePanel.header.tipsEnabledTrue"), x + 334, y + 142, "$GRE0", "$GRE1", false, true, debug);
		}
	}
	
	/**
	 * Sets focus on the profile name text field.
	 */
	public void setFocusName() {
		name.setFocus(true);
	}
	
	/**
	 * Returns the profile name.
	 * @return Profile name.
	 */
	public String getName() {
		return name.getText();
	}
	
	/**
	 * Resets the profile name.
	 */
	public void resetName() {
		// Focus is dropped before clearing, so the emptied field stops taking typed input.
		name.setFocus(false);
		name.setText("");
	}
	
	/**
	 * Sets focus on the twitch.tv channel name text field.
	 */
	public void setFocusTwitchChannel() {
		twitchChannel.setFocus(true);
	}
	
	/**
	 * Returns twitch.tv channel name.
	 * @return Twitch.tv channel name.
	 */
	public String getTwitchChannel() {
		return twitchChannel.getText();
	}
	
	/**
	 * Resets twitch.tv channel name.
	 */
	public void resetTwitchChannel() {
		// Focus is dropped before clearing, so the emptied field stops taking typed input.
		twitchChannel.setFocus(false);
		twitchChannel.setText("");
	}

	/**
	 * Returns the tips enabled status.
	 */
	public boolean getTipsEnabled() { return tipsEnabled; }
	
	/**
	 * Toggles the tips enabled status.
	 */
	public void toggleTipsEnabled() {
		// This only flips the local flag, which starts as true. Callers read it through
		// getTipsEnabled when the profile is created.
		tipsEnabled = !tipsEnabled;
	}
	
	/**
	 * Returns the middle point of the panel (x-axis).
	 * @return Middle point of panel.
	 */
	@Override
	public int getCenterX() {
		// The edge and centre getters use x and y as last set in render, so they follow the
		// interface size of the previous frame.
		return x + (panel.getWidth()/ 2);
	}
	
	/**
	 * Returns the middle point of the panel (y-axis).
	 * @return Middle point of panel.
	 */
	@Override
	public int getCenterY() {
		return y + (panel.getHeight()/ 2);
	}
	
	/**
	 * Returns the left side of the panel (x-axis).
	 * @return Left side of panel.
	 */
	@Override
	public int getLeftX() {
		return x;
	}
	
	/**
	 * Returns the top of the panel (y-axis).
	 * @return Top of panel.
	 */
	@Override
	public int getTopY() {
		return y;
	}
	
	/**
	 * Returns the right side of the panel (x-axis).
	 * @return Right side of panel.
	 */
	@Override
	public int getRightX() {
		return x + panel.getWidth();
	}
	
	/**
	 * Returns the bottom of the panel (y-axis).
	 * @return Bottom of panel.
	 */
	@Override
	public int getBottomY() {
		return y + panel.getHeight();
	}
}
