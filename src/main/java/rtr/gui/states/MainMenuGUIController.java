/*
 * Runs the main menu as a set of panels, each shown while one boolean flag is set. The constructor
 * builds every panel against this controller and one shared MainMenuGUIData. It registers each
 * panel in the inherited list and enum-keyed map, then picks the first screen: disclaimer, version
 * warning, main menu or profile selection. Callers switch screens through the toggle methods, each
 * of which clears every flag through closeAll before setting its own. render reads the flags each
 * frame and draws the matching panels, then all tooltips, then debug masks.
 */
package rtr.gui.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ProfileModule;
import rtr.SettingsParser;
import rtr.font.Text;
import rtr.gui.states.mainmenu.Credits;
import rtr.gui.states.mainmenu.DeleteProfilePanel;
import rtr.gui.states.mainmenu.DisclaimerPanel;
import rtr.gui.states.mainmenu.ExitGamePanel;
import rtr.gui.states.mainmenu.LanguageSelectPanel;
import rtr.gui.states.mainmenu.Logo;
import rtr.gui.states.mainmenu.MainMenuPanel;
import rtr.gui.states.mainmenu.MapEditorLoadMapDeleteWarningPanel;
import rtr.gui.states.mainmenu.MapEditorLoadMapPanel;
import rtr.gui.states.mainmenu.MapEditorNewMapDeleteWarningPanel;
import rtr.gui.states.mainmenu.MapEditorNewMapPanel;
import rtr.gui.states.mainmenu.NewProfilePanel;
import rtr.gui.states.mainmenu.SelectProfilePanel;
import rtr.gui.states.mainmenu.SkirmishNewGameWarningPanel;
import rtr.gui.states.mainmenu.SkirmishPanel;
import rtr.gui.states.mainmenu.UploadProfilePanel;
import rtr.gui.states.mainmenu.WarningPanel;
import rtr.gui.states.shared.DebugData;
import rtr.gui.states.shared.SettingsPanel;
import rtr.system.Game;
import rtr.system.ScaleControl;

/**
 * Uses the allPanelsArray, allPanelsMap, hideGUI, debug and profile members inherited from
 * GUIControllerBase without declaring them.
 */
public class MainMenuGUIController extends GUIControllerBase {

    /**
     * One instance is handed to every panel built in the constructor, so all of them share the
     * same data object.
     */
    private MainMenuGUIData guiData = new MainMenuGUIData();

    private Credits credits;
    private DeleteProfilePanel deleteProfilePanel;
    private DisclaimerPanel disclaimerPanel;
    private WarningPanel warningPanel;
    private LanguageSelectPanel languageSelectPanel;
    private Logo logo;
    private MainMenuPanel mainMenuPanel;
    private MapEditorLoadMapDeleteWarningPanel mapEditorLoadMapDeleteWarningPanel;
    private MapEditorLoadMapPanel mapEditorLoadMapPanel;
    private MapEditorNewMapDeleteWarningPanel mapEditorNewMapDeleteWarningPanel;
    private MapEditorNewMapPanel mapEditorNewMapPanel;
    private NewProfilePanel newProfilePanel;
    private ExitGamePanel exitGamePanel;
    private SelectProfilePanel selectProfilePanel;
    private SkirmishNewGameWarningPanel skirmishNewGameWarningPanel;
    private SkirmishPanel skirmishPanel;
    private UploadProfilePanel uploadProfilePanel;
    private SettingsPanel settingsPanel;

    private DebugData debugData;

    /**
     * Screen flags: render draws a panel only while its flag is true, and closeAll clears all
     * eighteen of them.
     */
    private boolean mainEnabled;
    private boolean disclaimerEnabled;
    private boolean warningEnabled;
    private boolean languageSelectEnabled;
    private boolean selectProfileEnabled;
    private boolean uploadProfileEnabled;
    private boolean newProfileEnabled;
    private boolean exitGamePanelEnabled;
    private boolean deleteProfileEnabled;
    private boolean skirmishEnabled;
    private boolean skirmishNewGameWarningEnabled;
    private boolean mapEditorLoadMapEnabled;
    private boolean mapEditorLoadMapDeleteWarningEnabled;
    private boolean mapEditorNewMapEnabled;
    private boolean mapEditorNewMapDeleteWarningEnabled;
    private boolean creditsEnabled;
    private boolean settingsEnabled;
    private boolean settingsKeyChangeEnabled;

