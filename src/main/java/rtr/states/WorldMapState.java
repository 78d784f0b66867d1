/*
 * Runs the world-map screen of the game as a Slick2D state. The constructor flags the modules the
 * base class must load, and loadState builds a fresh WorldMapGUIController once those modules are
 * ready. It then opens the game-mode picker or the custom-config panel if no usable mode is set
 * yet. Each frame, render draws the map layer under the world scale and the panels under the
 * interface scale, and update ticks the modules. The keyboard and mouse handlers route clicks to
 * per-panel methods, which edit the CUSTOM template, switch game modes, claim chests and goals,
 * save the world and start transitions to other states. Most shared state lives in gui, in
 * WorldMapGUIData's selected game mode and in the module fields inherited from StateBase.
 */
package rtr.states;

import java.io.File;
import java.util.ArrayList;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import rtr.GodModule.GodXPType;
import rtr.ModuleBase.ModuleType;
import rtr.PerkModule.Perk;
import rtr.PerkModule.PerkType;
import rtr.SettingsParser;
import rtr.SoundModule.SoundType;
import rtr.chest.Chest;
import rtr.console.Console;
import rtr.font.Text;
import rtr.goal.Goal;
import rtr.goal.GoalModule;
import rtr.gui.buttons.GUIButtonGoal;
import rtr.gui.states.BrushLoader;
import rtr.gui.states.GUIControllerBase;
import rtr.gui.states.GUIControllerBase.GUIPanel;
import rtr.gui.states.WorldMapGUIController;
import rtr.gui.states.WorldMapGUIData;
import rtr.gui.states.shared.EdgeScrolling;
import rtr.help.tips.TipBase;
import rtr.mobs.MobModule;
import rtr.save.RegionalSavedGame;
import rtr.save.SavedGamesHandler;
import rtr.system.Game;
import rtr.system.ScaleControl;
import rtr.system.gamemodetemplates.GameModeTemplateBase;
import rtr.system.gamemodetemplates.GameModeTemplateBase.GameMode;

/**
 * World-map game state: the region map, its panels and the entry point into regional play.
 */
public class WorldMapState extends StateBase
{
    /**
     * Rebuilt on every entry by loadState, so it is null until the first load finishes. render,
     * update and mouseWheelMoved guard on loadingRequired before touching it.
     */
    private WorldMapGUIController gui;

    /**
     * Screen position where the current right-button drag started. It is set only when the press
     * landed outside every GUI mask and is not moved during the drag.
     */
    private int mouseXPressed;
    private int mouseYPressed = 0;
    /**
     * True only when the last right press landed on open map. This stops a press that began over a
     * panel from dragging the map once the cursor leaves the panel.
     */
    private boolean rightDragAnchored;

    public WorldMapState(final int stateID)
    {
        // The id is handed to the base state, which keeps it for Slick's state lookup.
        super(stateID);

        // Tells the base class which mode this state runs in.
        this.gameMode = GameMode.WORLD_MAP;

        // Marks every module this screen uses in the base class's load map. A module left out here
        // is not loaded for this state, and its field may stay unset when the render or update
        // code below calls it.
        loadModuleMap.put(ModuleType.BACKGROUND, true);
        loadModuleMap.put(ModuleType.MOB, true);
        loadModuleMap.put(ModuleType.FONT, true);
        loadModuleMap.put(ModuleType.HELP, true);
        loadModuleMap.put(ModuleType.PARTICLE, true);
        loadModuleMap.put(ModuleType.PROJECTILE, true);
        loadModuleMap.put(ModuleType.RESOURCE, true);
        loadModuleMap.put(ModuleType.SAVE, true);
        loadModuleMap.put(ModuleType.SOUND, true);
        loadModuleMap.put(ModuleType.TRANSITION, true);
        loadModuleMap.put(ModuleType.MIGRATION, true);
        loadModuleMap.put(ModuleType.CHEST, true);

        // Progression modules used by the chest, goal, perk and god-XP handlers further down.
        loadModuleMap.put(ModuleType.PERK, true);
        loadModuleMap.put(ModuleType.GOD, true);
        loadModuleMap.put(ModuleType.GOAL, true);
        loadModuleMap.put(ModuleType.TIME, true);
        loadModuleMap.put(ModuleType.CORRUPTION, true);
        loadModuleMap.put(ModuleType.INFLUENCE, true);

        // SPAWN is flagged as well, though no handler in this state calls it directly.
        loadModuleMap.put(ModuleType.SPAWN, true);
    }

    @Override
    protected void loadState() throws SlickException
    {
        // The base loader brings the flagged modules up and sets modulesLoaded once they are
        // ready; until then this method does nothing further and the load screen keeps showing.
        super.loadState();

        if(modulesLoaded)
        {
            // The text fields of the GUI built on an earlier entry would still take the input.
            input.removeAllListeners();
            // removeAllListeners also detaches the game itself, so it is added back here; without
            // it the game would stop receiving input events on this screen.
            input.addListener(sbg);
            // A new controller is built on each entry, so panel state from an earlier visit (open
            // tabs, typed text, selections) starts fresh.
            gui = new WorldMapGUIController(g, gc, mouse);
            // With no mode chosen the picker overlay opens. A CUSTOM mode without a stored
            // configuration opens the config panel, so the player sets up the template before the
            // map is usable.
            if(WorldMapGUIData.getSelectedGameMode() == null)
                gui.toggleGameModeSelectOverlayPanel();
            else if(WorldMapGUIData.getSelectedGameMode() == GameMode.CUSTOM && !WorldMapGUIData.hasCustomConfig())
                gui.toggleGameModeConfigPanel();

            // Clearing this flag lets render, update and the input handlers stop short-circuiting;
            // gui must already exist by this point.
            loadingRequired = false;

            // Syncs the render window with the current display before the first frame is drawn.
            updateRenderWindow();

            transition.enter();

            // The world zoom is reset to 2 on every entry, so a zoom level left from the previous
            // visit does not carry over.
            ScaleControl.setWorldScale(2);

            // startTimeTotal is set by the base loader, so the logged figure covers the whole load
            // in milliseconds.
            endTimeTotal = System.currentTimeMillis();
            Console.out("TOTAL TIME: " + (endTimeTotal - startTimeTotal), true);

            // Resets the loading caption so the next load screen starts from the opening message.
            currentLoad = Text.getText("module.loading.starting");
        }
    }

    /**
     * Only delegates to the base state; nothing specific to the world map is torn down on leaving.
     */
    @Override
    public void leave(final GameContainer gc, final StateBasedGame sbg) throws SlickException
    {
        super.leave(gc, sbg);
    }

