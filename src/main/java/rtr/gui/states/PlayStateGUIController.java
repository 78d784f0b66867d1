/*
 * Builds and runs the play-state interface. The constructor creates every panel once, gives each
 * the same PlayStateGUIData, and registers it both in the inherited list and in the map keyed by
 * GUIPanel. Each frame, render hides all buttons and masks, then draws either the pause view or
 * the full layout back to front, with boolean flags deciding which optional panels appear. The
 * toggle methods keep the side panels exclusive: opening one through its toggle first clears the
 * others with closeTopPanels. The selection methods switch between the console, object and mob
 * panels through closeBottomPanels, and update refreshes the shared data after the base update.
 */
package rtr.gui.states;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ModuleBase;
import rtr.SettingsParser;
import rtr.font.FontModule;
import rtr.font.Text;
import rtr.gui.states.playstate.BuildingListPanel;
import rtr.gui.states.playstate.CastlePanel;
import rtr.gui.states.playstate.ConsolePanel;
import rtr.gui.states.playstate.HarvestAndTerrainBar;
import rtr.gui.states.playstate.LeftJobDescriptionPanel;
import rtr.gui.states.playstate.LeftMigrationDescriptionPanel;
import rtr.gui.states.playstate.LeftPanel;
import rtr.gui.states.playstate.MainMenuPanel;
import rtr.gui.states.playstate.Overlay;
import rtr.gui.states.playstate.PauseBanner;
import rtr.gui.states.playstate.PopulationListPanel;
import rtr.gui.states.playstate.PopulationTotalsPanel;
import rtr.gui.states.playstate.PositionArrows;
import rtr.gui.states.playstate.ProblemPanel;
import rtr.gui.states.playstate.ResourceAndInfluenceBar;
import rtr.gui.states.playstate.ResourceListPanel;
import rtr.gui.states.playstate.RightPanel;
import rtr.gui.states.playstate.SelectedMobPanel;
import rtr.gui.states.playstate.SelectedObjectPanel;
import rtr.gui.states.playstate.SelectedObjectUpgradePanel;
import rtr.gui.states.playstate.SpellBar;
import rtr.gui.states.playstate.SpellSelectPanel;
import rtr.gui.states.playstate.StatisticsPanel;
import rtr.gui.states.playstate.SystemAndDataBar;
import rtr.gui.states.playstate.ToolsBar;
import rtr.gui.states.playstate.VillageEfficiencyPanel;
import rtr.gui.states.playstate.WeatherPanel;
import rtr.gui.states.playstate.YouLosePanel;
import rtr.gui.states.shared.DataViewsPanel;
import rtr.gui.states.shared.DebugData;
import rtr.gui.states.shared.EdgeScrolling;
import rtr.gui.states.shared.MinimapPanel;
import rtr.gui.states.shared.MusicPanel;
import rtr.gui.states.shared.RightObjectDescriptionPanel;
import rtr.gui.states.shared.SettingsPanel;
import rtr.gui.states.shared.TipsPanel;
import rtr.map.MapModule;
import rtr.map.MapTilesLoader;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.states.StateBase;
import rtr.system.ScaleControl;

public class PlayStateGUIController extends GUIControllerBase {

    /**
     * Looked up from the StateBase module registry when the field is initialised, so the FONT
     * module must already be registered before this controller is built. In this class it is used
     * only to draw the two banner messages near the end of render.
     */
    private FontModule font = (FontModule) StateBase.getModule(ModuleBase.ModuleType.FONT);
    /**
     * One data object shared by every panel built in the constructor. The selection methods write
     * the selected mob or object into it, and update refreshes it once per tick, so all panels
     * read the same state.
     */
    private PlayStateGUIData guiData;

    private Overlay overlay;
    private PauseBanner pauseBanner;
    private BuildingListPanel buildingListPanel;
    private ResourceListPanel resourceListPanel;
    private CastlePanel castlePanel;
    private ConsolePanel consolePanel;
    private HarvestAndTerrainBar harvestAndTerrainBar;
    private LeftJobDescriptionPanel leftJobDescriptionPanel;
    private LeftMigrationDescriptionPanel leftMigrationDescriptionPanel;
    private LeftPanel leftPanel;
    private MainMenuPanel mainMenuPanel;
    private PopulationListPanel populationListPanel;
    private PopulationTotalsPanel populationTotalsPanel;
    private PositionArrows positionArrows;
    private ProblemPanel problemPanel;
    private ResourceAndInfluenceBar resourceAndInfluenceBar;
    private RightPanel rightPanel;
    private SelectedMobPanel selectedMobPanel;
    private SelectedObjectPanel selectedObjectPanel;
    /**
     * Three instances of the same class that differ only in their GUIPanel key (UPGRADE_PANEL_1 to
     * _3) and their getter. None of them is drawn directly in render. They still take part in the
     * loops over allPanelsArray for hiding, tooltips and debug masks.
     */
    private SelectedObjectUpgradePanel selectedObjectUpgradePanel1;
    private SelectedObjectUpgradePanel selectedObjectUpgradePanel2;
    private SelectedObjectUpgradePanel selectedObjectUpgradePanel3;
    private SpellBar spellBar;
    private SpellSelectPanel spellSelectPanel;
    private SystemAndDataBar systemAndDataBar;
    private ToolsBar toolsBar;
    private VillageEfficiencyPanel villageEfficiencyPanel;
    private WeatherPanel weatherPanel;
    private YouLosePanel youLosePanel;
    
