package rtr.gui.buttons;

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
 * Wooden button whose frame image is picked once, at construction, from the label width.
 */
public class GUIButtonGenericWood extends GUIButton {

	// button vars
	private Image buttonFrame;
	private String label;

	/**
	 * Default constructor
	 * 
	 * @param name
	 *            Button name
	 * @param labelText
	 *            Text to show on button
	 */
	public GUIButtonGenericWood(String name, String labelText) throws SlickException {

		// set label
		buttonName = name;
		label = labelText;

		// get width
		int fontWidth = Text.getWidth(label, Text.FontType.BODY, 1) + 16;

		// size the button frame
		if (fontWidth <= 40) {
			// fontWidth is the label width plus 16 px of padding. The smallest frame from 40 to
			// 110 px that fits is used; anything wider gets the 120 px frame, which may be
			// narrower than the label. A 50 px label gives 66 and the 70 px frame. The numbered
			// suffix picks one of several frame variants at random.
			buttonFrame = ImageLoader.getImage("res/GUI/gameState/buttonGenericWood40Px" + (Utilities.randomInt(3) + 1) + ".png");
		} else if (fontWidth <= 50) {
			buttonFrame = ImageLoader.getImage("res/GUI/gameState/buttonGenericWood50Px" + (Utilities.randomInt(3) + 1) + ".png");
		} else if (fontWidth <= 60) {
			buttonFrame = ImageLoader.getImage("res/GUI/gameState/buttonGenericWood60Px" + (Utilities.randomInt(3) + 1) + ".png");
		} else if (fontWidth <= 70) {
			buttonFrame = ImageLoader.getImage("res/GUI/gameState/buttonGenericWood70Px" + (Utilities.randomInt(3) + 1) + ".png");
		} else if (fontWidth <= 80) {
			buttonFrame = ImageLoader.getImage("res/GUI/gameState/buttonGenericWood80Px" + (Utilities.randomInt(3) + 1) + ".png");
		} else if (fontWidth <= 90) {
			buttonFrame = ImageLoader.getImage("res/GUI/gameState/buttonGenericWood90Px" + (Utilities.randomInt(3) + 1) + ".png");
		} else if (fontWidth <= 100) {
			buttonFrame = ImageLoader.getImage("res/GUI/gameState/buttonGenericWood100Px" + (Utilities.randomInt(3) + 1) + ".png");
		} else if (fontWidth <= 110) {
			buttonFrame = ImageLoader.getImage("res/GUI/gameState/buttonGenericWood110Px" + (Utilities.randomInt(3) + 1) + ".png");
		} else {
			buttonFrame = ImageLoader.getImage("res/GUI/gameState/buttonGenericWood120Px" + (Utilities.randomInt(3) + 1) + ".png");
		}

		// intersection box
		intersectBox = new Rectangle(0, 0, buttonFrame.getWidth() - 6, buttonFrame.getHeight() - 6);

	} // end GUIButtonGenericWood() constructor

	/**
	 * Render the button
	 * 
	 * @param screen
	 *            Graphics to draw to
	 * @param mouse
	 *            Mouse intersect box
	 * @param x
	 *            Top left x coordinate
	 * @param y
	 *            Top left y coordinate
	 * @param disable
	 *            Should button be disabled?
	 * @param debug
	 *            Should the intersect box be drawn?
	 */
	public void render(Graphics screen, Rectangle mouse, int x, int y, boolean disable, boolean debug) {

		// render using default center button variable
		render(screen, mouse, x, y, disable, false, debug);

	} // end render() method

	/**
	 * Render the button
	 * 
	 * @param screen
	 *            Graphics to draw to
	 * @param mouse
	 *            Mouse intersect box
	 * @param x
	 *            Top left x coordinate
	 * @param y
	 *            Top left y coordinate
	 * @param disable
	 *            Should button be disabled?
	 * @param center
	 *            Should button be centered?
	 * @param debug
	 *            Should the intersect box be drawn?
	 */
	public void render(Graphics screen, Rectangle mouse, int x, int y, boolean disable, boolean center, boolean debug) {

		// adjust if centered
		if (center) {
			// Centering shifts x before super.render(), so the hit box moves with the frame. A 120
			// px frame centered on 300 is drawn from 240.
			x = x - (buttonFrame.getWidth() / 2);
		}

		// render basics
		super.render(screen, x, y, disable);

		// draw button, depending on case
		if (disabled) {

			// dark version
			buttonFrame.draw(x, y);
			// Disabled look: a black overlay at alpha 100 of 255.
			buttonFrame.drawFlash(x, y, buttonFrame.getWidth(), buttonFrame.getHeight(), new Color(0, 0, 0, 100));

		} // end if (disabled)
		else if ((!isSelected && !intersects(mouse))) {

			// normal version
			buttonFrame.draw(x, y);

		} // end else if ((!selected && !intersects(mouse))
		else {

			// select version
			buttonFrame.draw(x, y);
			// With a white overlay, this blend gives about twice the frame colour, which brightens
			// it.
			GL11.glBlendFunc(GL11.GL_DST_COLOR, GL11.GL_SRC_ALPHA);
			buttonFrame.drawFlash(x, y, buttonFrame.getWidth(), buttonFrame.getHeight(), Color.white);
			// Restores normal blending; without it, later drawing would keep the blend set above.
			screen.setDrawMode(Graphics.MODE_NORMAL);

		} // end else for selected

		// draw label
		if (disabled) {

			// dark version
			font.drawString(x + (buttonFrame.getWidth() / 2), y + 6, "$BLA1" + label, Text.FontType.BODY, 1, true);

		} // end if (disabled)
		else if (!isSelected && !intersects(mouse)) {

			// normal version
			font.drawString(x + (buttonFrame.getWidth() / 2), y + 6, label, Text.FontType.BODY, 1, true);

		} // end else if ((!isSelected && !intersects(mouse))
		else {

			// select version
			font.drawString(x + (buttonFrame.getWidth() / 2), y + 6, "$GRE1" + label, Text.FontType.BODY, 1, true);

		} // end else for selected

		// draw intersectBox
		if (debug) {
			// Debug outline of the hit box, which is inset from the frame.
			screen.setColor(Color.cyan);
			screen.draw(intersectBox);
		}

	} // end render() method

} // end class GUIButtonGenericWood
