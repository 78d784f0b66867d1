package rtr.gui.buttons;

import java.io.File;

import org.lwjgl.opengl.GL11;
import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;
import org.newdawn.slick.imageout.ImageOut;

import rtr.ImageLoader;
import rtr.font.Text;
import rtr.utilities.Utilities;

/**
 * Clickable panel button for the Game GUI.
 */

public class GUIPanelButton extends GUIButton {
  /**
   * Button image
   */
  private Image buttonFrame;

  /**
   * Image for the particular button
   */
  private Image buttonImage;

  /**
   * Category frame icon
   */
  private Image buttonCategoryIcon;

  /**
   * Label for the GUI panel button
   */
  private String label;

  /**
   * Size of the panel button
   */
  private int size;

  /**
   * Whether the button is a category panel button (draws the category icon)
   */
  private boolean category;

  /**
   * Default constructor, no image and normal panels only
   *
   * @param bName  - title of the button
   * @param bSize  - size of the button 0 = small, otherwise large
   * @param bLabel
   */

  public GUIPanelButton(String bName, int bSize, String bLabel)
      throws SlickException {
    // The image name "null" is passed, so an icon is shown only if a file by that name exists.
    this(bName, bSize, "null", bLabel, false);
  }

  /**
   * Constructor with specific settings
   *
   * @param bName      - title of the button
   * @param bSize      - size of the button 0 = small, otherwise large
   * @param bImage     - image that is associated with it
   * @param bLabel
   * @param isCategory
   */

  public GUIPanelButton(String bName, int bSize, String bImage, String bLabel,
                        boolean isCategory) throws SlickException {
    // store the button name
    buttonName = bName;
    // set the label
    label = bLabel;
    // store the button size
    size = bSize;
    // set panel category status
    category = isCategory;
    // load the category image if it is a category panel
    if (category) {
      // The category icon is loaded only for category panels. Render and drawToDisk touch it only
      // when category is set.
      buttonCategoryIcon =
          ImageLoader.getImage("res/GUI/gameState/panelCategoryIcon.png");
    }
    // evaluate the size
    if (size == 0) {
      // randomInt(10) + 1 picks a numbered frame variant, so buttons built with the same arguments
      // can look different.
      buttonFrame =
          ImageLoader.getImage("res/GUI/gameState/panelSmall"
              + (Utilities.randomInt(10) + 1) + ".png");
      // get the icon
      File imageCheck = new File("res/GUI/gameState/images/" + bImage
          + ".png");
      // A missing icon file leaves buttonImage null. Render then fills a gray block in its place.
      if (imageCheck.exists()) {
        buttonImage =
            ImageLoader.getImage("res/GUI/gameState/images/" + bImage
                + ".png");
      }
    } else {
      buttonFrame =
          ImageLoader.getImage("res/GUI/gameState/panelLarge"
              + (Utilities.randomInt(10) + 1) + ".png");
      // get the icon
      File imageCheck = new File("res/GUI/gameState/images/" + bImage
          + ".png");
      if (imageCheck.exists()) {
        buttonImage =
            ImageLoader.getImage("res/GUI/gameState/images/" + bImage
                + ".png");
      }
    }
    // size of the button
    intersectBox =
        new Rectangle(0f, 0f, buttonFrame.getWidth() - 2,
            buttonFrame.getHeight() - 2);
  }

  /**
   * Render the button, no count displayed
   *
   * @param g          - graphics instance to use for rendering
   * @param mouse      - mouse rectangle
   * @param x          - x position for the button top left corner
   * @param y          - y position for the button top left corner
   * @param isDisabled - is the button disabled?
   * @param debug      - debugging display mode boolean
   */

  public void render(Graphics g, Rectangle mouse, int x, int y, boolean isDisabled, boolean debug) {
    // default no count
    render(g, mouse, x, y, -1, isDisabled, debug);
  }

