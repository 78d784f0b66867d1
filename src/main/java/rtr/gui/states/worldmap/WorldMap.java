package rtr.gui.states.worldmap;

import java.util.ArrayList;
import java.util.Random;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.SettingsParser;
import rtr.gui.buttons.GUIButtonWorldMapSelection;
import rtr.gui.states.WorldMapGUIController;
import rtr.gui.states.WorldMapGUIData;
import rtr.gui.states.WorldMapGUIPanelBase;
import rtr.save.RegionalSavedGame;
import rtr.save.SavedGamesHandler;
import rtr.states.StateBase.GameType;
import rtr.system.ScaleControl;
import rtr.system.gamemodetemplates.GameModeTemplateBase.GameMode;
import rtr.utilities.Utilities;

/**
 * The world map itself, drawn at world scale under the interface: the map image, the villages of
 * the started regions with their villagers and monsters as wandering dots, and one selection
 * button per region. The region buttons are kept out of guiButtons, so the map never counts as a
 * GUI mask; the world map state tests them through intersectsWorldMap instead.
 */
public class WorldMap extends WorldMapGUIPanelBase {

	private static final String MAP_PACK = "WorldMaps";
	/** How far the villages' buildings may stand from their region's centre. */
	private static final int VILLAGE_RADIUS = 48;
	/** Tries to place one building before it is given up. */
	private static final int PLACEMENT_TRIES = 20;

	private Image worldMap = ImageLoader.getImage("res/GUI/worldMap/worldMap.png");

	private float mapX, mapY;

	private ArrayList<GUIButtonWorldMapSelection> regions = new ArrayList<GUIButtonWorldMapSelection>();
	private ArrayList<Building> buildings = new ArrayList<Building>();
	private ArrayList<MobDot> mobDots = new ArrayList<MobDot>();
	/** 1 where a building stands, indexed [x][y] over the map image; the dots walk only on 0. */
	private byte[][] blockMap;

	/** Alpha of the white flash over the map, faded out after initFlash. */
	private float flashAlpha;

