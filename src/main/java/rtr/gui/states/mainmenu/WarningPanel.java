/*
 * Draws a translucent warning banner across the main menu with a centered header, a wrapped body
 * and two side-by-side buttons. The constructor builds both buttons once and adds them to
 * guiButtons, and render positions and draws them each frame from the current interface width.
 */
package rtr.gui.states.mainmenu;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.font.Text;
import rtr.gui.buttons.GUIButtonMainMenu;
import rtr.gui.states.MainMenuGUIController;
import rtr.gui.states.MainMenuGUIData;
import rtr.gui.states.MainMenuGUIPanelBase;
import rtr.system.ScaleControl;

public class WarningPanel extends MainMenuGUIPanelBase
{
	private GUIButtonMainMenu gotIt;
	private GUIButtonMainMenu openInstallFolder;
	
	public WarningPanel(MainMenuGUIController controller, MainMenuGUIData guiData, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException
	{
		super(controller, guiData, g, gc, mouse);
		
		gotIt = new GUIButtonMainMenu("gotIt", Text.getText("mainMenuWarningPanel.button.gotIt"), 2, 1);
		guiButtons.add(gotIt);
		
		openInstallFolder = new GUIButtonMainMenu("openInstallFolder", Text.getText("mainMenuWarningPanel.button.openInstallFolder"), 2, 1);
		guiButtons.add(openInstallFolder);
	}
	
	public void render(boolean debug)
	{
		// x is the horizontal center of the interface. The header is centered on it, and the two
		// buttons start 188 pixels left of it and 18 pixels right of it.
		x = ScaleControl.getInterfaceWidth() / 2;
		y = 0;
		
		g.setColor(new Color(0, 0, 0, 130));
		g.fillRect(-10, 200, 3000, 300);
		
		font.drawString(x, 210, Text.getText("mainMenuWarningPanel.header"), Text.FontType.HEADER, 5, true);
		// Each body line gets a four-space indent, and the two are joined with "~~" before being
		// wrapped to 1035 pixels. The text starts 525 pixels left of center, so it stays roughly
		// centered.
		font.drawString(ScaleControl.getInterfaceWidth() / 2 - 525, 255, Text.wrapString("    " + Text.getText("mainMenuWarningPanel.body.line1") + "~~" 
				+ "    " + Text.getText("mainMenuWarningPanel.body.line2"), Text.FontType.BODY, 3, 1035), Text.FontType.BODY, 3, false);
		
		gotIt.render(g, mouse, x - 188, y + 520, false, debug);
		openInstallFolder.render(g, mouse, x + 18, y + 520, false, debug);
	}
}
