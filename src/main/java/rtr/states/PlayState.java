/*
 * Runs one played map, from its load to leaving it. The constructor lists the engine modules the
 * base state must load, and loadState builds the GUI controller once they exist. After that, each
 * frame the input hooks (controlsKeyboard, controlsMouse, mouseWheelMoved) turn presses into
 * changes on the GUI data and the modules, update steps the simulation, and render draws the world
 * and then the interface. Hotkeys and panel buttons mostly just set the interface mode held in the
 * GUI data; the map press and hold handlers read that mode to decide what a press on a tile does.
 * The gamePaused flag is shared by all of these: it gates the simulation steps, the tip markers
 * and map clicks. Both ways out of the map save the full game and then call exitMap.
 */
package rtr.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import rtr.DataModule.DataDisplayMode;
import rtr.ModuleBase.ModuleType;
import rtr.SettingsParser;
import rtr.SoundModule.SoundType;
import rtr.console.Console;
import rtr.font.Text;
import rtr.gui.GUIEnums.GUIPanelPage;
import rtr.gui.GUIEnums.InterfaceMode;
import rtr.gui.states.BrushLoader;
import rtr.gui.states.BrushLoader.BrushType;
import rtr.gui.states.GUIControllerBase;
import rtr.gui.states.GUIControllerBase.GUIPanel;
import rtr.gui.states.PlayStateGUIController;
import rtr.gui.states.PlayStateGUIData;
import rtr.gui.states.playstate.BuildingListPanel;
import rtr.gui.states.playstate.LeftPanel;
import rtr.gui.states.playstate.PopulationListPanel;
import rtr.gui.states.playstate.RightPanel;
import rtr.gui.states.playstate.StatisticsPanel;
import rtr.gui.states.playstate.StatisticsPanel.StatisticsChartType;
import rtr.gui.states.shared.EdgeScrolling;
import rtr.help.tips.TipBase;
import rtr.influence.SpellBase.SpellType;
import rtr.map.MapModule.EraseMode;
import rtr.map.MapTilesLoader.TileSet;
import rtr.map.MapTilesLoader.TileSetType;
import rtr.mobs.MobBase;
import rtr.mobs.MobBase.MobType;
import rtr.mobs.jobs.MobJobBase.MobJobType;
import rtr.objects.ObjectBase;
import rtr.objects.ObjectBase.ObjectSubType;
import rtr.resources.ResourceModule.ResourceColorSet;
import rtr.resources.ResourceModule.ResourceType;
import rtr.road.RoadModule.RoadType;
import rtr.system.Game;
import rtr.system.ScaleControl;
import rtr.system.gamemodetemplates.GameModeTemplateBase.GameMode;
import rtr.utilities.Utilities;

/**
 * The played map of a skirmish or world map region. Its game mode is set by the screen that
 * starts it, before the transition in.
 */
public class PlayState extends StateBase
{
    /**
     * Created in loadState only after the modules are loaded; getGUI returns null and every use of
     * gui depends on it existing until then. render, update and mouseWheelMoved reach gui only
     * after loadingRequired has been cleared, which happens right after it is assigned.
     */
    private PlayStateGUIController gui;

    /**
     * Right-button press position. Each drag frame moves the map relative to this point, so it is
     * set only when a press lands outside every GUI mask.
     */
    private int mouseXPressed;
    private int mouseYPressed;
    /**
     * Set to false by every right press, and to true only when that press lands outside every GUI
     * mask. A drag that starts on a panel therefore never pans the map, even after the cursor
     * moves off the panel. The flag stays true until the next right press.
     */
    private boolean rightDragAnchored;

    /**
     * Toggled by the pause key, forced true in update while a tip is active, and cleared by the
     * tips panel ok button and by loadState. While true, the simulation loop and help updates
     * stop, tip markers are hidden and map clicks are ignored. The statistics and main menu
     * handlers also run on each left press while it is true, even when their panels are not
     * enabled.
     */
    private boolean gamePaused;

    public PlayState(final int stateID)
    {
        super(stateID);

        // Everything a running village needs: the map and its AI, mobs and their jobs, objects,
        // resources and trade, time, weather, spawning, corruption, migration, the world map
        // rewards and the save.
        loadModuleMap.put(ModuleType.FONT, true);
        // SAVE is read by the two exit paths, which save before leaving, and by the world map game
        // type checks in exitMap and camp placement.
        loadModuleMap.put(ModuleType.SAVE, true);
        // TIME is the first module stepped in each simulation pass of update.
        loadModuleMap.put(ModuleType.TIME, true);
        loadModuleMap.put(ModuleType.SOUND, true);
        loadModuleMap.put(ModuleType.MAP, true);
        loadModuleMap.put(ModuleType.ROAD, true);
        loadModuleMap.put(ModuleType.MAP_AI, true);
        loadModuleMap.put(ModuleType.MINI_MAP, true);
        loadModuleMap.put(ModuleType.RESOURCE, true);
        loadModuleMap.put(ModuleType.TRADE, true);
        loadModuleMap.put(ModuleType.TRANSITION, true);
        loadModuleMap.put(ModuleType.SHADOW, true);
        loadModuleMap.put(ModuleType.LIGHTING, true);
        loadModuleMap.put(ModuleType.PROJECTILE, true);
        loadModuleMap.put(ModuleType.MISSILE, true);
        loadModuleMap.put(ModuleType.PARTICLE, true);
        loadModuleMap.put(ModuleType.COLLISION, true);
        loadModuleMap.put(ModuleType.DEPTH, true);
        loadModuleMap.put(ModuleType.CHEST, true);
        loadModuleMap.put(ModuleType.PERK, true);
        loadModuleMap.put(ModuleType.GOD, true);
        loadModuleMap.put(ModuleType.GOAL, true);
        loadModuleMap.put(ModuleType.OBJECT, true);
        loadModuleMap.put(ModuleType.BACKGROUND, true);
        // MOB provides both the per-pass update and the hit test that the SELECT tool uses to pick
        // a villager under the cursor.
        loadModuleMap.put(ModuleType.MOB, true);
        loadModuleMap.put(ModuleType.MOB_JOB, true);
        loadModuleMap.put(ModuleType.ESSENCE, true);
        loadModuleMap.put(ModuleType.SPAWN, true);
        loadModuleMap.put(ModuleType.INFLUENCE, true);
        loadModuleMap.put(ModuleType.WEATHER, true);
        // WORK_SELECTION backs every held assign tool in controlsMouseDownMap, and it also renders
        // and updates each frame.
        loadModuleMap.put(ModuleType.WORK_SELECTION, true);
        loadModuleMap.put(ModuleType.WAYPOINT, true);
        loadModuleMap.put(ModuleType.DATA, true);
        loadModuleMap.put(ModuleType.HELP, true);
        loadModuleMap.put(ModuleType.LOOT_BOX, true);
        loadModuleMap.put(ModuleType.STATS, true);
        loadModuleMap.put(ModuleType.CORRUPTION, true);
        loadModuleMap.put(ModuleType.MIGRATION, true);
        loadModuleMap.put(ModuleType.PROFILE, true);
    }

    /**
     * Builds the GUI only once modulesLoaded is true. Every visit starts unpaused.
     */
    @Override
    protected void loadState() throws SlickException
    {
        // The base call comes first, and modulesLoaded is only read after it. A pass in which the
        // base finishes loading therefore builds the GUI in the same call. Otherwise nothing below
        // runs and loadingRequired keeps render on the load screen.
        super.loadState();

        if(modulesLoaded)
        {
            // The controller is given the graphics, container and mouse held by the base state.
            // The brush loader and every panel the handlers use are reached through it.
            gui = new PlayStateGUIController(g, gc, mouse);

            gamePaused = false;
            // Clearing this lets render, update and mouseWheelMoved past their early returns. It
            // comes after gui is assigned because those paths call into gui straight away.
            loadingRequired = false;

            // The same call follows a full screen toggle in controlsKeyboard, so the render window
            // always matches the current display mode.
            updateRenderWindow();

            // While the transition reports a control lockout, the keyboard, mouse and wheel
            // handlers below return without acting.
            transition.enter();

            // World scale is reset to 2 on every entry, so zoom from an earlier visit is not kept.
            // The zoom keys and the wheel step it from here. At scale 2, a 16 unit tile is drawn
            // 32 pixels wide.
            ScaleControl.setWorldScale(2);

            endTimeTotal = System.currentTimeMillis();
            // Logs the milliseconds since startTimeTotal. For example, a start at 1000 and an end
            // at 4500 prints TOTAL TIME: 3500.
            Console.out("TOTAL TIME: " + (endTimeTotal - startTimeTotal), true);

            currentLoad = Text.getText("module.loading.starting");
        }
    }