    /**
     * Each panel is created, appended to allPanelsArray and put in allPanelsMap under its GUIPanel
     * key. The list order is the order in which render calls hideButtonsAndMasks, tooltips and
     * debug masks.
     */
    public MainMenuGUIController(Graphics g, GameContainer gc, Rectangle mouse) throws SlickException {

        credits = new Credits(this, guiData, g, gc, mouse);
        allPanelsArray.add(credits);
        allPanelsMap.put(GUIControllerBase.GUIPanel.MAIN_MENU_CREDITS, credits);

        deleteProfilePanel = new DeleteProfilePanel(this, guiData, g, gc, mouse);
        allPanelsArray.add(deleteProfilePanel);
        allPanelsMap.put(GUIControllerBase.GUIPanel.MAIN_MENU_DELETE_PROFILE_PANEL, deleteProfilePanel);

        disclaimerPanel = new DisclaimerPanel(this, guiData, g, gc, mouse);
        allPanelsArray.add(disclaimerPanel);
        allPanelsMap.put(GUIControllerBase.GUIPanel.MAIN_MENU_DISCLAIMER_PANEL, disclaimerPanel);

        warningPanel = new WarningPanel(this, guiData, g, gc, mouse);
        allPanelsArray.add(warningPanel);
        allPanelsMap.put(GUIControllerBase.GUIPanel.MAIN_MENU_WARNING_PANEL, warningPanel);

        languageSelectPanel = new LanguageSelectPanel(this, guiData, g, gc, mouse);
        allPanelsArray.add(languageSelectPanel);
        allPanelsMap.put(GUIControllerBase.GUIPanel.MAIN_MENU_LANGUAGE_SELECT_PANEL, languageSelectPanel);

        logo = new Logo(this, guiData, g, gc, mouse);
        allPanelsArray.add(logo);
        allPanelsMap.put(GUIControllerBase.GUIPanel.MAIN_MENU_LOGO, logo);

        mainMenuPanel = new MainMenuPanel(this, guiData, g, gc, mouse);
        allPanelsArray.add(mainMenuPanel);
        allPanelsMap.put(GUIControllerBase.GUIPanel.MAIN_MENU_MAIN_MENU_PANEL, mainMenuPanel);

        mapEditorLoadMapDeleteWarningPanel = new MapEditorLoadMapDeleteWarningPanel(this, guiData, g, gc, mouse);
        allPanelsArray.add(mapEditorLoadMapDeleteWarningPanel);
        allPanelsMap.put(GUIControllerBase.GUIPanel.MAIN_MENU_MAP_EDITOR_LOAD_MAP_DELETE_WARNING_PANEL, mapEditorLoadMapDeleteWarningPanel);

        mapEditorLoadMapPanel = new MapEditorLoadMapPanel(this, guiData, g, gc, mouse);
        allPanelsArray.add(mapEditorLoadMapPanel);
        allPanelsMap.put(GUIControllerBase.GUIPanel.MAIN_MENU_MAP_EDITOR_LOAD_MAP_PANEL, mapEditorLoadMapPanel);

        mapEditorNewMapDeleteWarningPanel = new MapEditorNewMapDeleteWarningPanel(this, guiData, g, gc, mouse);
        allPanelsArray.add(mapEditorNewMapDeleteWarningPanel);
        allPanelsMap.put(GUIControllerBase.GUIPanel.MAIN_MENU_MAP_EDITOR_NEW_MAP_DELETE_WARNING_PANEL, mapEditorNewMapDeleteWarningPanel);

        mapEditorNewMapPanel = new MapEditorNewMapPanel(this, guiData, g, gc, mouse);
        allPanelsArray.add(mapEditorNewMapPanel);
        allPanelsMap.put(GUIControllerBase.GUIPanel.MAIN_MENU_MAP_EDITOR_NEW_MAP_PANEL, mapEditorNewMapPanel);

        newProfilePanel = new NewProfilePanel(this, guiData, g, gc, mouse);
        allPanelsArray.add(newProfilePanel);
        allPanelsMap.put(GUIControllerBase.GUIPanel.MAIN_MENU_NEW_PROFILE_PANEL, newProfilePanel);

        exitGamePanel = new ExitGamePanel(this, guiData, g, gc, mouse);
        allPanelsArray.add(exitGamePanel);
        // The exit panel is stored under the MAIN_MENU_RESTART_GAME_PANEL key, so map lookups for
        // it must use that key.
        allPanelsMap.put(GUIControllerBase.GUIPanel.MAIN_MENU_RESTART_GAME_PANEL, exitGamePanel);

        selectProfilePanel = new SelectProfilePanel(this, guiData, g, gc, mouse);
        allPanelsArray.add(selectProfilePanel);
        allPanelsMap.put(GUIControllerBase.GUIPanel.MAIN_MENU_SELECT_PROFILE_PANEL, selectProfilePanel);

        skirmishNewGameWarningPanel = new SkirmishNewGameWarningPanel(this, guiData, g, gc, mouse);
        allPanelsArray.add(skirmishNewGameWarningPanel);
        allPanelsMap.put(GUIControllerBase.GUIPanel.MAIN_MENU_SKIRMISH_NEW_GAME_WARNING_PANEL, skirmishNewGameWarningPanel);

        skirmishPanel = new SkirmishPanel(this, guiData, g, gc, mouse);
        allPanelsArray.add(skirmishPanel);
        allPanelsMap.put(GUIControllerBase.GUIPanel.MAIN_MENU_SKIRMISH_PANEL, skirmishPanel);

        uploadProfilePanel = new UploadProfilePanel(this, guiData, g, gc, mouse);
        allPanelsArray.add(uploadProfilePanel);
        allPanelsMap.put(GUIControllerBase.GUIPanel.MAIN_MENU_UPLOAD_PROFILE_PANEL, uploadProfilePanel);

        settingsPanel = new SettingsPanel(this, guiData, g, gc, mouse);
        allPanelsArray.add(settingsPanel);
        allPanelsMap.put(GUIControllerBase.GUIPanel.SHARED_SETTINGS_PANEL, settingsPanel);

        // DebugData is in the list too, so each frame it also gets the hideButtonsAndMasks,
        // tooltip and mask calls, even though render draws it only in debug mode.
        debugData = new DebugData(this, guiData, g, gc, mouse);
        allPanelsArray.add(debugData);
        allPanelsMap.put(GUIControllerBase.GUIPanel.SHARED_DEBUG_DATA, debugData);

        // Initialization of menu
        if (!disclaimerPanel.isDisclaimerDisplayed() && !SettingsParser.getHideDisclaimer() && !Game.isUtomikMode() && Text.getLoadedTemplate().getFontName(Text.FontType.BODY).equals("")) {

            // The disclaimer is chosen only when all four conditions hold: the panel has not shown
            // it yet, settings do not hide it, Utomik mode is off and the loaded template's body
            // font name is empty. Marking it displayed makes the first condition fail on any later
            // check of the same panel.
            disclaimerEnabled = true;
            disclaimerPanel.setDisclaimerDisplayed(true);
        } else {

            // Slot -1 means no profile is loaded, so profile selection opens. Otherwise, a profile
            // world map version that differs from Game.getVersion() routes to the warning screen
            // instead of the main menu.
            if (ProfileModule.getCurrentProfileSlot() != -1) {

                if (!profile.getWorldMapVersion().equals(Game.getVersion())) {

                    warningEnabled = true;
                } else {

                    mainEnabled = true;
                }
            } else {

                selectProfileEnabled = true;
            }
        }
    }

