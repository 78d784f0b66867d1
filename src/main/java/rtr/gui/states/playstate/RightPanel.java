/*
 * Builds, once per panel, each category's pages as lists of buttons, plus a header key for each
 * page. The entries come from the shared page tables, the road work entries, and spawn pages
 * generated from the mob and resource enums. The panel's state is the open category and a page
 * index within it. Render draws either the category grid or the open page, and setCategory and the
 * page setters change only that state. Selection is worked out each frame: getSelectedEntry turns
 * the play state's interface mode into the name of the button that should be selected.
 */
package rtr.gui.states.playstate;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.font.Text;
import rtr.gui.GUIEnums.GUIPanelPage;
import rtr.gui.buttons.GUIButtonPage;
import rtr.gui.buttons.GUIPanelButton;
import rtr.gui.states.PlayStateGUIController;
import rtr.gui.states.PlayStateGUIData;
import rtr.gui.states.PlayStateGUIPanelBase;
import rtr.map.MapTilesLoader.TileSet;
import rtr.mobs.MobBase.MobType;
import rtr.resources.ResourceModule.ResourceType;
import rtr.system.Game;
import rtr.system.ScaleControl;
import rtr.system.gamemodetemplates.GameModeTemplateBase.GameMode;

/**
 * The right play-state panel: a 190 x 530 column that opens on its categories (the sandbox's own
 * under a header of their own) and shows one page of a category at a time, with arrows to step
 * between its pages and a button back to the categories. An entry of a tile set is a button named
 * "object" plus its tile set, which the right object description panel reads to describe the entry
 * under the mouse; the work, mob and resource entries are named after what they pick. The play
 * state's controlsMousePressed takes the clicks and sets what its map handlers read.
 */
public class RightPanel extends PlayStateGUIPanelBase {

