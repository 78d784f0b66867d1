package rtr.gui.states.playstate;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.SoundModule.SoundType;
import rtr.font.Text;
import rtr.gui.GUIEnums;
import rtr.gui.GUIEnums.GUIPanelPage;
import rtr.gui.buttons.GUIButtonPage;
import rtr.gui.buttons.GUIPanelButton;
import rtr.gui.states.PlayStateGUIController;
import rtr.gui.states.PlayStateGUIData;
import rtr.gui.states.PlayStateGUIPanelBase;
import rtr.map.MapTilesLoader.TileSet;
import rtr.map.MapTilesLoader.TileSetType;
import rtr.objects.ObjectBase.ObjectSubType;
import rtr.road.RoadModule.RoadType;
import rtr.system.Game;
import rtr.system.ScaleControl;
import rtr.system.gamemodetemplates.GameModeTemplateBase.GameMode;

/**
 * The right play-state panel: a 190 x 530 column of build pages, one page of buildings, walls or
 * roads at a time, with arrows to step between the pages. Every entry is a button named "object"
 * plus its tile set, which the right object description panel reads to describe the entry under
 * the mouse. The panel handles its own clicks: a building or wall starts placing it, a road starts
 * assigning road work.
 */
public class RightPanel extends PlayStateGUIPanelBase {

	/**
	 * The build pages in the order the arrows step through them. The map editor's right panel
	 * shows the same pages.
	 */
	public static final LinkedHashMap<GUIPanelPage, TileSet[]> BUILD_PAGES = new LinkedHashMap<GUIPanelPage, TileSet[]>();
	static {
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
		BUILD_PAGES.put(GUIPanelPage.RIGHT_ROADS_1, new TileSet[] {TileSet.PATH, TileSet.LOG_PATH, TileSet.COBBLE_AND_LOG_PATH, TileSet.COBBLE_AND_BOARD_ROAD, TileSet.CUT_STONE_AND_BOARD_ROAD});
	}

	private Rectangle mask;
	private ArrayList<GUIPanelPage> pages = new ArrayList<GUIPanelPage>(BUILD_PAGES.keySet());
	private GUIPanelPage panelPage = pages.get(0);
	private EnumMap<TileSet, GUIPanelButton> entries = new EnumMap<TileSet, GUIPanelButton>(TileSet.class);
	private GUIButtonPage pageLeft;
	private GUIButtonPage pageRight;
	/** The left button's state at the last update, so a press counts once. */
	private boolean mouseDown;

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

		for (TileSet[] page : BUILD_PAGES.values()) {
			for (TileSet t : page) {
				GUIPanelButton b = new GUIPanelButton("object" + t, 0, t.getTileSetTemplate().getName());
				entries.put(t, b);
				guiButtons.add(b);
			}
		}
	}

	public void render(boolean debug) throws SlickException {
		// Mirrors the left panel on the right edge, leaving 46 px left of it for the panels that
		// open beside it.
		x = ScaleControl.getInterfaceWidth() - 196;
		y = ScaleControl.getInterfaceCenterY() - 265;
		if (y < 134) {
			y = 134;
		}
		mask.setX(x);
		mask.setY(y);

		pageLeft.render(g, mouse, x + 6, y + 6, false, debug);
		font.drawString(x + 95, y + 8, "$CYA1" + Text.getText("playRightPanel.header." + panelPage), Text.FontType.HEADER, 1, true);
		pageRight.render(g, mouse, x + 160, y + 6, false, debug);

		// Two columns, top to bottom.
		TileSet[] page = BUILD_PAGES.get(panelPage);
		for (int i = 0; i < page.length; i++) {
			GUIPanelButton b = entries.get(page[i]);
			if (isPlacing(page[i])) {
				b.select();
			} else {
				b.deselect();
			}
			b.render(g, mouse, x + (i % 2) * 95, y + 36 + (i / 2) * 80, false, debug);
		}
	}

	private boolean isPlacing(TileSet t) {
		if (t.getTileSetTemplate().getType() == TileSetType.ROAD) {
			return guiData.getInterfaceMode() == GUIEnums.InterfaceMode.ASSIGN_ROAD_WORK && guiData.getInterfaceModeRoadType() == RoadType.valueOf(t.toString());
		}
		return (guiData.getInterfaceMode() == GUIEnums.InterfaceMode.OBJECT || guiData.getInterfaceMode() == GUIEnums.InterfaceMode.WALL) && guiData.getPlacementObjectType() == t;
	}

	/**
	 * Takes a new left press on one of the buttons drawn last frame.
	 */
	@Override
	public void update() throws SlickException {
		boolean down = gc.getInput().isMouseButtonDown(Input.MOUSE_LEFT_BUTTON);
		String button = getIntersects();
		if (down && !mouseDown && button != null) {
			pressed(button);
		}
		mouseDown = down;
	}

	private void pressed(String button) throws SlickException {
		if (button.equals("pageLeft")) {
			panelPage = pages.get((pages.indexOf(panelPage) + pages.size() - 1) % pages.size());
		} else if (button.equals("pageRight")) {
			panelPage = pages.get((pages.indexOf(panelPage) + 1) % pages.size());
		} else {
			TileSet t = TileSet.valueOf(button.substring("object".length()));
			if (t.getTileSetTemplate().getType() == TileSetType.ROAD) {
				guiData.setInterfaceModeRoad(GUIEnums.InterfaceMode.ASSIGN_ROAD_WORK, RoadType.valueOf(t.toString()));
			} else if (Game.getCS().getGameMode() == GameMode.SANDBOX) {
				// Sandbox buildings stand at once, elsewhere they are built by the workers.
				guiData.setPlacementObject(t, ObjectSubType.BUILT, ObjectSubType.BUILT);
			} else {
				guiData.setPlacementObject(t, ObjectSubType.CONSTRUCTION, ObjectSubType.BUILT);
			}
		}
		sound.playSound(SoundType.BUTTON_CLICK);
	}

	@Override
	public int getCenterX() {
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
