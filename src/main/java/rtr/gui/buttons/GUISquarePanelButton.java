package rtr.gui.buttons;

import java.io.File;

import org.lwjgl.opengl.GL11;
import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.font.Text;
import rtr.utilities.Utilities;

/**
 * A square panel GUI button element with an optional key label.
 * 
 */
public class GUISquarePanelButton extends GUIButton {
	private Image buttonFrame, buttonImage;
	private int color;
	private String key;

	/**
	 * Create panel button
	 * 
	 * @param bName
	 *            button name
	 * @param bColor
	 *            0: Brown, 1: Green, 2: Blue
	 * @param bImage
	 *            button image name
	 */
	public GUISquarePanelButton(String bName, int bColor, String bImage)
			throws SlickException {
		// A null key means no key label is drawn.
		this(bName, null, bColor, bImage);
	}

	/**
	 * Create panel button
	 * 
	 * @param bName
	 *            button name
	 * @param keyName
	 *            input key name
	 * @param bColor
	 *            0: Brown, 1: Green, 2: Blue
	 * @param bImage
	 *            button image name
	 */
	public GUISquarePanelButton(String bName, String keyName, int bColor,
			String bImage) throws SlickException {
		super();
		buttonName = bName;
		color = bColor;
		if (keyName != null) {
			// Stored uppercased; setKey below stores the name exactly as given.
			key = keyName.toUpperCase();
		}
		if (key != null && key.equals("GRAVE")) {
			key = "`";
		}

		// bColor must be 0, 1 or 2; any other value leaves buttonFrame null and the intersection
		// box below throws.
		if (color == 0) {
			// Each button picks a numbered frame variant at random, so two buttons of the same
			// colour may look different.
			buttonFrame = ImageLoader
					.getImage("res/GUI/gameState/buttonSmallBrown"
							+ (Utilities.randomInt(10) + 1) + ".png");
		} else if (color == 1) {
			buttonFrame = ImageLoader
					.getImage("res/GUI/gameState/buttonSmallGreen"
							+ (Utilities.randomInt(10) + 1) + ".png");
		} else if (color == 2) {
			buttonFrame = ImageLoader
					.getImage("res/GUI/gameState/buttonSmallBlue"
							+ (Utilities.randomInt(10) + 1) + ".png");
		}

		// The image is optional; if the file is not there, render fills the inner area with a dark
		// rectangle instead.
		File imageCheck = new File("res/GUI/gameState/images/squarePanel/"
				+ bImage + ".png");
		if (imageCheck.exists()) {
			buttonImage = ImageLoader
					.getImage("res/GUI/gameState/images/squarePanel/"
							+ bImage + ".png");

		}

		// set mouse-event intersection box
		intersectBox = new Rectangle(0, 0, buttonFrame.getWidth() - 6,
				buttonFrame.getHeight() - 6);
	}

	/**
	 * Render control
	 * 
	 * @param g
	 *            graphics context
	 * @param mouse
	 *            mouse rect
	 * @param x
	 *            x
	 * @param y
	 *            y
	 * @param showBorder
	 *            flag passed on to the base button render
	 * @param debug
	 *            debug mode on
	 */
	public void render(Graphics g, Rectangle mouse, int x, int y,
			boolean showBorder, boolean debug) {
		// Base render runs first; everything below is drawn over it.
		super.render(g, x, y, showBorder);

		// Disabled takes precedence over hover and selection; image and frame are both darkened
		// with a 200-alpha black overlay.
		if (disabled) {
			// render image
			if (buttonImage != null) {
				buttonImage.draw(x + 7, y + 7);
				buttonImage.drawFlash(x + 7, y + 7, buttonImage.getWidth(),
						buttonImage.getHeight(),
						new Color(0, 0, 0, 200));
			} else {
				g.setColor(new Color(26, 26, 26, 255));
				g.fillRect(x + 4, y + 4, buttonFrame
						.getWidth() - 8, buttonFrame.getHeight() - 8);
			}
			if (key != null) {
				// Dark strip behind the key label, sized to the key text plus 6px and drawn before
				// the frame so the frame edge overlaps it.
				g.setColor(new Color(0, 0, 0, 200));
				g
						.fillRect(x + 4, y
								+ 27, Text.getWidth(
								key, Text.FontType.BODY,
								0) + 6, 10);

			}
			buttonFrame.draw(x, y);
			buttonFrame.drawFlash(x, y, buttonFrame
					.getWidth(), buttonFrame
					.getHeight(), new Color(0, 0, 0, 200));

		} else if (intersects(mouse) || isSelected) {
			// render image
			if (buttonImage != null) {
				buttonImage.draw(x + 7, y + 7);
				// special blends
				// DST_COLOR, SRC_ALPHA
				GL11.glBlendFunc(774, 770);
				buttonImage.drawFlash(x + 7, y + 7, buttonImage.getWidth(),
						buttonImage.getHeight(),
						new Color(255, 255, 255, 100));

				// Puts the blending back to normal so later draws, including the frame below, are
				// not multiplied.
				g.setDrawMode(Graphics.MODE_NORMAL);

			} else {
				g.setColor(new Color(26, 26, 26, 255));
				g.fillRect(x + 4, y + 4, buttonFrame
						.getWidth() - 8, buttonFrame.getHeight() - 8);
				// special blend
				// DST_COLOR, SRC_ALPHA
				GL11.glBlendFunc(774, 770);
				g.fillRect(x + 4, y + 4, buttonFrame
						.getWidth() - 8, buttonFrame.getHeight() - 8);

				g.setDrawMode(Graphics.MODE_NORMAL);
			}

			if (key != null) {
				g.setColor(new Color(0, 0, 0, 200));
				g
						.fillRect(x + 4, y
								+ 27, Text.getWidth(
								key, Text.FontType.BODY,
								0) + 6, 10);

			}

			buttonFrame.draw(x, y);
			// special blend
			// DST_COLOR, SRC_ALPHA
			GL11.glBlendFunc(774, 770);
			// With this blend the white flash brightens the frame rather than covering it.
			buttonFrame.drawFlash(x, y, buttonFrame
					.getWidth(), buttonFrame
					.getHeight(), Color.white);

			g.setDrawMode(Graphics.MODE_NORMAL);

		} else {
			// render image
			if (buttonImage != null) {
				buttonImage.draw(x + 7, y + 7);
			} else {
				g.setColor(new Color(26, 26, 26, 255));
				g.fillRect(x + 4, y + 4, buttonFrame
						.getWidth() - 8, buttonFrame.getHeight() - 8);
			}

			if (key != null) {
				g.setColor(new Color(0, 0, 0, 200));
				g
						.fillRect(x + 4, y
								+ 27, Text.getWidth(
								key, Text.FontType.BODY,
								0) + 6, 10);

			}

			buttonFrame.draw(x, y);

		}

		// render key text last
		if (key != null) {
			font.drawString(x + 8, y + 27, key, Text.FontType.BODY, 0);
		}

		if (debug) {
			g.setColor(Color.cyan);
			g.draw(intersectBox);
		}
	}

	/**
	 * set a new key
	 * 
	 * @param newKey
	 *            new key name
	 */
	public void setKey(String newKey) {
		key = newKey;
	}

	/**
	 * Get the button height
	 * 
	 * @return button frame height
	 */
	public int getHeight() {
		return buttonFrame.getHeight();
	}

	/**
	 * Get the button width
	 * 
	 * @return button frame width
	 */
	public int getWidth() {
		return buttonFrame.getWidth();
	}

}