  /**
   * Render the button
   *
   * @param g          - graphics instance to use for rendering
   * @param mouse      - mouse rectangle
   * @param x          - x position for the button top left corner
   * @param y          - y position for the button top left corner
   * @param isDisabled - is the button disabled?
   * @param count      - number to display in the corner tab, -1 for none
   * @param debug      - debugging display mode boolean
   */

  public void render(Graphics g, Rectangle mouse, int x, int y, int count, boolean isDisabled,
                     boolean debug) {
    // do the standard things
    super.render(g, x, y, isDisabled);
    // position for the box itself
    intersectBox.setX(x + 1);
    // The hit box sits 1 px inside the frame and is 2 px smaller. For example, a 100x80 frame
    // gives a 98x78 box at (x+1, y+1).
    intersectBox.setY(y + 1);
    // check if disabled, if not enabled
    if (disabled) {
      if (buttonImage != null) {
        if (size == 0) {
          // Small panels clip the icon. Disabled clips to the whole hit box, while the other
          // states clip 6 px inside it.
          g.setWorldClip(intersectBox);
        }
        buttonImage.draw(x + 10, y + 19);
        // A black flash at alpha 100 darkens the icon to show the disabled state.
        buttonImage.drawFlash(x + 10, y + 19, buttonImage.getWidth(), buttonImage.getHeight(),
            new Color(0, 0, 0, 100));
        if (size == 0) {
          g.clearWorldClip();
        }
      } else {
        // no button icon image, default to just being disabled gray
        g.setColor(new Color(26, 26, 26, 255));
        // The gray fill is inset 10 px at the sides, 19 px at the top and 10 px at the bottom. For
        // example, a 100x80 frame gives 80x51 at (x+10, y+19).
        g.fillRect(x + 10, y + 19, buttonFrame.getWidth() - 20, buttonFrame.getHeight() - 29);
      }
      if (count != -1) {
        // number corner tab backing
        g.setColor(new Color(0, 0, 0, 150));
        // The count backing is drawn before the frame so the frame overlaps it. The number itself
        // is drawn near the end.
        g.fillRoundRect(x + 6, y + 16,
            Text.getWidth(Integer.toString(count), Text.FontType.BODY, 1) + 10,
            Text.getHeight(Integer.toString(count), Text.FontType.BODY, 1) + 2, 4);
      }
      // draw button
      buttonFrame.draw(x, y);
      buttonFrame.drawFlash(x, y, buttonFrame.getWidth(), buttonFrame.getHeight(),
          new Color(0, 0, 0, 100));
      if (category) {
        buttonCategoryIcon.draw(x + buttonFrame.getWidth() - 45, y + 24);
        buttonCategoryIcon.drawFlash(x + buttonFrame.getWidth() - 45, y + 24,
            buttonCategoryIcon.getWidth(),
            buttonCategoryIcon.getHeight(), new Color(0, 0, 0, 100));
      }
    } else if (intersects(mouse) || isSelected) {
      if (buttonImage != null) {
        if (size == 0) {
          // Clips 6 px inside the hit box on every side, so a 98x78 box gives 86x66.
          g.setWorldClip(intersectBox.getX() + 6, intersectBox.getY() + 6,
              intersectBox.getWidth() - 12, intersectBox.getHeight() - 12);
        }
        buttonImage.draw(x + 10, y + 19);
        // The blend is set straight through GL. setDrawMode(MODE_NORMAL) below restores normal
        // blending, and without it the overlay would carry on to every later draw.
        GL11.glBlendFunc(GL11.GL_DST_COLOR, GL11.GL_SRC_ALPHA); // overlay blend for the highlight
        buttonImage.drawFlash(x + 10, y + 19, buttonImage.getWidth(), buttonImage.getHeight(),
            new Color(255, 255, 255, 100));
        g.setDrawMode(Graphics.MODE_NORMAL);
        if (size == 0) {
          g.clearWorldClip();
        }
      } else {
        // no button icon image, highlight over default heavier
        g.setColor(new Color(26, 26, 26, 255));
        g.fillRect(x + 10, y + 19, buttonFrame.getWidth() - 20, buttonFrame.getHeight() - 29);
        GL11.glBlendFunc(GL11.GL_DST_COLOR, GL11.GL_SRC_ALPHA); // overlay blend for the highlight
        // Filling the same rectangle again in overlay blend gives the heavier highlight.
        g.fillRect(x + 10, y + 19, buttonFrame.getWidth() - 20, buttonFrame.getHeight() - 29);
        g.setDrawMode(Graphics.MODE_NORMAL);
      }
      if (count != -1) {
        // number corner tab backing
        g.setColor(new Color(0, 0, 0, 150));
        g.fillRoundRect(x + 6, y + 16,
            Text.getWidth(Integer.toString(count), Text.FontType.BODY, 1) + 10,
            Text.getHeight(Integer.toString(count), Text.FontType.BODY, 1) + 2, 4);
      }
      // draw button
      buttonFrame.draw(x, y);
      GL11.glBlendFunc(GL11.GL_DST_COLOR, GL11.GL_SRC_ALPHA); // overlay blend for the highlight
      buttonFrame.drawFlash(x, y, buttonFrame.getWidth(), buttonFrame.getHeight(),
          Color.white);
      g.setDrawMode(Graphics.MODE_NORMAL);
      if (category) {
        buttonCategoryIcon.draw(x + buttonFrame.getWidth() - 45, y + 24);
        GL11.glBlendFunc(GL11.GL_DST_COLOR, GL11.GL_SRC_ALPHA); // overlay blend for the highlight
        buttonCategoryIcon.drawFlash(x + buttonFrame.getWidth() - 45, y + 24,
            buttonCategoryIcon.getWidth(),
            buttonCategoryIcon.getHeight(), Color.white);
        g.setDrawMode(Graphics.MODE_NORMAL);
      }
    } else {
      if (buttonImage != null) {
        if (size == 0) {
          g.setWorldClip(intersectBox.getX() + 6, intersectBox.getY() + 6,
              intersectBox.getWidth() - 12, intersectBox.getHeight() - 12);
        }
        buttonImage.draw(x + 10, y + 19);
        if (size == 0) {
          g.clearWorldClip();
        }
      } else {
        // no button icon image, default to plain gray
        g.setColor(new Color(26, 26, 26, 255));
        g.fillRect(x + 10, y + 19, buttonFrame.getWidth() - 20, buttonFrame.getHeight() - 29);
      }
      if (count != -1) {
        // number corner tab backing
        g.setColor(new Color(0, 0, 0, 150));
        g.fillRoundRect(x + 6, y + 16,
            Text.getWidth(Integer.toString(count), Text.FontType.BODY, 1) + 10,
            Text.getHeight(Integer.toString(count), Text.FontType.BODY, 1) + 2, 4);
      }
      // draw button
      buttonFrame.draw(x, y);
      if (category) {
        // The normal state draws the category icon without any flash.
        buttonCategoryIcon.draw(x + buttonFrame.getWidth() - 45, y + 24,
            buttonCategoryIcon.getWidth(),
            buttonCategoryIcon.getHeight(), Color.white);
      }
    }
    // is flashing the button?
    if (flashing) {
      // flashAlpha sets the flash strength. The flash covers the frame inset 3 px on each side.
      GL11.glBlendFunc(GL11.GL_DST_COLOR, GL11.GL_SRC_ALPHA); // overlay blend for the flash
      g.setColor(new Color(255, 255, 255, flashAlpha));
      g.fillRect(x + 3, y + 3, buttonFrame.getWidth() - 6, buttonFrame.getHeight() - 6);
      g.setDrawMode(Graphics.MODE_NORMAL);
    }
    // Hover is tested before selected, so a hovered selected panel shows green. Small panels use
    // font size 0 at y+4, and large ones size 1 at y+3.
    if (size == 0) {
      if (intersects(mouse)) {
        font.drawString(x + buttonFrame.getWidth() / 2, y + 4, "$GRE1" + label, Text.FontType.BODY, 0,
            true);
      } else if (isSelected) {
        font.drawString(x + buttonFrame.getWidth() / 2, y + 4, "$CYA1" + label, Text.FontType.BODY, 0,
            true);
      } else {
        font.drawString(x + buttonFrame.getWidth() / 2, y + 4, label, Text.FontType.BODY, 0, true);
      }
    } else {
      if (intersects(mouse)) {
        font.drawString(x + buttonFrame.getWidth() / 2, y + 3, "$GRE1" + label, Text.FontType.BODY, 1,
            true);
      } else if (isSelected) {
        font.drawString(x + buttonFrame.getWidth() / 2, y + 3, "$CYA1" + label, Text.FontType.BODY, 1,
            true);
      } else {
        font.drawString(x + buttonFrame.getWidth() / 2, y + 3, label, Text.FontType.BODY, 1, true);
      }
    }
    // Only -1 suppresses the count, so any other value, including negatives, is drawn.
    if (count != -1) {
      // draw the count
      font.drawString(x + 13, y + 18, "$GRE0" + count, Text.FontType.BODY, 1, false);
    }
    // is debugging display on?
    if (debug) {
      g.setColor(Color.cyan);
      g.draw(intersectBox);
    }
  }