    /**
     * Grouped as a left panel. Outside the pause view it is drawn only while
     * statisticsPanelEnabled is set, but the pause view draws it unconditionally.
     */
    private StatisticsPanel statisticsPanel;
    private DataViewsPanel dataViewsPanel;
    private EdgeScrolling edgeScrolling;
    private MinimapPanel minimapPanel;
    private MusicPanel musicPanel;
    private RightObjectDescriptionPanel rightObjectDescriptionPanel;
    private SettingsPanel settingsPanel;

    /**
     * Drawn only when the inherited debug flag is on, at a fixed position after all masks.
     */
    private DebugData debugData;
    private TipsPanel tipsPanel;

    /**
     * Per-frame visibility flags read by render. Those cleared by closeTopPanels behave as one
     * exclusive group of side panels. consolePanelEnabled, objectPanelEnabled and mobPanelEnabled
     * form the bottom group cleared by closeBottomPanels. Every flag starts false except the two
     * set at the end of the constructor.
     */
    private boolean consolePanelEnabled;
    private boolean objectPanelEnabled;
    private boolean mobPanelEnabled;
    private boolean castlePanelEnabled;
    private boolean spellSelectPanelEnabled;
    private boolean mainMenuPanelEnabled;
    /**
     * Name kept as written, with the doubled "Panel"; its toggle and getter use the same spelling.
     */
    private boolean problemPanelPanelEnabled;
    private boolean buildingListPanelEnabled;
    private boolean resourceListPanelEnabled;
    private boolean populationListPanelEnabled;
    private boolean villageEfficiencyPanelEnabled;
    private boolean jobDescriptionTabJob;
    private boolean youLosePanelEnabled;
    private boolean settingsEnabled;
    private boolean settingsKeyChangeEnabled;
    private boolean minimapPanelEnabled;
    private boolean statisticsPanelEnabled;
    private boolean dataViewsPanelEnabled;
    private boolean musicPanelEnabled;

