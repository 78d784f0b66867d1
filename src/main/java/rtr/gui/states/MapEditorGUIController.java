/*
 * Builds the map editor's GUI panels, registers each one in the inherited panel list and the panel
 * map, and draws them every frame. Every panel gets this controller and one shared
 * MapEditorGUIData, so all panels read and change the same editor mode and placement state. Eight
 * private boolean flags record which top panels are open. The toggle methods keep at most one of
 * those flags true by clearing them all through closeTopPanels before opening one. render hides
 * every panel's buttons and masks, then draws the fixed bars, the open top panels and the
 * tooltips, and in debug mode the masks and debug data, in that layered order.
 */
package rtr.gui.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.gui.states.mapeditor.MainMenuPanel;
import rtr.gui.states.mapeditor.Overlay;
import rtr.gui.states.mapeditor.RegionalDataPanel;
import rtr.gui.states.mapeditor.RightPanel;
import rtr.gui.states.mapeditor.SystemAndDataBar;
import rtr.gui.states.mapeditor.TerrainBar;
import rtr.gui.states.mapeditor.WorldMapListPanel;
import rtr.gui.states.shared.DataViewsPanel;
import rtr.gui.states.shared.DebugData;
import rtr.gui.states.shared.EdgeScrolling;
import rtr.gui.states.shared.MinimapPanel;
import rtr.gui.states.shared.MusicPanel;
import rtr.gui.states.shared.RightObjectDescriptionPanel;
import rtr.gui.states.shared.SettingsPanel;

public class MapEditorGUIController extends GUIControllerBase {
		
	/**
	 * One instance is shared by every panel built in the constructor, and getGUIData returns this
	 * same object.
	 */
	private MapEditorGUIData guiData = new MapEditorGUIData();
	private Overlay overlay;
	private TerrainBar harvestAndTerrainBar;
	private MainMenuPanel mainMenuPanel;
	private RightPanel rightPanel;
	private SystemAndDataBar systemAndDataBar;
	private RegionalDataPanel regionalDataPanel;
	private WorldMapListPanel worldMapListPanel;
	private DataViewsPanel dataViewsPanel;
	private EdgeScrolling edgeScrolling;
	private MinimapPanel minimapPanel;
	private MusicPanel musicPanel;
	private RightObjectDescriptionPanel rightObjectDescriptionPanel;
	private SettingsPanel settingsPanel;
	private DebugData debugData;
	/**
	 * These flags start false and are set only by the toggle methods, which keep at most one of
	 * them true at any time.
	 */
	private boolean mainMenuPanelEnabled;
	private boolean minimapPanelEnabled, settingsEnabled, settingsKeyChangeEnabled, dataViewsPanelEnabled, musicPanelEnabled,
		regionalDataPanelEnabled, worldMapListPanelEnabled;
	
	/**
	 * Panels are appended to allPanelsArray in this order, and render walks that list in the same
	 * order for hiding, tooltips and debug masks. The map entry lets a panel be looked up by its
	 * GUIPanel key.
	 */
	public MapEditorGUIController(Graphics g, GameContainer gc, Rectangle mouse) throws SlickException {
				
		overlay = new Overlay(this, guiData, g, gc, mouse);
		allPanelsArray.add(overlay);
		allPanelsMap.put(GUIPanel.MAP_EDITOR_OVERLAY, overlay);
		
		harvestAndTerrainBar = new TerrainBar(this, guiData, g, gc, mouse);
		allPanelsArray.add(harvestAndTerrainBar);
		allPanelsMap.put(GUIPanel.MAP_EDITOR_TERRAIN_BAR, harvestAndTerrainBar);
		
		mainMenuPanel = new MainMenuPanel(this, guiData, g, gc, mouse);
		allPanelsArray.add(mainMenuPanel);
		allPanelsMap.put(GUIPanel.MAP_EDITOR_MAIN_MENU_PANEL, mainMenuPanel);
		
		rightPanel = new RightPanel(this, guiData, g, gc, mouse);
		allPanelsArray.add(rightPanel);
		allPanelsMap.put(GUIPanel.MAP_EDITOR_RIGHT_PANEL, rightPanel);
		
		systemAndDataBar = new SystemAndDataBar(this, guiData, g, gc, mouse);
		
		allPanelsArray.add(systemAndDataBar);
		allPanelsMap.put(GUIPanel.MAP_EDITOR_SYSTEM_AND_DATA_BAR, systemAndDataBar);
		
		regionalDataPanel = new RegionalDataPanel(this, guiData, g, gc, mouse);
		allPanelsArray.add(regionalDataPanel);
		allPanelsMap.put(GUIPanel.MAP_EDITOR_REGIONAL_DATA_PANEL, regionalDataPanel);
		
		worldMapListPanel = new WorldMapListPanel(this, guiData, g, gc, mouse);
		allPanelsArray.add(worldMapListPanel);
		allPanelsMap.put(GUIPanel.MAP_EDITOR_WORLD_MAP_LIST_PANEL, worldMapListPanel);
		
		dataViewsPanel = new DataViewsPanel(this, guiData, g, gc, mouse);
		allPanelsArray.add(dataViewsPanel);
		allPanelsMap.put(GUIPanel.SHARED_DATA_VIEWS_PANEL, dataViewsPanel);
		
		edgeScrolling = new EdgeScrolling(this, guiData, g, gc, mouse);
		allPanelsArray.add(edgeScrolling);
		allPanelsMap.put(GUIPanel.SHARED_EDGE_SCROLLING, edgeScrolling);
		
		minimapPanel = new MinimapPanel(this, guiData, g, gc, mouse);
		allPanelsArray.add(minimapPanel);
		allPanelsMap.put(GUIPanel.SHARED_MINIMAP_PANEL, minimapPanel);
		
		musicPanel = new MusicPanel(this, guiData, g, gc, mouse);
		allPanelsArray.add(musicPanel);
		allPanelsMap.put(GUIPanel.SHARED_MUSIC_PANEL, musicPanel);
			
		rightObjectDescriptionPanel = new RightObjectDescriptionPanel(this, guiData, g, gc, mouse);
		allPanelsArray.add(rightObjectDescriptionPanel);
		allPanelsMap.put(GUIPanel.SHARED_RIGHT_OBJECT_DESCRIPTION_PANEL, rightObjectDescriptionPanel);

		settingsPanel = new SettingsPanel(this, guiData, g, gc, mouse);
		allPanelsArray.add(settingsPanel);
		allPanelsMap.put(GUIPanel.SHARED_SETTINGS_PANEL, settingsPanel);
		
		debugData = new DebugData(this, guiData, g, gc, mouse);
		allPanelsArray.add(debugData);
		allPanelsMap.put(GUIPanel.SHARED_DEBUG_DATA, debugData);

	}
	
