/*
 * Builds and draws the information panel for whichever map object the shared GUI data holds as
 * selected. The constructor makes every icon and button once and adds each to the inherited
 * guiButtons list. It also registers a mask the size of the panel image. render recomputes the
 * panel position, moves the mask, and then lays out several columns, each with its own running
 * vertical offset: name and stat bars at x+20, water, ammo and storage at x+100, tower damage and
 * bonuses at x+295 to x+315, and workers or occupants at x+420. Two flags, set from outside
 * through the setters, switch render into an upgrade view or a dismantle-confirmation view, and
 * each of those views returns early. The centre and edge getters report the position from the last
 * render call.
 */
package rtr.gui.states.playstate;

import java.util.ArrayList;
import java.util.EnumMap;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.font.Text;
import rtr.gui.buttons.GUIButtonGenericWood;
import rtr.gui.buttons.GUIButtonResource;
import rtr.gui.buttons.GUIClickableArea;
import rtr.gui.buttons.GUIClickableText;
import rtr.gui.buttons.GUIIcon;
import rtr.gui.buttons.GUIRoundButton;
import rtr.gui.buttons.GUIToolTipOverlay.ToolTipPosition;
import rtr.gui.states.PlayStateGUIController;
import rtr.gui.states.PlayStateGUIData;
import rtr.gui.states.PlayStateGUIPanelBase;
import rtr.map.MapTilesLoader.TileSet;
import rtr.missiles.MissileBase;
import rtr.missiles.MissileModule.MissileType;
import rtr.mobs.MobBase;
import rtr.mobs.MobBase.DamageType;
import rtr.mobs.MobBase.MobGroup;
import rtr.mobs.jobs.MobJobBase.MobJobType;
import rtr.objects.ObjectBase;
import rtr.objects.ObjectBase.ObjectSubType;
import rtr.objects.objectflags.ObjectFlags;
import rtr.objects.towerhead.TowerBase.TowerType;
import rtr.objects.towerhead.towerheadflags.TowerHeadFlags;
import rtr.resources.ResourceModule.ResourceType;
import rtr.system.ScaleControl;

public class SelectedObjectPanel extends PlayStateGUIPanelBase {
	/**
	 * Main background image; its width and height also size the mask and drive every centre and
	 * edge getter.
	 */
	private Image panel;
	/**
	 * Backdrop drawn by renderWorkers behind the worker sprite grid.
	 */
	private Image workerPanel;
	/**
	 * Backdrop drawn by renderOccupants behind the occupant sprite grid.
	 */
	private Image occupantPanel;
	/**
	 * Backdrop drawn twice by renderWorkersAndOccupants, once per 44-pixel strip.
	 */
	private Image workerOccupantPanel;
	/**
	 * Rectangle the size of the panel image, added to the inherited masks list; render moves it to
	 * the panel's current top-left corner every call.
	 */
	private Rectangle mask;
	
	/** Icons */
	private GUIIcon iconRange;
	/**
	 * Each icon is made once with its tooltip and reused every frame; render only supplies the
	 * position.
	 */
	private GUIIcon iconDesirability;
	private GUIIcon iconProvidedMigrationsPerDay;
	private GUIIcon iconProvidedWorkers;
	private GUIIcon iconDesiredWorkers;
	private GUIIcon iconCurrentWorkers;
	private GUIIcon iconUnemployedVillagers;
	private GUIIcon iconOccupancy;
	private GUIIcon iconRangerLodgeOccupancy;
	private GUIIcon iconStorage;
	private GUIIcon iconValue;
	private GUIIcon iconHitPoints;
	private GUIIcon iconEnergy;
	private GUIIcon iconDirtyWater;
	private GUIIcon iconWater;
	private GUIIcon iconGoldCoins;
	/**
	 * Uses the same "iconEnergy" image key as iconEnergy but carries its own tooltip; it labels
	 * the charge bar of a combobulator object.
	 */
	private GUIIcon iconCharge;
	private GUIIcon iconAmmo;
	
	/**
	 * A single 52x12 area shared by the hit point, energy and charge bars. Each bar renders it at
	 * its own position just before the hover check, so intersects(mouse) tests against the bar
	 * drawn last.
	 */
	private GUIClickableArea statRectangle;
	
	/** Resource icons */
	private EnumMap<ResourceType, GUIButtonResource> resourceIcons = new EnumMap<>(ResourceType.class);
	/**
	 * The constructor fills this map and the two below for every ResourceType, so get() returns an
	 * entry for any value of the enum.
	 */
	private EnumMap<ResourceType, GUIIcon> resourceValueIcons = new EnumMap<>(ResourceType.class);
	/**
	 * Icons for the harvesting-speed grid; their tooltip header is the plural resource name.
	 */
	private EnumMap<ResourceType, GUIIcon> harvestingIcons = new EnumMap<>(ResourceType.class);
	/**
	 * Icons for the refining-speed grid; same tooltip scheme as the harvesting icons.
	 */
	private EnumMap<ResourceType, GUIIcon> refiningIcons = new EnumMap<>(ResourceType.class);
	
	/** General buttons */
	private GUIRoundButton desiredWorkerDecrease;
	/**
	 * All the round buttons are positioned in render; pause and resume share one slot, and only
	 * one of them is drawn per frame.
	 */
	private GUIRoundButton desiredWorkerIncrease;
	private GUIRoundButton priorityTop;
	private GUIRoundButton priorityUp;
	private GUIRoundButton priorityDown;
	private GUIRoundButton priorityBottom;
	private GUIRoundButton pause;
	private GUIRoundButton resume;
	private GUIRoundButton dismantle;
	/**
	 * Clickable label between the up and down priority arrows; its text is chosen in render from
	 * the object's group index.
	 */
	private GUIClickableText buildingPriority;
	private GUIButtonGenericWood reclaim;
	private GUIButtonGenericWood upgrade;
	/**
	 * Each start button belongs to one of the three upgrade panels and is drawn below that panel;
	 * none of them has a tooltip.
	 */
	private GUIButtonGenericWood startUpgrade1;
	private GUIButtonGenericWood startUpgrade2;
	private GUIButtonGenericWood startUpgrade3;
	private GUIButtonGenericWood upgradeBack;
	private GUIButtonGenericWood dismantleYes;
	/**
	 * Shown only in the dismantle-confirmation view, to the right of the resource value list.
	 */
	private GUIButtonGenericWood dismantleNo;
	
	/**
	 * When true, render swaps the worker and bonus columns for the dismantle view and returns
	 * before the tower section.
	 */
	private boolean objectPanelAttemptDismantle;
	/**
	 * When true, render drops the panel 150 pixels and draws the upgrade panels above it,
	 * returning before the stat bars.
	 */
	private boolean objectPanelAttemptUpgrade;
	
