package rtr.gui.states.mainmenu;

import java.io.File;
import java.util.ArrayList;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.SettingsParser;
import rtr.font.Text;
import rtr.gui.buttons.GUIButtonInputText;
import rtr.gui.buttons.GUIButtonMainMenu;
import rtr.gui.buttons.GUIButtonMapPackList;
import rtr.gui.buttons.GUIPanelButton;
import rtr.gui.states.MainMenuGUIController;
import rtr.gui.states.MainMenuGUIData;
import rtr.gui.states.MainMenuGUIPanelBase;
import rtr.map.MapTilesLoader;
import rtr.system.ScaleControl;

public class MapEditorNewMapPanel extends MainMenuGUIPanelBase {
	/** The panel image. */
	private Image panel;
	/** Create map button. */
	private GUIButtonMainMenu createMap;
	/** Delete map pack button. */
	private GUIButtonMainMenu deleteMapPack;
	/** Map pack list. */
	private GUIButtonMapPackList mapPackList;
	/** Map name text field. */
	private GUIButtonInputText mapName;
	/** Map author text field. */
	private GUIButtonInputText mapAuthor;
	/** The green grass tileset button. */
	private GUIPanelButton terrainGrassGreen;
	/** The yellow-brown tileset button. */
	private GUIPanelButton terrainGrassYellowBrown;
	/** The emerald green tileset button. */
	private GUIPanelButton terrainGrassEmeraldGreen;
	/** The light brown tileset button. */
	private GUIPanelButton terrainDirtLightBrown;
	/** The brown tileset button. */
	private GUIPanelButton terrainDirtBrown;
	/** The dark brown tileset button. */
	private GUIPanelButton terrainDirtDarkBrown;
	/** The gray tileset button. */
	private GUIPanelButton terrainGravelGray;
	/** The blue tileset button. */
	private GUIPanelButton terrainGravelBlue;
	/** The red tileset button. */
	private GUIPanelButton terrainGravelRed;
	/** The gray bricks tileset button. */
	private GUIPanelButton terrainBricks;
	/** The gray tiles tileset button. */
	private GUIPanelButton terrainTiles;
	/** The tan sand tileset button. */
	private GUIPanelButton terrainSandTan;
	/** The black sand tileset button. */
	private GUIPanelButton terrainSandBlack;
	/** The red sand tileset button. */
	private GUIPanelButton terrainSandRed;
	
	/** The terrains. */
	private ArrayList<GUIPanelButton> terrains = new ArrayList<GUIPanelButton>();
	/** The base terrain. */
	private MapTilesLoader.TileSet baseTerrain = MapTilesLoader.TileSet.GRASS_GREEN;
	
