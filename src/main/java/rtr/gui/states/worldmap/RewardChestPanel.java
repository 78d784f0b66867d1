package rtr.gui.states.worldmap;

import java.text.DecimalFormat;
import java.util.EnumMap;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.GodModule;
import rtr.ImageLoader;
import rtr.ModuleBase;
import rtr.chest.Chest;
import rtr.chest.ChestModule;
import rtr.font.Text;
import rtr.gui.buttons.GUIClickableArea;
import rtr.gui.buttons.GUIIcon;
import rtr.gui.states.WorldMapGUIController;
import rtr.gui.states.WorldMapGUIData;
import rtr.gui.states.WorldMapGUIPanelBase;
import rtr.particles.ParticleModule;
import rtr.states.StateBase;
import rtr.system.ScaleControl;
import rtr.utilities.Utilities;

/**
 * Top-center panel with the reward chest slots, progress toward the next chest, and the god
 * experience gained.
 */
public class RewardChestPanel extends WorldMapGUIPanelBase {

	/** Reference to the Chest module */
	private ChestModule chest = (ChestModule)StateBase.getModule(ModuleBase.ModuleType.CHEST);
	
	/** Reference to the GOD module */
	private GodModule god = (GodModule)StateBase.getModule(ModuleBase.ModuleType.GOD);
	
	/** The panel image */
	private Image panel = ImageLoader.getImage("res/GUI/gameState/rewardChestPanel.png");
	
	/** An image for a blank chest */
	private Image chestSlot = ImageLoader.getImage("res/GUI/gameState/rewardChestBlank.png");
	
	/** The panels mask */
	private Rectangle mask = new Rectangle(0, 0, panel.getWidth(), panel.getHeight());
	
	/** The buttons for the reward chest panel */
	private GUIIcon iconGodXP;
	private GUIClickableArea chestBarArea;
	private GUIClickableArea chestBarFullArea;
		
	/**
	 * Creates the new RewardChestPanel panel object
	 * @param controller A reference to the WorldMapGUIController
	 * @param guiData A reference to the WorldMapGUIData
	 * @param g The Graphics object from the GameState
	 * @param gc The GameContainer object from the GameState
	 * @param mouse The singular Rectangle that represents mouse cursor position
	 */
	public RewardChestPanel(WorldMapGUIController controller, WorldMapGUIData guiData, 
			Graphics g, GameContainer gc, Rectangle mouse) throws SlickException {
		super(controller, guiData, g, gc, mouse);
		// Registered once; render moves it onto the panel each frame.
		masks.add(mask);
		
		iconGodXP = new GUIIcon("iconGodXP");
		iconGodXP.setToolTip(Text.getText("worldMapRewardChestPanel.godExperienceHeader"),
				Text.getText("worldMapRewardChestPanel.godExperience"));
		guiButtons.add(iconGodXP);
		
		// Both areas match the 316x11 progress bar. Only one is rendered per frame, which picks
		// the tooltip for full or filling slots.
		chestBarArea = new GUIClickableArea("chestBarArea", 316, 11);
		chestBarArea.setToolTip(Text.getText("worldMapRewardChestPanel.chestGrantProgressHeader"),
				Text.getText("worldMapRewardChestPanel.chestGrantProgress"));
		guiButtons.add(chestBarArea);
		
		chestBarFullArea = new GUIClickableArea("chestBarFullArea", 316, 11);
		chestBarFullArea.setToolTip(Text.getText("worldMapRewardChestPanel.chestGrantProgressHeader"),
				Text.getText("worldMapRewardChestPanel.chestGrantProgressFull"));
		guiButtons.add(chestBarFullArea);		
	}
	
