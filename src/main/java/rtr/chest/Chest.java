/*
 * Models a reward chest that rolls a level, a god-XP opening cost and reward counts, can be saved
 * to and rebuilt from a key/value map, and animates itself frame by frame through a small state
 * machine. render draws the chest body and its particles, and renderEffects is a separate pass
 * that draws the rotating beam rings and full-screen overlays; both switch on the same
 * currentState. APPEAR plays a staged intro that settles into LOCKED or CAN_OPEN, render moves
 * between those two as god XP changes, and openChest starts OPENING, whose staged sequence ends in
 * OPEN. The counters openingStep and animationTick drive both staged sequences. rotation and
 * beamLengthMod carry the beam animation from one state to the next.
 */
package rtr.chest;

import java.util.Map;

import org.lwjgl.opengl.GL11;
import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.GodModule;
import rtr.ImageLoader;
import rtr.ModuleBase.ModuleType;
import rtr.SoundModule;
import rtr.SoundModule.SoundType;
import rtr.font.FontModule;
import rtr.font.Text;
import rtr.font.Text.FontType;
import rtr.particles.ParticleModule;
import rtr.particles.ParticleModule.ParticleGroup;
import rtr.particles.ParticleModule.ParticleSet;
import rtr.particles.ParticleModule.ParticleType;
import rtr.particles.projectiles.ProjectileModule;
import rtr.save.SaveModule;
import rtr.save.YMLDataMap;
import rtr.states.StateBase;
import rtr.system.ScaleControl;
import rtr.utilities.Utilities;

public class Chest {

	/**
	 * Modules are looked up once per chest when its fields are initialised, so they must already
	 * be registered with StateBase before any Chest is constructed.
	 */
	private FontModule font = (FontModule) StateBase.getModule(ModuleType.FONT);
	private ParticleModule particle = (ParticleModule) StateBase.getModule(ModuleType.PARTICLE);
	private ProjectileModule projectile = (ProjectileModule) StateBase.getModule(ModuleType.PROJECTILE);
	private SoundModule sound = (SoundModule) StateBase.getModule(ModuleType.SOUND);
	private GodModule god = (GodModule) StateBase.getModule(ModuleType.GOD);
	private SaveModule save = (SaveModule) StateBase.getModule(ModuleType.SAVE);

	private Image chestClosed;
	private Image chestOpened;
	private Image iconGodXP;

	private int chestLevel, openCost;
	private int perksAmount, godItemsAmount;

	/**
	 * Both constructors overwrite this from the current god XP in finalizeChestConstructor, so
	 * this initial value is never what the first frame sees.
	 */
	private RewardChestOpenState currentState = RewardChestOpenState.LOCKED;
	private boolean alphaFlip;
	private int alphaLevel;
	private Rectangle intersectBox;
	private float rotation = 0;
	/**
	 * Shared by the APPEAR and OPENING sequences: each sequence assumes both start at zero and
	 * resets both to zero when it finishes.
	 */
	private int openingStep, animationTick;
	/**
	 * Extra ring spacing and ring count for the opening and open beams; it grows in APPEAR and
	 * OPENING up to just past 32 and decays in OPEN.
	 */
	private float beamLengthMod;
	private int backgroundAlphaBlack = 0, backgroundAlphaWhite = 0;
	private boolean whiteFlip;

	public Chest() throws SlickException {
		chestLevel = 1;

		// Each level up needs a further successful roll; the first failure stops it.
		for (int x = 0; x < 4 && Utilities.randomInt(3) == 0; x++)
			chestLevel += 1;

		// Base cost scales with level plus a random per-level surcharge; e.g. level 2 with a
		// surcharge roll of 50 gives 4000 + 100 = 4100.
		openCost = ((2000 * chestLevel) + ((Utilities.randomInt(250) + 1) * chestLevel));
		// Each pass truncates to int through the compound assignment: 4100 becomes 3690, then 3321
		// for level 2.
		for (int x = 0; x < chestLevel; x++)
			openCost *= 0.9f;
		// Rounds up to the next multiple of 100: 3321 becomes 100 - 21 + 3321 = 3400. A cost that
		// is already a multiple of 100 still gains 100, so 3400 would become 3500.
		openCost = 100 - (openCost % 100) + openCost;

		// Each reward count starts at the chest level and adds a random bonus bounded by the
		// level.
		perksAmount = chestLevel;
		perksAmount += Utilities.randomInt(chestLevel + 1);
		godItemsAmount = chestLevel;
		godItemsAmount += Utilities.randomInt(chestLevel + 1);

		finalizeChestConstructor();
	}

