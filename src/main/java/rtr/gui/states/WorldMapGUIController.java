/*
 * Builds and drives the world-map screen's panels. The constructor creates every panel with one
 * shared WorldMapGUIData and registers each in allPanelsArray, for the per-frame loops, and in
 * allPanelsMap under its GUIPanel key. Four flags track the open modal tab. Each open method runs
 * closeAll before setting its flag, so at most one flag is true, and render() reads the flags to
 * pick which panels draw.
 */
package rtr.gui.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.gui.states.shared.DebugData;
import rtr.gui.states.shared.EdgeScrolling;
import rtr.gui.states.shared.TipsPanel;
import rtr.gui.states.worldmap.ChestOpenPanel;
import rtr.gui.states.worldmap.DoomWorldPanel;
import rtr.gui.states.worldmap.GameModeConfigPanel;
import rtr.gui.states.worldmap.GameModeSelectPanel;
import rtr.gui.states.worldmap.GoalClaimPanel;
import rtr.gui.states.worldmap.GoalsPanel;
import rtr.gui.states.worldmap.MapSelectPanel;
import rtr.gui.states.worldmap.MobOverlay;
import rtr.gui.states.worldmap.PerksPanel;
import rtr.gui.states.worldmap.RewardChestPanel;
import rtr.gui.states.worldmap.SystemPanel;
import rtr.gui.states.worldmap.WorldMap;

public class WorldMapGUIController extends GUIControllerBase {
	private WorldMapGUIData guiData;
	
	private DoomWorldPanel doomWorldPanel;
	private GameModeConfigPanel gameModeConfigPanel;
	private GameModeSelectPanel gameModeSelectPanel;
	private MapSelectPanel mapSelectPanel;
	private MobOverlay mobOverlay;
	private RewardChestPanel rewardChestPanel;
	private ChestOpenPanel chestOpenPanel;
	private SystemPanel systemPanel;
	private GoalsPanel goalsPanel;
	private GoalClaimPanel goalClaimPanel;
	private PerksPanel perksPanel;
	private WorldMap worldMap;
	private EdgeScrolling edgeScrolling;
	private DebugData debugData;
	private TipsPanel tipsPanel;
	
	/**
	 * While the config or select tab is open, render() skips the reward chest, system, goals,
	 * perks and tips panels.
	 */
	private boolean gameModeConfigPanelEnabled;
	private boolean gameModeSelectOverlayPanelEnabled;
	private boolean doomWorldPanelEnabled;
	private boolean mapSelectPanelEnabled;
	
