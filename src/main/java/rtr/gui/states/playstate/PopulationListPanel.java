/*
 * Shows a paged, filterable list of the population's mobs, ten rows to a page, next to summary
 * counts and villager averages. render rebuilds everything each frame. It pulls group and type
 * lists from mob, fills activeMobList for the current filter and sorts it. It then counts
 * statistics over the unfiltered villager, golem and animal lists and draws the page that starts
 * at activeMobListStart. The paging, filter and selection methods only move activeMobListStart,
 * page and populationFilter or read activeMobList, so they act on the list built by the latest
 * render. x and y are also set only in render, and the edge getters report that last position.
 */
package rtr.gui.states.playstate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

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
import rtr.mobs.MobBase;
import rtr.mobs.MobBase.MobGender;
import rtr.mobs.MobBase.MobGroup;
import rtr.mobs.MobBase.MobType;
import rtr.mobs.jobs.MobJobBase.MobJobType;

/**
 * Widgets for every row are built once and reused: row i always draws whichever mob sits at
 * activeMobListStart + i.
 */
public class PopulationListPanel extends PlayStateGUIPanelBase {
	/**
	 * Rows per page; sizes the per-row widget arrays and is the step every paging method moves
	 * activeMobListStart by.
	 */
	private static final int			PAGE_LENGTH = 10;
	
	private Image						panel;
	/**
	 * Bounds of the panel, sized to the image in the constructor and moved to the panel's position
	 * at the start of each render.
	 */
	private Rectangle					mask;
	
	private GUIRoundButton				filterLeft;
	private GUIRoundButton				filterRight;
	private GUIRoundButton				listTop;
	private GUIRoundButton				listBottom;
	private GUIRoundButton				listDown;
	private GUIRoundButton				listUp;
	
	private GUIIcon						iconAdults;
	private GUIIcon						iconElder;
	private GUIIcon						iconChildren;
	private GUIIcon						iconGolems;
	private GUIIcon						iconAverageAge;
	private GUIIcon						iconAverageLifeExpectancy;
	private GUIIcon						iconHunger;
	private GUIIcon						iconThirst;
	private GUIIcon						iconEnergy;
	private GUIIcon						iconTotalHomeless;
	private GUIIcon						iconTotalPregnant;
	private GUIIcon						iconTotalMate;
	private GUIIcon						iconTotalOwner;
	private GUIIcon						iconTotalUnemployedVillagers;
	
	/**
	 * Declaration order matters: setFilterUp and setFilterDown step through values() by ordinal
	 * and wrap at both ends, so going up ALL follows DOMESTICATED_ANIMALS.
	 */
	private enum PopulationFilter {
		ALL,
		VILLAGERS,
		ADULTS,
		ELDERS,
		CHILDREN,
		GOLEMS,
		DOMESTICATED_ANIMALS
	}
	/**
	 * Clickable name text for each visible row; unlike the icons these are not added to guiButtons
	 * and are hit-tested only through intersectsPopulationList and getSelectedPopulationList.
	 */
	private GUIClickableText[]			listActiveMobNames = new GUIClickableText[PAGE_LENGTH];
	/**
	 * Each per-row icon array holds one icon per visible row so each row has its own tooltip
	 * target; render draws a row's icon only when its condition holds for that row's mob.
	 */
	private GUIIcon[]					iconHomeless = new GUIIcon[PAGE_LENGTH];
	private GUIIcon[]					iconPregnant = new GUIIcon[PAGE_LENGTH];
	private GUIIcon[]					iconMate = new GUIIcon[PAGE_LENGTH];
	private GUIIcon[]					iconOwner = new GUIIcon[PAGE_LENGTH];
	private GUIIcon[]					iconUnemployedVillagers = new GUIIcon[PAGE_LENGTH];
	private GUIIcon[]					iconLevel = new GUIIcon[PAGE_LENGTH];
	private GUIIcon[]					iconAge = new GUIIcon[PAGE_LENGTH];
	
