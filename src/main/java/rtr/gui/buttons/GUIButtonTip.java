/*
 * Draws a tip button from one of several randomly chosen frame sprites and bobs it vertically by
 * an offset that update advances once per call. render uses that offset both for drawing and for
 * super.render, so update must be called regularly or the button stays still.
 */
package rtr.gui.buttons;

import org.lwjgl.opengl.GL11;
import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.help.tips.TipBase;
import rtr.utilities.Utilities;

public class GUIButtonTip extends GUIButton {
    /** Sprite displayed on the button. */
    private Image buttonFrame;

    /** Tip linked to the button. */
    private TipBase tip;

    /**
     * This velocity is added to tipBounce on each update and starts at zero.
     */
    private float tipBounceSpeed;

    /** Current vertical bounce offset of the button. */
    private float tipBounce;

    public GUIButtonTip(TipBase tipInstance) throws SlickException {
        super();

        tip = tipInstance;
        buttonFrame = ImageLoader.getImage("res/GUI/gameState/buttonTip" + (Utilities.randomInt(10) + 1) + ".png");
        intersectBox = new Rectangle(0, 0, buttonFrame.getWidth() - 6, buttonFrame.getHeight() - 6);
    }

    /**
     * @param debug true = debug mode enabled
     */
    public void render(Graphics g, Rectangle mouse, int x, int y, boolean dim, boolean debug) {
        // The cast truncates toward zero, so y=100 with a bounce of -4.7 passes 95, while the
        // sprite itself is drawn at 95.3.
        super.render(g, x, (int) (y + tipBounce), dim);

        if (disabled) {
            buttonFrame.draw(x, y + tipBounce);
            // Alpha 200 darkens more strongly than the 100 used by the other buttons.
            buttonFrame.drawFlash(x, y + tipBounce, buttonFrame.getWidth(), buttonFrame.getHeight(), new Color(0, 0, 0, 200));
        } else if (!intersects(mouse) && !isSelected) {
            buttonFrame.draw(x, y + tipBounce);
        } else {
            buttonFrame.draw(x, y + tipBounce);
            GL11.glBlendFunc(GL11.GL_DST_COLOR, GL11.GL_SRC_ALPHA);
            buttonFrame.drawFlash(x, y + tipBounce, buttonFrame.getWidth(), buttonFrame.getHeight(), Color.white);
            g.setDrawMode(Graphics.MODE_NORMAL);
        }

        // Debug mode
        if (debug) {
            g.setColor(Color.cyan);
            g.draw(intersectBox);
        }

    }  // End of render

    /** Return the tip linked with the button. */
    public TipBase getTip(){ return tip; }

    public void update() {
        // The speed grows by 0.025 per call and is reset to -0.5 each time the offset reaches
        // zero. The offset therefore stays at or just above zero, dips to about -4.7 some 20 calls
        // after each reset, and returns in about 40. Negative offsets draw the button higher.
        tipBounceSpeed += 0.025f;
        tipBounce += tipBounceSpeed;
        if(tipBounce >= 0) tipBounceSpeed = -0.5f;
    }

}  // End of class GUIButtonTip
