/*
 * Draws the information panel for the selected mob each frame: its sprite, name and job, stat
 * bars, mate, owner and pregnancy lines, damage resistances and vulnerabilities, experience,
 * level, age, attributes, equipment cells, combat damage types and a status line. The constructor
 * loads every image and builds the icons and clickable areas once. render recomputes the panel
 * position from ScaleControl, moves the mask to match, and reads everything else fresh from
 * guiData's selected mob and its flags. Stat rows stack in two columns, and a row is emitted only
 * when its condition holds, so hidden rows leave no gap. If the selected mob has left the mob
 * array or cannot be selected, render draws nothing and asks the controller to clear the
 * selection.
 */
package rtr.gui.states.playstate;

import java.util.EnumMap;
import java.util.HashMap;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.font.Text;
import rtr.font.Text.FontType;
import rtr.gui.buttons.GUIClickableArea;
import rtr.gui.buttons.GUIIcon;
import rtr.gui.buttons.GUIToolTipOverlay;
import rtr.gui.buttons.GUIToolTipOverlay.ToolTipPosition;
import rtr.gui.states.PlayStateGUIController;
import rtr.gui.states.PlayStateGUIData;
import rtr.gui.states.PlayStateGUIPanelBase;
import rtr.mobs.MobBase;
import rtr.mobs.MobBase.DamageType;
import rtr.mobs.MobFlagsBase;
import rtr.mobs.jobs.MobJobBase.MobJobType;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule.ResourceType;
import rtr.system.ScaleControl;

/**
 * Relies on fields from PlayStateGUIPanelBase (x, y, g, font, mouse, masks, guiButtons, guiData,
 * mob, missile, controller) for the drawing context, the layout position and the game state; only
 * the images, icons and areas declared below belong to this panel.
 */
public class SelectedMobPanel extends PlayStateGUIPanelBase {
	/**
	 * Background image; its width and height size the mask and every edge getter, and its height
	 * places the panel 3 px above the bottom of the interface.
	 */
	private Image panel;
	
	/**
	 * Panel-sized rectangle that the constructor adds to masks; it is moved to the panel's
	 * top-left corner at the start of each render.
	 */
	private Rectangle mask;
	
	// Inventory cells.
	private Image inventoryIconHighlight1;
	private Image inventoryIconHighlight2;
	private Image inventoryIconHighlight3;
	private Image inventoryIconHighlight4;
	private Image inventoryIconHighlight5;
	private Image inventoryIconHighlight6;
	private Image inventoryIconHighlight7;
	private Image inventoryIconHighlight8;
	private Image inventoryIconHighlight9;
	private Image inventoryIconHighlight10;
	/**
	 * The numbered highlight and icon images map to the ten equipment cells in render order: 1
	 * head, 2 chest, 3 tool, 4 melee weapon, 5 shield, 6 recovery, 7 water, 8 food, 9 ranged
	 * weapon, 10 ranged ammo. The plain icon frames every enabled cell, and the highlight is drawn
	 * over it only when that slot holds an item.
	 */
	private Image inventoryIcon1;
	private Image inventoryIcon2;
	private Image inventoryIcon3;
	private Image inventoryIcon4;
	private Image inventoryIcon5;
	private Image inventoryIcon6;
	private Image inventoryIcon7;
	private Image inventoryIcon8;
	private Image inventoryIcon9;
	private Image inventoryIcon10;	
	
	// Stat icons
	private GUIIcon iconHitPoints;
	/**
	 * Each stat icon gets a localized header and body tooltip and is added to guiButtons in the
	 * constructor; render draws it beside its bar or value.
	 */
	private GUIIcon iconTrash;
	private GUIIcon iconEgg;
	private GUIIcon iconTemp;
	private GUIIcon iconMate;
	private GUIIcon iconOwner;
	private GUIIcon iconPregnant;
	private GUIIcon iconLevel;
	private GUIIcon iconAge;
	private GUIIcon iconLifeExpectancy;
	/**
	 * Drawn in place of the life-expectancy number when the mob's maximum age is zero or less.
	 */
	private GUIIcon iconLifeExpectancyInfinity;
	private GUIIcon iconHunger;
	private GUIIcon iconThirst;
	private GUIIcon iconEnergy;
	private GUIIcon iconConstitution;
	private GUIIcon iconSocial;
	private GUIIcon iconStrength;
	private GUIIcon iconDexterity;
	
	// Clickable areas.
	private GUIClickableArea experienceBar;
	/**
	 * Sized 52 x 12 to match a stat bar's dark background. The single instance is rendered at each
	 * bar's position just before that bar's intersects check, so one area serves the hover test of
	 * every bar.
	 */
	private GUIClickableArea statRectangle;
	
	// Tool tips
	private GUIToolTipOverlay inventoryToolTip;
	
	/**
	 * These slot icons are not added to guiButtons; render gathers their hover text and shows it
	 * through inventoryToolTip.
	 */
	private GUIIcon iconHeadSlot;
	private GUIIcon iconChestSlot;
	private GUIIcon iconToolSlot;
	private GUIIcon iconMeleeWeaponSlot;
	private GUIIcon iconShieldSlot;
	private GUIIcon iconRecoverySlot;
	private GUIIcon iconWaterSlot;
	private GUIIcon iconFoodSlot;
	private GUIIcon iconRangedWeaponSlot;
	private GUIIcon iconRangedWeaponAmmoSlot;
	