    /**
     * Each panel receives this controller, the shared guiData, and the Slick graphics, container
     * and mouse rectangle. The order of the add calls fixes the order in which render's loops
     * visit panels for hiding buttons, drawing description tooltips and drawing debug masks. A
     * SlickException thrown by any panel constructor aborts the whole controller.
     */
    public PlayStateGUIController(Graphics g, GameContainer gc, Rectangle mouse) throws SlickException {

        // Must be created before any panel, because every panel constructor below is handed this
        // reference.
        guiData = new PlayStateGUIData();

        // top panels

        overlay = new Overlay(this, guiData, g, gc, mouse);
        // Every panel goes into both collections. The list drives the loops in render over all
        // panels, whether or not they are visible. The map lets the base class or callers find a
        // panel by its GUIPanel key.
        allPanelsArray.add(overlay);
        allPanelsMap.put(GUIPanel.PLAY_STATE_OVERLAY, overlay);

        pauseBanner = new PauseBanner(this, guiData, g, gc, mouse);
        allPanelsArray.add(pauseBanner);
        allPanelsMap.put(GUIPanel.PLAY_STATE_PAUSE_BANNER, pauseBanner);

        buildingListPanel = new BuildingListPanel(this, guiData, g, gc, mouse);
        allPanelsArray.add(buildingListPanel);
        allPanelsMap.put(GUIPanel.PLAY_STATE_BUILDING_LIST_PANEL, buildingListPanel);

        resourceListPanel = new ResourceListPanel(this, guiData, g, gc, mouse);
        allPanelsArray.add(resourceListPanel);
        allPanelsMap.put(GUIPanel.PLAY_STATE_RESOURCE_LIST_PANEL, resourceListPanel);

        castlePanel = new CastlePanel(this, guiData, g, gc, mouse);
        allPanelsArray.add(castlePanel);
        allPanelsMap.put(GUIPanel.PLAY_STATE_CASTLE_PANEL, castlePanel);

        consolePanel = new ConsolePanel(this, guiData, g, gc, mouse);
        allPanelsArray.add(consolePanel);
        allPanelsMap.put(GUIPanel.PLAY_STATE_CONSOLE_PANEL, consolePanel);

        harvestAndTerrainBar = new HarvestAndTerrainBar(this, guiData, g, gc, mouse);
        allPanelsArray.add(harvestAndTerrainBar);
        allPanelsMap.put(GUIPanel.PLAY_STATE_HARVEST_AND_TERRAIN_BAR, harvestAndTerrainBar);

        leftJobDescriptionPanel = new LeftJobDescriptionPanel(this, guiData, g, gc, mouse);
        allPanelsArray.add(leftJobDescriptionPanel);
        allPanelsMap.put(GUIPanel.PLAY_STATE_LEFT_JOB_DESCRIPTION_PANEL, leftJobDescriptionPanel);

        leftMigrationDescriptionPanel = new LeftMigrationDescriptionPanel(this, guiData, g, gc, mouse);
        allPanelsArray.add(leftMigrationDescriptionPanel);
        allPanelsMap.put(GUIPanel.PLAY_STATE_LEFT_MIGRATION_DESCRIPTION_PANEL, leftMigrationDescriptionPanel);

        leftPanel = new LeftPanel(this, guiData, g, gc, mouse);
        allPanelsArray.add(leftPanel);
        allPanelsMap.put(GUIPanel.PLAY_STATE_LEFT_PANEL, leftPanel);

        mainMenuPanel = new MainMenuPanel(this, guiData, g, gc, mouse);
        allPanelsArray.add(mainMenuPanel);
        allPanelsMap.put(GUIPanel.PLAY_STATE_MAIN_MENU_PANEL, mainMenuPanel);

        populationListPanel = new PopulationListPanel(this, guiData, g, gc, mouse);
        allPanelsArray.add(populationListPanel);
        allPanelsMap.put(GUIPanel.PLAY_STATE_POPULATION_LIST_PANEL, populationListPanel);

        populationTotalsPanel = new PopulationTotalsPanel(this, guiData, g, gc, mouse);
        allPanelsArray.add(populationTotalsPanel);
        allPanelsMap.put(GUIPanel.PLAY_STATE_POPULATION_TOTAL_PANEL, populationTotalsPanel);

        positionArrows = new PositionArrows(this, guiData, g, gc, mouse);
        allPanelsArray.add(positionArrows);
        allPanelsMap.put(GUIPanel.PLAY_STATE_POSITION_ARROWS, positionArrows);

        problemPanel = new ProblemPanel(this, guiData, g, gc, mouse);
        allPanelsArray.add(problemPanel);
        allPanelsMap.put(GUIPanel.PLAY_STATE_PROBLEM_PANEL, problemPanel);

        resourceAndInfluenceBar = new ResourceAndInfluenceBar(this, guiData, g, gc, mouse);
        allPanelsArray.add(resourceAndInfluenceBar);
        allPanelsMap.put(GUIPanel.PLAY_STATE_RESOURCE_AND_INFLUENCE_BAR, resourceAndInfluenceBar);

        rightPanel = new RightPanel(this, guiData, g, gc, mouse);
        allPanelsArray.add(rightPanel);
        allPanelsMap.put(GUIPanel.PLAY_STATE_RIGHT_PANEL, rightPanel);

        selectedMobPanel = new SelectedMobPanel(this, guiData, g, gc, mouse);
        allPanelsArray.add(selectedMobPanel);
        allPanelsMap.put(GUIPanel.PLAY_STATE_SELECTED_MOB_PANEL, selectedMobPanel);

        selectedObjectPanel = new SelectedObjectPanel(this, guiData, g, gc, mouse);
        allPanelsArray.add(selectedObjectPanel);
        allPanelsMap.put(GUIPanel.PLAY_STATE_SELECTED_OBJECT_PANEL, selectedObjectPanel);

        // Same class three times; only the map key tells them apart, so a lookup by
        // PLAY_STATE_SELECTED_OBJECT_UPGRADE_PANEL_2 returns the second instance.
        selectedObjectUpgradePanel1 = new SelectedObjectUpgradePanel(this, guiData, g, gc, mouse);
        allPanelsArray.add(selectedObjectUpgradePanel1);
        allPanelsMap.put(GUIPanel.PLAY_STATE_SELECTED_OBJECT_UPGRADE_PANEL_1, selectedObjectUpgradePanel1);

        selectedObjectUpgradePanel2 = new SelectedObjectUpgradePanel(this, guiData, g, gc, mouse);
        allPanelsArray.add(selectedObjectUpgradePanel2);
        allPanelsMap.put(GUIPanel.PLAY_STATE_SELECTED_OBJECT_UPGRADE_PANEL_2, selectedObjectUpgradePanel2);

        selectedObjectUpgradePanel3 = new SelectedObjectUpgradePanel(this, guiData, g, gc, mouse);
        allPanelsArray.add(selectedObjectUpgradePanel3);
        allPanelsMap.put(GUIPanel.PLAY_STATE_SELECTED_OBJECT_UPGRADE_PANEL_3, selectedObjectUpgradePanel3);

        spellBar = new SpellBar(this, guiData, g, gc, mouse);
        allPanelsArray.add(spellBar);
        allPanelsMap.put(GUIPanel.PLAY_STATE_SPELL_BAR, spellBar);

        spellSelectPanel = new SpellSelectPanel(this, guiData, g, gc, mouse);
        allPanelsArray.add(spellSelectPanel);
        allPanelsMap.put(GUIPanel.PLAY_STATE_SPELL_SELECT_PANEL, spellSelectPanel);

        systemAndDataBar = new SystemAndDataBar(this, guiData, g, gc, mouse);
        allPanelsArray.add(systemAndDataBar);
        allPanelsMap.put(GUIPanel.PLAY_STATE_SYSTEM_AND_DATA_BAR, systemAndDataBar);

        toolsBar = new ToolsBar(this, guiData, g, gc, mouse);
        allPanelsArray.add(toolsBar);
        allPanelsMap.put(GUIPanel.PLAY_STATE_TOOLS_BAR, toolsBar);

        villageEfficiencyPanel = new VillageEfficiencyPanel(this, guiData, g, gc, mouse);
        allPanelsArray.add(villageEfficiencyPanel);
        allPanelsMap.put(GUIPanel.PLAY_STATE_VILLAGE_EFFICIENCY_PANEL, villageEfficiencyPanel);

        weatherPanel = new WeatherPanel(this, guiData, g, gc, mouse);
        allPanelsArray.add(weatherPanel);
        allPanelsMap.put(GUIPanel.PLAY_STATE_WEATHER_PANEL, weatherPanel);

        youLosePanel = new YouLosePanel(this, guiData, g, gc, mouse);
        allPanelsArray.add(youLosePanel);
        allPanelsMap.put(GUIPanel.PLAY_STATE_YOU_LOSE_PANEL, youLosePanel);
        
        // left panels
        
        statisticsPanel = new StatisticsPanel(this, guiData, g, gc, mouse);
        // Registered like the others; the comment groups only reflect where a panel sits on screen
        // and change nothing in code.
        allPanelsArray.add(statisticsPanel);
        allPanelsMap.put(GUIPanel.PLAY_STATE_STATISTICS_PANEL, statisticsPanel);

        // right panels
        
        dataViewsPanel = new DataViewsPanel(this, guiData, g, gc, mouse);
        allPanelsArray.add(dataViewsPanel);
        // Shared-package panels use SHARED_ keys rather than PLAY_STATE_ keys in the map.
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

        // other panels

        debugData = new DebugData(this, guiData, g, gc, mouse);
        allPanelsArray.add(debugData);
        // DebugData is registered in the list too, so its buttons are hidden each frame and its
        // masks are drawn with the rest in debug mode.
        allPanelsMap.put(GUIPanel.SHARED_DEBUG_DATA, debugData);

        tipsPanel = new TipsPanel(this, guiData, g, gc, mouse);
        allPanelsArray.add(tipsPanel);
        allPanelsMap.put(GUIPanel.SHARED_TIPS_PANEL, tipsPanel);

        // enable default panels

        consolePanelEnabled = true;
        // Only the console and castle panels start visible. Every other flag keeps Java's default
        // of false until a toggle or selection method sets it.
        castlePanelEnabled = true;
    }