	/**
	 * Starts at ALL; changed only by setFilterUp and setFilterDown, which also reset to the first
	 * page.
	 */
	private PopulationFilter			populationFilter = PopulationFilter.ALL;
	/**
	 * Rebuilt from scratch every render (cleared, filled for populationFilter, then sorted), so
	 * index activeMobListStart + i matches the row drawn in the latest frame.
	 */
	private ArrayList<MobBase> 			activeMobList = new ArrayList<MobBase>();
	/**
	 * Index of the first row's mob; the paging methods keep it a multiple of PAGE_LENGTH, and it
	 * is not clamped when the list shrinks, so if the list drops to activeMobListStart entries or
	 * fewer render hides every row until the page changes.
	 */
	private int							activeMobListStart = 0;
	/**
	 * One-based page number kept in step with activeMobListStart as page = activeMobListStart /
	 * PAGE_LENGTH + 1, e.g. start 20 gives page 3.
	 */
	private int							page = 1;
	
	/**
	 * Loads the panel image and builds every button and icon once; all except the name texts are
	 * added to guiButtons, and their positions are left to render.
	 */
	public PopulationListPanel(PlayStateGUIController controller, PlayStateGUIData guiData,
			Graphics g, GameContainer gc, Rectangle mouse) throws SlickException {
		super(controller, guiData, g, gc, mouse);
		
		panel = ImageLoader.getImage("res/GUI/gameState/populationListPanel.png");			//set and load panel image
		
		mask = new Rectangle(0,0,panel.getWidth(),panel.getHeight());						//setup mask
		masks.add(mask);
		
		
		//buttons
		filterLeft = new GUIRoundButton("filterLeft","buttonLeft",0);
		filterLeft.setToolTip(Text.getText("playPopulationListPanel.button.tooltip.previousSortFilterHeader"));
		guiButtons.add(filterLeft);
		
		filterRight = new GUIRoundButton("filterRight","buttonRight",0);
		filterRight.setToolTip(Text.getText("playPopulationListPanel.button.tooltip.nextSortFilterHeader"));
		guiButtons.add(filterRight);
		
		listTop = new GUIRoundButton("listTop","buttonTop",0);
		listTop.setToolTip(Text.getText("playPopulationListPanel.button.tooltip.firstPageHeader"));
		guiButtons.add(listTop);
		
		listBottom = new GUIRoundButton("listBottom","buttonBottom",0);
		listBottom.setToolTip(Text.getText("playPopulationListPanel.button.tooltip.lastPageHeader"));
		guiButtons.add(listBottom);
		
		listDown = new GUIRoundButton("listDown","buttonDown",0);
		listDown.setToolTip(Text.getText("playPopulationListPanel.button.tooltip.pageDownHeader"));
		guiButtons.add(listDown);
				
		listUp = new GUIRoundButton("listUp","buttonUp",0);
		listUp.setToolTip(Text.getText("playPopulationListPanel.button.tooltip.pageUpHeader"));
		guiButtons.add(listUp);
		
		//static icons
		iconAdults = new GUIIcon("iconVillager");
		iconAdults.setToolTip(Text.getText("playPopulationListPanel.tooltip.totalAdultsHeader"),Text.getText("playPopulationListPanel.tooltip.totalAdults"));
		guiButtons.add(iconAdults);
		
		iconElder = new GUIIcon("iconElder");
		iconElder.setToolTip(Text.getText("playPopulationListPanel.tooltip.totalEldersHeader"),Text.getText("playPopulationListPanel.tooltip.totalElders"));
		guiButtons.add(iconElder);
		
		iconChildren = new GUIIcon("iconChild");
		iconChildren.setToolTip(Text.getText("playPopulationListPanel.tooltip.totalChildrenHeader"),Text.getText("playPopulationListPanel.tooltip.totalChildren"));
		guiButtons.add(iconChildren);
		
		iconGolems = new GUIIcon("iconGolem");
		iconGolems.setToolTip(Text.getText("playPopulationListPanel.tooltip.totalGolemsHeader"),Text.getText("playPopulationListPanel.tooltip.totalGolems"));
		guiButtons.add(iconGolems);
		
		iconAverageAge = new GUIIcon("iconAge");
		iconAverageAge.setToolTip(Text.getText("playPopulationListPanel.tooltip.averageAgeHeader"),Text.getText("playPopulationListPanel.tooltip.averageAge"));
		guiButtons.add(iconAverageAge);
		
		iconHunger = new GUIIcon("iconHunger");
		iconHunger.setToolTip(Text.getText("playPopulationListPanel.tooltip.averageHungerHeader"),Text.getText("playPopulationListPanel.tooltip.averageHunger"));
		guiButtons.add(iconHunger);
		
		iconThirst = new GUIIcon("iconWater");
		iconThirst.setToolTip(Text.getText("playPopulationListPanel.tooltip.averageThirstHeader"),Text.getText("playPopulationListPanel.tooltip.averageThirst"));
		guiButtons.add(iconThirst);
		
		iconEnergy = new GUIIcon("iconEnergy");
		iconEnergy.setToolTip(Text.getText("playPopulationListPanel.tooltip.averageEnergyHeader"),Text.getText("playPopulationListPanel.tooltip.averageEnergy"));
		guiButtons.add(iconEnergy);
		
		iconTotalHomeless = new GUIIcon("iconHomeless");
		iconTotalHomeless.setToolTip(Text.getText("playPopulationListPanel.tooltip.totalHomlessHeader"),Text.getText("playPopulationListPanel.tooltip.totalHomless"));
		guiButtons.add(iconTotalHomeless);
		
		iconTotalPregnant = new GUIIcon("iconPregnant");
		iconTotalPregnant.setToolTip(Text.getText("playPopulationListPanel.tooltip.totalPregnantHeader"),Text.getText("playPopulationListPanel.tooltip.totalPregnant"));
		guiButtons.add(iconTotalPregnant);
		
		iconTotalMate = new GUIIcon("iconMate");
		iconTotalMate.setToolTip(Text.getText("playPopulationListPanel.tooltip.totalMatesHeader"),Text.getText("playPopulationListPanel.tooltip.totalMates"));
		guiButtons.add(iconTotalMate);
		
		iconTotalOwner = new GUIIcon("iconOwner");
		iconTotalOwner.setToolTip(Text.getText("playPopulationListPanel.tooltip.totalAnimalsHeader"),Text.getText("playPopulationListPanel.tooltip.totalAnimals"));
		guiButtons.add(iconTotalOwner);
		
		iconTotalUnemployedVillagers = new GUIIcon("iconWorkers");
		iconTotalUnemployedVillagers.setToolTip(Text.getText("playPopulationListPanel.tooltip.unemployedVillagersHeader"),Text.getText("playPopulationListPanel.tooltip.unemployedVillagers"));
		guiButtons.add(iconTotalUnemployedVillagers);
		
		iconAverageLifeExpectancy = new GUIIcon("iconLifeExpectancy");
		iconAverageLifeExpectancy.setToolTip(Text.getText("playPopulationListPanel.tooltip.averageLifeExpectancyHeader"),Text.getText("playPopulationListPanel.tooltip.averageLifeExpectancy"));
		guiButtons.add(iconAverageLifeExpectancy);
		
		
		//setup dynamic lists
		for (int i = 0; i < PAGE_LENGTH; i++) {		
			// Name entries get an id ending in the row index, villagerNameList0 to
			// villagerNameList9.
			listActiveMobNames[i] = new GUIClickableText("villagerNameList"+i,1);
			
			// Each row gets its own instance of every row icon, with a per-row tooltip separate
			// from the matching total icon's tooltip.
			iconHomeless[i] = new GUIIcon("iconHomeless");
			iconHomeless[i].setToolTip(Text.getText("playPopulationListPanel.tooltip.homelessHeader"),Text.getText("playPopulationListPanel.tooltip.homeless"));
			guiButtons.add(iconHomeless[i]);
			
			iconPregnant[i] = new GUIIcon("iconPregnant");
			iconPregnant[i].setToolTip(Text.getText("playPopulationListPanel.tooltip.pregnantHeader"),Text.getText("playPopulationListPanel.tooltip.pregnant"));
			guiButtons.add(iconPregnant[i]);
			
			iconMate[i] = new GUIIcon("iconMate");
			iconMate[i].setToolTip(Text.getText("playPopulationListPanel.tooltip.hasMateHeader"),Text.getText("playPopulationListPanel.tooltip.hasMate"));
			guiButtons.add(iconMate[i]);
			
			iconOwner[i] = new GUIIcon("iconOwner");
			iconOwner[i].setToolTip(Text.getText("playPopulationListPanel.tooltip.ownerHeader"),Text.getText("playPopulationListPanel.tooltip.owner"));
			guiButtons.add(iconOwner[i]);
			
			iconUnemployedVillagers[i] = new GUIIcon("iconWorkers");
			iconUnemployedVillagers[i].setToolTip(Text.getText("playPopulationListPanel.tooltip.unemployedHeader"),Text.getText("playPopulationListPanel.tooltip.unemployed"));
			guiButtons.add(iconUnemployedVillagers[i]);
			
			iconLevel[i] = new GUIIcon("iconLevel");
			iconLevel[i].setToolTip(Text.getText("playPopulationListPanel.tooltip.levelHeader"),Text.getText("playPopulationListPanel.tooltip.level"));
			guiButtons.add(iconLevel[i]);
			
			iconAge[i] = new GUIIcon("iconAge");
			iconAge[i].setToolTip(Text.getText("playPopulationListPanel.tooltip.ageHeader"),Text.getText("playPopulationListPanel.tooltip.age"));
			guiButtons.add(iconAge[i]);
		}
	}
	
