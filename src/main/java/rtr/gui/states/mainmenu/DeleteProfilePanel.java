/*
 * Confirmation dialog for deleting the selected profile, drawn centered on a generic panel image.
 * It works in two stages driven by confirm: first the body text names the profile chosen in the
 * select-profile panel, then after setConfirm(true) a second warning text appears and the extra
 * really button is drawn under the yes/no row. The no and yes buttons are drawn in both stages,
 * and the bound getters report the panel's edges from the x and y set by the latest render call.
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

public class DeleteProfilePanel extends MainMenuGUIPanelBase {
	private Image panel;
	
	private GUIButtonMainMenu no;
	private GUIButtonMainMenu yes;
	private GUIButtonMainMenu really;
	
	/**
	 * While false, render shows the first-stage text and hides really on every call.
	 */
	private boolean confirm;

	public DeleteProfilePanel(MainMenuGUIController controller, MainMenuGUIData guiData, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException {
		super(controller, guiData, g, gc, mouse);

		panel = ImageLoader.getImage("res/GUI/mainMenu/genericPanel.png");

		no = new GUIButtonMainMenu("no", Text.getText("mainMenuDeleteProfilePanel.button.no"), 0);
		guiButtons.add(no);

		yes = new GUIButtonMainMenu("yes", Text.getText("mainMenuDeleteProfilePanel.button.yes"), 0);
		guiButtons.add(yes);
		
		really = new GUIButtonMainMenu("really", Text.getText("mainMenuDeleteProfilePanel.button.yesConfirm"), 2);
		guiButtons.add(really);
	}

	public void render(boolean debug) {
		x = ScaleControl.getInterfaceWidth() / 2 - panel.getWidth() / 2;
		y = ScaleControl.getInterfaceHeight() / 2 - panel.getHeight() / 2;

		panel.draw(x, y);

		font.drawString(x + panel.getWidth()/2, y + 16, Text.getText("mainMenuDeleteProfilePanel.header"), FontType.HEADER, 3, true);

		if(confirm) {
			// The body text is wrapped to 480 pixels so it fits inside the panel image.
			font.drawString(x + panel.getWidth()/2, y + 60, Text.wrapString(Text.getText("mainMenuDeleteProfilePanel.bodyConfirm"), FontType.BODY, 2, 480), FontType.BODY, 2, true);
			really.render(g, mouse, x + 182, y + panel.getHeight() + 55, false, debug);
		} else {
			// change the {profileName} variable in the string here
			Text.setVariableText("profileName", controller.getSelectProfilePanel().getSelectedProfileName());
			
			font.drawString(x + panel.getWidth()/2, y + 60, Text.wrapString(Text.getText("mainMenuDeleteProfilePanel.body"), FontType.BODY, 2, 480), FontType.BODY, 2, true);
			// Hiding really on every first-stage call keeps it hidden after confirm is set back to
			// false.
			really.hideButton();
		}
		
		no.render(g, mouse, x + 100, y + panel.getHeight(), false, debug);
		yes.render(g, mouse, x + 344, y + panel.getHeight(), false, debug);		
	}
	
	public void setConfirm(boolean b) {
		confirm = b;
	}
	
	/**
	 * These bounds use x and y from the most recent render, so they follow the panel when the
	 * interface size changes.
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
