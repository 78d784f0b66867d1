package rtr.gui.states.worldmap;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.font.Text;
import rtr.gui.buttons.GUIButtonGenericWood;
import rtr.gui.buttons.GUISquarePanelButton;
import rtr.gui.states.WorldMapGUIController;
import rtr.gui.states.WorldMapGUIData;
import rtr.gui.states.WorldMapGUIPanelBase;
import rtr.system.ScaleControl;
import rtr.system.gamemodetemplates.GameModeTemplateBase;

/**
 * Panel right of screen center with main menu, doom world, game mode config and change game mode
 * buttons, plus the current mode's name.
 */
public class SystemPanel extends WorldMapGUIPanelBase {

	/** The panel image */
	private Image panel = ImageLoader.getImage("res/GUI/gameState/systemPanel.png");
	
	/** The panels mask */
	private Rectangle mask = new Rectangle(0, 0, panel.getWidth(), panel.getHeight());
	
	/** The panel buttons */
	private GUISquarePanelButton mainMenu, doomWorld, viewGameModeConfig;
	private GUIButtonGenericWood changeGameMode;
	
	/**
	 * Creates the new worldMapSystemPanel object
	 * @param controller A reference to the WorldMapGUIController
	 * @param guiData A reference to the WorldMapGUIData
	 * @param g The Graphics object from the GameState
	 * @param gc The GameContainer object from the GameState
	 * @param mouse The singular Rectangle that represents mouse cursor position
	 */
	public SystemPanel(WorldMapGUIController controller, WorldMapGUIData guiData, 
			Graphics g, GameContainer gc, Rectangle mouse) throws SlickException {
		super(controller, guiData, g, gc, mouse);
		// Registered once; render moves it onto the panel each frame.
		masks.add(mask);
		
		mainMenu = new GUISquarePanelButton("mainMenu", 0, "mainMenu");
		mainMenu.setToolTip(Text.getText("worldMapSystemPanel.button.tooltip.mainMenuHeader"),
				Text.getText("worldMapSystemPanel.button.tooltip.mainMenu"));
		guiButtons.add(mainMenu);
		
		doomWorld = new GUISquarePanelButton("doomWorld", 0, "doomWorld");
		doomWorld.setToolTip(Text.getText("worldMapSystemPanel.button.tooltip.doomWorldHeader"),
				Text.getText("worldMapSystemPanel.button.tooltip.doomWorld"));
		guiButtons.add(doomWorld);

		viewGameModeConfig = new GUISquarePanelButton("viewGameModeConfig", 0, "viewGameModeConfig");
		viewGameModeConfig.setToolTip(Text.getText("worldMapSystemPanel.button.tooltip.viewGameModeConfigHeader"),
				Text.getText("worldMapSystemPanel.button.tooltip.viewGameModeConfig"));
		guiButtons.add(viewGameModeConfig);
		
		changeGameMode = new GUIButtonGenericWood("changeGameMode",
				Text.getText("worldMapSystemPanel.button.changeGameMode"));
		guiButtons.add(changeGameMode);
	}
	
	/**
	 * Renders the system panel
	 * @param debug If the user has debug mode enabled
	 */
	public void render(boolean debug) throws SlickException {
		/*
		 * Update the panel position (middle of the screen)
		 * Set the render masks to the panel position
		 */
		x = (ScaleControl.getInterfaceWidth() / 2) + 78;
		y = 7;
		// The mask follows the panel so its screen area matches where it is drawn.
		mask.setX(x);
		mask.setY(y);
		
		/*
		 * Render the panel
		 */
		panel.draw(x, y);
		
		/*
		 * Render the panel header
		 */
		font.drawString(  x + 152, y + 1,
			Text.getText("worldMapSystemPanel.header"), Text.FontType.HEADER, 3, true);
		
		/*
		 * Render the panel buttons
		 */
			int alignX = 0;
			// Buttons run left to right from 22 pixels in, each placed after the previous button's
			// width.
			mainMenu.render(g, mouse, x + 22 + alignX, y + 33, false, debug);
			alignX = alignX + mainMenu.getWidth();
			doomWorld.render(g, mouse, x + 22 + alignX, y + 33, false, debug);
			alignX = alignX + doomWorld.getWidth();
			// The config button is drawn only in custom mode.
			if (WorldMapGUIData.getSelectedGameMode() == GameModeTemplateBase.GameMode.CUSTOM){
				viewGameModeConfig.render(g, mouse, x + 22 + alignX, y + 33, false, debug);
			}
			// Its width is added even when it is not drawn, so the change-mode button keeps the
			// same spot in every mode.
			alignX = alignX + viewGameModeConfig.getWidth();
			changeGameMode.render(g, mouse, x + 22 + alignX, y + 33, false, debug);
			
			GameModeTemplateBase.GameMode gameMode = WorldMapGUIData.getSelectedGameMode();
			// The mode name sits 85 pixels past the change-mode button's left edge, one row lower.
			font.drawString( x + alignX + 85, y + 59,
					gameMode.getName(), Text.FontType.BODY, 3, true);
	}
	
	/**
	 * Updates the panel
	 */
	public void update(){
		// Runs every update, keeping the doom world button's selected look in step with whether
		// the doom world panel is enabled.
		if (controller.isDoomWorldPanelEnabled()){
			doomWorld.select();
		}else{
			doomWorld.deselect();
		}
	}

	/*********** Functions needed by the GUI controller **************/
	
	/**
	 * @return the center X position
	 */
	public int getCenterX(){
		return x + (panel.getWidth() / 2);
	}
	
	/**
	 * @return the center Y position
	 */
	public int getCenterY(){
		return y + (panel.getHeight() / 2);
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
	
}