	/**
	 * Main menu new map panel.
	 * 
	 * @param controller The controller for this object.
	 * @param guiData The global GUI data.
	 * @param g
	 * @param gc
	 * @param mouse Current mouse rectangle. 
	 * @throws SlickException
	 */
	public MapEditorNewMapPanel(MainMenuGUIController controller, MainMenuGUIData guiData, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException {
		super(controller, guiData, g, gc, mouse);
		// Load the panel image.
		panel = ImageLoader.getImage("res/GUI/mainMenu/mainMenuMapEditorNew.png");
		// Create the buttons.
		createMap = new GUIButtonMainMenu("createMap", Text.getText("mapEditorNewMapPanel.button.create"), 2, 1);
		guiButtons.add(createMap);
		deleteMapPack = new GUIButtonMainMenu("deleteMapPack", Text.getText("mapEditorNewMapPanel.button.delete"), 2, 2);
		guiButtons.add(deleteMapPack);
		// Map Name.
		mapName = new GUIButtonInputText(gc, "mapName", Text.getText("mapEditorNewMapPanel.textInput.name"), 32, 22, 2);
		guiButtons.add(mapName);
		// Map Author.
		mapAuthor = new GUIButtonInputText(gc, "mapAuthor", Text.getText("mapEditorNewMapPanel.textInput.author"), 32, 22, 2);
		guiButtons.add(mapAuthor);
		// Terrains.
		terrainGrassGreen = new GUIPanelButton("terrainGrassGreen", 0, "greenGrass", Text.getText("mapEditorNewMapPanel.button.grassGreen"), false);
		guiButtons.add(terrainGrassGreen);
		// The order in this list is the on-screen order of the terrain grid.
		terrains.add(terrainGrassGreen);
		// Green grass is shown as selected to match the initial baseTerrain value. Keep the two in
		// step if the default changes.
		terrainGrassGreen.select();
		terrainGrassYellowBrown = new GUIPanelButton("terrainGrassYellowBrown", 0, "yellowBrownGrass", Text.getText("mapEditorNewMapPanel.button.grassYellowBrown"), false);
		guiButtons.add(terrainGrassYellowBrown);
		terrains.add(terrainGrassYellowBrown);
		terrainGrassEmeraldGreen = new GUIPanelButton("terrainGrassEmeraldGreen", 0, "emeraldGreenGrass", Text.getText("mapEditorNewMapPanel.button.grassEmeraldGreen"), false);
		guiButtons.add(terrainGrassEmeraldGreen);
		terrains.add(terrainGrassEmeraldGreen);
		terrainDirtLightBrown = new GUIPanelButton("terrainDirtLightBrown", 0, "lightBrownDirt", Text.getText("mapEditorNewMapPanel.button.dirtLightBrown"), false);
		guiButtons.add(terrainDirtLightBrown);
		terrains.add(terrainDirtLightBrown);
		terrainDirtBrown = new GUIPanelButton("terrainDirtBrown", 0, "brownDirt", Text.getText("mapEditorNewMapPanel.button.dirtBrown"), false);
		guiButtons.add(terrainDirtBrown);
		terrains.add(terrainDirtBrown);
		terrainDirtDarkBrown = new GUIPanelButton("terrainDirtDarkBrown", 0, "darkBrownDirt", Text.getText("mapEditorNewMapPanel.button.dirtDarkBrown"), false);
		guiButtons.add(terrainDirtDarkBrown);
		terrains.add(terrainDirtDarkBrown);
		terrainGravelGray = new GUIPanelButton("terrainGravelGray", 0, "grayGravel", Text.getText("mapEditorNewMapPanel.button.gravelGray"), false);
		guiButtons.add(terrainGravelGray);
		terrains.add(terrainGravelGray);
		terrainGravelBlue = new GUIPanelButton("terrainGravelBlue", 0, "blueGravel", Text.getText("mapEditorNewMapPanel.button.gravelBlue"), false);
		guiButtons.add(terrainGravelBlue);
		terrains.add(terrainGravelBlue);
		terrainGravelRed = new GUIPanelButton("terrainGravelRed", 0, "redGravel", Text.getText("mapEditorNewMapPanel.button.gravelRed"), false);
		guiButtons.add(terrainGravelRed);
		terrains.add(terrainGravelRed);
		terrainBricks = new GUIPanelButton("terrainBricks", 0, "grayBricks", Text.getText("mapEditorNewMapPanel.button.bricksGray"), false);
		guiButtons.add(terrainBricks);
		terrains.add(terrainBricks);
		terrainTiles = new GUIPanelButton("terrainTiles", 0, "grayTiles", Text.getText("mapEditorNewMapPanel.button.tilesGray"), false);
		guiButtons.add(terrainTiles);
		terrains.add(terrainTiles);
		terrainSandTan = new GUIPanelButton("terrainSandTan", 0, "tanSand", Text.getText("mapEditorNewMapPanel.button.sandTan"), false);
		guiButtons.add(terrainSandTan);
		terrains.add(terrainSandTan);
		terrainSandBlack = new GUIPanelButton("terrainSandBlack", 0, "blackSand", Text.getText("mapEditorNewMapPanel.button.sandBlack"), false);
		guiButtons.add(terrainSandBlack);
		terrains.add(terrainSandBlack);
		terrainSandRed = new GUIPanelButton("terrainSandRed", 0, "redSand", Text.getText("mapEditorNewMapPanel.button.sandRed"), false);
		guiButtons.add(terrainSandRed);
		terrains.add(terrainSandRed);
		// The pack list is not added to guiButtons, so its clicks and focus are routed through the
		// intersects and setFocus methods below.
		mapPackList = new GUIButtonMapPackList(gc, "UserMaps", SettingsParser.getAllowOfficial()); 
	}

	/**
	 * Draws the panel to screen.
	 * 
	 * @param debug Draw the intersection rectangles, if true.
	 */
	public void render(boolean debug) {
		// Make sure the panel stays centered.
		x = (ScaleControl.getInterfaceWidth() / 2) - (panel.getWidth() / 2);
		y = (ScaleControl.getInterfaceHeight() / 2) - (panel.getHeight() / 2);
		// The panel is centred with integer division but never starts left of x = 256, e.g.
		// interface width 1280 with a 1024 wide image gives 640 - 512 = 128, raised to 256. Only x
		// is clamped; y may go negative on short interfaces.
		if(x < 256) x = 256;
		// Draw the panel.
		panel.draw(x, y);
		// Draw map pack title.
		font.drawString(x + 155, y + 16, Text.getText("mapEditorNewMapPanel.header.selectPack"), Text.FontType.HEADER, 3, true);
		// Draw Map pack list.
		mapPackList.render(g, mouse, x + 285, y + 22, debug);
		// Draw Map name title.
		font.drawString(x + 752, y + 16, Text.getText("mapEditorNewMapPanel.header.mapName"), Text.FontType.HEADER, 3, true);
		// Draw Map name.
		mapName.render(g, mouse, x + 623, y + 57, debug);
		// Warn user if the map file already exists.
		File mapFolder = new File("maps/" + getMapPackFileName() + "/" + mapName.getText().replaceAll("[^a-zA-Z0-9]", "") + ".zip");
		// The warning is shown only for a non-empty name. A name made only of symbols, e.g. "#!",
		// strips to empty and points at "maps/<pack>/.zip".
		if(mapFolder.exists() && !mapName.getText().equals("")) {
			Text.setVariableText("mapPackName", getMapPackName().toUpperCase());
			font.drawString(x + 800, y + 75, Text.getText("mapEditorNewMapPanel.mapExistsWarning"), Text.FontType.BODY, 1, true);
		}
		// Draw Map author title.
		font.drawString(x + 752, y + 122, Text.getText("mapEditorNewMapPanel.header.author"), Text.FontType.HEADER, 3, true);
		// Draw Map author.
		mapAuthor.render(g, mouse, x + 623, y + 163, debug);
		
		// Draw Terrain title.
		font.drawString(x + 155, y + 368, Text.getText("mapEditorNewMapPanel.header.baseTerrain"), Text.FontType.HEADER, 3, true);
		// Draw the tileset list.
		int xShift = 0;
		int yShift = 0;
		for(int i = 0; i < terrains.size(); i++) {
			// Terrains are laid out in rows of seven: index 7 starts a second row at xShift 0, one
			// button height lower. With fourteen terrains this gives exactly two rows.
			if(i > 0 && i % 7 == 0) {
				xShift = 0;
				yShift += terrains.get(i).getHeight();
			}
			terrains.get(i).render(g, mouse, x + 28 + xShift, y + 414 + yShift, false, debug);
			// Each column is one button width plus a 46 pixel gap to the right of the previous
			// one.
			xShift += terrains.get(i).getWidth() + 46;
		}
		// Draw the create button, disabled unless name and author are set and the map does not exist yet.
		if(!mapName.getText().equals("") && !mapAuthor.getText().equals("") && !mapFolder.exists()) {
			createMap.render(g, mouse, x + 798, y + 214, false, debug);
		}
		else {
			createMap.render(g, mouse, x + 798, y + 214, true, debug);
		}
		// Check if the delete button should be disabled and render it.
		boolean allowDelete = true;
		// Disable if the pack file name is empty (maps/ itself), the pack does not exist, or it is UserMaps.
		File mapDelete = new File("maps/" + getMapPackFileName() + "/");
		// listFiles gives null when the folder is missing. The loop below runs only after the
		// exists check has passed, so that null is never read.
		File[] listOfMapFiles = mapDelete.listFiles();
		// The folder name is the stripped pack name, so "User Maps" or "usermaps" also match here
		// and can never be deleted.
		if(getMapPackFileName().isEmpty() || !mapDelete.exists() || mapDelete.getName().toLowerCase().equals("usermaps"))
			allowDelete = false;
		// Only allow deletion if the map pack contains no map zips.
		if(allowDelete) {
			// A pack counts as empty when it holds no map zips. Other files inside it do not block
			// deletion.
			for(int i = 0; i < listOfMapFiles.length; i++) {
				if(listOfMapFiles[i].getName().endsWith(".zip")){
					allowDelete = false;
					break;
				}
			}
		}
		
		deleteMapPack.render(g, mouse, x + 798, y + 274, !allowDelete, debug);
	}
		
	/**
	 * Selects the map pack name in the list. 
	 * @throws SlickException
	 */
	public void selectMapPack() throws SlickException {
		mapPackList.selectMap(mouse);
	}
	
	/** Sets the focus of the map name text field. */
	public void setFocusMapName() {
		mapName.setFocus(true);
	}
	
	/** Sets the focus of the map author text field. */
	public void setFocusMapAuthor() {
		mapAuthor.setFocus(true);
	}
	
	/** Pages the map pack list up. */
	public void mapListUp() {
		mapPackList.mapListPageUp();
	}
	
	/** Pages the map pack list down. */
	public void mapListDown() {
		mapPackList.mapListPageDown();
	}
	
	/**
	 * Sets the focus of the maplist text field for a new map pack name.
	 */
	public void setFocusMapListNewPack() {
		mapPackList.setFocusMapListNewPack();
	}
	
	/**
	 * Check if we intersect the new map pack text field of the map pack list.
	 * 
	 * @return If we intersect it, true.
	 */
	public boolean intersectsMapPackListNewPack() {
		return mapPackList.intersectsNewPack(mouse);
	}
	
	/**
	 * Check if we intersect the map pack list.
	 * 
	 * @return If we intersect it, true.
	 */
	public boolean intersectsMapPackList() {
		return mapPackList.intersects(mouse);
	}
	
	/**
	 * Check if we intersect the map pack list 'page up' button.
	 * 
	 * @return If we intersect it, true.
	 */
	public boolean intersectsMapPackListPageUp() {
		return mapPackList.intersectsPageUp(mouse);
	}
	
	/**
	 * Check if we intersect the map pack list 'page down' button.
	 * 
	 * @return If we intersect it, true.
	 */
	public boolean intersectsMapPackListPageDown() {
		return mapPackList.intersectsPageDown(mouse);
	}
	
	/**
	 * Sets the base terrain.
	 * @param bT The base terrain.
	 */
	public void setBaseTerrain(MapTilesLoader.TileSet bT) {
		baseTerrain = bT;
	}
	
	/**
	 * Returns the map name.
	 * @return The map name.
	 */
	public String getMapName() {
		return mapName.getText();
	}
	
	/**
	 * Returns the map name file safe.
	 * @return The map name.
	 */
	public String getMapFileName() {
		// Only ASCII letters and digits are kept, e.g. "My Map #2" becomes "MyMap2". An all-symbol
		// name becomes an empty string.
		return mapName.getText().replaceAll("[^a-zA-Z0-9]", "");
	}
	
	/**
	 * Returns the map author.
	 * @return The map author.
	 */
	public String getMapAuthor() {
		return mapAuthor.getText();
	}
	
	/**
	 * Returns the base terrain of the map.
	 * @return The base terrain.
	 */
	public MapTilesLoader.TileSet getBaseTerrain() {
		return baseTerrain;
	}
	
	/**
	 * Returns the map pack name.
	 * @return The map pack name.
	 */
	public String getMapPackName() {
		return mapPackList.getMapPackName();
	}
	
	/**
	 * Returns the map pack name file safe.
	 * @return The map pack name.
	 */
	public String getMapPackFileName() {
		// Same stripping rule as getMapFileName, e.g. "Pack 1!" becomes "Pack1".
		return mapPackList.getMapPackName().replaceAll("[^a-zA-Z0-9]", "");
	}
	
	/**
	 * Reloads the map list.
	 * @param gc
	 * @throws SlickException
	 */
	public void reloadMapList(GameContainer gc) throws SlickException {
		// A fresh list starts again at "UserMaps" and drops the current page and selection. The old
		// list's pack field, drawn at the same place, would otherwise take the new one's focus.
		mapPackList.removeListener();
		mapPackList = new GUIButtonMapPackList(gc, "UserMaps", SettingsParser.getAllowOfficial());
	}
	
	/**
	 * Returns the middle point of the panel (x-axis).
	 * @return Middle point of panel.
	 */
	@Override
	public int getCenterX() {
		// The edge and centre getters use x and y as last set in render, so they follow the
		// interface size of the previous frame.
		return x + (panel.getWidth()/ 2);
	}
	
	/**
	 * Returns the middle point of the panel (y-axis).
	 * @return Middle point of panel.
	 */
	@Override
	public int getCenterY() {
		return y + (panel.getHeight()/ 2);
	}
	
	/**
	 * Returns the left side of the panel (x-axis).
	 * @return Left side of panel.
	 */
	@Override
	public int getLeftX() {
		return x;
	}
	
	/**
	 * Returns the top of the panel (y-axis).
	 * @return Top of panel.
	 */
	@Override
	public int getTopY() {
		return y;
	}
	
	/**
	 * Returns the right side of the panel (x-axis).
	 * @return Right side of panel.
	 */
	@Override
	public int getRightX() {
		return x + panel.getWidth();
	}
	
	/**
	 * Returns the bottom of the panel (y-axis).
	 * @return Bottom of panel.
	 */
	@Override
	public int getBottomY() {
		return y + panel.getHeight();
	}
}
