package rtr.gui.buttons;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.font.Text;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

/**
 * A round button GUI component.
 * 
 */
public class GUIRoundButton extends GUIButton {
	private Image buttonFrame, buttonHighLight, buttonSelected;
	private String buttonText;
	private Image buttonImage;
	private boolean hasImage = false;

	/**
	 * Create a new round button
	 * 
	 * @param bName
	 *            the button name
	 * @param type
	 *            0: Black, 1: Brown
	 */
	public GUIRoundButton(String bName, int type) throws SlickException {
		// Uses the name both as the button name and as the lookup key, so a name matching a file
		// under res/GUI/buttonRound shows that icon.
		this(bName, bName, type);
	}

	/**
	 * Create a new round button
	 * 
	 * @param bName
	 *            the button name
	 * @param text
	 *            text or image name
	 * @param type
	 *            0: Black, 1: Brown
	 */
	public GUIRoundButton(String bName, String text, int type)
			throws SlickException {
		super();
		// The hit area is a fixed 12 by 12 square, and render moves it to the draw position on
		// each call, so it only matches where the button was last drawn.
		intersectBox = new Rectangle(0, 0, 12, 12);

		buttonName = bName;

		// Any exception while loading the named image switches the button to text mode, and the
		// given string becomes the label.
		try {
			// look for an image
			buttonImage = ImageLoader.getImage("res/GUI/buttonRound/" + text
					+ ".png");
			hasImage = true;

		} catch (Exception e) {
			// else use text
			buttonText = text;
			hasImage = false;

		}

		// Type values other than 0 and 1 keep the Black frame.
		String buttonType = "Black";
		if (type == 0) {
			buttonType = "Black";
		} else if (type == 1) {
			buttonType = "Brown";
		}

		// create button frame
		buttonFrame = ImageLoader.getImage("res/GUI/buttonRound/buttonRound"
				+ buttonType + ".png");
		buttonHighLight = ImageLoader
				.getImage("res/GUI/buttonRound/buttonRoundHighlight"
						+ buttonType + ".png");
		buttonSelected = ImageLoader
				.getImage("res/GUI/buttonRound/buttonRoundSelected"
						+ buttonType + ".png");

	}

	public void render(Graphics g, Rectangle mouse, int positionX,
			int positionY, boolean debug) {
		// The box is inset by 4, so a button drawn at (100, 50) is hit across 104 to 116
		// horizontally and 54 to 66 vertically.
		intersectBox.setX(positionX + 4);
		intersectBox.setY(positionY + 4);

		buttonFrame.draw(positionX, positionY);

		if (mouse.intersects(intersectBox)) {
			buttonHighLight.draw(positionX, positionY);
			// particle
			if (Utilities.randomInt(2) == 0) {
				int randomX = Utilities.randomInt(buttonFrame.getWidth() + 1);
				int randomY = Utilities.randomInt(buttonFrame.getHeight() + 1);
				// shift position
				while (randomX < buttonFrame.getWidth()
						&& randomX > 0
						&& randomY != 0
						&& randomY != buttonFrame
								.getHeight()) {
					randomX = Utilities.randomInt(buttonFrame.getWidth() + 1);
					randomY = Utilities.randomInt(buttonFrame.getHeight() + 1);
				}

				particle
						.newParticleGroup(positionX + randomX, positionY
								+ randomY,
								ParticleModule.ParticleGroup.FALL,
								ParticleModule.ParticleSet.GRAY, true);

			}

			if (!hasImage) {
				// Hovered text is drawn without the "$ORA1" prefix that the unhovered label gets.
				font.drawString(positionX + 10, positionY + 5, buttonText,
						Text.FontType.BODY, 0, true);
			}

		} else {
			if (!hasImage) {
				font.drawString(positionX + 10, positionY + 5, "$ORA1"
						+ buttonText, Text.FontType.BODY, 0, true);
			}
		}

		// Selection is checked separately from hover, so a hovered, selected button gets both
		// overlays and both chances to spawn particles.
		if (isSelected) {
			buttonSelected.draw(positionX, positionY);

			// particle
			if (Utilities.randomInt(3) == 0) {
				int randomX = Utilities.randomInt(buttonFrame.getWidth() + 1);
				int randomY = Utilities.randomInt(buttonFrame.getHeight() + 1);
				// shift position
				while (randomX < buttonFrame.getWidth()
						&& randomX > 0
						&& randomY != 0
						&& randomY != buttonFrame
								.getHeight()) {
					randomX = Utilities.randomInt(buttonFrame.getWidth() + 1);
					randomY = Utilities.randomInt(buttonFrame.getHeight() + 1);
				}

				particle
						.newParticleGroup(positionX + randomX, positionY
								+ randomY,
								ParticleModule.ParticleGroup.FALL,
								ParticleModule.ParticleSet.GRAY, true);
			}
		}

		// The image is drawn after the highlight and selected overlays, so it stays on top of
		// them.
		if (hasImage) {
			buttonImage.draw(positionX, positionY);
		}

		// The debug outline shows the hit box at the position it was just moved to.
		if (debug) {
			g.setColor(Color.cyan);
			g.draw(intersectBox);
		}
	}

}