	/**
	 * The build pages in the order the arrows step through them. The map editor's right panel
	 * shows the same pages.
	 */
	public static final LinkedHashMap<GUIPanelPage, TileSet[]> BUILD_PAGES = new LinkedHashMap<GUIPanelPage, TileSet[]>();
	static {
		// Insertion order is the page order. The map editor copies this table into its own in the
		// same order.
		BUILD_PAGES.put(GUIPanelPage.RIGHT_HOUSING, new TileSet[] {TileSet.HOUSING});
		BUILD_PAGES.put(GUIPanelPage.RIGHT_HARVESTING, new TileSet[] {TileSet.LUMBER_SHACK, TileSet.MINING_FACILITY, TileSet.CRYSTAL_HARVESTRY});
		BUILD_PAGES.put(GUIPanelPage.RIGHT_FOOD_AND_WATER_1, new TileSet[] {TileSet.FARM, TileSet.WELL, TileSet.RAIN_CATCHER, TileSet.WATER_PURIFIER, TileSet.KITCHEN, TileSet.BOTTLER});
		BUILD_PAGES.put(GUIPanelPage.RIGHT_FOOD_AND_WATER_2, new TileSet[] {TileSet.ANIMAL_PEN, TileSet.CLUCKER_COOP});
		BUILD_PAGES.put(GUIPanelPage.RIGHT_STORAGE_1, new TileSet[] {TileSet.WOOD_STORAGE, TileSet.ROCK_STORAGE, TileSet.FOOD_STORAGE, TileSet.CRYSTAL_STORAGE, TileSet.MINERAL_STORAGE, TileSet.GOLD_STORAGE});
		BUILD_PAGES.put(GUIPanelPage.RIGHT_STORAGE_2, new TileSet[] {TileSet.EQUIPMENT_STORAGE, TileSet.MISCELLANEOUS_STORAGE, TileSet.AMMO_STORAGE});
		BUILD_PAGES.put(GUIPanelPage.RIGHT_REFINING, new TileSet[] {TileSet.LUMBER_MILL, TileSet.STONE_CUTTERY, TileSet.ROCK_TUMBLER, TileSet.PROCESSOR, TileSet.CRYSTILLERY});
		BUILD_PAGES.put(GUIPanelPage.RIGHT_MANUFACTURING, new TileSet[] {TileSet.TOOLSMITHY, TileSet.FORGE, TileSet.BOWYER, TileSet.ARMORSMITHY});
		BUILD_PAGES.put(GUIPanelPage.RIGHT_CIVICS_1, new TileSet[] {TileSet.CLINIC, TileSet.MARKETPLACE, TileSet.MAINTENANCE_BUILDING, TileSet.COURIER_STATION, TileSet.MIGRATION_WAY_STATION, TileSet.WAY_MAKER_SHACK});
		BUILD_PAGES.put(GUIPanelPage.RIGHT_CIVICS_2, new TileSet[] {TileSet.KEY_SHACK, TileSet.SMALL_FOUNTAIN, TileSet.LARGE_FOUNTAIN, TileSet.DOGGO_HOUSE});
		BUILD_PAGES.put(GUIPanelPage.RIGHT_LIGHTING, new TileSet[] {TileSet.FIRE_PIT, TileSet.LARGE_FIRE_PIT});
		BUILD_PAGES.put(GUIPanelPage.RIGHT_MAGIC, new TileSet[] {TileSet.ESSENCE_COLLECTOR, TileSet.CRYSTAL_MOTIVATOR, TileSet.LIGHTNING_ROD, TileSet.CULLIS_GATE});
		BUILD_PAGES.put(GUIPanelPage.RIGHT_TRASH_1, new TileSet[] {TileSet.TRASH_CAN, TileSet.LANDFILL, TileSet.BURNER});
		BUILD_PAGES.put(GUIPanelPage.RIGHT_DEFENSE_TOWERS_1, new TileSet[] {TileSet.BOW_TOWER, TileSet.SLING_TOWER, TileSet.BALLISTA_TOWER, TileSet.BULLET_TOWER, TileSet.SPRAY_TOWER, TileSet.PHANTOM_DART_TOWER});
		BUILD_PAGES.put(GUIPanelPage.RIGHT_DEFENSE_TOWERS_2, new TileSet[] {TileSet.ELEMENTAL_BOLT_TOWER, TileSet.STATIC_TOWER, TileSet.BANISH_TOWER, TileSet.ATTRACT_TOWER, TileSet.RECOMBOBULATOR_TOWER});
		BUILD_PAGES.put(GUIPanelPage.RIGHT_DEFENSE_GOLEMS, new TileSet[] {TileSet.WOOD_GOLEM_COMBOBULATOR, TileSet.STONE_GOLEM_COMBOBULATOR, TileSet.CRYSTAL_GOLEM_COMBOBULATOR, TileSet.CUBE_E_GOLEM_COMBOBULATOR});
		BUILD_PAGES.put(GUIPanelPage.RIGHT_DEFENSE_MISCELLANEOUS, new TileSet[] {TileSet.OUTPOST, TileSet.RANGER_LODGE});
		BUILD_PAGES.put(GUIPanelPage.RIGHT_WALLS_1, new TileSet[] {TileSet.WOOD_FENCE, TileSet.WOOD_FENCE_GATE_NS, TileSet.WOOD_FENCE_GATE_WE, TileSet.STONE_WALL, TileSet.STONE_WALL_GATE_NS, TileSet.STONE_WALL_GATE_WE});
		BUILD_PAGES.put(GUIPanelPage.RIGHT_WALLS_2, new TileSet[] {TileSet.CURTAIN_WALL, TileSet.TRASHY_CUBE_WALL});
		// Holds only the intact roads. The constructor adds the dismantle and dig entries after
		// these on the same page.
		BUILD_PAGES.put(GUIPanelPage.RIGHT_ROADS_1, new TileSet[] {TileSet.PATH, TileSet.LOG_PATH, TileSet.COBBLE_AND_LOG_PATH, TileSet.COBBLE_AND_BOARD_ROAD, TileSet.CUT_STONE_AND_BOARD_ROAD});
	}