    @Override
    public void render(final GameContainer gc, final StateBasedGame sbg, final Graphics g) throws SlickException
    {
        // The base render runs first on every frame, including while loading.
        super.render(gc, sbg, g);

        if(loadingRequired)
        {
            // While modules load, gui is still null, so only the load screen is drawn and the map
            // code below is skipped.
            renderLoadScreen();
            return;
        }

        // The map layer is drawn under the world scale. Particles get the map's current offsets so
        // effects placed on the map move with it when it pans.
        g.scale(ScaleControl.getWorldScale(), ScaleControl.getWorldScale());
        background.render();
        gui.getWorldMap().render(gui.isDebug());
        particle.renderWorldMap(gui.getWorldMap().getMapX(), gui.getWorldMap().getMapY());

        // The transform is reset before applying the interface scale. Without it the two scales
        // would multiply, and at a world scale of 2 the panels would be drawn at twice their
        // intended size.
        g.resetTransform();
        g.scale(ScaleControl.getInterfaceScale(), ScaleControl.getInterfaceScale());
        gui.render();
        particle.renderGUI();
        Console.renderBanner(g);

        // The shared mouse object takes the cursor position after drawing, and the input handlers
        // test panel hits against it.
        mouse.setX(mouseX);
        mouse.setY(mouseY);
        // Checks the takeScreenShot flag set by the keyboard handler, after the map and panels
        // have been drawn.
        screenShotListener();

        // Drawn last so the fade covers both the map layer and the panels.
        transition.render(g);
    }

    @Override
    public void update(final GameContainer gc, final StateBasedGame sbg, final int delta) throws SlickException
    {
        // The base update runs every frame, and the early return below keeps the modules idle
        // until loading finishes.
        super.update(gc, sbg, delta);

        if(loadingRequired)
            return;

        // These modules tick even before a game mode is picked, so the background, sound and
        // particle effects run behind the picker overlay.
        particle.update();
        Console.update();
        background.update();
        sound.update();
        projectile.update();
        // Help tips, chests, god XP and goals depend on a chosen mode and are only ticked once one
        // exists.
        if(WorldMapGUIData.getSelectedGameMode() != null)
        {

            help.update();
            chest.updateWorldMap();
            god.updateWorldMap();
            goal.updateWorldMap();
        }
        // The transition and the GUI update after the modules, so panels reflect this frame's
        // module changes.
        transition.update();
        gui.update();
    }

    @Override
    protected void controlsKeyboard() throws SlickException
    {
        // While a transition is running, all keyboard input is ignored, so a key cannot start a
        // second transition or save mid-fade.
        if(transition.getControlLockout())
            return;

        // While a text field has focus, every hotkey is suppressed. Typing a name that contains a
        // movement or cancel key would otherwise also pan the map or leave the screen.
        if(gui.getGameModeConfigPanel().hasFocusSaveInput() || gui.getDoomWorldPanel().hasFocusInput())
            return;

        // Panning and zoom are only possible once a mode is chosen; the other hotkeys work over
        // the picker too.
        if(WorldMapGUIData.getSelectedGameMode() != null)
            controlsKeyboardMap();
        controlsKeyboardScreenshot();
        controlsKeyboardFullScreen();
        controlsKeyboardDebug();
        controlsKeyboardTips();
    }

    private void controlsKeyboardMap() throws SlickException
    {
        // isKeyDown is true for as long as the key is held, so the map keeps moving by 100 each
        // frame. The configured key and the arrow key act the same.
        if(input.isKeyDown(SettingsParser.getKeyUp()) || input.isKeyDown(Input.KEY_UP))
        {
            // Moving up passes a positive y offset and moving down a negative one. Left and right
            // follow the same pattern on x, and the edge-scroll code uses the same signs.
            gui.getWorldMap().moveMapKeyboard(0, 100);
            // Any keyboard pan closes the open panels, so none stays attached to a region that has
            // scrolled away.
            gui.closeAll();
        }

        if(input.isKeyDown(SettingsParser.getKeyDown()) || input.isKeyDown(Input.KEY_DOWN))
        {
            gui.getWorldMap().moveMapKeyboard(0, -100);
            gui.closeAll();
        }

        if(input.isKeyDown(SettingsParser.getKeyLeft()) || input.isKeyDown(Input.KEY_LEFT))
        {
            gui.getWorldMap().moveMapKeyboard(100, 0);
            gui.closeAll();
        }

        if(input.isKeyDown(SettingsParser.getKeyRight()) || input.isKeyDown(Input.KEY_RIGHT))
        {
            gui.getWorldMap().moveMapKeyboard(-100, 0);
            gui.closeAll();
        }

        // isKeyPressed reports a key once per press, so each press changes the zoom by exactly one
        // step, unlike panning.
        if(input.isKeyPressed(SettingsParser.getKeyZoomIn()))
            ScaleControl.increaseWorldScale();

        if(input.isKeyPressed(SettingsParser.getKeyZoomOut()))
            ScaleControl.decreaseWorldScale();
    }

    private void controlsKeyboardScreenshot() throws SlickException
    {
        // Only raises the flag; the capture happens in screenShotListener during render.
        if(input.isKeyPressed(SettingsParser.getKeyScreenShot()))
            takeScreenShot = true;
    }

    private void controlsKeyboardFullScreen() throws SlickException
    {
        // The configured key or Alt+Enter toggles full screen. Either Alt key counts, but Enter
        // must be a fresh press, so holding Alt alone does nothing.
        if(input.isKeyPressed(SettingsParser.getKeyFullScreen()) || ((input.isKeyDown(Input.KEY_LALT) || input.isKeyDown(Input.KEY_RALT)) && input.isKeyPressed(Input.KEY_ENTER)))
        {
            toggleFullScreen();
            // The render window is recomputed for the new display mode straight away.
            updateRenderWindow();
            // Clears the remaining pressed-key records, so the same Enter press is not seen again
            // by a later isKeyPressed check.
            input.clearKeyPressedRecord();
        }
    }

    private void controlsKeyboardDebug()
    {
        // Debug drawing is passed to the world map in render.
        if(input.isKeyPressed(SettingsParser.getKeyDebug()))
            gui.toggleDebug();
    }

    private void controlsKeyboardTips() throws SlickException
    {
        // The cancel key works in two stages: the first press with tabs open resets the GUI, and a
        // press with every tab closed saves the world and returns to the main menu.
        if(input.isKeyPressed(SettingsParser.getKeyCancel()))
        {
            // While the game-mode picker is shown, cancel does nothing but play the click. This
            // stops a player who has not chosen a mode from leaving through it.
            if(!gui.isGameModeSelectOverlayPanelEnabled())
            {
                if(gui.isTabsClosed())
                {
                    // The world is written out fully on this thread before the transition starts,
                    // so it is on disk before the main menu is entered.
                    save.getActiveWorldSave().fullSaveSingleThreaded();
                    // Debug mode is switched off before leaving, so it is not still on when the
                    // world map is entered again.
                    gui.setDebug(false);
                    transition.startTransition(Game.getMainMenuState());
                }
                else
                    gui.resetGUI();
            }

            sound.playSound(SoundType.BUTTON_CLICK);
        }
    }

