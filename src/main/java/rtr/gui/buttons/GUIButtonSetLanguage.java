/*
 * Draws a fixed main-menu button sprite that is darkened when disabled and brightened when
 * selected or under the mouse, then overlays the icon of the currently loaded text template. The
 * constructor loads the sprite and sizes the hit box, and render picks one of three drawing states
 * on each call.
 */
package rtr.gui.buttons;

import org.lwjgl.opengl.GL11;
import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.font.Text;

public class GUIButtonSetLanguage extends GUIButton {
    /** Sprite displayed on the button. */
    private Image button;

    public GUIButtonSetLanguage(String bName) throws SlickException {
        super();
        buttonName = bName;
        button = ImageLoader.getImage("res/GUI/mainMenu/mainMenuSetLanguageButton.png");
        // The hit box is 6 pixels narrower and shorter than the sprite, so a 64x32 sprite gives a
        // 58x26 box.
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
            button.drawFlash(x, y, button.getWidth(), button.getHeight(), new Color(0, 0, 0, 100));
        } else if (isSelected || intersects(mouse)) {
            button.draw(x, y);
            // This blend multiplies the white flash with what is already drawn, which brightens
            // the sprite; setDrawMode afterwards restores normal blending so later drawing is not
            // affected.
            GL11.glBlendFunc(GL11.GL_DST_COLOR, GL11.GL_SRC_ALPHA);
            button.drawFlash(x, y, button.getWidth(), button.getHeight(), new Color(255, 255, 255, 100));
            g.setDrawMode(Graphics.MODE_NORMAL);
        } else {
            button.draw(x, y);
        }
        // The icon is fetched on every call, so a change of loaded template shows on the next
        // frame.
        Text.getLoadedTemplate().getIcon().draw(x + 16, y + 16);

        // Debug mode
        if (debug) {
            g.setColor(Color.cyan);
            g.draw(intersectBox);
        }
    }  // End of render

}  // End of class GUIButtonSetLanguage