	/**
	 * Renders the reward chest panel
	 * @param debug If the user has debug mode enabled
	 */
	public void render(boolean debug) throws SlickException {
		/*
		 * Update the panel position (middle of the screen)
		 * Set the render masks to the panel position
		 */
		x = (ScaleControl.getInterfaceWidth() / 2) - 367;
		y = 18;
		mask.setX(x);
		mask.setY(y);
		
		/*
		 * Render the new chest progress bar
		 * This will show a full white bar if the chest slots are full
		 */
		if (chest.isChestsFull()){
			g.setColor(new Color(255, 255, 255));
			g.fillRect(x + 27, y + panel.getHeight() - 17, 316,  11);
		}else{
			// A chest takes five full days of counter. Halfway through, for example, the bar fills
			// 158 of 316 pixels, rounded up.
			int chestBarLength = (int)Math.ceil(((float)chest.getNextChestCounter() /
					(time.getFullDayLength() * 5)) * 316);
			
			g.setColor(new Color(5, 5, 5));
			g.fillRect(x + 27, y + panel.getHeight() - 17, 316,  11);
			
			g.setColor(new Color(0, 255, 200));
			g.fillRect(x + 27, y + panel.getHeight() - 17, chestBarLength,  11);
			
			/*
			 * Render the particle effects at the end of the bar while
			 * there is chest experience
			 */
			if (chest.getChestXP() > 0){
				// Particles spawn at the leading edge of the bar, jittered slightly sideways and
				// across its 11-pixel height.
				for (int i = 0; i < 10; i++){
					particle.newParticle(x + 27 + chestBarLength + Utilities.randomInt(2),
							y + panel.getHeight() - 17 + Utilities.randomInt(11),
							ParticleModule.ParticleType.FIRE_SPECK, ParticleModule.ParticleSet.FIRE_BLUE, true);
				}
				for (int i = 0; i < 5; i++){
					particle.newParticle(x + 27 + chestBarLength + Utilities.randomInt(2),
							y + panel.getHeight() - 17 + Utilities.randomInt(11),
							ParticleModule.ParticleType.MAGIC_SMOKE_SPECK, ParticleModule.ParticleSet.FIRE_BLUE, true);
				}
			}
		}
		
		/*
		 * Render the panel
		 */
		panel.draw(x, y);
		
		/*
		 * Render the custom tool tip on the experience bar
		 */
		if (chest.isChestsFull()){
			chestBarFullArea.render(g, mouse, x + 24,
					y + panel.getHeight() - 20, false, debug);
		}else{
			chestBarArea.render(g, mouse, x + 24,
					y + panel.getHeight() - 20, false, debug);
		}
		
		
		/*
		 * Render the chest slots at the top of the panel (backgrounds)
		 * Render the chest slots at the top of the panel (glows and attached particles)
		 * Render the chests at the top of the panel
		 */
		int alignX = 0;
		// Four passes over the same slots, 52 pixels apart. Null, opening or opened slots get the
		// blank image; the rest get effects, then the chest, then its open cost. Each layer is
		// finished for every chest before the next, so it covers the one below across all slots.
		Chest[] chestList = chest.getChestArray();
		for (int i = 0; i < chestList.length; i++){
			if (chestList[i] == null || chestList[i].isOpening() ||
					chestList[i].isOpen()){
				chestSlot.draw(x + 16 + alignX, y + 11);
			}
			alignX += 52;
		}

		alignX = 0;
		for (int i = 0; i < chestList.length; i++){
			if (chestList[i] != null  && !chestList[i].isOpening() &&
					!chestList[i].isOpen()){
				chestList[i].renderEffects(g, mouse, x + 16 + alignX, y + 11);
			}
			alignX += 52;
		}
		
		alignX = 0;
		for (int i = 0; i < chestList.length; i++){
			if (chestList[i] != null && !chestList[i].isOpening() &&
					!chestList[i].isOpen()){
				chestList[i].render(g, mouse, x + 16 + alignX, y + 11, debug);
			}
			alignX += 52;
		}
		
		alignX = 0;
		for (int i = 0; i < chestList.length; i++){
			if (chestList[i] != null && !chestList[i].isOpening() &&
					!chestList[i].isOpen()){
				chestList[i].renderOpenCost(mouse, x + 16 + alignX, y + 11);
			}
			alignX += 52;
		}
		
		/*
		 * Render the god experience that has been gained
		 */
		iconGodXP.render(g, x + panel.getWidth() - 93,
				y + panel.getHeight() - 19, debug);
		// The cast drops the fraction of the world-map god XP count.
		font.drawString(x + panel.getWidth() - 78, y + panel.getHeight() - 19,
				"$BLU0" + (int)god.getGodXPWorldMapCount(), Text.FontType.BODY, 1);
		
		/*
		 * Render the various types of divine experience
		 */
		if (chest.getChestXP() < 10){
			int alignY = 0;
			int count = 0;
	
			// This breakdown shows only while chest XP is under 10. It lists at most 9 types with
			// a positive amount, 16 pixels apart, below the panel.
			EnumMap<GodModule.GodXPType, Double> godXPByType = god.getGodXPByType();
			for (GodModule.GodXPType type : godXPByType.keySet()){
				if (godXPByType.get(type) > 0){
					double amount = godXPByType.get(type);
					
					// Particles spawn once per listed type, so more types give denser smoke at the
					// right end of the bar (27 + 316 + 16).
					if (Utilities.randomInt(4) == 0){
						particle.newParticle(x + 359 + Utilities.randomInt(-4, 4),
								y + panel.getHeight() - 9 + Utilities.randomInt(-4, 4),
								ParticleModule.ParticleType.MAGIC_SMOKE_SPECK,
								ParticleModule.ParticleSet.FIRE_GREEN, true);
					}	
	
					if (Utilities.randomInt(2) == 0){
						particle.newParticle(x + 359 + Utilities.randomInt(-1, 1),
							y + panel.getHeight() - 9 + Utilities.randomInt(-1, 1),
							ParticleModule.ParticleType.MAGIC_SMOKE_SPECK, ParticleModule.ParticleSet.FIRE_BLUE, true);
					}
	
					// At most two decimals, with trailing zeros dropped: 1.5 shows as "+1.5" and
					// 2.0 as "+2".
					String amountOut = new DecimalFormat("#.##").format(amount);
	
					font.drawString(x + panel.getWidth() - 90,
							y + panel.getHeight() + alignY, "+" + amountOut, Text.FontType.BODY, 1);
					font.drawString(x + panel.getWidth() - 40,
							y + panel.getHeight() + alignY, type.getName(), Text.FontType.BODY, 1);
					alignY += 16;
	
					count++;
	
					if (count > 8){
						break;
					}
				}
			}
		}
		
	}
	
	/**
	 * Updates the panel
	 */
	public void update(){
		
	}
	
	/*********** Functions needed by the GUI controller **************/
	
	/**
	 * @return the center X position
	 */
	public int getCenterX(){
		return x + (panel.getWidth() / 2);
	}
	
	/**
	 * @return the center Y position
	 */
	public int getCenterY(){
		return y + (panel.getHeight() / 2);
	}
		
	public int getLeftX(){
		return x;
	}
	
	public int getTopY(){
		return y;
	}
	
	public int getRightX(){
		return x + panel.getWidth();
	}
	
	public int getBottomY(){
		return y + panel.getHeight();
	}
	
}