    @Override
    protected void controlsMouse() throws SlickException
    {
        // The base mouse handling runs first, before the lockout check, so it runs even during a
        // transition.
        super.controlsMouse();

        // The same transition lockout as the keyboard: clicks during a fade are dropped.
        if(transition.getControlLockout())
            return;

        // Edge scrolling needs both the setting and a chosen mode, since there is no map to scroll
        // before a mode is picked.
        if(SettingsParser.getEdgeScrollingEnabled() && WorldMapGUIData.getSelectedGameMode() != null)
            controlsEdgeScrolling();

        if(input.isMousePressed(Input.MOUSE_RIGHT_BUTTON))
        {
            // The anchor is cleared first, so a press over a panel never inherits the previous
            // drag.
            rightDragAnchored = false;
            // A right click is first offered to the config panel with rightClick set. That makes
            // the arrow buttons take their larger steps, for example 5 instead of 1 on the base
            // spawn rate.
            controlsMousePressedGameModeConfigPanel(true);
            // A press over any panel ends here. The drag stays unanchored, so holding the button
            // and moving off the panel does not pan the map.
            if(gui.intersectsAnyGUIMask())
                return;
            rightDragAnchored = true;
            // Records where the drag started; moveMapMouse receives this point together with the
            // current cursor on each later frame.
            mouseXPressed = mouseX;
            mouseYPressed = mouseY;
        }

        // Dragging runs every frame while the button is held, but only after a press that landed
        // on open map.
        if(input.isMouseButtonDown(Input.MOUSE_RIGHT_BUTTON) && rightDragAnchored)
        {
            // The drag pauses while the cursor is over a panel, while no mode is chosen, or while
            // either modal config or picker panel is open.
            if(gui.intersectsAnyGUIMask() || WorldMapGUIData.getSelectedGameMode() == null || gui.isGameModeConfigPanelEnabled() || gui.isGameModeSelectOverlayPanelEnabled())
                return;
            gui.getWorldMap().moveMapMouse(mouseXPressed, mouseYPressed, mouseX, mouseY);
            // Panning by drag closes open panels, as keyboard panning does.
            gui.closeAll();
        }

        if(input.isMousePressed(Input.MOUSE_LEFT_BUTTON))
        {
            // The open chest and claimed goal are read before their handlers run. A click on "take
            // it" resets those panels, and without this snapshot the same click could also fall
            // through to the buttons below.
            Chest selectedChest = gui.getChestOpenPanel().getSelectedChest();
            GUIButtonGoal selectedGoal = gui.getGoalClaimPanel().getSelectedGoalButton();

            controlsMousePressedChestOpenPanel();
            controlsMousePressedGoalClaimPanel();

            // While a chest is opening or open, or a goal claim is shown, every other panel and
            // the map ignore left clicks, which makes those reward panels modal.
            if((selectedChest == null || (!selectedChest.isOpening() && !selectedChest.isOpen())) && selectedGoal == null)
            {
                controlsMousePressedSystemPanel();
                controlsMousePressedTipsPanel();
                controlsMousePressedDoomWorldPanel();
                // Left clicks reach the config panel with rightClick false, so the arrow buttons
                // use their small steps.
                controlsMousePressedGameModeConfigPanel(false);
                controlsMousePressedGameModeSelectPanel();
                controlsMousePressedMapSelectPanel();
                controlsMousePressedRewardChestPanel();
                controlsMousePressedGoalsPanel();
                controlsMousePressedPerksPanel();

                // Once every panel has had the click, a click that lies over any panel stops here,
                // so it never also selects a region underneath.
                if(gui.intersectsAnyGUIMask())
                    return;

                // Regions can only be picked after a mode is chosen.
                if(WorldMapGUIData.getSelectedGameMode() != null)
                    controlsMousePressedWorldMap();
            }
        }
    }

    private void controlsEdgeScrolling()
    {
        // The speed setting is applied as is per frame, the same way the keyboard applies its
        // fixed 100.
        int edgeScrollSpeed = SettingsParser.getEdgeScrollSpeed();
        EdgeScrolling edge = gui.getEdgeScrolling();

        // Corners are tested before single edges because a corner cursor hits two edges. With a
        // speed of 10 at the north-east corner the map moves by (-10, 10); the else-if chain
        // allows only one move per frame.
        if(edge.intersectsNorth(mouse) && edge.intersectsEast(mouse))
        {
            gui.getWorldMap().moveMapKeyboard(edgeScrollSpeed * -1, edgeScrollSpeed);
            gui.closeAll();
        }
        else if(edge.intersectsNorth(mouse) && edge.intersectsWest(mouse))
        {
            gui.getWorldMap().moveMapKeyboard(edgeScrollSpeed, edgeScrollSpeed);
            gui.closeAll();
        }
        else if(edge.intersectsSouth(mouse) && edge.intersectsEast(mouse))
        {
            gui.getWorldMap().moveMapKeyboard(edgeScrollSpeed * -1, edgeScrollSpeed * -1);
            gui.closeAll();
        }
        else if(edge.intersectsSouth(mouse) && edge.intersectsWest(mouse))
        {
            gui.getWorldMap().moveMapKeyboard(edgeScrollSpeed, edgeScrollSpeed * -1);
            gui.closeAll();
        }
        else if(edge.intersectsNorth(mouse))
        {
            // Single edges use the same signs as the keyboard: north gives positive y, east
            // negative x, south negative y and west positive x.
            gui.getWorldMap().moveMapKeyboard(0, edgeScrollSpeed);
            gui.closeAll();
        }
        else if(edge.intersectsEast(mouse))
        {
            gui.getWorldMap().moveMapKeyboard(edgeScrollSpeed * -1, 0);
            gui.closeAll();
        }
        else if(edge.intersectsSouth(mouse))
        {
            gui.getWorldMap().moveMapKeyboard(0, edgeScrollSpeed * -1);
            gui.closeAll();
        }
        else if(edge.intersectsWest(mouse))
        {
            gui.getWorldMap().moveMapKeyboard(edgeScrollSpeed, 0);
            gui.closeAll();
        }
    }

