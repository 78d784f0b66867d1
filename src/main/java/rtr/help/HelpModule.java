package rtr.help;

import java.util.ArrayList;
import java.util.Arrays;

import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ModuleBase;
import rtr.gui.states.PlayStateGUIController;
import rtr.gui.states.WorldMapGUIController;
import rtr.gui.states.shared.TipsPanel;
import rtr.help.tips.*;
import rtr.save.YMLDataMap;
import rtr.states.StateBase;
import rtr.system.Game;
import rtr.system.gamemodetemplates.GameModeTemplateBase.GameMode;

/**
 * Holds the help tips of the running game. Each tip watches for its own trigger and floats to
 * it on the map until clicked. Force-popup and world map tips go straight into the tips panel
 * instead. A tip handed out is completed: its name is saved so it does not come back, unless the
 * tip is flagged doNotSave. The profile decides whether tips run at all.
 */
public class HelpModule extends ModuleBase {

	private ArrayList<TipBase> activeTips = new ArrayList<TipBase>();
	private ArrayList<String> completedTips = new ArrayList<String>();

	@Override
	public void initModule(ModuleType type, StateBase state) throws SlickException {
		super.initModule(type, state);
		initLoad();
	}

	@Override
	public void resetModule() throws SlickException {
		super.resetModule();
		activeTips.clear();
		completedTips.clear();
	}

	@Override
	protected void newMainMenu() throws SlickException {

	}

	@Override
	protected void newPlay() throws SlickException {
		addPlayTips();
	}

	@Override
	protected void loadPlay() throws SlickException {
		loadRegionalSaveData();
		addPlayTips();
		if (profile.getTipsEnabled()) {
			activeTips.add(new TipRandomLoadingTip());
		}
	}

	@Override
	protected void newMapEditor() throws SlickException {

	}

	@Override
	protected void loadMapEditor() throws SlickException {

	}

	@Override
	protected void newWorldMap() throws SlickException {
		addWorldMapTips();
	}

	@Override
	protected void loadWorldMap() throws SlickException {
		loadWorldSaveData();
		addWorldMapTips();
	}

	@Override
	protected void loadRegionalSaveData() throws SlickException {
		loadCompletedTips(save.getActiveRegionalSave().getAndUnloadModuleSaveData(moduleType));
	}

	@Override
	protected void loadWorldSaveData() throws SlickException {
		loadCompletedTips(save.getActiveWorldSave().getModuleSaveData(moduleType));
	}

	private void loadCompletedTips(YMLDataMap dataMap) {
		String tips = dataMap.getOrDefault("completedTips", "");
		if (!tips.equals("")) {
			completedTips.addAll(Arrays.asList(tips.split(",")));
		}
	}

	@Override
	public YMLDataMap getRegionalSaveData() {
		return getCompletedTipsData();
	}

	/**
	 * Only the world map writes its tips: in a region the list holds the regional save's tips.
	 */
	@Override
	public YMLDataMap getWorldMapSaveData() {
		return gameMode == GameMode.WORLD_MAP ? getCompletedTipsData() : null;
	}

	private YMLDataMap getCompletedTipsData() {
		YMLDataMap dataMap = new YMLDataMap();
		dataMap.put("version", Game.getVersion());
		dataMap.put("completedTips", String.join(",", completedTips));
		return dataMap;
	}

	@Override
	public void resetWorldSaveData() throws SlickException {
		completedTips.clear();
	}