	/**
	 * Rebuilds a chest from the keys written by getWorldMapProperties. Missing keys fall back to
	 * the listed defaults, and non-numeric text makes parseInt throw NumberFormatException.
	 */
	public Chest(YMLDataMap dataMap) throws SlickException {
		chestLevel = Integer.parseInt(dataMap.getOrDefault("chestLevel", "1"));
		openCost = Integer.parseInt(dataMap.getOrDefault("openCost", "1"));
		perksAmount = Integer.parseInt(dataMap.getOrDefault("perksAmount", "1"));
		godItemsAmount = Integer.parseInt(dataMap.getOrDefault("godItemsAmount", "0"));

		finalizeChestConstructor();
	}

	/**
	 * Shared tail of both constructors. The level selects the image files, so every level the
	 * constructors can produce (1 to 5 from the roll) needs matching closed and open images.
	 */
	private void finalizeChestConstructor() throws SlickException {
		chestClosed = ImageLoader.getImage("res/GUI/gameState/rewardLevel" + chestLevel + "Chest1.png");
		chestOpened = ImageLoader.getImage("res/GUI/gameState/rewardLevel" + chestLevel + "ChestOpen1.png");
		iconGodXP = ImageLoader.getImage("res/GUI/icon/iconGodXP.png");
		// A random starting alpha puts the pulsing glow of several chests out of phase with each
		// other.
		alphaLevel = Utilities.randomInt(250) + 1;

		if (god.getGodXP() >= openCost)
			currentState = RewardChestOpenState.CAN_OPEN;
		else
			currentState = RewardChestOpenState.LOCKED;

		// The hit box is 3 pixels smaller than the image on every side; render offsets it by +3 so
		// that it stays centred.
		intersectBox = new Rectangle(0, 0, chestClosed.getWidth() - 6, chestClosed.getHeight() - 6);
	}

	public void render(Graphics g, Rectangle mouse, int x, int y, boolean debug) throws SlickException {
		intersectBox.setX(x + 3);
		intersectBox.setY(y + 3);

		// Only LOCKED and CAN_OPEN are re-evaluated against live XP each frame, so gaining or
		// spending XP toggles the chest between them. APPEAR, OPENING and OPEN are never
		// interrupted here.
		if ((god.getGodXP() >= openCost) && (currentState == RewardChestOpenState.LOCKED))
			currentState = RewardChestOpenState.CAN_OPEN;

		else if ((god.getGodXP() < openCost) && (currentState == RewardChestOpenState.CAN_OPEN))
			currentState = RewardChestOpenState.LOCKED;

		switch (currentState) {
		case APPEAR:
			renderAppear(mouse, x, y);
			break;

		case CAN_OPEN:
			renderCanOpen(g, mouse, x, y);
			break;

		case LOCKED:
			renderLocked(mouse, x, y);
			break;

		case OPEN:
			renderOpen(g, mouse, x, y);
			break;

		case OPENING:
			renderOpening(g, mouse, x, y);
			break;
		}

		// Debug mode outlines the inset hit box used for hover and click tests.
		if (debug) {
			g.setColor(Color.cyan);
			g.draw(intersectBox);
		}
	}