    /**
     * Each call first resets every registered panel through hideButtonsAndMasks. Unless hideGUI is
     * set, it then draws only the panels whose flags are on, so a flag set between frames takes
     * effect on the next call.
     */
    public void render() throws SlickException {

        for (GUIPanelBase g : allPanelsArray) {

            g.hideButtonsAndMasks();
        }

        if (hideGUI) {

            return;
        }

        // The main menu panel stays in the background for every screen except these nine, so
        // skirmish, map editor, settings and their warnings draw over it. For example, after
        // toggleSettings mainEnabled is false, so the panel gets true as its first argument and
        // the logo is skipped.
        if (!deleteProfileEnabled
                && !newProfileEnabled
                && !exitGamePanelEnabled
                && !selectProfileEnabled
                && !uploadProfileEnabled
                && !creditsEnabled
                && !disclaimerEnabled
                && !warningEnabled
                && !languageSelectEnabled) {

            // Main Menu
            if (mainEnabled) {

                logo.render();
                mainMenuPanel.render(false, debug);
            } else {

                mainMenuPanel.render(true, debug);
            }
        }

        // The constructor and every toggle clear the flags before setting one, so at most one of
        // these blocks runs in a frame.
        if (disclaimerEnabled) {

            disclaimerPanel.render(debug);
        }

        if (warningEnabled) {

            warningPanel.render(debug);
        }

        if (languageSelectEnabled) {

            languageSelectPanel.render(debug);
        }

        // Select Profiles
        if (selectProfileEnabled) {

            // Profile selection is the only overlay drawn with the logo; otherwise the logo
            // appears only when mainEnabled is true.
            logo.render();
            selectProfilePanel.render(debug);
        }

        if (uploadProfileEnabled) {

            uploadProfilePanel.render(debug);
        }

        // Delete Profile
        if (deleteProfileEnabled) {

            deleteProfilePanel.render(debug);
        }

        // New Profile
        if (newProfileEnabled) {

            newProfilePanel.render(debug);
        }

        // Restart Game
        if (exitGamePanelEnabled) {

            exitGamePanel.render(debug);
        }

        // Skirmish
        if (skirmishEnabled) {
            // Re-selecting the skirmish entry every frame keeps the main menu highlight matching
            // the open screen, whatever was selected before.
            mainMenuPanel.deselectAll();
            mainMenuPanel.select("skirmish");
            skirmishPanel.render(debug);
        }
        // toggleSkirmishNewGameWarning clears skirmishEnabled, so this warning draws over the
        // background main menu without the skirmish panel beneath it.
        if (skirmishNewGameWarningEnabled) {
            skirmishNewGameWarningPanel.render(debug);
        }

        // Map Editor
        if (mapEditorLoadMapEnabled) {
            // Same highlight sync as skirmish, using the loadMap entry.
            mainMenuPanel.deselectAll();
            mainMenuPanel.select("loadMap");
            mapEditorLoadMapPanel.render(debug);
        }
        if (mapEditorLoadMapDeleteWarningEnabled) {
            mapEditorLoadMapDeleteWarningPanel.render(debug);
        }
        if (mapEditorNewMapEnabled) {
            // Same highlight sync, using the newMap entry.
            mainMenuPanel.deselectAll();
            mainMenuPanel.select("newMap");
            mapEditorNewMapPanel.render(debug);
        }
        if (mapEditorNewMapDeleteWarningEnabled) {
            mapEditorNewMapDeleteWarningPanel.render(debug);
        }

        // Settings
        if (settingsEnabled) {
            // Same highlight sync, using the settings entry.
            mainMenuPanel.deselectAll();
            mainMenuPanel.select("settings");
            settingsPanel.render(debug);
        }
        // Key change mode clears settingsEnabled, so only the key change view is drawn and no
        // settings entry is re-selected.
        if (settingsKeyChangeEnabled) {
            settingsPanel.renderKeyChange(debug);
        }

        // Credits
        if (creditsEnabled) {

            credits.render(debug);
        }

        // Tooltips are drawn after all panels
        for (GUIPanelBase g : allPanelsArray) {

            // Called on each registered panel whatever its flag, DebugData included.
            g.renderDescriptionToolTip();
        }

        // Debug Panel
        if (debug) {

            // Masks are drawn for every panel after the tooltips, so they land on top of them;
            // DebugData is then drawn with the fixed arguments 65 and 30.
            for (GUIPanelBase g : allPanelsArray) {

                g.renderMasks();
            }

            debugData.render(65, 30);
        }
    }

