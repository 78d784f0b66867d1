/*
 * Keeps a map-wide problem list: update periodically scans resources, weather, villagers, monsters
 * and in-range buildings, counts each kind of trouble and grades it as a minor, moderate or major
 * issue, and render draws those stored results. The two methods share only the fields, so what
 * render shows is never newer than the last completed scan. The scan runs on every 101st update
 * call. Before the first scan every flag is false and every count zero, so render lists the
 * no-food, no-water and no-homes lines until then.
 */
package rtr.gui.states.playstate;

import java.util.ArrayList;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.font.Text;
import rtr.gui.states.PlayStateGUIController;
import rtr.gui.states.PlayStateGUIData;
import rtr.gui.states.PlayStateGUIPanelBase;
import rtr.mobs.MobBase;
import rtr.mobs.MobFlagsBase;
import rtr.objects.ObjectBase;
import rtr.objects.objectflags.ObjectFlags;
import rtr.objects.rangebuilder.RangeBuilder;
import rtr.resources.ResourceModule;

/*
 * This class shows common map-wide problems that may need attention, like villagers are starving,
 * they have no homes, there is too much building going on, etc.
 */
public class ProblemPanel extends PlayStateGUIPanelBase {

	/**
	 * The image is drawn as the background, and its width and height size the mouse mask and every
	 * bounds getter below.
	 */
	private Image panel = ImageLoader.getImage("res/GUI/gameState/buildingListPanel.png");

	/**
	 * Starts at the origin; render moves it onto the panel each frame before drawing.
	 */
	private Rectangle mask = new Rectangle(0, 0, panel.getWidth(), panel.getHeight());

	/**
	 * Counts update calls since the last scan; update resets it to 0 after each scan.
	 */
	private int problemPanelUpdateTick;
	/**
	 * Severity totals rebuilt from zero by each scan; render shows them in the three columns of
	 * the header row.
	 */
	private int minorIssues, moderateIssues, majorIssues;
	private boolean lowVillagerCount;
	/**
	 * Per-category villager counts; each living villager adds at most one to each hunger, thirst,
	 * cold and heat pair, because those checks use else-if.
	 */
	private int deadVillagers, starvingVillagers, hungryVillagers,
			dehydratedVillagers, thirstyVillagers, homelessVillagers, confusedVillagers,
			combatVillagers, outsideVillagers,
			freezeVillagers, freezeCriticalVillagers,
			overheatVillagers, overheatCriticalVillagers,
			onFireVillagers;
	/**
	 * World-level flags; freezing and freezingCritical are never both set by one scan, and the
	 * same holds for frying and fryingCritical.
	 */
	private boolean hasHarvestedFood, hasWater, freezing, freezingCritical, frying, fryingCritical;
	/**
	 * Counts from monsters and in-range buildings. underConstructionBuildings is only compared
	 * with a threshold and is never drawn.
	 */
	private int inVillageMonsters, attackingBuildingMonsters,
			emptyWorkBuildings, noAmmoTowers, underConstructionBuildings, noFoodBuildings, damagedBuildings;
	private boolean hasHomes, tooMuchConstruction;

	public ProblemPanel(PlayStateGUIController controller, PlayStateGUIData guiData, Graphics g,
			GameContainer gc, Rectangle mouse) throws SlickException {
		super(controller, guiData, g, gc, mouse);
		// Registers the mask with the base class's list once; render only moves it, so it must
		// keep the same object.
		masks.add(mask);

	}