	/**
	 * Draws no chest image; only sound, a ring and particles play during the intro. animationTick
	 * is reset in step 0, so step 1 waits until tick 41 and step 3 until tick 51 from the start.
	 */
	private void renderAppear(Rectangle mouse, int x, int y) throws SlickException {
		animationTick++;

		if (beamLengthMod < 32)
			beamLengthMod += 0.15f;

		switch (openingStep) {
		case 0:
			sound.playSound(SoundType.HOLY_SOFT, x, y);
			projectile.newConstrictingFireRing(x + (chestClosed.getWidth() / 2),
					y + (chestClosed.getHeight() / 2), 128, 3, ParticleSet.MAGIC_GREEN, true);
			animationTick = 0;
			openingStep++;
			break;

		case 1:
			if (animationTick > 40)
				openingStep++;
			break;

		case 2:
			// One-frame burst: every column across the chest width rolls 500 times for paired
			// left-facing (180+) and right-facing (360-) specks.
			for (int z = 0; z < 500; z++) {

				for (int i = 0; i < 43; i++) {
					if (Utilities.randomInt(20) == 0) {
						particle.newParticle(x + 4 + i - Utilities.randomInt(-4, 4), y + 23 - Utilities.randomInt(-16, 16),
								180 + Utilities.randomInt(24), ParticleType.SMOKE_SPECK, ParticleSet.MAGIC_BLUE,
								true);

						particle.newParticle(x + 4 + i - Utilities.randomInt(-4, 4), y + 23 - Utilities.randomInt(-16, 16),
								360 - Utilities.randomInt(24), ParticleType.SMOKE_SPECK, ParticleSet.MAGIC_BLUE,
								true);

					}

					if (Utilities.randomInt(6) == 0) {
						particle.newParticle(x + 4 + i - Utilities.randomInt(-4, 4), y + 23 - Utilities.randomInt(-16, 16),
								180 + Utilities.randomInt(24), ParticleType.MAGIC_SMOKE_SPECK, ParticleSet.FIRE_BLUE,
								true);

						particle.newParticle(x + 4 + i - Utilities.randomInt(-4, 4), y + 23 - Utilities.randomInt(-16, 16),
								360 - Utilities.randomInt(24), ParticleType.MAGIC_SMOKE_SPECK, ParticleSet.FIRE_BLUE,
								true);
					}
				}
			}
			openingStep++;
			break;

		case 3:
			// Ends the intro in whichever resting state the current XP allows and clears the
			// shared counters for the next sequence.
			if (animationTick > 50) {
				if (god.getGodXP() >= openCost)
					currentState = RewardChestOpenState.CAN_OPEN;
				else
					currentState = RewardChestOpenState.LOCKED;
				openingStep = 0;
				animationTick = 0;
			}
			break;
		}
	}

	private void renderLocked(Rectangle mouse, int x, int y) {
		chestClosed.draw(x, y);

		// Half the text width lets the XP icon sit 14 pixels left of the centred cost text.
		int fontWidth = Text.getWidth(openCost + "", FontType.BODY, 1) / 2;
		iconGodXP.draw(x + (chestClosed.getWidth() / 2) - fontWidth - 14, y + 38);

		// Hovering switches the colour prefix of the cost string; the number itself is unchanged.
		if (intersectBox.intersects(mouse))
			font.drawString(x + (chestClosed.getWidth() / 2), y + 38, "$GRE0" + openCost, FontType.BODY, 1, true);

		else
			font.drawString(x + (chestClosed.getWidth() / 2), y + 38, "$YEL0" + openCost, FontType.BODY, 1, true);

		// Spawns falling sparks along the chest width but skips columns 18 through 27: setting i
		// to 27 lets the loop increment land on 28. The locked chest uses a rarer roll than the
		// open states.
		for (int i = 0; i < 43; i++) {
			if (i == 18)
				i += 9;

			else if (Utilities.randomInt(150) == 0)
				particle.newParticleGroup(x + 4 + i, y + 22, ParticleGroup.FALL, ParticleSet.FIRE_YELLOW, true);
		}
	}

	private void renderCanOpen(Graphics g, Rectangle mouse, int x, int y) {
		chestClosed.draw(x, y);

		// The drawFlash overlay uses multiplicative blending so that it brightens the chest rather
		// than covering it. setDrawMode afterwards restores normal blending for later drawing.
		GL11.glBlendFunc(GL11.GL_DST_COLOR, GL11.GL_SRC_ALPHA);

		if (intersectBox.intersects(mouse))
			chestClosed.drawFlash(x, y, chestClosed.getWidth(), chestClosed.getHeight(), Color.white);
		else
			chestClosed.drawFlash(x, y, chestClosed.getWidth(), chestClosed.getHeight(),
					new Color(255, 255, 255, alphaLevel));
		g.setDrawMode(Graphics.MODE_NORMAL);

		// Pulses the glow: it rises by 5 until it passes 150, then falls by 5 until it drops below
		// 0, so it swings between about -5 and 155.
		alphaLevel += (alphaFlip ? -5 : 5);

		if (alphaLevel > 150)
			alphaFlip = true;
		if (alphaLevel < 0)
			alphaFlip = false;

		for (int i = 0; i < 43; i++) {
			if (i == 18)
				i += 9;

			else if (Utilities.randomInt(40) == 0)
				particle.newParticleGroup(x + 4 + i, y + 22, ParticleGroup.FALL, ParticleSet.FIRE_YELLOW, true);
		}
	}