	public void render() throws SlickException{
		
		// This runs for every panel, open or not, and before the hideGUI check, so it happens even
		// on frames that draw nothing else.
		for (GUIPanelBase g : allPanelsArray){
			g.hideButtonsAndMasks();
		}
		
		if (hideGUI){
			return;
		}
		
		// Later draws paint over earlier ones. Edge scrolling, the overlay and the three bars draw
		// on every shown frame, beneath any top panel.
		edgeScrolling.render(debug);
		overlay.render(debug);

		systemAndDataBar.render(debug);
		rightPanel.render(debug);

		harvestAndTerrainBar.render(debug);

		// Because the toggles allow only one open flag, at most one of the following flag-gated
		// blocks runs per frame.
		if (mainMenuPanelEnabled){
			mainMenuPanel.render(debug);
		}
		
		if (settingsEnabled){
			settingsPanel.render(debug);
		}
		
		// The key-change view uses the same settingsPanel object through a separate draw method.
		// Its flag is independent, and opening it clears settingsEnabled.
		if (settingsKeyChangeEnabled){
			settingsPanel.renderKeyChange(debug);
		}
		
		if (minimapPanelEnabled){
			minimapPanel.render(debug);
		}
		
		if (dataViewsPanelEnabled){
			dataViewsPanel.render(debug);
		}
		
		if (musicPanelEnabled){
			musicPanel.render(debug);
		}
		
		if ((regionalDataPanelEnabled)){
			regionalDataPanel.render(debug);
		}
		
		if ((worldMapListPanelEnabled)){
			worldMapListPanel.render(debug);
		}

		// This panel is not tied to a flag and is not closed by closeTopPanels. It draws whenever
		// it holds a highlighted object, even on top of an open top panel.
		if (rightObjectDescriptionPanel.getHighlightedObject() != null){
			rightObjectDescriptionPanel.render(debug);
		}
		
		//render tool tips last
		overlay.renderToolTip(debug);
		//display tool tips for all panels
		for (GUIPanelBase g : allPanelsArray){
			// Tooltips are drawn after every panel so that no panel covers them.
			g.renderDescriptionToolTip();
		}
		

		//render debug over everything
		if (debug){
			//render masks last
			for (GUIPanelBase g : allPanelsArray){
				// Masks and debug data are drawn last so they overlay everything, with the debug
				// data at position 65, 30.
				g.renderMasks();
			}
			
			debugData.render(65, 30);
		}
		
	}

	@Override
	public void update() throws SlickException {
		// Adds nothing to the base update.
		super.update();

	}
	
	public void resetGUI() {
		// Closes every top panel and runs the same resets as closeTopPanels.
		closeTopPanels();
	}
	