	/**
	 * Runs once per frame and does all the work: positions the panel, rebuilds and sorts
	 * activeMobList, computes the counts and draws everything in that order.
	 */
	public void render(boolean debug) throws SlickException {
		//draw villager list panel
		//align this panel with the resource panel
		x = controller.getResourceAndInfluenceBar().getRightX() - panel.getWidth()+170;
		
		//if the panel overlaps the edge of the right sidebar, shift the panel back into the screen
		if (x + panel.getWidth() > controller.getRightPanel().getLeftX()-46) {
			// The shift is exactly the overlap, so the right edge lands 46 pixels left of the
			// right panel; e.g. width 400, right panel at 1000 and x 700 give an edge of 1100, a
			// shift of 146 and x 554 with its edge at 954. The if has already checked the overlap,
			// so abs only ever sees a positive value here.
			x -= Math.abs((x + panel.getWidth()) - controller.getRightPanel().getLeftX()+46);
		}
		
		// Vertical position is fixed; only x follows the other panels.
		y = 133;
		
		// The mask follows the panel so its bounds match what is drawn this frame.
		mask.setX(x); mask.setY(y);					//update mask
		panel.draw(x,y);							//render background
		
		font.drawString(x + 135, y+3, Text.getText("playPopulationListPanel.header"), FontType.HEADER, 2, true);
		
		//calculate population data for this frame
		//adults include "true" villagers and Catjeets						(MobType)
		//elders include "true" villager elders and Catjeet villager elders	(MobType)
		//children include "true" children and Catjeet children				(MobType)
		//golems include all golems											(MobGroup)
		//domesticated animals include all domesticated animals				(MobGroup)
		
		//filter lists and render results		
		ArrayList<MobBase> villagersList =			mob.getMobsByGroup(MobGroup.VILLAGER,false);
		// Adults, elders and children each combine the plain and CATJEET types of that age, from
		// two type queries joined into one list.
		ArrayList<MobBase> adultsList =				mob.getMobsByType(MobType.VILLAGER,false); 				adultsList.addAll(mob.getMobsByType(MobType.CATJEET_VILLAGER,false));
		ArrayList<MobBase> eldersList =				mob.getMobsByType(MobType.VILLAGER_ELDER,false); 		eldersList.addAll(mob.getMobsByType(MobType.CATJEET_VILLAGER_ELDER,false));
		ArrayList<MobBase> childrenList =			mob.getMobsByType(MobType.CHILD,false);					childrenList.addAll(mob.getMobsByType(MobType.CATJEET_CHILD,false));
		ArrayList<MobBase> golemsList =				mob.getMobsByGroup(MobGroup.GOLEM,false);
		ArrayList<MobBase> animalList =				mob.getMobsByGroup(MobGroup.DOMESTICATED_ANIMAL,false);
		
		// Union used for the ALL filter and for every count below, so the analytics ignore the
		// current filter.
		ArrayList<MobBase> fullMobList =			new ArrayList<MobBase>();
		fullMobList.addAll(villagersList); fullMobList.addAll(golemsList); fullMobList.addAll(animalList);
		
		// Cleared before refilling so entries from the previous frame or filter are not carried
		// over.
		activeMobList.clear();
		
		if (populationFilter == PopulationFilter.ALL)					activeMobList.addAll(fullMobList);
		else if (populationFilter == PopulationFilter.VILLAGERS)		activeMobList.addAll(villagersList);
		else if (populationFilter == PopulationFilter.ADULTS) 			activeMobList.addAll(adultsList);
		else if (populationFilter == PopulationFilter.ELDERS)	 		activeMobList.addAll(eldersList);
		else if (populationFilter == PopulationFilter.CHILDREN)			activeMobList.addAll(childrenList);
		else if (populationFilter == PopulationFilter.GOLEMS)			activeMobList.addAll(golemsList);
		else if (populationFilter == PopulationFilter.DOMESTICATED_ANIMALS) activeMobList.addAll(animalList);

		//sort using level (descending) as the primary sort and mob ID as the secondary sort
		Collections.sort(activeMobList, new Comparator<MobBase>() {
	        @Override
	        public int compare(MobBase m1, MobBase m2) {
	        	if (m1 == m2) return 0;
	        		// First pass orders by ID ascending.
	        		return m1.getID() - m2.getID();
	        	}
	    });
		
		// Collections.sort is stable, so this second pass by level descending keeps the ID order
		// among mobs of equal level; e.g. (level 2, #7), (3, #5), (2, #4) end as (3, #5), (2, #4),
		// (2, #7). Swapping the two passes would make ID the primary key.
		Collections.sort(activeMobList, new Comparator<MobBase>() {
	        @Override
	        public int compare(MobBase m1, MobBase m2) {
	        	if (m1 == m2) return 0;
	        		return m2.getLevel() - m1.getLevel();
	        	}
	    });

		//process and render villager spreadsheet for all villagers
		int unassignedVillagers = 0;
		
		//calculate analytics for this frame
		int adults = 0;
		int elders = 0;
		int children = 0;
		int golems = 0;
		
		int homeless = 0;
		int pregnant = 0;
		int mate = 0;
		int animalsOwned = 0;
		
		// Counts run over fullMobList rather than activeMobList, so the totals stay the same
		// whichever filter is showing.
		for (int i = 0; i < fullMobList.size(); i++) {
			MobBase m = fullMobList.get(i);
			
			if (m.getMobType() == MobType.VILLAGER || m.getMobType() == MobType.CATJEET_VILLAGER)
				adults += 1;										//count adults
			if (m.getMobType() == MobType.VILLAGER_ELDER || m.getMobType() == MobType.CATJEET_VILLAGER_ELDER)
				elders += 1;										//count elders
			if (m.getMobType() == MobType.CHILD || m.getMobType() == MobType.CATJEET_CHILD)
				children += 1;										//count children
			if (m.getMobGroup() == MobGroup.GOLEM)
				golems += 1;										//count golems
			
			if (m.getMobJobType() == MobJobType.NONE) {				//count unassigned workers
				// Only working-age mobs count as unassigned: job NONE and not a child, elder,
				// domesticated animal or golem.
				if (m.getMobType() != MobType.CHILD && m.getMobType() != MobType.VILLAGER_ELDER && m.getMobType() != MobType.CATJEET_VILLAGER_ELDER &&
						m.getMobType() != MobType.CATJEET_CHILD && m.getMobGroup() != MobGroup.DOMESTICATED_ANIMAL && m.getMobGroup() != MobGroup.GOLEM) {
					unassignedVillagers += 1;
				}
			}
			// && binds tighter than ||, so a mob counts as homeless if it allows a home but has
			// none assigned (-1), or allows a spawn search but has no assigned spawn (-1).
			if (m.getMobFlags().getAllowHome() && m.getAssignedHome() == -1 || m.getMobFlags().getAllowSpawnSearch() && m.getAssignedSpawn() == -1)
				homeless += 1;										//count homeless creatures
			
			if (m.isPregnant())
				pregnant += 1;										//count pregnant creatures
			if (m.getMate() != null)
				mate += 1;											//count mated mobs	
			// Unlike the per-row owner icon, the total also requires canSocialBeOwner, so a mob
			// with an owner but without that flag shows the icon yet is not counted.
			if (m.getOwner() != null && m.getMobFlags().canSocialBeOwner())
				animalsOwned += 1;									//count owned domesticated animals	
		}
		
		// Ceiling division: 23 mobs give 23 / 10 = 2 plus 1 for the remainder, so 3 pages; an
		// empty list gives 0 while page stays 1.
		int totalPages = activeMobList.size() / PAGE_LENGTH;
		
		if (activeMobList.size() % PAGE_LENGTH > 0) totalPages++;
		
		//render headers
		Text.setVariableText("currentPage",page);
		// Both variables are set before the page-list text is fetched below, which displays them.
		Text.setVariableText("totalPages",totalPages);								//set output to current and total pages
		
		font.drawString(x + 36, y + 90, Text.getText("playPopulationListPanel.pageList"), FontType.BODY, 1);
		filterLeft.render(g, mouse, x + 255, y + 88, debug);
				
		// The label between the filter arrows names the current filter.
		if (populationFilter == PopulationFilter.ALL)					font.drawString(x + 309, y + 90, Text.getText("playPopulationListPanel.sort.all"), FontType.BODY, 1, true);					
		else if (populationFilter == PopulationFilter.VILLAGERS)		font.drawString(x + 309, y + 90, Text.getText("playPopulationListPanel.sort.villagers"), FontType.BODY, 1, true);
		else if (populationFilter == PopulationFilter.ADULTS)			font.drawString(x + 309, y + 90, Text.getText("playPopulationListPanel.sort.adults"), FontType.BODY, 1, true);
		else if (populationFilter == PopulationFilter.ELDERS)			font.drawString(x + 309, y + 90, Text.getText("playPopulationListPanel.sort.elders"), FontType.BODY, 1, true);	
		else if (populationFilter == PopulationFilter.CHILDREN)			font.drawString(x + 309, y + 90, Text.getText("playPopulationListPanel.sort.children"), FontType.BODY, 1, true);	
		else if (populationFilter == PopulationFilter.GOLEMS)			font.drawString(x + 309, y + 90, Text.getText("playPopulationListPanel.sort.golems"), FontType.BODY, 1, true);		
		else if (populationFilter == PopulationFilter.DOMESTICATED_ANIMALS)	font.drawString(x + 309, y + 90, Text.getText("playPopulationListPanel.sort.animals"), FontType.BODY, 1, true);	
		
		filterRight.render(g, mouse, x + 345, y + 88, debug);
		
		// Two colour codes passed to the name renderer: white by default, cyan for MALE, pink for
		// FEMALE.
		String[] genderColor = new String[2];

		//render dynamic list of population names and icons
		if (activeMobList.size() > 0) {
			// Row i shows activeMobList entry activeMobListStart + i; on a partial last page the
			// remaining rows have their name hidden and nothing else drawn.
			for (int i = 0; i < PAGE_LENGTH; i++) {
				if (activeMobListStart + i >= activeMobList.size()) {
					listActiveMobNames[i].hideButton();
				}
				else {
					MobBase m = activeMobList.get(activeMobListStart + i);
					int alignX = 0;
					// Rows are 18 pixels apart, so row 0 draws at y + 116 and row 9 at y + 278.
					int alignY = i*18;
					
					m.renderSprite(g, x + 20 + alignX, y + alignY + 116, debug);		//render villager sprite
					
					genderColor[0] = "$WHI0"; genderColor[1] = "$WHI0";
					if (m.getGender() == MobGender.MALE) {
						genderColor[0] = "$CYA0";
						genderColor[1] = "$CYA1";
					}
					if (m.getGender() == MobGender.FEMALE) {
						genderColor[0] = "$PIN0";
						genderColor[1] = "$PIN1";
					}
					
					// Uses the colour pair chosen above; this text is what
					// intersectsPopulationList and getSelectedPopulationList test the mouse
					// against.
					listActiveMobNames[i].render(g, mouse, m.getFullName(), x + 40 + alignX, y + alignY + 119, genderColor[0], genderColor[1], false, debug);
					
					if (m.getMobJobType() == MobJobType.NONE) {	
						// The row icon leaves out only children and golems, so elders and animals
						// with no job show it although the unassigned total above excludes them.
						if (m.getMobType() != MobType.CHILD && m.getMobType() != MobType.CATJEET_CHILD && m.getMobGroup() != MobGroup.GOLEM) {
							iconUnemployedVillagers[i].render(g, x + 200 + alignX, y + alignY + 116, debug);								//unemployed
						}
					}
					
					// Same homeless test as in the counting loop.
					if (m.getMobFlags().getAllowHome() && m.getAssignedHome() == -1 || m.getMobFlags().getAllowSpawnSearch() && m.getAssignedSpawn() == -1)
						iconHomeless[i].render(g, x + 220 + alignX, y + alignY + 116, debug);						//homeless
					if (m.getMate() != null)
						iconMate[i].render(g, x + 240 + alignX, y + alignY + 116, debug);								//has mate
					if (m.getOwner() != null)
						iconOwner[i].render(g, x + 260 + alignX, y + alignY + 116, debug);								//owner
					if (m.isPregnant())																				//pregnant
						iconPregnant[i].render(g, x + 280 + alignX, y + alignY + 116, debug);
					
					// Row icons sit at 20-pixel steps from x + 200; the level value is drawn 18
					// pixels right of its icon.
					iconLevel[i].render(g, x + 300 + alignX, y + alignY + 116, debug);									//level
					font.drawString(x + 318 + alignX, y + alignY + 116, "$GRE1"+m.getLevel(), FontType.BODY, 1);
					
					// Moves the age icon and value one 46-pixel column right of the level column,
					// to x + 346 and x + 364.
					alignX += 46;
					
					iconAge[i].render(g, x + 300 + alignX, y + alignY + 116, debug);									//age
					font.drawString(x + 318 + alignX, y + alignY + 116, "$GRE1"+m.getAge(), FontType.BODY, 1);
					
				}
			}
		}
		else {
			// With an empty list every name is hidden, the same as the rows past the end above.
			for (int i = 0; i < PAGE_LENGTH; i++) listActiveMobNames[i].hideButton();
		}
		
		listTop.render(g, mouse, x + 380, y + 90, debug);
		listUp.render(g, mouse, x + 380, y + 115, debug);
		listDown.render(g, mouse, x + 380, y + 243, debug);
		listBottom.render(g, mouse, x + 380, y + 268, debug);
				
		//render analytics
		iconAdults.render(g, x+30, y+37, debug);
		// First analytics row: adults, elders, children, golems and pregnant, 50 pixels apart with
		// each value 20 pixels right of its icon.
		font.drawString(x + 50, y + 37, ""+adults, FontType.BODY, 1);
		
		iconElder.render(g, x+80, y+37, debug);
		font.drawString(x + 100, y + 37, ""+elders, FontType.BODY, 1);
		
		iconChildren.render(g, x+130, y+37, debug);
		font.drawString(x + 150, y + 37, ""+children, FontType.BODY, 1);
		
		iconGolems.render(g, x+180, y+37, debug);
		font.drawString(x + 200, y + 37, ""+golems, FontType.BODY, 1);
		
		iconTotalPregnant.render(g, x+230, y+37, debug);
		font.drawString(x + 250, y + 37, ""+pregnant, FontType.BODY, 1);

		//second row
		iconTotalHomeless.render(g, x+30, y+57, debug);
		// Second row: homeless, mated, owned and unassigned totals, on the same 50-pixel columns
		// as the first.
		font.drawString(x + 50, y + 57, ""+homeless, FontType.BODY, 1);
		
		iconTotalMate.render(g, x+80, y+57, debug);
		font.drawString(x + 100, y + 57, ""+mate, FontType.BODY, 1);
		
		iconTotalOwner.render(g, x+130, y+57, debug);
		font.drawString(x + 150, y + 57, ""+animalsOwned, FontType.BODY, 1);
		
		iconTotalUnemployedVillagers.render(g, x+180, y+57, debug);
		font.drawString(x + 200, y + 57, ""+unassignedVillagers, FontType.BODY, 1);

		//render average stats for villagers
		iconHunger.render(g, x+325, y+32, debug);
		// Averages come from mob for the VILLAGER group only, in two columns 40 pixels apart,
		// whatever filter is active.
		font.drawString(x + 345, y + 32, ""+mob.getAverageHunger(MobGroup.VILLAGER), FontType.BODY, 1);
		
		iconAverageAge.render(g, x+325, y+49, debug);
		font.drawString(x + 345, y + 49, ""+mob.getAverageAge(MobGroup.VILLAGER), FontType.BODY, 1);
		
		iconAverageLifeExpectancy.render(g, x+325, y+66, debug);
		font.drawString(x + 345, y + 66, ""+mob.getAverageLifeExpectancy(MobGroup.VILLAGER), FontType.BODY, 1);
		
		iconThirst.render(g, x+365, y+32, debug);
		font.drawString(x + 385, y + 32, ""+mob.getAverageThirst(MobGroup.VILLAGER), FontType.BODY, 1);
		
		iconEnergy.render(g, x+365, y+49, debug);
		font.drawString(x + 385, y + 49, ""+mob.getAverageEnergy(MobGroup.VILLAGER), FontType.BODY, 1);

	}
	
