/*
 * Runs the map editor screen: it picks which modules to load, waits for them to finish, then
 * builds the editor GUI and turns each frame's input into map edits. Once loading ends, render
 * draws the world at world scale and the interface at interface scale, and update advances the
 * modules and the GUI. Mouse and keyboard handlers read the GUI controller's shared
 * MapEditorGUIData (interface mode, placement types, erase mode) and the brush loader, and call
 * the map module to paint, erase, place objects or roads, or pan. A new map's name, author and
 * base terrain are held from setNewMap until loading completes, then applied once and cleared.
 * Right-button drags pan the map only when the press was anchored outside the GUI.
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
import rtr.gui.GUIEnums.InterfaceMode;
import rtr.gui.states.BrushLoader;
import rtr.gui.states.BrushLoader.BrushType;
import rtr.gui.states.GUIControllerBase;
import rtr.gui.states.GUIControllerBase.GUIPanel;
import rtr.gui.states.MapEditorGUIController;
import rtr.gui.states.MapEditorGUIData;
import rtr.gui.states.shared.EdgeScrolling;
import rtr.map.MapModule.EraseMode;
import rtr.map.MapTilesLoader.TileSet;
import rtr.map.MapTilesLoader.TileSetType;
import rtr.objects.ObjectBase.ObjectSubType;
import rtr.road.RoadModule.RoadType;
import rtr.system.Game;
import rtr.system.ScaleControl;
import rtr.system.gamemodetemplates.GameModeTemplateBase.GameMode;
import rtr.utilities.Utilities;

/**
 * Map editor screen: paints terrain, objects and roads onto a map, edits its world map region
 * data and saves it.
 */
public class MapEditorState extends StateBase
{
    private MapEditorGUIController gui;

    /**
     * Right-button press position. Each drag frame moves the map relative to this point, so it is
     * set only when a press lands outside every GUI mask.
     */
    private int mouseXPressed;
    private int mouseYPressed;
    /**
     * Set again on every right press: true only if that press was outside all GUI masks. Until the
     * next right press, it decides whether holding the right button pans the map.
     */
    private boolean mouseDragAnchored;

    /**
     * Name, author and base terrain of a map created from the main menu. They are applied once
     * the blank map has loaded, then cleared so a later load keeps the saved values.
     */
    private String newMapName;
    private String newMapAuthor;
    private TileSet newMapBaseTerrain;

    /**
     * Each module flagged here is loaded by the base state before loadState finishes its setup.
     */
    public MapEditorState(final int stateID)
    {
        super(stateID);

        this.gameMode = GameMode.MAP_EDITOR;

        // Terrain, objects, roads and the minimap, with the lighting, shadow and data overlays
        // the editor shows; no mobs, resources or time passing.
        loadModuleMap.put(ModuleType.FONT, true);
        loadModuleMap.put(ModuleType.SAVE, true);
        loadModuleMap.put(ModuleType.PERK, true);
        loadModuleMap.put(ModuleType.TIME, true);
        loadModuleMap.put(ModuleType.SOUND, true);
        loadModuleMap.put(ModuleType.MAP, true);
        loadModuleMap.put(ModuleType.ROAD, true);
        loadModuleMap.put(ModuleType.MINI_MAP, true);
        loadModuleMap.put(ModuleType.TRANSITION, true);
        loadModuleMap.put(ModuleType.SHADOW, true);
        loadModuleMap.put(ModuleType.LIGHTING, true);
        loadModuleMap.put(ModuleType.PARTICLE, true);
        loadModuleMap.put(ModuleType.COLLISION, true);
        loadModuleMap.put(ModuleType.DEPTH, true);
        loadModuleMap.put(ModuleType.OBJECT, true);
        loadModuleMap.put(ModuleType.BACKGROUND, true);
        loadModuleMap.put(ModuleType.MOB_JOB, true);
        loadModuleMap.put(ModuleType.WAYPOINT, true);
        loadModuleMap.put(ModuleType.DATA, true);
        loadModuleMap.put(ModuleType.PROFILE, true);
    }

