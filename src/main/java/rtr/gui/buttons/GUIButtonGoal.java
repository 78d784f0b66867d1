/*
 * Draws one goal as a clickable panel and adds reward and reset panels and a glow effect for
 * completed goals. The constructor picks a frame image for the goal's kind and sizes the hit box
 * to it. render draws, in order, the one-time appear particles, the progress bar, the frame with
 * its highlight, the title, the description and the fading appear flash. renderEffects,
 * renderRewardList and renderResetMessage are separate calls, and the last two show just the
 * bottom slice of a shared panel image. The pulse, rotation and fade counters are advanced by each
 * render call, so animation speed follows how often they are called.
 */
package rtr.gui.buttons;

import org.lwjgl.opengl.GL11;
import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.font.Text;
import rtr.font.Text.FontType;
import rtr.goal.Goal;
import rtr.goal.Goal.GoalType;
import rtr.particles.ParticleModule.ParticleGroup;
import rtr.particles.ParticleModule.ParticleSet;
import rtr.utilities.Utilities;

// This class is used to create and render the goal panels
public class GUIButtonGoal extends GUIButton {
	// Frame of button
	private Image buttonFrame;
	// Background panel
	private Image perkBarListPanel;
	
	// Icon used in normal goals
	private Image iconGodXP;
	
	/**
	 * Goal read by every render method for its progress, name, description and rewards; only the
	 * constructor assigns it.
	 */
	private Goal thisGoal;
	
	/**
	 * One-shot request for the portal burst; render clears it after spawning and sets appearing,
	 * which then drives the fade flash.
	 */
	private boolean playAppearEffects;
	private boolean appearing;
	private boolean alphaFlip;
	/**
	 * Highlight alpha of a completed goal, moved by 10 per render and turned round by alphaFlip
	 * when it passes 200 or drops below 0.
	 */
	private int alphaLevel;
	/**
	 * Alpha of the white flash after the burst, starting at 255 and falling by 2 per render.
	 */
	private int appearAlphaLevel = 255;
	private float rotation = 0;
	private float beamLengthMod;
	private int backgroundAlphaBlack = 0;
	
	private String goalDescription;

	/**
	 * Win goals get the special frame, DAYS_PAST_GOAL_UNLOCK goals a locked frame, and all others
	 * a normal one, so the frame also marks the goal's kind.
	 */
	public GUIButtonGoal(String bName, Goal g) throws SlickException {
		buttonName = bName;
		thisGoal = g;
		
		iconGodXP = ImageLoader.getImage("res/GUI/icon/iconGodXP.png");
		
		if (g.isWinGoal()) {
			buttonFrame = ImageLoader.getImage("res/GUI/gameState/goalPanelSpecial.png");
		} else {
			if (g.getGoalType() == GoalType.DAYS_PAST_GOAL_UNLOCK) {
				// The numeric suffix is chosen at random when the button is built, so panels for
				// different goals can use different frame variants.
				buttonFrame = ImageLoader.getImage("res/GUI/gameState/goalPanelLocked" + (Utilities.randomInt(6) + 1) + ".png");
			} else {
				buttonFrame = ImageLoader.getImage("res/GUI/gameState/goalPanel" + (Utilities.randomInt(6) + 1) + ".png");
			}
		}
		
		goalDescription = g.getDescription();
		perkBarListPanel = ImageLoader.getImage("res/GUI/gameState/perkBarListPanel.png");
		
		// The hit box is 6 px narrower and shorter than the frame, so the frame's outer edge does
		// not react to the mouse.
		intersectBox = new Rectangle(0, 0, buttonFrame.getWidth() - 6, buttonFrame.getHeight() - 6);
	}
	
	/**
	 * With playAppearEffects true, the first render plays the portal burst and then the fade
	 * flash.
	 */
	public GUIButtonGoal(String bName, Goal g, boolean playAppearEffects) throws SlickException {
		this(bName, g);
		this.playAppearEffects = playAppearEffects;
	}
	
