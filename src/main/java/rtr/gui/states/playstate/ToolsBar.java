package rtr.gui.states.playstate;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.SettingsParser;
import rtr.font.Text;
import rtr.gui.buttons.GUISquarePanelButton;
import rtr.gui.states.PlayStateGUIController;
import rtr.gui.states.PlayStateGUIData;
import rtr.gui.states.PlayStateGUIPanelBase;
import rtr.map.MapTilesLoader;
import rtr.system.ScaleControl;

/**
 * ToolsBar corresponds to the bottom GUI bar that has special tool icons.
 */
public class ToolsBar extends PlayStateGUIPanelBase {

	private GUISquarePanelButton pauseObjects = new GUISquarePanelButton("pauseObjects", SettingsParser.getKeyPauseObjectsName(), 0, "pauseObjects");
	private GUISquarePanelButton dismantleObjects;
	private GUISquarePanelButton destroyTerrain;
	
	/**
	 * Creates the tools bar.
	 * @param controller the GUI controller for enabling panels using buttons
	 * @param guiData the GUI data for receiving GUI state information
	 * @param g the Graphics object to render onto
	 * @param gc the container that holds the game
	 * @param mouse the mouse hitbox to intersect GUI button circles
	 * @throws SlickException slick exception
	 */
	public ToolsBar(PlayStateGUIController controller, PlayStateGUIData guiData, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException {
		super(controller, guiData, g, gc, mouse);

		//Generate all buttons with their tool tips
		Text.setVariableText("shortcutKey", SettingsParser.getKeyPauseObjectsName());
		pauseObjects.setToolTip(Text.getText("playToolsBar.button.tooltip.pauseBuildingsHeader"), 
				Text.getText("playToolsBar.button.tooltip.pauseBuildings"));
		// Added in the same order render draws the buttons, left to right.
		guiButtons.add(pauseObjects);

		dismantleObjects = new GUISquarePanelButton("dismantleObjects", SettingsParser.getKeyDismantleObjectsName(), 0, "dismantleObjects");
		Text.setVariableText("shortcutKey", SettingsParser.getKeyDismantleObjectsName());
		dismantleObjects.setToolTip(Text.getText("playToolsBar.button.tooltip.dismantleBuildingsHeader"), 
				Text.getText("playToolsBar.button.tooltip.dismantleBuildings"));
		guiButtons.add(dismantleObjects);
		
		destroyTerrain = new GUISquarePanelButton("destroyTerrain", SettingsParser.getKeyDestroyTerrainName(), 0, "destroyTerrain");
		Text.setVariableText("shortcutKey", SettingsParser.getKeyDestroyTerrainName());
		destroyTerrain.setToolTip(Text.getText("playToolsBar.button.tooltip.destroyTerrainHeader"), 
				Text.getText("playToolsBar.button.tooltip.destroyTerrain"));
		guiButtons.add(destroyTerrain);
		
		
	}

	/**
	 * Renders the panel.
	 * @param debug debug flag drawing hitboxes and displaying GUI information
	 */
	public void render(boolean debug) throws SlickException {
		// Anchored to the bottom-right corner of the scaled interface, 141 px in from the right
		// edge and 49 px up from the bottom, so the bar follows changes in interface size.
		x = ScaleControl.getInterfaceWidth() - 141;
		y = ScaleControl.getInterfaceHeight() - 49;
		
		// Same edge-to-edge layout as the top bar: each button starts where the previous button's
		// width ends.
		int alignX = 0;

		pauseObjects.render(g, mouse, x + alignX, y, false, debug);
		alignX += pauseObjects.getWidth();
		
		dismantleObjects.render(g, mouse, x + alignX, y, false, debug);
		alignX += dismantleObjects.getWidth();
		
		// The castle count is checked on every render, so the button becomes usable again as soon
		// as a CASTLE_1 object exists.
		destroyTerrain.render(g, mouse, x + alignX, y, object.objectCount(MapTilesLoader.TileSet.CASTLE_1) == 0, debug); //disable tile destroying if the player characters' castle is destroyed
		alignX += destroyTerrain.getWidth();
	}

}