	/**
	 * The staged open runs step 0 (sound and ring), step 1 (glow ramp and a 100-tick wait), step 2
	 * (wind sound at tick 70, then five expanding rings after 100 ticks) and step 3 (switch to
	 * OPEN). Every step change resets animationTick.
	 */
	private void renderOpening(Graphics g, Rectangle mouse, int x, int y) throws SlickException {
		animationTick++;
		chestClosed.draw(x, y);
		GL11.glBlendFunc(GL11.GL_DST_COLOR, GL11.GL_SRC_ALPHA);

		if (intersectBox.intersects(mouse))
			chestClosed.drawFlash(x, y, chestClosed.getWidth(), chestClosed.getHeight(), Color.white);
		else
			chestClosed.drawFlash(x, y, chestClosed.getWidth(), chestClosed.getHeight(),
					new Color(255, 255, 255, alphaLevel));
		g.setDrawMode(Graphics.MODE_NORMAL);

		if (beamLengthMod < 32)
			beamLengthMod += 0.15f;

		switch (openingStep) {
		case 0:
			sound.playSound(SoundType.LOOT_BOX_OPEN, x, y);
			projectile.newConstrictingFireRing(x + (chestClosed.getWidth() / 2), y + (chestClosed.getHeight() / 2),
					128, 3, ParticleSet.MAGIC_GREEN, true);
			animationTick = 0;
			openingStep++;
			break;

		case 1:
			// Brightens the glow toward 250 in steps of 5. The pulse in renderOpen later starts
			// from this raised value.
			if (alphaLevel < 250)
				alphaLevel += 5;

			if (animationTick > 100) {
				sound.playSound(SoundType.HOLY_LOUD);

				projectile.newExpandingEnergyRing(x + (chestClosed.getWidth() / 2), y + (chestClosed.getHeight() / 2),
						128, 0.25f, ParticleSet.WHITE, true);

				animationTick = 0;
				openingStep++;
			}
			break;

		case 2:
			if (animationTick == 70)
				sound.playSound(SoundType.HEAVY_WIND);

			if (animationTick > 100) {
				animationTick = 0;
				openingStep++;

				projectile.newExpandingEnergyRing(x + (chestClosed.getWidth() / 2), y + (chestClosed.getHeight() / 2),
						768, 2f, ParticleSet.FIRE_BLUE, true);

				projectile.newExpandingEnergyRing(x + (chestClosed.getWidth() / 2), y + (chestClosed.getHeight() / 2),
						768, 3f, ParticleSet.MAGIC_GREEN, true);

				projectile.newExpandingEnergyRing(x + (chestClosed.getWidth() / 2), y + (chestClosed.getHeight() / 2),
						512, 3.5f, ParticleSet.FIRE_BLUE, true);

				projectile.newExpandingEnergyRing(x + (chestClosed.getWidth() / 2), y + (chestClosed.getHeight() / 2),
						256, 4.5f, ParticleSet.MAGIC_GREEN, true);

				projectile.newExpandingEnergyRing(x + (chestClosed.getWidth() / 2), y + (chestClosed.getHeight() / 2),
						256, 10f, ParticleSet.FIRE_BLUE, true);
			}
			break;

		case 3:
			openingStep = 0;
			animationTick = 0;
			currentState = RewardChestOpenState.OPEN;
			break;
		}
	}

