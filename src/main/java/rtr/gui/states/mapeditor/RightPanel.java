/*
 * Keeps one ordered table of pages, each a list of tile sets, and makes one button per tile set up
 * front, so every page reuses the same button objects from frame to frame. Each render lays out
 * the current page in a two-column grid. It selects the button whose tile set matches the editor's
 * current tool; isPlacing works this out from the interface mode and placement types in guiData.
 * The arrows only move an index through the table's key order, wrapping at both ends. The bounds
 * getters report the 190 x 530 area where render last placed the panel.
 */
package rtr.gui.states.mapeditor;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.font.Text;
import rtr.gui.GUIEnums;
import rtr.gui.GUIEnums.GUIPanelPage;
import rtr.gui.buttons.GUIButtonPage;
import rtr.gui.buttons.GUIPanelButton;
import rtr.gui.states.MapEditorGUIController;
import rtr.gui.states.MapEditorGUIData;
import rtr.gui.states.MapEditorGUIPanelBase;
import rtr.map.MapTilesLoader.TileSet;
import rtr.road.RoadModule.RoadType;
import rtr.system.ScaleControl;

/**
 * The right map editor panel: a 190 x 530 column showing one page at a time, the terrain pages
 * first, then the play state's build pages and the pages of objects only the editor places, with
 * arrows to step between them. Every entry is a button named "object" plus its tile set, which
 * the right object description panel reads. The map editor state routes its clicks: terrain is
 * painted with the brush, roads and objects are placed as they are, already built.
 */
public class RightPanel extends MapEditorGUIPanelBase {

	/**
	 * Every page, in the order the arrows step through them: the terrain pages, the road debris
	 * page, the play state's build pages, then the special and ancient pages.
	 */
	public static final LinkedHashMap<GUIPanelPage, TileSet[]> EDITOR_PAGES = new LinkedHashMap<GUIPanelPage, TileSet[]>();
	static {
		// Insertion order here is the page order, and the first key put is the page shown when the
		// panel is made.
		EDITOR_PAGES.put(GUIPanelPage.RIGHT_GRASS, new TileSet[] {TileSet.GRASS_GREEN, TileSet.GRASS_EMERALD_GREEN, TileSet.GRASS_YELLOW_BROWN});
		EDITOR_PAGES.put(GUIPanelPage.RIGHT_DIRT, new TileSet[] {TileSet.DIRT_BROWN, TileSet.DIRT_DARK_BROWN, TileSet.DIRT_LIGHT_BROWN});
		EDITOR_PAGES.put(GUIPanelPage.RIGHT_SAND, new TileSet[] {TileSet.SAND_TAN, TileSet.SAND_RED, TileSet.SAND_BLACK});
		EDITOR_PAGES.put(GUIPanelPage.RIGHT_SANDSTONE, new TileSet[] {TileSet.SANDSTONE_TAN, TileSet.SANDSTONE_RED, TileSet.SANDSTONE_BLACK});
		EDITOR_PAGES.put(GUIPanelPage.RIGHT_GRAVEL, new TileSet[] {TileSet.GRAVEL_GRAY, TileSet.GRAVEL_BLUE, TileSet.GRAVEL_RED});
		EDITOR_PAGES.put(GUIPanelPage.RIGHT_ROCK, new TileSet[] {TileSet.ROCK_GRAY, TileSet.ROCK_BROWN, TileSet.ROCK_BLACK, TileSet.ROCK_RED, TileSet.ROCK_WHITE});
		EDITOR_PAGES.put(GUIPanelPage.RIGHT_BRICKS, new TileSet[] {TileSet.BRICKS, TileSet.TILES});
		EDITOR_PAGES.put(GUIPanelPage.RIGHT_WATER, new TileSet[] {TileSet.WATER, TileSet.WATER_PARTIALLY_DRY, TileSet.WATER_DRY, TileSet.WATER_FROZEN, TileSet.WATER_PARTIALLY_FROZEN, TileSet.WATER_PARTIALLY_DRY_FROZEN});
		EDITOR_PAGES.put(GUIPanelPage.RIGHT_LAVA, new TileSet[] {TileSet.LAVA, TileSet.CORRUPTION});
		EDITOR_PAGES.put(GUIPanelPage.RIGHT_TAR, new TileSet[] {TileSet.TAR});
		EDITOR_PAGES.put(GUIPanelPage.RIGHT_TREES_1, new TileSet[] {TileSet.TREES_GREEN, TileSet.TREES_DARK_GREEN, TileSet.TREES_BROWN, TileSet.TREES_RED, TileSet.TREES_BLUE});
		EDITOR_PAGES.put(GUIPanelPage.RIGHT_FLOWERS, new TileSet[] {TileSet.FLOWERS_RED, TileSet.FLOWERS_YELLOW, TileSet.FLOWERS_BLUE, TileSet.FLOWERS_PURPLE, TileSet.FLOWERS_WHITE, TileSet.FLOWERS_BLACK});
		EDITOR_PAGES.put(GUIPanelPage.RIGHT_FOOD, new TileSet[] {TileSet.CARROTS, TileSet.POTATOES, TileSet.TURNIPS, TileSet.MELONS, TileSet.CACTUS_GREEN});
		EDITOR_PAGES.put(GUIPanelPage.RIGHT_CRYSTALS, new TileSet[] {TileSet.CRYSTAL_BLUE, TileSet.CRYSTAL_GREEN, TileSet.CRYSTAL_PURPLE, TileSet.CRYSTAL_RED});
		// The play state's categories never list this page, so these debris sets can be picked
		// only in the editor.
		EDITOR_PAGES.put(GUIPanelPage.RIGHT_ROADS_2, new TileSet[] {TileSet.LOG_PATH_DEBRIS, TileSet.COBBLE_AND_LOG_PATH_DEBRIS, TileSet.COBBLE_AND_BOARD_ROAD_DEBRIS, TileSet.CUT_STONE_AND_BOARD_ROAD_DEBRIS});
		// Copies the play state's build pages in their own order. Reading that class's static
		// field runs its static block first, so its map is full when copied. A key already present
		// keeps its earlier position but takes the new array.
		EDITOR_PAGES.putAll(rtr.gui.states.playstate.RightPanel.BUILD_PAGES);
		EDITOR_PAGES.put(GUIPanelPage.RIGHT_SPECIAL, new TileSet[] {TileSet.CASTLE_1, TileSet.LOOT_BOX, TileSet.TRASHY_CUBE_PILE});
		EDITOR_PAGES.put(GUIPanelPage.RIGHT_ANCIENT, new TileSet[] {TileSet.ANCIENT_CULLIS_GATE, TileSet.ANCIENT_RADIANCE_POOL});
	}

