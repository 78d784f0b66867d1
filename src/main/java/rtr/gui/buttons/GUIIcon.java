package rtr.gui.buttons;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.resources.ResourceModule;

/**
 * Clickable icon for the Game GUI
 */

public class GUIIcon extends GUIButton {
  /**
   * Icon image
   */
  private Image iconImage;

  /**
   * Default constructor.
   *
   * @param icon - image to use for the button
   */

  public GUIIcon(String icon) throws SlickException {
    // On any failure the none icon is used. A failure loading that fallback is not caught.
    try {
      iconImage = ImageLoader.getImage("res/GUI/icon/" + icon + ".png");
    } catch (Exception e) {
      // error, use the none icon
      iconImage = ImageLoader.getImage("res/GUI/icon/iconNone.png");
    }

    // The hit box is 6 px narrower and shorter than the icon, so a 32x32 icon gives 26x26.
    intersectBox = new Rectangle(0f, 0f, iconImage.getWidth() - 6,
        iconImage.getHeight() - 6);
  }

  /**
   * Constructor for resource icons from resource module
   *
   * @param type
   * @throws SlickException
   */

  public GUIIcon(ResourceModule.ResourceType type) throws SlickException {
    try {
      // get the default sprite of the resource type
      iconImage =
          resource.getResourceSprite(resource.getResourceSpriteSet(type,
              ResourceModule.ResourceColorSet.DEFAULT), 0);
    } catch (Exception e) {
      // error, use the none icon
      iconImage = ImageLoader.getImage("res/GUI/icon/iconNone.png");
    }

    // Resource icons get a hit box the full size of the sprite, unlike file icons.
    intersectBox = new Rectangle(0f, 0f, iconImage.getWidth(),
        iconImage.getHeight());
  }

  /**
   * Render the button
   *
   * @param g
   * @param x
   * @param y
   * @param debug
   */

  @Override
  public void render(Graphics g, int x, int y, boolean debug) {
    // draw the background part of the button
    super.render(g, x, y, false);
    // draw the icon
    iconImage.draw(x, y);
    // is debugging display on?
    if (debug) {
      g.setColor(Color.cyan);
      g.draw(intersectBox);
    }
  }
}