	/**
	 * Beams shrink by 0.05 per frame and clamp at zero, so a full 32 takes about 640 frames to
	 * fade out.
	 */
	private void renderOpen(Graphics g, Rectangle mouse, int x, int y) {
		chestOpened.draw(x, y);

		GL11.glBlendFunc(GL11.GL_DST_COLOR, GL11.GL_SRC_ALPHA);

		if (intersectBox.intersects(mouse))
			chestOpened.drawFlash(x, y, chestOpened.getWidth(), chestOpened.getHeight(), Color.white);
		else
			chestOpened.drawFlash(x, y, chestOpened.getWidth(), chestOpened.getHeight(),
					new Color(255, 255, 255, alphaLevel));
		g.setDrawMode(Graphics.MODE_NORMAL);

		alphaLevel += (alphaFlip ? -5 : 5);

		if (alphaLevel > 150)
			alphaFlip = true;
		if (alphaLevel < 0)
			alphaFlip = false;

		if (beamLengthMod > 0)
			beamLengthMod -= 0.05f;
		if (beamLengthMod < 0)
			beamLengthMod = 0;

		for (int i = 0; i < 43; i++) {
			if (i == 18)
				i += 9;

			else if (Utilities.randomInt(40) == 0)
				particle.newParticleGroup(x + 4 + i, y + 22, ParticleGroup.FALL, ParticleSet.FIRE_YELLOW, true);
		}

		// Adds rising blue smoke near 270 degrees plus occasional paired side plumes around 180
		// and 360 degrees along the opened chest.
		for (int i = 0; i < 43; i++) {
			if (Utilities.randomInt(30) == 0)
				particle.newParticleGroup(x + 4 + i - Utilities.randomInt(-4, 4), y + 22,
						270 + Utilities.randomInt(-24, 24), ParticleGroup.MAGIC_SMOKE, ParticleSet.FIRE_BLUE,
						ParticleSet.FIRE_BLUE, true);

			if (Utilities.randomInt(60) == 0) {
				particle.newParticleGroup(x + 4 + i - Utilities.randomInt(-4, 4), y + 23 - Utilities.randomInt(8),
						180 + Utilities.randomInt(24), ParticleGroup.MAGIC_SMOKE, ParticleSet.FIRE_BLUE,
						ParticleSet.FIRE_BLUE, true);

				particle.newParticleGroup(x + 4 + i - Utilities.randomInt(-4, 4), y + 23 - Utilities.randomInt(8),
						360 - Utilities.randomInt(24), ParticleGroup.MAGIC_SMOKE, ParticleSet.FIRE_BLUE,
						ParticleSet.FIRE_BLUE, true);

				particle.newParticleGroup(x + 4 + i - Utilities.randomInt(-4, 4), y + 23 - Utilities.randomInt(4),
						180 + Utilities.randomInt(24), ParticleGroup.MAGIC_SMOKE, ParticleSet.FIRE_BLUE,
						ParticleSet.FIRE_BLUE, true);

				particle.newParticleGroup(x + 4 + i - Utilities.randomInt(-4, 4), y + 23 - Utilities.randomInt(4),
						360 - Utilities.randomInt(24), ParticleGroup.MAGIC_SMOKE, ParticleSet.FIRE_BLUE,
						ParticleSet.FIRE_BLUE, true);
			}
		}
	}

	/**
	 * Draws the same cost label as renderLocked, for callers that need the cost shown separately
	 * from render.
	 */
	public void renderOpenCost(Rectangle mouse, int x, int y) throws SlickException {
		int fontWidth = Text.getWidth(openCost + "", FontType.BODY, 1) / 2;
		iconGodXP.draw(x + (chestOpened.getWidth() / 2) - fontWidth - 14, y + 38);

		if (intersectBox.intersects(mouse))
			font.drawString(x + (chestClosed.getWidth() / 2), y + 38, "$GRE0" + openCost, FontType.BODY, 1, true);

		else
			font.drawString(x + (chestClosed.getWidth() / 2), y + 38, "$YEL0" + openCost, FontType.BODY, 1, true);
	}

	/**
	 * APPEAR has no case here, so the intro draws no beams or overlays. rotation only advances
	 * while this method is called in CAN_OPEN, OPENING or OPEN.
	 */
	public void renderEffects(Graphics g, Rectangle mouse, int x, int y) {

		switch (currentState) {
		case LOCKED:
			renderEffectsLocked(g, mouse, x, y);
			break;

		case CAN_OPEN:
			renderEffectsCanOpen(g, mouse, x, y);
			break;

		case OPEN:
			renderEffectsOpen(g, x, y);
			break;

		case OPENING:
			renderEffectsOpening(g, x, y);
			break;
		}
	}