	public void render(boolean debug) throws SlickException {

		// Anchors the panel 170 pixels past the point where its right edge would meet the resource
		// bar's right edge.
		this.x = controller.getResourceAndInfluenceBar().getRightX() - panel.getWidth()
				+ 170;
		// Keeps a 46-pixel gap to the right panel by shifting left by the overlap. For example, x
		// 670, width 400 and right panel left at 1000 give a limit of 954 and an overlap of 116,
		// so x becomes 554. The value inside abs is positive whenever this branch runs.
		if(x + panel.getWidth() > controller.getRightPanel().getLeftX() - 46)
			x -= Math.abs(x + panel.getWidth()
					- controller.getRightPanel().getLeftX() + 46);

		// The vertical position is fixed, so only x depends on the other panels.
		this.y = 133;
		mask.setX(x);
		mask.setY(y);

		panel.draw(x, y);

		// header
		font.drawString(x + 135, y + 3, Text.getText("playProblemPanel.header"), Text.FontType.HEADER, 2, true);

		// Issue Count
		Text.setVariableText("amount", minorIssues);		
		// The amount variable must be set before getText so the text picks up this column's count;
		// each of the three columns sets it again first.
		font.drawString(x + 76, y + 32, 
				Text.getText("playProblemPanel.minorIssues"), Text.FontType.BODY, 1, true);

		Text.setVariableText("amount", moderateIssues);		
		font.drawString(x + 210, y + 32, 
				Text.getText("playProblemPanel.moderateIssues"), Text.FontType.BODY, 1, true);
		Text.setVariableText("amount", majorIssues);		
		font.drawString(x + 348, y + 32, 
				Text.getText("playProblemPanel.majorIssues"), Text.FontType.BODY, 1, true);


		// Offset of the next problem line. Each line that is shown adds 14 pixels, so missing
		// problems leave no gaps and lines stack from y + 59 in the fixed order below.
		int alignY = 0;
		
		// Display issues found
		if(!hasHarvestedFood) {
			font.drawString(x + 26, y + 59 + alignY, 
					Text.getText("playProblemPanel.problem.noFoodAnywhere"), Text.FontType.BODY, 1);
			alignY += 14;
		}
		if(!hasWater) {
			font.drawString(x + 26, y + 59 + alignY, 
					Text.getText("playProblemPanel.problem.noWaterAnywhere"), Text.FontType.BODY, 1);
			alignY += 14;
		}
		if(!hasHomes) {
			font.drawString(x + 26, y + 59 + alignY, 
					Text.getText("playProblemPanel.problem.noHomesAnywhere"), Text.FontType.BODY, 1);
			alignY += 14;
		}
		if(lowVillagerCount) {
			font.drawString(x + 26, y + 59 + alignY, 
					Text.getText("playProblemPanel.problem.lowVillagers"), Text.FontType.BODY, 1);
			alignY += 14;
		}
		if(tooMuchConstruction) {
			font.drawString(x + 26, y + 59 + alignY, 
					Text.getText("playProblemPanel.problem.tooMuchConstruction"), Text.FontType.BODY, 1);
			alignY += 14;
		}
		// Critical cold is checked first, so at most one cold line is drawn.
		if(freezingCritical) {
			font.drawString(x + 26, y + 59 + alignY, 
					Text.getText("playProblemPanel.problem.dangerouslyCold"), Text.FontType.BODY, 1);
			alignY += 14;
		}
		else if(freezing) {
			font.drawString(x + 26, y + 59 + alignY, 
					Text.getText("playProblemPanel.problem.veryCold"), Text.FontType.BODY, 1);
			alignY += 14;
		}

		// Heat follows the same rule as cold: the critical text takes priority over the milder
		// one.
		if(fryingCritical) {
			font.drawString(x + 26, y + 59 + alignY, 
					Text.getText("playProblemPanel.problem.dangerouslyHot"), Text.FontType.BODY, 1);
			alignY += 14;
		}
		else if(frying) {
			font.drawString(x + 26, y + 59 + alignY, 
					Text.getText("playProblemPanel.problem.veryHot"), Text.FontType.BODY, 1);
			alignY += 14;
		}

		// Each count-based problem sets the amount and picks the singular key when the count is
		// exactly 1, or the plural key otherwise; a count of zero draws nothing and uses no row.
		if(deadVillagers > 0) {
			Text.setVariableText("amount", deadVillagers);		
			if(deadVillagers == 1) {
				font.drawString(x + 26, y + 59 + alignY, 
						Text.getText("playProblemPanel.problem.recentlyDied"), Text.FontType.BODY, 1);
			}
			else {
				font.drawString(x + 26, y + 59 + alignY, 
						Text.getText("playProblemPanel.problem.recentlyDiedPlural"), Text.FontType.BODY, 1);
			}
			alignY += 14;
		}

		// Hungry is drawn above starving, although update checks starvation first.
		if(hungryVillagers > 0) {
			Text.setVariableText("amount", hungryVillagers);		
			if(hungryVillagers == 1) {
				font.drawString(x + 26, y + 59 + alignY, 
						Text.getText("playProblemPanel.problem.villagersHungry"), Text.FontType.BODY, 1);
			}
			else {
				font.drawString(x + 26, y + 59 + alignY, 
						Text.getText("playProblemPanel.problem.villagersHungryPlural"), Text.FontType.BODY, 1);
			}
			alignY += 14;
		}
		if(starvingVillagers > 0) {
			Text.setVariableText("amount", starvingVillagers);		
			if(starvingVillagers == 1) {
				font.drawString(x + 26, y + 59 + alignY, 
						Text.getText("playProblemPanel.problem.villagersStarving"), Text.FontType.BODY, 1);
			}
			else {
				font.drawString(x + 26, y + 59 + alignY, 
						Text.getText("playProblemPanel.problem.villagersStarvingPlural"), Text.FontType.BODY, 1);
			}
			alignY += 14;
		}

		if(thirstyVillagers > 0) {
			Text.setVariableText("amount", thirstyVillagers);		
			if(thirstyVillagers == 1) {
				font.drawString(x + 26, y + 59 + alignY, 
						Text.getText("playProblemPanel.problem.villagersThirsty"), Text.FontType.BODY, 1);
			}
			else {
				font.drawString(x + 26, y + 59 + alignY, 
						Text.getText("playProblemPanel.problem.villagersThirstyPlural"), Text.FontType.BODY, 1);
			}
			alignY += 14;
		}
		if(dehydratedVillagers > 0) {
			Text.setVariableText("amount", dehydratedVillagers);		
			if(dehydratedVillagers == 1) {
				font.drawString(x + 26, y + 59 + alignY, 
						Text.getText("playProblemPanel.problem.villagersDehydrated"), Text.FontType.BODY, 1);
			}
			else {
				font.drawString(x + 26, y + 59 + alignY, 
						Text.getText("playProblemPanel.problem.villagersDehydratedPlural"), Text.FontType.BODY, 1);
			}
			alignY += 14;
		}

		if(homelessVillagers > 0) {
			Text.setVariableText("amount", homelessVillagers);		
			if(homelessVillagers == 1) {
				font.drawString(x + 26, y + 59 + alignY, 
						Text.getText("playProblemPanel.problem.villagersHomeless"), Text.FontType.BODY, 1);
			}
			else {
				font.drawString(x + 26, y + 59 + alignY, 
						Text.getText("playProblemPanel.problem.villagersHomelessPlural"), Text.FontType.BODY, 1);
			}
			alignY += 14;
		}

		if(confusedVillagers > 0) {
			Text.setVariableText("amount", confusedVillagers);		
			if(confusedVillagers == 1) {
				font.drawString(x + 26, y + 59 + alignY, 
						Text.getText("playProblemPanel.problem.villagersConfused"), Text.FontType.BODY, 1);
			}
			else {
				font.drawString(x + 26, y + 59 + alignY, 
						Text.getText("playProblemPanel.problem.villagersConfusedPlural"), Text.FontType.BODY, 1);
			}
			alignY += 14;
		}

		if(combatVillagers > 0) {
			Text.setVariableText("amount", combatVillagers);		
			if(combatVillagers == 1) {
				font.drawString(x + 26, y + 59 + alignY, 
						Text.getText("playProblemPanel.problem.villagersInCombat"), Text.FontType.BODY, 1);
			}
			else {
				font.drawString(x + 26, y + 59 + alignY, 
						Text.getText("playProblemPanel.problem.villagersInCombatPlural"), Text.FontType.BODY, 1);
			}
			alignY += 14;
		}

		if(outsideVillagers > 0) {
			Text.setVariableText("amount", outsideVillagers);		
			if(outsideVillagers == 1) {
				font.drawString(x + 26, y + 59 + alignY, 
						Text.getText("playProblemPanel.problem.villagersOutside"), Text.FontType.BODY, 1);
			}
			else {
				font.drawString(x + 26, y + 59 + alignY, 
						Text.getText("playProblemPanel.problem.villagersOutsidePlural"), Text.FontType.BODY, 1);
			}
			alignY += 14;
		}


		if(freezeVillagers > 0) {
			Text.setVariableText("amount", freezeVillagers);		
			if(freezeVillagers == 1) {
				font.drawString(x + 26, y + 59 + alignY, 
						Text.getText("playProblemPanel.problem.villagersCold"), Text.FontType.BODY, 1);
			}
			else {
				font.drawString(x + 26, y + 59 + alignY, 
						Text.getText("playProblemPanel.problem.villagersColdPlural"), Text.FontType.BODY, 1);
			}
			alignY += 14;
		}

		// Critical cold villagers are drawn after the milder cold group. A villager appears in
		// only one of the two lines.
		if(freezeCriticalVillagers > 0) {
			Text.setVariableText("amount", freezeCriticalVillagers);		
			if(freezeCriticalVillagers == 1) {
				font.drawString(x + 26, y + 59 + alignY, 
						Text.getText("playProblemPanel.problem.villagersFreezing"), Text.FontType.BODY, 1);
			}
			else {
				font.drawString(x + 26, y + 59 + alignY, 
						Text.getText("playProblemPanel.problem.villagersFreezingPlural"), Text.FontType.BODY, 1);
			}
			alignY += 14;
		}

		if(overheatVillagers > 0) {
			Text.setVariableText("amount", overheatVillagers);		
			if(overheatVillagers == 1) {
				font.drawString(x + 26, y + 59 + alignY, 
						Text.getText("playProblemPanel.problem.villagersHot"), Text.FontType.BODY, 1);
			}
			else {
				font.drawString(x + 26, y + 59 + alignY, 
						Text.getText("playProblemPanel.problem.villagersHotPlural"), Text.FontType.BODY, 1);
			}
			alignY += 14;
		}

		if(overheatCriticalVillagers > 0) {
			Text.setVariableText("amount", overheatCriticalVillagers);		
			if(overheatCriticalVillagers == 1) {
				font.drawString(x + 26, y + 59 + alignY, 
						Text.getText("playProblemPanel.problem.villagersOverHeating"), Text.FontType.BODY, 1);
			}
			else {
				font.drawString(x + 26, y + 59 + alignY, 
						Text.getText("playProblemPanel.problem.villagersOverHeatingPlural"), Text.FontType.BODY, 1);
			}
			alignY += 14;
		}
		
		if(onFireVillagers > 0) {
			Text.setVariableText("amount", onFireVillagers);		
			if(onFireVillagers == 1) {
				font.drawString(x + 26, y + 59 + alignY, 
						Text.getText("playProblemPanel.problem.villagersOnFire"), Text.FontType.BODY, 1);
			}
			else {
				font.drawString(x + 26, y + 59 + alignY, 
						Text.getText("playProblemPanel.problem.villagersOnFirePlural"), Text.FontType.BODY, 1);
			}
			alignY += 14;
		}
		

		// Every remaining category below uses the same amount, singular-or-plural and row-advance
		// pattern.
		if(emptyWorkBuildings > 0) {
			Text.setVariableText("amount", emptyWorkBuildings);		
			if(emptyWorkBuildings == 1) {
				font.drawString(x + 26, y + 59 + alignY, 
						Text.getText("playProblemPanel.problem.noWorkers"), Text.FontType.BODY, 1);
			}
			else {
				font.drawString(x + 26, y + 59 + alignY, 
						Text.getText("playProblemPanel.problem.noWorkersPlural"), Text.FontType.BODY, 1);
			}
			alignY += 14;
		}

		// This count also includes towers with no energy, because update adds both cases to it.
		if(noAmmoTowers > 0) {
			Text.setVariableText("amount", noAmmoTowers);		
			if(noAmmoTowers == 1) {
				font.drawString(x + 26, y + 59 + alignY, 
						Text.getText("playProblemPanel.problem.noAmmo"), Text.FontType.BODY, 1);
			}
			else {
				font.drawString(x + 26, y + 59 + alignY, 
						Text.getText("playProblemPanel.problem.noAmmoPlural"), Text.FontType.BODY, 1);
			}
			alignY += 14;
		}

		if(noFoodBuildings > 0) {
			Text.setVariableText("amount", noFoodBuildings);		
			if(noFoodBuildings == 1) {
				font.drawString(x + 26, y + 59 + alignY, 
						Text.getText("playProblemPanel.problem.noFood"), Text.FontType.BODY, 1);
			}
			else {
				font.drawString(x + 26, y + 59 + alignY, 
						Text.getText("playProblemPanel.problem.noFoodPlural"), Text.FontType.BODY, 1);
			}
			alignY += 14;
		}

		if(damagedBuildings > 0) {
			Text.setVariableText("amount", damagedBuildings);		
			if(damagedBuildings == 1) {
				font.drawString(x + 26, y + 59 + alignY, 
						Text.getText("playProblemPanel.problem.buildingsDamaged"), Text.FontType.BODY, 1);
			}
			else {
				font.drawString(x + 26, y + 59 + alignY, 
						Text.getText("playProblemPanel.problem.buildingsDamagedPlural"), Text.FontType.BODY, 1);
			}
			alignY += 14;
		}

		if(inVillageMonsters > 0) {
			Text.setVariableText("amount", inVillageMonsters);		
			if(inVillageMonsters == 1) {
				font.drawString(x + 26, y + 59 + alignY, 
						Text.getText("playProblemPanel.problem.monstersInVillage"), Text.FontType.BODY, 1);
			}
			else {
				font.drawString(x + 26, y + 59 + alignY, 
						Text.getText("playProblemPanel.problem.monstersInVillagePlural"), Text.FontType.BODY, 1);
			}
			alignY += 14;
		}

		if(attackingBuildingMonsters > 0) {
			Text.setVariableText("amount", attackingBuildingMonsters);		
			if(attackingBuildingMonsters == 1) {
				font.drawString(x + 26, y + 59 + alignY, 
						Text.getText("playProblemPanel.problem.monstersAttackingBuildings"), Text.FontType.BODY, 1);
			}
			else {
				font.drawString(x + 26, y + 59 + alignY, 
						Text.getText("playProblemPanel.problem.monstersAttackingBuildingsPlural"), Text.FontType.BODY, 1);
			}
			alignY += 14;
		}

	}

