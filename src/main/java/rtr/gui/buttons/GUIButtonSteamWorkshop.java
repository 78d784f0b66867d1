/*
 * Draws a main-menu button from a fixed sprite with disabled, highlighted and plain states. While
 * flashing, it also lays a pulsing white rectangle over the inner area of the button.
 */
package rtr.gui.buttons;

import org.lwjgl.opengl.GL11;
import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;

public class GUIButtonSteamWorkshop extends GUIButton {
    /** Sprite displayed on the button. */
    private Image button;

    public GUIButtonSteamWorkshop(String bName) throws SlickException {
        super();
        buttonName = bName;
        button = ImageLoader.getImage("res/GUI/mainMenu/mainMenuSteamWorkshopButton.png");
        // The box is 6 pixels narrower and shorter than the sprite, which is the same size as the
        // flashing rectangle below.
        intersectBox = new Rectangle(0, 0, button.getWidth() - 6, button.getHeight() - 6);
    }

    /**
     * @param debug  true = debug mode enabled
     */
    public void render(Graphics g, Rectangle mouse, int x, int y, boolean dim, boolean debug) {
        super.render(g, x, y, dim);

        if (disabled) {
            button.draw(x, y);
            button.drawFlash(x, y, button.getWidth(), button.getHeight(), new Color(0, 0, 0, 100));
        } else if (isSelected || intersects(mouse)) {
            button.draw(x, y);
            GL11.glBlendFunc(GL11.GL_DST_COLOR, GL11.GL_SRC_ALPHA);
            // Alpha 100 gives a softer brightening than the opaque white used by the statistics
            // buttons.
            button.drawFlash(x, y, button.getWidth(), button.getHeight(), new Color(255, 255, 255, 100));
            g.setDrawMode(Graphics.MODE_NORMAL);
        } else {
            button.draw(x, y);
        }

        if (flashing) {
            GL11.glBlendFunc(GL11.GL_DST_COLOR, GL11.GL_SRC_ALPHA);
            // A third of flashAlpha keeps the pulse fainter than a full-strength flash.
            g.setColor(new Color(255, 255, 255, flashAlpha / 3));
            // The rectangle is inset 3 pixels on every side, so a 64x32 sprite gets a 58x26
            // rectangle at (x+3, y+3).
            g.fillRect(x + 3, y + 3, button.getWidth() - 6, button.getHeight() - 6);
            g.setDrawMode(Graphics.MODE_NORMAL);
        }

        // Debug mode
        if (debug) {
            g.setColor(Color.cyan);
            g.draw(intersectBox);
        }

    }  // End of render

}  // End of class GUIButtonSteamWorkshop