    @Override
    public void update() throws SlickException {
        super.update();
    }

    // Functions
    public void resetGUI() {

        // With every flag cleared, render draws only the main menu panel, with true as its first
        // argument, and no logo or overlay.
        closeAll();
    }

    /**
     * Every toggle follows this pattern: closeAll first, then one flag. Calling any toggle
     * therefore replaces the current screen instead of stacking on it.
     */
    public void toggleMain() {

        closeAll();

        mainEnabled = true;
    }

    public void toggleWarning() {

        closeAll();

        warningEnabled = true;
    }

    public void toggleSelectProfile() {

        closeAll();

        selectProfileEnabled = true;
    }

    public void toggleUploadProfile() {

        closeAll();

        uploadProfileEnabled = true;
    }

    public void toggleNewProfile() {

        closeAll();

        newProfileEnabled = true;
    }

    public void toggleExitGamePanel() {

        closeAll();

        exitGamePanelEnabled = true;
    }

    public void toggleDeleteProfile() {

        closeAll();

        deleteProfileEnabled = true;
    }

    public void toggleSkirmish() {
        closeAll();
        skirmishEnabled = true;
    }

    public void toggleSkirmishNewGameWarning() {
        closeAll();
        skirmishNewGameWarningEnabled = true;
    }

    public void toggleMapEditorLoadMap() {
        closeAll();
        mapEditorLoadMapEnabled = true;
    }

