/*
 * Runs the main menu state of a state-based Slick game. Entering picks a random world map region
 * as the active save, so the flagged modules load it as a live backdrop. Once every module has
 * loaded, loadState builds the menu GUI controller and ends the load screen. Each frame, update
 * steps the backdrop modules and the GUI, and render draws the map at world scale and then the
 * menu at interface scale. Left clicks pass through one handler per enabled panel, matching named
 * buttons to switch panels, edit saves or profiles, or start a transition to the world map, play,
 * the map editor or shutdown. Handlers share state kept in the GUI panels, such as the profile
 * slot picked on the selection screen and the map and mode picked on the skirmish screen.
 */
package rtr.states;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;
import org.lwjgl.Sys;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import rtr.ModuleBase.ModuleType;
import rtr.ProfileModule;
import rtr.SettingsParser;
import rtr.SoundModule.SoundType;
import rtr.console.Console;
import rtr.font.Text;
import rtr.gui.GUIEnums;
import rtr.gui.states.BrushLoader;
import rtr.gui.states.GUIControllerBase;
import rtr.gui.states.GUIControllerBase.GUIPanel;
import rtr.gui.states.MainMenuGUIController;
import rtr.map.MapTilesLoader.TileSet;
import rtr.missiles.MissileModule.MissileType;
import rtr.mobs.MobBase;
import rtr.save.RegionalSavedGame;
import rtr.save.SavedGamesHandler;
import rtr.system.Game;
import rtr.system.ScaleControl;
import rtr.system.gamemodetemplates.GameModeTemplateBase.GameMode;
import rtr.utilities.Utilities;
import rtr.utilities.devtools.ImageScrubber;
import rtr.utilities.devtools.LineCounter;
import rtr.utilities.devtools.MobSheetGenerator;
import rtr.utilities.devtools.VideoSheetGenerator;

/**
 * Main menu screen: a live map with roaming monsters behind the menu panels, which open the world
 * map, skirmish games, the map editor, profiles, settings and credits.
 */
public class MainMenuState extends StateBase
{
    /**
     * A new controller replaces this one each time loading finishes in loadState, so panel state
     * such as text fields and selections starts fresh on every entry. It is null until then, which
     * is why render, update and mouseWheelMoved return early while loadingRequired is set.
     */
    private MainMenuGUIController gui;

    /**
     * Right-button press position, the anchor each drag frame moves the map from.
     */
    private int mouseXPressed;
    /**
     * Written only on the frame the right button goes down and read only while it is held, so
     * values left from an earlier drag are never used.
     */
    private int mouseYPressed;

    /**
     * The ID goes to the base state, and the module flags set below decide which modules must load
     * before loadState builds the GUI.
     */
    public MainMenuState(final int stateID)
    {
        super(stateID);

        // Marks the state itself as the main menu; the backdrop save opened in enter uses map
        // editor mode instead.
        this.gameMode = GameMode.MAIN_MENU;

        // The background map runs like a small play map: terrain, objects, monsters and their
        // paths, weather, lighting and the missiles a click fires at the monsters.
        loadModuleMap.put(ModuleType.FONT, true);
        // Needed because enter hands the save module the backdrop save, and the skirmish and
        // editor handlers hand it the save to open next.
        loadModuleMap.put(ModuleType.SAVE, true);
        loadModuleMap.put(ModuleType.PERK, true);
        loadModuleMap.put(ModuleType.TIME, true);
        loadModuleMap.put(ModuleType.SOUND, true);
        loadModuleMap.put(ModuleType.MAP, true);
        loadModuleMap.put(ModuleType.ROAD, true);
        loadModuleMap.put(ModuleType.MAP_AI, true);
        loadModuleMap.put(ModuleType.MINI_MAP, true);
        loadModuleMap.put(ModuleType.RESOURCE, true);
        loadModuleMap.put(ModuleType.TRANSITION, true);
        loadModuleMap.put(ModuleType.SHADOW, true);
        loadModuleMap.put(ModuleType.LIGHTING, true);
        loadModuleMap.put(ModuleType.PROJECTILE, true);
        loadModuleMap.put(ModuleType.MISSILE, true);
        loadModuleMap.put(ModuleType.PARTICLE, true);
        loadModuleMap.put(ModuleType.COLLISION, true);
        loadModuleMap.put(ModuleType.DEPTH, true);
        loadModuleMap.put(ModuleType.OBJECT, true);
        loadModuleMap.put(ModuleType.BACKGROUND, true);
        loadModuleMap.put(ModuleType.MOB, true);
        loadModuleMap.put(ModuleType.MOB_JOB, true);
        loadModuleMap.put(ModuleType.ESSENCE, true);
        loadModuleMap.put(ModuleType.WEATHER, true);
        loadModuleMap.put(ModuleType.WAYPOINT, true);
        loadModuleMap.put(ModuleType.DATA, true);
        loadModuleMap.put(ModuleType.STATS, true);
        loadModuleMap.put(ModuleType.CORRUPTION, true);
        // Backs the profile selection, creation and deletion screens and the review hide flag.
        loadModuleMap.put(ModuleType.PROFILE, true);
    }

    /**
     * The background is a random map of the world map pack, read from its editor save. With no
     * map there, the modules start a blank map.
     */
    @Override
    public void enter(final GameContainer gc, final StateBasedGame sbg) throws SlickException
    {
        super.enter(gc, sbg);

        // listFiles gives null when the folder is missing or cannot be read, and the filter keeps
        // only names ending in ".zip", so both the null and the empty case fall through to the
        // placeholder name.
        File[] maps = new File("maps/WorldMaps/").listFiles((dir, name) -> name.endsWith(".zip"));
        // A literal word, not a Java null, so the save constructor always receives a non-null map
        // name.
        String mapFileName = "null";
        if(maps != null && maps.length > 0)
            mapFileName = maps[Utilities.randomInt(maps.length)].getName().replace(".zip", "");
        // The pack "WorldMaps" is paired with the WORLD_MAP type, the same pairing
        // getMapPackGameType gives for that pack.
        save.setActiveSave(new RegionalSavedGame(GameMode.MAP_EDITOR, GameType.WORLD_MAP, "WorldMaps", mapFileName));
    }