	/**
	 * The panel's area, registered in masks. Render moves it to the current position each frame,
	 * before the bounds getters read it.
	 */
	private Rectangle mask;
	/**
	 * A snapshot of the page keys that lets paging work by index. It is built after the static
	 * block has run, so it holds every page.
	 */
	private ArrayList<GUIPanelPage> pages = new ArrayList<GUIPanelPage>(EDITOR_PAGES.keySet());
	/**
	 * Starts on the first page in table order.
	 */
	private GUIPanelPage panelPage = pages.get(0);
	/**
	 * Looked up by tile set in render. The page arrays, not this map, decide what is drawn and in
	 * which order.
	 */
	private EnumMap<TileSet, GUIPanelButton> entries = new EnumMap<TileSet, GUIPanelButton>(TileSet.class);
	private GUIButtonPage pageLeft;
	private GUIButtonPage pageRight;

	public RightPanel(MapEditorGUIController controller, MapEditorGUIData guiData, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException {
		super(controller, guiData, g, gc, mouse);
		// Only the size is fixed here; render sets the position.
		mask = new Rectangle(0, 0, 190, 530);
		masks.add(mask);

		pageLeft = new GUIButtonPage("pageLeft", "left");
		pageLeft.setToolTip(Text.getText("mapEditorRightPanel.button.tooltip.previousPageHeader"));
		guiButtons.add(pageLeft);
		pageRight = new GUIButtonPage("pageRight", "right");
		pageRight.setToolTip(Text.getText("mapEditorRightPanel.button.tooltip.nextPageHeader"));
		guiButtons.add(pageRight);

		// The name is "object" plus the enum name, which the description panel turns back into a
		// TileSet with valueOf. Changing this prefix on one side breaks that lookup.
		for (TileSet[] page : EDITOR_PAGES.values()) {
			for (TileSet t : page) {
				GUIPanelButton b = new GUIPanelButton("object" + t, 0, t.getTileSetTemplate().getName());
				entries.put(t, b);
				guiButtons.add(b);
			}
		}
	}

	public void render(boolean debug) throws SlickException {
		// 196 from the right edge is the 190 px width plus a 6 px margin.
		x = ScaleControl.getInterfaceWidth() - 196;
		// 265 is half of 530, so this centres the panel vertically, but it never sits above y =
		// 134.
		y = ScaleControl.getInterfaceCenterY() - 265;
		if (y < 134) {
			y = 134;
		}
		mask.setX(x);
		mask.setY(y);

		pageLeft.render(g, mouse, x + 6, y + 6, false, debug);
		font.drawString(x + 95, y + 8, "$CYA1" + Text.getText("mapEditorRightPanel.header." + panelPage), Text.FontType.HEADER, 1, true);
		pageRight.render(g, mouse, x + 160, y + 6, false, debug);

		// Two columns, top to bottom.
		TileSet[] page = EDITOR_PAGES.get(panelPage);
		// Columns are 95 px apart and rows 80 px apart, starting 36 px below the top. For example,
		// entry 3 falls in column 1, row 1, at x + 95, y + 116.
		for (int i = 0; i < page.length; i++) {
			GUIPanelButton b = entries.get(page[i]);
			// Selection is worked out again every frame, so a button never stays selected after
			// the tool changes.
			if (isPlacing(page[i])) {
				b.select();
			} else {
				b.deselect();
			}
			b.render(g, mouse, x + (i % 2) * 95, y + 36 + (i / 2) * 80, false, debug);
		}
	}

	/**
	 * The template type decides which placement field is compared. Terrain is matched against the
	 * brush's terrain type, roads against the road type in PLACE_ROAD mode, and anything else
	 * against the object type in OBJECT or WALL mode.
	 */
	private boolean isPlacing(TileSet t) {
		switch (t.getTileSetTemplate().getType()) {
			case TERRAIN:
				return guiData.getInterfaceMode() == GUIEnums.InterfaceMode.BRUSH && guiData.getPlacementTerrainType() == t;
			case ROAD:
				// Tile set and road type are matched by enum name. valueOf throws
				// IllegalArgumentException for a ROAD tile set that has no RoadType of the same
				// name.
				return guiData.getInterfaceMode() == GUIEnums.InterfaceMode.PLACE_ROAD && guiData.getPlacementRoadType() == RoadType.valueOf(t.toString());
			default:
				return (guiData.getInterfaceMode() == GUIEnums.InterfaceMode.OBJECT || guiData.getInterfaceMode() == GUIEnums.InterfaceMode.WALL) && guiData.getPlacementObjectType() == t;
		}
	}

	/**
	 * The entries of the page shown.
	 */
	public TileSet[] getPage() {
		// Returns the array stored in the table itself, not a copy.
		return EDITOR_PAGES.get(panelPage);
	}

	public void setPageLeft() {
		// Adding size before subtracting one keeps the index non-negative, so page 0 wraps to the
		// last page instead of reaching -1.
		panelPage = pages.get((pages.indexOf(panelPage) + pages.size() - 1) % pages.size());
	}

	public void setPageRight() {
		// After the last page, this wraps back to the first.
		panelPage = pages.get((pages.indexOf(panelPage) + 1) % pages.size());
	}

	@Override
	public int getCenterX() {
		// The mask's sizes are floats, hence the cast.
		return (int) (x + mask.getWidth() / 2);
	}

	@Override
	public int getCenterY() {
		return (int) (y + mask.getHeight() / 2);
	}

	@Override
	public int getLeftX() {
		return x;
	}

	@Override
	public int getTopY() {
		return y;
	}

	@Override
	public int getRightX() {
		return (int) (x + mask.getWidth());
	}

	@Override
	public int getBottomY() {
		return (int) (y + mask.getHeight());
	}
}
