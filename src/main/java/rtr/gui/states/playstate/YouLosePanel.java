package rtr.gui.states.playstate;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.font.Text;
import rtr.gui.buttons.GUIButtonGenericWood;
import rtr.gui.states.PlayStateGUIController;
import rtr.gui.states.PlayStateGUIData;
import rtr.gui.states.PlayStateGUIPanelBase;
import rtr.system.ScaleControl;

/**Panel showing the you lose screen.
 * 
 *
 */
public class YouLosePanel extends PlayStateGUIPanelBase{
	
	private Image panel;
	
	private Rectangle mask;
	
	private GUIButtonGenericWood exit;
	
	public YouLosePanel(PlayStateGUIController newParent, PlayStateGUIData newGUIData, Graphics newG, GameContainer newGc, Rectangle newMouse) throws SlickException {
		// The base-class constructor supplies the masks and guiButtons lists and the time, g, font
		// and mouse fields.
		super(newParent, newGUIData, newG, newGc, newMouse);		//call constructor in base class
		
		//get the image and create the masks
		panel = ImageLoader.getImage("res/GUI/gameState/youLosePanel.png");
		// The mask starts at the origin and is only centred once render runs.
		mask = new Rectangle(0, 0, panel.getWidth(), panel.getHeight());
		
		masks.add(mask);									//add the mask to the parent's list of masks
		
		exit = new GUIButtonGenericWood("exit", Text.getText("playYouLosePanel.button.abandonRegion"));
		guiButtons.add(exit);
	}
	
	/**Renders the you lose screen.
	 * 
	 * @param debug - whether debugging mode is on or not.
	 * @throws SlickException
	 */
	public void render(boolean debug) throws SlickException {
		
		//read in the actual x and y values defining the position of this panel
		x = ScaleControl.getInterfaceCenterX() - panel.getWidth()/2;
		// The panel is recentred every frame so it follows changes to the interface size.
		y = ScaleControl.getInterfaceCenterY() - panel.getHeight()/2;
		
		//update this module's mask to be in its proper position
		mask.setX(x);
		mask.setY(y);
		
		panel.draw(x, y);
		
		font.drawString(x+(panel.getWidth()/2), y+18, Text.getText("playYouLosePanel.congratulations"), Text.FontType.HEADER, 5, true);
		font.drawString(x+(panel.getWidth()/2), y+65, Text.getText("playYouLosePanel.youLose"), Text.FontType.HEADER, 3, true);

		// The days variable must be set before either text lookup so the count can appear in the
		// message.
		Text.setVariableText("days", time.getDay());
		// Only a count of exactly 1 uses the singular text, and 0 takes the plural.
		if(time.getDay() == 1) {
			font.drawString(x+(panel.getWidth()/2), y+95, Text.getText("playYouLosePanel.daysSurvived"), Text.FontType.BODY, 2, true);
		}
		else {
			font.drawString(x+(panel.getWidth()/2), y+95, Text.getText("playYouLosePanel.daysSurvivedPlural"), Text.FontType.BODY, 2, true);
		}
		
		font.drawString(x+(panel.getWidth()/2), y+151, Text.getText("playYouLosePanel.acceptFate"), Text.FontType.BODY, 2, true);
		
		// The exit button is positioned from the panel's horizontal centre.
		exit.render(g, mouse, x+(panel.getWidth()/2), y+182, false, true, debug);
		
	}
	
	/**
	 * All bounds come from the x and y of the most recent render call.
	 */
	public int getCenterX() {
		return x+(panel.getWidth()/2);
	}
	public int getCenterY() {
		return y+(panel.getHeight()/2);
	}

	public int getLeftX() {
		return x;
	}

	public int getTopY() {
		return y;
	}

	public int getRightX() {
		return x+panel.getWidth();
	}

	public int getBottomY() {
		return y+panel.getHeight();
	}
}
