/*
 * Builds and draws a panel listing every resource type whose template says it cannot be hidden
 * from the resource bar, grouped by category into columns, with per-type bar buttons, icons, count
 * areas and panel totals. The constructor creates every GUI element once and registers them in the
 * inherited guiButtons and masks lists. render then positions the panel each frame against the
 * resource-and-influence bar and the right panel, and draws everything at offsets from that x and
 * y. The filter cycled by toggleResourceFilter decides which count, and which colour code, every
 * number on the panel uses. The edge getters report the x and y left by the latest render.
 */
package rtr.gui.states.playstate;

import java.util.EnumMap;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.font.Text;
import rtr.gui.buttons.GUIClickableArea;
import rtr.gui.buttons.GUIIcon;
import rtr.gui.buttons.GUIRoundButton;
import rtr.gui.buttons.GUIToolTipOverlay.ToolTipPosition;
import rtr.gui.states.GUIControllerBase.ResourceFilter;
import rtr.gui.states.PlayStateGUIController;
import rtr.gui.states.PlayStateGUIData;
import rtr.gui.states.PlayStateGUIPanelBase;
import rtr.resources.ResourceModule.ResourceCategory;
import rtr.resources.ResourceModule.ResourceType;

public class ResourceListPanel extends PlayStateGUIPanelBase {

	/**
	 * Background image; its width and height set the mask size and every value the edge getters
	 * return.
	 */
	private Image panel;

	/**
	 * Added to the inherited masks list and moved to the panel's current position on each render;
	 * it stays at 0,0 until the first render.
	 */
	private Rectangle mask;

	private GUIIcon iconGoldCoins;
	private GUIIcon iconTotalWater;
	private GUIIcon iconTotalDirtyWater;
	private GUIIcon iconTotalResources;

	private GUIRoundButton resourceFilterToggle;
	/**
	 * Starts at ALL; toggleResourceFilter cycles it, and render reads it for the total, the filter
	 * label and each resource row.
	 */
	private ResourceFilter resourceFilter = ResourceFilter.ALL;

	/**
	 * These five maps only get entries for types whose template reports canHideFromResourceBar as
	 * false. render checks the same condition before each get, so the lookups find an entry.
	 */
	private EnumMap<ResourceType, GUIIcon> resourceIcons = new EnumMap<ResourceType, GUIIcon>(ResourceType.class);
	private EnumMap<ResourceType, GUIRoundButton> resourceShowButtons = new EnumMap<ResourceType, GUIRoundButton>(ResourceType.class);
	private EnumMap<ResourceType, GUIRoundButton> resourceFullButtons = new EnumMap<ResourceType, GUIRoundButton>(ResourceType.class);
	private EnumMap<ResourceType, GUIRoundButton> resourceHideButtons = new EnumMap<ResourceType, GUIRoundButton>(ResourceType.class);
	private EnumMap<ResourceType, GUIClickableArea> resourceIconsArea = new EnumMap<ResourceType, GUIClickableArea>(ResourceType.class);

