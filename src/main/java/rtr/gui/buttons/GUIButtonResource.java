package rtr.gui.buttons;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.objects.ObjectBase;
import rtr.resources.ResourceModule.ResourceColorSet;
import rtr.resources.ResourceModule.ResourceType;

/**
 * Button that shows a resource type's default sprite, with no frame and no hover or disabled
 * states.
 */
public class GUIButtonResource extends GUIButton {
    /** Sprite displayed on the button. */
    private Image resourceSprite;
    /** Resource type linked to the button. */
    private ResourceType resourceType;

    public GUIButtonResource(ResourceType resType, String bName) throws SlickException {
        super();

        buttonName = bName;
        resourceType = resType;

        // Any exception from the sprite lookup falls back to a generic icon, so the button can
        // always be built.
        try {
            resourceSprite = resource.getResourceSprite(resource.getResourceSpriteSet(resourceType, ResourceColorSet.DEFAULT), 0);
        } catch (Exception e) {
            resourceSprite = ImageLoader.getImage("res/GUI/icon/iconNone.png");
        }
        // The hit box is 6 px narrower and 6 px shorter than the sprite.
        intersectBox = new Rectangle(0, 0, resourceSprite.getWidth() - 6, resourceSprite.getHeight() - 6);
    }

    /**
     * @param mouse  Mouse absolute position.
     * @param debug  true = debug mode enabled
     */
    public void render(Graphics g, Rectangle mouse, int x, int y, ObjectBase object, boolean debug) {
        // Dim is always passed as false here, whatever the caller's state.
        super.render(g, x, y, false);

        // Draw button UI
        resourceSprite.draw(x, y);

        // Debug mode
        if (debug) {
            g.setColor(Color.cyan);
            g.draw(intersectBox);
        }

    }  // End of render

}  // End of class GUIButtonResource
