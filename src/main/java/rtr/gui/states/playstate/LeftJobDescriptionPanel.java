/*
 * Draws a description panel for the worker job the mouse is over in the left panel, placed against
 * that panel's right edge. update() compares the left panel's hovered button name with
 * "workforceWorkerPanel" followed by each MobJobType and stores the match in highlightedJob, or
 * clears it. render() reads that job's name, wrapped description and capability lists, and stacks
 * optional sections down the panel with one running alignY offset. The constructor creates one
 * icon per ResourceType and adds it to guiButtons; render reuses these icons every frame. render
 * reads highlightedJob without a null check, so it must run only while update has a job set.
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
import rtr.font.Text.FontType;
import rtr.gui.buttons.GUIIcon;
import rtr.gui.states.PlayStateGUIController;
import rtr.gui.states.PlayStateGUIData;
import rtr.gui.states.PlayStateGUIPanelBase;
import rtr.mobs.jobs.MobJobBase;
import rtr.mobs.jobs.MobJobBase.MobJobType;
import rtr.resources.ResourceModule.ResourceType;
import rtr.system.ScaleControl;

public class LeftJobDescriptionPanel extends PlayStateGUIPanelBase {

	/**
	 * Background image; its width and height set the bounds returned by the edge and centre
	 * getters.
	 */
	private Image panel;
	
	/**
	 * Holds an icon for every ResourceType, so icons.get finds an icon for whatever resource a job
	 * lists.
	 */
	private EnumMap<ResourceType, GUIIcon> icons;
	/**
	 * Job whose left-panel button is under the mouse, or null when none is.
	 */
	private MobJobType highlightedJob;
	
	/**
	 * Loads the background once and fills icons; each icon is also appended to the inherited
	 * guiButtons list.
	 */
	public LeftJobDescriptionPanel(PlayStateGUIController controller, PlayStateGUIData guiData, Graphics g, GameContainer gc, Rectangle previousMouseBox) throws SlickException{
		super(controller, guiData, g, gc, previousMouseBox);
		panel = ImageLoader.getImage("res/GUI/gameState/objectDescriptionPanel.png");
		icons = new EnumMap<ResourceType, GUIIcon>(ResourceType.class);
		
		// Every enum value gets an icon, which is what keeps the icons.get(...).render calls in
		// render from hitting a missing key.
		for (ResourceType type : ResourceType.values()){
			GUIIcon newIcon = new GUIIcon(type);
			icons.put(type, newIcon);
			guiButtons.add(newIcon);
		}
	}
	
	
	public void render(boolean showGUIMasks) throws SlickException {
		// Recomputed on every frame, so the panel follows the left panel whenever that panel's
		// right edge moves.
		x = controller.getLeftPanel().getRightX();
		// Sits 265 above the interface centre but never above 134; for example, a centre of 300
		// gives 35, which is raised to 134, while a centre of 500 gives 235.
		y = ScaleControl.getInterfaceCenterY() - 265;
		if (y < 134){
			y = 134;
		}
		
		panel.draw(x, y);
		
		// Throws if highlightedJob is null, so this call relies on update having found a hovered
		// job.
		MobJobBase job = highlightedJob.getJob();
		// Names over 22 characters use size argument 1 and are drawn two pixels lower; shorter
		// names use size argument 2 at y + 4.
		if (job.getMobJobName().length() > 22){
			font.drawString(x + 135, y + 6, "$CYA1" + job.getMobJobName(), FontType.HEADER, 1, true);
		} else {
			font.drawString(x + 135, y + 4, "$CYA1" + job.getMobJobName(), FontType.HEADER, 2, true);
		}
		
		// Resource lists are laid out in two columns; past maximumCount entries the remaining amount is shown instead
		int alignX = 0;
		// Vertical cursor relative to the panel top; each section adds its height to it, so
		// section order decides the layout.
		int alignY = 27;
		int count = 0;
		int maximumCount = 12;
		// The description is wrapped to a width of 230. The cursor then moves a fixed 81 pixels,
		// whatever number of lines the wrap produced.
		String jobDescription = Text.wrapString(job.getDescription(), FontType.BODY, 1, 230);
		font.drawString(x + alignX + 20, y + alignY, jobDescription, FontType.BODY, 1);
		alignY += 81;
		// Each list section draws a header, steps down 16, then places entries in two columns 110
		// pixels apart. An even count moves the next entry to the right column; an odd count
		// returns to the left and steps down a 12-pixel row.
		if (job.canWorkerBuild()){
			font.drawString(x + alignX + 24, y + alignY, Text.getText("playLeftJobDescriptionPanel.header.canBuildUsing"), FontType.BODY, 2);
			alignY += 16;
			for (ResourceType type : job.getCanWorkerBuild()){
				icons.get(type).render(g,x + alignX + 20, y + alignY, showGUIMasks);
				font.drawString(x + alignX + 39, y + 4 + alignY, "$YEL1" + type.getTemplate().getNamePlural(), FontType.BODY, 0);
				if (count % 2 == 0)
					alignX += 110;
				else {
					alignY += 12;
					alignX = 0;
				}
				// At most 13 entries are drawn before the overflow line replaces the rest, when more
				// follow. For example, with 20 resources the loop stops at count 13 and reports 7 more.
				if (++count > maximumCount && count < job.getCanWorkerBuild().size()){
					Text.setVariableText("amount", job.getCanWorkerBuild().size() - count);
					font.drawString(x + alignX + 39, y + alignY, Text.getText("playLeftJobDescriptionPanel.moreResourcesThanListedCount"), FontType.BODY, 1);
					break;
				}
			}
			
			// Closing gap: an even count means the last row already advanced, so only 12 is added;
			// an odd count leaves a half-filled row, so 24 is added. For example, 3 entries
			// advance once inside the loop and then 24 here. An empty list gives count 0 and adds
			// 12.
			alignX = 0;
			if (count % 2 == 0)
				alignY += 12;
			else 
				alignY += 24;
			// Resetting count makes the next section start in the left column, because the column
			// choice depends on count parity.
			count = 0;
		} 
		
		// Road-building resources, laid out in the same two columns with the same overflow
		// cut-off.
		if (job.canWorkerBuildRoad()){
			font.drawString(x + alignX + 24, y + alignY, Text.getText("playLeftJobDescriptionPanel.header.buildRoadsUsing"), FontType.BODY, 2);
			alignY += 16;
			for (ResourceType type : job.getCanWorkerBuildRoad()){
				icons.get(type).render(g,x + alignX + 20, y + alignY, showGUIMasks);
				font.drawString(x + alignX + 39, y + 4 + alignY, "$YEL1" + type.getTemplate().getNamePlural(), FontType.BODY, 0);
				if (count % 2 == 0)
					alignX += 110;
				else {
					alignY += 12;
					alignX = 0;
				}
				if (++count > maximumCount && count < job.getCanWorkerBuildRoad().size()){
					Text.setVariableText("amount", job.getCanWorkerBuildRoad().size() - count);
					font.drawString(x + alignX + 39, y + alignY, Text.getText("playLeftJobDescriptionPanel.moreResourcesThanListedCount"), FontType.BODY, 1);
					break;
				}
			}
			alignX = 0;
			if (count % 2 == 0)
				alignY += 12;
			else 
				alignY += 24;
			count = 0;
		}
		
		// Every section pairs a boolean gate with the list it iterates; the header is drawn only
		// when the gate is true.
		if (job.canWorkerDeliverRoadConstruction()){
			font.drawString(x + alignX + 24, y + alignY, Text.getText("playLeftJobDescriptionPanel.header.canDeliverToBuildRoads"), FontType.BODY, 2);
			alignY += 16;
			for (ResourceType type : job.getCanWorkerDeliverRoadConstruction()){
				icons.get(type).render(g,x + alignX + 20, y + alignY, showGUIMasks);
				font.drawString(x + alignX + 39, y + 4 + alignY, "$YEL1" + type.getTemplate().getNamePlural(), FontType.BODY, 0);
				if (count % 2 == 0)
					alignX += 110;
				else {
					alignY += 12;
					alignX = 0;
				}
				if (++count > maximumCount && count < job.getCanWorkerDeliverRoadConstruction().size()){
					Text.setVariableText("amount", job.getCanWorkerDeliverRoadConstruction().size() - count);
					font.drawString(x + alignX + 39, y + alignY, Text.getText("playLeftJobDescriptionPanel.moreResourcesThanListedCount"), FontType.BODY, 1);
					break;
				}
			}
			alignX = 0;
			if (count % 2 == 0)
				alignY += 12;
			else 
				alignY += 24;
			count = 0;
		}
		
		// Resources harvested for construction; layout and spacing are the same as in the sections
		// above.
		if (job.canWorkerConstructionHarvest()){
			font.drawString(x + alignX + 24, y + alignY, Text.getText("playLeftJobDescriptionPanel.header.canHarvestToBuild"), FontType.BODY, 2);
			alignY += 16;
			for (ResourceType type : job.getCanWorkerConstructionHarvest()){
				icons.get(type).render(g,x + alignX + 20, y + alignY, showGUIMasks);
				font.drawString(x + alignX + 39, y + 4 + alignY, "$YEL1" + type.getTemplate().getNamePlural(), FontType.BODY, 0);
				if (count % 2 == 0)
					alignX += 110;
				else {
					alignY += 12;
					alignX = 0;
				}
				if (++count > maximumCount && count < job.getCanWorkerConstructionHarvest().size()){
					Text.setVariableText("amount", job.getCanWorkerConstructionHarvest().size() - count);
					font.drawString(x + alignX + 39, y + alignY, Text.getText("playLeftJobDescriptionPanel.moreResourcesThanListedCount"), FontType.BODY, 1);
					break;
				}
			}
			alignX = 0;
			if (count % 2 == 0)
				alignY += 12;
			else 
				alignY += 24;
			count = 0;
		}
		
		// Construction deliveries; the list getter is called again in the overflow test, so the
		// remainder is counted on the same list.
		if (job.canWorkerDeliverConstruction()){
			font.drawString(x + alignX + 24, y + alignY, Text.getText("playLeftJobDescriptionPanel.header.canDeliverToBuild"), FontType.BODY, 2);
			alignY += 16;
			for (ResourceType type : job.getCanWorkerDeliverConstruction()){
				icons.get(type).render(g,x + alignX + 20, y + alignY, showGUIMasks);
				font.drawString(x + alignX + 39, y + 4 + alignY, "$YEL1" + type.getTemplate().getNamePlural(), FontType.BODY, 0);
				if (count % 2 == 0)
					alignX += 110;
				else {
					alignY += 12;
					alignX = 0;
				}
				if (++count > maximumCount && count < job.getCanWorkerDeliverConstruction().size()){
					Text.setVariableText("amount", job.getCanWorkerDeliverConstruction().size() - count);
					font.drawString(x + alignX + 39, y + alignY, Text.getText("playLeftJobDescriptionPanel.moreResourcesThanListedCount"), FontType.BODY, 1);
					break;
				}
			}
			alignX = 0;
			if (count % 2 == 0)
				alignY += 12;
			else 
				alignY += 24;
			count = 0;
		}
		
		// Harvest-to-store resources, using the same column and gap rules.
		if (job.canWorkerHarvest()){
			
			font.drawString(x + alignX + 24, y + alignY, Text.getText("playLeftJobDescriptionPanel.header.canHarvestToStore"), FontType.BODY, 2);
			alignY += 16;
			for (ResourceType type : job.getCanWorkerHarvest()){
				icons.get(type).render(g,x + alignX + 20, y + alignY, showGUIMasks);
				font.drawString(x + alignX + 39, y + 4 + alignY, "$YEL1" + type.getTemplate().getNamePlural(), FontType.BODY, 0);
				if (count % 2 == 0)
					alignX += 110;
				else {
					alignY += 12;
					alignX = 0;
				}
				if (++count > maximumCount && count < job.getCanWorkerHarvest().size()){
					Text.setVariableText("amount", job.getCanWorkerHarvest().size() - count);
					font.drawString(x + alignX + 39, y + alignY, Text.getText("playLeftJobDescriptionPanel.moreResourcesThanListedCount"), FontType.BODY, 1);
					break;
				}
			}
			alignX = 0;
			if (count % 2 == 0)
				alignY += 12;
			else 
				alignY += 24;
			count = 0;
			
		}
		
		// Refine or manufacture outputs; alignX is still 0 here because every earlier section
		// resets it.
		if (job.canWorkerRefine()){
			font.drawString(x + alignX + 24, y + alignY, Text.getText("playLeftJobDescriptionPanel.header.canRefineOrManufacture"), FontType.BODY, 2);
			alignY += 16;
			for (ResourceType type : job.getCanWorkerRefine()){
				icons.get(type).render(g,x + alignX + 20, y + alignY, showGUIMasks);
				font.drawString(x + alignX + 39, y + 4 + alignY, "$YEL1" + type.getTemplate().getNamePlural(), FontType.BODY, 0);
				if (count % 2 == 0)
					alignX += 110;
				else {
					alignY += 12;
					alignX = 0;
				}
				if (++count > maximumCount && count < job.getCanWorkerRefine().size()){
					Text.setVariableText("amount", job.getCanWorkerRefine().size() - count);
					font.drawString(x + alignX + 39, y + alignY, Text.getText("playLeftJobDescriptionPanel.moreResourcesThanListedCount"), FontType.BODY, 1);
					break;
				}
			}
			alignX = 0;
			if (count % 2 == 0)
				alignY += 12;
			else 
				alignY += 24;
			count = 0;
			
		}
		
		// Slaughter resources, laid out like the other lists.
		if (job.canWorkerSlaughter()){
			
			font.drawString(x + alignX + 24, y + alignY, Text.getText("playLeftJobDescriptionPanel.header.canSlaughter"), FontType.BODY, 2);
			alignY += 16;
			for (ResourceType type : job.getCanWorkerSlaughter()){
				icons.get(type).render(g,x + alignX + 20, y + alignY, showGUIMasks);
				font.drawString(x + alignX + 39, y + 4 + alignY, "$YEL1" + type.getTemplate().getNamePlural(), FontType.BODY, 0);
				if (count % 2 == 0)
					alignX += 110;
				else {
					alignY += 12;
					alignX = 0;
				}
				if (++count > maximumCount && count < job.getCanWorkerSlaughter().size()){
					Text.setVariableText("amount", job.getCanWorkerSlaughter().size() - count);
					font.drawString(x + alignX + 39, y + alignY, Text.getText("playLeftJobDescriptionPanel.moreResourcesThanListedCount"), FontType.BODY, 1);
					break;
				}
			}
			alignX = 0;
			if (count % 2 == 0)
				alignY += 12;
			else 
				alignY += 24;
			count = 0;
			
		}
		
		// The canWorkerPlant gate also adds the farm-tending line near the end of render, so a
		// planting job shows both.
		if (job.canWorkerPlant()){
			font.drawString(x + alignX + 24, y + alignY, Text.getText("playLeftJobDescriptionPanel.header.canPlant"), FontType.BODY, 2);
			alignY += 16;
			for (ResourceType type : job.getCanWorkerPlant()){
				icons.get(type).render(g,x + alignX + 20, y + alignY, showGUIMasks);
				font.drawString(x + alignX + 39, y + 4 + alignY, "$YEL1" + type.getTemplate().getNamePlural(), FontType.BODY, 0);
				if (count % 2 == 0)
					alignX += 110;
				else {
					alignY += 12;
					alignX = 0;
				}
				if (++count > maximumCount && count < job.getCanWorkerPlant().size()){
					Text.setVariableText("amount", job.getCanWorkerPlant().size() - count);
					font.drawString(x + alignX + 39, y + alignY, Text.getText("playLeftJobDescriptionPanel.moreResourcesThanListedCount"), FontType.BODY, 1);
					break;
				}
			}
			
			alignX = 0;
			if (count % 2 == 0)
				alignY += 12;
			else 
				alignY += 24;
			count = 0;
		}
		
		
		// Courier delivery resources, with the same two-column layout.
		if (job.canWorkerDeliverCourier()){
			font.drawString(x + alignX + 24, y + alignY, Text.getText("playLeftJobDescriptionPanel.header.canDeliverToCourierGolems"), FontType.BODY, 2);
			alignY += 16;
			for (ResourceType type : job.getCanWorkerDeliverCourier()){
				icons.get(type).render(g,x + alignX + 20, y + alignY, showGUIMasks);
				font.drawString(x + alignX + 39, y + 4 + alignY, "$YEL1" + type.getTemplate().getNamePlural(), FontType.BODY, 0);
				if (count % 2 == 0)
					alignX += 110;
				else {
					alignY += 12;
					alignX = 0;
				}
				if (++count > maximumCount && count < job.getCanWorkerDeliverCourier().size()){
					Text.setVariableText("amount", job.getCanWorkerDeliverCourier().size() - count);
					font.drawString(x + alignX + 39, y + alignY, Text.getText("playLeftJobDescriptionPanel.moreResourcesThanListedCount"), FontType.BODY, 1);
					break;
				}
			}
			
			alignX = 0;
			if (count % 2 == 0)
				alignY += 12;
			else 
				alignY += 24;
			count = 0;
		}
		
		// Storable resources; the overflow line replaces everything after the thirteenth entry.
		if (job.canWorkerStore()){
			font.drawString(x + alignX + 24, y + alignY, Text.getText("playLeftJobDescriptionPanel.header.canStore"), FontType.BODY, 2);
			alignY += 16;
			for (ResourceType type : job.getCanWorkerStore()){
				icons.get(type).render(g,x + alignX + 20, y + alignY, showGUIMasks);
				font.drawString(x + alignX + 39, y + 4 + alignY, "$YEL1" + type.getTemplate().getNamePlural(), FontType.BODY, 0);
				if (count % 2 == 0)
					alignX += 110;
				else {
					alignY += 12;
					alignX = 0;
				}
				if (++count > maximumCount && count < job.getCanWorkerStore().size()){
					Text.setVariableText("amount", job.getCanWorkerStore().size() - count);
					font.drawString(x + alignX + 39, y + alignY, Text.getText("playLeftJobDescriptionPanel.moreResourcesThanListedCount"), FontType.BODY, 1);
					break;
				}
			}
			alignX = 0;
			if (count % 2 == 0)
				alignY += 12;
			else 
				alignY += 24;
			count = 0;
		}
		

		// The gate is canWorkerUseTools, but the listed entries come from getPreferredTools.
		if (job.canWorkerUseTools()){
			font.drawString(x + alignX + 24, y + alignY, Text.getText("playLeftJobDescriptionPanel.header.preferredTools"), FontType.BODY, 2);
			alignY += 16;
			for (ResourceType type : job.getPreferredTools()){
				icons.get(type).render(g,x + alignX + 20, y + alignY, showGUIMasks);
				font.drawString(x + alignX + 39, y + 4 + alignY, "$YEL1" + type.getTemplate().getNamePlural(), FontType.BODY, 0);
				if (count % 2 == 0)
					alignX += 110;
				else {
					alignY += 12;
					alignX = 0;
				}
				if (++count > maximumCount && count < job.getPreferredTools().size()){
					Text.setVariableText("amount", job.getPreferredTools().size() - count);
					font.drawString(x + alignX + 39, y + alignY, Text.getText("playLeftJobDescriptionPanel.moreResourcesThanListedCount"), FontType.BODY, 1);
					break;
				}
			}
			alignX = 0;
			if (count % 2 == 0)
				alignY += 12;
			else 
				alignY += 24;
			count = 0;
		}
		
		// The header appears when either bonus is positive, and each bonus line is drawn only for
		// its own positive percent. A job with 0 damage and 10 defense therefore gets the header
		// and a single shield line.
		if (job.getBonusDamagePercent() > 0 || job.getBonusDefensePercent() > 0){
			font.drawString(x + alignX + 24, y + alignY, Text.getText("playLeftJobDescriptionPanel.header.combatBonuses"), FontType.BODY, 2);
			alignY += 16;
			if (job.getBonusDamagePercent() > 0){
				icons.get(ResourceType.IRON_SWORD).render(g, x + alignX + 20, y + alignY, showGUIMasks);
				// The amount variable is set just before the message is fetched, the same order
				// the overflow lines use.
				Text.setVariableText("amount", job.getBonusDamagePercent());
				font.drawString(x + alignX + 40, y + alignY - 1, Text.getText("playLeftJobDescriptionPanel.combatDamageBonus"), FontType.BODY, 1);
				alignY += 12;
			}
			if (job.getBonusDefensePercent() > 0){
				icons.get(ResourceType.IRON_SHIELD).render(g, x + alignX + 20, y + alignY, showGUIMasks);
				Text.setVariableText("amount", job.getBonusDefensePercent());
				font.drawString(x + alignX + 40, y + alignY - 1, Text.getText("playLeftJobDescriptionPanel.combatDefenseBonus"), FontType.BODY, 1);
				alignY += 12;
			}
		}
		
		// The remaining capability notes are single rows: a hammer icon, one message and a
		// 12-pixel step each. They stack in this fixed order below whichever sections were drawn.
		if (job.canRepair()){
			icons.get(ResourceType.HAMMER).render(g, x + alignX + 20, y + alignY, showGUIMasks);
			font.drawString(x + alignX + 40, y + alignY - 1, Text.getText("playLeftJobDescriptionPanel.header.canRepairBuildings"), FontType.BODY, 1);
			alignY += 12;
		}
		
		if (job.canRepairRoad()){
			icons.get(ResourceType.HAMMER).render(g, x + alignX + 20, y + alignY, showGUIMasks);
			font.drawString(x + alignX + 40, y + alignY - 1, Text.getText("playLeftJobDescriptionPanel.header.canRepairRoads"), FontType.BODY, 1);
			alignY += 12;
		}

		// Terrain clearing note, drawn at the current cursor like the repair notes above.
		if (job.canClearTopography()){
			icons.get(ResourceType.HAMMER).render(g, x + alignX + 20, y + alignY, showGUIMasks);
			font.drawString(x + alignX + 40, y + alignY - 1, Text.getText("playLeftJobDescriptionPanel.header.canDestroyClearTerrain"), FontType.BODY, 1);
			alignY += 12;
		}
		
		if (job.canClearRoads()){
			icons.get(ResourceType.HAMMER).render(g, x + alignX + 20, y + alignY, showGUIMasks);
			font.drawString(x + alignX + 40, y + alignY - 1, Text.getText("playLeftJobDescriptionPanel.header.canDestroyClearRoads"), FontType.BODY, 1);
			alignY += 12;
		}
		
		// Lake-creation note for jobs that can dig holes.
		if (job.canDigHoles()){
			icons.get(ResourceType.HAMMER).render(g, x + alignX + 20, y + alignY, showGUIMasks);
			font.drawString(x + alignX + 40, y + alignY - 1, Text.getText("playLeftJobDescriptionPanel.header.canCreateLakes"), FontType.BODY, 1);
			alignY += 12;
		}
		
		// Repeats the planting gate to add a separate farm-tending note under the other single-row
		// notes.
		if (job.canWorkerPlant()){
			icons.get(ResourceType.HAMMER).render(g, x + alignX + 20, y + alignY, showGUIMasks);
			font.drawString(x + alignX + 40, y + alignY - 1, Text.getText("playLeftJobDescriptionPanel.header.canTendToAndWaterFarms"), FontType.BODY, 1);
			alignY += 12;
		}
		
	}

	@Override
	public void update() {
		// Name of the left-panel button the mouse is over; the null check below covers the case
		// where there is none.
		String intersectingButton = controller.getLeftPanel().getIntersects();
		boolean leftPanelHighlight = false;
		// A job is matched only when a name exists and the left panel also reports a GUI-mask
		// intersection.
		if (intersectingButton != null && controller.getLeftPanel().intersectsGUIMask()){
			for (MobJobType t : MobJobType.values()){
				// Each job type is concatenated to the prefix in its string form. The loop does
				// not break, so if two names matched, the later enum constant would win.
				if (intersectingButton.equals("workforceWorkerPanel" + t)){
					highlightedJob = t;
					leftPanelHighlight = true;
				}
			}
		}
			
		// With no match, the highlight is cleared, which is the state render must not be called
		// in.
		if (leftPanelHighlight == false){
			highlightedJob = null;
		}
		
	}

	/**
	 * Returns the job found by the latest update, or null when nothing is hovered.
	 */
	public MobJobType getHighlightedJob(){
		return highlightedJob;
	}
	
	@Override
	public int getCenterX() {
		// Uses x and y from the most recent render, so all the edge and centre getters follow the
		// panel's current position.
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
		// Right edge is x plus the background width; the constructor sets that image, so this
		// needs no null guard.
		return x + panel.getWidth();
	}

	@Override
	public int getBottomY() {
		// Bottom edge is y plus the background height. The clamp in render keeps y at 134 or more.
		return y + panel.getHeight();
	}
	
	

}