    /**
     * Called by the main menu before entering this state for a new map.
     */
    public void setNewMap(final String name, final String author, final TileSet baseTerrain)
    {
        // The values wait here until loadState runs with modulesLoaded true, however many loading
        // passes come before that.
        newMapName = name;
        newMapAuthor = author;
        newMapBaseTerrain = baseTerrain;
    }

    /**
     * Builds the GUI only once modulesLoaded is true. A new map gets its name, author and base
     * terrain here, since the blank map is generated with the default grass.
     */
    @Override
    protected void loadState() throws SlickException
    {
        // When modulesLoaded is still false, nothing below runs, so the pending new-map fields
        // survive to a later pass.
        super.loadState();

        if(modulesLoaded)
        {
            if(newMapName != null)
            {
                map.setMap(newMapName, newMapAuthor);
                // The blank map is already grass, so a swap is needed only for another base. A
                // GRASS_GREEN choice skips both the swap and the full refresh; any other tile set
                // swaps every default grass tile and then redraws the map.
                if(newMapBaseTerrain != TileSet.GRASS_GREEN)
                {
                    map.fullTileSetSwap(TileSet.GRASS_GREEN, newMapBaseTerrain);
                    map.refreshFullMap();
                }
                // Clearing means a later entry, such as opening a saved map, skips this block and
                // keeps the map's stored name, author and terrain.
                newMapName = null;
                newMapAuthor = null;
                newMapBaseTerrain = null;
            }

            // The text fields of the GUI built on an earlier entry still listen for input and would take
            // the focus of the new ones, so only the game stays a listener.
            input.removeAllListeners();
            input.addListener(sbg);
            // The gui field stays null until this point. render, update and mouseWheelMoved check
            // loadingRequired before touching it, and this state sets that flag to false only
            // after the GUI exists.
            gui = new MapEditorGUIController(g, gc, mouse);

            // From the next frame, render and update stop drawing the load screen and run the
            // editor.
            loadingRequired = false;

            updateRenderWindow();

            transition.enter();

            // Every entry starts at world scale 2, whatever zoom was used last time.
            ScaleControl.setWorldScale(2);

            // startTimeTotal belongs to the base state, so this logs the time for the whole load.
            endTimeTotal = System.currentTimeMillis();
            Console.out("TOTAL TIME: " + (endTimeTotal - startTimeTotal), true);

            // Resets the load-screen caption for the next time this state loads.
            currentLoad = Text.getText("module.loading.starting");
        }
    }

    /**
     * Draws in two passes: the map at world scale, then the interface at interface scale.
     */
    @Override
    public void render(final GameContainer gc, final StateBasedGame sbg, final Graphics g) throws SlickException
    {
        super.render(gc, sbg, g);

        if(loadingRequired)
        {
            renderLoadScreen();
            return;
        }

        // Drawing runs in painter's order, so each call below draws over the ones before it. The
        // scale affects only what is drawn until the transform reset.
        g.scale(ScaleControl.getWorldScale(), ScaleControl.getWorldScale());
        background.render();
        map.render();
        shadow.render();
        particle.renderBottom();
        object.renderTowers();
        object.renderGates();
        particle.renderTop();
        lighting.render(g);
        data.render(g, gui.isDebug());

        // Without the reset the two scales would multiply: world scale 2 with interface scale 1.5
        // would draw the GUI at 3.
        g.resetTransform();
        g.scale(ScaleControl.getInterfaceScale(), ScaleControl.getInterfaceScale());
        gui.render();
        particle.renderGUI();
        Console.renderBanner(g);

        // The mouse object is what GUI intersection tests and edge scrolling read, so it takes the
        // current cursor position each frame.
        mouse.setX(mouseX);
        mouse.setY(mouseY);
        screenShotListener();

        // The transition is drawn last so it covers both the world and the interface.
        transition.render(g);
    }

    @Override
    public void update(final GameContainer gc, final StateBasedGame sbg, final int delta) throws SlickException
    {
        super.update(gc, sbg, delta);

        // Stops while loading so that no module is updated and the null gui is not used.
        if(loadingRequired)
            return;

        Console.update();
        background.update();
        sound.update();
        map.update();
        map.updateNoSpeed();
        object.update(false);
        particle.update();
        lighting.update();
        transition.update();
        gui.update();
    }

