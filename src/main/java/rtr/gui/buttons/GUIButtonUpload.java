/*
 * Draws a single-sprite button that is darkened when disabled and brightened only while the mouse
 * is over it; selection does not change how it looks.
 */
package rtr.gui.buttons;

import org.lwjgl.opengl.GL11;
import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;

public class GUIButtonUpload extends GUIButton {
    /** Sprite displayed on the button. */
    private Image button;

    public GUIButtonUpload(String bName) throws SlickException {
        super();
        buttonName = bName;
        button = ImageLoader.getImage("res/GUI/gameState/buttonPageUp.png");
        // As with the other buttons here, the box is 6 pixels narrower and shorter than the
        // sprite.
        intersectBox = new Rectangle(0, 0, button.getWidth() - 6, button.getHeight() - 6);
    }

    /**
     * @param mouse  Mouse absolute position.
     * @param debug  true = debug mode enabled
     */
    public void render(Graphics g, Rectangle mouse, int x, int y, boolean dim, boolean debug) {
        super.render(g, x, y, dim);

        if (disabled) {
            button.draw(x, y);
            // Alpha 100 of 255 gives a partly transparent black silhouette that dims the sprite.
            button.drawFlash(x, y, button.getWidth(), button.getHeight(), new Color(0, 0, 0, 100));
        } else if (intersects(mouse)) {
            button.draw(x, y);
            // The multiply-style blend makes the white flash brighten the sprite, and setDrawMode
            // resets blending so the debug outline and later drawing render normally.
            GL11.glBlendFunc(GL11.GL_DST_COLOR, GL11.GL_SRC_ALPHA);
            button.drawFlash(x, y, button.getWidth(), button.getHeight(), Color.white);
            g.setDrawMode(Graphics.MODE_NORMAL);
        } else {
            button.draw(x, y);
        }

        // Debug mode
        if (debug) {
            g.setColor(Color.cyan);
            g.draw(intersectBox);
        }

    }  // End of render

}  // End of class GUIButtonUpload