	public WorldMapGUIController(Graphics g, GameContainer gc, Rectangle mouse) throws SlickException{
		guiData = new WorldMapGUIData();
		
		// Panels enter allPanelsArray in construction order, which is the order the hide, tool tip
		// and mask loops visit them.
		doomWorldPanel = new DoomWorldPanel(this, guiData, g, gc, mouse);
		allPanelsArray.add(doomWorldPanel);
		allPanelsMap.put(GUIPanel.WORLD_MAP_DOOM_WORLD_PANEL, doomWorldPanel);
		
		gameModeConfigPanel = new GameModeConfigPanel(this, guiData, g, gc, mouse);
		allPanelsArray.add(gameModeConfigPanel);
		allPanelsMap.put(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, gameModeConfigPanel);
		
		gameModeSelectPanel = new GameModeSelectPanel(this, guiData, g, gc, mouse);
		allPanelsArray.add(gameModeSelectPanel);
		allPanelsMap.put(GUIPanel.WORLD_MAP_GAME_MODE_SELECT_PANEL, gameModeSelectPanel);
		
		mapSelectPanel = new MapSelectPanel(this, guiData, g, gc, mouse);
		allPanelsArray.add(mapSelectPanel);
		allPanelsMap.put(GUIPanel.WORLD_MAP_MAP_SELECT_PANEL, mapSelectPanel);
		
		mobOverlay = new MobOverlay(this, guiData, g, gc, mouse);
		allPanelsArray.add(mobOverlay);
		allPanelsMap.put(GUIPanel.WORLD_MAP_MOB_OVERLAY, mobOverlay);
		
		rewardChestPanel = new RewardChestPanel(this, guiData, g, gc, mouse);
		allPanelsArray.add(rewardChestPanel);
		allPanelsMap.put(GUIPanel.WORLD_MAP_REWARD_CHEST_PANEL, rewardChestPanel);
		
		chestOpenPanel = new ChestOpenPanel(this, guiData, g, gc, mouse);
		allPanelsArray.add(chestOpenPanel);
		allPanelsMap.put(GUIPanel.WORLD_MAP_CHEST_OPEN_PANEL, chestOpenPanel);
		
		systemPanel = new SystemPanel(this, guiData, g, gc, mouse);
		allPanelsArray.add(systemPanel);
		allPanelsMap.put(GUIPanel.WORLD_MAP_SYSTEM_PANEL, systemPanel);
		
		goalsPanel = new GoalsPanel(this, guiData, g, gc, mouse);
		allPanelsArray.add(goalsPanel);
		allPanelsMap.put(GUIPanel.WORLD_MAP_GOALS_PANEL, goalsPanel);
		
		goalClaimPanel = new GoalClaimPanel(this, guiData, g, gc, mouse);
		allPanelsArray.add(goalClaimPanel);
		allPanelsMap.put(GUIPanel.WORLD_MAP_GOAL_CLAIM_PANEL, goalClaimPanel);
		
		perksPanel = new PerksPanel(this, guiData, g, gc, mouse);
		allPanelsArray.add(perksPanel);
		allPanelsMap.put(GUIPanel.WORLD_MAP_PERKS_PANEL, perksPanel);
		
		worldMap = new WorldMap(this, guiData, g, gc, mouse);
		allPanelsArray.add(worldMap);
		allPanelsMap.put(GUIPanel.WORLD_MAP, worldMap);
		
		// EdgeScrolling, DebugData and TipsPanel are shared panels, built here with the world-map
		// controller and data.
		edgeScrolling = new EdgeScrolling(this, guiData, g, gc, mouse);
		allPanelsArray.add(edgeScrolling);
		allPanelsMap.put(GUIPanel.SHARED_EDGE_SCROLLING, edgeScrolling);
		
		debugData = new DebugData(this, guiData, g, gc, mouse);
		allPanelsArray.add(debugData);
		allPanelsMap.put(GUIPanel.SHARED_DEBUG_DATA, debugData);
		
		tipsPanel = new TipsPanel(this, guiData, g, gc, mouse);
		allPanelsArray.add(tipsPanel);
		allPanelsMap.put(GUIPanel.SHARED_TIPS_PANEL, tipsPanel);
	}
	
	public void render()throws SlickException{
		//hide all buttons and masks
		for(GUIPanelBase g : allPanelsArray){
			// Hiding first means a panel skipped this frame keeps no live buttons or masks. This
			// also runs when hideGUI is set, so a hidden GUI leaves nothing clickable.
			g.hideButtonsAndMasks();
		}
		
		if(hideGUI)
			return;
		
		// Edge scrolling draws whenever the GUI is shown, whatever tab is open.
		edgeScrolling.render(debug);
		
		if(gameModeSelectOverlayPanelEnabled == false && gameModeConfigPanelEnabled == false){
			rewardChestPanel.render(debug);
			systemPanel.render(debug);
			goalsPanel.render(debug);
			perksPanel.render(debug);
		}
		
		// The goal claim and chest open views draw whenever something is selected in them,
		// independent of the tab flags.
		if(goalClaimPanel.getSelectedGoalButton() != null)
			goalClaimPanel.render(debug);
		
		if(chestOpenPanel.getSelectedChest() != null)
			chestOpenPanel.render(debug);

		// Panels drawn later appear on top, so the modal tabs cover the panels drawn before them.
		if(doomWorldPanelEnabled == true)
			doomWorldPanel.render(debug);
		
		if(mapSelectPanelEnabled == true)
			mapSelectPanel.render(debug);
		
		if(gameModeConfigPanelEnabled == true)
			gameModeConfigPanel.render(debug);
		
		if(gameModeSelectOverlayPanelEnabled == true)
			gameModeSelectPanel.render(debug);
		
		if(gameModeSelectOverlayPanelEnabled == false && gameModeConfigPanelEnabled == false)
			tipsPanel.render(debug);

		//render tool tips
		for(GUIPanelBase g : allPanelsArray){
			// Tool tips are drawn after every panel so that no panel covers them.
			g.renderDescriptionToolTip();
		}
		
		//render masks
		if(debug){
			// Masks and debug data draw only in debug mode, and they draw after the tool tips.
			for(GUIPanelBase g : allPanelsArray){
				g.renderMasks();
			}
			
			debugData.render(65, 30);
		}
	}

