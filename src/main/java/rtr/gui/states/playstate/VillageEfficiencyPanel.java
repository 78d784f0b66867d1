/*
 * Draws a panel image with three columns of speed bonuses read from object and weather. The first
 * column holds general and per-task work modifiers, the second per-resource harvesting modifiers,
 * and the third per-resource refining modifiers. The constructor loads the image, registers a mask
 * of the same size and builds one icon per resource type for each resource column. render
 * positions the panel beside the resource and influence bar, moves the mask there and draws only
 * the rows whose value is positive. The bound getters combine the position from the last render
 * with the image size.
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
import rtr.gui.buttons.GUIIcon;
import rtr.gui.states.PlayStateGUIController;
import rtr.gui.states.PlayStateGUIData;
import rtr.gui.states.PlayStateGUIPanelBase;
import rtr.resources.ResourceModule.ResourceType;

/**
 * VillageEfficiencyPanel is a panel that lists the efficiency and speed modifiers for harvesting, refining,
 * work and building in the settlement. This also includes a display of the weather's influences on the speed reduction.
 * Only those modifiers that are currently in effect are listed.
 */
public class VillageEfficiencyPanel extends PlayStateGUIPanelBase {

	/**
	 * Background image. Its size sets the mask size and every bound getter, and its width is used
	 * when clamping x.
	 */
	private Image panel;
	/**
	 * Hit area added to the inherited masks list at the origin. render moves it to the panel's
	 * position on every call, so it only lines up after the first render.
	 */
	private Rectangle mask;
	/**
	 * Separate icon sets for the harvesting and refining columns, keyed by resource type, so one
	 * resource can appear in both columns at different places.
	 */
	private EnumMap<ResourceType, GUIIcon> harvestingIcons = new EnumMap<ResourceType, GUIIcon>(ResourceType.class);
	private EnumMap<ResourceType, GUIIcon> refiningIcons = new EnumMap<ResourceType, GUIIcon>(ResourceType.class);
	