	/**
	 * The tree pages the sandbox paints beside the map editor's terrain pages: the dead and the cut
	 * trees.
	 */
	private static final LinkedHashMap<GUIPanelPage, TileSet[]> TERRAIN_PAGES = new LinkedHashMap<GUIPanelPage, TileSet[]>();
	static {
		// Both pages are looked up here before the editor's table, since the editor does not list
		// them.
		TERRAIN_PAGES.put(GUIPanelPage.RIGHT_TREES_2, new TileSet[] {TileSet.TREES_GREEN_DEAD, TileSet.TREES_DARK_GREEN_DEAD, TileSet.TREES_BROWN_DEAD, TileSet.TREES_RED_DEAD, TileSet.TREES_BLUE_DEAD});
		TERRAIN_PAGES.put(GUIPanelPage.RIGHT_TREES_3, new TileSet[] {TileSet.TREES_GREEN_COLLECTED, TileSet.TREES_DARK_GREEN_COLLECTED, TileSet.TREES_BROWN_COLLECTED, TileSet.TREES_RED_COLLECTED, TileSet.TREES_BLUE_COLLECTED});
	}

	/**
	 * The categories with their pages, in the order they are shown; those from the first tiles
	 * category on belong to the sandbox. The spawning pages are made from the mob and resource
	 * types.
	 */
	private static final LinkedHashMap<GUIPanelPage, GUIPanelPage[]> CATEGORIES = new LinkedHashMap<GUIPanelPage, GUIPanelPage[]>();
	static {
		// Each key becomes a category button. Its array lists, in paging order, the page keys
		// whose tile sets the constructor fetches.
		CATEGORIES.put(GUIPanelPage.RIGHT_CATEGORY_BUILD_1, new GUIPanelPage[] {GUIPanelPage.RIGHT_HOUSING, GUIPanelPage.RIGHT_HARVESTING, GUIPanelPage.RIGHT_FOOD_AND_WATER_1, GUIPanelPage.RIGHT_FOOD_AND_WATER_2, GUIPanelPage.RIGHT_STORAGE_1, GUIPanelPage.RIGHT_STORAGE_2});
		CATEGORIES.put(GUIPanelPage.RIGHT_CATEGORY_BUILD_2, new GUIPanelPage[] {GUIPanelPage.RIGHT_REFINING, GUIPanelPage.RIGHT_MANUFACTURING, GUIPanelPage.RIGHT_CIVICS_1, GUIPanelPage.RIGHT_CIVICS_2, GUIPanelPage.RIGHT_LIGHTING, GUIPanelPage.RIGHT_MAGIC, GUIPanelPage.RIGHT_TRASH_1});
		CATEGORIES.put(GUIPanelPage.RIGHT_CATEGORY_BUILD_3, new GUIPanelPage[] {GUIPanelPage.RIGHT_DEFENSE_TOWERS_1, GUIPanelPage.RIGHT_DEFENSE_TOWERS_2, GUIPanelPage.RIGHT_DEFENSE_GOLEMS, GUIPanelPage.RIGHT_DEFENSE_MISCELLANEOUS, GUIPanelPage.RIGHT_WALLS_1, GUIPanelPage.RIGHT_WALLS_2});
		CATEGORIES.put(GUIPanelPage.RIGHT_CATEGORY_ROADS_AND_DIGGING, new GUIPanelPage[] {GUIPanelPage.RIGHT_ROADS_1});
		// Render stops at this key unless the game mode is SANDBOX, so this category and every
		// later one is hidden outside the sandbox.
		CATEGORIES.put(GUIPanelPage.RIGHT_CATEGORY_TILES_1, new GUIPanelPage[] {GUIPanelPage.RIGHT_GRASS, GUIPanelPage.RIGHT_DIRT, GUIPanelPage.RIGHT_SAND, GUIPanelPage.RIGHT_SANDSTONE, GUIPanelPage.RIGHT_GRAVEL, GUIPanelPage.RIGHT_ROCK, GUIPanelPage.RIGHT_BRICKS});
		CATEGORIES.put(GUIPanelPage.RIGHT_CATEGORY_TILES_2, new GUIPanelPage[] {GUIPanelPage.RIGHT_WATER, GUIPanelPage.RIGHT_LAVA, GUIPanelPage.RIGHT_TAR});
		CATEGORIES.put(GUIPanelPage.RIGHT_CATEGORY_TILES_3, new GUIPanelPage[] {GUIPanelPage.RIGHT_TREES_1, GUIPanelPage.RIGHT_TREES_2, GUIPanelPage.RIGHT_TREES_3, GUIPanelPage.RIGHT_FLOWERS, GUIPanelPage.RIGHT_FOOD, GUIPanelPage.RIGHT_CRYSTALS});
		// Left empty here; the constructor fills its pages from MobType and ResourceType.
		CATEGORIES.put(GUIPanelPage.RIGHT_CATEGORY_SPAWNING, new GUIPanelPage[] {});
	}