    /**
     * Draws one frame. The existing hide loop clears every panel's buttons and masks first, so
     * only panels that render this frame show them again. The annotation silences warnings about
     * reaching static members through an instance expression within this method.
     */
    @SuppressWarnings("static-access")
    public void render(boolean gamePaused) throws SlickException {
        // hide for next frame
        for (GUIPanelBase g : allPanelsArray)
            g.hideButtonsAndMasks();

        // Fetched each frame only to ask whether the map is lost.
        MapModule map = (MapModule) StateBase.getModule(ModuleBase.ModuleType.MAP);

        // Example: paused with the map not lost takes the pause view and returns. Paused with the
        // map lost skips this branch, so the normal layout, including the lose panel when its flag
        // is set, still draws while paused.
        if (gamePaused && !map.isMapLost()) {
            // An active tip replaces the whole pause view; only the tips panel and its tooltip
            // draw.
            if (tipsPanel.getActiveTip() == null) {
                pauseBanner.render(debug);

                // While settings are open during pause, the weather, statistics and main menu
                // panels are left out so the settings panel stands alone under the banner.
                if (settingsEnabled)
                    settingsPanel.render(debug);
                else {
                    weatherPanel.render(gamePaused, debug);
                    statisticsPanel.render(gamePaused, debug);
                    mainMenuPanel.render(gamePaused, debug);
                }
            }
            else {
                tipsPanel.render(debug);
                tipsPanel.renderDescriptionToolTip();
            }

            // The early return keeps the normal layout, tooltips, banners and debug masks from
            // drawing underneath the pause view.
            return;
        }
        else if (hideGUI) {
            // The inherited hideGUI flag suppresses everything after the hide loop, including
            // tooltips, banner messages and debug masks.
            return;
        }

        // draw top panels

        edgeScrolling.render(debug);
        // The drawing order is the stacking order: each render call paints over earlier ones.
        // Moving a call up or down changes which panel appears on top.
        overlay.render(debug);
        populationTotalsPanel.render(debug);
        resourceAndInfluenceBar.render(debug);
        weatherPanel.render(gamePaused, debug);
        spellBar.render(debug);
        systemAndDataBar.render(debug);
        leftPanel.render(debug);
        rightPanel.render(debug);
        harvestAndTerrainBar.render(debug);

        // The bottom group. The selection methods keep normally one of console, object or mob
        // enabled, but each is checked separately here.
        if (consolePanelEnabled)
            consolePanel.render(debug);

        if (objectPanelEnabled)
            selectedObjectPanel.render(debug);

        if (mobPanelEnabled)
            selectedMobPanel.render(debug);

        // The tools bar is drawn after the bottom panels, so it overlays them where they overlap.
        toolsBar.render(debug);

        // Three conditions must all hold: no active tip, the flag still set, and objectCount for
        // CASTLE_1 equal to zero. Example: with one castle tile counted, the panel stays hidden
        // even though castlePanelEnabled is true.
        if (tipsPanel.getActiveTip() == null && castlePanelEnabled)
            if (object.objectCount(MapTilesLoader.TileSet.CASTLE_1) == 0)
                castlePanel.render(debug);

        // draw side panels

        if (spellSelectPanelEnabled)
            spellSelectPanel.render(debug);

        // Side panels come after the bars, so an open side panel covers them. The toggles normally
        // leave at most one of these flags set.
        if (mainMenuPanelEnabled)
            mainMenuPanel.render(gamePaused, debug);

        if (settingsEnabled)
            settingsPanel.render(debug);

        // Drawn after the settings panel. Opening key change through its toggle runs
        // closeTopPanels, which clears settingsEnabled, so the two normally do not appear
        // together.
        if (settingsKeyChangeEnabled)
            settingsPanel.renderKeyChange(debug);
        
        if (minimapPanelEnabled)
            minimapPanel.render(debug);
        
        if (dataViewsPanelEnabled)
            dataViewsPanel.render(debug);
        
        // Unlike the pause view, here the statistics panel needs its flag.
        if (statisticsPanelEnabled)
            statisticsPanel.render(gamePaused, debug);
        
        if (problemPanelPanelEnabled)
            problemPanel.render(debug);
        
        if (buildingListPanelEnabled)
            buildingListPanel.render(debug);
        
        if (resourceListPanelEnabled)
            resourceListPanel.render(debug);

        if (populationListPanelEnabled)
            populationListPanel.render(debug);
        
        if (villageEfficiencyPanelEnabled)
            villageEfficiencyPanel.render(debug);
        
        if (musicPanelEnabled)
            musicPanel.render(debug);
        
        // description panels

        if (leftJobDescriptionPanel.getHighlightedJob() != null)
            leftJobDescriptionPanel.render(debug);

        // Description panels draw only while something is highlighted (non-null). Their place
        // after the side panels puts them on top of those.
        if (leftMigrationDescriptionPanel.getHighlightedRegion() != null)
            leftMigrationDescriptionPanel.render(debug);

        // Checked independently of the two left description panels, so a left and a right
        // description can show in the same frame.
        if (rightObjectDescriptionPanel.getHighlightedObject() != null)
            rightObjectDescriptionPanel.render(debug);
        
        // lose panel

        if (youLosePanelEnabled)
            youLosePanel.render(debug);

        // render tooltips
        
        overlay.renderToolTip(debug);
        
        // Runs after every panel and the lose panel, so description tooltips sit above all of
        // them. It visits every registered panel, including ones not drawn this frame, so each
        // panel's own renderDescriptionToolTip must decide whether it has anything to show.
        for (GUIPanelBase g : allPanelsArray)
            g.renderDescriptionToolTip();

        // draw position arrows

        positionArrows.render(debug);

        // banner messages
        
        if (SettingsParser.canUseBannerMessage()) {
            // A fresh Graphics instance is used only to fill the translucent boxes; the text goes
            // through the font module.
            Graphics g = new Graphics();

            // Each message is handled on its own, so either, both or neither can show; a message
            // equal to the empty string is skipped.
            if (!SettingsParser.getBannerMessage1().equals("")) {
                // Black with an alpha of 100 on Slick's 0-255 scale, so the box is translucent.
                g.setColor(new Color(0, 0, 0, 100));

                // The width gets 32 extra pixels so the box extends 16 past the text on each side.
                // Example: text 200 wide gives a box 232 wide whose left edge is 116 left of the
                // interface centre.
                int fontWidth = Text.getWidth(SettingsParser.getBannerMessage1(), Text.FontType.HEADER, 6) + 32;
                int fontHeight = Text.getHeight(SettingsParser.getBannerMessage1(), Text.FontType.HEADER, 6);

                // Centred horizontally on the interface width. The top sits at spellBar.getY() +
                // 63, two pixels above the text's y of +65, so the banner follows the spell bar if
                // it moves.
                g.fillRect(ScaleControl.getInterfaceWidth() / 2 - fontWidth / 2,
                           spellBar.getY() + 63,
                           fontWidth,
                           fontHeight);

                // The x passed is the interface centre, matching the box centred above.
                font.drawString(ScaleControl.getInterfaceWidth() / 2,
                                spellBar.getY() + 65,
                                SettingsParser.getBannerMessage1(),
                                Text.FontType.HEADER,
                                6, true);
            }

            // The second message is laid out like the first but 48 pixels lower (box at +111
            // instead of +63). Its text starts one pixel below the box top rather than two.
            if (!SettingsParser.getBannerMessage2().equals("")) {
                g.setColor(new Color(0, 0, 0, 100));

                int fontWidth = Text.getWidth(SettingsParser.getBannerMessage2(), Text.FontType.HEADER, 6) + 32;
                int fontHeight = Text.getHeight(SettingsParser.getBannerMessage2(), Text.FontType.HEADER, 6);

                g.fillRect(ScaleControl.getInterfaceWidth() / 2 - fontWidth / 2,
                           spellBar.getY() + 111,
                           fontWidth,
                           fontHeight);

                font.drawString(ScaleControl.getInterfaceWidth() / 2,
                                spellBar.getY() + 112,
                                SettingsParser.getBannerMessage2(),
                                Text.FontType.HEADER,
                                6, true);

            }
        }

        // render mask layers
        
        if (debug) {
            // In debug mode every registered panel's masks are drawn after everything else, so
            // they stay visible over all panels and tooltips.
            for (GUIPanelBase g : allPanelsArray)
                g.renderMasks();

            // Fixed position, drawn last so it sits above the masks.
            debugData.render(65, 30);
        }
    }

