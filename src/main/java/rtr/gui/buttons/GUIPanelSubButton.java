package rtr.gui.buttons;

import org.lwjgl.opengl.GL11;
import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.utilities.Utilities;

/**
 * Clickable panel sub button for the Game GUI.
 */

public class GUIPanelSubButton extends GUIButton {

  /**
   * Button image
   */
  private Image button;

  /**
   * Type of the button
   */
  private String type;

  /**
   * Default constructor.
   *
   * @param bName - title of the button
   * @param bType - type of button ("plus", "minus", "up", "down", "left", "right")
   */

  public GUIPanelSubButton(String bName, String bType) throws SlickException {
    // store the button name
    buttonName = bName;
    // store the type
    type = bType;
    // bType must be one of the six listed values. Any other leaves button null, and the hit box
    // line below then throws a NullPointerException. A null type already throws here.
    if (type.equals("plus")) {
      // randomInt(5) + 1 picks a numbered variant of the image for this type.
      button =
          ImageLoader.getImage("res/GUI/gameState/panelSubButtonPlus"
              + (Utilities.randomInt(5) + 1) + ".png");
    } else if (type.equals("minus")) {
      button =
          ImageLoader.getImage("res/GUI/gameState/panelSubButtonMinus"
              + (Utilities.randomInt(5) + 1) + ".png");
    } else if (type.equals("up")) {
      button =
          ImageLoader.getImage("res/GUI/gameState/panelSubButtonUp"
              + (Utilities.randomInt(5) + 1) + ".png");
    } else if (type.equals("down")) {
      button =
          ImageLoader.getImage("res/GUI/gameState/panelSubButtonDown"
              + (Utilities.randomInt(5) + 1) + ".png");
    } else if (type.equals("left")) {
      button =
          ImageLoader.getImage("res/GUI/gameState/panelSubButtonLeft"
              + (Utilities.randomInt(5) + 1) + ".png");
    } else if (type.equals("right")) {
      button =
          ImageLoader.getImage("res/GUI/gameState/panelSubButtonRight"
              + (Utilities.randomInt(5) + 1) + ".png");
    }
    // size of the button
    intersectBox =
        new Rectangle(0f, 0f, button.getWidth() - 6, button.getHeight() - 6);
  }

  /**
   * Render the button
   *
   * @param g          - graphics instance to use for rendering
   * @param mouse      - mouse rectangle
   * @param x          - x position for the button top left corner
   * @param y          - y position for the button top left corner
   * @param isDisabled - is the button disabled?
   * @param debug      - debugging display mode boolean
   */

  public void render(Graphics g, Rectangle mouse, int x, int y,
                     boolean isDisabled, boolean debug) {
    // do the standard things
    super.render(g, x, y, isDisabled);
    // check if disabled, if not enabled
    if (disabled) {
      // draw button
      button.draw(x, y);
      // A black flash at alpha 100 darkens the button to show the disabled state.
      button.drawFlash(x, y, button.getWidth(), button.getHeight(),
          new Color(0, 0, 0, 100));
    } else if (intersects(mouse) || isSelected) {
      // draw button
      button.draw(x, y);
      // The blend is set straight through GL. setDrawMode(MODE_NORMAL) below restores normal
      // blending for later draws.
      GL11.glBlendFunc(GL11.GL_DST_COLOR, GL11.GL_SRC_ALPHA); // overlay blend for the highlight
      button.drawFlash(x, y, button.getWidth(), button.getHeight(),
          Color.white);
      g.setDrawMode(Graphics.MODE_NORMAL);
    } else {
      // draw button
      button.draw(x, y);
    }
    // is debugging display on?
    if (debug) {
      // The hit box is 6 px narrower and shorter than the button image.
      g.setColor(Color.cyan);
      g.draw(intersectBox);
    }
  }

  /**
   * Get the height of the sub button
   *
   * @return height
   */

  public int getHeight() {
    // Returns the image size, not the smaller hit box.
    return button.getHeight();
  }

  /**
   * Get the width of the sub button
   *
   * @return width
   */
  public int getWidth() {
    return button.getWidth();
  }
}
