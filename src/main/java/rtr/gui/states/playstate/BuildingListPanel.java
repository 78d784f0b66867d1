/*
 * Draws a paged list of building groups, twelve rows per page, each row with priority buttons, a
 * name and resource readouts, above a strip of summary totals. The constructor builds every widget
 * once and fetches the grouped list from `object`. `render` places the panel each frame and fills
 * the rows starting at `buildingsListStart`. Paired `intersects*` and `getSelected*` methods
 * hit-test the mouse against one column of row buttons and map the hit row back to the first
 * building of its group. The priority up and down getters also move the system cursor and may turn
 * the page, so the cursor stays over the building that moved.
 */
package rtr.gui.states.playstate;

import java.awt.AWTException;
import java.awt.MouseInfo;
import java.awt.Robot;
import java.util.ArrayList;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.font.Text;
import rtr.font.Text.FontType;
import rtr.gui.buttons.GUIClickableText;
import rtr.gui.buttons.GUIIcon;
import rtr.gui.buttons.GUIRoundButton;
import rtr.gui.states.PlayStateGUIController;
import rtr.gui.states.PlayStateGUIData;
import rtr.gui.states.PlayStateGUIPanelBase;
import rtr.objects.ObjectBase;
import rtr.objects.ObjectBase.ObjectSubType;
import rtr.objects.objectflags.ObjectFlags;
import rtr.system.ScaleControl;

public class BuildingListPanel extends PlayStateGUIPanelBase {
	/**
	 * The panel image sets the size of the hit mask and of every bound returned by the `get*X` and
	 * `get*Y` overrides.
	 */
	private Image panel;
	private Rectangle mask;
	private GUIRoundButton listTop;
	private GUIRoundButton listBottom;
	private GUIRoundButton listDown;
	private GUIRoundButton listUp;
	private GUIIcon iconTotalBuildings;
	private GUIIcon iconTotalAncillaries;
	private GUIIcon iconTotalHomeOccupancy;
	private GUIIcon iconTotalRangerLodgeOccupancy;
	private GUIIcon iconTotalWorkers;
	
	private static final int BUILDING_LIST_AMOUNT = 12;	// Rows shown per page
	
	/**
	 * Index i in each of these arrays belongs to on-screen row i, which shows the group at
	 * `buildingsListStart + i` in `buildingListGrouped`.
	 */
	private GUIClickableText[] nameList = new GUIClickableText[BUILDING_LIST_AMOUNT];
	private GUIIcon[] iconWorkers = new GUIIcon[BUILDING_LIST_AMOUNT];
	private GUIIcon[] iconOccupancy = new GUIIcon[BUILDING_LIST_AMOUNT];
	private GUIIcon[] iconEnergy = new GUIIcon[BUILDING_LIST_AMOUNT];
	private GUIIcon[] iconDirtyWater = new GUIIcon[BUILDING_LIST_AMOUNT];
	private GUIIcon[] iconWater = new GUIIcon[BUILDING_LIST_AMOUNT];
	private GUIIcon[] iconGoldCoins = new GUIIcon[BUILDING_LIST_AMOUNT];
	private GUIIcon[] iconAmmo = new GUIIcon[BUILDING_LIST_AMOUNT];
	private GUIRoundButton[] priorityUp = new GUIRoundButton[BUILDING_LIST_AMOUNT];
	private GUIRoundButton[] priorityDown = new GUIRoundButton[BUILDING_LIST_AMOUNT];
	private GUIRoundButton[] priorityTop = new GUIRoundButton[BUILDING_LIST_AMOUNT];
	private GUIRoundButton[] priorityBottom = new GUIRoundButton[BUILDING_LIST_AMOUNT];
	private GUIRoundButton[] prioritySortOrder = new GUIRoundButton[BUILDING_LIST_AMOUNT];
	