	/**
	 * The panel's area, moved to the current position by every render.
	 */
	private Rectangle mask;
	/** The open category, or null while the categories are shown. */
	private GUIPanelPage category;
	/**
	 * Index into the open category's page lists. setCategory resets it to 0.
	 */
	private int page;
	/**
	 * One button per category, named "category" plus its key.
	 */
	private EnumMap<GUIPanelPage, GUIPanelButton> categoryButtons = new EnumMap<GUIPanelPage, GUIPanelButton>(GUIPanelPage.class);
	/** Each category's pages: the header and the entries of each. */
	private EnumMap<GUIPanelPage, ArrayList<GUIPanelPage>> headers = new EnumMap<GUIPanelPage, ArrayList<GUIPanelPage>>(GUIPanelPage.class);
	/**
	 * Kept index-aligned with headers, so headers.get(c).get(i) names the page whose buttons are
	 * pages.get(c).get(i).
	 */
	private EnumMap<GUIPanelPage, ArrayList<ArrayList<GUIPanelButton>>> pages = new EnumMap<GUIPanelPage, ArrayList<ArrayList<GUIPanelButton>>>(GUIPanelPage.class);
	private GUIButtonPage pageLeft;
	private GUIButtonPage pageRight;
	private GUIButtonPage back;

	public RightPanel(PlayStateGUIController controller, PlayStateGUIData guiData, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException {
		super(controller, guiData, g, gc, mouse);
		mask = new Rectangle(0, 0, 190, 530);
		masks.add(mask);

		pageLeft = new GUIButtonPage("pageLeft", "left");
		pageLeft.setToolTip(Text.getText("playRightPanel.button.tooltip.previousPageHeader"));
		guiButtons.add(pageLeft);
		pageRight = new GUIButtonPage("pageRight", "right");
		pageRight.setToolTip(Text.getText("playRightPanel.button.tooltip.nextPageHeader"));
		guiButtons.add(pageRight);
		// Returns from a page to the category grid; it is drawn only while a category is open.
		back = new GUIButtonPage("back", "up");
		back.setToolTip(Text.getText("playRightPanel.button.tooltip.categoriesHeader"));
		guiButtons.add(back);

		// For each category, this makes its button and empty header and page lists, then adds one
		// page per listed page key and fills it with that page's tile set entries.
		for (GUIPanelPage c : CATEGORIES.keySet()) {
			GUIPanelButton b = new GUIPanelButton("category" + c, 0, "null", Text.getText("playRightPanel.header." + c), true);
			categoryButtons.put(c, b);
			guiButtons.add(b);
			headers.put(c, new ArrayList<GUIPanelPage>());
			pages.put(c, new ArrayList<ArrayList<GUIPanelButton>>());
			for (GUIPanelPage p : CATEGORIES.get(c)) {
				ArrayList<GUIPanelButton> entries = addPage(c, p);
				// Every listed page key must be in one of these two tables, or the loop has no
				// array to iterate. The editor's table already holds BUILD_PAGES.
				for (TileSet t : TERRAIN_PAGES.containsKey(p) ? TERRAIN_PAGES.get(p) : rtr.gui.states.mapeditor.RightPanel.EDITOR_PAGES.get(p)) {
					addEntry(entries, "object" + t, t.getTileSetTemplate().getName());
				}
			}
		}
		// The roads category has a single page, so the two work entries follow its road tile sets
		// on that page.
		ArrayList<GUIPanelButton> roads = pages.get(GUIPanelPage.RIGHT_CATEGORY_ROADS_AND_DIGGING).get(0);
		addEntry(roads, "dismantleRoadWork", Text.getText("playRightPanel.button.dismantleRoadWork"));
		addEntry(roads, "digWork", Text.getText("playRightPanel.button.digWork"));

		// Ten mob or resource types to a page.
		ArrayList<GUIPanelButton> spawn = null;
		// A new page starts at each multiple of ten, so ordinals 0-9 share a page and 10-19 take
		// the next. The first ordinal is 0, so spawn is set before it is first used.
		for (MobType t : MobType.values()) {
			if (t.ordinal() % 10 == 0) {
				spawn = addPage(GUIPanelPage.RIGHT_CATEGORY_SPAWNING, GUIPanelPage.RIGHT_CATEGORY_SPAWNING);
			}
			addEntry(spawn, "spawnMob" + t, t.getName());
		}
		// Resource ordinals start again at 0, so resources always begin a fresh page instead of
		// filling the last mob page. With 13 mob types, for example, the mob pages hold 10 and 3
		// entries.
		for (ResourceType t : ResourceType.values()) {
			if (t.ordinal() % 10 == 0) {
				spawn = addPage(GUIPanelPage.RIGHT_CATEGORY_SPAWNING, GUIPanelPage.RIGHT_CATEGORY_SPAWNING);
			}
			addEntry(spawn, "spawnResource" + t, t.getTemplate().getName());
		}
	}

	/**
	 * Appends to both of the category's lists together, which keeps headers and pages
	 * index-aligned; addEntry then fills the returned list.
	 */
	private ArrayList<GUIPanelButton> addPage(GUIPanelPage c, GUIPanelPage header) {
		ArrayList<GUIPanelButton> entries = new ArrayList<GUIPanelButton>();
		headers.get(c).add(header);
		pages.get(c).add(entries);
		return entries;
	}

	/**
	 * The same button object goes into the page list and into guiButtons.
	 */
	private void addEntry(ArrayList<GUIPanelButton> entries, String name, String label) throws SlickException {
		GUIPanelButton b = new GUIPanelButton(name, 0, label);
		entries.add(b);
		guiButtons.add(b);
	}

	public void render(boolean debug) throws SlickException {
		// Mirrors the left panel on the right edge, leaving 46 px left of it for the panels that
		// open beside it.
		x = ScaleControl.getInterfaceWidth() - 196;
		// 265 is half of the 530 height, so this centres the panel vertically, clamped to y = 134
		// at the top.
		y = ScaleControl.getInterfaceCenterY() - 265;
		if (y < 134) {
			y = 134;
		}
		mask.setX(x);
		mask.setY(y);

		// Two columns, top to bottom.
		if (category == null) {
			// Category view: the header is followed by the category buttons in two columns.
			font.drawString(x + 95, y + 8, "$CYA1" + Text.getText("playRightPanel.header.categories"), Text.FontType.HEADER, 1, true);
			int top = y + 36;
			int i = 0;
			for (GUIPanelPage c : CATEGORIES.keySet()) {
				// Reaching the first tiles category either ends the grid, outside the sandbox, or
				// starts a second grid under a header of its own.
				if (c == GUIPanelPage.RIGHT_CATEGORY_TILES_1) {
					if (Game.getCS().getGameMode() != GameMode.SANDBOX) {
						break;
					}
					// Moves the top below the rows already drawn. (i + 1) / 2 rounds the button
					// count up to whole rows: 4 categories give 2 rows, so top grows by 160, plus
					// 30 for the header, which is drawn 24 px above the new top.
					top += (i + 1) / 2 * 80 + 30;
					font.drawString(x + 95, top - 24, "$CYA1" + Text.getText("playRightPanel.header." + GUIPanelPage.RIGHT_CATEGORY_SANDBOX_TOOLS), Text.FontType.HEADER, 1, true);
					// The sandbox grid starts again at column 0, row 0 of the new top.
					i = 0;
				}
				categoryButtons.get(c).render(g, mouse, x + (i % 2) * 95, top + (i / 2) * 80, false, debug);
				i++;
			}
			// In the category view, no page, arrows or back button are drawn.
			return;
		}

		pageLeft.render(g, mouse, x + 6, y + 6, false, debug);
		// The header key is the one stored for this page by addPage; every spawning page uses the
		// spawning category's own key.
		font.drawString(x + 95, y + 8, "$CYA1" + Text.getText("playRightPanel.header." + headers.get(category).get(page)), Text.FontType.HEADER, 1, true);
		pageRight.render(g, mouse, x + 160, y + 6, false, debug);

		// Worked out once per frame and compared by name with each button on the page.
		String selected = getSelectedEntry();
		ArrayList<GUIPanelButton> entries = pages.get(category).get(page);
		for (int i = 0; i < entries.size(); i++) {
			GUIPanelButton b = entries.get(i);
			if (b.getButtonName().equals(selected)) {
				b.select();
			} else {
				b.deselect();
			}
			b.render(g, mouse, x + (i % 2) * 95, y + 36 + (i / 2) * 80, false, debug);
		}
		// Back sits near the bottom of the 530 px column, centred under the grid.
		back.render(g, mouse, x + 81, y + 446, false, debug);
	}

	/**
	 * The name of the entry that stands for the play state's tool, or null.
	 */
	private String getSelectedEntry() {
		// Each mode is mapped to the name its entry got in the constructor. An enum's string form
		// is its name, so "object" plus the type matches the tile set buttons.
		switch (guiData.getInterfaceMode()) {
			case OBJECT:
			case WALL:
				return "object" + guiData.getPlacementObjectType();
			case BRUSH:
				return "object" + guiData.getPlacementTerrainType();
			// Road work and road placement build the name from road types. They select an entry
			// only when the road type's name equals a tile set's name.
			case ASSIGN_ROAD_WORK:
				return "object" + guiData.getInterfaceModeRoadType();
			case PLACE_ROAD:
				return "object" + guiData.getPlacementRoadType();
			case ASSIGN_DISMANTLE_ROAD_WORK:
				return "dismantleRoadWork";
			case ASSIGN_DIG_WORK:
				return "digWork";
			case SPAWN_MOB:
				return "spawnMob" + guiData.getInterfaceModeMobType();
			case SPAWN_RESOURCE:
				return "spawnResource" + guiData.getInterfaceModeResourceType();
			// Any other mode selects nothing, since equals against null is false for every button.
			default:
				return null;
		}
	}

	/**
	 * Opens a category on its first page; null goes back to the categories.
	 */
	public void setCategory(GUIPanelPage c) {
		// A non-null argument must be a key of CATEGORIES, or render and the page setters find no
		// pages for it.
		category = c;
		page = 0;
	}

	public void setPageLeft() {
		// This is the reverse wrap of setPageRight; adding the page count first keeps the index
		// non-negative. A category must be open.
		page = (page + pages.get(category).size() - 1) % pages.get(category).size();
	}

	public void setPageRight() {
		// With a single page, as in the roads category, both arrows leave page at 0.
		page = (page + 1) % pages.get(category).size();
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