    private void controlsMousePressedSystemPanel() throws SlickException
    {
        // "mainMenu" saves the active world on this thread and then fades to the main menu, the
        // same path as the cancel key with all tabs closed.
        if(gui.intersects(GUIPanel.WORLD_MAP_SYSTEM_PANEL, "mainMenu"))
        {
            save.getActiveWorldSave().fullSaveSingleThreaded();
            gui.setDebug(false);
            transition.startTransition(Game.getMainMenuState());
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_SYSTEM_PANEL, "doomWorld"))
        {
            // Each toggle button also clears the panel selections, so a highlighted button does
            // not stay lit behind the panel that just opened.
            gui.toggleDoomWorldPanel();
            gui.deselectAll();
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_SYSTEM_PANEL, "viewGameModeConfig"))
        {
            // Opens the config panel for the CUSTOM template; its buttons are handled in
            // controlsMousePressedGameModeConfigPanel.
            gui.toggleGameModeConfigPanel();
            gui.deselectAll();
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_SYSTEM_PANEL, "changeGameMode"))
        {
            // Reopens the mode picker; picking a mode there saves and restarts this state.
            gui.toggleGameModeSelectOverlayPanel();
            gui.deselectAll();
            sound.playSound(SoundType.BUTTON_CLICK);
        }
    }

    private void controlsMousePressedTipsPanel() throws SlickException
    {
        // Tips on the map can only be clicked when the GUI is shown and the cursor is not over a
        // panel, so a panel button on top of a tip does not also open it.
        if(!gui.isHideGUI() && !gui.intersectsAnyGUIMask())
        {
            TipBase tip = help.getIntersectingTip(mouse);
            if(tip != null)
            {
                // The tip is taken out of the help module and handed to the panel, so the map
                // stops showing it and the same tip cannot be opened twice.
                help.removeTip(tip);
                gui.getTipsPanel().setTip(tip);
                sound.playSound(SoundType.BUTTON_CLICK);
            }
        }

        if(gui.intersects(GUIPanel.SHARED_TIPS_PANEL, "ok"))
        {
            // "ok" only dismisses the panel's tip; it is not given back to the help module.
            gui.getTipsPanel().clearActiveTip();
            sound.playSound(SoundType.BUTTON_CLICK);
        }
    }

    private void controlsMousePressedDoomWorldPanel() throws SlickException
    {
        // Any left click on this panel's "input" gives the text field focus. Any other click
        // resets the input, which also clears the focus that blocks hotkeys in controlsKeyboard.
        if(gui.intersects(GUIPanel.WORLD_MAP_DOOM_WORLD_PANEL, "input"))
            gui.getDoomWorldPanel().setFocusInput();
        else
            gui.getDoomWorldPanel().resetInput();

        // Order matters here. The current world is saved first, then the CUSTOM template is reset
        // to the SURVIVAL preset, then the world map is reset for the selected mode, and finally
        // this state is re-entered so it reloads from the reset data.
        if(gui.intersects(GUIPanel.WORLD_MAP_DOOM_WORLD_PANEL, "doomWorld"))
        {
            save.getActiveWorldSave().fullSaveSingleThreaded();
            GameMode.CUSTOM.getTemplate().copyTemplate(GameMode.SURVIVAL);
            save.resetWorldMap(WorldMapGUIData.getSelectedGameMode());
            gui.setDebug(false);
            transition.startTransition(Game.getWorldMapState());
            gui.deselectAll();
            sound.playSound(SoundType.BUTTON_CLICK);
        }
    }

    private void controlsMousePressedGameModeConfigPanel(final boolean rightClick) throws SlickException
    {
        // Every button pair below edits the CUSTOM template with the same pattern: a left click
        // uses the small step and a right click (rightClick true) uses the large one. Any limits
        // on the values are applied inside the template.
        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "baseSpawnRateLeft"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.decreaseBaseSpawnRate(rightClick ? 5 : 1);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "baseSpawnRateRight"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.increaseBaseSpawnRate(rightClick ? 5 : 1);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "boostedMonsterChanceMultiplierLeft"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            // Multiplier steps are fractional: a left click moves by 0.25 and a right click by
            // 1.0, so four left clicks equal one right click.
            t.decreaseBoostedMonsterChanceMultiplier(rightClick ? 1.0 : 0.25);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "boostedMonsterChanceMultiplierRight"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.increaseBoostedMonsterChanceMultiplier(rightClick ? 1.0 : 0.25);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "corruptionStartDayLeft"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.decreaseCorruptionStartDay(rightClick ? 5 : 1);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "corruptionStartDayRight"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.increaseCorruptionStartDay(rightClick ? 5 : 1);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "corruptionDesiredAmountStartLeft"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            // The corruption amounts use large steps. Starting from 0, three left clicks give 192,
            // while one right click gives 1024.
            t.decreaseCorruptionDesiredAmountStart(rightClick ? 1024 : 64);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "corruptionDesiredAmountStartRight"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.increaseCorruptionDesiredAmountStart(rightClick ? 1024 : 64);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "corruptionDesiredAmountPerDayLeft"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.decreaseCorruptionDesiredAmountPerDay(rightClick ? 1024 : 64);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "corruptionDesiredAmountPerDayRight"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.increaseCorruptionDesiredAmountPerDay(rightClick ? 1024 : 64);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "corruptionDesiredAmountPerBuildingLeft"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.decreaseCorruptionDesiredAmountPerBuilding(rightClick ? 64 : 16);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "corruptionDesiredAmountPerBuildingRight"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.increaseCorruptionDesiredAmountPerBuilding(rightClick ? 64 : 16);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "corruptionBuildingRateLeft"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            // This rate moves in thousands, 1000 per left click and 5000 per right click.
            t.decreaseCorruptionBuildingRate(rightClick ? 5000 : 1000);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "corruptionBuildingRateRight"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.increaseCorruptionBuildingRate(rightClick ? 5000 : 1000);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "corruptionBuildingDensityLeft"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.decreaseCorruptionBuildingDensity(rightClick ? 8 : 1);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "corruptionBuildingDensityRight"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.increaseCorruptionBuildingDensity(rightClick ? 8 : 1);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "corruptionBuildingDensityRangeLeft"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.decreaseCorruptionBuildingDensityRange(rightClick ? 32 : 8);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "corruptionBuildingDensityRangeRight"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.increaseCorruptionBuildingDensityRange(rightClick ? 32 : 8);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "maximumLootBoxesLeft"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.decreaseMaximumLootBoxes(rightClick ? 10 : 1);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "maximumLootBoxesRight"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.increaseMaximumLootBoxes(rightClick ? 10 : 1);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "lootBoxUncoverChanceLeft"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            // Left clicks move the uncover chance by 50 and right clicks by 500.
            t.decreaseLootBoxUncoverChance(rightClick ? 500 : 50);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "lootBoxUncoverChanceRight"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.increaseLootBoxUncoverChance(rightClick ? 500 : 50);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "lootBoxKeyChanceLeft"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.decreaseLootBoxKeyChance(rightClick ? 5 : 1);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "lootBoxKeyChanceRight"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.increaseLootBoxKeyChance(rightClick ? 5 : 1);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "baseNomadSpawnRateLeft"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            // The nomad spawn rate moves in steps of 1000, or 5000 on a right click.
            t.decreaseBaseNomadSpawnRate(rightClick ? 5000 : 1000);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "baseNomadSpawnRateRight"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.increaseBaseNomadSpawnRate(rightClick ? 5000 : 1000);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "nomadSpawnAmountMultiplierLeft"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.decreaseNomadSpawnAmountMultiplier(rightClick ? 1.0 : 0.25);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "nomadSpawnAmountMultiplierRight"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.increaseNomadSpawnAmountMultiplier(rightClick ? 1.0 : 0.25);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "nomadSpawnAmountMinimumLeft"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.decreaseNomadSpawnAmountMinimum(rightClick ? 5 : 1);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "nomadSpawnAmountMinimumRight"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.increaseNomadSpawnAmountMinimum(rightClick ? 5 : 1);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "nomadSpawnAmountMaximumLeft"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.decreaseNomadSpawnAmountMaximum(rightClick ? 5 : 1);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "nomadSpawnAmountMaximumRight"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.increaseNomadSpawnAmountMaximum(rightClick ? 5 : 1);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "temperatureVarianceLeft"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.decreaseTemperatureVariance(rightClick ? 5 : 1);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "temperatureVarianceRight"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.increaseTemperatureVariance(rightClick ? 5 : 1);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "startingSeasonLeft"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            // The starting season moves by exactly 1 on either button, so a right click behaves
            // like a left click.
            t.decreaseSeasonStart(1);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "startingSeasonRight"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.increaseSeasonStart(1);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "weatherChanceSpringLeft"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            // Weather chances move in thousands, 1000 per left click and 10000 per right click.
            t.decreaseWeatherChanceSpring(rightClick ? 10000 : 1000);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "weatherChanceSpringRight"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.increaseWeatherChanceSpring(rightClick ? 10000 : 1000);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "averageTemperatureSpringLeft"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            // Temperatures move by 5 on a left click and 10 on a right click, so the large step is
            // only double the small one.
            t.decreaseAverageTemperatureSpring(rightClick ? 10 : 5);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "averageTemperatureSpringRight"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.increaseAverageTemperatureSpring(rightClick ? 10 : 5);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "seasonLengthSpringLeft"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            // Season lengths follow the common 1 and 5 pattern.
            t.decreaseSeasonLengthSpring(rightClick ? 5 : 1);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "seasonLengthSpringRight"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.increaseSeasonLengthSpring(rightClick ? 5 : 1);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "weatherChanceSummerLeft"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.decreaseWeatherChanceSummer(rightClick ? 10000 : 1000);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "weatherChanceSummerRight"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.increaseWeatherChanceSummer(rightClick ? 10000 : 1000);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "averageTemperatureSummerLeft"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.decreaseAverageTemperatureSummer(rightClick ? 10 : 5);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "averageTemperatureSummerRight"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.increaseAverageTemperatureSummer(rightClick ? 10 : 5);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "seasonLengthSummerLeft"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.decreaseSeasonLengthSummer(rightClick ? 5 : 1);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "seasonLengthSummerRight"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.increaseSeasonLengthSummer(rightClick ? 5 : 1);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "weatherChanceAutumnLeft"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.decreaseWeatherChanceAutumn(rightClick ? 10000 : 1000);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "weatherChanceAutumnRight"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.increaseWeatherChanceAutumn(rightClick ? 10000: 1000);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "averageTemperatureAutumnLeft"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.decreaseAverageTemperatureAutumn(rightClick ? 10 : 5);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "averageTemperatureAutumnRight"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.increaseAverageTemperatureAutumn(rightClick ? 10 : 5);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "seasonLengthAutumnLeft"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.decreaseSeasonLengthAutumn(rightClick ? 5 : 1);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "seasonLengthAutumnRight"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.increaseSeasonLengthAutumn(rightClick ? 5 : 1);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "weatherChanceWinterLeft"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.decreaseWeatherChanceWinter(rightClick ? 10000 : 1000);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "weatherChanceWinterRight"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.increaseWeatherChanceWinter(rightClick ? 10000 : 1000);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "averageTemperatureWinterLeft"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.decreaseAverageTemperatureWinter(rightClick ? 10 : 5);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "averageTemperatureWinterRight"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.increaseAverageTemperatureWinter(rightClick ? 10 : 5);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "seasonLengthWinterLeft"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.decreaseSeasonLengthWinter(rightClick ? 5 : 1);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "seasonLengthWinterRight"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.increaseSeasonLengthWinter(rightClick ? 5 : 1);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "fullMoonIntervalLeft"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.decreaseFullMoonInterval(rightClick ? 5 : 1);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "fullMoonIntervalRight"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.increaseFullMoonInterval(rightClick ? 5 : 1);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "bloodMoonChanceLeft"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.decreaseBloodMoonChance(rightClick ? 5 : 1);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "bloodMoonChanceRight"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.increaseBloodMoonChance(rightClick ? 5 : 1);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "bloodMoonDelayLeft"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.decreaseBloodMoonDelay(rightClick ? 5 : 1);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "bloodMoonDelayRight"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.increaseBloodMoonDelay(rightClick ? 5 : 1);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        // Both arrows of a yes/no setting call the same toggle, so either arrow flips the flag; a
        // right click flips it too, since the flag has no step size.
        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "allowBloodMoonSpringLeft") || gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "allowBloodMoonSpringRight"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.toggleAllowBloodMoonSpring();
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "allowBloodMoonSummerLeft") || gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "allowBloodMoonSummerRight"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.toggleAllowBloodMoonSummer();
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "allowBloodMoonAutumnLeft") || gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "allowBloodMoonAutumnRight"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.toggleAllowBloodMoonAutumn();
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "allowBloodMoonWinterLeft") || gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "allowBloodMoonWinterRight"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.toggleAllowBloodMoonWinter();
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "meteorShowerChanceLeft"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            // The event chances have the widest spread: 1000 per left click and 50000 per right
            // click.
            t.decreaseMeteorShowerChance(rightClick ? 50000 : 1000);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "meteorShowerChanceRight"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.increaseMeteorShowerChance(rightClick ? 50000 : 1000);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "earthquakeChanceLeft"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.decreaseEarthquakeChance(rightClick ? 50000 : 1000);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "earthquakeChanceRight"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.increaseEarthquakeChance(rightClick ? 50000 : 1000);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "electricalStormChanceLeft"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.decreaseElectricalStormChance(rightClick ? 50000 : 1000);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "electricalStormChanceRight"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.increaseElectricalStormChance(rightClick ? 50000 : 1000);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "hailStormChanceLeft"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.decreaseHailStormChance(rightClick ? 50000 : 1000);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "hailStormChanceRight"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.increaseHailStormChance(rightClick ? 50000 : 1000);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "blightChanceLeft"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.decreaseBlightChance(rightClick ? 50000 : 1000);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "blightChanceRight"))
        {
            GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
            t.increaseBlightChance(rightClick ? 50000 : 1000);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "resetNightmare"))
        {
            // The reset buttons overwrite every CUSTOM value with a built-in preset. They also
            // clear the save-name field, so the preset is not saved by mistake under the name of
            // the template loaded earlier.
            GameMode.CUSTOM.getTemplate().copyTemplate(GameMode.NIGHTMARE);
            gui.getGameModeConfigPanel().resetSaveInputText();
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "resetSurvival"))
        {
            GameMode.CUSTOM.getTemplate().copyTemplate(GameMode.SURVIVAL);
            gui.getGameModeConfigPanel().resetSaveInputText();
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "resetTraditional"))
        {
            GameMode.CUSTOM.getTemplate().copyTemplate(GameMode.TRADITIONAL);
            gui.getGameModeConfigPanel().resetSaveInputText();
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "resetPeaceful"))
        {
            GameMode.CUSTOM.getTemplate().copyTemplate(GameMode.PEACEFUL);
            gui.getGameModeConfigPanel().resetSaveInputText();
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "close"))
        {
            // "close" closes every panel. It does not save or apply the template; only "accept"
            // below does that.
            gui.closeAll();
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        // Goes through the 16 slots of the saved-template list. Within a slot, delete is checked
        // first and the load is an else-if, so clicking a slot's delete button never also loads
        // it.
        for(int i = 0; i < 16; i++)
        {
            if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "customListDelete" + i))
            {
                // The slot's name is read before the list is rebuilt; after deleting, generateList
                // refreshes the names shown in the list.
                GameMode.CUSTOM.getTemplate().deleteTemplate(gui.getGameModeConfigPanel().getConfigName(i));
                gui.getGameModeConfigPanel().generateList();
                sound.playSound(SoundType.BUTTON_CLICK);
            }
            else if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "customList" + i))
            {
                GameMode.CUSTOM.getTemplate().loadTemplate(gui.getGameModeConfigPanel().getConfigName(i));
                // Loading copies the name into the save field, so pressing "save" straight away
                // overwrites that same template.
                gui.getGameModeConfigPanel().setSaveInputText(gui.getGameModeConfigPanel().getConfigName(i));
                sound.playSound(SoundType.BUTTON_CLICK);
            }
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "save"))
        {
            // The template is saved under whatever name is typed in the field, and the list is
            // rebuilt so the new name appears. Unlike the other buttons, no click sound plays
            // here.
            GameMode.CUSTOM.getTemplate().saveTemplate(gui.getGameModeConfigPanel().getSaveInputText());
            gui.getGameModeConfigPanel().generateList();
        }

        // Clicking the field gives it focus. Clicking anywhere else removes the focus, except the
        // "save" button, which keeps it. Because this method also runs on right presses, a right
        // click elsewhere removes the focus as well.
        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "saveInput"))
            gui.getGameModeConfigPanel().setFocusSaveInput(true);
        else if(!gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "save") && gui.getGameModeConfigPanel().hasFocusSaveInput())
            gui.getGameModeConfigPanel().setFocusSaveInput(false);

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "accept"))
        {
            // Applying the template involves several steps in order: record CUSTOM as the last
            // mode, reset the world map for it, store the template as the active custom one,
            // reload the profile config, and refresh the GUI data before anything reads the
            // selected mode below.
            SettingsParser.setLastGameMode(GameMode.CUSTOM);
            save.resetWorldMap(GameMode.CUSTOM);
            GameMode.CUSTOM.getTemplate().saveSetCustomTemplate();
            GameMode.CUSTOM.getTemplate().loadCustomProfileConfig();
            WorldMapGUIData.refreshData();

            // The open map-select panel may still point at a save for the old mode. It is moved to
            // this map's save for the mode selected after the refresh, or to the MAP_EDITOR base
            // save when none exists.
            RegionalSavedGame mapSave = gui.getMapSelectPanel().getMapSave();
            if(mapSave != null)
            {
                if(SavedGamesHandler.regionalSaveExist(mapSave.getMapPackFolderName(), mapSave.getMapFileName(), GameType.WORLD_MAP, WorldMapGUIData.getSelectedGameMode()))
                    gui.getMapSelectPanel().setMapSave(SavedGamesHandler.getRegionalSave(mapSave.getMapPackFolderName(), mapSave.getMapFileName(), GameType.WORLD_MAP, WorldMapGUIData.getSelectedGameMode()));
                else
                    gui.getMapSelectPanel().setMapSave(SavedGamesHandler.getRegionalSave(mapSave.getMapPackFolderName(), mapSave.getMapFileName(), GameType.WORLD_MAP, GameMode.MAP_EDITOR));
            }

            // The map is rebuilt so regions and highlights reflect the reset world.
            gui.getWorldMap().initFlash();
            gui.getWorldMap().buildWorldMap();

            gui.deselectAll();
            gui.closeAll();
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_CONFIG_PANEL, "back"))
        {
            // Without a stored custom config there is nothing to return to, so "back" reopens the
            // picker instead of closing onto an unconfigured map.
            if(!WorldMapGUIData.hasCustomConfig())
                gui.toggleGameModeSelectOverlayPanel();
            else
                gui.closeAll();
            sound.playSound(SoundType.BUTTON_CLICK);
        }
    }

    private void controlsMousePressedGameModeSelectPanel() throws SlickException
    {
        // All six mode buttons follow one path: save the current world if a mode was already
        // active, record the new mode as the last mode in the settings, switch off debug, and
        // re-enter this state so it rebuilds for the new mode.
        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_SELECT_PANEL, "nightmare"))
        {
            // The save is skipped when no mode has been chosen yet, which is the first-run case
            // where the picker opened on entry.
            if(WorldMapGUIData.getSelectedGameMode() != null)
                save.getActiveWorldSave().fullSaveSingleThreaded();
            SettingsParser.setLastGameMode(GameMode.NIGHTMARE);
            gui.setDebug(false);
            transition.startTransition(Game.getWorldMapState());
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_SELECT_PANEL, "survival"))
        {
            if(WorldMapGUIData.getSelectedGameMode() != null)
                save.getActiveWorldSave().fullSaveSingleThreaded();
            SettingsParser.setLastGameMode(GameMode.SURVIVAL);
            gui.setDebug(false);
            transition.startTransition(Game.getWorldMapState());
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_SELECT_PANEL, "traditional"))
        {
            if(WorldMapGUIData.getSelectedGameMode() != null)
                save.getActiveWorldSave().fullSaveSingleThreaded();
            SettingsParser.setLastGameMode(GameMode.TRADITIONAL);
            gui.setDebug(false);
            transition.startTransition(Game.getWorldMapState());
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_SELECT_PANEL, "peaceful"))
        {
            if(WorldMapGUIData.getSelectedGameMode() != null)
                save.getActiveWorldSave().fullSaveSingleThreaded();
            SettingsParser.setLastGameMode(GameMode.PEACEFUL);
            gui.setDebug(false);
            transition.startTransition(Game.getWorldMapState());
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_SELECT_PANEL, "custom"))
        {
            if(WorldMapGUIData.getSelectedGameMode() != null)
                save.getActiveWorldSave().fullSaveSingleThreaded();
            SettingsParser.setLastGameMode(GameMode.CUSTOM);
            gui.setDebug(false);
            transition.startTransition(Game.getWorldMapState());
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_GAME_MODE_SELECT_PANEL, "sandbox"))
        {
            if(WorldMapGUIData.getSelectedGameMode() != null)
                save.getActiveWorldSave().fullSaveSingleThreaded();
            SettingsParser.setLastGameMode(GameMode.SANDBOX);
            gui.setDebug(false);
            transition.startTransition(Game.getWorldMapState());
            sound.playSound(SoundType.BUTTON_CLICK);
        }
    }

    private void controlsMousePressedMapSelectPanel() throws SlickException
    {
        // "visitRegion" and "establishVillage" take the same path into play mode. The world is
        // saved and the saved-game index reloaded before the selected save is read.
        if(gui.intersects(GUIPanel.WORLD_MAP_MAP_SELECT_PANEL, "visitRegion") || gui.intersects(GUIPanel.WORLD_MAP_MAP_SELECT_PANEL, "establishVillage"))
        {
            save.getActiveWorldSave().fullSaveSingleThreaded();
            SavedGamesHandler.loadData();
            RegionalSavedGame s = gui.getMapSelectPanel().getMapSave();
            Console.out("Loading: " + s.getMapFileName(), true);
            // A MAP_EDITOR save is only the map's base file. A regional save is created for the
            // selected mode and fetched again, so play starts on that copy rather than on the base
            // map.
            if(s.getGameMode() == GameMode.MAP_EDITOR)
            {
                SavedGamesHandler.createNewRegionalSave(s, WorldMapGUIData.getSelectedGameMode(), GameType.WORLD_MAP);
                s = SavedGamesHandler.getRegionalSave(s.getMapPackFolderName(), s.getMapFileName(), GameType.WORLD_MAP, WorldMapGUIData.getSelectedGameMode());
            }
            // The play state is given the mode and the save before the transition starts, so it
            // loads with both once it is entered.
            Game.getPlayState().setGameMode(WorldMapGUIData.getSelectedGameMode());
            save.setActiveSave(s);
            gui.setDebug(false);
            transition.startTransition(Game.getPlayState());
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_MAP_SELECT_PANEL, "visitRegionResetAI"))
        {
            save.getActiveWorldSave().fullSaveSingleThreaded();
            SavedGamesHandler.loadData();
            RegionalSavedGame s = gui.getMapSelectPanel().getMapSave();
            Console.out("Loading: " + s.getMapFileName(), true);
            if(s.getGameMode() == GameMode.MAP_EDITOR)
            {
                SavedGamesHandler.createNewRegionalSave(s, WorldMapGUIData.getSelectedGameMode(), GameType.WORLD_MAP);
                s = SavedGamesHandler.getRegionalSave(s.getMapPackFolderName(), s.getMapFileName(), GameType.WORLD_MAP, WorldMapGUIData.getSelectedGameMode());
            }
            // Same as "visitRegion", except the play state's mob module is told to reset its AI
            // before entering.
            MobModule thisMob = ((MobModule)PlayState.getModule(ModuleType.MOB));
            thisMob.toggleDebugResetAI();
            Game.getPlayState().setGameMode(WorldMapGUIData.getSelectedGameMode());
            save.setActiveSave(s);
            gui.setDebug(false);
            transition.startTransition(Game.getPlayState());
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_MAP_SELECT_PANEL, "close"))
        {
            gui.closeAll();
            gui.deselectAll();
            // Closing this panel also clears the highlighted region on the map.
            gui.getWorldMap().deselectAllWorldMap();
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        // Goes through the panel's eight save-slot buttons.
        for(int i = 0; i < 8; i++)
        {
            if(gui.intersects(GUIPanel.WORLD_MAP_MAP_SELECT_PANEL, "saveSlot" + i))
            {
                save.getActiveWorldSave().fullSaveSingleThreaded();

                RegionalSavedGame mapSave = gui.getMapSelectPanel().getMapSave();
                // The first sorted save is removed, so slot button i opens the entry that stood at
                // index i + 1 in the sorted list.
                ArrayList<File> savesList = SavedGamesHandler.getSortedListOfSaves(mapSave.getBaseSaveFolder(), mapSave.getGameMode());

                savesList.remove(0);
                // The save number is made from the digits left after stripping every non-digit
                // character from the file name, so a file named save3 gives 3.
                int saveNumber = Integer.parseInt(savesList.get(i).getName().replaceAll("[^0-9]", ""));
                // The chosen slot is opened with the selected save's mode, type and map, and only
                // the number changes.
                RegionalSavedGame swap = new RegionalSavedGame(mapSave.getGameMode(), mapSave.getGameType(), mapSave.getMapPackFolderName(), mapSave.getMapFileName(), saveNumber);
                Console.out("Loading: " + swap.getMapFileName(), true);

                Game.getPlayState().setGameMode(WorldMapGUIData.getSelectedGameMode());
                save.setActiveSave(swap);
                gui.setDebug(false);
                transition.startTransition(Game.getPlayState());
                sound.playSound(SoundType.BUTTON_CLICK);
            }
        }
    }

    private void controlsMousePressedRewardChestPanel() throws SlickException
    {
        // Clicking a chest on the map opens it only if the god XP covers its cost. With 120 XP and
        // a cost of 100 it opens and leaves 20; with exactly 100 it still opens and leaves 0.
        Chest selectedChest = chest.getIntersectedChest(mouse);

        if(selectedChest != null && god.getGodXP() >= selectedChest.getOpenCost())
        {
            gui.closeAll();
            // The chest is removed and the XP deducted before the perks are generated, and the
            // world is saved last, so the stored world includes the spent XP, the missing chest
            // and the new perks together.
            chest.removeChest(selectedChest);
            god.decreaseGodXP(selectedChest.getOpenCost());
            ArrayList<Perk> newPerks = perk.generateAndGiveNewRandomPerks(selectedChest.getPerksAmount());
            // The opening animation is started; while it runs, controlsMouse blocks every other
            // left-click handler.
            gui.getChestOpenPanel().startOpenSelectedChest(selectedChest, newPerks);
            save.getActiveWorldSave().fullSaveSingleThreaded();
        }
    }

    private void controlsMousePressedChestOpenPanel() throws SlickException
    {
        // "take it" resets the chest panel, which ends the modal state, and refreshes the perk
        // list so the new perks show.
        if(gui.intersects(GUIPanel.WORLD_MAP_CHEST_OPEN_PANEL, "takeIt"))
        {
            gui.getChestOpenPanel().reset();
            gui.getPerksPanel().refreshPerksList();
            sound.playSound(SoundType.BUTTON_CLICK);
        }
    }

    private void controlsMousePressedGoalsPanel() throws SlickException
    {
        // Each branch returns after playing its sound, so one click performs at most one goal
        // action even if buttons of other goals overlap.
        for(int i = 0; i < GoalModule.MAXIMUM_GOALS; i++)
        {
            if(gui.intersects(GUIPanel.WORLD_MAP_GOALS_PANEL, "goalButton" + i))
            {
                // Inside this branch g is the goal; it hides the inherited Graphics field of the
                // same name. The index assumes the goal list holds at least i + 1 entries whenever
                // this button can be hit.
                Goal g = goal.getGoals().get(i);

                // A completed goal is claimed at once. It is removed, its god XP is granted with
                // the UNLOCKED_GOAL type, its perks are generated and shown in the claim panel,
                // and the world is saved.
                if(g.isCompleted())
                {
                    gui.closeAll();
                    goal.removeGoal(i);
                    god.increaseGodXP(g.getGodXPAward(), GodXPType.UNLOCKED_GOAL);
                    ArrayList<Perk> newPerks = perk.generateAndGiveNewRandomPerks(g.getPerkAwards());
                    gui.getGoalClaimPanel().setSelectedGoal(g, newPerks);
                    save.getActiveWorldSave().fullSaveSingleThreaded();
                }
                else
                {
                    // Clicking an incomplete goal cancels any reset prompt that is still open and
                    // selects that goal's button.
                    gui.getGoalsPanel().setAttemptingGoalReset(false);
                    gui.select(GUIPanel.WORLD_MAP_GOALS_PANEL, "goalButton" + i);
                }

                sound.playSound(SoundType.BUTTON_CLICK);
                return;
            }
            else if(gui.intersects(GUIPanel.WORLD_MAP_GOALS_PANEL, "resetGoal" + i))
            {
                // The reset button only asks for confirmation; nothing changes until "yes" is
                // clicked.
                gui.getGoalsPanel().setAttemptingGoalReset(true);
                sound.playSound(SoundType.BUTTON_CLICK);
                return;
            }
            else if(gui.intersects(GUIPanel.WORLD_MAP_GOALS_PANEL, "yesGoal" + i))
            {
                // Confirming a reset drops the goal without any reward and saves straight away.
                goal.removeGoal(i);
                gui.getGoalsPanel().setAttemptingGoalReset(false);
                save.getActiveWorldSave().fullSaveSingleThreaded();
                sound.playSound(SoundType.BUTTON_CLICK);
                return;
            }
            else if(gui.intersects(GUIPanel.WORLD_MAP_GOALS_PANEL, "noGoal" + i))
            {
                gui.getGoalsPanel().setAttemptingGoalReset(false);
                sound.playSound(SoundType.BUTTON_CLICK);
                return;
            }
        }
    }

    private void controlsMousePressedGoalClaimPanel() throws SlickException
    {
        // Closes the goal reward panel in the same way as the chest's "take it", refreshing the
        // perk list.
        if(gui.intersects(GUIPanel.WORLD_MAP_GOAL_CLAIM_PANEL, "takeIt"))
        {
            gui.getGoalClaimPanel().reset();
            gui.getPerksPanel().refreshPerksList();
            sound.playSound(SoundType.BUTTON_CLICK);
        }
    }

    private void controlsMousePressedPerksPanel() throws SlickException
    {
        if(gui.intersects(GUIPanel.WORLD_MAP_PERKS_PANEL, "pageUp"))
        {
            // The two page buttons only move the panel's page; the perk data is unchanged.
            gui.getPerksPanel().setPageUp();
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.WORLD_MAP_PERKS_PANEL, "pageDown"))
        {
            gui.getPerksPanel().setPageDown();
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        // Only perk types the player owns at least one of are checked, so buttons for owned-zero
        // types cannot be selected.
        for(PerkType t : PerkType.values())
            if(perk.getPerkTypeTotal(t) > 0)
            {
                if(gui.intersects(GUIPanel.WORLD_MAP_PERKS_PANEL, "perkType" + t))
                {
                    gui.select(GUIPanel.WORLD_MAP_PERKS_PANEL, "perkType" + t);
                    sound.playSound(SoundType.BUTTON_CLICK);
                }
            }
    }

    private void controlsMousePressedWorldMap() throws SlickException
    {
        // Each map name is matched against its on-screen region. The loop stops at the first hit,
        // so overlapping regions open only one panel.
        ArrayList<String> mapNames = gui.getWorldMap().getWorldMapList();

        for(String mapName : mapNames)
        {
            // Spaces are dropped to form both the region id and the map file name. A map listed as
            // "Green Vale" is tested as worldMapGreenVale and looked up as GreenVale in WorldMaps.
            mapName = mapName.replaceAll(" ", "");
            if(gui.getWorldMap().intersectsWorldMap("worldMap" + mapName))
            {
                // The panel is given the saved game for the selected mode when one exists,
                // otherwise the map's MAP_EDITOR base. Entering then creates the mode's copy, as
                // controlsMousePressedMapSelectPanel shows.
                if(SavedGamesHandler.regionalSaveExist("WorldMaps", mapName, GameType.WORLD_MAP, WorldMapGUIData.getSelectedGameMode()))
                    gui.getMapSelectPanel().setMapSave(SavedGamesHandler.getRegionalSave("WorldMaps", mapName, GameType.WORLD_MAP, WorldMapGUIData.getSelectedGameMode()));
                else
                    gui.getMapSelectPanel().setMapSave(SavedGamesHandler.getRegionalSave("WorldMaps", mapName, GameType.WORLD_MAP, GameMode.MAP_EDITOR));

                gui.toggleMapSelectPanel();
                gui.getWorldMap().selectWorldMap("worldMap" + mapName);
                sound.playSound(SoundType.BUTTON_CLICK);
                break;
            }
        }
    }

    @Override
    public void mouseWheelMoved(final int change)
    {
        // Wheel input is ignored during transitions and loading, the same as other input.
        if(transition.getControlLockout() || loadingRequired)
            return;

        if(SettingsParser.getMouseWheelZoomingEnabled())
        {
            // Deltas within ±50 are ignored, and a larger one zooms by one step however big it is.
            // A change of 120 zooms in once, while 30 does nothing.
            if(change > 50)
                ScaleControl.increaseWorldScale();
            if(change < -50)
                ScaleControl.decreaseWorldScale();
        }
    }

    @Override
    public int getMouseOnMapX()
    {
        // Converts the cursor to map coordinates. The map offset is negated and the cursor is
        // divided by the scaling difference: with mapX -200, mouseX 300 and a difference of 2, the
        // result is 200 + 150 = 350. Math.floor rounds any fraction down, including negative ones.
        return (int)Math.floor(gui.getWorldMap().getMapX() * -1 + (mouseX / ScaleControl.getScalingDifference()));
    }

    @Override
    public int getMouseOnMapY()
    {
        // Same conversion on the vertical axis, using mapY and mouseY.
        return (int)Math.floor(gui.getWorldMap().getMapY() * -1 + (mouseY / ScaleControl.getScalingDifference()));
    }

    @Override
    public BrushLoader getBrushLoader()
    {
        // Delegates to the GUI, so it is only valid after loadState has built gui.
        return gui.getBrushLoader();
    }

    @Override
    public GUIControllerBase getGUI()
    {
        // Null until loadState has built the controller on the first entry.
        return gui;
    }
}
