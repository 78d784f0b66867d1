package rtr.gui.states.mapeditor;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.SettingsParser;
import rtr.font.Text;
import rtr.gui.buttons.GUISquarePanelButton;
import rtr.gui.states.MapEditorGUIController;
import rtr.gui.states.MapEditorGUIData;
import rtr.gui.states.MapEditorGUIPanelBase;
import rtr.system.ScaleControl;

/**
 * This class contains the system buttons and data bar
 */
public class SystemAndDataBar extends MapEditorGUIPanelBase {
	
	/* Buttons and Panels */
	private GUISquarePanelButton mainMenu		= new GUISquarePanelButton("mainMenu", SettingsParser.getKeyMainMenuName(), 0, "mainMenu");
	private GUISquarePanelButton saveMap;
	private GUISquarePanelButton minimap;
	private GUISquarePanelButton dataViews;
	private GUISquarePanelButton hideTopography;
	private GUISquarePanelButton music;
	private GUISquarePanelButton regionalData;

	
	/**
	 * Constructor
	 * @param controller		Pointer to GUI controller
	 * @param guiData			Pointer to GUI data
	 * @param g					Graphics of GUI
	 * @param gc				Pointer to game container
	 * @param mouse				Current position of mouse
	 * @throws SlickException
	 */
	public SystemAndDataBar(MapEditorGUIController controller, MapEditorGUIData guiData, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException {
		super(controller, guiData, g, gc, mouse);
		
		/**
		 * Main menu button
		 */
		Text.setVariableText("shortcutKey", SettingsParser.getKeyMainMenuName()); // set shortcut key name into variable
		// The shortcut-key variable is set on the line above so that this tooltip text picks up
		// the main menu key.
		mainMenu.setToolTip(Text.getText("mapEditorSystemAndDataBar.button.tooltip.mainMenuHeader"), Text.getText("mapEditorSystemAndDataBar.button.tooltip.mainMenu"));
		guiButtons.add(mainMenu);
		
		/**
		 * Save map button
		 */
		saveMap = new GUISquarePanelButton("saveMap", 0, "saveMap");
		// This button has no shortcut key, so no key variable is set and the tooltip is a header
		// only.
		saveMap.setToolTip(Text.getText("mapEditorSystemAndDataBar.button.tooltip.saveMapHeader"));
		guiButtons.add(saveMap);
		
		/**
		 * Minimap button
		 */
		minimap = new GUISquarePanelButton("minimap", SettingsParser.getKeyMinimapName(), 0, "minimap");
		// Every button sets the shared shortcutKey variable again just before reading its own
		// tooltip text, so each tooltip gets its own key.
		Text.setVariableText("shortcutKey", SettingsParser.getKeyMinimapName()); // set shortcut key name into variable
		minimap.setToolTip(Text.getText("mapEditorSystemAndDataBar.button.tooltip.minimapHeader"), Text.getText("mapEditorSystemAndDataBar.button.tooltip.minimap"));
		guiButtons.add(minimap);
		
		/**
		 * Data views button
		 */
		dataViews = new GUISquarePanelButton("dataViews", SettingsParser.getKeyDataViewsName(), 0, "dataViews");
		Text.setVariableText("shortcutKey", SettingsParser.getKeyDataViewsName()); // set shortcut key name into variable
		dataViews.setToolTip(Text.getText("mapEditorSystemAndDataBar.button.tooltip.dataViewsHeader"), Text.getText("mapEditorSystemAndDataBar.button.tooltip.dataViews"));
		guiButtons.add(dataViews);
		
		/**
		 * Hide topography button
		 */
		hideTopography = new GUISquarePanelButton("hideTopography", SettingsParser.getKeyHideTopographyName(), 0, "hideTopography");
		Text.setVariableText("shortcutKey", SettingsParser.getKeyHideTopographyName()); // set shortcut key name into variable
		hideTopography.setToolTip(Text.getText("mapEditorSystemAndDataBar.button.tooltip.hideTopographyHeader"), Text.getText("mapEditorSystemAndDataBar.button.tooltip.hideTopography"));
		guiButtons.add(hideTopography);
		
		/**
		 * Music options button
		 */
		music = new GUISquarePanelButton("music", 0, "music");
		music.setToolTip(Text.getText("mapEditorSystemAndDataBar.button.tooltip.musicHeader"), Text.getText("mapEditorSystemAndDataBar.button.tooltip.music"));
		guiButtons.add(music);
		
		/**
		 * Regional data button
		 */
		regionalData = new GUISquarePanelButton("regionalData", 0, "migration");
		regionalData.setToolTip(Text.getText("mapEditorSystemAndDataBar.button.tooltip.regionalDataHeader"), Text.getText("mapEditorSystemAndDataBar.button.tooltip.regionalData"));
		guiButtons.add(regionalData);
	}
	
	
	/**
	 * Render GUI
	 * @param debug				Debug flag
	 */
	public void render(boolean debug) throws SlickException {
		
		// place on upper-right
		x = ScaleControl.getInterfaceWidth() - 512;
		// The bar is anchored 512 px left of the interface's right edge and 3 px from the top, so
		// all buttons must fit within those 512 px.
		y = 3;
			
		// render the GUI and buttons
		int alignX = 0;
		// Buttons sit side by side in pairs and singles, with 8 px gaps between groups:
		// mainMenu+saveMap, minimap+dataViews, hideTopography, music, then regionalData.
		mainMenu.render(g, mouse, x + alignX, y, false, debug);
		alignX += mainMenu.getWidth();
		saveMap.render(g, mouse, x + alignX, y, false, debug);
		alignX += saveMap.getWidth() + 8;
		minimap.render(g, mouse, x + alignX, y, false, debug);
		alignX += minimap.getWidth();
		dataViews.render(g, mouse, x + alignX, y, false, debug);
		alignX += dataViews.getWidth() + 8;
		hideTopography.render(g, mouse, x + alignX, y, false, debug);
		alignX += hideTopography.getWidth() + 8;
		music.render(g, mouse, x + alignX, y, false, debug);
		alignX += music.getWidth() + 8;
		
		// This uses the global debug setting, not the debug parameter. When it is off, the
		// regionalData button is neither drawn nor given a position.
		if(SettingsParser.getDebug()) {
			regionalData.render(g, mouse, x + alignX, y, false, debug);
			alignX += regionalData.getWidth();
		}
	}

	
	/**
	 * Update the state of the GUI
	 */
	@Override
	public void update() {
		// Only main menu, minimap and music mirror a panel's open state; the other buttons are
		// never shown as selected here.
		if(controller.isMainMenuPanelEnabled())
			mainMenu.select();
		else
			mainMenu.deselect();
		
		if(controller.isMinimapPanelEnabled())
			minimap.select();
		else
			minimap.deselect();
		
		if(controller.isMusicPanelEnabled())
			music.select();
		else
			music.deselect();
	}
}