    /**
     * Draws the map layers bottom to top at world scale: terrain and shadows, ground effects,
     * mobs, towers and gates, effects in the air, light, weather, the data overlays and the
     * floaters. The interface follows at interface scale.
     */
    @Override
    public void render(final GameContainer gc, final StateBasedGame sbg, final Graphics g) throws SlickException
    {
        super.render(gc, sbg, g);

        // Until the GUI exists only the load screen is drawn, so none of the module or gui calls
        // below can run early.
        if(loadingRequired)
        {
            renderLoadScreen();
            return;
        }

        // One scale covers every world layer that follows, keeping terrain, mobs and overlays
        // aligned with one another.
        g.scale(ScaleControl.getWorldScale(), ScaleControl.getWorldScale());
        background.render();
        map.render();
        shadow.render();
        corruption.render(g);
        workSelection.render(g);
        resource.renderResourcesOnGround();
        particle.renderBottom();
        missile.renderBottom();
        essence.render(g);
        // Mobs are drawn after the ground layers and before towers and gates, so buildings that
        // stand tall overlap mobs behind them. The pause flag is passed so mobs can draw
        // differently while the game is paused.
        mob.render(g, gamePaused, false);
        object.renderTowers();
        object.renderGates();
        // Carried and flying resources and the top missiles and particles come after the
        // buildings, so they appear above them.
        resource.renderResourcesInAir();
        missile.renderTop();
        particle.renderTop();
        // Lighting and then weather are drawn over every world layer, so they tint everything
        // below them.
        lighting.render(g);
        weather.render(g);
        // The data overlays, mob and object overlays and floating text come after weather, so it
        // never hides them. The debug flag adds detail to each.
        data.render(g, gui.isDebug());
        mob.renderOverlay(g, gui.isDebug());
        object.renderOverlay(g, true, gui.isDebug());
        font.render(g);

        // The world scale must be dropped before the interface scale is applied, since Slick
        // multiplies scales. Without the reset, a world scale of 2 and an interface scale of 1.5
        // would draw the GUI at 3.
        g.resetTransform();
        g.scale(ScaleControl.getInterfaceScale(), ScaleControl.getInterfaceScale());
        // The pause flag goes to the GUI so it can show its pause view, which is drawn over the
        // tip markers.
        gui.render(gamePaused);
        // Tip markers wait on the map until clicked; the pause screen covers them.
        if(!gamePaused && !gui.isHideGUI())
        {
            help.render(g, mouse, gui.isDebug());
            help.renderToolTip(g, mouse);
        }
        // GUI particles and the console banner are drawn at interface scale on top of the panels.
        particle.renderGUI();
        Console.renderBanner(g);

        // The shared mouse is moved to this frame's cursor only after drawing; the help calls
        // above still read its previous position.
        mouse.setX(mouseX);
        mouse.setY(mouseY);
        // The screenshot flag set by the keyboard handler is acted on here, once the world and
        // interface are drawn.
        screenShotListener();

        // The transition is drawn last so it covers both the world and the interface.
        transition.render(g);
    }

    /**
     * The world advances gameSpeed steps per frame unless paused or lost; sound, the view, the
     * console and the GUI keep running either way.
     */
    @Override
    public void update(final GameContainer gc, final StateBasedGame sbg, final int delta) throws SlickException
    {
        super.update(gc, sbg, delta);

        // Nothing runs while loading, since the modules and gui may not exist yet.
        if(loadingRequired)
            return;

        // A lost map freezes the simulation exactly as pausing does, while the rest of this method
        // keeps running.
        if(!gamePaused && !map.isMapLost())
        {
            // Each pass steps every module once, in this order. At a gameSpeed of 3, time, map and
            // the rest each advance three times before the frame is drawn, and the weather panel
            // buttons change that count.
            for(int i = 0; i < gameSpeed; i++)
            {
                time.update();
                map.update();
                mapAI.update();
                road.update();
                // Mobs are told the tile under the cursor, and the loot boxes further down are
                // told the cursor's map position.
                mob.update(getMouseTileX(), getMouseTileY());
                mobJob.update();
                object.update(true);
                resource.update();
                trade.update();
                lootBox.update(getMouseOnMapX(), getMouseOnMapY());
                projectile.update();
                missile.update();
                essence.update();
                spawn.update();
                corruption.update();
                migration.update();
                influence.update();
                weather.update();
                workSelection.update();
                stats.update();
                chest.update();
                god.update();
                goal.update();
                lighting.update();
                particle.update();
                font.update();
            }
            // Help steps once per frame however fast the game runs, and not at all while paused or
            // lost.
            help.update();
        }

        // Called once per frame, whether paused, lost or at any speed.
        map.updateNoSpeed();
        Console.update();
        background.update();
        sound.update();
        transition.update();
        // GUI updates keep going while paused, so the panels and the pause view stay responsive.
        gui.update();

        // A tip is shown on the pause screen, so one coming up pauses the game until its ok.
        if(gui.getTipsPanel().getActiveTip() != null)
            gamePaused = true;

        // A lost map shows the lose panel once; its exit button leaves the map.
        if(map.isMapLost() && !gui.isYouLosePanelEnabled())
            gui.toggleYouLosePanel();
    }