	/**
	 * Draw order matters: the bar is filled before the frame and title so they are drawn over it,
	 * and the appear flash comes after the text so it covers the whole panel.
	 */
	public void render(Graphics g, Rectangle mouse, int x, int y, boolean debug) throws SlickException {
		super.render(g, x, y, false);
		
		// Generate 'portal' effect
		if (playAppearEffects) {
			int centerX = buttonFrame.getWidth() / 2;
			int centerY = buttonFrame.getHeight() / 2;
			
			int x2 = (x + centerX);
			int y2 = (y + centerY);
			
			// 200 × 43 = 8,600 rounds, each of which can randomly spawn pairs of white falling
			// groups and blue smoke groups at random points inside the frame. They all come in a
			// single frame, because the flag is cleared just after.
			for (int z = 0; z < 200; z++) {
				for (int i = 0; i < 43; i++) {
					
					if (Utilities.randomInt(20) == 0) {
						particle.newParticleGroup(x2 - Utilities.randomInt(-centerX, centerX), y2 - Utilities.randomInt(-centerY, centerY), 180 + Utilities.randomInt(24), ParticleGroup.FALL, ParticleSet.WHITE, true);
						particle.newParticleGroup(x2 - Utilities.randomInt(-centerX, centerX), y2 - Utilities.randomInt(-centerY, centerY), 360 - Utilities.randomInt(24), ParticleGroup.FALL, ParticleSet.WHITE, true);
					}
					if (Utilities.randomInt(6) == 0) {
						particle.newParticleGroup(x2 - Utilities.randomInt(-centerX, centerX), y2 - Utilities.randomInt(-centerY, centerY), 180 + Utilities.randomInt(24), ParticleGroup.MAGIC_SMOKE, ParticleSet.FIRE_BLUE, true);
						particle.newParticleGroup(x2 - Utilities.randomInt(-centerX, centerX), y2 - Utilities.randomInt(-centerY, centerY), 360 - Utilities.randomInt(24), ParticleGroup.MAGIC_SMOKE, ParticleSet.FIRE_BLUE, true);
					}
				}
			}
			playAppearEffects = false;
			appearing = true;
		}
		
		// Goal progress bar
		int startAmount = thisGoal.getStartAmount();
		// When the recorded start amount is below the current progress, the bar is measured from
		// zero instead of from the start amount.
		if (startAmount < thisGoal.getGoalProgress()) {
			startAmount = 0;
		}
		// 253 px is the full bar. Example: start 0, goal 100, displayed 50 gives 0.5 × 253 =
		// 126.5, which rounds up to 127 px.
		int corruptionBarLength = (int)Math.ceil(((float)(thisGoal.getGoalProgressDisplayed() - startAmount) / (thisGoal.getGoalAmount() - startAmount)) * 253);
		
		if (thisGoal.isCompleted()) {
			g.setColor(new Color(255, 255, 255));
		} else {
			g.setColor(new Color(150, 255, 0));
		}
		g.fillRect(x + 10, y + 49, corruptionBarLength, 5);
		
		// Render button with proper color
		if (thisGoal.isCompleted()) {
			// Example: the level climbs 0, 10, … 210, flips at 210, and falls to −10 before
			// climbing again, so the completed panel pulses while the mouse is away.
			alphaLevel += alphaFlip ? -10 : 10;
			if (alphaLevel > 200) {
				alphaFlip = true;
			}
			if (alphaLevel < 0) {
				alphaFlip = false;
			}
			buttonFrame.draw(x, y);
			// This blend mode makes drawFlash brighten the frame just drawn.
			// setDrawMode(MODE_NORMAL) afterwards puts blending back for everything drawn later.
			GL11.glBlendFunc (GL11.GL_DST_COLOR, GL11.GL_SRC_ALPHA);
			if (intersects(mouse)) {
				buttonFrame.drawFlash(x, y, buttonFrame.getWidth(), buttonFrame.getHeight(), Color.white);
			} else {
				buttonFrame.drawFlash(x, y, buttonFrame.getWidth(), buttonFrame.getHeight(), new Color(255, 255, 255, alphaLevel));
			}
			g.setDrawMode(Graphics.MODE_NORMAL);
		} else {
			if (isSelected || intersects(mouse)) {
				buttonFrame.draw(x, y);
				GL11.glBlendFunc (GL11.GL_DST_COLOR, GL11.GL_SRC_ALPHA);
				buttonFrame.drawFlash(x, y, buttonFrame.getWidth(), buttonFrame.getHeight(), Color.white);
				g.setDrawMode(Graphics.MODE_NORMAL);
			} else {
				buttonFrame.draw(x, y);
			}
		}
		
		
		// Render goal title
		if (Text.getWidth(thisGoal.getName(), FontType.BODY, 1) > 160) {
			if (isSelected || intersects(mouse)) {
				font.drawString(x + 84, y + 4, "$GRE1" + thisGoal.getName(), FontType.BODY, 0, true);
			} else {
				if (thisGoal.getGoalType() == GoalType.DAYS_PAST_GOAL_UNLOCK) {
					font.drawString(x + 84, y + 2, "$BLU0" + thisGoal.getName(), FontType.BODY, 1, true);
				} else {
					font.drawString(x + 84, y + 4, thisGoal.getName(), FontType.BODY, 0, true);
				}
			}
		} else {
			if (isSelected || intersects(mouse)) {
				font.drawString(x + 84, y + 2, "$GRE1" + thisGoal.getName(), FontType.BODY, 1, true);
			} else {
				if (thisGoal.getGoalType() == GoalType.DAYS_PAST_GOAL_UNLOCK) {
					font.drawString(x + 84, y + 2, "$BLU0" + thisGoal.getName(), FontType.BODY, 1, true);
				} else {
					font.drawString(x + 84, y + 2, thisGoal.getName(), FontType.BODY, 1, true);
				}
			}
		}
		
		// Render goal description
		if (Text.getWidth(goalDescription, FontType.BODY, 1) > 240) {
			if (Text.getWidth(goalDescription, FontType.BODY, 0) > 240) {
				font.drawString(x + buttonFrame.getWidth() / 2, y + 20, Text.wrapString(goalDescription, FontType.BODY, 0, 240), FontType.BODY, 0, true);
			} else {
				// Use smaller font
				font.drawString(x + buttonFrame.getWidth() / 2, y + 26, goalDescription, FontType.BODY, 0, true);
			}
			
		} else {
			font.drawString(x + buttonFrame.getWidth() / 2, y + 24, goalDescription, FontType.BODY, 1, true);
		}
		
		// Fading flash after appearing
		if (appearing) {
			buttonFrame.drawFlash(x, y, buttonFrame.getWidth(), buttonFrame.getHeight(), new Color(255, 255, 255, appearAlphaLevel));
			// From 255, falling by 2 per render, the flash reaches −1 on the 128th render, and
			// then appearing turns off.
			appearAlphaLevel -= 2;
			if (appearAlphaLevel <= 0) {
				appearing = false;
			}
		}
		
		if (debug) {
			// Debug mode shows the raw displayed/goal numbers to the right of the panel and
			// outlines the hit box.
			font.drawString(x + 280, y + 23, "$GRE1" + thisGoal.getGoalProgressDisplayed() + "/" + thisGoal.getGoalAmount(), FontType.BODY, 2);
			g.setColor(Color.cyan);
			g.draw(intersectBox);
		}
	}
	
