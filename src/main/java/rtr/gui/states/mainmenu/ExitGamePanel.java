/*
 * Dialog centered on the generic panel image that shows a header, wrapped body text and one exit
 * button, all texts coming from the mainMenuRestartGamePanel keys. render recomputes x and y on
 * every call so the panel stays centered when the interface size changes, and the bound getters
 * report the panel's edges from those values.
 */
package rtr.gui.states.mainmenu;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.font.Text;
import rtr.font.Text.FontType;
import rtr.gui.buttons.GUIButtonMainMenu;
import rtr.gui.states.MainMenuGUIController;
import rtr.gui.states.MainMenuGUIData;
import rtr.gui.states.MainMenuGUIPanelBase;
import rtr.system.ScaleControl;

public class ExitGamePanel extends MainMenuGUIPanelBase {
	private Image panel;
	
	private GUIButtonMainMenu exit;

	public ExitGamePanel(MainMenuGUIController controller, MainMenuGUIData guiData, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException {
		super(controller, guiData, g, gc, mouse);

		panel = ImageLoader.getImage("res/GUI/mainMenu/genericPanel.png");

		exit = new GUIButtonMainMenu("exit", Text.getText("mainMenuRestartGamePanel.button.exit"), 0, 1);
		guiButtons.add(exit);
	}

	public void render(boolean debug) {
		x = ScaleControl.getInterfaceWidth() / 2 - panel.getWidth() / 2;
		y = ScaleControl.getInterfaceHeight() / 2 - panel.getHeight() / 2;

		panel.draw(x, y);

		font.drawString(x + panel.getWidth()/2, y + 16, Text.getText("mainMenuRestartGamePanel.header"), FontType.HEADER, 3, true);
		// Wrapping at 480 pixels keeps the body text inside the panel image.
		font.drawString(x + panel.getWidth()/2, y + 60, Text.wrapString(Text.getText("mainMenuRestartGamePanel.body"), FontType.BODY, 2, 480), FontType.BODY, 2, true);
		
		// The button is drawn at the panel's bottom edge, 222 pixels in from its left side.
		exit.render(g, mouse, x + 222, y + panel.getHeight(), false, debug);		
	}
	
	/**
	 * These bounds reflect the x and y set by the latest render call.
	 */
	@Override
	public int getCenterX() {
		return x + panel.getWidth() / 2;
	}

	@Override
	public int getCenterY() {
		return y + panel.getHeight() / 2;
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