	@Override
	public void update()throws SlickException{
		super.update();
	}
	
	public void resetGUI(){
		closeAll();
		
		worldMap.deselectAllWorldMap();
	}
	
	/**
	 * This opens rather than toggles: a second call runs closeAll again, clearing selections, and
	 * the tab stays open.
	 */
	public void toggleGameModeConfigPanel(){
		closeAll();
		
		gameModeConfigPanelEnabled = true;
	}
	
	public void toggleGameModeSelectOverlayPanel(){
		closeAll();
		
		gameModeSelectOverlayPanelEnabled = true;
	}
	
	/**
	 * This is the only opener that closes on a second call. In both cases closeAll clears all
	 * flags and selections first.
	 */
	public void toggleDoomWorldPanel(){
		if(doomWorldPanelEnabled == true){
			closeAll();
			return;
		}
		
		closeAll();
		
		doomWorldPanelEnabled = true;
	}
	
	public void toggleMapSelectPanel(){
		closeAll();
		
		mapSelectPanelEnabled = true;
	}
	
	public void closeAll(){
		gameModeConfigPanelEnabled = false;
		gameModeSelectOverlayPanelEnabled = false;
		doomWorldPanelEnabled = false;
		mapSelectPanelEnabled = false;
		
		deselectAll();
		
		// Guards against closeAll running before the constructor has assigned worldMap.
		if(worldMap != null)
			worldMap.deselectAllWorldMap();
	}
	
	/**
	 * True when no modal tab is open. The goal claim and chest open views do not count as tabs.
	 */
	public boolean isTabsClosed(){
		if(	gameModeConfigPanelEnabled == false &&
			gameModeSelectOverlayPanelEnabled == false &&
			doomWorldPanelEnabled == false &&
			mapSelectPanelEnabled == false)
				return true;
		
		return false;
	}
	
	public WorldMapGUIData getGUIData(){
		return guiData;
	}

	public DoomWorldPanel getDoomWorldPanel() {
		return doomWorldPanel;
	}

	public GameModeConfigPanel getGameModeConfigPanel() {
		return gameModeConfigPanel;
	}

	public GameModeSelectPanel getGameModeSelectPanel() {
		return gameModeSelectPanel;
	}

	public MapSelectPanel getMapSelectPanel() {
		return mapSelectPanel;
	}

	public MobOverlay getMobOverlay() {
		return mobOverlay;
	}

	public RewardChestPanel getRewardChestPanel() {
		return rewardChestPanel;
	}

	public ChestOpenPanel getChestOpenPanel() {
		return chestOpenPanel;
	}

	public SystemPanel getSystemPanel() {
		return systemPanel;
	}

	public GoalsPanel getGoalsPanel() {
		return goalsPanel;
	}

	public GoalClaimPanel getGoalClaimPanel() {
		return goalClaimPanel;
	}

	public PerksPanel getPerksPanel() {
		return perksPanel;
	}

	public WorldMap getWorldMap() {
		return worldMap;
	}

	public EdgeScrolling getEdgeScrolling() {
		return edgeScrolling;
	}

	public TipsPanel getTipsPanel() {
		return tipsPanel;
	}

	public boolean isGameModeConfigPanelEnabled() {
		return gameModeConfigPanelEnabled;
	}

	public boolean isGameModeSelectOverlayPanelEnabled() {
		return gameModeSelectOverlayPanelEnabled;
	}

	public boolean isDoomWorldPanelEnabled() {
		return doomWorldPanelEnabled;
	}

	public boolean isMapSelectPanelEnabled() {
		return mapSelectPanelEnabled;
	}
	
	
}