	/**
	 * Only draws for completed goals, and each call turns the spokes by 0.5°. Call it before
	 * render so the rays sit behind the panel.
	 */
	public void renderEffects(Graphics g, int x, int y) {
		if (thisGoal.isCompleted()) {
			if (backgroundAlphaBlack < 200) {
				backgroundAlphaBlack += 2;
			}
			
			// Pass 0 draws dark blue rays at the current angle. Pass 1 draws pale cyan rays
			// turning the other way 1.5 times as fast, with rings ten times larger.
			float finalRotation = rotation;
			for (int d = 0; d < 2; d++) {
				if (d == 1) {
					finalRotation = -finalRotation * 1.5f;
				}
				// Ring c has diameter (beamLengthMod + 8) × c. With beamLengthMod 0, c runs from 0
				// to 14, giving 0 to 112 px in pass 0 and 0 to 1120 px in pass 1.
				for (int c = 0; c < 15 + beamLengthMod / 8; c++) {
					float length = (beamLengthMod + 8) * c;
					if (d == 1) {
						length *= 10;
					}
					if (d == 1) {
						g.setColor(new Color(155, 255, 255, 3));
					} else {
						g.setColor(new Color(55, 55, 255, 6));
					}
					for (int i = 0; i < 9; i++) {
						// Nine 20° wedges every 40° make a spoked ring, drawn twice about centres
						// 20 px left and right of the frame centre. The low alpha (6 or 3) adds up
						// over overlapping rings, so the glow is brighter near the middle.
						g.fillArc(x - (length / 2) + buttonFrame.getWidth() / 2 - 20, y - (length / 2) + buttonFrame.getHeight() / 2, length, length, 0 + finalRotation + (i * 40), 20 + finalRotation + (i * 40));
						g.fillArc(x - (length / 2) + buttonFrame.getWidth() / 2 + 20, y - (length / 2) + buttonFrame.getHeight() / 2, length, length, 0 + finalRotation + (i * 40), 20 + finalRotation + (i * 40));
					}
				}
			}
				
			rotation += 0.5f;
		}
	}
	
