/*
 * Draws a fixed panel in the top-left corner listing six village totals: villagers, home
 * occupancy, ranger lodge occupancy, ancillaries, buildings and children. Counts of villagers and
 * children come from the mob lists, the occupancies from the GUI data and the ancillaries and
 * buildings from the object store, shown as current/maximum where a limit exists. Each row is an
 * icon and a number, 15 pixels below the last. Each icon is a registered GUI element carrying a
 * tooltip, and the mask follows the panel to block clicks through it.
 */
package rtr.gui.states.playstate;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.font.Text;
import rtr.font.Text.FontType;
import rtr.gui.buttons.GUIIcon;
import rtr.gui.states.PlayStateGUIController;
import rtr.gui.states.PlayStateGUIData;
import rtr.gui.states.PlayStateGUIPanelBase;
import rtr.mobs.MobBase;

public class PopulationTotalsPanel extends PlayStateGUIPanelBase {

	//panel background
	private Image panel = ImageLoader.getImage("res/GUI/gameState/populationTotalsPanel.png");
	//panel mask to prevent click through
	private Rectangle mask = new Rectangle(0, 0, panel.getWidth(), panel.getHeight());
	//icons
	private GUIIcon iconVillagers;
	private GUIIcon iconHomeOccupancy;
	private GUIIcon iconRangerLodgeOccupancy;
	private GUIIcon iconAncillaries;
	private GUIIcon iconBuildings;
	private GUIIcon iconChildren;

	public PopulationTotalsPanel(PlayStateGUIController control, PlayStateGUIData data, Graphics gfx, GameContainer gameCont, Rectangle m) throws SlickException {
		super(control, data, gfx, gameCont, m);

		masks.add(mask);
		// The villager icon gets only a header tooltip; the other five also get a body text.
		iconVillagers = new GUIIcon("iconVillager");
		iconVillagers.setToolTip(Text.getText("playPopulationTotalsPanel.tooltip.totalPopulationHeader"));
		guiButtons.add(iconVillagers);
		iconHomeOccupancy = new GUIIcon("iconHome");
		iconHomeOccupancy.setToolTip(Text.getText("playPopulationTotalsPanel.tooltip.totalHomeOccupancyHeader"), Text.getText("playPopulationTotalsPanel.tooltip.totalHomeOccupancy"));
		guiButtons.add(iconHomeOccupancy);
		iconRangerLodgeOccupancy = new GUIIcon("iconRangerLodge");
		iconRangerLodgeOccupancy.setToolTip(Text.getText("playPopulationTotalsPanel.tooltip.totalRangerLodgeOccupancyHeader"), Text.getText("playPopulationTotalsPanel.tooltip.totalRangerLodgeOccupancy"));
		guiButtons.add(iconRangerLodgeOccupancy);
		iconAncillaries = new GUIIcon("iconCivic");
		iconAncillaries.setToolTip(Text.getText("playPopulationTotalsPanel.tooltip.totalAncillariesHeader"), Text.getText("playPopulationTotalsPanel.tooltip.totalAncillaries"));
		guiButtons.add(iconAncillaries);
		// Uses the same image as the ancillaries icon, so the two rows differ only by position and
		// tooltip.
		iconBuildings = new GUIIcon("iconCivic");
		iconBuildings.setToolTip(Text.getText("playPopulationTotalsPanel.tooltip.totalBuildingsHeader"), Text.getText("playPopulationTotalsPanel.tooltip.totalBuildings"));
		guiButtons.add(iconBuildings);
		iconChildren = new GUIIcon("iconChild");
		iconChildren.setToolTip(Text.getText("playPopulationTotalsPanel.tooltip.totalChildrenHeader"), Text.getText("playPopulationTotalsPanel.tooltip.totalChildren"));
		guiButtons.add(iconChildren);
	}

	public void render(boolean debugMode) throws SlickException {
		this.x = 6;
		this.y = 6;
		// The panel position never changes, but the mask is still created at 0,0 and only moved
		// here.
		mask.setX(x);
		mask.setY(y);
		
		panel.draw(x, y);
		// The header's y is fixed at 10, which is 4 below the panel top because y is always 6.
		font.drawString(x + (panel.getWidth() / 2), 10, Text.getText("playPopulationTotalsPanel.header"), FontType.HEADER, 1, true);
		
		//render quantities
		int alignY = 0;
		//villagers
		iconVillagers.render(g, x + 17, y + 25 + alignY, debugMode);
		font.drawString(x + 38, y + 23 + alignY, "" + mob.getMobsByGroup(MobBase.MobGroup.VILLAGER, false).size(), FontType.BODY, 2);
		// Icons sit at y+25+alignY and text 2 pixels higher, e.g. the third row has its icon at 61
		// and its text at 59.
		alignY += 15;
		//home occupancy
		iconHomeOccupancy.render(g, x + 17, y + 25 + alignY, debugMode);
		// Shown as occupants/maximum, the same form as the lodge, ancillary and building rows.
		font.drawString(x + 38, y + 23 + alignY, "" + guiData.getOccupants() + "/" + guiData.getOccupantsMax(), FontType.BODY, 2);
		alignY += 15;
		//ranger lodge occupancy
		iconRangerLodgeOccupancy.render(g, x + 17, y + 25 + alignY, debugMode);
		font.drawString(x + 38, y + 23 + alignY, "" + guiData.getRangerLodgeOccupants() + "/" + guiData.getRangerLodgeOccupantsMax(), FontType.BODY, 2);
		alignY += 15;
		//ancillaries
		iconAncillaries.render(g, x + 17, y + 25 + alignY, debugMode);
		font.drawString(x + 38, y + 23 + alignY, "" + object.getActiveAncillaries() + "/" + object.getMaximumAncillaries(), FontType.BODY, 2);
		alignY += 15;
		//buildings
		iconBuildings.render(g, x + 17, y + 25 + alignY, debugMode);
		font.drawString(x + 38, y + 23 + alignY, "" + object.getActiveBuildings() + "/" + object.getMaximumBuildings(), FontType.BODY, 2);
		alignY += 15;
		//children
		iconChildren.render(g, x + 17, y + 25 + alignY, debugMode);
		font.drawString(x + 38, y + 23 + alignY, "" + mob.getMobsByType(MobBase.MobType.CHILD, false).size(), FontType.BODY, 2);
		alignY += 15;
	}

	/**
	 * Edges are worked out from the fixed position set in render and the image size.
	 */
	@Override
	public int getCenterX() {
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