    /**
     * The base update runs first, then the shared data is refreshed, so panels see data updated in
     * this tick on the next render.
     */
    @Override
    public void update() throws SlickException {
        super.update();

        guiData.update();
    }

    /**
     * Clears any selected object first, so guiData never holds both kinds of selection.
     * closeBottomPanels must run before the flag is set, because it clears mobPanelEnabled along
     * with the console and object flags.
     */
    public void setSelectedMob(MobBase mob) {
        guiData.setSelectedObject(null);
        guiData.setSelectedMob(mob);
        closeBottomPanels();
        mobPanelEnabled = true;
    }

    /**
     * Mirror of setSelectedMob: the object replaces any selected mob, the console and mob panels
     * close, and the dismantle and upgrade attempts reset before the object panel is enabled.
     */
    public void setSelectedObject(ObjectBase selectedObject) {
        guiData.setSelectedObject(selectedObject);
        guiData.setSelectedMob(null);
        closeBottomPanels();
        objectPanelEnabled = true;
    }

    /**
     * Clears both selections and returns the bottom area to the console, the same state the
     * constructor starts with.
     */
    public void deselectAllSelected() {
        guiData.setSelectedObject(null);
        guiData.setSelectedMob(null);
        closeBottomPanels();
        consolePanelEnabled = true;
    }

