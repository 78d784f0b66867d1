/*
 * Draws the play-state overlay on the map each frame. It shows selection corners and info boxes
 * for the selected and hovered object or mob, brush footprints, placement outlines or slot-limit
 * messages, road-work squares, and the map-drag lock icon. A separate pass, renderToolTip, draws
 * hints near the cursor. Drawing switches between world scale and interface scale by resetting the
 * Graphics transform, and each helper leaves interface scale set, so callers restore world scale
 * afterwards. Two pieces of state carry over between calls: selectionColor, and the stillness
 * ticker with the last mouse position that renderToolTip uses.
 */
package rtr.gui.states.playstate;

import java.util.ArrayList;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import r2d.image.SpriteSheet;

import rtr.DataModule;
import rtr.ImageLoader;
import rtr.ModuleBase.ModuleType;
import rtr.SettingsParser;
import rtr.font.FontModule;
import rtr.font.Text;
import rtr.font.Text.FontType;
import rtr.gui.GUIEnums;
import rtr.gui.GUIEnums.InterfaceMode;
import rtr.gui.buttons.GUIToolTipOverlay;
import rtr.gui.buttons.GUIToolTipOverlay.ToolTipPosition;
import rtr.gui.states.BrushLoader;
import rtr.gui.states.BrushLoader.BrushType;
import rtr.gui.states.PlayStateGUIController;
import rtr.gui.states.PlayStateGUIData;
import rtr.gui.states.PlayStateGUIPanelBase;
import rtr.influence.InfluenceModule;
import rtr.influence.SpellBase.SpellType;
import rtr.map.MapModule;
import rtr.map.MapTilesLoader.TileSet;
import rtr.map.MapTilesLoader.TileSetType;
import rtr.mobs.MobBase;
import rtr.mobs.MobBase.MobGroup;
import rtr.mobs.MobModule;
import rtr.mobs.jobs.MobJobBase.MobJobType;
import rtr.mobs.jobs.MobJobModule;
import rtr.objects.ObjectBase;
import rtr.objects.ObjectBase.ObjectSubType;
import rtr.objects.ObjectModule;
import rtr.objects.objectflags.ObjectFlags;
import rtr.objects.rangebuilder.RangeBuilder.RangeMapLayer;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule;
import rtr.resources.ResourceModule.ResourceType;
import rtr.road.RoadModule;
import rtr.states.StateBase;
import rtr.system.Game;
import rtr.system.ScaleControl;
import rtr.system.gamemodetemplates.GameModeTemplateBase;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/* 
 * A substate of play which draws the mouse selectors and decals onto the map.
 */

public class Overlay extends PlayStateGUIPanelBase {
	/**
	 * Module references are read from StateBase during field initialisation, before the
	 * constructor body runs, so the modules must already be registered when an Overlay is built.
	 */
	private MapModule map = (MapModule) StateBase.getModule(ModuleType.MAP);
	private ResourceModule resource = (ResourceModule) StateBase.getModule(ModuleType.RESOURCE);
	private ObjectModule object = (ObjectModule) StateBase.getModule(ModuleType.OBJECT);
	private FontModule font = (FontModule) StateBase.getModule(ModuleType.FONT);
	private MobModule mob = (MobModule) StateBase.getModule(ModuleType.MOB);
	private MobJobModule mobJob = (MobJobModule) StateBase.getModule(ModuleType.MOB_JOB);
	private DataModule data = (DataModule) StateBase.getModule(ModuleType.DATA);
	private RoadModule road = (RoadModule) StateBase.getModule(ModuleType.ROAD);
	private InfluenceModule influence = (InfluenceModule) StateBase.getModule(ModuleType.INFLUENCE);

	/**
	 * Icon drawn centred on the point where a map drag began.
	 */
	private Image mouseLock;
	
	/**
	 * Both sheets are cut into 16x16 cells, the same 16-pixel tile size used for every
	 * tile-to-pixel conversion in this class.
	 */
	private SpriteSheet selectionEdges;
	private SpriteSheet brushDots;
	private Image brushDot;
	private Image brushDotAccent;
	private Image selectionTopLeft;
	private Image selectionTopRight;
	private Image selectionBottomLeft;
	private Image selectionBottomRight;
	private Image roadPlacementSquare;
	private GUIToolTipOverlay toolTip;
	/**
	 * Counts calls in which the mouse stayed still; it is capped near 30, and the hover
	 * description appears only above 25.
	 */
	private int toolTipTicker;
	
	private float mouseX; // Current mouse movement as of last update
	private float mouseY;
	/**
	 * The mouse position for the current renderToolTip call, compared against mouseX/mouseY from
	 * the previous call.
	 */
	private float mouseNewX;
	private float mouseNewY;
	/**
	 * Shared colour: the mob overlay and the occupant loop overwrite it, and the spawn outline in
	 * render reuses whatever value was set last, which is white until a mob has been drawn.
	 */
	private Color selectionColor = Color.white;

	/**
	 * Loaded during field initialisation; the constructor loads the same image again into
	 * roadPlacementSquare.
	 */
	private Image mobSelect = ImageLoader.getImage("res/GUI/mobSelect.png");
	private Image iconPregnant;
	private Image iconMate;
	private Image iconHome;
	private Image iconWorkers;
	private Image iconLevel;
	private Image iconAge;
	private Image iconHealth;

