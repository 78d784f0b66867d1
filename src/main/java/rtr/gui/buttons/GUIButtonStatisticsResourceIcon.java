/*
 * Draws a statistics button made of a shared frame sprite with the default-colour sprite of one
 * resource type laid over its centre. The frame supplies the hit box and the highlight states. The
 * resource sprite is drawn after them, so the flash never dims or brightens it. Its top-left
 * corner sits 8 pixels up and left of the frame centre, so a 40x40 frame puts it at x+12, y+12.
 * The stored type lets callers tell which resource a clicked button stands for.
 */
package rtr.gui.buttons;

import org.lwjgl.opengl.GL11;
import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.resources.ResourceModule.ResourceColorSet;
import rtr.resources.ResourceModule.ResourceType;

public class GUIButtonStatisticsResourceIcon extends GUIButton {
    /** Sprite displayed on the button. */
    private Image buttonFrame;

    /**
     * The icon is the first frame of the resource's default colour sprite set.
     */
    private Image buttonResource;

    /** ResourceType linked to the button. */
    private ResourceType resourceType;

    public GUIButtonStatisticsResourceIcon(String bName, ResourceType resType) throws SlickException {
        super();

        buttonName = bName;
        resourceType = resType;
        buttonFrame = ImageLoader.getImage("res/GUI/gameState/buttonStatisticsIcon.png");
        // No fallback image is used here, so an exception from the lookup propagates to the
        // caller.
        buttonResource = resource.getResourceSprite(resource.getResourceSpriteSet(resourceType, ResourceColorSet.DEFAULT), 0);
        // The box is sized from the frame, not the resource sprite, so it covers the frame minus 6
        // pixels in each dimension.
        intersectBox = new Rectangle(0, 0, buttonFrame.getWidth() - 6, buttonFrame.getHeight() - 6);
    }

    /**
     * @param debug true = debug mode enabled
     */
    public void render(Graphics g, Rectangle mouse, int x, int y, boolean dim, boolean debug) {
        render(g, mouse, x, y, dim, false, debug);
    }

    /**
     * @param center true = center the button horizontally on the x coordinate
     */
    public void render(Graphics g, Rectangle mouse, int x, int y, boolean dim, boolean center, boolean debug) {
        // The icon position is computed from this shifted x too, so frame and icon stay aligned
        // when centred.
        if (center) x -= buttonFrame.getWidth() / 2;  // Auto-center the x coordinate
        super.render(g, x, y, dim);

        if (disabled) {
            buttonFrame.draw(x, y);
            // Only the frame is darkened; the icon drawn afterwards keeps its normal colours.
            buttonFrame.drawFlash(x, y, buttonFrame.getWidth(), buttonFrame.getHeight(), new Color(0, 0, 0, 100));
        } else if (isSelected || intersects(mouse)) {
            buttonFrame.draw(x, y);
            GL11.glBlendFunc(GL11.GL_DST_COLOR, GL11.GL_SRC_ALPHA);
            buttonFrame.drawFlash(x, y, buttonFrame.getWidth(), buttonFrame.getHeight(), Color.white);
            g.setDrawMode(Graphics.MODE_NORMAL);
        } else {
            buttonFrame.draw(x, y);
        }

        // Button icon
        buttonResource.draw(x - 8 + buttonFrame.getWidth() / 2, y - 8 + buttonFrame.getHeight() / 2);

        // Debug mode
        if (debug) {
            g.setColor(Color.cyan);
            g.draw(intersectBox);
        }

    }  // End of render

    /** Return ResourceType linked to the button. */
    public ResourceType getResourceType() { return resourceType; }

}  // End of class GUIButtonStatisticsResourceIcon