    /**
     * Keyboard handling is blocked during a transition.
     */
    @Override
    protected void controlsKeyboard() throws SlickException
    {
        if(transition.getControlLockout())
            return;

        controlsKeyboardMap();
        controlsKeyboardTools();

        if(input.isKeyPressed(SettingsParser.getKeyScreenShot()))
            takeScreenShot = true;

        // Full screen toggles either from the configured key or from Alt+Enter with either Alt key
        // held.
        if(input.isKeyPressed(SettingsParser.getKeyFullScreen()) || ((input.isKeyDown(Input.KEY_LALT) || input.isKeyDown(Input.KEY_RALT)) && input.isKeyPressed(Input.KEY_ENTER)))
        {
            toggleFullScreen();
            // The render window is recomputed after the toggle because the display size may have
            // changed.
            updateRenderWindow();
            // Clears this frame's pressed keys, so the debug and cancel checks below read false in
            // the same frame and one press cannot also trigger them.
            input.clearKeyPressedRecord();
        }

        if(input.isKeyPressed(SettingsParser.getKeyDebug()))
            gui.toggleDebug();

        // Cancel first closes the open panel, then drops the current tool back to selection.
        if(input.isKeyPressed(SettingsParser.getKeyCancel()))
        {
            if(!gui.isTabsClosed())
                gui.resetGUI();
            else
                gui.getGUIData().setInterfaceMode(InterfaceMode.SELECT);
            sound.playSound(SoundType.BUTTON_CLICK);
        }
    }

    /**
     * Arrow keys and the configured keys pan the map by 100 per frame while held; zoom steps once
     * per press.
     */
    private void controlsKeyboardMap()
    {
        // These use isKeyDown, so the map moves 100 on every update while a key is held, with no
        // scaling by delta. Holding opposite keys applies +100 and -100, which cancel out.
        if(input.isKeyDown(SettingsParser.getKeyUp()) || input.isKeyDown(Input.KEY_UP))
            map.moveMapKeyboard(0, 100);
        if(input.isKeyDown(SettingsParser.getKeyDown()) || input.isKeyDown(Input.KEY_DOWN))
            map.moveMapKeyboard(0, -100);
        if(input.isKeyDown(SettingsParser.getKeyLeft()) || input.isKeyDown(Input.KEY_LEFT))
            map.moveMapKeyboard(100, 0);
        if(input.isKeyDown(SettingsParser.getKeyRight()) || input.isKeyDown(Input.KEY_RIGHT))
            map.moveMapKeyboard(-100, 0);

        // isKeyPressed fires once per press, so holding a zoom key changes the scale by only one
        // step.
        if(input.isKeyPressed(SettingsParser.getKeyZoomIn()))
            ScaleControl.increaseWorldScale();
        if(input.isKeyPressed(SettingsParser.getKeyZoomOut()))
            ScaleControl.decreaseWorldScale();
    }