	/**
	 * The panel grows by 12 px per reward row on top of a 20 px base. Example: God XP plus perks
	 * gives 44 px, and a win goal always gives 32 px.
	 */
	public void renderRewardList(Graphics g, int x, int y) {
		int yOffset = 20;
    	if (thisGoal.isWinGoal()) {
    		yOffset += 12;
    	} else {
	    	if (thisGoal.getGodXPAward() > 0) {
	    		yOffset += 12;
	    	}
	    	if (thisGoal.getPerkAwards() != 0) {
	    		yOffset += 12;
	    	}
	    	if (thisGoal.canAwardsNewGoal()) {
	    		yOffset += 12;
	    	}
    	}
    	
    	// The clip keeps only yOffset px, and the image is shifted up so its bottom edge lands at
    	// y + yOffset. Only the panel's lower slice shows, so its bottom border always frames the
    	// rows.
    	g.setWorldClip(x, y, perkBarListPanel.getWidth(), yOffset);
    	perkBarListPanel.draw(x, -perkBarListPanel.getHeight() + y + yOffset);
    	
    	g.clearWorldClip();
    	
    	// alignY stacks the rows in 12 px steps, in the same order the height was counted above.
    	int alignY = 0;
    	if (thisGoal.isWinGoal()) {
    		iconGodXP.draw(x + 11, y + 3 + alignY);
    		font.drawString(x + 27, y + 3 + alignY, "$GRE1???", FontType.BODY, 1);
    	} else {
	    	if (thisGoal.getGodXPAward() != 0) {
	    		iconGodXP.draw(x + 11, y + 3 + alignY);
	    		font.drawString(x + 27, y + 3 + alignY, "God XP: $GRE1" + thisGoal.getGodXPAward(), FontType.BODY, 1);
	    		alignY += 12;
	    	}
	    	if (thisGoal.getPerkAwards() != 0) {
	    		iconGodXP.draw(x + 11, y + 3 + alignY);
	    		font.drawString(x + 27, y + 3 + alignY, "Perks: $GRE1" + thisGoal.getPerkAwards(), FontType.BODY, 1);
	    		alignY += 12;
	    	}
	    	if (thisGoal.canAwardsNewGoal()) {
	    		iconGodXP.draw(x + 11, y + 3 + alignY);
	    		font.drawString(x + 27, y + 3 + alignY, "Unlock New Goal", FontType.BODY, 1);
	    		alignY += 12;
	    	}
    	}
	}
	
	/**
	 * Uses the same bottom-slice clipping as the reward list, at the fixed height from
	 * getResetMessageOffset.
	 */
	public void renderResetMessage(Graphics g, int x, int y) {
		int yOffset = getResetMessageOffset();
    	g.setWorldClip(x, y, perkBarListPanel.getWidth(), yOffset);
    	perkBarListPanel.draw(x, -perkBarListPanel.getHeight() + y + yOffset);
    	g.clearWorldClip();
	}
	
	public Goal getAssignedGoal() {
		return thisGoal;
	}
	
	/**
	 * Height of the reward panel for callers, worked out like renderRewardList: 20 px plus 12 per
	 * row, and a win goal always 32 px.
	 */
	public int getRewardOffset() {
		int offset = 20;
    	if (thisGoal.isWinGoal()) {
    		offset += 12;
    		return offset;
    	}
    	if (thisGoal.getGodXPAward() != 0) {
    		offset += 12;
    	}
    	if (thisGoal.getPerkAwards() != 0) {
    		offset += 12;
    	}
    	if (thisGoal.canAwardsNewGoal()) {
    		offset += 12;
    	}
    	
    	return offset;
	}
	
	public int getResetMessageOffset() {
		return 70;
	}
}