    /**
     * Closes both groups and brings the console back. The lose and castle flags are left as they
     * are, since neither close method touches them.
     */
    public void resetGUI() {
        closeTopPanels();
        closeBottomPanels();

        consolePanelEnabled = true;
    }

    // toggle functions

    public void toggleSpellSelectPanel() {
        // Every toggle below follows this pattern. If the panel is open, only its flag is flipped
        // off. Otherwise closeTopPanels clears the whole side group first, then the flag is
        // flipped on. Example: with the main menu open, toggling spell select closes the menu,
        // resets its exit attempt, and opens spell select.
        if (spellSelectPanelEnabled)
            spellSelectPanelEnabled = !spellSelectPanelEnabled;
        else {
            closeTopPanels();
            spellSelectPanelEnabled = !spellSelectPanelEnabled;
        }
    }
    
    public void toggleMainMenuPanel() {
        // Closing the menu here flips only its flag and does not call resetAttemptExit; that reset
        // happens only through closeTopPanels.
        if (mainMenuPanelEnabled)
            mainMenuPanelEnabled = !mainMenuPanelEnabled;
        else {
            closeTopPanels();
            mainMenuPanelEnabled = !mainMenuPanelEnabled;
        }
    }
    
    public void toggleSettings() {
        // Opening settings also clears settingsKeyChangeEnabled, since that flag is part of the
        // group closeTopPanels resets.
        if (settingsEnabled)
            settingsEnabled = !settingsEnabled;
        else {
            closeTopPanels();
            settingsEnabled = !settingsEnabled;
        }
    }
    
    public void toggleSettingsKeyChange() {
        // Opening key change clears settingsEnabled through closeTopPanels, so the settings panel
        // stops drawing while the key-change view is up.
        if (settingsKeyChangeEnabled)
            settingsKeyChangeEnabled = !settingsKeyChangeEnabled;
        else {
            closeTopPanels();
            settingsKeyChangeEnabled = !settingsKeyChangeEnabled;
        }
    }

    public void toggleMinimapPanel() {
        // Same open/close pattern as the toggles above.
        if (minimapPanelEnabled)
            minimapPanelEnabled = !minimapPanelEnabled;
        else {
            closeTopPanels();
            minimapPanelEnabled = !minimapPanelEnabled;
        }
    }

    public void toggleStatisticsPanel() {
        // This flag governs the statistics panel only outside the pause view.
        if (statisticsPanelEnabled)
            statisticsPanelEnabled = !statisticsPanelEnabled;
        else {
            closeTopPanels();
            statisticsPanelEnabled = !statisticsPanelEnabled;
        }
    }

    public void toggleDataViewsPanel() {
        // Same open/close pattern as the toggles above.
        if (dataViewsPanelEnabled)
            dataViewsPanelEnabled = !dataViewsPanelEnabled;
        else {
            closeTopPanels();
            dataViewsPanelEnabled = !dataViewsPanelEnabled;
        }
    }

    public void toggleProblemPanelPanel() {
        // Same open/close pattern as the toggles above.
        if (problemPanelPanelEnabled)
            problemPanelPanelEnabled = !problemPanelPanelEnabled;
        else {
            closeTopPanels();
            problemPanelPanelEnabled = !problemPanelPanelEnabled;
        }
    }

    public void toggleBuildingListPanel() {
        // Same open/close pattern as the toggles above.
        if (buildingListPanelEnabled)
            buildingListPanelEnabled = !buildingListPanelEnabled;
        else {
            closeTopPanels();
            buildingListPanelEnabled = !buildingListPanelEnabled;
        }
    }

