package rtr.gui.buttons;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.font.Text;
import rtr.system.ScaleControl;

/**
 * A flexible tool tip that scales depending on text size and position
 * 
 *
 */
public class GUIToolTipOverlay extends GUIButton {

	/**
	 * Side of the mouse the tip opens on: LEFT puts the frame to the left of the cursor, RIGHT to
	 * the right.
	 */
	public static enum ToolTipPosition {
		// facing left
		LEFT,
		// facing right
		RIGHT;
	}

	/**
	 * Index i holds the (50 + 10*i)px frame, so widths run from 50px to 190px.
	 */
	private Image[] toolTipFrames = new Image[15];
	private Image[] toolTipDescriptionFrames = new Image[12];

	public GUIToolTipOverlay() throws SlickException {
		// title frames, 50px wide and growing in 10px steps
		for (int i = 0; i < toolTipFrames.length; i++) {
			toolTipFrames[i] = ImageLoader
					.getImage("res/GUI/gameState/toolTip"
							+ ((i * 10) + 50)
							+ "px.png");
		}

		// longer description frames, 12 images in total
		for (int i = 0; i < toolTipDescriptionFrames.length; i++) {
			toolTipDescriptionFrames[i] = ImageLoader
					.getImage("res/GUI/gameState/toolTipDescription"
							+ (i + 1) + ".png");
		}

		// set mouse-event intersection box
		intersectBox = new Rectangle(0, 0, 1, 1);
	}

	/**
	 * Render a simple tool tip
	 * 
	 * @param g
	 *            graphics context
	 * @param mouse
	 *            mouse rectangle
	 * @param toolTipPosition
	 *            which way to face
	 * @param title
	 *            title text
	 * @param debug
	 *            debug mode on
	 */
	public void renderToolTip(Graphics g, Rectangle mouse,
			ToolTipPosition toolTipPosition, String title, boolean debug) {
		renderToolTip(g, mouse, toolTipPosition, title, null, debug);
	}

	/**
	 * Render a simple tooltip with description
	 * 
	 * @param g
	 *            graphics context
	 * @param mouse
	 *            mouse rectangle
	 * @param toolTipPosition
	 *            which way to face
	 * @param title
	 *            title text
	 * @param description
	 *            description text
	 * @param debug
	 *            debug mode on
	 */
	public void renderToolTip(Graphics g, Rectangle mouse,
			ToolTipPosition toolTipPosition, String title, String description,
			boolean debug) {
		renderToolTip(g, mouse, toolTipPosition, 0, 0, title, description, debug);
	}