	@Override
	public void update() {
		// Throttles the full scan, which walks every villager, monster and object, to once per 101
		// calls.
		problemPanelUpdateTick++;
		if(problemPanelUpdateTick > 100) {
			// The lists are fetched again on each scan, so mobs that were added or removed are
			// picked up.
			ArrayList<MobBase> villagers = mob.getMobsByGroup(MobBase.MobGroup.VILLAGER, true);
			ArrayList<MobBase> monsters = mob.getMobsByGroup(MobBase.MobGroup.MONSTER, false);
			ArrayList<ObjectBase> objects = object.getObjectsArrayList();

			// Every result is cleared first; without this the counts would keep growing across
			// scans, and a flag set once would stay set.
			minorIssues = 0;
			moderateIssues = 0;
			majorIssues = 0;
			lowVillagerCount = false;
			deadVillagers = 0;
			starvingVillagers = 0;
			hungryVillagers = 0;
			dehydratedVillagers = 0;
			thirstyVillagers = 0;
			homelessVillagers = 0;
			confusedVillagers =  0;
			combatVillagers = 0;
			outsideVillagers = 0;
			freezeVillagers = 0;
			freezeCriticalVillagers = 0;
			overheatVillagers = 0;
			overheatCriticalVillagers = 0;
			onFireVillagers = 0;

			hasHarvestedFood = false;
			hasWater = false;
			freezing = false;
			freezingCritical = false;
			frying = false;
			fryingCritical = false;

			inVillageMonsters = 0;
			attackingBuildingMonsters = 0;
			emptyWorkBuildings = 0;
			noAmmoTowers = 0;
			underConstructionBuildings = 0;
			noFoodBuildings = 0;
			damagedBuildings = 0;

			hasHomes = false;
			
			tooMuchConstruction = false;

			// Check if we have any food
			for(ResourceModule.ResourceType t : ResourceModule.ResourceType.values()) {
				// A resource type counts as food when its template gives positive food per use;
				// any such type with a positive total sets the flag. The loop does not stop early,
				// but the result is the same.
				if(t.getTemplate().getFoodPerUse() > 0) {
					if(resource.getResourceTotal(t, true) > 0) {
						hasHarvestedFood = true;
					}
				}
			}

			if(!hasHarvestedFood)
				majorIssues++;

			// Only the total available water matters, with no per-building check.
			if(resource.getTotalAvailableWater() > 0) {
				hasWater = true;
			}
			else
				majorIssues++;

			// Check temperature
			if(weather.getCurrentTemp() <= weather.getFreezePoint()) {
				freezingCritical = true;
				majorIssues++;
			}
			// Cold, but not critically
			else if(weather.getCurrentTemp() <= weather.getColdPoint()) {
				freezing = true;
				minorIssues++;
			}

			// Heat is checked independently of cold, using upper thresholds compared with
			// greater-or-equal.
			if(weather.getCurrentTemp() >= weather.getFryPoint()) {
				fryingCritical = true;
				majorIssues++;
			}
			// Hot, but not critically
			else if(weather.getCurrentTemp() >= weather.getHotPoint()) {
				frying = true;
				minorIssues++;
			}

			// Uses the size of the whole list, so any dead villagers the list holds still count
			// toward the six.
			if(villagers.size() <= 6) {
				lowVillagerCount = true;
				moderateIssues++;
			}

			for(MobBase m : villagers) {
				MobFlagsBase mf = m.getMobFlags();

				// A dead villager adds one minor issue, and the block below skips every other
				// check for it.
				if(m.isDead()) {
					deadVillagers++;
					minorIssues++;
				}

				if(!m.isDead()) {
					
					// Hunger
					if(m.getHunger() <= mf.getHungerStarvationFoodSearchLevel()) {
						starvingVillagers++;
						majorIssues++;
					}
					else if(m.getHunger() <= mf.getHungerHungryFoodSearchLevel()){
						hungryVillagers++;
						moderateIssues++;
					}
					
					// Thirst
					if(m.getThirst() <= mf.getThirstDehydrationWaterSearchLevel()) {
						dehydratedVillagers++;
						majorIssues++;
					}
					else if(m.getThirst() <= mf.getThirstThirstyWaterSearchLevel()){
						thirstyVillagers++;
						moderateIssues++;
					}

					// An assigned home of -1 means no home; each homeless villager adds a minor
					// issue.
					if(m.getAssignedHome() == -1) {
						homelessVillagers++;
						minorIssues++;
					}

					// The active AI node is compared by reference with the villager's own confused
					// node.
					if(m.getActiveNode() == m.getAIConfused()) {
						confusedVillagers++;
						minorIssues++;
					}

					// Either combat node counts once, so a villager adds at most one moderate
					// issue here.
					if(m.getActiveNode() == m.getAICombatMobs()
							|| m.getActiveNode() == m.getAICombatBuildings()) {
						combatVillagers++;
						moderateIssues++;
					}


					// A range map value of 0 at the villager's tile means it stands outside the
					// covered area. The map is indexed by tile x, then tile y.
					if(object.getRangeMap(RangeBuilder.RangeMapLayer.RANGE_AND_DISIRABILITY)[m.getTileX()][m.getTileY()] == 0) {
						outsideVillagers++;
						minorIssues++;
					}

					// Body temperature uses the same critical-first else-if pattern as the weather
					// checks, once for cold and once for heat.
					if(m.getBodyTemp() <= mf.getThermalFreezeCritical()) {
						freezeCriticalVillagers++;
						majorIssues++;
					}
					else if(m.getBodyTemp() <= mf.getThermalFreeze()) {
						freezeVillagers++;
						minorIssues++;
					}

					if(m.getBodyTemp() >= mf.getThermalOverheatCritical()) {
						overheatCriticalVillagers++;
						majorIssues++;
					}
					else if(m.getBodyTemp() >= mf.getThermalOverheat()) {
						overheatVillagers++;
						minorIssues++;
					}
					
					// Being on fire is a separate major issue that can add to any of the above.
					if(m.isOnFire()) {
						onFireVillagers++;
						majorIssues++;
					}

				}
			}

			for(MobBase m : monsters) {

				// Only monsters on a tile with a positive range value count. A monster there that
				// is also attacking buildings adds two moderate issues, one for each count.
				if(object.getRangeMap(RangeBuilder.RangeMapLayer.RANGE_AND_DISIRABILITY)[m.getTileX()][m.getTileY()] > 0) {
					inVillageMonsters++;
					moderateIssues++;

					if(m.getActiveNode() == m.getAICombatBuildings()) {
						attackingBuildingMonsters++;
						moderateIssues++;
					}
				}
			}

			for(ObjectBase o : objects) {
				// Buildings out of range are skipped for every check, including homes and damage.
				if(!o.isInRange())
					continue;

				ObjectFlags objectFlags = o.getObjectFlags();

				// Only towers are checked. A tower with both empty ammo and empty energy adds two
				// to noAmmoTowers and two moderate issues. A zero maximum exempts that kind of
				// supply.
				if(o.getTower() != null) {
					if(objectFlags.getAmmoMax() > 0 && o.getAmmo() == 0) {
						noAmmoTowers++;
						moderateIssues++;
					}

					if(objectFlags.getEnergyMax() > 0 && o.getEnergy() == 0) {
						noAmmoTowers++;
						moderateIssues++;
					}
				}

				// Construction sites, and abandoned buildings that are not paused, add to the
				// construction count but not to any issue total directly.
				if(objectFlags.getSubType() == ObjectBase.ObjectSubType.CONSTRUCTION
						|| (objectFlags.getSubType() == ObjectBase.ObjectSubType.ABANDONED && !o.isPaused())) {
					underConstructionBuildings++;
				}

				// Buildings with room for occupants must hold at least one food-type resource. The
				// labelled break stops at the first food found.
				if(objectFlags.getOccupantsMax() > 0) {
					// Check if building has food
					boolean foundFood = false;
					food:
						for(ResourceModule.ResourceType t : ResourceModule.ResourceType.values()) {
							if(t.getTemplate().getFoodPerUse() > 0) {
								if(o.getResourceCount(t) > 0) {
									// Found food
									foundFood = true;
									break food;
								}
							}
						}

					if(!foundFood) {
						noFoodBuildings++;
						moderateIssues++;
					}
				}

				// Any in-range building with occupant room counts as a home, whether or not it has
				// food.
				if(objectFlags.getOccupantsMax() > 0) {
					hasHomes = true;
				}

				// Any building below its maximum hit points adds one damaged building and one
				// moderate issue.
				if(o.getHitPoints() < o.getHitPointsMax()) {
					damagedBuildings++;
					moderateIssues++;
				}
			}
			
			if(!hasHomes)
				majorIssues++;
			
			// Eight or more buildings under construction or active abandonment add a single minor
			// issue, whatever the exact count.
			if(underConstructionBuildings >= 8) {
				tooMuchConstruction = true;
				minorIssues++;
			}

			// Resetting here, only after a full scan, makes the next scan happen 101 calls later.
			problemPanelUpdateTick = 0;
		}
	}

	@Override
	public int getCenterX() {
		// Integer division rounds down, so a width of 401 puts the centre 200 pixels right of x.
		return x + panel.getWidth() / 2;
	}

	@Override
	public int getCenterY() {
		return y + panel.getHeight() / 2;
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
		// Right and bottom edges follow x and y set in render, so they are only current after a
		// render call.
		return x + panel.getWidth();
	}

	@Override
	public int getBottomY() {
		return y + panel.getHeight();
	}

}