	/**
	 * Image loading and tooltip text lookups all happen here once, so render never allocates
	 * widgets. Any SlickException from the image loader is passed on to the caller.
	 */
	public SelectedObjectPanel(PlayStateGUIController controller, PlayStateGUIData guiData, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException {
		super(controller, guiData, g, gc, mouse);
		
		panel = ImageLoader.getImage("res/GUI/gameState/objectPanel.png");
		workerPanel = ImageLoader.getImage("res/GUI/gameState/objectPanelWorkerPanel.png");
		occupantPanel = ImageLoader.getImage("res/GUI/gameState/objectPanelOccupantPanel.png");
		workerOccupantPanel = ImageLoader.getImage("res/GUI/gameState/objectPanelWorkerOccupantPanel.png");
		
		// Created at the origin; the real position is only known inside render, which calls setX
		// and setY each time.
		mask = new Rectangle(0, 0, panel.getWidth(), panel.getHeight());
		masks.add(mask);
		
		iconRange = new GUIIcon("iconRange");
		iconRange.setToolTip(Text.getText("playSelectedObjectPanel.tooltip.buildRangeHeader"), Text.getText("playSelectedObjectPanel.tooltip.buildRange"));
		guiButtons.add(iconRange);
		
		iconDesirability = new GUIIcon("iconDesirability");
		iconDesirability.setToolTip(Text.getText("playSelectedObjectPanel.tooltip.landDesirabilityHeader"), Text.getText("playSelectedObjectPanel.tooltip.landDesirability"));
		guiButtons.add(iconDesirability);
		
		iconProvidedMigrationsPerDay = new GUIIcon("iconMigration");
		iconProvidedMigrationsPerDay.setToolTip(Text.getText("playSelectedObjectPanel.tooltip.providedDailyMigrationsHeader"), Text.getText("playSelectedObjectPanel.tooltip.providedDailyMigrations"));
		guiButtons.add(iconProvidedMigrationsPerDay);
		
		iconProvidedWorkers = new GUIIcon("iconWorkers");
		// The worker-related icons and buttons sit near the panel's right side (x+420 and beyond
		// in render), so their tooltips open to the LEFT, unlike the stat icons.
		iconProvidedWorkers.setToolTip(Text.getText("playSelectedObjectPanel.tooltip.providedWorkersHeader"), Text.getText("playSelectedObjectPanel.tooltip.providedWorkers"), ToolTipPosition.LEFT);
		guiButtons.add(iconProvidedWorkers);
		
		iconDesiredWorkers = new GUIIcon("iconWorkers");
		iconDesiredWorkers.setToolTip(Text.getText("playSelectedObjectPanel.tooltip.desiredAndMaxWorkersHeader"), Text.getText("playSelectedObjectPanel.tooltip.desiredAndMaxWorkers"), ToolTipPosition.LEFT);
		guiButtons.add(iconDesiredWorkers);
		
		iconCurrentWorkers = new GUIIcon("iconWorkers");
		iconCurrentWorkers.setToolTip(Text.getText("playSelectedObjectPanel.tooltip.totalPlusEnrouteWorkersHeader"), Text.getText("playSelectedObjectPanel.tooltip.totalPlusEnrouteWorkers"), ToolTipPosition.LEFT);
		guiButtons.add(iconCurrentWorkers);
		
		iconUnemployedVillagers = new GUIIcon("iconVillager");
		iconUnemployedVillagers.setToolTip(Text.getText("playSelectedObjectPanel.tooltip.unemployedVillagersHeader"), Text.getText("playSelectedObjectPanel.tooltip.unemployedVillagers"), ToolTipPosition.LEFT);
		guiButtons.add(iconUnemployedVillagers);
		
		iconOccupancy = new GUIIcon("iconHome");
		iconOccupancy.setToolTip(Text.getText("playSelectedObjectPanel.tooltip.occupancyHeader"), Text.getText("playSelectedObjectPanel.tooltip.occupancy"));
		guiButtons.add(iconOccupancy);
		
		iconRangerLodgeOccupancy = new GUIIcon("iconRangerLodge");
		iconRangerLodgeOccupancy.setToolTip(Text.getText("playSelectedObjectPanel.tooltip.rangerLodgeOccupancyHeader"), Text.getText("playSelectedObjectPanel.tooltip.rangerLodgeOccupancy"));
		guiButtons.add(iconRangerLodgeOccupancy);
		
		iconStorage = new GUIIcon("iconChest");
		iconStorage.setToolTip(Text.getText("playSelectedObjectPanel.tooltip.currentAndMaxStorageHeader"), Text.getText("playSelectedObjectPanel.tooltip.currentAndMaxStorage"));
		guiButtons.add(iconStorage);			
		
		iconValue = new GUIIcon("iconCivic");
		iconValue.setToolTip(Text.getText("playSelectedObjectPanel.tooltip.buildingResourceValueHeader"), Text.getText("playSelectedObjectPanel.tooltip.buildingResourceValue"));
		guiButtons.add(iconValue);
		
		iconHitPoints = new GUIIcon("iconHitPoints");
		iconHitPoints.setToolTip(Text.getText("playSelectedObjectPanel.tooltip.hitPointsHeader"), Text.getText("playSelectedObjectPanel.tooltip.hitPoints"));
		guiButtons.add(iconHitPoints);
		
		iconEnergy = new GUIIcon("iconEnergy");
		iconEnergy.setToolTip(Text.getText("playSelectedObjectPanel.tooltip.energyHeader"), Text.getText("playSelectedObjectPanel.tooltip.energy"));
		guiButtons.add(iconEnergy);
		
		iconWater = new GUIIcon("iconWater");
		iconWater.setToolTip(Text.getText("playSelectedObjectPanel.tooltip.waterHeader"), Text.getText("playSelectedObjectPanel.tooltip.water"));
		guiButtons.add(iconWater);
		
		iconGoldCoins = new GUIIcon("iconGoldCoins");
		iconGoldCoins.setToolTip(Text.getText("playSelectedObjectPanel.tooltip.goldCoinsHeader"), Text.getText("playSelectedObjectPanel.tooltip.goldCoins"));
		guiButtons.add(iconGoldCoins);
		
		iconDirtyWater = new GUIIcon("iconDirtyWater");
		iconDirtyWater.setToolTip(Text.getText("playSelectedObjectPanel.tooltip.dirtyWaterHeader"), Text.getText("playSelectedObjectPanel.tooltip.dirtyWater"));
		guiButtons.add(iconDirtyWater);
		
		iconCharge = new GUIIcon("iconEnergy");
		iconCharge.setToolTip(Text.getText("playSelectedObjectPanel.tooltip.chargeHeader"), Text.getText("playSelectedObjectPanel.tooltip.charge"));
		guiButtons.add(iconCharge);
		
		iconAmmo = new GUIIcon("iconAmmo");
		iconAmmo.setToolTip(Text.getText("playSelectedObjectPanel.tooltip.ammoHeader"), Text.getText("playSelectedObjectPanel.tooltip.ammo"));
		guiButtons.add(iconAmmo);
			
		// The 52x12 size matches the dark backing rectangle drawn behind each stat bar in render.
		statRectangle = new GUIClickableArea("statRectangle", 52, 12);
		guiButtons.add(statRectangle);
		
		/** Create resource icons */
		for (ResourceType type : ResourceType.values()) {
			// Four widgets per resource type: a store button, a value icon, a harvesting icon and
			// a refining icon, each added to guiButtons as well as to its own map.
			GUIButtonResource newResourceButton = new GUIButtonResource(type, "resourceIcons"+type.getTemplate().getName());
			
			// The resourceName variable must be set before getText, so that the header text
			// substitutes this type's name. The same setting is made again before the value icon's
			// header.
			Text.setVariableText("resourceName", type.getTemplate().getName());
			newResourceButton.setToolTip(Text.getText("playSelectedObjectPanel.tooltip.resourceStores"), type.getTemplate().getDescription());
			resourceIcons.put(type, newResourceButton);
			guiButtons.add(resourceIcons.get(type));
			
			GUIIcon newIcon = new GUIIcon(type);
			Text.setVariableText("resourceName", type.getTemplate().getName());
			newIcon.setToolTip(Text.getText("playSelectedObjectPanel.tooltip.resourceValues"), type.getTemplate().getDescription());
			resourceValueIcons.put(type, newIcon);
			guiButtons.add(resourceValueIcons.get(type));
			
			newIcon = new GUIIcon(type);
			// Harvesting and refining icons use the plural name directly instead of a localized
			// template.
			newIcon.setToolTip(type.getTemplate().getNamePlural(), type.getTemplate().getDescription());
			harvestingIcons.put(type, newIcon);
			guiButtons.add(harvestingIcons.get(type));
			
			newIcon = new GUIIcon(type);
			newIcon.setToolTip(type.getTemplate().getNamePlural(), type.getTemplate().getDescription());
			refiningIcons.put(type, newIcon);
			guiButtons.add(refiningIcons.get(type));
		}
		
		desiredWorkerDecrease = new GUIRoundButton("desiredWorkerDecrease", "buttonMinus", 0);
		desiredWorkerDecrease.setToolTip(Text.getText("playSelectedObjectPanel.button.tooltip.reduceWorkersHeader"), Text.getText("playSelectedObjectPanel.button.tooltip.reduceWorkers"), ToolTipPosition.LEFT);
		guiButtons.add(desiredWorkerDecrease);
		
		desiredWorkerIncrease = new GUIRoundButton("desiredWorkerIncrease", "buttonPlus", 0);
		desiredWorkerIncrease.setToolTip(Text.getText("playSelectedObjectPanel.button.tooltip.requestWorkersHeader"), Text.getText("playSelectedObjectPanel.button.tooltip.requestWorkers"), ToolTipPosition.LEFT);
		guiButtons.add(desiredWorkerIncrease);
		
		priorityTop = new GUIRoundButton("priorityTop", "buttonTop", 1);
		priorityTop.setToolTip(Text.getText("playSelectedObjectPanel.button.tooltip.topPriorityHeader"), Text.getText("playSelectedObjectPanel.button.tooltip.topPriority"), ToolTipPosition.LEFT);
		guiButtons.add(priorityTop);
		
		priorityUp = new GUIRoundButton("priorityUp", "buttonUp", 1);
		priorityUp.setToolTip(Text.getText("playSelectedObjectPanel.button.tooltip.increasePriorityHeader"), Text.getText("playSelectedObjectPanel.button.tooltip.increasePriority"), ToolTipPosition.LEFT);
		guiButtons.add(priorityUp);
		
		priorityDown = new GUIRoundButton("priorityDown", "buttonDown", 1);
		priorityDown.setToolTip(Text.getText("playSelectedObjectPanel.button.tooltip.decreasePriorityHeader"), Text.getText("playSelectedObjectPanel.button.tooltip.decreasePriority"), ToolTipPosition.LEFT);
		guiButtons.add(priorityDown);
		
		priorityBottom = new GUIRoundButton("priorityBottom", "buttonBottom", 1);
		priorityBottom.setToolTip(Text.getText("playSelectedObjectPanel.button.tooltip.lastPriorityHeader"), Text.getText("playSelectedObjectPanel.button.tooltip.lastPriority"), ToolTipPosition.LEFT);
		guiButtons.add(priorityBottom);
	
		pause = new GUIRoundButton("pause", "buttonPause", 1);
		pause.setToolTip(Text.getText("playSelectedObjectPanel.button.tooltip.pauseBuildingHeader"), Text.getText("playSelectedObjectPanel.button.tooltip.pauseBuilding"), ToolTipPosition.LEFT);
		guiButtons.add(pause);
		
		resume = new GUIRoundButton("resume", "buttonResume", 1);
		// Resume gets only a header, with no body text, unlike the other round buttons.
		resume.setToolTip(Text.getText("playSelectedObjectPanel.button.tooltip.resumeBuildingHeader"), ToolTipPosition.LEFT);
		guiButtons.add(resume);
		
		dismantle = new GUIRoundButton("dismantle", "buttonDismantle", 1);
		dismantle.setToolTip(Text.getText("playSelectedObjectPanel.button.tooltip.dismantleBuildingHeader"), Text.getText("playSelectedObjectPanel.button.tooltip.dismantleBuilding"), ToolTipPosition.LEFT);
		guiButtons.add(dismantle);
		
		buildingPriority = new GUIClickableText("buildingPriority", 1);
		buildingPriority.setToolTip(Text.getText("playSelectedObjectPanel.button.tooltip.buildingPriorityHeader"), Text.getText("playSelectedObjectPanel.button.tooltip.buildingPriority"), ToolTipPosition.LEFT);
		guiButtons.add(buildingPriority);
		
		// Reclaim is only drawn for abandoned, paused, in-range objects; render passes a different
		// fourth argument when no new building can be made.
		reclaim = new GUIButtonGenericWood("reclaim", Text.getText("playSelectedObjectPanel.button.reclaim"));
		reclaim.setToolTip(Text.getText("playSelectedObjectPanel.button.tooltip.reclaimHeader"), Text.getText("playSelectedObjectPanel.button.tooltip.reclaim"));
		guiButtons.add(reclaim);
		
		upgrade = new GUIButtonGenericWood("upgrade", Text.getText("playSelectedObjectPanel.button.upgrade"));
		upgrade.setToolTip(Text.getText("playSelectedObjectPanel.button.tooltip.upgradeHeader"), Text.getText("playSelectedObjectPanel.button.tooltip.upgrade"));
		guiButtons.add(upgrade);
		
		// All three start buttons show the same upgrade label; which panel each belongs to is
		// decided only by where render draws it.
		startUpgrade1 = new GUIButtonGenericWood("startUpgrade1", Text.getText("playSelectedObjectPanel.button.upgrade"));
		guiButtons.add(startUpgrade1);
		startUpgrade2 = new GUIButtonGenericWood("startUpgrade2", Text.getText("playSelectedObjectPanel.button.upgrade"));
		guiButtons.add(startUpgrade2);
		startUpgrade3 = new GUIButtonGenericWood("startUpgrade3", Text.getText("playSelectedObjectPanel.button.upgrade"));
		guiButtons.add(startUpgrade3);
		// The back button is drawn only beside the first upgrade panel.
		upgradeBack = new GUIButtonGenericWood("upgradeBack", Text.getText("playSelectedObjectPanel.button.back"));
		guiButtons.add(upgradeBack);
		
		// Yes and no are placed side by side at x+420 and x+470 in the dismantle view.
		dismantleYes = new GUIButtonGenericWood("dismantleYes", Text.getText("playSelectedObjectPanel.button.yes"));
		guiButtons.add(dismantleYes);
		dismantleNo = new GUIButtonGenericWood("dismantleNo", Text.getText("playSelectedObjectPanel.button.no"));
		guiButtons.add(dismantleNo);
	}
	
	/**
	 * Order matters: position and mask first, then the existence check, then the header and
	 * buttons that every mode shares. After that come either the upgrade view (returns), the stat
	 * and storage columns, the dismantle view (returns), the tower, bonus and worker columns, and
	 * finally the reclaim prompt.
	 */
	public void render(boolean debug) throws SlickException {
		// The panel's left edge sits 206 pixels left of the interface centre, and its bottom edge
		// sits 3 pixels above the interface bottom.
		x = ScaleControl.getInterfaceCenterX()-206;
		y = ScaleControl.getInterfaceHeight()-panel.getHeight()-3;
		// In upgrade mode the panel moves 150 pixels down, and the upgrade panels are drawn above
		// it at y minus their height.
		if (objectPanelAttemptUpgrade) y += 150;
		
		mask.setX(x);
		mask.setY(y);
		
		// Both the object and its flags come from the shared GUI data; every later section reads
		// one or the other.
		ObjectBase selectedObject = guiData.getSelectedObject();
		ObjectFlags selectedObjectFlags = guiData.getSelectedObject().getObjectFlags();
		
		// If the object module no longer knows the selected object, every selection is cleared and
		// nothing else is drawn this call. The mask has already been moved by then.
		if (!object.objectExists(selectedObject)) {
			controller.deselectAllSelected();
			return;
		}
		panel.draw(x, y);
		
		// Object name header
		if (selectedObjectFlags.getSubType() == ObjectSubType.CONSTRUCTION || selectedObjectFlags.getSubType() == ObjectSubType.DISMANTLE) {
			// Header colour follows the subtype: red for construction or dismantle, yellow for
			// abandoned, green for built. Any other subtype gets no name header.
			font.drawString(x+15, y+9, "$RED1"+selectedObjectFlags.getName(), Text.FontType.HEADER, 2);
		} else if (selectedObjectFlags.getSubType() == ObjectSubType.ABANDONED) {
			font.drawString(x+15, y+9, "$YEL1"+selectedObjectFlags.getName(), Text.FontType.HEADER, 2);
		} else if (selectedObjectFlags.getSubType() == ObjectSubType.BUILT) {
			font.drawString(x+15, y+9, "$GRE1"+selectedObjectFlags.getName(), Text.FontType.HEADER, 2);
		}
		
		// Each column keeps its own offset so sections stack independently. row1 holds stat rows
		// at x+20, row2 holds water, ammo and storage at x+100, and row3 holds damage and bonuses
		// from x+295.
		int row1ListY = 0;
		int row2ListY = 0;
		int row2ListX = 0;
		int row3ListX = 0;
		int row3ListY = 0;
		
		// Priority controls are drawn only for objects in range.
		if (selectedObject.isInRange()) {
			int priority = -1;
			// priority becomes the index of the group in the controller's building list that
			// contains the object, or stays -1 when no group does. The loop does not stop early,
			// so a later matching group overrides an earlier one.
			ArrayList<ArrayList<ObjectBase>> buildingListGrouped = controller.getBuildingListPanel().getBuildingListGrouped();
			for (ArrayList<ObjectBase> group : buildingListGrouped) {
				if (group.contains(selectedObject)) priority = buildingListGrouped.indexOf(group);
			}
			
			// Buttons
			if (selectedObjectFlags.getMobGroup() != MobGroup.MONSTER) {
				// Objects whose mob group is MONSTER get no priority arrows or label.
				priorityTop.render(g, mouse, x+375, y+10, debug);
				priorityUp.render(g, mouse, x+395, y+10, debug);
				
				// The bottom check runs first, so when there is a single group its index 0 shows
				// the bottom label rather than the top one. With 5 groups: index 4 shows bottom in
				// red, index 0 shows top in green, and index 2 shows "3" in yellow, because the
				// index is shown 1-based.
				if (priority >= buildingListGrouped.size()-1) {
					buildingPriority.render(g, mouse, Text.getText("playSelectedObjectPanel.bottomPriority"), x+430, y+12, "$RED0", "$RED1", false, true, debug);
				} else if (priority == 0) {
					buildingPriority.render(g, mouse, Text.getText("playSelectedObjectPanel.topPriority"), x+430, y+12, "$GRE0", "$GRE1", false, true, debug);
				} else {
					buildingPriority.render(g, mouse, ""+(priority+1), x+430, y+12, "$YEL0", "$YEL1", false, true, debug);
				}
				
				priorityDown.render(g, mouse, x+446, y+10, debug);
				priorityBottom.render(g, mouse, x+466, y+10, debug);
			}
		}
		
		// Pause and resume share the x+506 slot; the paused state picks which one appears.
		if (selectedObjectFlags.allowPause()) {
			if (selectedObject.isPaused()) {
				resume.render(g, mouse, x+506, y+10, debug);
			} else {
				pause.render(g, mouse, x+506, y+10, debug);
			}
		}
		
		// The dismantle button is hidden while the object is already in the DISMANTLE subtype, and
		// also when it is out of range.
		if (selectedObject.isInRange() && selectedObjectFlags.allowDismantle() && selectedObjectFlags.getSubType() != ObjectSubType.DISMANTLE) {
			dismantle.render(g, mouse, x+526, y+10, debug);
		}
		
		if (objectPanelAttemptUpgrade) {
			// Collects the defined upgrade targets in slot order, which gives 0 to 3 entries.
			// Slots that are null are skipped.
			ArrayList<TileSet> upgradeTypes = new ArrayList<>();
			if (selectedObjectFlags.getNextUpgradeType() != null) upgradeTypes.add(selectedObjectFlags.getNextUpgradeType());
			if (selectedObjectFlags.getNextUpgradeType2() != null) upgradeTypes.add(selectedObjectFlags.getNextUpgradeType2());
			if (selectedObjectFlags.getNextUpgradeType3() != null) upgradeTypes.add(selectedObjectFlags.getNextUpgradeType3());
			
			// All three upgrade panels are laid out with the first panel's width and height.
			int upgradePanelWidth = controller.getSelectedObjectUpgradePanel1().getPanelWidth();
			int upgradePanelHeight = controller.getSelectedObjectUpgradePanel1().getPanelHeight();
			
			for (TileSet t : upgradeTypes) {
				// Each upgrade panel shows the flags of the target's BUILT form, built fresh from
				// the object flag factory.
				ObjectFlags nextUpgrade = object.getObjectFlagFactory().getObjectFlags(t, ObjectSubType.BUILT);
				
				// With W as the panel width, the first panel starts at x-W/2 when three targets
				// exist, at x+14 when only the first two exist, and at x+W/2 when only the first
				// exists. For example, with W=200 those are x-100, x+14 and x+100.
				if (selectedObjectFlags.getNextUpgradeType() == t) {
					int x2 = x-(upgradePanelWidth/2);
					int y2 = y-upgradePanelHeight;
					if (selectedObjectFlags.getNextUpgradeType2() != null && selectedObjectFlags.getNextUpgradeType3() == null) {
						x2 = x-(upgradePanelWidth/2)+(upgradePanelWidth/2)+14;
						y2 = y-upgradePanelHeight;
					}
					if (selectedObjectFlags.getNextUpgradeType2() == null && selectedObjectFlags.getNextUpgradeType3() == null) {
						x2 = x-(upgradePanelWidth/2)+upgradePanelWidth;
						y2 = y-upgradePanelHeight;
					}
					
					controller.getSelectedObjectUpgradePanel1().render(x2, y2, nextUpgrade, debug);
					
					// Buttons are placed relative to the upgrade panel's top-left corner: start at
					// (+88, +480) and back at (+22, +480).
					startUpgrade1.render(g, mouse, x2+88, y2+480, false, debug);
					upgradeBack.render(g, mouse, x2+22, y2+480, false, debug);
				}
				// The second panel sits at x-W/2+(int)(1.5W)+14 when there are two targets, which
				// is x+W+14 and directly after the first. With three targets it sits at x+W/2,
				// next to the first at x-W/2.
				if (selectedObjectFlags.getNextUpgradeType2() == t) {
					int x2 = x-(upgradePanelWidth/2)+(int)(upgradePanelWidth*1.5f)+14;
					int y2 = y-upgradePanelHeight;
					if (selectedObjectFlags.getNextUpgradeType3() != null) {
						x2 = x-(upgradePanelWidth/2)+upgradePanelWidth;
						y2 = y-upgradePanelHeight;
					}
					
					controller.getSelectedObjectUpgradePanel2().render(x2, y2, nextUpgrade, debug);
					
					startUpgrade2.render(g, mouse, x2+88, y2+480, false, debug);
				}
				// The third panel starts at x+1.5W, completing a row of three panels that touch
				// each other.
				if (selectedObjectFlags.getNextUpgradeType3() == t) {
					int x2 = x-(upgradePanelWidth/2)+(upgradePanelWidth*2);
					int y2 = y-upgradePanelHeight;
					
					controller.getSelectedObjectUpgradePanel3().render(x2, y2, nextUpgrade, debug);
					
					startUpgrade3.render(g, mouse, x2+88, y2+480, false, debug);
				}
			}

			// The upgrade view ends here; stats, storage, bonuses, workers and reclaim are not
			// drawn while it is open.
			return;
		} else {
			// General buttons
			if (selectedObjectFlags.canUpgrade()) {
				// Optional rows at the top of column 1 push it down: the upgrade button takes 32
				// pixels, and each notice line takes 16.
				upgrade.render(g, mouse, x+20, y+row1ListY+36, false, debug);
				row1ListY += 32;
			}
			
			if (!selectedObject.isInRange() && selectedObjectFlags.getSubType() != ObjectSubType.DISMANTLE) {
				font.drawString(x+20, y+row1ListY+34, Text.getText("playSelectedObjectPanel.notInRange"), Text.FontType.BODY, 1);
				row1ListY += 16;
			}
			
			if (selectedObjectFlags.getSubType() == ObjectSubType.DISMANTLE) {
				font.drawString(x+20, y+row1ListY+34, Text.getText("playSelectedObjectPanel.dismantling"), Text.FontType.BODY, 1);
				row1ListY += 16;
			}
		}
		
		// The bar is 50 pixels at most and is only scaled when hit points are below the maximum,
		// so a full or overfull object draws 50. For example, 30 of 80 gives ceil(18.75)=19.
		if (selectedObject.getHitPointsMax() > 0) {
			iconHitPoints.render(g, x+20, y+row1ListY+33, debug);
			
			int barWidth = 50;
			if (selectedObject.getHitPoints() < selectedObject.getHitPointsMax()) 
				barWidth = (int)Math.ceil((float)selectedObject.getHitPoints() / (float)selectedObject.getHitPointsMax() * 50.0f);
			
			// A translucent black 52x12 backing is drawn first; the coloured bar sits 1 pixel
			// inside it and is 10 pixels high.
			g.setColor(new Color(0, 0, 0, 200));
			g.fillRect(x+38, y+row1ListY+35, 52, 12);
			// Colour bands are quarters of 50: above 37.5 green, above 25 yellow, above 12.5
			// orange-brown, otherwise red. The example width of 19 therefore falls in the
			// orange-brown band.
			if (barWidth > 37.5) {
				g.setColor(new Color(0, 100, 0));
			} else if (barWidth > 25) {
				g.setColor(new Color(100, 100, 0));
			} else if (barWidth > 12.5) {
				g.setColor(new Color(100, 50, 0));
			} else {
				g.setColor(new Color(100, 0, 0));
			}
			g.fillRect(x+39, y+row1ListY+36, barWidth, 10);
			
			statRectangle.render(g, x+38, y+row1ListY+35, debug);
			
			// The exact current/max numbers are written over the bar only while the mouse is over
			// it, or in debug mode.
			if (debug || statRectangle.intersects(mouse)) {
				font.drawString(x+40, y+row1ListY+34, selectedObject.getHitPoints()+"/"+selectedObject.getHitPointsMax(), Text.FontType.BODY, 0);
			}
			
			row1ListY += 16;
		}
		
		// Shown when the object has any energy capacity or holds energy. If the maximum is 0,
		// energy is never below it, so the division is skipped and the bar draws full at 50.
		if (selectedObjectFlags.getEnergyMax() > 0 || selectedObject.getEnergy() > 0) {
			iconEnergy.render(g, x+20, y+row1ListY+33, debug);
			
			int barWidth = 50;
			if (selectedObject.getEnergy() < selectedObjectFlags.getEnergyMax()) 
				barWidth = (int)Math.ceil((float)selectedObject.getEnergy() / (float)selectedObjectFlags.getEnergyMax() * 50.0f);
			
			g.setColor(new Color(0, 0, 0, 200));
			g.fillRect(x+38, y+row1ListY+35, 52, 12);
			if (barWidth > 37.5) {
				g.setColor(new Color(0, 100, 0));
			} else if (barWidth > 25) {
				g.setColor(new Color(100, 100, 0));
			} else if (barWidth > 12.5) {
				g.setColor(new Color(100, 50, 0));
			} else {
				g.setColor(new Color(100, 0, 0));
			}
			g.fillRect(x+39, y+row1ListY+36, barWidth, 10);
			
			statRectangle.render(g, x+38, y+row1ListY+35, debug);
			if (debug || statRectangle.intersects(mouse)) {
				font.drawString(x+40, y+row1ListY+34, selectedObject.getEnergy()+"/"+selectedObjectFlags.getEnergyMax(), Text.FontType.BODY, 0);
			}	
			
			row1ListY += 16;
		}
		
		// Charge bar for combobulator objects: it compares getCombobulatorEnergyRequiredTick with
		// getCombobulatorEnergyRequired. With a requirement of 0 the division is skipped and the
		// bar is full, as with energy.
		if (selectedObjectFlags.isCombobulator()) {
			iconCharge.render(g, x+20, y+row1ListY+33, debug);
			
			int barWidth = 50;
			if (selectedObject.getCombobulatorEnergyRequiredTick() < selectedObjectFlags.getCombobulatorEnergyRequired()) 
				barWidth = (int)Math.ceil((float)selectedObject.getCombobulatorEnergyRequiredTick() / (float)selectedObjectFlags.getCombobulatorEnergyRequired() * 50.0f);
			
			g.setColor(new Color(0, 0, 0, 200));
			g.fillRect(x+38, y+row1ListY+35, 52, 12);
			if (barWidth > 37.5) {
				g.setColor(new Color(0, 100, 0));
			} else if (barWidth > 25) {
				g.setColor(new Color(100, 100, 0));
			} else if (barWidth > 12.5) {
				g.setColor(new Color(100, 50, 0));
			} else {
				g.setColor(new Color(100, 0, 0));
			}
			g.fillRect(x+39, y+row1ListY+36, barWidth, 10);
			
			statRectangle.render(g, x+38, y+row1ListY+35, debug);
			if (debug || statRectangle.intersects(mouse)) {
				font.drawString(x+40, y+row1ListY+34, selectedObject.getCombobulatorEnergyRequiredTick()+"/"+selectedObjectFlags.getCombobulatorEnergyRequired(), Text.FontType.BODY, 0);
			}	
			
			row1ListY += 16;
		}
		
		// Worker provider
		if (selectedObjectFlags.getWorkersProvided() > 0 && selectedObjectFlags.getBaseRange() > 0) {
			// When the object both provides workers and has a range, the two values share one row,
			// with the range icon moved to x+60. Otherwise each value gets its own row.
			iconProvidedWorkers.render(g, x+20, y+row1ListY+33, debug);
			font.drawString(x+40, y+row1ListY+31, ""+selectedObjectFlags.getWorkersProvided(), Text.FontType.BODY, 2);
			iconRange.render(g, x+60, y+row1ListY+33, debug);
			font.drawString(x+80, y+row1ListY+31, ""+selectedObjectFlags.getBaseRange(), Text.FontType.BODY, 2);
			row1ListY += 16;
		} else {
			if (selectedObjectFlags.getWorkersProvided() > 0) {
				iconProvidedWorkers.render(g, x+20, y+row1ListY+33, debug);
				font.drawString(x+40, y+row1ListY+31, ""+selectedObjectFlags.getWorkersProvided(), Text.FontType.BODY, 2);
				row1ListY += 16;
			}
			if (selectedObjectFlags.getBaseRange() > 0) {
				iconRange.render(g, x+20, y+row1ListY+33, debug);
				font.drawString(x+40, y+row1ListY+31, ""+selectedObjectFlags.getBaseRange(), Text.FontType.BODY, 2);
				row1ListY += 16;
			}
		}
		// Desirability is written on every object, even when its value is 0.
		iconDesirability.render(g, x+20, y+row1ListY+33, debug);
		font.drawString(x+40, y+row1ListY+31, ""+selectedObjectFlags.getBaseDesirability(), Text.FontType.BODY, 2);
		row1ListY += 16;
		if (selectedObjectFlags.getMigrationsPerDayProvided() > 0) {
			iconProvidedMigrationsPerDay.render(g, x+20, y+row1ListY+33, debug);
			font.drawString(x+40, y+row1ListY+31, ""+selectedObjectFlags.getMigrationsPerDayProvided(), Text.FontType.BODY, 2);
			row1ListY += 16;
		}
		
		// Water and gold coins
		int totalDirtyWater = selectedObject.getTotalDirtyWater();
		// Column 2 starts from its own offset of 0, so these rows line up with the top of column
		// 1, not below it.
		if (totalDirtyWater > 0) {
			iconDirtyWater.render(g, x+100, y+row2ListY+33, debug);
			font.drawString(x+120, y+row2ListY+31, totalDirtyWater+"", Text.FontType.BODY, 2);
			row2ListY += 16;
		}
		
		int totalWater = selectedObject.getTotalWater();
		if (totalWater > 0) {
			iconWater.render(g, x+100, y+row2ListY+33, debug);
			font.drawString(x+120, y+row2ListY+31, totalWater+"", Text.FontType.BODY, 2);
			row2ListY += 16;
		}
		
		int totalGoldCoins = selectedObject.getTotalGoldCoins();
		if (totalGoldCoins > 0) {
			iconGoldCoins.render(g, x+100, y+row2ListY+33, debug);
			font.drawString(x+120, y+row2ListY+31, totalGoldCoins+"", Text.FontType.BODY, 2);
			row2ListY += 16;
		}
		
		// Ammo
		if (selectedObjectFlags.getAmmoMax() > 0 || selectedObject.getAmmo() > 0) {
			// Bundled ammo is the stored count of each fireable resource type multiplied by the
			// ammo maximum. For example, a maximum of 10 with 3 of one fireable type stored gives
			// "+30".
			iconAmmo.render(g, x+100, y+row2ListY+33, debug);
			int bundledAmmo = 0;
			for (ResourceType t : selectedObjectFlags.getCanBuildingFire()) {
				bundledAmmo += selectedObject.getResourceCount(t) * selectedObjectFlags.getAmmoMax();
			}
			font.drawString(x+120, y+row2ListY+31, selectedObject.getAmmo()+"/"+selectedObjectFlags.getAmmoMax()+" (+"+bundledAmmo+")", Text.FontType.BODY, 2);
			row2ListY += 16;
		}
		
		/** Render stored resources in columns */
		if (selectedObjectFlags.getSubType() != ObjectSubType.BUILT) {
			// For any subtype other than BUILT, the header shows resources held against the
			// remaining value: base total value minus the object's current total value.
			iconStorage.render(g, x+100, y+row2ListY+33, debug);
			font.drawString(x+120, y+row2ListY+31, "$GRE1"+selectedObject.getTotalResourcesCount()+"/"+((selectedObjectFlags.getTotalValueBase())-selectedObject.getTotalValue()), Text.FontType.BODY, 2);
			row2ListY += 16;	
			// A type is listed when it still has remaining value (base count minus current value
			// count above 0) or when some of it is held. Each line reads held/remaining.
			for (ResourceType type : ResourceType.values()) {
				if ((selectedObjectFlags.getResourceValueBaseCount(type) - selectedObject.getResourceValueCount(type)) > 0 || selectedObject.getResourceCount(type) > 0) {
					resourceIcons.get(type).render(g, mouse, x+row2ListX+100, y+row2ListY+31, selectedObject, debug);
					font.drawString(x+row2ListX+118, y+row2ListY+35, "$YEL1"+selectedObject.getResourceCount(type)+"/"+(selectedObjectFlags.getResourceValueBaseCount(type) - selectedObject.getResourceValueCount(type)), Text.FontType.BODY, 0);
					row2ListY += 12;
					// Each entry adds 12. When the offset reaches 96, the list returns to offset
					// 14 in a new column 64 pixels right. Starting at 16, entries land at 16, 28,
					// ... 88, so seven fit per column.
					if (row2ListY >= 96) {
						row2ListY = 14;
						row2ListX += 64;
					}
				}
			}
		} else {
			// Built objects list storage only if they have any; the header shows just the total
			// held, with no limit.
			if (selectedObjectFlags.hasAnyStorage()) {
				iconStorage.render(g, x+100, y+row2ListY+33, debug);
				font.drawString(x+120, y+row2ListY+31, "$GRE1"+selectedObject.getTotalResourcesCount(), Text.FontType.BODY, 2);
				// The start offset is remembered so that wrapped columns begin 14 below it and not
				// at a fixed 14. This matters because water, gold and ammo rows may already sit
				// above the list.
				int row2ListYResourceStart = row2ListY;
				row2ListY += 16;
				for (ResourceType type : ResourceType.values()) {
					if (selectedObjectFlags.canBuildingStore(type) || selectedObject.getResourceCount(type) > 0) {
						resourceIcons.get(type).render(g, mouse, x+row2ListX+100, y+row2ListY+31, selectedObject, debug);
						int count = selectedObject.getResourceCount(type);
						// A type appears here if it can be stored or is currently held; the
						// maximum comes from the flags' storage-max map.
						int maximum = selectedObjectFlags.getResourceStorageMax().get(type);
						font.drawString(x+row2ListX+115, y+row2ListY+35, "$YEL1"+count+"/"+maximum, Text.FontType.BODY, 0);
						row2ListY += 12;
						// Built storage columns are 50 pixels apart, against 64 in the non-built
						// list above.
						if (row2ListY >= 96) {
							row2ListY = 14+row2ListYResourceStart;
							row2ListX += 50;
						}
					}
				}
			} 
		}

		// Dismantle view: the total value and each non-zero value count are drawn at x+320, with a
		// wrapped warning and the yes/no buttons on the right. It returns before the tower, bonus,
		// worker and reclaim sections.
		if (objectPanelAttemptDismantle) {
			int valueY = 0;
			
			iconValue.render(g, x+320, y+valueY+33, debug);
			font.drawString(x+340, y+valueY+31, "$YEL1"+selectedObject.getTotalValue(), Text.FontType.BODY, 2);
			valueY += 16;
			
			for (ResourceType type : ResourceType.values()) {
				// Only types with a positive value count are listed, each 12 pixels below the one
				// before.
				if (selectedObject.getResourceValueCount(type) > 0) {
					resourceValueIcons.get(type).render(g, x+320, y+valueY+31, debug);
					int count = selectedObject.getResourceValueCount(type);
					font.drawString(x+337, y+valueY+33, "$RED1"+count, Text.FontType.BODY, 1);
					valueY += 12;
				}
			}
			
			// The warning is wrapped to 175 pixels before drawing, so it fits beside the value
			// list.
			font.drawString(x+467, y+40, Text.wrapString(Text.getText("playSelectedObjectPanel.dismantlingWarning"), Text.FontType.BODY, 1, 175), Text.FontType.BODY, 1, true);
			
			dismantleNo.render(g, mouse, x+420, y+115, debug, false);
			dismantleYes.render(g, mouse, x+470, y+115, debug, false);
			return;	
		}
		
		// Render effectiveness
		if (selectedObject.getTower() != null) {
			// Missile instances are taken from the missile factory only to read their min and max
			// damage for each damage type. The main and alt missiles are looked up only when their
			// types are set.
			TowerHeadFlags selectedObjectTowerFlags = selectedObject.getTower().getTowerFlags();
			MissileType towerMissileType = selectedObjectTowerFlags.getMissileType();
			MissileType towerAltMissileType = selectedObjectTowerFlags.getAltMissileType();
			MissileBase towerMissle = null;
			
			if (towerMissileType != null)
				towerMissle = missile.getMissileFactory().getMissileInstance(towerMissileType);			

			MissileBase towerSubMissile = null;
			if (towerAltMissileType != null)
				towerSubMissile = missile.getMissileFactory().getMissileInstance(towerAltMissileType);	
			
			// Static towers print an override heading and amount line before any damage list.
			if (selectedObjectTowerFlags.getTowerType() == TowerType.STATIC) {
				font.drawString(x+315, y+row3ListY+31, Text.getText("playSelectedObjectPanel.staticTowerDamageOverride"), Text.FontType.BODY, 2);
				row3ListY += 16;
				font.drawString(x+315, y+row3ListY+31, Text.getText("playSelectedObjectPanel.staticTowerDamageOverrideAmount"), Text.FontType.BODY, 1);
				row3ListY += 12;
			}
			
			// Damage is listed only when the main missile has at least one damage type. The
			// heading reads charged damage when an alt missile exists, and plain damage otherwise.
			if (towerMissle != null && towerMissle.getDamageTypesMax().size() > 0) {
				if (towerSubMissile != null) {
					font.drawString(x+315, y+row3ListY+31, Text.getText("playSelectedObjectPanel.chargedDamage"), Text.FontType.BODY, 2);
				} else {
					font.drawString(x+315, y+row3ListY+31, Text.getText("playSelectedObjectPanel.damage"), Text.FontType.BODY, 2);
				}
				row3ListY += 16;
				// Each line shows the damage type's text followed by its min-max range from the
				// two maps. A 12-pixel gap follows each list.
				for (DamageType d : towerMissle.getDamageTypesMax().keySet()) {
					font.drawString(x+315, y+row3ListY+31, "$GRE1"+d.getText()+" $RED0("+towerMissle.getDamageTypesMin().get(d)+"-"+towerMissle.getDamageTypesMax().get(d)+")", Text.FontType.BODY, 1);
					row3ListY += 12;
				}
				row3ListY += 12;
				
				// The alt missile's list comes after the main one under the uncharged heading; it
				// is reached only when the main missile has damage types.
				if (towerSubMissile != null) {
					font.drawString(x+315, y+row3ListY+31, Text.getText("playSelectedObjectPanel.unchargedDamage"), Text.FontType.BODY, 2);
					row3ListY += 16;
					for (DamageType d : towerSubMissile.getDamageTypesMax().keySet()) {
						font.drawString(x+315, y+row3ListY+31, "$GRE1"+d.getText()+" $RED0("+towerSubMissile.getDamageTypesMin().get(d)+"-"+towerSubMissile.getDamageTypesMax().get(d)+")", Text.FontType.BODY, 1);
						row3ListY += 12;
					}
					row3ListY += 12;
				}
			}
		}
		
		// These four flags decide which bonus sections appear below. They are computed first so
		// that the shared header can be drawn once before any entries.
		boolean hasGeneral = false;
		boolean hasHarvest = false;
		boolean hasRefine = false;
		boolean hasHousing = false;
		ResourceType[] resourcesTemp1 = ResourceType.values();
		// Only the harvest and refine checks depend on the resource type; the general and housing
		// checks give the same answer on every pass. The loop stops once all four flags are true.
		for (ResourceType t : resourcesTemp1) {
			if (!hasGeneral) {
				if (selectedObjectFlags.getGlobalWorkSpeedReduction() > 0 
						|| selectedObjectFlags.getProcessingTrashSpeedReduction() > 0 
						|| selectedObjectFlags.getBuildingSpeedReduction() > 0
						|| selectedObjectFlags.getBuildingRoadSpeedReduction() > 0
						|| selectedObjectFlags.getDismantlingSpeedReduction() > 0
						|| selectedObjectFlags.getClearingSpeedReduction() > 0
						|| selectedObjectFlags.getRepairingSpeedReduction() > 0
						|| selectedObjectFlags.getRepairingRoadSpeedReduction() > 0
						|| selectedObjectFlags.getFarmingSpeedReduction() > 0
						|| selectedObjectFlags.getMedicSpeedReduction() > 0 ) {
					hasGeneral = true;
				}
			}
			if (!hasHarvest && selectedObjectFlags.getHarvestingSpeedReduction(t) > 0) hasHarvest = true;
			if (!hasRefine && selectedObjectFlags.getRefiningSpeedReduction(t) > 0) hasRefine = true;
			if (!hasHousing && (selectedObjectFlags.getOccupantsSleepBonusPercentOff() > 0 || selectedObjectFlags.getOccupantsHealthRegenBonusTicks() > 0)) {
				hasHousing = true;
			}
			if (hasGeneral && hasHarvest && hasRefine && hasHousing) break;
		}
		
		// Headers are drawn at y+35 and entries at y+47, so each entry sits 12 pixels under the
		// current offset's header line. Housing bonuses have their own header, drawn later.
		if (hasGeneral || hasHarvest || hasRefine) 
			font.drawString(x+295, y+35+row3ListY, Text.getText("playSelectedObjectPanel.globalBonusesHeader"), Text.FontType.BODY, 1, false);
		
		// General work speed bonuses
		if (hasGeneral) {
			if (selectedObjectFlags.getGlobalWorkSpeedReduction() > 0) {
				// The amount variable is set before each getText so that the localized line embeds
				// this reduction value. Every bonus line repeats this pattern.
				Text.setVariableText("amount", selectedObjectFlags.getGlobalWorkSpeedReduction());
				font.drawString(x+295, y+47+row3ListY, Text.getText("playSelectedObjectPanel.globalSpeed"), Text.FontType.BODY, 1, false);
				row3ListY += 12;
			}
			if (selectedObjectFlags.getProcessingTrashSpeedReduction() > 0) { 
				Text.setVariableText("amount", selectedObjectFlags.getProcessingTrashSpeedReduction());
				font.drawString(x+295, y+47+row3ListY, Text.getText("playSelectedObjectPanel.processingTrashSpeed"), Text.FontType.BODY, 1, false);
				row3ListY += 12;
			}
			if (selectedObjectFlags.getBuildingSpeedReduction() > 0) {
				Text.setVariableText("amount", selectedObjectFlags.getBuildingSpeedReduction());
				font.drawString(x+295, y+47+row3ListY, Text.getText("playSelectedObjectPanel.buildingSpeed"), Text.FontType.BODY, 1, false);
				row3ListY += 12;
			}
			if (selectedObjectFlags.getBuildingRoadSpeedReduction() > 0) { 
				Text.setVariableText("amount", selectedObjectFlags.getBuildingRoadSpeedReduction());
				font.drawString(x+295, y+47+row3ListY, Text.getText("playSelectedObjectPanel.buildRoadSpeed"), Text.FontType.BODY, 1, false);
				row3ListY += 12;
			}
			if (selectedObjectFlags.getDismantlingSpeedReduction() > 0) { 
				Text.setVariableText("amount", selectedObjectFlags.getDismantlingSpeedReduction());
				font.drawString(x+295, y+47+row3ListY, Text.getText("playSelectedObjectPanel.dismantlingSpeed"), Text.FontType.BODY, 1, false);
				row3ListY += 12;
			}
			if (selectedObjectFlags.getClearingSpeedReduction() > 0) {
				Text.setVariableText("amount", selectedObjectFlags.getClearingSpeedReduction());
				font.drawString(x+295, y+47+row3ListY, Text.getText("playSelectedObjectPanel.clearingSpeed"), Text.FontType.BODY, 1, false);
				row3ListY += 12;
			}
			if (selectedObjectFlags.getRepairingSpeedReduction() > 0) { 
				Text.setVariableText("amount", selectedObjectFlags.getRepairingSpeedReduction());
				font.drawString(x+295, y+47+row3ListY, Text.getText("playSelectedObjectPanel.repairingSpeed"), Text.FontType.BODY, 1, false);
				row3ListY += 12;
			}
			if (selectedObjectFlags.getRepairingRoadSpeedReduction() > 0) { 
				Text.setVariableText("amount", selectedObjectFlags.getRepairingRoadSpeedReduction());
				font.drawString(x+295, y+47+row3ListY, Text.getText("playSelectedObjectPanel.repairRoadSpeed"), Text.FontType.BODY, 1, false);
				row3ListY += 12;
			}
			if (selectedObjectFlags.getFarmingSpeedReduction() > 0) {
				Text.setVariableText("amount", selectedObjectFlags.getFarmingSpeedReduction());
				font.drawString(x+295, y+47+row3ListY, Text.getText("playSelectedObjectPanel.farmingSpeed"), Text.FontType.BODY, 1, false);
				row3ListY += 12;
			}
			if (selectedObjectFlags.getMedicSpeedReduction() > 0) {
				Text.setVariableText("amount", selectedObjectFlags.getMedicSpeedReduction());
				font.drawString(x+295, y+47+row3ListY, Text.getText("playSelectedObjectPanel.medicWorkSpeed"), Text.FontType.BODY, 1, false);
				row3ListY += 12;
			}
			
			// An extra 11 pixels separate the general list from the harvesting section.
			row3ListY += 11;
		}
		
		// Harvesting bonuses are drawn as a grid of icon plus "+N%", two per row.
		if (hasHarvest) {
			font.drawString(x+295, y+47+row3ListY, Text.getText("playSelectedObjectPanel.harvestingSpeed"), Text.FontType.BODY, 1, false);
			row3ListY += 11;
			ResourceType[] resourcesTemp2 = ResourceType.values();
			for (ResourceType t : resourcesTemp2) {
				if (selectedObjectFlags.getHarvestingSpeedReduction(t) > 0) {
					harvestingIcons.get(t).render(g, x+row3ListX+295, y+47+row3ListY, debug);
					font.drawString(x+row3ListX+312, y+47+row3ListY, "$GRE0+"+(int)selectedObjectFlags.getHarvestingSpeedReduction(t)+"%", Text.FontType.BODY, 1, false);
					// After the first entry row3ListX is 52, which is not above 52, so the second
					// entry goes beside it. After the second entry it is 104, which resets it to 0
					// and moves down 13.
					row3ListX += 52;
					if (row3ListX > 52) {
						row3ListX = 0;
						row3ListY += 13;
					}
				}
			}
			// The section always adds 39 after its grid, whatever number of rows was used.
			row3ListY += 39;
		}
		
		// Reset is needed because an odd number of harvesting entries leaves row3ListX at 52,
		// which would indent the first refining icon.
		row3ListX = 0;
		
		if (hasRefine) {
			font.drawString(x+295, y+47+row3ListY, Text.getText("playSelectedObjectPanel.refiningSpeed"), Text.FontType.BODY, 1, false);
			row3ListY += 11;
			ResourceType[] resourcesTemp3 = ResourceType.values();
			for (ResourceType t : resourcesTemp3) {
				if (selectedObjectFlags.getRefiningSpeedReduction(t) > 0) {
					refiningIcons.get(t).render(g, x+row3ListX+295, y+47+row3ListY, debug);
					font.drawString(x+row3ListX+312, y+47+row3ListY, "$GRE0+"+(int)selectedObjectFlags.getRefiningSpeedReduction(t)+"%", Text.FontType.BODY, 1, false);
					row3ListX += 52;
					if (row3ListX > 52) {
						row3ListX = 0;
						row3ListY += 13;
					}
				}
			}
			row3ListY += 39;
		}
		
		// The housing header uses the same 12-pixel header offset as the global bonus header.
		if (hasHousing) {
			font.drawString(x+295, y+35+row3ListY, Text.getText("playSelectedObjectPanel.homeBonusesHeader"), Text.FontType.BODY, 1, false);
		}
		
		if (hasHousing) {
			if (selectedObjectFlags.getOccupantsSleepBonusPercentOff() > 0) {
				Text.setVariableText("amount", selectedObjectFlags.getOccupantsSleepBonusPercentOff());
				font.drawString(x+295, y+47+row3ListY, Text.getText("playSelectedObjectPanel.sleepSpeedBoost"), Text.FontType.BODY, 1, false);
				row3ListY += 12;
			}
			if (selectedObjectFlags.getOccupantsHealthRegenBonusTicks() > 0) {
				Text.setVariableText("amount", selectedObjectFlags.getOccupantsHealthRegenBonusTicks());
				font.drawString(x+295, y+47+row3ListY, Text.getText("playSelectedObjectPanel.healthRegenerationBoost"), Text.FontType.BODY, 1, false);
				row3ListY += 12;
			}
		}
		
		// Workers
		MobJobType objectJobType = selectedObjectFlags.getWorkerJobType();
		// All worker counts are totals for the object's worker job type from the job module, not
		// only workers tied to this building.
		int desiredWorkers = mobJob.getDesiredWorkers(objectJobType);
		int maximumWorkers = mobJob.getMaximumWorkers(objectJobType);
		int currentWorkers = mobJob.getCurrentWorkers(objectJobType);
		// En-route workers equal the count that includes those en route minus the current count,
		// so the result can be negative.
		int currentWorkersEnroute = mobJob.getCurrentWorkers(objectJobType, true)-currentWorkers;
		String currentWorkersColor = "$GRE1";
		// Colour of the current count against desired: below 40% red, below 60% orange, below 80%
		// yellow, else green. For example, desired 10 and current 5 gives orange, because 5 is not
		// below 4 but is below 6. With desired 0, the count is always green.
		if (currentWorkers < desiredWorkers*0.4f) {
			currentWorkersColor = "$RED1";
		} else if (currentWorkers < desiredWorkers*0.6f) {
			currentWorkersColor = "$ORA1";
		} else if (currentWorkers < desiredWorkers*0.8f) {
			currentWorkersColor = "$YEL1";
		}
		
		// Housing buildings
		if (objectJobType != MobJobType.NONE && selectedObjectFlags.getOccupantsMax() > 0) {
			// Branch order decides the layout. A job with occupants, or a job with combobulator
			// capacity, shows both worker and occupant strips. A job alone shows a worker grid,
			// and occupants or combobulator capacity alone shows an occupant grid. A job with both
			// occupants and combobulator uses the occupant branch.
			desiredWorkerDecrease.render(g, mouse, x+420, y+33, debug);
			
			desiredWorkerIncrease.render(g, mouse, x+440, y+33, debug);
			// totalWorkers counts villagers whose flags allow work. The desired figure turns green
			// only when the total desired across all jobs does not exceed that count.
			ArrayList<MobBase> villagers = mob.getMobsByGroup(MobGroup.VILLAGER, false);
			int totalWorkers = 0;
			for (MobBase m : villagers) {
				if (m.getMobFlags().getAllowWork()) totalWorkers++;
			}
			
			String currentDesiredColor = "$RED1";
			if (mobJob.getTotalDesiredWorkers() <= totalWorkers) currentDesiredColor = "$GRE1"; 
			
			iconDesiredWorkers.render(g, x+460, y+35, debug);
			font.drawString(x+480, y+32, currentDesiredColor+desiredWorkers+"$WHI0/"+maximumWorkers, Text.FontType.BODY, 2);
			iconUnemployedVillagers.render(g, x+420, y+55, debug);
			font.drawString(x+440, y+52, "$YEL1"+mobJob.getUnassignedVillagers(), Text.FontType.BODY, 2);
			String currentWorkersEnrouteFormatted = "";
			// En-route workers are appended as green "+N" when positive and as red "-N" when
			// negative; the minus comes from the number itself. Zero adds nothing.
			if (currentWorkersEnroute > 0) currentWorkersEnrouteFormatted = "$GRE1+"+currentWorkersEnroute; 
			if (currentWorkersEnroute < 0) currentWorkersEnrouteFormatted = "$RED1"+currentWorkersEnroute; 
			iconCurrentWorkers.render(g, x+480, y+55, debug);
			font.drawString(x+500, y+52, currentWorkersColor+currentWorkers+currentWorkersEnrouteFormatted, Text.FontType.BODY, 2);
			
			// Rangers' occupancy uses the ranger lodge icon; every other occupant job uses the
			// home icon.
			if (selectedObjectFlags.getOccupantsJob() == MobJobType.RANGER) {
				iconRangerLodgeOccupancy.render(g, x+420, y+102, debug);
			} else {
				iconOccupancy.render(g, x+420, y+102, debug);
			}
			font.drawString(x+440, y+99, selectedObject.getOccupants().size()+"/"+selectedObjectFlags.getOccupantsMax(), Text.FontType.BODY, 2);
			renderWorkersAndOccupants(g, x+420, y+75, mouse, selectedObjectFlags.getWorkerJobType(), selectedObject.getOccupants(), debug);
		} else if (objectJobType != MobJobType.NONE && selectedObjectFlags.getCombobulatorMax() > 0) {
			// Same worker block as the housing branch, but occupancy counts combobulator spawns
			// against getCombobulatorMax.
			desiredWorkerDecrease.render(g, mouse, x+420, y+33, debug);
			desiredWorkerIncrease.render(g, mouse, x+440, y+33, debug);
			
			ArrayList<MobBase> villagers = mob.getMobsByGroup(MobGroup.VILLAGER, false);
			int totalWorkers = 0;
			for (MobBase m : villagers) {
				if (m.getMobFlags().getAllowWork()) totalWorkers++;
			}
			
			String currentDesiredColor = "$RED1";
			if (mobJob.getTotalDesiredWorkers() <= totalWorkers) currentDesiredColor = "$GRE1";
			
			iconDesiredWorkers.render(g, x+460, y+35, debug);
			font.drawString(x+480, y+32, currentDesiredColor+desiredWorkers+"$WHI0/"+maximumWorkers, Text.FontType.BODY, 2);
			iconUnemployedVillagers.render(g, x+420, y+55, debug);
			font.drawString(x+440, y+52, "$YEL1"+mobJob.getUnassignedVillagers(), Text.FontType.BODY, 2);
			String currentWorkersEnrouteFormatted = "";
			if (currentWorkersEnroute > 0) currentWorkersEnrouteFormatted = "$GRE1+"+currentWorkersEnroute; 
			if (currentWorkersEnroute < 0) currentWorkersEnrouteFormatted = "$RED1"+currentWorkersEnroute; 
			iconCurrentWorkers.render(g, x+480, y+55, debug);
			font.drawString(x+500, y+52, currentWorkersColor+currentWorkers+currentWorkersEnrouteFormatted, Text.FontType.BODY, 2);
			
			if (selectedObjectFlags.getOccupantsJob() == MobJobType.RANGER) {
				iconRangerLodgeOccupancy.render(g, x+420, y+102, debug);
			} else {
				iconOccupancy.render(g, x+420, y+102, debug);
			}
			font.drawString(x+440, y+99, selectedObject.getCombobulatorSpawns().size()+"/"+selectedObjectFlags.getCombobulatorMax(), Text.FontType.BODY, 2);
			renderWorkersAndOccupants(g, x+420, y+75, mouse, selectedObjectFlags.getWorkerJobType(), selectedObject.getCombobulatorSpawns(), debug);
		} else if (objectJobType != MobJobType.NONE) {
			// A building with a job but no occupant or spawn capacity shows the larger worker-only
			// grid at y+75.
			desiredWorkerDecrease.render(g, mouse, x+420, y+33, debug);
			desiredWorkerIncrease.render(g, mouse, x+440, y+33, debug);
			ArrayList<MobBase> villagers = mob.getMobsByGroup(MobGroup.VILLAGER, false);
			int totalWorkers = 0;
			for (MobBase m : villagers) {
				if (m.getMobFlags().getAllowWork()) totalWorkers++;
			}
			
			String currentDesiredColor = "$RED1";
			if (mobJob.getTotalDesiredWorkers() <= totalWorkers) currentDesiredColor = "$GRE1";
			
			iconDesiredWorkers.render(g, x+460, y+35, debug);
			font.drawString(x+480, y+32, currentDesiredColor+desiredWorkers+"$WHI0/"+maximumWorkers, Text.FontType.BODY, 2);
			iconUnemployedVillagers.render(g, x+420, y+55, debug);
			font.drawString(x+440, y+52, "$YEL1"+mobJob.getUnassignedVillagers(), Text.FontType.BODY, 2);
			String currentWorkersEnrouteFormatted = "";
			if (currentWorkersEnroute > 0) currentWorkersEnrouteFormatted = "$GRE1+"+currentWorkersEnroute; 
			if (currentWorkersEnroute < 0) currentWorkersEnrouteFormatted = "$RED1"+currentWorkersEnroute; 
			iconCurrentWorkers.render(g, x+480, y+55, debug);
			font.drawString(x+500, y+52, currentWorkersColor+currentWorkers+currentWorkersEnrouteFormatted, Text.FontType.BODY, 2);
			renderWorkers(g, x+420, y+75, mouse, selectedObjectFlags.getWorkerJobType(), debug);
		} else if (selectedObjectFlags.getOccupantsMax() > 0) {
			// Without a job, the occupancy line moves up to y+32 and the larger occupant grid
			// starts at y+55.
			if (selectedObjectFlags.getOccupantsJob() == MobJobType.RANGER) {
				iconRangerLodgeOccupancy.render(g, x+420, y+35, debug);
			} else {
				iconOccupancy.render(g, x+420, y+35, debug);
			}
			font.drawString(x+440, y+32, selectedObject.getOccupants().size()+"/"+selectedObjectFlags.getOccupantsMax(), Text.FontType.BODY, 2);
			renderOccupants(g, x+420, y+55, mouse, selectedObject.getOccupants(), debug);
		} else if (selectedObjectFlags.getCombobulatorMax() > 0) {
			// Combobulator objects without a job show their spawns in the occupant grid.
			if (selectedObjectFlags.getOccupantsJob() == MobJobType.RANGER) {
				iconRangerLodgeOccupancy.render(g, x+420, y+35, debug);
			} else {
				iconOccupancy.render(g, x+420, y+35, debug);
			}
			font.drawString(x+440, y+32, selectedObject.getCombobulatorSpawns().size()+"/"+selectedObjectFlags.getCombobulatorMax(), Text.FontType.BODY, 2);
			renderOccupants(g, x+420, y+55, mouse, selectedObject.getCombobulatorSpawns(), debug);
		}
		
		// Reclaim
		if (selectedObjectFlags.getSubType() == ObjectSubType.ABANDONED && selectedObject.isPaused() && selectedObject.isInRange()) {
			// The reclaim prompt applies only to abandoned, paused, in-range objects. When a new
			// building is allowed, it shows the message and a button with false as its fourth
			// argument; otherwise it shows a reason and draws the button with true.
			if (object.canBuildNewBuilding()) {
				font.drawString(x+467, y+50, Text.getText("playSelectedObjectPanel.reclaimMessage"), Text.FontType.BODY, 2, true);
				reclaim.render(g, mouse, x+430, y+100, false, debug);
			} else {
				// The reason text mentions the first CASTLE_1 object's name when one exists, and
				// otherwise uses the variant without a camp.
				ObjectBase castle = object.getFirstBaseTypeFound(TileSet.CASTLE_1); 
				if (castle == null) {
					font.drawString(x+467, y+40, Text.getText("playSelectedObjectPanel.reclaimMessageNoSlotsNoCamp"), Text.FontType.BODY, 1, true);
				} else {
					// castleName must be set before getText so the message can embed it.
					Text.setVariableText("castleName", castle.getFormattedName());
					font.drawString(x+467, y+40, Text.getText("playSelectedObjectPanel.reclaimMessageNoSlots"), Text.FontType.BODY, 1, true);
				}
				reclaim.render(g, mouse, x+430, y+100, true, debug);
			}
		}
	}
	
	/**
	 * Draws every mob currently holding the job type as 10-pixel sprites, ten per row, on the
	 * worker backdrop.
	 */
	private void renderWorkers(Graphics g, int x, int y, Rectangle mouse, MobJobType jobType, boolean debug) throws SlickException {
		ArrayList<MobBase> workerList = mob.getMobsByJob(jobType, false);
		workerPanel.draw(x, y);
		
		int mobAlignX = 0;
		int mobAlignY = 0;
		int count = 0;
		
		for (MobBase m : workerList) {
			// At most 47 sprites are drawn; on the 48th mob the remaining count is written and the
			// loop stops. For example, 60 workers draw 47 sprites in five rows (the last with 7)
			// and "+13".
			if (count >= 47) {
				font.drawString(x+80, y+46, "+"+(workerList.size()-47), Text.FontType.BODY, 1);
				break;
			}
			count++;
			m.renderSprite(g, x+5+mobAlignX, y+5+mobAlignY, debug);
			mobAlignX += 10;
			// Every tenth sprite starts a new row 10 pixels lower.
			if (count%10 == 0) {
				mobAlignX = 0;
				mobAlignY += 10;
			} 
		}
	}
	
	/**
	 * Same grid as renderWorkers but over the given list and with a 67-sprite limit. For example,
	 * 80 occupants show 67 sprites and "+13" at y+66.
	 */
	private void renderOccupants(Graphics g, int x, int y, Rectangle mouse, ArrayList<MobBase> occupantList, boolean debug) throws SlickException {
		occupantPanel.draw(x, y);
		
		int mobAlignX = 0;
		int mobAlignY = 0;
		int count = 0;
		
		for (MobBase m : occupantList) {
			if (count >= 67) {
				font.drawString(x+80, y+66, "+"+(occupantList.size()-67), Text.FontType.BODY, 1);
				break;
			}
			count++;
			m.renderSprite(g, x+5+mobAlignX, y+5+mobAlignY, debug);
			mobAlignX += 10;
			if (count%10 == 0) {
				mobAlignX = 0;
				mobAlignY += 10;
			} 
		}
	}
	
	/**
	 * Two single-row strips, workers on top and occupants 44 pixels below, each drawn on its own
	 * copy of the combined backdrop.
	 */
	private void renderWorkersAndOccupants(Graphics g, int x, int y, Rectangle mouse, MobJobType jobType, ArrayList<MobBase> occupantList, boolean debug) throws SlickException {
		workerOccupantPanel.draw(x, y);
		ArrayList<MobBase> workerList = mob.getMobsByJob(jobType, false);
		int mobAlignX = 0;
		int mobAlignY = 0;
		int count = 0;
		
		for (MobBase m : workerList) {
			// Each strip draws up to 11 sprites and then writes the remaining count at x+100. For
			// example, 15 workers show 11 sprites and "+4".
			if (count >= 11) {
				font.drawString(x+100, y+6, "+"+(workerList.size()-11), Text.FontType.BODY, 1);
				break;
			}
			count++;
			m.renderSprite(g, x+5+mobAlignX, y+5+mobAlignY, debug);
			// Sprites in these strips are 8 pixels apart instead of 10, and never wrap to a second
			// row.
			mobAlignX += 8;
		}
		
		// The occupant strip reuses the counters after resetting them, offset 44 pixels down from
		// the worker strip.
		int alignY = 44;
		workerOccupantPanel.draw(x, y+alignY);
		mobAlignX = 0;
		mobAlignY = 0;
		count = 0;
		for (MobBase m : occupantList) {
			if (count >= 11) {
				font.drawString(x+100, y+alignY+6, "+"+(occupantList.size()-11), Text.FontType.BODY, 1);
				break;
			}
			count++;
			m.renderSprite(g, x+5+mobAlignX, y+5+alignY+mobAlignY, debug);
			mobAlignX += 8;
		}
	}
	
	/**
	 * The two mode flags are independent. render checks upgrade first and returns from it, so when
	 * both are true only the upgrade view is drawn.
	 */
	public void setObjectPanelAttemptDismantle(boolean attempt) {
		objectPanelAttemptDismantle = attempt;
	}
	
	/**
	 * Setting this moves the panel down 150 pixels on the next render and hides its lower
	 * sections.
	 */
	public void setObjectPanelAttemptUpgrade(boolean attempt) {
		objectPanelAttemptUpgrade = attempt;
	}
	
	/**
	 * Same effect as setObjectPanelAttemptDismantle(false).
	 */
	public void resetAttemptDismantle() {
		objectPanelAttemptDismantle = false;
	}
	
	public void resetAttemptUpgrade() {
		objectPanelAttemptUpgrade = false;
	}
	
	/**
	 * Lets other code know whether the dismantle view is open.
	 */
	public boolean isAttemptDismantle() {
		return objectPanelAttemptDismantle;
	}
	
	public boolean isAttemptUpgrade() {
		return objectPanelAttemptUpgrade;
	}
	
	/**
	 * All getters use the x and y computed by the last render call plus the panel image size.
	 */
	@Override
	public int getCenterX() { return x + (panel.getWidth()/2); }
	@Override
	public int getCenterY() { return y + (panel.getHeight()/2); }
	@Override
	public int getLeftX() { return x; }
	@Override
	public int getTopY() { return y; }
	@Override
	public int getRightX() { return x + panel.getWidth(); }
	@Override
	public int getBottomY() { return y + panel.getHeight(); }
}
