/*
 * Shows the map editor's main menu panel with settings, save-and-exit and exit-only buttons. When
 * attemptExit is set, it shows an exit confirmation view with a single yes button instead. Its
 * position follows the system-and-data bar and is pushed left when it would overlap the right
 * panel. The registered mask is moved to match each frame, so collision checks track where the
 * panel is drawn. resetAttemptExit returns it to the normal button list.
 */
package rtr.gui.states.mapeditor;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.font.Text;
import rtr.gui.buttons.GUIButtonGenericWood;
import rtr.gui.states.MapEditorGUIController;
import rtr.gui.states.MapEditorGUIData;
import rtr.gui.states.MapEditorGUIPanelBase;

public class MainMenuPanel extends MapEditorGUIPanelBase
{
	private Image panel;
	private Rectangle mask;
	private GUIButtonGenericWood settings;
	private GUIButtonGenericWood saveAndExit;
	private GUIButtonGenericWood exitOnly;
	private GUIButtonGenericWood exitOnlyYes;
	/**
	 * Chooses which view render draws. It is false until attemptExit sets it, and resetAttemptExit
	 * clears it again.
	 */
	private boolean attemptExit;
	
	public MainMenuPanel(MapEditorGUIController controller, MapEditorGUIData guiData, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException
	{
		super(controller, guiData, g, gc, mouse);
		
		panel = ImageLoader.getImage("res/GUI/gameState/mainMenuPanel.png");
		mask = new Rectangle(0, 0, panel.getWidth(), panel.getHeight());
		
		masks.add(mask);
		
		settings = new GUIButtonGenericWood("settings", Text.getText("mapEditorMainMenuPanel.button.settings"));
		guiButtons.add(settings);
		saveAndExit = new GUIButtonGenericWood("saveAndExit", Text.getText("mapEditorMainMenuPanel.button.saveAndExit"));
		guiButtons.add(saveAndExit);
		exitOnly = new GUIButtonGenericWood("exitOnly", Text.getText("mapEditorMainMenuPanel.button.exitOnly"));
		guiButtons.add(exitOnly);
		exitOnlyYes = new GUIButtonGenericWood("exitOnlyYes", Text.getText("mapEditorMainMenuPanel.button.yes"));
		guiButtons.add(exitOnlyYes);
	}
	
	public void render(boolean debug) throws SlickException
	{
		x = controller.getSystemAndDataBar().getX() + panel.getWidth() - 228;
		// Example: if the panel's right edge would overshoot the right panel's left edge by 30
		// pixels, x moves left by 30, so the two edges meet exactly.
		if(x + panel.getWidth() > controller.getRightPanel().getLeftX())
			x -= Math.abs((x + panel.getWidth()) - controller.getRightPanel().getLeftX());
		
		y = 49;
		
		// For collision checking, not for rendering
		mask.setX(x); mask.setY(y);
		
		panel.draw(x, y);
		
		font.drawString(x + 83, y + 3, Text.getText("mapEditorMainMenuPanel.header"), Text.FontType.HEADER, 2, true);
	
		if(!attemptExit)
		{
			settings.render(g, mouse, x + panel.getWidth() / 2, y + 40, false, true, debug);
			saveAndExit.render(g, mouse, x + panel.getWidth() / 2, y + 70, false, true, debug);
			exitOnly.render(g, mouse, x + panel.getWidth() / 2, y + 100, false, true, debug);
			// Only the normal view hides the yes button. In the exit view, the three normal
			// buttons are simply not rendered.
			exitOnlyYes.hideButton();
		}
		else
		{
			font.drawString(x + panel.getWidth() / 2 + 2, y + 50, Text.getText("mapEditorMainMenuPanel.exitWarning"), Text.FontType.BODY, 2, true);
			exitOnlyYes.render(g, mouse, x + panel.getWidth() / 2, y + 135, false, true, debug);
		}
	}
	
	public void attemptExit()
	{
		attemptExit = true;
	}
	public void resetAttemptExit()
	{
		attemptExit = false;
	}
	
	/**
	 * These bounds come from x and y as last set by render, so they describe the position drawn in
	 * the most recent frame.
	 */
	@Override
	public int getCenterX()  { return x + panel.getWidth() / 2;  }
	@Override
	public int getCenterY() { return y + panel.getHeight() / 2; } 
	@Override
	public int getLeftX()  { return x; }
	@Override
	public int getTopY() { return y; }
	@Override
	public int getRightX()  { return x + panel.getWidth();  }
	@Override
	public int getBottomY() { return y + panel.getHeight(); } 
}
