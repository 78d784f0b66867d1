/*
 * Shows the skirmish setup panel: a map list with a preview, game-mode toggles, and new-game and
 * resume buttons, plus a list of older saves to roll back to. The selected RegionalSavedGame
 * drives most of it. It is picked from the map list by mouse, by index 0 on pack change or reload,
 * or swapped by setGameMode. refreshMap then reloads the preview image from that save. The panel
 * position x and y is recomputed at the start of every render, and the bound getters read it, so
 * they reflect the last frame drawn. The mode toggles, save slots and buttons are registered in
 * guiButtons, but their clicks are handled outside this class.
 */
package rtr.gui.states.mainmenu;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.ModuleBase.ModuleType;
import rtr.SettingsParser;
import rtr.font.Text;
import rtr.gui.buttons.GUIButtonMainMenu;
import rtr.gui.buttons.GUIButtonMapList;
import rtr.gui.buttons.GUIClickableText;
import rtr.gui.states.MainMenuGUIController;
import rtr.gui.states.MainMenuGUIData;
import rtr.gui.states.MainMenuGUIPanelBase;
import rtr.save.RegionalSavedGame;
import rtr.save.SavedGamesHandler;
import rtr.states.StateBase.GameType;
import rtr.system.ScaleControl;
import rtr.system.gamemodetemplates.GameModeTemplateBase;
import rtr.system.gamemodetemplates.GameModeTemplateBase.GameMode;

public class SkirmishPanel extends MainMenuGUIPanelBase {

	private Image panel, panelSaveRollback;
	
	private Image mapPreview;
	
	private GUIButtonMainMenu newGame;
	private GUIButtonMainMenu resumeGame;
	private GUIButtonMainMenu resumeGameResetAI;
	private GUIClickableText gameModeNightmare;
	private GUIClickableText gameModeSurvival;
	private GUIClickableText gameModeTraditional;
	private GUIClickableText gameModePeaceful;
	private GUIClickableText gameModeSandbox;
	private GUIButtonMapList mapList;
	private RegionalSavedGame selectedSave;
	
	/**
	 * Starts as SURVIVAL to match the gameModeSurvival.select() call in the constructor, so the
	 * highlighted toggle and the stored mode agree before any click.
	 */
	private GameModeTemplateBase.GameMode selectedGameMode = GameMode.SURVIVAL;
	
	/**
	 * Fixed pool of seven clickable rows; renderSaveRollback draws at most this many older saves,
	 * and the extra files are not shown.
	 */
	private GUIClickableText[] saveSlot = new GUIClickableText[7];
	
	public SkirmishPanel(MainMenuGUIController controller, MainMenuGUIData guiData, Graphics graphics, 
			GameContainer container, Rectangle mouse) throws SlickException {
		super(controller, guiData, graphics, container, mouse);
		
		panel = ImageLoader.getImage("res/GUI/mainMenu/mainMenuPlay.png");
		panelSaveRollback = ImageLoader.getImage("res/GUI/mainMenu/mainMenuPlaySaveRollback.png");
		
		mapPreview = ImageLoader.getImage("res/ungeneratedMap.bmp");
		
		newGame = new GUIButtonMainMenu("newGame", Text.getText("mainMenuSkirmishPanel.button.newGame"), 1);
		guiButtons.add(newGame);
		
		resumeGame = new GUIButtonMainMenu("resumeGame", Text.getText("mainMenuSkirmishPanel.button.resumeGame"), 2);
		guiButtons.add(resumeGame);
		
		resumeGameResetAI = new GUIButtonMainMenu("resumeGameResetAI", Text.getText("mainMenuSkirmishPanel.button.resumeGameResetAI"), 2);
		guiButtons.add(resumeGameResetAI);
		
		gameModeNightmare = new GUIClickableText("gameModeNightmare", 2);
		guiButtons.add(gameModeNightmare);
		
		gameModeSurvival = new GUIClickableText("gameModeSurvival", 2);
		guiButtons.add(gameModeSurvival);
		
		gameModeTraditional = new GUIClickableText("gameModeTraditional", 2);
		guiButtons.add(gameModeTraditional);
		
		gameModePeaceful = new GUIClickableText("gameModePeaceful", 2);
		guiButtons.add(gameModePeaceful);
		
		gameModeSandbox = new GUIClickableText("gameModeSandbox", 2);
		guiButtons.add(gameModeSandbox);
		gameModeSurvival.select();
		
		// Only this list is kept out of guiButtons; it is rendered and hit-tested through the
		// dedicated methods further down.
		mapList = new GUIButtonMapList("OfficialMaps", 10, true, true);
		
		for (int i = 0; i < saveSlot.length; i++) {
			saveSlot[i] = new GUIClickableText("saveSlot"+i, 2);
			guiButtons.add(saveSlot[i]);
		}
		
		// Runs last, because it needs mapList built and selectedGameMode set in order to fetch the
		// first map's save.
		selectFirstMap();
		
	}
	