    /**
     * Hotkeys for the panels, brush and terrain tools, matching the buttons they stand for.
     */
    private void controlsKeyboardTools() throws SlickException
    {
        if(input.isKeyPressed(SettingsParser.getKeyMainMenu()))
            gui.toggleMainMenuPanel();
        if(input.isKeyPressed(SettingsParser.getKeyMinimap()))
            gui.toggleMinimapPanel();
        if(input.isKeyPressed(SettingsParser.getKeyDataViews()))
            gui.toggleDataViewsPanel();

        if(input.isKeyPressed(SettingsParser.getBrushSizeUp()))
            getBrushLoader().setBrushSizeUp();
        if(input.isKeyPressed(SettingsParser.getBrushSizeDown()))
            getBrushLoader().setBrushSizeDown();
        if(input.isKeyPressed(SettingsParser.getKeyCycleBrushType()))
        {
            // Steps to the next BrushType in declaration order and wraps around. With four types,
            // ordinal 3 gives (3 + 1) % 4 = 0, which is the first type.
            BrushType next = BrushType.values()[(getBrushLoader().getBrushType().ordinal() + 1) % BrushType.values().length];
            setBrushType(next);
        }

        if(input.isKeyPressed(SettingsParser.getKeyEraseTool()))
            gui.getGUIData().setInterfaceMode(InterfaceMode.ERASE);
        if(input.isKeyPressed(SettingsParser.getKeyPatchTool()))
        {
            // The terrain bar's hole/patch highlight is set along with the mode so the bar matches
            // the active tool, just as its buttons do.
            gui.getHarvestAndTerrainBar().setHolePatchPatch();
            gui.getGUIData().setInterfaceMode(InterfaceMode.PATCH);
        }
        if(input.isKeyPressed(SettingsParser.getKeyHoleTool()))
        {
            gui.getHarvestAndTerrainBar().setHolePatchHole();
            gui.getGUIData().setInterfaceMode(InterfaceMode.HOLE);
        }
        if(input.isKeyPressed(SettingsParser.getKeyAccentModeToggle()))
            map.lockAccentMode();
        if(input.isKeyPressed(SettingsParser.getKeyHideTopography()))
            toggleDisplayMode(DataDisplayMode.HIDE_TOPOGRAPHY);
    }

    /**
     * Right press anchors a drag that pans the map. Left press goes to the panels, then to the
     * map for single placements; holding left keeps painting with the brush tools.
     */
    @Override
    protected void controlsMouse() throws SlickException
    {
        // The base handling runs first, and the transition lockout is checked only after it.
        super.controlsMouse();

        if(transition.getControlLockout())
            return;

        if(SettingsParser.getEdgeScrollingEnabled())
            controlsEdgeScrolling();

        if(input.isMousePressed(Input.MOUSE_RIGHT_BUTTON))
        {
            // A press on the GUI clears the anchor. Holding the right button then does nothing
            // until a later press lands on the map.
            mouseDragAnchored = !gui.intersectsAnyGUIMask();
            // Returning here also skips all left-button handling for this frame.
            if(gui.intersectsAnyGUIMask())
                return;
            mouseXPressed = mouseX;
            mouseYPressed = mouseY;
        }

        // movingMap is shared with the base state. A drag pauses while the cursor is over the GUI
        // and resumes when it leaves, because the anchor stays set. Each frame the map moves using
        // the fixed press point and the current cursor position.
        movingMap = mouseDragAnchored && input.isMouseButtonDown(Input.MOUSE_RIGHT_BUTTON) && !gui.intersectsAnyGUIMask();
        if(movingMap)
            map.moveMapMouse(mouseXPressed, mouseYPressed, mouseX, mouseY);

        // Every panel handler runs on the press, each checking its own buttons, and disabled
        // panels are skipped. The map gets the click only when the cursor is over no GUI mask.
        if(input.isMousePressed(Input.MOUSE_LEFT_BUTTON))
        {
            controlsMousePressedSystemAndDataBar();
            controlsMousePressedTerrainBar();
            controlsMousePressedRightPanel();
            if(gui.isMainMenuPanelEnabled())
                controlsMousePressedMainMenuPanel();
            if(gui.isSettingsEnabled() || gui.isSettingsKeyChangeEnabled())
                controlsMousePressedSettingsPanel(gui, gui.getSettingsPanel());
            if(gui.isRegionalDataPanelEnabled())
                controlsMousePressedRegionalDataPanel();
            if(gui.isWorldMapListPanelEnabled())
                controlsMousePressedWorldMapListPanel();
            if(gui.isDataViewsPanelEnabled())
                controlsMousePressedDataViewsPanel(gui);
            if(gui.isMinimapPanelEnabled())
                controlsMousePressedMinimapPanel(gui, gui.getMinimapPanel());
            if(gui.isMusicPanelEnabled() && gui.getMusicPanel().intersectsMusic())
            {
                sound.playMusic(gui.getMusicPanel().getMusicTitle());
                sound.playSound(SoundType.BUTTON_CLICK);
            }

            if(!gui.intersectsAnyGUIMask())
                controlsMousePressedMap();
        }

        // This runs on every frame the left button is held, including the press frame. A press on
        // the map therefore reaches both controlsMousePressedMap and this method.
        if(input.isMouseButtonDown(Input.MOUSE_LEFT_BUTTON) && !gui.intersectsAnyGUIMask())
            controlsMouseDownMap();
    }