	/**
	 * Render a simple tooltip with description and offsets
	 * 
	 * @param g
	 *            graphics context
	 * @param mouse
	 *            mouse rectangle
	 * @param toolTipPosition
	 *            which way to face
	 * @param xOffset
	 *            x offset
	 * @param yOffset
	 *            y offset
	 * @param title
	 *            title text
	 * @param description
	 *            description text
	 * @param debug
	 *            debug mode on
	 */
	public void renderToolTip(Graphics g, Rectangle mouse,
			ToolTipPosition toolTipPosition, int xOffset, int yOffset,
			String title, String description, boolean debug) {
		// An empty description is treated like no description and gets the title-only frame.
		if (description == null || description.equals("")) {
			int width = Text.getWidth(title, Text.FontType.BODY, 1);
			// get appropriate image
			int frameNumber = (width / 10) - 2;
			if (frameNumber < 0) {
				frameNumber = 0;
			}

			if (frameNumber > toolTipFrames.length - 1) {
				frameNumber = toolTipFrames.length - 1;
			}

			int x = 0;
			int y = 0;
			int xSpread = (24);
			int ySpread = (24);
			// set position
			if (toolTipPosition == ToolTipPosition.LEFT) {
				x = (int) (mouse.getX() - toolTipFrames[frameNumber].getWidth() - (xSpread * ScaleControl
						.getInterfaceScale()));
				x = getOffsetX(x, toolTipFrames[frameNumber]);
				y = (int) (mouse.getY() + (ySpread * ScaleControl
						.getInterfaceScale()));
				y = getOffsetY(y, toolTipFrames[frameNumber]);

			} else {
				x = (int) (mouse.getX() + (xSpread * ScaleControl
						.getInterfaceScale()));
				x = getOffsetX(x, toolTipFrames[frameNumber]);
				y = (int) (mouse.getY() + (ySpread * ScaleControl
						.getInterfaceScale()));
				y = getOffsetY(y, toolTipFrames[frameNumber]);
			}
			// add scale sensitive offset
			x = (int) (x + xOffset * ScaleControl.getInterfaceScale());
			y = (int) (y + yOffset * ScaleControl.getInterfaceScale());

			// render image
			toolTipFrames[frameNumber].draw(x, y);

			// print text
			if (width > 190) {
				font
						.drawString(
								x
										+ (toolTipFrames[frameNumber]
												.getWidth() / 2),
								y + 6, "$YEL1" + title, Text.FontType.BODY, 0,
								true);
			} else {
				font
						.drawString(
								x
										+ (toolTipFrames[frameNumber]
												.getWidth() / 2),
								y + 4, "$YEL1" + title, Text.FontType.BODY, 1,
								true);
			}

		} else {
			// check how many lines there are in the description
			int height = Text.wrapString(description, Text.FontType.BODY, 1,
					142).split("~").length
					* Text.getHeight(description, Text.FontType.BODY, 1);

			// get appropriate image
			int frameNumber = (height / 15) - 1;
			if (frameNumber < 0) {
				frameNumber = 0;
			}

			if (frameNumber > toolTipDescriptionFrames.length - 1) {
				frameNumber = toolTipDescriptionFrames.length - 1;
			}

			int x = 0;
			int y = 0;
			int xSpread = 24;
			int ySpread = 24;
			// set position
			if (toolTipPosition == ToolTipPosition.LEFT) {
				x = (int) (mouse.getX() - toolTipDescriptionFrames[frameNumber]
						.getWidth() - (xSpread * ScaleControl
						.getInterfaceScale()));
				x = getOffsetX(x, toolTipDescriptionFrames[frameNumber]);
				y = (int) (mouse.getY() + (ySpread * ScaleControl
						.getInterfaceScale()));
				y = getOffsetY(y, toolTipDescriptionFrames[frameNumber]);

			} else {
				x = (int) (mouse.getX() + (xSpread * ScaleControl
						.getInterfaceScale()));
				x = getOffsetX(x, toolTipDescriptionFrames[frameNumber]);
				y = (int) (mouse.getY() + (ySpread * ScaleControl
						.getInterfaceScale()));
				y = getOffsetY(y, toolTipDescriptionFrames[frameNumber]);

			}
			// add scale sensitive offset
			x = (int) (x + xOffset * ScaleControl.getInterfaceScale());
			y = (int) (y + yOffset * ScaleControl.getInterfaceScale());

			// render image
			toolTipDescriptionFrames[frameNumber].draw(x, y);

			// print text
			if (Text.getWidth(title, Text.FontType.BODY, 1) > 140) {
				font
						.drawString(
								x
										+ (toolTipDescriptionFrames[frameNumber]
												.getWidth() / 2),
								y + 6, "$YEL1" + title, Text.FontType.BODY,
								0, true);
			} else {
				font
						.drawString(
								x
										+ (toolTipDescriptionFrames[frameNumber]
												.getWidth() / 2),
								y + 4, "$YEL1" + title, Text.FontType.BODY,
								1, true);
			}
			// The description starts 24px below the frame top, under the title.
			font
					.drawString(
							x
									+ (toolTipDescriptionFrames[frameNumber]
											.getWidth() / 2),
							y + 24, Text.wrapString(description,
									Text.FontType.BODY, 1, 142),
							Text.FontType.BODY, 1, true);

		}

		if (debug) {
			g.setColor(Color.cyan);
			g.draw(intersectBox);
		}
	}

	/**
	 * Get the x-axis draw position, to render the tool tip
	 * 
	 * @param drawX
	 *            draw position
	 * @param frame
	 *            draw frame
	 * @return x position kept inside the interface width
	 */
	private int getOffsetX(int drawX, Image frame) {
		// Keeps the right edge 48px inside the interface width; e.g. width 800, 120px frame, drawX
		// 700 gives 632. Only the right side is clamped; a small or negative x is returned
		// unchanged.
		if (drawX + frame.getWidth() > ScaleControl.getInterfaceWidth() - 48) {
			return ScaleControl.getInterfaceWidth() - frame.getWidth() - 48;

		} else {
			return drawX;
		}
	}

	/**
	 * Get the y-axis draw position, to render the tool tip
	 * 
	 * @param drawY
	 *            draw position
	 * @param frame
	 *            draw frame
	 * @return y position kept inside the interface height
	 */
	private int getOffsetY(int drawY, Image frame) {
		// Same rule on the vertical axis: the bottom edge stays 48px above the interface height,
		// and the top edge is not clamped.
		if (drawY + frame.getHeight() > ScaleControl.getInterfaceHeight() - 48) {
			return ScaleControl.getInterfaceHeight()
					- frame.getHeight() - 48;

		} else {
			return drawY;
		}
	}

}