	public void render(boolean debug) {
		
		x = ScaleControl.getInterfaceWidth()/2-panel.getWidth()/2;
		y = ScaleControl.getInterfaceHeight()/2-panel.getHeight()/2;
		
		// Keep the menu from rendering off-screen on the left
		if (x < 256) {
			x = 256;
		}
		
		// The preview is drawn before the panel so the panel artwork frames it; the map-name bar
		// below is drawn afterwards on top of both.
		mapPreview.draw(x+623, y+51);
		panel.draw(x, y);
		
		if (selectedSave != null) {
			String mapName = selectedSave.getModuleSaveData(ModuleType.MAP).getOrDefault("mapName", "null");
			// Drops one trailing character at a time until the header-font width fits within 250,
			// so long map names are clipped rather than running past the preview area.
			while (Text.getWidth(mapName, Text.FontType.HEADER, 3) > 250) {
				mapName = mapName.substring(0, mapName.length() - 1);
			}
			font.drawString(x+753, y+16, "$ORA1" + mapName, Text.FontType.HEADER, 3, true);
			// A translucent black strip (alpha 150 of 255) behind the author line keeps the text
			// readable over the map preview.
			g.setColor(new Color(0,0,0,150));
			g.fillRect(x+625, y+52, 253f,22f);
			
			Text.setVariableText("authorName", selectedSave.getModuleSaveData(ModuleType.MAP).getOrDefault("mapAuthor", "null"));
			font.drawString(x+628, y+52, Text.getText("mainMenuSkirmishPanel.mapAuthor"), Text.FontType.BODY, 2, false);
		}
		
		mapList.render(g, mouse, x+304, y+22, debug);
		
		font.drawString(x+130, y+360, Text.getText("mainMenuSkirmishPanel.header.gameMode"), Text.FontType.HEADER, 3, true);
		
		gameModeNightmare.render(g, mouse, Text.getText("mainMenuSkirmishPanel.button.nightmare"), x+111, y+410, "$WHI0", "$RED1", false, true, debug);
		gameModeSurvival.render(g, mouse, Text.getText("mainMenuSkirmishPanel.button.survival"), x+197, y+410, "$WHI0", "$ORA1", false, true, debug);
		gameModeTraditional.render(g, mouse, Text.getText("mainMenuSkirmishPanel.button.traditional"), x+111, y+430, "$WHI0", "$GRE1", false, true, debug);
		gameModePeaceful.render(g, mouse, Text.getText("mainMenuSkirmishPanel.button.peaceful"), x+197, y+430, "$WHI0", "$CYA1", false, true, debug);
		gameModeSandbox.render(g, mouse, Text.getText("mainMenuSkirmishPanel.button.sandbox"), x+153, y+450, "$WHI0", "$MAG1", false, true, debug);
		
		// Describe game modes
		if (selectedGameMode == GameMode.NIGHTMARE) {
			font.drawString(x+153, y+473, Text.getText("mainMenuSkirmishPanel.gameMode.header.nightmare"), Text.FontType.HEADER, 3, true);
			font.drawString(x+153, y+500, Text.wrapString(Text.getText("mainMenuSkirmishPanel.gameMode.body.nightmare"), Text.FontType.BODY, 1, 230), Text.FontType.BODY, 1, true);
		}
		else if (selectedGameMode == GameMode.SURVIVAL) {
			font.drawString(x+153, y+473, Text.getText("mainMenuSkirmishPanel.gameMode.header.survival"), Text.FontType.HEADER, 3, true);
			font.drawString(x+153, y+500, Text.wrapString(Text.getText("mainMenuSkirmishPanel.gameMode.body.survival"), Text.FontType.BODY, 1, 230), Text.FontType.BODY, 1, true);
		}
		else if (selectedGameMode == GameMode.TRADITIONAL) {
			font.drawString(x+153, y+473, Text.getText("mainMenuSkirmishPanel.gameMode.header.traditional"), Text.FontType.HEADER, 3, true);
			font.drawString(x+153, y+500, Text.wrapString(Text.getText("mainMenuSkirmishPanel.gameMode.body.traditional"), Text.FontType.BODY, 1, 230), Text.FontType.BODY, 1, true);
		}
		else if (selectedGameMode == GameMode.PEACEFUL) {
			font.drawString(x+153, y+473, Text.getText("mainMenuSkirmishPanel.gameMode.header.peaceful"), Text.FontType.HEADER, 3, true);
			font.drawString(x+153, y+500, Text.wrapString(Text.getText("mainMenuSkirmishPanel.gameMode.body.peaceful"), Text.FontType.BODY, 1, 230), Text.FontType.BODY, 1, true);
		}
		else if (selectedGameMode == GameMode.SANDBOX) {
			font.drawString(x+153, y+473, Text.getText("mainMenuSkirmishPanel.gameMode.header.sandbox"), Text.FontType.HEADER, 3, true);
			font.drawString(x+153, y+500, Text.wrapString(Text.getText("mainMenuSkirmishPanel.gameMode.body.sandbox"), Text.FontType.BODY, 1, 230), Text.FontType.BODY, 1, true);
		}

		// Both stay null when no save is selected, and that sends render into the first branch
		// below.
		String mapPackFolderName = null;
		String mapFileName = null;
		
		if (selectedSave != null) {
			mapPackFolderName = selectedSave.getMapPackFolderName();
			mapFileName = selectedSave.getMapFileName();
		}
		
		// With no map file, both buttons get true for the flag that the save-exists branches pass
		// as false, so they are drawn in the no-save state.
		if (mapFileName == null) {
			resumeGame.render(g, mouse, x+662, y+337, true, debug);
			newGame.render(g, mouse, x+682, y+397, true, debug);
		} else if (SettingsParser.getDebug() || gc.getInput().isKeyDown(Input.KEY_LSHIFT)) {
			if (SavedGamesHandler.regionalSaveExist(mapPackFolderName, mapFileName, GameType.SKIRMISH, selectedGameMode)) {
				resumeGame.render(g, mouse, x+662, y+337, false, debug);
				resumeGameResetAI.render(g, mouse, x+662, y+397, false, debug);
				renderSaveRollback(x+302, y+344, debug);
			} else {
				resumeGame.render(g, mouse, x+662, y+337, true, debug);
				resumeGameResetAI.render(g, mouse, x+662, y+397, true, debug);
			}
			newGame.render(g, mouse, x+682, y+457, false, debug);
		} else {
			if (SavedGamesHandler.regionalSaveExist(mapPackFolderName, mapFileName, GameType.SKIRMISH, selectedGameMode)) {
				resumeGame.render(g, mouse, x+662, y+337, false, debug);
			} else {
				resumeGame.render(g, mouse, x+662, y+337, true, debug);
				
			}	
			newGame.render(g, mouse, x+682, y+397, false, debug);
		}
		
	}
	