    public void toggleResourceListPanel() {
        // Same open/close pattern as the toggles above.
        if (resourceListPanelEnabled)
            resourceListPanelEnabled = !resourceListPanelEnabled;
        else {
            closeTopPanels();
            resourceListPanelEnabled = !resourceListPanelEnabled;
        }
    }

    public void togglePopulationListPanel() {
        // Same open/close pattern as the toggles above.
        if (populationListPanelEnabled)
            populationListPanelEnabled = !populationListPanelEnabled;
        else {
            closeTopPanels();
            populationListPanelEnabled = !populationListPanelEnabled;
        }
    }
    
    public void toggleYouLosePanel() {
        // Opening the lose panel clears the bottom group as well as the side group, so no console,
        // object or mob panel shows with it. Closing it restores neither group. Its flag is not in
        // closeTopPanels, so opening another side panel leaves it showing.
        if (youLosePanelEnabled)
            youLosePanelEnabled = !youLosePanelEnabled;
        else {
            closeTopPanels();
            closeBottomPanels();
            youLosePanelEnabled = !youLosePanelEnabled;
        }
    }
    
    public void toggleVillageEfficiencyPanel() {
        // Same open/close pattern as the toggles above.
        if (villageEfficiencyPanelEnabled)
            villageEfficiencyPanelEnabled = !villageEfficiencyPanelEnabled;
        else {
            closeTopPanels();
            villageEfficiencyPanelEnabled = !villageEfficiencyPanelEnabled;
        }
    }

    public void toggleMusicPanel() {
        // Same open/close pattern as the toggles above.
        if (musicPanelEnabled)
            musicPanelEnabled = !musicPanelEnabled;
        else {
            closeTopPanels();
            musicPanelEnabled = !musicPanelEnabled;
        }
    }

    // close functions

    private void closeTopPanels() {
        // Clears every side-panel flag unconditionally. The main menu's exit attempt is reset on
        // every call, even when the menu was not open. The console, object, mob, castle and lose
        // flags are outside this group and untouched.
        spellSelectPanelEnabled = false;
        mainMenuPanelEnabled = false;
        mainMenuPanel.resetAttemptExit();
        settingsEnabled = false;
        settingsKeyChangeEnabled = false;
        minimapPanelEnabled = false;
        statisticsPanelEnabled = false;
        dataViewsPanelEnabled = false;
        problemPanelPanelEnabled = false;
        buildingListPanelEnabled = false;
        resourceListPanelEnabled = false;
        populationListPanelEnabled = false;
        villageEfficiencyPanelEnabled = false;
        musicPanelEnabled = false;
    }
    
    private void closeBottomPanels() {
        // Callers enable exactly one bottom panel right after this, except toggleYouLosePanel,
        // which leaves all three off. The object panel's pending dismantle and upgrade attempts
        // are reset here even when it was not open.
        consolePanelEnabled = false;
        objectPanelEnabled = false;
        selectedObjectPanel.resetAttemptDismantle();
        selectedObjectPanel.resetAttemptUpgrade();
        mobPanelEnabled = false;
    }
    
    public boolean isTabsClosed() {
        // Returns true only when no side panel or bottom selection panel is enabled and the object
        // panel has no pending dismantle or upgrade attempt. The console, castle and lose flags
        // are not checked, so a frame showing only the console still counts as closed.
        if (!spellSelectPanelEnabled &&
            !mainMenuPanelEnabled &&
            !settingsEnabled &&
            !settingsKeyChangeEnabled &&
            !minimapPanelEnabled &&
            !statisticsPanelEnabled &&
            !dataViewsPanelEnabled &&
            !problemPanelPanelEnabled &&
            !buildingListPanelEnabled &&
            !resourceListPanelEnabled &&
            !populationListPanelEnabled &&
            !villageEfficiencyPanelEnabled &&
            !musicPanelEnabled &&
            !objectPanelEnabled && 
            !selectedObjectPanel.isAttemptDismantle() &&
            !selectedObjectPanel.isAttemptUpgrade() &&
            !mobPanelEnabled)
            return true;

        return false;
    }
    
    public void hideCastlePanel() {
        // Nothing in this class sets the flag back to true, so once hidden the castle panel stays
        // hidden for this controller's lifetime.
        castlePanelEnabled = false;
    }
    
    // basic getters

    public PlayStateGUIData getGUIData() {
        // Returns the same instance every panel was built with, so changes made through it are
        // seen by all of them.
        return guiData;
    }

    public Overlay getOverlay() {
        return overlay;
    }

    public BuildingListPanel getBuildingListPanel() {
        return buildingListPanel;
    }
    
    public ResourceListPanel getResourceListPanel() {
        return resourceListPanel;
    }
    
    public CastlePanel getCastlePanel() {
        return castlePanel;
    }

    public ConsolePanel getConsolePanel() {
        return consolePanel;
    }

    public HarvestAndTerrainBar getHarvestAndTerrainBar() {
        return harvestAndTerrainBar;
    }

    public LeftJobDescriptionPanel getLeftJobDescriptionPanel() {
        return leftJobDescriptionPanel;
    }
    
    public LeftMigrationDescriptionPanel getLeftMigrationDescriptionPanel() {
        return leftMigrationDescriptionPanel;
    }