	/**
	 * Returns false while the panel is disabled, so names from an earlier frame do not report a
	 * hit while it is off; otherwise true if the mouse is over any of the ten names.
	 */
	public boolean intersectsPopulationList() {
		if (!controller.isPopulationListPanelEnabled()) return false;
		
		//checks to see if the mouse intersects any of the clickable names in population list
		for (int i = 0; i < listActiveMobNames.length; i++) {
			if (listActiveMobNames[i].intersects(mouse)) return true;
		}
		
		return false;
	}
	
	/**
	 * Maps the first name under the mouse back to its mob through the same index render used,
	 * activeMobListStart + i, and returns null when the panel is disabled or no name is hit. The
	 * index lies within activeMobList only for rows that render filled in the latest frame.
	 */
	public MobBase getSelectedPopulationList() {
		if (!controller.isPopulationListPanelEnabled()) return null;
		
		for (int i = 0; i < listActiveMobNames.length; i++) {
			if (listActiveMobNames[i].intersects(mouse)) return activeMobList.get(activeMobListStart+i);
		}
		
		return null;
	}
	
	/**
	 * Jumps to the first page; also called after every filter change.
	 */
	public void listPageTop() {
		activeMobListStart = 0; page=1;
	}

	public void listPageBottom() {
		// A list of ten or fewer already fits on page one, so nothing changes.
		if (activeMobList.size() <= PAGE_LENGTH) return;
		
		// Rounds up to the last page: 23 mobs give (23 + 9) / 10 = 3, so start is 20 and the rows
		// show entries 20 to 22.
		page = (activeMobList.size() + ((PAGE_LENGTH - 1))) / PAGE_LENGTH;
		activeMobListStart = (page*PAGE_LENGTH) - PAGE_LENGTH;
	}
	