	/**
	 * Two layers of concentric spoked rings: the second turns the other way at 1.5 times the angle
	 * and is 25% wider. Each layer has 10 rings with diameters 0 to 72, and 90 at most for the
	 * second layer. rotation is not advanced, so the locked beams stand still.
	 */
	private void renderEffectsLocked(Graphics g, Rectangle mouse, int x, int y) {
		float finalRotation = rotation;
		for (int d = 0; d < 2; d++) {
			if (d == 1) {
				finalRotation = -finalRotation * 1.5f;
			}

			for (int c = 0; c < 10; c++) {
				float length = (8 * c);
				if (d == 1) {
					length = length * 1.25f;
				}

				if (intersectBox.intersects(mouse)) {
					g.setColor(new Color(155, 255, 255, 3));
				} else {
					g.setColor(new Color(155, 255, 255, 3));
				}

				// Nine 20-degree wedges spaced every 40 degrees fill the full 360 degrees as
				// spokes. Stacked low-alpha rings make the centre brightest.
				for (int i = 0; i < 9; i++) {
					g.fillArc(x + -length / 2 + (chestClosed.getWidth() / 2),
							y + -length / 2 + (chestClosed.getHeight() / 2), length, length, 0 + finalRotation + (i * 40),
							20 + finalRotation + (i * 40));
				}
			}
		}
	}

	/**
	 * Fifteen rings (diameters up to 112, or 140 in the second layer), brighter while hovered.
	 */
	private void renderEffectsCanOpen(Graphics g, Rectangle mouse, int x, int y) {
		float finalRotation = rotation;
		for (int d = 0; d < 2; d++) {
			if (d == 1) {
				finalRotation = -finalRotation * 1.5f;
			}

			for (int c = 0; c < 15; c++) {
				float length = (8 * c);
				if (d == 1) {
					length = length * 1.25f;
				}

				if (intersectBox.intersects(mouse)) {
					if (d == 1) {
						g.setColor(new Color(155, 255, 255, 5));
					} else {
						g.setColor(new Color(55, 55, 255, 8));
					}
				} else {
					if (d == 1) {
						g.setColor(new Color(155, 255, 255, 3));
					} else {
						g.setColor(new Color(55, 55, 255, 6));
					}
				}

				for (int i = 0; i < 9; i++) {
					g.fillArc(x + -length / 2 + (chestClosed.getWidth() / 2),
							y + -length / 2 + (chestClosed.getHeight() / 2), length, length, 0 + finalRotation + (i * 40),
							20 + finalRotation + (i * 40));
				}
			}
		}

		// The spin speeds up from 0.25 to 0.4 per frame while the mouse is over the chest.
		rotation += 0.25f;

		if (intersectBox.intersects(mouse)) {
			rotation += 0.15f;
		}
	}

	private void renderEffectsOpening(Graphics g, int x, int y) {
		// Fades a black overlay over the whole interface by 2 per frame up to 200, reached after
		// 100 frames.
		if (backgroundAlphaBlack < 200)
			backgroundAlphaBlack += 2;
		g.setColor(new Color(0, 0, 0, backgroundAlphaBlack));
		g.fillRect(0, 0, ScaleControl.getInterfaceWidth(), ScaleControl.getInterfaceHeight());
		float finalRotation = rotation;

		for (int d = 0; d < 2; d++) {
			if (d == 1) {
				finalRotation = -finalRotation * 1.5f;
			}

			// The ring count and spacing grow with beamLengthMod: at just over 32 the loop runs 19
			// rings spaced 40 apart, so the diameters reach 720, or 900 in the second layer.
			for (int c = 0; c < 15 + beamLengthMod / 8; c++) {
				float length = ((8 + beamLengthMod) * c);

				if (d == 1)
					length = length * 1.25f;

				if (d == 1)
					g.setColor(new Color(155, 255, 255, 3));
				else
					g.setColor(new Color(55, 55, 255, 6));

				for (int i = 0; i < 9; i++) {
					g.fillArc(x + -length / 2 + (chestClosed.getWidth() / 2),
							y + -length / 2 + (chestClosed.getHeight() / 2), length, length, 0 + finalRotation + (i * 40),
							20 + finalRotation + (i * 40));
				}
			}
		}
		rotation += 0.3f;
	}

