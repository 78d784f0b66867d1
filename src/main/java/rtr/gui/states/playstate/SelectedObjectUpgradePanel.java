/*
 * Draws a pop-up panel that compares the selected object's current flags with the flags of one
 * upgrade and shows only what the upgrade adds or changes. The constructor loads the background
 * image, registers one mask rectangle and creates every icon, adding each icon to the inherited
 * guiButtons list. render then walks a fixed series of sections: title, description, construction
 * costs, support buildings, storage, bonuses, home bonuses, tower, combobulator and other stats.
 * It places each one with a running alignX/alignY cursor that only moves down, except inside
 * two-column or five-wide grids. Each section or line is skipped when its difference is zero or
 * negative. The edge and center getters read the x and y stored by the last render call together
 * with the image size.
 */
package rtr.gui.states.playstate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;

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
import rtr.map.MapTilesLoader.TileSet;
import rtr.missiles.MissileBase;
import rtr.missiles.MissileModule.MissileType;
import rtr.mobs.MobBase.DamageType;
import rtr.mobs.MobBase.MobType;
import rtr.mobs.jobs.MobJobBase;
import rtr.objects.ObjectBase.ObjectSubType;
import rtr.objects.objectflags.ObjectFlags;
import rtr.objects.towerhead.TowerBase;
import rtr.objects.towerhead.towerheadflags.TowerHeadFlags;
import rtr.resources.ResourceModule.ResourceType;

/**
 *	This class displays a window showing the current selected object's stats,
 *	but formatted for an upgraded version
 */
public class SelectedObjectUpgradePanel extends PlayStateGUIPanelBase{
	
	/**
	 * contains the image used by this class
	 */
	private Image panel;
	/**
	 * the rectangle covering this panel, registered in the panel's masks
	 */
	private Rectangle mask;
	/**
	 * contains the resource harvesting speed icons for this panel
	 */
	private EnumMap<ResourceType, GUIIcon> harvestingIcons = new EnumMap<ResourceType, GUIIcon>(ResourceType.class);
	/**
	 * contains the resource refine icons for this panel
	 */
	private EnumMap<ResourceType, GUIIcon> refiningIcons = new EnumMap<ResourceType, GUIIcon>(ResourceType.class);
	/**
	 * The icon used for the energy and essence stats
	 */
	private GUIIcon iconEnergy;
	/**
	 * the storage capacity icons for this display panel
	 */
	private EnumMap<ResourceType, GUIIcon> icons = new EnumMap<ResourceType, GUIIcon>(ResourceType.class);
	/**
	 * the home icon for number of occupants stat
	 */
	private GUIIcon iconHomeOccupants;
	/**
	 * the home icon for number of ranger occupants stat
	 */
	private GUIIcon iconRangerLodgeOccupants;
	/**
	 * the worker icon for work slots available stat
	 */
	private GUIIcon iconWorkers;
	/**
	 * the building icon for number of slots for new buildings stat
	 */
	private GUIIcon iconBuildingSlots;
	/**
	 * the range icon for the range generated stat
	 */
	private GUIIcon iconRange;
	/**
	 * the desirability icon for the desirability stat
	 */
	private GUIIcon iconDesirability;
	/**
	 * The icon for chest storage
	 */
	private GUIIcon objectDescriptionStorage;
	/**
	 * the ammo icon for the ammo stats
	 */
	private GUIIcon iconAmmo;
	