	/**
	 * Loads every icon and cuts the sprite sheets once. The corner sprites follow the sheet's 2x2
	 * layout: (0,0) top-left, (1,0) top-right, (0,1) bottom-left, (1,1) bottom-right.
	 */
	public Overlay(PlayStateGUIController controller, PlayStateGUIData guiData, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException {
		super(controller, guiData, g, gc, mouse);
		
		roadPlacementSquare = ImageLoader.getImage("res/GUI/mobSelect.png");
		iconPregnant = ImageLoader.getImage("res/GUI/icon/iconPregnant.png");
		iconMate = ImageLoader.getImage("res/GUI/icon/iconMate.png");
		iconHome = ImageLoader.getImage("res/GUI/icon/iconHome.png");
		iconWorkers = ImageLoader.getImage("res/GUI/icon/iconWorkers.png");
		iconLevel = ImageLoader.getImage("res/GUI/icon/iconLevel.png");
		iconAge = ImageLoader.getImage("res/GUI/icon/iconAge.png");
		iconHealth = ImageLoader.getImage("res/GUI/icon/iconHitPoints.png");

		mouseLock = ImageLoader.getImage("res/GUI/mouseLock.png");
		
		brushDots = new SpriteSheet(ImageLoader.getImage("res/GUI/brushDots.png"), 16, 16);
		// Column 0 holds the normal brush dot and column 1 holds the accent dot.
		brushDot = brushDots.getSprite(0, 0);
		brushDotAccent = brushDots.getSprite(1, 0);
		
		selectionEdges = new SpriteSheet(ImageLoader.getImage("res/GUI/selectionEdges.png"), 16, 16);
		selectionTopRight = selectionEdges.getSprite(1, 0);
		selectionTopLeft = selectionEdges.getSprite(0, 0);
		selectionBottomRight = selectionEdges.getSprite(1, 1);
		selectionBottomLeft = selectionEdges.getSprite(0, 1);
		
		toolTip = new GUIToolTipOverlay();
	}

	/**
	 * Draws in a fixed order: selected object, selected mob, hovered mob, hovered object, brush,
	 * placement or road markers, then the lock icon. Later items appear on top, and the method
	 * returns with interface scale set.
	 */
	public void render(boolean debug) throws SlickException {
		// Retrieve generic data
		int tileX = Game.getCS().getMouseTileX();
		int tileY = Game.getCS().getMouseTileY();
		// The position where the current mouse press started; it is used only to centre the drag
		// lock icon.
		float mouseXPressed = Game.getCS().getMouseXPressed();
		float mouseYPressed = Game.getCS().getMouseYPressed();
		GUIEnums.InterfaceMode interfaceMode = controller.getGUIData().getInterfaceMode();
		MobBase mouseOverMob = mob.getMobAt(mouse, false);
		ObjectBase mouseOverObject = object.getObjectAt(mouse);

		MobBase selectedMob = controller.getGUIData().getSelectedMob();
		ObjectBase selectedObject = controller.getGUIData().getSelectedObject();

		// Drop the selection if the object no longer exists
		if (!object.objectExists(selectedObject)) {
			selectedObject = null;
		}
		
		// Display the overlay of the selected object
		if (selectedObject != null && !selectedObject.getObjectFlags().canNotSelect()) {
			displayObjectOverlay(selectedObject, g, debug);
			// While an object is selected, the grab bar is drawn for whatever the mouse is over,
			// including the selected object itself.
			if (mouseOverObject != null) {
				displayResourceGrabBar(mouseOverObject, g, debug);
			}
		}

		// Drop the selection if the mob no longer exists
		if (!mob.getMobArray().contains(selectedMob)) {
			selectedMob = null;
		}
		
		if (selectedMob != null && !selectedMob.getNoSelect() && selectedMob.isAvailable()) {
			displayMobOverlay(selectedMob, g, debug);
		}
		
		// displayMobOverlay returns in interface scale, and the steps that follow draw in world
		// coordinates, so world scale is set here whether or not a mob overlay was drawn.
		g.resetTransform();
		g.scale(ScaleControl.getWorldScale(), ScaleControl.getWorldScale());
		
		//Second layer for display
		if (mouseOverMob != null && !mouseOverMob.getNoSelect() && mouseOverMob != selectedMob) {
			displayMobOverlay(mouseOverMob, g, debug);
			g.resetTransform();
			g.scale(ScaleControl.getWorldScale(), ScaleControl.getWorldScale());
		}
		
		// Wall tilesets and unselectable objects never get a hover overlay.
		if (mouseOverObject != null && mouseOverObject.getObjectFlags().getBaseType().getTileSetTemplate().getType() != TileSetType.WALL && !mouseOverObject.getObjectFlags().canNotSelect() && mouseOverObject != selectedObject) {
			displayObjectOverlay(mouseOverObject, g, debug);
			displayResourceGrabBar(mouseOverObject, g, debug);
			g.resetTransform();
			g.scale(ScaleControl.getWorldScale(), ScaleControl.getWorldScale());
		}
		
		BrushLoader brushLoader = controller.getBrushLoader();
		
		// If the user is in some sort of brush modes, then draw an overlay of their brush.
		if (interfaceMode == InterfaceMode.BRUSH || interfaceMode == InterfaceMode.ERASE || interfaceMode == InterfaceMode.PATCH || interfaceMode == InterfaceMode.HOLE) {
			
			int brushSize = brushLoader.getBrushSize();
			BrushType brushType = brushLoader.getBrushType();
			
			// Both dots are cells of the brushDots sheet, so the accent dots are drawn with
			// drawEmbedded inside this same startUse/endUse block.
			brushDot.startUse();
			
			// The accent brush is drawn before the main brush, so normal dots cover accent dots
			// wherever both are marked.
			if (map.getAccentMode() && interfaceMode == InterfaceMode.BRUSH) {
				byte[][] currentAccentBrush = brushLoader.getAccentBrush(brushSize, brushType);
				
				for (int x = 0; x < currentAccentBrush.length; x++) {
					for (int y = 0; y < currentAccentBrush[x].length; y++) {
						// Only cells holding 2 are drawn; every other value is skipped.
						if (currentAccentBrush[x][y] == 2) {
							// The brush is centred on the mouse tile using integer division.
							// Example: 5 cells wide, tileX 10, mapX -32, x 0 gives 0 + 160 -
							// (5/2)*16 - 32 = 96, which is two tiles left of the mouse tile. For
							// even widths, the mouse tile is the cell just right of the middle.
							int brushX = (int)(x * 16 + (tileX * 16) - (currentAccentBrush.length / 2 * 16) + (map.getMapX()));
							int brushY = (int)(y * 16 + (tileY * 16) - (currentAccentBrush[x].length / 2 * 16) + (map.getMapY()));
							brushDotAccent.drawEmbedded(brushX, brushY);
						}
					}
				}
			}
			
			byte[][] currentBrush = brushLoader.getBrush(brushSize, brushType);
			
			for (int x = 0; x < currentBrush.length; x++) {
				for (int y = 0; y < currentBrush[x].length; y++) {
					if (currentBrush[x][y] == 2) {
						int brushX = (int)(x * 16 + (tileX * 16) - (currentBrush.length / 2 * 16) + (map.getMapX()));
						int brushY = (int)(y * 16 + (tileY * 16) - (currentBrush[x].length / 2 * 16) + (map.getMapY()));
						brushDot.drawEmbedded(brushX, brushY);
					}
				}
			}
			
			brushDot.endUse();
		}
		
		// Work-assignment modes show the same brush footprint without the accent layer.
		if (interfaceMode == InterfaceMode.ASSIGN_HARVEST_WORK || interfaceMode == InterfaceMode.ASSIGN_CLEAR_WORK || interfaceMode == InterfaceMode.ASSIGN_DIG_WORK) {
			
			int brushSize = brushLoader.getBrushSize();
			BrushType brushType = brushLoader.getBrushType();
			
			brushDot.startUse();
			
			byte[][] currentBrush = brushLoader.getBrush(brushSize, brushType);
			
			for (int x = 0; x < currentBrush.length; x++) {
				for (int y = 0; y < currentBrush[x].length; y++) {
					if (currentBrush[x][y] == 2) {
						int brushX = (int)(x * 16 + (tileX * 16) - (currentBrush.length / 2 * 16) + (map.getMapX()));
						int brushY = (int)(y * 16 + (tileY * 16) - (currentBrush[x].length / 2 * 16) + (map.getMapY()));
						brushDot.drawEmbedded(brushX, brushY);
					}
				}
			}
			
			brushDot.endUse();
		}

		// When the user is placing objects, then show an outline of the object they are about to place.
		TileSet selectedObjectType = controller.getGUIData().getPlacementObjectType();
		ObjectSubType objectSubTypeDisplayed = controller.getGUIData().getPlacementObjectSubTypeDisplayed();
		if (interfaceMode == InterfaceMode.OBJECT) {
			// Error checking: if the player is out of buildings or ancillary objects
			// then show new error message. Otherwise, show the build outline.
			if ((((selectedObjectType == TileSet.ANCILLARY) && (object.canBuildNewAncillary())) || ((selectedObjectType != TileSet.ANCILLARY) && (object.canBuildNewBuilding()))) || ((selectedObjectType == TileSet.CASTLE_1))) {
				data.renderObjectOutline(tileX, tileY, g, selectedObjectType, objectSubTypeDisplayed, false);
			}
			else {
				// Exit the game world and display error text
				g.resetTransform();
				g.scale(ScaleControl.getInterfaceScale(), ScaleControl.getInterfaceScale());

				float x = Game.getCS().getMouseX();
				float y = Game.getCS().getMouseY();

				// Run a quick check for the current castle
				ObjectBase castle = object.getFirstBaseTypeFound(TileSet.CASTLE_1);
				
				// Object is an ancillary
				if (selectedObjectType == TileSet.ANCILLARY) {
					// First check if there is no present castle
					if (castle == null) {
						font.drawString(x, y - 60, Text.getText("playOverlay.slots.outOfAncillarySlotsNoCamp"), FontType.BODY, 2, true);
					}
					else if (castle.getObjectFlags().canUpgrade()){
						// Check if the current castle can be upgraded
						Text.setVariableText("castleName", castle.getObjectFlags().getName());
						font.drawString(x, y - 60, Text.getText("playOverlay.slots.outOfAncillarySlotsUpgrade"), FontType.BODY, 2, true);
					}
					else {
						font.drawString(x, y - 60, Text.getText("playOverlay.slots.outOfAncillarySlots"), FontType.BODY, 2, true);
					}
				}
				else {
					// Check if there is a castle
					if (castle == null) {
						font.drawString(x, y - 60, Text.getText("playOverlay.slots.outOfBuildingSlotsNoCamp"), FontType.BODY, 2, true);
					}
					else if (castle.getObjectFlags().canUpgrade()){
						// Check if the current castle can be upgraded
						Text.setVariableText("castleName", castle.getObjectFlags().getName());
						font.drawString(x, y - 60, Text.getText("playOverlay.slots.outOfBuildingSlotsUpgrade"), FontType.BODY, 2, true);
					}
					else {
						font.drawString(x, y - 60, Text.getText("playOverlay.slots.outOfBuildingSlots"), FontType.BODY, 2, true);
					}
				}
				
				// Reset and continue on.
				g.resetTransform();
   				g.scale(ScaleControl.getWorldScale(), ScaleControl.getWorldScale());
			}
		}
		if (interfaceMode == InterfaceMode.WALL) {
			data.renderWallOutline(tileX, tileY, g, selectedObjectType, true);
		}
		if (interfaceMode == InterfaceMode.PLACE_ROAD) {
			// Marks the single tile under the cursor, in screen pixels that include the map scroll
			// offset.
			roadPlacementSquare.draw(map.getMapX() + tileX * 16, map.getMapY() + tileY * 16);
		}
		
		// Spawning a mob outline
		if (interfaceMode == InterfaceMode.SPAWN_MOB || interfaceMode == InterfaceMode.SPAWN_RESOURCE) {
			// Tinted with the shared selectionColor, so its colour follows the last mob overlay
			// drawn.
			mobSelect.draw(map.getMapX() + tileX * 16, map.getMapY() + tileY * 16, selectionColor);
		}
		
		if (interfaceMode == InterfaceMode.ASSIGN_ROAD_WORK || interfaceMode == InterfaceMode.ASSIGN_DISMANTLE_ROAD_WORK) {
			float x = map.getMapX() + tileX * 16;
			float y = map.getMapY() + tileY * 16;
			
			// Only draw within the usable map
			if (!Utilities.isOutOfBoundsOfUsableMap(tileX, tileY)) {
				// While the accent key is held, every connected road tile is marked, but only
				// tiles whose range-and-desirability value is above zero.
				if (StateBase.getInput().isKeyDown(SettingsParser.getKeyAccentModeToggle())) {
					ArrayList<OrderedPair> allConnectedRoadsTest = road.getConnectedRoadCoordinates(tileX, tileY);
					
					for (OrderedPair o : allConnectedRoadsTest) {
						if (object.getRangeMap(RangeMapLayer.RANGE_AND_DISIRABILITY)[o.getX()][o.getY()] > 0) {
							float thisX = map.getMapX() + o.getX() * 16;
							float thisY = map.getMapY() + o.getY() * 16;
							roadPlacementSquare.draw(thisX, thisY);
						}
					}
				}
				else {
					roadPlacementSquare.draw(x, y);
				}
			}
		}

		// The lock icon uses interface-scale mouse coordinates, and the method returns in this
		// scale.
		g.resetTransform();
		g.scale(ScaleControl.getInterfaceScale(), ScaleControl.getInterfaceScale());

		// Show the mouse lock icon where the map drag started
		if (Game.getCS().isMapMoving()){
			mouseLock.drawCentered(mouseXPressed, mouseYPressed);
		}
	}
	
	/**
	 * Show tool tips near the cursor when the player is in certain GUI modes.
	 * @param debug
	 * @throws SlickException
	 */
	public void renderToolTip(boolean debug) throws SlickException {
		// Only show tool tips if no other boxes are being shown.
		// Otherwise, it just gets annoying...
		if (controller.intersectsAnyGUIMask() || help.getIntersectingTip(Game.getCS().getMouseRectangle()) != null) {
			return;
		}
		
		// Render the tool tip
		g.resetTransform();
		g.scale(ScaleControl.getInterfaceScale(), ScaleControl.getInterfaceScale());
		
		// Retrieve generic data
		int tileX = Game.getCS().getMouseTileX();
		int tileY = Game.getCS().getMouseTileY();
		
		mouseNewX = mouse.getX();
		mouseNewY = mouse.getY();
		
		// Example: starting from 0, after 26 still calls the ticker reaches 26 and the hover tip
		// shows. While still at the cap, it alternates between 30 and 29, because at 30 the first
		// test fails and the decrement applies. After that, four or five moving calls bring it to
		// 25, which hides the tip.
		if (mouseNewX == mouseX && mouseNewY == mouseY && toolTipTicker < 30) {
			toolTipTicker = toolTipTicker + 1;
		}
		else if (toolTipTicker > 0){
			toolTipTicker = toolTipTicker - 1;
		}
		
		GUIEnums.InterfaceMode interfaceMode = controller.getGUIData().getInterfaceMode();
		GameModeTemplateBase.GameMode gameMode = Game.getCS().getGameMode();

		// No tool tips while the GUI is hidden
		if (!controller.isHideGUI()) {
			boolean otherTooltipsShown = false;
			
			// Retrieve the key bindings for some of the more common options
			String accentKey = SettingsParser.getKeyAccentModeToggleName().toUpperCase();
			String unassignKey = SettingsParser.getKeyUnassignName().toUpperCase();
			String cancelKey = SettingsParser.getKeyCancelName().toUpperCase();
			
			// Every mode other than SELECT shows the cancel hint, centred horizontally at a fixed
			// height of 180.
			if (interfaceMode != InterfaceMode.SELECT) {
				Text.setVariableText("shortcutKey", cancelKey);				
				font.drawString(ScaleControl.getInterfaceWidth() / 2, 180, Text.getText("playOverlay.general.cancelAction"), FontType.BODY, 2, true);	
			}
			
			// Only for tiles within the usable map
			if (!Utilities.isOutOfBoundsOfUsableMap(tileX, tileY)) {
				// Dig work is not in this list, so it gets no unassign hint.
				if (interfaceMode == InterfaceMode.ASSIGN_HARVEST_WORK || interfaceMode == InterfaceMode.ASSIGN_CLEAR_WORK || interfaceMode == InterfaceMode.ASSIGN_ROAD_WORK || interfaceMode == InterfaceMode.ASSIGN_DISMANTLE_ROAD_WORK) {

					Text.setVariableText("shortcutKey", unassignKey);
					// The vertical offsets stack the hints under the cursor: the unassign hint at
					// 25 and the select-all-connected hint at 50.
					toolTip.renderToolTip(g, mouse, ToolTipPosition.RIGHT, 0, 25, Text.getText("playOverlay.general.unassignWork"), null, debug);
					
					if (interfaceMode == InterfaceMode.ASSIGN_ROAD_WORK || interfaceMode == InterfaceMode.ASSIGN_DISMANTLE_ROAD_WORK) {

						Text.setVariableText("shortcutKey", accentKey);
						toolTip.renderToolTip(g, mouse, ToolTipPosition.RIGHT, 0, 50, Text.getText("playOverlay.general.selectAllConnected"), null, debug);
						
						// With the accent key held, the cost applies to the whole connected road
						// network under the cursor instead of the single tile.
						if (StateBase.getInput().isKeyDown(SettingsParser.getKeyAccentModeToggle())) {
							ArrayList<OrderedPair> allConnectedRoadsTest = road.getConnectedRoadCoordinates(tileX, tileY);
							
							if (interfaceMode == InterfaceMode.ASSIGN_ROAD_WORK) {
								RoadModule.RoadType roadType = controller.getGUIData().getInterfaceModeRoadType();
								map.getMapTileLoader().checkAndloadTileset(roadType.getTemplate().getRoadTileSet().getTileSetTemplate().getTileGID());
								String nextRoadName = roadType.getTemplate().getRoadTileSet().getTileSetTemplate().getName();
		
								// Show the materials that this road takes
								ArrayList<ResourceModule.ResourceType> allRequiredResources = road.getTotalRequiredResource(tileX, tileY, roadType);
								
								// If no connected road is found, only the no-road message is
								// shown.
								if (allConnectedRoadsTest.size() == 0) {
									// Do not display the road cost tooltip when there are no roads selected.
									toolTip.renderToolTip(g, mouse, ToolTipPosition.LEFT, 48, 25, Text.getText("playOverlay.roads.noRoadSelected"), null, debug);
									otherTooltipsShown = true;
								}
								else if (allRequiredResources.size() != 0) {
									// Joins the names with ", " and no trailing separator.
									// Example: Stone then Wood gives "Stone, Wood".
									String resourcesList = "";
									for (int i = 0; i < allRequiredResources.size(); i++) {
										resourcesList = resourcesList + allRequiredResources.get(i).getTemplate().getName();
										
										if (i != allRequiredResources.size() - 1) {
											resourcesList = resourcesList + ", ";
										}
									}

									// Only count the connected roads that are in range
									int amount = 0;
									for (OrderedPair o : allConnectedRoadsTest) {
										if (object.getRangeMap(RangeMapLayer.RANGE_AND_DISIRABILITY)[o.getX()][o.getY()] > 0) {
											amount++;
										}
									}

									// Show the name of the road in addition to the required resources
									Text.setVariableText("amount", amount);
									Text.setVariableText("resourceName", resourcesList);
									toolTip.renderToolTip(g, mouse, ToolTipPosition.LEFT, 48, 25, nextRoadName, Text.getText("playOverlay.roads.roadCost"), debug);
									
									otherTooltipsShown = true;
								}
								else {
									// With no resources required, there are three outcomes: this
									// road type has no next type, the target level is not higher
									// than the road already on the tile, or the upgrade is free.
									if (roadType.getTemplate().getNextRoadType() == null) {
										toolTip.renderToolTip(g, mouse, ToolTipPosition.LEFT, 48, 25, Text.getText("playOverlay.roads.canNotImprove"), null, debug);
									}
									else if (roadType.getTemplate().getRoadLevel() <= road.getRoadType(tileX, tileY).getTemplate().getRoadLevel()) {
										toolTip.renderToolTip(g, mouse, ToolTipPosition.LEFT, 48, 25, Text.getText("playOverlay.roads.sameOrBetter"), null, debug);
									}
									else {
										toolTip.renderToolTip(g, mouse, ToolTipPosition.LEFT, 48, 25, nextRoadName, Text.getText("playOverlay.roads.roadCostFree"), debug);
									}
										
									otherTooltipsShown = true;
								}
							}
						}
						else {
							// Without the accent key only the tile under the cursor counts, so the
							// amount is fixed at "1".
							if (interfaceMode == InterfaceMode.ASSIGN_ROAD_WORK) {
								RoadModule.RoadType roadType = controller.getGUIData().getInterfaceModeRoadType();
								map.getMapTileLoader().checkAndloadTileset(roadType.getTemplate().getRoadTileSet().getTileSetTemplate().getTileGID());
								
								ArrayList<ResourceModule.ResourceType> allRequiredResources = road.getTotalRequiredResource(tileX, tileY, roadType);
								String nextRoadName = roadType.getTemplate().getRoadTileSet().getTileSetTemplate().getName();
								
								if (allRequiredResources.size() != 0) {
									String resourcesList = "";
									
									for (int i = 0; i < allRequiredResources.size(); i++) {
										resourcesList = resourcesList + allRequiredResources.get(i).getTemplate().getName();
										
										if (i != allRequiredResources.size() - 1) {
											resourcesList = resourcesList + ", ";
										}
									}
									
									// Show the name of the road in addition to the required resources
									Text.setVariableText("amount", "1");
									Text.setVariableText("resourceName", resourcesList);
									toolTip.renderToolTip(g, mouse, ToolTipPosition.LEFT, 48, 25, nextRoadName, Text.getText("playOverlay.roads.roadCost"), debug);
									otherTooltipsShown = true;
								}
								else {
									if (roadType.getTemplate().getNextRoadType() == null) {
										toolTip.renderToolTip(g, mouse, ToolTipPosition.LEFT, 48, 25, Text.getText("playOverlay.roads.canNotImprove"), null, debug);
									}
									else if (roadType.getTemplate().getRoadLevel() <= road.getRoadType(tileX, tileY).getTemplate().getRoadLevel()) {
										toolTip.renderToolTip(g, mouse, ToolTipPosition.LEFT, 48, 25, Text.getText("playOverlay.roads.sameOrBetter"), null, debug);
									}
									else {
										toolTip.renderToolTip(g, mouse, ToolTipPosition.LEFT, 48, 25, nextRoadName, Text.getText("playOverlay.roads.roadCostFree"), debug);
									}
									
									otherTooltipsShown = true;
								}
							}
						}
					}
				}
				
				// The hover description needs more than 25 still calls and no road tooltip already
				// shown.
				if (toolTipTicker > 25 && !otherTooltipsShown) {
					// A resource lying on the ground takes precedence over the map tile
					// description.
					ResourceType r = resource.getResourceTypeOnGround(tileX, tileY);
				
					if (r == null) {
						int tileID = 0;
						
						// Hard loop because there are 12 layers to check.
						for (int l = 11; l >= 0; l--) {
							tileID = map.getTileId(tileX, tileY, l);
							
							if (tileID != 0) {
								break;
							}
						}
						
						// When all layers are empty at this spot, no description is shown.
						if (tileID != 0) {
							toolTip.renderToolTip(g, mouse, ToolTipPosition.RIGHT, map.getMapTileLoader().getTileName(tileID), map.getMapTileLoader().getTileDescription(tileID), debug);						
						}
					}
					else {
						toolTip.renderToolTip(g, mouse, ToolTipPosition.RIGHT, r.getTemplate().getName(), r.getTemplate().getDescription(), debug);
					}
				}
			}
				
			// A list of game modes that have tool tips
			if (gameMode == GameModeTemplateBase.GameMode.SANDBOX) {
				if (interfaceMode == InterfaceMode.DISMANTLE) {
					
					Text.setVariableText("shortcutKey", accentKey);
					toolTip.renderToolTip(g, mouse, ToolTipPosition.RIGHT, 0, 25, Text.getText("playOverlay.general.deleteObjects"), null, debug);
				}
				else if (interfaceMode == InterfaceMode.INFLUENCE) {
					Text.setVariableText("shortcutKey", accentKey);
					toolTip.renderToolTip(g, mouse, ToolTipPosition.RIGHT, 0, 25, Text.getText("playOverlay.general.castFree"), null, debug);

				}
			}
		}
		
		// Finishing step for the algorithm
		mouseX = mouse.getX();
		mouseY = mouse.getY();
		
		// Restore states for the tool tips
		g.resetTransform();
		g.scale(ScaleControl.getInterfaceScale(), ScaleControl.getInterfaceScale());
	}

	/**
	 * Draws the path, the coloured selector and the mob in world scale, then an info box above the
	 * mob in interface scale. It returns with interface scale set and overwrites the shared
	 * selectionColor.
	 */
	private void displayMobOverlay(MobBase m, Graphics g, boolean debug) throws SlickException  {
		// Mob action box
		g.resetTransform();
		g.scale(ScaleControl.getWorldScale(), ScaleControl.getWorldScale());
		
		mob.renderMobPath(m);
		if (m.getMobGroup() == MobGroup.VILLAGER) {
			selectionColor = Color.green;
		}
		else if (m.getMobGroup() == MobGroup.MONSTER) {
			selectionColor = Color.red;
		}
		else if (m.getMobGroup() == MobGroup.GOLEM || m.getMobGroup() == MobGroup.ANIMAL || m.getMobGroup() == MobGroup.DOMESTICATED_ANIMAL) {
			selectionColor = Color.yellow;
		}
		else if (m.getMobGroup() == MobGroup.CHARMED_MONSTER) {
			selectionColor = Color.orange;
		}
		else {
			selectionColor = Color.white;
		}
		mobSelect.draw(m.getMobX() + map.getMapX(), m.getMobY() + map.getMapY(), selectionColor);
		m.render(g, true);

		g.resetTransform();
		g.scale(ScaleControl.getInterfaceScale(), ScaleControl.getInterfaceScale());
		
		int nameLength = Text.getWidth(m.getFormattedName(false), FontType.BODY, 1);
		// The box needs 70 units plus 20 for each status icon. The name width is raised in steps
		// of 10 until it reaches that minimum. Example: name width 43 with home and mate gives a
		// minimum of 110, so the width grows to 113.
		int lengthMinimum = 70;
		if (m.getAssignedHome() != -1) {
			lengthMinimum += 20;
		}
		if (m.getMate() != null) {
			lengthMinimum += 20;
		}
		if (m.isPregnant()) {
			lengthMinimum += 20;
		}

		// Make sure that we have pretty icons...
		while (nameLength < lengthMinimum) {
			nameLength += 10;
		}
		// Width of the "hp/max" text, used to fit the health row and the box.
		int HPLength = Text.getWidth(m.getHitPoints() + "/" + m.getHitPointsMax(), FontType.BODY, 1);

		// World pixel position is converted to interface units with the scaling difference, then
		// offset so the box sits above the mob.
		float positionX = (m.getMobX() + map.getMapX()) * ScaleControl.getScalingDifference() + 2;
		float positionY = (m.getMobY() + map.getMapY()) * ScaleControl.getScalingDifference() - 60;

		g.setColor(new Color(0, 0, 0, 200));
		// If the name is wider than the health row (text plus the 20-unit icon), the box is sized
		// from the name. Otherwise it is anchored on the right edge so the health row fits.
		// Example: name 100 and HP 50 gives a box 108 wide, starting 4 units left.
		if (nameLength > (HPLength + 20)) {
			g.fillRect(positionX - 4, positionY - 1, nameLength + 8, 51);
		}
		else {
			g.fillRect(positionX + nameLength - HPLength - 22, positionY, HPLength + 28, 51);
		}
		
		// Top row shows level and age at fixed offsets from the box's left edge.
		iconLevel.draw(positionX - 4, positionY);
		font.drawString(positionX + 14, positionY, m.getLevel() + "", FontType.BODY, 1);
		iconAge.draw(positionX + 28, positionY);
		font.drawString(positionX + 46, positionY, m.getAge() + "", FontType.BODY, 1);
		
		// Status icons are placed right to left from the right edge of the padded name width, at
		// -16, -32 and -48, in the order home, mate, pregnant.
		int iconPositionX = -16; // Prefill by 16 units or one icon length
		if (m.getAssignedHome() != -1) {
			iconHome.draw(positionX + nameLength + iconPositionX, positionY);
			iconPositionX = iconPositionX - 16;
		}
		
		if (m.getMate() != null) {
			iconMate.draw(positionX + nameLength + iconPositionX, positionY);
			iconPositionX = iconPositionX - 16;
		}
		
		if (m.isPregnant()) {
			iconPregnant.draw(positionX + nameLength + iconPositionX, positionY);
			iconPositionX = iconPositionX - 16;
		}
		
		// The bar fills the fraction experience / (multiplier * level) of the name width, rounded
		// up. Example: experience 15, multiplier 10, level 2, width 100 gives 0.75 * 100 = 75.
		int xpLeft = (int) Math.ceil(m.getExperience()/(m.getMobFlags().getExperienceMultiplier() * (float) m.getLevel()) * nameLength);
		// The dark trough is 5 high and extends one unit past each end; the green fill is 2 high
		// inside it.
		g.setColor(new Color(50, 50, 50, 255));
		g.fillRect(positionX - 1, positionY + 16, nameLength + 2, 5);
		g.setColor(new Color(0, 200, 0));
		g.fillRect(positionX, positionY + 17, xpLeft, 2);
		font.drawString(positionX, positionY + 20, m.getFormattedName(false), FontType.BODY, 1);
		
		// The health row is right-aligned to the padded name width, with the icon 20 units left of
		// the text.
		iconHealth.draw(positionX + nameLength - HPLength - 20, positionY + 33);
		font.drawString(positionX + nameLength - HPLength, positionY + 33, m.getHitPoints() + "/" + m.getHitPointsMax(), FontType.BODY, 1);;
	}

	/**
	 * Draws corner marks and range maps in world scale, then a name and health box with either an
	 * occupancy line or worker lines, and highlights the related mobs. It returns with interface
	 * scale set.
	 */
	private void displayObjectOverlay(ObjectBase o, Graphics g, boolean debug) throws SlickException {
		g.resetTransform();
		g.scale(ScaleControl.getWorldScale(), ScaleControl.getWorldScale());
		
		// Draw the four corners of the object
		ObjectFlags objectFlags = o.getObjectFlags();

		// The right and bottom corners move back one tile so each 16x16 sprite sits inside the
		// footprint. Example: an object at (5,3) sized 3x2 with no scroll puts top-left at
		// (80,48), top-right at (112,48), bottom-left at (80,64) and bottom-right at (112,64).
		float topRightX = ((o.getObjectX() + objectFlags.getWidth()) * 16 + map.getMapX() - 16);
		float topRightY = ((o.getObjectY()) * 16 + map.getMapY());

		float topLeftX = (o.getObjectX() * 16 + map.getMapX());
		float topLeftY = (o.getObjectY() * 16 + map.getMapY());

		float bottomRightX = ((o.getObjectX() + objectFlags.getWidth()) * 16 + map.getMapX() - 16);
		float bottomRightY = ((o.getObjectY() + objectFlags.getHeight()) * 16 + map.getMapY() - 16);


		float bottomLeftX = (o.getObjectX() * 16 + map.getMapX());
		float bottomLeftY = (o.getObjectY() + objectFlags.getHeight()) * 16 + map.getMapY() - 16;

		selectionTopRight.draw(topRightX, topRightY);
		selectionTopLeft.draw(topLeftX, topLeftY);
		selectionBottomRight.draw(bottomRightX, bottomRightY);
		selectionBottomLeft.draw(bottomLeftX, bottomLeftY);
		
		// Tower range is filled translucent red around the tower's position, and lightning-rod
		// range translucent yellow around the rod's position.
		if (o.getTower() !=  null) {
			data.renderGenericMap(o.getTower().getX(), o.getTower().getY(), Utilities.createRangeMap(o.getTower().getTowerFlags().getDistance()), new Color(200, 0, 0, 50), g);
		}
		if (objectFlags.getLightningRodRange() > 0) {
			data.renderGenericMap(o.getLightningRodXOnMap(), o.getLightningRodYOnMap(), Utilities.createRangeMap(objectFlags.getLightningRodRange()), new Color(200, 200, 0, 50), g);
		}
		
		g.resetTransform();
		g.scale(ScaleControl.getInterfaceScale(), ScaleControl.getInterfaceScale());
		
		int nameLength = Text.getWidth(objectFlags.getName(), FontType.BODY, 1);
		int HPLength = Text.getWidth(o.getHitPoints() + "/" + o.getHitPointsMax(), FontType.BODY, 1);

		// Unlike the mob box, there is no small horizontal offset; the 42-unit lift leaves room
		// for the name and health rows.
		float positionX = (o.getObjectX() * 16 + map.getMapX()) * ScaleControl.getScalingDifference();
		float positionY = (o.getObjectY() * 16 + map.getMapY()) * ScaleControl.getScalingDifference() - 42;

		g.setColor(new Color(0, 0, 0, 200));
		// Include hit point bar
		if (objectFlags.getOccupantsMax() > 0) {
			positionY = positionY - 24;
			
			if (nameLength > HPLength) {
				g.fillRect(positionX - 2, positionY, nameLength + 5, 50);	
			}
			else {
				g.fillRect(positionX - 2, positionY, HPLength + 28, 50);	
			}
		}
		else if (objectFlags.getWorkersProvided() > 0) {
			positionY = positionY - 24;
			
			if (nameLength > HPLength) {
				g.fillRect(positionX - 2, positionY, nameLength + 5, 66);	
			}
			else {
				g.fillRect(positionX - 2, positionY, HPLength + 28, 66);	
			}
		}
		else {
			if (nameLength > HPLength) {
				g.fillRect(positionX - 2, positionY, nameLength + 5, 34);	
			}
			else {
				g.fillRect(positionX - 2, positionY, HPLength + 28, 34);	
			}
		}
		
		font.drawString(positionX, positionY, objectFlags.getName(), FontType.BODY, 1);
		
		iconHealth.draw(positionX, positionY + 16);
		font.drawString(positionX + 20, positionY + 16, o.getHitPoints() + "/" + o.getHitPointsMax(), FontType.BODY, 1);

		// The new list gathers every mob to highlight: occupants, every mob with this object's
		// worker job type, mobs of each combobulator spawn type, and, for construction sites,
		// villagers and domesticated animals whose assignment names this object.
		ArrayList<MobBase> occupants = new ArrayList<MobBase>();
		occupants.addAll(o.getOccupants());
		
		if (objectFlags.getWorkerJobType() != MobJobType.NONE) {
			occupants.addAll(mob.getMobsByJob(objectFlags.getWorkerJobType(), false));
		}
		
		if (objectFlags.getCombobulatorMax() > 0) {
			for (MobBase.MobType t : objectFlags.getCombobulatorSpawnTypes()) {
				occupants.addAll(mob.getMobsByType(t, false));
			}
		}
		
		if (objectFlags.getSubType() == ObjectBase.ObjectSubType.CONSTRUCTION) {
			ArrayList<MobBase> workers = mob.getMobsByGroup(MobGroup.VILLAGER, false);
			workers.addAll(mob.getMobsByGroup(MobGroup.DOMESTICATED_ANIMAL, false));
			
			for (MobBase m : workers) {
				if (m.getAssignment() != null) {
					if (m.getAssignment().getPrimaryObject() == o || m.getAssignment().getSecondaryObject() == o) {
						occupants.add(m);
					}
				}
			}
		}

		// All paths are drawn before any selector, so every highlighted mob appears above every
		// path line.
		g.resetTransform();
		g.scale(ScaleControl.getWorldScale(), ScaleControl.getWorldScale());
		for (MobBase m : occupants) {
			mob.renderMobPath(m);
		}
			
		for (MobBase m : occupants) {
			// Unavailable mobs still have their path drawn, but get no selector and no sprite.
			if (m.isAvailable()) {
				if (m.getMobGroup() == MobGroup.VILLAGER) {
					selectionColor = Color.green;
				}
				else if (m.getMobGroup() == MobGroup.MONSTER) {
					selectionColor = Color.red;
				}
				else if (m.getMobGroup() == MobGroup.GOLEM || m.getMobGroup() == MobGroup.ANIMAL || m.getMobGroup() == MobGroup.DOMESTICATED_ANIMAL) {
					selectionColor = Color.yellow;
				}
				else if (m.getMobGroup() == MobGroup.CHARMED_MONSTER) {
					selectionColor = Color.orange;
				}
				else {
					selectionColor = Color.white;
				}
				
				mobSelect.draw(m.getMobX() + map.getMapX(), m.getMobY() + map.getMapY(), selectionColor);
				m.render(g, true);
			}
		}

		g.resetTransform();
		g.scale(ScaleControl.getInterfaceScale(), ScaleControl.getInterfaceScale());

		// Display total occupancy as part of the object box
		if (objectFlags.getOccupantsMax() > 0) {
			iconHome.draw(positionX, positionY + 32);
			font.drawString(positionX + 20, positionY + 32, o.getOccupants().size() + "/" + objectFlags.getOccupantsMax(), FontType.BODY, 1);
		}
		else if (objectFlags.getWorkersProvided() > 0) {
			MobJobType t = objectFlags.getWorkerJobType();
			
			// The en-route figure is the count including mobs on the way minus the count already
			// working, so it can be negative.
			int desiredWorkers = mobJob.getDesiredWorkers(t);
			int maximumWorkers = mobJob.getMaximumWorkers(t);
			int currentWorkers = mobJob.getCurrentWorkers(t);
			int currentWorkersEnroute = mobJob.getCurrentWorkers(t, true) - currentWorkers;
			
			// Colour thresholds against the desired count: below 40% red, below 60% orange, below
			// 80% yellow, otherwise green. Example: desired 10 and current 5 fails 5 < 4 but meets
			// 5 < 6, so it is orange.
			String currentWorkersColor = "$GRE1";
			if (currentWorkers < desiredWorkers * 0.4f) {
				currentWorkersColor = "$RED1";
			}
			else if (currentWorkers < desiredWorkers * 0.6f) {
				currentWorkersColor = "$ORA1";
			}
			else if (currentWorkers < desiredWorkers * 0.8f) {
				currentWorkersColor = "$YEL1";
			}
			
			iconWorkers.draw(positionX, positionY + 32);
			// The first worker line shows the desired count over the maximum, using inline colour
			// markers read by drawString.
			font.drawString(positionX + 20, positionY + 32, "$CYA1" + desiredWorkers + "$WHI0/" + maximumWorkers, FontType.BODY, 1);
		
			// A positive difference shows as a green "+n", a negative one in red with its own
			// minus sign, and zero adds nothing. Example: 4 working and 6 counting en-route gives
			// "+2".
			String currentWorkersEnrouteFormatted = "";
			if (currentWorkersEnroute > 0) {
				currentWorkersEnrouteFormatted = "$GRE1+" + currentWorkersEnroute;
			}
			if (currentWorkersEnroute < 0) {
				currentWorkersEnrouteFormatted = "$RED1" + currentWorkersEnroute;
			}
			

			iconWorkers.draw(positionX, positionY + 48);
			font.drawString(positionX + 20, positionY + 48, currentWorkersColor + currentWorkers + currentWorkersEnrouteFormatted, FontType.BODY, 1);
		}
	}
	
	/**
	 * Shows the resource the grab spell will take from the object next to the mouse cursor,
	 * with a bar for the remaining grab rotation period.
	 * @param o
	 * @param g
	 */
	private void displayResourceGrabBar(ObjectBase o, Graphics g, boolean debug) {
		// Drawn only while the GRAB spell is selected in INFLUENCE mode, with interface-scale
		// coordinates taken from the mouse.
		if (controller.getGUIData().getInterfaceMode() == InterfaceMode.INFLUENCE) {
			if (influence.getSelectedSpell() == SpellType.GRAB) {
				g.resetTransform();
				g.scale(ScaleControl.getInterfaceScale(), ScaleControl.getInterfaceScale());
				
				float x = Game.getCS().getMouseX();
				float y = Game.getCS().getMouseY();
				
				// Shows the sprite of the first stored resource of the current rotation type and
				// the number stored. Counts of one or fewer use the singular name.
				if (o.getResourceCount(influence.getGrabRotationResourceType()) != 0) {
					ResourceBase r = (ResourceBase) o.getStorageResources(influence.getGrabRotationResourceType()).get(0);
					
					r.renderSprite((int) x + 30, (int) y - 10, debug);
					int mobCount = o.getStorageResources(influence.getGrabRotationResourceType()).size();

					if (mobCount <= 1) { // Singular name for a single resource
						font.drawString(x + 50, y - 10, mobCount + " " + r.getType().getTemplate().getName(), FontType.BODY, 1);		
					}
					else {
						font.drawString(x + 50, y - 10, mobCount + " " + r.getType().getTemplate().getNamePlural(), FontType.BODY, 1);						
					}
				}

				// If the object holds nothing, the nothing-to-grab text goes at the same spot as
				// the count line. Otherwise the countdown bar is drawn under it.
				if (o.getTotalResourcesCount() <= 0) {
					font.drawString(x + 50, y - 10, Text.getText("playOverlay.general.nothingToGrab"), FontType.BODY, 1);
				}
				else {
					g.setColor(new Color(0, 0, 0, 200));
					// The trough is a quarter of the period plus 2 wide. The fill is a quarter of
					// the remaining period, with a negative tick treated as 0. Example: period 200
					// and tick 80 give a trough of 52 and a fill of 30.
					g.fillRect(x + 49, y + 8, (influence.getGrabRotationPeriod() / 4) + 2, 5);
					
					g.setColor(new Color(0, 255, 0, 200));
					int tickOut = influence.getGrabRotationPeriodTick();
					if (tickOut < 0) {
						tickOut = 0;
					}
					g.fillRect(x + 50, y + 9, (influence.getGrabRotationPeriod() - tickOut) / 4, 3);
				}
			}
		}
	}
}
