/*
 * Darkens the whole interface with a translucent black layer while the game is paused. When the
 * tips panel shows no active tip, it also draws a dark band below the screen centre with a blue
 * strip inside it, then centres a 'paused' header and a body message on them. The body text has
 * the pause key's name, upper-cased, put in as the "shortcutKey" variable.
 */
package rtr.gui.states.playstate;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.SettingsParser;
import rtr.font.Text;
import rtr.font.Text.FontType;
import rtr.gui.states.PlayStateGUIController;
import rtr.gui.states.PlayStateGUIData;
import rtr.gui.states.PlayStateGUIPanelBase;
import rtr.system.ScaleControl;

public class PauseBanner extends PlayStateGUIPanelBase {

	public PauseBanner(PlayStateGUIController control, PlayStateGUIData data, Graphics gfx, GameContainer gameCont, Rectangle m) throws SlickException {
		super(control, data, gfx, gameCont, m);
	}
		
	public void render(boolean debugMode) throws SlickException {
		//cast a semi transparent mask over the game scene
		g.setColor(new Color(0,0,0,120));
		g.fillRect(0, 0, ScaleControl.getInterfaceWidth(), ScaleControl.getInterfaceHeight());
		//draw 'paused' header and messages if no tips are present
		if (controller.getTipsPanel().getActiveTip() == null) {
			g.setColor(new Color(0,0,0,150));
			// An 80-pixel band starting 80 below centre; the 30-pixel blue strip at +104 lies
			// inside it.
			g.fillRect(0, (ScaleControl.getInterfaceHeight() / 2) + 80, ScaleControl.getInterfaceWidth(), 80);
			g.setColor(new Color(0,100,200,120));
			g.fillRect(0, (ScaleControl.getInterfaceHeight() / 2) + 104, ScaleControl.getInterfaceWidth(), 30);
				
			//draw paused message and instructions
			font.drawString((ScaleControl.getInterfaceWidth() / 2), (ScaleControl.getInterfaceHeight() / 2) + 101, Text.getText("playPauseBanner.header"), FontType.HEADER, 5, true);
			// Must be set before getText, so the body message takes the key as it is bound now.
			Text.setVariableText("shortcutKey", SettingsParser.getKeyPauseName().toUpperCase());
			font.drawString((ScaleControl.getInterfaceWidth() / 2), (ScaleControl.getInterfaceHeight() / 2) + 135, Text.getText("playPauseBanner.body"), FontType.BODY, 3, true);
		}
	}
}