    /**
     * Each edge is checked on its own, so a corner scrolls on both axes.
     */
    private void controlsEdgeScrolling()
    {
        // Worked example: speed 10 with the cursor in the top-left corner gives moveX = 10 and
        // moveY = 10. The signs match the arrow keys, where up is positive y and left is positive
        // x.
        int speed = SettingsParser.getEdgeScrollSpeed();
        EdgeScrolling edge = gui.getEdgeScrolling();
        int moveX = 0;
        int moveY = 0;

        if(edge.intersectsNorth(mouse))
            moveY = speed;
        // If the cursor hits both north and south, south wins because it is assigned later; the
        // same holds for west over east.
        if(edge.intersectsSouth(mouse))
            moveY = -speed;
        if(edge.intersectsEast(mouse))
            moveX = -speed;
        if(edge.intersectsWest(mouse))
            moveX = speed;

        if(moveX != 0 || moveY != 0)
            map.moveMapKeyboard(moveX, moveY);
    }

    /**
     * Each button is tested on its own, so every match toggles its panel and plays a click.
     */
    private void controlsMousePressedSystemAndDataBar() throws SlickException
    {
        if(gui.intersects(GUIPanel.MAP_EDITOR_SYSTEM_AND_DATA_BAR, "mainMenu"))
        {
            gui.toggleMainMenuPanel();
            sound.playSound(SoundType.BUTTON_CLICK);
        }
        if(gui.intersects(GUIPanel.MAP_EDITOR_SYSTEM_AND_DATA_BAR, "minimap"))
        {
            gui.toggleMinimapPanel();
            sound.playSound(SoundType.BUTTON_CLICK);
        }
        if(gui.intersects(GUIPanel.MAP_EDITOR_SYSTEM_AND_DATA_BAR, "dataViews"))
        {
            gui.toggleDataViewsPanel();
            sound.playSound(SoundType.BUTTON_CLICK);
        }
        if(gui.intersects(GUIPanel.MAP_EDITOR_SYSTEM_AND_DATA_BAR, "music"))
        {
            gui.toggleMusicPanel();
            sound.playSound(SoundType.BUTTON_CLICK);
        }
        if(gui.intersects(GUIPanel.MAP_EDITOR_SYSTEM_AND_DATA_BAR, "regionalData"))
        {
            gui.toggleRegionalDataPanel();
            sound.playSound(SoundType.BUTTON_CLICK);
        }
        if(gui.intersects(GUIPanel.MAP_EDITOR_SYSTEM_AND_DATA_BAR, "hideTopography"))
        {
            toggleDisplayMode(DataDisplayMode.HIDE_TOPOGRAPHY);
            sound.playSound(SoundType.BUTTON_CLICK);
        }
        if(gui.intersects(GUIPanel.MAP_EDITOR_SYSTEM_AND_DATA_BAR, "saveMap"))
        {
            // Saves on the spot without leaving the editor. Save and Exit in the main menu panel
            // also saves, then returns to the main menu.
            save.saveFullGame();
            sound.playSound(SoundType.BUTTON_CLICK);
        }
    }

    /**
     * Brush size and shape, accent mode, the erase modes and the hole and patch tools.
     */
    private void controlsMousePressedTerrainBar() throws SlickException
    {
        if(gui.intersects(GUIPanel.MAP_EDITOR_TERRAIN_BAR, "brushSizePlus"))
        {
            getBrushLoader().setBrushSizeUp();
            sound.playSound(SoundType.BUTTON_CLICK);
        }
        if(gui.intersects(GUIPanel.MAP_EDITOR_TERRAIN_BAR, "brushSizeMinus"))
        {
            getBrushLoader().setBrushSizeDown();
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.MAP_EDITOR_TERRAIN_BAR, "brushCircle"))
            setBrushType(BrushType.ROUND);
        if(gui.intersects(GUIPanel.MAP_EDITOR_TERRAIN_BAR, "brushFilletedSquare"))
            setBrushType(BrushType.FILLETED_SQUARE);
        if(gui.intersects(GUIPanel.MAP_EDITOR_TERRAIN_BAR, "brushChamferedSquare"))
            setBrushType(BrushType.CHAMFERED_SQUARE);
        if(gui.intersects(GUIPanel.MAP_EDITOR_TERRAIN_BAR, "brushSquare"))
            setBrushType(BrushType.SQUARE);

