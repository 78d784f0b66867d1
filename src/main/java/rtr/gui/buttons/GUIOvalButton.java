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
 * Clickable oval button for the Game GUI.
 */

public class GUIOvalButton extends GUIButton {

  /**
   * Button image
   */
  private Image buttonFrame;

  /**
   * Button highlight images
   */
  private Image buttonHighLight;

  /**
   * Button selected
   */
  private Image buttonSelected;

  /**
   * Text to display if no image is available
   */
  private String buttonText;

  /**
   * Button image to display
   */
  private Image buttonImage;

  /**
   * Keep track of whether the button has an icon associated with it
   */
  private boolean hasImage;

  /**
   * Default constructor.
   *
   * @param bName - title of the button
   * @param type  - type of button, 0 = black, 1 = brown
   * @throws SlickException
   */

  public GUIOvalButton(String bName, int type) throws SlickException {
    // The name doubles as the display text, so the image lookup uses the button name.
    this(bName, bName, type);
  }

  /**
   * Constructor with separate text and button name.
   *
   * @param bName - button name
   * @param text  - text to display
   * @param type  - type of button, 0 = black, 1 = brown
   * @throws SlickException
   */

  public GUIOvalButton(String bName, String text, int type)
      throws SlickException {
    super();
    // size of the button
    intersectBox = new Rectangle(0f, 0f, 32f, 12f);
    // store button name
    buttonName = bName;
    // get the icon
    try {
      // The image name comes from the text. If loading throws, the button falls back to drawing
      // the text, and hasImage picks which one render draws.
      buttonImage = ImageLoader.getImage("res/GUI/buttonRound/" + text + ".png");
      hasImage = true;
    } catch (Exception e) {
      buttonText = text;
      hasImage = false;
    }
    // evaluate button type
    String buttonType = "Black";
    // Any type other than 0 or 1 keeps the black frame.
    if (type == 0) {
      buttonType = "Black";
    } else if (type == 1) {
      buttonType = "Brown";
    }
    // load button frame
    buttonFrame = ImageLoader.getImage("res/GUI/buttonRound/buttonOval" + buttonType + ".png");
    // load button mouseover frame
    buttonHighLight =
        ImageLoader.getImage("res/GUI/buttonRound/buttonOvalHighlight" + buttonType + ".png");
    // load button selected frame
    buttonSelected =
        ImageLoader.getImage("res/GUI/buttonRound/buttonOvalSelected" + buttonType + ".png");
  }

  /**
   * Render the button
   *
   * @param g         - graphics instance to use for rendering
   * @param mouse     - mouse rectangle
   * @param positionX - x position for the button top left corner
   * @param positionY - y position for the button top left corner
   * @param debug     - debugging display mode boolean
   */

  public void render(Graphics g, Rectangle mouse, int positionX,
                     int positionY, boolean debug) {
    // update box position
    intersectBox.setX(positionX + 4);
    // The 32x12 hit box sits 4 px in from the frame's top-left corner.
    intersectBox.setY(positionY + 4);
    // draw default button
    buttonFrame.draw(positionX, positionY);
    // check mouseover status
    if (mouse.intersects(intersectBox)) {
      buttonHighLight.draw(positionX, positionY);
      // A hover particle is spawned only on frames where randomInt(2) returns 0.
      if (Utilities.randomInt(2) == 0) {
        // create a mouseover particle on the button
        int randomX = Utilities.randomInt(buttonFrame.getWidth() + 1), randomY = Utilities.randomInt(buttonFrame
            .getHeight() + 1);
        // Rerolls while the point is strictly inside the frame. It exits only once x is 0 or at
        // least the width, or y is 0 or the height.
        while (randomX < buttonFrame.getWidth() && randomX > 0
            && randomY != 0 && randomY != buttonFrame.getHeight()) {
          // keep rolling until the particle lands on an edge
          randomX = Utilities.randomInt(buttonFrame.getWidth() + 1);
          randomY = Utilities.randomInt(buttonFrame.getHeight() + 1);
        }
        particle.newParticleGroup(positionX + randomX, positionY + randomY,
            ParticleModule.ParticleGroup.FALL, ParticleModule.ParticleSet.GRAY, true);
      }
      // Hovered text uses the default colour, and unhovered text gets the "$YEL1" prefix.
      if (!hasImage) {
        font.drawString(positionX + 20, positionY + 2, buttonText, Text.FontType.BODY, 1, true);
      }
    } else {
      if (!hasImage) {
        font.drawString(positionX + 20, positionY + 2, "$YEL1" + buttonText, Text.FontType.BODY, 1, true);
      }
    }
    // check selected status
    if (isSelected) {
      // The selected frame is drawn after the hover frame, so it sits on top of it.
      buttonSelected.draw(positionX, positionY);
      // Selected particles use randomInt(10), so they appear less often than hover particles.
      if (Utilities.randomInt(10) == 0) {
        // create a selected particle on the button
        int randomX = Utilities.randomInt(buttonFrame.getWidth() + 1), randomY = Utilities.randomInt(buttonFrame
            .getHeight() + 1);
        while (randomX < buttonFrame.getWidth() && randomX > 0
            && randomY != 0 && randomY != buttonFrame.getHeight()) {
          // keep rolling until the particle lands on an edge
          randomX = Utilities.randomInt(buttonFrame.getWidth() + 1);
          randomY = Utilities.randomInt(buttonFrame.getHeight() + 1);
        }
        particle.newParticleGroup(positionX + randomX, positionY + randomY,
            ParticleModule.ParticleGroup.FALL, ParticleModule.ParticleSet.GRAY, true);
      }
      if (!hasImage) {
        // The selected label is redrawn 1 px left of the other states, over the label already
        // drawn above.
        font.drawString(positionX + 19, positionY + 2, "$GRE1" + buttonText, Text.FontType.BODY, 1, true);
      }
    }
    // The icon is drawn last, above the frame, highlight and selected overlays.
    if (hasImage) {
      buttonImage.draw(positionX, positionY);
    }
    // is debugging display on?
    if (debug) {
      g.setColor(Color.cyan);
      g.draw(intersectBox);
    }
  }
}