	/**
	 * Lists the saves of the selected save's folder and mode, except the first one returned, as
	 * clickable creation-time rows starting at y+68 and spaced 18 apart. The caller only invokes
	 * it when a regional save exists, so selectedSave is non-null here.
	 */
	private void renderSaveRollback(float x, float y, boolean debug) {
		
		panelSaveRollback.draw(x, y);
		font.drawString(x+123f, y+16f, Text.getText("mainMenuSkirmishPanel.header.saveRollback"), Text.FontType.HEADER, 3, true);
		
		float alignY = 0f;
		
		ArrayList<File> savesList = SavedGamesHandler.getSortedListOfSaves(selectedSave.getBaseSaveFolder(), selectedSave.getGameMode());
		
		// Remove the latest save
		if (savesList.size() > 0) {
			savesList.remove(0);
		
			// Slot index i follows the list index, so a file whose attributes cannot be read
			// leaves its slot undrawn, and the next row takes its vertical position because alignY
			// is not advanced.
			for (int i = 0; i < savesList.size() && i < saveSlot.length; i++) {
				
				File thisSave = savesList.get(i);
				
				BasicFileAttributes attr = null;
				try {
					attr = Files.readAttributes(thisSave.toPath(), BasicFileAttributes.class);
				} catch (IOException e) {
					e.printStackTrace();
					continue;
				}
				
				// FileTime.toString gives ISO-8601 text. Swapping the 'T' separator for " at "
				// lengthens the date part by 3, so the first 19 characters read as "yyyy-MM-dd at
				// HH:mm", with seconds and zone dropped.
				String parsedDate = attr.creationTime().toString();
				parsedDate = parsedDate.replaceAll("T", " at ");
				parsedDate = parsedDate.substring(0, 19);
				
				saveSlot[i].render(g, mouse, parsedDate, (int)(x+53f), (int)(y+68f+alignY), "$YEL0", "$GRE0", false, false, debug);
				alignY += 18f;
			}
		}
		
	}
	