        if(gui.intersects(GUIPanel.MAP_EDITOR_TERRAIN_BAR, "accentMode"))
        {
            map.lockAccentMode();
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.MAP_EDITOR_TERRAIN_BAR, "eraseAll"))
            setEraseMode(EraseMode.ALL);
        if(gui.intersects(GUIPanel.MAP_EDITOR_TERRAIN_BAR, "eraseTerrain"))
            setEraseMode(EraseMode.TERRAIN);
        if(gui.intersects(GUIPanel.MAP_EDITOR_TERRAIN_BAR, "eraseTopography"))
            setEraseMode(EraseMode.TOPOGRAPHY);
        if(gui.intersects(GUIPanel.MAP_EDITOR_TERRAIN_BAR, "eraseObjects"))
            setEraseMode(EraseMode.OBJECTS);
        if(gui.intersects(GUIPanel.MAP_EDITOR_TERRAIN_BAR, "eraseRoads"))
            setEraseMode(EraseMode.ROADS);

        if(gui.intersects(GUIPanel.MAP_EDITOR_TERRAIN_BAR, "hole"))
        {
            gui.getHarvestAndTerrainBar().setHolePatchHole();
            gui.getGUIData().setInterfaceMode(InterfaceMode.HOLE);
            sound.playSound(SoundType.BUTTON_CLICK);
        }
        if(gui.intersects(GUIPanel.MAP_EDITOR_TERRAIN_BAR, "patch"))
        {
            gui.getHarvestAndTerrainBar().setHolePatchPatch();
            gui.getGUIData().setInterfaceMode(InterfaceMode.PATCH);
            sound.playSound(SoundType.BUTTON_CLICK);
        }
    }

    /**
     * The arrows step through the pages. An entry picks what the next clicks on the map place:
     * terrain paints with the brush, roads and objects are placed already built.
     */
    private void controlsMousePressedRightPanel() throws SlickException
    {
        MapEditorGUIData guiData = gui.getGUIData();
        // Only entries on the current page are tested. Each button id is "object" followed by the
        // tile set's name.
        for(TileSet t : gui.getRightPanel().getPage())
        {
            if(gui.intersects(GUIPanel.MAP_EDITOR_RIGHT_PANEL, "object" + t))
            {
                // The tile set template's type decides which placement the entry sets.
                if(t.getTileSetTemplate().getType() == TileSetType.TERRAIN)
                    guiData.setPlacementTerrainType(t);
                else if(t.getTileSetTemplate().getType() == TileSetType.ROAD)
                    guiData.setPlacementRoadType(RoadType.valueOf(t.toString()));
                else
                    guiData.setPlacementObject(t, ObjectSubType.BUILT, ObjectSubType.BUILT);
                sound.playSound(SoundType.BUTTON_CLICK);
            }
        }

        if(gui.intersects(GUIPanel.MAP_EDITOR_RIGHT_PANEL, "pageLeft"))
        {
            gui.getRightPanel().setPageLeft();
            sound.playSound(SoundType.BUTTON_CLICK);
        }
        if(gui.intersects(GUIPanel.MAP_EDITOR_RIGHT_PANEL, "pageRight"))
        {
            gui.getRightPanel().setPageRight();
            sound.playSound(SoundType.BUTTON_CLICK);
        }
    }

    /**
     * Save and exit writes the map first; exit only asks once before leaving without saving.
     */
    private void controlsMousePressedMainMenuPanel() throws SlickException
    {
        if(gui.intersects(GUIPanel.MAP_EDITOR_MAIN_MENU_PANEL, "settings"))
        {
            gui.toggleSettings();
            sound.playSound(SoundType.BUTTON_CLICK);
        }
        if(gui.intersects(GUIPanel.MAP_EDITOR_MAIN_MENU_PANEL, "saveAndExit"))
        {
            save.saveFullGame();
            // Debug display is turned off before leaving, so the next state does not start with it
            // on.
            gui.setDebug(false);
            transition.startTransition(Game.getMainMenuState());
            sound.playSound(SoundType.BUTTON_CLICK);
        }
        if(gui.intersects(GUIPanel.MAP_EDITOR_MAIN_MENU_PANEL, "exitOnly"))
        {
            // Only asks for confirmation. Leaving happens when the exitOnlyYes button is then
            // clicked.
            gui.getMainMenuPanel().attemptExit();
            sound.playSound(SoundType.BUTTON_CLICK);
        }
        if(gui.intersects(GUIPanel.MAP_EDITOR_MAIN_MENU_PANEL, "exitOnlyYes"))
        {
            gui.setDebug(false);
            transition.startTransition(Game.getMainMenuState());
            sound.playSound(SoundType.BUTTON_CLICK);
        }
    }

    /**
     * A region slot opens the world map list to pick the region connected through it; the clear
     * button empties the slot. The coordinate inputs set where this map sits on the world map.
     */
    private void controlsMousePressedRegionalDataPanel() throws SlickException
    {
        // The list and clear checks are exclusive, so one click cannot both open the list and
        // clear the slot.
        if(gui.getRegionalDataPanel().intersectsRegionList())
        {
            gui.toggleWorldMapListPanel();
            sound.playSound(SoundType.BUTTON_CLICK);
        }
        else if(gui.getRegionalDataPanel().intersectsRegionClearList())
        {
            // The text "null", not a Java null, is what marks the selected slot as empty.
            map.setConnectedRegionList(gui.getRegionalDataPanel().getRegionSlotSelected(), "null");
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.MAP_EDITOR_REGIONAL_DATA_PANEL, "worldMapXInput"))
            gui.getRegionalDataPanel().setFocusWorldMapXInput();
        if(gui.intersects(GUIPanel.MAP_EDITOR_REGIONAL_DATA_PANEL, "worldMapYInput"))
            gui.getRegionalDataPanel().setFocusWorldMapYInput();

        if(gui.intersects(GUIPanel.MAP_EDITOR_REGIONAL_DATA_PANEL, "worldMapCoordinatesSave"))
        {
            try
            {
                // Both inputs are trimmed, so " 7 " parses as 7. X is stored before Y is parsed:
                // with X "12" and Y "abc", X becomes 12 and Y keeps its old value.
                map.setWorldMapX(Integer.parseInt(gui.getRegionalDataPanel().getWorldMapXInput().trim()));
                map.setWorldMapY(Integer.parseInt(gui.getRegionalDataPanel().getWorldMapYInput().trim()));
            }
            catch(NumberFormatException e)
            {
                // A non-numeric entry is dropped and the inputs show the stored values again.
            }
            // Runs whether parsing succeeded or not.
            gui.getRegionalDataPanel().resetWorldMapInput();
            sound.playSound(SoundType.BUTTON_CLICK);
        }
    }

    /**
     * The chosen region goes into the slot picked on the regional data panel, which then reopens.
     */
    private void controlsMousePressedWorldMapListPanel() throws SlickException
    {
        // Null means the click landed on no entry, and in that case nothing changes.
        String regionName = gui.getWorldMapListPanel().getIntersectWorldMapName();
        if(regionName != null)
        {
            // The slot index comes from the regional data panel, so the slot must be picked there
            // before the list opens.
            map.setConnectedRegionList(gui.getRegionalDataPanel().getRegionSlotSelected(), regionName);
            gui.toggleRegionalDataPanel();
            sound.playSound(SoundType.BUTTON_CLICK);
        }
    }

    /**
     * Single placements: objects, walls and roads, each in the tool chosen on the right panel.
     * Nothing is placed outside the usable map.
     */
    private void controlsMousePressedMap() throws SlickException
    {
        MapEditorGUIData guiData = gui.getGUIData();
        int tileX = getMouseTileX();
        int tileY = getMouseTileY();

        // Clicks outside the usable map are ignored before any mode is checked.
        if(Utilities.isOutOfBoundsOfUsableMap(tileX, tileY))
            return;

        // An object is placed only after canPlaceObject accepts the tile, so a blocked spot just
        // ignores the click.
        if(guiData.getInterfaceMode() == InterfaceMode.OBJECT && map.canPlaceObject(tileX, tileY, guiData.getPlacementObjectType(), true))
            map.placeObject(tileX, tileY, guiData.getPlacementObjectType(), guiData.getPlacementObjectSubType(), true);

        // Roads are drawn with the tile set from the selected road type's template, one tile per
        // click.
        if(guiData.getInterfaceMode() == InterfaceMode.PLACE_ROAD)
            map.drawRoad(tileX, tileY, guiData.getPlacementRoadType().getTemplate().getRoadTileSet());
    }

    /**
     * Held tools: brush, erase, patch and hole paint every frame under the brush, and walls are
     * laid tile by tile as the mouse is dragged.
     */
    private void controlsMouseDownMap() throws SlickException
    {
        MapEditorGUIData guiData = gui.getGUIData();
        int tileX = getMouseTileX();
        int tileY = getMouseTileY();
        // Brush size and shape are read again every frame, so changes apply in the middle of a
        // stroke.
        int brushSize = getBrushLoader().getBrushSize();
        BrushType brushType = getBrushLoader().getBrushType();

        if(Utilities.isOutOfBoundsOfUsableMap(tileX, tileY))
            return;

        // Modes without a case, such as SELECT, OBJECT or PLACE_ROAD, do nothing while the button
        // is held.
        switch(guiData.getInterfaceMode())
        {
            case BRUSH:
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
            case WALL:
                // Every tile the drag passes over is checked again, so a wall skips blocked tiles
                // and continues beyond them.
                if(map.canPlaceObject(tileX, tileY, guiData.getPlacementObjectType(), true))
                    map.placeWall(tileX, tileY, guiData.getPlacementObjectType(), guiData.getPlacementObjectSubType(), true);
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the brush loader and the terrain bar's selected shape in sync. The click sound plays
     * even for the keyboard cycle hotkey.
     */
    private void setBrushType(final BrushType type) throws SlickException
    {
        getBrushLoader().setBrushType(type);
        gui.getHarvestAndTerrainBar().setBrush(type);
        sound.playSound(SoundType.BUTTON_CLICK);
    }

    /**
     * Choosing an erase mode also switches to the erase tool, so one click is enough to start
     * erasing.
     */
    private void setEraseMode(final EraseMode mode) throws SlickException
    {
        gui.getGUIData().setSelectedEraseMode(mode);
        gui.getGUIData().setInterfaceMode(InterfaceMode.ERASE);
        gui.getHarvestAndTerrainBar().setEraseMode(mode);
        sound.playSound(SoundType.BUTTON_CLICK);
    }

    @Override
    public void mouseWheelMoved(final int change)
    {
        // Wheel events are ignored during transitions and while loading, when the gui and modules
        // are not ready.
        if(transition.getControlLockout() || loadingRequired)
            return;

        if(SettingsParser.getMouseWheelZoomingEnabled())
        {
            // Each wheel event changes the zoom by at most one step. Small deltas are ignored:
            // +120 zooms in one step, while 30 does nothing.
            if(change > 50)
                ScaleControl.increaseWorldScale();
            if(change < -50)
                ScaleControl.decreaseWorldScale();
        }
    }

    @Override
    public BrushLoader getBrushLoader()
    {
        // The brush loader belongs to the GUI, so this relies on gui having been built by
        // loadState.
        return gui.getBrushLoader();
    }

    @Override
    public GUIControllerBase getGUI()
    {
        // Null until loadState has built the GUI.
        return gui;
    }
}