	public WorldMap(WorldMapGUIController controller, WorldMapGUIData guiData, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException {
		super(controller, guiData, g, gc, mouse);

		// Starts centred on the map.
		setMapPosition((ScaleControl.getWorldWidth() - worldMap.getWidth()) / 2f, (ScaleControl.getWorldHeight() - worldMap.getHeight()) / 2f);

		// Without a game mode there is nothing to show yet but the map.
		if (WorldMapGUIData.getSelectedGameMode() != null) {
			buildWorldMap();
		}
	}

	/**
	 * Rebuilds the regions, villages and dots from the saves of the selected game mode. A region
	 * without a save in that mode shows its map editor save.
	 */
	public void buildWorldMap() throws SlickException {
		regions.clear();
		buildings.clear();
		mobDots.clear();
		blockMap = new byte[worldMap.getWidth()][worldMap.getHeight()];

		if (SavedGamesHandler.getRegionalSaves().get(MAP_PACK) == null) {
			return;
		}

		for (String mapName : getWorldMapList()) {
			RegionalSavedGame mapSave;
			if (SavedGamesHandler.regionalSaveExist(MAP_PACK, mapName, GameType.WORLD_MAP, WorldMapGUIData.getSelectedGameMode())) {
				mapSave = SavedGamesHandler.getRegionalSave(MAP_PACK, mapName, GameType.WORLD_MAP, WorldMapGUIData.getSelectedGameMode());
			} else {
				mapSave = SavedGamesHandler.getRegionalSave(MAP_PACK, mapName, GameType.WORLD_MAP, GameMode.MAP_EDITOR);
			}

			GUIButtonWorldMapSelection region = new GUIButtonWorldMapSelection(mapSave);
			regions.add(region);

			// Only living villages get buildings and dots.
			if (mapSave.getGameMode() != GameMode.MAP_EDITOR && WorldMapGUIData.isMapStarted(mapSave) && !WorldMapGUIData.isMapLost(mapSave)) {
				buildVillage(region, mapSave);
			}
		}
	}

	/**
	 * Places one building per four villagers, at least one, around the region's centre. The
	 * random source is seeded with the region's name, so a village looks the same on every build.
	 */
	private void buildVillage(GUIButtonWorldMapSelection region, RegionalSavedGame mapSave) throws SlickException {
		Random r = new Random(mapSave.getMapFileName().hashCode());
		int villagers = WorldMapGUIData.getVillagerList(mapSave).size();

		for (int i = 0; i < Math.max(1, villagers / 4); i++) {
			Building b = new Building(r, false, 0);
			byte[][] collision = b.getCollisionMap();
			for (int tries = 0; tries < PLACEMENT_TRIES; tries++) {
				int bX = region.getX() + r.nextInt(VILLAGE_RADIUS * 2) - VILLAGE_RADIUS;
				int bY = region.getY() + r.nextInt(VILLAGE_RADIUS * 2) - VILLAGE_RADIUS;
				if (isFree(collision, bX, bY)) {
					b.setLocation(bX, bY);
					stamp(collision, bX, bY);
					buildings.add(b);
					break;
				}
			}
		}

		for (int i = 0; i < villagers; i++) {
			mobDots.add(new MobDot(region.getX(), region.getY(), blockMap, Color.white));
		}
		for (int i = 0; i < WorldMapGUIData.getMonsterList(mapSave).size(); i++) {
			mobDots.add(new MobDot(region.getX(), region.getY(), blockMap, Color.red));
		}
	}

	private boolean isFree(byte[][] collision, int bX, int bY) {
		for (int x = 0; x < collision.length; x++) {
			for (int y = 0; y < collision[x].length; y++) {
				if (collision[x][y] > 0 && (Utilities.isOutOfBounds(blockMap.length, blockMap[0].length, bX + x, bY + y) || blockMap[bX + x][bY + y] > 0)) {
					return false;
				}
			}
		}
		return true;
	}

	private void stamp(byte[][] collision, int bX, int bY) {
		for (int x = 0; x < collision.length; x++) {
			for (int y = 0; y < collision[x].length; y++) {
				if (collision[x][y] > 0) {
					blockMap[bX + x][bY + y] = 1;
				}
			}
		}
	}

	/**
	 * Drawn at world scale. The region tooltips switch to interface scale themselves and go back.
	 */
	public void render(boolean debug) throws SlickException {
		worldMap.draw(mapX, mapY);

		for (Building b : buildings) {
			b.render(mapX, mapY);
		}
		g.glBeginQuads();
		for (MobDot d : mobDots) {
			d.render(g, mapX, mapY);
		}
		g.glEnd();
		for (GUIButtonWorldMapSelection r : regions) {
			r.render(g, mouse, mapX, mapY, debug);
		}

		if (!controller.isHideGUI()) {
			for (GUIButtonWorldMapSelection r : regions) {
				r.renderDescriptionToolTip(mouse, g, mapX, mapY);
			}
		}

		if (flashAlpha > 0) {
			g.setColor(new Color(1f, 1f, 1f, flashAlpha));
			g.fillRect(0, 0, ScaleControl.getWorldWidth(), ScaleControl.getWorldHeight());
			flashAlpha -= 0.02f;
		}
	}

	@Override
	public void update() {
		for (MobDot d : mobDots) {
			d.update();
		}
	}

	/**
	 * Lights the map up white, fading out over about 50 frames, e.g. when the game mode changes.
	 */
	public void initFlash() {
		flashAlpha = 1f;
	}

	/**
	 * The map file names of every world map region.
	 */
	public ArrayList<String> getWorldMapList() {
		ArrayList<String> mapNames = new ArrayList<String>();
		if (SavedGamesHandler.getRegionalSaves().get(MAP_PACK) != null) {
			mapNames.addAll(SavedGamesHandler.getRegionalSaves().get(MAP_PACK).keySet());
		}
		return mapNames;
	}

	public boolean intersectsWorldMap(String buttonName) {
		for (GUIButtonWorldMapSelection r : regions) {
			if (r.getButtonName().equals(buttonName) && r.intersects(mouse)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Keeps only the named region selected.
	 */
	public void selectWorldMap(String buttonName) {
		for (GUIButtonWorldMapSelection r : regions) {
			if (r.getButtonName().equals(buttonName)) {
				r.select();
			} else {
				r.deselect();
			}
		}
	}

	public void deselectAllWorldMap() {
		for (GUIButtonWorldMapSelection r : regions) {
			r.deselect();
		}
	}

	/**
	 * Drags the map by the distance the mouse moved from where the button went down, more slowly
	 * the further the view is zoomed in.
	 */
	public void moveMapMouse(int mouseXPressed, int mouseYPressed, int mouseX, int mouseY) {
		float speed = (float) (0.1 - (ScaleControl.getWorldScale() / 100f));
		if (!SettingsParser.getMapScrollInverted()) {
			setMapPosition(mapX + (mouseXPressed - mouseX) * speed, mapY + (mouseYPressed - mouseY) * speed);
		} else {
			setMapPosition(mapX - (mouseXPressed - mouseX) * speed, mapY - (mouseYPressed - mouseY) * speed);
		}
	}

	public void moveMapKeyboard(float moveX, float moveY) {
		float speed = (float) (0.1 - (ScaleControl.getWorldScale() / 100f));
		setMapPosition(mapX + moveX * speed, mapY + moveY * speed);
	}

	/**
	 * Keeps the map image covering the view. A map smaller than the view is centred instead.
	 */
	public void setMapPosition(float x, float y) {
		mapX = clamp(x, ScaleControl.getWorldWidth() - worldMap.getWidth());
		mapY = clamp(y, ScaleControl.getWorldHeight() - worldMap.getHeight());
	}

	private float clamp(float position, float minimum) {
		if (minimum > 0) {
			return minimum / 2;
		}
		return Math.max(minimum, Math.min(0, position));
	}

	/**
	 * Reapplies the limits for the current world size, after a zoom.
	 */
	public void realignMapPosition() {
		setMapPosition(mapX, mapY);
	}

	public float getMapX() {
		return mapX;
	}

	public float getMapY() {
		return mapY;
	}
}
