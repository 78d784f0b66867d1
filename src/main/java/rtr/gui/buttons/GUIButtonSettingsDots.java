/*
 * Draws a settings button whose sprite variant is picked at random once, when the button is built,
 * and highlights it only while the mouse is over it. Each render call passes a flashing state to
 * setFlashing in every branch before the flashing overlay is checked, so the pulsing overlay
 * follows the hover test rather than any earlier setting.
 */
package rtr.gui.buttons;

import org.lwjgl.opengl.GL11;
import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.utilities.Utilities;

public class GUIButtonSettingsDots extends GUIButton {
    /** Sprite displayed on the button. */
    private Image button;

    public GUIButtonSettingsDots(String bName) throws SlickException {
        super();
        buttonName = bName;
        // One is added to the result of Utilities.randomInt(4) to pick a numbered sprite file; the
        // choice is kept for this instance's lifetime, and a new button may pick a different file.
        button = ImageLoader.getImage("res/GUI/gameState/buttonSettingsDots" + (Utilities.randomInt(4) + 1) + ".png");
        intersectBox = new Rectangle(0, 0, button.getWidth() - 6, button.getHeight() - 6);
    }

    /**
     * @param mouse  Mouse absolute position.
     * @param debug  true = debug mode enabled
     */
    public void render(Graphics g, Rectangle mouse, int x, int y, boolean dim, boolean debug) {
        super.render(g, x, y, dim);

        if (disabled) {
            setFlashing(false);
            button.draw(x, y);
            button.drawFlash(x, y, button.getWidth(), button.getHeight(), new Color(0, 0, 0, 100));
        } else if (intersects(mouse)) {
            // This is the only branch that passes true; being selected does not highlight this
            // button.
            setFlashing(true);
            button.draw(x, y);
            GL11.glBlendFunc(GL11.GL_DST_COLOR, GL11.GL_SRC_ALPHA);
            button.drawFlash(x, y, button.getWidth(), button.getHeight(), Color.white);
            g.setDrawMode(Graphics.MODE_NORMAL);
        } else {
            setFlashing(false);
            button.draw(x, y);
        }
        // A second flash is stacked on the hover flash at half of flashAlpha, using the same
        // multiplicative blend and the same reset.
        if (flashing) {
            GL11.glBlendFunc(GL11.GL_DST_COLOR, GL11.GL_SRC_ALPHA);
            button.drawFlash(x, y, button.getWidth(), button.getHeight(), new Color(255, 255, 255, flashAlpha / 2));
            g.setDrawMode(Graphics.MODE_NORMAL);
        }

        // Debug mode
        if (debug) {
            g.setColor(Color.cyan);
            g.draw(intersectBox);
        }
    }  // End of render

}  // End of class GUIButtonSettingsDots