    /**
     * Keyboard handling is blocked during a transition.
     */
    @Override
    protected void controlsKeyboard() throws SlickException
    {
        if(transition.getControlLockout())
            return;

        // Panning, zoom and tool hotkeys are checked before the system keys below.
        controlsKeyboardMap();
        controlsKeyboardTools();

        // The flag is only read in render by screenShotListener, so the capture happens during the
        // next draw.
        if(input.isKeyPressed(SettingsParser.getKeyScreenShot()))
            takeScreenShot = true;

        // The configured key, or either Alt key held with Enter, toggles full screen. The render
        // window is then updated to the new display size.
        if(input.isKeyPressed(SettingsParser.getKeyFullScreen()) || ((input.isKeyDown(Input.KEY_LALT) || input.isKeyDown(Input.KEY_RALT)) && input.isKeyPressed(Input.KEY_ENTER)))
        {
            toggleFullScreen();
            updateRenderWindow();
            // Clearing the pressed record drops any other presses from this frame, so the debug,
            // pause and cancel checks below see none after a full screen toggle.
            input.clearKeyPressedRecord();
        }

        if(input.isKeyPressed(SettingsParser.getKeyDebug()))
            gui.toggleDebug();

        if(input.isKeyPressed(SettingsParser.getKeyPause()))
        {
            gamePaused = !gamePaused;
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        // The cancel key works in layers: open panels close first, then the tool drops back to
        // selection, and last the selected mob or building is let go.
        if(input.isKeyPressed(SettingsParser.getKeyCancel()))
        {
            // Example: with a tab open, the first cancel closes it; in a harvest tool, the next
            // one returns to SELECT; a third one deselects the mob or building.
            if(!gui.isTabsClosed())
                gui.resetGUI();
            else if(gui.getGUIData().getInterfaceMode() != InterfaceMode.SELECT)
                gui.getGUIData().setInterfaceMode(InterfaceMode.SELECT);
            else
                gui.deselectAllSelected();
            sound.playSound(SoundType.BUTTON_CLICK);
        }
    }

    /**
     * Arrow keys and the configured keys pan the map by 100 per frame while held; zoom steps once
     * per press.
     */
    private void controlsKeyboardMap()
    {
        // Either the configured key or the arrow key works, and holding both still moves only
        // once. Up and down pass opposite y amounts, and left and right pass opposite x amounts.
        // Holding up and left makes two calls, (0,100) and (100,0), which gives a diagonal.
        if(input.isKeyDown(SettingsParser.getKeyUp()) || input.isKeyDown(Input.KEY_UP))
            map.moveMapKeyboard(0, 100);
        if(input.isKeyDown(SettingsParser.getKeyDown()) || input.isKeyDown(Input.KEY_DOWN))
            map.moveMapKeyboard(0, -100);
        if(input.isKeyDown(SettingsParser.getKeyLeft()) || input.isKeyDown(Input.KEY_LEFT))
            map.moveMapKeyboard(100, 0);
        if(input.isKeyDown(SettingsParser.getKeyRight()) || input.isKeyDown(Input.KEY_RIGHT))
            map.moveMapKeyboard(-100, 0);

        // Zoom uses isKeyPressed, so holding the key gives one step per press, not one per frame.
        if(input.isKeyPressed(SettingsParser.getKeyZoomIn()))
            ScaleControl.increaseWorldScale();
        if(input.isKeyPressed(SettingsParser.getKeyZoomOut()))
            ScaleControl.decreaseWorldScale();
    }

    /**
     * Hotkeys for the panels and work tools, matching the buttons they stand for.
     */
    private void controlsKeyboardTools() throws SlickException
    {
        if(input.isKeyPressed(SettingsParser.getKeyMainMenu()))
            gui.toggleMainMenuPanel();
        if(input.isKeyPressed(SettingsParser.getKeyMinimap()))
            gui.toggleMinimapPanel();
        if(input.isKeyPressed(SettingsParser.getKeyDataViews()))
            gui.toggleDataViewsPanel();
        if(input.isKeyPressed(SettingsParser.getKeyProblemPanel()))
            gui.toggleProblemPanelPanel();
        if(input.isKeyPressed(SettingsParser.getKeyPopulation()))
            gui.togglePopulationListPanel();
        if(input.isKeyPressed(SettingsParser.getKeyBuildingList()))
            gui.toggleBuildingListPanel();
        if(input.isKeyPressed(SettingsParser.getKeyHideTopography()))
            toggleDisplayMode(DataDisplayMode.HIDE_TOPOGRAPHY);

        // The harvest keys mirror the bar buttons, except that they do not require the camp or
        // play the click. The food and water key harvests RAW_VEGETABLE.
        if(input.isKeyPressed(SettingsParser.getKeyHarvestWood()))
            gui.getGUIData().setInterfaceModeResource(InterfaceMode.ASSIGN_HARVEST_WORK, ResourceType.WOOD);
        if(input.isKeyPressed(SettingsParser.getKeyHarvestRock()))
            gui.getGUIData().setInterfaceModeResource(InterfaceMode.ASSIGN_HARVEST_WORK, ResourceType.ROCK);
        if(input.isKeyPressed(SettingsParser.getKeyHarvestFoodAndWater()))
            gui.getGUIData().setInterfaceModeResource(InterfaceMode.ASSIGN_HARVEST_WORK, ResourceType.RAW_VEGETABLE);
        if(input.isKeyPressed(SettingsParser.getKeyHarvestCrystals()))
            gui.getGUIData().setInterfaceModeResource(InterfaceMode.ASSIGN_HARVEST_WORK, ResourceType.CRYSTAL);
        if(input.isKeyPressed(SettingsParser.getKeyDestroyTerrain()))
            gui.getGUIData().setInterfaceMode(InterfaceMode.ASSIGN_CLEAR_WORK);
        if(input.isKeyPressed(SettingsParser.getKeyDismantleObjects()))
            gui.getGUIData().setInterfaceMode(InterfaceMode.DISMANTLE);
        if(input.isKeyPressed(SettingsParser.getKeyPauseObjects()))
            gui.getGUIData().setInterfaceMode(InterfaceMode.PAUSE);

        // The spell keys pick the grab spell (drop while holding) or one of the five active slots.
        if(input.isKeyPressed(SettingsParser.getKeyGrabSpell()))
            selectSpell(SpellType.GRAB);
        // Slot order in this array is the index passed to getActiveSpell, so the first active
        // spell key picks slot 0 and the fifth picks slot 4.
        int[] spellKeys = {SettingsParser.getKeyActiveSpell1(), SettingsParser.getKeyActiveSpell2(), SettingsParser.getKeyActiveSpell3(), SettingsParser.getKeyActiveSpell4(), SettingsParser.getKeyActiveSpell5()};
        for(int i = 0; i < spellKeys.length; i++)
        {
            if(input.isKeyPressed(spellKeys[i]))
                selectSpell(influence.getActiveSpell(i));
        }

        // The terrain tools belong to the sandbox, as their buttons do.
        if(gameMode == GameMode.SANDBOX)
        {
            if(input.isKeyPressed(SettingsParser.getKeyEraseTool()))
                gui.getGUIData().setInterfaceMode(InterfaceMode.ERASE);
            if(input.isKeyPressed(SettingsParser.getKeyHoleTool()))
            {
                // The bar is told hole or patch before the mode changes, so its buttons show the
                // same tool the map handler will use.
                gui.getHarvestAndTerrainBar().setHolePatchHole();
                gui.getGUIData().setInterfaceMode(InterfaceMode.HOLE);
            }
            if(input.isKeyPressed(SettingsParser.getKeyPatchTool()))
            {
                gui.getHarvestAndTerrainBar().setHolePatchPatch();
                gui.getGUIData().setInterfaceMode(InterfaceMode.PATCH);
            }
            if(input.isKeyPressed(SettingsParser.getKeyAccentModeToggle()))
                map.lockAccentMode();
        }

        // Brush size keys act in every game mode, though only the sandbox terrain tools and the
        // assign tools read the size.
        if(input.isKeyPressed(SettingsParser.getBrushSizeUp()))
            getBrushLoader().setBrushSizeUp();
        if(input.isKeyPressed(SettingsParser.getBrushSizeDown()))
            getBrushLoader().setBrushSizeDown();
        // Steps to the next BrushType by ordinal, wrapping from the last back to the first. With
        // four types, ordinal 3 gives (3 + 1) % 4 = 0. Going through setBrushType keeps the bar in
        // step with the loader and plays the click.
        if(input.isKeyPressed(SettingsParser.getKeyCycleBrushType()))
            setBrushType(BrushType.values()[(getBrushLoader().getBrushType().ordinal() + 1) % BrushType.values().length]);
    }

    /**
     * Right press anchors a drag that pans the map. Left press goes to the panels and then to the
     * map; holding left keeps painting with the brush based tools.
     */
    @Override
    protected void controlsMouse() throws SlickException
    {
        // The base mouse handling runs first, which sets up the mouseX and mouseY values used
        // below.
        super.controlsMouse();

        if(transition.getControlLockout())
            return;

        // Edge scrolling runs before and apart from the right drag, so both can move the map in
        // the same frame.
        if(SettingsParser.getEdgeScrollingEnabled())
            controlsEdgeScrolling();

        if(input.isMousePressed(Input.MOUSE_RIGHT_BUTTON))
        {
            rightDragAnchored = false;
            // A right press on a panel returns from the whole method. That frame's left press
            // handling and held painting are then skipped.
            if(gui.intersectsAnyGUIMask())
                return;
            rightDragAnchored = true;
            mouseXPressed = mouseX;
            mouseYPressed = mouseY;
        }

        // The pan also needs the cursor to be off every panel at this moment, so dragging over a
        // panel pauses the pan without dropping the anchor. movingMap is kept by the base state
        // for other code to read.
        movingMap = input.isMouseButtonDown(Input.MOUSE_RIGHT_BUTTON) && rightDragAnchored && !gui.intersectsAnyGUIMask();
        if(movingMap)
            map.moveMapMouse(mouseXPressed, mouseYPressed, mouseX, mouseY);

        if(input.isMousePressed(Input.MOUSE_LEFT_BUTTON))
        {
            // Every panel handler checks its own buttons against the same press. They run in a
            // fixed order, and each acts on whatever it finds under the mouse.
            controlsMousePressedSystemAndDataBar();
            controlsMousePressedHarvestAndTerrainBar();
            controlsMousePressedToolsBar();
            controlsMousePressedWeatherPanel();
            controlsMousePressedTipsPanel();
            controlsMousePressedSpellBar();
            controlsMousePressedLeftPanel();
            controlsMousePressedRightPanel();
            controlsMousePressedResourcePanels();
            // Picking a spell in the choice panel assigns it to the slot recorded by the spell
            // bar's dots, then closes the panel.
            if(gui.isSpellSelectPanelEnabled() && gui.getSpellSelectPanel().intersectsSpellSelectSpell())
            {
                gui.getSpellSelectPanel().setSpellSlot();
                gui.toggleSpellSelectPanel();
                sound.playSound(SoundType.BUTTON_CLICK);
            }
            if(gui.isBuildingListPanelEnabled())
                controlsMousePressedBuildingListPanel();
            if(gui.isPopulationListPanelEnabled())
                controlsMousePressedPopulationListPanel();
            // While paused, the statistics and main menu buttons are checked even with their
            // panels off, so they can be used from the pause view.
            if(gui.isStatisticsPanelEnabled() || gamePaused)
                controlsMousePressedStatisticsPanel();
            if(gui.isMainMenuPanelEnabled() || gamePaused)
                controlsMousePressedMainMenuPanel();
            if(gui.isSettingsEnabled() || gui.isSettingsKeyChangeEnabled())
                controlsMousePressedSettingsPanel(gui, gui.getSettingsPanel());
            if(gui.isYouLosePanelEnabled())
                controlsMousePressedYouLosePanel();
            if(gui.isCastlePanelEnabled())
                controlsMousePressedCastlePanel();
            if(gui.isObjectPanelEnabled())
                controlsMousePressedSelectedObjectPanel();
            if(gui.isConsolePanelEnabled() && gui.intersects(GUIPanel.PLAY_STATE_CONSOLE_PANEL, "hidePanel"))
            {
                gui.getConsolePanel().toggleConsolePanelHidden();
                sound.playSound(SoundType.BUTTON_CLICK);
            }
            if(gui.isDataViewsPanelEnabled())
                controlsMousePressedDataViewsPanel(gui);
            if(gui.isMinimapPanelEnabled())
                controlsMousePressedMinimapPanel(gui, gui.getMinimapPanel());
            if(gui.isMusicPanelEnabled() && gui.getMusicPanel().intersectsMusic())
            {
                sound.playMusic(gui.getMusicPanel().getMusicTitle());
                sound.playSound(SoundType.BUTTON_CLICK);
            }

            // Map actions run last and only when the press missed every panel, the game is running
            // and the map is not lost.
            if(!gui.intersectsAnyGUIMask() && !gamePaused && !map.isMapLost())
                controlsMousePressedMap();
        }

        // Held tools run every frame the left button is down, including the frame of the press
        // itself. A single click therefore paints once, and a drag paints along its path.
        if(input.isMouseButtonDown(Input.MOUSE_LEFT_BUTTON) && !gui.intersectsAnyGUIMask() && !gamePaused && !map.isMapLost())
            controlsMouseDownMap();
    }

    /**
     * Corners move on both axes, since each edge adds its own direction.
     */
    private void controlsEdgeScrolling()
    {
        int speed = SettingsParser.getEdgeScrollSpeed();
        EdgeScrolling edge = gui.getEdgeScrolling();
        int moveX = 0;
        int moveY = 0;

        // Later checks overwrite earlier ones on the same axis, and each axis is set on its own.
        // In the north west corner, both moves equal speed, so the map moves diagonally. If north
        // and south were both reported, south would win.
        if(edge.intersectsNorth(mouse))
            moveY = speed;
        if(edge.intersectsSouth(mouse))
            moveY = -speed;
        if(edge.intersectsEast(mouse))
            moveX = -speed;
        if(edge.intersectsWest(mouse))
            moveX = speed;

        // No call is made while the cursor is away from every edge.
        if(moveX != 0 || moveY != 0)
            map.moveMapKeyboard(moveX, moveY);
    }

    /**
     * Each button toggles its panel and plays the click. Every check is a separate if, so one
     * press reacts to each button under the mouse.
     */
    private void controlsMousePressedSystemAndDataBar() throws SlickException
    {
        if(gui.intersects(GUIPanel.PLAY_STATE_SYSTEM_AND_DATA_BAR, "mainMenu"))
        {
            gui.toggleMainMenuPanel();
            sound.playSound(SoundType.BUTTON_CLICK);
        }
        if(gui.intersects(GUIPanel.PLAY_STATE_SYSTEM_AND_DATA_BAR, "minimap"))
        {
            gui.toggleMinimapPanel();
            sound.playSound(SoundType.BUTTON_CLICK);
        }
        if(gui.intersects(GUIPanel.PLAY_STATE_SYSTEM_AND_DATA_BAR, "dataViews"))
        {
            gui.toggleDataViewsPanel();
            sound.playSound(SoundType.BUTTON_CLICK);
        }
        if(gui.intersects(GUIPanel.PLAY_STATE_SYSTEM_AND_DATA_BAR, "music"))
        {
            gui.toggleMusicPanel();
            sound.playSound(SoundType.BUTTON_CLICK);
        }
        if(gui.intersects(GUIPanel.PLAY_STATE_SYSTEM_AND_DATA_BAR, "statistics"))
        {
            gui.toggleStatisticsPanel();
            sound.playSound(SoundType.BUTTON_CLICK);
        }
        if(gui.intersects(GUIPanel.PLAY_STATE_SYSTEM_AND_DATA_BAR, "problemPanel"))
        {
            gui.toggleProblemPanelPanel();
            sound.playSound(SoundType.BUTTON_CLICK);
        }
        if(gui.intersects(GUIPanel.PLAY_STATE_SYSTEM_AND_DATA_BAR, "buildingList"))
        {
            gui.toggleBuildingListPanel();
            sound.playSound(SoundType.BUTTON_CLICK);
        }
        if(gui.intersects(GUIPanel.PLAY_STATE_SYSTEM_AND_DATA_BAR, "resourceList"))
        {
            gui.toggleResourceListPanel();
            sound.playSound(SoundType.BUTTON_CLICK);
        }
        if(gui.intersects(GUIPanel.PLAY_STATE_SYSTEM_AND_DATA_BAR, "populationList"))
        {
            gui.togglePopulationListPanel();
            sound.playSound(SoundType.BUTTON_CLICK);
        }
        if(gui.intersects(GUIPanel.PLAY_STATE_SYSTEM_AND_DATA_BAR, "villageEfficiency"))
        {
            gui.toggleVillageEfficiencyPanel();
            sound.playSound(SoundType.BUTTON_CLICK);
        }
    }

    /**
     * Harvest tools, brush size and shape, accent mode, the erase modes and hole and patch.
     */
    private void controlsMousePressedHarvestAndTerrainBar() throws SlickException
    {
        // Harvesting is only offered once the camp stands.
        if(object.objectCount(TileSet.CASTLE_1) > 0)
        {
            // All four harvest buttons go through setHarvestMode, which selects the assign harvest
            // tool for that resource and plays the click.
            if(gui.intersects(GUIPanel.PLAY_STATE_HARVEST_AND_TERRAIN_BAR, "harvestWood"))
                setHarvestMode(ResourceType.WOOD);
            if(gui.intersects(GUIPanel.PLAY_STATE_HARVEST_AND_TERRAIN_BAR, "harvestRock"))
                setHarvestMode(ResourceType.ROCK);
            if(gui.intersects(GUIPanel.PLAY_STATE_HARVEST_AND_TERRAIN_BAR, "harvestFoodAndWater"))
                setHarvestMode(ResourceType.RAW_VEGETABLE);
            if(gui.intersects(GUIPanel.PLAY_STATE_HARVEST_AND_TERRAIN_BAR, "harvestCrystals"))
                setHarvestMode(ResourceType.CRYSTAL);
        }

        // Size buttons change the shared brush loader, which the held map tools read on the next
        // frame.
        if(gui.intersects(GUIPanel.PLAY_STATE_HARVEST_AND_TERRAIN_BAR, "brushSizePlus"))
        {
            getBrushLoader().setBrushSizeUp();
            sound.playSound(SoundType.BUTTON_CLICK);
        }
        if(gui.intersects(GUIPanel.PLAY_STATE_HARVEST_AND_TERRAIN_BAR, "brushSizeMinus"))
        {
            getBrushLoader().setBrushSizeDown();
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        // Shape buttons update the loader and the bar together through setBrushType.
        if(gui.intersects(GUIPanel.PLAY_STATE_HARVEST_AND_TERRAIN_BAR, "brushCircle"))
            setBrushType(BrushType.ROUND);
        if(gui.intersects(GUIPanel.PLAY_STATE_HARVEST_AND_TERRAIN_BAR, "brushFilletedSquare"))
            setBrushType(BrushType.FILLETED_SQUARE);
        if(gui.intersects(GUIPanel.PLAY_STATE_HARVEST_AND_TERRAIN_BAR, "brushChamferedSquare"))
            setBrushType(BrushType.CHAMFERED_SQUARE);
        if(gui.intersects(GUIPanel.PLAY_STATE_HARVEST_AND_TERRAIN_BAR, "brushSquare"))
            setBrushType(BrushType.SQUARE);

        // Unlike the accent hotkey, this button is not checked against the game mode here.
        if(gui.intersects(GUIPanel.PLAY_STATE_HARVEST_AND_TERRAIN_BAR, "accentMode"))
        {
            map.lockAccentMode();
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        // Each erase button both selects its erase mode and switches the tool to ERASE, through
        // setEraseMode.
        if(gui.intersects(GUIPanel.PLAY_STATE_HARVEST_AND_TERRAIN_BAR, "eraseAll"))
            setEraseMode(EraseMode.ALL);
        if(gui.intersects(GUIPanel.PLAY_STATE_HARVEST_AND_TERRAIN_BAR, "eraseTerrain"))
            setEraseMode(EraseMode.TERRAIN);
        if(gui.intersects(GUIPanel.PLAY_STATE_HARVEST_AND_TERRAIN_BAR, "eraseTopography"))
            setEraseMode(EraseMode.TOPOGRAPHY);
        if(gui.intersects(GUIPanel.PLAY_STATE_HARVEST_AND_TERRAIN_BAR, "eraseObjects"))
            setEraseMode(EraseMode.OBJECTS);
        if(gui.intersects(GUIPanel.PLAY_STATE_HARVEST_AND_TERRAIN_BAR, "eraseRoads"))
            setEraseMode(EraseMode.ROADS);

        if(gui.intersects(GUIPanel.PLAY_STATE_HARVEST_AND_TERRAIN_BAR, "hole"))
        {
            // Hole and patch share one bar toggle, so the bar is set to match the tool being
            // selected.
            gui.getHarvestAndTerrainBar().setHolePatchHole();
            gui.getGUIData().setInterfaceMode(InterfaceMode.HOLE);
            sound.playSound(SoundType.BUTTON_CLICK);
        }
        if(gui.intersects(GUIPanel.PLAY_STATE_HARVEST_AND_TERRAIN_BAR, "patch"))
        {
            gui.getHarvestAndTerrainBar().setHolePatchPatch();
            gui.getGUIData().setInterfaceMode(InterfaceMode.PATCH);
            sound.playSound(SoundType.BUTTON_CLICK);
        }
    }

    private void controlsMousePressedToolsBar() throws SlickException
    {
        // Each tools bar button only switches the interface mode; the map handlers do the work
        // when the map is clicked.
        if(gui.intersects(GUIPanel.PLAY_STATE_TOOLS_BAR, "destroyTerrain"))
        {
            gui.getGUIData().setInterfaceMode(InterfaceMode.ASSIGN_CLEAR_WORK);
            sound.playSound(SoundType.BUTTON_CLICK);
        }
        if(gui.intersects(GUIPanel.PLAY_STATE_TOOLS_BAR, "dismantleObjects"))
        {
            gui.getGUIData().setInterfaceMode(InterfaceMode.DISMANTLE);
            sound.playSound(SoundType.BUTTON_CLICK);
        }
        if(gui.intersects(GUIPanel.PLAY_STATE_TOOLS_BAR, "pauseObjects"))
        {
            gui.getGUIData().setInterfaceMode(InterfaceMode.PAUSE);
            sound.playSound(SoundType.BUTTON_CLICK);
        }
    }

    private void controlsMousePressedWeatherPanel() throws SlickException
    {
        if(gui.intersects(GUIPanel.PLAY_STATE_WEATHER_PANEL, "speedIncrease"))
        {
            // These change gameSpeed, the number of simulation passes update makes per frame.
            increaseGameSpeed();
            sound.playSound(SoundType.BUTTON_CLICK);
        }
        if(gui.intersects(GUIPanel.PLAY_STATE_WEATHER_PANEL, "speedDecrease"))
        {
            decreaseGameSpeed();
            sound.playSound(SoundType.BUTTON_CLICK);
        }
    }

    private void controlsMousePressedTipsPanel() throws SlickException
    {
        // A click on a shown tip marker moves that tip from the map into the tips panel.
        if(!gamePaused && !gui.isHideGUI() && !gui.intersectsAnyGUIMask())
        {
            TipBase tip = help.getIntersectingTip(mouse);
            if(tip != null)
            {
                // The tip leaves the map before it enters the panel, so its marker is not drawn or
                // clicked again. An active tip then pauses the game from update.
                help.removeTip(tip);
                gui.getTipsPanel().setTip(tip);
                sound.playSound(SoundType.BUTTON_CLICK);
            }
        }

        if(gui.intersects(GUIPanel.SHARED_TIPS_PANEL, "ok"))
        {
            gui.getTipsPanel().clearActiveTip();
            // Clearing the active tip first keeps update from forcing the pause back on in the
            // next frame.
            gamePaused = false;
            sound.playSound(SoundType.BUTTON_CLICK);
        }
    }

    /**
     * The grab button and the five active slots pick a spell; the dots under a slot open the
     * spell choice for that slot.
     */
    private void controlsMousePressedSpellBar() throws SlickException
    {
        if(gui.intersects(GUIPanel.PLAY_STATE_SPELL_BAR, "spellGrab"))
            selectSpell(SpellType.GRAB);
        // Slot index i matches the "changeSpell" + i button names and the slot passed to
        // setSpellSelectSlot.
        for(int i = 0; i < gui.getSpellBar().getActiveSpellBarLength(); i++)
        {
            if(gui.getSpellBar().intersectsActiveSpell(i))
                selectSpell(gui.getSpellBar().getIntersectsActiveSpell(i));
            // The choice panel is toggled, so clicking the dots again closes it. The slot is
            // recorded either way and read later when a spell is picked in the panel.
            if(clicked(GUIPanel.PLAY_STATE_SPELL_BAR, "changeSpell" + i))
            {
                gui.toggleSpellSelectPanel();
                gui.getSpellSelectPanel().setSpellSelectSlot(i);
            }
        }
    }

    /**
     * Tabs and hiding, then the page of the open tab: trade orders and hired labor, desired
     * workers, migrants to send and courier amounts for the chosen region. The category arrows
     * come in pairs at the top and bottom of each page.
     */
    private void controlsMousePressedLeftPanel() throws SlickException
    {
        LeftPanel left = gui.getLeftPanel();
        GUIPanel panel = GUIPanel.PLAY_STATE_LEFT_PANEL;
        // All left panel buttons go through clicked, so each hit plays its own click.
        if(clicked(panel, "hidePanel"))
            left.togglePanelHidden();
        // The two arrays are parallel: the tab at index i opens the page at index i.
        String[] tabs = {"workforceTab", "resourceManagementTab", "tradeTab", "migrationTab", "courierTab"};
        GUIPanelPage[] pages = {GUIPanelPage.LEFT_WORKFORCE, GUIPanelPage.LEFT_RESOURCE_MANAGEMENT, GUIPanelPage.LEFT_TRADE, GUIPanelPage.LEFT_MIGRATION, GUIPanelPage.LEFT_COURIER};
        for(int i = 0; i < tabs.length; i++)
        {
            if(clicked(panel, tabs[i]))
                left.setPanelPage(pages[i]);
        }

        // Every arrow button exists with a Top and a Bottom name, both doing the same thing, so
        // "leftTradePageLeftTop" and "leftTradePageLeftBottom" both move the trade category left.
        for(String side : new String[] {"Top", "Bottom"})
        {
            if(clicked(panel, "leftTradePageLeft" + side))
                left.setTradeCategoryLeft();
            if(clicked(panel, "leftTradePageRight" + side))
                left.setTradeCategoryRight();
            // Up pages back towards the first jobs, down on to the later ones.
            if(clicked(panel, "leftWorkforcePageUp" + side))
                left.setWorkforcePageDown();
            if(clicked(panel, "leftWorkforcePageDown" + side))
                left.setWorkforcePageUp();
            if(clicked(panel, "leftResourceManagementPageLeft" + side))
                left.setResourceManagementCategoryLeft();
            if(clicked(panel, "leftResourceManagementPageRight" + side))
                left.setResourceManagementCategoryRight();
            if(clicked(panel, "leftCourierPageLeft" + side))
                left.setCourierCategoryLeft();
            if(clicked(panel, "leftCourierPageRight" + side))
                left.setCourierCategoryRight();
        }
        if(clicked(panel, "resourceManagementFilterToggle"))
            left.toggleResourceManagementFilter();
        if(clicked(panel, "courierFilterToggle"))
            left.toggleCourierFilter();
        if(clicked(panel, "courierLastRegion"))
            left.lastCourierMap();
        if(clicked(panel, "courierNextRegion"))
            left.nextCourierMap();

        // An order button switches its order on or off.
        if(clicked(panel, "tradeLaborHire"))
        {
            if(trade.isLaborModeBuy())
                trade.resetLaborTradeMode();
            else
                trade.setLaborTradeModeBuy();
        }
        if(clicked(panel, "tradeLaborUp"))
            trade.increaseLaborTradeAmount(1);
        if(clicked(panel, "tradeLaborDown"))
            trade.decreaseLaborTradeAmount(1);

        // The selected region is read once before the loop, so every courier amount change in this
        // press applies to the same region.
        String courierMap = left.getSelectedCourierMap();
        for(ResourceType t : ResourceType.values())
        {
            // Button names are the action prefix plus the resource's template name. For wood, that
            // gives names such as "tradeBuy" and "courierResourceDaily" + name + "Up".
            String name = t.getTemplate().getName();
            if(clicked(panel, "tradeBuy" + name))
            {
                // A buy or sell button turns off an order already in that direction; otherwise it
                // sets that direction, replacing the other one.
                if(trade.isModeBuy(t))
                    trade.resetTradeMode(t);
                else
                    trade.setTradeModeBuy(t);
            }
            if(clicked(panel, "tradeSell" + name))
            {
                if(trade.isModeSell(t))
                    trade.resetTradeMode(t);
                else
                    trade.setTradeModeSell(t);
            }
            // Buy and sell amounts share one counter per resource, so either up button raises the
            // same amount by 1.
            if(clicked(panel, "tradeResourceBuyUp" + name) || clicked(panel, "tradeResourceSellUp" + name))
                trade.increaseTradeAmount(t, 1);
            if(clicked(panel, "tradeResourceBuyDown" + name) || clicked(panel, "tradeResourceSellDown" + name))
                trade.decreaseTradeAmount(t, 1);
            if(clicked(panel, "courierResourceSendNow" + name + "Up"))
                migration.increaseCourierResourceSendAmount(courierMap, t, 1);
            if(clicked(panel, "courierResourceSendNow" + name + "Down"))
                migration.decreaseCourierResourceSendAmount(courierMap, t, 1);
            if(clicked(panel, "courierResourceDaily" + name + "Up"))
                migration.increaseCourierResourceDailyAmount(courierMap, t, 1);
            if(clicked(panel, "courierResourceDaily" + name + "Down"))
                migration.decreaseCourierResourceDailyAmount(courierMap, t, 1);
            if(clicked(panel, "resourceManagementResourceMake" + name + "Up"))
                resource.increaseResourceMakeAmount(t, 1);
            if(clicked(panel, "resourceManagementResourceMake" + name + "Down"))
                resource.decreaseResourceMakeAmount(t, 1);
            if(clicked(panel, "resourceManagementResourceMaintain" + name + "Up"))
                resource.increaseResourceMaintainAmount(t, 1);
            if(clicked(panel, "resourceManagementResourceMaintain" + name + "Down"))
                resource.decreaseResourceMaintainAmount(t, 1);
        }

        for(MobJobType t : MobJobType.values())
        {
            // Button names use each job type's string form, so every MobJobType has its own
            // increase and decrease pair.
            if(clicked(panel, "workforceDesiredIncrease" + t))
                mobJob.increaseDesiredWorkers(t, 1);
            if(clicked(panel, "workforceDesiredDecrease" + t))
                mobJob.decreaseDesiredWorkers(t, 1);
        }

        // The eight migration rows stand for the eight connected region slots.
        String[] regions = map.getConnectedRegionList();
        // Row i maps to region i of the connected region list.
        for(int i = 0; i < 8; i++)
        {
            if(clicked(panel, "migrationIncrease" + i))
                migration.increaseRequestedPopulation(regions[i], 1);
            if(clicked(panel, "migrationDecrease" + i))
                migration.decreaseRequestedPopulation(regions[i], 1);
        }
    }

    /**
     * Categories, pages and back; an entry picks the tool the map handlers read. The sandbox
     * lays roads at once, elsewhere workers build them; buildings are picked as construction sites.
     */
    private void controlsMousePressedRightPanel() throws SlickException
    {
        RightPanel right = gui.getRightPanel();
        PlayStateGUIData guiData = gui.getGUIData();
        GUIPanel panel = GUIPanel.PLAY_STATE_RIGHT_PANEL;
        // Computed once, it decides below whether a road button lays roads directly or assigns
        // road work.
        boolean sandbox = gameMode == GameMode.SANDBOX;
        if(clicked(panel, "pageLeft"))
            right.setPageLeft();
        if(clicked(panel, "pageRight"))
            right.setPageRight();
        // A null category takes the panel back out of any category page.
        if(clicked(panel, "back"))
            right.setCategory(null);
        for(GUIPanelPage c : GUIPanelPage.values())
        {
            if(clicked(panel, "category" + c))
                right.setCategory(c);
        }
        for(TileSet t : TileSet.values())
        {
            // Only the clicked tile set is handled; every other one is skipped.
            if(!clicked(panel, "object" + t))
                continue;
            // Terrain tile sets become the paint type. Roads in the sandbox are placed directly,
            // and roads elsewhere become an assign road work tool. Anything else is placed as a
            // construction site, with BUILT as its second subtype. Road tile set names must match
            // RoadType names, since valueOf looks them up by name.
            if(t.getTileSetTemplate().getType() == TileSetType.TERRAIN)
                guiData.setPlacementTerrainType(t);
            else if(t.getTileSetTemplate().getType() == TileSetType.ROAD && sandbox)
                guiData.setPlacementRoadType(RoadType.valueOf(t.toString()));
            else if(t.getTileSetTemplate().getType() == TileSetType.ROAD)
                guiData.setInterfaceModeRoad(InterfaceMode.ASSIGN_ROAD_WORK, RoadType.valueOf(t.toString()));
            else
                guiData.setPlacementObject(t, ObjectSubType.CONSTRUCTION, ObjectSubType.BUILT);
        }
        if(clicked(panel, "dismantleRoadWork"))
            guiData.setInterfaceMode(InterfaceMode.ASSIGN_DISMANTLE_ROAD_WORK);
        if(clicked(panel, "digWork"))
            guiData.setInterfaceMode(InterfaceMode.ASSIGN_DIG_WORK);
        // Spawn buttons set a mob or resource type for the SPAWN_MOB and SPAWN_RESOURCE cases of
        // the map press handler.
        for(MobType t : MobType.values())
        {
            if(clicked(panel, "spawnMob" + t))
                guiData.setInterfaceModeMob(InterfaceMode.SPAWN_MOB, t);
        }
        for(ResourceType t : ResourceType.values())
        {
            if(clicked(panel, "spawnResource" + t))
                guiData.setInterfaceModeResource(InterfaceMode.SPAWN_RESOURCE, t);
        }
    }

    /**
     * The filter toggles of the resource bar and the resource list.
     */
    private void controlsMousePressedResourcePanels() throws SlickException
    {
        // The bar's filter is checked on every press, while the list's buttons are checked only
        // while the list panel is enabled.
        if(clicked(GUIPanel.PLAY_STATE_RESOURCE_AND_INFLUENCE_BAR, "resourceFilterToggle"))
            gui.getResourceAndInfluenceBar().toggleResourceFilter();
        if(gui.isResourceListPanelEnabled() && clicked(GUIPanel.PLAY_STATE_RESOURCE_LIST_PANEL, "resourceFilterToggle"))
            gui.getResourceListPanel().toggleResourceFilter();
        // Show and hide both toggle the same flag, so either button flips whether that resource
        // appears on the resource bar.
        if(gui.isResourceListPanelEnabled())
            for(ResourceType t : ResourceType.values())
                if(clicked(GUIPanel.PLAY_STATE_RESOURCE_LIST_PANEL, t + "Show") || clicked(GUIPanel.PLAY_STATE_RESOURCE_LIST_PANEL, t + "Hide"))
                    resource.toggleOnResourceBar(t);
    }

    /**
     * Paging, a name selects its building, and the priority buttons move its group in the build
     * order or change the order within the group. The panel's own getters find the row.
     */
    private void controlsMousePressedBuildingListPanel() throws SlickException
    {
        BuildingListPanel list = gui.getBuildingListPanel();
        GUIPanel panel = GUIPanel.PLAY_STATE_BUILDING_LIST_PANEL;
        if(clicked(panel, "listTop"))
            list.setPageTop();
        if(clicked(panel, "listBottom"))
            list.setPageBottom();
        if(clicked(panel, "listUp"))
            list.setPageUp();
        if(clicked(panel, "listDown"))
            list.setPageDown();
        // Unlike the paging buttons, these row checks do not go through clicked. The single sound
        // at the end covers all of them, playing once when any row button is under the mouse.
        if(list.intersectsBuildingsList())
            gui.setSelectedObject(list.getSelectedBuildingsList());
        if(list.intersectsBuildingsPriorityUp())
            object.increasePriority(list.getSelectedBuildingsPriorityUp());
        if(list.intersectsBuildingsPriorityDown())
            object.decreasePriority(list.getSelectedBuildingsPriorityDown());
        if(list.intersectsBuildingsPriorityTop())
            object.setPriorityTop(list.getSelectedBuildingsPriorityTop());
        if(list.intersectsBuildingsPriorityBottom())
            object.setPriorityBottom(list.getSelectedBuildingsPriorityBottom());
        if(list.intersectsPrioritySortOrder())
            object.toggleGroupSortOrder(list.getPrioritySortOrder());
        if(list.intersectsBuildingsList() || list.intersectsBuildingsPriorityUp() || list.intersectsBuildingsPriorityDown() || list.intersectsBuildingsPriorityTop() || list.intersectsBuildingsPriorityBottom() || list.intersectsPrioritySortOrder())
            sound.playSound(SoundType.BUTTON_CLICK);
    }

    /**
     * Filter and paging; a name selects its villager.
     */
    private void controlsMousePressedPopulationListPanel() throws SlickException
    {
        PopulationListPanel list = gui.getPopulationListPanel();
        GUIPanel panel = GUIPanel.PLAY_STATE_POPULATION_LIST_PANEL;
        if(clicked(panel, "filterLeft"))
            list.setFilterDown();
        if(clicked(panel, "filterRight"))
            list.setFilterUp();
        if(clicked(panel, "listTop"))
            list.listPageTop();
        if(clicked(panel, "listBottom"))
            list.listPageBottom();
        if(clicked(panel, "listUp"))
            list.listPageUp();
        if(clicked(panel, "listDown"))
            list.listPageDown();
        if(list.intersectsPopulationList())
        {
            // Picking a villager from the list selects it the same way a map click in SELECT mode
            // does.
            gui.setSelectedMob(list.getSelectedPopulationList());
            sound.playSound(SoundType.BUTTON_CLICK);
        }
    }

    /**
     * Category buttons open their page and back returns to the one above. Chart buttons pick the
     * chart, the filters a mob or resource type, and the day buttons move the shown days.
     */
    private void controlsMousePressedStatisticsPanel() throws SlickException
    {
        StatisticsPanel stats = gui.getStatisticsPanel();
        // The panel reports the name of the button under the mouse. A null means nothing was hit,
        // so no sound plays.
        String button = stats.getIntersects();
        if(button == null)
            return;

        // Parallel arrays: the button at index i opens the page at index i.
        String[] categories = {"categoryVillagers", "categoryAnimals", "categoryMonsters", "categoryBuildings", "categoryDefenses", "categoryResources", "categoryMagicAndEnergy", "categoryOther", "villagersCategoryImmigration", "villagersCategoryReproduction", "villagersCategoryNeeds", "animalsCategoryNeeds"};
        GUIPanelPage[] pages = {GUIPanelPage.STATS_VILLAGERS, GUIPanelPage.STATS_ANIMALS, GUIPanelPage.STATS_MONSTERS, GUIPanelPage.STATS_BUILDINGS, GUIPanelPage.STATS_DEFENSES, GUIPanelPage.STATS_RESOURCES, GUIPanelPage.STATS_MAGIC_AND_ENERGY, GUIPanelPage.STATS_OTHER, GUIPanelPage.STATS_VILLAGERS_CATEGORY_IMMIGRATION, GUIPanelPage.STATS_VILLAGERS_CATEGORY_REPRODUCTION, GUIPanelPage.STATS_VILLAGERS_CATEGORY_NEEDS, GUIPanelPage.STATS_ANIMALS_CATEGORY_NEEDS};
        for(int i = 0; i < categories.length; i++)
        {
            if(button.equals(categories[i]))
                stats.setChartPage(pages[i]);
        }
        if(button.equals("back"))
        {
            // The back page's default chart is set before the page changes, so the page above
            // opens with its own chart instead of the one just viewed.
            stats.setChart(stats.getBackPageDefaultChartPage());
            stats.setChartPage(stats.getBackPage());
        }

        // In the order of StatisticsChartType.
        String[] charts = {"villagersTotal", "villagersGender", "villagersDeaths", "villagersImmigrationCatjeetHired", "villagersImmigrationNomadsJoined", "villagersImmigrationNomadsVisited", "villagersReproductionBirths", "villagersReproductionGrownUp", "villagersReproductionCoitus", "villagersReproductionPregnancies", "villagersReproductionNewPregnancies", "villagersNeedsAverageHunger", "villagersNeedsAverageThirst", "villagersNeedsAverageEnergy", "animalsTotal", "animalsGender", "animalsDeaths", "animalsDomesticated", "animalsNeedsAverageHunger", "animalsNeedsAverageThirst", "animalsNeedsAverageEnergy", "corruptionTotal", "corruptionSpreadAmount", "corruptedBuildings", "dronesTotal", "monstersSpawned", "monstersKilled", "buildingsTotal", "buildingsBuilt", "buildingsUpgraded", "buildingsDestroyed", "buildingsDismantled", "defensesTowers", "defensesCombobulators", "defensesGolems", "defensesRangers", "defensesWalls", "resourcesTotal", "resourcesProductionRate", "resourcesFoodAndWaterRate", "magicAndEnergyEssenceGenerated", "magicAndEnergyEssenceDecayed", "magicAndEnergyEnergy", "magicAndEnergyInfluenceSpent", "magicAndEnergyInfluenceGenerated"};
        // Index i of the name array is the ordinal of the chart type. For example,
        // "villagersGender" at index 1 selects StatisticsChartType.values()[1].
        for(int i = 0; i < charts.length; i++)
        {
            if(button.equals(charts[i]))
                stats.setChart(StatisticsChartType.values()[i]);
        }

        // A null mob or resource type means all types are shown.
        if(button.equals("mobListAll"))
            stats.setMobType(null);
        for(MobType t : MobType.values())
        {
            if(button.equals("mobList" + t.getName()))
                stats.setMobType(t);
        }
        if(button.equals("mobListPreviousPage"))
            stats.setCurrentMobPageLast();
        if(button.equals("mobListNextPage"))
            stats.setCurrentMobPageNext();

        if(button.equals("resourceListAll"))
            stats.setResourceType(null);
        for(ResourceType t : ResourceType.values())
        {
            if(button.equals("resourceList" + t.getTemplate().getName()))
                stats.setResourceType(t);
        }
        if(button.equals("resourceListPreviousPage"))
            stats.setCurrentResourcePageLast();
        if(button.equals("resourceListNextPage"))
            stats.setCurrentResourcePageNext();
        if(button.equals("resourceCategoryLeft"))
            stats.setResourceCategoryLeft();
        if(button.equals("resourceCategoryRight"))
            stats.setResourceCategoryRight();

        if(button.equals("dayBack"))
            stats.dayBackward(1);
        if(button.equals("dayForward"))
            stats.dayForward(1);
        // Day 0 jumps to the first recorded day, while resetGraph is used to return to the latest
        // one.
        if(button.equals("dayFirst"))
            stats.setDay(0);
        if(button.equals("dayLast"))
            stats.resetGraph();

        // The click plays for any button the panel reports, including one that none of the checks
        // above match.
        sound.playSound(SoundType.BUTTON_CLICK);
    }

    /**
     * Save and exit asks once; the second click saves and leaves for the world map or, in a
     * skirmish, the main menu.
     */
    private void controlsMousePressedMainMenuPanel() throws SlickException
    {
        if(gui.intersects(GUIPanel.PLAY_STATE_MAIN_MENU_PANEL, "settings"))
        {
            gui.toggleSettings();
            sound.playSound(SoundType.BUTTON_CLICK);
        }
        if(gui.intersects(GUIPanel.PLAY_STATE_MAIN_MENU_PANEL, "saveAndExit"))
        {
            // The first click only arms the confirm; the saveAndExitYes button does the leaving.
            gui.getMainMenuPanel().attemptExit();
            sound.playSound(SoundType.BUTTON_CLICK);
        }
        if(gui.intersects(GUIPanel.PLAY_STATE_MAIN_MENU_PANEL, "saveAndExitYes"))
        {
            // The save comes before the transition starts, so the world map or main menu sees the
            // saved state.
            save.saveFullGame();
            exitMap();
            sound.playSound(SoundType.BUTTON_CLICK);
        }
    }

    /**
     * The lost map is saved as lost before leaving, so its region stays lost on the world map.
     */
    private void controlsMousePressedYouLosePanel() throws SlickException
    {
        // Like save and exit, this saves and then leaves through exitMap.
        if(gui.intersects(GUIPanel.PLAY_STATE_YOU_LOSE_PANEL, "exit"))
        {
            save.saveFullGame();
            exitMap();
            sound.playSound(SoundType.BUTTON_CLICK);
        }
    }

    /**
     * The camp is the first building; its button picks it for placement, and the panel can be
     * hidden.
     */
    private void controlsMousePressedCastlePanel() throws SlickException
    {
        // The place button only works while no camp exists, so a second one cannot be picked.
        if(object.objectCount(TileSet.CASTLE_1) == 0 && gui.intersects(GUIPanel.PLAY_STATE_CASTLE_PANEL, "placeCastle"))
        {
            // The camp is picked as BUILT for both subtypes, so it stands finished at once instead
            // of as a construction site.
            gui.getGUIData().setPlacementObject(TileSet.CASTLE_1, ObjectSubType.BUILT, ObjectSubType.BUILT);
            sound.playSound(SoundType.BUTTON_CLICK);
        }
        if(gui.intersects(GUIPanel.PLAY_STATE_CASTLE_PANEL, "hidePanel"))
        {
            gui.hideCastlePanel();
            sound.playSound(SoundType.BUTTON_CLICK);
        }
    }

    /**
     * Worker requests, reclaiming, upgrading (pick, then confirm one of up to three targets) and
     * the two step dismantle of the selected building.
     */
    private void controlsMousePressedSelectedObjectPanel() throws SlickException
    {
        ObjectBase o = gui.getGUIData().getSelectedObject();
        // Nothing in the panel acts without a selected building.
        if(o == null)
            return;

        if(gui.intersects(GUIPanel.PLAY_STATE_SELECTED_OBJECT_PANEL, "desiredWorkerIncrease"))
        {
            // The building's worker job type is used, so this changes the same desired count as
            // that job's row in the workforce tab.
            mobJob.increaseDesiredWorkers(o.getObjectFlags().getWorkerJobType(), 1);
            sound.playSound(SoundType.BUTTON_CLICK);
        }
        if(gui.intersects(GUIPanel.PLAY_STATE_SELECTED_OBJECT_PANEL, "desiredWorkerDecrease"))
        {
            mobJob.decreaseDesiredWorkers(o.getObjectFlags().getWorkerJobType(), 1);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(clicked(GUIPanel.PLAY_STATE_SELECTED_OBJECT_PANEL, "priorityTop"))
            object.setPriorityTop(o);
        if(clicked(GUIPanel.PLAY_STATE_SELECTED_OBJECT_PANEL, "priorityUp"))
            object.increasePriority(o);
        if(clicked(GUIPanel.PLAY_STATE_SELECTED_OBJECT_PANEL, "priorityDown"))
            object.decreasePriority(o);
        if(clicked(GUIPanel.PLAY_STATE_SELECTED_OBJECT_PANEL, "priorityBottom"))
            object.setPriorityBottom(o);
        // This only arms the yes or no prompt; dismantleYes is what starts the dismantle.
        if(clicked(GUIPanel.PLAY_STATE_SELECTED_OBJECT_PANEL, "dismantle"))
            gui.getSelectedObjectPanel().setObjectPanelAttemptDismantle(true);

        // Pause and resume toggle the building; resuming an abandoned one reclaims it.
        if(gui.intersects(GUIPanel.PLAY_STATE_SELECTED_OBJECT_PANEL, "pause") || gui.intersects(GUIPanel.PLAY_STATE_SELECTED_OBJECT_PANEL, "resume") || gui.intersects(GUIPanel.PLAY_STATE_SELECTED_OBJECT_PANEL, "reclaim"))
        {
            o.togglePause();
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.PLAY_STATE_SELECTED_OBJECT_PANEL, "upgrade"))
        {
            gui.getSelectedObjectPanel().setObjectPanelAttemptUpgrade(true);
            sound.playSound(SoundType.BUTTON_CLICK);
        }
        if(gui.intersects(GUIPanel.PLAY_STATE_SELECTED_OBJECT_PANEL, "upgradeBack"))
        {
            gui.getSelectedObjectPanel().resetAttemptUpgrade();
            sound.playSound(SoundType.BUTTON_CLICK);
        }
        // Button startUpgrade1 through startUpgrade3 map to indexes 0 to 2, so startUpgrade2
        // upgrades to getNextUpgradeType2.
        TileSet[] upgradeTypes = {o.getObjectFlags().getNextUpgradeType(), o.getObjectFlags().getNextUpgradeType2(), o.getObjectFlags().getNextUpgradeType3()};
        for(int i = 0; i < upgradeTypes.length; i++)
        {
            if(gui.intersects(GUIPanel.PLAY_STATE_SELECTED_OBJECT_PANEL, "startUpgrade" + (i + 1)))
            {
                // After upgrading, the upgrade choice is closed so the panel returns to its normal
                // view.
                o.upgrade(upgradeTypes[i]);
                gui.getSelectedObjectPanel().resetAttemptUpgrade();
                sound.playSound(SoundType.BUTTON_CLICK);
            }
        }

        if(gui.intersects(GUIPanel.PLAY_STATE_SELECTED_OBJECT_PANEL, "dismantleYes"))
        {
            o.startDismantle();
            gui.getSelectedObjectPanel().resetAttemptDismantle();
            sound.playSound(SoundType.BUTTON_CLICK);
        }
        if(gui.intersects(GUIPanel.PLAY_STATE_SELECTED_OBJECT_PANEL, "dismantleNo"))
        {
            gui.getSelectedObjectPanel().resetAttemptDismantle();
            sound.playSound(SoundType.BUTTON_CLICK);
        }
    }

    /**
     * The picked building's subtype, except that the sandbox's accent toggle, read as it is
     * placed, places it built instead of as a construction site.
     */
    private ObjectSubType placementSubType()
    {
        // For example, a building picked as CONSTRUCTION in the sandbox with accent mode locked on
        // is placed as BUILT.
        return gameMode == GameMode.SANDBOX && map.getAccentMode() ? ObjectSubType.BUILT : gui.getGUIData().getPlacementObjectSubType();
    }

    /**
     * Single clicks on the map by tool: selection of a mob (before a building under it), building
     * placement, pausing a building, arming its dismantle prompt (in sandbox with the accent key,
     * removing it at once), and the sandbox's roads and spawning.
     */
    private void controlsMousePressedMap() throws SlickException
    {
        PlayStateGUIData guiData = gui.getGUIData();
        int tileX = getMouseTileX();
        int tileY = getMouseTileY();

        // Presses outside the usable map do nothing in any tool.
        if(Utilities.isOutOfBoundsOfUsableMap(tileX, tileY))
            return;

        // Sandbox places without the village's range.
        boolean ignoreRange = gameMode == GameMode.SANDBOX;
        // This is the accent key held right now. It is separate from the locked accent mode that
        // placementSubType reads.
        boolean accent = input.isKeyDown(SettingsParser.getKeyAccentModeToggle());

        switch(guiData.getInterfaceMode())
        {
            case SELECT:
                // A mob under the cursor wins over a building. Buildings flagged as not selectable
                // are passed over, and an empty spot clears the selection.
                MobBase m = mob.getMobAt(mouse, false);
                ObjectBase o = object.getObjectAt(mouse);
                if(m != null)
                    gui.setSelectedMob(m);
                else if(o != null && !o.getObjectFlags().canNotSelect())
                    gui.setSelectedObject(o);
                else
                    gui.deselectAllSelected();
                break;
            case OBJECT:
                // The camp may stand outside the village's range, as its outline shows.
                ignoreRange = ignoreRange || guiData.getPlacementObjectType() == TileSet.CASTLE_1;
                // The range rule is skipped in the sandbox and for the camp. Every other building
                // must pass canPlaceObject, using the same flag that is then passed to
                // placeObject.
                if(map.canPlaceObject(tileX, tileY, guiData.getPlacementObjectType(), ignoreRange))
                {
                    map.placeObject(tileX, tileY, guiData.getPlacementObjectType(), placementSubType(), ignoreRange);
                    // The camp starts the region and is placed only once.
                    if(guiData.getPlacementObjectType() == TileSet.CASTLE_1)
                    {
                        // Marking the map started and going back to SELECT means a second click
                        // cannot place another camp.
                        map.setMapStarted(true);
                        guiData.setInterfaceMode(InterfaceMode.SELECT);
                        // A world map region has no settlers of its own: the camp drops them in.
                        if(save.getActiveRegionalSave().getGameType() == GameType.WORLD_MAP)
                            influence.castSpell(tileX * 16, tileY * 16, SpellType.SPECIAL_INITIAL_WORLD_MAP_SPAWN_IN);
                    }
                }
                break;
            case PAUSE:
                // A click on a building toggles its pause; a click on empty ground does nothing.
                ObjectBase paused = object.getObjectAt(mouse);
                if(paused != null)
                    paused.togglePause();
                break;
            case DISMANTLE:
                ObjectBase dismantled = object.getObjectAt(mouse);
                // Sandbox removes at once with the accent key held.
                if(dismantled != null && gameMode == GameMode.SANDBOX && accent)
                    object.flagObjectForDestructionAndRemoval(dismantled);
                else if(dismantled != null)
                {
                    gui.setSelectedObject(dismantled);
                    gui.getSelectedObjectPanel().setObjectPanelAttemptDismantle(true);
                }
                break;
            case INFLUENCE:
                // Sandbox casts for free with the accent key held.
                if(ignoreRange && accent)
                    influence.forceCastSpell(getMouseOnMapX(), getMouseOnMapY(), influence.getSelectedSpell());
                else
                    influence.castSelectedSpell(getMouseOnMapX(), getMouseOnMapY());
                break;
            case PLACE_ROAD:
                // Only the sandbox picks PLACE_ROAD, and it draws the road's tile set straight
                // onto the tile without workers.
                map.drawRoad(tileX, tileY, guiData.getPlacementRoadType().getTemplate().getRoadTileSet());
                break;
            case SPAWN_MOB:
                mob.newMob(tileX, tileY, guiData.getInterfaceModeMobType(), true);
                break;
            case SPAWN_RESOURCE:
                resource.createResourceOnGround(guiData.getInterfaceModeResourceType(), ResourceColorSet.DEFAULT, tileX, tileY);
                break;
            default:
                break;
        }
    }

    /**
     * Held tools: work assignments under the brush or, for roads, on the tile and with the accent
     * key every connected road (the unassign key held removes them instead), walls laid tile by
     * tile, and the sandbox terrain tools.
     */
    private void controlsMouseDownMap() throws SlickException
    {
        PlayStateGUIData guiData = gui.getGUIData();
        int tileX = getMouseTileX();
        int tileY = getMouseTileY();
        // Brush size and shape are read each frame, so changes made during a drag apply at once.
        int brushSize = getBrushLoader().getBrushSize();
        BrushType brushType = getBrushLoader().getBrushType();
        // Held with any assign tool, the unassign key removes assignments under the brush instead
        // of adding them.
        boolean unassign = input.isKeyDown(SettingsParser.getKeyUnassign());
        boolean accent = input.isKeyDown(SettingsParser.getKeyAccentModeToggle());

        if(Utilities.isOutOfBoundsOfUsableMap(tileX, tileY))
            return;

        switch(guiData.getInterfaceMode())
        {
            case ASSIGN_HARVEST_WORK:
                if(unassign)
                    workSelection.deselectHarvestResources(tileX, tileY, guiData.getInterfaceModeResourceType(), brushSize, brushType);
                else
                    workSelection.selectHarvestResources(tileX, tileY, guiData.getInterfaceModeResourceType(), brushSize, brushType);
                break;
            case ASSIGN_CLEAR_WORK:
                if(unassign)
                    workSelection.deselectClearResources(tileX, tileY, brushSize, brushType);
                else
                    workSelection.selectClearResources(tileX, tileY, brushSize, brushType);
                break;
            case ASSIGN_DIG_WORK:
                if(unassign)
                    workSelection.deselectDig(tileX, tileY, brushSize, brushType);
                else
                    workSelection.selectDig(tileX, tileY, brushSize, brushType);
                break;
            case ASSIGN_ROAD_WORK:
                // Road work acts on the single tile. With the accent key held, it acts on every
                // connected road instead.
                if(unassign)
                    workSelection.deselectRoadConstruction(tileX, tileY, accent);
                else
                    workSelection.selectRoadConstruction(tileX, tileY, guiData.getInterfaceModeRoadType(), accent);
                break;
            case ASSIGN_DISMANTLE_ROAD_WORK:
                if(unassign)
                    workSelection.deselectClearRoad(tileX, tileY, accent);
                else
                    workSelection.selectClearRoad(tileX, tileY, accent);
                break;
            case WALL:
                // Checked every frame the button is held, so dragging lays a wall on each tile the
                // cursor crosses that passes canPlaceObject. The range rule is skipped in the
                // sandbox.
                if(map.canPlaceObject(tileX, tileY, guiData.getPlacementObjectType(), gameMode == GameMode.SANDBOX))
                    map.placeWall(tileX, tileY, guiData.getPlacementObjectType(), placementSubType(), gameMode == GameMode.SANDBOX);
                break;
            case BRUSH:
                // The terrain paint, erase, patch and hole tools all use the same brush size and
                // shape as the assign tools.
                map.drawToMap(tileX, tileY, guiData.getPlacementTerrainType(), brushSize, brushType);
                break;
            case ERASE:
                map.erase(tileX, tileY, guiData.getSelectedEraseMode(), brushSize, brushType);
                break;
            case PATCH:
                map.patchTerrain(tileX, tileY, brushSize, brushType);
                break;
            case HOLE:
                map.holeTerrain(tileX, tileY, brushSize, brushType);
                break;
            default:
                break;
        }
    }

    /**
     * World map regions return to the world map; skirmish maps return to the main menu.
     */
    private void exitMap()
    {
        // Debug view is switched off so it does not carry over to the next visit.
        gui.setDebug(false);
        // The active regional save's game type picks the destination. Callers save before this,
        // and the transition then moves to the chosen state.
        if(save.getActiveRegionalSave().getGameType() == GameType.WORLD_MAP)
            transition.startTransition(Game.getWorldMapState());
        else
            transition.startTransition(Game.getMainMenuState());
    }

    /**
     * True when the named button is under the mouse; the press then plays the click.
     */
    private boolean clicked(final GUIPanel panel, final String button) throws SlickException
    {
        // Only a hit plays the click, so a loop that tests many names plays one sound per button
        // under the mouse, not one per check.
        if(!gui.intersects(panel, button))
            return false;
        sound.playSound(SoundType.BUTTON_CLICK);
        return true;
    }

    /**
     * Arms a spell for the next click on the map. While something is held, grab means its drop.
     */
    private void selectSpell(SpellType type) throws SlickException
    {
        // When a mob or resource is held, both the grab key and the grab button select DROP. This
        // means the next map click puts the held thing down instead of trying to grab again.
        if(type == SpellType.GRAB && (influence.getMobGrabbed() != null || influence.getResourceGrabbed() != null))
            type = SpellType.DROP;
        influence.setSelectedSpell(type);
        // Switching to INFLUENCE makes the next map press cast the selected spell in
        // controlsMousePressedMap.
        gui.getGUIData().setInterfaceMode(InterfaceMode.INFLUENCE);
        sound.playSound(SoundType.BUTTON_CLICK);
    }

    private void setHarvestMode(final ResourceType type) throws SlickException
    {
        gui.getGUIData().setInterfaceModeResource(InterfaceMode.ASSIGN_HARVEST_WORK, type);
        sound.playSound(SoundType.BUTTON_CLICK);
    }

    private void setBrushType(final BrushType type) throws SlickException
    {
        // The loader, which the map tools read, and the bar, which shows the shape, are updated
        // together so they cannot disagree.
        getBrushLoader().setBrushType(type);
        gui.getHarvestAndTerrainBar().setBrush(type);
        sound.playSound(SoundType.BUTTON_CLICK);
    }

    private void setEraseMode(final EraseMode mode) throws SlickException
    {
        // The erase mode is stored before the tool switches to ERASE, so the first held frame
        // already erases with the new mode.
        gui.getGUIData().setSelectedEraseMode(mode);
        gui.getGUIData().setInterfaceMode(InterfaceMode.ERASE);
        gui.getHarvestAndTerrainBar().setEraseMode(mode);
        sound.playSound(SoundType.BUTTON_CLICK);
    }

    @Override
    public void mouseWheelMoved(final int change)
    {
        // The wheel does nothing while controls are locked by a transition or the state is still
        // loading.
        if(transition.getControlLockout() || loadingRequired)
            return;

        if(SettingsParser.getMouseWheelZoomingEnabled())
        {
            // Only changes beyond 50 in either direction count, and each event steps the zoom
            // once. A change of 120 zooms in one step, while 30 does nothing.
            if(change > 50)
                ScaleControl.increaseWorldScale();
            if(change < -50)
                ScaleControl.decreaseWorldScale();
        }
    }

    @Override
    public BrushLoader getBrushLoader()
    {
        // The brush loader belongs to the GUI controller, so it is only available after loadState
        // has built the GUI.
        return gui.getBrushLoader();
    }

    @Override
    public GUIControllerBase getGUI()
    {
        return gui;
    }
}
