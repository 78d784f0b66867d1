/*
 * Shows a centred dialog that warns before starting a new skirmish game, in two stages picked by
 * the confirmation flag. The first stage shows a body text built after the game mode and map name
 * are passed to Text, with no and yes buttons. The second stage shows a confirm text, renders yes
 * with its flag set to true, and adds the really button. Callers set the map name, game mode and
 * stage through the setters before render.
 */
package rtr.gui.states.mainmenu;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.font.Text;
import rtr.gui.buttons.GUIButtonMainMenu;
import rtr.gui.states.MainMenuGUIController;
import rtr.gui.states.MainMenuGUIData;
import rtr.gui.states.MainMenuGUIPanelBase;
import rtr.system.ScaleControl;

public class SkirmishNewGameWarningPanel extends MainMenuGUIPanelBase
{
	private Image panel;
	private GUIButtonMainMenu no;
	private GUIButtonMainMenu yes;
	private GUIButtonMainMenu really;
	/**
	 * False selects the first stage and true selects the second; the panel itself never changes
	 * it.
	 */
	private boolean confirmation;
	private String mapName;
	private String gameMode;
	
	public SkirmishNewGameWarningPanel(MainMenuGUIController controller, MainMenuGUIData guiData, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException 
	{
		super(controller, guiData, g, gc, mouse);
	
		panel = ImageLoader.getImage("res/GUI/mainMenu/genericPanel.png");
		no = new GUIButtonMainMenu("no", Text.getText("mainMenuSkirmishNewGameWarningPanel.button.no"), 0);
		guiButtons.add(no);
		yes = new GUIButtonMainMenu("yes", Text.getText("mainMenuSkirmishNewGameWarningPanel.button.yes"), 0);
		guiButtons.add(yes);
		really = new GUIButtonMainMenu("really", Text.getText("mainMenuSkirmishNewGameWarningPanel.button.yesConfirm"), 2); 
		guiButtons.add(really);
	}
	
	public void render(boolean debug) 
	{	
		// Centres the panel horizontally and places it 100 above vertical centre, e.g. a 1280x720
		// interface and a 600x300 panel give x=340, y=110.
		x = ScaleControl.getInterfaceWidth()/2 - panel.getWidth()/2;
		y = ScaleControl.getInterfaceHeight()/2 - panel.getHeight()/2 - 100;

		// background
		panel.draw(x, y);
		
		// text
		font.drawString(x + panel.getWidth()/2, y + 17, Text.getText("mainMenuSkirmishNewGameWarningPanel.header"), Text.FontType.BODY, 3, true);	
		
		if (confirmation) 
		{	
			//second confirmation
			font.drawString(x + panel.getWidth()/2, y + 59, Text.wrapString(Text.getText("mainMenuSkirmishNewGameWarningPanel.bodyConfirm"), Text.FontType.BODY, 2, 480), Text.FontType.BODY, 2, true);	
			yes.render (g, mouse, x + 322, y + 137, true, debug);
			really.render(g, mouse, x + 171, y + 197, false, debug);
		}
		else 
		{
			//first confirmation
			Text.setVariableText("gameMode", gameMode);
			// These values are set before the body text is fetched and wrapped to 480 wide.
			Text.setVariableText("mapName", mapName);
			font.drawString(x + panel.getWidth()/2, y + 59, Text.wrapString(Text.getText("mainMenuSkirmishNewGameWarningPanel.body"), Text.FontType.BODY, 2, 480), Text.FontType.BODY, 2, true);
			// The really button is hidden on every first-stage frame, since only the second stage
			// renders it.
			really.hideButton();
			yes.render (g, mouse, x + 322, y + 137, false, debug);
		}
		
		no.render (g, mouse, x + 100, y + 137, false, debug);
		
	}

	public void setMapName(String mN)
	{
		mapName = mN;
	}
	
	public void setGameMode(String gM)
	{
		gameMode = gM;
	}
	
	public void setConfirmation(boolean b)
	{
		confirmation = b;
	}
	
	@Override
	public int getCenterX()
	{
		// Uses x and y from the latest render call, as do the other edge getters.
		return x + panel.getWidth()/2;
	}
	
	@Override
	public int getCenterY()
	{
		return y + panel.getHeight()/2;
	}
	
	@Override
	public int getLeftX()
	{
		return x;
	}
	
	@Override
	public int getTopY()
	{
		return y;
	}
	
	@Override
	public int getRightX()
	{
		return x + panel.getWidth();
	}
	
	@Override
	public int getBottomY()
	{
		return y + panel.getHeight();
	}

}