	/**
	 * Creates the village efficiency panel.
	 * @param controller the GUI controller for enabling panels using buttons
	 * @param guiData the GUI data for receiving GUI state information
	 * @param g the Graphics object to render onto
	 * @param gc the container that holds the game
	 * @param mouse the mouse hitbox to intersect GUI button circles
	 * @throws SlickException slick exception
	 */
	public VillageEfficiencyPanel(PlayStateGUIController controller, PlayStateGUIData guiData, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException {
		super(controller, guiData, g, gc, mouse);
		panel = ImageLoader.getImage("res/GUI/gameState/villageEfficiencyPanel.png");
		mask = new Rectangle(0, 0, panel.getWidth(), panel.getHeight());
		masks.add(mask);

		// Every resource type gets an icon in both maps, whether or not it ever has a modifier.
		// Each icon is also added to guiButtons and uses the resource template's name as its
		// tooltip.
		for (ResourceType t : ResourceType.values()) {
			GUIIcon newIcon = new GUIIcon(t);
			newIcon.setToolTip(t.getTemplate().getName());
			harvestingIcons.put(t, newIcon);
			guiButtons.add(newIcon);
		}
		for (ResourceType t : ResourceType.values()) {
			GUIIcon newIcon = new GUIIcon(t);
			newIcon.setToolTip(t.getTemplate().getName());
			refiningIcons.put(t, newIcon);
			guiButtons.add(newIcon);
		}
	}

	/**
	 * Renders the panel.
	 * @param debug debug flag drawing hitboxes and displaying GUI information
	 */
	public void render(boolean debug) throws SlickException {
		// Sets x so the panel's right edge sits 170 px right of the resource and influence bar's
		// right edge.
		x = controller.getResourceAndInfluenceBar().getRightX() - panel.getWidth() + 170;
		if (x + panel.getWidth() > controller.getRightPanel().getLeftX() - 46) {
			x -= Math.abs((x + panel.getWidth()) - (controller.getRightPanel().getLeftX() - 46));
		}
		// Only x follows other panels; the top edge is fixed at 133 px.
		y = 133;
		// The mask is moved during render, so its position is always as of the latest render.
		mask.setX(x);
		mask.setY(y);
		
		panel.draw(x, y);

		//Draw header
		font.drawString(x + 135, y + 3, Text.getText("playVillageEfficiencyPanel.header.villageEfficiency"), Text.FontType.HEADER, 2, true);

		//Collect general work modifiers
		int alignX = 0;
		font.drawString(x + 78, y + 28, Text.getText("playVillageEfficiencyPanel.header.general"),
				Text.FontType.BODY, 2, true);
		// In the general column, labels sit at x + 25 and values at x + 103, with rows 13 px apart
		// starting at y + 57. alignY counts the height of the rows already drawn.
		int alignY = 0;
		// Values are cast to int, so 12.9 shows as +12%, and a bonus between 0 and 1 still gets a
		// row that reads +0%.
		if (object.getGlobalWorkSpeedReduction() > 0) {
			font.drawString(x + 25, y + 57 + alignY, Text.getText("playVillageEfficiencyPanel.globalSpeed"),
					Text.FontType.BODY, 1, false);
			font.drawString(x + 103, y + 57 + alignY, "$GRE0+" + (int)(object.getGlobalWorkSpeedReduction()) + "%",
					Text.FontType.BODY, 1, false);
			alignY += 13;
		}
		// The weather row appears only while at least one disaster is listed.
		if (weather.getDisasters().size() > 0) {
			font.drawString(x + 25, y + 57 + alignY, Text.getText("playVillageEfficiencyPanel.weather"),
					Text.FontType.BODY, 1, false);
			// The total is treated as a fraction of normal speed: 0.75 gives 100 - 75 = 25, shown
			// as -25%. The cast truncates, so 0.755 shows as 24.
			int weatherReduction = (int)(100.0 - (weather.getMovementSpeedReductionTotal()*100f));
			font.drawString(x + 103, y + 57 + alignY, "$RED0-" + weatherReduction + "%",
					Text.FontType.BODY, 1, false);
			alignY += 13;
		}
		// One blank row separates the general modifiers from the task list below.
		alignY += 13;
		// The outer test is the OR of the nine inner tests, so it only decides whether the
		// trailing gap is added. Each task with a positive value gets a row in the order below,
		// which differs from the order of this test.
		if (object.getBuildingSpeedReduction() > 0 || object.getRepairingSpeedReduction() > 0 ||
				object.getBuildingRoadSpeedReduction() > 0 || object.getProcessingTrashSpeedReduction() > 0 ||
				object.getRepairingRoadSpeedReduction() > 0 || object.getFarmingSpeedReduction() > 0 ||
				object.getMedicSpeedReduction() > 0 || object.getClearingSpeedReduction() > 0 ||
				object.getDismantlingSpeedReduction() > 0) {	
			if (object.getProcessingTrashSpeedReduction() > 0) {
				font.drawString(x + 25, y + 57 + alignY, Text.getText("playVillageEfficiencyPanel.processTrash"),
						Text.FontType.BODY, 1, false);
				font.drawString(x + 103, y + 57 + alignY, "$GRE0+" + (int)(object.getProcessingTrashSpeedReduction()) + "%",
						Text.FontType.BODY, 1, false);
				alignY += 13;
			}
			if (object.getBuildingSpeedReduction() > 0) {
				font.drawString(x + 25, y + 57 + alignY, Text.getText("playVillageEfficiencyPanel.building"),
						Text.FontType.BODY, 1, false);
				font.drawString(x + 103, y + 57 + alignY, "$GRE0+" + (int)(object.getBuildingSpeedReduction()) + "%",
						Text.FontType.BODY, 1, false);
				alignY += 13;
			}
			if (object.getRepairingSpeedReduction() > 0) {
				font.drawString(x + 25, y + 57 + alignY, Text.getText("playVillageEfficiencyPanel.repairing"),
						Text.FontType.BODY, 1, false);
				font.drawString(x + 103, y + 57 + alignY, "$GRE0+" + (int)(object.getRepairingSpeedReduction()) + "%",
						Text.FontType.BODY, 1, false);
				alignY += 13;
			}
			if (object.getBuildingRoadSpeedReduction() > 0) {
				font.drawString(x + 25, y + 57 + alignY, Text.getText("playVillageEfficiencyPanel.buildRoad"),
						Text.FontType.BODY, 1, false);
				font.drawString(x + 103, y + 57 + alignY, "$GRE0+" + (int)(object.getBuildingRoadSpeedReduction()) + "%",
						Text.FontType.BODY, 1, false);
				alignY += 13;
			}
			if (object.getRepairingRoadSpeedReduction() > 0) {
				font.drawString(x + 25, y + 57 + alignY, Text.getText("playVillageEfficiencyPanel.repairRoad"),
						Text.FontType.BODY, 1, false);
				font.drawString(x + 103, y + 57 + alignY, "$GRE0+" + (int)(object.getRepairingRoadSpeedReduction()) + "%",
						Text.FontType.BODY, 1, false);
				alignY += 13;
			}
			if (object.getFarmingSpeedReduction() > 0) {
				font.drawString(x + 25, y + 57 + alignY, Text.getText("playVillageEfficiencyPanel.farming"),
						Text.FontType.BODY, 1, false);
				font.drawString(x + 103, y + 57 + alignY, "$GRE0+" + (int)(object.getFarmingSpeedReduction()) + "%",
						Text.FontType.BODY, 1, false);
				alignY += 13;
			}
			if (object.getMedicSpeedReduction() > 0) {
				font.drawString(x + 25, y + 57 + alignY, Text.getText("playVillageEfficiencyPanel.medicWork"),
						Text.FontType.BODY, 1, false);
				font.drawString(x + 103, y + 57 + alignY, "$GRE0+" + (int)(object.getMedicSpeedReduction()) + "%",
						Text.FontType.BODY, 1, false);
				alignY += 13;
			}
			if (object.getClearingSpeedReduction() > 0) {
				font.drawString(x + 25, y + 57 + alignY, Text.getText("playVillageEfficiencyPanel.clearing"),
						Text.FontType.BODY, 1, false);
				font.drawString(x + 103, y + 57 + alignY, "$GRE0+" + (int)(object.getClearingSpeedReduction()) + "%",
						Text.FontType.BODY, 1, false);
				alignY += 13;
			}
			if (object.getDismantlingSpeedReduction() > 0) {
				font.drawString(x + 25, y + 57 + alignY, Text.getText("playVillageEfficiencyPanel.dismantling"),
						Text.FontType.BODY, 1, false);
				font.drawString(x + 103, y + 57 + alignY, "$GRE0+" + (int)(object.getDismantlingSpeedReduction()) + "%",
						Text.FontType.BODY, 1, false);
				alignY += 13;
			}
			
			alignY += 26;
		}

		//Collect harvesting speed modifiers (only those with a modifier are shown, two per row)
		alignX = 0;
		// The harvesting column starts again at the top because alignY is reset. All three columns
		// share the y + 57 baseline.
		alignY = 0;
		font.drawString(x + 210, y + 28 + alignY, Text.getText("playVillageEfficiencyPanel.header.harvestSpeed"),
				Text.FontType.BODY, 2, true);
		// Entries sit two to a row: each drawn entry adds 57 to alignX, and at 114 it wraps to 0
		// and moves down 13 px. The wrap check runs for every type, so types without a modifier
		// leave no gap. If only the first, third and fourth types have one, the first and third
		// share row one and the fourth starts row two.
		for (ResourceType t : ResourceType.values()) {
			if (object.getHarvestingSpeedReduction(t) > 0) {
				// The icon sits at x + 155 plus the column offset, with its value text 15 px to
				// the right.
				harvestingIcons.get(t).render(g, x + alignX + 155, y + 57 + alignY, debug);
				font.drawString(x + alignX + 170, y + 57 + alignY,
						"$GRE0+" + (int)(object.getHarvestingSpeedReduction(t)) + "%",
						Text.FontType.BODY, 1, false);
				alignX += 57;
			}
			if (alignX > 57) {
				alignX = 0;
				alignY += 13;
			}
		}
		alignY += 39;

		//Collect refining speed modifiers (only those with a modifier are shown, two per row)
		alignX = 0;
		alignY = 0;
		font.drawString(x + 345, y + 28 + alignY, Text.getText("playVillageEfficiencyPanel.header.refiningSpeed"),
				Text.FontType.BODY, 2, true);
		// Same two-per-row layout as harvesting, starting at x + 290, with the header drawn at x +
		// 345.
		for (ResourceType t : ResourceType.values()) {
			if (object.getRefiningSpeedReduction(t) > 0) {
				refiningIcons.get(t).render(g, x + alignX + 290, y + 57 + alignY, debug);
				font.drawString(x + alignX + 305, y + 57 + alignY,
						"$GRE0+" + (int)(object.getRefiningSpeedReduction(t)) + "%",
						Text.FontType.BODY, 1, false);
				alignX += 57;
			}
			if (alignX > 57) {
				alignX = 0;
				alignY += 13;
			}
		}
		alignY += 26;
	}
	
	/**
	 * Each bound uses the x and y set by the latest render together with the image size, so the
	 * bounds match the drawn panel only after render has run.
	 */
	@Override
	public int getCenterX() {
		return x + panel.getWidth()/2;
	}

	@Override
	public int getCenterY() {
		return y + panel.getHeight()/2;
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