  /**
   * Return the size of the button
   *
   * @return size of the button
   */

  public int getSize() {
    return size;
  }

  /**
   * Get the height of the panel button
   *
   * @return height
   */

  public int getHeight() {
    // These sizes are the frame's, not the hit box's.
    return buttonFrame.getHeight();
  }

  /**
   * Get the width of the panel button
   *
   * @return width
   */
  public int getWidth() {
    return buttonFrame.getWidth();
  }

  /**
   * Save the button look to disk
   *
   * @throws SlickException
   */

  @Override
  public void drawToDisk() throws SlickException {
    // file location
    File screenShotFolder = new File("screenShots/GUI/");
    // does the screen shot image directory exists?
    if (!screenShotFolder.exists()) {
      // directory did not exist, create it
      screenShotFolder.mkdirs();
    }
    // The file is named after the label, so two buttons with the same label overwrite each other.
    File screenShotFile = new File("screenShots/GUI/" + label + ".png");
    // create a new image instance
    Image screenShot = new Image(buttonFrame.getWidth(), buttonFrame.getHeight());
    // grab its graphics context
    Graphics g = screenShot.getGraphics();
    // The white fill makes transparent parts of the frame save as white.
    g.setColor(Color.white);
    g.fillRect(0, 0, buttonFrame.getWidth(), buttonFrame.getHeight());
    if (buttonImage != null) {
      if (size == 0) {
        g.setWorldClip(1, 1, intersectBox.getWidth(), intersectBox.getHeight());
      }
      g.drawImage(buttonImage, 10, 19);
      if (size == 0) {
        g.clearWorldClip();
      }
    }
    // The saved image has only the icon, frame, category icon and label: no hover, disabled, flash
    // or count.
    g.drawImage(buttonFrame, 0, 0);
    if (category) {
      g.drawImage(buttonCategoryIcon, buttonFrame.getWidth() - 45, 24);
    }
    if (size == 0) {
      font.drawString(buttonFrame.getWidth() / 2, 4, label, Text.FontType.BODY, 0, true);
    } else {
      font.drawString(buttonFrame.getWidth() / 2, 3, label, Text.FontType.BODY, 1, true);
    }
    // flush the screenshot
    g.flush();
    // save the screen shot to disk
    ImageOut.write(screenShot, screenShotFile.toString(), false);
    g.destroy();
    screenShot.destroy();
    // request a garbage collection
    System.gc();
  }
}