    /**
     * Builds the GUI once every flagged module has loaded; until then only the load screen runs.
     */
    @Override
    protected void loadState() throws SlickException
    {
        super.loadState();

        // Until modulesLoaded is true nothing below runs, loadingRequired stays true and render
        // keeps drawing the load screen.
        if(modulesLoaded)
        {
            // The text fields of the GUI built on an earlier entry still listen for input and would take
            // the focus of the new ones, so only the game stays a listener.
            input.removeAllListeners();
            // The game is added back as the only listener, so Slick still forwards input events to
            // this state after the wipe.
            input.addListener(sbg);
            // The controller receives the shared mouse object, which render refreshes every frame,
            // so panel hit tests read the pointer through it.
            gui = new MainMenuGUIController(g, gc, mouse);

            // Clearing this ends the load screen branches in render and update and lets
            // mouseWheelMoved respond.
            loadingRequired = false;

            updateRenderWindow();

            transition.enter();

            // Each entry resets the backdrop zoom to 2, dropping any wheel zoom left from a
            // previous visit.
            ScaleControl.setWorldScale(2);

            endTimeTotal = System.currentTimeMillis();
            // Elapsed milliseconds since startTimeTotal, printed to the console.
            Console.out("TOTAL TIME: " + (endTimeTotal - startTimeTotal), true);

            // Sets the load screen caption back to the starting text for the next load.
            currentLoad = Text.getText("module.loading.starting");
        }
    }

    /**
     * Map first at world scale, then the menu at interface scale.
     */
    @Override
    public void render(final GameContainer gc, final StateBasedGame sbg, final Graphics g) throws SlickException
    {
        super.render(gc, sbg, g);

        // While loading, only the load screen is drawn, and the GUI, still null, is never touched.
        if(loadingRequired)
        {
            renderLoadScreen();
            return;
        }

        // World objects are drawn at world scale, so at scale 2 a 16 pixel sprite covers 32 screen
        // pixels. The order below puts terrain, shadow and the lower particles and missiles under
        // the monsters, and towers, gates, upper effects, lighting and weather above them.
        g.scale(ScaleControl.getWorldScale(), ScaleControl.getWorldScale());
        background.render();
        map.render();
        shadow.render();
        particle.renderBottom();
        missile.renderBottom();
        mob.render(g, false, true);
        object.renderTowers();
        object.renderGates();
        missile.renderTop();
        particle.renderTop();
        lighting.render(g);
        weather.render(g);
        font.render(g);

        // Without the reset the interface scale would multiply the world scale, so with world
        // scale 2 and interface scale 1.5 the menu would be drawn at 3 times its size.
        g.resetTransform();
        g.scale(ScaleControl.getInterfaceScale(), ScaleControl.getInterfaceScale());
        gui.render();
        particle.renderGUI();
        Console.renderBanner(g);

        // This is the mouse object handed to the GUI controller in loadState, so copying the
        // pointer into it here is how the panels learn where the mouse is.
        mouse.setX(mouseX);
        mouse.setY(mouseY);
        // Called after both the map and the menu are drawn.
        screenShotListener();

        // Drawn last so the transition covers the map and the menu alike.
        transition.render(g);
    }

    /**
     * Steps the backdrop modules and then the GUI each frame, and updates nothing at all while the
     * load screen shows.
     */
    @Override
    public void update(final GameContainer gc, final StateBasedGame sbg, final int delta) throws SlickException
    {
        super.update(gc, sbg, delta);

        if(loadingRequired)
            return;

        Console.update();
        background.update();
        sound.update();
        time.update();
        map.update();
        map.updateNoSpeed();
        mapAI.update();
        // The monster module receives the tile under the pointer every frame.
        mob.update(getMouseTileX(), getMouseTileY());
        object.update(false);
        projectile.update();
        missile.update();
        particle.update();
        lighting.update();
        weather.update();
        font.update();
        transition.update();
        gui.update();
    }

    /**
     * Keyboard handling is blocked during a transition.
     */
    @Override
    protected void controlsKeyboard() throws SlickException
    {
        // No key is read during a transition, so fullscreen, debug and cancel presses are ignored
        // until control returns.
        if(transition.getControlLockout())
            return;

        // Only sets the flag; the capture is left to screenShotListener, which render calls after
        // drawing.
        if(input.isKeyPressed(SettingsParser.getKeyScreenShot()))
            takeScreenShot = true;

        // Either the fullscreen key or Alt with Enter toggles fullscreen; because of
        // short-circuiting, Enter is only tested while an Alt key is held.
        if(input.isKeyPressed(SettingsParser.getKeyFullScreen()) || ((input.isKeyDown(Input.KEY_LALT) || input.isKeyDown(Input.KEY_RALT)) && input.isKeyPressed(Input.KEY_ENTER)))
        {
            toggleFullScreen();
            // The render window is recomputed for the new display right after the toggle.
            updateRenderWindow();
            // Clearing the press record stops any other key pressed in the same frame from also
            // firing the checks below.
            input.clearKeyPressedRecord();
        }

        if(input.isKeyPressed(SettingsParser.getKeyDebug()))
            gui.toggleDebug();

        // Cancel steps back to the main page from any other screen, as long as a profile is
        // selected; without one the profile selection stays open.
        if(input.isKeyPressed(SettingsParser.getKeyCancel()))
        {
            // Slot -1 means no profile is selected, the same test openStartScreen uses.
            if(ProfileModule.getCurrentProfileSlot() != -1)
            {
                gui.toggleMain();
                gui.getMainMenuPanel().setPanelPage(GUIEnums.MainMenuPage.MAIN);
            }
            // The click sound plays even when no profile is selected and nothing changes.
            sound.playSound(SoundType.BUTTON_CLICK);
        }
    }

