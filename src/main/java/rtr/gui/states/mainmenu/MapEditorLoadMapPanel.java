/*
 * Shows the saved maps of one map pack in a paged list, beside a minimap preview, the name and
 * author of the selected map, and load and delete buttons. selectedSave and mapPreview form the
 * selection state that render reads. selectFirstMap sets them at construction, on every map pack
 * change and on reload, and selectMap sets them from a click in the list. When nothing is selected
 * both buttons are disabled, and delete is also disabled when the pack's properties mark it
 * official. releaseMapResources clears the selection and destroys the preview, so a new selection
 * must be made before the next render.
 */
package rtr.gui.states.mainmenu;

import java.util.Properties;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.ModuleBase.ModuleType;
import rtr.SettingsParser;
import rtr.font.Text;
import rtr.font.Text.FontType;
import rtr.gui.buttons.GUIButtonMainMenu;
import rtr.gui.buttons.GUIButtonMapList;
import rtr.gui.states.MainMenuGUIController;
import rtr.gui.states.MainMenuGUIData;
import rtr.gui.states.MainMenuGUIPanelBase;
import rtr.save.RegionalSavedGame;
import rtr.save.SavedGamesHandler;
import rtr.system.ScaleControl;
import rtr.system.gamemodetemplates.GameModeTemplateBase.GameMode;

/**
 * The GUI panel for loading a map in the map editor
 */
public class MapEditorLoadMapPanel extends MainMenuGUIPanelBase {
	private Image panel;
	/**
	 * Holds either the selected map's minimap or the "ungeneratedMap" fallback; every branch of
	 * selectFirstMap assigns it.
	 */
	private Image mapPreview;
	
	private GUIButtonMainMenu loadMap;
	private GUIButtonMainMenu deleteMap;
	
	private GUIButtonMapList mapList;
	
	/**
	 * Null when the current pack has no maps or after releaseMapResources.
	 */
	private RegionalSavedGame selectedSave;
	