	/**
	 * One outer entry per row. The inner list holds the buildings of one group, and every lookup
	 * here uses only element 0 to stand for the group. A size above one switches the row to
	 * grouped display.
	 */
	private ArrayList<ArrayList<ObjectBase>> buildingListGrouped;
	/**
	 * Index of the group shown in row 0. The `setPage*` methods keep it a multiple of 12 and keep
	 * `buildingsPage` equal to `buildingsListStart / 12 + 1`.
	 */
	private int buildingsListStart = 0;
	private int buildingsPage = 1;
		
	public BuildingListPanel(PlayStateGUIController controller, PlayStateGUIData guiData, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException{
		super(controller, guiData, g, gc, mouse);
		
		panel = ImageLoader.getImage("res/GUI/gameState/buildingListPanel.png");
		
		// The mask is created at the origin with the image's size and added to the inherited
		// `masks`. `render` moves it to the panel's position each frame.
		mask = new Rectangle(0, 0, panel.getWidth(), panel.getHeight());
		masks.add(mask);
		
		//*** Create GUI buttons
		listTop = new GUIRoundButton("listTop", "buttonTop", 0);
		listTop.setToolTip(Text.getText("playBuildingListPanel.button.tooltip.firstPageHeader"));
		// Every widget is also added to the inherited `guiButtons` collection alongside being kept
		// in its own field.
		guiButtons.add(listTop);
		listBottom = new GUIRoundButton("listBottom", "buttonBottom", 0);
		listBottom.setToolTip(Text.getText("playBuildingListPanel.button.tooltip.lastPageHeader"));
		guiButtons.add(listBottom);
		listDown = new GUIRoundButton("listDown", "buttonDown", 0);
		listDown.setToolTip(Text.getText("playBuildingListPanel.button.tooltip.pageDownHeader"));
		guiButtons.add(listDown);
		listUp = new GUIRoundButton("listUp", "buttonUp", 0);
		listUp.setToolTip(Text.getText("playBuildingListPanel.button.tooltip.pageUpHeader"));
		guiButtons.add(listUp);
		iconTotalBuildings = new GUIIcon("iconCivic");
		iconTotalBuildings.setToolTip(Text.getText("playBuildingListPanel.tooltip.totalBuildingsHeader"),
								Text.getText("playBuildingListPanel.tooltip.totalBuildings"));
		guiButtons.add(iconTotalBuildings);
		iconTotalAncillaries = new GUIIcon("iconCivic");
		iconTotalAncillaries.setToolTip(Text.getText("playBuildingListPanel.tooltip.totalAncillariesHeader"),
								Text.getText("playBuildingListPanel.tooltip.totalAncillaries"));
		guiButtons.add(iconTotalAncillaries);
		iconTotalHomeOccupancy = new GUIIcon("iconHome");
		iconTotalHomeOccupancy.setToolTip(Text.getText("playBuildingListPanel.tooltip.totalHomeOccupancyHeader"),
								Text.getText("playBuildingListPanel.tooltip.totalHomeOccupancy"));
		guiButtons.add(iconTotalHomeOccupancy);
		iconTotalRangerLodgeOccupancy = new GUIIcon("iconRangerLodge");
		iconTotalRangerLodgeOccupancy.setToolTip(Text.getText("playBuildingListPanel.tooltip.totalRangerLodgeOccupancyHeader"),
								Text.getText("playBuildingListPanel.tooltip.totalRangerLodgeOccupancy"));
		guiButtons.add(iconTotalRangerLodgeOccupancy);
		iconTotalWorkers = new GUIIcon("iconWorkers");
		iconTotalWorkers.setToolTip(Text.getText("playBuildingListPanel.tooltip.totalWorkersHeader"),
								Text.getText("playBuildingListPanel.tooltip.totalWorkers"));
		guiButtons.add(iconTotalWorkers);

	    // One full set of row widgets per visible row, created once and reused on every page. Only
	    // `buildingsListStart` changes which group a row shows.
	    for(int i = 0; i < nameList.length; i++){
	    	nameList[i] = new GUIClickableText("nameList" + i, 1);
			guiButtons.add(nameList[i]);
			iconWorkers[i] = new GUIIcon("iconWorkers");
			iconWorkers[i].setToolTip(Text.getText("playBuildingListPanel.tooltip.workersHeader"),
									Text.getText("playBuildingListPanel.tooltip.workers"));
			guiButtons.add(iconWorkers[i]);
			iconOccupancy[i] = new GUIIcon("iconHome");
			iconOccupancy[i].setToolTip(Text.getText("playBuildingListPanel.tooltip.occupancyHeader"),
									Text.getText("playBuildingListPanel.tooltip.occupancy"));
			guiButtons.add(iconOccupancy[i]);
			iconEnergy[i] = new GUIIcon("iconEnergy");
			iconEnergy[i].setToolTip(Text.getText("playBuildingListPanel.tooltip.energyHeader"),
									Text.getText("playBuildingListPanel.tooltip.energy"));
			guiButtons.add(iconEnergy[i]);
			iconDirtyWater[i] = new GUIIcon("iconDirtyWater");
			iconDirtyWater[i].setToolTip(Text.getText("playBuildingListPanel.tooltip.dirtyWaterHeader"),
									Text.getText("playBuildingListPanel.tooltip.dirtyWater"));
			guiButtons.add(iconDirtyWater[i]);
			iconWater[i] = new GUIIcon("iconWater");
			iconWater[i].setToolTip(Text.getText("playBuildingListPanel.tooltip.waterHeader"),
									Text.getText("playBuildingListPanel.tooltip.water"));
			guiButtons.add(iconWater[i]);
			iconGoldCoins[i] = new GUIIcon("iconGoldCoins");
			iconGoldCoins[i].setToolTip(Text.getText("playBuildingListPanel.tooltip.goldCoinsHeader"),
									Text.getText("playBuildingListPanel.tooltip.goldCoins"));
			guiButtons.add(iconGoldCoins[i]);
			iconAmmo[i] = new GUIIcon("iconAmmo");
			iconAmmo[i].setToolTip(Text.getText("playBuildingListPanel.tooltip.ammoHeader"),
									Text.getText("playBuildingListPanel.tooltip.ammo"));
			guiButtons.add(iconAmmo[i]);
			priorityUp[i] = new GUIRoundButton("priorityUp" + i, "buttonUp", 0);
			priorityUp[i].setToolTip(Text.getText("playBuildingListPanel.button.tooltip.increasePriorityHeader"),
									Text.getText("playBuildingListPanel.button.tooltip.increasePriority"));
			guiButtons.add(priorityUp[i]);
			priorityDown[i] = new GUIRoundButton("priorityDown" + i, "buttonDown", 0);
			priorityDown[i].setToolTip(Text.getText("playBuildingListPanel.button.tooltip.decreasePriorityHeader"),
									Text.getText("playBuildingListPanel.button.tooltip.decreasePriority"));
			guiButtons.add(priorityDown[i]);
			priorityTop[i] = new GUIRoundButton("priorityTop" + i, "buttonTop", 0);
			priorityTop[i].setToolTip(Text.getText("playBuildingListPanel.button.tooltip.topPriorityHeader"),
									Text.getText("playBuildingListPanel.button.tooltip.topPriority"));
			guiButtons.add(priorityTop[i]);
			priorityBottom[i] = new GUIRoundButton("priorityBottom" + i, "buttonBottom", 0);
			priorityBottom[i].setToolTip(Text.getText("playBuildingListPanel.button.tooltip.lastPriorityHeader"),
									Text.getText("playBuildingListPanel.button.tooltip.lastPriority"));
			guiButtons.add(priorityBottom[i]);
			prioritySortOrder[i] = new GUIRoundButton("prioritySortOrder" + i, "buttonCircle", 0);
			prioritySortOrder[i].setToolTip(Text.getText("playBuildingListPanel.button.tooltip.prioritySortOrderHeader"),
									Text.getText("playBuildingListPanel.button.tooltip.prioritySortOrder"));
			guiButtons.add(prioritySortOrder[i]);
	    }
	    
		// Get building list
		buildingListGrouped = object.getObjectGroupedPriorityList();
	}
	
	public void render(boolean debug) throws SlickException{
		
		// The panel is anchored 170 px right of the point where its right edge would meet the
		// resource bar's right edge. For example, a bar right edge of 900 and a panel width of 400
		// give x = 670.
		x = (controller.getResourceAndInfluenceBar().getRightX() - panel.getWidth() + 170);
		
		// Keep clear of the right panel
		if(x + panel.getWidth() > controller.getRightPanel().getLeftX() - 46){
			// Shifts left by the overlap so the right edge lands 46 px left of the right panel.
			// Worked: x 670, width 400, right panel left 1000, so the right edge is 1070 against a
			// limit of 954, and x drops by 116 to 554.
			x -= Math.abs((x + panel.getWidth()) - controller.getRightPanel().getLeftX() + 46);
		}
		
		// Fixed vertical position. Moving the mask here each frame keeps hit testing aligned with
		// what is drawn.
		y = 133;
		
		mask.setX(x);
		mask.setY(y);
		
		// Render panel background
		panel.draw(x, y);
		
		// Header
		font.drawString(x + 135, y + 3, Text.getText("playBuildingListPanel.header"), FontType.HEADER, 2, true);
		
		// Check if total pages is a whole number or not
		int totalPages = buildingListGrouped.size()/BUILDING_LIST_AMOUNT;				
		if(buildingListGrouped.size() % BUILDING_LIST_AMOUNT > 0){
			totalPages++;
		}
		
		// Page number
		Text.setVariableText("currentPage", buildingsPage);
		Text.setVariableText("totalPages", totalPages);
		font.drawString(x + 36, y + 62, Text.getText("playBuildingListPanel.buildingListPage"), FontType.BODY, 1);
		
		// Total Buildings
		iconTotalBuildings.render(g, x + 23, y + 32, debug);
		font.drawString(x + 43, y + 32, object.getActiveBuildings() + "/" + object.getMaximumBuildings(), FontType.BODY, 1);
		// Total Ancillaries
		iconTotalAncillaries.render(g, x + 103, y + 32, debug);
		font.drawString(x + 123, y + 32, object.getActiveAncillaries() + "/" + object.getMaximumAncillaries(), FontType.BODY, 1);
		// Total Home Occupancy
		iconTotalHomeOccupancy.render(g, x + 183, y + 32, debug);
		font.drawString(x + 203, y + 32, guiData.getOccupants() + "/" + guiData.getOccupantsMax(), FontType.BODY, 1);
		// Total Ranger Lodge Occupancy
		iconTotalRangerLodgeOccupancy.render(g, x + 263, y + 32, debug);
		font.drawString(x + 283, y + 32, guiData.getRangerLodgeOccupants() + "/" + guiData.getRangerLodgeOccupantsMax(), FontType.BODY, 1);
		// Total Workers
		iconTotalWorkers.render(g, x + 343, y + 32, debug);
		font.drawString(x + 363, y + 32, mobJob.getTotalCurrentWorkers() + "/" + mobJob.getTotalMaximumWorkers(), FontType.BODY, 1);

		// The colour pair is declared outside the row loop. A row whose subtype matches none of
		// the three branches below therefore keeps the colours set by an earlier row on the page,
		// or white for the first row.
		String[] buildingColor = new String[2];
		buildingColor[0] = "$WHI0";
		buildingColor[1] = "$WHI0";

		// With an empty list the whole row loop is skipped, so no row widget is rendered or
		// hidden.
		if(buildingListGrouped.size() > 0){
			for(int i = 0; i < BUILDING_LIST_AMOUNT; i++){
				// On the last page, rows past the end of the list have their name and priority
				// buttons hidden.
				if(buildingsListStart + i >= buildingListGrouped.size()){
					nameList[i].hideButton();
					priorityUp[i].hideButton();
					priorityDown[i].hideButton();
					priorityTop[i].hideButton();
					priorityBottom[i].hideButton();
					prioritySortOrder[i].hideButton();
				}
				else{
					// The group's first building supplies the name, colour, flags and statistics
					// for the whole row.
					ObjectBase building = buildingListGrouped.get(buildingsListStart + i).get(0);
					ObjectFlags objectFlags = building.getObjectFlags();
					
					// Construction and dismantle subtypes are red, abandoned is yellow and built
					// is green. Indexes 0 and 1 are passed as the two colour codes to the name's
					// render call.
					if(objectFlags.getSubType() == ObjectSubType.CONSTRUCTION || objectFlags.getSubType() == ObjectSubType.DISMANTLE){
						buildingColor[0] = "$RED0";
						buildingColor[1] = "$RED1";
					}
					else if(objectFlags.getSubType() == ObjectSubType.ABANDONED){
						buildingColor[0] = "$YEL0";
						buildingColor[1] = "$YEL1";
					}
					else if(objectFlags.getSubType() == ObjectSubType.BUILT){
						buildingColor[0] = "$GRE0";
						buildingColor[1] = "$GRE1";
					}
					
					int alignX = 0;
					// Rows are 18 px apart. Row 0's buttons sit at y + 80 and row 11's at y + 278,
					// with text 2 px lower.
					int alignY = i * 18;
					
					// Bottom, down, up and top buttons are placed 18 px apart from x + 20 to x +
					// 74. The sort-order button at x + 92 is drawn only for groups.
					priorityBottom[i].render(g, mouse, x + 20 + alignX, y + alignY + 80, debug);
					priorityDown[i].render(g, mouse, x + 38 + alignX, y + alignY + 80, debug);
					priorityUp[i].render(g, mouse, x + 56 + alignX, y + alignY + 80, debug);
					priorityTop[i].render(g, mouse, x + 74 + alignX, y + alignY + 80, debug);
					// Sort order button only for grouped buildings
					if(buildingListGrouped.get(buildingsListStart + i).size() > 1){
						prioritySortOrder[i].render(g, mouse, x + 92 + alignX, y + alignY + 80, debug);
					}
					
					// Name display depends on whether buildings are grouped
					if(buildingListGrouped.get(buildingsListStart + i).size() > 1){
						font.drawString(x + 115 + alignX, y + alignY + 82, objectFlags.getName()
							+ " (" + buildingListGrouped.get(buildingsListStart + i).size() + ", " + object.getGroupSortOrder(building).getText() + ")",
							FontType.BODY, 1);
					}
					else if(building.isPaused()){
						nameList[i].render(g, mouse, objectFlags.getName() + Text.getText("playBuildingListPanel.buildingPaused"),
							x + 97 + alignX, y + alignY + 82, buildingColor[0], buildingColor[1], false, false, debug);
					}
					else{
						nameList[i].render(g, mouse, objectFlags.getName(), x + 97 + alignX, y + alignY + 82,
								buildingColor[0], buildingColor[1], false, false, debug);
					}
					// Workers and occupancy share the slot at x + 250. Energy, dirty water, water,
					// gold and ammo all share the slot at x + 300, so a building with more than
					// one of these draws them in the same place.
					if(objectFlags.getWorkersProvided() > 0){
						iconWorkers[i].render(g, x + 250 + alignX, y + alignY + 82, debug);
						font.drawString(x + 270 + alignX, y + alignY + 82, objectFlags.getWorkersProvided() + "",
							FontType.BODY, 1);
					}
					if(objectFlags.getOccupantsMax() > 0){
						iconOccupancy[i].render(g, x + 250 + alignX, y + alignY + 82, debug);
						font.drawString(x + 270 + alignX, y + alignY + 82, building.getOccupants().size() + "/"
							+ objectFlags.getOccupantsMax(), FontType.BODY, 1);
					}
					if(objectFlags.getEnergyMax() > 0){
						iconEnergy[i].render(g, x + 300 + alignX, y + alignY + 82, debug);
						font.drawString(x + 320 + alignX, y + alignY + 82, building.getEnergy() + "/"
							+ objectFlags.getEnergyMax(), FontType.BODY, 1);
					}					
					
					// Dirty water, water and gold appear only when the current total is above
					// zero. Energy and ammo appear whenever the building's maximum is above zero,
					// even at zero current value.
					int totalDirtyWater = building.getTotalDirtyWater();
					if(totalDirtyWater > 0){
						iconDirtyWater[i].render(g, x + 300 + alignX, y + alignY + 82, debug);
						font.drawString(x + 320 + alignX, y + alignY + 82, totalDirtyWater + "",
							FontType.BODY, 1);
					}
					
					int totalWater = building.getTotalWater();
					if(totalWater > 0){
						iconWater[i].render(g, x + 300 + alignX, y + alignY + 82, debug);
						font.drawString(x + 320 + alignX, y + alignY + 82, totalWater + "",
							FontType.BODY, 1);
					}
					
					int totalGoldCoins = building.getTotalGoldCoins();
					if(totalGoldCoins > 0){
						iconGoldCoins[i].render(g, x + 300 + alignX, y + alignY + 82, debug);
						font.drawString(x + 320 + alignX, y + alignY + 82, totalGoldCoins + "",
							FontType.BODY, 1);
					}					
					
					if(objectFlags.getAmmoMax() > 0){
						iconAmmo[i].render(g, x + 300 + alignX, y + alignY + 82, debug);
						font.drawString(x + 320 + alignX, y + alignY + 82, building.getAmmo() + "/"
							+ objectFlags.getAmmoMax(), FontType.BODY, 1);
					}
				}
			}
		}
		
		// Render buttons
		listTop.render(g, mouse, x + 380, y + 63, debug);
		listUp.render(g, mouse, x + 380, y + 88, debug);
		listDown.render(g, mouse, x + 380, y + 246, debug);
		listBottom.render(g, mouse, x + 380, y + 271, debug);
	}

	//***************************************** Check if mouse intersects *****************************************

	public boolean intersectsBuildingsList(){
		// Every hit test returns false or null while the controller reports this panel disabled,
		// so its widgets cannot be picked while it is hidden.
		if(!controller.isBuildingListPanelEnabled()){
			return false;
		}
		
		// All 12 name widgets are checked, whatever number of rows the current page fills.
		for(int i = 0; i < nameList.length; i++){
			if(nameList[i].intersects(mouse)){
				return true;
			}
		}
		
		return false;
	}	
	/**
	 * Maps the hovered row i to group `buildingsListStart + i` and returns that group's first
	 * building.
	 */
	public ObjectBase getSelectedBuildingsList(){
		if(!controller.isBuildingListPanelEnabled()){
			return null;
		}
		
		for(int i = 0; i < nameList.length; i++){
			if(nameList[i].intersects(mouse)){
				return buildingListGrouped.get(buildingsListStart + i).get(0);
			}
		}
		
		return null;
	}
	public boolean intersectsBuildingsPriorityUp(){
		if(!controller.isBuildingListPanelEnabled()){
			return false;
		}
		
		for(int i = 0; i < priorityUp.length; i++){
			if(priorityUp[i].intersects(mouse)){
				return true;
			}
		}
		
		return false;
	}	
	/**
	 * Returns the building whose up button is hovered and adjusts the cursor for where that row is
	 * expected to move. The panel does not change any priority itself. The cursor step is 18 px
	 * times the interface scale, so at a scale of 1.5 it moves 27 px.
	 */
	public ObjectBase getSelectedBuildingsPriorityUp(){
		if(!controller.isBuildingListPanelEnabled()){
			return null;
		}
		
		for(int i = 0; i < priorityUp.length; i++){
			if(priorityUp[i].intersects(mouse)){
				ObjectBase selectedObject = buildingListGrouped.get(buildingsListStart + i).get(0);
				
				// Move mouse icon up as building will now be at previous index
				if(i != 0){
					// The AWT `Robot` may fail with an `AWTException`. The trace is printed, the
					// cursor stays put, and the building is still returned.
					try {
						Robot r = new Robot();
						r.mouseMove(MouseInfo.getPointerInfo().getLocation().x,
								(int)(MouseInfo.getPointerInfo().getLocation().y - ScaleControl.getInterfaceScale() * 18f));
					} catch (AWTException e) { e.printStackTrace(); }
				}
				// If at top index, move previous page down and refresh page buttons
				else if(buildingsListStart != 0){
					// Move mouse to previous page
					try {
						Robot r = new Robot();
						r.mouseMove(MouseInfo.getPointerInfo().getLocation().x,
							(int)(MouseInfo.getPointerInfo().getLocation().y + ScaleControl.getInterfaceScale() * 11f * 18f));
					} catch (AWTException e) { e.printStackTrace(); }
					
					// Go to previous page
					setPageUp();
				}
				
				return selectedObject;
			}
		}
		
		return null;
	}
	public boolean intersectsBuildingsPriorityDown(){
		if(!controller.isBuildingListPanelEnabled()){
			return false;
		}
		
		for(int i = 0; i < priorityDown.length; i++){
			if(priorityDown[i].intersects(mouse)){
				return true;
			}
		}
		
		return false;
	}	
	/**
	 * Mirror of the up case. The cursor moves one row down unless the row is the last on the page
	 * or the last group overall.
	 */
	public ObjectBase getSelectedBuildingsPriorityDown(){
		if(!controller.isBuildingListPanelEnabled()){
			return null;
		}
		
		for(int i = 0; i < priorityDown.length; i++){
			if(priorityDown[i].intersects(mouse)){
				ObjectBase selectedObject = buildingListGrouped.get(buildingsListStart + i).get(0);
				
				// Move mouse icon down as building will now be at next index
				if(i != BUILDING_LIST_AMOUNT - 1 && buildingsListStart + i != buildingListGrouped.size() - 1){
					try {
						Robot r = new Robot();
						r.mouseMove(MouseInfo.getPointerInfo().getLocation().x,
								(int)(MouseInfo.getPointerInfo().getLocation().y + ScaleControl.getInterfaceScale() * 18f));
					} catch (AWTException e) { e.printStackTrace(); }
				}
				// If at bottom index, move next page up and refresh page buttons
				else if(buildingsListStart + BUILDING_LIST_AMOUNT < buildingListGrouped.size()){
					// Move mouse to next page
					try {
						Robot r = new Robot();
						r.mouseMove(MouseInfo.getPointerInfo().getLocation().x,
							(int)(MouseInfo.getPointerInfo().getLocation().y - ScaleControl.getInterfaceScale() * 11f * 18f));
					} catch (AWTException e) { e.printStackTrace(); }
					
					// Go to next page
					setPageDown();
				}
				
				return selectedObject;
			}
		}
		
		return null;
	}
	public boolean intersectsBuildingsPriorityTop(){
		if(!controller.isBuildingListPanelEnabled()){
			return false;
		}
		
		for(int i = 0; i < priorityTop.length; i++){
			if(priorityTop[i].intersects(mouse)){
				return true;
			}
		}
		
		return false;
	}	
	/**
	 * The top, bottom and sort-order getters return the hovered row's first building without
	 * moving the cursor or changing the page.
	 */
	public ObjectBase getSelectedBuildingsPriorityTop(){
		if(!controller.isBuildingListPanelEnabled()){
			return null;
		}
		
		for(int i = 0; i < priorityTop.length; i++){
			if(priorityTop[i].intersects(mouse)){				
				return buildingListGrouped.get(buildingsListStart + i).get(0);
			}
		}
		
		return null;
	}
	public boolean intersectsBuildingsPriorityBottom(){
		if(!controller.isBuildingListPanelEnabled()){
			return false;
		}
		
		for(int i = 0; i < priorityBottom.length; i++){
			if(priorityBottom[i].intersects(mouse)){
				return true;
			}
		}
		
		return false;
	}	
	public ObjectBase getSelectedBuildingsPriorityBottom(){
		if(!controller.isBuildingListPanelEnabled()){
			return null;
		}
		
		for(int i = 0; i < priorityBottom.length; i++){
			if(priorityBottom[i].intersects(mouse)){				
				return buildingListGrouped.get(buildingsListStart + i).get(0);
			}
		}
		
		return null;
	}
	public boolean intersectsPrioritySortOrder(){
		if(!controller.isBuildingListPanelEnabled()){
			return false;
		}
		
		for(int i = 0; i < prioritySortOrder.length; i++){
			if(prioritySortOrder[i].intersects(mouse)){
				return true;
			}
		}
		
		return false;
	}	
	public ObjectBase getPrioritySortOrder(){
		if(!controller.isBuildingListPanelEnabled()){
			return null;
		}
		
		for(int i = 0; i < prioritySortOrder.length; i++){
			if(prioritySortOrder[i].intersects(mouse)){				
				return buildingListGrouped.get(buildingsListStart + i).get(0);
			}
		}
		
		return null;
	}
	
	//***************************************** Set pages *****************************************

	public void setPageTop(){
		// Returns to the first page. Both fields reset together to keep the page number matched to
		// the start index.
		buildingsListStart = 0;
		buildingsPage = 1;
	}
	public void setPageBottom(){
		// Not over full page don't action
		if(buildingListGrouped.size() <= BUILDING_LIST_AMOUNT){
			return;
		}
		
		// Ceiling division picks the last page, and the start is that page's first index. Worked:
		// 25 groups give (25 + 11) / 12 = 3 pages and a start of 36 - 12 = 24.
		buildingsPage = (buildingListGrouped.size() + BUILDING_LIST_AMOUNT - 1) / BUILDING_LIST_AMOUNT;
		buildingsListStart = buildingsPage * BUILDING_LIST_AMOUNT - BUILDING_LIST_AMOUNT;
	}
	public void setPageUp(){
		// Already on the first page, so the start stays at 0 and the page number stays at 1.
		if(buildingsListStart == 0){
			return;
		}
		
		buildingsListStart -= BUILDING_LIST_AMOUNT;
		buildingsPage--;
	}
	public void setPageDown(){
		// No next page exists when the next start would reach the list size. For example, 24
		// groups with start 12 stay on page 2.
		if(buildingsListStart + BUILDING_LIST_AMOUNT >= buildingListGrouped.size()){
			return;
		}
		
		buildingsListStart += BUILDING_LIST_AMOUNT;
		buildingsPage++;
	}
	
	//***************************************** Get methods *****************************************

	public ArrayList<ArrayList<ObjectBase>> getBuildingListGrouped(){return buildingListGrouped;}
	
	@Override 
	public int getCenterX(){
		// All bounds use the x and y set by the most recent `render` together with the panel
		// image's size.
		return x + panel.getWidth() / 2;
	}
	@Override 
	public int getCenterY(){
		return y + panel.getHeight() / 2;
	}
	@Override 
	public int getLeftX(){
		return x;
	}
	@Override 
	public int getTopY(){
		return y;
	}
	@Override 
	public int getRightX(){
		return x + panel.getWidth();
	}
	@Override 
	public int getBottomY(){
		return y + panel.getHeight();
	}
}
