package rtr.gui.buttons;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.font.Text;

/**
 * Clickable text for the Game GUI - normal text with a nice text effect when
 * moused over or selected
 */

public class GUIClickableText extends GUIButton {
  private int size;
  private String text = "";

  /**
   * The hit box is a 1x1 placeholder at the origin until render sets its real bounds from the
   * measured text.
   */
  public GUIClickableText(String bName, int bSize) throws SlickException {
    buttonName = bName;
    size = bSize;
    intersectBox = new Rectangle(0f, 0f, 1.0f, 1.0f);
  }

  /**
   * Render the clickable text - center defaults to false
   *
   * @param g
   * @param mouse
   * @param text
   * @param x
   * @param y
   * @param isDisabled
   * @param debug
   */

  public void render(Graphics g, Rectangle mouse, String text, int x, int y,
                     boolean isDisabled, boolean debug) {
    // default to no center align
    render(g, mouse, text, x, y, "$WHI0", "$BLA2", isDisabled, false, debug);
  }

  /**
   * Render the clickable text
   *
   * @param g
   * @param mouse
   * @param text
   * @param x
   * @param y
   * @param isDisabled
   * @param center     - center the text on x at the specified y
   * @param debug
   */

  public void render(Graphics g, Rectangle mouse, String text, int x, int y,
                     boolean isDisabled, boolean center, boolean debug) {
    // default to white over, black out text colours
    render(g, mouse, text, x, y, "$WHI0", "$BLA2", isDisabled, center, debug);
  }

  /**
   * Render the clickable text - center defaults to false
   *
   * @param g
   * @param mouse
   * @param text
   * @param x
   * @param y
   * @param colorOne
   * @param colorTwo
   * @param isDisabled
   * @param debug
   */

  public void render(Graphics g, Rectangle mouse, String text, int x, int y,
                     String colorOne, String colorTwo,
                     boolean isDisabled, boolean debug) {
    render(g, mouse, text, x, y, colorOne, colorTwo, isDisabled, false, debug);
  }

  /**
   * Render the clickable text
   *
   * @param g
   * @param mouse
   * @param text
   * @param x
   * @param y
   * @param colorOne
   * @param colorTwo
   * @param isDisabled
   * @param center     - center the text on x at the specified y
   * @param debug
   */

  public void render(Graphics g, Rectangle mouse, String text, int x, int y,
                     String colorOne, String colorTwo,
                     boolean isDisabled, boolean center, boolean debug) {
    // Width and height are measured on the text alone, before any colour prefix is added to it.
    int fontWidth = Text.getWidth(text, Text.FontType.BODY, size);
    int fontHeight = Text.getHeight(text, Text.FontType.BODY, size);
    if (center) {
      // Centring moves x left by half the width. For example, text 60 wide at x = 200 starts at
      // 170, and the background and hit box use the moved x too.
      x -= fontWidth / 2;
    }
    // do the background stuff
    super.render(g, x, y, isDisabled);
    // just a bit smaller than the text, so not clickable on the dropshadow
    intersectBox.setBounds(x, y + 2, fontWidth, fontHeight - 6);
    // Keeps the last rendered text for getText, so that text stays empty until the first render.
    this.text = text;
    if (disabled) {
      font.drawString(x, y, "$BLA1" + text, Text.FontType.BODY, size);
    } else {
      // The hit box was just moved to this frame's position, so the hover test matches what is
      // drawn.
      if (intersects(mouse) || isSelected) {
        // mouse over or selected
        font.drawString(x, y, colorOne + text, Text.FontType.BODY, size);
      } else {
        // not moused over or selected, slightly dimmer
        font.drawString(x, y, colorTwo + text, Text.FontType.BODY, size);
      }
    }
    // is debugging display on?
    if (debug) {
      // The outline shows the hit box, which starts 2 px below y and is 6 px shorter than the
      // text. For example, text 20 high gives a 14 px box.
      g.setColor(Color.cyan);
      g.draw(intersectBox);
    }
  }

  public String getText() {
    return text;
  }
}