	/**
	 * Constructor
	 * @param controller the GUI controller.
	 * @param guiData the GUI data.
	 * @param g reference to Slick2D graphics object, used for drawing.
	 * @param gc reference to Slick2d GameContainer.
	 * @param mouse the mouse rectangle.
	 * @throws SlickException
	 */
	public MapEditorLoadMapPanel(MainMenuGUIController controller, MainMenuGUIData guiData, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException {
		super(controller, guiData, g, gc, mouse);
		this.panel = ImageLoader.getImage("res/GUI/mainMenu/mainMenuMapEditorLoad.png");
		
		// Load & Delete Buttons
		this.loadMap = new GUIButtonMainMenu("loadMap", Text.getText("mapEditorLoadMapPanel.button.loadMap"), 1, 1);
		this.guiButtons.add(this.loadMap);
		this.deleteMap = new GUIButtonMainMenu("deleteMap", Text.getText("mapEditorLoadMapPanel.button.deleteMap"), 2, 2);
		this.guiButtons.add(this.deleteMap);
		
		// Map list
		this.mapList = new GUIButtonMapList("UserMaps", 21, false, SettingsParser.getAllowOfficial());
		
		// Must run after mapList is built, since it reads the list's map count and first entry.
		this.selectFirstMap();
	}
	
	/**
	 * Renders the load map panel
	 */
	public void render(boolean debug){
		// Centred horizontally, then clamped so the left edge never goes below 256, e.g. a
		// 1024-wide interface and a 900-wide panel give 512 - 450 = 62, which becomes 256.
		this.x = ScaleControl.getInterfaceWidth() / 2 - this.panel.getWidth() / 2;
		this.y = ScaleControl.getInterfaceHeight() / 2 - this.panel.getHeight() / 2;
		if(this.x < 256) this.x = 256;
		
		// Map preview image
		this.mapPreview.draw(this.x + 623, this.y + 51);
		
		// Panel
		this.panel.draw(this.x, this.y);
		
		if(this.selectedSave != null){
			// Header, trimmed to fit
			String mapName = this.selectedSave.getModuleSaveData(ModuleType.MAP).getOrDefault("mapName", "null");
			// Drops one trailing character at a time until the header fits within 250 pixels, so a
			// long name loses its tail instead of overflowing the header area.
			while(Text.getWidth(mapName, FontType.HEADER, 3) > 250){
				mapName = mapName.substring(0, mapName.length() - 1);
			}
			this.font.drawString(this.x + 753, this.y + 15, "$ORA1" + mapName, FontType.HEADER, 3, true);
			
			// Map info
			this.g.setColor(new Color(0, 0, 0, 150));
			this.g.fillRect(this.x + 625, this.y + 52, 253, 22);
			// A missing author shows as the literal text "null", as does a missing map name in the
			// header.
			Text.setVariableText("authorName", this.selectedSave.getModuleSaveData(ModuleType.MAP).getOrDefault("mapAuthor", "null"));
			this.font.drawString(this.x + 628, this.y + 52, Text.getText("mapEditorLoadMapPanel.mapAuthor"), FontType.BODY, 2, false);
		}
		
		// Map list
		this.mapList.render(this.g, this.mouse, this.x + 304, this.y + 22, debug);
		
		// Buttons, delete is disabled for official map packs
		if(this.selectedSave != null){
			// Delete is allowed unless the selected save's map pack sets "mapPackOfficial" to
			// true, compared case-insensitively; a pack without that property counts as not
			// official.
			boolean allowDelete = true;
			Properties mapPackProperties = SavedGamesHandler.getMapPackProperties(this.selectedSave.getMapPackFolderName());
			if(mapPackProperties.getProperty("mapPackOfficial", "false").toLowerCase().equals("true")){
				allowDelete = false;
			}
			this.loadMap.render(this.g, this.mouse, this.x + 682, this.y + 397, false, debug);
			// The fifth argument disables the button, so delete renders disabled for official
			// packs.
			this.deleteMap.render(this.g, this.mouse, this.x + 662, this.y + 457, !allowDelete, debug);
		}else{
			// With no selection, both buttons render disabled.
			this.loadMap.render(this.g, this.mouse, this.x + 682, this.y + 397, true, debug);
			this.deleteMap.render(this.g, this.mouse, this.x + 662, this.y + 457, true, debug);
		}
	}
	
	/**
	 * Selects the save under the mouse; unlike selectFirstMap, there is no fallback image if the
	 * preview cannot be loaded.
	 */
	public void selectMap(Rectangle mouse) throws SlickException{
		this.selectedSave = this.mapList.getMapSave(mouse, GameMode.MAP_EDITOR);
		this.mapPreview = this.selectedSave.getMiniMapImagePreview();
		this.mapList.selectMap(mouse);
	}
	
	/**
	 * Selects index 0 of the current pack, or clears the selection and shows the fallback image
	 * when the pack is empty.
	 */
	public void selectFirstMap() throws SlickException{
		if(this.mapList.getTotalMaps() > 0){
			this.selectedSave = this.mapList.getMapSave(GameMode.MAP_EDITOR, 0);
			try {
				this.mapPreview = this.selectedSave.getMiniMapImagePreview();
			} catch (Exception e) {
				this.mapPreview = ImageLoader.getImage("res/ungeneratedMap.bmp");
			}
			this.mapList.selectMap(0);
		}else{
			this.mapPreview = ImageLoader.getImage("res/ungeneratedMap.bmp");
			this.selectedSave = null;
		}
	}
	
	/**
	 * Only pages the list; the selected map stays the same.
	 */
	public void mapListUp(){
		this.mapList.mapListPageUp();
	}
	
	public void mapListDown(){
		this.mapList.mapListPageDown();
	}
	
	/**
	 * After a pack change the old selection belongs to another pack, so the first map of the new
	 * pack is selected.
	 */
	public void mapPackUp() throws SlickException{
		this.mapList.mapPackUp();
		this.selectFirstMap();
	}
	
	public void mapPackDown() throws SlickException{
		this.mapList.mapPackDown();
		this.selectFirstMap();
	}
	
	public RegionalSavedGame getMapSave(){
		return this.selectedSave;
	}
	
	/**
	 * These hit tests use the mouse rectangle given at construction.
	 */
	public boolean intersectsMapMapList(){
		return this.mapList.intersects(this.mouse);
	}
	
	public boolean intersectsMapListPageUp(){
		return this.mapList.intersectsPageUp(this.mouse);
	}
	
	public boolean intersectsMapListPageDown(){
		return this.mapList.intersectsPageDown(this.mouse);
	}
	
	public boolean intersectsMapPackLeft(){
		return this.mapList.intersectsMapPackLeft(this.mouse);
	}
	
	public boolean intersectsMapPackRight(){
		return this.mapList.intersectsMapPackRight(this.mouse);
	}
	
	/**
	 * Uses selectedSave before nulling it; the destroyed preview stays referenced until a new
	 * selection replaces it.
	 */
	public void releaseMapResources() throws SlickException{
		this.mapList.deleteMapProperties(this.selectedSave);
		this.selectedSave = null;
		this.mapPreview.destroy();
	}
	
	/**
	 * Reloads the map list
	 */
	public void reloadMapList() throws SlickException{
		// Rebuilds the list on the same pack, so it shows saves added or deleted since it was
		// built, then reselects the first map.
		this.mapList = new GUIButtonMapList(this.mapList.getMapPack(), 21, false, SettingsParser.getAllowOfficial());
		this.selectFirstMap();
	}

	/**
	 * Bounds come from the x and y of the last render, including the left clamp.
	 */
	@Override
	public int getCenterX() {
		return this.x + this.panel.getWidth() / 2;
	}

	@Override
	public int getCenterY() {
		return this.y + this.panel.getHeight() / 2;
	}
	
	@Override
	public int getLeftX() {
		return this.x;
	}
	
	@Override
	public int getTopY() {
		return this.y;
	}
	
	@Override
	public int getRightX() {
		return this.x + this.panel.getWidth();
	}
	
	@Override
	public int getBottomY() {
		return this.y + this.panel.getHeight();
	}
}
