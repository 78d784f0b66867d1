/*
 * Draws a statistics paging button from one of two frame sprites chosen by a type string, with
 * disabled, highlighted and plain states and optional horizontal centering. The shorter render
 * overload forwards to the full one with centering turned off.
 */
package rtr.gui.buttons;

import org.lwjgl.opengl.GL11;
import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;

public class GUIButtonStatisticsPageIcon extends GUIButton {
    /** Sprite displayed on the button. */
    private Image buttonFrame;

    public GUIButtonStatisticsPageIcon(String bName, String type) throws SlickException {
        super();

        buttonName = bName;
        // Only the exact string "last" selects the last-page sprite; any other value, including an
        // empty string, gets the next-page sprite.
        if (type.equals("last"))
            buttonFrame = ImageLoader.getImage("res/GUI/gameState/buttonStatisticsIconLastPage.png");
        else
            buttonFrame = ImageLoader.getImage("res/GUI/gameState/buttonStatisticsIconNextPage.png");
        // As with the other buttons, the hit box is 6 pixels narrower and shorter than the frame.
        intersectBox = new Rectangle(0, 0, buttonFrame.getWidth() - 6, buttonFrame.getHeight() - 6);
    }

    /**
     * @param debug true = debug mode enabled
     */
    public void render(Graphics g, Rectangle mouse, int x, int y, boolean dim, boolean debug) throws SlickException {
        render(g, mouse, x, y, dim, false, debug);
    }

    /**
     * @param center true = center the button horizontally on the x coordinate
     */
    public void render(Graphics g, Rectangle mouse, int x, int y, boolean dim, boolean center, boolean debug) throws SlickException {
        // This uses integer division, so a 51-pixel frame shifts x by 25. The shifted x is then
        // used for super.render and for all drawing, so the whole button moves as one.
        if (center) x -= buttonFrame.getWidth() / 2;  // Auto-center the x coordinate
        super.render(g, x, y, dim);

        if (disabled) {
            buttonFrame.draw(x, y);
            // Alpha 100 of 255 lays a partly transparent black silhouette over the frame to darken
            // it.
            buttonFrame.drawFlash(x, y, buttonFrame.getWidth(), buttonFrame.getHeight(), new Color(0, 0, 0, 100));
        } else if (isSelected || intersects(mouse)) {
            buttonFrame.draw(x, y);
            // The multiplicative blend lets the white flash brighten the frame, and setDrawMode
            // resets it before the debug outline.
            GL11.glBlendFunc(GL11.GL_DST_COLOR, GL11.GL_SRC_ALPHA);
            buttonFrame.drawFlash(x, y, buttonFrame.getWidth(), buttonFrame.getHeight(), Color.white);
            g.setDrawMode(Graphics.MODE_NORMAL);
        } else {
            buttonFrame.draw(x, y);
        }

        // Debug mode
        if (debug) {
            g.setColor(Color.cyan);
            g.draw(intersectBox);
        }

    }  // End of render

}  // End of class GUIButtonStatisticsPageIcon