    public LeftPanel getLeftPanel() {
        return leftPanel;
    }

    public MainMenuPanel getMainMenuPanel() {
        return mainMenuPanel;
    }

    public PopulationListPanel getPopulationListPanel() {
        return populationListPanel;
    }
    
    public PopulationTotalsPanel getPopulationTotalsPanel() {
        return populationTotalsPanel;
    }
    
    public PositionArrows getPositionArrows() {
        return positionArrows;
    }
    
    public ProblemPanel getProblemPanel() {
        return problemPanel;
    }

    public ResourceAndInfluenceBar getResourceAndInfluenceBar() {
        return resourceAndInfluenceBar;
    }

    public RightPanel getRightPanel() {
        return rightPanel;
    }

    public SelectedMobPanel getSelectedMobPanel() {
        return selectedMobPanel;
    }
    
    public SelectedObjectPanel getSelectedObjectPanel() {
        return selectedObjectPanel;
    }
    
    public SelectedObjectUpgradePanel getSelectedObjectUpgradePanel1() {
        // Each upgrade getter returns its own instance; callers must choose the index, since the
        // three are otherwise the same class.
        return selectedObjectUpgradePanel1;
    }

    public SelectedObjectUpgradePanel getSelectedObjectUpgradePanel2() {
        return selectedObjectUpgradePanel2;
    }

    public SelectedObjectUpgradePanel getSelectedObjectUpgradePanel3() {
        return selectedObjectUpgradePanel3;
    }

    public SpellBar getSpellBar() {
        return spellBar;
    }
    
    public SpellSelectPanel getSpellSelectPanel() {
        return spellSelectPanel;
    }

    public SystemAndDataBar getSystemAndDataBar() {
        return systemAndDataBar;
    }

    public ToolsBar getToolsBar() {
        return toolsBar;
    }

    public VillageEfficiencyPanel getVillageEfficiencyPanel() {
        return villageEfficiencyPanel;
    }
    
    public WeatherPanel getWeatherPanel() {
        return weatherPanel;
    }
    
    public YouLosePanel getYouLosePanel() {
        return youLosePanel;
    }
    
    // left panels
    
    public StatisticsPanel getStatisticsPanel() {
        return statisticsPanel;
    }
    
    // right panels
    
    public DataViewsPanel getDataViewsPanel() {
        return dataViewsPanel;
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
    
    public MusicPanel getMusicPanel() {
        return musicPanel;
    }

    public SettingsPanel getSettingsPanel() {
        return settingsPanel;
    }

    // other panels
    
    public TipsPanel getTipsPanel() {
        return tipsPanel;
    }

    // enabled

    public boolean isConsolePanelEnabled() {
        // These getters report the stored flags, not whether a panel was actually drawn. Render
        // can still skip an enabled panel because of the pause view or hideGUI.
        return consolePanelEnabled;
    }

    public boolean isObjectPanelEnabled() {
        return objectPanelEnabled;
    }
    
    public boolean isMobPanelEnabled() {
        return mobPanelEnabled;
    }

    public boolean isCastlePanelEnabled() {
        // Can be true while the panel is not drawn, because render also requires no active tip and
        // no CASTLE_1 tiles.
        return castlePanelEnabled;
    }
    
    public boolean isSpellSelectPanelEnabled() {
        return spellSelectPanelEnabled;
    }

    public boolean isMainMenuPanelEnabled() {
        return mainMenuPanelEnabled;
    }

    public boolean isProblemPanelPanelEnabled() {
        return problemPanelPanelEnabled;
    }

    public boolean isBuildingListPanelEnabled() {
        return buildingListPanelEnabled;
    }

    public boolean isResourceListPanelEnabled() {
        return resourceListPanelEnabled;
    }

    public boolean isPopulationListPanelEnabled() {
        return populationListPanelEnabled;
    }

    public boolean isVillageEfficiencyPanelEnabled() {
        return villageEfficiencyPanelEnabled;
    }

    public boolean isJobDescriptionTabJob() {
        // Reads a flag that is only read through this getter in this class.
        return jobDescriptionTabJob;
    }

    public boolean isYouLosePanelEnabled() {
        // The lose flag is unaffected by closeTopPanels and closeBottomPanels; only its own toggle
        // changes it.
        return youLosePanelEnabled;
    }

    // left panels
    
    public boolean isStatisticsPanelEnabled() {
        return statisticsPanelEnabled;
    }
    
    // right panels
    
    public boolean isDataViewsPanelEnabled() {
        return dataViewsPanelEnabled;
    }
  
    public boolean isMinimapPanelEnabled() {
        return minimapPanelEnabled;
    }
    
    public boolean isMusicPanelEnabled() {
        return musicPanelEnabled;
    }
    
    public boolean isSettingsEnabled() {
        // Reflects the side-group flag; the pause view also checks it to choose between the
        // settings panel and the weather, statistics and menu panels.
        return settingsEnabled;
    }
    
    public boolean isSettingsKeyChangeEnabled() {
        // Set only through toggleSettingsKeyChange and cleared by closeTopPanels or by toggling
        // again.
        return settingsKeyChangeEnabled;
    }
}