    /**
     * Right drag pans the background map. A left click goes to the open panels; a click on the map
     * itself fires a bolt at a random monster.
     */
    @Override
    protected void controlsMouse() throws SlickException
    {
        // The base handling runs before the lockout check, so it still runs during a transition.
        super.controlsMouse();

        if(transition.getControlLockout())
            return;

        if(input.isMousePressed(Input.MOUSE_RIGHT_BUTTON))
        {
            // The anchor is stored before the drag test below, so the first drag frame already
            // pans from the press point.
            mouseXPressed = mouseX;
            mouseYPressed = mouseY;
        }

        // Recomputed every frame, so movingMap turns false on the frame the button is released.
        movingMap = input.isMouseButtonDown(Input.MOUSE_RIGHT_BUTTON);
        if(movingMap)
            map.moveMapMouse(mouseXPressed, mouseYPressed, mouseX, mouseY);

        if(input.isMousePressed(Input.MOUSE_LEFT_BUTTON))
        {
            // Buttons of panels not drawn this frame are hidden, so they never match.
            controlsMousePressedMainMenuPanel();
            controlsMousePressedLanguageSelectPanel();
            if(gui.isDisclaimerEnabled())
                controlsMousePressedDisclaimerPanel();
            if(gui.isWarningEnabled())
                controlsMousePressedWarningPanel();
            if(gui.isSelectProfileEnabled())
                controlsMousePressedSelectProfilePanel();
            if(gui.isUploadProfileEnabled())
                controlsMousePressedUploadProfilePanel();
            if(gui.isNewProfileEnabled())
                controlsMousePressedNewProfilePanel();
            if(gui.isDeleteProfileEnabled())
                controlsMousePressedDeleteProfilePanel();
            if(gui.isExitGamePanelEnabled())
                controlsMousePressedExitGamePanel();
            if(gui.isCreditsEnabled())
                controlsMousePressedCredits();
            if(gui.isSettingsEnabled() || gui.isSettingsKeyChangeEnabled())
                controlsMousePressedSettingsPanel(gui, gui.getSettingsPanel());
            if(gui.isSkirmishEnabled())
                controlsMousePressedSkirmishPanel();
            if(gui.isSkirmishNewGameWarningEnabled())
                controlsMousePressedSkirmishNewGameWarningPanel();
            if(gui.isMapEditorLoadMapEnabled())
                controlsMousePressedMapEditorLoadMapPanel();
            if(gui.isMapEditorLoadMapDeleteWarningEnabled())
                controlsMousePressedMapEditorLoadMapDeleteWarningPanel();
            if(gui.isMapEditorNewMapEnabled())
                controlsMousePressedMapEditorNewMapPanel();
            if(gui.isMapEditorNewMapDeleteWarningEnabled())
                controlsMousePressedMapEditorNewMapDeleteWarningPanel();

            // After every panel has seen the click, a bolt is fired only when the pointer is over
            // no GUI area, so clicking a button never also shoots.
            if(!gui.intersectsAnyGUIMask())
                controlsMousePressedMap();
        }
    }