    public void toggleMapEditorLoadMapDeleteWarning() {
        closeAll();
        mapEditorLoadMapDeleteWarningEnabled = true;
    }

    public void toggleMapEditorNewMap() {
        closeAll();
        mapEditorNewMapEnabled = true;
    }

    public void toggleMapEditorNewMapDeleteWarning() {
        closeAll();
        mapEditorNewMapDeleteWarningEnabled = true;
    }

    public void toggleSettings() {
        closeAll();
        settingsEnabled = true;
    }

    public void toggleSettingsKeyChange() {
        closeAll();
        settingsKeyChangeEnabled = true;
    }

    public void toggleCredits() {

        closeAll();

        // Resets the credits roll position to the interface height on each opening, so every
        // showing starts from that value rather than from where the last one stopped.
        credits.setRollY(ScaleControl.getInterfaceHeight());

        creditsEnabled = true;
    }

    public void toggleLanguageSelect() {

        closeAll();

        languageSelectEnabled = true;
    }

    /**
     * Clears all eighteen screen flags. A flag added to the class must also be cleared here, or
     * toggles would leave it set beside the new screen.
     */
    private void closeAll() {

        mainEnabled = false;
        disclaimerEnabled = false;
        warningEnabled = false;
        languageSelectEnabled = false;
        selectProfileEnabled = false;
        uploadProfileEnabled = false;
        newProfileEnabled = false;
        exitGamePanelEnabled = false;
        deleteProfileEnabled = false;
        skirmishEnabled = false;
        skirmishNewGameWarningEnabled = false;
        mapEditorLoadMapEnabled = false;
        mapEditorLoadMapDeleteWarningEnabled = false;
        mapEditorNewMapEnabled = false;
        mapEditorNewMapDeleteWarningEnabled = false;
        settingsEnabled = false;
        settingsKeyChangeEnabled = false;
        creditsEnabled = false;
    }