	private void addPlayTips() throws SlickException {
		if (!profile.getTipsEnabled()) {
			return;
		}
		addTip(new TipWelcomeTips());
		addTip(new TipWelcomeCamp());
		addTip(new TipSandbox());
		addTip(new TipGameSpeed());
		addTip(new TipVillageWorkersOverview());
		addTip(new TipHarvestingResources());
		addTip(new TipBuildingDamage());
		addTip(new TipBuildingPriority());
		addTip(new TipBuildingSlots());
		addTip(new TipCorruption());
		addTip(new TipCullisGate());
		addTip(new TipDecayingResources());
		addTip(new TipDestroyTerrain());
		addTip(new TipDismantle());
		addTip(new TipElders());
		addTip(new TipEnergy());
		addTip(new TipEssence());
		addTip(new TipFarming());
		addTip(new TipGhosts());
		addTip(new TipLifeExpectancy());
		addTip(new TipMating());
		addTip(new TipNoFarms());
		addTip(new TipNoHomes());
		addTip(new TipNoTowers());
		addTip(new TipNoWater());
		addTip(new TipNomad());
		addTip(new TipOverharvesting());
		addTip(new TipPregnant());
		addTip(new TipRain());
		addTip(new TipRefine());
		addTip(new TipResouceManagement());
		addTip(new TipSeasonSpring());
		addTip(new TipSeasonSummer());
		addTip(new TipSeasonAutumn());
		addTip(new TipSeasonWinter());
		addTip(new TipSnow());
		addTip(new TipSpeedControls());
		addTip(new TipTimeDusk());
		addTip(new TipTrash());
		addTip(new TipVillagerDehydration());
		addTip(new TipVillagerFreezing());
		addTip(new TipVillagerOverheating());
		addTip(new TipVillagerSleepy());
		addTip(new TipVillagerStarving());
		addTip(new TipWallAttacked());
		addTip(new TipWorkBuildings());
	}

	private void addWorldMapTips() throws SlickException {
		if (!profile.getTipsEnabled()) {
			return;
		}
		addTip(new TipWorldMapWelcome());
		addTip(new TipWorldMapMigration());
	}

	/**
	 * Tips already completed in this save are skipped. The button starts off screen, so a tip
	 * that was never drawn cannot be clicked.
	 */
	private void addTip(TipBase tip) {
		if (!completedTips.contains(tip.getTipName())) {
			tip.getTipButton().hideButton();
			activeTips.add(tip);
		}
	}

	/**
	 * Runs every tip's trigger search, movement and video loading. While the tips panel is empty,
	 * the first force-popup or world map tip whose video, if any, has loaded is moved into it.
	 */
	public void update() throws SlickException {
		for (TipBase tip : activeTips) {
			tip.updateTipConditions();
			tip.update();
			tip.loadVideo();
		}

		TipsPanel tipsPanel = getTipsPanel();
		if (tipsPanel == null || tipsPanel.getActiveTip() != null) {
			return;
		}
		for (TipBase tip : activeTips) {
			if ((tip.isForcePopup() || tip.isWorldMapTip()) && (!tip.hasVideo() || tip.isVideoLoaded())) {
				removeTip(tip);
				tipsPanel.setTip(tip);
				return;
			}
		}
	}

	private TipsPanel getTipsPanel() {
		if (Game.getCS().getGUI() instanceof PlayStateGUIController) {
			return ((PlayStateGUIController) Game.getCS().getGUI()).getTipsPanel();
		}
		if (Game.getCS().getGUI() instanceof WorldMapGUIController) {
			return ((WorldMapGUIController) Game.getCS().getGUI()).getTipsPanel();
		}
		return null;
	}

	public void render(Graphics g, Rectangle mouse, boolean debug) {
		for (TipBase tip : activeTips) {
			tip.render(g, mouse, debug);
		}
	}

	public void renderToolTip(Graphics g, Rectangle mouse) {
		for (TipBase tip : activeTips) {
			tip.renderToolTip(g, mouse);
		}
	}

	/**
	 * The first active tip whose button is under the mouse, or null.
	 */
	public TipBase getIntersectingTip(Rectangle mouse) {
		for (TipBase tip : activeTips) {
			if (tip.getTipButton().intersects(mouse)) {
				return tip;
			}
		}
		return null;
	}

	/**
	 * Takes the tip off the map and marks it completed, unless it is flagged doNotSave.
	 */
	public void removeTip(TipBase tip) {
		activeTips.remove(tip);
		if (!tip.doNotSave()) {
			completedTips.add(tip.getTipName());
		}
	}

	public ArrayList<TipBase> getActiveTips() {
		return activeTips;
	}
}