	/**
	 * This is the resources listing panel
	 * @param controller
	 * @param guiData
	 * @param g
	 * @param gc
	 * @param mouse
	 * @throws SlickException
	 */
	public ResourceListPanel(PlayStateGUIController controller, PlayStateGUIData guiData, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException {
		super(controller, guiData, g, gc, mouse);

		// Load the panel
		panel = ImageLoader.getImage("res/GUI/gameState/resourceListPanel.png");

		// Set up a mask for the body panel
		mask = new Rectangle(0, 0, panel.getWidth(), panel.getHeight());
		masks.add(mask);

		// Resources side information icons and tool tip
		iconGoldCoins = new GUIIcon("iconGoldCoins");
		iconGoldCoins.setToolTip(Text.getText("playResourceListPanel.tooltip.totalGoldCoinsHeader"), Text.getText("playResourceListPanel.tooltip.totalGoldCoins"));
		guiButtons.add(iconGoldCoins);
		iconTotalWater = new GUIIcon("iconWater");
		iconTotalWater.setToolTip(Text.getText("playResourceListPanel.tooltip.totalWaterHeader"), Text.getText("playResourceListPanel.tooltip.totalWater"));
		guiButtons.add(iconTotalWater);
		iconTotalDirtyWater = new GUIIcon("iconDirtyWater");
		iconTotalDirtyWater.setToolTip(Text.getText("playResourceListPanel.tooltip.totalDirtyWaterHeader"), Text.getText("playResourceListPanel.tooltip.totalDirtyWater"));
		guiButtons.add(iconTotalDirtyWater);
		iconTotalResources = new GUIIcon("iconCivic");
		iconTotalResources.setToolTip(Text.getText("playResourceListPanel.tooltip.totalResourcesHeader"), Text.getText("playResourceListPanel.tooltip.totalResources"));
		guiButtons.add(iconTotalResources);

		// Filter icon and button
		resourceFilterToggle = new GUIRoundButton("resourceFilterToggle", "buttonCircle", 0);
		resourceFilterToggle.setToolTip(Text.getText("playResourceListPanel.button.tooltip.sortingHeader"), Text.getText("playResourceListPanel.button.tooltip.sorting"), ToolTipPosition.LEFT);
		guiButtons.add(resourceFilterToggle);

		// Create buttons for all the resources
		for (ResourceType type : ResourceType.values()) {
			// Only non-hideable types get an icon, the three bar buttons and a count area; all
			// other types are left out of the panel.
			if (!type.getTemplate().canHideFromResourceBar()) {
				// Put resource main icon into the map
				GUIIcon newIcon = new GUIIcon(type);
				newIcon.setToolTip(type.getTemplate().getNamePlural(), type.getTemplate().getDescription());
				resourceIcons.put(type, newIcon);
				guiButtons.add(newIcon);

				// Put the three buttons into the map
				GUIRoundButton toggleButton = new GUIRoundButton(type.toString() + "Show", "buttonMinus", 0);
				// The shared resourceName variable is set just before the getText calls that build
				// this tooltip. The count-area step further down overwrites it with the singular
				// name, so each iteration must set it again here.
				Text.setVariableText("resourceName", type.getTemplate().getNamePlural());
				toggleButton.setToolTip(Text.getText("playResourceListPanel.tooltip.showResourceOnBarHeader"), Text.getText("playResourceListPanel.tooltip.showResourceOnBar"));
				resourceShowButtons.put(type, toggleButton);
				guiButtons.add(toggleButton);
				// Full Button
				toggleButton = new GUIRoundButton(type.toString() + "Full", "buttonDismantle", 0);
				toggleButton.setToolTip(Text.getText("playResourceListPanel.tooltip.fullResourceOnBarHeader"));
				resourceFullButtons.put(type, toggleButton);
				guiButtons.add(toggleButton);
				// Hide Button
				toggleButton = new GUIRoundButton(type.toString() + "Hide", "buttonCircle", 0);
				Text.setVariableText("resourceName", type.getTemplate().getNamePlural());
				toggleButton.setToolTip(Text.getText("playResourceListPanel.tooltip.hideResourceOnBarHeader"), Text.getText("playResourceListPanel.tooltip.hideResourceOnBar"));
				resourceHideButtons.put(type, toggleButton);
				guiButtons.add(toggleButton);

				// Put the area into the map
				GUIClickableArea newIconArea = new GUIClickableArea("resourceIconsArea" + type.toString(), 32, 16);
				// Both variables are set before the getText calls so the count tooltip is built
				// with this type's plural and singular names.
				Text.setVariableText("resourceNamePlural", type.getTemplate().getNamePlural());
				Text.setVariableText("resourceName", type.getTemplate().getName());
				newIconArea.setToolTip(Text.getText("playResourceListPanel.tooltip.resourceCountAndStorageHeader"), Text.getText("playResourceListPanel.tooltip.resourceCountAndStorage"));
				resourceIconsArea.put(type, newIconArea);
				guiButtons.add(newIconArea);
			}
		}
	}

	/**
	 * This renders the resources list to the display
	 * @param debug
	 * @throws SlickException
	 */
	public void render(boolean debug) throws SlickException {
		// First we must find the real x and y values
		x = controller.getResourceAndInfluenceBar().getRightX() - panel.getWidth() + 170;
		// If the panel's right edge would pass 46 px left of the right panel, x is moved left by
		// the overlap. Example: bar right at 900 and panel width 500 give x = 570 and a right edge
		// of 1070. With the right panel at 1000 the limit is 954, so x drops by 116 to 454.
		if (x + panel.getWidth() > controller.getRightPanel().getLeftX() - 46) {
			x -= Math.abs((x + panel.getWidth()) - controller.getRightPanel().getLeftX() + 46);
		}
		// The vertical position is fixed; only x adapts to the neighbouring panels.
		y = 133;

		// Update mask
		mask.setX(x);
		// The mask follows the panel so it covers the area actually drawn this frame.
		mask.setY(y);

		// render the main panel
		panel.draw(x, y);

		font.drawString(x + 135, y + 3, Text.getText("playResourceListPanel.header"), Text.FontType.HEADER, 2, true);

		iconGoldCoins.render(g, x + 103, y + 32, debug);
		// Each figure is drawn 20 px right of its icon on the same row, at y + 32.
		font.drawString(x + 123, y + 32, "" + resource.getTotalAvailableGoldCoins(), Text.FontType.BODY, 1);
		iconTotalWater.render(g, x + 183, y + 32, debug);
		font.drawString(x + 203, y + 32, "" + resource.getTotalAvailableWater(), Text.FontType.BODY, 1);
		iconTotalDirtyWater.render(g, x + 263, y + 32, debug);
		font.drawString(x + 283, y + 32, "" + resource.getTotalAvailableDirtyWater(), Text.FontType.BODY, 1);
		// This icon's figure is computed below from the current filter rather than read directly.
		iconTotalResources.render(g, x + 443, y + 32, debug);

		// Sums the filtered count over the same non-hideable types that get rows, so the total
		// matches the sum of the listed numbers.
		int total = 0;
		for (ResourceType t : ResourceType.values()) {
			if (!t.getTemplate().canHideFromResourceBar()) {
				switch (resourceFilter) {
				case ALL:
					total += resource.getResourceTotal(t, true);
					break;
				case GROUND:
					total += resource.getResourceGround(t, true);
					break;
				case STORAGE:
					total += resource.getResourceStores(t);
					break;
				case EQUIPPED:
					total += resource.getResourceEquipped(t);
					break;
				case CARRIED:
					total += resource.getResourceCarried(t);
					break;
				}
			}
		}

		// Each filter has its own colour code prefix, the same one used for that filter's
		// per-resource counts further down.
		switch (resourceFilter) {
		case ALL:
			font.drawString(x + 463, y + 32, "$GRE0" + total, Text.FontType.BODY, 1);
			break;
		case GROUND:
			font.drawString(x + 463, y + 32, "$ORA0" + total, Text.FontType.BODY, 1);
			break;
		case STORAGE:
			font.drawString(x + 463, y + 32, "$MAG0" + total, Text.FontType.BODY, 1);
			break;
		case EQUIPPED:
			font.drawString(x + 463, y + 32, "$YEL0" + total, Text.FontType.BODY, 1);
			break;
		case CARRIED:
			font.drawString(x + 463, y + 32, "$CYA0" + total, Text.FontType.BODY, 1);
			break;
		}

		// Work out the length of the categories for pad alignment
		EnumMap<ResourceCategory, Integer> categoryLengths = new EnumMap<ResourceCategory, Integer>(ResourceCategory.class);
		// Estimated height of each category: 20 for the label plus 20 per type in it. Every type
		// counts here, hideable or not. A category with 3 types gives 80.
		for (ResourceCategory c : ResourceCategory.values()) {
			int thisCatLength = 20; // This is for the category label with padding
			for (ResourceType t : ResourceType.values()) {
				if (t.getTemplate().getResourceCategory() == c) {
					thisCatLength += 20;
				}
			}
			categoryLengths.put(c, thisCatLength);
		}

		// Render the filter toggle and the current filter name
		resourceFilterToggle.render(g, mouse, x + 23, y + 29, debug);
		switch (resourceFilter) {
		case ALL:
			font.drawString(x + 43, y + 32, Text.getText("playResourceListPanel.sort.total"), Text.FontType.BODY, 1);
			break;
		case GROUND:
			font.drawString(x + 43, y + 32, Text.getText("playResourceListPanel.sort.ground"), Text.FontType.BODY, 1);
			break;
		case STORAGE:
			font.drawString(x + 43, y + 32, Text.getText("playResourceListPanel.sort.stored"), Text.FontType.BODY, 1);
			break;
		case EQUIPPED:
			font.drawString(x + 43, y + 32, Text.getText("playResourceListPanel.sort.equip"), Text.FontType.BODY, 1);
			break;
		case CARRIED:
			font.drawString(x + 43, y + 32, Text.getText("playResourceListPanel.sort.carry"), Text.FontType.BODY, 1);
			break;
		}

		// Running height of the current column, seeded with the first category's estimate.
		int thisColumnLength = categoryLengths.get(ResourceCategory.values()[0]);
		int barLength = 0;
		// Counts how many listed types are currently on the resource bar; this decides between the
		// Show and Full buttons below.
		for (ResourceType t : ResourceType.values()) {
			if (!t.getTemplate().canHideFromResourceBar()) {
				if (resource.isOnResourceBar(t)) {
					barLength++;
				}
			}
		}
		int alignX = 0;
		int alignY = 0;
		for (ResourceCategory c : ResourceCategory.values()) {
			// Each category label is drawn at the current column offset, and the rows under it
			// start 10 px lower.
			font.drawString(x + 28 + alignX, y + 60 + alignY, "$BLU0" + c.getText(), Text.FontType.BODY, 1);
			alignY += 10;
			for (ResourceType t : ResourceType.values()) {
				if (!t.getTemplate().canHideFromResourceBar()) {
					if (t.getTemplate().getResourceCategory() == c) {
						if (resource.isOnResourceBar(t)) {
							resourceHideButtons.get(t).render(g, mouse, x + 24 + alignX, y + 67 + alignY, debug);
						} else {
							// When 32 or more listed types are already on the bar, a type that is
							// not on it gets the Full button instead of Show.
							if (barLength >= 32) {
								resourceFullButtons.get(t).render(g, mouse, x + 24 + alignX, y + 67 + alignY, debug);
							} else {
								resourceShowButtons.get(t).render(g, mouse, x + 24 + alignX, y + 67 + alignY, debug);
							}
						}
						resourceIcons.get(t).render(g, x + 42 + alignX, y + 67 + alignY, debug);

						resourceIconsArea.get(t).render(g, mouse, x + 60 + alignX, y + 67 + alignY, false, debug);

						// Width of the "count/" text, so the storage space figure can be drawn
						// right after the slash, in the smaller font size 0 and 4 px lower.
						int getLength = 0;
						// Counts of zero or less keep this code; a positive count switches to the
						// current filter's code.
						String colorCode = "$RED1";
						switch (resourceFilter) {
						case ALL:
							getLength = Text.getWidth(resource.getResourceTotal(t, true) + "/", Text.FontType.BODY, 1);
							if (resource.getResourceTotal(t, true) > 0) {
								colorCode = "$GRE0";
							}
							font.drawString(x + 61 + alignX, y + 69 + alignY, colorCode + resource.getResourceTotal(t, true) + "$GRE0/", Text.FontType.BODY, 1);
							font.drawString(x + 60 + alignX + getLength, y + 73 + alignY, "$GRE2" + resource.getResourceStoresSpace(t), Text.FontType.BODY, 0);
							break;
						case GROUND:
							getLength = Text.getWidth(resource.getResourceGround(t, true) + "/", Text.FontType.BODY, 1);
							if (resource.getResourceGround(t, true) > 0) {
								colorCode = "$ORA0";
							}
							font.drawString(x + 61 + alignX, y + 69 + alignY, colorCode + resource.getResourceGround(t, true) + "$ORA0/", Text.FontType.BODY, 1);
							font.drawString(x + 60 + alignX + getLength, y + 73 + alignY, "$ORA2" + resource.getResourceStoresSpace(t), Text.FontType.BODY, 0);
							break;
						case STORAGE:
							getLength = Text.getWidth(resource.getResourceStores(t) + "/", Text.FontType.BODY, 1);
							if (resource.getResourceStores(t) > 0) {
								colorCode = "$MAG0";
							}
							font.drawString(x + 61 + alignX, y + 69 + alignY, colorCode + resource.getResourceStores(t) + "$MAG0/", Text.FontType.BODY, 1);
							font.drawString(x + 60 + alignX + getLength, y + 73 + alignY, "$MAG2" + resource.getResourceStoresSpace(t), Text.FontType.BODY, 0);
							break;
						case EQUIPPED:
							getLength = Text.getWidth(resource.getResourceEquipped(t) + "/", Text.FontType.BODY, 1);
							if (resource.getResourceEquipped(t) > 0) {
								colorCode = "$YEL0";
							}
							font.drawString(x + 61 + alignX, y + 69 + alignY, colorCode + resource.getResourceEquipped(t) + "$YEL0/", Text.FontType.BODY, 1);
							font.drawString(x + 60 + alignX + getLength, y + 73 + alignY, "$YEL2" + resource.getResourceStoresSpace(t), Text.FontType.BODY, 0);
							break;
						case CARRIED:
							getLength = Text.getWidth(resource.getResourceCarried(t) + "/", Text.FontType.BODY, 1);
							if (resource.getResourceCarried(t) > 0) {
								colorCode = "$CYA0";
							}
							font.drawString(x + 61 + alignX, y + 69 + alignY, colorCode + resource.getResourceCarried(t) + "$CYA0/", Text.FontType.BODY, 1);
							font.drawString(x + 60 + alignX + getLength, y + 73 + alignY, "$CYA2" + resource.getResourceStoresSpace(t), Text.FontType.BODY, 0);
							break;
						}
						// Each resource row takes 18 px of vertical space.
						alignY += 18;
					}
				}
			}
			// Check the category padding
			if (c.ordinal() < ResourceCategory.values().length - 1) {
				// Check to see if the next bit will fit on top of the category header
				if (thisColumnLength + categoryLengths.get(ResourceCategory.values()[c.ordinal() + 1]) >= 330) {
					// Wouldn't fit so we move to next column
					alignX += 104;
					alignY = 0;
					thisColumnLength = categoryLengths.get(ResourceCategory.values()[c.ordinal() + 1]);
				} else {
					// will fit so add to this categorys length count and add categoryLengths size
					alignY += 10;
					thisColumnLength += categoryLengths.get(ResourceCategory.values()[c.ordinal() + 1]);
				}
			}
		}
	}

	/**
	 * Toggle the current filter type
	 */
	public void toggleResourceFilter() {
		// Apply the toggle
		if (resourceFilter.ordinal() != ResourceFilter.values().length - 1) {
			// Advances to the next ResourceFilter constant in declaration order; after the last
			// one it wraps back to the first.
			resourceFilter = ResourceFilter.values()[resourceFilter.ordinal() + 1];
		}
		else {
			resourceFilter = ResourceFilter.values()[0];
		}
	}

	@Override
	public int getCenterX() {
		// Based on x and y as last set by render, so the value can lag one frame behind panel
		// movement.
		return x + (panel.getWidth() / 2);
	}

	@Override
	public int getCenterY() {
		return y + (panel.getHeight() / 2);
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
		return x + panel.getWidth();
	}

	@Override
	public int getBottomY() {
		return y + panel.getHeight();
	}

}