	/**
	 * This constructor initializes the panel's images and GUI buttons
	 * @param controller the GUI controller used by this panel
	 * @param guiData the GUI data used by this panel
	 * @param g the graphics used for drawing
	 * @param gc the game container
	 * @param mouse the mouse cursor coordinates for mouse-overs
	 * @throws SlickException
	 */
	public SelectedObjectUpgradePanel(PlayStateGUIController controller, PlayStateGUIData guiData, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException{
		// The base constructor receives the shared controller, data, graphics, container and mouse
		// rectangle; the masks and guiButtons lists filled below are inherited from it.
		super(controller, guiData, g, gc, mouse);
		// The size of this image fixes the mask size and every width, height, edge and center
		// value returned by the getters at the end of the class.
		panel = ImageLoader.getImage("res/GUI/gameState/objectDescriptionPanel.png");
		
		// The mask starts at the origin and is moved to the draw position on every render call, so
		// until the first render it covers the top-left corner of the screen.
		mask = new Rectangle(0, 0, panel.getWidth(), panel.getHeight());
		// The same Rectangle instance is added to masks, so the setX/setY calls in render move the
		// registered mask as well without adding it again.
		masks.add(mask);
		
		// Two separate icons are made per resource type, one for the harvesting-speed row and one
		// for the refining-speed row, so each row renders its own icon instances at its own
		// positions; both are added to guiButtons.
		for(ResourceType type : ResourceType.values()){
			harvestingIcons.put(type, new GUIIcon(type));
			guiButtons.add(harvestingIcons.get(type));
			refiningIcons.put(type, new GUIIcon(type));
			guiButtons.add(refiningIcons.get(type));
		}
		// This single energy icon is reused for the energy storage line, the energy-per-shot line
		// and the accepts-essence line.
		iconEnergy = new GUIIcon("iconEnergy");
		guiButtons.add(iconEnergy);
		// A third icon per resource type is used both for construction cost increases and for
		// per-type storage increases.
		for(ResourceType type : ResourceType.values()){
			GUIIcon newIcon = new GUIIcon(type);
			icons.put(type, newIcon);
			guiButtons.add(newIcon);
		}
		// The remaining icons are created from name keys, and each one is added to guiButtons
		// right after it is built.
		iconHomeOccupants = new GUIIcon("iconHome");
		guiButtons.add(iconHomeOccupants);
		iconRangerLodgeOccupants = new GUIIcon("iconRangerLodge");
		guiButtons.add(iconRangerLodgeOccupants);
		iconWorkers = new GUIIcon("iconWorkers");
		guiButtons.add(iconWorkers);
		iconBuildingSlots = new GUIIcon("iconCivic");
		guiButtons.add(iconBuildingSlots);
		iconRange = new GUIIcon("iconRange");
		guiButtons.add(iconRange);
		iconDesirability = new GUIIcon("iconDesirability");
		guiButtons.add(iconDesirability);
		objectDescriptionStorage = new GUIIcon("iconChest");
		guiButtons.add(objectDescriptionStorage);
		iconAmmo = new GUIIcon("iconAmmo");
		guiButtons.add(iconAmmo);
	}
	
	/**
	 * This method renders this window display at the provided x and y coordinates, showing what the provided upgrade adds to the selected object
	 * @param x the x coordinate for this display
	 * @param y the y coordinate for this display
	 * @param nextUpgradeFlags the flags of the upgrade to display
	 * @param debug the debug flag passed on to the icons' render calls
	 * @throws SlickException
	 */
	public void render(int x, int y, ObjectFlags nextUpgradeFlags, boolean debug) throws SlickException{
		
		// Storing the position in the inherited x and y makes the getters report where the panel
		// was last drawn.
		this.x = x;
		this.y = y;
		
		// Keeps the registered mask aligned with the image drawn just below.
		mask.setX(x);
		mask.setY(y);
		
		panel.draw(x, y);
		
		// The current flags are fetched again from the flag factory by the selected object's
		// current type and subtype. Every later difference is the upgrade's value minus this
		// value, so if the current object has no value for a stat, the upgrade's full value is
		// shown.
		ObjectFlags selectedObjectFlags = object.getObjectFlagFactory().getObjectFlags(guiData.getSelectedObject().getObjectFlags().getCurrentType(), guiData.getSelectedObject().getObjectFlags().getSubType());
		
		// The title's y offset and the int argument before true depend on the name length. Names
		// over 32 characters use offset 8 and 0, names of 25 to 32 use 6 and 1, and shorter names
		// use 4 and 2. A 30-character name takes the middle branch and is drawn at y + 6.
		if(nextUpgradeFlags.getName().length() > 32){
			font.drawString(x + 135, y + 8, "$CYA1" + nextUpgradeFlags.getName(), FontType.HEADER, 0, true);
		}else if(nextUpgradeFlags.getName().length() > 24){
			font.drawString(x + 135, y + 6, "$CYA1" + nextUpgradeFlags.getName(), FontType.HEADER, 1, true);
		}else{
			font.drawString(x + 135, y + 4, "$CYA1" + nextUpgradeFlags.getName(), FontType.HEADER, 2, true);
		}
		
		//## Map each refined resource to the name of the building that refines it
		EnumMap<ResourceType, String> manufacuringBuildingNames = new EnumMap<ResourceType, String>(ResourceType.class);
		HashMap<TileSet, HashMap<ObjectSubType, ObjectFlags>> objectFlagsList = object.getObjectFlagFactory().getObjectFlagsList();
		for(ResourceType type : ResourceType.values()){
			for(HashMap<ObjectSubType, ObjectFlags> typeFlags : objectFlagsList.values()){
				if(typeFlags.get(ObjectSubType.BUILT).getWorkerJobType().getJob().canWorkerRefine(type)){
					manufacuringBuildingNames.put(type, typeFlags.get(ObjectSubType.BUILT).getBaseName());
				}
			}
		}
		
		// alignX and alignY are the cursor offsets from the panel origin for the next line. count
		// tracks how many items have been placed in the current two-column grid.
		int alignX = 0;
		int alignY = 27;
		int count = 0;
		// The description is wrapped to a width of 230 before drawing, and the multi-line result
		// is drawn with a single call.
		String buildingDescription = Text.wrapString(nextUpgradeFlags.getDescription(), FontType.BODY, 1, 230);
		font.drawString(x + alignX + 20, y + alignY, buildingDescription, FontType.BODY, 1);
		
		// A fixed 81 pixels is reserved for the description however many lines it wraps to.
		alignY += 81;
		
		font.drawString(x + alignX + 24, y + alignY, Text.getText("playSelectedObjectUpgradePanel.header.constructionRequirements"), FontType.BODY, 2);
		alignY += 18;
		// foundRefined records whether any refined-resource note was drawn, so the 4-pixel gap
		// after those notes is only added when there are some.
		boolean foundRefined = false;
		
		// Only resources whose required count rises and whose template has base resources get a
		// note. The variable texts must be set before Text.getText builds the string. For a type
		// with no refining building, the map lookup yields null, and that value is passed as
		// buildingName.
		for(ResourceType type : ResourceType.values()){
			int valueDifference = nextUpgradeFlags.getResourceValueBaseCount(type) - selectedObjectFlags.getResourceValueBaseCount(type);
			if(valueDifference > 0){
				if(type.getTemplate().getBaseResources().size() > 0){
					Text.setVariableText("buildingName", manufacuringBuildingNames.get(type));
					Text.setVariableText("resourceName", type.getTemplate().getNamePlural());
					font.drawString(x + alignX + 24, y + alignY, Text.getText("playSelectedObjectUpgradePanel.constructionRequirements"), FontType.BODY, 1);
					foundRefined = true;
					alignY += 12;
				}
			}
		}
		if(foundRefined){
			alignY += 4;
		}
		
		// Cost increases fill a two-column grid. An item with an even count goes left and moves
		// alignX to 110; an odd one goes right, then the row drops 12 and alignX resets. With
		// three rising costs, items 0 and 1 share the first row and item 2 starts the second row,
		// leaving alignX at 110.
		for(ResourceType type : ResourceType.values()){
			int valueDifference = nextUpgradeFlags.getResourceValueBaseCount(type) - selectedObjectFlags.getResourceValueBaseCount(type);
			if(valueDifference > 0){
				icons.get(type).render(g, x + alignX + 20, y + alignY, debug);
				font.drawString(x + alignX + 39, y + alignY, "$RED1" + valueDifference + " " + type.getTemplate().getNamePlural(), FontType.BODY, 1);
				if(count % 2 == 0){
					alignX += 110;
				}else{
					alignY += 12;
					alignX = 0;
				}
				count++;
			}
		}
		
		// When the grid ends on a left-column item, alignX is still 110 and that half-filled row
		// has not advanced alignY yet. In the three-item case this adds the missing 12.
		if(alignX == 110){
			alignY += 12;
		}
		
		// Later sections start from the left edge, 8 pixels below the cost grid.
		alignX = 0;
		alignY += 8;
		
		//## Display the required support buildings, if any are newly required
		ArrayList<TileSet[]> requiredOut = new ArrayList<TileSet[]>();
		for(TileSet[] set : nextUpgradeFlags.getRequiredSupportBuildings()){
			boolean isNew = true;
			for(TileSet[] existingSet : selectedObjectFlags.getRequiredSupportBuildings()){
				if(Arrays.equals(set, existingSet)){
					isNew = false;
					break;
				}
			}
			if(isNew){
				requiredOut.add(set);
			}
		}
		// Header and lines are drawn only when at least one set is new. Each set becomes one line
		// of building names, with a 12-pixel step per line and another 12 after the block.
		if(requiredOut.size() > 0){
			font.drawString(x + alignX + 24, y + alignY, Text.getText("playSelectedObjectUpgradePanel.header.requiredSupport"), FontType.BODY, 2);
			alignY += 16;
			for(TileSet[] set : requiredOut){
				String out = "";
				for(TileSet t : set){
					// An empty out string marks the first name, which gets the prefix; later names
					// are appended after the supportConjuntion text. A set with no tile sets
					// leaves out empty and draws an empty line.
					if(out.equals("")){
						out = "$RED0" + object.getObjectFlagFactory().getObjectFlags(t, ObjectSubType.BUILT).getBaseName();
					}else{
						out += Text.getText("playSelectedObjectUpgradePanel.supportConjuntion") + object.getObjectFlagFactory().getObjectFlags(t, ObjectSubType.BUILT).getBaseName();
					}
				}
				font.drawString(x + alignX + 40, y + alignY, out, FontType.BODY, 1);
				alignY += 12;
			}
			alignY += 12;
		}
		//## Display the recommended support buildings, if any are newly recommended
		ArrayList<TileSet[]> recommendedOut = new ArrayList<TileSet[]>();
		for(TileSet[] set : nextUpgradeFlags.getRecommendedSupportBuildings()){
			boolean isNew = true;
			for(TileSet[] existingSet : selectedObjectFlags.getRecommendedSupportBuildings()){
				if(Arrays.equals(set, existingSet)){
					isNew = false;
					break;
				}
			}
			if(isNew){
				recommendedOut.add(set);
			}
		}
		if(recommendedOut.size() > 0){
			font.drawString(x + alignX + 24, y + alignY, Text.getText("playSelectedObjectUpgradePanel.header.recommendedSupport"), FontType.BODY, 2);
			alignY += 16;
			for(TileSet[] set : recommendedOut){
				String out = "";
				for(TileSet t : set){
					if(out.equals("")){
						out = "$GRE0" + object.getObjectFlagFactory().getObjectFlags(t, ObjectSubType.BUILT).getBaseName();
					}else{
						out += Text.getText("playSelectedObjectUpgradePanel.supportConjuntion") + object.getObjectFlagFactory().getObjectFlags(t, ObjectSubType.BUILT).getBaseName();
					}
				}
				font.drawString(x + alignX + 40, y + alignY, out, FontType.BODY, 1);
				alignY += 12;
			}
			alignY += 12;
		}
		
		//## Display the increase to storage and energy storage if it provides an increase
		int selectedMaximumStorage = 0;
		for(ResourceType t : selectedObjectFlags.getResourceStorageMax().keySet()){
			selectedMaximumStorage += selectedObjectFlags.getResourceStorageMax().get(t);
		}
		int nextMaximumStorage = 0;
		for(ResourceType t : nextUpgradeFlags.getResourceStorageMax().keySet()){
			nextMaximumStorage += nextUpgradeFlags.getResourceStorageMax().get(t);
		}
		int storageMaxDifference = nextMaximumStorage - selectedMaximumStorage;
		int energyMaxDifference = nextUpgradeFlags.getEnergyMax() - selectedObjectFlags.getEnergyMax();
		if(storageMaxDifference > 0 || energyMaxDifference > 0){
			// count restarts so the storage grid's column choice starts with the left column.
			count = 0;
			font.drawString(x + alignX + 24, y + alignY, Text.getText("playSelectedObjectUpgradePanel.header.canStore"), FontType.BODY, 2);
			alignY += 20;
			// The total storage increase takes its own full-width line, 10 pixels tall, before the
			// grid starts.
			if(storageMaxDifference > 0){
				objectDescriptionStorage.render(g, x + alignX + 20, y + alignY, debug);
				Text.setVariableText("amount", storageMaxDifference);
				font.drawString(x + alignX + 40, y + alignY - 1, Text.getText("playSelectedObjectUpgradePanel.maximumStorage"), FontType.BODY, 1);
				alignY += 10;
			}
			// The energy increase is the first grid cell. With count at 0 it goes left and shifts
			// alignX to 110 for the next entry.
			if(energyMaxDifference > 0){
				iconEnergy.render(g, x + alignX + 20, y + alignY, debug);
				Text.setVariableText("amount", energyMaxDifference);
				font.drawString(x + alignX + 39, y + alignY, Text.getText("playSelectedObjectUpgradePanel.energy"), FontType.BODY, 1);
				if(count % 2 == 0){
					alignX += 110;
				}else{
					alignY += 12;
					alignX = 0;
				}
				count++;
			}
			
			// Per-type storage increases continue the grid at a 10-pixel row step. An entry moves
			// right only if its count is even and its whole string, prefix included, is under 25
			// characters. Longer strings and odd counts start a new row.
			for(ResourceType type : ResourceType.values()){
				int next = nextUpgradeFlags.getResourceStorageMax().get(type);
				int current = selectedObjectFlags.getResourceStorageMax().get(type);
				int difference = next - current;
				if(difference > 0){
					icons.get(type).render(g, x + alignX + 20, y + alignY, debug);
					String stringOut = "+"+difference + " $YEL1" + type.getTemplate().getNamePlural();
					font.drawString(x + alignX + 39, y + 4 + alignY, stringOut, FontType.BODY, 0);
					if(count % 2 == 0 && stringOut.length() < 25){
						alignX += 110;
					}else{
						alignY += 10;
						alignX = 0;
					}
					// The overflow check runs after the cursor moves and before count is
					// incremented. Starting from count 0, the entry drawn at count 17 (the 18th)
					// is followed by the overflow text at the next cursor position, and the loop
					// stops.
					if(count > 16){
						font.drawString(x + alignX + 39, y + 4 + alignY, Text.getText("playSelectedObjectUpgradePanel.canStoreMoreOverflow"), FontType.BODY, 0);
						break;
					}
					count++;
				}
			}
			// The storage grid may leave alignX at 110, so it is reset before the extra spacing
			// below is chosen.
			alignX = 0;
			
			// count is compared after the loop. For 0 entries no extra space is added, for an
			// even count 12, for an odd count 24.
			if(count == 0){
				
			}else if(count % 2 == 0){
				alignY += 12;
			}else{
				alignY += 24;
			}
		}
		
		//## Display all of the bonuses
		boolean hasGeneral = false;
		boolean hasHarvest = false;
		boolean hasRefine = false;
		boolean hasHousing = false;
		for(ResourceType t : ResourceType.values()){
			if(!hasGeneral){
				if(nextUpgradeFlags.getGlobalWorkSpeedReduction() - selectedObjectFlags.getGlobalWorkSpeedReduction() > 0
				|| nextUpgradeFlags.getProcessingTrashSpeedReduction() - selectedObjectFlags.getProcessingTrashSpeedReduction() > 0
				|| nextUpgradeFlags.getBuildingSpeedReduction() - selectedObjectFlags.getBuildingSpeedReduction() > 0
				|| nextUpgradeFlags.getBuildingRoadSpeedReduction() - selectedObjectFlags.getBuildingRoadSpeedReduction() > 0
				|| nextUpgradeFlags.getDismantlingSpeedReduction() - selectedObjectFlags.getDismantlingSpeedReduction() > 0
				|| nextUpgradeFlags.getClearingSpeedReduction() - selectedObjectFlags.getClearingSpeedReduction() > 0
				|| nextUpgradeFlags.getRepairingSpeedReduction() - selectedObjectFlags.getRepairingSpeedReduction() > 0
				|| nextUpgradeFlags.getRepairingRoadSpeedReduction() - selectedObjectFlags.getRepairingRoadSpeedReduction() > 0
				|| nextUpgradeFlags.getFarmingSpeedReduction() - selectedObjectFlags.getFarmingSpeedReduction() > 0
				|| nextUpgradeFlags.getMedicSpeedReduction() - selectedObjectFlags.getMedicSpeedReduction() > 0){
					hasGeneral = true;
				}
			}
			if(!hasHarvest){
				if(nextUpgradeFlags.getHarvestingSpeedReduction(t) - selectedObjectFlags.getHarvestingSpeedReduction(t) > 0){
					hasHarvest = true;
				}
			}
			if(!hasRefine){
				if(nextUpgradeFlags.getRefiningSpeedReduction(t) - selectedObjectFlags.getRefiningSpeedReduction(t) > 0){
					hasRefine = true;
				}
			}
			if(!hasHousing){
				// Unlike the other tests, housing uses != 0, so a drop in sleep bonus or health
				// regeneration also opens the home bonus block.
				if(nextUpgradeFlags.getOccupantsSleepBonusPercentOff() - selectedObjectFlags.getOccupantsSleepBonusPercentOff() != 0
				|| nextUpgradeFlags.getOccupantsHealthRegenBonusTicks() - selectedObjectFlags.getOccupantsHealthRegenBonusTicks() != 0){
					hasHousing = true;
				}
			}
			if(hasGeneral && hasHarvest && hasRefine && hasHousing){
				break;
			}
		}
		
		// The global bonus header covers the general, harvesting and refining rows; housing gets
		// its own header further down.
		if(hasGeneral || hasHarvest || hasRefine){
			font.drawString(x + alignX + 24, y + alignY, Text.getText("playSelectedObjectUpgradePanel.header.globalBonuses"), FontType.BODY, 2, false);
			alignY += 16;
		}
		
		if(hasGeneral){
			// Each general speed reduction is shown on its own 12-pixel row only when its own
			// difference is positive. The difference goes into the amount variable before the text
			// key is resolved.
			double globalWorkSpeedReductionDifference = nextUpgradeFlags.getGlobalWorkSpeedReduction() - selectedObjectFlags.getGlobalWorkSpeedReduction();
			if(globalWorkSpeedReductionDifference > 0){
				Text.setVariableText("amount", globalWorkSpeedReductionDifference);
				font.drawString(x + alignX + 20, y + alignY, Text.getText("playSelectedObjectUpgradePanel.globalSpeed"), FontType.BODY, 1, false);
				alignY += 12;
			}
			double processingTrashSpeedReduction = nextUpgradeFlags.getProcessingTrashSpeedReduction() - selectedObjectFlags.getProcessingTrashSpeedReduction();
			if(processingTrashSpeedReduction > 0){
				Text.setVariableText("amount", processingTrashSpeedReduction);
				font.drawString(x + alignX + 20, y + alignY, Text.getText("playSelectedObjectUpgradePanel.processingTrashSpeed"), FontType.BODY, 1, false);
				alignY += 12;
			}
			double buildingSpeedReduction = nextUpgradeFlags.getBuildingSpeedReduction() - selectedObjectFlags.getBuildingSpeedReduction();
			if(buildingSpeedReduction > 0){
				Text.setVariableText("amount", buildingSpeedReduction);
				font.drawString(x + alignX + 20, y + alignY, Text.getText("playSelectedObjectUpgradePanel.buildingSpeed"), FontType.BODY, 1, false);
				alignY += 12;
			}
			double buildingRoadSpeedReduction = nextUpgradeFlags.getBuildingRoadSpeedReduction() - selectedObjectFlags.getBuildingRoadSpeedReduction();
			if(buildingRoadSpeedReduction > 0){
				Text.setVariableText("amount", buildingRoadSpeedReduction);
				font.drawString(x + alignX + 20, y + alignY, Text.getText("playSelectedObjectUpgradePanel.buildRoadSpeed"), FontType.BODY, 1, false);
				alignY += 12;
			}
			double dismantlingSpeedReduction = nextUpgradeFlags.getDismantlingSpeedReduction() - selectedObjectFlags.getDismantlingSpeedReduction();
			if(dismantlingSpeedReduction > 0){
				Text.setVariableText("amount", dismantlingSpeedReduction);
				font.drawString(x + alignX + 20, y + alignY, Text.getText("playSelectedObjectUpgradePanel.dismantlingSpeed"), FontType.BODY, 1, false);
				alignY += 12;
			}
			double clearingSpeedReduction = nextUpgradeFlags.getClearingSpeedReduction() - selectedObjectFlags.getClearingSpeedReduction();
			if(clearingSpeedReduction > 0){
				Text.setVariableText("amount", clearingSpeedReduction);
				font.drawString(x + alignX + 20, y + alignY, Text.getText("playSelectedObjectUpgradePanel.clearingSpeed"), FontType.BODY, 1, false);
				alignY += 12;
			}
			double repairingSpeedReduction = nextUpgradeFlags.getRepairingSpeedReduction() - selectedObjectFlags.getRepairingSpeedReduction();
			if(repairingSpeedReduction > 0){
				Text.setVariableText("amount", repairingSpeedReduction);
				font.drawString(x + alignX + 20, y + alignY, Text.getText("playSelectedObjectUpgradePanel.repairingSpeed"), FontType.BODY, 1, false);
				alignY += 12;
			}
			double repairingRoadSpeedReduction = nextUpgradeFlags.getRepairingRoadSpeedReduction() - selectedObjectFlags.getRepairingRoadSpeedReduction();
			if(repairingRoadSpeedReduction > 0){
				Text.setVariableText("amount", repairingRoadSpeedReduction);
				font.drawString(x + alignX + 20, y + alignY, Text.getText("playSelectedObjectUpgradePanel.repairRoadSpeed"), FontType.BODY, 1, false);
				alignY += 12;
			}
			double farmingSpeedReduction = nextUpgradeFlags.getFarmingSpeedReduction() - selectedObjectFlags.getFarmingSpeedReduction();
			if(farmingSpeedReduction > 0){
				Text.setVariableText("amount", farmingSpeedReduction);
				font.drawString(x + alignX + 20, y + alignY, Text.getText("playSelectedObjectUpgradePanel.farmingSpeed"), FontType.BODY, 1, false);
				alignY += 12;
			}
			double medicSpeedReduction = nextUpgradeFlags.getMedicSpeedReduction() - selectedObjectFlags.getMedicSpeedReduction();
			if(medicSpeedReduction > 0){
				Text.setVariableText("amount", medicSpeedReduction);
				font.drawString(x + alignX + 20, y + alignY, Text.getText("playSelectedObjectUpgradePanel.medicWorkSpeed"), FontType.BODY, 1, false);
				alignY += 12;
			}
		}
		
		// Harvesting increases are laid out five per row, 45 pixels apart. After the fifth,
		// alignX/45 reaches 5, so alignX resets and alignY steps 12. The shown percentage is cast
		// to int, so a difference of 2.9 appears as +2%.
		if(hasHarvest){
			font.drawString(x + alignX + 24, y + alignY, Text.getText("playSelectedObjectUpgradePanel.harvestSpeed"), FontType.BODY, 1, false);
			alignY += 14;
			for(ResourceType t : ResourceType.values()){
				double harvestingSpeedReduction = nextUpgradeFlags.getHarvestingSpeedReduction(t);
				harvestingSpeedReduction -= selectedObjectFlags.getHarvestingSpeedReduction(t);
				if(harvestingSpeedReduction > 0){
					harvestingIcons.get(t).render(g, x + alignX + 20, y + alignY, debug);
					Text.setVariableText("amount", harvestingSpeedReduction);
					font.drawString(x + alignX + 35, y + alignY, "$GRE0+" + (int)harvestingSpeedReduction + "%", FontType.BODY, 1, false);
					alignX += 45;
					if(alignX/45 >= 5){
						alignX = 0;
						alignY += 12;
					}
				}
			}
			// This closes the last partly filled row. alignX may still be non-zero here and is
			// reset just after.
			alignY += 12;
		}
		
		alignX = 0;
		
		// Refining increases use the same five-per-row layout and int truncation as the harvesting
		// row, with their own icon set.
		if(hasRefine){
			font.drawString(x + alignX + 24, y + alignY, Text.getText("playSelectedObjectUpgradePanel.refineSpeed"), FontType.BODY, 1, false);
			alignY += 14;
			for(ResourceType t : ResourceType.values()){
				double refiningSpeedReduction = nextUpgradeFlags.getRefiningSpeedReduction(t);
				refiningSpeedReduction -= selectedObjectFlags.getRefiningSpeedReduction(t);
				if(refiningSpeedReduction > 0){
					refiningIcons.get(t).render(g, x + alignX + 20, y + alignY, debug);
					font.drawString(x + alignX + 35, y + alignY, "$GRE0+" + (int)refiningSpeedReduction + "%", FontType.BODY, 1, false);
					alignX += 45;
					if(alignX/45 >= 5){
						alignX = 0;
						alignY += 12;
					}
				}
			}
			alignY += 12;
		}
		// This 12-pixel gap is added even when no bonus block was drawn.
		alignY += 12;
		
		alignX = 0;
		
		// The home header is drawn only when the sleep or health difference is non-zero.
		if(hasHousing){
			font.drawString(x + alignX + 24, y + alignY, Text.getText("playSelectedObjectUpgradePanel.header.homeBonuses"), FontType.BODY, 2, false);
			alignY += 16;
		}
		
		if(hasHousing){
			// A positive and a negative difference choose different text keys, and the signed
			// value is passed as amount in both cases; zero draws nothing.
			double occupantsSleepBonusPercentOff = nextUpgradeFlags.getOccupantsSleepBonusPercentOff() - selectedObjectFlags.getOccupantsSleepBonusPercentOff();
			if(occupantsSleepBonusPercentOff > 0){
				Text.setVariableText("amount", occupantsSleepBonusPercentOff);
				font.drawString(x + alignX + 20, y + alignY, Text.getText("playSelectedObjectUpgradePanel.sleepSpeedPlus"), FontType.BODY, 1, false);
				alignY += 12;
			}else if(occupantsSleepBonusPercentOff < 0){
				Text.setVariableText("amount", occupantsSleepBonusPercentOff);
				font.drawString(x + alignX + 20, y + alignY, Text.getText("playSelectedObjectUpgradePanel.sleepSpeedMinus"), FontType.BODY, 1, false);
				alignY += 12;
			}
			double occupantsHealthRegenBonusTicks = nextUpgradeFlags.getOccupantsHealthRegenBonusTicks() - selectedObjectFlags.getOccupantsHealthRegenBonusTicks();
			if(occupantsHealthRegenBonusTicks > 0){
				Text.setVariableText("amount", occupantsHealthRegenBonusTicks);
				font.drawString(x + alignX + 20, y + alignY, Text.getText("playSelectedObjectUpgradePanel.healthRegenerationPlus"), FontType.BODY, 1, false);
				alignY += 12;
			}else if(occupantsHealthRegenBonusTicks < 0){
				Text.setVariableText("amount", occupantsHealthRegenBonusTicks);
				font.drawString(x + alignX + 20, y + alignY, Text.getText("playSelectedObjectUpgradePanel.healthRegenerationMinus"), FontType.BODY, 1, false);
				alignY += 12;
			}
		}
		
		//## If there is a tower type, show the tower stats for that tower type
		if(nextUpgradeFlags.getTowerType() != null){
			// Tower flags are looked up by tower type and upgrade stage for both the upgrade and,
			// if present, the current object.
			TowerHeadFlags nextUpgradeTowerFlags = object.getTowerHeadFlagFactory().getTowerFlags(nextUpgradeFlags.getTowerType(), nextUpgradeFlags.getTowerUpgradeStage());
			TowerHeadFlags selectedUpgradeTowerFlags = null;
			if(selectedObjectFlags.getTowerType() != null){
				selectedUpgradeTowerFlags = object.getTowerHeadFlagFactory().getTowerFlags(selectedObjectFlags.getTowerType(), selectedObjectFlags.getTowerUpgradeStage());
			}
			font.drawString(x + alignX + 24, y + alignY, Text.getText("playSelectedObjectUpgradePanel.header.defensiveTower"), FontType.BODY, 2);
			alignY += 16;
			MissileType oldTowerMissileType = null;
			MissileType oldTowerSubMissileType = null;
			if(selectedObjectFlags.getTowerType() != null){
				oldTowerMissileType = selectedUpgradeTowerFlags.getMissileType();
				oldTowerSubMissileType = selectedUpgradeTowerFlags.getAltMissileType();
			}
			MissileType newTowerMissileType = nextUpgradeTowerFlags.getMissileType();
			MissileType newTowerSubMissileType = nextUpgradeTowerFlags.getAltMissileType();
			
			// Missile instances are taken from the factory only to read their min/max damage maps.
			// A null missile type leaves its instance null.
			MissileBase oldTowerMissile = null;
			if(oldTowerMissileType != null){
				oldTowerMissile = missile.getMissileFactory().getMissileInstance(oldTowerMissileType);
			}
			MissileBase oldTowerSubMissile = null;
			if(oldTowerSubMissileType != null){
				oldTowerSubMissile = missile.getMissileFactory().getMissileInstance(oldTowerSubMissileType);
			}
			MissileBase newTowerMissile = null;
			if(newTowerMissileType != null){
				newTowerMissile = missile.getMissileFactory().getMissileInstance(newTowerMissileType);
			}
			MissileBase newTowerSubMissile = null;
			if(newTowerSubMissileType != null){
				newTowerSubMissile = missile.getMissileFactory().getMissileInstance(newTowerSubMissileType);
			}
			
			// Upgrades whose tower type is STATIC get an extra line before the damage lines.
			if(nextUpgradeTowerFlags.getTowerType() == TowerBase.TowerType.STATIC){
				iconAmmo.render(g, x + alignX + 20, y + alignY, debug);
				font.drawString(x + alignX + 40, y + alignY, Text.getText("playSelectedObjectUpgradePanel.staticTowerDamageOverride"), FontType.BODY, 1);
				alignY += 16;
			}
			
			// For each damage type of the new main missile, min and max differences are taken
			// against the old main missile only where it has that type. A type is skipped only
			// when both differences are zero or negative, so one line may show a negative minimum
			// beside a positive maximum.
			if(newTowerMissile != null){
				if(newTowerMissile.getDamageTypesMax().size() > 0){
					for(DamageType d : newTowerMissile.getDamageTypesMax().keySet()){
						int damageTypeMinDifference = newTowerMissile.getDamageTypesMin().get(d);
						if(oldTowerMissile != null && oldTowerMissile.getDamageTypesMin().containsKey(d)){
							damageTypeMinDifference -= oldTowerMissile.getDamageTypesMin().get(d);
						}
						int damageTypeMaxDifference = newTowerMissile.getDamageTypesMax().get(d);
						if(oldTowerMissile != null && oldTowerMissile.getDamageTypesMax().containsKey(d)){
							damageTypeMaxDifference -= oldTowerMissile.getDamageTypesMax().get(d);
						}
						if(damageTypeMinDifference <= 0 && damageTypeMaxDifference <= 0){
							continue;
						}
						iconAmmo.render(g, x + alignX + 20, y + alignY, debug);
						Text.setVariableText("damageType", d.getText());
						Text.setVariableText("damageMinimum", damageTypeMinDifference);
						Text.setVariableText("damageMaximum", damageTypeMaxDifference);
						
						// The text key depends on whether the new tower also has an alternate
						// missile.
						if(newTowerSubMissile != null){
							font.drawString(x + alignX + 40, y + alignY, Text.getText("playSelectedObjectUpgradePanel.chargedDamage"), FontType.BODY, 1);
						}else{
							font.drawString(x + alignX + 40, y + alignY, Text.getText("playSelectedObjectUpgradePanel.damage"), FontType.BODY, 1);
						}
						alignY += 16;
					}
					// Alternate-missile damage lines are reached only when the main missile has at
					// least one damage type. Each difference is taken against the old alternate
					// missile, or, when the old tower had none, against the old main missile.
					if(newTowerSubMissile != null){
						for(DamageType d : newTowerSubMissile.getDamageTypesMax().keySet()){
							int damageTypeMinDifference = newTowerSubMissile.getDamageTypesMin().get(d);
							if(oldTowerSubMissile != null && oldTowerSubMissile.getDamageTypesMin().containsKey(d)){
								damageTypeMinDifference -= oldTowerSubMissile.getDamageTypesMin().get(d);
							}
							// Example: the old tower has only a main missile with a min of 5 and a
							// max of 10 for one type. A new alternate missile with 8 and 12 for
							// that type shows differences of 3 and 2.
							if(oldTowerSubMissile == null && oldTowerMissile != null && oldTowerMissile.getDamageTypesMin().containsKey(d)){
								damageTypeMinDifference -= oldTowerMissile.getDamageTypesMin().get(d);
							}
							int damageTypeMaxDifference = newTowerSubMissile.getDamageTypesMax().get(d);
							if(oldTowerSubMissile != null && oldTowerSubMissile.getDamageTypesMax().containsKey(d)){
								damageTypeMaxDifference -= oldTowerSubMissile.getDamageTypesMax().get(d);
							}
							if(oldTowerSubMissile == null && oldTowerMissile != null && oldTowerMissile.getDamageTypesMax().containsKey(d)){
								damageTypeMaxDifference -= oldTowerMissile.getDamageTypesMax().get(d);
							}
							if(damageTypeMinDifference <= 0 && damageTypeMaxDifference <= 0){
								continue;
							}
							iconAmmo.render(g, x + alignX + 20, y + alignY, debug);
							Text.setVariableText("damageType", d.getText());
							Text.setVariableText("damageMinimum", damageTypeMinDifference);
							Text.setVariableText("damageMaximum", damageTypeMaxDifference);
							font.drawString(x + alignX + 40, y + alignY, Text.getText("playSelectedObjectUpgradePanel.unchargedDamage"), FontType.BODY, 1);
							alignY += 16;
						}
					}
				}
			}
			// Ammo is compared only when the upgrade has a positive ammo maximum, and only a rise
			// is shown.
			if(nextUpgradeFlags.getAmmoMax() > 0){
				int ammoMaxDifference = nextUpgradeFlags.getAmmoMax() - selectedObjectFlags.getAmmoMax();
				if(ammoMaxDifference > 0){
					iconAmmo.render(g, x + alignX + 20, y + alignY, debug);
					Text.setVariableText("amount", ammoMaxDifference);
					font.drawString(x + alignX + 40, y + alignY - 1, Text.getText("playSelectedObjectUpgradePanel.ammo"), FontType.BODY, 1);
					alignY += 16;
				}
			}
			if(nextUpgradeTowerFlags.getFireEnergyCost() > 0){
				// Despite its name, ammoMaxDifference here holds the energy-per-shot difference.
				// Without a current tower it is the upgrade's full cost.
				int ammoMaxDifference = nextUpgradeTowerFlags.getFireEnergyCost();
				if(selectedObjectFlags.getTowerType() != null){
					ammoMaxDifference -= selectedUpgradeTowerFlags.getFireEnergyCost();
				}
				if(ammoMaxDifference > 0){
					iconEnergy.render(g, x + alignX + 20, y + alignY, debug);
					Text.setVariableText("amount", ammoMaxDifference);
					font.drawString(x + alignX + 40, y + alignY - 1, Text.getText("playSelectedObjectUpgradePanel.energyPerShot"), FontType.BODY, 1);
					alignY += 16;
				}
			}
			// The reload rate follows the same pattern: the full upgrade value when there is no
			// current tower, otherwise the difference, shown only if positive.
			int reloadRateDifference = nextUpgradeTowerFlags.getFullReloadRate();
			if(selectedObjectFlags.getTowerType() != null){
				reloadRateDifference -= selectedUpgradeTowerFlags.getFullReloadRate();
			}
			if(reloadRateDifference > 0){
				iconAmmo.render(g, x + alignX + 20, y + alignY, debug);
				Text.setVariableText("amount", reloadRateDifference);
				font.drawString(x + alignX + 40, y + alignY - 1, Text.getText("playSelectedObjectUpgradePanel.reloadTime"), FontType.BODY, 1);
				alignY += 16;
			}
			// The firing range line steps 24 instead of 16, which leaves a gap after the tower
			// block.
			int distanceDifference = nextUpgradeTowerFlags.getDistance();
			if(selectedObjectFlags.getTowerType() != null){
				distanceDifference -= selectedUpgradeTowerFlags.getDistance();
			}
			if(distanceDifference > 0){
				iconAmmo.render(g, x + alignX + 20, y + alignY, debug);
				Text.setVariableText("amount", distanceDifference);
				font.drawString(x + alignX + 40, y + alignY - 1, Text.getText("playSelectedObjectUpgradePanel.firingRange"), FontType.BODY, 1);
				alignY += 24;
			}
		}
		
		//## Display the combobulator stats if there is a combobulator
		if(nextUpgradeFlags.isCombobulator()){
			font.drawString(x + alignX + 24, y + alignY, Text.getText("playSelectedObjectUpgradePanel.canSpawnGolems"), FontType.BODY, 2);
			alignY += 16;
			
			// Only spawn types in the upgrade's list that the current list does not contain are
			// listed as newly gained.
			for(MobType type : nextUpgradeFlags.getCombobulatorSpawnTypes()){
				if(!selectedObjectFlags.getCombobulatorSpawnTypes().contains(type)){
					Text.setVariableText("mobName", type.getNamePlural());
					font.drawString(x + alignX + 20, y + alignY, Text.getText("playSelectedObjectUpgradePanel.spawnsGolems"), FontType.BODY, 1);
					alignY += 12;
				}
			}
			int spawnsMaxDifference = nextUpgradeFlags.getCombobulatorMax() - selectedObjectFlags.getCombobulatorMax();
			if(spawnsMaxDifference > 0){
				Text.setVariableText("amount", spawnsMaxDifference);
				font.drawString(x + alignX + 20, y + alignY, Text.getText("playSelectedObjectUpgradePanel.maximumGolems"), FontType.BODY, 1);
				alignY += 12;
			}
			
			if(nextUpgradeFlags.isCombobulator()){
				// The energy line names the upgrade's combobulator resource type and appears only
				// when the energy requirement rises. It does not move alignY; the 24-pixel step
				// after it covers it.
				int spawnsEnergyRequiredDifference = nextUpgradeFlags.getCombobulatorEnergyRequired() - selectedObjectFlags.getCombobulatorEnergyRequired();
				if(spawnsEnergyRequiredDifference > 0){
					Text.setVariableText("resourceName", nextUpgradeFlags.getCombobulatorResourceType().getTemplate().getNamePlural());
					Text.setVariableText("amount", spawnsEnergyRequiredDifference);
					font.drawString(x + alignX + 20, y + alignY, Text.getText("playSelectedObjectUpgradePanel.combobulatorNeedsResourcesAndEnergy"), FontType.BODY, 1);
				}
			}
			alignY += 24;
		}
		
		// This gap is added whether or not the tower or combobulator blocks were drawn.
		alignY += 12;
		
		//## Display other stats, if any have new values
		
		int rangeDifference = nextUpgradeFlags.getBaseRange() - selectedObjectFlags.getBaseRange();
		if(rangeDifference > 0){
			iconRange.render(g, x + alignX + 20, y + alignY, debug);
			Text.setVariableText("amount", rangeDifference);
			font.drawString(x + alignX + 40, y + alignY - 1, Text.getText("playSelectedObjectUpgradePanel.rangeGenerated"), FontType.BODY, 1);
			alignY += 16;
		}
		int desirabilityDifference = nextUpgradeFlags.getBaseDesirability() - selectedObjectFlags.getBaseDesirability();
		if(desirabilityDifference > 0){
			iconDesirability.render(g, x + alignX + 20, y + alignY, debug);
			Text.setVariableText("amount", desirabilityDifference);
			font.drawString(x + alignX + 40, y + alignY - 1, Text.getText("playSelectedObjectUpgradePanel.desirability"), FontType.BODY, 1);
			alignY += 16;
		}
		int occupantsDifference = nextUpgradeFlags.getOccupantsMax() - selectedObjectFlags.getOccupantsMax();
		if(occupantsDifference > 0){
			// The icon and text choice depends on the current object's occupant job, not the
			// upgrade's.
			if(selectedObjectFlags.getOccupantsJob() == MobJobBase.MobJobType.RANGER){
				iconRangerLodgeOccupants.render(g, x + alignX + 20, y + alignY, debug);
				Text.setVariableText("amount", occupantsDifference);
				font.drawString(x + alignX + 40, y + alignY - 1, Text.getText("playSelectedObjectUpgradePanel.rangerHousingCapacity"), FontType.BODY, 1);
			}else{
				iconHomeOccupants.render(g, x + alignX + 20, y + alignY, debug);
				Text.setVariableText("amount", occupantsDifference);
				font.drawString(x + alignX + 40, y + alignY - 1, Text.getText("playSelectedObjectUpgradePanel.housingCapacity"), FontType.BODY, 1);
			}
			alignY += 16;
		}
		// Worker slots are compared as counts. The job name passed to the text comes from the
		// upgrade, as the existing note below says.
		int workersDifference = nextUpgradeFlags.getWorkersProvided() - selectedObjectFlags.getWorkersProvided();
		if(workersDifference > 0){
			iconWorkers.render(g, x + alignX + 20, y + alignY, debug);
			Text.setVariableText("amount", workersDifference);
			// The job name comes from the upgrade's worker job type.
			Text.setVariableText("mobJobName", nextUpgradeFlags.getWorkerJobType().getJob().getMobJobNamePlural());
			font.drawString(x + alignX + 40, y + alignY - 1, Text.getText("playSelectedObjectUpgradePanel.workersSlots"), FontType.BODY, 1);
			alignY += 16;
		}
		
		int buildingsProvidedDifference = nextUpgradeFlags.getBuildingsProvided() - selectedObjectFlags.getBuildingsProvided();
		if(buildingsProvidedDifference > 0){
			iconBuildingSlots.render(g, x + alignX + 20, y + alignY, debug);
			Text.setVariableText("amount", buildingsProvidedDifference);
			font.drawString(x + alignX + 40, y + alignY - 1, Text.getText("playSelectedObjectUpgradePanel.buildingSlotsProvided"), FontType.BODY, 1);
			alignY += 16;
		}
		
		// Essence lines appear only for an ability the upgrade has and the current object lacks,
		// so keeping an ability shows nothing.
		if(nextUpgradeFlags.canAcceptEssence() && !selectedObjectFlags.canAcceptEssence()){
			iconEnergy.render(g, x + alignX + 20, y + alignY, debug);
			font.drawString(x + alignX + 40, y + alignY - 1, Text.getText("playSelectedObjectUpgradePanel.acceptsEssence"), FontType.BODY, 1);
			alignY += 16;
		}
		
		if(nextUpgradeFlags.canCollectEssence() && !selectedObjectFlags.canCollectEssence()){
			font.drawString(x + alignX + 40, y + alignY - 1, Text.getText("playSelectedObjectUpgradePanel.canCollectRawEssence"), FontType.BODY, 1);
			alignY += 16;
			
			// The crylithium line is checked against the upgrade's storage ability and appears
			// only inside the newly-collects-essence case.
			if(nextUpgradeFlags.canBuildingStore(ResourceType.CRYLITHIUM)){
				font.drawString(x + alignX + 40, y + alignY - 1, Text.getText("playSelectedObjectUpgradePanel.consumesCrylithium"), FontType.BODY, 1);
				alignY += 16;
			}
		}
		// Road building counts as newly gained when the upgrade's worker job can build roads and
		// the current worker job cannot.
		if(nextUpgradeFlags.getWorkerJobType().getJob().canWorkerBuildRoad() && !selectedObjectFlags.getWorkerJobType().getJob().canWorkerBuildRoad()){
			font.drawString(x + alignX + 40, y + alignY - 1, Text.getText("playSelectedObjectUpgradePanel.canBuildRoads"), FontType.BODY, 1);
			alignY += 16;
		}
		
		// Nothing is returned; the final cursor position stays local to this call.
		return;
	}
	
	/**
	 * Width and height come straight from the background image, whatever content render drew.
	 */
	public int getPanelWidth(){
		return panel.getWidth();
	}

	public int getPanelHeight(){
		return panel.getHeight();
	}

	/**
	 * Center, edge and corner values combine the x and y stored by the last render with the image
	 * size, so they follow the panel as it moves.
	 */
	@Override
	public int getCenterX(){
		return x + (panel.getWidth()/2);
	}

	@Override
	public int getCenterY(){
		return y + (panel.getHeight()/2);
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
		// The right and bottom edges add the full image width or height to the stored left or top
		// position.
		return x + panel.getWidth();
	}

	@Override
	public int getBottomY(){
		return y + panel.getHeight();
	}

}