	/**
	 * The mouse position picks the entry, so this is only meaningful while the mouse is over the
	 * list; the save is looked up for the currently selected game mode.
	 */
	public void selectMap() throws SlickException {
		this.selectedSave = mapList.getMapSave(this.mouse, selectedGameMode);
		refreshMap();
		mapList.selectMap(mouse);
	}

	/**
	 * Called on construction, pack change and reload. With an empty pack it clears the selection
	 * and restores the default preview, which makes render skip the map-name block and treat the
	 * resume buttons as having no save.
	 */
	public void selectFirstMap() throws SlickException {
		if (mapList.getTotalMaps() > 0) {
			this.selectedSave = mapList.getMapSave(selectedGameMode, 0);
			this.refreshMap();
			mapList.selectMap(0);
		} else {
			mapPreview = ImageLoader.getImage("res/ungeneratedMap.bmp");
			this.selectedSave = null;
		}
	}
	
	/**
	 * Any failure falls back to the default image. This includes the NullPointerException thrown
	 * when selectedSave is null, because the catch covers every Exception.
	 */
	public void refreshMap() throws SlickException {
		try {
			mapPreview = selectedSave.getMiniMapImagePreview();
		} catch (Exception e) {
			// If cannot load the minimap, then use the default broken image
			mapPreview = ImageLoader.getImage("res/ungeneratedMap.bmp");
		}
	}
	
	/**
	 * Paging only scrolls the list; the selected save and preview stay as they were.
	 */
	public void mapListUp() {
		mapList.mapListPageUp();
	}
	
	public void mapListDown() {
		mapList.mapListPageDown();
	}
	
	/**
	 * Changing pack resets the selection to the first map of the new pack, so the preview never
	 * shows a map from the previous pack.
	 */
	public void mapPackUp() throws SlickException {
		mapList.mapPackUp();
		selectFirstMap();
	}
	