	public void listPageUp() {
		// Already on the first page; going lower would make the start negative.
		if (activeMobListStart == 0) return;
		
		activeMobListStart -= PAGE_LENGTH;
		page--;
	}

	public void listPageDown() {
		// Stops when the next page would start at or past the end; e.g. 20 mobs with start 10
		// gives 20 >= 20, so page 2 stays the last.
		if (activeMobListStart + (PAGE_LENGTH) >= activeMobList.size()) return;
		
		activeMobListStart+=PAGE_LENGTH;
		page++;
	}

	public void setFilterUp() {
		// Steps to the next filter in declaration order, wrapping from the last back to ALL.
		if (populationFilter.ordinal() != PopulationFilter.values().length-1) {
			populationFilter = PopulationFilter.values()[populationFilter.ordinal()+1];
		}
		else {
			populationFilter = PopulationFilter.values()[0];
		}
		// Back to page one because the old start may lie past the end of the new filter's list.
		listPageTop();
	}
	
	public void setFilterDown() {
		if (populationFilter.ordinal() != 0) {
			populationFilter = PopulationFilter.values()[populationFilter.ordinal()-1];
		}
		else {
			// From ALL, stepping down wraps to the last filter, DOMESTICATED_ANIMALS.
			populationFilter = PopulationFilter.values()[PopulationFilter.values().length-1];
		}
		listPageTop();
	}
	
	/**
	 * The edge and center getters use the x and y from the latest render and the panel image size.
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
