/*
 * Draws the in-game menu panel with a settings button, a save-and-exit button and, once
 * attemptExit() has been called, a warning message and a confirm button. The panel sits in the
 * top-left corner while the game is paused; otherwise it hangs left of the resource bar's right
 * edge and is pushed further left so it stays clear of the right panel. The mask follows the panel
 * on every render, and the confirm flag stays set until resetAttemptExit() clears it.
 */
package rtr.gui.states.playstate;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.font.Text;
import rtr.font.Text.FontType;
import rtr.gui.buttons.GUIButtonGenericWood;
import rtr.gui.states.PlayStateGUIController;
import rtr.gui.states.PlayStateGUIData;
import rtr.gui.states.PlayStateGUIPanelBase;

public class MainMenuPanel extends PlayStateGUIPanelBase {

	//panel background
	private Image panel = ImageLoader.getImage("res/GUI/gameState/mainMenuPanel.png");
	//panel masks to prevent click thru
	private Rectangle mask = new Rectangle(0,0,panel.getWidth(),panel.getHeight());
	//buttons
	private GUIButtonGenericWood settings;
	private GUIButtonGenericWood saveAndExit;
	/**
	 * Drawn only while attemptExit is true; on every other render it is hidden instead.
	 */
	private GUIButtonGenericWood saveAndExitYes;
	//misc
	private boolean attemptExit;

	public MainMenuPanel(PlayStateGUIController control, PlayStateGUIData data, Graphics gfx, GameContainer gameCont, Rectangle m) throws SlickException {
		super(control, data, gfx, gameCont, m);

		// The mask starts at 0,0 with the panel's size and is moved to the panel in render.
		masks.add(mask);
		settings = new GUIButtonGenericWood("settings", Text.getText("playMainMenuPanel.button.settings"));
		guiButtons.add(settings);
		saveAndExit = new GUIButtonGenericWood("saveAndExit", Text.getText("playMainMenuPanel.button.saveAndExit"));
		guiButtons.add(saveAndExit);
		saveAndExitYes = new GUIButtonGenericWood("saveAndExitYes", Text.getText("playMainMenuPanel.button.yes"));
		guiButtons.add(saveAndExitYes);
	}

	public void render(boolean gamePaused, boolean debugMode) throws SlickException {
		//check panel location + state paused
		if (gamePaused) {
			this.x = 6;
			this.y = 6;
		}
		else {
			this.x = controller.getResourceAndInfluenceBar().getRightX() - panel.getWidth() - 260;
			//check not crossing the right panel edge
			if (this.x + panel.getWidth() > controller.getRightPanel().getLeftX() - 46) {
				// Shifts the panel left by exactly its overlap, e.g. right edge 900 against a
				// limit of 920 - 46 = 874 moves x back by 26.
				this.x -= Math.abs(this.x + panel.getWidth() - controller.getRightPanel().getLeftX() + 46);
			}
			this.y = 133;
		}
		//update mask to changing rect
		mask.setX(x);
		// The position changes whenever the paused state flips, so the mask is moved again before
		// the buttons are drawn.
		mask.setY(y);
		
		panel.draw(x, y);
		font.drawString(x + 83, y + 3, Text.getText("playMainMenuPanel.header"), FontType.HEADER, 2, true);
		
		// Passing x plus half the panel width keeps both buttons centred on the panel.
		settings.render(g, mouse, x + (panel.getWidth() / 2), y + 40, false, true, debugMode);
		saveAndExit.render(g, mouse, x + (panel.getWidth() / 2), y + 70, false, true, debugMode);
		
		//draw are you sure message and confirm button
		if (!attemptExit) {
			//hide confirm button
			saveAndExitYes.hideButton();
		}
		else {
			font.drawString(x + (panel.getWidth() / 2) + 2, y + 110, Text.getText("playMainMenuPanel.saveAndExitWarningMessage"), FontType.BODY, 2, true);
			saveAndExitYes.render(g, mouse, x + (panel.getWidth() / 2), y + 130, false, true, debugMode);
		}
	}
	
	/**
	 * Sets the flag that render reads to show the warning and the confirm button.
	 */
	public void attemptExit() {
		attemptExit = true;
	}
	
	/**
	 * Clears the flag, so the next render hides the confirm button again.
	 */
	public void resetAttemptExit() {
		attemptExit = false;
	}

	/**
	 * Each edge is taken from the position set by the latest render plus the image size.
	 */
	@Override
	public int getCenterX() {
		return x + (panel.getWidth() / 2);
	}
	
	@Override
	public int getCenterY() {
		return y + (panel.getHeight() / 2);
	}
	
	@Override
	public int getLeftX() {
		return x;
	}
	
	@Override
	public int getTopY() {
		return y;
	}
	
	@Override
	public int getRightX() {
		return x + panel.getWidth();
	}
	
	@Override
	public int getBottomY() {
		return y + panel.getHeight();
	}
}