	public void mapPackDown() throws SlickException {
		mapList.mapPackDown();
		selectFirstMap();
	}
	
	public RegionalSavedGame getMapSave() {
		return selectedSave;
	}

	public boolean intersectsMapList() {
		return mapList.intersects(this.mouse);
	}
	
	public boolean intersectsMapListPageUp() {
		return mapList.intersectsPageUp(this.mouse);
	}
	
	public boolean intersectsMapListPageDown() {
		return mapList.intersectsPageDown(this.mouse);
	}
	
	public boolean intersectsMapPackLeft() {
		return mapList.intersectsMapPackLeft(this.mouse);
	}
	
	public boolean intersectsMapPackRight() {
		return mapList.intersectsMapPackRight(this.mouse);
	}

	/**
	 * Hands the current save to the list so it can drop its map properties, then clears both
	 * references. render draws mapPreview without a null check, so a selection or reloadMapList
	 * must follow before the panel is drawn again.
	 */
	public void releaseMapResources() throws SlickException {
		mapList.deleteMapProperties(this.selectedSave);
		this.selectedSave = null;
		this.mapPreview = null;
	}

	/**
	 * Replaces the list object instead of refreshing it, so any paging or pack position held by
	 * the old list is lost; the first map is then reselected.
	 */
	public void reloadMapList() throws SlickException {
		mapList = new GUIButtonMapList("OfficialMaps", 10, true, true);
		selectFirstMap();
	}

	/**
	 * Looks up this map's save for the new mode and falls back to its MAP_EDITOR save when the
	 * mode has none. It reads the folder and file names from selectedSave, so a map must already
	 * be selected. Only the five player modes have a toggle; any other mode leaves all toggles
	 * deselected.
	 */
	public void setGameMode(GameMode gameMode) throws SlickException {
		unselectAllModes();
		selectedGameMode = gameMode;
		if (SavedGamesHandler.regionalSaveExist(selectedSave.getMapPackFolderName(), selectedSave.getMapFileName(), GameType.SKIRMISH, gameMode)) {
			selectedSave = SavedGamesHandler.getRegionalSave(selectedSave.getMapPackFolderName(), selectedSave.getMapFileName(), GameType.SKIRMISH, gameMode);
		} else {
			selectedSave = SavedGamesHandler.getRegionalSave(selectedSave.getMapPackFolderName(), selectedSave.getMapFileName(), GameType.SKIRMISH, GameMode.MAP_EDITOR); 
		}
		if (selectedGameMode == GameMode.NIGHTMARE) {
			gameModeNightmare.select();
		}
		if (selectedGameMode == GameMode.SURVIVAL) {
			gameModeSurvival.select();
		}
		if (selectedGameMode == GameMode.TRADITIONAL) {
			gameModeTraditional.select();
		}
		if (selectedGameMode == GameMode.PEACEFUL) {
			gameModePeaceful.select();
		}
		if (selectedGameMode == GameMode.SANDBOX) {
			gameModeSandbox.select();
		}
		refreshMap();
	}

	public void unselectAllModes() throws SlickException {
		gameModeNightmare.deselect();
		gameModeSurvival.deselect();
		gameModeTraditional.deselect();
		gameModeSandbox.deselect();
		gameModePeaceful.deselect();
	}

	public GameMode getSelectedGameMode() {
		return selectedGameMode;
	}

	/**
	 * All six bound getters use x and y as last set by render, so they are only accurate after at
	 * least one frame has been drawn.
	 */
	@Override
	public int getCenterX() {
		return this.x + panel.getWidth()/2;
	}

	@Override
	public int getCenterY() {
		return this.y + panel.getHeight()/2;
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
		return this.x + panel.getWidth();
	}

	@Override
	public int getBottomY() {
		return this.y + panel.getHeight();
	}	
}