	/**
	 * An open panel is simply closed. A closed panel first closes every other top panel and is
	 * then opened. For example, with settings open, this call clears settingsEnabled and then
	 * shows the main menu. The other toggles below follow the same pattern.
	 */
	public void toggleMainMenuPanel() {
		if (mainMenuPanelEnabled){
			mainMenuPanelEnabled = !mainMenuPanelEnabled;
		} else {
			closeTopPanels();
			mainMenuPanelEnabled = !mainMenuPanelEnabled;
		}
	}
	public void toggleSettings() {
		if (settingsEnabled){
			settingsEnabled = !settingsEnabled;
		} else {
			closeTopPanels();
			settingsEnabled = !settingsEnabled;
		}
	}
	/**
	 * Opening the key-change view goes through closeTopPanels, so it always replaces plain
	 * settings rather than showing beside it.
	 */
	public void toggleSettingsKeyChange() {
		if (settingsKeyChangeEnabled){
			settingsKeyChangeEnabled = !settingsKeyChangeEnabled;
		} else {
			closeTopPanels();
			settingsKeyChangeEnabled = !settingsKeyChangeEnabled;
		}
	}
	public void toggleMinimapPanel() {
		if (minimapPanelEnabled){
			minimapPanelEnabled = !minimapPanelEnabled;
		} else {
			closeTopPanels();
			minimapPanelEnabled = !minimapPanelEnabled;
		}
	}
	public void toggleDataViewsPanel() {
		if (dataViewsPanelEnabled){
			dataViewsPanelEnabled = !dataViewsPanelEnabled;
		} else {
			closeTopPanels();
			dataViewsPanelEnabled = !dataViewsPanelEnabled;
		}
	}
	public void toggleMusicPanel() {
		if (musicPanelEnabled){
			musicPanelEnabled = !musicPanelEnabled;
		} else {
			closeTopPanels();
			musicPanelEnabled = !musicPanelEnabled;
		}
	}
	public void toggleRegionalDataPanel() {
		if (regionalDataPanelEnabled){
			regionalDataPanelEnabled = !regionalDataPanelEnabled;
		} else {
			closeTopPanels();
			regionalDataPanelEnabled = !regionalDataPanelEnabled;
		}
	}
	public void toggleWorldMapListPanel() {
		if (worldMapListPanelEnabled){
			worldMapListPanelEnabled = !worldMapListPanelEnabled;
		} else {
			closeTopPanels();
			worldMapListPanelEnabled = !worldMapListPanelEnabled;
		}
	}
	
	/**
	 * Clears all eight flags. It also calls resetAttemptExit on the main menu panel and
	 * resetWorldMapInput on the regional data panel, whether or not those panels were open.
	 */
	private void closeTopPanels(){
		mainMenuPanelEnabled = false;
		mainMenuPanel.resetAttemptExit();
		settingsEnabled = false;
		settingsKeyChangeEnabled = false;
		minimapPanelEnabled = false;
		dataViewsPanelEnabled = false;
		musicPanelEnabled = false;
		regionalDataPanelEnabled = false;
		worldMapListPanelEnabled = false;
		regionalDataPanel.resetWorldMapInput();
	}
	
	/**
	 * Returns true only when all eight top-panel flags are false. The fixed bars and the
	 * description panel are not counted.
	 */
	public boolean isTabsClosed() {
		if(mainMenuPanelEnabled==false && settingsEnabled==false && settingsKeyChangeEnabled==false && minimapPanelEnabled==false 
				&& dataViewsPanelEnabled==false && musicPanelEnabled==false && regionalDataPanelEnabled==false && worldMapListPanelEnabled==false){
			return true;
		} else {
			return false;
		}
	}
	
	public MapEditorGUIData getGUIData() {
		return guiData;
	}
	
	public Overlay getOverlay() {
		return overlay;
	}
	
	public TerrainBar getHarvestAndTerrainBar() {
		return harvestAndTerrainBar;
	}
	
	public MainMenuPanel getMainMenuPanel() {
		return mainMenuPanel;
	}
	
	public RightPanel getRightPanel() {
		return rightPanel;
	}
	
	public SystemAndDataBar getSystemAndDataBar() {
		return systemAndDataBar;
	}
	
	public RegionalDataPanel getRegionalDataPanel() {
		return regionalDataPanel;
	}
	
	public WorldMapListPanel getWorldMapListPanel() {
		return worldMapListPanel;
	}
	
	public RightObjectDescriptionPanel getRightObjectDescriptionPanel() {
		return rightObjectDescriptionPanel;
	}
	
	public EdgeScrolling getEdgeScrolling() {
		return edgeScrolling;
	}
	
	public MinimapPanel getMinimapPanel() {
		return minimapPanel;
	}
	
	public DataViewsPanel getDataViewPanel() {
		return dataViewsPanel;
	}
	
	public MusicPanel getMusicPanel() {
		return musicPanel;
	}

	public SettingsPanel getSettingsPanel() {
		return settingsPanel;
	}

	public boolean isMainMenuPanelEnabled() {
		return mainMenuPanelEnabled;
	}
	
	public boolean isRegionalDataPanelEnabled() {
		return regionalDataPanelEnabled;
	}
	
	public boolean isWorldMapListPanelEnabled() {
		return worldMapListPanelEnabled;
	}
	
	public boolean isSettingsEnabled() {
		return settingsEnabled;
	}
	
	public boolean isSettingsKeyChangeEnabled() {
		return settingsKeyChangeEnabled;
	}
	
	public boolean isMinimapPanelEnabled() {
		return minimapPanelEnabled;
	}
	
	public boolean isDataViewsPanelEnabled() {
		return dataViewsPanelEnabled;
	}
	
	public boolean isMusicPanelEnabled() {
		return musicPanelEnabled;
	}
	
}