	/**
	 * The black overlay fades out 10 per frame while a white flash rises 5 per frame to 200 and
	 * then falls 2 per frame. whiteFlip is never cleared, so one Chest flashes only once.
	 */
	private void renderEffectsOpen(Graphics g, int x, int y) {
		if (backgroundAlphaBlack > 0)
			backgroundAlphaBlack -= 10;

		if (whiteFlip) {
			if (backgroundAlphaWhite > 0)
				backgroundAlphaWhite -= 2;
		} else {
			if (backgroundAlphaWhite < 200)
				backgroundAlphaWhite += 5;
			else
				whiteFlip = true;
		}

		g.setColor(new Color(255, 255, 255, backgroundAlphaWhite));
		// Multiplicative blending makes the white layer brighten the scene instead of painting it
		// over.
		GL11.glBlendFunc(GL11.GL_DST_COLOR, GL11.GL_SRC_ALPHA);
		g.fillRect(0, 0, ScaleControl.getInterfaceWidth(), ScaleControl.getInterfaceHeight());
		g.setDrawMode(Graphics.MODE_NORMAL);

		g.setColor(new Color(0, 0, 0, backgroundAlphaBlack));
		g.fillRect(0, 0, ScaleControl.getInterfaceWidth(), ScaleControl.getInterfaceHeight());
		float finalRotation = rotation;

		for (int d = 0; d < 2; d++) {
			if (d == 1) {
				finalRotation = -finalRotation * 1.5f;
			}

			for (int c = 0; c < 15 + beamLengthMod / 8; c++) {
				float length = ((8 + beamLengthMod) * c);

				if (d == 1)
					length = length * 1.25f;

				if (d == 1)
					g.setColor(new Color(155, 255, 255, 3));
				else
					g.setColor(new Color(55, 55, 255, 6));

				for (int i = 0; i < 9; i++) {
					g.fillArc(x + -length / 2 + (chestClosed.getWidth() / 2),
							y + -length / 2 + (chestClosed.getHeight() / 2), length, length, 0 + finalRotation + (i * 40),
							20 + finalRotation + (i * 40));
				}
			}
		}
		rotation += 0.3f;
	}

	public int getOpenCost() {
		return openCost;
	}

	/**
	 * Does not check XP or the current state and does not deduct the cost, so callers must compare
	 * getOpenCost with the available XP before calling.
	 */
	public void openChest() {
		currentState = RewardChestOpenState.OPENING;
	}

	public boolean isOpening() {
		if (currentState == RewardChestOpenState.OPENING)
			return true;
		else
			return false;
	}

	public boolean isOpen() {
		if (currentState == RewardChestOpenState.OPEN)
			return true;
		else
			return false;
	}

	public boolean intersects(Rectangle mouse) {
		return intersectBox.intersects(mouse);
	}

	public int getChestLevel() {
		return chestLevel;
	}

	public int getPerksAmount() {
		return perksAmount;
	}

	public int getGodItemsAmount() {
		return godItemsAmount;
	}

	/**
	 * Starts the intro from the current openingStep and animationTick, which are zero after
	 * construction and after each sequence completes.
	 */
	public void makeAppear() {
		currentState = RewardChestOpenState.APPEAR;
	}

	/**
	 * Saves only the rolled values under the keys the map constructor reads. State, glow and
	 * rotation are not saved, so a reloaded chest restarts as LOCKED or CAN_OPEN depending on XP.
	 */
	public Map<String, Object> getWorldMapProperties() {
		YMLDataMap dataMap = new YMLDataMap();

		dataMap.put("chestLevel", chestLevel);
		dataMap.put("openCost", openCost);
		dataMap.put("perksAmount", perksAmount);
		dataMap.put("godItemsAmount", godItemsAmount);

		return dataMap;
	}

	private enum RewardChestOpenState {
		APPEAR, LOCKED, CAN_OPEN, OPEN, OPENING;
	}
}