    // Getters
    public MainMenuGUIData getGUIData() {
        // Returns the same instance that every panel received in the constructor.
        return guiData;
    }

    public Credits getCredits() {
        return credits;
    }

    public DeleteProfilePanel getDeleteProfilePanel() {
        return deleteProfilePanel;
    }

    public DisclaimerPanel getDisclaimerPanel() {
        return disclaimerPanel;
    }

    public WarningPanel getWarningPanel() {
        return warningPanel;
    }

    public LanguageSelectPanel getLanguageSelectPanel() {
        return languageSelectPanel;
    }

    public Logo getLogo() {
        return logo;
    }

    public MainMenuPanel getMainMenuPanel() {
        return mainMenuPanel;
    }

    public MapEditorLoadMapDeleteWarningPanel getMapEditorLoadMapDeleteWarningPanel() {
        return mapEditorLoadMapDeleteWarningPanel;
    }

    public MapEditorLoadMapPanel getMapEditorLoadMapPanel() {
        return mapEditorLoadMapPanel;
    }

    public MapEditorNewMapDeleteWarningPanel getMapEditorNewMapDeleteWarningPanel() {
        return mapEditorNewMapDeleteWarningPanel;
    }

    public MapEditorNewMapPanel getMapEditorNewMapPanel() {
        return mapEditorNewMapPanel;
    }

    public NewProfilePanel getNewProfilePanel() {
        return newProfilePanel;
    }

    public ExitGamePanel getExitGamePanel() {
        return exitGamePanel;
    }

    public SelectProfilePanel getSelectProfilePanel() {
        return selectProfilePanel;
    }

    public SkirmishNewGameWarningPanel getSkirmishNewGameWarningPanel() {
        return skirmishNewGameWarningPanel;
    }

    public SkirmishPanel getSkirmishPanel() {
        return skirmishPanel;
    }

    public UploadProfilePanel getUploadProfilePanel() {
        return uploadProfilePanel;
    }

    public SettingsPanel getSettingsPanel() {
        return settingsPanel;
    }

    public DebugData getDebugData() {
        return debugData;
    }

    /**
     * These getters report the flags last set by the constructor or a toggle; at most one of them
     * is true at a time.
     */
    public boolean isMainEnabled() {
        return mainEnabled;
    }

    public boolean isDisclaimerEnabled() {
        return disclaimerEnabled;
    }

    public boolean isWarningEnabled() {
        return warningEnabled;
    }

    public boolean isSelectProfileEnabled() {
        return selectProfileEnabled;
    }

    public boolean isUploadProfileEnabled() {
        return uploadProfileEnabled;
    }

    public boolean isNewProfileEnabled() {
        return newProfileEnabled;
    }

    public boolean isExitGamePanelEnabled() {
        return exitGamePanelEnabled;
    }

    public boolean isDeleteProfileEnabled() {
        return deleteProfileEnabled;
    }

    public boolean isSkirmishEnabled() {
        return skirmishEnabled;
    }

    public boolean isSkirmishNewGameWarningEnabled() {
        return skirmishNewGameWarningEnabled;
    }

    public boolean isMapEditorLoadMapEnabled() {
        return mapEditorLoadMapEnabled;
    }

    public boolean isMapEditorLoadMapDeleteWarningEnabled() {
        return mapEditorLoadMapDeleteWarningEnabled;
    }

    public boolean isMapEditorNewMapEnabled() {
        return mapEditorNewMapEnabled;
    }

    public boolean isMapEditorNewMapDeleteWarningEnabled() {
        return mapEditorNewMapDeleteWarningEnabled;
    }

    public boolean isCreditsEnabled() {
        return creditsEnabled;
    }

    public boolean isSettingsEnabled() {
        return settingsEnabled;
    }

    public boolean isSettingsKeyChangeEnabled() {
        return settingsKeyChangeEnabled;
    }
}
