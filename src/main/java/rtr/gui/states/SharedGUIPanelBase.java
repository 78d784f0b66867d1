/*
 * Base for panels reused across several GUI states. Each constructor fills only the controller and
 * data pair of its own state and leaves the other three pairs null. A subclass may therefore use
 * only the pair matching the constructor it was built with, or must check which pair is set.
 */
package rtr.gui.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.geom.Rectangle;

public class SharedGUIPanelBase extends GUIPanelBase{
	protected PlayStateGUIController playStateController;
	protected PlayStateGUIData playStateGUIData;
	
	protected MapEditorGUIController mapEditorController;
	protected MapEditorGUIData mapEditorGUIData;
	
	protected MainMenuGUIController mainMenuController;
	protected MainMenuGUIData mainMenuGUIData;
	
	protected WorldMapGUIController worldMapController;
	protected WorldMapGUIData worldMapGUIData;
	
	/**
	 * Used by play-state panels; the map editor, main menu and world map fields stay null.
	 */
	public SharedGUIPanelBase(PlayStateGUIController controller, PlayStateGUIData guiData,
		Graphics g, GameContainer gc, Rectangle mouse){
		
		super(g, gc, mouse);
		playStateController = controller;
		playStateGUIData = guiData;
	}
	
	public SharedGUIPanelBase(MapEditorGUIController controller, MapEditorGUIData guiData,
			Graphics g, GameContainer gc, Rectangle mouse){
			
			super(g, gc, mouse);
			mapEditorController = controller;
			mapEditorGUIData = guiData;
	}
	
	public SharedGUIPanelBase(MainMenuGUIController controller, MainMenuGUIData guiData,
			Graphics g, GameContainer gc, Rectangle mouse){
			
			super(g, gc, mouse);
			mainMenuController = controller;
			mainMenuGUIData = guiData;
	}
	
	public SharedGUIPanelBase(WorldMapGUIController controller, WorldMapGUIData guiData,
			Graphics g, GameContainer gc, Rectangle mouse){
			super(g, gc, mouse);
			worldMapController = controller;
			worldMapGUIData = guiData;
	}
}