	/**
	 * Loads all images and builds every icon once, so that render only positions and draws them.
	 * The experience bar gets a header tooltip only, and the stat rectangle gets none.
	 */
	public SelectedMobPanel(PlayStateGUIController controller, PlayStateGUIData guiData, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException {
					
		super(controller, guiData, g, gc, mouse);
		
		// Init class variables.
		panel = ImageLoader.getImage("res/GUI/gameState/mobPanel.png");
		// The mask covers the whole background image; it stays at the origin until render moves
		// it.
		mask = new Rectangle(0, 0, panel.getWidth(), panel.getHeight());		
		masks.add(mask);
		
		// Inventory
		inventoryIconHighlight1 = ImageLoader.getImage("res/GUI/gameState/mobPanelInventoryIconHighlight1.png");
		inventoryIconHighlight2 = ImageLoader.getImage("res/GUI/gameState/mobPanelInventoryIconHighlight2.png");
		inventoryIconHighlight3 = ImageLoader.getImage("res/GUI/gameState/mobPanelInventoryIconHighlight3.png");
		inventoryIconHighlight4 = ImageLoader.getImage("res/GUI/gameState/mobPanelInventoryIconHighlight4.png");
		inventoryIconHighlight5 = ImageLoader.getImage("res/GUI/gameState/mobPanelInventoryIconHighlight5.png");
		inventoryIconHighlight6 = ImageLoader.getImage("res/GUI/gameState/mobPanelInventoryIconHighlight6.png");
		inventoryIconHighlight7 = ImageLoader.getImage("res/GUI/gameState/mobPanelInventoryIconHighlight7.png");
		inventoryIconHighlight8 = ImageLoader.getImage("res/GUI/gameState/mobPanelInventoryIconHighlight8.png");
		inventoryIconHighlight9 = ImageLoader.getImage("res/GUI/gameState/mobPanelInventoryIconHighlight9.png");
		inventoryIconHighlight10 = ImageLoader.getImage("res/GUI/gameState/mobPanelInventoryIconHighlight10.png");
		inventoryIcon1 = ImageLoader.getImage("res/GUI/gameState/mobPanelInventoryIcon1.png");
		inventoryIcon2 = ImageLoader.getImage("res/GUI/gameState/mobPanelInventoryIcon2.png");
		inventoryIcon3 = ImageLoader.getImage("res/GUI/gameState/mobPanelInventoryIcon3.png");
		inventoryIcon4 = ImageLoader.getImage("res/GUI/gameState/mobPanelInventoryIcon4.png");
		inventoryIcon5 = ImageLoader.getImage("res/GUI/gameState/mobPanelInventoryIcon5.png");
		inventoryIcon6 = ImageLoader.getImage("res/GUI/gameState/mobPanelInventoryIcon6.png");
		inventoryIcon7 = ImageLoader.getImage("res/GUI/gameState/mobPanelInventoryIcon7.png");
		inventoryIcon8 = ImageLoader.getImage("res/GUI/gameState/mobPanelInventoryIcon8.png");
		inventoryIcon9 = ImageLoader.getImage("res/GUI/gameState/mobPanelInventoryIcon9.png");
		inventoryIcon10 = ImageLoader.getImage("res/GUI/gameState/mobPanelInventoryIcon10.png");
		
		
		iconHitPoints = new GUIIcon("iconHitPoints");
		iconHitPoints.setToolTip(Text.getText("playSelectedMobPanel.tooltip.hitPointsHeader"), Text.getText("playSelectedMobPanel.tooltip.hitPoints"));
		guiButtons.add(iconHitPoints);
		
		iconHunger = new GUIIcon("iconHunger");
		iconHunger.setToolTip(Text.getText("playSelectedMobPanel.tooltip.hungerHeader"), Text.getText("playSelectedMobPanel.tooltip.hunger"));
		guiButtons.add(iconHunger);
		
		iconThirst = new GUIIcon("iconWater");
		iconThirst.setToolTip(Text.getText("playSelectedMobPanel.tooltip.thirstHeader"), Text.getText("playSelectedMobPanel.tooltip.thirst"));
		guiButtons.add(iconThirst);
		
		iconTrash = new GUIIcon(ResourceType.TRASHY_TRASH);
		iconTrash.setToolTip(Text.getText("playSelectedMobPanel.tooltip.trashHeader"), Text.getText("playSelectedMobPanel.tooltip.trash"));
		guiButtons.add(iconTrash);
		
		iconEgg = new GUIIcon(ResourceType.EGG);
		iconEgg.setToolTip(Text.getText("playSelectedMobPanel.tooltip.eggHeader"), Text.getText("playSelectedMobPanel.tooltip.egg"));
		guiButtons.add(iconEgg);

		iconTemp = new GUIIcon("iconTemp");
		iconTemp.setToolTip(Text.getText("playSelectedMobPanel.tooltip.bodyTemperatureHeader"), Text.getText("playSelectedMobPanel.tooltip.bodyTemperature"));
		guiButtons.add(iconTemp);
		
		iconMate = new GUIIcon("iconMate");
		iconMate.setToolTip(Text.getText("playSelectedMobPanel.tooltip.hasMateHeader"), Text.getText("playSelectedMobPanel.tooltip.hasMate"));
		guiButtons.add(iconMate);
		
		iconOwner = new GUIIcon("iconOwner");
		iconOwner.setToolTip(Text.getText("playSelectedMobPanel.tooltip.ownerHeader"), Text.getText("playSelectedMobPanel.tooltip.owner"));
		guiButtons.add(iconOwner);
		
		iconPregnant = new GUIIcon("iconPregnant");
		iconPregnant.setToolTip(Text.getText("playSelectedMobPanel.tooltip.pregnantHeader"), Text.getText("playSelectedMobPanel.tooltip.pregnant"));
		guiButtons.add(iconPregnant);
		
		iconLevel = new GUIIcon("iconLevel");
		iconLevel.setToolTip(Text.getText("playSelectedMobPanel.tooltip.levelHeader"), Text.getText("playSelectedMobPanel.tooltip.level"));
		guiButtons.add(iconLevel);
		
		iconAge = new GUIIcon("iconAge");
		iconAge.setToolTip(Text.getText("playSelectedMobPanel.tooltip.ageHeader"), Text.getText("playSelectedMobPanel.tooltip.age"));
		guiButtons.add(iconAge);
		
		iconLifeExpectancy = new GUIIcon("iconLifeExpectancy");
		iconLifeExpectancy.setToolTip(Text.getText("playSelectedMobPanel.tooltip.lifeExpectancyHeader"), Text.getText("playSelectedMobPanel.tooltip.lifeExpectancy"));
		guiButtons.add(iconLifeExpectancy);
		
		iconLifeExpectancyInfinity = new GUIIcon("iconInfinity");
		iconLifeExpectancyInfinity.setToolTip(Text.getText("playSelectedMobPanel.tooltip.immortalHeader"), Text.getText("playSelectedMobPanel.tooltip.immortal"));
		guiButtons.add(iconLifeExpectancyInfinity);
				
		iconEnergy = new GUIIcon("iconEnergy");
		iconEnergy.setToolTip(Text.getText("playSelectedMobPanel.tooltip.energyHeader"), Text.getText("playSelectedMobPanel.tooltip.energy"));
		guiButtons.add(iconEnergy);
		
		iconConstitution = new GUIIcon("iconConstitution");
		iconConstitution.setToolTip(Text.getText("playSelectedMobPanel.tooltip.lifelongConstitutionHeader"), Text.getText("playSelectedMobPanel.tooltip.lifelongConstitution"));
		guiButtons.add(iconConstitution);
		
		iconSocial = new GUIIcon("iconChatBubble1");
		iconSocial.setToolTip(Text.getText("playSelectedMobPanel.tooltip.socialHeader"), Text.getText("playSelectedMobPanel.tooltip.social"));
		guiButtons.add(iconSocial);
		
		iconStrength = new GUIIcon("iconStrength");
		iconStrength.setToolTip(Text.getText("playSelectedMobPanel.tooltip.strengthHeader"), Text.getText("playSelectedMobPanel.tooltip.strength"));
		guiButtons.add(iconStrength);
		
		iconDexterity = new GUIIcon("iconDexterity");
		iconDexterity.setToolTip(Text.getText("playSelectedMobPanel.tooltip.dexterityHeader"), Text.getText("playSelectedMobPanel.tooltip.dexterity"));
		guiButtons.add(iconDexterity);
		
		
		// Clickable areas.
		experienceBar = new GUIClickableArea("experienceBar", 100, 8);
		// The 100 x 8 area matches the full width and the height of the experience fill drawn in
		// render, and it is placed 3 px up and left of that fill.
		experienceBar.setToolTip(Text.getText("playSelectedMobPanel.tooltip.experienceBarHeader"));
		guiButtons.add(experienceBar);

		statRectangle = new GUIClickableArea("statRectangle", 52, 12);
		guiButtons.add(statRectangle);
		
		
		// Tool tip
		inventoryToolTip = new GUIToolTipOverlay();
		
		iconHeadSlot = new GUIIcon("iconHeadSlot");
		iconChestSlot = new GUIIcon("iconChestSlot");
		iconToolSlot = new GUIIcon("iconToolSlot");
		iconMeleeWeaponSlot = new GUIIcon("iconMeleeWeaponSlot");
		iconShieldSlot = new GUIIcon("iconShieldSlot");
		iconRecoverySlot = new GUIIcon("iconRecoverySlot");
		iconWaterSlot = new GUIIcon("iconWaterSlot");
		iconFoodSlot = new GUIIcon("iconFoodSlot");
		iconRangedWeaponSlot = new GUIIcon("iconRangedWeaponSlot");
		iconRangedWeaponAmmoSlot = new GUIIcon("iconRangedWeaponAmmoSlot");
		
	}
	/**
	 * Positions the panel, then either draws the full readout for the selected mob or clears the
	 * selection. x and y are recomputed every frame, so the panel follows interface scale changes;
	 * every other draw call is an offset from them.
	 */
	public void render(boolean debug) throws SlickException {
		
		// The panel sits 206 px left of the interface centre, with its bottom 3 px above the
		// bottom edge. For example, a centre of 640, an interface height of 720 and a panel 150 px
		// high give x 434 and y 567.
		x = ScaleControl.getInterfaceCenterX() - 206;
		y = ScaleControl.getInterfaceHeight() - panel.getHeight() - 3;
		
		// The mask must follow the drawn panel so that the masks list describes the panel's
		// current area.
		mask.setX(x);
		mask.setY(y);
	
		MobBase selectedMob = guiData.getSelectedMob();
		MobFlagsBase selectedMobFlags = guiData.getSelectedMob().getMobFlags();

		// The panel is shown only while the mob still exists in the mob array and allows
		// selection; otherwise the final else branch clears the selection.
		if (mob.getMobArray().contains(selectedMob) && !selectedMob.getNoSelect()) {
			panel.draw((int)x, (int)y);

			// The sprite sits 15, 12 inside the panel, and the name header goes to its right.
			selectedMob.renderSprite(g, x + 15, y + 12, debug);
			
			// MOB type and name
			font.drawString((int)x + 35, (int)y + 9, selectedMob.getFormattedName(false), FontType.HEADER, 2);
			// A mob with a named job shows the job name; otherwise it shows the mob type name,
			// using a different text key when the mob is boosted. Each variable is set before its
			// getText call so that the fetched line can include it.
			if (selectedMob.getMobJobType() != MobJobType.NONE && selectedMob.getMobJobType().getJob().getMobJobName() != null) {
				Text.setVariableText("mobJobName", selectedMob.getMobJobType().getJob().getMobJobName());
				font.drawString(x + 34, y + 30, Text.getText("playSelectedMobPanel.mobJobNamePrefix"), FontType.BODY, 0);
			} else {
				Text.setVariableText("mobName", selectedMob.getMobType().getName());
				if (selectedMob.isBoosted()) {
					font.drawString(x + 34, y + 30, Text.getText("playSelectedMobPanel.boostedMobPrefix"), FontType.BODY, 0);
				} else {
					font.drawString(x + 34, y + 30, Text.getText("playSelectedMobPanel.mobNamePrefix"), FontType.BODY, 0);
				}
			}		

			// Icons left side
			int alignY = 0;
			// alignY advances 15 px per shown row, so rows hidden by their flags leave no gap.
			// alignX selects the column: 0 for the left column and 80 for the right.
			int alignX = 0;
			
			
			

			iconHitPoints.render(g, x + alignX + 20, y + alignY + 45, debug);
			// The bar is 50 px wide when the value is at or above its maximum; otherwise it is the
			// ceiling of value / max * 50. For example, 30 of 80 hit points gives 0.375 * 50 =
			// 18.75, rounded up to 19 px.
			int barWidth = 50;
			if (selectedMob.getHitPoints() < selectedMob.getHitPointsMax()) {
				barWidth = (int) Math.ceil((((float)selectedMob.getHitPoints() / (float)selectedMob.getHitPointsMax()) * 50f));
			}
			// The 52 x 12 translucent black background is drawn first, and the 10 px high fill is
			// drawn 1 px inside it, leaving a one-pixel border.
			g.setColor(new Color(0, 0, 0, 200));
			g.fillRect(x + alignX + 38, y + alignY + 47, 52, 12);
			// The thresholds 37.5, 25 and 12.5 are 75%, 50% and 25% of the 50 px width, giving
			// green, yellow, orange and red. The 19 px example falls in the third band and is
			// drawn in (100, 50, 0).
			if (barWidth > 37.5) {
				g.setColor(new Color(0, 100, 0));
			} else if (barWidth > 25) {
				g.setColor(new Color(100, 100, 0));
			} else if (barWidth > 12.5) {
				g.setColor(new Color(100, 50, 0));
			} else {
				g.setColor(new Color(100, 0, 0));
			}
			g.fillRect(x + alignX + 39, y + alignY + 48, barWidth, 10);
			statRectangle.render(g, x + alignX + 38, y + alignY + 47, debug);
			// The numeric value/max is drawn over the bar only in debug mode or while the mouse is
			// on this bar's area.
			if (debug || statRectangle.intersects(mouse)) {
				font.drawString(x + alignX + 40, y + alignY + 46, selectedMob.getHitPoints() + "/" + selectedMob.getHitPointsMax(), FontType.BODY, 0);				
			}
						
			alignY += 15;
			
			// The next five rows repeat the hit-point bar pattern, each with its own gate. Trash
			// depends on the job being able to make trashy cubes, and eggs, hunger, thirst and
			// energy depend on the matching mob flags.
			if (selectedMob.getMobJobType() != null && selectedMob.getMobJobType().getJob().canMakeTrashyCubes()) {
				iconTrash.render(g, x + alignX + 20, y + alignY + 45, debug);
				barWidth = 50;
				if (selectedMob.getTrash() < selectedMob.getTrashMax()) {
					barWidth = (int) Math.ceil((((float)selectedMob.getTrash() / (float)selectedMob.getTrashMax()) * 50f));
				}
				g.setColor(new Color(0, 0, 0, 200));
				g.fillRect(x + alignX + 38, y + alignY + 47, 52, 12);
				if (barWidth > 37.5) {
					g.setColor(new Color(0, 100, 0));
				} else if (barWidth > 25) {
					g.setColor(new Color(100, 100, 0));
				} else if (barWidth > 12.5) {
					g.setColor(new Color(100, 50, 0));
				} else {
					g.setColor(new Color(100, 0, 0));
				}
				g.fillRect(x + alignX + 39, y + alignY + 48, barWidth, 10);
				statRectangle.render(g, x + alignX + 38, y + alignY + 47, debug);
				if (debug || statRectangle.intersects(mouse)) {
					font.drawString(x + alignX + 40, y + alignY + 46, selectedMob.getTrash() + "/" + selectedMob.getTrashMax(), FontType.BODY, 0);
				}
				
				alignY += 15;
			}
			

			if (selectedMob.getMobFlags().allowProduceEggs()) {
				iconEgg.render(g, x + alignX + 20, y + alignY + 45, debug);
				barWidth = 50;
				if (selectedMob.getEgg() < selectedMob.getEggMax()) {
					barWidth = (int) Math.ceil((((float)selectedMob.getEgg() / (float)selectedMob.getEggMax()) * 50f));
				}
				g.setColor(new Color(0, 0, 0, 200));
				g.fillRect(x + alignX + 38, y + alignY + 47, 52, 12);
				if (barWidth > 37.5) {
					g.setColor(new Color(0, 100, 0));
				} else if (barWidth > 25) {
					g.setColor(new Color(100, 100, 0));
				} else if (barWidth > 12.5) {
					g.setColor(new Color(100, 50, 0));
				} else {
					g.setColor(new Color(100, 0, 0));
				}
				g.fillRect(x + alignX + 39, y + alignY + 48, barWidth, 10);
				statRectangle.render(g, x + alignX + 38, y + alignY + 47, debug);
				if (debug || statRectangle.intersects(mouse)) {
					font.drawString(x + alignX + 40, y + alignY + 46, selectedMob.getEgg() + "/" + selectedMob.getEggMax(), FontType.BODY, 0);
				}
				
				alignY += 15;
			}
			
			if (selectedMobFlags.getAllowHunger()) {
				iconHunger.render(g, x + alignX + 20, y + alignY + 45, debug);
				barWidth = 50;
				if (selectedMob.getHunger() < selectedMob.getHungerMax()) {
					barWidth = (int) Math.ceil((((float)selectedMob.getHunger() / (float)selectedMob.getHungerMax()) * 50f));
				}
				g.setColor(new Color(0, 0, 0, 200));
				g.fillRect(x + alignX + 38, y + alignY + 47, 52, 12);
				if (barWidth > 37.5) {
					g.setColor(new Color(0, 100, 0));
				} else if (barWidth > 25) {
					g.setColor(new Color(100, 100, 0));
				} else if (barWidth > 12.5) {
					g.setColor(new Color(100, 50, 0));
				} else {
					g.setColor(new Color(100, 0, 0));
				}
				g.fillRect(x + alignX + 39, y + alignY + 48, barWidth, 10);
				statRectangle.render(g, x + alignX + 38, y + alignY + 47, debug);
				if (debug || statRectangle.intersects(mouse)) {
					font.drawString(x + alignX + 40, y + alignY + 46, selectedMob.getHunger() + "/" + selectedMob.getHungerMax(), FontType.BODY, 0);				
				}
				
				alignY += 15;
			}
			
			if (selectedMobFlags.getAllowThirst()) {
				iconThirst.render(g, x + alignX + 20, y + alignY + 45, debug);
				barWidth = 50;
				if (selectedMob.getThirst() < selectedMob.getThirstMax()) {
					barWidth = (int) Math.ceil((((float)selectedMob.getThirst() / (float)selectedMob.getThirstMax()) * 50f));
				}
				g.setColor(new Color(0, 0, 0, 200));
				g.fillRect(x + alignX + 38, y + alignY + 47, 52, 12);
				if (barWidth > 37.5) {
					g.setColor(new Color(0, 100, 0));
				} else if (barWidth > 25) {
					g.setColor(new Color(100, 100, 0));
				} else if (barWidth > 12.5) {
					g.setColor(new Color(100, 50, 0));
				} else {
					g.setColor(new Color(100, 0, 0));
				}
				g.fillRect(x + alignX + 39, y + alignY + 48, barWidth, 10);
				statRectangle.render(g, x + alignX + 38, y + alignY + 47, debug);
				if (debug || statRectangle.intersects(mouse)) {
					font.drawString(x + alignX + 40, y + alignY + 46, selectedMob.getThirst() + "/" + selectedMob.getThirstMax(), FontType.BODY, 0);
				}
				
				alignY += 15;
			}
			
			if (selectedMobFlags.getAllowSleep()) {
				iconEnergy.render(g, x + alignX + 20, y + alignY + 45, debug);
				barWidth = 50;
				if (selectedMob.getEnergy() < selectedMob.getEnergyMax()) {
					barWidth = (int) Math.ceil((((float)selectedMob.getEnergy() / (float)selectedMob.getEnergyMax()) * 50f));
				}
				g.setColor(new Color(0, 0, 0, 200));
				g.fillRect(x + alignX + 38, y + alignY + 47, 52, 12);
				if (barWidth > 37.5) {
					g.setColor(new Color(0, 100, 0));
				} else if (barWidth > 25) {
					g.setColor(new Color(100, 100, 0));
				} else if (barWidth > 12.5) {
					g.setColor(new Color(100, 50, 0));
				} else {
					g.setColor(new Color(100, 0, 0));
				}
				g.fillRect(x + alignX + 39, y + alignY + 48, barWidth, 10);
				statRectangle.render(g, x + alignX + 38, y + alignY + 47, debug);
				if (debug || statRectangle.intersects(mouse)) {
					font.drawString(x + alignX + 40, y + alignY + 46, selectedMob.getEnergy() + "/" + selectedMob.getEnergyMax(), FontType.BODY, 0);				
				}
				
				alignY += 15;
			}

			
			// The bar width still follows temp / max, but the colour comes from comparing the
			// temperature with the flag thresholds, checked in the order freeze-critical, freeze,
			// overheat-critical, overheat. For example, a temperature at or below freeze but above
			// freeze-critical is teal (0, 100, 100), and anything above freeze and below overheat
			// stays green.
			if (selectedMobFlags.getAllowThermal()) {
				iconTemp.render(g, x + alignX + 20, y + alignY + 45, debug);
				barWidth = 50;
				if (selectedMob.getBodyTemp() < selectedMob.getBodyTempMax()) {
					barWidth = (int) Math.ceil((((float)selectedMob.getBodyTemp() / (float)selectedMob.getBodyTempMax()) * 50f));
				}
				g.setColor(new Color(0, 0, 0, 200));
				g.fillRect(x + alignX + 38, y + alignY + 47, 52, 12);
				if (selectedMob.getBodyTemp() <= selectedMobFlags.getThermalFreezeCritical()) {
					g.setColor(new Color(0, 0, 100));
				} else if (selectedMob.getBodyTemp() <= selectedMobFlags.getThermalFreeze()) {
					g.setColor(new Color(0, 100, 100));
				} else if (selectedMob.getBodyTemp() >= selectedMobFlags.getThermalOverheatCritical()) {
					g.setColor(new Color(100, 0, 0));
				} else if (selectedMob.getBodyTemp() >= selectedMobFlags.getThermalOverheat()) {
					g.setColor(new Color(100, 100, 0));
				} else {
					g.setColor(new Color(0, 100, 0));
				}
				g.fillRect(x + alignX + 39, y + alignY + 48, barWidth, 10);
				statRectangle.render(g, x + alignX + 38, y + alignY + 47, debug);
				if (debug || statRectangle.intersects(mouse)) {
					font.drawString(x + alignX + 40, y + alignY + 46, selectedMob.getBodyTemp() + "/" + selectedMob.getBodyTempMax(), FontType.BODY, 0);				
				}
				
				alignY += 15;
			}
			
			
			// Icons second column
			alignX += 80;
			// The second column starts 80 px right of the first, back at the top row.
			alignY = 0;
			
			// This row needs a positive maximum age as well as aging, because the bar divides by
			// that maximum.
			if (selectedMobFlags.getAllowAging() && selectedMobFlags.getAgingMaximumAge() > 0) {
				iconConstitution.render(g, x + alignX + 20, y + alignY + 45, debug);
				barWidth = 50;
				// The main bar shows the remaining life expectancy against the maximum age.
				if (selectedMob.getLifeExpectancy() < selectedMobFlags.getAgingMaximumAge()) {					
					barWidth = (int) Math.ceil((((float)selectedMob.getLifeExpectancy() / (float)selectedMobFlags.getAgingMaximumAge()) * 50f));
				}
				Color colorOut = new Color(0, 0, 0, 200);
				g.setColor(colorOut);
				g.fillRect(x + alignX + 38, y + alignY + 47, 52, 12);
				// These bands (40, 25 and 15 px of 50, that is 80%, 50% and 30%) differ from the
				// other bars. colorOut is kept in a variable because the thin strip below reuses
				// it in a brighter shade.
				if (barWidth > 40) {
					colorOut = new Color(0, 100, 0);
				} else if (barWidth > 25) {
					colorOut = new Color(100, 100, 0);
				} else if (barWidth > 15) {
					colorOut = new Color(100, 50, 0);
				} else {
					colorOut = new Color(100, 0, 0);
				}
				g.setColor(colorOut);
				g.fillRect(x + alignX + 39, y + alignY + 48, barWidth, 10);
				
				// Thin bar showing the remaining constitution decay tick.
				barWidth = 50;
				// The strip width is the ticks left until the next decay, scaled to 50 px. With a
				// rate of 100 and a tick of 30, (100 - 30) / 100 * 50 = 35 px; once the tick has
				// reached the rate, the strip stays at full width.
				if (selectedMob.getAgingConstitutionDecayRateTick() < selectedMobFlags.getAgingConstitutionDecayRate()) {					
					barWidth = (int) Math.ceil((((float)(selectedMobFlags.getAgingConstitutionDecayRate() - selectedMob.getAgingConstitutionDecayRateTick()) / (float)selectedMobFlags.getAgingConstitutionDecayRate()) * 50f));
				}
				// The 3 px strip at y+55 lies over the bottom rows of the 10 px fill, which spans
				// y+48 to y+57.
				g.setColor(colorOut.brighter(1f));
				g.fillRect(x + alignX + 39, y + alignY + 55, barWidth, 3);
				// The hover text here shows life expectancy against maximum age, not the decay
				// tick.
				statRectangle.render(g, x + alignX + 38, y + alignY + 47, debug);
				if (debug || statRectangle.intersects(mouse)) {
					font.drawString(x + alignX + 40, y + alignY + 46, selectedMob.getLifeExpectancy() + "/" + selectedMobFlags.getAgingMaximumAge(), FontType.BODY, 0);				
				}
				
				alignY += 15;
			}
			
			
			// The social bar uses the same 75/50/25% colour bands as the left column.
			if (selectedMobFlags.getAllowSocial()) {
				iconSocial.render(g, x + alignX + 20, y + alignY + 45, debug);
				barWidth = 50;
				if (selectedMob.getSocial() < selectedMob.getSocialMax()) {
					barWidth = (int) Math.ceil((((float)selectedMob.getSocial() / (float)selectedMob.getSocialMax()) * 50f));
				}
				g.setColor(new Color(0, 0, 0, 200));
				g.fillRect(x + alignX + 38, y + alignY + 47, 52, 12);
				if (barWidth > 37.5) {
					g.setColor(new Color(0, 100, 0));
				} else if (barWidth > 25) {
					g.setColor(new Color(100, 100, 0));
				} else if (barWidth > 12.5) {
					g.setColor(new Color(100, 50, 0));
				} else {
					g.setColor(new Color(100, 0, 0));
				}
				g.fillRect(x + alignX + 39, y + alignY + 48, barWidth, 10);
				statRectangle.render(g, x + alignX + 38, y + alignY + 47, debug);
				if (debug || statRectangle.intersects(mouse)) {
					font.drawString(x + alignX + 40, y + alignY + 46, selectedMob.getSocial() + "/" + selectedMob.getSocialMax(), FontType.BODY, 0);				
				}
				
				alignY += 15;
			}
			
			// The mate, owner and pregnancy rows are text beside an icon with no bar. They still
			// advance alignY by 15 px, so they stack under the bars in this column.
			if (selectedMob.getMate() != null) {
				iconMate.render(g, x + alignX + 20, y + alignY + 45, debug);
				font.drawString(x + alignX + 40, y + alignY + 42, selectedMob.getMate().getFirstName(), FontType.BODY, 2);
				
				alignY += 15;
			}
			
			if (selectedMob.getOwner() != null) {
				iconOwner.render(g, x + alignX + 20, y + alignY + 45, debug);
				font.drawString(x + alignX + 40, y + alignY + 42, selectedMob.getOwner().getFullName(), FontType.BODY, 2);
				alignY += 15;
			}
			
			if (selectedMob.isPregnant()) {
				iconPregnant.render(g, x + alignX + 20, y + alignY + 45, debug);
				font.drawString(x + alignX + 40, y + alignY + 42, Text.getText("playSelectedMobPanel.pregnant"), FontType.BODY, 2);				
				alignY += 15;
			}

			
			
			// Armour / body abilities
			alignY = 0;
			// This text column at x+215 restarts at the top. Its header takes 14 px and each value
			// line takes 11 px.
			if (selectedMobFlags.getDamageResistances().size() > 0) {
				
				
				font.drawString(x + 215, y + alignY + 31, Text.getText("playSelectedMobPanel.damageResistance"), FontType.BODY, 1);
				alignY += 14;
				
				// Damage types that share a percentage are grouped into one line. For example,
				// types A and B at 20 and type C at 50 map 20 to "A, B" and 50 to "C". Within a
				// line, names follow the EnumMap's enum declaration order.
				HashMap<Integer, String> output = new HashMap<Integer, String>();
				EnumMap<DamageType, Integer> types = selectedMobFlags.getDamageResistances();
				for (DamageType d : selectedMobFlags.getDamageResistances().keySet()) {
					if (output.containsKey(types.get(d))) {
						output.put(types.get(d), output.get(types.get(d)) + ", " + d.getText());
					} else {
						output.put(types.get(d), "" + d.getText());
					}
				}
				
				// HashMap gives no ordering guarantee, so the order of the percentage lines is not
				// fixed by this code.
				for (Integer i : output.keySet()) {
					font.drawString(x + 215, y + alignY + 31, "$BLU0" + i + "% $GRE1" + output.get(i), FontType.BODY, 0);
					
					alignY += 11;
				}
			}
			
			// The 4 px gap is added even when no resistance block was drawn.
			alignY += 4;
			// Vulnerabilities are grouped the same way and shown with a red percentage instead of
			// a blue one.
			if (selectedMobFlags.getDamageVulnerabilities().size() > 0) {
				font.drawString(x + 215, y + alignY + 31, Text.getText("playSelectedMobPanel.damageVulnerabilities"), FontType.BODY, 1);
				alignY += 14;
				
				HashMap<Integer, String> output = new HashMap<Integer, String>();
				EnumMap<DamageType, Integer> types = selectedMobFlags.getDamageVulnerabilities();
				for (DamageType d : selectedMobFlags.getDamageVulnerabilities().keySet()) {
					if (output.containsKey(types.get(d))) {
						output.put(types.get(d), output.get(types.get(d)) + ", " + d.getText());
					} else {
						output.put(types.get(d), "" + d.getText());
					}
				}
				
				for (Integer i : output.keySet()) {
					font.drawString(x + 215, y + alignY + 31, "$RED0" + i + "% $GRE1" + output.get(i), FontType.BODY, 0);
					
					alignY += 11;
				}
			}

			
			// XP
			int xpLeft = (int) Math.ceil((((float)selectedMob.getExperience() / ((float)selectedMobFlags.getExperienceMultiplier() * (float)selectedMob.getLevel())) * 100f));
			
			// xpLeft is experience divided by (experience multiplier × level), taken as a
			// percentage and used directly as the pixel width. For example, 150 experience, a
			// multiplier of 100 and level 3 give 150 / 300 * 100 = 50 px.
			g.setColor(new Color(0, 255, 0, 100));
			g.fillRect(x + 340, y + 16, xpLeft, 8);
			
			experienceBar.render(g, mouse, x + 337, y + 13, false, debug);

			
			

			// LEVEL and AGE.
			alignX = 0;
						
			// Level and age sit as a top-right pair, 50 px apart.
			iconLevel.render(g, x + alignX + 452, y + 12, debug);
			font.drawString(x + alignX + 470, y + 9, selectedMob.getLevel() +"", FontType.BODY, 2);
			alignX += 50;
			
			iconAge.render(g, x + alignX + 452, y + 12, debug);
			font.drawString(x + alignX + 470, y + 9, selectedMob.getAge() +"", FontType.BODY, 2);
			
			// Strength, dexterity and life expectancy share the line at y+30, starting 20 px in
			// and spaced 60 px, then 70 px. Each number carries an inline colour prefix that
			// font.drawString reads.
			alignX = 20;
			
			iconStrength.render(g, x + alignX + 352, y + 32, debug);
			font.drawString(x + alignX + 370, y + 30, "$RED1" + selectedMob.getStrength(), FontType.BODY, 2);			
			alignX += 60;
			
			iconDexterity.render(g, x + alignX + 352, y + 32, debug);
			font.drawString(x + alignX + 370, y + 30, "$GRE1" + selectedMob.getDexterity(), FontType.BODY, 2);
			
			alignX += 70;
			iconLifeExpectancy.render(g, x + alignX + 352, y + 32, debug);
			// Life expectancy is coloured by its share of the maximum age: red at 30% or less,
			// orange at 50% or less, yellow at 80% or less, green otherwise. For example, 45 of
			// 100 is above 30 but within 50, so it is orange.
			if (selectedMobFlags.getAgingMaximumAge() > 0) {
				String colorOut = "$GRE1";
				if (selectedMob.getLifeExpectancy() <= selectedMobFlags.getAgingMaximumAge() * .3f) {
					colorOut = "$RED1";
				} else if (selectedMob.getLifeExpectancy() <= selectedMobFlags.getAgingMaximumAge() * .5f) {
					colorOut = "$ORA1";
				} else if (selectedMob.getLifeExpectancy() <= selectedMobFlags.getAgingMaximumAge() * .8f) {
					colorOut = "$YEL1";
				}
				font.drawString(x + alignX + 370, y + 30, colorOut + selectedMob.getLifeExpectancy(), FontType.BODY, 2);
			} else {
				iconLifeExpectancyInfinity.render(g, x + alignX + 372, y + 32, debug);
			}
			
			// INVENTORY
			String inventoryMouseOver = null;
			alignX = 0;
			alignY = 0;
			// The ten equipment cells form two rows of five, 27 px apart in both directions,
			// starting at x+398, y+59. alignX is advanced outside each if, so a disabled slot
			// leaves its cell empty and the other cells keep fixed positions. Each enabled cell
			// draws its frame and slot icon, then the highlight and the item sprite when the slot
			// is occupied.
			if (selectedMobFlags.getCanInventoryEquipHead()) {
				inventoryIcon1.draw(x + alignX + 398, y + alignY + 59);
				iconHeadSlot.render(g, x + alignX + 402, y + alignY + 62, debug);
				ResourceBase highlightSlot = selectedMob.getInventoryHeadSlot();
				if (highlightSlot != null) {
					inventoryIconHighlight1.draw(x + alignX + 398, y + alignY + 59);
					highlightSlot.renderSprite((int)(x + alignX + 402), (int)(y + alignY + 62), true);
				}
				// Tool tip mouse over
				if (iconHeadSlot.intersects(mouse)) {
					// The hover text names the equipped item in cyan, or gives the empty slot's
					// localized label. A later hovered cell overwrites an earlier one, and only
					// one tooltip is drawn after all cells.
					if (highlightSlot != null) {
						inventoryMouseOver = "$CYA1" + highlightSlot.getType().getTemplate().getName();
					} else {
						inventoryMouseOver = Text.getText("playSelectedMobPanel.inventorySlot.head");						
					}
				}
			}
			alignX += 27;
			
			if (selectedMobFlags.getCanInventoryEquipChest()) {
				inventoryIcon2.draw(x + alignX + 398, y + alignY + 59);
				iconChestSlot.render(g, x + alignX + 402, y + alignY + 62, debug);
				ResourceBase highlightSlot = selectedMob.getInventoryChestSlot();
				if (highlightSlot != null) {
					inventoryIconHighlight2.draw(x + alignX + 398, y + alignY + 59);
					highlightSlot.renderSprite((int)(x + alignX + 402), (int)(y + alignY + 62), true);
				}
				// Tool tip mouse over RIGHT
				if (iconChestSlot.intersects(mouse)) {
					if (highlightSlot != null) {
						inventoryMouseOver = "$CYA1" + highlightSlot.getType().getTemplate().getName();
					} else {
						inventoryMouseOver = Text.getText("playSelectedMobPanel.inventorySlot.chest");						
					}
				}
			}
			alignX += 27;
			
			if (selectedMobFlags.getCanInventoryEquipTool()) {
				inventoryIcon3.draw(x + alignX + 398, y + alignY + 59);
				iconToolSlot.render(g, x + alignX + 402, y + alignY + 62, debug);
				ResourceBase highlightSlot = selectedMob.getInventoryToolSlot();
				if (highlightSlot != null) {
					inventoryIconHighlight3.draw(x + alignX + 398, y + alignY + 59);
					highlightSlot.renderSprite((int)(x + alignX + 402), (int)(y + alignY + 62), true);
				}
				// Tool tip mouse over RIGHT
				if (iconToolSlot.intersects(mouse)) {
					if (highlightSlot != null) {
						inventoryMouseOver = "$CYA1" + highlightSlot.getType().getTemplate().getName();
					} else {
						inventoryMouseOver = Text.getText("playSelectedMobPanel.inventorySlot.tool");						
					}
				}
			}
			alignX += 27;
			
			if (selectedMobFlags.getCanInventoryEquipMeleeWeapon()) {
				inventoryIcon4.draw(x + alignX + 398, y + alignY + 59);
				iconMeleeWeaponSlot.render(g, x + alignX + 402, y + alignY + 62, debug);
				ResourceBase highlightSlot = selectedMob.getInventoryMeleeWeaponSlot();
				if (highlightSlot != null) {
					inventoryIconHighlight4.draw(x + alignX + 398, y + alignY + 59);
					highlightSlot.renderSprite((int)(x + alignX + 402), (int)(y + alignY + 62), true);
				}
				// Tool tip mouse over RIGHT
				if (iconMeleeWeaponSlot.intersects(mouse)) {
					if (highlightSlot != null) {
						inventoryMouseOver = "$CYA1" + highlightSlot.getType().getTemplate().getName();
					} else {
						inventoryMouseOver = Text.getText("playSelectedMobPanel.inventorySlot.weapon");						
					}
				}
			}
			alignX += 27;
			
			if (selectedMobFlags.getCanInventoryEquipShield()) {
				inventoryIcon5.draw(x + alignX + 398, y + alignY + 59);
				iconShieldSlot.render(g, x + alignX + 402, y + alignY + 62, debug);
				ResourceBase highlightSlot = selectedMob.getInventoryShieldSlot();
				if (highlightSlot != null) {
					inventoryIconHighlight5.draw(x + alignX + 398, y + alignY + 59);
					highlightSlot.renderSprite((int)(x + alignX + 402), (int)(y + alignY + 62), true);
				}
				// Tool tip mouse over RIGHT
				if (iconShieldSlot.intersects(mouse)) {
					if (highlightSlot != null) {
						inventoryMouseOver = "$CYA1" + highlightSlot.getType().getTemplate().getName();
					} else {
						inventoryMouseOver = Text.getText("playSelectedMobPanel.inventorySlot.shield");						
					}
				}
			}
			// The second row returns to the left edge, 27 px lower.
			alignX = 0;
			alignY += 27;
			
			if (selectedMobFlags.getCanInventoryEquipRecovery()) {
				inventoryIcon6.draw(x + alignX + 398, y + alignY + 59);
				iconRecoverySlot.render(g, x + alignX + 402, y + alignY + 62, debug);
				ResourceBase highlightSlot = selectedMob.getInventoryRecoverySlot();
				if (highlightSlot != null) {
					inventoryIconHighlight6.draw(x + alignX + 398, y + alignY + 59);
					highlightSlot.renderSprite((int)(x + alignX + 402), (int)(y + alignY + 62), true);
				}
				// Tool tip mouse over RIGHT
				if (iconRecoverySlot.intersects(mouse)) {
					if (highlightSlot != null) {
						inventoryMouseOver = "$CYA1" + highlightSlot.getType().getTemplate().getName();
					} else {
						inventoryMouseOver = Text.getText("playSelectedMobPanel.inventorySlot.recovery");						
					}
				}
			}
			alignX += 27;
			
			if (selectedMobFlags.getCanInventoryEquipWater()) {
				inventoryIcon7.draw(x + alignX + 398, y + alignY + 59);
				iconWaterSlot.render(g, x + alignX + 402, y + alignY + 62, debug);
				ResourceBase highlightSlot = selectedMob.getInventoryWaterSlot();
				if (highlightSlot != null) {
					inventoryIconHighlight7.draw(x + alignX + 398, y + alignY + 59);
					highlightSlot.renderSprite((int)(x + alignX + 402), (int)(y + alignY + 62), true);
				}
				// Tool tip mouse over RIGHT
				if (iconWaterSlot.intersects(mouse)) {
					if (highlightSlot != null) {
						inventoryMouseOver = "$CYA1" + highlightSlot.getType().getTemplate().getName();
					} else {
						inventoryMouseOver = Text.getText("playSelectedMobPanel.inventorySlot.water");						
					}
				}
			}
			alignX += 27;
			
			if (selectedMobFlags.getCanInventoryEquipFood()) {
				inventoryIcon8.draw(x + alignX + 398, y + alignY + 59);
				iconFoodSlot.render(g, x + alignX + 402, y + alignY + 62, debug);
				ResourceBase highlightSlot = selectedMob.getInventoryFoodSlot();
				if (highlightSlot != null) {
					inventoryIconHighlight8.draw(x + alignX + 398, y + alignY + 59);
					highlightSlot.renderSprite((int)(x + alignX + 402), (int)(y + alignY + 62), true);
				}
				// Tool tip mouse over RIGHT
				if (iconFoodSlot.intersects(mouse)) {
					if (highlightSlot != null) {
						inventoryMouseOver = "$CYA1" + highlightSlot.getType().getTemplate().getName();
					} else {
						inventoryMouseOver = Text.getText("playSelectedMobPanel.inventorySlot.food");						
					}
				}
			}
			alignX += 27;
			
			if (selectedMobFlags.getCanInventoryEquipRangedWeapon()) {
				inventoryIcon9.draw(x + alignX + 398, y + alignY + 59);
				iconRangedWeaponSlot.render(g, x + alignX + 402, y + alignY + 62, debug);
				ResourceBase highlightSlot = selectedMob.getInventoryRangedWeaponSlot();
				if (highlightSlot != null) {
					inventoryIconHighlight9.draw(x + alignX + 398, y + alignY + 59);
					highlightSlot.renderSprite((int)(x + alignX + 402), (int)(y + alignY + 62), true);
				}
				// Tool tip mouse over RIGHT
				if (iconRangedWeaponSlot.intersects(mouse)) {
					if (highlightSlot != null) {
						inventoryMouseOver = "$CYA1" + highlightSlot.getType().getTemplate().getName();
					} else {
						inventoryMouseOver = Text.getText("playSelectedMobPanel.inventorySlot.rangedWeapon");						
					}
				}
			}
			alignX += 27;
			
			if (selectedMobFlags.getCanInventoryEquipRangedWeaponAmmo()) {
				inventoryIcon10.draw(x + alignX + 398, y + alignY + 59);
				iconRangedWeaponAmmoSlot.render(g, x + alignX + 402, y + alignY + 62, debug);
				ResourceBase highlightSlot = selectedMob.getInventoryRangedWeaponAmmoSlot();
				if (highlightSlot != null) {
					inventoryIconHighlight10.draw(x + alignX + 398, y + alignY + 59);
					highlightSlot.renderSprite((int)(x + alignX + 402), (int)(y + alignY + 62), true);
				}
				// Tool tip mouse over RIGHT
				if (iconRangedWeaponAmmoSlot.intersects(mouse)) {
					if (highlightSlot != null) {
						inventoryMouseOver = "$CYA1" + highlightSlot.getType().getTemplate().getName();
					} else {
						inventoryMouseOver = Text.getText("playSelectedMobPanel.inventorySlot.rangedWeaponAmmo");						
					}
				}
			}
			
			// For the melee line, the damage type comes from the melee weapon first, then the
			// tool, then the mob's default combat damage type.
			if (selectedMobFlags.getAllowCombat()) {
				ResourceBase rangedWeapon = selectedMob.getInventoryRangedWeaponSlot();
				ResourceBase ammo = selectedMob.getInventoryRangedWeaponAmmoSlot();
				ResourceBase weapon = selectedMob.getInventoryMeleeWeaponSlot();
				ResourceBase tool = selectedMob.getInventoryToolSlot();


				// A mob that can make ranged attacks gets two lines, at y+110 and y+120; any other
				// mob gets a single melee line at y+114.
				if (selectedMob.canRangedAttack()) {					
					if (weapon != null) {
						Text.setVariableText("damageType", weapon.getType().getTemplate().getDamageType().getText());
						font.drawString(x + 462, y + 110, Text.getText("playSelectedMobPanel.meleeDamage"), FontType.BODY, 0, true);
					} else if (tool != null) {
						Text.setVariableText("damageType", tool.getType().getTemplate().getDamageType().getText());
						font.drawString(x + 462, y + 110, Text.getText("playSelectedMobPanel.meleeDamage"), FontType.BODY, 0, true);
					} else {
						Text.setVariableText("damageType", selectedMobFlags.getCombatDamageType().getText());
						font.drawString(x + 462, y + 110, Text.getText("playSelectedMobPanel.meleeDamage"), FontType.BODY, 0, true);						
					}
					
					// A ranged weapon that needs no ammo reports its own damage type. One whose
					// required ammo type equals the loaded ammo reports the missile's type. Every
					// other case, including having no ranged weapon, falls back to the default
					// combat damage type.
					if (rangedWeapon != null && rangedWeapon.getType().getTemplate().getRangedWeaponRequiredAmmo() == null) {
						Text.setVariableText("damageType", rangedWeapon.getType().getTemplate().getDamageType().getText());
						font.drawString(x + 462, y + 120, Text.getText("playSelectedMobPanel.rangedDamage"), FontType.BODY, 0, true);					
					} else if (rangedWeapon != null && ammo != null && rangedWeapon.getType().getTemplate().getRangedWeaponRequiredAmmo() == ammo.getType()) {
						// The missile instance is fetched from the missile factory by the weapon's
						// missile type, and the first key of its maximum damage types is shown.
						DamageType type = (DamageType) missile.getMissileFactory().getMissileInstance(rangedWeapon.getType().getTemplate().getRangedWeaponMissileType()).getDamageTypesMax().keySet().toArray()[0];
						Text.setVariableText("damageType", type.getText());
						font.drawString(x + 462, y + 120, Text.getText("playSelectedMobPanel.rangedDamage"), FontType.BODY, 0, true);					
					} else {
						Text.setVariableText("damageType", selectedMobFlags.getCombatDamageType().getText());
						font.drawString(x + 462, y + 120, Text.getText("playSelectedMobPanel.rangedDamage"), FontType.BODY, 0, true);					
					}

				} else {
					
					if (weapon != null) {
						Text.setVariableText("damageType", weapon.getType().getTemplate().getDamageType().getText());
						font.drawString(x + 462, y + 114, Text.getText("playSelectedMobPanel.meleeDamage"), FontType.BODY, 1, true);
					} else if (tool != null) {
						Text.setVariableText("damageType", tool.getType().getTemplate().getDamageType().getText());
						font.drawString(x + 462, y + 114, Text.getText("playSelectedMobPanel.meleeDamage"), FontType.BODY, 1, true);
					} else {
						Text.setVariableText("damageType", selectedMobFlags.getCombatDamageType().getText());
						font.drawString(x + 462, y + 114, Text.getText("playSelectedMobPanel.meleeDamage"), FontType.BODY, 1, true);						
					}
				}
			}
			
			// Draw mouse over tool tip
			if (inventoryMouseOver != null) {
				// The tooltip is drawn once, after all the cells, using the text of the last
				// hovered slot, and is positioned to the right of the mouse.
				inventoryToolTip.renderToolTip(g, mouse, ToolTipPosition.RIGHT, inventoryMouseOver, debug);
			}
			
			
			// Status fragments are appended in a fixed order (blighted, poisoned, dysentery, on
			// fire, frozen) and placed before the current task. For example, poisoned and frozen
			// give both fragments, then the conjunction text, then the task in blue. With no
			// status, the task is shown alone.
			String statusAndTask = "";
			if (selectedMob.isBlighted()) {
				statusAndTask += Text.getText("playSelectedMobPanel.statusEffect.blighted");
			}
			if (selectedMob.isPoisoned()) {
				statusAndTask += Text.getText("playSelectedMobPanel.statusEffect.poison");
			}
			if (selectedMob.isDysentery()) {
				statusAndTask += Text.getText("playSelectedMobPanel.statusEffect.dysentery");
			}
			if (selectedMob.isOnFire()) {
				statusAndTask += Text.getText("playSelectedMobPanel.statusEffect.onFire");
			}
			if (selectedMob.isFrozen()) {
				statusAndTask += Text.getText("playSelectedMobPanel.statusEffect.frozen");
			}
			if (!statusAndTask.equals("")) {
				// Drop the trailing separator before appending the conjunction.
				statusAndTask = statusAndTask.substring(0, statusAndTask.length() - 2);
				statusAndTask += Text.getText("playSelectedMobPanel.statusEffect.conjuntion");
			}
			
			font.drawString(x + 38, y + 134, statusAndTask + "$BLU0" + selectedMob.getCurrentTask(), FontType.BODY, 0);
			
		} else {
			// This branch runs when the mob has left the mob array or become unselectable, so
			// nothing of the panel is drawn this frame.
			controller.deselectAllSelected();
		}
	}

	/**
	 * The edge getters use the x and y from the last render plus the panel image size. For
	 * example, x 434 and width 500 give left 434, right 934 and centre 684; integer division
	 * rounds an odd half-width down.
	 */
	@Override
	public int getCenterX() {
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
		return x + panel.getWidth();
	}

	@Override
	public int getBottomY() {
		return y + panel.getHeight();
	}
	
}