    /**
     * Page buttons switch the menu between its main, play, map editor and dev tools pages; the
     * other buttons open their screen.
     */
    private void controlsMousePressedMainMenuPanel() throws SlickException
    {
        // Each button has its own if with no else, so the order of these blocks does not decide
        // which button wins.
        if(gui.intersects(GUIPanel.MAIN_MENU_MAIN_MENU_PANEL, "play"))
        {
            gui.toggleMain();
            gui.getMainMenuPanel().setPanelPage(GUIEnums.MainMenuPage.PLAY);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.MAIN_MENU_MAIN_MENU_PANEL, "mapEditor"))
        {
            gui.toggleMain();
            gui.getMainMenuPanel().setPanelPage(GUIEnums.MainMenuPage.MAP_EDITOR);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.MAIN_MENU_MAIN_MENU_PANEL, "devTools"))
        {
            gui.toggleMain();
            gui.getMainMenuPanel().setPanelPage(GUIEnums.MainMenuPage.DEV_TOOLS);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.MAIN_MENU_MAIN_MENU_PANEL, "back"))
        {
            gui.toggleMain();
            gui.getMainMenuPanel().setPanelPage(GUIEnums.MainMenuPage.MAIN);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.MAIN_MENU_MAIN_MENU_PANEL, "worldMap"))
        {
            // Debug view is switched off before every state change started from this class, here
            // and in the editor and play starts.
            gui.setDebug(false);
            transition.startTransition(Game.getWorldMapState());
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.MAIN_MENU_MAIN_MENU_PANEL, "skirmish"))
        {
            // The index is read again, since saves and maps may have changed since it was built.
            SavedGamesHandler.loadData();
            // The panel is opened, then its map list is rebuilt from the freshly read index.
            gui.toggleSkirmish();
            gui.getSkirmishPanel().reloadMapList();
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.MAIN_MENU_MAIN_MENU_PANEL, "newMap"))
        {
            gui.toggleMapEditorNewMap();
            // Unlike the other list reloads, this one takes the game container.
            gui.getMapEditorNewMapPanel().reloadMapList(gc);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.MAIN_MENU_MAIN_MENU_PANEL, "loadMap"))
        {
            // Same re-read as for skirmish, so maps saved in the editor appear in the load list.
            SavedGamesHandler.loadData();
            gui.toggleMapEditorLoadMap();
            gui.getMapEditorLoadMapPanel().reloadMapList();
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.MAIN_MENU_MAIN_MENU_PANEL, "settings"))
        {
            gui.toggleSettings();
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.MAIN_MENU_MAIN_MENU_PANEL, "credits"))
        {
            gui.toggleCredits();
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.MAIN_MENU_MAIN_MENU_PANEL, "changeProfile"))
        {
            gui.toggleSelectProfile();
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.MAIN_MENU_MAIN_MENU_PANEL, "setLanguage"))
        {
            gui.toggleLanguageSelect();
            // The language panel is told it was opened from the main menu panel.
            gui.getLanguageSelectPanel().setOriginPanel(GUIPanel.MAIN_MENU_MAIN_MENU_PANEL);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        // A transition to no state shuts the game down as a safe exit.
        if(gui.intersects(GUIPanel.MAIN_MENU_MAIN_MENU_PANEL, "exit"))
        {
            // The sound is started before the shutdown transition.
            sound.playSound(SoundType.BUTTON_CLICK);
            transition.startTransition(null);
        }

        // Review popup: "hide" stops it showing for this profile.
        if(gui.intersects(GUIPanel.MAIN_MENU_MAIN_MENU_PANEL, "hide"))
        {
            profile.setHideReview(true);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.MAIN_MENU_MAIN_MENU_PANEL, "announcementButton"))
        {
            // Sys.openURL hands the announcement address to the system browser.
            Sys.openURL(gui.getMainMenuPanel().getAnnouncementURL().toString());
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        // Dev tools page.
        if(gui.intersects(GUIPanel.MAIN_MENU_MAIN_MENU_PANEL, "scrubMapImages"))
        {
            ImageScrubber.scrubMapSheets();
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.MAIN_MENU_MAIN_MENU_PANEL, "generateMobSheet"))
        {
            MobSheetGenerator.buildSpriteSheet();
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.MAIN_MENU_MAIN_MENU_PANEL, "lineCounter"))
        {
            LineCounter.countLines();
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        // Only focuses the name field, with no click sound, so typing fills the name used by the
        // build button below.
        if(gui.intersects(GUIPanel.MAIN_MENU_MAIN_MENU_PANEL, "generateVideoSheetName"))
            gui.getMainMenuPanel().setFocusGenerateVideoSheetName();

        if(gui.intersects(GUIPanel.MAIN_MENU_MAIN_MENU_PANEL, "generateVideoSheet"))
        {
            // The sheet is built from the name typed in the field, which is cleared afterwards for
            // the next build.
            VideoSheetGenerator.buildSpriteSheet(gui.getMainMenuPanel().getGenerateVideoSheetName());
            gui.getMainMenuPanel().resetGenerateVideoSheetName();
            sound.playSound(SoundType.BUTTON_CLICK);
        }
    }

    /**
     * Language rows are named "localization" and link buttons "localizationLink", each followed
     * by the row, which is the index in the available localizations. A new language takes effect
     * on the next start, since the fonts are built once, so the restart screen opens.
     */
    private void controlsMousePressedLanguageSelectPanel() throws SlickException
    {
        // getIntersects gives the name of the button under the pointer, or null when it is over
        // none, and then nothing happens.
        String button = gui.getLanguageSelectPanel().getIntersects();
        if(button == null)
            return;

        // String.matches must match the whole name, so "localizationLink3" never matches this
        // pattern and the two kinds of button stay apart.
        if(button.matches("localization[0-9]+"))
        {
            // The row index follows the prefix, so "localization2" gives index 2 into the
            // available localizations, whose folder name becomes the language setting.
            SettingsParser.setLanguage(Text.getAvailableLocalizations().get(Integer.parseInt(button.substring("localization".length()))).getLanguageFolderName());
            // Opens the restart panel, whose exit button shuts the game down through a transition
            // to no state.
            gui.toggleExitGamePanel();
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(button.matches("localizationLink[0-9]+"))
        {
            // Same index rule as the language rows, so "localizationLink0" opens the link of the
            // first localization.
            Sys.openURL(Text.getAvailableLocalizations().get(Integer.parseInt(button.substring("localizationLink".length()))).getLanguageLink());
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        // Reloading the text also fetches the subscribed workshop languages again.
        if(button.equals("refresh"))
        {
            Text.initializeLanguage();
            // The panel rebuilds its rows after the reload, since their indexes follow the new
            // localization list.
            gui.getLanguageSelectPanel().refreshPanel();
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(button.equals("back"))
        {
            gui.toggleMain();
            sound.playSound(SoundType.BUTTON_CLICK);
        }
    }

    /**
     * Either button closes the disclaimer; "dontShowAgain" also hides it for later starts.
     */
    private void controlsMousePressedDisclaimerPanel() throws SlickException
    {
        // Both hits are read before openStartScreen changes which panels show, so dontShowAgain
        // saves the setting and still closes the disclaimer just as letsPlay does.
        boolean letsPlay = gui.intersects(GUIPanel.MAIN_MENU_DISCLAIMER_PANEL, "letsPlay");
        boolean dontShowAgain = gui.intersects(GUIPanel.MAIN_MENU_DISCLAIMER_PANEL, "dontShowAgain");

        if(dontShowAgain)
            SettingsParser.setHideDisclaimer(true);

        if(letsPlay || dontShowAgain)
        {
            openStartScreen();
            sound.playSound(SoundType.BUTTON_CLICK);
        }
    }

    private void controlsMousePressedWarningPanel() throws SlickException
    {
        if(gui.intersects(GUIPanel.MAIN_MENU_WARNING_PANEL, "gotIt"))
        {
            // The warning is shown once per version change.
            profile.setWorldMapVersion(Game.getVersion());
            // openStartScreen compares this stored value with Game.getVersion, which is what keeps
            // the warning from showing again.
            gui.toggleMain();
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        // The game runs from its install folder.
        if(gui.intersects(GUIPanel.MAIN_MENU_WARNING_PANEL, "openInstallFolder"))
        {
            // new File("") resolves to the working folder, and its file URI is passed to the
            // system to open.
            Sys.openURL(new File("").getAbsoluteFile().toURI().toString());
            sound.playSound(SoundType.BUTTON_CLICK);
        }
    }

    /**
     * Slot buttons are named "profile", "delete" or "upload" followed by the slot number. A click
     * on an empty slot opens the new profile screen for that slot.
     */
    private void controlsMousePressedSelectProfilePanel() throws SlickException
    {
        String button = gui.getSelectProfilePanel().getIntersects();
        if(button == null)
            return;

        if(button.matches("profile[0-9]+"))
        {
            // For example "profile3" gives slot 3.
            int slot = Integer.parseInt(button.substring("profile".length()));
            // The slot is stored on the selection panel first, because the new, delete and upload
            // screens all read it back from there.
            gui.getSelectProfilePanel().setSelectedProfileSlot(slot);
            if(ProfileModule.profileExists(slot))
            {
                // An existing profile becomes current, and openStartScreen then picks the screen
                // to show.
                profile.selectProfile(slot);
                openStartScreen();
            }
            else
            {
                // Clears the fields of the new profile form before it opens for the empty slot.
                gui.getNewProfilePanel().resetName();
                gui.getNewProfilePanel().resetTwitchChannel();
                gui.toggleNewProfile();
            }
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(button.matches("delete[0-9]+"))
        {
            gui.getSelectProfilePanel().setSelectedProfileSlot(Integer.parseInt(button.substring("delete".length())));
            // Each delete starts unarmed, even if an earlier one was left at the "really" step.
            gui.getDeleteProfilePanel().setConfirm(false);
            gui.toggleDeleteProfile();
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(button.matches("upload[0-9]+"))
        {
            gui.getSelectProfilePanel().setSelectedProfileSlot(Integer.parseInt(button.substring("upload".length())));
            // Clears the sent state, so the result of a previous upload is not shown for the new
            // one.
            gui.getUploadProfilePanel().resetUploadProfileSent();
            gui.toggleUploadProfile();
            sound.playSound(SoundType.BUTTON_CLICK);
        }
    }

    /**
     * Category buttons are named after their category, which is sent capitalised, for example
     * "devRequest" as "DevRequest". The upload is of the slot picked on the profile selection.
     */
    private void controlsMousePressedUploadProfilePanel() throws SlickException
    {
        for(String category : new String[] {"crash", "lag", "corrupted", "devRequest", "other"})
        {
            if(gui.intersects(GUIPanel.MAIN_MENU_UPLOAD_PROFILE_PANEL, category))
            {
                // For example "crash" is sent as "Crash"; only the first letter changes.
                gui.getUploadProfilePanel().setUploadProfileCategory(category.substring(0, 1).toUpperCase() + category.substring(1));
                // Highlights the clicked category button.
                gui.select(GUIPanel.MAIN_MENU_UPLOAD_PROFILE_PANEL, category);
                sound.playSound(SoundType.BUTTON_CLICK);
            }
        }

        if(gui.intersects(GUIPanel.MAIN_MENU_UPLOAD_PROFILE_PANEL, "comments"))
            gui.getUploadProfilePanel().setFocusUploadProfileComments();
        if(gui.intersects(GUIPanel.MAIN_MENU_UPLOAD_PROFILE_PANEL, "username"))
            gui.getUploadProfilePanel().setFocusUploadProfileUsername();

        if(gui.intersects(GUIPanel.MAIN_MENU_UPLOAD_PROFILE_PANEL, "upload"))
        {
            try
            {
                // Sends the slot and name stored on the selection panel, together with the
                // category, comments and username entered here.
                Utilities.sendProfile(gui.getSelectProfilePanel().getSelectedProfileSlot(), gui.getSelectProfilePanel().getSelectedProfileName(), gui.getUploadProfilePanel().getUploadProfileCategory(), gui.getUploadProfilePanel().getUploadProfileComments(), gui.getUploadProfilePanel().getUploadProfileUsername());
                // Reached only when sendProfile returns without an IOException, so a failed upload
                // leaves the panel unsent and prints the stack trace; the click sound plays either
                // way.
                gui.getUploadProfilePanel().setUploadProfileSent();
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.MAIN_MENU_UPLOAD_PROFILE_PANEL, "back"))
        {
            gui.toggleSelectProfile();
            sound.playSound(SoundType.BUTTON_CLICK);
        }
    }

    private void controlsMousePressedNewProfilePanel() throws SlickException
    {
        // Focus clicks on the text fields play no sound.
        if(gui.intersects(GUIPanel.MAIN_MENU_NEW_PROFILE_PANEL, "name"))
            gui.getNewProfilePanel().setFocusName();

        if(gui.intersects(GUIPanel.MAIN_MENU_NEW_PROFILE_PANEL, "twitchChannel"))
            gui.getNewProfilePanel().setFocusTwitchChannel();

        if(gui.intersects(GUIPanel.MAIN_MENU_NEW_PROFILE_PANEL, "tips"))
        {
            gui.getNewProfilePanel().toggleTipsEnabled();
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        // A profile needs a name.
        if(gui.intersects(GUIPanel.MAIN_MENU_NEW_PROFILE_PANEL, "create") && !gui.getNewProfilePanel().getName().trim().isEmpty())
        {
            // The trim is only used for the check; the name is passed as typed, so "  x" passes
            // and keeps its leading spaces.
            profile.createProfile(gui.getSelectProfilePanel().getSelectedProfileSlot(), gui.getNewProfilePanel().getName(), gui.getNewProfilePanel().getTwitchChannel(), gui.getNewProfilePanel().getTipsEnabled());
            // After creation the main panel opens on its main page.
            gui.toggleMain();
            gui.getMainMenuPanel().setPanelPage(GUIEnums.MainMenuPage.MAIN);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.MAIN_MENU_NEW_PROFILE_PANEL, "back"))
        {
            gui.toggleSelectProfile();
            sound.playSound(SoundType.BUTTON_CLICK);
        }
    }

    /**
     * Deleting takes two steps: "yes" arms the confirmation and "really" deletes.
     */
    private void controlsMousePressedDeleteProfilePanel() throws SlickException
    {
        if(gui.intersects(GUIPanel.MAIN_MENU_DELETE_PROFILE_PANEL, "yes"))
        {
            gui.getDeleteProfilePanel().setConfirm(true);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.MAIN_MENU_DELETE_PROFILE_PANEL, "really"))
        {
            // The slot is the one stored when that slot's delete button was clicked.
            profile.deleteProfile(gui.getSelectProfilePanel().getSelectedProfileSlot());
            // Disarmed on both exits, so the next delete starts at the first step.
            gui.getDeleteProfilePanel().setConfirm(false);
            gui.toggleSelectProfile();
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.MAIN_MENU_DELETE_PROFILE_PANEL, "no"))
        {
            gui.getDeleteProfilePanel().setConfirm(false);
            gui.toggleSelectProfile();
            sound.playSound(SoundType.BUTTON_CLICK);
        }
    }

    private void controlsMousePressedExitGamePanel() throws SlickException
    {
        // This is the panel opened after a language change.
        if(gui.intersects(GUIPanel.MAIN_MENU_RESTART_GAME_PANEL, "exit"))
        {
            sound.playSound(SoundType.BUTTON_CLICK);
            transition.startTransition(null);
        }
    }

    private void controlsMousePressedCredits() throws SlickException
    {
        if(gui.intersects(GUIPanel.MAIN_MENU_CREDITS, "back"))
        {
            gui.toggleMain();
            sound.playSound(SoundType.BUTTON_CLICK);
        }
    }

    /**
     * Map list, game mode and start buttons of the skirmish screen. A new game over an existing
     * save asks first.
     */
    private void controlsMousePressedSkirmishPanel() throws SlickException
    {
        // List, page and pack buttons are handled before the null checks below, so browsing works
        // before any map is picked.
        if(gui.getSkirmishPanel().intersectsMapList())
        {
            gui.getSkirmishPanel().selectMap();
            sound.playSound(SoundType.BUTTON_CLICK);
        }
        if(gui.getSkirmishPanel().intersectsMapListPageUp())
            gui.getSkirmishPanel().mapListUp();
        if(gui.getSkirmishPanel().intersectsMapListPageDown())
            gui.getSkirmishPanel().mapListDown();
        if(gui.getSkirmishPanel().intersectsMapPackLeft())
            gui.getSkirmishPanel().mapPackUp();
        if(gui.getSkirmishPanel().intersectsMapPackRight())
            gui.getSkirmishPanel().mapPackDown();

        // Without a picked map, no mode or start button does anything.
        RegionalSavedGame mapSave = gui.getSkirmishPanel().getMapSave();
        if(mapSave == null)
            return;

        if(gui.intersects(GUIPanel.MAIN_MENU_SKIRMISH_PANEL, "gameModeNightmare"))
            gui.getSkirmishPanel().setGameMode(GameMode.NIGHTMARE);
        if(gui.intersects(GUIPanel.MAIN_MENU_SKIRMISH_PANEL, "gameModeSurvival"))
            gui.getSkirmishPanel().setGameMode(GameMode.SURVIVAL);
        if(gui.intersects(GUIPanel.MAIN_MENU_SKIRMISH_PANEL, "gameModeTraditional"))
            gui.getSkirmishPanel().setGameMode(GameMode.TRADITIONAL);
        if(gui.intersects(GUIPanel.MAIN_MENU_SKIRMISH_PANEL, "gameModePeaceful"))
            gui.getSkirmishPanel().setGameMode(GameMode.PEACEFUL);
        if(gui.intersects(GUIPanel.MAIN_MENU_SKIRMISH_PANEL, "gameModeSandbox"))
            gui.getSkirmishPanel().setGameMode(GameMode.SANDBOX);

        // The mode buttons above may have just set this; without a mode no start button works.
        GameMode selectedMode = gui.getSkirmishPanel().getSelectedGameMode();
        if(selectedMode == null)
            return;

        // Looks up the skirmish save of this map in the chosen mode, so each mode of a map is
        // checked separately.
        boolean saveExists = SavedGamesHandler.regionalSaveExist(mapSave.getMapPackFolderName(), mapSave.getMapFileName(), GameType.SKIRMISH, selectedMode);

        if(gui.intersects(GUIPanel.MAIN_MENU_SKIRMISH_PANEL, "newGame"))
        {
            if(saveExists)
            {
                // The warning is filled with the map file name and mode and starts unarmed.
                gui.getSkirmishNewGameWarningPanel().setMapName(mapSave.getMapFileName());
                gui.getSkirmishNewGameWarningPanel().setGameMode(selectedMode.toString());
                gui.getSkirmishNewGameWarningPanel().setConfirmation(false);
                gui.toggleSkirmishNewGameWarning();
            }
            else
                startNewSkirmish();
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        // Resuming is only possible when the save exists.
        if(saveExists && (gui.intersects(GUIPanel.MAIN_MENU_SKIRMISH_PANEL, "resumeGame") || gui.intersects(GUIPanel.MAIN_MENU_SKIRMISH_PANEL, "resumeGameResetAI")))
        {
            // The reset AI variant toggles the play state's reset flag before loading.
            if(gui.intersects(GUIPanel.MAIN_MENU_SKIRMISH_PANEL, "resumeGameResetAI"))
                mob.toggleDebugResetAI();
            // Loads the existing save of the chosen mode without rebuilding it.
            startPlay(SavedGamesHandler.getRegionalSave(mapSave.getMapPackFolderName(), mapSave.getMapFileName(), GameType.SKIRMISH, selectedMode), selectedMode);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        // Rollback slots list the sorted saves without the newest, as on the world map.
        for(int i = 0; i < 8; i++)
        {
            // Eight rollback slots, "saveSlot0" to "saveSlot7".
            if(gui.intersects(GUIPanel.MAIN_MENU_SKIRMISH_PANEL, "saveSlot" + i))
            {
                ArrayList<File> savesList = SavedGamesHandler.getSortedListOfSaves(mapSave.getBaseSaveFolder(), mapSave.getGameMode());
                savesList.remove(0);
                // Every digit in the file name is kept and joined, so "save12.zip" gives 12; slot
                // i reads the (i+1)th sorted save because the first entry was removed.
                int saveNumber = Integer.parseInt(savesList.get(i).getName().replaceAll("[^0-9]", ""));
                // Opens that numbered save of the map under the map save's own mode and type.
                startPlay(new RegionalSavedGame(mapSave.getGameMode(), mapSave.getGameType(), mapSave.getMapPackFolderName(), mapSave.getMapFileName(), saveNumber), selectedMode);
                sound.playSound(SoundType.BUTTON_CLICK);
            }
        }
    }

    /**
     * "yes" arms the prompt and "really" overwrites the existing save with a new game.
     */
    private void controlsMousePressedSkirmishNewGameWarningPanel() throws SlickException
    {
        if(gui.intersects(GUIPanel.MAIN_MENU_SKIRMISH_NEW_GAME_WARNING_PANEL, "yes"))
        {
            gui.getSkirmishNewGameWarningPanel().setConfirmation(true);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.MAIN_MENU_SKIRMISH_NEW_GAME_WARNING_PANEL, "really"))
        {
            // Same start as a new game on a map without a save.
            startNewSkirmish();
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.MAIN_MENU_SKIRMISH_NEW_GAME_WARNING_PANEL, "no"))
        {
            // Returns to the skirmish screen.
            gui.toggleSkirmish();
            sound.playSound(SoundType.BUTTON_CLICK);
        }
    }

    private void controlsMousePressedMapEditorLoadMapPanel() throws SlickException
    {
        if(gui.getMapEditorLoadMapPanel().intersectsMapMapList())
        {
            // The shared mouse object is passed to the row selection.
            gui.getMapEditorLoadMapPanel().selectMap(mouse);
            sound.playSound(SoundType.BUTTON_CLICK);
        }
        if(gui.getMapEditorLoadMapPanel().intersectsMapListPageUp())
            gui.getMapEditorLoadMapPanel().mapListUp();
        if(gui.getMapEditorLoadMapPanel().intersectsMapListPageDown())
            gui.getMapEditorLoadMapPanel().mapListDown();
        if(gui.getMapEditorLoadMapPanel().intersectsMapPackLeft())
            gui.getMapEditorLoadMapPanel().mapPackUp();
        if(gui.getMapEditorLoadMapPanel().intersectsMapPackRight())
            gui.getMapEditorLoadMapPanel().mapPackDown();

        RegionalSavedGame mapSave = gui.getMapEditorLoadMapPanel().getMapSave();
        if(mapSave == null)
            return;

        if(gui.intersects(GUIPanel.MAIN_MENU_MAP_EDITOR_LOAD_MAP_PANEL, "loadMap"))
        {
            Console.out("Loading: " + mapSave.getMapFileName(), true);
            // The picked map's save becomes active before the editor transition starts.
            save.setActiveSave(mapSave);
            gui.setDebug(false);
            transition.startTransition(Game.getMapEditorState());
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.MAIN_MENU_MAP_EDITOR_LOAD_MAP_PANEL, "deleteMap"))
        {
            // The warning shows the map file name and starts unarmed.
            gui.getMapEditorLoadMapDeleteWarningPanel().setMapName(mapSave.getMapFileName());
            gui.getMapEditorLoadMapDeleteWarningPanel().setConfirmation(false);
            gui.toggleMapEditorLoadMapDeleteWarning();
            sound.playSound(SoundType.BUTTON_CLICK);
        }
    }

    /**
     * "really" deletes the map's file, drops it from the list and returns to the load screen.
     */
    private void controlsMousePressedMapEditorLoadMapDeleteWarningPanel() throws SlickException
    {
        if(gui.intersects(GUIPanel.MAIN_MENU_MAP_EDITOR_LOAD_MAP_DELETE_WARNING_PANEL, "yes"))
        {
            gui.getMapEditorLoadMapDeleteWarningPanel().setConfirmation(true);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.MAIN_MENU_MAP_EDITOR_LOAD_MAP_DELETE_WARNING_PANEL, "really"))
        {
            // The map comes from the load panel, which still holds the map picked before the
            // warning opened.
            RegionalSavedGame mapSave = gui.getMapEditorLoadMapPanel().getMapSave();
            // The path is the save folder plus the map file name with ".zip", the same naming
            // enter expects in the world map folder.
            new File(mapSave.getBaseSaveFolder(), mapSave.getMapFileName() + ".zip").delete();
            // Resources for the picked map are released, then the index is re-read and the list
            // rebuilt from it.
            gui.getMapEditorLoadMapPanel().releaseMapResources();
            SavedGamesHandler.loadData();
            gui.getMapEditorLoadMapPanel().reloadMapList();
            // Then returns to the load screen.
            gui.toggleMapEditorLoadMap();
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.MAIN_MENU_MAP_EDITOR_LOAD_MAP_DELETE_WARNING_PANEL, "no"))
        {
            gui.toggleMapEditorLoadMap();
            sound.playSound(SoundType.BUTTON_CLICK);
        }
    }

    /**
     * Name and author inputs, map pack list and base terrain buttons. Creating over an existing
     * map of the same file name asks first.
     */
    private void controlsMousePressedMapEditorNewMapPanel() throws SlickException
    {
        if(gui.intersects(GUIPanel.MAIN_MENU_MAP_EDITOR_NEW_MAP_PANEL, "mapName"))
            gui.getMapEditorNewMapPanel().setFocusMapName();
        if(gui.intersects(GUIPanel.MAIN_MENU_MAP_EDITOR_NEW_MAP_PANEL, "mapAuthor"))
            gui.getMapEditorNewMapPanel().setFocusMapAuthor();

        // The new pack entry is tested first and the list only in the else, so a click on it
        // focuses its field without also selecting a pack.
        if(gui.getMapEditorNewMapPanel().intersectsMapPackListNewPack())
            gui.getMapEditorNewMapPanel().setFocusMapListNewPack();
        else if(gui.getMapEditorNewMapPanel().intersectsMapPackList())
        {
            gui.getMapEditorNewMapPanel().selectMapPack();
            sound.playSound(SoundType.BUTTON_CLICK);
        }
        if(gui.getMapEditorNewMapPanel().intersectsMapPackListPageUp())
            gui.getMapEditorNewMapPanel().mapListUp();
        if(gui.getMapEditorNewMapPanel().intersectsMapPackListPageDown())
            gui.getMapEditorNewMapPanel().mapListDown();

        // The panel enables this only for an existing, empty pack other than UserMaps, named by a
        // non-empty file name.
        if(gui.intersects(GUIPanel.MAIN_MENU_MAP_EDITOR_NEW_MAP_PANEL, "deleteMapPack"))
        {
            // FileUtils.deleteQuietly removes the folder and everything in it, and reports failure
            // by returning false instead of throwing; the pack list is rebuilt afterwards.
            FileUtils.deleteQuietly(new File("maps/" + gui.getMapEditorNewMapPanel().getMapPackFileName() + "/"));
            gui.getMapEditorNewMapPanel().reloadMapList(gc);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        // Terrain buttons are named "terrain" followed by the tile set name in camel case, for
        // example "terrainGrassGreen" for GRASS_GREEN.
        for(TileSet t : TileSet.values())
        {
            String buttonName = "terrain";
            // Each part between underscores keeps its first character and lowercases the rest, so
            // a set named SAND_DARK would give "terrainSandDark".
            for(String part : t.toString().split("_"))
                buttonName += part.charAt(0) + part.substring(1).toLowerCase();

            if(gui.intersects(GUIPanel.MAIN_MENU_MAP_EDITOR_NEW_MAP_PANEL, buttonName))
            {
                // Stores the base terrain and highlights its button.
                gui.getMapEditorNewMapPanel().setBaseTerrain(t);
                gui.select(GUIPanel.MAIN_MENU_MAP_EDITOR_NEW_MAP_PANEL, buttonName);
                sound.playSound(SoundType.BUTTON_CLICK);
            }
        }

        // Both the map file name and the pack name must be non-empty before anything is created.
        if(gui.intersects(GUIPanel.MAIN_MENU_MAP_EDITOR_NEW_MAP_PANEL, "createMap") && !gui.getMapEditorNewMapPanel().getMapFileName().isEmpty() && !gui.getMapEditorNewMapPanel().getMapPackFileName().isEmpty())
        {
            // The check for an existing map uses map editor mode and the game type derived from
            // the pack name.
            if(SavedGamesHandler.regionalSaveExist(gui.getMapEditorNewMapPanel().getMapPackFileName(), gui.getMapEditorNewMapPanel().getMapFileName(), getMapPackGameType(gui.getMapEditorNewMapPanel().getMapPackFileName()), GameMode.MAP_EDITOR))
            {
                // The warning shows the display name, not the file name.
                gui.getMapEditorNewMapDeleteWarningPanel().setMapName(gui.getMapEditorNewMapPanel().getMapName());
                gui.getMapEditorNewMapDeleteWarningPanel().setConfirmation(false);
                gui.toggleMapEditorNewMapDeleteWarning();
            }
            else
                startNewMap();
            sound.playSound(SoundType.BUTTON_CLICK);
        }
    }

    private void controlsMousePressedMapEditorNewMapDeleteWarningPanel() throws SlickException
    {
        if(gui.intersects(GUIPanel.MAIN_MENU_MAP_EDITOR_NEW_MAP_DELETE_WARNING_PANEL, "yes"))
        {
            gui.getMapEditorNewMapDeleteWarningPanel().setConfirmation(true);
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.MAIN_MENU_MAP_EDITOR_NEW_MAP_DELETE_WARNING_PANEL, "really"))
        {
            // Goes through startNewMap, which removes the old file first.
            startNewMap();
            sound.playSound(SoundType.BUTTON_CLICK);
        }

        if(gui.intersects(GUIPanel.MAIN_MENU_MAP_EDITOR_NEW_MAP_DELETE_WARNING_PANEL, "no"))
        {
            // Returns to the new map screen.
            gui.toggleMapEditorNewMap();
            sound.playSound(SoundType.BUTTON_CLICK);
        }
    }

    /**
     * A click on the open map sends a magic bolt from the pointer at a random living monster.
     */
    private void controlsMousePressedMap() throws SlickException
    {
        // The monsters are listed afresh on every click; with none, the click does nothing.
        ArrayList<MobBase> monsters = mob.getMobsByGroup(MobBase.MobGroup.MONSTER, false);
        if(monsters.size() > 0)
        {
            // The bolt starts at the pointer's map position rather than its screen position, so it
            // lines up with the zoomed and panned map; Utilities.randomInt picks the target index.
            missile.newMissile(getMouseOnMapX(), getMouseOnMapY(), monsters.get(Utilities.randomInt(monsters.size())), MissileType.SPECIAL_MAIN_MENU);
        }
    }

    /**
     * After the disclaimer: the profile selection without a profile, the version warning when the
     * profile's world map is from another version, and the main page otherwise.
     */
    private void openStartScreen()
    {
        // Slot -1 means no profile is current.
        if(ProfileModule.getCurrentProfileSlot() == -1)
            gui.toggleSelectProfile();
        else if(!profile.getWorldMapVersion().equals(Game.getVersion()))
            gui.toggleWarning();
        else
        {
            gui.toggleMain();
            gui.getMainMenuPanel().setPanelPage(GUIEnums.MainMenuPage.MAIN);
        }
    }

    /**
     * Creates a fresh save of the selected map and mode from the map's editor save, replacing any
     * earlier one, and starts it.
     */
    private void startNewSkirmish() throws SlickException
    {
        RegionalSavedGame mapSave = gui.getSkirmishPanel().getMapSave();
        GameMode selectedMode = gui.getSkirmishPanel().getSelectedGameMode();
        // The base is the map's map editor save under the skirmish type.
        RegionalSavedGame baseSave = SavedGamesHandler.getRegionalSave(mapSave.getMapPackFolderName(), mapSave.getMapFileName(), GameType.SKIRMISH, GameMode.MAP_EDITOR);
        // The new save is made from that base in the chosen mode.
        SavedGamesHandler.createNewRegionalSave(baseSave, selectedMode, GameType.SKIRMISH);
        // The save is then looked up again by mode, so play starts from the one just created.
        startPlay(SavedGamesHandler.getRegionalSave(mapSave.getMapPackFolderName(), mapSave.getMapFileName(), GameType.SKIRMISH, selectedMode), selectedMode);
    }

    private void startPlay(final RegionalSavedGame s, final GameMode mode) throws SlickException
    {
        Console.out("Loading: " + s.getMapFileName(), true);
        // Mode and active save are both set before the transition starts, so they are in place
        // when the play state is entered.
        Game.getPlayState().setGameMode(mode);
        save.setActiveSave(s);
        gui.setDebug(false);
        transition.startTransition(Game.getPlayState());
    }

    /**
     * Opens the map editor on a new, unsaved map with the entered name, author and base terrain.
     */
    private void startNewMap() throws SlickException
    {
        String mapPack = gui.getMapEditorNewMapPanel().getMapPackFileName();
        String mapFileName = gui.getMapEditorNewMapPanel().getMapFileName();
        // Built from the pack, the file name and the type the pack implies.
        RegionalSavedGame newMap = new RegionalSavedGame(GameMode.MAP_EDITOR, getMapPackGameType(mapPack), mapPack, mapFileName);
        // Overwriting was confirmed for an existing map of this name, so its file goes first and
        // the editor starts blank.
        if(!newMap.isNewGame())
        {
            new File(newMap.getBaseSaveFolder(), mapFileName + ".zip").delete();
            // The save is built again after the file is deleted, so the active save describes the
            // folder without it.
            newMap = new RegionalSavedGame(GameMode.MAP_EDITOR, getMapPackGameType(mapPack), mapPack, mapFileName);
        }
        save.setActiveSave(newMap);
        // The editor receives the display name, author and base terrain before the transition
        // starts.
        Game.getMapEditorState().setNewMap(gui.getMapEditorNewMapPanel().getMapName(), gui.getMapEditorNewMapPanel().getMapAuthor(), gui.getMapEditorNewMapPanel().getBaseTerrain());
        gui.setDebug(false);
        transition.startTransition(Game.getMapEditorState());
    }

    /**
     * Maps of the world map pack are world map regions; every other pack holds skirmish maps.
     */
    private GameType getMapPackGameType(final String mapPack)
    {
        // An exact, case-sensitive match: only "WorldMaps" gives WORLD_MAP, and "worldmaps" would
        // give SKIRMISH.
        return mapPack.equals("WorldMaps") ? GameType.WORLD_MAP : GameType.SKIRMISH;
    }

    /**
     * Zooms the backdrop map with the mouse wheel.
     */
    @Override
    public void mouseWheelMoved(final int change)
    {
        // Ignored during transitions and while loading.
        if(transition.getControlLockout() || loadingRequired)
            return;

        // Only when wheel zoom is enabled in the settings.
        if(SettingsParser.getMouseWheelZoomingEnabled())
        {
            // The change must pass 50 in either direction, so a delta of 120 raises the world
            // scale one step, -120 lowers it one step, and 30 does nothing; each call moves at
            // most one step.
            if(change > 50)
                ScaleControl.increaseWorldScale();
            if(change < -50)
                ScaleControl.decreaseWorldScale();
        }
    }

    @Override
    public BrushLoader getBrushLoader()
    {
        // Delegates to the GUI, so loadState must have built gui first.
        return gui.getBrushLoader();
    }

    @Override
    public GUIControllerBase getGUI()
    {
        // Null until the first load finishes.
        return gui;
    }
}
